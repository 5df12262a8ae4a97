package com.library_picker_view.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library_picker_view.picker.builder.PickerOptions;
import com.library_picker_view.picker.listener.OnDismissListener;
import com.library_picker_view.wheelview.view.WheelView;

/**
 * A full-screen dialog that shows its content in the middle of a coloured surround; a touch on the
 * surround closes it unless the options say otherwise. The pickers build on it, and so do the
 * app's own dialogs, which put their views in {@link #contentContainer} after {@link #initViews()}.
 *
 * <p>The com.library_picker_view packages are the project's own small copy of a wheel and picker
 * library that no registry serves, written from what its callers use.
 */
public class BaseDialogView {
    protected final Context hostContext;
    protected PickerOptions pickerOptions = new PickerOptions();
    protected FrameLayout contentContainer;
    private Dialog dialog;
    private OnDismissListener dismissListener;

    public BaseDialogView(Context context) {
        this.hostContext = context;
    }

    /** Builds the dialog and its empty, centred content container. */
    protected void initViews() {
        FrameLayout rootView = new FrameLayout(hostContext);
        rootView.setBackgroundColor(pickerOptions.outSideColor);
        rootView.setOnClickListener(v -> {
            if (pickerOptions.outSideCancelable) {
                dismiss();
            }
        });
        contentContainer = new FrameLayout(hostContext);
        // Swallows touches on the content, so only the surround closes the dialog.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog = new Dialog(hostContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(rootView);
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        });
    }

    public BaseDialogView setDismissListener(OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public BaseDialogView setOutSideCancelable(boolean cancelable) {
        pickerOptions.outSideCancelable = cancelable;
        return this;
    }

    public void show() {
        show(true);
    }

    public void show(boolean animated) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(animated ? android.R.style.Animation_Dialog : 0);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Fills the content with the options' custom layout, or with the built-in one: a bar with
     * cancel and submit buttons over the wheels' row, at the bottom of the screen. Then the custom
     * listener styles the content. Returns the row the wheels go in: the custom layout's view with
     * the id containerId, or the built-in row.
     */
    protected LinearLayout buildContent(int containerId, Runnable onSubmit) {
        contentContainer.removeAllViews();
        LinearLayout wheelsRow;
        if (pickerOptions.layoutRes != 0) {
            LayoutInflater.from(hostContext).inflate(pickerOptions.layoutRes, contentContainer);
            wheelsRow = (LinearLayout) contentContainer.findViewById(containerId);
            contentContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            LinearLayout panel = new LinearLayout(hostContext);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(hostContext);
            bar.addView(barButton(android.R.string.cancel, pickerOptions.cancelColor, Gravity.START, v -> dismiss()));
            bar.addView(barButton(android.R.string.ok, pickerOptions.submitColor, Gravity.END, v -> {
                onSubmit.run();
                dismiss();
            }));
            wheelsRow = new LinearLayout(hostContext);
            panel.addView(bar);
            panel.addView(wheelsRow);
            contentContainer.addView(panel);
            contentContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        wheelsRow.setBackgroundColor(pickerOptions.bgColor);
        if (pickerOptions.customListener != null) {
            pickerOptions.customListener.customLayout(contentContainer);
        }
        return wheelsRow;
    }

    private TextView barButton(int text, int color, int gravity, View.OnClickListener listener) {
        TextView button = new TextView(hostContext);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(gravity | Gravity.CENTER_VERTICAL);
        int padding = Math.round(16 * hostContext.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /** Gives a wheel the options' text, divider and spacing styles. */
    protected void styleWheel(WheelView wheel) {
        wheel.setTextColorCenter(pickerOptions.textColorCenter);
        wheel.setTextColorOut(pickerOptions.textColorOut);
        wheel.setTextSize(pickerOptions.contentTextSize);
        wheel.setCyclic(pickerOptions.cyclic);
        wheel.setTextGravity(pickerOptions.gravity);
        wheel.setDividerColor(pickerOptions.dividerColor);
        wheel.setLineSpacingMultiplier(pickerOptions.lineSpacingMultiplier);
    }
}
