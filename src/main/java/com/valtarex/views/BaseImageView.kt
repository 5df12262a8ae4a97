/*
 * An ImageView that records its measured size and, for FIT_CENTER, the size its drawable takes up
 * after scaling, then tells an optional listener when the size changes. The work happens in
 * onDraw: each draw compares the measured size with the stored one and recomputes only on a real
 * change. The getters and setters expose the stored values. Presetting them through the setters
 * decides whether the next draw counts as a change. setNoDoubleClick drops clicks that
 * CommonUtils.isFastClickC(500) reports as fast.
 */
package com.valtarex.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.zalrabex.billing.utils.CommonUtils

open class BaseImageView : ImageView {
    fun notifyChanged() {
        // Without this isInitialized check, calling before setListeren would throw, because
        // mListen is lateinit.
        if (this::mListen.isInitialized) mListen.onImageChanged()
    }

    interface OnImageChangeListener {
        fun onImageChanged()
    }

    lateinit var mListen: OnImageChangeListener

    constructor(context: Context) : super(context) {
        id = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        id = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        id=hashCode()
    }

    private var viewWidth = 0
    private var viewHeight = 0
    private var picWidth = 0
    private var picHeight = 0
    public fun getPw():Int{
       return viewWidth
    }

    public fun getPh():Int{
       return viewHeight
    }

    public fun getPicCurW():Int{
        return picWidth
    }

    public fun getPicCurH():Int{
        return picHeight
    }

    public fun setPw(w:Int){
        viewWidth=w
    }

    public fun setPh(h:Int){
        viewHeight=h
    }

    public fun setPicCurW(w:Int){
        picWidth=w
    }

    public fun setPicCurH(h:Int){
        picHeight=h
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val viewWidth = measuredWidth
        val viewHeight = measuredHeight
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewWidth = measuredWidth
        val viewHeight = measuredHeight
        val drawable: Drawable = drawable ?: return
        val intrinsicWidth = drawable.current.intrinsicWidth
        val intrinsicHeight = drawable.current.intrinsicHeight
        val ratio = intrinsicWidth.toFloat() / intrinsicHeight
        // && binds tighter than ||: recomputation runs only when a dimension differs from the
        // stored one and is positive. Repeated draws at the same size therefore do not notify.
        if (this.viewWidth != viewWidth && viewWidth > 0 || this.viewHeight != viewHeight && viewHeight > 0) {
            //子view尺寸发生变化，刷新
            this.viewWidth = viewWidth
            this.viewHeight = viewHeight
            if (scaleType == ScaleType.FIT_CENTER) {
                // Example: a 200x100 drawable (ratio 2) in a 300x400 view gives 150 <= 400, so the
                // picture is 300x150. In a 300x100 view, 150 > 100, so it is 200x100.
                if (viewWidth / ratio <= viewHeight) {
                    picWidth = viewWidth
                    picHeight = (viewWidth / ratio).toInt()
                } else {
                    picHeight = viewHeight
                    picWidth = (viewHeight * ratio).toInt()
                }
            }

            // Called for any size change. With a scale type other than FIT_CENTER, picWidth and
            // picHeight keep their earlier values.
            notifyChanged()
        }

    }

    fun setListeren(listen: OnImageChangeListener) {
        mListen = listen
    }

    fun setNoDoubleClick(listen: OnClickListener) {
        setOnClickListener {
            if (!CommonUtils.isFastClickC(500)) {
                listen.onClick(it)
            }
        }
    }
}
