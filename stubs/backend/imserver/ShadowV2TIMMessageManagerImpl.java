/*
 * Creates custom messages, sends them through ChatServer and reads history and read marks from it
 * for the signed-in user, posting callbacks to the main looper.
 */
package imserver;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/** Host part: the IM SDK's messages, sent to and read from the chat server stand-in (ChatServer). */
@Implements(className = "com.tencent.imsdk.v2.V2TIMMessageManagerImpl", isInAndroidSdk = false)
public class ShadowV2TIMMessageManagerImpl {

    @Implementation
    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !SdkSession.get().messageListeners.contains(listener)) SdkSession.get().messageListeners.add(listener);
    }

    @Implementation
    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        SdkSession.get().messageListeners.remove(listener);
    }

    @Implementation
    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    @Implementation
    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage message = new V2TIMMessage();
        ShadowV2TIMMessage shadow = Shadow.extract(message);
        shadow.custom(data, description, extension);
        return message;
    }

    @Implementation
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // Priority, the online-only flag and offline push info are ignored here.
        SdkSession session = SdkSession.get();
        ShadowV2TIMMessage shadow = Shadow.extract(message);
        if (!session.signedIn()) {
            SdkSession.post(() -> callback.onError(ChatServer.ERR_NOT_LOGGED_IN, "not logged in"));
            return null;
        }
        try {
            ChatServer.Message sent = ChatServer.get().send(session.userId, receiver, groupID,
                    shadow.elem.getData(), shadow.elem.getDescription(), shadow.elem.getExtension());
            shadow.sent(sent, session.userId);
            if (callback != null) SdkSession.post(() -> callback.onSuccess(message));
            return sent.id;
        } catch (ChatServer.Refused refused) {
            if (callback != null) SdkSession.post(() -> callback.onError(refused.code, refused.getMessage()));
            return null;
        }
    }

    @Implementation
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        SdkSession session = SdkSession.get();
        // Only the group or user id, count and last message of the option are read; its other
        // fields, such as the pull type, are ignored.
        String conversationId = option.getGroupID() != null && !option.getGroupID().isEmpty()
                ? ChatServer.GROUP + option.getGroupID() : ChatServer.C2C + option.getUserID();
        String before = option.getLastMsg() == null ? null : option.getLastMsg().getMsgID();
        List<V2TIMMessage> page = new ArrayList<>();
        for (ChatServer.Message held : ChatServer.get().history(session.userId, conversationId, option.getCount(), before)) {
            page.add(SdkSession.message(held, session.userId));
        }
        SdkSession.post(() -> callback.onSuccess(page));
    }

    @Implementation
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead(ChatServer.C2C + userID, callback);
    }

    @Implementation
    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead(ChatServer.GROUP + groupID, callback);
    }

    private static void markRead(String conversationId, V2TIMCallback callback) {
        ChatServer.get().markRead(SdkSession.get().userId, conversationId);
        if (callback != null) SdkSession.post(callback::onSuccess);
    }
}
