/*
 * Lets the user choose a class time slot on one date for a course, verifies it with the server and
 * hands the slot back to the calling screen. initView reads the date, the start and end minutes,
 * the allowed window and the context models from the intent. initData builds the title, the course
 * card and the time card, then either the repeat-mode card (dealType 0) or a delete button. The
 * time picker changes startTime and endTime. Submitting turns the chosen mode into one or more
 * ClassTimeTableModel entries on a worker thread and checks each with checkStats. A conflict-free
 * list goes to submitToServer, which finishes with the result intent once the response code is
 * zero.
 */
package com.melnodex.modulestu

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.net.NetManager2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.NCommonTitleLayout
import com.valtarex.views.view_dialog.CourseTimeDialog
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.ClassRoomListModel
import com.melnodex.modulestu.models.ClassTimeTableModel
import com.melnodex.modulestu.models.PostCreateClassModel
import com.melnodex.modulestu.models.PostTToServerModel
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.custom_view.AddOrSubLayout
import com.quanebex.baselibray.views.ConnerShaderView
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout
import com.zalrabex.bl.view.custom_view.RoundRectDrawable

/**
 * Every input arrives as an intent extra read in initView. Both a verified submission and a delete
 * return through setResult, with BaseConfig.requestCode used as the result code.
 */
@Route(path = "/stu/TimeTableTime")
class SSlcTimeTableTimeActivity : BaseActivity() {

    // ─── 常量 & 基础字段 ─────────────────────────────────────────────

    var dateName: Long = 0L         // 选中日期的时间戳（秒）
    /**
     * Read from the intent. A value of 0 builds the repeat-mode card, and any other value builds
     * the delete button instead. A value of 1 also makes the weekly and single-slot conflict
     * checks pass cellId to checkStats.
     */
    var dealType: Int = 0           // 处理类型，删除时回传 2

    // 当前可排课时间范围（分钟）
    var minTime: Int = 0
    /**
     * Allowed window in minutes from midnight. showTimePicker rejects a start before minTime or an
     * end after maxTime. For example, 480 and 1080 allow 08:00 to 18:00.
     */
    var maxTime: Int = 0
    private var minHour: Int = 0
    private var minMinute: Int = 0
    private var maxHour: Int = 0
    private var maxMinute: Int = 0

    // 上课/下课时间拆分为时+分
    var startHour: Int = 0
    /**
     * Hour and minute halves of startTime and endTime, kept in step with them. initView derives
     * them with /60 and %60, and showTimePicker writes both forms together. refreshTimeText
     * displays them, and the dialog is seeded from them.
     */
    var startMinute: Int = 0
    var endHour: Int = 0
    var endMinute: Int = 0

    /**
     * Classroom whose _id and name are copied into every built ClassTimeTableModel. When it is
     * null, those model fields stay null.
     */
    var curInfoClass: ClassRoomListModel.DataBean? = null  // 当前教室信息
    /**
     * Page index copied into every built model. The weekly mode adds one per repeat, and the daily
     * mode adds one each time the weekday wraps to 1.
     */
    var curPage: Int = 0
    private var remainCount: Int = 0        // 剩余未排课节数
    private lateinit var titleLayout: NCommonTitleLayout
    /**
     * Re-entry guard for submitTimeTable. It is set before the worker thread starts and cleared
     * when that thread ends, so a tap during the local conflict check returns at once.
     */
    private var submitting = false

    /**
     * 排课选择类型
     * 0 = 按周重复，多次排课
     * 1 = 按天连续，每天同一时间
     * 2 = 仅当天选中时间段
     */
    var selectType: Int = 2

    // ── UI View 引用 ─────────────────────────────────────────────

    // 根布局
    lateinit var rootLayout: RelativeLayout

    // Header
    lateinit var headLayout: BaseRelativeLayout
    lateinit var userNameView: BaseTextView      // 课程名称
    lateinit var userJoinView: BaseTextView      // 上课节数
    lateinit var schoolView: BaseTextView        // 老师名称
    lateinit var stuCountView: BaseTextView      // 学员人数

    // 时间段区域（教室 / 日期 / 上课时间 / 下课时间）
    lateinit var schoolTimeLayout: BaseRelativeLayout
    lateinit var roomView: BaseTextView          // 教室名
    lateinit var dateView: BaseTextView          // 日期文字

    lateinit var skTimeView: BaseTextView        // 上课时间文字  e.g. "11:00"
    lateinit var xkTimeView: BaseTextView        // 下课时间文字  e.g. "11:00"

    // 排课模式选择区
    lateinit var otherTimeLayout: BaseRelativeLayout

    // 按周重复
    lateinit var dateTagView: BaseImageView
    lateinit var dateSelector: AddOrSubLayout

    // 按天连续，每天同一时间
    lateinit var dayTagView: BaseImageView
    lateinit var daySelector: AddOrSubLayout

    // 仅当天
    lateinit var onlyTagView: BaseImageView
    lateinit var onlyTimeView: BaseTextView

    // ── 上下文数据 ───────────────────────────────────────────────
    var postCreateClass: PostCreateClassModel? = null

    // ── others ───────────────────────────────────────────────────
    var startTime: Int = 0
    /**
     * Start and end of the slot in minutes from midnight. The submit paths multiply them by 60 and
     * add them to the dateName seconds timestamp.
     */
    var endTime: Int = 0
    /**
     * Weekday number for dateName. It is used in the date label and copied into the models. The
     * daily mode derives later weekdays from it and keeps them in 1..7.
     */
    var weekP: Int = 0
    /**
     * Copied unchanged into every result intent. cellId also goes to checkStats in the daily mode,
     * and in the weekly and single modes only when dealType is 1.
     */
    var spId: String = ""
    var cellId: String = ""
    /**
     * Display texts set once in initView. dateText is the formatted date plus the full weekday
     * name, and it is shown in both the time card and the only-today row.
     */
    private var roomName: String = ""
    private var dateText: String = ""

    // ─── getContentView ──────────────────────────────────────────

    override fun createContentView(): View {
        // The whole screen is built in code under this root, since getLayoutId returns 0. Every
        // builder in initData adds to rootLayout, so the root must exist before initData runs.
        rootLayout = RelativeLayout(getActivityContext())
        val rootLp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_f8))
        rootLayout.layoutParams = rootLp
        return rootLayout
    }

    override fun getLayoutId(): Int = 0

    // ─── initView ────────────────────────────────────────────────

    override fun initView() {
        // Each model is taken only when the extra has the expected type; otherwise the field stays
        // null. The submit paths dereference postCreateClass with !!, and that happens inside the
        // worker thread's try block.
        val extraPostCreateClass = intent.getSerializableExtra("postCreatClass")
        if (extraPostCreateClass != null && extraPostCreateClass is PostCreateClassModel) {
            postCreateClass = extraPostCreateClass
        }

        val extraCurInfoClass = intent.getSerializableExtra("curInfoClass")
        if (extraCurInfoClass != null && extraCurInfoClass is ClassRoomListModel.DataBean) {
            curInfoClass = extraCurInfoClass
        }

        curPage = intent.getIntExtra("curPage", 0)
        startTime = intent.getIntExtra("startTime", 0)
        endTime = intent.getIntExtra("endTime", 0)
        weekP = intent.getIntExtra("weekP", 0)

        // Missing int extras default to 0. With minTime and maxTime both 0, every confirmed time
        // fails showTimePicker: any end above 0 exceeds maxTime, and an end of 0 fails the
        // 30-minute rule.
        minTime = intent.getIntExtra("minTime", 0)
        maxTime = intent.getIntExtra("maxTime", 0)
        // safeString turns each nullable string extra into the non-null String these fields
        // require.
        spId = ParamsUtil.getInstance().safeString(intent.getStringExtra("spId"))
        cellId = ParamsUtil.getInstance().safeString(intent.getStringExtra("cellId"))

        dealType = intent.getIntExtra("dealType", 0)
        roomName = ParamsUtil.getInstance().safeString(intent.getStringExtra("roomName"))
        dateName = intent.getLongExtra("dateName", 0L)
        // formatEpoch receives dateName as the seconds timestamp noted on its field. The label
        // pairs that date with the weekday name for weekP; it is not derived from the date itself.
        dateText = CommonUtils.formatEpoch(dateName, "yyyy年MM月dd") + " " + CommonUtils.getWeekdayNameFull(weekP)

        // Splits the minutes into hour and minute. For example, startTime 665 gives 11 and 5, and
        // endTime 725 gives 12 and 5.
        startHour = startTime / 60
        startMinute = startTime % 60
        endHour = endTime / 60
        endMinute = endTime % 60

        minHour = minTime / 60
        minMinute = minTime % 60
        maxHour = maxTime / 60
        maxMinute = maxTime % 60
    }


    // ─── initData ────────────────────────────────────────────────

    override fun initData() {
        // tempVerticalCenter maps RelativeLayout rule verbs to anchors and is shared by every
        // layout call below, including those in the builders. Each put replaces the value for its
        // verb, so every section puts BELOW again before it is placed.
        val pu = ParamsUtil.getInstance()
        val tempVerticalCenter = HashMap<Int, Int>()

        // ── 标题栏 ──
        val titleBg = View(getActivityContext())
        pu.applyLayout(pu.typeRelative, titleBg, pu.matchParent(), 300, pu.noMargin(), pu.noMargin())
        titleBg.setBackgroundColor(resources.getColor(R.color.color_868fbf))
        rootLayout.addView(titleBg)

        titleLayout = NCommonTitleLayout(getActivityContext())
        pu.setRelativeSize(titleLayout, pu.matchParent(), pu.wrapContent(), tempVerticalCenter)
        rootLayout.addView(titleLayout)
        titleLayout.addDefaultTitleLayout()
        titleLayout.setOneTitle(resources.getString(R.string.s_slc_time_title))
        titleLayout.titleFTv.setTextColor(ColorPalette.getColorWhite())
        titleLayout.titleSTv.setTextColor(ColorPalette.getColorWhite())

        // remainCount is derived only when postCreateClass is present; otherwise it stays 0. For
        // example, courseMaxNum 20 and getSlcNum 8 give 12, shown in the title as 8 scheduled and
        // 12 remaining. This must run before buildOtherTimeSection, which reads remainCount for
        // the counter bounds.
        if (postCreateClass != null) {
            val classMaxNum = postCreateClass!!.courseMaxNum
            val classSlcNum = postCreateClass!!.getSlcNum()
            remainCount = classMaxNum - classSlcNum
            setTitleCount(classSlcNum, remainCount)
        }

        titleLayout.titleRl.backIv.setImageResource(R.drawable.dotv_s_pk_fanhui_bai)

        // Confirm button at the right edge of the title row, centered vertically with a scaled
        // right margin of 30. Its click handler is attached at the end of initData.
        val submitTv = BaseTextView(getActivityContext())
        tempVerticalCenter.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        tempVerticalCenter.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pu.setRelativeParams(submitTv, pu.scaleHeight(120.0f).toInt(), pu.scaleHeight(54.0f).toInt(), pu.noMargin(), pu.noMargin(), pu.scaleWidth(30.0f).toInt(), pu.noMargin(), tempVerticalCenter)
        pu.setTextStyle(submitTv, resources.getColor(com.valtarex.R.color.color_white), 26.0f)
        submitTv.setText(resources.getString(R.string.s_slc_ok))
        submitTv.gravity = Gravity.CENTER
        pu.scaleHeight(8.0f)
        titleLayout.titleRl.addView(submitTv)

        // ── Header ──
        buildHeader(getActivityContext(), pu, tempVerticalCenter)

        // ── 上课/下课时间区域 ──
        buildSchoolTimeSection(getActivityContext(), pu, tempVerticalCenter)

        // ── 排课模式选择区（dealType 为 0 时显示） ──
        if (dealType == 0) {
            // Only dealType 0 gets the repeat-mode card. It is anchored below schoolTimeLayout, so
            // buildSchoolTimeSection must run first. updateTagState then applies the initial
            // selectType 2, which checks only-today and disables both counters.
            buildOtherTimeSection(getActivityContext(), pu, tempVerticalCenter)
            // 默认选中"仅选当天"
            updateTagState()
        } else {
            // 删除按钮
            val delLayout = NIvTvIvLayout(getActivityContext())
            // The delete button takes the place of the mode card, directly below schoolTimeLayout.
            tempVerticalCenter.put(RelativeLayout.BELOW, schoolTimeLayout.id)
            pu.setRelativeParams(delLayout, pu.matchParent(), pu.scaleSize(88), pu.sideMargin(), pu.normalSpacing(), pu.sideMargin(), pu.noMargin(), tempVerticalCenter)
            pu.setStrokeBackground(delLayout, ColorPalette.getColorWhite(), ColorPalette.getColorCyan(), pu.strokeWidth(), pu.cornerRadius(), false)
            rootLayout.addView(delLayout)
            delLayout.gravity = Gravity.CENTER
            delLayout.addLeftImage(pu.scaleSize(28), pu.scaleSize(28), R.drawable.dd_s_shanchu_lan)
            delLayout.addText(ColorPalette.getColorCyan(), pu.normalSpacing(), 0, pu.textSize(), getStringRes(R.string.s_slc_del))
            delLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // isFastClick(500) filters repeated taps. A delete returns without any server
                    // call. It echoes the slot's keys with dealType 2, so the caller can tell it
                    // apart from a submission.
                    if (!CommonUtils.isFastClick(500)) {
                        val delIntent = Intent()
                        delIntent.putExtra("startTime", startTime)
                        delIntent.putExtra("endTime", endTime)
                        delIntent.putExtra("weekP", weekP)
                        delIntent.putExtra("spId", spId)
                        delIntent.putExtra("cellId", cellId)
                        delIntent.putExtra("dateName", dateName)
                        delIntent.putExtra("dealType", 2)
                        setResult(BaseConfig.requestCode, delIntent)
                        finish()
                    }
                }
            })
        }

        // ── 提交按钮点击 ──
        submitTv.setNoDoubleClick(object : View.OnClickListener {
            // setNoDoubleClick filters repeated taps, and submitTimeTable adds its own submitting
            // guard on top.
            override fun onClick(v: View) {
                Logger.logInfo("回调出的dealType${dealType}dateTime${dateName}")
                submitTimeTable()
            }
        })
    }

    // ─── 提交逻辑 ─────────────────────────────────────────────────

    fun setSubmitting(flag: Boolean) { submitting = flag }

    /**
     * Builds the slot list on a worker thread. The weekly and daily modes build one model per step
     * when their counter is above 1, checking each with checkStats and stopping at the first
     * non-null result. A count of 1, or mode 2, falls back to submitSingleSlot. Any exception is
     * printed and swallowed. The submitting reset sits after the catch, so it runs in every case.
     */
    fun submitTimeTable() {
        if (submitting) return
        submitting = true

        Thread(object : Runnable {
            override fun run() {
                try {
                    // Collects the slots in order. It is only submitted when every slot has passed
                    // the check.
                    val tempList = ArrayList<ClassTimeTableModel>()
                    var conflictModel: ClassTimeTableModel? = null

                    if (selectType == 0) {
                        // 按周重复：每隔 7 天一节
                        if (dateSelector.getCount() > 1) {
                            // The inclusive range means a count of N runs icc from 0 to N-1,
                            // giving N occurrences. For example, a count of 3 on date D gives days
                            // D, D+604800 and D+1209600 seconds, all on weekday weekP.
                            var dateLen = dateSelector.getCount() - 1
                            for (icc in 0..dateLen) {
                                val timeModel = ClassTimeTableModel()
                                // Seven days is 604800 seconds. The Int product is widened to Long
                                // when it is added to dateName.
                                val dateDayTime = dateName + icc * 7 * 24 * 3600
                                // Multiplying the minute of day by 60 converts it to seconds. For
                                // example, startTime 600 and endTime 690 on day D give start
                                // D+36000 and end D+41400.
                                val start = dateDayTime + startTime * 60
                                val end = dateDayTime + endTime * 60
                                val weekNum = weekP
                                // In this mode the page advances by one per occurrence, starting
                                // from curPage.
                                timeModel.CurPage = curPage + icc
                                timeModel.Date = CommonUtils.formatEpoch(dateDayTime, "yyyy-MM-dd")
                                timeModel.StartTime = start
                                timeModel.EndTime = end
                                timeModel.ClassRoomId = curInfoClass?._id
                                timeModel.ClassRoomName = curInfoClass?.name
                                timeModel.TeacherName = postCreateClass?.slcTch?.name
                                timeModel.Category = postCreateClass?.categoryName

                                val inCell = if (dealType == 1) cellId else ""
                                // A non-null result is treated as the conflicting entry. The loop
                                // stops there, and the partly built list is dropped, so nothing is
                                // submitted even when earlier weeks were free.
                                conflictModel = postCreateClass!!.checkStats(start, end, inCell)
                                if (conflictModel == null) {
                                    timeModel.WeekP = weekNum
                                    tempList.add(timeModel)
                                } else break
                            }
                            if (conflictModel != null) {
                                showConflict(conflictModel)
                            } else {
                                showPreList(tempList)
                            }
                        } else {
                            // A count of 1 means a single occurrence, so it is handled like mode
                            // 2.
                            submitSingleSlot()
                        }
                    } else if (selectType == 1) {
                        // 按天连续：每天同一时间
                        if (daySelector.getCount() > 1) {
                            var dayLen = daySelector.getCount() - 1
                            var page = curPage
                            for (id in 0..dayLen) {
                                val timeModel = ClassTimeTableModel()
                                // Consecutive days step by 86400 seconds, each at the same minute
                                // of day.
                                val dateDayTime = dateName + id * 24 * 3600
                                val start = dateDayTime + startTime * 60
                                val end = dateDayTime + endTime * 60
                                // Walks the weekday forward and maps the 0 remainder back to 7.
                                // With weekP 6 and a count of 4, ids 0 to 3 give weekdays 6, 7, 1
                                // and 2. The page grows on reaching weekday 1 after the first day,
                                // giving pages curPage, curPage, curPage+1 and curPage+1.
                                var weekNum = weekP + id
                                weekNum %= 7
                                if (weekNum == 0) weekNum = 7
                                if (weekNum == 1 && id != 0) page++
                                timeModel.CurPage = page
                                timeModel.StartTime = start
                                timeModel.EndTime = end
                                timeModel.WeekP = weekNum
                                timeModel.Date = CommonUtils.formatEpoch(dateDayTime, "yyyy-MM-dd")
                                timeModel.ClassRoomId = curInfoClass?._id
                                timeModel.ClassRoomName = curInfoClass?.name
                                timeModel.TeacherName = postCreateClass?.slcTch?.name
                                timeModel.Category = postCreateClass?.categoryName

                                if (dealType == 1) cellId
                                conflictModel = postCreateClass!!.checkStats(start, end, cellId)
                                if (conflictModel == null) {
                                    timeModel.WeekP = weekNum
                                    tempList.add(timeModel)
                                } else break
                            }
                            // The same outcome rule as the weekly mode: one conflict shows its
                            // toast and nothing is sent.
                            if (conflictModel != null) {
                                showConflict(conflictModel)
                            } else {
                                showPreList(tempList)
                            }
                        } else {
                            submitSingleSlot()
                        }
                    } else {
                        // 仅当天
                        submitSingleSlot()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after the try/catch, so the guard is released even when an exception was
                // caught.
                setSubmitting(false)
            }
        }).start()
    }

    /**
     * Posts to the UI thread because it is called from the worker. The intent carries the original
     * slot keys plus the whole list as moreList. submitToServer returns this intent only after the
     * server accepts the list.
     */
    fun showPreList(preList: ArrayList<ClassTimeTableModel>) {
        runOnUiThread(object : Runnable {
            override fun run() {
                val resultIntent = Intent()
                resultIntent.putExtra("startTime", startTime)
                resultIntent.putExtra("endTime", endTime)
                resultIntent.putExtra("weekP", weekP)
                resultIntent.putExtra("spId", spId)
                resultIntent.putExtra("cellId", cellId)
                resultIntent.putExtra("dateName", dateName)
                resultIntent.putExtra("dealType", dealType)
                resultIntent.putExtra("moreList", preList)
                submitToServer(resultIntent, preList)
            }
        })
    }

    /**
     * ConflictToastRunnable shows the toast on the UI thread. A null model would show the generic
     * conflict text.
     */
    fun showConflict(conflictModel: ClassTimeTableModel?) {
        runOnUiThread(ConflictToastRunnable(conflictModel))
    }

    /**
     * Checks the chosen times on dateName alone. It is called on the worker thread, so checkStats
     * runs off the UI thread, and only the model and intent are built inside runOnUiThread.
     */
    fun submitSingleSlot() {
        val start = dateName + startTime * 60
        val end = dateName + endTime * 60
        // cellId goes to checkStats only when dealType is 1; otherwise an empty id is passed.
        val inCellId = if (dealType == 1) cellId else ""
        var conflictModel = postCreateClass!!.checkStats(start, end, inCellId)

        if (conflictModel != null) {
            showConflict(conflictModel)
        } else {
            runOnUiThread(object : Runnable {
                override fun run() {
                    // The single slot uses weekP and curPage unchanged. Unlike showPreList, its
                    // result intent has no moreList extra.
                    val singleList = ArrayList<ClassTimeTableModel>()
                    val model = ClassTimeTableModel()
                    model.CurPage = curPage
                    model.StartTime = start
                    model.EndTime = end
                    model.WeekP = weekP
                    model.Date = CommonUtils.formatEpoch(dateName, "yyyy-MM-dd")
                    model.ClassRoomId = curInfoClass?._id
                    model.ClassRoomName = curInfoClass?.name
                    model.TeacherName = postCreateClass?.slcTch?.name
                    model.Category = postCreateClass?.categoryName
                    singleList.add(model)

                    val resultIntent = Intent()
                    resultIntent.putExtra("startTime", startTime)
                    resultIntent.putExtra("endTime", endTime)
                    resultIntent.putExtra("weekP", weekP)
                    resultIntent.putExtra("spId", spId)
                    resultIntent.putExtra("cellId", cellId)
                    resultIntent.putExtra("dateName", dateName)
                    resultIntent.putExtra("dealType", dealType)
                    submitToServer(resultIntent, singleList)
                }
            })
        }
    }

    // ─── Header ──────────────────────────────────────────────────

    fun buildHeader(context: Context, pu: ParamsUtil, tempVerticalCenter: HashMap<Int, Int>) {
        // Builds the card pattern that all three sections share. A spacer sits on top, the white
        // rounded card below it, another spacer below the card, and a shadow view stretched from
        // the top spacer to the bottom spacer. The card is anchored below the title with a scaled
        // top margin of 30.
        headLayout = BaseRelativeLayout(context)
        tempVerticalCenter.put(RelativeLayout.BELOW, titleLayout.id)
        pu.setRelativeParams(headLayout, pu.matchParent(), pu.wrapContent(), pu.noMargin(), pu.scaleHeight(30.0f).toInt(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        rootLayout.addView(headLayout)

        // 顶部占位
        val headCenter = View(context)
        // The hashCode is used as the view id, so the card and the shadow can refer to this spacer
        // in BELOW and ALIGN_TOP rules.
        headCenter.setId(headCenter.hashCode())
        pu.setRelativeParamsScaled(headCenter, pu.matchParent(), 5, pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        headLayout.addView(headCenter)

        // 白色内容块
        val contentLL = BaseLinearLayout(context)
        contentLL.orientation = LinearLayout.VERTICAL
        tempVerticalCenter.put(RelativeLayout.BELOW, headCenter.getId())
        // The card is inset 30 units on both sides and padded inside, and its four text rows stack
        // vertically.
        pu.setRelativeParamsScaled(contentLL, pu.matchParent(), pu.wrapContent(), 30, pu.noMargin(), 30, pu.noMargin(), tempVerticalCenter)
        val radius = pu.scaleHeight(8.0f)
        pu.setCornerBackground(contentLL, resources.getColor(R.color.color_white), 0, radius, radius, radius, radius, 0.0f, false)
        contentLL.setPadding(pu.scaleWidth(20.0f).toInt(), pu.scaleHeight(30.0f).toInt(), pu.scaleWidth(20.0f).toInt(), pu.scaleHeight(30.0f).toInt())
        headLayout.addView(contentLL)

        // 底部占位
        val headShadow = View(context)
        headShadow.setId(headShadow.hashCode())
        tempVerticalCenter.put(RelativeLayout.BELOW, contentLL.getId())
        pu.setRelativeParamsScaled(headShadow, pu.matchParent(), 5, pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        headLayout.addView(headShadow)

        // 课程名称
        userNameView = BaseTextView(context)
        pu.setLinearParams(userNameView, pu.matchParent(), pu.wrapContent(), pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin())
        userNameView.minHeight = pu.scaleHeight(34.0f).toInt()
        pu.setTextStyle(userNameView, resources.getColor(com.valtarex.R.color.color_50), 34.0f)
        userNameView.gravity = Gravity.CENTER_VERTICAL
        contentLL.addView(userNameView)

        // 上课节数
        userJoinView = BaseTextView(context)
        pu.setLinearParams(userJoinView, pu.matchParent(), pu.wrapContent(), pu.noMargin(), pu.scaleHeight(14.0f).toInt(), pu.noMargin(), pu.noMargin())
        userJoinView.minHeight = pu.scaleHeight(28.0f).toInt()
        pu.setTextStyle(userJoinView, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28.0f)
        userJoinView.gravity = Gravity.CENTER_VERTICAL
        contentLL.addView(userJoinView)

        // 老师名称
        schoolView = BaseTextView(context)
        pu.setLinearParams(schoolView, pu.matchParent(), pu.wrapContent(), pu.noMargin(), pu.scaleHeight(30.0f).toInt(), pu.noMargin(), pu.noMargin())
        schoolView.minHeight = pu.scaleHeight(28.0f).toInt()
        pu.setTextStyle(schoolView, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28.0f)
        schoolView.gravity = Gravity.CENTER_VERTICAL
        contentLL.addView(schoolView)

        // 学员人数
        stuCountView = BaseTextView(context)
        pu.setLinearParams(stuCountView, pu.matchParent(), pu.wrapContent(), pu.noMargin(), pu.scaleHeight(14.0f).toInt(), pu.noMargin(), pu.noMargin())
        stuCountView.minHeight = pu.scaleHeight(28.0f).toInt()
        pu.setTextStyle(stuCountView, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28.0f)
        stuCountView.gravity = Gravity.CENTER_VERTICAL
        contentLL.addView(stuCountView)

        // 圆角阴影
        val headBottomShadow = ConnerShaderView(
            context, pu.scaleHeight(8.0f), pu.scaleHeight(5.0f),
            Color.parseColor("#39000000"), 0, 0, 0.0f, 0.0f
        )
        // ALIGN_TOP and ALIGN_BOTTOM stretch the shadow from the top spacer through the bottom
        // spacer. It is added after the card, so it is drawn over the card.
        tempVerticalCenter.put(RelativeLayout.ALIGN_TOP, headCenter.getId())
        tempVerticalCenter.put(RelativeLayout.ALIGN_BOTTOM, headShadow.getId())
        // The side margin is scaled 30 minus the 5-unit shadow size. So the shadow reaches 5 units
        // past the card on each side, matching the 5-unit spacers above and below.
        pu.setRelativeParams(headBottomShadow, pu.matchParent(), pu.matchParent(), (pu.scaleWidth(30.0f) - pu.scaleHeight(5.0f)).toInt(), pu.noMargin(), (pu.scaleWidth(30.0f) - pu.scaleHeight(5.0f)).toInt(), pu.noMargin(), tempVerticalCenter)
        headLayout.addView(headBottomShadow)
    }

    // ─── 时间段区域（上课时间 / 下课时间）────────────────────────

    fun buildSchoolTimeSection(context: Context, pu: ParamsUtil, tempVerticalCenter: HashMap<Int, Int>) {
        // Same card pattern as the header, with 1-unit spacers and a 1-unit shadow, anchored below
        // headLayout. It holds the room, the date and the two clickable time rows.
        schoolTimeLayout = BaseRelativeLayout(context)
        tempVerticalCenter.put(RelativeLayout.BELOW, headLayout.id)
        pu.setRelativeParams(schoolTimeLayout, pu.matchParent(), pu.wrapContent(), pu.noMargin(), pu.scaleHeight(20.0f).toInt(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        rootLayout.addView(schoolTimeLayout)

        val schoolTimeCenter = View(context)
        schoolTimeCenter.setId(schoolTimeCenter.hashCode())
        pu.setRelativeParamsScaled(schoolTimeCenter, pu.matchParent(), 1, pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        schoolTimeLayout.addView(schoolTimeCenter)

        val schoolTimeLL = BaseLinearLayout(context)
        schoolTimeLL.orientation = LinearLayout.VERTICAL
        tempVerticalCenter.put(RelativeLayout.BELOW, schoolTimeCenter.getId())
        pu.setRelativeParamsScaled(schoolTimeLL, pu.matchParent(), pu.wrapContent(), 30, pu.noMargin(), 30, pu.noMargin(), tempVerticalCenter)
        val radius = pu.scaleHeight(8.0f)
        pu.setCornerBackground(schoolTimeLL, resources.getColor(R.color.color_white), 0, radius, radius, radius, radius, 0.0f, false)
        schoolTimeLL.setPadding(pu.scaleWidth(20.0f).toInt(), pu.scaleHeight(30.0f).toInt(), pu.scaleWidth(20.0f).toInt(), pu.scaleHeight(30.0f).toInt())
        schoolTimeLayout.addView(schoolTimeLL)

        val schoolTimeShadow = View(context)
        schoolTimeShadow.setId(schoolTimeShadow.hashCode())
        tempVerticalCenter.put(RelativeLayout.BELOW, schoolTimeLL.getId())
        pu.setRelativeParamsScaled(schoolTimeShadow, pu.matchParent(), 1, pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        schoolTimeLayout.addView(schoolTimeShadow)

        // 教室
        roomView = BaseTextView(context)
        pu.setLinearParams(roomView, pu.matchParent(), pu.wrapContent(), pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin())
        roomView.minHeight = pu.scaleHeight(34.0f).toInt()
        pu.setTextStyle(roomView, resources.getColor(com.valtarex.R.color.color_50), 34.0f)
        roomView.gravity = Gravity.CENTER_VERTICAL
        schoolTimeLL.addView(roomView)

        // 日期
        dateView = BaseTextView(context)
        pu.setLinearParams(dateView, pu.matchParent(), pu.wrapContent(), pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin())
        dateView.minHeight = pu.scaleHeight(28.0f).toInt()
        pu.setTextStyle(dateView, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28.0f)
        dateView.gravity = Gravity.CENTER_VERTICAL
        schoolTimeLL.addView(dateView)

        // 上课时间行（可点击）
        val skContainer = BaseRelativeLayout(getActivityContext())
        pu.setLinearParams(skContainer, pu.matchParent(), pu.scaleHeight(100.0f).toInt(), pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin())
        schoolTimeLL.addView(skContainer)

        val skLabelTv = BaseTextView(getActivityContext())
        pu.applyLayout(pu.typeRelative, skLabelTv, pu.wrapContent(), pu.matchParent(), pu.noMargin(), pu.noMargin())
        pu.setTextStyle(skLabelTv, resources.getColor(com.valtarex.R.color.color_50), 34.0f)
        skLabelTv.setText(resources.getString(R.string.s_slc_sktime) + "：")
        skLabelTv.gravity = Gravity.CENTER_VERTICAL
        skContainer.addView(skLabelTv)

        val skArrowIv = BaseImageView(getActivityContext())
        // The arrow needs an id so the time text can be placed LEFT_OF it.
        skArrowIv.setId(skArrowIv.hashCode())
        tempVerticalCenter.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        tempVerticalCenter.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pu.setRelativeParamsScaled(skArrowIv, 28, 28, 15, pu.noMargin(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        skArrowIv.scaleType = ImageView.ScaleType.FIT_CENTER
        skArrowIv.setImageResource(R.drawable.dd_s_pk_youjiantou_hui)
        skContainer.addView(skArrowIv)

        skTimeView = BaseTextView(context)
        // The time text sits just left of the arrow and is filled by refreshTimeText.
        tempVerticalCenter.put(RelativeLayout.LEFT_OF, skArrowIv.id)
        pu.setRelativeParams(skTimeView, pu.wrapContent(), pu.matchParent(), pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        pu.setTextStyle(skTimeView, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28.0f)
        skTimeView.gravity = Gravity.CENTER_VERTICAL
        skContainer.addView(skTimeView)

        // 下课时间行（可点击）
        val xkContainer = BaseRelativeLayout(getActivityContext())
        pu.setLinearParams(xkContainer, pu.matchParent(), pu.scaleHeight(100.0f).toInt(), pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin())
        schoolTimeLL.addView(xkContainer)

        val xkLabelTv = BaseTextView(getActivityContext())
        pu.applyLayout(pu.typeRelative, xkLabelTv, pu.wrapContent(), pu.matchParent(), pu.noMargin(), pu.noMargin())
        pu.setTextStyle(xkLabelTv, resources.getColor(com.valtarex.R.color.color_50), 34.0f)
        xkLabelTv.setText(resources.getString(R.string.s_slc_xktime) + "：")
        xkLabelTv.gravity = Gravity.CENTER_VERTICAL
        xkContainer.addView(xkLabelTv)

        val xkArrowIv = BaseImageView(getActivityContext())
        xkArrowIv.setId(xkArrowIv.hashCode())
        tempVerticalCenter.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        tempVerticalCenter.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pu.setRelativeParamsScaled(xkArrowIv, 28, 28, 15, pu.noMargin(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        xkArrowIv.scaleType = ImageView.ScaleType.FIT_CENTER
        xkArrowIv.setImageResource(R.drawable.dd_s_pk_youjiantou_hui)
        xkContainer.addView(xkArrowIv)

        xkTimeView = BaseTextView(context)
        tempVerticalCenter.put(RelativeLayout.LEFT_OF, xkArrowIv.id)
        pu.setRelativeParams(xkTimeView, pu.wrapContent(), pu.matchParent(), pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        pu.setTextStyle(xkTimeView, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28.0f)
        xkTimeView.gravity = Gravity.CENTER_VERTICAL
        xkContainer.addView(xkTimeView)

        val schoolTimeBottomShadow = ConnerShaderView(
            context, pu.scaleHeight(8.0f), pu.scaleHeight(1.0f),
            Color.parseColor("#39000000"), 0, 0, 0.0f, 0.0f
        )
        tempVerticalCenter.put(RelativeLayout.ALIGN_TOP, schoolTimeCenter.getId())
        tempVerticalCenter.put(RelativeLayout.ALIGN_BOTTOM, schoolTimeShadow.getId())
        pu.setRelativeParams(schoolTimeBottomShadow, pu.matchParent(), pu.matchParent(), (pu.scaleWidth(30.0f) - pu.scaleHeight(1.0f)).toInt(), pu.noMargin(), (pu.scaleWidth(30.0f) - pu.scaleHeight(1.0f)).toInt(), pu.noMargin(), tempVerticalCenter)
        schoolTimeLayout.addView(schoolTimeBottomShadow)

        // 点击上课时间 → 弹出时间选择器
        skContainer.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                showTimePicker()
            }
        })

        // 点击下课时间 → 弹出时间选择器
        xkContainer.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                showTimePicker()
            }
        })
    }

    /**
     * 弹出上下课时间选择器，确认时校验：
     *   - 当天不能选择过去的时间
     *   - 下课时间不能早于上课时间
     *   - 不能超出 minTime ~ maxTime
     *   - 时长不少于 30 分钟
     * 校验失败仅提示，不关闭弹窗
     */
    fun showTimePicker() {
        val dlg = CourseTimeDialog(getActivityContext())
        dlg.listener = (object : CourseTimeDialog.TimeSelectListener {
            override fun onTimeChanged(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {}
            override fun onTimeConfirmed(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
                // Times are compared as minutes from midnight. For example, 09:30 to 10:15 gives
                // 570 and 615: a 45-minute span that passes when it lies within minTime..maxTime.
                val newStart = startHour * 60 + startMinute
                val newEnd = endHour * 60 + endMinute
                // Current time as minutes from midnight. It only matters when isSameDay reports
                // that dateName is today.
                val nowMinutes = CommonUtils.parseIntSafe(CommonUtils.getCurrentHour()) * 60 + CommonUtils.parseIntSafe(CommonUtils.getCurrentMinute())

                // The checks run in this order and stop at the first failure, so one confirm shows
                // at most one message.
                if (CommonUtils.isSameDay(dateName.toString()) && newStart < nowMinutes) {
                    ToastUtil.showToast("你不能选择过去的时间")
                    return
                }
                if (newEnd < newStart) {
                    ToastUtil.showToast("下课时间不能小于上课时间")
                    return
                }
                if (newStart > newEnd) {
                    ToastUtil.showToast("上课时间不能大于下课时间")
                    return
                }
                // Both window checks show the same already-scheduled text and log the offending
                // value against its bound.
                if (newEnd > maxTime) {
                    Logger.logInfo("你的选择的时间超出 ${newEnd} ${maxTime}")
                    ToastUtil.showToast("选择的时间段已有排课")
                    return
                }
                if (newStart < minTime) {
                    Logger.logInfo("你的选择的时间超出 ${newStart} ${minTime}")
                    ToastUtil.showToast("选择的时间段已有排课")
                    return
                }
                val diffMinutes = newEnd - newStart
                // Exactly 30 minutes is accepted; 29 is rejected.
                if (diffMinutes < 30) {
                    ToastUtil.showToast("你选择的上课时间过短，必须大于30分钟")
                    return
                }
                // Both forms are updated. The display and the dialog seed read the hour and minute
                // fields, while the submit paths read startTime and endTime.
                this@SSlcTimeTableTimeActivity.startHour = startHour
                this@SSlcTimeTableTimeActivity.startMinute = startMinute
                this@SSlcTimeTableTimeActivity.endHour = endHour
                this@SSlcTimeTableTimeActivity.endMinute = endMinute
                this@SSlcTimeTableTimeActivity.startTime = newStart
                this@SSlcTimeTableTimeActivity.endTime = newEnd
                refreshTimeText()
                dlg.dismiss()
            }
        })
        // Seeds the dialog with the current selection before showing it.
        dlg.setTimeRange(startHour, startMinute, endHour, endMinute)
        dlg.show()
    }

    // ─── 排课模式选择区 ──────────────────────────────────────────

    fun buildOtherTimeSection(context: Context, pu: ParamsUtil, tempVerticalCenter: HashMap<Int, Int>) {
        // Same card pattern with 1-unit spacers, anchored below schoolTimeLayout. Its three rows
        // appear in the order weekly, daily and only-today, and each row's tag sets selectType.
        otherTimeLayout = BaseRelativeLayout(context)
        tempVerticalCenter.put(RelativeLayout.BELOW, schoolTimeLayout.id)
        pu.setRelativeParams(otherTimeLayout, pu.matchParent(), pu.wrapContent(), pu.noMargin(), pu.scaleHeight(1.0f).toInt(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        rootLayout.addView(otherTimeLayout)

        val otherTimeCenter = View(context)
        otherTimeCenter.setId(otherTimeCenter.hashCode())
        pu.setRelativeParamsScaled(otherTimeCenter, pu.matchParent(), 1, pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        otherTimeLayout.addView(otherTimeCenter)

        val otherTimeLL = BaseLinearLayout(context)
        otherTimeLL.orientation = LinearLayout.VERTICAL
        tempVerticalCenter.put(RelativeLayout.BELOW, otherTimeCenter.getId())
        pu.setRelativeParamsScaled(otherTimeLL, pu.matchParent(), pu.wrapContent(), 30, pu.noMargin(), 30, pu.noMargin(), tempVerticalCenter)
        val radius = pu.scaleHeight(8.0f)
        pu.setCornerBackground(otherTimeLL, resources.getColor(R.color.color_white), 0, radius, radius, radius, radius, 0.0f, false)
        otherTimeLL.setPadding(pu.scaleWidth(20.0f).toInt(), pu.scaleHeight(30.0f).toInt(), pu.scaleWidth(20.0f).toInt(), pu.scaleHeight(30.0f).toInt())
        otherTimeLayout.addView(otherTimeLL)

        val otherTimeShadow = View(context)
        otherTimeShadow.setId(otherTimeShadow.hashCode())
        tempVerticalCenter.put(RelativeLayout.BELOW, otherTimeLL.getId())
        pu.setRelativeParamsScaled(otherTimeShadow, pu.matchParent(), 1, pu.noMargin(), pu.noMargin(), pu.noMargin(), pu.noMargin(), tempVerticalCenter)
        otherTimeLayout.addView(otherTimeShadow)

        // ── 0: 按周重复 ──
        buildDateRow(context, pu, tempVerticalCenter, otherTimeLL)

        // ── 1: 按天连续，每天同一时间 ──
        buildDayRow(context, pu, tempVerticalCenter, otherTimeLL)

        // ── 2: 仅选当天 ──
        buildOnlyRow(context, pu, tempVerticalCenter, otherTimeLL)

        val otherTimeBottomShadow = ConnerShaderView(
            context, pu.scaleHeight(8.0f), pu.scaleHeight(1.0f),
            Color.parseColor("#39000000"), 0, 0, 0.0f, 0.0f
        )
        tempVerticalCenter.put(RelativeLayout.ALIGN_TOP, otherTimeCenter.getId())
        tempVerticalCenter.put(RelativeLayout.ALIGN_BOTTOM, otherTimeShadow.getId())
        pu.setRelativeParams(otherTimeBottomShadow, pu.matchParent(), pu.matchParent(), (pu.scaleWidth(30.0f) - pu.scaleHeight(1.0f)).toInt(), pu.noMargin(), (pu.scaleWidth(30.0f) - pu.scaleHeight(1.0f)).toInt(), pu.noMargin(), tempVerticalCenter)
        otherTimeLayout.addView(otherTimeBottomShadow)
    }

    // 按周重复行
    fun buildDateRow(context: Context, pu: ParamsUtil, tempVerticalCenter: HashMap<Int, Int>, parentLL: BaseLinearLayout) {
        val dateRowLayout = BaseLinearLayout(getActivityContext())
        dateRowLayout.orientation = LinearLayout.HORIZONTAL
        dateRowLayout.gravity = Gravity.CENTER_VERTICAL
        pu.setLinearParams(dateRowLayout, pu.matchParent(), pu.scaleHeight(60.0f).toInt(), pu.noMargin(), pu.scaleHeight(0.0f).toInt(), pu.noMargin(), pu.noMargin())
        parentLL.addView(dateRowLayout)

        dateTagView = BaseImageView(getActivityContext())
        pu.applyLinearParams(pu.typeLinear, dateTagView, 40, 40, pu.noMargin(), pu.noMargin())
        dateTagView.scaleType = ImageView.ScaleType.FIT_CENTER
        pu.setColorBackground(dateTagView, ColorPalette.getColorPaleRed(), 0f, true)
        dateRowLayout.addView(dateTagView)

        val daText1 = BaseTextView(context)
        pu.applyLinearParams(pu.typeLinear, daText1, pu.wrapContent(), pu.matchParent(), 30, pu.noMargin())
        pu.setTextStyle(daText1, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28.0f)
        daText1.gravity = Gravity.CENTER_VERTICAL
        daText1.text = resources.getString(R.string.s_slc_dateS)
        dateRowLayout.addView(daText1)

        // The counter bounds come from remainCount: minCount 1, and maxCount equal to remainCount
        // floored at 0, starting at remainCount. For example, with remainCount 12 it starts at 12
        // and allows 1 to 12.
        val dateOptions = AddOrSubLayout.Options().apply {
            textColor = resources.getColor(R.color.color_868fbf)
            step = 1
            textSize = pu.scaleHeight(20f)
            weight = 0.30555555f
            dividerColor = resources.getColor(R.color.color_d8)
            dividerWidth = pu.scaleHeight(1f).toInt()
            minCount = 1
            maxCount = if (remainCount < 0) 0 else remainCount
            initialCount = remainCount
            countTextColor = resources.getColor(R.color.color_d8)
            countTextSize = pu.scaleHeight(20f)
        }
        val dateBorderDrawable = RoundRectDrawable().apply {
            setFillColor(0)
            setStrokeColor(resources.getColor(R.color.color_d8))
            val corner = pu.scaleHeight(4f)
            setRadii(corner, corner, corner, corner)
            setStrokeWidth(pu.scaleHeight(1f))
            setCircular(false)
        }
        // submitTimeTable reads this counter with getCount, so its value is the number of weekly
        // occurrences.
        dateSelector = AddOrSubLayout(context, dateOptions)
        pu.applyLinearParams(pu.typeLinear, dateSelector, 180, pu.matchParent(), 14, pu.noMargin())
        dateSelector.background = dateBorderDrawable
        dateRowLayout.addView(dateSelector)

        val daText2 = BaseTextView(context)
        pu.applyLinearParams(pu.typeLinear, daText2, pu.wrapContent(), pu.matchParent(), 14, pu.noMargin())
        pu.setTextStyle(daText2, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28.0f)
        daText2.gravity = Gravity.CENTER_VERTICAL
        daText2.text = resources.getString(R.string.s_slc_dateE)
        dateRowLayout.addView(daText2)

        // 点击勾选框切换为按周重复
        dateTagView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectType = 0
                updateTagState()
            }
        })
    }

    // 按天连续行
    fun buildDayRow(context: Context, pu: ParamsUtil, tempVerticalCenter: HashMap<Int, Int>, parentLL: BaseLinearLayout) {
        val dayRowLayout = BaseLinearLayout(getActivityContext())
        dayRowLayout.orientation = LinearLayout.HORIZONTAL
        dayRowLayout.gravity = Gravity.CENTER_VERTICAL
        pu.setLinearParams(dayRowLayout, pu.matchParent(), pu.scaleHeight(60.0f).toInt(), pu.noMargin(), pu.scaleHeight(40.0f).toInt(), pu.noMargin(), pu.noMargin())
        parentLL.addView(dayRowLayout)

        dayTagView = BaseImageView(getActivityContext())
        pu.applyLinearParams(pu.typeLinear, dayTagView, 40, 40, pu.noMargin(), pu.noMargin())
        dayTagView.scaleType = ImageView.ScaleType.FIT_CENTER
        pu.setColorBackground(dayTagView, ColorPalette.getColorPaleRed(), 0f, true)
        dayRowLayout.addView(dayTagView)

        val dbText1 = BaseTextView(context)
        pu.applyLinearParams(pu.typeLinear, dbText1, pu.wrapContent(), pu.matchParent(), 30, pu.noMargin())
        pu.setTextStyle(dbText1, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28.0f)
        dbText1.gravity = Gravity.CENTER_VERTICAL
        dbText1.text = resources.getString(R.string.s_slc_dateS)
        dayRowLayout.addView(dbText1)

        // Same bounds as the weekly counter. Here the count is the number of consecutive days.
        val dayOptions = AddOrSubLayout.Options().apply {
            textColor = resources.getColor(R.color.color_868fbf)
            step = 1
            textSize = pu.scaleHeight(20f)
            weight = 0.30555555f
            dividerColor = resources.getColor(R.color.color_d8)
            dividerWidth = pu.scaleHeight(1f).toInt()
            minCount = 1
            maxCount = if (remainCount < 0) 0 else remainCount
            initialCount = remainCount
            countTextColor = resources.getColor(R.color.color_d8)
            countTextSize = pu.scaleHeight(20f)
        }
        val dayBorderDrawable = RoundRectDrawable().apply {
            setFillColor(0)
            setStrokeColor(resources.getColor(R.color.color_d8))
            val corner = pu.scaleHeight(4f)
            setRadii(corner, corner, corner, corner)
            setStrokeWidth(pu.scaleHeight(1f))
            setCircular(false)
        }
        // submitTimeTable reads this counter with getCount to size the daily loop.
        daySelector = AddOrSubLayout(context, dayOptions)
        pu.applyLinearParams(pu.typeLinear, daySelector, 180, pu.matchParent(), 14, pu.noMargin())
        daySelector.background = dayBorderDrawable
        dayRowLayout.addView(daySelector)

        val dbText2 = BaseTextView(context)
        pu.applyLinearParams(pu.typeLinear, dbText2, pu.wrapContent(), pu.matchParent(), 14, pu.noMargin())
        pu.setTextStyle(dbText2, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28.0f)
        dbText2.gravity = Gravity.CENTER_VERTICAL
        dbText2.text = resources.getString(R.string.s_slc_dayE)
        dayRowLayout.addView(dbText2)

        // 点击勾选框切换为按天连续
        dayTagView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectType = 1
                updateTagState()
            }
        })
    }

    // 仅选当天行
    fun buildOnlyRow(context: Context, pu: ParamsUtil, tempVerticalCenter: HashMap<Int, Int>, parentLL: BaseLinearLayout) {
        val onlyRowLayout = BaseLinearLayout(getActivityContext())
        onlyRowLayout.orientation = LinearLayout.HORIZONTAL
        onlyRowLayout.gravity = Gravity.CENTER_VERTICAL
        pu.setLinearParams(onlyRowLayout, pu.matchParent(), pu.scaleHeight(60.0f).toInt(), pu.noMargin(), pu.scaleHeight(40.0f).toInt(), pu.noMargin(), pu.noMargin())
        parentLL.addView(onlyRowLayout)

        onlyTagView = BaseImageView(getActivityContext())
        pu.applyLinearParams(pu.typeLinear, onlyTagView, 40, 40, pu.noMargin(), pu.noMargin())
        onlyTagView.scaleType = ImageView.ScaleType.FIT_CENTER
        pu.setColorBackground(onlyTagView, ColorPalette.getColorPaleRed(), 0f, true)
        onlyRowLayout.addView(onlyTagView)

        onlyTimeView = BaseTextView(context)
        pu.applyLinearParams(pu.typeLinear, onlyTimeView, pu.wrapContent(), pu.matchParent(), 30, pu.noMargin())
        pu.setTextStyle(onlyTimeView, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28.0f)
        onlyTimeView.gravity = Gravity.CENTER_VERTICAL
        // Shows the date prepared in initView, so dateText must be set before this row is built.
        onlyTimeView.text = resources.getString(R.string.s_slc_only) + "(" + dateText + ")"
        onlyRowLayout.addView(onlyTimeView)

        // 点击勾选框切换为仅当天
        onlyTagView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectType = 2
                updateTagState()
            }
        })
    }

    // ─── 模式选择切换 ────────────────────────────────────────────

    /** 按 selectType 更新勾选状态及选择器是否可操作 */
    fun updateTagState() {
        // A selectType outside 0 to 2 leaves the tags as they are.
        when (selectType) {
            0 -> setTagChecked(/* date */ true, /* day */ false, /* only */ false)
            1 -> setTagChecked(/* date */ false, /* day */ true, /* only */ false)
            2 -> setTagChecked(/* date */ false, /* day */ false, /* only */ true)
        }
    }

    /**
     * Only the selected mode's counter accepts touches; only-today has no counter. Unselected tags
     * get the transparent color resource in place of the check drawable.
     */
    fun setTagChecked(dateChecked: Boolean, dayChecked: Boolean, onlyChecked: Boolean) {
        dateSelector.setCanTouch(dateChecked)
        daySelector.setCanTouch(dayChecked)
        ParamsUtil.getInstance()
        if (dateChecked) {
            dateTagView.setImageResource(R.drawable.duigou_cheng)
        } else {
            dateTagView.setImageResource(R.color.color_transparent)
        }
        if (dayChecked) {
            dayTagView.setImageResource(R.drawable.duigou_cheng)
        } else {
            dayTagView.setImageResource(R.color.color_transparent)
        }
        if (onlyChecked) {
            onlyTagView.setImageResource(R.drawable.duigou_cheng)
        } else {
            onlyTagView.setImageResource(R.color.color_transparent)
        }
    }

    // ─── initParams ──────────────────────────────────────────────

    override fun onReady() {
        // Both calls write into lateinit views created in initData, so initData must already have
        // run.
        fillCourseInfo()
        refreshTimeText()
    }

    /** 填充课程信息及教室、日期 */
    fun fillCourseInfo() {
        // Nullable values are joined into strings. A missing postCreateClass or teacher therefore
        // shows the text null in those rows.
        userNameView.setText(postCreateClass?.courseName)
        userJoinView.setText("" + postCreateClass?.courseMaxNum + "节课")
        schoolView.setText("老师：" + postCreateClass?.slcTch?.name)
        stuCountView.setText("学员：" + (postCreateClass?.classStu?.size) + " 人")
        roomView.setText("" + roomName)
        dateView.setText("" + dateText)
    }

    /** 刷新上课/下课时间文本显示（XX:XX 格式） */
    fun refreshTimeText() {
        // Shows the hour and minute fields rather than startTime and endTime, which is why those
        // pairs must stay in sync.
        skTimeView.setText(CommonUtils.padTwoDigits(startHour) + ":" + CommonUtils.padTwoDigits(startMinute))
        xkTimeView.setText(CommonUtils.padTwoDigits(endHour) + ":" + CommonUtils.padTwoDigits(endMinute))
    }

    /** 拼接标题中的已排 / 未排节数 */
   fun setTitleCount(slcNum: Int?, remainCount: Int?) {
    // Builds the second title line: an opening bracket, the scheduled label and count, a slash,
    // the remaining label and count, then a closing bracket. A null count is appended as null.
    val sb = StringBuilder()
    sb.append("( ")
    sb.append(resources.getString(R.string.s_slc_pked))
        .append(" ")
        .append(slcNum)
        .append(" /")
    sb.append(resources.getString(R.string.s_slc_no_pk))
        .append(" ")
        .append(remainCount)
    sb.append(" )")
    titleLayout.setTwoTitle(sb.toString())
}


    // ─── submitToServer ──────────────────────────────────────────

    /**
     * 向服务器提交排课列表，成功后带 intent 返回结果
     */
    private fun submitToServer(intent: Intent, submitList: java.util.ArrayList<com.melnodex.modulestu.models.ClassTimeTableModel>) {
        // An empty list returns before the progress indicator is shown, so no progress is left
        // open.
        if (submitList.isEmpty()) return
        showProgress(false)

        // Each slot sends only the room id, the date and the start and end seconds. Teacher name,
        // category, page and weekday stay on the local models.
        val callList = java.util.ArrayList<PostTToServerModel>()
        for (inXX in submitList.indices) {
            val classSimpleModel = submitList[inXX]
            val model = PostTToServerModel()
            model.ClassRoomId = classSimpleModel.ClassRoomId
            model.Date = classSimpleModel.Date
            model.StartTime = classSimpleModel.StartTime
            model.EndTime = classSimpleModel.EndTime
            callList.add(model)
        }

        // A missing teacher sends an empty TeacherId.
        val tchId = postCreateClass?.slcTch?._id ?: ""
        val params = mapOf(
            "ClassTimeTable" to callList,
            "SchoolId" to UserInfoUtil.instance.userSchoolId,
            "TeacherId" to tchId
        )

        // The call is asynchronous. Both callbacks close the progress indicator started above.
        EducationApi.verifyClassTimeTable(params, object : NetManager2.SuccessListener<BaseNetModel<*>> {
            override fun onSuccess(responseData: BaseNetModel<*>) {
                val response = responseData
                cancelProgress()
                // A zero code means the list was accepted, so the prepared intent is returned and
                // the screen closes. Any other code shows the server message and keeps the screen
                // open so the times can be changed.
                if (response.code == 0) {
                    setResult(BaseConfig.requestCode, intent)
                    finish()
                } else {
                    ToastUtil.showToast(response.message)
                }
            }
        }, object : NetManager2.ErrorListener {
            // A network failure only clears the progress indicator and shows the error. The screen
            // stays open.
            override fun onError(requestCode: Int, errorMsg: String) {
                cancelProgress()
                ToastUtil.showError(errorMsg)
            }
        })
    }

    /**
     * Creates the cache on first use and stores findViewById results by id. A miss stores null,
     * and a stored null reads the same as an absent key, so that id is looked up again on the next
     * call. The unchecked cast means asking for the wrong T fails at the caller's use site with
     * ClassCastException.
     */
    override fun <T : View> findCachedView(viewId: Int): T? {
        if (viewCache90 == null) viewCache90 = HashMap()
        var v = viewCache90!![viewId]
        if (v == null) {
            v = findViewById<View>(viewId)
            viewCache90!![viewId] = v
        }
        @Suppress("UNCHECKED_CAST")
        return v as T?
    }

    /**
     * Created on the first call to findCachedView.
     */
    private var viewCache90: HashMap<Int, View?>? = null



}
