/*
 * Builds a phone sign-in screen entirely in code, with a login panel (phone and password) and a
 * registration panel (phone and SMS code) stacked in the same area over a full-screen background.
 * createContentView builds every view and the terms line, initViews reads the "isLogin" extra and
 * registers with EventBus, and initData shows one panel and then wires listeners through
 * bindListeners, which needs the lateinit views from createContentView. Login posts phone and
 * password, saves the returned user as JSON, fetches a signature and then routes to an invitation
 * check or the main route. Registration asks whether the phone is known, requests an SMS code,
 * runs a 60-second countdown on the send button, and on submit verifies the code before routing to
 * the registration screen. isLoginMode (the panel the activity opened with) and currentMode (the
 * panel now shown) together decide slide direction and back-key behaviour.
 */
package com.login

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.api.UserApiClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseApplication
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.WeChatLoginUtil
import com.valtarex.views.view_dialog.LoadingDialog
import com.google.gson.GsonBuilder
import com.login.request.ApiRequests
import com.login.request.model.UserInfoModel
import com.zalrabex.billing.utils.Dimens
import com.dorlelor.utils.common.CountDownHelper
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.KeyboardUtil
import com.zalrabex.bl.utils.ScreenSize
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.zalrabex.bl.log.Logger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Account sign-in screen with account login, phone registration and third-party login options.
 */
@Route(path = "/login/userLogin")
class LoginActivity : BaseActivity(), View.OnClickListener {

    /**
     * Hidden in createContentView and again in bindListeners; if made visible, its click finishes
     * the activity through onClick.
     */
    private lateinit var exitButton: AppCompatImageView
    /**
     * Holds the phone row, code row, register button and the "have account" link; it has the same
     * margins as loginPanel, so the two overlap and only one is visible at a time.
     */
    private lateinit var registerPanel: LinearLayout
    /**
     * Holds the phone and password rows, login button, forgot and register links and the WeChat
     * entry; switchPanel animates it in or out against registerPanel.
     */
    private lateinit var loginPanel: LinearLayout
    /**
     * Filled by applyFullscreen with a plain prefix followed by two clickable spans, so it must be
     * assigned before that call.
     */
    private lateinit var termsTextView: AppCompatTextView

    /**
     * Capped at 11 characters by a LengthFilter; its watcher empties it whenever the first
     * character is not "1", and its text is what checkPhoneRegistered, requestVerificationCode and
     * doRegister send.
     */
    private lateinit var phoneRegisterInput: ClearEditText
    /**
     * Holds the SMS code that doRegister sends; it has no length filter, and any non-empty value
     * together with a phone enables registerButton.
     */
    private lateinit var authCodeRegisterInput: ClearEditText
    /**
     * Shows the seconds left while the countdown runs and is disabled during that time;
     * startCountdown and stopCountdown restore its label.
     */
    private lateinit var getAuthCodeButton: AppCompatTextView
    /**
     * Starts disabled in initData and is enabled by onRegisterInputChanged only when both
     * registration fields hold text.
     */
    private lateinit var registerButton: AppCompatTextView
    private lateinit var loginFromAccountButton: AppCompatTextView

    /**
     * Input for the login phone number, capped at 11 characters like the registration phone field.
     */
    private lateinit var phoneLoginInput: ClearEditText
    /**
     * Password input, capped at 20 characters; its length must exceed 5 before loginButton is
     * enabled.
     */
    private lateinit var passwordLoginInput: ClearEditText
    /**
     * Its selected state means the password is shown as plain text; onClick flips the state and
     * the transformation method together.
     */
    private lateinit var passwordToggleButton: AppCompatImageView
    /**
     * Starts disabled; onLoginInputChanged enables it when the phone is non-empty and the password
     * has at least 6 characters.
     */
    private lateinit var loginButton: AppCompatTextView
    private lateinit var forgetPasswordButton: AppCompatTextView
    private lateinit var registerNowButton: AppCompatTextView
    private lateinit var weChatLoginButton: AppCompatImageView

    /**
     * Filled from ScreenSize in initViews and passed to every panel swap animation; the exit
     * button position uses Dimens.statusBarHeight instead.
     */
    private var statusBarHeight = 0

    /**
     * Created in initViews; shown before network requests and dismissed inside their success or
     * failure callbacks, sometimes only after a chain of two requests.
     */
    private lateinit var dataLoadingDialog: LoadingDialog

    //手机号验证防止连点
    private var isRegisterChecking: Boolean = false
    /**
     * Set when doRegister starts a verification request and cleared in both of its callbacks, so
     * taps during a pending request are ignored.
     */
    private var isRegisterSubmitting: Boolean = false

    //发送验证码倒计时控制类
    private var countDownTimer: CountDownHelper? = null

    //记录当前是否是登录状态
    private var isLoginMode: Boolean = true

    // 当前显示的布局模式：1=登录，2=注册
    private var currentMode: Int = 1

    /**
     * No layout resource is returned; the whole view tree comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Children are added in drawing order, so the background goes in first and every later view
     * draws above it. The single rules map is shared by all rule-based calls and entries are only
     * ever added, so by the time the terms text is placed it holds CENTER_HORIZONTAL,
     * ALIGN_PARENT_RIGHT, ALIGN_PARENT_END and ALIGN_PARENT_BOTTOM.
     */
    override fun createContentView(): View {
        // Both helpers are singletons; every size below goes through scaleWidth or scaleHeight, so
        // the layout scales with the screen instead of using fixed pixels.
        val paramsUtil = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val rules = hashMapOf<Int, Int>()

        val root = viewUtil.createRelativeLayout(activityContext).apply {
            // Background hero artwork occupying the entire screen.
            val heroBackground = AppCompatImageView(activityContext).apply {
                // CENTER_CROP fills the whole screen without distortion, cutting off whichever
                // edges overflow.
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.login_bg)
            }
            paramsUtil.applyLayout(
                paramsUtil.modeRelative,
                heroBackground,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            addView(heroBackground)

            // Floating exit button
            exitButton = AppCompatImageView(activityContext).apply {
                // The id comes from the view's own hashCode, so no id resource is needed; the code
                // finds these views through their fields, and onClick compares view references.
                id = hashCode()
                // Adds the status bar height to a 19-unit offset so the button sits below the
                // status bar in the full-screen layout.
                val exitTop = paramsUtil.scaleHeightInt(19f) + Dimens.statusBarHeight
                paramsUtil.applyLayout(
                    paramsUtil.modeRelative,
                    this,
                    paramsUtil.scaleHeightInt(56f),
                    paramsUtil.scaleHeightInt(56f),
                    paramsUtil.scaleWidthInt(30f),
                    exitTop
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(R.drawable.fanhui_c)
            }
            addView(exitButton)
            exitButton.visibility = View.GONE

            // Brand logo placed near the top center.
            val brandLogo = AppCompatImageView(activityContext).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(R.drawable.logo_duolaixue)
            }
            // Centers the logo horizontally; this entry stays in the shared map and is also handed
            // to every later rule-based call.
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // The logo is 156 scaled units square with a 151-unit top margin, so its bottom edge
            // sits at 307 units.
            paramsUtil.applyRelativeLayoutRules(
                brandLogo,
                paramsUtil.scaleHeightInt(156f),
                paramsUtil.scaleHeightInt(156f),
                paramsUtil.noMargin,
                paramsUtil.scaleHeightInt(151f),
                paramsUtil.noMargin,
                paramsUtil.noMargin,
                rules
            )
            addView(brandLogo)

            // Container for registration inputs/actions.
            registerPanel = LinearLayout(activityContext).apply {
                id = hashCode()
                orientation = LinearLayout.VERTICAL
                // Top margin 414 and bottom margin 100 in scaled units; with the logo ending at
                // 307, this leaves a 107-unit gap above the first input row.
                paramsUtil.applyLayoutWithMargins(
                    paramsUtil.modeRelative,
                    this,
                    paramsUtil.matchParent,
                    paramsUtil.matchParent,
                    paramsUtil.noMargin,
                    paramsUtil.scaleHeightInt(414f),
                    paramsUtil.noMargin,
                    paramsUtil.scaleHeightInt(100f)
                )
            }
            addView(registerPanel)
            // Runs after registerPanel has been assigned and added, because buildRegisterSection
            // adds its rows straight to that field.
            buildRegisterSection(paramsUtil, viewUtil, rules)

            // Container for login inputs/actions.
            loginPanel = LinearLayout(activityContext).apply {
                id = hashCode()
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                // Same margins as registerPanel, so both panels take the same rectangle and
                // initData hides one of them.
                paramsUtil.applyLayoutWithMargins(
                    paramsUtil.modeRelative,
                    this,
                    paramsUtil.matchParent,
                    paramsUtil.matchParent,
                    paramsUtil.noMargin,
                    paramsUtil.scaleHeightInt(414f),
                    paramsUtil.noMargin,
                    paramsUtil.scaleHeightInt(100f)
                )
            }
            addView(loginPanel)
            // Also runs after assignment, since buildLoginSection adds to the loginPanel field.
            buildLoginSection(paramsUtil, viewUtil, rules)

            // Terms and policies text tied to the bottom center of the layout.
            termsTextView = viewUtil.createSingleLineText(
                activityContext,
                0xFFAFAFAF.toInt(),
                paramsUtil.scaleHeight(26f),
                TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                // These two rules join whatever earlier calls left in the shared map.
                rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
                // Pinned 40 scaled units above the bottom edge of the root.
                paramsUtil.applyRelativeLayoutRules(
                    this,
                    paramsUtil.wrapContent,
                    paramsUtil.wrapContent,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    paramsUtil.scaleHeightInt(40f),
                    rules
                )
            }
            addView(termsTextView)
        }

        // Despite its name, this call only builds the clickable terms text, so it has to follow
        // the assignment of termsTextView above.
        applyFullscreen()

        return root
    }

    override fun initViews() {
        // activityContext is cast to Activity because LoadingDialog takes an Activity here.
        dataLoadingDialog = LoadingDialog(activityContext as Activity)
        // Paired with the unregister call in onDestroy; onMessageEvent is this class's subscriber
        // method.
        EventBus.getDefault().register(this)
        // Measured here and kept for switchPanel's swap animations.
        statusBarHeight = ScreenSize.getStatusBarHeight(activityContext)

        intent?.let {
            // A missing extra defaults to true, so the activity opens on the login panel unless
            // the caller passes false.
            isLoginMode = it.getBooleanExtra("isLogin", true)
        }
    }

    override fun initData() {
        // Exactly one panel ends up visible, decided by the opening mode read in initViews.
        loginPanel.visibility = when (isLoginMode) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        registerPanel.visibility = when (isLoginMode) {
            false -> View.VISIBLE
            else -> View.GONE
        }
        // 记录当前显示的布局模式
        currentMode = if (isLoginMode) 1 else 2
        // Both action buttons start disabled; the text watchers set up in bindListeners enable
        // them once input qualifies.
        loginButton.isEnabled = false
        registerButton.isEnabled = false
        // Listeners are attached only after the initial state is set.
        bindListeners()
    }

    fun setListener() {}

    // Builds the registration UI section
    private fun buildRegisterSection(
        paramsUtil: ParamsUtil,
        viewUtil: CreateViewUtil,
        rules: HashMap<Int, Int>
    ) {
        // TYPE_CLASS_NUMBER brings up a numeric keyboard, and the LengthFilter stops typed or
        // pasted text at 11 characters.
        phoneRegisterInput = ClearEditText(activityContext).apply {
            id = hashCode()
            hint = getString(R.string.login_input_phone_hint)
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(11))
        }
        // buildPhoneInputRow adds the icon and styling around the field and returns the row, and
        // dividers come from fresh views because a view can have only one parent.
        registerPanel.addView(buildPhoneInputRow(phoneRegisterInput, paramsUtil, viewUtil))
        registerPanel.addView(buildDivider(paramsUtil))

        // Inline verification code row with input box and send button side by side.
        val codeRow = LinearLayout(activityContext).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayoutWithMargins(
                paramsUtil.modeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.scaleHeightInt(115f),
                paramsUtil.scaleWidthInt(30f),
                paramsUtil.noMargin,
                paramsUtil.scaleWidthInt(30f),
                paramsUtil.noMargin
            )
        }
        registerPanel.addView(codeRow)

        val codeIcon = AppCompatImageView(activityContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.login_auth_code)
        }
        paramsUtil.applyLayout(
            paramsUtil.modeLinear,
            codeIcon,
            paramsUtil.scaleHeightInt(45f),
            paramsUtil.scaleHeightInt(45f),
            paramsUtil.scaleWidthInt(8f),
            paramsUtil.scaleHeightInt(3f)
        )
        codeRow.addView(codeIcon)

        // Only the input type is set here; styleInputField below applies the rest of the styling
        // and the weighted layout params.
        authCodeRegisterInput = ClearEditText(activityContext).apply {
            id = hashCode()
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        // styleInputField gives the field weight 1, so it takes the width between the icon and the
        // fixed-width send button.
        styleInputField(authCodeRegisterInput, paramsUtil, viewUtil)
        // The hint is set after styling, once the field has its final appearance.
        authCodeRegisterInput.hint = getString(R.string.login_input_verification_code)
        codeRow.addView(authCodeRegisterInput)

        // Fixed at 180 by 48 scaled units, so switching between the label and the seconds left
        // does not resize the row.
        getAuthCodeButton = viewUtil.createSingleLineText(
            activityContext,
            ColorPalette.getColorPaleRed(),
            paramsUtil.scaleHeight(32f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            gravity = Gravity.CENTER
            text = getString(R.string.login_get_verification_code)
        }
        paramsUtil.applyLayout(
            paramsUtil.modeLinear,
            getAuthCodeButton,
            paramsUtil.scaleWidthInt(180f),
            paramsUtil.scaleHeightInt(48f),
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        codeRow.addView(getAuthCodeButton)

        registerPanel.addView(buildDivider(paramsUtil))

        // Register button anchoring the bottom of the card.
        registerButton = viewUtil.createSingleLineText(
            activityContext,
            Color.WHITE,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            gravity = Gravity.CENTER
            // Text colour and background both follow the enabled and pressed states, so the
            // disabled state set in initData needs no further code.
            setTextColor(
                CommonUtils.createEnabledPressedColorStateList(
                    Color.WHITE,
                    ColorPalette.getColorAlphaBlack(),
                    ColorPalette.getColorTextGray()
                )
            )
            background = CommonUtils.createEnabledPressedBackground(
                ColorPalette.getColorCyan(),
                ColorPalette.getColorGrayBlue(),
                ColorPalette.getColorLightCyanGray(),
                paramsUtil.scaleHeight(8f)
            )
            text = getString(R.string.login_btn_register)
        }
        // Full width with 40-unit margins on every side and an 88-unit height; the login button
        // uses the same values.
        paramsUtil.applyLayoutWithMargins(
            paramsUtil.modeLinear,
            registerButton,
            paramsUtil.matchParent,
            paramsUtil.scaleHeightInt(88f),
            paramsUtil.scaleWidthInt(40f),
            paramsUtil.scaleHeightInt(40f),
            paramsUtil.scaleWidthInt(40f),
            paramsUtil.scaleHeightInt(40f)
        )
        registerPanel.addView(registerButton)

        // Login entry point below the card.
        val registerFooter = RelativeLayout(activityContext)
        // Footer row with 54-unit side margins that holds the link back to the login panel.
        paramsUtil.applyLayoutWithMargins(
            paramsUtil.modeLinear,
            registerFooter,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.scaleWidthInt(54f),
            paramsUtil.noMargin,
            paramsUtil.scaleWidthInt(54f),
            paramsUtil.noMargin
        )
        registerPanel.addView(registerFooter)

        // Cyan link text whose colour changes while pressed; clicking it runs switchPanel(true).
        loginFromAccountButton = viewUtil.createSingleLineText(
            activityContext,
            ColorPalette.getColorCyan(),
            paramsUtil.scaleHeight(26f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            setTextColor(
                CommonUtils.createPressedColorStateList(
                    ColorPalette.getColorCyan(),
                    ColorPalette.getColorGrayBlue()
                )
            )
            text = getString(R.string.have_account)
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // ALIGN_PARENT_RIGHT keeps the link on the right edge on every API level, and
            // ALIGN_PARENT_END is added from API 17 so layout direction is also respected.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            // The link is 300 scaled units wide and takes every rule the shared map holds at this
            // point.
            paramsUtil.applyRelativeSizeRules(
                this,
                paramsUtil.scaleWidthInt(300f),
                paramsUtil.wrapContent,
                rules
            )
        }
        registerFooter.addView(loginFromAccountButton)
    }

    // Builds the login UI section
    private fun buildLoginSection(
        paramsUtil: ParamsUtil,
        viewUtil: CreateViewUtil,
        rules: HashMap<Int, Int>
    ) {
        // Same filter and input type as the registration phone field, applied in the opposite
        // order.
        phoneLoginInput = ClearEditText(activityContext).apply {
            id = hashCode()
            hint = getString(R.string.login_input_phone_hint)
            filters = arrayOf(InputFilter.LengthFilter(11))
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        // The login phone row uses the same builder as registration, so both rows look the same.
        loginPanel.addView(buildPhoneInputRow(phoneLoginInput, paramsUtil, viewUtil))
        loginPanel.addView(buildDivider(paramsUtil))

        // The password row copies the code row's height and margins so the two panels align.
        val passwordRow = LinearLayout(activityContext).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayoutWithMargins(
                paramsUtil.modeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.scaleHeightInt(115f),
                paramsUtil.scaleWidthInt(30f),
                paramsUtil.noMargin,
                paramsUtil.scaleWidthInt(30f),
                paramsUtil.noMargin
            )
        }
        loginPanel.addView(passwordRow)

        val passwordIcon = AppCompatImageView(activityContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.login_password)
        }
        paramsUtil.applyLayout(
            paramsUtil.modeLinear,
            passwordIcon,
            paramsUtil.scaleHeightInt(45f),
            paramsUtil.scaleHeightInt(45f),
            paramsUtil.scaleWidthInt(8f),
            paramsUtil.scaleHeightInt(3f)
        )
        passwordRow.addView(passwordIcon)

        // styleInputField runs first inside apply, then the hint, the password input type and the
        // 20-character cap are set on top of it.
        passwordLoginInput = ClearEditText(activityContext).apply {
            id = hashCode()
            styleInputField(this, paramsUtil, viewUtil)
            hint = getString(R.string.login_input_password_hint)
            // TYPE_TEXT_VARIATION_PASSWORD masks the text at first; the toggle button later swaps
            // the transformation method without changing this input type.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            filters = arrayOf(InputFilter.LengthFilter(20))
        }
        passwordRow.addView(passwordLoginInput)

        // FIT_END pushes the icon to the right of its 36-unit box; the drawable switches images
        // through the view's selected state, which onClick flips.
        passwordToggleButton = AppCompatImageView(activityContext).apply {
            id = hashCode()
            scaleType = ImageView.ScaleType.FIT_END
            val states = viewUtil.createSelectedStateDrawable(
                ContextCompat.getDrawable(activityContext, R.drawable.login_yincang),
                ContextCompat.getDrawable(activityContext, R.drawable.login_xianshi)
            )
            setImageDrawable(states)
        }
        paramsUtil.applyLayoutWithMargins(
            paramsUtil.modeLinear,
            passwordToggleButton,
            paramsUtil.scaleHeightInt(36f),
            paramsUtil.scaleHeightInt(36f),
            paramsUtil.scaleWidthInt(10f),
            paramsUtil.noMargin,
            paramsUtil.scaleWidthInt(20f),
            paramsUtil.noMargin
        )
        // Vertical padding of 6 scaled units shrinks the image inside its box; from API 17 the
        // same values are also set as relative padding.
        passwordToggleButton.setPadding(0, paramsUtil.scaleHeightInt(6f), 0, paramsUtil.scaleHeightInt(6f))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            passwordToggleButton.setPaddingRelative(0, paramsUtil.scaleHeightInt(6f), 0, paramsUtil.scaleHeightInt(6f))
        }
        passwordRow.addView(passwordToggleButton)

        loginPanel.addView(buildDivider(paramsUtil))

        // Built exactly like registerButton, with state-driven colours and rounded background, and
        // starts disabled.
        loginButton = viewUtil.createSingleLineText(
            activityContext,
            Color.WHITE,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            gravity = Gravity.CENTER
            setTextColor(
                CommonUtils.createEnabledPressedColorStateList(
                    Color.WHITE,
                    ColorPalette.getColorAlphaBlack(),
                    ColorPalette.getColorTextGray()
                )
            )
            background = CommonUtils.createEnabledPressedBackground(
                ColorPalette.getColorCyan(),
                ColorPalette.getColorGrayBlue(),
                ColorPalette.getColorLightCyanGray(),
                paramsUtil.scaleHeight(8f)
            )
            text = getString(R.string.login_btn_login)
        }
        paramsUtil.applyLayoutWithMargins(
            paramsUtil.modeLinear,
            loginButton,
            paramsUtil.matchParent,
            paramsUtil.scaleHeightInt(88f),
            paramsUtil.scaleWidthInt(40f),
            paramsUtil.scaleHeightInt(40f),
            paramsUtil.scaleWidthInt(40f),
            paramsUtil.scaleHeightInt(40f)
        )
        loginPanel.addView(loginButton)

        // Forget password link displayed in line with register action.
        val loginFooter = RelativeLayout(activityContext)
        // Footer row with 54-unit side margins that holds both the forgot-password and register
        // links.
        paramsUtil.applyLayoutWithMargins(
            paramsUtil.modeLinear,
            loginFooter,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.scaleWidthInt(54f),
            paramsUtil.noMargin,
            paramsUtil.scaleWidthInt(54f),
            paramsUtil.noMargin
        )
        loginPanel.addView(loginFooter)

        forgetPasswordButton = viewUtil.createSingleLineText(
            activityContext,
            ColorPalette.getColorCyan(),
            paramsUtil.scaleHeight(26f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            setTextColor(
                CommonUtils.createPressedColorStateList(
                    ColorPalette.getColorCyan(),
                    ColorPalette.getColorGrayBlue()
                )
            )
            text = getString(R.string.login_forget_password)
        }
        // 180 units wide with a 180-unit right margin inside the footer, so it keeps clear of the
        // link on the right.
        paramsUtil.applyLayoutWithMargins(
            paramsUtil.modeRelative,
            forgetPasswordButton,
            paramsUtil.scaleWidthInt(180f),
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.scaleWidthInt(180f),
            paramsUtil.noMargin
        )
        loginFooter.addView(forgetPasswordButton)

        // Right-aligned link that opens the registration panel through switchPanel(false).
        registerNowButton = viewUtil.createSingleLineText(
            activityContext,
            ColorPalette.getColorCyan(),
            paramsUtil.scaleHeight(26f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            setTextColor(
                CommonUtils.createPressedColorStateList(
                    ColorPalette.getColorCyan(),
                    ColorPalette.getColorGrayBlue()
                )
            )
            text = getString(R.string.login_to_register)
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            // Width 180 with a 180-unit left margin; the shared rules map still carries
            // CENTER_HORIZONTAL from the logo as well as the right and end alignment.
            paramsUtil.applyRelativeLayoutRules(
                this,
                paramsUtil.scaleWidthInt(180f),
                paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(180f),
                paramsUtil.noMargin,
                paramsUtil.noMargin,
                paramsUtil.noMargin,
                rules
            )
        }
        loginFooter.addView(registerNowButton)

        // Separator row: a line, the "other method" label, then a second line, spaced 168 units
        // below the footer.
        val socialLoginLayout = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayoutWithMargins(
                paramsUtil.modeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.scaleHeightInt(40f),
                paramsUtil.scaleWidthInt(64f),
                paramsUtil.scaleHeightInt(168f),
                paramsUtil.scaleWidthInt(64f),
                paramsUtil.noMargin
            )
        }
        loginPanel.addView(socialLoginLayout)

        socialLoginLayout.addView(
            View(activityContext).apply {
                setBackgroundColor(0xFFC1C1C1.toInt())
                // Each line has weight 1, so the two lines split the width left over by the label
                // equally.
                paramsUtil.setWeightParams(this, paramsUtil.wrapContent, paramsUtil.scaleHeightInt(1f), 1f)
            }
        )
        socialLoginLayout.addView(
            viewUtil.createSingleLineText(
                activityContext,
                0xFFA6A6A6.toInt(),
                paramsUtil.scaleHeight(26f),
                TextUtils.TruncateAt.END
            ).apply {
                text = getString(R.string.login_other_method)
                paramsUtil.applyLayoutWithMargins(
                    paramsUtil.modeLinear,
                    this,
                    paramsUtil.wrapContent,
                    paramsUtil.wrapContent,
                    paramsUtil.scaleWidthInt(30f),
                    paramsUtil.noMargin,
                    paramsUtil.scaleWidthInt(30f),
                    paramsUtil.noMargin
                )
            }
        )
        socialLoginLayout.addView(
            View(activityContext).apply {
                setBackgroundColor(0xFFC1C1C1.toInt())
                paramsUtil.setWeightParams(this, paramsUtil.wrapContent, paramsUtil.scaleHeightInt(1f), 1f)
            }
        )

        // 80-unit square icon placed 40 units below the separator; clicking it starts WeChat
        // login.
        weChatLoginButton = AppCompatImageView(activityContext).apply {
            id = hashCode()
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.login_weixin)
        }
        paramsUtil.applyLayout(
            paramsUtil.modeLinear,
            weChatLoginButton,
            paramsUtil.scaleHeightInt(80f),
            paramsUtil.scaleHeightInt(80f),
            paramsUtil.noMargin,
            paramsUtil.scaleHeightInt(40f)
        )
        loginPanel.addView(weChatLoginButton)
    }

    // Creates a reusable phone input row with leading icon and styled EditText.
    private fun buildPhoneInputRow(
        phoneEditText: ClearEditText,
        paramsUtil: ParamsUtil,
        viewUtil: CreateViewUtil
    ): LinearLayout {
        // Same 115-unit height and 30-unit side margins as the other input rows, with content
        // centred vertically.
        val layout = LinearLayout(activityContext).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayoutWithMargins(
                paramsUtil.modeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.scaleHeightInt(115f),
                paramsUtil.scaleWidthInt(30f),
                paramsUtil.noMargin,
                paramsUtil.scaleWidthInt(30f),
                paramsUtil.noMargin
            )
        }

        val phoneIcon = AppCompatImageView(activityContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.login_phone)
        }
        // 45-unit square icon nudged 8 units in and 3 units down, matching the other row icons.
        paramsUtil.applyLayout(
            paramsUtil.modeLinear,
            phoneIcon,
            paramsUtil.scaleHeightInt(45f),
            paramsUtil.scaleHeightInt(45f),
            paramsUtil.scaleWidthInt(8f),
            paramsUtil.scaleHeightInt(3f)
        )
        layout.addView(phoneIcon)

        // A transparent background removes the default underline; the dividers added after each
        // row draw the separation instead.
        phoneEditText.setBackgroundColor(Color.TRANSPARENT)
        phoneEditText.gravity = Gravity.CENTER_VERTICAL
        phoneEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        phoneEditText.setTextColor(ColorPalette.getColorBlueGray())
        phoneEditText.setHintTextColor(0xFFAFAFAF.toInt())
        phoneEditText.maxLines = 1
        phoneEditText.setSingleLine(true)
        // IME_ACTION_NEXT lets the keyboard move focus on to the next field, while styleInputField
        // sets DONE for the last field of each panel.
        phoneEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
        viewUtil.setCursorDrawable(phoneEditText)
        // The field's clear drawable comes from clear_input, with a 25-unit icon width here.
        phoneEditText.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        phoneEditText.setCloseIconWidth(paramsUtil.scaleHeightInt(25f))
        phoneEditText.compoundDrawablePadding = paramsUtil.scaleWidthInt(10f)
        
        // 设置权重，占据剩余空间
        phoneEditText.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // Weight 1 with WRAP_CONTENT lets the field take all the row width the icon leaves
            // free.
            weight = 1f
            // leftMargin covers every API level; marginStart is also set from API 17 with the same
            // 30-unit value.
            leftMargin = paramsUtil.scaleWidthInt(30f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                marginStart = paramsUtil.scaleWidthInt(30f)
            }
        }

        layout.addView(phoneEditText)
        return layout
    }

    /**
     * Returns a new 1-unit-high gray line with 30-unit side margins on every call, because one
     * view instance cannot be added to two parents.
     */
    private fun buildDivider(paramsUtil: ParamsUtil): View {
        return View(activityContext).apply {
            setBackgroundColor(0xFFC1C1C1.toInt())
            paramsUtil.applyLayoutWithMargins(
                paramsUtil.modeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.scaleHeightInt(1f),
                paramsUtil.scaleWidthInt(30f),
                paramsUtil.noMargin,
                paramsUtil.scaleWidthInt(30f),
                paramsUtil.noMargin
            )
        }
    }

    /**
     * Matches the phone row styling with three differences: IME_ACTION_DONE, a 30-unit clear icon,
     * and a 25-unit leftMargin alongside a 30-unit marginStart from API 17.
     */
    private fun styleInputField(
        editText: ClearEditText,
        paramsUtil: ParamsUtil,
        viewUtil: CreateViewUtil
    ) {
        editText.setBackgroundColor(Color.TRANSPARENT)
        editText.gravity = Gravity.CENTER_VERTICAL
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        editText.setTextColor(ColorPalette.getColorBlueGray())
        editText.setHintTextColor(0xFFAFAFAF.toInt())
        editText.maxLines = 1
        editText.setSingleLine(true)
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        viewUtil.setCursorDrawable(editText)
        editText.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        editText.setCloseIconWidth(paramsUtil.scaleHeightInt(30f))
        editText.compoundDrawablePadding = paramsUtil.scaleWidthInt(10f)
        
        // 设置权重，占据剩余空间
        editText.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            weight = 1f
            leftMargin = paramsUtil.scaleWidthInt(25f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                marginStart = paramsUtil.scaleWidthInt(30f)
            }
        }
    }

    /**
     * Builds the terms line from four string resources: a plain prefix, a clickable service
     * agreement, a plain connector and a clickable privacy policy.
     */
    private fun applyFullscreen() {
        val termsContentPrefix = getString(R.string.login_term_one)
        val termsUseAgreement = getString(R.string.login_term_two)
        val and = getString(R.string.login_term_point)
        val sections = getString(R.string.login_term_three)
        // The UserInfoUtil instance is captured by both spans, and the protocol URLs are read from
        // it only when a span is tapped, not when the text is built.
        val userInfoUtil = UserInfoUtil.getInstance()
        // The span covers the whole agreement string, from 0 to its length.
        val userServiceAgreement = SpannableString(termsUseAgreement).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // appendAuthParams adds the auth parameters to the stored URL; a tap within
                    // 500 ms of the last one, or an empty result, is ignored.
                    val url = ApiUrlBuilder.getInstance
                        .appendAuthParams(userInfoUtil.webServiceProtocol)
                    if (CommonUtils.isClickTooFrequent(500) || TextUtils.isEmpty(url)) {
                        return
                    }
                    // Opens the shared web screen route, passing the URL under the WebUseUrl key.
                    ARouter.getInstance().build("/main/SimpleShowWebAct")
                        .withString("WebUseUrl", url).navigation()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Drops the default link underline and draws the span in one fixed colour.
                    ds.isUnderlineText = false
                    ds.color = 0xFF6478DC.toInt()
                }
            }, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Same span setup as the agreement, but it reads webPrivacyProtocol.
        val privacyPolicy = SpannableString(sections).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = ApiUrlBuilder.getInstance
                        .appendAuthParams(userInfoUtil.webPrivacyProtocol)
                    if (CommonUtils.isClickTooFrequent(500) || TextUtils.isEmpty(url)) {
                        return
                    }
                    ARouter.getInstance().build("/main/SimpleShowWebAct")
                        .withString("WebUseUrl", url).navigation()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = 0xFF6478DC.toInt()
                }
            }, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 设置可点击链接的TextView
        termsTextView.apply {
            // LinkMovementMethod is what routes taps to the ClickableSpans; a transparent
            // highlight colour stops the tapped span from being tinted.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            // The plain prefix is set first and the other three pieces are appended in reading
            // order.
            text = termsContentPrefix
            append(userServiceAgreement)
            append(and)
            append(privacyPolicy)
        }
    }

    /**
     * All nine clickable views share this activity as their listener, so onClick's debounce covers
     * every one of them.
     */
    private fun bindListeners() {
        exitButton.visibility = View.GONE
        // Register click handlers for buttons/icons

        exitButton.setOnClickListener(this)
        registerNowButton.setOnClickListener(this)
        loginFromAccountButton.setOnClickListener(this)
        passwordToggleButton.setOnClickListener(this)
        getAuthCodeButton.setOnClickListener(this)
        loginButton.setOnClickListener(this)
        forgetPasswordButton.setOnClickListener(this)
        registerButton.setOnClickListener(this)
        weChatLoginButton.setOnClickListener(this)

        // Recomputes the login button state on every edit of the phone field.
        phoneLoginInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onLoginInputChanged()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The password field feeds the same check, so a change to either field updates the button.
        passwordLoginInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onLoginInputChanged()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The check runs in onTextChanged, and the register state is recomputed in
        // afterTextChanged.
        phoneRegisterInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // For example, typing "2" fails the check, so the field is cleared and a toast
                    // is shown; the nested change from setText runs these callbacks again with
                    // empty text, which passes.
                    if (it.isNotEmpty() && !it.startsWith("1")) {
                        phoneRegisterInput.setText("")
                        ToastUtil.showToast(activityContext.getString(R.string.please_input_valid_phone))
                        return
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                onRegisterInputChanged()
            }
        })

        // Only afterTextChanged matters here: any edit to the code field recomputes the register
        // button state.
        authCodeRegisterInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onRegisterInputChanged()
            }
        })
    }

    override fun onClick(view: View) {
        // Every click is dropped if it comes within 500 ms of the previous one, before any branch
        // is chosen.
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }
        // The when compares the clicked view with each field in turn, so only these nine views
        // lead anywhere.
        when (view) {
            exitButton -> finish()
            registerNowButton -> switchPanel(false)
            loginFromAccountButton -> switchPanel(true)
            passwordToggleButton -> {
                // Selected means the password is shown in plain text, so a tap from that state
                // masks it again, and a tap from the unselected state reveals it.
                val isVisible = passwordToggleButton.isSelected
                passwordLoginInput.transformationMethod =
                    if (isVisible) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
                passwordToggleButton.isSelected = !isVisible
                val text = passwordLoginInput.text
                // After the transformation method changes, the cursor is moved back to the end of
                // the text.
                if (!TextUtils.isEmpty(text)) {
                    passwordLoginInput.setSelection(text!!.length)
                }
            }

            getAuthCodeButton -> {
                // --- key validation START ---
                val phoneText = phoneRegisterInput.text
                // A null or empty number shows the phone hint as a toast and stops before any
                // request is made.
                if (phoneText.isNullOrEmpty()) {
                    ToastUtil.showToast(getString(R.string.login_input_phone_hint))
                    return
                }
                if (phoneText.length != 11 && !CommonUtils.containsString(phoneText.toString(), "")) {
                    ToastUtil.showToast(activityContext.getString(R.string.please_input_valid_phone))
                    return
                }
                // --- key validation END ---
                checkPhoneRegistered()
            }

            loginButton -> doLogin()

            // Forgot password goes to the registration route with jumpType 332, while doRegister
            // uses the same route with 331.
            forgetPasswordButton -> ARouter.getInstance().build("/login/userRegister")
                .withInt("jumpType", 332)
                .navigation()

            registerButton -> doRegister()
            // Passes the current activity and the tag "WeChatLogin" to the WeChat login helper.
            weChatLoginButton -> WeChatLoginUtil.instance
                .loginWeChat(activityContext as AppCompatActivity, "WeChatLogin")
        }
    }


    /**
     * necessaryAuth defaults to "2"; checkPhoneRegistered passes "1" only when the query returns
     * Status 2. The loading dialog shown by checkPhoneRegistered is dismissed here on every
     * outcome.
     */
    private fun requestVerificationCode(necessaryAuth: String = "2") {
        //这里是手机号验证通过
        val phone = phoneRegisterInput.text?.toString() ?: ""
        UserApiClient.sendSmsAuthCode(
            phone,
            necessaryAuth,
            object : RequestClient.SuccessCallback<BaseNetModel<*>> {
                override fun responseSuccess(result: BaseNetModel<*>) {
                    val dataBean = result as BaseNetModel<*>
                    dataLoadingDialog.dismiss()
                    // A non-zero code shows the server message and does not start the countdown;
                    // code 0 starts the 60-second countdown.
                    if (dataBean.code != 0) {
                        ToastUtil.showToast(dataBean.message)
                    } else {
                        startCountdown()
                    }
                }

            }, object : RequestClient.FailCallback {
                // A network failure dismisses the dialog and shows the error toast, and the send
                // button stays enabled.
                override fun responseFail(errorNo: Int, strMsg: String?) {
                    dataLoadingDialog.dismiss()
                    ToastUtil.showErrorToast(strMsg)
                }

            })
    }

    /**
     * Asks the server about the phone before any code is sent. Outcomes: Status 1 shows "already
     * registered" and sends nothing; Status 2 sends with "1"; any other status, null data, a
     * non-zero code or a failed request still sends with the default "2".
     */
    private fun checkPhoneRegistered() {
        // Taps that arrive while a check is still pending are ignored.
        if (isRegisterChecking) return
        dataLoadingDialog.show()
        isRegisterChecking = true
        val phone = phoneRegisterInput.text?.toString() ?: ""
        //检测手机号是否合法
        if (phone.length != 11 && !CommonUtils.containsString(phone, "")) {
            ToastUtil.showToast(activityContext.getString(R.string.please_input_valid_phone))
            return
        }
        // The query body names the lookup type as phone and puts the number under "str".
        val params = mutableMapOf<String, Any>("paramsType" to "phone", "str" to phone)
        ApiRequests.queryUserInfo(
            params,
            object : RequestClient.SuccessCallback<UserInfoModel> {
                override fun responseSuccess(result: UserInfoModel) {
                    val dataBean = result as UserInfoModel
                    var needAuth = "2"
                    // The flag is cleared before any branch runs, so a further tap can start a new
                    // check once this one has returned.
                    isRegisterChecking = false
                    if (dataBean.code == 0) {
                        val data = dataBean.data
                        if (data != null) {
                            when (data.Status) {
                                1 -> {
                                    //已经注册过了
                                    dataLoadingDialog.dismiss()
                                    ToastUtil.showToast(activityContext.getString(R.string.phone_is_register_already))
                                }

                                2 -> {
                                    needAuth = "1"
                                    requestVerificationCode(needAuth)
                                }

                                else -> {
                                    requestVerificationCode(needAuth)
                                }
                            }
                        } else {
                            requestVerificationCode(needAuth)
                        }
                    } else {
                        requestVerificationCode(needAuth)
                        // Logs the code and the message run together, with nothing between them.
                        Logger.logError("${dataBean.code}" + "" + dataBean.message)
                    }

                }
            },
            object : RequestClient.FailCallback {
                override fun responseFail(errorNo: Int, strMsg: String?) {
                    isRegisterChecking = false
                    // A failed lookup still requests a code, with the default "2".
                    requestVerificationCode()
                    Logger.logError("${errorNo}" + "" + strMsg)
                }

            })
    }

    /**
     * Sends the phone and code for verification; registerButton is enabled only when both are
     * non-empty.
     */
    private fun doRegister() {
        //注册
        val phone = phoneRegisterInput.text?.toString() ?: ""
        val authCode = authCodeRegisterInput.text?.toString() ?: ""
        // A second tap while a verification request is pending returns here, before any request is
        // made.
        if (isRegisterSubmitting) {
            return
        }
        isRegisterSubmitting = true
        UserApiClient.verifySmsAuthCode(
            phone,
            authCode,
            object : RequestClient.SuccessCallback<com.valtarex.model.UserInfoModel> {
                override fun responseSuccess(result: com.valtarex.model.UserInfoModel) {
                    val response = result as com.valtarex.model.UserInfoModel
                    isRegisterSubmitting = false
                    dataLoadingDialog.dismiss()
                    // Only code 0 moves on: the registration route receives the phone, the code
                    // and jumpType 331, and this activity stays open.
                    if (response.code == 0) {
                        ARouter.getInstance().build("/login/userRegister").withString("jumpPhone", phone).withString("jumpAuthCode", authCode)
                            .withInt("jumpType", 331).navigation()
                    } else {
                        ToastUtil.showErrorToast(response.message)
                    }
                }
            },
            object : RequestClient.FailCallback {
                override fun responseFail(errorNo: Int, strMsg: String?) {
                    // The flag is cleared on failure too, so the user can try again.
                    isRegisterSubmitting = false
                    dataLoadingDialog.dismiss()
                    ToastUtil.showErrorToast(strMsg)
                }
            })
    }

    /**
     * Hides the keyboard, checks the phone, then posts phone and password. On code 0 the dialog
     * stays up while fetchIdentifierAndNavigate runs, and that method dismisses it; every other
     * path dismisses it here.
     */
    private fun doLogin() {
        KeyboardUtil.hideKeyboard(this)
        // --- key validation START ---
        val phoneText = phoneLoginInput.text?.toString() ?: ""
        if (phoneText.length != 11 && !CommonUtils.containsString(phoneText, "")) {
            ToastUtil.showToast(activityContext.getString(R.string.please_input_valid_phone))
            return
        }
        // --- key validation END ---
        dataLoadingDialog.show()

        val password = passwordLoginInput.text?.toString() ?: ""
        // The password is sent exactly as typed; onLoginInputChanged has already required at least
        // 6 characters to enable the button.
        val params = mutableMapOf<String, Any>("phone" to phoneText, "password" to password)
        ApiRequests.loginTeacher(params, object : RequestClient.SuccessCallback<UserInfoModel> {
            override fun responseSuccess(result: UserInfoModel) {
                val model = result as UserInfoModel
                if (model.code == 0) {
                    val userInfoUtil = UserInfoUtil.getInstance()
                    // under the lower-case names (id, mechanismId, ...) that UserInfoUtil's model reads
                    val userInfoJson = GsonBuilder().setFieldNamingStrategy { it.name.replaceFirstChar(Char::lowercaseChar) }.create().toJson(model)
                    // The user info has to be saved before the next call, because
                    // fetchIdentifierAndNavigate reads userId back from UserInfoUtil.
                    userInfoUtil.saveUserInfo(userInfoJson)
                    fetchIdentifierAndNavigate()
                } else {
                    dataLoadingDialog.dismiss()
                    ToastUtil.showToast(model.message)
                }
            }

        }, object : RequestClient.FailCallback {
            override fun responseFail(errorNo: Int, strMsg: String?) {
                dataLoadingDialog.dismiss()
                ToastUtil.showErrorToast(strMsg)
            }

        })
    }

    // After successful login, fetch the user signature and navigate either to the invitation check or to the home route
    private fun fetchIdentifierAndNavigate() {
        // The identifier is the userId just stored by saveUserInfo, so this must run after that
        // call.
        val params = mutableMapOf<String, Any>("identifier" to UserInfoUtil.getInstance().userId)
        ApiRequests.fetchUserSig(params, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(result: BaseNetModel<*>) {
                val identifier = result as BaseNetModel<*>
                dataLoadingDialog.dismiss()
                if (identifier.code == 0) {
                    val userSig = identifier.data
                    // Only a non-empty String in data is accepted; null data, a non-String value
                    // or an empty string each show the same "data null" toast and keep the user on
                    // this screen.
                    if (userSig != null && userSig is String) {
                        val userSign = userSig
                        if (!TextUtils.isEmpty(userSign)) {
                            val userInfoUtil = UserInfoUtil.getInstance()
                            // The signature is stored as userImToken before the route is chosen.
                            userInfoUtil.userImToken = userSign as String
                            val organizationStructureId = userInfoUtil.userMechanismId
                            val organizationStructureName = userInfoUtil.userMechanismName
                            // When both the organisation id and name are empty, the invitation
                            // check runs; otherwise the user goes straight to the main route.
                            if (organizationStructureName.isEmpty() && organizationStructureId.isEmpty()) {
                                checkApplyInvitation()
                            } else {
                                ARouter.getInstance().build("/jduo/main").navigation()
                            }
                            // The activity finishes right after the route or the invitation query
                            // starts, so the invitation callbacks below use no activity state.
                            finish()
                        } else {
                            ToastUtil.showToast(BaseApplication.appContext.getString(com.valtarex.R.string.base_volley_data_null))
                        }
                    } else {
                        ToastUtil.showToast(BaseApplication.appContext.getString(com.valtarex.R.string.base_volley_data_null))
                    }
                } else {
                    // A non-zero code shows the server message and leaves the user on the login
                    // screen.
                    ToastUtil.showToast(identifier.message)
                }
            }
        }, object : RequestClient.FailCallback {
            override fun responseFail(errorNo: Int, strMsg: String?) {
                dataLoadingDialog.dismiss()
                ToastUtil.showErrorToast(strMsg)
            }
        })
    }

    // Queries whether the user has pending organization invitations.
    private fun checkApplyInvitation() {
        val params = hashMapOf<String, Any>()
        // The lookup is keyed by ApplyUserId, which is the stored userId.
        params["ApplyUserId"] = UserInfoUtil.getInstance().userId
        ApiRequests.getReceivingInvites(params, InvitationCallback, InvitationFailCallback)
    }

    /**
     * A private object is a single instance with no reference to the activity, so it can finish
     * after the activity has closed.
     */
    private object InvitationCallback : RequestClient.SuccessCallback<BaseNetModel<*>> {
        override fun responseSuccess(result: BaseNetModel<*>) {
            handleInvitationResult(result as BaseNetModel<*>)
        }

        /**
         * Only code 0 with non-null data for which hasPendingInvite returns true opens the
         * invitation route, with FromPage "Login"; every other outcome goes to the main route, so
         * the user always lands somewhere.
         */
        private fun handleInvitationResult(dataBean: BaseNetModel<*>) {
            if (dataBean.code == 0) {
                if (dataBean.data != null) {
                    val hasInvitation = ApiRequests.hasPendingInvite(dataBean.data)
                    if (hasInvitation) {
                        ARouter.getInstance().build("/login/RegisterInvitationAct").withString("FromPage", "Login").navigation()
                    } else {
                        ARouter.getInstance().build("/jduo/main").navigation()
                    }
                } else {
                    ARouter.getInstance().build("/jduo/main").navigation()
                }
            } else {
                // A non-zero code is logged and then treated like "no invitation".
                Logger.logError("${dataBean.code}" + "" + dataBean.message)
                ARouter.getInstance().build("/jduo/main").navigation()
            }
        }
    }


    /**
     * A failed request is logged and then routed to the main screen, the same as having no
     * invitation.
     */
    private object InvitationFailCallback : RequestClient.FailCallback {
        override fun responseFail(errorNo: Int, strMsg: String?) {
            Logger.logError("${errorNo}" + "" + strMsg)
            ARouter.getInstance().build("/jduo/main").navigation()
        }
    }

    // Enables the login button only when both fields contain enough characters.
    private fun onLoginInputChanged() {
        // The variable named for a verification code actually reads the password field.
        val phoneText = phoneLoginInput.text
        val verificationCodeText = passwordLoginInput.text
        // The phone only has to be non-empty, while the password needs more than 5 characters:
        // "12345" keeps the button disabled and "123456" enables it.
        val isEnabled = !phoneText.isNullOrEmpty() && !verificationCodeText.isNullOrEmpty()
                && verificationCodeText.length > 5
        loginButton.isEnabled = isEnabled
    }

    // Enables the register button once the phone number and verification code are entered.
    private fun onRegisterInputChanged() {
        // Both fields only have to be non-empty; the phone's 11-character limit comes from its
        // filter, and there is no minimum length.
        val verificationCodeText = authCodeRegisterInput.text
        val phoneText = phoneRegisterInput.text
        val isEnabled = !verificationCodeText.isNullOrEmpty() && !phoneText.isNullOrEmpty()
        registerButton.isEnabled = isEnabled
    }

    /**
     * The slide direction depends on the opening mode. Opened on login, going to register slides
     * left and coming back slides right; opened on register, the directions are reversed. Each
     * branch returns the new currentMode (1 login, 2 register), and each swap lasts 300 ms.
     */
    private fun switchPanel(showLogin: Boolean) {
        currentMode = if (showLogin) {
            if (isLoginMode) {
                CommonUtils.swapViewsRight(registerPanel, loginPanel, 300, statusBarHeight)
            } else {
                CommonUtils.swapViewsLeft(registerPanel, loginPanel, 300, statusBarHeight)
            }
            // Leaving the registration panel cancels the countdown and resets the send button;
            // going to registration leaves any running countdown as it is.
            stopCountdown()
            1
        } else {
            if (isLoginMode) {
                CommonUtils.swapViewsLeft(loginPanel, registerPanel, 300, statusBarHeight)
            } else {
                CommonUtils.swapViewsRight(loginPanel, registerPanel, 300, statusBarHeight)
            }
            2
        }
    }

    private fun startCountdown() {
        // Any existing timer is cancelled first, so only one countdown ever updates the button.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        // 60000 ms in total with a tick every 1000 ms.
        countDownTimer = CountDownHelper(60000, 1000)
        countDownTimer?.setCountDownListener(object : CountDownHelper.CountDownListener {
            override fun onStart() {
                getAuthCodeButton.setEnabled(false)
                // The button is disabled when the countdown starts; its label is set here and
                // replaced by the first tick.
                getAuthCodeButton.setText(getString(R.string.login_get_verification_code))
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction: 59400 ms left shows "59".
                val countdownStr = "${millisUntilFinished / 1000}" + ""
                getAuthCodeButton.setText(countdownStr)
            }

            override fun onFinish() {
                // When the countdown ends, the button is re-enabled and its label restored, so a
                // new code can be requested.
                getAuthCodeButton.setEnabled(true)
                getAuthCodeButton.setText(getString(R.string.login_get_verification_code))
            }
        })
        countDownTimer?.start()
    }

    private fun stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        // The button is reset even when no timer was running.
        getAuthCodeButton.isEnabled = true
        getAuthCodeButton.text = getString(R.string.login_get_verification_code)
    }

    /**
     * 处理Activity的按键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is intercepted only while the panel other than the opening one is showing, and it
        // slides back to the opening panel. On the opening panel, or for any other key, super
        // handles the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoginMode && currentMode == 2) {
                // 登录Activity：本来显示登录，现在注册可见，返回时切换到登录面板
                switchPanel(true)
                return true
            } else if (!isLoginMode && currentMode == 1) {
                // 注册Activity：本来显示注册，现在登录可见，返回时切换到注册面板
                switchPanel(false)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Unregistering ends event delivery to onMessageEvent before teardown; stopCountdown then
        // cancels any running timer so its callbacks stop touching the send button.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        stopCountdown()
    }

    /**
     * Delivered on the main thread. Every String posted to the default bus reaches this method,
     * and only "EB_LoginFinish" closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_LoginFinish") {
            finish()
        }
    }
}
