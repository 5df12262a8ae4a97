/*
 * Reads the context's display metrics and writes the screen width, height, densityDpi and status
 * bar height into static Dimens fields. It then derives the title height from the screen's longer
 * side and copies these two results into further Dimens fields, so every field reflects the
 * context passed in the latest call.
 */
package com.zalrabex.billing.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 应用启动时按 Application 的显示参数写入 Dimens 中的屏幕尺寸。
 */
public class AppInit {

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Dimens.screenWidth = metrics.widthPixels;
        Dimens.screenHeight = metrics.heightPixels;
        Dimens.densityDpi = metrics.densityDpi;
        // getIdentifier returns 0 when the system defines no such dimen, and the height then falls
        // back to 0 px.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        Dimens.statusBarHeight = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
        // Using the longer side gives the same title height in portrait and landscape.
        int longSide = Math.max(Dimens.screenWidth, Dimens.screenHeight);
        Dimens.TITLE_HEIGHT = (int) Dimens.scale(88f, 1334f, longSide);
        Dimens.actionBarHeight = Dimens.TITLE_HEIGHT;
        Dimens.tabBarHeight = Dimens.TITLE_HEIGHT;
        Dimens.TITLE_TOP = Dimens.statusBarHeight;
        Dimens.titleTopMargin = Dimens.statusBarHeight;
        Dimens.statusBarOffset = Dimens.statusBarHeight;
        Dimens.titleMargin = Dimens.statusBarHeight;
        Dimens.titleBackground = Dimens.statusBarHeight;
        Dimens.titleBg = Dimens.statusBarHeight;
        Dimens.defaultColor = Dimens.statusBarHeight;
        Dimens.backgroundColor = Dimens.statusBarHeight;
        Dimens.colorBackground = Dimens.statusBarHeight;
        Dimens.topMargin = Dimens.statusBarHeight;
        Dimens.topOffset = Dimens.statusBarHeight;
        Dimens.topInset = Dimens.statusBarHeight;
    }
}
