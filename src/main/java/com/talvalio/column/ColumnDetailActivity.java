/*
 * Shows one column article in a WebView, with liking, sharing and a link to its comments. Loading
 * runs in two steps: initListener shows a progress indicator and requests a share id for
 * contentId. On success the id is stored as currentId and used to request the detail. The detail
 * callback hides the progress and binds the title, like state, share data and content. Like and
 * comment actions send both contentId and currentId, and the WebView is destroyed in onDestroy.
 */
package com.talvalio.column;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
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
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.column.data.ColumnDataManager;
import com.melvolor.models.LibColumnDetail;

public class ColumnDetailActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleBarLayout;
    ImageView titleIcon;
    private TextView titleText;
    TextView leftText;
    private ImageView backIcon;
    private TextView rightText;
    ImageView rightIcon;
    RelativeLayout rootLayout;
    private String contentId;
    private String currentId;
    private Activity activity;
    private ColumnDataManager dataManager;
    private ProgressBar progressBar;
    private WebView webView;
    private LinearLayout shareLayout;
    private LinearLayout collectLayout;
    ImageView collectIcon;
    private LinearLayout zanLayout;
    private ImageView zanIcon;
    private LinearLayout commentLayout;

    private String shareUrl;
    private String shareNotice;
    private String shareTitle;
    private String coverUrl;

    /**
     * contentId becomes "" when the extra is missing or empty, so the requests made with it never
     * receive null.
     */
    @Override
    public void initParams() {
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            contentId = intent.getStringExtra("contentId");
        }
        if (TextUtils.isEmpty(contentId)) {
            contentId = "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_detail;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    /**
     * The collect entry is hidden from the start; the title text and icons are bound with an empty
     * title, which bindDetail fills in once the detail arrives.
     */
    @Override
    public void initView() {
        dataManager = new ColumnDataManager();

        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        backIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_column_detail);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        webView = (WebView) findViewById(R.id.web_c);

        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        zanIcon = (ImageView) findViewById(R.id.iv_zan);
        zanLayout = (LinearLayout) findViewById(R.id.ll_zan);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
        collectLayout.setVisibility(View.GONE);

        UiUtils.bindUserItemViews(leftText, null, backIcon, R.drawable.iv_back_n, titleText, "", rightText, null, rightIcon, 0, statusBarView, AppState.globalIntD);

        titleText.setTextColor(0xFFF3F6F9);
        rightText.setTextColor(0xFFDFDADA);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        initWebView();
    }

    @Override
    public void initListener() {
        // A progress indicator is shown before the share-id request; the share-id failure callback
        // and both detail callbacks hide it again.
        showProgress(getString(R.string.basetxt_floading_tag1));
        dataManager.requestShareId(contentId);
    }

    @Override
    public void initData2() {
        backIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        dataManager.setShareIdListener(new ColumnDataManager.ShareIdListener() {
            @Override
            public void onSuccess(int shareId) {
                // currentId is set only here, so if the share-id request fails it stays null for
                // the like and comment actions.
                currentId = String.valueOf(shareId);
                dataManager.getColumnDetail(contentId, String.valueOf(shareId));
            }

            @Override
            public void onFail(String errMsg) {
                // A share-id failure stops the chain: the detail is never requested and the page
                // stays blank.
                hideProgress();
                ToastUtils.show(errMsg);
            }
        });
        dataManager.setDetailListener(new ColumnDataManager.DetailListener() {
            @Override
            public void onSuccess(LibColumnDetail.DataBean dataBean) {
                hideProgress();
                bindDetail(dataBean);
            }

            @Override
            public void onFail(String errMsg) {
                hideProgress();
                ToastUtils.show(errMsg);
            }
        });
        dataManager.setZanListener(new ColumnDataManager.ZanListener() {
            @Override
            public void onSuccess() {
                // A successful like selects the icon, and onClick checks that state to block
                // further like requests.
                ToastUtils.show(getString(R.string.basetxt_point_uccess1615));
                zanIcon.setSelected(true);
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.show(errMsg);
            }
        });

    }

    /**
     * Copies the detail into the screen; a null bean changes nothing. A missing column name falls
     * back to a fixed string, is_good == 1 selects the like icon, and missing content loads as an
     * empty HTML page. The share button is visible only when a share URL exists. The share notice
     * and title default to "", while coverUrl is stored as returned.
     */
    private void bindDetail(LibColumnDetail.DataBean dataBean) {
        if (dataBean != null) {
            String name = dataBean.getColumn_name();
            if (TextUtils.isEmpty(name)) {
                name = getString(R.string.basetxt_nine_shots_o2312);
            }
            titleText.setText(name);
            int isGood = dataBean.getIs_good();
            if (isGood == 1) {
                //已点赞
                zanIcon.setSelected(true);
            } else {
                zanIcon.setSelected(false);
            }
            String content = dataBean.getContent();
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            loadContent(content);

            shareUrl = dataBean.getShared_url();
            if (TextUtils.isEmpty(shareUrl)) {
                shareLayout.setVisibility(View.GONE);
            } else {
                shareLayout.setVisibility(View.VISIBLE);
            }
            shareNotice = dataBean.getShared_notice();
            if (TextUtils.isEmpty(shareNotice)) {
                shareNotice = "";
            }
            shareTitle = dataBean.getShared_title();
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = "";
            }
            coverUrl = dataBean.getCover_url();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous guarded click are ignored.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == backIcon) {
            goBack();
        } else if (v == shareLayout) {
            showShareDialog();
        } else if (v == zanLayout) {
            // A like is sent only when the icon is not already selected, whether it was selected
            // by bindDetail or by an earlier successful like.
            if (!zanIcon.isSelected()) {
                dataManager.zanColumn(contentId, currentId);
            }
        } else if (v == commentLayout) {
            // Opens the comment screen with this article's contentId and the currentId obtained
            // from the share-id step.
            PageNavigator.startColumnComment(activity, "columnDetail", 0, contentId, currentId);
        }
    }

    /**
     * A new dialog is built for each tap. The chosen share flag is sent together with the URL,
     * title, notice and cover stored by bindDetail, and a 500 ms guard ignores repeated taps.
     */
    private void showShareDialog() {
        final ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick(String shareFlag) {
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                PageNavigator.startToShare(activity, shareFlag, shareUrl, shareTitle, shareNotice, coverUrl, 0);
            }
        });
        shareDialog.showDialog();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // File access is switched off, caching is disabled and zoom is turned off. JavaScript and
        // DOM storage stay enabled so article pages that need them can run.
        WebSettings ws = webView.getSettings();
        //不允许WebView使用File协议
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        //默认不使用缓存;
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setDisplayZoomControls(false);
        ws.setDomStorageEnabled(true);
        // setMixedContentMode and its constants exist only from API 21 (Lollipop), so older
        // devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 设置进度条
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadContent(String content) {
        if (webView == null) {
            return;
        }
        if (content.startsWith("http://") || content.startsWith("https://")) {
            LogUtil.d("tag", "加载商品描述 content：" + content);
            webView.loadUrl(content);
        } else {
            //有换行才需要替换
            content = content.replace("\n", "<br>");
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history, and only when there is none
        // does it get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    private void releaseWebView() {
        if (webView != null) {
            //强制移除所有view
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * The title-bar back icon finishes the activity at once, without stepping through WebView
     * history as the back key does.
     */
    private void goBack() {
        finish();
    }


}
