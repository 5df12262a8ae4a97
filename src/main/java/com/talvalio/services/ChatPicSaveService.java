/*
 * Saves chat pictures from URLs to the device gallery, using a static queue that one worker thread
 * at a time drains. onStartCommand, savePic and savePicture pass a URL to enqueueKeyword, which
 * queues it unless it is already present and starts a new PicSaveThread when none exists or the
 * last one has finished. The worker takes the head of the queue, downloads it into the picture
 * directory under a timestamped .png name, asks the media scanner to index it and broadcasts a
 * success or failure status. hasNext and enqueueKeyword lock the same service instance, so a URL
 * added while the worker decides whether to stop is either picked up by that worker or starts a
 * new one.
 */
package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.tools.LogFile;
import com.dorlelor.utils.log.LogUtils2;
import com.zalrabex.bl.utils.FileUriHelper;
import com.zalrabex.billing.utils.FileUtils;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class ChatPicSaveService extends Service {
    private final String logTag = "ChatPicSaveService";
    private final String zipSuffix = ".zip";
    private final String pngSuffix = ".png";
    private final String jpgSuffix = ".jpg";
    private int index = 0;


    private static int threadCounter = 0; // used to tag threads
    /**
     * Pending URLs, head first. An entry stays in the queue while it downloads and is removed only
     * afterwards, so a repeat request for the same URL is ignored rather than queued again.
     */
    private static Vector<String> keywordQueue = new Vector<String>();
    /**
     * Failure message per URL, dropped when the same URL is requested again.
     */
    private static ConcurrentHashMap<String, String> errorMap = new ConcurrentHashMap<>();
    /**
     * Stage per URL: 0 when the start command arrives, 1 while downloading, 3 once handled,
     * whether or not the download succeeded.
     */
    private static ConcurrentHashMap<String, Integer> statusMap = new ConcurrentHashMap<>();
    PicSaveThread workerThread;
    /**
     * Set in onCreate. The worker uses it as the Context for the picture directory, and
     * getInstance returns null until the service has been created.
     */
    private static ChatPicSaveService instance;
    private int currentIndex;

    class PicSaveThread extends Thread {
        private int threadId;
        /**
         * Written by stopWorkerThread on another thread; volatile so the worker sees the change at
         * its next hasNext check.
         */
        private volatile boolean running;
        private boolean finished;

        /**
         * Records in finished whether the worker should stop, which is true once the queue is
         * empty or running has been cleared. enqueueKeyword reads finished under the same lock to
         * decide whether to start a new worker.
         */
        private boolean hasNext() {
            synchronized (ChatPicSaveService.this) {
                finished = !(keywordQueue.size() > 0 && running);
                return !finished;
            }
        }

        public void setThreadId(int threadId) {
            this.threadId = threadId;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            try {
                LogUtils2.i(logTag, "线程" + threadId + "开始启动" + keywordQueue.size());
                while (hasNext()) {
                    // Reads the head without removing it; removal happens in the finally block, so
                    // the URL counts as queued for the whole download.
                    String newPicUrl = keywordQueue.firstElement();
                    LogUtils2.i(logTag, "线程" + threadId + "获取到关键字" + newPicUrl + "数据容量" + keywordQueue.size());
                    statusMap.put(newPicUrl, 1);
                    LogUtils2.i(logTag, "线程" + threadId + "解析本地音乐数据了" + newPicUrl);
                    try {
                        boolean isEmpty = TextUtils.isEmpty(newPicUrl);
                        String errMsg = "图片下载失败了！\n请检查网络后重新下载或向我们提交反馈";
                        if (!isEmpty) {
                            statusMap.put(newPicUrl, 1);
                            // The timestamp keeps each saved name distinct, and every file gets a
                            // .png suffix whatever the source format.
                            String newFileName = "chatPic" + ClickUtils.getTimestamp() + pngSuffix;
                            String downloadUrl = LogFile.downloadFile(newPicUrl, FileUtils.getPicturePath(instance), ProjectConfig.getInstance().getSettings().getChatPicDir(), newFileName);
                            LogUtils2.i(logTag, "线程" + threadId + "下载图片数据了原地址" + newPicUrl + "新地址" + downloadUrl);
                            if (TextUtils.isEmpty(downloadUrl)) {
                                LogUtils2.i(logTag, "线程" + threadId + "下载图片数据了失败" + newPicUrl);
                            } else {
                                // Only a non-empty path from downloadFile counts as success, and
                                // clearing errMsg here is what skips the failure branch below.
                                errMsg = "";
                                File downloadFile = new File(downloadUrl);
                                Uri contentUri = FileUriHelper.getUriForFile(getApplicationContext(), downloadFile);
                                // Requests a media scan so that the new file shows up in the
                                // gallery.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                                sendSaveStatus(true);
                            }

                        }
                        if (!TextUtils.isEmpty(errMsg)) {
                            errorMap.put(newPicUrl, errMsg);
                            LogUtils2.i(logTag, "线程" + threadId + "出现错误" + newPicUrl + "ermap" + errorMap.toString());
                            sendSaveStatus(false);
                        }
                        statusMap.put(newPicUrl, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils2.i(logTag, "线程" + threadId + "解析图片数据失败" + newPicUrl);
                        statusMap.put(newPicUrl, 3);
                    } finally {
                        // Status 3 is written on success, on failure and on exception, and is
                        // written again here after removal, so the entry ends marked done in every
                        // case.
                        removeKeyword(newPicUrl);
                        statusMap.put(newPicUrl, 3);
                    }

                }
                LogUtils2.i(logTag, "线程" + threadId + "结束" + keywordQueue.size());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Clears running so the worker exits at its next hasNext check, then interrupts it without
     * waiting for it to end. A download already under way runs to completion before the old thread
     * returns. The reference is dropped either way.
     */
    private void stopWorkerThread() {
        if (workerThread != null) {
            try {
                currentIndex = 0;
                workerThread.setRunning(false);
                workerThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            workerThread = null;
        }

    }

    /**
     * Removes the first entry equal to the URL. Exceptions are logged and swallowed so that the
     * worker loop keeps going.
     */
    private void removeKeyword(String newPicUrl) {
        try {
            keywordQueue.remove(newPicUrl);
            LogUtils2.i(logTag, "移除关键字" + newPicUrl + "完成" + keywordQueue.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    Intent statusIntent;

    /**
     * statusIntent is created by enqueueKeyword, so no status is sent before the first request.
     * The same Intent object is reused each time, with only its extra changing.
     */
    private void sendSaveStatus(boolean isSuccess) {

        if (statusIntent != null) {
            statusIntent.setAction(ProjectConfig.getInstance().getSettings().getPicSaveAction());
            statusIntent.putExtra("saveStatus", isSuccess);
            sendBroadcast(statusIntent);
        }
    }

    /**
     * Synchronized on the service, the same lock hasNext uses. An empty keyword is logged and
     * ignored, and any stale error for the keyword is dropped. With no worker, the keyword is
     * queued if absent and a worker is started. With a worker that has finished, or with an empty
     * queue, the old worker is stopped and a fresh one is started for the new keyword. Otherwise
     * the keyword joins the running worker's queue unless it is already there.
     */
    public synchronized void enqueueKeyword(String keyword) {
        statusIntent = new Intent();
        if (TextUtils.isEmpty(keyword)) {
            LogUtils2.i(logTag, "线程队列关键字必须不能为空");
            return;
        }
        if (errorMap.containsKey(keyword)) errorMap.remove(keyword);
        //首次调用时workerThread一定是空的
        if (workerThread == null) {
            //检查关键字是否在列表中
            if (keywordQueue.contains(keyword)) {
                LogUtils2.i(logTag, "无线程,开启线程,已包含关键字");
            } else {
                LogUtils2.i(logTag, "无线程,开启线程,添加关键字");
                keywordQueue.add(keyword);
            }
            //初始化并开启线程
            workerThread = new PicSaveThread();
            // threadCounter is static, so ids keep rising across service instances; they only
            // label log lines.
            workerThread.setThreadId(threadCounter++);
            workerThread.setRunning(true);
            workerThread.start();
            //如果线程不是空的，看下情况再说
        } else {
            LogUtils2.i(logTag, "已有线程,检查下载情况");
            //如果列表容量为空，可以直接排队了
            if (keywordQueue.size() == 0 || workerThread.finished) {
                LogUtils2.i(logTag, "已有线程,结束现有线程");
                //在没有下载的情况下停止线程
                stopWorkerThread();
                //然后排队等待
                LogUtils2.i(logTag, "已有线程,队列空了,添加关键字");
                keywordQueue.add(keyword);
                LogUtils2.i(logTag, "已有线程,结束现有线程后,重启线程");
                workerThread = new PicSaveThread();
                workerThread.setThreadId(threadCounter++);
                workerThread.setRunning(true);
                workerThread.start();
                //如果队列中包含关键字
            } else if (keywordQueue.contains(keyword)) {
                LogUtils2.i(logTag, "已有线程,队列已包含关键字,请等待");

            } else {
                //如果队列中不包含关键字，直接添加
                LogUtils2.i(logTag, "已有线程,队列不为空,添加关键字");
                keywordQueue.add(keyword);
            }
        }
    }

    @Override
    public void onCreate() {
        instance = this;
        currentIndex = 0;
        super.onCreate();
        LogUtils2.i(logTag, "onCreate");

    }

    @Override
    public void onDestroy() {
        LogUtils2.i(logTag, "onDestroy");
        // Stops the worker so it takes no further URL once the service is destroyed; the static
        // queue and maps are left unchanged.
        stopWorkerThread();
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils2.i(logTag, "onStartCommand");
        if (intent != null) {
            String picUrl = intent.getStringExtra("picUrl");
            // Marks the URL as received before it is queued.
            statusMap.put(picUrl, 0);
            this.enqueueKeyword(picUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static ChatPicSaveService getInstance() {
        return instance;
    }

    /**
     * Does the same as a start command, without writing the status 0 entry.
     */
    public void savePic(String picUrl) {
        enqueueKeyword(picUrl);
    }

    public void savePicture(String picUrl) {
        enqueueKeyword(picUrl);
    }
}
