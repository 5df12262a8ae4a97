/*
 * Draws a filled rectangle from the view's bottom up to a fraction of its height, and redraws when
 * the fraction or the selected state changes.
 */
package com.valtarex.rhythm.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/** 一天的练习时长柱：从底部画到 mPercent（0..1）的高度，选中时颜色加深。 */
class RhythmTimeBar(context: Context) : View(context) {

    var mPercent = 0f
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setBarPercent(percent: Float) {
        mPercent = percent.coerceIn(0f, 1f)
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (isSelected) 0xFF3D7EFF.toInt() else 0xFFB9CFFF.toInt()
        // For a height of 200 px and mPercent 0.25, top is 150, so the bar covers the bottom 50
        // px.
        val top = height * (1f - mPercent)
        canvas.drawRect(0f, top, width.toFloat(), height.toFloat(), paint)
    }
}
