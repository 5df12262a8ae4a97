/*
 * After a successful cut, closes the save dialog and opens the video edit info screen with the
 * output path, hwid, request code 503 and classId.
 */
package com.talvalio.activity_common;

import com.talvalio.PageNavigator;

class RecordSuccessRunnable implements Runnable {
    final RecordingCallback callback;

    RecordSuccessRunnable(RecordingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.task.activity.dismissLoadingDialog();
        PageNavigator.startVideoEditInfo(callback.task.activity.context, "doingHW",
                callback.outputPath, callback.task.activity.hardwareId, 503, callback.task.activity.classId);
    }
}
