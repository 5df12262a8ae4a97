/*
 * Builds the rows of a course-time list as a RecyclerView adapter whose views are made in code.
 * Each holder is a relative layout with a fixed-width date text on the left, a thin vertical
 * divider, and a right-hand vertical column for course entries. Binding sets a fixed date label
 * for positions 0 to 3 and calls addInfoRows to refill the column with a chosen number of two-line
 * entries. Any other position leaves the holder as it was last bound.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout

//课程
class StuClassDataTimeAdp(val context: Context) : RecyclerView.Adapter<StuClassDataTimeAdp.VH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(BaseRelativeLayout(context))

    /**
     * The count passed to addInfoRows sets how many entries appear. Position 1 gets 3 entries,
     * which is 6 text views, while positions 0 and 2 get one entry each.
     */
    override fun onBindViewHolder(h: VH, position: Int) {
        when (position) {
            0 -> {
                h.textView.text = "周二 11.6"
                addInfoRows(h.layout, 1, "电吉他入门课 3/16", "B教室  18:00-19:00")
            }
            1 -> {
                h.textView.text = "周日 10.11"
                addInfoRows(h.layout, 3,"电吉他入门课 3/16", "B教室  18:00-19:00")
            }
            2 -> {
                h.textView.text = "周二 10.20"
                addInfoRows(h.layout, 1, "电吉他入门课 3/16", "B教室  18:00-19:00")
            }
            3 -> {
                h.textView.text = "周日 10.25"
                addInfoRows(h.layout, 2,"电吉他入门课 3/16", "B教室  18:00-19:00")
            }
        }

    }

    override fun getItemCount(): Int =0

    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        val textView: AppCompatTextView
        val layout: BaseLinearLayout

        init {
            val plu 	= ParamsUtil.getLazyInstance()
            // One rule map is reused for all three children, so rules added for an earlier view
            // are still in it when the next view's rules are applied.
            val ruleMap	= hashMapOf<Int,Int>()

            plu.applyDefaultLayoutParams(plu.typePlain,itemV,
                plu.getMatchParent(),plu.getWrapContent(),
                plu.getUndefinedValue(),plu.getUndefinedValue());

            layout	= BaseLinearLayout(context);
            // The column needs an id before the date text and divider are set up, because their
            // ALIGN_TOP and ALIGN_BOTTOM rules refer to this id.
            layout.setId(layout.hashCode())
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // The 180 passed here equals the date text's 178 width plus the divider's 2 width.
            plu.setRelativeRules(layout,plu.getMatchParent(),plu.getWrapContent(),
                plu.scaleWidth(180.0f).toInt(),
                plu.getUndefinedValue(),plu.getUndefinedValue(),
                plu.getUndefinedValue(),ruleMap);
            itemV.addView(layout)
            // The 116 scaled minimum gives the row height even when addInfoRows adds no entries.
            // The date text and divider stretch to the column's top and bottom, so they take this
            // height too.
            layout.minimumHeight = plu.scaleHeight(116.0f).toInt()

            textView = AppCompatTextView(context)
            textView.setId(textView.hashCode())
            ruleMap[RelativeLayout.ALIGN_TOP] = layout.getId()
            ruleMap[RelativeLayout.ALIGN_BOTTOM] = layout.getId()
            ruleMap[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            plu.setRelativeRulesOnly(textView,
                plu.scaleWidth(178.0f).toInt(),plu.getWrapContent(),
                ruleMap)
            textView.setGravity(Gravity.CENTER)
            textView.setPadding(plu.scaleWidth(5.0f).toInt(),0,plu.scaleWidth(5.0f).toInt(),0)
            textView.setTextColor(ThemeColors.getColorTextGray())
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,plu.scaleHeight(28.0f))
            itemV.addView(textView)

            //中间线
            val line	= View(context)
            line.setBackgroundColor(0xFFDAE4ED.toInt())
            ruleMap[RelativeLayout.ALIGN_TOP] = layout.getId()
            ruleMap[RelativeLayout.ALIGN_BOTTOM] = layout.getId()
            // The divider is 2 wide, and the 178 passed here matches the date text's width. Its
            // top and bottom follow the column, like the date text.
            plu.setRelativeRules(line,plu.scaleWidth(2.0f).toInt(),plu.getWrapContent(),
                plu.scaleWidth(178.0f).toInt(),
                plu.getUndefinedValue(),plu.getUndefinedValue(),
                plu.getUndefinedValue(),ruleMap)
            itemV.addView(line)


        }
    }

    /**
     * Replaces parent's children with count pairs of centered single-line texts; a count of 0 leaves it empty.
     */
    private fun addInfoRows(
        parent: BaseLinearLayout, count: Int,
        line1: String, line2: String
    ) {
        val plu 	= ParamsUtil.getLazyInstance()
        val utl 	= CreateViewUtil.getInstance()

        // Holders are recycled, so clearing first keeps entries from an earlier bind from piling
        // up. After clearing, a count of 3 leaves exactly 6 children.
        parent.removeAllViews()
        for(ii in 0 until count){
            val line1V 	= utl.createSingleLineText(context,ThemeColors.getColorTextGray(),
                plu.scaleHeight(28.0f), TextUtils.TruncateAt.END)
            // The first text of a pair has a 23 top and 14 bottom margin, and the second has a 23
            // bottom margin. So the gap between pairs is 23 plus 23, wider than the 14 inside a
            // pair.
            plu.applyLayoutParams(plu.typeLinear,line1V,
                plu.scaleWidth(500.0f).toInt(),plu.getWrapContent(),
                plu.scaleWidth(5.0f).toInt(), plu.scaleHeight(23.0f).toInt(),
                plu.scaleWidth(5.0f).toInt(), plu.scaleHeight(14.0f).toInt()
            )
            line1V.setGravity(Gravity.CENTER)
            parent.addView(line1V)
            line1V.text = line1

            val line2V 	= utl.createSingleLineText(context,ThemeColors.getColorTextGray(),
                plu.scaleHeight(28.0f), TextUtils.TruncateAt.END)
            plu.applyLayoutParams(plu.typeLinear,line2V,
                plu.scaleWidth(500.0f).toInt(),plu.getWrapContent(),
                plu.scaleWidth(5.0f).toInt(), plu.getUndefinedValue(),
                plu.scaleWidth(5.0f).toInt(), plu.scaleHeight(23.0f).toInt()
            )
            line2V.setGravity(Gravity.CENTER)
            parent.addView(line2V)
            line2V.text = line2
        }

    }
}
