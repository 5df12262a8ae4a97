package com.dorlelor.utils.common;

import android.content.Context;

import com.dorlelor.utils.UiUtils;

/**
 * 尺寸换算: dp to px by the display density, and design sizes scaled to the screen as UiUtils
 * does.
 */
public class DensityUtils {

    public static float dp2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp2pxFloat(context, dp) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dip2pxFloat(Context context, float dp) {
        return dp2pxFloat(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp2pxFloat(context, dp);
    }

    /**
     * A size on the 750-wide design, in pixels of this screen's width.
     */
    public static int scaleWidth(Context context, float dimen) {
        return (int) UiUtils.scaleWidth(context, dimen);
    }

    /**
     * A size on the 1334-high design, in pixels of this screen's height.
     */
    public static int scaleHeight(Context context, float dimen) {
        return (int) UiUtils.scaleHeight(context, dimen);
    }
}
