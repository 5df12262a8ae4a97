package com.talvalio.book.genpulianxi.view;

/**
 * The cursor went back to the start of the A-B loop: the view stops, and DelayedSeekTask then
 * seeks the tracks and starts the view again.
 */
class SeekProgressRunnable implements Runnable {
    final PlayerCallback bridge;
    final long time;
    final float progress;

    SeekProgressRunnable(PlayerCallback bridge, long time, float progress) {
        this.bridge = bridge;
        this.time = time;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (bridge.layout.practiseView != null) {
            bridge.layout.practiseView.pausePlayback();
        }
        bridge.layout.handler.post(new DelayedSeekTask(this));
    }
}
