package com.dalnorel

import android.media.MediaPlayer
import org.wysaid.view.VideoPlayerGLSurfaceView

class PlaybackListener: VideoPlayerGLSurfaceView.b {
    override fun a(mediaPlayer: MediaPlayer?) {
    }

    /**
     * Returns true whatever the values of what and extra.
     */
    override fun a(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        return true
    }

}
