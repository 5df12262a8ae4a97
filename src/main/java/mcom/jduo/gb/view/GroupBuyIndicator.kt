package mcom.jduo.gb.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/**
 * The poster templates' page bar: one segment per template across the width, the one shown in the
 * theme colour, the others grey. Written from GroupBuyingAct, its caller.
 */
class GroupBuyIndicator(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var count = 0
    private var showPosition = 0

    fun setCount(count: Int) {
        this.count = count
        showPosition = 0
        invalidate()
    }

    fun setShowPosition(position: Int) {
        showPosition = position
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 0) return
        val segment = width.toFloat() / count
        for (i in 0 until count) {
            paint.color = if (i == showPosition) 0xff868fbf.toInt() else 0xffdcdcdc.toInt()
            canvas.drawRect(i * segment, 0f, (i + 1) * segment, height.toFloat(), paint)
        }
    }
}
