/*
 * Receives the cutter's outcome, clears the activity's recording flag so another save can start,
 * then posts the success or error runnable to the handler. The handler does the dialog and
 * navigation work.
 */
package com.talvalio.activity_common;

import com.dorlelor.utils.video.VideoCutUtils;
import com.talletia.zgtclive.manager.ToolConfig;

class RecordingCallback implements VideoCutUtils.OnCutListener {
    final RecordingTask task;
    /**
     * Path of the file being written; RecordSuccessRunnable passes it to the next screen.
     */
    final String outputPath;

    RecordingCallback(RecordingTask task, String outputPath) {
        this.task = task;
        this.outputPath = outputPath;
    }

    @Override
    public void onSuccess() {
        task.activity.recording = false;
        ToolConfig.getHandler().post(new RecordSuccessRunnable(this));//跳转主线程
    }

    @Override
    public void onFailure(final String message) {
        task.activity.recording = false;
        ToolConfig.getHandler().post(new RecordErrorRunnable(this, message));
    }
}
