/*
 * Reports screen width, screen height and status-bar height in pixels by forwarding to the billing
 * ScreenUtils; getWidth and getHeight return the same values as getScreenWidth and
 * getScreenHeight.
 */
package com.zalrabex.bl.utils;

import android.content.Context;

import com.zalrabex.billing.utils.ScreenUtils;

/**
 * 屏幕尺寸（像素）。
 */
public class ScreenSize {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static int getHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
