/*
 * Drives one MediaRecorder that writes mono 8 kHz AMR-NB audio to a .amr file named by timestamp
 * in the configured record directory. It reports the start, errors with negative codes, and the
 * finished path to one RecordListener. startCountDown runs a separate timer whose ticks read the
 * level through getAmplitudeDb and push it, with a remaining-seconds warning, into the
 * RecordSoundShowLayout. When the timer finishes it calls stopRecord(false) and dismisses that
 * layout. The recording flag gates starting, stopping and level reads, so a second start is
 * refused until a stop or a failure clears it.
 */
package com.dorlelor.views.common_sound_edit;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.common.CountDownHelper;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ShareParamsBuilder;

import java.io.File;

/**
 * 描述：录音管理
 */

public class RecordSoundManager {
    private static RecordSoundManager instance;
    private boolean recording = false;
    private final String tag = "RecordSoundManager";
    private String outputPath;
    private MediaRecorder recorder;
    private RecordSoundShowLayout showLayout;
    private RecordListener listener;
    private CountDownHelper countDownTimer;
    private boolean hideCountdown;
    private int elapsedSeconds;


    private RecordSoundManager() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public synchronized static RecordSoundManager getInstance() {
        if (instance == null) {
            instance = new RecordSoundManager();
        }
        return instance;
    }

    public void startRecord() {
        if (recording) {
            dispatchError("开始录制已开始,请先关闭后再开始", -4000003, null);
            return;
        }
        // Set before anything can fail; each failure path below clears it again so a later start
        // is accepted. onRecordStart fires before the path and file checks, so it can be followed
        // by onRecordError.
        recording = true;
        outputPath = "";
        if (listener != null) {
            listener.onRecordStart();
        }
        String cardSettingsStr = ProjectConfig.getInstance().getSettings().getRecordDir();
        // The file name is the current epoch milliseconds plus .amr; an empty result is reported
        // with code -4000001.
        outputPath = ShareParamsBuilder.buildFilePath(System.currentTimeMillis() + ".amr", cardSettingsStr,
                false, null);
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
        // releaseRecorder always nulls the recorder, so a fresh one is built for each recording;
        // prepareRecorder reports its own failure as -4000002.
        if (recorder == null) {
            boolean ok = prepareRecorder();
            if (!ok) {
                recording = false;
                return;
            }
        }
        try {
            // MediaRecorder needs the output file after the format is set and before prepare, and
            // prepare before start.
            recorder.setOutputFile(outputPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Clears recording and frees the recorder, so the next startRecord is not refused.
            releaseRecorder();
            dispatchError("开始录制失败", -4000004, null);
        }
    }

    /**
     * 获取当前的分贝值
     *
     */
    public double getAmplitudeDb() {
        // The reference amplitude is 1, so the result is 20·log10 of the raw peak: a peak of 1000
        // gives 60 dB and 10000 gives 80 dB.
        double pa = 1.0;
        if (recorder != null && recording) {
            // getMaxAmplitude reports the peak since its previous call, so each tick's reading
            // covers the time since the tick before.
            int maxAmplitude = recorder.getMaxAmplitude();
            double ample = maxAmplitude / pa;
            if (ample > 1) {
                return 20 * Math.log10(ample);//分贝计算公式：dB＝20lg（Uo/Ui)
            }
        }
        // Silence or an idle recorder yields 0, which RecordSoundAnimView draws at minimum height.
        return 0;
    }

    public void stopRecord(boolean isCancel) {
        if (recording) {
            // The recorder is stopped and released before the file is deleted or passed to the
            // listener; calls made while not recording do nothing.
            releaseRecorder();
            if (isCancel) {
                LogUtil.d(tag, "录音被取消" + outputPath);
                FileUtils.deleteFile(outputPath);
            } else {
                if (listener != null) {
                    listener.onRecordFinish(outputPath, null);
                }
            }
        }
    }

    /**
     * Sets the source, then the format, then the encoder, the order MediaRecorder requires. Any
     * failure releases the partial recorder, leaves it null and reports -4000002.
     */
    private boolean prepareRecorder() {
        boolean result = true;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 设置输出格式为AmrNB
            recorder.setAudioSamplingRate(8000);  // 设置采样率
            recorder.setAudioChannels(1);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置指定音频编码器（AmrNB）
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            dispatchError("创建录音失败", -4000002, null);
            result = false;
        }
        return result;
    }

    private void releaseRecorder() {
        // The flag is cleared first. stop can throw a RuntimeException, which is only printed so
        // that release still runs.
        recording = false;
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
    }

    /**
     * An existing file counts as success; an empty path or any exception gives false.
     */
    private boolean createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File mediaFile = new File(path);
            boolean exists = mediaFile.exists();
            if (exists) {
                return true;
            } else {
                return mediaFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void dispatchError(String error, int accurate, Bundle error_bundle) {
        if (listener != null) {
            listener.onRecordError(error, accurate, error_bundle);
        }
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }


    public void setShowLayout(RecordSoundShowLayout showLayout) {
        this.showLayout = showLayout;
    }

    public void setHideCountdown(boolean hideCountdown) {
        this.hideCountdown = hideCountdown;
    }

    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    /**
     * 开启倒计时
     *
     * @param millisInFuture 毫秒数
     */
    public void startCountDown(final long millisInFuture) {
        // Cancels any running timer first so only one drives the layout, and restarts
        // elapsedSeconds at 0.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        elapsedSeconds = 0;
        countDownTimer = new CountDownHelper(millisInFuture, 50L);
        countDownTimer.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Both values truncate: with 60000 ms in total and 3500 ms left, elapsed is 56 and
                // time is 3.
                elapsedSeconds = (int) ((millisInFuture - millisUntilFinished) / 1000);
                int time = (int) (millisUntilFinished / 1000);
                double amplitudeDb = getAmplitudeDb();
                if (showLayout != null) {
                    // The warning appears once fewer than 5 whole seconds remain (4 down to 0),
                    // unless hideCountdown is set; the level is pushed on every tick either way.
                    if (time < 5 && !hideCountdown) {
                        showLayout.setStatus("通话还剩余 " + time + " 秒");
                    }
                    showLayout.setAmplitude((float) amplitudeDb);
                }

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                // When the timer runs out the recording is kept: stopRecord(false) hands the file
                // to onRecordFinish, and then the layout is hidden.
                stopRecord(false);
                if (showLayout != null) {
                    showLayout.dismiss();
                }
            }
        });
        countDownTimer.start();
    }

    /**
     * 结束倒计时
     */
    public void stopCountDown() {
        // Cancels only the timer; the recording keeps running until stopRecord is called.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
