/*
 * Shows one classroom's timetable for a single Monday-to-Sunday week and lets the user step
 * backwards and forwards by week. The classroom id from the arguments drives refreshContent, which
 * either reports a missing classroom or calls refreshCalendar. refreshCalendar turns today's date
 * plus weekOffset into startDate and endDate in seconds, updates the header text, the day row and
 * the grid, then calls queryTimeTable. The result arrives in handleQuerySuccess or
 * handleQueryError, both of which clear the requesting flag; while that flag is set, new queries
 * and week changes are ignored. Tapping a filled cell opens another screen with that cell's data.
 */
package com.melnodex.modulestu.fragments

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.R
import com.valtarex.baseview.BaseFragment
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.TimeTableHeadLayout
import com.valtarex.views.TimeTableLayout
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtil

/**
 * 教室周课程表
 */
class MSTTFragment: BaseFragment() ,View.OnClickListener{

    /**
     * Root container built in createContentView; initHeader adds its header to it, so it must be
     * assigned before initHeader runs.
     */
    private lateinit var rootLayout: RelativeLayout

    private lateinit var dateZoneText: AppCompatTextView     //日期显示
    private lateinit var previousButton: LinearLayout        //上一周
    private lateinit var afterButton: LinearLayout           //下一周

    private lateinit var calendarWeekLayout: TimeTableHeadLayout    //日期行控件
    private lateinit var calendarLayout: TimeTableLayout            //课程表控件


    private lateinit var loadingLayout: LoadingLayout
    private lateinit var noDataView: NoDataView

    //当前时间的起点和终点
    private var startDate = 0L
    /**
     * Both values are Unix seconds, not milliseconds. startDate is midnight of the shown week's
     * Monday and endDate is midnight of its Sunday, each shifted by weekOffset weeks.
     */
    private var endDate = 0L

    /**
     * Counts weeks from the current one: 0 is this week, -1 is last week and +1 is next week. Only
     * onClick changes it, and refreshCalendar reads it.
     */
    private var weekOffset = 0

    /**
     * True while a timetable request is in flight. queryTimeTable returns early and onClick
     * refuses week changes while it is set, and both result handlers reset it.
     */
    private var requesting = false

    /**
     * Empty means no classroom was passed; refreshContent then shows the no-data view and never
     * queries.
     */
    private var classRoomId = ""

    /**
     * Holds startDate as plain seconds text, for example "1700000000". refreshCalendar sets it,
     * and it is used to build cell ids and is passed to setContent. The local of the same name in
     * refreshCalendar holds the formatted date and does not change this field.
     */
    private var startDateStr = ""

    override fun initArgs() {
        if (arguments != null) {
            // A missing or null ClassRoomId leaves the id empty.
            classRoomId = arguments!!.getString("ClassRoomId") ?: ""
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun loadData() {
        refreshContent()
    }

    override fun onVisible() {
        super.onVisible()

        // Recomputes the week and queries again each time the fragment becomes visible, so the
        // grid follows the current date and weekOffset.
        refreshContent()
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()


        rootLayout = createViewUtil.createRelativeLayout(getHostContext())


        // The header is added to rootLayout first, so views added after it in this method draw
        // above it where they overlap.
        initHeader()

        //日程表外层
        val scrollView = NestedScrollView(getHostContext())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), scrollView, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(120f))
        rootLayout.addView(scrollView)
        //课程表部分
        calendarLayout = TimeTableLayout(getHostContext(), 0xfff0f5fa.toInt(), 0xffb6bcd9.toInt(), 0xff828796.toInt(), 0xff828796.toInt(), paramsUtil.scaleHeight(28f), paramsUtil.scaleHeight(20f), 0, 0xffdae4ed.toInt())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeFrame(), calendarLayout, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        scrollView.addView(calendarLayout)

        //课程表头部分
        calendarWeekLayout = TimeTableHeadLayout(getHostContext(), 0xfff0f5fa.toInt(), 0xffb6bcd9.toInt(), 0xff828796.toInt(), 0xff828796.toInt(), paramsUtil.scaleHeight(28f), 0xffdae4ed.toInt())

        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), calendarWeekLayout, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(120f), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(120f))
        rootLayout.addView(calendarWeekLayout)

        // noDataView and loadingLayout are added last and fill the root, so they draw over the
        // timetable when shown.
        noDataView = NoDataView(getHostContext())
        paramsUtil.setRelativeRulesOnly(noDataView, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), rules)
        noDataView.setBackgroundColor(0x60000000)
        noDataView.setNoDataOneText("未获取到当前时间段的课程")
        noDataView.setNoDataBtnText("重新获取")
        rootLayout.addView(noDataView)
        noDataView.visibility = View.GONE

        loadingLayout = LoadingLayout(getHostContext())
        paramsUtil.setRelativeRulesOnly(loadingLayout, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), rules)
        rootLayout.addView(loadingLayout)

        return rootLayout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Both overlays start hidden until a query result or refreshContent shows the no-data
        // view.
        loadingLayout.visibility = View.GONE
        noDataView.visibility = View.GONE
        setListeners()
    }

    //初始化头部控件
    private fun initHeader() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        val headerLayout = RelativeLayout(getHostContext())
        paramsUtil.setRelativeRulesOnly(headerLayout, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(120f), rules)
        headerLayout.setBackgroundColor(0xfff0f5fa.toInt())
        rootLayout.addView(headerLayout)

        //中间的日期区域
        dateZoneText = createViewUtil.createSingleLineText(getHostContext(), 0xff868fbf.toInt()
                , paramsUtil.scaleHeight(60f), null)
        // Ids come from hashCode so the week buttons' LEFT_OF and RIGHT_OF rules can refer to the
        // date text.
        dateZoneText.id = dateZoneText.hashCode()
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        dateZoneText.typeface = Typeface.DEFAULT_BOLD
        paramsUtil.setRelativeRulesOnly(dateZoneText, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), rules)

        dateZoneText.minWidth = paramsUtil.getWidthPx(250f)
        dateZoneText.minimumWidth = paramsUtil.getWidthPx(250f)
        dateZoneText.gravity = Gravity.CENTER

        dateZoneText.setScaleX(0.8f)
        headerLayout.addView(dateZoneText)

        previousButton = LinearLayout(getHostContext())
        previousButton.id = previousButton.hashCode()
        previousButton.orientation = LinearLayout.HORIZONTAL
        previousButton.gravity = Gravity.CENTER_VERTICAL
        //位于日期控件的左边
        rules[RelativeLayout.LEFT_OF] = dateZoneText.id
        // START_OF and END_OF exist only from API 17, so older devices get only LEFT_OF and
        // RIGHT_OF.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.START_OF] = dateZoneText.id
        }
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(previousButton, paramsUtil.getWrapContent(), paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(43f), paramsUtil.getUndefinedValue(), rules)
        headerLayout.addView(previousButton)

        val leftArrow = ImageView(getHostContext())
        leftArrow.scaleType = ImageView.ScaleType.FIT_XY
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), leftArrow, paramsUtil.getHeightPx(12f), paramsUtil.getHeightPx(21f), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(2f))
        leftArrow.setImageResource(R.drawable.dotv_s_pk_zuojiantou)
        previousButton.addView(leftArrow)

        val preText = createViewUtil.createSingleLineText(getHostContext(), 0xff868fbf.toInt(), paramsUtil.scaleHeight(28f), null)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), preText, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(18f), paramsUtil.getUndefinedValue())
        preText.setText("上一周")
        previousButton.addView(preText)

        afterButton = LinearLayout(getHostContext())
        afterButton.id = afterButton.hashCode()
        afterButton.orientation = LinearLayout.HORIZONTAL
        afterButton.gravity = Gravity.CENTER_VERTICAL
        //位于日期控件的右边
        rules[RelativeLayout.RIGHT_OF] = dateZoneText.id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.END_OF] = dateZoneText.id
        }
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(afterButton, paramsUtil.getWrapContent(), paramsUtil.getMatchParent(), paramsUtil.getWidthPx(43f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), rules)
        headerLayout.addView(afterButton)

        val afterText = createViewUtil.createSingleLineText(getHostContext(), 0xff868fbf.toInt(), paramsUtil.scaleHeight(28f), null)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), afterText, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        afterText.setText("下一周")
        afterButton.addView(afterText)

        val rightArrow = ImageView(getHostContext())
        rightArrow.scaleType = ImageView.ScaleType.FIT_XY
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), rightArrow, paramsUtil.getHeightPx(12f), paramsUtil.getHeightPx(21f), paramsUtil.getWidthPx(18f), paramsUtil.getHeightPx(2f))
        rightArrow.setImageResource(R.drawable.dotv_s_pk_youjiantou)
        afterButton.addView(rightArrow)
    }

    //设置事件监听
    private fun setListeners() {
        previousButton.setOnClickListener(this)
        afterButton.setOnClickListener(this)

        // Retry runs queryTimeTable again with the current startDate and endDate and does not
        // recompute the week. Taps within 500 ms are dropped by isFastClickA.
        noDataView.btn.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                queryTimeTable()
            }
        }

        calendarLayout.setTimeTableLayoutListener(object : TimeTableLayout.OnTimeTableLayoutListener {
            override fun onTimeSlotSelected(startTime: Int, endTime: Int, weekP: Int, dateStr: String?, minStartTime: Int, maxEndTime: Int, cellId: String, allData: String) {
                // curDate maps weekP to a day of the shown week. weekP 1 gives startDate, the
                // Monday, and weekP 3 gives startDate + 2 * 86400, the Wednesday.
                Logger.log("即将发送的数据需要修改的的数据 startTime=$startTime  endTime=$endTime  weekP=$weekP minStartTime=$minStartTime maxEndTime=$maxEndTime Id=$allData" + "  curDate=" + (startDate + (weekP - 1) * 24 * 3600))

                // Opens the /stu/RoomCourseClass route and passes the cell's allData string under
                // ClassTableCellData.
                ARouter.getInstance().build("/stu/RoomCourseClass").withString("ClassTableCellData", allData).navigation()
            }

            override fun onTimeRangeChanged(startTime: Int, endTime: Int, weekP: Int, minStartTime: Int, maxEndTime: Int) {
                Logger.log("即将发送的数据 startTime=$startTime  endTime=$endTime  weekP=$weekP minStartTime=$minStartTime maxEndTime=$maxEndTime" + "  curDate=" + (startDate + (weekP - 1) * 24 * 3600))
            }
        })

    }

    //刷新当前显示的界面内容
    private fun refreshContent() {
        // The texts are reset here because the empty-classroom branch replaces them. A later valid
        // id must show the normal retry text again.
        if (classRoomId.length > 0) {
            noDataView.setNoDataOneText("未获取到当前时间段的课程")
            noDataView.setNoDataBtnText("重新获取")

            refreshCalendar()
        } else {
            noDataView.setNoDataOneText("教室信息为空")
            noDataView.setNoDataBtnText("")

            noDataView.visibility = View.VISIBLE
        }
    }

    //刷新星期工具条 (当前星期几 不同周的处理)
    private fun refreshCalendar() {

        val dateArr = CommonUtils.getCurrentDateArray()
        val nowDateStr = dateArr[0].toString() + "-" + CommonUtils.padTwoDigits(dateArr[1]) + "-" + CommonUtils.padTwoDigits(dateArr[2])
        // Parses today's date back to its midnight and divides milliseconds by 1000, so all later
        // arithmetic is in seconds.
        val nowTimeStamp = CommonUtils.parseTimeMillis(nowDateStr, "yyy-MM-dd") / 1000

        //星期日(0)按一周的第7天处理
        val curStamp = if (dateArr[3] == 0) 7 else dateArr[3]
        //减去天数的时间戳
        startDate = (nowTimeStamp - (curStamp - 1) * 24 * 3600L) + weekOffset * 7 * 24 * 3600L
        // Worked example: on a Wednesday dateArr[3] is 3, so startDate is today's midnight minus 2
        // * 86400 and endDate below is midnight plus 4 * 86400, which spans Monday to Sunday. On a
        // Sunday the 0 becomes 7, giving minus 6 days and plus 0 days. A weekOffset of -1 moves
        // both values back 604800 seconds.
        val startDateStr = CommonUtils.formatTimestamp(startDate, "yyyy-MM-dd")
        val startStr = CommonUtils.formatTimestamp(startDate, "MM.dd")

        endDate = (7 - curStamp) * 24 * 3600L + nowTimeStamp + weekOffset * 7 * 24 * 3600L
        val endDateStr = CommonUtils.formatTimestamp(endDate, "yyyy-MM-dd")
        val endStr = CommonUtils.formatTimestamp(endDate, "MM.dd")

        Logger.log("当前时间是：$nowDateStr" + "  当前时间戳：" + nowTimeStamp + "  起点时间戳：" + startDate + "  起点时间：$startDateStr  终点时间戳：" + endDate + "  终点时间：" + endDateStr)

        this.startDateStr = startDate.toString()

        setDateZone(startStr, endStr) //设置日期
        calendarLayout.setDateRange(startDate, endDate) //设置课程表日期范围

        calendarWeekLayout.setDateRange(startDate, endDate)

        // Only the current week highlights today's column; -1 clears the highlight for any other
        // week.
        if (weekOffset == 0) {
            calendarWeekLayout.highlightDay(curStamp)
        } else {
            calendarWeekLayout.highlightDay(-1)
        }

        // Runs after the views already show the new range. If a request is still running,
        // queryTimeTable returns early and this range is not fetched.
        queryTimeTable()
    }

    private fun setDateZone(startDate: String, endDate: String) {
        val sb = StringBuilder()
        sb.append(startDate)
        sb.append("-")
        sb.append(endDate)
        dateZoneText.text = sb.toString()
    }

    /**
     * Joins the two values with a comma. A null startTime appends the text null, so ("1700000000",
     * null) gives "1700000000,null".
     */
    private fun buildCellId(weekDate: String?, startTime: Long?): String {
        val sb = StringBuilder()
        sb.append(weekDate)
        sb.append(",")
        sb.append(startTime)
        return sb.toString()
    }

    //查询课表数据
    private fun queryTimeTable() {
        // Drops the call while a request is in flight, so only one query runs at a time.
        if (requesting) {
            return
        }

        requesting = true
        loadingLayout.startAnim()

        val params: MutableMap<String, Any> = HashMap()
        params["ClassRoomId"] = classRoomId

        // Dates are sent as yyyy-MM-dd and cover Monday through Sunday of the shown week.
        params["StartDate"] = CommonUtils.formatTimestamp(startDate, "yyyy-MM-dd")

        params["EndDate"] = CommonUtils.formatTimestamp(endDate, "yyyy-MM-dd")

        params["Status"] = "3"
        // Each callback clears requesting. If neither runs, the flag stays set, and later queries
        // and week changes are blocked.
        ApiClient.queryClassTimeTableNoPage(params,
                { model -> handleQuerySuccess(model) },
                { integer, s -> handleQueryError(integer, s) }
        )
    }

    private fun handleQuerySuccess(model: QueryClassTimeTableModel) {
        requesting = false
        loadingLayout.stopAnim()

        loadingLayout.stopAnim()

        // Code 0 is treated as success. Any other code shows the server message and the no-data
        // view.
        if (model.code == 0) {
            noDataView.visibility = View.GONE
            val data: List<QueryClassTimeTableModel.DataBean>? = model.data
            // The grid is cleared before filling so the previous week's cells do not remain. A
            // null or empty list leaves the grid empty with the no-data view hidden.
            calendarLayout.clear()
            if (data != null && !data.isEmpty()) {
                for (bean in data) {
                    val startTimeInt = CommonUtils.getMinutesOfDay(bean.startTime)
                    val endTimeInt = CommonUtils.getMinutesOfDay(bean.endTime)
                    var weekIndex = CommonUtils.getWeekdayOfString(bean.date)
                    // A weekday of 0 is treated as Sunday and mapped to 7, the same Monday-first
                    // numbering that refreshCalendar uses.
                    if (weekIndex == 0) {
                        weekIndex = 7
                    }

                    // The id joins the week-start seconds, the raw startTime and a net suffix, as
                    // in "1700000000,<startTime>,net".
                    val cellId = buildCellId(startDateStr, bean.startTime) + ",net"
                    // The whole bean is serialized to JSON and handed to setContent with the cell.
                    val jsonStr = Gson().toJson(bean)

                    // Null category, teacher name or status become empty strings before they reach
                    // the grid.
                    val title = if (bean.category == null) "" else bean.category
                    val content = if (bean.teacherName == null) "" else bean.teacherName
                    val state = if (bean.status == null) "" else bean.status

                    calendarLayout.setContent(startTimeInt, endTimeInt, weekIndex, startDateStr, content, title, cellId, jsonStr, state)
                }
            }
        } else {
            ToastUtil.show(model.message)
            noDataView.visibility = View.VISIBLE
        }

    }

    /**
     * Clean-up matches the success path: it clears requesting, stops the animation, shows the
     * message and the no-data view whose button retries.
     */
    private fun handleQueryError(code: Int, msg: String?) {
        requesting = false
        loadingLayout.stopAnim()
        ToastUtil.show(msg)
        noDataView.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        // Clicks within 500 ms are ignored. Week changes are also refused while requesting, so
        // weekOffset cannot move away from the range being fetched.
        if (!CommonUtils.isFastClickA(500)) {
            if (v == previousButton) {
                if (!requesting) {
                    weekOffset--
                    refreshCalendar()
                }

            } else if (v == afterButton) {
                if (!requesting) {
                    weekOffset++
                    refreshCalendar()
                }
            }
        }
    }
}
