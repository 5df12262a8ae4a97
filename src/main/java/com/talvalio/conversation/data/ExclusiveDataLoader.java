/*
 * Asks the server whether the current user's token belongs to a service account and reports the
 * outcome to the conversation callback. Network errors are also copied to an optional error
 * callback. Registering the conversation listener is what starts the check. Both fields are read
 * only when the reply arrives, so an error listener set afterwards still hears errors. stop
 * detaches both listeners, so late replies go nowhere.
 */
package com.talvalio.conversation.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.log.LogUtils2;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服会话通道：登记监听后验证当前用户是否为客服（是则 onConnected，否则 onDisconnected），
 * 设备信息记入日志；stop 后不再回调。
 */
public class ExclusiveDataLoader {

    public interface ConversationCallback {
        void onConnected();

        void onDisconnected();

        void onError(String msg);
    }

    public interface ErrorCallback {
        void onError(String msg);

        void onReset();
    }

    private ConversationCallback conversationCallback;
    private ErrorCallback errorCallback;

    /**
     * Each call sends a fresh check request, so calling it twice yields two replies to whichever
     * listener is set by then.
     */
    public void setConversationListener(ConversationCallback callback) {
        this.conversationCallback = callback;
        connect();
    }

    public void setErrorListener(ErrorCallback callback) {
        this.errorCallback = callback;
    }

    private void connect() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        ApiRequests.checkIsService(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (conversationCallback == null) return;
                if (response == null) {
                    conversationCallback.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    conversationCallback.onConnected();
                } else {
                    conversationCallback.onDisconnected();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = ApiRequests.getErrorMessage(error);
                if (conversationCallback != null) {
                    conversationCallback.onError(msg);
                }
                // The error listener hears only transport failures; an empty reply or a non-zero
                // code reaches the conversation listener alone.
                if (errorCallback != null) {
                    errorCallback.onError(msg);
                }
            }
        });
    }

    /**
     * 设备信息记入日志
     */
    public void sendMessage(String text) {
        LogUtils2.i("device", text);
    }

    public void stop() {
        // The conversation listener is cleared first, and onReset fires before the error listener
        // is dropped, so onReset is the last call that listener gets.
        conversationCallback = null;
        if (errorCallback != null) {
            errorCallback.onReset();
        }
        errorCallback = null;
    }
}
