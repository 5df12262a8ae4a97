/*
 * Moves the control's progress bar to the given value when the control exists; posted by
 * PlaybackBridge.setSpeed, whose speed argument arrives here as progress.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

class SetProgressRunnable implements Runnable {
    final PlaybackBridge bridge;
    final float progress;

    SetProgressRunnable(PlaybackBridge bridge, float progress) {
        this.bridge = bridge;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (bridge.layout.control != null) {
            bridge.layout.control.setMpbProgress(progress);
        }
    }
}
