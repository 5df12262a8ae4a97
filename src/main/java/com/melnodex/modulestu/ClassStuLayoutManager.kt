/*
 * Keeps the LinearLayoutManager's default vertical row layout, built from the activity's context;
 * only the two scroll checks are overridden.
 */
package com.melnodex.modulestu

import androidx.recyclerview.widget.LinearLayoutManager

import com.valtarex.baseview.BaseActivity

/**禁止横向和纵向滑动*/
class ClassStuLayoutManager (activity: BaseActivity) : LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
