package com.dorlelor.views.view_common;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.dorlelor.views.mvideos.HWPlayer;

/**
 * 剪辑页的视频播放器: the HWPlayer that can keep playback inside a range of the video, shows the
 * video's first frame as its cover and reports its progress and duration to the cut timeline.
 */
public class MCutViderPlayer extends HWPlayer {

    public interface OnCompletionListener {
        /** @param isAd whether the finished video was played as an advertisement / intro */
        void onCompletion(MediaPlayer player, boolean isAd);
    }

    public interface SeekBackListener {
        /** Played and total ms, every half second while playing. */
        default void onSeek(int position, int duration) {
        }

        /** The video's total ms, once it is ready. */
        default void onMinWidth(int duration) {
        }

        /** The seek bar was let go at endPosition ms. */
        default void onSeekFinished(int endPosition) {
        }

        /** What lordano's VideoCourseActivity also hears: the arrows, the course list, back, progress. */
        default void onShowArrows() {
        }

        default void onHideArrows() {
        }

        default void onItemChanged(int curIndex) {
        }

        default void onShowCourseList() {
        }

        default void onBack() {
        }

        default void onProgress(int playTime, int totalTime) {
        }
    }

    public interface OnPlayerCreatedListener extends HWPlayer.OnPlayerCreatedListener {
    }

    private int rangeStart = -1;
    private int rangeEnd = -1;
    private boolean isAd;
    private OnCompletionListener completionListener;
    private SeekBackListener seekBackListener;

    public MCutViderPlayer(Context context) {
        super(context);
    }

    public MCutViderPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onVideoPrepared(MediaPlayer mp) {
        if (seekBackListener != null) {
            seekBackListener.onMinWidth(mp.getDuration());
        }
        if (rangeStart > 0) {
            videoView.seekTo(rangeStart);
        }
        super.onVideoPrepared(mp);
    }

    @Override
    protected void onVideoCompletion(MediaPlayer mp) {
        if (rangeEnd > 0) {
            startVideoAt(Math.max(rangeStart, 0));
            return;
        }
        if (completionListener != null) {
            completionListener.onCompletion(mp, isAd);
        }
    }

    @Override
    protected void onProgressTick(int positionMs, int durationMs) {
        if (rangeEnd > 0 && positionMs >= rangeEnd) {
            videoView.seekTo(Math.max(rangeStart, 0));
            positionMs = Math.max(rangeStart, 0);
        }
        if (seekBackListener != null) {
            seekBackListener.onSeek(positionMs, durationMs);
        }
    }

    @Override
    protected void onUserSeek(int positionMs, int durationMs) {
        if (seekBackListener != null) {
            seekBackListener.onSeekFinished(positionMs);
        }
    }

    /**
     * Keeps playback between start and end (ms), going back to start at the end.
     */
    public void setPlayRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        if (prepared) {
            videoView.seekTo(start);
        }
    }

    /** Shows the first frame of the video at path as the cover. */
    public void setFirstVedioImg(String path) {
        if (!TextUtils.isEmpty(path)) {
            Glide.with(getContext()).load(path).into(coverView);
        }
    }

    public void startPlay(String url, String title, boolean isAd) {
        setUp(url, title);
        this.isAd = isAd;
        startVideo();
    }

    public void playUrl(String url, String title, boolean isAd) {
        startPlay(url, title, isAd);
    }

    /** Plays url from positionMs. */
    public void playUrlFrom(String url, String title, int positionMs) {
        setUp(url, title);
        this.isAd = false;
        startVideoAt(positionMs);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setSeekBackListener(SeekBackListener listener) {
        this.seekBackListener = listener;
    }

    private boolean localSource;

    /** Whether the video plays from a file on this device (true) or streams (false). */
    public void setLocalSource(boolean localSource) {
        this.localSource = localSource;
    }
}
