/*
 * Captures a region of the web page and saves it as a PNG, after WebHeightAdjuster has resized the
 * web view. It reads the activity, web view, scroll view and capture rectangle through the
 * adjuster, writes the bitmap under NineBeats/Picture in the app's root path and asks for a media
 * scan so the image shows up in the gallery. It then shows a success toast and shrinks the web
 * view back to the screen width and bottomOffset height.
 */
package com.talvalio.match;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.tools.LogFile;
import com.dorlelor.utils.tools.ScreenshotUtils;
import com.talvalio.R;
import com.zalrabex.billing.utils.FileUtils;
import com.zalrabex.billing.utils.ToastUtils;

import java.io.File;

class WebScreenshotSaver implements Runnable {
    final WebHeightAdjuster adjuster;

    WebScreenshotSaver(WebHeightAdjuster adjuster) {
        this.adjuster = adjuster;
    }

    @Override
    public void run() {
        AppCompatActivity activity = adjuster.activity.activity;
        WebView webC = adjuster.activity.webView;
        ScrollView scV = adjuster.activity.scrollView;
        Bitmap bitmap = ScreenshotUtils.captureWebView(
                activity,webC,scV, adjuster.left, adjuster.top, adjuster.width, adjuster.captureHeight);
        String dirPath = "NineBeats" + File.separator +
                "Picture";
        // The current time in milliseconds keeps each screenshot name distinct.
        String filame = "SS" + System.currentTimeMillis() + ".png";
        String path = LogFile.saveBitmap(bitmap, FileUtils.getRootPath(adjuster.activity.activity),
                dirPath, filame);
        LogFile.scanFile(adjuster.activity.activity, path);
        ToastUtils.show(adjuster.activity.getString(R.string.basetxt_save_success1212));
        // This reverses the enlargement made by the adjuster, so the page returns to its normal
        // on-screen height.
        ClickUtils.setViewSize(
                adjuster.activity.webView,
                adjuster.activity.screenWidth,
                adjuster.activity.bottomOffset);
    }
}
