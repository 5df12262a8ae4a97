/*
 * Lets a user set a remark name, gender and birth date for one student and sends them to the
 * server. Ids and current values arrive as intent strings in initLoadingData, and initView copies
 * them into views built in code by createContentView. Tapping the gender or birth row opens a
 * picker whose result only rewrites that row's label. Nothing is saved until the confirm button
 * runs submit, which reads the name field and both labels back, turns the gender label into a code
 * and calls EducationApi.updateStudentName. The page closes only when the response code is 0; any
 * other outcome shows a toast and keeps the page open.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.melnodex.modulestu.api.EducationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import java.util.Date

/**
 * 备注学员姓名页面
 */
@Route(path = "/stu/SStuNameRemarkAct")
class SStuNameRemarkAct : BaseActivity(), View.OnClickListener {

    /**
     * Read from the "SchoolId" extra and sent unchanged as the SchoolId request parameter; every
     * extra-backed field defaults to an empty string when the extra is missing.
     */
    private var schoolId = ""
    /**
     * Filled from the "StuUserId" extra but sent under the key UserId.
     */
    private var userId = ""
    /**
     * Shown only in the read-only original-name line; it is never sent back.
     */
    private var stuName = ""
    /**
     * Initial text of the name field; the edited field text, not this field, is what submit sends.
     */
    private var stuRemarkName = ""
    /**
     * The birth and gender fields come in pairs: initView shows stuBirth or stuGender when it is
     * non-empty and falls back to the "Real" value only when it is empty.
     */
    private var stuRealBirth = ""
    private var stuBirth = ""
    private var stuRealGender = ""
    private var stuGender = ""

    /**
     * Assigned only in createContentView, so initView, onClick and submit must run after it or the
     * lateinit access throws.
     */
    private lateinit var btnSure: AppCompatTextView
    private lateinit var tvOriginName: AppCompatTextView
    private lateinit var etName: ClearEditText
    private lateinit var llGender: LinearLayout
    private lateinit var tvGender: AppCompatTextView
    private lateinit var llBirth: LinearLayout
    private lateinit var tvBirth: AppCompatTextView

    fun onCreateExtra() = Unit

    /**
     * Called only from onSubmitSuccess after a response with code 0.
     */
    private fun closePage() {
        finish()
    }

    /**
     * Every registered view shares the single onClick handler, which tells the views apart by
     * reference.
     */
    private fun bindClickListeners() {
        btnSure.setOnClickListener(this)
        llGender.setOnClickListener(this)
        llBirth.setOnClickListener(this)
    }

    /**
     * Only the first picker column is used. The label it shows is later converted back to a code
     * in submit, so the gender makes a round trip from code to name to code.
     */
    private fun onGenderPicked(options1: Int, options2: Int, options3: Int, v: View?) {
        // picker index is zero-based, gender codes start at 1
        val genderId = (options1 + 1).toString()
        tvGender.text = UserSession.getInstance().getSexName(genderId)
    }

    /**
     * For example, the ninth of March 2015 becomes the label "2015-03-09", and that text is sent
     * later as BirthDate exactly as shown.
     */
    private fun onBirthPicked(date: Date, v: View) {
        val birth = CommonUtils.formatDateSafe(date, "yyyy-MM-dd")
        tvBirth.text = birth
    }

    /**
     * Validation happens before showProgress, so an empty name returns without showing or needing
     * to cancel a progress indicator.
     */
    private fun submit() {
        val name = if (etName.text.toString().isEmpty()) "" else etName.text.toString()
        // The check only catches an empty string; a name made of spaces is sent as typed.
        if (name.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u5907\u6ce8\u59d3\u540d")
            return
        }
        // Each network callback below calls cancelProgress, so every request path that shows
        // progress also hides it.
        showProgress(true)
        val gender = tvGender.text.toString()
        // A LinkedHashMap keeps the keys in insertion order: SchoolId, UserId, UserName, Sex,
        // BirthDate.
        val params = LinkedHashMap<String, String>()
        params["SchoolId"] = schoolId
        params["UserId"] = userId
        params["UserName"] = name
        // The label set by initView or onGenderPicked is mapped back to a code through
        // UserSession, so the label must be one that genderCode recognises.
        params["Sex"] = UserSession.getInstance().genderCode(gender)
        // Taken straight from the label; it is the "yyyy-MM-dd" picker format after a pick, or
        // whatever string the intent supplied if the row was not touched.
        params["BirthDate"] = tvBirth.text.toString()
        EducationApi.updateStudentName(params, { model ->
            onSubmitSuccess(model)
        }, { _, msg ->
            onSubmitFailure(msg)
        })
    }

    /**
     * A completed request can still be rejected: only code 0 closes the page, and any other code
     * shows the server's message and leaves the edits in place for a retry.
     */
    private fun onSubmitSuccess(model: BaseNetModel<*>) {
        cancelProgress()
        if (model.code == 0) {
            closePage()
        } else {
            ToastUtils.show(model.message)
        }
    }

    /**
     * Shows the message passed by the failure callback and keeps the page open.
     */
    private fun onSubmitFailure(msg: String) {
        cancelProgress()
        ToastUtils.show(msg)
    }

    /**
     * Builds, top to bottom, the title bar with a confirm button, the original-name line, the name
     * field, a tip row, and a white block holding the gender row, a divider and the birth row.
     * Sizes go through ParamsUtil so they scale with the screen.
     */
    override fun createContentView(): View {
        val scale = ParamsUtil.getLazyInstance()
        val viewCreator = CreateViewUtil.getInstance()
        val relativeRules = HashMap<Int, Int>()
        val rootLayout = viewCreator.createVerticalLayout(activityContext)
        // 标题栏
        val titleBar = CommonTitleLayout(activityContext)
        rootLayout.addView(viewCreator.createTitledLayout(activityContext, titleBar))
        titleBar.titleTv.apply {
            text = "\u5907\u6ce8\u5b66\u5458\u59d3\u540d"
        }
        btnSure = viewCreator.createCenteredTextView(activityContext, scale.scaleHeight(4f))
        // Gives the button a view id taken from its own hash code.
        btnSure.id = btnSure.hashCode()
        btnSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleHeight(26f).toFloat())
        // The two rules pin the confirm button to the right edge of the title bar and centre it
        // vertically.
        relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        relativeRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        scale.setRelativeRules(
            btnSure,
            scale.getHeightPx(120f),
            scale.getHeightPx(54f),
            scale.getUndefinedValue(),
            scale.getUndefinedValue(),
            scale.scaleWidth(30f).toInt(),
            scale.getUndefinedValue(),
            relativeRules
        )
        titleBar.addView(btnSure)
        btnSure.apply {
            text = activityContext.getString(R.string.base_sure)
        }
        // Read-only line; initView later fills it with a prefix plus stuName.
        tvOriginName = viewCreator.createSingleLineText(
            activityContext,
            -11513776,
            scale.scaleHeight(34f),
            null
        )
        tvOriginName.apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            scale.applyMarginLayoutParams(
                scale.getTypeLinear(),
                this,
                scale.getMatchParent(),
                scale.getHeightPx(100f),
                scale.getWidthPx(30f),
                scale.getUndefinedValue(),
                scale.getWidthPx(30f),
                scale.getUndefinedValue()
            )
            gravity = Gravity.CENTER_VERTICAL
        }
        rootLayout.addView(tvOriginName)

        // Single-line input whose Done action closes the keyboard without submitting; only the
        // confirm button triggers submit.
        etName = ClearEditText(activityContext)
        etName.apply {
            setBackgroundColor(Color.WHITE)
            gravity = Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleHeight(28f).toFloat())
            setTextColor(-11513776)
            setHintTextColor(Color.LTGRAY)
            maxLines = 1
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_DONE
            viewCreator.setCursorDrawable(this)
            hint = "\u53ef\u5907\u6ce8\u5b66\u751f\u59d3\u540d\uff0c\u4e0d\u8d85\u8fc750\u4e2a\u5b57"
            setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
            setCloseIconWidth(scale.getWidthPx(23f))
            compoundDrawablePadding = scale.getWidthPx(9f).toInt()
            val paddingPx = scale.getWidthPx(30f).toInt()
            setPadding(paddingPx, 0, paddingPx, 0)
            setPaddingRelative(paddingPx, 0, paddingPx, 0)
            includeFontPadding = false
            inputType = InputType.TYPE_CLASS_TEXT
            // The only length limit on the field is this LengthInputFilter with 100; submit checks
            // emptiness alone.
            filters = arrayOf<InputFilter>(LengthInputFilter(100))
            scale.applyDefaultLayoutParams(
                scale.getTypeRelative(),
                this,
                scale.getMatchParent(),
                scale.getHeightPx(100f),
                scale.getUndefinedValue(),
                scale.getUndefinedValue()
            )
        }
        rootLayout.addView(etName)

        // Tip row: an icon followed by a text that fills the rest of the width.
        val tipLayout = LinearLayout(activityContext)
        tipLayout.orientation = LinearLayout.HORIZONTAL
        scale.applyMarginLayoutParams(
            scale.getTypeLinear(),
            tipLayout,
            scale.getMatchParent(),
            scale.getWrapContent(),
            scale.getUndefinedValue(),
            scale.getHeightPx(30f),
            scale.getUndefinedValue(),
            scale.getHeightPx(30f)
        )
        rootLayout.addView(tipLayout)

        val cIvTip = AppCompatImageView(activityContext)
        scale.applyDefaultLayoutParams(
            scale.getTypeLinear(),
            cIvTip,
            scale.getHeightPx(24f),
            scale.getHeightPx(30f),
            scale.getWidthPx(30f),
            scale.getUndefinedValue()
        )
        cIvTip.setImageResource(R.drawable.tishi_cheng)
        cIvTip.scaleType = ImageView.ScaleType.FIT_CENTER
        tipLayout.addView(cIvTip)

        val cTvTip = viewCreator.createTextView(
            activityContext,
            -6579291,
            scale.scaleHeight(26f)
        )
        scale.applyMarginLayoutParams(
            scale.getTypeLinear(),
            cTvTip,
            scale.getMatchParent(),
            scale.getWrapContent(),
            scale.getWidthPx(20f),
            scale.getUndefinedValue(),
            scale.getUndefinedValue(),
            scale.getUndefinedValue()
        )
        cTvTip.setPadding(0, 0, 0, 0)
        cTvTip.setPaddingRelative(0, 0, 0, 0)
        cTvTip.includeFontPadding = false
        cTvTip.text = "\u5907\u6ce8\u540e\uff0c\u5728\u60a8\u7684\u6821\u533a\u4f1a\u7edf\u4e00\u663e\u793a\u5b66\u751f\u7684\u5907\u6ce8\u59d3\u540d"
        tipLayout.addView(cTvTip)

        // White container, so the gender and birth rows share one background separate from the
        // root.
        val topLayout = LinearLayout(activityContext)
        topLayout.orientation = LinearLayout.VERTICAL
        scale.applyDefaultLayoutParams(
            scale.getTypeLinear(),
            topLayout,
            scale.getMatchParent(),
            scale.getWrapContent(),
            scale.getUndefinedValue(),
            scale.getUndefinedValue()
        )
        topLayout.setBackgroundColor(Color.WHITE)
        rootLayout.addView(topLayout)

        // gender
        llGender = LinearLayout(activityContext)
        llGender.orientation = LinearLayout.HORIZONTAL
        llGender.gravity = Gravity.CENTER_VERTICAL
        scale.applyDefaultLayoutParams(
            scale.getTypeLinear(),
            llGender,
            scale.getMatchParent(),
            scale.getHeightPx(100f),
            scale.getUndefinedValue(),
            scale.getUndefinedValue()
        )
        topLayout.addView(llGender)

        val tvTitle = viewCreator.createSingleLineText(
            activityContext,
            -11513776,
            scale.scaleHeight(34f),
            null
        )
        tvTitle.text = "\u6027\u522b\uff1a"
        scale.applyDefaultLayoutParams(
            scale.getTypeLinear(),
            tvTitle,
            scale.getWrapContent(),
            scale.getMatchParent(),
            scale.getWidthPx(30f),
            scale.getUndefinedValue()
        )
        tvTitle.gravity = Gravity.CENTER_VERTICAL
        llGender.addView(tvTitle)

        tvGender = viewCreator.createTextView(
            activityContext,
            -11513776,
            scale.scaleHeight(28f)
        )
        // Zero width with weight 1 lets the value label take all space between the title and the
        // arrow, and END gravity keeps its text beside the arrow.
        scale.setLinearWeightParams(tvGender, 0, scale.getMatchParent(), 1f)
        tvGender.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        tvGender.setHintTextColor(-6579291)
        tvGender.hint = "\u5907\u6ce8\u6027\u522b"
        llGender.addView(tvGender)

        val rightIv = AppCompatImageView(activityContext)
        rightIv.setImageResource(R.drawable.arrow_right)
        scale.applyMarginLayoutParams(
            scale.getTypeLinear(),
            rightIv,
            scale.getWidthPx(30f).toInt(),
            scale.getWidthPx(30f).toInt(),
            scale.getUndefinedValue(),
            scale.getUndefinedValue(),
            scale.getWidthPx(30f).toInt(),
            scale.getUndefinedValue()
        )
        rightIv.scaleType = ImageView.ScaleType.FIT_END
        llGender.addView(rightIv)

        // One-unit-high divider between the gender and birth rows, indented from the left by the
        // same 30 units as the row titles.
        val lineGender = View(activityContext)
        lineGender.setBackgroundColor(0xFFF1F1F1.toInt())
        scale.applyDefaultLayoutParams(
            scale.getTypeLinear(),
            lineGender,
            scale.getMatchParent(),
            scale.getHeightPx(1f),
            scale.getWidthPx(30f),
            scale.getUndefinedValue()
        )
        topLayout.addView(lineGender)

        //birth date
        llBirth = LinearLayout(activityContext)
        llBirth.orientation = LinearLayout.HORIZONTAL
        llBirth.gravity = Gravity.CENTER_VERTICAL
        scale.applyDefaultLayoutParams(
            scale.getTypeLinear(),
            llBirth,
            scale.getMatchParent(),
            scale.getHeightPx(100f),
            scale.getUndefinedValue(),
            scale.getUndefinedValue()
        )
        topLayout.addView(llBirth)

        val tvBirthTitle = viewCreator.createSingleLineText(
            activityContext,
            -11513776,
            scale.scaleHeight(34f),
            null
        )
        tvBirthTitle.text = "\u751f\u65e5\uff1a"
        scale.applyDefaultLayoutParams(
            scale.getTypeLinear(),
            tvBirthTitle,
            scale.getWrapContent(),
            scale.getMatchParent(),
            scale.getWidthPx(30f),
            scale.getUndefinedValue()
        )
        tvBirthTitle.gravity = Gravity.CENTER_VERTICAL
        llBirth.addView(tvBirthTitle)

        tvBirth = viewCreator.createTextView(
            activityContext,
            -11513776,
            scale.scaleHeight(28f)
        )
        scale.setLinearWeightParams(tvBirth, 0, scale.getMatchParent(), 1f)
        tvBirth.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        tvBirth.setHintTextColor(-6579291)
        tvBirth.hint = "\u5907\u6ce8\u751f\u65e5"
        llBirth.addView(tvBirth)

        val rightBirthIv = AppCompatImageView(activityContext)
        rightBirthIv.setImageResource(R.drawable.arrow_right)
        scale.applyMarginLayoutParams(
            scale.getTypeLinear(),
            rightBirthIv,
            scale.getWidthPx(30f).toInt(),
            scale.getWidthPx(30f).toInt(),
            scale.getUndefinedValue(),
            scale.getUndefinedValue(),
            scale.getWidthPx(30f).toInt(),
            scale.getUndefinedValue()
        )
        rightBirthIv.scaleType = ImageView.ScaleType.FIT_END
        llBirth.addView(rightBirthIv)

        return rootLayout
    }

    /**
     * No layout resource id is given; every view on this screen is created in createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * This method reads the lateinit views and the fields from initLoadingData, so both must
     * already have run. Click listeners are bound last, after the views hold their initial values.
     */
    override fun initView() {
        tvOriginName.text = "\u539f\u540d\uff1a$stuName"
        etName.setText(stuRemarkName)
        // a remark gender/birth takes precedence over the real one
        var realGender = stuGender
        if (realGender.isEmpty()) {
            realGender = stuRealGender
        }
        // For example, stuGender "" and stuRealGender "2" give getSexName("2"). If both are empty,
        // getSexName receives an empty string.
        tvGender.text = UserSession.getInstance().getSexName(realGender)
        var realBirth = stuBirth
        if (realBirth.isEmpty()) {
            realBirth = stuRealBirth
        }
        // If both birth values are empty the label stays empty and its hint shows; submit would
        // then send an empty BirthDate.
        tvBirth.text = realBirth
        bindClickListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // With no intent every field keeps its empty default, so the page opens blank and submit
        // sends empty ids.
        intent?.let {
            schoolId = it.getStringExtra("SchoolId") ?: ""
            userId = it.getStringExtra("StuUserId") ?: ""
            stuName = it.getStringExtra("StuName") ?: ""
            stuRemarkName = it.getStringExtra("StuRemarkName") ?: ""
            stuRealBirth = it.getStringExtra("StuRealBirth") ?: ""
            stuBirth = it.getStringExtra("StuBirth") ?: ""
            stuRealGender = it.getStringExtra("StuRealGender") ?: ""
            stuGender = it.getStringExtra("StuGender") ?: ""
        }
    }

    override fun onClick(v: View) {
        // Taps that CommonUtils.isFastClickA(500) reports as too quick are dropped, which keeps a
        // double tap from sending two requests or opening two pickers.
        if (CommonUtils.isFastClickA(500)) return
        // The when branches use equality against the stored view fields, so only the three views
        // registered in bindClickListeners reach a branch.
        when (v) {
            btnSure -> submit()
            llGender -> {
                val genderVal = tvGender.text.toString()
                // The current label is passed as the picker's initial value; the result callback
                // only updates the label through onGenderPicked.
                CreateViewUtil.getInstance().showGenderPicker(
                    activityContext,
                    genderVal
                ) { options1, options2, options3, pickerView ->
                    onGenderPicked(options1, options2, options3, pickerView)
                }
            }

            llBirth -> {
                val birthVal = tvBirth.text.toString()
                // Same pattern as the gender row: the current birth text goes in, and
                // onBirthPicked writes the formatted date back to the label.
                CreateViewUtil.getInstance().showBirthDatePicker(
                    activityContext,
                    birthVal
                ) { date, pickerView ->
                    onBirthPicked(date, pickerView)
                }
            }
        }
    }
}
