/*
 * Displays a drawable fitted and centered. On each finger lift it reports whether the touch landed
 * on the visible image, as fractions of the image's width and height, or outside it.
 */
package com.zalrabex.bl.view.photoview

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * 看大图用的图片视图：图片居中完整显示；点在图片上时报告点击位置（占图片宽高的比例 0..1），
 * 点在图片外时报告图片外的点击。
 */
class PhotoView(context: Context) : AppCompatImageView(context) {

    private var photoTap: ((ImageView, Float, Float) -> Unit)? = null
    private var outsideTap: ((ImageView) -> Unit)? = null

    init {
        scaleType = ScaleType.FIT_CENTER
        isClickable = true
    }

    fun setOnPhotoTapListener(listener: (ImageView, Float, Float) -> Unit) {
        photoTap = listener
    }

    fun setOnOutsidePhotoTapListener(listener: (ImageView) -> Unit) {
        outsideTap = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val d = drawable
            val rect = RectF()
            if (d != null) {
                rect.set(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
                // Maps the drawable's own size through the FIT_CENTER matrix and shifts it by the
                // padding to get its on-screen bounds. A 1000 by 500 image in a 1080 by 1920 view
                // with no padding spans y 690 to 1230, so a lift at (540, 960) reports 0.5, 0.5.
                imageMatrix.mapRect(rect)
                rect.offset(paddingLeft.toFloat(), paddingTop.toFloat())
            }
            if (d != null && rect.contains(event.x, event.y)) {
                photoTap?.invoke(this, (event.x - rect.left) / rect.width(), (event.y - rect.top) / rect.height())
            } else {
                // With no drawable, a lift counts as outside.
                outsideTap?.invoke(this)
            }
            performClick()
        }
        // Returns true for every event so the gesture keeps arriving through ACTION_UP;
        // performClick runs on each lift for click listeners and accessibility.
        return true
    }
}
