/*
 * Wraps one MediaPlayer at a time and keeps a SeekBar and two labels in step with it. Each control
 * call is gated on both a live player and the prepared flag. The prepared callback sets that flag
 * and releasePlayer clears it, so calls made before preparing finishes are ignored rather than
 * queued. Progress comes from progressTask, a main-thread runnable that reposts itself only while
 * playing: start posts it, and pause, completion, errors and release remove it. Player events go
 * through the protected hooks onReady, onEnded, onFailed, onProgressTick and onDragged, so a
 * subclass can override them; the first four forward to the Listener.
 */
package com.dorlelor.views.view_common.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 音频播放: a MediaPlayer that drives a seek bar and two time labels (played and total, mm:ss).
 * A source is prepared asynchronously and waits for start(); while playing, progress is reported
 * on the main thread every half second. Dragging the seek bar seeks once it is released, when
 * progress dragging is enabled.
 */
public class AudioPlayer {

    /**
     * Optional receiver of player events; setListener replaces it, and null turns reporting off
     * because each call site checks for null first.
     */
    public interface Listener {
        void onPrepared();

        void onBuffering(int percent);

        void onCompletion();

        void onError(int what, int extra);

        void onStop();

        /** @param position 已播放的毫秒数 */
        void onProgress(int position);
    }

    /**
     * Delay between progress ticks in milliseconds, so the bar and played label move twice a
     * second.
     */
    private static final long PROGRESS_INTERVAL = 500L;

    private final SeekBar seekBar;
    private final TextView playedText;
    private final TextView totalText;
    /**
     * Bound to the main looper so progressTask always runs on the thread that owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String source = "";
    private boolean prepared;
    private boolean looping;
    private Listener listener;

    /**
     * Writes the position in milliseconds to the bar and in whole seconds to the label, then
     * reposts itself. Once the player is paused, finished or gone, the chain ends by not
     * reposting. For example, position 65400 sets the bar to 65400 and the label to 01:05.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(position);
                playedText.setText(formatTime(position / 1000));
                onProgressTick(position);
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioPlayer(SeekBar seekBar, TextView playedText, TextView totalText) {
        this.seekBar = seekBar;
        this.playedText = playedText;
        this.totalText = totalText;
        // While dragging, only the played label follows the thumb. The player moves once on
        // release, and a release before preparing leaves the player untouched.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    playedText.setText(formatTime(progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(bar.getProgress());
                    onDragged(bar.getProgress());
                }
            }
        });
        resetViews();
    }

    /**
     * Splits whole seconds into minutes and seconds, e.g. 125 gives 02:05. Minutes are not capped,
     * so 3725 gives 62:05. A fixed locale keeps the output independent of the device's default
     * locale.
     */
    protected static String formatTime(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Called with the played milliseconds on every progress tick. */
    protected void onProgressTick(int position) {
        if (listener != null) {
            listener.onProgress(position);
        }
    }

    /** Called with the position the user dragged to. */
    protected void onDragged(int position) {
    }

    /** Called once the source is ready. */
    protected void onReady() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    protected void onEnded() {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    protected void onFailed(int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
    }

    /**
     * Leaves the total label as it is; only reset() clears that one.
     */
    private void resetViews() {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        playedText.setText(formatTime(0));
    }

    /**
     * Replaces the current source and starts preparing it; playback waits for start().
     */
    public void setSource(String path) {
        // Releasing first stops the old player's callbacks and clears prepared, so nothing from
        // the previous source reaches the views.
        releasePlayer();
        source = path == null ? "" : path;
        resetViews();
        // A null or empty path leaves no player at all, so start() does nothing and the getters
        // return 0.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // The bar's maximum is the duration in milliseconds, the same unit that ticks
                // write and the drag release reads.
                seekBar.setMax(mp.getDuration());
                totalText.setText(formatTime(mp.getDuration() / 1000));
                onReady();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                onEnded();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                onFailed(what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Maps the buffered share onto the bar, e.g. max 200000 and 40 percent give a
                // secondary progress of 80000.
                seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
                if (listener != null) {
                    listener.onBuffering(percent);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onFailed(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public String getSource() {
        return source;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setProgressEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
    }

    /** Starts or resumes playback once the source is prepared. */
    public void start() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // Removing before posting keeps at most one tick chain queued.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Runs even when not playing, so any pending tick is dropped in every case.
        handler.removeCallbacks(progressTask);
    }

    /** Pauses and goes back to the start of the source. */
    public void rewind() {
        pause();
        // Ticks were already stopped by pause, so the reset views below are not overwritten by a
        // late tick.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(0);
        }
        resetViews();
    }

    /** Rewinds and reports onStop; the source stays prepared. */
    public void stop() {
        // The player stays prepared, so a later start() plays again from the beginning without
        // preparing anew.
        rewind();
        if (listener != null) {
            listener.onStop();
        }
    }

    /** Drops the source, so nothing plays until a new one is set. */
    public void reset() {
        releasePlayer();
        source = "";
        resetViews();
        totalText.setText(formatTime(0));
    }

    public void release() {
        releasePlayer();
        // Also clears any other message on this handler; after this call, setSource is needed
        // before anything plays.
        handler.removeCallbacksAndMessages(null);
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // The value is stored in the field too, so a player created by a later setSource gets the
        // same setting.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /** 已播放的毫秒数 */
    public int getCurrentPosition() {
        // Returns 0 until preparing has finished, and after reset or release.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** 总时长，单位秒 */
    public int getTotalDuration() {
        // Whole seconds, truncated, e.g. 65999 ms gives 65.
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() / 1000 : 0;
    }
}
