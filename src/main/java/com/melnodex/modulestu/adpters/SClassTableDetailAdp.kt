/*
 * Shows timetable sessions as fixed-height rows built in code. Each row has a time range and a
 * classroom name on the left and an optional change button on the right. VH creates the views
 * once, and onBindViewHolder fills the texts and decides the button's visibility from the
 * adapter-wide changeMode flag together with the item's status. Only the button carries a click
 * handler, and its taps pass a throttle in CommonUtils before reaching the TableClickListener.
 * setItems and setChangeMode both end in notifyDataSetChanged, so either one rebinds every row.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

class SClassTableDetailAdp(val context: Context) : RecyclerView.Adapter<SClassTableDetailAdp.VH>() {
    /**
     * Builds its views into the given empty RelativeLayout once; only the title, subtitle and
     * change button are kept, because bind needs nothing else.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        var titleView: AppCompatTextView private set
        var subtitleView: AppCompatTextView private set
        var changeLayout: LinearLayout private set
        init {
            val paramsUtil = ParamsUtil.instanceLazy
            val createViewUtil = CreateViewUtil.instance
            // ruleMap is not cleared between views, so changeLayout's rules also include the
            // CENTER_VERTICAL first set for textContainer, which it sets again anyway.
            val ruleMap = HashMap<Int, Int>()
            with(itemV) {
                // Every row is getHeightPx(139f) tall whatever its content; the text column and
                // the change button are both centred vertically within that height.
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, itemV, paramsUtil.matchParent,
                    paramsUtil.getHeightPx(139f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            }
            val textContainer = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                paramsUtil.setRelativeRules(this, paramsUtil.matchParent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, ruleMap)
                itemV.addView(this)
            }
            titleView = createViewUtil.createSingleLineText(context, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END).apply {
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                textContainer.addView(this)
            }
            subtitleView = createViewUtil.createSingleLineText(context, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END).apply {
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.undefinedValue, paramsUtil.getHeightPx(16f))
                textContainer.addView(this)
            }
            // ALIGN_PARENT_END is added only from API 17 (JELLY_BEAN_MR1), where RelativeLayout
            // first knows that rule; ALIGN_PARENT_RIGHT covers older versions.
            changeLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                }
                paramsUtil.setRelativeRulesOnly(this, paramsUtil.wrapContent, paramsUtil.wrapContent, ruleMap)
                itemV.addView(this)
            }
            // The icon and its label are fixed content, are not stored, and are only shown or
            // hidden as a whole through changeLayout.
            AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                paramsUtil.applyLayoutParams(paramsUtil.typeLinear, this, paramsUtil.getHeightPx(26f), paramsUtil.getHeightPx(24f),
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                setImageResource(R.drawable.dd_c_tt_tiaozheng)
                changeLayout.addView(this)
            }
            createViewUtil.createSingleLineText(context, ThemeColors.colorSlateLight, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END).apply {
                paramsUtil.applyLayoutParams(paramsUtil.typeLinear, this, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(10f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
                text = context.getString(R.string.s_class_tt_change_course)
                changeLayout.addView(this)
            }
        }
    }

    /**
     * setChangeMode refreshes only when the flag really changes, so repeated calls with the same
     * value cause no rebind.
     */
    private var changeMode = false
    fun setChangeMode(changeMode: Boolean) {
        if (changeMode != this.changeMode) {
            this.changeMode = changeMode
            this.notifyDataSetChanged()
        }
    }

    private var listener: TableClickListener? = null
    fun setOnItemClickListener(onItemClickListener: TableClickListener){listener = onItemClickListener}

    /**
     * A null list and an empty list both give zero rows; setItems stores the reference as given
     * and rebinds everything.
     */
    private var items: List<QueryClassTimeTableModel.DataBean>? = null
    fun setItems(list: List<QueryClassTimeTableModel.DataBean>?){this.items = list;this.notifyDataSetChanged()}

    interface TableClickListener {
        fun onItemClick(itemData: QueryClassTimeTableModel.DataBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }

    override fun getItemCount() = if (items.isNullOrEmpty()) 0 else items!!.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!items.isNullOrEmpty()) {
            val itemData = items!![position]
            // In change mode, status "1" or "2" hides the button and any other status shows it;
            // outside change mode it is always hidden. Both branches assign visibility, which
            // matters because holders are reused.
            if (changeMode) {
                val status = itemData.status ?: ""
                if (CommonUtils.isEqualOrBothEmpty("1", status) || CommonUtils.isEqualOrBothEmpty("2", status)) {
                    holder.changeLayout.visibility = View.GONE
                } else {
                    holder.changeLayout.visibility = View.VISIBLE
                }
            } else {
                holder.changeLayout.visibility = View.GONE
            }
            // Start and end times each pass through CommonUtils.formatTimestamp, with 0 standing
            // in for a missing value, and are joined by a dash.
            val titleText = CommonUtils.formatTimestamp(itemData.startTime ?: 0L,"")+"-"+CommonUtils.formatTimestamp(itemData.endTime ?: 0L,"")
            holder.titleView.text = titleText
            val subtitleText = itemData.classRoomName ?: ""
            holder.subtitleView.text = subtitleText
            // Only changeLayout gets a click handler, so while it is GONE the row produces no
            // callback; it is set again on each bind to capture this row's item.
            holder.changeLayout.setOnClickListener{handleItemClick(this,itemData,it)}
        }
    }

    private fun handleItemClick(adapter:SClassTableDetailAdp,itemData:QueryClassTimeTableModel.DataBean,v:View?) {
        if (!CommonUtils.isFastClickA(500)) {
            adapter.listener?.onItemClick(itemData)
        }
    }

}
