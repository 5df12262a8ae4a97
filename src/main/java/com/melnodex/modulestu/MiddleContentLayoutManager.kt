/*
 * Horizontal LinearLayoutManager that returns false for both scroll directions, so a RecyclerView
 * using it shows its items as one fixed row.
 */
package com.melnodex.modulestu

import androidx.recyclerview.widget.LinearLayoutManager

import com.valtarex.baseview.BaseActivity

class MiddleContentLayoutManager(activity: BaseActivity?) :
    LinearLayoutManager(
        activity, HORIZONTAL, false
    ) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
