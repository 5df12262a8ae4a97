/*
 * Collects static helpers for string comparison, number and timestamp parsing and formatting,
 * click throttling, colour and drawable selectors, locale switching and view animation. The only
 * shared state is four click timestamps, each read and overwritten by its own isFastClick variant.
 * Many public methods merely forward to another under a different name (parseInt and toInt to
 * parseIntSafe, createSelectorDrawable to the pressed or three-state drawable), so changing a
 * target changes all its aliases. Date work uses the default locale and time zone. Most parse
 * helpers return 0 or an empty string on bad input, but formatDateTime throws.
 */
package com.zalrabex.billing.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：字符串比较、数字解析、日期格式化、防重复点击、状态背景与颜色、语言切换。
 */
public class CommonUtils {

    /**
     * Time of the last isFastClick call, in SystemClock.elapsedRealtime milliseconds. It starts at
     * 0, and that clock counts from boot, so a first call returns false unless ms exceeds the time
     * since boot.
     */
    private static long lastClickTime;
    /**
     * lastClickTimeA, B and C each belong to their own isFastClick variant, so taps checked
     * through one variant never make another report a fast click.
     */
    private static long lastClickTimeA;
    private static long lastClickTimeB;
    private static long lastClickTimeC;

    protected CommonUtils() {
    }

    // ========== 颜色 ==========

    /** 随机不透明颜色（图片未加载时的底色） */
    public static int randomColor() {
        // A new Random is made on each call. nextInt(0x1000000) yields any 24-bit RGB value from 0
        // to 0xFFFFFF, and the OR sets the alpha byte to 0xFF.
        java.util.Random random = new java.util.Random();
        return 0xFF000000 | random.nextInt(0x1000000);
    }

    /** 随机半透明颜色（图片未加载时的底色） */
    public static int randomTransparentColor() {
        // Keeps the random RGB and replaces the alpha byte with 0x33, which is 51 of 255, about 20
        // % opacity.
        return (randomColor() & 0x00FFFFFF) | 0x33000000;
    }


    // ========== 字符串 ==========

    /** 两个字符串相等（null 与 null 相等） */
    public static boolean isEqual(String a, String b) {
        // TextUtils.equals is true for two nulls and false when only one is null; isEquals and
        // equalsSafe below give exactly the same result.
        return TextUtils.equals(a, b);
    }

    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equalsSafe(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** 相等，或者两者都为空（null 和 "" 视为相同） */
    public static boolean isEqualOrBothEmpty(String a, String b) {
        // TextUtils.isEmpty treats null and "" alike, so (null, "") gives true. (" ", "") gives
        // false, because a blank is not empty.
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return true;
        }
        return TextUtils.equals(a, b);
    }

    /** 语言代码比较，忽略大小写 */
    public static boolean isLanguage(String language, String target) {
        // A null language is never a match, and a null target makes equalsIgnoreCase return false.
        return language != null && language.equalsIgnoreCase(target);
    }

    public static boolean isSameLanguage(String language, String target) {
        return isLanguage(language, target);
    }

    /**
     * 接口 language 参数：用户选的语言为 "zh" 时 "cn"，其它非空值 "en"；未选时按系统语言。
     */
    public static String getAppLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            // The default language code is checked with contains rather than equality, so any code
            // containing zh maps to cn.
            return Locale.getDefault().getLanguage().contains("zh") ? "cn" : "en";
        }
        // Only zh (any case) maps to cn. Every other non-empty value, including "cn" itself, gives
        // en.
        return isLanguage(language, "zh") ? "cn" : "en";
    }

    /** total 中包含 sub；空的 sub 不算包含 */
    public static boolean containsSafe(String sub, String total) {
        // String.contains("") would be true, so the explicit isEmpty check is what makes an empty
        // sub count as not contained.
        return sub != null && !sub.isEmpty() && total != null && total.contains(sub);
    }

    /** text 以 prefix 开头 */
    public static boolean isPrefixOf(String prefix, String text) {
        // Null on either side gives false instead of throwing; hasSuffix below follows the same
        // rule.
        return prefix != null && text != null && text.startsWith(prefix);
    }

    public static boolean startsWithSafe(String prefix, String text) {
        return isPrefixOf(prefix, text);
    }

    /** text 以 suffix 结尾 */
    public static boolean hasSuffix(String suffix, String text) {
        return suffix != null && text != null && text.endsWith(suffix);
    }

    public static String[] splitString(String text, String separator) {
        // Null or empty text returns an empty array, whereas "".split would return one empty
        // element.
        if (TextUtils.isEmpty(text)) {
            return new String[0];
        }
        // Pattern.quote makes the separator literal, so "." or "|" split on that character instead
        // of acting as a regex. As with String.split, trailing empty pieces are dropped: "a,b,,"
        // with "," gives {"a", "b"}.
        return text.split(java.util.regex.Pattern.quote(separator));
    }

    /** 全部由数字组成且不为空 */
    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits such as full-width ones. Signs and
            // points fail, so "-1" and "1.5" give false. There is no length limit, so a 20-digit
            // text passes even though it overflows int and long.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ========== 数字 ==========

    /** 解析失败返回 0 */
    public static int parseIntSafe(String value) {
        try {
            // trim allows surrounding blanks. Null, decimals like "1.5" and values beyond int
            // range all land in the catch and give 0, so a real 0 looks the same as a failure.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same result as parseIntSafe; toInt below is another alias of it.
     */
    public static int parseInt(String value) {
        return parseIntSafe(value);
    }

    public static int toInt(String value) {
        return parseIntSafe(value);
    }

    public static long parseLongSafe(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Forwards to parseLongSafe unchanged, so it also returns 0 on bad input.
     */
    public static long parseLongStrict(String value) {
        return parseLongSafe(value);
    }

    public static float parseFloatSafe(String value) {
        try {
            // Float.parseFloat also accepts forms such as "1e3", "NaN" or a trailing "f". Anything
            // it rejects, and null, gives 0f.
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static double parseDoubleSafe(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0.0;
        }
    }

    /** 分转元，保留两位小数，例如 1234 -> "12.34" */
    public static String formatCents(long cents) {
        // Dividing a long by 100 at scale 2 is always exact, so HALF_UP never has to round here;
        // -5 gives "-0.05".
        return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatCents(double cents) {
        // BigDecimal.valueOf(double) goes through Double.toString, so 1234.5 becomes 12.345, which
        // rounds HALF_UP to "12.35".
        return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 保留两位小数，例如 3 -> "3.00" */
    public static String formatTwoDecimals(double value) {
        // valueOf works from the double's shortest decimal text, so 2.675 rounds to "2.68". new
        // BigDecimal(2.675) would see the binary value just below it and give "2.67".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatWithPattern(String pattern, double value) {
        // DecimalFormat uses the default locale's symbols and HALF_EVEN rounding, so the separator
        // may be a comma and pattern "0.0" formats 0.25 as "0.2".
        return new DecimalFormat(pattern).format(value);
    }

    /** 个位数前补 0，例如 5 -> "05" */
    public static String padTwoDigits(int value) {
        // Only 0 to 9 get the zero. Negatives keep their sign without padding (-5 gives "-5"), and
        // values of 10 or more are unchanged.
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** 去掉首尾空白，null 视为 "" */
    public static String trimString(String text) {
        return text == null ? "" : text.trim();
    }

    /** 秒数格式化为 分:秒，例如 65 -> "01:05" */
    public static String formatSeconds(int seconds) {
        // Minutes are not wrapped into hours: 3725 seconds gives 62 and 5, so the result is
        // "62:05".
        return padTwoDigits(seconds / 60) + ":" + padTwoDigits(seconds % 60);
    }

    /** 时间戳文本格式化为 yyyy-MM-dd HH:mm；10 位及以下按秒、更长按毫秒 */
    public static String formatDateTime(String time) {
        // There is no try here, so a null or non-numeric text throws instead of returning an empty
        // string as getTimeByYMDHM does.
        long value = Long.parseLong(time.trim());
        // The digit count picks the unit, not the value. A 10-digit text is seconds and is
        // multiplied by 1000; a 13-digit one is already milliseconds. Leading zeros or a sign
        // count toward the length.
        long millis = time.trim().length() <= 10 ? value * 1000L : value;
        return formatTimeLocale("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 异步加载用户信息时一行的标识：会话 id、类型、位置、视图 id 以 "-" 连接，
     * 例如 ("g1", 2, 5, 77) -> "g1-2-5-77"；结果回来时比较 key 以丢弃过期结果。
     */
    public static String buildDateKey(String peer, int type, int position, int viewId) {
        return peer + "-" + type + "-" + position + "-" + viewId;
    }

    // ========== 日期 ==========

    /** 按 pattern 格式化毫秒时间 */
    public static String formatTimeLocale(String pattern, long millis) {
        // A fresh SimpleDateFormat is made on each call, so no formatter instance is shared
        // between threads. It uses the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** 按 pattern 格式化时间戳（秒；超过10位按毫秒，如 LiveStatisticsActivity、DateRangeDialog 所传） */
    public static String formatTimestamp(long seconds, String pattern) {
        // 9_999_999_999 is the largest 10-digit value. Anything up to it is taken as seconds and
        // multiplied by 1000; anything larger is taken as milliseconds and passes through
        // unchanged.
        long millis = seconds > 9_999_999_999L ? seconds : seconds * 1000L;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** 时间戳文本（秒，超过10位按毫秒）格式化为 年-月-日 时:分，非数字返回空串 */
    public static String getTimeByYMDHM(String seconds) {
        try {
            String s = seconds.trim();
            long time = Long.parseLong(s);
            // A text longer than 10 characters is divided by 1000 here and multiplied back in
            // formatTimestamp. This drops the milliseconds, which the minute-level pattern would
            // not show anyway.
            return formatTimestamp(s.length() > 10 ? time / 1000L : time, "yyyy-MM-dd HH:mm");
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    public static String formatDateSafe(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** 解析为毫秒时间，失败返回 0 */
    public static long parseTimeMillis(String date, String pattern) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing. parse also reads only a leading match, so trailing text is ignored.
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return d == null ? 0L : d.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    public static String formatYear(long millis) {
        return formatTimeLocale("yyyy", millis);
    }

    public static String formatMonth(long millis) {
        return formatTimeLocale("MM", millis);
    }

    /** 日（两位）；时间为秒或毫秒，同 formatTimestamp（TimeTableHeadLayout 传秒，CreateViewUtil 传毫秒） */
    public static String formatDay(long time) {
        return formatTimestamp(time, "dd");
    }

    /**
     * Index 0 is Sunday, matching the DAY_OF_WEEK - 1 results that getWeekdayIndex and
     * getWeekdayOfDate produce.
     */
    private static final String[] WEEKDAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /** 星期序号：周日为 0，周一 … 周六为 1 … 6 */
    public static int getWeekdayIndex(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so subtracting 1 gives 0 to
        // 6, which index WEEKDAY_NAMES directly.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getWeekdayIndexOfMillis(long millis) {
        return getWeekdayIndex(new Date(millis));
    }

    public static int getWeekdayIndexOfMillis(Date date) {
        return getWeekdayIndex(date);
    }

    /** "yyyy-MM-dd" 或时间戳文本（秒，超过10位按毫秒，如 JDMineClassActivity 所传）的星期序号（同上）；解析不了时返回 0 */
    public static int getWeekdayOfString(String date) {
        try {
            // A text of digits only is taken as a timestamp and first formatted to yyyy-MM-dd. Any
            // other text is parsed with that pattern exactly as given, without trimming.
            String day = date.trim().matches("\\d+") ? formatTimestamp(Long.parseLong(date.trim()), "yyyy-MM-dd") : date;
            return getWeekdayIndex(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(day));
        } catch (ParseException | NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** month 为 1 … 12 */
    public static int getWeekdayOfDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field first, so no part of the current time leaks into the result.
        c.clear();
        // Calendar months start at 0, hence month - 1. Out-of-range values roll over, since
        // Calendar is lenient: month 13 is January of the next year.
        c.set(year, month - 1, day);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** month 为 1 … 12 */
    public static int getMaxDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // getActualMaximum gives the month's real length: 29 for February in a leap year, 28 in
        // others, and 30 or 31 otherwise.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 序号按 7 取余，7 也是周日；例如 3 -> "星期三" */
    public static String getWeekdayNameCn(int index) {
        // The double modulo keeps negatives in range. -1 gives ((-1 % 7) + 7) % 7 = 6, Saturday's
        // name, and 7 gives 0, Sunday's.
        return "星期" + WEEKDAY_NAMES[((index % 7) + 7) % 7];
    }

    public static String getWeekdayNameFull(int index) {
        return getWeekdayNameCn(index);
    }

    /** 例如 3 -> "周三" */
    public static String getWeekdayNameCnShort(int index) {
        return "周" + WEEKDAY_NAMES[((index % 7) + 7) % 7];
    }

    /** 当天 00:00:00.000 */
    public static Date getDayStart(Date date) {
        Calendar c = Calendar.getInstance();
        // Uses the default time zone, so the result is local midnight, not UTC midnight.
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** 当天 23:59:59.999 */
    public static Date getDayEnd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // Together with getDayStart, this 999 ms end makes the pair cover the whole day
        // inclusively.
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    // ========== 防重复点击 ==========

    /** 距上次调用不足 ms 毫秒时返回 true */
    public static boolean isFastClick(int ms) {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so setting the clock
        // cannot make a tap look fast or slow.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < ms;
        // The time is stored even when the call reports fast. With ms = 500, taps repeated 300 ms
        // apart keep returning true after the first until the user pauses for 500 ms.
        lastClickTime = now;
        return fast;
    }

    /**
     * The A, B and C variants repeat isFastClick, each with its own stored time.
     */
    public static boolean isFastClickA(int ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTimeA < ms;
        lastClickTimeA = now;
        return fast;
    }

    public static boolean isFastClickB(int ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTimeB < ms;
        lastClickTimeB = now;
        return fast;
    }

    public static boolean isFastClickC(int ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTimeC < ms;
        lastClickTimeC = now;
        return fast;
    }

    // ========== 文字样式 ==========

    /** Colours start..end of text; a range past the text's end stops at its end. */
    public static SpannableStringBuilder applyColorSpan(CharSequence text, int color, int start, int end) {
        // An existing SpannableStringBuilder is reused, so the span is added to the caller's own
        // object. Any other CharSequence is copied first.
        SpannableStringBuilder builder = text instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) text : new SpannableStringBuilder(text);
        // For a 5-character text, (3, 9) colours 3 to 5. (7, 9) becomes an empty span at 5 to 5
        // instead of throwing.
        end = Math.min(end, builder.length());
        builder.setSpan(new ForegroundColorSpan(color), Math.min(start, end), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder applyRelativeSize(CharSequence text, float proportion, int start, int end) {
        SpannableStringBuilder builder = text instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) text : new SpannableStringBuilder(text);
        // Requires 0 <= start <= end <= text length, because nothing is clamped here as it is in
        // applyColorSpan; setSpan throws IndexOutOfBoundsException otherwise.
        builder.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    // ========== 颜色 ==========

    /** 按下时 pressed，其余 normal */
    public static ColorStateList createPressedColorList(int normal, int pressed) {
        // ColorStateList takes the first state set that matches. The empty set matches every
        // state, so it must stay last as the fallback.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressed, normal});
    }

    public static ColorStateList createPressedColors(int normal, int pressed) {
        return createPressedColorList(normal, pressed);
    }

    /** 按下 pressed，不可用 disabled，其余 normal */
    public static ColorStateList createColorStateList(int normal, int pressed, int disabled) {
        // Disabled is checked before pressed, so a disabled view that is pressed still shows the
        // disabled colour. The minus sign means state_enabled is absent.
        return new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{disabled, pressed, normal});
    }

    /** 处于 state 时 stateColor，其余 normal */
    public static ColorStateList createStateColors(int state, int normal, int stateColor) {
        // state is a single attribute such as android.R.attr.state_selected; a negated one matches
        // its absence.
        return new ColorStateList(new int[][]{{state}, {}}, new int[]{stateColor, normal});
    }

    public static ColorStateList createDisabledColorList(int state, int normal, int stateColor) {
        return createStateColors(state, normal, stateColor);
    }

    // ========== 背景 ==========

    private static GradientDrawable shape(int color, float radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        // A width of 0 or less adds no stroke, and strokeColor is then ignored.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /** 圆角纯色背景，按下时换色 */
    public static StateListDrawable createPressedDrawable(int normal, int pressed, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed entry is added before the empty catch-all, because StateListDrawable also
        // picks the first matching entry.
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, radius, 0, 0));
        drawable.addState(new int[]{}, shape(normal, radius, 0, 0));
        return drawable;
    }

    /** 圆角带描边背景，按下时填充与描边都换色 */
    public static StateListDrawable createPressedDrawableWithStroke(int normal, int pressed, float radius,
                                                                    int strokeWidth, int strokeNormal, int strokePressed) {
        StateListDrawable drawable = new StateListDrawable();
        // Both states use the same stroke width; only the fill and stroke colours change on press.
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, radius, strokeWidth, strokePressed));
        drawable.addState(new int[]{}, shape(normal, radius, strokeWidth, strokeNormal));
        return drawable;
    }

    /** 处于 state 时 stateColor，其余 normal */
    public static StateListDrawable createStateDrawable(int state, int normal, int stateColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{state}, shape(stateColor, radius, 0, 0));
        drawable.addState(new int[]{}, shape(normal, radius, 0, 0));
        return drawable;
    }

    public static StateListDrawable createCustomStateDrawable(int state, int normal, int stateColor, float radius) {
        return createStateDrawable(state, normal, stateColor, radius);
    }

    public static StateListDrawable createCustomStateDrawableWithStroke(int state, int normal, int stateColor, float radius,
                                                                        int strokeWidth, int strokeNormal, int strokeState) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{state}, shape(stateColor, radius, strokeWidth, strokeState));
        drawable.addState(new int[]{}, shape(normal, radius, strokeWidth, strokeNormal));
        return drawable;
    }

    /** 不可用 disabled，按下 pressed，其余 normal */
    public static StateListDrawable createThreeStateDrawable(int normal, int pressed, int disabled, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        // Same order as createColorStateList: disabled, then pressed, then the default.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, shape(disabled, radius, 0, 0));
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, radius, 0, 0));
        drawable.addState(new int[]{}, shape(normal, radius, 0, 0));
        return drawable;
    }

    public static StateListDrawable createThreeStateDrawableAlt(int normal, int pressed, int disabled, float radius) {
        return createThreeStateDrawable(normal, pressed, disabled, radius);
    }

    public static StateListDrawable createSelectorDrawable(int normal, int pressed, float radius) {
        return createPressedDrawable(normal, pressed, radius);
    }

    /**
     * Overloads by count: three colours route to createThreeStateDrawable, two to
     * createPressedDrawable.
     */
    public static StateListDrawable createSelectorDrawable(int normal, int pressed, int disabled, float radius) {
        return createThreeStateDrawable(normal, pressed, disabled, radius);
    }

    // ========== 系统 ==========

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null, and then nothing is copied and the call returns
        // without error.
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * 把 context 资源的语言设为 language："zh" 中文，其它非空值英文，空值跟随系统。
     */
    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, String language) {
        Locale locale;
        if (TextUtils.isEmpty(language)) {
            locale = Locale.getDefault().getLanguage().startsWith("zh") ? Locale.CHINA : Locale.ENGLISH;
        } else if (isLanguage(language, "zh")) {
            locale = Locale.CHINA;
        } else {
            locale = Locale.ENGLISH;
        }
        Resources resources = context.getResources();
        // The resources' own Configuration object is changed in place and then applied with the
        // deprecated updateConfiguration, which the SuppressWarnings covers.
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The device's time zone is China's (the phone then needs no area code). */
    public static boolean isChinaTimeZone() {
        String id = java.util.TimeZone.getDefault().getID();
        // Matches only these exact time zone IDs. Other zones, including Asia/Hong_Kong and
        // Asia/Taipei, give false.
        return "Asia/Shanghai".equals(id) || "Asia/Chongqing".equals(id) || "Asia/Chungking".equals(id)
                || "Asia/Harbin".equals(id) || "Asia/Urumqi".equals(id) || "PRC".equals(id);
    }

    /** Digits only: 11 for a China (+86) number, 10 for a US (+1) one. */
    public static boolean isValidPhoneLength(String phone, boolean china) {
        // [0-9]+ allows ASCII digits only, so a "+86" prefix, spaces or dashes fail, and the
        // length must match exactly.
        return phone != null && phone.matches("[0-9]+") && phone.length() == (china ? 11 : 10);
    }

    public static boolean isEmail(String text) {
        // matches() must cover the whole text, so an address with surrounding blanks fails.
        return text != null && android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isNeitherPhoneNorEmail(String text, boolean chinaAccount) {
        // True only when the text is neither a phone of the right length for the given region nor
        // an email. Null gives true, since both checks reject null.
        return !isValidPhoneLength(text, chinaAccount) && !isEmail(text);
    }

    /** Next step: {@code to} slides in from the right while {@code from} fades out and is gone. */
    public static void animateSwitchToNext(android.view.View from, android.view.View to, long durationMs, int offsetPx) {
        switchViews(from, to, durationMs, offsetPx);
    }

    /** Step back: {@code to} slides in from the left while {@code from} fades out and is gone. */
    public static void animateSwitchForward(android.view.View from, android.view.View to, long durationMs, int offsetPx) {
        switchViews(from, to, durationMs, -offsetPx);
    }

    private static void switchViews(final android.view.View from, android.view.View to, long durationMs, int offsetPx) {
        // to is made visible but fully transparent and shifted by offsetPx before it animates, so
        // it doesn't flash at its final place. A positive offset starts it to the right.
        to.setVisibility(android.view.View.VISIBLE);
        to.setAlpha(0f);
        to.setTranslationX(offsetPx);
        to.animate().translationX(0f).alpha(1f).setDuration(durationMs).start();
        // from fades on its own animator. Only at the end is it set GONE and its alpha restored to
        // 1, so a later setVisibility(VISIBLE) shows it opaque.
        from.animate().alpha(0f).setDuration(durationMs).withEndAction(new Runnable() {
            @Override
            public void run() {
                from.setVisibility(android.view.View.GONE);
                from.setAlpha(1f);
            }
        }).start();
    }

    /** 今天：{年, 月(1 … 12), 日, 星期序号(周日为 0)} */
    public static int[] getCurrentDateArray() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH starts at 0 and DAY_OF_WEEK at 1 (Sunday), hence the +1 and the -1.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_WEEK) - 1};
    }

    public static String getCurrentHour() {
        return com.zalrabex.bl.utils.CommonUtils.getCurrentHour();
    }

    public static String getCurrentMinute() {
        return com.zalrabex.bl.utils.CommonUtils.getCurrentMinute();
    }

    /** 秒级时间戳在当天（本地时区）的分钟数，例如 9:30 为 570 */
    public static int getMinutesOfDay(Long seconds) {
        Calendar c = Calendar.getInstance();
        // The value must be seconds, since it is always multiplied by 1000. Null counts as 0, the
        // epoch, which gives the local offset from UTC, e.g. 480 in a UTC+8 zone.
        c.setTimeInMillis(seconds == null ? 0L : seconds * 1000L);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** 最多保留前 max 个字符 */
    public static String limitLength(String text, int max) {
        return abbreviate(text, max, "");
    }

    /** 超过 max 个字符时截断并接上 suffix */
    public static String abbreviate(String text, int max, String suffix) {
        // Null comes back as null. With max 4 and suffix "…", "abcdef" gives "abcd…", so the
        // result is longer than max by the suffix length.
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + suffix;
    }

    /** 按内容测量视图（不受父布局限制），之后可读 getMeasuredWidth/Height */
    public static void measureView(android.view.View view) {
        // UNSPECIFIED with size 0 puts no bound on either dimension, so the view reports the size
        // its content asks for.
        int spec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /** sub 在 text 中首次出现的位置；任一为空或找不到时为 -1 */
    public static int indexOfSafe(String sub, String text) {
        if (sub == null || text == null) return -1;
        // An empty sub gives 0, as String.indexOf("") does; only a null input short-circuits to
        // -1.
        return text.indexOf(sub);
    }

    /** Margins of a view in a RelativeLayout; 10000 keeps a margin (the practice controls' calls). */
    public static void setRelativeMargins(android.view.View view, int left, int top, int right, int bottom) {
        com.dorlelor.utils.ClickUtil.setMargins(view, left, top, right, bottom);
    }

    /**
     * This and setRelativeMargins call the same ClickUtil.setMargins, whatever the layout type.
     */
    public static void setLinearMargins(android.view.View view, int left, int top, int right, int bottom) {
        com.dorlelor.utils.ClickUtil.setMargins(view, left, top, right, bottom);
    }

    /** Shows {@code view} and slides it along x from {@code fromX} to {@code toX} (px). */
    public static void animateTranslateShow(android.view.View view, long durationMs, int fromX, float toX) {
        view.setVisibility(android.view.View.VISIBLE);
        // translationX is set before the animator starts, so the view jumps to fromX and then
        // slides. It stays at toX after the animation ends.
        view.setTranslationX(fromX);
        view.animate().translationX(toX).setDuration(durationMs).start();
    }

    /** Slides {@code view} along x from {@code fromX} to {@code toX} (px), then hides it. */
    public static void animateTranslateHide(final android.view.View view, long durationMs, float fromX, float toX) {
        view.setTranslationX(fromX);
        // After hiding, translationX stays at toX. A later animateTranslateShow resets it through
        // its own fromX.
        view.animate().translationX(toX).setDuration(durationMs).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(android.view.View.GONE);
            }
        }).start();
    }

    /** The number the text holds, blanks ignored; 0 when it holds none. */
    public static double parseDoubleLenient(String text) {
        try {
            // Null returns 0 before parsing. For a non-null text, NumberFormatException is all
            // that Double.parseDouble throws, so catching only it is enough.
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 时间戳文本（秒）格式化为 HH:mm，非数字返回空串 */
    public static String formatTimeHHmm(String seconds) {
        try {
            // The value goes through formatTimestamp, so a 13-digit millisecond text also formats
            // correctly.
            return formatTimestamp(Long.parseLong(seconds.trim()), "HH:mm");
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** Whether the date (yyyy-MM-dd) is today; false for a text that is no date. */
    public static boolean isToday(String date) {
        // Today is built through formatTimestamp and compared by exact text. The date must
        // therefore be zero-padded yyyy-MM-dd with no blanks, and null gives false.
        return formatTimestamp(System.currentTimeMillis() / 1000, "yyyy-MM-dd").equals(date);
    }

    /** The last millisecond of today. */
    public static long getTodayEndMillis() {
        java.util.Calendar end = java.util.Calendar.getInstance();
        // Same fields as getDayEnd applied to the current time, returned as epoch milliseconds.
        end.set(java.util.Calendar.HOUR_OF_DAY, 23);
        end.set(java.util.Calendar.MINUTE, 59);
        end.set(java.util.Calendar.SECOND, 59);
        end.set(java.util.Calendar.MILLISECOND, 999);
        return end.getTimeInMillis();
    }

    /** formatTimeLocale under the name the group-buy screens call (GroupBuyingAct, GbPosterAct) */
    public static String getTimeStrByTimestamp(String pattern, long millis) {
        return formatTimeLocale(pattern, millis);
    }

    /** 圆角的左右渐变背景：从 startColor 到 endColor（学员资料页的私信按钮） */
    public static GradientDrawable createGradientBackground(int startColor, int endColor, float radius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** The day of this week (Monday first) that falls on dayOfWeek (Calendar.MONDAY..SUNDAY), at 00:00 (RhythmTrainStatAct) */
    public static Date getWeekDayOfDate(Date date, int dayOfWeek) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);
        // The first day must be set before DAY_OF_WEEK. With a Sunday-first week, the default in
        // some locales, a Sunday date asked for MONDAY would resolve to the next day instead of
        // six days earlier.
        c.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        c.set(java.util.Calendar.DAY_OF_WEEK, dayOfWeek);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Monday 00:00 of the date's week */
    public static Date getMondayOfWeek(Date date) {
        return getWeekDayOfDate(date, java.util.Calendar.MONDAY);
    }

    /** The last millisecond of the Sunday that ends the date's week */
    public static Date getSundayOfWeek(Date date) {
        // 86399999 is 24 hours minus 1 ms, so on a 24-hour day the result is Sunday 23:59:59.999.
        return new Date(getWeekDayOfDate(date, java.util.Calendar.SUNDAY).getTime() + 86399999L);
    }

    /** Today's place in the week: 1 for Monday .. 7 for Sunday */
    public static int getTodayWeekIndex() {
        int day = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday. Sunday moves to 7 and the rest shift
        // down by one, so Monday (2) gives 1.
        return day == java.util.Calendar.SUNDAY ? 7 : day - 1;
    }

    /** A number's text without the zeros after its point, nor the point itself: "1.50" gives "1.5", "2.0" gives "2" */
    public static String trimTrailingZeros(String number) {
        // The "." check keeps "100" from losing its zeros and becoming "1". "10.0" gives "10." and
        // then "10". A null number throws NullPointerException.
        return number.contains(".") ? number.replaceAll("0+$", "").replaceAll("\\.$", "") : number;
    }

    /** A text fragment as a whole page for a WebView */
    public static String toHtml(String body) {
        // body is inserted as is, without escaping, so any markup in it is rendered.
        return "<html><body>" + body + "</body></html>";
    }
}
