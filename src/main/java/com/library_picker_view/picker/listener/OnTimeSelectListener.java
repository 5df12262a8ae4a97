package com.library_picker_view.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * Hears the date chosen on a time picker.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
