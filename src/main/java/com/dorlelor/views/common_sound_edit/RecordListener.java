/*
 * Callbacks for a recording's start, its failure with a message, an int code and a Bundle, and its
 * finish with the file path.
 */
package com.dorlelor.views.common_sound_edit;

import android.os.Bundle;

/**
 * 描述：录音回调
 */

public interface RecordListener {

    void onRecordStart();

    void onRecordError(String error, int accurate, Bundle error_bundle);

    void onRecordFinish(String filePath, Bundle extras);
}
