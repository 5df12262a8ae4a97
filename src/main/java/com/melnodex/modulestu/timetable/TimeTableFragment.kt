/*
 * Shows one week of a classroom's timetable: a date bar with previous and next arrows, a day
 * header, and a scrollable grid filled from a network request. bindClassRoom and the arrows call
 * refreshWeek, which works out the week bounds and then calls loadTimeTable. Each
 * ClassTimeTableModel in the response becomes one grid cell. The loading flag, StartDate, EndDate,
 * weekOffset and cacheKey are state shared by these steps and the click handlers. Two full-screen
 * overlays, progress and no-data, sit above the grid, and showing either one hides the other.
 */
package com.melnodex.modulestu.timetable

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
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
import com.melnodex.modulestu.models.ClassRoomListModel
import com.melnodex.modulestu.models.ClassTimeTableModel
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.MySimpleCycleProgressBar
import java.util.ArrayList

class TimeTableFragment : BaseScanFragment() {

    /**
     * 时间安排日期布局
     */
    lateinit var tableDateLayout: TimeTableDateLayout
    /**
     * 主要时间安排
     */
    lateinit var tb: TimeTableLayout
    /**
     * 头部时间安排
     */
    lateinit var tbHeadL: TimeTableHeadLayout
    /**
     * 加载状态
     */
    lateinit var pbRl: BaseRelativeLayout
    lateinit var pb: MySimpleCycleProgressBar
    /**
     * 没有数据的时候提醒
     */
    lateinit var noDataRl: BaseRelativeLayout
    /**
     * Comes from the "mData" argument or from bindClassRoom; the arrow clicks and onResume do
     * nothing while it is null, and loadTimeTable dereferences it with !!.
     */
    private var classRoom:ClassRoomListModel.DataBean? = null
    /**
     * 当前显示周周一的时间戳 单位秒
     */
    var StartDate = 0L
        private set
    /**
     * Last day of the shown week in seconds, always six days after StartDate; both are sent as
     * yyyy-MM-dd strings.
     */
    private var EndDate = 0L
    /**
     * Room id and StartDate joined by a comma, rebuilt on each refreshWeek and used as the prefix
     * of every cell key.
     */
    var cacheKey = ""
        private set
    /**
     * Cleared at the start of each load and replaced only by a non-empty parsed response, so an
     * empty response leaves it empty.
     */
    var timeTableList: ArrayList<ClassTimeTableModel> = ArrayList()
    /**
     * Weeks away from the current one: 0 is this week, -1 the week before, and so on.
     */
    var weekOffset = 0

    /**
     * True from the start of loadTimeTable until either callback runs; it blocks a second request
     * and the arrow clicks.
     */
    var loading = false
        private set
    override fun getLayoutId(): Int =R.layout.mt_fgmt

    override fun initParams() {
        // A missing argument or one of another type leaves classRoom null, so nothing loads until
        // bindClassRoom is called.
        val obj = arguments?.getSerializable("mData")
        if (obj != null && obj is ClassRoomListModel.DataBean) {
            classRoom = obj
        }
    }

    override fun loadData() {
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val pu = ParamsUtil.instance
        // One map is shared by every size call below; addProgressView adds CENTER_IN_PARENT to it,
        // and that rule stays in the map for the no-data views sized after it.
        val ruleMap = HashMap<Int, Int>()

        // 顶部时间安排布局
        tableDateLayout = TimeTableDateLayout(context)
        pu.applyRelativeSizeRules(tableDateLayout, pu.matchParent, pu.scaleHeight(126f).toInt(), ruleMap)
        val rlRoot = requireView().findViewById<RelativeLayout>(R.id.rl_root_mt)
        // Children of rl_root_mt draw in the order they are added, so the overlays added last by
        // addProgressView and addNoDataView cover the date bar, grid and header.
        rlRoot.addView(tableDateLayout)

        // 主要安排布局
        val timeTableScrollView = NestedScrollView(hostActivity)
        pu.applyRelativeLayoutRules(timeTableScrollView, pu.matchParent, pu.matchParent, pu.noMargin, pu.scaleHeight(126f).toInt(), pu.noMargin, pu.noMargin, ruleMap)
        requireView().findViewById<RelativeLayout>(R.id.rl_root_mt).addView(timeTableScrollView)
        tb = TimeTableLayout(hostActivity, resources.getColor(R.color.color_F0F5FA),
                resources.getColor(R.color.color_9BA4CB), resources.getColor(R.color.color_9BA4CB),
                resources.getColor(R.color.color_white), pu.scaleHeight(24f), pu.scaleHeight(20f),
                resources.getColor(R.color.color_f1), resources.getColor(R.color.color_9BA4CB))
        val timeTableLayoutParams = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        tb.layoutParams = timeTableLayoutParams
        timeTableScrollView.addView(tb)

        // 添加头部时间安排布局
        tbHeadL = TimeTableHeadLayout(context,
                resources.getColor(R.color.color_F0F5FA),
                resources.getColor(R.color.color_868fbf),
                resources.getColor(R.color.color_868fbf),
                resources.getColor(R.color.color_white),
                pu.scaleHeight(34f),
                resources.getColor(R.color.color_9BA4CB))
        pu.applyRelativeLayoutRules(tbHeadL, pu.matchParent, pu.scaleHeight(120f).toInt(), pu.noMargin, pu.scaleHeight(126f).toInt(), pu.noMargin, pu.noMargin, ruleMap)
        requireView().findViewById<RelativeLayout>(R.id.rl_root_mt).addView(tbHeadL)

        // Cell callbacks from the grid: a range change is only logged, and a tapped slot opens
        // another screen.
        tb.setTimeTableLayoutListener(object : TimeTableLayout.OnTimeTableLayoutListener {
            override fun onTimeRangeChanged(startTime: Int, endTime: Int, weekP: Int, minStartTime: Int, maxEndTime: Int) {
                // 选中新的时间段的时候回调
                val formatEpochStartTime: Long = StartDate
                Logger.logInfo("即将发送的数据 startTime=$startTime  endTime=$endTime  weekP=$weekP  minStartTime=$minStartTime maxEndTime=$maxEndTime")
            }

            override fun onTimeSlotSelected(startTime: Int, endTime: Int, weekP: Int, name: String?,
                                         startId: Int, endId: Int, cellId: String, allData: String) {
                // 课程更新
                val formatEpochStartTime: Long = StartDate
                Logger.logInfo("即将发送的数据需要修改的的数据 startTime=$startTime  endTime=$endTime  weekP=$weekP  minStartTime=$startId maxEndTime=$endId")
                // Opens the "/stu/RoomCourseClass" route and passes the cell's allData string
                // unchanged as the "allData" extra.
                val roomCourseClass = ARouter.getInstance().build("/stu/RoomCourseClass")
                roomCourseClass.withString("allData",allData).navigation()
            }
        })

        tableDateLayout.prevImageView.setNoDoubleClick(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A click while a request is running, or before a room is set, is ignored, so
                // weekOffset never moves ahead of the shown data.
                if(!loading && classRoom != null){
                    weekOffset--
                    refreshWeek()
                }
            }
        })

        tableDateLayout.nextImageView.setNoDoubleClick(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(!loading && classRoom != null){
                    weekOffset++
                    refreshWeek()
                }
            }
        })

        tableDateLayout.classNumTextView.visibility = View.GONE
        addProgressView(pu, ruleMap)
        addNoDataView(pu, ruleMap)

        // Must come after both add calls, because pbRl and noDataRl are lateinit and reading them
        // earlier throws.
        hideStatusViews()

        // When the room came from the arguments, the first load starts here; the onResume load
        // that follows returns early while this one is still running.
        classRoom?.let {
            bindClassRoom(it)
        }
    }

    /**
     * 隐藏进度视图和无数据视图
     */
    fun hideStatusViews(){
        pbRl.visibility = View.GONE
        noDataRl.visibility = View.GONE
    }

    /**
     * 添加进度条视图
     */
    fun addProgressView(pu:ParamsUtil, params:HashMap<Int,Int>){
        pbRl = BaseRelativeLayout(hostActivity)
        pu.applyRelativeSizeRules(pbRl,pu.matchParent,pu.matchParent,params)
        pbRl.setBackgroundColor(Color.parseColor("#60000000"))
        val rlRoot =  requireView()!!.findViewById<RelativeLayout>(R.id.rl_root_mt)
        rlRoot.addView(pbRl)

        pb = MySimpleCycleProgressBar(hostActivity)
        // Centres the spinner in pbRl; the map is mutated, so the rule is still present for later
        // callers that share it.
        params.put(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE)
        pu.applyRelativeSizeRules(pb,pu.scaleHeightInt(100f),pu.scaleHeightInt(100f),params)
        pbRl.addView(pb)

        //拦截触摸事件 避免进度视图显示的时候用户还能点击下面的按钮
        pbRl.setOnTouchListener(ProgressTouchBlocker.instance)
    }

    /**
     * 添加无数据的内容
     */
    fun addNoDataView(pu:ParamsUtil, params:HashMap<Int,Int>){
        noDataRl = BaseRelativeLayout(hostActivity)
        pu.applyRelativeSizeRules(noDataRl,pu.matchParent,pu.matchParent,params)
        noDataRl.setBackgroundColor(Color.parseColor("#60000000"))
        val rlRoot =  requireView()!!.findViewById<RelativeLayout>(R.id.rl_root_mt)
        rlRoot.addView(noDataRl)

        val linearLayout = BaseLinearLayout(hostActivity)
        linearLayout.setVertical()
        params.put(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE)
        pu.applyRelativeSizeRules(linearLayout,pu.scaleWidthInt(594f),pu.wrapContent,params)
        linearLayout.setPadding(
                pu.dimen30, pu.dimen30,
                pu.dimen30, pu.dimen30)
        pu.setBackgroundStyle(linearLayout, ColorPalette.colorWhite, pu.getDimen8(), false)
        noDataRl.addView(linearLayout)

        val textView = BaseTextView(hostActivity)
        pu.applyLinearLayout(textView, pu.matchParent, pu.wrapContent,
                pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        pu.setTextStyle(textView, ColorPalette.colorBlueGray, pu.dimen34)
        textView.text = "未获取到当前时间段的课程"
        textView.gravity = Gravity.CENTER
        linearLayout.addView(textView)

        val textViewRefresh = BaseTextView(hostActivity)
        pu.applyLinearLayoutGravity(textViewRefresh, pu.wrapContent, pu.scaleHeightInt( 60f), pu.noMargin,
                pu.dimen30, pu.noMargin, pu.noMargin, Gravity.CENTER_HORIZONTAL)
        pu.setTextStyle(textViewRefresh, ColorPalette.colorWhite, pu.dimen34)
        textViewRefresh.setPadding(
                pu.dimen20, pu.scaleHeightInt( 10f),
                pu.dimen20, pu.scaleHeightInt( 10f))
        textViewRefresh.text = "重新获取"
        textViewRefresh.gravity = Gravity.CENTER
        pu.setBackgroundStyle(textViewRefresh, ColorPalette.colorCyan, pu.getDimen8(), false)
        linearLayout.addView(textViewRefresh)

        // Consumes touches on the dim backdrop so the grid below can't be used; the refresh button
        // inside still receives its own clicks.
        noDataRl.setOnTouchListener(NoDataTouchBlocker.instance)

        textViewRefresh.setNoDoubleClick(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Reloads the same week; weekOffset and the dates are not recomputed.
                loadTimeTable()
            }
        })
    }

    /**
     * 显示无数据提示并隐藏进度
     */
    @JvmName("showNoDataPlaceholder")
    fun showNoDataPlaceholder(){
        // The guard lets network callbacks call this before initViews has built the overlay
        // without throwing.
        if(::noDataRl.isInitialized){
            noDataRl.visibility = View.VISIBLE
        }
        hideProgress()
    }

    @JvmName("hideNoData")
    fun hideNoData(){
        if(::noDataRl.isInitialized){
            noDataRl.visibility = View.GONE
        }
    }

    @JvmName("showProgress")
    fun showProgress(){
        if(::pbRl.isInitialized){
            pbRl.visibility = View.VISIBLE
            pb.showLoading()
        }
        // Progress and the no-data prompt are never left showing together by these helpers.
        hideNoData()
    }

    @JvmName("hideProgress")
    fun hideProgress(){
        if (::pbRl.isInitialized) {
            pbRl.visibility = View.GONE
            pb.hideLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each return to the foreground, but only while the fragment is visible and has
        // a room.
        if (!isHidden && classRoom != null) {
            loadTimeTable()
        }
    }

    /**
     * 绑定教室并刷新当前周的课程
     */
    fun bindClassRoom(db: ClassRoomListModel.DataBean){
        classRoom = db
        if(classRoom != null){
            var category = "可教授 "
            val category1 = classRoom!!.education_category
            if(category1 != null && category1.isNotEmpty()){
                val size = category1.size
                for (i in 0 until size) {
                    category += category1[i]
                    if(i != category1.size - 1){
                        category += ","
                    }
                }
            }
            // Recomputes the week bounds for the current weekOffset and starts a load.
            refreshWeek()
        }
    }

    fun refreshWeek(){
        //换算出当前这一周周一第一天的时间戳
        val currDay = CommonUtils.getCurrentDateParts()
        val currDayStr = "${currDay[0]}-${CommonUtils.padTwoDigits(currDay[1])}-${CommonUtils.padTwoDigits(currDay[2])}"
        val currMillis = CommonUtils.parseTimeMillis(currDayStr,"yyy-MM-dd") / 1000
        // Maps a weekday value of 0 to 7 so that weekdays run 1 through 7; per the note below, 6
        // and 7 are the last two days.
        var week = if(currDay[3] == 0)7 else currDay[3]
        // Example: with week = 3 and day start T, StartDate = T − 2×86400 and EndDate = T +
        // 4×86400, a seven-day span; weekOffset = −1 moves both back by 604800 seconds.
        StartDate = currMillis - (week - 1) * 24 * 3600L + weekOffset * 7 * 24 * 3600L
        val startTime = CommonUtils.formatEpoch(StartDate,"yyyy-MM-dd")
        val startTimeShort = CommonUtils.formatEpoch(StartDate,"MM-dd")

        //换算出当前这一周最后一天的时间戳
        EndDate = currMillis + ((7 - week)) * 24 * 3600L + weekOffset * 7 * 24 * 3600L
        val endTime = CommonUtils.formatEpoch(EndDate,"yyyy-MM-dd")
        val endTimeShort = CommonUtils.formatEpoch(EndDate,"MM-dd")

        Logger.logInfo("测试当前数据 $currDayStr 当前时间戳值是 $currMillis " +
                "起点时间戳值是 $StartDate 起点时间是 $startTime " +
                "终点时间戳值是 $EndDate 终点时间是 $endTime")
        //天数要注意转为通用的  今天是星期六 返回来的week是6  周天返回来是7
        cacheKey = "${classRoom!!._id},${StartDate}"
        // The bar shows the short form, for example "MM-dd-MM-dd" built from the two bounds.
        tableDateLayout.dateTextView.text = "$startTimeShort-$endTimeShort"
        tbHeadL.setDateRange(StartDate,EndDate)
        // Today's column is highlighted only for the current week; -1 is passed so no column is
        // marked in other weeks.
        if(weekOffset == 0){
            tbHeadL.highlightDay(week)
        }else{
            tbHeadL.highlightDay(-1)
        }

        loadTimeTable()
    }

    /**
     * Joins a prefix and a start value with a comma; a null start is written as "null".
     */
    fun buildKey(key: String, anchorStart: Long?): String {
        return "$key,$anchorStart"
    }

    fun loadTimeTable(){
        // Re-entry guard: a second call while a request is in flight is dropped, not queued.
        if(loading){
            return
        }
        loading = true
        showProgress()
        // Cleared before the request, so the old week's items are gone even if the request fails.
        timeTableList.clear()
        val mParams:MutableMap<String,Any> = HashMap()
        mParams["ClassRoomId"] = classRoom!!._id
        val startTime = CommonUtils.formatEpoch(StartDate,"yyyy-MM-dd")
        mParams["StartDate"] = startTime
        val endTime = CommonUtils.formatEpoch(EndDate,"yyyy-MM-dd")
        mParams["EndDate"] = endTime
        // Exactly one of the two callbacks is expected to run; each one resets loading and updates
        // the overlays.
        TeacherRequest.getClassTimeTable(mParams,object :RequestClient.SuccessCallback<BaseNetModel<*>>{
            override fun responseSuccess(response: BaseNetModel<*>?) {
                handleTimeTableResponse(response as BaseNetModel<*>?)
            }

            fun handleTimeTableResponse(model: BaseNetModel<*>?) {
                // Clears the flag and the spinner before parsing, so a later exception while
                // drawing still leaves the arrows usable.
                loading = false
                hideProgress()
                if (model!!.code == 0) {
                    if (model.data != null && model.data is ArrayList<*>) {
                        val token = ClassTimeTableListToken()
                        val dataArr = model.data as ArrayList<*>
                        val list = GsonParser(token).fromJson(Gson().toJson(dataArr))
                        // The data list is serialised back to JSON and parsed again with the typed
                        // token to get model objects; a null or empty result keeps the cleared
                        // list.
                        if (list != null && !list.isEmpty()) {
                            timeTableList = list
                        }
                    }
                    // The grid is emptied on every successful response, even an empty one, so
                    // cells from the previous week never remain.
                    tb.clear()
                    val objCount = timeTableList.size
                    for (day in 0 until objCount) {
                        val deviceObjectModel = timeTableList[day]
                        if (deviceObjectModel != null) {
                            // Start and end are turned into minutes of the day, the vertical
                            // position the grid uses for the cell.
                            val startTime = CommonUtils.toMinuteOfDay(deviceObjectModel.StartTime)
                            val endTime = CommonUtils.toMinuteOfDay(deviceObjectModel.EndTime)
                            var weekday = CommonUtils.getWeekdayOfString(deviceObjectModel.Date)
                            // Same 0-to-7 mapping as refreshWeek, so header highlight and cell
                            // columns use one numbering.
                            weekday = if (weekday == 0) 7 else weekday
                            // Example: prefix "A,S" and start value V give "A,S,V,net", one key
                            // per start value within the week.
                            val cellKey = buildKey(cacheKey, deviceObjectModel.StartTime) + ",net"

                            val extraData = Gson().toJson(deviceObjectModel)

                            // The model serialised to JSON is passed as the cell data, which a
                            // later slot tap hands on as allData.
                            tb.setContent(startTime, endTime, weekday,
                                    cacheKey, deviceObjectModel.TeacherName, deviceObjectModel.Category,
                                    cellKey, extraData, "")
                        }
                    }
                } else {
                    // A nonzero code shows the server message and the no-data prompt; the grid
                    // keeps whatever it showed before.
                    ToastUtil.show("" + model.message)
                    showNoDataPlaceholder()
                }
            }
        },object :RequestClient.FailCallback{
            override fun responseFail(code: Int, message: String?) {
                // On failure the grid is not cleared, so the previous week's cells stay under the
                // no-data prompt.
                loading = false
                showNoDataPlaceholder()
                ToastUtil.showError(message)
            }
        })
    }

    override fun createPlaceholderView(): View? {
        return null
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

}
