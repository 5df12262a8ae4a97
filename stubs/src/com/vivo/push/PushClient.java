/*
 * Stand-in for vivo push (com.vivo.push), which no registry serves, written from the app's calls.
 * There is no vivo push service here: turning push on always reports a failure state, and there
 * is no registration id.
 */
package com.vivo.push;

import android.content.Context;

public class PushClient {

    /** The state reported when push is turned on: no vivo push service here. */
    private static final int STATE_NOT_AVAILABLE = -1;

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return new PushClient();
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_AVAILABLE);
    }

    public String getRegId() {
        return null;
    }
}
