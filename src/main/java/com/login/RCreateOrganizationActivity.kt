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

@Route(path = "/login/RCreateOrganizationAct")
class RCreateOrganizationActivity : BaseActivity(), View.OnClickListener {

    private lateinit var btnNext: AppCompatTextView
    private lateinit var etName: ClearEditText
    private lateinit var etAbbreviation: ClearEditText
    private var nameChecking = false
    private var abbreviationChecking = false

    override fun createContentView(): View {
        val p = ParamsUtil.instanceLazy
        val c = CreateViewUtil.instanceLazy
        val rules = HashMap<Int, Int>()
        val v1 = c.createVerticalLayout(activityContext)
        v1.gravity = Gravity.CENTER_HORIZONTAL
        v1.addView(c.createTitledLayoutWithText(activityContext, activityContext.getString(R.string.create_organization_str)))
        // 提示
        val v2 = BaseLinearLayout(activityContext)
        v2.orientation = LinearLayout.HORIZONTAL
        p.applyLayout(p.modeLinear, v2, p.matchParent, p.wrapContent, p.noMargin, p.noMargin)
        v2.minimumHeight = p.scaleHeightInt(100f)
        v2.gravity = Gravity.CENTER_VERTICAL
        v1.addView(v2)

        val v21 = AppCompatImageView(activityContext)
        v21.scaleType = ImageView.ScaleType.FIT_CENTER
        p.applyLayout(p.modeLinear, v21, p.scaleHeightInt(24f), p.scaleHeightInt(30f), p.scaleWidthInt(30f), p.noMargin)
        v21.setImageResource(R.drawable.tishi_cheng)
        v2.addView(v21)

        val v22 = c.createTextView(activityContext, ColorPalette.colorTextGray, p.scaleHeight(26f), null, null)
        p.applyLayout(p.modeLinear, v22, p.wrapContent, p.wrapContent, p.scaleWidthInt(13f), p.noMargin)
        v22.text = activityContext.getString(R.string.create_organization_tips)
        v2.addView(v22)

        val v3 = BaseRelativeLayout(activityContext)
        v3.setBackgroundColor(Color.WHITE)
        v1.addView(v3)

        val v31 = c.createSingleLineText(activityContext, ColorPalette.colorBlueGray, p.scaleHeight(34f), TextUtils.TruncateAt.END)
        // The label needs a non-zero id before v32 can reference it through RIGHT_OF.
        v31.id = v31.hashCode()
        p.applyLayout(p.modeRelative, v31, p.wrapContent, p.scaleHeightInt(100f), p.scaleWidthInt(29f), p.noMargin)
        v31.text = activityContext.getString(R.string.organization_name) + activityContext.getString(R.string.base_colon)
        v31.gravity = Gravity.CENTER_VERTICAL
        v3.addView(v31)

        val v32 = ClearEditText(activityContext)
        etName = v32

        v32.id = v32.hashCode()

        rules[RelativeLayout.RIGHT_OF] = v31.id
        p.applyRelativeSizeRules(v32, p.matchParent, p.scaleHeightInt(100f), rules)
        v32.setBackgroundColor(Color.TRANSPARENT)
        v32.setSingleLine()
        v32.setMaxLines(1)
        v32.setHintTextColor(0xFFCCCCCC.toInt())
        v32.setTextColor(0xFF505050.toInt())
        v32.hint = getString(R.string.organization_name_hint)
        v32.gravity = Gravity.CENTER_VERTICAL
        v32.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(32f))
        v32.imeOptions = EditorInfo.IME_ACTION_SEARCH
        v32.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        v32.setCloseIconWidth(p.scaleHeightInt(23f))
        v32.compoundDrawablePadding = p.scaleWidth(10f).toInt()
        v32.setPadding(0, 0, p.scaleWidth(10f).toInt(), 0)
        // The relative end padding matches the right padding, so right-to-left layouts keep the
        // same 10-unit gap after the clear icon.
        v32.setPaddingRelative(0, 0, p.scaleWidth(10f).toInt(), 0)
        c.setCursorDrawable(v32)
        // The organization name is capped at 32 characters.
        v32.filters = arrayOf(CommonUtils.createLengthFilter(32))
        v3.addView(v32)

        val v33 = View(activityContext)
        v33.setBackgroundColor(ColorPalette.colorPaleYellow)
        // A top margin of 100 puts this 1px divider right under the 100-high name row.
        p.applyLayout(p.modeRelative, v33, p.matchParent, p.scaleHeightInt(1f), p.scaleWidthInt(30f), p.scaleHeightInt(100f))
        v3.addView(v33)

        val v34 = c.createSingleLineText(activityContext, ColorPalette.colorBlueGray, p.scaleHeight(34f), TextUtils.TruncateAt.END)
        v34.id = v34.hashCode()
        // A top margin of 101 is the 100-high name row plus the 1px divider above this row.
        p.applyLayout(p.modeRelative, v34, p.wrapContent, p.scaleHeightInt(100f), p.scaleWidthInt(29f), p.scaleHeightInt(101f))
        v34.text = activityContext.getString(R.string.organization_abbreviation) + activityContext.getString(R.string.base_colon)
        v34.gravity = Gravity.CENTER_VERTICAL
        v3.addView(v34)

        val v35 = ClearEditText(activityContext)
        etAbbreviation = v35

        v35.id = v35.hashCode()
        // rules is reused from the name field, so this overwrites its RIGHT_OF entry to point at
        // v34. ALIGN_TOP and ALIGN_BOTTOM are added only from here on.
        rules[RelativeLayout.RIGHT_OF] = v34.id
        rules[RelativeLayout.ALIGN_TOP] = v34.id
        rules[RelativeLayout.ALIGN_BOTTOM] = v34.id
        p.applyRelativeSizeRules(v35, p.matchParent, p.scaleHeightInt(100f), rules)
        v35.setBackgroundColor(Color.TRANSPARENT)
        v35.setSingleLine()
        v35.setMaxLines(1)
        v35.setHintTextColor(0xFFCCCCCC.toInt())
        v35.setTextColor(0xFF505050.toInt())
        v35.hint = getString(R.string.organization_abbreviation_hint)
        v35.gravity = Gravity.CENTER_VERTICAL
        v35.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(32f))
        v35.imeOptions = EditorInfo.IME_ACTION_SEARCH
        v35.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        v35.setCloseIconWidth(p.scaleHeightInt(23f))
        v35.compoundDrawablePadding = p.scaleWidth(10f).toInt()
        v35.setPadding(0, 0, p.scaleWidth(10f).toInt(), 0)
        v35.setPaddingRelative(0, 0, p.scaleWidth(10f).toInt(), 0)
        c.setCursorDrawable(v35)
        // The abbreviation is capped at 18 characters, shorter than the name.
        v35.filters = arrayOf(CommonUtils.createLengthFilter(18))
        v3.addView(v35)

        val v4 = c.createSingleLineText(activityContext, Color.WHITE, p.scaleHeight(34f), TextUtils.TruncateAt.END)
        btnNext = v4
        v4.id = v4.hashCode()
        p.applyLayout(p.modeLinear, v4, p.scaleHeightInt(670f), p.scaleHeightInt(88f), p.noMargin, p.scaleHeightInt(153f))
        v4.setTextColor(CommonUtils.createTextColorStateList(android.R.attr.state_enabled, ColorPalette.colorTextGray, Color.WHITE))
        v4.background = CommonUtils.createStateBackground(android.R.attr.state_enabled, 0xFFEEEEEE.toInt(), ColorPalette.colorCyan, p.scaleHeight(8f))
        v4.gravity = Gravity.CENTER
        v4.text = activityContext.getString(R.string.base_next)
        v1.addView(v4)

        return v1
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
        // Registered here and unregistered in onDestroy, so onMessageEvent can close this screen.
        EventBus.getDefault().register(this)
    }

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
     * Runs the name check, and only when it passes the abbreviation check, and only then
     * navigates. nameChecking drops repeat taps while the name request is in flight and is cleared
     * on both success and failure.
     */
    private fun applyFullscreen() {
        if (nameChecking) return
        nameChecking = true

        // Falls back to an empty string when the field has no text.
        val organizationName = if (etName.getText().isNullOrEmpty()) {
            ""
        } else {
            etName.getText().toString()
        }

        val params = mutableMapOf<String, Any>("name" to organizationName)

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
     * The flag is cleared before branching so a later tap can retry. A null data object counts as
     * "not usable", since only is_ok == 1 moves on to the abbreviation check.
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
     * Reached only after the name was accepted. abbreviationChecking guards against a second
     * request for the abbreviation while one is pending.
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
     * Same rule as the name result: only code 0 with is_ok == 1 navigates. Any other code shows
     * the server message.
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
     * Called after every edit of either field. Next is enabled only when both fields hold at least
     * one character.
     */
    private fun updateNextButton() {
        // 只有当两个输入框都不为空时才启用下一步按钮
        val nameText = etName.getText()
        val abbreviationText = etAbbreviation.getText()
        
        val isNameValid = !nameText.isNullOrEmpty()
        val isAbbreviationValid = !abbreviationText.isNullOrEmpty()
        
        btnNext.setEnabled(isNameValid && isAbbreviationValid)
    }
    override fun onClick(v: View?) {
        // Taps closer together than 500 ms are ignored, so a double tap cannot fire two checks.
        if (CommonUtils.isClickTooFrequent(500)) return
        when (v) {
            btnNext -> applyFullscreen()
            else -> {
            }
        }
    }

    private fun navigateToNext() {
        // Reads both fields again at navigation time and passes them, with IsCreateOrganization
        // set to true, to the category screen.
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

        ARouter.getInstance().build("/login/RMechanismTeachCategoryAct")
            .withBoolean("IsCreateOrganization", true)
            .withString("OrganizationName", organizationName)
            .withString("OrganizationNickName", abbreviation)
            .navigation()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread. Only the
     * "EB_CreateMechanismFinish" event closes the screen; every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when (event) {
            "EB_CreateMechanismFinish" -> finish()
        }
    }
}
