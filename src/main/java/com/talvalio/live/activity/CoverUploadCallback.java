/*
 * Receives the result of a cover upload and passes each outcome to a Runnable posted to the
 * owner's UI thread.
 */
package com.talvalio.live.activity;

import com.dorlelor.utils.log.LogUtils2;
import com.valtarex.upload.CosManager;

class CoverUploadCallback implements CosManager.CosCallback {
    final OpenLiveActivity owner;
    final String localPath;
    final String originalPath;

    CoverUploadCallback(OpenLiveActivity activity,String localCompressedUri,String localOriginUri) {
        owner = activity;
        localPath = localCompressedUri;
        originalPath = localOriginUri;
    }

    // 上传失败
    @Override
    public void onFailure(String from,String msg) {
        LogUtils2.i("LiveCover","onUploadFailure  failMsg："+from);
        owner.runOnUiThread(new CoverFailureTask(this));
    }

    @Override
    public void onSuccess(String url) {
        // coverUrl is written before the task is posted, so CoverSuccessTask logs and stores the
        // new URL.
        owner.coverUrl = url;
        owner.runOnUiThread(new CoverSuccessTask(this));
    }
}
