/*
 * Touch listener that accepts null view and event and always returns true; the no-data overlay
 * uses it.
 */
package com.melnodex.modulestu.timetable

import android.view.MotionEvent
import android.view.View

object EmptyTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true // 返回 true 表示事件已被消费
    }
}
