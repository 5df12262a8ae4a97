/*
 * Singleton that owns one Volley RequestQueue. Its post helpers build a POST GsonRequest, tag it,
 * queue it and return it so the caller can cancel it. The holder class creates the instance on the
 * first getInstance call from AppContextHolder.appContext, which must already be set by then.
 */
package com.lormerex.soundexam;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * 网络请求Manager
 */
public class RequestManager {

    private RequestQueue queue;

    public static RequestManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 同时需要当前宿主 的context 才能初始化请求队列
     */
    private RequestManager(Context appContext) {
        queue = Volley.newRequestQueue(appContext);
    }

    /**
     * The JVM initializes the holder class once, on first access, so the instance is built once
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static final RequestManager instance = new RequestManager(AppContextHolder.appContext);
    }

    /**
     * No target class is passed, so the listener receives the response body as a String.
     */
    public GsonRequest postRequest(
            Object tag,
            String url,
            Map<String, Object> postParams,
            Response.Listener listener,
            Response.ErrorListener errorListener,
            Map<String, String> headers
    ) {
        GsonRequest request = new GsonRequest(Request.Method.POST, postParams, url, listener, errorListener, headers);
        request.setTag(tag);
        addToQueue(request);
        return request;
    }


    /**
     * Post 请求返回 对应的http 请求对象 可以cancel
     */
    public <T> GsonRequest postRequestAs(
            Object tag,
            String url,
            Map<String, Object> postParams,

            Response.Listener listener,
            Response.ErrorListener errorListener,
            Map<String, String> headers,
            Class<T> clazz) {
        // The response body is parsed into clazz before it reaches the listener.
        GsonRequest request = new GsonRequest(Request.Method.POST, postParams, url, listener, errorListener, headers, clazz);
        request.setTag(tag);
        addToQueue(request);
        return request;
    }


    /**
     * Returns whatever RequestQueue.add returns for the request.
     */
    public <T> Request<T> addToQueue(Request<T> request) {
        return queue.add(request);
    }

}
