/*
 * Serves a fixed set of child fragments as pager pages: the list is copied into a SparseArray
 * keyed by index, so the page count is the list size and page n is the nth fragment.
 */
package mcom.jduo.order.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import mcom.jduo.order.fragment.FragCampusOrderChild

/**
 * 校园订单详情
 */
class CampusOrderFragStateAdp(fm: FragmentManager, fragList: List<FragCampusOrderChild>) : FragmentStatePagerAdapter(fm) {
    private  val fragments:  SparseArray<FragCampusOrderChild> = SparseArray()


    /**
     * An empty list leaves the array empty, so there are no pages.
     */
    init {
        val size: Int = fragList.size
        if (size > 0) {
            for (i in 0 until size) {
                fragments.put(i, fragList[i])
            }
        }
    }

    override fun getCount(): Int {
        return fragments.size()
    }

    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }


}
