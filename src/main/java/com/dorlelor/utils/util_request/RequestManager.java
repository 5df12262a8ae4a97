/*
 * Sends tagged requests through RequestManager2's shared instance and cancels them there by tag.
 * It holds no state of its own beyond one eagerly created instance, which getInstance returns.
 */
package com.dorlelor.utils.util_request;

import com.android.volley.Response;
import com.dorlelor.utils.network.RequestManager2;

import java.util.Map;

/**
 * 网络请求: tagged POST requests, sent through RequestManager2's queue.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public <T> void request(Object tag, Map<String, String> params, String url, Class<T> responseClass,
                            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        RequestManager2.getInstance().sendPost(tag, params, url, responseClass, listener, errorListener);
    }

    /**
     * Passes the tag that was given to request on to RequestManager2.cancelRequests.
     */
    public void cancel(Object tag) {
        RequestManager2.getInstance().cancelRequests(tag);
    }
}
