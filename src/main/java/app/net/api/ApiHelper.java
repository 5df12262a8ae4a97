/*
 * Builds and sends POST API calls. startClass gets its URL from buildUrl, which appends the shared
 * base query. It gets its parameters from buildParams, which adds a token when missing. It then
 * sends through RequestSender with the API path as the request tag.
 */
package app.net.api;

import android.text.TextUtils;

import com.android.volley.Response;
import com.qualevel.www.appcommonlibary.models.BaseNetModel;
import com.valtarex.net.CloudUrlBuilder;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.bl.log.Logger;
import app.prefs.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口助手
 */
public class ApiHelper {
    /**
     * 教学类
     */
    public static void startClass(Map<String, Object> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        String api = "/educational/v2/ClassTimeTable/StartClass";
        String url = buildUrl(api);
        Map<String, Object> requestParams = buildParams(api, params);
        // The API path doubles as the Volley request tag.
        RequestSender.send(api, requestParams, url, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 构建参数
     */
    public static Map<String, Object> buildParams(String api, Map<String, Object> params) {
        // A token supplied by the caller is kept. The caller's map is changed in place and
        // returned, not copied.
        if (!params.containsKey("token")) {
            params.put("token", UserPrefs.getInstance().getCpUserToken());
        }
        // 日志中不输出token
        Map<String, Object> logParams = new HashMap<>(params);
        // Only the log copy is masked; the real map still carries the token.
        logParams.put("token", "***");
        Logger.log("DDTV 请求接口参数", "API:" + api + "参数:" + logParams.toString());
        return params;
    }

    /**
     * 构建URL
     */
    public static String buildUrl(String api) {
        String defaultUrl = "https://api.example" + api;
        String finalUrl = defaultUrl;
        // A path with no trailing '?' gets '?' and then the base query; a path ending in '?' gets
        // the query directly.
        if (!TextUtils.isEmpty(finalUrl)) {
            if (finalUrl.endsWith("?")) {
                finalUrl += CloudUrlBuilder.getInstance().buildBaseQuery();
            } else {
                finalUrl += "?" + CloudUrlBuilder.getInstance().buildBaseQuery();
            }
        }
        // The URL is logged for every API except the exact path "app_tv_polling".
        if (!CommonUtils.isEqualOrBothEmpty("app_tv_polling", api)) {
            Logger.log("请求接口", "API:" + api + "最后的地址:" + finalUrl);
        }
        return finalUrl;
    }

}
