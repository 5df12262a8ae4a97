/*
 * Gives app code one static entry point for small helpers. Most methods forward unchanged to
 * com.zalrabex.billing.utils.CommonUtils. The default and trimmed text, timestamp-text formatting,
 * the length filter, the sliding panel swap, the stroked state background and the today check are
 * assembled here. Several public names are aliases that reach the same target, such as parseInt
 * and parseIntSafe, or startsWith through isPrefixMatch. The class holds no state; the only
 * delayed step is the slide animation's end action.
 */
package com.zalrabex.bl.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * 通用工具（字符串比较、解析、防重复点击、状态背景与颜色），规则与
 * com.zalrabex.billing.utils.CommonUtils 相同。
 */
public class CommonUtils {

    // ========== 防重复点击 ==========

    /** 距上次调用不足 ms 毫秒时返回 true */
    public static boolean isClickTooFrequent(int ms) {
        return com.zalrabex.billing.utils.CommonUtils.isFastClick(ms);
    }

    public static boolean isTapTooFrequent(int ms) {
        return com.zalrabex.billing.utils.CommonUtils.isFastClickB(ms);
    }

    public static boolean isFastClick(int ms) {
        return com.zalrabex.billing.utils.CommonUtils.isFastClickC(ms);
    }

    /** 随机不透明颜色 */
    public static int randomColor() {
        return com.zalrabex.billing.utils.CommonUtils.randomColor();
    }

    // ========== 字符串 ==========

    public static boolean isEqualOrBothEmpty(
String a, String b) {
        return com.zalrabex.billing.utils.CommonUtils.isEqualOrBothEmpty(a, b);
    }

    /** total 中包含 sub */
    public static boolean containsString(String sub, String total) {
        return com.zalrabex.billing.utils.CommonUtils.containsSafe(sub, total);
    }

    /** text 以 prefix 开头 */
    public static boolean isPrefixMatch(String prefix, String text) {
        return com.zalrabex.billing.utils.CommonUtils.isPrefixOf(prefix, text);
    }

    /**
     * Alias that goes through isPrefixMatch, so both names give the same answer for the same
     * arguments.
     */
    public static boolean startsWith(String prefix, String text) {
        return isPrefixMatch(prefix, text);
    }

    /**
     * TextUtils.isEmpty counts only null and "" as empty, so a blank string such as "  " is
     * returned as it is and is not replaced by defaultText.
     */
    public static String defaultIfEmpty(String text, String defaultText) {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    /**
     * Null becomes "" and other text loses its leading and trailing whitespace, so "  42 " gives
     * "42"; the result is never null.
     */
    public static String trimToEmpty(String text) {
        return text == null ? "" : text.trim();
    }

    public static String padTwoDigits(int value) {
        return com.zalrabex.billing.utils.CommonUtils.padTwoDigits(value);
    }

    // ========== 数字与日期 ==========

    public static int parseInt(String value) {
        return com.zalrabex.billing.utils.CommonUtils.parseIntSafe(value);
    }

    /**
     * Calls the same target as parseInt, so the two names behave identically.
     */
    public static int parseIntSafe(String value) {
        return com.zalrabex.billing.utils.CommonUtils.parseIntSafe(value);
    }

    public static double parseDoubleSafe(String value) {
        return com.zalrabex.billing.utils.CommonUtils.parseDoubleSafe(value);
    }

    public static long parseTimeMillis(String date, String pattern) {
        return com.zalrabex.billing.utils.CommonUtils.parseTimeMillis(date, pattern);
    }

    /**
     * 时间戳文本格式化为 yyyy-MM-dd。10 位及以下按秒、更长按毫秒，例如 "1557030945" -> "2019-05-05"（本地时区）。
     */
    public static String formatDateYmd(String time) {
        // Long.parseLong throws NumberFormatException for trimmed text that is not a whole number,
        // and a null time throws on trim before parsing, so callers must pass digits only.
        long value = Long.parseLong(time.trim());
        // The character count picks the unit: "1557030945" has 10 characters and is multiplied by
        // 1000, while "1557030945000" has 13 and is used as milliseconds; a leading minus sign
        // counts toward the length.
        long millis = time.trim().length() <= 10 ? value * 1000L : value;
        return com.zalrabex.billing.utils.CommonUtils.formatTimeLocale("yyyy-MM-dd", millis);
    }

    /** 时间戳文本格式化为 MM-dd，秒与毫秒的判断同 formatDateYmd */
    public static String formatMonthDay(String time) {
        long value = Long.parseLong(time.trim());
        long millis = time.trim().length() <= 10 ? value * 1000L : value;
        return com.zalrabex.billing.utils.CommonUtils.formatTimeLocale("MM-dd", millis);
    }

    /** 时间戳文本格式化为 HH:mm，秒与毫秒的判断同 formatDateYmd */
    public static String formatHourMinute(String time) {
        long value = Long.parseLong(time.trim());
        long millis = time.trim().length() <= 10 ? value * 1000L : value;
        return com.zalrabex.billing.utils.CommonUtils.formatTimeLocale("HH:mm", millis);
    }

    /** 当前日期按 pattern 格式化，例如 "yyyy-MM-dd" -> "2019-05-05"（本地时区） */
    public static String getCurDate(String pattern) {
        // Reads the clock on every call, so two calls on either side of midnight give different
        // dates.
        return com.zalrabex.billing.utils.CommonUtils.formatTimeLocale(pattern, System.currentTimeMillis());
    }

    /** 当前小时，两位数字 */
    public static String getCurrentHour() {
        // HOUR_OF_DAY runs from 0 to 23 in the device's default time zone, so 9 p.m. reads as 21.
        return padTwoDigits(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /** 当前分钟，两位数字 */
    public static String getCurrentMinute() {
        return padTwoDigits(Calendar.getInstance().get(Calendar.MINUTE));
    }

    // ========== 文字、颜色与背景 ==========

    public static SpannableStringBuilder applyColorSpan(CharSequence text, int color, int start, int end) {
        return com.zalrabex.billing.utils.CommonUtils.applyColorSpan(text, color, start, end);
    }

    /** 最多输入 max 个字符 */
    public static InputFilter createLengthFilter(int max) {
        // LengthFilter caps the whole field by UTF-16 character count and cuts typed or pasted
        // text that would go past max.
        return new InputFilter.LengthFilter(max);
    }

    public static ColorStateList createPressedColorStateList(int normal, int pressed) {
        return com.zalrabex.billing.utils.CommonUtils.createPressedColorList(normal, pressed);
    }

    public static ColorStateList createEnabledPressedColorStateList(int normal, int pressed, int disabled) {
        return com.zalrabex.billing.utils.CommonUtils.createColorStateList(normal, pressed, disabled);
    }

    public static ColorStateList createTextColorStateList(int state, int normal, int stateColor) {
        return com.zalrabex.billing.utils.CommonUtils.createStateColors(state, normal, stateColor);
    }

    public static StateListDrawable createPressedBackground(int normal, int pressed, float radius) {
        return com.zalrabex.billing.utils.CommonUtils.createPressedDrawable(normal, pressed, radius);
    }

    public static StateListDrawable createPressedBackgroundWithStroke(int normal, int pressed, float radius,
                                                                      int strokeWidth, int strokeNormal, int strokePressed) {
        return com.zalrabex.billing.utils.CommonUtils.createPressedDrawableWithStroke(normal, pressed, radius,
                strokeWidth, strokeNormal, strokePressed);
    }

    public static StateListDrawable createEnabledPressedBackground(int normal, int pressed, int disabled, float radius) {
        return com.zalrabex.billing.utils.CommonUtils.createThreeStateDrawable(normal, pressed, disabled, radius);
    }

    public static int getWeekdayOfString(String date) {
        return com.zalrabex.billing.utils.CommonUtils.getWeekdayOfString(date);
    }

    public static String getWeekdayNameFull(int index) {
        return com.zalrabex.billing.utils.CommonUtils.getWeekdayNameFull(index);
    }

    public static StateListDrawable createStateBackground(int state, int normal, int stateColor, float radius) {
        return com.zalrabex.billing.utils.CommonUtils.createStateDrawable(state, normal, stateColor, radius);
    }

    /**
     * 面板切换：from 向右滑出后隐藏，to 从左侧滑入并显示，用时 duration 毫秒（topOffset 为面板所在的状态栏高度，滑动只在水平方向）。
     */
    public static void swapViewsRight(android.view.View from, android.view.View to, long duration, int topOffset) {
        swapViews(from, to, duration, topOffset, 1);
    }

    /**
     * 面板切换：from 向左滑出后隐藏，to 从右侧滑入并显示，用时 duration 毫秒（topOffset 为面板所在的状态栏高度，滑动只在水平方向）。
     */
    public static void swapViewsLeft(android.view.View from, android.view.View to, long duration, int topOffset) {
        swapViews(from, to, duration, topOffset, -1);
    }

    /**
     * The sign of direction picks the side: 1 sends from toward positive x and brings to in from
     * negative x, and -1 mirrors it. With a width of 1080, direction 1 starts to at -1080 and
     * moves from to +1080, both over duration milliseconds.
     */
    private static void swapViews(final android.view.View from, android.view.View to, long duration, int topOffset, int direction) {
        // Falls back to to's width when from has not been laid out. If both are 0, both
        // translations are 0 and the swap becomes a plain visibility change after duration.
        int width = from.getWidth() > 0 ? from.getWidth() : to.getWidth();
        // The offset is set before to becomes visible, so its first drawn frame is already off to
        // the side.
        to.setTranslationX(-direction * width);
        to.setVisibility(android.view.View.VISIBLE);
        to.animate().translationX(0).setDuration(duration).start();
        // When the slide ends, from is hidden and its translation is reset to 0, so a later swap
        // that shows it again starts from its normal place.
        from.animate().translationX(direction * width).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                from.setVisibility(android.view.View.GONE);
                from.setTranslationX(0);
            }
        }).start();
    }

    /** 不可用 disabled（描边 strokeDisabled），按下 pressed，其余 normal（描边 strokeNormal） */
    public static StateListDrawable createEnabledBackgroundWithStroke(int normal, int pressed, int disabled, float radius,
                                                                      int strokeWidth, int strokeNormal, int strokeDisabled) {
        // StateListDrawable uses the first entry whose states match, in the order they were added.
        // The not-enabled entry comes first, so a disabled view shows the disabled look even while
        // pressed, and the empty set added last matches everything else.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled}, strokeShape(disabled, radius, strokeWidth, strokeDisabled));
        // The pressed shape keeps strokeNormal; strokeDisabled appears only in the disabled entry.
        drawable.addState(new int[]{android.R.attr.state_pressed}, strokeShape(pressed, radius, strokeWidth, strokeNormal));
        drawable.addState(new int[]{}, strokeShape(normal, radius, strokeWidth, strokeNormal));
        return drawable;
    }

    /**
     * Each call builds a new GradientDrawable, so the three states never share one mutable shape.
     */
    private static android.graphics.drawable.GradientDrawable strokeShape(int color, float radius, int strokeWidth, int strokeColor) {
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }

    // the names another version's week timetable (com.brivotra.fragments.ClassTimeTableFragment) gives the same members
    public static int[] getCurrentDateParts() {
        return com.zalrabex.billing.utils.CommonUtils.getCurrentDateArray();
    }

    public static String formatEpoch(long seconds, String pattern) {
        return com.zalrabex.billing.utils.CommonUtils.formatTimestamp(seconds, pattern);
    }

    public static int toMinuteOfDay(Long seconds) {
        return com.zalrabex.billing.utils.CommonUtils.getMinutesOfDay(seconds);
    }

    // the name the lesson-time screen (SSlcTimeTableTimeActivity) gives: whether a time in epoch seconds falls today
    public static boolean isSameDay(String seconds) {
        // Parses the whole text as a long and passes it to formatEpoch with no length check,
        // unlike formatDateYmd. Non-numeric or null input throws before isToday is reached;
        // isToday receives the yyyy-MM-dd date text.
        return com.zalrabex.billing.utils.CommonUtils.isToday(formatEpoch(Long.parseLong(seconds), "yyyy-MM-dd"));
    }
}
