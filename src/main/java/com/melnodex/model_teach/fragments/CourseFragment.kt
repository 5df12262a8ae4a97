/*
 * Fragment that hosts a vertical course list filled with generated demo entries. createContentView
 * creates the root RelativeLayout, and onViewCreated adds the RecyclerView with its layout manager
 * and adapter to it. refreshDemo logs its argument and calls loadDemoData, which uses the lateinit
 * adapter, so it may only be called after onViewCreated.
 */
package com.melnodex.model_teach.fragments

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_teach.adapters.OSSmallHomeCourseAdp
import com.melnodex.model_teach.models.OSSmallHomeCourseModel
import com.zalrabex.bl.log.Logger

class CourseFragment : BaseFragment() {

    private lateinit var rootFragV: RelativeLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: OSSmallHomeCourseAdp

    lateinit var layoutManager: KLinearLayoutManager

    override fun onDestroyView() {

    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Passes what to loadDemoData, which ignores it, so every call builds the same list.
     */
    fun refreshDemo(
        what: Int
    ) {
        Logger.debug("$what")

        loadDemoData(what)
    }

    fun onRetry() {

    }

    override fun createContentView(): View {
        CreateViewUtil.instance.createRelativeLayout(baseActivity).apply {
            rootFragV = this
            // The root receives an id from its hash code.
            setId(hashCode())
        }

        return rootFragV
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = RecyclerView(baseActivity)
        recyclerView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        layoutManager = KLinearLayoutManager(context, RecyclerView.VERTICAL, false)

        recyclerView.layoutManager = layoutManager
        adapter = OSSmallHomeCourseAdp(
            baseActivity
        )
        recyclerView.adapter = adapter

        // Needs rootFragV from createContentView, so that method must run first.
        rootFragV.addView(recyclerView)
    }

    fun loadDemoData(
        what:Int
    ) {
        val demoList = arrayListOf<OSSmallHomeCourseModel>()
        // The range is inclusive and yields 21 items; position 5 becomes id 5, text "5" and number
        // 15.
        for (position in 0..20) {
            demoList.add(
                OSSmallHomeCourseModel(
                    position,
                    "$position",
                    "",
                    10+position,
                    ""
                )
            )
        }
        // Each call hands the adapter a new list of the same 21 entries.
        adapter.setTypeList(demoList)
    }

}
