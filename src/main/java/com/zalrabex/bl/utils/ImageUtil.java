/*
 * Encodes bitmaps to bytes. One method lowers JPEG quality until the output fits a size limit and
 * decodes the result back to a Bitmap; the other writes PNG bytes.
 */
package com.zalrabex.bl.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩与转字节。
 */
public class ImageUtil {

    /** 按 JPEG 质量逐步压缩，直到不超过 maxKb KB（质量最低降到 10） */
    public static Bitmap compressBitmap(Bitmap bitmap, double maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops in steps of 10 and stops at 10, so there are at most 10 encodings; if the
        // output is still 180 KB at quality 10 with maxKb 100, that 180 KB result is kept.
        while (out.size() / 1024.0 > maxKb && quality > 10) {
            // reset empties the buffer, so the size check measures only the newest encoding.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        Bitmap result = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
        // If the bytes cannot be decoded, the original bitmap is returned.
        return result != null ? result : bitmap;
    }

    /** 以 PNG 编码成字节；needRecycle 为 true 时编码后回收 bitmap */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect. After recycle, the caller must not
        // draw or reuse the bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
