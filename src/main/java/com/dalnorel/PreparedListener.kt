/*
 * Starts playback once the player reports it is prepared, and skips a null player.
 */
package com.dalnorel

import android.media.MediaPlayer
import org.wysaid.view.VideoPlayerGLSurfaceView

class PreparedListener : VideoPlayerGLSurfaceView.PlayPreparedCallback {
    override fun playPrepared(mediaPlayer: MediaPlayer?) {
        mediaPlayer?.start()
    }
}
