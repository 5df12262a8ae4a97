/*
 * Keeps one process-wide LruCache of bitmaps inside a singleton. getBitmapCache and getMemoryCache
 * return the same BitmapCache, so an entry put through either one is seen by both.
 */
package com.dorlelor.utils.tools;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片缓存: one in-memory bitmap cache, an eighth of the heap, shared by video thumbnails and
 * covers under keys the callers choose.
 */
public class BitmapCacheManager {

    public static class BitmapCache {
        /**
         * The limit is in bytes: maxMemory()/8, e.g. 32 MB for a 256 MB heap. sizeOf counts each
         * bitmap by getByteCount, so the least recently used bitmaps are evicted once the total
         * passes that limit.
         */
        private final LruCache<String, Bitmap> cache =
                new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getByteCount();
                    }
                };

        public boolean hasBitmap(String key) {
            return cache.get(key) != null;
        }

        public Bitmap getBitmap(String key) {
            return cache.get(key);
        }

        public void putBitmap(String key, Bitmap bitmap) {
            // LruCache rejects null keys and values, so those puts are dropped here instead.
            if (key != null && bitmap != null) {
                cache.put(key, bitmap);
            }
        }
    }

    private static final BitmapCacheManager INSTANCE = new BitmapCacheManager();

    private final BitmapCache cache = new BitmapCache();

    public static BitmapCacheManager getInstance() {
        return INSTANCE;
    }

    public BitmapCache getBitmapCache() {
        return cache;
    }

    public BitmapCache getMemoryCache() {
        return cache;
    }
}
