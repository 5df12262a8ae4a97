/*
 * Runs an Android service that takes download jobs, each named by a key, from start intents and
 * works through them one at a time on a single background LoadThread. Keys wait in a static queue
 * and map shared by every instance, so pending work survives when a worker is stopped and
 * replaced. A job of type "json" is a lesson whose cover image and resources are downloaded with
 * weighted progress. A job of type "jp_exam" is a package that is downloaded, checked by SHA-1 and
 * unzipped. Progress and errors go out through one reused broadcast Intent, and getErrorLog reads
 * the last error stored for each key. Download helpers record each local path with a timestamp,
 * and this record is written to FileCacheManager when the thread ends.
 */
package lordano.jiupai.com.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.courseware.db.CourseWareLocalDao;
import app.player.callback.ServiceCallback;
import com.dorlelor.utils.common.Md5Utils;
import app.display.FileUtil;
import app.display.ScaleUtils;

import com.qualevel.www.appcommonlibary.models.AudioBookPicModel;
import com.qualevel.www.appcommonlibary.models.CommonLoadModel;
import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanebex.baselibray.baseui.AppContext;
import com.quanebex.baselibray.models.ContentMsgModel;
import com.dorlelor.models.LoadDataModel;
import com.quanebex.baselibray.models.MusicLocalModel;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools.ChangeHzManager;
import selrolin.jiupai.com.followtimepraciticelibray.R;
import lordano.jiupai.com.managers.FileCacheManager;

/**
 * 加载数据服务
 */
public class LoadCoursewareService extends Service {
    private final String TAG = "LoadCoursewareService";
    /** 互斥访问的模型*/
    private static ConcurrentHashMap<String ,LoadDataModel> modelMap=new ConcurrentHashMap<>();
    /**
     * Order of pending keys. The worker reads the head with firstElement and removes it only after
     * the job ends, so the key being processed still counts as pending. Vector gives synchronized
     * access between enqueue and the worker.
     */
    private static Vector<String> keyQueue=new Vector<>();
    /**
     * Last error message per key. It is written by the worker, cleared when the same key is
     * enqueued again and read by getErrorLog. Being static, it outlives a single service instance
     * within the process.
     */
    private static ConcurrentHashMap<String,String>  errorMap=new ConcurrentHashMap<>();
    private int pendingCount;
    /** 当前线程状态 0失败，1成功*/
    private  int resultState=0;
    /**
     * The single worker. Null means there is no worker; enqueue creates one and stopLoadThread
     * sets this back to null.
     */
    LoadThread loadThread;
    /**
     * Static counter that gives each new LoadThread an id for log lines. It grows by one for each
     * thread started.
     */
    private static int threadCounter;
    Gson gson=new Gson();
    /**
     * Maps a downloaded local path to the time of the download, in milliseconds, as a string. Only
     * the worker's download helpers fill it, and run's finally block writes it to FileCacheManager
     * and empties it.
     */
    public Map<String, String> localRecordMap=new HashMap<>();
    /**
     * Replaced by a new Intent on every enqueue call. sendProgressBroadcast reads this field each
     * time it sends, so later broadcasts use the newest object, and each send overwrites the
     * extras of the one before.
     */
    Intent broadcastIntent;
    private final String zipSuffix=".zip";//压缩包后缀
    private final String pngSuffix=".png";//资源文件类型
    private final String jpgSuffix=".jpg";
    /**
     * Publishes the instance, then, on Android 8.0 and later, creates a notification channel with
     * no importance and calls startForeground with id 1, so the service runs in the foreground
     * there instead of under the platform's background-service limits.
     */
    @Override
    public void onCreate() {
        // Set before super.onCreate so getInstance returns this service from creation on. The
        // field is static and keeps the most recently created instance.
        instance=this;
        pendingCount=0;
        super.onCreate();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            String channelId = "com.zalrabex.duoteach.N1";
            String channelName = getString(R.string.app_name);
            NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            // The notification is built with only a channel id; startForeground needs some
            // notification object for the channel just created.
            Notification notification = new Notification.Builder(getApplicationContext(), channelId).build();
            startForeground(1, notification);
        }
        Logger.info(TAG,"onCreate");
    }


    /**
     * Started-only service: returning null means clients cannot bind and must send work through
     * start intents.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Stops the worker so it stops taking keys after the service is gone. The static queue and map
     * keep their entries for a later worker.
     */
    @Override
    public void onDestroy() {
        Logger.info(TAG,"onDestroy");
        stopLoadThread();
        super.onDestroy();
    }

    /**
     * Each start intent is expected to carry a "key" string extra and a serializable "data" extra.
     * enqueue rejects an empty key or a null model with -1, and that result is ignored here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG,"onStartCommand");
        // A null intent is skipped rather than passed to enqueue.
        if(intent!=null){
            String key;
            LoadDataModel model;
            key=intent.getStringExtra("key");
            model=(LoadDataModel)intent.getSerializableExtra("data");
            enqueue(key,model);
        }
        // Returns the default Service result, so the platform's default restart behaviour applies.
        return super.onStartCommand(intent, flags, startId);
    }
    private static LoadCoursewareService instance;
    /**
     * Returns null until onCreate has run. Callers such as getErrorLog users need the service to
     * be started first.
     */
    public static LoadCoursewareService getInstance() {
        return instance;
    }

    /**
     * 入队操作
     *
     * @param key 关键字
     * @param data 内容
     * @return 当前队列中数量 -1标识异常
     */
    public  int enqueue(String key, LoadDataModel data){
        // Creating the intent here, before any checks, is what lets sendProgressBroadcast work at
        // all, since it sends nothing while this field is null.
        broadcastIntent=new Intent();
        int result=0;
        if(TextUtils.isEmpty(key)){
            Logger.info(TAG,"线程队列关键字必须不能为空");
            result=-1;
            return result;
        }
        if(data==null){
            Logger.info(TAG,"线程队列内容必须不能为空");
            result=-1;
            return result;
        }
        //当前任务开始，移除上一个错误的关键字
        if(errorMap.containsKey(key)){
            // Clears the previous failure so getErrorLog returns "" while the key is being
            // retried.
            errorMap.remove(key);
        }
        if(loadThread==null){
            // A key left in keyQueue by a stopped worker is not added twice. The new thread then
            // uses the model already stored in modelMap for it, not the data just passed in.
            if(keyQueue.contains(key)){
                Logger.info(TAG,"无线程,开启线程,已包含关键字");
            }else {
                Logger.info(TAG,"无线程,开启线程,添加关键字");
                keyQueue.add(key);
                modelMap.put(key,data);
            }
            // setRunning(true) must come before start, because run's loop tests running on entry
            // and would exit at once otherwise.
            loadThread=new LoadThread();
            loadThread.setThreadId(threadCounter++);
            loadThread.setRunning(true);
            loadThread.start();
        }else {
            // A worker object exists, but it may be busy, about to leave its loop, or already
            // finished.
            Logger.info(TAG,"已有线程,检查下载情况");
            // An empty modelMap means the worker has removed its last key and is leaving or has
            // left its loop. A key appended now might never be read, because a finished thread
            // does not check again, so the old worker is stopped and a fresh one is started with
            // this key.
            if(modelMap.size()==0){
                Logger.info(TAG,"已有线程,结束现有线程");
                stopLoadThread();
                Logger.info(TAG,"已有线程,队列空了,添加关键字");
                keyQueue.add(key);
                modelMap.put(key,data);
                Logger.info(TAG,"已有线程,结束现有线程后,重启线程");
                loadThread=new LoadThread();
                loadThread.setThreadId(threadCounter++);
                loadThread.setRunning(true);
                loadThread.start();
            }else {
                // The key is already pending. The stored model is kept and the new data is
                // discarded.
                if(modelMap.containsKey(key)){
                    Logger.info(TAG,"已有线程,队列已包含关键字,请等待");
                    result=0;
                }else {
                    Logger.info(TAG,"已有线程,队列不为空,添加关键字");
                    keyQueue.add(key);
                    modelMap.put(key,data);
                    // The count includes the key just added and the one the worker is currently
                    // processing.
                    result= keyQueue.size();
                }
            }

        }
        return result;
    }
    /** 停止下载线程及任务*/
    private  void stopLoadThread(){
        if(loadThread!=null){
            try {
                // Reset together with the worker so that a new thread starts from zero.
                pendingCount=0;
                // setRunning also passes the flag on to ChangeHzManager, so stopping changes that
                // manager's cancelled state too.
                loadThread.setRunning(false);
                loadThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadThread=null;
    }
    /**
     * Returns the stored error for the key, or "" for an empty key or a key with no recorded
     * failure. The whole map is logged as well.
     */
    public  String getErrorLog(String key ){
        Logger.info(TAG,"获取错误日志"+errorMap.toString()+"关键字"+key);
        String s="";
        if(!TextUtils.isEmpty(key)){
            if(errorMap.containsKey(key)){
                s=errorMap.get(key);
            }
        }
        return s;
    }
    /**
     * Inner (non-static) worker class, so it shares the service's gson, localRecordMap and
     * broadcast path. Only one of these is meant to be active at a time, and enqueue controls that
     * by replacing loadThread.
     */
    class LoadThread extends Thread{
        /**
         * Loop guard and cancel signal. The service thread writes it through setRunning, and the
         * loop and every download callback on this thread read it.
         */
        private boolean running;

        public void setThreadId(int threadId) {
            this.threadId = threadId;
        }

        private int threadId;
        /**
         * Besides changing the loop flag, this forwards the same boolean to ChangeHzManager's
         * setCancelled.
         */
        public void setRunning(boolean running) {
            this.running = running;
            ChangeHzManager.getInstance().setCancelled(running);
        }
        /**
         * Progress units per resource kind, matched by use: category 1 images use baseWeight (1),
         * category 2 videos use downloadLargeWeight (50), category 3 packages use musicWeight (10)
         * and category 4 audio items use exerciseWeight (30). A lesson's progress is weightIndex
         * divided by the summed total.
         */
        private static final float downloadLargeWeight=50.0F;//大数据下载的权重
        private static final float baseWeight=1.0F;//基数
        private static final float musicWeight=10.0F;//跟谱
        private static final float exerciseWeight=30.0F;
        private static final float imageWeight=20.0F;
        @Override
        public void run() {
            Logger.info(TAG,"线程"+threadId+"开始启动"+keyQueue.size());
            if (localRecordMap!=null){
                Logger.info(TAG,"线程"+threadId+"开始时的地址记录"+localRecordMap.toString());
            }
            try {
                // The condition is checked again before each key, so a stop request takes effect
                // between jobs or through the cancel answer of a download callback.
                while ((keyQueue.size()>0)&&(running)){
                    // The head is only read here, not removed; removeKey takes it out after the
                    // job, which keeps enqueue from queuing the same key twice.
                    String key=keyQueue.firstElement();
                    Logger.info(TAG,"线程"+threadId+"获取到关键字"+key+"数据容量"+keyQueue.size());
                    LoadDataModel loadDataModel=modelMap.get(key);
                    Logger.info(TAG,"线程"+threadId+"获取到内容"+loadDataModel.toString());
                    String type=loadDataModel.getType();
                    String data=loadDataModel.getData();
                    // Only "json" and "jp_exam" jobs are processed; any other type is removed
                    // without a download or broadcast.
                    if(CommonUtils.isEqualOrBothEmpty(type,"json")){
                        Logger.info(TAG,"线程"+threadId+"解析数据了"+key);

                        try {
                            // A lesson with no data object is only logged, with no errorMap entry
                            // and no broadcast.
                            LessonsModel lessonsModel=gson.fromJson(data,LessonsModel.class);
                            LessonsModel.DataBean dataBean=lessonsModel.getData();
                            if( dataBean!=null){
                                ContentMsgModel<String> contentMsgModel= new ContentMsgModel<>();
                                String background_url=dataBean.getCover_url();
                                String courseId="" + dataBean.getId();
                                List<LessonsModel.DataBean.ResourceBean> res_list=dataBean.getResource();
                                String loadingMessage="";
                                float resCount=0.0F;
                                if(res_list!=null){
                                    resCount=res_list.size();
                                }
                                // The total starts at 2 base units, and each category-1 image adds
                                // 1. The counts collected in the loop below are multiplied by
                                // their weights at the summing line.
                                float downloadTotalSize=2.0F;
                                float testSize=0.0F;
                                float audio=0.0F;
                                float exercise=0.0F;
                                float images=0.0F;
                                // Sorts the resources by category id; ids other than 1 to 4 add
                                // nothing to the total.
                                for(int j=0;j<res_list.size();j++){
                                    LessonsModel.DataBean.ResourceBean resourceBean=res_list.get(j);
                                    if(resourceBean!=null){
                                        int category=resourceBean.getResource_category_id();
                                        Logger.debug("类型"+category);
                                        if(category==1){
                                            //图片
                                            downloadTotalSize+=1.0F;
                                        }else if(category==2){
                                            //视频
                                            testSize+=1.0F;
                                        }else if(category==3){
                                            //跟谱
                                            exercise+=1.0F;
                                        }
                                        else if(category==4){
                                            //音频
                                            audio+=1.0F;
                                        }
                                    }
                                }
                                // Worked example: one resource of each category 1 to 4 gives
                                // downloadTotalSize 3, testSize 1, exercise 1 and audio 1. The
                                // total is 3×1 + 1×50 + 1×10 + 1×30 = 93. The cover then takes
                                // units 0 to 1, the image 1 to 2, the video 2 to 52, the package
                                // 52 to 62 and the audio 62 to 92. On success the final broadcast
                                // reports 1.0.
                                downloadTotalSize=downloadTotalSize*baseWeight+testSize*downloadLargeWeight+exercise*musicWeight+audio*exerciseWeight+images*imageWeight;
                                //标题图片
                                String backgroundUrl="";
                                float loadIndex=0.0F;
                                backgroundUrl=background_url;
                                // The cover image gets one base unit starting at index 0. A cover
                                // error is stored and broadcast, but the resources are still
                                // downloaded.
                                contentMsgModel=downloadTitleImage(threadId,key,backgroundUrl,loadIndex,downloadTotalSize,baseWeight);
                                loadingMessage=contentMsgModel.getErrorMsg();
                                if(!TextUtils.isEmpty(loadingMessage)){
                                    errorMap.put(key,loadingMessage);
                                    Logger.info(TAG,"线程"+threadId+"出现错误"+key+"ermap"+errorMap.toString());
                                    sendProgressBroadcast(key,0.0F,true,backgroundUrl);
                                }
                                // The index moves past the cover's unit whether or not the cover
                                // succeeded, so resource progress always starts at 1.
                                loadIndex+=1.0F;
                                contentMsgModel=loadLessonResources(threadId,key,res_list,loadIndex,downloadTotalSize);
                                loadingMessage=contentMsgModel.getErrorMsg();
                                if(!TextUtils.isEmpty(loadingMessage)){
                                    errorMap.put(key,loadingMessage);
                                    Logger.info(TAG,"线程"+threadId+"出现错误"+key+"ermap"+errorMap.toString());
                                    sendProgressBroadcast(key,0.0F,true,"下载课件时出错");
                                }
                                // Only the resource result decides success; an earlier cover error
                                // already stored in errorMap does not prevent the status update
                                // below.
                                loadingMessage=contentMsgModel.getErrorMsg();
                                if(TextUtils.isEmpty(loadingMessage)){//都成功了才能称之为下载成功
                                    // Marks the key as loaded ("1") in the local courseware table
                                    // before the final broadcast of 1.0 is sent.
                                    CourseWareLocalDao.getInstance(AppContext.appContext).updateLoadStatus(key,"1");
                                    sendProgressBroadcast(key,1.00F,false,"更新数据库下载状态");
                                }else {
                                    errorMap.put(key,loadingMessage);
                                    Logger.info(TAG,"线程"+threadId+"出现错误"+key+"ermap"+errorMap.toString());
                                    // When resources fail, a second error broadcast follows the
                                    // one sent just above.
                                    sendProgressBroadcast(key,0.0F,true,"更新数据库下载状态");
                                }
                            }else {
                                Logger.info(TAG,"线程"+threadId+"主要外层数据是空数据");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Logger.info(TAG,"线程"+threadId+"解析失败"+key);
                        }finally {
                            // Runs on success, error or exception, so the key never blocks the
                            // head of the queue.
                            removeKey(key);
                        }
                    }else if(CommonUtils.isEqualOrBothEmpty(type,"jp_exam")){
                        //特殊处理考试包
                        try {
                            // On success the loaded status is stored and the broadcast carries
                            // progress 1; on failure the error is stored and the broadcast carries
                            // 0 with the error flag set.
                            ContentMsgModel<String> result=parseExamPackage(threadId,key,data );
                            String loadingMessage=result.getErrorMsg();
                            if(TextUtils.isEmpty(loadingMessage)){
                                CourseWareLocalDao.getInstance(AppContext.appContext).updateLoadStatus(key,"1");
                                resultState=1;
                                sendProgressBroadcast(key,resultState,false,"考试包 更新数据库下载状态");
                            }else {
                                resultState=0;
                                errorMap.put(key,loadingMessage);
                                Logger.info(TAG,"线程"+threadId+"出现错误"+key+"ermap"+errorMap.toString());
                                sendProgressBroadcast(key,resultState,true,"考试包 更新数据库下载状态错误");
                            }
                        }catch (Exception e){
                            // An exception here is only printed; the finally block still removes
                            // the key.
                            e.printStackTrace();
                        }
                        finally {
                            removeKey(key);
                        }
                    }
                    else {
                        removeKey(key);
                    }
                }
                Logger.info(TAG,"线程"+threadId+"结束"+keyQueue.size());

            }catch (Exception e){
                e.printStackTrace();
            }
            finally {
                // Writes the collected paths with the second argument true, then clears the map so
                // the next worker starts with an empty record. Any exception here is caught so it
                // does not escape run.
                try {
                    if (localRecordMap!=null){
                        Logger.info(TAG,"线程"+threadId+"结束时的地址记录"+localRecordMap.toString());
                        if(localRecordMap.size()>0){
                            FileCacheManager.getInstance().writeCache(localRecordMap,true);
                            localRecordMap.clear();
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }




        }
        /**
         * Removes the key from both the queue and the model map, which is what the loop and
         * enqueue's empty check rely on. Vector.remove(Object) removes the first matching entry.
         */
        private void removeKey(String key){
            try {
                keyQueue.remove(key);
                modelMap.remove(key);
                Logger.info(TAG,"移除关键字"+key+"完成"+keyQueue.size()+"MapSize="+modelMap.size());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * 解压通用数据
         *
         * @param key     关键字
         * @param url     地址
         * @param zipPath 压缩包地址
         * @param zipName 文件夹名称
         * @param code    sha
         */
        private ContentMsgModel<String> downloadAndUnzipData(final int threadId, final String key, final String url,String zipPath, String zipName, final String code) {
            ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
            contentMsgModel.setContentMsg("");
            contentMsgModel.setErrorMsg("");
            try {
                if (!TextUtils.isEmpty(url)) {
                    FileUtil.downloadFile(url, zipPath, false, new ServiceCallback() {
                        @Override
                        public boolean onCheck(long total, long current) {
                            boolean isCancel = false;
                            if (total > 0) {
                                if (current <= 0) {
                                    current = 0;
                                }
                                // Reports the raw fraction of this one file, not a weighted share,
                                // capped below 1. For example, 500 of 500 bytes gives 1.0, which
                                // becomes 0.99, so a full 1.0 is sent only after the status
                                // update.
                                float dimen = (float) current / total;
                                if (dimen >= 1) {
                                    dimen = (float) 0.99;
                                }
                                sendProgressBroadcast(key, dimen, false, url);
                            }
                            // Returning true asks the downloader to cancel; this happens once
                            // running has been set to false.
                            return isCancel = !running;
                        }

                        @Override
                        public void onCommand(String s, int i, Bundle bundle) {
                            Logger.info(TAG, "线程" + threadId + "下载图片数据了失败" + key + "err=" + s);
                            contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_failed_ge_data2927) + url);
                        }

                        @Override
                        public void onNotify(String s, Bundle bundle) {
                            Logger.info(TAG, "线程" + threadId + "准备解压通用数据原地址" + zipPath + "新地址" + url);
                            //验证sha1
                            if (CommonUtils.isEqualOrBothEmpty(computeSha1(zipPath), code)) {
                                //解压
                                boolean unzipResult = FileUtil.unzipGiftPackageFlagged(zipPath, zipName, false);
                                // On success the content holds the extraction path and the error
                                // is cleared.
                                if (unzipResult) {
                                    contentMsgModel.setErrorMsg("");
                                    contentMsgModel.setContentMsg(zipName);

                                } else {
                                    contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.load_err_004) + url);
                                }

                            } else {
                                contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.load_err_003) + url);
                                // An archive whose hash does not match is deleted, so the next
                                // attempt downloads it again instead of trusting it.
                                FileUtil.deleteRecursively(zipPath);
                            }
                        }

                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception thrown during the download call becomes a load error carrying the
                // URL.
                contentMsgModel.setErrorMsg(getResources().getString(R.string.load_err_002) + url);
            }
            return contentMsgModel;
        }

        /**
         * 加载通用数据
         *
         * @param key    关键字
         * @param result 原始数据
         * @return 错误信息
         */
        private ContentMsgModel<String> parseExamPackage(int threadId,String key, String result) {
            ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
            contentMsgModel.setContentMsg("");
            contentMsgModel.setErrorMsg("");
            try {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(result)) {
                    CommonLoadModel commonLoadModel = gson.fromJson(result, CommonLoadModel.class);
                    if (commonLoadModel != null) {
                        String url = commonLoadModel.getUrl();
                        String sha = commonLoadModel.getCode();
                        //首先在某个固定的区域存放下载包
                        String zipDir = FileUtil.createDirectories("jp_exam", false);
                        String zipName =FileUtil.getParentDirName(url, ".exam");
                        // The MD5 of the URL names both the archive and the extraction folder, so
                        // the same URL maps to the same paths on every run.
                        String zipPath=zipDir+File.separator+Md5Utils.md5(url.getBytes());
                        String zipPathAll=zipDir+File.separator+Md5Utils.md5(url.getBytes())+".exam";
                        Logger.debug("测试数据"+zipDir+"解压后的文件夹名称"+zipName+"解压后的文件夹地址"+zipPath+"压缩包地址"+zipPathAll);
                        if (FileUtil.fileExists(zipPathAll)) {
                            //与sha比对,不同则删除后重新下载
                            if(CommonUtils.isEqualOrBothEmpty(computeSha1(zipPathAll),sha)){
                                Logger.debug( "包已下载完毕");
                            }else {
                                FileUtil.deleteRecursively(zipPathAll);
                                FileUtil.deleteRecursively(zipPath);
                                // Note the argument order: the .exam file is passed as the
                                // download target (zipPath) and the MD5-named folder as the
                                // extraction target (zipName).
                                contentMsgModel = downloadAndUnzipData(threadId,key,url,zipPathAll, zipPath,sha);
                            }
                        } else {
                            contentMsgModel = downloadAndUnzipData(threadId,key,url,zipPathAll, zipPath,sha);
                        }
                    } else {
                        contentMsgModel.setErrorMsg(getResources().getString(R.string.load_err_001) + result);
                    }
                } else {
                    contentMsgModel.setErrorMsg(getResources().getString(R.string.load_err_001) + "json 空");
                }
            } catch (Exception e) {
                e.printStackTrace();
                contentMsgModel.setErrorMsg(getResources().getString(R.string.load_err_002) + "检查通用数据 出错了");
            }
            return contentMsgModel;

        }

        /**
         * 加载课程资源地址
         *
         * @param key            关键字
         * @param lessonResource 资源地址
         */
        private ContentMsgModel<String> loadLessonResources(final int threadId,final String key, final List<LessonsModel.DataBean.ResourceBean> lessonResource,
                                                            float weightIndex, float totalWeight ) {
            ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
            try {
                if (lessonResource != null && (lessonResource.size() > 0)) {
                    LessonsModel.DataBean.ResourceBean resourceModel = null;
                    for (int i = 0; i < lessonResource.size(); i++) {
                        resourceModel = lessonResource.get(i);
                        Logger.info(TAG, "线程" + threadId + "开始下载内层数据了" + resourceModel+"totalSize="+totalWeight);
                        if (resourceModel != null) {
                            String id = resourceModel.getId();
                            int category_id = resourceModel.getResource_category_id();
                            String category_idStr = category_id + "";
                            Logger.info(TAG, "线程" + threadId + "开始下载内层子数据"+i+"了 " + resourceModel);
                            String url = "";
                             // The category id is compared as a string, so only the exact ids 1 to
                             // 4 match a branch.
                             if (CommonUtils.isEqualOrBothEmpty(category_idStr, "1")) {
                                url = resourceModel.getRes_url();
                                // Category 1 images use the cover helper with percent 1, which is
                                // one base unit each.
                                contentMsgModel = downloadTitleImage(threadId,key,url,weightIndex,totalWeight,1.0F);
                                if(TextUtils.isEmpty(contentMsgModel.getErrorMsg())){
                                    weightIndex+=baseWeight;
                                }
                            }  else if (CommonUtils.isEqualOrBothEmpty(category_idStr, "2")) {
                                url = resourceModel.getRes_url();
                                // Videos count for the full downloadLargeWeight, 50 units.
                                contentMsgModel = downloadVideo(threadId,key,url,weightIndex,totalWeight,1.0F);
                                if(TextUtils.isEmpty(contentMsgModel.getErrorMsg())){
                                    weightIndex+=downloadLargeWeight;
                                }
                            } else if (CommonUtils.isEqualOrBothEmpty(category_idStr, "3")) {
                                url=resourceModel.getRes_url();
                                // The package takes 0.8 of musicWeight (8 units) and its
                                // configuration takes 0.2 (2 units), adding up to the 10 units
                                // counted for category 3. The configuration is fetched only when
                                // the package result names its extraction folder.
                                contentMsgModel = downloadExerciseZip(threadId,key,url,weightIndex,totalWeight,0.8F);
                                String zipName=contentMsgModel.getContentMsg();
                                if(!TextUtils.isEmpty(zipName)){
                                    weightIndex+=8.0F;
                                    url=resourceModel.getJson_url();
                                    // The configuration is saved inside the extracted package
                                    // folder, under a file name produced by
                                    // ScaleUtils.encodeByMode.
                                    String exerciseConfig=zipName+"/"+ ScaleUtils.encodeByMode("music.json","31");
                                    Logger.debug("cccccccc"+exerciseConfig);
                                    contentMsgModel=downloadExerciseConfig(threadId,key,url,exerciseConfig,weightIndex,totalWeight,0.2F);
                                    if(TextUtils.isEmpty(contentMsgModel.getErrorMsg())){
                                        weightIndex+=2.0F;
                                    }
                                }
                            } else if(CommonUtils.isEqualOrBothEmpty(category_idStr, "4")){
                                //先下载图片，再下载音频
                                id=resourceModel.getId();
                                // The image list comes as a JSON string inside the resource and is
                                // parsed with a TypeToken into AudioBookPicModel items.
                                String img_url_json=resourceModel.getImg_url_json();
                                Logger.debug("当前的图片队里json"+img_url_json);
                                int imagesSize=0;
                                List<AudioBookPicModel> imageModels=null;
                                if (!TextUtils.isEmpty(img_url_json)){
                                    imageModels =gson.fromJson(img_url_json,new TypeToken<List<AudioBookPicModel>>(){}.getType());
                                }
                                if(imageModels!=null){
                                    imagesSize=imageModels.size();
                                }
                                // An audio resource with no images fails the whole lesson before
                                // any audio is fetched.
                                if(imagesSize==0){
                                    contentMsgModel.setErrorMsg("ID为"+id+"的课件 无图片数据");
                                    return contentMsgModel;
                                }
                                List<MusicLocalModel> music_list=resourceModel.getAudio_list();
                                int musicSize=0;
                                if(music_list!=null){
                                    musicSize=music_list.size();
                                }
                                float imageProgressSize=0;
                                float musicProgressSize=0;
                                // Images share 0.3 of the 30 units and audio items share 0.7. With
                                // no audio, images take the whole share. For example, 3 images and
                                // 2 audio items give 0.1 per image (3 units each) and 0.35 per
                                // audio item (10.5 units each), 30 units in total.
                                if(musicSize>0){
                                    imageProgressSize= 0.3F/imagesSize;
                                    musicProgressSize=0.7F/musicSize;
                                }else {
                                    imageProgressSize= 1.0F/imagesSize;
                                    musicProgressSize=  0.0F;
                                }
                                AudioBookPicModel imageModel=null;
                                for (int j=0;j<imagesSize;j++){
                                    imageModel=imageModels.get(j);
                                    if(imageModel!=null){
                                        contentMsgModel=downloadAudioImages(threadId,key,imageModel.getUrl(),weightIndex,totalWeight,imageProgressSize);
                                        String message=contentMsgModel.getErrorMsg();
                                        if(!TextUtils.isEmpty(message)){
                                            // The first failed image ends the lesson with that
                                            // error.
                                            return contentMsgModel;
                                        }else {
                                            weightIndex+= imageProgressSize* exerciseWeight;
                                        }
                                    }else {
                                        // A null entry in the image list counts as an error here,
                                        // unlike null resources, which are only logged.
                                        contentMsgModel.setErrorMsg("ID为"+id+"的课件 图片队里中数据为空");
                                        return contentMsgModel;
                                    }
                                }
                                if(musicSize>0){
                                    MusicLocalModel musicModel=null;
                                    for (int j=0;j<musicSize;j++){
                                        musicModel=music_list.get(j);
                                        if(musicModel!=null){
                                            contentMsgModel=downloadAudio(threadId,key,musicModel.getUrl(),weightIndex,totalWeight,musicProgressSize);
                                            String message=contentMsgModel.getErrorMsg();
                                            if(!TextUtils.isEmpty(message)){
                                                return contentMsgModel;
                                            }else {
                                                weightIndex+= musicProgressSize* exerciseWeight;
                                            }
                                        }else {
                                            contentMsgModel.setErrorMsg("ID为"+id+"的课件 音频数据为空");
                                            return contentMsgModel;
                                        }
                                    }
                                }
                            }else {
                                // A category outside 1 to 4 fails the lesson here, although the
                                // total simply ignored it.
                                Logger.error(TAG, "线程" + threadId + "开始下载内层子数据失败了"+i+"了 ");
                                contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_coursewailable3221));
                            }

                        } else {
                            // A null resource is logged and skipped. The check below then sees
                            // whatever result the previous resource left.
                            Logger.error(TAG, "线程" + threadId + "开始下载内层子数据有不同的类型了"+i+"了 ");
                        }
                        // Returns as soon as any branch leaves an error, so later resources are
                        // never started.
                        if(!TextUtils.isEmpty(contentMsgModel.getErrorMsg())){
                            return contentMsgModel;
                        }

                    }
                } else {
                    // A lesson with no resources is reported as a load error.
                    contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_loadingty_data3427));
                    Logger.error(TAG, "线程" + threadId + "主要内层列表数据是空数据");
                }

            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "线程" + threadId + "加载课件数据异常");
                contentMsgModel.setErrorMsg("");
            }

            return contentMsgModel;

        }
        /**
         * 下载跟谱练习包
         *
         * @param key 关键字
         * @param url 练习包地址
         */
        private ContentMsgModel<String> downloadExerciseZip(final int threadId, final String key, final String url,
                                                            final float weightIndex2,final float totalWeight2,final float percent) {
            final ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
            try {
                if (!TextUtils.isEmpty(url)) {
                    Logger.info(TAG, "线程" + threadId + "开始加载跟谱练习资源了" + url);
                    //获取新地址中的压缩包名称
                    String mg_giftZipName = FileUtil.getParentDirName(url, zipSuffix);
                    Logger.info(TAG, "giftZipName=" + mg_giftZipName + "hZipUrl" + url);
                    final float weightIndex3=weightIndex2;
                    final float totalWeight3=totalWeight2;
                    String gifFileName=ScaleUtils.encodeByMode(mg_giftZipName+zipSuffix,"3");
                    String localPaht= FileUtil.startDownload(url, gifFileName, "gptrain_edu_tv", false, false, new ServiceCallback() {
                        @Override
                        public boolean onCheck(long total, long current) {
                            if (total > 0) {
                                if (current <= 0) {
                                    current = 0;
                                }
                                // Weighted progress: for example, with weightIndex 52, total 93
                                // and half the file received, 52 + 0.5×0.8×10 = 56, and 56/93 is
                                // about 0.60.
                                double dimen2=(double) current / total*percent*musicWeight;
                                float dimen=(weightIndex3+(float)dimen2)/totalWeight3;
                                sendProgressBroadcast(key, dimen, false, url);
                            }
                            boolean isCancel = !running;
                            return isCancel;
                        }

                        @Override
                        public void onNotify(String s, Bundle bundle) {
                            Logger.info(TAG, "线程" + threadId + "跟谱练习下载成功原地址" + s);
                            String exerciseDir=FileUtil.createDirectories("gptrain_edu_tv",false);
                            if(!TextUtils.isEmpty(exerciseDir)){
                                String exercise =exerciseDir+File.separator+mg_giftZipName;
                                Logger.info(TAG, "线程" + threadId + "准备解压跟谱练习原地址" + s + "新地址" + exercise);
                                // The archive path reported by the downloader in s is what gets
                                // unzipped.
                                boolean hResult = FileUtil.unzipGiftPackage(s, exercise);
                                if (hResult) {//解压成功
                                    contentMsgModel.setErrorMsg("");
                                    contentMsgModel.setContentMsg(exercise);
                                    // After extraction, progress is moved to the end of the
                                    // package's share, here weightIndex plus 8 units.
                                    float dimen = (weightIndex3+percent*musicWeight) / totalWeight3;
                                    sendProgressBroadcast(key, dimen, false, url);
                                } else {
                                    contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_failed_pectrum5636) + url);
                                }
                            }else {
                                contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_failed_pectrum4636) + url);
                            }
                            Logger.info(TAG, "线程" + threadId + "加载跟谱练习资源原地址" + url + "新地址" + s);
                        }

                        @Override
                        public void onCommand(String s, int i, Bundle bundle) {
                            Logger.info(TAG, "线程" + threadId + "加载跟谱练习资源失败" + key + "err=" + s);
                            contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_failed_xercise5530) + url);
                        }

                    });
                    // Only a non-empty returned path is recorded, with the time of the download.
                    if (!TextUtils.isEmpty(localPaht)) {
                        long localtime = System.currentTimeMillis();
                        if (localRecordMap != null) {
                            localRecordMap.put(localPaht, localtime + "");
                        }
                        Logger.info(TAG, "线程" + threadId + "下载跟谱练习资源后 更新本地记录地址" + localPaht + "时间戳" + localtime);
                    }
                } else {
                    contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_load_ans_empty5236));
                }
            } catch (Exception e) {
                e.printStackTrace();
                contentMsgModel.setErrorMsg("加载跟谱练习资源异常000" + url);
            }
            return contentMsgModel;
        }

        /**
         * 下载跟谱练习的配置文件
         *
         * @param key       关键字
         * @param url       配置文件地址
         * @param localPath 本地保存地址
         */
        private ContentMsgModel<String> downloadExerciseConfig(final int threadId, final String key, final String url,final String localPath,
                                                               final float weightIndex2,final float totalWeight2,final float percent) {
            ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
            try {
                Logger.info(TAG, "线程" + threadId + "开始加载跟谱练习的配置资源了"+"原地址"+url);
                final float weightIndex3=weightIndex2;
                final float totalWeight3=totalWeight2;
                FileUtil.downloadFile(url, localPath, false, new ServiceCallback() {
                    @Override
                    public boolean onCheck(long total, long current) {
                        if (total > 0) {
                            if (current <= 0) {
                                current = 0;
                            }
                            // Same weighting as the package: with percent 0.2 the file moves
                            // progress by up to 2 units.
                            double dimen2=(double) current / total*percent*musicWeight;
                            float dimen=(weightIndex3+(float)dimen2)/totalWeight3;
                            sendProgressBroadcast(key, dimen, false, url);
                        }
                        boolean isCancel = !running;
                        return isCancel;
                    }

                    @Override
                    public void onCommand(String s, int i, Bundle bundle) {
                        Logger.error(TAG, "线程" + threadId + "加载跟谱练习的配置资源失败" + key + "err=" + s);
                        contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_failed_ercises6639) + url);
                    }

                    @Override
                    public void onNotify(String s, Bundle bundle) {
                        float dimen = (weightIndex3+percent*musicWeight) / totalWeight3;
                        sendProgressBroadcast(key, dimen, false, url);
                        Logger.info(TAG, "线程" + threadId + "加载跟谱练习的配置资源了"+"原地址"+url+"新地址"+s);
                        // Clears the error on completion, so a finished download counts as
                        // success.
                        contentMsgModel.setErrorMsg("");
                    }

                });
                if (!TextUtils.isEmpty(localPath)) {
                    long localtime = System.currentTimeMillis();
                    if (localRecordMap != null) {
                        localRecordMap.put(localPath, localtime + "");
                    }
                    Logger.info(TAG, "线程" + threadId + "下载跟谱练习的配置资源后 更新本地记录地址" + localPath + "时间戳" + localtime);
                }
            }catch (Exception e){
                e.printStackTrace();
                Logger.error(TAG, "线程" + threadId + "加载跟谱练习的配置资源失败" + key + "err=" + "加载跟谱练习的配置资源异常000");
                contentMsgModel.setErrorMsg("加载跟谱练习的配置资源异常000" + url);
            }
            return contentMsgModel;
        }

        /**
         * 下载标题图片
         *
         * @param key 关键字
         * @param url 图片地址
         */

        private ContentMsgModel<String> downloadTitleImage(final int threadId, final String key, final String url,
                                                           final float weightIndex3,final float totalWeight,final float percent) {
            ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
            contentMsgModel.setContentMsg("");
            contentMsgModel.setErrorMsg("");
            try {
                if (!TextUtils.isEmpty(url)) {
                    Logger.info(TAG, "线程" + threadId + "开始下载图片了" + url);
                    // The local file name is derived from the URL by ScaleUtils.encodeByMode.
                    String fileName=ScaleUtils.encodeByMode(url,"1");
                    String localPath= FileUtil.startDownload(url, fileName, "gptrain_edu_tv", false, false, new ServiceCallback() {
                        @Override
                        public boolean onCheck(long total, long current) {
                            boolean isCancel = false;
                            if (total > 0) {
                                if (current <= 0) {
                                    current = 0;
                                }
                                double dimen=(double)current/total*percent*baseWeight;
                                float dimen3=(weightIndex3+(float)dimen)/totalWeight;
                                sendProgressBroadcast(key,dimen3,false,url);
                            }
                            isCancel = !running;
                            return isCancel;
                        }
                        @Override
                        public void onCommand(String s, int i, Bundle bundle) {
                            Logger.info(TAG, "线程" + threadId + "下载图片数据了失败" + key + "err=" + s);
                            contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_failed_ge_data2927) + url);
                        }

                        @Override
                        public void onNotify(String s, Bundle bundle) {
                            // On completion, progress jumps to the end of this image's share, even
                            // if the last onCheck reported less.
                            float dimen=(percent*baseWeight+weightIndex3)/(float)totalWeight;
                            sendProgressBroadcast(key,dimen,false,url);
                            Logger.info(TAG, "线程" + threadId + "下载图片数据了原地址" + url + "新地址" + s);
                        }
                    });
                    if (!TextUtils.isEmpty(localPath)) {
                        long localtime = System.currentTimeMillis();
                        if (localRecordMap != null) {
                            localRecordMap.put(localPath, localtime + "");
                        }
                        Logger.info(TAG, "线程" + threadId + "下载图片数据后 更新本地记录地址" + localPath + "时间戳" + localtime);
                    }

                } else {
                    contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_pictures_empty2418));
                }

            } catch (Exception e) {
                e.printStackTrace();
                contentMsgModel.setErrorMsg("下载标题图片异常000" + url);
            }
            return contentMsgModel;
        }

        /**
         * 下载音频图片
         *
         * @param key 关键字
         * @param url 图片地址
         */
        private ContentMsgModel<String> downloadAudioImages(final int threadId, final String key, final String url,
                                                            final float weightIndex3,final float totalWeight,final float percent) {
            ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
            contentMsgModel.setContentMsg("");
            contentMsgModel.setErrorMsg("");
            try {
                if (!TextUtils.isEmpty(url)) {
                    Logger.info(TAG, "线程" + threadId + "开始下载音频图片了" + url);
                    // File name derived from the URL with its own encoding mode, which keeps these
                    // pictures apart from other resource files.
                    String fileName=ScaleUtils.encodeByMode(url,"32");
                    String localPath=FileUtil.startDownload(url, fileName, "gp_yue/filecache", false, false, new ServiceCallback() {
                        @Override
                        public boolean onCheck(long total, long current) {
                            boolean isCancel = false;
                            if (total > 0) {
                                if (current <= 0) {
                                    current = 0;
                                }
                                double dimen=(double)current/total*percent*exerciseWeight;
                                float dimen3=(weightIndex3+(float)dimen)/totalWeight;
                                sendProgressBroadcast(key,dimen3,false,url);
                            }
                            isCancel = !running;
                            return isCancel;
                        }

                        @Override
                        public void onCommand(String s, int i, Bundle bundle) {
                            Logger.info(TAG, "线程" + threadId + "下载音频图片数据了失败" + key + "err=" + s);
                            contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_downloa_failed4133) + url);
                        }

                        @Override
                        public void onNotify(String s, Bundle bundle) {
                            float dimen=(percent*exerciseWeight+weightIndex3)/(float)totalWeight;
                            sendProgressBroadcast(key,dimen,false,url);
                            Logger.info(TAG, "线程" + threadId + "下载音频图片数据了原地址" + url + "新地址" + s);
                        }

                    });
                    if (!TextUtils.isEmpty(localPath)) {
                        long localtime = System.currentTimeMillis();
                        if (localRecordMap != null) {
                            localRecordMap.put(localPath, localtime + "");
                        }
                        Logger.info(TAG, "线程" + threadId + "下载音频图片数据后 更新本地记录地址" + localPath + "时间戳" + localtime);
                    }
                } else {
                    // An empty picture URL is reported as an error and stops the audio resource.
                    contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_audio_as_empty3424));
                }

            } catch (Exception e) {
                e.printStackTrace();
                contentMsgModel.setErrorMsg("下载音频图片异常000" + url);
            }
            return contentMsgModel;
        }
        /**
         * 下载视频文件
         *
         * @param url 视频地址
         */
        private ContentMsgModel<String> downloadVideo(final int threadId, final String key, final String url,
                                                          final float weightIndex3,final float totalWeight,final float percent) {
            ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
            try {
                if (!TextUtils.isEmpty(url)) {
                    Logger.info(TAG, "线程"+threadId+"开始下载视频了" + url);
                    String fileName=ScaleUtils.encodeByMode(url,"2");
                    String localPath=FileUtil.startDownload(url, fileName, "gptrain_edu_tv", false, false, new ServiceCallback() {
                        @Override
                        public boolean onCheck(long total, long current) {
                            boolean isCancel = false;
                            if (total > 0) {
                                if (current <= 0) {
                                    current = 0;
                                }
                                double dimen=(double)current/total*percent*downloadLargeWeight;
                                float dimen3=(weightIndex3+(float)dimen)/totalWeight;
                                sendProgressBroadcast(key,dimen3,false,url);
                            }
                            isCancel = !running;
                            return isCancel;
                        }
                        @Override
                        public void onCommand(String s, int i, Bundle bundle) {
                            Logger.info(TAG, "线程"+threadId+"下载视频数据了失败" + key + "err=" + s);
                            contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_failed_eo_data2927) + url);
                        }

                        @Override
                        public void onNotify(String s, Bundle bundle) {
                            float dimen=(percent*downloadLargeWeight+weightIndex3)/(float)totalWeight;
                            sendProgressBroadcast(key,dimen,false,url);
                            Logger.info(TAG, "线程"+threadId+"下载视频数据了原地址"+url+"新地址"+s);
                        }

                    });
                    if (!TextUtils.isEmpty(localPath)) {
                        long localtime = System.currentTimeMillis();
                        if (localRecordMap != null) {
                            localRecordMap.put(localPath, localtime + "");
                        }
                        Logger.info(TAG, "线程"+threadId+"下载视频数据后 更新本地记录地址"+ localPath+"时间戳"+ localtime);
                    }
                } else {
                    // An empty video URL fails the lesson with this message.
                    contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_downloas_empty3124));
                }
            } catch (Exception e) {
                e.printStackTrace();
                contentMsgModel.setErrorMsg("下载视频异常000"+url);
            }
            return contentMsgModel;
        }
        /**
         * 下载音频文件
         *
         * @param url 音频地址
         */
        private ContentMsgModel<String> downloadAudio(final int threadId, final String key, final String url,
                                                      final float weightIndex3,final float totalWeight,final float percent) {
            ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
            try {
                if (!TextUtils.isEmpty(url)) {
                    Logger.info(TAG, "线程"+threadId+"开始下载音频了" + url);
                    String fileName=ScaleUtils.encodeByMode(url,"4");
                    String localPath=FileUtil.startDownload(url, fileName, "gp_yue/filecache", false, false, new ServiceCallback() {
                        @Override
                        public boolean onCheck(long total, long current) {
                            boolean isCancel = false;
                            if (total > 0) {
                                if (current <= 0) {
                                    current = 0;
                                }
                                double dimen=(double)current/total*percent*exerciseWeight;
                                float dimen3=(weightIndex3+(float)dimen)/totalWeight;
                                sendProgressBroadcast(key,dimen3,false,url);
                            }
                            isCancel = !running;
                            return isCancel;
                        }

                        @Override
                        public void onCommand(String s, int i, Bundle bundle) {
                            Logger.info(TAG, "线程"+threadId+"下载音频数据了失败" + key + "err=" + s);
                            contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_downloa_failed2927) + url);
                        }

                        @Override
                        public void onNotify(String s, Bundle bundle) {
                            float dimen=(percent*exerciseWeight+weightIndex3)/(float)totalWeight;
                            sendProgressBroadcast(key,dimen,false,url);
                            Logger.info(TAG, "线程"+threadId+"下载音频数据了原地址"+url+"新地址"+s);
                        }

                    });
                    if (!TextUtils.isEmpty(localPath)) {
                        long localtime = System.currentTimeMillis();
                        if (localRecordMap != null) {
                            localRecordMap.put(localPath, localtime + "");
                        }
                        Logger.info(TAG, "线程"+threadId+"下载音频数据后 更新本地记录地址"+ localPath+"时间戳"+ localtime);
                    }
                } else {
                    // An empty audio URL ends the audio resource with this error.
                    contentMsgModel.setErrorMsg(AppContext.appContext.getResources().getString(R.string.basetxt_downloas_empty3524));
                }
            } catch (Exception e) {
                e.printStackTrace();
                contentMsgModel.setErrorMsg("下载音频异常000"+url);
            }
            return contentMsgModel;
        }

        /** 计算文件的SHA-1值(十六进制)，失败时返回空字符串 */
        private  String computeSha1(String filePath) {
            String mLayout_HexSha1 = "";
            MessageDigest digest = null;
            FileInputStream in = null;
            int buffer = 1024;
            try {
                digest = MessageDigest.getInstance("SHA-1");
                byte[] bytes = new byte[buffer];
                int len = 0;//读取的长度
                in = new FileInputStream(new File(filePath));
                // read returns -1 at end of file, which ends the loop.
                while ((len = in.read(bytes)) > 0) {
                    digest.update(bytes, 0, len);
                }
                BigInteger bigInt = new BigInteger(1, digest.digest());
                mLayout_HexSha1 = bigInt.toString(16);
                Logger.debug("ceshi="+mLayout_HexSha1);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The stream is closed in finally, so it is released even when hashing fails.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return mLayout_HexSha1;
        }
    }
    /**
     * 发送下载进度的广播
     *
     * @param key      关键字
     * @param progress 进度
     * @param isError  是否出错
     * @param msg      当前进度描述
     */
    private void sendProgressBroadcast(String key, float progress, boolean isError, String msg) {
        if (broadcastIntent != null) {
            broadcastIntent.setAction("com.jiupai.teacher.tv");
            broadcastIntent.putExtra("progress", progress);
            broadcastIntent.putExtra("key", key);
            // Despite the extra's name, msg holds either a URL or a status text, depending on the
            // caller.
            broadcastIntent.putExtra("path", msg);
            broadcastIntent.putExtra("error", isError);
            sendBroadcast(broadcastIntent);

        }
    }
}
