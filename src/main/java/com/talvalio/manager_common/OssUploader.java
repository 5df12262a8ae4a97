package com.talvalio.manager_common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.common.LogUtil;

/**
 * Uploads a local file to the configured OSS bucket under a name the caller picks. The callback
 * gets that name back, so the caller can join it to the OSS url prefix. Results arrive on the OSS
 * SDK's thread.
 */
public class OssUploader {

    public interface UploadCallback {
        void onUploadSuccess(String objectKey, String localFilePath);

        void onUploadFailure(String objectKey, String errorCode, String errorMessage);
    }

    private OSS ossClient;
    private UploadCallback callback;

    public OssUploader(Context context) {
        try {
            // With no access key configured the client stays null, and every upload fails.
            if (TextUtils.isEmpty(ProjectConfig.getInstance().getSettings().getAccessKeyId())) return;
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ProjectConfig.getInstance().getSettings().getAccessKeyId(), ProjectConfig.getInstance().getSettings().getAccessKeySecret());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(60 * 1000);
            conf.setSocketTimeout(60 * 1000);
            conf.setMaxErrorRetry(2);
            ossClient = new OSSClient(context.getApplicationContext(), ProjectConfig.getInstance().getSettings().getEndpoint(), credentialProvider, conf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * @param objectKey name of the object, reported back to the callback
     * @param localPath file to upload
     * @param folder    prefix put before objectKey in the bucket, "" for the bucket root
     */
    public void upload(final String objectKey, final String localPath, String folder) {
        if (ossClient == null) {
            if (callback != null) {
                callback.onUploadFailure(objectKey, "", "oss client not configured");
            }
            return;
        }
        String objectName = TextUtils.isEmpty(folder) ? objectKey : folder + objectKey;
        PutObjectRequest put = new PutObjectRequest(ProjectConfig.getInstance().getSettings().getBucketName(), objectName, localPath);
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (callback != null) {
                    callback.onUploadSuccess(objectKey, localPath);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String errorCode = "";
                String errorMessage = "";
                if (serviceException != null) {
                    errorCode = serviceException.getErrorCode();
                    errorMessage = serviceException.getRawMessage();
                } else if (clientException != null) {
                    errorMessage = clientException.getMessage();
                }
                LogUtil.e("OssUploader", "upload failed " + objectKey + " " + errorCode + " " + errorMessage);
                if (callback != null) {
                    callback.onUploadFailure(objectKey, errorCode, errorMessage);
                }
            }
        });
    }
}
