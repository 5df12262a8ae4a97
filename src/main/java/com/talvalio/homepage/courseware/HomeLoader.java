/*
 * Fetches the home page data with the user token and the stored project id, and hands the result
 * to a single HomeCallback. Code 0 passes the data, a non-zero code passes the server message, and
 * a null response passes AppConfig.dataFailMessage. Any Volley error becomes
 * AppConfig.dataErrorMessage. With no callback set, results are dropped. cancelHome cancels
 * whatever requests RequestManager2 tracks under the tag "get_home".
 */
package com.talvalio.homepage.courseware;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.network.RequestManager2;
import com.talvalio.ApiRequests;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.HashMap;
import java.util.Map;

public class HomeLoader {
    private HomeCallback callback;

    public void cancelHome() {
        RequestManager2.getInstance().cancelRequests("get_home");
    }

    public void setCallback(HomeCallback callback) {
        this.callback = callback;
    }

    public void loadHome() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("mechanism_id", ProjectConfig.getInstance().getStoredProjectId());
        ApiRequests.getHomePage(params, new Response.Listener<LibFragMainOne>() {
            @Override
            public void onResponse(LibFragMainOne response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (callback != null) {
                            callback.onDataLoaded(response.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onLoadFailed(response.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onLoadFailed(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // Unlike the other loaders, every Volley error here maps to one fixed message
                    // whatever its cause; the details go only to the log.
                    callback.onLoadFailed(AppConfig.dataErrorMessage);
                }
                LogUtil.log("tag", "vollerError:" + error.getMessage());
            }
        });
    }

    public interface HomeCallback {
        void onDataLoaded(LibFragMainOne.DataBean dataBean);

        void onLoadFailed(String message);
    }
}
