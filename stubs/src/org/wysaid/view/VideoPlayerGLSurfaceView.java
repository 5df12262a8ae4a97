/*
 * Stand-in for wysaid's GPUImage-plus (org.wysaid.view), which no registry serves, written from
 * the app's calls. The OpenGL view that plays a video through the native filter renderer, which
 * is not here: no renderer is set (so the GLSurfaceView lifecycle calls have nothing to pause or
 * resume), and setVideoUri plays nothing and calls playFailed, without a player.
 */
package org.wysaid.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;

public class VideoPlayerGLSurfaceView extends GLSurfaceView {

    public interface PlayPreparedCallback {
        void playPrepared(MediaPlayer player);
    }

    public interface PlayCompletionCallback {
        void playComplete(MediaPlayer player);

        boolean playFailed(MediaPlayer player, int what, int extra);
    }

    public VideoPlayerGLSurfaceView(Context context) {
        super(context);
    }

    public void setVideoUri(Uri uri, PlayPreparedCallback preparedCallback, PlayCompletionCallback completionCallback) {
        if (completionCallback != null) {
            completionCallback.playFailed(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        }
    }

    public void release() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
