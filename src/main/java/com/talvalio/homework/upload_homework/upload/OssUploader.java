/*
 * Uploads a local video or image file to an OSS bucket and reports the result to listeners. The
 * object name comes from the current time. The constructor builds the OSS client from
 * ProjectConfig settings. If the access key id is empty or building the client throws, the client
 * stays null, and each later upload reports failure right after its start event. uploadVideo
 * reports start, success and failure through uploadListener, and progress with an estimated
 * remaining time through progressListener. uploadImage reports only through callback. Set
 * listeners before calling an upload method, because the start event fires synchronously inside
 * it.
 */
package com.talvalio.homework.upload_homework.upload;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.tools.HashUtil;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.AppInit;
import com.talvalio.manager_common.UploadManager;

import java.io.File;

public class OssUploader {

    /**
     * Null until initOssClient succeeds. Both upload methods check it only after they have fired
     * their start event.
     */
    private OSS ossClient;

    public String mimeType = "image/jpg";
    private File storageDir = Environment.getExternalStorageDirectory();
    private File tempFile = null;
    private String videoSuffix = ".mp4";
    private final int requestCodeVideo = 10110;
    private final int requestCodeCamera = 10111;
    private final int requestCodePhoto = 10112;
    public final int requestCodeRecord = 10113;

    private final String pngSuffix = ".png";


    public OssUploader() {
        initOssClient();
    }

    /**
     * Reads the key id, secret and endpoint from ProjectConfig once, here, so a settings change
     * only takes effect in a new OssUploader. The client gets a 60-second connection and socket
     * timeout, at most 5 concurrent requests and 2 retries after a failure. Any exception is
     * printed and swallowed, which leaves ossClient null.
     */
    private void initOssClient() {
        try {
            if (TextUtils.isEmpty(ProjectConfig.getInstance().getSettings().getAccessKeyId())) return;
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ProjectConfig.getInstance().getSettings().getAccessKeyId(), ProjectConfig.getInstance().getSettings().getAccessKeySecret());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(60 * 1000); // 连接超时
            conf.setSocketTimeout(60 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            OSSLog.enableLog();
            ossClient = new OSSClient(AppInit.appContext, ProjectConfig.getInstance().getSettings().getEndpoint(), credentialProvider, conf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hex-encodes the bytes of the current millisecond time written as decimal text. Callers
     * append a file suffix to form the object key.
     */
    private String generateObjectName(){
        return HashUtil.toHex((System.currentTimeMillis() + "").getBytes());
    }

    /**
     * Start time of the latest uploadVideo call. The progress callback divides bytes sent by the
     * time elapsed since this moment, and each uploadVideo call resets it.
     */
    private long startTimeMillis;
    public void uploadVideo(String mp4Path) {
        LogUtil.d("msgmsg", "start upload"+mp4Path);
        // The key is final so the completion callback can pass it to onUploadSuccess.
        final String imgNam = generateObjectName()+videoSuffix;
        LogUtil.d("msgmsg", "imgNam" + imgNam);
        startTimeMillis = System.currentTimeMillis();

        // Start is reported before the client check, so without a client the listener gets
        // onUploadStart followed at once by onUploadFailure.
        if(uploadListener != null){
            uploadListener.onUploadStart();
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(ProjectConfig.getInstance().getSettings().getBucketName(), imgNam, mp4Path);


        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                LogUtil.d("msgmsg", "currentSize: " + currentSize + " totalSize: " + totalSize);

                // Percentage truncated to two decimals. For 1234 of 5000 bytes: 0.2468 × 10000 =
                // 2468 as an int, and 2468 / 100 = 24.68.
                float progress = (int)((double) currentSize / (double) totalSize * 10000) / (float)100;
                //calculate remaining time

                long lastTimeMillis = 0;
                try {

                    double currentSizeD = (double) currentSize;

                    long currentTimeMillis = System.currentTimeMillis();
                    long duration = currentTimeMillis - startTimeMillis;
                    double speed = 0;
                    if( duration > 0){
                        // Speed is in bytes per millisecond. For example, 2,000,000 of 10,000,000
                        // bytes after 4000 ms gives 500 bytes/ms, so remaining = 8,000,000 / 500 =
                        // 16000 ms.
                        speed = currentSizeD / (currentTimeMillis - startTimeMillis);
                    }
                    // If no time has elapsed or no bytes have been sent, speed stays 0 and the
                    // remaining time is reported as 0.
                    if( speed > 0){
                        lastTimeMillis = (long) ((totalSize - currentSize) / speed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the estimate throws, this progress event is dropped and progressListener
                    // is not called.
                    return;
                }
                final long remaining = lastTimeMillis;

                try {
                    if (progressListener != null) {
                        // Passes the percentage together with the remaining milliseconds formatted
                        // as text by formatDuration.
                        progressListener.onProgress2(progress, formatDuration(remaining));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        if (ossClient == null) {
            if (uploadListener != null) {
                uploadListener.onUploadFailure();
            }
            return;
        }
        // The call returns at once. The outcome arrives later in onSuccess or onFailure, each of
        // which notifies uploadListener.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.d("PutObject", "UploadSuccess");

                if(uploadListener != null){
                    // The listener receives the generated object key, not a full address.
                    uploadListener.onUploadSuccess(imgNam);
                }
                LogUtil.d("ETag", result.getETag());
                LogUtil.d("RequestId", result.getRequestId());
                LogUtil.d("ReturnBody", result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                LogUtil.e("msgmsg", "oss error");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }

                if (uploadListener != null) {
                    uploadListener.onUploadFailure();
                }
            }
        });

    }

    /**
     * Follows the same flow as uploadVideo, but with a .png key suffix and reporting through
     * callback. Progress is only logged here, with no timing or percentage.
     */
    public void uploadImage(String imagePath) {
        LogUtil.d("msgmsg", "start upload"+imagePath);
        final String imgNam = generateObjectName()+pngSuffix;
        LogUtil.d("msgmsg", "imgNam" + imgNam);

        if(callback != null){
            callback.onUploadStart();
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(ProjectConfig.getInstance().getSettings().getBucketName(), imgNam, imagePath);


        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtil.d("msgmsg", "currentSize: " + currentSize + " totalSize: " + totalSize);

            }
        });

        if (ossClient == null) {
            if (callback != null) {
                callback.onUploadFailure();
            }
            return;
        }
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.d("PutObject", "UploadSuccess");

                if(callback != null){
                    // As in uploadVideo, the value passed as the success argument is the generated
                    // object key.
                    callback.onUploadSuccess(imgNam);
                }
                LogUtil.d("ETag", result.getETag());
                LogUtil.d("RequestId", result.getRequestId());
                LogUtil.d("ReturnBody", result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                LogUtil.e("msgmsg", "oss error");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }

                if (callback != null) {
                    callback.onUploadFailure();
                }
            }
        });

    }


    public UploadManager.UploadListener uploadListener;
    public void setUploadListener(UploadManager.UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Above one minute the result is whole minutes and seconds: 125000 ms gives "2 分 5 秒". At or
     * below one minute it is seconds with two decimals: 16000 ms gives "16.00 秒", and exactly
     * 60000 gives "60.00 秒".
     */
    private String formatDuration(long milliseconds) {
        try {
            if(milliseconds > 60 * 1000) {
                LogUtil.e("tag", "time:"+milliseconds);
                int minute = (int) (milliseconds / (60 * 1000));
                int second = (int) ((milliseconds % (60 * 1000)) / 1000);
                return minute +" 分 "+second+" 秒";
            } else {
                // Values at or below 60000 ms, including 0, land here. For example, 0 gives "0.00
                // 秒".
                double durationCeil = milliseconds / (double) 1000.0;
                String time = String.format("%.2f", durationCeil) + " 秒";
                return time;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // If formatting throws, a fixed one-second text is returned.
            return "1 秒";
        }
    }

    public UploadCallback callback;

    /**
     * Listener for uploadImage. onUploadSuccess receives the object key that was used for the
     * upload.
     */
    public interface UploadCallback{
        void onUploadStart();
        void onUploadSuccess(String url);
        void onUploadFailure();
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public ProgressListener progressListener;
    /**
     * Receives progress from uploadVideo. per runs from 0 to 100 with two decimals, and time is
     * the remaining-time text built by formatDuration.
     */
    public interface ProgressListener{
        void onProgress2(float per, String time);
    }
    public void setProgressListener(ProgressListener listener){
        this.progressListener = listener;
    }
}
