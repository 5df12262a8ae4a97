/*
 * Callbacks reporting a recording's start, audio chunks with volume, result file and errors.
 */
package com.lormerex.soundexam;

public interface RecordCallback {
    void onStart();
    void onAudioData(byte[] audioData, int err,double volume);
    void onResult(String filePath,int time);

    void error(String msg);
}
