/*
 * Answers from the ChatServer record in held.
 */
package imserver;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host part: a conversation as the chat server stand-in holds it for the signed-in account. */
@Implements(className = "com.tencent.imsdk.v2.V2TIMConversation", isInAndroidSdk = false)
public class ShadowV2TIMConversation {

    ChatServer.Conversation held;

    @Implementation
    public String getConversationID() {
        return held.id;
    }

    @Implementation
    public int getType() {
        return held.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
    }

    @Implementation
    public String getUserID() {
        return held.isGroup() ? null : held.peer();
    }

    @Implementation
    public String getGroupID() {
        return held.isGroup() ? held.peer() : null;
    }

    @Implementation
    public String getShowName() {
        ChatServer.Group group = held.isGroup() ? ChatServer.get().group(held.peer()) : null;
        // A one-to-one conversation shows the bare user id and no face URL, where the SDK uses the
        // user's profile.
        return group != null ? group.name : held.peer();
    }

    @Implementation
    public String getFaceUrl() {
        ChatServer.Group group = held.isGroup() ? ChatServer.get().group(held.peer()) : null;
        return group != null ? group.faceUrl : "";
    }

    @Implementation
    public int getUnreadCount() {
        return held.unread;
    }

    @Implementation
    public V2TIMMessage getLastMessage() {
        ChatServer.Message last = held.last();
        return last == null ? null : SdkSession.message(last, held.owner);
    }
}
