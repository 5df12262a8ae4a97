/*
 * Shows a class timetable one week at a time, building a date bar, a scrolling grid, a fixed
 * header, and loading and no-data overlays in code inside rl_root_mt_date. updateWeekDates works
 * out the week's first and last day in epoch seconds from today's date and weekOffset, refreshes
 * the labels and header, then calls loadClassTable. loadClassTable posts that date range, turns
 * the returned list into ClassTimeTableModel items and places each one in the grid. The isLoading
 * flag is set before each request and cleared in both callbacks, so week arrows, onResume and the
 * retry button cannot start a second request while one is pending. initViews must run first, since
 * it creates the lateinit views that the other methods use. Tapping a grid cell sends that cell's
 * JSON on to another route.
 */
package com.brivotra.fragments

import android.graphics.Color
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient.FailCallback
import com.valtarex.api.RequestClient.SuccessCallback
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.TimeTableDateLayout
import com.valtarex.views.TimeTableHeadLayout
import com.valtarex.views.TimeTableLayout
import com.google.gson.Gson
import com.brivotra.R
import com.brivotra.json.GsonParser
import com.brivotra.models.ClassTimeTableModel
import com.brivotra.request.TeacherRequest
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.MySimpleCycleProgressBar
import kotlinx.android.synthetic.main.mt_date_fgmt.*

class ClassTimeTableFragment : BaseScanFragment() {
    // region UI
    lateinit var tableDateLayout: TimeTableDateLayout
    lateinit var timeTableLayout: TimeTableLayout
    lateinit var timeTableHeadLayout: TimeTableHeadLayout
    lateinit var progressBarLayout: BaseRelativeLayout
    lateinit var progressBar: MySimpleCycleProgressBar
    lateinit var noDataLayout: BaseRelativeLayout

    // 周起止时间戳（秒）
    var startTimeMillis: Long = 0L
        private set
    // Like startTimeMillis, this holds epoch seconds, not milliseconds, for the week's last day.
    // Only updateWeekDates sets it, and it is 0 until then.
    private var endTimeMillis: Long = 0L
    // The number of weeks away from the current one: 0 is this week and -1 the week before. Only
    // the arrow buttons change it, and only while no request is pending.
    var weekOffset = 0
    // True from the start of loadClassTable until either callback runs.
    var isLoading = false
        private set

    // list
    var classTimeTableList: ArrayList<ClassTimeTableModel> = arrayListOf()

    // 用于保存 startTime
    var timeKey: String = ""
        private set
    // The layout supplies rl_root_mt_date, the container that every view below is added to.
    override fun getLayoutId(): Int {
        return R.layout.mt_date_fgmt
    }

    override fun initParams() {
    }

    // The order of the addView calls sets the stacking. The overlays are added last, so they cover
    // the grid and the header.
    override fun initViews(view: View, savedInstanceState: Bundle?) {

        // Both overlay builders share this map. addLoadingView puts key 13 into it, so in
        // addNoDataView the full-screen layout's first call already sees that entry.
        val params = ParamsUtil.instance
        val paramsRelative = HashMap<Int, Int>()
        // 时间选择
        tableDateLayout = TimeTableDateLayout(context)
        params.applyLayoutHeightScaled(
            params.modeRelative,
            tableDateLayout,
            params.matchParent,
            126,
            params.noMargin,
            params.noMargin
        )
        rl_root_mt_date.addView(tableDateLayout)

        // 总课表
        val scrollView = NestedScrollView(hostActivity)

        // The header is added after this scroll view, so it draws over the top of the grid and
        // does not scroll with it.
        params.applyLayoutHeightScaled(
            params.modeRelative,
            scrollView,
            params.matchParent,
            params.matchParent,
            params.noMargin,
            126
        )

        rl_root_mt_date.addView(scrollView)


        timeTableLayout = TimeTableLayout(
            hostActivity,
            resources.getColor(R.color.color_F0F5FA),
            resources.getColor(R.color.color_9BA4CB),
            resources.getColor(R.color.color_9BA4CB),
            resources.getColor(R.color.color_white),
            params.scaleHeight(24f),
            params.scaleHeight(20f),
            resources.getColor(R.color.color_f1),
            resources.getColor(R.color.color_9BA4CB)
        )
        // NestedScrollView is a FrameLayout, so its child needs FrameLayout.LayoutParams.
        val maxContentLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        timeTableLayout.layoutParams = maxContentLayoutParams
        scrollView.addView(timeTableLayout)

        // 顶部头部
        timeTableHeadLayout = TimeTableHeadLayout(
            context,
            resources.getColor(R.color.color_F0F5FA),
            resources.getColor(R.color.color_868fbf),
            resources.getColor(R.color.color_868fbf),
            resources.getColor(R.color.color_white),
            params.scaleHeight(34f),
            resources.getColor(R.color.color_9BA4CB)
        )
        params.applyLayoutHeightScaled(
            params.modeRelative,
            timeTableHeadLayout,
            params.matchParent,
            120,
            params.noMargin,
            126
        )
        rl_root_mt_date.addView(timeTableHeadLayout)

        // Range changes are only logged. Selecting a cell forwards that cell's allData string to
        // another screen.
        timeTableLayout.setTimeTableLayoutListener(object :
            TimeTableLayout.OnTimeTableLayoutListener {
            override fun onTimeRangeChanged(
                startTime: Int,
                endTime: Int,
                weekP: Int,
                minStartTime: Int,
                maxEndTime: Int
            ) {
                Logger.logInfo(
                    "即将发送的数据 startTime=" + startTime + "  endTime=" +
                            endTime + "  weekP=" + weekP + "  minStartTime=" + minStartTime +
                            " maxEndTime=" + maxEndTime
                )
                val timeKeyValue = startTimeMillis
            }

            override fun onTimeSlotSelected(
                startTime: Int,
                endTime: Int,
                weekP: Int,
                timeKey: String?,
                minStartTime: Int,
                maxEndTime: Int,
                cellId: String,
                allData: String
            ) {

                Logger.logInfo(
                    "即将发送的数据需要修改的的数据 startTime="
                            + startTime + "  endTime=" +
                            endTime + "  weekP=" + weekP + "  minStartTime=" + minStartTime + " maxEndTime=" + maxEndTime + " Id=" + allData
                )
                val timeKeyValue = startTimeMillis

                // allData is the Gson JSON of one ClassTimeTableModel, as built in
                // loadClassTable's success path.
                ARouter.getInstance().build("/stu/RoomCourseClass").withString("allData", allData)
                    .navigation()

            }
        })
        // Presses are ignored while a request is pending. Otherwise weekOffset and the date label
        // would move, but loadClassTable would return early and the grid would keep the old week's
        // data.
        tableDateLayout.prevImageView.setNoDoubleClick {
            if (!isLoading) {
                weekOffset--
                updateWeekDates()
            }
        }
        tableDateLayout.nextImageView.setNoDoubleClick {
            if (!isLoading) {
                weekOffset++
                updateWeekDates()
            }
        }

        tableDateLayout.classNumTextView.visibility = View.GONE
        addLoadingView(params, paramsRelative)
        addNoDataView(params, paramsRelative)
        // Both overlays start hidden. onDaySelected(0) then computes the current week and starts
        // the first load; if onResume also calls loadClassTable while that load is pending, the
        // isLoading guard drops that call.
        hideLoadingAndNoData()
        onDaySelected(0)
    }

    /**
     * 隐藏
     */
    fun hideLoadingAndNoData() {
        // Unlike the show and hide helpers below, this does not check initialization, so it is
        // only valid after addLoadingView and addNoDataView have run.
        progressBarLayout.visibility = View.GONE
        noDataLayout.visibility = View.GONE
    }

    /**
     * 添加加载视图
     * @param paramsUtil ParamsUtil 布局参数工具类
     * @param params HashMap<Int, Int> 布局参数
     */
    fun addLoadingView(
        paramsUtil: ParamsUtil,
        params: HashMap<Int, Int>
    ) {
        progressBarLayout = BaseRelativeLayout(hostActivity)
        paramsUtil.applyRelativeLayoutRules(
            progressBarLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            params
        )
        progressBarLayout.setBackgroundColor(Color.parseColor("#60000000"))
        rl_root_mt_date.addView(progressBarLayout)

        progressBar = MySimpleCycleProgressBar(hostActivity)
        // This writes into the caller's map, so the entry stays for every later use of the same
        // map, including both calls in addNoDataView.
        params[13] = -1
        paramsUtil.applyRelativeLayoutRules(
            progressBar,
            paramsUtil.scaleHeightInt(100f),
            paramsUtil.scaleHeightInt(100f),
            params
        )
        progressBarLayout.addView(progressBar)
        // TouchBlocker returns true for every event, so taps cannot reach the grid or the week
        // arrows while loading.
        progressBarLayout.setOnTouchListener(TouchBlocker)
    }

    /**
     * 添加无数据视图
     * @param paramsUtil ParamsUtil 布局参数工具类
     * @param params HashMap<Int, Int> 布局参数
     */
    fun addNoDataView(
        paramsUtil: ParamsUtil,
        params: HashMap<Int, Int>
    ) {
        noDataLayout = BaseRelativeLayout(hostActivity)
        paramsUtil.applyRelativeLayoutRules(
            noDataLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            params
        )
        noDataLayout.setBackgroundColor(Color.parseColor("#60000000"))
        rl_root_mt_date.addView(noDataLayout)

        val noDataPanel = BaseLinearLayout(hostActivity)
        noDataPanel.setVertical()
        // The key is already present from addLoadingView; writing it again keeps this method
        // correct if it is ever called with a fresh map.
        params[13] = -1
        paramsUtil.applyRelativeLayoutRules(
            noDataPanel,
            paramsUtil.scaleWidthInt(594f),
            paramsUtil.wrapContent,
            params
        )
        noDataPanel.setPadding(
            paramsUtil.dimen30, paramsUtil.dimen30,
            paramsUtil.dimen30, paramsUtil.dimen30
        )
        paramsUtil.setBackgroundStyle(noDataPanel, ColorPalette.colorWhite, paramsUtil.getDimen8(), false)
        noDataLayout.addView(noDataPanel)

        val noDataTextView = BaseTextView(hostActivity)
        paramsUtil.applyLinearLayout(
            noDataTextView,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        paramsUtil.setTextStyle(noDataTextView, ColorPalette.colorBlueGray, paramsUtil.getDimen34())
        noDataTextView.text = "未获取到当前时间段的课程"
        noDataTextView.gravity = Gravity.CENTER
        noDataPanel.addView(noDataTextView)

        val refetchTextView = BaseTextView(hostActivity)
        paramsUtil.applyLinearLayoutGravity(
            refetchTextView,
            paramsUtil.wrapContent,
            paramsUtil.scaleHeightInt(60f),
            paramsUtil.noMargin,
            paramsUtil.dimen30,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            1
        )
        paramsUtil.setTextStyle(refetchTextView, ColorPalette.colorWhite, paramsUtil.getDimen34())
        refetchTextView.setPadding(
            paramsUtil.dimen20, paramsUtil.scaleHeightInt(10f),
            paramsUtil.dimen20, paramsUtil.scaleHeightInt(10f)
        )
        refetchTextView.text = "重新获取"
        refetchTextView.gravity = Gravity.CENTER
        paramsUtil.setBackgroundStyle(refetchTextView, ColorPalette.colorCyan, paramsUtil.getDimen8(), false)
        noDataPanel.addView(refetchTextView)

        // Touches outside the panel are consumed here. The retry text view handles its own clicks
        // before the parent's listener is consulted.
        noDataLayout.setOnTouchListener(TouchConsumer)
        // Retry reloads the week already on screen, because startTimeMillis and endTimeMillis are
        // left unchanged.
        refetchTextView.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(view: View?) {
                loadClassTable()
            }
        })
    }


    // showNoData hides the loading overlay and showLoading hides the no-data overlay, so the two
    // are never shown together.
    fun showNoData() {
        // The isInitialized checks make these helpers do nothing if they run before initViews has
        // built the overlays.
        if (::noDataLayout.isInitialized) noDataLayout.visibility = View.VISIBLE
        hideLoading()
    }

    fun hideNoData() {
        if (::noDataLayout.isInitialized) noDataLayout.visibility = View.GONE
    }

    fun showLoading() {
        if (::progressBarLayout.isInitialized) {
            progressBarLayout.visibility = View.VISIBLE
            progressBar.showLoading()
        }
        hideNoData()
    }

    fun hideLoading() {
        if (::progressBarLayout.isInitialized) {
            progressBarLayout.visibility = View.GONE
            progressBar.hideLoading()
        }
    }


    // The day is only logged. The week is always recomputed from today and weekOffset.
    fun onDaySelected(day: Int) {
        Logger.logInfo("当天" + day)
        updateWeekDates()
    }

    // Example: if datas[3] is 3 and weekOffset is -1, the start is today's seconds minus 2 days
    // minus 7 days, and the end is today plus 4 days minus 7 days. That gives a range from 9 days
    // ago to 3 days ago.
    fun updateWeekDates() {
        val datas: IntArray = CommonUtils.getCurrentDateParts()

        val defValue = datas[0].toString() + "-" + CommonUtils.padTwoDigits(
            datas[1]
        ) + "-" + CommonUtils.padTwoDigits(datas[2])
        // Dividing by 1000 turns milliseconds into seconds; every value derived below is in
        // seconds.
        val timeStampSeconds = CommonUtils.parseTimeMillis(defValue, "yyy-MM-dd") / 1000L

        // A weekday of 0 is treated as 7, the last day, so the day numbered 1 always begins the
        // range.
        val weekD = if (datas[3] == 0) 7 else datas[3]
        // The 3600L literal makes the product Long, so large offsets do not overflow Int
        // arithmetic.
        val startOfWeek = timeStampSeconds - (weekD - 1) * 24 * 3600L + weekOffset * 7 * 24 * 3600L

        startTimeMillis = startOfWeek
        val startTimeStamp = startTimeMillis
        val startDate = CommonUtils.formatEpoch(startTimeMillis, "yyyy-MM-dd")
        val startDateStr = CommonUtils.formatEpoch(startTimeMillis, "MM-dd")


        val endOfWeek =
            timeStampSeconds + (7 - weekD) * 24 * 3600L + weekOffset * 7 * 24 * 3600L
        endTimeMillis = endOfWeek
        val endDate = CommonUtils.formatEpoch(endOfWeek, "yyyy-MM-dd")
        val endDateStr = CommonUtils.formatEpoch(endOfWeek, "MM-dd")
        Logger.logInfo(
            "测试当前数据 " + defValue + " 当前时间戳值是 " +
                    timeStampSeconds + " 起点时间戳值是 " + startOfWeek + " 起点时间是 " + startDate + " 终点时间戳值是 " + endOfWeek + " 终点时间是 " + endDate
        )
        // timeKey is the week's start in seconds as a string; it prefixes every cell id and is
        // passed to setContent.
        timeKey = "" + startTimeStamp
        tableDateLayout.dateTextView.text = "$startDateStr-$endDateStr"
        timeTableHeadLayout.setDateRange(startOfWeek, endOfWeek)

        // 高亮当前星期（仅本周）
        if (weekOffset == 0) {
            timeTableHeadLayout.highlightDay(weekD)
        } else {
            timeTableHeadLayout.highlightDay(-1)
        }

        // 刷新数据
        loadClassTable()
    }


    override fun onResume() {
        super.onResume()
        // A hidden fragment skips the reload; a call made while a load is pending returns early in
        // loadClassTable.
        if (!isHidden) {
            loadClassTable()
        }
    }

    /**
     * 加载班级课表数据
     *
     * 流程：
     * 1. 检查是否有未完成的请求
     * 2. 清空现有课程数据
     * 3. 构建请求参数（起止日期，格式 yyyy-MM-dd）
     * 4. 发送请求，成功后刷新课表
     */
    fun loadClassTable() {
        if (isLoading)
            return
        isLoading = true
        showLoading()
        // The list is emptied before the request, so a success response without usable data draws
        // an empty grid.
        classTimeTableList.clear()
        val params = HashMap<String, Any>()
        params["SchoolId"] = UserInfoUtil.instance.userSchoolId
        params["UserId"] = UserInfoUtil.instance.userId
        val startDateStr = CommonUtils.formatEpoch(startTimeMillis, "yyyy-MM-dd")
        params["StartDate"] = startDateStr
        val endDateStr = CommonUtils.formatEpoch(endTimeMillis, "yyyy-MM-dd")
        params["EndDate"] = endDateStr
        TeacherRequest.getClassTimeTable(params, object :
            SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(t: BaseNetModel<*>?) {
                // This non-null cast throws if the callback passes null.
                val responseModel = t as BaseNetModel<*>
                handleSuccess(responseModel)
            }

            fun handleSuccess(responseModel: BaseNetModel<*>) {
                // The flag is cleared before any branch, so both the error branch and the data
                // branch allow navigation and retry again.
                isLoading = false
                hideLoading()
                if (responseModel.code == 0) {
                    // The data arrives as an untyped list, so it is turned back into JSON and
                    // parsed with ClassTimeTableListToken to get typed models.
                    if (responseModel.data != null && responseModel.data is ArrayList<*>) {
                        val dataArrayList = responseModel.data as ArrayList<*>
                        // 有数据进行转换
                        val listJsonParser =
                            GsonParser(ClassTimeTableListToken())
                        val parsedList = listJsonParser.parse(Gson().toJson(dataArrayList)) as ArrayList<ClassTimeTableModel>?

                        if (!parsedList.isNullOrEmpty()) {
                            classTimeTableList = parsedList
                        }
                    }
                    // The grid is cleared only here, on code 0, before the list is drawn.
                    timeTableLayout.clear()
                    for (index in 0 until classTimeTableList.size) {
                        val model = classTimeTableList[index]
                        // Elements may be null because the type token allows null items; those are
                        // skipped.
                        if (model != null) {
                            val startTime = CommonUtils.toMinuteOfDay(model.StartTime)
                            val endTime = CommonUtils.toMinuteOfDay(model.EndTime)
                            var weekday = CommonUtils.getWeekdayOfString(model.Date)
                            // The same 0-to-7 mapping as weekD keeps grid columns in line with the
                            // header highlight.
                            if (weekday == 0) weekday = 7
                            // Example: with timeKey "1000" and StartTime 2000 the id is
                            // "1000,2000,net".
                            val id = buildCellId(timeKey, model.StartTime) + ",net"
                            val allData = Gson().toJson(model)

                            timeTableLayout.setContent(
                                startTime,
                                endTime,
                                weekday,
                                timeKey,
                                model.ClassRoomName,
                                "",
                                id,
                                allData,
                                ""

                            )
                        }
                    }
                } else {
                    // On a non-zero code the grid is not cleared; the no-data overlay covers it.
                    ToastUtil.showToast("" + responseModel.message)
                    showNoData()
                }
            }
        }, object : FailCallback {
            // showNoData also hides the loading overlay, so no separate hideLoading call is needed
            // here.
            override fun responseFail(statusCode: Int, errorMsg: String?) {
                isLoading = false
                showNoData()
                ToastUtil.showErrorToast(errorMsg)
            }
        })
    }

    // A null startTime becomes the text "null", so "1000" and null give "1000,null".
    fun buildCellId(timeKey: String, startTime: Long?): String {
        return timeKey + "," + startTime
    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPlaceholderView(): View? {
        return null
    }
}
