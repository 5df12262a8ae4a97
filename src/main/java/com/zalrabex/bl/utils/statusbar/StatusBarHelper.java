/*
 * Keeps one shared instance that lets a page lay out under the status bar by adding
 * FLAG_LAYOUT_IN_SCREEN to its window; the flag is only ever added, so repeated calls change
 * nothing.
 */
package com.zalrabex.bl.utils.statusbar;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Android 8.x 没有官方刘海屏接口，这里让页面内容铺满整个屏幕（包括刘海所在的状态栏区域）。
 */
public class StatusBarHelper {

    private static final StatusBarHelper INSTANCE = new StatusBarHelper();

    public static StatusBarHelper getInstance() {
        return INSTANCE;
    }

    public void adaptCutout(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }
}
