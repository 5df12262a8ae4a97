/*
 * Reserves and paints dividers for a RecyclerView from only two flags: left handles horizontal
 * gaps and top handles vertical ones. getItemOffsets puts spacing on the leading side of items.
 * With includeEdge it also puts spacing on the first item's leading side and on the last adapter
 * position's trailing side. onDraw draws the leading bar for each attached child. With includeEdge
 * it also draws a trailing bar at the child with the last attached index, reusing the right and
 * bottom helpers with the shared paint.
 */
package com.valtarex.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * There are no right or bottom flags; the trailing bars come from left or top combined with
 * includeEdge.
 */
class RvItemDividerVH(
    color: Int                   =  0,
    private val left: Boolean    = false,
    private val top: Boolean     = false,
    private val spacing: Int     = 0,
    private val includeEdge: Boolean = false,
    private val insetStart: Boolean  = false,
    private val insetStartSize: Int  = 0,
    private val insetEnd: Boolean    = false,
    private val insetEndSize: Int    = 0
): RecyclerView.ItemDecoration() {

    /**
     * Shared by all draw helpers; FILL makes drawRect paint solid bars.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
    }

    /**
     * Shorthand that disables both insets, passing false and 0 for the last four parameters.
     */
    constructor(
        color: Int          = 0,
        left: Boolean       = false,
        top: Boolean        = false,
        spacing: Int        = 0,
        includeEdge: Boolean = false
    ): this(color, left, top, spacing, includeEdge, false, 0, false, 0)

    /**
     * Only called from onDraw when top and includeEdge are both set. The bar is spacing tall below
     * the bottom margin, widened by spacing on each side and trimmed by whichever insets are
     * enabled.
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
     * Runs for each child while left is set. The bar ends at the outer edge of the left margin, so
     * it fills the l gap that getItemOffsets reserves.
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
     * Only called for the trailing edge bar when left and includeEdge are set. It sits just
     * outside the right margin, with the same vertical extent and insets as drawLeft.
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
     * Runs for each child while top is set. It fills the t gap above the top margin and is widened
     * by spacing on both sides.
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
     * Example with 3 items, spacing 8 and left on: with includeEdge, (l, r) is (8, 0), (8, 0), (8,
     * 8); without it, (0, 0), (8, 0), (8, 0). If there is no adapter, the trailing value falls
     * back to 0.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State){
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

        // With includeEdge every item gets the leading gap and the last item also the trailing one
        val (l, r) = if (left) {
            if (includeEdge) {
                Pair(spacing, parent.adapter?.run { if (position == itemCount - 1) spacing else 0 } ?: 0)
            } else if (position == 0) {
                Pair(0, 0)
            } else {
                Pair(spacing, 0)
            }
        } else {
            Pair(0, 0)
        }

        val (t, b) = if (top) {
            if (includeEdge) {
                Pair(spacing, parent.adapter?.run { if (position == itemCount - 1) spacing else 0 } ?: 0)
            } else if (position != 0) {
                Pair(spacing, 0)
            } else {
                Pair(0, 0)
            }
        } else {
            Pair(0, 0)
        }

        outRect.set(l, t, r, b)
    }

    /**
     * i counts attached children rather than adapter positions. So the trailing bars follow
     * whichever child currently sits at the last attached index.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.childCount > 0) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (left)                         drawLeft  (child, c)
                if (top)                          drawTop   (child, c)
                // Both conditions need includeEdge, which keeps trailing bars off unless the edge
                // gaps were requested.
                if (left && includeEdge && i == parent.childCount - 1) drawRight(child, c)
                if (top  && includeEdge && i == parent.childCount - 1) drawBottom(child, c)
            }
        }
    }
}
