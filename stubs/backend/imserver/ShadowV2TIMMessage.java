/*
 * Keeps a custom element and, once sent, the ChatServer record and viewing account that the
 * getters read.
 */
package imserver;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host part: a custom message the app made, and once sent, as the chat server stand-in holds it. */
@Implements(className = "com.tencent.imsdk.v2.V2TIMMessage", isInAndroidSdk = false)
public class ShadowV2TIMMessage {

    V2TIMCustomElem elem;
    private ChatServer.Message sent;
    private String account;

    void custom(byte[] data, String description, byte[] extension) {
        elem = new V2TIMCustomElem();
        elem.setData(data);
        elem.setDescription(description);
        elem.setExtension(extension);
    }

    void sent(ChatServer.Message message, String account) {
        this.sent = message;
        this.account = account;
        if (elem == null) custom(message.data, message.description, message.extension);
    }

    @Implementation
    public String getMsgID() {
        return sent == null ? "" : sent.id;
    }

    @Implementation
    public long getTimestamp() {
        return sent == null ? System.currentTimeMillis() / 1000 : sent.time;
    }

    @Implementation
    public String getSender() {
        return sent == null ? SdkSession.get().userId : sent.sender;
    }

    /** The other user of a one-to-one message. */
    @Implementation
    public String getUserID() {
        if (sent == null || sent.groupId != null) return null;
        return isSelf() ? sent.userId : sent.sender;
    }

    @Implementation
    public String getGroupID() {
        return sent == null ? null : sent.groupId;
    }

    @Implementation
    public int getStatus() {
        return sent == null ? V2TIMMessage.V2TIM_MSG_STATUS_SENDING : V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
    }

    @Implementation
    public int getElemType() {
        // Only custom elements are modeled, so any other element type the SDK has never appears.
        return elem == null ? V2TIMMessage.V2TIM_ELEM_TYPE_NONE : V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
    }

    @Implementation
    public V2TIMCustomElem getCustomElem() {
        return elem;
    }

    @Implementation
    public boolean isSelf() {
        return sent == null || sent.sender.equals(account);
    }

    @Implementation
    public long getSeq() {
        return sent == null ? 0 : sent.seq;
    }
}
