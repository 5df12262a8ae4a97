/*
 * Serializable holder pairing a text string with an order data bean carrying an order id, a school
 * id and three money amounts, through plain getters and setters only.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;

public final class MsgDaIFuBean implements Serializable {

    /**
     * Null until setData runs; text starts as an empty string.
     */
    private DataBean data;
    private String text = "";

    public final DataBean getData() {
        return data;
    }

    public final String getText() {
        return text;
    }

    public final void setData(DataBean dataBean) {
        data = dataBean;
    }

    public final void setText(String str) {
        text = str;
    }


    public static final class DataBean implements Serializable {

        private String OrderId = "";
        private String SchoolId = "";
        /**
         * Boxed Doubles starting at 0.0; after a null is set, unboxing throws
         * NullPointerException, and binary floating point may not hold decimal amounts exactly.
         */
        private Double RetailMoney = 0.0;
        private Double TotalFreight = 0.0;
        private Double TotalMoney = 0.0;

        public final String getOrderId() {
            return OrderId;
        }

        public final Double getRetailMoney() {
            return RetailMoney;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final Double getTotalFreight() {
            return TotalFreight;
        }

        /**
         * Stored independently of RetailMoney and TotalFreight; the class never checks that it
         * equals their sum.
         */
        public final Double getTotalMoney() {
            return TotalMoney;
        }

        public final void setOrderId(String str) {
            OrderId = str;
        }

        public final void setRetailMoney(Double d) {
            RetailMoney = d;
        }

        public final void setSchoolId(String str) {
            SchoolId = str;
        }

        public final void setTotalFreight(Double d) {
            TotalFreight = d;
        }

        public final void setTotalMoney(Double d) {
            TotalMoney = d;
        }

    }

}
