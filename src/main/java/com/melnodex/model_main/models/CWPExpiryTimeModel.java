/*
 * Describes a response whose payload is one bean holding a single expiry time as text, "" until
 * assigned.
 */
package com.melnodex.model_main.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * 获取到期时间
 **/
public final class CWPExpiryTimeModel extends BaseNetModel<CWPExpiryTimeModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        /**
         * Kept as raw text; no date parsing or validation happens here.
         */
        private String ExpiryTime = "";

        public String getExpiryTime() {
            return ExpiryTime;
        }

        public void setExpiryTime(String expiryTime) {
            ExpiryTime = expiryTime;
        }
    }
}
