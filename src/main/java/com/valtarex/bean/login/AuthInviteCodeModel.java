/*
 * Response model whose DataBean payload holds one string, InvitationUserId. It starts as an empty
 * string, so a value that was never set reads as empty, not null.
 */
package com.valtarex.bean.login;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class AuthInviteCodeModel extends BaseNetModel<AuthInviteCodeModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        private String InvitationUserId = "";
        public String getInvitationUserId() {
            return InvitationUserId;
        }
        public void setInvitationUserId(String InvitationUserId) {
            this.InvitationUserId = InvitationUserId;
        }

    }
}
