/*
 * Stand-in for vivo push (com.vivo.push.sdk), which no registry serves, written from the app's
 * calls. The base of the app's vivo receiver. No vivo push service runs here, so no broadcast for
 * it is ever sent and onReceive has nothing to hand on.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
