/*
 * Volley request that sends a map as a JSON body and turns the response into an object of clazz
 * with Gson, or into the raw String when no class is given. Non-empty caller headers get a JSON
 * Content-Type added. The response body is logged in 3000-character pieces before parsing.
 */
package com.lormerex.soundexam;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lormerex.soundexam.util.Logger;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    private Map<String, String> headers;
    private final Response.Listener<T> listener;
    /**
     * Null when the six-argument constructor is used; parseNetworkResponse then returns the body
     * String, so T should be String in that case.
     */
    private Class<T> clazz;
    private Map<String, Object> params;
    private Gson gson = new Gson();
    private String url;

    /**
     * Post request
     *
     * @param clazz         json may parsed
     */
    public GsonRequest(int method, Map<String, Object> param, String url,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener, Map<String, String> headers2, Class<T> clazz) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers2;
        this.url = url;
        this.listener = listener;
        this.params = param;
    }

    public GsonRequest(int method, Map<String, Object> param, String url,
                       Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        super(method, url, errorListener);
        this.headers = headers;
        this.url = url;
        this.listener = listener;
        this.params = param;
    }

    @Override
    protected void deliverResponse(T response) {
        try {
            listener.onResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        Gson gson = new Gson();
        String paramJson = gson.toJson(params);
        Logger.error("最后请求接口:" + url);
        Logger.verbose("最后请求接口paramJson:" + paramJson + "curUrl:" + url);
        return paramJson.getBytes();

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        if (headers == null || headers.size() == 0) {
            return super.getHeaders();
        } else {
            Logger.info("hhdearmap" + headers.size());
            headers.put("Content-Type", getBodyContentType());
            return headers;
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, or UTF-8 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));

            // Long bodies are logged in 3000-character slices: a 7000-character body prints
            // [0,3000), [3000,6000) and [6000,7000).
            if (json.length() > 3000) {
                //分段打印
                int bStart = 0;
                int bEnd = 3000;
                while (bStart < json.length()) {
                    if (bEnd < json.length()) {
                        Logger.error("TAG111", "volley" + url + ":" + json.substring(bStart, bEnd));
                    } else {
                        Logger.error("TAG222", "volley" + url + ":" + json.substring(bStart, json.length()));
                    }
                    bStart = bEnd;
                    bEnd += 3000;

                }
            } else {
                Logger.error("TAG小于lenghth", "volley" + url + ":" + json);
            }

            // Unchecked cast: the String body is returned as T.
            if (clazz == null) {
                return (Response<T>) Response.success(
                        json,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.success(
                        gson.fromJson(json, clazz),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error("这里错误了");
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

}
