package com.dorlelor.views.view_common.audio;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 试听音频播放: the seek-bar audio player with the calls named as the music player screen uses
 * them. Until the track is marked purchased, progress and drag positions are reported so the
 * screen can end the trial.
 */
public class AudioPlayer extends com.dorlelor.views.view_common.player.AudioPlayer {

    public interface PlayerListener {
        void onPrepared();

        void onCompletion();

        void onPlayError(int what, int extra);

        /** @param curPosition 已播放的毫秒数 */
        void onProgress(int curPosition);

        /** @param playDragPosition 拖动到的毫秒数 */
        void onDrag(int playDragPosition);
    }

    private PlayerListener playerListener;
    private boolean purchased;

    public AudioPlayer(SeekBar seekBar, TextView playedText, TextView totalText) {
        super(seekBar, playedText, totalText);
    }

    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void load(String url) {
        setSource(url);
    }

    public String getDataSource() {
        return getSource();
    }

    public void play() {
        start();
    }

    /** 总时长，单位秒 */
    public int getDuration() {
        return getTotalDuration();
    }

    @Override
    protected void onReady() {
        if (playerListener != null) {
            playerListener.onPrepared();
        }
    }

    @Override
    protected void onEnded() {
        if (playerListener != null) {
            playerListener.onCompletion();
        }
    }

    @Override
    protected void onFailed(int what, int extra) {
        if (playerListener != null) {
            playerListener.onPlayError(what, extra);
        }
    }

    @Override
    protected void onProgressTick(int position) {
        if (playerListener != null && !purchased) {
            playerListener.onProgress(position);
        }
    }

    @Override
    protected void onDragged(int position) {
        if (playerListener != null && !purchased) {
            playerListener.onDrag(position);
        }
    }
}
