/*
 * Writes Android debug and error logs and prefixes each message with "MCS-->"; for example,
 * debug("x") logs "MCS-->x" under the fixed tag, while debug(tagDetail, msg) uses the caller's
 * tag.
 */
package com.coloros.mcssdk.util;

import android.util.Log;

public class Logger {
    private static String tag = "MCS";
    private static boolean debugEnabled = true;
    private static boolean errorEnabled = true;
    private static String separator = "-->";
    /**
     * All three flags start true and nothing here changes them, so every call logs.
     */
    private static boolean enabled = true;

    public static void debug(String msg) {
        if (debugEnabled && enabled) {
            Log.d("com.coloros.mcssdk---", tag + separator + msg);
        }
    }

    public static void debug(String tagDetail, String msg) {
        if (debugEnabled && enabled) {
            Log.d(tagDetail, tag + separator + msg);
        }
    }

    public static void error(String msg) {
        if (errorEnabled && enabled) {
            Log.e("com.coloros.mcssdk---", tag + separator + msg);
        }
    }
}
