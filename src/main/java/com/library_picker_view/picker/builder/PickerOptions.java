package com.library_picker_view.picker.builder;

import android.graphics.Color;
import android.view.Gravity;

import com.library_picker_view.picker.listener.CustomListener;
import com.library_picker_view.picker.listener.OnOptionsSelectListener;
import com.library_picker_view.picker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * What the builders collect and the picker views are built from.
 */
public class PickerOptions {
    /** Custom layout, 0 for the built-in one (a bar with cancel and submit over the wheels). */
    public int layoutRes;
    public CustomListener customListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    /** Which of the year, month, day, hour, minute and second wheels a time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    /** Colour of the screen around the picker. */
    public int outSideColor = 0x60000000;
    /** Background of the wheels' row. */
    public int bgColor = Color.WHITE;
    /** Colours of the built-in layout's buttons. */
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    /** Wheel text size in sp. */
    public int contentTextSize = 18;
    public int gravity = Gravity.CENTER;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cyclic;
    /** Whether a touch around the picker closes it. */
    public boolean outSideCancelable = true;
}
