package com.talvalio.conversation.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.melvolor.models.UserServerLastChat;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服会话：验证当前用户是否为客服，以及获取与客服的最后一条消息（用于未读标记）
 */
public class ChatManager {

    public interface ChatAuthListener {
        /**
         * 当前用户是客服
         */
        void onSuccess();

        /**
         * 当前用户不是客服
         */
        void onFailure();

        void onError(String failMsg);
    }

    public interface ChatUnreadListener {
        void onUnreadLoaded(UserServerLastChat.DataBean lastChat);

        void onError(String failMsg);
    }

    private ChatAuthListener chatAuthListener;
    private ChatUnreadListener chatUnreadListener;

    public void setChatAuthListener(ChatAuthListener chatAuthListener) {
        this.chatAuthListener = chatAuthListener;
    }

    public void setChatUnreadListener(ChatUnreadListener chatUnreadListener) {
        this.chatUnreadListener = chatUnreadListener;
    }

    private Map<String, String> tokenParams() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        return map;
    }

    /**
     * 验证客服身份：code 0 为客服
     */
    public void connect() {
        ApiRequests.checkIsService(tokenParams(), new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (chatAuthListener == null) return;
                if (response == null) {
                    chatAuthListener.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    chatAuthListener.onSuccess();
                } else {
                    chatAuthListener.onFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (chatAuthListener != null) {
                    chatAuthListener.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 获取与客服的最后一条消息
     */
    public void loadUnread() {
        ApiRequests.getUserServerLastChat(tokenParams(), new Response.Listener<UserServerLastChat>() {
            @Override
            public void onResponse(UserServerLastChat response) {
                if (chatUnreadListener == null) return;
                if (response == null) {
                    chatUnreadListener.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    chatUnreadListener.onUnreadLoaded(response.getData());
                } else {
                    chatUnreadListener.onError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (chatUnreadListener != null) {
                    chatUnreadListener.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
