/*
 * Draws a white card with rounded corners and a half-circle notch cut into each side, then
 * stretches a line image across the card at notch height. The init block scales the radii and the
 * notch position through ParamsUtil and decodes the image, both once. onDraw rebuilds the shared
 * path on every pass from the current width and height, so the shape follows whatever size layout
 * gives the view.
 */
package com.brivotra.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.widget.LinearLayout

import com.valtarex.utils.ParamsUtil
import com.brivotra.R

class InviteCodeLayout(context: Context) : LinearLayout(context) {
    private val utils = ParamsUtil.getLazyInstance()
    //凹槽半径
    private var cutoutRadius = 0f
    //四边圆角半径
    private var cornerRadius = 0f
    //凹槽显示位置（距离顶部的距离）
    private var notchY = 0f

    // 创建画笔
    private val whitePaint = Paint()
    private val greyPaint = Paint()
    /**
     * Reused across draws: onDraw resets it each time instead of allocating a new Path.
     */
    private val path = Path()
    private val arcRect = RectF()
    private val bitmapRect = RectF()
    private val bitmapPaint = Paint()

    private val lineBitmap:Bitmap

    init {
        // 让 ViewGroup 使用 onDraw 方法绘制背景
        setWillNotDraw(false)
        cutoutRadius = utils.scaleHeight(25f)//凹槽半径
        cornerRadius = utils.scaleHeight(12f)//四边圆角半径
        notchY = utils.scaleHeight(575f)//凹槽显示位置（距离顶部的距离）

        whitePaint.apply {
            isAntiAlias = true
            strokeWidth = utils.scaleHeight(1f) // 描边线宽
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        greyPaint.apply {
            isAntiAlias = true
            strokeWidth = utils.scaleHeight(1f) // 描边线宽
            color = 0xff979797.toInt()
            style = Paint.Style.FILL
        }
        bitmapPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        lineBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.invite_code_line)
    }

    fun getPu():ParamsUtil{
        return utils
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()

        // 绘制带圆角和凹槽的矩形
        path.reset()
        path.moveTo(0f, cornerRadius)
        // 左上角圆角
        arcRect.set(0f, 0f, cornerRadius * 2, cornerRadius * 2)
        path.arcTo(arcRect, 180f, 90f)
        // 顶部边缘
        path.lineTo(width - cornerRadius, 0f)
        // 右上角圆角
        arcRect.set(width - cornerRadius * 2, 0f, width, cornerRadius * 2)
        path.arcTo(arcRect, 270f, 90f)
        // 右边边缘到凹槽上边缘
        path.lineTo(width, notchY)
        // 右侧凹槽
        arcRect.set(width - cutoutRadius, notchY, width + cutoutRadius, notchY + cutoutRadius * 2)
        // A negative sweep runs counterclockwise from the circle's top through its left point to
        // its bottom, so the half circle bites into the card. With unscaled values 25 and 575, the
        // notch spans y 575 to 625 and reaches x = width - 25.
        path.arcTo(arcRect, 270f, -180f)
        // 右边边缘到底部
        path.lineTo(width, height - cornerRadius)
        // 右下角圆角
        arcRect.set(width - cornerRadius * 2, height - cornerRadius * 2, width, height)
        path.arcTo(arcRect, 0f, 90f)
        // 底部边缘
        path.lineTo(cornerRadius, height)
        // 左下角圆角
        arcRect.set(0f, height - cornerRadius * 2, cornerRadius * 2, height)
        path.arcTo(arcRect, 90f, 90f)
        // 回到凹槽位置
        path.lineTo(0f, height - cutoutRadius * 2 - notchY)
        // 左侧凹槽到顶部
        arcRect.set(0-cutoutRadius, notchY, 0 + cutoutRadius, notchY + cutoutRadius * 2)
        // Mirrors the right notch: starts at the circle's bottom and sweeps back through its right
        // point to its top. arcTo first joins the current point to the arc start with a straight
        // line.
        path.arcTo(arcRect, 90f, -180f)
        path.close()
        // 自定义绘制背景
        canvas.drawPath(path, whitePaint)
        // 定义凹槽外虚线矩形的边界（与凹槽贴合）
        val rectLeft = utils.scaleWidth(50f)
        // notchY + cutoutRadius is the height of both notch centres, so the one-unit-tall line
        // image sits level with their deepest points.
        val rectTop = notchY+cutoutRadius
        val rectRight = width - rectLeft
        val rectBottom = notchY  + cutoutRadius + utils.scaleHeight(1f)
        bitmapRect.set(rectLeft, rectTop, rectRight, rectBottom)
        // A null source rect stretches the whole bitmap into bitmapRect.
        canvas.drawBitmap(lineBitmap,null, bitmapRect, bitmapPaint)
    }
}
