/*
 * Wraps the platform date and time pickers for callers that count months from 1 and want text
 * back. Each show call builds and shows a new platform dialog. The month is converted to the
 * picker's 0-based form on the way in and back on the way out. The chosen values go to whichever
 * listener is set when the user picks, so a listener may also be set after showing.
 */
package com.dorlelor.views.view_dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * 日期时间选择: opens the system date or time picker at the given values and reports the choice as
 * two-digit text (year four digits, month 1 to 12).
 */
public class DateTimePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String hour, String minute);
    }

    private final Context context;
    private OnDateSelectedListener dateListener;
    private OnTimeSelectedListener timeListener;

    public DateTimePickerDialog(Context context) {
        this.context = context;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.timeListener = listener;
    }

    /**
     * @param month 1 to 12
     */
    public void showDatePicker(int year, int month, int day) {
        // The picker counts months from 0, so month 3 opens as 2, and a chosen 2 is reported as
        // "03"; the year is passed through unpadded.
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                if (dateListener != null) {
                    dateListener.onDateSelected(String.valueOf(y), twoDigits(m + 1), twoDigits(d));
                }
            }
        }, year, month - 1, day).show();
    }

    public void showTimePicker(int hour, int minute) {
        // The true argument selects the 24-hour view, so hours arrive as 0 to 23 and 9:05 is
        // reported as "09" and "05".
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int h, int m) {
                if (timeListener != null) {
                    timeListener.onTimeSelected(twoDigits(h), twoDigits(m));
                }
            }
        }, hour, minute, true).show();
    }

    private static String twoDigits(int value) {
        // Pads to at least two digits, e.g. 7 becomes "07"; values of 100 or more keep all their
        // digits.
        return String.format(Locale.CHINA, "%02d", value);
    }
}
