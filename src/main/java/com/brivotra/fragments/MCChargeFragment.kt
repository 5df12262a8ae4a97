/*
 * Shows MCChargeModel rows in a full-size RecyclerView fed by MCChargeAdp. createContentView
 * builds the list and its adapter. selectDay logs the day and calls loadCharges, which hands fixed
 * rows to the adapter, so both calls need createContentView to have run first.
 */
package com.brivotra.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.adapter.MCChargeAdp
import com.brivotra.models.MCChargeModel
import com.zalrabex.bl.log.Logger

class MCChargeFragment: BaseFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MCChargeAdp
    private lateinit var layoutManager: KLinearLayoutManager


    /**
     * Builds ten items with indexes 0 to 9, each with 198f, 24f and the ¥ sign, and hands them to
     * adapter.setItems. Because adapter is lateinit, calling this before createContentView throws.
     */
    fun loadCharges(day: Int){
        var list = arrayListOf<MCChargeModel>()
        for(i in 0..9){
            var item = MCChargeModel(i, 198f, 24f,"\u00A5" )
            list.add(item)
        }
        adapter.setItems(list)
    }

    fun selectDay(day: Int){
        Logger.info("当天${day}")
        loadCharges(day)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {

    }

    /**
     * Builds a relative root holding one full-size white RecyclerView with a vertical,
     * non-reversed KLinearLayoutManager.
     */
    override fun createContentView(): View {
        val params = ParamsUtil.lazyInstance
        val createViewUtil = CreateViewUtil.instance

        val rootLayout = createViewUtil.createRelativeLayout(hostActivity())

        recyclerView = RecyclerView(hostActivity())
        params.applyDefaultLayoutParams(params.typeRelative, recyclerView, params.matchParent, params.matchParent, params.undefinedValue, params.undefinedValue)
        recyclerView.setBackgroundColor(Color.WHITE)
        rootLayout.addView(recyclerView)
        layoutManager = KLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        adapter = MCChargeAdp(hostActivity())
        recyclerView.adapter = adapter
        return rootLayout
    }

    override fun loadData() {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }
}
