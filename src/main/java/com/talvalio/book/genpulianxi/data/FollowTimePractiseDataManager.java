/*
 * Fetches a training item's detail from the server, downloads and unpacks its resource archive,
 * and passes the results to a Callback. Those results are the unpacked files, four optional audio
 * tracks and, in one mode, a JSON text and an image aspect ratio. downloadTrainData is the entry
 * point: it fires onStart, then on a new worker thread calls loadTrainDetail (a blocking Volley
 * POST), then downloadAndUnzip, which names the archive with getZipName and extracts it through
 * unzipIfAbsent. During a downloadTrainData run, results and failures reach the caller only
 * through the Callback, and every callback except onStart is made on the worker thread. The
 * started flag lets an instance run one download.
 */
package com.talvalio.book.genpulianxi.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.EncodeUtil;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.network.RequestManager2;
import com.talvalio.ApiRequests;
import com.talvalio.AppInit;
import com.talvalio.R;
import com.dorlelor.cm.models.TrainDetailModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FollowTimePractiseDataManager{

    private final String TAG = FollowTimePractiseDataManager.class.getSimpleName();

    /**
     * Used both to strip the extension from the archive URL in getZipName and to re-append it to
     * the local file name, so a URL ending in song12.zip is saved as song12.zip and extracted into
     * a folder named song12.
     */
    private final String ZIP_SUFFIX = ".zip";//默认zip压缩包后缀

    /**
     * Read from the worker thread at each notification point and null-checked every time, so
     * clearing it mid-download silences the remaining notifications without failing.
     */
    private Callback callback;
    public void setCallback(Callback callback) { this.callback = callback; }

    /**
     * Set on the first downloadTrainData call and reset nowhere in this class, so later calls on
     * the same instance return at once without any callback; a new manager is needed for another
     * download.
     */
    private boolean started;

    /**
     * model selects what is prepared: "2" delivers the unpacked archive via onZipLoaded, "3" also
     * fetches a JSON file and measures the first file for onXmlLoaded, and "0", "1" or any other
     * value only load the detail. The detail is requested only when isOnLine is false; with true,
     * dataBean stays null and the empty-data message goes to onPlayError.
     */
    public void downloadTrainData(final String trainId, final boolean isOnLine,final String model) {
        if(started) {
            return;
        }
        started = true;

        // onStart runs synchronously on the calling thread before the worker starts, so it
        // precedes every other callback of this call.
        if (callback != null) {
            callback.onStart();
        }

        // loadTrainDetail blocks on a future and the file steps block too, so the work runs off
        // the caller's thread; callback implementations that touch views have to post to the main
        // thread themselves.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty on success; any text set here by the end of run is sent once through
                // onPlayError in the finally block. Failures already reported by downloadAndUnzip
                // leave it empty, so they are not reported twice.
                String responseMsg = "";
                try {
                    String strUserId= UserManager.getInstance().getUserId();
                    UserManager.getInstance().getToken();
                    TrainDetailModel.DataBean dataBean = null;
                    if(!isOnLine) {
                        // loadTrainDetail already reports onDataLoaded or onLoadError itself; a
                        // null result here additionally produces the empty-data onPlayError below.
                        dataBean = loadTrainDetail(strUserId, trainId);
                    }

                    if (dataBean != null) {
                        LogUtil.info("top"+model);
                        if (ClickUtil.isEqual(model, "2")) {
                            String hZipUrl = dataBean.getZip_url();
                            // An empty return means onDownloadError was already called, so this
                            // mode just ends here.
                            String unzipPath = downloadAndUnzip(hZipUrl);
                            if (!TextUtils.isEmpty(unzipPath)) {
                                List<String> frames = FileUtils.listFiles(unzipPath, true);
                                // The four tracks are looked up by fixed names at the top level of
                                // the extracted folder; a missing track is passed as an empty
                                // string, not null.
                                String banzouPath = unzipPath + File.separator + "banzou.mp3";
                                String yueqiPath = unzipPath + File.separator + "yueqi.mp3";
                                String jiepaiPath = unzipPath + File.separator + "jiepai.mp3";
                                String yubeipaiPath = unzipPath + File.separator + "yubeipai.mp3";
                                LogUtil.debug("test" + banzouPath);

                                String getBanzouAudio = "";
                                String getYueqiAudio = "";
                                String getJiepaiAudio = "";
                                String getYubeipaiAudio = "";
                                if (FileUtils.isFileExists(banzouPath)) {
                                    getBanzouAudio = banzouPath;
                                }
                                if (FileUtils.isFileExists(yueqiPath)) {
                                    getYueqiAudio = yueqiPath;
                                }
                                if (FileUtils.isFileExists(jiepaiPath)) {
                                    getJiepaiAudio = jiepaiPath;
                                }
                                if (FileUtils.isFileExists(yubeipaiPath)) {
                                    getYubeipaiAudio = yubeipaiPath;
                                }
                                if (callback != null) {
                                    callback.onZipLoaded(frames, getBanzouAudio, getYueqiAudio, getJiepaiAudio, getYubeipaiAudio);
                                }

                            }
                        } else if (ClickUtil.isEqual(model, "1")) {
                            // nothing to prepare for this mode

                        } else if (ClickUtil.isEqual(model, "0")) {
                            // nothing to prepare for this mode

                        } else if (ClickUtil.isEqual(model, "3")) {
                            String hHdZipUrl = dataBean.getXml_zip_url();
                            String unzipHdPath = downloadAndUnzip(hHdZipUrl);
                            if (!TextUtils.isEmpty(unzipHdPath)){
                                String hDataUrl = dataBean.getJson_url();
                                String hJsonName = "music.json";

                                // The JSON is saved inside the extracted folder under an encoded
                                // form of the name music.json; an empty returned path means the
                                // download failed and leads to the download-failed message.
                                String jsonFile = FileUtils.downloadToDir(hDataUrl, unzipHdPath, EncodeUtil.encode(hJsonName.getBytes()));
                                if (!TextUtils.isEmpty(jsonFile)) {
                                    String hJson = FileUtils.readText(jsonFile);
                                    float mPreViewRatio = 0;
                                    List<String> hFrames = FileUtils.listFiles(unzipHdPath, true);
                                    // The first listed file is taken as the preview image; an
                                    // empty folder makes get(0) throw, which the outer catch turns
                                    // into the load-failure message.
                                    String mFrameName = hFrames.get(0);
                                    // The ratio is width over height, e.g. a 1200x800 image gives
                                    // 1200 / 800f = 1.5; it stays 0 when the file cannot be
                                    // decoded or has a zero side, so 0 marks that no ratio was
                                    // measured.
                                    Bitmap mOldBitmap = FileUtils.decodeBitmap(mFrameName);
                                    if (mOldBitmap != null) {
                                        int mWidth = mOldBitmap.getWidth();
                                        int mHeight = mOldBitmap.getHeight();
                                        if (mWidth > 0 && mHeight > 0) {
                                            mPreViewRatio = mWidth / (float) mHeight;
                                        }
                                        // The bitmap is only needed for its size, so it is
                                        // recycled at once to release its pixel memory before the
                                        // callback.
                                        if (!mOldBitmap.isRecycled()) {
                                            mOldBitmap.recycle();
                                        }
                                    } else {
                                        mPreViewRatio = 0.0f;
                                    }
                                    String banzouPath = unzipHdPath + File.separator + "banzou.mp3";
                                    String yueqiPath = unzipHdPath + File.separator + "yueqi.mp3";
                                    String jiepaiPath = unzipHdPath + File.separator + "jiepai.mp3";
                                    String yubeipaiPath = unzipHdPath + File.separator + "yubeipai.mp3";

                                    String getBanzouAudio = "";
                                    String getYueqiAudio = "";
                                    String getJiepaiAudio = "";
                                    String getYubeipaiAudio = "";

                                    if (FileUtils.isFileExists(banzouPath)) {
                                        getBanzouAudio = banzouPath;
                                    }
                                    if (FileUtils.isFileExists(yueqiPath)) {
                                        getYueqiAudio = yueqiPath;
                                    }
                                    if (FileUtils.isFileExists(jiepaiPath)) {
                                        getJiepaiAudio = jiepaiPath;
                                    }
                                    if (FileUtils.isFileExists(yubeipaiPath)) {
                                        getYubeipaiAudio = yubeipaiPath;
                                    }

                                    if (callback != null) {
                                        callback.onXmlLoaded(hFrames, getBanzouAudio, getYueqiAudio, getJiepaiAudio, getYubeipaiAudio, hJson, mPreViewRatio);
                                    }

                                } else {
                                    //文件为空提示
                                    responseMsg = AppConfig.context.getString(R.string.basetxt_downlofailed3630);
                                }
                            }

                        }
                    } else {//没有数据
                        responseMsg = AppConfig.context.getString(R.string.basetxt_data_is_empty1312);
                    }
                } catch (Exception e) {
                    // Any exception in the steps above, including a JSON or indexing error,
                    // replaces whatever message was set with the generic load-failure text.
                    e.printStackTrace();
                    responseMsg = AppConfig.context.getString(R.string.basetxt_load_fl_data3124);
                } finally {
                    if (!TextUtils.isEmpty(responseMsg) && callback != null) {
                        callback.onPlayError(responseMsg);
                    }
                }
            }
        }).start();
    }

    /**
     * Downloads the archive at hZipUrl into the configured download directory and extracts it into
     * a folder named after the archive, returning that folder's path or "" on any failure. Each
     * failure sets its own message, which the finally block delivers through onDownloadError, so
     * callers only need to test for an empty result.
     */
    private String downloadAndUnzip(String hZipUrl) {
        String zipCurPath = "";
        // Kept for the one failure path that sets no message of its own: the archive downloaded
        // but extraction did not succeed.
        String responseMsg = AppConfig.context.getString(R.string.basetxt_load_failure1212);
        try {
            if (!TextUtils.isEmpty(hZipUrl)) {
                String giftZipName = getZipName(hZipUrl);
                LogUtil.debugWithTag(TAG, "giftZipName=" + giftZipName + "hZipUrl" + hZipUrl);
                String zipFileName = giftZipName + ZIP_SUFFIX;
                // The helper signals failure with an empty path or a string prefixed "err"; for
                // the latter, the text after those three characters is wrapped between two
                // localized strings to form the message.
                String zipFilePath = FileUtils.download(AppInit.appContext, hZipUrl, ProjectConfig.getInstance().getSettings().getDownloadDir(), zipFileName);
                if (TextUtils.isEmpty(zipFilePath) || zipFilePath.startsWith("err")) {
                    if (!TextUtils.isEmpty(zipFilePath) && zipFilePath.startsWith("err")) {
                        zipFilePath = zipFilePath.substring(3);
                        String mBaseFile = AppConfig.context.getString(R.string.basetxt_there__files4340);
                        String mMustKeep = AppConfig.context.getString(R.string.must_keep_space);
                        responseMsg = mBaseFile + zipFilePath + mMustKeep;
                    } else {
                        responseMsg = AppConfig.context.getString(R.string.basetxt_failed_files2418);
                    }
                } else {
                    // The folder name comes from getZipName, so archives with the same file name
                    // share one extraction folder, and a later call reuses it through the marker
                    // check in unzipIfAbsent.
                    String unziPPath = FileUtils.getDownloadDir(AppInit.appContext, ProjectConfig.getInstance().getSettings().getDownloadDir()) + File.separator + giftZipName;
                    boolean is_exists = unzipIfAbsent(zipFilePath, unziPPath);
                    if (is_exists) {
                        zipCurPath = unziPPath;
                    }
                }
            } else {//没有下载地址
                responseMsg = AppConfig.context.getString(R.string.basetxt_downlo_empty2518);
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseMsg = AppConfig.context.getString(R.string.basetxt_an_excd_file4224);
        }finally{
            // Returning from finally ends the method normally even if something other than an
            // Exception was thrown in the try, so this method never propagates an error.
            if (TextUtils.isEmpty(zipCurPath) && callback!=null){
                callback.onDownloadError(responseMsg);
            }
            return zipCurPath;
        }
    }

    /**
     * Returns the part between the last "/" and the final ".zip", e.g. a/res/song12.zip gives
     * song12, and "song12.zip" with no slash also gives song12 because lastIndexOf returns -1. It
     * returns null when the ClickUtil check fails or slicing throws.
     */
    public String getZipName(String giftZipUrl) {
        try {
            if (ClickUtil.isContained(ZIP_SUFFIX, giftZipUrl)) {
                String strZipUrl = giftZipUrl.substring(0, giftZipUrl.lastIndexOf(ZIP_SUFFIX));
                String strZipName = strZipUrl.substring(strZipUrl.lastIndexOf("/") + 1);
                return strZipName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Extracts zipFilePath into outDirPath unless a finished extraction is already there, and
     * reports whether the folder can be used. A sibling file named outDirPath plus ".done" is
     * created only after a successful unzip, so an interrupted or failed extraction leaves no
     * marker and is redone on the next call.
     */
    public boolean unzipIfAbsent(String zipFilePath, String outDirPath) {
        boolean is_exists = true;
        try {
            File unZipPath = new File(outDirPath);
            File doneFile = new File(outDirPath + ".done");
            // An existing folder counts as success only when its extraction finished and was
            // marked as done, without checking its contents.
            if (!unZipPath.exists() || !doneFile.exists()) {
                File zipFilePathFile = new File(zipFilePath);
                if (zipFilePathFile.exists()) {
                    if (FileUtils.unzip(zipFilePathFile, unZipPath, true)) {
                        // The boolean from createNewFile is not checked; if it throws, the outer
                        // catch returns false even though the files were extracted.
                        doneFile.createNewFile();
                    } else {
                        is_exists = false;
                    }
                } else {
                    LogUtil.debugWithTag("msgg", "礼物包不存在" + outDirPath + "zip" + zipFilePath);
                    is_exists = false;
                }
            } else {
                // the folder already exists, so a failure here keeps the result true
                try {
                    LogUtil.debugWithTag("msgg", "礼物文件夹存在" + outDirPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            is_exists = false;
            e.printStackTrace();
        }

        return is_exists;
    }

    /**
     * Posts token and train_id to the train-detail endpoint, waits for the response, and maps its
     * data object into a DataBean. Each outcome is also reported through the callback:
     * onDataLoaded with the bean or onLoadError with a message. downloadTrainData calls it on its
     * worker thread because future.get blocks without a timeout.
     */
    public TrainDetailModel.DataBean loadTrainDetail(String strUserId,String mIdStr) {
        TrainDetailModel.DataBean resultFLModel=null;
        // Default message, replaced by a more specific one on each failure path; it is used only
        // when no bean is produced.
        String responseMsg= AppConfig.context.getString(R.string.basetxt_load_do_load2431);
        try {
            String strTokenStr=UserManager.getInstance().getToken();
            //设置参数请求
            final Map<String, String> map = new HashMap<String, String>();

            map.put("token", strTokenStr);
            map.put("train_id",mIdStr);

            String strUrl= ApiRequests.buildApiUrl("app_get_textbook_train_detail");
            LogUtil.infoWithTag("tag", "下载跟谱练习细节:"+strUrl+"  train_id:"+mIdStr);
            RequestFuture<String> future = RequestFuture.newFuture();
            // The future acts as both the success and the error listener, so a Volley error
            // surfaces as an ExecutionException from get() and lands in the catch.
            StringRequest request=new StringRequest(Request.Method.POST, strUrl, future, future){
                @Override
                protected Map<String, String> getParams() {
                    return map;
                }
            };
            // The shared tag lets the request queue find these requests by tag, e.g. to cancel
            // them together.
            request.setTag(REQUEST_TAG);
            // Timeout 20000 ms, one retry, backoff multiplier 1.0: the retry's timeout grows to
            // 20000 + 20000 * 1.0 = 40000 ms, so get() can wait about 60 seconds before failing.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            RequestManager2.getInstance().addToRequestQueue(request);
            String json= future.get();
            LogUtil.debugWithTag(TAG, "json" + json);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                // Only code 0 counts as success; any other code uses the server's message field as
                // the error text, and a response without code gets the incorrect-content message.
                if (jsonObject.has("code")){
                    int strCode=jsonObject.getInt("code");
                    if (strCode==0){
                        // getJSONObject throws rather than returning null when data is missing or
                        // not an object, so that case goes through the catch, not the else branch
                        // below.
                        JSONObject object=jsonObject.getJSONObject("data");
                        if (object!=null){
                            resultFLModel=new TrainDetailModel.DataBean();
                            if (object.has("id")) {
                                resultFLModel.setId(object.getInt("id"));
                            }
                            if (object.has("textbook_id")) {
                                resultFLModel.setTextbook_id(object.getInt("textbook_id"));
                            }
                            if (object.has("name")) {
                                resultFLModel.setName(object.getString("name"));
                            }
                            // res_url fills both the plain zip URL and the XML zip URL, so modes
                            // "2" and "3" in downloadTrainData download the same archive.
                            if (object.has("res_url")) {
                                resultFLModel.setZip_url(object.getString("res_url"));
                            }
                            if (object.has("res_url")) {
                                resultFLModel.setXml_zip_url(object.getString("res_url"));
                            }
                            if (object.has("json_url")) {
                                resultFLModel.setJson_url(object.getString("json_url"));
                            }
                            if (object.has("xml_url")) {
                                resultFLModel.setXml_url(object.getString("xml_url"));
                            }
                            if (object.has("relation_unit")) {
                                resultFLModel.setRelation_unit(object.getInt("relation_unit"));
                            }
                            if (object.has("sort")) {
                                resultFLModel.setSort(object.getInt("sort"));
                            }
                            // The config object is kept as its serialized JSON string.
                            if (object.has("config")) {
                                JSONObject config=object.getJSONObject("config");
                                if (config!=null){
                                    resultFLModel.setConfig(config.toString());
                                }
                            }
                            // textbook is read without a has() check, after resultFLModel was
                            // created. A missing textbook therefore throws and the catch sets the
                            // exception message, yet the finally still sees a non-null bean and
                            // reports onDataLoaded with the fields read so far.
                            JSONObject textbookDo=object.getJSONObject("textbook");
                            if (textbookDo!=null){
                                TrainDetailModel.DataBean.TextbookBean bookBean=new TrainDetailModel.DataBean.TextbookBean();
                                if (textbookDo.has("id")) {
                                    bookBean.setId(textbookDo.getInt("id"));
                                }
                                if (textbookDo.has("name")) {
                                    bookBean.setName(textbookDo.getString("name"));
                                }
                                if (textbookDo.has("category_id")) {
                                    bookBean.setCategory_id(textbookDo.getInt("category_id"));
                                }
                                if (textbookDo.has("cover_url")) {
                                    bookBean.setCover_url(textbookDo.getString("cover_url"));
                                }
                                if (textbookDo.has("square_cover_url")) {
                                    bookBean.setSquare_cover_url(textbookDo.getString("square_cover_url"));
                                }
                                if (textbookDo.has("home_cover_url")) {
                                    bookBean.setHome_cover_url(textbookDo.getString("home_cover_url"));
                                }
                                if (textbookDo.has("description")) {
                                    bookBean.setDescription(textbookDo.getString("description"));
                                }
                                if (textbookDo.has("semester_number")) {
                                    bookBean.setSemester_number(textbookDo.getInt("semester_number"));
                                }
                                if (textbookDo.has("unit_number")) {
                                    bookBean.setUnit_number(textbookDo.getInt("unit_number"));
                                }
                                if (textbookDo.has("is_lock")) {
                                    bookBean.setIs_lock(textbookDo.getInt("is_lock"));
                                }
                                if (textbookDo.has("relation_goods_id")) {
                                    bookBean.setRelation_goods_id(textbookDo.getInt("relation_goods_id"));
                                }
                                resultFLModel.setTextbook(bookBean);
                            }

                        }else{//数据为空
                            responseMsg=AppConfig.context.getString(R.string.basetxt_get_da_empty2224);
                        }
                    }else{
                        responseMsg = jsonObject.getString("message");
                    }
                }else{//json错误
                    responseMsg = AppConfig.context.getString(R.string.basetxt_incorrontent3224);
                }
            } else {//json为空
                responseMsg = AppConfig.context.getString(R.string.basetxt_what_w_there1815);
            }
        }catch (Exception e) {
            e.printStackTrace();
            responseMsg = AppConfig.context.getString(R.string.basetxt_downloeption3731);
        }finally {
            // Success is judged only by whether a bean was created, not by responseMsg, and the
            // return inside finally keeps any exception from leaving the method.
            if (resultFLModel==null){
                if (callback!=null){
                    callback.onLoadError(responseMsg);
                }
            }else{
                if (callback!=null){
                    callback.onDataLoaded(resultFLModel);
                }
            }
            return resultFLModel;
        }
    }

    /**
     * Instance fields are initialized at construction, so this value is set before loadTrainDetail
     * uses it, even though it is declared after that method.
     */
    private String REQUEST_TAG ="getCurUserInfo";

    /**
     * Receives the notifications of downloadTrainData. Errors arrive through three methods:
     * onLoadError for the detail request, onDownloadError for the archive, and onPlayError for the
     * run as a whole, so a failed detail request fires both onLoadError and onPlayError.
     */
    public interface Callback {
        void onStart();
        void onZipLoaded(List<String> frames, String banzouPath, String yueqiPath, String jiepaiPath, String yubeipaiPath);
        /**
         * json is the raw text of the downloaded JSON file and mPreViewRatio the first listed
         * file's width divided by its height, or 0 when it could not be measured; audio paths
         * absent from the archive are "".
         */
        void onXmlLoaded(List<String> frames, String banzouPath, String yueqiPath, String jiepaiPath, String yubeipaiPath, String json,float mPreViewRatio);
        void onDownloadError(String errorMsg);
        void onPlayError(String errorMsg);
        void onDataLoaded(TrainDetailModel.DataBean dataBean);
        void onLoadError(String errorMsg);
    }

}
