/*
 * A vertical LinearLayoutManager that reports no scrolling on either axis. A RecyclerView that
 * uses it therefore never scrolls its items itself.
 */
package com.melnodex.modulestu

import androidx.recyclerview.widget.LinearLayoutManager
import com.valtarex.baseview.BaseActivity

// 教师信息列表：禁止横向与纵向滚动
class NoScrollLinearLayoutManager internal constructor(activity: BaseActivity) : LinearLayoutManager(activity) {

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
