/*
 * A LinearLayoutManager that refuses both horizontal and vertical scrolling, so lists using it
 * never scroll.
 */
package com.talvalio.mine.adapter

import androidx.recyclerview.widget.LinearLayoutManager

class VHLiveAboutLayoutManager : LinearLayoutManager(null) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
