package com.dorlelor.utils.tools;

import android.content.Context;

import java.util.Locale;

/**
 * 播放时间: milliseconds as mm:ss (h:mm:ss from an hour on), and the network checks the player
 * makes.
 */
public class TimeFormatUtils {

    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static boolean isNetworkReady(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return NetworkUtils.isWifi(context);
    }
}
