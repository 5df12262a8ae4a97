/*
 * Draws a minus sign as one rounded horizontal bar at the centre of the view, sized from the
 * shorter side. The colour follows the enabled state: setEnabled and setColors pick currentColor
 * from the stored pair and post a redraw, and onDraw only reads it.
 */
package com.valtarex.views.amount

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

@SuppressLint("ViewConstructor")
internal class SubNumV(private val activity: Activity) : View(activity) {

    private var enabledColor = 0xff868fbf.toInt()
    private var disabledColor = 0xffafafaf.toInt()

    /**
     * The colour onDraw paints with. It starts as enabledColor.
     */
    private var currentColor: Int = 0

    private val paint: Paint = Paint()
    private val bar: RectF = RectF()


    init {
        currentColor = enabledColor
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

    }

    /**
     * New colours show on the next redraw, since currentColor is refreshed here.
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

            // Uses the same proportions as the horizontal bar of the plus sign, so the two buttons
            // match. An edge of 146 gives a bar of about 42 by 8.
            val barWidth = edge * 0.28767124f
            val barHeight = barWidth * 0.1904762f

            val x1 = w / 2f - barWidth / 2
            // The corner radius is half the thickness, which rounds the bar ends fully.
            val oval = barHeight / 2f
            val y1 = h / 2f - oval
            bar.set(x1, y1, x1 + barWidth, y1 + barHeight)
            canvas.drawRoundRect(bar, oval, oval, paint)

            canvas.save()
        }
    }

    /**
     * Every change of enabled state switches the colour and posts a redraw, which may be requested
     * off the UI thread.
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
