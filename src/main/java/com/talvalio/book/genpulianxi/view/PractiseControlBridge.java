/*
 * Connects the practice view to the layout: each ClipViewListener callback that changes playback
 * becomes a small runnable holding this bridge, and that runnable reads the layout's players,
 * control and listener only when it runs. isReady, onSeek and setLooping do nothing.
 */
package com.talvalio.book.genpulianxi.view;

import com.dorlelor.utils.log.LogUtils2;
import com.talvalio.book.genpulianxi.ClipViewListener;

/**
 * Maps ClipViewListener calls from the practice view onto the layout. Calls that touch players
 * or the control are posted to the layout's handler, not run in the caller, so they run one at a
 * time in posting order.
 */
class PractiseControlBridge implements ClipViewListener {
    final FollowTimePractiseLayout layout;

    PractiseControlBridge(FollowTimePractiseLayout layoutIn) {
        layout = layoutIn;
    }

    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isTapDisabled() {
        // Taps count as disabled only when the view exists and the control's
        // hidePopupsExcept(null) returns true.
        return layout.practiseView != null && (layout.control.hidePopupsExcept(null));
    }

    @Override
    public void onPlayComplete() {
        // Playing through to the end starts every track again from the handler.
        layout.handler.post(new StartPlaybackRunnable(this));
    }

    @Override
    public void onStartPlay() {
        layout.handler.post(new ResumePlaybackRunnable(this));
    }

    @Override
    public void onPausePlay() {
        layout.handler.post(new PausePlaybackRunnable(this));
    }

    @Override
    public void onSeek(float progress, long time) {

    }

    @Override
    public void onProgress(float speed) {
        layout.handler.post(new SetProgressRunnable(this, speed));
    }

    public void setLooping(boolean looping) {

    }

    @Override
    public void onRepeatStartSelected(float progress, long time) {
        // The duration comes from the first present track and feeds only the log line; e.g.
        // progress 0.5 with a 200000 ms track logs 100000, while the seek itself uses time.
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
    public void onRepeatLoop(float progress, long time) {
        // A repeat loop pauses the view and then seeks the tracks, in two posted steps.
        layout.handler.post(new ProgressTickRunnable(this, time, progress));
    }

    @Override
    public void onParseFailed() {
        layout.handler.post(new ShowInitErrorRunnable(this));
    }

    @Override
    public void onParseSuccess() {
        layout.handler.post(new FinishRunnable(this));
    }

    @Override
    public void onPageChange(int repeatCount) {
        layout.handler.post(new ChangeItemRunnable(this, repeatCount));
    }
}
