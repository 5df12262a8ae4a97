/*
 * Fetches the WeChat APP_ID with the user's token and hands the outcome to whichever
 * WxAppIdCallback was registered last. requestWxAppId stores the callback and starts the request,
 * while load repeats the request for the stored callback. A null response, a non-zero code and a
 * network error all end in onError.
 */
package com.talvalio.manager_common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.cm.models.LibWXData;
import com.dorlelor.utils.UserManager;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面公共事务的管理器，持有页面注册的回调；并取回机构的微信 APP_ID（load 按最近登记的回调重新获取）。
 */
public class CommonManager {

    public interface Callback {
    }

    public interface WxAppIdCallback {
        void onSuccess(LibWXData.DataBean data);

        void onError(String failMsg);
    }

    private Callback callback;
    /**
     * Read when the response arrives, not when the request starts, so a callback set in between
     * gets the result and a null one drops it.
     */
    private WxAppIdCallback wxAppIdCallback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 登记回调并获取微信 APP_ID
     */
    public void requestWxAppId(WxAppIdCallback callback) {
        this.wxAppIdCallback = callback;
        load();
    }

    /**
     * 获取微信 APP_ID，结果交给最近登记的回调
     */
    public void load() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        ApiRequests.getWechatAppId(params, new Response.Listener<LibWXData>() {
            @Override
            public void onResponse(LibWXData response) {
                if (wxAppIdCallback == null) return;
                if (response == null) {
                    wxAppIdCallback.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0 && response.getData() != null) {
                    wxAppIdCallback.onSuccess(response.getData());
                } else {
                    wxAppIdCallback.onError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (wxAppIdCallback != null) {
                    wxAppIdCallback.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
