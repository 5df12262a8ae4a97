/*
 * Shows class hours as rows of a name and a check icon, and tracks at most one selected row by its
 * index. Assigning classHours clears the selection and redraws every row. setSelected2 moves the
 * selection and refreshes only the old and new rows. bindHolder sets the check icon from
 * selectedPosition and passes taps to the registered listener. A tap does not change the selection
 * on its own; the caller must call setSelected2 for the new state to show.
 */
package com.course.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.course.R
import com.course.request.model.ClassHourArrModel
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.CommonUtils.isClickTooFrequent

class ClassHourAdapter(val context: Context) : RecyclerView.Adapter<ClassHourAdapter.ClassHourViewHolder>() {

    /**
     * The selection is reset before the new list is stored, so an old index can never point past
     * the end of a shorter list.
     */
    var classHours: List<ClassHourArrModel>? = null
        set(value) {
            selectedPosition = -1
            field = value
            notifyDataSetChanged()
        }

    private var listener: OnClassHourSelectListener? = null

    private var selectedPosition: Int = -1

    /**
     * Holds the index that was selected before the latest setSelected2 call, so that row can be
     * redrawn without its check.
     */
    private var previousPosition: Int = -1


    /**
     * Returns null when the list is null or empty, or when nothing is selected.
     */
    fun getSelectedItem(): ClassHourArrModel? {
        return if (null != classHours && !classHours.isNullOrEmpty() && selectedPosition != -1) {
            classHours!![selectedPosition]
        } else {
            null
        }
    }

    override fun onBindViewHolder(holder: ClassHourViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassHourViewHolder {
        return createHolder(parent, viewType)
    }


    fun createHolder(parent: ViewGroup, viewType: Int): ClassHourViewHolder {
        return ClassHourViewHolder(BaseLinearLayout(context))
    }

    override fun getItemCount(): Int {
        return if (classHours == null) 0 else classHours!!.size
    }

    /**
     * When only is true, or the list is null or empty, this does nothing. A def outside 0 until
     * size clears the selection. For example, on a 3-item list with row 2 selected, a call with 5
     * sets selectedPosition to -1 and refreshes only row 2, which turns its check off.
     */
    fun setSelected2(def: Int, only: Boolean) {
        if (null != classHours && !classHours.isNullOrEmpty() && !only) {
            previousPosition = selectedPosition
            selectedPosition = if (def >= 0 && def < classHours!!.size) def else -1
            if (def >= 0 && def < classHours!!.size) {
                notifyItemRangeChanged(def, 1)
            }
            if (previousPosition != -1) {
                notifyItemRangeChanged(previousPosition, 1)
            }
        }
    }

    fun bindHolder(holder: ClassHourViewHolder, position: Int) {
        if (null != classHours && !classHours.isNullOrEmpty()) {
            val classHour = classHours!![position]
            holder.nameView.text = classHour.hourName
            if (selectedPosition == position) {
                holder.checkView.isSelected = true
            } else {
                holder.checkView.isSelected = false
            }
            // The listener gets the position captured at bind time and the icon's current selected
            // state, so true means an already selected row was tapped. Taps that
            // isClickTooFrequent(500) flags are dropped.
            holder.checkView.setOnClickListener {
                if (!isClickTooFrequent(500)) {
                    if (listener != null) {
                        listener!!.onSelected(position, classHour, holder.checkView.isSelected)
                    }
                }
            }
        }
    }

    fun setOnClassHourSelectListener(listener: OnClassHourSelectListener?) {
        this.listener = listener
    }

    /**
     * Inner class, so it can use the adapter's context. Each row is built in code rather than
     * inflated from a layout.
     */
    inner class ClassHourViewHolder(itemView: BaseLinearLayout) : RecyclerView.ViewHolder(itemView) {
        val nameView: AppCompatTextView
        val checkView: AppCompatImageView

        init {
            val create = CreateViewUtil.instance
            val p = ParamsUtil.instance
            val itemLayout = itemView
            itemLayout.orientation = LinearLayout.HORIZONTAL
            p.applyLayout(
                p.modePlain, itemLayout, p.matchParent, p.scaleHeight(70f).toInt(),
                p.noMargin, p.noMargin
            )
            // END gravity pushes the name and the icon to the right edge of the row.
            itemLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            nameView = create.createSingleLineTextView(
                context,
                ColorPalette.colorBlueGray,
                p.scaleHeight(28f), TextUtils.TruncateAt.END
            )
            nameView.id = nameView.hashCode()
            p.applyLayout(
                p.modeLinear, nameView, p.wrapContent,
                p.wrapContent, p.noMargin, p.noMargin
            )
            itemLayout.addView(nameView)

            checkView = AppCompatImageView(context)
            checkView.scaleType = ImageView.ScaleType.FIT_CENTER
            p.applyLayout(
                p.modeLinear, checkView, p.scaleWidth(40f).toInt(),
                p.scaleWidth(40f).toInt(), p.scaleWidth(10f).toInt(), p.scaleHeight(3f).toInt()
            )
            checkView.setImageDrawable(
                create.createSelectorDrawable(
                    p.scaleWidth(40f).toInt(), null, ContextCompat.getDrawable(context, R.drawable.duigou_cheng)
                )
            )
            itemLayout.addView(checkView)
        }
    }


    /**
     * isCancel receives the tapped row's selected state at the moment of the tap.
     */
    interface OnClassHourSelectListener {
        fun onSelected(
            position: Int, classHour: ClassHourArrModel,
            isCancel: Boolean
        )
    }
}
