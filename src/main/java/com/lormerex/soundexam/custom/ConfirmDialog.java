/*
 * Confirmation dialog with a title, a message and cancel and confirm buttons, whose whole view
 * tree is built in code inside onCreate and sized through the shared ViewLayoutHelper. The text
 * setters change views only once those views exist. Before onCreate, only the title and message
 * are stored for onCreate to apply, and setCancelText and setConfirmText have no effect. A click
 * on either button first calls the matching ConfirmCallback method and then dismisses through
 * dismissWithCallback, which also notifies the DismissListener if one is set. showDialog shows the
 * window and then resizes it to the display size captured in the constructor.
 */
package com.lormerex.soundexam.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lormerex.soundexam.base.BaseLinearLayout;
import com.lormerex.soundexam.base.BaseRelativeLayout;
import com.lormerex.soundexam.util.Logger;
import com.lormerex.soundexam.util.ViewLayoutHelper;

import java.util.HashMap;

public class ConfirmDialog
        extends Dialog
        implements View.OnClickListener {
    private AppCompatTextView cancelView;
    private BaseLinearLayout contentLayout;
    private AppCompatTextView messageView;
    private AppCompatTextView confirmView;
    /**
     * Read only by onKeyDown; the overridden setCancelable stores the flag here instead of passing
     * it on to Dialog.
     */
    private boolean cancelable = true;
    private ConfirmCallback callback;
    private Context context;
    private final ViewLayoutHelper scaler;
    /**
     * Layout rules for the content panel, handed to applyRelativeLayoutWithRules; onCreate puts
     * horizontal centering into it.
     */
    private HashMap<Integer, Integer> rules;
    /**
     * Window size that applySize applies; the constructor sets it to the display width and height
     * reported by the scaler.
     */
    private int dialogWidth;
    private int dialogHeight;
    private DismissListener dismissListener;
    /**
     * Kept so that onCreate can apply a message set before the message view exists; titleText
     * below serves the same purpose for the title.
     */
    private String messageText;
    private AppCompatTextView titleView;
    private String titleText;


    public interface ConfirmCallback {
        void onCancel();

        void onConfirm();
    }

    public interface DismissListener {
        void onDismiss(String reason);
    }

    public ConfirmDialog(Context context) {
        super(context);
        this.rules = new HashMap<>();
        this.context = context;
        this.scaler = ViewLayoutHelper.Companion.getInstance();
        this.dialogWidth = this.scaler.getDisplayWidth(context);
        this.dialogHeight = this.scaler.getDisplayHeight(context);
    }

    /**
     * Below API 19 the window is left as is. Otherwise it is stretched to its parent with a
     * transparent background, and made full screen.
     */
    private void setupWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Copies the stored width and height into the window attributes. showDialog calls it after
     * show(), so onCreate has already stretched the window in setupWindow and this size replaces
     * that layout.
     */
    private void applySize() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = this.dialogWidth;
        params.height = this.dialogHeight;
        Window window = getWindow();
        if (window != null) {
            window.setAttributes(params);
        }
    }

    /**
     * Dismisses first, then reports the fixed reason "dialogDismiss" to the listener if one is
     * set; button clicks and the back key both end here.
     */
    public void dismissWithCallback() {
        dismiss();
        DismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss("dialogDismiss");
        }
    }

    /**
     * Null or empty text hides the cancel button rather than showing an empty one; before onCreate
     * builds the button, the call does nothing.
     */
    public void setCancelText(String cancelText) {
        if (this.cancelView != null) {
            if (cancelText == null || cancelText.length() <= 0) {
                cancelView.setVisibility(View.GONE);
            } else {
                cancelView.setText(cancelText);
                cancelView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The text is stored before the view is checked, so onCreate can still apply it later; null or
     * empty text hides the message view.
     */
    public void setMessage(String messageText) {
        this.messageText = messageText;
        if (this.messageView != null) {
            if (messageText == null || messageText.length() <= 0) {
                this.messageView.setVisibility(View.GONE);
            } else {
                this.messageView.setText(messageText);
                this.messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * Same rules as setCancelText: there is no effect before onCreate, and empty text hides the
     * confirm button.
     */
    public void setConfirmText(String confirmText) {
        if (this.confirmView != null) {
            if (confirmText == null || confirmText.length() <= 0) {
                this.confirmView.setVisibility(View.GONE);
            } else {
                this.confirmView.setVisibility(View.VISIBLE);
                this.confirmView.setText(confirmText);
            }
        }
    }

    /**
     * Overrides Dialog.setTitle and writes to this dialog's own title view. Before onCreate the
     * text is only stored and an error is logged; afterwards null or empty text hides the title.
     */
    public void setTitle(String titleText) {
        this.titleText = titleText;
        if (this.titleView == null) {
            Logger.error("tvTitle==null");
        } else if (titleText == null || titleText.length() <= 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any exception from show or from the resize is printed and not rethrown, so the caller gets
     * no return value or exception either way.
     */
    public void showDialog() {
        try {
            show();
            applySize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is copied into a local so that the null check and the call use the same
     * reference. The callback runs before the dialog is dismissed, and clicks on any other view
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == confirmView) {
            ConfirmCallback currentCallback = callback;
            if (currentCallback != null) {
                currentCallback.onConfirm();
            }
            dismissWithCallback();
        } else if (view == cancelView) {
            ConfirmCallback currentCallback = callback;
            if (currentCallback != null) {
                currentCallback.onCancel();
            }
            dismissWithCallback();
        }
    }

    /**
     * Builds a full-size root, then a vertical content panel centered horizontally and 325 scaled
     * units from the top, then the title, the message and a horizontal row holding cancel and
     * confirm.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout root = new BaseRelativeLayout(this.context);
        this.scaler.applyRelativeLayout(root, this.scaler.getMatchParent(), this.scaler.getMatchParent(), this.scaler.getNoMargin(), this.scaler.getNoMargin(), this.scaler.getNoMargin(), this.scaler.getNoMargin());
        setContentView(root);
        setupWindow();
        contentLayout = new BaseLinearLayout(context);
        contentLayout.setVertical();
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The map is a field, so a repeated onCreate puts the same key again and overwrites the
        // value instead of adding a second rule.
        rules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        this.scaler.applyRelativeLayoutWithRules(contentLayout, this.scaler.scaleWidth(760.0f), this.scaler.getWrapContent(), this.scaler.getNoMargin(), this.scaler.scaleHeight(325.0f), this.scaler.getNoMargin(), this.scaler.getNoMargin(), this.rules);
        this.scaler.applyUniformRoundBackground(contentLayout, -1L, 0, this.scaler.scaleTextSize(20.0f), 0.0f, false);
        // One scaled value pads all four sides of the panel.
        int padding = this.scaler.scaleHeight(80.0f);
        contentLayout.setPadding(padding, padding, padding, padding);
        root.addView(contentLayout);
        titleView = new AppCompatTextView(context);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.scaler.applyLinearLayoutMargins(titleView, this.scaler.getMatchParent(), this.scaler.getWrapContent(), this.scaler.getNoMargin(), this.scaler.getNoMargin(), this.scaler.getNoMargin(), this.scaler.getNoMargin());
        this.scaler.setTextColorAndSize(titleView, 0xff505050, this.scaler.scaleHeight(36.0f));
        titleView.setText("");
        // Applies a title that setTitle stored before this view existed.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        contentLayout.addView(titleView);
        messageView = new AppCompatTextView(context);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.scaler.applyLinearLayoutMargins(messageView, this.scaler.getMatchParent(), this.scaler.getWrapContent(), this.scaler.getNoMargin(), this.scaler.scaleHeight(15.0f), this.scaler.getNoMargin(), this.scaler.getNoMargin());
        this.scaler.setTextColorAndSize(messageView, 0xff505050, this.scaler.scaleHeight(30.0f));
        messageView.setText("");
        // Applies a message stored by setMessage before this view existed.
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        }
        contentLayout.addView(messageView);
        BaseLinearLayout buttonRow = new BaseLinearLayout(context);
        buttonRow.setHorizontal();
        // The row wraps its width, so it sits in the middle of the panel because of the panel's
        // CENTER_HORIZONTAL gravity.
        this.scaler.applyLinearLayoutMargins(buttonRow, this.scaler.getWrapContent(), this.scaler.scaleHeight(68.0f), this.scaler.getNoMargin(), this.scaler.scaleHeight(50.0f), this.scaler.getNoMargin(), this.scaler.getNoMargin());
        contentLayout.addView(buttonRow);
        cancelView = new AppCompatTextView(context);
        cancelView.setGravity(Gravity.CENTER);
        // Both buttons are 240 scaled units wide and fill the row's 68-unit height; only confirm
        // gets a 30-unit value in the first margin slot.
        this.scaler.applyLinearLayoutMargins(cancelView, this.scaler.scaleWidth(240.0f), this.scaler.getMatchParent(), this.scaler.getNoMargin(), this.scaler.getNoMargin(), this.scaler.getNoMargin(), this.scaler.getNoMargin());
        this.scaler.setTextColorAndSize(cancelView, -11890462, this.scaler.scaleHeight(28.0f));
        cancelView.setText("取消");
        // Cancel passes the same color value as its text color in the second background argument,
        // while confirm below passes it in the first argument and uses white text.
        this.scaler.applyUniformRoundBackground(cancelView, 0L, -11890462, 0.0f, this.scaler.scaleTextSize(2.0f), true);
        buttonRow.addView(cancelView);
        confirmView = new AppCompatTextView(context);
        confirmView.setGravity(Gravity.CENTER);
        this.scaler.applyLinearLayoutMargins(confirmView, this.scaler.scaleWidth(240.0f), this.scaler.getMatchParent(), this.scaler.scaleWidth(30.0f), this.scaler.getNoMargin(), this.scaler.getNoMargin(), this.scaler.getNoMargin());
        this.scaler.setTextColorAndSize(confirmView, 0xffffffff, this.scaler.scaleHeight(28.0f));
        confirmView.setText("确定");
        this.scaler.applyUniformRoundBackground(confirmView, -11890462L, 0, 0.0f, 0.0f, true);
        buttonRow.addView(confirmView);
        // Both buttons share this dialog as their listener, and onClick tells them apart by
        // reference.
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted. It dismisses only when cancelable and always returns
        // false. Every other key goes to the superclass.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (cancelable) {
            dismissWithCallback();
        }
        return false;
    }

    /**
     * Does not call super, so the value reaches only the field that onKeyDown reads.
     */
    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
    }
}
