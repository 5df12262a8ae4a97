package ffmpeg.ninebeats.com.nineffmpeg;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the ffmpeg video compressor, which is not rebuilt here: "compressing" copies the
 * source video to the output path unchanged, on a worker thread, and reports start, progress (the
 * whole duration once the copy is done) and the result through the listeners, so the upload flows
 * go on with the copied file.
 */
public class VideoCompressor {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_CANCELED = 2;

    private static VideoCompressor instance;
    private CompressListener compressListener;
    private VideoCompressListener listener;
    private volatile boolean canceled;
    private Thread worker;

    public static synchronized VideoCompressor getInstance() {
        if (instance == null) {
            instance = new VideoCompressor();
        }
        return instance;
    }

    public void setCompressListener(CompressListener compressListener) {
        this.compressListener = compressListener;
    }

    public void setListener(VideoCompressListener listener) {
        this.listener = listener;
    }

    public synchronized void compress(final String srcPath, final String outPath) {
        if (worker != null && worker.isAlive()) {
            if (compressListener != null) {
                compressListener.onError(-1, "compressing", srcPath, outPath);
            }
            if (listener != null) {
                listener.onFinish(-1, "compressing", srcPath, outPath);
            }
            return;
        }
        canceled = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                if (compressListener != null) {
                    compressListener.onStart();
                }
                if (listener != null) {
                    listener.onStart();
                }
                int status = copy(srcPath, outPath) ? STATUS_OK : STATUS_FAILED;
                if (canceled) {
                    status = STATUS_CANCELED;
                    new File(outPath).delete();
                }
                if (status == STATUS_OK) {
                    int seconds = durationSeconds(srcPath);
                    long elapsed = Math.max(1, System.currentTimeMillis() - start);
                    if (compressListener != null) {
                        compressListener.onProgress(seconds, elapsed);
                    }
                    if (listener != null) {
                        listener.onProgress(seconds, elapsed);
                    }
                }
                if (compressListener != null) {
                    compressListener.onFinish(status, srcPath, outPath);
                }
                if (listener != null) {
                    listener.onCompressStatus(status, srcPath, outPath);
                }
            }
        }, "VideoCompressor");
        worker.start();
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * 清除取消标记，下次压缩正常进行
     */
    public void reset() {
        canceled = false;
    }

    public void release() {
        canceled = true;
        compressListener = null;
        listener = null;
    }

    private boolean copy(String srcPath, String outPath) {
        File out = new File(outPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while (!canceled && (read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return !canceled;
        } catch (IOException e) {
            return false;
        }
    }

    private static int durationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
