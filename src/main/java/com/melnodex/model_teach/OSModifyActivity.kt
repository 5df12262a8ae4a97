/*
 * Shows a form, built in code, for an organization's full name and abbreviation, and works in one
 * of two modes set by intent extras: creating a new organization or modifying an existing one.
 * initLoadingData reads the extras into fields. initViews then uses isModify and the original
 * names to set the texts and the button state, so it depends on those fields being filled first.
 * Pressing the next button runs server checks on the name and then the abbreviation. A change that
 * passes ends in an update request; a new organization goes on to the category page through
 * ARouter. A string event on EventBus can close the page from elsewhere.
 */
package com.melnodex.model_teach

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Other pages reach this route through ARouter and pass the extras read in initLoadingData.
 */
@Route(path = "/teach/orgschool/osModify")
class OSModifyActivity : BaseActivity(), View.OnClickListener {
    /**
     * Picks the mode for the whole page; it stays false when the "modify_type" extra is absent, so
     * a bare launch is add mode.
     */
    private var isModify = false

    /**
     * These flags block a second check request while one is in flight; both the success and the
     * failure callbacks reset them, so a failed request does not leave the page stuck.
     */
    private var nameChecking = false
    private var abbreviationChecking = false

    /**
     * These are the original values from the intent. They are compared with the edited text to
     * skip unneeded server checks, and submitModify refuses to send when any of them is empty.
     */
    private var orgId = ""
    private var orgName = ""
    private var orgNickName = ""

    /**
     * These four values are only forwarded to the category page in add mode; nothing here reads
     * them otherwise.
     */
    private var fromPage = ""
    private var province = ""
    private var city = ""
    private var area = ""

    private lateinit var titleView: TextView
    private lateinit var tipsView: AppCompatTextView
    private lateinit var nameEditText: ClearEditText
    private lateinit var abbreviationEditText: ClearEditText
    private lateinit var nextButton: AppCompatTextView

    /**
     * Returning 0 goes with createContentView below, which builds the whole view tree in code.
     */
    override fun getLayoutId() = 0

    /**
     * All lateinit view fields are assigned here, so this must run before initViews or any
     * listener touches them.
     */
    override fun createContentView(): View {
        val layoutParamsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        // The same map serves both edit fields. The abbreviation field overwrites its RIGHT_OF
        // entry and adds ALIGN_TOP and ALIGN_BOTTOM.
        val rules = HashMap<Int, Int>()

        // 根布局
        val llTitle = viewUtil.createVerticalLayout(activityContext).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }

        // 页面标题
        CommonTitleLayout(activityContext).also {
            // titleView is assigned inside the inner also before its hashCode is read, so the id
            // comes from the same object that was just stored.
            it.titleTv.also { titleTv -> titleView = titleTv }.id = titleView.hashCode()
            llTitle.addView(viewUtil.createTitledLayout(activityContext, it))
        }

        // 灰色提示
        BaseLinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParamsUtil.applyDefaultLayoutParams(
                layoutParamsUtil.typeLinear,
                this,
                layoutParamsUtil.matchParent,
                layoutParamsUtil.wrapContent,
                layoutParamsUtil.undefinedValue,
                layoutParamsUtil.undefinedValue
            )
            // Keeps the tips row at least one 100-unit row tall, even when the tip text is short.
            minimumHeight = layoutParamsUtil.getHeightPx(100f)
            gravity = Gravity.CENTER_VERTICAL
        }.also {
            llTitle.addView(it)

            val tishiIcon: AppCompatImageView = AppCompatImageView(activityContext).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            layoutParamsUtil.applyDefaultLayoutParams(
                layoutParamsUtil.typeLinear,
                tishiIcon,
                layoutParamsUtil.getHeightPx(24f),
                layoutParamsUtil.getHeightPx(30f),
                layoutParamsUtil.getWidthPx(30f),
                layoutParamsUtil.undefinedValue
            )
            tishiIcon.setImageResource(R.drawable.tishi_cheng)
            it.addView(tishiIcon)

            // The text set here is a placeholder; initViews replaces it with the add or modify
            // tag.
            tipsView = viewUtil.createTextView(
                activityContext,
                ThemeColors.getColorTextGray(),
                layoutParamsUtil.scaleHeight(26f),
                null,
                null
            ).also { tvTips ->
                tvTips.id = tvTips.hashCode()
                layoutParamsUtil.applyDefaultLayoutParams(
                    layoutParamsUtil.typeLinear,
                    tvTips,
                    layoutParamsUtil.wrapContent,
                    layoutParamsUtil.wrapContent,
                    layoutParamsUtil.getWidthPx(13f),
                    layoutParamsUtil.undefinedValue
                )
                tvTips.text = activityContext.getString(R.string.create_organization_tips)
            }
            it.addView(tipsView)
        }

        // 编辑布局
        BaseRelativeLayout(activityContext).apply {
            setBackgroundColor(Color.WHITE)
        }.also {
            llTitle.addView(it)

            // 机构名称提示
            val tvName = viewUtil.createSingleLineText(
                activityContext,
                ThemeColors.getColorBlue(),
                layoutParamsUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            ).also { tvName ->
                tvName.id = tvName.hashCode()
                // The label is 100 units tall, the same as the edit field, so the two share one
                // row.
                layoutParamsUtil.applyDefaultLayoutParams(
                    layoutParamsUtil.typeRelative,
                    tvName,
                    layoutParamsUtil.wrapContent,
                    layoutParamsUtil.getHeightPx(100f),
                    layoutParamsUtil.getWidthPx(29f),
                    layoutParamsUtil.undefinedValue
                )
                tvName.text = "${activityContext.getString(R.string.organization_name)}${
                    activityContext.getString(R.string.base_colon)
                }"
                tvName.gravity = Gravity.CENTER_VERTICAL
                it.addView(tvName)
            }

            // 机构名称编辑框
            nameEditText = ClearEditText(activityContext).apply {
                id = hashCode()
            }.also { et_name ->
                rules[RelativeLayout.RIGHT_OF] = tvName.id
                layoutParamsUtil.setRelativeRulesOnly(
                    et_name,
                    layoutParamsUtil.matchParent,
                    layoutParamsUtil.getHeightPx(100f),
                    rules
                )

                et_name.setBackgroundColor(Color.TRANSPARENT)
                et_name.setSingleLine()
                et_name.setMaxLines(1)
                et_name.setHintTextColor(0xffcccccc.toInt())
                et_name.setTextColor(0xff505050.toInt())
                et_name.hint = getString(R.string.organization_name_hint)
                et_name.gravity = Gravity.CENTER_VERTICAL
                // The size is passed in pixels because scaleHeight already returns a scaled pixel
                // value.
                et_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutParamsUtil.scaleHeight(32f))
                et_name.imeOptions = EditorInfo.IME_ACTION_SEARCH
                et_name.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
                et_name.setCloseIconWidth(layoutParamsUtil.getHeightPx(23f))
                et_name.compoundDrawablePadding = layoutParamsUtil.scaleWidth(10f).toInt()
                et_name.setPadding(0, 0, layoutParamsUtil.scaleWidth(10f).toInt(), 0)
                et_name.setPaddingRelative(0, 0, layoutParamsUtil.scaleWidth(10f).toInt(), 0)
                viewUtil.setCursorDrawable(et_name)
                // This field allows up to 32 characters while typing. The stricter MAX_NAME_LENGTH
                // of 16 is enforced only at click time in modify mode.
                et_name.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(32))
                it.addView(et_name)
            }

            // 分割线
            View(activityContext).apply {
                // A one-unit cream line between the two rows; the 100 passed last matches the
                // height of the first row.
                setBackgroundColor(ThemeColors.getColorCream())
            }.also { divider ->
                layoutParamsUtil.applyDefaultLayoutParams(
                    layoutParamsUtil.typeRelative,
                    divider,
                    layoutParamsUtil.matchParent,
                    layoutParamsUtil.getHeightPx(1f),
                    layoutParamsUtil.getWidthPx(30f),
                    layoutParamsUtil.getHeightPx(100f)
                )
                it.addView(divider)
            }

            val tvAbbreviation = viewUtil.createSingleLineText(
                activityContext,
                ThemeColors.getColorBlue(),
                layoutParamsUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            ).also { tvTitle ->
                tvTitle.id = tvTitle.hashCode()
                // The 101 passed last equals the 100 name row plus the 1 divider, which puts the
                // abbreviation label under the divider.
                layoutParamsUtil.applyDefaultLayoutParams(
                    layoutParamsUtil.typeRelative,
                    tvTitle,
                    layoutParamsUtil.wrapContent,
                    layoutParamsUtil.getHeightPx(100f),
                    layoutParamsUtil.getWidthPx(29f),
                    layoutParamsUtil.getHeightPx(101f)
                )
                tvTitle.text = "${activityContext.getString(R.string.organization_abbreviation)}${
                    activityContext.getString(R.string.base_colon)
                }"
                tvTitle.gravity = Gravity.CENTER_VERTICAL
                it.addView(tvTitle)
            }

            // 机构名称简称
            abbreviationEditText = ClearEditText(activityContext).apply {
                id = hashCode()
            }.also { et_abbreviation ->
                rules[RelativeLayout.RIGHT_OF] = tvAbbreviation.id
                rules[RelativeLayout.ALIGN_TOP] = tvAbbreviation.id
                rules[RelativeLayout.ALIGN_BOTTOM] = tvAbbreviation.id
                layoutParamsUtil.setRelativeRulesOnly(
                    et_abbreviation,
                    layoutParamsUtil.matchParent,
                    layoutParamsUtil.getHeightPx(100f),
                    rules
                )

                et_abbreviation.setBackgroundColor(Color.TRANSPARENT)
                et_abbreviation.setSingleLine()
                et_abbreviation.setMaxLines(1)
                et_abbreviation.setHintTextColor(0xffcccccc.toInt())
                et_abbreviation.setTextColor(0xff505050.toInt())
                et_abbreviation.hint = getString(R.string.organization_abbreviation_hint)
                et_abbreviation.gravity = Gravity.CENTER_VERTICAL
                et_abbreviation.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutParamsUtil.scaleHeight(32f))
                et_abbreviation.imeOptions = EditorInfo.IME_ACTION_SEARCH
                et_abbreviation.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
                et_abbreviation.setCloseIconWidth(layoutParamsUtil.getHeightPx(23f))
                et_abbreviation.compoundDrawablePadding = layoutParamsUtil.scaleWidth(10f).toInt()
                et_abbreviation.setPadding(0, 0, layoutParamsUtil.scaleWidth(10f).toInt(), 0)
                et_abbreviation.setPaddingRelative(0, 0, layoutParamsUtil.scaleWidth(10f).toInt(), 0)
                viewUtil.setCursorDrawable(et_abbreviation)
                // Typing allows 18 characters here, while MAX_ABBREVIATION_LENGTH (9) is checked
                // only on click in modify mode.
                et_abbreviation.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18))
                it.addView(et_abbreviation)
            }
        }

        // The text color and background come from state lists keyed on state_enabled. Toggling
        // isEnabled in initViews and updateNextButtonState therefore switches between the gray
        // disabled look and the active look.
        nextButton = viewUtil.createSingleLineText(
            activityContext,
            Color.WHITE,
            layoutParamsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).also {
            it.id = it.hashCode()
            layoutParamsUtil.applyDefaultLayoutParams(
                layoutParamsUtil.typeLinear,
                it,
                layoutParamsUtil.getHeightPx(670f),
                layoutParamsUtil.getHeightPx(88f),
                layoutParamsUtil.undefinedValue,
                layoutParamsUtil.getHeightPx(153f)
            )
            it.setTextColor(
                CommonUtils.createDisabledColorList(
                    android.R.attr.state_enabled,
                    ThemeColors.getColorTextGray(),
                    Color.WHITE
                )
            )
            it.background = CommonUtils.createCustomStateDrawable(
                android.R.attr.state_enabled,
                0xffeeeeee.toInt(),
                ThemeColors.getColorSlateLight(),
                layoutParamsUtil.scaleHeight(8f)
            )
            it.gravity = Gravity.CENTER
            it.text = activityContext.getString(R.string.base_next)

            llTitle.addView(it)
        }
        return llTitle
    }

    /**
     * The button starts disabled. In modify mode it is enabled only when both prefilled values are
     * non-empty.
     */
    override fun initViews() {
        nextButton.isEnabled = false
        titleView.text = if (isModify) getString(R.string.os_modify_title) else getString(R.string.os_modify_add_title)
        tipsView.text = if (isModify) getString(R.string.os_modify_tag) else getString(R.string.os_modify_add_tag)
        nextButton.text = if (isModify) getString(R.string.os_modify_ok) else getString(R.string.os_modify_next)
        if (isModify) {
            // The fields are filled before bindListeners runs, so these setText calls do not reach
            // the watchers; the button state is set by hand on the next line.
            nameEditText.setText(orgName)
            abbreviationEditText.setText(orgNickName)
            nextButton.isEnabled = orgName.isNotEmpty() && orgNickName.isNotEmpty()
        }
        bindListeners()
    }

    override fun initData() {
    }

    /**
     * The registration here is paired with unregister in onDestroy.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        // A missing string extra becomes an empty string. In modify mode an empty orgId or name
        // later makes submitModify stop with a toast.
        intent?.let {
            isModify = it.getBooleanExtra("modify_type", false)
            orgId = it.getStringExtra("org_id") ?: ""
            orgName = it.getStringExtra("org_name") ?: ""
            orgNickName = it.getStringExtra("org_nick_name") ?: ""
            fromPage = it.getStringExtra("FromPage") ?: ""
            province = it.getStringExtra("Province") ?: ""
            city = it.getStringExtra("City") ?: ""
            area = it.getStringExtra("Area") ?: ""
        }
    }

    /**
     * Asks the server whether the abbreviation can be used. On code 0 with is_ok() equal to 1,
     * modify mode submits the update and add mode opens the category page. A null data object
     * counts as not usable and shows the cannot-use toast.
     */
    private fun checkAbbreviation() {
        if (abbreviationChecking) return
        abbreviationChecking = true
        // Null or empty text becomes an empty string, so the request always carries a non-null
        // "nickname".
        val abbreviation = if (abbreviationEditText.text.isNullOrEmpty()) "" else abbreviationEditText.text.toString()
        val map = mutableMapOf<String, Any>("nickname" to abbreviation)
        OrganizationApi.checkMechanismNickname(
            map,
            { it ->
                abbreviationChecking = false
                if (it.code == 0) {
                    if (it.data?.is_ok() == 1) {
                        if (isModify) {
                            // 修改
                            submitModify()
                        } else {
                            // 添加
                            navigateToCategoryPage()
                        }
                    } else {
                        ToastUtils.show(activityContext.getString(R.string.abbreviation_cannot_use))
                    }
                } else {
                    ToastUtils.show(it.message)
                }
            },
            { _, msg ->
                abbreviationChecking = false
                ToastUtils.show(msg)
            }
        )

    }

    /**
     * Checks the name first. In modify mode, an accepted name whose abbreviation still equals
     * orgNickName goes straight to submitModify and skips a second request. Otherwise
     * checkAbbreviation runs next, so at most two requests run in sequence.
     */
    private fun checkName() {
        if (nameChecking) return
        nameChecking = true
        val name = if (nameEditText.text.isNullOrEmpty()) "" else nameEditText.text.toString()
        val map = mutableMapOf<String, Any>("name" to name)
        OrganizationApi.checkMechanismName(
            map,
            {
                nameChecking = false
                if (it.code == 0) {
                    if (it.data?.is_ok() == 1) {
                        if (isModify) {
                            // 修改
                            val abbreviation =
                                if (abbreviationEditText.text.isNullOrEmpty()) "" else abbreviationEditText.text.toString()
                            // For example, name "A School" changed to "B School" with the
                            // abbreviation left as "AS": one name check, then submit with no
                            // abbreviation check.
                            if (abbreviation == orgNickName) {
                                submitModify()
                            } else {
                                checkAbbreviation()
                            }
                        } else {
                            // 添加
                            checkAbbreviation()
                        }
                    } else {
                        ToastUtils.show(activityContext.getString(R.string.name_cannot_use))
                    }
                } else {
                    ToastUtils.show(it.message)
                }
            },
            { _, msg ->
                nameChecking = false
                ToastUtils.show(msg)
            }
        )
    }

    /**
     * Both watchers react only after a change, so each edit recomputes the button state from both
     * fields together.
     */
    private fun bindListeners() {
        nextButton.setOnClickListener(this)
        nameEditText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }
        })
        abbreviationEditText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }
        })
    }

    /**
     * The button is enabled only when both fields have text; for example, name "X" with an empty
     * abbreviation leaves it disabled.
     */
    private fun updateNextButtonState() {
        nextButton.isEnabled = !(nameEditText.text.isNullOrEmpty() || abbreviationEditText.text.isNullOrEmpty())
    }

    // region:  跳转至机构分类页面
    private fun navigateToCategoryPage() {
        // Passes the edited names, with IsCreateOrganization set to true and the location fields
        // from the intent. This page stays open and closes later on the EventBus message.
        val name = if (nameEditText.text.isNullOrEmpty()) "" else nameEditText.text.toString()
        val abbreviation = if (abbreviationEditText.text.isNullOrEmpty()) "" else abbreviationEditText.text.toString()
        ARouter.getInstance().build("/teach/NewOrgTeachCategoryAct")
            .withString("FromPage", fromPage)
            .withBoolean("IsCreateOrganization", true)
            .withString("OrganizationName", name)
            .withString("OrganizationNickName", abbreviation)
            .withString("Province", province)
            .withString("City", city)
            .withString("Area", area)
            .navigation()
    }
    // endregion

    // region: 提交修改
    private fun submitModify() {
        // These checks test the original intent values, not the edited text; the edited text
        // cannot be empty here in normal use because the button is disabled then.
        if (TextUtils.isEmpty(orgId)) {
            ToastUtils.show("机构ID缺失")
            return
        }
        if (TextUtils.isEmpty(orgName)) {
            ToastUtils.show("名称缺失")
            return
        }
        if (TextUtils.isEmpty(orgNickName)) {
            ToastUtils.show("简称缺失")
            return
        }
        // The progress indicator is cancelled in both callbacks, so it is not left showing after
        // an error.
        showProgress(true)
        val name = if (nameEditText.text.isNullOrEmpty()) "" else nameEditText.text.toString()
        val abbreviation = if (abbreviationEditText.text.isNullOrEmpty()) "" else abbreviationEditText.text.toString()
        // A LinkedHashMap keeps the parameters in insertion order: id, then name, then nickname.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["mechanism_id"] = orgId
        map["name"] = name
        map["nickname"] = abbreviation
        OrganizationApi.updateMechanismNameAndNickname(
            map,
            {
                cancelProgress()
                if (it.code == 0) {
                    Logger.info("数据正常")
                    // The page closes only on code 0; any other code shows the server message and
                    // keeps the page open so the user can retry.
                    finish()
                } else {
                    ToastUtils.show("${it.message}")
                }
            },
            { code, msg ->
                Logger.error("updateNameNickName:$code  $msg")
                ToastUtils.show(msg)
                cancelProgress()
            }
        )
    }
    // endregion

    override fun onClick(v: View?) {
        // Clicks within 500 ms of the previous one are ignored, which adds to the checking flags
        // against duplicate requests.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        // Modify mode: both values unchanged closes the page with no request; only the
        // abbreviation changed runs just checkAbbreviation; a changed name runs checkName first.
        // Add mode always starts with checkName.
        if (v == nextButton) {
            if (isModify) {
                val name = if (nameEditText.text.isNullOrEmpty()) "" else nameEditText.text.toString()
                // 输入的校验
                if (LengthInputFilter.exceedsLength("机构名称", name, MAX_NAME_LENGTH)) {
                    return
                }
                if (name == orgName) {
                    val abbreviation =
                        if (abbreviationEditText.text.isNullOrEmpty()) "" else abbreviationEditText.text.toString()
                    if (LengthInputFilter.exceedsLength("机构简称", abbreviation, MAX_ABBREVIATION_LENGTH)) {
                        return
                    }
                    if (abbreviation == orgNickName) {
                        // 无变化直接退出
                        finish()
                    } else {
                        checkAbbreviation()
                    }
                } else {
                    checkName()
                }
            } else {
                checkName()
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in initLoadingData.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread for any posted String. Only the "EB_CreateMechanismFinish" value
     * closes this page, which ends the add flow after the later pages finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if ("EB_CreateMechanismFinish" == event) {
            finish()
        }
    }

    companion object {
        /**
         * These limits apply only to the click-time checks in modify mode and are smaller than the
         * input filters' 32 and 18.
         */
        private const val MAX_NAME_LENGTH = 16
        private const val MAX_ABBREVIATION_LENGTH = 9
    }
}
