/*
 * Reads screen size from the resources' DisplayMetrics, and system bar heights from the
 * framework's own dimension resources, looked up by name at run time. The navigation bar height is
 * reported only when hasNavigationBar judges, from the activity's decor view, that a bar takes
 * space. A Context that is not an Activity therefore gives 0 for it. screenWidth, statusBarHeight
 * and navigationBarHeight only forward to the matching get methods.
 */
package com.zalrabex.billing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 屏幕宽高、状态栏与导航栏高度（像素）。
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    private static int systemDimen(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier searches the framework package by name and returns 0 when no such dimen
        // exists, in which case the height reported is 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return hasNavigationBar(context) ? systemDimen(context, "navigation_bar_height") : 0;
    }

    public static int navigationBarHeight(Context context) {
        return getNavigationBarHeight(context);
    }

    /** 页面内容区比整个窗口矮时认为有导航栏 */
    public static boolean hasNavigationBar(Context context) {
        if (context instanceof Activity) {
            View content = ((Activity) context).getWindow().getDecorView();
            int visibleHeight = content.getHeight();
            // All four tests must hold: the decor view is laid out (height above 0), it is shorter
            // than screen height plus status bar, the framework defines a navigation-bar dimen,
            // and the hide-navigation flag is off. With a screen of 2000 and a status bar of 80, a
            // decor of 2080 gives false, while one of 1960 passes the height test.
            return visibleHeight > 0 && visibleHeight < getScreenHeight(context) + getStatusBarHeight(context)
                    && systemDimen(context, "navigation_bar_height") > 0
                    && (content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        return false;
    }
}
