package com.valtarex.rhythm.adp

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

/**
 * Shows a fixed three-row picker with string-resource labels, a tinted check mark on the selected
 * row and dividers between rows. Selection is kept as a 1-based number, with row position + 1,
 * either set from outside by setSelectedPosition or changed by a tap. Each bind recomputes title,
 * check state and divider from that number. A tap rebinds all rows only when the selection
 * changes, but it always reports the row's text, position and number to the listener.
 */
class JbPopupAdp(mContext: Context) : RecyclerView.Adapter<JbPopupAdp.VH>() {
    val context = mContext
    var listener: ItemSelectListener? = null

    /**
     * 1-based, so the default of 1 checks the first row (position 0).
     */
    private var selectedPosition = 1

    /**
     * Each row is a vertical LinearLayout: a relative block of scaled height 100 with title and
     * check icon, then a scaled 1-high divider.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var titleView: AppCompatTextView
        private var checkIcon: AppCompatImageView
        var divider: View

        init {
            val lp = ParamsUtil.lazyInstance
            val viewUtil = CreateViewUtil.instance
            val rules = HashMap<Int, Int>()

            lp.applyDefaultLayoutParams(
                lp.typePlain,
                itemV,
                lp.matchParent,
                lp.wrapContent,
                lp.undefinedValue,
                lp.undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL

            val layout = RelativeLayout(context)
            lp.applyDefaultLayoutParams(
                lp.typeLinear,
                layout,
                lp.matchParent,
                lp.getWidthPx(100f),
                lp.undefinedValue,
                lp.undefinedValue
            )
            itemV.addView(layout)

            titleView = viewUtil.createTextView(
                context,
                0xFF505050.toInt(),
                lp.scaleWidth(34f)
            ).apply { textAlignment = View.TEXT_ALIGNMENT_GRAVITY }.also {
                lp.applyRelativeLayoutParams(
                    lp.typeRelative,
                    it,
                    lp.matchParent,
                    lp.matchParent,
                    lp.getHeightPx(20f),
                    lp.undefinedValue,
                    lp.getHeightPx(50f),
                    lp.undefinedValue
                )
                it.gravity = Gravity.CENTER_VERTICAL
                // padding
                it.setPadding(0,0,0,0)
                // paddingStart
                it.setPaddingRelative(0, 0, 0, 0)
                // includeFontPadding
                it.includeFontPadding = false
                // Lets long labels shrink uniformly in 1px steps from the scaled 34 size down to
                // 9px, so they fit the row.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(it, 9, lp.getWidthPx(34f),
                    1, TypedValue.COMPLEX_UNIT_PX)
            }.also { layout.addView(it) }

            // Check icon is 32 by 26 scaled, vertically centred, and tinted to the same
            // blue-violet as a checked title.
            checkIcon = AppCompatImageView(context).also {
                rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                lp.setRelativeRules(
                    it,
                    lp.getWidthPx(32f),
                    lp.getWidthPx(26f),
                    lp.getHeightPx(194f),
                    lp.undefinedValue,
                    lp.undefinedValue,
                    lp.undefinedValue,
                    rules
                )
                it.scaleType = ImageView.ScaleType.FIT_CENTER
                it.setImageResource(R.drawable.dd_nd_duigou_cheng)
                it.setColorFilter(0xFF6478DC.toInt())
            }.also { layout.addView(it) }

            divider = View(context).also {
                lp.applyDefaultLayoutParams(
                    lp.typeLinear,
                    it,
                    lp.matchParent,
                    lp.getWidthPx(1f),
                    lp.undefinedValue,
                    lp.undefinedValue
                )
                it.setBackgroundColor(0xFFF1F1F1.toInt())
            }.also { itemV.addView(it) }
        }

        /**
         * GONE rather than INVISIBLE, so an unchecked row reserves no space for the icon.
         */
        fun setChecked(checked: Boolean) {
            when (checked) {
                true -> {
                    titleView.setTextColor(0xFF6478DC.toInt())
                    checkIcon.visibility = View.VISIBLE
                }
                false -> {
                    titleView.setTextColor(0xFF505050.toInt())
                    checkIcon.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Takes the 1-based number; any value outside 1 to 3 leaves no row checked.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Row count is fixed, and the three labels below are chosen by position.
     */
    override fun getItemCount(): Int = 3

    /**
     * Re-tapping the checked row skips the rebind but still calls the listener. Example: tapping
     * position 2 sends its text, 2 and 3.
     */
    private fun handleItemClick(number: Int, holder: VH, position: Int, view: View) {
        if (selectedPosition != number) {
            selectedPosition = number
            notifyDataSetChanged()
        }
        listener?.onItemSelected(holder.titleView.text.toString(), position, number)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // With three rows, only position 2 hides its divider, so no line shows under the last row.
        when (position) {
            (itemCount - 1) -> holder.divider.visibility = View.GONE
            else -> holder.divider.visibility = View.VISIBLE
        }
        when (position) {
            0 -> holder.titleView.text = context.getString(R.string.rhythm_act5)
            1 -> holder.titleView.text = context.getString(R.string.rhythm_act47)
            else -> holder.titleView.text = context.getString(R.string.rhythm_act48)
        }
        // Example: position 0 gives number 1, which matches the default selection, so that row is
        // checked.
        val number: Int = position + 1
        holder.setChecked(selectedPosition == number)
        // Set on every bind, so a reused holder reports the position it currently shows.
        holder.itemView.setOnClickListener { view ->
            handleItemClick(
                number,
                holder,
                position,
                view
            )
        }
    }

    /**
     * A bare LinearLayout is enough because VH applies its layout params and children.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // 代码创建布局，不加载 xml
        val layout = LinearLayout(context)
        return VH(layout)
    }

    interface ItemSelectListener {
        fun onItemSelected(text: String, position: Int, number: Int)
    }

}
