/*
 * Vertical LinearLayoutManager refusing vertical and horizontal scrolling, keeping a
 * RecyclerView's items in one fixed, non-scrolling column.
 */
package com.melnodex.modulestu

import androidx.recyclerview.widget.LinearLayoutManager

import com.valtarex.baseview.BaseActivity

class SyllabusLayoutManager2(activity: BaseActivity?) : LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
