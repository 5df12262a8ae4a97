/*
 * Creates POST GsonRequests, tags them and queues them through RequestManager2. Also stores
 * request parameters as JSON in ErrorLogModel entries.
 */
package app.net.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.qualevel.www.appcommonlibary.models.ErrorLogModel;
import com.dorlelor.utils.network.RequestManager2;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 请求助手
 */
public class RequestSender {
    public static Gson gson = new Gson();

    public static <T> GsonRequest<T> send(Object tag, Map<String, Object> params, String url, Class<T> clazz,
                                                            Response.Listener<T> listener, Response.ErrorListener errorListener) {

        GsonRequest<T> request = new GsonRequest<T>(Request.Method.POST, params, url, clazz, listener, errorListener);
        // The tag is set before queuing, so Volley can cancel the request by tag.
        request.setTag(tag);
        RequestManager2.getInstance().addToRequestQueue(request);

        // The returned request is already queued.
        return request;
    }

    public static void fillLogData(ErrorLogModel log, String name, Map<String, Object> params){
        // A null log is ignored. Null params store a fixed placeholder text instead of JSON, and
        // any serialization exception is swallowed.
        if(log!=null){
            try{
                if(params!=null) {
                    log.setData(name, gson.toJson(params));
                }else {
                    log.setData(name,"空参数");
                }
            }catch (Exception e){
            }
        }
    }


}
