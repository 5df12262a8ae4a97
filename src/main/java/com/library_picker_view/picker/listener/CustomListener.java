package com.library_picker_view.picker.listener;

import android.view.View;

/**
 * Hears a picker's custom layout once it is inflated, to style it and wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
