/*
 * Posted by PlayerCallback.onStartPlay. It resumes every track that exists, may stop the
 * AudioTrackManager count-in, and then sets the control bar's play status.
 */
package com.talvalio.book.genpulianxi.view;

import com.dorlelor.utils.log.LogUtils2;
import selrolin.jiupai.com.followtimepraciticelibray.AudioTrackManager;

class PauseTask implements Runnable {
    final PlayerCallback bridge;

    PauseTask(final PlayerCallback bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // Each track is null-checked because loadMusic leaves tracks with empty paths null.
        if (bridge.layout.mainPlayer != null) bridge.layout.mainPlayer.resume();
        if (bridge.layout.secondPlayer != null) bridge.layout.secondPlayer.resume();
        if (bridge.layout.jiepaiPlayer != null) bridge.layout.jiepaiPlayer.resume();
        // The count-in is paused only with pre-beat on, and only when AudioTrackManager.getInstance().isPaused(8)
        // returns false.
        if (bridge.layout.preBeatOn) {
            LogUtils2.d("点击了暂停预备拍也需要暂停:");
            if (!AudioTrackManager.getInstance().isPaused(8))
                AudioTrackManager.getInstance().stopPlayback(8);
        }
        if (bridge.layout.control != null) bridge.layout.control.setPlayStatus(true);
    }
}
