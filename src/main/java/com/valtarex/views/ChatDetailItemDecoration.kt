/*
 * Offsets only the first list item of a RecyclerView: the item at adapter position 0 is pushed
 * down by spacing when orientation equals LinearLayoutManager.VERTICAL, or pushed right by it for
 * any other value. outRect is left untouched for every other item.
 */
package com.valtarex.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatDetailItemDecoration : RecyclerView.ItemDecoration {
    private var orientation = -1 // 方向
    private var spacing = -1

    /**
     * 传入一个间距值
     * @param mSpacing
     */
    constructor(mSpacing: Int, orientation: Int) : super() {
        this.spacing = mSpacing
        this.orientation = orientation
    }

    /**
     * 只给第一个 Item 设置间距
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        if (pos == 0) {
            if (orientation == LinearLayoutManager.VERTICAL)
                outRect.top = spacing
            else
                outRect.left = spacing
        }
    }
}
