/*
 * Shows a vertical list of course cards: initViews builds a RecyclerView in code and adds it to
 * the RelativeLayout found through the view cache. onDaySelected logs the day and passes it to
 * loadCourses, which gives the adapter a new list. Both need initViews to have run first, because
 * adapter is lateinit. View lookups are memoized per id until onDestroyView empties the cache.
 */
package com.melnodex.model_teach.invite

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_teach.R
import com.melnodex.model_teach.adapters.OSSmallHomeCourseAdp
import com.melnodex.model_teach.models.OSSmallHomeCourseModel
import com.zalrabex.bl.log.Logger

class InviteCourseFragment : BaseScanFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: OSSmallHomeCourseAdp
    lateinit var layoutManager: KLinearLayoutManager


    override fun getLayoutId(): Int {
        return R.layout.invite_fgmt
    }

    override fun createPlaceholderView(): View? {
        return null
    }

    override fun initParams() {

    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        recyclerView = RecyclerView(hostActivity)
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        recyclerView.layoutParams = lp
        layoutManager = KLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = OSSmallHomeCourseAdp(hostActivity)
        recyclerView.adapter = adapter
        // Requires the inflated layout to hold rl_root_invite as a RelativeLayout; a null lookup
        // fails the non-null cast.
        val rootLayout = findCachedView<View>(R.id.rl_root_invite) as RelativeLayout
        rootLayout.addView(recyclerView)
    }

    override fun loadData() {

    }

    fun onDaySelected(day: Int){
        Logger.logInfo("当天"+day)
        loadCourses(day)
    }

    // Fills the list with fixed sample courses; the day is not used yet
    fun loadCourses(day: Int){
        val items = ArrayList<OSSmallHomeCourseModel>()
        // The range is inclusive, so 21 items are built; for example, index 3 gives a fourth field
        // of 13.
        for(index in 0..20){
            items.add(OSSmallHomeCourseModel(index, "爵士鼓集体课第" + index + "期", "集体课", index+10, "330元"))
        }
        adapter.setTypeList(items)
    }

    /**
     * Created on the first lookup; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun <T : View> findCachedView(i: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![i]
        // A null stored for an id that is not in the tree counts as a miss, so that id is searched
        // again on each call.
        if (cachedView == null) {
            val view = view?:return null
            cachedView = view.findViewById<View>(i)
            viewCache!![i] = cachedView
        }
        return cachedView as T?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here stops a recreated view from being given references into the
        // destroyed hierarchy.
        clearViewCache()
    }
}
