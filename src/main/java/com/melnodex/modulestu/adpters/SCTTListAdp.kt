/*
 * Lists class timetable entries in a RecyclerView, one code-built row per ClassTimeTableModel.
 * Each row shows the classroom name above a line with the date, weekday and time range.
 * setClassTimeTables replaces the data and refreshes every row, while onCreateViewHolder and
 * onBindViewHolder hand off to createItemHolder and bindItem. Rows have no click handling.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.valtarex.ColorPalette
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.models.ClassTimeTableModel
import com.zalrabex.bl.utils.CommonUtils

class SCTTListAdp(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so no rows are shown until setClassTimeTables is called.
     */
    private var classTimeTables = ArrayList<ClassTimeTableModel>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemHolder always returns a ClassTimeViewHolder.
        bindItem(holder as ClassTimeViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return classTimeTables.size
    }

    /**
     * A null list becomes an empty one. A non-null list is kept by reference, so the caller's
     * later edits show up only after another notify.
     */
    fun setClassTimeTables(classTimeTables: ArrayList<ClassTimeTableModel>?){
        if(classTimeTables ==null){
            this.classTimeTables =ArrayList()
        }else{
            this.classTimeTables = classTimeTables
        }
        notifyDataSetChanged()
    }

    class ClassTimeViewHolder(itemView: TypeItem) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * viewType is ignored; each row gets a scaled height of 120, and TypeItem's content block
     * takes 119 of it.
     */
    fun createItemHolder(parent: ViewGroup, viewType: Int): ClassTimeViewHolder {
        val item =
            TypeItem(context)
        ParamsUtil.instanceLazy.setSize(item,
            ParamsUtil.instanceLazy.matchParent,
            ParamsUtil.instanceLazy.scaleHeight(120f).toInt())

        return ClassTimeViewHolder(item)
    }

    fun bindItem(holder: ClassTimeViewHolder, position: Int) {
        // Binding is skipped while the list is empty; position is not range-checked.
        if (itemCount > 0 && itemCount > 0) {
            val model = classTimeTables[position]
            val item = holder.itemView as TypeItem

            item.nameTv.text = model.ClassRoomName

            // The date comes from StartTime through the billing CommonUtils, while the weekday
            // below comes from the separate Date field through the imported CommonUtils.
            val dateStr = com.zalrabex.billing.utils.CommonUtils.formatTimestamp(model.StartTime,"yyyy年MM月dd日")
            val weekStr = CommonUtils.getWeekdayNameFull(CommonUtils.getWeekdayOfString(model.Date))
            // StartTime and EndTime are turned into strings before formatting, and the two results
            // are joined with "-".
            val timeStr = CommonUtils.formatHourMinute(""+model.StartTime) + "-" +CommonUtils.formatHourMinute(""+model.EndTime)

            // The line reads: date, two spaces, weekday, one space, then the start-end time range.
            item.msgTv.text = dateStr + "  "+weekStr + " "+ timeStr

        }
    }

    /**
     * The row holds a vertical LinearLayout, centred vertically, 119 units high with 30-unit side
     * margins, stacking the name above the message line. A thin coloured view is added after it.
     */
    class TypeItem(context: Context) : BaseRelativeLayout(context) {

        lateinit var nameTv: TextView
        lateinit var msgTv: TextView
        lateinit var btmV: View

        init {
            val contentLayout =BaseLinearLayout(context).also {
                it.orientation= LinearLayout.VERTICAL
                it.gravity = Gravity.CENTER_VERTICAL
                val lParams =RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,ParamsUtil.instanceLazy.scaleHeight(119f).toInt())
                lParams.leftMargin = ParamsUtil.instanceLazy.scaleWidth(30f).toInt()
                lParams.rightMargin = ParamsUtil.instanceLazy.scaleWidth(30f).toInt()
                it.layoutParams =lParams
                addView(it)
            }

            nameTv = TextView(context).also {
                it.id = it.hashCode()
                ParamsUtil.instanceLazy.applyLinearLayout(it,ParamsUtil.instanceLazy.matchParent,ParamsUtil.instanceLazy.noMargin,ParamsUtil.instanceLazy.noMargin,ParamsUtil.instanceLazy.noMargin,ParamsUtil.instanceLazy.noMargin,ParamsUtil.instanceLazy.noMargin)
                ParamsUtil.instanceLazy.setTextStyleScaled(it, ColorPalette.colorTextGray, 34f)
                contentLayout.addView(it)
            }

            msgTv = TextView(context).also {
                it.id = it.hashCode()
                ParamsUtil.instanceLazy.applyLinearLayout(it, ParamsUtil.instanceLazy.matchParent,ParamsUtil.instanceLazy.noMargin,ParamsUtil.instanceLazy.noMargin, ParamsUtil.instanceLazy.scaleHeight(5f).toInt(),ParamsUtil.instanceLazy.noMargin,ParamsUtil.instanceLazy.noMargin)
                ParamsUtil.instanceLazy.setTextStyleScaled(it, ColorPalette.colorTextGray, 28f)
                contentLayout.addView(it)
            }

            // This view gets the f1 colour as a thin line and is added straight to the row, not
            // into the content block.
            btmV = View(context).also {
                ParamsUtil.instanceLazy.pZoomXYLayout(ParamsUtil.instanceLazy.modeRelative, it, ParamsUtil.instanceLazy.matchParent, 1,30,119,30,0)
                it.setBackgroundColor(resources.getColor(R.color.color_f1))
                addView(it)
            }

        }
    }

}
