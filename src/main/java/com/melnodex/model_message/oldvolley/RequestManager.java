/*
 * Process-wide holder of Volley request queues, created on first use with the application context.
 * submit wraps the params in a GsonRequest sent as POST, tags it and adds it to the main queue,
 * whose responses arrive through the given listeners. The object is built by a holder class, so
 * BaseApplication must already have its instance when getInstance is first called.
 */
package com.melnodex.model_message.oldvolley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.valtarex.baseview.BaseApplication;

import java.util.Map;

/**
 * Volley管理类
 */
public class RequestManager {

    private ImageLoader imageLoader;
    private RequestQueue requestQueue;
    //备用线程池
    private RequestQueue backupQueue;

    private static class RequestManagerHolder {
        /**
         * The JVM initializes this nested class only on first access and runs that once, which
         * makes creation lazy and thread-safe without locking.
         */
        private static final RequestManager INSTANCE = new RequestManager(BaseApplication.Companion.getInstance());
    }

    /**
     * 单例
     */
    public static RequestManager getInstance() {
        return RequestManager.RequestManagerHolder.INSTANCE;
    }


    /**
     * @param tag           设置tag ，唯一标示这条请求
     * @param responseClass 返回参数对象的类型
     */
    public <T> GsonRequest<T> submit(Object tag, Map<String, String> params, String url, Class<T> responseClass
            , Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Method 1 is Volley's Request.Method.POST, so the params travel as the form body.
        GsonRequest<T> request = new GsonRequest<>(1, params, url, responseClass, listener, errorListener);
        // All requests carrying this tag can be cancelled together with
        // RequestQueue.cancelAll(tag).
        request.setTag(tag);
        addToQueue(request);
        return request;
    }

    public <T> Request<T> addToQueue(Request<T> request) {
        return requestQueue.add(request);
    }

    private RequestManager(Context context) {
        // Each Volley.newRequestQueue creates and starts its own cache and network dispatcher
        // threads.
        requestQueue = Volley.newRequestQueue(context);
        backupQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, new LruBitmapCache(context));
    }


}
