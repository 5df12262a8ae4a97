/*
 * Stand-in for Tencent TRTC (com.tencent.trtc), which no registry serves, written from the app's
 * calls. There is no real-time room here, so no remote user's video is shown and stopping it has
 * nothing to do.
 */
package com.tencent.trtc;

public class TRTCCloud {

    public void stopRemoteView(String userId) {
    }
}
