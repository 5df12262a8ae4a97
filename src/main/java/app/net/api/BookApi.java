/*
 * Posts a parameter map to the book-add endpoint through NetManager2, with CloudUrlBuilder
 * supplying the URL and the token parameters.
 */
package app.net.api;

import com.qualevel.www.appcommonlibary.models.BaseNetModel;
import com.valtarex.net.CloudUrlBuilder;
import com.valtarex.net.NetManager2;
import com.quanebex.baselibray.models.NetBaseModel;
import com.zalrabex.bl.log.Logger;

import java.util.Map;

/**
 * 白板接口请求
 */
public class BookApi {

    /**
     * 白板添加接口
     */
    public static void addBook(Map<String, Object> params, NetManager2.SuccessListener<NetBaseModel> listener, NetManager2.ErrorListener errorListener) {
        String api = "/tv/book/add";
        String url = CloudUrlBuilder.getInstance().buildBgoUrl(api);
        // Logs the parameters before token parameters are added, so the token does not appear in
        // this log line.
        Logger.log(api, "发送白板数据:" + params.toString() + " url；" + url);

        Map<String, Object> finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);

        // Sends the map returned by addTokenParams, using the API path as the tag.
        NetManager2.getInstance().request(api, finalParams, url, NetBaseModel.class, listener, errorListener);
    }
}
