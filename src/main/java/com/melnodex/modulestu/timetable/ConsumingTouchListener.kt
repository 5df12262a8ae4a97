/*
 * Shared touch listener that consumes every event on the view it is attached to; the loading
 * overlay uses it.
 */
package com.melnodex.modulestu.timetable

import android.view.MotionEvent
import android.view.View

object ConsumingTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // 返回 true 表示事件已被消费，不再传递给其他视图
        return true
    }
}
