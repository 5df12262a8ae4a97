/*
 * Decodes and saves bitmaps, reads and writes text files, packs and unpacks zips, builds a PDF
 * from images, lists folders and runs a blocking URL download with status tracking, all as static
 * helpers. A download goes from startDownload through buildDownloadPath to downloadFile, which
 * weighs the status persisted in a JSON config file against the in-memory status in modelCache.
 * startDownloadTask then clears the target, registerDownload stores a status-0 model in both
 * places, and downloadToFile streams the body while polling that status on every chunk. Results go
 * to a ServiceCallback through notifyCallback and reportError; downloadToFile reports to the
 * shared static listener rather than to a parameter, so registerDownload must run before it. The
 * static synchronized methods share one class lock, so a running download holds that lock until it
 * ends.
 */
package app.display;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.player.callback.ServiceCallback;
import com.valtarex.baseview.BaseApplication;
import com.google.gson.Gson;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.PageSize;
import com.quanebex.baselibray.baseui.AppConfig;
import com.quanebex.baselibray.models.CommonFileLoadModel;
import com.quanebex.baselibray.models.ContentMsgModel;
import com.quanebex.baselibray.models.FTPMorePicLocalModel;
import com.lormerex.soundexam.util.HashUtil;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * @description 文件 读写
 */

public class FileUtil {

    /**
     * Single shared callback that downloadToFile reports checks, success and failure to.
     * registerDownload sets it only after the config file is saved, and downloadFile's busy branch
     * replaces it, so whichever caller set it last receives the outcome of the running download.
     */
    private static ServiceCallback listener;

    /**
     * Shared instance used for the JSON config files by saveLoadModel and loadLocalModel; getGson
     * recreates it when it is set to null, but those two methods read the field directly.
     */
    public static Gson gson = new Gson();

    /**
     * In-memory download models keyed by md5Key(loadUrl, tofilePath). registerDownload adds an
     * entry, updateDownloadState changes only entries already present, and removeDownloadState
     * drops them after a cancel or failure; a finished download keeps its entry with status 1.
     * getDownloadState reads only this map, so a key missing here reads as -2.
     */
    public static ConcurrentHashMap<String, CommonFileLoadModel> modelCache = new ConcurrentHashMap<>();


    /**
     * Decodes the whole image at full size through the file's descriptor. Returns null for a null
     * or empty path, a missing file, or any failure to open or decode; once the stream is opened
     * it is closed in every case.
     */
    public static Bitmap readBitmap(String path) {
        Bitmap b = null;
        if (path != null && path.length() > 0) {
            File file = new File(path);
            if (file.exists()) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (inputStream != null) {
                    try {
                        b = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, o);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return b;
    }

    /**
     * A first pass with inJustDecodeBounds only fills outWidth and outHeight, then the real decode
     * runs through a file descriptor with the chosen sample size. Returns null for a null or empty
     * path, a missing file or a failed decode. If the bounds pass fails, both sizes read as -1,
     * neither branch below runs and the sample size stays 1.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int maxWidth, int maxHeight) {
        Bitmap b = null;
        if (pathName != null && pathName.length() > 0) {
            File file = new File(pathName);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pathName, options);
                int w = options.outWidth;
                int h = options.outHeight;
                int inSample = 1;
                // Only the longer side is compared to its limit, with integer division. For
                // example, 4000x3000 with maxWidth 1000 gives 4. A square image is compared by
                // its width.
                if (w >= h && w > maxWidth) {
                    inSample = w / maxWidth;
                } else if (h > w && h > maxHeight) {
                    inSample = h / maxHeight;
                }
                // A negative limit gives a ratio below 1, so the sample size is held at 1 or more.
                if (inSample <= 0) {
                    inSample = 1;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSample;
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (inputStream != null) {
                    try {
                        b = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return b;
    }

    /**
     * Uses the same two-pass scheme as decodeSampledBitmap, but for a resource and with
     * calculateInSampleSize choosing the factor. For example, a 4000x3000 resource with a
     * 1000x1000 request is decoded with sample 3.
     */
    public static Bitmap decodeResourceSampled(Resources res, int resId, int reqWidth,
                                               int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(reqWidth, reqHeight, options);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Returns 1 when both sides already fit. Otherwise, for 1500x900 and a 1000x1000 request, the
     * width ratio 1.5 rounds to 2 and the height ratio 0.9 rounds to 1, so 1 is returned and the
     * image is not reduced. It reads only outWidth and outHeight, so options must come from a
     * bounds-only decode.
     */
    public static int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        final int w = options.outWidth;
        if (w <= reqWidth && options.outHeight <= reqHeight) {
            return 1;
        }
        // Smaller of the rounded width and height ratios
        return Math.min(Math.round((float) w / reqWidth), Math.round((float) options.outHeight / reqHeight));
    }


    /**
     * Recreates the shared instance if the public field was set to null.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }


    //下载文件  loadUrl线上地址 fileName文件名 dirPath文件夹路径 isCache是否是缓存地址  overWrite是否覆盖
    public static String startDownload(String loadUrl, String fileName, String dirPath, boolean
            isCache, boolean overWrite, ServiceCallback callback) {

        // The download runs on the calling thread, so this returns only after downloadFile has
        // finished or failed. The returned path is the target built by buildDownloadPath even when
        // the download failed. It is "" only for an empty URL or file name, an early exception, or
        // when no folder could be made.
        String tofilePath = "";
        try {
            if (TextUtils.isEmpty(loadUrl)) {
                reportFailure("下载地址为空 （┬_┬）", callback);
                return "";
            }
            if (TextUtils.isEmpty(fileName)) {
                reportFailure("下载文件名为空 （┬_┬）", callback);
                return "";
            }
            // An empty result here is reported once by buildDownloadPath and again by
            // downloadFile's empty-path check.
            tofilePath = buildDownloadPath(fileName, dirPath, isCache, callback);


            Logger.log("预备进入下载流程" + loadUrl);
            downloadFile(loadUrl, tofilePath, overWrite, callback);
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure("下载文件 出现异常 （┬_┬）", callback);
        }
        return tofilePath;
    }


    /**
     * With a folder, createDirectories builds it under the root, and "/" is added because that
     * method returns no trailing slash. Without a folder, the root from getRootDirPath is used as
     * it comes and fileName is appended directly. For isCache true and folder "gift/a", the result
     * is the cache folder plus "gift/a/" plus fileName. Missing folders are created as a side
     * effect.
     */
    public static String buildDownloadPath(String fileName, String localPathDir, boolean isCache,
                                           ServiceCallback callback) {
        String rootDir = "";
        if (!TextUtils.isEmpty(localPathDir)) {
            rootDir = createDirectories(localPathDir, isCache);
            if (!TextUtils.isEmpty(rootDir)) {
                rootDir += "/";
            }
        } else {
            rootDir = getRootDirPath(isCache);
        }
        if (TextUtils.isEmpty(rootDir)) {
            reportFailure("创建文件夹失败 （┬_┬）", callback);
            return "";
        }

        return rootDir + fileName;
    }


    /**
     * Chooses between reusing, reporting and restarting a download; the numbers 111 to 444 passed
     * to startDownloadTask appear only in its log. An existing file without overWrite is checked
     * first against the persisted status. A 1 means a finished download and goes straight to
     * notifyCallback. A 0 means one was started, and only if modelCache also holds 0 for an
     * existing file is it treated as running, with just the callback swapped in. Any other
     * persisted status, a stale in-memory one, overWrite or a missing file restarts from zero.
     */
    public static synchronized void downloadFile(String loadUrl, String tofilePath, boolean
            overWrite, ServiceCallback callback) {
        // The whole transfer runs inside this method's class lock, because downloadToFile is
        // called from here. Other threads calling any static synchronized method of this class
        // wait until the transfer ends.
        try {
            Logger.log("正式进入下载流程" + loadUrl);
            if (TextUtils.isEmpty(loadUrl)) {
                reportFailure("下载地址为空", callback);
                return;
            }
            if (TextUtils.isEmpty(tofilePath)) {
                reportFailure("没本地文件地址,闹哪样,（‵□′）!!!", callback);
                return;
            }
            File tofile = new File(tofilePath);

            if (tofile.exists() && overWrite == false) {
                int state = getDownloadStatus(loadUrl, tofilePath);
                if (state == 0) {
                    int cacheState = getDownloadState(loadUrl, tofilePath);
                    if (cacheState == 0) {
                        Logger.log("下载已经被占用了");
                        // No transfer starts here; the running download will report to this
                        // callback through the shared listener, and the callback set before gets
                        // nothing further.
                        listener = callback;
                    } else {
                        startDownloadTask(111, tofile, loadUrl, tofilePath, callback);
                    }
                } else if (state == 1) {
                    Logger.log("已下载过了");
                    notifyCallback(tofilePath, callback);
                } else {
                    startDownloadTask(222, tofile, loadUrl, tofilePath, callback);
                }
            } else if (tofile.exists() && overWrite) {
                startDownloadTask(333, tofile, loadUrl, tofilePath, callback);
            } else {
                startDownloadTask(444, tofile, loadUrl, tofilePath, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure("下载文件 出现异常 （┬_┬）", callback);
        }
    }


    /**
     * Deletes any old file, creates an empty one, registers the download, then transfers. The
     * order matters: downloadToFile refuses a file that does not exist and reads its status and
     * callback from what registerDownload stored. The from value only labels the log line.
     */
    private static void startDownloadTask(int from, File tofile, String loadUrl, String
            tofilePath, ServiceCallback callback) {
        try {
            Logger.log("下载开始了" + from + "loadUrl" + loadUrl + "文件地址是" + tofilePath);
            // If the rename fails, the old file stays in place; downloadToFile then opens it for
            // writing, which truncates it.
            deleteFileSafely(tofile);
            if (!tofile.exists()) {
                tofile.createNewFile();
            }
            registerDownload(loadUrl, tofilePath, callback);
            downloadToFile(loadUrl, tofile);
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure("开始下载出现异常" + loadUrl + "地址" + tofilePath, callback);
        }
    }


    /**
     * Streams the URL body into tofile, reporting to the shared listener rather than to a
     * parameter. Before the loop, the model is set to status 0 with the content length, which is
     * stored only when above zero. After the loop, status 0 means the read ended normally: the
     * model becomes 1 with the byte count and success is notified. A -1 means cancelled and
     * anything else means failure; both remove the model and delete the file.
     */
    public static synchronized void downloadToFile(String mLoadUrl, final File tofile) {
        if (tofile == null) {
            reportFailure("文件未初始化", listener);
            return;
        }
        if (!tofile.exists()) {
            reportFailure("文件未提前创建", listener);
            return;
        }
        InputStream is = null;
        FileOutputStream fs = null;
        String tofilePath = tofile.getAbsolutePath();
        try {

            // Only the last path segment is percent-encoded before the URL is built. mLoadUrl
            // stays the key for every state call, so it matches what registerDownload stored.
            String urlshitstr = encodeDownloadUrl(mLoadUrl);

            URL loaderUrl = new URL(urlshitstr);
            URLConnection connect = loaderUrl.openConnection();
            connect.connect();
            // This is -1 when the server sends no length; updateDownloadState then leaves the
            // stored total unchanged.
            long total = connect.getContentLength();

            is = connect.getInputStream();

            if (is == null) {
                // A null stream counts as a failure: the model is removed with status -2 and the
                // empty file is deleted.
                removeDownloadState(mLoadUrl, tofilePath, -2, true);
                reportFailure("网络异常", listener);
                return;
            }
            Logger.log("下载中文地址" + tofile + "下载地址" + mLoadUrl + "实际下载地址" + urlshitstr);
            fs = new FileOutputStream(tofile);

            // The buffer holds one megabyte per read. The status check and onCheck run once per
            // chunk actually returned, which may be smaller.
            byte buffer[] = new byte[1024 * 1024];
            int readCount = 0; // 当前读取的总字节数
            int len = 0;
            int progress = -2;
            updateDownloadState(mLoadUrl, tofilePath, 0, total, 0);

            while ((len = is.read(buffer)) > 0) {

                // Polled before each chunk is written. A cancel from elsewhere (status -1), or the
                // entry leaving modelCache or the file being deleted (both read as -2), stops the
                // copy with that chunk unwritten.
                progress = getDownloadState(mLoadUrl, tofilePath);
                if (progress == 0) {
                    fs.write(buffer, 0, len);
                    readCount += len;
                    // onCheck gets the expected total, which may be -1, and the bytes written so
                    // far; returning true cancels. The status is then read back, so the -1 just
                    // stored drives the cancel branch below.
                    if (listener != null && listener.onCheck(total, readCount)) {
                        cancelDownloadListener(mLoadUrl, tofilePath);
                        progress = getDownloadState(mLoadUrl, tofilePath);
                        break;
                    }
                } else {
                    break;
                }
            }
            // When the stream ends normally, progress is still 0. The entry stays in modelCache
            // with status 1, and the persisted 1 makes a later downloadFile report the file as
            // already downloaded.
            if (progress == 0) {
                updateDownloadState(mLoadUrl, tofilePath, 1, total, readCount);
                notifyCallback(tofilePath, listener);
            } else {
                if (progress == -1) {
                    removeDownloadState(mLoadUrl, tofilePath, -1, true);
                    reportFailure("已取消", listener);
                } else {
                    removeDownloadState(mLoadUrl, tofilePath, -2, true);
                    reportFailure("读取到非正常获取数据的状态", listener);
                }
            }
        } catch (Exception e) {
            // Any failure, including a malformed URL or a broken connection, removes the model and
            // deletes the partial file.
            e.printStackTrace();
            removeDownloadState(mLoadUrl, tofilePath, -2, true);
            reportFailure("下载异常", listener);
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Writes one file as the entry baseDir + name, or walks a directory recursively, extending
     * baseDir by each subfolder name plus the separator. No entry is written for a directory
     * itself, so an empty folder leaves nothing in the archive. Zipping folder "res" with baseDir
     * "res/" stores res/a/b.png as "res/a/b.png". putNextEntry closes the previous entry, so
     * entries are not closed here. A read failure is rethrown after the input stream is closed.
     */
    private static void addToZip(ZipOutputStream zip, File tozipfile, String baseDir) throws
            Exception {
        if (tozipfile.isDirectory()) {
            Logger.log("the file is dir name -->>" + tozipfile.getName() + " the baseDir-->>>" +
                    baseDir);
            File[] tofiles = tozipfile.listFiles();
            for (File file : tofiles) {
                if (file != null) {
                    if (file.isDirectory()) {
                        String subDir = baseDir + file.getName() + File.separator;
                        Logger.log("basDir111-->>" + subDir);
                        addToZip(zip, file, subDir);
                    } else {
                        Logger.log("basDir222-->>" + baseDir);
                        addToZip(zip, file, baseDir);
                    }
                }
            }
        } else {
            InputStream is = null;
            Logger.log("the file name is -->>" + tozipfile.getName() + " the base dir -->>" +
                    baseDir);

            try {
                is = new BufferedInputStream(new FileInputStream(tozipfile));

                zip.putNextEntry(new ZipEntry(baseDir + tozipfile.getName()));
                int count = 0;
                byte data[] = new byte[2048];
                while ((count = is.read(data)) != -1) {
                    zip.write(data, 0, count);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }
    }


    /**
     * Unpacks only when the target folder does not exist yet; an existing folder counts as success
     * with nothing written. Entries are renamed by extension, and a leading folder with the
     * target's own name is flattened, since istrue and isgift are both passed as true. A failed
     * unpack deletes the partly filled folder and returns false; a missing zip returns false with
     * nothing created.
     */
    public static synchronized boolean unzipGiftPackage(String zipfilename, String dir) {
        boolean unpackZip = true;
        try {
            File tounzipfile = new File(dir);
            if (!tounzipfile.exists()) {
                File zip = new File(zipfilename);
                if (zip.exists()) {
                    unpackZip = unzipFileEntries(zip, tounzipfile, true, true);
                    if (!unpackZip) {
                        deleteRecursively(dir);
                    }
                } else {
                    unpackZip = false;
                    Logger.e("msgg", "礼物包不存在" + dir + "zip" + zipfilename);
                }
            } else {
                Logger.e("msgg", "礼物文件夹存在" + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
            unpackZip = false;
        }
        return unpackZip;
    }


    /**
     * Uses the same guard and cleanup as unzipGiftPackage, but extension renaming follows istrue
     * and no folder flattening is done.
     */
    public static synchronized boolean unzipGiftPackageFlagged(String zipfilename, String dir,
                                                               boolean istrue) {
        boolean unpackZip = true;
        try {
            File tounzipfile = new File(dir);
            if (!tounzipfile.exists()) {
                File zip = new File(zipfilename);
                if (zip.exists()) {
                    unpackZip = unzipFile(zip, tounzipfile, istrue);
                    if (!unpackZip) {
                        deleteRecursively(dir);
                    }
                } else {
                    unpackZip = false;
                    Logger.e("msgg", "礼物包不存在" + dir + "zip" + zipfilename);
                }
            } else {
                Logger.e("msgg", "礼物文件夹存在" + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
            unpackZip = false;
        }
        return unpackZip;
    }

    /**
     * Opens the archive and hands it to unzipStreamToDir without folder flattening; that method
     * closes the stream. An IOException from opening the file reaches the caller.
     */
    public static boolean unzipFile(File tounzipzipfile, final File dir, boolean istrue) throws
            IOException {
        return unzipStreamToDir(new FileInputStream(tounzipzipfile), dir, istrue, false);
    }


    /**
     * The file is renamed to its own path followed by the current milliseconds, and the renamed
     * copy is deleted, so the original path is already free before the delete. A missing file is
     * left alone, and the results of the rename and the delete are both ignored.
     */
    private static synchronized void deleteFileSafely(File tofile) {
        if (tofile.exists()) {
            File dst = new File(tofile.getAbsolutePath() + System.currentTimeMillis());
            tofile.renameTo(dst);
            dst.delete();
        }
    }

    /**
     * Success goes to onNotify with the file path and optional extras; a null callback drops it.
     */
    public static void notifyCallback(String filePath, Bundle data, ServiceCallback callback) {
        if (callback != null) {
            callback.onNotify(filePath, data);
        }
    }

    public static void notifyCallback(String filePath, ServiceCallback callback) {
        notifyCallback(filePath, null, callback);
    }

    /**
     * Errors are always logged, then passed to onCommand with the message, code and extras when a
     * callback is set.
     */
    public static void reportError(String msg, int code, Bundle data, ServiceCallback callback) {
        Log.e("FileUtil", "下载文件时出现错误:" + msg + "错误" + code);
        if (callback != null) {
            callback.onCommand(msg, code, data);
        }
    }

    public static void reportError(String msg, int code, ServiceCallback callback) {
        reportError(msg, code, null, callback);
    }

    /**
     * Every failure this class reports goes through here with code -1.
     */
    public static void reportFailure(String msg, ServiceCallback callback) {
        reportError(msg, -1, callback);
    }

    /**
     * Stores a new model with status 0 and the start time in the config file first. Only when that
     * save succeeds are the shared listener and the modelCache entry set. On a failed save nothing
     * is cached, so downloadToFile reads -2 at its first check, deletes the file and reports to
     * whichever listener was set before.
     */
    public static synchronized void registerDownload(String loadUrl, String tofilePath, ServiceCallback
            callback) {
        String key = md5Key(loadUrl, tofilePath);
        try {
            CommonFileLoadModel model = new CommonFileLoadModel();
            model.setLoadUrl(loadUrl);
            model.setLoadLocalPath(tofilePath);
            model.setLoadStartTime(System.currentTimeMillis());
            model.setStatus(0);
            boolean registerFlag = saveLoadModel(loadUrl, tofilePath, model);
            if (registerFlag) {
                listener = callback;
                modelCache.put(key, model);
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
     * Changes only a model already in modelCache, so it returns false for unregistered downloads.
     * The total is kept when the new one is not above zero, and the byte count is kept when the
     * new one is negative; callers pass -1 to leave either alone. The status is set on the cached
     * object before the save, so readers of modelCache see it even when the save fails and false
     * comes back.
     */
    public static boolean updateDownloadState(String loadUrl, String tofilePath, int state, long
            total, long progress) {
        String key = md5Key(loadUrl, tofilePath);

        try {
            if (modelCache != null && modelCache.containsKey(key)) {
                CommonFileLoadModel model;
                model = modelCache.get(key);
                if (model != null) {
                    model.setStatus(state);
                    if (total > 0) {
                        model.setTotalSize(total);
                    }
                    if (progress >= 0) {
                        model.setCurSize(progress);
                    }
                    boolean updateFlag = saveLoadModel(loadUrl, tofilePath, model);
                    if (updateFlag) {
                        modelCache.put(key, model);
                        return true;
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
        return false;
    }

    /**
     * Writes the final status to the config file, drops the modelCache entry and, if asked,
     * deletes the target file or folder. The config file itself stays, so a later downloadFile
     * finds -1 or -2 there and restarts the download.
     */
    public static void removeDownloadState(String loadUrl, String tofilePath, int state,
                                           boolean isDeleteFile) {
        String key = md5Key(loadUrl, tofilePath);

        try {
            updateDownloadState(loadUrl, tofilePath, state, -1, -1);
            if (modelCache != null && modelCache.containsKey(key)) {

                modelCache.remove(key);
                Logger.log("处理下载完" + loadUrl + "地址" + tofilePath + "文件的下载" + modelCache
                        .toString());
            } else {
                Logger.log("处理下载完" + loadUrl + "地址" + tofilePath + "文件的下载 内存中map被置空" +
                        "了");
            }
            if (isDeleteFile) {
                deleteRecursively(tofilePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + key + "下载监听失败 （┬_┬）");
        }
    }


    /**
     * Marks the model cancelled with status -1 and keeps its sizes; the entry stays in modelCache
     * until removeDownloadState runs.
     */
    private static void cancelDownloadListener(String loadUrl, String tofilePath) {

        String key = md5Key(loadUrl, tofilePath);
        try {
            updateDownloadState(loadUrl, tofilePath, -1, -1, -1);
            Logger.log("已取消" + loadUrl + "地址" + tofilePath + "文件的下载");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + key + "下载监听失败 （┬_┬）");
        }
    }


    /**
     * Reads the in-memory status only: the stored status when modelCache holds the key and the
     * target path exists, otherwise -2. Deleting the file during a download therefore makes the
     * loop in downloadToFile stop.
     */
    public static int getDownloadState(String loadUrl, String tofilePath) {
        int progress = -2;
        String key = md5Key(loadUrl, tofilePath);

        try {

            if (modelCache != null && modelCache.containsKey(key)) {
                CommonFileLoadModel model = modelCache.get(key);

                if (model != null && fileExists(tofilePath)) {
                    return model.getStatus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + key + "下载监听失败 （┬_┬）");
        }
        return progress;
    }


    //获取指定文件状态
    public static int getDownloadStatus(String loadUrl, String tofilePath) {

        // Reads the persisted status from the config file, so it survives a restart of the
        // process. It is -2 when there is no file, an empty one, or JSON that fails to parse; the
        // read creates an empty config file when none exists.
        int file_status = -2;
        CommonFileLoadModel model = loadLocalModel(loadUrl, tofilePath);
        if (model != null) {
            file_status = model.getStatus();
        }
        return file_status;
    }

    /**
     * Prefers the external cache folder when storage is mounted and that folder is available,
     * otherwise the internal cache folder if it exists. name is appended after a separator, and
     * nothing is created.
     */
    public static String buildCacheFilePath(Context context, String name) {
        String filePath = null;
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(android.os.Environment
                .getExternalStorageState())) {
            File sdcacheFile = context.getExternalCacheDir();
            if (sdcacheFile != null) {
                cachePath = sdcacheFile.getPath();
                filePath = cachePath;
            }
        }
        if (null == filePath) {
            File cacheFile = context.getCacheDir();
            if (cacheFile != null && cacheFile.exists()) {
                cachePath = cacheFile.getPath();
                filePath = cachePath;
            }
        }
        filePath += File.separator + name;
        return filePath;
    }

    /**
     * Uses AppConfig.appContext, so that must be set before the first call. The path ends with a
     * separator, or is "" when the cache folder is missing.
     */
    public static String getCacheDirPath() {
        File cacheFile = AppConfig.appContext.getCacheDir();
        String path = "";
        if (cacheFile != null && cacheFile.exists()) {
            path = cacheFile.getPath();
        }
        if (!TextUtils.isEmpty(path)) {
            path += File.separator;
        }
        return path;
    }


    /**
     * Called by downloadToFile for every transfer, while the unencoded string stays the key for
     * the download state. Any exception leaves loadUrl exactly as it was passed in.
     */
    public static String encodeDownloadUrl(String loadUrl) {

        Logger.log("编译前下载地址" + loadUrl);
        try {
            if (!TextUtils.isEmpty(loadUrl)) {
                // Only the part after the last "/" is URL-encoded, a query string is kept as it is.
                // For example ".../dir/a b.png" becomes ".../dir/a%20b.png". With no "/"
                // at all, substring(0, -1) throws and the URL is returned unchanged.
                int queryIndex = loadUrl.indexOf("?");
                String query = queryIndex >= 0 ? loadUrl.substring(queryIndex) : "";
                String baseUrl = queryIndex >= 0 ? loadUrl.substring(0, queryIndex) : loadUrl;
                String manname = baseUrl.substring(baseUrl.lastIndexOf("/") + 1);
                String str = baseUrl.substring(0, baseUrl.lastIndexOf("/"));
                loadUrl = str + "/" + URLEncoder.encode(manname, "utf-8").replace("+", "%20") + query;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.log("编译后下载地址" + loadUrl);
        return loadUrl;
    }


    /**
     * Lines are joined with no separator, since readLine strips line ends: a file holding "a", a
     * newline and "b" reads as "ab". The text is decoded as UTF-8. A read error returns whatever
     * was read so far, and a missing file returns "".
     */
    public static String readTextFile(String path) {
        StringBuilder sBuilder = new StringBuilder();
        BufferedReader fReader = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            fReader = new BufferedReader(new InputStreamReader(fileInputStream, "utf-8"));
            String line;
            while ((line = fReader.readLine()) != null) {
                sBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fReader != null) {
                try {
                    fReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sBuilder.toString();
    }

    /**
     * Replaces the whole file content with writeStr, encoded in the platform default charset, and
     * creates the file first when it is missing. Success is an empty error message in the result,
     * which is what saveLoadModel checks; the content message is always "". A missing parent
     * folder makes the open fail and sets an error message.
     */
    public static synchronized ContentMsgModel<String> writeTextFile(String writeStr, String
            fileFullPath) {
        ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
        contentMsgModel.setContentMsg("");
        contentMsgModel.setErrorMsg("");
        FileOutputStream outputStream = null;
        try {
            if (fileExists(fileFullPath)) {
                outputStream = new FileOutputStream(fileFullPath);
                outputStream.write(writeStr.getBytes());

                outputStream.flush();
            } else {
                File tempFile = null;
                if ((tempFile = createFileIfAbsent(fileFullPath)) != null) {

                    outputStream = new FileOutputStream(fileFullPath);
                    outputStream.write(writeStr.getBytes());
                    outputStream.flush();
                } else {
                    contentMsgModel.setErrorMsg("写文件异常,创建文件失败");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            contentMsgModel.setErrorMsg("写文件异常");
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return contentMsgModel;
    }


    /**
     * Returns the whole file decoded with the platform default charset. A missing file is created
     * empty and read as "" with no error, so a missing file and an empty one give the same result.
     * A non-empty error message marks a failure.
     */
    public static synchronized ContentMsgModel<String> readContentFile(String fileFullPath) {

        ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
        contentMsgModel.setContentMsg("");
        contentMsgModel.setErrorMsg("");
        FileInputStream fi = null;
        try {
            if (fileExists(fileFullPath)) {
                fi = new FileInputStream(fileFullPath);
                byte[] buf = new byte[1024];
                int len = 0;
                String contentStr = "";
                StringBuilder sb = new StringBuilder("");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                while ((len = fi.read(buf)) > 0) {
                    // The chunks are collected and decoded together with the platform default charset.
                    bytes.write(buf, 0, len);
                }
                sb.append(new String(bytes.toByteArray()));
                contentStr = sb.toString();
                contentMsgModel.setContentMsg(contentStr);
            } else {
                File tempFile = null;
                if ((tempFile = createFileIfAbsent(fileFullPath)) != null) {
                    fi = new FileInputStream(fileFullPath);
                    byte[] buf = new byte[1024];
                    int len = 0;
                    String contentStr = "";
                    StringBuilder sb = new StringBuilder("");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    while ((len = fi.read(buf)) > 0) {
                        bytes.write(buf, 0, len);
                    }
                    sb.append(new String(bytes.toByteArray()));
                    contentStr = sb.toString();
                    contentMsgModel.setContentMsg(contentStr);
                } else {
                    contentMsgModel.setErrorMsg("读文件异常,创建文件失败");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            contentMsgModel.setErrorMsg("读文件异常");
        } finally {
            try {
                if (fi != null)
                    fi.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentMsgModel;
    }


    /**
     * Opens the archive file and passes both flags on to unzipStreamToDir, which closes the
     * stream.
     */
    public static boolean unzipFileEntries(File tounzipzipfile, final File dir, boolean istrue,
                                           boolean isgift) throws IOException {
        return unzipStreamToDir(new FileInputStream(tounzipzipfile), dir, istrue, isgift);
    }


    /**
     * Extracts every entry of the stream into dir and closes the stream when done. With istrue,
     * names ending in .png or .jpg get .pn, .mp3 gets .m and .wav gets .va, matched
     * case-sensitively; listImageFiles accepts .pn. Entries that resolve outside dir are skipped.
     * Any exception returns false and leaves entries already written in place.
     */
    public static boolean unzipStreamToDir(InputStream content, final File dir, boolean istrue,
                                           boolean isgift) throws IOException {
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(content);
            ZipEntry ze = null;

            byte[] buffer = new byte[8192];
            int len;
            while ((ze = zis.getNextEntry()) != null) {
                String entryName = ze.getName();
                // String.replace changes every occurrence, so "a.png.png" becomes "a.pn.pn".
                if (istrue) {
                    if (!TextUtils.isEmpty(entryName) && entryName.endsWith(".png")) {
                        entryName = entryName.replace(".png", ".pn");
                    } else if (!TextUtils.isEmpty(entryName) && entryName.endsWith(".jpg")) {
                        entryName = entryName.replace(".jpg", ".pn");
                    } else if (!TextUtils.isEmpty(entryName) && entryName.endsWith(".mp3")) {
                        entryName = entryName.replace(".mp3", ".m");
                    } else if (!TextUtils.isEmpty(entryName) && entryName.endsWith(".wav")) {
                        entryName = entryName.replace(".wav", ".va");
                    }
                }
                // Only the target folder's last name is used, e.g. "gift42/" for dir ".../gift42",
                // and it is compared with zip entry names, which use "/".
                String fileName = dir.getName();

                if (!fileName.endsWith(File.separator)) {
                    fileName += File.separator;
                }

                boolean iscreate = true;

                Logger.logWithTag("解压文件", "targetDir" + fileName + "zipname" + entryName + "isCur" + isgift);
                // Flattens a folder inside the package that is named like the target. The entry
                // "gift42/" itself is skipped, and when isPrefixOf holds, "gift42/a.pn" loses its
                // first fileName.length() characters and lands at dir/a.pn rather than
                // dir/gift42/a.pn.
                if (isgift) {
                    if (ze.isDirectory()) {
                        if (CommonUtils.equalsSafe(fileName, entryName)) {
                            iscreate = false;
                            Logger.logWithTag("解压文件", "targetDir" + fileName + "zipname" + entryName +
                                    "存在相同文件夹 规避");
                        }
                    } else {
                        if (CommonUtils.isPrefixOf(fileName, entryName)) {
                            entryName = entryName.substring(fileName.length());
                            Logger.logWithTag("解压文件", "targetDir" + fileName + "zipname" + entryName +
                                    "文件夹修改");
                        }
                    }
                }

                if (iscreate) {
                    File file = new File(dir, entryName);
                    // Canonical paths are compared, so entry names with ".." or symbolic links
                    // that lead out of dir are logged and skipped rather than written.
                    if (!isInsideDir(dir, file)) {
                        Logger.logWithTag("解压文件", "targetDir" + fileName + "zipname" + entryName +
                                "超出目标文件夹 跳过");
                    } else if (!ze.isDirectory()) {
                        File parent = file.getParentFile();
                        // An archive may list a file before its folder entry or without one, so
                        // the parent folder is created here.
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        FileOutputStream fout = new FileOutputStream(file);
                        try {
                            // zis.read returns -1 at the end of the current entry, not of the
                            // archive, so this copies exactly one entry.
                            while ((len = zis.read(buffer)) != -1) {
                                fout.write(buffer, 0, len);
                            }
                        } finally {
                            fout.close();
                        }
                    } else {
                        file.mkdirs();
                    }
                }
                zis.closeEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            if (zis != null) {
                zis.close();
            }
        }

        return true;
    }




    /**
     * Both paths are made canonical, and the target must then equal dir or start with dir plus a
     * separator. For dir "/a/b", "/a/b/x" passes, while "/a/bc/x" and "/a/c" (from "../c") fail.
     * The added separator stops a sibling with a longer name from matching.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * A null path throws NullPointerException from the File constructor.
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Writes a PNG, where the quality argument has no effect. True is returned once the stream is
     * flushed and closed, whatever compress returned, since that result is only logged. False
     * comes only after an IOException, such as from a missing folder.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(path));
            boolean logFlag = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Logger.logWithTag("msgmsg", "saveBitmapstate" + logFlag);
            out.flush();
            out.close();
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Replaces the part before the last dot with HashUtil.hash of its bytes and keeps the
     * extension: "photo.v2.png" hashes "photo.v2" and keeps ".png". A name without a dot is
     * returned unchanged, and a null or empty name, or a hash failure, gives "".
     */
    public static String hashFileName(String fileName) {
        try {
            if (!TextUtils.isEmpty(fileName)) {
                if (fileName.contains(".")) {
                    int cur = fileName.lastIndexOf(".");
                    String shortname = fileName.substring(0, cur);
                    String his = fileName.substring(cur);
                    Logger.logWithTag("TAG", "获取的名称:" + shortname + "标记:" + his + "原来的地址:" + fileName);
                    fileName = HashUtil.hash(shortname.getBytes()) + his;
                }
                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    // 创建文件
    public static File createFileIfAbsent(String filePath) throws IOException {
        // The File is returned even if creating it failed, so a non-null result does not prove the
        // file exists. Only an exception from the File constructor, as with a null path, leaves
        // null.
        File f = null;
        try {
            f = new File(filePath);
            if (!f.exists()) {
                f.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }


    //递归创建文件夹
    public static synchronized String createDirectories(String folderName, boolean isCache) {
        // Builds folderName level by level under the root from getRootDirPath, with one mkdir per
        // level so each parent exists first. Empty parts are skipped, so "a//b/" makes a and then
        // a/b. The result has no trailing slash: root "/r/" and "gp_config/loadFile" give
        // "/r/gp_config/loadFile". mkdir results are not checked, so the path is returned even if
        // a level could not be made. The result is "" for an empty folder name, an empty root or
        // an exception.
        String absolutePath = "";
        try {
            String rootPath = getRootDirPath(isCache);
            absolutePath = rootPath;
            if (!TextUtils.isEmpty(absolutePath)) {
                if (!TextUtils.isEmpty(folderName)) {
                    String[] folders;
                    if (folderName.contains("/")) {
                        folders = folderName.split("/");
                    } else {
                        folders = new String[1];
                        folders[0] = folderName;
                    }
                    Logger.log("文件夹" + folderName + "层数" + folders.length);
                    for (int i = 0; i < folders.length; i++) {
                        String mfolder = folders[i];
                        if (!TextUtils.isEmpty(mfolder)) {
                            if (absolutePath.endsWith("/")) {
                                absolutePath += mfolder;
                            } else {
                                absolutePath += ("/" + mfolder);
                            }
                            File file = new File(absolutePath);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                        }
                    }
                    return absolutePath;
                } else {
                    Log.e("FileUtil", "别闹,文件夹名字都没,建啥文件夹,（‵□′）!!!\ufe0f");
                }
            } else {
                Log.e("FileUtil", "获取根文件夹是空 （┬_┬）");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "创建文件夹失败 （┬_┬）");
        }
        return "";
    }


    //构建指定文件夹地址
    public static String getStoragePath(String fileName, String moudleName) {
        // Only builds a string and creates nothing. moudleName gets a separator after it and is
        // appended directly to the app folder path, followed by fileName.
        String base = FileUtils.getAppDirPath(BaseApplication.Companion.getAppContext());
        if (!TextUtils.isEmpty(moudleName)) {
            base += (moudleName + File.separator);
        }
        base += fileName;
        return base;
    }


    /**
     * Packs the top-level, non-hidden files of dirsrc whose lowercased names end with typeStr (all
     * of them when typeStr is empty), plus Tempmsg when that path exists, into a new zip.
     * listFilesBySuffix returns no folders, so only Tempmsg can be a folder, stored under its own
     * name plus a separator. Plain files are stored by name alone, e.g. "1.png". The old zip is
     * deleted first, and false comes back when nothing matched, in which case no zip is written,
     * or on any error.
     */
    public static synchronized boolean zipFiles(String dirsrc, String typeStr, String zipfilename,
                                                String Tempmsg) {
        boolean iszip = false;
        if (TextUtils.isEmpty(dirsrc)) {
            Logger.d("inputDirPath null");
        } else if (TextUtils.isEmpty(zipfilename)) {
            Logger.d("outPath null");
        } else {
            ZipOutputStream zip = null;
            try {
                deleteRecursively(zipfilename);
                List<String> resourcefiles = listFilesBySuffix(dirsrc, typeStr, true);
                String temppsdpath = Tempmsg;
                if (resourcefiles != null && resourcefiles.size() > 0) {
                    if (!TextUtils.isEmpty(temppsdpath) && fileExists(temppsdpath)) {
                        resourcefiles.add(temppsdpath);
                    }
                    zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream
                            (zipfilename)));
                    Logger.log("要压缩的文件" + resourcefiles.toString());
                    for (int i = 0; i < resourcefiles.size(); i++) {
                        File tozipfile = new File(resourcefiles.get(i));
                        if (tozipfile.exists()) {
                            if (tozipfile.isDirectory()) {
                                addToZip(zip, tozipfile, tozipfile.getName() + File.separator);
                            } else {
                                addToZip(zip, tozipfile, "");
                            }
                        }
                    }
                    zip.flush();
                    iszip = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                iszip = false;
            } finally {
                try {
                    if (zip != null) {
                        zip.closeEntry();
                        zip.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return iszip;
    }


    /**
     * Opens the named asset and decodes it at full size. Returns null when the asset cannot be
     * opened or decoding fails.
     */
    public static Bitmap loadAssetBitmap(String name, Context context) {

        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream inputStream = assetManager.open(name);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds an A4 PDF with no margins from the images in list order, each scaled so that an image
     * pw pixels wide spans the page width. Entries flagged isNeedBg are first composed on a pw x
     * ph bitmap, with bgUrl drawn first and then the entry's own image, both stretched to fill it.
     * The result is saved as wb_cache/temp.png under the app folder. Returns false below KITKAT,
     * for an empty list, an empty outPath, a non-positive pw or ph, a failed composition or any
     * error.
     */
    public static synchronized boolean createPdfFromImages(List<FTPMorePicLocalModel> imageSrcPaths, String cachePath, int pw, int ph, String outPath, String bgUrl) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (imageSrcPaths == null || imageSrcPaths.size() == 0) {
                    Logger.d("inputDirPath null");
                    return false;
                }
                FileOutputStream fout = null;
                com.itextpdf.text.Document document = null;

                if (TextUtils.isEmpty(outPath)) {
                    Logger.d("outPath null");
                    return false;
                }
                if (pw <= 0 || ph <= 0) {
                    Logger.d("pw==0");
                    return false;
                }


                try {
                    deleteRecursively(outPath);
                    int picSize = imageSrcPaths.size();
                    if (picSize > 0) {
                        document = new com.itextpdf.text.Document(PageSize.A4, 0, 0, 0, 0);
                        fout = new FileOutputStream(outPath);
                        PdfWriter.getInstance(document, fout);
                        document.open();
                        document.setPageCount(picSize);
                        document.setMargins(0, 0, 0, 0);
                        com.itextpdf.text.Rectangle mSizerect = document.getPageSize();

                        int cw = pw;
                        float scale = 0.0f;
                        // scale is mSizerect.getWidth() divided by pw, so an image pw wide fills the
                        // page width. For example, pw 1200 against 600 gives 0.5,
                        // and the value passed below is then 50.
                        if (cw > mSizerect.getWidth()) {
                            scale = mSizerect.getWidth() / (cw * 1.0f);
                        } else {
                            scale = mSizerect.getWidth() / (cw * 1.0f);
                        }
                        int width = pw;
                        int height = ph;
                        Logger.log("原始pdf页面大小" + mSizerect.getWidth() + "高" + mSizerect.getHeight() + "比例" + scale);
                        for (int i = 0; i < picSize; i++) {
                            String path = "";
                            FTPMorePicLocalModel morePicLocalModel = imageSrcPaths.get(i);
                            if (morePicLocalModel.isNeedBg()) {
                                Logger.log("图片" + i + "加载完成 即将绘制带线图片");
                                RectF mRect = new RectF();
                                mRect.set(0, 0, width, height);
                                Paint mPaint = new Paint();
                                mPaint.setAntiAlias(true);
                                mPaint.setDither(true);
                                boolean cachesuccess = true;
                                // Takes pw x ph x 4 bytes, so 1200 x 1600 uses 7,680,000 bytes;
                                // the finally block recycles it after saving.
                                Bitmap cachebit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                try {
                                    Canvas mCanvas = new Canvas(cachebit);
                                    drawBackground(bgUrl, mCanvas, mRect, mPaint);
                                    // 绘制前景自定义图片
                                    drawBackground(morePicLocalModel.getmLoacalPath(), mCanvas, mRect, mPaint);
                                    // createDirectories returns no trailing slash, hence the
                                    // separator. Each composed image replaces the previous
                                    // temp.png.
                                    String exDir = createDirectories("wb_cache", false) + File.separator + "temp.png";
                                    deleteRecursively(exDir);
                                    saveBitmap(cachebit, exDir);
                                    path = exDir;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    cachesuccess = false;
                                } finally {
                                    if (cachebit != null && !cachebit.isRecycled()) {
                                        cachebit.recycle();
                                    }
                                }
                                // A failed composition ends the whole PDF with false; the outer
                                // finally block still closes the document and the stream.
                                if (!cachesuccess) {
                                    return cachesuccess;
                                }
                            } else {
                                path = morePicLocalModel.getmLoacalPath();
                            }

                            // Image.getInstance loads the picture from the path, and scalePercent
                            // takes a percentage, hence the factor of 100.
                            com.itextpdf.text.Image img = com.itextpdf.text.Image.getInstance(path);
                            img.scalePercent(100 * scale);
                            document.add(img);
                        }
                        document.close();
                        // Clearing document keeps the finally block from closing it a second time.
                        // That block still flushes and closes fout again, and any exception from
                        // doing so is caught there.
                        document = null;
                        fout.flush();
                        fout.close();
                        return true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (document != null) {
                        document.close();
                    }
                    if (fout != null) {
                        try {
                            fout.flush();
                            fout.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return false;

    }


    /**
     * Reads the image at full size, draws it stretched over the whole rect, then recycles it. An
     * empty path or an unreadable file draws nothing and raises no error, leaving the canvas as it
     * was.
     */
    private static void drawBackground(String bg_url, Canvas mCanvas, RectF mRect, Paint mPaint) {
        if (!TextUtils.isEmpty(bg_url)) {
            Bitmap bgbitmap = FileUtil.readBitmap(bg_url);
            if (bgbitmap != null) {
                try {
                    if (!bgbitmap.isRecycled()) {
                        Logger.log("绘制一个pdf的背景图");
                        mCanvas.drawBitmap(bgbitmap, null, mRect, mPaint);
                        bgbitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Deletes a file, or a folder after emptying it depth-first, since File.delete removes only
     * empty folders. A missing path does nothing, any exception is swallowed, and no result is
     * returned.
     */
    public static void deleteRecursively(String filepath) {
        try {
            File file = new File(filepath);
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i].getAbsolutePath());
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the non-hidden files directly in fileDir whose trimmed, lowercased names end with
     * typestr; an empty typestr yields an empty list. With sort, names are ordered by the integer
     * before typestr, so "2.png" comes before "10.png". A missing folder gives an empty list
     * through the caught exception.
     */
    public static List<String> listFilesSortedByNumber(String fileDir, String typestr, boolean
            sort, boolean abs) {
        List<String> files = new ArrayList<String>();
        File file = new File(fileDir);
        File[] tempList = file.listFiles();
        try {
            for (int i = 0; i < tempList.length; i++) {
                if (!tempList[i].isDirectory()) {
                    String filename = tempList[i].getName();
                    if (!TextUtils.isEmpty(typestr)) {
                        if (filename.trim().toLowerCase().endsWith(typestr) && !filename.startsWith("."))
                            files.add(filename);
                    }
                }
            }

            if (sort) {
                Collections.sort(files, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        Logger.d(lhs);
                        // The number is the text between the last "/" and typestr, cut from the
                        // name as it is. A name whose case differs from typestr, such as "3.PNG"
                        // for ".png", gives substring(0, 0), and a name such as "a1.png" is not
                        // numeric. Either case throws NumberFormatException, which is caught
                        // outside, and the abs step below is then skipped.
                        int idLhs = Integer.valueOf(lhs.substring(lhs.lastIndexOf("/") + 1,
                                lhs.endsWith(typestr) ? lhs.lastIndexOf(typestr) : 0));
                        int idRhs = Integer.valueOf(rhs.substring(rhs.lastIndexOf("/") + 1,
                                rhs.endsWith(typestr) ? rhs.lastIndexOf(typestr) : 0));
                        return Integer.valueOf(idLhs).compareTo(Integer.valueOf(idRhs));
                    }
                });
            }
            // Absolute paths are fileDir, a separator and the name, added after sorting so that
            // the comparator sees bare names.
            if (abs) {
                for (int i = 0; i < files.size(); i++) {
                    String tempfile = files.get(i);
                    tempfile = fileDir + File.separator + tempfile;
                    files.set(i, tempfile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }


    /**
     * Uses the same filter as listFilesSortedByNumber, without sorting, but an empty typestr takes
     * every non-hidden file. The name is lowercased before the suffix test and typestr is not, so
     * only a lowercase typestr can match. Order follows File.listFiles, which guarantees none, and
     * a missing folder gives an empty list.
     */
    public static List<String> listFilesBySuffix(String fileDir, String typestr, boolean isabs) {
        List<String> files = new ArrayList<String>();
        File file = new File(fileDir);
        File[] tempList = file.listFiles();
        try {
            for (int i = 0; i < tempList.length; i++) {
                if (!tempList[i].isDirectory()) {
                    String filename = tempList[i].getName();
                    if (!TextUtils.isEmpty(typestr)) {
                        if (filename.trim().toLowerCase().endsWith(typestr) && !filename.startsWith("."))
                            files.add(filename);
                    } else {
                        if (!filename.startsWith(".")) {
                            files.add(filename);
                        }
                    }
                }
            }

            if (isabs) {
                for (int i = 0; i < files.size(); i++) {
                    String tempfile = files.get(i);
                    tempfile = fileDir + File.separator + tempfile;
                    files.set(i, tempfile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }


    /**
     * Collects .png, .pn and .jpg files in any letter case, hidden ones included, sorted by the
     * integer between the last "_" and the last dot. "page_10.png" gives 10 and sorts after
     * "page_2.png"; with no "_", the whole stem is used, so "7.jpg" gives 7. A non-numeric part
     * throws inside the sort; the exception is caught and the list comes back without absolute
     * paths.
     */
    public static List<String> listImageFiles(String fileDir, boolean isabs) {
        List<String> files = new ArrayList<String>();
        File file = new File(fileDir);
        File[] tempList = file.listFiles();
        try {
            for (int i = 0; i < tempList.length; i++) {
                if (!tempList[i].isDirectory()) {
                    String filename = tempList[i].getName();
                    if (filename.trim().toLowerCase().endsWith(".png") || filename.trim().toLowerCase().endsWith(".pn") || filename.trim().toLowerCase().endsWith(".jpg"))
                        files.add(filename);
                }
            }

            if (files.size() > 1) {
                Collections.sort(files, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        String lhsstr = lhs.substring(lhs.lastIndexOf("_") + 1, lhs.lastIndexOf("."));
                        String rhsstr = rhs.substring(rhs.lastIndexOf("_") + 1, rhs.lastIndexOf("."));
                        int idLhs = Integer.valueOf(lhsstr);
                        int idRhs = Integer.valueOf(rhsstr);
                        return Integer.valueOf(idLhs).compareTo(Integer.valueOf(idRhs));
                    }
                });
            }
            if (isabs) {
                for (int i = 0; i < files.size(); i++) {
                    String tempfile = files.get(i);
                    tempfile = fileDir + File.separator + tempfile;
                    files.set(i, tempfile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }


    //获取根文件夹 默认 输入法相关配置地址
    public static String getRootDirPath(boolean isUseCache) {
        // The cache choice ends with a separator, through getCacheDirPath; the other comes from
        // FileUtils.getAppDirPath as it is. Returns "" on an exception.
        String absolutePath = "";
        try {
            if (isUseCache) {
                absolutePath = getCacheDirPath();
            } else {
                absolutePath = FileUtils.getAppDirPath(BaseApplication.Companion.getAppContext());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "获取根文件夹失败 （┬_┬）");

        }
        return absolutePath;
    }


    /**
     * Returns the folder name just before the last occurrence of parentByName when containsSafe
     * holds. For "/a/b/c/x.png" and "/c/", the text before "/c/" is "/a/b", and its last part "b"
     * is returned. Returns null when the check fails or on an exception.
     */
    public static String getParentDirName(String path, String parentByName) {
        try {
            if (CommonUtils.containsSafe(parentByName, path)) {
                String subString = path.substring(0, path.lastIndexOf(parentByName));
                return subString.substring(subString.lastIndexOf("/") + 1);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serialises the model with Gson into its config file under the app folder, since isCache is
     * false, and overwrites any earlier content. Returns true only when writeTextFile reports an
     * empty error message.
     */
    public static boolean saveLoadModel(String loadUrl, String tofilePath, CommonFileLoadModel model) {
        try {
            String jsonStr = gson.toJson(model);
            ContentMsgModel<String> contentMsgModel = writeTextFile(jsonStr, getConfigFilePath
                    (loadUrl, tofilePath, false));
            String writeMsg = "保存文件配置文件失败";
            if (contentMsgModel != null) {
                writeMsg = contentMsgModel.getErrorMsg();
            }
            if (TextUtils.isEmpty(writeMsg)) {
                return true;
            } else {
                Log.e("FileUtil", writeMsg + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "设置当前文本文档失败");
        }
        return false;
    }


    /**
     * Reads the config file for this URL and path and parses it as a model. Returns null for a
     * missing or empty file, a read error or JSON that does not parse; the read creates an empty
     * file when none exists.
     */
    public static CommonFileLoadModel loadLocalModel(String loadUrl, String tofilePath) {

        try {
            Logger.log("本地文件数据1");
            String fileFullPath = getConfigFilePath(loadUrl, tofilePath, false);
            Logger.log("本地文件数据2");
            ContentMsgModel<String> contentMsgModel = readContentFile(fileFullPath);
            if (contentMsgModel != null) {
                Logger.log("本地文件数据" + contentMsgModel.toString());
                if (TextUtils.isEmpty(contentMsgModel.getErrorMsg())) {
                    String contentStr = contentMsgModel.getContentMsg();
                    if (!TextUtils.isEmpty(contentStr)) {
                        CommonFileLoadModel model = gson.fromJson(contentStr, CommonFileLoadModel
                                .class);
                        return model;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Config files live in gp_config/loadFile under the chosen root, one per URL and target path,
     * named by md5Key plus ".txt". The folders are created on every call, and the separator is
     * added because createDirectories returns none.
     */
    public static String getConfigFilePath(String loadUrl, String tofilePath, boolean isCache) {
        String key = md5Key(loadUrl, tofilePath);
        String fileName = key + ".txt";
        String dirPath = createDirectories("gp_config/loadFile", isCache);
        dirPath += "/";
        String fileFullPath = dirPath + fileName;
        return fileFullPath;
    }

    /**
     * Applies HashUtil.hash to the bytes of the URL followed directly by the target path, in the
     * platform default charset. The same pair always gives the same key, which serves both as the
     * modelCache key and as the config file name.
     */
    public static String md5Key(String loadUrl, String tofilePath) {
        return HashUtil.hash((loadUrl + tofilePath).getBytes());
    }

    /**
     * Copies source into dest in 1024-byte chunks, creating dest first when missing and otherwise
     * overwriting it. Returns 0 on success and -1 on any failure, and both streams are closed in
     * every case.
     */
    public static int copyFile(File source, File dest) {
        InputStream is = null;
        OutputStream os = null;
        try {
            if ((dest != null) && (!dest.exists()))
                dest.createNewFile();
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];

            while (true) {
                int length = is.read(buffer);
                if (length == -1) {
                    break;
                }
                os.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * The path that a download of fileName into dirPath has, when that file is there; "" when it is not.
     */
    public static String getCachedFilePath(String fileName, String dirPath, boolean isCache, ServiceCallback callback) {
        // buildDownloadPath creates any missing folders on the way and reports a failure to
        // callback when it cannot make them.
        String path = buildDownloadPath(fileName, dirPath, isCache, callback);
        return fileExists(path) ? path : "";
    }
}
