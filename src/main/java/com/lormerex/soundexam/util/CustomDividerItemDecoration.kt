/*
 * Draws a solid bar of the given color and height under items in a RecyclerView. getItemOffsets
 * reserves dividerHeight pixels below every item, and onDrawOver then paints a rectangle into that
 * gap across the parent's width, inside its left and right padding.
 */
package com.lormerex.soundexam.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CustomDividerItemDecoration(color: Int, private val dividerHeight: Int) :
    RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint()

    init {
        paint.setColor(color)
    }

    // 在RecyclerView的项目之间添加ItemDecoration
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 设置项目的底部偏移
        outRect.bottom = dividerHeight
    }

    // 绘制分隔线
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // 绘制分隔线
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // 获取子项目的数量
        val childCount = parent.childCount

        // 遍历子项目并绘制底部的分隔线
        for (i in 0 until childCount - 1) {
            // The loop stops at childCount - 2, so the last attached child gets no bar even though
            // space was reserved under it; with 3 children, bars are drawn under indices 0 and 1
            // only.
            val child = parent.getChildAt(i)
            val top = child.bottom

            // 在子项目底部绘制分隔线
            c.drawRect(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                (top + dividerHeight).toFloat(),
                paint
            )
        }
    }
}
