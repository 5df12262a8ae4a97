/*
 * Paints a code-entry field itself, on top of an edit text whose own background and cursor are
 * switched off. onDraw splits the padded width into one cell per allowed character and draws each
 * cell in the chosen style. It then fills the cells with the typed characters or dots and marks
 * the next empty cell with a cursor line. The setters other than setTextColor store their value
 * and call invalidate, so a change shows on the next draw. setMaxLength also replaces the input
 * filters, so typing cannot go past the number of cells.
 */
package com.valtarex.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 分格输入框：最多 maxLength 个字符，每个字符一格，格与格之间隔开 spacing 像素。
 * type 1 为实心格、2 为下划线、3 为空心边框；password 为 true 时显示圆点。
 * 光标画在下一个待输入的格子中间。
 */
class SeparatedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cell = RectF()

    private var maxLength = 6
    private var spacing = 0
    private var type = 3
    private var password = false
    private var showCursor = true
    private var cursorWidth = 2
    private var textColorValue = Color.BLACK

    init {
        // The platform background and blinking cursor are removed because onDraw paints both the
        // cells and its own cursor.
        background = null
        isCursorVisible = false
        borderPaint.strokeWidth = 2f
        borderPaint.color = Color.GRAY
        cursorPaint.color = Color.BLACK
        // Goes through the setter so the default of 6 is also enforced as an input filter, not
        // only used for layout.
        setMaxLength(maxLength)
    }

    fun setMaxLength(length: Int) {
        maxLength = length
        // Assigning a new array replaces any filters set earlier, for example from XML attributes,
        // so this length limit becomes the only filter.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        invalidate()
    }

    fun setSpacing(px: Int) {
        spacing = px
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    fun setCursorColor(color: Int) {
        cursorPaint.color = color
        invalidate()
    }

    fun setCursorWidth(px: Int) {
        cursorWidth = px
        invalidate()
    }

    fun setShowCursor(show: Boolean) {
        showCursor = show
        invalidate()
    }

    fun setPassword(isPassword: Boolean) {
        password = isPassword
        invalidate()
    }

    fun setType(value: Int) {
        type = value
        invalidate()
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // Kept separately because onDraw paints the characters with textPaint in this colour.
        textColorValue = color
    }

    /**
     * super.onDraw is not called, so the edit text's own text, hint and selection are not drawn;
     * only what this method paints appears.
     */
    override fun onDraw(canvas: Canvas) {
        // Returning here avoids dividing by a zero or negative cell count, and skips drawing
        // before the view has been measured.
        if (maxLength <= 0 || width == 0) return
        // The width left after padding and the maxLength-1 gaps is split evenly: with width 620,
        // padding 10 on each side, spacing 20 and 6 cells, (600-100)/6 ≈ 83.3 px per cell.
        val cellWidth = (width - paddingLeft - paddingRight - spacing * (maxLength - 1)).toFloat() / maxLength
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val content = text?.toString() ?: ""
        textPaint.color = textColorValue
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.CENTER
        for (i in 0 until maxLength) {
            // Cell i starts after i cells and i gaps; with the numbers above, cell 2 starts at 10
            // + 2·(83.3+20) ≈ 216.7.
            val left = paddingLeft + i * (cellWidth + spacing)
            cell.set(left, top, left + cellWidth, bottom)
            // Any type other than 1 or 2 falls back to the hollow border.
            when (type) {
                1 -> {
                    borderPaint.style = Paint.Style.FILL
                    canvas.drawRect(cell, borderPaint)
                }
                2 -> {
                    borderPaint.style = Paint.Style.STROKE
                    canvas.drawLine(cell.left, cell.bottom, cell.right, cell.bottom, borderPaint)
                }
                else -> {
                    borderPaint.style = Paint.Style.STROKE
                    canvas.drawRect(cell, borderPaint)
                }
            }
            if (i < content.length) {
                val cx = cell.centerX()
                val cy = cell.centerY()
                if (password) {
                    // In password mode the character is replaced by a filled dot in the text
                    // colour, with a radius of one eighth of the cell width.
                    canvas.drawCircle(cx, cy, cellWidth / 8, textPaint)
                } else {
                    // Ascent is negative, so subtracting half of descent plus ascent moves the
                    // baseline down just enough to centre the glyph on the cell's middle.
                    val baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2
                    canvas.drawText(content[i].toString(), cx, baseline, textPaint)
                }
            } else if (i == content.length && showCursor && isFocused) {
                val cx = cell.centerX()
                cursorPaint.strokeWidth = cursorWidth.toFloat()
                // The cursor line spans the middle half of the cell's height.
                canvas.drawLine(cx, cell.top + cell.height() / 4, cx, cell.bottom - cell.height() / 4, cursorPaint)
            }
        }
    }
}
