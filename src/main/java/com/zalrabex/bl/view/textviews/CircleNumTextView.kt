/*
 * Text view that paints a rounded-rectangle background, with an optional stroked border, and then
 * lets TextView draw the text on top. Each setter updates its paint or the radius and calls
 * invalidate, so onDraw repaints with the new value. A radius of 0 means half the view's height.
 */
package com.zalrabex.bl.view.textviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.TextView

open class CircleNumTextView : TextView {

    private var paintColor: Int = 0

    private var radius: Float = 0.toFloat()

    private var boundRadius: Float = 0.toFloat()

    private var paintBoundColor: Int = 0

    private var fillPaint: Paint? = null

    private var frame: RectF? = null

    private var mBoundWidth: Float = 0.toFloat()

    private var boundFrame: RectF? = null

    private var boundPaint: Paint? = null


    constructor(context: Context): super(context){
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle){
        initPaints()
    }

    private fun initPaints() {
        paintColor = -0x25999a
        paintBoundColor = -0x1
        fillPaint = Paint()
        fillPaint!!.isAntiAlias = true
        fillPaint!!.color = paintColor
        fillPaint!!.style = Paint.Style.FILL
        frame = RectF()
        boundFrame = RectF()
        boundPaint = Paint()
        boundPaint!!.isAntiAlias = true
        boundPaint!!.color = paintBoundColor
        boundPaint!!.style = Paint.Style.STROKE
        // mBoundWidth is still 0 here, so no border is drawn until setBoundWidth gives a positive
        // width.
        boundPaint!!.strokeWidth = mBoundWidth
    }

    fun setPaintColor(color: Int){
        paintColor = color
        fillPaint!!.color = color
        invalidate()
    }

    fun setRds(r: Float){
        radius = r
        invalidate()
    }

    fun setBoundColor(color: Int){
        paintBoundColor = color
        boundPaint!!.color = color
        invalidate()
    }

    fun setBoundWidth(width: Float){
        mBoundWidth = width
        boundPaint!!.strokeWidth = width
        invalidate()
    }

    override fun onDraw(canvas: Canvas?){
        try {
            val mWidth = width
            val mHeight = height
            if (radius == 0f) {
                // The default is half the height, for example 20 for a view 40 px tall, so the
                // ends are semicircles; the value is kept for later draws.
                radius = (mHeight / 2).toFloat()
            }
            if (radius > 0){
                if (mBoundWidth > 0){
                    // 先画描边，再在描边内画填充
                    radius = (mHeight - 2*mBoundWidth)/2
                    boundRadius = (mHeight - mBoundWidth) / 2
                    // Indexed assignment calls RectF.set(left, top, right, bottom); the rectangle
                    // is inset by half the width because a stroke is centred on its path.
                    boundFrame!![mBoundWidth/2, mBoundWidth/2, mWidth.toFloat()-mBoundWidth/2] = mHeight - mBoundWidth / 2
                    canvas?.drawRoundRect(boundFrame!!, boundRadius, boundRadius, boundPaint)
                    // The fill is inset by the full border width, so it sits inside the stroke.
                    frame!![mBoundWidth, mBoundWidth, mWidth.toFloat()-mBoundWidth] = mHeight - mBoundWidth
                    canvas?.drawRoundRect(frame!!, radius, radius, fillPaint)
                }else{
                    frame!![0f, 0f, mWidth.toFloat()] = mHeight.toFloat()
                    canvas?.drawRoundRect(frame!!, radius, radius, fillPaint)
                }
            }
        }catch (e: Exception){
            // A drawing error is printed, and super.onDraw still runs, so the text is drawn.
            e.printStackTrace()
        }

        // Runs after the shapes, so the text appears above the background.
        super.onDraw(canvas)
    }
}
