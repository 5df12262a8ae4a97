/*
 * Reacts to a choice in the retry dialog. Only the option whose text equals the retry label starts
 * a new location request for the same code, and this can repeat until coordinates arrive. Any
 * other option does nothing here.
 */
package com.talvalio;

import android.view.View;

import com.dorlelor.utils.ClickUtils;
import com.valtarex.views.viewd.OptionDialog3;

class RetryDialogClickListener implements OptionDialog3.OptionClickListener {
    final LocationRetryDialogRunnable runnable;
    final String retryLabel;

    RetryDialogClickListener(LocationRetryDialogRunnable runnable, String retryLabel) {
        this.runnable = runnable;
        this.retryLabel = retryLabel;
    }

    @Override
    public void onOptionClick(View view, String text, OptionDialog3 dialog) {
        if (ClickUtils.isEqual(text, retryLabel)) {
            LocationFetchCallback callback = runnable.callback;
            callback.handler.fetchLocation(callback.code);
        }
    }
}
