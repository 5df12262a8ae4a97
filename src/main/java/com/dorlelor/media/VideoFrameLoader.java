/*
 * Opens a video with MediaMetadataRetriever, reports its width, height and duration, and saves
 * requested frames as scaled JPEG files in the cache's video_frames folder. The constructor,
 * loadFrame and release each queue work on one single-thread executor. Tasks therefore run one at
 * a time in call order, and the shared retriever and openPath are touched only from that thread.
 * open keeps the retriever while the same path is asked for and swaps it when the path changes.
 * Results and errors reach the Callback on the worker thread, so UI work there must be posted to
 * the main thread.
 */
package com.dorlelor.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.dorlelor.base.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频截图: reads a video's size and duration and saves frames of it as JPEG thumbnails in the
 * cache, one at a time on a worker thread. A frame for time id (ms) is saved as the reported
 * prefix followed by id.
 */
public class VideoFrameLoader {

    /**
     * Every method is called on the worker thread, never on the main thread.
     */
    public interface Callback {
        void onError(String msg);

        /** Video width and height in px and duration in ms. */
        void onInfo(int width, int height, int duration);

        /** The frame for id is saved at pathPrefix + id. */
        void onFrame(String pathPrefix, long id);
    }

    /** Width of a thumbnail when no size is asked for. */
    private static final int THUMB_WIDTH = 160;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final File frameDir;
    /**
     * Used only on the worker thread; null until the first task opens a video, and null again
     * after release.
     */
    private MediaMetadataRetriever retriever;
    private String openPath;

    public VideoFrameLoader(final String videoPath, final Callback callback) {
        frameDir = new File(AppConfig.context.getCacheDir(), "video_frames");
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever source = open(videoPath);
                    int width = parse(source.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = parse(source.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int duration = parse(source.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    callback.onInfo(width, height, duration);
                } catch (Exception e) {
                    callback.onError(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static int parse(String value) {
        try {
            // Missing or non-numeric metadata gives 0, so onInfo can report 0 for any of its
            // values.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns the retriever for path and replaces the old one when another path is asked for.
     * openPath is cleared before setDataSource so that, if setDataSource throws, the next call
     * opens again instead of reusing a retriever that has no source.
     */
    private MediaMetadataRetriever open(String path) {
        if (retriever == null || !path.equals(openPath)) {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            openPath = null;
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            openPath = path;
        }
        return retriever;
    }

    /**
     * Saves the frame of videoPath at id ms, scaled to width x height, or THUMB_WIDTH wide when
     * either is 0.
     */
    public void loadFrame(final String videoPath, final int id, final int width, final int height, final Callback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // id is in ms and getFrameAtTime takes microseconds, hence the factor of 1000.
                    // CLOSEST_SYNC picks the nearest sync frame, which may lie a little away from
                    // id.
                    Bitmap frame = open(videoPath).getFrameAtTime(id * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame == null) {
                        callback.onError("no frame at " + id);
                        return;
                    }
                    int w = width > 0 && height > 0 ? width : THUMB_WIDTH;
                    // Keeps the frame's aspect ratio at THUMB_WIDTH: a 1280x720 frame gives 720 *
                    // 160 / 1280 = 90 px. The Math.max calls avoid dividing by zero and a zero
                    // height.
                    int h = width > 0 && height > 0 ? height : Math.max(1, frame.getHeight() * THUMB_WIDTH / Math.max(1, frame.getWidth()));
                    Bitmap thumb = Bitmap.createScaledBitmap(frame, w, h, true);
                    if (!frameDir.exists() && !frameDir.mkdirs()) {
                        callback.onError("cannot create " + frameDir);
                        return;
                    }
                    String prefix = new File(frameDir, "frame_").getAbsolutePath();
                    // An existing file for the same id is overwritten, and the finally block
                    // closes the stream even when compress throws.
                    OutputStream out = new FileOutputStream(prefix + id);
                    try {
                        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    } finally {
                        out.close();
                    }
                    callback.onFrame(prefix, id);
                } catch (Exception e) {
                    callback.onError(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * Queued after any pending tasks, so they finish with the retriever first. shutdown then stops
     * the executor from taking new work, and later loadFrame calls are rejected with
     * RejectedExecutionException, so release must be the last call.
     */
    public void release() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    retriever = null;
                }
            }
        });
        worker.shutdown();
    }
}
