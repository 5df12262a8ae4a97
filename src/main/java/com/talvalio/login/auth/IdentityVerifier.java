package com.talvalio.login.auth;

import com.valtarex.api.RequestClient;
import com.valtarex.api.UserApiClient;
import com.valtarex.model.UserInfoModel;

/**
 * 身份验证: checks the signed-in user's token with the backend (the launcher's verifyToken) and
 * reports the result once; release drops the listener, so a reply after it goes nowhere.
 */
public class IdentityVerifier {

    public interface VerifyListener {
        void onSuccess();

        void onFailure(String message);
    }

    private VerifyListener listener;

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    public void startVerify() {
        UserApiClient.INSTANCE.verifyToken(new RequestClient.SuccessCallback<UserInfoModel>() {
            @Override
            public void responseSuccess(UserInfoModel user) {
                if (listener == null) return;
                if (user != null && user.getCode() == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(user == null ? "" : user.getMessage());
                }
            }
        }, new RequestClient.FailCallback() {
            @Override
            public void responseFail(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(code + " " + msg);
                }
            }
        });
    }

    public void release() {
        listener = null;
    }
}
