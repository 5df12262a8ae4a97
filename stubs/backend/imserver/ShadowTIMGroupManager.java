package imserver;

import com.tencent.imsdk.TIMCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: joining and leaving a group through the IM SDK's older (TIM) API, handed on to the chat
 * server stand-in (ChatServer): the signed-in user becomes a member of a group the server holds.
 */
@Implements(className = "com.tencent.imsdk.TIMGroupManager", isInAndroidSdk = false)
public class ShadowTIMGroupManager {

    @Implementation
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        change(groupId, true, callback);
    }

    @Implementation
    public void quitGroup(String groupId, TIMCallBack callback) {
        change(groupId, false, callback);
    }

    private static void change(String groupId, boolean join, TIMCallBack callback) {
        SdkSession session = SdkSession.get();
        ChatServer server = ChatServer.get();
        int code;
        synchronized (server) {
            ChatServer.Group group = server.group(groupId);
            if (!session.signedIn()) {
                code = ChatServer.ERR_NOT_LOGGED_IN;
            } else if (group == null) {
                code = ChatServer.ERR_GROUP_NOT_FOUND;
            } else if (join) {
                group.members.add(session.userId);
                code = 0;
            } else {
                code = group.members.remove(session.userId) ? 0 : ChatServer.ERR_NOT_GROUP_MEMBER;
            }
        }
        SdkSession.post(() -> {
            if (code == 0) callback.onSuccess();
            else callback.onError(code, join ? "join refused" : "quit refused");
        });
    }
}
