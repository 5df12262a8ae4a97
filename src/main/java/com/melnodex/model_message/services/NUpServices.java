/*
 * Runs as an Android Service that queues chat media messages (audio, image, video) by request key,
 * uploads their files to Alibaba Cloud OSS, and then sends the message through Tencent IM with its
 * content rewritten to hold the returned object key. onStartCommand feeds addToQueue, which stores
 * the model in static collections and wakes one background UploadThread. That thread starts the
 * head of the queue whenever the static uploading flag is clear. dispatchUpload branches on
 * message type: audio and images are copied into an app folder and uploaded once, while video is
 * copied or compressed, then its cover is uploaded before the video itself. Finished uploads and
 * detected failures go to onUploadResult, which updates the local database and group listeners,
 * sends on success, and calls removeFromQueue to clear the flag so the next item can start.
 */
package com.melnodex.model_message.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telrano.module_im.manager.IMManager;
import com.telrano.module_im.models.MsgChatItemModel;
import com.valtarex.dao.MsgLocalDbManager;
import com.melnodex.model_message.group_event.MsgGroupManager;
import com.melnodex.model_message.models.MsgAudioModel;
import com.melnodex.model_message.models.MsgImageModel;
import com.melnodex.model_message.models.MsgVideoModel;
import com.melnodex.model_message.models.UpIMModel;
import com.melnodex.model_message.constants.MsgConstants;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.bl.base.BaseConfig;
import com.zalrabex.bl.utils.BitmapLoader;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.billing.utils.FileUtils;
import com.zalrabex.bl.utils.ToastUtil;

import app.display.FileDownloadUtil;
import ffmpeg.ninebeats.com.nineffmpeg.CompressListener;
import ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor;

import java.io.File;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 聊天媒体（音频、图片、视频）上传服务：文件上传到 OSS 后发送 IM 消息
 */
public class NUpServices extends Service {
    /**
     * Used as the Log.e tag when an IM send fails; the other log calls pass the same text as a
     * literal.
     */
    private final String tag = "LoadCoursewareService";
    private int counter;
    private int state = 0;
    Intent intent;

    /**
     * Last compression percentage, written from compressor callbacks and read on the handler
     * thread. finishCompressCheck requires it above 90 before the cover upload starts, which is
     * why the copy and success paths set it to 100 explicitly.
     */
    private volatile int videoProgress = 0;
    /**
     * Last whole percentage reported for the cover put, so updateProgress runs only when that
     * integer changes.
     */
    private volatile int coverProgress = 0;
    /**
     * Last whole percentage reported for the main file put; it works the same way as coverProgress
     * but maps onto the 50–100 band for video.
     */
    private volatile int fileProgress = 0;
    /**
     * Request key to upload model, shared by every service instance. A key already present here
     * makes addToQueue ignore the request. Entries leave only through removeFromQueue.
     */
    private static ConcurrentHashMap<String, UpIMModel> pendingModels = new ConcurrentHashMap<>();

    /**
     * Keys in arrival order. The upload thread always reads index 0 without removing it, so the
     * head stays until removeFromQueue drops it by key.
     */
    private static Vector<String> pendingQueue = new Vector<>();

    private static ConcurrentHashMap<String, String> pathCache = new ConcurrentHashMap<>();
    /**
     * Set in onCreate, so getInstance returns null until the service has been created.
     */
    private static NUpServices instance;
    private String cdnUrl = "https://cdn.example";
    private OSSAsyncTask uploadTask;
    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class. Copy
     * results, compression checks and cover completions are posted through it, so the next upload
     * step runs on that thread and not inside a compressor or OSS callback.
     */
    private static final Handler mainHandler = new Handler();

    /**
     * Assigned on the separate thread started by initOssClient, so it stays null until that thread
     * has built the client.
     */
    private OSS ossClient;
    /**
     * Single in-flight guard. The upload thread sets it before startUpload, and only
     * removeFromQueue clears it, so at most one queued item is dispatched at a time.
     */
    private static boolean uploading = false;

    public static NUpServices getInstance() {
        return instance;
    }

    /**
     * Publishes the instance, starts building the OSS client in the background, creates the shared
     * compressor singleton, and starts the upload thread.
     */
    @Override
    public void onCreate() {
        instance = this;
        counter = 0;

        super.onCreate();
        initOssClient();

        // 初始化全局压缩引擎
        VideoCompressor.getInstance();

        // uploadThread is an instance field, so on a freshly created service it is null and
        // exactly one thread is started. The else branch only logs and shows a toast.
        if (uploadThread == null) {
            uploadThread = new UploadThread();
            uploadThread.start();
        } else {
            ToastUtil.showToast("");
            Logger.logError("");
        }
        Logger.logInfo("LoadCoursewareService", "onCreate");
    }

    /**
     * Monitor shared by waitForWork and wakeUploader. The upload thread parks on it while the
     * queue is empty, and addToQueue notifies it.
     */
    private Object lock = new Object();

    /**
     * Expects a String extra "key" and a Serializable UpIMModel extra "data". A null intent or a
     * missing model queues nothing, and the default Service start mode is returned either way.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.logInfo("LoadCoursewareService", "onStartCommand");
        if (intent != null) {
            String requestId = intent.getStringExtra("key");
            UpIMModel upIMModel = (UpIMModel) intent.getSerializableExtra("data");

            if (upIMModel != null) {
                addToQueue(requestId, upIMModel);
            }
        }


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns null, so clients can only start this service with intents; binding gives no
     * interface.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Parses and rebuilds the per-type content JSON, and serializes whole chat items for IM
     * messages and database rows.
     */
    Gson gson = new Gson();

    /**
     * Builds the OSS client on a new thread with 15-second connection and socket timeouts, at most
     * 5 concurrent requests, 2 retries and SDK logging on. The surrounding try only covers
     * starting that thread, not exceptions thrown inside run.
     */
    private void initOssClient() {
        try {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("", "");
                    ClientConfiguration conf = new ClientConfiguration();
                    // 连接超时 15 秒
                    conf.setConnectionTimeout(15 * 1000);
                    // socket 超时 15 秒
                    conf.setSocketTimeout(15 * 1000);
                    // The client allows five requests at once, but this service issues one put at
                    // a time: the cover first, then the file.
                    conf.setMaxConcurrentRequest(5);
    
                    // 失败后最大重试次数 2 次
                    conf.setMaxErrorRetry(2);
                    OSSLog.enableLog();
    
                    ossClient = new OSSClient(BaseConfig.getAppContext(), "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Registers a request once per key. A repeated key returns 0 with nothing changed, and a null
     * key throws NullPointerException from ConcurrentHashMap. Otherwise the key is appended, the
     * model is stored, and the thread is woken. The return value is 0 in every case.
     */
    public int addToQueue(String requestId, UpIMModel model) {

        if (pendingModels.containsKey(requestId)) {
            return 0;
        }
        intent = new Intent();
        pendingQueue.add(requestId);
        pendingModels.put(requestId, model);
        // Resets the idle count and notifies the upload thread in case it is blocked on lock
        // waiting for an empty queue to fill.
        wakeUploader();

        return 0;
    }


    private UploadThread uploadThread;

    /**
     * Consumer loop for pendingQueue. An empty queue blocks it on lock. A non-empty queue with no
     * upload running starts the head item. While an upload is running, it loops back and checks
     * again.
     */
    class UploadThread extends Thread {
        String tag = "";
        boolean running = true;

        UploadThread() {
            // The thread's hash code, kept as text to tell this thread apart in log lines.
            tag = "" + hashCode();
        }

        /**
         * Called by wakeUploader so that a new arrival restarts the empty-pass count.
         */
        void reset() {
            idleCount = 0;
        }

        /**
         * Counts consecutive passes that found the queue still empty after waking; it is zeroed
         * whenever an item is present.
         */
        int idleCount = 0;

        @Override
        public void run() {
            while (running) {

                // With nothing queued, the thread blocks here until wakeUploader calls notify on
                // lock.
                if (pendingQueue.size() == 0) {
                    Logger.logInfo("多次无数据 线程即将进入等待" + uploadThread.tag);
                    waitForWork();
                }

                // After waking, the queue can still be empty, for example after a spurious wakeup.
                // That pass is counted and the loop checks again.
                if (pendingQueue == null || pendingQueue.size() <= 0) {
                    idleCount++;
                } else {
                    idleCount = 0;
                    // uploading is set before startUpload and cleared in removeFromQueue when that
                    // item finishes. While it is true, the same head is not dispatched a second
                    // time.
                    if (!uploading) {
                        uploading = true;
                        String requestSig = pendingQueue.get(0);
                        startUpload(requestSig);
                    }
                }

            }


        }
    }

    /**
     * notify has to be called while holding lock's monitor, otherwise it throws
     * IllegalMonitorStateException. The idle reset happens just before that.
     */
    private void wakeUploader() {
        uploadThread.reset();
        synchronized (lock) {
            Logger.logInfo("" + uploadThread.tag);
            lock.notify();
        }
    }

    /**
     * wait releases lock while blocked. An interruption is caught and printed, so the run loop
     * simply continues.
     */
    private void waitForWork() {
        synchronized (lock) {
            try {
                Logger.logInfo("" + uploadThread.tag);
                lock.wait();
                Logger.logInfo("" + uploadThread.tag);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Looks up the stored model for the key and hands both to dispatchUpload. A key with no model
     * dispatches nothing.
     */
    private void startUpload(String mReqeustSig) {
        if (pendingModels.containsKey(mReqeustSig)) {
            UpIMModel model = pendingModels.get(mReqeustSig);
            dispatchUpload(mReqeustSig, model);
        }

    }

    /**
     * Chooses the pipeline by the message type code: 1002-style audio, 1003 image or 1004 video,
     * as given by MsgConstants. A path matched against the "http" prefix counts as already
     * uploaded and goes straight to onUploadResult with code 1 and the path as the URL. Any other
     * type code does nothing here.
     */
    private void dispatchUpload(String mRequestSig, UpIMModel model) {
        MsgChatItemModel mcim = model.getMcim();
        int code = mcim.getType();
        String filePath = model.getUpLoadPath();
        Logger.logInfo("即将准备上传" + mRequestSig + "type" + code + "" + filePath);
        // 音频
        if (code == MsgConstants.Companion.getCode1002()) {
            String objDir = BaseConfig.commonAudioPath;
            // Audio objects are named by the current millisecond time with no extension, for
            // example 123456789.
            String objName = System.currentTimeMillis() + "";
            if (CommonUtils.isPrefixMatch("http", filePath)) {
                String url = filePath;
                Logger.logInfo("LoadCoursewareService", "检测到一个已上传的音频" + url);
                onUploadResult(mRequestSig, 1, url, model);
            } else {
                prepareFile(mRequestSig, model, objDir, objName, filePath);
            }


        } else if (code == MsgConstants.Companion.getCode1003()) {
            String objDir = BaseConfig.commonPicPath;
            // Images get the millisecond time plus ".png", for example 123456789.png, whatever the
            // source format is.
            String objName = System.currentTimeMillis() + ".png";
            if (CommonUtils.isPrefixMatch("http", filePath)) {
                String url = filePath;
                Logger.logInfo("LoadCoursewareService", "检测到一个已上传的图片" + url);
                onUploadResult(mRequestSig, 1, url, model);

            } else {
                prepareFile(mRequestSig, model, objDir, objName, filePath);
            }
        } else if (code == MsgConstants.Companion.getCode1004()) {// video
            if (CommonUtils.isPrefixMatch("http", filePath)) {
                String url = filePath;
                Logger.logInfo("LoadCoursewareService", "检测到一个已上传的视频" + url);
                onUploadResult(mRequestSig, 1, url, model);

            } else {
                // The compressed output takes the file name derived from the cover path, so the
                // video and its cover share a name, in different folders.
                String videoName = BitmapLoader.getFileName(model.getCover());
                String videoObjDir = BaseConfig.commonVideoPath;
                String objName = videoName + "";
                String globalPath = FileDownloadUtil.getFolderPath(videoObjDir, BaseConfig.enabledFlag, false) + "" +
                        "" + File.separator + objName;

                Logger.logInfo("视频已准备好 马上要压缩了" + mRequestSig + "name" + videoName);
                // If the database marks this name as downloaded and the file is already in the
                // video folder, that file becomes the upload path and compression is skipped. In
                // every other case the video is copied or compressed first.
                if (MsgLocalDbManager.Companion.getInstance().isDownloaded(videoName)) {
                    if (BitmapLoader.fileExists(globalPath)) {
                        model.setUpLoadPath(globalPath);
                        Logger.logInfo("老视频存在 已压缩 但服务器上不存在 再次上传一次" + mRequestSig + "name" + videoName);
                        uploadCover(mRequestSig, model);
                    } else {
                        Logger.logInfo("" + mRequestSig + "name" + videoName);
                        uploadVideo(model.getDurtion() , mRequestSig, globalPath, model);
                    }
                } else {
                    uploadVideo(model.getDurtion() , mRequestSig, globalPath, model);
                }


            }
        }
    }

    /**
     * Produces the video file at globalPath and then hands it to finishCompressCheck. Paths
     * containing "rec_" are copied as they are. Other paths go through the shared compressor,
     * whose progress fills the first 40% of the overall bar: duration 20 with seconds 5 gives
     * 5*100/20 = 25, which updateProgress maps to 25/100*40 + 0 = 10.
     */
    private synchronized void uploadVideo(long duration , final String mRequestSig, final String globalPath, final UpIMModel model) {

        if (CommonUtils.containsString("rec_", model.getUpLoadPath())) {
            boolean copySuccess = FileUtils.copyFile(new File(model.getUpLoadPath()), new File(globalPath));
            // A successful copy sets progress to 100 so that the greater-than-90 check in
            // finishCompressCheck passes. A failed copy deletes any partial target and reports
            // failure.
            if (copySuccess) {
                videoProgress = 100;
                finishCompressCheck(0, mRequestSig, globalPath, model);
            } else {
                BitmapLoader.deleteFile(globalPath);
                onUploadResult(mRequestSig, -1, "", model);
            }

        } else {
            VideoCompressor compressor = VideoCompressor.getInstance();
            compressor.setCompressListener(new CompressListener() {
                @Override
                public void onStart() {
                    videoProgress = 0;
                    Logger.logInfo("" + mRequestSig);
                }

                @Override
                public void onFinish(int code, String inputPath, String outputFile) {
                    Logger.logInfo("" + mRequestSig);
                    if (code == VideoCompressor.STATUS_OK) {
                        videoProgress = 100;
                        finishCompressCheck(0, mRequestSig, globalPath, model);
                    } else {
                        // A compressor status other than STATUS_OK deletes the partial output and
                        // reports failure, which also dequeues the item.
                        BitmapLoader.deleteFile(globalPath);
                        onUploadResult(mRequestSig, -1, "", model);
                    }
                }

                @Override
                public void onProgress(int seconds, long elapsedTimeMs) {
                    // 已处理的秒数按视频时长换算成百分比
                    int progress = duration > 0 ? (int) (seconds * 100 / duration) : 0;
                    if (progress != videoProgress) {
                        videoProgress = progress;
                        updateProgress(videoProgress, 0, 40, model);
                    }

                }
            });
            // The original file is the input and globalPath is the output; results arrive
            // asynchronously through the listener set above.
            compressor.compress(model.getUpLoadPath(), globalPath);
        }

    }

    /**
     * 取消 FFmpeg 压缩
     */
    private void cancelCompress() {
        VideoCompressor.getInstance().cancel();
    }

    /**
     * Runs 100 ms later on mainHandler. Code 2 fails outright; the callers shown pass 0. The
     * output must exist and videoProgress must be above 90 before the compressor is cancelled and
     * the cover upload begins. Otherwise the output is deleted and the item fails.
     */
    private void finishCompressCheck(final int code, final String mRequestSig, final String path, final UpIMModel model) {
        Logger.logInfo("" + code);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelCompress();
                if (code == 2) {
                    Logger.logError("");
                    BitmapLoader.deleteFile(path);
                    onUploadResult(mRequestSig, -1, "", model);
                } else {
                    if (BitmapLoader.fileExists(path) && videoProgress > 90) {
                        Logger.logError("");
                        model.setUpLoadPath(path);
                        // 上传封面
                        uploadCover(mRequestSig, model);
                    } else {
                        Logger.logError("");
                        BitmapLoader.deleteFile(path);

                        onUploadResult(mRequestSig, -1, "", model);
                    }
                }

            }
        }, 100);
    }


    /**
     * Copies the source into objDir under objName inside the app folder. After a successful copy,
     * the model's upload path is switched to that copy on the handler thread and uploadFile
     * starts. A failed copy reports -1 at once.
     */
    private void prepareFile(final String mRequestSig, final UpIMModel model, String objDir, String objName, final String localFilePath) {
        final String globalPath = FileDownloadUtil.getFolderPath(objDir, BaseConfig.enabledFlag, false) + File.separator + objName;
        boolean copySuccess = FileUtils.copyFile(new File(localFilePath), new File(globalPath));
        if (copySuccess) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    model.setUpLoadPath(globalPath);
                    uploadFile(mRequestSig, model);
                }
            });


        } else {
            onUploadResult(mRequestSig, -1, "", model);
        }
    }

    /**
     * First stage of a video send. A cover path that already matches "http" is left as is, and the
     * video upload starts. Otherwise the local cover must exist, its file name becomes the object
     * key, and its progress fills the 40–50 band: 50% gives 0.5*10 + 40 = 45.
     */
    public void uploadCover(final String mRequestSig, final UpIMModel model) {

        try {
            String localFilePath = model.getCover();
            if (CommonUtils.isPrefixMatch("http", localFilePath)) {
                String url = localFilePath;
                Logger.logInfo("LoadCoursewareService", "检测到一个已上传的封面" + url);
                uploadFile(mRequestSig, model);
            } else {
                // 文件名
                final String objectKey = BitmapLoader.getFileName(localFilePath);
                File file = new File(localFilePath);
                if (!file.exists()) {
                    Logger.logError("");
                    onUploadResult(mRequestSig, -1, "", model);
                    return;
                }
    
                // 上传
                PutObjectRequest put = new PutObjectRequest("", objectKey, localFilePath);
                // 上传进度
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        Logger.logInfo("" + currentSize + "total" + totalSize);
    
                        if (totalSize > 0) {
                            // Uses float division so that small ratios are kept: 256 of 1024 bytes
                            // gives 25.
                            int progress = (int) ((float) currentSize / totalSize * 100);
                            if (coverProgress != progress) {
                                coverProgress = progress;
                                updateProgress(progress, 40, 10, model);
                            }
                        }
    
    
                    }
                });
    
                // On success, after a 100 ms delay on mainHandler, the model's cover is replaced
                // by the object key and the video itself is uploaded. Failure reports -1. An
                // exception thrown while setting up the put is only printed.
                uploadTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        handleSuccess(request, result);
    
                    }
    
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        handleFailure(request, clientException, serviceException);
    
                    }
    
                    public void handleSuccess(final PutObjectRequest request, PutObjectResult result) {
                        Logger.logInfo("上传封面完成 啦");
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String coverKey = "" + objectKey;
                                model.setCover(coverKey);
                                Logger.logInfo("上传封面完成");
                                uploadFile(mRequestSig, model);
                            }
                        }, 100);
                        Logger.logInfo("上传封面完成 啦2");
                    }
    
                    public void handleFailure(PutObjectRequest request,
                                              ClientException clientException, ServiceException serviceException) {
                        Logger.logInfo("上传封面失败2");
                        onUploadResult(mRequestSig, -1, "", model);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Final upload stage for every type. The local upload path must exist, and its file name
     * becomes the object key. For video, progress fills the 50–100 band, so 30% gives 0.3*50 + 50
     * = 65. Images show the raw percentage and audio shows none.
     */
    public void uploadFile(final String mRequestSig, final UpIMModel model) {
        Logger.logInfo("上传文件至阿里云" + model.toString());
        try {
            String localFilePath = model.getUpLoadPath();
            // 文件名
            String objectKey = BitmapLoader.getFileName(localFilePath);
            File file = new File(localFilePath);
            if (!file.exists()) {
                Logger.logError("");
                onUploadResult(mRequestSig, -1, "", model);
                return;
            }

            // 上传
            PutObjectRequest put = new PutObjectRequest("", objectKey, localFilePath);
            // 上传进度
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Logger.logInfo("" + currentSize + "total" + totalSize);

                    if (totalSize > 0) {
                        int progress = (int) ((float) currentSize / totalSize * 100);
                        if (fileProgress != progress) {
                            fileProgress = progress;
                            updateProgress(progress, 50, 50, model);
                        }
                    }


                }
            });

            uploadTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    handleSuccess(request, result);

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    handleFailure(request, clientException, serviceException);

                }

                public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                    Logger.logInfo("上传图片或视频成功");
                    String objectKey = "" + request.getObjectKey();
                    // The object key, not a full URL, is what gets written into the message
                    // content. The result is reported before the response details are logged.
                    onUploadResult(mRequestSig, 1, objectKey, model);

                    Logger.logInfo("LoadCoursewareService", "objectKey:" + objectKey);
                    Logger.logInfo("LoadCoursewareService", "uploadFilePath:" + request.getUploadFilePath());
                    int statusCode = result.getStatusCode();
                    Map<String, String> responseHeader = result.getResponseHeader();
                    Logger.logInfo("LoadCoursewareService", "statusCode:" + statusCode);
                    Logger.logInfo("LoadCoursewareService", "responseHeader:" + responseHeader.toString());
                    Logger.logInfo("LoadCoursewareService", "ETag:" + result.getETag());
                    Logger.logInfo("LoadCoursewareService", "RequestId:" + result.getRequestId());
                    Logger.logInfo("LoadCoursewareService", "ReturnBody:" + result.getServerCallbackReturnBody());
                }

                // Any client or service failure marks the message failed and dequeues it; OSS has
                // already applied its two retries at this point.
                public void handleFailure(PutObjectRequest request,
                                          ClientException clientException, ServiceException serviceException) {
                    Logger.logError("");
                    onUploadResult(mRequestSig, -1, "", model);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 0 or less marks the message failed in the database and in the model, notifies group
     * listeners and dequeues. Otherwise the type-specific content JSON gets the uploaded URL, and
     * video also gets the cover key. The whole item is then serialized into a custom IM message,
     * sent, and dequeued without waiting for the send result.
     */
    private void onUploadResult(final String mRequestSig, final int code, final String url, final UpIMModel model) {
        MsgChatItemModel mcim = model.getMcim();
        if (code <= 0) {
            MsgLocalDbManager.Companion.getInstance().updateMessageTimes(mcim.getId(), 0L, 0L, mcim.getDataTime(), -1);
            mcim.setStatus(-1);
            MsgGroupManager.Companion.getInstance().dispatchGroupUpdate(model);
            removeFromQueue(mRequestSig);
        } else {
            String contentBody = mcim.getContent();
            // Matches the literal type numbers; any other type is sent with its content unchanged.
            switch (mcim.getType()) {
                case 1002:
                    MsgAudioModel audioModel = gson.fromJson(contentBody, MsgAudioModel.class);
                    audioModel.setUrl(url);
                    contentBody = gson.toJson(audioModel);
                    mcim.setContent(contentBody);

                    break;
                case 1003:
                    MsgImageModel imageModel = gson.fromJson(contentBody, MsgImageModel.class);
                    imageModel.setUrl(url);

                    contentBody = gson.toJson(imageModel);
                    mcim.setContent(contentBody);
                    break;
                case 1004:
                    MsgVideoModel videoModel = gson.fromJson(contentBody, MsgVideoModel.class);
                    videoModel.setUrl(url);
                    videoModel.setCover(model.getCover());

                    contentBody = gson.toJson(videoModel);
                    mcim.setContent(contentBody);

                    break;
                default:
                    break;
            }

            String buildData = gson.toJson(mcim);
            TIMMessage timMessage =
                    IMManager.getInstance().buildC2CCustomMessage(buildData);

            sendImMessage(model, timMessage);
            removeFromQueue(mRequestSig);
        }
    }

    /**
     * The model is removed only when its key was still queued. uploading is cleared in every case,
     * which lets the upload thread start the next head.
     */
    private void removeFromQueue(String mRequestSig) {
        if (pendingQueue.contains(mRequestSig)) {
            pendingQueue.remove(mRequestSig);
            if (pendingModels.containsKey(mRequestSig)) {
                pendingModels.remove(mRequestSig);
            }
        }

        uploading = false;
    }

    /**
     * Sends to the conversation chosen by the model's group type and id. Both callbacks persist
     * status, sequence, random value, timestamp, content and the full JSON for the message id,
     * then notify group listeners.
     */
    private void sendImMessage(final UpIMModel model, final TIMMessage timMessage) {
        TIMManager.getInstance().getConversation(IMManager.getInstance().toConversationType(model.getGroupType()), model.getGroupId()) //获取会话实例
                .sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        Log.e(tag, "send C2C message failed. code: " + code + " errmsg: " + desc);
                        MsgChatItemModel mcim = model.getMcim();
                        // A failed send stores the status mapped from -1, together with the
                        // sequence and timestamp of the unsent message.
                        mcim.setStatus(IMManager.getInstance().toStatusCode(-1));
                        String data = gson.toJson(mcim);
                        String msgId = mcim.getId();
                        MsgLocalDbManager.Companion.getInstance().updateMessageContent(msgId, timMessage.getSeq(),timMessage.getRand(), timMessage.timestamp(), mcim.getStatus(), mcim.getContent(), data);
                        MsgGroupManager.Companion.getInstance().dispatchGroupUpdate(model);
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {//发送消息成功
                        handleSendSuccess(msg);

                    }

                    public void handleSendSuccess(TIMMessage msg) {
                        int code = msg.status().getStatus();
                        Logger.logInfo("LoadCoursewareService", "send C2C ok" + code);
                        MsgChatItemModel mcim = model.getMcim();
                        Logger.logInfo("发送前的时间" + mcim.getDataTime() + "发送后的时间" + msg.timestamp());
                        // The server timestamp replaces the local send time, so the stored
                        // ordering follows the IM server.
                        mcim.setDataTime(msg.timestamp());
                        mcim.setStatus(IMManager.getInstance().toStatusCode(code));
                        String data = gson.toJson(mcim);
                        String msgId = mcim.getId();
                        MsgLocalDbManager.Companion.getInstance().updateMessageContent(msgId, msg.getSeq(), msg.getRand(), msg.timestamp(), mcim.getStatus(), mcim.getContent(), data);
                        MsgGroupManager.Companion.getInstance().dispatchGroupUpdate(model);
                    }
                });
        Logger.logInfo("send C2C message 结束");
    }


    /**
     * Last progress value dispatched, shared by all items, so listeners only hear about changes.
     */
    int lastProgress = 0;

    /**
     * Maps a stage percentage onto the whole bar as status/100 times duration, plus startProgress,
     * when duration is positive. Compression 25% gives 10, cover 50% gives 45, and file 30% gives
     * 65. Images dispatch the raw status, and audio is never dispatched.
     */
    private void updateProgress(int status, int startProgress, int duration, UpIMModel model) {
        MsgChatItemModel mcim = model.getMcim();
        if (mcim != null) {
            int code = mcim.getType();
            if (code == MsgConstants.Companion.getCode1002()) {
                // 音频不更新上传进度
            } else if (code == MsgConstants.Companion.getCode1003()) {
                if (status != lastProgress) {
                    lastProgress = status;
                    model.setProgress(lastProgress);
                    MsgGroupManager.Companion.getInstance().dispatchUpload(model);
                }

            } else if (code == MsgConstants.Companion.getCode1004()) {
                int progress = status;
                if (duration > 0) {
                    float percent = status / 100f;
                    progress = (int) (percent * duration) + startProgress;
                }
                if (progress != lastProgress) {
                    lastProgress = progress;
                    model.setProgress(lastProgress);
                    MsgGroupManager.Companion.getInstance().dispatchUpload(model);
                }
            }
        }

    }


    private void resetCounter() {
        counter = 0;
    }

    /**
     * Only logs and resets the counter. The static queue, model map and flag are kept beyond this
     * service instance.
     */
    @Override
    public void onDestroy() {
        Logger.logInfo(tag, "onDestroy");
        resetCounter();
        super.onDestroy();
    }


}
