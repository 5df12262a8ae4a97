/*
 * Carries a downloaded bitmap back to the image view: posted through the layout, it runs on the UI
 * thread and calls setBitmapForUrl with the requesting URL.
 */
package com.talletia.zgtclive.views;

import android.graphics.Bitmap;

class BitmapPostRunnable implements Runnable {
    final ImageLoadCallback callback;
    final Bitmap bitmap;

    BitmapPostRunnable(ImageLoadCallback imgCallback, Bitmap img) {
        callback = imgCallback;
        bitmap = img;
    }

    @Override
    public void run() {
        ImageLoadCallback onActionCallback = callback;
        onActionCallback.task.layout.imageView.setBitmapForUrl(bitmap,onActionCallback.url);
    }
}
