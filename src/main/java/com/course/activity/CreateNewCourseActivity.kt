/*
 * Builds a course form in code and uses it either to create a new course or, when a CourseId extra
 * is present, to edit an existing one. createContentView assigns the lateinit views,
 * initLoadingData reads the intent extras into the state fields, initViews applies any preselected
 * pack and wires listeners, and initData fetches categories plus, in edit mode, the course detail
 * that refills the form. Each edit to a watched field funnels into updateSubmitButton, which gates
 * the confirm button. A submit runs onSubmitClicked, then optionally checkNameAndSubmit, then
 * createCourse or submitEditCourse, and the submitting flag and loading dialog are reset where
 * each chain ends. Pack selection leaves through ARouter and comes back through onActivityResult,
 * which re-applies the pack to the form.
 */
package com.course.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.course.R
import com.course.adapter.CNewCTimeAdp
import com.course.api.CourseApi
import com.course.request.model.ClassHourArrModel
import com.course.request.model.MechanismCategoryList
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DecimalInputFilter
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.StatusBarUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.utils.videoCompress.NumericInputFilter
import org.json.JSONArray

/**
 * 创建 / 编辑课程页面
 */
@Route(path = "/course/courseCreateNew")
class CreateNewCourseActivity : BaseActivity(), View.OnClickListener {

    // ========== View 统一声明 ==========
    private lateinit var titleLayout: CommonTitleLayout
    /**
     * Its isEnabled is written only by updateSubmitButton, and its state-enabled background
     * switches color with it, so a disabled button both looks different and delivers no click to
     * onClick.
     */
    private lateinit var btnSure: AppCompatTextView
    /**
     * Row containers are kept so their trailing icon, tagged "arrow", can be looked up later to
     * hide or tint it; the text views inside them are what receive clicks.
     */
    private lateinit var llCategory: BaseLinearLayout
    private lateinit var tvCategory: AppCompatTextView
    private lateinit var llCoursePackage: BaseLinearLayout
    private lateinit var tvCoursePackage: AppCompatTextView
    private lateinit var llClassType: BaseLinearLayout
    private lateinit var tvClassType: AppCompatTextView

    /**
     * Manual class-count input; it is visible only without a pack, and applyPackSelection and
     * loadCourseDetail swap its visibility with rvCourseTime because both sit in the same slot of
     * the time row.
     */
    private lateinit var etCourseTime: AppCompatEditText

    private lateinit var etCourseName: AppCompatEditText
    private lateinit var etCoursePrice: AppCompatEditText

    // ========== 课程时间列表（课时单选） ==========
    private lateinit var rvCourseTime: RecyclerView
    /**
     * Created once in buildCourseTimeRow; its items are replaced wholesale by setItems whenever a
     * pack is applied or a course detail is loaded.
     */
    private lateinit var cNewCTimeAdp: CNewCTimeAdp
    /**
     * -1 means no class hour picked; in pack mode updateSubmitButton requires a value other than
     * -1, and onActivityResult resets it to -1 before a new pack is applied.
     */
    private var classHourId = -1

    // ========== 状态变量 ==========
    private var submitting = false          // 是否正在提交中（防重复点击）
    /**
     * Starts as "" and is read from the intent with a fallback of "", so the null-or-empty checks
     * below are what separate create mode from edit mode; the !! uses sit only on edit-mode paths.
     */
    private var courseId: String? = ""      // 课程 ID（空=新建 / 有值=编辑）
    /**
     * Compared with the current name in onSubmitClicked so an unchanged name in edit mode skips
     * the uniqueness request.
     */
    private var originalName = ""           // 编辑模式下原始课程名称
    /**
     * Besides locking fields, this also makes the class-hour list ignore taps in the adapter
     * listener.
     */
    private var hasSignUps = false          // 是否已有报名学生（禁用分类/时间/包/名称）
    /**
     * Null until the first successful load; both null and an empty list make a tap on the category
     * row start another load.
     */
    private var categories: List<MechanismCategoryList.DataBean>? = null
    /**
     * Cleared in both callbacks of loadCategories, so a failed request does not block later
     * attempts.
     */
    private var loadingCategories = false
    /**
     * Prevents a second name check while one is in flight; cleared in every callback branch of
     * checkNameAndSubmit.
     */
    private var checkingName = false        // 是否正在校验课程名称
    private var categoryName = ""           // 当前选择的课程分类（来自课程包选择）
    /**
     * A non-empty value switches the whole form into pack mode: class hour comes from the list,
     * category is locked and submit sends this ID instead of a typed count.
     */
    private var packId = ""                 // 当前选择的课程包 ID
    private var packName = ""               // 当前选择的课程包名称
    /**
     * JSON array text whose objects carry hourId and hourName; it is parsed into the list items
     * and also forwarded unchanged to the pack market page.
     */
    private var classHourJson = ""          // 课时的 JSON 字符串

    // ========== 依赖 ==========
    private lateinit var loadingV: LoadingDialog

    /**
     * ADJUST_RESIZE lets the scroll view shrink above the keyboard, and ALWAYS_HIDDEN keeps the
     * keyboard closed when the page opens.
     */
    override fun initSystem() {
        super.initSystem()
        // 软键盘模式：调整 resize + 始终隐藏
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    /**
     * The whole hierarchy is built here in code, which is why getLayoutId returns 0; every
     * lateinit view field is assigned in this method or its helpers, so nothing may touch them
     * before it runs.
     */
    override fun createContentView(): View {
        val p = ParamsUtil.getLazyInstance()
        val cv = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        // Vertical root: title bar on top, then a scroll view holding the form rows in order
        // category, pack, time, name, price, type, separated by dividers.
        val root = cv.createVerticalLayout(activityContext)

        titleLayout = CommonTitleLayout(activityContext)
        root.addView(cv.createTitledLayout(activityContext, titleLayout))
        titleLayout.titleTv.setText(getString(R.string.add_new_course))

        // 确定按钮（标题栏右侧）
        val btnWidth = p.scaleWidth(120f).toInt()
        // Keeps the button at a 120:54 width-to-height ratio; for example a scaled width of 240 px
        // gives 240 * 54 / 120 = 108 px of height.
        val btnHeight = (btnWidth.toFloat() * 54f / 120f).toInt()
        btnSure = cv.createCenteredTextView(activityContext, p.safeDivide(btnWidth.toFloat(), 4f, 120f))
        btnSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.safeDivide(btnHeight.toFloat(), 26f, 54f))
        btnSure.setId(btnSure.hashCode())
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        p.setRelativeRules(btnSure, btnWidth, btnHeight, p.undefinedValue, p.undefinedValue, p.scaleWidth(30f).toInt(), p.undefinedValue, rules)
        titleLayout.addView(btnSure)
        btnSure.text = getString(R.string.base_sure)
        btnSure.run {
            // The drawable is keyed on state_enabled, so toggling isEnabled in updateSubmitButton
            // is enough to switch between the two theme colors.
            background = CommonUtils.createCustomStateDrawable(android.R.attr.state_enabled, ThemeColors.colorPink, ThemeColors.colorSlateLight, p.scaleHeight(4f))
        }

        // Only the form scrolls; the title bar with the confirm button stays fixed above it.
        val scrollView = NestedScrollView(activityContext)
        scrollView.setId(scrollView.hashCode())
        p.applyLayoutParams(p.getTypeLinear(), scrollView, p.matchParent, p.matchParent, p.undefinedValue, p.undefinedValue, p.undefinedValue, p.undefinedValue)
        scrollView.setBackgroundColor(ThemeColors.colorBgLight)
        root.addView(scrollView)

        val formLayout = BaseLinearLayout(activityContext)
        p.applyDefaultLayoutParams(p.getTypeFrame(), formLayout, p.matchParent, p.wrapContent, p.undefinedValue, p.undefinedValue)
        scrollView.addView(formLayout)

        formLayout.orientation = LinearLayout.VERTICAL
        // Making the container focusable in touch mode lets it hold focus itself, so focus need
        // not land on the first input when the page opens.
        formLayout.isFocusableInTouchMode = true
        formLayout.isFocusable = true
        formLayout.setBackgroundColor(Color.WHITE)

        // 课程分类
        tvCategory = AppCompatTextView(activityContext)
        tvCategory.setId(tvCategory.hashCode())
        llCategory = buildArrowRow(getString(R.string.course_category_str), tvCategory, getString(R.string.please_select_str), ThemeColors.colorGrayMid, R.drawable.to_right_arrow, null)
        formLayout.addView(llCategory)
        formLayout.addView(buildDivider(p))

        // 课程包
        val packLabel = getString(R.string.course_package_str)
        tvCoursePackage = AppCompatTextView(activityContext)
        tvCoursePackage.setId(tvCoursePackage.hashCode())
        // This is the only row with a "not required" note; updateSubmitButton never reads
        // tvCoursePackage, so a course can be saved without a pack.
        llCoursePackage = buildArrowRow(packLabel, tvCoursePackage, getString(R.string.to_select_str), ThemeColors.colorOrange, R.drawable.gengduo_cheng, getString(R.string.not_required_str))
        formLayout.addView(llCoursePackage)
        formLayout.addView(buildDivider(p))

        // 课程时间（填数字 + 可选课时列表）
        formLayout.addView(buildCourseTimeRow(p))
        formLayout.addView(buildDivider(p))

        // 课程名称
        etCourseName = AppCompatEditText(activityContext)
        etCourseName.setId(etCourseName.hashCode())
        // The name row passes null as the note, so buildTextInputRow adds no bracketed text to it.
        formLayout.addView(buildTextInputRow(getString(R.string.course_name_str), null, etCourseName, getString(R.string.hint_course_name_str)))
        etCourseName.imeOptions = EditorInfo.IME_ACTION_NEXT
        formLayout.addView(buildDivider(p))

        // 课程售价
        etCoursePrice = AppCompatEditText(activityContext)
        etCoursePrice.setId(etCoursePrice.hashCode())
        // The price row passes the session's price unit as the note, shown in brackets after the
        // label.
        formLayout.addView(buildTextInputRow(getString(R.string.course_selling_price_str), UserSession.getInstance().getPriceUnit(this), etCoursePrice, getString(R.string.hint_course_price_str)))
        etCoursePrice.imeOptions = EditorInfo.IME_ACTION_DONE
        etCoursePrice.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        formLayout.addView(buildDivider(p))

        // 课程售价输入过滤器
        etCoursePrice.filters = arrayOf<InputFilter>(DecimalInputFilter())

        // 课程类型
        tvClassType = AppCompatTextView(activityContext)
        tvClassType.setId(tvClassType.hashCode())
        llClassType = buildArrowRow(getString(R.string.class_type_str), tvClassType, getString(R.string.please_select_str), ThemeColors.colorGrayMid, R.drawable.to_right_arrow, null)
        formLayout.addView(llClassType)
        // Preset to the collective type so the type field already satisfies updateSubmitButton on
        // a fresh form.
        tvClassType.setText(activityContext.getString(R.string.course_type_collective))
        return root
    }

    // ========== 课程时间行：文本 + 填写框 + 可选课时列表 ==========
    @SuppressLint("SetTextI18n")
    private fun buildCourseTimeRow(p: ParamsUtil): BaseRelativeLayout {
        // A relative row: the label sits at a left margin of 30, the bracketed unit at 133, and
        // both the count input and the hour list start at 234, so they share one slot and only one
        // is shown at a time.
        val linearType = p.getTypeLinear()
        val row = BaseRelativeLayout(activityContext)
        p.applyDefaultLayoutParams(linearType, row, p.matchParent, p.wrapContent, p.undefinedValue, p.undefinedValue)
        // The minimum height keeps the row at the height of a normal row when the list is hidden
        // or empty, while wrap_content lets it grow with the hour list.
        row.minimumHeight = p.scaleHeight(100f).toInt()

        // 课程时间 课时
        val labelTime = AppCompatTextView(activityContext)
        p.applyLayoutParams(p.relativeType(), labelTime, p.wrapContent, p.scaleHeight(100f).toInt(), p.scaleWidth(30f).toInt(), p.undefinedValue, p.undefinedValue, p.undefinedValue)
        labelTime.isSingleLine = true
        labelTime.maxLines = 1
        labelTime.setTextColor(ThemeColors.colorBlue)
        labelTime.gravity = Gravity.CENTER_VERTICAL
        labelTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(34f))
        labelTime.text = getString(R.string.course_time_str)
        row.addView(labelTime)

        val labelHour = AppCompatTextView(activityContext)
        p.applyLayoutParams(p.relativeType(), labelHour, p.wrapContent, p.scaleHeight(100f).toInt(), p.scaleWidth(133f).toInt(), p.undefinedValue, p.undefinedValue, p.undefinedValue)
        labelHour.isSingleLine = true
        labelHour.maxLines = 1
        labelHour.setTextColor(ThemeColors.colorTextGray)
        labelHour.gravity = Gravity.CENTER_VERTICAL
        labelHour.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(34f))
        labelHour.text = "（" + getString(R.string.jie_str) + "）"
        row.addView(labelHour)

        // 填写框
        etCourseTime = AppCompatEditText(activityContext)
        etCourseTime.id = etCourseTime.hashCode()
        // Match-parent width with a left margin of 234 and a right margin of 30 makes the input
        // fill the space to the right of the labels.
        p.applyLayoutParams(p.relativeType(), etCourseTime, p.matchParent, p.scaleHeight(100f).toInt(), p.scaleWidth(234f).toInt(), p.undefinedValue, p.scaleWidth(30f).toInt(), p.undefinedValue)
        etCourseTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(28f))
        etCourseTime.setTextColor(ThemeColors.colorBlue)
        etCourseTime.hint = getString(R.string.hint_course_time_str)
        etCourseTime.setHintTextColor(ThemeColors.colorGrayMid)
        etCourseTime.isSingleLine = true
        etCourseTime.maxLines = 1
        etCourseTime.ellipsize = TextUtils.TruncateAt.END
        etCourseTime.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        row.addView(etCourseTime)
        CreateViewUtil.getInstance().setCursorDrawable(etCourseTime)
        etCourseTime.setBackgroundColor(Color.TRANSPARENT)
        etCourseTime.imeOptions = EditorInfo.IME_ACTION_NEXT
        // Digits only: the number input type plus NumericInputFilter, so parseIntSafe in submit
        // sees plain digits typed here.
        etCourseTime.setInputType(InputType.TYPE_CLASS_NUMBER)
        etCourseTime.setFilters(arrayOf<InputFilter>(NumericInputFilter()))

        // 课时列表（课程包模式下显示）
        rvCourseTime = RecyclerView(activityContext)
        rvCourseTime.setId(rvCourseTime.hashCode())
        // The list takes the same horizontal slot as the count input, with scaled 15-unit top and
        // bottom margins so its rows do not touch the dividers.
        p.applyLayoutParams(p.relativeType(), rvCourseTime, p.matchParent, p.wrapContent, p.scaleWidth(234f).toInt(), p.scaleHeight(15f).toInt(), p.scaleWidth(30f).toInt(), p.scaleHeight(15f).toInt())
        rvCourseTime.setLayoutManager(LinearLayoutManager(activityContext))
        rvCourseTime.setOverScrollMode(View.OVER_SCROLL_NEVER)
        rvCourseTime.setVerticalScrollBarEnabled(false)
        row.addView(rvCourseTime)
        // The listener is attached later in bindListeners; until then taps on items have no effect
        // on classHourId.
        cNewCTimeAdp = CNewCTimeAdp(activityContext)
        rvCourseTime.setAdapter(cNewCTimeAdp)

        return row
    }

    // ========== 文本输入行（标签 + 可选括号备注 + 输入框） ==========
    @SuppressLint("SetTextI18n")
    private fun buildTextInputRow(label: String, hint: String?, et: AppCompatEditText, fieldHint: String): BaseLinearLayout {
        // Lays out label, optional bracketed note and the passed EditText in one horizontal row of
        // fixed scaled height 100.
        val p = ParamsUtil.getLazyInstance()
        val row = BaseLinearLayout(activityContext)
        row.gravity = Gravity.CENTER_VERTICAL
        val linearType = p.getTypeLinear()
        p.applyDefaultLayoutParams(linearType, row, p.matchParent, p.scaleHeight(100f).toInt(), p.undefinedValue, p.undefinedValue)
        val labelView = AppCompatTextView(activityContext)
        p.applyLayoutParams(linearType, labelView, p.wrapContent, p.wrapContent, p.scaleWidth(30f).toInt(), p.undefinedValue, p.undefinedValue, p.undefinedValue)
        labelView.isSingleLine = true
        labelView.maxLines = 1
        labelView.setTextColor(ThemeColors.colorBlue)
        labelView.gravity = Gravity.START
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(34f))
        labelView.text = label
        row.addView(labelView)
        // The note is added only for a non-empty hint; for example the price row gets "(unit)"
        // after its label while the name row gets nothing.
        if (!TextUtils.isEmpty(hint)) {
            val noteView = AppCompatTextView(activityContext)
            p.applyLayoutParams(linearType, noteView, p.wrapContent, p.wrapContent, p.undefinedValue, p.undefinedValue, p.scaleWidth(15f).toInt(), p.undefinedValue)
            noteView.isSingleLine = true
            noteView.maxLines = 1
            noteView.setTextColor(ThemeColors.colorTextGray)
            noteView.gravity = Gravity.START
            noteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(34f))
            noteView.text = "（" + hint + "）"
            row.addView(noteView)
        }

        // Width WRAP_CONTENT with weight 1 makes the field take whatever width is left after the
        // label and note, with the text right-aligned by the gravity below.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        lp.weight = 1f
        lp.rightMargin = p.scaleWidth(30f).toInt()
        et.layoutParams = lp
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(28f))
        et.setTextColor(ThemeColors.colorBlue)
        et.hint = fieldHint
        et.setHintTextColor(ThemeColors.colorGrayMid)
        et.isSingleLine = true
        et.maxLines = 1
        et.ellipsize = TextUtils.TruncateAt.END
        et.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        row.addView(et)
        CreateViewUtil.getInstance().setCursorDrawable(et)
        et.setBackgroundColor(Color.TRANSPARENT)
        return row
    }

    // ========== 箭头选择行（标签 + 值 + 箭头） ==========
    @SuppressLint("SetTextI18n")
    private fun buildArrowRow(label: String, et: AppCompatTextView, fieldHint: String, colorHint: Int, arrowRes: Int, extraCue: String?): BaseLinearLayout {
        // Same label and note layout as buildTextInputRow, plus a trailing arrow icon; the right
        // margin is set on the row itself rather than on the value view.
        val p = ParamsUtil.getLazyInstance()
        val row = BaseLinearLayout(activityContext)
        row.gravity = Gravity.CENTER_VERTICAL
        // Unlike the text input rows, this row sets a right margin of 30 on itself so the arrow
        // keeps that distance from the edge.
        p.setLinearLayoutParams(row, p.matchParent, p.scaleHeight(100f).toInt(), p.undefinedValue, p.undefinedValue, p.scaleWidth(30f).toInt(), p.undefinedValue)
        val linearType = p.getTypeLinear()
        val labelView = AppCompatTextView(activityContext)
        p.applyLayoutParams(linearType, labelView, p.wrapContent, p.wrapContent, p.scaleWidth(30f).toInt(), p.undefinedValue, p.undefinedValue, p.undefinedValue)
        labelView.isSingleLine = true
        labelView.maxLines = 1
        labelView.setTextColor(ThemeColors.colorBlue)
        labelView.gravity = Gravity.START
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(34f))
        labelView.text = label
        row.addView(labelView)
        if (!TextUtils.isEmpty(extraCue)) {
            val noteView = AppCompatTextView(activityContext)
            p.applyLayoutParams(linearType, noteView, p.wrapContent, p.wrapContent, p.undefinedValue, p.undefinedValue, p.scaleWidth(15f).toInt(), p.undefinedValue)
            noteView.isSingleLine = true
            noteView.maxLines = 1
            noteView.setTextColor(ThemeColors.colorTextGray)
            noteView.gravity = Gravity.START
            noteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(34f))
            noteView.text = "（" + extraCue + "）"
            row.addView(noteView)
        }

        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        lp.weight = 1f
        et.layoutParams = lp
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(28f))
        et.setTextColor(ThemeColors.colorBlue)
        et.hint = fieldHint
        et.setHintTextColor(colorHint)
        et.isSingleLine = true
        et.maxLines = 1
        et.ellipsize = TextUtils.TruncateAt.END
        et.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        row.addView(et)
        val arrowView = AppCompatImageView(activityContext)
        // loadCourseDetail and applyPackSelection find this icon by the exact string "arrow" to
        // hide or tint it, so the tag and those lookups must match.
        arrowView.tag = "arrow"
        p.applyLayoutParams(linearType, arrowView, p.scaleWidth(25f).toInt(), p.scaleWidth(25f).toInt(), p.undefinedValue, p.scaleHeight(3f).toInt(), p.undefinedValue, p.undefinedValue)
        arrowView.scaleType = ImageView.ScaleType.FIT_END
        arrowView.setImageResource(arrowRes)
        row.addView(arrowView)
        return row
    }

    // ========== 分割线 ==========
    private fun buildDivider(p: ParamsUtil): View {
        // A scaled 1.3-unit-high line inset by 30 on the left, added between form rows.
        val divider = View(activityContext)
        divider.setBackgroundColor(ThemeColors.colorCream)
        val linearType = p.getTypeLinear()
        p.applyDefaultLayoutParams(linearType, divider, p.matchParent, p.scaleHeight(1.3f).toInt(), p.scaleWidth(30f).toInt(), p.undefinedValue)
        return divider
    }

    // ========== 确定按钮点击 ==========
    private fun onSubmitClicked() {
        // The flag is set before any network call and each callback path downstream resets it
        // together with hiding the loading dialog, so repeated taps during a request are ignored.
        if (submitting) return
        submitting = true
        loadingV.showLoading()

        val courseName = etCourseName.text.toString()
        // Create mode always checks the name; edit mode checks it only when it differs from
        // originalName, otherwise it goes straight to submitEditCourse.
        if (courseId.isNullOrEmpty()) {
            checkNameAndSubmit(courseName)
        } else if (courseName == originalName) {
            // 编辑模式下名称未变，直接提交
            submitEditCourse()
        } else {
            // 编辑模式下名称已变，需校验新名称是否可用
            checkNameAndSubmit(courseName)
        }
    }

    /**
     * 加载课程分类列表
     * 防止并发请求： loadingCategories 标记
     */
    private fun loadCategories() {
        // Loads the category names used by the category picker; the flag keeps overlapping
        // requests from starting when the row is tapped while a load is running.
        if (loadingCategories) return
        loadingCategories = true
        CourseApi.getMechanismCategory(
            mapOf("mechanism_id" to UserSession.getInstance().getMechanismId()),
            { response ->
                loadingCategories = false
                if (response.code == 0) {
                    // Null entries are dropped; if data itself is null, categories becomes null,
                    // so the next tap on the category row starts another load.
                    categories = response.data?.filterNotNull()
                } else {
                    ToastUtils.show(response.message)
                }
            },
            { _, msg ->
                loadingCategories = false
                ToastUtils.show(msg)
            }
        )
    }

    // ========== 加载已有课程详情（编辑模式，回填表单） ==========
    private fun loadCourseDetail() {
        // Called only from initData when courseId is non-empty; it refills every field, picks pack
        // or manual mode from courseware_packId and locks fields when students are already signed
        // up.
        CourseApi.getCourseDetail(
            mapOf("course_id" to courseId!!),
            { response ->
                if (response.code == 0) {
                    // A successful response with no data returns without a toast, leaving the form
                    // as it was.
                    val detail = response.data ?: return@getCourseDetail
                    val pckId = detail.courseware_packId ?: ""
                    // Set before the setText calls below so any text watcher they fire already
                    // evaluates updateSubmitButton in the right mode.
                    packId = pckId
                    // 课程分类
                    val catName = detail.category ?: ""
                    tvCategory.text = catName
                    // 课程名称
                    originalName = detail.name ?: ""
                    etCourseName.setText(detail.name ?: "")
                    // 售价（分转元）
                    val price = CommonUtils.formatCents(detail.price)
                    etCoursePrice.setText(price)
                    // 课程类型
                    tvClassType.text = detail.course_type ?: ""
                    // The meaning depends on mode: with a pack it is an hour ID matched against
                    // the list, without one it is the count shown in etCourseTime; classHourId
                    // takes it in both cases.
                    val savedHourId = detail.class_hour
                    classHourId = savedHourId
                    // A non-empty saved pack ID switches the form into pack mode, the same layout
                    // applyPackSelection produces.
                    if (TextUtils.isEmpty(pckId).not()) {
                        etCourseTime.visibility = View.GONE
                        rvCourseTime.visibility = View.VISIBLE
                        // 课程包名称
                        val pckName = detail.coursewarePackName ?: ""
                        // The arrow tint depends only on whether the pack name is empty;
                        // applyPackSelection uses the first of these two values.
                        val color = if (pckName.isNotEmpty()) -5263441 else -943802
                        tvCoursePackage.text = pckName
                        llCoursePackage.findViewWithTag<AppCompatImageView>("arrow")?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                        val json = detail.classHourArr ?: ""
                        val hourItems = mutableListOf<ClassHourArrModel>()
                        var selectedIndex = -1
                        if (json.isNotEmpty()) {
                            // Each array object gives an hourId and an hourName; optInt and
                            // optString fall back to 0 and an empty string when a key is missing.
                            val arr = JSONArray(json)
                            val len = arr.length()
                            if (len > 0) {
                                var j = 0
                                // Walks indices 0 to len - 1; for len 3 it visits 0, 1 and 2 and
                                // breaks when nextIndex reaches 3.
                                while (true) {
                                    val obj = arr.optJSONObject(j)
                                    val hourId = obj.optInt("hourId")
                                    val hourName = obj.optString("hourName")
                                    // 解析课时列表，找出已保存课时的位置
                                    hourItems.add(ClassHourArrModel(hourId, hourName))
                                    // Records where the saved hour sits in the list so it can be
                                    // shown selected. If no hourId matches, selectedIndex stays -1 and
                                    // nothing is highlighted, but classHourId still holds the
                                    // saved value.
                                    if (hourId == savedHourId) selectedIndex = j
                                    val nextIndex = j + 1
                                    if (nextIndex < len) j = nextIndex else break
                                }
                            }
                        }
                        // 回填课程包信息
                        cNewCTimeAdp.setItems(hourItems)
                        // Marks the saved entry with the same call the item-click path uses; when
                        // no entry matched, nothing is marked.
                        if (selectedIndex != -1) cNewCTimeAdp.updateSelection(selectedIndex, false)
                        // Copying the pack into the state fields lets a tap on the pack row
                        // forward it to the market page and keeps submit in pack mode.
                        categoryName = catName
                        packId = pckId
                        packName = pckName
                        classHourJson = json
                    } else {
                        etCourseTime.visibility = View.VISIBLE
                        rvCourseTime.visibility = View.GONE
                        // Manual mode puts the saved count back as text, for example 12 becomes
                        // "12".
                        etCourseTime.setText(savedHourId.toString())
                    }

                    // With sign-ups, category, count, pack, type and name are locked and their
                    // arrows hidden; the price field is not touched in this branch and stays
                    // editable.
                    if (detail.sign_up_count > 0) {
                        // 禁用分类选择
                        tvCategory.isEnabled = false
                        tvCategory.setTextColor(ThemeColors.colorTextGray)
                        llCategory.findViewWithTag<View>("arrow")?.visibility = View.GONE
                        // 禁用课时
                        etCourseTime.isEnabled = false
                        etCourseTime.setTextColor(ThemeColors.colorTextGray)
                        // 禁用课程包选择（有报名时）
                        tvCoursePackage.isEnabled = false
                        tvCoursePackage.setTextColor(ThemeColors.colorTextGray)
                        tvCoursePackage.setHintTextColor(ThemeColors.colorTextGray)
                        hasSignUps = true
                        llCoursePackage.findViewWithTag<View>("arrow")?.visibility = View.GONE
                        // 禁用课程类型
                        tvClassType.isEnabled = false
                        tvClassType.setTextColor(ThemeColors.colorTextGray)
                        llClassType.findViewWithTag<View>("arrow")?.visibility = View.GONE
                        // 禁用课程名称
                        etCourseName.isEnabled = false
                        etCourseName.setTextColor(ThemeColors.colorTextGray)
                    } else {
                        // 没有报名学生，所有字段可编辑（有课程包时分类保持锁定）
                        tvCategory.isEnabled = TextUtils.isEmpty(pckId)
                        etCourseTime.isEnabled = true
                        tvCoursePackage.isEnabled = true
                        tvCoursePackage.setTextColor(ThemeColors.colorBlue)
                        tvCoursePackage.setHintTextColor(ThemeColors.colorOrange)
                        hasSignUps = false
                        tvClassType.isEnabled = true
                        etCourseName.isEnabled = true
                    }
                    // Changes to classHourId and packId fire no watcher, so the button state is
                    // recomputed explicitly after the refill.
                    updateSubmitButton()
                } else {
                    ToastUtils.show(response.message)
                }
            },
            { _, msg -> ToastUtils.show(msg) }
        )
    }

    // ========== 事件监听绑定 ==========
    private fun bindListeners() {
        // All four views share this activity as their listener; onClick tells them apart by
        // identity.
        tvCategory.setOnClickListener(this)
        tvCoursePackage.setOnClickListener(this)
        tvClassType.setOnClickListener(this)
        btnSure.setOnClickListener(this)

        // 课程分类文本变化 → 检查按钮状态
        tvCategory.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateSubmitButton()
        })
        // 课程时间输入文本变化 → 检查按钮状态
        etCourseTime.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateSubmitButton()
        })

        // Runs on each tap in the hour list; classHourId is updated from the adapter's selected
        // item when one exists, and then the button state is recomputed.
        cNewCTimeAdp.setListener(object : CNewCTimeAdp.ItemClickListener {
            override fun onItemClick(position: Int, item: ClassHourArrModel, isSelected: Boolean) {
                // With sign-ups the list is read-only, so the saved hour cannot be changed even
                // though the list is shown.
                if (hasSignUps) return
                cNewCTimeAdp.updateSelection(position, isSelected)
                val selected = cNewCTimeAdp.getSelectedItem()
                if (selected != null) {
                    // 课时列表选择后回调
                    classHourId = selected.hourId
                    updateSubmitButton()
                }
            }
        })

        etCourseName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateSubmitButton()
        })

        etCoursePrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateSubmitButton()
        })

        tvClassType.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateSubmitButton()
        })
    }

    // ========== 点击事件分发（分类/课程包/类型选择、按钮提交） ==========
    override fun onClick(view: View) {
        // One check is shared by all four clickable views, so a tap that
        // CommonUtils.isFastClick(500) flags returns before any dialog or navigation starts.
        if (CommonUtils.isFastClick(500)) return

        when (view) {
            // 课程分类选择：弹窗单选，选中后更新文本
            tvCategory -> {
                // The keyboard is hidden before the picker opens. If categories are not loaded or
                // came back empty, the picker gets a single empty option and a load starts, so a
                // later tap shows the real names.
                KeyboardUtils.hideSoftInput(this)
                val names = mutableListOf<String>()
                val loadedCategories = categories
                if (loadedCategories != null) {
                    if (loadedCategories.isNotEmpty()) {
                        loadedCategories.forEach { names.add(it.name) }
                    } else {
                        names.add("")
                        loadCategories()
                    }
                } else {
                    names.add("")
                    loadCategories()
                }
                // The current text is passed as the preselected entry; tvCategory is also passed
                // as the view the picker writes to.
                val selected = tvCategory.text.toString().toString().let { if (it.isEmpty()) "" else it }
                CreateViewUtil.getInstance().showSingleSelectWithTextView(activityContext, names, selected, tvCategory, getString(R.string.course_category_str))
            }
            // 课程类型选择：弹窗单选
            tvClassType -> {
                KeyboardUtils.hideSoftInput(this)
                val types = mutableListOf<String>()
                // Two fixed type labels; the chosen label text itself is what submit sends as
                // course_type.
                types.add(activityContext.getString(R.string.course_type_collective))
                types.add(activityContext.getString(R.string.course_type_one))
                val selected = tvClassType.text.toString().toString().let { if (it.isEmpty()) "" else it }
                CreateViewUtil.getInstance().showSingleSelectWithTextView(activityContext, types, selected, tvClassType, getString(R.string.class_type_str))
            }
            // 课程包选择：通过 ARouter 跳转到课程包市场页
            tvCoursePackage -> {
                // Request code 111 must match the check in onActivityResult; the current pack
                // state is passed along so the market page knows the present selection.
                ARouter.getInstance().build("/course/courseCWPMarket")
                    .withString("FromPage", "CreateNew")
                    .withString("CategoryName", categoryName)
                    .withString("CurSelectPackId", packId)
                    .withString("CurSelectPackName", packName)
                    .withString("CurSelectPackClassHourJson", classHourJson)
                    .navigation(activityContext, 111)
            }
            // 确定按钮：隐藏键盘后触发校验+提交
            btnSure -> {
                // The keyboard is hidden first so the loading dialog shown by onSubmitClicked is
                // not covered.
                KeyboardUtils.hideSoftInput(this)
                onSubmitClicked()
            }
        }
    }

    /**
     * Both requests run independently; categories are loaded in both modes so the picker has data
     * ready.
     */
    override fun initData() {
        // 编辑模式：加载课程详情； 总是加载分类列表
        if (!TextUtils.isEmpty(courseId)) loadCourseDetail()
        loadCategories()
    }

    /**
     * The title depends on the mode. applyPackSelection runs before bindListeners, so its setText
     * calls fire no watchers, and the final updateSubmitButton then computes the button state
     * once.
     */
    override fun initViews() {
        // 根据模式设置标题 → 应用课程包 → 绑定监听 → 刷新按钮状态
        if (TextUtils.isEmpty(courseId)) {
            titleLayout.titleTv.setText(getString(R.string.add_new_course))
        } else {
            titleLayout.titleTv.setText(getString(R.string.course_str))
        }
        // Applies a pack passed in by the caller through the intent extras read in
        // initLoadingData; with no pack it just shows the count input.
        applyPackSelection()
        bindListeners()
        updateSubmitButton()
    }

    /**
     * 0 because the layout comes from createContentView instead of a resource.
     */
    override fun getLayoutId(): Int = 0

    /**
     * loadingV is created here and must exist before onSubmitClicked and the request callbacks use
     * it.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        StatusBarUtils.fix(this)
        loadingV = LoadingDialog(activityContext)
        val startIntent = intent
        if (startIntent != null) {
            // Each missing extra falls back to "", so an absent CourseId means create mode and an
            // absent pack ID means manual mode.
            courseId = startIntent.getStringExtra("CourseId") ?: ""
            categoryName = startIntent.getStringExtra("SelectedPackCategory") ?: ""
            packId = startIntent.getStringExtra("SelectedPackId") ?: ""
            packName = startIntent.getStringExtra("SelectedPackName") ?: ""
            classHourJson = startIntent.getStringExtra("SelectedPackClassHour") ?: ""
        }
    }

    // ========== 校验按钮状态（根据模式控制必填字段） ==========
    private fun updateSubmitButton() {
        // Enables the button only when every required field is filled; pack mode checks
        // classHourId != -1 where manual mode checks the count text.
        val tagCat = tvCategory.text.toString()
        val courseTime = etCourseTime.text.toString()
        val name = etCourseName.text.toString()
        val sale = etCoursePrice.text.toString()
        val type = tvClassType.text.toString()

        // The name must also be non-blank, so "   " has length 3 but still keeps the button
        // disabled; the price only has to be non-empty.
        if (packId.length > 0) {
            // 课程包模式：需选分类、课时、名称、售价、类型
            btnSure.isEnabled = tagCat.length > 0 && classHourId != -1 && name.length > 0 && name.isNotBlank() && sale.length > 0 && type.length > 0
        } else {
            // 手动模式：需填分类、时间、名称、售价、类型
            btnSure.isEnabled = tagCat.length > 0 && courseTime.length > 0 && name.length > 0 && name.isNotBlank() && sale.length > 0 && type.length > 0
        }
    }

    // ========== 根据课程包信息更新 UI（填入课程包数据到表单） ==========
    private fun applyPackSelection() {
        // Called from initViews and onActivityResult. In pack mode it hides the count input, locks
        // the category to the pack's category, fills the pack name and course name, and rebuilds
        // the hour list from classHourJson.
        if (packId.length > 0) {
            // 隐藏手工课时输入框，显示课时列表
            etCourseTime.visibility = View.GONE
            rvCourseTime.visibility = View.VISIBLE
            // 锁定分类：有课程包时不允许手动选分类
            tvCategory.isEnabled = false
            tvCategory.text = categoryName
            llCategory.findViewWithTag<View>("arrow")?.visibility = View.GONE
            // 显示课程包名称到输入框
            tvCoursePackage.text = packName
            llCoursePackage.findViewWithTag<AppCompatImageView>("arrow")?.setColorFilter(-5263441, PorterDuff.Mode.SRC_ATOP)
            // The course name is overwritten with the pack name on each application, replacing
            // anything typed before.
            etCourseName.setText(packName)
            // 构建课时列表
            val json = classHourJson
            val hourItems = mutableListOf<ClassHourArrModel>()
            if (json.isNotEmpty()) {
                // Same parsing as in loadCourseDetail, but without looking for a saved hour to
                // mark.
                val arr = JSONArray(json)
                val len = arr.length()
                if (len > 0) {
                    var i = 0
                    while (true) {
                        val obj = arr.optJSONObject(i)
                        val hourId = obj.optInt("hourId")
                        val hourName = obj.optString("hourName")
                        // 解析课时列表 JSON 并填入列表
                        hourItems.add(ClassHourArrModel(hourId, hourName))
                        val nextIndex = i + 1
                        if (nextIndex < len) i = nextIndex else break
                    }
                }
            }
            cNewCTimeAdp.setItems(hourItems)
            // 单课时模式：自动选中第一个
            if (cNewCTimeAdp.itemCount == 1) {
                cNewCTimeAdp.updateSelection(0, false)
                classHourId = hourItems.get(0).hourId
                updateSubmitButton()
            }
        } else {
            // 显示手工课时输入框，隐藏课时列表
            etCourseTime.visibility = View.VISIBLE
            rvCourseTime.visibility = View.GONE
        }
    }

    // ========== 校验并提交（编辑模式用） ==========
    private fun submitEditCourse() {
        // Reached after a successful name check or directly when the name is unchanged; it sends
        // the whole form to updateCourse.
        val name = etCourseName.text.toString()
        // When LengthInputFilter.isOverLength reports the name as over the limit of 12, nothing is
        // sent, and submitting and the loading dialog are reset so the user can retry.
        if (LengthInputFilter.isOverLength("课程名称", name, 12)) {
            submitting = false; loadingV.hideLoading(); return
        }
        val params = linkedMapOf<String, Any>()
        // courseId is non-empty on this path because only edit mode leads here.
        params["course_id"] = courseId!!
        params["name"] = name
        params["category"] = tvCategory.text.toString()
        // Pack mode sends the pack ID and the selected hour ID; manual mode sends an empty pack ID
        // and the typed count parsed with parseIntSafe.
        if (packId.length > 0) {
            // 有课程包：提交包 ID + 选中课时
            params["courseware_packId"] = packId
            params["class_hour"] = classHourId
        } else {
            // 手动课时：提交课时数字
            params["courseware_packId"] = ""
            params["class_hour"] = CommonUtils.parseIntSafe(etCourseTime.text.toString())
        }
        // The price sent after this line is the typed text times 100, rounded; for example "19.99"
        // gives 1998.9999999999998, which Math.round turns into 1999.
        params["course_type"] = tvClassType.text.toString()
        // 售价：输入框（元）转换为分
        params["price"] = Math.round(etCoursePrice.text.toString().toDouble() * 100)

        // Both callbacks hide the loading dialog and clear submitting; the page finishes only when
        // the server returns code 0.
        CourseApi.updateCourse(params, { resp ->
            loadingV.hideLoading(); submitting = false
            if (resp.code == 0) {
                ToastUtils.show("修改成功")
                finish()
            } else {
                ToastUtils.show(resp.message)
            }
        }, { _, msg ->
            // 请求失败：收起 Loading + 重置 submitting + 提示错误信息
            loadingV.hideLoading(); submitting = false; ToastUtils.show(msg)
        })
    }

    // ========== 新建课程提交（创建模式用） ==========
    private fun createCourse() {
        // Mirrors submitEditCourse but sends mechanism and school IDs instead of a course ID, and
        // calls addCourse.
        val name = etCourseName.text.toString()
        if (LengthInputFilter.isOverLength("课程名称", name, 12)) {
            // 校验失败：重置 submitting + 收起 Loading
            submitting = false; loadingV.hideLoading(); return
        }
        val params = linkedMapOf<String, Any>()
        // The session supplies the mechanism and school IDs, as in loadCategories and
        // checkNameAndSubmit.
        params["mechanism_id"] = UserSession.getInstance().getMechanismId()
        params["school_id"] = UserSession.getInstance().getSchoolId()
        params["name"] = name
        params["category"] = tvCategory.text.toString()
        if (packId.length > 0) {
            // 有课程包：提交包 ID + 选中课时
            params["courseware_packId"] = packId
            params["class_hour"] = classHourId
        } else {
            // 手动课时：提交课时数字
            params["courseware_packId"] = ""
            params["class_hour"] = CommonUtils.parseIntSafe(etCourseTime.text.toString())
        }
        // The same conversion as in edit mode applies: "20" becomes 2000 and "0.5" becomes 50.
        params["course_type"] = tvClassType.text.toString()
        // 售价：输入框（元）转换为分
        params["price"] = Math.round(etCoursePrice.text.toString().toDouble() * 100)
        // On code 0 the page finishes; on any other code or a failed request it stays open with
        // the form intact after the toast.
        CourseApi.addCourse(params, { resp ->
            // 收起 Loading + 重置 submitting，成功则 finish
            loadingV.hideLoading(); submitting = false
            if (resp.code == 0) {
                ToastUtils.show("创建成功")
                finish()
            } else {
                ToastUtils.show(resp.message)
            }
        }, { _, msg ->
            loadingV.hideLoading(); submitting = false; ToastUtils.show(msg)
        })
    }

    // 校验课程名称是否可用（防止重名）
    private fun checkNameAndSubmit(name: String) {
        // Asks the server whether the name is free for this school, then continues into
        // createCourse or submitEditCourse according to courseId.
        if (checkingName) return
        checkingName = true
        val formBody = mapOf(
            "school_id" to UserSession.getInstance().getSchoolId(),
            "name" to name
        )
        // On the path that continues, the loading dialog stays up and submitting stays true; the
        // submit method reached next resets them.
        CourseApi.checkCourseName(formBody, { resp ->
            checkingName = false
            if (resp.code == 0) {
                // A successful response without data, or is_ok other than 1, ends the chain with a
                // toast and resets the submit state.
                if (resp.data == null) {
                    loadingV.hideLoading(); submitting = false
                    ToastUtils.show(activityContext.getString(R.string.base_volley_data_null))
                } else if (resp.data!!.is_ok == 1) {
                    // 校验可用：创建模式继续新建；编辑模式继续提交修改
                    if (courseId.isNullOrEmpty()) createCourse() else submitEditCourse()
                } else {
                    loadingV.hideLoading(); submitting = false
                    ToastUtils.show(activityContext.getString(R.string.course_name_cannot_use))
                }
            } else {
                loadingV.hideLoading(); submitting = false
                ToastUtils.show(resp.message)
            }
        }, { _, msg ->
            loadingV.hideLoading(); checkingName = false; submitting = false
            ToastUtils.show(msg)
        })
    }

    // ========== Activity 结果回调（课程包选择返回） ==========
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        // Only the pack market's reply is handled: request code 111 from onClick, result code 666
        // and non-null data; other results leave the form unchanged.
        if (reqCode == 111 && resultCode == 666 && data != null) {
            // 保存课程包信息 + 重置课时选中状态
            categoryName = data.getStringExtra("SelectedPackCategory") ?: ""
            packId = data.getStringExtra("SelectedPackId") ?: ""
            packName = data.getStringExtra("SelectedPackName") ?: ""
            classHourJson = data.getStringExtra("SelectedPackClassHour") ?: ""
            // The old hour ID belongs to the previous pack, so it is cleared before
            // applyPackSelection; that method's setText calls then fire the watchers, which
            // recompute the button state.
            classHourId = -1

            // 应用课程包到 UI
            applyPackSelection()
        }
    }
}
