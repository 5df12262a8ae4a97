/*
 * Reports every touch event as handled, so the view it is set on consumes the touch.
 */
package com.brivotra.fragments

import android.view.MotionEvent
import android.view.View

internal object TouchBlocker : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
