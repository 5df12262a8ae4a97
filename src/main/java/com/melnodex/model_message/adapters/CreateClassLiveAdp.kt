/*
 * Shows a list of names where one row at a time is marked as selected. The mark is an orange title
 * colour plus a rounded grey image behind the text. selectedPosition is the only selection state:
 * a row click changes it, and each bind reads it to style its row. Rows are built entirely in code
 * through ParamsUtil sizing helpers, with no layout resources.
 */
package com.melnodex.model_message.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.SelectCPModel
import com.zalrabex.billing.utils.CommonUtils

class CreateClassLiveAdp : RecyclerView.Adapter<CreateClassLiveAdp.VH>() {
    var context: Context? = null
        private set
    /**
     * A null or empty list gives a count of 0, so onBindViewHolder is never asked for a row.
     */
    private var models: MutableList<SelectCPModel>? = null
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    private var selectedPosition = 0

    @SuppressLint("NotifyDataSetChanged")
    private fun onItemClick(adp: CreateClassLiveAdp, position: Int, view: View) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (adp.selectedPosition != position) {
            adp.selectedPosition = position
            // A full refresh is used because two rows change look at once: the old one loses its
            // highlight and the new one gains it.
            adp.notifyDataSetChanged()
        }
    }

    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val title: AppCompatTextView
        private val icon: AppCompatImageView
        /**
         * Runs on every bind and sets both colour and visibility, so a recycled holder never keeps
         * the previous row's styling.
         */
        fun updateSelection(isSelected: Boolean) {
            if (isSelected) {
                title.setTextColor(0xFFF19946.toInt())
                icon.visibility = View.VISIBLE
            } else {
                title.setTextColor(0xFF505050.toInt())
                icon.visibility = View.GONE
            }
        }

        init {
            val c: ParamsUtil = ParamsUtil.lazyInstance
            val cv: CreateViewUtil = CreateViewUtil.instance
            // shared by both children, so the title also gets the icon's rule
            val map = HashMap<Int, Int>()
            c.applyDefaultLayoutParams(c.typePlain, itemV, c.matchParent, c.getHeightPx(80F), c.undefinedValue, c.undefinedValue)
            // The image is added before the title, so RelativeLayout draws the title on top of it.
            icon = AppCompatImageView(context!!)
            itemV.addView(icon)
            map[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            // The image is 61 units tall, inset 50 units from each side and centred, forming a
            // pill behind the text.
            c.setRelativeRules(
                icon, c.matchParent, c.getHeightPx(61F),
                c.getWidthPx(50F), c.undefinedValue, c.getWidthPx(50F), c.undefinedValue,
                map
            )
            icon.background = GradientDrawable().apply {
                setColor(0xFFEFEFF1.toInt())
                cornerRadius = c.scaleHeight(11F)
            }
            title = cv.createSingleLineText(
                context!!,
                0xFF505050.toInt(),
                c.scaleHeight(34F),
                null
            )
            itemV.addView(title)
            title.id = title.hashCode()
            map[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // With match-parent height and the vertical gravity below, the text sits vertically
            // centred across the full 80-unit row.
            c.setRelativeRulesOnly(title, c.wrapContent, c.matchParent, map)
            title.gravity = Gravity.CENTER_VERTICAL
        }
    }

    override fun getItemCount(): Int {
        models?.let {
            if (it.isNotEmpty()) return it.size
        }
        return 0
    }

    override fun onBindViewHolder(vh: VH, @SuppressLint("RecyclerView") position: Int) {
        models?.let {
            if (it.isEmpty()) return
            val model = it[position]
            vh.title.text = model.name
            vh.updateSelection(selectedPosition == position)
            // The listener captures the bind-time position. Each full refresh rebinds every row,
            // so the captured value is renewed.
            vh.itemView.setOnClickListener { v ->
                onItemClick(this, position, v)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The parent is unused. The adapter's own context builds a bare RelativeLayout, and VH's
        // init lays it out.
        return VH(RelativeLayout(context))
    }
}
