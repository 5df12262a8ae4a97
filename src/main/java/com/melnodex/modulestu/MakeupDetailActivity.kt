/*
 * Shows one student's attendance record that needs a make-up class, received as a serialized
 * StuMakeupListModel.ListBean under the intent key "MakeupData", on a screen whose whole view tree
 * is built in code. initViews fills the views and uses remedialStatus to choose the mode: status 3
 * makes time, teacher, attachments and remark editable and shows the bottom buttons, and every
 * other status shows the stored make-up data read-only. Submitting either records a make-up (time,
 * teacher, remark and attachments) or records that none is needed. Before either request is sent,
 * picked local files are uploaded through CosManager and their paths are swapped for the returned
 * URLs. initViews depends on makeupBean being read in initLoadingData and on the lateinit views
 * from createContentView, so both must run before it.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.upload.CosManager
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.OptionDialog3
import com.melnodex.modulestu.adpters.MakeupDetailAdp
import com.melnodex.modulestu.models.MakeupAffix
import com.melnodex.modulestu.models.STchUserModel
import com.melnodex.modulestu.models.StuMakeupListModel
import com.melnodex.modulestu.utils.GsonParser
import com.melnodex.modulestu.api.EducationApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.library_picker_view.picker.builder.TimePickerBuilder
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 补课详情页面（纯代码布局）
 *
 * 数据源：StuMakeupListModel.ListBean 对象（通过 Intent 传入，key="MakeupData"）
 *
 * ★ 关键状态映射：
 *  checkStatus = 2 → tvLeave 显示（请假）
 *  checkStatus = 3 → tvTruant 显示（旷课），可编辑时显示 tvDispense
 *  RemedialStatus = 1 → 只读，回显补课时间/补课老师/证明材料/备注/处理时间
 *  RemedialStatus = 2 → 只读，tvRemedialStatus 显示，各项有值才显示
 *  RemedialStatus = 3 → 可编辑（llBottom 显示，补课老师默认当前用户）
 *  其他 → 只读，同状态2但不显示 tvRemedialStatus
 */
@Route(path = "/stu/MakeupDetailAct")
class MakeupDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Scrolling child of the NestedScrollView that holds every info section. Its scrollY is
     * shifted by the keyboard listener, and it is focusable so it can take focus away from
     * etRemark when the keyboard closes.
     */
    private lateinit var contentLayout: LinearLayout
    // ---- 顶部信息 ----
    private lateinit var tvStudentName: AppCompatTextView
    /**
     * Badge that only the remedialStatus 2 branch makes visible; it starts GONE and initViews
     * hides it again before branching.
     */
    private lateinit var tvRemedialStatus: AppCompatTextView
    /**
     * Truant badge, visible only when checkStatus is 3; the same flag decides whether tvDispense
     * appears in editable mode.
     */
    private lateinit var tvTruant: AppCompatTextView
    /**
     * Leave badge, visible only when checkStatus is 2.
     */
    private lateinit var tvLeave: AppCompatTextView
    private lateinit var tvClass: AppCompatTextView
    private lateinit var tvSetTime: AppCompatTextView
    private lateinit var tvEndTime: AppCompatTextView

    // ---- 补课时间 ----
    private lateinit var llTime: LinearLayout
    /**
     * Holds the chosen make-up time text. validateAndConfirm treats an empty text as "no time
     * chosen", and showTimePicker parses it back to preselect the wheel.
     */
    private lateinit var tvTime: AppCompatTextView
    /**
     * Arrow hint that initViews shows only in editable mode 3; every read-only branch hides it.
     */
    private lateinit var ivTimeArrow: AppCompatImageView
    /**
     * Divider under the time row. The status 2 and fallback branches hide it whether or not the
     * row is shown.
     */
    private lateinit var vLine: View

    // ---- 补课老师 ----
    private lateinit var llTeacher: LinearLayout
    /**
     * Shows the make-up teacher. In mode 3 it defaults to the logged-in user and is replaced by
     * showTeacherPicker.
     */
    private lateinit var tvTeacher: AppCompatTextView
    private lateinit var ivTeacherArrow: AppCompatImageView
    private lateinit var vLine1: View

    // ---- 附件 ----
    private lateinit var llAffix: LinearLayout
    /**
     * Source of the attachments to submit. validateAndConfirm and submitMakeup both read
     * getAffixes(), and onDeleteClick removes rows from it by position.
     */
    private lateinit var affixAdapter: MakeupDetailAdp
    private lateinit var vLine2: View

    // ---- 备注信息 ----
    private lateinit var llRemark: LinearLayout
    /**
     * Remark input limited to 30 characters by its LengthFilter. It stays enabled only in mode 3,
     * because every read-only branch disables it and removes its focusability.
     */
    private lateinit var etRemark: AppCompatEditText
    /**
     * Shows "length/30". It is updated by updateRemarkCount from initViews and from the
     * TextWatcher added in bindListeners.
     */
    private lateinit var tvRemarkNum: AppCompatTextView
    private lateinit var vDealTimeLine: View

    // ---- 处理时间 ----
    private lateinit var llDealTime: LinearLayout
    private lateinit var tvDealTime: AppCompatTextView

    // ---- 底部按钮 ----
    private lateinit var llBottom: LinearLayout
    /**
     * "No make-up needed" button. It is visible only in mode 3 for truant records and opens the
     * confirm dialog in mode 2.
     */
    private lateinit var tvDispense: AppCompatTextView
    /**
     * Submit button; it starts validation and the confirm dialog in mode 1.
     */
    private lateinit var tvSubmit: AppCompatTextView

    // ---- 上一个页面传入的数据 ----
    private var makeupBean: StuMakeupListModel.ListBean? = null
    /**
     * Upload helper created and initialized in initLoadingData and released in onDestroy. Being
     * lateinit, it must exist before onDestroy runs.
     */
    private lateinit var cosManager: CosManager
    /**
     * Copied from the record in initViews; onAddClick later checks it so that only mode 3 can open
     * the album.
     */
    private var remedialStatus: Int = 0
    /**
     * Record id sent as StuAttendRecordId; it becomes an empty string when the record has no id.
     */
    private var attendRecordId: String = ""
    // 软键盘弹出时是否滚动过内容
    private var checkShow = false

    /**
     * Returns 0 because the screen's view tree comes from createContentView.
     */
    @Override
    override fun getLayoutId(): Int {
        return 0
    }

    @Override
    override fun initLoadingData() {
        // Reads the intent record first so that initViews finds makeupBean already set.
        super.initLoadingData()
        if (intent != null) {
            // The cast to a nullable type lets a missing extra become null, which initViews
            // handles; an extra of another type would throw ClassCastException here.
            makeupBean = intent.getSerializableExtra("MakeupData") as StuMakeupListModel.ListBean?
        }
        // The manager has to be initialized before uploadAffixes can use it.
        cosManager = CosManager(activityContext)
        cosManager.init(activityContext, "example-bucket-0000000000")
    }

    @Override
    override fun initData() {
        // Loads the teacher list once when the screen starts. Until the request succeeds,
        // mTeacherList is null and the teacher picker shows a single placeholder entry.
        loadTeachers()
    }

    @Override
    override fun initViews() {
        // ★ 回显数据到 View 并绑定事件
        val d = makeupBean
        if (d != null) {
            attendRecordId = d.id ?: ""
            tvStudentName.text = d.studentName ?: ""
            // ---- ★ 状态2(请假) / 状态3(旷课) 控制 tvLeave / tvTruant 显示 ----
            val checkStatus = d.checkStatus ?: 0
            // Saved before the when so the mode 3 branch can decide whether tvDispense appears.
            val isTruant = checkStatus == 3
            when (checkStatus) {
                2 -> {
                    tvLeave.visibility = View.VISIBLE
                    tvTruant.visibility = View.GONE
                }

                3 -> {
                    tvLeave.visibility = View.GONE
                    tvTruant.visibility = View.VISIBLE
                }

                else -> {
                    tvLeave.visibility = View.GONE
                    tvTruant.visibility = View.GONE
                }
            }
            tvClass.text = d.className ?: ""
            // ★ 固定时间字段（秒）
            val scheduleTimeSec = (d.scheduleTime ?: 0L)
            val scheduleEndTimeSec = (d.scheduleEndTime ?: 0L)
            val dateStr = CommonUtils.formatTimeLocale("yyyy-MM-dd", scheduleTimeSec * 1000)
            val weekDay = CommonUtils.getWeekdayNameCn(CommonUtils.getWeekdayIndexOfMillis(scheduleTimeSec * 1000))
            val startStr = CommonUtils.formatTimeLocale("", scheduleTimeSec * 1000)
            val endStr = CommonUtils.formatTimeLocale("", scheduleEndTimeSec * 1000)
            // Builds the schedule line as date, weekday in parentheses, then start and end joined
            // by "-".
            tvSetTime.text = "$dateStr($weekDay)$startStr-$endStr"
            tvEndTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", (d.dismissClassTime ?: 0L) * 1000)
            // Kept in the field as well, because onAddClick reads it long after initViews returns.
            remedialStatus = d.remedialStatus ?: 0
            // ★★★★★★RemedialStatus 外层控制★★★★★★
            tvRemedialStatus.visibility = View.GONE
            when (remedialStatus) {
                3 -> {
                    // ★ RemedialStatus=3 可编辑: llBottom显示, 旷课时显示tvDispense
                    llBottom.visibility = View.VISIBLE
                    tvRemarkNum.setTextColor(-7958593)
                    vDealTimeLine.visibility = View.GONE
                    llDealTime.visibility = View.GONE
                    ivTimeArrow.visibility = View.VISIBLE
                    ivTeacherArrow.visibility = View.VISIBLE
                    if (isTruant) {
                        tvDispense.visibility = View.VISIBLE
                    } else {
                        tvDispense.visibility = View.GONE
                    }
                    // 补课老师默认当前用户
                    val us = UserSession.getInstance()
                    // The current user is preselected as make-up teacher. Setting teacherId here
                    // lets validateAndConfirm pass without the picker ever being opened.
                    tvTeacher.text = us.userName
                    teacherId = us.userId
                    teacherName = us.userName
                    // Starts the counter at 0/30 and clears the attachment list. This uses
                    // setAffixes, the same call that collectAlbumFiles uses for picked files,
                    // while the read-only branches use setAffixesWithoutAdd.
                    updateRemarkCount(0)
                    affixAdapter.setAffixes(null)
                }

                // Read-only mode that keeps every row visible, even empty ones, and fills each
                // from the stored make-up data; unlike status 2 and the fallback, nothing is
                // hidden when a value is missing.
                1 -> {
                    // ★ RemedialStatus=1 只读，直接回显补课信息
                    llBottom.visibility = View.GONE
                    ivTimeArrow.visibility = View.GONE
                    ivTeacherArrow.visibility = View.GONE
                    tvRemarkNum.setTextColor(-6710887)
                    val remedialTime = d.remedialTime ?: 0L
                    tvTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", remedialTime * 1000)
                    tvTeacher.text = d.remedialTeacherName ?: ""
                    val remedialUrls = d.remedialUrls
                    affixAdapter.setAffixesWithoutAdd(remedialUrls)
                    // Disabling and removing focusability keeps the keyboard from opening on a
                    // stored remark.
                    etRemark.isEnabled = false
                    etRemark.isFocusable = false
                    val remedialRemark = d.remedialRemark ?: ""
                    if (remedialRemark.isNotEmpty()) {
                        etRemark.setText(remedialRemark)
                    } else {
                        etRemark.setText("")
                    }
                    // The counter is set by hand because bindListeners, which registers the
                    // TextWatcher, only runs after this when block, so the setText above does not
                    // reach the watcher.
                    updateRemarkCount(remedialRemark.length)
                    llDealTime.visibility = View.VISIBLE
                    val remedialOptTime = d.remedialOptTime ?: 0L
                    tvDealTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", remedialOptTime * 1000)
                }

                // Read-only mode that shows the status badge. Each row and its divider appear only
                // when the stored value is present, and the deal time is always shown.
                2 -> {
                    // ★ RemedialStatus=2 只读，显示 tvRemedialStatus，不显示箭头
                    tvRemedialStatus.visibility = View.VISIBLE
                    ivTimeArrow.visibility = View.GONE
                    ivTeacherArrow.visibility = View.GONE
                    tvRemarkNum.setTextColor(-6710887)
                    // ★ llBottom不显示
                    llBottom.visibility = View.GONE
                    // ★ 补课时间: 字段不为空就默认显示, 否则隐藏
                    val remedialTime = d.remedialTime ?: 0L
                    // A time of 0, or a null that became 0, hides the row instead of showing a
                    // formatted zero.
                    if (remedialTime > 0) {
                        llTime.visibility = View.VISIBLE
                        vLine.visibility = View.GONE
                        tvTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", remedialTime * 1000)
                    } else {
                        llTime.visibility = View.GONE
                        vLine.visibility = View.GONE
                    }
                    // ★ 补课老师
                    val teacherName = d.remedialTeacherName ?: ""
                    if (teacherName.isNotEmpty()) {
                        llTeacher.visibility = View.VISIBLE
                        vLine1.visibility = View.VISIBLE
                        tvTeacher.text = teacherName
                    } else {
                        llTeacher.visibility = View.GONE
                        vLine1.visibility = View.GONE
                    }
                    // ★ 证明材料: 字段不为空就默认显示, 否则隐藏
                    val remedialUrls = d.remedialUrls
                    // A null or empty URL list hides both the attachment section and its divider.
                    if (!remedialUrls.isNullOrEmpty()) {
                        llAffix.visibility = View.VISIBLE
                        vLine2.visibility = View.VISIBLE
                    } else {
                        llAffix.visibility = View.GONE
                        vLine2.visibility = View.GONE
                    }
                    // The adapter is filled even when the section is hidden, so it never keeps
                    // items from before.
                    affixAdapter.setAffixesWithoutAdd(remedialUrls)
                    // ★ 备注: 字段有值才显示, 否则隐藏
                    etRemark.isEnabled = false
                    etRemark.isFocusable = false
                    val remedialRemark = d.remedialRemark ?: ""
                    // The remark row and the divider above the deal time are shown together, only
                    // when a remark exists.
                    if (remedialRemark.isNotEmpty()) {
                        llRemark.visibility = View.VISIBLE
                        vDealTimeLine.visibility = View.VISIBLE
                        etRemark.setText(remedialRemark)
                    } else {
                        llRemark.visibility = View.GONE
                        vDealTimeLine.visibility = View.GONE
                        etRemark.setText("")
                    }
                    updateRemarkCount(remedialRemark.length)
                    // ★ 处理时间
                    llDealTime.visibility = View.VISIBLE
                    val remedialOptTime = d.remedialOptTime ?: 0L
                    tvDealTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", remedialOptTime * 1000)
                }

                else -> {
                    // ★ 其他状态：只读，不显示箭头
                    tvRemedialStatus.visibility = View.GONE
                    ivTimeArrow.visibility = View.GONE
                    ivTeacherArrow.visibility = View.GONE
                    tvRemarkNum.setTextColor(-6710887)
                    // ★ llBottom不显示
                    llBottom.visibility = View.GONE
                    // ★ 补课时间: 字段不为空就默认显示, 否则隐藏
                    val remedialTime = d.remedialTime ?: 0L
                    if (remedialTime > 0) {
                        llTime.visibility = View.VISIBLE
                        vLine.visibility = View.GONE
                        tvTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", remedialTime * 1000)
                    } else {
                        llTime.visibility = View.GONE
                        vLine.visibility = View.GONE
                    }
                    // ★ 补课老师
                    val teacherName = d.remedialTeacherName ?: ""
                    if (teacherName.isNotEmpty()) {
                        llTeacher.visibility = View.VISIBLE
                        vLine1.visibility = View.VISIBLE
                        tvTeacher.text = teacherName
                    } else {
                        llTeacher.visibility = View.GONE
                        vLine1.visibility = View.GONE
                    }
                    // ★ 证明材料: 字段不为空就默认显示, 否则隐藏
                    val remedialUrls = d.remedialUrls
                    if (!remedialUrls.isNullOrEmpty()) {
                        llAffix.visibility = View.VISIBLE
                        vLine2.visibility = View.VISIBLE
                    } else {
                        llAffix.visibility = View.GONE
                        vLine2.visibility = View.GONE
                    }
                    affixAdapter.setAffixesWithoutAdd(remedialUrls)
                    // ★ 备注: 字段有值才显示, 否则隐藏
                    etRemark.isEnabled = false
                    etRemark.isFocusable = false
                    val remedialRemark = d.remedialRemark ?: ""
                    if (remedialRemark.isNotEmpty()) {
                        llRemark.visibility = View.VISIBLE
                        vDealTimeLine.visibility = View.VISIBLE
                        etRemark.setText(remedialRemark)
                    } else {
                        llRemark.visibility = View.GONE
                        vDealTimeLine.visibility = View.GONE
                        etRemark.setText("")
                    }
                    updateRemarkCount(remedialRemark.length)
                    // ★ 处理时间
                    llDealTime.visibility = View.VISIBLE
                    val remedialOptTime = d.remedialOptTime ?: 0L
                    tvDealTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", remedialOptTime * 1000)
                }
            }
            // Listeners are attached for every status once the views are filled. Only the
            // attachment add action checks the mode itself.
            bindListeners()
        } else {
            // Without a record there is nothing to show, so the screen closes and bindListeners is
            // never called.
            ToastUtils.show("data is null")
            finish()
        }
    }

    @Override
    override fun createContentView(): View {
        // Builds the title bar, a thin divider, a weighted NestedScrollView holding the class-info
        // and make-up sections, and then llBottom. llBottom sits outside the scroll view, so it
        // stays pinned under the scrolling content.
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createView = CreateViewUtil.getInstance()
        HashMap<String, Any>()

        // ---- 根容器 ----
        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = ""
        val root = createView.createVerticalLayout(activityContext)
        root.addView(createView.createTitledLayout(activityContext, titleLayout))

        // Height of one scaled pixel row, used for the divider under the title.
        val lineHeight = paramsUtil.scaleHeight(1f).toInt()
        val view = View(activityContext)
        view.setBackgroundColor(ThemeColors.colorCream)
        paramsUtil.setParams(paramsUtil.typeLinear, view, paramsUtil.matchParent, lineHeight, paramsUtil.zero, paramsUtil.zero)
        root.addView(view)
        // ★★★★★★外层滚动容器★★★★★★
        val scrollParent = NestedScrollView(activityContext)
        // Height 0 with weight 1 makes the scroll view fill the space left between the title and
        // the bottom bar.
        paramsUtil.setWeightParams(scrollParent, paramsUtil.matchParent, 0, 1f)
        root.addView(scrollParent)
        contentLayout = LinearLayout(activityContext)
        contentLayout.orientation = LinearLayout.VERTICAL
        paramsUtil.setParams(paramsUtil.typeFrame, contentLayout, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.zero, paramsUtil.zero)
        contentLayout.setBackgroundColor(-460552)
        // Makes contentLayout able to take focus, which onKeyboardHidden relies on to pull focus
        // out of etRemark.
        contentLayout.isFocusable = true
        contentLayout.isFocusableInTouchMode = true
        scrollParent.addView(contentLayout)
        // ★★★★★★ 上课信息区 ★★★★★★
        val classInfoContainer = LinearLayout(activityContext)
        classInfoContainer.orientation = LinearLayout.VERTICAL
        paramsUtil.setMarginParams(paramsUtil.typeLinear, classInfoContainer, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.zero, paramsUtil.heightPx(20f), paramsUtil.zero, paramsUtil.heightPx(26f))
        classInfoContainer.setBackgroundColor(-1)
        contentLayout.addView(classInfoContainer)
        // tvStudentName + 状态布局
        val topInfoParent = LinearLayout(activityContext)
        topInfoParent.orientation = LinearLayout.HORIZONTAL
        topInfoParent.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setMarginParams(paramsUtil.typeLinear, topInfoParent, paramsUtil.matchParent, paramsUtil.heightPx(100f), paramsUtil.widthPx(30f), paramsUtil.zero, paramsUtil.widthPx(30f), paramsUtil.zero)
        classInfoContainer.addView(topInfoParent)
        tvStudentName = createView.createAppCompatTextView(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(40f), TextUtils.TruncateAt.END)
        tvStudentName.id = tvStudentName.hashCode()
        // Weight 1 lets the name take the free width, which pushes the status badges to the right
        // end of the row.
        paramsUtil.setWeightParams(tvStudentName, 0, paramsUtil.matchParent, 1f)
        tvStudentName.gravity = Gravity.CENTER_VERTICAL
        tvStudentName.typeface = Typeface.DEFAULT_BOLD
        topInfoParent.addView(tvStudentName)
        tvRemedialStatus = createView.createAppCompatTextView(activityContext, -11377732, paramsUtil.scaleHeight(24f), null)
        paramsUtil.setMarginParams(paramsUtil.typeLinear, tvRemedialStatus, paramsUtil.widthPx(120f), paramsUtil.heightPx(34f), paramsUtil.zero, paramsUtil.zero, paramsUtil.widthPx(15f), paramsUtil.zero)
        tvRemedialStatus.gravity = Gravity.CENTER
        tvRemedialStatus.background = CommonUtils.createPressedDrawableWithStroke(-1512452, -1512452, paramsUtil.scaleWidth(4f), paramsUtil.widthPx(2f), -5128972, -5128972)
        tvRemedialStatus.text = ""
        topInfoParent.addView(tvRemedialStatus)
        // Stays hidden until initViews finds remedialStatus 2.
        tvRemedialStatus.visibility = View.GONE
        tvTruant = createView.createAppCompatTextView(activityContext, -4627086, paramsUtil.scaleHeight(24f), null)
        paramsUtil.setParams(paramsUtil.typeLinear, tvTruant, paramsUtil.widthPx(90f), paramsUtil.heightPx(34f), paramsUtil.zero, paramsUtil.zero)
        tvTruant.gravity = Gravity.CENTER
        tvTruant.background = CommonUtils.createPressedDrawableWithStroke(-4624, -4624, paramsUtil.scaleWidth(4f), paramsUtil.widthPx(2f), -2057049, -2057049)
        tvTruant.text = ""
        topInfoParent.addView(tvTruant)
        tvLeave = createView.createAppCompatTextView(activityContext, -11820398, paramsUtil.scaleHeight(24f), null)
        paramsUtil.setParams(paramsUtil.typeLinear, tvLeave, paramsUtil.widthPx(90f), paramsUtil.heightPx(34f), paramsUtil.zero, paramsUtil.zero)
        tvLeave.gravity = Gravity.CENTER
        tvLeave.background = CommonUtils.createPressedDrawableWithStroke(-2099470, -2099470, paramsUtil.scaleWidth(4f), paramsUtil.widthPx(2f), -8795974, -8795974)
        tvLeave.text = ""
        topInfoParent.addView(tvLeave)
        val line1 = View(activityContext)
        paramsUtil.setParams(paramsUtil.typeLinear, line1, paramsUtil.matchParent, paramsUtil.heightPx(1f), paramsUtil.widthPx(30f), paramsUtil.zero)
        line1.setBackgroundColor(-921103)
        classInfoContainer.addView(line1)
        // tvClass
        tvClass = createView.createAppCompatTextView(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        // Passes different margins to each row: tvClass gets a larger top margin, and tvEndTime
        // adds a bottom margin that closes the section.
        classInfoContainer.addView(buildInfoRow(paramsUtil, createView, "", tvClass, paramsUtil.heightPx(40f), 0))
        // tvSetTime
        tvSetTime = createView.createAppCompatTextView(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        classInfoContainer.addView(buildInfoRow(paramsUtil, createView, "", tvSetTime, paramsUtil.heightPx(30f), 0))
        // tvEndTime
        tvEndTime = createView.createAppCompatTextView(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        classInfoContainer.addView(buildInfoRow(paramsUtil, createView, "", tvEndTime, paramsUtil.heightPx(30f), paramsUtil.heightPx(40f)))
        // ★★★★★★ 补课信息区 ★★★★★★
        createMiddleContent(paramsUtil, createView, contentLayout)
        // ★★★★★★ 底部按钮区 ★★★★★★
        llBottom = LinearLayout(activityContext)
        llBottom.orientation = LinearLayout.HORIZONTAL
        llBottom.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setParams(paramsUtil.typeLinear, llBottom, paramsUtil.matchParent, paramsUtil.heightPx(98f), paramsUtil.zero, paramsUtil.zero)
        root.addView(llBottom)
        // tvDispense and tvSubmit both use weight 1, so each takes half the bar; when tvDispense
        // is gone, tvSubmit takes the full width.
        tvDispense = createView.createText(activityContext, -7958593, paramsUtil.scaleHeight(34f))
        tvDispense.gravity = Gravity.CENTER
        paramsUtil.setWeightParams(tvDispense, 0, paramsUtil.matchParent, 1f)
        tvDispense.setBackgroundColor(-1)
        tvDispense.text = ""
        llBottom.addView(tvDispense)
        tvSubmit = createView.createText(activityContext, -1, paramsUtil.scaleHeight(34f))
        tvSubmit.gravity = Gravity.CENTER
        paramsUtil.setWeightParams(tvSubmit, 0, paramsUtil.matchParent, 1f)
        tvSubmit.setBackgroundColor(-7958593)
        tvSubmit.text = ""
        llBottom.addView(tvSubmit)
        return root
    }

    /**
     * 创建信息行（标题 + 值）
     */
    private fun buildInfoRow(
        paramsUtil: ParamsUtil, createView: CreateViewUtil, txt: String, view: AppCompatTextView, marginTop: Int, marginBottom: Int
    ): LinearLayout {
        // Horizontal row with 30 scaled pixels of side margin, vertical margins given by the
        // caller, a wrap-content label, and the value view weighted to fill the rest.
        val row = LinearLayout(activityContext)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setMarginParams(paramsUtil.typeLinear, row, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.widthPx(30f), marginTop, paramsUtil.widthPx(30f), marginBottom)
        val key = createView.createAppCompatTextView(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.setParams(paramsUtil.typeLinear, key, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.zero, paramsUtil.zero)
        key.gravity = Gravity.CENTER_VERTICAL
        // Label and value both start with the same text; callers pass an empty one, and initViews
        // fills in the value.
        key.text = txt
        row.addView(key)
        paramsUtil.setWeightParams(view, 0, paramsUtil.wrapContent, 1f)
        view.gravity = Gravity.CENTER_VERTICAL
        view.text = txt
        row.addView(view)
        return row
    }

    /**
     * 构建补课信息区（补课时间 / 补课老师 / 附件 / 备注 / 处理时间）
     */
    private fun createMiddleContent(
        paramsUtil: ParamsUtil, createView: CreateViewUtil, container: LinearLayout
    ) {
        // White container for the make-up rows. Each row and its divider are sibling views, so
        // hiding a row also means hiding its divider, which initViews does for each one.
        val section = LinearLayout(activityContext)
        section.orientation = LinearLayout.VERTICAL
        section.setBackgroundColor(-1)
        paramsUtil.setMarginParams(paramsUtil.typeLinear, section, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.zero, paramsUtil.zero, paramsUtil.zero, paramsUtil.heightPx(50f))
        container.addView(section)

        // ★ 补课时间
        llTime = LinearLayout(activityContext)
        llTime.orientation = LinearLayout.HORIZONTAL
        llTime.gravity = Gravity.CENTER_VERTICAL
        // Only the right margin is set on the row; the label supplies the left inset with its own
        // margin.
        paramsUtil.setMarginParams(paramsUtil.typeLinear, llTime, paramsUtil.matchParent, paramsUtil.heightPx(100f), paramsUtil.zero, paramsUtil.zero, paramsUtil.widthPx(30f), paramsUtil.zero)
        section.addView(llTime)
        val timeLabel = createView.createText(activityContext, -11513776, paramsUtil.scaleHeight(34f))
        paramsUtil.setMarginParams(paramsUtil.typeLinear, timeLabel, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.widthPx(30f), paramsUtil.zero, paramsUtil.widthPx(9f), paramsUtil.zero)
        timeLabel.gravity = Gravity.CENTER_VERTICAL
        timeLabel.text = ""
        llTime.addView(timeLabel)
        // Weight 1 with END gravity aligns the time text to the right, next to the arrow.
        tvTime = createView.createText(activityContext, -6710887, paramsUtil.scaleHeight(28f))
        paramsUtil.setWeightParams(tvTime, 0, paramsUtil.matchParent, 1f)
        tvTime.hint = ""
        tvTime.setHintTextColor(-6710887)
        tvTime.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llTime.addView(tvTime)
        ivTimeArrow = AppCompatImageView(activityContext)
        // The same drawable id is reused for the teacher arrow below.
        val arrowRight = R.drawable.arrow_right
        ivTimeArrow.setImageResource(arrowRight)
        paramsUtil.setParams(paramsUtil.typeLinear, ivTimeArrow, paramsUtil.widthPx(26f), paramsUtil.widthPx(26f), paramsUtil.zero, paramsUtil.zero)
        ivTimeArrow.scaleType = ImageView.ScaleType.FIT_END
        llTime.addView(ivTimeArrow)
        vLine = View(activityContext)
        paramsUtil.setParams(paramsUtil.typeLinear, vLine, paramsUtil.matchParent, paramsUtil.heightPx(1f), paramsUtil.widthPx(30f), paramsUtil.zero)
        vLine.setBackgroundColor(-921103)
        section.addView(vLine)

        // ★ 补课老师
        llTeacher = LinearLayout(activityContext)
        llTeacher.orientation = LinearLayout.HORIZONTAL
        llTeacher.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setMarginParams(paramsUtil.typeLinear, llTeacher, paramsUtil.matchParent, paramsUtil.heightPx(100f), paramsUtil.zero, paramsUtil.zero, paramsUtil.widthPx(30f), paramsUtil.zero)
        section.addView(llTeacher)
        // tvTeacherLabel
        val teacherLabel = createView.createText(activityContext, -11513776, paramsUtil.scaleHeight(34f))
        paramsUtil.setMarginParams(paramsUtil.typeLinear, teacherLabel, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.widthPx(30f), paramsUtil.zero, paramsUtil.widthPx(9f), paramsUtil.zero)
        teacherLabel.gravity = Gravity.CENTER_VERTICAL
        teacherLabel.text = ""
        llTeacher.addView(teacherLabel)
        tvTeacher = createView.createText(activityContext, -6710887, paramsUtil.scaleHeight(28f))
        paramsUtil.setWeightParams(tvTeacher, 0, paramsUtil.matchParent, 1f)
        tvTeacher.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        tvTeacher.setHintTextColor(-6710887)
        tvTeacher.hint = ""
        llTeacher.addView(tvTeacher)
        ivTeacherArrow = AppCompatImageView(activityContext)
        ivTeacherArrow.setImageResource(arrowRight)
        paramsUtil.setParams(paramsUtil.typeLinear, ivTeacherArrow, paramsUtil.widthPx(26f), paramsUtil.widthPx(26f), paramsUtil.zero, paramsUtil.zero)
        ivTeacherArrow.scaleType = ImageView.ScaleType.FIT_END
        llTeacher.addView(ivTeacherArrow)
        vLine1 = View(activityContext)
        paramsUtil.setParams(paramsUtil.typeLinear, vLine1, paramsUtil.matchParent, paramsUtil.heightPx(1f), paramsUtil.widthPx(30f), paramsUtil.zero)
        vLine1.setBackgroundColor(-921103)
        section.addView(vLine1)

        // ★ 附件，绑定MakeupDetailAdp
        llAffix = LinearLayout(activityContext)
        llAffix.orientation = LinearLayout.VERTICAL
        paramsUtil.setParams(paramsUtil.typeLinear, llAffix, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.zero, paramsUtil.zero)
        section.addView(llAffix)
        val affixLabel = createView.createText(activityContext, -11513776, paramsUtil.scaleHeight(34f))
        paramsUtil.setMarginParams(paramsUtil.typeLinear, affixLabel, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.widthPx(30f), paramsUtil.heightPx(30f), paramsUtil.widthPx(9f), paramsUtil.zero)
        affixLabel.gravity = Gravity.CENTER_VERTICAL
        affixLabel.text = ""
        llAffix.addView(affixLabel)
        // 说明文字
        val affixTip = createView.createText(activityContext, -6710887, paramsUtil.scaleHeight(24f))
        paramsUtil.setMarginParams(paramsUtil.typeLinear, affixTip, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.widthPx(30f), paramsUtil.heightPx(20f), paramsUtil.widthPx(9f), paramsUtil.zero)
        affixTip.gravity = Gravity.CENTER_VERTICAL
        affixTip.text = "可上传教师与家长的聊天记录或上传一段补课视频"
        llAffix.addView(affixTip)

        // Three-column grid of attachment thumbnails inside the section.
        val llAffix_rv_Parent = RecyclerView(activityContext)
        paramsUtil.setMarginParams(paramsUtil.typeLinear, llAffix_rv_Parent, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.zero, paramsUtil.heightPx(20f), paramsUtil.zero, paramsUtil.heightPx(30f))
        llAffix.addView(llAffix_rv_Parent)
        val activity: BaseActivity = activityContext
        // 嵌套在 NestedScrollView 中，禁止自身纵向滚动
        llAffix_rv_Parent.layoutManager = object : GridLayoutManager(activity, 3) {
            override fun canScrollVertically(): Boolean = false
        }
        affixAdapter = MakeupDetailAdp(activityContext)
        llAffix_rv_Parent.adapter = affixAdapter
        llAffix_rv_Parent.addItemDecoration(RvItemDividerVH(0, true, false, paramsUtil.widthPx(30f), true))
        vLine2 = View(activityContext)
        paramsUtil.setParams(paramsUtil.typeLinear, vLine2, paramsUtil.matchParent, paramsUtil.heightPx(1f), paramsUtil.widthPx(30f), paramsUtil.zero)
        vLine2.setBackgroundColor(-921103)
        section.addView(vLine2)

        // ★ 备注信息 —— margin 30,30,30,20，tvRemarkNum显示字数（默认0/30）
        llRemark = LinearLayout(activityContext)
        llRemark.orientation = LinearLayout.VERTICAL
        paramsUtil.setMarginParams(paramsUtil.typeLinear, llRemark, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.widthPx(30f), paramsUtil.heightPx(30f), paramsUtil.widthPx(30f), paramsUtil.heightPx(20f))
        section.addView(llRemark)
        val spLayout = LinearLayout(activityContext)
        spLayout.orientation = LinearLayout.HORIZONTAL
        spLayout.gravity = Gravity.TOP
        paramsUtil.setParams(paramsUtil.typeLinear, spLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.zero, paramsUtil.zero)
        llRemark.addView(spLayout)
        val remarkLabel = createView.createText(activityContext, -11513776, paramsUtil.scaleHeight(34f))
        paramsUtil.setParams(paramsUtil.typeLinear, remarkLabel, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.zero, paramsUtil.zero)
        remarkLabel.gravity = Gravity.CENTER_VERTICAL
        remarkLabel.text = ""
        spLayout.addView(remarkLabel)
        // Multi-line remark field with transparent background and no padding. The LengthFilter of
        // 30 matches the "/30" shown by updateRemarkCount, and the Done action is requested from
        // the keyboard.
        etRemark = AppCompatEditText(activityContext)
        paramsUtil.setMarginParams(paramsUtil.typeLinear, etRemark, paramsUtil.matchParent, paramsUtil.heightPx(100f), paramsUtil.widthPx(20f), paramsUtil.zero, paramsUtil.zero, paramsUtil.heightPx(20f))
        etRemark.apply {
            gravity = Gravity.END
            setTextColor(-6710887)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
            setHintTextColor(-6710887)
            hint = "请输入备注内容（选填），最多30个字"
            setBackgroundColor(Color.TRANSPARENT)
            filters = arrayOf(InputFilter.LengthFilter(30))
            inputType = InputType.TYPE_CLASS_TEXT
            setSingleLine(false)
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            imeOptions = EditorInfo.IME_ACTION_DONE
            setLineSpacing(1.0f, 1.1f)
        }
        createView.setCursorDrawable(etRemark)
        spLayout.addView(etRemark)
        // The counter color set here is what mode 3 uses; read-only branches replace it with a
        // different color.
        tvRemarkNum = createView.createText(activityContext, -7958593, paramsUtil.scaleHeight(24f))
        paramsUtil.setParams(paramsUtil.typeLinear, tvRemarkNum, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.zero, paramsUtil.zero)
        tvRemarkNum.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        tvRemarkNum.text = "0/30"
        llRemark.addView(tvRemarkNum)
        // Divider between the remark and deal-time rows. The status 2 and fallback branches show
        // it only when a remark exists, and mode 3 hides it.
        vDealTimeLine = View(activityContext)
        paramsUtil.setParams(paramsUtil.typeLinear, vDealTimeLine, paramsUtil.matchParent, paramsUtil.heightPx(1f), paramsUtil.widthPx(30f), paramsUtil.zero)
        vDealTimeLine.setBackgroundColor(-921103)
        section.addView(vDealTimeLine)
        // ★ 处理时间 —— 高100
        llDealTime = LinearLayout(activityContext)
        llDealTime.orientation = LinearLayout.HORIZONTAL
        llDealTime.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setMarginParams(paramsUtil.typeLinear, llDealTime, paramsUtil.matchParent, paramsUtil.heightPx(100f), paramsUtil.zero, paramsUtil.zero, paramsUtil.widthPx(30f), paramsUtil.zero)
        section.addView(llDealTime)
        val dealTimeLabel = createView.createText(activityContext, -11513776, paramsUtil.scaleHeight(34f))
        paramsUtil.setMarginParams(paramsUtil.typeLinear, dealTimeLabel, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.widthPx(30f), paramsUtil.zero, paramsUtil.widthPx(9f), paramsUtil.zero)
        dealTimeLabel.gravity = Gravity.CENTER_VERTICAL
        dealTimeLabel.text = ""
        llDealTime.addView(dealTimeLabel)
        tvDealTime = createView.createTextView(activityContext, -6710887, paramsUtil.scaleHeight(28f), 1, TextUtils.TruncateAt.END)
        paramsUtil.setWeightParams(tvDealTime, 0, paramsUtil.matchParent, 1f)
        tvDealTime.hint = ""
        tvDealTime.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llDealTime.addView(tvDealTime)
    }

    /**
     * Guards loadTeachers against overlapping requests; it is cleared in both the success and the
     * error callback.
     */
    private var teacherLoading = false
    /**
     * Teacher to submit. It starts empty, is set to the current user in mode 3 and replaced by the
     * picker, and validateAndConfirm rejects an empty value.
     */
    private var teacherId = ""
    private var teacherName = ""
    /**
     * Teachers in the order shown by the picker, so a selected index maps straight back to an
     * entry. It is null whenever loading failed or returned no list.
     */
    private var mTeacherList: ArrayList<STchUserModel>? = null

    /**
     * 加载老师列表
     */
    private fun loadTeachers() {
        if (teacherLoading) return
        teacherLoading = true
        // Request filters: the session's school id and a RoleType of "0".
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["schoolId"] = UserSession.getInstance().schoolId
        params["RoleType"] = "0"
        EducationApi.listSchoolUsers(params,
            { netModel ->
                teacherLoading = false
                if (netModel.code == 0) {
                    val obj: Any? = netModel.data
                    // Only a list payload is accepted. It is serialized back to JSON and parsed
                    // with a TypeToken so each element becomes an STchUserModel instead of an
                    // untyped map.
                    if (obj != null && obj is ArrayList<*>) {
                        val arrayList = obj
                        val parser: GsonParser<ArrayList<STchUserModel>> = GsonParser(object : TypeToken<ArrayList<STchUserModel>>() {})
                        mTeacherList = parser.parse(Gson().toJson(arrayList))
                    } else {
                        // Data that is missing or not a list leaves the list null, and the picker
                        // then shows only its placeholder entry.
                        mTeacherList = null
                        Logger.d(getString(R.string.base_volley_data_null))
                    }
                } else {
                    mTeacherList = null
                    Logger.d(netModel.message)
                }
            },
            { errorCode, errorMsg ->
                mTeacherList = null
                teacherLoading = false
                Logger.d("$errorCode  $errorMsg")
            })
    }

    /**
     * Called once from initViews after the views are filled. It wires the four clickable views to
     * onClick, and adds the keyboard, remark-count and attachment-action listeners.
     */
    private fun bindListeners() {
        llTime.setOnClickListener(this)
        llTeacher.setOnClickListener(this)
        tvDispense.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)

        // 软键盘显隐监听
        KeyboardListener.attach(this).setListener(object : KeyboardListener.OnKeyboardListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                // 计算备注区底部被键盘遮挡的高度，只滚动不足的部分
                val location = IntArray(2)
                llRemark.getLocationOnScreen(location)
                val etBottom = location[1] + llRemark.height
                val screenHeight = ScreenUtils.getScreenHeight(activityContext)
                val availableAboveKeyboard = screenHeight - keyboardHeight
                val overflow = etBottom - availableAboveKeyboard  // 超出键盘顶部的距离
                val scrollY: Int = if (overflow <= 0) 0 else overflow
                checkShow = true
                // The offset is applied to contentLayout itself, not to the NestedScrollView, so
                // onKeyboardHidden has to set it back to 0.
                contentLayout.scrollY = scrollY
            }

            override fun onKeyboardHidden() {
                // Acts only after a keyboard-shown event was handled. It undoes the scroll, then
                // moves focus from etRemark to contentLayout so the cursor leaves the remark
                // field.
                if (checkShow) {
                    contentLayout.scrollY = 0
                    checkShow = false
                    etRemark.clearFocus()
                    contentLayout.isFocusable = true
                    contentLayout.isFocusableInTouchMode = true
                    contentLayout.requestFocus()
                }
            }

            // Height changes while the keyboard stays open are ignored, so the scroll stays where
            // onKeyboardShown put it.
            override fun onKeyboardChanged(keyboardHeight: Int) {
            }
        })

        // 备注字数
        etRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A null or empty text both show 0/30; otherwise the current length is shown, which
            // the LengthFilter keeps at 30 or less.
            override fun afterTextChanged(s: Editable?) {
                val len = s?.toString()?.length
                if (len != null && len > 0) {
                    updateRemarkCount(len)
                } else {
                    updateRemarkCount(0)
                }
            }
        })

        // ★ 证明材料操作（添加/删除/预览）
        affixAdapter.setListener(object : MakeupDetailAdp.OnAffixActionListener {
            // Only mode 3 opens the album; taps on the add action in read-only modes do nothing.
            override fun onAddClick() {
                if (remedialStatus == 3) {
                    // ★ RemedialStatus=3 可选择上传照片
                    pickImages()
                }
            }

            // Deletes only when the tapped item's Url equals the path of a file in the current
            // album selection. The file is then removed from mAlbumFiles and the row from the
            // adapter, keeping both in step so reopening the album pre-checks only the remaining
            // files.
            override fun onDeleteClick(v: View, position: Int, itemData: MakeupAffix) {
                val url = itemData.Url
                if (mAlbumFiles.isNotEmpty()) {
                    // 文件路径
                    val file = mAlbumFiles.firstOrNull { url == it.path }
                    if (file != null && mAlbumFiles.contains(file)) {
                        mAlbumFiles.remove(file)
                        affixAdapter.removeAffix(position)
                    }
                }
            }

            // FileType 2 opens the video player route with the item's Url as path; any other type
            // opens the single-image viewer with that Url.
            override fun onPicClick(v: View, position: Int, itemData: MakeupAffix) {
                val fileType = itemData.FileType
                val url = itemData.Url
                if (fileType == 2) {
                    // 2 视频 ———— 全屏视频播放
                    ARouter.getInstance().build("/jduo/NVideoPlayerAct").withString("path", url).withString("from", "MakeupDetail")
                        .navigation()
                } else {
                    // 图片 ———— 单图显示
                    ARouter.getInstance().build("/jduo/SimpleShowOneImageActivity").withString("ShowImageUrl", url).withString("from", "MakeupDetail")
                        .navigation()
                }
            }
        })
    }

    /**
     * Current album selection. It is passed to checkedList so the album reopens with these files
     * checked, and it is replaced as a whole on each result.
     */
    private var mAlbumFiles: ArrayList<AlbumFile> = ArrayList()
    /**
     * Opens the album for multiple choice without the camera, allowing up to three files. The
     * duration predicate is true for items longer than 600 * 1000 = 600,000 ms, which is ten
     * minutes.
     */
    private fun pickImages() {
        Album.album(this).multipleChoice().camera(false).filterMimeType { path ->
            path.contains(".jpg") || path.contains(".png") || path.contains(".jpeg") || path.contains("") || path.contains("")
        }.columnCount(3).selectCount(3).checkedList(mAlbumFiles).cameraVideoLimitDuration(600).filterDuration { size -> size > 600 * 1000 }.afterFilterVisibility(true).widget(
            Widget.newLightBuilder(this).title("").mediaItemCheckSelector(Color.WHITE, 0xFFF19946.toInt()).bucketItemCheckSelector(Color.WHITE, 0xFFF19946.toInt()).build()
        ).onResult { result ->
            mAlbumFiles = result
            // The new selection replaces the old one and rebuilds the adapter; on cancel the
            // previous selection and adapter rows stay as they were.
            collectAlbumFiles()
        }.onCancel {
        }.start()
    }

    /**
     * Turns each picked file into a MakeupAffix of local path, media type and duration in whole
     * seconds; for example 95,400 ms becomes 95. An empty selection leaves the adapter's current
     * items untouched.
     */
    private fun collectAlbumFiles() {
        if (mAlbumFiles.isNotEmpty()) {
            val list = ArrayList<MakeupAffix>()
            for (i in mAlbumFiles.indices) {
                val file = mAlbumFiles[i]
                val fileType = file.mediaType     // 媒体类型
                val filePath = file.path     // 文件路径
                val duration = file.duration     // 时长（毫秒）
                list.add(MakeupAffix(filePath, fileType, duration / 1000))
            }
            // Replaces the adapter contents with the new list, so rows for files no longer picked
            // disappear.
            affixAdapter.setAffixes(list)
        }
    }

    /**
     * 老师选择器
     */
    private fun showTeacherPicker() {
        val optionList: MutableList<String> = ArrayList()
        val teachers = mTeacherList
        if (teachers == null || teachers.isEmpty()) {
            optionList.add("")
        } else {
            for (t in teachers) optionList.add(t.name)
        }
        // The teacher shown now becomes the picker's preselected entry.
        val defaultStr = if (tvTeacher.text.toString().isEmpty()) "" else tvTeacher.text.toString()
        CreateViewUtil.getInstance().createSingleSelectPicker(
            activityContext, optionList, defaultStr, "选择补课老师"
        ) { options1, _, _, _ ->
            val list = mTeacherList
            // Leaves the current teacher unchanged when there is no list or the chosen option text
            // is empty.
            if (list == null || list.isEmpty() || optionList[options1].isEmpty()) return@createSingleSelectPicker
            val item = list[options1]

            val id = item._id
            val name = item.name
            // Picking the teacher already chosen changes nothing; otherwise the display, id and
            // name are updated together.
            if (id != teacherId) {
                tvTeacher.text = name
                teacherId = id
                teacherName = name
            }
        }
    }

    /**
     * 时间选择器
     */
    private var remedialTime: Long = 0
    /**
     * Selection is limited to the fixed start date through the end of today, preselecting the time
     * already shown or the current moment. The chosen value goes into remedialTime in
     * milliseconds, which pdtupload turns into seconds.
     */
    private fun showTimePicker() {
        val pu = ParamsUtil.getLazyInstance()
        val text = tvTime.text
        val dtStr = if (text.isNullOrEmpty()) "" else tvTime.text.toString()

        // 时间范围：2014-06-16 至今天结束
        val endDate = Calendar.getInstance()
        val todayEnd = Date()
        todayEnd.time = CommonUtils.getTodayEndMillis()
        endDate.time = todayEnd

        val startDate = Calendar.getInstance()
        // Calendar months start at zero, so month index 5 is June.
        startDate[2014, 5] = 16
        val selectedDate = Calendar.getInstance()
        // The shown time is parsed back to preselect the wheel; a text with no "-" or a parse
        // result of 0 or less falls back to now.
        if (dtStr.isNotEmpty() && dtStr.contains("-")) {
            val tm = CommonUtils.parseTimeMillis(dtStr, "yyyy-MM-dd HH:mm")
            if (tm <= 0) {
                selectedDate.setTime(Date())
            } else {
                val dtDate = Date()
                dtDate.setTime(tm)
                selectedDate.setTime(dtDate)
            }
        } else {
            selectedDate.setTime(Date())
        }
        val builder = TimePickerBuilder(activityContext) { date, _ ->
            remedialTime = date.time
            tvTime.text = CommonUtils.formatDateSafe(date, "yyyy-MM-dd HH:mm:ss")
        }.setRangeDate(startDate, endDate).setDate(selectedDate).setCyclic(false)
            .setTextColorOut(Color.parseColor("")).setBgColor(Color.parseColor("")).setContentTextSize(18).setOutSideCancelable(false).setGravity(Gravity.CENTER)
            .setDividerColor(Color.parseColor("#ccedebf2")).setTextColorCenter(Color.parseColor("")).setLineSpacingMultiplier(2.0f)
            .setType(booleanArrayOf(true, true, true, true, true, false))
        val tv = builder.build()
        // Adjusts the custom picker layout: the root is centered at a scaled width of 590 with a
        // white rounded background, a title is inserted at index 0 and a confirm button at index
        // 2.
        tv.setLayoutRes(com.valtarex.R.layout.pickerview_custom_time) {
            val llRoot = it.findViewById<LinearLayout>(com.valtarex.R.id.ll_root)
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            params.width = pu.scaleWidth(590f).toInt()
            llRoot.layoutParams = params
            val bgDrawable = GradientDrawable()
            bgDrawable.setColor(-1)
            bgDrawable.cornerRadius = pu.scaleWidth(12f)
            llRoot.background = bgDrawable
            llRoot.setPadding(pu.scaleWidth(30f).toInt(), pu.scaleHeight(60f).toInt(), pu.scaleWidth(30f).toInt(), pu.scaleHeight(60f).toInt())
            // Plain and relative padding are both set to the same values.
            llRoot.setPaddingRelative(pu.scaleWidth(30f).toInt(), pu.scaleHeight(60f).toInt(), pu.scaleWidth(30f).toInt(), pu.scaleHeight(60f).toInt())
            val tv_top = AppCompatTextView(activityContext)
            pu.setMarginParams(pu.typeLinear, tv_top, pu.wrapContent, pu.wrapContent, pu.zero, pu.zero, pu.zero, pu.scaleHeight(23f).toInt())
            pu.setTextStyle(tv_top, Color.parseColor(""), 34f)
            tv_top.setSingleLine(true)
            tv_top.maxLines = 1
            tv_top.text = ""
            tv_top.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            llRoot.addView(tv_top, 0)
            val tv_complete = AppCompatTextView(activityContext)
            pu.setMarginParams(pu.typeLinear, tv_complete, pu.wrapContent, pu.wrapContent, pu.zero, pu.scaleHeight(23f).toInt(), pu.zero, pu.zero)
            pu.setTextStyle(tv_complete, Color.WHITE, 36f)
            tv_complete.setSingleLine(true)
            tv_complete.maxLines = 1
            tv_complete.text = activityContext.getString(com.valtarex.R.string.base_complete)
            tv_complete.background = GradientDrawable().apply {
                setColor(Color.parseColor(""))
                val width = pu.scaleWidth(300f).toInt()
                // Button height keeps a 300:68 ratio to its width; for example a width of 450
                // gives 450 * 68 / 300 = 102.
                setSize(width, (width * 68f / 300f).toInt())
                cornerRadius = pu.scaleWidth(8f)
            }
            tv_complete.gravity = Gravity.CENTER
            llRoot.addView(tv_complete, 2)
            tv_complete.setOnClickListener {
                // returnData delivers the selected date to the builder's callback, which updates
                // remedialTime and tvTime, before the dialog closes.
                tv.returnData()
                tv.dismiss()
            }
        }
        tv.show()
    }

    private fun updateRemarkCount(len: Int) {
        // Counter text is the given length over the fixed maximum of 30, for example 12/30.
        tvRemarkNum.text = "$len/30"
    }

    /**
     * Sends the record update with RemedialStatus set to num. Mode 2 sends a zero time, no teacher
     * and no remark, plus affixes, which the dialog has already cleared. Mode 1 sends the time in
     * seconds, teacherId, the uploaded affixes and the remark. Success closes the screen, and any
     * other result shows the server message.
     */
    private fun pdtupload() {
        val remark = etRemark.text.toString()
        val params = HashMap<String, Any>()
        params["StuAttendRecordId"] = attendRecordId
        if (num == 2) {
            params["RemedialTime"] = 0
            params["RemedialTeacherId"] = ""
            params["RemedialUrls"] = affixes
            params["RemedialRemark"] = ""
        } else {
            params["RemedialTime"] = remedialTime / 1000
            params["RemedialTeacherId"] = teacherId
            // affixes holds MakeupAffix objects whose Url has already been replaced with the
            // uploaded address when this runs after uploadAffixes.
            params["RemedialUrls"] = affixes
            params["RemedialRemark"] = remark
        }
        params["RemedialStatus"] = num
        EducationApi.addRemedialData(params,
            { response ->
                if (response.code == 0) {
                    finish()
                } else {
                    ToastUtils.show(response.message)
                }
            }, { _, failMsg ->
                ToastUtils.show("failMsg:$failMsg")
            })
    }

    /**
     * 提交前校验，通过后弹出确认框
     */
    private fun validateAndConfirm() {
        // 补课时间校验
        if (TextUtils.isEmpty(tvTime.text.toString())) {
            ToastUtils.show("请选择补课时间")
            return
        }
        if (TextUtils.isEmpty(teacherId)) {
            ToastUtils.show("")
            return
        }
        val collection = affixAdapter.getAffixes()
        if (collection == null || collection.isEmpty()) {
            ToastUtils.show("请上传至少一个附件")
            return
        }
        showConfirmDialog("是否确定提交补课", 1)
    }

    // 提交的补课状态：1 提交补课，2 无需补课
    private var num = 1
    /**
     * Saves the mode in num before showing the dialog, so both the option callback and pdtupload
     * read the same mode. On confirmation, mode 2 clears affixes and sends directly, and mode 1
     * goes through submitMakeup.
     */
    private fun showConfirmDialog(title: String, n: Int) {
        num = n
        val optionDialog = OptionDialog3(this)
        optionDialog.setTitle(title)
        optionDialog.setOptions(listOf("", ""), listOf(1, 0))
        optionDialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                if (optionText == "") {
                    if (num == 2) {
                        if (affixes.isNotEmpty()) {
                            affixes.clear()
                        }
                        pdtupload()
                    } else {
                        submitMakeup()
                    }
                }
            }
        })
        optionDialog.show()
    }


    /**
     * Working copy of the attachments being submitted. onFileUploaded rewrites each entry's Url in
     * place from a local path to the uploaded URL, and the same list is sent as RemedialUrls.
     */
    private var affixes = mutableListOf<MakeupAffix>()
    /**
     * Local paths handed to the uploader, built from affixes in the same order.
     */
    private var affixUrls = mutableListOf<String>()

    /**
     * 有附件时先上传附件再提交，否则直接提交
     */
    private fun submitMakeup() {
        // With no attachments the record is sent at once. Otherwise both working lists are cleared
        // and rebuilt from the adapter, so each attempt starts from the adapter's current items
        // instead of a partial earlier upload.
        val collection = affixAdapter.getAffixes()
        if (collection == null || collection.isEmpty()) {
            pdtupload()
        } else {
            if (affixes.isNotEmpty()) {
                affixes.clear()
            }
            if (this.affixUrls.isNotEmpty()) {
                this.affixUrls.clear()
            }
            affixes.addAll(collection)
            for (affix in affixes) {
                this.affixUrls.add(affix.Url)
            }
            uploadAffixes()
        }
    }

    private fun uploadAffixes() {
        // Shows the loading dialog during the upload; the all-complete and failure callbacks
        // dismiss it.
        loadingData.show()
        cosManager.uploadFiles(affixUrls, cosManager.buildKey("StuMakeup"), null, object : CosManager.CosUploadListener {
            override fun onAllComplete() {
                // Upload callbacks are moved to the UI thread before touching views or the affixes
                // list.
                runOnUiThread {
                    loadingData.dismiss()
                    // 仍为本地路径（以"/"开头）表示上传失败
                    var hasFailedUpload = false
                    for (affix in affixes) {
                        if (affix.Url.startsWith("/")) {
                            hasFailedUpload = true
                            break
                        }
                    }

                    if (hasFailedUpload) {
                        ToastUtils.show("有附件上传失败")
                    } else {
                        pdtupload()
                    }
                }
            }

            override fun onUploadFailed(error: String?, filePath: String?, taskId: Int) {
                runOnUiThread {
                    loadingData.dismiss()
                    // A single failed file dismisses the loading dialog and shows its error; the
                    // record is not sent from this callback.
                    ToastUtils.show("${error ?: ""}")
                }
            }

            override fun onFileUploaded(resultUrl: String?, filePath: String?, taskId: Int) {
                runOnUiThread {
                    // Shadows the nullable parameter with a non-null string so the empty check
                    // covers both null and "".
                    val resultUrl = resultUrl ?: ""
                    if (resultUrl.isNotEmpty()) {
                        // Without the local path there is no way to find which attachment to
                        // update, so the result is dropped.
                        if (filePath.isNullOrEmpty()) {
                            return@runOnUiThread
                        }

                        // 用上传后的地址替换本地路径
                        val match: MakeupAffix? = affixes.firstOrNull { filePath == it.Url }
                        match?.Url = resultUrl
                    } else {
                        ToastUtils.show("resultUrl is empty")
                    }
                }
            }
        })

    }

    /**
     * Ignores clicks that come within 500 ms of the previous one, then dispatches by which view
     * was tapped.
     */
    override fun onClick(v: View?) {
        // ★ 防止频繁多次点击
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when (v) {
            llTime -> {
                showTimePicker()
            }

            llTeacher -> {
                showTeacherPicker()
            }

            tvDispense -> {
                // Opens the confirm dialog in mode 2, which skips validation and clears
                // attachments before sending.
                showConfirmDialog("是否确定无需补课", 2)
            }

            tvSubmit -> {
                // Mode 1 path: validation runs first, then the confirm dialog.
                validateAndConfirm()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the upload manager created in initLoadingData.
        cosManager.release()
    }

}
