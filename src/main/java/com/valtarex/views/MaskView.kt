/*
 * Fills the whole view with one color through a blur mask filter of radius 25, which softens the
 * rectangle's edges. setMaskColor only stores the color, which appears at the next onDraw.
 */
package com.valtarex.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

class MaskView(context: Context) : View(context) {
    private val paint = Paint()
    private var maskColor: Int = 0

    init {
        paint.style = Paint.Style.FILL
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.setColor(maskColor)
        paint.maskFilter = BlurMaskFilter(25f, BlurMaskFilter.Blur.NORMAL)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    fun setMaskColor(color: Int) {
        maskColor = color
    }
}
