/*
 * Wraps NetManager2 GET and POST requests so callers get either a success callback with the parsed
 * object or a failure callback with a numeric code and a localized message. A null parsed result
 * maps to -1001. Volley errors map to -3002 for no connection, -3003 for timeout and -3001
 * otherwise, which are exactly the codes isNetworkError accepts. For POST responses only, a
 * BaseNetModel with code 60004 triggers a logout broadcast before success delivery, unless the
 * request path is exempt. One lazily created shared instance serves all callers.
 */
package com.valtarex.api;

import android.content.Intent;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valtarex.R;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.storage.StorageKeys;
import com.valtarex.net.NetManager2;
import com.zalrabex.bl.base.BaseConfig;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.bl.utils.BitmapLoader;
import com.zalrabex.bl.utils.CommonUtils;

import java.util.Map;

/**
 * 将所有网络请求接管，统一处理结果
 */
public class RequestClient<T> {
    /**
     * Created on first use by getInstance; because that method is synchronized as a whole, only
     * one thread runs the null check and creation at a time.
     */
    private volatile static RequestClient instance;
    private static final String TAG = "c";

    private RequestClient() {
    }

    public static synchronized RequestClient getInstance() {
        if (instance == null) {
            synchronized (RequestClient.class) {
                if (instance == null) {
                    instance = new RequestClient();
                }
            }
        }
        return instance;
    }

    /**
     * 网络请求
     *
     * @param portTag 请求标志
     * @param url     请求地址
     * @param tClass  返回值类型
     * @param action  成功回调
     * @param cancel  失败回调
     */
    public void requestData(Object portTag, String url, Class<T> tClass, SuccessCallback<T> action, FailCallback cancel) {
        Logger.logInfo(TAG, "portTag:" + portTag + "  url:" + url);
        // GET results go to deliverResult and failures to deliverVolleyError; no token-expiry
        // check runs on this path.
        NetManager2.getInstance().createGetRequest(portTag, url, tClass, (Object o) ->
                        deliverResult(action, cancel, o),
                (VolleyError volleyError) -> deliverVolleyError(cancel, volleyError));

    }

    /**
     * A null object means the response produced nothing usable, so the caller gets -1001 with the
     * no-data string instead of a success call. A null callback silently drops that outcome.
     */
    private static void deliverResult(SuccessCallback action, FailCallback cancel, Object o) {
        if (o != null) {
            if (action != null) {
                action.responseSuccess(o);
            }
        } else {
            if (cancel != null) {
                cancel.responseFail(-1001,
                        BaseApplication.Companion.getAppContext().getString(R.string.base_volley_no_data));
            }
        }
    }

    /**
     * Any Volley error other than NoConnectionError or TimeoutError falls through to -3001. The
     * error is logged even when cancel is null.
     */
    private static void deliverVolleyError(FailCallback cancel, VolleyError volleyError) {
        Logger.logError(TAG, "volleyError:" + volleyError);
        int code;
        String msg;
        if (volleyError instanceof NoConnectionError) {
            code = -3002;
            msg = BaseApplication.Companion.getAppContext().getString(R.string.base_volley_no_connection);
        } else if (volleyError instanceof TimeoutError) {
            code = -3003;
            msg = BaseApplication.Companion.getAppContext().getString(R.string.base_volley_time_out);
        } else {
            code = -3001;
            msg = BaseApplication.Companion.getAppContext().getString(R.string.base_volley_error);
        }
        if (cancel != null) {
            cancel.responseFail(code, msg);
        }
    }

    /**
     * Sends the discard-token action with extra type 0 from the app context. Any exception while
     * building or sending is printed and swallowed, so the caller's response handling still goes
     * on.
     */
    public void sendLogoutBroadcast() {
        try {
            Intent intent = new Intent();
            intent.setAction(StorageKeys.INSTANCE.getDiscardTokenAction());
            intent.putExtra("type", 0);
            BaseConfig.getAppContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 带有参数的请求
     *
     * @param portTag 请求标识
     * @param params  请求参数
     * @param url     请求地址
     * @param t       返回类型
     * @param action  成功时回调
     * @param cancel  失败时回调
     */
    public void requestDataWithParams(Object portTag, Map<String, Object> params, String url, Class<T> t, SuccessCallback<T> action, FailCallback cancel) {
        // prepareParams returns the map it is given, so dealMap is the caller's own map; params
        // must not be null because toString is called on it next.
        Map<String, Object> dealMap = prepareParams(params);
        Logger.logInfo(TAG, "portTag:" + portTag + "  url:" + url + "  dealMap:" + dealMap.toString());
        // The url is passed along so handleResponse can work out the request path for the
        // token-expiry check.
        NetManager2.getInstance().createPostRequest(portTag, dealMap, url, t, (Object response) ->
                        handleResponse(url, action, cancel, response),
                (VolleyError volleyError) -> reportVolleyError(cancel, volleyError));
    }

    /**
     * For a BaseNetModel with code 60004, a logout broadcast is sent unless path matches an entry
     * of StorageKeys.getApiPaths(). path is the part of url passed between the base URL and "?".
     * The success callback still runs afterwards with the same response.
     */
    private void handleResponse(String url, SuccessCallback action, FailCallback cancel, Object response) {
        if (response != null) {
            // 如果是BaseNetModel则取出进行判断
            if (response instanceof BaseNetModel) {
                BaseNetModel baseNetModel = (BaseNetModel) response;
                int code = baseNetModel.getCode();
                baseNetModel.getMessage();
                String path = BitmapLoader.substringBetween(url, ApiUrlBuilder.InstanceHolder.getGetInstance().getBaseUrl(), "?");
                // 60004 表示token过时
                if (!CommonUtils.containsString(path, StorageKeys.INSTANCE.getApiPaths()) && code == 60004) {
                    Logger.logInfo("token过时" + code + "当前地址" + path + "需要检查" + url);
                    sendLogoutBroadcast();
                }
            }
            // Responses that are not BaseNetModel skip the check entirely and reach this point
            // directly.
            if (action != null) {
                action.responseSuccess(response);
            }
        } else {
            if (cancel != null) {
                cancel.responseFail(-1001, BaseApplication.Companion.getAppContext().getString(R.string.base_volley_no_data));
            }
        }
    }

    /**
     * Same mapping and logging as deliverVolleyError, used for the POST path.
     */
    private static void reportVolleyError(FailCallback cancel, VolleyError volleyError) {
        Logger.logError(TAG, "volleyError:" + volleyError);
        int code;
        String msg;
        if (volleyError instanceof NoConnectionError) {
            code = -3002;
            msg = BaseApplication.Companion.getAppContext().getString(R.string.base_volley_no_connection);
        } else if (volleyError instanceof TimeoutError) {
            code = -3003;
            msg = BaseApplication.Companion.getAppContext().getString(R.string.base_volley_time_out);
        } else {
            code = -3001;
            msg = BaseApplication.Companion.getAppContext().getString(R.string.base_volley_error);
        }
        if (cancel != null) {
            cancel.responseFail(code, msg);
        }
    }

    /**
     * 对请求参数进行处理
     */
    private Map<String, Object> prepareParams(Map<String, Object> originParams) {
        // Returns the same map object unchanged, so the POST body is exactly what the caller
        // built.
        return originParams;
    }

    /**
     * 判断是否为网络连接问题
     *
     * @return 是否是网络错误
     */
    public boolean isNetworkError(int json_code) {
        // True only for the three Volley-derived codes; -1001 (no data) and server codes such as
        // 60004 return false.
        if (json_code == -3002 ||
                json_code == -3003 ||
                json_code == -3001) {
            return true;
        } else {
            return false;
        }

    }

    public interface SuccessCallback<T> {
        void responseSuccess(T t);
    }

    /**
     * Codes produced in this class are all negative (-1001, -3001, -3002, -3003), and msg is
     * always a string from app resources.
     */
    public interface FailCallback {
        void responseFail(int code, String msg);
    }
}
