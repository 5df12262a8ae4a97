/*
 * Downloads an update APK on a background thread and hands it to the system installer,
 * coordinating with the rest of the app through the static UpdateState flags. onStartCommand marks
 * an update as running, clears any cancel request and starts a thread that runs downloadApk with
 * UpdateState.updateUrl. downloadApk streams the response into a fresh timestamped file,
 * broadcasts a percentage after each chunk and checks isUpdateCanceled between chunks. When the
 * download completes it calls installApk; when cancelled it deletes the partial file and stops the
 * service; every exit path leaves isUpdating false.
 */
package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.config.UpdateState;
import com.dorlelor.utils.log.LogUtils2;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.bl.utils.FileUriHelper;
import com.zalrabex.billing.utils.FileUtils;
import com.zalrabex.billing.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class AppVersionUpdateService extends Service {
    private final String logTag = "DTUpdate";
    /**
     * Content length reported by the server and the running count of bytes written; both are reset
     * to zero at the start of each download and together give the progress percentage.
     */
    private int totalBytes;
    private int downloadedBytes;
    /**
     * Target of the current download, created inside downloadApk and read afterwards by
     * installApk.
     */
    private File apkFile;
    /**
     * Reused for every progress broadcast; it is created at the start of downloadApk, so
     * broadcastProgress sends nothing before a download begins.
     */
    Intent progressIntent;

    /**
     * Builds a file in a DTCache/UpApk folder under the app cache directory, creating the folder
     * on demand, and names it with the current time in milliseconds so repeated updates do not
     * collide. Exceptions are logged, not thrown; if one occurs before the File object is built,
     * null is returned, which downloadApk reports as a failed download.
     */
    private File createApkFile() {

            File newFile = null;
            try {
                String dir = FileUtils.getCachePath(getApplicationContext()) + File.separator + "DTCache" + File.separator + "UpApk";
                File parent = new File(dir);
                if (!parent.exists()) {
                    boolean mkdirs = parent.mkdirs();
                    Logger.debug(logTag, "Update mkdirs:" + mkdirs);
                }
                String name = "DTeachUpdate" + System.currentTimeMillis() + ".apk";
                newFile = new File(parent.getPath(), name);
                if (!newFile.exists()) {
                    boolean newFileCreate = newFile.createNewFile();
                    Logger.debug(logTag, "Update newFile:" + newFileCreate);
                }

            } catch (Exception e) {
                Logger.e(logTag, "Update Exception:" + e.getMessage());
            }
            return newFile;
    }

    /**
     * Clears isUpdating, then asks the system to open the downloaded file as an APK, with
     * FileUriHelper filling in the data URI and MIME type. FLAG_ACTIVITY_NEW_TASK is required
     * because the activity is started from a Service context. The service then stops itself.
     */
    private void installApk() {
        UpdateState.isUpdating = false;
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logger.debug(logTag, "installApk  name:" + apkFile.getName());
        FileUriHelper.setIntentDataAndType(getApplicationContext(), installIntent, "application/vnd.android.package-archive", apkFile, true);
        startActivity(installIntent);
        stopService(new Intent(this, AppVersionUpdateService.class));
    }

    private void startDownload() {
        downloadApk(UpdateState.updateUrl);
    }

    private void broadcastProgress() {
        // Uses double arithmetic so integer division does not truncate to zero: 2,500,000 of
        // 10,000,000 bytes gives 0.25 * 100 = 25.
        int progress = (int) (1.0d * downloadedBytes / totalBytes * 100);
        if (progressIntent != null) {
            progressIntent.setAction(ProjectConfig.getInstance().getSettings().getUpdateAction());
            progressIntent.putExtra("progress", progress);
            sendBroadcast(progressIntent);
        }
    }


    /**
     * Runs on the thread started by onStartCommand. Failures are shown as toasts through
     * showMessage, and the finally block closes the streams and connection and clears isUpdating
     * whatever the outcome.
     */
    private void downloadApk(String url) {
        progressIntent = new Intent();
        LogUtils2.e(logTag, "开始更新 url=" + url);
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection urlConnection = null;
        totalBytes = 0;
        downloadedBytes = 0;
        if (TextUtils.isEmpty(url)) {
            showMessage("APP更新失败：下载地址为空!");
            UpdateState.isUpdating = false;
            return;
        }
        try {
            URI oldUri = new URI(url);
            // Round-trips through URI so that non-ASCII characters in the address are
            // percent-encoded before URL opens the connection.
            url = oldUri.toASCIIString();
            URL downloadUrl = new URL(url);
            urlConnection = (HttpURLConnection) downloadUrl.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            totalBytes = urlConnection.getContentLength();
            input = urlConnection.getInputStream();
            if (input != null) {
                apkFile = createApkFile();
                if (apkFile != null) {
                    Logger.debug(logTag, "startDownload  name:" + apkFile.getName());
                    output = new FileOutputStream(apkFile);
                    // A 1 MiB buffer (8192 * 128 = 1,048,576 bytes); each chunk read is written
                    // and reported before the next read.
                    byte data[] = new byte[8192 * 128];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // The cancel flag is set from outside this thread and is checked once per
                        // chunk, so a cancel takes effect at the next read.
                        if (!UpdateState.isUpdateCanceled) {
                            output.write(data, 0, count);
                            downloadedBytes += count;
                            broadcastProgress();
                        } else {
                            // once cancelled, nothing more is written; the loop ends when the partial file is removed
                            if (apkFile.exists()) {
                                boolean delete = apkFile.delete();
                                LogUtils2.e(logTag, "result:" + delete);
                                break;
                            }
                        }
                    }
                    output.flush();
                    // Handles a cancel seen in the loop: the partial file is removed if it is
                    // still present, and the service stops without installing.
                    if (UpdateState.isUpdateCanceled) {
                        LogUtils2.e(logTag, "停止下载并删除更新文件");
                        UpdateState.isUpdating = false;
                        LogUtils2.e(logTag, "更新下载文件是否存在：" + apkFile.exists());
                        if (apkFile.exists()) {
                            boolean delete = apkFile.delete();
                            LogUtils2.e(logTag, "result:" + delete);
                        }
                        stopService(new Intent(this, AppVersionUpdateService.class));
                    } else {
                        LogUtils2.e(logTag, "更新下载文件是否存在：" + apkFile.exists());
                        // The installer is started only if the file is still on disk after
                        // writing.
                        if (apkFile.exists()) {
                            installApk();
                        } else {
                            showMessage("APP更新失败：安装包损坏！");
                        }
                    }
                } else {
                    showMessage("APP更新失败：安装包下载失败！");
                    UpdateState.isUpdating = false;
                }
            } else {
                showMessage("APP更新失败：stream input null");
                return;
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            UpdateState.isUpdating = false;
            Logger.e(logTag, "catch Exception:" + e.getMessage());
            showMessage("APP更新失败：" + e.getMessage());
        } finally {
            UpdateState.isUpdating = false;
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException e) {
                Logger.e(logTag, "close Exception:" + e.getMessage());
            }
            if (urlConnection != null) urlConnection.disconnect();
        }

    }

    /**
     * Toasts must be shown on the main thread, but downloadApk runs on a background thread, so the
     * message is posted through Dimens.runOnUiThread.
     */
    private void showMessage(final String msg) {
        Dimens.runOnUiThread(() -> ToastUtils.showToast(msg));
    }


    public AppVersionUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.e(logTag, "停止更新");
        // Resets both shared flags so that a later start is not seen as still running or as
        // already cancelled.
        UpdateState.isUpdating = false;
        UpdateState.isUpdateCanceled = false;
        stopService(new Intent(this, AppVersionUpdateService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flags are set before the thread starts, so code that reads UpdateState sees the
        // update as running at once.
        UpdateState.isUpdating = true;
        UpdateState.isUpdateCanceled = false;
        LogUtils2.e(logTag, "okonStartCommand  url:" + UpdateState.updateUrl);
        // Network I/O is not allowed on Android's main thread, so the download runs on a new
        // thread. The URL comes from UpdateState.updateUrl, not from the intent.
        new Thread(() -> startDownload()).start();
        return super.onStartCommand(intent, flags, startId);
    }


}
