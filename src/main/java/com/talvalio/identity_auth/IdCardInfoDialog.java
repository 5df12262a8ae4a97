/*
 * Full-screen prompt dialog whose window and root layout are sized from ScreenUtils metrics read
 * in the constructor, then resized whenever a layout pass finds that the screen width or height
 * has changed. showDialog applies the window size right after show; a plain show skips that step.
 * All clicks go through one onClick. The close and next buttons dismiss. The now button runs the
 * optional NowClickListener and then dismisses. A tap on the root dismisses only while cancelable
 * is true, and the same flag gates the back key.
 */
package com.talvalio.identity_auth;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.talvalio.R;

/**
 * 身份证信息
 */
public class IdCardInfoDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout rootLayout,contentLayout;
    private ImageView closeButton;
    private TextView nextButton, nowButton;
    private Context context;
    /**
     * Last screen size seen; the layout listener compares fresh values against these to detect a
     * change such as rotation.
     */
    private int screenWidth, screenHeight;
    /**
     * dialogWidth and dialogHeight are written into the window attributes by applyWindowSize and
     * are refreshed together with the screen size.
     */
    private int dialogWidth, dialogHeight,navigationBarHeight;
    /**
     * Defaults to true; only the back key and root-tap handling check it, and the buttons ignore
     * it.
     */
    private boolean cancelable = true;
    private NowClickListener nowClickListener;

    public interface NowClickListener {
        void onNowClick();
    }

    public IdCardInfoDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getWindowWidth(context);
        dialogHeight = ScreenUtils.getWindowHeight(context);
        navigationBarHeight = ScreenUtils.getNavigationBarHeight(context);
    }

    /**
     * 设置窗口类型与全屏标志，在setContentView之前调用
     */
    private void configureWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (window != null) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        setContentView(R.layout.dialog_sup_id_card_info);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        contentLayout= (RelativeLayout) findViewById(R.id.rl_c);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        nextButton = (TextView) findViewById(R.id.btn_sup_next);
        nowButton = (TextView) findViewById(R.id.btn_sup_now);

        rootLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        nowButton.setOnClickListener(this);
        // Runs after every layout of the root but acts only when the screen size differs from the
        // stored one. It then refreshes all four size fields and posts the resize, so the resize
        // runs after the current layout pass instead of changing layout params inside it.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int tempWidth = ScreenUtils.getScreenWidth(context);
                int tempHeight = ScreenUtils.getScreenHeight(context);
                int tempWindowWidth = ScreenUtils.getWindowWidth(context);
                int tempDialogHeight = ScreenUtils.getWindowHeight(context);
                if (screenWidth != tempWidth || screenHeight != tempHeight) {
                    screenWidth = tempWidth;
                    screenHeight = tempHeight;
                    dialogWidth = tempWindowWidth;
                    dialogHeight = tempDialogHeight;

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowSize();
                            resizeRootLayout();
                        }
                    });
                }
            }
        });
        resizeRootLayout();
    }

    private void resizeRootLayout() {
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenHeight;
        rootLayout.setLayoutParams(lp);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key-down is handled here without passing it to super, and false is returned
        // either way, so dismissal happens only when cancelable is true.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (cancelable) {
                    dismissDialog();
                }
                return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    public void dismissDialog() {
        this.dismiss();
    }

    public void showDialog() {
        try {
            // Applies the stored window size right after showing; any exception from either call
            // is printed and swallowed, so the caller sees no failure.
            this.show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyWindowSize() {
        WindowManager.LayoutParams dialogParams = this.getWindow().getAttributes();
        dialogParams.width = dialogWidth;
        dialogParams.height =dialogHeight;
        Window dWindow = getWindow();
        if (dWindow != null) {
            dWindow.setAttributes(dialogParams);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        // Only stores the flag without calling super, so its effect is limited to the back key and
        // root-tap checks in this class.
        this.cancelable = flag;
    }

    @Override
    public void onClick(View v) {
        // Drops the click when ClickUtil reports a repeat within the 500 window, which also keeps
        // a double tap from firing onNowClick twice.
        if (ClickUtil.isFastDoubleClick(500)) {
            return;
        }
        // contentLayout has its own listener but no branch here, so taps on the content are
        // consumed and never reach the root's dismiss.
        if (v == rootLayout) {
            if (cancelable) {
                dismissDialog();
            }
        } else {
            if (v == closeButton || v == nextButton) {
                dismissDialog();
            } else if (v == nowButton) {
                // The listener is optional; it runs before dismissal, and the dialog closes
                // whether or not one is set.
                if (nowClickListener != null) {
                    nowClickListener.onNowClick();
                }
                dismissDialog();
            }
        }
    }


    /**
     * 设置 立即认证回调
     *
     * @param listener 回调
     */
    public void setNowClickListener(final NowClickListener listener) {
        this.nowClickListener = listener;
    }
}
