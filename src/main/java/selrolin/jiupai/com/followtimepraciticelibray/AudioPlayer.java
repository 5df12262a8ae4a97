/*
 * Plays a looping metronome through one streaming AudioTrack at 44.1 kHz, 16-bit mono.
 * configureBeat turns the grouping, beat count and tempo into a byte count of silence. play starts
 * a worker running loopTask, which writes one click and then that much silence for each beat, so
 * the blocking stream writes set the tempo. The click samples and beat settings live in fields
 * shared by the caller and the worker. stop ends the loop, releases the track and clears the
 * singleton, so a later getInstance builds a new player.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.player.callback.PlaybackCallback;

import com.quanebex.baselibray.baseui.AppConfig;
import com.zalrabex.bl.log.Logger;

import java.io.InputStream;

public class AudioPlayer {
    /**
     * Built once in the constructor and released by stop; playback after a stop goes through the
     * new instance that getInstance then creates.
     */
    private AudioTrack track;
    private int minBufferSize;
    /**
     * The worker allowed to loop: loopTask exits as soon as this no longer refers to its own
     * thread, which is how stopThread and startPlayback end an old loop.
     */
    private volatile Thread thread;
    private boolean running = false;
    /**
     * Set only by stop and never cleared on this object; it ends the loop and makes the worker
     * call stop itself.
     */
    private volatile boolean stopRequested;
    /**
     * Beats per group: the first beat of each group plays clickBuffer and the others play
     * accentBuffer. Zero plays accentBuffer on every beat and makes startPlayback apply the 4, 4,
     * 60 default.
     */
    private volatile int accentInterval;
    private volatile int beatCount;
    /**
     * Bytes of silence written after each click, derived in configureBeat and at least 1.
     */
    private volatile int silenceBytes;
    private PlaybackCallback listener;
    private int speed;

    private static AudioPlayer instance = null;

    /**
     * Creates the shared player lazily with double-checked locking; after stop has cleared
     * instance it builds a fresh one.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public AudioPlayer() {
        // The stream buffer is the platform minimum for this format, so writes in MODE_STREAM
        // block as soon as it is full and the loop advances at playback speed.
        minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize, AudioTrack.MODE_STREAM);
    }

    //音频参数
    public void configureBeat(int ft, int bt, int speed) {

        // Recomputes only when a value changes, so repeated calls with the same settings leave
        // silenceBytes as it is.
        if (ft != this.accentInterval || bt != this.beatCount || speed != this.speed) {
            this.accentInterval = ft;
            this.beatCount = bt;
            this.speed = speed;

            // Example: ft 4, bt 4, speed 60 gives quarter 1, silenceTime 1000 ms and bpm 60; bt 8
            // gives quarter 2, silenceTime 500 ms and bpm 120.
            float quarter = this.beatCount / 4f;
            int silenceTime = (int) (60F / (this.speed * quarter) * 1000);
            // Clamped so the bpm line below divides by a positive number.
            if (silenceTime <= 0) {
                silenceTime = 1;
            }
            int bpm = (int) (1000f / silenceTime * 60);
            Logger.logWithTag("AudioManager", "ft=" + this.accentInterval + "bt=" + this.beatCount + "speed=" + this.speed + "bpm=" + bpm);
            // bytes of silence after each 0.1s click at 44.1kHz, 16-bit
            int bytes = (int) ((44100 * 60f / bpm - 4410) * 2);
            // Example at 60 bpm: a beat is 44100 samples, minus 4410 for the click, times 2 bytes,
            // giving 79380. From 600 bpm up the result is zero or less and is clamped to 1 byte.
            silenceBytes = bytes > 0 ? bytes : 1;
        }

    }
    //播放方法
    public void play(String path) {
        // Any failure while starting is printed and swallowed, so the caller gets no error.
        try {
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stop() {
        // stopRequested ends the loop at its next check. The track is then stopped and released,
        // and clearing instance makes the next getInstance build a player with a new track.
        try {
            this.stopRequested = true;
            stopThread();
            if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED)
                track.stop();
            if (track != null)
                track.release();
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayback() {
        // Clearing the old thread reference makes any running loop exit at its next check before
        // the new worker starts.
        stopThread();
        running = true;
        // With no grouping set yet, this falls back to 4 beats of 4 at speed 60, which
        // configureBeat turns into one click per second.
        if (accentInterval == 0) {
            configureBeat(4, 4, 60);
        }

        if (thread == null) {
            thread = new Thread(loopTask);
            thread.start();
        }
    }

    private void stopThread() {
        try {

            running = false;

            // A runnable worker gets a 100 ms wait and then an interrupt. Every path leaves the
            // field null, and the loop condition checks that field.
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

    /**
     * Holds 0.1 s of 16-bit mono audio at 44.1 kHz (8820 bytes), filled from the wood1d resource
     * and kept across runs of this instance.
     */
    byte[] clickBuffer = new byte[8820];
    int clickLength = 0;
    /**
     * Filled from the wood2d resource; clickLength and accentLength hold the byte counts actually
     * read.
     */
    byte[] accentBuffer = new byte[8820];
    int accentLength = 0;
    /**
     * 30 s of zeros at 44.1 kHz and 16 bits (2646000 bytes). Each beat writes silenceBytes from
     * its start, so silenceBytes must stay within this length.
     */
    byte[] silenceBuffer = new byte[44100 * 2 * 30];
    Runnable loopTask = new Runnable() {

        @Override
        public void run() {

            InputStream wavStream = null;
            InputStream wavStream2 = null;
            try {
                track.play();
                // -19 is the platform's urgent-audio thread priority, which helps the loop keep
                // the stream fed.
                android.os.Process.setThreadPriority(-19);
                Logger.logWithTag("AudioManager", "recordRunnable");

                int count = 0;
                // load the clicks only when they are not in memory yet
                if (accentLength == 0 || clickLength == 0
                        || (clickBuffer[0] == 0 && clickBuffer[10] == 0 && clickBuffer[100] == 0)) {
                    wavStream = AppConfig.appContext.getResources().openRawResource(R.raw.wood1d);
                    wavStream2 = AppConfig.appContext.getResources().openRawResource(R.raw.wood2d);
                    if(wavStream.available() > 0){
                        clickLength = wavStream.read(clickBuffer);
                    }
                    wavStream.close();
                    if(wavStream2.available()>0){
                        accentLength = wavStream2.read(accentBuffer);
                    }
                    wavStream2.close();
                    Logger.logWithTag("AudioManager", "load complete");
                }
                Logger.logWithTag("AudioManager", "why zhi xing duo ci");
                // Each pass writes one beat. It ends when stop is requested or when stopThread has
                // replaced the thread reference.
                while (!stopRequested && Thread.currentThread() == thread) {
                    if (accentInterval == 0) {
                        track.write(accentBuffer, 0, accentLength);
                    } else {
                        // Example with accentInterval 4: counts 0, 4 and 8 play clickBuffer, and
                        // the rest play accentBuffer.
                        if(count % accentInterval==0){
                            track.write(clickBuffer, 0, clickLength);
                        }
                        else {
                            track.write(accentBuffer, 0, accentLength);
                        }
                    }

                    // The listener is told of each beat after its click is queued and before its
                    // silence.
                    if (listener != null) {
                        listener.onProgress(accentInterval, count, beatCount, speed);
                    }
                    track.write(silenceBuffer, 0, silenceBytes);
                    Logger.logWithTag("AudioManager", "read=" + clickLength + "low=" + accentLength + "silence=" + silenceBytes + "highByte");
                    count++;
                }

                // Only a stop request makes the worker tear down the track itself; a replaced
                // thread reference just ends the loop.
                if (stopRequested) {
                    stop();
                }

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

    /**
     * Null is ignored, so once a listener is set this method cannot clear it.
     */
    public void setListener(PlaybackCallback listener) {
        if(listener != null){
            this.listener = listener;
        }
    }

}
