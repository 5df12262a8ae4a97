/*
 * Runs one shared microphone recording at a time into a new timestamped AMR file and reports
 * start, error and finish through the registered callback. stopRecording either deletes the file
 * or hands its path to the callback. An optional countdown polls getAmplitude every 50 ms and
 * pushes each value, plus a last-seconds tip, to the show layout; when time runs out it stops the
 * recording and hides the layout. The recording flag rejects overlapping starts and is cleared on
 * every failure path.
 */
package com.valtarex.views.common_sound_edit;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalrabex.bl.base.BaseConfig;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.bl.utils.CountDownHelper;
import com.zalrabex.bl.utils.FileUtils;

import java.io.File;

/**
 * 录制音频管理器:
 * 1、判断是否被占用
 * 2、判断是否已开始录音
 * 3、录音音量
 * 4、已停止录音，主动停止
 */

public class RecordSoundManager {
    private MediaRecorder recorder;
    private RecordSoundCallback callback;
    private static RecordSoundManager instance;
    private String outputPath;
    private final String logTag = "RecordSoundManager";
    private boolean recording = false;
    private boolean tipSuppressed;
    private int remainingSeconds;
    private CountDownHelper countdownTimer;
    private RecordSoundShowLayout showLayout;


    private RecordSoundManager() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized RecordSoundManager getInstance() {
        if (instance == null) {
            instance = new RecordSoundManager();
        }
        return instance;
    }

    public void startRecording() {
        if (recording) {
            dispatchError("开始录制已开始,请先关闭后再开始", -4000003, null);
            return;
        }
        //修改录制状态为标识已开始录制状态
        recording = true;
        //开始录制初始化相关参数
        outputPath = "";

        // The flag is set before any setup so a second call is rejected with -4000003.
        // onRecordStart fires before the file exists, so a start can still be followed by an
        // error.
        if (callback != null) {
            callback.onRecordStart();
        }
        //1、获取输出目录
        String outDirPath = BaseConfig.tempAudioPath;
        FileUtils.ensureDir(outDirPath, BaseConfig.enabledFlag);
        //2、创建录音文件
        String fileName = System.currentTimeMillis() + ".amr";
        // The file is named from the current time in milliseconds; an empty path reports -4000001
        // and a failed create reports -4000005, and each resets the flag.
        outputPath = FileUtils.createFilePath(fileName, outDirPath, false, null);
        if (TextUtils.isEmpty(outputPath)) {
            recording = false;
            dispatchError("创建文件夹失败", -4000001, null);
            return;
        }
        if (!createFile(outputPath)) {
            recording = false;
            dispatchError("创建文件失败", -4000005, null);
            return;
        }
        //3、创建录音
        if (recorder == null) {
            // An existing recorder is reused; createRecorder dispatches its own -4000002 error, so
            // only the flag is reset here.
            if (!createRecorder()) {
                recording = false;
                return;
            }
        }
        //4、开始录制
        try {
            recorder.setOutputFile(outputPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            dispatchError("开始录制失败", -4000004, null);
        }
    }

    public double getAmplitude() {
        if (recorder != null && recording) {
            // getMaxAmplitude gives the peak since the previous call, and 20·log10 turns it into
            // decibels: a peak of 100 gives 40, 32767 gives about 90.3, and 0 or 1 gives 0.
            double ratio = (double) recorder.getMaxAmplitude() / 1;
            double db = 0;// 分贝
            if (ratio > 1)
                db = 20 * Math.log10(ratio);
            return db;
        }
        return 0;
    }

    /**
     * Does nothing unless recording; with cancel the file is deleted, otherwise its path goes to
     * onRecordFinish.
     */
    public void stopRecording(boolean cancel) {
        if (recording) {
            releaseRecorder();
            if (cancel) {
                Logger.logInfo(logTag, "录音被取消" + outputPath);
                FileUtils.deleteFile(outputPath);
            } else {
                if (callback != null)
                    callback.onRecordFinish(outputPath, null);
            }
        }
    }

    private boolean createRecorder() {
        try {
            // MediaRecorder needs the audio source, then the output format, then the encoder
            // before prepare; this sets mono 8 kHz narrowband AMR to match the .amr name.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioChannels(1);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null)
                recorder.release();
            recorder = null;
            dispatchError("创建录音失败", -4000002, null);
        }
        return false;
    }

    /**
     * 释放录音
     */
    private void releaseRecorder() {
        //先释放录音状态
        recording = false;
        // stop can throw, for example when no audio was captured, so its failure is swallowed and
        // the recorder is still released and dropped.
        try {
            if (recorder != null)
                recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recorder != null)
            recorder.release();
        recorder = null;
    }


    private boolean createFile(String path) {
        boolean ret = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    ret = true;
                } else {
                    ret = file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    public void dispatchError(String message, int errorCode, Bundle extras) {
        if (callback != null)
            callback.onRecordError(message, errorCode, extras);
    }

    public void setCallback(RecordSoundCallback callback) {
        this.callback = callback;
    }

    public void setShowLayout(RecordSoundShowLayout showLayout) {
        this.showLayout = showLayout;
    }

    /**
     * 设置是否不显示剩余时间提示
     */

    public void setTipSuppressed(boolean suppressed) {
        this.tipSuppressed = suppressed;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    /**
     * 开启录音倒计时
     */
    public void startCountdown(final long durationMillis) {
        // Any running countdown is cancelled first, so one timer drives the layout at a time.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancelTimer();
            this.countdownTimer = null;
        }
        remainingSeconds = 0;

        countdownTimer = new CountDownHelper(durationMillis, 50L);
        countdownTimer.setCountDownListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // remainingSeconds receives elapsed whole seconds and seconds holds whole seconds
                // left: with 60000 ms total and 4300 ms to go they are 55 and 4, and the tip shows
                // below 5 unless suppressed.
                remainingSeconds = (int) ((durationMillis - millisUntilFinished) / 1000);
                int seconds = (int) (millisUntilFinished / 1000);
                double maxAmplitude = getAmplitude();
                if (showLayout != null) {
                    if (seconds < 5 && !tipSuppressed)
                        showLayout.setTipText("通话还剩余 " + seconds + " 秒");
                    showLayout.setAmplitude((float) maxAmplitude);
                }
            }

            @Override
            public void onFinish() {
                //主动停止录音
                stopRecording(false);
                if (showLayout != null) {
                    showLayout.cancel();
                }
            }
        });
        countdownTimer.startTimer();
    }

    /**
     * 停止定时器
     */
    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancelTimer();
            countdownTimer = null;
        }
    }
}
