/*
 * Holds one helper that reports an image file's pixel dimensions from BitmapFactory's bounds-only
 * decoding.
 */
package com.zalrabex.billing.utils;

import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class BitmapUtils {

    /** 图片文件的宽高 {width, height}，只读尺寸不解码像素；读不出时为 {0, 0} */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When the file can't be decoded, outWidth and outHeight stay at -1, which Math.max turns
        // into 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
