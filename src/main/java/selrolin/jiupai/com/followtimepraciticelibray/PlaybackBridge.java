/*
 * Adapts the practice view's playback requests to the layout's players, and bindListeners installs
 * it as the view's clip-view listener. Every method except isReady and isPaused posts a runnable
 * to the layout's handler, so player and control calls run on that handler's thread in the order
 * they were posted. The seek methods pass the view's music time through to the runnables, which
 * seek every track to it.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import com.zalrabex.bl.log.Logger;

class PlaybackBridge implements PlaybackControl {
    final FollowTimePractiseXXXLayout layout;

    PlaybackBridge(FollowTimePractiseXXXLayout layout) {
        this.layout = layout;
    }

    /**
     * Ready only when the control exists and dismissOtherPanels returns true for a null argument.
     */
    @Override
    public boolean isReady() {
        return layout.control != null
                && layout.control.dismissOtherPanels(null);
    }

    @Override
    public void start() {
        layout.handler.post(new StartPlayersRunnable(this));
    }

    /**
     * The duration comes from the first track present, in the order main, sub, third, and the
     * derived position is only logged. For example, a duration of 200000 at progress 0.25 logs
     * 50000, while the posted runnable seeks to curMusicTime.
     */
    @Override
    public void seekTo(float progress, long curMusicTime) {
        long duration = 0;
        if (layout.mainPlayer != null) {
            duration = layout.mainPlayer.getDuration();
        } else if (layout.subPlayer != null) {
            duration = layout.subPlayer.getDuration();
        } else if (layout.thirdPlayer != null) {
            duration = layout.thirdPlayer.getDuration();
        }
        long position = (long) (duration * progress);
        Logger.e(layout.tag, "seekTo" + position + "durtation" + duration + "scale" + progress + "curMusicTime" + curMusicTime);
        layout.handler.post(new SeekStatusRunnable(this, curMusicTime, progress));
    }

    @Override
    public void pause() {
        layout.handler.post(new PausePlayersRunnable(this));
    }

    @Override
    public void resume() {
        layout.handler.post(new ResumePlayersRunnable(this));
    }

    @Override
    public void setSpeed(float speed) {
        layout.handler.post(new SetProgressRunnable(this, speed));
    }

    /**
     * Works like seekTo but posts SeekPlayerRunnable, which does not schedule a count-in.
     */
    @Override
    public void onSeekStart(float progress, long curMusicTime) {

        long duration = 0;
        if (layout.mainPlayer != null) {
            duration = layout.mainPlayer.getDuration();
        } else if (layout.subPlayer != null) {
            duration = layout.subPlayer.getDuration();
        } else if (layout.thirdPlayer != null) {
            duration = layout.thirdPlayer.getDuration();
        }
        long position = (long) (duration * progress);
        Logger.e(layout.tag, "seekTo" + position + "durtation" + duration + "scale" + progress + "curMusicTime" + curMusicTime);
        layout.handler.post(new SeekPlayerRunnable(this, curMusicTime, progress));
    }

    /**
     * Starts a chain: SeekProgressRunnable, then SeekProgressPostRunnable, then a
     * ClipViewRefreshRunnable 300 ms later.
     */
    @Override
    public void onSeekEnd(float progress, long curMusicTime) {
        layout.handler.post(new SeekProgressRunnable(this, curMusicTime, progress));
    }

    @Override
    public void stop() {
        layout.handler.post(new RefreshControlRunnable(this));
    }

    @Override
    public void release() {
        layout.handler.post(new InitErrorRunnable(this));
    }

    /**
     * The argument is a page index that the view scrolls to at once.
     */
    @Override
    public void setVolume(int pageIndex) {
        layout.handler.post(new SetBarRunnable(this, pageIndex));
    }

    /**
     * Always false, whatever the players' state.
     */
    @Override
    public boolean isPaused() {
        return false;
    }
}
