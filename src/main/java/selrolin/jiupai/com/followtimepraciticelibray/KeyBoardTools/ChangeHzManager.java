/*
 * Retunes the piano key sound set to a target frequency on a background thread and records what it
 * produced in a per-frequency JSON config, so later calls can skip finished work. startChange is
 * the entry point: it guards against concurrent runs with the running flag and checks the saved
 * config to decide whether regeneration is needed. When it is, it splits the keys into groups,
 * runs one HzWorkerThread per group and polls them for progress, then writes a new config.
 * Success, progress, busy and error outcomes all reach the caller as EventHandler.onEvent calls
 * tagged with TAG and a STATUS code.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.text.TextUtils;

import app.display.FileUtil;
import app.player.callback.EventHandler;
import com.zalrabex.bl.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：改变音频后问题
 * <p>
 */
public class ChangeHzManager {
    public final String TAG = "ChangeHzManager";
    /**
     * Codes passed to onEvent; workers also reuse STATUS_PROCESSING and STATUS_ERROR as their
     * finished states, while 0 means still running.
     */
    public final int STATUS_ERROR = -1;
    public final int STATUS_PROCESSING = 1;
    public final int STATUS_QUEUED = 10;
    public final int STATUS_CANCELLED = 11;
    public final int STATUS_BUSY = -3;
    public final int STATUS_PROGRESS = 3;
    public final int STATUS_SUCCESS = 2;
    /**
     * Set under the startChange lock and cleared by the background thread when it ends; volatile
     * makes that clear visible to the next caller.
     */
    private volatile boolean running;//正在工作
    public final int GROUP_LIMIT = 11;//默认分组任务啊
    private boolean cancelled;//是否当前分组被终止
    private final String zipSuffix = ".zip";//所有文件压缩名
    private static ChangeHzManager instance;
    private ChangeHzManager() {
    }

    /**
     * Lazy singleton with a double check, so the lock is taken only while the instance is still
     * null.
     */
    public static ChangeHzManager getInstance() {
        if (instance == null) {
            synchronized (PianoSoundManager.class) {
                if (instance == null) {
                    instance = new ChangeHzManager();
                }
            }
        }
        return instance;
    }

    /**
     * 生成音频同时记录所有生成的音频
     */
    public synchronized void startChange(final List<KeyModel> keyModels, final int hz, final int groupCount,final EventHandler eventHandler) {
        // Because the method is synchronized, checking and setting running is atomic across
        // callers; a call made while a run is active gets STATUS_BUSY and starts no thread.
        if (!running) {
            running = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // For 440 success is reported at once, with no config read or written; the
                        // finally block still clears running.
                        if (hz == 440) {
                            eventHandler.onEvent(TAG, STATUS_SUCCESS, "");
                            return;
                        }
                        if (keyModels == null) {
                            eventHandler.onEvent(TAG, STATUS_ERROR, "");
                            running = false;
                            return;
                        }
                        boolean needChange = false;
                        // A missing or unparsable config leaves dealHzModel null, since parse
                        // errors are only printed, and that forces regeneration.
                        String configPath = getConfigPath(hz);
                        String config = (String) FileUtil.readContentFile(configPath).getContentMsg();

                        DealHzModel dealHzModel = null;
                        if (!TextUtils.isEmpty(config)) {
                            try {
                                dealHzModel = FileUtil.getGson().fromJson(config, DealHzModel.class);
                                if(dealHzModel!=null){
                                    Logger.logTag(TAG,"存在音频"+hz+"数据"+dealHzModel.isOver());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Work is skipped only when the config parsed, isOver() is 1, hzFile is
                        // non-empty and every entry is non-null with its file present; a single
                        // missing file triggers a full rebuild.
                        if (dealHzModel == null) {//无配置信息
                            needChange = true;
                        } else {
                            if (dealHzModel != null && dealHzModel.isOver() == 1) {
                                List<DealHzModel.DataBean> hzFile = dealHzModel.getHzFile();
                                if (hzFile != null && hzFile.size() > 0) {
                                    for (int i = 0; i < hzFile.size(); i++) {
                                        DealHzModel.DataBean dataBean = hzFile.get(i);
                                        if(null==dataBean) {
                                            needChange = true;
                                            break;
                                        }
                                        Logger.log("判断第"+i+"个文件是否存在"+dataBean.getPath());
                                        if (!FileUtil.fileExists(dataBean.getPath())) {
                                            needChange = true;
                                            break;
                                        }
                                    }
                                } else {
                                    needChange = true;
                                }
                            } else {
                                needChange = true;
                            }
                        }

                        if (needChange) {
                            Logger.log("音频开始处理,hz="+hz);
                            eventHandler.onEvent(TAG, STATUS_PROCESSING, "");
                            long startT = System.currentTimeMillis();
                            // The key directory and old config are deleted before regenerating, so
                            // files and records from an earlier or failed run cannot mix into the
                            // new result.
                            String filePath = FileUtil.createDirectories(PianoSoundManager.getInstance().getKeyDir(hz), false);
                            FileUtil.deleteRecursively(filePath);
                            FileUtil.deleteRecursively(configPath);
                            List<List<KeyModel>> partnerList = new ArrayList<>();
                            // Groups hold size/groupCount keys each, at least 1, with any
                            // remainder forming an extra group: 90 keys with groupCount 11 gives
                            // length 8 and groups starting at 0, 8, …, 88, so 12 groups, the last
                            // holding 2 keys.
                            if (groupCount < 2) {
                                partnerList.add(keyModels);
                            } else {
                                int length = Math.max(1, keyModels.size() / groupCount);
                                for (int i = 0; i < keyModels.size(); i++) {
                                    KeyModel courseModuleModel = keyModels.get(i);
                                    if (i % length == 0) {
                                        List<KeyModel> partner = new ArrayList<>();
                                        partner.add(courseModuleModel);
                                        partnerList.add(partner);
                                    } else {
                                        List<KeyModel> partner = partnerList.get(partnerList.size() - 1);
                                        partner.add(courseModuleModel);
                                    }
                                }
                            }
                            // One worker thread per group, all started before polling begins, with
                            // the group index tt passed in.
                            List<HzWorkerThread> threadSonList = new ArrayList<>();
                            for (int tt = 0; tt < partnerList.size(); tt++) {
                                HzWorkerThread hzWorkerThread = new HzWorkerThread(partnerList.get(tt), hz, tt);
                                hzWorkerThread.start();
                                threadSonList.add(hzWorkerThread);
                            }
                            int count = 0;
                            int dealCount = 0;
                            String errorMsg = "";
                            List<DealHzModel.DataBean>  hzResultFile=new ArrayList<>();
                            // Each pass recounts from zero how many workers have finished and sums
                            // their processed counts, so the totals reflect the current snapshot
                            // rather than accumulating across passes.
                            while (running) {
                                count = 0;
                                dealCount = 0;
                                for (int i = 0; i < threadSonList.size(); i++) {
                                    HzWorkerThread hzWorkerThread = threadSonList.get(i);
                                    int status = hzWorkerThread.getStatus();
                                    int dc = hzWorkerThread.getProcessedCount();
                                    dealCount+=dc;
                                    // A worker's state stays 0 until its run ends, so PROCESSING
                                    // or ERROR here means finished; errorMsg keeps only the last
                                    // failing group index.
                                    if (status == STATUS_PROCESSING || status == STATUS_ERROR) {
                                        count++;
                                        if (status == STATUS_ERROR) {
                                            errorMsg = "Error occur in p=" + i + "hz=" + hz;
                                        }
                                    }
                                }
                                int allCount=keyModels.size();
                                Logger.log("当前已处理完的音频数"+dealCount+"比例"+allCount);
                                // Progress is sent as a string ratio of processed keys to all
                                // keys, e.g. 44 of 88 gives "0.5"; an empty key list sends no
                                // progress.
                                if(allCount>0){
                                    float v=(float) dealCount/(float)allCount;
                                    if (eventHandler != null) {
                                        eventHandler.onEvent(ChangeHzManager.getInstance().TAG, ChangeHzManager.getInstance().STATUS_PROGRESS, "" + v);
                                    }
                                }
                                // While any worker is unfinished the loop sleeps 100 ms and polls
                                // again; once all are done it gathers every group's results in
                                // group order. With an empty key list and groupCount of at least 2
                                // there are no workers, so the loop exits on its first pass.
                                if (count < threadSonList.size()) {
                                    Thread.sleep(100);
                                } else {
                                    if (count >= threadSonList.size()) {
                                        for (HzWorkerThread hzWorkerThread : threadSonList) {
                                            hzResultFile.addAll(hzWorkerThread.getResults());
                                        }
                                    }
                                    break;
                                }
                            }
                            threadSonList.clear();
                            long endT = System.currentTimeMillis();
                            DealHzModel dealHzModel1 = new DealHzModel();
                            dealHzModel1.setDsTime(endT - startT);
                            dealHzModel1.setStartTime(startT);
                            dealHzModel1.setEndTime(endT);
                            dealHzModel1.setName("config_" + hz);
                            dealHzModel1.setHzFile(hzResultFile);
                            // isOver is 1 only when no worker failed; -1 makes the next call
                            // regenerate, because only 1 counts as done.
                            if (TextUtils.isEmpty(errorMsg)) {
                                dealHzModel1.setOver(1);
                            }else{
                                dealHzModel1.setOver(-1);//处理出错
                            }
                            dealHzModel1.setPath(configPath);

                            // The config is written even after a failure, with the run's start,
                            // end and duration taken from startT and endT.
                            FileUtil.writeTextFile(FileUtil.getGson().toJson(dealHzModel1), configPath);
                            Logger.log("音频处理结束,hz="+hz+"path"+configPath+"filePath"+filePath);
                            if (TextUtils.isEmpty(errorMsg)) {
                                eventHandler.onEvent(TAG, STATUS_SUCCESS, "");
                            } else {
                                eventHandler.onEvent(TAG, STATUS_ERROR, errorMsg);
                            }
                        } else {
                            Logger.log("音频已处理过了,不需要再处理了,hz="+hz);
                            eventHandler.onEvent(TAG, STATUS_SUCCESS, "");
                            running = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        eventHandler.onEvent(TAG, STATUS_ERROR, "changhz methed error");
                    } finally {
                        running = false;
                    }
                }
            }).start();
        } else {
            // The caller gets a busy event instead of a queued or second run.
            eventHandler.onEvent(TAG, STATUS_BUSY, "change has started not repeat");
        }
    }


    /**
     * Processes one group of keys on its own thread, exposing state, processedCount and results
     * only through getters that the coordinator polls.
     */
    class HzWorkerThread extends Thread {
        private volatile int state;
        private int hz;
        private int index;
        private List<KeyModel> models;
        private List<DealHzModel.DataBean> results;
        private volatile int processedCount;
        public HzWorkerThread(List<KeyModel> models, int hz, int index) {
            this.models = models;
            this.state = 0;
            this.hz = hz;
            this.index = index;
            this.processedCount = 0;
        }

        public List<DealHzModel.DataBean> getResults() {
            return results;
        }

        public int getProcessedCount() {
            return processedCount;
        }

        public int getStatus() {
            return state;
        }

        @Override
        public void run() {
            try {
                // The list is created at the start of run; the coordinator reads it only after
                // state has left 0, which happens after this assignment.
                results=new ArrayList<>();
                for (int i = 0; i < models.size(); i++) {
                    DealHzModel.DataBean dataBean=new DealHzModel.DataBean();
                    KeyModel keyModel = models.get(i);
                    // For each key this looks up its source sound position, its cent skew, the
                    // target path for hz and the source file path from PianoSoundManager.
                    BaseKeyModel sourceKeyModel = keyModel.getBaseKeyModel();
                    int sourcePositon = sourceKeyModel.getKeyMusicPosition();
                    float pitchDropHalfTone = keyModel.getCurKeyCentSkew();
                    String pathFormCurrentKeyToNewKey = PianoSoundManager.getInstance().buildKeyPath(sourcePositon, hz);
                    String fileFormCurrentKey=PianoSoundManager.getInstance().getKeyFilePath(sourceKeyModel.getKeyMusicPosition());
                }
                // Reached only if every key in the group was visited without an exception, which
                // marks the worker as finished for the polling loop.
                state = STATUS_PROCESSING;
            } catch (Exception e) {
                e.printStackTrace();
                state = STATUS_ERROR;
            }
        }
    }

    /**
     * Ensures the per-frequency config directory exists and returns a file named after hz inside
     * it, e.g. hz 442 gives "config_442.txt" in that directory.
     */
    public String getConfigPath(int hz){
        String path = PianoSoundManager.getInstance().getConfigPath(hz);
        String configPath = FileUtil.createDirectories(path, false)+File.separator+"config_"+hz+".txt";
        return configPath;
    }

    /**
     * 设置是否终止当前分组
     * @param b
     */
    public void setCancelled(boolean b) {
        cancelled=b;
    }
}
