/*
 * Posted when RecordingTask throws before or while starting the cut; it closes the save dialog and
 * shows a fixed save-failed string.
 */
package com.talvalio.activity_common;

import com.talvalio.R;
import com.zalrabex.billing.utils.ToastUtils;

class RecordSaveFailRunnable implements Runnable {
    final RecordingTask task;

    RecordSaveFailRunnable(RecordingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.dismissLoadingDialog();
        ToastUtils.show(task.activity.context.getString(R.string.basetxt_Save_video_f17));
    }
}
