package imserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host part: a group as the chat server stand-in holds it. */
@Implements(className = "com.tencent.imsdk.v2.V2TIMGroupInfo", isInAndroidSdk = false)
public class ShadowV2TIMGroupInfo {

    ChatServer.Group held;

    @Implementation
    public String getGroupID() {
        return held.id;
    }

    @Implementation
    public String getGroupName() {
        return held.name;
    }

    @Implementation
    public String getFaceUrl() {
        return held.faceUrl;
    }
}
