/*
 * Base activity that fixes the startup order for every screen. onCreate hides the action bar,
 * refreshes the locale, registers the activity on the stack, makes the status bar immersive and
 * measures the screen once. It then calls the subclass hooks in this order: initParams,
 * getLayoutId or getLayoutView, initView, initData2, initListener. It also owns a spinner
 * ProgressDialog with show and hide helpers, and it passes the back key to interceptBackKey.
 */
package com.dorlelor.base.baseview;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.tools.ActivityHelper;
import com.dorlelor.utils.tools.CommonHelper;

/**
 * activity公共基类
 */
public abstract class BaseNActivity extends AppCompatActivity {

    /**
     * A subclass may set this in handleBundle or initParams; otherwise onCreate fills it with the
     * instance built from the application context.
     */
    protected CommonHelper commonHelper;
    /**
     * 缓冲窗口
     */
    protected ProgressDialog progressDialog;

    /**
     * 进度显示控制
     */
    public void showProgress(String txt) {
        // Does nothing if the dialog does not exist yet or is already showing, so a second call
        // neither stacks dialogs nor changes the visible message.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(txt);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    public void showProgressCancelable(String txt, boolean b) {
        // Same guards as showProgress, but the caller chooses whether back or an outside tap can
        // dismiss the dialog.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(txt);
            progressDialog.setCancelable(b);
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during startup is printed and swallowed, so the hooks after the failing
        // step are skipped and the activity stays open.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Runs before any layout is set, so screens built later get messages and request
            // parameters for the current locale.
            AppConfig.refreshLocale();
            ActivityStackManager.getInstance().addActivity(this);
            handleBundle(savedInstanceState);
            setImmersiveStatusBar();

            // The screen size is measured only once, by the first activity that sees a width of
            // zero.
            if (AppState.screenWidth == 0) {
                ActivityHelper.initScreenSize(this);
            }

            initParams();
            int id = getLayoutId();
            // A return value of 0 from getLayoutId means the view returned by getLayoutView is
            // used; any other value is treated as a layout resource id.
            if (id == 0) {
                setContentView(getLayoutView());
            } else {
                setContentView(id);
            }

            if (commonHelper == null) {
                commonHelper = CommonHelper.getInstance(AppConfig.context);
            }

            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            initView();
            initData2();

            initListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * API 21 and up lay content under a transparent status bar, KitKat uses the translucent-status
     * flag, and older versions are left unchanged.
     */
    private void setImmersiveStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from the shared stack before the framework tears it down, so the
        // stack never keeps a destroyed activity.
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键回调，结果不影响默认处理
            interceptBackKey();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the saved state, which is null on first creation; it runs before initParams and
     * before any layout exists.
     */
    public void handleBundle(Bundle savedInstanceState) {
    }

    public abstract void initParams();

    /**
     * Return 0 to supply the content through getLayoutView instead.
     */
    public abstract int getLayoutId();

    public abstract View getLayoutView();

    public abstract void initView();

    public abstract void initData2();

    public abstract void initListener();

    public boolean interceptBackKey() {
        return false;
    }

}
