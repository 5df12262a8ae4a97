package com.talletia.zgtclive.views;

import android.app.Dialog;

public class BaseEmptyDialog extends Dialog {
    /**
     * Protected, so only subclasses construct it; no context is passed to Dialog.
     */
    protected BaseEmptyDialog() {
        super(null);
    }
}
