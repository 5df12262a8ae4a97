/*
 * Adds horizontal gaps around items: left 30 width-px for the first item and 20 for the others,
 * right 30 only after the last, and none on top or bottom; with 3 items the lefts are 30, 20, 20
 * and the rights 0, 0, 30.
 */
package com.melnodex.model_main.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil

class TodayCourseItemDecoration(private val paramsUtil: ParamsUtil) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The cast requires the RecyclerView to use a LinearLayoutManager, or it throws
        // ClassCastException.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        //为每个view设置间隔
        val position = parent.getChildLayoutPosition(view)
        val left: Int =
            if (position == 0) {
                paramsUtil.getWidthPx(30f)
            } else {
                paramsUtil.getWidthPx(20f)
            }
        val right: Int =
            if (position == layoutManager.itemCount - 1) {
                paramsUtil.getWidthPx(30f)
            } else {
                0
            }
        outRect[left, 0, right] = 0
    }
}
