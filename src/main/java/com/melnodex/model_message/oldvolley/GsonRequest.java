/*
 * Volley request that sends form params and turns the reply body into an object with one shared
 * Gson instance. On the network side, parseNetworkResponse decodes the bytes by charset, logs the
 * text in chunks and deserializes it. On delivery, success goes to the listener with its
 * exceptions swallowed. Failures with a non-200 status are logged and reported through ApiClient
 * before Volley's error listener runs. The constructor installs a long-timeout retry policy before
 * the request is queued.
 */
package com.melnodex.model_message.oldvolley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valtarex.net.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrabex.bl.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用gson 简化json 转化；
 */
public class GsonRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;

    private Map<String, String> requestHeaders;

    /**
     * Static, so every GsonRequest of any type shares a single parser.
     */
    private static Gson gson = new Gson();
    private Class<T> responseClass;

    private Map<String, String> params;

    /**
     * When set, this takes precedence over responseClass for deserialization.
     */
    private TypeToken<T> typeToken;
    /**
     * Kept apart from Volley's own URL so logging and error reporting can use the exact string
     * passed in.
     */
    String url="";

    /**
     * @param method        get::0; post::1;等
     * @param params        请求参数
     * @param url           url
     * @param responseClass 返回参数对象的类型
     */
    public GsonRequest(int method, Map<String, String> params, String url, Class<T> responseClass,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.url=url;
        this.listener = listener;
        this.responseClass = responseClass;
        this.params = params;
        // Runs in the constructor so the policy is in place before the request is added to a
        // queue.
        applyRetryPolicy();
    }

    /**
     * 解决打印日志显示内容不全问题
     */
    private void logLongResponse(String content) {

        try {
            if (!Logger.isEnabled()) {
                return;
            }
            // Each printed piece is at most 2000 characters so a long body appears whole in the
            // log. For a 4500-character body this prints pieces 0 (0–2000), 1 (2000–4000) and 2
            // (4000–4500).
            int MAX_LENGTH = 2000;
            int currentIndex = 0;
            String header = "GsonRequestAPI" + url + "获取共" + content.length() + "长度的数据" + " 其中";
            if (content.length() > MAX_LENGTH) {
                while (currentIndex < content.length()) {
                    String sbu = "";
                    if (currentIndex + MAX_LENGTH < content.length()) {
                        sbu = content.substring(currentIndex, currentIndex + MAX_LENGTH);
                    } else {
                        sbu = content.substring(currentIndex, content.length());
                    }
                    // Only the first piece starts with a newline, so the header stands apart from
                    // earlier log output.
                    if (currentIndex == 0)
                        Logger.printMessage(" \n" + header + "第" + currentIndex / 2000 + "段 数据: \n" + sbu);
                    else
                        Logger.printMessage(header + "第" + currentIndex / 2000 + "段 数据: \n" + sbu);
                    currentIndex += MAX_LENGTH;
                }
            } else {
                Logger.printMessage(" \n" + header + "第0段 数据: \n" + content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void applyRetryPolicy() {
        // Sets a 300000 ms (5 minute) timeout, Volley's default retry count and a backoff
        // multiplier of 1. With that multiplier Volley grows the timeout by its own value on each
        // retry, so 300000 becomes 600000 ms.
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(1000 * 60 * 5,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1f);
        setRetryPolicy(defaultRetryPolicy);
    }

    @Override
    public void deliverError(VolleyError error) {
        try {
            // Errors without a networkResponse, such as timeouts or no connection, are neither
            // logged nor reported here.
            if (!(error == null || error.networkResponse == null)) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode != 200) {

                    if (params == null) {
                        params = new HashMap<>();
                    }
                    // The reporter receives its own copy; a null params was first replaced by an
                    // empty map so the copy cannot fail.
                    Map<String, String> errorMap = new HashMap<>(params);
                    // URLs containing the error-report path are excluded, so failures of that
                    // endpoint are not reported again.
                    if (!TextUtils.isEmpty(url) && !url.contains("app-service.example/count/ErrorApp")) {
                        Logger.printTaggedError("jpRequest", "statusCode:" + statusCode + "  requestUrl:" + url + "  mParams:" + params);
                        ApiClient.INSTANCE.reportPortError(statusCode, url, errorMap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sits outside the try, so the error listener still runs even if logging or reporting
        // throws.
        super.deliverError(error);
    }


    @Override
    protected void deliverResponse(T response) {
        try {
            // Exceptions thrown by the listener are caught and printed, so they never propagate
            // into Volley's delivery.
            listener.onResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Custom headers are used only when non-empty; otherwise Volley's default headers apply.
        if (requestHeaders != null && requestHeaders.size() != 0) {
            return requestHeaders;
        } else {
            return super.getHeaders();
        }
    }

    /**
     * 返回post的参数
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes this map as the form body for POST and PUT; a null or empty map sends no
        // body.
        return params;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        Logger.printError("volleyError:" + volleyError);
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header. UTF-8 is used when the header names
            // none.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            logLongResponse(json);
            if (typeToken == null) {
                return Response.success(
                        gson.fromJson(json, responseClass),
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.success(
                        gson.fromJson(json, typeToken.getType()),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

    }

}
