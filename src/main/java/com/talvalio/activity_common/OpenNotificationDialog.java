/*
 * Shows a full-screen panel dialog that asks the user to enable notifications and reports the
 * choice through OnNotificationActionListener. The constructor captures layout and window sizes
 * from ScreenUtils. onCreate prepares the window, inflates the layout and sizes the root view. A
 * layout-change listener then re-reads the sizes and, when the layout size has changed, reapplies
 * window and root sizes in a posted task. showDialog must be used to display it, because the
 * window size is applied only after show().
 */
package com.talvalio.activity_common;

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

import androidx.annotation.NonNull;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.talvalio.R;

/**
 * 打开通知的弹窗
 */
public class OpenNotificationDialog extends Dialog implements View.OnClickListener {
    /**
     * Layout sizes feed the root view's layout params; window sizes feed the window attributes.
     * The layout listener refreshes all four together.
     */
    private int layoutWidth;
    private int layoutHeight;
    private int windowWidth;
    private int windowHeight;
    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private ImageView closeButton;
    private TextView supNowButton;
    private OnNotificationActionListener listener;
    /**
     * Holds the cancelable state in place of Dialog's own, because setCancelable below stores the
     * flag here without calling Dialog's version.
     */
    private boolean isCancelable = true;
    private Context context;

    public OpenNotificationDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        layoutWidth = ScreenUtils.getLayoutWidth(context);
        layoutHeight = ScreenUtils.getLayoutHeight(context);
        windowWidth = ScreenUtils.getWindowWidth(context);
        windowHeight = ScreenUtils.getWindowHeight(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the panel type and full-screen flag are set before the
        // content is attached.
        setupWindow();
        setContentView(R.layout.dialog_open_notification);
        rootLayout = findViewById(R.id.rl_root);
        contentLayout = findViewById(R.id.rl_c);
        closeButton = findViewById(R.id.btn_close);
        supNowButton = findViewById(R.id.btn_sup_now);
        setViewsClickListener();
        // Fires on every layout pass of the root. Only a change in layout width or height triggers
        // a resize, so a change in window size alone is ignored. For example, if the layout width
        // goes from 1080 to 2340, all four fields are updated.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int layoutWidth = ScreenUtils.getLayoutWidth(context);
                int layoutHeight = ScreenUtils.getLayoutHeight(context);
                int windowWidth = ScreenUtils.getWindowWidth(context);
                int windowHeight = ScreenUtils.getWindowHeight(context);
                if (OpenNotificationDialog.this.layoutWidth != layoutWidth || OpenNotificationDialog.this.layoutHeight != layoutHeight) {
                    OpenNotificationDialog.this.layoutWidth = layoutWidth;
                    OpenNotificationDialog.this.layoutHeight = layoutHeight;
                    OpenNotificationDialog.this.windowWidth = windowWidth;
                    OpenNotificationDialog.this.windowHeight = windowHeight;
                    // Posting runs the resize after the current layout pass instead of changing
                    // layout params while that pass is running. The Handler binds to the looper of
                    // the thread running the callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowSize();
                            resizeRoot();
                        }
                    });
                }
            }
        });
        // First sizing uses the values captured in the constructor; later changes come through the
        // listener above.
        resizeRoot();
    }

    private void setViewsClickListener() {
        closeButton.setOnClickListener(this);
        supNowButton.setOnClickListener(this);
    }

    private void resizeRoot() {
        ViewGroup.LayoutParams rtLp = rootLayout.getLayoutParams();
        rtLp.width = layoutWidth;
        rtLp.height = layoutHeight;
        rootLayout.setLayoutParams(rtLp);
    }

    private void setupWindow() {
        // Below KitKat the window keeps its default type and flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        Window window = getWindow();
        if (window == null) return;
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Has an effect only once the window is attached, which is why showDialog calls it right after
     * show().
     */
    private void applyWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams pos = window.getAttributes();
            pos.width = windowWidth;
            pos.height = windowHeight;
            window.setAttributes(pos);
        }
    }


    public void dismissDialog() {
        dismiss();
    }


    public void setListener(OnNotificationActionListener listener) {
        this.listener = listener;
    }


    /**
     * Any exception from showing or sizing is printed and swallowed, so the caller gets no signal
     * that the dialog did not appear.
     */
    public void showDialog() {
        try {
            show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick(500) reports as fast are dropped without dismissing
        // or notifying.
        if (!ClickUtils.isFastClick(500)) {
            if (v == rootLayout) {
                if (isCancelable) {
                    dismissDialog();
                    if (listener != null) listener.onCancel();
                }
            } else if (v == closeButton) {
                // The close button dismisses even when isCancelable is false.
                dismissDialog();
                if (listener != null) listener.onCancel();
            } else if (v == supNowButton) {
                // Confirm notifies the listener before dismissing, while cancel paths dismiss
                // first and then notify.
                if (listener != null) listener.onConfirm();
                dismissDialog();
            }
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        isCancelable = flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key never reaches super.onKeyDown. It dismisses only when cancelable and
        // returns false in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCancelable) dismissDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnNotificationActionListener {
        void onCancel();

        void onConfirm();
    }
}
