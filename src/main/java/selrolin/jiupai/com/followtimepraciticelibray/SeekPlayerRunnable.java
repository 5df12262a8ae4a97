/*
 * Seeks every track the layout has to the same music time and moves the control's progress bar;
 * PlaybackBridge.onSeekStart posts it. The time comes directly from the view rather than from
 * progress times duration.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

class SeekPlayerRunnable implements Runnable {
    final PlaybackBridge bridge;
    final long position;
    final float progress;

    SeekPlayerRunnable(PlaybackBridge bridge, long musicTime, float progress) {
        this.bridge = bridge;
        this.position = musicTime;
        this.progress = progress;
    }

    @Override
    public void run() {
        // A negative time is clamped, so -120 becomes 0.
        long seekTime = position;
        if (seekTime < 0) {
            seekTime = 0;
        }
        // The branches seek whichever tracks exist, in the order main, sub, third; the progress
        // bar moves only when at least one track exists.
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
