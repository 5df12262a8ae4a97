/*
 * First step of a repeat-loop jump: pauses the practice view, then posts the seek step behind
 * anything already queued on the handler, so the seek runs after the pause.
 */
package com.talvalio.book.genpulianxi.view;

class ProgressTickRunnable implements Runnable {
    final PractiseControlBridge bridge;
    final long time;
    final float progress;

    ProgressTickRunnable(PractiseControlBridge bridgeIn, long timeIn, float progressIn) {
        bridge = bridgeIn;
        time = timeIn;
        progress = progressIn;
    }

    @Override
    public void run() {
        if (bridge.layout.practiseView != null) {
            bridge.layout.practiseView.pausePlayback();
        }
        bridge.layout.handler.post(new ProgressUpdateRunnable(this));
    }
}
