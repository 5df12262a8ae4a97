package imserver;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Host part: the app's device as the chat server (ChatServer) sees it, for the IM SDK's shadows. It
 * holds the signed-in user and the listeners the app set, turns the server's records into the SDK's
 * objects, and calls the app back on the main thread, as the SDK does.
 */
public final class SdkSession implements ChatServer.Device {

    private static SdkSession current = new SdkSession();

    String userId = "";
    int status = V2TIMManager.V2TIM_STATUS_LOGOUT;
    final List<V2TIMAdvancedMsgListener> messageListeners = new ArrayList<>();
    V2TIMConversationListener conversationListener;

    private SdkSession() {
    }

    static SdkSession get() {
        return current;
    }

    /** A new process: the SDK starts signed out, with no listeners. */
    public static void reset() {
        ChatServer.get().logout(current.userId);
        current = new SdkSession();
    }

    static void post(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }

    boolean signedIn() {
        return status == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    static V2TIMMessage message(ChatServer.Message sent, String account) {
        V2TIMMessage message = new V2TIMMessage();
        ShadowV2TIMMessage shadow = Shadow.extract(message);
        shadow.sent(sent, account);
        return message;
    }

    static V2TIMConversation conversation(ChatServer.Conversation held) {
        V2TIMConversation conversation = ReflectionHelpers.callConstructor(V2TIMConversation.class);
        ShadowV2TIMConversation shadow = Shadow.extract(conversation);
        shadow.held = held;
        return conversation;
    }

    @Override
    public void received(ChatServer.Message message) {
        String account = userId;
        post(() -> {
            for (V2TIMAdvancedMsgListener listener : new ArrayList<>(messageListeners)) {
                listener.onRecvNewMessage(message(message, account));
            }
        });
    }

    @Override
    public void conversationsChanged(List<ChatServer.Conversation> changed, boolean created) {
        V2TIMConversationListener listener = conversationListener;
        if (listener == null) return;
        List<V2TIMConversation> list = new ArrayList<>();
        for (ChatServer.Conversation held : changed) list.add(conversation(held));
        post(() -> {
            if (created) listener.onNewConversation(list);
            else listener.onConversationChanged(list);
        });
    }
}
