/*
 * Seeks every existing track to the time held by a SeekProgressRunnable and updates the bar to its
 * progress. It then queues a ClipViewRefreshRunnable on the layout's handler.
 */
package com.talvalio.book.genpulianxi.view;

class DelayedSeekTask implements Runnable {
    final SeekProgressRunnable seekProgress;

    DelayedSeekTask(SeekProgressRunnable seekProgressRunnable) {
        seekProgress = seekProgressRunnable;
    }

    @Override
    public void run() {

        // Time and progress are read from seekProgress when this task runs, not when it is built.
        // A negative time is clamped, so -120 seeks to 0.
        long time = seekProgress.time;
        if (time < 0) time = 0;
        // The first non-null track, in the order main, second, jiepai, picks the branch and the
        // later tracks follow it. The bar is set only when at least one track exists.
        if (seekProgress.bridge.layout.mainPlayer != null) {
            seekProgress.bridge.layout.mainPlayer.seekTo(time);
            if (seekProgress.bridge.layout.secondPlayer != null)
                seekProgress.bridge.layout.secondPlayer.seekTo(time);
            if (seekProgress.bridge.layout.jiepaiPlayer != null)
                seekProgress.bridge.layout.jiepaiPlayer.seekTo(time);
            seekProgress.bridge.layout.control.setMpbProgress(seekProgress.progress);
        } else if (seekProgress.bridge.layout.secondPlayer != null) {
            seekProgress.bridge.layout.secondPlayer.seekTo(time);
            if (seekProgress.bridge.layout.jiepaiPlayer != null) {
                seekProgress.bridge.layout.jiepaiPlayer.seekTo(time);
            }
            seekProgress.bridge.layout.control.setMpbProgress(seekProgress.progress);
        } else if (seekProgress.bridge.layout.jiepaiPlayer != null) {
            seekProgress.bridge.layout.jiepaiPlayer.seekTo(time);
            seekProgress.bridge.layout.control.setMpbProgress(seekProgress.progress);
        }
        // The delay is zero, so the refresh runs after this task and after any messages already
        // queued.
        seekProgress.bridge.layout.handler.postDelayed(new ClipViewRefreshRunnable(DelayedSeekTask.this), 0);
    }
}
