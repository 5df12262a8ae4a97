/*
 * Shows the layout's bottom control once PlaybackBridge.stop posts it; the control must be
 * non-null.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

class RefreshControlRunnable implements Runnable {
    final PlaybackBridge bridge;

    RefreshControlRunnable(PlaybackBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.layout.control.showBottomControl();
    }
}
