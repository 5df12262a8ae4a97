/*
 * Captures 16 kHz mono 16-bit PCM from the microphone on a background thread, hands each buffer
 * and its decibel level to the listener, and can also append the same bytes to a WAV file in the
 * cache directory. The capture loop and setState share the open file through segmentLock.
 * openSegment reserves the header, writeSegment appends audio, and finishSegment either patches
 * the header and reports the file or deletes it. Audio reaches a file only after startRecording
 * has started the loop and setState(1) has opened a segment.
 */
package com.lormerex.soundexam;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 麦克风采集：startRecording 打开麦克风后持续回调 onAudioData（用于音量/波形显示），
 * 由 state 控制录制片段：1 开始录制到新的 wav 文件，3 结束并通过 onResult 交出文件，
 * 4 停止并丢弃当前片段。stopRecording 关闭麦克风，未结束的片段被丢弃。
 */
public class AudioCaptureRecorder {
    private static final int SAMPLE_RATE = 16000;
    private static final int STATE_RECORD = 1;
    private static final int STATE_END = 3;
    private static final int STATE_STOP = 4;

    private final Context context;
    private final Object segmentLock = new Object();
    private RecordCallback listener;
    /**
     * Volatile so that a value set on one thread is seen by getState on another; stopRecording
     * resets it to 0.
     */
    private volatile int state = 0;
    /**
     * Loop flag for the capture thread; once it is cleared, the loop exits after its current read
     * returns.
     */
    private volatile boolean capturing = false;
    private AudioRecord audioRecord;
    private Thread captureThread;

    private RandomAccessFile segment;
    private File segmentFile;
    /**
     * Count of PCM bytes written after the header; it becomes the header's data size and sets the
     * reported duration.
     */
    private long segmentBytes;

    public AudioCaptureRecorder(Context context) {
        this.context = context;
    }

    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /**
     * The file action runs before state is stored, so a listener called from finishSegment still
     * sees the previous state; values other than 1, 3 and 4 only change the stored state.
     */
    public void setState(int state) {
        if (state == STATE_RECORD) {
            openSegment();
        } else if (state == STATE_END) {
            finishSegment(true);
        } else if (state == STATE_STOP) {
            finishSegment(false);
        }
        this.state = state;
    }

    public void startRecording() {
        if (capturing) {
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // At least 0.1 s of audio: 16000 / 10 samples × 2 bytes = 3200 bytes, or the platform
        // minimum if that is larger.
        final int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 10 * 2);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                releaseRecord();
                notifyError("microphone not available");
                return;
            }
            audioRecord.startRecording();
        } catch (Exception e) {
            releaseRecord();
            notifyError(String.valueOf(e.getMessage()));
            return;
        }
        capturing = true;
        // The thread keeps its own reference because releaseRecord sets the field to null.
        final AudioRecord record = audioRecord;
        captureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                while (capturing) {
                    int read = record.read(buffer, 0, buffer.length);
                    // read returns a byte count; zero or negative codes are skipped and the loop
                    // reads again.
                    if (read <= 0) {
                        continue;
                    }
                    // The file is written before the listener sees the buffer; the same array is
                    // refilled on the next read, so a listener that keeps data must copy it.
                    writeSegment(buffer, read);
                    // Listener callbacks here run on the capture thread.
                    if (listener != null) {
                        listener.onAudioData(buffer, read, decibels(buffer, read));
                    }
                }
            }
        }, "AudioCaptureRecorder");
        captureThread.start();
        if (listener != null) {
            listener.onStart();
        }
    }

    public void stopRecording() {
        capturing = false;
        if (captureThread != null) {
            try {
                // After at most 500 ms the method goes on to release the record even if the thread
                // has not ended.
                captureThread.join(500);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see it.
                Thread.currentThread().interrupt();
            }
            captureThread = null;
        }
        releaseRecord();
        finishSegment(false);
        state = 0;
    }

    private void releaseRecord() {
        if (audioRecord != null) {
            try {
                // stop can throw if recording never started; ignoring it lets release still run.
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void openSegment() {
        synchronized (segmentLock) {
            // Any open segment is closed and its file deleted, so calling setState(1) twice
            // discards the first recording.
            closeQuietly();
            if (segmentFile != null) {
                segmentFile.delete();
            }
            segmentFile = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".wav");
            segmentBytes = 0;
            try {
                segment = new RandomAccessFile(segmentFile, "rw");
                segment.setLength(0);
                // Reserves 44 zero bytes for the WAV header, which finishSegment overwrites once
                // the data size is known.
                segment.write(new byte[44]);
            } catch (IOException e) {
                segment = null;
                notifyError(String.valueOf(e.getMessage()));
            }
        }
    }

    private void writeSegment(byte[] data, int length) {
        synchronized (segmentLock) {
            // With no open segment, the buffer is only passed on to the listener.
            if (segment == null) {
                return;
            }
            try {
                segment.write(data, 0, length);
                segmentBytes += length;
            } catch (IOException e) {
                // After a failed write the segment is closed, so later writes and finishSegment do
                // nothing until openSegment runs again.
                closeQuietly();
                notifyError(String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * keep 为 true 时写好 wav 头并回调 onResult（时长为秒），否则删除文件
     */
    private void finishSegment(boolean keep) {
        String path = null;
        int seconds = 0;
        synchronized (segmentLock) {
            if (segment == null) {
                return;
            }
            try {
                if (keep) {
                    segment.seek(0);
                    segment.write(wavHeader(segmentBytes));
                    path = segmentFile.getAbsolutePath();
                    // 16000 samples × 2 bytes is 32000 bytes per second, truncated; for example,
                    // 48000 bytes gives 1.
                    seconds = (int) (segmentBytes / (SAMPLE_RATE * 2));
                }
            } catch (IOException e) {
                notifyError(String.valueOf(e.getMessage()));
            }
            closeQuietly();
            // path is still null when discarding or when the header write failed, so the file is
            // deleted in both cases.
            if (path == null) {
                segmentFile.delete();
            }
            segmentFile = null;
        }
        // onResult runs after the lock is released, so the capture thread is not held up while the
        // listener works.
        if (path != null && listener != null) {
            listener.onResult(path, seconds);
        }
    }

    private void closeQuietly() {
        if (segment != null) {
            try {
                segment.close();
            } catch (IOException ignored) {
            }
            segment = null;
        }
    }

    private void notifyError(String msg) {
        if (listener != null) {
            listener.error(msg);
        }
    }

    /**
     * 16 位 PCM 的分贝值（相对满量程为 0，静音时很低）
     */
    static double decibels(byte[] data, int length) {
        long sum = 0;
        // Integer division drops an odd trailing byte.
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            // Little-endian: the low byte is masked to 0–255, the high byte is sign-extended, and
            // the cast keeps the signed 16-bit value.
            int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (long) sample * sample;
        }
        // Empty input or pure silence returns 0 instead of taking the log of 0.
        if (samples == 0 || sum == 0) {
            return 0;
        }
        double rms = Math.sqrt((double) sum / samples);
        // A constant amplitude of 1000 gives rms 1000 and 60 dB; 32767 gives about 90.3 dB.
        return 20 * Math.log10(rms);
    }

    /**
     * RIFF size is 36 plus the data bytes; the format fields are PCM (1), one channel, block align
     * 2 and 16 bits per sample.
     */
    private static byte[] wavHeader(long dataBytes) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[44];
        writeString(h, 0, "RIFF");
        writeInt(h, 4, (int) (36 + dataBytes));
        writeString(h, 8, "WAVE");
        writeString(h, 12, "fmt ");
        writeInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        writeInt(h, 24, SAMPLE_RATE);
        writeInt(h, 28, byteRate);
        h[32] = 2;
        h[34] = 16;
        writeString(h, 36, "data");
        writeInt(h, 40, (int) dataBytes);
        return h;
    }

    private static void writeString(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Writes value little-endian, low byte first, as the WAV fields require.
     */
    private static void writeInt(byte[] b, int offset, int value) {
        b[offset] = (byte) value;
        b[offset + 1] = (byte) (value >> 8);
        b[offset + 2] = (byte) (value >> 16);
        b[offset + 3] = (byte) (value >> 24);
    }
}
