package com.zalrabex.model_smallclass.view;

import android.graphics.Bitmap;
import android.os.Bundle;

import app.player.callback.ServiceCallback;
import app.display.FileUtil;

import com.dorlelor.utils.log.LogUtils2;

class DownloadCallback implements ServiceCallback {
    final ImageDownloadTask task;
    final String sourceUrl;

    DownloadCallback(ImageDownloadTask task, String sourceUrl) {
        this.task = task;
        this.sourceUrl = sourceUrl;
    }

    /**
     * Ignored.
     */
    @Override
    public void onCommand(String desc, int code, Bundle extra) {
    }

    @Override
    public boolean onCheck(long position, long duration) {
        // Always false.
        return false;
    }

    @Override
    public void onNotify(String filePath, Bundle extra) {
        // filePath is treated as the path of the downloaded file. The decode runs off the UI thread,
        // and the result may be null.
        LogUtils2.info("我下载的图片数据" + filePath + "地址" + sourceUrl);
        Bitmap bitmap = FileUtil.readBitmap(filePath);
        if (task.owner != null) {
            // Posted so that the image view is updated on the UI thread.
            task.owner.post(new PostBitmapTask(this, bitmap));
        }
    }
}
