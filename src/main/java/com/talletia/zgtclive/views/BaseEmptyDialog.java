package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;

public class BaseEmptyDialog extends Dialog {
    /**
     * Protected, so only subclasses construct it, with the context the dialog is shown in.
     */
    protected BaseEmptyDialog(Context context) {
        super(context);
    }
}
