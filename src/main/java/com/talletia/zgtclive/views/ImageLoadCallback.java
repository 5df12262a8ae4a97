/*
 * Receives the result of an ImageLoadTask download: onNotify decodes the file at the given data
 * path into a bitmap and, while the task still has a layout, posts a BitmapPostRunnable so the
 * view changes on the UI thread. onCommand does nothing and onCheck always returns false.
 */
package com.talletia.zgtclive.views;

import android.graphics.Bitmap;
import android.os.Bundle;

import app.player.callback.ServiceCallback;
import app.display.FileUtil;

import com.dorlelor.utils.log.LogUtils2;

class ImageLoadCallback implements ServiceCallback {
    final ImageLoadTask task;
    final String url;

    ImageLoadCallback(ImageLoadTask imageLoadTask, String updateImgUrl) {
        task = imageLoadTask;
        url = updateImgUrl;
    }

    @Override
    public void onNotify(String data, Bundle b) {

        LogUtils2.log("我下载的图片数据"+data+"地址"+url);

        Bitmap bitmap = FileUtil.readBitmap(data);
        if (task.layout != null) {
            task.layout.post(new BitmapPostRunnable(ImageLoadCallback.this,bitmap));
        }
    }

    @Override
    public void onCommand(String msg, int onActionOp, Bundle b) {

    }

    @Override
    public boolean onCheck(long all, long downed) {
        return false;
    }
}
