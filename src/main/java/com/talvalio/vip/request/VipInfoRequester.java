/*
 * Fetches the VIP home data using the user's token and the stored project id, and turns the
 * outcome into exactly one Callback call. A response with code 0 yields onSuccess with its data. A
 * non-zero code yields onError with the server's message. A null response or a Volley error yields
 * onError with a fixed AppConfig message. The callback is read when the reply arrives, so it must
 * be set by then. If it is null, the result is dropped.
 */
package com.talvalio.vip.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.UserManager;
import com.talvalio.ApiRequests;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.HashMap;
import java.util.Map;

public class VipInfoRequester {

    public interface Callback {
        void onSuccess(LibFragMainOne.DataBean data);

        void onError(String errMsg);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void requestVipInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("mechanism_id", ProjectConfig.getInstance().getStoredProjectId());

        ApiRequests.getVipHome(params, new Response.Listener<LibFragMainOne>() {
            @Override
            public void onResponse(LibFragMainOne response) {
                handleResponse(response);
            }

            public void handleResponse(LibFragMainOne response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(AppConfig.dataErrorMessage);
                }
                // Logs after notifying the callback, so the log line does not delay the error
                // report.
                LogUtil.log("tag", "vollerError:" + error.getMessage());
            }
        });
    }
}
