/*
 * A vertical, non-reversed LinearLayoutManager that reports it cannot scroll either way, so items
 * stack in a fixed column.
 */
package com.melnodex.modulestu

import androidx.recyclerview.widget.LinearLayoutManager

import com.valtarex.baseview.BaseActivity

class NoScrollVerticalLayoutManager(activity: BaseActivity) :
    LinearLayoutManager(activity, VERTICAL, false) {

    // 禁止水平滚动
    override fun canScrollHorizontally(): Boolean = false

    // 禁止垂直滚动
    override fun canScrollVertically(): Boolean = false
}
