/*
 * Shows a vertical list of locally generated missions. createContentView builds a full-size white
 * RecyclerView and attaches an MCMissionAdp to it. loadMissions, called directly or through
 * refreshMissions, builds a fixed set of entries and passes them to that adapter in one model.
 * createContentView must run before any load call, because the adapter is created there.
 */
package com.brivotra.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.adapter.MCMissionAdp
import com.brivotra.constants.MineConstants
import com.brivotra.models.MCMDayModel
import com.brivotra.models.MCMFeshModel
import com.brivotra.models.MCMissionModel
import com.zalrabex.bl.log.Logger
import java.util.ArrayList

class MCMissionFragment : BaseFragment() {


    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: KLinearLayoutManager
    /**
     * Set in createContentView and read by loadMissions, so loading before the view is built
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MCMissionAdp

    fun loadMissions (数据来源:Int) {

        // Keys are listed fesh first, then day, the same order as the two lists passed beside them
        // into the model.
        val missionKeys = ArrayList<String>().apply {
            add(MineConstants.feshKey)
            add(MineConstants.dayKey)
        }

        val feshMission = ArrayList<MCMFeshModel>().apply {

            // seq runs 0, 1, 2. After seq 2 is added, the pre-increment makes it 3, which passes
            // the >2 test, so three entries are built and the third argument goes 0, 1, 0.
            var seq =0;
            do_while@do {

                add(MCMFeshModel(seq,"新手任务${seq}", seq%2 , seq, ""))

                if (++seq>2)
                    break@do_while
            } while (true)
        }

        val dayMission = ArrayList<MCMDayModel>().apply {

            var seq =0;
            do_while@do {

                // Eleven entries are built, seq 0 through 10. Only seq 5 and 10 get the non-empty
                // note, because seq>0 excludes seq 0 even though 0%5 is 0.
                add(MCMDayModel(seq,"日常任务${seq}",seq,if (seq%5==0 && seq>0) "简要说明" else ""))

                if (++seq>10)
                    break@do_while
            } while (true)
        }


        val tmpModel = MCMissionModel(missionKeys, feshMission, dayMission)

        // The whole list is replaced in one call with the combined model.
        adapter.updateData(tmpModel)
    }


    /**
     * Logs the given day value, then rebuilds the same generated list through loadMissions.
     */
    fun refreshMissions (当天:Int) {
        Logger.info("当天${当天}")
        loadMissions(当天)
    }


    override fun getLayoutId(): Int {
        return 0;
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }


    override fun initListener() {

    }


    override fun initData() {

    }

    override fun createContentView(): View? {
        val paramsUtil = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.instance

        val tmpLiLa = createViewUtil.createRelativeLayout(hostActivity())

        recyclerView = RecyclerView(hostActivity())
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            recyclerView,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        recyclerView.setBackgroundColor(Color.WHITE)
        tmpLiLa.addView(recyclerView)

        // Vertical and not reversed, so the first entry appears at the top.
        layoutManager = KLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = MCMissionAdp(hostActivity())
        recyclerView.adapter = adapter

        return tmpLiLa

    }

}
