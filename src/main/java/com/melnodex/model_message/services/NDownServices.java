/*
 * Android service that downloads message files keyed by their URL and reports progress and results
 * to MsgGroupManager. onStartCommand reads the key and model from the intent. startDownload drops
 * a duplicate key by swapping in the newer model, and otherwise starts a DownloadTask on a new
 * thread. The task picks a directory from the message type and hands its callbacks to
 * notifyDownloadState. That method writes the final status to the local database and the model,
 * throttles progress events and removes the finished task. The task map is static and shared
 * across threads, while removals run on the service's Handler.
 */
package com.melnodex.model_message.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.valtarex.dao.MsgLocalDbManager;
import com.melnodex.model_message.group_event.MsgGroupManager;
import com.melnodex.model_message.models.NDownIMModel;
import com.google.gson.Gson;
import com.zalrabex.bl.base.AppContext;
import com.zalrabex.bl.base.BaseConfig;
import com.zalrabex.bl.utils.BitmapLoader;
import com.zalrabex.bl.log.Logger;

import app.display.FileDownloadUtil;
import app.display.TrackingCallback;

import java.util.concurrent.ConcurrentHashMap;

public class NDownServices extends Service {


    /**
     * Assigned in onCreate; null until the system has created the service.
     */
    private static NDownServices instance;
    private Intent intent;
    /**
     * Keyed by download URL; an entry lives from startDownload until its removal runs on the
     * handler after completion or error.
     */
    private static ConcurrentHashMap<String, DownloadTask> downloadTasks = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, String> pathMap = new ConcurrentHashMap<>();
    private int state;
    private int counter = 0;
    private final String logTag = "DownServices";
    /**
     * Handler() binds to the looper of the thread creating the service, normally the main thread,
     * so posted removals run there.
     */
    private Handler handler = new Handler();
    /**
     * Written from download threads; because it is one field for the whole service, all concurrent
     * downloads share a single 200 ms progress window.
     */
    private volatile Long lastProgressTime = 0L;

    private void resetState() {
        state = 0;
    }

    public static NDownServices getInstance() {
        return instance;
    }


    /**
     * stateNum 2 means finished and -1 means failed; any other value is a progress update. Only
     * progress is throttled: a call at 1000 ms is dispatched, one at 1150 ms is dropped and one at
     * 1201 ms is dispatched.
     */
    private void notifyDownloadState(final String taskKey, final int stateNum, int progress, final NDownIMModel model) {
        if (stateNum == 2) {
            Logger.printInfo("下载完成" + model.toString());
            // The status goes to the database and the model before dispatch, so listeners see the
            // final value.
            MsgLocalDbManager.Companion.getInstance().updateMessageStatus(model.getMsgId(), 100);
            model.setStatus(100);
            MsgGroupManager.Companion.getInstance().dispatchDownload(model);
        } else if (stateNum == -1) { //下载错误
            MsgLocalDbManager.Companion.getInstance().updateMessageStatus(model.getMsgId(), -1);
            model.setStatus(-1);
            MsgGroupManager.Companion.getInstance().dispatchDownload(model);
        } else {
            Long currentTime = System.currentTimeMillis();
            if (currentTime - lastProgressTime > 200) {
                lastProgressTime = currentTime;
                model.setProgress(progress);
                MsgGroupManager.Companion.getInstance().dispatchDownloadProgress(model);
            }
        }
        if (stateNum == 2 || stateNum == -1) {
            // Removal is posted rather than done here, so a startDownload with the same key
            // arriving before it runs still finds the entry and only swaps the model.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //下载完成移除
                    if (downloadTasks.containsKey(taskKey)) {
                        downloadTasks.remove(taskKey);
                    }
                }
            });

        }

    }

    /**
     * 向下载队列增加下载任务. 如果该任务不存在, 那么创建任务并执行,
     */
    public synchronized int startDownload(String key, NDownIMModel model) {
        if (model == null) {
            // 非空判定
            return 0;
        }
        intent = new Intent();

        // A repeated key starts no second download; the running task reports against the newest
        // model from then on.
        if (downloadTasks.containsKey(key)) {
            //防止重复点击
            try {
                // The catch covers an entry that vanished between the check and the get, since
                // removal runs on the handler outside this lock.
                downloadTasks.get(key).setModel(model);
                Logger.printInfo("正在下载中" + key + "添加数据完毕");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
        DownloadTask task = new DownloadTask(key, model);
        downloadTasks.put(key, task);
        Logger.printInfo("开线程下载" + key);
        // Every new key gets its own thread.
        new Thread(task).start();
        return 0;
    }

    /**
     * 创建下载进程任务
     */
    class DownloadTask implements Runnable {

        String taskKey;
        NDownIMModel model;
        /**
         * Progress is reported only when the whole percent changes; this value is also passed with
         * the finished event.
         */
        int lastPercent = 0;

        DownloadTask(String taskKey, NDownIMModel model) {
            this.taskKey = taskKey;
            this.model = model;
        }

        public void setModel(NDownIMModel model) {
            this.model = model;
        }

        @Override
        public void run() {
            Logger.printInfo("当前正在下下载" + taskKey + "详情" + model.toString());
            // The key is used directly as the download URL, and the saved file name is derived
            // from it.
            String url = taskKey;
            String savePath = BitmapLoader.getFileName(url);
            String dirPath = BaseConfig.commonFilePath;
            // 按消息类型选择保存目录
            switch (model.getType()) {
                case 1002:
                    dirPath = BaseConfig.commonAudioPath;
                    break;
                case 1004:
                    dirPath = BaseConfig.commonVideoPath;
                    break;
            }
            FileDownloadUtil.startDownload(url, savePath, dirPath, BaseConfig.enabledFlag, false, new TrackingCallback() {

                @Override
                public void onEvent(String s, int errorCode, Bundle bundle) {
                    // Any event from this callback counts as a failure, and errorCode is not
                    // inspected.
                    getOuter().notifyDownloadState(taskKey, -1, 0, model);

                }

                @Override
                public int computeInterval(long total, long current) {
                    // A zero total is skipped, which avoids dividing by zero. Example: current 512
                    // of total 2048 gives percent 25.
                    if (total != 0) {
                        int percent = (int) (((float) current / (float) total) * 100);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            getOuter().notifyDownloadState(taskKey, 0, lastPercent, model);
                        }
                    }

                    return 1;
                }

                @Override
                public void onMessage(String s, Bundle bundle) {
                    // Reports completion with whatever percent was last reached.
                    getOuter().notifyDownloadState(taskKey, 2, lastPercent, model);
                }
            });

        }

        /**
         * Inside the anonymous callback, "this" refers to the callback, so the service is reached
         * through this helper.
         */
        private NDownServices getOuter() {
            return NDownServices.this;
        }
    }

    Gson gson = new Gson();


    /**
     * 首次创建服务时调用
     */
    @Override
    public void onCreate() {

        // Publishes the instance before super.onCreate so getInstance works from this point on.
        instance = this;
        state = 0;
        super.onCreate();
        Logger.printTagged(logTag, "onCreate");
    }

    /**
     * 服务销毁时调用
     */
    @Override
    public void onDestroy() {
        Logger.printTagged(logTag, "onDestroy");
        resetState();
        super.onDestroy();
    }


    /**
     * 从服务启动开始,接收数据
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.printTagged(logTag, "onStartCommand");

        // The super call returns START_STICKY for current targets, so a restart by the system
        // delivers a null intent, which the else branch logs.
        if (intent != null) {
            String key = intent.getStringExtra("key");
            NDownIMModel imModel = (NDownIMModel) intent.getSerializableExtra("data");
            Logger.printInfo("参数" + key + "\n 内容" + imModel.toString());
            startDownload(key, imModel);
        } else {
            Logger.printInfo("无任何参数");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 绑定服务时调用
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
