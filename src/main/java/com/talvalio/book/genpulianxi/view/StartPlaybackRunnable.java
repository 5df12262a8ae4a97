/*
 * Runs when the view reports play complete: switches the control to playing, tells the listener,
 * starts each existing track, then sets prepActive, so the next play tap takes the count-in branch
 * of onPlay when a count-in player exists.
 */
package com.talvalio.book.genpulianxi.view;

class StartPlaybackRunnable implements Runnable {
    final PractiseControlBridge bridge;

    StartPlaybackRunnable(PractiseControlBridge bridgeIn) {
        bridge = bridgeIn;
    }

    @Override
    public void run() {
        bridge.layout.control.setPlayStatus(true);
        if (bridge.layout.listener != null) {
            bridge.layout.listener.onStart();
        }
        if (bridge.layout.mainPlayer != null) {
            bridge.layout.mainPlayer.start();
        }
        if (bridge.layout.secondPlayer != null) {
            bridge.layout.secondPlayer.start();
        }
        if (bridge.layout.thirdPlayer != null) {
            bridge.layout.thirdPlayer.start();
        }

        bridge.layout.prepActive = true;
    }
}
