/*
 * Stand-in for wysaid's GPUImage-plus (org.wysaid.view), which no registry serves, written from
 * the app's calls. The OpenGL camera view that records video. There is no camera or encoder here:
 * it never records, and a start is answered with success false.
 */
package org.wysaid.view;

import android.content.Context;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    public interface StartRecordingCallback {
        void startRecordingOver(boolean success);
    }

    public interface EndRecordingCallback {
        void endRecordingOK();
    }

    public CameraRecordGLSurfaceView(Context context) {
        super(context);
    }

    public boolean isRecording() {
        return false;
    }

    public void startRecording(String filename, StartRecordingCallback callback) {
        if (callback != null) {
            callback.startRecordingOver(false);
        }
    }

    /** Nothing is being recorded, so there is no end to report. */
    public void endRecording(EndRecordingCallback callback) {
    }
}
