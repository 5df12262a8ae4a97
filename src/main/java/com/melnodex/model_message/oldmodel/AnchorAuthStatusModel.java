/*
 * Defines the serializable bean that a JSON reply is parsed into and binds it as the data type of
 * BaseNetModel. AnchorAuthApi passes the outer class to GsonRequest, which fills the bean's three
 * fields from the response body.
 */
package com.melnodex.model_message.oldmodel;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public class AnchorAuthStatusModel extends BaseNetModel<AnchorAuthStatusModel.DataBean> implements Serializable {

    /**
     * Gson's default mapping matches JSON keys to these field names exactly, so renaming a field
     * leaves it at its default (0 or null) after parsing.
     */
    public static class DataBean implements Serializable {

        private int live_audit_status;
        private String message;
        private int refuse_reason_status;

        public int getLive_audit_status() {
            return live_audit_status;
        }

        public String getMessage() {
            return message;
        }

        public int getRefuse_reason_status() {
            return refuse_reason_status;
        }

        public void setLive_audit_status(int live_audit_status) {
            this.live_audit_status = live_audit_status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRefuse_reason_status(int refuse_reason_status) {
            this.refuse_reason_status = refuse_reason_status;
        }
    }
}
