/*
 * Passes analytics calls straight to MobclickAgent: log does the same as logEvent, startPage the
 * same as onPageStart, and endPage the same as onPageEnd.
 */
package com.dorlelor.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计: events and page times sent to the analytics SDK.
 */
public class EventLogger {

    public static void logEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    public static void log(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    /**
     * Pair with onPageEnd under the same page name, since the page's time is measured between the
     * two marks.
     */
    public static void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void startPage(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void endPage(String page) {
        MobclickAgent.onPageEnd(page);
    }
}
