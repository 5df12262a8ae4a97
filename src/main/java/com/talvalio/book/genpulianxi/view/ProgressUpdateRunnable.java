/*
 * Second step of a repeat-loop jump: seeks every existing track to the loop time moved 70 ms
 * earlier and clamped at 0, e.g. 1000 becomes 930 and 50 becomes 0, then sets the control's
 * progress bar. The bar moves only when at least one track exists. After 100 ms the next step is
 * posted to the same handler.
 */
package com.talvalio.book.genpulianxi.view;

class ProgressUpdateRunnable implements Runnable {
    final ProgressTickRunnable tick;

    ProgressUpdateRunnable(ProgressTickRunnable t) {
        tick = t;
    }

    @Override
    public void run() {
        long timAdjusted = tick.time - 70;
        if (timAdjusted < 0) timAdjusted = 0;
        if (tick.bridge.layout.mainPlayer != null) {
            tick.bridge.layout.mainPlayer.seekTo(timAdjusted);
            if (tick.bridge.layout.secondPlayer != null) {
                tick.bridge.layout.secondPlayer.seekTo(timAdjusted);
            }
            if (tick.bridge.layout.thirdPlayer != null) {
                tick.bridge.layout.thirdPlayer.seekTo(timAdjusted);
            }
            tick.bridge.layout.control.setMpbProgress(tick.progress);
        } else if (tick.bridge.layout.secondPlayer != null) {
            tick.bridge.layout.secondPlayer.seekTo(timAdjusted);
            if (tick.bridge.layout.thirdPlayer != null) {
                tick.bridge.layout.thirdPlayer.seekTo(timAdjusted);
            }
            tick.bridge.layout.control.setMpbProgress(tick.progress);
        } else if (tick.bridge.layout.thirdPlayer != null) {
            tick.bridge.layout.thirdPlayer.seekTo(timAdjusted);
            tick.bridge.layout.control.setMpbProgress(tick.progress);
        }
        tick.bridge.layout.handler.postDelayed(new DelayedProgressRunnable(this), 100L);
    }
}
