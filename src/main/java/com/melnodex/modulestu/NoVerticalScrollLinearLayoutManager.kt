/*
 * Acts like a plain vertical LinearLayoutManager but reports no vertical scrolling. The inherited
 * horizontal check already returns false for this orientation.
 */
package com.melnodex.modulestu

import androidx.recyclerview.widget.LinearLayoutManager
import com.valtarex.baseview.BaseActivity

// 学生信息列表：禁止纵向滚动
class NoVerticalScrollLinearLayoutManager internal constructor(activity: BaseActivity) : LinearLayoutManager(activity) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
