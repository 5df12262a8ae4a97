/*
 * Receives practice-view events and turns them into work on the layout. Most events are wrapped in
 * a task object and posted to the layout's handler, so track and bar changes run on that handler's
 * thread in arrival order. The tasks read and write the layout's package-visible fields directly.
 * bindPlayerListeners creates a new instance on each call.
 */
package com.talvalio.book.genpulianxi.view;

import com.dorlelor.utils.log.LogUtils2;
import com.talvalio.book.genpulianxi.ClipViewListener;
import selrolin.jiupai.com.followtimepraciticelibray.AudioTrackManager;

class PlayerCallback implements ClipViewListener {

    final FollowTimePractiseXXXLayout layout;

    PlayerCallback(FollowTimePractiseXXXLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean isTapDisabled() {
        // Taps are disabled when hidePopupsExcept(null) returns true; with no control they are
        // allowed.
        return layout.control != null && layout.control.hidePopupsExcept(null);
    }

    @Override
    public void onPlayComplete() {
        layout.handler.post(new CompleteTask(PlayerCallback.this));
    }

    /**
     * Sets preBeatOn. With meter on, the jiepai track is released and dropped. With pre-beat on,
     * the bar shows the AudioTrackManager volume as the beat volume, with -1 passed for the other
     * two.
     */
    public void setLooping(boolean isEnable) {
        layout.preBeatOn = isEnable;
        if (layout.meter && layout.jiepaiPlayer != null) {
            layout.jiepaiPlayer.release();
            layout.jiepaiPlayer = null;
        }
        if (layout.preBeatOn) { //开启预备拍
            float jiezouV = AudioTrackManager.getInstance().getVolume();
            LogUtils2.d("===jiezouV：" + jiezouV);
            if (layout.control != null)
                layout.control.setVolumes(jiezouV, -1, -1);
        }
    }

    @Override
    public void onSeek(float progress, long curMusicTime) {
        // Not wrapped in a task, because the layout's seekTo does its own posting.
        layout.seekTo(progress, curMusicTime);
    }

    @Override
    public void onStartPlay() {
        layout.handler.post(new PauseTask(PlayerCallback.this));
    }

    @Override
    public void onPausePlay() {

        layout.handler.post(new StopTask(PlayerCallback.this));
    }

    @Override
    public void onProgress(float speed) {

        layout.handler.post(new ProgressTask(PlayerCallback.this, speed));
    }

    @Override
    public void onRepeatStartSelected(float progress, long curMusicTime) {
        long duration = 0;
        if (layout.mainPlayer != null)
            duration = layout.mainPlayer.getDuration();
        else if (layout.secondPlayer != null)
            duration = layout.secondPlayer.getDuration();
        else if (layout.jiepaiPlayer != null)
            duration = layout.jiepaiPlayer.getDuration();
        // This product is only logged; SeekTask receives curMusicTime.
        long time = (long) (duration * progress);
        LogUtils2.e(layout.tag, "seekTo" + time + "durtation" + duration + "scale" + progress + "curMusicTime" +
                curMusicTime);
        layout.handler.post(new SeekTask(PlayerCallback.this, curMusicTime, progress));

    }

    @Override
    public void onRepeatLoop(float progress, long curMusicTime) {

        layout.handler.post(new SeekProgressRunnable(PlayerCallback.this, curMusicTime, progress));
    }

    @Override
    public void onParseFailed() {
        layout.handler.post(new ErrorTask(PlayerCallback.this));
    }

    @Override
    public void onParseSuccess() {
        layout.handler.post(new RefreshControlRunnable(PlayerCallback.this));
    }

    public boolean isReady() {
        // Always returns false.
        return false;
    }

    @Override
    public void onPageChange(int repeatCount) {
        layout.handler.post(new ResumePlayersRunnable(PlayerCallback.this, repeatCount));
    }
}
