/*
 * Returns false on every MediaPlayer error, so the error counts as unhandled and the player then
 * calls its completion listener.
 */
package com.melnodex.model_message.manager

import android.media.MediaPlayer

class PlayerErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }
}
