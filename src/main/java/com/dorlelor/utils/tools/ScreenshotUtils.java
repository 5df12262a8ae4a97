/*
 * Draws the WebView into an ARGB_8888 bitmap at its current laid-out size and cuts the requested
 * rectangle out of it.
 */
package com.dorlelor.utils.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

/**
 * 网页截图：把（已撑开到内容高度的）WebView 整个画到位图上，再裁出给定区域。
 * 区域超出 WebView 的部分被裁掉；区域为空时返回 1x1 的空图。
 */
public class ScreenshotUtils {

    public static Bitmap captureWebView(Activity activity, WebView webView, ScrollView scrollView,
                                        int left, int top, int width, int height) {
        View source = webView;
        int fullW = Math.max(1, source.getWidth());
        int fullH = Math.max(1, source.getHeight());
        Bitmap full = Bitmap.createBitmap(fullW, fullH, Bitmap.Config.ARGB_8888);
        source.draw(new Canvas(full));

        // Example: with a 1080x3000 view, left 1000 and width 200 give x 1000 and w 80. A negative
        // width or height still gives 1, so the bitmap is never empty.
        int x = Math.max(0, Math.min(left, fullW - 1));
        int y = Math.max(0, Math.min(top, fullH - 1));
        int w = Math.max(1, Math.min(width, fullW - x));
        int h = Math.max(1, Math.min(height, fullH - y));
        Bitmap region = Bitmap.createBitmap(full, x, y, w, h);
        // createBitmap may return the source itself when the region covers all of it, so the full
        // bitmap is recycled only when a separate copy came back.
        if (region != full) {
            full.recycle();
        }
        return region;
    }
}
