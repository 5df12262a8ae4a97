/*
 * Shows one classroom's weekly timetable and lets the user page back and forward by week.
 * createContentView builds the whole view tree in code: a title bar, a header row with the
 * previous/next-week buttons around a date-range label, a week-day head, a scrolling
 * TimeTableLayout, and no-data and loading views laid over them. refreshWeekView turns weekOffset
 * into Monday and Sunday timestamps, updates the label and both grids, and then calls
 * requestTimeTable. That call's success callback fills the grid, and its error callback shows the
 * no-data view. The isRequesting flag is shared by the week buttons and the request, so only one
 * query runs at a time and the week cannot change while a query is in flight.
 */
package com.melnodex.modulestu

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.ApiClient
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.TimeTableHeadLayout
import com.valtarex.views.TimeTableLayout
import com.google.gson.Gson
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils

/**
 * Registered under this path so other code can open the screen through ARouter by path instead of
 * by class.
 */
@Route(path = "/stu/SClassRoomTimeTable")
class SClassRoomTimeTableActivity : BaseActivity(), View.OnClickListener {

    private lateinit var rootLayout: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var mainContentLayout: RelativeLayout
    private lateinit var calendarLayout: TimeTableLayout
    private lateinit var calendarWeekLayout: TimeTableHeadLayout
    private lateinit var loadingLayout: LoadingLayout
    private lateinit var noDataView: NoDataView

    private lateinit var previousButton: LinearLayout
    private lateinit var dateZoneView: AppCompatTextView
    private lateinit var nextButton: LinearLayout

    /**
     * Number of whole weeks away from the current week: 0 is this week, negative values are
     * earlier weeks and positive values are later ones.
     */
    private var weekOffset = 0
    /**
     * Both timestamps are in seconds, matching the 24 * 3600 arithmetic in refreshWeekView; they
     * mark the start of Monday and the start of Sunday of the shown week.
     */
    private var startTimestamp: Long = 0
    private var endTimestamp: Long = 0
    private var classRoomId = ""
    private var classRoomName = ""
    /**
     * Holds startTimestamp written as a decimal number string, not as a formatted date;
     * onTimeTableSuccess passes this same value to every cell it adds.
     */
    private var startDateStr = ""
    /**
     * Set by requestTimeTable and cleared by both of its callbacks; while it is true, week paging
     * and further requests are ignored.
     */
    private var isRequesting = false

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewBuilder = CreateViewUtil.getInstance()
        val layoutParams = HashMap<Int, Int>()

        // 根视图：垂直容器
        rootLayout = viewBuilder.createVerticalLayout(activityContext)

        // 1. 标题
        val titleLayout = CommonTitleLayout(activityContext)
        titleView = titleLayout.titleTv
        val titledContainer = viewBuilder.createTitledLayout(activityContext, titleLayout)
        rootLayout.addView(titledContainer)

        // 2. 相对布局容器
        mainContentLayout = viewBuilder.createRelativeLayout(activityContext)
        // Every later section is added to this RelativeLayout in order: the header row, the scroll
        // area, the week head, the no-data view and finally the loading view.
        rootLayout.addView(mainContentLayout)

        // 构建顶部时间范围区域
        buildHeaderLayout()

        // 3. 滚动视图包裹 TimeTableLayout
        val scrollContainer = NestedScrollView(activityContext)
        // The last argument is the same 120-unit height that buildHeaderLayout gives the header
        // row.
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            scrollContainer,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(120f)
        )
        mainContentLayout.addView(scrollContainer)

        calendarLayout = TimeTableLayout(
            activityContext,
            -985606,
            -6576949,
            -6576949,
            -1,
            paramsUtil.scaleHeight(28f),
            paramsUtil.scaleHeight(20f),
            0,
            -6576949
        )
        // Frame-type params are used because NestedScrollView is a FrameLayout, so its child needs
        // FrameLayout.LayoutParams.
        val frameParams = paramsUtil.typeFrame
        paramsUtil.applyDefaultLayoutParams(
            frameParams,
            calendarLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        scrollContainer.addView(calendarLayout)

        // 5. 星期头部视图
        calendarWeekLayout = TimeTableHeadLayout(
            activityContext,
            -985606,
            -7958593,
            -7958593,
            -1,
            paramsUtil.scaleHeight(28f),
            -6576949
        )
        val headerParams = paramsUtil.typeRelative
        paramsUtil.applyDefaultLayoutParams(
            headerParams,
            calendarWeekLayout,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(120f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(120f)
        )
        // Added after the scroll container, so wherever the two overlap, the week head is drawn on
        // top of the grid.
        mainContentLayout.addView(calendarWeekLayout)

        // 6. 无数据提示视图
        noDataView = NoDataView(activityContext)
        // layoutParams stays an empty map, so both overlays get no positioning rules and simply
        // fill mainContentLayout.
        paramsUtil.setRelativeRulesOnly(
            noDataView,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            layoutParams
        )
        noDataView.setBackgroundColor(1610612736)
        noDataView.setNoDataOneText("未获取到当前时间段的课程")
        noDataView.setNoDataBtnText("重新获取")
        mainContentLayout.addView(noDataView)
        // Added hidden; the request callbacks show it on a failed or non-zero response, and
        // onTimeTableSuccess hides it again when the code is 0.
        noDataView.visibility = View.GONE

        // 7. 加载动画视图
        loadingLayout = LoadingLayout(activityContext)
        paramsUtil.setRelativeRulesOnly(
            loadingLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            layoutParams
        )
        // Added last so it draws above every other child of mainContentLayout, including the
        // no-data view.
        mainContentLayout.addView(loadingLayout)

        return rootLayout
    }

    /**
     * 构建头部布局：包含“上一周”和“下一周”按钮，以及中间的时间区间显示
     */
    private fun buildHeaderLayout() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewBuilder = CreateViewUtil.getInstance()
        // One map is reused for every view below and is never cleared, so each later view is
        // handed all the rules added before it, including CENTER_IN_PARENT.
        val relativeRules = HashMap<Int, Int>()

        // 顶部容器布局
        val headerContainer = RelativeLayout(activityContext)
        paramsUtil.setRelativeRulesOnly(
            headerContainer,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(120f),
            relativeRules
        )
        headerContainer.setBackgroundColor(-985606)
        // The header row is added before the scroll container, so it comes first among
        // mainContentLayout's children.
        mainContentLayout.addView(headerContainer)

        // 中间时间文本
        dateZoneView = viewBuilder.createSingleLineText(
            activityContext,
            -7958593,
            paramsUtil.scaleHeight(60f),
            null
        )
        // A view id is needed so the buttons' LEFT_OF/RIGHT_OF rules can refer to this label; it
        // must be set before those rules are built.
        dateZoneView.id = dateZoneView.hashCode()
        relativeRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        dateZoneView.typeface = Typeface.DEFAULT_BOLD
        paramsUtil.setRelativeRulesOnly(
            dateZoneView,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            relativeRules
        )
        // TextView.setMinWidth and View.setMinimumWidth are separate properties, so both are set
        // to give the label the same minimum width.
        dateZoneView.minWidth = paramsUtil.getWidthPx(250f)
        dateZoneView.minimumWidth = paramsUtil.getWidthPx(250f)
        dateZoneView.gravity = Gravity.CENTER
        // Scaling only changes how the text is drawn; the label's layout width, and so the
        // buttons' positions, are not affected.
        dateZoneView.scaleX = 0.8f
        headerContainer.addView(dateZoneView)

        // 上一周按钮（左侧）
        previousButton = LinearLayout(activityContext)
        previousButton.id = previousButton.hashCode()
        previousButton.orientation = LinearLayout.HORIZONTAL
        previousButton.gravity = Gravity.CENTER_VERTICAL
        // The buttons are placed relative to the centred label, one on each side.
        relativeRules[RelativeLayout.LEFT_OF] = dateZoneView.id
        val sdkInt = Build.VERSION.SDK_INT
        // START_OF and END_OF exist only from API 17 on, so older devices use only LEFT_OF and
        // RIGHT_OF.
        if (sdkInt >= 17) {
            relativeRules[RelativeLayout.START_OF] = dateZoneView.id
        }
        relativeRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            previousButton,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(43f),
            paramsUtil.undefinedValue,
            relativeRules
        )
        headerContainer.addView(previousButton)

        val previousLeftIcon = ImageView(activityContext)
        previousLeftIcon.scaleType = ImageView.ScaleType.FIT_XY
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            previousLeftIcon,
            paramsUtil.getHeightPx(12f),
            paramsUtil.getHeightPx(21f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(2f)
        )
        // The icon is added before the text, so the arrow sits on the outer left of the button.
        previousLeftIcon.setImageResource(com.valtarex.R.drawable.dotv_s_pk_zuojiantou)
        previousButton.addView(previousLeftIcon)

        val previousTextView = viewBuilder.createSingleLineText(
            activityContext,
            -7958593,
            paramsUtil.scaleHeight(28f),
            null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            previousTextView,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(18f),
            paramsUtil.undefinedValue
        )
        previousTextView.text = "上一周"
        previousButton.addView(previousTextView)

        // 下一周按钮（右侧）
        nextButton = LinearLayout(activityContext)
        nextButton.id = nextButton.hashCode()
        nextButton.orientation = LinearLayout.HORIZONTAL
        nextButton.gravity = Gravity.CENTER_VERTICAL
        // By now the shared map also holds the previous button's LEFT_OF and START_OF entries, and
        // these are passed on to this button as well.
        relativeRules[RelativeLayout.RIGHT_OF] = dateZoneView.id
        if (sdkInt >= 17) {
            relativeRules[RelativeLayout.END_OF] = dateZoneView.id
        }
        relativeRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            nextButton,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(43f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            relativeRules
        )
        headerContainer.addView(nextButton)

        val nextTextView = viewBuilder.createSingleLineText(
            activityContext,
            -7958593,
            paramsUtil.scaleHeight(28f),
            null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            nextTextView,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        nextTextView.text = "下一周"
        nextButton.addView(nextTextView)

        val nextRightIcon = ImageView(activityContext)
        nextRightIcon.scaleType = ImageView.ScaleType.FIT_XY
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            nextRightIcon,
            paramsUtil.getHeightPx(12f),
            paramsUtil.getHeightPx(21f),
            paramsUtil.getWidthPx(18f),
            paramsUtil.getHeightPx(2f)
        )
        // The icon is added after the text, so it sits on the outer right, mirroring the previous
        // button.
        nextRightIcon.setImageResource(com.valtarex.R.drawable.dotv_s_pk_youjiantou)
        nextButton.addView(nextRightIcon)
    }

    /**
     * 刷新周视图：根据当前 weekOffset 更新日期范围，并重新请求时间表
     */
    private fun refreshWeekView() {
        // Indices 0 to 2 are joined as year-month-day; index 3 is the weekday, where 0 is mapped
        // to 7 below.
        val currentDateArray = CommonUtils.getCurrentDateArray()
        val currentDateStr =
            "${currentDateArray[0]}-${CommonUtils.padTwoDigits(currentDateArray[1])}-${CommonUtils.padTwoDigits(
                currentDateArray[2]
            )}"
        // The parsed time is divided by 1000, so todayTimestamp and everything derived from it are
        // in seconds.
        val todayTimestamp = CommonUtils.parseTimeMillis(currentDateStr, "yyy-MM-dd") / 1000
        // The week runs Monday = 1 to Sunday = 7. For example, on a Wednesday weekday is 3, so the
        // start below is today minus 2 days.
        val weekday = if (currentDateArray[3] == 0) 7 else currentDateArray[3]

        // For a Wednesday with weekOffset -1: today - 2*86400 - 604800, which is the Monday of the
        // previous week.
        startTimestamp =
            todayTimestamp - (weekday - 1) * 24 * 3600L + weekOffset * 7 * 24 * 3600L

        val startDateStr = CommonUtils.formatTimestamp(startTimestamp, "yyyy-MM-dd")
        val startDisplayStr = CommonUtils.formatTimestamp(startTimestamp, "MM.dd")

        // Same Wednesday: today + 4*86400 gives this week's Sunday, and each unit of weekOffset
        // moves it 604800 seconds, the same shift the start gets.
        endTimestamp = (7 - weekday) * 24 * 3600L + todayTimestamp + weekOffset * 7 * 24 * 3600L
        val endDateStr = CommonUtils.formatTimestamp(endTimestamp, "yyyy-MM-dd")
        val endDisplayStr = CommonUtils.formatTimestamp(endTimestamp, "MM.dd")

        Logger.info(
            "当前时间是：$currentDateStr  当前时间戳：$todayTimestamp  起点时间戳：$startTimestamp  起点时间：$startDateStr  终点时间戳：$endTimestamp  终点时间：$endDateStr"
        )

        // The field gets the raw seconds value, unlike the formatted local startDateStr; the local
        // value is only logged.
        this.startDateStr = startTimestamp.toString()
        setDateRangeText(startDisplayStr, endDisplayStr)

        // Both grids receive the same range, so the column headings and the cells stay on the same
        // week.
        calendarLayout.setDateRange(startTimestamp, endTimestamp)
        calendarWeekLayout.setDateRange(startTimestamp, endTimestamp)

        // Today is highlighted only on the current week; -1 is passed for every other week.
        if (weekOffset == 0) {
            calendarWeekLayout.highlightDay(weekday)
        } else {
            calendarWeekLayout.highlightDay(-1)
        }

        // If a request is already running, requestTimeTable returns at once, even though the label
        // and grids already show the new week.
        requestTimeTable()
    }

    /**
     * 构造单元格唯一标识
     */
    private fun buildCellId(date: String, startTime: Long?): String {
        // Kotlin string templates write a null startTime as the text "null", so a missing start
        // time still gives a non-empty id.
        return "$date,$startTime"
    }

    override fun getLayoutId(): Int {
        // Returns 0; the view tree is built in code by createContentView.
        return 0
    }

    override fun initData() {
        // Loads the current week, because weekOffset is still 0 at this point.
        refreshWeekView()
    }

    override fun initViews() {
        // Uses the classroom name from the intent when it is present and falls back to the string
        // resource otherwise.
        var title = getString(R.string.s_class_tt)
        if (classRoomName.isNotEmpty()) {
            title = classRoomName
        }
        titleView.text = title
        loadingLayout.visibility = View.GONE
        noDataView.visibility = View.GONE
        // Listeners are attached only here, after createContentView has created the views they
        // need.
        setListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // A missing extra becomes an empty string, so the request then sends an empty ClassRoomId
        // and the title falls back to the string resource.
        intent?.let { data ->
            classRoomId = data.getStringExtra("ClassRoomId") ?: ""
            classRoomName = data.getStringExtra("ClassRoomName") ?: ""
        }
    }

    override fun onClick(view: View?) {
        // Clicks rejected by CommonUtils.isFastClickA(500) are ignored before either button is
        // checked.
        if (CommonUtils.isFastClickA(500)) return
        if (view == previousButton) {
            // The offset changes only when no request is running, so weekOffset and the loaded
            // data cannot drift apart.
            if (!isRequesting) {
                weekOffset--
                refreshWeekView()
            }
        } else if (view == nextButton) {
            if (!isRequesting) {
                weekOffset++
                refreshWeekView()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the page opened with request 1101 returns AppContext.RESULT_CODE, that result is passed
        // up and this page closes too.
        if (requestCode == 1101 && resultCode == AppContext.RESULT_CODE) {
            setResult(AppContext.RESULT_CODE, Intent())
            finish()
        }
    }

    private fun setListeners() {
        previousButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)

        // Retry reloads the week already set and does not change weekOffset.
        noDataView.btn.setOnClickListener { onRetryClick(it) }

        calendarLayout.setTimeTableLayoutListener(object : TimeTableLayout.OnTimeTableLayoutListener {
            override fun onTimeSlotSelected(
                startTime: Int,
                endTime: Int,
                weekDay: Int,
                dateStr: String?,
                minStartTime: Int,
                maxEndTime: Int,
                cellId: String,
                allData: String
            ) {
                Logger.info(
                    "即将发送的数据需要修改的的数据 startTime=$startTime  endTime=$endTime  weekP=$weekDay minStartTime=$minStartTime maxEndTime=$maxEndTime Id=$allData  curDate=${startTimestamp + (weekDay - 1) * 24 * 3600}"
                )
                // A tapped cell opens the course page, passing allData under the key
                // ClassTableCellData; onTimeTableSuccess hands each cell its item serialized to
                // JSON.
                ARouter.getInstance().build("/stu/RoomCourseClass")
                    .withString("ClassTableCellData", allData).navigation()
            }

            override fun onTimeRangeChanged(
                startTime: Int,
                endTime: Int,
                weekDay: Int,
                minStartTime: Int,
                maxEndTime: Int
            ) {
                // Range changes are only logged; nothing is sent or stored.
                Logger.info(
                    "即将发送的数据 startTime=$startTime  endTime=$endTime  weekP=$weekDay minStartTime=$minStartTime maxEndTime=$maxEndTime  curDate=${startTimestamp + (weekDay - 1) * 24 * 3600}"
                )
            }
        })
    }

    /**
     * 重试按钮点击事件：重新请求时间表数据
     */
    private fun onRetryClick(view: View) {
        // There is no isRequesting check here because requestTimeTable does that check itself.
        if (CommonUtils.isFastClickA(500)) return
        requestTimeTable()
    }

    /**
     * 设置中间日期文本，格式为“起始日期-结束日期”
     */
    private fun setDateRangeText(startDate: String, endDate: String) {
        // Both parts come from refreshWeekView in MM.dd form, so the label reads MM.dd-MM.dd.
        val rangeText = "$startDate-$endDate"
        dateZoneView.text = rangeText
    }

    /**
     * 请求当前时间范围内的课程表数据
     */
    private fun requestTimeTable() {
        // A second call while one request is still running does nothing.
        if (isRequesting) return
        isRequesting = true
        loadingLayout.startAnim()
        val requestParams = HashMap<String, Any>()
        requestParams["ClassRoomId"] = classRoomId
        // Both dates are formatted from the timestamps refreshWeekView last set, so the query
        // always covers the Monday-to-Sunday range shown in the label.
        val startDateText = CommonUtils.formatTimestamp(startTimestamp, "yyyy-MM-dd")
        requestParams["StartDate"] = startDateText
        val endDateText = CommonUtils.formatTimestamp(endTimestamp, "yyyy-MM-dd")
        requestParams["EndDate"] = endDateText
        requestParams["Status"] = "3"

        // Exactly one of the two callbacks runs for each request, and each one clears
        // isRequesting.
        ApiClient.queryClassTimeTableNoPage(requestParams, {
            onTimeTableSuccess(it)
        }, { code, msg ->
            onTimeTableError(code, msg)
        })
    }

    /**
     * 时间表请求成功回调
     */
    private fun onTimeTableSuccess(model: QueryClassTimeTableModel) {
        // The flag is cleared first so that paging works again whatever the response holds.
        isRequesting = false
        loadingLayout.stopAnim()
        loadingLayout.stopAnim()
        if (model.code == 0) {
            noDataView.visibility = View.GONE
            val dataList = model.data
            // The grid is cleared before it is refilled; an empty or null list leaves an empty
            // grid while the no-data view stays hidden.
            calendarLayout.clear()
            if (dataList != null && dataList.isNotEmpty()) {
                for (item in dataList) {
                    // Start and end times are turned into minutes of the day, which setContent
                    // uses to place the cell vertically.
                    val startTimePx = CommonUtils.getMinutesOfDay(item.startTime)
                    val endTimePx = CommonUtils.getMinutesOfDay(item.endTime)
                    var weekday = CommonUtils.getWeekdayOfString(item.date)
                    // Maps 0 to 7, the same weekday numbering refreshWeekView uses, so Sunday
                    // items go in the last column.
                    if (weekday == 0) weekday = 7
                    // For example, with startDateStr "S" and startTime 480, the id becomes
                    // "S,480,net".
                    val cellId = buildCellId(startDateStr, item.startTime) + ",net"
                    // The whole item goes to the cell as JSON, which is the data later forwarded
                    // when a cell is tapped.
                    val itemJson = Gson().toJson(item)
                    calendarLayout.setContent(
                        startTimePx,
                        endTimePx,
                        weekday,
                        startDateStr,
                        item.teacherName ?: "",
                        item.category ?: "",
                        cellId,
                        itemJson,
                        item.status ?: ""
                    )
                }
            }
        } else {
            // On a non-zero code the grid is not cleared, so cells from the week loaded before
            // stay beneath the no-data view.
            ToastUtils.show(model.message)
            noDataView.visibility = View.VISIBLE
        }
    }

    /**
     * 时间表请求失败回调
     */
    private fun onTimeTableError(code: Int, msg: String) {
        // The grid is not cleared here either; the no-data view's retry button calls
        // requestTimeTable again for the same week.
        isRequesting = false
        loadingLayout.stopAnim()
        ToastUtils.show(msg)
        noDataView.visibility = View.VISIBLE
    }
}
