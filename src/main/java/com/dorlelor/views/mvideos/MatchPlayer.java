package com.dorlelor.views.mvideos;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 作业视频、比赛视频的播放器: HWPlayer with the calls named as its screens use them, a completion
 * listener and a start that plays at once.
 */
public class MatchPlayer extends HWPlayer {

    public interface OnCompletionListener {
        /** @param isVer whether the video played in portrait */
        void onCompletion(MediaPlayer mp, boolean isVer);
    }

    public interface OnPlayerCreatedListener extends HWPlayer.OnPlayerCreatedListener {
        default void onPlayerReleased() {
        }

        @Override
        default void onReleased() {
            onPlayerReleased();
        }
    }

    /** What the match detail hears of playing: the end, an error, a retry. */
    public interface OnVideoPlayListener {
        void videoComplete(String currentPosition);

        void videoError(String msg);

        void retry();
    }

    private OnCompletionListener completionListener;
    private OnVideoPlayListener videoPlayListener;

    public MatchPlayer(Context context) {
        super(context);
    }

    public MatchPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    protected void onVideoCompletion(MediaPlayer mp) {
        if (completionListener != null) {
            completionListener.onCompletion(mp, !fullScreen);
        }
        if (videoPlayListener != null) {
            videoPlayListener.videoComplete(formatTime(mp.getCurrentPosition()));
        }
    }

    /** 竖屏播放 */
    public void setPortrait() {
        if (fullScreen) {
            exitFullScreen();
        }
    }

    /** Sets the video and plays it at once. */
    public void startPlay(String url, String title) {
        setUp(url, title);
        startVideo();
    }

    public void setVideoSource(String url, String title) {
        setUp(url, title);
    }

    /** Sets the video without a title; the time the shop's video screen passes is not used here. */
    public void prepare(String url, int timeMs) {
        setUp(url, "");
    }

    public void setTopMenuVisible(boolean visible) {
        topBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFullscreenBtnVisible(boolean visible) {
        fullScreenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnVideoPlayListener(OnVideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    @Override
    protected void showError() {
        super.showError();
        if (videoPlayListener != null) {
            videoPlayListener.videoError(videoUrl);
        }
    }

    /** Shows the frame at timeMs of the video at url on the cover. */
    public void setPreviewPosition(String url, int timeMs) {
        if (url != null && !url.isEmpty()) {
            Glide.with(getContext()).load(url).apply(RequestOptions.frameOf(timeMs * 1000L)).into(coverView);
        }
    }

    /** Stops the video and shows its cover and play button again. */
    public void stopPlay() {
        setUp(videoUrl, titleText.getText().toString());
    }
}
