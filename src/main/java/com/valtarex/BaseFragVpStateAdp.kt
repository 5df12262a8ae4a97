/*
 * Serves a fixed list of fragments to a state-saving view pager, keyed by each fragment's position
 * in the list it was given.
 */
package com.valtarex

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.valtarex.baseview.BaseFragment

class BaseFragVpStateAdp(fm: FragmentManager, fragList: List<BaseFragment>) :
    FragmentStatePagerAdapter(fm) {

    private val fragments = SparseArray<BaseFragment>()

    init {
        for (i in fragList.indices) {
            // Keys are the list indices, so the count equals the list size and position 2 returns
            // the third fragment.
            fragments.put(i, fragList[i])
        }
    }

    override fun getCount(): Int {
        return fragments.size()
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
