/*
 * Feeds a fixed set of BaseFragment pages to a pager, indexing a copy of the given list by
 * position in a SparseArray.
 */
package mcom.jduo.mall.adp

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.valtarex.baseview.BaseFragment

class ShoppingMallFragStateAdp(fm: FragmentManager,fragList:List<BaseFragment>) :  FragmentStatePagerAdapter(fm){
    private val fragments= SparseArray<BaseFragment>()
    /**
     * Keys run from 0 to size minus 1 in list order, so getCount equals the list size and an empty
     * list yields no pages.
     */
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
      // getItem(position: Int): 返回对应位置的fragment。
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
