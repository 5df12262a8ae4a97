/*
 * Lists class sessions to be confirmed, one row per session, with the classroom name above a line
 * giving date, weekday and time range. setData stores the list and redraws, and getItemCount and
 * onBindViewHolder read that same field. VH builds the vertical two-line row in code, and binding
 * only sets the two texts.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils

class SClassConfirmClassesAdp(val context: Context) :
    RecyclerView.Adapter<SClassConfirmClassesAdp.VH>() {
    /**
     * Null until setData is called; a null or empty list gives zero rows.
     */
    private var data: ArrayList<QueryClassTimeTableModel.DataBean>? = null
    override fun onBindViewHolder(vh: VH, pos: Int) {
        val dataLocal = data
        if (dataLocal == null || dataLocal.isEmpty()) return
        val item: QueryClassTimeTableModel.DataBean = dataLocal[pos]
        // A null classroom name is shown as an empty line, so the row keeps its shape.
        vh.classRoomView.text = if(item.classRoomName==null){
            ""
        }else{
            item.classRoomName
        }
        val start = item.startTime
        val end = item.endTime
        // A null start time falls back to 0L for the date part.
        val ymd = CommonUtils.formatTimestamp(start ?: 0L, "")
        // The weekday comes from the item's date string, turned into a weekday value and then into
        // a short name.
        val week = CommonUtils.getWeekdayNameCnShort(CommonUtils.getWeekdayOfString(item.date))
        // toString turns a null start or end into the text "null" before formatting, unlike the
        // date part, which uses 0L.
        val startHour = CommonUtils.formatTimeHHmm(start.toString())
        val endHour = CommonUtils.formatTimeHHmm(end.toString())
        // Date, weekday and the start-end range are joined by spaces and a hyphen, with a trailing
        // space.
        val time = "$ymd $week $startHour-$endHour "
        vh.timeView.text = time
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * All rows look the same, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemV = LinearLayout(context)
        return VH(itemV)
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    fun setData(d: ArrayList<QueryClassTimeTableModel.DataBean>?) {
        data = d
        notifyDataSetChanged()
    }

    inner class VH constructor(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var classRoomView: TextView
            private set
        lateinit var timeView: TextView               //时间
            private set

        init {
            val factory = ParamsUtil.getLazyInstance()
            val viewer = CreateViewUtil.getInstance()

            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER_VERTICAL
            // The vertical root has a fixed height from getHeightPx(120f), and both lines are
            // centered vertically in it.
            factory.applyDefaultLayoutParams(
                factory.typePlain,
                itemV,
                factory.matchParent,
                factory.getHeightPx(120f),
                factory.undefinedValue,
                factory.undefinedValue
            )

            classRoomView =
                viewer.createSingleLineText(
                    context,
                    ThemeColors.colorTextGray,
                    factory.scaleHeight(28f),
                    TextUtils.TruncateAt.END
                )
            classRoomView.id = classRoomView.hashCode()
            factory.applyLinearLayoutParams(
                factory.typeLinear,
                classRoomView,
                factory.matchParent,
                factory.wrapContent,
                factory.getWidthPx(30f),
                factory.undefinedValue,
                factory.getWidthPx(30f),
                factory.undefinedValue
            )
            itemV.addView(classRoomView)


            timeView =
                viewer.createSingleLineText(
                    context,
                    ThemeColors.colorTextGray,
                    factory.scaleHeight(28f),
                    TextUtils.TruncateAt.END
                )
            timeView.id = timeView.hashCode()
            // Same arguments as classRoomView except the fourth, getHeightPx(11f), which sets the
            // time line apart from the name line.
            factory.applyLinearLayoutParams(
                factory.typeLinear,
                timeView,
                factory.matchParent,
                factory.wrapContent,
                factory.getWidthPx(30f),
                factory.getHeightPx(11f),
                factory.getWidthPx(30f),
                factory.undefinedValue
            )
            itemV.addView(timeView)
        }
    }
}
