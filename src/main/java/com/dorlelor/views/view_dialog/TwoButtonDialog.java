package com.dorlelor.views.view_dialog;

import android.content.Context;
import android.util.TypedValue;

/**
 * 双按钮弹窗: title, message, a left (cancel) and a right (confirm) button, set up in one call.
 */
public class TwoButtonDialog extends ConfirmDialog {

    public interface TwoButtonListener extends Callback {
    }

    /**
     * @param leftColor    left button text colour, 0 keeps the default
     * @param rightColor   right button text colour, 0 keeps the default
     * @param messageSize  message text size in sp
     */
    public TwoButtonDialog(Context context, String title, String message, String leftText, String rightText,
                           int leftColor, int rightColor, float messageSize) {
        super(context, title, message);
        setCancelText(leftText);
        setConfirmText(rightText);
        if (leftColor != 0) {
            cancelButton.setTextColor(leftColor);
        }
        if (rightColor != 0) {
            confirmButton.setTextColor(rightColor);
        }
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
    }
}
