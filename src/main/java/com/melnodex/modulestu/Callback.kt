package com.melnodex.modulestu

import com.valtarex.cos.CosManager

/**
 * Progress listener that ignores every update; onUpdate does nothing.
 */
internal class Callback : CosManager.CosProgressListener {
    override fun onUpdate(state: Long, contentLength: Long, duration: Int) {}

}
