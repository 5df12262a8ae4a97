/*
 * Builds a two-field form, in code, for an organization's name and abbreviation, and opens the
 * category screen only after the server accepts both. The Next button is enabled only while both
 * fields hold text. Tapping it starts a chain of two requests: the name check's result handler
 * starts the abbreviation check, and that result handler navigates on. Each step of the chain has
 * its own in-flight flag that blocks repeat requests. An EventBus subscription lets another screen
 * close this one by posting a string event.
 */
package com.login

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.text.Editable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.login.request.ApiRequests
import com.login.request.model.CheckNameModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.custom_view.ClearEditText
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter registers this activity under this path, so other screens can open it by the string
 * without a class reference.
 */
@Route(path = "/login/RCreateOrganizationAct")
class RCreateOrganizationActivity : BaseActivity(), View.OnClickListener {

    private lateinit var btnNext: AppCompatTextView
    private lateinit var etName: ClearEditText
    private lateinit var etAbbreviation: ClearEditText
    /**
     * True from the moment a name check is sent until its success or failure callback runs. While
     * it is true, further taps do nothing.
     */
    private var nameChecking = false
    /**
     * Works the same way as nameChecking, but guards the abbreviation request that onNameResult
     * starts.
     */
    private var abbreviationChecking = false

    override fun createContentView(): View {
        val p = ParamsUtil.instanceLazy
        val c = CreateViewUtil.instanceLazy
        // One map serves both fields' RelativeLayout rules. Its entries carry over from the first
        // field to the second.
        val rules = HashMap<Int, Int>()
        val root = c.createVerticalLayout(activityContext)
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.addView(c.createTitledLayoutWithText(activityContext, activityContext.getString(R.string.create_organization_str)))
        // 提示
        val tipRow = BaseLinearLayout(activityContext)
        tipRow.orientation = LinearLayout.HORIZONTAL
        p.applyLayout(p.modeLinear, tipRow, p.matchParent, p.wrapContent, p.noMargin, p.noMargin)
        // Sets a minimum height, not a fixed one, so a long tip that wraps to more lines makes the
        // row taller.
        tipRow.minimumHeight = p.scaleHeightInt(100f)
        tipRow.gravity = Gravity.CENTER_VERTICAL
        root.addView(tipRow)

        val tipIcon = AppCompatImageView(activityContext)
        tipIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        p.applyLayout(p.modeLinear, tipIcon, p.scaleHeightInt(24f), p.scaleHeightInt(30f), p.scaleWidthInt(30f), p.noMargin)
        tipIcon.setImageResource(R.drawable.tishi_cheng)
        tipRow.addView(tipIcon)

        val tipText = c.createTextView(activityContext, ColorPalette.colorTextGray, p.scaleHeight(26f), null, null)
        p.applyLayout(p.modeLinear, tipText, p.wrapContent, p.wrapContent, p.scaleWidthInt(13f), p.noMargin)
        tipText.text = activityContext.getString(R.string.create_organization_tips)
        tipRow.addView(tipText)

        val form = BaseRelativeLayout(activityContext)
        form.setBackgroundColor(Color.WHITE)
        root.addView(form)

        val nameLabel = c.createSingleLineText(activityContext, ColorPalette.colorBlueGray, p.scaleHeight(34f), TextUtils.TruncateAt.END)
        // The label needs a non-zero id before etName can reference it through RIGHT_OF.
        nameLabel.id = nameLabel.hashCode()
        // The scaled 100 height matches the name field and the divider's 100 offset, so the first
        // row lines up across label and input.
        p.applyLayout(p.modeRelative, nameLabel, p.wrapContent, p.scaleHeightInt(100f), p.scaleWidthInt(29f), p.noMargin)
        nameLabel.text = activityContext.getString(R.string.organization_name) + activityContext.getString(R.string.base_colon)
        nameLabel.gravity = Gravity.CENTER_VERTICAL
        form.addView(nameLabel)

        etName = ClearEditText(activityContext)

        etName.id = etName.hashCode()

        rules[RelativeLayout.RIGHT_OF] = nameLabel.id
        p.applyRelativeSizeRules(etName, p.matchParent, p.scaleHeightInt(100f), rules)
        etName.setBackgroundColor(Color.TRANSPARENT)
        etName.setSingleLine()
        etName.setMaxLines(1)
        etName.setHintTextColor(0xFFCCCCCC.toInt())
        etName.setTextColor(0xFF505050.toInt())
        etName.hint = getString(R.string.organization_name_hint)
        etName.gravity = Gravity.CENTER_VERTICAL
        etName.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(32f))
        etName.imeOptions = EditorInfo.IME_ACTION_SEARCH
        etName.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        etName.setCloseIconWidth(p.scaleHeightInt(23f))
        etName.compoundDrawablePadding = p.scaleWidth(10f).toInt()
        etName.setPadding(0, 0, p.scaleWidth(10f).toInt(), 0)
        // The relative padding is applied after the plain padding. Both give only end-side space,
        // which keeps text clear of the clear icon.
        etName.setPaddingRelative(0, 0, p.scaleWidth(10f).toInt(), 0)
        c.setCursorDrawable(etName)
        // Assigning filters replaces the whole filter array on the view. Any filter ClearEditText
        // may have installed is dropped in favour of the length filter.
        etName.filters = arrayOf(CommonUtils.createLengthFilter(32))
        form.addView(etName)

        val divider = View(activityContext)
        divider.setBackgroundColor(ColorPalette.colorPaleYellow)
        // The 100 offset puts the 1-high divider right under the 100-high name row.
        p.applyLayout(p.modeRelative, divider, p.matchParent, p.scaleHeightInt(1f), p.scaleWidthInt(30f), p.scaleHeightInt(100f))
        form.addView(divider)

        val abbreviationLabel = c.createSingleLineText(activityContext, ColorPalette.colorBlueGray, p.scaleHeight(34f), TextUtils.TruncateAt.END)
        abbreviationLabel.id = abbreviationLabel.hashCode()
        // The 101 offset is the 100-high name row plus the 1-high divider, so the abbreviation row
        // starts just below the line.
        p.applyLayout(p.modeRelative, abbreviationLabel, p.wrapContent, p.scaleHeightInt(100f), p.scaleWidthInt(29f), p.scaleHeightInt(101f))
        abbreviationLabel.text = activityContext.getString(R.string.organization_abbreviation) + activityContext.getString(R.string.base_colon)
        abbreviationLabel.gravity = Gravity.CENTER_VERTICAL
        form.addView(abbreviationLabel)

        etAbbreviation = ClearEditText(activityContext)

        etAbbreviation.id = etAbbreviation.hashCode()
        // rules is reused from the name field, so this overwrites its RIGHT_OF entry to point at
        // abbreviationLabel. ALIGN_TOP and ALIGN_BOTTOM are added only from here on.
        rules[RelativeLayout.RIGHT_OF] = abbreviationLabel.id
        rules[RelativeLayout.ALIGN_TOP] = abbreviationLabel.id
        rules[RelativeLayout.ALIGN_BOTTOM] = abbreviationLabel.id
        p.applyRelativeSizeRules(etAbbreviation, p.matchParent, p.scaleHeightInt(100f), rules)
        etAbbreviation.setBackgroundColor(Color.TRANSPARENT)
        etAbbreviation.setSingleLine()
        etAbbreviation.setMaxLines(1)
        etAbbreviation.setHintTextColor(0xFFCCCCCC.toInt())
        etAbbreviation.setTextColor(0xFF505050.toInt())
        etAbbreviation.hint = getString(R.string.organization_abbreviation_hint)
        etAbbreviation.gravity = Gravity.CENTER_VERTICAL
        etAbbreviation.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(32f))
        etAbbreviation.imeOptions = EditorInfo.IME_ACTION_SEARCH
        etAbbreviation.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        etAbbreviation.setCloseIconWidth(p.scaleHeightInt(23f))
        etAbbreviation.compoundDrawablePadding = p.scaleWidth(10f).toInt()
        etAbbreviation.setPadding(0, 0, p.scaleWidth(10f).toInt(), 0)
        etAbbreviation.setPaddingRelative(0, 0, p.scaleWidth(10f).toInt(), 0)
        c.setCursorDrawable(etAbbreviation)
        etAbbreviation.filters = arrayOf(CommonUtils.createLengthFilter(18))
        form.addView(etAbbreviation)

        btnNext = c.createSingleLineText(activityContext, Color.WHITE, p.scaleHeight(34f), TextUtils.TruncateAt.END)
        btnNext.id = btnNext.hashCode()
        // btnNext is added to the vertical root, not to the relative form, so it uses linear mode.
        // Its scaled 153 offset spaces it below the form.
        p.applyLayout(p.modeLinear, btnNext, p.scaleHeightInt(670f), p.scaleHeightInt(88f), p.noMargin, p.scaleHeightInt(153f))
        btnNext.setTextColor(CommonUtils.createTextColorStateList(android.R.attr.state_enabled, ColorPalette.colorTextGray, Color.WHITE))
        // Like the text colors above, this background is keyed on state_enabled. It changes
        // automatically whenever updateNextButton toggles the button.
        btnNext.background = CommonUtils.createStateBackground(android.R.attr.state_enabled, 0xFFEEEEEE.toInt(), ColorPalette.colorCyan, p.scaleHeight(8f))
        btnNext.gravity = Gravity.CENTER
        btnNext.text = activityContext.getString(R.string.base_next)
        root.addView(btnNext)

        return root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
        // Registration here is paired with the unregister in onDestroy, so the subscriber lives
        // exactly as long as the activity.
        EventBus.getDefault().register(this)
    }

    /**
     * The button starts disabled, and both watchers call updateNextButton after every edit. That
     * includes edits from the clear icon, so the enabled state always follows the current text of
     * both fields.
     */
    override fun initData() {
        // 初始化下一步按钮的状态
        btnNext.setEnabled(false)
        
        // 设置监听器
        btnNext.setOnClickListener(this)
        
        // 添加文本输入变化监听器
        etName.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateNextButton()
        })
        
        etAbbreviation.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateNextButton()
        })
    }

    fun setListener() {
    }

    /**
     * First step of the check chain, reached only from onClick. It sends the name to the server
     * and hands the reply to onNameResult.
     */
    private fun applyFullscreen() {
        if (nameChecking) return
        nameChecking = true

        // A null or empty Editable becomes an empty string. The map holds non-null Any values, so
        // a null could not go in.
        val organizationName = if (etName.getText().isNullOrEmpty()) {
            ""
        } else {
            etName.getText().toString()
        }

        val params = mutableMapOf<String, Any>("name" to organizationName)

        // The success callback casts the response to CheckNameModel. The failure callback clears
        // nameChecking, so the user can tap again and retry.
        ApiRequests.checkMechanismName(
            params,
            RequestClient.SuccessCallback<CheckNameModel> { response ->
                onNameResult(response as CheckNameModel)
            },
            RequestClient.FailCallback { errorCode: Int, message: String? ->
                nameChecking = false
                ToastUtil.showToast(message)
            }
        )
    }

    /**
     * The flag is cleared before the reply is checked. For example, code 0 with data missing makes
     * data?.is_ok null, which is not 1, so the user sees the name-cannot-use toast.
     */
    private fun onNameResult(response: CheckNameModel) {
        nameChecking = false
        if (response.code == 0) {
            if (response.data?.is_ok == 1) {
                // 名称可用，继续检查简称
                checkAbbreviation()
            } else {
                ToastUtil.showToast(activityContext.getString(R.string.name_cannot_use))
            }
        } else {
            ToastUtil.showToast(response.message)
        }
    }

    /**
     * Runs only after the name is accepted. It sends the abbreviation under the nickname key.
     */
    private fun checkAbbreviation() {
        if (abbreviationChecking) return
        abbreviationChecking = true

        val abbreviation = if (etAbbreviation.getText().isNullOrEmpty()) {
            ""
        } else {
            etAbbreviation.getText().toString()
        }

        val params = mutableMapOf<String, Any>("nickname" to abbreviation)

        ApiRequests.checkMechanismNickname(
            params,
            RequestClient.SuccessCallback<CheckNameModel> { response ->
                onAbbreviationResult(response as CheckNameModel)
            },
            RequestClient.FailCallback { errorCode: Int, message: String? ->
                abbreviationChecking = false
                ToastUtil.showToast(message)
            }
        )
    }

    /**
     * Same decision path as onNameResult. Code 0 with is_ok equal to 1 is the only case that moves
     * on to navigateToNext.
     */
    private fun onAbbreviationResult(response: CheckNameModel) {
        abbreviationChecking = false
        if (response.code == 0) {
            if (response.data?.is_ok == 1) {
                // 简称可用，跳转到下一个页面
                navigateToNext()
            } else {
                ToastUtil.showToast(activityContext.getString(R.string.abbreviation_cannot_use))
            }
        } else {
            ToastUtil.showToast(response.message)
        }
    }
    /**
     * Both fields must be non-empty. For example, a name of "A" with an empty abbreviation gives
     * false, so the button stays disabled.
     */
    private fun updateNextButton() {
        // 只有当两个输入框都不为空时才启用下一步按钮
        val nameText = etName.getText()
        val abbreviationText = etAbbreviation.getText()
        
        val isNameValid = !nameText.isNullOrEmpty()
        val isAbbreviationValid = !abbreviationText.isNullOrEmpty()
        
        btnNext.setEnabled(isNameValid && isAbbreviationValid)
    }
    /**
     * A tap goes no further when CommonUtils.isClickTooFrequent(500) returns true. Other views
     * reach the empty else branch and nothing happens.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isClickTooFrequent(500)) return
        when (v) {
            btnNext -> applyFullscreen()
            else -> {
            }
        }
    }

    /**
     * Reads both fields again at navigation time. The extras carry whatever text the fields hold
     * once both checks have passed.
     */
    private fun navigateToNext() {
        val organizationName = if (etName.getText().isNullOrEmpty()) {
            ""
        } else {
            etName.getText().toString()
        }

        val abbreviation = if (etAbbreviation.getText().isNullOrEmpty()) {
            ""
        } else {
            etAbbreviation.getText().toString()
        }

        // The IsCreateOrganization flag and the two string extras are passed under these exact
        // keys. The target screen must read them by the same names.
        ARouter.getInstance().build("/login/RMechanismTeachCategoryAct")
            .withBoolean("IsCreateOrganization", true)
            .withString("OrganizationName", organizationName)
            .withString("OrganizationNickName", abbreviation)
            .navigation()
    }

    /**
     * Unregisters before super.onDestroy(), so EventBus no longer holds a reference once the
     * activity is torn down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The event is delivered on the main thread, so calling finish() here is allowed. Only the
     * exact string EB_CreateMechanismFinish closes the screen; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when (event) {
            "EB_CreateMechanismFinish" -> finish()
        }
    }
}
