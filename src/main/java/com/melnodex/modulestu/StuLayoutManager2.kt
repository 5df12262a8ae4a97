/*
 * Same as StuLayoutManager1: a linear layout manager that reports no vertical or horizontal
 * scrolling, so touch scrolling is disabled.
 */
package com.melnodex.modulestu

import androidx.recyclerview.widget.LinearLayoutManager
import com.valtarex.baseview.BaseActivity

class StuLayoutManager2 constructor(
    activity:BaseActivity
): LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
