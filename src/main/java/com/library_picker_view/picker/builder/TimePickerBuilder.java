/*
 * Follows the same chained pattern as the options builder: each setter writes one field of a
 * private PickerOptions and returns the builder, and build hands that object to a new
 * TimePickerView. The view reads the date and the range only while it is being constructed, so
 * they must be set before build. The view clamps the opening date into the range, and its year,
 * month and day wheels then stay inside that range.
 */
package com.library_picker_view.picker.builder;

import android.content.Context;

import com.library_picker_view.picker.listener.CustomListener;
import com.library_picker_view.picker.listener.OnTimeSelectListener;
import com.library_picker_view.picker.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the options of a {@link TimePickerView}; colours are ARGB, the text size is in sp.
 */
public class TimePickerBuilder {
    private final Context context;
    /**
     * Shared by reference with each view built from it. The type array below is kept the same way.
     */
    private final PickerOptions options = new PickerOptions();

    public TimePickerBuilder(Context context) {
        this.context = context;
    }

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this(context);
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setOnTimeSelectListener(OnTimeSelectListener listener) {
        options.timeSelectListener = listener;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        options.layoutRes = layoutRes;
        options.customListener = listener;
        return this;
    }

    /** Which of the year, month, day, hour, minute and second wheels to show. */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored as given and read at indices 0 to 5, from year to second, each time
        // the view builds its wheels. It therefore needs at least six entries. The default shows
        // year, month and day.
        options.type = type;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        // The view opens on this date, moved to the nearer end of the range when it falls outside.
        // Null opens on the current time.
        options.date = date;
        return this;
    }

    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        // Either end may be null, and the view then uses its built-in years 1900 or 2100. The end
        // years bound the year wheel. An end's month and day limit those wheels only while the
        // earlier wheels sit on that end: for a range from March 2020 to August 2024, choosing
        // 2020 gives months 3 to 12, while 2022 gives 1 to 12.
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        options.textColorOut = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        options.contentTextSize = size;
        return this;
    }

    public TimePickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setGravity(int gravity) {
        options.gravity = gravity;
        return this;
    }

    public TimePickerBuilder setOutSideColor(int color) {
        options.outSideColor = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    /**
     * Each call makes a new view with its own wheels, but every view shares this builder's
     * options.
     */
    public TimePickerView build() {
        return new TimePickerView(context, options);
    }
}
