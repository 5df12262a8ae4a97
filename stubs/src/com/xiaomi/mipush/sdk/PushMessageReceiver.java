/*
 * Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), which no registry serves, written from the
 * app's calls. The base of the app's Xiaomi receiver. No Xiaomi push service runs here, so no
 * broadcast for it is ever sent and onReceive has nothing to hand on.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
