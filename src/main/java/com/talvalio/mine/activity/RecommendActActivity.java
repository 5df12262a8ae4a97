/*
 * Shows a web page loaded from the "actionUrl" extra under a title bar whose title and right-hand
 * controls change with the page. On each page start and finish the query string is stripped, the
 * URL's ending is mapped to a pageType code, and updateTitleByType sets the title and which
 * right-hand control shows; onClick reads the same code. Link loads are intercepted: certain URL
 * keywords open a text share dialog, a coin purse page or a screenshot save, and every other URL
 * loads in the same WebView. Screenshots are captured from the window on the UI thread, then
 * cropped, written as PNG and either added to the media store or passed to a share page on a
 * worker thread.
 */
package com.talvalio.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.zalrabex.bl.utils.FileUriHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 推荐活动
 */
public class RecommendActActivity extends BaseNActivity implements View.OnClickListener {

    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ProgressBar progressBar;
    private WebView webView;

    private Context context;
    private String actionUrl;
    private String moduleName;

    /**
     * Text shown and copied by showShareDialog, which shows nothing while this is null or empty.
     */
    private String shareContent;

    private Bitmap shareBitmap;
    private ShareDialog shareDialog;

    private int titleBarHeight;
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    private int contentHeight;

    /**
     * Set by the share dialog before a capture and read on the UI thread after saving, to pick
     * which share page to open.
     */
    private String shareTarget;
    /**
     * Set for each capture; the worker thread reads it after writing the file to choose between
     * album insert and share.
     */
    private boolean saveToAlbum;

    /**
     * 0 for unrecognised pages, and 11 to 14 for URLs ending in recommend, code, gold or gift, as
     * assigned in the WebViewClient callbacks.
     */
    private int pageType;

    private LoadingDialogHelper loadingDialog;

    @Override
    public void initParams() {
        context = this;
        // A 44 dp title bar converted to pixels; together with statusBarHeight it sets the crop
        // offset in saveScreenshot.
        titleBarHeight = DensityUtils.dpToPx(this, 44.0F);
        screenWidth = AppState.screenWidth;
        screenHeight = AppState.screenHeight;
        statusBarHeight = AppState.statusBarHeight;
        // Height of the web area below the bars; for a 1920 px screen with a 60 px status bar and
        // a 132 px title bar (44 dp at 3x), it is 1920 - 60 - 132 = 1728.
        contentHeight = screenHeight - statusBarHeight - titleBarHeight;

        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent; moduleName falls back to a string resource in initView,
            // while actionUrl is passed to loadUrl as it is.
            actionUrl = intent.getStringExtra("actionUrl");
            moduleName = intent.getStringExtra("mName");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_web;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialogHelper(this);
        titleLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.pb_web);
        webView = findViewById(R.id.web_c);
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = getString(R.string.basetxt_nine_shots_o2312);
        }
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, moduleName,
                rightText, getString(R.string.basetxt_earn_a_reward139), rightIcon, R.drawable.jpfenxiang, statusBarView, AppState.statusBarStyle);
        // Both right-hand controls start hidden; updateTitleByType shows at most one of them once
        // a page maps to a known type.
        rightText.setTextColor(0xff6caffd);
        rightText.setVisibility(View.INVISIBLE);
        rightIcon.setVisibility(View.INVISIBLE);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRootLayout.setBackgroundColor(UiUtils.defaultColor);

        LogUtil.log("tag", "name:" + moduleName + "  url:" + actionUrl);

        // Created here so initListener can attach its share listener to it.
        shareDialog = new ShareDialog(context);

        initWebView();

        UiUtils.isCommonUser();
    }

    @Override
    public void initData2() {

    }

    @Override
    public void initListener() {
        // 顶部图标
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // A non-empty target starts a share capture rather than an album save; the target is
        // stored first because the worker reads it after the file is written.
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(String target) {
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                // 分享类型
                shareTarget = target;
                if (!TextUtils.isEmpty(shareTarget)) {
                    captureScreen(false);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        //声明WebSettings子类
        WebSettings webSettings = webView.getSettings();
        // The WebView may open local files, but the next two settings stop scripts on file URLs
        // from reading other files or other origins.
        webSettings.setAllowFileAccess(true);  // 允许访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webView中缓存
        webSettings.setJavaScriptEnabled(true);// 支持 JS
        webSettings.setDomStorageEnabled(true);// 开启DOM storage API功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set only on Lollipop and later; compatibility mode lets some non-secure subresources
            // load inside secure pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.loadUrl(actionUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 根据不同 url 显示对应标题
                super.onPageFinished(view, url);
                LogUtil.log("tag", "finish url1:" + url);
                // Cutting the query keeps the suffix tests on the path, so for example
                // .../invite/gold?id=3 becomes .../invite/gold and sets pageType 13.
                if (!TextUtils.isEmpty(url) && url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                LogUtil.log("tag", "finish url2:" + url);
                // Endings are tested in order and the first match wins; any other URL resets
                // pageType to 0, which hides both right-hand controls.
                if (url.endsWith("recommend")) {
                    pageType = 11;
                } else if (url.endsWith("code")) {
                    pageType = 12;
                } else if (url.endsWith("gold")) {
                    pageType = 13;
                } else if (url.endsWith("gift")) {
                    pageType = 14;
                } else {
                    pageType = 0;
                }
                updateTitleByType();
                // 获取高度
                webView.getContentHeight();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                // 根据不同 url 显示对应标题
                super.onPageStarted(view, url, facIcon);
                LogUtil.log("tag", "onPageStarted url1:" + url);
                if (!TextUtils.isEmpty(url) && url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                LogUtil.log("tag", "onPageStarted url2:" + url);
                // Same mapping as in onPageFinished, so the title updates as soon as navigation
                // starts and again when the page finishes.
                if (url.endsWith("recommend")) {
                    pageType = 11;
                } else if (url.endsWith("code")) {
                    pageType = 12;
                } else if (url.endsWith("gold")) {
                    pageType = 13;
                } else if (url.endsWith("gift")) {
                    pageType = 14;
                } else {
                    pageType = 0;
                }
                updateTitleByType();
            }

            // Returning true for every URL keeps the WebView from navigating by itself: keyword
            // URLs become app actions and all other URLs are loaded explicitly with loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log("tag", "url action:" + url);
                // Keywords match anywhere in the URL and are tested in this order, so a URL
                // containing more than one takes the first matching branch.
                if (url.contains("more_invitation")) {
                    showShareDialog();
                } else if (url.contains("to_cash")) {
                    PageNavigator.startCoinPurse(context, "recommendAct", 0, false);
                } else if (url.contains("save_photo")) {
                    // An album save needs both storage permissions; the capture runs only when all
                    // are granted, and it is posted to the UI thread because captureScreen draws
                    // the window's views.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] grantedPermissions) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 截屏保存到相册
                                    captureScreen(true);
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied(Permission[] deniedPermissions) {
                            ToastUtils.showErrorToast(context.getString(R.string.permission_no_need_storage));
                        }
                    });
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is made visible on every progress callback and hidden only at 100, so a
                // new load shows it again.
                super.onProgressChanged(view, newProgress);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据不同页更新头部信息显示
     */
    private void updateTitleByType() {
        // 11 and 12 show the share icon with the same title, 13 shows the right text instead, and
        // 14 and default hide both; the default branch leaves the title unchanged.
        switch (pageType) {
            case 11:
            case 12:
                rightText.setVisibility(View.INVISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.basetxt_recommeourtesy2112));
                break;
            case 13:
                rightText.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
                titleText.setText(getString(R.string.basetxt_bounty_awarded2315));
                break;
            case 14:
                rightText.setVisibility(View.INVISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
                titleText.setText(getString(R.string.basetxt_exclusias_gift2415));
                break;
            default:
                rightText.setVisibility(View.INVISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history, and only when there is none does the key fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键 时的操作
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * 销毁 web
     */
    private void destroyWebView() {
        // Child views are removed before destroy, and the null check covers a screen torn down
        // before its views were bound.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 关闭界面
     */
    private void closeActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            // The back icon mirrors the back key: step back in web history, or close the screen
            // when there is no history left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closeActivity();
            }
        } else if (v == rightIcon) {
            // Only 11 and 12 respond: 11 opens the text share dialog, and 12 opens the share
            // dialog whose choice leads to a screenshot share through onShare.
            switch (pageType) {
                case 11:
                    showShareDialog();
                    break;
                case 12:
                    shareDialog.showDialog();
                    break;
                default:
                    break;
            }
        } else if (v == rightText) {
            if (webView.canGoBack()) {
                webView.goBack();   //后退
            }
        }
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        if (!TextUtils.isEmpty(shareContent)) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(getString(R.string.basetxt_your_innerated4627));
            dialog.setContent(shareContent, 0xff999999);
            dialog.setFirstButtonText(getString(R.string.recommend_to_qq));
            dialog.setSecondButtonText(getString(R.string.basetxt_wechat_paste1215));
            dialog.setCloseOnTouchOutside(true);
            dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onFirstClick() {
                    // Both buttons copy shareContent with the configured share key, then try to
                    // open another app by package and activity name, passing the message to use
                    // when it cannot be opened.
                    ClickUtil.copyShareText(context, ProjectConfig.getInstance().getSettings().getShareKey(), shareContent);
                    ClickUtil.openAppActivity(context, "com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI", getString(R.string.basetxt_unable__wechat6660));
                }

                @Override
                public void onSecondClick() {
                    ClickUtil.copyShareText(context, ProjectConfig.getInstance().getSettings().getShareKey(), shareContent);
                    ClickUtil.openAppActivity(context, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity",
                            getString(R.string.to_qq_fail));
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * 截屏保存
     */
    private void captureScreen(boolean saveAlbum) {
        // Kept in a field so that the worker and its UI-thread callbacks all read the mode of this
        // capture.
        saveToAlbum = saveAlbum;
        String message = saveAlbum ? getString(R.string.basetxt_picturervation2018) : getString(R.string.basetxt_sharing_jump1218);
        loadingDialog.showMessage(message);
        // The window is drawn here, on the UI thread; the worker only crops and saves a copy.
        // The cache covers the whole window, including the status bar and title bar that are
        // cropped off below.
        View decorView = this.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap cache = decorView.getDrawingCache();
        // The copy frees the worker from the drawing cache, which the view can rebuild or release;
        // a null cache leads straight to the failure block in saveScreenshot.
        final Bitmap tempBitmap = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
        // A new thread is started for each capture; the loading dialog stays up until
        // saveScreenshot posts a dismiss back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveScreenshot(tempBitmap);
            }
        }).start();
    }

    /**
     * 截屏
     */
    private void saveScreenshot(Bitmap tempBitmap) {
        if (tempBitmap != null) {
            try {
                // 重新创建 bitmap
                shareBitmap = Bitmap.createBitmap(screenWidth, contentHeight, Bitmap.Config.ARGB_8888);

                // 重新绘制内容
                Canvas canvas = new Canvas(shareBitmap);
                Paint paint = new Paint();
                // Source rows from statusBarHeight + titleBarHeight down to screenHeight map
                // one-to-one onto the contentHeight rows of shareBitmap; with 60 and 132 px bars
                // on a 1920 px screen, rows 192 to 1920 become rows 0 to 1728.
                canvas.drawBitmap(tempBitmap, new Rect(0, statusBarHeight + titleBarHeight, screenWidth, screenHeight),
                        new Rect(0, 0, screenWidth, contentHeight), paint);

                // 保存图片到SD卡
                String path = FileUtils.rootDir + ProjectConfig.getInstance().getSettings().getAlbumDir();
                // mkdir creates only the last directory level, so the parent of the album
                // directory must already exist.
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
                // The name has no extension and changes every millisecond, so the delete below
                // matters only when two saves fall in the same millisecond.
                String fileName = "recommend" + String.valueOf(System.currentTimeMillis());
                File iconFile = new File(file, fileName);
                // 如果文件存在,则删除
                try {
                    if (iconFile.exists()) {
                        iconFile.delete();
                    }
                    // A failure here is printed and ignored; opening the stream below then raises
                    // any remaining problem into the outer catch.
                    iconFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 保存截图
                FileOutputStream out = new FileOutputStream(iconFile);
                // PNG is lossless, so the quality value 100 does not change the output.
                shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

                // Album mode inserts the file into the media store and broadcasts a scan request;
                // share mode passes the file path to a share page instead.
                if (saveToAlbum) {
                    // 插入相册
                    MediaStore.Images.Media.insertImage(getContentResolver(), iconFile.getAbsolutePath(), fileName, null);
                    Uri imageUri = FileUriHelper.getUriForFile(this, iconFile);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                    sendBroadcast(intent);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getString(R.string.basetxt_save_sussfully1715));
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    // Captured in a final local so the UI-thread runnable can read it.
                    final String filePath = iconFile.getAbsolutePath();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            if (!TextUtils.isEmpty(shareTarget)) {
                                // Targets are tested in this order and the first one
                                // containsShareTarget accepts picks the photo share type; a target
                                // accepted by none only dismisses the dialog.
                                if (ClickUtil.containsShareTarget("share_weixin", shareTarget)) {
                                    PageNavigator.startToShare((Activity) context, "share_weixin_photo", "", "", "", filePath, 0);
                                } else if (ClickUtil.containsShareTarget("share_pengyouquan", shareTarget)) {
                                    PageNavigator.startToShare((Activity) context, "share_pengyouquan_photo", "", "", "", filePath, 0);
                                } else if (ClickUtil.containsShareTarget("share_weibo", shareTarget)) {
                                    PageNavigator.startToShare((Activity) context, "share_weibo_photo", "", "", "", filePath, 0);
                                } else if (ClickUtil.containsShareTarget("share_qq", shareTarget)) {
                                    PageNavigator.startToShare((Activity) context, "share_qq_photo", "", "", "", filePath, 0);
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Nulling the parameter sends any exception into the shared failure block below.
                tempBitmap = null;
            }
        }
        if (tempBitmap == null) {
            // No cache was produced, or saving failed. Only the album path shows a failure toast,
            // and both paths dismiss the loading dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (saveToAlbum) {
                        ToastUtils.showToast(getString(R.string.basetxt_save_failed1115));
                    }
                    loadingDialog.dismiss();
                }
            });
        }
    }
}
