/*
 * Builds, in code, a form where the user enters a card number and password to redeem a data card,
 * then sends them with a school id and the session user id. initLoadingData reads launch extras
 * into schoolId, cardNum and cardPw, and initViews copies the card values into the inputs. Text
 * watchers keep the confirm button enabled only while both inputs hold text. A click passes a
 * debounce and the submitting flag before submitExchange sends the request, and either callback
 * clears the flag. initViews reads the lateinit views, so it must run after createContentView
 * assigns them.
 */
package com.brivotra.activity

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.brivotra.api.MineApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

/**
 * 兑换流量卡
 */
@Route(path = "/mine/FlowExchangeAct")
class FlowExchangeAct : BaseActivity(), View.OnClickListener {
    // UI 组件
    private lateinit var etCardNum: ClearEditText
    /**
     * Assigned in createContentView; reading any of these lateinit views before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var etPw: ClearEditText
    private lateinit var btnExchange: AppCompatTextView

    // 网络请求标识
    private var submitting = false

    // 透传参数
    private var schoolId = ""
    /**
     * Holds the launch extra at first, then is overwritten with the typed text when the user
     * submits.
     */
    private var cardNum = ""
    private var cardPw = ""

    /**
     * No layout resource is given here, because the whole view tree is built in createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val view = CreateViewUtil.getInstance()
        val linearLayout = view.createVerticalLayout(activityContext)
        linearLayout.addView(view.createTitledLayoutWithText(activityContext, "兑换流量卡"))

        val llForm = LinearLayout(activityContext)
        llForm.orientation = LinearLayout.VERTICAL
        // The card and password rows sit inside this white container, so they share one background
        // apart from the title.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, llForm, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        llForm.setBackgroundColor(Color.WHITE)
        linearLayout.addView(llForm)

        etCardNum = ClearEditText(activityContext)
        llForm.addView(createInputRow("卡号：", etCardNum, "请填写"))

        val line = View(activityContext)
        // A thin divider inset at the start, separating the card row from the password row.
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, line, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(1f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        line.setBackgroundColor(-0x0e0e0f)
        llForm.addView(line)

        etPw = ClearEditText(activityContext)
        llForm.addView(createInputRow("密码：", etPw, "请填写"))

        btnExchange = view.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(34f), null)
        // Gives the button an id; onClick matches the button by reference, not by this id.
        btnExchange.id = btnExchange.hashCode()
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, btnExchange, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(88f), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(60f), paramsUtil.getWidthPx(40f), paramsUtil.undefinedValue)
        // The colour list and the three-state background let the enabled flag set by the watchers
        // change the button's look.
        btnExchange.setTextColor(CommonUtils.createColorStateList(Color.WHITE, ThemeColors.colorMask, ThemeColors.colorTextGray))
        btnExchange.background = CommonUtils.createThreeStateDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate, -0x111112, paramsUtil.scaleHeight(8f))
        btnExchange.gravity = Gravity.CENTER
        btnExchange.text = "确定"
        linearLayout.addView(btnExchange)

        return linearLayout
    }

    /**
     * 构建一行输入框（卡号/密码通用）
     */
    private fun createInputRow(labelText: String = "", editText: ClearEditText, hint: String = "", inputType: Int = InputType.TYPE_CLASS_TEXT): LinearLayout {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val view = CreateViewUtil.getInstance()
        val row = LinearLayout(activityContext)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, row, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(99f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)

        val tvName = view.createTextView(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), 2, TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, tvName, paramsUtil.getWrapContent(), paramsUtil.getMatchParent(), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        tvName.setPadding(0, 0, 0, 0)
        tvName.setPaddingRelative(0, 0, 0, 0)
        tvName.includeFontPadding = false
        tvName.gravity = Gravity.CENTER_VERTICAL
        row.addView(tvName)
        // An empty label hides the label view, so the input takes the whole row.
        if (labelText.isNotEmpty()) {
            tvName.visibility = View.VISIBLE
            tvName.text = labelText
        } else {
            tvName.visibility = View.GONE
        }

        // Weight 1 makes the input fill the width the label leaves over.
        paramsUtil.setLinearWeightParams(editText, paramsUtil.getWrapContent(), paramsUtil.getMatchParent(), 1f)
        editText.setBackgroundColor(Color.WHITE)
        // Values align to the end, opposite the label at the start of the row.
        editText.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f).toFloat())
        editText.setTextColor(-0xafafb0)
        editText.setHintTextColor(Color.LTGRAY)
        editText.maxLines = 1
        editText.setSingleLine(true)
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        view.setCursorDrawable(editText)
        editText.hint = hint
        editText.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        editText.setCloseIconWidth(paramsUtil.getWidthPx(23f))
        editText.compoundDrawablePadding = paramsUtil.getWidthPx(9f)
        editText.setPadding(0, 0, 0, 0)
        editText.setPaddingRelative(0, 0, 0, 0)
        editText.includeFontPadding = false
        editText.inputType = inputType
        // Only the numeric input type gets the 11-character cap; both rows here use the default
        // text type, so their length is not capped.
        if (inputType == InputType.TYPE_CLASS_NUMBER) editText.filters = arrayOf(InputFilter.LengthFilter(11))
        row.addView(editText)

        return row
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Missing extras become empty strings, so the later map puts never see null.
        intent?.let {
            schoolId = it.getStringExtra("SchoolId") ?: ""
            cardNum = it.getStringExtra("CardNum") ?: ""
            cardPw = it.getStringExtra("CardPw") ?: ""
        }
    }

    override fun onReady() {}

    override fun initViews() {
        etCardNum.setText(cardNum)
        etPw.setText(cardPw)
        // Computed once here because the watchers are attached only afterwards and so do not fire
        // for the prefilled text.
        btnExchange.isEnabled = etCardNum.text.toString().isNotEmpty() && etPw.text.toString().isNotEmpty()
        // 绑定联动：输入非空时启用确定按钮
        bindTextWatchers()
    }

    /**
     * 监听卡号和密码的输入状态，统一控制确定按钮的可用性
     */
    private fun bindTextWatchers() {
        // The click listener is attached together with the watchers, so clicks are handled only
        // after initViews has run.
        btnExchange.setOnClickListener(this)
        etCardNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // s is the card number text; for example, a card number of 123 with an empty
                // password leaves the button disabled.
                btnExchange.isEnabled = etPw.text.toString().isNotEmpty() && s?.isNotEmpty() == true
            }
        })
        etPw.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Mirror of the card watcher: s is the password text and the card field is read
                // directly.
                btnExchange.isEnabled = etCardNum.text.toString().isNotEmpty() && s?.isNotEmpty() == true
            }
        })
    }

    override fun onClick(v: View?) {
        // Calls closer together than the window given by the argument 500 are dropped before the
        // button check.
        if (CommonUtils.isFastClickA(500)) return
        if (v == btnExchange) {
            submitExchange()
        }
    }

    /**
     * 调用兑换流量卡 API
     */
    private fun submitExchange() {
        // 幂等防护：已提交则忽略后续点击
        if (submitting) return
        // Set before the request starts and cleared in both callbacks, so the button can only be
        // submitted again after a reply.
        submitting = true

        showProgress(false)
        // Null or empty text becomes an empty string; otherwise the current text replaces the
        // launch value.
        cardNum = etCardNum.text?.let { if (it.isEmpty()) "" else it.toString() } ?: ""
        cardPw = etPw.text?.let { if (it.isEmpty()) "" else it.toString() } ?: ""
        val map = hashMapOf<String, String>().apply {
            put("SchoolId", schoolId)
            put("UserId", UserSession.getInstance().userId)
            put("CardNum", cardNum)
            put("PassWord", cardPw)
        }

        // Takes the request map plus a result callback and a failure callback; both stop the
        // progress shown above.
        MineApi.buyFlowCard(map,
            { model ->
                submitting = false
                cancelProgress()
                // A code of 0 means success and closes the screen; any other code keeps the screen
                // open and shows the server message with an icon.
                if (model.code == 0) {
                    ToastUtils.showToast("兑换成功")
                    finish()
                } else {
                    ToastUtils.showToastWithIcon(model.message, R.drawable.dd_live_tixing)
                }
            },
            { code, msg ->
                submitting = false
                cancelProgress()
                // Only the failure message is shown; the code argument is not used.
                ToastUtils.showToast(msg)
            })
    }
}
