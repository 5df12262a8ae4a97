package com.talletia.zgtclive.room;

import android.content.Context;

import com.talletia.zgtclive.views.ChoiceDialog;

/**
 * Shows the purchase and reminder choices of the live pages in one reused ChoiceDialog and reports
 * the user's pick to a single listener: "one" or "two" for the two rows, the confirm button's text
 * for the confirm button, and onCancel for the cancel button.
 */
public class DialogHelper {

    public interface DialogActionListener {
        void onAction(String action);

        void onCancel();
    }

    private final Context context;
    private ChoiceDialog dialog;
    private DialogActionListener listener;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void setActionListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Any part given as null or "" is hidden. cancelable lets a tap outside or the back key close
     * the dialog without a report.
     */
    public void showDialog(String title, String textOne, String textTwo, String sureText,
                           String cancelText, boolean cancelable) {
        if (dialog == null) {
            dialog = new ChoiceDialog(context);
            dialog.setItemListener(new ChoiceDialog.ItemListener() {
                @Override
                public void onItemSelected(String type) {
                    if (listener != null) {
                        listener.onAction(type);
                    }
                }
            });
            dialog.setConfirmListener(new ChoiceDialog.ConfirmListener() {
                @Override
                public void onConfirm(String text) {
                    if (listener != null) {
                        listener.onAction(text);
                    }
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        dialog.setTitle(title);
        dialog.setTextOne(textOne);
        dialog.setTextTwo(textTwo);
        dialog.setSureText(sureText);
        dialog.setCancelText(cancelText);
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.showFullScreen();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
