/*
 * Shows a list of remark entries from StuClueListModel, each as content text above a line of
 * formatted date and teacher. setRemarks swaps in the caller's list by reference and rebinds all
 * rows, and a null list means zero rows. Each row is built in code. A RelativeLayout holds a
 * vertically centred LinearLayout inset 30 width units on both sides. That holds a light grey
 * vertical BaseLinearLayout with two single-line, end-ellipsized text views, each 56 scaled units
 * high.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melnodex.modulestu.models.StuClueListModel
import com.zalrabex.billing.utils.DateUtils

class ClueRemarkAdapter(mContext: Context): RecyclerView.Adapter<ClueRemarkAdapter.VH>() {
    val context = mContext

    /**
     * Stored by reference, not copied; later edits the caller makes show only after setRemarks or
     * another notify.
     */
    private var remarks: MutableList<StuClueListModel.RemarkData>? = null
    override fun onBindViewHolder(holder: VH, position: Int) {
        // The guard only skips binding when the list is null or empty, and getItemCount already
        // returns 0 in both cases.
        if (remarks != null && remarks!!.isNotEmpty()) {
            val itemData = remarks!![position]

            holder.contentText.text = itemData.content ?: ""
            // A missing remarksDate is formatted as 0L instead of leaving the date blank.
            val date = itemData.remarksDate ?: 0L
            val dateStr = DateUtils.formatTimeText(DateUtils.dateFormat, date)
            // Two spaces separate date and teacher. Unlike content, remarksTeacher has no ?:
            // fallback, so the template inserts its value as it is.
            holder.dateText.text = ("$dateStr  ${itemData.remarksTeacher}")
        }

    }

    override fun getItemCount(): Int {
        return remarks?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }

    fun setRemarks(remarksList: MutableList<StuClueListModel.RemarkData>?) {
        this.remarks = remarksList
        notifyDataSetChanged()
    }

    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Used only while building the row; the binder touches just contentText and dateText.
         */
        private val rowLayout: BaseLinearLayout
        val contentText: AppCompatTextView
        val dateText: AppCompatTextView
        init {
            val ln = ParamsUtil.getLazyInstance()
            val cre = CreateViewUtil.getInstance()
            val rules = HashMap<Int, Int>()
            ln.applyDefaultLayoutParams(
                ln.getTypePlain(), itemV,
                ln.getMatchParent(), ln.getWrapContent(),
                ln.getUndefinedValue(), ln.getUndefinedValue())

            val lineLayout = LinearLayout(context)
            lineLayout.apply {
                this.orientation = LinearLayout.VERTICAL
                // The rule map is filled here and applied by setRelativeRules below.
                rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            }
            ln.setRelativeRules(lineLayout,
                ln.getMatchParent(), ln.getWrapContent(),
                ln.getWidthPx(30f), ln.getUndefinedValue(),
                ln.getWidthPx(30f), ln.getUndefinedValue(), rules)
            itemV.addView(lineLayout)

            rowLayout = BaseLinearLayout(context)
            rowLayout.setVertical()
            rowLayout.setBackgroundColor(0xFFF8F8F8.toInt())
            rowLayout.setGravity(Gravity.CENTER_VERTICAL)
            ln.setLinearLayoutParams(rowLayout, ln.getMatchParent(), ln.getWrapContent(),
                ln.getUndefinedValue(),ln.getUndefinedValue(),  ln.getUndefinedValue(), ln.getUndefinedValue())
            lineLayout.addView(rowLayout)

            // Both text views are single-line and truncated at the end, so long remarks never make
            // a row taller.
            contentText = cre.createSingleLineText(context, ThemeColors.getColorTextGray(), ln.scaleWidth(24f),
                TextUtils.TruncateAt.END)
            contentText.gravity = Gravity.CENTER_VERTICAL
            // A weight of 0 keeps the fixed 56-unit height instead of sharing the column's space.
            ln.setLinearWeightParams(contentText, ln.getMatchParent(), ln.getHeightPx(56f), 0f)
            // One 10-width-unit padding value is used on the left and right of both text views.
            val pd = ln.getWidthPx(10f)
            contentText.setPadding(pd,0,pd,0)
            rowLayout.addView(contentText)

            dateText = cre.createSingleLineText(context, ThemeColors.getColorTextGray(), ln.scaleWidth(24f),
                TextUtils.TruncateAt.END)
            dateText.gravity = Gravity.CENTER_VERTICAL
            ln.setLinearWeightParams(dateText, ln.getMatchParent(), ln.getHeightPx(56f), 0f)
            dateText.setPadding(pd,0,pd,0)
            rowLayout.addView(dateText)

        }
    }

}
