/*
 * Adds two optional listener kinds to VideoView playback. CommonVideoPlayerListener gets state
 * codes, progress and event names, while VideoPlayerListener gets the current path. After
 * setVideoPath, the prepared callback applies looping and starts play when autoPlay is set. start
 * and resume post progressTask, which every 500 ms reports the position and, when a play range is
 * set, jumps back to the range start. pause, completion, error and release all remove that task.
 */
package com.dorlelor.views.mvideos;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频播放: a VideoView that can start by itself, loop, keep to a time range, and report its
 * state and progress to either listener form.
 */
public class CommonVideoPlayer extends VideoView {

    public static final int STATE_PREPARED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_STOPPED = 5;

    private static final long PROGRESS_INTERVAL = 500L;

    private boolean autoPlay;
    private boolean looping;
    /**
     * When false, start and resume post no progress task, and completion does not jump back into
     * the play range, so the range end is not kept.
     */
    private boolean doTimeTask = true;
    /**
     * -1 means no range; progressTask and completion act only on a range whose end is above zero.
     */
    private long rangeStart = -1;
    private long rangeEnd = -1;
    private String path = "";
    private CommonVideoPlayerListener playerListener;
    private VideoPlayerListener videoListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Ends the cycle once playback is paused or has ended; start or resume posts the task
            // again.
            if (!isPlaying()) {
                return;
            }
            long position = getCurrentPosition();
            // For example, with a range of 2000 to 5000 ms, a position of 5020 seeks back to 2000
            // and reports 2000 as the position.
            if (rangeEnd > 0 && position >= rangeEnd) {
                seekTo((int) rangeStart);
                position = rangeStart;
            }
            if (playerListener != null) {
                playerListener.onProgress(position, getDuration());
            }
            if (doTimeTask) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public CommonVideoPlayer(Context context) {
        // Used from code, with no auto play and no looping.
        this(context, false, false);
    }

    public CommonVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * @param autoPlay starts each video once it is prepared
     * @param looping  plays it again from the start when it ends
     */
    public CommonVideoPlayer(Context context, boolean autoPlay, boolean looping) {
        super(context);
        this.autoPlay = autoPlay;
        this.looping = looping;
        init();
    }

    private void init() {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is applied at prepare time, once the player for the current path exists.
                mp.setLooping(looping);
                state(STATE_PREPARED);
                if (playerListener != null) {
                    playerListener.onPrepared("onPrepared");
                }
                if (videoListener != null) {
                    videoListener.onPrepared(path);
                }
                if (autoPlay) {
                    start();
                }
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                // With a range active, reaching the end of the file restarts the range instead of
                // reporting completion.
                if (doTimeTask && rangeEnd > 0) {
                    seekTo((int) rangeStart);
                    start();
                    return;
                }
                state(STATE_COMPLETED);
                if (playerListener != null) {
                    playerListener.onCompleted("onCompletion");
                }
                if (videoListener != null) {
                    videoListener.onCompleted(path);
                }
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                if (playerListener != null) {
                    playerListener.onError("onError", what, String.valueOf(extra), null);
                }
                if (videoListener != null) {
                    videoListener.onError(path, what, String.valueOf(extra), null);
                }
                // Returning true marks the error as handled, so VideoView does not go on to its
                // own error handling.
                return true;
            }
        });
    }

    private void state(int state) {
        if (playerListener != null) {
            playerListener.onStateChanged(state);
        }
    }

    public void setCommonVideoPlayerBaseListener(CommonVideoPlayerListener listener) {
        this.playerListener = listener;
    }

    public void setCommonVideoPlayerBaseListener(VideoPlayerListener listener) {
        this.videoListener = listener;
    }

    /**
     * Whether progress is reported (and the range kept) while playing.
     */
    public void setDoTimeTask(boolean doTimeTask) {
        this.doTimeTask = doTimeTask;
    }

    @Override
    public void setVideoPath(String path) {
        // Listeners get an empty string for a null path, while the view itself receives the path
        // as given.
        this.path = path == null ? "" : path;
        if (videoListener != null) {
            videoListener.onUrlChanged(this.path);
        }
        super.setVideoPath(path);
    }

    /**
     * Plays only from start to end (milliseconds), going back to start at the end.
     */
    public void setPlayRange(long start, long end) {
        rangeStart = start;
        rangeEnd = end;
        // Seeks at once, so playback begins at the range start. The int cast holds times up to
        // about 24 days.
        seekTo((int) start);
    }

    @Override
    public void start() {
        super.start();
        state(STATE_PLAYING);
        if (playerListener != null) {
            playerListener.onPlaying("start");
        }
        if (videoListener != null) {
            videoListener.onStarted(path);
        }
        // Removing before posting keeps repeated start calls from running two progress loops at
        // once.
        handler.removeCallbacks(progressTask);
        if (doTimeTask) {
            handler.post(progressTask);
        }
    }

    @Override
    public void pause() {
        super.pause();
        handler.removeCallbacks(progressTask);
        state(STATE_PAUSED);
        if (playerListener != null) {
            playerListener.onStopped("pause");
        }
        if (videoListener != null) {
            videoListener.onPaused(path);
        }
    }

    @Override
    public void resume() {
        // Continues play with VideoView.start; it reports onResumed to the state listener and
        // tells the path listener nothing.
        super.start();
        state(STATE_PLAYING);
        if (playerListener != null) {
            playerListener.onResumed("resume");
        }
        handler.removeCallbacks(progressTask);
        if (doTimeTask) {
            handler.post(progressTask);
        }
    }

    /**
     * Stops and frees the player; the view stays.
     */
    public void release() {
        handler.removeCallbacks(progressTask);
        stopPlayback();
        state(STATE_STOPPED);
    }
}
