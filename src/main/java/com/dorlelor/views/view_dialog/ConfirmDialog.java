/*
 * Builds a white rounded card in code: title, subtitle and message are stacked above a
 * right-aligned row of cancel, third and confirm buttons. The text views go through show(), which
 * hides a view whose text is null or empty, so only filled parts take space. All listener setters
 * write one callback field, so the last one set wins. Each button click dismisses the dialog and
 * then calls, in a fixed order, every Callback method tied to that button. setExtra stores a
 * string that only onConfirm(String) receives.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认弹窗: a title, a message and up to three buttons. The confirm button (also called
 * positive, sure or first) and the cancel button (negative, second) close the dialog and call the
 * listener; a third button shows once its text is set. Each listener form below names the same
 * three buttons its own way; a listener overrides the calls it needs.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Confirm calls onConfirm, onConfirm(extra), onSure, onFirstClick, onFirstButton and
     * onRecompress. Cancel calls onCancel, onSecondClick, onSecondButton and onReselect. The third
     * button calls onThirdButton, onDirectUpload and onUpload. Since all default to nothing,
     * overriding two names of one button runs both.
     */
    public interface Callback {
        /** Confirm button. */
        default void onConfirm() {
        }

        /** Confirm button, with the extra given to setExtra. */
        default void onConfirm(String extra) {
        }

        default void onSure() {
        }

        default void onFirstClick() {
        }

        default void onFirstButton() {
        }

        default void onRecompress() {
        }

        /** Cancel button. */
        default void onCancel() {
        }

        default void onSecondClick() {
        }

        default void onSecondButton() {
        }

        default void onReselect() {
        }

        /** Third button. */
        default void onThirdButton() {
        }

        default void onDirectUpload() {
        }

        default void onUpload() {
        }
    }

    /**
     * These sub-interfaces add no methods; any of them can be passed to any setter below.
     */
    public interface ConfirmCallback extends Callback {
    }

    public interface ConfirmListener extends Callback {
    }

    public interface Listener extends Callback {
    }

    public interface ClickListener extends Callback {
    }

    public interface ButtonClickListener extends Callback {
    }

    public interface DialogListener extends Callback {
    }

    public interface ChoiceListener extends Callback {
    }

    public interface ThreeButtonListener extends Callback {
    }

    public interface OnButtonClickListener extends Callback {
    }

    public interface OnConfirmListener extends Callback {
    }

    public interface OnDialogClickListener extends Callback {
    }

    public interface OnThreeButtonListener extends Callback {
    }

    public interface OnOptionClickListener extends Callback {
    }

    public interface OnSelectListener extends Callback {
    }

    private final TextView titleView;
    private final TextView subtitleView;
    /**
     * Protected so subclasses can restyle the message and the two main buttons; the title,
     * subtitle and third button stay private.
     */
    protected final TextView messageView;
    protected final TextView cancelButton;
    protected final TextView confirmButton;
    private final TextView thirdButton;
    private Callback callback;
    /**
     * Starts empty, so onConfirm(String) gets an empty string until setExtra is called.
     */
    private String extra = "";

    public ConfirmDialog(Context context) {
        this(context, null, null);
    }

    public ConfirmDialog(Context context, String title) {
        this(context, title, null);
    }

    public ConfirmDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is half of the rest, e.g. 8 dp against 16 dp; the buttons add their own 8
        // dp below their text.
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        titleView = text(context, 17, 0xFF25252F);
        subtitleView = text(context, 14, 0xFF8C8A99);
        messageView = text(context, 15, 0xFF5D5C66);
        root.addView(titleView);
        root.addView(subtitleView);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        // END alignment pushes the buttons to the trailing side, and the add order puts cancel
        // first and confirm last.
        buttons.setGravity(Gravity.END);
        cancelButton = button(context, 0xFF8C8A99, context.getString(android.R.string.cancel));
        confirmButton = button(context, 0xFFE5675C, context.getString(android.R.string.ok));
        // Starts with empty text and hidden; it appears once setThirdText or setThirdButtonText
        // gives it non-empty text.
        thirdButton = button(context, 0xFF6478DC, "");
        thirdButton.setVisibility(View.GONE);
        buttons.addView(cancelButton);
        buttons.addView(thirdButton);
        buttons.addView(confirmButton);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // These calls run after the views exist. A null title or message hides its view, and the
        // subtitle starts hidden.
        setTitle(title);
        setMessage(message);
        setSubtitle(null);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog closes even if a callback throws.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                    callback.onConfirm(extra);
                    callback.onSure();
                    callback.onFirstClick();
                    callback.onFirstButton();
                    callback.onRecompress();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                    callback.onSecondClick();
                    callback.onSecondButton();
                    callback.onReselect();
                }
            }
        });
        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onThirdButton();
                    callback.onDirectUpload();
                    callback.onUpload();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // A transparent window background lets the card's rounded corners show.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private int dp(float value) {
        // Truncates to whole pixels, e.g. 16 dp at density 1.5 gives 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private TextView text(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // This bottom padding separates the stacked texts; button() replaces it with its own
        // padding.
        view.setPadding(0, 0, 0, dp(12));
        return view;
    }

    private TextView button(Context context, int color, String label) {
        TextView view = text(context, 16, color);
        view.setText(label);
        view.setPadding(dp(16), dp(8), dp(16), dp(8));
        return view;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // Null and empty text both hide the view; any other text shows it.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    // ------------------------------------------------------------ texts

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle, so the title goes into the card instead of the window's title
        // bar, which was removed.
        show(titleView, title);
    }

    public void setTitle(String title) {
        show(titleView, title);
    }

    public void setTitleText(String title) {
        show(titleView, title);
    }

    public void setSubtitle(String subtitle) {
        show(subtitleView, subtitle);
    }

    public void setMessage(String message) {
        show(messageView, message);
    }

    public void setMessageText(String message) {
        show(messageView, message);
    }

    public void setContent(String message) {
        show(messageView, message);
    }

    public void setContentText(String message) {
        show(messageView, message);
    }

    public void setContent(String message, int color) {
        show(messageView, message);
        // The color is set on the view itself, so it stays for later texts until changed again.
        messageView.setTextColor(color);
    }

    public void setConfirmText(String text) {
        // Button texts are set directly rather than through show(), so an empty text leaves the
        // button visible and clickable.
        confirmButton.setText(text);
    }

    public void setPositiveText(String text) {
        confirmButton.setText(text);
    }

    public void setSureText(String text) {
        confirmButton.setText(text);
    }

    public void setFirstButtonText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setNegativeText(String text) {
        cancelButton.setText(text);
    }

    public void setSecondButtonText(String text) {
        cancelButton.setText(text);
    }

    public void setThirdText(String text) {
        // Unlike the confirm and cancel texts, an empty text here hides the button again.
        show(thirdButton, text);
    }

    public void setThirdButtonText(String text) {
        show(thirdButton, text);
    }

    /**
     * Only the confirm button is shown when single is true.
     */
    public void setSingleButton(boolean single) {
        // Affects only the cancel button; a third button shown earlier stays visible.
        cancelButton.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    /**
     * Handed back to onConfirm(String).
     */
    public void setExtra(String extra) {
        // A null value is passed on to onConfirm(String) as null.
        this.extra = extra;
    }

    public void setCloseOnTouchOutside(boolean close) {
        // Both forms call setCanceledOnTouchOutside. Closing this way calls no Callback method,
        // because only button clicks reach the callback.
        setCanceledOnTouchOutside(close);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    // ------------------------------------------------------------ listeners

    public void setCallback(Callback callback) {
        // Each setter in this group writes the same field; passing null turns callbacks off.
        this.callback = callback;
    }

    public void setListener(Callback callback) {
        this.callback = callback;
    }

    public void setConfirmListener(Callback callback) {
        this.callback = callback;
    }

    public void setOnConfirmListener(Callback callback) {
        this.callback = callback;
    }

    public void setOnButtonClickListener(Callback callback) {
        this.callback = callback;
    }

    public void setOnDialogClickListener(Callback callback) {
        this.callback = callback;
    }

    public void setOnThreeButtonListener(Callback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        // Same as show().
        show();
    }
}
