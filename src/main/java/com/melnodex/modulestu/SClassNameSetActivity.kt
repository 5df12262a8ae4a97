/*
 * Lets the user rename a class and hands the chosen name back to the caller as an activity result.
 * The class id, current name and school id arrive as intent extras in initLoadingData, and
 * initView pre-fills the input with the current name. The confirm text validates the input, then
 * checks availability with checkClassNameUsable. Only if the server reports is_ok() == 1 does it
 * save with updateClassName; a success from that second request, or an unchanged name, ends in
 * returnResult. isSubmitting spans both requests, so a confirm press while either request is
 * pending does not start another check.
 */
package com.melnodex.modulestu

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.melnodex.modulestu.api.EducationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import java.util.HashMap

@Route(path = "/stu/ClassNameSet")
class SClassNameSetActivity : BaseActivity(), View.OnClickListener {
    private lateinit var rootLayout: LinearLayout

    private lateinit var sureTv: AppCompatTextView

    private lateinit var nameInputEt: ClearEditText

    /**
     * Set to true at the start of checkNameUsable and kept true through updateClassName. Every
     * failing branch of the check, and both callbacks of the update, reset it.
     */
    private var isSubmitting = false

    /**
     * Filled from the ClassId and ClassName extras. className is both the initial input text and
     * the value the input is compared against on confirm.
     */
    private var classId = ""
    private var className = ""

    //学校ID
    private var schoolId = ""

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View? {
        val params = ParamsUtil.getLazyInstance()

        rootLayout = CreateViewUtil.getInstance().createVerticalLayout(getActivityContext())
        //title
        val title = CommonTitleLayout(getActivityContext())
        title.titleTv.setText(getString(R.string.s_stu_class_name))

        sureTv = CreateViewUtil.getInstance().createSingleLineText(
            getActivityContext(), Color.WHITE,
            params.scaleHeight(26.0f), null
        )
        sureTv.setGravity(Gravity.CENTER)
        val sureRules = HashMap<Int, Int>()
        sureRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        sureRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        sureRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.setRelativeRules(
            sureTv, params.getWidthPx(120.0f),
            params.getHeightPx(54.0f), params.getUndefinedValue(),
            params.getUndefinedValue(), params.getWidthPx(30.0f),
            params.getUndefinedValue(), sureRules
        )
        sureTv.setText(getString(R.string.s_ccs_ok))
        sureTv.setTextColor(
            CommonUtils.createPressedColorList(
                Color.WHITE, ThemeColors.getColorMask()
            )
        )
        sureTv.setBackground(
            CommonUtils.createPressedDrawable(
                ThemeColors.getColorSlateLight(),
                ThemeColors.getColorSlate(), params.scaleHeight(4.0f)
            )
        )
        title.addView(sureTv)
        rootLayout.addView(
            CreateViewUtil.getInstance().createTitledLayout(getActivityContext(), title)
        )

        // Single-line text field with a clear icon. IME_ACTION_DONE gives the keyboard a done key.
        nameInputEt = ClearEditText(getActivityContext())
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            nameInputEt, params.getMatchParent(), params.getHeightPx(100.0f),
            params.getUndefinedValue(), params.getHeightPx(20.0f)
        )
        nameInputEt.setBackgroundColor(Color.WHITE)
        nameInputEt.setGravity(Gravity.CENTER_VERTICAL)
        params.setScaledTextStyle(
            nameInputEt,
            ThemeColors.getColorBlue(), 28.0f
        )
        nameInputEt.setHintTextColor(ThemeColors.getColorTextGray())
        nameInputEt.maxLines = 1
        nameInputEt.setSingleLine(true)
        nameInputEt.imeOptions = EditorInfo.IME_ACTION_DONE
        CreateViewUtil.getInstance().setCursorDrawable(nameInputEt)
        nameInputEt.hint = "给班级起个名字，最多50个字"
        nameInputEt.setClearDrawable(
            ContextCompat.getDrawable(
                getActivityContext(),
                R.drawable.clear_input
            )
        )
        nameInputEt.setCloseIconWidth(params.scaleWidth(21.0f).toInt())
        nameInputEt.setCompoundDrawablePadding(params.scaleWidth(10.0f).toInt())
        nameInputEt.setPadding(params.scaleWidth(29.0f).toInt(), 0, params.scaleWidth(30.0f).toInt(), 0)
        nameInputEt.setPaddingRelative(params.scaleWidth(29.0f).toInt(), 0, params.scaleWidth(30.0f).toInt(), 0)
        val filter = LengthInputFilter(100)
        nameInputEt.filters = arrayOf(filter)
        nameInputEt.inputType = InputType.TYPE_CLASS_TEXT
        rootLayout.addView(nameInputEt)

        return rootLayout
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Missing extras fall back to empty strings. The extra keys are case-sensitive, including
        // the lower-case schoolId.
        if (intent != null) {
            classId = intent.getStringExtra("ClassId") ?: ""
            className = intent.getStringExtra("ClassName") ?: ""
            schoolId = intent.getStringExtra("schoolId") ?: ""
        }
    }

    override fun initData() {

    }

    override fun initView() {
        // Uses the className read in initLoadingData; if that extra was absent, the field starts
        // empty.
        nameInputEt.setText(className)
        setListener()
    }

    private fun setListener() {
        sureTv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == sureTv) {
            // Hides the keyboard whatever the outcome of the checks below.
            KeyboardUtils.hideSoftInput(nameInputEt, this)
            val keyS = nameInputEt.text
            // Null text becomes an empty string. The text is not trimmed, so a name made only of
            // spaces passes the empty check.
            val inputS = keyS?.let {
                if (keyS.isEmpty()) "" else keyS.toString()
            } ?: ""
            if (inputS.isEmpty()) {
                ToastUtils.show("班级名称不能为空")
                return
            }
            // An unchanged name skips both requests: renaming "A" to "A" returns "A" as RESULT_OK
            // at once.
            if (inputS == className) {
                returnResult(inputS)
                return
            }
            checkNameUsable(inputS)
        }
    }

    private fun checkNameUsable(name: String) {

        // Drops the call while an earlier check or update is still pending.
        if (isSubmitting) {
            return
        }
        isSubmitting = true
        // On the success path the progress stays up into updateClassName, which cancels it in its
        // own callbacks.
        showProgress(false)
        val map = mutableMapOf<String, Any>()
        // This request sends the keys SchoolId and Name, while updateClassName sends class_id and
        // name; each request keeps its own spelling.
        map["SchoolId"] = schoolId
        map["Name"] = name
        EducationApi.checkClassNameUsable(map, {
            if (it.code == 0) {
                val data = it.data
                if (data != null) {
                    // Only is_ok() == 1 counts as available. Any other value, a null data body, a
                    // non-zero code or a failure resets the flag, hides the progress and shows a
                    // toast.
                    if (data.is_ok() == 1) {
                        updateClassName(name)
                    } else {
                        isSubmitting = false
                        cancelProgress()
                        ToastUtils.show("名称已被占用")
                    }
                } else {
                    isSubmitting = false
                    cancelProgress()
                    ToastUtils.show(getActivityContext().getString(R.string.base_volley_data_null))
                }
            } else {
                isSubmitting = false
                cancelProgress()
                ToastUtils.show(it.message)
            }
        }, {code,msg->
            isSubmitting = false
            cancelProgress()
            ToastUtils.show(msg)
        })
    }

    /**
     * Second step, reached only from checkNameUsable while isSubmitting is still true. Both
     * callbacks reset the flag and the progress before acting. A non-zero code only toasts, which
     * leaves the screen open for another try.
     */
    private fun updateClassName(name: String) {
        val map = mutableMapOf<String, Any>()
        map["class_id"] = classId
        map["name"] = name
        EducationApi.updateClassName(map, {
            isSubmitting = false
            cancelProgress()
            if (it.code == 0) {
                returnResult(name)
            } else {
                ToastUtils.show(it.message)
            }
        }, {code,msg->
            isSubmitting = false
            cancelProgress()
            ToastUtils.show(msg)
        })
    }

    /**
     * Returns the new name under the ClassName extra, the same key this activity reads on entry,
     * and then closes.
     */
    private fun returnResult(name: String) {
        val intent = Intent()
        intent.putExtra("ClassName", name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
