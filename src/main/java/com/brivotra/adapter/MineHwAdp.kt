/*
 * Shows homework entries in a RecyclerView, with one row built in code per entry. setData replaces
 * the list and addData appends to it, and each then redraws every row through
 * notifyDataSetChanged. onCreateViewHolder gives VH an empty LinearLayout, which VH fills with
 * three single-line texts. onBindViewHolder writes the class, course and status into them and
 * sends row taps to the listener.
 */
package com.brivotra.adapter

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.model.MineHwListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R

/**
 * A student's homework (MineHwActivity): each row shows the class, the course and its lesson, and
 * whether the homework is handed in and marked. Rows are built in code.
 */
class MineHwAdp(val context: Context) : RecyclerView.Adapter<MineHwAdp.VH>() {

    /**
     * Null until the first setData or addData; getItemCount counts null as zero rows.
     */
    private var dataList: MutableList<MineHwListModel.DataBean>? = null
    private var listener: OnItemClickListener? = null

    fun setData(list: List<MineHwListModel.DataBean>?) {
        // toMutableList copies the argument, so a later addData never writes into the caller's
        // list; null clears the adapter.
        dataList = list?.toMutableList()
        notifyDataSetChanged()
    }

    fun addData(list: List<MineHwListModel.DataBean>) {
        // Appends to the current list, or starts a new one if there was none or setData got null.
        dataList = (dataList ?: mutableListOf()).apply { addAll(list) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): VH = VH(LinearLayout(context))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = dataList?.get(position) ?: return
        holder.classText.text = item.className ?: ""
        // If courseName is null the text starts with a single space; mine_di_str, classHour and
        // mine_ke_str follow with no separators.
        holder.courseText.text = (item.courseName ?: "") + " " + context.getString(R.string.mine_di_str) +
                item.classHour + context.getString(R.string.mine_ke_str)
        val homework = item.homework
        // A submit status other than 1, including a null homework, shows mine_look_hw_detail.
        // Status 1 with teacherTime above 0 shows mine_hw_ydp. Status 1 with teacherTime 0 or null
        // shows mine_hw_wdp.
        holder.statusText.text = context.getString(
            when {
                homework?.stuSummitStatus ?: 0 != 1 -> R.string.mine_look_hw_detail
                homework?.teacherTime ?: 0L > 0L -> R.string.mine_hw_ydp
                else -> R.string.mine_hw_wdp
            }
        )
        holder.itemView.setOnClickListener { listener?.onItemClick(position, item) }
    }

    class VH(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val classText: AppCompatTextView
        val courseText: AppCompatTextView
        val statusText: AppCompatTextView

        init {
            val params = ParamsUtil.getInstance()
            val views = CreateViewUtil.getInstance()
            row.orientation = LinearLayout.VERTICAL
            row.setPadding(params.getWidthPx(30f), params.getHeightPx(20f), params.getWidthPx(30f), params.getHeightPx(20f))
            params.setParams(params.typePlain, row, params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            classText = views.createSingleLineText(row.context, ThemeColors.colorNavy, params.textSize(30f))
            courseText = views.createSingleLineText(row.context, ThemeColors.colorTextGray, params.textSize(26f))
            statusText = views.createSingleLineText(row.context, ThemeColors.colorRed, params.textSize(26f))
            row.addView(classText)
            row.addView(courseText)
            row.addView(statusText)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(itemId: Int, itemData: MineHwListModel.DataBean)
    }
}
