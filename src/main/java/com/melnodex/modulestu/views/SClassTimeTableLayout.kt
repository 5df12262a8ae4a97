/*
 * Builds a weekly class timetable view with a date strip that has previous and next controls, a
 * day-header row and a timetable grid, plus two overlays: one for loading and one for no data.
 * setIds stores the school and user ids and calls refreshWeek. refreshWeek works out the
 * Monday–Sunday epoch range from today and curPage, updates the date text and header, then calls
 * loadClassTable. loadClassTable sends that range through TeacherRequest.getClassTimeTable and, on
 * code 0, turns the returned list into ClassTimeTableModel entries and places each in the grid by
 * weekday and minute of day. A shared loading flag stops the page buttons from moving curPage and
 * stops a second load while a request is outstanding; both callbacks clear it.
 */
package com.melnodex.modulestu.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.TimeTableDateLayout
import com.valtarex.views.TimeTableHeadLayout
import com.valtarex.views.TimeTableLayout
import com.melnodex.modulestu.R
import com.brivotra.request.TeacherRequest
import com.melnodex.modulestu.json.GsonParser
import com.melnodex.modulestu.models.ClassTimeTableModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.custom_view.MySimpleCycleProgressBar

/**
 * 包含日期展示 课程表展示
 */
class SClassTimeTableLayout(mContext: Context) : BaseRelativeLayout(mContext) {

    /**
     * Top strip, 120 scaled units high, that holds the previous and next images, the range text
     * and a class-count text that init hides.
     */
    var tableDateLayout: TimeTableDateLayout
    /**
     * Grid of time slots, placed 120 scaled units from the top so it starts below the date strip.
     */
    var tb: TimeTableLayout
    /**
     * Day-header row with the same 120-unit top offset as the grid; it is added after tb, so it is
     * drawn over the top of the grid.
     */
    var tbHeadL: TimeTableHeadLayout
    /**
     * Created in initProgressLayout during init; the show and hide methods check isInitialized
     * before touching it.
     */
    lateinit var pbRl: BaseRelativeLayout
    lateinit var noDataRl: BaseRelativeLayout
    lateinit var pb: MySimpleCycleProgressBar

    /**
     * Both ids must be non-empty, or loadClassTable shows a toast and sends nothing.
     */
    var schoolId: String? = null
    var userID: String? = null
    /**
     * Epoch seconds, because refreshWeek divides the parsed millisecond value by 1000 before
     * deriving it; it is the Monday of the shown week.
     */
    var startDate: Long = 0L //起点时间戳
    var endDate: Long = 0L  //终点时间戳
    /**
     * Week offset from the current week: 0 is this week, -1 last week, 1 next week.
     */
    var curPage = 0

    /**
     * True from the moment a request is sent until either callback runs; the page buttons and
     * loadClassTable both check it.
     */
    private var loading = false
    /**
     * Cleared at the start of every load and replaced only by a non-empty parsed list, so it holds
     * the entries drawn into the grid.
     */
    var classTTList: ArrayList<ClassTimeTableModel>
    /**
     * Set by refreshWeek to the week's start timestamp as text, and used to tag every cell placed
     * in the grid.
     */
    var curCheckId: String  // 当前选中的检测id

    init {
        val paramsUtil = ParamsUtil.getInstance()
        // One rules map is shared by every layout call below. It starts empty, so tb and tbHeadL
        // get no extra relative rules.
        val params = HashMap<Int, Int>()

        // 日期显示
        tableDateLayout = TimeTableDateLayout(mContext)
        tableDateLayout.setBackgroundColor(getResources().getColor(R.color.color_F0F5FA))
        paramsUtil.applyLayout(
            paramsUtil.getModeRelative(),
            tableDateLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.scaleHeight(120f).toInt(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        addView(tableDateLayout)

        //课程表
        tb = TimeTableLayout(
            mContext,
            getResources().getColor(R.color.color_F0F5FA),
            getResources().getColor(R.color.color_9BA4CB),
            getResources().getColor(R.color.color_9BA4CB),
            getResources().getColor(R.color.color_white),
            paramsUtil.scaleHeight(24f),
            paramsUtil.scaleHeight(20f),
            getResources().getColor(R.color.color_f1),
            getResources().getColor(R.color.color_9BA4CB)
        )
        paramsUtil.applyRelativeLayoutRules(
            tb,
            paramsUtil.getMatchParent(),
            paramsUtil.scaleWidthInt(1400f),
            paramsUtil.getNoMargin(),
            paramsUtil.scaleHeight(120f).toInt(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            params
        )
        addView(tb)

        //课程表日期布局
        tbHeadL = TimeTableHeadLayout(
            mContext,
            getResources().getColor(R.color.color_F0F5FA),
            getResources().getColor(R.color.color_868fbf),
            getResources().getColor(R.color.color_868fbf),
            getResources().getColor(R.color.color_white),
            paramsUtil.scaleHeight(34f),
            getResources().getColor(R.color.color_9BA4CB)
        )
        paramsUtil.applyRelativeLayoutRules(
            tbHeadL,
            paramsUtil.getMatchParent(),
            paramsUtil.scaleHeight(120f).toInt(),
            paramsUtil.getNoMargin(),
            paramsUtil.scaleHeight(120f).toInt(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            params
        )
        addView(tbHeadL)

        //回调
        tb.setTimeTableLayoutListener(object : TimeTableLayout.OnTimeTableLayoutListener {
            // Both grid callbacks only log the values they receive.
            override fun onTimeRangeChanged(
                startTime: Int,
                endTime: Int,
                weekP: Int,
                minStartTime: Int,
                maxEndTime: Int
            ) {
                Logger.logInfo("即将发送的数据 startTime=" + startTime + "  endTime=" + endTime + "  weekP=" + weekP + "  minStartTime=" + minStartTime + " maxEndTime=" + maxEndTime)
                startDate
            }

            override fun onTimeSlotSelected(
                startTime: Int,
                endTime: Int,
                weekP: Int,
                name: String?,
                minStartTime: Int,
                maxEndTime: Int,
                cellId: String,
                alldata: String
            ) {
                Logger.logInfo("即将发送的数据需要修改的的数据 startTime=" + startTime + "  endTime=" + endTime + "  weekP=" + weekP + "  minStartTime=" + minStartTime + " maxEndTime=" + maxEndTime)
                startDate
            }

        })

        //上一周
        tableDateLayout.prevImageView.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // While a load is running the tap is dropped, so curPage cannot drift away from
                // the range being fetched.
                if (!isLoading()) {
                    curPage--
                    refreshWeek()
                }
            }
        })
        //下一周
        tableDateLayout.nextImageView.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isLoading()) {
                    curPage++
                    refreshWeek()
                }
            }
        })

        //隐藏班级人数文本
        tableDateLayout.classNumTextView.setVisibility(View.GONE)
        // The progress overlay is added first and the no-data overlay second, so the no-data
        // overlay sits on top. Both come after the timetable views, so either one covers them.
        // hideStates must run after both, because it uses the lateinit fields.
        initProgressLayout(getContext(), paramsUtil, params)
        initNoDataLayout(getContext(), paramsUtil, params)
        hideStates()
        classTTList = ArrayList<ClassTimeTableModel>()
        this.curCheckId = ""

    }

    /**
     * 隐藏无数据和loading
     */
    fun hideStates() {
        pbRl.setVisibility(View.GONE)
        noDataRl.setVisibility(View.GONE)
    }

    /**
     * 添加loading
     */
    fun initProgressLayout(
        mContext: Context,
        paramsUtil: ParamsUtil,
        params: HashMap<Int, Int>
    ) {
        pbRl = BaseRelativeLayout(mContext)
        paramsUtil.applyRelativeSizeRules(
            pbRl,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            params
        )
        // Semi-transparent black dims the timetable while loading.
        pbRl.setBackgroundColor(Color.parseColor("#60000000"))
        addView(pbRl)
        pb = MySimpleCycleProgressBar(mContext)
        // This puts CENTER_IN_PARENT into the shared params map. The entry stays there, so
        // initNoDataLayout, called next with the same map, still has it when it sizes noDataRl.
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.applyRelativeSizeRules(
            pb,
            paramsUtil.scaleHeightInt(100f),
            paramsUtil.scaleHeightInt(100f),
            params
        )
        // The overlay's touch listener returns true, so taps do not reach the grid underneath
        // while it is visible.
        pbRl.addView(pb)

        // 该布局消费所有触摸事件
        pbRl.setOnTouchListener { _, _ -> true }
    }

    /**
     * 无数据展示
     */
    fun initNoDataLayout(
        mContext: Context,
        paramsUtil: ParamsUtil,
        params: HashMap<Int, Int>
    ) {
        noDataRl = BaseRelativeLayout(mContext)
        paramsUtil.applyRelativeSizeRules(
            noDataRl,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            params
        )
        // Semi-transparent white covers the grid behind the message card.
        noDataRl.setBackgroundColor(Color.parseColor("#60ffffff"))
        addView(noDataRl)
        val textL = BaseLinearLayout(mContext)
        textL.setVertical()
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.applyRelativeSizeRules(
            textL,
            paramsUtil.scaleWidthInt(594f),
            paramsUtil.getWrapContent(),
            params
        )
        textL.setPadding(
            paramsUtil.dimen30,
            paramsUtil.dimen30,
            paramsUtil.dimen30,
            paramsUtil.dimen30
        )
        paramsUtil.setBackgroundStyle(textL, ColorPalette.colorWhite, paramsUtil.getDimen8(), false)
        noDataRl.addView(textL)

        val textV = BaseTextView(mContext)
        paramsUtil.applyLinearLayout(
            textV,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        paramsUtil.setTextStyle(textV, ColorPalette.colorBlueGray, paramsUtil.getDimen34())
        textV.text = "未获取到当前时间段的课程"
        textV.gravity = Gravity.CENTER
        textL.addView(textV)
        val reTextV = BaseTextView(mContext)
        paramsUtil.applyLinearLayoutGravity(
            reTextV,
            paramsUtil.getWrapContent(),
            paramsUtil.scaleHeightInt(60f),
            paramsUtil.getNoMargin(),
            paramsUtil.dimen30,
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            Gravity.CENTER_HORIZONTAL
        )
        paramsUtil.setTextStyle(reTextV, ColorPalette.colorWhite, paramsUtil.getDimen34())
        reTextV.setPadding(
            paramsUtil.dimen20,
            paramsUtil.scaleHeightInt(10f),
            paramsUtil.dimen20,
            paramsUtil.scaleHeightInt(10f)
        )
        reTextV.text = "重新获取"
        reTextV.gravity = Gravity.CENTER
        paramsUtil.setBackgroundStyle(reTextV, ColorPalette.colorCyan, paramsUtil.getDimen8(), false)
        textL.addView(reTextV)

        // 该布局消费所有触摸事件
        noDataRl.setOnTouchListener { _, _ -> true }
        // Retry reloads the range already in startDate and endDate without changing curPage.
        // loadClassTable's own loading check blocks repeated taps.
        reTextV.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadClassTable()
            }
        })
    }

    /**
     * 显示无数据
     */
    fun showNoData() {
        // Also hides the progress overlay, so a failed or empty result never leaves the spinner
        // showing.
        if (this::noDataRl.isInitialized) {
            noDataRl.setVisibility(View.VISIBLE)
        }
        hideProgress()
    }

    /**
     * 隐藏无数据
     */
    fun hideNoData() {
        if (this::noDataRl.isInitialized) {
            noDataRl.setVisibility(View.GONE)
        }
    }

    /**
     * 显示Loading
     */
    fun showProgress() {
        // Showing progress hides the no-data overlay, so at most one overlay is visible after
        // either call.
        if (this::pbRl.isInitialized) {
            pbRl.setVisibility(View.VISIBLE)
            pb.showLoading()
        }
        hideNoData()
    }

    /**
     * 隐藏Loading
     */
    fun hideProgress() {
        if (this::pbRl.isInitialized) {
            pbRl.setVisibility(View.GONE)
            pb.hideLoading()
        }
    }

    //设置是否正在加载
    fun setLoad(loading: Boolean) {
        // Lets outside code set the same flag that the page buttons and loadClassTable check.
        this.loading = loading
    }

    fun isLoading(): Boolean {
        return this.loading
    }

    /**
     * Storing the ids triggers a full refresh and load of the week selected by curPage.
     */
    fun setIds(schoolId: String, userID: String) {
        this.schoolId = schoolId
        this.userID = userID
        refreshWeek()
    }

    fun refreshWeek() {
        // Index 3 is the weekday, with 0 for Sunday and 1 to 6 for Monday to Saturday.
        val dates = CommonUtils.getCurrentDateParts() //年，月，日 第四个值为周（1~6代表周一至周六，0代表周日）
        val dateStr = "${dates[0]}-${CommonUtils.padTwoDigits(dates[1])}-${CommonUtils.padTwoDigits(dates[2])}"
        val todayInt = CommonUtils.parseTimeMillis(dateStr, "yyy-MM-dd") / 1000
        // Maps Sunday to 7 so the week runs Monday=1 to Sunday=7. For example, a Wednesday gives 3
        // and a Sunday gives 7.
        val weekInt = if (dates[3] == 0) 7 else dates[3] // 1~6代表周一至周六，7代表周日
        // Steps back weekInt-1 days to Monday, then moves curPage whole weeks. On a Wednesday with
        // curPage=0 that is today minus 2 days; with curPage=-1 it is a further 7 days back.
        startDate = todayInt - (weekInt - 1) * 24 * 3600L + curPage * 7 * 24 * 3600L
        val startDateStr = CommonUtils.formatEpoch(startDate, "yyyy-MM-dd")
        val startMonDateStr = CommonUtils.formatEpoch(startDate, "MM-dd")
        // Steps forward 7-weekInt days to Sunday, shifted by the same week offset. A Wednesday
        // gives today plus 4 days, and a Sunday gives today.
        endDate = (7 - weekInt) * 24 * 3600L + todayInt + curPage * 7 * 24 * 3600L  //这里的endDate是周日
        val endDateStr = CommonUtils.formatEpoch(endDate, "yyyy-MM-dd")
        val endMonDateStr = CommonUtils.formatEpoch(endDate, "MM-dd")
        Logger.logInfo("测试当前数据 " + dateStr + " 当前时间戳值是 " + todayInt + " 起点时间戳值是 " + startDate + " 起点时间是 " + startDateStr + " 终点时间戳值是 " + endDate + " 终点时间是 " + endDateStr)
        // Every cell placed by the next load is tagged with this week's start timestamp.
        curCheckId = startDate.toString()
        tableDateLayout.dateTextView.text = "$startMonDateStr-$endMonDateStr"
        tbHeadL.setDateRange(startDate, endDate);
        // Only the current week highlights today's column; -1 is passed for every other week.
        if (curPage == 0) {
            tbHeadL.highlightDay(weekInt);
        } else {
            tbHeadL.highlightDay(-1);
        }
        loadClassTable()
    }

    /**
     * 拼接 key 和时间戳
     */
    fun buildCheckId(checkId: String, checkStart: Long?): String {
        // Joins with commas. For example, ("123", 480) gives "123,480", and a null start gives
        // "123,null".
        return "$checkId,$checkStart"
    }

    /**
     * 加载课程表
     */
    fun loadClassTable() {
        // Runs before the loading check, so a missing id never sets the flag or shows the spinner.
        if (userID.isNullOrEmpty() || schoolId.isNullOrEmpty()) {
            ToastUtil.show("缺少必要参数")
            return
        }
        // The page buttons check the same flag, so curPage does not move while a load is flagged.
        if (loading) return
        // Set before the request goes out and reset in both handleModel and responseFail.
        loading = true
        showProgress()
        // Emptied before the request, so a successful empty or unparsable response leaves an empty
        // grid rather than the previous week's entries.
        classTTList.clear()
        val map = hashMapOf<String, Any>()
        map.put("SchoolId", schoolId!!)
        map.put("UserId", userID!!)
        // Dates go to the server as yyyy-MM-dd strings from the epoch-second bounds, for example
        // Monday to Sunday of the shown week.
        map.put("StartDate", CommonUtils.formatEpoch(startDate, "yyyy-MM-dd"))
        map.put("EndDate", CommonUtils.formatEpoch(endDate, "yyyy-MM-dd"))
        TeacherRequest.getClassTimeTable(map, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(t: BaseNetModel<*>?) {
                // The callback's value is cast to non-null here before it is handled.
                handleModel(t as BaseNetModel<*>)
            }

            private fun handleModel(model: BaseNetModel<*>) {
                // The flag is cleared and the spinner hidden first, so every code path below
                // leaves the view idle.
                loading = false
                hideProgress()
                when (model.code) {
                    0 -> {
                        model.data?.let {
                            // The data is re-serialized with Gson and parsed again as
                            // ClassTimeTableModel, because it arrives as a generic list. Any other
                            // type skips parsing and leaves classTTList empty.
                            val arrayList = it as? ArrayList<*>  // 转换为 ArrayList
                            arrayList?.let {
                                val json = Gson().toJson(it)
                                val classList = GsonParser(object :
                                    TypeToken<ArrayList<ClassTimeTableModel>>() {})
                                    .fromJson(json) as? ArrayList<ClassTimeTableModel>
                                // An empty parsed list does not replace classTTList, which is
                                // already empty from the clear above.
                                classList?.takeIf { it.isNotEmpty() }?.let {
                                    classTTList = it
                                }
                            }
                        }
                        // Cells from the previous week are removed before the new entries are
                        // placed.
                        tb.clear()
                        classTTList.forEachIndexed { _, entity ->
                            if (entity != null) {
                                // Start and end are converted to minutes of the day to position
                                // the cell in the grid.
                                val startTime = CommonUtils.toMinuteOfDay(entity.StartTime)
                                val endTime = CommonUtils.toMinuteOfDay(entity.EndTime)
                                val weekNum = CommonUtils.getWeekdayOfString(entity.Date)
                                // Uses the same Sunday-to-7 mapping as refreshWeek, so grid
                                // columns run Monday=1 to Sunday=7.
                                val weekNum1 = if (weekNum == 0) {
                                    7
                                } else {
                                    weekNum
                                }
                                // Builds a per-cell id from the week tag, the entry's start and a
                                // trailing ",net", for example "123,480,net".
                                val checkId = buildCheckId(curCheckId, entity.StartTime) + ",net"
                                // The entire entry is passed to the grid cell as JSON.
                                val alldata = Gson().toJson(entity)
                                // Each cell gets its time span, its weekday column, the week tag,
                                // the category and room name as its text, the cell id and the
                                // JSON.
                                tb.setContent(
                                    startTime,
                                    endTime,
                                    weekNum1,
                                    curCheckId,
                                    entity.Category,
                                    entity.ClassRoomName,
                                    checkId, alldata, ""
                                )
                            }
                        }

                    }

                    else -> {
                        // Any code other than 0 shows the server message and the no-data overlay,
                        // which has the retry button.
                        ToastUtil.show("" + model.message)
                        showNoData()
                    }
                }
            }

        }, object : RequestClient.FailCallback {
            override fun responseFail(errorCode: Int, errorMsg: String) {
                // A failure clears the flag and shows the no-data overlay; showNoData also hides
                // the spinner.
                loading = false
                showNoData()
                ToastUtil.showError(errorMsg)
            }

        })
    }

}
