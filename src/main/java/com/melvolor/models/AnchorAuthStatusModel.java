/*
 * Carries a single DataBean with two int codes and a text message as the type argument of
 * BaseNetModel, through plain getters and setters that store values unchecked.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class AnchorAuthStatusModel extends BaseNetModel<AnchorAuthStatusModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * Both int codes read 0 until set and accept any int; message reads null until set.
         */
        private int live_audit_status;
        private int refuse_reason_status;
        private String message;

        public int getLive_audit_status() {
            return live_audit_status;
        }

        public void setLive_audit_status(int live_audit_status) {
            this.live_audit_status = live_audit_status;
        }

        public int getRefuse_reason_status() {
            return refuse_reason_status;
        }

        public void setRefuse_reason_status(int refuse_reason_status) {
            this.refuse_reason_status = refuse_reason_status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
    
}
