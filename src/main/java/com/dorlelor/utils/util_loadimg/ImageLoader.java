/*
 * Passes plain and circle image loads, with their URL, server thumbnail size and error drawable
 * unchanged, to the matching static ImageLoadUtils methods.
 */
package com.dorlelor.utils.util_loadimg;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载: plain and round images through ImageLoadUtils.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url, int picSize, int errorResId) {
        ImageLoadUtils.loadImage(context, imageView, url, picSize, errorResId);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url, int picSize, int errorResId) {
        ImageLoadUtils.loadCircleImage(context, imageView, url, picSize, errorResId);
    }
}
