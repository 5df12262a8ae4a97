/*
 * Builds schedule rows for a RecyclerView, with each row laid out in code: a date label on the
 * left, a thin vertical divider, and a vertical container on the right that holds lesson title and
 * location rows. onCreateViewHolder goes through newViewHolder, whose ScheduleViewHolder init
 * creates and positions all three pieces once. onBindViewHolder casts to that holder, and bindItem
 * chooses the label text and lesson count by position. bindItem then hands the container to
 * addLessonRows, which clears it and rebuilds its children on every bind.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout

class ClassScheduleAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders created by newViewHolder pass this cast; any other ViewHolder type throws
        // ClassCastException.
        bindItem(holder as ScheduleViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // newViewHolder ignores parent and viewType, so every row shares one layout.
        return newViewHolder(parent!!, viewType)
    }

    fun newViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val itemV = BaseRelativeLayout(context)
        val vh = ScheduleViewHolder(itemV)
        return vh
    }

    /**
     * Each known position sets the label and the number of lesson pairs: positions 0 and 2 get 1,
     * position 1 gets 3 and position 3 gets 2. Any other position changes nothing, so a recycled
     * holder would keep the content it last showed.
     */
    fun bindItem(vh: ScheduleViewHolder, position: Int) {
        if (position == 0) {
            vh.label.text = "周二 11.6"
            addLessonRows(vh.container, 1, "电吉他入门课 3/16", "B教室  18:00-19:00")
        } else if (position == 1) {
            vh.label.text = "周日 10.11"
            addLessonRows(vh.container, 3, "电吉他入门课 3/16", "B教室  18:00-19:00")
        } else if (position == 2) {
            vh.label.text = "周二 10.20"
            addLessonRows(vh.container, 1, "电吉他入门课 3/16", "B教室  18:00-19:00")
        } else if (position == 3) {
            vh.label.text = "周日 10.25"
            addLessonRows(vh.container, 2, "电吉他入门课 3/16", "B教室  18:00-19:00")
        }
    }

    /**
     * Each lesson appends two centered rows: the title (23 above, 14 below), then the location (0
     * above, 23 below). A count of 3 adds six views. Existing children of the layout are removed first.
     */
    private fun addLessonRows(layout: BaseLinearLayout, count: Int, title: String, location: String) {
        // Clearing first matters because holders are recycled; without it, each bind would add
        // rows beneath those from the previous bind.
        layout.removeAllViews()
        val paramsUtil = ParamsUtil.instanceLazy
        val viewUtil = CreateViewUtil.instanceLazy

        // A count of 0 or less runs no iterations, which leaves the container empty but still at
        // its minimum height.
        for (i in 0 until count) {
            var tv = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, tv,
                    paramsUtil.scaleWidth(500f).toInt(), paramsUtil.wrapContent,
                    paramsUtil.scaleWidth(5f).toInt(), paramsUtil.scaleHeight(23f).toInt(), paramsUtil.scaleWidth(5f).toInt(), paramsUtil.scaleHeight(14f).toInt())
            // Centering text within the same fixed scaled 500 width lines up each title with the
            // location beneath it.
            tv.gravity = Gravity.CENTER
            layout.addView(tv)
            tv.text = title

            tv = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, tv,
                    paramsUtil.scaleWidth(500f).toInt(), paramsUtil.wrapContent,
                    paramsUtil.scaleWidth(5f).toInt(), paramsUtil.noMargin, paramsUtil.scaleWidth(5f).toInt(), paramsUtil.scaleHeight(23f).toInt())
            tv.gravity = Gravity.CENTER
            layout.addView(tv)
            tv.text = location
        }
    }

    override fun getItemCount(): Int {
        return 0
    }

    /**
     * Declared inner so the init block can use the adapter's context.
     */
    inner class ScheduleViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        var label: AppCompatTextView
        var container: BaseLinearLayout

        init {
            var paramsUtil = ParamsUtil.instanceLazy
            // rules accumulate in this map and apply to every view laid out after them
            val rules = HashMap<Int, Int>()

            // Width matches the parent and height wraps content, so the row's height follows the
            // container's lesson rows.
            paramsUtil.applyLayout(paramsUtil.modePlain, itemV, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)

            container = BaseLinearLayout(context)
            // The id must be set before the ALIGN_TOP and ALIGN_BOTTOM rules below refer to it.
            container.id = container.hashCode()
            container.orientation = LinearLayout.VERTICAL
            container.gravity = Gravity.CENTER
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            paramsUtil.applyRelativeLayoutRules(container, paramsUtil.matchParent, paramsUtil.wrapContent,
                    paramsUtil.scaleWidth(180f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin,
                    rules)
            itemV.addView(container)
            // A minimum height of scaled 116 keeps a row with few or no lessons from collapsing.
            // The label and divider take their top and bottom from this container.
            container.minimumHeight = paramsUtil.scaleHeight(116f).toInt()

            label = AppCompatTextView(context)
            label.id = label.hashCode()
            // Aligning top and bottom to the container stretches the label to the container's
            // height. Its CENTER gravity then keeps the date vertically centered however many
            // lessons are listed.
            rules[RelativeLayout.ALIGN_TOP] = container.id
            rules[RelativeLayout.ALIGN_BOTTOM] = container.id
            rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            paramsUtil.applyRelativeSizeRules(label, paramsUtil.scaleWidth(178f).toInt(), paramsUtil.wrapContent,
                    rules)
            label.gravity = Gravity.CENTER
            label.setPadding(paramsUtil.scaleWidth(5f).toInt(), 0, paramsUtil.scaleWidth(5f).toInt(), 0)
            label.setTextColor(ColorPalette.colorTextGray)
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
            itemV.addView(label)

            var line = View(context)
            // The literal exceeds Int.MAX_VALUE, so Kotlin types it as Long. toInt keeps the same
            // ARGB bits as the Int that setBackgroundColor takes.
            line.setBackgroundColor(0xFFDAE4ED.toInt())
            rules[RelativeLayout.ALIGN_TOP] = container.id
            rules[RelativeLayout.ALIGN_BOTTOM] = container.id
            // The first margin of 178 equals the label's width, and the container's first margin
            // is 180. This places the 2-wide line between the label and the container, and the
            // rules above give it the container's top and bottom.
            paramsUtil.applyRelativeLayoutRules(line, paramsUtil.scaleWidth(2f).toInt(), paramsUtil.wrapContent,
                    paramsUtil.scaleWidth(178f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin,
                    rules)
            itemV.addView(line)

        }
    }

}
