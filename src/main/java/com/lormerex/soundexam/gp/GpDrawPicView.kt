/*
 * Shows one picture on a white background, stretched into the rectangle fixed by setLayout. The
 * caller sets the layout and then calls setPic to record a path. loadBitmap then decodes that path
 * sampled to targetWidth by targetHeight, but only when no bitmap is held. clearBitmap drops the
 * bitmap so that a later loadBitmap decodes again.
 */
package com.lormerex.soundexam.gp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.widget.RelativeLayout
import com.lormerex.soundexam.util.loge

class GpDrawPicView(private val context: Context) : RelativeLayout(context) {
    private var targetWidth = 0
    private var targetHeight = 0
    private var width = 0f
    private var height = 0f
    private var left = 0f
    private var top = 0f
    private var bitmap: Bitmap? = null
    private val paint = Paint()
    private val srcRect = Rect()
    private val dstRect = RectF()
    private var picPath = ""
    private var scale = 1F;
    var pageL = 0


    init {
        setBackgroundColor(Color.WHITE)
        paint.isAntiAlias = true
    }

    private fun runGc() {
        try {
            Runtime.getRuntime().gc()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearBitmap() {
        loge("GpDrawPicView clear:$picPath" )
        if (bitmap != null) {
            bitmap = null
            // The redraw and collection run only when a bitmap was actually dropped.
            invalidate()
            runGc()
        }
    }

    fun release() {
        clearBitmap()
        runGc()
    }

    /**
     * Does nothing while a bitmap is held, so a new path from setPic needs clearBitmap first to
     * show.
     */
    fun loadBitmap() {
        if (picPath.isNotEmpty() && bitmap == null) {
            bitmap = ExamResourceLoader.decodeSampledBitmap(picPath, targetWidth, targetHeight)
            if (bitmap != null) {
                srcRect.set(0, 0, bitmap!!.width, bitmap!!.height)
                invalidate()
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
        pageL: Int
    ) {
        this.targetWidth = targetWidth
        this.targetHeight = targetHeight
        this.width = width
        this.height = height
        this.left = left
        this.top = top
        this.pageL = pageL
        // dstRect is fixed here, so the picture is stretched to width by height at left, top
        // whatever its decoded size.
        dstRect.set(left, top, width + left, height + top)
    }

    fun setPic(path: String, scale: Float) {
        this.picPath = path
        this.scale = scale
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        if (bitmap != null) {
            canvas.drawBitmap(bitmap!!, srcRect, dstRect, paint)
        }
    }
}
