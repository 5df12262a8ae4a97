/*
 * Stand-in for wysaid's GPUImage-plus (org.wysaid.view), which no registry serves, written from
 * the app's calls. The OpenGL camera view that records video. There is no camera or encoder here:
 * the camera is a device, and a video file stands in for what it records (standInVideo). A start
 * copies that file to the given name and answers success; with no file standing in, or when the
 * copy fails, it answers false and records nothing. An end reports OK only after a good start.
 */
package org.wysaid.view;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    public interface StartRecordingCallback {
        void startRecordingOver(boolean success);
    }

    public interface EndRecordingCallback {
        void endRecordingOK();
    }

    /** The video file that stands in for what the camera records; null: nothing is recorded. */
    public static String standInVideo;

    private boolean recording;

    public CameraRecordGLSurfaceView(Context context) {
        super(context);
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording(String filename, StartRecordingCallback callback) {
        if (standInVideo != null) {
            try {
                Files.copy(new File(standInVideo).toPath(), new File(filename).toPath(), StandardCopyOption.REPLACE_EXISTING);
                recording = true;
            } catch (IOException e) {
                recording = false;
            }
        }
        if (callback != null) {
            callback.startRecordingOver(recording);
        }
    }

    /** With nothing being recorded there is no end to report. */
    public void endRecording(EndRecordingCallback callback) {
        if (recording) {
            recording = false;
            if (callback != null) {
                callback.endRecordingOK();
            }
        }
    }
}
