/*
 * Stand-in for wysaid's GPUImage-plus (org.wysaid.view), which no registry serves, written from
 * the app's calls. The OpenGL camera view. There is no camera or native renderer here: no
 * renderer is set (so the GLSurfaceView lifecycle calls have nothing to pause or resume). The
 * camera is a device: a picture file stands in for what it sees (standInPicture), and a shot gives
 * the callback that picture at the size set, or a null bitmap when no file stands in.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

public class CameraGLSurfaceView extends GLSurfaceView {

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bitmap);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    /** The picture file that stands in for the camera's view; null: the camera sees nothing. */
    public static String standInPicture;

    private int pictureWidth;
    private int pictureHeight;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public void presetCameraForward(boolean front) {
    }

    public void presetRecordingSize(int width, int height) {
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setClearColor(float red, float green, float blue, float alpha) {
    }

    public void switchCamera() {
    }

    public void takeShot(TakePictureCallback callback, boolean noMask) {
        Bitmap seen = standInPicture == null ? null : BitmapFactory.decodeFile(standInPicture);
        if (seen != null && pictureWidth > 0 && pictureHeight > 0) {
            seen = Bitmap.createScaledBitmap(seen, pictureWidth, pictureHeight, true);
        }
        callback.takePictureOK(seen);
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
