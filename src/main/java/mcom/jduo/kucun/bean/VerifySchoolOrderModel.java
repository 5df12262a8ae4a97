/*
 * Holds a network response whose payload is a list of orders, each a DataBean with nested
 * DetailBean lines and CodeListBean entries, plus a MapBean that splits goods into two MapData
 * groups of ListBean entries. Every class is a plain holder with private fields and public getters
 * and setters. No method reads one field to fill another, so the order of calls does not matter.
 * All nested types here implement Serializable. Java serialization of a whole model also needs the
 * imported CourierBean and GoodsAttributeArrBean to be serializable.
 */
package mcom.jduo.kucun.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.CourierBean;
import com.valtarex.model.GoodsAttributeArrBean;

import java.io.Serializable;
import java.util.List;

/**
 * The list type argument sets the payload that BaseNetModel carries to a list of DataBean entries,
 * one per order. The class adds no fields of its own.
 */
public final class VerifySchoolOrderModel extends BaseNetModel<List<VerifySchoolOrderModel.DataBean>> implements Serializable {

    /**
     * One order: scalar header fields, a warehouse map of two MapData parts, courier entries and
     * detail lines. Nothing here computes or checks a value; getters and setters only read and
     * write single fields.
     */
    public static final class DataBean implements Serializable {
        /**
         * String and number fields start at "" or 0, so a bean that is new or only partly filled
         * reads those values instead of null. A setter can still store null, and a null Integer or
         * Long then throws NullPointerException if a caller unboxes it.
         */
        private String Id = "";
        private String SchoolId = "";
        private Integer Status = 0;
        private Integer OrderStatus = 0;
        private Long CreateAt = 0L;
        private String WareHouseStatus = "";
        /**
         * Unlike the scalars, WareHouseMap and the two lists below have no initial value and stay
         * null until set, so callers must check for null before reading into them.
         */
        private MapBean WareHouseMap;

        private List<CourierBean> Courier;
        private List<DetailBean> Detail;


        /**
         * Getters return the stored list itself, so changes a caller makes to it are visible in
         * this bean.
         */
        public final List<CourierBean> getCourier() {
            return this.Courier;
        }

        public final Long getCreateAt() {
            return this.CreateAt;
        }

        public final List<DetailBean> getDetail() {
            return this.Detail;
        }

        public final String getId() {
            return this.Id;
        }

        public final Integer getOrderStatus() {
            return this.OrderStatus;
        }

        public final String getSchoolId() {
            return this.SchoolId;
        }

        public final Integer getStatus() {
            return this.Status;
        }

        public final MapBean getWareHouseMap() {
            return this.WareHouseMap;
        }

        public final String getWareHouseStatus() {
            return this.WareHouseStatus;
        }

        /**
         * Setters keep the caller's reference as given, so later changes to that list are seen
         * through getCourier.
         */
        public final void setCourier(List<CourierBean> courier) {
            this.Courier = courier;
        }

        public final void setCreateAt(Long createAt) {
            this.CreateAt = createAt;
        }

        public final void setDetail(List<DetailBean> detail) {
            this.Detail = detail;
        }

        public final void setId(String id) {
            this.Id = id;
        }

        public final void setOrderStatus(Integer orderStatus) {
            this.OrderStatus = orderStatus;
        }

        public final void setSchoolId(String schoolId) {
            this.SchoolId = schoolId;
        }

        public final void setStatus(Integer status) {
            this.Status = status;
        }

        public final void setWareHouseMap(MapBean wareHouseMap) {
            this.WareHouseMap = wareHouseMap;
        }

        public final void setWareHouseStatus(String wareHouseStatus) {
            this.WareHouseStatus = wareHouseStatus;
        }

        /**
         * One goods line of the order, with its quantity in Num and its code entries in CodeList.
         * The same defaults apply: strings "", Num 0, and both lists null.
         */
        public static final class DetailBean implements Serializable {
            private List<CodeListBean> CodeList;
            private List<GoodsAttributeArrBean> GoodsAttributeArr;
            private String GoodsId = "";
            private String GoodsName = "";
            private String Image = "";
            private Integer Num = 0;
            private String SkuId = "";

            private String SkuName = "";

            public final List<CodeListBean> getCodeList() {
                return this.CodeList;
            }

            public final List<GoodsAttributeArrBean> getGoodsAttributeArr() {
                return this.GoodsAttributeArr;
            }

            public final String getGoodsId() {
                return this.GoodsId;
            }

            public final String getGoodsName() {
                return this.GoodsName;
            }

            public final String getImage() {
                return this.Image;
            }

            public final Integer getNum() {
                return this.Num;
            }

            public final String getSkuId() {
                return this.SkuId;
            }

            public final String getSkuName() {
                return this.SkuName;
            }

            public final void setCodeList(List<CodeListBean> codeList) {
                this.CodeList = codeList;
            }

            public final void setGoodsAttributeArr(List<GoodsAttributeArrBean> goodsAttributeArr) {
                this.GoodsAttributeArr = goodsAttributeArr;
            }

            public final void setGoodsId(String goodsId) {
                this.GoodsId = goodsId;
            }

            public final void setGoodsName(String goodsName) {
                this.GoodsName = goodsName;
            }

            public final void setImage(String image) {
                this.Image = image;
            }

            public final void setNum(Integer num) {
                this.Num = num;
            }

            public final void setSkuId(String skuId) {
                this.SkuId = skuId;
            }

            public final void setSkuName(String skuName) {
                this.SkuName = skuName;
            }

            /**
             * A code entry for a detail line: the code text, its id, an image string and a Status
             * integer that starts at 0.
             */
            public static final class CodeListBean implements Serializable {
                private String Barcode = "";
                private String BarcodeId = "";
                private String BarcodeImage = "";
                private Integer Status = 0;

                public final String getBarcode() {
                    return this.Barcode;
                }

                public final String getBarcodeId() {
                    return this.BarcodeId;
                }

                public final String getBarcodeImage() {
                    return this.BarcodeImage;
                }

                public final Integer getStatus() {
                    return this.Status;
                }

                public final void setBarcode(String barcode) {
                    this.Barcode = barcode;
                }

                public final void setBarcodeId(String barcodeId) {
                    this.BarcodeId = barcodeId;
                }

                public final void setBarcodeImage(String barcodeImage) {
                    this.BarcodeImage = barcodeImage;
                }

                public final void setStatus(Integer status) {
                    this.Status = status;
                }
            }
        }

        /**
         * Holds two MapData values in the fields dc and xc. Both are null until set, and no logic
         * here relates one to the other.
         */
        public static final class MapBean implements Serializable {
            private MapData dc;
            private MapData xc;

            public final MapData getDc() {
                return this.dc;
            }

            public final MapData getXc() {
                return this.xc;
            }

            public final void setDc(MapData dc) {
                this.dc = dc;
            }

            public final void setXc(MapData xc) {
                this.xc = xc;
            }
        }

        /**
         * A group of ListBean goods with its own OrderStatus and WareHouseType, which default to 0
         * and "".
         */
        public static final class MapData implements Serializable {
            /**
             * The field is named List, yet java.util.List still works as its type because Java
             * keeps field and type names apart. Inside this class, a bare List used in an
             * expression would mean this field.
             */
            private List<ListBean> List;
            private Integer OrderStatus = 0;
            private String WareHouseType = "";

            public final List<ListBean> getList() {
                return this.List;
            }

            public final Integer getOrderStatus() {
                return this.OrderStatus;
            }

            public final String getWareHouseType() {
                return this.WareHouseType;
            }

            public final void setList(List<ListBean> list) {
                this.List = list;
            }

            public final void setOrderStatus(Integer orderStatus) {
                this.OrderStatus = orderStatus;
            }

            public final void setWareHouseType(String wareHouseType) {
                this.WareHouseType = wareHouseType;
            }
        }

        /**
         * Goods entry inside a MapData. It shares GoodsId, GoodsName, Image, Num and SkuId with
         * DetailBean, has no CodeList or SkuName, and carries its own WareHouseType.
         */
        public static final class ListBean implements Serializable {
            private List<GoodsAttributeArrBean> GoodsAttributeArr;
            private String GoodsId = "";
            private String GoodsName = "";
            private String Image = "";
            private Integer Num = 0;
            private String SkuId = "";
            private String WareHouseType = "";

            public final List<GoodsAttributeArrBean> getGoodsAttributeArr() {
                return this.GoodsAttributeArr;
            }

            public final String getGoodsId() {
                return this.GoodsId;
            }

            public final String getGoodsName() {
                return this.GoodsName;
            }

            public final String getImage() {
                return this.Image;
            }

            public final Integer getNum() {
                return this.Num;
            }

            public final String getSkuId() {
                return this.SkuId;
            }

            public final String getWareHouseType() {
                return this.WareHouseType;
            }

            public final void setGoodsAttributeArr(List<GoodsAttributeArrBean> goodsAttributeArr) {
                this.GoodsAttributeArr = goodsAttributeArr;
            }

            public final void setGoodsId(String goodsId) {
                this.GoodsId = goodsId;
            }

            public final void setGoodsName(String goodsName) {
                this.GoodsName = goodsName;
            }

            public final void setImage(String image) {
                this.Image = image;
            }

            public final void setNum(Integer num) {
                this.Num = num;
            }

            public final void setSkuId(String skuId) {
                this.SkuId = skuId;
            }

            public final void setWareHouseType(String wareHouseType) {
                this.WareHouseType = wareHouseType;
            }
        }
    }
}
