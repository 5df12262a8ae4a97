/*
 * Seeks every existing track to the chosen repeat start, moved 70 ms earlier and clamped at 0,
 * e.g. 1000 becomes 930 and 30 becomes 0, then moves the control's progress bar to progress. The
 * branch depends only on which tracks exist; with none, nothing moves, not even the bar.
 */
package com.talvalio.book.genpulianxi.view;

class SeekRunnable implements Runnable {
    final PractiseControlBridge bridge;
    final long time;
    final float progress;

    SeekRunnable(PractiseControlBridge bridgeIn, long timeIn, float progressIn) {
        bridge = bridgeIn;
        time = timeIn;
        progress = progressIn;
    }

    @Override
    public void run() {
        long seekTime = time - 70;
        if (seekTime < 0) {
            seekTime = 0;
        }
        if (bridge.layout.mainPlayer != null) {
            bridge.layout.mainPlayer.seekTo(seekTime);
            if (bridge.layout.secondPlayer != null) {
                bridge.layout.secondPlayer.seekTo(seekTime);
            }
            if (bridge.layout.thirdPlayer != null) {
                bridge.layout.thirdPlayer.seekTo(seekTime);
            }
            bridge.layout.control.setMpbProgress(progress);

        } else if (bridge.layout.secondPlayer != null) {
            bridge.layout.secondPlayer.seekTo(seekTime);
            if (bridge.layout.thirdPlayer != null) {
                bridge.layout.thirdPlayer.seekTo(seekTime);
            }
            bridge.layout.control.setMpbProgress(progress);
        } else if (bridge.layout.thirdPlayer != null) {
            bridge.layout.thirdPlayer.seekTo(seekTime);
            bridge.layout.control.setMpbProgress(progress);
        }
    }
}
