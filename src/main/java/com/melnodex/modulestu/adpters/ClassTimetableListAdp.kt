/*
 * Shows timetable entries as a RecyclerView list in which consecutive entries with the same date
 * share one date header. setItems and setEditMode change adapter state and trigger a full rebind.
 * onBindViewHolder fills each row's date, course title, time range and room, then uses the entry's
 * status string and the current edit mode to decide which of the end-time, pack, adjust and cancel
 * views are visible. Taps on the adjust row and the cancel button are throttled and passed to the
 * OnItemActionListener given through setListener. Each VH builds its view tree in code: a spacer,
 * a date header, a thin line, then a horizontal content row holding a weighted text column, the
 * adjust row and the cancel button.
 */
package com.melnodex.modulestu.adpters

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

class ClassTimetableListAdp(
    mContext: AppCompatActivity,
) : RecyclerView.Adapter<ClassTimetableListAdp.VH>() {
    /**
     * 缓存的活动实例
     */
    val activity = mContext

    /**
     * Optional. While it is null, taps on adjust or cancel do nothing.
     */
    private var listener: OnItemActionListener? = null

    private var items: List<QueryClassTimeTableModel.DataBean>? = null

    /**
     * Only affects rows in the first status branch of onBindViewHolder, where it decides whether
     * the adjust row is visible.
     */
    private var editMode = false

    fun setListener(listener: OnItemActionListener?) {
        this.listener = listener
    }

    fun setItems(items: List<QueryClassTimeTableModel.DataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Rebinds only when the mode actually changes, so repeated calls with the same value do not
     * redraw the list.
     */
    fun setEditMode(editMode: Boolean) {
        if (editMode != this.editMode) {
            this.editMode = editMode
            notifyDataSetChanged()
        }
    }

    /**
     * Callbacks receive the DataBean captured when the row was bound, not a position, so they keep
     * pointing at that entry even if the list is later replaced.
     */
    interface OnItemActionListener {
        fun onAdjust(itemData: QueryClassTimeTableModel.DataBean)

        fun onCancel(itemData: QueryClassTimeTableModel.DataBean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): VH = VH(LinearLayout(activity))

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int {
        val data = items ?: return 0
        if (data.isEmpty()) return 0
        return data.size
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
    ) {
        val data = items ?: return
        if (data.isEmpty()) return
        val item = data[position]
        val date: String = item.date ?: ""
        // The weekday is derived from the date string itself. dateWithWeek is the date followed by
        // the short weekday name in parentheses.
        val weekDay = CommonUtils.getWeekdayOfString(date)
        val weekDayName = CommonUtils.getWeekdayNameCnShort(weekDay)
        val dateWithWeek = "$date ($weekDayName)"
        holder.dateView.text = dateWithWeek

        // the date header is shown only on the first item of each date
        if (position == 0) {
            // Both branches set visibility explicitly, so a recycled holder that last hid its
            // header shows it again when needed.
            holder.divider.visibility = View.VISIBLE
            holder.dateView.visibility = View.VISIBLE
        } else {
            // This compares only with the previous entry, so it relies on items arriving grouped
            // by date. A date that appears in two separate runs gets a header at the start of each
            // run. Missing dates become equal strings, so consecutive rows with no date share one
            // header.
            val date1: String = data[position - 1].date ?: ""
            if (date == date1) {
                holder.divider.visibility = View.GONE
                holder.dateView.visibility = View.GONE
            } else {
                holder.divider.visibility = View.VISIBLE
                holder.dateView.visibility = View.VISIBLE
            }
        }
        val category: String = item.category ?: ""
        val courseType: String = item.courseType ?: ""
        val courseName: String = item.courseName ?: ""
        // Missing category, type or name are passed to formatCourseTitle as empty strings rather
        // than null.
        val cnLabel = UserSession.getInstance().formatCourseTitle(category, courseType, courseName, -6579291)
        holder.courseNameView.text = cnLabel
        val startTime = item.startTime
        val endTime = item.endTime
        val classRoomName: String = item.classRoomName ?: ""
        // Start and end times are treated as seconds and multiplied by 1000 for milliseconds; for
        // example startTime 3600 becomes 3,600,000. A null time becomes 0 before the
        // multiplication.
        val start = CommonUtils.formatTimeLocale("", (startTime ?: 0L) * 1000)
        val end = CommonUtils.formatTimeLocale("", (endTime ?: 0L) * 1000)
        // The result reads "start-end room"; when there is no room name the text ends with a
        // trailing space.
        val classTimeStr = "$start-$end $classRoomName"
        holder.timeView.text = classTimeStr

        // The status picks one of three layouts. The first match shows only the adjust row, and
        // only in edit mode. The second shows the finish time, the pack usage and the cancel
        // button. Any other status hides all four optional views. Every branch sets all four, so
        // recycled holders start from a known state.
        val status: String = item.status ?: ""
        if (status == "") {
            holder.endTimeView.visibility = View.GONE
            holder.packView.visibility = View.GONE
            if (editMode) {
                holder.actionLayout.visibility = View.VISIBLE
            } else {
                holder.actionLayout.visibility = View.GONE
            }
            holder.cancelView.visibility = View.GONE
        } else if (status == "") {
            holder.endTimeView.visibility = View.VISIBLE
            holder.packView.visibility = View.VISIBLE
            val endClassTime = item.endClassTime
            // The finish time goes through the same seconds-to-milliseconds conversion and is
            // shown as a full date and time.
            val realEndTime = "${CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", endClassTime.toLong() * 1000)}"
            holder.endTimeView.text = realEndTime
            val packId = item.packId ?: ""
            // packNumber and classHour are strings parsed with toInt. Null falls back to 0, but
            // non-numeric text throws NumberFormatException. For example, packName "A", packNumber
            // "3" and classHour "10" give "A 3/10". With no packId the line is blank.
            val packHourStr =
                if (packId.isEmpty()) {
                    ""
                } else {
                    val packName = item.packName ?: ""
                    val packNumber = (item.packNumber ?: "0").toInt()
                    val classHour = (item.classHour ?: "0").toInt()
                    "$packName $packNumber/$classHour"
                }
            holder.packView.text = packHourStr
            holder.actionLayout.visibility = View.GONE
            holder.cancelView.visibility = View.VISIBLE
        } else {
            holder.endTimeView.visibility = View.GONE
            holder.packView.visibility = View.GONE
            holder.actionLayout.visibility = View.GONE
            holder.cancelView.visibility = View.GONE
        }
        // Click listeners are replaced on every bind, so each lambda captures the item currently
        // shown. isFastClickA(500) decides whether a tap came too soon, and those taps are dropped
        // before they reach the listener.
        holder.actionLayout.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) listener?.onAdjust(item)
        }
        holder.cancelView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) listener?.onCancel(item)
        }
    }

    /**
     * Builds the row's view tree once per holder. Only the views that onBindViewHolder changes are
     * kept as fields.
     */
    inner class VH(
        itemV: LinearLayout,
    ) : RecyclerView.ViewHolder(itemV) {
        val divider: View
        val dateView: AppCompatTextView
        val courseNameView: AppCompatTextView
        val timeView: AppCompatTextView
        val endTimeView: AppCompatTextView
        val packView: AppCompatTextView
        val actionLayout: LinearLayout
        val cancelView: AppCompatTextView

        init {
            val paramsUtil: ParamsUtil = ParamsUtil()

            val instance: CreateViewUtil = CreateViewUtil.getInstance()
            itemV.orientation = LinearLayout.VERTICAL
            // The root is vertical, so its children stack in the order they are added: spacer,
            // date header, thin line, content row.
            paramsUtil.applyMarginLayout(
                paramsUtil.getMatchParent(),
                itemV,
                paramsUtil.getMatchHeight(),
                paramsUtil.getWrapContent(),
            )

            itemV.setBackgroundColor(-1)
            val padding = paramsUtil.scaleDpInt(30F)

            // The spacer's visibility is toggled together with the date header, so it only
            // separates one date group from the next.
            divider = View(activity)
            divider.setBackgroundColor(-460552)
            paramsUtil.applyMarginLayout(
                paramsUtil.getTypeFrame(),
                divider,
                paramsUtil.getMatchHeight(),
                paramsUtil.scaleDp(10F),
            )
            itemV.addView(divider)

            dateView =
                instance.createSingleLineText(
                    activity,
                    -11513776,
                    paramsUtil.scaleSp(28F),
                    null,
                )
            dateView.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyTextLayout(
                paramsUtil.getTypeFrame(),
                dateView,
                paramsUtil.getMatchHeight(),
                paramsUtil.scaleDp(100F),
                paramsUtil.getNone(),
                paramsUtil.getNone(),
            )
            dateView.setBackgroundColor(-1)
            // Both calls give the header the same leading inset; the relative call ties it to the
            // start side, so it follows the layout direction.
            dateView.setPadding(padding, 0, 0, 0)
            dateView.setPaddingRelative(padding, 0, 0, 0)
            itemV.addView(dateView)
            // dateDivider is not a field and bind never hides it, so it stays visible even on rows
            // whose date header is gone.
            val dateDivider = View(activity)
            dateDivider.setBackgroundColor(-921103)
            paramsUtil.applyMarginLayout(
                paramsUtil.getTypeFrame(),
                dateDivider,
                paramsUtil.getMatchHeight(),
                paramsUtil.scaleDp(1F),
            )
            itemV.addView(dateDivider)
            val contentLayout = LinearLayout(activity)
            contentLayout.orientation = LinearLayout.HORIZONTAL
            contentLayout.gravity = Gravity.CENTER_VERTICAL
            contentLayout.setBackgroundColor(-1)
            paramsUtil.applyPaddingLayout(
                paramsUtil.getTypeFrame(),
                contentLayout,
                paramsUtil.getMatchHeight(),
                paramsUtil.getWrapContent(),
                paramsUtil.getNone(),
                paramsUtil.scaleDp(24F),
                paramsUtil.getNone(),
                paramsUtil.scaleDp(24F),
            )
            itemV.addView(contentLayout)
            // textLayout has zero width and weight 1, so it takes whatever horizontal space the
            // adjust row and the cancel button leave.
            val textLayout = LinearLayout(activity)
            textLayout.orientation = LinearLayout.VERTICAL
            textLayout.setBackgroundColor(-1)
            paramsUtil.applyWeightLayout(
                textLayout,
                0,
                paramsUtil.getWrapContent(),
                1F,
                padding,
                paramsUtil.getNone(),
            )
            contentLayout.addView(textLayout)
            courseNameView =
                instance.createSingleLineText(
                    activity,
                    -11513776,
                    paramsUtil.scaleSp(34F),
                    TextUtils.TruncateAt.MIDDLE,
                )
            paramsUtil.applyTextLayout(
                paramsUtil.getTypeFrame(),
                courseNameView,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getNone(),
                paramsUtil.getNone(),
            )
            textLayout.addView(courseNameView)
            timeView =
                instance.createSingleLineText(
                    activity,
                    -6579291,
                    paramsUtil.scaleSp(28F),
                    TextUtils.TruncateAt.END,
                )
            paramsUtil.applyTextLayout(
                paramsUtil.getTypeFrame(),
                timeView,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getNone(),
                paramsUtil.scaleDp(20F),
            )
            textLayout.addView(timeView)

            endTimeView =
                instance.createSingleLineText(
                    activity,
                    -6579291,
                    paramsUtil.scaleSp(28F),
                    TextUtils.TruncateAt.END,
                )
            paramsUtil.applyTextLayout(
                paramsUtil.getTypeFrame(),
                endTimeView,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getNone(),
                paramsUtil.scaleDp(20F),
            )
            textLayout.addView(endTimeView)
            packView =
                instance.createSingleLineText(
                    activity,
                    -6579291,
                    paramsUtil.scaleSp(28F),
                    TextUtils.TruncateAt.END,
                )
            paramsUtil.applyTextLayout(
                paramsUtil.getTypeFrame(),
                packView,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getNone(),
                paramsUtil.scaleDp(20F),
            )
            textLayout.addView(packView)
            // The whole adjust row, icon plus label, is the click target that onBindViewHolder
            // wires to onAdjust.
            actionLayout = LinearLayout(activity)
            actionLayout.orientation = LinearLayout.HORIZONTAL
            actionLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyRowLayout(
                paramsUtil.getTypeFrame(),
                actionLayout,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                paramsUtil.scaleDpInt(10F),
                paramsUtil.getNone(),
                padding,
            )
            contentLayout.addView(actionLayout)
            val icon = AppCompatImageView(activity)
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            icon.setImageResource(R.drawable.dd_c_tt_tiaozheng)
            paramsUtil.applyMarginLayout(
                paramsUtil.getTypeFrame(),
                icon,
                paramsUtil.scaleDpInt(26F),
                paramsUtil.scaleDpInt(24F),
            )
            actionLayout.addView(icon)
            val adjustText =
                instance.createSingleLineText(
                    activity,
                    -7958593,
                    paramsUtil.scaleSp(28F),
                    TextUtils.TruncateAt.END,
                )
            paramsUtil.applyMarginLayout(
                paramsUtil.getTypeFrame(),
                adjustText,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                paramsUtil.scaleDpInt(10F),
            )
            adjustText.text = ""
            actionLayout.addView(adjustText)
            // The cancel button has a fixed size, centered text and a rounded background with an
            // outline. Its click goes to onCancel.
            cancelView =
                instance.createSingleLineText(
                    activity,
                    -6579291,
                    paramsUtil.scaleSp(28F),
                    TextUtils.TruncateAt.END,
                )
            paramsUtil.applyRowLayout(
                paramsUtil.getTypeFrame(),
                cancelView,
                paramsUtil.scaleDpInt(106F),
                paramsUtil.scaleDp(46F),
                paramsUtil.scaleDpInt(10F),
                paramsUtil.getNone(),
                padding,
            )
            cancelView.gravity = Gravity.CENTER
            cancelView.text = ""
            cancelView.background =
                CommonUtils.createPressedDrawableWithStroke(
                    -460552,
                    -460552,
                    paramsUtil.scaleRadius(4F),
                    paramsUtil.scaleDpInt(2F),
                    -921103,
                    -921103,
                )
            contentLayout.addView(cancelView)
        }
    }
}
