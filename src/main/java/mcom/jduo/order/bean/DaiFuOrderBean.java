/*
 * Holds one order as a BaseNetModel whose payload is a DataBean, with a nested DetailBean for each
 * item line. DataBean carries the order totals, users, timestamps and address, and its Detail list
 * holds the lines; each line carries goods, SKU, quantity, prices and a list of attribute beans.
 * Scalar fields start as empty strings or zero, so their getters return non-null values until a
 * setter stores null. The object-typed fields start null. Every member is a plain get/set pair
 * with no checks, so any value, including negatives or null, is stored as given.
 */
package mcom.jduo.order.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.AddressInfoModel;
import com.valtarex.model.GoodsAttributeArrBean;

import java.io.Serializable;
import java.util.List;

public final class DaiFuOrderBean extends BaseNetModel<DaiFuOrderBean.DataBean> implements Serializable {

    /**
     * Payload of the order. Java serialization of it also walks AddressInfo and every DetailBean,
     * so those types and their fields must be serializable or writing fails with
     * NotSerializableException.
     */
    public static final class DataBean implements Serializable {

        private String Id = "";
        /**
         * Status and OrderStatus are separate integers; nothing here links them, so setting one
         * leaves the other unchanged.
         */
        private Integer Status = 0;
        private Integer OrderStatus = 0;
        private String SchoolId = "";
        /**
         * No setter recomputes anything: changing TotalFreight or TotalGoodsMoney leaves
         * TotalMoney as it was, and each total is stored exactly as given.
         */
        private Double TotalMoney = 0.00;
        private Double TotalFreight = 0.00;
        private Double TotalGoodsMoney = 0.00;
        private Double TotalRetailMoney = 0.00;
        private String AppId = "";
        private String SubUserId = "";
        private String SubUserName = "";
        private String PayUserId = "";
        private String PayUserName = "";
        /**
         * PayAt and CreateAt default to 0L; this class fixes no unit for them.
         */
        private Long PayAt = 0L;
        private Long CreateAt = 0L;
        private String AddressId = "";

        /**
         * Unlike the fields above, AddressInfo and Detail have no initializer and start null, so
         * callers must null-check getAddressInfo and getDetail.
         */
        private AddressInfoModel AddressInfo;
        private List<DetailBean> Detail;

        public final String getId() {
            return Id;
        }

        public final void setId(String Id) {
            this.Id = Id;
        }

        public final Integer getStatus() {
            return Status;
        }

        public final void setStatus(Integer Status) {
            this.Status = Status;
        }

        public final Integer getOrderStatus() {
            return OrderStatus;
        }

        public final void setOrderStatus(Integer OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final void setSchoolId(String SchoolId) {
            this.SchoolId = SchoolId;
        }

        public final Double getTotalMoney() {
            return TotalMoney;
        }

        public final void setTotalMoney(Double TotalMoney) {
            this.TotalMoney = TotalMoney;
        }

        public final Double getTotalFreight() {
            return TotalFreight;
        }

        public final void setTotalFreight(Double TotalFreight) {
            this.TotalFreight = TotalFreight;
        }

        public final Double getTotalGoodsMoney() {
            return TotalGoodsMoney;
        }

        public final void setTotalGoodsMoney(Double TotalGoodsMoney) {
            this.TotalGoodsMoney = TotalGoodsMoney;
        }

        public final Double getTotalRetailMoney() {
            return TotalRetailMoney;
        }

        public final void setTotalRetailMoney(Double TotalRetailMoney) {
            this.TotalRetailMoney = TotalRetailMoney;
        }

        public final String getAppId() {
            return AppId;
        }

        public final void setAppId(String AppId) {
            this.AppId = AppId;
        }

        public final String getSubUserId() {
            return SubUserId;
        }

        public final void setSubUserId(String SubUserId) {
            this.SubUserId = SubUserId;
        }

        public final String getSubUserName() {
            return SubUserName;
        }

        public final void setSubUserName(String SubUserName) {
            this.SubUserName = SubUserName;
        }

        public final String getPayUserId() {
            return PayUserId;
        }

        public final void setPayUserId(String PayUserId) {
            this.PayUserId = PayUserId;
        }

        public final String getPayUserName() {
            return PayUserName;
        }

        public final void setPayUserName(String PayUserName) {
            this.PayUserName = PayUserName;
        }

        public final Long getPayAt() {
            return PayAt;
        }

        public final void setPayAt(Long PayAt) {
            this.PayAt = PayAt;
        }

        public final Long getCreateAt() {
            return CreateAt;
        }

        public final void setCreateAt(Long CreateAt) {
            this.CreateAt = CreateAt;
        }

        public final String getAddressId() {
            return AddressId;
        }

        public final void setAddressId(String AddressId) {
            this.AddressId = AddressId;
        }

        public final AddressInfoModel getAddressInfo() {
            return AddressInfo;
        }

        public final void setAddressInfo(AddressInfoModel AddressInfo) {
            this.AddressInfo = AddressInfo;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this bean's Detail.
         */
        public final List<DetailBean> getDetail() {
            return Detail;
        }

        /**
         * Keeps the given reference, so later changes the caller makes to that list show up here;
         * null is accepted.
         */
        public final void setDetail(List<DetailBean> Detail) {
            this.Detail = Detail;
        }

        /**
         * One order line. As in DataBean, scalars default to empty or zero and GoodsAttributeArr
         * starts null.
         */
        public static final class DetailBean implements Serializable {

            private String GoodsId = "";
            private Integer Num = 0;
            /**
             * RetailPrice and WholesalePrice are stored apart from Num; nothing here multiplies
             * them into a line total or feeds them into DataBean's totals.
             */
            private Double RetailPrice = 0.00;
            private Double WholesalePrice = 0.00;
            private String SkuId = "";
            private String GoodsName = "";
            private String Image = "";
            /**
             * IsDuoOverBuy and IsStuOverBuy default to 0, and the setters accept any integer, not
             * only 0 or 1.
             */
            private Integer IsDuoOverBuy = 0;
            private Integer IsStuOverBuy = 0;
            private List<GoodsAttributeArrBean> GoodsAttributeArr;

            public final String getGoodsId() {
                return GoodsId;
            }

            public final void setGoodsId(String GoodsId) {
                this.GoodsId = GoodsId;
            }

            public final Integer getNum() {
                return Num;
            }

            public final void setNum(Integer Num) {
                this.Num = Num;
            }

            public final Double getRetailPrice() {
                return RetailPrice;
            }

            public final void setRetailPrice(Double RetailPrice) {
                this.RetailPrice = RetailPrice;
            }

            public final Double getWholesalePrice() {
                return WholesalePrice;
            }

            public final void setWholesalePrice(Double WholesalePrice) {
                this.WholesalePrice = WholesalePrice;
            }

            public final String getSkuId() {
                return SkuId;
            }

            public final void setSkuId(String SkuId) {
                this.SkuId = SkuId;
            }

            public final String getGoodsName() {
                return GoodsName;
            }

            public final void setGoodsName(String GoodsName) {
                this.GoodsName = GoodsName;
            }

            public final String getImage() {
                return Image;
            }

            public final void setImage(String Image) {
                this.Image = Image;
            }

            public final Integer getIsDuoOverBuy() {
                return IsDuoOverBuy;
            }

            public final void setIsDuoOverBuy(Integer IsDuoOverBuy) {
                this.IsDuoOverBuy = IsDuoOverBuy;
            }

            public final Integer getIsStuOverBuy() {
                return IsStuOverBuy;
            }

            public final void setIsStuOverBuy(Integer IsStuOverBuy) {
                this.IsStuOverBuy = IsStuOverBuy;
            }

            /**
             * Like getDetail, returns the stored list itself, which is null until
             * setGoodsAttributeArr is called.
             */
            public final List<GoodsAttributeArrBean> getGoodsAttributeArr() {
                return GoodsAttributeArr;
            }

            public final void setGoodsAttributeArr(List<GoodsAttributeArrBean> GoodsAttributeArr) {
                this.GoodsAttributeArr = GoodsAttributeArr;
            }
        }
    }
}
