/*
 * Builds a one-field edit screen in code, with a confirm button in the title bar; it currently
 * handles only editing the user's name, chosen when the launching intent's fromType is "fromName".
 * initLoadingData reads fromType, initViews uses it to set the title, hint and input type, and
 * initData prefills the field from UserSession. Text changes turn the confirm button on or off. A
 * click sends the name to AccountApi.updateUserInfo. On code 200 the name is stored in UserSession
 * and the screen closes; otherwise the server message is shown as a toast.
 */
package com.brivotra.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.net.AccountApi
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

@Route(path = "/mine/mineInfoSet")
class MineInfoSetActivity : BaseActivity(), View.OnClickListener {
  private lateinit var rootV: LinearLayout
  private lateinit var titleRoot: CommonTitleLayout
  private lateinit var btnSure: BaseTextView
  private lateinit var etResult: ClearEditText
  /**
   * If this is null or any value other than "fromName", the title and hint stay empty and the
   * confirm button sends nothing.
   */
  private var fromType: String? = null


  override fun getLayoutId(): Int = 0

  @SuppressLint("SoonBlockedPrivateApi")
  override fun createContentView(): View {
    rootV = CreateViewUtil.instance.createVerticalLayout(activityContext)
    val lazyInstance = ParamsUtil.instance
    titleRoot = CommonTitleLayout(activityContext)
    rootV.addView(
      CreateViewUtil.instance.createTitledLayout(
        activityContext, titleRoot
      )
    )
    btnSure = titleRoot.addRightTv()
    // Views built in code have no id, so one is taken from the hash code.
    btnSure.id = btnSure.hashCode()

    // These rules pin the button to the right edge and centre it vertically; each RelativeLayout
    // rule verb is mapped to RelativeLayout.TRUE.
    val rules = HashMap<Int, Int>()
    rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
    rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
    lazyInstance.run {
      setRelativeRules(
        btnSure, getWidthPx(120f), getHeightPx(54f), wrapContent, wrapContent, 30, wrapContent,
        rules
      )
    }
    btnSure.gravity = Gravity.CENTER
    btnSure.text = getString(R.string.base_sure)
    lazyInstance.run {
      setScaledTextStyle(
        btnSure, ContextCompat.getColor(
          activityContext, R.color.color_white
        ), 26f
      )
    }
    // The background depends on state_enabled, so turning the button on or off in
    // onAfterTextChanged also changes how it looks.
    btnSure.background = CommonUtils.createCustomStateDrawable(
      android.R.attr.state_enabled, ThemeColors.colorPink,
      ThemeColors.colorSlateLight, lazyInstance.scaleHeight(4f)
    )

    etResult = ClearEditText(activityContext)
    lazyInstance.applyDefaultLayoutParams(
      lazyInstance.typeLinear, etResult,
      lazyInstance.matchParent, lazyInstance.scaleHeight(100f).toInt(),
      lazyInstance.wrapContent, lazyInstance.scaleHeight(20f).toInt()
    )
    etResult.setBackgroundColor(Color.WHITE)
    etResult.gravity = Gravity.CENTER_VERTICAL
    lazyInstance.setScaledTextStyle(
      etResult, ContextCompat.getColor(activityContext, R.color.color_50),
      28f
    )
    etResult.setHintTextColor(ContextCompat.getColor(activityContext, R.color.color_c))
    // Keeping the field to one line with a Done action stops the name from taking line breaks.
    etResult.maxLines = 1
    etResult.isSingleLine = true
    etResult.imeOptions = EditorInfo.IME_ACTION_DONE
    // Custom cursor drawable is only settable through the private field
    try {
      val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
      f.isAccessible = true
      f[etResult] = R.drawable.input_cursor_c
    } catch (e: Exception) {
      // Any failure, such as the field being absent or access being refused, is only logged, and
      // the default cursor stays.
      e.printStackTrace()
    }

    etResult.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
    etResult.setCloseIconWidth(lazyInstance.scaleWidth(21f).toInt())
    etResult.compoundDrawablePadding = lazyInstance.scaleWidth(10f).toInt()
    etResult.setPadding(
      lazyInstance.scaleWidth(29f).toInt(), 0, lazyInstance.scaleWidth(30f).toInt(), 0
    )
    etResult.setPaddingRelative(
      lazyInstance.scaleWidth(29f).toInt(), 0, lazyInstance.scaleWidth(30f).toInt(), 0
    )
    etResult.isFocusableInTouchMode = true
    etResult.isFocusable = true
    rootV.addView(etResult)

    return rootV
  }

  override fun initViews() {
    var title = ""
    var hint = ""

    // Only "fromName" is handled, so for any other type the title and hint stay as empty strings.
    if (!fromType.isNullOrEmpty()) {
      if (fromType == "fromName") {
        title = getString(R.string.name)
        hint = getString(R.string.please_input_name)
        etResult.inputType = InputType.TYPE_CLASS_TEXT
      }
    }

    titleRoot.titleTv.text = title
    etResult.hint = hint

    bindInputListeners()
  }

  private fun bindInputListeners() {
    btnSure.setOnClickListener(this)
    etResult.setOnInputListener(object : ClearEditText.InputListener {
      override fun onBeforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged2(s: CharSequence, start: Int, before: Int, count: Int) {
      }

      // The confirm button is disabled whenever the field is empty; onClick still checks for empty
      // text itself.
      override fun onAfterTextChanged(s: Editable?) {
        btnSure.isEnabled = !(s.isNullOrEmpty())
      }
    })
  }

  override fun initLoadingData() {
    super.initLoadingData()
    // fromType must be read here before initViews and initData use it; otherwise both treat the
    // screen as an unknown type.
    if (intent != null) {
      fromType = intent.getStringExtra("fromType")
    }
  }

  override fun initData() {
    val userService: UserSession = UserSession.getInstance()
    if (fromType == "fromName") {
      etResult.setText(userService.getUserName())
    }
  }


  override fun finish() {
    super.finish()
    // The keyboard is hidden on every exit path, including the finish after a successful save.
    KeyboardUtils.hideSoftInput(etResult, activityContext)
  }

  override fun onClick(v: View) {
    // Clicks that isFastClickA flags within its 500 ms window are ignored, so a double tap sends
    // one request.
    if (CommonUtils.isFastClickA(500)) return
    if (v == btnSure) {
      KeyboardUtils.hideSoftInput(etResult, activityContext)
      val result = etResult.text.toString()
      if (result.isNotEmpty()) {
        if (fromType == "fromName") {
          updateName(result)
        }
      }
    }
  }

  private fun updateName(result: String) {
    // Returns without any request when LengthInputFilter reports the text over length for the
    // limit 5 passed here.
    if (LengthInputFilter.isOverLength("姓名", result, 5)) return
    val userService: UserSession = UserSession.getInstance()
    val params: MutableMap<String, Any> = mutableMapOf()
    params["uid"] = userService.getUid()
    params["name"] = result
    // The success callback receives the response model. The failure callback receives a code and a
    // message, and only the message is shown.
    AccountApi.updateUserInfo(params, {
      handleUpdateResult(result, model = it)
    }, { code, msg ->
      showUpdateError(code, msg)
    })
  }

  private fun handleUpdateResult(result: String, model: BaseNetModel<*>?) {
    // Only code 200 counts as success, and only then is the new name written to UserSession.
    if (model!!.code == 200) {
      UserSession.getInstance().setUserName(result)
      KeyboardUtils.hideSoftInput(etResult, activityContext)
      finish()
    } else {
      ToastUtils.show(model.message)
    }
  }

  private fun showUpdateError(code: Int, msg: String?) {
    ToastUtils.show(msg)
  }

  override fun onResume() {
    super.onResume()
    // Puts the cursor after the last character (a prefilled 4-character name gives selection 4),
    // then focuses the field and opens the keyboard on every resume.
    val curStr = if (etResult.text.isNullOrEmpty()) "" else etResult.text.toString()
    val curLength = if (curStr.isNotEmpty()) curStr.length else 0
    etResult.requestFocus()
    etResult.setSelection(curLength)
    KeyboardUtils.showSoftInput(etResult, activityContext)
  }

}
