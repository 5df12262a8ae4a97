package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's event and page analytics, written from the app's calls (see
 * com.umeng.commonsdk.UMConfigure): analytics is an outside service that is not here, so the
 * events and pages the app reports go nowhere.
 */
public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
