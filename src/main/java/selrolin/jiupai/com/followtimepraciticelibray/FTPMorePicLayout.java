/*
 * Keeps one drawing page on screen as two stacked layers, a line background and a doodle layer,
 * and turns what is drawn into image files for a page list held by MorePicPageManager. Saving,
 * page turns, deleting and pdf/zip building follow one pattern. The layers are snapshotted into
 * bitmaps on the calling thread, then a worker thread writes files and moves the manager's index.
 * The processing flag drops any overlapping request until that worker's finally clears it.
 * Uploading is a separate chain run on the view's queue: pdf first, then zip, then the two
 * returned addresses and the serialized page list go to the server.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.player.callback.EventHandler;
import app.display.FileUtil;
import app.display.ViewUtils;
import app.prefs.UserPrefs;
import app.net.api.BookApi;
import com.valtarex.net.NetManager2.ErrorListener;
import com.valtarex.net.NetManager2.SuccessListener;
import com.valtarex.upload.CosManager;
import com.quanebex.baselibray.models.FTPMorePicLocalModel;
import com.quanebex.baselibray.models.NetBaseModel;
import com.quanebex.baselibray.views.doodleviews.DoodleLayout;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Drawing page made of a background line view with a doodle layer on top. It saves pages, moves
 * between them, builds the pdf and zip set, and uploads them. Results go back through
 * callback.dispatchEvent: a positive code means success and its negative means failure (11 save, 21
 * delete, 31 pdf/zip, 41 next, 51 previous, 61 upload).
 */
public class FTPMorePicLayout extends FrameLayout {

    //上传成功后返回的地址
    private String firstUploadPath;
    /**
     * Address returned for the zip upload; together with firstUploadPath it is read by
     * submitUploadInfo once both uploads have succeeded.
     */
    private String secondUploadPath;
    private Context context;
    private CosManager uploader;
    /**
     * True from initViews until release(). Each upload step checks it only when it runs, so work
     * already handed to the uploader or the network still reports through callback.
     */
    private boolean active;
    /**
     * Created on the thread that builds the view, so uploader results posted through it run on
     * that thread before they touch fields or start the next step.
     */
    private Handler handler;

    private DoodleLayout doodleLayout;
    /**
     * Set by markChanged; getChange reports true only when this and the doodle layer's own flag
     * are both set.
     */
    private boolean changed;
    private MorePicPageManager callback;
    /**
     * Re-entry guard shared by saveDrawing, generateQrCode, deleteCurrentPage, nextPage and
     * previousPage. It is set on the calling thread and cleared in the worker's finally, so a
     * second call while one is running returns without sending any event.
     */
    private boolean processing;
    private FollowTimePractiseDrawBgView bgView;
    /**
     * Snapshot of the doodle layer taken by captureDoodle on the calling thread, then consumed,
     * recycled and nulled by the worker of the operation that took it.
     */
    private Bitmap doodleBitmap;
    /**
     * Background snapshot waiting to be written; only set when the background is needed and its
     * file is not yet on disk, and cleared by releaseBackground once saved.
     */
    private Bitmap bgBitmap;

    /**
     * callback must be non-null: the upload steps, captureBackground and the page turns call it
     * without checking.
     */
    public FTPMorePicLayout(Context ctx, MorePicPageManager callback) {
        super(ctx);
        handler=new Handler();
        this.callback = callback;
        this.context = ctx;
        uploader = new CosManager(context);
        initViews();
    }

    /**
     * Only acts when callback.isNeedBg() is true and nothing exists at getSlpPath(), so once the
     * file has been written later calls skip the render. The bitmap is made from the drawing cache
     * before the cache is destroyed; failures are only printed and leave bgBitmap null, so
     * releaseBackground then writes nothing.
     */
    private void captureBackground() {
        if (callback.isNeedBg() && !FileUtil.fileExists(callback.getSlpPath())) {
            Logger.debug("将创建一个背景图片");
            try {
                bgView.setDrawingCacheEnabled(true);
                bgView.buildDrawingCache();
                Bitmap bmp = bgView.getDrawingCache();
                bgBitmap = Bitmap.createBitmap(bmp);
                bgView.destroyDrawingCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on worker threads after the snapshot: writes the pending background to getSlpPath()
     * and recycles it, so the next captureBackground finds the file and skips rendering. A null or
     * already recycled bitmap makes this a no-op.
     */
    private void releaseBackground() {

        if (null != bgBitmap && !bgBitmap.isRecycled()) {
            FileUtil.saveBitmap(bgBitmap, callback.getSlpPath());
            bgBitmap.recycle();
            bgBitmap = null;
        }
    }

    /**
     * The background is captured before the doodle layer. Callers run this before starting their
     * worker, so both views are read on the calling thread.
     */
    private void captureDoodle() {
        //截涂鸦图片
        captureBackground();
        doodleLayout.setDrawingCacheEnabled(true);
        doodleLayout.buildDrawingCache();
        Bitmap bmp = doodleLayout.getDrawingCache();
        doodleBitmap = Bitmap.createBitmap(bmp);
        doodleLayout.destroyDrawingCache();
    }

    /**
     * Child order sets drawing order in a FrameLayout: bgView is added first and sits underneath,
     * and the doodle layer is added second and covers it at full size.
     */
    private void initViews() {
        active = true;
        bgView = new FollowTimePractiseDrawBgView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgView.setLayoutParams(params);
        addView(bgView);
        doodleLayout = new DoodleLayout(context);
        // FrameLayout converts these parameters to its own type on addView, so the MATCH_PARENT
        // width and height carry over.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        doodleLayout.setLayoutParams(lp);
        addView(doodleLayout);
        doodleLayout.setDrawListener(new EventHandler() {
            @Override
            public boolean onEvent(String event, int code, Object data) {
                // Only draw events with code 0 mark the manager as modified. That flag later
                // decides whether nextPage and previousPage snapshot and save the page they leave.
                if (null != callback && code == 0) {
                    callback.setModified(true);
                }
                return false;
            }
        });
    }
    /**
     * @des 上传第一个文件,成功后继续上传第二个文件
     */
    public void uploadFirstPicture(){
        // The work runs through post, so it executes on the view's message queue. firstUploadPath
        // is cleared first, so a failed run leaves no address from a previous attempt.
        FTPMorePicLayout.this.post(new Runnable() {
            @Override
            public void run() {
                firstUploadPath="";
                // The pdf path is checked before active, so even a released layout reports -61
                // when there is no pdf path.
                if(TextUtils.isEmpty(callback.getPdfPath())){
                    callback.dispatchEvent(callback.layoutConfigTag,-61,"上传图集时无图集地址");
                    return;
                }
                if (!active) {
                    return;
                }
                // Uploads the pdf under a key built from the "PhoneTV" prefix. Both outcomes are
                // re-posted through handler, so dispatchEvent and the next step run on the
                // handler's thread rather than whatever thread the uploader calls back on.
                uploader.uploadFile(callback.getPdfPath(), uploader.buildKey("PhoneTV"), null, new CosManager.CosCallback() {
                    @Override
                    public void onFailure(String fail, String cosSign) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.dispatchEvent(callback.layoutConfigTag,-61,"上传图集时发生异常,请重试");
                            }
                        });
                    }
                    @Override
                    public void onSuccess(final String downloadUrl) {
                        // Success is the only path to the zip upload, and its address is stored
                        // before uploadSecondPicture posts the next step. Example: the pdf
                        // succeeds and the zip fails, giving one -61 event while firstUploadPath
                        // keeps the pdf address.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug("上传完毕 路径:" + downloadUrl);
                                firstUploadPath=downloadUrl;
                                uploadSecondPicture();
                            }
                        });
                    }
                });
            }
        });
    }
    /**
     * @des 上传第二个文件
     */
    public void uploadSecondPicture(){
        // Reached from the pdf upload's success. A zip failure reports the same -61 message as a
        // pdf failure, so the event alone does not tell which stage failed.
        FTPMorePicLayout.this.post(new Runnable() {
            @Override
            public void run() {
                if (!active) {
                    return;
                }
                uploader.uploadFile(callback.getZipPath(), uploader.buildKey("PhoneTV"), null, new CosManager.CosCallback() {
                    @Override
                    public void onFailure(String fail, String cosSign) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.dispatchEvent(callback.layoutConfigTag,-61,"上传图集时发生异常,请重试");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String downloadUrl) {
                        // secondUploadPath has to be stored before submitUploadInfo, because the
                        // submit step reads both address fields when it runs.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug("上传完毕 路径:" + downloadUrl);
                                secondUploadPath=downloadUrl;
                                //提交上传信息至服务器
                                submitUploadInfo();
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * @des 将上传成功的文件地址提交到服务器
     */
    public void submitUploadInfo(){
        // Final stage: callback.pages is serialized with Gson and passed with both upload
        // addresses to PracticeStateManager. The returned model is serialized again and sent as
        // the params entry next to the user token.
        FTPMorePicLayout.this.post(new Runnable() {
            @Override
            public void run() {
                if (!active) {
                    return;
                }
                String jsonPages = FileUtil.getGson().toJson(callback.pages);
                FTPWhiteBoardUploadModel model=PracticeStateManager.getInstance().updateUploadModel(firstUploadPath,secondUploadPath,jsonPages);
                String jsonModel = FileUtil.getGson().toJson(model);
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("token", UserPrefs.getInstance().getToken());
                parameters.put("params", jsonModel);
                // Success needs a non-null response with ret 0, and then the event carries
                // firstUploadPath, the pdf address; any other ret appends the server message to
                // the -61 text. These listeners are not re-posted through handler, so they run on
                // whatever thread BookApi calls them on.
                BookApi.addBook(parameters, new SuccessListener<NetBaseModel>() {
                    @Override
                    public void onSuccess(NetBaseModel netBaseModel) {
                        if(netBaseModel!=null){
                            if(netBaseModel.getRet()==0){
                                Logger.debug("获取完成");
                                callback.dispatchEvent(callback.layoutConfigTag,61,firstUploadPath);
                            }else {
                                String message = netBaseModel.getMessage();
                                callback.dispatchEvent(callback.layoutConfigTag,-61,"上传信息到服务器失败"+message);
                            }
                        }else {
                            callback.dispatchEvent(callback.layoutConfigTag,-61,"上传信息到服务器失败");
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.dispatchEvent(callback.layoutConfigTag,-61,"上传信息到服务器失败");
                    }
                });
            }
        });
    }

    /**
     * Example: changed true and doodleLayout.getChange() false gives false; with doodleLayout null
     * the local flag alone decides.
     */
    public boolean getChange() {
        boolean changed = this.changed;
        return null != doodleLayout ? changed && doodleLayout.getChange() : changed;
    }

    public int getmMode() {
        return doodleLayout.getmMode();
    }

    /**
     * The snapshot is taken here. The worker then writes the background, appends a page with
     * addPage and saves the snapshot to the path one below the updated currentIndex. For example,
     * if addPage moves currentIndex from 2 to 3, the drawing lands at page 2's path.
     */
    public void saveDrawing() {
        if (processing) {
            return;
        }
        processing = true;
        final long timeCurrent = System.currentTimeMillis();
        Logger.debug("测试时间开始"+timeCurrent);
        captureDoodle();
        Logger.debug("测试时间 截图用时" + (System.currentTimeMillis() - timeCurrent));
        if (null != doodleBitmap && null != callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        releaseBackground();
                        Logger.debug("测试时间 保存线图用时" + (System.currentTimeMillis() - timeCurrent));
                        callback.addPage();
                        Logger.debug("测试时间 增加数据到缓存中用时" + (System.currentTimeMillis() - timeCurrent));
                        String path = callback.getLocalPath(callback.currentIndex - 1);
                        if (!TextUtils.isEmpty(path)) {
                            FileUtil.saveBitmap(doodleBitmap, path);
                            Logger.debug("测试时间 保存图片用时" + (System.currentTimeMillis() - timeCurrent));
                            // Result events are dispatched from the worker thread, not the thread
                            // that called saveDrawing.
                            callback.dispatchEvent(callback.layoutConfigTag, 11, "");
                        } else {
                            callback.dispatchEvent(callback.layoutConfigTag, -11, "获取保存的图片地址失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dispatchEvent(callback.layoutConfigTag, -11, "添加画布失败");
                    } finally {
                        // Runs on every path, including exceptions, so a failed save still frees
                        // the next request; the snapshot is recycled and nulled here before
                        // ViewUtils.forceGc() is called.
                        processing = false;
                        if (null != doodleBitmap) {
                            if (!doodleBitmap.isRecycled()) {
                                doodleBitmap.recycle();
                            }
                            doodleBitmap = null;
                            ViewUtils.forceGc();
                        }
                    }

                }
            }).start();
        } else {
            // No worker is started on this path, so processing must be cleared here or every later
            // operation would be ignored.
            processing = false;
            if (null != callback) {
                callback.dispatchEvent(callback.layoutConfigTag, -11, "添加画布失败");
            }
        }
    }

    public void addImage(String url) {
        if (!TextUtils.isEmpty(url) && null != doodleLayout) {
            doodleLayout.showImage(url);
        }
    }

    /**
     * Stops further upload steps through active, detaches the manager's listener and resets the
     * doodle layer; a page worker that is already running is not stopped.
     */
    public void release() {
        active = false;
        if (null != callback) {
            callback.clearListener();
        }
        if (null != doodleLayout) {
            doodleLayout.reset();
        }
    }

    /**
     * Sets the local half of the pair that getChange() combines.
     */
    public void markChanged() {
        changed = true;
        doodleLayout.resetCache();
    }

    /**
     * The choice is stored on the manager as well as the view, because captureBackground reads
     * callback.isNeedBg() when deciding whether to write a background file.
     */
    public void setLineShow(boolean show) {
        if (null != callback) {
            callback.setNeedBg(show);
        }
        if (show) {
            bgView.show();
        } else {
            bgView.hide();
        }
    }

    public void setMode(int mode) {
        doodleLayout.setMode(mode);
    }

    public void setNeedUpdate(boolean update) {
        doodleLayout.setNeedUpdate(update);
    }

    public void setPenColor(int color) {
        doodleLayout.setPenColor(color);
    }

    public void setPenSize(float size) {
        doodleLayout.setPenSize(size);
    }

    /**
     * Unlike the other operations, a busy manager (isLoading) is answered with code 32 before any
     * snapshot is taken, and processing is cleared again right away.
     */
    public void generateQrCode() {
        if (processing) {
            return;
        }
        processing = true;
        if (callback.isLoading()) {
            callback.dispatchEvent(callback.layoutConfigTag, 32, "");
            processing = false;
            return;
        }
        captureDoodle();
        if (null != doodleBitmap && null != callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Code 30 goes out before any file work, ahead of the 31/-31 result.
                        // refreshCurrentModel runs before the path lookup, which uses currentIndex
                        // itself because the page does not move here.
                        callback.dispatchEvent(callback.layoutConfigTag, 30, "");
                        releaseBackground();
                        callback.refreshCurrentModel();
                        String path = callback.getLocalPath(callback.currentIndex);
                        if (!TextUtils.isEmpty(path)) {
                            // A path equal to callback.emptyName counts as no real page and fails
                            // with -31. Otherwise the current page is saved and marked unmodified
                            // before the pdf is built.
                            if(CommonUtils.isEqualOrBothEmpty(callback.emptyName, path)){
                                callback.dispatchEvent(callback.layoutConfigTag,-31,"无法保存当前页数据");
                            }else{
                                FileUtil.saveBitmap(doodleBitmap, path);
                                callback.setModified(false);
                                // The pdf is sized from the doodle snapshot's width and height.
                                // The zip is built only after a successful pdf, so a pdf failure
                                // never leads to a zip attempt.
                                boolean pdfCreate = callback.createPdf(doodleBitmap.getWidth(), doodleBitmap.getHeight());
                                if (pdfCreate) {
                                    boolean zipCreate = callback.createZip();
                                    if (zipCreate) {
                                        callback.dispatchEvent(callback.layoutConfigTag, 31, "");
                                    } else {
                                        callback.dispatchEvent(callback.layoutConfigTag, -31, "压缩图集失败");
                                    }
                                } else {
                                    callback.dispatchEvent(callback.layoutConfigTag, -31, "生成图集失败");
                                }
                            }
                        } else {
                            callback.dispatchEvent(callback.layoutConfigTag, -31, "无法保存当前页数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dispatchEvent(callback.layoutConfigTag, -31, "生成下载二维码出现异常");
                    } finally {
                        // Same cleanup as in saveDrawing: processing is released and the snapshot
                        // recycled whatever the outcome.
                        processing = false;
                        if (null != doodleBitmap) {
                            if (!doodleBitmap.isRecycled()) {
                                doodleBitmap.recycle();
                            }
                            doodleBitmap = null;
                            ViewUtils.forceGc();
                        }
                    }

                }
            }).start();
        } else {
            processing = false;
            if (null != callback) {
                callback.dispatchEvent(callback.layoutConfigTag, -31, "无法生成下载二维码");
            }
        }
    }

    /**
     * Takes no snapshot; only the current page entry and its local file are involved.
     */
    public void deleteCurrentPage() {
        if (processing) {
            return;
        }
        processing = true;
        if (null != callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FTPMorePicLocalModel currentPageModel = callback.getCurrentModel();
                        if (null != currentPageModel) {
                            //先删除本地文件
                            String localPath = currentPageModel.getmLoacalPath();
                            // Check order matters. A path equal to emptyName is dropped from the
                            // list with no file to delete. An empty path fails with -21 and leaves
                            // the page in place. Any other path is deleted from disk before
                            // deletePage.
                            if (CommonUtils.isEqualOrBothEmpty(callback.emptyName, localPath)) {
                                callback.deletePage();
                                callback.dispatchEvent(callback.layoutConfigTag, 21, "");
                            } else if (TextUtils.isEmpty(localPath)) {
                                callback.dispatchEvent(callback.layoutConfigTag, -21, "存在空地址的异常情况");
                            } else {
                                FileUtil.deleteRecursively(localPath);
                                callback.deletePage();
                                callback.dispatchEvent(callback.layoutConfigTag, 21, "");
                            }
                        } else {
                            callback.dispatchEvent(callback.layoutConfigTag, -21, "无任何要删除的数据啦");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dispatchEvent(callback.layoutConfigTag, -21, "删除画布失败");
                    } finally {
                        processing = false;
                    }

                }
            }).start();
        } else {
            processing = false;
            if (null != callback) {
                callback.dispatchEvent(callback.layoutConfigTag, -11, "删除画布失败");
            }
        }
    }

    public void clearDoodle() {
        doodleLayout.refreshCache();
    }

    public boolean isBackgroundVisible() {
        return bgView.getVisibility() == View.VISIBLE;
    }

    /**
     * The modified flag is read once, before the worker starts; when it is false no snapshot is
     * taken and the page being left keeps its saved image.
     */
    public void nextPage() {
        if (processing) {
            return;
        }
        processing = true;
        final boolean modified = callback.isModified();
        if (modified) {
            captureDoodle();
        }
        if (null != callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Bounds check: with getPageCount() 3, index 0 or 1 moves forward and
                        // index 2 reports -41 without saving; releaseBackground only runs inside
                        // this branch.
                        if (callback.currentIndex < callback.getPageCount() - 1) {
                            releaseBackground();
                            callback.next();
                            // When next() advances by one, currentIndex - 1 is the page being
                            // left, so a modified snapshot is written there; a path equal to
                            // emptyName fails with -41 and nothing is saved.
                            String path = callback.getLocalPath(callback.currentIndex - 1);
                            if (!TextUtils.isEmpty(path)) {
                                if(CommonUtils.isEqualOrBothEmpty(callback.emptyName, path)){
                                    callback.dispatchEvent(callback.layoutConfigTag,-41,"下一页时出现异常数据");
                                }else{
                                    if (modified) {
                                        FileUtil.saveBitmap(doodleBitmap, path);
                                        // Modified is cleared only after a successful save, so a
                                        // page that could not be saved stays marked for the next
                                        // turn.
                                        callback.setModified(false);
                                    }
                                    callback.dispatchEvent(callback.layoutConfigTag, 41, "");
                                }
                            } else {
                                callback.dispatchEvent(callback.layoutConfigTag, -41, "下一页时未保存成功图片");
                            }
                        } else {
                            callback.dispatchEvent(callback.layoutConfigTag, -41, "再没有下一页啦");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dispatchEvent(callback.layoutConfigTag, -41, "下一页时出现异常");
                    } finally {
                        processing = false;
                        if (null != doodleBitmap) {
                            if (!doodleBitmap.isRecycled()) {
                                doodleBitmap.recycle();
                            }
                            doodleBitmap = null;
                            ViewUtils.forceGc();
                        }
                    }
                }
            }).start();
        } else {
            processing = false;
            if (null != callback) {
                callback.dispatchEvent(callback.layoutConfigTag, -41, "无法到下一页");
            }
        }
    }

    /**
     * Same flow as nextPage in the other direction; modified is again read before the worker, so
     * an unchanged page is not re-saved.
     */
    public void previousPage() {
        if (processing) {
            return;
        }
        processing = true;
        final boolean modified = callback.isModified();
        if (modified) {
            captureDoodle();
        }
        if (null != callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Index 0 reports -51. When previous() steps back by one, the page left is
                        // at currentIndex + 1; for example, leaving index 2 saves to the path at 1
                        // + 1 = 2.
                        if (callback.currentIndex > 0) {
                            releaseBackground();
                            callback.previous();
                            String path = callback.getLocalPath(callback.currentIndex + 1);
                            if (!TextUtils.isEmpty(path)) {
                                if (CommonUtils.isEqualOrBothEmpty(callback.emptyName, path)) {
                                    callback.dispatchEvent(callback.layoutConfigTag, -51, "回退时出现异常数据");
                                } else {
                                    if (modified) {
                                        FileUtil.saveBitmap(doodleBitmap, path);
                                        callback.setModified(false);
                                    }
                                    callback.dispatchEvent(callback.layoutConfigTag, 51, "");
                                }
                            } else {
                                callback.dispatchEvent(callback.layoutConfigTag, -51, "回退时未保存成功图片");
                            }
                        } else {
                            callback.dispatchEvent(callback.layoutConfigTag, -51, "无法回退当前只有一页");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dispatchEvent(callback.layoutConfigTag, -51, "回退时出现异常");
                    } finally {
                        // Cleanup runs on every outcome, so a failed turn still releases
                        // processing and the snapshot.
                        processing = false;
                        if (null != doodleBitmap) {
                            if (!doodleBitmap.isRecycled()) {
                                doodleBitmap.recycle();
                            }
                            doodleBitmap = null;
                            ViewUtils.forceGc();
                        }
                    }

                }
            }).start();
        } else {
            processing = false;
            if (null != callback) {
                callback.dispatchEvent(callback.layoutConfigTag, -51, "无法回退");
            }
        }
    }
}
