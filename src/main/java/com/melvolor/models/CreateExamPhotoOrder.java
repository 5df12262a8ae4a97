/*
 * Response whose payload holds an order number together with appid, partnerid, prepayid, noncestr,
 * timestamp and sign, all strings read through getters only.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class CreateExamPhotoOrder extends BaseNetModel<CreateExamPhotoOrder.DataBean> {

    public static class DataBean implements Serializable {
        private String appid;
        private String noncestr;
        private String order_no;
        private String partnerid;
        private String prepayid;
        /**
         * sign is carried as received; this class does not compute or check it.
         */
        private String sign;
        /**
         * Kept as a string; nothing here converts it to a number.
         */
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
