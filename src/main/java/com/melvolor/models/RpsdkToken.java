/*
 * Wraps one DataBean under BaseNetModel holding a single String, VerifyToken, which setVerifyToken
 * stores as given and which reads null until then.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class RpsdkToken extends BaseNetModel<RpsdkToken.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private String VerifyToken;

        public String getVerifyToken() {
            return VerifyToken;
        }

        public void setVerifyToken(String VerifyToken) {
            this.VerifyToken = VerifyToken;
        }
    }
    
}
