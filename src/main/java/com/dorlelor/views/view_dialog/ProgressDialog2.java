/*
 * Builds a plain vertical dialog of a tip line above a horizontal bar scaled 0 to 100. The show
 * and hide methods come in two name pairs that do the same thing, as do the two progress setters.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The upload progress dialog of the file box (MyDropBoxActivity) and the goods comment screen: a tip ("上传中")
 * over a bar of 0 to 100. Written from its callers.
 */
public class ProgressDialog2 extends Dialog {

    private final TextView tipText;
    private final ProgressBar progressBar;

    public ProgressDialog2(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 20dp turned to pixels and truncated, e.g. 30 at density 1.5; the bar width is ten times
        // this, about 200dp.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        tipText = new TextView(context);
        root.addView(tipText);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams(pad * 10, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setTipText(String tip) {
        tipText.setText(tip);
    }

    /** @param progress 0 to 100 */
    public void setProgress(float progress) {
        // Rounds to the nearest whole percent, e.g. 42.5 becomes 43 and 42.4 becomes 42; the bar
        // holds values outside 0 to 100 at its ends.
        progressBar.setProgress(Math.round(progress));
    }

    public void setProgressValue(float progress) {
        setProgress(progress);
    }

    public void showProgress() {
        show();
    }

    public void hideProgress() {
        dismiss();
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
