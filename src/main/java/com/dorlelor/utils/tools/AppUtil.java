/*
 * Gives the phone's maker, model, brand and SDK level straight from android.os.Build. The OS
 * release, app version code and name, and the root check come from the NetworkUtils methods it
 * inherits.
 */
package com.dorlelor.utils.tools;

import android.content.Context;
import android.os.Build;

/**
 * 应用与设备信息: the app's version and the phone's make, model and system.
 */
public class AppUtil extends NetworkUtils {

    /**
     * The context is not read; the value comes from Build alone.
     */
    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The system's version code, e.g. "34".
     */
    public static String getVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSystemVersion(Context context) {
        return getOsVersion(context);
    }

    public static int getVersionCode(Context context) {
        return getAppVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return getAppVersionName(context);
    }

    /**
     * True when isRooted finds an su file in one of the folders it lists.
     */
    public static boolean isRoot() {
        return isRooted();
    }
}
