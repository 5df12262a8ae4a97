package com.talvalio.book.genpulianxi.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dorlelor.utils.log.LogUtils2;
import com.talvalio.book.genpulianxi.data.MainPlayer;

/**
 * One audio track of the practice (accompaniment, instrument or metronome), played by a
 * MediaPlayer. The tracks of one practice are seeked and started together, and the primary track
 * reports its position so the score view can follow it.
 */
public class TrackPlayer implements MainPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Play states passed to onStateChanged and onProgress.
     */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;

    private static final long TICK_MS = 50;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private TrackPlayerListener listener;
    private String url;
    private float volume = 1f;
    private float speed = 1f;
    private boolean primary;
    private boolean prepared;
    private boolean startPending;
    private long pendingSeek = -1;
    private int state = STATE_STOPPED;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || state != STATE_PLAYING) return;
            long position = getCurrentPosition();
            if (repeating && rangeEnd > rangeStart && position >= rangeEnd) {
                seekTo(rangeStart);
                position = rangeStart;
            }
            if (listener != null) {
                listener.onProgress(url, position, state, primary);
                listener.onPosition(url, position, getDuration(), primary);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public TrackPlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public void setDataSource(String url) {
        this.url = url;
    }

    /**
     * Volume from 0 to 1. With apply false the value is only kept.
     */
    public void setVolume(float volume, boolean apply) {
        if (volume > 1) volume = 1f;
        if (volume < 0) volume = 0f;
        this.volume = volume;
        if (apply && mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    /**
     * The primary track is the one whose position the score view follows.
     */
    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setProgressCallback(TrackPlayerListener listener) {
        this.listener = listener;
    }

    public void prepare() {
        if (mediaPlayer == null || url == null) return;
        try {
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils2.e("TrackPlayer", "prepare failed " + url + " " + e.getMessage());
            if (listener != null) listener.onTrackInfo(url, true, false, 0);
        }
    }

    public long getDuration() {
        if (mediaPlayer == null || !prepared) return 0;
        long duration = mediaPlayer.getDuration();
        return duration > 0 ? duration : 0;
    }

    public long getCurrentPosition() {
        if (mediaPlayer == null || !prepared) return 0;
        long position = mediaPlayer.getCurrentPosition();
        return position > 0 ? position : 0;
    }

    /**
     * Before the track is prepared, the position is kept and applied once it is.
     */
    public void seekTo(long time) {
        if (time < 0) time = 0;
        if (mediaPlayer == null) return;
        if (!prepared) {
            pendingSeek = time;
            return;
        }
        mediaPlayer.seekTo((int) time);
        if (listener != null) listener.onPosition(url, time, getDuration(), primary);
    }

    /**
     * Plays from the current position. Before the track is prepared, it starts once it is.
     */
    public void start() {
        if (mediaPlayer == null) return;
        if (!prepared) {
            startPending = true;
            return;
        }
        mediaPlayer.start();
        applySpeed();
        setState(STATE_PLAYING);
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void resume() {
        if (state != STATE_PLAYING) start();
    }

    public void pause() {
        startPending = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(tick);
        if (state == STATE_PLAYING) setState(STATE_PAUSED);
    }

    /**
     * Pauses and goes back to the start of the track.
     */
    public void stop() {
        pause();
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo(0);
        setState(STATE_STOPPED);
    }

    public void release() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        listener = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.setVolume(volume, volume);
        if (pendingSeek >= 0) {
            mp.seekTo((int) pendingSeek);
            pendingSeek = -1;
        }
        if (listener != null) {
            listener.onTrackInfo(url, false, true, getDuration());
            listener.onPrepared(url, true, false);
        }
        if (startPending) {
            startPending = false;
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(tick);
        setState(STATE_STOPPED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils2.e("TrackPlayer", "onError " + what + "#" + extra + " " + url);
        prepared = false;
        handler.removeCallbacks(tick);
        if (listener != null) listener.onPrepared(url, false, true);
        return true;
    }

    private void setState(int newState) {
        state = newState;
        if (listener != null) listener.onStateChanged(url, newState, primary);
    }

    private void applySpeed() {
        if (mediaPlayer == null || !prepared || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        try {
            boolean playing = mediaPlayer.isPlaying();
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            mediaPlayer.setPlaybackParams(params.setSpeed(speed));
            // Setting a speed starts a paused player, so it is paused again.
            if (!playing) mediaPlayer.pause();
        } catch (Exception e) {
            LogUtils2.e("TrackPlayer", "speed " + speed + " " + e.getMessage());
        }
    }

    /**
     * Events of one track; id is its data source. isPrimary tells whether the score view follows
     * this track.
     */
    public interface TrackPlayerListener {

        void onPosition(String id, long time, long duration, boolean isPrimary);

        /**
         * The track is prepared (ready true) or failed (hasError true). Returns whether every
         * track of the practice is ready.
         */
        boolean onPrepared(String id, boolean ready, boolean hasError);

        void onProgress(String id, long time, int state, boolean isPrimary);

        void onTrackInfo(String id, boolean isError, boolean isSuccess, long duration);

        void onStateChanged(String id, int state, boolean isPrimary);
    }

    private boolean repeating;
    private long rangeStart;
    private long rangeEnd;

    /** The bars played over and over while the score view repeats them, in ms of the track. */
    public void setRangeStart(long time) {
        rangeStart = time;
    }

    public void setRangeEnd(long time) {
        rangeEnd = time;
    }

    /** The score view starts (true) or ends its repeat of a range of bars. */
    public void onPlayStateChanged(boolean repeat) {
        repeating = repeat;
        if (!repeat) rangeStart = rangeEnd = 0;
    }
}
