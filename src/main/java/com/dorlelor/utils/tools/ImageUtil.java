package com.dorlelor.utils.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.dorlelor.base.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.display.FileUtil;

/**
 * 图片处理: bitmap size, shrinking, saving, Base64 encoding and releasing an ImageView's bitmap.
 */
public class ImageUtil {

    /**
     * A bitmap is shrunk until it holds at most this many bytes.
     */
    private static final int MAX_BYTES = 3 * 1024 * 1024;

    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    /**
     * Halves the sides until the bitmap holds at most 3 MB; the original is recycled when a smaller
     * copy is made.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, String suffix) {
        Bitmap result = bitmap;
        while (getBitmapSize(result) > MAX_BYTES && result.getWidth() > 1 && result.getHeight() > 1) {
            Bitmap smaller = Bitmap.createScaledBitmap(result, result.getWidth() / 2, result.getHeight() / 2, true);
            if (result != bitmap) {
                result.recycle();
            }
            result = smaller;
        }
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    private static Bitmap.CompressFormat format(String suffix) {
        return suffix != null && suffix.toLowerCase().contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }

    /**
     * Writes the bitmap to a new file in the cache folder, named by time and suffix (".png" gives
     * PNG, others JPEG); returns its path, or "" on failure.
     */
    public static String saveBitmap(Bitmap bitmap, String suffix) {
        File file = new File(AppConfig.context.getCacheDir(), System.currentTimeMillis() + suffix);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format(suffix), 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The image file re-encoded in the given format ("png" or "jpg"), as Base64 without line
     * breaks; "" when it cannot be read.
     */
    public static String encodeImage(String path, String format) {
        Bitmap bitmap = FileUtil.readBitmap(path);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format(format), 100, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Clears the view and recycles the bitmap it showed.
     */
    public static void releaseImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
                && !((BitmapDrawable) drawable).getBitmap().isRecycled()) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
    }
}
