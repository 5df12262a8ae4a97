package imserver;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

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
}
