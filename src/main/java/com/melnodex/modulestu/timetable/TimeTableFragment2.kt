/*
 * Builds a weekly timetable screen for one classroom entirely in code: an info line, a date bar
 * with previous and next arrows, a scrollable grid with a day header, and loading and no-data
 * overlays. initParams reads the classroom and the creation model from the arguments, and
 * initViews binds them once the views exist. bindClassRoom leads to updateWeekDates, which leads
 * to loadTimeTable; that step draws the server rows and then the pending rows kept in
 * postCreateClass for the current week. Taps on the grid open the editor page through ARouter.
 * addCell, addCells, updateCell and removeCell write edits into postCreateClass and the grid, then
 * recheck the course limit. weekOffset, the week bounds, classTimeKey and the loading flag are
 * shared by all of these paths.
 */
package com.melnodex.modulestu.timetable

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.api.RequestClient.FailCallback
import com.valtarex.api.RequestClient.SuccessCallback
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.TimeTableDateLayout
import com.valtarex.views.TimeTableHeadLayout
import com.valtarex.views.TimeTableLayout
import com.melnodex.modulestu.R
import com.brivotra.request.TeacherRequest
import com.melnodex.modulestu.constants.StuClassConstants
import com.melnodex.modulestu.json.GsonParser
import com.melnodex.modulestu.models.ClassRoomListModel
import com.melnodex.modulestu.models.ClassTimeTableModel
import com.melnodex.modulestu.models.PostCreateClassModel
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.custom_view.MySimpleCycleProgressBar

class TimeTableFragment2 : BaseScanFragment() {

    /**
     * Comes from the "mData" argument or from bindClassRoom. Its _id is read with !! in
     * updateWeekDates, loadTimeTable and addCells, so it must be set before any of them runs.
     */
    private var classRoom: ClassRoomListModel.DataBean? = null
    private var postCreateClass: PostCreateClassModel? = null


    override fun getLayoutId(): Int {
        return R.layout.mt_fgmt
    }

    override fun initParams() {
        // An argument of any other type is ignored and leaves the field null, with no error.
        val mDataSerializable = getArguments()?.getSerializable("mData")
        if (mDataSerializable != null) {
            if (mDataSerializable is ClassRoomListModel.DataBean) {
                classRoom = mDataSerializable
            }
        }
        val postCreatClassSerializable = getArguments()?.getSerializable("postCreatClass")
        if (postCreatClassSerializable != null) {
            if (postCreatClassSerializable is PostCreateClassModel) {
                postCreateClass = postCreatClassSerializable
            }
        }
    }

    /**
     * Returns the pending creation model. Every step that stores, cancels or reads local cells
     * goes through this getter, and it may be null.
     */
    fun notifyChildrenVisible(): PostCreateClassModel? {
        return postCreateClass
    }

    /**
     * Reading this before initViews has run throws, because the property is lateinit.
     */
    fun notifyChildrenHidden(): TimeTableLayout {
        return timeTableLayout
    }


    override fun initViews(mRoot: View, savedInstanceState: Bundle?) {
        val pu = ParamsUtil.instance
        // One map is reused for every view's layout rules. A key put in for one view stays in the
        // map for all the views built after it.
        val relativeParams: HashMap<Int, Int> = HashMap()

        //第一组，显示title
        infoTv = BaseTextView(hostActivity)
        // The hash code serves as the view id, so that later RelativeLayout.BELOW rules can anchor
        // to this label.
        infoTv.id = infoTv.hashCode()
        pu.applyRelativeLayout(infoTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        pu.setTextStyleScaled(infoTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 26f)
        infoTv.setPadding(pu.scaleWidth(30f).toInt(), 0, pu.scaleWidth(30f).toInt(), 0)
        infoTv.minHeight = pu.scaleHeight(80f).toInt()
        infoTv.gravity = Gravity.CENTER_VERTICAL
        infoTv.setBackgroundColor(resources.getColor(R.color.color_f8))
        val rl = requireView().findViewById<RelativeLayout>(R.id.rl_root_mt)
        rl.addView(infoTv)


        //第二组，显示日期和切换按钮
        tableDateLayout = TimeTableDateLayout(context)
        // The date bar sits directly under the info label and is 126 scaled units tall.
        relativeParams[RelativeLayout.BELOW] = infoTv.id //组件的相对属性
        pu.applyRelativeSizeRules(tableDateLayout, pu.matchParent, pu.scaleHeight(126f).toInt(), relativeParams)
        val rlRoot = requireView().findViewById<RelativeLayout>(R.id.rl_root_mt)
        rlRoot.addView(tableDateLayout)

        var classCountTextHint = tableDateLayout.classNumTextView
        // The class-count hint inside the date bar is hidden on this screen.
        classCountTextHint.visibility = View.GONE

        //第三组，显示时间表布局
        var scrollView = NestedScrollView(hostActivity)
        relativeParams[RelativeLayout.BELOW] = infoTv.id //组件的相对属性
        // The top margin of 126 scaled units equals the date bar's height, so the grid starts just
        // under the bar while still anchored below the label.
        pu.applyRelativeLayoutRules(scrollView, pu.matchParent, pu.matchParent, pu.noMargin, pu.scaleHeight(126f).toInt(), pu.noMargin, pu.noMargin, relativeParams)
        requireView().findViewById<RelativeLayout>(R.id.rl_root_mt).addView(scrollView)

        timeTableLayout = TimeTableLayout(hostActivity,
                resources.getColor(R.color.color_F0F5FA),
                resources.getColor(R.color.color_9BA4CB),
                resources.getColor(R.color.color_9BA4CB),
                resources.getColor(R.color.color_white),
                pu.scaleHeight(24f),
                pu.scaleHeight(20f),
                resources.getColor(R.color.color_f1),
                resources.getColor(R.color.color_9BA4CB)
        )
        // NestedScrollView is a FrameLayout, so its child needs FrameLayout parameters.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        timeTableLayout.layoutParams = layoutParams
        scrollView.addView(timeTableLayout)

        timeTableLayout.setIsCanEdit(true)
        timeTableLayout.setIsADDStatus(true)

        //第四组行，显示时间表表头
        timeTableHeadLayout = TimeTableHeadLayout(context,
                resources.getColor(R.color.color_F0F5FA),
                resources.getColor(R.color.color_868fbf),
                resources.getColor(R.color.color_868fbf),
                resources.getColor(R.color.color_white),
                pu.scaleHeight(34f),
                resources.getColor(R.color.color_9BA4CB)
        )
        relativeParams[RelativeLayout.BELOW] = infoTv.id
        // The header uses the same 126 offset as the grid. It is added after the scroll view, so
        // it is drawn on top of the grid's first 120 scaled units.
        pu.applyRelativeLayoutRules(timeTableHeadLayout, pu.matchParent, pu.scaleHeight(120f).toInt(), pu.noMargin, pu.scaleHeight(126f).toInt(), pu.noMargin, pu.noMargin, relativeParams)
        requireView().findViewById<RelativeLayout>(R.id.rl_root_mt).addView(timeTableHeadLayout)

        //数据处理时间段的增删组件
        timeTableLayout.setTimeTableLayoutListener(object : TimeTableLayout.OnTimeTableLayoutListener {
            // Called when an empty range is picked. It opens the editor in insert mode with the
            // cell id "add".
            override fun onTimeRangeChanged(startTime: Int, endTime: Int, weekP: Int, minStartTime: Int, maxEndTime: Int) {
                Logger.logInfo("即将发送的数据 startTime=" + startTime + "  endTime=" + endTime + "  weekP=" + weekP + "  minStartTime=" + minStartTime + " maxEndTime=" + maxEndTime)
                // The day's epoch seconds are found from Monday's value, with weekP running from 1
                // (Monday) to 7 (Sunday). For example, weekP = 3 gives weekStartMillis + 172800,
                // which is Wednesday at midnight.
                val dv = weekStartMillis + (weekP - 1) * 24 * 60 * 60
                ARouter.getInstance().build("/stu/TimeTableTime")
                        .withSerializable("postCreatClass", notifyChildrenVisible())
                        .withString("roomName", classRoom?.name)
                        .withLong("dateName", dv)
                        .withInt("dealType", 0)  //0 是插入 1是更新
                        .withString("spId",classTimeKey)
                        .withInt("curPage", weekOffset)
                        .withInt("startTime", startTime)
                        .withInt("endTime", endTime)
                        .withInt("weekP", weekP)
                        .withInt("minTime", minStartTime)
                        .withInt("maxTime", maxEndTime)
                        .withSerializable("curInfoClass", classRoom)
                        .withString("cellId", "add")
                        .navigation(hostActivity, 4001)
            }

            // Called when an existing cell is tapped. allData and title are not forwarded to the
            // editor.
            override fun onTimeSlotSelected(startTime: Int, endTime: Int, weekP: Int, title: String?, minStartTime: Int, maxEndTime: Int, cellId: String, allData: String) {
                // Ids built in loadTimeTable for server rows end in ",net". When containsString
                // matches that marker, the tap does nothing, so only cells added locally open the
                // editor in update mode.
                if (CommonUtils.containsString("net", cellId)) {
                    return
                } else {
                    Logger.logInfo("即将发送的数据需要修改的的数据 startTime=" + startTime + "  endTime=" + endTime + "  weekP=" + weekP + "  minStartTime=" + minStartTime + " maxEndTime=" + maxEndTime)
                    val dv = weekStartMillis + (weekP - 1) * 24 * 60 * 60
                    ARouter.getInstance().build("/stu/TimeTableTime")
                            .withSerializable("postCreatClass", notifyChildrenVisible())
                            .withString("roomName", classRoom?.name)
                            .withLong("dateName", dv)
                            .withInt("dealType", 1)  //0 是插入 1是更新
                            .withInt("curPage", weekOffset)
                            .withString("spId",classTimeKey)
                            .withInt("startTime", startTime)
                            .withInt("endTime", endTime)
                            .withInt("weekP", weekP)
                            .withInt("minTime", minStartTime)
                            .withInt("maxTime", maxEndTime)
                            .withSerializable("curInfoClass", classRoom)
                            .withString("cellId", cellId)
                            .navigation(hostActivity, 4001)
                }
            }
        })

        //上下切换日期
        tableDateLayout.prevImageView.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Offset 0 is the current week, and it is the earliest week reachable. The toast
                // is shown even while a load is running.
                if (weekOffset == 0) {
                    ToastUtil.show("无法再往前了")
                } else {
                    // The week is not changed while a request is running, so the bounds and the
                    // key stay in step with the response that is pending.
                    if (isLoading()) {
                        return
                    }
                    weekOffset--
                    updateWeekDates()
                }
            }
        })
        tableDateLayout.nextImageView.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                // updateWeekDates dereferences classRoom with !!, so paging is blocked until a
                // classroom has been bound.
                if (isLoading() || classRoom == null) {
                    return
                }
                weekOffset++
                updateWeekDates()
            }
        })

        // The progress layout puts CENTER_IN_PARENT into the shared map, so the no-data layout and
        // its card, which are built next, also carry that rule along with BELOW.
        addProgressLayout(pu, relativeParams)
        addNoDataLayout(pu, relativeParams)


        // Both overlays start hidden. They exist now, so later show and hide calls take effect.
        isParentHidden()

        // The values are copied to locals so that they are smart-cast to non-null. Binding happens
        // here only when both arguments were passed; otherwise it waits for an outside call to
        // bindClassRoom.
        val classRoomK = this.classRoom
        val posteCreateClassK = this.postCreateClass
        if (classRoomK != null && posteCreateClassK != null) {
            bindClassRoom(classRoomK, posteCreateClassK)
        }
    }

    /**
     * 隐藏加载层和无数据层
     */
    fun isParentHidden() {
        progressRl.visibility = View.GONE
        noDataLayout.visibility = View.GONE
    }

    lateinit var infoTv: BaseTextView  //可教授类型信息
    lateinit var tableDateLayout: TimeTableDateLayout
    lateinit var timeTableLayout: TimeTableLayout
    lateinit var timeTableHeadLayout: TimeTableHeadLayout

    //Loading Layout
    lateinit var progressRl: BaseRelativeLayout
    lateinit var progressBar: MySimpleCycleProgressBar
    /**
     * Set to true by loadTimeTable and set back to false in both of its callbacks. It blocks a
     * second request and week changes while one is running.
     */
    private var loading = false

    //没有课程安排的布局
    lateinit var noDataLayout: BaseRelativeLayout //无数据界面

    /**
     * Covers everything below the info label with a translucent layer that holds a centered
     * spinner.
     */
    fun addProgressLayout(pu: ParamsUtil, params: HashMap<Int, Int>) {
        progressRl = BaseRelativeLayout(hostActivity)
        params[RelativeLayout.BELOW] = infoTv.id
        pu.applyRelativeSizeRules(progressRl, pu.matchParent, pu.matchParent, params)

        // 设置透明的浮层样式
        progressRl.setBackgroundColor(Color.parseColor("#60000000"))
        val rlRoot = requireView().findViewById<RelativeLayout>(R.id.rl_root_mt)
        rlRoot.addView(progressRl)


        progressBar = com.zalrabex.bl.view.custom_view.MySimpleCycleProgressBar(hostActivity)
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.applyRelativeSizeRules(progressBar, pu.scaleHeightInt(100f), pu.scaleHeightInt(100f), params)
        progressRl.addView(progressBar)
        // Consuming touches on the overlay keeps taps from reaching the grid while data loads.
        progressRl.setOnTouchListener(ConsumingTouchListener)
    }

    fun addNoDataLayout(pu: ParamsUtil, params: HashMap<Int, Int>) {
        noDataLayout = BaseRelativeLayout(hostActivity)
        params[RelativeLayout.BELOW] = infoTv.id
        pu.applyRelativeSizeRules(noDataLayout, pu.matchParent, pu.matchParent, params)

        // 设置透明的浮层样式
        noDataLayout.setBackgroundColor(Color.parseColor("#60000000"))
        val rlRoot = requireView().findViewById<RelativeLayout>(R.id.rl_root_mt)
        rlRoot.addView(noDataLayout)

        val bgLayout = BaseLinearLayout(hostActivity)
        bgLayout.setVertical()
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.applyRelativeSizeRules(bgLayout, pu.scaleWidthInt(594f), pu.wrapContent, params)
        bgLayout.setPadding(pu.dimen30, pu.dimen30, pu.dimen30, pu.dimen30)
        pu.setBackgroundStyle(bgLayout, ColorPalette.colorWhite, pu.getDimen8(), false)
        noDataLayout.addView(bgLayout)


        val titleTv = BaseTextView(hostActivity)
        pu.applyLinearLayout(titleTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        pu.setTextStyle(titleTv, ColorPalette.colorBlueGray, pu.dimen34)
        titleTv.text = "未获取到当前时间段的课程"
        titleTv.gravity = Gravity.CENTER
        bgLayout.addView(titleTv)

        val cancelTv = BaseTextView(hostActivity) //重新获取按钮
        pu.applyLinearLayoutGravity(cancelTv, pu.wrapContent, pu.scaleHeightInt(60f), pu.noMargin, pu.dimen30, pu.noMargin, pu.noMargin, Gravity.CENTER_HORIZONTAL)
        pu.setTextStyle(cancelTv, ColorPalette.colorWhite, pu.dimen34)
        cancelTv.setPadding(pu.dimen20, pu.scaleHeightInt(10f), pu.dimen20, pu.scaleHeightInt(10f))
        cancelTv.text = "重新获取"
        cancelTv.gravity = Gravity.CENTER
        pu.setBackgroundStyle(cancelTv, ColorPalette.colorCyan, pu.getDimen8(), false)
        bgLayout.addView(cancelTv)

        // The overlay swallows touches that land on its own area. The retry button is a child of
        // the overlay, so it receives its clicks first and still works.
        noDataLayout.setOnTouchListener(EmptyTouchListener)
        cancelTv.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                // loadTimeTable returns early if a request is already running, so repeated taps do
                // not stack up requests.
                loadTimeTable()
            }
        })
    }

    fun isLoading(): Boolean {
        return loading
    }

    /**
     * Showing the no-data layer also hides the progress layer, and showProgress hides no-data, so
     * the two overlays never stay visible together. The isInitialized checks let these methods run
     * before initViews without throwing.
     */
    fun showNoData() {
        if (this::noDataLayout.isInitialized) {
            noDataLayout.visibility = View.VISIBLE
        }
        hideProgress()
    }

    fun hideNoData() {
        if (this::noDataLayout.isInitialized) {
            noDataLayout.visibility = View.GONE
        }
    }

    fun showProgress() {
        if (this::progressRl.isInitialized) {
            progressRl.visibility = View.VISIBLE
            progressBar.showLoading()
        }
        hideNoData()
    }

    fun hideProgress() {
        if (this::progressRl.isInitialized) {
            progressRl.visibility = View.GONE
            progressBar.hideLoading()
        }
    }


    // 存储周一和周日的时间
    var weekStartMillis: Long = 0
    /**
     * Both week bounds hold epoch seconds, not milliseconds, since updateWeekDates adds day steps
     * of 86400. The end bound is midnight at the start of Sunday.
     */
    private var weekEndMillis: Long = 0

    /**
     * Has the form "<classroom _id>,<weekOffset>", for example "r1,2". It keys the per-week
     * entries that addTT, getTT, cancelTT and getCellID handle in postCreateClass.
     */
    var classTimeKey = ""
    /**
     * Whole weeks relative to the current one. It goes down only to 0, and has no upper limit.
     */
    var weekOffset: Int = 0
    /**
     * Holds the parsed server rows for the shown week. It is replaced or cleared on each load.
     */
    private var timeTableList = ArrayList<ClassTimeTableModel>()


    fun getClassRoom(): ClassRoomListModel.DataBean? {
        return classRoom
    }

    /**
     * Stores both models, writes the teachable-category line, then recomputes the week, which also
     * reloads the data.
     */
    fun bindClassRoom(db: ClassRoomListModel.DataBean, postModel: PostCreateClassModel) {
        this.classRoom = db
        this.postCreateClass = postModel


        classRoom?.let {
            var sb = StringBuilder()
            val categoryNameList = it.education_category
            // A null or empty list gives the fallback text. Otherwise the names are joined with
            // commas and no spaces, for example ["数学","英语"] gives "可教授 数学,英语".
            if (categoryNameList.isNullOrEmpty()) {
                sb.append("暂无可教授的类型")
            } else {
                sb.append("可教授 ")
                val size = categoryNameList.size
                for (index in 0 until size) {
                    sb.append(categoryNameList[index])
                    if (index != categoryNameList.size - 1) {
                        sb.append(",")
                    }
                }
            }
            infoTv.text = sb.toString()
            // Placed inside let, so it runs only when classRoom is non-null, which is always true
            // right after the assignment above.
            updateWeekDates()
        }
    }

    /**
     * Works out Monday and Sunday of the week at weekOffset from today's midnight, then refreshes
     * the labels, the highlight, the limit message and the data.
     */
    fun updateWeekDates() {
        val dayInfo = CommonUtils.getCurrentDateParts()
        val year = dayInfo[0]
        val month = CommonUtils.padTwoDigits(dayInfo[1])
        val day = CommonUtils.padTwoDigits(dayInfo[2])
        var now = "${year}-${month}-${day}"

        // 获取今天是周几的变量,Calendar中以周日为一周的第一天，所以需要调整
        val todayOfWeek = dayInfo[3]

        // 获取当前周的周一
        val currentTimeStamp2 = CommonUtils.parseTimeMillis(now, "yyy-MM-dd") / 1000  //注意这里返回的是毫秒,需要转化回以秒计数的数据
        //返回的周日为0，这里统一把周日记为7
        val todayOfWeek2 = if (todayOfWeek == 0) 7 else todayOfWeek
        //按 weekOffset 整周偏移，实现切换上一周和下一周
        weekStartMillis = currentTimeStamp2 - (todayOfWeek2 - 1) * 24 * 3600L + weekOffset * 7 * 24 * 3600L

        var weekStartDate = CommonUtils.formatEpoch(weekStartMillis, "yyyy-MM-dd")
        var weekStartDateNotYear = CommonUtils.formatEpoch(weekStartMillis, "MM-dd")


        // 获取当前周的周日
        weekEndMillis = currentTimeStamp2 + (7 - todayOfWeek2) * 24 * 3600L + weekOffset * 7 * 24 * 3600L
        var weekEndDate = CommonUtils.formatEpoch(weekEndMillis, "yyyy-MM-dd")
        var weekEndDateNotYear = CommonUtils.formatEpoch(weekEndMillis, "MM-dd")

        Logger.logInfo("测试当前数据 $now 当前时间戳值是 $currentTimeStamp2 起点时间戳值是 $weekStartMillis 起点时间是 $weekStartDate 终点时间戳值是 $weekEndMillis 终点时间是 $weekEndDate")

        //TT:  classRoom.id , weekOffset
        classTimeKey = "${classRoom!!._id},$weekOffset"
        // Shows month-day ranges such as "03-04-03-10". The year is left out.
        tableDateLayout.dateTextView.text = "$weekStartDateNotYear-$weekEndDateNotYear"
        timeTableHeadLayout?.setDateRange(weekStartMillis, weekEndMillis)

        // Today's column is marked only in the current week. Passing −1 clears the mark for any
        // other week.
        if (weekOffset == 0) {
            timeTableHeadLayout?.highlightDay(todayOfWeek2)
            timeTableLayout.setSelectedIndex(todayOfWeek2)
        } else {
            timeTableHeadLayout?.highlightDay(-1)
            timeTableLayout.setSelectedIndex(-1)
        }

        // The limit message is updated before the request starts, so it shows even while data
        // loads.
        refreshCourseLimit()
        loadTimeTable()
    }

    /**
     * The list is held by reference, so the clear in loadTimeTable also empties a list passed in
     * here.
     */
    fun setTimeTableList(list: ArrayList<ClassTimeTableModel>) {
        this.timeTableList = list
    }

    fun getTimeTableList(): ArrayList<ClassTimeTableModel> {
        return timeTableList
    }

    /**
     * Requests the rows for the bound classroom between the week's start and end dates, then
     * redraws the grid from them.
     */
    fun loadTimeTable() {
        if (loading) {
            return
        }
        loading = true
        showProgress()
        // The old rows are dropped in place before the request. A failed or empty response leaves
        // the list empty.
        timeTableList.clear()
        var map = HashMap<String, Any>()
        map.put("ClassRoomId", classRoom!!._id)
        var weekStartDate = CommonUtils.formatEpoch(weekStartMillis, "yyyy-MM-dd")
        map.put("StartDate", weekStartDate)
        var weekEndDate = CommonUtils.formatEpoch(weekEndMillis, "yyyy-MM-dd")
        map.put("EndDate", weekEndDate)

        val successCallback = object : SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(modelK: BaseNetModel<*>) {
                // The flag is cleared and the spinner hidden before the response code is checked,
                // so every response ends the loading state.
                loading = false
                hideProgress()
                when (modelK.code) {
                    0 -> {
                        if (modelK.data != null) {
                            if (modelK.data is ArrayList<*>) {
                                var mList = modelK.data as ArrayList<*>
                                //转化为课程列表
                                val itemToken = ClassTimeTableListToken()
                                // The untyped data list is serialized back to JSON and parsed
                                // through ClassTimeTableListToken to get typed models.
                                val tableList = GsonParser(itemToken).fromJson(Gson().toJson(mList));
                                //处理数据
                                if (!tableList.isNullOrEmpty()) {
                                    // A null or empty parse keeps the cleared list, so code 0 with
                                    // no rows draws an empty grid and does not show the no-data
                                    // layer.
                                    timeTableList = tableList
                                }
                            }
                        }

                        // Clearing first means every redraw starts from an empty grid, and then
                        // server and local cells are added.
                        notifyChildrenHidden().clear()
                        var tableListSize = timeTableList.size
                        for (index in 0 until tableListSize) {
                            //一个一个添加Entry
                            val timeTable = timeTableList[index]
                            if (timeTable != null) {
                                val startTime = CommonUtils.toMinuteOfDay(timeTable.StartTime)
                                val endTime = CommonUtils.toMinuteOfDay(timeTable.EndTime)
                                val weekdayOfString = CommonUtils.getWeekdayOfString(timeTable.Date)
                                // Maps a weekday result of 0 to 7 so that columns run from Monday
                                // = 1 to Sunday = 7, matching updateWeekDates.
                                val weekP = if (weekdayOfString == 0) {
                                    7
                                } else {
                                    weekdayOfString
                                }
                                var cellID = notifyChildrenVisible()?.getCellID(classTimeKey, timeTable.StartTime)
                                // Appending ",net" tags the cell as server-loaded, which makes
                                // onTimeSlotSelected ignore taps on it.
                                var realCellID = "$cellID,net"
                                var netDataJson = Gson().toJson(timeTable)
                                notifyChildrenHidden().setContent(startTime, endTime, weekP, classTimeKey, timeTable.TeacherName,
                                        timeTable.Category, realCellID, netDataJson, "")
                            }
                        }

                        // Pending local entries for this week are drawn after the server rows and
                        // keep their own ids, so they can still be tapped and edited.
                        var afterDataList = notifyChildrenVisible()?.getTT(classTimeKey)
                        if (afterDataList != null && !afterDataList.isEmpty()) {
                            var iterator: Iterator<ClassTimeTableModel> = afterDataList.values.iterator()
                            while (iterator.hasNext()) {
                                var afterData = iterator.next()
                                if (afterData != null) {
                                    val startTime = CommonUtils.toMinuteOfDay(afterData.StartTime)
                                    val endTime = CommonUtils.toMinuteOfDay(afterData.EndTime)
                                    val weekdayOfString = CommonUtils.getWeekdayOfString(afterData.Date)
                                    val weekP = if (weekdayOfString == 0) {
                                        7
                                    } else {
                                        weekdayOfString
                                    }
                                    var cellID = notifyChildrenVisible()?.getCellID(classTimeKey, afterData.StartTime)
                                    var netDataJson = Gson().toJson(afterData)
                                    notifyChildrenHidden().setContent(startTime, endTime, weekP, classTimeKey, afterData.TeacherName,
                                            afterData.Category, cellID, netDataJson, "")
                                }
                            }
                        }

                    }
                    else -> {
                        ToastUtil.show("" + modelK.message)
                        // A nonzero code shows the server message and the no-data layer, which
                        // hides the progress layer.
                        showNoData()
                    }
                }
            }
        }

        val failCallback = object : FailCallback {
            override fun responseFail(errorCode: Int, errorMsg: String?) {
                // showNoData hides the progress layer, so no separate hideProgress call is needed
                // here.
                loading = false
                showNoData()
                ToastUtil.showError(errorMsg)
            }
        }
        TeacherRequest.getClassTimeTable(map, successCallback, failCallback)
    }

    /**
     * Cancels the stored entry under the current week key and then removes the cell from the grid
     * at weekIndex. The course limit is rechecked afterward.
     */
    fun removeCell(weekIndex: Int, cellId: String) {
        Logger.logInfo("当前要删除数据了 " + cellId);
        notifyChildrenVisible()?.cancelTT(classTimeKey, cellId)
        timeTableLayout.setItem(weekIndex, cellId)
        refreshCourseLimit();
    }

    /**
     * startMinute and endMinute are multiplied by 60 and added to timeStamp. With timeStamp in
     * seconds, they count minutes from timeStamp, e.g. startMinute = 540 gives timeStamp + 32400.
     */
    fun addCell(startMinute: Int, endMinute: Int, weekIndex: Int, timeStamp: Long, spId: String) {
        timeTableLayout?.let { timeTableView ->
            run {
                val modelK = ClassTimeTableModel()
                modelK.StartTime = startMinute * 60 + timeStamp
                modelK.EndTime = endMinute * 60 + timeStamp
                modelK.ClassRoomId = classRoom?._id
                modelK.ClassRoomName = classRoom?.name
                modelK.Date = CommonUtils.formatEpoch(timeStamp, "yyyy-MM-dd")
                modelK.TeacherName = postCreateClass?.slcTch?.name
                modelK.Category = postCreateClass?.categoryName
                //记录当前的ID即可
                var cellID = notifyChildrenVisible()?.addTT(classTimeKey, modelK)
                // A null or empty id from addTT means nothing is drawn. The limit message is still
                // refreshed after that.
                if (!cellID.isNullOrEmpty()) {
                    var netDataJson = Gson().toJson(modelK)
                    timeTableLayout?.setContent(startMinute, endMinute, weekIndex, spId, postCreateClass?.slcTch?.name, postCreateClass?.categoryName,
                            cellID, netDataJson, "");
                }
                refreshCourseLimit()
            }
        }
    }

    /**
     * Stores several models that may belong to different weeks, each under the key built from its
     * own CurPage. All drawn cells share startMinute and endMinute, and each takes its column from
     * modelK.WeekP.
     */
    fun addCells(startMinute: Int, endMinute: Int, weekIndex: Int, timeStamp: Long, spId: String, preList: ArrayList<ClassTimeTableModel>) {
        Logger.logInfo("正在创建多层数据 [$spId,$classTimeKey]" + preList)

        val size = preList.size
        for (index in 0 until size) {
            var modelK = preList[index]
            if (modelK != null) {
                var localClassKey = "${classRoom!!._id},${modelK.CurPage}"
                var cellID = notifyChildrenVisible()?.addTT(localClassKey, modelK)
                // Only entries for the week on screen are drawn now. Entries for other weeks show
                // up when that week loads, through the getTT pass in loadTimeTable.
                if (cellID != null && !cellID.isEmpty() && CommonUtils.isEqualOrBothEmpty(localClassKey, classTimeKey)) {
                    var netDataJson = Gson().toJson(modelK)
                    timeTableLayout.setContent(startMinute, endMinute, modelK.WeekP, spId, postCreateClass?.slcTch?.name, postCreateClass?.categoryName,
                            cellID, netDataJson, "")
                }
            }
        }
        refreshCourseLimit();
    }

    /**
     * Removes the old cell and stores and draws a new one for the new range. The new cell gets
     * whatever id addTT returns.
     */
    fun updateCell(startMinute: Int, endMinute: Int, weekIndex: Int, timeStamp: Long, spId: String, cellId: String) {
        timeTableLayout?.let {
            Logger.logInfo("当前要更新数据了 " + cellId);
            notifyChildrenVisible()?.cancelTT(classTimeKey, cellId)
            timeTableLayout.setItem(weekIndex, cellId)
            removeCell(weekIndex, cellId)
            addCell(startMinute, endMinute, weekIndex, timeStamp, spId)
        }
    }

    /**
     * Switches the grid's full-status message and then dispatches eventSlcClassAndTT.
     */
    fun refreshCourseLimit() {
        try {
            val maxClassNum = postCreateClass!!.courseMaxNum
            // The grid is full once the selected count reaches the maximum. For example, a maximum
            // of 10 and a count of 10 shows the message, while 9 clears it.
            if (postCreateClass!!.getSlcNum() >= maxClassNum) {
                timeTableLayout.setStatusMessage(true, "你当前课程的课时已排满了哦")
            } else {
                timeTableLayout.setStatusMessage(false, "")
            }
            CallBackUtil.instance.dispatchMessage(StuClassConstants.eventSlcClassAndTT, 0, 0, 0, "")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Left empty. Loading is driven by bindClassRoom, week paging and the retry button instead.
     */
    override fun loadData() {
    }

    override fun createPlaceholderView(): View? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
