package com.dalnorel

import android.media.MediaPlayer
import org.wysaid.view.VideoPlayerGLSurfaceView

class PreparedListener : VideoPlayerGLSurfaceView.c {
    /**
     * Starts playback at once; a null player is ignored.
     */
    override fun a(mediaPlayer: MediaPlayer?) {
        mediaPlayer?.start()
    }
}
