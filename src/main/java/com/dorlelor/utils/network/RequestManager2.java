package com.dorlelor.utils.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.dorlelor.base.AppConfig;
import com.melnodex.model_message.oldvolley.GsonRequest;

import java.util.Map;

/**
 * 网络请求: Volley queues for the app's POST requests, whose replies Gson parses into the given
 * model class. Requests carry a tag, and cancelRequests drops every queued one with that tag.
 */
public class RequestManager2 {

    private static RequestManager2 instance;

    private final RequestQueue requestQueue;
    private final RequestQueue backgroundQueue;

    private RequestManager2() {
        requestQueue = Volley.newRequestQueue(AppConfig.context.getApplicationContext());
        backgroundQueue = Volley.newRequestQueue(AppConfig.context.getApplicationContext());
    }

    public static synchronized RequestManager2 getInstance() {
        if (instance == null) {
            instance = new RequestManager2();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * A second queue, so long background requests do not hold up the page's own.
     */
    public RequestQueue getBackgroundQueue() {
        return backgroundQueue;
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        return requestQueue.add(request);
    }

    public <T> GsonRequest<T> sendPost(Object tag, Map<String, String> params, String url, Class<T> responseClass,
                                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        GsonRequest<T> request = new GsonRequest<>(Request.Method.POST, params, url, responseClass, listener, errorListener);
        request.setTag(tag);
        requestQueue.add(request);
        return request;
    }

    public void cancelRequests(Object tag) {
        requestQueue.cancelAll(tag);
        backgroundQueue.cancelAll(tag);
    }
}
