/*
 * Shows invoice application records in a RecyclerView, one row per SchoolInvoiceModel.DataBean,
 * with a title, a creation time and a status label. Each row is built in code: onCreateViewHolder
 * makes an empty RelativeLayout, and the VH initializer adds and positions the three text views
 * inside it. onBindViewHolder then only fills in the text and the status color. setData replaces
 * the backing list and appendData adds to the end of it.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.models.SchoolInvoiceModel

// --- Adapter Implementation ---
class ApplyBillRecordAdp(val context: Context) : RecyclerView.Adapter<ApplyBillRecordAdp.VH>() {

    /**
     * Stays null until setData or appendData runs, and getItemCount reports 0 while it is null.
     */
    private var dataList: MutableList<SchoolInvoiceModel.DataBean>? = null

    /**
     * Initial data setup or full refresh.
     */
    fun setData(list: MutableList<SchoolInvoiceModel.DataBean>?) {
        // Keeps the caller's list object itself, so later appendData calls add into that same
        // list.
        this.dataList = list
        // A full refresh, because the new list may share nothing with the old one.
        notifyDataSetChanged()
    }

    /**
     * Appends new data (e.g., for pagination)
     */
    fun appendData(listData: List<SchoolInvoiceModel.DataBean>) {
        // Creates an empty list when setData was never called or was given null.
        dataList = dataList ?: mutableListOf()
        // The old size is read before addAll, so the inserted range starts right after the old
        // rows; for example, with 10 rows plus 5 new ones the call is notifyItemRangeInserted(10,
        // 5).
        val startPosition = dataList!!.size
        dataList!!.addAll(listData)
        notifyItemRangeInserted(startPosition, listData.size)
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Leaves the holder unchanged when there is no data.
        val list = dataList ?: return
        if (list.isEmpty()) return
        val item = list[position]

        // 1. Set Service Title
        holder.titleView.text = item.serviceTitle ?: ""
        holder.dateView.text = item.createAt ?: ""
        // 2. Set Status Text and Color
        val status = item.status ?: 0
        val statusText: String
        val statusColor: Int

        // Statuses 1 and unknown share one color, and statuses 2 and 3 share another.
        when (status) {
            1 -> { // 待开票 (To be invoiced)
                statusText = "待开票"
                statusColor = -943802
            }
            2 -> { // 已开票 (Invoiced)
                statusText = "已开票"
                statusColor = -11363415 // blue/cyan
            }
            3 -> { // 已发快递 (Express sent)
                statusText = "已发快递"
                statusColor = -11363415 // blue/cyan
            }
            else -> { // Default/Unknown
                statusText = ""
                statusColor = -943802
            }
        }

        holder.statusView.text = statusText
        holder.statusView.setTextColor(statusColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // viewType is ignored; every row uses the same code-built layout.
        val item = RelativeLayout(context)
        return VH(item)
    }

    /**
     * Inner class so the initializer can use the adapter's context.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        // View assignments for binding
        val statusView: AppCompatTextView
        val dateView: AppCompatTextView
        val titleView: AppCompatTextView

        init {
            val param = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()

            // Holds RelativeLayout rules that only the status view uses.
            val rules = HashMap<Int, Int>()
            // 1. Parent LayoutParams: MATCH_PARENT width, scaled height
            val parentParams = param.typePlain
            // The row matches the parent's width and uses a scaled height of 125.
            param.setParams(parentParams, itemV, param.matchParent(), param.getHeightPx(125f), param.zero(), param.zero())
            itemV.setBackgroundColor(Color.WHITE)

            // 2. Title Text View
            titleView = createViewUtil.createSingleLineText(
                context,
                ThemeColors.getColorBlue(),
                param.textSize(28f),
                TextUtils.TruncateAt.END
            )
            // The title sits at the top, 26 scaled units down, with 30-unit side margins.
            param.setParams(param.typeRelative, titleView, param.matchParent(), param.wrapContent(),
                param.getWidthPx(30f), param.getHeightPx(26f), param.getWidthPx(30f), param.zero()
            )
            // Padding and font padding are cleared so the margins alone decide where the text
            // sits.
            titleView.setPadding(0, 0, 0, 0)
            titleView.setPaddingRelative(0, 0, 0, 0)
            titleView.includeFontPadding = false
            itemV.addView(titleView)

            // 3. Date Text View
            dateView = createViewUtil.createSingleLineText(
                context,
                -105268807, // 0xF9B9B9B9
                param.textSize(24f),
                TextUtils.TruncateAt.END
            )
            // The date sits 74 units down, and its 112-unit right margin keeps it clear of the
            // status label on the right.
            param.setParams(param.typeRelative, dateView, param.matchParent(), param.wrapContent(),
                param.getWidthPx(30f), param.getHeightPx( 74f), param.getWidthPx(112f), param.zero()
            )
            dateView.setPadding(0, 0, 0, 0)
            dateView.setPaddingRelative(0, 0, 0, 0)
            dateView.includeFontPadding = false
            itemV.addView(dateView)

            // 4. Status Text View, aligned to the parent's right/end
            statusView = createViewUtil.createSingleLineText(
                context,
                -943802, // 0xFFF19946
                param.textSize(24f),
                TextUtils.TruncateAt.END
            )
            // ALIGN_PARENT_RIGHT is set on every API level, and ALIGN_PARENT_END is added from API
            // 17, where that rule exists.
            rules[ RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[ RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            // Gets the same 74-unit top margin as the date, so the status and the date line up on
            // one row.
            param.setRelativeParams(
                statusView,
                param.wrapContent(), param.wrapContent(),
                param.getWidthPx(30f), param.getHeightPx( 74f), param.getWidthPx(30f), param.zero(),
                rules
            )
            statusView.setPadding(0, 0, 0, 0)
            statusView.setPaddingRelative(0, 0, 0, 0)
            statusView.includeFontPadding = false
            itemV.addView(statusView)
        }
    }


}
