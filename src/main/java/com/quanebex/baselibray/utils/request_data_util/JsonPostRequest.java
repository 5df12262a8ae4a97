/*
 * Sends a Volley POST whose body is the params map serialized to JSON by Gson, and hands the
 * response body to the success listener as a string. The error listener goes to the base Request,
 * and the success listener is kept here for deliverResponse. A failure with a non-200 HTTP status
 * is first passed to ApiClient.INSTANCE.reportPortError, unless the URL is empty or is the
 * error-report endpoint.
 */
package com.quanebex.baselibray.utils.request_data_util;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valtarex.net.ApiClient;
import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class JsonPostRequest  extends Request<String> {
	
	private String url;
	private Map<String,Object> params;
	private final Response.Listener<String> listener;
	public JsonPostRequest(Map<String, Object>  params,String url,Response.Listener l,Response.ErrorListener listener) {
		super(Method.POST, url, listener);
		this.url=url;
		this.params=params;
		this.listener=l;
	}
	
	@Override
	public void deliverError(VolleyError error) {
		if (error != null) {
			try {
				NetworkResponse networkResponse = error.networkResponse;
				if (networkResponse != null) {
					int statusCode = networkResponse.statusCode;
					if (statusCode != 200) {
						// A null params map is replaced by an empty one, so the copy below never
						// starts from null; the field keeps that empty map afterwards.
						if (params == null) {
							params = new HashMap<>();
						}
						// The report receives a shallow copy, so adding or removing entries in
						// params later does not change the map passed to the report call.
						Map<String,Object> p = new HashMap<>(params);
						// Errors of the error-report endpoint itself are not reported again
						if (!TextUtils.isEmpty(url) && !url.contains("/count/ErrorApp")) {
							Logger.logTag("jpRequest","statusCode:"+statusCode+"  requestUrl:"+url+"  mParams:"+params);
							ApiClient.INSTANCE.reportPortError(statusCode,url,p);
						}
					}
				}
			} catch (Exception e) {
				// Failures while reporting are printed and swallowed, so super.deliverError below
				// still reaches the error listener.
				e.printStackTrace();
			}
		}
		super.deliverError(error);
	}

	@Override
    public byte[] getBody() throws AuthFailureError
    {
        Gson gson = new Gson();
        return gson.toJson(params).getBytes();
    }
	
	@Override
	public String getBodyContentType() {
		return "application/json";
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
            // The charset comes from the response Content-Type header, and UTF-8 is used when
            // the header names none.
            String data = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(data,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Returning this error sends the failure to the error listener instead of the success
            // listener.
            return Response.error(new ParseError(e));
        }
	}
	
	@Override
	protected void deliverResponse(String response) {
		try {
			// Exceptions thrown by the success listener are printed and swallowed instead of
			// propagating out of Volley's delivery.
			listener.onResponse(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
		
}
