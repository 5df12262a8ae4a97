/*
 * Lists ClassHourArrModel rows, each showing the hour name beside a check icon, and tracks at most
 * one selected row by position. ItemHolder builds each row in code. onBindViewHolder fills the
 * text, sets the icon's selected state and forwards icon taps to an ItemClickListener. Tapping
 * does not move the selection by itself: it changes only when a caller invokes updateSelection,
 * and setItems clears it.
 */
package com.course.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.course.R
import com.course.request.model.ClassHourArrModel
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.billing.utils.CommonUtils

class CNewCTimeAdp(private val context: Context) : RecyclerView.Adapter<CNewCTimeAdp.ItemHolder>() {

    private var items: List<ClassHourArrModel>? = null
    /**
     * -1 means nothing is selected. previousPosition keeps the old index so that row can be
     * redrawn without its check.
     */
    private var selectedPosition = -1
    private var previousPosition = -1

    private var listener: ItemClickListener? = null

    fun getContext(): Context {
        return context
    }

    fun getSelectedItem(): ClassHourArrModel? {
        // Returns null when the list is null or empty, or when nothing is selected. With three
        // items and selectedPosition 1, it returns the second model.
        return items?.takeIf { it.isNotEmpty() && selectedPosition != -1 }?.get(selectedPosition)
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both report zero rows.
        return items?.takeIf { it.isNotEmpty() }?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        items?.let {
            if (it.isNotEmpty()) {
                val model = it[position]
                holder.getTextView().text = model.hourName
                // The icon's drawable comes from createSelectedStateDrawable, so setting
                // isSelected here is what shows the check only on the selected row.
                holder.getIconView().isSelected = selectedPosition == position
                holder.getIconView().setOnClickListener(View.OnClickListener { view ->
                    if (CommonUtils.isFastClickA(500)) {
                        return@OnClickListener
                    }
                    // position is fixed at bind time, while isSelected is read when the tap
                    // happens, so the listener learns whether the tapped row is currently the
                    // selected one.
                    listener?.onItemClick(position, model, holder.getIconView().isSelected)
                })
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(BaseLinearLayout(context))
    }

    // Moves the selection to the given position and refreshes the new and the previous row
    fun updateSelection(position: Int, isDoubleClick: Boolean) {
        // With isDoubleClick true, or with no items, the selection stays as it is and no rows are
        // refreshed.
        if (items.isNullOrEmpty() || isDoubleClick) {
            return
        }
        // Example: the selection is at 2 and updateSelection(0, false) is called. previous becomes
        // 2 and selected becomes 0, so rows 0 and 2 are rebound and the check moves from row 2 to
        // row 0.
        previousPosition = selectedPosition
        selectedPosition = position
        if (selectedPosition >= 0 && items != null && selectedPosition < items!!.size) {
            notifyItemRangeChanged(selectedPosition, 1)
        }
        if (previousPosition != -1) {
            notifyItemRangeChanged(previousPosition, 1)
        }
    }

    fun setItems(items: List<ClassHourArrModel>?) {
        // Clearing the index keeps an old selection from pointing into the new list.
        // previousPosition is left as it was.
        selectedPosition = -1
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    inner class ItemHolder(itemView: BaseLinearLayout) : RecyclerView.ViewHolder(itemView) {
        private lateinit var iconView: AppCompatImageView
        private lateinit var textView: AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            itemView.orientation = LinearLayout.HORIZONTAL
            paramsUtil.setParams(paramsUtil.typePlain(), itemView, paramsUtil.matchParent(), paramsUtil.scaleSize(70F).toInt(),
                paramsUtil.zero(), paramsUtil.zero())
            // END gravity pushes the text and icon to the right edge of the row, with the icon
            // after the text.
            itemView.gravity = Gravity.CENTER_VERTICAL or Gravity.END

            textView = createViewUtil.createTextView(context, ThemeColors.getColorBlue(), paramsUtil.scaleSize(28F), ellipsize = TextUtils.TruncateAt.END)
            textView.id = textView.hashCode()
            paramsUtil.setParams(paramsUtil.linearType(), textView, paramsUtil.wrapContent(), paramsUtil.wrapContent(),
                paramsUtil.zero(), paramsUtil.zero())
            itemView.addView(textView)

            iconView = AppCompatImageView(context)
            iconView.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.setParams(paramsUtil.linearType(), iconView, paramsUtil.scaleWidth(40F).toInt(),
                paramsUtil.scaleWidth(40F).toInt(), paramsUtil.scaleWidth(10F).toInt(), paramsUtil.scaleSize(3F).toInt())
            iconView.setImageDrawable(
                createViewUtil.createSelectedStateDrawable(null, ContextCompat.getDrawable(context, R.drawable.duigou_cheng))
            )
            itemView.addView(iconView)
        }

        fun getIconView(): AppCompatImageView {
            return iconView
        }

        fun getTextView(): AppCompatTextView {
            return textView
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, item: ClassHourArrModel, isSelected: Boolean)
    }
}
