/*
 * Builds price-option cells for a RecyclerView entirely in code and reports taps to an optional
 * listener. setItems swaps the backing list and rebinds every row, and onBindViewHolder writes the
 * formatted price and puts a click handler on the inner container. Each VH makes a fixed-size root
 * holding an inset container. The container's StateListDrawable border and the price's text color
 * list both key on the selected state, so toggling selection on the container changes the border
 * and the price color together.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.request.model.FlowOptionModel
import com.zalrabex.billing.utils.CommonUtils

/**
 * Price option cells. Each row shows item.price, formatted by CommonUtils.formatCents, followed
 * by the 元 suffix. All views are built in code.
 */
class FlowAccountAdp(
    val context: Context
) : RecyclerView.Adapter<FlowAccountAdp.VH>() {
    /**
     * Null until setItems is called; getItemCount then reports 0, so no row is bound.
     */
    private var items: List<FlowOptionModel.DataBean>? = null
    /**
     * Read when a tap happens, not when the row is bound, so a listener set after binding still
     * receives taps.
     */
    private var itemClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = RelativeLayout(context)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Returns before touching the holder when there is no data.
        if (items == null || items!!.isEmpty()) return
        val item = items!![position]
        holder.priceText.text = CommonUtils.formatCents(item.price) + "元"
        // The listener gets the position and bean captured at this bind; with a null listener the
        // tap does nothing.
        holder.container.setOnClickListener { v ->
            if (itemClickListener != null) itemClickListener!!.onItemClick(v, position, item)
        }
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    fun setItems(items: List<FlowOptionModel.DataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun interface ItemClickListener {
        fun onItemClick(view: View, pos: Int, item: FlowOptionModel.DataBean)
    }

    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val container: RelativeLayout
        val priceText: AppCompatTextView

        init {
            val layoutUtil: ParamsUtil = ParamsUtil.getLazyInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            val layoutMap = HashMap<Int, Int>()
            // itemView params & bg
            layoutUtil.applyDefaultLayoutParams(
                layoutUtil.typePlain,
                itemV,
                layoutUtil.getWidthPx(240f),
                layoutUtil.getHeightPx(162f),
                layoutUtil.undefinedValue,
                layoutUtil.undefinedValue
            )
            itemV.setBackgroundColor(-0x1)

            // content
            container = RelativeLayout(context)
            // The container fills the 240 by 162 root minus a scaled inset of 15 on each side, so
            // the root's white shows as a frame around the bordered box.
            layoutUtil.applyLayoutParamsWithMargins(
                layoutUtil.typeRelative,
                container,
                layoutUtil.matchParent,
                layoutUtil.matchParent,
                layoutUtil.getWidthPx(15f),
                layoutUtil.getHeightPx(15f),
                layoutUtil.getWidthPx(15f),
                layoutUtil.getHeightPx(15f)
            )
            container.background = createBackground(layoutUtil)
            itemV.addView(container)
            // Starts unselected so the plain border shows; ViewGroup passes setSelected on to its
            // children, so selecting the container later also selects priceText.
            container.isSelected = false

            priceText = createViewUtil.createSingleLineText(
                context,
                ThemeColors.getColorBlue(),
                layoutUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            layoutMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            layoutUtil.setRelativeRulesOnly(
                priceText,
                layoutUtil.matchParent,
                layoutUtil.wrapContent,
                layoutMap
            )
            priceText.gravity = Gravity.CENTER
            // The color list switches on state_selected, so the price color follows the same flag
            // as the border.
            priceText.setTextColor(
                CommonUtils.createDisabledColorList(
                    android.R.attr.state_selected,
                    ThemeColors.getColorBlue(),
                    ThemeColors.getColorOrange()
                )
            )
            container.addView(priceText)
            priceText.isSelected = false
        }

        // White rounded box; the selected state gets a thicker colored border
        private fun createBackground(layoutUtil: ParamsUtil): StateListDrawable {
            val layoutState = StateListDrawable()
            val radius = layoutUtil.scaleWidth(12f)
            val normal = GradientDrawable()
            normal.setColor(-0x1)
            normal.shape = GradientDrawable.RECTANGLE
            normal.cornerRadius = radius
            // The normal and selected drawables differ only in stroke: a width of 2 against 3,
            // each scaled by getHeightPx, and its color.
            normal.setStroke(layoutUtil.getHeightPx(2f), -0x202021)
            val selected = GradientDrawable()
            selected.setColor(-0x1)
            selected.shape = GradientDrawable.RECTANGLE
            selected.cornerRadius = radius
            selected.setStroke(layoutUtil.getHeightPx(3f), -0x5cb4)
            // Order matters: StateListDrawable uses the first entry whose states match, and the
            // empty array matches any state. The selected entry must be added first, or it would
            // never show.
            layoutState.addState(intArrayOf(android.R.attr.state_selected), selected)
            layoutState.addState(intArrayOf(), normal)
            return layoutState
        }
    }
}
