/*
 * Shows one classroom's weekly timetable and lets the user page between weeks and add, edit or
 * clear lessons in it. The view tree is built in code by createContentView and buildNavBar.
 * initView binds it to the hosting SSlcTimeTableActivity, and loadData then starts the first
 * refresh, so initView must run before loadData. Each refresh computes the week's start and end
 * timestamps from weekOffset, updates roomKey and the headers, and queries the server. The reply
 * is drawn together with lessons the activity holds in memory under the same roomKey. Dialog
 * callbacks write new or changed lessons to the activity's in-memory records and to
 * calendarLayout, then recheck the remaining lesson count.
 */
package com.melnodex.modulestu.fragments

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.valtarex.R
import com.valtarex.baseview.BaseFragment
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.TimeTableHeadLayout
import com.valtarex.views.TimeTableLayout
import com.melnodex.modulestu.SSlcTimeTableActivity
import com.melnodex.modulestu.models.ClassRoomListModel
import com.melnodex.modulestu.views.ClassTimePickerPopup
import com.melnodex.modulestu.views.TimeSlotDialog
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * A fragment that builds its own views in code and handles the previous-week and next-week taps
 * itself through onClick.
 */
class MTFragment : BaseFragment(), View.OnClickListener
{
    private lateinit var rootLayout: RelativeLayout
    // Classroom passed in the arguments; while it is null no week is computed and no request is
    // sent, because refreshWeekView and requestSchedule dereference it with !!.
    private var classRoomData: ClassRoomListModel.DataBean? = null
    private lateinit var categoryText: AppCompatTextView
    private lateinit var previousButton: LinearLayout
    private lateinit var dateZoneText: AppCompatTextView
    private lateinit var nextButton: LinearLayout
    private lateinit var calendarLayout: TimeTableLayout
    private lateinit var calendarWeekLayout: TimeTableHeadLayout
    private lateinit var noDataView: NoDataView
    private lateinit var loadingLayout: LoadingLayout

    private lateinit var parentActivity: SSlcTimeTableActivity

    // Start and end of the shown week in the units returned by parseTimeMillis / 1000, which the
    // day arithmetic below counts in steps of 24 * 3600; both are set only by refreshWeekView.
    private var startTimestamp: Long = 0
    private var endTimestamp: Long = 0
    // Weeks away from the current week: 0 is this week, -1 is last week, 1 is next week.
    private var weekOffset: Int = 0
    // True from the moment requestSchedule sends a query until onScheduleLoaded or onScheduleError
    // runs; it blocks week paging and repeat requests.
    private var requesting: Boolean = false
    // Read from the "ConCanOld" argument, with a default of true, and passed to calendarLayout in
    // initView.
    private var conCanOld = true
    // Classroom id plus "," plus weekOffset, for example "abc,-1". It keys the activity's
    // in-memory lessons and is rebuilt on every week change.
    private var roomKey = ""
    // Entry point for the first load; it needs initView to have run already, because the refresh
    // path reads parentActivity.
    override fun loadData()
    {
        updateNoDataView()
    }

    // Always returns 0.
    fun getTitleRes(): Int
    {
        return 0
    }

    // Builds the whole layout. The order of the addView calls sets the drawing order, so the
    // no-data layer covers the timetable and the loading layer, added last, covers everything.
    override fun createContentView(): View
        {
            val paramsUtil = ParamsUtil.lazyInstance
            val viewFactory = CreateViewUtil.instance
            // One rule map is reused for several views. Entries are only overwritten, never
            // removed, so each view gets every rule still present in the map.
            val ruleMap: HashMap<Int, Int> = HashMap()

            rootLayout = viewFactory.createRelativeLayout(getHostContext())
            // Ids come from hashCode so that other views can anchor to this one with
            // RelativeLayout rules such as BELOW.
            rootLayout.id = rootLayout.hashCode()

            //设置头部
            categoryText = viewFactory.createSingleLineText(
                getHostContext(),
                -6579291,
                paramsUtil.scaleHeight(26.0f),
                TextUtils.TruncateAt.END
            )
            categoryText.id = categoryText.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                categoryText,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(80.0f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            categoryText.setPadding(paramsUtil.getWidthPx(30.0f), 0, paramsUtil.getWidthPx(30.0f), 0)
            // The relative padding is set again on API 17 and up, using the same 30-unit values as
            // the plain padding above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                categoryText.setPaddingRelative(paramsUtil.getWidthPx(30.0f), 0, paramsUtil.getWidthPx(30.0f), 0)
            }
            categoryText.minHeight = paramsUtil.scaleHeight(80.0f).toInt()
            categoryText.gravity = Gravity.CENTER_VERTICAL
            categoryText.setBackgroundColor(-460552)
            rootLayout.addView(categoryText)

            //设置导航栏
            buildNavBar()

            //设置课表和周头部
            val scrollView = NestedScrollView(getHostContext())
            // The scroll area sits below the category header; the height-120 value passed with it
            // matches the height given to the date bar and the week header.
            ruleMap[RelativeLayout.BELOW] = categoryText.id
            paramsUtil.setRelativeRules(
                scrollView,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(120.0f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                ruleMap
            )
            rootLayout.addView(scrollView)

            // The color and size arguments are passed as given; calendarLayout lives inside the
            // NestedScrollView so that long days can scroll.
            calendarLayout =
                TimeTableLayout(
                    getHostContext(),
                    -985606,
                    -4801319,
                    -8222826,
                    -8222826,
                    paramsUtil.scaleHeight(28.0f),
                    paramsUtil.scaleHeight(20.0f),
                    -921103,
                    -2431763
                )
            calendarLayout.id = calendarLayout.hashCode()

            var layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            calendarLayout.layoutParams = layoutParams
            scrollView.addView(calendarLayout)
            // The timetable is made editable and set to add mode, so taps on it reach the listener
            // that bindListeners installs.
            calendarLayout.setIsCanEdit(true)
            calendarLayout.setIsADDStatus(true)

            // The week header takes the same first colors and text size as the timetable, and its
            // dates are set through setDateRange in refreshWeekView.
            calendarWeekLayout =
                TimeTableHeadLayout(
                    getHostContext(),
                    -985606,
                    -4801319,
                    -8222826,
                    -8222826,
                    paramsUtil.scaleHeight(28.0f),
                    -2431763
                )
            calendarWeekLayout.id = calendarWeekLayout.hashCode()

            // BELOW is set again to the same anchor; the map still holds it, so this write changes
            // nothing.
            ruleMap[RelativeLayout.BELOW] = categoryText.id
            paramsUtil.setRelativeRules(
                calendarWeekLayout,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(120.0f),
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(120.0f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                ruleMap
            )
            rootLayout.addView(calendarWeekLayout)

            //设置无数据层
            noDataView = NoDataView(getHostContext())
            noDataView.id = noDataView.hashCode()
            ruleMap[RelativeLayout.BELOW] = categoryText.id
            // The no-data layer fills the space under the header; the 0x60000000 background is
            // drawn over the timetable and starts hidden.
            paramsUtil.setRelativeRulesOnly(
                noDataView,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                ruleMap
            )
            noDataView.setBackgroundColor(0x60000000)
            noDataView.setNoDataOneText("未获取到当前时间段的课程")
            noDataView.setNoDataBtnText("重新获取")
            rootLayout.addView(noDataView)
            noDataView.visibility = View.GONE

            //设置加载层
            loadingLayout = LoadingLayout(getHostContext())
            loadingLayout.id = loadingLayout.hashCode()
            // The loading layer reuses ruleMap, which still holds BELOW on the category header, so
            // it also starts under the header.
            paramsUtil.setRelativeRulesOnly(
                loadingLayout,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                ruleMap
            )
            rootLayout.addView(loadingLayout)

            return rootLayout
        }

    // Reads the classroom and the ConCanOld flag from the arguments. With no arguments,
    // classRoomData stays null and conCanOld keeps true.
    override fun initArgs()
    {
        if (arguments != null)
        {
            classRoomData = arguments!!.getSerializable("ClassRoomData") as ClassRoomListModel.DataBean?
            conCanOld = arguments!!.getBoolean("ConCanOld", true)
        }
    }

    /**
     * 构建头部导航栏
     */
    private fun buildNavBar()
    {
        val paramsUtil = ParamsUtil.lazyInstance
        val viewFactory = CreateViewUtil.instance
        val ruleMap: HashMap<Int, Int> = HashMap()

        //时间背景框
        val relative = RelativeLayout(getHostContext())
        // The background box is anchored below categoryText, so categoryText must already have its
        // id set and be added before this runs.
        ruleMap[RelativeLayout.BELOW] = categoryText.id
        paramsUtil.setRelativeRulesOnly(
            relative,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(120.0f),
            ruleMap
        )
        relative.setBackgroundColor(-985606)
        rootLayout.addView(relative)

        //创建时间区域文本
        dateZoneText = viewFactory.createSingleLineText(
            getHostContext(),
            -7958593,
            paramsUtil.scaleHeight(60.0f),
            null
        )
        dateZoneText.id = dateZoneText.hashCode()
        // ruleMap still holds BELOW from the background box, so the date text gets that rule as
        // well as centering in its parent.
        ruleMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        dateZoneText.typeface = Typeface.DEFAULT_BOLD
        paramsUtil.setRelativeRulesOnly(
            dateZoneText,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            ruleMap
        )
        dateZoneText.minWidth = paramsUtil.getWidthPx(250.0f)
        dateZoneText.minimumWidth = paramsUtil.getWidthPx(250.0f)
        dateZoneText.gravity = Gravity.CENTER
        dateZoneText.scaleX = 0.8f
        relative.addView(dateZoneText)

        //设置前点击区
        previousButton = LinearLayout(getHostContext())
        previousButton.id = previousButton.hashCode()
        previousButton.orientation = LinearLayout.HORIZONTAL
        previousButton.gravity = Gravity.CENTER_VERTICAL
        // The previous button is placed to the left of the date text, and on API 17 and up also at
        // its start, so it follows layout direction.
        ruleMap[RelativeLayout.LEFT_OF] = dateZoneText.id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            ruleMap[RelativeLayout.START_OF] = dateZoneText.id
        }
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            previousButton,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(43.0f),
            paramsUtil.undefinedValue,
            ruleMap
        )
        relative.addView(previousButton)

        // Arrow, then label, so the arrow comes first in the horizontal row.
        val leftArrow = ImageView(getHostContext())
        leftArrow.scaleType = ImageView.ScaleType.FIT_XY
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            leftArrow,
            paramsUtil.getHeightPx(12.0f),
            paramsUtil.getHeightPx(21.0f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(2.0f)
        )
        leftArrow.setImageResource(R.drawable.dotv_s_pk_zuojiantou)
        previousButton.addView(leftArrow)
        val leftText = viewFactory.createSingleLineText(
            getHostContext(),
            -7958593,
            paramsUtil.scaleHeight(28.0f),
            null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            leftText,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(18.0f),
            paramsUtil.undefinedValue
        )
        leftText.text = "上一周"
        previousButton.addView(leftText)

        //设置后点击区
        nextButton = LinearLayout(getHostContext())
        nextButton.id = nextButton.hashCode()
        nextButton.orientation = LinearLayout.HORIZONTAL
        nextButton.gravity = Gravity.CENTER_VERTICAL
        // The next button takes the mirrored rule, right of or after the date text. Its label is
        // added before the arrow, so the arrow is on the outer side.
        ruleMap[RelativeLayout.RIGHT_OF] = dateZoneText.id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            ruleMap[RelativeLayout.END_OF] = dateZoneText.id
        }
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            nextButton, paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(43.0f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            ruleMap
        )
        relative.addView(nextButton)

        val nextText = viewFactory.createSingleLineText(
            getHostContext(),
            -7958593,
            paramsUtil.scaleHeight(28.0f),
            null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            nextText,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        nextText.text = "下一周"
        nextButton.addView(nextText)

        val rightArrow = ImageView(getHostContext())
        rightArrow.scaleType = ImageView.ScaleType.FIT_XY
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rightArrow,
            paramsUtil.getHeightPx(12.0f),
            paramsUtil.getHeightPx(21.0f),
            paramsUtil.getWidthPx(18.0f),
            paramsUtil.getHeightPx(2.0f)
        )
        rightArrow.setImageResource(R.drawable.dotv_s_pk_youjiantou)
        nextButton.addView(rightArrow)
    }

    // Needs the host activity to be an SSlcTimeTableActivity; the cast throws otherwise, and every
    // later call that uses parentActivity relies on it.
    override fun initView(view: View, savedInstanceState: Bundle?)
    {
        parentActivity = getActivity() as SSlcTimeTableActivity
        calendarLayout.setConCanOld(conCanOld)

        //隐藏加载界面
        loadingLayout.visibility = View.GONE

        //隐藏错误界面
        noDataView.visibility = View.GONE

        //设置教室类别
        var categoryStr = ""
        // The category line joins the classroom's education_category entries with "、", for example
        // two entries A and B become "A、B". It stays empty when the classroom or the list is
        // missing.
        if (classRoomData != null)
        {
            val education = classRoomData!!.education_category
            if (education != null && education.isNotEmpty())
            {
                categoryStr = TextUtils.join("、", education)
            }
        }
        categoryText.text = categoryStr

        //设置事件
        bindListeners()

    }

    // Pages by one week. Taps are dropped when isFastClick(500) reports true or while a query is
    // in flight, so weekOffset cannot get ahead of the shown data.
    override fun onClick(v: View?)
    {
        if (CommonUtils.isFastClick(500))
        {
            return
        }
        when (v)
        {
            previousButton ->
            {
                if (requesting)
                {
                    return
                }
                // For example, from weekOffset 0 a tap here gives -1, and refreshWeekView then
                // moves both timestamps back by 7 * 24 * 3600.
                weekOffset--
                refreshWeekView()
            }
            nextButton ->
            {
                if (requesting)
                {
                    return
                }
                weekOffset++
                refreshWeekView()
            }
        }
    }

    // Wires the buttons, the retry button and the timetable callbacks. Every dialog opened here
    // receives the current week start, roomKey, weekOffset and the activity's counts, read through
    // the companion accessors.
    private fun bindListeners()
    {
        previousButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        noDataView.btn.setOnClickListener {
            onRetryClick(it)
        }
        calendarLayout.setTimeTableLayoutListener(object : TimeTableLayout.OnTimeTableLayoutListener
        {
            /**
             * 选中课表时间段的回调
             */
            override fun onTimeSlotSelected(
                startTime: Int,
                endTime: Int,
                weekP: Int,
                spId: String,
                minStartTime: Int,
                maxEndTime: Int,
                cellId: String,
                allData: String
            )
            {
                // The edit popup opens only when containsSafe("net", cellId) is false. Cells drawn
                // from server data in onScheduleLoaded get an id ending in ",net".
                if (!CommonUtils.containsSafe("net", cellId))
                {
                    Logger.warn("cell", "修改课程数据 startTime=$startTime  endTime=$endTime  weekP=$weekP  minStartTime=$minStartTime maxEndTime=$maxEndTime")
                    // The tapped day's timestamp is the week start plus whole days. For weekP 3
                    // that is startTimestamp + 2 * 86400, so weekP 1 maps to the first day of the
                    // shown week.
                    val weekTimestamp = getStartTimestamp(this@MTFragment) + (weekP - 1) * 24 * 3600
                    ClassTimePickerPopup(getParentActivity(this@MTFragment))
                        .setBackgroundColor(-856953358)
                        .setAnimated(false)
                        .setScheduleRecord(getParentActivity(this@MTFragment).scheduleRecord)
                        .setData(getParentActivity(this@MTFragment).createClassParam,
                            getClassRoomData(this@MTFragment),
                            weekTimestamp,
                            getRoomKey(this@MTFragment),
                            getWeekOffset(this@MTFragment),
                            startTime, endTime, weekP, minStartTime, maxEndTime,
                            getParentActivity(this@MTFragment).doNum,
                            getParentActivity(this@MTFragment).unDoNum, cellId)
                        .setListener(
                            object : ClassTimePickerPopup.TimeSlotListener
                            {
                                // onSave removes the cell, onDelete clears the whole calendar, and
                                // onSaved replaces the cell through updateCell.
                                override fun onSave(startMinute: Int, endMinute: Int, weekIndex: Int, timestamp: Long, spId: String, cellId: String, dialog: ClassTimePickerPopup)
                                {
                                    removeCell(weekIndex, cellId)
                                }

                                override fun onDelete(dialog: ClassTimePickerPopup)
                                {
                                    clearCalendar()
                                }

                                override fun onSaved(startMinute: Int, endMinute: Int, weekIndex: Int, timestamp: Long, spId: String, cellId: String, dialog: ClassTimePickerPopup)
                                {
                                    updateCell(startMinute, endMinute, weekIndex, timestamp, spId, cellId)
                                }
                            }).show()

                }
            }

            /**
             * 点击添加区域时的回调
             */
            override fun onTimeRangeChanged(
                startTime: Int,
                endTime: Int,
                weekP: Int,
                minStartTime: Int,
                maxEndTime: Int
            )
            {
                Logger.warn("cell", "添加课程数据 startTime=$startTime  endTime=$endTime  weekP=$weekP minStartTime=$minStartTime maxEndTime=$maxEndTime")
                // Same day arithmetic as for editing; the new-lesson dialog gets the tapped range
                // and its allowed min and max bounds.
                val weekTimestamp = getStartTimestamp(this@MTFragment) + (weekP - 1) * 24 * 3600
                TimeSlotDialog(getParentActivity(this@MTFragment))
                    .setBackgroundColor(-856953358)
                    .setShowAnimation(false)
                    .setScheduleRecord(getParentActivity(this@MTFragment).scheduleRecord)
                    .setScheduleData(
                        getParentActivity(this@MTFragment).createClassParam,
                        getClassRoomData(this@MTFragment),
                        weekTimestamp,
                        getRoomKey(this@MTFragment),
                        getWeekOffset(this@MTFragment),
                        startTime, endTime, weekP, minStartTime, maxEndTime,
                        getParentActivity(this@MTFragment).doNum,
                        getParentActivity(this@MTFragment).unDoNum
                    )
                    .setScheduleListener(
                        object : TimeSlotDialog.ScheduleSelectListener
                        {
                            // Several lessons come back as a list; a single one comes back as a
                            // start and end minute and a day timestamp.
                            override fun onSlotsSelected(startMinute: Int, endMinute: Int, weekIndex: Int, timeStamp: Long, spId: String, dataList: ArrayList<QueryClassTimeTableModel.DataBean>?, dialog: TimeSlotDialog)
                            {
                                createBatchCells(startMinute, endMinute, weekIndex, timeStamp, spId, dataList)
                            }

                            override fun onSingleSlotSelected(startMinute: Int, endMinute: Int, weekIndex: Int, timeStamp: Long, spId: String, dialog: TimeSlotDialog)
                            {
                                createSingleCell(startMinute, endMinute, weekIndex, timeStamp, spId)
                            }
                        }
                    ).show()
            }
        })
    }

    // Retries the query for the week already computed, without moving startTimestamp or
    // endTimestamp. It is limited by the same fast-click check and by the requesting flag inside
    // requestSchedule.
    private fun onRetryClick(v: View?)
    {
        if (CommonUtils.isFastClick(500))
        {
            return
        }
        requestSchedule()
    }

    // With a classroom, it hides the error layer, restores the default texts and loads the week.
    // Without one, it shows the missing-classroom message with an empty button label and skips the
    // refresh, which would otherwise fail on classRoomData!!.
    private fun updateNoDataView()
    {
        if (classRoomData != null)
        {
            noDataView.visibility = View.GONE
            noDataView.setNoDataOneText("未获取到当前时间段的课程")
            noDataView.setNoDataBtnText("重新获取")
            refreshWeekView()
        }
        else
        {
            noDataView.visibility = View.VISIBLE
            noDataView.setNoDataOneText("教室信息丢失")
            noDataView.setNoDataBtnText("")
        }
    }

    // Derives the shown week from today and weekOffset, updates roomKey and both headers, then
    // queries. The timestamps and roomKey must be set before requestSchedule, because the request
    // and its reply read them.
    private fun refreshWeekView()
    {
        val currentTimestamp: Long
        //当前时间
        val currentDate = CommonUtils.getCurrentDateArray()
        val currentDateStr =
            "" + currentDate[0] + "-" + CommonUtils.padTwoDigits(currentDate[1]) + "-" + CommonUtils.padTwoDigits(
                currentDate[2]
            )
        // Today's date, rebuilt as a string, is parsed back and divided by 1000. This gives the
        // start of today in the same units as the 24 * 3600 steps used below.
        currentTimestamp = CommonUtils.parseTimeMillis(currentDateStr, "yyy-MM-dd") / 1000

        // 当前是星期几，周日记为7
        val temporary: Int = if (currentDate[3] == 0) 7 else currentDate[3]

        //根据周偏移计算本周起止时间
        startTimestamp =
            currentTimestamp - (temporary - 1) * 24 * 3600L + weekOffset * 7 * 24 * 3600L
        val preDateShowStr = CommonUtils.formatTimestamp(startTimestamp, "yyyy-MM-dd")
        val preDayShow = CommonUtils.formatTimestamp(startTimestamp, "MM.dd")

        endTimestamp =
            (7 - temporary) * 24 * 3600L + currentTimestamp + weekOffset * 7 * 24 * 3600L
        val afterDateShowStr = CommonUtils.formatTimestamp(endTimestamp, "yyyy-MM-dd")
        val afterDayShow = CommonUtils.formatTimestamp(endTimestamp, "MM.dd")

        Logger.info(
            "当前时间是：$currentDateStr"
                    + "  当前时间戳：" + currentTimestamp
                    + "  起点时间戳：" + startTimestamp
                    + "  起点时间：" + preDateShowStr
                    + "  终点时间戳：" + endTimestamp
                    + "  终点时间：" + afterDateShowStr
        )

        //更新课表数据的键
        roomKey = classRoomData!!._id + "," + weekOffset

        //更新头部时间
        setDateRange(preDayShow, afterDayShow)

        //设置课表数据的起始时间戳
        calendarLayout.setDateRange(startTimestamp, endTimestamp)
        calendarWeekLayout.setDateRange(startTimestamp, endTimestamp)

        //设置周状态
        if (weekOffset == 0) //本周
        {
            calendarWeekLayout.highlightDay(temporary)
            calendarLayout.setSelectedIndex(temporary)
        }
        else
        {
            calendarWeekLayout.highlightDay(-1)
            calendarLayout.setSelectedIndex(-1)
        }
        checkScheduleStatus()

        //重新请求课表数据
        requestSchedule()
    }

    private fun setDateRange(startDate: String, endDate: String)
    {
        val dateRange = startDate + "-" + endDate
        dateZoneText.text = dateRange
    }

    // Sends a query for lessons in this classroom between the week's start and end dates. If a
    // query is already running it returns at once, so overlapping replies cannot both be drawn.
    private fun requestSchedule()
    {
        if (requesting)
        {
            return
        }
        requesting = true
        loadingLayout.startAnim()

        val queryParamsMap: MutableMap<String, Any> = HashMap()
        queryParamsMap["ClassRoomId"] = classRoomData!!._id
        val startDate = CommonUtils.formatTimestamp(startTimestamp, "yyyy-MM-dd")
        queryParamsMap["StartDate"] = startDate
        val endDate = CommonUtils.formatTimestamp(endTimestamp, "yyyy-MM-dd")
        queryParamsMap["EndDate"] = endDate
        // Every query sends the fixed Status value "3".
        queryParamsMap["Status"] = "3"
        ApiClient.instance.queryClassTimeTableNoPage(
            queryParamsMap, {
                onScheduleLoaded(it)
            },
            { code, msg ->
                onScheduleError(code, msg)
            })
    }

    // Clears the flag and the spinner, then on code 0 rebuilds the timetable. It draws the server
    // rows first and then the activity's in-memory lessons for roomKey, so locally recorded
    // lessons are drawn after the fetched ones.
    private fun onScheduleLoaded(response: QueryClassTimeTableModel)
    {
        requesting = false
        loadingLayout.stopAnim()
        if (response.code == 0)
        {
            noDataView.visibility = View.GONE
            // Throws if the activity has no createClassParam, so a class must be set before any
            // reply is handled.
            var classId = parentActivity.createClassParam!!.classId
            var dataList = response.data

            //清空所有数据
            calendarLayout.clear()
            //遍历赋值新数据
            if (dataList != null && dataList.isNotEmpty())
            {
                for (bean in dataList)
                {
                    val startMinute = CommonUtils.getMinutesOfDay(bean.startTime)
                    val endMinute = CommonUtils.getMinutesOfDay(bean.endTime)
                    var week = CommonUtils.getWeekdayOfString(bean.date)
                    // A weekday of 0 is stored as 7, so Sunday is the last column, as in
                    // refreshWeekView.
                    if (week == 0)
                    {
                        week = 7
                    }
                    // Fetched cells get roomKey, their start time and ",net", for example
                    // "abc,0,1700000000,net", which marks them as coming from the server.
                    var spId = roomKey + "," + bean.startTime + ",net"
                    var cellJsonData = Gson().toJson(bean)
                    Log.e("cell", "new cellDataJson:" + cellJsonData)
                    var teacherName: String = bean.teacherName ?: ""
                    var category: String = bean.category ?: ""
                    var status: String = bean.status ?: ""
                    var cellClassId: String = bean.classId ?: ""
                    Log.w("cell", "classId:" + classId + "  cellClassId:" + cellClassId)
                    if (classId.length > 0 && cellClassId.length > 0 && classId == cellClassId)
                    {
                        calendarLayout.setContent(startMinute, endMinute, week, roomKey, teacherName, category, spId, cellJsonData, status)
                    }
                    else
                    {
                        calendarLayout.setContent(startMinute, endMinute, week, roomKey, teacherName, category, spId, cellJsonData, status)
                    }
                }
            }

            //获取当前周老的内存数据 把老的内存数据放在新的上面
            var map = parentActivity.getScheduleForKey(roomKey)
            if (map != null && map.isNotEmpty())
            {
                for (bean in map.values)
                {
                    val startMinute = CommonUtils.getMinutesOfDay(bean.startTime)
                    val endMinute = CommonUtils.getMinutesOfDay(bean.endTime)
                    var week = CommonUtils.getWeekdayOfString(bean.date)
                    if (week == 0)
                    {
                        week = 7
                    }
                    // In-memory cells use the same form without the ",net" suffix, so the edit
                    // popup can still open for them.
                    var spId = roomKey + "," + bean.startTime
                    var cellJsonData = Gson().toJson(bean)
                    Log.e("cell", "old cellDataJson:" + cellJsonData)
                    var teacherName: String = bean.teacherName ?: ""
                    var category: String = bean.category ?: ""
                    var status: String = bean.status ?: ""
                    calendarLayout.setContent(startMinute, endMinute, week, roomKey, teacherName, category, spId, cellJsonData, status)
                }
            }
        }
        else
        {
            ToastUtils.show(response.message)
            loadingLayout.stopAnim()
            noDataView.visibility = View.VISIBLE
        }


    }

    // On a failed query it clears the flag so paging and retry work again, shows the message and
    // the no-data layer, and leaves the existing cells in place.
    private fun onScheduleError(code: Int, msg: String)
    {
        requesting = false
        ToastUtils.show(msg)
        loadingLayout.stopAnim()
        noDataView.visibility = View.VISIBLE
    }

    // Records each lesson returned by the batch dialog in the activity, then draws only those that
    // belong to the shown week. The activity's count is adjusted by the list size, 0 when the list
    // is null, whether or not anything was drawn.
    fun createBatchCells(
        startMinute: Int, endMinute: Int, weekIndex: Int, timeStamp: Long,
        spId: String, dataList: ArrayList<QueryClassTimeTableModel.DataBean>?
    )
    {
        val size = dataList?.size ?: 0
        Logger.info("正在创建多条排课数据:[$spId,$roomKey]  dataList.size:$size")

        var teacherName = ""
        var category = ""
        val createClassParam= parentActivity.createClassParam
        if (createClassParam!= null)
        {
            teacherName = createClassParam.teacherNmae
            category = createClassParam.category
        }


        //遍历创建数据
        if (dataList != null && dataList.isNotEmpty())
        {
            dataList.forEach {
                // The key is built from the lesson's curPage, so it equals roomKey only when
                // curPage matches weekOffset. With weekOffset 2, a lesson with curPage 2 is drawn
                // and one with curPage 3 is only recorded.
                val classRoomId = classRoomData!!._id + "," + it!!.curPage

                //记录单次排课信息
                val cellId = parentActivity.recordSchedule(classRoomId, it)

                //判断是否插入当前页面数据 以及id不为空
                if (cellId.length > 0 && CommonUtils.isEqualOrBothEmpty(classRoomId, roomKey))
                {
                    //填总数据
                    val cellJsonData = Gson().toJson(it)
                    Logger.error("cell", "cellJsonData:" + cellJsonData)
                    // The column comes from each lesson's weekP, not from the weekIndex argument.
                    calendarLayout.setContent(
                        startMinute, endMinute, it.weekP, spId,
                        teacherName, category, cellId, cellJsonData, it.status
                    )
                }
            }
        }

        //调整排课数量
        parentActivity.adjustCounts(size)

        //更新界面状态
        checkScheduleStatus()
    }

    // Builds one lesson from the dialog's minutes and day timestamp, records it under roomKey,
    // adds 1 to the count and draws it when the activity returns a non-empty cell id.
    fun createSingleCell(
        startMinute: Int, endMinute: Int, weekIndex: Int, timeStamp: Long,
        spId: String
    )
    {
        var teacherName = ""
        var category = ""
        var createClassParam = parentActivity.createClassParam
        if (createClassParam != null)
        {
            teacherName = createClassParam.teacherNmae
            category = createClassParam.category
        }

        val schedule = QueryClassTimeTableModel.DataBean()
        // Minutes become offsets from the day start; for example 540 minutes, 9:00, gives
        // timeStamp + 32400.
        schedule.startTime = startMinute * 60 + timeStamp
        schedule.endTime = endMinute * 60 + timeStamp
        schedule.classRoomId = classRoomData!!._id
        schedule.classRoomName = classRoomData!!.name
        schedule.date = CommonUtils.formatTimestamp(timeStamp, "yyyy-MM-dd")
        schedule.teacherName = teacherName
        schedule.category = category

        val classRoomId = roomKey

        //记录单次排课信息
        val cellId = parentActivity.recordSchedule(classRoomId, schedule)

        //调整排课数量
        parentActivity.adjustCounts(1)

        //更新界面数据
        if (cellId.length > 0)
        {
            val cellJsonData = Gson().toJson(schedule)
            Log.e("cell", "add cellJsonData:" + cellJsonData)
            calendarLayout.setContent(
                startMinute, endMinute, weekIndex, spId,
                teacherName, category, cellId, cellJsonData, ""
            )
        }

        //更新界面状态
        checkScheduleStatus()
    }

    // Resets the activity's in-memory lessons and the timetable. It does nothing if the callback
    // arrives before createContentView has set calendarLayout.
    fun clearCalendar()
    {
        if (this::calendarLayout.isInitialized)
        {
            //清空内存数据
            parentActivity.resetSchedule()
            //清空界面数据
            calendarLayout.clear()
            //更新界面状态
            checkScheduleStatus()
        }
    }

    // Drops one lesson from the activity's records for the current roomKey, passes the same id to
    // calendarLayout.setItem, and rechecks the count. Like clearCalendar, it is guarded against an
    // unbuilt view.
    fun removeCell(weekIndex: Int, cellId: String)
    {
        if (this::calendarLayout.isInitialized)
        {
            //删除内存数据
            parentActivity.removeSchedule(roomKey, cellId)
            //删除界面数据
            calendarLayout.setItem(weekIndex, cellId)
            //更新界面状态
            checkScheduleStatus()
        }
    }

    // Replaces a lesson by removing the old cell and creating a new one. The new cell gets the id
    // that recordSchedule returns, and the count is adjusted again by createSingleCell.
    fun updateCell(
        startMinute: Int,
        endMinute: Int,
        weekIndex: Int,
        timeStamp: Long,
        spId: String,
        cellId: String
    )
    {
        Logger.info("当前要更新数据了: $cellId")
        removeCell(weekIndex, cellId)
        createSingleCell(startMinute, endMinute, weekIndex, timeStamp, spId)
    }

    // Shows the "all lessons scheduled" message on the timetable when the activity's unDoNum is 0,
    // and clears it otherwise. Exceptions from the view call are caught and printed so a refresh
    // does not stop here.
    private fun checkScheduleStatus()
    {
        var doNum = parentActivity.doNum
        var unDoNum = parentActivity.unDoNum
        Logger.debug("cpk", "checkScheduleStatus  doNum:" + doNum + "  unDoNum:" + unDoNum)
        try
        {
            if (parentActivity.unDoNum == 0) //没课时了
            {
                calendarLayout.setStatusMessage(true, "你当前课程的课时已排满了哦")
            }
            else
            {
                calendarLayout.setStatusMessage(false, "")
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    // Read-only accessors to the fragment's private state, used by the dialog setup in
    // bindListeners. Called before refreshWeekView has run, they return a startTimestamp of 0 and
    // an empty roomKey.
    companion object
    {
        fun getClassRoomData(mtFragment: MTFragment): ClassRoomListModel.DataBean? =
            mtFragment.classRoomData

        fun getRoomKey(mtFragment: MTFragment): String = mtFragment.roomKey

        fun getParentActivity(mtFragment: MTFragment): SSlcTimeTableActivity =
            mtFragment.parentActivity

        fun getWeekOffset(mtFragment: MTFragment): Int = mtFragment.weekOffset

        fun getStartTimestamp(mtFragment: MTFragment): Long = mtFragment.startTimestamp
    }
}
