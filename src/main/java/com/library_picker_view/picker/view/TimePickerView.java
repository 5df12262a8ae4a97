package com.library_picker_view.picker.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.library_picker_view.picker.adapter.NumericWheelAdapter;
import com.library_picker_view.picker.builder.PickerOptions;
import com.library_picker_view.picker.listener.CustomListener;
import com.library_picker_view.wheelview.view.WheelView;
import com.library_picker_view.widget.view.BaseDialogView;
import com.valtarex.R;

import java.util.Calendar;

/**
 * Year, month, day, hour, minute and second wheels, those the options' type names shown. The
 * year, month and day wheels stay inside the options' date range; the picker opens on the
 * options' date (now when none is set). returnData hands the chosen date to the select listener;
 * a hidden wheel keeps the value of the date it opened on.
 *
 * <p>A custom layout holds a LinearLayout with the id timepicker that the wheels are put in.
 */
public class TimePickerView extends BaseDialogView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final NumericWheelAdapter[] adapters = new NumericWheelAdapter[FIELDS.length];
    /** The wheels' values, months counted from 1. */
    private final int[] values = new int[FIELDS.length];
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, PickerOptions options) {
        super(context);
        pickerOptions = options;
        startDate = options.startDate != null ? options.startDate : dateOf(1900, 0, 1);
        endDate = options.endDate != null ? options.endDate : dateOf(2100, 11, 31);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        if (date.before(startDate)) {
            date = startDate;
        } else if (date.after(endDate)) {
            date = endDate;
        }
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
        }
        initViews();
        buildWheels();
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    /** Replaces the content with a custom layout; the chosen values stay. */
    public void setLayoutRes(int layoutRes, CustomListener listener) {
        pickerOptions.layoutRes = layoutRes;
        pickerOptions.customListener = listener;
        buildWheels();
    }

    private void buildWheels() {
        LinearLayout row = buildContent(R.id.timepicker, this::returnData);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = i;
            WheelView wheel = new WheelView(hostContext);
            styleWheel(wheel);
            wheel.setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(index -> {
                Integer value = adapters[field].getItem(index);
                if (value != null) {
                    values[field] = value;
                    updateRanges();
                }
            });
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            wheels[i] = wheel;
        }
        updateRanges();
    }

    /** Gives each wheel the values the range allows under the wheels before it, keeping the chosen ones. */
    private void updateRanges() {
        int startYear = startDate.get(Calendar.YEAR);
        int endYear = endDate.get(Calendar.YEAR);
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int min;
            int max;
            if (i == 0) {
                min = startYear;
                max = endYear;
            } else if (i == 1) {
                min = atStart ? startDate.get(Calendar.MONTH) + 1 : 1;
                max = atEnd ? endDate.get(Calendar.MONTH) + 1 : 12;
            } else if (i == 2) {
                min = atStart ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
                max = atEnd ? endDate.get(Calendar.DAY_OF_MONTH)
                        : dateOf(values[0], values[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                min = 0;
                max = FIELDS[i] == Calendar.HOUR_OF_DAY ? 23 : 59;
            }
            values[i] = Math.max(min, Math.min(values[i], max));
            adapters[i] = new NumericWheelAdapter(min, max);
            wheels[i].setAdapter(adapters[i]);
            wheels[i].setCurrentItem(values[i] - min);
            if (i < 2) {
                atStart = atStart && values[i] == min;
                atEnd = atEnd && values[i] == max;
            }
        }
    }

    /** Hands the chosen date to the select listener. */
    public void returnData() {
        if (pickerOptions.timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
            pickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), contentContainer);
        }
    }
}
