/*
 * Shows a list of status labels as rounded, outlined cells, with at most one marked selected by
 * index. setStatusList and setSelectedIndex both rebind every row. Binding sets
 * textView.isSelected only on the row whose position equals selectedIndex. State lists keyed on
 * state_selected then switch the text colour between grey and orange and change the background
 * fill and stroke. A tap reports only its position to FilterClickListener, and the selection
 * changes only when the caller calls setSelectedIndex.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils

class FiltrateSelectAdp(mContext: Context): RecyclerView.Adapter<FiltrateSelectAdp.VH>() {
    val context = mContext
    /**
     * Stays null until the first setStatusList call, so until then getItemCount returns 0.
     */
    private var statusList: List<String>? = null

    private var itemClickListener: FilterClickListener? = null

    // 定义点击回调接口
    interface FilterClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * -1 means no selection; any index outside the list also leaves every row unselected, since no
     * position can match it.
     */
    var selectedIndex = -1
        private set


    override fun getItemCount(): Int {
        return statusList?.size ?: 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (statusList != null && statusList!!.isNotEmpty()) {
            val name = statusList!![position]
            holder.textView.text = name
            // The selected state drives both the colour state list and the background drawable set
            // up in VH.
            holder.textView.isSelected = position == selectedIndex

            // The position captured here is the one reported; no fast-click filter is applied
            // before calling the listener.
            holder.textView.setOnClickListener { view ->
                handleItemClick(this, position, view)
            }
        }
    }

    /**
     * 点击事件处理
     */
    private fun handleItemClick(filtrateSelectAdp: FiltrateSelectAdp, position: Int, view: View) {
        filtrateSelectAdp.itemClickListener?.onItemClick(position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }

    /**
     * Called with no argument, it resets to -1 and clears the highlight on every row.
     */
    fun setSelectedIndex(index: Int = -1) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    fun setStatusList(list: List<String>) {
        statusList = list
        notifyDataSetChanged()
    }

    /**
     * 设置点击监听器
     */
    fun setOnItemClickListener(listener: FilterClickListener?) {
        this.itemClickListener = listener
    }

    inner class VH(itemV: RelativeLayout): RecyclerView.ViewHolder(itemV) {
        val textView: AppCompatTextView
        init {
            val ln = ParamsUtil.getLazyInstance()
            val rules = HashMap<Int, Int>()
            val textSize = ln.scaleHeight(28f)
            // Each cell is 190 by 62 scaled units, and the label inside it is 150 by 60.
            val w = ln.getWidthPx(190f)
            val tw = ln.getWidthPx(150f)
            val h = ln.getHeightPx(60f)
            ln.applyDefaultLayoutParams(
                ln.getTypePlain(), itemV,
                w, ln.getHeightPx(62f),
                ln.getUndefinedValue(), ln.getUndefinedValue())
            textView = AppCompatTextView(context)
            textView.apply {
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                // Builds a colour state list keyed on state_selected from the grey text and orange
                // theme colours.
                this.setTextColor(
                    CommonUtils.createDisabledColorList(android.R.attr.state_selected, ThemeColors.getColorTextGray(), ThemeColors.getColorOrange()))
                this.gravity = Gravity.CENTER
                // Both single-line and maxLines 1 are set, so long labels stay on one line and end
                // in an ellipsis.
                this.isSingleLine = true
                this.maxLines = 1
                this.ellipsize = TextUtils.TruncateAt.END
                this.setPadding(0, 0, 0, 0)
                // Clears both the absolute and the relative padding, so the label's text is sized
                // only by its 150 by 60 box and font padding is off.
                this.setPaddingRelative(0, 0, 0, 0)
                this.includeFontPadding = false
                // Builds a background keyed on state_selected from two fill colours, a 30-unit
                // corner radius and a 2-unit stroke in grey or orange.
                this.background = CommonUtils.createCustomStateDrawableWithStroke(android.R.attr.state_selected, 0xFFFFFFFF.toInt(), 0xFFFAF0E1.toInt(),
                    ln.scaleWidth(30f) ,ln.getWidthPx(2f), 0xFFDFDFDF.toInt(), ThemeColors.getColorOrange())
                // This centers the label within its cell.
                rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            }
            ln.setRelativeRules(textView, tw,h, ln.getUndefinedValue(), ln.getUndefinedValue(),
                ln.getUndefinedValue(), ln.getUndefinedValue(), rules)
            itemV.addView(textView)
        }
    }

}
