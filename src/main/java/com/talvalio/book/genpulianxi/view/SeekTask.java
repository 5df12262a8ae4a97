/*
 * Posted by onRepeatStartSelected. Seeks every existing track to the captured time and sets the
 * bar to the captured progress.
 */
package com.talvalio.book.genpulianxi.view;

class SeekTask implements Runnable {

    final PlayerCallback bridge;
    final long time;
    final float progress;

    SeekTask(PlayerCallback bridge, long time, float progress) {
        this.bridge = bridge;
        this.time = time;
        this.progress = progress;
    }

    @Override
    public void run() {
        long time = SeekTask.this.time;
        // A negative time is clamped, so -50 seeks to 0.
        if (time < 0) time = 0;
        // The first non-null track among main, second and jiepai picks the branch and later tracks
        // follow it; with no tracks nothing changes.
        if (bridge.layout.mainPlayer != null) {
            bridge.layout.mainPlayer.seekTo(time);
            if (bridge.layout.secondPlayer != null)
                bridge.layout.secondPlayer.seekTo(time);
            if (bridge.layout.jiepaiPlayer != null)
                bridge.layout.jiepaiPlayer.seekTo(time);
            bridge.layout.control.setMpbProgress(progress);
        } else if (bridge.layout.secondPlayer != null) {
            bridge.layout.secondPlayer.seekTo(time);
            if (bridge.layout.jiepaiPlayer != null)
                bridge.layout.jiepaiPlayer.seekTo(time);
            bridge.layout.control.setMpbProgress(progress);
        } else if (bridge.layout.jiepaiPlayer != null) {
            bridge.layout.jiepaiPlayer.seekTo(time);
            bridge.layout.control.setMpbProgress(progress);
        }
    }
}
