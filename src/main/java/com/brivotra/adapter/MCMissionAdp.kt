/*
 * Shows missions as a two-level list: the outer adapter has one row per section, and each section
 * row holds a titled inner RecyclerView with its own adapter. updateData reads the model's
 * sortedList, records one view type per recognised key, and takes that section's item list from
 * the model. When a section is bound, the outer adapter passes the whole list to the section
 * layout, which hands it to its inner adapter for per-item binding. Fesh items show either a go
 * label or a completed tag, depending on status; day items show a name, optional info and a
 * coin-per-unit text.
 */
package com.brivotra.adapter

import android.content.Context
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.R
import com.brivotra.config.MineConfig
import com.brivotra.models.MCMDayModel
import com.brivotra.models.MCMFeshModel
import com.brivotra.models.MCMissionModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * The outer adapter shares feshList, dayList and typeList between updateData and binding, so
 * updateData must run before any section has content to show.
 */
class MCMissionAdp(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Each holder wraps one section layout; onBindViewHolder casts itemView back to that layout to
     * push the list.
     */
    class MCMFeshViewHolder(itemView: MCMFeshLayout) : RecyclerView.ViewHolder(itemView)
    class MCMDayViewHolder(itemView: MCMDayLayout) : RecyclerView.ViewHolder(itemView)


    /**
     * Both lists are replaced as whole references by updateData and handed unchanged to whichever
     * section rows are bound.
     */
    private var feshList = ArrayList<MCMFeshModel>()
    private var dayList = ArrayList<MCMDayModel>()

    /**
     * Holds one view type per outer row, in display order; its size is the outer item count.
     */
    private var typeList: ArrayList<Int>? = ArrayList<Int>()

    /**
     * The position indexes typeList directly, so it must be below getItemCount; with an empty list
     * the fesh type is returned, though getItemCount is then 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if(typeList != null && typeList!!.size > 0){
            typeList!![position]

        }else{
            MineConfig.getFeshType()
        }
    }

    /**
     * Builds the section order from sortedList. For example, [dayKey, feshKey] gives types
     * [dayType, feshType], so the day section sits above the fesh section. A key matching neither
     * branch adds nothing, and a repeated key adds a second section bound to the same list. A null
     * or empty sortedList leaves zero rows, while feshList and dayList keep whatever they held
     * before.
     */
    fun updateData(missionModel: MCMissionModel) {
        var types = ArrayList<Int>()

        val sortedList = missionModel.sortedList
        if(sortedList != null && sortedList.size>0){
            sortedList.forEach {
                when(it) {
                    MineConfig.getFeshKey() ->{
                        // The model's own list instance is kept, so anything that later changes
                        // that list shows up on the next bind.
                        feshList = missionModel.feshList
                        types.add(MineConfig.getFeshType())

                    }
                    MineConfig.getDayKey() -> {
                        dayList = missionModel.dayList
                        types.add(MineConfig.getDayType())

                    }
                }

            }


        }
        // Assigned only after the loop, so typeList never holds a partly built order.
        typeList = types

        Logger.logInfo("typelist" + typeList.toString())
        // Sections may be added, removed or reordered in one call, so the whole outer list is
        // rebound.
        notifyDataSetChanged()
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent:ViewGroup, viewType:Int): RecyclerView.ViewHolder {
        var mode = ParamsUtil.instance
        when(viewType) {
            MineConfig.getFeshType() -> {
                val layout = MCMFeshLayout(context)
                mode.setSize(layout, mode.matchParent, mode.wrapContent)
                return MCMFeshViewHolder(layout)
            }
            MineConfig.getDayType()->{
                val layout = MCMDayLayout(context)
                mode.setSize(layout, mode.matchParent, mode.wrapContent)

                return MCMDayViewHolder(layout)

            }
        }

        val layout = MCMFeshLayout(context)
        mode.setSize(layout, mode.matchParent, mode.wrapContent)
        return MCMFeshViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return if(typeList == null) 0 else typeList!!.size
    }

    /**
     * Every section row gets the full list for its type, not one item; the inner adapter then
     * spreads that list over its own rows.
     */
    override fun onBindViewHolder(@NonNull viewHolder: RecyclerView.ViewHolder, position:Int) {
        if(itemCount>0) {
            val itemType = getItemViewType(position)
            when(itemType) {
                MineConfig.getFeshType()->{
                    // The cast holds because onCreateViewHolder builds an MCMFeshViewHolder for
                    // this view type.
                    var midlayout = (viewHolder as MCMFeshViewHolder).itemView as MCMFeshLayout
                    midlayout.updateFeshList(feshList)

                }
                MineConfig.getDayType()->{
                    var midlayout = (viewHolder as MCMDayViewHolder).itemView as MCMDayLayout
                    midlayout.updateDayList(dayList)

                }
                else->{
                    // Unknown types are treated as fesh, the same as the fallback in
                    // onCreateViewHolder, so the cast matches.
                    var midlayout = (viewHolder as MCMFeshViewHolder).itemView as MCMFeshLayout
                    midlayout.updateFeshList(feshList)
                }
            }
        }
    }


    /**
     * A vertical section with a title row above an inner list; the inner adapter is created once
     * here and reused for every update.
     */
    class MCMFeshLayout(c: Context): BaseLinearLayout(c){
        private val adapter: MCMFeshAdapter
        var rv: RecyclerView
        init {
            val mode = ParamsUtil.instance
            val rulesMap = HashMap<Int, Int>()

            // 布局属性
            orientation = LinearLayout.VERTICAL

            // 标题
            val ttv = BaseTextView(c)
            mode.pZoomXYLayout(mode.modeLinear, ttv, mode.matchParent, 100, 30,
                mode.noMargin, 30, mode.noMargin)
            mode.setTextStyleScaled(ttv, resources.getColor(R.color.color_6), 34.0f)
            ttv.text = resources.getString(R.string.mc_mission_fesh)
            ttv.setGravity(Gravity.CENTER_VERTICAL)
            addView(ttv)

            // 列表
            rv = RecyclerView(c)
            mode.pZoomXYLayout(mode.modeLinear, rv, mode.matchParent, mode.wrapContent, 30,
                               mode.noMargin, 30, mode.noMargin)
            // The inner list's layout manager is built with setScrollLocked(true) before the
            // adapter is attached.
            val layoutManager = KLinearLayoutManager(c, LinearLayout.VERTICAL, false).setScrollLocked(true)
            rv.setLayoutManager(layoutManager)
            adapter = MCMFeshAdapter(c)
            rv.setAdapter(adapter)
            addView(rv)
        }

        /**
         * Only forwards to the inner adapter; the section keeps no copy of the items.
         */
        fun updateFeshList(items: ArrayList<MCMFeshModel>) {
            this.adapter.updateItems(items)
        }
    }

    /**
     * Inner adapter for fesh items; it has one view type, so viewType is never inspected.
     */
    class MCMFeshAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private val context:Context
        private var feshItems =  ArrayList<MCMFeshModel>()
        constructor(context:Context):super(){
            this.context = context
        }

        override fun onBindViewHolder(@NonNull viewHolder: RecyclerView.ViewHolder, position:Int) {
            bindFeshItem(viewHolder as MCMFeshItemViewHolder, position)
        }
        @NonNull
        override fun onCreateViewHolder(@NonNull parent:ViewGroup, viewType:Int):RecyclerView.ViewHolder {
            return  createFeshItemHolder(parent, viewType)
        }

        /**
         * Every fesh row gets a fixed height, scaleHeight(120f) converted to Int, with a width
         * that matches the parent.
         */
        fun createFeshItemHolder(parent: ViewGroup, viewType: Int): MCMFeshItemViewHolder {
            val mode = ParamsUtil.instance
            val layout = MCMFeshItemLayout(context)
            mode.setSize(layout, mode.matchParent, mode.scaleHeight(120.0f).toInt())
            return MCMFeshItemViewHolder(layout)
        }

        /**
         * Swaps in the caller's list reference and rebinds all rows; an empty list shows no rows.
         */
        fun updateItems(items: ArrayList<MCMFeshModel>) {
            feshItems = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return this.feshItems.size
        }

        /**
         * Status 0 shows the go label; any other value, including negative ones, shows the
         * completed tag and text. Each branch sets all three visibilities because a recycled row
         * may still carry the other state.
         */
        fun bindFeshItem(viewHolder: MCMFeshItemViewHolder, position:Int) {
            if(itemCount > 0){
                val item = feshItems[position]
                val v = viewHolder.itemView as MCMFeshItemLayout

                v.nameTv.text = item.name
                if(item.status == 0){
                    // go
                    v.goTv.visibility = View.VISIBLE
                    v.overTagIv.visibility = View.GONE
                    v.overTv.visibility = View.GONE
                }else{
                    // over
                    v.goTv.visibility = View.GONE
                    v.overTagIv.visibility = View.VISIBLE
                    v.overTv.visibility = View.VISIBLE
                }
                // For coin 5 this gives "+5", two spaces, then the mc_coin_unit string.
                v.coinTv.text = "+" + item.coin + "  " + context.resources.getString(R.string.mc_coin_unit)
            }

        }
    }

    class MCMFeshItemViewHolder(itemView: MCMFeshItemLayout) : RecyclerView.ViewHolder(itemView)
    /**
     * One fesh row: a rounded container holds the name on the left, the go label or the completed
     * tag plus text after the name, and the coin text at the right.
     */
    class MCMFeshItemLayout(context: Context): BaseLinearLayout(context){

        var nameTv: BaseTextView
        var coinTv: BaseTextView
        var goTv: BaseTextView
        var overTagIv: BaseImageView
        var overTv: BaseTextView

        init {
            var mode = ParamsUtil.instance
            val rulesMap = HashMap<Int, Int>()

            // 布局属性
            orientation = LinearLayout.VERTICAL

            // 容器
            var dv = BaseRelativeLayout(context)
            // The container is created and added before its children, which are all added to dv
            // rather than to this layout.
            mode.p1ZoomY(mode.modeLinear, dv, mode.matchParent,100, mode.noMargin, mode.noMargin)
            // The same scaled radius is used for all four corners here and on goTv.
            val cornerRadio = mode.scaleHeight(8f)
            mode.pzoomBackground(
                dv,
                0,
                context.resources.getColor(R.color.color_f1),
                cornerRadio,
                cornerRadio,
                cornerRadio,
                cornerRadio,
                mode.scaleHeight(2f),
                false
            )
            addView(dv)

            // 任务名
            nameTv = BaseTextView(context)
            // rulesMap is reused without being cleared, so each later view is passed every rule
            // set before it. For example, coinTv's map still holds RIGHT_OF = overTagIv.id
            // alongside ALIGN_PARENT_RIGHT.
            rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            mode.pParamsRelativeNoZoom(nameTv, mode.wrapContent, mode.wrapContent, 30, mode.noMargin, mode.noMargin, mode.noMargin, rulesMap)
            mode.setTextStyleScaled(nameTv, resources.getColor(R.color.color_50), 28f)
            dv.addView(nameTv)

            // go
            goTv = BaseTextView(context)
            rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rulesMap[RelativeLayout.RIGHT_OF] = nameTv.id
            // goTv and overTagIv both take RIGHT_OF nameTv with the same 28 left margin, so they
            // occupy the same slot; binding shows only one of them at a time.
            mode.pParamsRelativeNoZoom(goTv, 110, 54, 28, mode.noMargin, mode.noMargin, mode.noMargin, rulesMap)
            mode.setTextStyleScaled(goTv, resources.getColor(R.color.color_white), 24f)
            mode.pzoomBackground(
                goTv,
                context.resources.getColor(R.color.color_868fbf),
                0,
                cornerRadio,
                cornerRadio,
                cornerRadio,
                cornerRadio,
                0f,
                false
            )
            goTv.text = resources.getString(R.string.mc_mission_go)
            goTv.setGravity(Gravity.CENTER)
            dv.addView(goTv)

            // over
            overTagIv = BaseImageView(context)
            rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rulesMap[RelativeLayout.RIGHT_OF] = nameTv.id
            mode.applyRelativeLayoutRules(overTagIv, mode.scaleHeight(33f).toInt(), mode.scaleHeight(33f).toInt(), 28, mode.noMargin, mode.noMargin, mode.noMargin, rulesMap)
            overTagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            overTagIv.setBackgroundColor(CommonUtils.randomColor())
            dv.addView(overTagIv)
            overTv = BaseTextView(context)
            rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // overTv is placed after the tag image, so it follows the tag whenever both are
            // visible.
            rulesMap[RelativeLayout.RIGHT_OF] = overTagIv.id
            mode.pParamsRelativeNoZoom(overTv, mode.wrapContent, mode.wrapContent, 12, mode.noMargin, mode.noMargin, mode.noMargin, rulesMap)
            mode.setTextStyleScaled(overTv, resources.getColor(R.color.color_9b9ba5), 24f)
            overTv.text = resources.getString(R.string.mc_mission_completed)

            dv.addView(overTv)

            // coin
            coinTv = BaseTextView(context)
            rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // coinTv is pinned to the container's right edge with a right margin of 30.
            rulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            mode.pParamsRelativeNoZoom(coinTv, mode.wrapContent, mode.wrapContent, mode.noMargin, mode.noMargin, 30, mode.noMargin, rulesMap)
            mode.setTextStyleScaled(coinTv, resources.getColor(R.color.color_E8A15B), 28f)
            dv.addView(coinTv)

        }
    }


    /**
     * Same structure as the fesh section, but the rounded background is drawn on the inner list as
     * a whole rather than on each row.
     */
    class MCMDayLayout(c: Context): BaseLinearLayout(c){
        private val adapter: MCMDayAdapter
        var rv: RecyclerView

        init {
            val mode = ParamsUtil.instance
            val rulesMap = HashMap<Int, Int>()

            // 布局属性
            orientation = LinearLayout.VERTICAL

            // 标题
            val ttv = BaseTextView(c)
            mode.pZoomXYLayout(mode.modeLinear, ttv, mode.matchParent, 100, 30,
                mode.noMargin, 30, mode.noMargin)
            mode.setTextStyleScaled(ttv, resources.getColor(R.color.color_6), 34.0f)
            ttv.text = resources.getString(R.string.mc_mission_day)
            ttv.setGravity(Gravity.CENTER_VERTICAL)
            addView(ttv)

            // 列表
            rv = RecyclerView(c)
            mode.pZoomXYLayout(mode.modeLinear, rv, mode.matchParent, mode.wrapContent, 30,
                mode.noMargin, 30, mode.noMargin)
            val layoutManager = KLinearLayoutManager(c, LinearLayout.VERTICAL, false).setScrollLocked(true)
            rv.setLayoutManager(layoutManager)
             // 背景色
            val cornerRadio = mode.scaleHeight(8f)
            // The background is applied after the layout manager is set and before the adapter is
            // attached.
            mode.pzoomBackground(
                rv,
                0,
                c.resources.getColor(R.color.color_f1),
                cornerRadio,
                cornerRadio,
                cornerRadio,
                cornerRadio,
                mode.scaleHeight(2f),
                false
            )

            adapter = MCMDayAdapter(c)

            rv.setAdapter(adapter)
            addView(rv)
        }

        fun updateDayList(items: ArrayList<MCMDayModel>) {
            this.adapter.updateItems(items)
        }
    }


    /**
     * Inner adapter for day items, with a single view type and the same replace-and-rebind update
     * as the fesh adapter.
     */
    class MCMDayAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private val context:Context
        private var dayItems =  ArrayList<MCMDayModel>()
        constructor(context:Context):super(){
            this.context = context
        }

        override fun onBindViewHolder(@NonNull viewHolder: RecyclerView.ViewHolder, position:Int) {
            bindDayItem(viewHolder as MCMDayItemViewHolder, position)
        }
        @NonNull
        override fun onCreateViewHolder(@NonNull parent:ViewGroup, viewType:Int):RecyclerView.ViewHolder {
            return  createDayItemHolder(parent, viewType)
        }

        fun createDayItemHolder(parent: ViewGroup, viewType: Int): MCMDayItemViewHolder {
            val mode = ParamsUtil.instance
            val layout = MCMDayItemLayout(context)
            // Day rows are shorter than fesh rows: scaleHeight(80f) as against 120f.
            mode.setSize(layout, mode.matchParent, mode.scaleHeight(80.0f).toInt())
            return MCMDayItemViewHolder(layout)
        }

        fun updateItems(items: ArrayList<MCMDayModel>) {
            dayItems = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return this.dayItems.size
        }

        /**
         * Name and coin text are always written. Info is set explicitly to the empty string when
         * null or empty, so a recycled row never keeps the previous item's info.
         */
        fun bindDayItem(viewHolder: MCMDayItemViewHolder, position:Int) {
            if(itemCount > 0){
                val item = dayItems[position]
                val v = viewHolder.itemView as MCMDayItemLayout

                v.nameTv.text = item.name
                if(TextUtils.isEmpty(item.info)){
                    v.infoTv.text = ""
                }else{
                    v.infoTv.text = item.info
                }
                // For coin 3 this gives "+3", two spaces, the mc_coin_unit string, "/", then the
                // mc_mission_unit string.
                v.coinTv.text = "+" + item.coin + "  " + context.resources.getString(R.string.mc_coin_unit) + "/" + context.resources.getString(R.string.mc_mission_unit)

            }

        }
    }

    class MCMDayItemViewHolder(itemView: MCMDayItemLayout) : RecyclerView.ViewHolder(itemView)
    /**
     * One day row, laid out directly in this relative layout: name on the left, info right of the
     * name, and coin at the right edge.
     */
    class MCMDayItemLayout(context: Context): BaseRelativeLayout(context){

        var nameTv: BaseTextView
        var infoTv: BaseTextView
        var coinTv: BaseTextView

        init {
            var mode = ParamsUtil.instance
            val rulesMap = HashMap<Int, Int>()
            // 任务名name
            nameTv = BaseTextView(context)
            rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            mode.pParamsRelativeNoZoom(nameTv, mode.wrapContent, mode.wrapContent, 30, mode.noMargin, mode.noMargin, mode.noMargin, rulesMap)
            mode.setTextStyleScaled(nameTv, resources.getColor(R.color.color_50), 28f)
            addView(nameTv)

            // info
            infoTv = BaseTextView(context)
            // rulesMap still holds CENTER_VERTICAL from nameTv; RIGHT_OF is added here and stays
            // in the map for coinTv as well.
            rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rulesMap[RelativeLayout.RIGHT_OF] = nameTv.id
            mode.pParamsRelativeNoZoom(infoTv, mode.wrapContent, mode.wrapContent, 10, mode.noMargin, mode.noMargin, mode.noMargin, rulesMap)
            mode.setTextStyleScaled(infoTv, resources.getColor(R.color.color_9b9ba5), 24f)
            addView(infoTv)

            // coin
            coinTv = BaseTextView(context)
            rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // ALIGN_PARENT_RIGHT is added on top of the earlier RIGHT_OF = nameTv.id left in the
            // shared map.
            rulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            mode.pParamsRelativeNoZoom(coinTv, mode.wrapContent, mode.wrapContent, mode.noMargin, mode.noMargin, 30, mode.noMargin, rulesMap)
            mode.setTextStyleScaled(coinTv, resources.getColor(R.color.color_E8A15B), 28f)
            addView(coinTv)


        }
    }
}
