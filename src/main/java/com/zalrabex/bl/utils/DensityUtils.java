/*
 * Converts dp to pixels with the display density of the given context; the int forms round the
 * float result, and dip2px is an alias of dp2px.
 */
package com.zalrabex.bl.utils;

import android.content.Context;

/**
 * dp 与像素之间的换算。
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Math.round rounds halves up: 3 dp at density 1.5 is 4.5 and becomes 5.
        return Math.round(dp2pxFloat(context, dp));
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
