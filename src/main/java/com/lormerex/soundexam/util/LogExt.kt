package com.lormerex.soundexam.util

import android.util.Log

/**
 * Short log calls for the drawing views: an error or a warning under the tag "Log", shown only
 * while Logger is enabled.
 */
fun loge(msg: String) {
    if (Logger.isEnabled()) Log.e("Log", msg)
}

fun logw(msg: String) {
    if (Logger.isEnabled()) Log.w("Log", msg)
}
