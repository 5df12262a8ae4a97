/*
 * Static helpers that read display values from a Context. Width and height in pixels come from the
 * default display of the window service, filled into a new DisplayMetrics on each call, so every
 * result reflects the display at that moment. Density and scaledDensity come from the context's
 * resource DisplayMetrics.
 */
package com.dalnorel;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

        DisplayMetrics output = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(output);
        return output.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

        DisplayMetrics output = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(output);
        return output.heightPixels;
    }

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    /**
     * 获取缩放密度
     */
    public static float getScaledDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.scaledDensity;
    }
}
