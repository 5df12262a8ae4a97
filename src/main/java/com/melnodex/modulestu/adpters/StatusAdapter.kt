/*
 * Shows a row of status labels, each in a fixed-width cell whose text colour and rounded
 * background change with the selected state. bindItem marks the label at selectedPosition as
 * selected and reports clicks to the listener by position only. The adapter does not move the
 * selection on a click, so the caller calls setSelectedPosition, which rebinds every row.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.utils.CommonUtils

class StatusAdapter(val context: Context) : RecyclerView.Adapter<StatusAdapter.StatusViewHolder>() {
    private var statuses: List<String>? = null
    /**
     * -1 means no label is selected, and any value outside the list also selects nothing.
     */
    private var selectedPosition = -1
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    // 新建 ViewHolder 类，存储条目复用的所有视图
    inner class StatusViewHolder(itemV: BaseRelativeLayout): RecyclerView.ViewHolder(itemV) {
        val textView: AppCompatTextView

        init {
            val util = ParamsUtil.instanceLazy
            val params = HashMap<Int, Int>()

            // Each cell is 190 scaled units wide. It holds a 150 x 60 label, centred, with 3-unit
            // top and bottom margins.
            val width = util.scaleWidthInt(190f)
            val fontTextSize = util.scaleWidth(26f)
            val textSizeWidth = util.scaleWidthInt(150f)
            val textSizeHeight = util.scaleWidthInt(60f)

            // 条目的布局参数
            util.applyLayout(util.modePlain, itemV, width, util.wrapContent,
                    util.noMargin, util.noMargin)

            // 状态标签
            textView = AppCompatTextView(context)
            textView.id = textView.hashCode()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontTextSize)
            // Text colour and background both switch on state_selected, so setting isSelected in
            // bindItem is all that changes a label's look.
            textView.setTextColor(CommonUtils.createTextColorStateList(android.R.attr.state_selected,
                    ColorPalette.colorTextGray, ColorPalette.colorPaleRed))
            textView.gravity = Gravity.CENTER
            textView.setSingleLine()
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.background = com.zalrabex.billing.utils.CommonUtils.createCustomStateDrawableWithStroke(android.R.attr.state_selected,
                    Color.WHITE, 0xFFFAF0E1.toInt(), util.scaleWidth(30f),
                    util.scaleWidthInt(2f), 0xFFDFDFDF.toInt(), ColorPalette.colorPaleRed)
            params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            util.applyRelativeLayoutRules(textView, textSizeWidth, textSizeHeight,
                    util.noMargin, util.scaleHeightInt(3f), util.noMargin, util.scaleHeightInt(3f),
                    params)
            itemV.addView(textView)
        }
    }

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        bindItem(holder, position)
    }

    // 自定义适配器需要实现的方法四：创建 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        return newViewHolder(parent, viewType)
    }

    fun newViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        return StatusViewHolder(BaseRelativeLayout(context))
    }

    // 设置列表数据
    fun setStatuses(source: List<String>) {
        statuses = source
        notifyDataSetChanged()
    }

    // 自定义适配器需要实现的方法一：获取列表总条数
    override fun getItemCount(): Int {
        if (null == statuses || statuses!!.isEmpty())
            return 0
        return statuses!!.size
    }

    /**
     * Called without an argument, it clears the selection. The full refresh rebinds every label,
     * so the old and new selections both update.
     */
    fun setSelectedPosition(position: Int = -1) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    // 自定义适配器需要实现的方法三：绑定视图数据
    fun bindItem(holder: StatusViewHolder, position: Int) {
        if (null == statuses || statuses!!.isEmpty())
            return

        val status = statuses!![position]
        holder.textView.text = status
        // Selection is recomputed on each bind, so a recycled holder never keeps an old highlight.
        holder.textView.isSelected = position == selectedPosition

        // The click is set on the label, not the whole cell, so taps in the cell area outside the
        // label are not reported.
        holder.textView.setOnClickListener {
            if (null != listener) {
                listener?.onItemClick(position)
            }
        }
    }
}
