/*
 * Requests the teacher's homework list with the current token and passes the outcome to the
 * MessagesCallback. A null response reports AppConfig.dataFailMessage, code 0 passes the data on,
 * and any other code passes the server's message. Network errors go through
 * ApiRequests.getErrorMessage. The callback is read when the response arrives and may be null,
 * which drops the result.
 */
package com.talvalio.messagelist.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibTeachMsgList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老师的作业消息：学生已交、老师还未点评的作业
 */
public class TeachMsgPresenter {

    public interface MessagesCallback {
        void onSuccess(List<LibTeachMsgList.DataBean> beanList);

        void onFail(String errMsg);
    }

    private MessagesCallback messagesCallback;

    public void setMessagesCallback(MessagesCallback messagesCallback) {
        this.messagesCallback = messagesCallback;
    }

    public void loadMessages() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        ApiRequests.getTeacherWorkList(map, new Response.Listener<LibTeachMsgList>() {
            @Override
            public void onResponse(LibTeachMsgList response) {
                if (messagesCallback == null) return;
                if (response == null) {
                    messagesCallback.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    // Code 0 alone counts as success, so the list handed on may be null.
                    messagesCallback.onSuccess(response.getData());
                } else {
                    messagesCallback.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (messagesCallback != null) {
                    messagesCallback.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
