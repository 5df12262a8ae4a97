/*
 * Pauses each track the layout has and sets the control's play status to false;
 * PlaybackBridge.pause posts it so that this runs on the layout's handler thread.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

class PausePlayersRunnable implements Runnable {
    final PlaybackBridge bridge;

    PausePlayersRunnable(PlaybackBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.layout.mainPlayer != null) {
            bridge.layout.mainPlayer.pause();
        }
        if (bridge.layout.subPlayer != null) {
            bridge.layout.subPlayer.pause();
        }
        if (bridge.layout.thirdPlayer != null) {
            bridge.layout.thirdPlayer.pause();
        }
        if (bridge.layout.control != null) {
            bridge.layout.control.setPlayStatus(false);
        }
    }
}
