/*
 * Draws up to three concentric arcs at the view's left or right edge and animates their count for
 * audio message playback. startAnimation and stopAnimation post to the view's handler, replacing
 * or cancelling the shared animator there. The animator's updates set curP, which onDraw reads,
 * but only while needPlay is true; stopAnimation clears it.
 */
package com.melnodex.model_message.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.View
import com.valtarex.ColorPalette
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.Logger

/**
 * des:音频消息播放的动画
 */
class MsgAudioAnimView(context: Context):View(context) {
    var an: ValueAnimator? = null
    var needPlay = false
    private var right = false//方向
    /**
     * 圆弧半径
     */
    var rds1 = 0.3f
    /**
     * With rds1, these scale the arc radii by view width: at width 100 the three arcs have radii
     * 30, 60 and 90.
     */
    var rds2 = 0.6f
    var rds3 = 0.9f

    var pColor = ColorPalette.colorPaleRed

    fun isNeedPlay() : Boolean{
        return needPlay
    }

    fun setRight(right: Boolean) {
        this.right = right
    }

    fun setPaintColor(newc: Int) {
        pColor = newc
        paint.color = pColor
        invalidate()
    }

    /**
     * 0是左，1是右
     */
    fun setOritatin(i:Int) {
        // Any value other than 1 selects the left side.
        right = false
        if (i == 1) {
            right = true
        }
        invalidate()
    }

    /**
     * 画笔
     */
    var paint = Paint()
    var rectF = RectF()
    /**
     * How many extra arcs to draw: 0 draws only the inner arc, 1 draws two, 2 or more draws all
     * three; 2 is the idle state.
     */
    var curP = 2

    init{

        paint.isAntiAlias = true //抗锯齿
        paint.color = pColor//画笔颜色
        paint.strokeWidth = ParamsUtil.getInstance().ph(4f)//宽度
        paint.style = Paint.Style.STROKE//描边
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val wight = measuredWidth //获取宽
        val height = measuredHeight//获取高

        // Arcs sweep 60 degrees: 330 to 390 opens to the right around the left edge (x = 0), and
        // 150 to 210 opens to the left around the right edge.
        var start = 330f
        var x = 0
        if (right) {
            start = 150f
            x = wight
        }
        if (curP >= 0) {
            rectF!!.set((x - wight * rds1) as Float, (height / 2f - wight * rds1) as Float, x.toFloat() + wight * rds1, height / 2f + wight * rds1)
            canvas?.drawArc(rectF,start,  60f, false, paint)
        }
        if (curP >= 1) {
            rectF!!.set((x - wight * rds2) as Float, (height / 2f - wight * rds2) as Float, x.toFloat() + wight * rds2, height / 2f + wight * rds2)
            canvas?.drawArc(rectF, start, 60f, false, paint)
        }
        if (curP >= 2) {
            rectF!!.set((x - wight * rds3) as Float, (height / 2f - wight * rds3) as Float, x.toFloat() + wight * rds3, height / 2f + wight * rds3)
            canvas?.drawArc(rectF, start, 60f, false, paint)
        }
    }

    fun startAnimation() {
        // handler is null while the view is detached, so the main looper is used then.
        (handler ?: Handler(Looper.getMainLooper())).post(Runnable {
            an?.cancel()
            // Values run from 0 to 3 each second; 3 is reached only at the end of a cycle and
            // draws the same as 2.
            an = ValueAnimator.ofInt(0, 3)
            an?.let {
                needPlay = true
                it.duration = 1000
                it.repeatCount = ValueAnimator.INFINITE
                it.repeatMode = ValueAnimator.RESTART
                it.addUpdateListener {
                    if (isNeedPlay()) {
                        curP = it.animatedValue as Int
                        postInvalidate()
                    }
                }
                it.start()//开始执行动画
            }

        })
    }

    fun stopAnimation() {
        needPlay = false
        (handler ?: Handler(Looper.getMainLooper())).post(Runnable {
            if (an != null) {
                an!!.pause()
                an!!.cancel()
                Logger.logInfo("我要取消了1")
                an = null
            }
            // Resetting to 2 leaves all three arcs drawn while stopped.
            curP = 2
            Logger.logInfo("我要取消了")
            invalidate()
        })
    }
}
