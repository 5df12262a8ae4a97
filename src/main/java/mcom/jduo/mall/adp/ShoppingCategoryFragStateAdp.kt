/*
 * Supplies a fixed list of mall list fragments to a pager, copying them into a SparseArray keyed
 * by positions 0 to n-1.
 */
package mcom.jduo.mall.adp

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import mcom.jduo.mall.frag.FragShoppingMallList

class ShoppingCategoryFragStateAdp(fm: FragmentManager,fragList:List<FragShoppingMallList>) :  FragmentStatePagerAdapter(fm) {
    private val fragments= SparseArray<FragShoppingMallList>()
    init {
        val size=fragList.size
        if(size>0) {
            for (i in 0..size - 1) {
                fragments.put(i, fragList[i])
            }
        }
    }

    override fun getCount(): Int {
        return fragments.size()
    }
    /**
     * Returns the fragment stored for that position; an empty list gives a count of 0.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
