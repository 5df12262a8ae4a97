/*
 * Posted to the main handler by RecordingCallback when the cut fails; it closes the save dialog
 * and shows the failure message as a toast.
 */
package com.talvalio.activity_common;

import com.zalrabex.billing.utils.ToastUtils;

class RecordErrorRunnable implements Runnable {
    final RecordingCallback callback;
    final String message;

    RecordErrorRunnable(RecordingCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.task.activity.dismissLoadingDialog();
        ToastUtils.show(message);
    }
}
