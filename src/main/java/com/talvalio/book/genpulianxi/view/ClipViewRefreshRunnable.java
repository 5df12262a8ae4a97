package com.talvalio.book.genpulianxi.view;

/**
 * Starts the score view again once the tracks have been seeked.
 */
class ClipViewRefreshRunnable implements Runnable {
    final DelayedSeekTask seekTask;

    ClipViewRefreshRunnable(DelayedSeekTask seekTask) {
        this.seekTask = seekTask;
    }

    @Override
    public void run() {
        if (seekTask.seekProgress.bridge.layout.practiseView != null) {
            seekTask.seekProgress.bridge.layout.practiseView.togglePlayPause();
        }
    }
}
