/*
 * Shows a list of plain strings, one AppCompatTextView per row. VH applies the theme colour, a
 * scaled text size and 1.3 times line spacing. setItems swaps the list and redraws all rows.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil

class HDLearnCAdp(
    private val mContext: Context) : RecyclerView.Adapter<HDLearnCAdp.VH>() {
    private var items: List<String>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(AppCompatTextView(mContext))
    }

    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates text views. With a null or empty
     * list, the holder's previous text is left as it was.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val tv = holder.itemView as AppCompatTextView
        val v = items
        if (!v.isNullOrEmpty()) {
            tv.text = v[position]
        }
    }

    fun setItems(items: List<String>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * All styling is applied once here, when the holder is created; binding only changes the text.
     */
    inner class VH(tvItem: AppCompatTextView) : RecyclerView.ViewHolder(tvItem) {
        init {
            val lh = ParamsUtil.getInstance()
            with(tvItem) {
                id = hashCode()
                lh.applyDefaultLayoutParams(lh.typePlain,
                    tvItem, lh.matchParent, lh.wrapContent, lh.undefinedValue, lh.undefinedValue)
                setTextColor(ThemeColors.colorBlue)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, lh.scaleHeight(28f))
                setLineSpacing(0f, 1.3f)
            }
        }
    }
}
