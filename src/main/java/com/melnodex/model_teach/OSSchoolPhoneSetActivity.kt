/*
 * Lets the user edit one field of a school record (name, hotline or contact person) and hands the
 * new value back to the calling screen. initLoadingData reads the record and the field selector
 * from the intent, and initData uses them to relabel the screen and set the input rules. The
 * confirm button in the title bar is enabled only while the input is non-empty. A click on it
 * sends a name edit through a server name check first, then every edit goes through the same
 * modify request. Only a success result sets RESULT_OK with the new value and finishes; failures
 * show a toast and leave the screen open.
 */
package com.melnodex.model_teach

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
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
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.login.CheckNameModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_teach.models.SchoolDetailModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

@Route(path = "/teach/SchoolPhoneSet")
class OSSchoolPhoneSetActivity : BaseActivity(), View.OnClickListener {
    /**
     * Builds the whole screen in code: a vertical layout holding the title bar, a tip row (icon
     * plus orange text) and a single-line input. The texts and input rules set here suit the
     * hotline case, which is the default jumpType; initData may replace them.
     */
    override fun createContentView(): View {
        val mUiParams: ParamsUtil = ParamsUtil.getLazyInstance()
        val mUiCreateUtil: CreateViewUtil = CreateViewUtil.getInstance()

        val mainLayout = mUiCreateUtil.createVerticalLayout(activityContext)
        //标题
        val titleLayout = CommonTitleLayout(activityContext)
        mainLayout.addView(mUiCreateUtil.createTitledLayout(activityContext, titleLayout))

        tvTitle = titleLayout.titleTv
        btnSure = mUiCreateUtil.createTextView(activityContext, Color.WHITE, mUiParams.scaleSize(26f), ellipsize = TextUtils.TruncateAt.END)
        btnSure.id = btnSure.hashCode()
        btnSure.gravity = Gravity.CENTER
        val ruleTitle = hashMapOf(
            RelativeLayout.CENTER_VERTICAL to RelativeLayout.TRUE,
            RelativeLayout.ALIGN_PARENT_RIGHT to RelativeLayout.TRUE)
        // Sizes the confirm button at 120 by 54 scaled units with a 30-unit right margin,
        // vertically centered against the right edge of the title layout.
        mUiParams.setRelativeParams(
            btnSure,
            mUiParams.phi(120f), mUiParams.phi(54f),
            mUiParams.undefinedValue, mUiParams.undefinedValue,
            mUiParams.pw(30f).toInt(), mUiParams.undefinedValue,
            ruleTitle
        )
        btnSure.setTextColor(CommonUtils.createColorStateList(Color.WHITE, ThemeColors.getColorMask(), ThemeColors.getColorTextGray()))
        btnSure.background = CommonUtils.createThreeStateDrawable(ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(), 0xFFEEEEEE.toInt(), mUiParams.scaleSize(4f))
        titleLayout.addView(btnSure)
        btnSure.text = "${activityContext.getString(R.string.base_sure)}"

        val tipLayout = BaseLinearLayout(activityContext)
        tipLayout.orientation = LinearLayout.HORIZONTAL
        mUiParams.setParams(mUiParams.linearParamsType(), tipLayout, mUiParams.matchParent(), mUiParams.wrapContent(), mUiParams.undefinedValue, mUiParams.undefinedValue)
        tipLayout.minimumHeight = mUiParams.phi(100f)
        mainLayout.addView(tipLayout)

        val ivType: AppCompatImageView = AppCompatImageView(activityContext)
        mUiParams.setParams(mUiParams.linearParamsType(), ivType, mUiParams.scaleSize(24f).toInt(), mUiParams.scaleSize(30f).toInt(), mUiParams.pwi(30f), mUiParams.phi(37f))
        ivType.scaleType = ImageView.ScaleType.FIT_CENTER
        ivType.setImageResource(R.drawable.dotv_os_type_notice)
        tipLayout.addView(ivType)

        tvTips = mUiCreateUtil.createTextView(activityContext,
                ThemeColors.getColorOrange(),
                mUiParams.scaleSize(28f), ellipsize = TextUtils.TruncateAt.END)
        tvTips.id = tvTips.hashCode()
        mUiParams.setParams(mUiParams.linearParamsType(), tvTips, mUiParams.wrapContent(), mUiParams.wrapContent(), mUiParams.pwi(23f), mUiParams.phi(34f))
        tvTips.text = resources.getString(R.string.os_school_p_set_tip)
        tipLayout.addView(tvTips)

        contentEditText = ClearEditText(activityContext)
        mUiParams.setParams(mUiParams.linearParamsType(), contentEditText, mUiParams.matchParent(), mUiParams.scaleSize(100f).toInt(), mUiParams.undefinedValue, mUiParams.undefinedValue)
        contentEditText.setBackgroundColor(Color.WHITE)
        contentEditText.gravity = Gravity.CENTER_VERTICAL
        contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mUiParams.scaleSize(28f))
        contentEditText.setHintTextColor(ThemeColors.getColorGrayMid())
        contentEditText.setTextColor(ThemeColors.getColorBlue())
        contentEditText.hint = activityContext.getString(R.string.hint_please_write)
        contentEditText.setMaxLines(1)
        contentEditText.isSingleLine = true
        contentEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        contentEditText.inputType = InputType.TYPE_CLASS_NUMBER
        // Numeric input capped at 11 characters, the same rules the hotline branch of initData
        // applies.
        contentEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))

        mUiCreateUtil.setCursorDrawable(contentEditText)
        contentEditText.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.cha_text))
        contentEditText.setCloseIconWidth(mUiParams.phi(21f))
        contentEditText.compoundDrawablePadding = mUiParams.pw(10f).toInt()
        contentEditText.setPadding(mUiParams.pw(29f).toInt(), 0, mUiParams.pw(30f).toInt(), 0)
        contentEditText.setPaddingRelative(mUiParams.pw(29f).toInt(), 0, mUiParams.pw(30f).toInt(), 0)
        mainLayout.addView(contentEditText)

        return mainLayout
    }

    /**
     * Returns 0 because the view tree comes from createContentView instead of a layout resource.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    private lateinit var tvTitle: TextView
    private lateinit var btnSure: AppCompatTextView
    private lateinit var tvTips: AppCompatTextView
    private lateinit var contentEditText: ClearEditText

    /**
     * Record being edited, taken from the intent; it is null when the extra is missing, and
     * submitSchoolEdit needs it non-null.
     */
    private var schoolInfo: SchoolDetailModel.DataBean.SchoolInfoBean? = null
    /**
     * Blocks a second name check while one is in flight; both name-check callbacks clear it.
     */
    private var submitting = false
    /**
     * Selects the edited field: "EditCampusName", "EditCampusHotLine" or "EditCampusLinkMan"; it
     * defaults to the hotline when the intent gives none.
     */
    private var jumpType = "EditCampusHotLine"


    override fun initViews() {
        initListeners()
    }

    fun initListeners() {
        contentEditText.setOnInputListener(object : ClearEditText.InputListener {
            override fun onAfterTextChanged(s: Editable?) {
                updateSureButton()
            }

            override fun onTextChanged2(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onBeforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        // Called once directly because the listener only reacts to later edits, so an empty field
        // starts with the button disabled.
        updateSureButton()
    }

    override fun initData() {
        // Name and contact person take free text up to 18 characters, while the hotline takes
        // digits up to 11. Each branch prefills from schoolInfo and uses "" when the record or the
        // field is null.
        when (jumpType) {
            "EditCampusName" -> {
                tvTips.text = getString(R.string.r_campus_name_tips)
                tvTitle.text = getString(R.string.campus_name_str)
                contentEditText.inputType = InputType.TYPE_CLASS_TEXT
                contentEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18))
                contentEditText.setText(schoolInfo?.name ?: "")
            }

            "EditCampusHotLine" -> {
                tvTips.text = getString(R.string.os_school_p_set_tip)
                tvTitle.text = getString(R.string.os_school_phone_set_title)
                contentEditText.inputType = InputType.TYPE_CLASS_NUMBER
                contentEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                contentEditText.setText(schoolInfo?.hotline ?: "")
            }

            "EditCampusLinkMan" -> {
                tvTips.text = "收货地址和此名称同步哦~"
                tvTitle.text = "联系人"
                contentEditText.inputType = InputType.TYPE_CLASS_TEXT
                contentEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18))
                contentEditText.setText(schoolInfo?.leader ?: "")
            }

            else -> {
                tvTips.text = ""
                tvTitle.text = ""
                contentEditText.setText("")
            }
        }
        btnSure.setOnClickListener(this)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            // A missing extra casts to null; a missing JumpType falls back to the hotline.
            schoolInfo = it.getSerializableExtra("SchoolInfoData") as SchoolDetailModel.DataBean.SchoolInfoBean?
            jumpType = it.getStringExtra("JumpType") ?: "EditCampusHotLine"
        }
    }

    override fun onClick(v: View) {
        // Drops the click when CommonUtils.isFastClickA(500) reports a rapid repeat.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == btnSure) {
            // Hides the keyboard before any request starts.
            KeyboardUtils.hideKeyboard(contentEditText, activityContext)
            when (jumpType) {
                "EditCampusName" -> {
                    checkCampusName()
                }

                "EditCampusHotLine" -> {
                    submitSchoolEdit()
                }

                "EditCampusLinkMan" -> {
                    submitSchoolEdit()
                }
            }
        }
    }

    /**
     * Sends the typed name together with the session's mechanism id to the server name check.
     * Clicks that arrive while submitting is true return without a request.
     */
    private fun checkCampusName() {
        if (!submitting) {
            submitting = true
            // An empty input is sent as "" rather than as a null name.
            val campusName = if (contentEditText.text.isNullOrEmpty()) "" else contentEditText.text.toString()
            val param: MutableMap<String, Any> = mutableMapOf()
            param["name"] = campusName
            param["mechanism_id"] = UserSession.getInstance().getMechanismId()
            OrganizationApi.checkSchoolName(param, { onCheckNameResult(it) }, { code, msg -> onCheckNameError(code, msg) })
        }
    }

    /**
     * Only code 0 with data.is_ok == 1 moves on to the save. For example, code 0 with is_ok 0
     * shows the name_cannot_use toast, and a non-zero code shows the server message.
     */
    private fun onCheckNameResult(model: CheckNameModel) {
        submitting = false
        if (model.code == 0) {
            val data = model.data
            if (data != null && data.is_ok == 1) {
                submitSchoolEdit()
            } else {
                ToastUtils.showToast(activityContext.getString(R.string.name_cannot_use))
            }
        } else {
            ToastUtils.showToast(model.message)
        }
    }

    private fun onCheckNameError(code: Int, msg: String?) {
        submitting = false
        ToastUtils.showToast(msg)
    }

    /**
     * Sends school_id plus only the key of the edited field. For example, a hotline edit to
     * "12345" sends {school_id, hotline: "12345"}. The other two current values are copied from
     * schoolInfo so onSubmitResult receives all three.
     */
    private fun submitSchoolEdit() {
        val schoolInfo = schoolInfo!!
        // Null fields in the record become "".
        var curPhone = schoolInfo.hotline ?: ""
        var curName = schoolInfo.name ?: ""
        var curLinkMan = schoolInfo.leader ?: ""
        val param: MutableMap<String, Any> = mutableMapOf()
        param["school_id"] = schoolInfo._id ?: ""
        val content = contentEditText.text.toString()
        when (jumpType) {
            "EditCampusName" -> {
                curName = content
                param["name"] = curName
            }

            "EditCampusHotLine" -> {
                curPhone = content
                param["hotline"] = curPhone
            }

            "EditCampusLinkMan" -> {
                curLinkMan = content
                param["leader"] = curLinkMan
            }
        }
        // The callbacks capture the values computed above, so the result reflects exactly what was
        // sent.
        OrganizationApi.modifySchoolInfo(param, { onSubmitResult(curName, curPhone, curLinkMan, it) }, { code, msg -> onSubmitError(code, msg) })
    }

    /**
     * Code 0 puts only the edited value into the result, under CampusName, CampusPhone or
     * CampusLinkMan to match jumpType, then finishes. Any other code shows a toast and keeps the
     * screen open.
     */
    private fun onSubmitResult(curName: String, curPhone: String, curLinkMan: String, model: BaseNetModel<*>) {
        if (model.code == 0) {
            val intent = Intent()
            when (jumpType) {
                "EditCampusName" -> intent.putExtra("CampusName", curName)
                "EditCampusHotLine" -> intent.putExtra("CampusPhone", curPhone)
                "EditCampusLinkMan" -> intent.putExtra("CampusLinkMan", curLinkMan)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            ToastUtils.showToast(model.message)
        }
    }

    /**
     * Shows the failure message and leaves the screen open for another try.
     */
    private fun onSubmitError(code: Int, msg: String?) {
        ToastUtils.showToast(msg)
    }

    private fun updateSureButton() {
        val s = contentEditText.text
        // Any non-empty text enables the button, whitespace included.
        btnSure.isEnabled = (s != null && s.isNotEmpty())
    }
}
