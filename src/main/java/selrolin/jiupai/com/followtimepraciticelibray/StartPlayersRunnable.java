/*
 * Marks the control as playing, starts each track that exists, and sets scoreStarted so that a
 * later onStart plays the count-in again; PlaybackBridge.start posts it.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

class StartPlayersRunnable implements Runnable {
    final PlaybackBridge bridge;

    StartPlayersRunnable(PlaybackBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.layout.control.setPlayStatus(true);
        if (bridge.layout.mainPlayer != null) {
            bridge.layout.mainPlayer.start();
        }
        if (bridge.layout.subPlayer != null) {
            bridge.layout.subPlayer.start();
        }
        if (bridge.layout.thirdPlayer != null) {
            bridge.layout.thirdPlayer.start();
        }
        bridge.layout.scoreStarted = true;
    }
}
