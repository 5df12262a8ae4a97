/*
 * Builds, in code, a screen for editing a school's synopsis: a title bar with a confirm button
 * sits above a white panel that holds a length-limited text box and a character counter.
 * initLoadingData reads the SchoolInfoBean from the launching intent, and initData later uses it
 * to fill the box, wire the click handler and keep the counter in step with the text. initListener
 * ties the confirm button's enabled state to whether the box is empty. Confirm hides the keyboard
 * and sends school_id and synopsis through OrganizationApi.modifySchoolInfo. On code 0 the new
 * text goes back to the caller under "CampusIntro" and the screen closes; otherwise the server
 * message or error string is toasted.
 */
package com.melnodex.model_teach

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_teach.models.SchoolDetailModel.DataBean.SchoolInfoBean
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils

@Route(path = "/teach/SchoolSummarySet")
class OSSchoolSummarySetActivity : BaseActivity(), View.OnClickListener {
    private var schoolInfo: SchoolInfoBean? = null
    private lateinit var btnSure: AppCompatTextView
    private lateinit var etContent: AppCompatEditText
    private lateinit var tvNum: AppCompatTextView
    /**
     * Caps the input through a LengthFilter and is the denominator of the counter, so a
     * 12-character text shows "12/300".
     */
    private val maxLength = 300
    override fun createContentView(): View? {
        val ump = ParamsUtil.getLazyInstance()
        val tup = CreateViewUtil.getInstance()
        // One rule map is shared by every setRelativeRules call and entries are never removed, so
        // each later view also receives the rules already set for earlier ones.
        val cli: HashMap<Int, Int> = HashMap()
        val lLayout = tup.createVerticalLayout(activityContext)!!
        val topLay = CommonTitleLayout(activityContext)
        topLay.titleTv.text = getString(R.string.os_summary_set_title)
        val titledLay = tup.createTitledLayout(activityContext, topLay)
        lLayout.addView(titledLay)
        btnSure = tup.createSingleLineText(activityContext, Color.WHITE, ump.scaleHeight(26f), TextUtils.TruncateAt.END)!!
        btnSure.id = btnSure.hashCode()
        btnSure.gravity = Gravity.CENTER
        cli[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        cli[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        ump.setRelativeRules(
            btnSure,
            ump.getHeightPx(120f),
            ump.getHeightPx(54f),
            ump.getUndefinedValue(),
            ump.getUndefinedValue(),
            ump.scaleWidth(30f).toInt(),
            ump.getUndefinedValue(),
            cli
        )
        btnSure.setTextColor(
            CommonUtils.createColorStateList(
                Color.WHITE,
                ThemeColors.colorMask,
                ThemeColors.colorTextGray
            )
        )
        btnSure.background = CommonUtils.createThreeStateDrawable(
            ThemeColors.colorSlateLight, ThemeColors.colorSlate,
            -0x111112, ump.scaleHeight(4f).toFloat()
        )
        topLay.addView(btnSure)
        btnSure.text = activityContext.getString(R.string.base_sure)
        val content = BaseRelativeLayout(activityContext)
        content.setBackgroundColor(Color.WHITE)
        ump.applyDefaultLayoutParams(
            ump.getTypeLinear(),
            content,
            ump.getMatchParent(),
            ump.getHeightPx(444f),
            ump.getUndefinedValue(),
            ump.scaleHeight(20f).toInt()
        )
        lLayout.addView(content)
        tvNum = tup.createSingleLineText(
            activityContext,
            ThemeColors.colorRed,
            ump.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )!!
        // etContent's ABOVE rule refers to this id, so it must be set before that rule is built.
        tvNum.id = tvNum.hashCode()
        cli[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // ALIGN_PARENT_END only exists from API 17, so it is added only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) cli[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        cli[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        ump.setRelativeRules(
            tvNum,
            ump.getWrapContent(),
            ump.getWrapContent(),
            ump.getUndefinedValue(),
            ump.getUndefinedValue(),
            ump.scaleWidth(30f).toInt(),
            ump.scaleHeight(18f).toInt(),
            cli
        )
        tvNum.text = "0/$maxLength"
        content.addView(tvNum)
        etContent = AppCompatEditText(activityContext)
        etContent.id = etContent.hashCode()
        tup.setCursorDrawable(etContent)
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, ump.scaleHeight(28f))
        etContent.setHintTextColor(ThemeColors.colorGrayMid)
        etContent.setTextColor(ThemeColors.colorBlue)
        etContent.hint = getString(R.string.os_summary_sum_hint)
        cli[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
        // Keeps the text box ending above the counter, so long text never covers the count.
        cli[RelativeLayout.ABOVE] = tvNum.id
        cli[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        cli[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        ump.setRelativeRules(
            etContent,
            ump.getMatchParent(),
            ump.getMatchParent(),
            ump.getWidthPx(23f),
            ump.getHeightPx(9f),
            ump.getWidthPx(23f),
            ump.getHeightPx(1f),
            cli
        )
        etContent.setBackgroundColor(Color.TRANSPARENT)
        etContent.gravity = Gravity.START
        content.addView(etContent)
        // The filter also applies to text set later with setText in initData, so a stored synopsis
        // is cut to 300 characters in the box.
        etContent.filters =
            arrayOf<InputFilter>(LengthFilter(maxLength))
        return lLayout
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // If the extra is absent, schoolInfo stays null and the box starts empty.
            schoolInfo = intent.getSerializableExtra("SchoolInfoData") as SchoolInfoBean?
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
        initListener()
    }

    fun initListener() {
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs after every edit, so the button's enabled state always follows the current
            // text.
            override fun afterTextChanged(s: Editable) {
                updateSureButton()
            }
        })
        // Sets the initial state before any edit, leaving the button disabled while the box is
        // empty.
        updateSureButton()
    }

    private fun submitSynopsis() {
        val synopsis = etContent.text.toString()
        val request: MutableMap<String, Any> = LinkedHashMap()
        // schoolInfo is dereferenced with !!, so submitting without the intent extra throws; a
        // null id is sent as an empty string.
        request["school_id"] = schoolInfo!!.get_id() ?: ""
        request["synopsis"] = synopsis
        OrganizationApi.modifySchoolInfo(request, { model ->
            if (0 == model!!.code) {
                val intent = Intent()
                intent.putExtra("CampusIntro", synopsis)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                ToastUtils.show(model.message)
            }
        }, { i: Int, s: String ->
            ToastUtils.show(s)
        })
    }

    override fun onClick(v: View) {
        // Clicks that isFastClick(500) reports as too close together are dropped, which keeps one
        // tap from sending the request twice.
        if (CommonUtils.isFastClick(500)) {
            return
        }
        if (v === btnSure) {
            KeyboardUtils.hideSoftInput(etContent, activityContext)
            submitSynopsis()
        }
    }

    override fun initData() {
        var str: String = schoolInfo?.synopsis ?: ""
        etContent.setText(str)
        // An empty synopsis gives "0/300", and a 40-character one gives "40/300".
        str = if (str.isNotEmpty()) "${str.length}/$maxLength" else "0/$maxLength"
        tvNum.text = str
        btnSure.setOnClickListener(this)
        // This is a second watcher next to the one from initListener, so each edit updates both
        // the counter and the button.
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text: String =
                    if (s?.isNotEmpty() == true) "${s.length}/$maxLength" else "0/$maxLength"
                tvNum.text = text
            }

        })
    }

    private fun updateSureButton() {
        // Both null and empty text disable the button.
        btnSure.isEnabled = !etContent.text.isNullOrEmpty()
    }
}
