/*
 * Android service that downloads message files on one thread per key. It reports progress,
 * completion and failure by broadcast and by updating stored message status. onStartCommand reads
 * a key and a serialized DownIMModel from the intent and passes them to startDownload. That method
 * starts a DownRunnable, unless one is already registered for the key, in which case it only
 * refreshes that task's curIds. Each runnable chooses a directory by model type and routes
 * FileDownloadUtil callbacks into notifyDownloadStatus, which broadcasts, writes to the local
 * message DB and, on the Handler, drops finished keys from the static task map.
 */
package com.melnodex.model_message.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.valtarex.dao.MsgLocalDbManager;
import com.melnodex.model_message.models.DownIMModel;
import com.google.gson.Gson;
import com.zalrabex.bl.base.BaseConfig;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.bl.utils.BitmapLoader;

import app.display.FileDownloadUtil;
import app.display.TrackingCallback;

import java.util.concurrent.ConcurrentHashMap;

public class DownServices extends Service {

    /**
     * Null until onCreate has run for the first time.
     */
    private static DownServices instance;
    private final String tag = "DownServices";
    Gson gson = new Gson();
    /**
     * Entries are removed on the Handler thread after a completion or error notice; progress
     * notices leave them in place.
     */
    private static ConcurrentHashMap<String, DownRunnable> downTasks = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, String> downUrls = new ConcurrentHashMap<>();
    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the service,
     * and posted task removals run there.
     */
    private Handler handler = new Handler();
    /**
     * Shared by all downloads and replaced on each startDownload call. broadcastProgress and
     * startDownload both synchronize on the service, so the intent is not swapped out while its
     * extras are being set.
     */
    private Intent broadcastIntent;

    private int counter = 0;

    public static DownServices getInstance() {
        return instance;
    }

    private int state;

    class DownRunnable implements Runnable {
        String key;
        DownIMModel model;


        /**
         * notifyDownloadStatus reads model.getCurIds() again on every notice, so after this update
         * the remaining DB status writes for the running download go to the new ids.
         */
        public void updateCurIds(String curIds) {
            model.setCurIds(curIds);
        }

        DownRunnable(String key, DownIMModel model) {
            this.key = key;
            this.model = model;
        }

        /**
         * The last whole percent reported; a new progress notice is sent only when this value
         * changes.
         */
        int progress = 0;

        @Override
        public void run() {
            Logger.logInfo("当前正在下下载" + key + "详情" + model.toString());
            String path = BitmapLoader.getFileName(key);
            String dirPath = BaseConfig.commonFilePath;
            int type = model.getType();
            // Type 1002 uses the video path, 1004 the audio path, and any other type keeps the
            // common file path.
            if (type == 1002) {
                dirPath = BaseConfig.commonVideoPath;
            } else if (type == 1004) {
                dirPath = BaseConfig.commonAudioPath;
            }

            FileDownloadUtil.startDownload(key, path, dirPath, BaseConfig.enabledFlag, true, new TrackingCallback() {
                @Override
                public int computeInterval(long totalSize, long currentSize) {
                    // A total of zero is skipped to avoid dividing by zero. No progress notice is
                    // sent until a size is known.
                    if (totalSize != 0) {
                        // The value is computed in float and truncated, for example current 512
                        // and total 2048 give 25, and current 100 and total 300 give 33.
                        int Progress = (int) ((float) currentSize * 100 / totalSize);
                        if (Progress != progress) {
                            progress = Progress;
                            notifyDownloadStatus(key, 0, progress, model);
                        }
                    }
                    return 1;
                }

                @Override
                public void onMessage(String s, Bundle bundle) {
                    // This callback is treated as completion: status 2 with the last progress
                    // value.
                    notifyDownloadStatus(key, 2, progress, model);
                }

                @Override
                public void onEvent(String s, int i, Bundle bundle) {
                    // This callback is treated as failure: status -1 and progress 0.
                    notifyDownloadStatus(key, -1, 0, model);
                }
            });
        }
    }


    public DownServices() {
    }


    @Override
    public void onCreate() {
        instance = this;
        state = 0;
        super.onCreate();
        Logger.logInfo(tag, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo(tag, "onStartCommand");
        if (intent != null) {
            String key = intent.getStringExtra("key");
            // Without a "data" extra the request is only logged and no download starts.
            DownIMModel model = (DownIMModel) intent.getSerializableExtra("data");
            Logger.logInfo("参数" + key + "\n 内容" + model);
            if (model != null) {
                startDownload(key, model);
            }
        } else {
            Logger.logInfo("无任何参数");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public synchronized int startDownload(String key, DownIMModel model) {
        broadcastIntent = new Intent();
        // For a key already in the map, no new thread starts and the running task keeps its model,
        // with only its curIds replaced. Both paths return 0.
        if (downTasks.containsKey(key)) {
            try {
                downTasks.get(key).updateCurIds(model.getCurIds());
                Logger.logInfo("正在下载中" + key + "添加数据完毕");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
        DownRunnable task = new DownRunnable(key, model);
        // The task is registered before its thread starts, so a repeat request for the same key
        // made during the download takes the update branch above.
        downTasks.put(key, task);
        Logger.logInfo("开线程下载" + key);
        Thread downThread = new Thread(task);
        downThread.start();
        return 0;
    }

    private void notifyDownloadStatus(String key, int status, int progress, DownIMModel model) {
        //0正在下载 2下载完成 -1下载错误
        broadcastProgress(key, progress, status, model);
        // Progress notices leave the DB untouched. Completion stores 100 and failure stores -1 for
        // the current ids.
        String curIds = model.getCurIds();
        if (status == 2) {
            MsgLocalDbManager.Companion.getInstance().updateMessageStatus(curIds, 100);
        } else if (status == -1) {
            MsgLocalDbManager.Companion.getInstance().updateMessageStatus(curIds, -1);
        }
        // Removal is deferred to the Handler. Until it runs, a startDownload for the same key
        // still finds the old entry and starts no new thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (status != 0 && downTasks.containsKey(key)) {
                    downTasks.remove(key);
                }
            }
        });
    }

    private synchronized void broadcastProgress(String key, float currentProgress, int status, DownIMModel model) {
        // Null until startDownload has been called at least once, and in that case nothing is
        // broadcast.
        if (broadcastIntent != null) {
            Logger.logInfo("广播一条消息");
            broadcastIntent.setAction("DownServiceProgress");
            // The int progress arrives widened to float, so receivers read it as a float extra.
            broadcastIntent.putExtra("progress", currentProgress);
            broadcastIntent.putExtra("key", key);
            broadcastIntent.putExtra("status", status);
            broadcastIntent.putExtra("data", model);
            broadcastIntent.putExtra("from", "down");
            sendBroadcast(broadcastIntent);
        }
    }

    private void resetState() {
        state = 0;
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(tag, "onDestroy");
        resetState();
        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
