/*
 * Shows a list of strings with one text row per entry, drawn in blue with 1.3 line spacing.
 * setItems swaps in the list that is passed, and the adapter then redraws.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil

/** 无课件时的作业内容：每行一段文字。 */
class HDHwCNAdp(
    private val mContext: Context) : RecyclerView.Adapter<HDHwCNAdp.VH>() {
    private var items: List<String>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(AppCompatTextView(mContext))
    }

    override fun getItemCount(): Int {
        // Both null and empty give zero rows, so onBindViewHolder's items!! is reached only when a
        // non-null list is set.
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        (holder.itemView as AppCompatTextView).text = items!![position]
    }

    fun setItems(items: List<String>?) {
        // Holds the caller's list object itself; later changes to that list show only after
        // another notify.
        this.items = items
        notifyDataSetChanged()
    }

    inner class VH(tvItem: AppCompatTextView) : RecyclerView.ViewHolder(tvItem) {
        init {
            val lh = ParamsUtil.getInstance()
            lh.applyDefaultLayoutParams(lh.typePlain,
                tvItem, lh.matchParent, lh.wrapContent, lh.undefinedValue, lh.undefinedValue)
            tvItem.setTextColor(ThemeColors.colorBlue)
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, lh.scaleHeight(28f))
            tvItem.setLineSpacing(0f, 1.3f)
        }
    }
}
