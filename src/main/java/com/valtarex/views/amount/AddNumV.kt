/*
 * Draws a plus sign as two rounded bars crossed at the centre of the view, in one colour while
 * enabled and another while disabled. Both setEnabled and setColors pick currentColor from the
 * stored pair and post a redraw, and onDraw only reads currentColor, so any colour change shows on
 * the next draw. The bars are sized from the shorter side of the view, so the sign stays square
 * inside a view that is not square.
 */
package com.valtarex.views.amount

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

@SuppressLint("ViewConstructor")
internal class AddNumV(private val activity: Activity) : View(activity) {
    private var enabledColor = 0xff868fbf.toInt()
    private var disabledColor = 0xffafafaf.toInt()


    /**
     * The colour onDraw paints with. It starts as enabledColor and, being private, is changed only
     * by setEnabled and setColors.
     */
    private var currentColor: Int = 0

    private val paint: Paint = Paint()

    /**
     * Both rectangles are reused on every draw rather than created inside onDraw.
     */
    private val horizontalBar: RectF = RectF()
    private val verticalBar: RectF = RectF()

    init {
        currentColor = enabledColor
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    /**
     * New colours show on the next redraw, since currentColor is refreshed
     * here.
     */
    fun setColors(enabled: Int, disabled: Int) {
        this.enabledColor = enabled
        this.disabledColor = disabled
        currentColor = if (isEnabled) enabled else disabled

        postInvalidate()
    }

    fun getActivity(): Activity {
        return activity
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            val w = width
            val h = height
            val edge = if (h < w) h else w
            paint.color = currentColor

            // Bar length and thickness scale with the shorter side. For edge 146, barWidth is
            // about 42 and barHeight about 8, so oval is 4: half the thickness, which rounds the
            // bar ends fully.
            val barWidth = 0.28767124f * edge
            val barHeight = 0.1904762f * barWidth
            val oval = barHeight / 2f

            val horizontalX1 = w / 2f - barWidth / 2
            val horizontalY1 = h / 2f - oval
            horizontalBar.set(horizontalX1, horizontalY1, horizontalX1 + barWidth, horizontalY1 + barHeight)
            canvas.drawRoundRect(horizontalBar, oval, oval, paint)

            canvas.save()

            // The vertical bar swaps the horizontal bar's width and height about the same centre,
            // which forms the plus.
            val verticalX1 = w / 2f - oval
            val verticalY1 = h / 2f - barWidth / 2
            verticalBar.set(verticalX1, verticalY1, verticalX1 + barHeight, verticalY1 + barWidth)
            canvas.drawRoundRect(verticalBar, oval, oval, paint)

            canvas.restore()
        }
    }

    /**
     * Picks the colour for the new state and posts a redraw, which may be requested from any
     * thread.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            currentColor = enabledColor
            postInvalidate()
        } else {
            currentColor = disabledColor
            postInvalidate()
        }
    }

}
