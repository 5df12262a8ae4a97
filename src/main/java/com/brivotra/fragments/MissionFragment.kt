/*
 * Hosts a vertical mission list, set up the same way as the charge list but bound to an
 * MCMissionAdp. loadDay logs the day and calls loadMissions. loadMissions packs two section keys
 * from MineConfig, a three-entry list and an eleven-entry list into one MCMissionModel and hands
 * it to updateData. Because adapter is lateinit, initViews must run before loadDay.
 */
package com.brivotra.fragments

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.R
import com.brivotra.adapter.MCMissionAdp
import com.brivotra.config.MineConfig
import com.brivotra.models.MCMDayModel
import com.brivotra.models.MCMFeshModel
import com.brivotra.models.MCMissionModel
import com.zalrabex.bl.log.Logger
import kotlinx.android.synthetic.main.mc_mission_fgmt.*
import java.util.ArrayList

class MissionFragment : BaseScanFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager : KLinearLayoutManager
    lateinit var adapter : MCMissionAdp
    override fun getLayoutId(): Int {
       return R.layout.mc_mission_fgmt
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
        adapter = MCMissionAdp(hostActivity)
        recyclerView.adapter = adapter
        val rootView = rl_root_mc_mission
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
     * Nothing loads on startup; missions appear only after loadDay is called.
     */
    override fun loadData() {
    }

    fun loadDay(day : Int ){
        Logger.logInfo("当天"+day)
        loadMissions(day)
    }

    fun loadMissions(day:Int){
        // The keys are added in the same order as the two lists passed to MCMissionModel: the
        // MCMFeshModel list first, then the MCMDayModel list.
        val secKeyList = ArrayList<String>()
        secKeyList.add(MineConfig.getFeshKey())
        secKeyList.add(MineConfig.getDayKey())
        val freshList = ArrayList<MCMFeshModel>()
        for( i in 0 .. 2 ){
            // Alternates 0, 1, 0 across the three entries, for i from 0 to 2.
            val finishId = (i%2)
            freshList.add(MCMFeshModel(i,"新手任务$i",finishId,i,""))
        }
        val dayList = ArrayList<MCMDayModel>()
        // Eleven entries, 0 through 10 inclusive. The text "简要说明" goes only to i = 5 and i = 10,
        // because i % 5 == 0 also matches 0 but the i > 0 check rules it out.
        for( i in 0 .. 10 ){
            var req = ""
            val type = (i%5)
            if(type==0&&i>0){
                req = "简要说明"
            }
            dayList.add(MCMDayModel(i,"日常任务$i",i,req))
        }
        val mission = MCMissionModel(secKeyList,freshList,dayList)
        // The whole model goes to the adapter in one updateData call.
        adapter.updateData(mission)
    }
}
