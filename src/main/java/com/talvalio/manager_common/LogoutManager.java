/*
 * Sends the current user's token through ApiRequests.unbindWx and reports the outcome to one
 * ResultCallback. The call is asynchronous: logout returns at once, and Volley later runs either
 * the response listener or the error listener. A parsed reply with code 0 counts as success, and
 * any other code passes on the server message. A null reply passes AppConfig.dataFailMessage, and
 * transport errors are split into no-connection versus every other failure. Nothing is reported
 * when no ResultCallback is set.
 */
package com.talvalio.manager_common;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.quanebex.baselibray.models.BaseNetModel;

import java.util.HashMap;
import java.util.Map;

public class LogoutManager {

    /**
     * Read only when the reply arrives, so a callback set after logout() but before the reply is
     * still the one used.
     */
    private ResultCallback resultCallback;
    private ExtraListener extraListener;
    private ConnectListener connectListener;

    public interface ResultCallback {
        void onSuccess();
        void onFailure(String message);
    }

    public interface ExtraListener {
    }

    public interface ConnectListener {
    }

    public void setConnectListener(ConnectListener listener) {
        this.connectListener = listener;
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public void logout() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());

        ApiRequests.unbindWx(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                handleLogout(response);
            }

            void handleLogout(BaseNetModel baseModel) {
                if (baseModel != null) {
                    // Only code 0 is success here, while some methods in UserAccountManager test
                    // getRet() or 200 instead.
                    if (baseModel.getCode() == 0) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess();
                        }
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onFailure(baseModel.getMessage());
                        }
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onFailure(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError);
                // NoConnectionError gets the network message, and timeouts, server errors and
                // parse errors all fall through to the generic data error.
                if (volleyError instanceof NoConnectionError) {
                    if (resultCallback != null) {
                        resultCallback.onFailure(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onFailure(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    public void setExtraListener(ExtraListener listener) {
        this.extraListener = listener;
    }
}
