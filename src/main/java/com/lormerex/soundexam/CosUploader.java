/*
 * Uploads local files to a cloud storage bucket through the COS SDK's TransferManager, either one
 * file (uploadFile) or a list handled one file at a time (uploadFileList). initCos must run first:
 * it builds the service config and a credential provider that POSTs the user token and bucket to
 * the API, then creates the transferManager that both upload paths use. Each upload stores a
 * timestamped, hashed object name under a folder path. Progress, state changes and a public URL
 * made of baseUrl plus that object path are reported through the listener interfaces. The single
 * uploadTask field is shared by both paths, so only one transfer runs at a time, and a call made
 * while it is set only shows a toast.
 */
package com.lormerex.soundexam;

import android.content.Context;
import android.text.TextUtils;

import com.lormerex.soundexam.util.CommonUtils;
import com.lormerex.soundexam.util.HashUtil;
import com.lormerex.soundexam.util.Logger;
import com.lormerex.soundexam.util.UserPrefs;
import com.google.gson.Gson;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;
import com.tencent.qcloud.core.http.RequestBodySerializer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CosUploader {
    /**
     * Created by initCos and null until then.
     */
    private CosXmlService cosService;
    /**
     * Null until initCos succeeds; both upload methods call upload on it without a check, so
     * initCos must have completed first.
     */
    private TransferManager transferManager;
    /**
     * Default from CloudConfig, replaced by the bucket passed to initCos before the credentials
     * are fetched.
     */
    private String bucket = CloudConfig.bucket;
    /**
     * Prefix joined with the object path to form the URL handed to success callbacks; the SDK's
     * accessUrl is only checked for emptiness and logged.
     */
    private String baseUrl = CloudConfig.apiUrl;
    /**
     * Only read here: when true, uploadFiles returns without starting anything or calling any
     * callback.
     */
    private boolean busy = false;
    private Context context;
    /**
     * The one transfer in flight, shared by uploadFile and uploadFiles; set when an upload starts,
     * cleared on success or on a failure that is not a pause, and left set while paused.
     */
    private COSXMLUploadTask uploadTask;
    private Map<String, COSXMLUploadTask> uploadTasks = null;

    public CosUploader(Context context) {
        this.context = context;

    }

    /**
     * Uploads the head of filePaths, then from the success listener removes it and calls itself
     * for the rest, so files go up strictly in order. The list is changed in place and must
     * support remove(0). Entries that are empty or name no existing file are dropped without any
     * callback. For example, with ["", "/a.wav"] the empty entry is removed, a.wav uploads, and
     * the now empty list triggers onAllDone. A failure ends the batch at the failing file.
     */
    private void uploadFiles(List<String> filePaths, String path, ProgressCallback progressCallback, BatchUploadListener uploadCallback, TaskStateCallback taskStateCallback) {
        // A null or empty folder falls back to a fixed default folder that ends in the separator.
        if (path == null || path.isEmpty()) {
            //异常路径 赋值
            path = "WDMDropBox" + File.separator;
        }
        // Reached after the last success, or after skipping has removed every remaining entry.
        if (filePaths.isEmpty()) {
            if (uploadCallback != null) {
                uploadCallback.onAllDone();
            }
        } else {
            String filePath = filePaths.get(0);
            if(filePath.isEmpty())
            {
                //移除一个尝试递归
                filePaths.remove(0);
                uploadFiles(filePaths,path,progressCallback,uploadCallback,taskStateCallback);
                return;
            }
            File fileCheck=new File(filePath);
            if(!fileCheck.exists())
            {
                //移除一个尝试递归
                filePaths.remove(0);
                uploadFiles(filePaths,path,progressCallback,uploadCallback,taskStateCallback);
                return;
            }
            // This check comes after the skipping above, so invalid entries are consumed even when
            // nothing is uploaded.
            if (busy) {
                return;
            }

            // If a transfer is already in flight from either upload method, nothing starts and the
            // list is left untouched.
            if (uploadTask == null) {
                long time = System.currentTimeMillis();
                // Takes the part after the last separator; with no separator lastIndexOf gives -1,
                // so the whole path is used.
                String oldFileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                String newFileName = "";
                Logger.error("文件名称处理A:" + (time + oldFileName));
                // Prefixing the current milliseconds gives two uploads of the same file different
                // names.
                newFileName = CommonUtils.removeWhitespace(time + oldFileName);
                Logger.error("文件名称处理B:" + newFileName);
                // Splits off the extension at the last dot: with time 123 and "rec.wav", the name
                // "123rec.wav" gives index 6, suffix ".wav" and stem "123rec". A name without a
                // dot gets index = length, so the suffix is empty and the whole name is hashed.
                int index = newFileName.lastIndexOf(".");
                if (index < 0) {
                    index = newFileName.length();
                }
                String suffix = newFileName.substring(index);
                Logger.error("文件名称处理C:" + suffix);
                String newfix = newFileName.substring(0, index);
                Logger.error("文件名称处理D:" + newfix);
                // Only the stem is hashed, so the stored object keeps the original extension; the
                // folder path is prepended unchanged.
                String hashS = HashUtil.hash(newfix.getBytes());
                String saveName = hashS + suffix;
                Logger.error("文件名称处理E:" + saveName);
                String cosPath = path + saveName;
                Logger.error("文件名称处理F:" + cosPath);
                // Single-element array so the anonymous progress listener can update it; it holds
                // the latest total size, later reported as fileSize.
                final long[] annunus = {0};
                uploadTask = transferManager.upload(bucket, cosPath, filePath, null);
                uploadTask.setTransferStateListener(new TransferStateListener() {
                    @Override
                    public void onStateChanged(TransferState state) {
                        if (taskStateCallback != null) {
                            taskStateCallback.onStateChanged2(state);
                        }
                    }
                });
                uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long complete, long target) {
                        annunus[0] = target;
                        if (progressCallback != null) {
                            // leftCount is the list size including the file now uploading, because
                            // it is only removed after success.
                            progressCallback.onProgress2(complete, target, filePaths.size());
                        }
                    }
                });
                // path is reassigned above, so it is not effectively final; this copy lets the
                // listener pass it to the recursive call.
                String finalPath = path;
                uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult cosXmlResult) {
                        // Cleared before the recursive call so the next file's upload starts
                        // instead of taking the in-progress branch.
                        uploadTask = null;
                        String resultUrl = cosXmlResult.accessUrl;
                        if (!TextUtils.isEmpty(resultUrl)) {
                            //连续上传
                            Logger.verbose("Cos", "cos upload onSuccess:" + resultUrl);
                            String text = baseUrl + cosPath;
                            //公网地址
                            if (uploadCallback != null) {
                                // leftCount still counts this file, so a three-file batch reports
                                // 3 on the first success; fileSize is the last progress target, or
                                // 0 if no progress was reported.
                                uploadCallback.onFileUploaded(text, filePath, filePaths.size(), annunus[0]);
                            }
                            filePaths.remove(0);
                            uploadFiles(filePaths, finalPath, progressCallback, uploadCallback, taskStateCallback);
                        } else {
                            // uploadTask is already cleared here, but the file stays at the head
                            // of the list and no further file is attempted.
                            if (uploadCallback != null) {
                                uploadCallback.onFailure("file net resultUrl is empty", filePath, filePaths.size());
                            }
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        String exceptionMsg = "";
                        // A paused task returns below and keeps uploadTask set; a canceled one
                        // starts with the cancel text.
                        TransferState currentState = uploadTask.getTaskState();
                        if (currentState == TransferState.CANCELED) {
                            exceptionMsg = "上传取消";
                        }
                        if (currentState == TransferState.PAUSED) {
                            return;
                        }
                        uploadTask = null;
                        // Messages override in order: a client exception replaces the cancel text,
                        // a service exception replaces both, and a default is used if all are
                        // empty.
                        if (exception != null) {
                            exceptionMsg = exception.getMessage();
                        }
                        if (serviceException != null) {
                            exceptionMsg = serviceException.getMessage();
                        }
                        if (TextUtils.isEmpty(exceptionMsg)) {
                            exceptionMsg = "上传失败！";
                        }

                        if (uploadCallback != null) {
                            uploadCallback.onFailure(exceptionMsg, filePath, filePaths.size());
                        }
                    }
                });
            } else {
                CommonUtils.showToast("上传处理中...");
            }
        }
    }

    /**
     * Builds an HTTPS service config for the given region with debug mode on.
     */
    private CosXmlServiceConfig buildConfig(String regionn) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(regionn)//设置 bucket 所在的区域，华南："ap-guangzhou",华北:"ap-beijing-1"....
                .setDebuggable(true)
                .setAccelerate(true)//开启全球加速
                .isHttps(true)
                .builder();
        return serviceConfig;
    }

    /**
     * Builds the credential provider from a POST to the session-token URL. Its JSON body carries
     * the stored user token (an empty string when none is stored) and the bucket, passed through
     * ApiRequests.wrapParams. When the URL cannot be parsed it shows a toast and returns null, and
     * initCos then stops.
     */
    private QCloudCredentialProvider buildCredentialProvider(String bucket) {
        String url = ApiRequests.buildIntlUrl(CloudConfig.sessionToken);
        URL urll = null;
        try {
            urll = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        String token = UserPrefs.getInstance().getString(UserPrefs.userTokenKey, "");
        params.put("token", token);
        params.put("Bucket", bucket);
        params = ApiRequests.wrapParams(params);

        String jsonBody = new Gson().toJson(params);
        // 请求体包含用户 token，日志中不输出请求体
        Logger.error("请求上传信息getAcmeCredentialProvider");
        Logger.info("请求上传信息cos content", bucket);
        RequestBodySerializer requestBody = RequestBodySerializer.string("application/json", jsonBody);
        if (urll != null) {
            HttpRequest httpRequest = new HttpRequest.Builder().url(urll).body(requestBody).method("POST").build();
            // The request is wrapped in ToolConfig, which is returned as the provider the service
            // will use.
            return new ToolConfig(httpRequest);
        } else {
            CommonUtils.showToast("获取Cos密钥地址为空");
        }
        return null;
    }

    /**
     * Entry point for a batch: a null or empty list is reported through onFailure with an empty
     * path and a count of 0, or as a toast when no callback is given.
     */
    public void uploadFileList(List<String> filePath, String path, ProgressCallback onProgressCallback, BatchUploadListener callback, TaskStateCallback taskStateCallback) {
        if (filePath != null && !filePath.isEmpty()) {
            uploadFiles(filePath, path, onProgressCallback, callback, taskStateCallback);
        } else {
            if (callback != null) {
                callback.onFailure("file paths is empty", "", 0);
            } else {
                CommonUtils.showToast("file paths is empty");
            }

        }
    }

    /**
     * Uploads one file with the same naming as the batch path and reports through UploadListener.
     * An empty path or a missing file fails at once through onFailure, and the busy flag is not
     * checked. filePath and path must be non-null, since only emptiness is tested.
     */
    public void uploadFile(String filePath, String path, ProgressCallback onProgressCallback, UploadListener callback, TaskStateCallback taskStateCallback) {

        if (filePath.isEmpty()) {
            if (callback != null) {
                callback.onFailure("文件地址为空", filePath);
            }
            return;
        }
        File fileCheck=new File(filePath);
        if(!fileCheck.exists())
        {
            if (callback != null) {
                callback.onFailure("文件不存在", filePath);
            }
            return;
        }

        if (uploadTask == null) {
            long time = System.currentTimeMillis();
            String oldFileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
            String newFileName = "";

            newFileName = CommonUtils.removeWhitespace(time + oldFileName);
            int index = newFileName.lastIndexOf(".");
            if (index < 0) {
                index = newFileName.length();
            }
            String suffix = newFileName.substring(index);

            String newfix = newFileName.substring(0, index);
            String hashS = HashUtil.hash(newfix.getBytes());
            String saveName = hashS + suffix;
            // Same default folder as the batch path.
            if (path.isEmpty()) {
                path = "WDMDropBox" + File.separator;

            }
            String cosPath = path + saveName;

            uploadTask = transferManager.upload(bucket, cosPath, filePath, null);
            uploadTask.setTransferStateListener(new TransferStateListener() {
                @Override
                public void onStateChanged(TransferState state) {
                    if (taskStateCallback != null) {
                        taskStateCallback.onStateChanged2(state);
                    }

                }
            });
            uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long complete, long target) {
                    if (onProgressCallback != null) {
                        // leftCount is always 1 for a single upload.
                        onProgressCallback.onProgress2(complete, target, 1);
                    }
                }
            });

            uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult cosXmlResult) {
                    uploadTask = null;
                    String resultUrl = cosXmlResult.accessUrl;
                    if (!TextUtils.isEmpty(resultUrl)) {
                        Logger.verbose("Cos", "cos upload onSuccess:" + resultUrl);
                        //公网地址

                        String text = baseUrl + cosPath;
                        if (callback != null) {
                            // The caller gets baseUrl plus the object path, not the SDK's
                            // accessUrl.
                            callback.onSuccess2(text);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure("file net resultUrl is empty", filePath);
                        }
                    }
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                    String exceptionMsg = "";
                    // Same handling as the batch: a paused task is kept, and a service message
                    // wins over a client one, which wins over the cancel text.
                    TransferState currentState = uploadTask.getTaskState();
                    if (currentState == TransferState.CANCELED) {
                        exceptionMsg = "上传取消";
                    }
                    if (currentState == TransferState.PAUSED) {
                        return;
                    }
                    uploadTask = null;
                    if (exception != null) {
                        int errorCode = exception.errorCode;
                        exceptionMsg = exception.getMessage();
                        Logger.error("上传异常-客户端：" + exceptionMsg + "==errorCode:" + errorCode);
                    }
                    if (serviceException != null) {
                        exceptionMsg = serviceException.getMessage();
                        Logger.error("上传异常-服务端：" + exceptionMsg);
                    }
                    if (TextUtils.isEmpty(exceptionMsg)) {
                        exceptionMsg = "上传失败";
                    }

                    if (callback != null) {
                        callback.onFailure(exceptionMsg, filePath);
                    }
                }
            });
        } else {
            CommonUtils.showToast("上传处理中...");
        }
    }


    /**
     * Builds the remote folder as userId + separator, plus secondFolder + separator when that is
     * non-empty. With userId "42" and "rec" on a '/' system this gives "42/rec/"; an empty stored
     * userId gives just the separator.
     */
    public String buildRemotePath(String secondFolder) {
        String userId = UserPrefs.getInstance().getString(UserPrefs.userIdKey, "");
        String basicFolder = userId + File.separator;
        if (!TextUtils.isEmpty(secondFolder)) {
            basicFolder += secondFolder + File.separator;
        }
        return basicFolder;
    }

    /**
     * Runs initCos and prints anything it throws.
     */
    public void init(Context context, String bucket) {
        try {

            initCos(context, bucket);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: bucket is stored first, then the config and credential provider are built,
     * and cosService and transferManager are replaced only if the provider is non-null. On a null
     * provider the earlier transferManager stays in place (null on the first call), while bucket
     * already holds the new value.
     */
    public void initCos(Context context, String bucket) {
        try {
            this.bucket = bucket;
            CosXmlServiceConfig originConfig = buildConfig(CloudConfig.region);
            QCloudCredentialProvider originCredentialProvider = buildCredentialProvider(bucket);
            if (originCredentialProvider == null) {
                Logger.info("初始获取秘钥cos失败");
                return;
            }
            cosService = new CosXmlService(
                    context,
                    originConfig,
                    originCredentialProvider);
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            transferManager = new TransferManager(cosService, transferConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for uploadFile; onSuccess2 receives baseUrl joined with the object path.
     */
    public interface UploadListener {
        // 上传成功
        void onSuccess2(String cosPath);

        // 上传失败,信息 地址，信息 cos地址
        void onFailure(String msg, String localPath);
    }

    /**
     * Callbacks for uploadFileList; leftCount includes the reported file, and onAllDone fires once
     * the list is empty, even if no file was uploaded.
     */
    public interface BatchUploadListener {
        void onAllDone();

        // 上传成功
        void onFileUploaded(String imageUrl, String localPath, int leftCount, long fileSize);

        // 上传失败,信息 地址，信息 cos地址
        void onFailure(String msg, String localPath, int leftCount);
    }

    public interface TaskStateCallback {
        void onStateChanged2(TransferState state);
    }

    /**
     * leftCount is the batch's remaining size including the current file, or 1 for a single
     * upload.
     */
    public interface ProgressCallback {
        void onProgress2(long complete, long target, int leftCount);
    }


}
