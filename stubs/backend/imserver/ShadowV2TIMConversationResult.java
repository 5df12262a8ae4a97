/*
 * A page the manager shadow fills in, ignoring the result the constructor gets.
 */
package imserver;

import com.tencent.imsdk.TIMConversationSucc;
import com.tencent.imsdk.v2.V2TIMConversation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Host part: a page of conversations that the chat server stand-in answered. */
@Implements(className = "com.tencent.imsdk.v2.V2TIMConversationResult", isInAndroidSdk = false)
public class ShadowV2TIMConversationResult {

    final List<V2TIMConversation> conversations = new ArrayList<>();
    long nextSeq;
    boolean finished;

    @Implementation
    protected void __constructor__(TIMConversationSucc succ) {
    }

    @Implementation
    public long getNextSeq() {
        return nextSeq;
    }

    @Implementation
    public boolean isFinished() {
        return finished;
    }

    @Implementation
    public List<V2TIMConversation> getConversationList() {
        return conversations;
    }
}
