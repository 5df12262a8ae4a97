/*
 * Runs on the layout's handler when the view starts playing: resumes each existing track from
 * where it was paused and switches the control to playing.
 */
package com.talvalio.book.genpulianxi.view;

class ResumePlaybackRunnable implements Runnable {
    final PractiseControlBridge bridge;

    ResumePlaybackRunnable(PractiseControlBridge bridgeIn) {
        bridge = bridgeIn;
    }

    @Override
    public void run() {
        if (bridge.layout.mainPlayer != null) {
            bridge.layout.mainPlayer.resume();
        }
        if (bridge.layout.secondPlayer != null) {
            bridge.layout.secondPlayer.resume();
        }
        if (bridge.layout.thirdPlayer != null) {
            bridge.layout.thirdPlayer.resume();
        }

        if (bridge.layout.control != null)
            bridge.layout.control.setPlayStatus(true);
    }
}
