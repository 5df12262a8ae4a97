/*
 * Binds BaseNetModel to a nested DataBean of payment-order parameters: six strings and one boxed
 * Long timestamp, defaulting to "" and 0L. Values are stored and returned exactly as set. Nothing
 * here builds, orders or checks Sign against the other fields, and nothing generates NonceStr or
 * TimeStamp.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class ContractWeChatInfoBean extends BaseNetModel<ContractWeChatInfoBean.DataBean> implements Serializable {

    /**
     * Static nested and Serializable like the other payload beans, with a JVM-computed version UID
     * that changes whenever a field is added or renamed.
     */
    public static final class DataBean implements Serializable {
        private String MchId = "";
        private String NonceStr = "";
        private String PrepayId = "";
        private String Sign = "";
        /**
         * TimeStamp is the only numeric field. Storing null through setTimeStamp makes an unboxing
         * read such as long t = getTimeStamp() throw NullPointerException.
         */
        private Long TimeStamp = 0L;
        private String OrderNumber = "";
        private String AppId = "";

        public final String getAppId() {
            return this.AppId;
        }

        public final String getMchId() {
            return this.MchId;
        }

        public final String getNonceStr() {
            return this.NonceStr;
        }

        public final String getOrderNumber() {
            return this.OrderNumber;
        }

        public final String getPrepayId() {
            return this.PrepayId;
        }

        public final String getSign() {
            return this.Sign;
        }

        public final Long getTimeStamp() {
            return this.TimeStamp;
        }

        public final void setAppId(String appId) {
            this.AppId = appId;
        }

        public final void setMchId(String mchId) {
            this.MchId = mchId;
        }

        public final void setNonceStr(String nonceStr) {
            this.NonceStr = nonceStr;
        }

        public final void setOrderNumber(String orderNumber) {
            this.OrderNumber = orderNumber;
        }

        public final void setPrepayId(String prepayId) {
            this.PrepayId = prepayId;
        }

        /**
         * Stores the signature string unchanged; no recomputation happens when any other field is
         * set.
         */
        public final void setSign(String sign) {
            this.Sign = sign;
        }

        public final void setTimeStamp(Long timeStamp) {
            this.TimeStamp = timeStamp;
        }
    }
}
