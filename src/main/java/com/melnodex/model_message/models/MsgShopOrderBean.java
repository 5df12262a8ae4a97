/*
 * Holds a shop order message: three display strings (title, text, highText) plus a DataBean with
 * the order's totals, school id, order id and a list of DetailBean lines, each line carrying
 * goods, SKU, quantity, prices, commission and freight. All methods only get or set one field, and
 * nothing in these classes computes one value from another.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;
import java.util.List;

public final class MsgShopOrderBean implements Serializable {
    private String text = "";
    private String highText = "";
    private String title = "";
    /**
     * No initializer, so getData returns null until setData is called; callers reading totals
     * through getData() must check for null.
     */
    private DataBean data;

    public final DataBean getData() {
        return data;
    }

    public final String getHighText() {
        return highText;
    }

    public final String getText() {
        return text;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public final void setHighText(String str) {
        this.highText = str;
    }

    public final void setText(String str) {
        this.text = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    /**
     * Order totals are stored as given; no code here sums OrderDetail into TotalMoney or
     * TotalFreight, so keeping them consistent rests with whoever fills the bean.
     */
    public static final class DataBean implements Serializable {
        /**
         * Money is held as Double, so sums built from these values carry binary rounding: 0.1 +
         * 0.2 evaluates to 0.30000000000000004, and exact equality checks on totals can fail.
         */
        private Double RetailMoney = 0.0;
        private Double TotalFreight = 0.0;
        private Double TotalMoney = 0.0;
        private String SchoolId = "";
        private String OrderId = "";
        /**
         * Null until setOrderDetail; the setter keeps the caller's list reference and
         * getOrderDetail returns that same list.
         */
        private List<DetailBean> OrderDetail;

        public final List<DetailBean> getOrderDetail() {
            return this.OrderDetail;
        }

        public final String getOrderId() {
            return this.OrderId;
        }

        public final Double getRetailMoney() {
            return this.RetailMoney;
        }

        public final String getSchoolId() {
            return this.SchoolId;
        }

        public final Double getTotalFreight() {
            return this.TotalFreight;
        }

        public final Double getTotalMoney() {
            return this.TotalMoney;
        }

        public final void setOrderDetail(List<DetailBean> list) {
            this.OrderDetail = list;
        }

        public final void setOrderId(String str) {
            this.OrderId = str;
        }

        public final void setRetailMoney(Double d) {
            this.RetailMoney = d;
        }

        public final void setSchoolId(String str) {
            this.SchoolId = str;
        }

        public final void setTotalFreight(Double d) {
            this.TotalFreight = d;
        }

        public final void setTotalMoney(Double d) {
            this.TotalMoney = d;
        }

        /**
         * One order line. Every field starts at "" or 0, so getters return non-null values until a
         * setter stores null.
         */
        public static final class DetailBean implements Serializable {
            private String GoodsId = "";
            private String SkuId = "";
            /**
             * Boxed Integer like IsStock and IsComment below; unboxing after a null set throws
             * NullPointerException.
             */
            private Integer Num = 0;
            private Double RetailPrice = 0.0;
            private Double WholesalePrice = 0.0;
            private String GoodsName = "";
            private Double Commission = 0.0;
            private Double Freight = 0.0;

            /**
             * Integer values defaulting to 0; this class sets and returns them without checking
             * their range.
             */
            private Integer IsStock = 0;
            private Integer IsComment = 0;

            public final Double getCommission() {
                return this.Commission;
            }

            public final Double getFreight() {
                return this.Freight;
            }

            public final String getGoodsId() {
                return this.GoodsId;
            }

            public final String getGoodsName() {
                return this.GoodsName;
            }

            public final Integer getIsComment() {
                return this.IsComment;
            }

            public final Integer getIsStock() {
                return this.IsStock;
            }

            public final Integer getNum() {
                return this.Num;
            }

            public final Double getRetailPrice() {
                return this.RetailPrice;
            }

            public final String getSkuId() {
                return this.SkuId;
            }

            public final Double getWholesalePrice() {
                return this.WholesalePrice;
            }

            public final void setCommission(Double d) {
                this.Commission = d;
            }

            public final void setFreight(Double d) {
                this.Freight = d;
            }

            public final void setGoodsId(String str) {
                this.GoodsId = str;
            }

            public final void setGoodsName(String str) {
                this.GoodsName = str;
            }

            public final void setIsComment(Integer num) {
                this.IsComment = num;
            }

            public final void setIsStock(Integer num) {
                this.IsStock = num;
            }

            public final void setNum(Integer num) {
                this.Num = num;
            }

            public final void setRetailPrice(Double d) {
                this.RetailPrice = d;
            }

            public final void setSkuId(String str) {
                this.SkuId = str;
            }

            public final void setWholesalePrice(Double d) {
                this.WholesalePrice = d;
            }
        }
    }
}
