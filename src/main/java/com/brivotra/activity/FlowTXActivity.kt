/*
 * Builds a withdrawal form entirely in code and submits it over the network: account and name
 * fields, an amount field, a live description line and a submit button on a white rounded card
 * over a colored top band. initLoadingData reads the balance in cents, a school id and a rate from
 * intent extras, and initViews then clamps the rate and shows the starting balance. Each amount
 * edit runs updateAmountDisplay, which validates the amount, sets withdrawCents, arrivalCents and
 * the withdrawable flag, and re-evaluates the button. A click opens a confirmation dialog, and
 * confirming sends one guarded request; success finishes the activity with RESULT_OK.
 */
package com.brivotra.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.ConfirmDialog
import com.brivotra.R
import com.brivotra.api.MineApi
import com.brivotra.views.WithdrawConfirmDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.DecimalInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import java.math.BigDecimal

/**
 * Registers the screen with ARouter under this path so other modules can open it by route and pass
 * the extras read in initLoadingData.
 */
@Route(path = "/mine/FlowTXActivity")
class FlowTXActivity : BaseActivity(), View.OnClickListener {

    private lateinit var btnTX: AppCompatTextView
    private lateinit var etAccount: ClearEditText
    private lateinit var etName: ClearEditText
    private lateinit var etMoney: ClearEditText
    private lateinit var tvFeeTip: AppCompatTextView
    private lateinit var tvDesc: AppCompatTextView
    private lateinit var llCard: LinearLayout

    /**
     * Read from the SchoolId extra and sent unchanged as the SchoolId request parameter.
     */
    private var schoolId = ""
    /**
     * Available balance in cents: updateAmountDisplay compares it directly with the entered amount
     * after converting that amount to cents.
     */
    private var balance = 0L
    /**
     * Percentage of the withdrawal that arrives, used as a multiplier in calculateArrivalCents, so
     * the default of 90 keeps 90% and shows a 10% charge in the tip.
     */
    private var serviceChargeRate = 90
    private var balanceText = ""
    /**
     * Updated only when an amount passes validation, so after an invalid edit it still holds the
     * last valid amount; the button is disabled then.
     */
    private var withdrawCents = 0L
    private var arrivalCents = 0L
    /**
     * True only while the current amount is at least 100 cents and not above balance;
     * updateButtonState combines it with the two text fields.
     */
    private var withdrawable = false
    /**
     * Blocks a second request while one is in flight and is cleared in both network callbacks.
     */
    private var submitting = false

    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            // Missing extras fall back to an empty id, zero balance and a rate of 90, so with no
            // extras every non-empty amount is rejected as over balance.
            schoolId = it.getStringExtra("SchoolId") ?: ""
            balance = it.getLongExtra("MoneySur", 0L)
            serviceChargeRate = it.getIntExtra("ServiceCharge", 90)
        }
    }

    override fun createContentView(): View {
        val lazy = ParamsUtil.getInstance()
        val instance = CreateViewUtil.getInstance()
        val leftMargin = lazy.getWidthPx(30f)
        val contentWidth = lazy.getWidthPx(690f)
        val topOffset = lazy.getHeightPx(107f)
        val statusBarHeight = Dimens.statusBarHeight
        // Content starts below the status bar plus the scaled title height; the band and the card
        // are both positioned from this value.
        val contentTop = topOffset + statusBarHeight
        val root = instance.createRelativeLayout(activityContext)

        val bgLine = android.view.View(this@FlowTXActivity)
        // The band extends 103 scaled units past contentTop, so it shows behind the title and the
        // top part of the card, which overlaps it.
        val lineHeight = lazy.getHeightPx(103f) + contentTop
        lazy.applyDefaultLayoutParams(
            lazy.getTypeRelative(),
            bgLine,
            lazy.getMatchParent(),
            lineHeight,
            lazy.getUndefinedValue(),
            lazy.getUndefinedValue()
        )
        bgLine.setBackgroundColor(0xff868fbf.toInt())
        root.addView(bgLine)

        val titleLayout = CommonTitleLayout(activityContext).apply {
            backIv.setImageResource(R.drawable.fanhui_bai)
            titleTv.text = "申请提现到支付宝"
            titleTv.setTextColor(Color.WHITE)
        }
        // The title container is made transparent so the colored band drawn under it shows
        // through.
        root.addView(instance.createTitledLayout(activityContext, titleLayout).apply { setBackgroundColor(Color.TRANSPARENT) })

        llCard = LinearLayout(this@FlowTXActivity).apply {
            orientation = LinearLayout.VERTICAL
        }
        lazy.applyLayoutParams(
            lazy.getTypeRelative(),
            llCard,
            contentWidth,
            lazy.getHeightPx(715f),
            leftMargin,
            contentTop,
            leftMargin,
            lazy.getUndefinedValue()
        )
        llCard.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = lazy.scaleWidth(16f)
        }
        root.addView(llCard)

        etAccount = ClearEditText(this@FlowTXActivity)
        // Rows are appended to llCard in call order, so llCard must be created before addFormRow
        // and addDivider run, or the lateinit access throws.
        addFormRow("", etAccount)
        addDivider()
        etName = ClearEditText(this@FlowTXActivity)
        addFormRow("", etName)
        addDivider()

        val sdkInt = Build.VERSION.SDK_INT
        val moneyTitle = instance.createSingleLineText(
            activityContext,
            0xff505050.toInt(),
            lazy.scaleHeight(34f),
            null
        ).apply {
            setPadding(0, 0, 0, 0)
            // setPaddingRelative exists only from API 17, hence the version guard.
            if (sdkInt >= 17) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            text = ""
        }
        lazy.applyDefaultLayoutParams(
            lazy.getTypeLinear(),
            moneyTitle,
            lazy.getMatchParent(),
            lazy.getWrapContent(),
            lazy.getWidthPx(30f),
            lazy.getHeightPx(30f)
        )
        moneyTitle.gravity = Gravity.CENTER_VERTICAL
        llCard.addView(moneyTitle)

        val moneyRow = LinearLayout(this@FlowTXActivity).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        lazy.applyLayoutParams(
            lazy.getTypeLinear(),
            moneyRow,
            lazy.getMatchParent(),
            lazy.getHeightPx(92f),
            lazy.getWidthPx(30f),
            lazy.getHeightPx(18f),
            lazy.getWidthPx(30f),
            lazy.getUndefinedValue()
        )
        llCard.addView(moneyRow)

        val currency = instance.createSingleLineText(
            activityContext,
            0xff505050.toInt(),
            lazy.scaleHeight(64f),
            null
        ).apply {
            setPadding(0, 0, 0, 0)
            if (sdkInt >= 17) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            text = ""
        }
        lazy.applyDefaultLayoutParams(
            lazy.getTypeLinear(),
            currency,
            lazy.getWidthPx(64f),
            lazy.getMatchParent(),
            lazy.getUndefinedValue(),
            lazy.getUndefinedValue()
        )
        currency.gravity = Gravity.CENTER
        moneyRow.addView(currency)

        etMoney = ClearEditText(this@FlowTXActivity)
        // Weight 1 lets the amount field take all row width left after the fixed-width currency
        // label.
        lazy.setLinearWeightParams(etMoney, lazy.getWrapContent(), lazy.getMatchParent(), 1f)
        etMoney.setBackgroundColor(Color.TRANSPARENT)
        etMoney.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        etMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, lazy.scaleHeight(64f).toFloat())
        etMoney.setTextColor(0xff505050.toInt())
        etMoney.setHintTextColor(0xffcccccc.toInt())
        etMoney.maxLines = 1
        etMoney.isSingleLine = true
        etMoney.imeOptions = EditorInfo.IME_ACTION_DONE
        instance.setCursorDrawable(etMoney)
        etMoney.hint = ""
        etMoney.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        etMoney.setCloseIconWidth(lazy.getWidthPx(23f))
        etMoney.compoundDrawablePadding = lazy.getWidthPx(9f)
        etMoney.setPadding(0, 0, 0, 0)
        etMoney.setPaddingRelative(0, 0, 0, 0)
        etMoney.includeFontPadding = false
        etMoney.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Replacing filters with this array drops any filters set earlier, so the decimal filter
        // is the only one on the amount field.
        etMoney.filters = arrayOf<InputFilter>(DecimalInputFilter())
        moneyRow.addView(etMoney)

        addDivider()

        // This line alternates between the formatted balance, an over-balance warning and the
        // arrival amount, as chosen by updateAmountDisplay.
        tvDesc = instance.createSingleLineText(
            activityContext,
            0xff505050.toInt(),
            lazy.scaleHeight(28f),
            null
        ).apply {
            setPadding(0, 0, 0, 0)
            if (sdkInt >= 17) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
        }
        lazy.applyLayoutParams(
            lazy.getTypeLinear(),
            tvDesc,
            lazy.getMatchParent(),
            lazy.getHeightPx(55f),
            lazy.getWidthPx(30f),
            lazy.getHeightPx(10f),
            lazy.getUndefinedValue(),
            lazy.getHeightPx(20f)
        )
        tvDesc.gravity = Gravity.CENTER_VERTICAL
        llCard.addView(tvDesc)

        val tipRow = LinearLayout(this@FlowTXActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        lazy.applyLayoutParams(
            lazy.getTypeLinear(),
            tipRow,
            lazy.getMatchParent(),
            lazy.getHeightPx(40f),
            lazy.getWidthPx(30f),
            lazy.getUndefinedValue(),
            lazy.getUndefinedValue(),
            lazy.getUndefinedValue()
        )
        llCard.addView(tipRow)

        val tipIcon = AppCompatImageView(this@FlowTXActivity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        lazy.applyDefaultLayoutParams(
            lazy.getTypeLinear(),
            tipIcon,
            lazy.getHeightPx(30f),
            lazy.getHeightPx(30f),
            lazy.getUndefinedValue(),
            lazy.getHeightPx(2f)
        )
        tipIcon.setImageResource(R.drawable.tishi_cheng)
        tipRow.addView(tipIcon)

        tvFeeTip = instance.createSingleLineText(
            activityContext,
            0xff9b9ba5.toInt(),
            lazy.scaleHeight(28f),
            null
        ).apply {
            setPadding(0, 0, 0, 0)
            if (sdkInt >= 17) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
        }
        lazy.applyLayoutParams(
            lazy.getTypeLinear(),
            tvFeeTip,
            lazy.getMatchParent(),
            lazy.getMatchParent(),
            lazy.getWidthPx(13f),
            lazy.getUndefinedValue(),
            lazy.getUndefinedValue(),
            lazy.getUndefinedValue()
        )
        tvFeeTip.gravity = Gravity.CENTER_VERTICAL
        // Placeholder tip text; initViews overwrites it with a message built from the clamped
        // rate.
        tvFeeTip.text = "提现会扣除 10% 手续费，单笔最低提现1元"
        tipRow.addView(tvFeeTip)

        btnTX = instance.createSingleLineText(
            activityContext,
            0xffffffff.toInt(),
            lazy.scaleHeight(34f),
            null
        )
        lazy.applyLayoutParams(
            lazy.getTypeLinear(),
            btnTX,
            lazy.getMatchParent(),
            lazy.getHeightPx(88f),
            lazy.getWidthPx(40f),
            lazy.getHeightPx(60f),
            lazy.getWidthPx(40f),
            lazy.getUndefinedValue()
        )
        // Text color and background are state-based, so the isEnabled value set in
        // updateButtonState also changes how the button looks.
        btnTX.setTextColor(
            CommonUtils.createColorStateList(
                0xffffffff.toInt(),
                0x99ffffff.toInt(),
                ThemeColors.getColorTextGray()
            )
        )
        btnTX.background = CommonUtils.createThreeStateDrawable(
            ThemeColors.getColorSlateLight(),
            ThemeColors.getColorSlate(),
            ThemeColors.getColorGrayLight(),
            lazy.scaleHeight(8f)
        )
        btnTX.text = ""
        btnTX.gravity = Gravity.CENTER
        llCard.addView(btnTX)

        return root
    }

    override fun initViews() {
        // Needs createContentView to have run first, because it writes to tvFeeTip and tvDesc,
        // which are lateinit.
        balanceText = CommonUtils.formatCents(balance.toDouble())
        // Clamps the rate into 0..100 so the shown charge and the arrival multiplier stay within a
        // whole amount; for example, an extra of 120 becomes 100, showing a charge of 0.
        if (serviceChargeRate > 100) serviceChargeRate = 100 else if (serviceChargeRate < 0) serviceChargeRate = 0
        // Shows the deducted share as 100 minus the kept share, so a rate of 90 gives 10.
        tvFeeTip.text = "" + (100 - serviceChargeRate) + ""
        // An empty input shows the balance and leaves the button disabled until a valid amount is
        // typed.
        updateAmountDisplay("")
        setupListeners()
    }

    override fun onReady() {
    }

    override fun getLayoutId(): Int = 0

    override fun onClick(v: android.view.View?) {
        // Ignores clicks that come within 500 ms of the previous one, so a double tap cannot open
        // two confirmation dialogs.
        if (CommonUtils.isFastClickA(500)) return
        if (v === btnTX) showConfirmDialog()
    }

    /**
     * Appends one row to llCard: a label on the left and a weighted, right-aligned single-line
     * text field that fills the rest.
     */
    private fun addFormRow(title: String, editText: ClearEditText) {
        val row = LinearLayout(this@FlowTXActivity).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        val lazy = ParamsUtil.getInstance()
        lazy.applyLayoutParams(
            lazy.getTypeLinear(),
            row,
            lazy.getMatchParent(),
            lazy.getHeightPx(90f),
            lazy.getWidthPx(30f),
            lazy.getHeightPx(12f),
            lazy.getWidthPx(30f),
            lazy.getUndefinedValue()
        )
        llCard.addView(row)

        val instance = CreateViewUtil.getInstance()
        val labelView = instance.createSingleLineText(
            activityContext,
            0xff505050.toInt(),
            lazy.scaleHeight(34f),
            null
        ).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            text = title
        }
        lazy.applyDefaultLayoutParams(
            lazy.getTypeLinear(),
            labelView,
            lazy.getWrapContent(),
            lazy.getMatchParent(),
            lazy.getUndefinedValue(),
            lazy.getUndefinedValue()
        )
        labelView.gravity = Gravity.CENTER_VERTICAL
        row.addView(labelView)

        lazy.setLinearWeightParams(editText, lazy.getWrapContent(), lazy.getMatchParent(), 1f)
        editText.setBackgroundColor(Color.TRANSPARENT)
        editText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lazy.scaleHeight(28f).toFloat())
        editText.setTextColor(0xff505050.toInt())
        editText.setHintTextColor(Color.LTGRAY)
        editText.maxLines = 1
        editText.isSingleLine = true
        // IME_ACTION_NEXT moves focus on to the next field from the keyboard, while the amount
        // field uses DONE.
        editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        instance.setCursorDrawable(editText)
        editText.hint = ""
        editText.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        editText.setCloseIconWidth(lazy.getWidthPx(23f))
        editText.compoundDrawablePadding = lazy.getWidthPx(9f)
        editText.setPadding(0, 0, 0, 0)
        editText.setPaddingRelative(0, 0, 0, 0)
        editText.includeFontPadding = false
        editText.inputType = InputType.TYPE_CLASS_TEXT
        row.addView(editText)
    }

    /**
     * Draws a one-pixel-scaled line inset 30 units on both sides, appended to llCard at the
     * current position.
     */
    private fun addDivider() {
        val divider = android.view.View(activityContext)
        val lazy = ParamsUtil.getInstance()
        lazy.applyLayoutParams(
            lazy.getTypeLinear(),
            divider,
            lazy.getMatchParent(),
            lazy.getHeightPx(1f),
            lazy.getWidthPx(30f),
            lazy.getUndefinedValue(),
            lazy.getWidthPx(30f),
            lazy.getUndefinedValue()
        )
        divider.setBackgroundColor(ThemeColors.getColorCream())
        llCard.addView(divider)
    }

    /**
     * Account and name edits only re-evaluate the button, while amount edits re-run the full
     * validation, which also ends in updateButtonState.
     */
    private fun setupListeners() {
        btnTX.setOnClickListener(this)
        etAccount.setOnInputListener(object : ClearEditText.InputListener {
            override fun onBeforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged2(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onAfterTextChanged(s: Editable?) {
                updateButtonState()
            }
        })
        etName.setOnInputListener(object : ClearEditText.InputListener {
            override fun onBeforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged2(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onAfterTextChanged(s: Editable?) {
                updateButtonState()
            }
        })
        etMoney.setOnInputListener(object : ClearEditText.InputListener {
            override fun onBeforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged2(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onAfterTextChanged(s: Editable?) {
                updateAmountDisplay(s?.toString() ?: "")
            }
        })
    }

    /**
     * Enables submission only when the amount is valid and both text fields are non-empty; a field
     * holding only spaces still counts as filled.
     */
    private fun updateButtonState() {
        val accountFilled = etAccount.text?.toString()?.isNotEmpty() == true
        val nameFilled = etName.text?.toString()?.isNotEmpty() == true
        btnTX.isEnabled = withdrawable && accountFilled && nameFilled
    }

    /**
     * Converts the input to cents and picks one of three states. For example, with a balance of
     * 5000, the input 60 gives 6000 and a red over-balance warning. The input 0.5 gives 50, which
     * is below the 100-cent minimum, so the balance is shown again. The input 12 gives 1200, which
     * is accepted, and shows 1080 arriving at rate 90.
     */
    private fun updateAmountDisplay(input: String) {
        var color = 0xffcccccc.toInt()
        val text = if (input.isEmpty()) {
            withdrawable = false
            balanceText
        } else {
            val value = CommonUtils.parseDoubleSafe(input)
            // Rounds to the nearest cent rather than truncating, so floating-point error in
            // value*100 (such as 1.15*100 being slightly under 115) still yields 115.
            val cents = Math.round(value * 100)
            if (cents > balance) {
                withdrawable = false
                color = 0xffd16767.toInt()
                "输入金额超出可提现金额"
            } else if (cents < 100) {
                withdrawable = false
                balanceText
            } else {
                withdrawable = true
                withdrawCents = cents
                // Must come after withdrawCents is set, because calculateArrivalCents reads that
                // field.
                arrivalCents = calculateArrivalCents()
                color = 0xff505050.toInt()
                "实际到账金额：${CommonUtils.formatCents(arrivalCents.toDouble())}"
            }
        }
        tvDesc.setTextColor(color)
        tvDesc.text = text
        updateButtonState()
    }

    // Amount received after the service charge, in cents
    private fun calculateArrivalCents(): Long {
        // ROUND_UP rounds any fraction of a cent away from zero; for example, 1234 cents at rate
        // 90 gives 1110.6, which becomes 1111.
        return BigDecimal.valueOf(withdrawCents.toDouble())
            .multiply(BigDecimal.valueOf(serviceChargeRate / 100.0))
            .setScale(0, BigDecimal.ROUND_UP)
            .toLong()
    }

    /**
     * Shows the values computed by the last updateAmountDisplay call; submission happens only if
     * the user confirms in the dialog.
     */
    private fun showConfirmDialog() {
        val account = etAccount.text?.toString().orEmpty()
        val name = etName.text?.toString().orEmpty()
        val dialog = WithdrawConfirmDialog(this)
        dialog.bindDetails(account, name, withdrawCents, arrivalCents)
        dialog.setConfirmListener(object : WithdrawConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                submitWithdraw()
            }
        })
        dialog.show()
    }

    private fun submitWithdraw() {
        // Returns at once if a request is already running, so confirming twice sends one request.
        if (submitting) return
        submitting = true
        showProgress(false)
        val account = etAccount.text?.toString().orEmpty()
        val name = etName.text?.toString().orEmpty()
        // LinkedHashMap keeps the parameters in insertion order; Money is sent in cents, not as
        // the decimal text the user typed.
        val params = LinkedHashMap<String, Any>().apply {
            put("SchoolId", schoolId)
            put("Money", withdrawCents)
            put("", account)
            put("AliAccountName", name)
        }
        MineApi.withdrawFlow(params, { model ->
            submitting = false
            cancelProgress()
            // A response with a non-zero code is a server-side rejection and shows its message
            // with an icon, while transport failures go to the second callback.
            if (model.code == 0) {
                showSuccessDialog()
            } else {
                ToastUtils.showToastWithIcon(model.message, R.drawable.dd_live_tixing)
            }
        }, { code, message ->
            submitting = false
            // Both callbacks hide the progress indicator, so it is hidden on every outcome.
            cancelProgress()
            ToastUtils.showToast(message)
        })
    }

    private fun showSuccessDialog() {
        val dialog = ConfirmDialog(this)
        // Not cancelable, so the dialog can only be left through its option button.
        dialog.setCancelable(false)
        dialog.setIcon(R.drawable.yuan_yixuan)
        dialog.setTitle("申请提现成功")
        dialog.setContent("")
        dialog.setButtons(listOf(""), listOf(0))
        dialog.setOnOptionClickListener(object : ConfirmDialog.OnOptionClickListener {
            override fun onOptionClick(button: android.view.View, option: String, dialog: ConfirmDialog) {
                if (option == "") {
                    // Reports success to the caller before closing the screen.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
        dialog.show()
    }
}
