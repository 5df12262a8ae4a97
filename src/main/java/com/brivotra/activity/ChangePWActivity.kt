/*
 * Lets a logged-in user reset their password with an SMS code sent to the phone in the session.
 * initView looks up the views and styles them, and initData then fills in the phone and wires
 * listeners; initData uses lateinit views, so it must run after initView. Tapping the code link
 * requests an SMS and, on success, starts a 60-second countdown on that link. Tapping reset first
 * verifies the code, and only on success submits the new password. A successful reset clears the
 * session, dispatches the logout action and routes to the splash screen. countDownTimer is the one
 * piece of state shared between the request, countdown and teardown paths.
 */
package com.brivotra.activity

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.config.DbConstants
import com.valtarex.config.ExpressCompanyConfig
import com.valtarex.net.AccountApi
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.SmsCountDown
import com.zalrabex.billing.utils.ToastUtils
import app.display.LayoutUtils

@Route(path = "/mine/setting/resetPW")
class ChangePWActivity : BaseActivity(), View.OnClickListener {

    private lateinit var vSysStatusBar: View
    private lateinit var ivBack: ImageView
    private lateinit var tvPhone: TextView
    private lateinit var tvGetCode: TextView
    private lateinit var pwdVisible: ImageView
    private lateinit var btnReset: TextView

    private lateinit var inputCode: AppCompatEditText
    private lateinit var inputNewPw: AppCompatEditText

    /**
     * Holds at most one running countdown; startCountDown replaces it and resetCountDown clears it
     * on destroy.
     */
    private var countDownTimer: SmsCountDown? = null

    override fun getLayoutId(): Int = R.layout.activity_change_pw

    override fun createContentView(): View = View(activityContext)

    override fun initData() {
        tvPhone.text = UserSession.getInstance().getPhone()
        initListeners()
    }

    override fun initView() {
        vSysStatusBar = findViewById(R.id.vSysStatusBar)
        ivBack = findViewById(R.id.ivBack)
        tvPhone = findViewById(R.id.tvPhone)
        inputCode = findViewById(R.id.inputCode)
        tvGetCode = findViewById(R.id.tvGetCode)
        inputNewPw = findViewById(R.id.inputNewPw)
        pwdVisible = findViewById(R.id.pwdVisible)
        btnReset = findViewById(R.id.btnReset)

        LayoutUtils.setLinearLayoutSize(vSysStatusBar, -1, Dimens.statusBarHeight)
        inputNewPw.filters = arrayOf<InputFilter>(LengthInputFilter(20))

        btnReset.setTextColor(
            CommonUtils.createColorStateList(
                -1,
                ThemeColors.colorMask,
                ThemeColors.colorTextGray
            )
        )
        btnReset.background = CommonUtils.createThreeStateDrawableAlt(
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlate,
            -1118482,
            ParamsUtil.getLazyInstance().scaleWidth(8f)
        )

        // Starts disabled; only updateResetButton enables it, once both fields meet the rule
        // there.
        btnReset.isEnabled = false
        inputNewPw.hint = getString(R.string.mine_input_new_pw)
    }

    override fun onClick(v: View) {
        if (CommonUtils.isFastClickA(500)) return
        when (v) {
            ivBack -> finish()

            tvGetCode -> requestSmsCode()

            pwdVisible -> {
                // Selected means the password is currently shown. Tapping while selected hides it
                // again with PasswordTransformationMethod and clears the selection, and the
                // opposite happens when not selected.
                val isVisible = pwdVisible.isSelected
                inputNewPw.transformationMethod = if (isVisible)
                    PasswordTransformationMethod.getInstance()
                else
                    HideReturnsTransformationMethod.getInstance()
                pwdVisible.isSelected = !isVisible
                // Moving the selection to the end keeps the cursor after the last character when
                // the transformation is swapped.
                inputNewPw.text?.let {
                    if (!it.isEmpty()) {
                        inputNewPw.setSelection(it.length)
                    }
                }
            }

            btnReset -> verifyCode()
        }
    }

    private fun initListeners() {
        ivBack.setOnClickListener(this)
        tvGetCode.setOnClickListener(this)
        pwdVisible.setOnClickListener(this)
        btnReset.setOnClickListener(this)

        // The hint swaps between two strings as the field gains or loses focus.
        inputNewPw.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                inputNewPw.hint = getString(R.string.mine_input_new_pw1)
            } else {
                inputNewPw.hint = getString(R.string.mine_input_new_pw)
            }
        }

        // One watcher serves both fields, so editing either the code or the password re-checks the
        // reset button.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateResetButton()
            }
        }

        inputNewPw.addTextChangedListener(watcher)
        inputCode.addTextChangedListener(watcher)
    }

    private fun updateResetButton() {
        val code = inputCode.text.toString()
        val newPwd = inputNewPw.text.toString()
        // Example: code "1234" with password "abc123" (6 characters) enables the button, while
        // "abc12" (5) leaves it disabled. The code is only checked for being non-empty.
        btnReset.isEnabled = code.isNotEmpty() && newPwd.length > 5
    }

    private fun requestSmsCode() {
        val phone = UserSession.getInstance().getPhone()
        AccountApi.sendSmsCode(
            linkedMapOf("phone" to phone, "usage" to "resetPwd"),
            { response ->
                if (response.code == 200) {
                    // The countdown starts only when the server answers with code 200. Other codes
                    // show the server message, and the failure callback shows its own message.
                    startCountDown()
                } else {
                    ToastUtils.show(response.message)
                }
            },
            { _, msg -> ToastUtils.show(msg) }
        )
    }

    private fun startCountDown() {
        // Cancels any earlier timer first, so two countdowns never write to tvGetCode at once.
        countDownTimer?.cancel()
        countDownTimer = null

        countDownTimer = SmsCountDown(
            60000L,
            1000L
        ).apply {
            setTickListener(object : SmsCountDown.TickListener {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates: for example, 59500 ms left shows "59s".
                    tvGetCode.text = "${millisUntilFinished / 1000}s"
                }

                override fun onStart() {
                    // The link stays disabled for the whole countdown, which blocks repeat SMS
                    // requests until onFinish.
                    tvGetCode.isEnabled = false
                    tvGetCode.text = getString(R.string.base_get_verification_code)
                }

                override fun onFinish() {
                    tvGetCode.isEnabled = true
                    tvGetCode.text = getString(R.string.base_get_verification_code)
                }
            })
            start()
        }
    }

    private fun verifyCode() {
        val phone = UserSession.getInstance().getPhone()
        // A null text becomes an empty string, which is then sent as smsCode.
        val code = inputCode.text?.toString() ?: ""

        AccountApi.verifySmsCode(
            linkedMapOf("phone" to phone, "smsCode" to code, "usage" to "resetPwd"),
            { response ->
                if (response.code == 200) {
                    // The two requests are chained: the new password is sent only after the code
                    // check returns 200.
                    submitNewPassword()
                } else {
                    ToastUtils.show(response.message)
                }
            },
            { _, msg -> ToastUtils.show(msg) }
        )
    }

    private fun submitNewPassword() {
        val newPwd = inputNewPw.text?.toString() ?: ""
        AccountApi.resetPassword(
            linkedMapOf("newPassword" to newPwd),
            { response ->
                if (response.code == 200) {
                    // On success the session is cleared, the flag is set and the logout action is
                    // dispatched, all before navigating to the splash screen with from=ToLogin.
                    UserSession.getInstance().clearSession()
                    ExpressCompanyConfig.loaded = true
                    CallBackUtil.getInstanceLazy().dispatchMessage(
                        DbConstants.logoutAction,
                        0, 0, 0, ""
                    )
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                    ARouter.getInstance()
                        .build("/jduo/splash")
                        .withString("from", "ToLogin")
                        .withFlags(268468224)
                        .navigation(this)
                    // Finishing with overridePendingTransition(0, 0) closes this screen without an
                    // exit animation.
                    finish()
                    overridePendingTransition(0, 0)
                } else {
                    ToastUtils.show(response.message)
                }
            },
            { _, msg -> ToastUtils.show(msg) }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown, so no tick runs against this destroyed activity's views.
        resetCountDown()
    }

    private fun resetCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        tvGetCode.isEnabled = true
        tvGetCode.text = getString(R.string.base_get_verification_code)
    }
}
