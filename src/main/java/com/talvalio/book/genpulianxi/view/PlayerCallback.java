package com.talvalio.book.genpulianxi.view;

import com.dorlelor.utils.log.LogUtils2;
import com.talvalio.book.genpulianxi.PlaybackController;
import com.talvalio.book.genpulianxi.player.PractiseManager;

/**
 * Routes view callbacks to the layout. Most actions are posted to the layout's handler, so they
 * run on its thread in posting order. isPlaying, isReady and setLooping run on the caller's
 * thread.
 */
class PlayerCallback implements PlaybackController {

    final FollowTimePractiseXXXLayout layout;

    PlayerCallback(FollowTimePractiseXXXLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean isPlaying() {
        return layout.practiseView != null && layout.control.g(null);
    }

    @Override
    public void play() {
        layout.handler.post(new CompleteTask(PlayerCallback.this));
    }

    @Override
    public void setLooping(boolean isEnable) {
        layout.preBeatOn = isEnable;
        // In meter mode, every call releases and drops the jiepai track, whether looping is being
        // turned on or off.
        if (layout.meter && layout.jiepaiPlayer != null) {
            layout.jiepaiPlayer.L();
            layout.jiepaiPlayer = null;
        }
        if (layout.preBeatOn) { //开启预备拍
            float jiezouV = PractiseManager.j().m();
            LogUtils2.d("===jiezouV：" + jiezouV);
            if (layout.control != null)
                layout.control.m(jiezouV, -1, -1);
        }
    }

    @Override
    public void seekTo(float progress, long curMusicTime) {
        layout.seekTo(progress, curMusicTime);
    }

    @Override
    public void pause() {
        layout.handler.post(new PauseTask(PlayerCallback.this));
    }

    @Override
    public void stop() {

        layout.handler.post(new StopTask(PlayerCallback.this));
    }

    @Override
    public void setSpeed(float speed) {

        layout.handler.post(new ProgressTask(PlayerCallback.this, speed));
    }

    @Override
    public void scrollTo(float progress, long curMusicTime) {
        long duration = 0;
        if (layout.mainPlayer != null)
            duration = layout.mainPlayer.S();
        else if (layout.secondPlayer != null)
            duration = layout.secondPlayer.S();
        else if (layout.jiepaiPlayer != null)
            duration = layout.jiepaiPlayer.S();
        // time is only logged. SeekTask seeks to curMusicTime.
        long time = (long) (duration * progress);
        LogUtils2.e(layout.tag, "seekTo" + time + "durtation" + duration + "scale" + progress + "curMusicTime" +
                curMusicTime);
        layout.handler.post(new SeekTask(PlayerCallback.this, curMusicTime, progress));

    }

    @Override
    public void scheduleBeat(float progress, long curMusicTime) {

        layout.handler.post(new SeekProgressRunnable(PlayerCallback.this, curMusicTime, progress));
    }

    @Override
    public void release() {
        layout.handler.post(new ErrorTask(PlayerCallback.this));
    }

    @Override
    public void reset() {
        layout.handler.post(new RefreshControlRunnable(PlayerCallback.this));
    }

    @Override
    public boolean isReady() {
        // Always false.
        return false;
    }

    @Override
    public void setRepeatCount(int repeatCount) {
        layout.handler.post(new ResumePlayersRunnable(PlayerCallback.this, repeatCount));
    }
}
