/*
 * Registers or logs in an account through two step layouts that the activity builds in code and
 * stacks in one RelativeLayout, with the flow chosen by the jumpType extra. For 331 only the
 * password step shows, and it registers with the phone and code passed in the intent. For 332 only
 * the phone/code step shows, and it logs in by SMS code. For 333 the phone/code step adds
 * phone/email tabs and an area code, sends an SMS login carrying wxOpenId, and moves to the
 * password step when the server answers 20002. initViews reads jumpType from initLoadingData and
 * the views from createContentView, so it needs both to have run; step then decides what back
 * does.
 */
package com.login

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.utils.common.CountDownHelper
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.AccountApi
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.login.helper.LoginHelper
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * RegisterActivity - 注册页
 *
 * Intent 入参:
 *   jumpType     Int    — 331: 设置密码并创建账号；332: 短信验证码登录；333: 绑定账号
 *   jumpPhone    String — jumpType=331 时作为注册账号
 *   jumpAuthCode String — jumpType=331 时作为验证码
 *   jumpWxOpenId String — 绑定账号时提交的 wxOpenId
 */
@Route(path = "/login/userRegister")
class RegisterActivity : BaseActivity(), View.OnClickListener {

    // ===== 标题栏控件 =====
    private lateinit var backIv: ImageView
    /**
     * Set by jumpType in initViews, and changed again when the step switches in the 20002 branch
     * and in handleBackPress.
     */
    private lateinit var titleTv: TextView

    // ===== 主内容区（步骤容器）=====
    private lateinit var contentLayout: RelativeLayout

    // ===== 步骤：绑定手机号页面 =====
    private lateinit var bindPhoneLayout: LinearLayout
    /**
     * Holds either a phone number or an email; in jumpType 333 the usePhone tab decides which
     * check runs and which hint is shown.
     */
    private lateinit var phoneEdit: ClearEditText
    /**
     * Clicking it opens the time-zone selection route; updateInputZone makes it visible only for
     * jumpType 333, outside the China time zone, in phone mode.
     */
    private lateinit var inputZoneLayout: LinearLayout
    /**
     * Shows "CN+86" when isChinaZone is true and "US+1" otherwise; the same flag picks the
     * areaCode that requestSmsCode sends.
     */
    private lateinit var inputZoneText: AppCompatTextView
    private lateinit var codeEdit: ClearEditText
    /**
     * Stays disabled while the countdown runs and shows the seconds left; onFinish or
     * resetCodeButton restores the label and enables it again.
     */
    private lateinit var getCodeBtn: AppCompatTextView

    // ===== 账号类型选择（仅 jumpType=333 时显示）=====
    private lateinit var accountTypeLayout: LinearLayout
    private lateinit var accountPhoneLayout: LinearLayout
    /**
     * isSelected on the two tab containers drives their text colour lists; each divider is set
     * INVISIBLE rather than GONE when unselected, so both tabs keep the same height.
     */
    private lateinit var accountEmailLayout: LinearLayout
    private lateinit var accountPhoneDivider: View
    private lateinit var accountEmailDivider: View
    /**
     * Enabled only while phoneEdit and codeEdit both hold text (see updateNextButtonState); a
     * click runs submitVerifyCode.
     */
    private lateinit var phoneNextBtn: AppCompatTextView

    // ===== 步骤：设置密码（jumpType=331 时直接显示）=====
    private lateinit var passwordLayout: LinearLayout
    /**
     * Capped at 20 characters in initViews; passwordNextBtn turns on once the text is longer than
     * 5 characters.
     */
    private lateinit var passwordEdit: ClearEditText
    /**
     * A selected state means the password is shown in clear text; onClick flips this state and the
     * transformation method together.
     */
    private lateinit var passwordToggle: AppCompatImageView
    /**
     * A click runs submitRegister, which ignores taps while an earlier register request is still
     * pending.
     */
    private lateinit var passwordNextBtn: AppCompatTextView

    // ===== 状态变量 =====
    private var jumpType:     Int    = 331   // 331=设置密码创建账号; 332=短信验证码登录; 333=绑定账号
    /**
     * Read only when jumpType is 331, where submitRegister uses it as registerNumber.
     */
    private var jumpPhone:     String = ""
    /**
     * Read only when jumpType is 331, where submitRegister sends it as the code.
     */
    private var jumpAuthCode:  String = ""
    /**
     * Sent as wxOpenId by requestWxBindSms, and by submitRegister for every jumpType other than
     * 331.
     */
    private var jumpWxOpenId:  String = ""
    /**
     * Only the tab clicks change it, so it stays true for 331 and 332.
     */
    private var usePhone:      Boolean = true   // true=手机号; false=邮箱（仅 jumpType=333）
    /**
     * Re-read from UserSession after the time-zone event; false selects the "+1" area code.
     */
    private var isChinaZone:   Boolean = true   // true=CN +86; false=US +1

    // 提交注册时使用的账号和验证码
    private var registerNumber: String = ""
    private var verifyCode:     String = ""

    // ===== 过渡动画参数 =====
    // 使用状态栏高度作为动画位移基准
    private var transitionStyle: Int = 0

    // 加载弹窗（发送验证码 + 登录中）
    private lateinit var loadingDialog: LoadingDialog

    // 注册提交防重复
    private var isSubmitting: Boolean = false

    // 验证码倒计时（60秒）
    private var countDownTimer: CountDownHelper? = null

    /**
     * Cancels and drops any running timer first, so an older countdown cannot keep writing to
     * getCodeBtn. Then it counts down 60000 ms in 1000 ms ticks.
     */
    private fun startCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = CountDownHelper(60_000L, 1_000L)
        countDownTimer?.setListener(object : CountDownHelper.CountDownListener {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates: 59999 ms left gives 59, shown as "59s".
                val seconds = millisUntilFinished / 1000
                getCodeBtn.text = "${seconds}s"
            }

            override fun onStart() {
                // The button is disabled so no second code can be requested during the countdown.
                getCodeBtn.isEnabled = false
                getCodeBtn.text = getString(R.string.login_get_verification_code)
            }

            override fun onFinish() {
                // Re-enables the button and restores its label so the user can ask for a new code.
                getCodeBtn.isEnabled = true
                getCodeBtn.text = getString(R.string.login_get_verification_code)
            }
        })
        countDownTimer?.start()
    }

    /**
     * Gives the same end state as onFinish, but at once; handleBackPress and onDestroy call it.
     */
    private fun resetCodeButton() {
        countDownTimer?.cancel()
        countDownTimer = null
        getCodeBtn.isEnabled = true
        getCodeBtn.text = getString(R.string.login_get_verification_code)
    }

    // ===== 初始化数据层 =====
    /**
     * 注册 EventBus，创建加载弹窗，解析 Intent 传入的参数。
     */
    override fun initLoadingData() {
        // The base setup runs before the activity's own fields are filled.
        super.initLoadingData()
        // onMessageEvent gets the time-zone event only through this registration; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        // Created here so it exists before any click can show it.
        loadingDialog = LoadingDialog(activityContext)
        // 从 Intent 获取跳转参数
        intent?.let {
            // Missing extras fall back to 331 and empty strings, so an intent without extras opens
            // the password step directly.
            jumpType     = it.getIntExtra("jumpType", 331)
            jumpPhone    = it.getStringExtra("jumpPhone")    ?: ""
            jumpAuthCode = it.getStringExtra("jumpAuthCode") ?: ""
            jumpWxOpenId = it.getStringExtra("jumpWxOpenId") ?: ""
        }
        Logger.log("intent", "jumpType:${jumpType} jumpPhone:${jumpPhone}")

        // 状态栏高度（用于动画位移）
        transitionStyle = ScreenUtils.getStatusBarHeight(this)
    }

    // ===== 构建视图树 =====
    override fun createContentView(): View {
        val layoutHelper = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.getInstance()

        val mainLayout = createViewUtil.createVerticalLayout(this)

        // 标题栏
        val titleCenter = CommonTitleLayout(this)
        // The title bar's views are kept so onClick can match backIv and the flow can change the
        // title text.
        backIv = titleCenter.backIv
        titleTv = titleCenter.titleTv

        mainLayout.addView(createViewUtil.createTitledLayout(this, titleCenter))

        // 主内容步骤容器
        contentLayout = RelativeLayout(this)
        val contentId = layoutHelper.typeLinear()
        layoutHelper.applyLayout(contentId, contentLayout, layoutHelper.matchParent(), layoutHelper.matchParent(), layoutHelper.noMargin(), layoutHelper.noMargin())
        // Both step layouts are added to contentLayout later, as full-size children on top of each
        // other.
        mainLayout.addView(contentLayout)

        // 步骤1：绑定手机号页面
        buildBindPhoneViews()

        // 步骤2：设置密码页面
        buildPasswordViews()

        // At this point both steps are visible; initViews hides one of them based on jumpType.
        return mainLayout
    }

    // ===== 构建绑定手机号页面（步骤1）=====
    private fun buildBindPhoneViews() {
        // Builds step one from top to bottom: spacer, account-type tabs, a white card with the
        // account row, a divider and the code row, then the next button. The order of the addView
        // calls is the order on screen.
        val createViewUtil = CreateViewUtil.getInstance()
        val layoutHelper = ParamsUtil.instance

        bindPhoneLayout = LinearLayout(this)
        bindPhoneLayout.orientation = LinearLayout.VERTICAL
        val bindPhoneId = layoutHelper.typeRelative()
        layoutHelper.applyLayout(bindPhoneId, bindPhoneLayout, layoutHelper.matchParent(), layoutHelper.matchParent(), layoutHelper.noMargin(), layoutHelper.noMargin())
        bindPhoneLayout.setBackgroundColor(ThemeColors.getColorBgLight())
        // Added to contentLayout before passwordLayout, so passwordLayout is drawn above it when
        // both are visible during a switch.
        contentLayout.addView(bindPhoneLayout)

        // 顶部留白区域
        val topSpace = View(activityContext)
        val topSpaceId = layoutHelper.typeLinear()
        layoutHelper.applyLayout(topSpaceId, topSpace, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(20f), layoutHelper.noMargin(), layoutHelper.noMargin())
        topSpace.setBackgroundColor(Color.TRANSPARENT)
        // A transparent gap above the tabs, so the light background shows through.
        bindPhoneLayout.addView(topSpace)

        // 账号类型选择区（仅 jumpType=333 时显示）
        buildAccountTypeViews()

        // 输入信息白底区域
        val inputCard = LinearLayout(this)
        inputCard.orientation = LinearLayout.VERTICAL
        inputCard.setBackgroundColor(Color.WHITE)
        val inputCardId = layoutHelper.typeLinear()
        layoutHelper.applyLayout(inputCardId, inputCard, layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.noMargin(), layoutHelper.noMargin())
        // The card wraps its content, so its height comes from the two 120-unit rows and the
        // divider.
        bindPhoneLayout.addView(inputCard)

        // 账号/手机号输入行（手机号时显示区号，邮箱时仅显示输入框）
        val phoneRow = LinearLayout(this)
        phoneRow.orientation = LinearLayout.HORIZONTAL
        phoneRow.gravity = Gravity.CENTER_VERTICAL
        val phoneRowId = layoutHelper.typeLinear()
        layoutHelper.applyLayout(phoneRowId, phoneRow, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(120f), layoutHelper.noMargin(), layoutHelper.noMargin())
        inputCard.addView(phoneRow)

        // 账号图标
        val accountIcon = AppCompatImageView(this)
        accountIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        val accountIconId = layoutHelper.typeLinear()
        // The icon is square, with the same scaled height on both sides.
        layoutHelper.applyLayout(accountIconId, accountIcon, layoutHelper.scaleHeightInt(50f), layoutHelper.scaleHeightInt(50f), layoutHelper.scaleWidthInt(30f), layoutHelper.noMargin())
        accountIcon.setImageResource(R.drawable.login_phone)
        phoneRow.addView(accountIcon)

        // 区号区域（仅手机号模式时可见）
        inputZoneLayout = LinearLayout(activityContext)
        inputZoneLayout.orientation = LinearLayout.HORIZONTAL
        inputZoneLayout.gravity = Gravity.CENTER_VERTICAL
        val inputZoneId = layoutHelper.typeLinear()
        layoutHelper.applyLayout(inputZoneId, inputZoneLayout, layoutHelper.wrapContent(), layoutHelper.matchParent(), layoutHelper.noMargin(), layoutHelper.noMargin())
        // The zone layout wraps its text and divider, so the account field starts right after the
        // area code when it is visible.
        phoneRow.addView(inputZoneLayout)

        inputZoneText = AppCompatTextView(activityContext)
        inputZoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(32f))
        inputZoneText.setTextColor(-7958593)
        val inputZoneTextId = layoutHelper.typeLinear()
        layoutHelper.applyLayout(inputZoneTextId, inputZoneText, layoutHelper.wrapContent(), layoutHelper.wrapContent(), layoutHelper.noMargin(), layoutHelper.noMargin())
        inputZoneLayout.addView(inputZoneText)
        // Only the starting text; updateInputZone overwrites it whenever the zone is shown.
        inputZoneText.text = "CN+86"

        val zoneDividerView = View(activityContext)
        val zoneDividerId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutParams(zoneDividerId, zoneDividerView,
            layoutHelper.scaleWidthInt(1f), layoutHelper.scaleHeightInt(41f),
            layoutHelper.scaleWidthInt(20f), layoutHelper.noMargin(),
            layoutHelper.scaleWidthInt(20f), layoutHelper.noMargin())
        zoneDividerView.setBackgroundColor(-6710887)
        inputZoneLayout.addView(zoneDividerView)

        // 手机号输入框
        val hintInput = getString(R.string.login_input_account_hint)
        phoneEdit = createViewUtil.createClearEditText(this, -11513776, layoutHelper.scaleHeight(34f), -5263441, hintInput, layoutHelper.scaleHeightInt(23f), layoutHelper.scaleWidthInt(9f), 5)
        val phoneEditId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutWithMargins(phoneEditId, phoneEdit, layoutHelper.matchParent(), layoutHelper.matchParent(), layoutHelper.scaleWidthInt(20f), layoutHelper.noMargin(), layoutHelper.scaleWidthInt(30f), layoutHelper.noMargin())
        phoneEdit.gravity = Gravity.CENTER_VERTICAL
        // The email variation lets this single field take an email address in 333 email mode as
        // well as a phone number.
        phoneEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        phoneRow.addView(phoneEdit)

        // 分隔线（高 1dp）
        val dividerView = View(this)
        dividerView.setBackgroundColor(-921103)
        val dividerId = layoutHelper.typeLinear()
        layoutHelper.applyLayout(dividerId, dividerView, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(1f), layoutHelper.scaleWidthInt(30f), layoutHelper.noMargin())
        inputCard.addView(dividerView)

        // 验证码输入行
        val codeRow = LinearLayout(this)
        codeRow.orientation = LinearLayout.HORIZONTAL
        codeRow.gravity = Gravity.CENTER_VERTICAL
        val codeRowId = layoutHelper.typeLinear()
        layoutHelper.applyLayout(codeRowId, codeRow, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(120f), layoutHelper.noMargin(), layoutHelper.noMargin())
        inputCard.addView(codeRow)

        // 验证码图标
        val codeIcon = AppCompatImageView(this)
        codeIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        val codeIconId = layoutHelper.typeLinear()
        layoutHelper.applyLayout(codeIconId, codeIcon, layoutHelper.scaleHeightInt(50f), layoutHelper.scaleHeightInt(50f), layoutHelper.scaleWidthInt(30f), layoutHelper.noMargin())
        codeIcon.setImageResource(R.drawable.login_auth_code)
        codeRow.addView(codeIcon)

        // 验证码输入框（layout_weight=1）
        val hintCode = getString(R.string.login_input_verification_code)
        codeEdit = createViewUtil.createClearEditText(this, -11513776, layoutHelper.scaleHeight(34f), -5263441, hintCode, layoutHelper.scaleHeightInt(23f), layoutHelper.scaleWidthInt(9f), 6)
        // Width 0 with weight 1 makes codeEdit fill the space that the icon and getCodeBtn leave
        // in the row.
        layoutHelper.setLinearWeightLayoutParams(codeEdit, 0, layoutHelper.matchParent(), layoutHelper.scaleWidthInt(20f), layoutHelper.noMargin(), layoutHelper.noMargin(), layoutHelper.noMargin(), 1f)
        codeEdit.gravity = Gravity.CENTER_VERTICAL
        // Numeric input only, since the SMS code is entered here.
        codeEdit.inputType = InputType.TYPE_CLASS_NUMBER
        codeRow.addView(codeEdit)

        // 获取验证码按钮
        getCodeBtn = createViewUtil.createTextView(this, -943802, layoutHelper.scaleHeight(34f), 1, TextUtils.TruncateAt.MIDDLE)
        getCodeBtn.gravity = Gravity.CENTER
        val getCodeBtnId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutWithMargins(getCodeBtnId, getCodeBtn, layoutHelper.scaleWidthInt(180f), layoutHelper.scaleHeightInt(80f), layoutHelper.scaleWidthInt(9f), layoutHelper.noMargin(), layoutHelper.scaleWidthInt(30f), layoutHelper.noMargin())
        // The starting label, which the countdown replaces with seconds and onFinish restores.
        getCodeBtn.text = getString(R.string.login_get_verification_code)
        /// 自适应字号
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            getCodeBtn,
            layoutHelper.scaleHeightInt(23f),
            layoutHelper.scaleHeightInt(34f),
            1, // 每次缩小 1px
            TypedValue.COMPLEX_UNIT_PX
        )
        // The button is the last child of the row, so it sits at the right edge after the weighted
        // code field.
        codeRow.addView(getCodeBtn)

        phoneNextBtn = createViewUtil.createSingleLineText(this, Color.WHITE, layoutHelper.scaleHeight(34f), null)
        phoneNextBtn.text = getString(R.string.base_next)
        phoneNextBtn.gravity = Gravity.CENTER
        val phoneNextBtnId = layoutHelper.typeLinear()
        // The large top margin places the button well below the input card.
        layoutHelper.applyLayoutWithMargins(phoneNextBtnId, phoneNextBtn, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(88f), layoutHelper.scaleWidthInt(40f), layoutHelper.scaleHeightInt(246f), layoutHelper.scaleWidthInt(40f), layoutHelper.noMargin())
        phoneNextBtn.setTextColor(CommonUtils.createColorStateList(Color.WHITE, -921103, -6579291))
        phoneNextBtn.background = CommonUtils.createThreeStateDrawable(-7958593, -7958614, -1118482, layoutHelper.scaleWidth(8f))
        // The button is added last, under the card inside bindPhoneLayout.
        bindPhoneLayout.addView(phoneNextBtn)

    }

    // ===== 构建账号类型选择区（仅 jumpType=333 时显示）=====
    /**
     * 横向 LinearLayout：
     * 左侧手机号 Tab（"手机"文字 + 选中下划线）
     * 右侧邮箱 Tab（"Email"文字 + 选中下划线）
     * 显示与选中状态由 updateAccountTypeViews 根据 jumpType 切换
     */
    private fun buildAccountTypeViews() {
        // Adds the tab row to bindPhoneLayout at the moment it is called, so it must run after
        // bindPhoneLayout exists and before the input card is added. updateAccountTypeViews sets
        // its visibility and selection later.
        val createViewUtil = CreateViewUtil.getInstance()
        val layoutHelper = ParamsUtil.instance

        // 主容器
        accountTypeLayout = LinearLayout(activityContext)
        accountTypeLayout.orientation = LinearLayout.HORIZONTAL
        accountTypeLayout.gravity = Gravity.CENTER_VERTICAL
        val accountTypeLayoutId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutParams(accountTypeLayoutId, accountTypeLayout, layoutHelper.wrapContent(), layoutHelper.wrapContent(), layoutHelper.scaleWidthInt(36f), layoutHelper.scaleHeightInt(13f),layoutHelper.noMargin(), layoutHelper.noMargin())
        // It sits between the top spacer and the input card because of where buildBindPhoneViews
        // calls this.
        bindPhoneLayout.addView(accountTypeLayout)

        // 手机 Tab 容器
        accountPhoneLayout = LinearLayout(activityContext)
        accountPhoneLayout.orientation = LinearLayout.VERTICAL
        accountPhoneLayout.gravity = Gravity.CENTER_HORIZONTAL
        val accountPhoneLayoutId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutParams(accountPhoneLayoutId, accountPhoneLayout,layoutHelper.wrapContent(), layoutHelper.wrapContent(),layoutHelper.noMargin(), layoutHelper.noMargin(), layoutHelper.noMargin(), layoutHelper.noMargin())
        accountTypeLayout.addView(accountPhoneLayout)

        // "手机"文字
        val phoneTv = createViewUtil.createSingleLineText(activityContext, -7958593, layoutHelper.scaleHeight(36f), null)
        val phoneTvId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutParams(phoneTvId, phoneTv,layoutHelper.wrapContent(), layoutHelper.wrapContent(),layoutHelper.noMargin(), layoutHelper.noMargin(), layoutHelper.noMargin(), layoutHelper.noMargin())
        phoneTv.text = activityContext.getString(R.string.phone)
        // The colour list is keyed on state_selected; setting isSelected on accountPhoneLayout
        // reaches this child, so the colour follows the selected tab.
        phoneTv.setTextColor(
            CommonUtils.createDisabledColorList(
                android.R.attr.state_selected,
                -11513776,  // 选中
                -7958593  // 未选中
        ))
        accountPhoneLayout.addView(phoneTv)

        // 手机模式选中下划线
        accountPhoneDivider = View(this)
        val phoneDividerIconId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutParams(phoneDividerIconId, accountPhoneDivider, layoutHelper.scaleWidthInt(68f), layoutHelper.scaleHeightInt(6f),layoutHelper.noMargin(),layoutHelper.scaleHeightInt(15f), layoutHelper.noMargin(), layoutHelper.noMargin())
        // The underline colour is fixed; only its visibility changes with usePhone.
        accountPhoneDivider.setBackgroundColor(-7958593)
        accountPhoneLayout.addView(accountPhoneDivider)

        // 邮箱 Tab 容器
        accountEmailLayout = LinearLayout(activityContext)
        accountEmailLayout.orientation = LinearLayout.VERTICAL
        accountEmailLayout.gravity = Gravity.CENTER_HORIZONTAL
        val accountEmailLayoutId = layoutHelper.typeLinear()
        // The left margin separates the email tab from the phone tab.
        layoutHelper.applyLayoutParams(accountEmailLayoutId, accountEmailLayout,layoutHelper.wrapContent(), layoutHelper.wrapContent(),layoutHelper.scaleWidthInt(60f), layoutHelper.noMargin(), layoutHelper.noMargin(), layoutHelper.noMargin())
        accountTypeLayout.addView(accountEmailLayout)

        val emailTv = createViewUtil.createSingleLineText(activityContext, -7958593, layoutHelper.scaleHeight(36f), null)
        val emailTvId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutParams(emailTvId, emailTv,layoutHelper.wrapContent(), layoutHelper.wrapContent(),layoutHelper.noMargin(), layoutHelper.noMargin(), layoutHelper.noMargin(), layoutHelper.noMargin())
        // A fixed literal, not a string resource.
        emailTv.text = "Email"
        emailTv.setTextColor(
            CommonUtils.createDisabledColorList(
                android.R.attr.state_selected,
                -11513776,  // 选中
                -7958593  // 未选中
            )
        )
        accountEmailLayout.addView(emailTv)

        // 邮箱模式选中下划线
        accountEmailDivider = View(this)
        val emailDividerIconId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutParams(emailDividerIconId, accountEmailDivider, layoutHelper.scaleWidthInt(68f), layoutHelper.scaleHeightInt(6f), layoutHelper.noMargin(),layoutHelper.scaleHeightInt(15f),layoutHelper.noMargin(), layoutHelper.noMargin())
        accountEmailDivider.setBackgroundColor(-7958593)
        accountEmailLayout.addView(accountEmailDivider)
    }

    // ===== 构建设置密码页面 =====
    private fun buildPasswordViews() {
        // Builds step two as a second full-size child of contentLayout, drawn over
        // bindPhoneLayout; initViews or the 20002 branch decides when it shows.
        val createViewUtil = CreateViewUtil.getInstance()
        val layoutHelper = ParamsUtil.instance

        passwordLayout = LinearLayout(this)
        passwordLayout.orientation = LinearLayout.VERTICAL
        val passwordLayoutId = layoutHelper.typeRelative()
        layoutHelper.applyLayout(passwordLayoutId, passwordLayout, layoutHelper.matchParent(), layoutHelper.matchParent(), layoutHelper.noMargin(), layoutHelper.noMargin())
        passwordLayout.setBackgroundColor(ThemeColors.getColorBgLight())
        contentLayout.addView(passwordLayout)

        // 提示文字，居中
        val remindTv = createViewUtil.createTextView(this, -8155974, layoutHelper.scaleHeight(34f), 1)
        remindTv.text = getString(R.string.login_set_password_remind)
        val remindTvId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutWithMargins(remindTvId, remindTv, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(50f), layoutHelper.scaleWidthInt(30f), layoutHelper.scaleHeightInt(60f), layoutHelper.scaleWidthInt(30f), layoutHelper.noMargin())
        // The hint text is centred and shrinks automatically between the two scaled sizes to fit
        // the fixed 50-unit height.
        remindTv.gravity = Gravity.CENTER
        /// 自适应字号
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            remindTv,
            layoutHelper.scaleHeightInt(13f),
            layoutHelper.scaleHeightInt(34f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        passwordLayout.addView(remindTv)

        // 密码输入区域，白色背景
        val passwordCard = LinearLayout(this)
        passwordCard.orientation = LinearLayout.HORIZONTAL
        passwordCard.gravity = Gravity.CENTER_VERTICAL
        passwordCard.setBackgroundColor(Color.WHITE)
        val passwordCardId = layoutHelper.typeLinear()
        layoutHelper.applyLayout(passwordCardId, passwordCard, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(120f), layoutHelper.noMargin(), layoutHelper.scaleHeightInt(40f))
        passwordLayout.addView(passwordCard)

        // 密码图标
        val passwordIcon = AppCompatImageView(this)
        passwordIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        val passwordIconId = layoutHelper.typeLinear()
        layoutHelper.applyLayout(passwordIconId, passwordIcon, layoutHelper.scaleHeightInt(50f), layoutHelper.scaleHeightInt(50f), layoutHelper.scaleWidthInt(30f), layoutHelper.noMargin())
        passwordIcon.setImageResource(R.drawable.login_password)
        passwordCard.addView(passwordIcon)

        // 密码输入框（layout_weight=1）
        val hintRule = getString(R.string.login_set_password_rule)
        passwordEdit = createViewUtil.createClearEditText(this, -11513776, layoutHelper.scaleHeight(34f), -5263441, hintRule, layoutHelper.scaleHeightInt(23f), layoutHelper.scaleWidthInt(9f), 6)
        // The same weight-1, zero-width setup as codeEdit, so the field fills the space between
        // the icon and the toggle.
        layoutHelper.setLinearWeightLayoutParams(passwordEdit, 0, layoutHelper.matchParent(), layoutHelper.scaleWidthInt(20f), layoutHelper.noMargin(), layoutHelper.noMargin(), layoutHelper.noMargin(), 1f)
        passwordEdit.gravity = Gravity.CENTER_VERTICAL
        // Masked input; initViews also sets PasswordTransformationMethod, and the toggle switches
        // it.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

        passwordCard.addView(passwordEdit)

        // 密码可见性切换图标
        passwordToggle = AppCompatImageView(this)
        passwordToggle.scaleType = ImageView.ScaleType.FIT_CENTER
        val passwordToggleId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutWithMargins(passwordToggleId, passwordToggle, layoutHelper.scaleHeightInt(36f), layoutHelper.scaleHeightInt(24f), layoutHelper.scaleWidthInt(9f), layoutHelper.noMargin(), layoutHelper.scaleWidthInt(30f), layoutHelper.noMargin())
        // The selector drawable holds two images, and passwordToggle.isSelected picks between
        // them.
        passwordToggle.setImageDrawable(createViewUtil.createSelectorDrawable(this, R.drawable.login_yincang, R.drawable.login_xianshi))
        passwordCard.addView(passwordToggle)

        // 创建账号按钮
        passwordNextBtn = createViewUtil.createSingleLineText(this, Color.WHITE, layoutHelper.scaleHeight(34f), null)
        passwordNextBtn.text = getString(R.string.create_account)
        passwordNextBtn.gravity = Gravity.CENTER
        val passwordNextBtnId = layoutHelper.typeLinear()
        layoutHelper.applyLayoutWithMargins(passwordNextBtnId, passwordNextBtn, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(88f), layoutHelper.scaleWidthInt(40f), layoutHelper.scaleHeightInt(257f), layoutHelper.scaleWidthInt(40f), layoutHelper.noMargin())
        passwordNextBtn.setTextColor(CommonUtils.createColorStateList(Color.WHITE, -921103, -6579291
        ))
        passwordNextBtn.background=CommonUtils.createThreeStateDrawable(-7958593, -7958614, -1118482,layoutHelper.scaleWidth(8f))
        // The create button sits below the card and calls submitRegister.
        passwordLayout.addView(passwordNextBtn)
    }

    // ===== 监听器绑定 =====
    // onClick 单一入口
    private fun bindListeners() {
        // Sends every click to onClick, which tells the sources apart by identity. initViews calls
        // this last, after all views exist.
        backIv.setOnClickListener(this)
        phoneNextBtn.setOnClickListener(this)
        passwordToggle.setOnClickListener(this)
        passwordNextBtn.setOnClickListener(this)
        getCodeBtn.setOnClickListener(this)
        // jumpType=333 账号类型切换
        accountPhoneLayout.setOnClickListener(this)
        accountEmailLayout.setOnClickListener(this)
        // Only visible in 333 phone mode outside the China time zone, but the listener is always
        // attached.
        inputZoneLayout.setOnClickListener(this)

        // phoneEdit 文字变化 → 更新 phoneNextBtn 可用状态
        phoneEdit.setOnInputListener(object : ClearEditText.InputListener {
            override fun onBeforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Any edit to the account re-checks whether both fields are filled.
            override fun onAfterTextChanged(s: Editable) { updateNextButtonState() }

            override fun onTextChanged2(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

        })

        // codeEdit 文字变化 → 更新 phoneNextBtn 可用状态
        codeEdit.setOnInputListener(object : ClearEditText.InputListener {
            override fun onBeforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Any edit to the code runs the same check as the account field.
            override fun onAfterTextChanged(s: Editable) { updateNextButtonState() }

            override fun onTextChanged2(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

        })

        // passwordEdit 聚焦时切换 hint
        passwordEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // The hint changes with focus: one text while editing, another otherwise.
                passwordEdit.hint = getString(R.string.password_hint1)
            } else {
                passwordEdit.hint = getString(R.string.password_hint2)
            }
        }

        // passwordEdit 文字变化 → 更新 passwordNextBtn 可用状态
        passwordEdit.setOnInputListener(object : ClearEditText.InputListener {
            override fun onBeforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged2(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Works on the new text: "abcde" (5 characters) keeps the button disabled, while
                // "abcdef" (6) enables it; the 20-character filter sets the upper bound.
                passwordNextBtn.isEnabled = charSequence.length > 5
            }

            override fun onAfterTextChanged(s: Editable) {}
        })

    }

    /** 短信验证码登录逻辑 */
    private fun requestLoginSms(phone: String, smsCode: String) {
        // Sends usage "loginSms" with the typed phone and code. On code 200 the response and
        // loadingData go to LoginHelper.handleUserInfo; any other code, or the failure callback,
        // dismisses the dialog and shows the message.
        val paramsMap = mutableMapOf<String, Any>().apply {
            put("usage", "loginSms")
            put("phone", phone)
            put("smsCode", smsCode)
        }

        // 调用登录接口
        AccountApi.loginWithSmsVerify(
            paramsMap,
            {
                if (it.code == 200) {
                    LoginHelper.handleUserInfo(it, activityContext, loadingData)
                } else {
                    loadingDialog.dismiss()
                    ToastUtils.show(it.message)
                }
            },
            { code, msg ->
                loadingDialog.dismiss()
                ToastUtils.show(msg)
            }
        )
    }

    /** 绑定账号：短信验证码登录，附带 wxOpenId */
    private fun requestWxBindSms(phone: String, smsCode: String) {
        // Makes the same call as requestLoginSms, but with usage "loginWx" and jumpWxOpenId added,
        // so the login carries the open id.
        val paramsMap = mutableMapOf<String, Any>().apply {
            put("usage", "loginWx")
            put("phone", phone)
            put("smsCode", smsCode)
            put("wxOpenId", jumpWxOpenId)
        }

        AccountApi.loginWithSmsVerify(
            paramsMap,
            {
                if (it.code == 200) {
                    LoginHelper.handleUserInfo(it, activityContext, loadingData)
                } else if (it.code == 20002) {
                    if (jumpType == 333) {
                        loadingDialog.dismiss()
                        // 绑定手机号页切换到设置密码页，0.3s
                        CommonUtils.animateSwitchToNext(bindPhoneLayout, passwordLayout, 300L, transitionStyle)
                        titleTv.text = getString(R.string.login_set_password)
                        // Setting step to 2 makes back return to step one instead of closing the
                        // screen.
                        step = 2
                    } else {
                        loadingDialog.dismiss()
                        ToastUtils.show(it.message)
                    }
                } else {
                    loadingDialog.dismiss()
                    ToastUtils.show(it.message)
                }
            },
            { code, msg ->
                loadingDialog.dismiss()
                ToastUtils.show(msg)
            }
        )
    }

    /** 发送短信验证码，usage 由 jumpType 决定 */
    private fun requestSmsCode() {
        // Reads the account from phoneEdit and maps jumpType to usage: 333 gives "loginWx", 332
        // gives "loginSms", and any other value gives "". Every response dismisses the dialog;
        // only code 200 starts the countdown.
        val phone = phoneEdit.text?.toString() ?: ""
        val usage = when (jumpType) {
            333 -> {
                "loginWx"
            }

            332 -> {
                "loginSms"
            }
            else -> {
                ""
            }
        }
        // 构造 POST 请求参数
        val paramsMap = mutableMapOf<String, Any>().apply {
            put("phone", phone)
            put("usage", usage)
        }
        // 绑定账号且非中国时区时传 areaCode
        if (jumpType == 333 && !CommonUtils.isChinaTimeZone()) {
            // The area code is sent only for 333 when the device is outside the China time zone,
            // and isChinaZone picks "+86" or "+1".
            if (isChinaZone) {
                paramsMap["areaCode"] = "+86"
            } else {
                paramsMap["areaCode"] = "+1"
            }
        }

        // 请求
        AccountApi.sendSmsCode(
            paramsMap,
            {
                // The dialog is dismissed first, whatever the result.
                loadingDialog.dismiss()
                if (it.code == 200) {
                    // The countdown starts only when the send succeeds, so after a failure the
                    // button can be pressed again at once.
                    startCountDown()
                } else {
                    ToastUtils.show(it.message)
                }
            },
            { code, msg ->
                loadingDialog.dismiss()
                ToastUtils.show(msg)
            }
        )
    }

    // ===== 根据 jumpType 初始化页面状态 =====
    override fun initViews() {
        // 布局 Visibility 由 jumpType 决定
        bindPhoneLayout.visibility = if (jumpType != 331) View.VISIBLE else View.GONE
        // 331 shows only the password step and starts at step 2; 332 and 333 show only the phone
        // step and start at step 1. It reads jumpType and every built view, so it needs
        // initLoadingData and createContentView to have run.
        passwordLayout.visibility = if (jumpType == 331) View.VISIBLE else View.GONE
        step = if (jumpType == 331) 2 else 1
        // 按钮默认禁用
        phoneNextBtn.isEnabled = false
        // Both buttons start disabled; the text listeners bound below enable them.
        passwordNextBtn.isEnabled = false

        // EditText 最长输入
        phoneEdit.filters = arrayOf(InputFilter.LengthFilter(100))
        // Together with the more-than-5 rule, this allows passwords of 6 to 20 characters.
        passwordEdit.filters = arrayOf(InputFilter.LengthFilter(20))
        // 默认隐藏密码
        passwordEdit.transformationMethod = PasswordTransformationMethod.getInstance()

        // 根据 jumpType 设置标题和下一步按钮文字
        when (jumpType) {
            // 332 sets its own title and a confirm label; 333 sets the bind-account title with
            // "next"; any other value sets the set-password title with a create-account label.
            332 -> {
                titleTv.text = getString(R.string.login_forget_password_title)
                phoneNextBtn.text = getString(R.string.base_sure)
            }
            333 -> {
                titleTv.text = getString(R.string.login_bind_account)
                phoneNextBtn.text = getString(R.string.base_next)
            }
            else -> {
                titleTv.text = getString(R.string.login_set_password)
                phoneNextBtn.text = getString(R.string.login_create_account)
            }
        }

        // 账号类型选择区：仅 jumpType=333
        updateAccountTypeViews()

        // 绑定按钮监听
        bindListeners()
    }

    // ===== 控件点击事件入口 =====
    override fun onClick(v: View) {
        // Returns early when CommonUtils.isFastClickA(500) reports a fast click, so double taps do
        // not send two requests. Sources are compared by reference with ===.
        if (CommonUtils.isFastClickA(500)) return
        when {
            // 标题栏返回按钮
            v === backIv -> {
                handleBackPress()
            }
            // 获取验证码按钮
            v === getCodeBtn -> {
                val phone = phoneEdit.text
                // With an empty account, a hint toast is shown (phone or email hint in 333,
                // account hint otherwise) and no request is sent.
                if (phone == null || phone.isEmpty()) {
                    if (jumpType == 333) {
                        val hint = if (usePhone) {
                            activityContext.getString(R.string.login_input_phone_hint)
                        } else {
                            activityContext.getString(R.string.login_input_email_hint)
                        }
                        ToastUtils.show(hint)
                    } else {
                        ToastUtils.show(getString(R.string.login_input_account_hint))
                    }
                    return
                }
                // 根据 jumpType 校验后发送验证码
                when (jumpType) {
                    // 332 sends the code with no format check on the account.
                    332 -> {
                        loadingDialog.show()
                        requestSmsCode()
                    }
                    333 -> {
                        if (usePhone) {
                            // 手机号模式：校验号码
                            val phoneUsLen = CommonUtils.isValidPhoneLength(phone.toString(),isChinaZone)
                            if (!phoneUsLen) {
                                ToastUtils.show(activityContext.getString(R.string.please_input_valid_phone))
                                return
                            }
                        } else {
                            // 邮箱模式：校验邮箱
                            val emailValid = CommonUtils.isEmail(phone.toString())
                            if (!emailValid) {
                                ToastUtils.show(activityContext.getString(R.string.please_input_valid_email))
                                return
                            }
                        }
                        loadingDialog.show()
                        requestSmsCode()  // 发送验证码
                    }
                    else -> {
                        // Other jumpTypes reject input that is neither phone nor email, with
                        // UserSession's isChinaAccount passed to the check.
                        val isChinaAccount = UserSession.getInstance().isChinaAccount()
                        val isValid = CommonUtils.isNeitherPhoneNorEmail(phone.toString(),isChinaAccount)
                        if (isValid) {
                            ToastUtils.show(activityContext.getString(R.string.please_input_valid_account))
                            return
                        }
                        loadingDialog.show()
                        requestSmsCode()  // 发送验证码
                    }

                }
            }
            // 底部下一步按钮 / 登录按钮
            v === phoneNextBtn -> {
                // The keyboard is hidden before submitting, so the dialog and toasts are not
                // covered.
                KeyboardUtils.hideKeyboard(activityContext)
                submitVerifyCode()
            }
            // 切换密码可见性
            v === passwordToggle -> {
                // Selected means the password is shown now, so the click masks it again;
                // unselected means it gets revealed.
                val selected = passwordToggle.isSelected
                passwordEdit.transformationMethod = if (selected) {
                    PasswordTransformationMethod.getInstance()
                } else {
                    HideReturnsTransformationMethod.getInstance()
                }
                passwordToggle.isSelected = !selected
                // 重置光标到末尾
                val password = passwordEdit.text
                // Changing the transformation can move the cursor, so it is put back at the end
                // when there is text.
                if (!android.text.TextUtils.isEmpty(password)) {
                    passwordEdit.setSelection(password!!.length)
                }
            }
            // 创建账号按钮
            v === passwordNextBtn -> {
                submitRegister()
            }
            // jumpType=333 账号类型切换 → 手机
            v === accountPhoneLayout -> {
                // Switching tabs clears the typed account, because phone and email are checked by
                // different rules.
                phoneEdit.setText("");
                usePhone = true
                updateAccountTypeViews()
            }
            // jumpType=333 账号类型切换 → 邮箱
            v === accountEmailLayout -> {
                usePhone = false
                // The email tab clears the field in the same way, and updateAccountTypeViews then
                // hides the area code.
                phoneEdit.setText("");
                updateAccountTypeViews()
            }
            // 区号点击 → 跳转时区选择页
            v === inputZoneLayout->{
                // Opens the selection route with the current isChinaZone as "CurSelect"; the
                // result comes back through onMessageEvent.
                ARouter.getInstance()
                    .build("/login/SelectTimeZoneAct")
                    .withBoolean("CurSelect", isChinaZone)
                    .navigation()
            }

        }
    }

    /** 下一步：按 jumpType 提交手机号和验证码 */
    private fun submitVerifyCode() {
        // 332 submits the login with no format checks; 333 checks the account as the code button
        // does, then calls requestWxBindSms; any other jumpType only logs the value.
        val phoneStr = phoneEdit.text?.toString() ?: ""
        val codeStr = codeEdit.text?.toString() ?: ""
        when (jumpType) {
            332 -> {
                loadingDialog.show()
                requestLoginSms(phoneStr, codeStr)
            }

            333 -> {
                if (usePhone) {
                    // 手机号模式：校验号码
                    val phoneUsLen = CommonUtils.isValidPhoneLength(phoneStr,isChinaZone)
                    if (!phoneUsLen) {
                        ToastUtils.show(activityContext.getString(R.string.please_input_valid_phone))
                        return
                    }
                } else {
                    // 邮箱模式：校验邮箱
                    val emailValid = CommonUtils.isEmail(phoneStr)
                    if (!emailValid) {
                        ToastUtils.show(activityContext.getString(R.string.please_input_valid_email))
                        return
                    }
                }
                loadingDialog.show()
                requestWxBindSms(phoneStr, codeStr)
            }
            else -> {
                // For 331 the phone step is hidden, so this branch sends nothing.
                ToastUtils.log(jumpType.toString())
            }
        }

    }

    /** 注册提交 */
    private fun submitRegister() {
        // Returns at once while a register request is pending.
        if (isSubmitting)  return

        isSubmitting = true

        // jumpType=331：直接使用 Intent 传入的账号和验证码，不读输入框
        if (jumpType == 331) {
            // For 331 the intent extras are used as given, and an empty extra stays empty.
            registerNumber = if (jumpPhone.isEmpty()) "" else jumpPhone
            verifyCode = if (jumpAuthCode.isEmpty()) "" else jumpAuthCode
        } else {
            registerNumber = phoneEdit.text?.toString() ?: ""
            verifyCode = codeEdit.text?.toString() ?: ""
        }
        val password = passwordEdit.text?.toString() ?: ""

        // registerMethod is the constant "phone" in every flow.
        val accountMethod = "phone"

        // Inside this method the local jumpType string hides the Int field: "NewRegister" for 331
        // and "WxRegister" for any other value.
        val jumpType = if (jumpType == 331) {
            "NewRegister"
        } else {
            "WxRegister"
        }

        // 构造 POST 请求参数
        val paramsMap = mutableMapOf<String, Any>().apply {
            put("registerNumber", registerNumber)
            put("password", password)
            put("registerMethod", accountMethod)
            put("code", verifyCode)
        }
        // wxOpenId is added only for "WxRegister", which covers every jumpType except 331.
        if (jumpType!="NewRegister"){
            paramsMap["wxOpenId"] = jumpWxOpenId
        }
        // 非中国时区时追加 areaCode：中国账号 +86，否则 +1
        if (!CommonUtils.isChinaTimeZone()) {
            // Outside the China time zone, the area code comes from UserSession.isChinaAccount,
            // not from isChinaZone: "+86" when true and "+1" otherwise.
            if (UserSession.getInstance().isChinaAccount()) {
                paramsMap["areaCode"] = "+86"
            }else{
                paramsMap["areaCode"] = "+1"
            }
        }

        // 注册
        AccountApi.register(
            paramsMap,
            {
                // The flag is cleared before the result is handled, so a failed register can be
                // tried again.
                isSubmitting = false
                if (it.code == 200) {
                    LoginHelper.handleUserInfo(it, activityContext, loadingData)
                } else {
                    loadingDialog.dismiss()
                    ToastUtils.show(it.message)
                }
            },
            { code, msg ->
                isSubmitting = false
                // Failure paths dismiss the dialog and show the message; the user stays on the
                // password step.
                loadingDialog.dismiss()
                ToastUtils.show(msg)
            }
        )
    }

    // ===== 下一步按钮可用状态（手机号 + 验证码均非空）=====

    private fun updateNextButtonState() {
        // The button is enabled only when both fields have at least one character; for example, an
        // account with an empty code leaves it disabled.
        val phone = phoneEdit.text
        val code = codeEdit.text
        // Length alone decides here; format checks run later, when the button is clicked.
        phoneNextBtn.isEnabled = !(phone == null || phone.isEmpty()) && !(code == null || code.isEmpty())
    }

    /** 根据 usePhone 更新 Tab 选中样式与输入框 hint */
    private fun updateAccountTypeViews() {
        // The tab row is visible only for 333; for other types only updateInputZone runs.
        accountTypeLayout.visibility = if (jumpType == 333)
            View.VISIBLE else View.GONE

        if (jumpType == 333) {
            accountPhoneLayout.isSelected = usePhone
            // The divider under the active tab is shown and the other one turns INVISIBLE, keeping
            // both tabs aligned.
            accountPhoneDivider.visibility = if (usePhone)
                View.VISIBLE else View.INVISIBLE
            accountEmailLayout.isSelected = !usePhone
            accountEmailDivider.visibility = if (usePhone)
                View.INVISIBLE else View.VISIBLE
            // The hint follows the mode, so the empty field shows whether a phone or an email is
            // expected.
            phoneEdit.hint = if (usePhone)
                getString(R.string.login_input_phone_hint)
            else
                getString(R.string.login_input_email_hint)
        }
        // This runs in every case, because whether the area code shows also depends on usePhone.
        updateInputZone()
    }

    /** 更新区号显示 */
    private fun updateInputZone() {
        // The zone is shown only for 333, outside the China time zone, in phone mode, with text
        // from isChinaZone; in every other case it is GONE.
        if (jumpType != 333) {
            // 其他跳转来源始终隐藏区号
            inputZoneLayout.visibility = View.GONE
        } else if (CommonUtils.isChinaTimeZone()) {
            // 中国时区：不显示区号
            inputZoneLayout.visibility = View.GONE
        } else if (usePhone) {
            // 非中国时区 + 手机号模式：显示区号
            inputZoneLayout.visibility = View.VISIBLE
            val s = if (isChinaZone) {
               "CN+86"
            } else {
               "US+1"
            }
            // For example, isChinaZone false gives "US+1".
            inputZoneText.text =s
        } else {
            // 非中国时区 + 邮箱模式：不显示区号
            inputZoneLayout.visibility = View.GONE
        }
    }

    /** 当前所处步骤（1=绑定手机号, 2=设置密码） */
    private var step = 1

    // ===== 返回处理 =====
    private fun handleBackPress(): Boolean {
        // 设置密码页：非 331 时切回绑定手机号页，331 时关闭页面
        if (step == 2) {
                // In step 2 for any type other than 331, it animates back to step one, clears the
                // password, resets the code button and returns true. For 331, or in step 1, it
                // finishes the activity and returns false.
                if (jumpType != 331){
                // 密码页切回绑定手机号页，0.3s
                CommonUtils.animateSwitchForward(passwordLayout, bindPhoneLayout, 300L, transitionStyle)
                // 清空 passwordEdit
                val password = passwordEdit.text
                if (!(password == null || password.isEmpty())) {
                    // The password is cleared only when it has text, so step two starts empty if
                    // the user comes back.
                    password.clear()
                }
                titleTv.text = getString(R.string.login_bind_account)

                // The countdown is stopped so a fresh code can be requested at once on step one.
                resetCodeButton()
                step = 1
                return true
            }else{
                    resetCodeButton()
                    step = 1
                    // 331 has no step one to go back to, so back closes the screen.
                    finish()
                    return false
                }
        } else {
            finish()
            return false
        }

    }

    /**
     * Gets every String posted on the default EventBus, on the main thread; only
     * "EB_SelectTimeZoneFinish" triggers a change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: String) {
        // isChinaZone is read again from UserSession rather than from the event, and the area code
        // is then redrawn.
        if (message == "EB_SelectTimeZoneFinish"){
            // 时区选择完成后刷新区号
            isChinaZone = UserSession.getInstance().isChinaAccount()
            updateInputZone()
        }
    }
    /**
     * Unregistering matches the register call in initLoadingData; the countdown is then cancelled
     * so it no longer updates the button.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        resetCodeButton()
    }

    // ===== 系统返回键：等同标题栏返回 =====

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key takes the same path as the title back button. True consumes the
        // key; false follows the finish() call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBackPress()
        }
        return super.onKeyDown(keyCode, event)
    }
    // ===== 抽象方法实现 =====
    override fun getLayoutId(): Int = 0
    /**
     * Empty; bindListeners, called from initViews, attaches all listeners.
     */
    fun initListeners() {
    }

    companion object
}
