/*
 * Shows a list whose rows, when tapped, open the route /stu/SStuDataAct through ARouter.
 * createPlaceholderView stacks a RecyclerView and a NoDataView in a white RelativeLayout.
 * initViews attaches a ClassListAdapter and hides the no-data view, and loadData registers the
 * click listener. The calls must run in that order, because the adapter is a lateinit created in
 * initViews.
 */
package com.melnodex.modulestu.timetable

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.melnodex.modulestu.adpters.ClassListAdapter

class StuListFragment : BaseScanFragment() {
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initParams() {
    }

    private lateinit var nDataV: NoDataView
    private lateinit var rvView: RecyclerView
    override fun createPlaceholderView(): View {
        val params = ParamsUtil.getModePlain()
        val layout = CreateViewUtil.instanceLazy.createRelativeLayout(hostActivity)
        layout.setBackgroundColor(Color.WHITE)

        rvView = RecyclerView(hostActivity)
        rvView.id = rvView.hashCode()
        var rParams = params.getModeRelative()
        params.applyLayout(rParams, rvView, params.getMatchParent(), params.getMatchParent(), params.getNoMargin(), params.getNoMargin())
        rvView.layoutManager = LinearLayoutManager(hostActivity)
        layout.addView(rvView)

        // Added after the RecyclerView, so it draws above the list when visible; both fill the
        // parent.
        nDataV = NoDataView(hostActivity)
        nDataV.id = nDataV.hashCode()
        // A fresh relative params object, so the no-data view does not share the list's params.
        rParams = params.getModeRelative()
        params.applyLayout(rParams, nDataV, params.getMatchParent(), params.getMatchParent(), params.getNoMargin(), params.getNoMargin())
        layout.addView(nDataV)
        return layout
    }

    private lateinit var sStuListAdp: ClassListAdapter
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        sStuListAdp = ClassListAdapter(hostActivity)
        rvView.adapter = sStuListAdp
        // Hidden at start, so the list is what shows.
        nDataV.visibility = View.GONE
    }

    override fun loadData() {
        // Needs initViews to have run first, or reading the lateinit sStuListAdp throws.
        sStuListAdp.setItemClickListener(object : ClassListAdapter.OnItemClickListener{
            override fun onItemClick() {
                // No row data goes to the route, so every tap opens the same screen.
                ARouter.getInstance().build("/stu/SStuDataAct").navigation()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
