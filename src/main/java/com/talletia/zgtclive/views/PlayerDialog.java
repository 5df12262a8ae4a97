package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that plays a live preview. release closes it when its page goes away.
 */
public class PlayerDialog extends Dialog {
    public PlayerDialog(Context context) {
        super(context);
    }

    public void release() {
        if (isShowing()) {
            dismiss();
        }
    }
}
