/*
 * Performs the seek at the end of a drag: it clamps the music time at 0, seeks every track that
 * exists in the order main, sub, third, and updates the progress bar only when at least one track
 * is present. It then schedules a view toggle. Seek time and progress are read from the
 * SeekProgressRunnable that posted it.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

class SeekProgressPostRunnable implements Runnable {
    final SeekProgressRunnable progressRunnable;

    SeekProgressPostRunnable(SeekProgressRunnable progressRunnable) {
        this.progressRunnable = progressRunnable;
    }

    @Override
    public void run() {
        long seekTime = progressRunnable.position;
        if (seekTime < 0) {
            seekTime = 0;
        }
        if (progressRunnable.bridge.layout.mainPlayer != null) {
            progressRunnable.bridge.layout.mainPlayer.seekTo(seekTime);
            if (progressRunnable.bridge.layout.subPlayer != null) {
                progressRunnable.bridge.layout.subPlayer.seekTo(seekTime);
            }
            if (progressRunnable.bridge.layout.thirdPlayer != null) {
                progressRunnable.bridge.layout.thirdPlayer.seekTo(seekTime);
            }
            progressRunnable.bridge.layout.control.setMpbProgress(progressRunnable.progress);
        } else {
            if (progressRunnable.bridge.layout.subPlayer != null) {
                progressRunnable.bridge.layout.subPlayer.seekTo(seekTime);
                if (progressRunnable.bridge.layout.thirdPlayer != null) {
                    progressRunnable.bridge.layout.thirdPlayer.seekTo(seekTime);
                }
                progressRunnable.bridge.layout.control.setMpbProgress(progressRunnable.progress);
            } else {
                if (progressRunnable.bridge.layout.thirdPlayer != null) {
                    progressRunnable.bridge.layout.thirdPlayer.seekTo(seekTime);
                    progressRunnable.bridge.layout.control.setMpbProgress(progressRunnable.progress);
                }
            }
        }
        // The toggle is delayed 300 ms, after the seeks were issued above, and runs even when
        // there are no tracks.
        progressRunnable.bridge.layout.handler.postDelayed(new ClipViewRefreshRunnable(this), 300);
    }
}
