/*
 * Vertical linear layout that reports it cannot scroll vertically, so its RecyclerView never
 * scrolls up or down.
 */
package com.melnodex.model_message

import androidx.recyclerview.widget.LinearLayoutManager

import com.valtarex.baseview.BaseActivity

public class HomeworkInfoMainContentLayoutManager5(activity: BaseActivity) : LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
