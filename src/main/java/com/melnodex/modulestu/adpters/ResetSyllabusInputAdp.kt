/*
 * Shows a list of class end times as rows, each a numbered label followed by an outlined, tappable
 * field with the formatted time and an icon. The host supplies timestamps in seconds through
 * setClassTimes, which replaces the list and redraws every row, and clearList empties it again.
 * Tapping a field hands its position and its value text view to the registered
 * OnItemClickListener, so the host can pick a time and write it into that view or push a new list.
 * All row views are built in code inside VH, not inflated.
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
import com.zalrabex.billing.utils.CommonUtils

class ResetSyllabusInputAdp(private val context: Context) :
    RecyclerView.Adapter<ResetSyllabusInputAdp.VH>() {
    /**
     * One row per entry, in seconds; null means no rows. Entries of 0 or below show empty text so
     * the hint appears instead.
     */
    private var classTimes: List<Long>? = null

    private var itemClickListener: OnItemClickListener? = null
    /**
     * Drops the list reference so getItemCount reports 0, then refreshes every row.
     */
    fun clearList() {
        classTimes = null
        notifyDataSetChanged()
    }

    fun getContext(): Context {
        return this.context
    }

    override fun getItemCount(): Int {
        // Null and empty lists both give zero rows.
        return if (this.classTimes == null || this.classTimes!!.isEmpty()) 0 else this.classTimes!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (this.classTimes == null || this.classTimes!!.isEmpty()) {
            return
        }
        val timestamp = this.classTimes!![position]
        // Numbering starts at 1, so position 0 shows the label text followed by 1 and a full-width
        // colon.
        holder.label.text = "下课时间" + (position + 1) + "："
        // Stored values are seconds and the formatter is given milliseconds, so 1700000000 is
        // passed as 1700000000000; zero or negative values clear the text and leave the hint
        // visible.
        if (timestamp > 0) {
            holder.value.text =
                CommonUtils.formatTimestamp(timestamp * 1000, "yyyy-MM-dd HH:mm")
        } else {
            holder.value.text = ""
        }

        // The listener field is read at tap time, so a listener set after binding still receives
        // taps; with no listener a tap does nothing. Only the outlined row is the tap target, not
        // the label.
        holder.row.setOnClickListener { v ->
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(position, holder.value)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Each holder starts from an empty LinearLayout that VH fills with its children.
        return VH(LinearLayout(this.context))
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * Replaces the list as given and redraws all rows at once.
     */
    fun setClassTimes(classTimes: List<Long>) {
        this.classTimes = classTimes
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        /**
         * Receives the tapped row's position and its value text view, so the caller can set the
         * chosen time directly on that view.
         */
        fun onItemClick(position: Int, view: AppCompatTextView)
    }

    /**
     * Builds a row of label, then an outlined row holding the value text and an icon; the views
     * are created once in init and reused on every rebind.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val label: AppCompatTextView
        val row: LinearLayout
        val value: AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val viewFactory = CreateViewUtil.getInstance()
            // The item fills the parent's width and has a fixed height that ParamsUtil derives
            // from 64.
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typePlain, itemV,
                paramsUtil.matchParent, paramsUtil.getHeightPx(64f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)
            itemV.gravity = Gravity.CENTER_VERTICAL
            this.label = viewFactory.createSingleLineText(
                getContext(),
                0xFF505050.toInt(),
                paramsUtil.scaleHeight(24f),
                TextUtils.TruncateAt.END
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, this.label, paramsUtil.wrapContent,
                paramsUtil.matchParent, paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            this.label.gravity = Gravity.CENTER_VERTICAL
            itemV.addView(this.label)
            this.row = LinearLayout(getContext())
            this.row.orientation = LinearLayout.HORIZONTAL
            this.row.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, this.row, paramsUtil.matchParent,
                paramsUtil.matchParent, paramsUtil.getWidthPx(18f), paramsUtil.undefinedValue
            )
            // A pressed-state drawable with transparent fill colors and a light gray stroke color,
            // so the field reads as an outlined box.
            this.row
                .setBackground(
                    CommonUtils.createPressedDrawableWithStroke(
                        Color.TRANSPARENT, Color.TRANSPARENT, paramsUtil.scaleWidth(4f),
                        paramsUtil.getWidthPx(1f), 0xFFDDDDDD.toInt(), 0xFFDDDDDD.toInt()
                    )
                )
            itemV.addView(this.row)
            this.value = viewFactory.createSingleLineText(
                getContext(),
                0xFF505050.toInt(),
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            // A weight of 1 lets the value text take whatever width the icon leaves in the row.
            paramsUtil.setLinearWeightLayoutParams(
                this.value, 0,
                paramsUtil.matchParent, paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                paramsUtil.undefinedValue, 1f
            )
            this.value.gravity = Gravity.CENTER_VERTICAL
            // The hint shows whenever binding sets empty text, which happens for non-positive
            // timestamps.
            this.value.setHintTextColor(0xFF9B9BA5.toInt())
            this.value.setHint("请选择")
            this.row.addView(this.value)
            val iconView = AppCompatImageView(getContext())
            iconView.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.applyMarginLayoutParams(
                paramsUtil.typeLinear, iconView,
                paramsUtil.getWidthPx(22f), paramsUtil.getWidthPx(22f),
                paramsUtil.getWidthPx(10f), paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(15f), paramsUtil.undefinedValue
            )
            iconView.setImageResource(R.drawable.shizhong)
            // The icon uses the same gray as the hint text.
            iconView.setColorFilter(0xFF9B9BA5.toInt())
            this.row.addView(iconView)
        }
    }
}
