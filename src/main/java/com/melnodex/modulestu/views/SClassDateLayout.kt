/*
 * Shows a month calendar and fills it with one class's timetable. The view has a row of seven
 * weekday labels above a seven-column RecyclerView grid of 42 day cells. buildMonthDays, called
 * directly or through offsetMonth, refills the shared mDateList, hands it to the adapter, and asks
 * ApiClient for the timetable from the first through the last cell. The reply is grouped by date
 * on a worker thread and attached to the cells; the listener is then told which cell to show, and
 * the adapter is refreshed on the UI thread. ccode tags each build with its month, and every
 * asynchronous step drops its result once a newer build has changed that tag.
 */
package com.melnodex.modulestu.views

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KGridLayoutManager
import com.melnodex.modulestu.adpters.MDateTimeTableAdp
import com.melnodex.modulestu.models.MDateTimeModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtil
import com.zalrabex.billing.utils.CommonUtils

class SClassDateLayout(context: Context): BaseRelativeLayout(context) {
    private val pU = ParamsUtil.getLazyInstance()
    private val weeks = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val weekL = BaseLinearLayout(context)
    private val dateRv = RecyclerView(context)
    /**
     * Seven spans, one per weekday column, so cell index i lands in column i % 7.
     */
    private val dateGridLayoutManager = KGridLayoutManager(context, 7).setScrollLocked(false)
    private var mdchAdp: MDateTimeTableAdp
    private var mDateList:ArrayList<MDateTimeModel> = ArrayList()
    /**
     * Set to today's date in init; offsetMonth counts from these values and never changes them,
     * and buildMonthDays compares cells against them to mark today.
     */
    var currentYear = 0
    var currentMonth = 0
    var currentDay = 0
    /**
     * Read only inside buildMonthDays, so changing it affects the next build, not the grid already
     * shown.
     */
    private var slcNow=false
    /**
     * Month tag year * 12 + month of the latest build; for example, March 2024 gives 24291.
     * Network callbacks and the worker thread read it and discard their result when it no longer
     * equals the tag they started with.
     */
    @Volatile
    var ccode = 0
    /**
     * onDataLoaded receives the index of the cell to show, the month tag and that cell's classes,
     * or index 0 and null when nothing was loaded; nothing in this class calls onDataUpdated.
     */
    interface OnClassDateListener{
        fun onDataLoaded(p:Int, code: Int, ttList: List<QueryClassTimeTableModel.DataBean>?)
        fun onDataUpdated(p: Int, code: Int, ttList: List<QueryClassTimeTableModel.DataBean>?)
    }
    var listener: OnClassDateListener?=null
    /**
     * Sent as ClassId when the request is made, so it must be set before a month is built.
     */
    var classID=""
    init {
        val pLp = HashMap<Int, Int>()
        val ymd = CommonUtils.getCurrentDateArray()
        currentYear=ymd[0];currentMonth=ymd[1];currentDay=ymd[2]

        weekL.setOrientation(LinearLayout.HORIZONTAL)
        pU.setRelativeRules(
            weekL,
            pU.matchParent,
            pU.getHeightPx(40f),
            pU.getWidthPx(10f),
            pU.undefinedValue,
            pU.getWidthPx(10f),
            pU.undefinedValue,
            pLp
        )
        this.addView(weekL)
        // Weight 1 on each label spreads the seven across the header so they line up over the
        // seven grid columns.
        for (i in 0..<weeks.size){
            val weekT= BaseTextView(context)
            val lLp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            lLp.weight=1f
            weekT.setLayoutParams(lLp)
            pU.setTextStyle(weekT, ThemeColors.getColorDark(), pU.scaleHeight(28f))
            weekT.setText(weeks[i])
            weekT.setGravity(Gravity.CENTER)
            weekT.setIncludeFontPadding(false)
            weekL.addView(weekT)
        }
        val rLp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // A top margin of the same 40 units as the header height places the grid directly
            // below the weekday row.
            topMargin = pU.scaleHeight(40f).toInt()
            leftMargin = pU.scaleWidth(10f).toInt()
            rightMargin = pU.scaleWidth(10f).toInt()
        }
        dateRv.setLayoutParams(rLp)
        dateRv.setLayoutManager(dateGridLayoutManager)
        mdchAdp = MDateTimeTableAdp(context)
        dateRv.adapter=mdchAdp
        this.addView(dateRv)
    }
    // Shifts the current month by offset months, rebuilds the grid and returns [year, month]
    fun offsetMonth(offset: Int):IntArray{
        // Uses a zero-based month so that division and remainder give the year carry. For example,
        // January with offset -2 gives -2, so year += (-1)/12 - 1 = -1 and month = 12 - |-1 % 12|
        // = 11, November of the prior year; December with offset 1 gives 12, so year += 1 and
        // month becomes 1.
        var month = currentMonth - 1 + offset
        var year = currentYear
        if (month < 0) {
            year += (month + 1) / 12 - 1
            month = 12 - Math.abs((month + 1) % 12)
        } else {
            year += month / 12
            month = month % 12 + 1
        }
        this.buildMonthDays(year,month)
        return intArrayOf(year,month)
    }
    // Fills the 6x7 grid with the given month plus trailing/leading days of the neighbouring months
    fun buildMonthDays(year: Int, month: Int){
        // The tag is set first, so any reply still pending from an earlier build becomes stale at
        // once.
        this.ccode = year * 12 + month
        // Locked because a worker thread from an earlier build may still be iterating the same
        // list.
        synchronized(mDateList) { mDateList.clear() }
        // weekDay is used as the number of leading cells taken from the previous month.
        val weekDay = CommonUtils.getWeekdayOfDate(year, month, 1)
        var prevYear= year
        // For January, (month - 1) % 12 is 0, which becomes December of the previous year; any
        // other month just steps back one.
        var prevMonth = (month - 1) % 12
        if (prevMonth == 0) {
            prevMonth = 12
            prevYear -= 1
        }
        val prevDays = CommonUtils.getMaxDayOfMonth(prevYear, prevMonth)
        var nextYear = year
        var nextMonth = month + 1
        if (nextMonth > 12) {
            nextMonth = 1
            nextYear += 1
        }
        val days = CommonUtils.getMaxDayOfMonth(year, month)
        var now: Boolean
        var selec: Int
        var yy: Int
        var mm: Int
        for (i in 0..41) {
            now = false
            selec = 0
            var day: Int
            if (i < weekDay) {
                // Leading cells count up to the previous month's last day: with weekDay 3 and a
                // 30-day previous month, cells 0, 1 and 2 get 28, 29 and 30.
                day = prevDays - (weekDay - 1 - i)
                yy = prevYear
                mm = prevMonth
            } else {
                // Cell weekDay holds day 1; days past the month's length wrap to 1, 2 and so on of
                // the next month.
                day = i - weekDay + 1
                if (day > days) {
                    day -= days
                    yy = nextYear
                    mm = nextMonth
                } else {
                    yy = year
                    mm = month
                }
            }
            // A cell counts as today only when day, month and year all match; it is also marked
            // selected only when slcNow is set.
            if (day == currentDay) {
                if (mm == currentMonth && yy == currentYear) {
                    now = true
                    selec = if (this.slcNow) 1 else 0
                }
            }
            synchronized(mDateList) { mDateList.add(
                MDateTimeModel(
                    i,
                    day,
                    if (now) 1 else 0,
                    0,
                    selec,
                    day.toString() + "",
                    yy,
                    mm,
                    day,
                    i % 7
                )
            ) }
            // After the last cell, index 41, the full list goes to the adapter and the timetable
            // is requested from the first to the last visible date, so leading and trailing days
            // get classes too.
            if (i >= 41) {
                this.mdchAdp.updateItems(this.ccode, mDateList)
                val time1 = mDateList[0]
                val time2 = mDateList[mDateList.size - 1]
                this.requestClassTimeTable(
                    time1.year.toString() + "-" + CommonUtils.padTwoDigits(time1.month) + "-" + CommonUtils.padTwoDigits(time1.day),
                    time2.year.toString() + "-" + CommonUtils.padTwoDigits(time2.month) + "-" + CommonUtils.padTwoDigits(time2.day),
                    this.ccode
                )
                break
            }
        }
    }
    /**
     * Both callbacks compare cd with ccode, so a reply for a month that has since been replaced
     * neither notifies the listener nor touches the grid.
     */
    private fun requestClassTimeTable(startTime: String,  endTime: String, cd: Int) {
        var mList: List<QueryClassTimeTableModel.DataBean> = ArrayList()
        val qm = HashMap<String, Any>()
        qm["ClassId"] = classID
        qm["StartDate"] = startTime
        qm["EndDate"] = endTime
        ApiClient
            .queryClassTimeTableNoPage(qm,
                { qttm ->
                    run {
                        // A failure code shows its message and then falls through with an empty
                        // list, so the listener still gets the null result.
                        if (qttm.code == 0) {
                            val data = qttm.data
                            if (data != null && !data.isEmpty()) mList = data
                        } else {
                            ToastUtil.show(qttm.message)
                        }
                        // An empty result is reported directly with index 0 and null; only a
                        // non-empty list goes to the worker thread.
                        if (mList.isEmpty()) {
                            if (cd == ccode && listener != null) {
                                listener!!.onDataLoaded(0, cd, null)
                            }
                        } else {
                            if (cd == ccode) {
                                processInBackground(mList, cd)
                            }
                        }
                    }
                }) { _: Int, msg: String? ->
                run {
                    // A request error is reported the same way as an empty result, after its
                    // message is shown.
                    ToastUtil.show(msg)
                    if (cd == ccode && listener != null) {
                        listener!!.onDataLoaded(0, cd, null)
                    }
                }
            }
    }
    private fun processInBackground(ttList: List<QueryClassTimeTableModel.DataBean>, code: Int) {
        val self=this
        // Grouping and matching run off the calling thread; bindClassesToDays rechecks the tag
        // because the month may change while this thread runs.
        Thread { run { bindClassesToDays(code,ttList,self) } }.start()
    }
    fun applySlcNow(slcNow: Boolean) {
        this.slcNow = slcNow
    }
    /**
     * Same effect as applySlcNow; both only store the flag for the next buildMonthDays.
     */
    fun setSlcNow(slcNow:Boolean){
        this.slcNow=slcNow
    }
    fun setSClassDateListener(listener: OnClassDateListener?) {
        this.listener = listener
        mdchAdp.setOnSelectListener(listener)
    }

    companion object{
        /**
         * Reached through dateRv.post so the adapter is notified on the UI thread.
         */
        private fun refreshAdapter(dateChoseLayout: SClassDateLayout) = dateChoseLayout.mdchAdp.notifyDataSetChanged()
        /**
         * Runs on the worker thread: it groups the classes by date, attaches each group to its
         * matching cell, picks the cell to report, and notifies the listener only if the month tag
         * still equals code.
         */
        private fun bindClassesToDays(code: Int, classTTList: List<QueryClassTimeTableModel.DataBean>, layout: SClassDateLayout) {
            var selectedDate: List<QueryClassTimeTableModel.DataBean>? = null
            var selectedIndex = 0
            val dateClassMap = HashMap<String, MutableList<QueryClassTimeTableModel.DataBean>>()
            // Preprocess class table into map by date, each day's list sorted by start time
            if (classTTList.size > 0) {
                for (j in 0..<classTTList.size) {
                    val classBean = classTTList[j]
                    // Map keys are the date's epoch seconds as text; cells are looked up later
                    // through the same conversion.
                    val timestamp = CommonUtils.parseTimeMillis(classBean.date, "yyyy-MM-dd") / 1000
                    val startTime = classBean.startTime
                    var dateKey = timestamp.toString()
                    var dayClassList: MutableList<QueryClassTimeTableModel.DataBean>?
                    if (dateClassMap.containsKey(dateKey)) {
                        dayClassList = dateClassMap[dateKey]
                    } else {
                        dayClassList = ArrayList<QueryClassTimeTableModel.DataBean>()
                        dateClassMap[dateKey] = dayClassList
                    }
                    // Keeps each day's list ordered by startTime, with null taken as 0. A new
                    // class goes before the first entry whose startTime is not smaller, otherwise
                    // at the end; for example, existing 9 and 14 plus a new 10 gives 9, 10, 14,
                    // and a tie goes ahead of the existing entry.
                    if (dayClassList!!.isEmpty()) {
                        dayClassList.add(classBean)
                        continue
                    }
                    val classCount: Int = dayClassList.size
                    var insertPos = -1
                    if (classCount > 0) {
                        for (k in 0..<classCount) {
                            val existing = dayClassList[k]
                            val timestamp1 = CommonUtils.parseTimeMillis(existing.date, "yyy-MM-dd") / 1000
                            if ((startTime ?: 0L) <= (existing.startTime ?: 0L)) {
                                insertPos = k
                                break
                            } else if (k == classCount - 1) {
                                break
                            }
                        }
                    }
                    if (insertPos >= 0) {
                        dayClassList.add(insertPos, classBean)
                    } else {
                        dayClassList.add(classBean)
                    }
                }
            }
            // buildMonthDays takes the same lock for its clear and for each add, so it waits for
            // this pass; the tag check skips the pass when a newer month has been built.
            synchronized(layout.mDateList) { if (layout.ccode == code) {
                if (layout.mDateList.size > 0) {
                    for (j in 0..<layout.mDateList.size){
                        val day = layout.mDateList[j]
                        // Month and day are not zero-padded here, unlike the request dates, so a
                        // cell matches only if parseTimeMillis reads both forms to the same time.
                        var datePart = day.year.toString() + "-" + day.month + "-" + day.day
                        val timeKey = CommonUtils.parseTimeMillis(datePart, "yyyy-MM-dd") / 1000
                        val timeKeyStr = timeKey.toString()
                        if (dateClassMap.containsKey(timeKeyStr)) {
                            val scheduleLocalList = dateClassMap.get(timeKeyStr)
                            if (scheduleLocalList != null && !scheduleLocalList.isEmpty()) {
                                day.nList = scheduleLocalList
                                day.isCourse = 1
                            }
                        }
                        // Each cell marked selected or today overwrites the choice, so the last
                        // such cell in grid order wins; if there is none, index 0 and null are
                        // reported.
                        if (day.isSelec==1) {
                            selectedDate = day.nList
                            selectedIndex = j
                        }else if(day.isNow==1) {
                            selectedDate = day.nList
                            selectedIndex = j
                        }
                    }
                }
            } }
            Logger.log("排序完成 "+code+" 当前页面"+layout.ccode+" 展示数据"+selectedDate+" ")

            // The listener is called on this worker thread, while the adapter refresh is posted to
            // the UI thread.
            if (layout.ccode == code) {
                if (layout.listener != null) {
                    layout.listener!!.onDataLoaded(selectedIndex,code,selectedDate)
                }
                layout.dateRv.post{ refreshAdapter(layout) }
            }
        }
    }
}
