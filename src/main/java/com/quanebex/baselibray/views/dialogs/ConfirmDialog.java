/*
 * Shows a two-button confirmation dialog built from the tvdialog_show_toast layout, with a title
 * and message given at construction. The optional button texts, button colors and content text
 * size are read once in onCreate, so they must be set before the first show. A click on either
 * button reports to the ButtonListener and then closes the dialog. A click on the root layout or
 * the back key closes it only while cancelable is true.
 */
package com.quanebex.baselibray.views.dialogs;

import selrolin.jiupai.com.followtimepraciticelibray.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.display.ScaleUtils;


/**
 * 弹出提示用户确认操作的弹窗
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String message;
    private Context context;
    private LinearLayout rootLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private TextView contentView;
    private View dividerView;

    /**
     * Filled from ScaleUtils in initSize; showWithSize reads ScaleUtils directly rather than these
     * fields.
     */
    private int dialogWidth;
    private int dialogHeight;
    /**
     * Governs only this class's own root-click and back-key handling, and is set through the
     * overridden setCancelable.
     */
    private boolean cancelable = true;
    private boolean fullScreen = false;

    // should be setted before view creating
    private String cancelText, confirmText;
    /**
     * Zero means keep the layout's color, and a color is applied only when its matching button
     * text is non-empty.
     */
    private int cancelTextColor = 0, confirmTextColor = 0;
    /**
     * Measured in pixels; zero keeps the layout's text size.
     */
    private float contentTextSize = 0;
    private ButtonListener buttonListener;

    /**
     * Passes the MyDialogbg style to Dialog; the views are not inflated until onCreate runs on the
     * first show.
     */
    public ConfirmDialog(Context context, String title, String content) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        this.title = title;
        this.message = content;
        initSize();
    }

    private void initSize() {
        dialogWidth = ScaleUtils.longSidePx;
        dialogHeight = ScaleUtils.shortSidePx;
    }

    public void dismissDialog() {
        dismiss();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Calls show() first so that the window exists and onCreate has run, then resizes it. With
     * fullScreen the width is the long screen side and the height the short side; otherwise the
     * two swap, giving a window taller than it is wide. Any exception is printed and swallowed, so
     * the caller gets no signal if showing fails.
     */
    public void showWithSize() {
        try {
            show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if(fullScreen) {
                lp.height = ScaleUtils.shortSidePx;
                lp.width = ScaleUtils.longSidePx;
            } else {
                lp.height = ScaleUtils.longSidePx;
                lp.width = ScaleUtils.shortSidePx;
            }
            Window window = getWindow();
            if(window != null) {
                window.setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener fires before dismissal, so it still sees the dialog showing; with a null
        // listener the button just closes the dialog.
        if (id == R.id.tv_report_cancel) {
            if(buttonListener != null) buttonListener.onCancelClicked();
            dismissDialog();
        } else if (id == R.id.tv_report_sure) {
            if(buttonListener != null) buttonListener.onConfirmClicked();
            dismissDialog();
        } else if (id == R.id.ll_root_report) {
            if(cancelable) dismissDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvdialog_show_toast);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root_report);
        cancelButton = (TextView) findViewById(R.id.tv_report_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_report_sure);
        titleView = (TextView) findViewById(R.id.tv_msg_title);
        contentView = (TextView) findViewById(R.id.tv_msg_content);
        dividerView = findViewById(R.id.v_bottom_split);

        rootLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        titleView.setText(title);
        contentView.setText(message);

        // Custom texts replace the layout defaults only when non-empty. For example, cancelText ""
        // with cancelTextColor set leaves both the text and its color unchanged.
        if(!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
            if(cancelTextColor != 0) cancelButton.setTextColor(cancelTextColor);
        }
        if(!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
            if(confirmTextColor != 0) confirmButton.setTextColor(confirmTextColor);
        }
        // COMPLEX_UNIT_PX makes 24f mean 24 pixels rather than scaled sp.
        if(contentTextSize != 0) contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key never reaches super here. It closes the dialog only when cancelable,
            // and in both cases the method returns false.
            if(cancelable) dismissDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Implemented by callers to learn which button closed the dialog.
     */
    public interface ButtonListener {
        void onConfirmClicked();
        void onCancelClicked();
    }
}
