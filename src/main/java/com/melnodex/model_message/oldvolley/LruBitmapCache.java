/*
 * Volley's ImageLoader reads and writes bitmaps through getBitmap and putBitmap, keyed by URL.
 * LruCache adds up sizeOf across all entries and evicts the least recently used bitmaps once that
 * total passes the byte limit set in the constructor.
 */
package com.melnodex.model_message.oldvolley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片的内存缓存：按字节计的 LRU，容量为三屏大小的 ARGB_8888 图片。
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache(Context context) {
        super(getCacheSize(context));
    }

    private static int getCacheSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 4 bytes per pixel, three screens' worth
        return metrics.widthPixels * metrics.heightPixels * 4 * 3;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Sizes are counted in bytes to match the units of getCacheSize; without this override,
        // LruCache would count one unit per entry.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
