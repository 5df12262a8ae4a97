/*
 * Shows speed options as fixed-size cards, each with a title line and a count badge near its
 * top-right corner. setSpeedList passes in the data and refreshes the whole list. onBindViewHolder
 * reads each SelectSpeedBean's speed for the title and its number for the badge and the selected
 * look, and forwards taps to the listener set by setItemClickListener. Each row's views are built
 * in code inside VH, with sizes converted through ParamsUtil.
 */
package com.valtarex.views.viewd

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.SelectSpeedBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.textviews.CircleNumTextView

class GenLianPlayAdp (val context: Context) : RecyclerView.Adapter<GenLianPlayAdp.VH>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: SelectSpeedBean)
    }

    /**
     * Kept as the reference the caller passed; null means no rows.
     */
    private var speedList: MutableList<SelectSpeedBean>? = null
    private var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }

    /**
     * Null and empty both give 0 rows; otherwise every element is a row.
     */
    override fun getItemCount(): Int {
        val list = speedList
        return if (list == null){
            0
        }else{
            if (list.isEmpty()){
                0
            }else{
                list.size
            }
        }
    }

    /**
     * Same null and empty guards as getItemCount, so list[position] is only read when rows exist.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val list = speedList
        if (list == null){
            return
        }
        if (list.isEmpty()){
            return
        }
        val speedBean = list[position]
        // The title is a fixed prefix, two spaces, then the bean's speed value.
        val title = "速度  ${speedBean.speed}"

        holder.titleView.text = title

        //已选择
        val speed = speedBean.number
        // number drives both the badge and the selected background. For example, 0 hides the badge
        // and deselects the card, 3 shows "3", and 12 is capped to "9+".
        if (speed > 0) {
            holder.badgeView.visibility = View.VISIBLE
            holder.container.isSelected = true
            if (speed > 9) {
                holder.badgeView.text = "9+"
            } else {
                holder.badgeView.text = speed.toString()
            }
        } else {
            holder.badgeView.visibility = View.GONE
            holder.container.isSelected = false
        }

        // position and speedBean are captured at bind time; with no listener set, the tap does
        // nothing.
        holder.container.setOnClickListener {
            itemClickListener?.onItemClick(position, speedBean)
        }
    }

    /**
     * Replaces the list and rebinds every row; pass null to clear.
     */
    fun setSpeedList(speedList: MutableList<SelectSpeedBean>?) {
        this.speedList = speedList
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * Holds one card: a fixed-size outer layout, an inner container with the title, and a badge
     * placed on the outer layout.
     */
    inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
        //容器
        val container: RelativeLayout

        //标题
        val titleView: AppCompatTextView

        val badgeView: CircleNumTextView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val viewUtil = CreateViewUtil.getInstance()
            val rules = HashMap<Int, Int>()
            // The outer view is 206 wide and the container is 182 with 12 on each side (12 + 182 +
            // 12 = 206), plus a 15 gap on top that leaves room for the badge.
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain,itemView, paramsUtil.getWidthPx(206f), paramsUtil.getHeightPx(90f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            container = RelativeLayout(context)
            paramsUtil.applyLayoutWithMargins(paramsUtil.typeRelative,container, paramsUtil.getWidthPx(182f), paramsUtil.getHeightPx(60f),
                paramsUtil.getWidthPx(12f), paramsUtil.getHeightPx(15f), paramsUtil.getWidthPx(12f), paramsUtil.undefinedValue)
            // The background is built around android.R.attr.state_selected, so the
            // container.isSelected toggle in onBindViewHolder switches its look.
            container.background = CommonUtils.createCustomStateDrawableWithStroke(
                android.R.attr.state_selected, -0x1, -0xf0e01
                , paramsUtil.scaleWidth(4f), paramsUtil.getWidthPx(2f), -0x757343, -0x757343)
            container.isSelected = false
            itemView.addView(container)

            titleView = viewUtil.createTextView(context, -0x757343, paramsUtil.scaleHeight(28f), 1)
            titleView.id = titleView.hashCode()
            paramsUtil.applyLayoutWithMargins(paramsUtil.typeRelative,titleView,paramsUtil.matchParent,paramsUtil.matchParent,
                paramsUtil.getWidthPx(24f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(36f), paramsUtil.undefinedValue)
            // Lets the title shrink from getHeightPx(28) down to 6 px in 1 px steps, so long speed
            // values fit the card.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                titleView,
                6,
                paramsUtil.getHeightPx(28f),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
            titleView.gravity = Gravity.CENTER_VERTICAL
            container.addView(titleView)

            val horizontalPadding = paramsUtil.getWidthPx(8f)
            // The badge's minimum width equals its 32 height, so a one-digit count is at least as
            // wide as it is tall.
            val badgeMinWidth = paramsUtil.getHeightPx(32f)
            badgeView = CircleNumTextView(context)
            /** 设置背景色  */
            badgeView.setPaintColor(-0xe66ba)
            /** 设置文字颜色  */
            badgeView.setTextColor(Color.WHITE)
            /** 设置文字大小  */
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(24f))
            badgeView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            badgeView.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)
            // These rules align the badge to the outer view rather than the container, so it sits
            // over the container's top-right corner, partly in the margin band.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(badgeView, paramsUtil.wrapContent, paramsUtil.getHeightPx(32f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, rules)
            badgeView.setRds(paramsUtil.scaleHeight(16f))
            badgeView.minWidth = badgeMinWidth
            badgeView.minimumWidth = badgeMinWidth
            badgeView.gravity = Gravity.CENTER
            itemView.addView(badgeView)
        }
    }
}
