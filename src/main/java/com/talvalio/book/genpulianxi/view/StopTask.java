/*
 * Posted by onPausePlay. It calls the listener's onStopped first, pauses each existing track, and
 * then marks the control bar as not playing.
 */
package com.talvalio.book.genpulianxi.view;

class StopTask implements Runnable {
    final PlayerCallback bridge;

    StopTask(final PlayerCallback bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.layout.listener != null) bridge.layout.listener.onStopped();
        if (bridge.layout.mainPlayer != null) bridge.layout.mainPlayer.pause();
        if (bridge.layout.secondPlayer != null) bridge.layout.secondPlayer.pause();
        if (bridge.layout.jiepaiPlayer != null) bridge.layout.jiepaiPlayer.pause();
        if (bridge.layout.control != null) bridge.layout.control.setPlayStatus(false);
    }
}
