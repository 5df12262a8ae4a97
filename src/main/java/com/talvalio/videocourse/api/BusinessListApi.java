/*
 * Requests the child categories under one parent id, turns the untyped reply data into a
 * BusinessListModel.DataBean, and can clear two cached request entries. Results and failures go
 * only to the listener last given to setListener, and with none set they are dropped.
 */
package com.talvalio.videocourse.api;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.util_request.RequestCacheManager;
import com.talvalio.model.BusinessListModel;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.net.ApiClient;
import com.valtarex.net.NetManager2;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**微课视频-二级分类
 */
public class BusinessListApi {
    /**
     * This is the single receiver for both success and error. It is read when the reply arrives,
     * not when the request is sent, so a listener set in between still gets that reply.
     */
    private BusinessListListener listener;

    public void refreshCourseDetail() {
        // Removes this key from the shared RequestCacheManager. VideoCourseApi removes the same
        // key, so calling either class clears the one entry.
        RequestCacheManager.getInstance().remove("app_get_video_course_detail");
    }

    public void refreshCourseResourceList() {
        RequestCacheManager.getInstance().remove("app_get_video_course_resource_list");
    }
    public void requestCourseChildren(String Id) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("Pid", Id);
        params.put("Level", 3);
        params.put("IsShow", 2);
        params.put("page",0);

        ApiClient.INSTANCE.listCategory(params, new NetManager2.SuccessListener<BaseNetModel<?>>() {
            @Override
            public void onSuccess(BaseNetModel<?> response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (listener != null) {
                            Object object = response.getData();
                            if (object != null){
                                Gson gson = new Gson();
                                String json = gson.toJson(object);
                                // getData() is untyped, so the data is written back to JSON and
                                // read again as a DataBean. If the code is 0 but the data is null,
                                // the listener gets neither call.
                                BusinessListModel.DataBean dataBean = new Gson().fromJson(json,BusinessListModel.DataBean.class);
                                listener.onSuccess(dataBean);
                            }
                        }
                    } else {
                        if (listener != null) listener.onError(response.getMessage());
                    }
                } else {
                    if (listener != null) listener.onError(AppConfig.dataFailMessage);
                }
            }
        }, new NetManager2.ErrorListener() {
            @Override
            public void onError(int nError, String message) {
                // The error code is ignored and the listener always gets the fixed network
                // message. The library's own message reaches only the log.
                if (listener != null) listener.onError(AppConfig.networkErrorMessage);
                LogUtils2.e("tag", "volleyError:" + message);
            }
        });
    }

    public void setListener(BusinessListListener listener) {
        this.listener = listener;
    }

    public interface BusinessListListener{
        void onSuccess(BusinessListModel.DataBean data);
        void onError(String errMsg);
    }
}
