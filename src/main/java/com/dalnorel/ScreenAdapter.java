/*
 * Fills static screen fields in Constants from an Activity, in an order the later steps rely on.
 * initScreenSize stores the short side, the long side and the density. initStatusBarHeight
 * subtracts the status bar height from that long side, and computeTitleBarHeight scales it. An
 * exception that escapes one step is printed and skips the steps after it, so the Constants fields
 * those steps set keep their previous values.
 */
package com.dalnorel;

import android.app.Activity;
import android.os.Build;

public class ScreenAdapter {
    /**
     * 初始化屏幕参数
     */
    public static void init(Activity activity) {
        try {
            initScreenSize(activity);
            initStatusBarHeight(activity);
            computeTitleBarHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化屏幕尺寸和密度
     */
    private static void initScreenSize(Activity activity) {
        int width = DisplayUtils.getScreenWidth(activity);
        int height = DisplayUtils.getScreenHeight(activity);
        // This makes the result independent of orientation: a 1920x1080 landscape reading and a
        // 1080x1920 portrait reading both give shortSide 1080 and longSide 1920.
        if (width > height) {
            Constants.shortSide = height;
            Constants.longSide = width;
        } else {
            Constants.shortSide = width;
            Constants.longSide = height;
        }
        Constants.density = DisplayUtils.getDensity(activity);

        DisplayUtils.getScaledDensity(activity);
    }

    /**
     * 初始化状态栏高度
     */
    private static void initStatusBarHeight(Activity activity) {
        Object dimens;
        int statusBarHeight = 0;
        try {
            // Reads the status bar id through reflection. On any failure statusBarHeight stays 0 and the
            // status-bar constants keep their previous values.
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            dimens = dimenClass.newInstance();
            String idText = dimenClass.getField("status_bar_height").get(dimens).toString();
            int resId = Integer.parseInt(idText);
            statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
        }


        if (statusBarHeight > 0) {
            Constants.statusBarHeight = statusBarHeight;
            // Below API 19 (KITKAT) the inset is 0; from KITKAT on it equals the status bar
            // height.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Constants.statusBarInset = 0;
            } else {
                Constants.statusBarInset = statusBarHeight;
            }
        } else {
            statusBarHeight = 0;
        }

        int longSide = Constants.longSide;
        // Example: longSide 1920 and a status bar of 63 give contentHeight 1857. If the status bar
        // lookup failed, contentHeight becomes the whole long side; if longSide is still 0,
        // contentHeight is left unchanged.
        if ((longSide > 0) && (longSide > statusBarHeight)) {
            Constants.contentHeight = longSide - statusBarHeight;
        }
    }


    /**
     * 计算标题栏高度
     */
    private static void computeTitleBarHeight() {
        // Integer arithmetic multiplies before dividing. For example, 1104 gives 145728 / 2208 =
        // 66, and 1920 gives 253440 / 2208, which truncates to 114.
        int height = Constants.longSide;
        // 标题栏高度的计算公式为(132*height)/2208, height为屏幕长边
        Constants.titleBarHeight = (132 * height / 2208);
    }


}
