/*
 * A full-screen notification dialog with a close button and a confirm button, which reports the
 * choice through ExamListener. Content and window sizes are read from ScreenUtils at construction.
 * They are applied to the root layout in onCreate and to the window in showDialog, so callers must
 * use showDialog rather than show() for the window size to take effect. A layout listener re-reads
 * both sizes and, when the content size has changed, posts a resize so the dialog follows display
 * size changes. Cancelable is tracked in a local flag that governs the back key.
 */
package com.talvalio.activity_common;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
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

public class ExamDialog extends Dialog implements View.OnClickListener {

    private int contentWidth, contentHeight;
    private int windowWidth, windowHeight;
    private RelativeLayout contentRootLayout;
    private RelativeLayout contentLayout;
    private ImageView closeButton;
    private TextView supNowButton;

    private boolean cancelable = true;

    private ExamListener actionListener;
    private Context context;

    public ExamDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;

        contentWidth = ScreenUtils.getContentWidth(context);
        contentHeight = ScreenUtils.getContentHeight(context);
        windowWidth = ScreenUtils.getWindowWidth(context);
        windowHeight = ScreenUtils.getWindowHeight(context);
    }

    private void configureWindow() {
        // Below API 19 the window keeps the type and flags from the style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();

        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        setContentView(R.layout.dialog_open_notification);

        contentRootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_c);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        supNowButton = (TextView) findViewById(R.id.btn_sup_now);

        closeButton.setOnClickListener(this);
        supNowButton.setOnClickListener(this);

        contentRootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int newContentWidth = ScreenUtils.getContentWidth(context);
                int newContentHeight = ScreenUtils.getContentHeight(context);
                int newWindowWidth = ScreenUtils.getWindowWidth(context);
                int newWindowHeight = ScreenUtils.getWindowHeight(context);

                // Only a change in content size triggers a resize, and the window sizes are
                // refreshed at the same time. The resize is posted to a Handler rather than
                // applied inside this callback, so the layout params change after the current
                // layout pass.
                if (contentWidth != newContentWidth || contentHeight != newContentHeight) {
                    contentWidth = newContentWidth;
                    contentHeight = newContentHeight;
                    windowWidth = newWindowWidth;
                    windowHeight = newWindowHeight;


                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            applyWindowSize();
                            applyContentSize();
                        }
                    });
                }

            }
        });

        // Sets the initial content size. The window size is applied later, in showDialog after
        // show().
        applyContentSize();
    }

    private void applyContentSize() {
        ViewGroup.LayoutParams lp = contentRootLayout.getLayoutParams();
        lp.width = contentWidth;
        lp.height = contentHeight;
        contentRootLayout.setLayoutParams(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses the dialog only when cancelable is true and never calls ExamListener.
        // super is not called for the back key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (cancelable) {
                dismissDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void dismissDialog() {
        dismiss();
    }


    public void showDialog() {
        // show() runs onCreate on the first call, so the window size is set afterwards. Exceptions
        // from either call are printed and swallowed.
        try {
            show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void applyWindowSize() {
        Window window = getWindow();

        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = windowWidth;
            attrs.height = windowHeight;
            window.setAttributes(attrs);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtil.isFastClick(500)) {
            if (v == contentRootLayout) {
                if (cancelable) {
                    dismissDialog();
                    if (actionListener != null) {
                        actionListener.onDismiss();
                    }
                }
            } else if (v == closeButton) {
                // Close dismisses first and then notifies. Confirm, below, notifies first while
                // the dialog is still showing, then dismisses.
                dismissDialog();
                if (actionListener != null) {
                    actionListener.onDismiss();
                }
            } else if (v == supNowButton) {
                if (actionListener != null) {
                    actionListener.onConfirm();
                }
                dismissDialog();
            }
        }

    }

    public void setActionListener(ExamListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks for the close and confirm buttons. Neither is called when the back key dismisses
     * the dialog.
     */
    public interface ExamListener {
        void onDismiss();

        void onConfirm();
    }
}
