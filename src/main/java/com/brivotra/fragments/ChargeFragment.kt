/*
 * Hosts a vertical list of charge rows. initViews builds a RecyclerView in code, attaches it to
 * the layout's root RelativeLayout and binds an MCChargeAdp to it. loadDay logs the day and fills
 * the adapter with generated MCChargeModel entries. Because adapter is lateinit, initViews must
 * run before loadDay.
 */
package com.brivotra.fragments

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.R
import com.brivotra.adapter.MCChargeAdp
import com.brivotra.models.MCChargeModel
import com.zalrabex.bl.log.Logger
import kotlinx.android.synthetic.main.mc_charge_fgmt.*
import java.util.ArrayList

class ChargeFragment : BaseScanFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager : KLinearLayoutManager
    lateinit var adapter : MCChargeAdp
    override fun getLayoutId(): Int {
       return R.layout.mc_charge_fgmt
    }

    /**
     * Nothing to read from arguments.
     */
    override fun initParams() {

    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        recyclerView = RecyclerView(hostActivity)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT )
        recyclerView.layoutParams = params
        layoutManager = KLinearLayoutManager(context,RecyclerView.VERTICAL,false)
        recyclerView.layoutManager = layoutManager
        adapter = MCChargeAdp(hostActivity)
        recyclerView.adapter = adapter
        val rootView = rl_root_mc_charge
        rootView.addView(recyclerView)
        recyclerView.setBackgroundColor(resources.getColor(R.color.color_white))
    }

    /**
     * Returning null means no placeholder view.
     */
    override fun createPlaceholderView(): View? {
        return null
    }

    /**
     * Nothing loads on startup; rows appear only after loadDay is called.
     */
    override fun loadData() {
    }

    fun loadDay(day : Int ){
        Logger.logInfo("当天"+day)
        loadCharges(day)
    }

    /**
     * Builds ten entries, indices 0 through 9 inclusive, each with 198f, 24f and "¥". setItems
     * then replaces whatever the adapter showed before.
     */
    fun loadCharges(day : Int ){
        val chargeList = ArrayList<MCChargeModel>()
        for( i in 0 .. 9 ){
            chargeList.add(MCChargeModel(i,198f,24f,"¥"))
        }
        adapter.setItems(chargeList)
    }
}
