/*
 * Draws a drum-practice result as a transparent overlay on a scaled score image. It has a top and
 * a bottom region, and each holds up to four stacked row lines. On each row it draws translucent
 * note bars, one bar per user hit, with height set by strength and colour set by score. Caller
 * positions arrive in source-pixel units, and scaleX/scaleY map them to the target size before
 * offsetX/offsetY are added. setSourceSize, setLayoutMetrics, setLineH and the range setters must
 * run before setTopRows/setBottomRows, because those read the scale, lineHeight and start x to
 * place rows and build hit rectangles. Tapping a row's number circle selects that row in
 * onTouchEvent, and the redraw enlarges its bars.
 */
package com.lormerex.soundexam.gp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.lormerex.soundexam.R
import com.lormerex.soundexam.gp.GpResultBgBean.NoteDraw
import com.lormerex.soundexam.gp.GpResultKnockBean.RowCycBean
import com.lormerex.soundexam.util.ViewLayoutHelper
import kotlin.math.abs

/**
 * mContext is kept so setLineH can decode the two icon bitmaps from resources.
 */
class GpDrawPlayResultView(private val mContext: Context) : RelativeLayout(mContext) {
    private var trackMode: Int = 0
    /**
     * Added after scaling, so a source position p lands at offsetX + scaleX(p) in view
     * coordinates.
     */
    private var offsetX: Float = 0F // 起始x轴位置
    private var offsetY: Float = 0F // 起始y轴位置
    private var targetWidth: Float = 0F // 缩放后实际要显示的宽度
    private var targetHeight: Float = 0F // 缩放后实际要显示的高度
    private var pixelWidth: Int = 0 // 原始的像素宽度
    private var pixelHeight: Int = 0 // 原始的像素高度
    private var sourceHeight: Int = 0// 原始的音轨文件像素高度
    private var sourceWidth: Int = 0// 原始的音轨文件像素宽度
    /**
     * kitStep * kitOffset is subtracted from each hit's userKitX in source units before scaling,
     * shifting all hit columns left by that product.
     */
    private var kitStep: Int = 0// 鼓件横移
    private var kitOffset: Int = 0// 鼓件步调偏离
    private var startX: Float = 0F // 上方区域的起点
    private var endX: Float = 0F // 上方区域的终点
    private var topScaledTop: Float = 0F // 上方区域的顶
    private var topScaledBottom: Float = 0F // 上方区域的底

    /**
     * Only the top region's hit bars read this list; row lines, note bars and circles use
     * topRowCount instead.
     */
    private var topRowList: MutableList<RowCycBean>? = null // 上方敲击行列表
    /**
     * Capped at 4 in setTopRows, so at most four lines, circles and hit rects exist per region.
     */
    private var topRowCount: Int = 0 //上面拥有几行
    /**
     * Y of row 0; row i sits lineHeight * 1.5 * i above it, so top rows stack upward.
     */
    private var topBaseY = 0f // 上面的第一行基准y值
    /**
     * One rectangle per row index, matching the list index returned by hitTestTopRow; filled only
     * when there is more than one row.
     */
    private val topHitRects = ArrayList<RectF>()   // 点击区域
    /**
     * Picks which row draws the large circle and the taller bars; reset to 0 each time hit rects
     * are rebuilt.
     */
    private var topSelectedIndex: Int = 0  // 选中在第几行

    private var topNoteDraws: MutableList<NoteDraw>? = null // 上方的音符
    private var topNoteDrawsAlt: MutableList<NoteDraw>? = null // 上方的音符（下半部分）

    private var bottomStartX: Float = 0F // 下方区域的起点
    private var bottomEndX: Float = 0F // 下方区域的终点
    private var bottomScaledTop: Float = 0F // 下方区域的顶
    private var bottomScaledBottom: Float = 0F // 下方区域的底

    private var bottomRowList: MutableList<RowCycBean>? = null // 下方敲击行列表
    private var bottomRowCount: Int = 0 //下面拥有几行
    private var bottomBaseY = 0f // 下面的第一行基准y值
    private val bottomHitRects = ArrayList<RectF>()   // 点击区域
    private var bottomSelectedIndex: Int = 0  // 选中在第几行

    private var bottomNoteDraws: MutableList<NoteDraw>? = null // 下方的音符
    private var bottomNoteDrawsAlt: MutableList<NoteDraw>? = null // 下方的音符（下半部分）

    private var shouBitmap: Bitmap? = null
    private var jiaoguBitmap: Bitmap? = null
    /**
     * Row spacing is 1.5 times this value, and the selected and unselected bar heights derive from
     * it in setLineH.
     */
    private var lineHeight: Float = 0f       //行高

    private val noteLeftPaint = Paint() // 线上方音符颜色
    private val noteRightPaint = Paint() // 线下方音符颜色
    private val linePaint = Paint()       //行线画笔
    private val missPaint = Paint()       // 漏敲的数值圆点画笔
    private val normalPaint = Paint()   //准确的数值圆点画笔
    private val goodPaint = Paint()     //良好的数值圆点画笔
    private val bitmapPaint = Paint()       // 位图颜色
    private val circleFillPaint = Paint() // 圆圈填充
    private val circleStrokePaint = Paint() // 圆圈描边
    private val indexTextPaint = Paint() // 数字画笔
    private val whitePaint = Paint()    // 白色
    private val displayScale = ViewLayoutHelper.getInstance()
    /**
     * 0.8 and 0.3 of lineHeight (set in setLineH); also the height a strength of 255 reaches in
     * strengthToHeight.
     */
    private var selectedHeight = 0f
    private var unselectedHeight = 0f

    /**
     * All sizes go through the shared layout helper, so they follow the screen width rather than
     * fixed pixels.
     */
    private var iconSize: Int = displayScale.scaleWidth(40f) //图标尺寸
    private var textSize: Float = displayScale.scaleWidthValue(20f)    //数字大小
    /**
     * Diameter of the selected row's circle, also the side of each hit rectangle and the
     * finger-move tolerance in onTouchEvent.
     */
    private var circleSize: Int = displayScale.scaleWidth(38f) //选中样式里面定义的直径
    private var indexOffsetLeft: Int =
        displayScale.scaleWidth(37f) //选中样式 里定义的 数字元素的左边距
    private var smallCircleSize: Int = displayScale.scaleWidth(28f) // 未选中样式的直径
    /**
     * Distance from the row start x to the right edge of the small circle and of the hit
     * rectangle.
     */
    private var circleGap: Int = displayScale.scaleWidth(42f) // 未选中样式的数字元素的左边距

    private val shouSrcRect = Rect() // 手图源矩形

    private val shouDstRect = RectF() // 手图目标矩形
    private val jiaoguSrcRect = Rect() // 脚鼓图源矩形
    private val jiaoguDstRect = RectF() // 脚鼓图目标矩形

    /**
     * 判断点击在哪一行
     */
    private fun hitTestTopRow(x: Float, y: Float): Int {
        // Returns the first rectangle whose closed bounds hold the point, or -1 when the list is
        // empty or nothing matches; edges count as hits.
        if (topHitRects.isNotEmpty()) {
            for (i in topHitRects.indices) {
                if (x >= topHitRects[i].left && x <= topHitRects[i].right && y >= topHitRects[i].top && y <= topHitRects[i].bottom) {
                    return i
                }
            }
        }
        return -1
    }
    /**
     * Same test as hitTestTopRow over the bottom rectangles, so the index maps to a bottom row.
     */
    private fun hitTestBottomRow(x: Float, y: Float): Int {
        if (bottomHitRects.isNotEmpty()) {
            for (i in bottomHitRects.indices) {
                if (x >= bottomHitRects[i].left && x <= bottomHitRects[i].right && y >= bottomHitRects[i].top && y <= bottomHitRects[i].bottom) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * 增加点击事件矩阵
     */
    private fun buildTopHitRects() {
        // A rebuild always starts with row 0 selected.
        topSelectedIndex = 0
        for (i in 0 until topRowCount) {
            // Each square is circleSize wide, ends circleGap left of startX and is centred on its
            // row y. Example: startX 200, gap 42, size 38 gives left 120, right 158; row 0 at y
            // 325 spans 306 to 344.
            topHitRects.add(
                RectF(
                    startX - circleGap - circleSize,
                    topBaseY - (lineHeight * 1.5F * i.toFloat()) - circleSize / 2f,
                    startX - circleGap,
                    topBaseY - (lineHeight * 1.5F * i.toFloat()) + circleSize / 2f
                )
            )
        }
    }

    private fun buildBottomHitRects() {
        bottomSelectedIndex = 0
        for (i in 0 until bottomRowCount) {
            // Mirrors the top rectangles, but rows step downward from bottomBaseY with +lineHeight
            // * 1.5 * i.
            bottomHitRects.add(
                RectF(
                    bottomStartX - circleGap - circleSize,
                    bottomBaseY + (lineHeight * 1.5F * i.toFloat()) - circleSize / 2f,
                    bottomStartX - circleGap,
                    bottomBaseY + (lineHeight * 1.5F * i.toFloat()) + circleSize / 2f
                )
            )
        }
    }

    private fun drawTopIndexCircle(canvas: Canvas, index: Int, centerX: Float, rowY: Float) {
        // The large circle's right edge sits indexOffsetLeft left of centerX. Example: centerX
        // 200, offset 37, radius 19 gives cx 144.
        val radius = circleSize / 2f
        val cx = centerX - indexOffsetLeft - radius
        canvas.drawCircle(cx, rowY, radius, circleFillPaint)
        canvas.drawCircle(cx, rowY, radius, circleStrokePaint)
        val text = index.toString()
        val fm = indexTextPaint.fontMetrics
        // Moves the baseline so the glyph box is centred on rowY. Example: top -20, bottom 5 gives
        // 12.5 - 5 = 7.5, so the baseline is rowY + 7.5.
        val baseline = rowY + ((fm.bottom - fm.top) / 2f - fm.bottom)
        canvas.drawText(text, cx, baseline, indexTextPaint)
    }

    private fun drawSmallIndexCircle(canvas: Canvas, index: Int, centerX: Float, rowY: Float) {
        val radius = smallCircleSize / 2f
        // Right edge sits circleGap left of centerX. Example: 200 - 42 - 14 gives 144, the same
        // centre as the large circle with these example sizes, so switching rows keeps the numbers
        // aligned.
        val cx = centerX - circleGap - radius
        canvas.drawCircle(cx, rowY, radius, circleFillPaint)
        canvas.drawCircle(cx, rowY, radius, circleStrokePaint)
        val text = index.toString()
        val fm = indexTextPaint.fontMetrics
        val baseline = rowY + ((fm.bottom - fm.top) / 2f - fm.bottom)
        canvas.drawText(text, cx, baseline, indexTextPaint)
    }

    init {
        // Transparent background lets the score image underneath show through.
        setBackgroundColor(Color.TRANSPARENT)

        noteLeftPaint.apply {
            isAntiAlias = true
            // The 0x80 alpha byte makes note bars half transparent so the line and hit bars stay
            // visible through them.
            color = 0x80FFD8C4.toInt()
        }
        noteRightPaint.apply {
            isAntiAlias = true
            color = 0x80E5E8FF.toInt()
            }

        linePaint.apply {
            isAntiAlias = true
            color = (0xFFBCC1D9).toInt()
            strokeWidth = 1f
            style = Paint.Style.FILL
        }

        missPaint.apply {
            isAntiAlias = true
            color = (0xFFF67171).toInt()
            strokeWidth = 10f
        }

        normalPaint.apply {
            isAntiAlias = true
            color = (0xFFFFA500).toInt()
            strokeWidth = 10f
        }

        goodPaint.apply {
            isAntiAlias = true
            color = (0xFF3CD2AD).toInt()
            strokeWidth = 10f
        }

        bitmapPaint.apply {
            isAntiAlias = true
        }

        circleFillPaint.apply {
            isAntiAlias = true
            color = 0xFFE7F2FF.toInt()
            style = Paint.Style.FILL
            // The shadow uses the stroke colour, offset 1 right and 2 down, to lift the fill off
            // the score.
            setShadowLayer(3f, 1f, 2f, 0xFFB1C1FF.toInt())
        }

        circleStrokePaint.apply {
            isAntiAlias = true
            color = 0xFFB1C1FF.toInt()
            strokeWidth = 1f
            style = Paint.Style.STROKE
        }

        indexTextPaint.apply {
            isAntiAlias = true
            color = 0xFF3751D7.toInt()
            // The explicit qualifier reads the view's textSize; inside apply a bare name would
            // resolve to the Paint's own property.
            textSize = this@GpDrawPlayResultView.textSize
            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL
        }

        whitePaint.apply { isAntiAlias = true
        color = Color.WHITE}
    }


    /**
     * 清除位图资源
     */
    fun releaseBitmaps() {
        // Only drops the references; onDraw then skips the icons until setLineH decodes them
        // again.
        shouBitmap?.let {
            shouBitmap = null
        }
        jiaoguBitmap?.let {
            jiaoguBitmap = null
        }
    }

    /**
     * 清除
     */
    fun clearData() {
        // With topScaledTop and bottomScaledBottom at 0, the region checks in onTouchEvent reject
        // every tap, and null row lists remove the hit bars on the next draw.
        topScaledTop = 0f
        topScaledBottom = 0f
        topRowList = null
        bottomScaledTop = 0f
        bottomScaledBottom = 0f
        bottomRowList = null
        invalidate()
    }

    /**
     * 设置上半部分的音符列表
     */
    fun setTopNoteDraws(noteDraws: MutableList<NoteDraw>?, noteDrawsAlt: MutableList<NoteDraw>?) {
        // Either list may be null; onDraw skips a null or empty list. The first is drawn above
        // each line, the second below.
        this.topNoteDraws = noteDraws
        this.topNoteDrawsAlt = noteDrawsAlt
        invalidate()
    }
    /**
     * 设置第一行敲击内容
     */
    fun setTopRows(top: Float, bottom: Float, rowCycList: MutableList<RowCycBean>?) {
        // Converts the caller's source-pixel bounds to target pixels; offsetY is added only where
        // the value is used.
        topScaledTop = scaleY(top)             // 转换为原始比例
        topScaledBottom = scaleY(bottom)       // 转换为原始比例
        topRowList = rowCycList

        // A null or empty list keeps the count from the previous call.
        if (rowCycList?.isNotEmpty() == true) {
            topRowCount = rowCycList.size
        }
        if (topRowCount > 4) {
            topRowCount = 4
        }
        // Row 0 sits one and a half line heights above the region top. Example: offsetY 100,
        // scaled top 300, lineHeight 50 gives 325; rows 1 and 2 fall at 250 and 175.
        topBaseY = offsetY + topScaledTop - lineHeight * 1.5f
        // Cleared before rebuilding, so repeated calls do not pile up stale rectangles.
        if (topHitRects.isNotEmpty()) {
            topHitRects.clear()
        }
        // A single row gets no circles and no hit rectangles, so taps never change its selection.
        if (topRowCount > 1) {
            buildTopHitRects()
        }
        invalidate()
    }

    /**
     * 设置第一行区间
     */
    fun setTopRange(start: Float, end: Float) {
        // Read by onDraw and by buildTopHitRects, so set this before setTopRows or the rectangles
        // use the old start.
        this.startX = start
        this.endX = end
    }

    /**
     * 设置原始的像素
     */
    fun setSourceSize(sourceWidth: Int, sourceHeight: Int) {
        // Divisor for scaleX and scaleY; a zero gives infinite or NaN floats, not an exception.
        this.sourceWidth = sourceWidth
        this.sourceHeight = sourceHeight
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Drawing order matters: lines and icons first, then note bars, then hit bars, so hits
        // paint over the translucent notes.
        canvas?.let { c ->
            // 绘制上方的行线
            for (i in 0 until topRowCount) {
                // The endpoints differ by one pixel in y around the row y, giving a thin line with
                // a 1-pixel stroke.
                c.drawLine(startX, topBaseY - (lineHeight * 1.5f * i.toFloat()) - 0.5F, endX, topBaseY - (lineHeight * 1.5F * i.toFloat()) + 0.5f, linePaint)
                if (i == 0) {
                    // Icons appear only on row 0: the hand icon sits just above the line and the
                    // kick-drum icon just below, each iconSize square from startX.
                    shouBitmap?.let { shouBitmap ->
                        shouDstRect.set(startX, topBaseY - 0.5F - iconSize, startX + iconSize, topBaseY - 0.5F)
                        c.drawBitmap(shouBitmap, shouSrcRect, shouDstRect, bitmapPaint)
                    }
                    jiaoguBitmap?.let { jiaoguBitmap ->
                        jiaoguDstRect.set(startX, topBaseY + 0.5F, startX + iconSize, topBaseY + 0.5F + iconSize)
                        c.drawBitmap(jiaoguBitmap, jiaoguSrcRect, jiaoguDstRect, bitmapPaint)
                    }
                }
                // Circles mark rows only when there is a choice; the label is 1-based (index i +
                // 1).
                if (topRowCount > 1) {
                    if (topSelectedIndex == i) {
                        drawTopIndexCircle(c, i + 1, startX, topBaseY - (lineHeight * 1.5F * i.toFloat()))
                    } else {
                        drawSmallIndexCircle(c, i + 1, startX, topBaseY - (lineHeight * 1.5F * i.toFloat()))
                    }
                }
            }

            // 绘制上半部分的音符
            topNoteDraws?.let { draws ->
                if (draws.isNotEmpty()) {
                    for (i in 0 until topRowCount) {
                        val centerY = topBaseY - (lineHeight * 1.5F * i.toFloat())
                        // The same note positions repeat on every row; only the selected row gets
                        // the taller bars.
                        val h = if (topSelectedIndex == i) selectedHeight else unselectedHeight
                        val top = centerY - h
                        val bottom = centerY - 0.5f

                        for (noteDraw in draws) {
                            val startX = offsetX + scaleX(noteDraw.noteStartX)
                            val endX = offsetX + scaleX(noteDraw.noteEndX)
                            c.drawRect(startX, top, endX, bottom, noteLeftPaint)
                            // A 1-pixel white strip at each bar's right end separates adjacent
                            // notes that touch.
                            c.drawRect(endX - 1f, top, endX, bottom, whitePaint)
                        }
                    }
                }
            }

            // 绘制上半部分的音符（下半部分）
            topNoteDrawsAlt?.let { drawsAlt ->
                if (drawsAlt.isNotEmpty()) {
                    for (i in 0 until topRowCount) {
                        val centerY = topBaseY - (lineHeight * 1.5F * i.toFloat())
                        // Alt bars start half a pixel below the line and grow downward by the same
                        // height rule.
                        val top = centerY + 0.5f
                        val h = if (topSelectedIndex == i) selectedHeight else unselectedHeight
                        val bottom = centerY + h

                        for (noteDraw in drawsAlt) {
                            val startX = offsetX + scaleX(noteDraw.noteStartX)
                            val endX = offsetX + scaleX(noteDraw.noteEndX)
                            c.drawRect(startX, top, endX, bottom, noteRightPaint)
                            c.drawRect(endX - 1f, top, endX, bottom, whitePaint)
                        }
                    }
                }
            }

            // 绘制上半部分的敲击内容
            topRowList?.let { rows ->
                if (rows.isNotEmpty()) {
                    // Row i of the list uses row i's y and selection.
                    for (i in rows.indices) {
                        val row = rows[i]
                        val centerY =  topBaseY - (lineHeight * 1.5f * i.toFloat())
                        val rowCycNoteList = row.userCycNoteList
                        if (!rowCycNoteList.isNullOrEmpty()) {
                            for (cycNote in rowCycNoteList) {
                                val columnHeight = strengthToHeight(cycNote.strength)
                                // Only the selected row shows strength; other rows flatten every
                                // hit to unselectedHeight.
                                val h = if (topSelectedIndex == i) columnHeight else unselectedHeight
                                // Example: userKitX 1000, kitOffset 2, kitStep 100 gives source x
                                // 800; with targetWidth 1080 and sourceWidth 2160, that is offsetX
                                // + 400.
                                val x = offsetX + scaleX(cycNote.userKitX - kitOffset * kitStep)
                                var bottom = centerY - 0.5f
                                var top = bottom - h
                                // trackType 为 1 时画在行线下方
                                if (cycNote.trackType == 1) {
                                    top = centerY + 0.5f
                                    bottom = h + top
                                }
                                // Score above 70 is green, 0 or below is red (missed), and 1 to 70
                                // is orange; a score of exactly 70 is orange.
                                val paint = when {
                                    cycNote.score > 70 -> goodPaint
                                    cycNote.score <= 0 -> missPaint
                                    else -> normalPaint
                                }
                                // Each hit is a 6-pixel-wide column centred on x.
                                c.drawRect(x - 3, top, x + 3, bottom, paint)
                            }
                        }
                    }
                }
            }

            // 绘制下方的行线
            for (i in 0 until bottomRowCount) {
                // Same layout as the top region but stepping downward from bottomBaseY, with
                // bottomStartX..bottomEndX as the span.
                c.drawLine(bottomStartX, bottomBaseY + (lineHeight * 1.5F * i.toFloat()) - 0.5F, bottomEndX, bottomBaseY + (lineHeight * 1.5F * i.toFloat()) + 0.5f, linePaint)
                if (i == 0) {
                    shouBitmap?.let { shouBitmap ->
                        shouDstRect.set(bottomStartX, bottomBaseY - 0.5F - iconSize, bottomStartX + iconSize, bottomBaseY - 0.5F)
                        c.drawBitmap(shouBitmap, shouSrcRect, shouDstRect, bitmapPaint)
                    }
                    jiaoguBitmap?.let { jiaoguBitmap ->
                        jiaoguDstRect.set(bottomStartX, bottomBaseY + 0.5F, bottomStartX + iconSize, bottomBaseY + 0.5F + iconSize)
                        c.drawBitmap(jiaoguBitmap, jiaoguSrcRect, jiaoguDstRect, bitmapPaint)
                    }
                }
                // The circle helpers are shared with the top region; only the row y differs.
                if (bottomRowCount > 1) {
                    if (bottomSelectedIndex == i) {
                        drawTopIndexCircle(c, i + 1, bottomStartX, bottomBaseY + (lineHeight * 1.5F * i.toFloat()))
                    } else {
                        drawSmallIndexCircle(c, i + 1, bottomStartX, bottomBaseY + (lineHeight * 1.5F * i.toFloat()))
                    }
                }
            }

            // 绘制下方的音符
            bottomNoteDraws?.let { draws ->
                if (draws.isNotEmpty()) {
                    for (i in 0 until bottomRowCount) {
                        val centerY = bottomBaseY + (lineHeight * 1.5F * i.toFloat())
                        val h = if (bottomSelectedIndex == i) selectedHeight else unselectedHeight
                        val top = centerY - h
                        val bottom = centerY - 0.5f

                        for (noteDraw in draws) {
                            val startX = offsetX + scaleX(noteDraw.noteStartX)
                            val endX = offsetX + scaleX(noteDraw.noteEndX)
                            c.drawRect(startX, top, endX, bottom, noteLeftPaint)
                            c.drawRect(endX - 1f, top, endX, bottom, whitePaint)
                        }
                    }
                }
            }

            // 绘制下方的音符（下半部分）
            bottomNoteDrawsAlt?.let { drawsAlt ->
                if (drawsAlt.isNotEmpty()) {
                    for (i in 0 until bottomRowCount) {
                        val centerY = bottomBaseY + (lineHeight * 1.5F * i.toFloat())
                        val top = centerY + 0.5f
                        val h = if (bottomSelectedIndex == i) selectedHeight else unselectedHeight
                        val bottom = centerY + h

                        for (noteDraw in drawsAlt) {
                            val startX = offsetX + scaleX(noteDraw.noteStartX)
                            val endX = offsetX + scaleX(noteDraw.noteEndX)
                            c.drawRect(startX, top, endX, bottom, noteRightPaint)
                            c.drawRect(endX - 1f, top, endX, bottom, whitePaint)
                        }
                    }
                }
            }

            // 绘制下方的敲击内容
            bottomRowList?.let { rows ->
                if (rows.isNotEmpty()) {
                    for (i in rows.indices) {
                        val row = rows[i]
                        val centerY =  bottomBaseY + (lineHeight * 1.5f * i.toFloat())
                        val rowCycNoteList = row.userCycNoteList
                        if (!rowCycNoteList.isNullOrEmpty()) {
                            for (cycNote in rowCycNoteList) {
                                val columnHeight = strengthToHeight(cycNote.strength)
                                val h = if (bottomSelectedIndex == i) columnHeight else unselectedHeight
                                val x = offsetX + scaleX(cycNote.userKitX - kitOffset * kitStep)
                                var bottom = centerY - 0.5f
                                var top = bottom - h
                                // trackType 为 1 时画在行线下方
                                if (cycNote.trackType == 1) {
                                    top = centerY + 0.5f
                                    bottom = h + top
                                }
                                val paint = when {
                                    cycNote.score > 70 -> goodPaint
                                    cycNote.score <= 0 -> missPaint
                                    else -> normalPaint
                                }
                                c.drawRect(x - 3, top, x + 3, bottom, paint)
                            }
                        }
                    }
                }
            }
        }

    }

    // 原始像素转换目标像素
    private fun scaleX(pos: Float): Float {
        // Example: targetWidth 1080, sourceWidth 2160, pos 500 gives 250.
        return targetWidth * pos / sourceWidth.toFloat()
    }

    /**
     * Same ratio mapping as scaleX, using targetHeight and sourceHeight.
     */
    private fun scaleY(pos: Float): Float {
        return targetHeight * pos / sourceHeight.toFloat()
    }

    /**
     * 触点坐标
     */
    private var downX: Float = 0F
    private var downY: Float = 0F
    /**
     * 计算触摸得到位置点击的敲击轨道
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event skips all handling but still reaches the final return true.
        event?.let {
            val action = event.action
            when (action) {
                // Stores the press point; only ACTION_UP decides a tap by comparing against it.
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    val x = event.x
                    val y = event.y
                    // A tap counts only if the finger moved at most circleSize on each axis.
                    // Example: down (100, 200), up (130, 210) with size 38 passes.
                    if (abs(downX - x) <= circleSize && abs(downY - y) <= circleSize) {
                        // 上方区域
                        if (startX > 0f && topScaledTop > 0f && x < startX && y < offsetY + topScaledTop) {
                            // Reached only for taps left of startX and above the region top; a tap
                            // in the region that misses a rectangle is still consumed without
                            // changing selection.
                            val idx = hitTestTopRow(x, y)
                            if (idx != -1) {
                                topSelectedIndex = idx
                                postInvalidate()
                            }
                            return true
                        }

                        // 下方区域（按底部边界判定）
                        if (bottomEndX > 0f && bottomScaledBottom > 0f && x < bottomEndX && y > bottomScaledBottom) {
                            // A matching index selects that bottom row; postInvalidate schedules
                            // the redraw.
                            val bIdx = hitTestBottomRow(x, y)
                            if (bIdx != -1) {
                                bottomSelectedIndex = bIdx
                                postInvalidate()
                            }
                            return true
                        }

                    }
                }

            }
        }
        // Returning true, including for ACTION_DOWN, keeps this view receiving the ACTION_UP that
        // follows.
        return true
    }

    /**
     * targetWidth/targetHeight and offsetX/offsetY feed every scaled position, so call this before
     * the row setters.
     */
    fun setLayoutMetrics(pixelWidth: Int, pixelHeight: Int, targetWidth: Float, targetHeight: Float, offsetX: Float, offsetY: Float, trackMode: Int) {
        this.pixelWidth = pixelWidth
        this.pixelHeight = pixelHeight
        this.targetWidth = targetWidth
        this.targetHeight = targetHeight
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.trackMode = trackMode
    }

    /**
     * Both values only matter as their product, which shifts hit columns in onDraw.
     */
    fun setKnockOffsets(step: Int, offset: Int) {
        this.kitStep = step
        this.kitOffset = offset
    }

    /**
     * 设置下半部分的音符列表
     */
    fun setBottomNoteDraws(noteDraws: MutableList<NoteDraw>?, noteDrawsAlt: MutableList<NoteDraw>?) {
        // Same contract as setTopNoteDraws, for the bottom region's rows.
        this.bottomNoteDraws = noteDraws
        this.bottomNoteDrawsAlt = noteDrawsAlt
        invalidate()
    }

    /**
     * 设置第二行敲击内容
     */
    fun setBottomRows(top: Float, bottom: Float, rowCycList: MutableList<RowCycBean>?) {
        // Same as setTopRows, but the rows hang from the region's bottom bound instead of its top.
        bottomScaledTop = scaleY(top)             // 转换为原始比例
        bottomScaledBottom = scaleY(bottom)       // 转换为原始比例
        bottomRowList = rowCycList

        if (rowCycList?.isNotEmpty() == true) {
            bottomRowCount = rowCycList.size
        }
        if (bottomRowCount > 4) {
            bottomRowCount = 4
        }
        // Row 0 sits one and a half line heights below the region bottom. Example: offsetY 100,
        // scaled bottom 600, lineHeight 50 gives 775; row 1 is at 850.
        bottomBaseY = offsetY + bottomScaledBottom + lineHeight * 1.5f
        if (bottomHitRects.isNotEmpty()) {
            bottomHitRects.clear()
        }
        if (bottomRowCount > 1) {
            buildBottomHitRects()
        }
        invalidate()
    }

    /**
     * 设置行高
     */
    fun setLineH(lineH: Float) {
        // Example: lineH 50 gives a selected height of 40 and an unselected height of 15.
        this.lineHeight = lineH
        selectedHeight = 0.8F * lineH
        unselectedHeight = lineH * 0.3F

        // 初始化位图
        if (shouBitmap == null) {
            // Decoded only while null, so repeated calls reuse the bitmap; the source rect covers
            // the whole image so it is scaled into the icon square.
            shouBitmap = BitmapFactory.decodeResource(mContext.resources, R.drawable.shou)
            shouBitmap?.let { bmp ->
                shouSrcRect.set(0, 0, bmp.width, bmp.height)
            }
        }
        if (jiaoguBitmap == null) {
            jiaoguBitmap = BitmapFactory.decodeResource(mContext.resources, R.drawable.jiaogu)
            jiaoguBitmap?.let { bmp ->
                jiaoguSrcRect.set(0, 0, bmp.width, bmp.height)
            }
        }
    }

    /**
     * 设置第二行区间
     */
    fun setBottomStartEnd(start: Float, end: Float) {
        // Read by onDraw and buildBottomHitRects, so set this before setBottomRows.
        this.bottomStartX = start
        this.bottomEndX = end
    }

    /**
     * Linear in strength over 0..255. Example: with selectedHeight 40, strength 255 gives 40 and
     * strength 128 gives about 20.1.
     */
    private fun strengthToHeight(strength: Int): Float {
        return (strength / 255f) * selectedHeight
    }

}
