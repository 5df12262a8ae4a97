/*
 * Runs on the layout's handler when the practice view reports the end of playback: it stops the
 * AudioTrackManager count-in, fills the progress bar, tells the listener and pauses every track
 * that exists.
 */
package com.talvalio.book.genpulianxi.view;

import selrolin.jiupai.com.followtimepraciticelibray.AudioTrackManager;

class CompleteTask implements Runnable {

    final PlayerCallback bridge;

    CompleteTask(PlayerCallback bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        AudioTrackManager.getInstance().stopPlayback(7);
        if (bridge.layout.control != null) {
            bridge.layout.control.setMpbProgress(1f);
            bridge.layout.control.setPlayStatus(true);
        }
        if (bridge.layout.listener != null) bridge.layout.listener.onFinished();
        if (bridge.layout.mainPlayer != null) bridge.layout.mainPlayer.pause();
        if (bridge.layout.secondPlayer != null) bridge.layout.secondPlayer.pause();
        if (bridge.layout.jiepaiPlayer != null) bridge.layout.jiepaiPlayer.pause();
        // Set last, so the next onPlay starts with the count-in again.
        bridge.layout.isPreparing = true;
    }
}
