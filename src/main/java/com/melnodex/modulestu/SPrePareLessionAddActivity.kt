/*
 * Builds a screen entirely in code with two text inputs, each capped at 500 characters and paired
 * with a counter showing how many characters remain, plus a confirm button in the title bar and an
 * invisible tip row. The teacher, course and lesson identifiers read from the launching intent key
 * both network calls. On ready, the existing content is fetched and written into both inputs,
 * which also refreshes the counters through their watchers. Confirm sends both texts back under
 * the same identifiers and closes the screen when the server answers with code 0.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.os.Build
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ColorPalette
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_message.utils.EducationApi
import com.melnodex.model_message.models.MsgCoursePrepareInfoModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.dorlelor.utils.StatusBarUtil
import com.zalrabex.bl.utils.ToastUtil

/**
 * Registered with ARouter under this path so other modules can open it by path; callers supply
 * TeacherId, CourseId and CourseCurrent as intent extras.
 */
@Route(path = "/stu/PrePareLessionAdd")
class SPrePareLessionAddActivity : BaseActivity(), View.OnClickListener {
    private lateinit var btnSure: AppCompatTextView
    private lateinit var svRoot: BaseLinearLayout
    private lateinit var etTop: AppCompatEditText
    private lateinit var tvTopNum: AppCompatTextView
    private lateinit var etHomework: AppCompatEditText
    private lateinit var tvHomeworkNum: AppCompatTextView
    private lateinit var tvBuyCourseWare: AppCompatTextView
    /**
     * Base for both counters; it matches the literal 500 given to LengthFilter in addInputSection,
     * so the remaining count stays between 0 and 500 only while the two agree.
     */
    private var maxLength = 500
    /**
     * These three values are filled from the intent in initView and sent unchanged in both the
     * load and the update request.
     */
    private var teacherId = ""
    private var courseId = ""
    private var courseCurrent = 0
    override fun initSystem() {
        super.initSystem()
        // Keeps the keyboard closed when the screen opens, and resizes the window when it does
        // open so the scroll view shrinks instead of being covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun createContentView(): View {
        val params = ParamsUtil.getInstanceLazy()
        val viewUtil = CreateViewUtil.getInstanceLazy()
        val map = HashMap<Int, Int>()
        val root = viewUtil.createVerticalLayout(activityContext)
        val titleLayout = CommonTitleLayout(activityContext)
        root.addView(viewUtil.createTitleLayoutWithRoot(activityContext, titleLayout))
        titleLayout.titleTv.text = activityContext.getString(R.string.prepare_note)
        btnSure = viewUtil.createRoundedTextView(activityContext, params.scaleHeight(4f))
        // Gives the button an id derived from its identity hash; the same pattern is used for the
        // other views that get ids.
        btnSure.id = btnSure.hashCode()
        btnSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(26f))
        // This map is passed on to addInputSection, which adds more rules to the same instance for
        // each counter.
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // ALIGN_PARENT_END only exists from API 17; on older versions ALIGN_PARENT_RIGHT alone
        // places the button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        // Sizes the button from scaled values and applies the collected rules so it sits at the
        // right edge, centred vertically in the title bar.
        params.applyRelativeLayoutRules(
            btnSure,
            params.scaleHeightInt(120f),
            params.scaleHeightInt(54f),
            params.noMargin(),
            params.noMargin(),
            params.scaleWidthInt(30f),
            params.noMargin(),
            map
        )
        btnSure.text = getString(R.string.s_ccs_ok)
        titleLayout.addView(btnSure)


        // White relative container filling the space under the title; the scroll view inside it
        // carries all the form content.
        val contentRelative = BaseRelativeLayout(activityContext)
        contentRelative.setBackgroundColor(Color.WHITE)
        params.applyLayout(
            params.getModeLinear(),
            contentRelative,
            params.matchParent(),
            params.matchParent(),
            params.noMargin(),
            params.noMargin()
        )
        root.addView(contentRelative)

        val scrollView = NestedScrollView(activityContext)
        scrollView.setBackgroundColor(ColorPalette.colorLightGray)
        params.applyLayout(
            params.getModeRelative(), scrollView,
            params.matchParent(), params.matchParent(),
            params.noMargin(), params.noMargin()
        )
        contentRelative.addView(scrollView)


        // The single direct child of the NestedScrollView; both input sections and the tip row are
        // stacked inside it. applyFrameLayout is used because NestedScrollView lays out its child
        // as a FrameLayout does.
        svRoot = BaseLinearLayout(activityContext)
        svRoot.id = svRoot.hashCode()
        svRoot.orientation = LinearLayout.VERTICAL
        params.applyFrameLayout(
            svRoot,
            params.matchParent(),
            params.matchParent(),
            params.noMargin(),
            params.noMargin(),
            params.noMargin(),
            params.noMargin()
        )
        // Lets the container itself hold focus, so opening the screen need not put focus, and with
        // it the keyboard, into the first input.
        svRoot.isFocusableInTouchMode = true
        svRoot.isFocusable = true
        svRoot.setBackgroundColor(ColorPalette.colorLightGray)
        scrollView.addView(svRoot)

        val tip1 = activityContext.getString(R.string.s_prepare_lession_add_tip)
        val tipHint1 = activityContext.getString(R.string.s_pla_tip_hint)
        etTop = AppCompatEditText(activityContext)
        etTop.id = etTop.hashCode()
        tvTopNum = AppCompatTextView(activityContext)
        tvTopNum.id = tvTopNum.hashCode()
        // The first section sits flush under the title (top margin 0); the second is offset by a
        // scaled 20 units.
        addInputSection(params, viewUtil, map, 0, tip1, tipHint1, etTop, tvTopNum)

        val tip2 = activityContext.getString(R.string.s_pla_hw)
        val tipHint2 = activityContext.getString(R.string.s_pla_hw_hint)
        etHomework = AppCompatEditText(activityContext)
        etHomework.id = etHomework.hashCode()
        tvHomeworkNum = AppCompatTextView(activityContext)
        tvHomeworkNum.id = tvHomeworkNum.hashCode()
        addInputSection(params, viewUtil, map, params.scaleHeightInt(20f),
            tip2, tipHint2, etHomework, tvHomeworkNum)

        // Horizontal row of a tip icon and two tip texts under the inputs.
        val layout3 = BaseLinearLayout(activityContext)
        layout3.orientation = LinearLayout.HORIZONTAL
        layout3.gravity = Gravity.CENTER_VERTICAL
        params.applyLayoutWithMargins(
            params.getModeLinear(),
            layout3,
            params.matchParent(),
            params.wrapContent(),
            params.scaleWidthInt(60f),
            params.scaleHeightInt(40f),
            params.noMargin(),
            params.scaleHeightInt(60f)
        )
        svRoot.addView(layout3)
        // INVISIBLE rather than GONE, so the row and its margins still take up space in the scroll
        // content while nothing is drawn.
        layout3.visibility = View.INVISIBLE

        val ivTip = AppCompatImageView(activityContext)
        params.applyLayout(
            params.getModeLinear(),
            ivTip,
            params.scaleHeightInt(24f),
            params.scaleHeightInt(30f),
            params.noMargin(),
            params.noMargin()
        )
        ivTip.scaleType = ImageView.ScaleType.FIT_CENTER
        ivTip.setImageResource(R.drawable.tishi_cheng)
        layout3.addView(ivTip)

        // This text is registered as a click target in initData and handled in onClick.
        tvBuyCourseWare = viewUtil.createTextView(
            activityContext,
            ColorPalette.colorPaleRed,
            params.scaleHeight(28f), null
        )
        tvBuyCourseWare.id = tvBuyCourseWare.hashCode()
        params.applyLayout(
            params.getModeLinear(),
            tvBuyCourseWare,
            params.wrapContent(),
            params.wrapContent(),
            params.scaleWidthInt(13f),
            params.noMargin()
        )
        tvBuyCourseWare.text = activityContext.getString(R.string.buy_courseware_tip_one)
        layout3.addView(tvBuyCourseWare)

        val tvTipTwo = viewUtil.createTextView(
            activityContext,
            ColorPalette.colorTextGray,
            params.scaleHeight(28f), null
        )
        tvTipTwo.id = tvTipTwo.hashCode()
        params.applyLayout(
            params.getModeLinear(),
            tvTipTwo,
            params.wrapContent(),
            params.wrapContent(),
            params.noMargin(),
            params.noMargin()
        )
        tvTipTwo.text = activityContext.getString(R.string.buy_courseware_tip_two)
        layout3.addView(tvTipTwo)
        return root
    }

    /**
     * Appends one white card to svRoot: a 100-unit title row, a one-unit divider, then a 400-unit
     * relative area in which the given input fills the space and the given counter sits at the
     * bottom right. The shared map gains the end, right and bottom rules here before it is applied
     * to the counter. The input and counter are created by the caller, so the fields keep
     * references to them for the watchers and for submitting.
     */
    private fun addInputSection(
        params: ParamsUtil,
        viewUtil: CreateViewUtil,
        map: HashMap<Int, Int>,
        topMargin: Int,
        content: String,
        hint: String,
        etContent: AppCompatEditText,
        tvNum: AppCompatTextView
    ) {
        val layout1 = BaseLinearLayout(activityContext)
        layout1.orientation = LinearLayout.VERTICAL
        layout1.setBackgroundColor(Color.WHITE)
        params.applyLayout(
            params.getModeLinear(),
            layout1,
            params.matchParent(),
            params.wrapContent(),
            params.noMargin(),
            topMargin
        )
        svRoot.addView(layout1)

        val tvTip1 = viewUtil.createTextView(
            activityContext,
            ColorPalette.colorBlueGray,
            params.scaleHeight(34f), ellipsize = TextUtils.TruncateAt.END
        )
        // Fixed height with END ellipsizing, so a long section title is cut with an ellipsis
        // instead of growing the row.
        params.applyLayout(
            params.getModeLinear(),
            tvTip1,
            params.matchParent(),
            params.scaleHeightInt(100f),
            params.scaleWidthInt(30f),
            params.noMargin()
        )
        tvTip1.text = content
        tvTip1.gravity = Gravity.CENTER_VERTICAL
        layout1.addView(tvTip1)

        val dividerView = View(activityContext)
        dividerView.setBackgroundColor(ColorPalette.colorPaleYellow)
        params.applyLayout(
            params.getModeLinear(),
            dividerView,
            params.matchParent(),
            params.scaleHeightInt(1f),
            params.noMargin(),
            params.noMargin()
        )
        layout1.addView(dividerView)

        val layout2 = BaseRelativeLayout(activityContext)
        layout2.setBackgroundColor(Color.WHITE)
        params.applyLayout(
            params.getModeLinear(),
            layout2,
            params.matchParent(),
            params.scaleHeightInt(400f),
            params.noMargin(),
            params.noMargin()
        )
        layout1.addView(layout2)

        // The input fills the 400-unit area minus its margins.
        params.applyLayoutWithMargins(
            params.getModeRelative(),
            etContent,
            params.matchParent(),
            params.matchParent(),
            params.scaleWidthInt(30f),
            params.scaleWidthInt(9f),
            params.scaleHeightInt(30f),
            params.scaleHeightInt(50f)
        )
        etContent.setTextColor(ColorPalette.colorBlueGray)
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28f))
        etContent.setHintTextColor(ColorPalette.colorSilverGray)
        etContent.hint = hint
        // Caps input at 500 characters; pasted text longer than that is cut to fit.
        etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))
        viewUtil.setCursorDrawable(etContent)
        // START has no vertical part, so typed text and the hint begin at the top of the tall box
        // instead of its vertical centre.
        etContent.gravity = Gravity.START
        etContent.setBackgroundColor(Color.TRANSPARENT)
        layout2.addView(etContent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        // Together with ALIGN_PARENT_BOTTOM this pins the counter to the bottom-right corner of
        // the input area.
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        params.applyRelativeLayoutRules(
            tvNum,
            params.wrapContent(),
            params.wrapContent(),
            params.noMargin(),
            params.noMargin(),
            params.scaleWidthInt(30f),
            params.scaleHeightInt(18f),
            map
        )
        tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28f))
        tvNum.setTextColor(ColorPalette.colorTextGray)
        tvNum.setSingleLine()
        tvNum.maxLines = 1
        // Before any text is entered, or when the loaded content is empty, the counter shows the
        // full 500.
        tvNum.text = maxLength.toString()
        layout2.addView(tvNum)


    }

    /**
     * Must run after createContentView, because every lateinit view used here is assigned there.
     * Each watcher recomputes its own counter from the current length after every edit.
     */
    override fun initData() {
        btnSure.setOnClickListener(this)
        tvBuyCourseWare.setOnClickListener(this)
        etTop.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Remaining count is maxLength minus the current length: 120 typed characters show
                // 380, and a full field shows 0. Null or empty text shows 500.
                val num = if (s == null || s.isEmpty()) maxLength.toString()
                else (maxLength - s.length).toString()
                tvTopNum.text = num
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        etHomework.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val num = if (s == null || s.isEmpty()) maxLength.toString()
                else (maxLength - s.length).toString()
                tvHomeworkNum.text = num
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        // Clicks the throttle check reports as too frequent are dropped, so a quick double tap on
        // confirm does not send two update requests.
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }
        // Matches the clicked view by equality against the stored view references.
        when (v) {
            btnSure -> {
                submitContent()
            }
            tvBuyCourseWare -> {
            }
        }
    }

    /**
     * Loads the saved content once the screen is ready; until it arrives, both inputs stay empty
     * and the counters read 500.
     */
    override fun onReady() {
        loadPrepareInfo()
    }

    /**
     * No layout resource is used; the whole hierarchy comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }


    override fun initView() {
        StatusBarUtil.setStatusBar(this)
        // CourseCurrent falls back to 0 when the extra is absent.
        if (intent != null) {
            teacherId = intent.getStringExtra("TeacherId")
            courseId = intent.getStringExtra("CourseId")
            courseCurrent = intent.getIntExtra("CourseCurrent", 0)
        }
    }

    /**
     * 获取已有的备课内容
     */
    private fun loadPrepareInfo() {
        // Request keys match those of the update call, so the same lesson is read and later
        // written.
        val map = mutableMapOf<String, Any>()
        map["TeacherId"] = teacherId
        map["CourseId"] = courseId
        map["CourseCurrent"] = courseCurrent
        EducationApi.getCoursePrepare(map, object : RequestClient.SuccessCallback<MsgCoursePrepareInfoModel> {
            override fun responseSuccess(response: MsgCoursePrepareInfoModel) {
                handleModel(response)
            }
            private fun handleModel(model: MsgCoursePrepareInfoModel) {
                // Only code 0 fills the inputs; any other code is logged as the code followed
                // directly by the message, so code 3 with message "x" logs "3x".
                if (model.code == 0) {
                    fillContent(model.data)
                } else {
                    Logger.logError("", "${model.code}" + "${model.message}")
                }
            }
        }, LogFailCallback)
    }
    /**
     * A null data object leaves both inputs as they are; a null field becomes an empty string.
     * Each setText call fires that input's watcher, so the counters match the loaded text.
     */
    private fun fillContent(bean: MsgCoursePrepareInfoModel.DataBean?) {
        bean?.let { it ->
            val studyContent = it.studyContent ?: ""
            etTop.setText(studyContent)
            val homeworkContent = it.homeworkContent ?: ""
            etHomework.setText(homeworkContent)
        }

    }
    /**
     * 提交备课内容
     */
    private fun submitContent() {
        // The text is sent as it stands, so an empty field is submitted as an empty string and
        // clears any saved value.
        val studyContent = if (etTop.text.toString().isEmpty()) "" else etTop.text.toString()
        val homeworkContent = if (etHomework.text.toString().isEmpty()) "" else etHomework.text.toString()
        val map = mutableMapOf<String, Any>()
        map["TeacherId"] = teacherId
        map["CourseId"] = courseId
        map["CourseCurrent"] = courseCurrent
        map["StudyContent"] = studyContent
        map["HomeworkContent"] = homeworkContent
        // Code 0 closes the screen; any other code shows the server message as a toast while the
        // user's text stays in place. Network failures go to ToastFailCallback.
        EducationApi.updateCoursePrepare(map, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(response: BaseNetModel<*>) {
                handleModel(response)
            }
            private fun handleModel(model: BaseNetModel<*>) {
                //提交成功
                if (model.code == 0) {
                    finish()
                } else {
                    ToastUtil.show(model.message)
                }
            }
        }, ToastFailCallback)
    }
    /**
     * Stateless singleton reused by every update request; it shows the failure message as a toast.
     */
    private object ToastFailCallback : RequestClient.FailCallback {
        override fun responseFail(statusCode: Int, message: String?) {
            ToastUtil.show(message)
        }
    }
    /**
     * Stateless singleton for the load request: a failure is only logged, as the status code
     * followed directly by the message, and the inputs stay empty.
     */
    private object LogFailCallback : RequestClient.FailCallback {
        override fun responseFail(statusCode: Int, message: String?) {
            Logger.logError("", "$statusCode$message")
        }
    }
}
