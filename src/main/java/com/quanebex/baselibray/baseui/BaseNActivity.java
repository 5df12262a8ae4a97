/*
 * Base for FragmentActivity screens. It applies a saved language, makes the status bar transparent
 * and runs subclass setup from onCreate in a fixed order: parseArguments, initParams, content
 * view, initView, initData, initListener. It owns a spinner ProgressDialog that showProgress and
 * dismissProgress control, and lets a subclass claim the back key through onBackKeyPressed. An
 * exception anywhere in onCreate is printed and swallowed, so the steps after it are silently
 * skipped.
 */
package com.quanebex.baselibray.baseui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.display.AppCacheManager;
import app.display.ScaleUtils;
import app.display.ScreenInitializer;
import app.player.callback.UserSession;

import app.display.PrefsHelper;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

public abstract class BaseNActivity extends FragmentActivity {
    private int instanceId;
    protected AppCacheManager cacheManager;
    protected ProgressDialog progressDialog;
    /**
     * Reads the language saved under "SP_AppUseLanguage", with an empty default, and passes it to
     * CommonUtils.setLocale for the given context; it runs from both attachBaseContext and
     * onCreate.
     */
    private void applyLanguage(Context base) {

        String lang = PrefsHelper.getInstance(base).getString("SP_AppUseLanguage", "");
        CommonUtils.setLocale(base, lang);

    }
    private UserSession listener;

    //状态栏透明处理
    private void setTransparentStatusBar() {

        // On KitKat the status bar is only made translucent; from Lollipop on, content is laid out
        // behind the status bar and the bar is painted transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.getDecorView().setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }


    /**
     * Null-safe, and called from onDestroy so the dialog does not outlive the window.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setListener(UserSession listener) {
        this.listener = listener;
    }

    /**
     * Receives savedInstanceState, not intent extras; the default does nothing.
     */
    public void parseArguments(Bundle bundle) {

    }

    /**
     * Used only when getLayoutId returns 0.
     */
    public abstract View getContentView();

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListener();

    public abstract void initParams();

    public abstract void initView();

    /**
     * Return true to consume the back key; otherwise onKeyDown passes it on to super.
     */
    public boolean onBackKeyPressed() {
        return false;
    }

    public void onPreExit() {
    }

    public void showProgress(String title) {
        // Does nothing before onCreate has built the dialog, and nothing while it is already
        // showing, so the title of a visible dialog is not updated.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.show();
        }
    }

    @Override
    // 配置语言
    protected void attachBaseContext(Context newBase) {
        // Runs before super so that the base context already carries the chosen locale.
        applyLanguage(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            applyLanguage(this);
            // Follows applyLanguage so that the messages are read in the chosen locale;
            // AppConfig.appContext must already be set.
            AppConfig.refreshLocale();
            parseArguments(savedInstanceState);
            setTransparentStatusBar();
            // Screen scaling is set up once per process, while shortSidePx is still 0.
            if (ScaleUtils.shortSidePx == 0) {
                ScreenInitializer.init(this);
            }
            this.instanceId = hashCode();

            initParams();
            int contentViewId = getLayoutId();
            if (contentViewId == 0) {
                setContentView(getContentView());
            } else {
                setContentView(contentViewId);
            }
            // Keeps a cache manager that is already assigned, for example by initParams, and
            // otherwise takes the shared instance.
            if (cacheManager == null) {
                cacheManager = AppCacheManager.getInstance(AppConfig.appContext);
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Refreshed again after the content view is set, before the subclass builds its views.
            AppConfig.refreshLocale();
            // These run after the dialog exists, so they may call showProgress.
            initView();
            initData();
            initListener();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log("监测到的按键" + keyCode);
        // Back is consumed only when onBackKeyPressed returns true; every other key, and back
        // otherwise, goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && onBackKeyPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
