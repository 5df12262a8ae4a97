package com.dorlelor.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

/**
 * ClickUtil's helpers under their other names, with the few ClickUtils alone uses. Its click guard
 * keeps a time of its own, so a tap that ClickUtils lets through is not dropped by ClickUtil's.
 */
public class ClickUtils extends ClickUtil {

    private static long lastClickTime;

    /**
     * True when this call comes within interval ms of the last accepted one of ClickUtils; only
     * accepted calls are recorded.
     */
    public static boolean isFastClick(int interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick(int interval) {
        return isFastClick(interval);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isSameDate(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameProcess(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameUrl(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameUser(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameUserId(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isTestCode(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static int parseId(String value) {
        return toInt(value);
    }

    public static int parseIntSafe(String value) {
        return toInt(value);
    }

    public static int toIntId(String value) {
        return toInt(value);
    }

    public static long toLong(String value) {
        return parseLong(value);
    }

    public static long parseLongSafe(String value) {
        return parseLong(value);
    }

    public static double parseDouble(String value) {
        return toDouble(value);
    }

    public static float scaleValue(float value, float part, float whole) {
        return value * part / whole;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static String formatTimestamp(String time) {
        return formatTime(time);
    }

    public static int getDimen(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static void openNotificationSetting(Context context) {
        openNotificationSettings(context);
    }

    /**
     * Text of the clipboard's first item, or null when there is none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    /**
     * A width or height below 0 leaves that size, and a margin of KEEP leaves that margin.
     */
    public static void setLayout(View view, int width, int height, int left, int top) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width >= 0) {
            lp.width = width;
        }
        if (height >= 0) {
            lp.height = height;
        }
        view.setLayoutParams(lp);
        setMargins(view, left, top, KEEP, KEEP);
    }

    public static void setSizeAndPosition(View view, int width, int height, int left, int top) {
        setLayout(view, width, height, left, top);
    }

    public static void remeasure(View view) {
        view.requestLayout();
        view.invalidate();
    }

    /**
     * Widens the view's touch area in its parent by the given pixels on each side; KEEP adds
     * nothing on that side.
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= left == KEEP ? 0 : left;
                bounds.top -= top == KEEP ? 0 : top;
                bounds.right += right == KEEP ? 0 : right;
                bounds.bottom += bottom == KEEP ? 0 : bottom;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
