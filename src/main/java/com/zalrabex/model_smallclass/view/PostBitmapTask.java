/*
 * Runnable posted to the layout's UI thread that hands a decoded bitmap, which may be null, and
 * its source URL to the layout's rtcImage view.
 */
package com.zalrabex.model_smallclass.view;

import android.graphics.Bitmap;

class PostBitmapTask implements Runnable {
    final DownloadCallback callback;
    final Bitmap bitmap;

    PostBitmapTask(DownloadCallback downloadCallback, Bitmap b) {
        this.callback = downloadCallback;
        this.bitmap = b;
    }

    @Override
    public void run() {
        callback.task.owner.rtcImage.setBitmapForUrl(bitmap, callback.sourceUrl);

    }
}
