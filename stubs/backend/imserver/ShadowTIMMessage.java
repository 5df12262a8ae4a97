package imserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host part: a message of the older (TIM) API as the chat server stand-in holds it. */
@Implements(className = "com.tencent.imsdk.TIMMessage", isInAndroidSdk = false)
public class ShadowTIMMessage {

    ChatServer.Message held;

    /** Seconds; none for a message the server does not hold. */
    @Implementation
    public long timestamp() {
        return held == null ? 0 : held.time;
    }
}
