/*
 * Draws up to two translucent bands across a score picture. setPicSize gives the picture's own
 * pixel size and setDrawArea gives where it sits on screen; both are needed before the bands land
 * in the right place. Row y values stay in picture pixels until onDraw scales them by displayed
 * height over picture height. setFirstRow and setSecondRow each fill one slot, and clearResult
 * empties both at once.
 */
package com.lormerex.soundexam.gp

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/**
 * 唱谱评测结果层：盖在乐谱图片（GpDrawPicView）上，按图片原尺寸到显示区域的缩放，把第一、二行
 * 的敲击区间画成半透明的条带。
 */
class GpDrawSingResultView(context: Context) : View(context) {

    /**
     * ARGB colour whose alpha byte is 0x33, so the picture stays visible under each band.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x333D7EFF }
    private var drawWidth = 0f
    private var drawHeight = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private var picWidth = 0
    private var picHeight = 0
    private var lineHeight = 0f
    /**
     * Slot 0 is the first row and slot 1 the second; each holds [startY, endY] in picture pixels,
     * and null means that slot draws nothing.
     */
    private val rows = arrayOfNulls<FloatArray>(2)

    fun setDrawArea(targetWidth: Int, targetHeight: Int, width: Float, height: Float, left: Float, top: Float) {
        drawWidth = width
        drawHeight = height
        offsetX = left
        offsetY = top
        invalidate()
    }

    fun setPicSize(width: Int, height: Int) {
        picWidth = width
        picHeight = height
        invalidate()
    }

    /**
     * Does not call invalidate, so a new height shows on the next redraw caused by another setter.
     */
    fun setLineH(height: Float) {
        lineHeight = height
    }

    fun setFirstRow(startY: Float, endY: Float, rowCycList: List<GpResultKnockBean.RowCycBean>?) {
        rows[0] = floatArrayOf(startY, endY)
        invalidate()
    }

    fun setSecondRow(startY: Float, endY: Float, rowCycList: List<GpResultKnockBean.RowCycBean>?) {
        rows[1] = floatArrayOf(startY, endY)
        invalidate()
    }

    fun clearResult() {
        rows.fill(null)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no picture height there is no scale to apply; returning here also avoids dividing
        // by zero.
        if (picHeight <= 0) return
        val scale = drawHeight / picHeight
        for (row in rows) {
            if (row == null) continue
            // Example: a 2000 px tall picture drawn 1000 px tall gives scale 0.5, so a row
            // 400..600 becomes a band from offsetY+200 to offsetY+300+lineHeight, spanning the
            // full drawn width.
            canvas.drawRect(offsetX, offsetY + row[0] * scale, offsetX + drawWidth, offsetY + row[1] * scale + lineHeight, paint)
        }
    }
}
