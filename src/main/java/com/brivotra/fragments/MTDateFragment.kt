/*
 * Shows one week of the user's class timetable and lets them step between weeks. createContentView
 * builds a top bar with the date range and previous/next buttons, a scrolling TimeTableLayout, a
 * TimeTableHeadLayout weekday header, and two full-size overlays for no data and loading. loadWeek
 * turns weekOffset into Monday and Sunday timestamps in seconds and pushes that range to both
 * timetable views. It then calls requestTimetable, which sends the range to ApiClient and fills
 * the grid from the reply. The requesting flag is shared by the request, the retry button and the
 * week buttons, so one request runs at a time. createContentView must run before onViewReady,
 * loadWeek or any request, since they use its lateinit views.
 */
package com.brivotra.fragments

import android.graphics.Color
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
import com.valtarex.UserSession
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
import com.zalrabex.billing.utils.ToastUtils


class MTDateFragment : BaseFragment(), View.OnClickListener {

    /**
     * Monday of the shown week, in epoch seconds at the start of that day, set by loadWeek.
     * requestTimetable sends it as StartDate, and the slot listeners add whole days to it.
     */
    private var startDate: Long = 0;
    /**
     * Sunday of the shown week, at the start of that day in seconds. Only its date part reaches
     * the request.
     */
    private var endDate: Long = 0;
    /**
     * Whole weeks away from the current one: 0 is this week and -1 the week before. Only the week
     * buttons change it.
     */
    private var weekOffset: Int = 0
    /**
     * True while a timetable request is in flight. requestTimetable returns early and the week
     * buttons do nothing while it is set; both response callbacks clear it.
     */
    private var requesting: Boolean = false;


    /**
     * String form of startDate, set in loadWeek, so cell ids built from it differ from week to
     * week.
     */
    private var dateKey: String = "";


    /**
     * Joins the key and the start time with a comma, so key K and start time S give K,S. A null
     * start time is written as the text null by the string template.
     */
    private fun buildCellId (dateKey:String, startTime:Long?):String {
        return "${dateKey},${startTime}"
    }


    /**
     * No layout resource is used; the whole view tree is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0;
    }



    //顶部日期文本
    private lateinit var dateZoneText: AppCompatTextView
    private lateinit var previousButton: LinearLayout
    private lateinit var nextButton: LinearLayout
    private lateinit var calendarLayout: TimeTableLayout
    private lateinit var calendarWeekLayout: TimeTableHeadLayout

    private lateinit var noDataView: NoDataView

    private lateinit var loadingLayout: LoadingLayout

    private lateinit var rootLayout: RelativeLayout


    /**
     * Recomputes the range for the current weekOffset and fetches it again.
     */
    fun reload () {
        loadWeek()
    }


    override fun createContentView(): View {


        val paramsUtil = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.instance



        // Children go in this order: top bar, scroll area, weekday header, no-data overlay,
        // loading overlay. A RelativeLayout draws later children over earlier ones, so the two
        // full-size overlays cover everything when they are shown.
        rootLayout = createViewUtil.createRelativeLayout(hostActivity())

        /**
         * 先创建顶部内容
         */

        run {

            val subParRelConfig: HashMap<Int, Int> = HashMap()

            val tmpFrLa = RelativeLayout(hostActivity())
            paramsUtil.setRelativeRulesOnly(
                tmpFrLa,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(120f),
                subParRelConfig
            )
            tmpFrLa.setBackgroundColor(0xFFF0F5FA.toInt())
            rootLayout.addView(tmpFrLa)



            //创建顶部日期的文本
            dateZoneText = createViewUtil.createSingleLineText(hostActivity(), 0xFF868FBF.toInt(), paramsUtil.scaleHeight(60f), null)
            // Its hash code serves as the view id, so the two buttons can anchor to it with
            // LEFT_OF and RIGHT_OF rules.
            dateZoneText.id = dateZoneText.hashCode()
            subParRelConfig[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            dateZoneText.typeface = Typeface.DEFAULT_BOLD
            paramsUtil.setRelativeRulesOnly(dateZoneText, paramsUtil.wrapContent, paramsUtil.wrapContent, subParRelConfig)
            // The minimum width keeps the buttons anchored to its sides at least that far apart,
            // however short the range text is.
            dateZoneText.minWidth = paramsUtil.getWidthPx(250f)
            dateZoneText.minimumWidth = paramsUtil.getWidthPx(250f)
            dateZoneText.gravity = Gravity.CENTER
            // The 0.8 horizontal scale applies when drawing, not when measuring, so layout still
            // reserves the full text width.
            dateZoneText.scaleX = .8f
            tmpFrLa.addView(dateZoneText)


            //左边上一周按钮
            previousButton = LinearLayout(hostActivity())
            previousButton.id = previousButton.hashCode()
            previousButton.orientation = LinearLayout.HORIZONTAL
            previousButton.gravity = Gravity.CENTER_VERTICAL
            subParRelConfig[RelativeLayout.LEFT_OF] = dateZoneText.id
            // START_OF exists only from API 17, so older devices rely on LEFT_OF alone. END_OF for
            // the next button is guarded the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) subParRelConfig[RelativeLayout.START_OF] = dateZoneText.id
            subParRelConfig[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(
                previousButton,
                paramsUtil.wrapContent,
                paramsUtil.matchParent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(43f),
                paramsUtil.undefinedValue,
                subParRelConfig
            )
            tmpFrLa.addView(previousButton)

            //前一周箭头
            var tmpIm = ImageView(hostActivity())
            tmpIm.scaleType = ImageView.ScaleType.FIT_XY
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                tmpIm,
                paramsUtil.getHeightPx(12f),
                paramsUtil.getHeightPx(21f),
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(2f)
            )
            tmpIm.setImageResource(R.drawable.dotv_s_pk_zuojiantou)
            previousButton.addView(tmpIm)

            //上一周文本
            var tmpTextLeft = createViewUtil.createSingleLineText(hostActivity(), 0xFF868FBF.toInt(), paramsUtil.scaleHeight(28f), null)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                tmpTextLeft,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(18f),
                paramsUtil.undefinedValue
            )
            tmpTextLeft.text = "上一周"
            previousButton.addView(tmpTextLeft)


            //右边下一周按钮
            nextButton = LinearLayout(hostActivity())
            nextButton.id = nextButton.hashCode()
            nextButton.orientation = LinearLayout.HORIZONTAL
            nextButton.gravity = Gravity.CENTER_VERTICAL
            subParRelConfig[RelativeLayout.RIGHT_OF] = dateZoneText.id
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) subParRelConfig[RelativeLayout.END_OF] = dateZoneText.id
            subParRelConfig[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(
                nextButton,
                paramsUtil.wrapContent,
                paramsUtil.matchParent,
                paramsUtil.getWidthPx(43f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                subParRelConfig
            )
            tmpFrLa.addView(nextButton)



            //下一周文本
            var tmpTextRight = createViewUtil.createSingleLineText(hostActivity(), 0xFF868FBF.toInt(), paramsUtil.scaleHeight(28f), null)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                tmpTextRight,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            tmpTextRight.text = "下一周"
            nextButton.addView(tmpTextRight)

            //下一周箭头
            tmpIm = ImageView(hostActivity())
            tmpIm.scaleType = ImageView.ScaleType.FIT_XY
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                tmpIm,
                paramsUtil.getHeightPx(12f),
                paramsUtil.getHeightPx(21f),
                paramsUtil.getWidthPx(18f),
                paramsUtil.getHeightPx(2f)
            )
            tmpIm.setImageResource(R.drawable.dotv_s_pk_youjiantou)
            nextButton.addView(tmpIm)



        }

        // 下面是滚动内容
        run {
            // --- 创建 NestedScrollView ---
            val scrollView = NestedScrollView(hostActivity())
            // Holds the timetable grid, so only the grid scrolls; the top bar, header and overlays
            // stay in place.
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                scrollView,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(120f)
            )
            rootLayout.addView(scrollView)




            // --- 创建课程表布局 ---
            calendarLayout = TimeTableLayout(
                hostActivity(),
                0xFFF0F5FA.toInt(),
                0xFF9BA4CB.toInt(),
                0xFF9BA4CB.toInt(),
                Color.WHITE,
                paramsUtil.scaleHeight(28f),
                paramsUtil.scaleHeight(20f),
                0,
                0xFF9BA4CB.toInt()
            )

            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeFrame,
                calendarLayout,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            scrollView.addView(calendarLayout)

            // 创建顶部星期头
            calendarWeekLayout = TimeTableHeadLayout(
                hostActivity(),
                0xFFF0F5FA.toInt(),
                0xFF868FBF.toInt(),
                0xFF868FBF.toInt(),
                Color.WHITE,
                paramsUtil.scaleHeight(28f),
                0xFF9BA4CB.toInt()
            )

            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                calendarWeekLayout,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(120f),
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(120f)
            )
            // The header is a sibling of the scroll view, not a child of it, so the weekday row
            // does not scroll with the grid.
            rootLayout.addView(calendarWeekLayout)

        }

        // 没有数据布局
        run {

            val subParRelConfig: HashMap<Int, Int> = HashMap()

            noDataView = NoDataView(hostActivity())
            paramsUtil.setRelativeRulesOnly(
                noDataView, paramsUtil.matchParent, paramsUtil.matchParent, subParRelConfig
            )
            // A partly transparent dark backing lets the timetable stay faintly visible under the
            // message.
            noDataView.setBackgroundColor(0x60000000)
            noDataView.setNoDataOneText("未获取到当前时间段的课程")
            noDataView.setNoDataBtnText("重新获取")
            rootLayout.addView(noDataView)
            // Stays hidden until a non-zero or failed reply in requestTimetable shows it.
            noDataView.visibility = View.GONE

        }


        //加载布局
        run {

            val subParRelConfig: HashMap<Int, Int> = HashMap()

            loadingLayout = LoadingLayout(hostActivity())
            paramsUtil.setRelativeRulesOnly(
                loadingLayout, paramsUtil.matchParent, paramsUtil.matchParent, subParRelConfig
            )

            // Added last, so it lies above every other child, including the no-data overlay.
            rootLayout.addView(loadingLayout)

        }

        return rootLayout;
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {

        // Both overlays start hidden. After this, the loading view is driven only through
        // startAnim and stopAnim in requestTimetable.
        loadingLayout.visibility = View.GONE
        noDataView.visibility = View.GONE;

        // Listeners are bound here, after createContentView has set every view they use.
        bindListeners()
    }


    override fun onVisible() {
        super.onVisible()
        // Refetches the shown week each time the fragment becomes visible. If the load from
        // initData is still in flight, the requesting guard makes this call return at once.
        requestTimetable();
    }

    override fun initListener() {
    }

    override fun initData() {
        // The first range and the first request both come from loadWeek.
        reload()
    }


    private fun bindListeners() {
        previousButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)

        noDataView.btn.setOnClickListener {
            // Ignores a second tap within 500 ms. requestTimetable also returns at once while a
            // request is running.
            if (!CommonUtils.isFastClickA(500)) {

                requestTimetable()

            }
        }


        calendarLayout.setTimeTableLayoutListener(object : TimeTableLayout.OnTimeTableLayoutListener {
            override fun onTimeSlotSelected(
                startTime: Int,
                endTime: Int,
                weekP: Int,
                text: String?,
                minStartTime: Int,
                maxEndTime: Int,
                cellId: String,
                allData: String,
            ) {

                // The logged date adds whole days to Monday: weekP 3 gives startDate + 2*86400,
                // the start of Wednesday. The Int product is widened when added to the Long.
                Logger.info("即将发送的数据需要修改的的数据 startTime=${startTime}  endTime=${endTime}  weekP=${weekP} minStartTime=${minStartTime} maxEndTime=${maxEndTime} Id=${allData}  curDate=${startDate + (weekP - 1) * 24 * 60 * 60}")

                // Opens the routed course page and passes the cell's allData string under the key
                // ClassTableCellData. No other slot value is sent.
                ARouter.getInstance().build("/stu/RoomCourseClass").withString("ClassTableCellData", allData).navigation()


            }

            override fun onTimeRangeChanged(
                startTime: Int,
                endTime: Int,
                weekP: Int,
                minStartTime: Int,
                maxEndTime: Int
            ) {

                // A changed time range is only logged here; nothing is sent or stored.
                Logger.info("即将发送的数据 startTime=${startTime}  endTime=${endTime}  weekP=${weekP} minStartTime=${minStartTime} maxEndTime=${maxEndTime}  curDate=${startDate + (weekP - 1) * 24 * 60 * 60}")

            }
        })
    }

    private fun loadWeek() {

        // Index 0 is the year, 1 the month, 2 the day and 3 the weekday. Month and day are padded
        // to two digits to build a year-month-day string.
        val curDateArray = CommonUtils.getCurrentDateArray()
        val dateStr =
            curDateArray[0].toString() + "-" + CommonUtils.padTwoDigits(curDateArray[1]) + "-" + CommonUtils.padTwoDigits(
                curDateArray[2])
        // Parses today's date string back to milliseconds and divides by 1000, so startDate and
        // endDate are in seconds at the start of a day.
        val curTimeStamp = CommonUtils.parseTimeMillis(dateStr, "yyy-MM-dd") / 1000L

        // A weekday of 0 is taken as Sunday and mapped to 7, giving Monday 1 through Sunday 7.
        val dayOfWeek = if (curDateArray[3] == 0) 7 else curDateArray[3] // 1..7 (周一..周日)

        // On a Wednesday (3) with weekOffset 0, startDate is today minus 2*86400, which is Monday.
        // With weekOffset -1 it moves back a further 604800 seconds.
        startDate = curTimeStamp - (dayOfWeek - 1) * 24 * 3600L + weekOffset * 7 * 24 * 3600L

        val startTimeStamp = startDate
        val startTimeStr = CommonUtils.formatTimestamp(startTimeStamp, "yyyy-MM-dd")
        val startDateTimeStr = CommonUtils.formatTimestamp(startTimeStamp, "MM.dd")

        // On the same Wednesday, endDate is today plus 4*86400, which is Sunday. For any weekday,
        // endDate minus startDate is 6*86400, so the range always spans Monday to Sunday.
        endDate = curTimeStamp + (7 - dayOfWeek) * 24 * 3600L + weekOffset * 7 * 24 * 3600L

        val endTimeStamp = endDate
        val endTimeStr = CommonUtils.formatTimestamp(endTimeStamp, "yyyy-MM-dd")
        val endDateTimeStr = CommonUtils.formatTimestamp(endTimeStamp, "MM.dd")

        Logger.info("当前时间是：${dateStr}  当前时间戳：$curTimeStamp  起点时间戳：$startTimeStamp  起点时间：$startTimeStr  终点时间戳：$endTimeStamp  终点时间：$endTimeStr")

        dateKey = startDate.toString();

        setDateZone(startDateTimeStr, endDateTimeStr)


        // Grid and header get the same range before the request, so their columns match the dates
        // being fetched.
        calendarLayout.setDateRange(startDate, endDate)
        calendarWeekLayout.setDateRange(startDate, endDate)

        // 外部控制其他布局的高亮
        if (weekOffset == 0) {
            // 如果是当前周，高亮今天
            calendarWeekLayout.highlightDay(dayOfWeek)
        } else {
            // 如果不是当前周，不高亮任何一天
            calendarWeekLayout.highlightDay(-1)
        }

        // Fetches the new range. If a request is still running, this returns without fetching.
        requestTimetable()
    }


    /**
     * Shows the range in the top bar as MM.dd-MM.dd.
     */
    private fun setDateZone(startTimeStr: String, endTimeStr: String) {
        val dateRange = "$startTimeStr-$endTimeStr"
        dateZoneText.text = dateRange
    }


    override fun onClick(v: View?) {
        if (!CommonUtils.isFastClickA(500)) {

            when (v) {
                previousButton -> {
                    // Week changes are refused during a request. Otherwise loadWeek would move the
                    // range and header while its requestTimetable call returned without loading
                    // the new week.
                    if (!requesting) {
                        weekOffset--
                        loadWeek()
                    }
                }

                nextButton -> {
                    if (!requesting) {
                        weekOffset++
                        loadWeek()
                    }
                }

                else -> {}
            }

        }
    }

    private fun requestTimetable() {
        // Ensures only one request runs at a time; both callbacks below reset the flag.
        if (requesting) {
            return
        }
        requesting = true
        loadingLayout.startAnim()
        val data: MutableMap<String, Any> = HashMap()
        // The range goes as yyyy-MM-dd strings for Monday and Sunday, along with the session's
        // school and user ids and a fixed Status value.
        data["SchoolId"] = UserSession.getInstance().getSchoolId()
        data["UserId"] = UserSession.getInstance().getUserId()
        data["StartDate"] = CommonUtils.formatTimestamp(startDate, "yyyy-MM-dd")
        data["EndDate"] = CommonUtils.formatTimestamp(endDate, "yyyy-MM-dd")
        data["Status"] = "3"
        ApiClient.queryClassTimeTableNoPage(data,
            { model ->

                requesting = false
                loadingLayout.stopAnim()
                // requesting was reset just above, whatever the code, so later requests and week
                // changes are allowed again.
                if (model.code == 0) {

                    noDataView.visibility = View.GONE

                    // The reply's data is treated as a nullable list. Null and empty both skip the
                    // loop, leaving the grid cleared and the no-data view hidden.
                    val resultList = model.data as MutableList<QueryClassTimeTableModel.DataBean>?

                    calendarLayout.clear()

                    if (!resultList.isNullOrEmpty()) {

                        for (dataBean in resultList) {

                            //需要将时分秒转换成一天中有多少分钟
                            val startTimeH = CommonUtils.getMinutesOfDay(dataBean.startTime)
                            // Start and end become minutes since midnight; 08:30:00 would give
                            // 510.
                            val endTimeH = CommonUtils.getMinutesOfDay(dataBean.endTime)


                            val byCalendar = CommonUtils.getWeekdayOfString(dataBean.date)
                            // Maps a weekday of 0 to 7 so the column index uses the same
                            // Monday-1-to-Sunday-7 scheme as loadWeek.
                            val i = if (byCalendar == 0) 7 else byCalendar
                            // The id joins dateKey, the start time and the suffix net with commas,
                            // so entries from different weeks or start times get different ids.
                            val idTmp = buildCellId(dateKey, dataBean.startTime) + ",net"

                            // A missing classroom name or status is passed as an empty string, and
                            // the whole bean goes along as a Gson JSON string.
                            calendarLayout.setContent(startTimeH, endTimeH, i, dateKey, dataBean.classRoomName ?: "",
                                "", idTmp, Gson().toJson(dataBean), dataBean.status ?: "")
                        }
                    }

                } else {
                    // A non-zero code shows the server's message and the no-data overlay with its
                    // retry button.
                    ToastUtils.show(model.message)
                    noDataView.visibility = View.VISIBLE
                }
            }) { errorCode, errorMsg ->
            requesting = false
            loadingLayout.stopAnim()
            // The error callback also shows the retry overlay, which calls requestTimetable again
            // with the same startDate and endDate.
            ToastUtils.show(errorMsg)

            noDataView.visibility = View.VISIBLE
        }

    }
}
