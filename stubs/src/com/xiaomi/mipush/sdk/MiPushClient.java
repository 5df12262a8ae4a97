/*
 * Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), which no registry serves, written from the
 * app's calls. There is no Xiaomi push service here: registering sends nothing, so no register
 * result or message reaches the app's PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
