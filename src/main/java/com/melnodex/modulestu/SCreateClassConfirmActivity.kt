/*
 * Shows the last confirmation step of class creation: it summarises an SCreateClassParamModel
 * passed through the intent, lets the user type a class name, set a class code and pick a stage,
 * then submits the class to the server. The view tree is built in code by createContentView, and
 * initViews and initData then fill it. initLoadingData must store createParam before initViews and
 * initData run, because both dereference it with !!. initData flattens the parameter's timetable
 * into a list sorted by start time and triggers loadCourseInfo, whose answer resets the stage
 * fields gradeIndex and classIndex. Tapping Next checks that the name is free, then calls
 * addAuditionClass or addClass depending on CourseType, and on success it routes to the result
 * screen, posts an EventBus event and finishes; isSubmitting blocks overlapping submissions along
 * this chain.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.CourseInfoBean
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.ClassCodeDialog
import com.melnodex.modulestu.adpters.SClassConfirmClassesAdp
import com.melnodex.modulestu.adpters.SConfirmClassStuAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.ClassNameUsableModel
import com.melnodex.modulestu.models.CreateClassClassesModel
import com.melnodex.modulestu.models.SCreateClassParamModel
import com.library_picker_view.picker.builder.OptionsPickerBuilder
import com.library_picker_view.picker.view.OptionsPickerView
import com.dorlelor.utils.log.LogUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * Registered with ARouter under this path. Callers must put an SCreateClassParamModel under the
 * extra key "CreateClassParam", which initLoadingData reads.
 */
@Route(path = "/stu/SCreateClassConfirmAct")
class SCreateClassConfirmActivity : BaseActivity(), View.OnClickListener {
    /**
     * Root vertical layout that createContentView returns; it holds the title bar and the scroll
     * view.
     */
    private lateinit var rootV: LinearLayout
    /**
     * Next button placed inside the title layout; onClick starts the name check and the submission
     * from it.
     */
    private lateinit var btnNext: AppCompatTextView
    private lateinit var contentLayout: LinearLayout
    /**
     * Class name input; its text is stored into createParam.name only after the server reports the
     * name as usable.
     */
    private lateinit var etClassName: AppCompatEditText

    /** 班级编号 */
    private lateinit var tvClassNum: AppCompatTextView

    /** 班级阶段 */
    private lateinit var tvClassLevel: AppCompatTextView

    /** 已选课程信息的容器 */
    private lateinit var llCLayout: LinearLayout

    /** 课程信息 */
    private lateinit var tvCourseInfo: AppCompatTextView

    /** 教师 */
    private lateinit var tvTeacherName: AppCompatTextView

    /** 班主任 */
    private lateinit var tvClassDirectorName: AppCompatTextView

    /** 课程顾问 */
    private lateinit var tvConstants: AppCompatTextView

    /** 学员标签 */
    private lateinit var tvStuCount: AppCompatTextView

    /** 学生列表 */
    private lateinit var rvStudents: RecyclerView

    /** 学生列表 的适配器 */
    private lateinit var adpStudents: SConfirmClassStuAdp

    /** 未排课 */
    private lateinit var emptyScheduleLayout: LinearLayout

    /** 阶段 */
    private var gradeIndex = 1

    /** 阶段内的课节数 */
    private var classIndex = 1

    /** 数据源 */
    private var timeTableList = ArrayList<QueryClassTimeTableModel.DataBean>()

    /** 排课信息 */
    private lateinit var timeTableLayout: LinearLayout

    /** 排课列表 */
    private lateinit var rvClasses: RecyclerView

    /** 排课列表 的适配器 */
    private lateinit var adpClasses: SClassConfirmClassesAdp

    /** 升1阶段所需的课节数 */
    private var lessonCount = 1

    /** 开始时间 */
    private lateinit var tvStartTime: AppCompatTextView

    /** 结束时间 */
    private lateinit var tvEndTime: AppCompatTextView

    /**
     * Request rows copied from timeTableList in initData and sent as ClassTimeTable; the key is
     * omitted when this list is empty. Rows are only ever appended, never cleared.
     */
    private val classesList = ArrayList<CreateClassClassesModel>()
    /**
     * Set from the intent extra in initLoadingData. Many methods use !! on it, so they need it
     * non-null, and goToFinish forwards it to the result screen with the name and schedule filled
     * in.
     */
    private var createParam: SCreateClassParamModel? = null
    /**
     * Set at the start of checkClassName and cleared on every failure path and in onCreateResult.
     * When the name is accepted it stays true through the create request, so repeated taps cannot
     * start a second submission.
     */
    private var isSubmitting = false


    /**
     * No layout resource id is returned; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds every view and assigns all the lateinit view fields, so it must run before initViews
     * and initData touch them. Layout: a title bar with Next on the right, then a NestedScrollView
     * holding the name row, the class code and stage rows, and a white card. The card holds the
     * course, the staff, the student grid, and then either the empty-schedule block or the
     * timetable block.
     */
    override fun createContentView(): View {
        val pu = ParamsUtil.lazyInstance
        val createViewUtil = CreateViewUtil.instance
        // Rule-to-value map handed to applyRelativeParams for the Next button.
        val gravityMap = HashMap<Int, Int>()

        //rootLayout
        rootV = createViewUtil.createRootLayout(activityContext)

        //标题右侧的下一步按钮
        //title
        val activityTitleLayout = CommonTitleLayout(activityContext)
        activityTitleLayout.titleTv.text = getString(R.string.s_class_resure_title)
        btnNext = createViewUtil.createTextView(activityContext, -1, pu.textPx(26f), null)
        gravityMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // Both RIGHT and END are set so the button stays at the trailing edge in left-to-right and
        // right-to-left layouts.
        gravityMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        gravityMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        pu.applyRelativeParams(
            btnNext, pu.widthPx(120f), pu.heightPx(54f),
            pu.zero(), pu.zero(), pu.widthPx(30f), pu.zero(),
            gravityMap
        )
        btnNext.text = getString(R.string.s_class_member_next)
        btnNext.background = CommonUtils.createPressedDrawable(
            ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(),
            pu.textPx(4f)
        )
        btnNext.gravity = Gravity.CENTER
        // The Next button goes into the title layout itself, which is why its params were built as
        // relative params above.
        activityTitleLayout.addView(btnNext)

        rootV.addView(createViewUtil.createTitleBar(activityContext, activityTitleLayout))

        //contentview
        val scrollView = NestedScrollView(activityContext)
        // Fills the rest of the root below the title bar; all content scrolls inside it.
        pu.applyLayoutParamsStartTop(
            pu.linearType(),
            scrollView,
            pu.matchParent(),
            pu.matchParent(),
            pu.zero(),
            pu.zero()
        )
        scrollView.setBackgroundColor(ThemeColors.getColorBgLight())
        rootV.addView(scrollView)

        //第一层 包裹
        contentLayout = LinearLayout(activityContext)
        contentLayout.orientation = LinearLayout.VERTICAL
        val slp = pu.frameType()
        pu.applyLayoutParams(
            slp, contentLayout, pu.matchParent(), pu.matchParent(),
            pu.zero(), pu.zero(), pu.zero(), pu.zero()
        )
        // A focusable-in-touch-mode container can hold focus, so the name EditText does not
        // automatically take focus when the screen opens.
        contentLayout.isFocusable = true
        contentLayout.isFocusableInTouchMode = true
        scrollView.addView(contentLayout)

        //班级名称
        val llLayout1 = LinearLayout(activityContext)
        llLayout1.gravity = Gravity.CENTER_VERTICAL
        pu.applyLayoutParamsStartTop(
            pu.linearType(), llLayout1, pu.matchParent(), pu.heightPx(100f),
            pu.zero(), pu.heightPx(20f)
        )
        llLayout1.setBackgroundColor(Color.WHITE)
        contentLayout.addView(llLayout1)

        pu.apply {
            val tvName = createViewUtil.createTextView(
                activityContext, ThemeColors.getColorBlue(), pu.textPx(34f), null
            )
            tvName.gravity = Gravity.CENTER_VERTICAL
            //班级名称标签
            pu.applyLayoutParams(
                pu.linearType(), tvName, pu.wrapContent(), pu.matchParent(),
                pu.widthPx(30f), pu.zero(), pu.widthPx(5f), pu.zero()
            )
            tvName.text = getString(R.string.s_stu_class_name)
            llLayout1.addView(tvName)
            //班级名称输入框
            etClassName = AppCompatEditText(activityContext)
            // A non-default id lets the view take part in saved instance state; the same pattern
            // is used for the other views below.
            etClassName.id = etClassName.hashCode()
            // Zero width with weight 1 makes the input take all the width left after the label,
            // less a 30-unit trailing margin.
            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            lp.weight = 1f
            lp.rightMargin = pu.widthPx(30f)
            lp.marginEnd = pu.widthPx(30f)
            etClassName.layoutParams = lp
            etClassName.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            etClassName.setSingleLine()
            etClassName.maxLines = 1
            etClassName.setTextColor(ThemeColors.getColorBlue())
            etClassName.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.textPx(28f))
            etClassName.setHintTextColor(ThemeColors.getColorTextGray())
            etClassName.hint = getString(R.string.s_class_name_hint)
            createViewUtil.setupEditText(etClassName)
            // Assigning the array replaces any input filters installed earlier, including any set
            // by setupEditText, so the length filter is the only one left.
            etClassName.filters = arrayOf(LengthInputFilter(100))
            llLayout1.addView(etClassName)
        }

        //班级基本信息
        val llInfo = LinearLayout(activityContext)
        llInfo.orientation = LinearLayout.VERTICAL
        pu.applyLayoutParamsStartTop(
            pu.linearType(), llInfo, pu.matchParent(), pu.wrapContent(),
            pu.zero(), pu.zero()
        )
        llInfo.setBackgroundColor(Color.WHITE)
        contentLayout.addView(llInfo)

        //新增一条分割线和一个选择行
        llInfo.addView(createDivider(0))
        tvClassNum = AppCompatTextView(activityContext)
        // The label and hint passed here are empty, so the row shows only tvClassNum's text and
        // the arrow. The code is entered through ClassCodeDialog when the row text is tapped.
        llInfo.addView(createInfoRow("", tvClassNum, ""))


        //新增一条分割线和一个选择行
        llInfo.addView(createDivider(0))
        tvClassLevel = AppCompatTextView(activityContext)
        // Shows the stage as "grade-class". Tapping it opens the level picker only while
        // gradeIndex is positive.
        llInfo.addView(createInfoRow("", tvClassLevel, ""))

        //已选班级内容
        llCLayout = LinearLayout(activityContext)
        llCLayout.setBackgroundColor(Color.WHITE)
        llCLayout.orientation = LinearLayout.VERTICAL
        val llSLp = pu.linearType()
        pu.applyLayoutParamsStartTop(
            llSLp, llCLayout, pu.matchParent(), pu.wrapContent(),
            pu.zero(), pu.heightPx(20f)
        )
        contentLayout.addView(llCLayout)

        //课程名称
        tvCourseInfo = createViewUtil.createTextView(
            activityContext, -10592674, pu.textPx(34f), ellipsize = TextUtils.TruncateAt.END
        )
        // Its text is set in initViews from createParam, with the class hour count appended when
        // that count is positive.
        tvCourseInfo.id = tvCourseInfo.hashCode()
        val lp = pu.linearType()
        pu.applyLayoutParams(
            lp, tvCourseInfo, pu.matchParent(), pu.wrapContent(),
            pu.widthPx(30f), pu.heightPx(39f), pu.widthPx(30f), pu.zero()
        )
        // Uniform autosize shrinks the course title from a maximum of heightPx(34f) down to 9 px
        // in 1 px steps, so a long title fits instead of only ellipsizing.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvCourseInfo, 9, pu.heightPx(34f),
            1, TypedValue.COMPLEX_UNIT_PX
        )
        llCLayout.addView(tvCourseInfo)

        //老师信息
        tvTeacherName = createViewUtil.createTextView(
            activityContext, -6579291, pu.textPx(28f), ellipsize = TextUtils.TruncateAt.END
        )
        tvTeacherName.id = tvTeacherName.hashCode()
        val lpT = pu.linearType()
        pu.applyLayoutParams(
            lpT, tvTeacherName, pu.matchParent(), pu.wrapContent(),
            pu.widthPx(30f), pu.heightPx(11f), pu.widthPx(30f), pu.zero()
        )
        llCLayout.addView(tvTeacherName)

        //班主任
        tvClassDirectorName = createViewUtil.createTextView(
            activityContext, -6579291, pu.textPx(28f), ellipsize = TextUtils.TruncateAt.END
        )
        tvClassDirectorName.id = tvClassDirectorName.hashCode()
        val lpD = pu.linearType()
        pu.applyLayoutParams(
            lpD, tvClassDirectorName, pu.matchParent(), pu.wrapContent(),
            pu.widthPx(30f), pu.heightPx(11f), pu.widthPx(30f), pu.zero()
        )
        llCLayout.addView(tvClassDirectorName)

        //课程顾问
        tvConstants = createViewUtil.createTextView(
            activityContext, -6579291, pu.textPx(28f), ellipsize = TextUtils.TruncateAt.END
        )
        tvConstants.id = tvConstants.hashCode()
        val lpCon = pu.linearType()
        pu.applyLayoutParams(
            lpCon, tvConstants, pu.matchParent(), pu.wrapContent(),
            pu.widthPx(30f), pu.heightPx(11f), pu.widthPx(30f), pu.heightPx(40f)
        )
        // The 40-unit bottom margin closes the staff block before the divider that follows.
        llCLayout.addView(tvConstants)

        //新增一条分割线
        llCLayout.addView(createDivider(pu.widthPx(30f)))

        //学员数量
        tvStuCount = createViewUtil.createTextView(
            activityContext, -6579291, pu.textPx(28f), ellipsize = TextUtils.TruncateAt.END
        )
        tvStuCount.id = tvStuCount.hashCode()
        val lpStuC = pu.linearType()
        pu.applyLayoutParams(
            lpStuC, tvStuCount, pu.matchParent(), pu.wrapContent(),
            pu.widthPx(30f), pu.heightPx(39f), pu.widthPx(30f), pu.zero()
        )
        llCLayout.addView(tvStuCount)

        //学生列表
        rvStudents = RecyclerView(activityContext)
        rvStudents.id = rvStudents.hashCode()
        val lpRv = pu.linearType()
        pu.applyLayoutParams(
            lpRv, rvStudents, pu.matchParent(), pu.wrapContent(),
            pu.widthPx(15f), pu.heightPx(40f), pu.widthPx(15f), pu.zero()
        )
        llCLayout.addView(rvStudents)
        // Two-column grid with scrolling disabled in both directions, so gestures scroll the
        // surrounding NestedScrollView rather than the list.
        val llmrv = object : GridLayoutManager(activityContext, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        rvStudents.layoutManager = llmrv
        // Filled by setStudents in initViews with createParam.StuInfoList.
        adpStudents = SConfirmClassStuAdp(this.activityContext)
        rvStudents.adapter = adpStudents

        //新增一条分割线
        llCLayout.addView(createDivider(pu.widthPx(30f)))

        //未排课信息
        emptyScheduleLayout = LinearLayout(activityContext)
        emptyScheduleLayout.orientation = LinearLayout.VERTICAL
        emptyScheduleLayout.gravity = Gravity.CENTER
        val emptySLp = pu.linearType()
        pu.applyLayoutParamsStartTop(
            emptySLp, emptyScheduleLayout, pu.matchParent(), pu.heightPx(290f),
            pu.zero(), pu.zero()
        )
        emptyScheduleLayout.setBackgroundColor(Color.WHITE)
        llCLayout.addView(emptyScheduleLayout)

        val noSchImg = AppCompatImageView(activityContext)
        noSchImg.scaleType = ImageView.ScaleType.FIT_CENTER
        noSchImg.setImageResource(R.drawable.weipaike)
        pu.applyLayoutParamsStartTop(
            pu.linearType(), noSchImg, pu.heightPx(60f), pu.heightPx(54f),
            pu.zero(), pu.zero()
        )
        emptyScheduleLayout.addView(noSchImg)

        val noSchTv = createViewUtil.createTextView(activityContext, -11513776, pu.textPx(28f), null)
        pu.applyLayoutParamsStartTop(
            pu.linearType(), noSchTv, pu.matchParent(), pu.wrapContent(),
            pu.zero(), pu.heightPx(40f)
        )
        noSchTv.text = "班级当前暂未排课"
        noSchTv.gravity = Gravity.CENTER
        // Padding is cleared in both absolute and relative form, and font padding is turned off,
        // so only the explicit top margin separates the text from the icon.
        noSchTv.setPadding(0, 0, 0, 0)
        noSchTv.setPaddingRelative(0, 0, 0, 0)
        noSchTv.includeFontPadding = false
        emptyScheduleLayout.addView(noSchTv)

        val noSchSuggestTv = createViewUtil.createSimpleTextView(activityContext, -6579291, pu.textPx(24f))
        pu.applyLayoutParamsStartTop(
            pu.linearType(), noSchSuggestTv, pu.matchParent(), pu.wrapContent(),
            pu.zero(), pu.heightPx(10f)
        )
        noSchSuggestTv.text = "可以之后在班级设置中给班级排课"
        noSchSuggestTv.gravity = Gravity.CENTER
        noSchSuggestTv.setPadding(0, 0, 0, 0)
        noSchSuggestTv.setPaddingRelative(0, 0, 0, 0)
        noSchSuggestTv.includeFontPadding = false
        emptyScheduleLayout.addView(noSchSuggestTv)

        //排课信息
        timeTableLayout = LinearLayout(activityContext)
        timeTableLayout.orientation = LinearLayout.VERTICAL
        timeTableLayout.gravity = Gravity.CENTER
        val schLP = pu.linearType()
        pu.applyLayoutParamsStartTop(
            schLP, timeTableLayout, pu.matchParent(), pu.wrapContent(),
            pu.zero(), pu.zero()
        )
        timeTableLayout.setBackgroundColor(Color.WHITE)
        llCLayout.addView(timeTableLayout)

        pu.apply {
            //上课周期标签
            tvStartTime = createViewUtil.createTextView(
                activityContext, -6579291, pu.textPx(28f), ellipsize = TextUtils.TruncateAt.END
            )
            tvStartTime.id = tvStartTime.hashCode()
            val sclp = pu.linearType()
            pu.applyLayoutParams(
                sclp, tvStartTime, pu.matchParent(), pu.wrapContent(),
                pu.widthPx(30f), pu.heightPx(26f), pu.widthPx(30f), pu.zero()
            )
            timeTableLayout.addView(tvStartTime)

            tvEndTime = createViewUtil.createTextView(
                activityContext, -6579291, pu.textPx(28f), ellipsize = TextUtils.TruncateAt.END
            )
            tvEndTime.id = tvEndTime.hashCode()
            val ectlp = pu.linearType()
            pu.applyLayoutParams(
                ectlp, tvEndTime, pu.matchParent(), pu.wrapContent(),
                pu.widthPx(30f), pu.heightPx(26f), pu.widthPx(30f), pu.heightPx(26f)
            )
            timeTableLayout.addView(tvEndTime)

            //新增一条分割线
            timeTableLayout.addView(createDivider(pu.widthPx(30f)))
            //固排课程
            val fixedClasses = createViewUtil.createTextView(
                activityContext, -10592674, pu.textPx(34f), ellipsize = TextUtils.TruncateAt.END
            )
            val fcTvLP = pu.linearType()
            pu.applyLayoutParams(
                fcTvLP, fixedClasses, pu.matchParent(), pu.wrapContent(),
                pu.widthPx(30f), pu.heightPx(26f), pu.widthPx(30f), pu.heightPx(15f)
            )
            fixedClasses.text = getString(R.string.s_stu_tt_name)
            timeTableLayout.addView(fixedClasses)
            //固排课程列表
            rvClasses = RecyclerView(activityContext)
            rvClasses.id = rvClasses.hashCode()
            val fcLP = pu.linearType()
            pu.applyLayoutParamsStartTop(
                fcLP, rvClasses, pu.matchParent(), pu.wrapContent(),
                pu.zero(), pu.zero()
            )
            timeTableLayout.addView(rvClasses)
            // Vertical list with scrolling disabled, like the student grid, so the outer scroll
            // view handles all scrolling.
            val fclLayoutManager = object : LinearLayoutManager(activityContext) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            rvClasses.layoutManager = fclLayoutManager
            // Receives the sorted timeTableList in initData.
            adpClasses = SClassConfirmClassesAdp(activityContext)
            rvClasses.adapter = adpClasses
        }
        return rootV
    }

    /**
     * Fills the summary from createParam: the stage text, course title, teacher, class director,
     * consultants, student count and student grid. It then binds the click listeners. A null
     * createParam throws at the first !!.
     */
    override fun initViews() {
        //阶段
        tvClassLevel.text = "" + gradeIndex + "-" + classIndex
        val instance1 = UserSession.getInstance()
        val classHour = createParam?.ClassHour ?: 0
        // Both branches build the same course title; only a positive ClassHour appends " /" and
        // the count. For example, ClassHour 20 gives the title followed by " /20".
        if (classHour > 0) {
            //课程
            val span = instance1.formatCourseTitle(
                createParam?.category ?: "",
                createParam?.CourseType ?: "",
                createParam?.CourseSubName ?: "",
                -6579291
            )
            tvCourseInfo.text = span
            tvCourseInfo.append(" /")
            tvCourseInfo.append("" + classHour)
            tvCourseInfo.append("")
        } else {
            //课程
            val span = instance1.formatCourseTitle(
                createParam?.category ?: "",
                createParam?.CourseType ?: "",
                createParam?.CourseSubName ?: "",
                -6579291
            )
            tvCourseInfo.text = span
        }

        //主教
        tvTeacherName.text = "${getString(R.string.s_rcc_tch_name)}${createParam!!.teacherNmae}"
        //班主任
        tvClassDirectorName.text =
            "${getString(R.string.s_class_member_adviser)}${createParam!!.ClassDirectorName}"
        //课程顾问
        val consultantNameArray = createParam!!.ConsultantNames
        // Consultant names are joined with single spaces, so ["A", "B"] becomes "A B"; a null or
        // empty list gives an empty suffix.
        val join = (if (consultantNameArray != null && consultantNameArray.isNotEmpty()) TextUtils.join(
            " ",
            consultantNameArray
        ) else "").let { if (it.isEmpty()) "" else it }
        tvConstants.text =
            "${getString(R.string.s_class_member_consultant)}${join}"
        //学员
        tvStuCount.text =
            "${getString(R.string.s_stu_setting_stutag)}${createParam!!.StudentsId?.size ?: 0}"
        //学生数据
        adpStudents.setStudents(createParam!!.StuInfoList)
        bindClickListeners()
    }

    /**
     * fillSchedule rebuilds timeTableList and also fires the course-info request. With entries,
     * the schedule block is shown and populated; without them, the empty-schedule block is shown
     * instead.
     */
    override fun initData() {
        fillSchedule()
        if (timeTableList.isNotEmpty()) {
            emptyScheduleLayout.visibility = View.GONE
            timeTableLayout.visibility = View.VISIBLE
            //显示 排课信息
            val first = timeTableList.first()
            val last = timeTableList.last()
            // The start label uses the earliest entry's startTime. The end label also uses
            // startTime, taken from the latest entry, so it shows when the last lesson begins.
            val start =
                "${getString(R.string.s_stu_class_s_name)}${
                    CommonUtils.formatTimestamp(
                        first.startTime ?: 0L,
                        ""
                    )
                }"
            val end =
                "${getString(R.string.s_stu_class_e_name)}${
                    CommonUtils.formatTimestamp(
                        last.startTime ?: 0L,
                        ""
                    )
                }"
            tvStartTime.text = start
            tvEndTime.text = end
            // Each bean is copied into a request row, with null room and date becoming "" and null
            // times becoming 0.
            timeTableList.forEach {
                val model = CreateClassClassesModel()
                model.ClassRoomId = it.classRoomId ?: ""
                model.Date = it.date ?: ""
                model.StartTime = it.startTime ?: 0L
                model.EndTime = it.endTime ?: 0L
                classesList.add(model)
            }
            adpClasses.setData(timeTableList)
            // The same sorted list is stored back into createParam, so the result screen opened by
            // goToFinish receives the schedule.
            createParam!!.ClassScheduleTable = timeTableList
        } else {
            emptyScheduleLayout.visibility = View.VISIBLE
            timeTableLayout.visibility = View.GONE
        }
    }

    /**
     * Flattens ClassTimeTable, a map of maps, into timeTableList in ascending startTime order,
     * treating a null startTime as 0. Each value is inserted before the first entry whose start is
     * greater than or equal to its own. For example, [100, 300] plus 200 gives index 1 and [100,
     * 200, 300]; 400 finds no such entry and is appended; a second 300 lands before the existing
     * 300. Ties therefore end up in reverse visiting order.
     */
    private fun fillSchedule() {
        // Clearing first keeps a repeated call from accumulating entries.
        if (timeTableList.isNotEmpty()) {
            timeTableList.clear()
        }
        if (createParam != null) {
            val classTimeMap = createParam!!.ClassTimeTable
            if (classTimeMap != null && classTimeMap.isNotEmpty()) {
                for (timeTable in classTimeMap.values) {
                    if (timeTable.isEmpty()) continue
                    for (value in timeTable.values) {
                        val beanTime = value.startTime ?: 0L
                        if (timeTableList.isNotEmpty()) {
                            //确定插入位置，按开始时间升序
                            var index = -1
                            for (i in timeTableList.indices) {
                                if (beanTime <= (timeTableList[i].startTime ?: 0L)) {
                                    index = i
                                    break
                                }
                            }
                            if (index >= 0) {
                                timeTableList.add(index, value)
                            } else {
                                timeTableList.add(value)
                            }
                        } else {
                            timeTableList.add(value)
                        }
                    }
                }
            }
            // Runs whenever createParam exists, even when there is no schedule, because the course
            // decides whether the stage can change.
            loadCourseInfo(createParam!!.CourseId)
        }
    }

    /**
     * Requests the course by CourseId ("" when null). On code 0 with data, isUpgrade (defaulting
     * to "1" when missing) becomes lessonCount, the number of lessons per stage. A positive count
     * resets the stage to 1-1. Zero or less sets both indexes to 0 and blanks the label, which
     * makes onClick refuse to open the picker. Other responses only show a toast and leave the
     * stage as it was.
     */
    private fun loadCourseInfo(coursId: String?) {
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["CourseId"] = coursId ?: ""
            ApiClient.getCourseInfo(
                params,
                { courseInfo: CourseInfoBean ->
                    if (courseInfo.code == 0) {
                        val courseSubBean = courseInfo.data
                        if (courseSubBean != null) {
                            //课程可升期数
                            lessonCount = CommonUtils.parseInt(courseSubBean.isUpgrade ?: "1")
                            if (lessonCount > 0) {
                                // The reset also overwrites any stage the user picked before the
                                // response arrived.
                                gradeIndex = 1
                                classIndex = 1
                                tvClassLevel.text = "" + gradeIndex + "-" + classIndex
                            } else {
                                gradeIndex = 0
                                classIndex = 0
                                tvClassLevel.text = ""
                            }
                        } else {
                            ToastUtils.show("data is null")
                        }
                    } else {
                        ToastUtils.show( courseInfo.message)
                    }
                },
                this::onCourseInfoError
            )
    }

    /**
     * 设置监听事件
     */
    private fun bindClickListeners() {
        // All three views share onClick, which tells them apart by identity.
        btnNext.setOnClickListener(this)
        tvClassNum.setOnClickListener(this)
        tvClassLevel.setOnClickListener(this)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // A missing extra leaves createParam null; an extra of another type makes the cast
            // throw ClassCastException.
            createParam = intent.getSerializableExtra("CreateClassParam") as SCreateClassParamModel?

        }
    }

    /**
     * 加载课程详情错误回调
     * @param errorCode
     * @param errorMsg
     */
    private fun onCourseInfoError(errorCode: Int, errorMsg: String?) {
        // Only the message is shown; the error code is ignored and the stage stays at its
        // defaults.
        ToastUtils.show(errorMsg)
    }

    override fun onClick(v: View) {
        // Returns early when CommonUtils.isFastClick(500) reports true, so a quick second tap on
        // any of the three views does nothing.
        if (CommonUtils.isFastClick(500))
            return

        when (v) {
            btnNext -> { //下一步
                // A null Editable is treated as an empty name. TextUtils.isEmpty checks only
                // length, so a name made only of spaces passes and is sent to the server.
                val className =
                    if (etClassName.text != null) etClassName.text.toString() else ""
                if (TextUtils.isEmpty(className)) {
                    ToastUtils.show("班级名称不能为空")
                    return
                }
                // The keyboard is hidden before the progress indicator and the request begin.
                KeyboardUtils.hideKeyboard(etClassName, this)
                checkClassName(className)
            }
            tvClassNum -> { //选择班级码
                showClassNumDialog()
            }
            tvClassLevel -> { //班级阶段
                // gradeIndex is 0 only after loadCourseInfo found a non-positive lessonCount,
                // meaning the course cannot advance stages.
                if (gradeIndex > 0)
                    showLevelPicker()
                else
                    ToastUtils.show("不可升期，无法修改阶段")
            }

        }
    }

    /**
     * 检查班级名称是否被占用
     * @param className
     */
    private fun checkClassName(className: String) {
        // Runs the name availability check as the first half of submission. While a request is
        // pending, further calls return at once. On is_ok == 1 the flag and the progress indicator
        // are left on for doCreateClass; every other outcome clears both and shows a toast.
        if (isSubmitting) {
            return
        }
        isSubmitting = true
        showProgress(false)
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["SchoolId"] = UserSession.getInstance().getSchoolId()
        params["Name"] = className
        EducationApi.checkClassNameUsable(
            params,
            { bean: ClassNameUsableModel ->
                if (bean.code == 0) {
                    if (bean.data != null) {
                        if (bean.data!!.is_ok == 1) {
                            // The name is committed to createParam only once the server accepts
                            // it; doCreateClass reads it from there.
                            createParam!!.name = className
                            doCreateClass()
                        } else {
                            isSubmitting = false
                            cancelProgress()
                            ToastUtils.show("名称已被占用")
                        }
                    } else {
                        isSubmitting = false
                        cancelProgress()
                        ToastUtils.show(activityContext.getString(R.string.base_volley_data_null))
                    }
                } else {
                    isSubmitting = false
                    cancelProgress()
                    ToastUtils.show(bean.message)
                }
            },
            this::onNameCheckFailed
        )
    }

    /**
     * Network failure of the name check: clears the submit guard and the progress indicator so the
     * user can retry.
     */
    private fun onNameCheckFailed(errorCode: Int, errorMsg: String) {
        isSubmitting = false
        cancelProgress()
        ToastUtils.show(errorMsg)
    }

    /**
     * 执行创建班级
     */
    private fun doCreateClass() {
        // Builds the create request from createParam and the on-screen state. Null student or
        // consultant id lists are sent as empty lists, and the class code is whatever tvClassNum
        // shows, possibly empty. The stage maps to OriginalLevel (gradeIndex) and SoonLessNums
        // (classIndex). A picked 3-2 sends 3 and 2; a course that cannot advance sends 0 and 0.
        val oStuIds = createParam!!.StudentsId ?: ArrayList()
        val oClaIds = createParam!!.ConsultantIds ?: ArrayList()
        var claNum = tvClassNum.text.toString()
        if (claNum.isEmpty()) {
            claNum = "";
        }
        //班级参数
        val courseType = createParam?.CourseType ?: ""
        val params: MutableMap<String, Any> = HashMap()
        val userInstance = UserSession.getInstance()
        params["MechanismId"] = userInstance.getMechanismId()
        params["SchoolId"] = userInstance.getSchoolId()
        params["OriginalLevel"] = gradeIndex //班级的段数
        params["ClassCode"] = claNum //班级编号
        params["Name"] = createParam?.name ?: ""
        params["Category"] = createParam?.category ?: ""
        params["CourseType"] = courseType
        params["TeacherId"] = createParam?.teacher_id ?: ""
        params["TeacherName"] = createParam?.teacherNmae ?: ""
        params["ConsultantIds"] = oClaIds
        params["StudentIds"] = oStuIds
        // The timetable key is present only when initData produced schedule rows.
        if (classesList.isNotEmpty()) params["ClassTimeTable"] = classesList
        params["CourseId"] = createParam?.CourseId ?: ""
        params["ClassCycle"] = createParam?.ClassCycle ?: ""
        params["ClassCycleName"] = createParam?.ClassCycleName ?: ""
        if (createParam != null && createParam?.WeekArr != null) params[""] = createParam?.WeekArr!!

        params["AuditionAgeRange"] = createParam?.AuditionAgeRange ?: ""
        params["AgeRange"] = createParam?.AgeRange ?: ""
        params["SoonLessNums"] = classIndex
        params["ClassDirectorId"] = createParam?.ClassDirectorId ?: ""
        // A null or empty CourseType goes to addAuditionClass and any other value to addClass.
        // Both success callbacks end in onCreateResult, and both error callbacks do the same
        // cleanup.
        if (courseType == "") {
            EducationApi.addAuditionClass(
                params,
                this::onCreateSuccessE,
                this::onCreateErrorE
            )
        } else {
            EducationApi.addClass(params, this::onCreateSuccessF, this::onCreateErrorF)
        }
    }


    /**
     * Success callback for addAuditionClass; it shares the result handling with addClass.
     */
    private fun onCreateSuccessE(bean: BaseNetModel<*>?) {
        onCreateResult(bean)
    }

    /**
     * Failure of addAuditionClass: clears the submit guard and the progress indicator, logs the
     * code and message, and shows the message.
     */
    private fun onCreateErrorE(errorCode: Int, errorMsg: String) {
        isSubmitting = false
        cancelProgress()
        LogUtils.debug("doCreateClass:$errorCode  $errorMsg")
        ToastUtils.show(errorMsg)
    }

    /**
     * Success callback for addClass.
     */
    private fun onCreateSuccessF(bean: BaseNetModel<*>?) {
        onCreateResult(bean)
    }

    /**
     * Failure of addClass, handled the same way as the addAuditionClass failure.
     */
    private fun onCreateErrorF(errorCode: Int, errorMsg: String) {
        isSubmitting = false
        cancelProgress()
        LogUtils.debug("doCreateClass:$errorCode  $errorMsg")
        ToastUtils.show(errorMsg)
    }

    /**
     * Ends the submission: the guard and the progress indicator are cleared in every case. Only a
     * non-null bean with code 0 leads to the result screen. Any other bean shows its message, and
     * a null bean makes "" + null toast the text "null".
     */
    private fun onCreateResult(className: BaseNetModel<*>?) {
        isSubmitting = false
        cancelProgress()
        if (null != className && className.code == 0) {
            goToFinish()
        } else {
            ToastUtils.show("" + className?.message)
        }
    }

    /**
     * 跳转到结果页面
     */
    private fun goToFinish() {
        // Opens the result route with the updated createParam, posts the "EB_CreateClassFinish"
        // string on the default EventBus, and then finishes this screen.
        val activity = ARouter.getInstance().build("/stu/ClassCreateOver")
        activity.withSerializable("CreateClassParam", createParam)
        activity.navigation(activityContext)
        EventBus.getDefault().post("EB_CreateClassFinish")
        finish()
    }

    /**
     * 创建一个信息白行
     *
     * @param title       标题
     * @param mid         中间显示的视图
     * @param hint        编辑时的占位提示
     */
    private fun createInfoRow(
        title: String,
        mid: AppCompatTextView,
        hint: String,
    ): LinearLayout {
        // Builds a 100-unit-high horizontal row: a title of up to two lines on the left, the given
        // text view styled and weighted to fill the middle with end-aligned text, and an arrow on
        // the right. Because mid is added to this row, each call needs a text view that has no
        // parent yet, or addView throws IllegalStateException.
        val pu = ParamsUtil.lazyInstance
        val createViewUtil = CreateViewUtil.instance
        val layout = LinearLayout(activityContext)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        val marginCount = 30f
        pu.applyLayoutParams(
            pu.linearType(),
            layout, pu.matchParent(), pu.heightPx(100f), pu.widthPx(marginCount),
            pu.zero(),
            pu.widthPx(marginCount),
            pu.zero()
        )
        //左侧标题
        val leftTv = createViewUtil.createMultiLineTextView(
            activityContext,
            ThemeColors.getColorBlue(), pu.textPx(34f),
            2, TextUtils.TruncateAt.END
        )
        pu.applyLayoutParamsStartTop(pu.linearType(), leftTv, pu.wrapContent(), pu.matchParent(), pu.zero(), pu.zero())
        leftTv.setPadding(0, 0, 0, 0)
        leftTv.setPaddingRelative(0, 0, 0, 0)
        leftTv.includeFontPadding = false
        leftTv.gravity = Gravity.CENTER_VERTICAL
        layout.addView(leftTv)
        leftTv.text = title
        //中间内容
        mid.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.textPx(28f))
        mid.setTextColor(-11513776)
        mid.setHintTextColor(-6579291)
        mid.hint = hint
        //设置内边距为0
        mid.setPadding(0, 0, 0, 0)
        mid.setPaddingRelative(0, 0, 0, 0)
        mid.includeFontPadding = false
        mid.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Weight 1 lets mid take the space between the title and the arrow, which is why its text
        // is aligned to the end, next to the arrow.
        pu.applyWeightParams(
            mid,
            pu.wrapContent(),
            pu.matchParent(), 1f
        )
        layout.addView(mid)
        //右侧箭头
        val rightIv = AppCompatImageView(activityContext)
        pu.applyLayoutParamsStartTop(
            pu.linearType(), rightIv,
            pu.widthPx(25f),
            pu.widthPx(25f),
            pu.widthPx(8f),
            pu.zero()
        )
        rightIv.scaleType = ImageView.ScaleType.FIT_END
        rightIv.setImageResource(R.drawable.to_right_arrow)
        layout.addView(rightIv)
        return layout
    }

    /**
     * 创建一个分割线
     */
    private fun createDivider(marginStart: Int): View {
        // Builds a 1-unit-high line that always has a 30-unit margin. The argument is passed in
        // the third margin position, which other calls in this class use for the trailing margin.
        // Passing 0 therefore gives a line inset on the leading side only.
        val pu = ParamsUtil.lazyInstance
        val divider = View(this.activityContext)
        divider.setBackgroundColor((-921103))
        pu.applyLayoutParams(
            pu.linearType(), divider, pu.matchParent(), pu.heightPx(1f), pu.widthPx(30f),
            pu.zero(),
            marginStart,
            pu.zero()
        )
        return divider
    }

    /** 显示 班级编号输入框 */
    private fun showClassNumDialog() {
        // The current code is passed as the old value. A confirmed code is written back to
        // tvClassNum, and doCreateClass sends it as ClassCode.
        val oldNoMark = tvClassNum.text.toString()
        val pickerDialog = ClassCodeDialog(this)
        pickerDialog.setOldCode(oldNoMark)
        pickerDialog.setListener(object : ClassCodeDialog.CodeListener {
            override fun onCodeConfirmed(classNum: String) {
                tvClassNum.text = classNum
            }
        })
        pickerDialog.show()
    }

    /** 显示自定义选择框 */
    private fun showLevelPicker() {
        // First column offers stages "1" to "35" (i from 0 to 34, plus one). The second column
        // offers "1" to lessonCount; lessonCount 4 gives "1" to "4". A non-positive count leaves
        // it empty.
        val options1Items: MutableList<Any> = ArrayList<Any>()

        for (i in 0..34) {
            val sb = StringBuilder()
            sb.append(i + 1)
            options1Items.add(sb.toString())
        }

        val options2Items =
            ArrayList<MutableList<String>>()

        val options2Items_01 =
            ArrayList<String>()
        //初始化二级数据
        if (lessonCount > 0) {
            for (i in 0 until lessonCount) {
                options2Items_01.add((i + 1).toString())
            }
        }
        // The same list object is added for every stage, so each stage offers the same lesson
        // positions.
        for (i in options1Items.indices) {
            options2Items.add(options2Items_01)
        }

        // Converts the 1-based stage and lesson into 0-based wheel positions, falling back to 0
        // when out of range.
        val options1 = getCurrentOption(options1Items.size, gradeIndex)
        val options2 = getCurrentOption(options2Items_01.size, classIndex)
        val pu = ParamsUtil.lazyInstance
        // The picker returns 0-based positions, which are turned back into the 1-based fields;
        // positions (2, 1) show "3-2".
        val pickerView: OptionsPickerView<Any> =
            OptionsPickerBuilder(this) { options1, option2, options3, v ->
                //返回的分别是三个级别的选中位置
                gradeIndex = options1 + 1
                classIndex = option2 + 1
                tvClassLevel.text =
                    "" + gradeIndex + "-" + classIndex
            }
                .setSubmitColor(Color.parseColor(""))
                .setCancelColor(Color.parseColor(""))
                .setGravity(Gravity.CENTER)

                .setCyclic(false)


                .setContentTextSize(17)
                .setDividerColor(Color.parseColor("#ccedebf2"))
                .setTextColorCenter(Color.parseColor(""))
                .setLineSpacingMultiplier(2f)
                .build()
        // Restyles the custom picker layout: ll_root becomes a centred, 590-unit-wide white
        // rounded card. A header with the title and a tip is inserted at index 0, and the confirm
        // button at index 2, which after the header insert places it after the layout's first
        // original child.
        pickerView.setLayoutRes(R.layout.pickerview_custom_single_simple) { v ->
            val llRoot = v.findViewById<View>(com.valtarex.R.id.ll_root) as LinearLayout
            val rootLp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
            rootLp.width = pu.scalePx(590f).toInt()
            llRoot.layoutParams = rootLp
            //白色圆角背景
            val gd = GradientDrawable()
            gd.setColor(Color.WHITE)
            gd.cornerRadius = pu.scalePx(12f)
            llRoot.background = gd
            llRoot.setPadding(
                pu.scalePx(30f).toInt(),
                pu.textPx(60f).toInt(),
                pu.scalePx(30f).toInt(),
                pu.textPx(60f).toInt()
            )
            //Support RTL
            llRoot.setPaddingRelative(
                pu.scalePx(30f).toInt(),
                pu.textPx(60f).toInt(),
                pu.scalePx(30f).toInt(),
                pu.textPx(60f).toInt()
            )
            //新建一个纵向布局放在根布局顶部
            //将 标题 与 提示文本 放在新布局中
            val rlLayout = LinearLayout(this)
            rlLayout.orientation = LinearLayout.VERTICAL
            rlLayout.gravity = Gravity.CENTER_HORIZONTAL
            pu.applyLayoutParams(
                pu.linearType(), rlLayout,
                pu.matchParent(),
                pu.wrapContent(),
                pu.zero(),
                pu.zero(),
                pu.zero(),
                pu.heightPx(60f)
            )
            llRoot.addView(rlLayout, 0)
            //布局添加'标题'
            val tvTitle = AppCompatTextView(this)
            pu.applyLayoutParams(
                pu.linearType(), tvTitle, pu.matchParent(),
                pu.wrapContent(),
                pu.zero(),
                pu.zero(),
                pu.zero(),
                pu.heightPx(26f)
            )
            pu.setScaledTextStyle(
                tvTitle,
                Color.parseColor(""), 34f
            )
            tvTitle.setSingleLine(true)
            tvTitle.maxLines = 1
            tvTitle.text = ""
            tvTitle.setTypeface(
                Typeface.DEFAULT,
                Typeface.BOLD
            )
            tvTitle.gravity = Gravity.CENTER
            rlLayout.addView(tvTitle)
            // Tip built from lessonCount, for example 12 gives "12节课会升1阶段".
            val levelText = "" + lessonCount + "节课会升1阶段"
            //布局添加'提示文本'
            val tvTip = AppCompatTextView(this)
            pu.applyLayoutParams(
                pu.linearType(), tvTip, pu.wrapContent(),
                pu.wrapContent(),
                pu.zero(),
                pu.zero(),
                pu.zero(),
                pu.zero()
            )
            pu.setScaledTextStyle(
                tvTip,
                Color.parseColor(""), 28f
            )
            tvTip.text = levelText
            rlLayout.addView(tvTip)
            //添加'完成'
            val tvConfirm = AppCompatTextView(this)
            pu.applyLayoutParams(
                pu.linearType(), tvConfirm,
                pu.wrapContent(),
                pu.wrapContent(),
                pu.zero(),
                pu.textPx(23f).toInt(),
                pu.zero(),
                pu.zero()
            )
            pu.setScaledTextStyle(
                tvConfirm,
                Color.WHITE, 36f
            )
            tvConfirm.setSingleLine(true)
            tvConfirm.maxLines = 1
            tvConfirm.text =
                getString(com.valtarex.R.string.base_complete)
            val confirmGd = GradientDrawable()
            confirmGd.setColor(Color.parseColor(""))
            val sizeCount = pu.scalePx(300f).toInt()
            // The button's intrinsic height keeps a 68:300 ratio to its width; a scaled width of
            // 600 gives a height of 136.
            confirmGd.setSize(
                sizeCount,
                (sizeCount * 68f / 300f).toInt()
            )
            confirmGd.cornerRadius = pu.scalePx(8f)
            tvConfirm.background = confirmGd
            tvConfirm.gravity = Gravity.CENTER
            llRoot.addView(tvConfirm, 2)
            //点击完成
            tvConfirm.setOnClickListener {
                // returnData hands the current wheel positions to the builder callback above,
                // which updates gradeIndex, classIndex and the label; the picker is then
                // dismissed.
                pickerView.returnData()
                pickerView.dismiss()
            }
        }
        pickerView.setPicker(
            options1Items,
            options2Items
        )
        // Preselection happens after setPicker so the positions refer to the lists just supplied.
        pickerView.setSelectOptions(options1, options2)
        pickerView.show()
    }

    companion object {
        /**
         * Maps a 1-based option to a 0-based index within totalSize: (35, 3) gives 2, while (4, 0)
         * and (4, 9) both fall back to 0.
         */
        private fun getCurrentOption(totalSize: Int, option: Int): Int {
            return if (1 <= option && option <= totalSize) {
                option - 1
            } else {
                0
            }
        }
    }


}
