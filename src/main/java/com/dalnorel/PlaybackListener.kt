/*
 * Playback callback for the preview player: it ignores completion and returns true for every
 * failure.
 */
package com.dalnorel

import android.media.MediaPlayer
import org.wysaid.view.VideoPlayerGLSurfaceView

class PlaybackListener: VideoPlayerGLSurfaceView.PlayCompletionCallback {
    override fun playComplete(mediaPlayer: MediaPlayer?) {
    }

    override fun playFailed(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        return true
    }

}
