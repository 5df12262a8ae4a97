/*
 * A horizontal, non-reversed LinearLayoutManager whose scroll checks both return false, so items
 * lay out in one row that cannot be scrolled.
 */
package com.melnodex.modulestu

import androidx.recyclerview.widget.LinearLayoutManager

import com.valtarex.baseview.BaseActivity

class NoScrollHorizontalLayoutManager(activity: BaseActivity) :
    LinearLayoutManager(activity, HORIZONTAL, false) {

    override fun canScrollHorizontally(): Boolean {
        // 返回 false 禁止水平滚动
        return false
    }

    override fun canScrollVertically(): Boolean {
        // 返回 false 禁止垂直滚动
        return false
    }
}
