/*
 * Process-wide static fields that different screens write and read without synchronization. There
 * are also helpers that scale design-draft sizes and run work on the main thread through one
 * shared Handler.
 */
package com.zalrabex.billing.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 全局共享的尺寸与运行状态：屏幕尺寸由 AppInit / AppInitializer 在启动时写入，
 * 其余字段是各页面之间传递的跳转参数和前后台标记。
 */
public class Dimens {

    /**
     * Bound to the main Looper, so every Runnable posted through it runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // ========== 屏幕尺寸（像素） ==========
    public static int screenWidth;
    public static int screenHeight;
    public static int densityDpi;
    public static int statusBarHeight;
    /** 标题栏高度：设计稿 88 / 1334 按屏幕高度缩放 */
    public static int TITLE_HEIGHT;
    public static int actionBarHeight;
    public static int menuHeight;
    /** 内容顶到状态栏下方时使用的上边距，以下几个都等于状态栏高度 */
    public static int TITLE_TOP;
    public static int titleTopMargin;
    public static int statusBarOffset;
    public static int titleMargin;
    public static int titleBackground;
    public static int titleBg;
    public static int defaultColor;
    public static int backgroundColor;
    public static int colorBackground;
    public static int topMargin;
    public static int topOffset;
    public static int topInset;
    public static int topViewHeight;
    public static int topSpacerHeight;
    public static int bottomMargin;
    /**
     * Both default to one pixel until something assigns them.
     */
    public static int dividerHeight = 1;
    public static int lineHeight = 1;
    public static int titleTextColor = 0xff505050;

    // ========== 应用状态 ==========
    /** 0 表示 AppInitializer 还没运行 */
    public static int initState;
    public static int activityCount;
    public static boolean isInBackground;
    public static boolean isAppHidden;
    public static boolean isFromBackground;
    public static boolean awaitingResult;
    public static boolean imLoginCheck;
    /** 超过该时长（毫秒）未登录 IM 时重新登录 */
    public static long imLoginMaxIdleMs = 30 * 60 * 1000L;
    public static boolean isPaused;
    public static boolean isPauseClicked;
    public static boolean lockFlag;
    public static boolean resetFlag;
    public static boolean enabled = true;
    public static boolean playerRestricted;

    // ========== 页面之间传递的参数 ==========
    public static String liveExtKey = "";
    public static String liveExtValue = "";
    public static String wxAuthCode = "";
    public static String userId = "";
    public static String typeId = "";
    public static String way = "";
    public static String id = "";
    public static String recordId = "";
    public static String index = "";
    public static String outUserId = "";
    public static String outTypeId = "";
    public static String outWay = "";
    public static String outId = "";
    public static String outIndex = "";
    public static String outUrl = "";
    public static String jumpType = "";
    public static String jumpUrl = "";
    public static String jumpId = "";
    public static String jumpSubId = "";
    public static String jumpExtra1 = "";
    public static String jumpExtra2 = "";

    /** 把设计稿尺寸 value（设计稿边长 base）换算到实际边长 side */
    public static float scale(float value, float base, int side) {
        // A zero base returns 0 instead of dividing by zero; otherwise 88 on a 1334 base with a
        // side of 2668 gives 176.
        return base == 0f ? 0f : value * side / base;
    }

    public static float getScaledSize(float value, float base, int side) {
        return scale(value, base, side);
    }

    public static void post(Runnable runnable) {
        // Always queues, even when the caller is already on the main thread, so the Runnable runs
        // only after the current message finishes.
        MAIN.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the Runnable runs at once, before this method returns; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    // The notice group screen's tab bar height (set with the title's) and its dialog's button height
    public static int tabBarHeight;
    /**
     * Equals ViewGroup.LayoutParams.WRAP_CONTENT, which is -2, so it can be passed where a layout
     * width or height is expected.
     */
    public static final int wrapContent = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
}
