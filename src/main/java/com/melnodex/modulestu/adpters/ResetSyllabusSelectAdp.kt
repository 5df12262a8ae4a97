/*
 * Lists class-table entries as checkable rows and tracks which ones the user picks, limited by a
 * budget of class hours. Each row shows the entry's end time and its teacher class hours; a tap
 * toggles selection, adding or subtracting those hours from selectedCount, and refuses with a
 * toast when the total would pass maxCount. Picked entries are kept by id in selectedIds, and each
 * accepted change reports the new total to OnSelectionChangedListener. setMaxCount, and
 * setSelectedCount when starting from a non-zero total, should be called before the user taps,
 * since both values are read only inside the tap handler.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.SyllabusListClassTableBean
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

class ResetSyllabusSelectAdp(private val context: Context) :
    RecyclerView.Adapter<ResetSyllabusSelectAdp.VH>() {
    interface OnSelectionChangedListener {
        fun onSelectionChanged(selectedCount: Int)
    }

    /**
     * Ids of checked entries in tap order; binding reads it to restore each row's check state.
     * Entries with a null id are stored as the empty string.
     */
    private val selectedIds: MutableList<String> = ArrayList()

    private var items: List<SyllabusListClassTableBean.DataBean>? = null

    private var selectionListener: OnSelectionChangedListener? = null
    /**
     * Upper bound on the summed class hours; it starts at 0, so before setMaxCount only entries
     * whose hours keep the total at 0 or below can be picked.
     */
    private var maxCount = 0
    /**
     * Running total of the selected entries' class hours, not a row count: picking entries of 2
     * and 3 hours gives 5.
     */
    private var selectedCount = 0

    /**
     * Clears ids and redraws only when something was selected, but always resets the hour total;
     * the listener is not told.
     */
    fun clearSelection() {
        if (!selectedIds.isEmpty()) {
            selectedIds.clear()
            notifyDataSetChanged()
        }
        this.selectedCount = 0
    }

    fun getContext(): Context {
        return this.context
    }

    override fun getItemCount(): Int {
        return if (this.items == null) 0 else items!!.size
    }

    fun getSelectedCount(): Int {
        return selectedCount
    }

    /**
     * Returns the internal list itself, so later taps change what the caller holds.
     */
    fun getSelectedIds(): List<String> {
        return selectedIds
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items == null || items!!.isEmpty()) {
            return
        }
        val entity = items!![position]

        // End time is stored in seconds and scaled to milliseconds for formatting; a null end time
        // is treated as 0.
        val timeText = CommonUtils.formatTimeLocale(
            "yyyy年MM月dd日 HH:mm",
            (entity.endClassTime ?: 0L) * 1000
        )

        val itemId = entity.id ?: ""
        val checkView = holder.checkView
        // Check state comes from selectedIds, not from the view, so a recycled holder shows the
        // right state for its new entry.
        checkView.isSelected = !selectedIds.isEmpty() && selectedIds.contains(itemId)
        val lessonFlag = entity.isLesson ?: 0
        // Null hours count as 0, so such an entry toggles without moving the total.
        val lessonHours = entity.teacherClassHour ?: 0
        val displayText = "$timeText (${lessonHours}课时)"
        holder.nameView.text = displayText
        holder.itemView.setOnClickListener { v ->
            if (checkView.isSelected) {
                if (selectedIds.contains(itemId)) {
                    selectedIds.remove(itemId)
                }
                checkView.isSelected = false
                // Subtracts this entry's hours, e.g. a total of 5 minus 3 leaves 2.
                selectedCount = getSelectedCount() - lessonHours
                if (selectionListener != null) {
                    selectionListener!!.onSelectionChanged(selectedCount)
                }
            } else {
                // With maxCount 6 and a total of 4, an entry of 2 hours reaches exactly 6 and is
                // accepted; one of 3 hours would make 7, so the toast shows and nothing changes.
                val newSelected = getSelectedCount() + lessonHours
                if (newSelected <= maxCount) {
                    selectedIds.add(itemId)
                    checkView.isSelected = true
                    selectedCount = newSelected
                    if (selectionListener != null) {
                        selectionListener!!.onSelectionChanged(selectedCount)
                    }
                } else {
                    ToastUtils.showToast("剩余课时不足，无法选择")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(this.context))
    }

    /**
     * Read only at tap time; changing it neither refreshes rows nor drops selections above the new
     * limit.
     */
    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    fun setItems(data: List<SyllabusListClassTableBean.DataBean>?) {
        this.items = data
        notifyDataSetChanged()
    }

    fun setOnSelectionChangedListener(listener: OnSelectionChangedListener?) {
        this.selectionListener = listener
    }

    /**
     * Sets the starting total without touching selectedIds or telling the listener.
     */
    fun setSelectedCount(selectedCount: Int) {
        this.selectedCount = selectedCount
    }

    /**
     * Lays out the check image on the left and the text filling the rest; the check image uses a
     * selector drawable built from two images, so setting isSelected swaps what it shows.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val checkView: AppCompatImageView
        val nameView: AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val viewFactory = CreateViewUtil.getInstance()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typePlain, itemV,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)
            itemV.gravity = Gravity.CENTER_VERTICAL
            val checkSize = paramsUtil.getWidthPx(40f)
            this.checkView = AppCompatImageView(getContext())
            this.checkView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyMarginLayoutParams(
                paramsUtil.typeLinear, this.checkView, checkSize, checkSize,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )
            this.checkView.setImageDrawable(
                viewFactory.createSelectorDrawable(
                    getContext(), R.drawable.fang_weixuan, R.drawable.fang_yixuan
                )
            )
            itemV.addView(this.checkView)
            this.nameView = viewFactory.createSingleLineText(
                getContext(), 0xFF505050.toInt(),
                paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, this.nameView, paramsUtil.matchParent,
                paramsUtil.matchParent, paramsUtil.getWidthPx(10f),
                paramsUtil.undefinedValue
            )
            this.nameView.gravity = Gravity.CENTER_VERTICAL
            itemV.addView(this.nameView)
        }
    }
}
