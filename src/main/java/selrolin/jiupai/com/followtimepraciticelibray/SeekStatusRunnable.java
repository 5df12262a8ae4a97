/*
 * Seeks every track the layout has to the view's music time, clamped at 0, and moves the progress
 * bar; PlaybackBridge.seekTo posts it.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

class SeekStatusRunnable implements Runnable {
    final PlaybackBridge bridge;
    final long position;
    final float progress;

    SeekStatusRunnable(PlaybackBridge bridge, long musicTime, float progress) {
        this.bridge = bridge;
        this.position = musicTime;
        this.progress = progress;
    }

    @Override
    public void run() {
        long seekTime = position;
        if (seekTime < 0) {
            seekTime = 0;
        }
        // When a MusicPlayer count-in exists, the seek schedules a fresh count-in, so the next
        // onStart plays it before resuming.
        if (!bridge.layout.scoreStarted && bridge.layout.scorePlayer != null) {
            bridge.layout.scoreStarted = true;
        }
        if (bridge.layout.mainPlayer != null) {
            bridge.layout.mainPlayer.seekTo(seekTime);
            if (bridge.layout.subPlayer != null) {
                bridge.layout.subPlayer.seekTo(seekTime);
            }
            if (bridge.layout.thirdPlayer != null) {
                bridge.layout.thirdPlayer.seekTo(seekTime);
            }
            bridge.layout.control.setMpbProgress(progress);
        } else {
            if (bridge.layout.subPlayer != null) {
                bridge.layout.subPlayer.seekTo(seekTime);
                if (bridge.layout.thirdPlayer != null) {
                    bridge.layout.thirdPlayer.seekTo(seekTime);
                }
                bridge.layout.control.setMpbProgress(progress);
            } else {
                if (bridge.layout.thirdPlayer != null) {
                    bridge.layout.thirdPlayer.seekTo(seekTime);
                    bridge.layout.control.setMpbProgress(progress);
                }
            }
        }
    }
}
