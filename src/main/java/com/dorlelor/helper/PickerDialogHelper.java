/*
 * Shows a full-screen dialog with two choices and passes its events to a single PickerCallback:
 * item taps and the confirm button both go to onSelected, and cancel goes to onCancel. The
 * callback is read when an event fires, not when the dialog is built, so setCallback may be called
 * after showPicker, and replacing the callback redirects the events of a dialog that is already
 * open.
 */
package com.dorlelor.helper;

import android.content.Context;

import com.talletia.zgtclive.views.ChoiceDialog;

public class PickerDialogHelper {
    /**
     * onSelected gets both a choice's type string and the confirm text, so callers tell them apart
     * only by value.
     */
    public interface PickerCallback {
        void onCancel();

        void onSelected(String text);
    }

    private Context context;
    private ChoiceDialog dialog;
    private PickerCallback callback;

    public PickerDialogHelper(Context context) {
        this.context = context;
    }

    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call builds a new dialog with two choices, reported as "one" and "two", an optional
     * confirm button reported by its text, and a cancel button. The previous dialog reference is
     * dropped without being dismissed.
     */
    public void showPicker(String title, String textOne, String textTwo, String sureText, String cancelText, boolean cancelable) {
        dialog = new ChoiceDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setTitle(title);
        dialog.setTextOne(textOne);
        dialog.setTextTwo(textTwo);
        dialog.setSureText(sureText);
        dialog.setCancelText(cancelText);
        dialog.setItemListener(new ChoiceDialog.ItemListener() {
            @Override
            public void onItemSelected(String type) {
                // Checked when the event fires; if no callback is set, the event is dropped.
                if (callback != null) {
                    callback.onSelected(type);
                }
            }
        });
        dialog.setConfirmListener(new ChoiceDialog.ConfirmListener() {
            @Override
            public void onConfirm(String text) {
                if (callback != null) {
                    callback.onSelected(text);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        dialog.showFullScreen();
    }
}
