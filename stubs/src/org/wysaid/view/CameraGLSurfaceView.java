/*
 * Stand-in for wysaid's GPUImage-plus (org.wysaid.view), which no registry serves, written from
 * the app's calls. The OpenGL camera view. There is no camera or native renderer here: no
 * renderer is set (so the GLSurfaceView lifecycle calls have nothing to pause or resume), and a
 * shot gives the callback a null bitmap.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class CameraGLSurfaceView extends GLSurfaceView {

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bitmap);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public void switchCamera() {
    }

    public void takeShot(TakePictureCallback callback, boolean noMask) {
        callback.takePictureOK(null);
    }

    public void release(ReleaseOKCallback callback) {
        if (callback != null) {
            callback.releaseOK();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
