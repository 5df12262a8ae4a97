/*
 * Reads a local video's duration and dimensions and grabs scaled frames from it as thumbnails. The
 * constructor opens a MediaMetadataRetriever, reads the metadata, computes a default thumbnail
 * size and reports the metadata through onMetadata before it returns. loadThumbnail grabs the
 * frame nearest a given time, scales it and stores it in the shared bitmap cache under the path
 * plus the time; it reports success by path and time rather than by bitmap. After release,
 * loadThumbnail reports an error.
 */
package com.dorlelor.helper;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.dorlelor.R;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.tools.BitmapCacheManager;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;

/**
 * 视频缩略图获取
 */
public class VideoThumbnailLoader {

    private MediaMetadataRetriever retriever = null;
    /**
     * Stays 200x200 when the screen or video size is unknown or the video already fits within half
     * the screen.
     */
    int thumbWidth = 200;
    int thumbHeight = 200;
    /**
     * Raw metadata strings from the retriever; a missing key leaves the field null.
     */
    private String duration, width, height;

    public VideoThumbnailLoader(String localPath, ThumbnailCallback callback) {
        // For a missing file a toast is shown, retriever stays null, the callback is never called,
        // and later loadThumbnail calls report an error.
        if (FileUtils.isFileExists(localPath)) {
            retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(localPath);
            } catch (RuntimeException e) {
                release();
                throw e;
            }

            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            computeThumbSize(callback);

        } else {
            ToastUtils.showToast(AppConfig.context.getString(R.string.local_file_not_exist));
        }
    }

    public interface ThumbnailCallback {
        void onSuccess(String local, long position);

        void onError(String error);

        void onMetadata(int vw, int vh, int videoDuration);
    }

    private void computeThumbSize(ThumbnailCallback callback) {
        // The bounding box for the default thumbnail is half the screen in each dimension.
        int screenWidth = AppState.screenWidth / 2;
        int screenHeight = AppState.screenHeight / 2;

        int videoWidth = (int) (ClickUtil.toInt(width));
        int videoHeight = (int) (ClickUtil.toInt(height));
        int videoDuration = (int) (ClickUtil.toInt(duration));

        if (screenWidth > 0 && screenHeight > 0 && videoWidth > 0 && videoHeight > 0) {    //屏幕宽高值有效时执行

            float ratio = (float) videoWidth / (float) videoHeight;//计算视频的宽高比

            // Example with a 540x960 half screen: a 1920x1080 video has ratio 1.78, and 540/1.78
            // gives 303, which is at most 960, so the size becomes 540x303. A 400x1200 video is
            // not wider than 540 but is taller than 960, so it becomes 320x960.
            if (videoWidth > screenWidth && (float) screenWidth / ratio <= screenHeight) {
                thumbWidth = screenWidth;
                thumbHeight = (int) ((float) screenWidth / ratio);
            } else if (videoHeight > screenHeight) {
                thumbHeight = screenHeight;
                thumbWidth = (int) ((float) screenHeight * ratio);
            }
        }
        LogUtil.log("MediaDecoder", "fileLength : " + duration + "fileWidth" + width + "fileHeiht" + height + "sw" + thumbWidth + "sh" + thumbHeight);

        if (callback != null) {
            // Called even when the sizing above was skipped, with whatever values toInt produced.
            callback.onMetadata(videoWidth, videoHeight, videoDuration);
        }
    }

    /**
     * 根据时间获取缩略图,若有缓存则直接返回本地地址
     *
     * @param localPath     :本地图片路径
     * @param duration      :时间
     * @param width         :要加载的宽度
     * @param height        :要加载的高度
     * @param thumbCallback :回调
     */
    public boolean loadThumbnail(String localPath, long duration, int width, int height, final ThumbnailCallback thumbCallback) {
        if (retriever == null) {
            if (thumbCallback != null) {
                thumbCallback.onError("容器未初始化");
            }
            return false;
        }
        // The cache key is the path followed directly by the time, for example "/sdcard/a.mp4"
        // with 1500 gives "/sdcard/a.mp41500".
        String key = localPath + duration;
        // On a cache hit no frame is decoded, and the requested width and height are not compared
        // with the cached bitmap.
        if (BitmapCacheManager.getInstance().getBitmapCache().hasBitmap(key)) {
            if (thumbCallback != null) {
                thumbCallback.onSuccess(localPath, duration);
            }
            return true;
        }
        // The time is given in milliseconds and getFrameAtTime takes microseconds, hence the
        // factor of 1000; OPTION_CLOSEST_SYNC returns the nearest sync frame, which may lie
        // slightly off the requested time.
        Bitmap b = retriever.getFrameAtTime(1000 * duration, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (b == null) {
            if (thumbCallback != null) {
                thumbCallback.onError("图像获取失败");
            }
            return false;
        }
        // An explicit positive size takes precedence over the default from computeThumbSize;
        // extractThumbnail center-crops to exactly that size and recycles the full-size frame.
        if (width > 0 && height > 0) {
            b = ThumbnailUtils.extractThumbnail(b, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } else {
            b = ThumbnailUtils.extractThumbnail(b, thumbWidth, thumbHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        if (b == null) {
            if (thumbCallback != null) {
                thumbCallback.onError("图像缩放失败");
            }
            return false;
        }
        if (thumbCallback != null) {
            BitmapCacheManager.getInstance().getBitmapCache().putBitmap(key, b);
            thumbCallback.onSuccess(localPath, duration);
        }
        return true;
    }

    /**
     * 释放
     */
    public void release() {
        // The null check lets release run more than once; setting retriever to null makes later
        // loadThumbnail calls fail at once.
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                // release() declares IOException from API 29 on.
                e.printStackTrace();
            }
        }
        retriever = null;
    }

}
