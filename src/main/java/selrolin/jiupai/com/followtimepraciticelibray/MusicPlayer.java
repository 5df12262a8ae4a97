/*
 * Wraps one MediaPlayer that plays a single URL. After setUrl, prepare resets the player and
 * prepares it asynchronously. onPrepared then records the duration and tells the listener, after
 * which start begins playback at the stored speed and starts a 10 ms polling timer. The timer ends
 * playback early once the position plus delay passes the duration. finishPlayback reports
 * onComplete and sets the completed flag, which stops onCompletion from reporting again. release
 * stops and frees the player, cancels the timer and drops the listener.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talvalio.book.genpulianxi.data.MainPlayer;
import com.zalrabex.bl.log.Logger;

public class MusicPlayer implements MainPlayer, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener {
    private MediaPlayer mediaPlayer;
    private Context context;
    private PlaybackListener listener;
    private String url;
    private float speed = 1f;
    private float volume = 1f;
    private long currentPosition;
    private long pausedPosition;
    private boolean paused;
    /**
     * Milliseconds cut from the end. With delay 500 and a 60000 ms track, playback ends once the
     * position passes 59500.
     */
    private int delay;
    private long duration;
    /**
     * Set by finishPlayback and cleared by start, so each playback reports completion at most once
     * through onCompletion.
     */
    private boolean completed;
    private long startTime;
    private CountDownTimer progressTimer;
    private final String TAG = MusicPlayer.class.getSimpleName();

    public MusicPlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    private void notifyPlaying(boolean isPlay) {
        if (listener != null)
            listener.onPlayStateChanged(isPlay);
    }

    private void log(String msg) {
        Logger.error("MUsic", msg);
    }

    // Polls the playback position every 10 ms and finishes playback once position plus delay passes the duration
    private void startProgressTimer() {
        if (progressTimer != null)
            progressTimer.cancel();
        // Runs up to one hour (3,600,000 ms) with a tick every 10 ms. Ticks while paused return at
        // the isPlaying check.
        progressTimer = new CountDownTimer(1000 * 60 * 60, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    boolean playing = mediaPlayer.isPlaying();
                    if (!playing) return;
                    long countDownTime = getCurrentPosition();
                    duration = getDuration();
                    Logger.debug(TAG, "countDownTime" + countDownTime + "delay" + delay + "curMusicDurtion" + duration);
                    if (duration <= 0) return;
                    if (countDownTime + delay > duration) {
                        Logger.error(TAG, "countDownTime" + countDownTime + "delay" + delay + "curMusicDurtion" + duration);
                        // onFinish here only logs; after finishPlayback pauses the player, later
                        // ticks stop at the isPlaying check.
                        onFinish();
                        finishPlayback();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                Logger.error("tag", "onfinish....结束了");
            }
        };
        startTime = SystemClock.elapsedRealtime();
        progressTimer.start();

    }

    private void play() {
        paused = false;
        // MediaPlayer keeps the paused position, so start continues from there.
        pausedPosition = mediaPlayer.getCurrentPosition();
        startProgressTimer();
        mediaPlayer.start();
        // The stored speed is applied again on every play, so a speed set while paused takes
        // effect here.
        applySpeed();
        notifyPlaying(true);
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the speed is changed in the current params. Below API 23 speed changes have no
            // effect.
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }


    /**
     * A negative player duration is reported and cached as 0. The timer's duration <= 0 check
     * relies on this to skip ticks before the length is known.
     */
    public long getDuration() {
        if (mediaPlayer != null) {
            long duration = mediaPlayer.getDuration();
            if (duration >= 0) {
                this.duration = duration;
                return duration;
            }
            this.duration = 0;
        }
        return 0;
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            long position = mediaPlayer.getCurrentPosition();
            if (position >= 0) {
                currentPosition = position;
                return position;
            }
            currentPosition = 0;
        }
        return 0;
    }

    /**
     * An empty URL is only logged and play is still tried; any exception is printed.
     */
    public void start() {
        try {
            if (TextUtils.isEmpty(url)) {
                log("声音地址不存在");
            }
            completed = false;
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states where stopping is not allowed;
                // catching it lets release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
        }
        if (progressTimer != null)
            progressTimer.cancel();
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Plays on from where pause stopped.
     */
    public void resume() {
        // Goes through start, so completed is cleared and the polling timer restarts.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            start();
        }
    }

    public void seekTo(long time) {
        if (mediaPlayer != null) {
            // Times above Integer.MAX_VALUE ms wrap when cast to int.
            mediaPlayer.seekTo((int) time);
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            notifyPlaying(false);
        }
    }

    public void prepare() {
        try {
            // The player is stopped if it is playing and always reset, before a new data source is
            // set.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();

            mediaPlayer.setDataSource(url);
            // Failures such as a bad URL are only printed, and the listener then gets no
            // onPrepared2.
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishPlayback() {
        try {
            // Set before anything else, so the onCompletion that may follow does not report a
            // second time. The listener is told before the player pauses and rewinds to 0.
            completed = true;
            if (listener != null) listener.onComplete();
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            notifyPlaying(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(MusicPlayer.PlaybackListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Logger.error(TAG, "onBufferingUpdate" + percent + "ceshi" + mp.getCurrentPosition());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        boolean playing = mp.isPlaying();

        Logger.error(TAG, "complete" + playing + "ispause" + completed + "pretee" + mediaPlayer.getCurrentPosition());
        if (!completed)
            finishPlayback();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        log("onError : " + what + "#" + extra);
        // Returning false makes MediaPlayer call onCompletion next, which finishes playback unless
        // it has already finished.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.error(TAG, "onInfo" + what + "ceshi" + extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.error(TAG, "onPrepared" + SystemClock.elapsedRealtime() + "url" + url + "isplaye" + mediaPlayer.isPlaying());

        // Notifies only while the player is not playing.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            Logger.error(TAG, "onPreparededdd=" + SystemClock.elapsedRealtime() + "url" + url);
            duration = mediaPlayer.getDuration();
            if (listener != null)
                listener.onPrepared2();
        }

    }

    public interface PlaybackListener {
        void onPrepared2();

        void onPlayStateChanged(boolean isplay);

        void onComplete();
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setSpeed(float speed) {
        // Out-of-range speeds are rejected rather than clamped; for example, 2.0 is logged and the
        // old speed stays.
        if (speed > 1.8) {
            log("最快1.8");
            return;
        }
        if (speed < 0.3) {
            log("最慢0.3");
            return;
        }
        if (speed == .7f) {
            Logger.debug(TAG, "speed=" + speed);
        }
        if (this.speed != speed) {
            this.speed = speed;
            // While paused, the new speed is only stored and play applies it later.
            if (mediaPlayer.isPlaying()) applySpeed();
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        // Clamped to 0..1 and set the same on both channels; for example, 1.5 becomes 1.0.
        if (volume > 1) volume = 1f;
        if (volume < 0) volume = 0f;
        if (this.volume != volume) {
            this.volume = volume;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

}
