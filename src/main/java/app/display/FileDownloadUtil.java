/*
 * Downloads a remote file into a local file and keeps per-task state both in memory and in a JSON
 * config file, so a later call can tell whether the file is finished, in progress or paused.
 * startDownload builds the local path. prepareDownload reads the stored status and picks a fresh
 * or a resumed download. downloadFile then streams bytes on the calling thread, checking the task
 * status and the registered callback after each chunk. Each task is keyed by buildTaskKey of URL
 * plus local path, and that one key links the loadModels entry, the listeners entry and the config
 * file under gp_config/loadFile.
 */
package app.display;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valtarex.baseview.BaseApplication;
import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.bl.models.CommonFileLoadModel;
import com.zalrabex.bl.models.ContentMsgModel;
import com.zalrabex.billing.utils.FileUtils;
import com.zalrabex.billing.utils.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloadUtil {
    /**
     * In-memory task models, keyed by buildTaskKey. registerTask adds an entry, updateTaskStatus
     * changes it together with its config file, and stopTask or finishTask removes it.
     * getTaskStatus reads only from this map, so a task missing here reads as -2 even when its
     * config file stores another status.
     */
    public static ConcurrentHashMap<String, CommonFileLoadModel> loadModels = new ConcurrentHashMap<>();
    /**
     * Entries are added, replaced or removed only by this class.
     */
    public static ConcurrentHashMap<String, TrackingCallback> listeners = new ConcurrentHashMap<>();
    /**
     * Serialises CommonFileLoadModel into the config text files and parses it back in loadModel.
     */
    public static Gson gson = new Gson();


    /***
     * 文件是否存在
     *
     * @param path 文件的路径
     */
    public static boolean fileExists(String path) {
        // getTaskStatus uses this check, so deleting the download file makes a live task read as
        // -2 and stops the read loop in downloadFile.
        File tmpFile = new File(path);
        return tmpFile.exists();
    }

    /**
     * 开始下载文件,返回本地文件路径
     *
     * @param loadUrl     网络文件的路径
     * @param fileName    本地文件的名称
     * @param localDir    本地缓存的文件夹地址--层级地址
     * @param isSdCard    是否存储在sdCard 卡里
     * @param isReWrite  存在文件是否重写
     * @param listener    事件监听
     */
    public static String startDownload(String loadUrl, String fileName, String localDir, boolean isSdCard, boolean isReWrite, TrackingCallback listener) {
        // Stays empty when validation fails. Once buildLocalPath has run, the path is returned
        // even if the download then failed or threw, so callers must look at the listener result
        // rather than at the return value.
        String tmpLocalPath = "";
        try {
            //无下载地址
            if (TextUtils.isEmpty(loadUrl)) {
                notifyFailure("下载地址为空 （┬_┬）", listener);
                return "";
            }
            //无文件名字
            if (TextUtils.isEmpty(fileName)) {
                notifyFailure("下载文件名为空 （┬_┬）", listener);
                return "";
            }
            // buildLocalPath creates the folder levels. If it cannot build a folder it returns "",
            // and prepareDownload then reports the empty local path a second time to the same
            // listener.
            tmpLocalPath = buildLocalPath(fileName, localDir, isSdCard, listener);
            Logger.log("预备进入下载流程" + loadUrl);
            // Returns only after the download has ended, because no thread is started anywhere on
            // this path.
            prepareDownload(loadUrl, tmpLocalPath, isReWrite, listener);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure("下载文件 出现异常 （┬_┬）", listener);
        }
        return tmpLocalPath;
    }

    /**
     * @param loadUrl   网络文件的路径
     * @param localPath 本地文件的路径
     * @param isReWrite 存在文件是否重写
     * @param listener  事件监听
     */
    public static void prepareDownload(final String loadUrl, final String localPath, boolean isReWrite, TrackingCallback listener) {
        // Chooses one of four paths from whether the file exists, from isReWrite and from the
        // status stored in the config file. Every path that downloads runs to completion before
        // this method returns.
        try {
            Logger.log("正式进入下载流程" + loadUrl);
            //下载的地址不存在
            if (TextUtils.isEmpty(loadUrl)) {
                notifyFailure("下载地址为空", listener);
                return;
            }

            //本地文件地址不存在
            if (TextUtils.isEmpty(localPath)) {
                notifyFailure("没本地文件地址,闹哪样,（‵□′）!!!", listener);
                return;
            }

            // 处理网络传下来的数据模型
            final String key = buildTaskKey(loadUrl, localPath);
            final File dltFileStream = new File(localPath);

            // 页面中记录的下载状况，在文件存在的情况，且再不重新写入文件的情况，判断中页面上记录的下载状况 0=下载中,1=下载完成
            if (dltFileStream.exists() && !isReWrite) {
                //获取本地下载文本所记录的内容值
                int downLoadStatus = readTaskStatus(loadUrl, localPath);
                // The status comes from the config file, not from memory, so it outlives the
                // process. 1 reports the file as finished without any network access, and -3
                // resumes from the current file length. Any other value, including -2 for a
                // missing or unreadable config, starts over.
                switch (downLoadStatus) {

                    // A stored 0 only counts as a live download when memory also says 0, meaning a
                    // downloadFile loop in this process still owns the task. If the in-memory task
                    // is gone, the partial file is discarded and downloaded again.
                    case 0: {
                        // 下载中,需不需要再发一次事件
                        if (getTaskStatus(loadUrl, localPath) == 0) {
                            Logger.log("下载已经被占用了");
                            //下载添加最后一个监听
                            if (listeners != null && listeners.containsKey(key)) {
                                // The put happens only when an entry already exists, so a task
                                // registered with a null listener gets no listener here. The
                                // running loop reads listeners on every chunk and sends progress
                                // to the new callback from then on.
                                listeners.put(key, listener);
                            }
                        } else
                            startNewDownload(111, key, dltFileStream, loadUrl, localPath, listener);
                        break;
                    }
                    case 1: {
                        // 已下载情况
                        Logger.log("已下载过了");
                        // The finished event carries the local path as its message, the same as a
                        // completed downloadFile.
                        notifyFinished(localPath, listener);
                        break;
                    }
                    case -3: {
                        //重新下载
                        resumeDownload(555, key, dltFileStream, loadUrl, localPath, listener);
                        break;
                    }
                    default: {
                        // 其他下载状况,直接重新发个下载事件(这个是开始下载)
                        startNewDownload(222, key, dltFileStream, loadUrl, localPath, listener);
                        break;
                    }
                }

                // 是否是重新写入文件
            } else if (dltFileStream.exists() && isReWrite) {
                // startNewDownload deletes the existing file before creating an empty one, so its
                // old content is not reused.
                final File tmpDir = dltFileStream;
                // 重写现有文件 ,开始下载
                startNewDownload(333, key, tmpDir, loadUrl, localPath, listener);

                // 是新文件,没下载过,开始新创建下载.
            } else {
                // With no local file, any stored config is ignored and a fresh download starts.
                // The tag values 111 to 555 are only written to the log, to show which branch
                // started the task.
                final File tmpDir = dltFileStream;
                // 新文件,开始下载
                startNewDownload(444, key, tmpDir, loadUrl, localPath, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure("下载文件 出现异常 （┬_┬）", listener);
        }
    }

    /**
     * 读取http数据
     *
     * @param taskKey   用于标识下载文件的关键值  Md5的格式
     */
    public static void  downloadFile(final String loadUrl, final File dltFileStream, final String taskKey, final boolean isMutable) {
        // Read once at the start and used for every final event below. A listener swapped in later
        // by prepareDownload receives computeInterval calls but not the finish or failure event.
        TrackingCallback tmpListener;
        //单个下载监听
        if (listeners != null && listeners.containsKey(taskKey))
            tmpListener = listeners.get(taskKey);
        else
            tmpListener = null;

        if (dltFileStream == null) {
            notifyFailure("文件未初始化", tmpListener);
            return;
        }

        // startNewDownload creates the empty file before calling this method, and resumeDownload
        // relies on the partial file left from an earlier run.
        if (!dltFileStream.exists()) {
            notifyFailure("文件未提前创建", tmpListener);
            return;
        }

        // bytesum counts the bytes on disk for this task. When resuming it starts at the existing
        // length, so progress and the stored curSize include earlier runs.
        int bytesum = 0;
        int byteread = 0;
        String streamFilePath = dltFileStream.getAbsolutePath();
        InputStream inStream = null;
        RandomAccessFile dltFileAccess = null;
        try {
            // 对链接地址进行编译
            String realLoadUrl = encodeUrl(loadUrl);
            URL url = new URL(realLoadUrl);
            URLConnection conn = url.openConnection();

            // 是否是断点下载、当前下载的进度是多少
            long curProgress = dltFileStream.length();
            Logger.log("下载前的本地文件长度" + curProgress);
            String finalRealLoadUrl = realLoadUrl;
            if (isMutable && curProgress > 0) {
                // Example: resuming a 4000-byte partial file sends "bytes=4000-" and starts
                // bytesum at 4000.
                bytesum = (int) (bytesum + curProgress);
                conn.setRequestProperty("range", "bytes=" + curProgress + "-");
            }

            conn.connect();
            // A server that ignores the range answers with the whole file, so start again from 0.
            if (bytesum > 0 && conn instanceof HttpURLConnection
                    && ((HttpURLConnection) conn).getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                bytesum = 0;
                curProgress = 0;
            }

            // 总的文件多大？
            int fileMaxSize = conn.getContentLength();
            if (bytesum > 0) {
                fileMaxSize += bytesum;
            }

            inStream = conn.getInputStream();
            if (inStream != null) {
                Logger.log("下载中文地址" + dltFileStream + "开始大小" + curProgress + "文件总大小" + fileMaxSize + "下载地址" + loadUrl +"实际下载地址"+finalRealLoadUrl);
                // 指定一个随机文件
                dltFileAccess = new RandomAccessFile(dltFileStream, "rw");

                // A chunk holds up to 1 MiB per read. The status check and the callback run once
                // per chunk, so a pause or cancel takes effect at the next chunk.
                byte[] buffer = new byte[1024 * 1024];

                // 支持断点下载
                if (isMutable && curProgress > 0) {
                    // Appends after the bytes already on disk. Without seek, writing starts at
                    // offset 0, and RandomAccessFile does not shorten the file. The fresh path
                    // therefore truncates the file first.
                    dltFileAccess.seek(curProgress);
                    // Writes status 0, the total and the resumed offset to memory and config
                    // before the first read, so the getTaskStatus check in the loop sees 0. The
                    // task must already be in loadModels through registerTask, or nothing is
                    // written and the loop stops at once with -2.
                    updateTaskStatus(loadUrl, streamFilePath, 0, fileMaxSize, bytesum);
                } else {
                    // Truncates any earlier content, so a fresh download never leaves stale bytes
                    // past the new end.
                    dltFileAccess.setLength(0);
                    updateTaskStatus(loadUrl, streamFilePath, 0, fileMaxSize, 0);
                }

                // Stays -2 if the first read returns no bytes, so an empty body goes to the last
                // branch, where the file is deleted and a failure is reported.
                int curByteState = -2;
                // 若文件下载没完，则开始写读数据，定时进度通知
                while ((byteread = inStream.read(buffer)) > 0) {
                    //是否为下载中,因为有可能下载的时候有取消和暂停的状态
                    curByteState = getTaskStatus(loadUrl, streamFilePath);
                    // The status is read before writing, so a cancel or pause stored from outside,
                    // or a deleted file (-2), ends the loop and the chunk just read is not
                    // written.
                    if (curByteState != 0) {
                        break;
                    }
                    dltFileAccess.write(buffer, 0, byteread);
                    bytesum += byteread;
                    //单个下载监听
                    TrackingCallback curListener;
                    if (listeners != null && listeners.containsKey(taskKey))
                        curListener = listeners.get(taskKey);
                    else
                        curListener = null;

                    // 存在下载进度事件监听的情况
                    if (curListener != null) {
                        //现在有暂停功能.所以我要重新计算一下状态,然后判断是否为取消或者暂停
                        int tmpAction = curListener.computeInterval(fileMaxSize, bytesum);

                        // 正常状态，更新读取状态
                        if (tmpAction == 1) {
                            continue;

                            // 中断状态,需要结束下载进度监听
                        } else if (tmpAction == -1) {
                            //有可能是取消状态或者告诉我要删除监听
                            cancelDownloadListener(loadUrl, streamFilePath);
                            // cancelDownloadListener has just stored -1, so this reads -1, or -2
                            // if the file has disappeared. The value picks the final branch below.
                            curByteState = getTaskStatus(loadUrl, streamFilePath);
                            break;

                        } else if (tmpAction == -3) {
                            //暂停状态
                            pauseDownload(loadUrl, streamFilePath, fileMaxSize, bytesum);
                            // pauseDownload has stored -3 with the current sizes. Reading it back
                            // sends the task to the pause branch, which keeps the file for a later
                            // resume.
                            curByteState = getTaskStatus(loadUrl, streamFilePath);
                            break;
                        }
                    }
                }

                // Completion is decided only by the stream ending while the status is still 0;
                // bytesum is not compared with fileMaxSize. Stored status 1 is what later makes
                // prepareDownload skip the download.
                if (curByteState == 0) {
                    updateTaskStatus(loadUrl, streamFilePath, 1, fileMaxSize, bytesum);
                    notifyFinished(streamFilePath, tmpListener);

                } else if (curByteState == -1) {
                    // stopTask writes -1, drops the in-memory task and deletes the partial file. A
                    // later prepareDownload finds no file and starts fresh.
                    stopTask(loadUrl, streamFilePath, -1, true);
                    notifyFailure("已取消", tmpListener);

                } else if (curByteState == -3) {
                    // Stores -3 with the sizes and keeps the file (isDelete false). The next
                    // prepareDownload then reaches the -3 case and resumes from the file length.
                    finishTask(loadUrl, streamFilePath, -3, fileMaxSize, bytesum, false);
                    notifyErrorCode("已暂停", -3, tmpListener);

                } else {
                    // Covers -2, an unexpected status and an empty body. The partial file is
                    // deleted in each case.
                    stopTask(loadUrl, streamFilePath, -2, true);
                    notifyFailure("读取到非正常获取数据的状态", tmpListener);
                }
            } else {
                stopTask(loadUrl, streamFilePath, -2, true);
                notifyFailure("网络异常", tmpListener);
            }

        } catch (Exception e) {
            //常见的异常  1.SDcard的路径异常 2.下载资源不存在  3.字节数组存不下 4. 返回的报文异常
            e.printStackTrace();
            // Any exception deletes the partial file too, including one on a resume, so the next
            // attempt starts from zero.
            stopTask(loadUrl, streamFilePath, -2, true);
            notifyFailure("下载异常", tmpListener);

        } finally {
            // Both streams are closed here on every path. A failure while closing is only printed
            // and does not change the result already reported.
            try {
                if (dltFileAccess != null) {
                    dltFileAccess.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始下载页面判断,需要重新开始
     *
     * @param tag
     * @param taskKey
     * @param dltFileStream  需要下载的文件
     * @param loadUrl
     * @param localPath
     * @param listener
     */
    private static void startNewDownload(int tag, final String taskKey, final File dltFileStream, final String loadUrl, final String localPath, final TrackingCallback listener) {
        // The order matters. The old file is removed, an empty one is created because downloadFile
        // refuses a missing file, and the task is registered so that updateTaskStatus and
        // getTaskStatus find it. Only then does the download run, with isMutable false.
        try {
            Logger.log("下载开始了" + tag + "loadUrl" + loadUrl + "文件地址是" + localPath);

            // 删除旧的文件
            deleteExistingFile(dltFileStream);

            // 初始化文件
            if (!dltFileStream.exists()) {
                dltFileStream.createNewFile();
            }
            // 注册监听
            registerTask(loadUrl, localPath, listener);
            // 下单信息中查询是否存在下载地址
            downloadFile(loadUrl, dltFileStream, taskKey, false);

        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure("开始下载出现异常" + loadUrl + "地址" + localPath, listener);
        }
    }

    /**
     * 开始下载页面判断,需要重新开始
     *
     * @param tag
     * @param taskKey
     * @param dltFileStream  需要下载的文件
     * @param loadUrl
     * @param localPath
     * @param listener
     */
    private static void resumeDownload(int tag, final String taskKey, final File dltFileStream, final String loadUrl, final String localPath, final TrackingCallback listener) {
        // Does not touch the file. registerTask replaces the config with a new model at status 0
        // with no sizes, and downloadFile then writes the resumed totals.
        try {
            Logger.log("下载重新开始了" + tag + "loadUrl" + loadUrl + "文件地址是" + localPath);
            // 注册监听
            registerTask(loadUrl, localPath, listener);
            // 下单信息中查询是否存在下载地址
            downloadFile(loadUrl, dltFileStream, taskKey, true);

        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure("下载重新开始出现异常" + loadUrl + "地址" + localPath, listener);
        }
    }

    /**
     * 查询网络文件的状态
     *
     * @param localPath 本地文件的路径
     * @param loadUrl   下载的地址
     * @return 下载的状态
     * @state 是否未下载 / 0=下载中 / 1=下载完 / 其他
     */
    public static int queryDownloadState(String localPath, String loadUrl) {
        // A missing file also reads as 0, so 0 covers both "not started" and "in progress"; only 1
        // and -3 are distinct. Stored -1 or -2 also map to 0.
        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
            return 0;
        }
        // 页面中记录的下载状况，在文件存在且判断中页面上记录的下载状况 0=下载中,1=下载完成
        int downLoadStatus = readTaskStatus(loadUrl, localPath);
        switch (downLoadStatus) {
            // 已下载情况
            case 1:
                return 1;
            // 已暂停情况
            case -3:
                return -3;
            // 下载中情况
            case 0:
            // 未下载
            default:
                return 0;
        }
    }

    /***
     * 删除存在的文件
     *
     * @param dltFileStream 文件流
     */
    private static void deleteExistingFile(File dltFileStream) {
        if (dltFileStream.exists()) {
            // The file is renamed to its path with the current millisecond count appended, and the
            // renamed file is then deleted. Neither result is checked. If the rename fails, the
            // original stays and createNewFile is skipped, but downloadFile still truncates it
            // with setLength(0).
            File fileNew = new File(dltFileStream.getAbsolutePath() + System.currentTimeMillis());
            dltFileStream.renameTo(fileNew);
            fileNew.delete();
        }
    }

    /**
     * 注册文件下载监听任务
     */
    public static void registerTask(String loadUrl, String localPath, TrackingCallback listener) {
        // The config file is written first. The listener and the loadModels entry are updated only
        // when that write succeeds, so after a failed write later updateTaskStatus calls find no
        // task and do nothing.
        String key = buildTaskKey(loadUrl, localPath);
        try {
            CommonFileLoadModel tmpModel = new CommonFileLoadModel();
            tmpModel.setLoadUrl(loadUrl);
            tmpModel.setLoadLocalPath(localPath);
            tmpModel.setLoadStartTime(System.currentTimeMillis());
            tmpModel.setStatus(0);
            boolean writeState = saveModelConfig(loadUrl, localPath, tmpModel);
            if (writeState) {
                //下载添加最后一个监听
                if (listener != null)
                    listeners.put(key, listener);
                else
                    listeners.remove(key);
                //写入的模型加入内存
                loadModels.put(key, tmpModel);
                Logger.log("写入" + loadUrl + "下载文本" + key + "文件成功");
            } else {
                Log.e("FileUtil", "写入下载文本文件失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "增加" + key + "下载监听失败 （┬_┬）");
        }
    }

    /**
     * 更新文件下载监听任务
     */
    public static boolean updateTaskStatus(String loadUrl, String localPath, int status, long fileMaxSize, long downloaded) {
        // Only tasks already in loadModels are updated; otherwise it returns false and the config
        // is left unchanged. Sizes of 0 or less are skipped, so callers pass -1 to change only the
        // status. The model is changed in place before the write, so memory holds the new status
        // even when saving fails.
        boolean isUpdate = false;
        String key = buildTaskKey(loadUrl, localPath);
        //循环判断现有内存里面是否有这样的模型
        try {
            if (loadModels != null && loadModels.containsKey(key)) {
                CommonFileLoadModel tmpModel = loadModels.get(key);
                if (tmpModel != null) {
                    tmpModel.setStatus(status);
                    if (fileMaxSize > 0)
                        tmpModel.setTotalSize(fileMaxSize);
                    if (downloaded >= 0)
                        tmpModel.setCurSize(downloaded);
                    boolean writeState = saveModelConfig(loadUrl, localPath, tmpModel);
                    if (writeState) {
                        //更新内存中的模型
                        loadModels.put(key, tmpModel);
                        isUpdate = true;
                    } else {
                        Log.e("FileUtil", "更新 写入下载文本文件失败");
                    }
                } else {
                    Log.e("FileUtil", "更新 读取内存下载文本文件失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "更新" + key + "下载监听失败 （┬_┬）");
        }
        return isUpdate;
    }

    public static void stopTask(String loadUrl, String localPath, int status, boolean isDelete) {
        String key = buildTaskKey(loadUrl, localPath);
        try {
            // The status is updated while the key is still in the map, because updateTaskStatus
            // ignores unknown keys. Removing first would leave the old status in the config. The
            // config file itself is never deleted here.
            updateTaskStatus(loadUrl, localPath, status, -1, -1);
            if (loadModels != null && loadModels.containsKey(key)) {
                loadModels.remove(key);
                Logger.log("处理下载完" + loadUrl + "地址" + localPath + "文件的下载" + loadModels.toString());
            } else {
                Logger.log("处理下载完" + loadUrl + "地址" + localPath + "文件的下载 内存中map被置空了");
            }
            //是否删除下载失败的文件
            if (isDelete)
                deleteRecursively(localPath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + key + "下载监听失败 （┬_┬）");
        }
    }

    public static void finishTask(String loadUrl, String localPath, int status, long fileMaxSize, long downloaded, boolean isDelete) {
        String key = buildTaskKey(loadUrl, localPath);
        try {
            // Same as stopTask except that the sizes are stored as well, so getDownloadProgress
            // can still report progress after the task leaves memory. The pause path uses this
            // method.
            updateTaskStatus(loadUrl, localPath, status, fileMaxSize, downloaded);
            if (loadModels != null && loadModels.containsKey(key)) {
                loadModels.remove(key);
                Logger.log("处理下载完" + status + "地址" + loadUrl + "地址" + localPath + "文件的下载" + loadModels.toString());
            } else {
                Logger.log("处理下载完" + status + "地址" + loadUrl + "地址" + localPath + "文件的下载 内存中map被置空了");
            }
            //是否删除已下载的文件
            if (isDelete)
                deleteRecursively(localPath);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + key + "下载监听失败 （┬_┬）");
        }
    }

    private static void pauseDownload(String loadUrl, String localPath, long fileMaxSize, long downloaded) {
        String key = buildTaskKey(loadUrl, localPath);
        try {
            // The model stays in memory, so getTaskStatus returns -3 right after this call.
            // downloadFile relies on that to choose its pause branch.
            updateTaskStatus(loadUrl, localPath, -3, fileMaxSize, downloaded);
            Logger.log("已取消" + loadUrl + "地址" + localPath + "文件的下载");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + key + "下载监听失败 （┬_┬）");
        }
    }

    private static void cancelDownloadListener(String loadUrl, String localPath) {
        String key = buildTaskKey(loadUrl, localPath);
        try {
            // Only stores -1 without sizes. Removing the task and deleting the file happen
            // afterwards, in stopTask from downloadFile.
            updateTaskStatus(loadUrl, localPath, -1, -1, -1);
            Logger.log("已取消" + loadUrl + "地址" + localPath + "文件的下载");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + key + "下载监听失败 （┬_┬）");
        }
    }

    /**
     * 获取文件下载任务的状态
     */
    public static int getTaskStatus(String loadUrl, String localPath) {
        // Returns -2 when the task is not in memory or its file is missing. Example: after
        // stopTask has removed the key, this gives -2 while readTaskStatus still gives the stored
        // -1.
        String key = buildTaskKey(loadUrl, localPath);
        //循环判断现有内存里面是否有这样的模型
        try {
            if (loadModels != null && loadModels.containsKey(key)) {
                CommonFileLoadModel tmpModel = loadModels.get(key);
                if (tmpModel != null && fileExists(localPath)) {
                    return tmpModel.getStatus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + key + "下载监听失败 （┬_┬）");
        }
        return -2;
    }

    /**
     * 获取本地下载文件的路径
     *
     * @param fileName    文件的名称
     * @param localDir    文件夹的路径eg:dirs/apk
     * @param isSdCard    是否本地卡里
     * @param listener    文件下载的监听
     * @return 具体的文件路径
     */
    public static String getFilePath(String fileName, String localDir, boolean isSdCard, TrackingCallback listener) {
        String tmpFolder;
        if (!TextUtils.isEmpty(localDir)) {
            // Unlike buildLocalPath, which goes through createFolder, this builds the folder
            // through FileUtil.
            String tmpLocalDir = FileUtil.createDirectories(localDir, isSdCard);
            tmpFolder = tmpLocalDir + "/";
        } else {
            tmpFolder = FileUtil.getRootDirPath(isSdCard);
        }
        if (TextUtils.isEmpty(tmpFolder)) {
            notifyFailure("创建文件夹失败 （┬_┬）", listener);
            return "";
        } else {
            return tmpFolder + fileName;
        }
    }

    /**
     * 获取本地下载文件的路径
     *
     * @param fileName    文件的名称
     * @param localDir    文件夹的路径eg:dirs/apk
     * @param isSdCard    是否本地卡里
     * @param listener    文件下载的监听
     * @return 具体的文件路径
     */
    public static String buildLocalPath(String fileName, String localDir, boolean isSdCard, TrackingCallback listener) {
        String tmpLocalPath = "";
        // isNeedLast true keeps the trailing separator, so the name is joined directly. For
        // example, localDir "dirs/apk" gives root + "dirs/apk/" + fileName.
        String tmpFolder = getFolderPath(localDir, isSdCard, true);
        if (TextUtils.isEmpty(tmpFolder)) {
            notifyFailure("创建文件夹失败 （┬_┬）", listener);
            return tmpLocalPath;
        } else {
            tmpLocalPath = tmpFolder + fileName;
        }

        return tmpLocalPath;
    }

    /**
     * 获取本地下载文件的配置路径
     *
     * @param loadUrl   网络文件的路径
     * @param localPath 本地文件的路径
     * @param isSdCard  是否本地卡里
     * @return 文件配置的路径信息
     */
    public static String getConfigPath(String loadUrl, String localPath, boolean isSdCard) {
        // There is one config file per task, named by the task key plus ".txt". Both callers here
        // pass isSdCard false, so the config always sits under the root from
        // FileUtils.getRootPath, whatever storage holds the download.
        String fileName = buildTaskKey(loadUrl, localPath) + ".txt";
        String dir = createFolder("gp_config/loadFile", isSdCard) + "/";
        String fileConfigPath = dir + fileName;
        return fileConfigPath;
    }

    /**
     * 创建文件夹的路径
     *
     * @param folder  文件夹的名字eg:abc/cddd
     * @param isSdCard 是否是磁盘卡里
     * @return 生成的文件夹路径
     */
    public static String createFolder(String folder, boolean isSdCard) {
        // Serialised on lock so that concurrent callers do not create the same levels at once.
        // Empty segments are skipped, so "a//b" or a leading "/" still work. Example: root "/r/"
        // with "gp_config/loadFile" gives "/r/gp_config/loadFile" with no trailing slash. The
        // mkdir results are not checked.
        synchronized (lock) {
            try {
                String folderRootFile = getRootFolder(isSdCard);
                if (TextUtils.isEmpty(folderRootFile)) {
                    Log.e("FileUtil", "获取根文件夹是空 （┬_┬）");
                    return "";
                }
                if (TextUtils.isEmpty(folder)) {
                    Log.e("FileUtil", "别闹,文件夹名字都没,建啥文件夹,（‵□′）!!!\ufe0f");
                    return "";
                }

                String[] tmpFolderArray;
                if (folder.contains("/"))
                    tmpFolderArray = folder.split("/");
                else
                    tmpFolderArray = new String[]{folder};

                Logger.log("文件夹" + folder + "层数" + tmpFolderArray.length);
                for (int i = 0; i < tmpFolderArray.length; i++) {
                    String tmpFolder = tmpFolderArray[i];
                    if (!TextUtils.isEmpty(tmpFolder)) {
                        //记录现在的文件夹好弄一些
                        if (folderRootFile.endsWith("/")) {
                            folderRootFile = folderRootFile + tmpFolder;
                        } else {
                            folderRootFile = folderRootFile + "/" + tmpFolder;
                        }
                        File tmpFolderNeed = new File(folderRootFile);
                        //文件是否存在,不存在就创建文件夹
                        if (!tmpFolderNeed.exists()) tmpFolderNeed.mkdir();
                    }
                }

                return folderRootFile;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("FileUtil", "创建文件夹失败 （┬_┬）");
                return "";
            }
        }
    }

    /**
     * 根据本地文件路径,删除内部所有文件
     *
     * @param filePath 本地文件路径
     */
    public static void deleteRecursively(String filePath) {
        // Files are deleted directly. A directory has its children removed depth-first and is then
        // removed by the final delete. A missing path does nothing, and exceptions are only
        // printed.
        try {
            File nfile = new File(filePath);
            if (nfile.exists()) { // 判断文件是否存在
                if (nfile.isFile()) { // 判断是否是文件
                    nfile.delete(); // 删除文件
                } else if (nfile.isDirectory()) { // 否则如果它是一个目录
                    File[] files = nfile.listFiles(); // 声明目录下所有的文件 files[];
                    for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                        deleteRecursively(files[i].getAbsolutePath()); // 把每个文件用这个方法进行迭代
                    }
                }
                nfile.delete(); // 删除文件夹
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载当前的文件配置
     *
     * @param loadUrl   网络文件的路径
     * @param localPath 本地文件的路径
     */
    public static CommonFileLoadModel loadModel(String loadUrl, String localPath) {
        // readTextFile creates an empty config file when none exists. Empty content, an error
        // message or malformed JSON (its exception is caught) all give null, which readTaskStatus
        // turns into -2.
        CommonFileLoadModel retModel = null;
        try {
            Logger.log("本地文件数据1");
            final String configFilePath = FileDownloadUtil.getConfigPath(loadUrl, localPath, false);
            Logger.log("本地文件数据2");
            final ContentMsgModel<String> tmpResult = FileDownloadUtil.readTextFile(configFilePath);
            if (tmpResult != null) {
                Logger.log("本地文件数据" + tmpResult.toString());
                if (TextUtils.isEmpty(tmpResult.getErrorMsg())) {
                    final String tmpData = tmpResult.getContentMsg();
                    if (!TextUtils.isEmpty(tmpData)) {
                        retModel = FileDownloadUtil.gson.fromJson(tmpData, CommonFileLoadModel.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retModel;
    }

    public static String getFolderPath(String localDir, boolean isSdCard, boolean isNeedLast) {
        String tmpFolder;
        if (!TextUtils.isEmpty(localDir)) {
            String tmpLocalDir = createFolder(localDir, isSdCard);
            tmpFolder = tmpLocalDir + "/";
        } else {
            tmpFolder = getRootFolder(isSdCard);
        }

        if (!TextUtils.isEmpty(tmpFolder)) {
            // With isNeedLast false the last character is dropped as the separator, so "/r/a/"
            // becomes "/r/a".
            if (!isNeedLast) {
                Logger.log("当前文件夹获取不需要最后的文件分隔符，原地址=" + tmpFolder);
                //去掉最后的分隔符
                tmpFolder = tmpFolder.substring(0, tmpFolder.length() - 1);
                Logger.log("当前文件夹获取不需要最后的文件分隔符，新地址=" + tmpFolder);
            }
        }

        return tmpFolder;
    }

    /**
     * 对url最后的文件名部分进行编码
     *
     * @param loadUrl 需要编码的地址
     * @return 编码后的地址
     */
    public static String encodeUrl(String loadUrl) {
        Logger.log("编译前下载地址" + loadUrl);
        try {
            // Only the part after the last "/" is encoded, so scheme, host and path stay as they
            // are. A query string is split off first and kept as it is, and a space becomes
            // "%20". Example: ".../a b.apk" becomes ".../a%20b.apk". A URL without "/" makes
            // substring(0, -1) throw; that is caught and the URL is returned unchanged.
            if (!TextUtils.isEmpty(loadUrl)) {
                String query = "";
                String baseUrl = loadUrl;
                int queryIndex = loadUrl.indexOf("?");
                if (queryIndex >= 0) {
                    query = loadUrl.substring(queryIndex);
                    baseUrl = loadUrl.substring(0, queryIndex);
                }
                //先截取出来组后的形式
                String rightUrl = baseUrl.substring(baseUrl.lastIndexOf("/") + 1);
                //要求全部为utf-8
                //用URLEncoding
                rightUrl = URLEncoder.encode(rightUrl, "utf-8").replace("+", "%20");
                //组合拼接新的编码
                loadUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/")) + "/" + rightUrl + query;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.log("编译后下载地址" + loadUrl);

        return loadUrl;
    }

    public static String buildTaskKey(String loadUrl, String localPath) {
        // The only link between a task's memory entry, its listener and its config file. Changing
        // how it is built would leave existing config files unread.
        return Md5Utils.md5((loadUrl + localPath).getBytes());
    }

    /**
     * Guards createFolder only.
     */
    private static Object lock = new Object();

    /**
     * 根据本地文件路径,提取本地路径的所有文件路径
     *
     * @param filePath 本地文件路径
     */
    public static List<String> listFilePaths(String filePath) {
        // Returns null when listFiles gives null, for example for a missing path or a plain file.
        // Otherwise it returns the absolute paths of the direct children only, without recursion.
        List<String> filePaths = null;

        try {
            File directory = new File(filePath);
            File[] files = directory.listFiles();
            if (files == null) {
                Log.e("error", "空目录");
                return null;
            }

            filePaths = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                filePaths.add(files[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePaths;
    }

    /**
     * 文件不存在就创建文件
     *
     * @param filePath 文件的路径
     */
    public static File createFileIfAbsent(String filePath) throws IOException {
        // Returns null only when new File throws, for example on a null path. A failed
        // createNewFile still returns the File, and the next FileInputStream or FileOutputStream
        // then throws into the caller's catch.
        File tmpFile = null;
        try {
            tmpFile = new File(filePath);
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
            return tmpFile;
        } catch (Exception e) {
            e.printStackTrace();
            return tmpFile;
        }
    }

    /**
     * 读本地文本文件
     *
     * @param filePath 文件的路径
     */
    public static ContentMsgModel<String> readTextFile(String filePath) {
        ContentMsgModel<String> tmpResult = new ContentMsgModel<>();
        tmpResult.setContentMsg("");
        tmpResult.setErrorMsg("");

        FileInputStream inStream = null;
        // A missing file is created empty and read as "" with no error message, and loadModel then
        // returns null. The whole file is decoded at once with the platform default charset.
        try {
            //文件是否存在,存在就读取,不存在就创建文件
            if (FileUtil.fileExists(filePath)) {
                inStream = new FileInputStream(filePath);
                byte[] buffer = new byte[1024];
                int length = -1;
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                while ((length = inStream.read(buffer)) > 0) {
                    bs.write(buffer, 0, length);
                }
                // getBytes in writeTextFile and this decode both use the platform default charset,
                // so the JSON round-trips on the same device.
                tmpResult.setContentMsg(new String(bs.toByteArray()));
            } else {
                File tmpDir = createFileIfAbsent(filePath);
                if (tmpDir != null) {
                    inStream = new FileInputStream(filePath);
                    byte[] buffer = new byte[1024];
                    int length = -1;
                    StringBuilder bs = new StringBuilder("");
                    while ((length = inStream.read(buffer)) > 0) {
                        bs.append(new String(buffer, 0, length));
                    }
                    tmpResult.setContentMsg(bs.toString());
                } else {
                    tmpResult.setErrorMsg("读文件异常,创建文件失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tmpResult.setErrorMsg("读文件异常");
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tmpResult;
    }

    /**
     * 写文本文件文件
     *
     * @param filePath 文件的路径
     * @param content  写入的内容
     */
    public static ContentMsgModel<String> writeTextFile(final String content, String filePath) {
        ContentMsgModel<String> tmpResult = new ContentMsgModel<>();
        tmpResult.setContentMsg("");
        tmpResult.setErrorMsg("");

        FileOutputStream fileoutput = null;
        try {
            //写文件,文件是否存在,存在就写入,不存在就创建文件
            if (FileUtil.fileExists(filePath)) {
                // FileOutputStream without append truncates the file, so each save replaces the
                // whole JSON rather than adding to it. Both branches write the same way; the other
                // one only creates the file first.
                fileoutput = new FileOutputStream(filePath);
                fileoutput.write(content.getBytes());//缓存写入
                fileoutput.flush();

            } else {
                File tmpDir = createFileIfAbsent(filePath);
                if (tmpDir != null) {
                    fileoutput = new FileOutputStream(filePath);
                    fileoutput.write(content.getBytes());//缓存写入
                    fileoutput.flush();
                } else {
                    tmpResult.setErrorMsg("写文件异常,创建文件失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tmpResult.setErrorMsg("写文件异常");
        } finally {
            if (fileoutput != null) {
                try {
                    fileoutput.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tmpResult;
    }

    /***
     * 保存下载的基础文件信息
     *
     *
     */
    public static boolean saveModelConfig(String loadUrl, String localPath, CommonFileLoadModel loadModel) {
        try {
            // Returns true only when writeTextFile reports no error message. Errors and exceptions
            // are logged and give false, which registerTask and updateTaskStatus use to decide
            // whether to update memory.
            boolean isOK = true;

            //获取配置文件路径
            String fileMd5 = getConfigPath(loadUrl, localPath, false);
            String data = gson.toJson(loadModel);
            ContentMsgModel<String> tmpResult = writeTextFile(data, fileMd5);
            if (tmpResult != null) {
                isOK = TextUtils.isEmpty(tmpResult.getErrorMsg());
                if (isOK) {
                    return isOK;
                }

                Log.e("FileUtil", "" + tmpResult.getErrorMsg());
            } else {
                Log.e("FileUtil", "保存文件配置文件失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "设置当前文本文档失败");
        }
        return false;
    }

    /**
     * 获取当文件当前的下载进度
     *
     * @param loadUrl   远程下载地址
     * @param localPath 下载的本地保存地址
     * @return 进度(0~100)
     */
    public static int getDownloadProgress(String loadUrl, String localPath) {
        // Reads the sizes from the config file, not from memory, so it also works for a paused
        // task that has left loadModels. Example: 2500 of 10000 gives 25. The cast truncates, so
        // 9999 of 10000 gives 99. A missing size gives 0.
        int downloadProgress = 0;
        CommonFileLoadModel loadModel = loadModel(loadUrl, localPath);
        if (loadModel != null) {
            long fileTotalSize = loadModel.getTotalSize();
            long fileCurSize = loadModel.getCurSize();
            if (fileCurSize > 0 && fileTotalSize > 0) {
                //计算进度、比例值、百分比格式
                float proportion = (float) fileCurSize / (float) fileTotalSize;
                downloadProgress = (int) (proportion * 100);
            }
        }
        return downloadProgress;
    }

    /***
     * 读取本地记录的下载状态
     *
     * @param url      文件远程地址
     * @param pathName 文件下载的路径
     */
    public static int readTaskStatus(String url, String pathName) {
        // Returns -2 when no config exists or it cannot be parsed. Otherwise it returns the stored
        // status even when the download file has been deleted.
        final CommonFileLoadModel loadModel = loadModel(url, pathName);
        int errorCode = -2;
        if (loadModel != null) {
            errorCode = loadModel.getStatus();
        }
        return errorCode;
    }

    /**
     * 获取存放的根目录
     *
     * @return 文件夹的地址
     */
    public static String getRootFolder(boolean isSdCard) {
        // true uses the app cache directory with a trailing separator, and false uses
        // FileUtils.getRootPath for the application instance. Any exception gives "", which
        // createFolder treats as a failure.
        String rootPath = "";
        try {
            if (isSdCard) {
                rootPath = getCacheRootPath();
            } else {
                rootPath = FileUtils.getRootPath(BaseApplication.Companion.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "获取根文件夹失败 （┬_┬）");
        }

        return rootPath;
    }

    public static String getCacheRootPath() {
        // Empty when the cache directory is null or missing; otherwise its path plus
        // File.separator, so callers can append names directly.
        String rootPath = "";
        File cacheDir = BaseApplication.Companion.getInstance().getCacheDir();
        if (cacheDir != null && cacheDir.exists())
            rootPath = cacheDir.getPath();

        if (!TextUtils.isEmpty(rootPath))
            rootPath = rootPath + File.separator;

        return rootPath;
    }

    // ------------------------------------------------------反馈事件区域---------------------------------------------
    public static void notifySuccess(String msg, Bundle data, TrackingCallback listener) {
        // Success goes to onMessage and failures to onEvent. Every helper accepts a null listener,
        // so downloadFile can pass tmpListener without checking it.
        if (listener != null) {
            listener.onMessage(msg, data);
        }
    }

    public static void notifyFinished(String filePath, TrackingCallback listener) {
        // The only success event in this class. Its message is the local file path and it carries
        // no Bundle.
        notifySuccess(filePath, null, listener);
    }

    /**
     * 下载异常
     */
    public static void notifyError(String logMsg, int errorCode, Bundle data, TrackingCallback listener) {
        // Logged even when there is no listener, so failures of tasks started without a callback
        // still show up in the log.
        Log.e("FileUtil", "下载文件时出现错误:" + logMsg + "错误" + errorCode);
        if (listener != null) {
            listener.onEvent(logMsg, errorCode, data);
        }
    }

    public static void notifyErrorCode(String logMsg, int errorCode, TrackingCallback listener) {
        notifyError(logMsg, errorCode, null, listener);
    }

    public static void notifyFailure(String logMsg, TrackingCallback listener) {
        // -1 is the generic failure code. The pause path is the only caller that uses -3 through
        // notifyErrorCode, which lets a listener tell a pause apart from a failure.
        notifyErrorCode(logMsg, -1, listener);
    }
}
