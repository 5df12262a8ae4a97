package com.library_picker_view.picker.listener;

import android.view.View;

/**
 * Hears the positions chosen on an options picker's three wheels (0 for a wheel not shown).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
