package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * Holds the values for a WeChat Pay payment call, typed through BaseNetModel with the nested
 * DataBean as payload.
 */
public final class ContractWeChatInfoBean extends BaseNetModel<ContractWeChatInfoBean.DataBean> implements Serializable {

    /**
     * Only stores what it is given. Every field defaults to "" except TimeStamp, a boxed Long that
     * defaults to 0, and no setter rejects null.
     */
    public static final class DataBean implements Serializable {
        private String MchId = "";
        private String NonceStr = "";
        private String PrepayId = "";
        private String Sign = "";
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

        /**
         * Returns a boxed Long. Unboxing it throws NullPointerException if setTimeStamp stored
         * null.
         */
        public final Long getTimeStamp() {
            return this.TimeStamp;
        }

        public final void setAppId(String str) {
            this.AppId = str;
        }

        public final void setMchId(String str) {
            this.MchId = str;
        }

        public final void setNonceStr(String str) {
            this.NonceStr = str;
        }

        public final void setOrderNumber(String str) {
            this.OrderNumber = str;
        }

        public final void setPrepayId(String str) {
            this.PrepayId = str;
        }

        public final void setSign(String str) {
            this.Sign = str;
        }

        public final void setTimeStamp(Long l) {
            this.TimeStamp = l;
        }
    }
}
