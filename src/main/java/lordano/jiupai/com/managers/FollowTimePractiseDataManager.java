/*
 * Resolves one courseware resource into playable media on a background thread, choosing the path
 * by the AS mode string. Modes "1" and "2" hand the resource URL to ZipListener.onUrlLoaded. Mode
 * "3" locates a local folder derived from the zip URL, reads its music JSON, lists its images,
 * measures the first image's aspect ratio, picks audio files by fallback names, and calls
 * onZipLoaded. Mode "4" turns the resource's image-list JSON into local cache paths and passes
 * them, with the resource's audio list, to PicListener.onPicsLoaded. Failures collect into one
 * message that the finally block sends to both listeners, and both listeners must be set before
 * loadResource.
 */
package lordano.jiupai.com.managers;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qualevel.www.appcommonlibary.models.AudioBookPicModel;
import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanebex.baselibray.baseui.AppContext;
import com.quanebex.baselibray.models.MusicLocalModel;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.R;
import app.display.FileUtil;
import app.display.ScaleUtils;

/**
 * 课件打包、散包数据处理
 */
public class FollowTimePractiseDataManager {
    /**
     * Used as the log tag for the path diagnostics in mode "3".
     */
    private final String tag = "FollowTimePractiseDataManager";

    private PicListener picListener;

    private ZipListener zipListener;

    /**
     * Set to true when a load starts, and loadResource does nothing while it is true; no code in
     * this class clears it, so each instance runs at most one load.
     */
    private boolean loading;

    /**
     * Passed to getParentDirName so that the folder name is derived from the zip URL together with
     * this suffix.
     */
    private final String zipSuffix = ".zip";

    private Gson gson=new Gson();

    /**课件数据加载
     * */
    public void loadResource(final LessonsModel.DataBean.ResourceBean resourceBean, final String AS) {
        // Both listeners get onStart on the calling thread before the worker starts. An AS value
        // other than "1" to "4", including null, leaves error empty, so no result or error
        // callback follows.
        if (!loading) {
            loading = true;
            //先回调加载开始
            if (zipListener != null) {
                zipListener.onStart();
            }
            if (picListener!=null){
                picListener.onStart();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An empty string means no failure; any branch that sets it causes onError on
                    // both listeners in the finally block.
                    String error = "";
                    try {
                        Logger.info("电视端单个课件内容" + resourceBean);
                        if (resourceBean != null) {
                            // Modes "1" and "2" behave the same: no image list, res_url as the
                            // video URL, and empty strings for the file path and subtitle
                            // arguments.
                            if (CommonUtils.isEqualOrBothEmpty(AS, "1")) {
                                if (zipListener != null) {
                                    zipListener.onUrlLoaded(null, resourceBean.getRes_url(), "", "", "");
                                }
                            } else if (CommonUtils.isEqualOrBothEmpty(AS, "2")) {
                                if (zipListener != null) {
                                    zipListener.onUrlLoaded(null, resourceBean.getRes_url(), "", "", "");
                                }
                            } else if (CommonUtils.isEqualOrBothEmpty(AS, "3")) {
                                String hZipUrl = resourceBean.getRes_url();
                                String giftZipName = FileUtil.getParentDirName(hZipUrl, zipSuffix);
                                Logger.log(tag, "giftZipName=" + giftZipName + "hZipUrl" + hZipUrl);
                                // The local folder for the resource sits under "gptrain_edu_tv".
                                // An empty path is reported as a download failure instead of being
                                // read.
                                String hZipPath = FileUtil.buildDownloadPath(giftZipName,
                                        "gptrain_edu_tv", false, null);
                                if (!TextUtils.isEmpty(hZipPath)) {
                                    //获取音乐文档的json
                                    String musicJsonPath = hZipPath + "/" +
                                            ScaleUtils.encodeByMode("music.json", "31");
                                    if (!TextUtils.isEmpty(musicJsonPath)) {
                                        // The music file name is encoded with ScaleUtils before
                                        // being joined to the folder path, and its text is passed
                                        // to the listener as the JSON argument.
                                        String musicJson = FileUtil.readTextFile(musicJsonPath);
                                        //获取支持的图片格式
                                        List<String> scrollPicUrl =
                                                FileUtil.listImageFiles(hZipPath, true);
                                        // Only the first image is measured. With no images, get(0)
                                        // throws, and the catch turns that into the generic
                                        // load-failure message.
                                        String image1Path = scrollPicUrl.get(0);
                                        //获取图片的长宽
                                        Bitmap bitmap = FileUtil.readBitmap(image1Path);
                                        // scale is width divided by height; a 1920 by 1080 image
                                        // gives about 1.78. It stays 0 when the bitmap cannot be
                                        // read or has a zero side, and the bitmap is recycled
                                        // because only its size is needed.
                                        float scale = 0;
                                        if (bitmap != null) {
                                            int w = bitmap.getWidth();
                                            int h = bitmap.getHeight();
                                            if (w > 0 && h > 0) {
                                                scale = (float) w / (float) h;
                                            }
                                            if (!bitmap.isRecycled()) {
                                                bitmap.recycle();
                                            }
                                        }
                                        // Each track has candidate file names. The first one that
                                        // exists is used, otherwise the path stays "", so callers
                                        // must handle empty paths.
                                        String banzou = hZipPath + File.separator + "banzou.m";
                                        String solo = hZipPath + File.separator + "solo.m";
                                        String yueqi = hZipPath + File.separator + "yueqi.m";
                                        String yueqiRecord = hZipPath + File.separator + "yueqi.m";
                                        String jiepai1 = hZipPath + File.separator + "jiepai.m";
                                        String jiepai2 = hZipPath + File.separator + "click.m";
                                        String yuebeipai1 = hZipPath + File.separator + "yubeipai.m";
                                        String yuebeipai2 = hZipPath + File.separator + "prep.m";
                                        Logger.error("test" + banzou);
                                        String banzouPath = "";
                                        String yueqiPath = "";
                                        String jiepaiPath = "";
                                        String yuebeipaiPath = "";
                                        if (FileUtil.fileExists(banzou)) {
                                            banzouPath = banzou;
                                        } else if (FileUtil.fileExists(solo)) {
                                            banzouPath = solo;
                                        }
                                        if (FileUtil.fileExists(yueqi)) {
                                            yueqiPath = yueqi;
                                        } else if (FileUtil.fileExists(yueqiRecord)) {
                                            yueqiPath = yueqiRecord;
                                        }
                                        if (FileUtil.fileExists(jiepai1)) {
                                            jiepaiPath = jiepai1;
                                        } else if (FileUtil.fileExists(jiepai2)) {
                                            jiepaiPath = jiepai2;
                                        }
                                        if (FileUtil.fileExists(yuebeipai1)) {
                                            yuebeipaiPath = yuebeipai1;
                                        } else if (FileUtil.fileExists(yuebeipai2)) {
                                            yuebeipaiPath = yuebeipai2;
                                        }
                                        // The listener receives every image path, the four
                                        // resolved audio paths (possibly empty), the music JSON
                                        // text and the computed ratio.
                                        if (zipListener != null) {
                                            zipListener.onZipLoaded(scrollPicUrl, banzouPath, yueqiPath,
                                                    jiepaiPath, yuebeipaiPath, musicJson, scale);
                                        }
                                    } else {
                                        error = AppContext.appContext.getResources().
                                                getString(R.string.basetxt_downloa_failed3630);
                                    }
                                } else {
                                    error = AppContext.appContext.getResources().
                                            getString(R.string.basetxt_downloafailure1612);
                                }
                            } else if (CommonUtils.isEqualOrBothEmpty(AS, "4")) {
                                String packId = resourceBean.getId();
                                String picAppUrl = resourceBean.getImg_url_json();//当前的图片队里json
                                    Logger.info("当前的图片队里json" + picAppUrl);
                                List<AudioBookPicModel> picModel = null;
                                // A null or empty image JSON leaves picModel null, which leads to
                                // the missing-data error below rather than an exception.
                                if (!TextUtils.isEmpty(picAppUrl)) {
                                    picModel = gson.fromJson(picAppUrl,
                                            new TypeToken<List<AudioBookPicModel>>() {
                                            }.getType());
                                }
                                if (picModel != null && picModel.size() > 0) {
                                    //获取mat音频
                                    List<MusicLocalModel> audios = resourceBean.getAudio_list();
                                    List<String> pics = new ArrayList<>();
                                    for (int i = 0; i < picModel.size(); i++) {
                                        AudioBookPicModel audioBookPicModel = picModel.get(i);
                                        if (audioBookPicModel != null) {
                                            // Each image URL is encoded and mapped to its path in
                                            // the "gp_yue/filecache" download cache. Null entries
                                            // are skipped, so pics can be shorter than picModel.
                                            String picUrlWithScale = ScaleUtils.encodeByMode(audioBookPicModel.getUrl(), "32");
                                            String picCache = FileUtil.buildDownloadPath(picUrlWithScale,
                                                    "gp_yue/filecache", false, null);
                                            pics.add(picCache);
                                        }
                                    }
                                    if (picListener != null) {
                                        // For this mode the value passed as scale is fixed at 1,
                                        // not measured.
                                        picListener.onPicsLoaded(pics, audios, 1);
                                    }
                                } else {
                                    error = AppContext.appContext.getResources().
                                            getString(R.string.basetxt_lack_ofre_data2018);
                                }
                            }
                        } else {
                            error = AppContext.appContext.getResources().
                                    getString(R.string.basetxt_data_is_empty1312);
                        }
                    } catch (Exception e) {
                        // Any exception replaces whatever error was set earlier with the generic
                        // load-failure message.
                        e.printStackTrace();
                        error = AppContext.appContext.getResources().
                                getString(R.string.basetxt_load_faal_data3124);
                    } finally {
                        // This check runs after success callbacks too, but it only fires when a
                        // failure message was recorded.
                        if (!TextUtils.isEmpty(error)) {
                            if (zipListener != null) {
                                zipListener.onError(error);
                            }
                            if (picListener != null) {
                                picListener.onError(error);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    public void setPicListener(PicListener listener) {
        this.picListener = listener;
    }

    public void setZipListener(ZipListener listener) {
        this.zipListener = listener;
    }

    /**
     * Callbacks for mode "4": onStart comes on the calling thread, and the others come on the
     * worker thread.
     */
    public interface PicListener {
        void onStart();

        void onError(String s);

        void onPicsLoaded(List<String> imagePaths, List<MusicLocalModel> matTextPath, float scale);

    }

    /**
     * Callbacks for modes "1" to "3": onStart comes on the calling thread. onUrlLoaded serves
     * modes "1" and "2", onZipLoaded serves mode "3", and both run on the worker thread.
     */
    public interface ZipListener {
        void onStart();

        void onError(String s);

        void onZipLoaded(List<String> imagePaths, String banzouPath, String yueqiPath,
               String jiepai, String yuebeiPai, String waterJson, float scale);

        void onUrlLoaded(List<String> scrollPicUrl, String videoUrl,
               String videoFilePath, String zimuPath, String zimuUrl);
    }
}
