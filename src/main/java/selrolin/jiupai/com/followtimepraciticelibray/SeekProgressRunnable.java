/*
 * Begins the end-of-seek chain: it stops the view's outside playback when that is paused, then
 * posts the actual seek as a new message so that it runs after messages already queued.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

class SeekProgressRunnable implements Runnable {
    final PlaybackBridge bridge;
    final long position;
    final float progress;

    SeekProgressRunnable(PlaybackBridge bridge, long curMusicTime, float progress) {
        this.bridge = bridge;
        this.position = curMusicTime;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (bridge.layout.view != null) {
            bridge.layout.view.stopOutPlayIfPaused();
        }
        bridge.layout.handler.post(new SeekProgressPostRunnable(this));
    }
}
