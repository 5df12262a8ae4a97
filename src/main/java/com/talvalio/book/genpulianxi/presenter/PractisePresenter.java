/*
 * Loads the files a score practice needs and hands them to one PresenterCallback. loadTrainData
 * only relays: it sets a callback on FollowTimePractiseDataManager that maps each of its events
 * onto the presenter callback, then asks the manager to fetch the detail and the package.
 * loadZipData does the work itself on a new thread. downloadAndUnzip fetches and unpacks the
 * package, the known track files are looked up by name, and the result is sent either as pages and
 * audio only or with the music.json text and the first page's aspect ratio. Every failure this
 * path checks for is reported through onDataError and ends the load.
 */
package com.talvalio.book.genpulianxi.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorlelor.base.AppConfig;
import com.dorlelor.cm.models.TrainDetailModel;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.common.FileUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.data.FollowTimePractiseDataManager;

import java.io.File;
import java.util.List;

/**
 * 跟谱练习的数据加载：按教材条目取跟谱详情并下载资源包（FollowTimePractiseDataManager），
 * 或直接下载一个资源包。除 onLoadStart 外，回调都在工作线程上。
 */
public class PractisePresenter {

    public interface PresenterCallback {
        void onLoadStart();

        void onDataError(String msg);

        /**
         * 带曲谱数据（json）的资源包：谱页图片、伴奏、乐器、节拍、预备拍，以及首页的宽高比
         */
        void onDataLoaded(List<String> picList, String audioUrl, String jianpuUrl, String jianpaiUrl, String extraUrl, String json, float whscale);

        /**
         * 只有谱页图片和音频的资源包
         */
        void onPicDataLoaded(List<String> picList, String audioUrl, String jianpuUrl, String jianpaiUrl, String extraUrl);

        void onTrainDetailLoaded(TrainDetailModel.DataBean detailModel);

        void onLoadFailed(String error);
    }

    private static final String JSON_NAME = "music.json";

    /**
     * One data manager per presenter. loadTrainData replaces its callback on every call, and
     * loadZipData uses it only for zip names and unzipping.
     */
    private final FollowTimePractiseDataManager dataManager = new FollowTimePractiseDataManager();
    /**
     * Read from the worker thread of loadZipData. A callback set to null during a load means the
     * later reports are skipped.
     */
    private PresenterCallback callback;

    public void setCallback(PresenterCallback callback) {
        this.callback = callback;
    }

    /**
     * 按条目 id 取跟谱详情，再按类型下载资源包："2" 只有图片和音频，"3" 还带曲谱数据。
     * The zip and json addresses come from the detail; zipUrl and jsonUrl are what the launching
     * screen already knew, and are not needed once the detail is loaded.
     */
    public void loadTrainData(String bookId, boolean isOnline, String practiseType, String zipUrl, String jsonUrl) {
        // Download errors and play errors from the manager both become onDataError, while a failed
        // detail load becomes onLoadFailed, so the screen can tell the two apart.
        dataManager.setCallback(new FollowTimePractiseDataManager.Callback() {
            @Override
            public void onStart() {
                if (callback != null) callback.onLoadStart();
            }

            @Override
            public void onZipLoaded(List<String> frames, String banzouPath, String yueqiPath, String jiepaiPath, String yubeipaiPath) {
                if (callback != null) callback.onPicDataLoaded(frames, banzouPath, yueqiPath, jiepaiPath, yubeipaiPath);
            }

            @Override
            public void onXmlLoaded(List<String> frames, String banzouPath, String yueqiPath, String jiepaiPath, String yubeipaiPath, String json, float mPreViewRatio) {
                if (callback != null) callback.onDataLoaded(frames, banzouPath, yueqiPath, jiepaiPath, yubeipaiPath, json, mPreViewRatio);
            }

            @Override
            public void onDownloadError(String errorMsg) {
                if (callback != null) callback.onDataError(errorMsg);
            }

            @Override
            public void onPlayError(String errorMsg) {
                if (callback != null) callback.onDataError(errorMsg);
            }

            @Override
            public void onDataLoaded(TrainDetailModel.DataBean dataBean) {
                if (callback != null) callback.onTrainDetailLoaded(dataBean);
            }

            @Override
            public void onLoadError(String errorMsg) {
                if (callback != null) callback.onLoadFailed(errorMsg);
            }
        });
        // bookId here is the practice item's id. isOnline and practiseType are passed through
        // unchanged.
        dataManager.downloadTrainData(bookId, isOnline, practiseType);
    }

    /**
     * 直接下载并解压一个资源包（网盘、聊天或网页分享来的练习）。withJson 为 true 时读取包内的 music.json，
     * 结果走 onDataLoaded，否则走 onPicDataLoaded。
     */
    public void loadZipData(final String zipUrl, final boolean withJson) {
        // onLoadStart is reported on the caller's thread before the worker starts. Everything
        // after this runs on the new thread.
        if (callback != null) callback.onLoadStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String unzipPath = downloadAndUnzip(zipUrl);
                // downloadAndUnzip has already reported the failure, so the worker just ends here.
                if (TextUtils.isEmpty(unzipPath)) {
                    return;
                }
                List<String> frames = FileUtils.listFiles(unzipPath, true);
                // A missing track comes through as "" rather than null. For example, a package
                // without jiepai.mp3 gives jiepai "".
                String banzou = existing(unzipPath, "banzou.mp3");
                String yueqi = existing(unzipPath, "yueqi.mp3");
                String jiepai = existing(unzipPath, "jiepai.mp3");
                String yubeipai = existing(unzipPath, "yubeipai.mp3");
                // If the callback was cleared while downloading, the results are dropped without
                // any report.
                if (callback == null) return;
                if (!withJson) {
                    callback.onPicDataLoaded(frames, banzou, yueqi, jiepai, yubeipai);
                    return;
                }
                String jsonPath = existing(unzipPath, JSON_NAME);
                // With withJson, the load needs both music.json and at least one page. The
                // pages-only path above skips this check.
                if (TextUtils.isEmpty(jsonPath) || frames == null || frames.isEmpty()) {
                    callback.onDataError(AppConfig.context.getString(R.string.basetxt_data_is_empty1312));
                    return;
                }
                // The ratio comes from the first page only. For example, a 1200×1600 page gives
                // 0.75.
                callback.onDataLoaded(frames, banzou, yueqi, jiepai, yubeipai, FileUtils.readText(jsonPath), firstFrameRatio(frames.get(0)));
            }
        }).start();
    }

    /**
     * Returns the folder the zip was unpacked into, or "" after reporting the failure.
     */
    private String downloadAndUnzip(String zipUrl) {
        // The name from getZipName is used both as the zip file's name and as the unpack folder's
        // name. An empty url, or an empty name, is reported as an empty download.
        String zipName = TextUtils.isEmpty(zipUrl) ? null : dataManager.getZipName(zipUrl);
        if (TextUtils.isEmpty(zipName)) {
            if (callback != null) callback.onDataError(AppConfig.context.getString(R.string.basetxt_downlo_empty2518));
            return "";
        }
        String downloadDir = ProjectConfig.getInstance().getSettings().getDownloadDir();
        String zipPath = FileUtils.download(AppConfig.context, zipUrl, downloadDir, zipName + ".zip");
        // A download result that is empty or starts with "err" counts as a failed download.
        if (TextUtils.isEmpty(zipPath) || zipPath.startsWith("err")) {
            if (callback != null) callback.onDataError(AppConfig.context.getString(R.string.basetxt_failed_files2418));
            return "";
        }
        // The unpack folder sits in the download directory under the zip's name, so two packages
        // with the same name share one folder.
        String unzipPath = FileUtils.getDownloadDir(AppConfig.context, downloadDir) + File.separator + zipName;
        if (!dataManager.unzipIfAbsent(zipPath, unzipPath)) {
            if (callback != null) callback.onDataError(AppConfig.context.getString(R.string.basetxt_an_excd_file4224));
            return "";
        }
        return unzipPath;
    }

    /**
     * The file's path when it exists in dir, otherwise "".
     */
    private static String existing(String dir, String name) {
        String path = dir + File.separator + name;
        return FileUtils.isFileExists(path) ? path : "";
    }

    /**
     * Width over height of the first page, 0 when it cannot be decoded.
     */
    private static float firstFrameRatio(String framePath) {
        Bitmap bitmap = FileUtils.decodeBitmap(framePath);
        if (bitmap == null) return 0f;
        // The height check avoids dividing by zero. The bitmap is recycled once measured because
        // only its size is needed.
        float ratio = bitmap.getHeight() > 0 ? bitmap.getWidth() / (float) bitmap.getHeight() : 0f;
        bitmap.recycle();
        return ratio;
    }
}
