/*
 * Lists make-up class records as RecyclerView rows built in code. Each row is a vertical card: a
 * header with the student name and two tags, then a divider, then label and value rows for class,
 * scheduled time and dismissal time. setItems keeps the caller's mutable list by reference, and
 * addItems appends into that same list; every change redraws all rows. Binding turns nullable
 * fields into text and shows at most one tag from checkStatus. It converts second-based timestamps
 * to milliseconds before formatting, and a row tap passes a 500 ms fast-click check before
 * reaching the listener.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.StuMakeupListModel
import com.zalrabex.billing.utils.CommonUtils

//页-补课表
class StuMakeupAdp(val context: Context) : RecyclerView.Adapter<StuMakeupAdp.VH>() {
    public interface OnMakeupClickListener {
        fun onMakeupClick(item: StuMakeupListModel.ListBean)
    }
    /**
     * This is the list passed to setItems itself, not a copy, so addItems changes the caller's
     * list too.
     */
    private var items: MutableList<StuMakeupListModel.ListBean>? = null
    private var listener: StuMakeupAdp.OnMakeupClickListener? = null

    //设置
    fun setListener(listener: StuMakeupAdp.OnMakeupClickListener?) {
        this.listener = listener
    }

    /**
     * Passing null clears the rows. It also makes later addItems calls do nothing until a non-null
     * list is set again.
     */
    fun setItems(list: MutableList<StuMakeupListModel.ListBean>?) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Appends only when a list is already held and the new batch is non-empty. For example, with
     * 10 held and 5 added, the count becomes 15 and all rows are redrawn.
     */
    fun addItems(list: List<StuMakeupListModel.ListBean>?) {
        val current = items
        if (current == null || list == null || list.isEmpty()) {
            return
        }
        current.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LinearLayout(context))

    override fun onBindViewHolder(h: VH, position: Int) {
        val list = items
        if (list == null || list.isEmpty()) {
            return
        }
        val item = list[position]
        val studentName = item.studentName ?: ""
        h.studentNameView.setText(studentName)

        // A missing status counts as 0. Status 2 shows only the 请假 tag, status 3 shows only the 旷课
        // tag, and any other value hides both. Every branch sets both visibilities, so a recycled
        // holder never keeps a tag from its previous item.
        val checkStatus = item.checkStatus ?: 0
        when (checkStatus) {
            2 -> {
                h.leaveView.visibility = View.VISIBLE
                h.absenceView.visibility = View.GONE
            }
            3 -> {
                h.leaveView.visibility = View.GONE
                h.absenceView.visibility = View.VISIBLE
            }
            else -> {
                h.leaveView.visibility = View.GONE
                h.absenceView.visibility = View.GONE
            }
        }

        val className = item.className ?: ""
        h.classView.setText(className)

        // The timestamps are in seconds and are multiplied by 1000 before formatting; for example,
        // 3600 seconds becomes 3,600,000 milliseconds. A null time becomes 0 and is still
        // formatted as the epoch instant rather than left blank.
        val scheduleTimeSeconds = item.scheduleTime ?: 0L
        val scheduleEndTimeSeconds = item.scheduleEndTime ?: 0L
        val scheduleTimeMs = scheduleTimeSeconds * 1000L
        val scheduleEndTimeMs = scheduleEndTimeSeconds * 1000L
        val scheduleDate = CommonUtils.formatTimeLocale("yyyy-MM-dd", scheduleTimeMs)
        val weekdayIndex = CommonUtils.getWeekdayIndexOfMillis(scheduleTimeMs)
        // The weekday index taken from the start time picks the Chinese weekday name that goes in
        // brackets after the date.
        val weekdayName = CommonUtils.getWeekdayNameCn(weekdayIndex)
        val startTime = CommonUtils.formatTimeLocale("HH:mm", scheduleTimeMs)
        val endTime = CommonUtils.formatTimeLocale("HH:mm", scheduleEndTimeMs)
        // The text is the date, the weekday in brackets, then the start and end clock times joined
        // by a dash, with no spaces. An example shape is a date followed by (weekday)09:00-10:30.
        val scheduleText = "$scheduleDate($weekdayName)$startTime-$endTime"
        h.scheduleView.setText(scheduleText)

        // Dismissal time is shown with seconds, unlike the schedule's HH:mm range. A null value is
        // formatted as 0, like the schedule times.
        val dismissClassTimeSeconds = item.dismissClassTime ?: 0L
        val dismissTimeMs = dismissClassTimeSeconds * 1000L
        val dismissText = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", dismissTimeMs)
        h.dismissView.setText(dismissText)

        // The listener is set again on each bind, so the captured item matches the row's current
        // position after recycling. The whole card is the tap target.
        h.itemView.setOnClickListener {
            onMakeupItemClick(item)
        }
    }

    private fun onMakeupItemClick(item: StuMakeupListModel.ListBean) {
        // A true result from isFastClickA(500) drops the tap. With no listener set, the tap does
        // nothing.
        if (CommonUtils.isFastClickA(500)) return
        listener?.onMakeupClick(item)
    }

    /**
     * Only a null list gives 0; otherwise the count is the held list's size.
     */
    override fun getItemCount(): Int = if(items != null){ items!!.size } else { 0 }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        //姓名块
        val studentNameView: AppCompatTextView

        val absenceView: AppCompatTextView
        val leaveView: AppCompatTextView

        val classView: AppCompatTextView
        val scheduleView: AppCompatTextView
        val dismissView: AppCompatTextView

        init {
            val plu = ParamsUtil.getLazyInstance()
            val utl = CreateViewUtil.getInstance()
            itemV.setOrientation(LinearLayout.VERTICAL)
            plu.applyDefaultLayoutParams(
                plu.typePlain,
                itemV,
                plu.getMatchParent(),
                plu.getWrapContent(),
                plu.getUndefinedValue(),
                plu.getUndefinedValue()
            )

            itemV.setBackgroundColor(Color.WHITE)
            hashMapOf<Int, Int>()
            val headerRoot = LinearLayout(context)
            headerRoot.setOrientation(LinearLayout.HORIZONTAL)
            headerRoot.setGravity(Gravity.CENTER_VERTICAL)
            // The header is a fixed 100 scaled high, with 30 scaled margins on both sides. These
            // match the side margins createRow gives each detail row.
            plu.applyLayoutParams(
                plu.typeLinear,
                headerRoot,
                plu.getMatchParent(),
                plu.getHeightPx(100.0f),
                plu.getWidthPx(30.0f),
                plu.getUndefinedValue(),
                plu.getWidthPx(30.0f),
                plu.getUndefinedValue()
            )
            itemV.addView(headerRoot)

            val nameView = utl.createSingleLineText(
                context,
                ThemeColors.getColorBlue(),
                plu.scaleHeight(40.0f),
                TextUtils.TruncateAt.END
            )
            nameView.setId(nameView.hashCode())
            // Width 0 with weight 1 gives the name all the header width that the two 90-wide tags
            // leave. Long names are cut with an ending ellipsis.
            plu.setLinearWeightParams(
                nameView,
                0,
                plu.getMatchParent(),
                1.0f
            )
            nameView.setGravity(Gravity.CENTER_VERTICAL)
            nameView.setTypeface(Typeface.DEFAULT_BOLD)
            headerRoot.addView(nameView)
            studentNameView = nameView

            val skipTag = utl.createSingleLineText(
                context,
                -0x469a8e,
                plu.scaleHeight(24.0f),
                null
            )
            plu.applyDefaultLayoutParams(
                plu.typeLinear,
                skipTag,
                plu.getWidthPx(90.0f),
                plu.getHeightPx(34.0f),
                plu.getUndefinedValue(),
                plu.getUndefinedValue()
            )
            skipTag.setGravity(Gravity.CENTER)
            skipTag.setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    -0x1210,
                    -0x1210,
                    plu.scaleWidth(4.0f),
                    plu.getWidthPx(2.0f),
                    0xFFE09CA7.toInt(),
                    0xFFE09CA7.toInt()
                )
            )
            skipTag.setText("旷课")
            headerRoot.addView(skipTag)
            absenceView = skipTag

            val lateTag = utl.createSingleLineText(
                context,
                -0xb45d6e,
                plu.scaleHeight(24.0f),
                null
            )
            plu.applyDefaultLayoutParams(
                plu.typeLinear,
                lateTag,
                plu.getWidthPx(90.0f),
                plu.getHeightPx(34.0f),
                plu.getUndefinedValue(),
                plu.getUndefinedValue()
            )
            lateTag.setGravity(Gravity.CENTER)
            lateTag.setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    -0x20090e,
                    -0x20090e,
                    plu.scaleWidth(4.0f),
                    plu.getWidthPx(2.0f),
                    0xFF79C8BA.toInt(),
                    0xFF79C8BA.toInt()
                )
            )
            lateTag.setText("请假")
            headerRoot.addView(lateTag)
            leaveView = lateTag

            val divider = View(context)
            plu.applyDefaultLayoutParams(
                plu.typeLinear,
                divider,
                plu.getMatchParent(),
                plu.getHeightPx(1.0f),
                plu.getWidthPx(30.0f),
                plu.getUndefinedValue()
            )
            divider.setBackgroundColor(-0xe0e0f)
            itemV.addView(divider)

            classView = utl.createSingleLineText(
                context,
                ThemeColors.getColorBlue(),
                plu.scaleHeight(28.0f),
                TextUtils.TruncateAt.END
            )
            // Detail rows are spaced by their top margins: 40 above the class row and 30 above
            // each of the next two. Only the last row adds a bottom margin, 40, to close the card.
            itemV.addView(
                createRow(
                    plu,
                    utl,
                    "班级：",
                    classView
                    , plu.getHeightPx(40.0f), 0.toInt()
                )
            )

            scheduleView = utl.createSingleLineText(
                context,
                ThemeColors.getColorBlue(),
                plu.scaleHeight(28.0f),
                TextUtils.TruncateAt.END
            )
            itemV.addView(
                createRow(
                    plu,
                    utl,
                    "排课时间：",
                    scheduleView
                    , plu.getHeightPx(30.0f), 0.toInt()
                )
            )

            dismissView = utl.createSingleLineText(
                context,
                ThemeColors.getColorBlue(),
                plu.scaleHeight(28.0f),
                TextUtils.TruncateAt.END
            )
            itemV.addView(
                createRow(
                    plu,
                    utl,
                    "下课时间：",
                    dismissView
                    , plu.getHeightPx(30.0f), plu.getHeightPx(40.0f)
                )
            )
        }

        /**
         * Builds one horizontal detail row with 30 scaled side margins and the given top and
         * bottom margins. The label wraps its text. The caller-created value view gets width 0 and
         * weight 1, so it fills the rest of the row and truncates at the end. The row is returned
         * for the caller to add, so the value view must not already have a parent, or addView
         * throws.
         */
        private fun createRow(
            plu: ParamsUtil,
            utl: CreateViewUtil,
            label: String,
            value: AppCompatTextView,
            topMargin: Int,
            bottomMargin: Int
        ): LinearLayout {
            val layout = LinearLayout(context)
            layout.setOrientation(LinearLayout.HORIZONTAL)
            layout.setGravity(Gravity.CENTER_VERTICAL)
            plu.applyLayoutParams(
                plu.typeLinear,
                layout,
                plu.getMatchParent(),
                plu.getWrapContent(),
                plu.getWidthPx(30.0f),
                topMargin,
                plu.getWidthPx(30.0f),
                bottomMargin
            )

            val labelView = utl.createSingleLineText(
                context,
                ThemeColors.getColorBlue(),
                plu.scaleHeight(28.0f),
                TextUtils.TruncateAt.END
            )
            plu.applyDefaultLayoutParams(
                plu.typeLinear,
                labelView,
                plu.getWrapContent(),
                plu.getWrapContent(),
                plu.getUndefinedValue(),
                plu.getUndefinedValue()
            )
            labelView.setGravity(Gravity.CENTER_VERTICAL)
            labelView.setText(label)
            layout.addView(labelView)

            plu.setLinearWeightParams(
                value,
                0,
                plu.getWrapContent(),
                1.0f
            )
            value.setGravity(Gravity.CENTER_VERTICAL)
            value.setText(label)
            layout.addView(value)

            return layout
        }
    }
}
