/*
 * A LinearLayoutManager in the default vertical orientation that reports it can scroll in neither
 * direction, so the list stays fixed.
 */
package com.melnodex.modulestu

import androidx.recyclerview.widget.LinearLayoutManager

import com.valtarex.baseview.BaseActivity

// 工具类：禁止滚动的LinearLayoutManager
class NoScrollStuLayoutManager(activity: BaseActivity) : LinearLayoutManager(activity) {
    override fun canScrollHorizontally(): Boolean = false
    override fun canScrollVertically(): Boolean = false
}
