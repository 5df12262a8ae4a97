/*
 * Fetches the members' zone data in one request and reports the result to a single optional
 * callback. A response with code 0 goes to onSuccess with its data, which may be null. Any other
 * code sends the server's message to onError, a null response sends the app's data-error message,
 * and a Volley failure sends the network-error message.
 */
package com.talvalio.vip.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.base.AppConfig;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.util.TokenManager;
import com.dorlelor.utils.log.LogUtils2;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class VipZoneDataLoader {

    /**
     * When no callback is set, results are dropped silently, because every delivery checks for
     * null first.
     */
    private VipZoneCallback callback;

    /**
     * Each call sends a new request and nothing cancels earlier ones, so overlapping calls can
     * each reach the callback in turn.
     */
    public void loadVipZoneData() {
        String token_apk = TokenManager.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token_apk);
        // The request carries the stored token and the stored project id as "mechanism_id".
        params.put("mechanism_id", ProjectConfig.getInstance().getStoredProjectId());
        ApiRequests.getVipHome(params, new Response.Listener<LibFragMainOne>() {
            @Override
            public void onResponse(LibFragMainOne response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (callback != null)
                            callback.onSuccess(response.getData());
                    } else {
                        if (callback != null)
                            callback.onError(response.getMessage());
                    }
                } else {
                    if (callback != null)
                        callback.onError(AppConfig.dataErrorMessage);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null)
                    callback.onError(AppConfig.networkErrorMessage);
                // The error is logged after the callback has been told, so the log line runs
                // whether or not a callback is set.
                LogUtils2.e("tag", "vollerError:" + error.getMessage());
            }
        });
    }

    public void setCallback(VipZoneCallback callback) {
        this.callback = callback;
    }

    public interface VipZoneCallback {
        void onError(String msg);
        void onSuccess(LibFragMainOne.DataBean dataBean);
    }
}
