package com.dorlelor.views.view_dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 百分比进度弹窗: a percentage text over a horizontal bar. The back key is handed to the listener
 * instead of closing the dialog, so the caller decides whether the running work may stop.
 */
public class PercentProgressDialog extends Dialog {

    public interface DialogListener {
        void onBackPressed();

        void onClosed();
    }

    private final TextView percentText;
    private final ProgressBar progressBar;
    private DialogListener listener;

    public PercentProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        percentText = new TextView(context);
        percentText.setTextColor(0xFFFFFFFF);
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(percentText);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(10000);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(dp(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = dp(12);
        root.addView(progressBar, barParams);
        setContentView(root);
        setPercent(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /**
     * @param percent 0 to 100, shown with two decimals
     */
    public void setPercent(float percent) {
        float shown = Math.max(0f, Math.min(100f, percent));
        percentText.setText(String.format(Locale.CHINA, "%.2f%%", shown));
        progressBar.setProgress((int) (shown * 100));
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public void showDialog() {
        show();
    }

    /**
     * Dismisses the dialog and reports onClosed.
     */
    public void close() {
        dismiss();
        if (listener != null) {
            listener.onClosed();
        }
    }

    private ValueAnimator progressAnimator;

    /**
     * Runs the percentage up over expectedMs, the work's expected length (the video cutting screen
     * gives the video's); with holdBelowEnd it stops at 99% until the dialog is closed.
     */
    public void startProgress(long expectedMs, boolean holdBelowEnd) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(0f, holdBelowEnd ? 99f : 100f);
        progressAnimator.setDuration(Math.max(expectedMs, 0));
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPercent((Float) animation.getAnimatedValue());
            }
        });
        progressAnimator.start();
    }

    /** close, under the video cutting screen's name; stops the running percentage first. */
    public void closeDialog() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        close();
    }
}
