package com.talletia.zgtclive.manager;

import android.content.Context;

/**
 * Pusher of the viewer's own camera in a room: a LivePushManager whose camera can be switched on
 * after the preview started.
 */
public class LivePusherManager extends LivePushManager {

    public LivePusherManager(Context context) {
        super(context);
    }

    /**
     * Shows the camera picture in the push view and resumes a push that was paused.
     */
    public void enableCamera() {
        if (pusher != null && videoView != null) {
            pusher.startCameraPreview(videoView);
            if (pushing) {
                pusher.resumePusher();
            }
        }
    }
}
