package com.dorlelor.views.view_dialog;

import android.content.Context;
import android.view.View;

/**
 * A notice with a single button that closes it: ConfirmDialog without its cancel button.
 */
public class TipDialog extends ConfirmDialog {

    public TipDialog(Context context) {
        super(context);
        cancelButton.setVisibility(View.GONE);
    }
}
