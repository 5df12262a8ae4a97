/*
 * Holds only the UploadListener callback type through which a video upload reports progress.
 */
package com.talvalio.manager_common;

/**
 * 上传过程的回调类型
 */
public class UploadManager {

    /**
     * 视频上传：开始、成功（返回对象名）和失败
     */
    public interface UploadListener {
        void onUploadStart();

        void onUploadSuccess(String url);

        void onUploadFailure();
    }
}
