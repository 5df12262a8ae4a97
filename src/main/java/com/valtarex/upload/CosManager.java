/*
 * Uploads local files or byte arrays into the bucket through the COS TransferManager, and listen
 * turns each task's progress and result into CosCallback calls. uploadFiles chains single uploads,
 * starting the next only after the previous one has reported. Keyed uploads keep their callback
 * and local path in two maps guarded by the keyedCallbacks lock. Whichever comes first, the task's
 * result or cancelUpload, removes the entry, so each keyed callback reports at most once.
 */
package com.valtarex.upload;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 腾讯云 COS 上传封装。文件存为 folder + 时间戳与原文件名（去掉空白），
 * 成功回调访问地址，失败回调错误信息与本地路径。回调可能不在主线程。
 * 本机没有 COS 服务：上传存到 stubs/src/com/tencent/cos 的替身存储，由本机的 /files/ 提供。
 */
public class CosManager {

    public interface CosCallback {
        // 上传成功
        void onSuccess(String url);

        // 上传失败：信息、本地路径
        void onFailure(String msg, String localPath);
    }

    public interface CosProgressListener {
        void onProgress(long completedSize, long totalSize, int index);
    }

    public interface CosUploadListener {
        // 第 index 个文件上传成功
        void onFileUploaded(String url, String localPath, int index);

        // 第 index 个文件上传失败
        void onUploadFailed(String msg, String localPath, int index);

        // 所有文件都已回调（成功或失败）
        void onAllComplete();
    }

    private final TransferManager transferManager;
    // The app's bucket name is not in the tree; init may name one.
    private String bucket = "";
    // Callbacks of the uploads started with a key, until each reports once.
    private final Map<String, CosCallback> keyedCallbacks = new HashMap<>();
    /**
     * Holds the same keys as keyedCallbacks and is changed only together with it, under that map's
     * lock; cancelUpload reads each local path from here.
     */
    private final Map<String, String> keyedPaths = new HashMap<>();

    public CosManager(Context context) {
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder().isHttps(true).builder();
        // The service keeps the application context, so passing an Activity here does not tie the
        // service to it.
        CosXmlService service = new CosXmlService(context.getApplicationContext(), config, null);
        transferManager = new TransferManager(service, new TransferConfig.Builder().build());
    }

    public void uploadFile(final String filePath, String folder, final CosProgressListener progressListener,
                           final CosCallback callback) {
        // A null, empty or absent path reports failure at once, on the caller's thread, before
        // this method returns.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            callback.onFailure("文件不存在", filePath);
            return;
        }
        // The millisecond prefix keeps repeated names apart, and all whitespace is removed. For
        // example, "My Song.mp3" in folder "Audio/" at time 1000 becomes "Audio/1000MySong.mp3".
        String fileName = System.currentTimeMillis() + new File(filePath).getName().replaceAll("\\s", "");
        listen(transferManager.upload(bucket, folder + fileName, filePath, null), filePath, progressListener, callback);
    }

    /**
     * 把任务的进度和结果转给回调；失败信息取异常的信息，没有时为 "上传失败！"。
     */
    private void listen(COSXMLUploadTask task, final String localPath, final CosProgressListener progressListener,
                        final CosCallback callback) {
        if (progressListener != null) {
            // Progress from here always carries index 0; uploadNext wraps the listener to put the
            // remaining count in its place.
            task.setCosXmlProgressListener((complete, target) -> progressListener.onProgress(complete, target, 0));
        }
        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The CDN rewrite keeps only the path: the first '/' after "//" ends the host and
                // is dropped. An access URL with path "Audio/a.mp3" becomes cdnUrl +
                // "Audio/a.mp3", so cdnUrl needs its own trailing slash. With no '/' after the
                // host, the whole URL is appended.
                String url = result.accessUrl;
                // with a CDN set, the object is reached there: its path after the CDN's address
                if (cdnUrl != null && url != null) url = cdnUrl + url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
                callback.onSuccess(url);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {
                String msg = "上传失败！";
                if (clientException != null && clientException.getMessage() != null) {
                    msg = clientException.getMessage();
                } else if (serviceException != null && serviceException.getMessage() != null) {
                    msg = serviceException.getMessage();
                }
                callback.onFailure(msg, localPath);
            }
        });
    }

    /**
     * 依次上传多个文件到同一目录，每个文件回调一次，最后回调 onAllComplete。
     * 进度的 index 为剩余文件数（含当前），如 3 个文件中的第一个为 3。
     */
    public void uploadFiles(final List<String> filePaths, final String folder,
                            final CosProgressListener progressListener, final CosUploadListener listener) {
        // The copy keeps later changes to the caller's list out of the chain; an empty list calls
        // onAllComplete at once.
        uploadNext(new ArrayList<>(filePaths), 0, folder, progressListener, listener);
    }

    private void uploadNext(final List<String> filePaths, final int index, final String folder,
                            final CosProgressListener progressListener, final CosUploadListener listener) {
        if (index >= filePaths.size()) {
            listener.onAllComplete();
            return;
        }
        // Three files give 3, 2 and 1 in turn, while the index passed to onFileUploaded and
        // onUploadFailed counts from 0.
        final int remaining = filePaths.size() - index;
        uploadFile(filePaths.get(index), folder, progressListener == null ? null
                : (completed, total, ignored) -> progressListener.onProgress(completed, total, remaining),
                new CosCallback() {
                    @Override
                    public void onSuccess(String url) {
                        listener.onFileUploaded(url, filePaths.get(index), index);
                        uploadNext(filePaths, index + 1, folder, progressListener, listener);
                    }

                    @Override
                    public void onFailure(String msg, String localPath) {
                        listener.onUploadFailed(msg, localPath, index);
                        // A failure does not stop the chain. A missing file fails synchronously,
                        // so the next upload starts on the same call stack.
                        uploadNext(filePaths, index + 1, folder, progressListener, listener);
                    }
                });
    }

    /**
     * 上传内存中的数据，存为 folder + fileName；失败时本地路径为空。
     */
    public void uploadBytes(byte[] data, String folder, String fileName, final CosProgressListener progressListener,
                            final CosCallback callback) {
        // The key is exactly folder + fileName with no time prefix, and failures report a null
        // local path.
        listen(transferManager.upload(bucket, folder + fileName, data), null, progressListener, callback);
    }

    /**
     * 上传用的桶名；空名保留默认值。
     */
    public void init(Context context, String bucketName) {
        // A null or empty name keeps the bucket set before; the field is read when each upload
        // starts.
        if (!TextUtils.isEmpty(bucketName)) {
            bucket = bucketName;
        }
    }

    /**
     * 某类文件的目录：类名加斜杠，例如 "WebPic/"。
     */
    public String buildKey(String type) {
        return type + "/";
    }

    /**
     * 同 uploadFile，另以 key 记下回调，cancelUpload 可按 key 取消。
     */
    public void uploadFileWithProgress(final String key, String filePath, String folder,
                                       CosProgressListener progressListener, CosCallback callback) {
        // The callback is stored before the upload starts, so a synchronous failure for a missing
        // file still finds it. Reusing a key that is still stored replaces the earlier callback,
        // and whichever of the two uploads reports first takes it.
        synchronized (keyedCallbacks) {
            keyedCallbacks.put(key, callback);
            keyedPaths.put(key, filePath);
        }
        uploadFile(filePath, folder, progressListener, new CosCallback() {
            @Override
            public void onSuccess(String url) {
                CosCallback c = takeCallback(key);
                if (c != null) {
                    c.onSuccess(url);
                }
            }

            @Override
            public void onFailure(String msg, String localPath) {
                CosCallback c = takeCallback(key);
                if (c != null) {
                    c.onFailure(msg, localPath);
                }
            }
        });
    }

    private CosCallback takeCallback(String key) {
        synchronized (keyedCallbacks) {
            // Returns null once the key was already taken, cancelled or cleared, so a late result
            // is dropped.
            keyedPaths.remove(key);
            return keyedCallbacks.remove(key);
        }
    }

    /**
     * 取消带 key 的上传：各回调收到一次 "上传取消"，之后的结果不再回调。
     */
    public void cancelUpload() {
        Map<String, CosCallback> callbacks;
        Map<String, String> paths;
        synchronized (keyedCallbacks) {
            // Callbacks run on copies after the maps are emptied and the lock is released, so a
            // callback that starts a new keyed upload keeps that entry. Only callbacks are
            // dropped; the transfer tasks keep running, and their results later find nothing.
            callbacks = new HashMap<>(keyedCallbacks);
            paths = new HashMap<>(keyedPaths);
            keyedCallbacks.clear();
            keyedPaths.clear();
        }
        for (Map.Entry<String, CosCallback> entry : callbacks.entrySet()) {
            entry.getValue().onFailure("上传取消", paths.get(entry.getKey()));
        }
    }

    /**
     * 丢弃带 key 的上传的回调。
     */
    public void clearCallbacks() {
        // Unlike cancelUpload, drops the callbacks without reporting anything to them.
        synchronized (keyedCallbacks) {
            keyedCallbacks.clear();
            keyedPaths.clear();
        }
    }

    public void release() {
        clearCallbacks();
    }

    /** Whether an upload started with a key has not reported yet. */
    public boolean isUploading() {
        synchronized (keyedCallbacks) {
            return !keyedCallbacks.isEmpty();
        }
    }

    // The address uploaded files are reached at, in place of the bucket's (setCdnUrl).
    private String cdnUrl;

    /** The CDN address that serves the bucket; the URLs of later uploads start with it. */
    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }
}
