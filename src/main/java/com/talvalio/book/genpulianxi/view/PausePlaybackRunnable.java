/*
 * Runs on the layout's handler when the view reports a pause: the listener is told first, then
 * each existing track is paused and the control's play state is switched off.
 */
package com.talvalio.book.genpulianxi.view;

class PausePlaybackRunnable implements Runnable {
    final PractiseControlBridge bridge;

    PausePlaybackRunnable(PractiseControlBridge bridgeIn) {
        bridge = bridgeIn;
    }

    @Override
    public void run() {
        if (bridge.layout.listener != null) {
            bridge.layout.listener.onPause();
        }
        if (bridge.layout.mainPlayer != null) {
            bridge.layout.mainPlayer.pause();
        }
        if (bridge.layout.secondPlayer != null) {
            bridge.layout.secondPlayer.pause();
        }
        if (bridge.layout.thirdPlayer != null) {
            bridge.layout.thirdPlayer.pause();
        }
        if (bridge.layout.control != null)
            bridge.layout.control.setPlayStatus(false);
    }
}
