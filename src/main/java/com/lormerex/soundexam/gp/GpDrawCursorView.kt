/*
 * Transparent overlay that paints a translucent highlight over a bar rectangle and a vertical
 * cursor line. While playMusic is set, it also paints a thin baseline under the bar with knock
 * marks. Callers supply geometry through setBarRect, setLineH and setCursorPosition, and add
 * GpKnockDrawBean entries that onDraw checks against the current bar. Only setCursorPosition and
 * reset request a redraw, so the other setters show up on the next draw.
 */
package com.lormerex.soundexam.gp

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.widget.RelativeLayout

class GpDrawCursorView(private val context: Context) : RelativeLayout(context) {
    private var beatCount: Int = 0
    private var barCount: Int = 0
    private var leftOffset: Float = 0f
    private var topOffset: Float = 0f
    private var barSpacing: Float = 0F
    private var pixelsPerUnit: Float = 0F
    private var playMusic = false
    private var cursorX = 0f
    private var cursorY = 0f
    private var lineHeight = 0f
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = 0x33FFEC4A.toInt()
    }
    private val cursorPaint = Paint().apply {
        isAntiAlias = true
        color = 0xFFDA6666L.toInt()
        strokeWidth = 10F
    }
    private val knockPaint = Paint().apply {
        isAntiAlias = true
        color = 0xFFBCC1D9L.toInt()
    }
    private val validPaint = Paint().apply {
        isAntiAlias = true
        color = 0xFFC7CDE3L.toInt()
        strokeWidth = 5F
    }
    private val barRect = RectF()
    /**
     * Knock marks drawn under the bar; setLayout, reset and both clear methods empty it.
     */
    private val knockBeans = mutableListOf<GpKnockDrawBean>()


    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun clearKnockBeans() {
        if (knockBeans.isNotEmpty()) {
            knockBeans.clear()
        }
    }

    fun addKnockBean(knockBean: GpKnockDrawBean) {
        knockBeans.add(knockBean)
    }

    fun reset() {
        clearKnockBeans()
        cursorX = 0f
        cursorY = 0f
        // Zeroing the rect leaves an empty highlight until setBarRect is called again.
        barRect.set(0F, 0F, 0F, 0F)
        // postInvalidate lets reset be called off the UI thread.
        postInvalidate()
    }

    fun setLayout(
        beatCount: Int, barCount: Int,
        leftOffset: Float, topOffset: Float,
        barSpacing: Float, pixelsPerUnit: Float,
    ) {
        this.beatCount = beatCount
        this.barCount = barCount
        this.leftOffset = leftOffset
        this.topOffset = topOffset
        this.barSpacing = barSpacing
        this.pixelsPerUnit = pixelsPerUnit
        if (knockBeans.isNotEmpty()) {
            knockBeans.clear()
        }
    }

    fun clearKnocks() {
        if (knockBeans.isNotEmpty()) {
            knockBeans.clear()
        }
    }

    fun setBarRect(left: Float, top: Float, right: Float, bottom: Float) {
        barRect.set(left, top, right, bottom)
    }

    fun setCursorPosition(x: Float, y: Float) {
        cursorX = x
        cursorY = y
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        canvas.drawRect(barRect, fillPaint)
        // The cursor runs downward from cursorY for lineHeight pixels, so with lineHeight 0 it has
        // no length.
        canvas.drawLine(cursorX, cursorY, cursorX, cursorY + lineHeight, cursorPaint)
        if (playMusic) {
            // The baseline sits two line heights below the bar and is 2 px tall; for example, bar
            // bottom 300 and lineHeight 40 give lineY 380 and rectY 382.
            val lineY = barRect.bottom + lineHeight * 2
            val rectY = lineY + 2
            canvas.drawRect(barRect.left, lineY, barRect.right, rectY, knockPaint)
            knockBeans.forEach { knockBean ->
                if (knockBean.barLeft != barRect.left || knockBean.barTop != barRect.top) {
                    // A knock whose stored bar position differs from the current bar is marked
                    // invalid, and nothing here sets it back, so it stays hidden even if the bar
                    // returns there.
                    knockBean.isValid = false
                    return@forEach
                }
                if (knockBean.isValid) {
                    // isBD knocks hang below the baseline from rectY; the others rise to end at
                    // lineY, each showH long.
                    if (knockBean.isBD) {
                        canvas.drawLine(knockBean.lineX, rectY, knockBean.lineX, rectY + knockBean.showH, validPaint)
                    } else {
                        canvas.drawLine(knockBean.lineX, lineY - knockBean.showH, knockBean.lineX, lineY, validPaint)
                    }
                }

            }
        }
    }

    fun setIsPlayMusic(isPlayMusic: Boolean) {
        this.playMusic = isPlayMusic
    }

    fun setLineH(lineH: Float) {
        this.lineHeight = lineH
    }
}
