/*
 * Shows the screen that confirms a class was created. It has a success banner, a summary of
 * campus, course, class, teacher, adviser and consultants, an optional entry to save the
 * timetable, and a button back to the main page. createContentView builds the whole view tree in
 * code and assigns the lateinit views, and initViews pulls the SCreateClassParamModel from the
 * intent extra "CreateClassParam". initData fills the labels from that model and the user session,
 * hands the model to StuSaveClassesLayout, and only then attaches click listeners. onClick sends a
 * save tap to StuSaveClassesLayout.saveClassTable and a home tap to ARouter navigation, ignoring
 * taps while CommonUtils.isFastClickA(500) returns true.
 */
package com.melnodex.modulestu

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.SCreateClassParamModel
import com.melnodex.modulestu.views.StuSaveClassesLayout
import com.zalrabex.billing.utils.CommonUtils

/**
 * ARouter finds this activity by this path, and callers need to put a SCreateClassParamModel under
 * "CreateClassParam" because initData dereferences it with !!.
 */
@Route(path = "/stu/ClassCreateOver")
class SClassCreateOverActivity : BaseActivity(), View.OnClickListener {

    /**
     * These views are lateinit, so createContentView must assign them before initData or onClick read
     * them, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var rootV: RelativeLayout
    /**
     * Added to the root before rootLayout, so it sits underneath it in drawing order. It gets the
     * create model in initData and performs the save when llSave is tapped.
     */
    private lateinit var saveClassesLayout: StuSaveClassesLayout
    /**
     * Hidden unless the model has a non-empty ClassTimeTable, so a save tap can only happen when
     * there is a timetable to save.
     */
    private lateinit var llSave: LinearLayout
    private lateinit var tvCampus: AppCompatTextView
    private lateinit var tvCourse: AppCompatTextView
    private lateinit var tvClass: AppCompatTextView
    private lateinit var tvTeacher: AppCompatTextView
    private lateinit var tvClassDirector: AppCompatTextView
    private lateinit var tvConstants: AppCompatTextView
    private lateinit var btnBackHome: AppCompatTextView

    /**
     * Stays null until initViews reads the intent extra.
     */
    private var createClassParam: SCreateClassParamModel? = null

    /**
     * Listeners are attached only at the end of initData, after the labels and the save entry
     * have their data.
     */
    private fun bindClickListeners() {
        // Both views report to this activity's onClick, which tells them apart by reference.
        llSave.setOnClickListener(this)
        btnBackHome.setOnClickListener(this)
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // Passed as an empty map, so no alignment rules are given for saveClassesLayout, only its
        // match-parent size.
        val defaultRules = HashMap<Int, Int>()

        // 根视图：相对布局
        rootV = createViewUtil.createRelativeLayout(activityContext)

        // 保存班级布局
        saveClassesLayout = StuSaveClassesLayout(activityContext)
        paramsUtil.setRelativeRulesOnly(saveClassesLayout,
                paramsUtil.matchParent, paramsUtil.matchParent, defaultRules)
        rootV.addView(saveClassesLayout)

        // 根布局：垂直布局，获取焦点
        val rootLayout = createViewUtil.createVerticalLayout(activityContext)
        // A clickable view consumes the touches that land on it. Touches on rootLayout therefore
        // stop there instead of reaching saveClassesLayout underneath, and focusable-in-touch-mode
        // lets it take focus.
        rootLayout.isFocusable = true
        rootLayout.isFocusableInTouchMode = true
        rootLayout.isClickable = true
        rootV.addView(rootLayout)
        rootLayout.addView(createViewUtil.createTitledLayoutWithText(activityContext,
                getString(R.string.s_class_create_over_title)))

        // 第一个内容
        val contentLayout = LinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
        }
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, contentLayout,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(234.0f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue)
        contentLayout.setBackgroundColor(Color.WHITE)
        rootLayout.addView(contentLayout)

        val layout000 = LinearLayout(activityContext)
        layout000.orientation = LinearLayout.HORIZONTAL
        layout000.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, layout000,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue)
        contentLayout.addView(layout000)

        // A square check icon of getHeightPx(44) on each side, placed left of the banner text.
        val duigouIcon = ImageView(activityContext)
        duigouIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, duigouIcon,
                paramsUtil.getHeightPx(44.0f),
                paramsUtil.getHeightPx(44.0f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue)
        duigouIcon.setImageResource(R.drawable.duigou_cheng)
        layout000.addView(duigouIcon)

        // The banner text repeats the title string, drawn in the theme blue at the larger
        // scaleHeight(34) size.
        val label000 = createViewUtil.createSingleLineText(activityContext,
                ThemeColors.getColorBlue(),
                paramsUtil.scaleHeight(34.0f),
                null)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, label000,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(20.0f),
                paramsUtil.undefinedValue)
        label000.text = getString(R.string.s_class_create_over_title)
        layout000.addView(label000)

        // 保存入口
        llSave = LinearLayout(activityContext)
        llSave.orientation = LinearLayout.HORIZONTAL
        llSave.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, llSave,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(26.0f))
        contentLayout.addView(llSave)

        val zhicheIcon = ImageView(activityContext)
        zhicheIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, zhicheIcon,
                paramsUtil.getHeightPx(28.0f),
                paramsUtil.getHeightPx(26.0f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue)
        zhicheIcon.setImageResource(R.drawable.dd_class_create_xiazai)
        llSave.addView(zhicheIcon)

        val zhicheLabel = createViewUtil.createSingleLineText(activityContext,
                ThemeColors.getColorSlateLight(),
                paramsUtil.scaleHeight(28.0f),
                null)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, zhicheLabel,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(20.0f),
                paramsUtil.undefinedValue)
        zhicheLabel.text = getString(R.string.s_cco_save_info)
        llSave.addView(zhicheLabel)


        // 第二个内容
        val contentLayout2 = LinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
        }
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, contentLayout2,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(20.0f))
        contentLayout2.setBackgroundColor(Color.WHITE)
        rootLayout.addView(contentLayout2)

        // 内容 - 第一行校区
        tvCampus = createViewUtil.createSingleLineText(activityContext,
                ThemeColors.getColorBlue(),
                paramsUtil.scaleHeight(34.0f),
                TextUtils.TruncateAt.END)
        // Gives the view a runtime id taken from its hashCode instead of an R.id resource; the
        // same pattern is used for each summary row below.
        tvCampus.id = tvCampus.hashCode()
        paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, tvCampus,
                paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30.0f), paramsUtil.getHeightPx(39.0f), paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue)
        contentLayout2.addView(tvCampus)

        // 内容 - 第二行课程名
        tvCourse = createViewUtil.createSingleLineText(activityContext,
                ThemeColors.getColorTextGray(),
                paramsUtil.scaleHeight(28.0f),
                TextUtils.TruncateAt.END)
        tvCourse.id = tvCourse.hashCode()
        paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, tvCourse,
                paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30.0f), paramsUtil.getHeightPx(28.0f), paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue)
        // Lets long course names shrink uniformly from getHeightPx(28) px down to 9 px in 1 px
        // steps before END ellipsizing applies, so more of the title fits on one line.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvCourse,
                9, paramsUtil.getHeightPx(28.0f), 1, TypedValue.COMPLEX_UNIT_PX)
        contentLayout2.addView(tvCourse)

        tvClass = createViewUtil.createSingleLineText(activityContext,
                ThemeColors.getColorTextGray(),
                paramsUtil.scaleHeight(28.0f),
                TextUtils.TruncateAt.END)
        tvClass.id = tvClass.hashCode()
        paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, tvClass,
                paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30.0f), paramsUtil.getHeightPx(18.0f), paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue)
        contentLayout2.addView(tvClass)

        tvTeacher = createViewUtil.createSingleLineText(activityContext,
                ThemeColors.getColorTextGray(),
                paramsUtil.scaleHeight(28.0f),
                TextUtils.TruncateAt.END)
        tvTeacher.id = tvTeacher.hashCode()
        paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, tvTeacher,
                paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30.0f), paramsUtil.getHeightPx(18.0f), paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue)
        contentLayout2.addView(tvTeacher)

        tvClassDirector = createViewUtil.createSingleLineText(activityContext,
                ThemeColors.getColorTextGray(),
                paramsUtil.scaleHeight(28.0f),
                TextUtils.TruncateAt.END)
        tvClassDirector.id = tvClassDirector.hashCode()
        paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, tvClassDirector,
                paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30.0f), paramsUtil.getHeightPx(18.0f), paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue)
        contentLayout2.addView(tvClassDirector)

        tvConstants = createViewUtil.createSingleLineText(activityContext,
                ThemeColors.getColorTextGray(),
                paramsUtil.scaleHeight(28.0f),
                TextUtils.TruncateAt.END)
        tvConstants.id = tvConstants.hashCode()
        // Unlike the rows above, this last row also sets the final margin argument
        // (getHeightPx(40)), which spaces the white block off from the button that follows.
        paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, tvConstants,
                paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30.0f), paramsUtil.getHeightPx(18.0f), paramsUtil.getWidthPx(30.0f), paramsUtil.getHeightPx(40.0f))
        contentLayout2.addView(tvConstants)

        // The back-home button is a styled text view rather than a Button, with white text and
        // centred content.
        btnBackHome = createViewUtil.createSingleLineText(activityContext,
                Color.WHITE,
                paramsUtil.scaleHeight(34.0f),
                null)
        btnBackHome.id = btnBackHome.hashCode()
        paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, btnBackHome,
                paramsUtil.matchParent, paramsUtil.getHeightPx(88.0f),
                paramsUtil.getWidthPx(40.0f), paramsUtil.getHeightPx(63.0f),
                paramsUtil.getWidthPx(40.0f), paramsUtil.getHeightPx(40.0f))
        // Text turns to the theme mask colour while pressed, and the background switches from
        // slate-light to slate with corners rounded by scaleHeight(8).
        btnBackHome.setTextColor(CommonUtils.createPressedColorList(Color.WHITE,
                ThemeColors.getColorMask()))
        btnBackHome.background = CommonUtils.createPressedDrawable(ThemeColors.getColorSlateLight(),
                ThemeColors.getColorSlate(),
                paramsUtil.scaleHeight(8.0f))
        btnBackHome.text = getString(R.string.s_cco_back_home)
        btnBackHome.gravity = Gravity.CENTER
        // Added to rootLayout, not contentLayout2, so it sits outside the white summary block with
        // its own 40-unit side margins.
        rootLayout.addView(btnBackHome)

        return rootV
    }


    override fun initData() {
        // Receives the model as it is, which may be null if the extra was missing.
        saveClassesLayout.setData(createClassParam)

        val userSession = UserSession.getInstance()
        // The campus line comes from the user session, not from the create model.
        tvCampus.text = userSession.formatSchoolName(userSession.mechanismNickName, userSession.schoolName)

        // These four reads fall back to "" and 0, so the course line still builds without the
        // model. For example, ClassHour 24 yields "… / 24 课时".
        val category = createClassParam?.category ?: ""
        val courseType = createClassParam?.CourseType ?: ""
        val courseSubName = createClassParam?.CourseSubName ?: ""
        val classHour = createClassParam?.ClassHour ?: 0

        tvCourse.text = getString(R.string.s_rcc_course_name) + "：" +
                userSession.formatCourseTitle(category, courseType, courseSubName) + " / " + classHour + " 课时"

        // From here on, the !! reads require createClassParam to be non-null, and a missing extra
        // throws NullPointerException.
        tvClass.text = getString(R.string.s_stu_class_name) + "：" + createClassParam!!.name

        tvTeacher.text = getString(R.string.s_rcc_tch_name) + "：" + createClassParam!!.teacherNmae

        tvClassDirector.text = getString(R.string.s_class_member_adviser) +
                "：" + createClassParam!!.ClassDirectorName

        // Names are joined with single spaces, so ["A", "B"] gives "A B". A null or empty list, or
        // a list whose join is empty such as [""], falls back to "无".
        var consultants = ""
        if (createClassParam!!.ConsultantNames != null &&
                createClassParam!!.ConsultantNames!!.isNotEmpty()) {
            consultants = TextUtils.join(" ", createClassParam!!.ConsultantNames!!)
        }
        if (consultants.isEmpty()) {
            consultants = "无"
        }

        tvConstants.text = getString(R.string.s_class_member_consultant) + ":" + consultants

        // Hidden when ClassTimeTable is null or empty, and shown otherwise. For example, a model
        // with no timetable leaves only the check banner in the first block.
        llSave.visibility = if (createClassParam?.ClassTimeTable == null ||
                createClassParam?.ClassTimeTable!!.isEmpty()) View.GONE else View.VISIBLE

        // Called last, so no tap can reach onClick before the labels and saveClassesLayout hold
        // their data.
        bindClickListeners()
    }

    override fun initViews() {
        super.initViews()
        // The cast is nullable, so an absent extra leaves createClassParam null, while an extra of
        // a different type throws ClassCastException.
        if (intent != null) {
            createClassParam = intent.getSerializableExtra("CreateClassParam") as SCreateClassParamModel?
        }
    }

    override fun onReady() {

    }

    /**
     * No layout resource is used, because the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }


    override fun onClick(view: View?) {
        // Returns early when CommonUtils.isFastClickA(500) reports a rapid repeat, so a double tap
        // does not save twice or navigate twice.
        if (CommonUtils.isFastClickA(500))
            return
        // Matching by reference against the two fields works because only these two views have
        // this listener.
        if (view == llSave) {
            saveClassesLayout.saveClassTable()
        } else if (view == btnBackHome) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing main page in the task and removes the
            // activities above it. The finish() that follows closes this screen even when no main
            // page was on the stack.
            ARouter.getInstance().build("/jduo/main")
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(activityContext)
            finish()
        }
    }
}
