/*
 * Enlarges the activity's web view to the page's scaled content height before a screenshot is
 * taken. run multiplies the given height by the web view's scale and resizes and remeasures the
 * web view and scroll view only when the result exceeds bottomOffset. It then posts a
 * WebScreenshotSaver 33 ms later, passing itself so the saver can read the capture rectangle kept
 * in these fields.
 */
package com.talvalio.match;

import android.os.Handler;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;

class WebHeightAdjuster implements Runnable {
    final MatchWebCommonActivity activity;
    final int height;
    final int left;
    final int top;
    final int width;
    final int captureHeight;

    WebHeightAdjuster(MatchWebCommonActivity activity,
                      int height,
                      int left,
                      int top,
                      int width,
                      int captureHeight) {
        this.activity = activity;
        this.height = height;
        this.left = left;
        this.top = top;
        this.width = width;
        this.captureHeight = captureHeight;
    }

    @Override
    public void run() {
        // For example, height 2000 at scale 1.5 gives 3000 pixels; fractions are dropped by the
        // int cast.
        int pH = (int) (height * activity.webView.getScale());
        LogUtils2.print("log", "pH:" + pH + "  webC.getScale():"
                + activity.webView.getScale() + " initWebHeight:" + activity.bottomOffset);
        if (pH > activity.bottomOffset) {
            ClickUtils.setViewSize(activity.webView, activity.screenWidth, pH);
            ClickUtils.remeasure(activity.webView);
            ClickUtils.remeasure(activity.scrollView);
        }
        new Handler().postDelayed(new WebScreenshotSaver(this), 33);
    }
}
