/*
 * Lists invoice records as rows the user can check, each showing a title and an amount, for
 * choosing which records to invoice. A tap flips the item's isSelect flag, adds the item to or
 * removes it from the public selectedList, swaps the check icon, and tells the OnSelectListener.
 * setData replaces the rows, empties selectedList and calls onSelectionCleared before refreshing.
 * Rows are built in code in the VH initializer, and onBindViewHolder fills them in and attaches
 * the tap handler.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.brivotra.models.SchoolInvoiceModel
import com.zalrabex.billing.utils.CommonUtils

import java.text.DecimalFormat

// --- Adapter 实现 ---
class ApplyBillSelectAdp(val context: Context) : RecyclerView.Adapter<ApplyBillSelectAdp.VH>() {

    // Data source
    private var dataList: MutableList<SchoolInvoiceModel.DataBean>? = null

    // 核心成员：用于存储用户选中的项目
    val selectedList: MutableList<SchoolInvoiceModel.DataBean> = mutableListOf()

    // Listener to notify the Activity about item selection state change
    private var listener: OnSelectListener? = null

    /**
     * Set through setOnSelectListener; every call to it goes through the nullable listener field,
     * so an unset listener is skipped.
     */
    interface OnSelectListener {
        fun onItemSelected(v: View, position: Int, item: SchoolInvoiceModel.DataBean)
        fun onSelectionCleared()
    }

    /**
     * 设置新数据并重置选择状态
     */
    fun setData(list: MutableList<SchoolInvoiceModel.DataBean>?) {
        // Like the record adapter, this keeps a reference to the caller's list rather than copying
        // it.
        this.dataList = list
        // Empties the selection so that it never holds items from the list being replaced.
        if (!selectedList.isEmpty()){
            this.selectedList.clear() // 刷新或更改数据时重置所有选中项
        }

        // Called on every setData, even when nothing was selected, so the caller can reset any
        // totals.
        this.listener?.onSelectionCleared()
        notifyDataSetChanged()

    }

    /**
     * Appends new data (e.g., for pagination)
     */
    fun appendData(listData: List<SchoolInvoiceModel.DataBean>) {
        // An append only adds rows, so the selection is kept, and the range starts at the old size
        // (for example, 20 rows plus 10 gives notifyItemRangeInserted(20, 10)).
        dataList = dataList ?: mutableListOf()
        val startPosition = dataList!!.size
        dataList!!.addAll(listData)
        notifyItemRangeInserted(startPosition, listData.size)
    }

    fun setOnSelectListener(listener: OnSelectListener?) {
        this.listener = listener
    }

    /**
     * Returns 0 until data has been set.
     */
    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: VH, position: Int) {
        val list = dataList ?: return
        if (list.isEmpty()) return
        val item = list[position]
        // 1. 设置 UI 数据
        holder.titleView.text = item.serviceTitle ?: ""
        // invoiceMoney is divided by 100, so 12345 becomes 123.45 and 5 becomes 0.05.
        val amountInYuan = (item.invoiceMoney.toDouble() / 100)
        // The "0.00" pattern always shows two decimals and at least one integer digit, so 0.05
        // shows as "0.05" and 123.4 as "123.40".
        holder.priceView.text = "${DecimalFormat("0.00").format(amountInYuan)}"
        // 2. 设置图标初始状态
        holder.checkIcon.isSelected = item.isSelect

        // 3. 设置点击事件
        holder.itemView.setOnClickListener {
            // Taps closer together than 500 ms are dropped before any state changes.
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            // The flag is read once before it is flipped. That one value decides whether the item
            // is added or removed, sets the new flag and sets the icon state, so all three stay in
            // step. The listener gets the position captured when the row was bound.
            val isCurrentlySelected = item.isSelect

            // --- 更新 selectedList (核心逻辑) ---
            if (isCurrentlySelected) {
                // 正在取消选中：从列表中移除
                if (selectedList.contains(item)) {
                    // The contains checks keep selectedList free of duplicates; matching uses
                    // DataBean equality.
                    selectedList.remove(item)
                }
            } else {
                // Currently being selected: Add to list
                if (!selectedList.contains(item)) {
                    selectedList.add(item)
                }
            }
            // --- 最终数据源和UI的状态切换 ---
            // 1. 更新数据源状态
            item.isSelect = !isCurrentlySelected

            // 2. 更新图标
            holder.checkIcon.isSelected = !isCurrentlySelected
            // 3. 通知监听器
            listener?.onItemSelected(it, position, item)
        }
    }

    /**
     * viewType is ignored; every row is a horizontal LinearLayout filled in by VH.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemV = LinearLayout(context)
        return VH(itemV)
    }

    /**
     * Inner class so the initializer can use the adapter's context.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        val checkIcon: AppCompatImageView
        val titleView: AppCompatTextView
        val priceView: AppCompatTextView

        init {
            val param = ParamsUtil.getInstance()
            val  createViewUtil=  CreateViewUtil.getInstance()
            // Container Layout
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL

            // 1. LayoutParams set: MATCH_PARENT width, scaled height
            val containerParams = param.typePlain
            // Each row matches the parent's width and uses a scaled height of 100.
            param.setParams(containerParams, itemV, param.matchParent(), param.getHeightPx(100f), param.zero(), param.zero())
            itemV.setBackgroundColor(Color.WHITE)

            // 2. Check Icon (scaled 40x40, left margin 30, right margin 20)
            checkIcon = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                param.setParams(param.linearParamsType(), this, param.getHeightPx(40f), param.getHeightPx(40f), param.getWidthPx(30f), param.zero(), param.getWidthPx(20f), param.zero())
                // The selector drawable holds both check images, and setting isSelected on the
                // icon switches between them without loading a new image.
                setImageDrawable(createViewUtil.createSelectorDrawable(context, R.drawable.quan_weixuan, R.drawable.yuan_yixuan))
                itemV.addView(this)
            }

            // 3. Title Text View (takes the remaining width)
            titleView = createViewUtil.createSingleLineText(
                context,
                ThemeColors.getColorBlue(),
                param.textSize(28f),
                TextUtils.TruncateAt.END
            )
            // Title View LayoutParams: weight 1
            param.setWeightParams( titleView, param.wrapContent(), param.matchParent(),1f)
            // The title has weight 1, so it takes the width the icon and price leave, and a long
            // title is cut off with an ellipsis.
            titleView.gravity = Gravity.CENTER_VERTICAL
            titleView.setPadding(0, 0, 0, 0)
            titleView.setPaddingRelative(0, 0, 0, 0)
            titleView.includeFontPadding = false
            itemV.addView(titleView)

            // 4. Price Text View (bold, left margin 9, right margin 30)
            priceView = createViewUtil.createSingleLineText(
                context,
                -11513776, // 0xFF505050
                param.textSize(34f),
                TextUtils.TruncateAt.END
            )

            // LayoutParams set
            param.setParams(param.linearParamsType(), priceView, param.wrapContent(), param.matchParent(),
                param.getWidthPx(9f), param.zero(), param.getWidthPx(30f), param.zero())
            // The price keeps its natural width and stays at the end of the row, 30 scaled units
            // from the edge.
            priceView.gravity = Gravity.CENTER_VERTICAL
            priceView.setPadding(0, 0, 0, 0)
            priceView.setPaddingRelative(0, 0, 0, 0)
            priceView.includeFontPadding = false
            priceView.typeface = Typeface.DEFAULT_BOLD
            itemV.addView(priceView)
        }
    }
}
