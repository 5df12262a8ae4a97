package com.melnodex.modulestu.timetable

import android.view.MotionEvent
import android.view.View

/**
 * Shared touch listener that consumes every touch event, so nothing beneath the view it is set on
 * gets touches.
 */
internal class ProgressTouchBlocker private constructor() : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    companion object {
        val instance = ProgressTouchBlocker()
    }
}
