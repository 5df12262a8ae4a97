/*
 * Wraps the customer-service chat requests: each public method builds a token-carrying parameter
 * map, sends it, and turns the reply into a call on the listener of that kind. Most requests go
 * through the private request helper, which sorts every reply into success (code 0) or a failure
 * message. connect and loadUnread call ApiRequests directly with the same sorting. Listeners are
 * read when the reply arrives, so a listener that is null or never set silently drops that result.
 * The only state kept between calls is the conversation page number used by refresh and loadMore.
 */
package com.talvalio.conversation.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.util_request.RequestManager;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.melvolor.models.ChatDetailList;
import com.melvolor.models.CustomerConversationList;
import com.melvolor.models.SendChatMsg;
import com.melvolor.models.ServerOnlineStatus;
import com.melvolor.models.UserFindTagInfo;
import com.melvolor.models.UserServerLastChat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客服会话：验证当前用户是否为客服，以及获取与客服的最后一条消息（用于未读标记）；
 * 与客服的聊天（记录、发送、客服是否在线），客服的会话列表和用户信息。
 * The code names no path for the chat's own requests; the URL_ names below are ours.
 */
public class ChatManager {

    /**
     * Outcome of connect: a reply with code 0 means the user is a service account and any other
     * code means not. onError covers an empty reply or a network failure.
     */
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

    /**
     * Outcome of loadUnread; unlike ChatAuthListener, a non-zero code arrives through onError
     * carrying the server's message.
     */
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

    /**
     * Builds a new map on each call, so each request can add its own keys without leaking them
     * into another request's parameters.
     */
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
        // Same sorting as connect, except that a non-zero code is an error here and is passed on
        // with the reply's message.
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

    private static final String URL_CHAT_HISTORY = "app_server_chat_history";//与客服的聊天记录
    private static final String URL_SEND_CHAT = "app_server_send_chat";//发送一条消息
    private static final String URL_SERVER_STATUS = "app_server_status";//客服是否在线
    private static final String URL_CONVERSATION_LIST = "app_server_conversation_list";//客服的会话列表
    private static final String URL_FIND_USER = "app_server_find_user";//客服查看用户信息

    /**
     * Results of loadHistory; the list is the reply's data, passed on without any check.
     */
    public interface HistoryListener {
        void onHistoryLoaded(List<ChatDetailList.DataBean> historyChild);

        void onHistoryFailed(String failMsg);
    }

    public interface SendListener {
        /**
         * sendTime is the one given to sendMessage
         */
        void onSendSuccess(String sendTime, SendChatMsg.DataBean chatMsg);

        /**
         * sendTime comes back unchanged on failure too, letting the page mark that exact pending
         * message as failed.
         */
        void onSendFailed(String failMsg, String sendTime);
    }

    public interface OnlineStatusListener {
        void onStatusLoaded(ServerOnlineStatus.DataBean serverStatus);

        void onStatusFailed(String failMsg);
    }

    /**
     * Results of refresh go to onGetSuccess or onGetFail and results of loadMore to the onGetMore
     * pair, so the page can either replace or append its list.
     */
    public interface OnConversationListener {
        void onGetSuccess(List<CustomerConversationList.DataBean> conversationBeans);

        void onGetFail(String failMsg);

        void onGetMoreSuccess(List<CustomerConversationList.DataBean> conversationBeans);

        void onGetMoreFail(String failMsg);
    }

    public interface ChatListener {
        void onSuccess(UserFindTagInfo.DataBean dataBean);

        void onFailure(String errorMsg);
    }

    /** A reply whose code is 0, or the message of one that failed. */
    private interface Reply<T> {
        void onData(T response);

        void onFail(String failMsg);
    }

    private HistoryListener historyListener;
    private SendListener sendListener;
    private OnlineStatusListener onlineStatusListener;
    private OnConversationListener onConversationListener;
    private ChatListener chatListener;
    /**
     * Page last asked for in the conversation list; refresh resets it to 0 and loadMore moves it
     * forward before sending.
     */
    private int conversationPage = 0;

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setOnlineStatusListener(OnlineStatusListener onlineStatusListener) {
        this.onlineStatusListener = onlineStatusListener;
    }

    public void setOnConversationListener(OnConversationListener onConversationListener) {
        this.onConversationListener = onConversationListener;
    }

    public void setChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * Shared request path: it hands RequestManager the path both as is and turned into a full URL
     * by ApiRequests.buildApiUrl. A null reply becomes AppConfig.dataFailMessage, code 0 goes to
     * onData, any other code goes to onFail with the server message, and a Volley error goes to
     * onFail with ApiRequests.getErrorMessage. Each Reply therefore sees onData or onFail for a
     * request, never both.
     */
    private <T extends BaseNetModel> void request(String path, Map<String, String> map, Class<T> type, final Reply<T> reply) {
        RequestManager.getInstance().request(path, map, ApiRequests.buildApiUrl(path), type, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (response == null) {
                    reply.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    reply.onData(response);
                } else {
                    reply.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reply.onFail(ApiRequests.getErrorMessage(error));
            }
        });
    }

    /**
     * 与 userId 的聊天记录中 startDate 之前的一页
     */
    public void loadHistory(String userId, String startDate) {
        Map<String, String> map = tokenParams();
        map.put("user_id", userId);
        map.put("date", startDate);
        request(URL_CHAT_HISTORY, map, ChatDetailList.class, new Reply<ChatDetailList>() {
            @Override
            public void onData(ChatDetailList response) {
                if (historyListener != null) historyListener.onHistoryLoaded(response.getData());
            }

            @Override
            public void onFail(String failMsg) {
                if (historyListener != null) historyListener.onHistoryFailed(failMsg);
            }
        });
    }

    /**
     * contentType "0" 文字，"1" 图片地址
     */
    public void sendMessage(String userId, String content, String contentType, final String sendTime) {
        // sendTime is not sent to the server. It stays in the closure and is handed back to the
        // listener, so the caller can tell which pending message the reply belongs to.
        Map<String, String> map = tokenParams();
        map.put("user_id", userId);
        map.put("content", content);
        map.put("content_type", contentType);
        request(URL_SEND_CHAT, map, SendChatMsg.class, new Reply<SendChatMsg>() {
            @Override
            public void onData(SendChatMsg response) {
                if (sendListener != null) sendListener.onSendSuccess(sendTime, response.getData());
            }

            @Override
            public void onFail(String failMsg) {
                if (sendListener != null) sendListener.onSendFailed(failMsg, sendTime);
            }
        });
    }

    /**
     * Asks whether the service side is online, sending only the token.
     */
    public void checkServerStatus() {
        request(URL_SERVER_STATUS, tokenParams(), ServerOnlineStatus.class, new Reply<ServerOnlineStatus>() {
            @Override
            public void onData(ServerOnlineStatus response) {
                if (onlineStatusListener != null) onlineStatusListener.onStatusLoaded(response.getData());
            }

            @Override
            public void onFail(String failMsg) {
                if (onlineStatusListener != null) onlineStatusListener.onStatusFailed(failMsg);
            }
        });
    }

    /**
     * Starts the list again from page 0 and reports through the refresh callbacks.
     */
    public void refresh(RefreshRootLayout layout) {
        conversationPage = 0;
        loadConversations(true);
    }

    /**
     * The page is moved forward before the request, e.g. from 0 to 1 after a refresh, and moved
     * back in loadConversations if this load fails.
     */
    public void loadMore() {
        conversationPage++;
        loadConversations(false);
    }

    /**
     * refresh picks which pair of listener methods gets the outcome; the page sent is whatever
     * conversationPage holds when the map is built.
     */
    private void loadConversations(final boolean refresh) {
        Map<String, String> map = tokenParams();
        map.put("page", String.valueOf(conversationPage));
        request(URL_CONVERSATION_LIST, map, CustomerConversationList.class, new Reply<CustomerConversationList>() {
            @Override
            public void onData(CustomerConversationList response) {
                if (onConversationListener == null) return;
                if (refresh) {
                    onConversationListener.onGetSuccess(response.getData());
                } else {
                    onConversationListener.onGetMoreSuccess(response.getData());
                }
            }

            @Override
            public void onFail(String failMsg) {
                // A failed load-more steps the page back, so the next loadMore asks for the same
                // page again: from page 1, loading page 2 fails, the page returns to 1, and the
                // retry asks for 2. The check for > 0 keeps the page from going below zero when a
                // refresh reset it to 0 while a load-more was still out.
                if (!refresh && conversationPage > 0) {
                    conversationPage--;
                }
                if (onConversationListener == null) return;
                if (refresh) {
                    onConversationListener.onGetFail(failMsg);
                } else {
                    onConversationListener.onGetMoreFail(failMsg);
                }
            }
        });
    }

    /**
     * Looks up a user by account for the service side; the result reaches ChatListener.
     */
    public void searchUser(String account) {
        Map<String, String> map = tokenParams();
        map.put("account", account);
        request(URL_FIND_USER, map, UserFindTagInfo.class, new Reply<UserFindTagInfo>() {
            @Override
            public void onData(UserFindTagInfo response) {
                if (chatListener != null) chatListener.onSuccess(response.getData());
            }

            @Override
            public void onFail(String failMsg) {
                if (chatListener != null) chatListener.onFailure(failMsg);
            }
        });
    }
}
