/*
 * Builds, entirely in code, a screen that sets up a new class for the course passed in the intent.
 * The screen has pickers for teacher, class director, consultants, class cycle, weekdays and age
 * group, a course-count row, and two student lists. Picker options load from the school and config
 * APIs in initData, while unassigned students reload on every onStart and are filtered against
 * those already moved into the class. Tapping a student moves it between the two adapters and
 * classStuList. The next button checks teacher, cycle and weekdays, packs every choice into
 * SCreateClassParamModel and routes through ARouter to a timetable screen or a confirm screen. A
 * pack chosen elsewhere comes back through onActivityResult and swaps the count row for a stepper.
 */
package com.melnodex.modulestu

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.CourseSubBean
import com.valtarex.model.SNoClassStuListModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.amount.SetAmountControlV
import com.valtarex.views.viewd.CourseCountPopup
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.SyllabusExplainOverlay
import com.melnodex.modulestu.adpters.ClassWeekAdp
import com.melnodex.modulestu.adpters.SListClassStuAdp
import com.melnodex.modulestu.adpters.SListNoClassStuAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.SCreateClassParamModel
import com.melnodex.modulestu.models.SCreateClassStuInfoBean
import com.melnodex.modulestu.models.STchUserModel
import com.melnodex.modulestu.utils.GsonParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * Registered with ARouter under this path so other screens can open it by route. The activity is
 * its own click listener: bindListeners attaches every tappable view to this, and onClick tells
 * them apart by reference identity.
 */
@Route(path = "/stu/SSClassMemberAct")
class SClassMemberActivity : BaseActivity(), View.OnClickListener {

    private lateinit var rootV: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var btnNext: AppCompatTextView
    /**
     * Vertical container inside the NestedScrollView. The build methods add the teacher section,
     * the course-count section and the class-member section to it in that order, which is also
     * their order on screen.
     */
    private lateinit var nsvRoot: LinearLayout//滚动布局
    //老师
    private lateinit var llTeacher: LinearLayout
    private lateinit var tvTeacher: AppCompatTextView
    //顾问1 - 3
    private lateinit var llConsultant1: LinearLayout
    private lateinit var tvConsultant1: AppCompatTextView
    private lateinit var llConsultant2: LinearLayout
    private lateinit var tvConsultant2: AppCompatTextView
    private lateinit var llConsultant3: LinearLayout
    private lateinit var tvConsultant3: AppCompatTextView
    //课程数量
    private lateinit var llSetCourseNum: LinearLayout//可设置课程数量
    /**
     * Question-mark icon beside the count title. Tapping it opens SyllabusExplainOverlay; it has
     * no other effect on state.
     */
    private lateinit var ivAboutCourseNum: ImageView
    /**
     * Stepper that picks which session of a selected pack the class starts from. Its change
     * callbacks rewrite tvCourseNum as classHour minus the stepper value plus one.
     */
    private lateinit var sacV: SetAmountControlV//课程数量设置控件

    /**
     * Row that always shows the course count as text. While a pack is selected it is disabled and
     * its arrow is hidden, and llSetCourseNum above it becomes visible.
     */
    private lateinit var llCourseNum: LinearLayout//正常课程数量显示
    private lateinit var tvCourseNum: AppCompatTextView
    /**
     * Hidden while a pack is selected and shown again when the pack is cleared, matching whether
     * tvCourseNum can be tapped for manual entry.
     */
    private lateinit var ivCourseNumArrow: ImageView
    //开课周期
    private lateinit var llPeriod: LinearLayout
    private lateinit var tvPeriod: AppCompatTextView
    //开课时间
    private lateinit var weekAdp: ClassWeekAdp
    //年龄段
    private lateinit var llAgeGroup: LinearLayout
    private lateinit var tvAgeGroup: AppCompatTextView

    //开课人数
    private lateinit var tvClassStuNum: AppCompatTextView
    /**
     * Hint shown beside the in-class count. The adpClassStu count callbacks hide it when the count
     * is above zero and show it when the count is zero.
     */
    private lateinit var llClassNoStuTip: LinearLayout//班级没有学员提示
    private lateinit var rvClassStu: RecyclerView
    private lateinit var adpClassStu: SListClassStuAdp
    //待学人数
    private lateinit var tvNoClassStuNum: AppCompatTextView
    private lateinit var rvNoClassStu: RecyclerView
    private lateinit var adpNoClassStu: SListNoClassStuAdp

    private lateinit var loadingDialog: LoadingDialog

    /**
     * Course chosen on the previous screen, read from the CourseInfo extra. It may be null, so
     * every read falls back to an empty string or 0.
     */
    private var courseBean: CourseSubBean? = null
    private var stuAtCampus: String = ""


    //老师数据相关
    private var teacherList: ArrayList<STchUserModel>? = null
    /**
     * Guard that stops a second teacher request from starting while one is in flight. Both the
     * success and the failure callbacks clear it.
     */
    private var isTeacherLoading: Boolean = false
    /**
     * Set only when a teacher is picked, and sent as teacher_id. createClass refuses to continue
     * while it is empty.
     */
    private var teacherId: String = ""
    private var teacherName: String = ""
    //班主任
    private var classDirectorId: String = ""
    private var classDirectorName: String = ""
    //课程顾问
    private var consultantList: ArrayList<STchUserModel>? = null
    private var isConsultantLoading: Boolean = false
    /**
     * Consultant picked per slot, keyed by slot index. The picker writes only keys 2 and 3 because
     * slot 1 goes to the director fields. Insertion order is kept, and createClass sends
     * consultants in that order.
     */
    private var consultantMap = LinkedHashMap<Int, STchUserModel>()
    /**
     * Emptied and refilled from consultantMap at the start of every createClass call, so it only
     * reflects the map at submit time.
     */
    private val consultantIds = ArrayList<String>()//顾问Id列表
    private val consultantNames = ArrayList<String>()//顾问Name列表

    //待学生数据相关
    private var classStuList = ArrayList<SNoClassStuListModel.DataBean>()
    /**
     * Students still waiting for a class. Each reload rebuilds it from the server list minus any
     * student whose id is already in classStuList.
     */
    private var noClassStuList = ArrayList<SNoClassStuListModel.DataBean>()
    /**
     * Prevents overlapping student reloads when onStart fires again before the previous request
     * has returned.
     */
    private var isCourseLoading: Boolean = false

    //周期数据相关
    private var classCycle: String = ""
    private var classCycleName: String = ""
    /**
     * Kept index-aligned with cycleNames. A picker index into cycleNames is used directly to read
     * the matching id, so both lists must always grow together.
     */
    private val cycleIds = ArrayList<String>()
    private val cycleNames = ArrayList<String>()

    //课程数相关
    private var classHour: Int = 0//课时

    //年龄段相关
    private val ageRangeOptions = ArrayList<String>()

    //上课星期
    private val useNumList = ArrayList<Int>()


    //课程包相关
    private var packId: String = ""
    private var packName: String = ""
    private var packClassHourJson: String = ""

    /**
     * Creates the whole view tree by hand: a root LinearLayout, a title bar with the next button
     * on the right, and a NestedScrollView holding nsvRoot. The three build methods then fill
     * nsvRoot and assign the lateinit view fields. Any method that touches those fields therefore
     * has to run after this one.
     */
    override fun createContentView(): View? {
        val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()  //以下在方法里面大量出现的都是参数工具类
        val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance() // 同上也是个创建View的工具类
        val pMap: HashMap<Int, Int> = HashMap() // 可以通过键值对的方式进行相对布局规则的设置

        rootV = createViewUtil.createVerticalLayout(activityContext) // 创建父布局LinearLayout
        val titleLayout = CommonTitleLayout(activityContext) // 自定义的标题
        tvTitle = titleLayout.titleTv // 获取标题上的文字控件，后续设置标题改变用
        // Lets the title shrink to fit. The text size ranges from 9 px up to the height-scaled 36
        // in 1 px steps, so long course titles stay on screen.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvTitle,
            9,
            paramsUtil.getHeightPx(36f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )

        btnNext = createViewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(26f), null)  // 通过参数工具类创建下一步文字按钮
        // Views get ids from their own hash codes so RelativeLayout rules can point at them. The
        // same pattern is used throughout the build methods.
        btnNext.id = btnNext.hashCode()  // 控件id
        // Rules collected in pMap are passed to setRelativeRules, which places the next button
        // vertically centred and pinned to the right and end of the title bar.
        pMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE // 在父布局中垂直居中
        pMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        pMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            btnNext, paramsUtil.getWidthPx(120f), paramsUtil.getHeightPx(54f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, pMap
        )
        btnNext.gravity = Gravity.CENTER
        btnNext.text = getString(R.string.base_next)
        btnNext.background = CommonUtils.createThreeStateDrawable(
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlate, ThemeColors.colorGrayLight, paramsUtil.scaleHeight(4f)
        )
        btnNext.setTextColor(CommonUtils.createColorStateList(Color.WHITE, ThemeColors.colorMask, ThemeColors.colorTextGray))
        titleLayout.addView(btnNext)

        val titledLayout: LinearLayout = createViewUtil.createTitledLayout(activityContext, titleLayout)
        rootV.addView(titledLayout) // 将标题布局内容填入标题布局

        //滚动布局
        val nsv = NestedScrollView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, nsv,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        nsv.setBackgroundColor(ThemeColors.colorBgLight)
        rootV.addView(nsv)

        // Single child of the NestedScrollView, which can hold only one direct child. The sections
        // are stacked vertically inside it.
        nsvRoot = LinearLayout(activityContext)
        nsvRoot.orientation = LinearLayout.VERTICAL
        val framePms = paramsUtil.typeFrame
        paramsUtil.applyDefaultLayoutParams(
            framePms, nsvRoot,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        nsvRoot.isFocusable = true  // 设置成可以让控件获取焦点的
        nsvRoot.isFocusableInTouchMode = true  // 设置成可在触摸模式下的控件获取焦点
        nsv.addView(nsvRoot)

        // The calling order here fixes the on-screen order of the sections, because each build
        // method appends to nsvRoot.
        buildTeacherSection()// 填充老师、顾问、开课周期和年龄段布局
        buildCourseNumSection()// 填充课程数量相关布局（可设置课程数量）
        buildClassSection()// 填充开课人数布局、和开课人数列表，正在学员列表（参与分班）和待学员列表

        return rootV
    }

    /**
     * Reads the course and campus extras, creates the loading dialog and registers for EventBus.
     * The registration is removed in onDestroy.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        // Needed so onMessageEvent receives the class-finished string posted through the default
        // EventBus.
        EventBus.getDefault().register(this)
        loadingDialog = LoadingDialog(activityContext)
        if (intent != null) {
            // The extras may be absent. courseBean then stays null and every later use falls back
            // to empty values.
            courseBean = intent.getSerializableExtra("CourseInfo") as CourseSubBean?
            stuAtCampus = intent.getStringExtra("StuAtCp") ?: ""
        }
    }

    /**
     * Starts the three network loads, which return through callbacks, and fills the weekday
     * numbers synchronously. None of the loads waits for another.
     */
    override fun initData() {
        loadTeachers()
        loadConsultants()
        loadCycles()
        loadAgeGroups()
        initWeekOptions()

    }

    /**
     * Puts the default state on views that already exist. The stepper row is hidden, the title is
     * formatted from the course, classHour comes from the course's own count, and the age group
     * defaults to the fallback label.
     */
    override fun initViews() {
        // Stays hidden until onActivityResult receives a pack with a non-empty id.
        llSetCourseNum.visibility = View.GONE

        val courseInfo = courseBean?.category ?: ""
        val courseType = courseBean?.courseType ?: ""
        val courseSubInfo = courseBean?.courseName ?: ""
        // UserSession combines category, type and course name into one styled title. The colour
        // int is passed through unchanged.
        val ssb: CharSequence = UserSession.getInstance().formatCourseTitle(
            courseInfo, courseType, courseSubInfo, -0x64645b
        )
        tvTitle.text = ssb

        val courseNumber = courseBean?.courseNumber ?: 0
        // A course with courseNumber 0 or less leaves classHour at 0. The count text stays empty,
        // so the next button will ask for a count.
        if (courseNumber > 0) {  // 记录课程默认课时
            classHour = courseNumber
            updateCourseNumText()
        }

        //年龄段 默认取 其他
        tvAgeGroup.text = "其他"

        // Runs after the views and adapters exist, because it attaches listeners to the lateinit
        // fields filled by createContentView.
        bindListeners()
    }

    /*
     *    老师和顾问布局
     */
    private fun buildTeacherSection() {
        // Builds the first white card. It holds the teacher row, three consultant rows, the cycle
        // row, a non-scrolling weekday RecyclerView and the age-group row, with divider views
        // between the groups.
        val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()
        //老师布局
        val llTch = LinearLayout(activityContext) // 老师布局
        llTch.orientation = LinearLayout.VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, llTch,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(20f)
        )
        llTch.setBackgroundColor(Color.WHITE)
        nsvRoot.addView(llTch)
        llTeacher = LinearLayout(activityContext)
        llTeacher.id = llTeacher.hashCode()
        tvTeacher = AppCompatTextView(activityContext)
        tvTeacher.id = tvTeacher.hashCode()
        // The row's last text view, tvTeacher, is the tap target and shows the chosen name. The
        // title and description views are not kept.
        val teacherView =
            buildSelectRow(llTeacher, getString(R.string.s_stu_class_tch), "", tvTeacher)
        llTch.addView(teacherView)
        //分割线
        val separator: View = buildDividerView(paramsUtil.getWidthPx(30f))
        llTch.addView(separator)

        // 顾问1
        llConsultant1 = LinearLayout(activityContext)
        llConsultant1.id = llConsultant1.hashCode()
        tvConsultant1 = AppCompatTextView(activityContext)
        tvConsultant1.id = tvConsultant1.hashCode()
        val consultant1View =
            buildSelectRow(llConsultant1, getString(R.string.s_class_member_adviser), "", tvConsultant1)
        llTch.addView(consultant1View)
        // 顾问2
        llConsultant2 = LinearLayout(activityContext)
        llConsultant2.id = llConsultant2.hashCode()
        tvConsultant2 = AppCompatTextView(activityContext)
        tvConsultant2.id = tvConsultant2.hashCode()
        val consultant2View =
            buildSelectRow(llConsultant2, getString(R.string.s_class_member_consultant), "", tvConsultant2)
        llTch.addView(consultant2View)

        // 顾问3
        llConsultant3 = LinearLayout(activityContext)
        llConsultant3.id = llConsultant3.hashCode()
        tvConsultant3 = AppCompatTextView(activityContext)
        tvConsultant3.id = tvConsultant3.hashCode()
        // The third consultant row is built with an empty title and description, so only its value
        // and arrow show.
        val consultant3View =
            buildSelectRow(llConsultant3, "", "", tvConsultant3)
        llTch.addView(consultant3View)
        //分割线
        val item2: View = buildDividerView(paramsUtil.getWidthPx(30f))
        llTch.addView(item2)
        //开课周期
        llPeriod = LinearLayout(activityContext)

        llPeriod.id = llPeriod.hashCode()
        tvPeriod = AppCompatTextView(activityContext)
        tvPeriod.id = tvPeriod.hashCode()

        val periodView =
            buildSelectRow(llPeriod, getString(R.string.s_stu_class_period), "", tvPeriod)
        llTch.addView(periodView)
        val item3: View = buildDividerView()
        llTch.addView(item3)
        //开课星期


        val classWeekList = RecyclerView(this)
        // Weekday rows are shown by ClassWeekAdp. What they display depends on the cycle id passed
        // in refreshWeekAdapter.
        paramsUtil.setLinearLayoutParams(
            classWeekList, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        llTch.addView(classWeekList)
        //列表不可滚动
        val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        ) {
            // Turning off scrolling in both directions lets the list lay out every row, so the
            // outer NestedScrollView does all the scrolling.
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        classWeekList.setLayoutManager(linearLayoutManager) // 设置 RecyclerView 布局管理器
        // Item clicks on this adapter are routed to showWeekPicker by bindListeners, and the
        // chosen days are read back later through weekAdp.days.
        weekAdp = ClassWeekAdp(this)
        classWeekList.setAdapter(weekAdp)

        // 年龄段
        llAgeGroup = LinearLayout(activityContext)
        llAgeGroup.id = llAgeGroup.hashCode()
        tvAgeGroup = AppCompatTextView(activityContext)
        tvAgeGroup.id = tvAgeGroup.hashCode()
        val ageGroupView =
            buildSelectRow(llAgeGroup, getString(R.string.s_stu_age_group), "", tvAgeGroup)
        llTch.addView(ageGroupView)
    }
    /**
     * Lays out one selectable row from left to right: a title, a description, the given value view
     * weighted to fill the remaining width, and a right arrow. The value view is styled here and
     * returned inside llRow, which the caller adds to its card.
     */
    private fun buildSelectRow(llRow: LinearLayout, title: String, desc: String, tvRow: AppCompatTextView): LinearLayout {
        val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, llRow, paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f), paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        llRow.orientation = LinearLayout.HORIZONTAL
        llRow.gravity = Gravity.CENTER_VERTICAL
        val tvTitle = createViewUtil.createSingleLineText(activityContext, -0xafafb0, paramsUtil.scaleHeight(34f), null)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, tvTitle,
            paramsUtil.wrapContent, paramsUtil.matchParent,
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue
        )
        tvTitle.gravity = Gravity.CENTER_VERTICAL
        llRow.addView(tvTitle)
        tvTitle.text = title
        val tvDesc = createViewUtil.createSingleLineText(activityContext, -0x64645b, paramsUtil.scaleHeight(28f), null)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, tvDesc,
            paramsUtil.wrapContent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        tvDesc.gravity = Gravity.CENTER_VERTICAL
        llRow.addView(tvDesc)
        tvDesc.text = desc
        // A weight of 1 makes the value view take all the width left between the description and
        // the arrow, and its text is aligned to the end.
        paramsUtil.setLinearWeightParams(tvRow, paramsUtil.wrapContent, paramsUtil.matchParent, 1f)
        tvRow.setTextColor(-0x64645b)
        tvRow.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        tvRow.setSingleLine()
        tvRow.maxLines = 1
        tvRow.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llRow.addView(tvRow)
        tvRow.setHintTextColor(-0x64645b)
        // The hint shows while the value is empty. The age-group row is the exception, because
        // initViews fills it straight away.
        tvRow.hint = getString(R.string.please_select_str)
        val ivArrow = ImageView(activityContext)
        paramsUtil.applyPaddedLayoutParams(
            paramsUtil.typeLinear, ivArrow, paramsUtil.getHeightPx(26f),
            paramsUtil.getHeightPx(26f), paramsUtil.getWidthPx(4f), paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue
        )
        ivArrow.scaleType = ImageView.ScaleType.FIT_END
        ivArrow.setImageResource(R.drawable.arrow_right)
        llRow.addView(ivArrow)
        return llRow
    }

   /* *
     * 开课人数列表以及待学员列表
     * */
    private fun buildClassSection() {
        // Builds the member card. It has a title, an in-class header with a count and a no-student
        // hint, the in-class list, a waiting header with a count, and the waiting list. Neither
        // list scrolls, and both draw row dividers.
        val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
        val pMap: HashMap<Int, Int> = HashMap()
        val llMemberLayout = LinearLayout(activityContext)//开课布局
        llMemberLayout.orientation = LinearLayout.VERTICAL
        paramsUtil.applyPaddedLayoutParams(paramsUtil.typeLinear, llMemberLayout,
            paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(20f),
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(20f))
        llMemberLayout.setBackgroundColor(Color.WHITE)
        nsvRoot.addView(llMemberLayout)
        //开课人数布局
        val llMemberTitle = RelativeLayout(activityContext)//title
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, llMemberTitle, paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        llMemberLayout.addView(llMemberTitle)
        val tvTitle = createViewUtil.createSingleLineText(activityContext, -0xafafb0, paramsUtil.scaleHeight(34f), null)//开课人数文字
        tvTitle.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, tvTitle,
            paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        tvTitle.text = getString(R.string.s_class_member_fen)
        llMemberTitle.addView(tvTitle)
        //分割线
        val diverTitle: View = buildDividerView()
        llMemberLayout.addView(diverTitle)
        //学员布局
        val llInClass = RelativeLayout(activityContext)//title
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, llInClass, paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        llMemberLayout.addView(llInClass)
        val tvInClass = createViewUtil.createSingleLineText(activityContext, -0x64645b, paramsUtil.scaleHeight(28f), null)//正在学员文字
        tvInClass.id = tvInClass.hashCode()
        tvInClass.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, tvInClass,
            paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        tvInClass.typeface = Typeface.DEFAULT_BOLD
        tvInClass.text = getString(R.string.s_class_member_inclass)
        llInClass.addView(tvInClass)
        //正在学员布局人数
        tvClassStuNum = createViewUtil.createSingleLineText(activityContext, -0x64645b, paramsUtil.scaleHeight(28f), null)
        tvClassStuNum.id = tvClassStuNum.hashCode()
        tvClassStuNum.gravity = Gravity.CENTER_VERTICAL
        // tvClassStuNum sits right of the label by the label's hash-code id, so tvInClass must get
        // its id before this rule is built.
        pMap[RelativeLayout.RIGHT_OF] = tvInClass.id
        paramsUtil.setRelativeRulesOnly(tvClassStuNum,
            paramsUtil.wrapContent, paramsUtil.matchParent, pMap)
        tvClassStuNum.typeface = Typeface.DEFAULT_BOLD
        // Starts at 0 and is updated only by the adpClassStu count callbacks.
        tvClassStuNum.text = "0"
        llInClass.addView(tvClassStuNum)
        //班级没有学员提示布局
        llClassNoStuTip = LinearLayout(activityContext)
        llClassNoStuTip.id = llClassNoStuTip.hashCode()
        llClassNoStuTip.orientation = LinearLayout.HORIZONTAL
        llClassNoStuTip.gravity = Gravity.CENTER_VERTICAL
        pMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        pMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(llClassNoStuTip,
            paramsUtil.wrapContent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, pMap)
        llInClass.addView(llClassNoStuTip)
        //提示图
        val ivTip = ImageView(activityContext)
        ivTip.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, ivTip,
            paramsUtil.getHeightPx(23f), paramsUtil.getHeightPx(30f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        ivTip.setImageResource(R.drawable.tishi_cheng)
        // Tints the hint icon with the same colour int used for the hint text beside it.
        ivTip.setColorFilter(-0x333334, PorterDuff.Mode.SRC_ATOP)
        llClassNoStuTip.addView(ivTip)
        //没学生提示语
        val tvClassNoStuTip = createViewUtil.createSingleLineText(activityContext, -0x333334, paramsUtil.scaleHeight(28f), null)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, tvClassNoStuTip,
            paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getWidthPx(10f), paramsUtil.undefinedValue)
        tvClassNoStuTip.gravity = Gravity.CENTER_VERTICAL
        tvClassNoStuTip.text = getString(R.string.s_class_no_stu)
        llClassNoStuTip.addView(tvClassNoStuTip)
        //分割线
        val diverInClass: View = buildDividerView(paramsUtil.getWidthPx(30f))
        llMemberLayout.addView(diverInClass)
        //正在学员列表
        rvClassStu = RecyclerView(activityContext)
        rvClassStu.id = rvClassStu.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, rvClassStu,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        val classStuActivity: BaseActivity = activityContext
        // Vertical scrolling is off so every in-class row is measured and shown inside the outer
        // scroll view.
        rvClassStu.layoutManager = object : LinearLayoutManager(classStuActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // Rows arrive here only through addToClassList. Tapping a row sends it back to the waiting
        // list through the listener set in bindListeners.
        adpClassStu = SListClassStuAdp(activityContext)
        rvClassStu.adapter = adpClassStu
        val diverItemService = paramsUtil.getHeightPx(1f)
        // The divider height is one height-scaled unit. The remaining arguments are passed to
        // RvItemDividerVH as they are.
        val vhClassStu = RvItemDividerVH(-0xe0e0f, false, true, diverItemService, false, true, paramsUtil.getWidthPx(30f))
        rvClassStu.addItemDecoration(vhClassStu)

        llMemberLayout.addView(rvClassStu)
        //待学员布局
        val llNoClass = RelativeLayout(activityContext)//title
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, llNoClass, paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        llMemberLayout.addView(llNoClass)
        val tvNoClass = createViewUtil.createSingleLineText(activityContext, -0x64645b, paramsUtil.scaleHeight(28f), null)//待学员文字
        tvNoClass.id = tvNoClass.hashCode()
        tvNoClass.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, tvNoClass,
            paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        tvNoClass.typeface = Typeface.DEFAULT_BOLD
        tvNoClass.text = getString(R.string.s_class_member_noclass)
        llNoClass.addView(tvNoClass)
        //待学员人数
        tvNoClassStuNum = createViewUtil.createSingleLineText(activityContext, -0x64645b, paramsUtil.scaleHeight(28f), null)
        tvNoClassStuNum.id = tvNoClassStuNum.hashCode()
        tvNoClassStuNum.gravity = Gravity.CENTER_VERTICAL
        pMap[RelativeLayout.RIGHT_OF] = tvNoClass.id
        paramsUtil.setRelativeRulesOnly(tvNoClassStuNum,
            paramsUtil.wrapContent, paramsUtil.matchParent, pMap)
        tvNoClassStuNum.typeface = Typeface.DEFAULT_BOLD
        llNoClass.addView(tvNoClassStuNum)
        tvNoClassStuNum.text = "0"
        //分割线
        val diverNoClass: View = buildDividerView(paramsUtil.getWidthPx(30f))
        llMemberLayout.addView(diverNoClass)
        //待学员列表
        rvNoClassStu = RecyclerView(activityContext)
        rvNoClassStu.id = rvNoClassStu.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, rvNoClassStu,
            paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        val noClassStuActivity: BaseActivity = activityContext
        rvNoClassStu.layoutManager = object : LinearLayoutManager(noClassStuActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Filled by setData after each reload of unassigned students, and changed one row at a
        // time by addStu and removeStu as students move.
        adpNoClassStu = SListNoClassStuAdp(activityContext)
        rvNoClassStu.adapter = adpNoClassStu
        val splitNoClass: Int = paramsUtil.getHeightPx(1f)
        val vhNoClass = RvItemDividerVH(-0xe0e0f, false, true, splitNoClass, false, true, paramsUtil.getWidthPx(30f))
        rvNoClassStu.addItemDecoration(vhNoClass)
        llMemberLayout.addView(rvNoClassStu)
    }

    /*如果有课程包可以设置 课程小节数
  * */
    private fun buildCourseNumSection() {
        // Builds the course-count card. It has two alternative rows: llSetCourseNum, with the help
        // icon and stepper, which is hidden until a pack is chosen, and llCourseNum, which shows
        // the count and its arrow.
        val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
        val pMap: HashMap<Int, Int> = HashMap()
        val llCorseNum = LinearLayout(activityContext)
        llCorseNum.orientation = LinearLayout.VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, llCorseNum, paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(20f)
        )
        llCorseNum.setBackgroundColor(Color.WHITE)
        nsvRoot.addView(llCorseNum)

        // Its height is 101 scaled units: a 100-unit row plus the 1-unit divider added below it.
        llSetCourseNum = LinearLayout(activityContext) // 可设置课程数量布局 开始
        llSetCourseNum.id = llSetCourseNum.hashCode()
        llSetCourseNum.orientation = LinearLayout.VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, llSetCourseNum, paramsUtil.matchParent,
            paramsUtil.getHeightPx(101f), paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        llCorseNum.addView(llSetCourseNum)

        val llCourseLayout = RelativeLayout(activityContext)  //新课次数布局
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, llCourseLayout,
            paramsUtil.matchParent, paramsUtil.getHeightPx(100f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        llSetCourseNum.addView(llCourseLayout)

        val tvProgressTitle = createViewUtil.createSingleLineText(
            activityContext,
            -0xafafb0, paramsUtil.scaleHeight(34f),
            null
        ) //新课次数文字

        tvProgressTitle.id = tvProgressTitle.hashCode()
        tvProgressTitle.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative, tvProgressTitle,
            paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue
        )
        tvProgressTitle.text = getString(R.string.s_class_member_progress)

        llCourseLayout.addView(tvProgressTitle)

        ivAboutCourseNum = ImageView(activityContext) //小问号
        ivAboutCourseNum.id = ivAboutCourseNum.hashCode()
        ivAboutCourseNum.scaleType = ImageView.ScaleType.FIT_CENTER
        // The help icon sits to the right of the count title by id and is vertically centred in
        // the row.
        pMap[RelativeLayout.RIGHT_OF] = tvProgressTitle.id
        pMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            ivAboutCourseNum, paramsUtil.getHeightPx(40f), paramsUtil.getHeightPx(40f),
            paramsUtil.getWidthPx(16f), paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            paramsUtil.undefinedValue, pMap
        )
        ivAboutCourseNum.setImageResource(R.drawable.yiwen)
        llCourseLayout.addView(ivAboutCourseNum)

        sacV = SetAmountControlV(activityContext) //可改数量
        sacV.id = sacV.hashCode()
        pMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        pMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(sacV, paramsUtil.getWidthPx(182f), paramsUtil.getHeightPx(60f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, pMap)
        // Typing is turned off and the minimum is 1. onActivityResult sets the maximum to the
        // pack's session count and resets the value to 1.
        sacV.setCanInputNum(false)
        sacV.setMinValue(1)
        llCourseLayout.addView(sacV)

        val separator: View = buildDividerView(paramsUtil.getWidthPx(30f))  //分割线
        llSetCourseNum.addView(separator)

        // The count text row is always visible. Whether it can be tapped depends on its enabled
        // state, which onActivityResult toggles.
        llCourseNum = LinearLayout(activityContext)//正常课程数量布局 开始
        llCourseNum.id = llCourseNum.hashCode()
        llCourseNum.orientation = LinearLayout.HORIZONTAL
        llCourseNum.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, llCourseNum,
            paramsUtil.matchParent, paramsUtil.getHeightPx(100f), paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        llCorseNum.addView(llCourseNum)

        val tvNewCourseNumTitle: TextView = createViewUtil.createSingleLineText(
            activityContext,
            -0xafafb0, paramsUtil.scaleHeight(34f), null
        )
        tvNewCourseNumTitle.setId(tvNewCourseNumTitle.hashCode())
        tvNewCourseNumTitle.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, tvNewCourseNumTitle, paramsUtil.wrapContent,
            paramsUtil.matchParent, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue
        )
        tvNewCourseNumTitle.setText(getString(R.string.s_class_new_course_num))
        llCourseNum.addView(tvNewCourseNumTitle)
        //有箭头部分
        val llArrow = LinearLayout(activityContext)
        llArrow.setOrientation(LinearLayout.HORIZONTAL)
        llArrow.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyPaddedLayoutParams(
            paramsUtil.typeLinear, llArrow, paramsUtil.matchParent,
            paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue
        )
        llCourseNum.addView(llArrow)

        tvCourseNum = createViewUtil.createSingleLineText(
            activityContext,
            -0x64645b, paramsUtil.scaleHeight(28f), null
        )  //次数

        tvCourseNum.setId(tvCourseNum.hashCode())
        // The weight lets the count text fill the row up to the arrow, with the text aligned to
        // the end.
        paramsUtil.setLinearWeightParams(tvCourseNum, paramsUtil.wrapContent, paramsUtil.matchParent, 1f)
        tvCourseNum.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        tvCourseNum.setHintTextColor(-0x64645b)
        // The empty-count hint shows whenever updateCourseNumText writes an empty string, which
        // happens when classHour is 0 or less.
        tvCourseNum.setHint(getString(R.string.please_input_str))
        llArrow.addView(tvCourseNum)
        ivCourseNumArrow = ImageView(activityContext)//箭头
        ivCourseNumArrow.setId(ivCourseNumArrow.hashCode())
        ivCourseNumArrow.setScaleType(ImageView.ScaleType.FIT_END)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, ivCourseNumArrow, paramsUtil.getHeightPx(26f),
            paramsUtil.getHeightPx(26f), paramsUtil.getWidthPx(4f), paramsUtil.undefinedValue
        )
        ivCourseNumArrow.setImageResource(R.drawable.arrow_right)
        llArrow.addView(ivCourseNumArrow) //正常课程数量布局 结束
    }



    /* *
     * 分割线
     * */
    private fun buildDividerView(size: Int = 0): View {
        // Returns a one-unit-high full-width line in the divider colour. size defaults to 0 and is
        // passed as the fifth layout argument, where callers give getWidthPx(30f), the same value
        // the row titles use in that slot.
        val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()
        val separator = View(activityContext)
        separator.setBackgroundColor(-0xe0e0f)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, separator, paramsUtil.matchParent,
            paramsUtil.getHeightPx(1f), size, paramsUtil.undefinedValue
        )
        return separator
    }

    /**
     * Handles the pack picker result, and only when both request and result codes equal 666 and
     * data is present. A non-empty pack id locks the count to the pack and shows the stepper. An
     * empty id clears classHour and restores manual entry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 666 && resultCode == 666 && null != data) {
            packId = data.getStringExtra("SelectedPackId") ?: ""
            packName = data.getStringExtra("SelectedPackName") ?: ""
            packClassHourJson = data.getStringExtra("SelectedPackClassHourJson") ?: ""
            val packClassHourSelected: Int = data.getIntExtra("SelectedPackClassHour", 0)
            // The id, name and hour JSON are stored whichever branch runs, so an empty id also
            // clears any earlier pack before createClass reads these fields.
            if (packId.length > 0) {
                classHour = packClassHourSelected
                updateCourseNumText()
                tvCourseNum.isEnabled = false
                llSetCourseNum.visibility = View.VISIBLE
                ivCourseNumArrow.visibility = View.GONE
                // The stepper maximum follows the pack's session count, falling back to 1 when the
                // pack reports 0. For example, a pack of 12 allows values 1 to 12.
                if (packClassHourSelected > 0) {
                    sacV.setMaxValue(packClassHourSelected)
                } else {
                    sacV.setMaxValue(1)
                }
                sacV.setValue(1)
            } else {
                // Clearing classHour empties the count text, so the next button will open the
                // count dialog again.
                classHour = 0
                updateCourseNumText()
                tvCourseNum.isEnabled = true
                llSetCourseNum.visibility = View.GONE
                ivCourseNumArrow.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Dispatches taps by comparing the view with each stored field by reference. Only views
     * registered in bindListeners reach this method, and any other view falls through with no
     * effect.
     */
    override fun onClick(view: View?) {
        //频繁点击拦截处理
        if (CommonUtils.isFastClick(500)) {
            return
        }

        if (view === btnNext) {

            val number = tvCourseNum.text.toString()
            // An empty count text means classHour is 0 or less. The dialog then opens in submit
            // mode; otherwise the class is created with a timetable straight away.
            if (number.length == 0) {
                showCourseNumDialog(true)
            } else {
                createClass(false)
            }
        } else if (view === tvTeacher) { //任课老师
            showTeacherPicker()
        } else if (view === tvConsultant1) { //顾问1
            showConsultantPicker(tvConsultant1, 1)
        } else if (view === tvConsultant2) { //顾问2
            showConsultantPicker(tvConsultant2,2)
        } else if (view === tvConsultant3) { //顾问3
            showConsultantPicker(tvConsultant3,3)
        } else if (view === tvPeriod) { //开课周期
            showPeriodPicker()
        } else if (view === tvAgeGroup) { //年龄段
            showAgeGroupPicker()
        } else if (view === ivAboutCourseNum) { //课程数量设置说明
            // The help overlay takes only a colour int and is shown with no callback, so it
            // changes no state.
            SyllabusExplainOverlay(activityContext).setOverlayColor(-0x3314120e).show()
        } else if (view === tvCourseNum) { //输入课程小节数量（不设置课程数量）
            showCourseNumDialog(false)
        }
    }

    /**
     * Returns 0; this screen's views come from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Unregisters before calling super so the activity no longer receives events once it starts
     * being destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. Any posted String reaches this method, but only the exact text
     * EB_CreateClassFinish closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(messageString: String) {
        if ("EB_CreateClassFinish" == messageString) {
            finish()
        }
    }

    /**
     * Reloads the waiting list each time the screen becomes visible, including when returning from
     * the screens createClass opens. The reload filters out students already in classStuList.
     */
    override fun onStart() {
        super.onStart()
        loadNoClassStudents()
    }

    ////////// 交互事件绑定 ////////////
    private fun bindListeners() {
        // Attaches every tappable row, the help icon and the count text to this activity's
        // onClick. It also sets the callbacks that link the weekday adapter, the stepper and the
        // two student adapters to activity state.
        btnNext.setOnClickListener(this)
        tvTeacher.setOnClickListener(this)
        tvConsultant1.setOnClickListener(this)
        tvConsultant2.setOnClickListener(this)
        tvConsultant3.setOnClickListener(this)
        tvPeriod.setOnClickListener(this)
        tvAgeGroup.setOnClickListener(this)
        ivAboutCourseNum.setOnClickListener(this)
        tvCourseNum.setOnClickListener(this)
        // A weekday row tap passes the row position, the current selection and the cycle style to
        // showWeekPicker.
        weekAdp.setOnItemClickListener(object : ClassWeekAdp.DayClickListener {
            override fun onItemClick(targetIndex: Int, selectIndex: Int, classStyle: String) {
                showWeekPicker(targetIndex, selectIndex, classStyle)
            }
        })
        // Decrease and increase do the same thing, and onConfirm does nothing. Only the displayed
        // count changes here; classHour itself is never modified by the stepper.
        sacV.setActionListener(object: SetAmountControlV.ValueChangeListener{
            override fun onDecrease(value: Int) {
                val sb = StringBuilder()
                // The count shown is the sessions left from the chosen starting session. With
                // classHour 10, a value of 1 shows 10 and a value of 3 shows 8.
                sb.append("" + (classHour - value + 1))
                sb.append(" ")
                sb.append(getString(R.string.jie_str))
                tvCourseNum.text = sb
            }

            override fun onIncrease(value: Int) {
                val sb = StringBuilder()
                sb.append("" + (classHour - value + 1))
                sb.append(" ")
                sb.append(getString(R.string.jie_str))
                tvCourseNum.text = sb
            }
            override fun onConfirm(value: Int) {
            }
        })

        // 设置待排学员适配器计数变化监听
        adpNoClassStu.setCountListener(object: SListNoClassStuAdp.OnCountChangeListener{
            // A student whose status is 3 needs confirmation in showPausedStudentDialog before
            // moving. Any other status moves into the class at once.
            override fun onItemClick(noClassStuModel: SNoClassStuListModel.DataBean?) {
                if (noClassStuModel!!.status == 3) {
                    showPausedStudentDialog(noClassStuModel)
                } else {
                    addToClassList(noClassStuModel)
                }
            }
            // Both count callbacks copy the adapter's current size into the waiting header.
            override fun onCountRemoved(currentCount: Int) {
                tvNoClassStuNum.text = currentCount.toString()
            }
            override fun onCountAdded(currentCount: Int) {
                tvNoClassStuNum.text = currentCount.toString()
            }
        })

        // 设置被参班学员适配器计数变化监听
        adpClassStu.countListener = object: SListClassStuAdp.OnItemChangeListener{
            // Sends the student back to the waiting adapter and drops it from classStuList, so the
            // next reload lists it as unassigned again.
            override fun onItemClick(classStuModel: SNoClassStuListModel.DataBean) {
                adpClassStu.removeItem(classStuModel)
                classStuList.remove(classStuModel)
                adpNoClassStu.addStu(classStuModel)
            }
            // Both count callbacks update the in-class count and show the no-student hint only
            // while the count is zero.
            override fun onCountRemoved(currentCount: Int) {
                if (currentCount > 0) {
                    llClassNoStuTip.visibility = View.GONE
                } else {
                    llClassNoStuTip.visibility = View.VISIBLE
                }
                tvClassStuNum.text = currentCount.toString()
            }
            override fun onCountAdded(currentCount: Int) {
                if (currentCount > 0) {
                    llClassNoStuTip.visibility = View.GONE
                } else {
                    llClassNoStuTip.visibility = View.VISIBLE
                }
                tvClassStuNum.text = currentCount.toString()
            }
        }
    }

    /* *
   *     顾问
   * */
    private fun loadConsultants() {
        // Loads the school's consultant list for the picker, guarded so that only one request runs
        // at a time. A failure or a non-zero code leaves consultantList null, and
        // showConsultantPicker then offers only the clear option and the current holder.
        if (isConsultantLoading) { //规避重复调用
            return
        }
        isConsultantLoading = true
        val map: MutableMap<String, String> = LinkedHashMap()
        // The school id comes from the signed-in session. RoleType selects the user group and
        // differs from the teacher request only in its value.
        map["schoolId"] = UserSession.getInstance().getSchoolId()
        map["RoleType"] = "2"
        // listSchoolUsers takes a success lambda with the response and a failure lambda with a
        // code and message. Both lambdas clear the loading flag.
        EducationApi.listSchoolUsers(map,
            { responseData ->
                isConsultantLoading = false
                if (responseData!!.code == 0) {

                    // The data must be a list. Any other shape counts as empty and is logged.
                    if (responseData.data != null && responseData.data is ArrayList<*>) {
                        val tempStatusMap = responseData.data as ArrayList<*>
                        // Converts the untyped list back to JSON with Gson and parses it again
                        // through a TypeToken to get a typed list of STchUserModel.
                        consultantList =
                            GsonParser(object :
                                TypeToken<ArrayList<STchUserModel>?>() {}).parse(
                                Gson().toJson(tempStatusMap)
                            )
                    } else {
                        consultantList = null
                        Logger.d(getString(R.string.base_volley_data_null))
                    }
                } else {
                    consultantList = null
                    Logger.d(responseData.message)
                }
            })
        { code, message ->
            consultantList = null
            // Clears the flag on failure too, so a later call can retry.
            isConsultantLoading = false
            Logger.d("$code  $message")
        }


    }


    /* *
     *    老师
     * */
    private fun loadTeachers() {
        // Same flow as loadConsultants with a different RoleType. A successful parse replaces
        // teacherList; any failure sets it to null.
        if (isTeacherLoading) { //规避重复调用
            return
        }
        isTeacherLoading = true
        val map: MutableMap<String, String> = LinkedHashMap()
        map["schoolId"] = UserSession.getInstance().getSchoolId()
        // Only this value differs from the consultant request.
        map["RoleType"] = "0"
        EducationApi.listSchoolUsers(map,
            { responseData ->
                isTeacherLoading = false
                if (responseData!!.code == 0) {

                    if (responseData.data != null && responseData.data is ArrayList<*>) {
                        val tempStatusMap = responseData.data as ArrayList<*>
                        teacherList =
                            GsonParser(object :
                                TypeToken<ArrayList<STchUserModel>?>() {}).parse(
                                Gson().toJson(tempStatusMap)
                            )
                    } else {
                        teacherList = null
                        Logger.d(getString(R.string.base_volley_data_null))
                    }
                } else {
                    teacherList = null
                    Logger.d(responseData.message)
                }
            })
        { code, message ->
            teacherList = null
            isTeacherLoading = false
            Logger.d("$code  $message")
        }
    }
    /* *
     * 重新加载未排课学员
     * */
    private fun loadNoClassStudents() {
        // Asks for the students of this course who are not yet in a class, and shows progress
        // until either callback runs. Category, course type and course id come from courseBean and
        // default to empty strings.
        if (isCourseLoading) { //规避重复调用
            return
        }
        isCourseLoading = true
        // showProgress and cancelProgress are paired: each callback cancels once.
        showProgress(true)
        val map: MutableMap<String, String> = LinkedHashMap()

        map["schoolId"] = UserSession.getInstance().getSchoolId()
        val category: String = courseBean?.category ?: ""
        val courseType: String = courseBean?.courseType ?: ""
        // The course id is the courseBean id, and the same id is sent later as CourseId in
        // createClass.
        val courseSubId: String = courseBean?.id ?: ""
        map["Category"] = category
        map["CourseType"] = courseType
        map["CourseId"] = courseSubId
        EducationApi.listUnassignedStudents(map,
            { responseData ->
                isCourseLoading = false
                cancelProgress()

                if (responseData!!.code == 0) {
                    val unClassStuList: MutableList<SNoClassStuListModel.DataBean>? =
                        responseData.data
                    // A null or empty server list leaves the existing waiting list and count
                    // untouched rather than clearing them.
                    if (unClassStuList != null && !unClassStuList.isEmpty()) {
                        if (!noClassStuList.isEmpty()) {
                            noClassStuList.clear()
                        }
                        // Removes students already moved into the class, matching by id. With
                        // class ids {a} and a server list [a, b, c], the waiting list becomes [b,
                        // c] and the count shows 2.
                        if (!classStuList.isEmpty()) { // 排除已加入班级的学员
                            val classStuIdList = ArrayList<String>()
                            for (classStuBean: SNoClassStuListModel.DataBean in classStuList) {
                                classStuIdList.add(classStuBean.getId() ?: "")
                            }
                            for (noClassStuBean: SNoClassStuListModel.DataBean in unClassStuList) {
                                if (!classStuIdList.contains(noClassStuBean.getId() ?: "")
                                ) {
                                    noClassStuList.add(noClassStuBean)
                                }
                            }
                        } else {
                            noClassStuList.addAll(unClassStuList)
                        }
                        // The header count is set directly here because setData may not trigger
                        // the adapter's count callbacks.
                        tvNoClassStuNum.text = noClassStuList.size.toString()
                        adpNoClassStu.setData(noClassStuList)
                    }
                } else {
                    ToastUtils.show("" + responseData.message)
                }
            })
        { code, message ->
            isCourseLoading = false
            cancelProgress()
            Logger.d("$code  $message")
            ToastUtils.show(message)
        }
    }

    /* *
     * 获取开课周期
     * */
    private fun loadCycles() {
        // Fetches the class-cycle config as a JSON string of objects with Id and Name and fills
        // the parallel lists. The first entry becomes the selected cycle, and the weekday adapter
        // is refreshed for it.
        if (!cycleIds.isEmpty()) { //清空旧数据
            cycleIds.clear()
        }
        if (!cycleNames.isEmpty()) {
            cycleNames.clear()
        }
        val map: MutableMap<String, Any> = HashMap()
        // Key chooses which config entry ApiClient.getConfig returns.
        map["Key"] = "ClassCycle"
        ApiClient.getConfig(map,
            { responseData ->
                if (responseData!!.code == 0) {
                    if (responseData.data != null && responseData.data is String) {
                        val responseData = responseData.data as String?
                        val jsonArray = JSONArray(responseData)
                        val arry_length = jsonArray.length()
                        // Reads Id and Name with optString, so a missing field becomes an empty
                        // string rather than stopping the loop.
                        if (arry_length > 0) {
                            for (i in 0 until arry_length) {
                                val peripd = jsonArray.optJSONObject(i)
                                val cycleId = peripd.optString("Id")
                                cycleIds.add(cycleId)
                                val cycleName = peripd.optString("Name")
                                cycleNames.add(cycleName)
                            }
                            // Selects the first cycle by default. For example, a response of two
                            // cycles selects index 0, shows its name and applies its id to the
                            // weekday rows.
                            classCycle = cycleIds[0]
                            classCycleName = cycleNames[0]
                            tvPeriod.text = classCycleName
                            refreshWeekAdapter()
                        } else {
                            // Every fallback adds a single option with id "0" and the fallback
                            // label but selects nothing. classCycle stays empty, and createClass
                            // blocks until the user picks a cycle.
                            cycleIds.add("0")
                            cycleNames.add("其他")
                        }
                    } else {
                        cycleIds.add("0")
                        cycleNames.add("其他")
                    }
                } else {
                    cycleIds.add("0")
                    cycleNames.add("其他")
                }
            })
        { code, message ->
            cycleIds.add("0")
            cycleNames.add("其他")
        }
    }

    /**
     * Writes classHour followed by a space and the unit string, so 12 becomes "12 " plus the unit.
     * A value of 0 or less gives an empty string, which the next button reads as no count set.
     */
    private fun updateCourseNumText() {
        if (classHour > 0) {
            val sb = StringBuilder()
            sb.append("" + classHour)
            sb.append(" ")
            sb.append(getString(R.string.jie_str))
            tvCourseNum.text = sb
        } else {
            tvCourseNum.text = ""
        }
    }

    /* *
     * 年龄段
     * */
    private fun loadAgeGroups() {
        // Fetches the age-group config as a JSON array and adds each element's string form as an
        // option. An empty array or non-string data adds only the fallback label; a non-zero code
        // or a failure shows a toast and adds nothing.
        if (!ageRangeOptions.isEmpty()) {
            ageRangeOptions.clear()
        }
        val map: MutableMap<String, Any> = HashMap()
        map["Key"] = "AuditionAgeGroup"
        ApiClient.getConfig(map,
            { responseData ->
                if (responseData!!.code == 0) {
                    if (responseData.data != null && responseData.data is String) {
                        val responseData = responseData.data as String?
                        val jsonArray = JSONArray(responseData)
                        val arry_length = jsonArray.length()
                        if (arry_length > 0) {
                            for (i in 0 until arry_length) {
                                // Each element is turned into text with toString, so a number such
                                // as 5 becomes "5".
                                val timeSecic = jsonArray[i].toString()
                                ageRangeOptions.add(timeSecic)
                            }
                        } else {
                            ageRangeOptions.add("其他")
                        }
                    } else {
                        ageRangeOptions.add("其他")
                    }
                } else {
                    // Unlike loadCycles, a non-zero code adds no fallback option here.
                    ToastUtils.show(responseData.message)
                }
            }) {code, message ->
            ToastUtils.show(message + "  FailCode:" + code)
        }
    }

    /**
     * Fills the weekday numbers 0 to 7. Zero is the no-choice entry and 1 to 7 are Monday to
     * Sunday, following weekIndexToName.
     */
    private fun initWeekOptions() {
        if (!useNumList.isEmpty()) {
            useNumList.clear()
        }
        useNumList.add(0)
        useNumList.add(1)
        useNumList.add(2)
        useNumList.add(3)
        useNumList.add(4)
        useNumList.add(5)
        useNumList.add(6)
        useNumList.add(7)
    }

    /**
     * Returns the label for a weekday number from 0 to 7. Any number outside that range returns an
     * empty string.
     */
    private fun weekIndexToName(selectIndex: Int): String {
        var selectName = ""
        when (selectIndex) {
            0 -> selectName = "不选择"
            1 -> selectName = "星期一"
            2 -> selectName = "星期二"
            3 -> selectName = "星期三"
            4 -> selectName = "星期四"
            5 -> selectName = "星期五"
            6 -> selectName = "星期六"
            7 -> selectName = "星期日"
        }
        return selectName
    }

    /* *
     * 开课时间设置（每次点击设置开课周期或重新加载开课周期列表后刷新adp设置即可）
     * */
    private fun refreshWeekAdapter() {
        // Passes the current cycle id to the weekday adapter. It runs after a cycle loads and
        // after each pick, so the rows always match classCycle.
        weekAdp.applyStyleId(classCycle)
    }

    /**
     * Shows one consultant slot's picker. Slot 1 holds the class director and the others go into
     * consultantMap. The options are the clear entry, then this slot's current holder, then every
     * loaded consultant not held by another slot and not the director. The choice is written back
     * to the slot's text view and state.
     */
    private fun showConsultantPicker(consultantView: AppCompatTextView, consultantIndex: Int) {
        var option = ""
        var optionId = ""
        var optionList = ArrayList<String>()
        var optionIdList = ArrayList<String>()

        var defShowTxt = ""
        var defShowId = ""
        var curUseConsultantIds = ArrayList<String>()

        // The clear entry always sits at index 0 with an empty id, so optionList and optionIdList
        // stay index-aligned.
        optionList.add("不选择") // 不选择
        optionIdList.add("")

        //每次判断  判断当前是否选择了顾问  选择了添加到选项中
        if (!consultantMap.isEmpty()) { //删选出顾问上次选择记录
            // Collects the ids held in every slot of the map. The list is local and rebuilt on
            // each call, so it starts from the saved map every time.
            for (cMap: STchUserModel in consultantMap.values) {
                val consultantId = if (cMap._id!= null) cMap._id else ""
                if (consultantId!!.isNotEmpty()) {
                    curUseConsultantIds.add(consultantId)
                }
            }
            if (consultantMap.containsKey(consultantIndex)) {
                val bean = consultantMap[consultantIndex]
                defShowTxt = bean?.name ?: ""
                defShowId = if (bean?._id != null) bean._id as String else ""
            }
        }
        // Slot 1 always takes its current value from the director fields, replacing anything read
        // from the map above.
        if (consultantIndex == 1){
            defShowTxt = classDirectorName
            defShowId =classDirectorId
        }

        // The current holder is listed right after the clear entry, so it stays selectable even
        // though the filter below leaves it out.
        if (defShowTxt.isNotEmpty()) { //顾问位置有上次记录添加记录并默认显示
            optionList.add(defShowTxt)
            optionIdList.add(defShowId)
        }

        // 顾问列表不为空时添加可选项
        if (consultantList != null && consultantList!!.isNotEmpty()) {
            // Example: consultants A, B and C, with A as director and B in slot 2. Opening slot 3
            // lists only the clear entry and C.
            if (!consultantMap.isEmpty()) { //如果顾问列表中有记录判断并呈现
                for (cBeanLoop in consultantList!!) {
                    option = if (cBeanLoop.name != null) cBeanLoop.name as String else ""
                    optionId = if (cBeanLoop._id  != null) cBeanLoop._id as String else ""
                    // Leaves out ids already used in any slot and the director's id, so one person
                    // cannot fill two slots.
                    if(! curUseConsultantIds.contains(optionId) && optionId != classDirectorId)
                    {
                        optionList.add(option)
                        optionIdList.add(optionId)
                    }
                }
            } else {
                for (cBeanLoop in consultantList!!) {
                    optionId = if (cBeanLoop._id!= null) cBeanLoop._id as String else ""
                    if(optionId != classDirectorId) {
                        option = if (cBeanLoop.name != null) cBeanLoop.name as String else ""
                        optionList.add(option)
                        optionIdList.add(optionId)
                    }
                }
            }
        }

        // Slot 1 gets a different picker title from the other slots.
        var title: String
        title = if (consultantIndex == 1)
            "选择班主任"
        else
            "选择课程顾问"

        // The picker returns the chosen index into optionList. The id at the same index in
        // optionIdList is the one stored.
        CreateViewUtil.getInstance()
            .createSingleSelectPicker(
                activityContext, optionList, defShowTxt,
                title
            ) { index0, index1, index2, view ->
                val consultant_option_txt = optionList[index0]
                val consultant_option_id = optionIdList[index0]
                // If no consultants were loaded, the picker still opens, but the choice made in it
                // is ignored.
                if (consultantList != null && !consultantList!!.isEmpty()) {
                    if (consultant_option_txt.length > 0) {
                        if (consultant_option_txt == "不选择") {
                            consultantView.text = ""

                            // Clearing slot 1 empties both director fields. For other slots the
                            // map entry is removed, so the freed id can appear again in other
                            // slots.
                            if(consultantIndex == 1)
                            {
                                classDirectorId = ""
                                classDirectorName = ""
                            }
                           else {
                                // The containsKey check just avoids removing an absent key;
                                // removing from the map is all that clearing needs.
                                if (!consultantMap.isEmpty()) {
                                    if (consultantMap.containsKey(consultantIndex)) {
                                        consultantMap.remove(consultantIndex)
                                    }
                                }
                                if ( defShowId.length > 0 && curUseConsultantIds.contains(defShowId)
                                ) {
                                    curUseConsultantIds.remove(defShowId)
                                }
                            }

                        } else {
                            consultantView.text = consultant_option_txt
                            if(consultantIndex == 1)
                            {
                                classDirectorId = consultant_option_id
                                classDirectorName = consultant_option_txt
                            }
                            else {
                                // Replaces the entry only when the chosen id differs from the
                                // current holder. Picking the same person again changes nothing.
                                if (!consultantMap.isEmpty() && consultantMap.containsKey(consultantIndex)) { //对应顾问位置有记录
                                    if (defShowId != consultant_option_id) { //选择记录和之前的默认选择记录不一样
                                        if (curUseConsultantIds.contains(defShowId )) { //删除之前默认记录id信息
                                            curUseConsultantIds.remove(defShowId )
                                        }
                                        curUseConsultantIds.add(consultant_option_id)
                                        val tempModel = STchUserModel()
                                        tempModel._id  = consultant_option_id
                                        tempModel.name = consultant_option_txt
                                        consultantMap[consultantIndex] = tempModel
                                    }
                                } else { //对应顾问位置之前没有记录
                                    // A slot with no earlier entry simply gets a new STchUserModel
                                    // built from the chosen id and name.
                                    curUseConsultantIds.add(consultant_option_id)
                                    val tempModel = STchUserModel()
                                    tempModel._id  = consultant_option_id
                                    tempModel.name = consultant_option_txt
                                    consultantMap[consultantIndex] = tempModel
                                }
                            }
                        }
                    }
                }
            }
    }


    /* *
     * 弹出年龄段选取对话框
     * */
    private fun showAgeGroupPicker() {
        // Uses the current text as the default selection. The shared helper writes the chosen
        // option straight into tvAgeGroup, which createClass later reads as AgeRange.
        val teacher_input_name = tvAgeGroup.text.toString()
        CreateViewUtil.getInstance()
            .showSingleSelectWithTextView(
                this, ageRangeOptions, teacher_input_name,
                tvAgeGroup, "年龄段"
            )
    }

    /**
     * Opens a weekday picker for one adapter row. Options come from getUsableWeeks, and the chosen
     * day number is written back through weekAdp.updateDay.
     */
    private fun showWeekPicker(targetIndex: Int, selectIndex: Int, Style: String) {
        val weekStrArray: MutableList<String> = ArrayList()
        val selectName = weekIndexToName(targetIndex)
        // The names list follows useNums item for item, so a picker index gives the weekday number
        // directly.
        val useNums = getUsableWeeks(targetIndex, Style)
        for (idLoop in useNums) {
            var optionName = ""
            when (idLoop) {
                0 -> optionName = "不选择"
                1 -> optionName = "星期一"
                2 -> optionName = "星期二"
                3 -> optionName = "星期三"
                4 -> optionName = "星期四"
                5 -> optionName = "星期五"
                6 -> optionName = "星期六"
                7 -> optionName = "星期日"
            }
            weekStrArray.add(optionName)
        }
        CreateViewUtil.getInstance()
            .showSingleSelectPicker(this, weekStrArray, selectName, "上课星期") { index0, index1, index2, view ->
                //列表数据获取location就是数字值
                var weekEnglishName: Int
                // Maps the picked position back to its weekday number. For example, with options
                // [0, 1, 3] and position 2 the stored day is 3.
                weekEnglishName = useNums[index0]
                //回调adp 重新绑定
                weekAdp.updateDay(targetIndex, selectIndex, weekEnglishName)
            }
    }

    /* *
     * 返回可用星期列表
     * @param selectIndex 当前位置
     * @param Style 当前选择的周期ID
     * */
    private fun getUsableWeeks(selectIndex: Int, Style: String): MutableList<Int> {
        // Returns the weekday numbers a row may choose from. When the cycle id is "0", it returns
        // a copy of 0 to 7 without the days other rows already use. Any other cycle returns the
        // shared useNumList itself, with all eight values.
        var selectUseList = useNumList
        // Working on a copy keeps useNumList intact, because the loop below removes items.
        if (CommonUtils.isEqualOrBothEmpty("0", Style)) {
            selectUseList = ArrayList()
            selectUseList.addAll(useNumList)
        } else {
            return selectUseList
        }
        //过滤已选择列表
        val selectedList: List<Int> = weekAdp.days
        // Example: with chosen days [2, 0, 5], the options become [0, 1, 3, 4, 6, 7]. Zero entries
        // mean unset and are never removed.
        if (!selectedList.isEmpty()) { //新建临时列表，不影响原数据
            for (selected_id in selectedList) {
                if (selected_id != 0) { //过滤待选择状态id
                    if (selectUseList.contains(selected_id)) { //删除已选择项
                        selectUseList.remove(selected_id)
                    }
                }
            }
        }
        return selectUseList
    }

    /* *
     * 期望上课星期 列表选择数据处理 星期英文名
     * */
    private fun getSelectedWeekNames(): List<String> {
        // Turns the adapter's chosen day numbers into English weekday names for WeekArr, skipping
        // zeros. For example, [3, 0, 5] becomes [Wednesday, Friday].
        var weekLoop: String
        val weekEnglishIdsTemp = ArrayList<String>()
        val selectedNames: List<Int> = weekAdp.days
        //去除未设置的
        val selectedIds = ArrayList<Int>()
        for (finalLoop in selectedNames) {
            if (finalLoop > 0) {
                selectedIds.add(finalLoop)
            }
        }
        //英文名称转换
        for (indx in selectedIds) {
            weekLoop = ""
            when (indx) {
                1 -> weekLoop = "Monday"
                2 -> weekLoop = "Tuesday"
                3 -> weekLoop = "Wednesday"
                4 -> weekLoop = "Thursday"
                5 -> weekLoop = "Friday"
                6 -> weekLoop = "Saturday"
                7 -> weekLoop = "Sunday"
            }
            if (weekLoop.length > 0) {
                weekEnglishIdsTemp.add(weekLoop)
            }
        }
        return weekEnglishIdsTemp
    }
    /* *
     * 期望上课星期 列表选择数据处理 验证是否需要排期
     * */
    private fun validateWeeks(Style: String): Boolean {
        // Checks the weekday rows before submitting, and shows a toast on failure. For the cycle
        // id equal to this constant, every row must have a day. For any other cycle, at least one
        // row must.
        val TO_ANYTIME_MIDDLE_ID = "1z2c"
        if (CommonUtils.isEqualOrBothEmpty(TO_ANYTIME_MIDDLE_ID, Style)) {
            val selectedNames: List<Int> = weekAdp.days
            val selectCourseNum = ArrayList<Int>()
            for (finalLoop in selectedNames) {
                if (finalLoop == 0) { //为0表明未选择
                    selectCourseNum.add(finalLoop)
                }
            }
            // Example for the constant cycle: days [1, 3] pass, and [1, 0] fail because one row is
            // still unset.
            if (selectCourseNum.isEmpty()) { //没有未选择的星期
                return true
            } else {
                ToastUtils.show("请选择上课星期")
                return false
            }
        }
        // Example for other cycles: [0, 4] passes and [0, 0] fails. An adapter with no rows also
        // fails.
        val selectedNames: List<Int> = weekAdp.days
        val selectCourseNum = ArrayList<Int>()
        for (finalLoop in selectedNames) {
            if (finalLoop > 0) { //为0表明未选择
                selectCourseNum.add(finalLoop)
            }
        }
        if (!selectCourseNum.isEmpty()) { //不为空表示有排课
            return true
        } else {
            ToastUtils.show("请选择上课星期")
            return false
        }
    }

    /* *
   * 弹出周期选取对话框
   * */
    private fun showPeriodPicker() {
        // Uses the shown cycle name as the default. Picking an option sets the id and name from
        // the same index in the parallel lists and then refreshes the weekday rows.
        val period =
            tvPeriod.text.toString()
        // The callback's index0 indexes both cycle lists, which only holds while loadCycles keeps
        // them the same length.
        CreateViewUtil.getInstance()
            .showSingleSelectPicker(this, cycleNames, period, "上课周期") { index0, index1, index2, view ->
                classCycle = cycleIds[index0]
                classCycleName = cycleNames[index0]
                tvPeriod.text = classCycleName
                refreshWeekAdapter()
            }
    }

    /* *
   * 弹出老师选择对话框
   * */
    private fun showTeacherPicker() {
        // Builds teacher names that line up with teacherList, so the picked index points at the
        // same teacher. A null or empty list gives one empty entry, which the callback ignores.
        val teacherArray: MutableList<String> = java.util.ArrayList<String>()
        if (teacherList != null) {
            if (!teacherList!!.isEmpty()) {
                for (t: STchUserModel? in teacherList!!) {
                    teacherArray.add(if (t?.name != null) t.name as String else "")
                }
            } else {
                // The placeholder entry keeps the picker from opening with no options when no
                // teachers loaded.
                teacherArray.add("")
            }
        } else {
            teacherArray.add("")
        }
        // The currently shown teacher name becomes the picker's default selection.
        val defTeacherName = if (tvTeacher.text.toString().length == 0) "" else tvTeacher.text.toString()
        CreateViewUtil.getInstance().createSingleSelectPicker(
            activityContext, teacherArray, defTeacherName, "选择任课老师"
        ) { index0, index1, index2, view ->
            if (teacherList != null && teacherList!!.isNotEmpty()) {
                // Teachers with a null name appear as empty entries and cannot be chosen, because
                // of this length check.
                if (teacherArray[index0].length > 0) {
                    val teacher = teacherList!![index0]
                    //保存
                    teacherId = if (teacher._id  != null) teacher._id as String else ""
                    teacherName = if (teacher.name !=null) teacher.name as String else ""
                    tvTeacher.text = teacher.name
                }
            }
        }
    }

    /* *
   *  暂停状态学员分班确认弹框
   * */
    private fun showPausedStudentDialog(bean: SNoClassStuListModel.DataBean) {
        // Asks for confirmation before moving a student with status 3 into the class. Only the
        // confirm option calls addToClassList; cancelling leaves the student waiting.
        val optionDialog = OptionDialog3(activityContext)
        optionDialog.setMessage("该学员为暂停状态，分班后会自动解除暂停状态，确定要给学员分班吗？")
        // The two option labels are paired with the values 1 and 0 in order.
        optionDialog.setOptions(
            listOf("取消", "确定"),
            listOf(1, 0)
        )
        optionDialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(
                view: View,
                text: String,
                dialog: OptionDialog3
            ) {
                // The click is matched on the option's label text, so the label here must equal
                // the one passed to setOptions.
                if (text == "确定") {
                    addToClassList(bean)
                }
            }
        })
        optionDialog.show()
    }

    //添加学生
    private fun addToClassList(bean: SNoClassStuListModel.DataBean) {
        // Moves a student into the class: the in-class adapter and classStuList gain it and the
        // waiting adapter drops it. classStuList must be updated so loadNoClassStudents leaves
        // this student out later.
        adpClassStu.addItem(bean)
        classStuList.add(bean)
        adpNoClassStu.removeStu(bean)
    }

    /**
     * Opens the course-count popup. With isNoClass true it is the submit path from the next
     * button: confirming checks the count and creates the class with a timetable, and the other
     * option creates it without sessions. With isNoClass false, confirming only updates classHour.
     */
    private fun showCourseNumDialog(isNoClass: Boolean) {
        var preNum = tvCourseNum.text.toString()
        val noClassTxt = if (isNoClass) "暂不排课" else "取消"
        var defCourseNum: String = ""
        // Prefills the popup with the shown count minus its last character, and only when the text
        // ends with the unit string.
        if (preNum.length > 0) {
            if (preNum.endsWith(getString(R.string.jie_str))) {
                defCourseNum = preNum.substring(0, preNum.length - 1)
            }
        }
        // The cancel label differs by mode. The second branch in onConfirm matches only the label
        // used when isNoClass is true.
        CourseCountPopup(activityContext).setOverlayColor(-0x3314120e)
            .setAnimated(true).setCancelable(true).setCourseNum(defCourseNum)
            .setCancelText(noClassTxt)
            .setOnConfirmListener(object : CourseCountPopup.OnConfirmListener {
                override fun onConfirm(
                    view: View,
                    type: String,
                    text: String,
                    popup: CourseCountPopup
                ) {
                    if (type == getString(R.string.base_sure)) { //带课次排班级
                        // Reached from the next button with no count set. The count must be
                        // non-empty and from 1 to 99, then the class is created with a timetable.
                        if (isNoClass) { //需要提交
                            // An empty count blocks submission with a toast and leaves the popup's
                            // result unused.
                            if (text.length == 0) {
                                ToastUtils.show("班级排课数不能为空")
                                return
                            }
                            // Parses with parseLongSafe so a very large typed number is compared
                            // without overflowing an Int. For example, 150 and 0 are both
                            // rejected.
                            if (CommonUtils.parseLongSafe(text) > 99L || CommonUtils.parseLongSafe(text) < 1L) {
                                ToastUtils.show("班级排课数应在1~99之间")
                                return
                            }
                            // After the range check the value fits an Int, so parseIntSafe gives
                            // the same number. It is written and shown before createClass reads
                            // it.
                            classHour = CommonUtils.parseIntSafe(text)
                            updateCourseNumText()
                            createClass(false)
                        } else {
                            // In edit mode an empty entry resets classHour to 0, which brings the
                            // count prompt back on the next tap of the next button.
                            if (text.length > 0) { //自定义课程数量
                                classHour = CommonUtils.parseIntSafe(text)
                                updateCourseNumText()
                            } else {
                                classHour = 0
                                updateCourseNumText()
                            }
                        }
                    } else if (type == "暂不排课") { //不带课次排班级
                        // Creating without sessions sends ClassHour 0 and goes to the confirm
                        // screen instead of the timetable.
                        classHour = 0
                        createClass(true)
                    }
                }
            }).show()
    }

    /**
     * Checks the selections and builds the create-class parameters, then navigates. Consultants
     * are rebuilt from consultantMap, students from the in-class adapter and weekdays from
     * weekAdp. The class must have a teacher, a cycle and valid weekdays. noClass chooses the
     * confirm screen; otherwise the timetable screen opens.
     */
    private fun createClass(noClass: Boolean
    ) {
        // Cleared first so repeated taps on the next button do not add the same consultants twice.
        consultantIds.clear()
        consultantNames.clear()
        if (!consultantMap.isEmpty()) {
            for (cMap: STchUserModel in consultantMap.values) {
                val consultantId = if (cMap._id != null) cMap._id else ""
                val consultantName =if (cMap.name != null) cMap.name else ""
               if (consultantId!!.isNotEmpty()) {
                    consultantIds.add(consultantId)
                   consultantNames.add(consultantName as String)
                }
            }
        }

        // Checks run in this order, and each failure shows one toast and stops before anything is
        // sent.
        if (teacherId.isEmpty()) {
            ToastUtils.show("请添加任课老师")
            return
        }

        if (classCycle.isEmpty()) {
            ToastUtils.show("请选择上课周期")
            return
        }

        // validateWeeks shows its own toast, so only the return is needed here.
        if (!validateWeeks(classCycle)) {
            return
        }
        val useSatrTime: List<String> =
            getSelectedWeekNames()

        val userSession: UserSession = UserSession.getInstance()
        val studentList = java.util.ArrayList<SCreateClassStuInfoBean>()
        // This local list comes from the adapter's items and hides the classStuList field, so the
        // students sent are exactly the rows on screen.
        val classStuList: MutableList<SNoClassStuListModel.DataBean>? = adpClassStu.items
        if (classStuList != null) {
            for (stuModel: SNoClassStuListModel.DataBean in classStuList) { //已有学员的
                val studentBean = SCreateClassStuInfoBean()
                val user = stuModel.getUser()
                if (user != null) {
                    // Each student is sent as a user id and account id pair. Missing user or
                    // account data leaves that field at its default.
                    studentBean.UserId = user.getId() ?: ""
                }
                val account = stuModel.getAccount()
                if (account != null) {
                    studentBean.AccountId = account.getAccountId() ?: ""
                }
                studentList.add(studentBean)
            }
        }
        val ageGroup: String = tvAgeGroup.getText().toString()
        val courseType: String = courseBean?.courseType  ?: ""

        val param = SCreateClassParamModel()
        param.mechanism_id = userSession.getMechanismId()
        param.school_id = userSession.getSchoolId()
        param.StudentsId = studentList
        param.StuInfoList = classStuList
        param.teacher_id = teacherId
        param.teacherNmae = teacherName
        param.ConsultantIds = consultantIds
        param.ConsultantNames = consultantNames
        param.ClassDirectorId = classDirectorId
        param.ClassDirectorName = classDirectorName
        param.category = courseBean?.category  ?: ""
        param.CourseType = courseType
        param.CourseTypeName = userSession.courseTypeLabel(courseType)
        param.PackId = packId
        param.PackName = packName
        // Holds the count in force at submit time: the manual count, the pack's count, or 0 on the
        // no-session path.
        param.ClassHour = classHour
        param.PackNumber = 1
        param.CourseId = courseBean?.id  ?: ""
        param.CourseSubName = courseBean?.courseName  ?: ""
        param.ClassCycle = classCycle
        param.ClassCycleName = classCycleName
        param.WeekArr = useSatrTime
        param.AgeRange = ageGroup
        // Both routes pass the same parameter under the key CreateClassParam. Only the timetable
        // route adds FromType so the next screen knows it came from class creation.
        if (noClass) {
            ARouter.getInstance().build("/stu/SCreateClassConfirmAct")
                .withSerializable(
                    "CreateClassParam", param
                ).navigation(activityContext)
        } else {
            ARouter.getInstance().build("/stu/SlcTimeTable")
                .withString("FromType", "CreateNewClass")
                .withSerializable(
                    "CreateClassParam", param
                ).navigation(activityContext)
        }
    }
}
