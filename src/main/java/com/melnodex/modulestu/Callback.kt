/*
 * Upload progress listener whose onProgress ignores every update.
 */
package com.melnodex.modulestu

import com.valtarex.upload.CosManager

internal class Callback : CosManager.CosProgressListener {
    override fun onProgress(state: Long, contentLength: Long, duration: Int) {}

}
