/*
 * Shows a homework list whose rows are built in code: each row is a horizontal LinearLayout with
 * the title taking the spare width and a status text on its right. setItems replaces the list and
 * addItems appends to it. setCompact and setVipMode store a flag and redraw every row. A tapped
 * row reports to the single listener with its current adapter position and the item it was bound
 * to.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.model_message.R
import com.melnodex.model_message.models.HaveCourseWareHwModel
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil

/**
 * 课件作业列表：每行是作业名和它的状态（已提交的作业、视频显示已提交；音频跟练按 hwSubTitle 的
 * "0" 未练、"1" 练了一部分、"2" 全部练过）。hwType -1 是“暂无作业”的占位行，没有状态。
 */
class HDHwCHAdp(
    private val mContext: Context) : RecyclerView.Adapter<HDHwCHAdp.VH>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemData: HaveCourseWareHwModel)
    }

    private val items = mutableListOf<HaveCourseWareHwModel>()
    private var listener: OnItemClickListener? = null
    /**
     * Read only in VH's init, so it sets the height of rows created after it changes; rows that
     * already exist keep the height they were made with.
     */
    private var compact = false
    private var vipMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(LinearLayout(mContext))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.tvTitle.text = item.hwTitle
        // The status is picked in order. For hwType -1 it is empty. For types 6 and 7, only
        // hwSubTitle "0" shows not done, and any other value, such as "1" or "2", shows submitted.
        // For every other type, only an upload status of exactly "Uploaded" shows submitted, and
        // anything else, null included, shows not done. For example, hwType 6 with hwSubTitle "1"
        // shows submitted, and hwType 3 with status null shows not done.
        holder.tvStatus.text = when {
            item.hwType == -1 -> ""
            item.hwType == 6 || item.hwType == 7 -> mContext.getString(
                if (item.hwSubTitle == "0") R.string.hw_no_doing_str else R.string.hw_submitted_str)
            item.hwUploadStatus == "Uploaded" -> mContext.getString(R.string.hw_submitted_str)
            else -> mContext.getString(R.string.hw_no_doing_str)
        }
        // The colour is set on every bind, so a recycled row never keeps the colour from the other
        // mode.
        holder.tvTitle.setTextColor(if (vipMode) 0xffa49273.toInt() else ThemeColors.colorBlue)
        // adapterPosition is read when the tap happens, not when the row is bound, so it follows
        // rows that have moved since then.
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition, item) }
    }

    /**
     * A null list gives an empty adapter, not an error.
     */
    fun setItems(list: List<HaveCourseWareHwModel>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends to the end and then redraws the whole list rather than only the new range.
     */
    fun addItems(list: List<HaveCourseWareHwModel>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** 紧凑模式：行高更小 */
    fun setCompact(compact: Boolean) {
        this.compact = compact
        notifyDataSetChanged()
    }

    /** 提高区的列表：作业名用提高区的颜色 */
    fun setVipMode(vipMode: Boolean) {
        this.vipMode = vipMode
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    inner class VH(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val tvTitle = AppCompatTextView(mContext)
        val tvStatus = AppCompatTextView(mContext)

        init {
            val lh = ParamsUtil.getInstance()
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            // The row height is 72 or 99 in ParamsUtil's scaled units, depending on compact at the
            // moment this holder is created.
            lh.applyDefaultLayoutParams(lh.typePlain, row, lh.matchParent,
                lh.getHeightPx(if (compact) 72f else 99f), lh.undefinedValue, lh.undefinedValue)
            row.setPadding(lh.getWidthPx(30f), 0, lh.getWidthPx(30f), 0)
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, lh.scaleHeight(28f))
            row.addView(tvTitle, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            tvStatus.setTextColor(ThemeColors.colorTextGray)
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, lh.scaleHeight(24f))
            row.addView(tvStatus)
        }
    }
}
