/*
 * Lets the user edit a student's remark, save it to the server, and return the saved text to the
 * calling screen. The layout is built in code: a title bar with a confirm button on the right,
 * then a white panel holding a multi-line input capped at maxLength characters and a live "n/30"
 * counter under it. initLoadingData reads the school id, user id and current remark from the
 * intent, and initViews needs those values in place before it fills the input. Tapping confirm
 * sends all three values through EducationApi; only a reply with code 0 closes the screen with the
 * new remark.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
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
import com.melnodex.modulestu.api.EducationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

@Route(path = "/stu/SStuEditRemarkAct")
class SStuEditRemarkActivity : BaseActivity(), View.OnClickListener {

    /**
     * The button, input and counter are assigned only in createContentView, so initViews,
     * bindListeners and submitRemark must run after it.
     */
    private lateinit var btnSure: AppCompatTextView
    private lateinit var etContent: AppCompatEditText
    private lateinit var tvNum: AppCompatTextView

    /**
     * This one value both caps the input through the LengthFilter and forms the counter's
     * denominator, so changing it updates both.
     */
    private val maxLength: Int = 30

    /**
     * These stay empty strings when the intent or an extra is missing, and are sent to the server
     * unchanged.
     */
    private var schoolId = ""
    private var userId = ""
    private var remark = ""

    override fun createContentView(): View {

        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        // 相对布局规则，按钮和字数提示共用同一个map
        val rules = hashMapOf<Int, Int>()

        //创建线性布局，来容纳标题栏和内容
        val vLayout1 = viewUtil.createVerticalLayout(getActivityContext())

        val ctl = CommonTitleLayout(getActivityContext())
        vLayout1.addView(viewUtil.createTitledLayout(getActivityContext(), ctl))//把标题栏添加到线性布局中
        ctl.titleTv.text = getString(R.string.base_edit_remark)

        // Ids taken from hashCode give each view a non-zero id, which relative rules such as BELOW
        // need to refer to it.
        btnSure = viewUtil.createCenteredTextView(getActivityContext(), paramsUtil.scaleHeight(4f))
        btnSure.id = btnSure.hashCode()
        //设置字体大小
        btnSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(26f))

        // The button sits at the right edge of the title bar and is centred vertically, with a
        // right margin of 30 scaled units.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            btnSure, paramsUtil.getHeightPx(120f), paramsUtil.getHeightPx(54f),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
            paramsUtil.scaleWidth(30f).toInt(), paramsUtil.getUndefinedValue(), rules
        )

        ctl.addView(btnSure)

        btnSure.text = getActivityContext().getString(R.string.base_sure)

        //创建相对布局
        val rlInput = BaseRelativeLayout(getActivityContext())
        rlInput.setBackgroundColor(Color.WHITE)

        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(), rlInput,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.scaleHeight(20f).toInt()
        )
        vLayout1.addView(rlInput)

        //创建输入备注用的EditText
        etContent = AppCompatEditText(getActivityContext())
        etContent.id = etContent.hashCode()
        viewUtil.setCursorDrawable(etContent)
        //设置字体大小
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        //设置字体颜色
        etContent.setHintTextColor(ThemeColors.colorRed)
        etContent.setTextColor(ThemeColors.colorBlue)
        etContent.hint = getString(R.string.base_edit_remark_hint)
        etContent.minLines = 3


        // The input fills the panel's width with scaled side margins of 29 and a bottom margin of
        // 15, leaving room for the counter below it.
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.getTypeRelative(), etContent,
            paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
            paramsUtil.scaleWidth(29f).toInt(), paramsUtil.scaleHeight(20f).toInt(),
            paramsUtil.scaleWidth(29f).toInt(), paramsUtil.scaleWidth(15f).toInt()
        )

        etContent.setBackgroundColor(Color.TRANSPARENT)
        etContent.gravity = Gravity.START
        rlInput.addView(etContent)

        // The filter drops any characters beyond 30, including pasted text, so the counter can
        // never read more than 30/30.
        etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))


        tvNum = viewUtil.createSingleLineText(
            getActivityContext(),
            ThemeColors.colorRed,
            paramsUtil.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        tvNum.id = tvNum.hashCode()
        // The map was reused from the button's rules, so it still holds those entries; BELOW now
        // points at the input's id, which puts the counter under it on the right.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.BELOW] = etContent.id
        paramsUtil.setRelativeRules(
            tvNum, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
            paramsUtil.scaleWidth(39f).toInt(), paramsUtil.scaleHeight(18f).toInt(),
            rules
        )
        // Shows the empty state until initViews sets the real count.
        tvNum.text = "0/$maxLength"
        rlInput.addView(tvNum)

        return vLayout1
    }

    override fun getLayoutId(): Int = 0

    override fun initViews() {
        // Setting the remark here also means a later edit starts from the existing text, for
        // example a 12-character remark shows "12/30".
        etContent.setText(remark)
        // 按已有备注的长度显示字数
        tvNum.text = "${etContent.text?.length ?: 0}/$maxLength"
        bindListeners()
    }


    override fun onReady() {
    }

    override fun initLoadingData() {
        super.initLoadingData()

        // A missing extra becomes an empty string, so the input opens empty and the request sends
        // empty ids.
        if (intent != null) {
            schoolId = intent.getStringExtra("StuSchoolId") ?: ""
            userId = intent.getStringExtra("StuUserId") ?: ""
            remark = intent.getStringExtra("StuRemark") ?: ""
        }
    }

    override fun onClick(view: View) {
        // When CommonUtils.isFastClickA(500) is true the click is dropped and nothing is
        // submitted.
        if (CommonUtils.isFastClickA(500)) return

        when (view) {
            btnSure -> {
                submitRemark()
            }
        }
    }

    private fun bindListeners() {
        btnSure.setOnClickListener(this)

        // Only afterTextChanged does work; the counter is rewritten from the full text after every
        // change, for example typing "hello" gives "5/30".
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null or empty Editable both show "0/30".
                if (s == null || s.isEmpty()) {
                    tvNum.text = "0/$maxLength"
                } else {
                    tvNum.text = "${s.length}/$maxLength"
                }
            }
        })
    }

    private fun submitRemark() {
        val remark = if (etContent.text.toString().isEmpty()) "" else etContent.text.toString()

        val params = linkedMapOf<String, String>()
        params["school_id"] = schoolId
        params["user_id"] = userId
        params["remark"] = remark
        // The first callback gets the server reply: code 0 closes the screen, any other code shows
        // the reply's message. The second callback shows the error message and keeps the screen
        // open.
        EducationApi.updateStudentRemark(params, {
            if (it.code == 0) {
                returnRemark()
            } else {
                ToastUtils.show(it.message)
            }
        }, { code, msg ->
            ToastUtils.show(msg)
        })
    }

    /**
     * The returned remark is read from the input again, not taken from the request.
     */
    private fun returnRemark() {
        val remark =
            if (etContent.text.toString().isEmpty()) "" else etContent.text.toString()

        // The incoming intent is sent back, so the caller gets its original extras plus NewRemark
        // under result code 111.
        val intent = intent
        // 设置返回的数据
        intent.putExtra("NewRemark", remark)
        // 设置返回结果码
        setResult(111, intent)
        finish()
    }
}
