/*
 * Static helpers that move a Date by a Calendar field, turn dates and epoch times into text, and
 * read text back. The arithmetic goes through addToDate and most formatting through formatDate.
 * Every SimpleDateFormat is built fresh in the default locale and time zone, so no formatter
 * instance is shared between calls or threads.
 */
package com.zalrabex.billing.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的加减、比较与格式化。
 */
public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String dateFormat = DATE_FORMAT;
    public static final String DATE_PATTERN = DATE_FORMAT;
    /**
     * Any method with a parameter named pattern hides this field, so inside that method pattern
     * means the argument.
     */
    public static final String pattern = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMAT = "HH:mm";

    /**
     * 86,400,000 ms; 24 * 60 * 60 is computed as an int, and the last factor widens the result to
     * long.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /** date 的 field 字段加上 amount，返回新的日期 */
    public static Date addToDate(Date date, int field, int amount) {
        // Calendar.add carries overflow into larger fields, so adding 25 to HOUR_OF_DAY moves the
        // date forward one day and the hour forward one.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static Date shiftDate(Date date, int field, int amount) {
        return addToDate(date, field, amount);
    }

    public static Date addDateField(Date date, int field, int amount) {
        return addToDate(date, field, amount);
    }

    public static Date addField(Date date, int field, int amount) {
        return addToDate(date, field, amount);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** 今天的 field 字段加上 amount 后按 pattern 格式化 */
    public static String formatDateOffset(String pattern, int field, int amount) {
        return formatDate(addToDate(new Date(), field, amount), pattern);
    }

    /** 两个时间相差的整天数（end - start），end 早于 start 时为负数 */
    public static long daysBetween(long end, long start) {
        // Integer division truncates toward zero, so 36 hours gives 1, minus 36 hours gives -1,
        // and a 23-hour span gives 0.
        return (end - start) / DAY_MILLIS;
    }

    public static long getDaysBetween(long end, long start) {
        return daysBetween(end, start);
    }

    /** first 晚于 second 为 1，早于为 -1，相等为 0 */
    public static int compare(long first, long second) {
        return Long.compare(first, second);
    }

    public static String formatMillis(String pattern, long millis) {
        return formatDate(new Date(millis), pattern);
    }

    /** 服务端的秒级时间戳按 pattern 格式化 */
    public static String formatTimeText(String pattern, long seconds) {
        return formatMillis(pattern, seconds * 1000L);
    }

    /** 按 pattern 解析日期文字后再按 pattern 输出；解析不了时原样返回 */
    public static String formatDateString(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            // Parsing and then formatting rewrites the text into the pattern's canonical form; the
            // catch also covers a null date.
            return format.format(format.parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /** 按 pattern 解析日期，返回 prefix 加星期（一 … 日），如 "周三"；解析不了时返回空串 */
    public static String getWeekdayName(String date, String pattern, String prefix) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date));
            String[] names = {"日", "一", "二", "三", "四", "五", "六"};
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Wednesday (4) picks index
            // 3, "三".
            return prefix + names[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    /** date（按 pattern 解析）加上 years 年后按同一 pattern 格式化；解析不了时原样返回 */
    public static String addYears(String date, int years, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return format.format(addToDate(format.parse(date), Calendar.YEAR, years));
        } catch (java.text.ParseException e) {
            return date;
        }
    }
}
