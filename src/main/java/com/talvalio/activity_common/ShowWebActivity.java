/*
 * Shows a web page in a WebView under a fixed title bar, taking the URL from the actionUrl extra
 * and the title from the mName extra. initView binds the title bar and then calls
 * setImmersiveStatusBar. That method configures the WebView, starts loading the URL, and installs
 * the clients that update the title text and the progress bar. Back presses walk the WebView
 * history before leaving the screen, and the WebView is destroyed in onDestroy.
 */
package com.talvalio.activity_common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.talvalio.R;

public class ShowWebActivity extends BaseNActivity implements View.OnClickListener {

    private String actionUrl;
    private String pageName;

    private LinearLayout contentLayout;
    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightIcon;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            actionUrl = intent.getStringExtra("actionUrl");
            pageName = intent.getStringExtra("mName");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_web;
    }

    @Override
    public void initView() {
        contentLayout = findViewById(R.id.activity_show_web);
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

        // A missing or empty mName falls back to a string resource, so the title bar does not
        // start blank.
        if (TextUtils.isEmpty(pageName)) {
            pageName = getString(R.string.basetxt_nine_shots_o2312);
        }

        LogUtil.log("tag", "actionUrl:" + actionUrl + "  mName:" + pageName);

        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, pageName, rightText, null, rightIcon, 0, statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRootLayout.setBackgroundColor(UiUtils.defaultColor);

        // Must run after webView has been found, because it reads the WebView settings and starts
        // the load.
        setImmersiveStatusBar();
    }


    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
    }

    /**
     * Plain file access stays on, but on API 16 and above pages loaded from file URLs may not read
     * other files or other origins. The cache is bypassed, so each load goes to the network, and
     * JavaScript and DOM storage are enabled for the page's scripts.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setImmersiveStatusBar() {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources. The call is
            // guarded because it only exists from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.loadUrl(actionUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {  //页面加载完成
                super.onPageFinished(view, url);

                // After each page finishes, a non-empty document title replaces the bar text; an
                // empty title keeps the previous text.
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {  //页面开始加载
                super.onPageStarted(view, url, favicon);

            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The bar is made visible on every progress report and hidden once progress
                // reaches 100, so each new navigation shows it again.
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
     * 捕获WebView回退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page in the WebView history and consumes the key. The default
        // handling runs only when no history is left or for other keys.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {   //表示按返回键
            //表示按返回键时的操作
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseWebView();

    }

    /**
     * Runs after the base onDestroy. It removes the child views and then destroys the WebView, and
     * it skips a null webView.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 关闭界面
     */
    private void closePage() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while ClickUtil.isFastClick(500) returns true. Only the left icon
        // reacts, by finishing the activity.
        if (ClickUtil.isFastClick(500)) {
            return;
        }

        if (v == leftIcon) {
            closePage();
        }
    }

    @Override
    public void initListener() {

    }

}
