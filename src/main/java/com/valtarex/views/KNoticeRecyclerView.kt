/*
 * Draws a vertical line under a RecyclerView's items, at x = scaleWidth(33) and from
 * getHeightPx(50) down to the bottom edge. onDraw runs before the children are drawn, so the items
 * paint over the line.
 */
package com.valtarex.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil

class KNoticeRecyclerView : RecyclerView {
    private val paint: Paint = Paint()
    private val sizer: ParamsUtil

    constructor(mContext: Context) : super(mContext) {
        sizer = ParamsUtil.getLazyInstance()
        paint.setAntiAlias(true)
        paint.setStrokeWidth(sizer.scaleWidth(8.0f))
        paint.setColor(-1315856)
        paint.setStyle(Paint.Style.FILL)
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        val x = sizer.scaleWidth(33.0f)
        c.drawLine(x, sizer.getHeightPx(50.0f).toFloat(), x, getHeight().toFloat(), paint)
    }
}
