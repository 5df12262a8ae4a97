/*
 * Builds the older API's conversation objects over the signed-in user's ChatServer records rather
 * than a network sync.
 */
package imserver;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** Host part: the IM SDK's older (TIM) conversation list, read from the chat server stand-in (ChatServer). */
@Implements(className = "com.tencent.imsdk.TIMManager", isInAndroidSdk = false)
public class ShadowTIMManager {

    @Implementation
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (ChatServer.Conversation held : ChatServer.get().conversations(SdkSession.get().userId)) {
            TIMConversation conversation = ReflectionHelpers.callConstructor(TIMConversation.class,
                    ClassParameter.from(TIMConversationType.class, held.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C),
                    ClassParameter.from(String.class, held.peer()));
            ShadowTIMConversation shadow = Shadow.extract(conversation);
            shadow.held = held;
            list.add(conversation);
        }
        return list;
    }

    /** The user's conversation with a user or a group, as the server holds it (made when it has none). */
    @Implementation
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String id = (type == TIMConversationType.Group ? ChatServer.GROUP : ChatServer.C2C) + peer;
        TIMConversation conversation = ReflectionHelpers.callConstructor(TIMConversation.class,
                ClassParameter.from(TIMConversationType.class, type), ClassParameter.from(String.class, peer));
        ShadowTIMConversation shadow = Shadow.extract(conversation);
        shadow.held = ChatServer.get().conversation(SdkSession.get().userId, id, true);
        return conversation;
    }
}
