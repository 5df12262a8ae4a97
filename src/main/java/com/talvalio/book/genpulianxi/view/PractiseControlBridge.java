package com.talvalio.book.genpulianxi.view;

import com.dorlelor.utils.log.LogUtils2;
import com.talvalio.book.genpulianxi.PlaybackController;

/**
 * Maps PlaybackController calls from the practice view onto the layout. Calls that touch players
 * or the control are posted to the layout's handler, not run in the caller, so they run one at a
 * time in posting order.
 */
class PractiseControlBridge implements PlaybackController {
    final FollowTimePractiseLayout layout;

    PractiseControlBridge(FollowTimePractiseLayout layoutIn) {
        layout = layoutIn;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return layout.practiseView != null && (layout.control.canPlay(null));
    }

    @Override
    public void play() {
        layout.handler.post(new StartPlaybackRunnable(this));
    }

    @Override
    public void pause() {
        layout.handler.post(new ResumePlaybackRunnable(this));
    }

    @Override
    public void stop() {
        layout.handler.post(new PausePlaybackRunnable(this));
    }

    @Override
    public void seekTo(float progress, long time) {

    }

    @Override
    public void setSpeed(float speed) {
        layout.handler.post(new SetProgressRunnable(this, speed));
    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public void scrollTo(float progress, long time) {
        // The duration is used only in the log line, and the seek uses the given time. For
        // example, progress 0.5 with a duration of 120000 logs seekTo60000.
        long curMusicTime = 0;
        if (layout.mainPlayer != null) {
            curMusicTime = layout.mainPlayer.getDuration();
        } else if (layout.secondPlayer != null) {
            curMusicTime = layout.secondPlayer.getDuration();

        } else if (layout.thirdPlayer != null) {
            curMusicTime = layout.thirdPlayer.getDuration();

        }
        LogUtils2.logWithTag("TAG", "seekTo" + (long) (progress * (curMusicTime)) + "durtation" + curMusicTime + "scale" + progress + "curMusicTime" + time);
        layout.handler.post(new SeekRunnable(this, time, progress));
    }

    @Override
    public void scheduleBeat(float progress, long time) {
        layout.handler.post(new ProgressTickRunnable(this, time, progress));
    }

    @Override
    public void release() {
        layout.handler.post(new ShowInitErrorRunnable(this));
    }

    @Override
    public void reset() {
        layout.handler.post(new FinishRunnable(this));
    }

    @Override
    public void setRepeatCount(int repeatCount) {
        layout.handler.post(new ChangeItemRunnable(this, repeatCount));
    }
}
