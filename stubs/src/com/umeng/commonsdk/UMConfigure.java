package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics configuration, written from the app's calls: the served Umeng
 * SDK no longer has the device-id collection switches the app sets, and analytics is an outside
 * service that is not here. It keeps the settings it is given and reports nothing anywhere.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean imeiCollection = true;
    private static boolean imsiCollection = true;
    private static boolean iccidCollection = true;
    private static boolean logEnabled;
    private static boolean encryptEnabled;
    private static boolean initialized;

    public static void enableImeiCollection(boolean enable) {
        imeiCollection = enable;
    }

    public static void enableImsiCollection(boolean enable) {
        imsiCollection = enable;
    }

    public static void enableIccidCollection(boolean enable) {
        iccidCollection = enable;
    }

    public static void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    public static void setEncryptEnabled(boolean enable) {
        encryptEnabled = enable;
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static boolean getInitStatus() {
        return initialized;
    }
}
