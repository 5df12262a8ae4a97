/*
 * Stand-in for wysaid's GPUImage-plus (org.wysaid.view), which no registry serves, written from
 * the app's calls. The OpenGL view that shows a filtered image. The native filter renderer is not
 * here, so no renderer is set and the image is not drawn.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class ImageGLSurfaceView extends GLSurfaceView {

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
    }
}
