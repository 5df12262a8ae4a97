/*
 * Receives recording lifecycle events: a start, a failure with message, code and extras, and a
 * finish with the output path.
 */
package com.valtarex.views.common_sound_edit;

import android.os.Bundle;

/**
 * 录音状态回调
 */

public interface RecordSoundCallback {
    void onRecordStart();

    void onRecordError(String errorMessage, int errorCode, Bundle extras);

    void onRecordFinish(String filePath, Bundle extras);
}
