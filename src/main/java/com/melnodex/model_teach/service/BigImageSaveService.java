/*
 * Downloads images on a background thread for callers that start this service with an intent. Each
 * intent gives a URL plus a broadcast action, a target directory and a file-name prefix.
 * onStartCommand marks the URL as queued and passes it to enqueueKeyword, which adds it to a
 * shared static queue and starts an ImageSaveThread when none is running or the queue has drained.
 * The worker takes URLs from the head of the queue in order, downloads each through
 * FileUtils.download, asks the media scanner to index the file, broadcasts a boolean result, and
 * then removes the entry.
 */
package com.melnodex.model_teach.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.zalrabex.bl.log.Logger;
import com.dorlelor.utils.common.FileUtils;
import com.zalrabex.bl.utils.BitmapLoader;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class BigImageSaveService extends Service {
    /**
     * Set on each onCreate and returned by getInstance; it is null until the service has been
     * created once.
     */
    private static BigImageSaveService instance;
    private final String TAG = "BigImageSaveService";

    public static BigImageSaveService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        restartCount = 0;
        super.onCreate();
        Logger.logInfo(TAG, "onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only driven through start
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo(TAG, "onStartCommand");
        // A null intent is skipped, which covers the case where the system restarts the service
        // without redelivering an intent.
        if (intent != null) {
            String picurl = intent.getStringExtra("picUrl");
            // These are instance fields overwritten by every intent, and the worker reads them at
            // download time, so the latest intent's action, directory and prefix apply to every
            // URL still queued.
            receiveAction = intent.getStringExtra("receiveAction");
            downloadDir = intent.getStringExtra("downloadDir");
            downloadTag = intent.getStringExtra("downloadTag");
            // The picUrl extra must be present, because ConcurrentHashMap rejects a null key;
            // status 0 marks the URL as queued.
            statusMap.put(picurl, 0);
            enqueueKeyword(picurl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    Intent broadcastIntent;

    public void enqueueKeyword(String keyword) {
        // A fresh intent is created on each call, and sendSaveStatus later fills in its action and
        // result.
        broadcastIntent = new Intent();
        if (TextUtils.isEmpty(keyword)) {
            Logger.logInfo(TAG, "线程队列关键字必须不能为空");
            return;
        }
        // Clears an error left by an earlier attempt, so a re-queued URL starts without a stale
        // message.
        if (errorMap.containsKey(keyword))
            errorMap.remove(keyword);
        // With no worker, the URL is added once and a new thread is started with the next sequence
        // id.
        if (workerThread == null) {
            if (keywordQueue.contains(keyword)) {
                Logger.logInfo(TAG, "无线程,开启线程,已包含关键字");
            } else {
                Logger.logInfo(TAG, "无线程,开启线程,添加关键字");
                keywordQueue.add(keyword);
            }
            workerThread = new ImageSaveThread();
            workerThread.setThreadId(threadSeq++);
            workerThread.setRunning(true);
            workerThread.start();
        } else {
            Logger.logInfo(TAG, "已有线程,检查下载情况");
            // Vector locks on itself, so holding its monitor keeps the size check, stop, add and
            // restart atomic against the worker's queue calls.
            synchronized (keywordQueue) {
            // An empty queue means the existing worker has left or is leaving its loop, and a
            // finished Thread cannot be restarted, so it is replaced with a new one.
            if (keywordQueue.size() == 0) {
                Logger.logInfo(TAG, "已有线程,结束现有线程");
                stopWorker();
                Logger.logInfo(TAG, "已有线程,队列空了,添加关键字");
                keywordQueue.add(keyword);
                Logger.logInfo(TAG, "已有线程,结束现有线程后,重启线程");
                workerThread = new ImageSaveThread();
                workerThread.setThreadId(threadSeq++);
                workerThread.setRunning(true);
                workerThread.start();
            } else {
                // A URL already in the queue is not added again, so each queued URL is downloaded
                // once.
                if (keywordQueue.contains(keyword)) {
                    Logger.logInfo(TAG, "已有线程,队列已包含关键字,请等待");
                } else {
                    Logger.logInfo(TAG, "已有线程,队列不为空,添加关键字");
                    keywordQueue.add(keyword);
                }
            }
            }
        }
    }

    private void sendSaveStatus(boolean statusOk) {
        // Nothing is broadcast while receiveAction is empty, which is its initial value.
        if (broadcastIntent != null && !TextUtils.isEmpty(receiveAction)) {
            broadcastIntent.setAction(receiveAction);
            broadcastIntent.putExtra("saveStatus", statusOk);
            sendBroadcast(broadcastIntent);
        }
    }

    private void removeKeyword(String keyword) {
        try {
            keywordQueue.remove(keyword);
            Logger.logInfo(TAG, "移除关键字" + keyword + "完成" + keywordQueue.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing running makes the worker's loop exit at its next check, and the interrupt is sent
     * as well; workerThread is always nulled so the next enqueue starts a new thread.
     */
    private void stopWorker() {
        if (workerThread != null) {
            try {
                restartCount = 0;
                workerThread.setRunning(false);
                workerThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        workerThread = null;
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(TAG, "onDestroy");
        stopWorker();
        super.onDestroy();
    }

    private int restartCount;


    class ImageSaveThread extends Thread {
        private int threadId;
        private volatile boolean running;

        public void setThreadId(int ThreadId) {
            this.threadId = ThreadId;
        }

        public void setRunning(boolean isRunning) {
            this.running = isRunning;
        }

        @Override
        public void run() {
            try {
                Logger.logInfo(TAG, "线程" + threadId + "开始启动" + keywordQueue.size());
                while (keywordQueue.size() > 0 && running) {
                    // The head is read without removing it, so during the download the URL still
                    // counts as queued and enqueueKeyword will not add it a second time.
                    String mKeyword = keywordQueue.firstElement();
                    Logger.logInfo(TAG, "线程" + threadId + "获取到关键字" + mKeyword + "数据容量" + keywordQueue.size());
                    // 替换成正在解析的状态
                    statusMap.put(mKeyword, 1);
                    Logger.logInfo(TAG, "线程" + threadId + "解析本地音乐数据了" + mKeyword);
                    try {
                        String errorMsg = "";
                        if (!TextUtils.isEmpty(mKeyword)) {
                            statusMap.put(mKeyword, 1);
                            String uri = mKeyword;
                            // Example: a URL ending in "/photo" has no dot, so the name becomes
                            // downloadTag + "photo.png"; "pic.jpg" is kept as it is; "x.gif"
                            // becomes "x.gif.png".
                            String pathSuffix = uri.substring(uri.lastIndexOf("/") + 1, uri.length());
                            String downName = downloadTag;
                            if (!pathSuffix.contains(".") || (!pathSuffix.endsWith(pngSuffix) && !pathSuffix.endsWith(jpgSuffix))) {
                                downName += pathSuffix + pngSuffix;
                            } else {
                                downName += pathSuffix;
                            }

                            String fileUri = FileUtils.download(BigImageSaveService.this, uri, downloadDir, downName);

                            Logger.logInfo(TAG, "线程" + threadId + "下载图片数据了原地址" + mKeyword + "新地址" + fileUri);
                            // An empty result from the download is treated as a failure.
                            if (TextUtils.isEmpty(fileUri)) {
                                Logger.logInfo(TAG, "线程" + threadId + "下载图片数据了失败" + mKeyword);
                                errorMsg = "图片下载失败了！\n请检查网络后重新下载或向我们提交反馈";
                            } else {
                                // ask the media scanner to index the saved file
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileUri))));

                                sendSaveStatus(true);
                            }
                        } else {
                            errorMsg = "图片下载失败了！\n请检查网络后重新下载或向我们提交反馈";
                        }
                        // The message is stored per URL for later lookup, and a false status is
                        // broadcast.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            errorMap.put(mKeyword, errorMsg);
                            Logger.logInfo(TAG, "线程" + threadId + "出现错误" + mKeyword + "ermap" + errorMap.toString());
                            sendSaveStatus(false);

                        }
                        statusMap.put(mKeyword, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logInfo(TAG, "线程" + threadId + "解析图片数据失败" + mKeyword);
                        statusMap.put(mKeyword, 3);
                    } finally {
                        // Removing the entry in finally lets the loop move on even after an
                        // exception; Vector.remove drops only the first equal entry.
                        removeKeyword(mKeyword);
                        statusMap.put(mKeyword, 3);
                    }
                }
                Logger.logInfo(TAG, "线程" + threadId + "结束" + keywordQueue.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ImageSaveThread workerThread;
    private static int threadSeq;
    /**
     * The queue and both maps are static, so they outlive a single service instance and are shared
     * with any later one.
     */
    private static Vector<String> keywordQueue = new Vector<>();
    private static ConcurrentHashMap<String, String> errorMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Integer> statusMap = new ConcurrentHashMap<>();
    private int pendingCount = 0;

    private String receiveAction = "";
    private String downloadDir = "";
    private String downloadTag = "";
    private final String zipSuffix = ".zip";
    private final String pngSuffix = ".png";
    private final String jpgSuffix = ".jpg";
}
