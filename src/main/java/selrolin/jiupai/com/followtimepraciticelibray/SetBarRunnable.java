/*
 * Scrolls the practice view to the given page immediately, with both extra arguments passed as 0;
 * posted by PlaybackBridge.setVolume.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

class SetBarRunnable implements Runnable {
    final PlaybackBridge bridge;
    final int pageIndex;

    SetBarRunnable(PlaybackBridge bridge, int pageIndex) {
        this.bridge = bridge;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        bridge.layout.view.scrollToPageWithDuration(pageIndex, 0, 0);
    }
}
