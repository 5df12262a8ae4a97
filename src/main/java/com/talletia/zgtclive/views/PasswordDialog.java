/*
 * Builds a white box with a single-line masked text field and two text buttons, cancel and
 * confirm. Confirm trims the input; an empty result keeps the dialog open, and otherwise the
 * dialog is dismissed and the text goes to onVerifyCode. The cancel button calls cancel(), which
 * runs the cancel listener and so onCancel. showDialog empties the field before each show, so an
 * old entry is never offered again.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.talletia.zgtclive.R;

/**
 * Asks for the password of a locked live room. Confirm hands the text to the listener; cancel, back
 * or a tap outside tells the listener that no password was given.
 */
public class PasswordDialog extends Dialog {

    /**
     * onVerifyCode gets only non-empty trimmed text. onCancel comes only through the dialog's
     * cancel path, never after a confirmed password.
     */
    public interface VerifyCodeListener {
        void onVerifyCode(String password);

        void onCancel();
    }

    private final EditText passwordInput;
    private VerifyCodeListener listener;

    public PasswordDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dp2px(context, 20);
        root.setPadding(padding, padding, padding, padding);

        passwordInput = new EditText(context);
        // The password variation masks the typed characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setSingleLine();
        root.addView(passwordInput, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 240), LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        TextView cancelView = createButton(context, R.string.cancel);
        TextView sureView = createButton(context, R.string.basetxt_sure_tag);
        buttons.addView(cancelView);
        buttons.addView(sureView);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() is needed here, since only cancel runs the
                // OnCancelListener that reports onCancel.
                cancel();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "  ab " becomes "ab", while input that is only spaces becomes empty and the tap
                // does nothing.
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                // dismiss does not run the cancel listener, so a confirm never also reports
                // onCancel.
                dismiss();
                if (listener != null) {
                    listener.onVerifyCode(password);
                }
            }
        });
        // Every cancel of the dialog, the cancel button included, reaches the listener here if one
        // is set.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        setContentView(root);
        // A transparent window background leaves only the white root box visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView createButton(Context context, int textRes) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextColor(0xFF4F5EA3);
        button.setTextSize(16);
        int padding = DensityUtils.dp2px(context, 12);
        button.setPadding(padding, padding, padding, 0);
        return button;
    }

    public void setVerifyCodeListener(VerifyCodeListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // The old text is cleared before each show.
        passwordInput.setText("");
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
