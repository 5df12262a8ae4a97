package com.talvalio.book.genpulianxi.view;

/**
 * Starts the score view again once the tracks have been seeked.
 */
class DelayedProgressRunnable implements Runnable {
    final ProgressUpdateRunnable update;

    DelayedProgressRunnable(ProgressUpdateRunnable update) {
        this.update = update;
    }

    @Override
    public void run() {
        if (update.tick.bridge.layout.practiseView != null) {
            update.tick.bridge.layout.practiseView.togglePlayPause();
        }
    }
}
