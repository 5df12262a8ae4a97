/*
 * Lets the signed-in user replace their bound phone number with a new one confirmed by an SMS
 * code. Views are looked up in initData and their listeners are attached in onReady, so initData
 * must run first. Text watchers on both inputs recompute whether the bind button is enabled. The
 * get-code button validates the number, requests an SMS and, on success, runs a 60-second
 * countdown on itself. The bind button sends UserId, Phone and Code. A success response stores the
 * new number in UserInfoUtil and closes the screen.
 */
package com.brivotra.activity

import android.graphics.Color
import androidx.appcompat.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.api.UserApiClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.view_dialog.LoadingDialog
import com.brivotra.R
import com.brivotra.request.TeacherRequest
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.CommonUtils
import com.dorlelor.utils.common.CountDownHelper
import com.zalrabex.bl.utils.ToastUtil
import app.display.LayoutUtils

/**
 * Registers this screen with ARouter under this path so it can be opened by route rather than by
 * class.
 */
@Route(path = "/mine/setting/bindPhone")
class BindNewPhoneActivity : BaseActivity(), View.OnClickListener {

    override fun createContentView(): View = View(mContext)

    override fun getLayoutId(): Int = R.layout.activity_bind_new_phone

    /**
     * Created in initView and shown by submitBind while the change request is pending.
     */
    private lateinit var dataLoading:LoadingDialog

    override fun initView() {
        dataLoading= LoadingDialog(mContext)
    }

    private lateinit var vSysStatusBar: View
    private lateinit var ivBack: ImageView
    private lateinit var tvOldPhone: TextView
    private lateinit var inputNewPhone: AppCompatEditText
    private lateinit var inputCode: AppCompatEditText
    private lateinit var tvGetCode: TextView
    private lateinit var btnBind: TextView

    /**
     * Set while a change request is in flight so repeated taps send nothing. Both the success and
     * the failure callback clear it.
     */
    private var isSubmitting = false
    /**
     * The running countdown, kept so that a new countdown or onDestroy can cancel it. It is null
     * when no countdown has been started or after a reset.
     */
    private var countDownTimer: CountDownHelper? = null

    override fun initData() {
        vSysStatusBar = findViewById(R.id.vSysStatusBar)
        ivBack = findViewById(R.id.ivBack)
        tvOldPhone = findViewById(R.id.tvOldPhone)
        inputNewPhone = findViewById(R.id.inputNewPhone)
        inputCode = findViewById(R.id.inputCode)
        tvGetCode = findViewById(R.id.tvGetCode)
        btnBind = findViewById(R.id.btnBind)

        // Sizes the spacer view to the status bar height so the content starts below it.
        LayoutUtils.setLinearLayoutSize(vSysStatusBar, ViewGroup.LayoutParams.MATCH_PARENT, Dimens.statusBarHeight)
        // Sets separate text colors and backgrounds for the enabled, pressed and disabled states.
        // The background corners use a radius of 8 scaled to screen width.
        btnBind.setTextColor(
                CommonUtils.createEnabledPressedColorStateList(Color.WHITE, ColorPalette.getColorAlphaBlack(), ColorPalette.getColorTextGray()))
        btnBind.background = CommonUtils.createEnabledPressedBackground(
                ColorPalette.getColorCyan(),
                ColorPalette.getColorGrayBlue(),
                0xFFEEEEEE.toInt(),
                ParamsUtil.getInstance().scaleWidth(8f))
        // Starts disabled. Only updateBindButton enables it, once both inputs are filled in.
        btnBind.isEnabled = false
    }

    override fun onReady() {
        val oldPhoneStr = getString(R.string.mine_old_phone) + getString(R.string.base_colon) + UserInfoUtil.getInstance().userPhone
        tvOldPhone.text = oldPhoneStr

        ivBack.setOnClickListener(this)
        tvGetCode.setOnClickListener(this)
        btnBind.setOnClickListener(this)

        inputNewPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateBindButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Rejects a number whose first character is not "1": typing "2" clears the field and
            // shows a toast. Clearing fires this watcher again with empty text, which returns at
            // the first check.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    return
                }
                if (!s.startsWith("1")) {
                    inputNewPhone.setText("")
                    ToastUtil.showToast(mContext.getString(R.string.please_input_valid_phone))
                }
            }
        })

        inputCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateBindButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Enables binding only for an 11-character number and a non-empty code. For example,
     * "13800000000" with code "1234" enables it, while a 10-character number or an empty code
     * disables it.
     */
    private fun updateBindButton() {
        val code = inputCode.text.toString()
        val phone = inputNewPhone.text.toString()
        btnBind.isEnabled = code.isNotEmpty() && phone.isNotEmpty() && phone.length == 11
    }

    override fun onClick(v: View) {
        // Ignores the click when CommonUtils.isClickTooFrequent(500) reports it as too soon after
        // the last one.
        if(CommonUtils.isClickTooFrequent(500)) return
        when (v) {
            ivBack -> finish()
            tvGetCode -> {
                // Checks the number before asking for a code: an empty field prompts for one, and
                // a length other than 11 shows the invalid-number toast.
                val phone = inputNewPhone.text
                if (phone == null || phone.isEmpty()) {
                    ToastUtil.showToast(getString(R.string.input_new_phone))
                } else if (phone.length != 11) {
                    ToastUtil.showToast(mContext.getString(R.string.please_input_valid_phone))
                } else {
                    requestVerifyCode()
                }
            }
            btnBind -> submitBind()
        }
    }

    private fun submitBind() {
        if (isSubmitting) {
            return
        }
        isSubmitting = true
        dataLoading.show()

        // A null field is sent as an empty string.
        val phone = if (inputNewPhone.text == null) "" else inputNewPhone.text.toString()
        val code = if (inputCode.text == null) "" else inputCode.text.toString()
        val userInfo = UserInfoUtil.getInstance()

        // linkedMapOf keeps the keys in insertion order: UserId, Phone, Code.
        val params = linkedMapOf<String, Any>().apply {
            put("UserId", userInfo.userId)
            put("Phone", phone)
            put("Code", code)
        }

        TeacherRequest.changePhone(params, object :
            RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(baseNetModel: BaseNetModel<*>) {
                isSubmitting = false
                dataLoading.dismiss()
                // Response code 0 counts as success. The local phone is then updated so later
                // reads of UserInfoUtil see the new number. Any other code shows the server
                // message and leaves the screen open for another try.
                if (baseNetModel.code == 0) {
                    userInfo.userPhone = phone
                    finish()
                } else {
                    ToastUtil.showToast(baseNetModel.message)
                }
            }
        }, object : RequestClient.FailCallback {
            override fun responseFail(apiCode: Int, failMessage: String?) {
                isSubmitting = false
                dataLoading.dismiss()
                ToastUtil.showErrorToast(failMessage)
            }
        })
    }

    private fun requestVerifyCode() {
        val phone = if (inputNewPhone.text == null) "" else inputNewPhone.text.toString()
        // The countdown starts only on response code 0. Transport failures go to
        // FailToastCallback, which only shows a toast, so the button stays usable.
        UserApiClient.sendSmsAuthCode(phone, "2", object :
            RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(res: BaseNetModel<*>) {
                if (res.code == 0) {
                    startCountdown()
                } else {
                    ToastUtil.showToast(res.message)
                }
            }
        }, FailToastCallback)
    }

    private fun startCountdown() {
        // Cancels any earlier countdown first so two timers never write to tvGetCode at once.
        countDownTimer?.cancel()
        countDownTimer = null
        // Runs 60,000 ms in 1,000 ms ticks. Integer division gives whole seconds, so 59,400 ms
        // left shows as "59s".
        countDownTimer = CountDownHelper(60_000L, 1_000L).apply {
            setCountDownListener(object : CountDownHelper.CountDownListener {
                override fun onStart() {
                    tvGetCode.isEnabled = false
                    tvGetCode.text = getString(R.string.base_get_verification_code)
                }

                override fun onTick(millisUntilFinished: Long) {
                    tvGetCode.text = (millisUntilFinished / 1000).toString() + "s"
                }

                override fun onFinish() {
                    tvGetCode.isEnabled = true
                    tvGetCode.text = getString(R.string.base_get_verification_code)
                }
            })
            start()
        }
    }

    /**
     * Stops the countdown and restores the get-code button to enabled with its default label.
     */
    private fun resetCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
        tvGetCode.isEnabled = true
        tvGetCode.text = getString(R.string.base_get_verification_code)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown when the screen is destroyed so the timer stops.
        resetCountdown()
    }

    /**
     * Shared failure handler for the SMS request. It only shows the failure message.
     */
    private object FailToastCallback : RequestClient.FailCallback {
        override fun responseFail(apiCode: Int, failMessage: String?) {
            ToastUtil.showErrorToast(failMessage)
        }
    }
}
