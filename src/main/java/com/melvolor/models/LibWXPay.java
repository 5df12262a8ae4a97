/*
 * Response whose payload is one DataBean with payment fields mch_id, nonce_str, prepay_id and sign
 * as Strings and time as a long. Every field has both a getter and a setter.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LibWXPay extends BaseNetModel<LibWXPay.DataBean> {

    public static class DataBean implements Serializable {
        private String mch_id;
        private String nonce_str;
        private String prepay_id;
        private String sign;
        /**
         * A long, so values above 2147483647 fit. It reads 0 when unset, while the String fields
         * read null.
         */
        private long time;

        public void setMch_id(String mch_id) {
            this.mch_id = mch_id;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getSign() {
            return sign;
        }

        public long getTime() {
            return time;
        }
    }
}
