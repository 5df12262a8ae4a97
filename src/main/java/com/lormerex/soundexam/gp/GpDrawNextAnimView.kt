/*
 * Draws a left-to-right reveal of a picture: as setScale grows, a white fill and a clipped slice
 * of the decoded picture widen, with an indicator bitmap at the reveal edge. setLayout has to come
 * before loadPic, because loadPic decodes at targetWidth by targetHeight and fixes the picture
 * destination from left, top, width and height. The scale only ratchets upward until a
 * non-positive value or clearPic sets it back to 0. release drops both bitmaps and requests a
 * garbage collection.
 */
package com.lormerex.soundexam.gp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.widget.RelativeLayout
import com.lormerex.soundexam.R
import com.lormerex.soundexam.util.logw

class GpDrawNextAnimView(private val context: Context) : RelativeLayout(context) {
    private var targetWidth = 0
    private var targetHeight = 0
    private var width = 0f
    private var height = 0f
    private var left = 0f
    private var top = 0f
    private var indicatorBitmap: Bitmap? = null
    private var picBitmap: Bitmap? = null
    private var scale = 0f

    private val bgPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
    }
    private val picPaint = Paint().apply {
        isAntiAlias = true
    }

    private val indicatorPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
    }
    private var picPath = ""

    private val picSrcRect = Rect()
    private val picDstRect = RectF()
    private val fillRect = RectF()
    private val indicatorSrcRect = Rect()
    private val indicatorDstRect = RectF()
    private val clipRect = Rect()


    init {
        setBackgroundColor(Color.TRANSPARENT)

    }

    private fun runGc() {
        try {
            Runtime.getRuntime().gc()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scale returns to 0, so the next positive setScale applies whatever its value. picPath is
     * kept, but a later loadPic with the same path decodes the picture again.
     */
    fun clearPic() {
        scale = 0F
        if (picBitmap != null) {
            picBitmap = null
        }
    }

    fun release() {
        clearPic()
        if (indicatorBitmap != null) {
            indicatorBitmap = null
        }
        runGc()
    }

    fun loadPic(path: String) {
        if (picPath.isNotEmpty() && path == picPath && picBitmap != null) {
            return
        }
        picPath = path
        if (picBitmap != null) {
            picBitmap = null
        }
        // The indicator is decoded once and kept across pictures until release; its source rect
        // covers the whole resource image.
        if (indicatorBitmap == null) {
            indicatorBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.dd_stu_zhou)
            indicatorSrcRect.set(0, 0, indicatorBitmap!!.width, indicatorBitmap!!.height)
        }

        // If the decode returns null, both picture rects keep their previous values and onDraw
        // skips the picture.
        if (path.isNotEmpty() && picBitmap == null) {
            picBitmap = ExamResourceLoader.decodeSampledBitmap(path, targetWidth, targetHeight)
            if (picBitmap != null) {
                picSrcRect.set(0, 0, picBitmap!!.width, picBitmap!!.height)
                picDstRect.set(left, top, width + left, height + top)
            }
        }
    }

    fun setLayout(
        targetWidth: Int,
        targetHeight: Int,
        width: Float,
        height: Float,
        left: Float,
        top: Float,

        ) {
        this.targetWidth = targetWidth
        this.targetHeight = targetHeight
        this.width = width
        this.height = height
        this.left = left
        this.top = top

    }

    fun reset() {
        clearPic()
        invalidate()
    }

    fun setScale(curScale: Float) {
        if (curScale > 0) {
            // Truncates to three decimals, so 0.41279 becomes 0.412; only a larger truncated value
            // is applied, and equal or smaller positive scales change nothing.
            val scale = (curScale * 1000).toInt() / 1000f
            if (scale > this.scale) {
                this.scale = scale
                logw("updateScale mScale:${this.scale}")

                // x is the reveal edge in pixels, and the indicator is w wide ending at x; for
                // example, targetWidth 1000, targetHeight 540 and scale 0.5 give x 500, w about
                // 50, the indicator spanning 450 to 500 and the fill 0 to 450.
                val x = (targetWidth * this.scale).toInt()
                val w = targetHeight * 0.09259259F
                indicatorDstRect.set(x - w, 0F, x - w + w, targetHeight + top)
                fillRect.set(0F, 0F, x - w, targetHeight + top)
                // The clip confines the picture to the filled width; it starts at top while fill
                // and indicator start at 0, and all end at targetHeight + top.
                clipRect.set(0, top.toInt(), (x - w).toInt(), (targetHeight + top).toInt())
                invalidate()
            }
        } else if (this.scale != 0F) {
            this.scale = 0F
            indicatorDstRect.set(0F, 0F, 0F, 0F)
            fillRect.set(0F, 0F, 0F, 0F)
            clipRect.set(0, 0, 0, 0)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return

        if (scale > 0) {
            canvas.drawRect(fillRect, bgPaint)
            if (picBitmap != null) {
                // The layer bounded by picDstRect isolates the clipped bitmap draw, and restore
                // removes both the layer and the clip.
                canvas.saveLayer(picDstRect, null)
                canvas.clipRect(clipRect)
                canvas.drawBitmap(picBitmap!!, picSrcRect, picDstRect, picPaint)
                canvas.restore()
            }
            // Drawn last, so the indicator sits over the fill and the picture.
            indicatorBitmap?.let { canvas.drawBitmap(it, indicatorSrcRect, indicatorDstRect, indicatorPaint) }
        }
    }
}
