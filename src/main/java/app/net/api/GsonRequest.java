/*
 * Volley request that sends a map as a JSON body and parses the response text into the given class
 * with Gson. The retry policy is fixed in the constructor. Each response body is logged, split
 * into 4000-character chunks when long. Exceptions thrown by the success listener are caught at
 * delivery.
 */
package app.net.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 用Gson解析返回值的请求
 *
 * @param <T> 返回值的类型
 */
public class GsonRequest<T> extends Request<T> {


    /**
     * Called from deliverResponse with the parsed object.
     */
    private final Response.Listener<T> listener;
    /**
     * 请求头
     */
    private Map<String, String> headers;

    /**
     * 需要在 Class 的构造函数中传入我们要解析的类
     */
    private Class<T> clazz;


    /**
     * One static Gson parses responses for all instances.
     */
    private static Gson gson = new Gson();

    private String url;

    /**
     * Serialized afresh on every getBody call.
     */
    private Map<String, Object> body;

    /**
     * 返回值
     *
     * @param response
     */
    @Override
    protected void deliverResponse(T response) {
        try {
            // Catching here keeps an exception in caller code from escaping into Volley's
            // delivery.
            listener.onResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传参数，post请求用到
     */
    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {


        // A null body serializes to the text "null".
        Gson gson = new Gson();
        String str = gson.toJson(body);

        return str.getBytes();


    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // Null or empty headers fall back to Volley's default headers.
        if (headers == null || headers.size() == 0) {
            return super.getHeaders();
        }
        return headers;

    }

    /**
     * 请求体的类型为json
     *
     * @return application/json
     */
    @Override
    public String getBodyContentType() {
        // Matches the JSON text produced by getBody.
        return "application/json";

    }

    /**
     * 构造函数
     *
     * @param method        请求方式
     * @param body          请求参数
     * @param url           请求Url
     * @param clazz         返回值的类型
     * @param listener      成功的回调
     * @param errorListener 错误回调
     */
    public GsonRequest(int method, Map<String, Object> body, String url, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.url = url;
        this.listener = listener;
        this.clazz = clazz;
        this.body = body;
        // The policy is applied at construction, so every instance starts with the same timeout
        // and retry count.
        applyRetryPolicy();
    }

    /**
     * 设置超时时间
     */
    private void applyRetryPolicy() {
        // 20000 ms for the first attempt and one retry; with a multiplier of 1.0,
        // DefaultRetryPolicy raises the retry timeout to 40000 ms.
        setRetryPolicy(new DefaultRetryPolicy(
                20000,    // 等待时长
                1,   // 重试次数
                1.0F));   // 积数因子
    }

    /**
     * 分段打印返回内容，并用Gson解析
     *
     * @param response 请求返回值
     * @return Gson封装的类
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Without a charset in Content-Type, UTF-8 is used.
            String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Example: 9000 characters are logged as 0–4000 and 4000–8000, and then the else
            // branch logs 8000–9000.
            if (str.length() > 4000) {
                for (int i = 0; i < str.length(); ) {

                    if (i + 4000 < str.length()) {
                        Logger.e("TAG", "volley" + url + ":" + str.substring(i, i + 4000));
                        i += 4000;
                        if (i>=str.length()){
                            break;
                        }
                    } else {
                        Logger.e("TAG", "volley" + url + ":" + str.substring(i, str.length()));
                        break;
                    }
                }
            } else {
                Logger.e("TAG", "volley" + url + ":" + str);
            }
            // Only an unsupported charset becomes a ParseError here; cache headers come from the
            // response.
            return Response.success(gson.fromJson(str, clazz), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
