/*
 * Builds, fully in code, a form for adding a trial lesson of course type "3": category, teacher,
 * lesson count and age range. initData starts three independent network loads that fill
 * categoryList, teacherList and ageZoneOptions. The pickers read those lists and write the chosen
 * ids and names into fields. The next button runs preSave, which checks the selections, packs them
 * into an SCreateClassParamModel and routes on to the timetable screen. The lateinit views are set
 * only in createContentView and buildFormViews, so those must run before initViews,
 * bindClickListeners, onClick or preSave touch them.
 */
package com.melnodex.modulestu

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.MechanismCategoryList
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
 * className：SClassAuditionAddActivity
 * description：学生端试听课 新增
 */
@Route(path = "/stu/SClassAuditionAddAct")
class SClassAuditionAddActivity : BaseActivity(), View.OnClickListener {

    // ── UI ──
    private lateinit var rootV: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var btnNext: AppCompatTextView
    /**
     * Vertical container inside the NestedScrollView that holds the white form card and the hint
     * text below it.
     */
    private lateinit var nsvRoot: LinearLayout
    private lateinit var llCategory: LinearLayout
    private lateinit var tvCategory: AppCompatTextView
    private lateinit var llTeacher: LinearLayout
    private lateinit var tvTeacher: AppCompatTextView
    private lateinit var tvSubtract: AppCompatTextView
    /**
     * Shows courseNum between the minus and plus buttons, and preSave reads the lesson count back
     * from its text.
     */
    private lateinit var tvCourseNum: AppCompatTextView
    private lateinit var tvAddition: AppCompatTextView
    private lateinit var llAgeZone: LinearLayout
    private lateinit var tvAgeZone: AppCompatTextView

    // ── 状态 ──
    private var categoryLoading = false
    /**
     * Null until loadCategories succeeds with data, and set back to null on any error code, null
     * data or request failure.
     */
    private var categoryList: List<MechanismCategoryList.DataBean>? = null
    /**
     * Set while a category request is running, so a second loadCategories call returns at once
     * instead of sending a second request.
     */
    private var teacherLoading = false
    /**
     * Typed teacher models. showTeacherPicker builds its list one to one from this list, so a
     * picked index maps straight back into it.
     */
    private var teacherList: ArrayList<STchUserModel>? = null
    /**
     * Kept within 1..9 by the minus and plus handlers in onClick.
     */
    private var courseNum = 1
    /**
     * Filled in preSave from the text of tvCourseNum, so it ends up equal to courseNum at submit
     * time.
     */
    private var classHour = 0
    private var courseTypeName = "试听课"
    /**
     * Read from the "StuAtCp" intent extra in initLoadingData; falls back to an empty string when
     * the extra is absent.
     */
    private var stuAtCp = ""
    /**
     * Passed unchanged into the request model together with courseTypeName.
     */
    private var courseType = "3"
    /**
     * Empty until a teacher is picked, and preSave refuses to continue while it is empty.
     */
    private var teacherId = ""
    private var teacherName = ""
    /**
     * Filled by loadAgeZoneOptions and shown as-is by showAgeZonePicker; it stays empty if the
     * config request fails or returns a non-zero code.
     */
    private val ageZoneOptions: MutableList<String> = ArrayList()
    private var consultantIds: MutableList<String> = ArrayList()
    private var consultantNames: MutableList<String> = ArrayList()
    /**
     * Set only by the category picker callback, and checked first in preSave.
     */
    private var categoryId = ""
    private var categoryName = ""
    private var packId = ""
    private var packName = ""
    private var loadingView: LoadingDialog? = null
    private var pendingNote = ""


    /**
     * No layout resource is given; the whole view tree is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * The three loads do not depend on each other, so each picker just uses whatever its list
     * holds when it is opened.
     */
    override fun initData() {
        // 顺序：先老师，再品类，再年龄段选项
        loadTeachers()
        loadCategories()
        loadAgeZoneOptions()
    }

    override fun initViews() {
        // Relies on tvTitle having been assigned from the title bar in createContentView.
        tvTitle.text = getString(R.string.s_stu_add_audition)
        bindClickListeners()
    }

    /**
     * EventBus registration here is paired with the unregister in onDestroy, so the activity
     * receives finish events only while it is alive.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        loadingView = LoadingDialog(activityContext)
        if (intent != null) {
            stuAtCp = intent.getStringExtra("StuAtCp") ?: ""
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // A click is dropped when CommonUtils.isFastClickA(500) reports true, before any branch
        // runs.
        if (CommonUtils.isFastClickA(500)) return
        when {
            // Views are matched by identity. The button always passes false, so it leads to the
            // timetable route rather than the confirm route.
            v === btnNext -> preSave(false)
            v === tvTeacher -> showTeacherPicker()
            v === tvAgeZone -> showAgeZonePicker()
            v === tvCategory -> showCategoryPicker(tvCategory)
            v === tvSubtract -> {
                // Lower bound is 1: at courseNum 1 the test 0 > 0 fails and the value stays 1. The
                // text is refreshed either way.
                if (courseNum - 1 > 0) courseNum--
                updateCourseNumText()
            }

            v === tvAddition -> {
                // Upper bound is 9: at courseNum 9 the test 10 > 9 shows a toast and returns
                // before the increment, so the text is not touched.
                if (courseNum + 1 > 9) {
                    ToastUtils.show("单次最多只能添加9节课程")
                    return
                }
                courseNum++
                updateCourseNumText()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, matching the register call in initLoadingData.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. Any poster of the exact string "EB_CreateClassFinish" closes
     * this screen, and every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if ("EB_CreateClassFinish" == event) finish()
    }

    // ══ 界面构建 ══

    override fun createContentView(): View {
        // Assembles the screen from top to bottom: a title bar with a next button on the right,
        // then a scrolling area holding the form card and a hint line. The root is returned as the
        // content view.
        val pUtil = ParamsUtil.lazyInstance
        val cUtil = CreateViewUtil.instance
        val alignRuleMap = HashMap<Int, Int>()

        rootV = cUtil.createVerticalLayout(activityContext)

        val titleView = CommonTitleLayout(activityContext)
        tvTitle = titleView.titleTv
        btnNext = cUtil.createSingleLineText(
            activityContext, Color.WHITE,
            pUtil.scaleHeight(26f), null
        )
        // The button gets an id taken from its own hashCode, so the value differs between
        // instances.
        btnNext.id = (btnNext.hashCode())
        alignRuleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        alignRuleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // ALIGN_PARENT_END exists only from API 17, so it is added on top of ALIGN_PARENT_RIGHT
        // just on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alignRuleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        pUtil.setRelativeRules(
            btnNext, pUtil.getWidthPx(120f), pUtil.getHeightPx(54f),
            pUtil.getUndefinedValue(), pUtil.getUndefinedValue(),
            pUtil.getWidthPx(30f), pUtil.getUndefinedValue(), alignRuleMap
        )
        btnNext.gravity = (Gravity.CENTER)
        btnNext.text = getString(R.string.s_stu_paike)
        // Sets the button background and text color to state-based drawables and color lists built
        // from the theme colors.
        run {
            btnNext.background = CommonUtils.createThreeStateDrawable(
                ThemeColors.colorSlateLight, ThemeColors.colorSlate, ThemeColors.colorPinkLight,
                pUtil.scaleHeight(4f)
            )
            btnNext.setTextColor(
                CommonUtils.createColorStateList(
                    Color.WHITE, ThemeColors.colorMask, ThemeColors.colorTextGray
                )
            )
        }
        titleView.addView(btnNext)

        val titledV = cUtil.createTitledLayout(activityContext, titleView)
        rootV.addView(titledV)

        // Fills the rest of the root below the title bar, so the form can scroll when it is taller
        // than the screen.
        val nestedScrollView = NestedScrollView(activityContext)
        pUtil.applyDefaultLayoutParams(
            pUtil.getTypeLinear(), nestedScrollView,
            pUtil.getMatchParent(), pUtil.getMatchParent(),
            pUtil.getUndefinedValue(), pUtil.getUndefinedValue()
        )
        nestedScrollView.setBackgroundColor(ThemeColors.colorBgLight)
        rootV.addView(nestedScrollView)

        nsvRoot = LinearLayout(activityContext)
        nsvRoot.orientation = LinearLayout.VERTICAL
        pUtil.applyDefaultLayoutParams(
            pUtil.getTypeFrame(), nsvRoot, pUtil.getMatchParent(), pUtil.getMatchParent(),
            pUtil.getUndefinedValue(), pUtil.getUndefinedValue()
        )
        // Makes the container able to take focus, including in touch mode.
        nsvRoot.isFocusable = true
        nsvRoot.isFocusableInTouchMode = true
        nestedScrollView.addView(nsvRoot)
        // The form card must be added before the hint, so the hint appears under it.
        buildFormViews()

        // A fixed notice about trial lesson dates, shown below the form.
        val tvHint = cUtil.createTextView(
            this, -943802,
            pUtil.scaleHeight(28f)
        )
        pUtil.applyLayoutParams(
            pUtil.getTypeLinear(), tvHint, pUtil.getMatchParent(),
            pUtil.getWrapContent(), pUtil.getWidthPx(30f),
            pUtil.getHeightPx(30f), pUtil.getWidthPx(30f),
            pUtil.getUndefinedValue()
        )
        tvHint.gravity = (Gravity.START)
        nsvRoot.addView(tvHint)
        tvHint.text = "提示：课程顾问只能创建当天及之后日期的试听课"

        return rootV
    }

    /**
     * Fills one white vertical card with four rows split by dividers: category, teacher, lesson
     * count and age range. Each picker row is built by buildPickerRow into a container kept in a
     * field, so onClick can match its text view later.
     */
    private fun buildFormViews() {
        val pUtil = ParamsUtil.lazyInstance
        var lineSpace: View
        var rowLinear: LinearLayout
        var lbSingleLineV: AppCompatTextView
        var lyLinear = LinearLayout(activityContext)
        lyLinear.orientation = LinearLayout.VERTICAL
        pUtil.applyDefaultLayoutParams(
            pUtil.getTypeLinear(),
            lyLinear,
            pUtil.getMatchParent(),
            pUtil.getWrapContent(),
            pUtil.getUndefinedValue(),
            pUtil.getUndefinedValue()
        )
        lyLinear.setBackgroundColor(Color.WHITE)
        var cUtil = CreateViewUtil.instance
        nsvRoot.addView(lyLinear)

        // The row container and the value text view are both kept in fields, and buildPickerRow
        // returns the same container after filling it.
        llCategory = LinearLayout(activityContext)
        llCategory.id = (llCategory.hashCode())
        rowLinear = llCategory
        tvCategory = AppCompatTextView(activityContext)
        tvCategory.id = (tvCategory.hashCode())
        lbSingleLineV = tvCategory
        // The value argument is empty, so the middle text stays blank and the picked category
        // appears in tvCategory, where the hint shows until a choice is made.
        var contentV = buildPickerRow(rowLinear, getString(R.string.pinlei_str), "", lbSingleLineV)

        lyLinear.addView(contentV)
        lineSpace = buildDivider(pUtil.getWidthPx(30f))
        lyLinear.addView(lineSpace)

        llTeacher = LinearLayout(activityContext)
        llTeacher.id = (llTeacher.hashCode())
        rowLinear = llTeacher
        tvTeacher = AppCompatTextView(activityContext)
        tvTeacher.id = tvTeacher.hashCode()
        lbSingleLineV = tvTeacher
        contentV = buildPickerRow(rowLinear, getString(R.string.jiaoshi_str), "", lbSingleLineV)

        lyLinear.addView(contentV)
        lineSpace = buildDivider(pUtil.getWidthPx(30f))
        lyLinear.addView(lineSpace)

        // 横向布局 排课数  -   tv +
        var lyContentLinear = BaseLinearLayout(activityContext)
        // The lesson count row has its own layout: a weighted label on the left and a bordered
        // minus, number and plus box on the right.
        lyContentLinear.setHorizontal()
        lyContentLinear.gravity = Gravity.CENTER_VERTICAL
        pUtil.setLinearWeightLayoutParams(
            lyContentLinear, pUtil.getMatchParent(),
            pUtil.getHeightPx(100f), pUtil.getWidthPx(30f),
            pUtil.getUndefinedValue(), pUtil.getWidthPx(27f),
            pUtil.getUndefinedValue(), 1F
        )
        lyContentLinear.gravity = (Gravity.CENTER_VERTICAL)
        lyLinear.addView(lyContentLinear)
        lineSpace = buildDivider(pUtil.getWidthPx(30f))
        lyLinear.addView(lineSpace)
        // The label takes weight 1 with zero width, which pushes the counter box to the right
        // edge.
        var tvLeft = cUtil.createSingleLineText(
            activityContext, -11513776,
            pUtil.scaleHeight(34f), null
        )
        pUtil.setLinearWeightLayoutParams(
            tvLeft, pUtil.getWrapContent(),
            pUtil.getMatchParent(), pUtil.getWidthPx(0f),
            pUtil.getUndefinedValue(), pUtil.getUndefinedValue(),
            pUtil.getUndefinedValue(), 1F
        )
        tvLeft.gravity = (Gravity.CENTER_VERTICAL)
        lyContentLinear.addView(tvLeft)
        tvLeft.text = getString(R.string.s_class_audition_course_num)

        // 加减计数框
        var hlLayout = BaseLinearLayout(activityContext)
        // Fixed-size box with a rounded border that holds the three counter cells.
        hlLayout.setHorizontal()
        hlLayout.gravity = (Gravity.CENTER_VERTICAL or Gravity.RIGHT)
        pUtil.setLinearWeightParams(
            hlLayout,
            pUtil.getWidthPx(180f),
            pUtil.getHeightPx(60f),
            0f
        )
        pUtil.setStrokeBackground(
            hlLayout, Color.WHITE, -2565928,
            pUtil.scaleWidth(4f),
            pUtil.scaleWidth(1f), false
        )
        lyContentLinear.addView(hlLayout)

        tvSubtract = cUtil.createSingleLineText(
            activityContext, -7958593,
            pUtil.scaleWidth(30f), TextUtils.TruncateAt.END
        )
        tvSubtract.gravity = (Gravity.CENTER)
        pUtil.setLinearWeightParams(
            tvSubtract, pUtil.getWidthPx(55f),
            pUtil.getMatchParent(), 0f
        )
        hlLayout.addView(tvSubtract)
        tvSubtract.setText("-")

        // The middle cell has a square-cornered border of its own to set the number apart from the
        // two buttons.
        tvCourseNum = cUtil.createSingleLineText(
            activityContext, -6579291,
            pUtil.scaleWidth(28f), TextUtils.TruncateAt.END
        )
        tvCourseNum.gravity = (Gravity.CENTER)
        pUtil.setLinearWeightParams(
            tvCourseNum, pUtil.getWidthPx(70f),
            pUtil.getMatchParent(), 0f
        )
        pUtil.setStrokeBackground(
            tvCourseNum, Color.WHITE, -2565928,
            0f,
            pUtil.scaleWidth(1f), false
        )
        hlLayout.addView(tvCourseNum)
        // Sets the initial text to "1" from courseNum. This has to run after tvCourseNum is
        // assigned and before preSave reads it.
        updateCourseNumText()

        tvAddition = cUtil.createSingleLineText(
            activityContext, -7958593,
            pUtil.scaleWidth(30f), TextUtils.TruncateAt.END
        )
        tvAddition.gravity = (Gravity.CENTER)
        pUtil.setLinearWeightParams(
            tvAddition, pUtil.getWidthPx(55f),
            pUtil.getMatchParent(), 0f
        )
        hlLayout.addView(tvAddition)
        tvAddition.setText("+")

        // The age range row is built last and comes right after the counter row's divider; no
        // divider follows it.
        llAgeZone = LinearLayout(activityContext)
        llAgeZone.id = (llAgeZone.hashCode())
        rowLinear = llAgeZone
        tvAgeZone = AppCompatTextView(activityContext)
        tvAgeZone.id = tvAgeZone.hashCode()
        lbSingleLineV = tvAgeZone
        contentV = buildPickerRow(rowLinear, getString(R.string.genderzone_str), "", lbSingleLineV)

        lyLinear.addView(contentV)
    }

    // ══ 数据加载 ══

    private fun loadAgeZoneOptions() {
        // Clears first, because results are appended to the list rather than replacing it.
        if (ageZoneOptions.isNotEmpty()) {
            ageZoneOptions.clear()
        }
        val param = HashMap<String, Any>()
        param["Key"] = "AuditionAgeGroup"
        // The callback parameter shadows the field, so the field is reached through
        // this.ageZoneOptions.
        ApiClient.getConfig(param,
            { ageZoneOptions ->
                if (ageZoneOptions.code == 0) {
                    // Only String data is parsed, as a JSON array whose elements are each added as
                    // text. For example, a two-element array adds two options in order.
                    if (ageZoneOptions.data != null && ageZoneOptions.data is String) {
                        val arrayObj = JSONArray(ageZoneOptions.data.toString())
                        val len = arrayObj.length()
                        // An empty array, or data that is missing or not a String, leaves the
                        // single fallback option "其他". A non-zero code adds nothing and shows the
                        // server message instead.
                        if (len > 0) {
                            for (i in 0 until len) {
                                this.ageZoneOptions.add(arrayObj.get(i).toString())
                            }
                        } else this.ageZoneOptions.add("其他")
                    } else {
                        this.ageZoneOptions.add("其他")
                    }
                } else {
                    ToastUtils.show(ageZoneOptions.message)
                }
            },
            { failCode, message ->
                ToastUtils.show(message + "  FailCode:" + failCode)
            }
        )
    }

    private fun loadCategories() {
        // Re-entrant calls are ignored while a request is running. Both callbacks clear the flag,
        // so a later call can retry.
        if (categoryLoading) return
        categoryLoading = true
        val param = LinkedHashMap<String, String>()
        param["mechanism_id"] = UserSession.getInstance().mechanismId
        // Categories are requested for the session's mechanism id.
        EducationApi.listMechanismCategories(
            param,
            { categoryList ->
                categoryLoading = false
                // Any outcome other than code 0 with non-null data leaves categoryList null and
                // only logs the reason, so the category picker then has nothing from the server.
                if (categoryList.code == 0) {
                    if (categoryList.data != null) {
                        this@SClassAuditionAddActivity.categoryList = categoryList.data
                    } else {
                        this@SClassAuditionAddActivity.categoryList = null
                        Logger.print(getString(R.string.base_volley_data_null))
                    }
                } else {
                    this@SClassAuditionAddActivity.categoryList = null
                    Logger.print(categoryList.message)
                }
            },
            { failCode, message ->
                categoryList = null
                // The failure path also clears the list and the flag, so a failed load leaves the
                // same state as an empty one.
                categoryLoading = false
                Logger.print("$failCode  $message")
            }
        )
    }

    private fun loadTeachers() {
        // Uses the same single-flight guard as loadCategories, with its own flag.
        if (teacherLoading) return
        teacherLoading = true
        val param = LinkedHashMap<String, String>()
        val session = UserSession.getInstance()
        param["schoolId"] = session.schoolId
        // Filters by the session's school id plus a fixed RoleType value sent as-is.
        param["RoleType"] = "0"
        EducationApi.listSchoolUsers(
            param,
            { teacherBaseModel ->
                teacherLoading = false
                if (teacherBaseModel.code == 0) {
                    // data is only known to be an ArrayList of unknown element type. It is written
                    // back to JSON with Gson and parsed again with a TypeToken to get
                    // STchUserModel elements.
                    if (teacherBaseModel.data is ArrayList<*>) {
                        val mType = object : TypeToken<ArrayList<STchUserModel>>() {}
                        teacherList = GsonParser(mType).parse(
                            Gson().toJson(teacherBaseModel.data)
                        ) as ArrayList<STchUserModel>?
                    } else {
                        // Data of any other type, a non-zero code or a failed request all end with
                        // teacherList null and a log line.
                        teacherList = null
                        Logger.print(getString(R.string.base_volley_data_null))
                    }
                } else {
                    teacherList = null
                    Logger.print(teacherBaseModel.message)
                }
            },
            { failCode, message ->
                teacherList = null
                teacherLoading = false
                Logger.print("$failCode  $message")
            }
        )
    }

    // ══ 交互逻辑 ══

    private fun bindClickListeners() {
        // Each view gets this activity as its listener, so onClick must tell them apart by
        // identity.
        btnNext.setOnClickListener(this)
        tvTeacher.setOnClickListener(this)
        tvCategory.setOnClickListener(this)
        tvSubtract.setOnClickListener(this)
        tvAddition.setOnClickListener(this)
        tvAgeZone.setOnClickListener(this)
    }

    /**
     * The counter text is always rebuilt from courseNum, so the two cannot drift apart.
     */
    private fun updateCourseNumText() {
        tvCourseNum.text = "" + courseNum
    }

    /**
     * Checks the form, packs it into one model and routes on. The checks run in order: category,
     * teacher, lesson count, age range. The first one that fails shows a toast and stops.
     */
    private fun preSave(toConfirm: Boolean) {
        categoryList?.let {
            if (it.isNotEmpty() && consultantNames.isNotEmpty()) {
                for (dataBean in it) {
                    if (consultantNames.contains(dataBean.name)) {
                        consultantIds.add(dataBean._id)
                    }
                }
            }
        }

        if (categoryId.isEmpty()) {
            ToastUtils.show("请选择课程品类")
            return
        }
        if (teacherId.isEmpty()) {
            ToastUtils.show("请添加任课老师")
            return
        }

        // The count is read back from the view text, which updateCourseNumText has set from
        // courseNum.
        val scheduleStr = tvCourseNum.text.toString()
        if (scheduleStr.isEmpty()) {
            ToastUtils.show("排课数不能为空")
            return
        }
        // TextView hint text is not part of getText, so an unpicked age row reads as empty and is
        // rejected here.
        val ageRange = tvAgeZone.text.toString()
        if (ageRange.isEmpty()) {
            ToastUtils.show("请选择年龄段")
            return
        }
        // Safe to parse, because the text only ever holds the decimal digits written by
        // updateCourseNumText.
        classHour = scheduleStr.toInt()
        val session = UserSession.getInstance()
        val tmpStuList = ArrayList<SCreateClassStuInfoBean>()
        // The student list is sent empty, and the category goes in by name, not by id.
        val entity = SCreateClassParamModel()
        entity.mechanism_id = session.mechanismId
        entity.school_id = session.schoolId
        entity.StudentsId = tmpStuList
        entity.teacher_id = teacherId
        entity.teacherNmae = teacherName
        entity.ConsultantIds = consultantIds
        entity.ConsultantNames = consultantNames
        entity.category = categoryName
        entity.CourseType = courseType
        entity.CourseTypeName = courseTypeName
        entity.PackId = packId
        entity.PackName = packName
        entity.ClassHour = classHour
        // One pack is sent with ClassHour equal to the chosen lesson count. For example, three
        // lessons gives ClassHour 3 and PackNumber 1.
        entity.PackNumber = 1
        entity.AuditionAgeRange = ageRange

        // 跳转确认页，或跳转排课时间表
        if (toConfirm) {
            // The model goes in as a Serializable extra under "CreateClassParam", the same key
            // used by the timetable route.
            ARouter.getInstance().build("/stu/SCreateClassConfirmAct")
                .withSerializable("CreateClassParam", entity)
                .navigation(activityContext)
        } else {
            // The timetable route also gets two fixed string extras telling it the request comes
            // from new class scheduling.
            ARouter.getInstance().build("/stu/SlcTimeTable")
                .withString("FromType", "CreateNewClass")
                .withString("JumpFrom", "StPaiKe")
                .withSerializable("CreateClassParam", entity)
                .navigation(activityContext)
        }
    }

    // ══ 选择器 ══

    private fun showAgeZonePicker() {
        // The current text is passed as the preselected value. The picker is given tvAgeZone to
        // show the chosen entry.
        val selectVal = tvAgeZone.text.toString()
        CreateViewUtil.instance.showSingleSelectWithTextView(
            this,
            ageZoneOptions,
            selectVal,
            tvAgeZone,
            "年龄段"
        )
    }

    /**
     * The option list starts with the current selection, if any, then adds every category name not
     * found in consultantNames.
     */
    private fun showCategoryPicker(tvResult: AppCompatTextView) {
        var selectType = if (tvResult.text.toString().isEmpty()) {
            ""
        } else {
            tvResult.text.toString()
        }
        // Options are plain names, so a picked index cannot be used directly on categoryList.
        val poListType = ArrayList<String>()
        if (selectType.isNotEmpty()) {
            poListType.add(selectType)
        }
        categoryList?.let {
            for (item in it) {
                val consultant = item.name
                if (!consultantNames.contains(consultant)) {
                    poListType.add(consultant)
                }
            }
        }
        // The list is empty only when nothing is selected yet and categoryList is null or empty,
        // for example after a failed load.
        if (poListType.isEmpty()) {
            ToastUtils.show("暂无选项数据，稍后再试")
            return
        }
        CreateViewUtil.instance.createSingleSelectPicker(
            (activityContext), poListType, selectType, "选择课程品类"
        ) { options1, option2, options3, v ->
            val pickedConsultant = poListType[options1]
            categoryList?.let {
                if (it.isNotEmpty() && pickedConsultant.isNotEmpty()) {
                    // The label is updated whenever a non-empty name is picked and categoryList is
                    // non-empty. The ids change only if that name is still found in the list.
                    tvResult.text = pickedConsultant
                    // 选项列表可能带有已选项，下标与品类列表不对应，按名称查找
                    val item = it.firstOrNull { bean -> bean.name == pickedConsultant }
                    if (item != null) {
                        categoryId = item._id
                        categoryName = item.name
                    }
                }
            }
        }
    }

    /**
     * Lists teacher names in the same order as teacherList, so the picked index is also the index
     * of the teacher model.
     */
    private fun showTeacherPicker() {
        val poListType = ArrayList<String>()
        var selectName: String
        // With no teachers loaded, one blank option is shown instead. The callback then ignores
        // it, because the list check fails.
        if (teacherList != null && teacherList!!.isNotEmpty()) {
            for (item in teacherList!!) {
                poListType.add(item.name)
            }
        } else {
            poListType.add("")
        }
        selectName = if (tvTeacher.text.toString().isNotEmpty()) {
            tvTeacher.text.toString()
        } else ""

        if (poListType.isEmpty()) {
            ToastUtils.show("暂无选项数据，稍后再试")
            return
        }
        // The current label is passed as the preselected name, or an empty string before any
        // teacher is picked.
        CreateViewUtil.instance.createSingleSelectPicker(
            (activityContext), poListType, selectName, "选择任课老师"
        ) { options1, option2, options3, v ->
            if (teacherList != null && teacherList!!.isNotEmpty()) {
                // Picking a blank name changes nothing. Otherwise the id, name and label all come
                // from teacherList at the picked index.
                val pickedConsultant = poListType[options1]
                if (pickedConsultant.isNotEmpty()) {
                    val item = teacherList!![options1]
                    teacherId = item._id
                    teacherName = item.name
                    tvTeacher.text = item.name
                }
            }
        }
    }

    // ══ 通用布局 ══

    private fun buildDivider(startPx: Int): View {
        // A one-unit-high line across the card. startPx is passed as the first offset after width
        // and height, and every caller here passes getWidthPx(30f).
        val pUtil = ParamsUtil.lazyInstance
        val divider = View(activityContext)
        divider.setBackgroundColor(-921103)
        pUtil.applyDefaultLayoutParams(
            pUtil.getTypeLinear(),
            divider,
            pUtil.getMatchParent(),
            pUtil.getHeightPx(1f),
            startPx,
            pUtil.getUndefinedValue()
        )
        return divider
    }

    /**
     * Fills the given container and returns that same container: label on the left, a value text,
     * the caller's result view taking the remaining width with weight 1, then a right arrow.
     */
    private fun buildPickerRow(
        rowContainer: LinearLayout, label: String?, value: String?, resultTv: AppCompatTextView
    ): LinearLayout {
        val pUtil = ParamsUtil.lazyInstance
        val cUtil = CreateViewUtil.instance
        val textScale = 34

        // 设置容器
        pUtil.applyDefaultLayoutParams(
            pUtil.getTypeLinear(), rowContainer,
            pUtil.getMatchParent(), pUtil.getHeightPx(100f),
            pUtil.getUndefinedValue(), pUtil.getUndefinedValue()
        )
        rowContainer.orientation = LinearLayout.HORIZONTAL
        rowContainer.gravity = Gravity.CENTER_VERTICAL

        // 属性名称
        val attrTv = cUtil.createSingleLineText(
            activityContext, -11513776, pUtil.scaleHeight(textScale.toFloat()), null
        )
        pUtil.applyDefaultLayoutParams(
            pUtil.getTypeLinear(),
            attrTv, pUtil.getWrapContent(), pUtil.getMatchParent(),
            pUtil.getWidthPx(30f), pUtil.getUndefinedValue()
        )
        attrTv.gravity = (Gravity.CENTER_VERTICAL)
        rowContainer.addView(attrTv)
        attrTv.text = label

        // 属性内容
        val valTv = cUtil.createSingleLineText(
            activityContext, -6579291, pUtil.scaleHeight(28f), null
        )
        pUtil.applyDefaultLayoutParams(
            pUtil.getTypeLinear(), valTv, pUtil.getWrapContent(),
            pUtil.getMatchParent(), pUtil.getUndefinedValue(), pUtil.getUndefinedValue()
        )
        valTv.gravity = Gravity.CENTER_VERTICAL
        rowContainer.addView(valTv)
        valTv.text = value

        // 操作文本
        pUtil.setLinearWeightParams(resultTv, pUtil.getWrapContent(), pUtil.getMatchParent(), 1f)
        // The result view is right-aligned and held to one line, so long picked names stay on one
        // line at the right edge.
        resultTv.setTextColor(-6579291)
        resultTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pUtil.scaleHeight(28f))
        resultTv.setSingleLine()
        resultTv.maxLines = 1
        resultTv.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        rowContainer.addView(resultTv)
        resultTv.setHintTextColor(-6579291)
        // This hint shows until a picker sets real text, which is why preSave can treat empty text
        // as unpicked.
        resultTv.setHint(getString(R.string.please_select_str))

        // 右侧箭头
        val ivArrow = ImageView(activityContext)
        // The arrow is a fixed square at the end of the row, with spacing on both sides.
        pUtil.applyLayoutParams(
            pUtil.getTypeLinear(),
            ivArrow,
            pUtil.getHeightPx(26f),
            pUtil.getHeightPx(26f),
            pUtil.getWidthPx(4f),
            pUtil.getUndefinedValue(),
            pUtil.getWidthPx(30f),
            pUtil.getUndefinedValue()
        )
        ivArrow.scaleType = ImageView.ScaleType.FIT_END
        ivArrow.setImageResource(R.drawable.arrow_right)
        rowContainer.addView(ivArrow)

        // Returns the caller's own container, which is why the form can keep a field reference to
        // it and add the returned view.
        return rowContainer
    }
}
