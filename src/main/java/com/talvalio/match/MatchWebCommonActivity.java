/*
 * Hosts a web page in a WebView under a native title bar and serves as the native side of that
 * page's JavaScript bridge. initParams reads the page url and title from the intent, or keeps the
 * values handleBundle restored. initView then builds the views, the WebJsManager and the
 * CosManager, and calls initWebView2, which appends login and user parameters to the url and loads
 * it. Requests from the page arrive through the WebJsManager listener set in bindJsBridge. The
 * activity answers by building script strings with jsManager and running them through
 * runJavaScript. The bridge drives several shared-state flows: video pick, check, compression and
 * upload; image pick, crop and upload; and Alipay or WeChat payments, whose results come back
 * through aliPayHandler or EventBus strings.
 */
package com.talvalio.match;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.melvolor.models.TeacherSignInModel;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.PrefHelper;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ImageInfoHelper;
import com.dorlelor.utils.common.KeyboardHelper;
import com.dorlelor.utils.tools.LogFile;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.StatusBarHelper;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.valtarex.managers.PhotoPicker;
import com.valtarex.UserSession;
import com.valtarex.config.DbConstants;
import com.valtarex.config.ExpressCompanyConfig;
import com.valtarex.managers.QrScanHandler;
import com.valtarex.managers.WebJsManager;
import com.valtarex.model.AddressBean;
import com.valtarex.model.AliPayResult;
import com.valtarex.model.CWPackOrderModel;
import com.valtarex.model.EventMessage;
import com.melvolor.models.LibWXPay;
import com.valtarex.net.ApiClient;
import com.valtarex.net.NetManager2;
import com.valtarex.net.ServerConfig;
import com.valtarex.upload.CosManager;
import com.valtarex.utils.CallBackUtil;
import com.valtarex.utils.WeChatPay;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.valtarex.views.view_dialog.LoadingDialog;
import com.valtarex.views.viewd.OptionDialog2;
import com.valtarex.views.viewd.PurchaseDialog;
import com.valtarex.views.viewd.SharePosterDialog;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.billing.utils.ToastUtils;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.room.IMManager;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.room.ImMessageCodec;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import ffmpeg.ninebeats.com.nineffmpeg.VideoCompressListener;
import ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor;
import app.live.share.listener.ShareImageCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件描述：大赛WebView通用界面
 */
@Route(path = "/appsub/MatchWebCommonAct")
public class MatchWebCommonActivity extends BaseNActivity {
    /**
     * Set to this activity in initParams and used as the context for dialogs, pickers, toasts and
     * navigation throughout the class, including initView's PhotoPicker and CosManager.
     */
    AppCompatActivity activity;
    /**
     * Found in initView; runJavaScript, destroyWebView and the back handling check it for null
     * before use.
     */
    WebView webView;
    /**
     * Root and title containers are looked up in initView. rootLayout is also resized by
     * setRootHeight whenever the keyboard helper reports a new usable height.
     */
    private LinearLayout rootLayout, titleLayout;
    private View statusBarView;
    private RelativeLayout titleContainer;
    private ImageView leftButton;
    private ImageView rightButton;
    private ImageView rightSecondButton;
    private TextView rightTitleView;
    private ImageView closeButton;
    private AppCompatTextView titleText;
    /**
     * Made visible on each progress change and hidden again when progress reaches 100.
     */
    private ProgressBar webProgressBar;
    //实例状态恢复标记
    private boolean isRestored = false;
    /**
     * fromPage comes from the "from" extra and selects special behaviour: "toExamTag" makes
     * exitPage ask before leaving, and "CampusMicroPage" keeps the right title text visible.
     * actionUrl is the url initWebView2 loads, and pageName is the initial title.
     */
    private String fromPage, actionUrl, pageName;
    /**
     * Updated on every finished page load and by onCreateExamPhoto; onSaveInstanceState stores it
     * so a recreated activity reloads this url instead of the first one.
     */
    private String lastPageUrl;
    /**
     * Holds the last non-empty title: when a loaded page has no title, the previous one is kept.
     * It is saved as the title to show after a restore.
     */
    private String pageTitle;
    /**
     * Set while a background cache clear runs, so repeated exit calls start only one clearing
     * thread; the thread resets it in its finally block.
     */
    boolean isClearingCache;
    /**
     * Set by exitPage just before finish, so onStop can drop the references to the discard
     * dialogs.
     */
    private boolean isExiting;
    /**
     * Request codes compared in onActivityResult. Codes 10110 to 10112 are passed to the photo
     * picker instead, and 301 and 302 are the video trim and preview pages started from
     * processVideo.
     */
    private final int videoPickRequest = 991;
    private final int imagePickRequest = 992;
    private final int cameraRequest = 993;
    private final int imageUploadRequest = 994;
    private final int examRequest = 995;
    private final int reloadRequest = 996;
    /**
     * Created on the activity's construction thread, which is the main thread, so callbacks from
     * the bridge, the compressor or the upload can post UI work here.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Status texts are resolved once. The notice methods compare a passed text against these
     * fields to choose the numeric state sent to the page, so callers must pass these exact
     * fields.
     */
    private final String videoUploadCanceledText = AppConfig.context.getString(R.string.basetxt_video_uncelled3124);
    private final String videoUploadStartedText = AppConfig.context.getString(R.string.basetxt_video_u_starts2218);
    private final String videoUploadDoneText = AppConfig.context.getString(R.string.basetxt_video_umpleted2518);
    private final String videoCompressingText = AppConfig.context.getString(R.string.basetxt_video_cression1715);
    private final String videoCompressCanceledText = AppConfig.context.getString(R.string.basetxt_video_mression3324);
    private final String videoCompressFailedText = AppConfig.context.getString(R.string.basetxt_video_callback3830);
    private final String videoCompressDoneText = AppConfig.context.getString(R.string.basetxt_video_callback4130);
    private final String videoCompressProgressText = AppConfig.context.getString(R.string.basetxt_video_sression2318);
    private final String imageManualUploadText = AppConfig.context.getString(R.string.basetxt_manual__upload3124);
    private final String imageUploadStartedText = AppConfig.context.getString(R.string.basetxt_upload_pictures1518);
    private final String imageUploadDoneText = AppConfig.context.getString(R.string.basetxt_picturempleted2418);
    /**
     * Evaluation-exit dialog; showExamExitDialog dismisses and replaces any earlier instance, so
     * only one is shown at a time.
     */
    private CommonDialog exitDialog;
    ScrollView scrollView;
    /**
     * videoDuration is in milliseconds, read from the video's metadata. minDuration and
     * maxDuration come from the page in seconds, which is why processVideo multiplies them by
     * 1000.
     */
    private long videoDuration = 0, minDuration, maxDuration;
    /**
     * From the page's movie-picker request: 1 accepts only portrait video, 2 only landscape, and
     * any other value skips the orientation check.
     */
    private int orientationType;
    /**
     * The picked source file and the compression target under the video cache directory; the
     * compressor callbacks overwrite both with the paths they report.
     */
    private String sourceVideoPath, compressedVideoPath;
    /**
     * Carries three meanings: "ing" while compression runs, the path of the file to upload once
     * one is chosen, or empty when idle or aborted. Back and close look for "ing" to decide
     * whether to offer the compression discard dialog.
     */
    private String videoStatus;
    private boolean isVideoUploadDone, isVideoUploadFailed;
    /**
     * Start time of the current video upload; onProgress divides the bytes sent by the time
     * elapsed since then to estimate speed.
     */
    private long uploadStartTime;
    /**
     * Whole percent of the current video upload; uploadRemainingTime is the estimated milliseconds
     * left, sent to the page in seconds.
     */
    private int uploadPercent;
    private long uploadRemainingTime;
    private String videoResultUrl;
    /**
     * Created and initialised in initView and released in onDestroy; it serves both video and
     * image uploads.
     */
    private CosManager uploadManager;
    private WebJsManager jsManager;
    /**
     * Filled from the page's image-picker request; the address is echoed back in every image state
     * sent to the page.
     */
    private double latitude;
    private double longitude;
    private String locationAddress;
    /**
     * Crop aspect ratio from onNavigationPhoto; the picker listeners replace a value of 0 or less
     * with 1.
     */
    private float imageRatio;
    private String pictureResultUrl;

    /**
     * True from the start of an image upload until its success or failure callback.
     */
    private boolean isPictureUploading;
    /**
     * Raw screen Y of the latest touch, recorded in dispatchTouchEvent; the keyboard listener uses
     * it to decide how far to scroll.
     */
    private int touchY;
    /**
     * Starts as the screen height from initParams; the root layout listener replaces it with the
     * root's bottom edge when the usable height changes.
     */
    private int screenHeight;
    int screenWidth;
    /**
     * Window height read once in initParams; used as the upper bound in the layout listener and as
     * the bottom edge in the keyboard scroll calculation.
     */
    private int windowHeight;
    /**
     * Created on first use in showSharePoster and then reused for later posters.
     */
    private SharePosterDialog sharePosterDialog;
    //分享参数
    private String shareThumb;
    private String shareTitle;
    private String shareDesc;
    private String shareContent;
    /**
     * Shown while buyPackage waits for the order request, and dismissed in both the success and
     * error callbacks.
     */
    private LoadingDialog loadingDialog;
    private boolean isPicturePending;
    private PhotoPicker imagePicker;
    /**
     * Evaluation data parsed from preferences on each resume; sendChatMessage refuses to send
     * while it is null.
     */
    private TeacherSignInModel.DataBean teacherSignInData;
    /**
     * schoolName and purchaseInfo are set by showPurchaseConfirm, shown again in the success
     * dialog, and cleared when that dialog closes.
     */
    private String schoolName = "";
    private String purchaseInfo = "";
    /**
     * True only for an Alipay payment started natively by buyPackage. aliPayHandler then handles
     * the result itself instead of reporting it to the page.
     */
    private boolean isPaying = false;
    /**
     * Blocks duplicate order requests while one is in flight; both request callbacks reset it.
     */
    private boolean isOrdering = false;
    /**
     * Slot index from the page's photo request, echoed back in returnNavigationPhoto; -1 until the
     * page asks.
     */
    private int imageIndex = -1;
    @SuppressLint("HandlerLeak")
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String resultInfo;
            String resultStatus;
            // 666 is the message code payWithAlipay uses; other message codes are ignored.
            if (msg.what == 666) {
                AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                // 判断resultStatus 为9000则代表支付成功
                String memo = aliPayResult.getMemo();
                resultInfo = aliPayResult.getResult();
                resultStatus = aliPayResult.getResultStatus();
                LogUtils2.print("resultStatus:" + resultStatus + " memo:" + memo + " resultInfo:" + resultInfo);
                // Success is turned into an empty string, which both the native branch and the
                // page treat as success. 6001 becomes the cancellation text, and any other status
                // becomes the failure text followed by the memo.
                if (TextUtils.equals(resultStatus, "9000")) {
                    resultStatus = "";
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    if (TextUtils.equals(resultStatus, "6001")) {
                        resultStatus = activity.getString(R.string.basetxt_cancellpayment2312);
                    } else {
                        resultStatus = activity.getString(R.string.basetxt_failure_to_pay1412) + "\n" + memo;
                    }
                }
                // For a native purchase only success has a visible effect: the page reloads and
                // the success dialog opens. A failed or cancelled native payment changes nothing
                // on screen.
                if (isPaying) {//原生支付
                    if (TextUtils.isEmpty(resultStatus)) {
                        webView.reload();
                        showPurchaseSuccessDialog();
                    }
                } else {
                    // A payment the page started gets the result string back, with empty meaning
                    // success.
                    runJavaScript(jsManager.getPayFinishResult(resultStatus));
                }
            }
        }
    };
    /**
     * Last whole percent sent to the page. Progress is sent only when this changes, and
     * onCompressStatus accepts the output only when it is above 90.
     */
    private int compressPercent = 0;
    /**
     * Read in the camera branch of onActivityResult; while it is null that branch reports the
     * photo as failed.
     */
    private File tempPhotoFile = null;
    /**
     * Height of the web area below the status and title bars, set by updateWebViewHeight;
     * showSharePoster captures that many pixels from the bottom of the screen.
     */
    int bottomOffset;

    public MatchWebCommonActivity() {
        videoDuration = 0;
    }

    /**
     * A dialog with a single confirm that leaves the page; exitPage is posted, so it runs after
     * the click callback has returned.
     */
    private void showMessageDialog(String content) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, getString(R.string.basetxt_dtitle_tag1));
        confirmDialog.setMessage(content);
        confirmDialog.setConfirmText(getString(R.string.basetxt_sure_tag));
        confirmDialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        exitPage();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * Shares whatever the four share fields hold when a platform is chosen. A click that
     * ClickUtils.isFastClick(500) flags is ignored, so a double tap shares once.
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(String platform) {
                if (!ClickUtils.isFastClick(500)) {
                    LogUtils2.info("tag", "分享数据 cShareContent：" + shareContent + "  cShareTitle:" + shareTitle + "  cShareThumb:" + shareThumb + "  cShareDes:" + shareDesc);
                    PageNavigator.startToShare(activity, platform, shareContent, shareTitle, shareDesc, shareThumb, 0);
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Offered after a failed or unusable compression. Reselect tells the page compression was
     * cancelled and leaves; recompress restarts compression into the same target; direct upload
     * sends the uncompressed source.
     */
    private void showCompressChoiceDialog() {
        // With no source path nothing can be retried, so only a toast is shown.
        if (TextUtils.isEmpty(sourceVideoPath)) {
            ToastUtils.show(getString(R.string.basetxt_please_again2924));
            return;
        }
        // A missing target gets a new name in the cache directory, rec_ followed by the current
        // milliseconds and .mp4.
        if (TextUtils.isEmpty(compressedVideoPath)) {
            String videoPath = getCachePath();
            String fileName = "rec_" + System.currentTimeMillis() + ".mp4";
            compressedVideoPath = videoPath + "/" + fileName;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, getString(R.string.basetxt_dtitle_tag1));
        confirmDialog.setMessage(getString(R.string.basetxt_your_viress_it5051));
        confirmDialog.setConfirmText(getString(R.string.basetxt_recompress1012));
        confirmDialog.setCancelText(getString(R.string.basetxt_re_selection1212));
        confirmDialog.setThirdText(getString(R.string.basetxt_direct_upload1312));
        // Not cancelable, so the user must choose one of the three actions.
        confirmDialog.setCancelable(false);
        confirmDialog.setListener(new ConfirmDialog.ChoiceListener() {
            @Override
            public void onReselect() {
                noticeCompressStatus(videoCompressCanceledText);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        exitPage();
                    }
                });
            }

            @Override
            public void onRecompress() {
                VideoCompressor.getInstance().compress(sourceVideoPath, compressedVideoPath);
            }

            @Override
            public void onDirectUpload() {
                // videoStatus now names the source file, which is what showUploadErrorDialog
                // retries if this upload fails.
                videoStatus = sourceVideoPath;
                if (discardCompressDialog != null && discardCompressDialog.isShowing()) {
                    discardCompressDialog.dismiss();
                }
                // Sends compressing state 1, the same value noticeCompressStatus sends for a
                // finished compression, just before the upload begins.
                noticeCompressStatus(videoCompressingText);
                LogUtils2.error("tag", "showVideoCompressErr  直接上传:" + videoStatus);
                uploadMedia(videoStatus, true);
            }
        });
        confirmDialog.show();
    }

    /**
     * Retry re-uploads videoStatus, but only when it is non-empty and the file still exists;
     * otherwise the dialog just closes. Sign out leaves the page.
     */
    private void showUploadErrorDialog(String msg) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, getString(R.string.basetxt_dtitle_tag1));
        confirmDialog.setMessage(msg);
        confirmDialog.setConfirmText(getString(R.string.basetxt_re__upload1012));
        confirmDialog.setCancelText(getString(R.string.basetxt_sign_out86));
        confirmDialog.setCancelable(false);
        confirmDialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(videoStatus)) {
                    if (LogFile.fileExists(videoStatus)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils2.error("tag", "showVideoUploadErr  直接上传:" + videoStatus);
                                uploadMedia(videoStatus, true);
                            }
                        });

                    }
                }
            }

            @Override
            public void onCancel() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        exitPage();
                    }
                });

            }
        });
        confirmDialog.show();
    }

    //支付宝支付
    private void payWithAlipay(final String payUrl) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payUrl, true);
                Message msg = new Message();
                msg.what = 666;
                msg.obj = result;
                aliPayHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 打开相册
     */
    private void openAlbum(@NonNull Activity context, boolean isVideo) {
        // Request codes are chosen by type so onActivityResult can tell a video pick from an image
        // pick. If no app can handle the pick intent, the exception is caught and a toast shown.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            if (isVideo) {
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            } else {
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            }
            if (isVideo) {
                context.startActivityForResult(intent, videoPickRequest);
            } else {
                context.startActivityForResult(intent, imagePickRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.basetxt_unable_album2021));
        }
    }

    /**
     * Order matters. A running compression or upload first asks whether to discard it. Otherwise
     * the WebView goes back one page if it has history. Only when there is no history is
     * compression cancelled and the page left.
     */
    private void handleBack() {
        if (ClickUtils.isSameText(videoStatus, "ing")) {
            showDiscardCompressDialog();
        } else if (isVideoUploading) {
            showDiscardVideoDialog();
        } else {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
            }
            LogUtils2.print("jieshu111111");
            VideoCompressor.getInstance().cancel();
            LogUtils2.print("jieshu22222");
            exitPage();
        }
    }

    /**
     * Posts to the WebView's thread, so scripts built in background callbacks run on the UI
     * thread. A null webView drops the script, and below API 19 nothing is evaluated; the result
     * value is only logged.
     */
    private void runJavaScript(final String script) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        LogUtils2.print("测试:" + script);
                        webView.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                LogUtils2.print("测试:" + value);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * True from uploadMedia's start of a video upload until success, failure or discard; while it
     * is true, back and close show the discard-video dialog.
     */
    private boolean isVideoUploading;
    /**
     * Kept as a field so the upload callbacks can dismiss it once the upload ends on its own.
     */
    ConfirmDialog discardVideoDialog;

    //放弃视频上传对话框
    private void showDiscardVideoDialog() {
        discardVideoDialog = new ConfirmDialog(activity, getString(R.string.basetxt_dtitle_tag1));
        discardVideoDialog.setMessage("是否放弃本次作品上传？");
        discardVideoDialog.setConfirmText("放弃");
        discardVideoDialog.setCancelText("取消");
        discardVideoDialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                isVideoUploading = false;
                noticeVideoUploadStatus(videoUploadCanceledText, null);
                //取消上传
                uploadManager.cancelUpload();
                //清除监听
                uploadManager.clearCallbacks();
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        discardVideoDialog.show();
    }

    //弃用视频压缩对话框
    private ConfirmDialog discardCompressDialog;

    /**
     * Confirming clears videoStatus and resets the compressor, tells the page -1, moves back in
     * web history if possible, and then leaves through exitPage.
     */
    private void showDiscardCompressDialog() {
        discardCompressDialog = new ConfirmDialog(activity, getString(R.string.basetxt_dtitle_tag1));
        discardCompressDialog.setMessage("是否放弃本次作品上传？");
        discardCompressDialog.setConfirmText("放弃");
        discardCompressDialog.setCancelText("取消");
        discardCompressDialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                videoStatus = "";
                VideoCompressor.getInstance().reset();
                noticeCompressStatus(videoCompressCanceledText);
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        exitPage();
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        discardCompressDialog.show();
    }

    /**
     * Same checks as handleBack, but it skips web history and leaves the page directly when
     * nothing is running.
     */
    private void handleCloseClick() {
        if (ClickUtils.isSameText(videoStatus, "ing")) {
            showDiscardCompressDialog();
        } else if (isVideoUploading) {
            showDiscardVideoDialog();
        } else {
            VideoCompressor.getInstance().cancel();
            exitPage();
        }
    }

    //购买卡包
    private void buyPackage(int num, String packId) {
        // A tap while an order is in flight does nothing; both callbacks reset the flag and
        // dismiss the loading dialog.
        if (!isOrdering) {
            isOrdering = true;
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
            UserSession session = UserSession.Companion.getInstance();
            Map<String, Object> paramenter = new HashMap<>();
            paramenter.put("SchoolId", session.getSchoolId());
            paramenter.put("PackId", packId);
            paramenter.put("BuyNum", num);
            ApiClient.INSTANCE.createCWPackOrder(paramenter, new NetManager2.SuccessListener<CWPackOrderModel>() {
                @Override
                public void onSuccess(CWPackOrderModel response) {
                    isOrdering = false;
                    loadingDialog.dismiss();
                    if (response.getCode() == 0) {
                        CWPackOrderModel.DataBean bean = response.getData();
                        if (bean != null) {
                            // Set before the payment starts, so aliPayHandler treats this result
                            // as a native purchase.
                            isPaying = true;
                            payWithAlipay(bean.getPayParam());
                        } else {
                            ToastUtils.show(activity.getString(R.string.base_volley_data_null));
                        }
                    } else {
                        ToastUtils.show(response.getMessage());
                    }
                }
            }, new NetManager2.ErrorListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    isOrdering = false;
                    loadingDialog.dismiss();
                    ToastUtils.show(errorMsg);
                }
            });
        }
    }

    /**
     * Stores the ratio and index for the crop step and the reply to the page. The sheet's choices
     * are matched by their displayed text, so the strings here and in the listener must stay the
     * same resources.
     */
    private void showImagePickerDialog(float ratio, int index) {
        imageRatio = ratio;
        imageIndex = index;
        ActionSheetDialog dialog = new ActionSheetDialog(activity, activity.getString(R.string.basetxt_please__upload4527), new String[]{activity.getString(R.string.basetxt_photograph106), activity.getString(R.string.basetxt_choose_l_album2321)}, new String[]{activity.getString(R.string.cancel)});
        dialog.setItemClickListener(new ActionSheetDialog.ItemClickListener() {
            @Override
            public void onItemSelected(String content) {
                if (ClickUtils.isSameText(activity.getString(R.string.basetxt_choose_l_album2321), content)) {
                    imagePicker.openAlbum();
                } else if (ClickUtils.isSameText(activity.getString(R.string.basetxt_photograph106), content)) {
                    imagePicker.openCamera();
                }
            }
        });
        dialog.show();
    }

    /**
     * Uploads an image returned by the photo picker's edit step and reports through
     * returnNavigationPhoto. Failure sends -1 with empty info and url; success sends 1, the image
     * info as JSON and the url. Both carry imageIndex from the request.
     */
    private void uploadWebImage(final String path) {
        //发起上传
        uploadManager.uploadFile(path, uploadManager.buildKey("WebPic"), null, new CosManager.CosCallback() {
            @Override
            public void onFailure(String msg, String errorMsg) {
                runJavaScript(jsManager.returnNavigationPhoto(-1, "", "", imageIndex));
                // Toasts are wrapped in runOnUiThread because the upload callback is not assumed
                // to be on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity.getString(R.string.basetxt_your_upd_again4145));
                    }
                });
            }

            @Override
            public void onSuccess(String url) {
                runJavaScript(jsManager.returnNavigationPhoto(1, new Gson().toJson(ImageInfoHelper.buildInfo(path, ".png")), url, imageIndex));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity.getString(R.string.basetxt_picturempleted2418));
                    }
                });
            }
        });
    }

    /**
     * "search" controls the right icon, "share" the second right icon, and "newbuild" the text
     * button, which becomes an orange "+新增". Hidden icons use INVISIBLE, so the title keeps its
     * layout; the text button uses GONE.
     */
    private void updateTitleButtons(@NonNull ArrayList<String> array) {
        if (array.contains("search")) {
            if (rightButton != null) {
                rightButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (rightButton != null) {
                rightButton.setVisibility(View.INVISIBLE);
            }
        }

        if (array.contains("share")) {
            if (rightSecondButton != null) {
                rightSecondButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (rightSecondButton != null) {
                rightSecondButton.setVisibility(View.INVISIBLE);
            }
        }

        if (array.contains("newbuild")) {
            if (rightTitleView != null) {
                rightTitleView.setVisibility(View.VISIBLE);
                rightTitleView.setTextColor(0xFFF19946);
                rightTitleView.setText("+新增");
            }
        } else {
            // On the campus page the "编辑" text set in initView is left visible when "newbuild" is
            // absent.
            if (rightTitleView != null && !ClickUtils.isSameText(fromPage, "CampusMicroPage")) {
                rightTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isNeed is true for a video just picked from the album and false for a file returned by the
     * trim or preview page. Checks run in order: orientation, too long (only when isNeed), too
     * short, then either the preview page or compression.
     */
    private void processVideo(String videoPath, boolean isNeed) {
        LogUtils2.debug("MatchVideo", "0 dealVideo  path:" + videoPath + "  isNeed:" + isNeed + "  videoDuration:" + videoDuration + "  maxTime:" + maxDuration + "  minTime:" + minDuration + "  isNeed:" + isNeed);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            videoDuration = ClickUtils.parseLongSafe(duration);
            int w = ClickUtils.parseIntSafe(width);
            int h = ClickUtils.parseIntSafe(height);
            int r = ClickUtils.parseIntSafe(rotation);
            LogUtils2.trace("width:" + width + "  height:" + height + "  w:" + w + "  h:" + h + "  rotation:" + rotation + "  r:" + r);
            // The stored frame size has to be read with the rotation. At 0 or 180 degrees a
            // portrait video has width at most height; at 90 or 270 degrees the frame is stored
            // sideways, so width must be at least height. For example, 1920x1080 with rotation 90
            // passes as portrait. Any other rotation is rejected.
            if (orientationType == 1) {
                //竖屏
                if (r == 0 || r == 180) {
                    if (w > h) {
                        ToastUtils.showWarning(activity.getString(R.string.video_only_portrait));
                        return;
                    }
                } else if (r == 90 || r == 270) {
                    if (w < h) {
                        ToastUtils.showWarning(activity.getString(R.string.video_only_portrait));
                        return;
                    }
                } else {
                    ToastUtils.showWarning(activity.getString(R.string.video_only_portrait));
                    return;
                }
            } else if (orientationType == 2) {
                //横屏
                if (r == 90 || r == 270) {
                    if (w > h) {
                        ToastUtils.showWarning(activity.getString(R.string.video_only_land));
                        return;
                    }
                } else if (r == 0 || r == 180) {
                    if (w < h) {
                        ToastUtils.showWarning(activity.getString(R.string.video_only_land));
                        return;
                    }
                } else {
                    ToastUtils.showWarning(activity.getString(R.string.video_only_land));
                    return;
                }
            }

            LogUtils2.info("MatchVideo", "选择视频  width：" + width + "  height:" + height + "  duration:" + duration + "  rotation:" + rotation);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils2.debug("MatchVideo", "1 dealVideo  path:" + videoPath + "  isNeed:" + isNeed + "  videoDuration:" + videoDuration + "  maxTime:" + maxDuration + "  minTime:" + minDuration + "  isNeed:" + isNeed);
        // Example: with maxDuration 60 and a 75000 ms video, 75000 exceeds 60000, so a fresh pick
        // goes to the trim page with request 301 instead of being used.
        if (videoDuration > maxDuration * 1000 && isNeed) {
            PageNavigator.startMatchVideoCup(activity, "JoinMatch", videoPath, (int) minDuration, (int) maxDuration, 301);
            return;
        }
        // Applies to both fresh and returned videos. With minDuration 5, a 4000 ms file is
        // rejected with a toast that names the 5 seconds.
        if (videoDuration < minDuration * 1000) {
            ToastUtils.show(getString(R.string.basetxt_video_r_than3124) + minDuration + getString(R.string.basetxt_second_again3325));
            return;
        }
        //预览视频
        if (isNeed) {
            PageNavigator.startVideoPreview(activity, "jma", 302, videoPath);
        } else {
            // A returned video gets a new compression target. The page is told which source was
            // picked before compression starts, and the compressor listener takes over from there.
            String videoPatch = getCachePath();
            String fileName = "rec_" + System.currentTimeMillis() + ".mp4";
            String compressPath = videoPatch + "/" + fileName;
            sourceVideoPath = videoPath;
            compressedVideoPath = compressPath;
            LogUtils2.debug("MatchVideo", "2 dealVideo  path:" + videoPath + "  isNeed:" + isNeed + "  videoDuration:" + videoDuration + "  maxTime:" + maxDuration + "  minTime:" + minDuration + "  isNeed:" + isNeed);
            runJavaScript(jsManager.getMoviePickerDidFinishPickingMovie(sourceVideoPath));
            VideoCompressor.getInstance().compress(sourceVideoPath, compressedVideoPath);
            LogUtils2.debug("MatchVideo", "3 dealVideo  path:" + videoPath + "  isNeed:" + isNeed + "  videoDuration:" + videoDuration + "  maxTime:" + maxDuration + "  minTime:" + minDuration + "  isNeed:" + isNeed);
        }
    }

    /**
     * Shared upload path for videos and cropped images. The in-progress flag is set and the page
     * is sent state 0 before the transfer begins. The local key is "WebV" or "WebPic" plus the
     * current milliseconds, and the remote key is built from "WebVideo" for both kinds.
     */
    private void uploadMedia(String videoPath, boolean isVideo) {
        try {
            String key;
            if (isVideo) {
                isVideoUploading = true;
                isVideoUploadDone = false;
                uploadStartTime = System.currentTimeMillis();
                noticeVideoUploadStatus(videoUploadStartedText, null);
                key = "WebV" + System.currentTimeMillis();
            } else {
                isPictureUploading = true;
                noticeImageUploadStatus(imageUploadStartedText, null);
                key = "WebPic" + System.currentTimeMillis();
            }
            //绑定进度和结果监听
            uploadManager.uploadFileWithProgress(key, videoPath, uploadManager.buildKey("WebVideo"), new CosManager.CosProgressListener() {
                @Override
                public void onProgress(long current, long total, int percent) {
                    if (isVideo) {
                        isVideoUploading = true;
                        // rate is the fraction sent; speed is bytes per elapsed millisecond.
                        // Example: 4,000,000 of 10,000,000 bytes after 8000 ms gives rate 0.4 and
                        // 500 bytes/ms, so 6,000,000 / 500 = 12000 ms remain, sent as 12.0
                        // seconds.
                        double rate = current / (double) total;
                        double progress = 100.0 * rate;
                        uploadPercent = (int) progress;
                        long currentTime = System.currentTimeMillis();
                        double bytesPerMillis = 0;
                        double timeDelta = currentTime - uploadStartTime;
                        if (timeDelta > 0) {
                            bytesPerMillis = current / timeDelta;
                        }
                        if (bytesPerMillis > 0) {
                            uploadRemainingTime = (long) ((total - current) / bytesPerMillis);
                        } else {
                            uploadRemainingTime = 0;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runJavaScript(jsManager.getMovieUploadingProgress(rate, uploadRemainingTime / 1000.0f));
                            }
                        });
                    } else {
                        isPictureUploading = true;
                    }
                }
            }, new CosManager.CosCallback() {
                @Override
                public void onFailure(String msg, String errorMsg) {
                    // A cancelled upload only resets the flags with no dialog, because the discard
                    // flow already told the page. Any other video failure offers a retry dialog,
                    // and an image failure shows a message whose confirm leaves the page.
                    if (ClickUtils.isSameText(msg, "上传取消")) {
                        if (isVideo) {
                            isVideoUploading = false;
                            isVideoUploadFailed = true;
                        } else {
                            isPictureUploading = false;
                            isPicturePending = false;
                        }
                    } else {
                        if (isVideo) {
                            isVideoUploading = false;
                            isVideoUploadFailed = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (discardVideoDialog != null && discardVideoDialog.isShowing()) {
                                        discardVideoDialog.dismiss();
                                    }
                                    showUploadErrorDialog(getString(R.string.basetxt_your_vit_again5045));
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isPictureUploading = false;
                                    isPicturePending = false;
                                    showMessageDialog(getString(R.string.basetxt_your_upd_again4145));
                                }
                            });
                        }
                    }
                }

                @Override
                public void onSuccess(String resultUrl) {
                    if (isVideo) {
                        isVideoUploading = false;
                        isVideoUploadDone = true;
                        isVideoUploadFailed = false;
                        videoResultUrl = resultUrl;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (discardVideoDialog != null && discardVideoDialog.isShowing()) {
                                    discardVideoDialog.dismiss();
                                }
                                noticeVideoUploadStatus(videoUploadDoneText, videoResultUrl);
                            }
                        });
                    } else {
                        pictureResultUrl = resultUrl;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPictureUploading = false;
                                noticeImageUploadStatus(imageUploadDoneText, pictureResultUrl);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Captures the bottom bottomOffset pixels of the screen, which is the web area, and shows them
     * with the page's url and title. Example: a screen height of 2340 and an offset of 2100
     * capture from y 240 down to the bottom.
     */
    private void showSharePoster(final String url, final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int rest = screenHeight - bottomOffset;
                Bitmap bitmap = ScreenUtils.captureRegion(activity, 0, rest, screenWidth, bottomOffset);

                if (sharePosterDialog == null) {
                    sharePosterDialog = new SharePosterDialog(activity);
                }
                sharePosterDialog.setPoster(bitmap, url, title);
                sharePosterDialog.show();
            }
        });
    }

    /**
     * Deletes the contents of the video cache directory on a background thread whenever the page
     * is left, which removes compressed outputs named rec_*.mp4.
     */
    private void clearCacheDir() {
        if (!isClearingCache) {
            isClearingCache = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = LogFile.getOrCreateDir(ProjectConfig.getInstance().getSettings().getVideoCacheDir());
                        LogFile.clearDir(file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isClearingCache = false;
                    }
                }
            }).start();
        }
    }

    /**
     * Child views are removed before destroy; any exception during teardown is printed and
     * ignored.
     */
    private void destroyWebView() {
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is preset with the user's formatted region and current school. Confirming hands
     * the chosen school and period to showPurchaseConfirm for a second confirmation.
     */
    private void showSchoolPicker(final String packId) {
        PurchaseDialog dialog = new PurchaseDialog(activity);
        UserSession session = UserSession.Companion.getInstance();
        String region = session.formatRegion(session.getProvince(), session.getCity());
        dialog.setSchool(region, session.getSchoolId());
        dialog.setPackId(packId);
        dialog.setListener(new PurchaseDialog.PurchaseListener() {
            @Override
            public void onConfirm(String schoolName, String schoolId, int periodType, PurchaseDialog dialog) {
                showPurchaseConfirm(schoolName, schoolId, periodType, packId);
            }
        });
        dialog.show();
    }

    /**
     * classHour is a JSON array of objects, each with an hourId; their ids are collected in order.
     * A parse error keeps the ids read so far, and empty input opens the page with an empty list.
     */
    private void openPrepareLesson(String packId, int packNumber, String language, String classHour) {
        ArrayList<Integer> array = new ArrayList<>();
        if (!TextUtils.isEmpty(classHour)) {
            try {
                JSONArray jsonArray = new JSONArray(classHour);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    int hourId = jsonObject.optInt("hourId");
                    array.add(hourId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        ARouter.getInstance().build("/stu/PrePareLession")
                .withString("SPreLookFromPage", "H5Look")
                .withString("SPreAtCp", language)
                .withString("SPrePackId", packId)
                .withIntegerArrayList("SPreClassHourArray", array)
                .withInt("SPreLookNum", 1)
                .navigation();
    }


    /**
     * During an evaluation (fromPage "toExamTag") the user must confirm in showExamExitDialog,
     * whose confirm clears fromPage and calls back here. Every other page marks itself exiting,
     * starts the cache clear and finishes.
     */
    private void exitPage() {
        if (ClickUtils.isSameText(fromPage, "toExamTag")) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showExamExitDialog();
                }
            });

        } else {
            isExiting = true;
            clearCacheDir();
            finish();

        }
    }

    /**
     * Returns the absolute path of the video cache directory, creating it if needed, or null when
     * that fails.
     */
    private String getCachePath() {
        try {
            File internalFilesDir = LogFile.getOrCreateDir(ProjectConfig.getInstance().getSettings().getVideoCacheDir());
            return internalFilesDir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each listener method answers one call from the page. JavaScript interface calls arrive on a
     * WebView background thread, so most of these methods post their UI work to mainHandler or
     * runOnUiThread.
     */
    private void bindJsBridge() {
        jsManager.setWebJsManagerListener(new WebJsManager.WebJsManagerListener() {
            @Override
            public void onPushMoviePicker(long min, long max, int type) {

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ClickUtils.isFastClick(500)) {
                            minDuration = min;
                            maxDuration = max;
                            orientationType = type;
                            PermissionHelper instance = PermissionHelper.instance;
                            if (!instance.hasAlbumPermission(activity)) {
                                instance.requestAlbumPermission(activity, new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                        if (allGranted) {
                                            openAlbum(activity, true);
                                        } else {
                                            ToastUtils.show(activity.getString(R.string.permission_no_need_storage));
                                        }
                                    }

                                    @Override
                                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                        ToastUtils.show(activity.getString(R.string.permission_no_need_storage));
                                        if (doNotAskAgain) {
                                            XXPermissions.startPermissionActivity(activity, permissions);
                                        }
                                    }
                                });
                            } else {
                                openAlbum(activity, true);
                            }
                        }
                    }
                });
            }

            @Override
            public void onLaunchLoginPage() {
                //用户退出
                UserSession.Companion.getInstance().logout();
                ExpressCompanyConfig.INSTANCE.setLoaded(true);
                CallBackUtil.Companion.getInstanceLazy().dispatchMessage(DbConstants.INSTANCE.getLogoutAction(), 0, 0, 0, "");
                ARouter.getInstance().build("/jduo/splash").withString("from", "ToLogin").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(MatchWebCommonActivity.this);
                finish();
                overridePendingTransition(0, 0);


            }

            @Override
            public void onPushImagePicker(double latitude1, double longitude1, String address) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        latitude = latitude1;
                        longitude = longitude1;
                        locationAddress = address;
                        PermissionHelper instance = PermissionHelper.instance;
                        if (!instance.hasAlbumPermission(activity)) {
                            instance.requestAlbumPermission(activity, new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    if (allGranted) {
                                        openAlbum(activity, false);
                                    } else {
                                        ToastUtils.show(activity.getString(R.string.permission_no_need_storage));
                                    }
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    ToastUtils.show(activity.getString(R.string.permission_no_need_storage));
                                    if (doNotAskAgain) {
                                        XXPermissions.startPermissionActivity(activity, permissions);
                                    }
                                }
                            });
                        } else {
                            openAlbum(activity, false);
                        }
                    }
                });
            }

            @Override
            public void onCustomerService(String imGroupID) {
                //打开客服
                ARouter.getInstance().build("/msg/MsgGroupAct")
                        .withString("imGroupId", imGroupID)
                        .withInt("imGroupType", 1)
                        .withString("searchKey", "")
                        .withString("localMsgID", "")
                        .withLong("localMsgTime", 0)
                        .withInt("userStatus", -1)
                        .navigation();
            }

            @Override
            public void onNavigationPhoto(float ratio, int index) {
                showImagePickerDialog(ratio, index);

            }

            @Override
            public void onGeneratePoster(String studentList, String campusId) {
                //打开 拼团活动报名界面
                ARouter.getInstance().build("/jduo/GroupBuyingAct")
                        .withString("StudentsIdIn", studentList)
                        .withString("RecordId", campusId)
                        .navigation();

            }

            @Override
            public void onShowShareView() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog();
                    }
                });
            }

            @Override
            public void onOpenHardWare() {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onMatchDetail(final String matchId) {
                if (!ClickUtils.isFastClick(500)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PageNavigator.openCommonMatchDetail(activity, "MWCA", 0, matchId);
                        }
                    });

                }
            }

            @Override
            public void onChangeSchoolAddress(AddressBean address) {
                ARouter.getInstance().build("/teach/OSSchoolAddressSetAct").withString("From", "Web")
                        .withSerializable("AddressBean", address).navigation();
            }

            @Override
            public void onAliPay(String payUrl) {
                MatchWebCommonActivity.this.payWithAlipay(payUrl);
            }

            @Override
            public void onJumpNativeView(final String url) {
                if (!ClickUtils.isFastClick(500)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //解析路由地址
                                Uri uri = Uri.parse(url);
                                if (uri != null) {
                                    //获取对应参数
                                    String userId = uri.getQueryParameter("user_id");
                                    String typeId = uri.getQueryParameter("type_id");
                                    String way = uri.getQueryParameter("way");
                                    String id = uri.getQueryParameter("id");
                                    String index = uri.getQueryParameter("index");

                                    Dimens.userId = userId;
                                    Dimens.typeId = typeId;
                                    Dimens.way = way;
                                    Dimens.recordId = id;
                                    Dimens.index = index;
                                    PageNavigator.jumpToConfiguredPage(activity);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }


            }

            @Override
            public void onCreateExamPhoto(String url) {
                if (!TextUtils.isEmpty(url)) {
                    lastPageUrl = url;
                }
                PageNavigator.startExamPhotoStart(activity, "WebCommon", examRequest);
            }

            @Override
            public void onCourseWareSmallList(String packId, int type, String lang, String timeList) {
                openPrepareLesson(packId, type, lang, timeList);
            }

            @Override
            public void onSaveToAlbum(final int screenW, final int screenH, int singleH, int secondH, int processH) {
                applyLayoutRect(screenW, screenH, singleH, secondH, processH);
            }

            @Override
            public void onShareCampus(String imageUrl, String url, String title) {
                shareThumb = imageUrl;
                shareTitle = url;
                shareDesc = "";
                shareContent = title;

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog();
                    }
                });
            }

            @Override
            public void onBuyCourseWare(String packId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSchoolPicker(packId);
                    }
                });
            }

            @Override
            public void onOpenAppScan() {
                new QrScanHandler(MatchWebCommonActivity.this).requestScanPermission();
            }

            @Override
            public void onExamSendMsg(final String msg) {
                sendChatMessage(msg);
            }

            @Override
            public void onFinishCurPage() {
                exitPage();
            }

            @Override
            public void onDownCurPage(String pageTitle, String url) {
                ARouter.getInstance().build("/appsub/MatchWebCommonAct").withString("from", "WebCommon").withString("actionUrl", url)
                        .withString("mName", "").navigation();
            }

            @Override
            public void onSetWebTitle(String title) {
                titleText.setText(title);
            }

            @Override
            public void onLiveRoom(int isLive) {
                LiveRouter.openLiveAfterPermission(activity, isLive, 1, "");
            }

            @Override
            public void onWxPay(LibWXPay.DataBean wxPay, String url) {
                WeChatPay weChatPay = WeChatPay.create(activity, url);
                weChatPay.pay(wxPay);
            }

            @Override
            public void onOpenSoftWare() {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            @Override
            public void onNavigationBarRightBtn(@NonNull final ArrayList<String> array, String url, String title, String pageTitle, String des) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips everything if the bridge manager is gone by the time the post
                        // runs.
                        if (jsManager == null) {
                            return;
                        }
                        shareThumb = url;
                        shareTitle = title;
                        shareDesc = pageTitle;
                        shareContent = des;
                        if (array == null || array.isEmpty()) {
                            if (rightSecondButton != null) {
                                rightSecondButton.setVisibility(View.INVISIBLE);
                            }
                            if (rightButton != null) {
                                rightButton.setVisibility(View.INVISIBLE);
                            }
                            if (rightTitleView != null && !ClickUtils.isSameText(fromPage, "CampusMicroPage")) {
                                rightTitleView.setVisibility(View.GONE);
                            }
                        } else {
                            updateTitleButtons(array);
                        }
                    }
                });

            }

            /**
             * The web page's save-page request; the listener of this WebJsManager has no such
             * call, so nothing reaches it yet.
             */
            public void downloadPage(String url, String title) {
                showSharePoster(url, title);
            }

            /**
             * This screen opens no app page on the web page's request: the way and id are only
             * logged.
             */
            @Override
            public void onPushAppPage(String way, String id) {
                LogUtils2.error("log", "onPushAppPage way:" + way + "  id:" + id);
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView2() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //安卓4.4以上
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        // Pages are always fetched from the network, so a reload shows server changes.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //安卓5.0以上
            //混合，其中包括允许 https 显示 http，一些素材需要支持
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启 JS 支持
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bindJsBridge();
            webView.addJavascriptInterface(jsManager, "WeTalvaLio");
        }
        String tokenParam = "token=";
        String querySeparator = "?";
        String paramSeparator = "&";
        //追加登录 token
        String url = actionUrl;
        // Token rules, with T as the user's token: "page" becomes "page?token=T", "page?a=1"
        // becomes "page?a=1&token=T", a url ending in "token=" gets T appended, and a url that
        // already holds a token value is left alone.
        if (!PageNavigator.isAppHost(url)) {
            // a page of another site opens without the login token
        } else if (!url.contains(tokenParam)) {
            if (url.contains(querySeparator)) {
                url += (paramSeparator + tokenParam + UserSession.Companion.getInstance().getToken());
            } else {
                url += (querySeparator + tokenParam + UserSession.Companion.getInstance().getToken());
            }
        } else {
            if (url.endsWith(tokenParam)) {
                url += UserSession.Companion.getInstance().getToken();
            }
        }

        //追加 UserId 和 appt
        if (url.contains(querySeparator)) {
            if (url.contains("appt=")) {
                url += (paramSeparator + "UserId=" + UserSession.Companion.getInstance().getUserId());
            } else {
                url += (paramSeparator + "UserId=" + UserSession.Companion.getInstance().getUserId() + paramSeparator + "appt=" + ServerConfig.Companion.getInstance().appt());
            }
        } else {
            url += (querySeparator + "UserId=" + UserSession.Companion.getInstance().getUserId() + paramSeparator + "appt=" + ServerConfig.Companion.getInstance().appt());
        }

        LogUtils2.error("log", "initWebView()  actionUrl:" + actionUrl);
        // The token value is masked in the logged url.
        LogUtils2.error("log", "initWebView()  resultUrl:" + url.replaceAll("token=[^&]*", "token=***"));
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                lastPageUrl = url;
                if (null != view) {
                    int height = view.getContentHeight();
                    //取出进行加载web的标题
                    String title = view.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = !TextUtils.isEmpty(pageTitle) ? pageTitle : "";
                    }
                    pageTitle = title;
                    LogUtils2.error("tag", "finish url:" + url + "   title" + title + "  contentHeight:" + height);
                    LogUtils2.debug("web", "onPageFinished url:" + url);
                    if (titleText != null) {
                        titleText.setText(title);
                    }
                }
                if (jsManager != null) {
                    runJavaScript(jsManager.webOnPageFinished());
                    runJavaScript(jsManager.webOnPageFinishedRefresh());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                LogUtils2.info("web", "onPageStarted url:" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogUtils2.warn("web", "shouldOverrideUrlLoading url:" + request.getUrl().toString());
                } else {
                    LogUtils2.warn("web", "shouldOverrideUrlLoading url:" + request.toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                webProgressBar.setVisibility(View.VISIBLE);
                webProgressBar.setProgress(newProgress);
                webProgressBar.postInvalidate();
                if (newProgress == 100) {
                    webProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Compressing and done both map to 1, cancelled and failed to -1, and in progress to 0; a text
     * that matches none sends nothing.
     */
    private void noticeCompressStatus(String status) {
        if (ClickUtils.isSameText(status, videoCompressingText)) {
            runJavaScript(jsManager.getMovieCompressingState(1));
        } else if (ClickUtils.isSameText(status, videoCompressCanceledText)) {
            runJavaScript(jsManager.getMovieCompressingState(-1));
        } else if (ClickUtils.isSameText(status, videoCompressFailedText)) {
            runJavaScript(jsManager.getMovieCompressingState(-1));
        } else if (ClickUtils.isSameText(status, videoCompressDoneText)) {
            runJavaScript(jsManager.getMovieCompressingState(1));
        } else if (ClickUtils.isSameText(status, videoCompressProgressText)) {
            runJavaScript(jsManager.getMovieCompressingState(0));
        }
    }

    /**
     * Tells the page which cropped image was chosen, with the stored address, before the upload
     * starts.
     */
    private void notifyImagePicked(String path) {
        runJavaScript(jsManager.getImagePickerDidFinishPickering(path, locationAddress));
    }

    /**
     * Manual upload maps to -1, started to 0, and done to 1 with the url; each is sent with the
     * stored address.
     */
    private void noticeImageUploadStatus(String status, String resutlUrl) {
        LogUtils2.info("tag", "noticeWebUpImageStatus  status:" + status + "  resutlUrl:" + resutlUrl);
        if (ClickUtils.isSameText(status, imageManualUploadText)) {
            runJavaScript(jsManager.getImageUploadingState(-1, "", locationAddress));
        } else if (ClickUtils.isSameText(status, imageUploadStartedText)) {
            runJavaScript(jsManager.getImageUploadingState(0, "", locationAddress));
        } else if (ClickUtils.isSameText(status, imageUploadDoneText)) {
            runJavaScript(jsManager.getImageUploadingState(1, resutlUrl, locationAddress));
        }
    }

    /**
     * Cancelled maps to -1, started to 0, and done to 1 with the result url.
     */
    private void noticeVideoUploadStatus(String status, String resutlUrl) {
        LogUtils2.debug("tag", "noticeWebUploadStatus  status:" + status + "  resutlUrl:" + resutlUrl);
        if (ClickUtils.isSameText(status, videoUploadCanceledText)) {
            runJavaScript(jsManager.getMovieUploadingState(-1, ""));
        } else if (ClickUtils.isSameText(status, videoUploadStartedText)) {
            runJavaScript(jsManager.getMovieUploadingState(0, ""));
        } else if (ClickUtils.isSameText(status, videoUploadDoneText)) {
            runJavaScript(jsManager.getMovieUploadingState(1, resutlUrl));
        }
    }

    /**
     * Triggered by the address-reset EventBus message; the parsed address goes back to the page.
     */
    private void notifyAddressReset(AddressBean address) {
        runJavaScript(jsManager.notifyResetSchoolAddress(address));
    }

    /**
     * Called from onDestroy; clears the compression state and stops the shared compressor,
     * printing any failure.
     */
    private void cleanupVideo() {
        try {
            videoStatus = "";
            VideoCompressor.getInstance().reset();
            VideoCompressor.getInstance().cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a WebHeightAdjuster built from this activity and the page's measurements on the UI
     * thread.
     */
    private void applyLayoutRect(final int screenWidth, final int screenHeight, int titleH, int actionH, int topOffset) {
        runOnUiThread(new WebHeightAdjuster(this, screenWidth, screenHeight, titleH, actionH, topOffset));
    }

    /**
     * Web height is the screen height minus the status bar and a 44dp title bar. Example: 2340 −
     * 80 − 132 (44dp at density 3) gives 2128. That value also becomes bottomOffset for the poster
     * capture.
     */
    private void updateWebViewHeight() {
        int height = screenHeight - Dimens.statusBarHeight - DensityUtils.dpToPx(activity, 44f);
        bottomOffset = height;
        ClickUtils.setViewSize(webView, screenWidth, height);
    }

    /**
     * The status bar height is added back because the root layout also holds the status bar
     * spacer.
     */
    private void setRootHeight(int height) {
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = screenWidth;
        params.height = height + Dimens.statusBarHeight;
        rootLayout.setLayoutParams(params);
    }

    /**
     * Whether an option is picked or the dialog is dismissed, the purchase state is cleared, so
     * later Alipay results go back to the page.
     */
    private void showPurchaseSuccessDialog() {
        List<String> optionTexts = new ArrayList<>();
        optionTexts.add(activity.getString(R.string.cancel));
        optionTexts.add(activity.getString(R.string.base_sure));
        List<Integer> optionColors = new ArrayList<>();
        optionColors.add(1);
        optionColors.add(0);
        OptionDialog2 dialog = new OptionDialog2(activity);
        dialog.setTitle(schoolName);
        dialog.setContent("购买成功！");
        dialog.setTypeface(Typeface.DEFAULT_BOLD);
        dialog.setDesc(purchaseInfo);
        dialog.setOptions(optionTexts, optionColors);
        dialog.setOptionListener(new OptionDialog2.OptionListener() {
            @Override
            public void onOptionSelected(View optionView, String optionText, OptionDialog2 dialog) {
                schoolName = "";
                purchaseInfo = "";
                isPaying = false;
            }
        });
        dialog.setDismissListener(new OptionDialog2.DismissListener() {
            @Override
            public void onDismiss() {
                schoolName = "";
                purchaseInfo = "";
                isPaying = false;
            }
        });
        dialog.show();
    }

    /**
     * The content reads the school name, a space, the period and "年"; a period of 2 shows "… 2年".
     * Only the confirm option starts buyPackage, with the period as the purchase count.
     */
    private void showPurchaseConfirm(String schoolName1, String schoolId, final int periodType, final String packId) {
        schoolName = schoolName1;
        String desc = schoolName1 + " " + periodType + "年";
        UserSession session = UserSession.Companion.getInstance();
        String region = session.formatRegion(session.getProvince(), session.getCity());
        List<String> optionTexts = new ArrayList<>();
        optionTexts.add(activity.getString(R.string.cancel));
        optionTexts.add(activity.getString(R.string.base_sure));
        List<Integer> optionColors = new ArrayList<>();
        optionColors.add(1);
        optionColors.add(0);
        OptionDialog2 dialog = new OptionDialog2(activity);
        dialog.setTitle("购买");
        dialog.setContent(desc);
        dialog.setTypeface(Typeface.DEFAULT_BOLD);
        purchaseInfo = "购买校区：" + region;
        dialog.setDesc(purchaseInfo);
        dialog.setOptions(optionTexts, optionColors);
        dialog.setOptionListener(new OptionDialog2.OptionListener() {
            @Override
            public void onOptionSelected(View optionView, String optionText, OptionDialog2 dialog) {
                if (CommonUtils.isEqualOrBothEmpty(optionText, activity.getString(R.string.base_sure))) {
                    buyPackage(periodType, packId);
                }
            }
        });
        dialog.show();
    }

    /**
     * Confirming clears fromPage and stores an empty string in PrefHelper, so the exitPage call
     * that follows finishes instead of asking again.
     */
    public void showExamExitDialog() {
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        }
        exitDialog = new CommonDialog(activity);
        exitDialog.setContent("您确定要退出此次评测吗？退出后需重新扫评测码才能回来哦！！！");
        exitDialog.setPositiveText("是");
        exitDialog.setNegativeText("否");
        exitDialog.setCancelable(true);
        exitDialog.show();
        exitDialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onConfirm() {
                fromPage = "";
                PrefHelper.getInstance().put("");
                exitPage();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_match_web_common;
    }

    @Override
    public void initParams() {
        EventBus.getDefault().register(this);
        activity = this;
        Intent intent = getIntent();
        LogUtils2.error("log", "initData() intent:" + intent);
        if (null != intent && !isRestored) {
            fromPage = intent.getStringExtra("from");
            actionUrl = intent.getStringExtra("actionUrl");
            pageName = intent.getStringExtra("mName");
        }
        LogUtils2.error("log", "initData() actionUrl:" + actionUrl);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        screenWidth = ScreenUtils.getScreenWidth(activity);
        windowHeight = ScreenUtils.getWindowHeight(activity);
    }

    @Override
    public void initListener() {
        //键盘顶起布局
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = ScreenUtils.getScreenWidth(activity);
                int height = ScreenUtils.getScreenHeight(activity);
                boolean isChanged = false;
                // Accepts a new root bottom as the screen height only when it lies between the
                // current screen height and the window height and differs from the stored value.
                // Example: screen 2340, window 2400 and a bottom of 2400 update screenHeight to
                // 2400 and resize the web area.
                if (bottom >= height && bottom <= windowHeight && screenHeight != bottom) {
                    isChanged = true;
                }
                if (screenWidth != width || isChanged) {
                    screenWidth = width;
                    screenHeight = bottom;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateWebViewHeight();
                        }
                    });

                }
            }
        });
        KeyboardHelper.with(activity).setListener(new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // offY is the distance from the touch point, plus 28dp, to the bottom of the
                // window. If the keyboard is taller, the scroll view moves up by the difference.
                // Example: window 2400, touch 2000 and 84px for 28dp give offY 316, so a 900px
                // keyboard scrolls by 584.
                if (keyboardHeight > 0) {
                    int cOptHeight = DensityUtils.dpToPx(activity, 28f);
                    //底部View的顶部位置
                    int offY = windowHeight - touchY - cOptHeight;
                    if (offY < keyboardHeight) {
                        final int finalY = keyboardHeight - offY;
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, finalY);
                            }
                        });
                    }
                }
            }

            @Override
            public void onKeyboardHidden() {
                scrollView.scrollTo(0, 0);
            }

            @Override
            public void onHeightChanged(int variableHeight) {
                // Resizes the root to the height the helper reports, plus the status bar.
                setRootHeight(variableHeight);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick(500)) {
                    // Close skips web history, unlike back, but still checks for a running
                    // compression or upload first.
                    handleCloseClick();
                }
            }
        });
        rightSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick(500)) {
                    showShareDialog();

                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick(500)) {
                    // The search icon does nothing natively; it only notifies the page.
                    runJavaScript(jsManager.getNavigationBarSearchClick());
                }
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back uses a shorter 300 ms fast-click window than the other title buttons.
                if (!ClickUtils.isFastClick(300)) {
                    handleBack();
                }
            }
        });
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick(500)) {
                    // The action depends on the displayed text: "编辑" opens the school summary page
                    // and "+新增" opens a new instance of this screen for the sign-up creation page.
                    String text = rightTitleView.getText().toString();
                    if (ClickUtils.isSameText("编辑", text)) {
                        //微校园存储编辑
                        ARouter.getInstance().build("/teach/SchoolSummary").navigation();
                    } else if (ClickUtils.isSameText("+新增", text)) {
                        //创建在线招生
                        UserSession session = UserSession.Companion.getInstance();
                        // The creation url carries the school id, mechanism id and creator name
                        // from the session as query parameters.
                        String url = ServerConfig.Companion.getInstance().getBaseUrl() + "/teacherCreate/newSignUp?SchoolId=" + session.getSchoolId() + "&MechanismId=" + session.getMechanismId() + "&CreateUserName=" + session.getCreateUserName();
                        ARouter.getInstance().build("/appsub/MatchWebCommonAct").withString("from", "Web")
                                .withString("actionUrl", url).withString("mName", "创建在线招生")
                                .navigation();
                    }
                }
            }
        });
        // Set on the shared VideoCompressor instance, so results from any compression started here
        // arrive in these callbacks.
        VideoCompressor.getInstance().setListener(new VideoCompressListener() {
            @Override
            public void onFinish(int statusCode, String msg, String srcPath, String realPath) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A negative status means the compression failed. The reported paths are
                        // kept and the choice dialog offers reselect, recompress or direct upload.
                        // Any other status only shows its message.
                        if (statusCode < 0) {
                            if (discardCompressDialog != null && discardCompressDialog.isShowing()) {
                                discardCompressDialog.dismiss();
                            }
                            videoStatus = "";
                            //压缩失败，展示提示
                            sourceVideoPath = srcPath;
                            compressedVideoPath = realPath;
                            showCompressChoiceDialog();
                        } else {
                            ToastUtils.show("" + msg);
                        }
                    }
                });
            }

            @Override
            public void onStart() {
                videoStatus = "ing";
                compressPercent = 0;
                noticeCompressStatus(videoCompressProgressText);
            }

            @Override
            public void onProgress(final int progress, final long millis) {
                videoStatus = "ing";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalTime = (int) (videoDuration / 1000);
                        float sec = millis / (float) 1000;
                        if (totalTime > 0 && progress > 0) {
                            int showTime = totalTime - progress;
                            if (showTime < 0) {
                                showTime = 0;
                            }
                            float rate = progress / (float) totalTime;
                            float rate2 = progress / sec;
                            if (rate > 1) {
                                rate = 1;
                            }
                            int percent = (int) (rate * 100);
                            float timeLeft = showTime / rate2;
                            LogUtils2.print("总时长" + totalTime + "当前进度" + progress + "运行时长" + sec + "剩余" + timeLeft);
                            // Sending only on a change of whole percent keeps the page from being
                            // flooded with identical updates.
                            if (compressPercent != percent) {
                                runJavaScript(jsManager.getMovieCompressingProgress(rate, timeLeft));
                            }
                            compressPercent = percent;
                        } else {
                            compressPercent = 0;
                        }
                    }
                });
            }

            @Override
            public void onCompressStatus(int compressStatus, String srcPath, String realPath) {
                sourceVideoPath = srcPath;
                compressedVideoPath = realPath;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (compressStatus == 2) {
                            videoStatus = "";
                            noticeCompressStatus(videoCompressFailedText);
                        } else {
                            LogUtils2.error("tag", "compress p:" + compressPercent + "  exist:" + LogFile.fileExists(realPath));
                            if (LogFile.fileExists(realPath) && compressPercent > 90) {
                                videoStatus = realPath;
                                noticeCompressStatus(videoCompressDoneText);
                                if (discardCompressDialog != null && discardCompressDialog.isShowing()) {
                                    discardCompressDialog.dismiss();
                                }
                                LogUtils2.error("tag", "开始上传视频  path:" + videoStatus);
                                uploadMedia(videoStatus, true);
                            } else {
                                if (discardCompressDialog != null && discardCompressDialog.isShowing()) {
                                    discardCompressDialog.dismiss();
                                }
                                videoStatus = "";
                                showCompressChoiceDialog();
                            }
                        }
                    }
                });
            }
        });

        // Camera and album results both go to the crop page with request 10112 and the stored
        // ratio. The edited result then arrives through the edit listener and is uploaded by
        // uploadWebImage.
        imagePicker.setCameraReturnListener(new PhotoPicker.CameraReturnListener() {
            @Override
            public void onPathReturned(String path) {
                if (imageRatio <= 0) {
                    imageRatio = 1F;
                }
                LiveRouter.openPicCrop(activity, 10112, path, imageRatio);
            }
        });
        imagePicker.setAlbumReturnListener(new PhotoPicker.AlbumReturnListener() {
            @Override
            public void onPathReturned(String path) {
                if (imageRatio <= 0) {
                    imageRatio = 1F;
                }
                LiveRouter.openPicCrop(activity, 10112, path, imageRatio);
            }
        });
        imagePicker.setEditReturnListener(new PhotoPicker.EditReturnListener() {
            @Override
            public void onPathReturned(String path) {
                uploadWebImage(path);
            }
        });
    }

    @Override
    public void handleBundle(Bundle savedInstanceState) {
        super.handleBundle(savedInstanceState);
        LogUtils2.error("log", "initSavedInstanceState  savedInstanceState:" + savedInstanceState);
        if (null != savedInstanceState) {
            isRestored = true;
            pageName = savedInstanceState.getString("LasShowName");
            actionUrl = savedInstanceState.getString("LastPageFinishedUrl");
        } else {
            isRestored = false;
        }
        LogUtils2.debug("log", "initSavedInstanceState() actionUrl:" + actionUrl);

    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBar(this);
        //防止测评屏幕进入休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        imagePicker = new PhotoPicker(activity);
        jsManager = new WebJsManager();

        //上传管理器
        uploadManager = new CosManager(activity);
        uploadManager.init(activity, "YOUR_COS_BUCKET");
        rootLayout = (LinearLayout) findViewById(R.id.llRoot);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleContainer = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        rightSecondButton = (ImageView) findViewById(R.id.iv_right_right);
        titleText = (AppCompatTextView) findViewById(R.id.tv_title);
        webProgressBar = (ProgressBar) findViewById(R.id.pb_web_match);
        scrollView = (ScrollView) findViewById(R.id.svC);
        webView = (WebView) findViewById(R.id.web_c_match);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setVisibility(View.VISIBLE);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        rightTitleView = (TextView) findViewById(R.id.tvWebTitleRight);
        rightButton.setVisibility(View.INVISIBLE);
        rightSecondButton.setVisibility(View.INVISIBLE);
        rightTitleView.setVisibility(View.GONE);
        // The status bar spacer takes the measured status bar height and is hidden when that
        // height is 0.
        if (Dimens.statusBarHeight != 0) {
            statusBarView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.statusBarHeight);
            statusBarView.setLayoutParams(params);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
        // Only the campus page starts with the "编辑" text visible; every other source hides it and
        // clears the text.
        if (!TextUtils.isEmpty(fromPage)) {
            //判断是在学生微校园的主页-编辑
            if (ClickUtils.isSameText(fromPage, "CampusMicroPage")) {
                rightTitleView.setVisibility(View.VISIBLE);
                rightTitleView.setTextColor(0xFF868FBF);
                rightTitleView.setText("编辑");
            } else {
                rightTitleView.setVisibility(View.GONE);
                rightTitleView.setText("");
            }
        } else {
            rightTitleView.setVisibility(View.GONE);
            rightTitleView.setText("");
        }

        titleLayout.setBackgroundColor(0xFFFCFCFC);
        statusBarView.setBackgroundColor(0xFFFCFCFC);
        titleContainer.setBackgroundColor(0xFFFCFCFC);
        titleText.setTextColor(0xFF505050);
        closeButton.setColorFilter(0xFF828796, PorterDuff.Mode.SRC_ATOP);
        leftButton.setColorFilter(0xFF828796, PorterDuff.Mode.SRC_ATOP);
        rightButton.setColorFilter(0xFF828796, PorterDuff.Mode.SRC_ATOP);
        rightSecondButton.setColorFilter(0xFF828796, PorterDuff.Mode.SRC_ATOP);
        // Sizes the WebView before the first load; the layout listener resizes it when the usable
        // height changes.
        updateWebViewHeight();
        //默认名称处理
        if (!TextUtils.isEmpty(pageName)) {
            titleText.setText(pageName);
        }
        initWebView2();
    }

    //记录触摸位置
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Recorded before normal dispatch, so the keyboard listener sees where the user tapped to
        // open the keyboard.
        touchY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    //读取测评数据
    public void loadTeacherData() {
        String jsonContent = PrefHelper.getInstance().get();
        LogUtils2.print("当前获取数据json" + jsonContent);
        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                teacherSignInData = new Gson().fromJson(jsonContent, TeacherSignInModel.DataBean.class);
                LogUtils2.print("当前测评数据" + teacherSignInData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 10110 && requestCode != 10111 && requestCode != 10112) {
            // The page always gets a callback, with the ExamUrl extra or an empty string when it
            // is missing.
            if (requestCode == examRequest && resultCode == 666) {
                if (data != null) {
                    String ex = data.getStringExtra("ExamUrl");
                    if (!TextUtils.isEmpty(ex)) {
                        if (jsManager != null) {
                            runJavaScript(jsManager.returnBestPhotoCallback(ex));
                        }
                    } else {
                        if (jsManager != null) {
                            runJavaScript(jsManager.returnBestPhotoCallback(""));
                        }
                    }
                } else {
                    if (jsManager != null) {
                        runJavaScript(jsManager.returnBestPhotoCallback(""));
                    }
                }
                return;
            }

            if (requestCode == reloadRequest) {
                if (webView != null) {
                    webView.reload();
                }
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                if (requestCode == videoPickRequest) {
                    Uri uri = data.getData();
                    // The file path comes from the DATA column of the picked item, or from the uri
                    // path when the query returns no cursor. Only .mp4 paths without spaces reach
                    // processVideo.
                    if (!TextUtils.isEmpty(MediaStore.Video.Media.DATA) && uri != null) {
                        try {
                            String[] colDurations = {MediaStore.Video.Media.DATA};
                            String path;
                            Cursor cursor = activity.getContentResolver().query(uri, colDurations, null,
                                    null, null);
                            if (cursor != null) {
                                try {
                                    cursor.moveToFirst();
                                    int columnIndex = cursor
                                            .getColumnIndex(colDurations[0]);
                                    path = cursor.getString(columnIndex);
                                } finally {
                                    cursor.close();
                                }

                            } else {
                                path = uri.getPath();
                            }
                            LogUtils2.info("TAG", "Photo Path:" + path + "  duration:" + 0);
                            if (!TextUtils.isEmpty(path)) {
                                if (path.endsWith(".mp4")) {
                                    if (path.contains(" ")) {
                                        ToastUtils.show(getString(R.string.basetxt_no_spact_again8163));
                                    } else {
                                        // 处理视频
                                        processVideo(path, true);
                                    }
                                } else {
                                    ToastUtils.show(getString(R.string.cur_only_support_mp4));
                                }

                            } else {
                                ToastUtils.show(getString(R.string.basetxt_video_essful2321));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(getString(R.string.basetxt_video_essful2321));

                    }

                } else if (requestCode == cameraRequest) {
                    String path = "";
                    String code = "";
                    if (tempPhotoFile != null) {
                        path = tempPhotoFile.getPath();
                    }
                    LogUtils2.error("msg", "拍照结果：" + path + "  :" + resultCode + " tempFile:" + tempPhotoFile);
                    if (!TextUtils.isEmpty(path)) {
                        float ratio = 1;
                        // The crop ratio is latitude divided by longitude when longitude is
                        // positive, and 1 otherwise.
                        if (longitude > 0) {
                            ratio = (float) latitude / (float) longitude;
                        }
                        code = path;
                        PageNavigator.startPicCrop(activity, "editPersonalData", imageUploadRequest, code, ratio);

                    } else {
                        ToastUtils.show(getString(R.string.basetxt_pictursfully3121));

                    }
                } else if (requestCode == imagePickRequest) {
                    LogUtils2.error("msgmsg", "xiangce" + imagePickRequest + "request" + requestCode);
                    Uri uri = data.getData();
                    if (!TextUtils.isEmpty(MediaStore.Images.Media.DATA) && uri != null) {
                        try {
                            String[] colDurations = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
                            String path;
                            long size = 0;
                            LogUtils2.error("TAG", "图片裁剪：" + MediaStore.Images.Media.DATA);
                            LogUtils2.error("TAG", "图片裁剪：" + uri.toString());


                            Cursor cursor = getContentResolver().query(uri, colDurations, null,
                                    null, null);
                            if (cursor != null) {
                                try {
                                    cursor.moveToFirst();
                                    int columnIndex = cursor
                                            .getColumnIndex(colDurations[0]);
                                    path = cursor.getString(columnIndex);
                                    int columnIndexSize = cursor
                                            .getColumnIndex(colDurations[1]);
                                    size = cursor.getLong(columnIndexSize);
                                } finally {
                                    cursor.close();
                                }

                            } else {
                                path = uri.getPath();
                            }
                            LogUtils2.info("tag", "Photo Path:" + path + "  size:" + size);
                            if (!TextUtils.isEmpty(path)) {
                                // 5 * 1024 * 1024 is 5,242,880 bytes; a larger image is refused
                                // before cropping. A size that could not be read stays 0 and
                                // passes.
                                if (size > 5 * 1024 * 1024) {//5m
                                    ToastUtils.show(getString(R.string.upload_pic_requirements));
                                } else {
                                    isPicturePending = true;
                                    float ratio = 1;
                                    if (longitude > 0) {
                                        ratio = (float) latitude / (float) longitude;
                                    }
                                    PageNavigator.startPicCrop(activity, "editPersonalData", imageUploadRequest, path, ratio);
                                }
                            } else {
                                ToastUtils.show(getString(R.string.basetxt_pictursfully3121));

                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(getString(R.string.basetxt_pictursfully3121));

                    }
                }

            } else if (requestCode == 301 && resultCode == 222 && data != null) {
                // The trim page returns 222 with the trimmed path. processVideo is called with
                // isNeed false, so the length check is not repeated and compression starts.
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    processVideo(path, false);
                }
            } else if (requestCode == 302) {
                // The preview page returns 200 with resultPath when the video is accepted; any
                // other result code means the selection was cancelled.
                if (resultCode == 200) {
                    if (data != null) {
                        String path = data.getStringExtra("resultPath");
                        if (!TextUtils.isEmpty(path)) {
                            processVideo(path, false);
                        } else {
                            ToastUtils.show(getString(R.string.basetxt_no_videbtained2924));
                        }
                    } else {
                        ToastUtils.show(getString(R.string.basetxt_no_videbtained2924));

                    }
                } else {
                    ToastUtils.show(getString(R.string.basetxt_the_selanceled3624));
                }
            } else if (requestCode == imageUploadRequest && resultCode == 200 && data != null) {
                String picUrl = data.getStringExtra("picUrl");
                if (!TextUtils.isEmpty(picUrl)) {
                    isPicturePending = true;
                    LogUtils2.debug("tag", "准备上传图片");
                    // A crop result without an image extension gets ".png" appended; for example
                    // "crop_1" becomes "crop_1.png".
                    if (!picUrl.endsWith(".png") && !picUrl.endsWith(".jpg") && !picUrl.endsWith(".jpeg")) {
                        picUrl = picUrl + ".png";
                    }
                    notifyImagePicked(picUrl);
                    uploadMedia(picUrl, false);
                } else {
                    ToastUtils.show(getString(R.string.basetxt_failed_ictures2318));

                }
            } else if (requestCode == imagePickRequest) {
                ToastUtils.show(getString(R.string.basetxt_picturecessful2521));
            } else if (requestCode == videoPickRequest) {
                ToastUtils.show(getString(R.string.basetxt_video_essful2321));

            } else {
                ToastUtils.show(getString(R.string.basetxt_resourcsucceed2721));

            }
        } else {
            imagePicker.handleActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyWebView();
        uploadManager.release();
        cleanupVideo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //处理返回页面
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //接收eventbus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if ("EB_ResetSchoolAddress".equals(event.getEvent())) {
            String json = event.getMessage();
            com.coloros.mcssdk.util.Logger.debug("Reset", "json:" + json);
            if (!json.isEmpty()) {
                AddressBean address = new Gson().fromJson(json, AddressBean.class);
                notifyAddressReset(address);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //直播暂停
        LiveManager2.getInstance().pauseRoot();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils2.error("log", "onRestoreInstanceState");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTeacherData();
        //注册直播接受的监听
        LiveManager2.getInstance().setShareCallback(new ShareImageCallback() {
            @Override
            public void onMessage(ZgTcLiveMessage message) {
                if (message != null) {
                    int type = message.getType();
                    if (type == 100) {
                        ZgTcLiveMessage.ContentBean contentBean = message.getContent();
                        if (contentBean != null) {
                            String msg = contentBean.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                String methodContent = jsManager.getToJsReceiveMsgMethod(msg);
                                LogUtils2.print("收到的合成内容" + methodContent);
                                runJavaScript(methodContent);
                            }
                        }

                    }
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils2.error("log", "onSaveInstanceState");
        //存进bundle
        outState.putString("LastPageFinishedUrl", lastPageUrl);
        outState.putString("LasShowName", pageTitle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isExiting) {
            if (discardVideoDialog != null) {
                discardVideoDialog = null;
            }
            if (discardCompressDialog != null) {
                discardCompressDialog = null;
            }
        }
    }

    //发送测评信息
    public void sendChatMessage(final String msg) {
        // Runs on the main thread. Empty text is ignored, and without evaluation data only a toast
        // is shown. Otherwise the text is encoded and sent as a one-to-one message to the
        // teacher's user id.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(msg)) {
                        IMManager chatManager = IMManager.getInstance();
                        String codeMsg = ImMessageCodec.buildTextMessage(msg);
                        if (teacherSignInData == null) {
                            ToastUtils.show("缺少关键信息");
                        } else {
                            String teId = teacherSignInData.getTv_user_id();
                            String formatTeid = normalizeUserId(teId);
                            LogUtils2.print("当前要发送的测评数据" + codeMsg + "id" + formatTeid);
                            chatManager.sendC2CMessage(formatTeid, codeMsg);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        switch (event) {
            case "EB_WXPaySuccess":
                runJavaScript(jsManager.getPayFinishResult(""));
                break;
            case "EB_WXPayFail":
                runJavaScript(jsManager.getPayFinishResult(activity.getString(R.string.basetxt_payment_fail)));
                break;
            case "EB_WXPayCancel":
                runJavaScript(jsManager.getPayFinishResult(activity.getString(R.string.basetxt_cancellpayment2312)));
                break;
            case "EB_WXPayUnKnow":
                runJavaScript(jsManager.getPayFinishResult("invalid return"));
                break;
            default:
                break;

        }
    }

    /**
     * Returns the id unchanged.
     */
    public static String normalizeUserId(String id) {
        return id;
    }

    @Override
    public void initData2() {
    }
}
