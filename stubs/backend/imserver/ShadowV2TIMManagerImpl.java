package imserver;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Host part: the IM SDK's sign-in, handed on to the chat server stand-in (ChatServer); once signed in, the account's
 * conversations that the server holds are reported to the app's conversation listener, as the SDK's sync does.
 */
@Implements(className = "com.tencent.imsdk.v2.V2TIMManagerImpl", isInAndroidSdk = false)
public class ShadowV2TIMManagerImpl {

    @Implementation
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        return true;
    }

    @Implementation
    public void login(String userID, String userSig, V2TIMCallback callback) {
        SdkSession session = SdkSession.get();
        int code = ChatServer.get().login(userID, userSig, session);
        if (code == 0) {
            session.userId = userID;
            session.status = V2TIMManager.V2TIM_STATUS_LOGINED;
        }
        SdkSession.post(() -> {
            if (code == 0) callback.onSuccess();
            else callback.onError(code, "login refused");
        });
        // then the SDK syncs the account's conversations from the server: each is new to this device
        List<ChatServer.Conversation> held = ChatServer.get().conversations(userID);
        if (code == 0 && !held.isEmpty()) session.conversationsChanged(held, true);
    }

    @Implementation
    public void logout(V2TIMCallback callback) {
        SdkSession session = SdkSession.get();
        ChatServer.get().logout(session.userId);
        session.userId = "";
        session.status = V2TIMManager.V2TIM_STATUS_LOGOUT;
        if (callback != null) SdkSession.post(callback::onSuccess);
    }

    @Implementation
    public String getLoginUser() {
        return SdkSession.get().userId;
    }

    @Implementation
    public int getLoginStatus() {
        return SdkSession.get().status;
    }
}
