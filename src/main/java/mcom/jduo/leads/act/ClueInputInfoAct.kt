/*
 * Builds a single-line text input screen entirely in code and returns what the user typed to
 * whoever opened it, through an EventBus event. The "InputTag" extra selects the title, hint,
 * keyboard type and length cap in initViews, and selects in onSureClicked how the text is checked
 * on confirm. Some tags finish straight away, while "RecPhone", "AddRecord" and "AddRemark" first
 * call ApiClient and finish only when the reply code is 0. The extras read in initLoadingData are
 * shared state for the later steps, so they must be read before initViews and onSureClicked run.
 * The field and its extra views must already exist from createContentView at that point. commType
 * holds the chosen communication method, which only the record submission sends.
 */
package mcom.jduo.leads.act

import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.leads.EBCluesBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus

@Route(path = "/jduo/ClueInputInfoAct")
class ClueInputInfoAct : BaseActivity(), View.OnClickListener {

    /**
     * The view fields are assigned only in createContentView; any access before it runs throws
     * because they are lateinit.
     */
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var btnSure: AppCompatTextView
    private lateinit var cetInput: ClearEditText

    private lateinit var llRecordType: LinearLayout
    private lateinit var llType1: LinearLayout
    private lateinit var ivType1: AppCompatImageView
    private lateinit var tvType1: AppCompatTextView
    private lateinit var llType2: LinearLayout
    private lateinit var ivType2: AppCompatImageView
    private lateinit var tvType2: AppCompatTextView
    private lateinit var llType3: LinearLayout
    private lateinit var ivType3: AppCompatImageView
    private lateinit var tvType3: AppCompatTextView

    /**
     * These four values come from the "From", "InputTag", "OldInput" and "ClueId" extras and fall
     * back to empty strings, so later code compares them without null checks.
     */
    private var fromSource = ""
    private var inputTag = ""
    private var oldInput = ""
    private var clueId = ""

    // 记录选中的沟通方式
    private var commType = 1

    /**
     * No layout resource id is supplied; the whole view tree comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun initData() {
    }

    /**
     * Builds the tree top to bottom in one vertical LinearLayout: status bar spacer, title bar,
     * input field, then the communication-method row. Sizes go through ParamsUtil width and height
     * conversions, so the numbers passed in (88, 56, 30 and so on) are design units, not raw
     * pixels.
     */
    override fun createContentView(): View {
        val pu = ParamsUtil.getLazyInstance()
        val cu = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        // 根布局
        val ll = LinearLayout(this)
        pu.applyDefaultLayoutParams(pu.typePlain, ll, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)
        ll.orientation = LinearLayout.VERTICAL
        ll.setBackgroundColor(ThemeColors.colorBgLight)

        // 状态栏占位
        val viewStatusBar = View(activityContext)
        viewStatusBar.setBackgroundColor(ThemeColors.colorCardWhite)
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activityContext)
        // The spacer takes the measured status bar height so the white title bar starts below the
        // status bar area.
        pu.applyDefaultLayoutParams(pu.typeLinear, viewStatusBar, pu.matchParent, statusBarHeight, pu.undefinedValue, pu.undefinedValue)
        ll.addView(viewStatusBar)

        // The same width is used as left and right margin of the title, so its centred text stays
        // clear of the back icon on the left and the confirm button on the right.
        val grayMargin = pu.getWidthPx(160f)

        // 标题栏
        val rlTitle = RelativeLayout(this)
        pu.applyDefaultLayoutParams(pu.typeLinear, rlTitle, pu.matchParent, pu.getHeightPx(88f), pu.undefinedValue, pu.undefinedValue)
        rlTitle.setBackgroundColor(ThemeColors.colorCardWhite)
        ll.addView(rlTitle)

        // 返回按钮
        ivBack = AppCompatImageView(this)
        ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
        pu.applyDefaultLayoutParams(pu.typeRelative, ivBack, pu.getWidthPx(56f), pu.getHeightPx(56f), pu.getWidthPx(30f), pu.getHeightPx(16f))
        ivBack.setImageResource(R.drawable.fanhui_c)
        rlTitle.addView(ivBack)

        // 标题
        tvTitle = cu.createTextView(this, 0xFF505050.toInt(), pu.scaleHeight(36f), 1)
        tvTitle.gravity = Gravity.CENTER
        pu.setMarginLayoutParams(pu.typeRelative, tvTitle, pu.matchParent, pu.matchParent, grayMargin, pu.undefinedValue, grayMargin, pu.undefinedValue)
        // The title shrinks in 1 px steps from the scaled 36 height down to 9 px when it does not
        // fit between the margins; the confirm button below does the same from 28.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvTitle, 9, pu.getHeightPx(36f), 1, TypedValue.COMPLEX_UNIT_PX)
        rlTitle.addView(tvTitle)

        // 确定按钮
        val btnHorizontalPadding = pu.getWidthPx(5f)
        btnSure = AppCompatTextView(this)
        btnSure.setTextColor(Color.WHITE)
        btnSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(28f))
        // These rules centre the confirm button vertically and pin it to the right edge, and to
        // the end edge in right-to-left layouts, with a 30-unit margin.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        pu.setRelativeRules(btnSure, pu.getWidthPx(120f), pu.getHeightPx(54f), pu.undefinedValue, pu.undefinedValue, pu.getWidthPx(30f), pu.undefinedValue, rules)
        btnSure.gravity = Gravity.CENTER
        btnSure.text = getString(R.string.base_sure)
        // The background is a state drawable keyed on state_enabled, so the button's look follows
        // its enabled state with the two theme colours and a radius scaled from 4.
        btnSure.background = CommonUtils.createCustomStateDrawable(
            android.R.attr.state_enabled,
            ThemeColors.colorPink, ThemeColors.colorSlateLight,
            pu.scaleHeight(4f)
        )
        btnSure.setPadding(btnHorizontalPadding, 0, btnHorizontalPadding, 0)
        // The relative padding is set after the plain padding so start and end padding match the
        // horizontal values in either layout direction.
        btnSure.setPaddingRelative(btnHorizontalPadding, 0, btnHorizontalPadding, 0)
        btnSure.setLines(1)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btnSure, 9, pu.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        rlTitle.addView(btnSure)

        // 输入框
        val inputHorizontalPadding = pu.getWidthPx(30f)
        // The input comes from the library's ClearEditText, given a clear_input drawable and an
        // icon width.
        cetInput = ClearEditText(activityContext)
        pu.applyDefaultLayoutParams(pu.typeLinear, cetInput, pu.matchParent, pu.getHeightPx(100f), pu.undefinedValue, pu.getHeightPx(20f))
        cetInput.setBackgroundColor(Color.WHITE)
        cetInput.gravity = Gravity.CENTER_VERTICAL
        cetInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(28f))
        cetInput.setTextColor(0xFF505050.toInt())
        cetInput.setHintTextColor(0xFF999999.toInt())
        cetInput.setLines(1)
        cetInput.setMaxLines(1)
        // Forcing a single line keeps the 100-unit high field to one row and makes the keyboard
        // offer the Done action set just below.
        cetInput.isSingleLine = true
        cetInput.imeOptions = EditorInfo.IME_ACTION_DONE
        cu.setCursorDrawable(cetInput)
        cetInput.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        cetInput.setCloseIconWidth(pu.getWidthPx(30f))
        cetInput.compoundDrawablePadding = pu.getWidthPx(10f)
        cetInput.setPadding(inputHorizontalPadding, 0, inputHorizontalPadding, 0)
        cetInput.setPaddingRelative(inputHorizontalPadding, 0, inputHorizontalPadding, 0)
        // 允许获取焦点
        cetInput.isFocusableInTouchMode = true
        cetInput.isFocusable = true
        ll.addView(cetInput)

        // 沟通方式布局（默认隐藏）
        val recordTypePadding = pu.getWidthPx(30f)
        // The row is built for every tag but initViews hides it and shows it again only for
        // "AddRecord".
        llRecordType = LinearLayout(this)
        llRecordType.orientation = LinearLayout.HORIZONTAL
        llRecordType.gravity = Gravity.CENTER_VERTICAL
        pu.setMarginLayoutParams(pu.typeLinear, llRecordType, pu.matchParent, pu.getHeightPx(100f), pu.undefinedValue,
            pu.getHeightPx(20f), pu.undefinedValue, pu.undefinedValue)
        llRecordType.setPadding(recordTypePadding, 0, recordTypePadding, 0)
        llRecordType.setPaddingRelative(recordTypePadding, 0, recordTypePadding, 0)
        ll.addView(llRecordType)

        // 电话
        llType1 = LinearLayout(this)
        llType1.orientation = LinearLayout.HORIZONTAL
        llType1.gravity = Gravity.CENTER_VERTICAL
        pu.setMarginLayoutParams(pu.typeLinear, llType1, pu.wrapContent, pu.matchParent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
        llRecordType.addView(llType1)
        ivType1 = AppCompatImageView(this)
        ivType1.scaleType = ImageView.ScaleType.FIT_CENTER
        pu.setMarginLayoutParams(pu.typeLinear, ivType1, pu.getWidthPx(40f), pu.getHeightPx(40f), pu.getWidthPx(3f), pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
        ivType1.setImageResource(R.drawable.quan_weixuan)
        llType1.addView(ivType1)
        tvType1 = AppCompatTextView(this)
        tvType1.gravity = Gravity.CENTER_VERTICAL
        tvType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(28f))
        tvType1.setLines(1)
        tvType1.setTextColor(0xFF505050.toInt())
        pu.setMarginLayoutParams(pu.typeLinear, tvType1, pu.wrapContent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
        tvType1.text = "电话"
        llType1.addView(tvType1)

        // 微信
        llType2 = LinearLayout(this)
        llType2.orientation = LinearLayout.HORIZONTAL
        llType2.gravity = Gravity.CENTER_VERTICAL
        // The second and third options get a 20-unit left margin to space them from the option
        // before them.
        pu.setMarginLayoutParams(pu.typeLinear, llType2, pu.wrapContent, pu.matchParent, pu.getWidthPx(20f), pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
        llRecordType.addView(llType2)
        ivType2 = AppCompatImageView(this)
        ivType2.scaleType = ImageView.ScaleType.FIT_CENTER
        pu.setMarginLayoutParams(pu.typeLinear, ivType2, pu.getWidthPx(40f), pu.getHeightPx(40f), pu.getWidthPx(3f), pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
        ivType2.setImageResource(R.drawable.quan_weixuan)
        llType2.addView(ivType2)
        tvType2 = AppCompatTextView(this)
        tvType2.gravity = Gravity.CENTER_VERTICAL
        tvType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(28f))
        tvType2.setLines(1)
        tvType2.setTextColor(0xFF505050.toInt())
        pu.setMarginLayoutParams(pu.typeLinear, tvType2, pu.wrapContent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
        tvType2.text = "微信"
        llType2.addView(tvType2)

        // 面谈
        llType3 = LinearLayout(this)
        llType3.orientation = LinearLayout.HORIZONTAL
        llType3.gravity = Gravity.CENTER_VERTICAL
        pu.setMarginLayoutParams(pu.typeLinear, llType3, pu.wrapContent, pu.matchParent, pu.getWidthPx(20f), pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
        llRecordType.addView(llType3)
        ivType3 = AppCompatImageView(this)
        ivType3.scaleType = ImageView.ScaleType.FIT_CENTER
        pu.setMarginLayoutParams(pu.typeLinear, ivType3, pu.getWidthPx(40f), pu.getHeightPx(40f), pu.getWidthPx(3f), pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
        ivType3.setImageResource(R.drawable.quan_weixuan)
        llType3.addView(ivType3)
        tvType3 = AppCompatTextView(this)
        tvType3.gravity = Gravity.CENTER_VERTICAL
        tvType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(28f))
        tvType3.setLines(1)
        tvType3.setTextColor(0xFF505050.toInt())
        pu.setMarginLayoutParams(pu.typeLinear, tvType3, pu.wrapContent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
        tvType3.text = "面谈"
        llType3.addView(tvType3)

        return ll
    }

    /**
     * Besides panning the window so the focused field is not covered,
     * SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard whenever the window gets focus.
     */
    override fun initSystem() {
        super.initSystem()
        // 设置输入模式，防止键盘遮挡
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // 获取传递的数据
        if (intent != null) {
            // A missing extra becomes "", so an absent InputTag falls into the else branch of both
            // tag switches.
            fromSource = intent.getStringExtra("From") ?: ""
            inputTag = intent.getStringExtra("InputTag") ?: ""
            oldInput = intent.getStringExtra("OldInput") ?: ""
            clueId = intent.getStringExtra("ClueId") ?: ""
        }
    }

    /**
     * Each known tag maps to mode 0 (plain text), 1 (email-style text) or 2 (digits), plus a
     * length cap; "AddRecord" and "AddRemark" pass 0, which leaves the length uncapped. The record
     * row is hidden first so only the "AddRecord" branch shows it.
     */
    override fun initViews() {
        // 隐藏沟通方式布局
        llRecordType.visibility = View.GONE

        // 根据不同的标签设置不同的输入类型和最大输入长度
        when (inputTag) {
            "Parent" -> {
                tvTitle.text = "家长姓名"
                cetInput.hint = "请输入家长姓名"
                setInputTypeForMode(0)
                setMaxInputLength(30)
            }
            "StuName" -> {
                tvTitle.text = "学员姓名"
                cetInput.hint = "请输入学员姓名"
                setInputTypeForMode(0)
                setMaxInputLength(30)
            }
            "RecPhone" -> {
                tvTitle.text = "老带新账号"
                cetInput.hint = "请输入老生手机号或邮箱"
                setInputTypeForMode(1)
                setMaxInputLength(100)
            }
            "StuPhone" -> {
                tvTitle.text = "联系方式"
                cetInput.hint = "请输入手机号或邮箱"
                setInputTypeForMode(1)
                setMaxInputLength(100)
            }
            "Distance" -> {
                tvTitle.text = "家离校区距离"
                cetInput.hint = "请输入距离（公里）"
                setInputTypeForMode(2)
                setMaxInputLength(10)
            }
            "PersonName" -> {
                tvTitle.text = "兼职姓名"
                cetInput.hint = "请输入兼职姓名"
                setInputTypeForMode(0)
                setMaxInputLength(30)
            }
            "AddRecord" -> {
                tvTitle.text = "沟通记录"
                cetInput.hint = "请输入要添加的沟通记录"
                setInputTypeForMode(0)
                setMaxInputLength(0)
                llRecordType.visibility = View.VISIBLE
                // 初始化沟通方式为电话
                commType = 1
                // The selected option gets a different icon than the other two, and this matches
                // commType 1 so the screen opens with the first option chosen.
                ivType1.setImageResource(R.drawable.quan_yixuan_dian)
                ivType2.setImageResource(R.drawable.quan_weixuan)
                ivType3.setImageResource(R.drawable.quan_weixuan)
            }
            "AddRemark" -> {
                tvTitle.text = "备注信息"
                cetInput.hint = "请输入要添加的备注"
                setInputTypeForMode(0)
                setMaxInputLength(0)
            }
            else -> {
                // An unknown tag sets no input type or length filter, so the field keeps its
                // defaults, and onSureClicked returns its text unchecked.
                tvTitle.text = ""
                cetInput.hint = ""
            }
        }

        // 设置旧数据
        if (oldInput.isNotEmpty()) {
            // The filters are already installed, so they also apply to this restored text; with
            // the "Parent" cap of 60 a 70-character old value keeps only its first 60 characters.
            cetInput.setText(oldInput)
        }

        // 设置监听器
        ivBack.setOnClickListener(this)
        btnSure.setOnClickListener(this)
        llType1.setOnClickListener(this)
        llType2.setOnClickListener(this)
        llType3.setOnClickListener(this)
    }

    /**
     * Runs on every return to the screen, not only the first, so the keyboard opens again after
     * the app comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // 重新获取焦点并弹出键盘
        val nowCurrentValue = if ((cetInput.text == null || cetInput.text!!.isEmpty())) "" else cetInput.text.toString()
        val sl = if ((nowCurrentValue.isEmpty())) 0 else nowCurrentValue.length
        cetInput.requestFocus()
        cetInput.setSelection(sl)
        KeyboardUtils.showSoftInput(cetInput, this)
    }

    override fun finish() {
        super.finish()
        // The keyboard is hidden here on every finish path, including finishWithResult, as well as
        // before finish in the back branch of onClick.
        KeyboardUtils.hideSoftInput(cetInput, this)
    }

    override fun onClick(v: View) {
        // When CommonUtils.isFastClickA(500) returns true the click is dropped entirely, which
        // also applies to back and confirm.
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        when {
            // Views are matched by identity (===) against the stored fields, so only these five
            // registered views act and any other view does nothing.
            v === ivBack -> {
                KeyboardUtils.hideSoftInput(cetInput, this)
                finish()
            }
            v === btnSure -> {
                KeyboardUtils.hideSoftInput(cetInput, this)
                // The keyboard is hidden before validation, so after a rejected value the toast
                // shows with the keyboard closed until the user taps the field again.
                onSureClicked()
            }
            // Each option sets commType to 1, 2 or 3 and redraws all three icons, so exactly one
            // shows as selected.
            v === llType1 -> {
                commType = 1
                ivType1.setImageResource(R.drawable.quan_yixuan_dian)
                ivType2.setImageResource(R.drawable.quan_weixuan)
                ivType3.setImageResource(R.drawable.quan_weixuan)
            }
            v === llType2 -> {
                commType = 2
                ivType1.setImageResource(R.drawable.quan_weixuan)
                ivType2.setImageResource(R.drawable.quan_yixuan_dian)
                ivType3.setImageResource(R.drawable.quan_weixuan)
            }
            v === llType3 -> {
                commType = 3
                ivType1.setImageResource(R.drawable.quan_weixuan)
                ivType2.setImageResource(R.drawable.quan_weixuan)
                ivType3.setImageResource(R.drawable.quan_yixuan_dian)
            }
        }
    }

    private fun onSureClicked() {
        // The text is taken as is, with no trimming, so a value of only spaces counts as non-empty
        // in every check below.
        val nowCurrentValue = cetInput.text.toString()

        // 根据标签进行不同的处理
        when (inputTag) {
            "Parent" -> {
                finishWithResult(nowCurrentValue)
            }
            "StuName" -> {
                finishWithResult(nowCurrentValue)
            }
            "Distance" -> {
                finishWithResult(nowCurrentValue)
            }
            "PersonName" -> {
                finishWithResult(nowCurrentValue)
            }
            "RecPhone" -> {
                // An empty referral account is accepted and returned without a server call; a
                // non-empty one must pass isNumeric or isEmail and then the server check,
                // otherwise a toast shows and the screen stays open.
                if (TextUtils.isEmpty(nowCurrentValue)) {
                    finishWithResult(nowCurrentValue)
                } else {
                    if (CommonUtils.isNumeric(nowCurrentValue) || CommonUtils.isEmail(nowCurrentValue)) {
                        // 查询老生账号是否归属本机构
                        queryPhoneBelong(nowCurrentValue)
                    } else {
                        ToastUtils.show("请输入正确的手机号或邮箱！")
                    }
                }
            }
            "StuPhone" -> {
                // Contact details use the same format check as "RecPhone" but skip the server
                // query; empty text is returned as is.
                if (!TextUtils.isEmpty(nowCurrentValue)) {
                    if (CommonUtils.isNumeric(nowCurrentValue) || CommonUtils.isEmail(nowCurrentValue)) {
                        finishWithResult(nowCurrentValue)
                    } else {
                        ToastUtils.show("请输入正确的手机号或邮箱！")
                    }
                } else {
                    finishWithResult(nowCurrentValue)
                }
            }
            "AddRecord" -> {
                // Records and remarks must be non-empty; the early return keeps the screen open so
                // the user can type something.
                if (TextUtils.isEmpty(nowCurrentValue)) {
                    ToastUtils.show("沟通记录内容不能为空！")
                    return
                }
                // 提交沟通记录到服务器
                submitRecord(nowCurrentValue)
            }
            "AddRemark" -> {
                if (TextUtils.isEmpty(nowCurrentValue)) {
                    ToastUtils.show("备注信息不能为空！")
                    return
                }
                // 提交备注信息到服务器
                submitRemark(nowCurrentValue)
            }
            else -> {
                // Tags without their own branch, including an empty tag, return the text without
                // any check.
                finishWithResult(nowCurrentValue)
            }
        }
    }

    /**
     * 提交沟通记录
     */
    private fun submitRecord(content: String) {
        // Sends the clue id from the extras, commType as CommMode (1, 2 or 3 from the option row),
        // and the school and user ids from UserSession. Only a reply code of 0 closes the screen;
        // any other code or a request failure shows its message and leaves the text in place for
        // another try. The loading view is hidden in both callbacks before anything else.
        loadingData.showLoading()
        val userSession = UserSession.getInstance()
        val commRecord = LinkedHashMap<String, Any>()
        commRecord["SchoolId"] = userSession.schoolId
        commRecord["CluesId"] = clueId
        commRecord["CommMode"] = commType
        commRecord["CustomerSaid"] = content
        commRecord["OperatorId"] = userSession.userId
        ApiClient.addCommRecord(commRecord,
            { baseNetModel ->
                loadingData.hideLoading()
                if (baseNetModel.code == 0) {
                    finishWithResult(content)
                } else {
                    ToastUtils.show(baseNetModel.message)
                }
            },
            { _, desc ->
                loadingData.hideLoading()
                ToastUtils.show(desc)
            }
        )
    }

    /**
     * 提交备注信息
     */
    private fun submitRemark(content: String) {
        // Follows the same flow as submitRecord, but the text goes under "Content" and no
        // communication method is sent.
        loadingData.showLoading()
        val userSession = UserSession.getInstance()
        val remarks = LinkedHashMap<String, Any>()
        remarks["SchoolId"] = userSession.schoolId
        remarks["CluesId"] = clueId
        remarks["Content"] = content
        remarks["OperatorId"] = userSession.userId
        ApiClient.addRemarks(remarks,
            { baseNetModel ->
                loadingData.hideLoading()
                if (baseNetModel.code == 0) {
                    finishWithResult(content)
                } else {
                    ToastUtils.show(baseNetModel.message)
                }
            },
            { _, desc ->
                loadingData.hideLoading()
                ToastUtils.show(desc)
            }
        )
    }

    /**
     * 查询手机号归属
     */
    private fun queryPhoneBelong(phone: String) {
        // Posts the account with the session's mechanism id. A reply code of 0 returns the account
        // as the result; any other code or a request failure only shows a toast, so a non-matching
        // account is never returned.
        loadingData.showLoading()
        val userSession = UserSession.getInstance()
        val paramPost = HashMap<String, Any>()
        paramPost["MechanismId"] = userSession.mechanismId
        paramPost["Phone"] = phone
        ApiClient.checkStudentBelongMechanism(paramPost,
            { data ->
                loadingData.hideLoading()
                if (data.code == 0) {
                    finishWithResult(phone)
                } else {
                    ToastUtils.show(data.message)
                }
            },
            { _, desc ->
                loadingData.hideLoading()
                ToastUtils.show(desc)
            }
        )
    }

    /**
     * The event echoes the caller's "From" value and the tag, so a subscriber can tell which
     * screen and which field the result is for. The event is posted before finish, so subscribers
     * registered at that time receive it even though this screen closes right after.
     */
    private fun finishWithResult(result: String) {
        // 发送EventBus事件
        val bean = EBCluesBean()
        bean.event = "EB_CluesInputFinish"
        bean.from = fromSource
        bean.inputTag = inputTag
        bean.inputResult = result
        EventBus.getDefault().post(bean)
        finish()
    }

    /**
     * The filter allows twice the given number of characters, e.g. 30 becomes 60 and 100 becomes
     * 200. A value of 0 or less installs no filter.
     */
    private fun setMaxInputLength(maxLength: Int) {
        if (maxLength > 0) {
            cetInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength * 2))
        }
    }

    /**
     * Mode 2 uses TYPE_CLASS_NUMBER with no decimal or sign flag, so the keyboard offers whole
     * digits only. Mode 1 uses the email-address variation of text, and any other mode gives plain
     * text.
     */
    private fun setInputTypeForMode(mode: Int) {
        val inputType = when (mode) {
            2 -> InputType.TYPE_CLASS_NUMBER // 数字类型
            1 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS // 邮箱地址类型
            else -> InputType.TYPE_CLASS_TEXT // 普通文本
        }
        cetInput.inputType = inputType
    }
}
