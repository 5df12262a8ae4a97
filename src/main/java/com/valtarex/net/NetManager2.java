/*
 * One shared instance sends every call through a single Volley queue, built on first use from the
 * application context. request and requestWithoutParams route replies through parse and deliver,
 * and failures through deliverError, so callers get either a parsed model or an int code with a
 * string-resource message. createGetRequest and createPostRequest share only the queue and parse,
 * and leave callbacks in Volley's own types. handleLoginExpired is public, so other code can send
 * the same logout broadcast.
 */
package com.valtarex.net;

import android.content.Context;
import android.content.Intent;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.quanebex.baselibray.utils.request_data_util.JsonPostRequest;
import com.valtarex.R;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.config.DbConstants;
import com.zalrabex.bl.base.AppContext;
import com.zalrabex.bl.log.Logger;

import java.util.Map;

/**
 * 后端接口的统一出口：参数以 JSON 放在 POST 请求体里发给 url，回复用 Gson 解析成给定的模型类，
 * 在主线程交给 SuccessListener；网络失败或回复无法解析时交给 ErrorListener。
 * 回复码 60004 表示 token 已失效，先发出退出登录广播，再照常回调成功。
 */
public class NetManager2 {

    private static final String TAG = "NetManager2";

    /** 回复码：token 失效 */
    private static final int CODE_TOKEN_EXPIRED = 60004;

    /**
     * Created eagerly at class load; getInstance, get and getNetwork all return this same object.
     */
    public static final NetManager2 instance = new NetManager2();

    private final Gson gson = new Gson();
    /**
     * Null until queue() first runs; only that method touches it.
     */
    private RequestQueue queue;

    public interface SuccessListener<T> {
        void onSuccess(T response);
    }

    /**
     * code is -1001 when a reply cannot be parsed, and -3002, -3003 or -3001 for network failures;
     * message comes from string resources.
     */
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public static NetManager2 getInstance() {
        return instance;
    }

    public static NetManager2 get() {
        return instance;
    }

    public static NetManager2 getNetwork() {
        return instance;
    }

    /**
     * synchronized, so two threads making their first request together still build only one
     * RequestQueue.
     */
    private synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(AppContext.getContext());
        }
        return queue;
    }

    /**
     * POST 请求，params 以 JSON 作为请求体。tag 用于日志与取消请求。
     */
    public <T> void request(String tag, Map<String, Object> params, String url, Class<? extends T> cls,
                            SuccessListener<T> successListener, ErrorListener errorListener) {
        Logger.logInfo(TAG, "tag:" + tag + "  url:" + url + "  params:" + params);
        // The reply arrives as Object and is cast to String before deliver parses it into cls;
        // failures go to deliverError, which maps them to int codes.
        JsonPostRequest request = new JsonPostRequest(params, url,
                response -> deliver((String) response, cls, successListener, errorListener),
                error -> deliverError(error, errorListener));
        request.setTag(tag);
        queue().add(request);
    }

    /** GET 请求，不带参数 */
    public <T> void requestWithoutParams(String tag, String url, Class<? extends T> cls,
                                         SuccessListener<T> successListener, ErrorListener errorListener) {
        Logger.logInfo(TAG, "tag:" + tag + "  url:" + url);
        // Same delivery path as request, so token handling and error codes match; only the method
        // and the body differ.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> deliver(response, cls, successListener, errorListener),
                error -> deliverError(error, errorListener));
        request.setTag(tag);
        queue().add(request);
    }

    /**
     * GET 请求：回复用 Gson 解析成 cls 交给 listener（无法解析时交 null），网络错误原样交给 errorListener。
     */
    public <T> void createGetRequest(Object tag, String url, Class<T> cls,
                                     Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        // Skips deliver, so a reply with code 60004 raises no logout broadcast here; callers must
        // check the code themselves.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> listener.onResponse(parse(response, cls)), errorListener);
        request.setTag(tag);
        queue().add(request);
    }

    /**
     * POST 请求，params 以 JSON 作为请求体；回复的处理同 createGetRequest。
     */
    public <T> void createPostRequest(Object tag, Map<String, Object> params, String url, Class<T> cls,
                                      Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        JsonPostRequest request = new JsonPostRequest(params, url,
                response -> listener.onResponse(parse((String) response, cls)), errorListener);
        request.setTag(tag);
        queue().add(request);
    }

    private <T> T parse(String body, Class<T> cls) {
        try {
            // Any exception from Gson, such as malformed JSON or a type mismatch against cls, is
            // logged and becomes null.
            return gson.fromJson(body, cls);
        } catch (Exception e) {
            Logger.logError(TAG, "parse error:" + e);
            return null;
        }
    }

    private <T> void deliver(String body, Class<? extends T> cls, SuccessListener<T> successListener,
                             ErrorListener errorListener) {
        T model = parse(body, cls);
        // A null model becomes error -1001, and the success listener is not called.
        if (model == null) {
            if (errorListener != null) {
                errorListener.onError(-1001, context().getString(R.string.base_volley_no_data));
            }
            return;
        }
        // The instanceof guard skips the check for classes outside BaseNetModel. Example: a
        // CouponListModel reply with code 60004 fires handleLoginExpired, and the model, with its
        // code, still reaches onSuccess below.
        if (model instanceof BaseNetModel && ((BaseNetModel<?>) model).getCode() == CODE_TOKEN_EXPIRED) {
            handleLoginExpired();
        }
        if (successListener != null) {
            successListener.onSuccess(model);
        }
    }

    /** 无连接 -3002，超时 -3003，其它网络错误 -3001 */
    private void deliverError(VolleyError error, ErrorListener errorListener) {
        // Example: a request that times out arrives as TimeoutError, so errorListener gets -3003;
        // a server error response falls to the else branch as -3001.
        Logger.logError(TAG, "volleyError:" + error);
        int code;
        String message;
        if (error instanceof NoConnectionError) {
            code = -3002;
            message = context().getString(R.string.base_volley_no_connection);
        } else if (error instanceof TimeoutError) {
            code = -3003;
            message = context().getString(R.string.base_volley_time_out);
        } else {
            code = -3001;
            message = context().getString(R.string.base_volley_error);
        }
        if (errorListener != null) {
            errorListener.onError(code, message);
        }
    }

    /**
     * 通知正在前台的页面 token 已失效（BaseActivity 收到后退出登录并回到启动页）。
     */
    public void handleLoginExpired() {
        Context context = context();
        Intent intent = new Intent(DbConstants.INSTANCE.getDiscardTokenAction());
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", 0);
        context.sendBroadcast(intent);
    }

    private Context context() {
        return AppContext.getContext();
    }
}
