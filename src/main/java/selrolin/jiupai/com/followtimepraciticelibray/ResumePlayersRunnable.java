/*
 * Resumes each track the layout has and sets the control's play status to true, mirroring
 * PausePlayersRunnable; posted by PlaybackBridge.resume.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

class ResumePlayersRunnable implements Runnable {
    final PlaybackBridge bridge;

    ResumePlayersRunnable(PlaybackBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.layout.mainPlayer != null) {
            bridge.layout.mainPlayer.resume();
        }
        if (bridge.layout.subPlayer != null) {
            bridge.layout.subPlayer.resume();
        }
        if (bridge.layout.thirdPlayer != null) {
            bridge.layout.thirdPlayer.resume();
        }
        if (bridge.layout.control != null) {
            bridge.layout.control.setPlayStatus(true);
        }
    }
}
