/*
 * Shows a list of coin records grouped by date, with each group built as a nested list. The outer
 * adapter makes one MCCoinDetailLayout per MCCoinDetailModel. On bind it formats the model's time
 * as the group title and passes the model's mission list to that row's own MCCoinMissionAdp. The
 * inner adapter then makes one MCCoinDetailItemLayout per mission, with the name on the left and
 * the signed coin amount on the right. All views are built in code through ParamsUtil, not
 * inflated from XML.
 */
package com.brivotra.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.R
import com.brivotra.models.MCCoinDetailMissionModel
import com.brivotra.models.MCCoinDetailModel
import com.zalrabex.bl.utils.CommonUtils

/**
 * Outer adapter with one row per date group. Each row holds its own inner adapter for that group's
 * missions.
 */
class MCCoinDetailAdp (private var context: Context) : RecyclerView.Adapter<MCCoinDetailAdp.MCCoinDetailHolder>(){
    private var dataList : ArrayList<MCCoinDetailModel> = ArrayList()

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row. Later changes to
     * that list appear only after another notify call.
     */
    fun setData(userInfoList:ArrayList<MCCoinDetailModel>){
        dataList = userInfoList
        notifyDataSetChanged()
    }

    /**
     * There is a single view type. Rows are full width and their height wraps, so each row grows
     * with the number of missions in it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MCCoinDetailHolder {
        val params = ParamsUtil.getInstance()
        val layout = MCCoinDetailLayout(context)
        params.setSize(layout, params.getMatchParent(), params.getWrapContent())
        return MCCoinDetailHolder(layout)
    }

    override fun getItemCount(): Int {
        if (dataList == null) {
            return 0
        }
        return dataList.size
    }

    override fun onBindViewHolder(holder: MCCoinDetailHolder, position: Int) {
        if (itemCount > 0) {
            // The cast below works because onCreateViewHolder only ever creates MCCoinDetailLayout
            // item views.
            val model = dataList[position]
            val title = holder.itemView as MCCoinDetailLayout
            // The time value is turned into a string first and then formatted as a year-month-day
            // title.
            title.titleTv.text = CommonUtils.formatDateYmd("${model.time}")
            title.setMissions(model.missionList)
        }
    }

    class MCCoinDetailHolder(v: MCCoinDetailLayout) : RecyclerView.ViewHolder(v)

    /**
     * Views are stacked top to bottom: a 10-high gap, the title, a 1-high divider, the mission
     * list, a 10-high gap, and a 20-high band in color_f8 that separates this group from the next.
     */
    class MCCoinDetailLayout(ctx: Context) : BaseLinearLayout(ctx) {
        var titleTv: BaseTextView
        var rv :RecyclerView
        /**
         * Created once per row layout and reused on every rebind. Only its mission list is
         * swapped.
         */
        private var missionAdp: MCCoinMissionAdp

        init {
            val params = ParamsUtil.getInstance()
            val map = HashMap<Int, Int>()
            orientation = LinearLayout.VERTICAL
            val vLine = View(ctx)
            params.setViewParams(params.getLinearType(), vLine, params.getMatchParent(), 10, params.getDefaultMargin(), params.getDefaultMargin())
            addView(vLine)
            titleTv = BaseTextView(ctx)
            params.setLinearParamsWithMargins(params.getLinearType(), titleTv, params.getMatchParent(), 68, 30, params.getDefaultMargin(), 30, params.getDefaultMargin())
            params.setTextStyle(titleTv, resources.getColor(R.color.color_6), 34f)
            titleTv.gravity = Gravity.CENTER_VERTICAL
            addView(titleTv)
            val line = View(ctx)
            params.setViewParams(params.getLinearType(), line, params.getMatchParent(), 1, params.getDefaultMargin(), params.getDefaultMargin())
            line.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(line)
            rv = RecyclerView(ctx)
            params.setLinearParamsWithMargins(params.getLinearType(), rv, params.getMatchParent(), params.getWrapContent(), 30, params.getDefaultMargin(), 30, params.getDefaultMargin())
            // The value that setScrollLocked(true) returns is what gets assigned as the layout
            // manager.
            rv.layoutManager = KLinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false).setScrollLocked(true)
            missionAdp = MCCoinMissionAdp(ctx)
            rv.adapter = missionAdp
            addView(rv)
            val spacer = View(ctx)
            params.setViewParams(params.getLinearType(), spacer, params.getMatchParent(), 10, params.getDefaultMargin(), params.getDefaultMargin())
            addView(spacer)
            val separatorBand = View(ctx)
            params.setViewParams(params.getLinearType(), separatorBand, params.getMatchParent(), 20, params.getDefaultMargin(), params.getDefaultMargin())
            separatorBand.setBackgroundColor(resources.getColor(R.color.color_f8))
            addView(separatorBand)
        }

        fun setMissions(missions:ArrayList<MCCoinDetailMissionModel>){
            missionAdp.setMissions(missions)
        }
    }

    /**
     * Inner adapter that renders one group's missions as fixed-height rows.
     */
    class MCCoinMissionAdp(private val context: Context) : RecyclerView.Adapter<MCCoinDetailItemHolder>(){

        private var missionList : ArrayList<MCCoinDetailMissionModel> = ArrayList()

        override fun getItemCount(): Int {
            if (missionList != null) {
                return missionList.size
            }
            return 0
        }

        /**
         * Like setData, this keeps the given list reference and refreshes all rows.
         */
        fun setMissions(missions:ArrayList<MCCoinDetailMissionModel>){
            missionList = missions
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MCCoinDetailItemHolder {
            val params = ParamsUtil.getInstance()
            val layout = MCCoinDetailItemLayout(context)
            // Each mission row has a fixed height, scaled by ParamsUtil from 60.
            params.setSize(layout, params.getMatchParent(), params.scaleHeight(60f).toInt())
            return MCCoinDetailItemHolder(layout)
        }

        override fun onBindViewHolder(holder: MCCoinDetailItemHolder, position: Int) {
            if (itemCount > 0) {
                val model = missionList[position]
                val title = holder.itemView as MCCoinDetailItemLayout
                title.nameTv.text = model.name
                // A plus sign is added only for positive amounts. Negative numbers already carry
                // their own minus sign.
                val plus = if(model.coin > 0){
                    "+"
                } else{
                    ""
                }
                // For example, coin 5 gives "+5  " followed by the unit string, coin -3 gives "-3
                // " followed by the unit, and coin 0 gives "0  " followed by the unit.
                title.coinTv.text = plus+model.coin + "  " + context.resources.getString(R.string.mc_coin_unit)
            }
        }
    }

    class MCCoinDetailItemHolder(v: MCCoinDetailItemLayout) : RecyclerView.ViewHolder(v)

    class MCCoinDetailItemLayout(ctx: Context) : BaseRelativeLayout(ctx) {
        var nameTv: BaseTextView
        var coinTv: BaseTextView

        init {
            val params = ParamsUtil.getInstance()
            // Relative layout rules, shared by both text views
            val map = HashMap<Int, Int>()
            nameTv = BaseTextView(ctx)
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            params.setRelativeParams(nameTv, params.getWrapContent(), params.getWrapContent(), params.getDefaultMargin(), params.getDefaultMargin(), params.getDefaultMargin(), params.getDefaultMargin(), map)
            params.setTextStyle(nameTv, resources.getColor(R.color.color_9b9ba5), 28f)
            addView(nameTv)
            coinTv = BaseTextView(ctx)
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // coinTv gets ALIGN_PARENT_RIGHT in addition to vertical centering, so the amount sits
            // at the right edge while nameTv stays at the left.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params.setRelativeParams(coinTv, params.getWrapContent(), params.getWrapContent(), params.getDefaultMargin(), params.getDefaultMargin(), params.getDefaultMargin(), params.getDefaultMargin(), map)
            params.setTextStyle(coinTv, resources.getColor(R.color.color_9b9ba5), 28f)
            addView(coinTv)
        }
    }
}
