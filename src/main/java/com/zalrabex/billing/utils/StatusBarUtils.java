/*
 * Lays the activity's content out under a transparent status bar and toggles dark status bar text,
 * recording the bar height in the shared static statusBarHeight. setStatusBar replaces the decor
 * view's system UI flags outright, whereas setStatusBarLightMode changes only the light-status-bar
 * bit of the flags already set. Calling setStatusBar after the light mode was set therefore clears
 * it.
 */
package com.zalrabex.billing.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 透明状态栏：内容铺到状态栏下面，statusBarHeight 为状态栏高度（像素）。
 */
public class StatusBarUtils {

    /**
     * Stays 0 until setStatusBar first runs, and is rewritten on each call.
     */
    public static int statusBarHeight;

    public static void setStatusBar(Activity activity) {
        statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Without this flag the window does not draw the status bar background, so the transparent
        // color set next would not apply.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void fix(Activity activity) {
        setStatusBar(activity);
    }

    /** light 为 true 时状态栏文字为深色 */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android M the light-status-bar bit is left alone, and the flags are written
            // back unchanged.
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** 状态栏着色 */
    public static class Compat {
        public static void setColor(Activity activity, int color) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
