/*
 * Copies an mp4 time range by reading samples with MediaExtractor and writing them straight to a
 * MediaMuxer, with no decoding. Callers set the input path, output folder, file name and both
 * times through the setters, then call start. start reports the outcome once, either onSuccess or
 * onFailure. Only audio and video tracks are copied.
 */
package com.dorlelor.utils.video;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 视频剪辑: copies the part of an mp4 between the start and end times (ms) into a new mp4
 * without re-encoding. The video starts at the key frame at or before the start time, so the
 * cut may begin slightly early. start() runs on the calling thread.
 */
public class VideoCutUtils {

    public interface OnCutListener {
        void onSuccess();

        void onFailure(String msg);
    }

    private static final int BUFFER_SIZE = 1024 * 1024;

    private String inputPath;
    private String outputDir;
    private String fileName;
    private long startTimeMs;
    private long endTimeMs;

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** 开始时间，毫秒 */
    public void setStartTime(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    /** 结束时间，毫秒 */
    public void setEndTime(long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    @SuppressLint("WrongConstant")
    public void start(OnCutListener listener) {
        // Checked before anything is opened, so a bad setup is reported without touching any file.
        // Equal times also fail, because a cut must have some length.
        if (inputPath == null || outputDir == null || fileName == null || endTimeMs <= startTimeMs) {
            listener.onFailure("invalid cut settings");
            return;
        }
        File output = new File(outputDir, fileName);
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        // True only between muxer.start and muxer.stop, so the finally block calls stop only in
        // that state; stop on a muxer that was never started would throw.
        boolean started = false;
        try {
            extractor.setDataSource(inputPath);
            muxer = new MediaMuxer(output.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each extractor track index to its muxer track, with -1 for skipped tracks; the
            // loop below indexes it with getSampleTrackIndex.
            int[] muxerTracks = new int[trackCount];
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    muxerTracks[i] = muxer.addTrack(format);
                    // The rotation is set before muxer.start, as MediaMuxer requires, so the copy
                    // keeps the source orientation.
                    if (mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_ROTATION)) {
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                    }
                } else {
                    muxerTracks[i] = -1;
                }
            }
            muxer.start();
            started = true;
            long startUs = startTimeMs * 1000;
            long endUs = endTimeMs * 1000;
            // Seeking to the sync sample at or before the start makes the copy begin on a key
            // frame that can be decoded on its own.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                long timeUs = extractor.getSampleTime();
                // Stops at the first sample past the end time on any track, which ends every track
                // at that point.
                if (timeUs > endUs) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                if (track >= 0 && muxerTracks[track] >= 0) {
                    // The first sample written becomes time zero. With a start of 5000 ms and a
                    // key frame at 4800000 us, that frame gets 0 and a sample at 4833000 us gets
                    // 33000. The max keeps any earlier interleaved sample at 0 rather than
                    // negative.
                    if (firstUs < 0) {
                        firstUs = timeUs;
                    }
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = Math.max(0, timeUs - firstUs);
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(muxerTracks[track], buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
            started = false;
            listener.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(String.valueOf(e.getMessage()));
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    if (started) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
