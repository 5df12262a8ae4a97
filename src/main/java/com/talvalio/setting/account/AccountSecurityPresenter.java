/*
 * Sends phone-number and password change requests through ApiRequests with the current user token,
 * and turns each reply into a success or error call on the matching callback. The callback field
 * is read when the reply arrives, not when the request is sent, and a null callback means the
 * outcome is silently dropped. A reply with code 0 counts as success. Any other code forwards the
 * server message. A null reply gives AppConfig.dataFailMessage, and a network failure gives
 * AppConfig.dataErrorMessage and is also logged.
 */
package com.talvalio.setting.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.network.RequestManager2;
import com.talvalio.ApiRequests;
import com.quanebex.baselibray.models.BaseNetModel;

import java.util.HashMap;
import java.util.Map;

public class AccountSecurityPresenter {

    /**
     * Read only inside the response listeners, so setting or clearing it while a request is in
     * flight changes who receives that request's result.
     */
    private PhoneCallback phoneCallback;

    /**手机号码回调
     * @param phoneCallback
     */
    public void setPhoneCallback(PhoneCallback phoneCallback) {
        this.phoneCallback = phoneCallback;
    }

    /**修改手机号码
     * @param phone
     * @param validCode
     */
    public void changePhone(String phone, String validCode) {
        Map<String, String> map = new HashMap<String, String>();
        // The token is fetched from UserManager on every call rather than cached in this
        // presenter.
        map.put("token", UserManager.getInstance().getToken());
        map.put("old_phone",phone);
        map.put("new_phone",validCode);
        ApiRequests.updatePhone(map, new Response.Listener() {
            public void onResponse(Object response) {
                // The listener is raw-typed, so the reply arrives as Object and is cast here; a
                // reply of any other type would throw ClassCastException.
                handleResponse((BaseNetModel)response);
            }

            private void handleResponse(BaseNetModel response) {
                if (response != null) {
                    // Zero is the only success code; every other value passes the server's own
                    // message to onError.
                    if ((response).getCode() == 0) {
                        if (phoneCallback != null) {
                            phoneCallback.onSuccess();
                        }
                    } else {
                        if (phoneCallback != null) {
                            phoneCallback.onError((response).getMessage());
                        }
                    }
                } else {
                    if (phoneCallback != null) {
                        phoneCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                if (phoneCallback != null) {
                    phoneCallback.onError(AppConfig.dataErrorMessage);
                }

                // Logging runs after the callback, so a callback that throws skips the log line.
                LogUtil.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void reportPhoneUpdated() {
        // Only asks RequestManager2 to cancel requests tagged app_update_phone; it sends nothing
        // and calls no callback itself.
        RequestManager2.getInstance().cancelRequests("app_update_phone");
    }

    /**
     * Same rules as phoneCallback: read at reply time, and null drops the result.
     */
    private PasswordCallback2 passwordCallback;

    /** 密码回调 接口
     * @param passwordCallback
     */
    public void setPasswordCallback(PasswordCallback2 passwordCallback) {
        this.passwordCallback = passwordCallback;
    }

    /**修改密码
     * @param password
     */
    public void changePassword(String password) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserManager.getInstance().getToken());
        // Only the token and the new password are sent; no current-password parameter is included.
        map.put("new_password",password);
        ApiRequests.updatePassword( map, new Response.Listener() {
            public void onResponse(Object response) {
                handleResponse((BaseNetModel)response);
            }

            private void handleResponse(BaseNetModel response) {
                if (response != null) {
                    // Same success rule as the phone flow: code 0 calls onSuccess, anything else
                    // forwards the server message.
                    if ((response).getCode() == 0) {
                        if (passwordCallback != null) {
                            passwordCallback.onSuccess();
                        }
                    } else {
                        if (passwordCallback != null) {
                            passwordCallback.onError((response).getMessage());
                        }
                    }
                } else {
                    if (passwordCallback != null) {
                        passwordCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                if (passwordCallback != null) {
                    passwordCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void reportPasswordUpdated() {
        // Cancels requests tagged app_update_password and does nothing else.
        RequestManager2.getInstance().cancelRequests("app_update_password");
    }

    /**修改手机的接口
     */
    public interface PhoneCallback {
        /**成功
         */
        void onSuccess();

        /** 失败 错误信息
         * @param errorMessage
         */
        void onError(String errorMessage);
    }

    /**
     * Same two-method contract as PhoneCallback; changePassword reports through it.
     */
    public interface PasswordCallback2 {
        void onSuccess();

        void onError(String errorMessage);
    }
}
