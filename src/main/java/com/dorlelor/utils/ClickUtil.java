/*
 * Static helpers shared across screens; most are thin aliases that forward to one implementation
 * in the same group. Two static timestamps back the throttles: isFastClick and its alias share
 * lastClickTime, and isFastRefresh uses lastRefreshTime. Parsers return 0 for unreadable text
 * instead of throwing, and time formatters accept seconds or milliseconds through toMillis. Span
 * helpers reuse a SpannableStringBuilder they are given, so spans can be stacked on one text. Size
 * and margin helpers go through params, which gives a view that has no layout params a new
 * WRAP_CONTENT MarginLayoutParams, and they treat KEEP as leave unchanged.
 */
package com.dorlelor.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.dorlelor.R;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.tools.CommonHelper;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具: repeated-click guards, text comparison and parsing, time formatting, spans, view sizes
 * and margins, simple animations and toasts.
 */
public class ClickUtil {

    /**
     * A size or margin of KEEP leaves the view's current value.
     */
    public static final int KEEP = 10000;

    /**
     * Time in ms of the last accepted click. It starts at 0, so the first call is accepted unless
     * interval exceeds the current time.
     */
    private static long lastClickTime;
    /**
     * The separate time for isFastRefresh, also 0 until the first refresh is accepted.
     */
    private static long lastRefreshTime;

    // ---------------------------------------------------------------- click guards

    /**
     * True when this call comes within interval ms of the last accepted one; only accepted calls
     * are recorded. The time is shared by every caller of ClickUtil (ClickUtils keeps its own).
     */
    public static boolean isFastClick(int interval) {
        long now = System.currentTimeMillis();
        // Example with interval 500: a call accepted at 1000 is recorded. A call at 1300 gives 300
        // < 500 and returns true without updating. A call at 1600 gives 600, is accepted and
        // becomes the new reference.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Uses the same timer as isFastClick, so a call to either one blocks the other within the
     * interval.
     */
    public static boolean isFastDoubleClick(int interval) {
        return isFastClick(interval);
    }

    /**
     * Same rule as isFastClick with a time of its own, so list refreshes and clicks do not block
     * each other.
     */
    public static boolean isFastRefresh(int interval) {
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime < interval) {
            return true;
        }
        lastRefreshTime = now;
        return false;
    }

    /**
     * Lets the next isFastClick pass at once; lastRefreshTime is not touched.
     */
    public static void resetClickTime() {
        lastClickTime = 0;
    }

    // ---------------------------------------------------------------- text comparison

    public static boolean isEqual(String a, String b) {
        // TextUtils.equals is null-safe: two nulls are equal, while null and "" are not.
        return TextUtils.equals(a, b);
    }

    public static boolean isEquals(String a, String b) {
        // This method and each equality method after it behave exactly as isEqual.
        return TextUtils.equals(a, b);
    }

    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameText(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameString(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isStringEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameStatus(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameAction(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equalsText(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean stringEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean textEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean checkOrderType(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isActionMatch(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * True when text holds part; false when either is null.
     */
    public static boolean contains(String part, String text) {
        // The argument order is part first, then the text searched. An empty part matches any
        // non-null text.
        return part != null && text != null && text.contains(part);
    }

    /**
     * containsText, isContained and containsShareTarget are plain aliases of contains.
     */
    public static boolean containsText(String part, String text) {
        return contains(part, text);
    }

    public static boolean isContained(String part, String text) {
        return contains(part, text);
    }

    public static boolean containsShareTarget(String part, String text) {
        return contains(part, text);
    }

    // ---------------------------------------------------------------- text

    public static String trimText(String text) {
        // Null becomes "", so callers can chain further String calls on the result.
        return text == null ? "" : text.trim();
    }

    public static String truncate(String text, int maxLength) {
        // Null comes back as null, and maxLength must not be negative or substring throws.
        // Example: ("abcdef", 4) gives "abcd".
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    public static String formatText(String text) {
        return text == null ? "" : text;
    }

    public static String formatCount(long count) {
        return String.valueOf(count);
    }

    public static String formatGrade(String grade) {
        // Null or "" gives "", and any other text gets the prefix, e.g. "3" becomes "Lv3".
        return TextUtils.isEmpty(grade) ? "" : "Lv" + grade;
    }

    public static InputFilter getLengthFilter(int maxLength) {
        // Limits input to maxLength characters once it is added to an EditText's filters.
        return new InputFilter.LengthFilter(maxLength);
    }

    // ---------------------------------------------------------------- numbers (0 when unreadable)

    public static int toInt(String value) {
        try {
            // Tries an int first, then falls back to a double cut toward zero: "12.7" gives 12 and
            // "-3.9" gives -3. Out-of-range text such as "3000000000" fails parseInt, and the cast
            // of its double clamps it to Integer.MAX_VALUE. Null, blank or non-numeric text ends
            // as 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    /**
     * parseInt and parseAmount behave exactly as toInt.
     */
    public static int parseInt(String value) {
        return toInt(value);
    }

    public static int parseAmount(String value) {
        return toInt(value);
    }

    public static long parseLong(String value) {
        // Unlike toInt, there is no decimal fallback: "12.5" gives 0, as do null and text beyond
        // the long range.
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long parseTimestamp(String value) {
        return parseLong(value);
    }

    public static double toDouble(String value) {
        // Null or non-numeric text gives 0. Double.parseDouble accepts "NaN" and "Infinity", which
        // come back as those values.
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    public static float toFloat(String value) {
        return (float) toDouble(value);
    }

    public static float parseFloat(String value) {
        return (float) toDouble(value);
    }

    public static float parsePrice(String value) {
        return (float) toDouble(value);
    }

    public static float parseNumber(String value) {
        return (float) toDouble(value);
    }

    // ---------------------------------------------------------------- scaling

    /**
     * value * part / whole, e.g. scale(176, 36, 88) is 72.
     */
    public static float scale(float value, float part, float whole) {
        // Float division: a whole of 0 gives Infinity, or NaN when value * part is also 0.
        return value * part / whole;
    }

    /**
     * scaleSize, scaleByRatio and proportion compute the same result as scale.
     */
    public static float scaleSize(float value, float part, float whole) {
        return value * part / whole;
    }

    public static float scaleByRatio(float value, float part, float whole) {
        return value * part / whole;
    }

    public static float proportion(float value, float part, float whole) {
        return value * part / whole;
    }

    // ---------------------------------------------------------------- time

    /**
     * A time of 13 digits or more is in milliseconds, a shorter one in seconds.
     */
    private static long toMillis(long time) {
        // With the threshold 100000000000, 1500000000 falls below it and becomes 1500000000000 ms,
        // while 1500000000000 is kept as it is. Negative times are always multiplied.
        return time >= 100000000000L ? time : time * 1000L;
    }

    public static String formatTime(long time, String pattern) {
        // Uses the device's default locale and time zone. A new SimpleDateFormat is made on each
        // call, so no instance is shared across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    public static String formatTime(long time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Formats a numeric time; any other text is returned as it is.
     */
    public static String formatTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Text with any non-digit, such as "-5" or "12:30", is returned unchanged instead of being
        // parsed.
        if (!TextUtils.isDigitsOnly(time)) {
            return time;
        }
        return formatTime(parseLong(time), pattern);
    }

    public static String formatTime(String time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * A numeric date becomes yyyy-MM-dd; other text is kept, and "" or "null" gives "".
     */
    public static String formatDate(String date) {
        // "0" is also treated as no date here, so it gives "" instead of the epoch.
        if (TextUtils.isEmpty(date) || "null".equals(date) || "0".equals(date)) {
            return "";
        }
        return formatTime(date, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Month header of a record time: yyyy-MM.
     */
    public static String formatHeaderTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Digits are formatted as yyyy-MM. Other text, such as yyyy-MM-dd HH:mm, keeps its first
        // seven characters, which is its yyyy-MM part, and shorter text is returned whole.
        if (TextUtils.isDigitsOnly(time)) {
            return formatTime(parseLong(time), "yyyy-MM");
        }
        return time.length() >= 7 ? time.substring(0, 7) : time;
    }

    /**
     * Seconds since the epoch of a numeric time or of a "yyyy-MM-dd HH:mm:ss" text; 0 when
     * unreadable.
     */
    public static long toTimestamp(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        if (TextUtils.isDigitsOnly(time)) {
            // The number goes through toMillis, so "1500000000" and "1500000000000" both give
            // 1500000000.
            return toMillis(parseLong(time)) / 1000L;
        }
        return dateToMillis(time, "yyyy-MM-dd HH:mm:ss") / 1000L;
    }

    public static long dateToMillis(String date, String pattern) {
        try {
            // Unparsable text or a null date gives 0. parse reads only the leading part of the
            // text that matches the pattern.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static String getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the + 1. Like the other getters here, the value is
        // not zero-padded, e.g. "3" rather than "03".
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getCurrentDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    public static String getCurrentHour() {
        return String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    public static String getCurrentMinute() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MINUTE));
    }

    /**
     * The parts of text around separator, or null when text is empty.
     */
    public static String[] splitDate(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Pattern.quote makes the separator literal, so "." or "|" split as written. String.split
        // drops trailing empty parts, e.g. "10:30:" split on ":" gives {"10", "30"}.
        return text.split(Pattern.quote(separator));
    }

    public static String[] splitTime(String text, String separator) {
        return splitDate(text, separator);
    }

    /**
     * Week day name for "1" (Monday) to "7" (Sunday; "0" too); "" for anything else.
     */
    public static String getWeekName(String weekId) {
        // The array is indexed by the number itself: 0 and 7 both map to Sunday, and 1 maps to
        // Monday.
        int[] names = {R.string.basetxt_sunday69, R.string.basetxt_monday69, R.string.basetxt_tuesday79,
                R.string.basetxt_wednesday99, R.string.basetxt_thursday89, R.string.basetxt_friday69,
                R.string.basetxt_saturday89, R.string.basetxt_sunday69};
        // Empty text gives -1 and so "". Non-numeric text such as "x", however, becomes 0 through
        // toInt and gives the Sunday name.
        int id = TextUtils.isEmpty(weekId) ? -1 : toInt(weekId);
        if (id < 0 || id >= names.length) {
            return "";
        }
        return AppConfig.context.getString(names[id]);
    }

    // ---------------------------------------------------------------- spans

    private static SpannableStringBuilder span(CharSequence text, Object what, int start, int end) {
        // A SpannableStringBuilder argument is changed in place and returned, so several calls can
        // stack spans on one text. Any other CharSequence is copied into a new builder.
        SpannableStringBuilder builder = text instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) text : new SpannableStringBuilder(text);
        // Out-of-range indices add no span but still return the builder: colorSpan("abc", c, 1, 5)
        // gives "abc" with no colour.
        if (start >= 0 && start <= end && end <= builder.length()) {
            builder.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * color is a packed ARGB int, not a resource id.
     */
    public static SpannableStringBuilder colorSpan(CharSequence text, int color, int start, int end) {
        return span(text, new ForegroundColorSpan(color), start, end);
    }

    /**
     * buildColorSpan and getColorSpan are aliases of colorSpan.
     */
    public static SpannableStringBuilder buildColorSpan(CharSequence text, int color, int start, int end) {
        return colorSpan(text, color, start, end);
    }

    public static SpannableStringBuilder getColorSpan(CharSequence text, int color, int start, int end) {
        return colorSpan(text, color, start, end);
    }

    public static SpannableStringBuilder sizeSpan(CharSequence text, float proportion, int start, int end) {
        // proportion multiplies the text size; for example, 1.5f draws the range half again as
        // large.
        return span(text, new RelativeSizeSpan(proportion), start, end);
    }

    public static SpannableStringBuilder getSizeSpan(CharSequence text, float proportion, int start, int end) {
        return sizeSpan(text, proportion, start, end);
    }

    public static SpannableStringBuilder relativeSizeText(CharSequence text, float proportion, int start, int end) {
        return sizeSpan(text, proportion, start, end);
    }

    public static SpannableStringBuilder styleSpan(CharSequence text, int style, int start, int end) {
        // style takes Typeface constants such as Typeface.BOLD or Typeface.ITALIC.
        return span(text, new StyleSpan(style), start, end);
    }

    // ---------------------------------------------------------------- view sizes and margins

    private static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet attached may have no params. The new MarginLayoutParams is WRAP_CONTENT
        // in both directions and is stored when the caller sets it on the view.
        return lp != null ? lp : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets width and height as given (-1 is MATCH_PARENT, -2 WRAP_CONTENT).
     */
    public static void setViewSize(View view, int width, int height) {
        // Setting the params back on the view is what requests a new layout; changing lp alone
        // would not be applied.
        ViewGroup.LayoutParams lp = params(view);
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * setLayoutParams, setLayoutSize, setHeight, setBannerSize and adjustSize each forward both
     * values to setViewSize.
     */
    public static void setLayoutParams(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    public static void setLayoutSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    public static void setHeight(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    public static void setBannerSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    public static void adjustSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    /**
     * Like setViewSize, but a size of KEEP leaves that dimension.
     */
    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = params(view);
        // Because KEEP is the real number 10000, a size of exactly 10000 px cannot be set here;
        // setViewSize can set it.
        if (width != KEEP) {
            lp.width = width;
        }
        if (height != KEEP) {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /**
     * Sets the margins of a view whose parent uses margin params; KEEP leaves a margin.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = params(view);
        // When the params carry no margins, the margins are skipped, but the params are still set
        // back on the view.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.setMargins(left == KEEP ? mlp.leftMargin : left, top == KEEP ? mlp.topMargin : top,
                    right == KEEP ? mlp.rightMargin : right, bottom == KEEP ? mlp.bottomMargin : bottom);
        }
        view.setLayoutParams(lp);
    }

    public static void updateMargins(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    /**
     * The right and bottom margins are kept, and width or height may also be KEEP.
     */
    public static void setSizeAndOffset(View view, int width, int height, int left, int top) {
        setSize(view, width, height);
        setMargins(view, left, top, KEEP, KEEP);
    }

    public static void setLinearParams(View view, int width, int height) {
        // Replaces the params outright, so any margins, weights or rules set before are lost.
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public static void setRelativeParams(View view, int width, int height) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    /**
     * Builds new LinearLayout params that carry the given margins and discards the earlier params.
     */
    public static void setLinearMargins(View view, int width, int height, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }

    public static void setMarginLayoutParams(View view, int width, int height, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, height);
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }

    public static void measureView(View view) {
        // UNSPECIFIED in both directions measures the view's natural size, which can be read
        // afterwards from getMeasuredWidth and getMeasuredHeight.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    // ---------------------------------------------------------------- text views

    public static void setTextStyle(TextView view, boolean bold, int color, float sizePx, String text, int gravity) {
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setTextColor(color);
        // The size is in raw pixels, not sp, so it does not follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        view.setText(text);
        view.setGravity(gravity);
    }

    /**
     * Shows text at sizeSp no wider than maxWidth; a longer text wraps onto more lines.
     */
    public static void setTextWithSize(String text, TextView view, int maxWidth, int sizeSp) {
        // Here the size is in sp and follows the font scale, while maxWidth is in pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setMaxWidth(maxWidth);
        view.setText(text);
    }

    public static void setCursorDrawable(EditText editText, int drawableRes) {
        // From Android 10 the public setter is used. Older versions set TextView's private
        // mCursorDrawableRes field by reflection, and any failure there is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(drawableRes);
            return;
        }
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, drawableRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- animations

    private static void translateX(View view, long duration, float from, float to) {
        // Starts animating the translationX property at once; the view's visibility is not changed
        // afterwards.
        ObjectAnimator.ofFloat(view, "translationX", from, to).setDuration(duration).start();
    }

    /**
     * Shows the view and slides it along x from one offset to another.
     */
    public static void animateTranslationIn(View view, long duration, float from, float to) {
        view.setVisibility(View.VISIBLE);
        translateX(view, duration, from, to);
    }

    public static void animateTranslationOut(View view, long duration, float from, float to) {
        // Unlike animateTranslationIn, this neither shows nor hides the view. The translateIn/Out,
        // translateInX/OutX and slideIn/Out methods forward to these two.
        translateX(view, duration, from, to);
    }

    public static void translateIn(View view, long duration, float from, float to) {
        animateTranslationIn(view, duration, from, to);
    }

    public static void translateOut(View view, long duration, float from, float to) {
        animateTranslationOut(view, duration, from, to);
    }

    public static void translateInX(View view, long duration, float from, float to) {
        animateTranslationIn(view, duration, from, to);
    }

    public static void translateOutX(View view, long duration, float from, float to) {
        animateTranslationOut(view, duration, from, to);
    }

    public static void slideIn(View view, long duration, float from, float to) {
        animateTranslationIn(view, duration, from, to);
    }

    public static void slideOut(View view, long duration, float from, float to) {
        animateTranslationOut(view, duration, from, to);
    }

    // ---------------------------------------------------------------- toasts and dialogs

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A gravity of 0 keeps the system position.
     */
    public static void showToast(Context context, int gravity, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Only a non-zero gravity moves the toast, and it does so with no offset.
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    /**
     * A centred toast with an icon (none when iconRes is 0) above the message, and subText below it
     * when given.
     */
    public static void showToast(Context context, int iconRes, String msg, String subText, int textSizeSp) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels for this screen, e.g. 32 px at a density of 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        // An ARGB colour with alpha 0xCC over black, so the text sits on a mostly opaque dark box
        // with white text.
        content.setBackgroundColor(0xCC000000);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            content.addView(icon);
        }
        // msg and subText go through the same loop, so either one that is null or "" adds no line.
        for (String line : new String[]{msg, subText}) {
            if (!TextUtils.isEmpty(line)) {
                TextView text = new TextView(context);
                text.setTextColor(0xFFFFFFFF);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                text.setGravity(Gravity.CENTER);
                text.setText(line);
                content.addView(text);
            }
        }
        Toast toast = new Toast(context);
        // A custom view is set, so the toast is laid out from content instead of the system style.
        toast.setView(content);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showIconToast(Context context, int iconRes, String msg, String subText, int textSizeSp) {
        showToast(context, iconRes, msg, subText, textSizeSp);
    }

    public static void showImageToast(Context context, int iconRes, String msg, String subText, int textSizeSp) {
        showToast(context, iconRes, msg, subText, textSizeSp);
    }

    /**
     * Despite the name, this overload shows the same centred icon toast as showToast.
     */
    public static void showTipDialog(Context context, int iconRes, String msg, String subText, int textSizeSp) {
        showToast(context, iconRes, msg, subText, textSizeSp);
    }

    /**
     * A dialog with a title, a message and one button that closes it.
     */
    public static void showTipDialog(Context context, String title, String msg) {
        // A null listener on the button lets the dialog close itself when the button is tapped.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * showTip and alert both show a plain short toast.
     */
    public static void showTip(Context context, String msg) {
        showToast(context, msg);
    }

    public static void alert(Context context, String msg) {
        showToast(context, msg);
    }

    // ---------------------------------------------------------------- system

    public static void copyText(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the primary clip held before.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    public static void copyShareText(Context context, String label, String text) {
        copyText(context, label, text);
    }

    /**
     * Opens the given activity of another app, or shows failMsg when it cannot be started.
     */
    public static void openAppActivity(Context context, String packageName, String className, String failMsg) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(packageName, className));
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any start failure, such as the target app not being installed, ends here, so no
            // exception reaches the caller.
            showToast(context, failMsg);
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reports whether the user has blocked all of this app's notifications.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE tells the settings screen which app's notification page to open.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The login password that UserManager.setPassword stored.
     */
    public static String getSavedPassword(Context context) {
        // Reads the "np_password" key through CommonHelper and returns "" when nothing was stored.
        return CommonHelper.getInstance(context).getString("np_password", "");
    }

    /**
     * The user id that UserManager.setUserId stored.
     */
    public static String getUserId(Context context) {
        // Reads the "np_userid" key and returns "" when none was stored.
        return CommonHelper.getInstance(context).getString("np_userid", "");
    }
}
