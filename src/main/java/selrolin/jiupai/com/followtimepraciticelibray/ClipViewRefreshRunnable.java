/*
 * Runs after a seek has been applied, reaching back through the seek chain to the layout and
 * toggling the practice view's playback if the view exists.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

class ClipViewRefreshRunnable implements Runnable {
    final SeekProgressPostRunnable postRunnable;

    ClipViewRefreshRunnable(SeekProgressPostRunnable postRunnable) {
        this.postRunnable = postRunnable;
    }

    @Override
    public void run() {
        if (postRunnable.progressRunnable.bridge.layout.view != null) {
            postRunnable.progressRunnable.bridge.layout.view.togglePlay();
        }
    }
}
