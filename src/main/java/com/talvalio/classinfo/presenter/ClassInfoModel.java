/*
 * Runs the student's class requests: the list of the student's classes, and marking a class notice
 * as read. It calls RequestManager directly with an endpoint name, a URL built from that same
 * name, and the model class to parse into. Replies are sorted into success, server message or
 * transport error, and release stops further callbacks.
 */
package com.talvalio.classinfo.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.util_request.RequestManager;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibStuClassList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生的班级：我的班级列表，把班级通知标记为已读。release 之后到达的结果被丢弃。
 */
public class ClassInfoModel {

    /**
     * Each name is used twice per request, as the first argument to RequestManager.request and as
     * the input to ApiRequests.buildApiUrl, so changing one constant changes both.
     */
    private static final String URL_STU_CLASS_LIST = "app_get_stu_class_list";//学生的班级列表
    private static final String URL_SET_MESSAGE_READ = "app_set_message_read";//通知标记为已读

    public interface ClassListListener {
        void onSuccess(List<LibStuClassList.DataBean> list);

        void onError(String error);
    }

    public interface ReadCallback {
        /**
         * msgPosition is the one given to setMessageRead.
         */
        void markRead(String msgId, int msgPosition);

        void onError(String errMsg);
    }

    private ClassListListener listener;
    private ReadCallback readCallback;

    public void setListener(ClassListListener listener) {
        this.listener = listener;
    }

    public void setReadCallback(ReadCallback readCallback) {
        this.readCallback = readCallback;
    }

    private Map<String, String> tokenParams() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        return map;
    }

    /**
     * 获取我的班级列表
     */
    public void loadClassList() {
        RequestManager.getInstance().request(URL_STU_CLASS_LIST, tokenParams(), ApiRequests.buildApiUrl(URL_STU_CLASS_LIST),
                LibStuClassList.class, new Response.Listener<LibStuClassList>() {
            @Override
            public void onResponse(LibStuClassList response) {
                // The listener is read when the reply lands, so a reply that arrives after release
                // is dropped whatever it contains.
                if (listener == null) return;
                if (response == null) {
                    listener.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 通知标记为已读，position 原样带回给 markRead
     */
    public void setMessageRead(final String msgId, final int position) {
        // msgId and position are final so the anonymous listener can capture them. Only msgId goes
        // to the server, and both come back unchanged in markRead: setMessageRead("m1", 4)
        // succeeds as markRead("m1", 4).
        Map<String, String> map = tokenParams();
        map.put("msg_id", msgId);
        RequestManager.getInstance().request(URL_SET_MESSAGE_READ, map, ApiRequests.buildApiUrl(URL_SET_MESSAGE_READ),
                BaseNetModel.class, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (readCallback == null) return;
                if (response == null) {
                    readCallback.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    readCallback.markRead(msgId, position);
                } else {
                    readCallback.onError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are turned into text by ApiRequests.getErrorMessage before
                // they reach the caller.
                if (readCallback != null) {
                    readCallback.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 页面销毁时调用，之后的结果不再回调
     */
    public void release() {
        // Pending requests still complete, but their handlers find null fields and return without
        // calling back.
        listener = null;
        readCallback = null;
    }
}
