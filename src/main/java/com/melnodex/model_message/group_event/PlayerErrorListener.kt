/*
 * Reports every MediaPlayer error as unhandled, so the player then calls its completion listener.
 */
package com.melnodex.model_message.group_event

import android.media.MediaPlayer

class PlayerErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

}
