/*
 * Answers the older API's conversation calls from the ChatServer record that the manager shadow
 * puts in held.
 */
package imserver;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** Host part: a conversation of the older (TIM) API as the chat server stand-in holds it. */
@Implements(className = "com.tencent.imsdk.TIMConversation", isInAndroidSdk = false)
public class ShadowTIMConversation {

    ChatServer.Conversation held;

    @Implementation
    protected void __constructor__(TIMConversationType type, String peer) {
    }

    @Implementation
    public TIMConversationType getType() {
        return held.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C;
    }

    @Implementation
    public String getPeer() {
        return held.peer();
    }

    @Implementation
    public String getGroupName() {
        ChatServer.Group group = held.isGroup() ? ChatServer.get().group(held.peer()) : null;
        return group == null ? "" : group.name;
    }

    @Implementation
    public TIMMessage getLastMsg() {
        TIMMessage message = new TIMMessage();
        ShadowTIMMessage shadow = Shadow.extract(message);
        shadow.held = held.last();
        return message;
    }

    /** Sends the message's custom data to the user or the group through the server. */
    @Implementation
    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        ShadowTIMMessage shadow = Shadow.extract(message);
        byte[] data = null;
        String description = null;
        // Only custom elements are sent, and of several only the last one's data; the SDK's class
        // sends every element.
        for (TIMElem elem : shadow.elements) {
            if (elem instanceof TIMCustomElem) {
                data = ((TIMCustomElem) elem).getData();
                description = ((TIMCustomElem) elem).getDesc();
            }
        }
        try {
            shadow.held = ChatServer.get().send(SdkSession.get().userId, held.isGroup() ? null : held.peer(),
                    held.isGroup() ? held.peer() : null, data, description, null);
            SdkSession.post(() -> callback.onSuccess(message));
        } catch (ChatServer.Refused refused) {
            SdkSession.post(() -> callback.onError(refused.code, refused.getMessage()));
        }
    }
}
