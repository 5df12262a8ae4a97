package com.zalrabex.billing.utils;

import android.app.Activity;

/**
 * The status bar's text mode under the names the screens call: each sets dark status bar text
 * when dark is true (StatusBarUtils.setStatusBarLightMode), light text when it is false.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        StatusBarUtils.setStatusBarLightMode(activity, dark);
    }

    public static void setStatusBarMode(Activity activity, boolean dark) {
        StatusBarUtils.setStatusBarLightMode(activity, dark);
    }

    public static void setDarkStatusBarText(Activity activity, boolean dark) {
        StatusBarUtils.setStatusBarLightMode(activity, dark);
    }

    public static void setLightMode(Activity activity, boolean dark) {
        StatusBarUtils.setStatusBarLightMode(activity, dark);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        StatusBarUtils.setStatusBarLightMode(activity, dark);
    }

    public static void setStatusBarDark(Activity activity, boolean dark) {
        StatusBarUtils.setStatusBarLightMode(activity, dark);
    }
}
