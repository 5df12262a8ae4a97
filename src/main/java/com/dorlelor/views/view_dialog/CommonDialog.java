package com.dorlelor.views.view_dialog;

import android.content.Context;

/**
 * 通用提示弹窗: a ConfirmDialog whose left (cancel) button text can be set on its own.
 */
public class CommonDialog extends ConfirmDialog {

    public interface DialogClickListener extends Callback {
    }

    public CommonDialog(Context context) {
        super(context);
    }

    public void setDialogListener(DialogClickListener listener) {
        setListener(listener);
    }

    public void setLeftText(String text) {
        setCancelText(text);
    }
}
