/*
 * Plays a count-in of clicks through a streaming AudioTrack at 44.1 kHz, 16-bit mono, and then
 * stops by itself. configureBeat derives the silence between clicks from the grouping, beat count
 * and tempo. play starts a worker running recordRunnable, which loads both click sounds and warms
 * the track with a near-silent click and half a second of silence. It then writes a click plus
 * silence for each beat until beatCount beats have played. The volatile paused flag is the loop
 * condition shared by caller and worker. Each run ends in stopPlayback, which releases the track
 * and tells the listener through onPrepared; the next run rebuilds the track.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import app.player.callback.PlaybackCallback;

import com.quanebex.baselibray.baseui.AppConfig;
import com.zalrabex.bl.log.Logger;

import java.io.InputStream;

/**
 * 本地音频播放
 */
public class AudioTrackManager {
    /**
     * The worker rebuilds this when it reports STATE_UNINITIALIZED, as a released AudioTrack does,
     * so each run after stopPlayback gets a fresh track.
     */
    private AudioTrack track;
    private int minBufferSize;
    private Thread thread;
    private boolean running = false;
    /**
     * The worker's loop condition: true ends the loop after the current beat. startPlayback sets
     * it true to end an old run and sets it false only after that run has finished.
     */
    private volatile boolean paused;
    /**
     * Beats per group: the first of each group plays the wood1d click and the others the wood2d
     * click. Zero plays wood2d on every beat.
     */
    private volatile int accentInterval;
    /**
     * Length of the count-in; the worker pauses itself after this many beats.
     */
    private volatile int beatCount;
    private volatile int silenceBytes;
    private PlaybackCallback listener;
    private double speed;
    /**
     * The stored volume, restored after each warm-up, so a change made while no track is playing
     * takes effect on the next run.
     */
    private float volume = 1f;
    private boolean preBeatOn;

    private static AudioTrackManager instance = null;

    /**
     * Builds the shared manager lazily with double-checked locking; destroy clears it so the next
     * call builds a new one.
     */
    public static AudioTrackManager getInstance() {
        if (instance == null) {
            synchronized (AudioTrackManager.class) {
                if (instance == null) {
                    instance = new AudioTrackManager();
                }
            }
        }
        return instance;
    }

    public AudioTrackManager() {
        minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        createTrack();
    }

    //创建播放器对象
    public void createTrack() {
        // Uses the platform minimum buffer, so writes in MODE_STREAM block once it is full and the
        // worker advances at playback speed.
        track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize, AudioTrack.MODE_STREAM);
    }

    /**
     * Factor for the warm-up volume; with the value 1 the warm-up plays at 0.001.
     */
    private final int unit = 1;
    //音频参数
    public int configureBeat(int ft, int bt, double speed) {
        // Returns the beat length in ms only when a value changed and it was recomputed, otherwise
        // 0, so a repeated call does not report the current length.
        int silenceTime = 0;
        if (ft != this.accentInterval || bt != this.beatCount || speed != this.speed) {
            this.accentInterval = ft;
            this.beatCount = bt;
            this.speed = speed;

            // Integer division with a floor of 1: bt 3, 4 or 7 give 1, and bt 8 gives 2. Example:
            // bt 8 at speed 60.0 gives 500 ms, bpm 120 and (22050 - 4410) * 2 = 35280 silence
            // bytes.
            int quarter = Math.max(1, this.beatCount / 4);
            silenceTime = (int) (60.0 / (this.speed * quarter) * 1000);
            // Clamped so the bpm line divides by a positive number.
            if (silenceTime <= 0) {
                silenceTime = 1;
            }
            int bpm = (int) (1000f / silenceTime * 60);
            Logger.logWithTag("AudioTrackJPManager", "ft=" + this.accentInterval + "bt=" + this.beatCount + "speed=" + this.speed + "bpm=" + bpm);
            // bytes of silence after each 0.1s click at 44.1kHz, 16-bit
            int bytes = (int) ((44100 * 60f / bpm - 4410) * 2);
            // At 600 bpm and above the click alone fills the beat, and the silence shrinks to 1
            // byte.
            silenceBytes = bytes > 0 ? bytes : 1;
        }
        return silenceTime;
    }

    //播放方法
    public void play(String path) {
        try {
            // Errors while starting are printed and swallowed, so the caller gets no error.
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stopPlayback(int where) {
        try {
            // where only labels the log. Setting paused first lets the worker leave its loop after
            // its current beat.
            this.setPaused(true, where);
            stopThread();
            releaseTrack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onPrepared runs after the release even when stopping threw. It also runs when the worker
        // ends a run on its own.
        if (this.listener != null) {
            this.listener.onPrepared();
        }

    }

    public void reset() {
        // Stops before clearing the listener, so the listener still receives onPrepared from this
        // stop.
        stopPlayback(0);
        setListener(null);
        Logger.log("我的状态值设置为" + isPaused(0));
    }

    private void startPlayback() {
        // Kept before stopThread clears the field, so the old worker can still be joined.
        Thread previous = thread;
        paused = true;
        stopThread();
        // The join waits for the old worker to finish its own stopPlayback, which releases the
        // track and sets paused. Clearing paused only after that keeps the late write from ending
        // the new run, and the new worker then finds the released track and recreates it. The
        // current-thread check stops a worker from joining itself.
        if (previous != null && previous != Thread.currentThread()) {
            try {
                previous.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        running = true;
        paused = false;
        // With no grouping set yet, this defaults to 4, 4 at 60.0, one beat per second.
        if (accentInterval == 0) {
            configureBeat(4, 4, 60.0);
        }

        if (thread == null) {
            thread = new Thread(recordRunnable);
            thread.start();
        }
    }


    Runnable recordRunnable = new Runnable() {

        @Override
        public void run() {

            InputStream wavStream = null;
            InputStream wavStream2 = null;
            try {
                android.os.Process.setThreadPriority(-19);
                Logger.logWithTag("AudioTrackJPManager", "recordRunnable" + silenceBytes + "状态" + track.getState());
                // These buffers are local, so both clicks are read again from resources on every
                // run; each holds at most 8820 bytes, 0.1 s of 16-bit mono audio.
                byte[] emptyBytes = new byte[8820];
                byte[] highBytes = new byte[8820];
                // 30 s of zeros; the silenceBytes writes and the 44100-byte warm-up both start
                // from its beginning.
                byte[] silenceBuffer = new byte[44100 * 2 * 30];
                int count = 0;
                int read = 0;
                int low = 0;
                // A previous run's stopPlayback has released the track, so it is rebuilt here
                // before play.
                if (track.getState() == AudioTrack.STATE_UNINITIALIZED) {
                    Logger.logWithTag("AudioTrackJPManager", "我被调用了 我需要初始化");
                    createTrack();
                }
                track.play();

                wavStream = AppConfig.appContext.getResources().openRawResource(R.raw.wood1d);
                wavStream2 = AppConfig.appContext.getResources().openRawResource(R.raw.wood2d);
                int silence = 0;

                if(wavStream.available() > 0){
                    read = wavStream.read(highBytes);
                }

                wavStream.close();

                if(wavStream2.available()>0){
                    low = wavStream2.read(emptyBytes);
                }
                wavStream2.close();
                Logger.logWithTag("AudioManager", "load complete");
                Logger.logWithTag("AudioManager", "why zhi xing duo ci");
                // Marks the first pass, which warms the device before the first counted beat.
                boolean isr = true;
                while (!isPaused(1)) {

                    if (isr) {
                        // warm up the device with a nearly silent click
                        setVolume(1 * unit * 0.001f);
                        silence = track.write(emptyBytes, 0, low);
                        // 44100 bytes is 0.5 s of silence before the first real beat. The stored
                        // volume returns only after both writes.
                        int waited = track.write(silenceBuffer, 0, 44100);
                        setVolume(volume);
                        isr = false;
                        Logger.log("检查调试 我这第一次运行预热设备" + silence+"等待时长"+waited);
                    }

                    // Here the listener is told of each beat before its click is written, with
                    // count at the beat's index from 0.
                    if (listener != null) {
                        listener.onProgress(accentInterval, count, beatCount, speed);
                    }

                    if(accentInterval == 0){
                        track.write(emptyBytes, 0, low);
                    }else {
                        // Example with accentInterval 2 and beatCount 4: counts 0 and 2 play
                        // wood1d, and counts 1 and 3 play wood2d.
                        if(count % accentInterval==0){
                            int highByte = track.write(highBytes, 0, read);
                            Logger.log("检查调试 高音写入数" + highByte);
                        }else{
                            track.write(emptyBytes, 0, low);
                        }
                    }

                    // This write blocks until the track has room, which spaces the beats.
                    silence = track.write(silenceBuffer, 0, silenceBytes);

                    Logger.logWithTag("AudioTrackJPManager", "read=" + read + "low=" + low + "silence=" + silenceBytes + "highByte" + silence + "count" + count);
                    count++;
                    // Once count reaches beatCount the worker reports onState with that count and
                    // pauses itself. With beatCount 4 that happens after the fourth click, and a
                    // beatCount of 0 or less stops after one click.
                    if (count > beatCount - 1) {
                        if (AudioTrackManager.this.listener != null) {
                            Logger.log("我被调用了 overType");
                            AudioTrackManager.this.listener.onState(count);
                        } else {
                            Logger.log("我被调用了 overType 无法调用");
                        }
                        setPaused(true, 1);
                    }
                }
                // Reached after a self-pause or an outside stop; it stops and releases the track
                // and fires onPrepared from this worker.
                stopPlayback(1);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(wavStream != null){
                    try {
                        wavStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(wavStream2 != null){
                    try {
                        wavStream2.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public void destroy() {
        // Stops first, so onPrepared still reaches the listener, and only then drops the singleton
        // and the listener.
        stopPlayback(5);
        instance = null;
        setListener(null);
    }

    private void releaseTrack() {
        // stop and release sit in separate try blocks so release still runs when stop throws. The
        // second state check skips release when the track is already uninitialized.
        try {
            if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
                Logger.logWithTag("AudioTrackJPManager", "我要停止了");
                track.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
                Logger.logWithTag("AudioTrackJPManager", "我要释放了");
                track.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setVolume(float v) {
        // AudioTrack.setVolume exists from API 21; older versions set both channel gains through
        // setStereoVolume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            track.setVolume(v);
        }else {
            track.setStereoVolume(v, v);
        }
    }

    /**
     * Count-in volume from 0 to 1, kept for getVolume and applied to the track at once.
     */
    public void setVolume(float volume, boolean apply) {
        this.volume = volume;
        // With apply false or no initialized track, the value waits until the next warm-up
        // restores it.
        if (apply && track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            setVolume(volume);
        }
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Whether the practice plays this count-in before it starts.
     */
    public void setPreBeatOn(boolean preBeatOn) {
        this.preBeatOn = preBeatOn;
    }

    public boolean isPreBeatOn() {
        return preBeatOn;
    }

    public void setListener(PlaybackCallback listener) {
        // Accepts null, which reset and destroy use to drop the listener.
        this.listener = listener;
    }

    private void setPaused(boolean paused, int from) {
        // from only labels the log line; paused is the value the worker loop reads.
        Logger.log("我被调用了 setPauseStatus" + from + "状态" + paused);
        this.paused = paused;
    }

    public boolean isPaused(int from) {
        Logger.log("我被调用了 getPauseStatus " + from + "状态" + paused);
        return paused;
    }

    private void stopThread() {
        try {

            running = false;

            // When recordRunnable calls this from the worker itself, that thread is runnable, so
            // it sleeps 100 ms and sets its own interrupt flag. Every path leaves the field null.
            if (thread != null && Thread.State.RUNNABLE == thread.getState()) {
                try {
                    Thread.sleep(100);
                    thread.interrupt();
                } catch (Exception e) {
                    thread = null;
                }
            }
            thread = null;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            thread = null;
        }
    }
}
