/*
 * Reserves space around RecyclerView items and paints solid bars of width spacing in that space.
 * getItemOffsets gives each enabled side a gap of spacing; the outer side of the first and last
 * positions gets one only when includeEdge is set. onDraw then visits each attached child and
 * calls a draw helper for each enabled side. Each helper fills one rectangle just outside the
 * child's margins, using the shared paint. The start and end insets shorten the bars along their
 * length.
 */
package com.valtarex.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * color is only used to set up paint. The four side flags choose both the offsets reserved and the
 * bars drawn. Each inset size takes effect only when its matching boolean is true.
 */
class RvItemDivider(
    color:           Int  = 0,
    private val left:            Boolean = false,
    private val top:             Boolean = false,
    private val right:           Boolean = false,
    private val bottom:          Boolean = false,
    private val spacing:         Int     = 0,
    private val includeEdge:     Boolean = false,
    private val insetStart:      Boolean = false,
    private val insetStartSize:  Int     = 0,
    private val insetEnd:        Boolean = false,
    private val insetEndSize:    Int     = 0
    ): RecyclerView.ItemDecoration() {

    /**
     * FILL, set in init, makes every drawRect call paint a solid bar.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
    }

    /**
     * Same as the primary constructor with both insets turned off: it passes false and 0 for the
     * last four parameters.
     */
    constructor(
        color:           Int     = 0,
        left:            Boolean = false,
        top:             Boolean = false,
        right:           Boolean = false,
        bottom:          Boolean = false,
        spacing:         Int     = 0,
        includeEdge:     Boolean = false
    ): this(color, left, top, right, bottom, spacing, includeEdge, false, 0, false, 0)

    /**
     * The bar sits under the bottom margin and is spacing tall. It extends spacing past each side
     * margin so it meets the side bars at the corners. Example: view.left 100, view.right 300,
     * view.bottom 200, margins 0, spacing 8, both insets on with size 16. The bar then runs from x
     * 108 to 292 and from y 200 to 208.
     */
    private fun drawBottom(view: View, c: Canvas) {
        val params = view.layoutParams as RecyclerView.LayoutParams
        val left    = view.left    - params.leftMargin   - spacing
        val leftIn  = if (insetStart) ((view.left - params.leftMargin )  - spacing) + insetStartSize else left
        val right   = view.right   + params.rightMargin  + spacing
        val rightIn = if (insetEnd)   ((view.right + params.rightMargin)  + spacing) - insetEndSize   else right
        val top     = view.bottom  + params.bottomMargin
        val bottom  = top + spacing
        c.drawRect(leftIn.toFloat(), top.toFloat(), rightIn.toFloat(), bottom.toFloat(), paint)
    }
    /**
     * A vertical bar ending at the outer edge of the left margin. It reaches spacing above and
     * below the vertical margins; insetStart trims its top end and insetEnd its bottom end.
     */
    private fun drawLeft(view: View, c: Canvas) {
        val params   = view.layoutParams as RecyclerView.LayoutParams
        val top      = view.top    - params.topMargin    - spacing
        val topIn    = if (insetStart) (view.top    - params.topMargin)   - spacing + insetStartSize else top
        val bottom   = view.bottom + params.bottomMargin + spacing
        val bottomIn = if (insetEnd)   (view.bottom + params.bottomMargin)+ spacing - insetEndSize   else bottom
        val right    = view.left - params.leftMargin
        val left     = right - spacing
        c.drawRect(left.toFloat(), topIn.toFloat(), right.toFloat(), bottomIn.toFloat(), paint)
    }
    /**
     * Mirrors drawLeft, starting at the outer edge of the right margin.
     */
    private fun drawRight(view: View, c: Canvas) {
        val params   = view.layoutParams    as RecyclerView.LayoutParams
        val top      = view.top    - params.topMargin    - spacing
        val topIn    = if (insetStart) (view.top    - params.topMargin)   - spacing + insetStartSize else top
        val bottom   = view.bottom + params.bottomMargin + spacing
        val bottomIn = if (insetEnd)   (view.bottom + params.bottomMargin)+ spacing - insetEndSize else bottom
        val left     = view.right  + params.rightMargin
        val right    = left + spacing
        c.drawRect(left.toFloat(), topIn.toFloat(), right.toFloat(), bottomIn.toFloat(), paint)
    }
    /**
     * Mirrors drawBottom, placed above the top margin.
     */
    private fun drawTop   (view: View, c: Canvas) {
        val params   = view.layoutParams    as RecyclerView.LayoutParams
        val left     = view.left       - params.leftMargin     - spacing
        val leftIn   = if (insetStart) (view.left - params.leftMargin)    - spacing + insetStartSize else left
        val right    = view.right      + params.rightMargin    + spacing
        val rightIn  = if (insetEnd)   (view.right + params.rightMargin)  + spacing - insetEndSize   else right
        val bottom   = view.top        - params.topMargin
        val top      = bottom - spacing
        c.drawRect(leftIn.toFloat(), top.toFloat(), rightIn.toFloat(), bottom.toFloat(), paint)
    }

    /**
     * Example: 5 items, spacing 8, left and right on, includeEdge off. Position 0 gets l=0 and
     * r=8, position 4 gets l=8 and r=0, and the others get 8 on both sides.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State){
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        val l  = if (left)  if (position == 0) { if (includeEdge) spacing else 0 } else spacing else 0
        val t  = if (top)   if (position == 0) { if (includeEdge) spacing else 0 } else spacing else 0
        // With no adapter the elvis gives 0, so no trailing gap is reserved.
        val r  = if (right)  parent.adapter?.run{ if (position == itemCount - 1) { if (includeEdge) spacing else 0 } else spacing } ?: 0  else 0
        val b  = if (bottom) parent.adapter?.run{ if (position == itemCount - 1) { if (includeEdge) spacing else 0 } else spacing } ?: 0  else 0
        outRect.set(l, t, r, b)
    }

    /**
     * Every enabled side is drawn for every attached child, whatever its position.
     * ItemDecoration.onDraw runs before the children are drawn, so item views cover any overlap.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.childCount > 0) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (left)   drawLeft  (child, c)
                if (top)    drawTop   (child, c)
                if (right)  drawRight (child, c)
                if (bottom) drawBottom(child, c)
            }
        }
    }
}
