/*
 * A LinearLayoutManager in the default vertical orientation whose two scroll checks both return
 * false, so the RecyclerView using it never scrolls.
 */
package com.melnodex.modulestu

import androidx.recyclerview.widget.LinearLayoutManager

import com.valtarex.baseview.BaseActivity

class NoScrollTeacherLayoutManager(activity: BaseActivity) :
    LinearLayoutManager(activity) {

    // 禁用水平滚动
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    // 禁用垂直滚动
    override fun canScrollVertically(): Boolean {
        return false
    }
}
