/*
 * Serves conversation lists, lookups and deletes from the signed-in user's ChatServer records,
 * answering each callback on the main looper.
 */
package imserver;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Host part: the IM SDK's conversations, read from the chat server stand-in (ChatServer). */
@Implements(className = "com.tencent.imsdk.v2.V2TIMConversationManagerImpl", isInAndroidSdk = false)
public class ShadowV2TIMConversationManagerImpl {

    @Implementation
    public void setConversationListener(V2TIMConversationListener listener) {
        SdkSession.get().conversationListener = listener;
    }

    /** A page of count conversations from index nextSeq, the latest first. */
    @Implementation
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<ChatServer.Conversation> all = ChatServer.get().conversations(SdkSession.get().userId);
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        V2TIMConversationResult result = ReflectionHelpers.callConstructor(V2TIMConversationResult.class,
                ReflectionHelpers.ClassParameter.from(com.tencent.imsdk.TIMConversationSucc.class, null));
        ShadowV2TIMConversationResult shadow = Shadow.extract(result);
        for (ChatServer.Conversation held : all.subList(from, to)) shadow.conversations.add(SdkSession.conversation(held));
        shadow.nextSeq = to;
        shadow.finished = to >= all.size();
        SdkSession.post(() -> callback.onSuccess(result));
    }

    @Implementation
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        ChatServer.Conversation held = ChatServer.get().conversation(SdkSession.get().userId, conversationID, false);
        SdkSession.post(() -> {
            if (held == null) callback.onError(ChatServer.ERR_CONVERSATION_NOT_FOUND, "no conversation " + conversationID);
            else callback.onSuccess(SdkSession.conversation(held));
        });
    }

    @Implementation
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        boolean deleted = ChatServer.get().deleteConversation(SdkSession.get().userId, conversationID);
        SdkSession.post(() -> {
            if (deleted) callback.onSuccess();
            else callback.onError(ChatServer.ERR_CONVERSATION_NOT_FOUND, "no conversation " + conversationID);
        });
    }
}
