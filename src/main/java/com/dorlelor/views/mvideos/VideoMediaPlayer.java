/*
 * Wraps one Android MediaPlayer whose callbacks, together with a main-looper Handler, produce
 * every PlayerListener report. play either moves the loaded player onto a new surface or calls
 * open, which releases the old player, builds and wires a new one and starts prepareAsync;
 * onPrepared then starts playback through resume unless a pause came first. While playing,
 * progressTask reposts itself every 500 ms and hideControlsTask fires once 3 s after each start.
 * pause, completion and releasePlayer cancel both tasks, and an error cancels the progress loop.
 * The flags prepared, paused and currentPath track this cycle, and releasePlayer resets them
 * together.
 */
package com.dorlelor.views.mvideos;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceHolder;

/**
 * 视频播放器: one MediaPlayer shared by several VideoControlViews. Each view registers its video
 * path under its position; play(position, holder) plays that path on the view's surface, or, when
 * the position has no path of its own (the full-screen view, -1) or the same path is already
 * loaded, moves the current playback onto the new surface without reloading. Every report carries
 * the position of the last play call, so the caller can route it to the right view.
 */
public class VideoMediaPlayer {

    /**
     * Each report names the position it is for. Implement only the ones needed.
     */
    public interface PlayerListener {
        default void onInfo(int position, String path) {
        }

        default void onInfo(int position, int what, int extra) {
        }

        default void onMessage(int position, String message) {
        }

        default void onLoading(int position) {
        }

        default void onStartLoading(int position) {
        }

        default void onBufferingStart(int position) {
        }

        default void onBufferingEnd(int position) {
        }

        default void onPrepared(int position, int videoWidth, int videoHeight, int duration) {
        }

        default void onVideoSizeChanged(int position, int videoWidth, int videoHeight) {
        }

        default void onStarted(int position) {
        }

        default void onPaused(int position) {
        }

        default void onStopped(int position) {
        }

        default void onCompletion(int position) {
        }

        /** Position, duration and position in ms again, every half second while playing. */
        default void onProgressUpdate(int position, int current, int total) {
        }

        default void onProgress(int position, int current, int total) {
        }

        default void onTimeUpdate(int position, int current, int total) {
        }

        /** Buffered ms of the total, as the buffer grows. */
        default void onBufferingUpdate(int position, int buffered, int total) {
        }

        default void onSecondaryProgress(int position, int buffered, int total) {
        }

        default void onShowControls(int position) {
        }

        default void onShowController(int position) {
        }

        default void onHideControls(int position) {
        }

        default void onHideController(int position) {
        }

        /** @param position the view position, third as the callers expect it */
        default void onError(int what, int extra, int position, long playedMs) {
        }
    }

    private static final long PROGRESS_INTERVAL = 500L;
    private static final long HIDE_CONTROLS_DELAY = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Video path per view position; a position with no entry, such as -1, reuses whatever is
     * loaded.
     */
    private final SparseArray<String> paths = new SparseArray<>();
    private MediaPlayer mediaPlayer;
    /**
     * The surface the player draws on; detach compares against it by identity.
     */
    private SurfaceHolder currentHolder;
    private PlayerListener listener;
    /**
     * Null after a release, a failed open or an error, which makes the next play reload.
     */
    private String currentPath;
    /**
     * Stamped on every report, including callbacks from a player opened for an earlier position,
     * so reports follow the last play call.
     */
    private int position;
    /**
     * Set only in onPrepared; every call that needs a prepared player checks it.
     */
    private boolean prepared;
    /**
     * Also records a pause requested during preparation, so onPrepared does not start playback.
     */
    private boolean paused;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // While paused or buffering the report is skipped but the loop keeps rescheduling
            // until removeCallbacks stops it.
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying() && listener != null) {
                int current = mediaPlayer.getCurrentPosition();
                int total = mediaPlayer.getDuration();
                listener.onProgressUpdate(position, current, total);
                listener.onProgress(position, current, total);
                listener.onTimeUpdate(position, current, total);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onHideControls(position);
                listener.onHideController(position);
            }
        }
    };

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Called by a VideoControlView when it is given a path. */
    void setVideoPath(int position, String path) {
        // A later call for the same position replaces its path.
        paths.put(position, path);
    }

    /** The position of the last play call. */
    int getPosition() {
        return position;
    }

    boolean isPrepared() {
        return prepared;
    }

    /**
     * Plays the path registered for position on holder's surface.
     */
    public void play(int position, SurfaceHolder holder) {
        this.position = position;
        String path = paths.get(position);
        // A position with no path, or one whose path matches the loaded one, keeps the player and
        // its playback position and only switches the surface; before preparation, resume just
        // clears paused so onPrepared starts the video.
        if (mediaPlayer != null && currentPath != null && (path == null || TextUtils.equals(path, currentPath))) {
            mediaPlayer.setDisplay(holder);
            currentHolder = holder;
            resume();
            return;
        }
        // Reached when the position's path is empty, or when a pathless position is played with
        // nothing loaded; it reports an unknown error with 0 ms played.
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, position, 0L);
            }
            return;
        }
        open(path, holder);
    }

    private void open(String path, SurfaceHolder holder) {
        // Releases the previous player and cancels its scheduled tasks, so only one player exists
        // at a time.
        releasePlayer();
        currentPath = path;
        paused = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (listener != null) {
                    listener.onPrepared(position, mp.getVideoWidth(), mp.getVideoHeight(), mp.getDuration());
                }
                // A pause() during preparation set paused, which keeps playback from starting
                // until resume or play.
                if (!paused) {
                    resume();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                handler.removeCallbacks(hideControlsTask);
                // Marking paused makes isPaused true at the end; a later play on the same path
                // calls start, which plays the video again from the beginning.
                paused = true;
                if (listener != null) {
                    listener.onCompletion(position);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                // The played time is read before prepared is cleared; an unprepared player reports
                // 0.
                long played = prepared ? mp.getCurrentPosition() : 0L;
                prepared = false;
                // Clearing currentPath makes the next play reopen the path instead of reusing this
                // player.
                currentPath = null;
                if (listener != null) {
                    listener.onMessage(position, "MediaPlayer error " + what + ", " + extra);
                    listener.onError(what, extra, position, played);
                }
                // Returning true marks the error handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onInfo(position, what, extra);
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        listener.onBufferingStart(position);
                        listener.onLoading(position);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        listener.onBufferingEnd(position);
                    }
                }
                return false;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (listener != null && prepared) {
                    int total = mp.getDuration();
                    // The percent becomes ms: 40 % of a 90000 ms video reports 36000 of 90000.
                    listener.onBufferingUpdate(position, total * percent / 100, total);
                    listener.onSecondaryProgress(position, total * percent / 100, total);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (listener != null) {
                    listener.onVideoSizeChanged(position, width, height);
                }
            }
        });
        // Loading is reported before the data source is set, so the view can show its loading
        // state at once.
        if (listener != null) {
            listener.onInfo(position, path);
            listener.onLoading(position);
            listener.onStartLoading(position);
        }
        try {
            // The surface is set before prepareAsync so the first frame goes to it.
            mediaPlayer.setDisplay(holder);
            currentHolder = holder;
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            currentPath = null;
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, position, 0L);
            }
        }
    }

    /** Starts or resumes the loaded video. */
    void resume() {
        // Cleared before the prepared check, so a resume during preparation is remembered and
        // onPrepared starts playback.
        paused = false;
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        paused = false;
        // Removing before posting leaves a single progress loop however often resume runs.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        if (listener != null) {
            listener.onStarted(position);
            listener.onShowControls(position);
            listener.onShowController(position);
        }
        // Each start restarts the 3 s countdown to hiding the controls.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, HIDE_CONTROLS_DELAY);
    }

    void seekTo(int ms) {
        // Ignored before preparation; the seek is not stored for later.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(ms);
        }
    }

    /** Stops drawing on holder's surface if it is the one in use. */
    void detach(SurfaceHolder holder) {
        // The identity check keeps a view that lost its surface from detaching a surface another
        // view now uses.
        if (mediaPlayer != null && holder == currentHolder) {
            currentHolder = null;
            try {
                mediaPlayer.setDisplay(null);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideControlsTask);
        // Only a prepared, playing player reports onPaused. During preparation the call just sets
        // paused so onPrepared won't start; a completed or already paused player only loses its
        // tasks.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            if (listener != null) {
                listener.onPaused(position);
            }
        } else if (mediaPlayer != null && !prepared) {
            paused = true;
        }
    }

    /** Ends playback; the next play loads the video again. */
    public void stop() {
        // onStopped is reported only when a player existed.
        boolean hadPlayer = mediaPlayer != null;
        releasePlayer();
        if (hadPlayer && listener != null) {
            listener.onStopped(position);
        }
    }

    public boolean isPaused() {
        // Also true when nothing is loaded or the player is still preparing.
        return mediaPlayer == null || !prepared || paused;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void release() {
        releasePlayer();
        // Clears every pending post; without a listener, later plays report nothing.
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideControlsTask);
        // Resetting the flags together makes the next play go through open.
        prepared = false;
        paused = false;
        currentPath = null;
        currentHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
