package com.library_picker_view.picker.listener;

/**
 * Hears a picker dialog closing; o is the dialog.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
