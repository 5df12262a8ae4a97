/*
 * Shows a list of timetable lessons in a RecyclerView, with row views built in code rather than
 * inflated from XML. Data arrives through setDataList, appendItems or setItems (which first
 * flattens grouped lessons into DataBean objects), and onBindViewHolder fills each VH's views from
 * the bean at that position. A date header and top divider appear only where an item's date
 * differs from the previous item's, so same-date lessons must sit next to each other in the list.
 * Taps are debounced and passed to the ItemClickListener given to setListener.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.zalrabex.billing.utils.CommonUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds one mutable list and one optional listener; with no list set, the adapter reports zero
 * items.
 */
class MTTListAdp(val context: Context) : RecyclerView.Adapter<MTTListAdp.VH>() {

    /**
     * Kept by reference: setDataList stores the caller's list and appendItems adds to that same
     * list, so the caller sees the added items too.
     */
    private var dataList: MutableList<QueryClassTimeTableModel.DataBean>? = null
    private var listener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Each holder gets a fresh LinearLayout whose children are all built in VH's init;
        // viewType is ignored because every row has the same layout.
        return VH(LinearLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        dataList?.also {
            if (it.isNotEmpty()) {
                val data = it[position]
                val date = data.date ?: ""
                var datetime = ""
                // The header text is the raw date with underscores turned into dots, followed by
                // the short weekday name in brackets, e.g. "YYYY_MM_DD" becomes "YYYY.MM.DD (wd)";
                // an empty date leaves the header text blank.
                if (date.isNotEmpty()) {
                    val dayOfWeek = CommonUtils.getWeekdayOfString(date)
                    val week = CommonUtils.getWeekdayNameCnShort(dayOfWeek)
                    datetime = date.replace("_", ".") + " (" + week + ")"
                }
                holder.getDateText().setText(datetime)
                // The date header is shown only on the first item of each date
                if (position == 0) {
                    holder.getTopDivider().visibility = View.GONE
                    holder.getDateHeader().visibility = View.VISIBLE
                } else {
                    // Recycled holders keep their old visibility, so every branch sets both views.
                    // Example with dates A, A, B: item 0 shows the header without a divider, item
                    // 1 hides both, and item 2 shows the divider and the header.
                    val date2 = it.get(position - 1).date ?: ""
                    if (date2 == date) {
                        holder.getTopDivider().visibility = View.GONE
                        holder.getDateHeader().visibility = View.GONE
                    } else {
                        holder.getTopDivider().visibility = View.VISIBLE
                        holder.getDateHeader().visibility = View.VISIBLE
                    }
                }
                val className = data.className ?: ""
                val packId = data.packId ?: ""
                val packName = data.packName ?: ""
                val packNumber = data.packNumber
                val classHour = data.classHour
                // Pack text appears only when packId is non-empty, as packName, a space, then
                // packNumber/classHour; e.g. name "Pack", number 3 and hour 10 give "Pack 3/10".
                val packInfo = if (packId.isNotEmpty()) packName.toString() + " " + packNumber + "/" + classHour else ""
                holder.getPackInfo().setText(packInfo)
                val category = data.category ?: ""
                val courseType = data.courseType ?: ""
                val courseName = data.courseName ?: ""
                var classRoomName = ""
                if (data.classRoomName != null) {
                    classRoomName = data.classRoomName!!
                }
                // Missing times fall back to 0L and are still formatted rather than skipped.
                val startTime = data.startTime ?: 0L
                val endTime = data.endTime ?: 0L
                val start = CommonUtils.formatTimestamp(startTime, "")
                val end = CommonUtils.formatTimestamp(endTime, "")
                // This test reads data.courseType itself, not the defaulted courseType, so a null
                // course type takes the else branch and shows className with the pack info.
                if (data.courseType == "") {
                    holder.getCourseTitle().setText(category)
                    holder.getPackInfo().visibility = View.GONE
                } else {
                    holder.getCourseTitle().setText(className)
                    holder.getPackInfo().visibility = View.VISIBLE
                }
                // The detail line is built by UserSession from category, course type and course
                // name, with the given ARGB colour passed as an argument.
                holder.getCourseDetail().setText(UserSession.getInstance().formatCourseTitle(category, courseType, courseName, 0xFF9B9BA5.toInt()))
                val time = "$start-$end $classRoomName"
                holder.getTimeText().setText(time)
                // The listener is read when the tap happens, not at bind time, so setListener can
                // be called after binding; the bean is captured on each bind, so a recycled row
                // reports its current item.
                holder.getItemContainer().setOnClickListener {
                    // A tap is forwarded only when CommonUtils.isFastClickA(500) returns false,
                    // dropping the repeat taps it flags.
                    if (!CommonUtils.isFastClickA(500)) {
                        if (listener != null) {
                            listener!!.onItemClick(data)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // No list yet means zero items, so onBindViewHolder is not called until data is set.
        return if (dataList != null) dataList!!.size else 0
    }

    fun setDataList(listData: MutableList<QueryClassTimeTableModel.DataBean>) {
        dataList = listData
        // notifyDataSetChanged rebinds every row, which recomputes all date headers.
        notifyDataSetChanged()
    }

    fun appendItems(listData: List<QueryClassTimeTableModel.DataBean>) {
        if (dataList != null) {
            // Example: with 10 existing items and 5 new ones, positions 10 to 14 are inserted,
            // then positions 9 to 14 (6 items) are marked as changed.
            val formerCount = dataList!!.size
            dataList!!.addAll(listData)
            val addCount = listData.size
            notifyItemRangeInserted(formerCount, addCount)
            // Also refresh the former last item
            notifyItemRangeChanged(formerCount - 1, addCount + 1)
        } else {
            // With no list yet, a new ArrayList is made, so the passed list is copied rather than
            // kept.
            dataList = ArrayList()
            dataList!!.addAll(listData)
            notifyDataSetChanged()
        }
    }

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * Row views are created once per holder and kept in lateinit fields; the getters below hand
     * them to onBindViewHolder.
     */
    inner class VH(v: LinearLayout) : RecyclerView.ViewHolder(v) {
        private lateinit var dateHeader: LinearLayout
        private lateinit var dateText: AppCompatTextView
        private lateinit var itemContainer: RelativeLayout
        private lateinit var courseTitle: AppCompatTextView
        private lateinit var packInfo: AppCompatTextView
        private lateinit var topDivider: View
        private lateinit var courseDetail: AppCompatTextView
        private lateinit var timeText: AppCompatTextView

        init {
            val params = ParamsUtil.getInstance()
            val factory = CreateViewUtil.getInstance()
            // From the top, the root holds topDivider, dateHeader (dateText over a thin line),
            // itemContainer with the lesson texts and the arrow image, and then the itemBottom
            // line. Sizes are design values passed through ParamsUtil's getHeightPx, getWidthPx
            // and scaleHeight.
            params.applyDefaultLayoutParams(params.typePlain, v, params.MATCH_PARENT, params.WRAP_CONTENT, params.UNDEFINED_VALUE, params.UNDEFINED_VALUE)
            v.orientation = LinearLayout.VERTICAL
            v.setBackgroundColor(Color.WHITE)
            topDivider = View(context)
            params.applyDefaultLayoutParams(params.TYPE_LINEAR, topDivider, params.MATCH_PARENT, params.getHeightPx(20f), params.UNDEFINED_VALUE, params.UNDEFINED_VALUE)
            topDivider.setBackgroundColor(ThemeColors.colorBgLight)
            v.addView(topDivider)
            dateHeader = LinearLayout(context)
            dateHeader.orientation = LinearLayout.VERTICAL
            params.applyDefaultLayoutParams(params.TYPE_LINEAR, dateHeader, params.MATCH_PARENT, params.getHeightPx(101f), params.UNDEFINED_VALUE, params.UNDEFINED_VALUE)
            dateHeader.setBackgroundColor(Color.WHITE)
            v.addView(dateHeader)
            val fontSize = 34f
            var textSize = params.scaleHeight(fontSize)
            dateText = factory.createSingleLineText(context, ThemeColors.colorBlue, textSize, TextUtils.TruncateAt.END)
            dateText.setGravity(Gravity.CENTER_VERTICAL)
            params.applyDefaultLayoutParams(params.TYPE_LINEAR, dateText, params.MATCH_PARENT, params.getHeightPx(100f), params.getWidthPx(30f), params.UNDEFINED_VALUE)
            dateHeader.addView(dateText)
            val dateBottom = View(context)
            params.applyDefaultLayoutParams(params.TYPE_LINEAR, dateBottom, params.MATCH_PARENT, params.getHeightPx(1f), params.UNDEFINED_VALUE, params.UNDEFINED_VALUE)
            dateBottom.setBackgroundColor(0xFFF1F1F1.toInt())
            dateHeader.addView(dateBottom)
            itemContainer = RelativeLayout(context)
            params.applyDefaultLayoutParams(params.typePlain, itemContainer, params.MATCH_PARENT, params.WRAP_CONTENT, params.UNDEFINED_VALUE, params.UNDEFINED_VALUE)
            itemContainer.setMinimumHeight(params.getHeightPx(189f))
            itemContainer.setBackgroundColor(Color.WHITE)
            v.addView(itemContainer)
            // The same offsetTop goes to all three blocks in itemContainer, which differ only in
            // the height value passed just before it (30, 87 and 139).
            var offsetTop = params.getHeightPx(30f) + params.getWidthPx(30f)
            textSize = params.scaleHeight(fontSize)
            courseTitle = factory.createSingleLineText(context, ThemeColors.colorBlue, textSize, TextUtils.TruncateAt.END)
            params.applyLayoutParams(params.TYPE_RELATIVE, courseTitle, params.MATCH_PARENT, params.WRAP_CONTENT, params.getWidthPx(30f), params.getHeightPx(30f), offsetTop, params.UNDEFINED_VALUE)
            courseTitle.setTypeface(Typeface.DEFAULT_BOLD)
            itemContainer.addView(courseTitle)
            textSize = params.scaleHeight(28f)
            packInfo = factory.createSingleLineText(context, ThemeColors.colorTextGray, textSize, TextUtils.TruncateAt.END)
            params.applyLayoutParams(params.TYPE_RELATIVE, packInfo, params.MATCH_PARENT, params.WRAP_CONTENT, params.getWidthPx(30f), params.getHeightPx(87f), offsetTop, params.UNDEFINED_VALUE)
            itemContainer.addView(packInfo)
            val rowContainer = LinearLayout(context)
            rowContainer.setOrientation(LinearLayout.HORIZONTAL)
            rowContainer.setGravity(Gravity.CENTER_VERTICAL)
            params.applyLayoutParams(params.TYPE_RELATIVE, rowContainer, params.MATCH_PARENT, params.WRAP_CONTENT, params.getWidthPx(30f), params.getHeightPx(139f), offsetTop, params.getHeightPx(20f))
            itemContainer.addView(rowContainer)
            textSize = params.scaleHeight(28f)
            courseDetail = factory.createSingleLineText(context, ThemeColors.colorBlue, textSize, TextUtils.TruncateAt.MIDDLE)
            // Width 0 with weight 1 lets courseDetail take whatever width the row leaves after
            // timeText, so a long detail is truncated in the middle while the time keeps its
            // width.
            params.setLinearWeightParams(courseDetail, 0, params.WRAP_CONTENT, 1f)
            rowContainer.addView(courseDetail)
            textSize = params.scaleHeight(28f)
            timeText = factory.createSingleLineText(context, ThemeColors.colorTextGray, textSize, TextUtils.TruncateAt.END)
            params.applyLayoutParams(params.TYPE_LINEAR, timeText, params.WRAP_CONTENT, params.WRAP_CONTENT, params.getWidthPx(6f), params.UNDEFINED_VALUE, params.UNDEFINED_VALUE, params.UNDEFINED_VALUE)
            rowContainer.addView(timeText)
            val coursePoint = ImageView(context)
            // Placement rules for the arrow are passed as a map from RelativeLayout verbs to
            // RelativeLayout.TRUE.
            val rules = HashMap<Int, Int>()
            rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            params.setRelativeRules(coursePoint, params.getHeightPx(26f), params.getHeightPx(26f), params.UNDEFINED_VALUE, params.UNDEFINED_VALUE, params.getWidthPx(30f), params.UNDEFINED_VALUE, rules)
            coursePoint.setScaleType(ImageView.ScaleType.FIT_END)
            coursePoint.setImageResource(R.drawable.mine_jiantou)
            itemContainer.addView(coursePoint)
            val itemBottom = View(context)
            params.applyDefaultLayoutParams(params.TYPE_LINEAR, itemBottom, params.MATCH_PARENT, params.getHeightPx(1f), params.getWidthPx(30f), params.UNDEFINED_VALUE)
            itemBottom.setBackgroundColor(0xFFF1F1F1.toInt())
            v.addView(itemBottom)
        }

        /**
         * Every field is assigned in init, so these getters return views that are already set by
         * the first bind.
         */
        fun getDateHeader(): LinearLayout {
            return dateHeader
        }

        fun getItemContainer(): RelativeLayout {
            return itemContainer
        }

        fun getCourseTitle(): AppCompatTextView {
            return courseTitle
        }

        fun getPackInfo(): AppCompatTextView {
            return packInfo
        }

        fun getDateText(): AppCompatTextView {
            return dateText
        }

        fun getCourseDetail(): AppCompatTextView {
            return courseDetail
        }

        fun getTimeText(): AppCompatTextView {
            return timeText
        }

        fun getTopDivider(): View {
            return topDivider
        }
    }

    /**
     * Receives the bean bound to the tapped row.
     */
    interface ItemClickListener {
        fun onItemClick(data: QueryClassTimeTableModel.DataBean)
    }

    /** Another version's timetable (MineTimeTableFragment) hands the lessons grouped by day: the list shows them in order. */
    fun setItems(groups: List<com.brivotra.models.MineTimeTableListModel>) {
        // Lessons are flattened group by group in their given order, and a null itmeList adds
        // nothing. mapTo(ArrayList()) yields a mutable list, so appendItems can later add to it.
        // Only the fields assigned below are copied; others, such as packId and courseType, are
        // not set here. StartTime and EndTime are converted to Long.
        setDataList(groups.flatMap { it.itmeList.orEmpty() }.mapTo(ArrayList()) { item ->
            QueryClassTimeTableModel.DataBean().also {
                it.id = item.Id; it.classId = item.ClassId; it.className = item.ClassName; it.classRoomId = item.ClassRoomId
                it.classRoomName = item.ClassRoomName; it.category = item.Category; it.courseName = item.CourseName; it.date = item.Date
                it.startTime = item.StartTime.toLong(); it.endTime = item.EndTime.toLong(); it.teacherName = item.TeacherName
            }
        })
    }
}
