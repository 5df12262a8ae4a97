/*
 * Shows a rounded white dialog whose title row holds two text buttons around a centered title,
 * above one single-line input. The buttons have no text until setLeftTitle and setRightTitle are
 * called. Each of the three exits (left button, right button and the keyboard's done action) first
 * closes the dialog and then calls its listener if one is set, reading the input at that moment.
 * The two listeners are independent, so a caller that sets only one hears nothing from the other's
 * exits.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入选择弹窗: a title row with a left (cancel) and a right (confirm) button over one input line.
 * Confirm reports the input through OnConfirmListener; finishing the input with the keyboard's
 * done key reports it through OnSelectListener. Both close the dialog.
 */
public class SelectDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String text);

        void onCancel();
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private final TextView titleView;
    private final TextView leftButton;
    private final TextView rightButton;
    private final EditText inputView;
    private OnConfirmListener confirmListener;
    private OnSelectListener selectListener;

    public SelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Top padding is half the side and bottom padding (8dp against 16dp); the title row's
        // texts add their own 10dp vertical padding above it.
        root.setPadding(pad, pad / 2, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        leftButton = text(context, 15, 0xFF8C8A99);
        titleView = text(context, 17, 0xFF25252F);
        titleView.setGravity(Gravity.CENTER);
        rightButton = text(context, 15, 0xFFE5675C);
        titleRow.addView(leftButton);
        // Zero width with weight 1 gives the title all the space the two buttons leave, so it sits
        // centered between them.
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleRow.addView(rightButton);
        root.addView(titleRow);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        // With a single line and the done action the keyboard shows a done key, whose action the
        // editor listener below turns into onSelect.
        inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(inputView.getText().toString());
                }
            }
        });
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions leaves them to the default handling; returning
                // true for done consumes it so nothing else reacts.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                dismiss();
                if (selectListener != null) {
                    selectListener.onSelect(inputView.getText().toString());
                }
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // A transparent window background lets the root drawable's rounded corners show
            // instead of the window's own rectangle.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates, e.g. 16dp at density 1.5 is 24 and 8dp at 2.625 is
        // 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private TextView text(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setPadding(dp(8), dp(10), dp(8), dp(10));
        return view;
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftTitle(String text) {
        // Null or empty text falls back to the platform's cancel string; setRightTitle does the
        // same with its OK string.
        leftButton.setText(TextUtils.isEmpty(text) ? getContext().getString(android.R.string.cancel) : text);
    }

    public void setRightTitle(String text) {
        rightButton.setText(TextUtils.isEmpty(text) ? getContext().getString(android.R.string.ok) : text);
    }

    public void setInputText(String text) {
        inputView.setText(text);
        if (text != null) {
            // Puts the cursor after the new text; null leaves the field empty and skips this step.
            inputView.setSelection(text.length());
        }
    }

    public void setInputHint(String hint) {
        inputView.setHint(hint);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void showDialog() {
        show();
    }
}
