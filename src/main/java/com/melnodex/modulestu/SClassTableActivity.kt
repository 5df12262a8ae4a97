/*
 * Builds a class timetable screen in code: a title bar with an "add schedule" button, a count
 * line, a two-tab switch and a pager holding a calendar fragment and a list fragment.
 * initLoadingData reads the class, teacher, school and course values from the intent and creates
 * both fragments with them. Each onResume queries the user's role for the school; only a role
 * level above 1 shows the add button and turns on editing in both fragments. The add button opens
 * a count dialog, then routes to a time selection page with request code 999; a result of 333 from
 * there closes this screen.
 */
package com.melnodex.modulestu

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.BaseFragVpStateAdp
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.CourseCountPopup
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.fragments.FragClassTimetableCalendar
import com.melnodex.modulestu.fragments.FragClassTimetableList
import com.melnodex.modulestu.models.SCreateClassParamModel
import com.google.gson.internal.LinkedTreeMap
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.valtarex.views.NoScrollViewPager

/**
 * 班级课表入口页，顶部标题区负责展示标题和“新增排课”入口，底部通过日历/列表 tab 切换班级课表视图。
 */
@Route(path = "/stu/ClassTable")
class SClassTableActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onResume and cleared in onStart; nothing else reads it.
     */
    private var refreshPending = false

    /**
     * Stays true while a role request is in flight so that repeated onResume calls do not stack
     * requests; both the success and error callbacks reset it.
     */
    private var loading : Boolean = false
    /**
     * Count read from the "SurNum" extra (0 when absent), passed to both fragments and appended to
     * the count text.
     */
    private var surNum = 0

    private lateinit var rootLayout: LinearLayout
    private lateinit var btnNewSchedule: AppCompatTextView
    private lateinit var tvNoDoingNum: AppCompatTextView
    private lateinit var btnCalendar: AppCompatTextView
    private lateinit var btnList: AppCompatTextView
    private lateinit var pager: NoScrollViewPager

    private lateinit var calendarFrag: FragClassTimetableCalendar
    private lateinit var listFrag: FragClassTimetableList

    // ── 全用String ────────
    private var classId = ""
    private var className = ""
    private var teacherId = "";
    private var teacherName = "";
    private var schoolId = "" ;
    private var category = ""
    private var courseType = "" ;
    private var courseId = "";
    private var courseSubName = "";


    /**
     * 构造单个 tab 的背景 selector（圆角，选中态与默认态颜色不同）
     *
     * @param isLeft 是否是左侧 tab（影响圆角方向）
     * @param r 圆角半径（px）
     * @return StateListDrawable 背景 drawable
     */
    private fun createTabBackground(isLeft: Boolean, r: Float): StateListDrawable {
        // The selected state is added before the empty state list because a StateListDrawable uses
        // the first matching entry, and an empty list matches every state.
        val sel = StateListDrawable()
        // cornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. With r = 8 the left tab gets {8,8,0,0,0,0,8,8}, rounding only its outer
        // left corners, and the right tab gets {0,0,8,8,8,8,0,0}, so the two tabs join with square
        // inner edges inside the rounded container.
        val corner = if (isLeft) floatArrayOf(
            r, r, 0f, 0f, 0f, 0f, r, r
        )
        else floatArrayOf(
            0f, 0f, r, r, r, r, 0f, 0f
        )

        val drawableSelect = GradientDrawable().apply {
            setColor(Color.WHITE)
            shape = GradientDrawable.RECTANGLE
            cornerRadii = corner
        }

        val drawableNoSelect = GradientDrawable().apply {
            setColor(-0x645b35)
            shape = GradientDrawable.RECTANGLE
            cornerRadii = corner
        }


        sel.addState(intArrayOf(android.R.attr.state_selected), drawableNoSelect)
        sel.addState(intArrayOf(), drawableSelect)
        return sel
    }

    /**
     * 初始化两个 Fragment（日历/列表）并挂到 ViewPager，使用 BaseFragVpStateAdp 适配器
     *
     * @return Unit
     */
    private fun initFragments() {
        // Must run after the intent fields are read, because each fragment receives the values at
        // creation. The role callback later calls into both fragments, so these lateinit fields
        // have to be set before a role reply arrives.
        calendarFrag = FragClassTimetableCalendar.newInstance(classId, className, teacherId, teacherName, schoolId, category, courseType, surNum)
        listFrag = FragClassTimetableList.newInstance(classId, className, teacherId, teacherName, schoolId, category, courseType, surNum)

        val fragments = ArrayList<BaseFragment>()
        fragments.add(calendarFrag)
        fragments.add(listFrag)

        // Page 0 is the calendar and page 1 is the list; onClick and the page listener both rely
        // on this order.
        pager.adapter = BaseFragVpStateAdp(supportFragmentManager, fragments)
        pager.currentItem = 0
    }



    /**
     * 显示“设置班级排课数”对话框，用户输入排课数后跳转到排课时间选择页面
     *
     * @return Unit
     */
    private fun showClassPeriodDialog() {

        val tpv = CourseCountPopup(getActivityContext())
        tpv.setOverlayColor(-0x3314120e)
        tpv.setAnimated(true)
        tpv.setCancelable(true)

        tpv.setDescription(StringBuilder("可自由设定班级的排课数").toString())
        tpv.setCancelText("取消")
        tpv.setOnConfirmListener(object : CourseCountPopup.OnConfirmListener{
            override fun onConfirm(
                view: View,
                optionText: String,
                etStr: String,
                dialog: CourseCountPopup
            ) {

                // The listener is also called for the cancel option, so only the confirm text
                // continues to validation and navigation.
                if(optionText == getString(R.string.base_sure)){
                    if (etStr.isEmpty()) {
                        ToastUtils.show("班级排课数不能为空")
                        return
                    }

                    // The count must lie in 1..99 inclusive: "12" passes, while "0" and "100" show
                    // the range toast and keep the dialog's flow on this screen.
                    val countIgnoreException = CommonUtils.parseIntSafe(etStr)
                    if (countIgnoreException < 1 || countIgnoreException > 99) {
                        ToastUtils.show("班级排课数应在1~99之间")
                        return
                    }

                    val classHour = countIgnoreException
                    // Pack fields are sent empty with PackNumber 1, and ClassHour carries the
                    // entered count; the rest is copied from the intent values held by this
                    // activity.
                    val paramModel = SCreateClassParamModel()
                    paramModel.school_id = schoolId
                    paramModel.classId = classId
                    paramModel.PackId = ""
                    paramModel.PackName = "";
                    paramModel.ClassHour = classHour
                    paramModel.PackNumber = 1
                    paramModel.category = category
                    paramModel.CourseType = courseType
                    paramModel.teacher_id = teacherId
                    paramModel.teacherNmae = teacherName
                    paramModel.CourseId = courseId

                    paramModel.CourseSubName = courseSubName
                    val bean = paramModel

                    // Request code 999 is the value onActivityResult checks to decide whether to
                    // close this page.
                    ARouter.getInstance()
                        .build("/stu/SlcTimeTable")
                        .withString("FromType", "ResetClassTable")
                        .withSerializable("CreateClassParam", bean)
                        .navigation(getActivityContext(), 999)
                }

            }
        })

        // 显示对话框
        tpv.show()
    }

    // 查询当前用户在该学校的角色，角色等级大于 1 时开放排课编辑
    private fun loadRoleInfo() {

        // Without a school id there is nothing to query, so the add button keeps the GONE state
        // set in initViews.
        if (TextUtils.isEmpty(schoolId)) {
            return
        }
        if (loading) {
            return
        }
        loading = true

        val params: MutableMap<String, String> = HashMap()
        params["userId"] = UserSession.getInstance().getUserId()
        params["schoolId"] = schoolId

        EducationApi.getMyRole(params,
            { bean ->
                loading = false
                if (bean.code ==  0) {
                    val `object` = bean.data
                    // bean.data is cast to the Gson map type, and RoleId is read from it by key.
                    val model = `object` as LinkedTreeMap<*, *>

                    val roleId = model["RoleId"]

                    Logger.debug("RoleIdRoleIdRoleId:$roleId")

                    // A RoleId that is missing or not a String leaves the button and editing modes
                    // unchanged.
                    if (roleId is String) {
                        val levelRole: Int = UserSession.getInstance().getRoleLevel(roleId)
                        // Only levels above 1 reveal the button and switch both fragments to edit
                        // mode; the else branch hides the button but does not call the fragments.
                        if (levelRole > 1) {
                            btnNewSchedule.setVisibility(View.VISIBLE)
                            calendarFrag.setEditable(true)
                            listFrag.setEditMode(true)
                        } else {
                            btnNewSchedule.setVisibility(View.GONE)
                        }
                    }
                } else {
                    ToastUtils.show("" + bean.message)
                }
            },
            { code, msg ->
                loading = false
                Logger.debug("getClassList:$code  $msg")
                ToastUtils.show(msg)
            })
    }

    override fun getLayoutId(): Int {
        return 0
    }

    private fun bindListeners() {
        btnNewSchedule.setOnClickListener(this)
        btnCalendar.setOnClickListener(this)
        btnList.setOnClickListener(this)
        // Keeps the tab highlight in step with the pager when the page changes without a tab
        // click.
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateTabSelection(position == 0)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Exactly one of the two tabs is marked selected at any time, which drives both the text color
     * list and the background selector.
     */
    private fun updateTabSelection(isCalendarSelected: Boolean) {
        btnCalendar.setSelected(isCalendarSelected)
        btnList.setSelected(!isCalendarSelected)
    }

    /**
     * 创建页面主内容视图，搭建标题栏、数目区、tab 切换区和 ViewPager。
     *
     * @return 页面主内容根布局。
     */
    override fun createContentView(): View {
        // ── 1. 尺寸工具 ──
        val params = ParamsUtil.getInstance()

        // ── 2. 提前拿到控件工具和主题色 ──
        val cvu = CreateViewUtil.getInstance()

        // One rule map is shared by the title button and the tab container, so the container
        // receives the right and end alignment added for the button plus the CENTER_VERTICAL added
        // later.
        val relativeRules = HashMap<Int, Int>()

        // ── 3. 创建并组装根布局 ──
        // ROOT：垂直根布局
        rootLayout = cvu.createVerticalLayout(getActivityContext())

        // 标题栏
        val titleView = CommonTitleLayout(getActivityContext())
        val llTitle = titleView.titleTv
        llTitle.setText(getString(R.string.s_class_tt_title))
        btnNewSchedule = cvu.createSingleLineText(
            getActivityContext(),
            ThemeColors.getColorOrange(),
            params.scaleHeight(26f),
            null
        )

        // Both the left/right rule and the start/end rule are set so the button sits at the far
        // edge in either rule set.
        relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE

        params.setRelativeRules(
            btnNewSchedule,                  // Relative 子 View
            params.getWrapContent(),         // 宽度
            params.getMatchParent(),         // 高度
            params.getUndefinedValue(),      // 上外边距
            params.getUndefinedValue(),      // 下外边距
            params.getWidthPx(30f),          // 右外边距
            params.getUndefinedValue(),
            relativeRules
        )

        btnNewSchedule.gravity = Gravity.CENTER_VERTICAL
        btnNewSchedule.setText("新增排课")
        titleView.addView(btnNewSchedule)
        val ttTitle = cvu.createTitledLayout(getActivityContext(), titleView)
        rootLayout.addView(ttTitle)

        // 分割线
        val diverView: View = View(getActivityContext())
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            diverView,
            params.getMatchParent(),
            params.getHeightPx(1f),
            params.getUndefinedValue(),
            params.getUndefinedValue()
        )

        diverView.setBackgroundColor(ThemeColors.getColorCream())
        rootLayout.addView(diverView)

        // 课数 + tab 切换区
        val llClassNum = RelativeLayout(this)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            llClassNum,
            params.getMatchParent(),
            params.getHeightPx(100f),
            params.getUndefinedValue(),
            params.getUndefinedValue()
        )
        llClassNum.setBackgroundColor(Color.WHITE)
        rootLayout.addView(llClassNum)

        // Starts with the bare label; initViews appends surNum to it.
        tvNoDoingNum = cvu.createSingleLineText(
            getActivityContext(),
            ThemeColors.getColorBlue(),
            params.scaleHeight(28f),
            null
        )

        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            tvNoDoingNum,
            params.getWrapContent(),
            params.getMatchParent(),
            params.getWidthPx(30f),
            params.getUndefinedValue()
        )

        tvNoDoingNum.gravity = Gravity.CENTER_VERTICAL
        tvNoDoingNum.setText(getString(R.string.s_class_tt_nocks) )

        llClassNum.addView(tvNoDoingNum)

        // ── 1.1 自定义 Tab 容器 ──
        // 内边距与描边宽度
        val borderPx = params.getWidthPx(2f)

        // 容器：LinearLayout，作为 Tab 外框，描边 + 白底
        val tabContainer = LinearLayout(this)
        tabContainer.orientation = LinearLayout.HORIZONTAL
        tabContainer.gravity = Gravity.CENTER_VERTICAL

        relativeRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // Relative padding and the END rule exist only from API 17; setPadding below sets the same
        // insets on every level so the stroke border is never covered by the tabs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            tabContainer.setPaddingRelative(borderPx, borderPx, borderPx, borderPx)
        }
        // Padding equal to the stroke width keeps the tab backgrounds inside the drawn border.
        tabContainer.setPadding(borderPx, borderPx, borderPx, borderPx)

        params.setRelativeRules(
            tabContainer,                    // Relative 子 View
            params.getWidthPx(264f),         // 宽度
            params.getHeightPx(64f),         // 高度
            params.getUndefinedValue(),      // 上外边距
            params.getUndefinedValue(),      // 下外边距
            params.getWidthPx(30f),          // 右外边距
            params.getUndefinedValue(),
            relativeRules
        )

        llClassNum.addView(tabContainer)
        // The same radius is used for the container outline and the tab corners so their curves
        // line up.
        val radius = params.scaleWidth(8f)

        // 给容器设置描边 + 白色背景
        val containerBg = GradientDrawable()
        containerBg.cornerRadius = radius
        containerBg.setColor(Color.WHITE)
        containerBg.setStroke(borderPx, -0x645b35)
        tabContainer.setBackground(containerBg)


        // 左侧：日历
        btnCalendar = cvu.createSingleLineText(
            getActivityContext(),
            Color.WHITE,
            params.scaleHeight(28f),
            null
        )

        // Zero width with weight 1 on both tabs splits the container width evenly.
        params.setLinearWeightParams(btnCalendar, 0, params.getMatchParent(), 1f)

        btnCalendar.setText("日历")
        btnCalendar.gravity = Gravity.CENTER
        val textColor = CommonUtils.createDisabledColorList(
            android.R.attr.state_selected,
            -0x645b35,
            Color.WHITE
        )
        btnCalendar.setTextColor(textColor)
        btnCalendar.setBackground(createTabBackground(true, radius))
        tabContainer.addView(btnCalendar)

        // 右侧：列表
        btnList = cvu.createSingleLineText(
            getActivityContext(),
            Color.WHITE,
            params.scaleHeight(28f),
            null
        )

        params.setLinearWeightParams(btnList, 0, params.getMatchParent(), 1f)

        btnList.setText("列表")
        btnList.gravity =  Gravity.CENTER
        btnList.setTextColor(CommonUtils.createDisabledColorList(
            android.R.attr.state_selected,
            -0x645b35,
            Color.WHITE
        ))
        btnList.setBackground(createTabBackground(false, radius))
        tabContainer.addView(btnList)

        // ViewPager 容器占满剩余空间
        pager = NoScrollViewPager(this)
        // Fragment pages are added into a container by view id, so the pager needs a non-zero id;
        // hashCode supplies one at runtime.
        pager.id = pager.hashCode()

        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            pager,
            params.getMatchParent(),
            params.getMatchParent(),
            params.getUndefinedValue(),
            params.getUndefinedValue()
        )

        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        pager.offscreenPageLimit = 2
        rootLayout.addView(pager)



        return rootLayout

    }

    override fun onResume() {
        super.onResume()
        refreshPending = true;

        // Called on every resume, so the button and edit modes are refreshed each time the user
        // comes back; the loading flag drops calls made while a request is pending.
        loadRoleInfo();

    }

    /**
     * 完成页面控件的初始状态和交互绑定设置
     *
     * @return Unit
     */
    override fun initViews() {

        // Hidden until loadRoleInfo confirms a role level above 1.
        btnNewSchedule.setVisibility(View.GONE)

        tvNoDoingNum.setText(StringBuilder().append(getString(R.string.s_class_tt_nocks)).append(" ").append(surNum).toString())

        // Starts on the calendar tab to match pager.currentItem = 0.
        updateTabSelection(true)
        bindListeners()
    }

    /**
     * 读取 intent 参数并初始化日历/列表 Fragment。
     *
     * @return Unit
     */
    override fun initLoadingData() {
        super.initLoadingData()

        if (intent != null) {
            // Each missing string extra becomes an empty string, so later code never sees null.
            classId = intent.getStringExtra("ClassId") ?:""
            className = intent.getStringExtra("ClassName") ?:""
            teacherId = intent.getStringExtra("TeacherId") ?:""
            teacherName = intent.getStringExtra("TeacherName") ?:""
            schoolId = intent.getStringExtra("SchoolId") ?:""
            category = intent.getStringExtra("Category") ?:""
            courseType = intent.getStringExtra("CourseType") ?:""
            courseId = intent.getStringExtra("CourseId") ?:""
            courseSubName = intent.getStringExtra("CourseSubName") ?:""
            surNum = intent.getIntExtra("SurNum", 0)
        }

        initFragments()

    }

    /**
     * 处理其他页面返回当前页面的结果。
     *
     * @param requestCode 启动目标页时携带的请求码。
     * @param resultCode 目标页回传的结果码。
     * @param data 目标页回传的数据。
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both codes must match: 999 is the request made from the count dialog and 333 is the
        // result that makes this screen close itself.
        if (requestCode == 999 && resultCode == 333) {
            finish()
        }
    }

    /**
     * 处理点击事件：新增排课，或切换日历/列表 tab。
     *
     * @param v 点击的控件。
     */
    override fun onClick(v: View?) {
        // When CommonUtils.isFastClickA(500) reports a repeat click, it is dropped so that the
        // dialog and the page switch are not fired twice.
        if (CommonUtils.isFastClickA(500)) return

        if (v == btnNewSchedule) {
            showClassPeriodDialog()
        } else if (v == btnCalendar) {
            updateTabSelection(true)
            pager.setCurrentItem(0)
        } else if (v == btnList) {
            updateTabSelection(false)
            pager.setCurrentItem(1)
        }
    }

    override fun onStart() {
        super.onStart()
        if (refreshPending) {
            refreshPending = false
        }
    }
}
