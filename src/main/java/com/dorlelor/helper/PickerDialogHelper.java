package com.dorlelor.helper;

import android.content.Context;

import com.dorlelor.views.view_dialog.SelectDialog;

public class PickerDialogHelper {
    public interface PickerCallback {
        void onCancel();

        void onSelected(String text);
    }

    private Context context;
    private SelectDialog dialog;
    private PickerCallback callback;

    public PickerDialogHelper(Context context) {
        this.context = context;
    }

    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call builds a new dialog. The previous dialog reference is dropped without being
     * dismissed.
     */
    public void showPicker(String title, String titleLeft, String titleRight, String input, String inputHint, boolean cancelable) {
        dialog = new SelectDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setDialogTitle(title);
        dialog.setLeftTitle(titleLeft);
        dialog.setRightTitle(titleRight);
        dialog.setInputText(input);
        dialog.setInputHint(inputHint);
        // callback is read when the event fires, so it can be set after showPicker.
        dialog.setOnConfirmListener(new SelectDialog.OnConfirmListener() {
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
        // Selecting and confirming both end in onSelected, so callers cannot tell the two apart.
        dialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                if (callback != null) {
                    callback.onSelected(text);
                }
            }
        });
        dialog.showDialog();
    }
}
