/*
 * Clips an ImageView to rounded corners. It first draws the image into an offscreen layer the size
 * of the canvas. It then paints a filled rounded rectangle over that layer with DST_IN, which
 * keeps only the pixels inside the rectangle. Restoring the layer puts the clipped result onto the
 * view.
 */
package mcom.jduo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import com.valtarex.views.BaseImageView

class NRoundImageView(context: Context) :
    BaseImageView(context) {

    private val path = Path()
    private val paint = Paint()
    private val xfermode: PorterDuffXfermode
    private val rect: RectF
    /**
     * Corner radius in pixels, 20 until setRds changes it.
     */
    private var radius: Float = 0.toFloat()

    init {

        paint.isAntiAlias = true
        this.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        this.rect = RectF()
        this.radius = 20f
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas != null) {
            rect.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Older platforms need the explicit save flag; both branches save a layer covering
                // the whole canvas.
                canvas.saveLayer(rect, null)
            } else {
                canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG)
            }
        }
        super.onDraw(canvas)
        if (canvas != null) {
            path.reset()
            path.addRoundRect(rect, radius, radius, Path.Direction.CCW)
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.xfermode = xfermode
            canvas.drawPath(path, paint)
            paint.xfermode = null
            canvas.restore()
        }
    }


    /**
     * Does not invalidate, so a new radius appears from the next draw.
     */
    fun setRds(rds: Float) {
        this.radius = rds
    }
}
