/*
 * Plays a metronome from a background thread into one streaming AudioTrack, shared through a
 * lazily created singleton. setRhythm turns beats, beat type and speed into byte counts of
 * silence. The loop started by startPlay writes a click plus that silence for each beat, accents
 * every segmentCount-th beat and reports to an AudioTrackListener. stopPlay sets the pause flag,
 * drops the thread, releases the track and calls onStopped, and the next run rebuilds the released
 * track.
 */
package com.lormerex.soundexam.gp;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;

import com.lormerex.soundexam.CloudConfig;
import com.lormerex.soundexam.R;
import com.lormerex.soundexam.util.Logger;

import java.io.InputStream;

/**
 * 基于AudioTrack的节拍播放器
 */

public class AudioTrackManager {

    private static AudioTrackManager instance = null;//单例
    private AudioTrack track;//播放音轨
    private volatile Thread playThread;//播放线程
    private boolean running = false;//线程运行的标志符
    private volatile boolean isPauseStatus= false;//是否暂停的标志符
    private boolean overAtEnd;//为true时播放完一轮后继续播放
    private AudioTrackListener audioTrackManagerListener;
    private volatile int silenceLength;//每拍之后写入的静音长度
    private int advanceLength;//最后一拍提前时写入的静音长度
    private int advance = 100;//最后一拍提前的毫秒数
    /**
     * The loop reads these every beat, so calling setRhythm during playback takes effect from the
     * next beat.
     */
    private volatile int segmentCount, beatType;
    private float volume = 1f;
    /**
     * Set only while a listener is attached: true while count is within 0..segmentCount, and false
     * after that.
     */
    public boolean inRange=false;
    private double speed;

    //存储的是当前设备正常的最小的缓存距离
    private int minBufferSize;

    /**
     * 获取当前的默认音量
     */
    public float getVolume() {
        return volume;
    }

    private final int mode = 1;

    public void createAudioTrack() {
        // Mono 16-bit at 44100 Hz makes one second 88200 bytes, which is the basis of every byte
        // count in this class. This replaces track without releasing it; run() calls it only when
        // track is already uninitialized.
        track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
    }

    /**
     * Waits 100 ms before interrupting a running thread so the loop can see the pause flag.
     * playThread is always null afterwards. The loop stops on the pause flag or once its thread is
     * dropped, not on running.
     */
    private void stopThread() {
        try {
            this.running = false;
            if (this.playThread != null) {
                if (Thread.State.RUNNABLE == this.playThread.getState()) {
                    try {
                        Thread.sleep(100L);
                        this.playThread.interrupt();
                    } catch (Exception ignored) {
                        this.playThread = null;
                    }
                }
                this.playThread = null;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            this.playThread = null;
        }

    }

    public AudioTrackManager() {
        //最小的缓冲值
        this.minBufferSize = AudioTrack.getMinBufferSize(44100, 4, 2);
        //创建AudioTrack
        createAudioTrack();
    }

    /**
     * 获取类的实例
     * @return AudioTrackManager实例
     */
    public static AudioTrackManager getInstance() {
        // destroy() resets instance, so the next call builds a new manager with a new track.
        if (instance == null) {
            synchronized (AudioTrackManager.class) {
                if (instance == null) {
                    instance = new AudioTrackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 释放AudioTrack的资源
     */
    private void releaseTrack() {
        try {
            // Stop and release sit in separate try blocks so release still runs if stop fails; the
            // state checks make a repeat call do nothing.
            if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
                Logger.info("AudioTrackJPManager","我要停止了");
                track.stop();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
                Logger.info("AudioTrackJPManager","我要释放了");
                track.release();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * 启动线程
     */
    private void startThread() {
        // The old thread is read before stopThread clears playThread, so it can still be joined.
        Thread oldThread = playThread;
        stopThread();
        // This is skipped on the play thread itself, which cannot join itself. The track is
        // released first, so the new run() finds it uninitialized and builds a fresh one.
        if (oldThread != null && oldThread != Thread.currentThread()) {
            releaseTrack();
            try {
                oldThread.join();
            } catch (InterruptedException ignored) {
            }
        }
        this.running = true;
        isPauseStatus=false;//启动任务表示 取消暂停
        Logger.error("======启动播放线程isPauseStatus:" + isPauseStatus);
        // This is the default when no rhythm has been set: 4 beats, beat type 4, speed 60, which
        // gives 1000 ms per beat.
        if (beatType == 0) {
            setRhythm(4, 4, 60);
        }
        // stopThread always leaves playThread null, so each call starts a new thread.
        if (playThread == null) {
            playThread = new Thread(playRunnable);
            playThread.start();
        }

    }

    /**
     * 完全的释放
     */
    public void destroy(){
        // stopPlay runs before the listener is cleared, so onStopped is still delivered.
        stopPlay(5);
        instance = null;
        setListener(null);
    }

    /**
     * 调用这个方法获取是否是暂停中
     */
    public boolean getPauseStatus(int callPosition) {
        Logger.verbose("我被调用了 getPauseStatus " + callPosition + "状态" + isPauseStatus);
        return isPauseStatus;

    }

    Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            InputStream inputStreamLow = null;
            InputStream inputStreamHigh = null;
            final Thread self = Thread.currentThread();
            try {
                //播放的时候把最高的权限设定上去
                Process.setThreadPriority(-19);
                Logger.info("AudioTrackJPManager","recordRunnable" + silenceLength + "状态" + track.getState());
                // 8820 bytes is 0.1 s of click. bytesNull is 30 s of silence, the most that any
                // one silence write can take.
                byte[] byteData1 = new byte[8820];
                byte[] byteData2 = new byte[8820];
                byte[] bytesNull = new byte[2646000];
                // A released track reports STATE_UNINITIALIZED, so a track released by stopPlay or
                // startThread is rebuilt here before anything is written.
                if (track.getState() == AudioTrack.STATE_UNINITIALIZED) {//未初始化时重新创建并开始播放
                    Logger.info("AudioTrackJPManager","我被调用了 我需要初始化");
                    createAudioTrack();
                    track.play();
                } else if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    track.play();
                }
                inputStreamLow = CloudConfig.appContext.getResources().openRawResource(R.raw.wood1d);
                inputStreamHigh = CloudConfig.appContext.getResources().openRawResource(R.raw.wood2d);
                // The count from this single read, not the buffer size, becomes the click length
                // written later; it is 0 if the stream reports nothing available.
                int low = inputStreamLow.available() > 0? inputStreamLow.read(byteData1):0;
                inputStreamLow.close();
                int high = inputStreamHigh.available() > 0? inputStreamHigh.read(byteData2):0;
                inputStreamHigh.close();
                boolean isFirst = true;
                Logger.info("AudioManager", "load complete");
                Logger.info("AudioManager", "why zhi xing duo ci");
                int count = 0;//初始化拍数
                // The loop also exits once playThread no longer points at this thread, which is
                // how stopPlay and startThread end an older loop.
                while (!getPauseStatus(1) && self == playThread) {
                    if (isFirst) {
                        // On the first pass only, a click and 44100 bytes (0.5 s) of silence are
                        // written at volume 0.001. The track is then set to 1, not to the stored
                        // volume.
                        changeVolume(0.001f, false);
                        int high2 = track.write(byteData2, 0, high);
                        int high1 = track.write(bytesNull, 0, 44100);
                        changeVolume(1f, false);
                        isFirst = false;
                        Logger.verbose("检查调试 我这第一次运行预热设备" + high2 + "等待时长" + high1);
                    }
                    if (audioTrackManagerListener != null) {
                        // With segmentCount 4 and overAtEnd true, progress is reported for counts
                        // 0 to 4, where count 4 is the accent that opens the next cycle; later
                        // counts only clear inRange.
                        if (count <= segmentCount) {
                            inRange=true;
                            audioTrackManagerListener.onProgress(segmentCount, count, beatType, speed);
                        }else{
                            inRange=false;
                            Logger.error("数字节拍器中:" + count);
                        }
                    }
                    // wood1d plays on multiples of segmentCount (0, 4 and 8 for 4 beats) and
                    // wood2d plays otherwise. segmentCount 0 skips the modulo and plays only
                    // wood2d.
                    if (segmentCount==0){
                        track.write(byteData2, 0, high);
                    } else {
                        if (count % segmentCount == 0) {
                            int low2 = track.write(byteData1, 0, low);
                            Logger.verbose("检查调试 高音写入数" + low2);
                        } else {
                            track.write(byteData2, 0, high);
                        }
                    }
                    // count is never reset, so only count segmentCount-1 of the first cycle gets
                    // the shortened silence.
                    if (advance > 0 && count == segmentCount-1 && advanceLength > 0) {//最后一个音符 且AdvanceLength>0
                        int highByte = track.write(bytesNull, 0, advanceLength);
                        Logger.info("AudioTrackJPManager","read=" + low + "low=" + high + "mAdvanceLength=" + advanceLength + "highByte" + highByte+"count"+count);
                    } else {
                        int highByte2 = track.write(bytesNull, 0, silenceLength);
                        Logger.info("AudioTrackJPManager","read=" + low + "low=" + high + "silence=" + silenceLength + "highByte" + highByte2+"count"+count);
                    }
                    count++;
                    // Without overAtEnd, count 4 of 4 beats fires onOverType(4) and pauses the
                    // loop. With overAtEnd, this fires once at count == segmentCount and play
                    // continues.
                    if (count == segmentCount && overAtEnd || count > segmentCount - 1 && !overAtEnd) {//因为本身是从0 开始的 如果当前的值大于传递过来的值说明是一次
                        if (audioTrackManagerListener != null) {
                            Logger.verbose("我被调用了 overType");
                            audioTrackManagerListener.onOverType(count);
                            if (overAtEnd) {
                                changeVolume(getVolume(), true);
                            }
                        }else{
                            Logger.verbose("我被调用了 overType 无法调用");
                        }
                        if (!overAtEnd) {//如果不是播放到最后的话 这里设置为暂停
                            setPauseStatus(true,1);
                        }

                    }
                }

                // Only a loop that ended on its own pause flag is still current, so only that loop
                // runs the full stop. A loop ended by stopPlay or startThread skips it, so no
                // second stop is run.
                if (self == playThread) {
                    stopPlay(1);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                if (inputStreamLow != null) {
                    try {
                        inputStreamLow.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (inputStreamHigh != null) {
                    try {
                        inputStreamHigh.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 暂停或者继续
     *
     * @param isPause true 表示暂停
     */
    public void setPauseStatus(boolean isPause, int position) {
        Logger.error("我被调用了 setPauseStatus" + position + "状态" + isPause);
        // The loop checks this flag before each beat, so a pause takes effect after the beat being
        // written.
        isPauseStatus = isPause;
    }

    public void setListener(AudioTrackListener listener) {
        this.audioTrackManagerListener = listener;
        Logger.warn("setAudioTrackManagerListener this.audioTrackManagerListener:" + (this.audioTrackManagerListener==null));
    }

    public void reset() {
        stopPlay(0);
        setListener(null);
        Logger.verbose("我的状态值设置为" + getPauseStatus(0));
    }

    /**
     * Returns the beat interval in ms, or 0 when all three values are unchanged and nothing is
     * recomputed.
     */
    public int setRhythm(int count, int mBeatType, double mSpeed) {
        int duration = 0;
        if (!(count == segmentCount && mBeatType == beatType && mSpeed == speed)) {
            segmentCount = count;
            beatType = mBeatType;
            speed = mSpeed;

            // Speed 60 with beatType 4 gives 60 / (60 * 1) * 1000 = 1000 ms; beatType 8 halves it
            // to 500 ms.
            int temp1 = (int) (60.0 / (speed * (beatType / 4.0F)) * 1000);//节拍间隔
            if (temp1 <= 0) {
                temp1 = 1;
            }

            duration = temp1;

            int temp2 = (int) (1000f / duration * 60f);
            Logger.error("音符间隔时间:" + duration+"bpm:"+temp2);

            Logger.info("AudioTrackJPManager","ft=" + segmentCount + "bt=" + beatType + "speed=" + speed + "bpm=" + temp2);
            // This is the samples per beat minus 4410 for the click, times 2 bytes. At 60 bpm,
            // (44100 - 4410) * 2 = 79380 bytes, or 0.9 s.
            int humBt2 = (int) (((44100f * 60f / temp2) - 4410f) * 2f);
            if (humBt2 <= 0) {
                humBt2 = 1;
            }

            silenceLength = humBt2;

            if (advance > 0) {
                //毫秒值差
                temp1 -= advance;
                if (temp1 <= 0) {
                    temp1 = 1;
                }
                // With the 100 ms advance, 1000 - 100 = 900 ms gives a truncated 66 bpm. Then
                // (2646000 / 66 - 4410) * 2 = 71361 bytes, which is about 91 ms shorter than 79380
                // bytes rather than 100 ms.
                humBt2 = (int) (((44100f * 60f / (int) (1000f / temp1 * 60f)) - 4410f) * 2f);
                if (humBt2 <= 0) {
                    humBt2 = 1;
                }
                advanceLength = humBt2;
            }
        }
        return duration;
    }

    public void setOverFlag(boolean over) {
        overAtEnd = over;//设置结束的标志符
    }

    /**
     * 开始播放
     */
    public void startPlay(String where) {
        try {
            startThread();
        } catch (Exception e) {
            Logger.error("startPlay 进入了异常");
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay(int position) {

        // This is also called from the play thread when the loop ends on its own, so onStopped may
        // arrive on either thread.
        Logger.error("准备停止播放预备拍:" + position);
        try {
            // The play loop checks the pause flag and whether its thread is still current, so the
            // flag is set before the thread is dropped and the track released.
            setPauseStatus(true,position);
            stopThread();
            releaseTrack();
            if (audioTrackManagerListener != null) {
                audioTrackManagerListener.onStopped();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void changeVolume(float newVolume, boolean isDefault) {

        // Only isDefault true changes what getVolume returns; false changes just the current
        // track.
        if (isDefault) {
            volume = newVolume;//每次的播放音量指定给默认数值
        }
        Logger.error("====执行到这个方法simpleChangeVolume:"+newVolume);
        //设置Audio的音量 范围0-1之间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            track.setVolume(newVolume);
        } else {
            track.setStereoVolume(newVolume, newVolume);
        }

    }

}
