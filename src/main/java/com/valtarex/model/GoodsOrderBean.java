/*
 * Holds one goods order as a plain data object: identifiers, buyer and payer names, money totals,
 * timestamps, trade numbers, school and receiver details, several status codes, and nested lists
 * of line items, warehouse groupings, couriers and barcodes. Every accessor only reads or writes
 * its own field, so nothing is computed, validated or kept consistent between fields. Scalar
 * fields start at empty strings or zero, while lists and nested objects start null. The nested
 * MapBean holds two MapData groups, each carrying a warehouse type, a status and a list of
 * ListBean items, and DetailBean describes a priced line item with flags and attributes.
 */
package com.valtarex.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only when every non-null reference it holds is
 * serializable too, including the runtime classes behind the List fields and the AddressInfo,
 * SchoolAddressInfo and Courier objects; the nested classes declared below all implement
 * Serializable.
 */
public final class GoodsOrderBean implements Serializable {

    private String Id = "";

    /**
     * Like Id, these String fields start as empty strings, so a fresh instance can be read and
     * compared with equals without null checks; a setter given null stores null, because no setter
     * checks its argument.
     */
    private String AppId = "";
    private String SubUserId = "";
    private String SubUserName = "";
    private String PayUserId = "";
    private String PayUserName = "";
    private String AddressId = "";
    /**
     * The four totals and the commission are independent Doubles starting at 0.0; nothing here
     * derives TotalMoney from TotalFreight, TotalGoodsMoney or the Detail items, so each must be
     * set on its own, and a setter given null leaves a value whose unboxing by a caller throws
     * NullPointerException.
     */
    private Double TotalMoney = 0.0;
    private Double TotalFreight = 0.0;
    private Double TotalGoodsMoney = 0.0;
    private Double TotalRetailMoney = 0.0;
    private Double TotalCommission = 0.0;
    private String Remarks = "";
    private String CustomerRemarks = "";
    /**
     * Timestamps are Longs starting at 0L, so a zero reading means the field was never set or was
     * set to zero; the unit is whatever the caller stores.
     */
    private Long CreateAt = 0L;
    private Long PayAt = 0L;
    private Long CompletionAt = 0L;
    private String OutTradeNo = "";
    private String TradeNo = "";
    private String SellerId = "";
    private String RefundReason = "";
    private String StudentSchoolId = "";
    private String ReceiverName = "";
    private Long ReceivingAt = 0L;
    private Long SendAt = 0L;
    private String SchoolName = "";

    /**
     * Status, OrderStatus and SingleStatus are separate Integers starting at 0; setting one never
     * changes the others, and MapData keeps its own OrderStatus as well.
     */
    private Integer Status = 0;

    private Integer OrderStatus = 0;

    private String SchoolId = "";

    /**
     * Unlike the other status fields this one is a String, so comparisons need equals rather than
     * numeric checks.
     */
    private String WareHouseStatus = "";

    private Integer SingleStatus = 0;

    /**
     * The lists and nested objects below have no initializer and are null on a fresh instance,
     * unlike the scalar fields above, so callers must check for null before iterating or
     * dereferencing them.
     */
    private List<String> BarcodeArr;
    private List<DetailBean> Detail;
    private List<DetailBean> WareHouse;
    /**
     * Null until setWareHouseMap runs, so getWareHouseMap().getXc() on a fresh instance throws
     * NullPointerException.
     */
    private MapBean WareHouseMap;

    private List<CourierBean> Courier;


    private AddressInfoModel AddressInfo;

    private CSchoolAddressModel SchoolAddressInfo;

    public final String getCustomerRemarks() {
        return CustomerRemarks;
    }

    public final Long getCompletionAt() {
        return CompletionAt;
    }

    public final void setCompletionAt(Long completionAt) {
        CompletionAt = completionAt;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object's Detail.
     */
    public final List<DetailBean> getDetail() {
        return Detail;
    }

    /**
     * Keeps the caller's list reference without copying and leaves TotalGoodsMoney, TotalMoney and
     * the other totals untouched; for example, setting two items with RetailPrice 5.0 and Num 2
     * still leaves TotalGoodsMoney at 0.0 until setTotalGoodsMoney is called.
     */
    public final void setDetail(List<DetailBean> detail) {
        Detail = detail;
    }

    public final List<DetailBean> getWareHouse() {
        return WareHouse;
    }

    /**
     * Detail and WareHouse share the DetailBean type but are separate references; setting one does
     * not fill the other.
     */
    public final void setWareHouse(List<DetailBean> wareHouse) {
        WareHouse = wareHouse;
    }

    public final MapBean getWareHouseMap() {
        return WareHouseMap;
    }

    public final void setWareHouseMap(MapBean map) {
        WareHouseMap = map;
    }

    public final void setCustomerRemarks(String customerRemarks) {
        CustomerRemarks = customerRemarks;
    }

    public final String getId() {
        return Id;
    }

    public final void setId(String id) {
        Id = id;
    }

    public final CSchoolAddressModel getSchoolAddressInfo() {
        return SchoolAddressInfo;
    }

    public final void setSchoolAddressInfo(CSchoolAddressModel model) {
        SchoolAddressInfo = model;
    }

    public final AddressInfoModel getAddressInfo() {
        return AddressInfo;
    }

    public final void setAddressInfo(AddressInfoModel model) {
        AddressInfo = model;
    }

    public final String getWareHouseStatus() {
        return WareHouseStatus;
    }

    public final void setWareHouseStatus(String wareHouseStatus) {
        WareHouseStatus = wareHouseStatus;
    }

    public final List<String> getBarcodeArr() {
        return BarcodeArr;
    }

    public final void setBarcodeArr(List<String> barcodeArr) {
        BarcodeArr = barcodeArr;
    }

    public final List<CourierBean> getCourier() {
        return Courier;
    }

    public final void setCourier(List<CourierBean> courier) {
        Courier = courier;
    }

    public final Integer getSingleStatus() {
        return SingleStatus;
    }

    public final void setSingleStatus(Integer singleStatus) {
        SingleStatus = singleStatus;
    }

    public final String getRefundReason() {
        return RefundReason;
    }

    public final void setRefundReason(String refundReason) {
        RefundReason = refundReason;
    }

    public final Double getTotalGoodsMoney() {
        return TotalGoodsMoney;
    }

    public final void setTotalGoodsMoney(Double totalGoodsMoney) {
        TotalGoodsMoney = totalGoodsMoney;
    }

    public final Integer getOrderStatus() {
        return OrderStatus;
    }

    public final void setOrderStatus(Integer orderStatus) {
        OrderStatus = orderStatus;
    }

    public final String getAppId() {
        return AppId;
    }

    public final void setAppId(String appId) {
        AppId = appId;
    }

    public final String getSubUserId() {
        return SubUserId;
    }

    public final void setSubUserId(String subUserId) {
        SubUserId = subUserId;
    }


    public final String getSubUserName() {
        return SubUserName;
    }

    public final void setSubUserName(String subUserName) {
        SubUserName = subUserName;
    }


    public final String getPayUserId() {
        return PayUserId;
    }

    public final void setPayUserId(String payUserId) {
        PayUserId = payUserId;
    }


    public final String getPayUserName() {
        return PayUserName;
    }

    public final void setPayUserName(String payUserName) {
        PayUserName = payUserName;
    }


    public final String getAddressId() {
        return AddressId;
    }

    public final void setAddressId(String addressId) {
        AddressId = addressId;
    }


    public final Double getTotalMoney() {
        return TotalMoney;
    }

    public final void setTotalMoney(Double totalMoney) {
        TotalMoney = totalMoney;
    }


    public final Double getTotalFreight() {
        return TotalFreight;
    }

    public final void setTotalFreight(Double totalFreight) {
        TotalFreight = totalFreight;
    }


    public final Double getTotalRetailMoney() {
        return TotalRetailMoney;
    }

    public final void setTotalRetailMoney(Double totalRetailMoney) {
        TotalRetailMoney = totalRetailMoney;
    }


    public final Double getTotalCommission() {
        return TotalCommission;
    }

    public final void setTotalCommission(Double totalCommission) {
        TotalCommission = totalCommission;
    }


    public final String getRemarks() {
        return Remarks;
    }

    public final void setRemarks(String remarks) {
        Remarks = remarks;
    }


    public final Long getCreateAt() {
        return CreateAt;
    }

    public final void setCreateAt(Long createAt) {
        CreateAt = createAt;
    }


    public final Long getPayAt() {
        return PayAt;
    }

    public final void setPayAt(Long payAt) {
        PayAt = payAt;
    }


    public final String getOutTradeNo() {
        return OutTradeNo;
    }

    public final void setOutTradeNo(String outTradeNo) {
        OutTradeNo = outTradeNo;
    }


    public final String getTradeNo() {
        return TradeNo;
    }

    public final void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }

    public final String getSellerId() {
        return SellerId;
    }

    public final void setSellerId(String sellerId) {
        SellerId = sellerId;
    }

    public final String getStudentSchoolId() {
        return StudentSchoolId;
    }

    public final void setStudentSchoolId(String studentSchoolId) {
        StudentSchoolId = studentSchoolId;
    }

    public final String getReceiverName() {
        return ReceiverName;
    }

    public final void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public final Long getReceivingAt() {
        return ReceivingAt;
    }

    public final void setReceivingAt(Long receivingAt) {
        ReceivingAt = receivingAt;
    }

    public final Long getSendAt() {
        return SendAt;
    }

    public final void setSendAt(Long sendAt) {
        SendAt = sendAt;
    }

    public final Integer getStatus() {
        return Status;
    }

    public final void setStatus(Integer status) {
        Status = status;
    }

    public final String getSchoolId() {
        return SchoolId;
    }

    public final void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public final String getSchoolName() {
        return SchoolName;
    }

    public final void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    /**
     * Pairs two MapData values, xc and dc, as independent fields; either can be null, and nothing
     * ties one to the other.
     */
    public static final class MapBean implements Serializable {
        private MapData xc;
        private MapData dc;

        public final MapData getXc() {
            return xc;
        }

        public final void setXc(MapData xc) {
            this.xc = xc;
        }

        public final MapData getDc() {
            return dc;
        }

        public final void setDc(MapData dc) {
            this.dc = dc;
        }
    }

    /**
     * Groups ListBean items under one WareHouseType and an OrderStatus; the group's type and
     * status are not checked against the WareHouseType stored in each ListBean.
     */
    public static final class MapData implements Serializable {
        private String WareHouseType = "";
        private Integer OrderStatus = 0;
        /**
         * A field named List does not clash with the java.util.List type, since Java resolves
         * variable and type names separately; it is null until setList is called.
         */
        private List<ListBean> List;

        public final List<ListBean> getList() {
            return List;
        }

        public final void setList(List<ListBean> list) {
            List = list;
        }

        public final String getWareHouseType() {
            return WareHouseType;
        }

        public final void setWareHouseType(String wareHouseType) {
            WareHouseType = wareHouseType;
        }

        public final Integer getOrderStatus() {
            return OrderStatus;
        }

        public final void setOrderStatus(Integer orderStatus) {
            OrderStatus = orderStatus;
        }
    }

    /**
     * A lighter item record than DetailBean, carrying identity, quantity, warehouse type, name and
     * image but no prices or flags.
     */
    public static final class ListBean implements Serializable {
        private String GoodsId = "";
        private String SkuId = "";
        /**
         * Num starts at 0 and accepts any Integer, including negatives or null, since setNum does
         * no checking.
         */
        private Integer Num = 0;
        private String WareHouseType = "";
        private String GoodsName = "";
        private String Image = "";

        public final String getGoodsId() {
            return GoodsId;
        }

        public final void setGoodsId(String goodsId) {
            GoodsId = goodsId;
        }

        public final String getSkuId() {
            return SkuId;
        }

        public final void setSkuId(String skuId) {
            SkuId = skuId;
        }

        public final Integer getNum() {
            return Num;
        }

        public final void setNum(Integer num) {
            Num = num;
        }

        public final String getWareHouseType() {
            return WareHouseType;
        }

        public final void setWareHouseType(String wareHouseType) {
            WareHouseType = wareHouseType;
        }

        public final String getGoodsName() {
            return GoodsName;
        }

        public final void setGoodsName(String goodsName) {
            GoodsName = goodsName;
        }

        public final String getImage() {
            return Image;
        }

        public final void setImage(String image) {
            Image = image;
        }
    }

    /**
     * A priced line item; each price, freight and commission value is stored per item, and no
     * total over Num is computed here.
     */
    public static final class DetailBean implements Serializable {
        private String WareHouseType = "";
        private String GoodsId = "";
        private String GoodsName = "";
        private String Image = "";
        private String SkuId = "";
        /**
         * Num is not multiplied into RetailPrice or WholesalePrice anywhere in this class; a line
         * of Num 3 at RetailPrice 2.5 still reports 2.5, and a line total of 7.5 must be computed
         * by the caller.
         */
        private Integer Num = 0;
        private Double RetailPrice = 0.0;
        private Double WholesalePrice = 0.0;
        private Double Freight = 0.0;
        private Double Commission = 0.0;
        /**
         * The Is-prefixed flags are Integers starting at 0 and store any value passed in; nothing
         * limits them to 0 and 1.
         */
        private Integer IsStock = 0;
        private Integer IsComment = 0;
        private Integer IsStuOverBuy = 0;
        private Integer IsDuoOverBuy = 0;
        /**
         * Null on a fresh instance, unlike the scalar fields above it.
         */
        private List<GoodsAttributeArrBean> GoodsAttributeArr;

        public final String getGoodsId() {
            return GoodsId;
        }

        public final void setGoodsId(String goodsId) {
            GoodsId = goodsId;
        }

        public final String getGoodsName() {
            return GoodsName;
        }

        public final void setGoodsName(String goodsName) {
            GoodsName = goodsName;
        }

        public final String getImage() {
            return Image;
        }

        public final void setImage(String image) {
            Image = image;
        }

        public final String getSkuId() {
            return SkuId;
        }

        public final void setSkuId(String skuId) {
            SkuId = skuId;
        }

        public final Integer getNum() {
            return Num;
        }

        public final void setNum(Integer num) {
            Num = num;
        }

        public final Double getRetailPrice() {
            return RetailPrice;
        }

        public final void setRetailPrice(Double retailPrice) {
            RetailPrice = retailPrice;
        }

        public final Double getWholesalePrice() {
            return WholesalePrice;
        }

        public final void setWholesalePrice(Double wholesalePrice) {
            WholesalePrice = wholesalePrice;
        }

        public final Double getFreight() {
            return Freight;
        }

        public final void setFreight(Double freight) {
            Freight = freight;
        }

        /**
         * Returns the stored attribute list reference, so callers see and can change the same list
         * this item holds.
         */
        public final List<GoodsAttributeArrBean> getGoodsAttributeArr() {
            return GoodsAttributeArr;
        }

        public final void setGoodsAttributeArr(List<GoodsAttributeArrBean> attributeArr) {
            GoodsAttributeArr = attributeArr;
        }

        public final Double getCommission() {
            return Commission;
        }

        public final void setCommission(Double commission) {
            Commission = commission;
        }

        public final Integer getIsStock() {
            return IsStock;
        }

        public final void setIsStock(Integer isStock) {
            IsStock = isStock;
        }

        public final Integer getIsComment() {
            return IsComment;
        }

        public final void setIsComment(Integer isComment) {
            IsComment = isComment;
        }

        public final Integer getIsStuOverBuy() {
            return IsStuOverBuy;
        }

        public final void setIsStuOverBuy(Integer isStuOverBuy) {
            IsStuOverBuy = isStuOverBuy;
        }

        public final String getWareHouseType() {
            return WareHouseType;
        }

        public final void setWareHouseType(String wareHouseType) {
            WareHouseType = wareHouseType;
        }

        public final Integer getIsDuoOverBuy() {
            return IsDuoOverBuy;
        }

        public final void setIsDuoOverBuy(Integer isDuoOverBuy) {
            IsDuoOverBuy = isDuoOverBuy;
        }
    }


}
