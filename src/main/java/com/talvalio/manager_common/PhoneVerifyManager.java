/*
 * Sends an SMS verification code to a phone and later checks the code the user typed, each flow
 * with its own callback field. Sending passes the server's raw code and message on. Checking turns
 * code 0 into success and anything else into a failure message. Both flows tell a missing
 * connection apart from other Volley errors so the UI can show a network message. The two flows
 * share no state.
 */
package com.talvalio.manager_common;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.quanebex.baselibray.models.BaseNetModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号验证的各种操作类
 * 1.发送验证码的
 * 2.验证验证码的
 */

public class PhoneVerifyManager {

    public interface SmsCodeCallback {
        /**
         * Receives the server code unfiltered, so the caller decides which codes mean the SMS went
         * out.
         */
        void onResult(int code, String msg);

        void onError(String err);
    }

    private SmsCodeCallback sendCodeCallback;

    public void setSendCodeCallback(SmsCodeCallback sendCodeCallback) {
        this.sendCodeCallback = sendCodeCallback;
    }

    /**
     * @param phone
     * @param send_type 发送验证码的类型
     */
    public void sendSmsCode(String phone, String send_type) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // send_type is forwarded as given under "type"; neither it nor the phone is checked here.
        params.put("type", send_type);

        ApiRequests.sendSms(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                // Any non-null reply reaches onResult, even with a non-zero code; only a null
                // reply becomes onError.
                if (response != null) {
                    if (sendCodeCallback != null) {
                        sendCodeCallback.onResult(response.getCode(), response.getMessage());
                    }
                } else {
                    if (sendCodeCallback != null) {
                        sendCodeCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError);
                // NoConnectionError yields the network message; timeouts, server errors and parse
                // errors all yield the generic error text.
                if (volleyError instanceof NoConnectionError) {
                    if (sendCodeCallback != null) {
                        sendCodeCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (sendCodeCallback != null) {
                        sendCodeCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    //验证验证码的
    public interface SendCodeListener {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * Set through setVerifyCallback and used only by checkSmsCode's replies.
     */
    private SendCodeListener verifyCallback;

    public void setVerifyCallback(SendCodeListener callback) {
        this.verifyCallback = callback;
    }

    public void checkSmsCode(String phone, String sms) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The typed code travels under "verify" beside the phone number; the server decides
        // whether they match.
        params.put("verify", sms);


        ApiRequests.verifySms(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    // Only code 0 counts as verified; e.g. a reply with code 1 and message M calls
                    // onFailure(M).
                    if (response.getCode() == 0) {
                        if (verifyCallback != null) {
                            verifyCallback.onSuccess();
                        }
                    } else {
                        if (verifyCallback != null) {
                            verifyCallback.onFailure(response.getMessage());
                        }
                    }
                } else {
                    // A null reply is reported as a failure with the fail text rather than through
                    // a separate error method.
                    if (verifyCallback != null) {
                        verifyCallback.onFailure(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if (verifyCallback != null) {
                        verifyCallback.onFailure(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (verifyCallback != null) {
                        verifyCallback.onFailure(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }


}
