/*
 * Adds a gap of spacing pixels before the adapter's first item only, above it for vertical lists
 * and left of it for any other orientation.
 */
package com.valtarex.views

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class SpacingItemDecoration(private var spacing: Int, private var orientation: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Removed views report NO_POSITION (-1), so they get no offset, like every later item.
        if (parent.getChildAdapterPosition(view) == 0) {
            if (orientation == LinearLayoutManager.VERTICAL) {//竖直方向向上偏移
                outRect.top = spacing
            } else {//水平方向向左偏移
                outRect.left = spacing
            }
        }
    }
}
