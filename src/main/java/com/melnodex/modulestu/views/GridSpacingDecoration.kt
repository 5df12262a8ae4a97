/*
 * Adds spacing around each cell of a RecyclerView grid. Every item gets the same horizontal inset
 * on both sides and no top inset. Each row except the last gets a vertical gap below it. Rows are
 * found through the GridLayoutManager's span size lookup, so items wider than one span are grouped
 * correctly.
 */
package com.melnodex.modulestu.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val horizontal: Int, private val vertical: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // The cast throws ClassCastException unless the RecyclerView uses a GridLayoutManager.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val position = parent.getChildAdapterPosition(view)

        val count = state.getItemCount()
        val spanCount: Int = layoutManager.getSpanCount()
        val spanIndexLookup = layoutManager.getSpanSizeLookup()
        val columnIndex: Int = spanIndexLookup.getSpanIndex(position, spanCount)
        // Example with 3 spans and 7 single-span items: item 6 is in group 2, the same group as
        // the last item, so its bottom is 0. Item 3 is in group 1 and gets the vertical gap.
        val rowIndex = spanIndexLookup.getSpanGroupIndex(position, spanCount)

        // No bottom spacing on the last row of the grid
        outRect.set(
            if (columnIndex == 0) horizontal else horizontal,
            0,
            if (columnIndex == (spanCount - 1)) horizontal else horizontal,
            if (rowIndex == spanIndexLookup.getSpanGroupIndex(count - 1, spanCount)) 0 else vertical
        )
    }

}
