/*
 * Response model whose data payload carries one signature string, inside the shared BaseNetModel
 * wrapper.
 */
package com.zalrabex.model_smallclass.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class RtcSignModel extends BaseNetModel<RtcSignModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        /**
         * tim签名
         */
        private String UserSig  = "";

        public final String getUserSig() {
            return UserSig;
        }

        public final void setUserSig(String userSig) {
            UserSig = userSig;
        }
    }
}
