/*
 * Builds, entirely in code, a form for creating a new student archive with a name, a gender and a
 * birthday, and submits it to the account service. createContentView assembles the title bar and a
 * content area, and buildInfoPanel fills that area and assigns the lateinit view fields. initViews
 * and bindListeners then wire those views, so they rely on the view tree already existing. onClick
 * opens pickers or calls submitArchive, which posts the form and on success stores the returned
 * user info and hands off to LoginHelper. refreshSubmitState keeps the create button enabled only
 * while all three fields hold text.
 */
package com.login

import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.AccountApi
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.google.gson.Gson
import com.login.helper.LoginHelper
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

/**
 * Registers this activity with ARouter under this path, so other modules can open it by the path
 * string instead of by class.
 */
@Route(path = "/login/ArchivesAddActivity")
class ArchivesAddActivity : BaseActivity(), View.OnClickListener {

    /**
     * All of these lateinit views are assigned while the view tree is built, and reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var contentLayout: RelativeLayout
    private lateinit var infoLayout: LinearLayout
    private lateinit var nameInput: ClearEditText
    private lateinit var genderView: AppCompatTextView
    private lateinit var birthView: AppCompatTextView
    private lateinit var completeButton: AppCompatTextView
    private lateinit var backIcon: ImageView
    private lateinit var titleView: TextView
    /**
     * Assigned in initLoadingData, not during view building, and submitArchive shows and dismisses
     * it on every submit.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * These three hold the intent extras "from", "phone" and "WXOpenId", or an empty string when
     * an extra is absent; fromSource is later passed to LoginHelper after a successful create.
     */
    private var fromSource: String = ""
    private var phone: String = ""
    private var wxOpenId: String = ""

    override fun getLayoutId(): Int = 0

    /**
     * Returns a vertical root holding the title bar followed by a RelativeLayout content area that
     * fills the rest.
     */
    override fun createContentView(): View {
        val layoutHelper = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.getInstance()
        val rootLayout = createViewUtil.createVerticalLayout(this)
        val titleLayout = CommonTitleLayout(this)
        backIcon = titleLayout.backIv
        titleView = titleLayout.titleTv
        titleView.text = "新增档案"
        rootLayout.addView(createViewUtil.createTitledLayout(this, titleLayout))

        contentLayout = RelativeLayout(this)
        // Each setParams call passes a params type matching the parent's layout class: typeLinear
        // here because the root is a vertical LinearLayout, and typeRelative in buildInfoPanel
        // because infoLayout's parent is this RelativeLayout.
        layoutHelper.setParams(
            layoutHelper.typeLinear(),
            contentLayout,
            layoutHelper.matchParent(),
            layoutHelper.matchParent(), layoutHelper.defaultMargin(), layoutHelper.defaultMargin()
        )
        rootLayout.addView(contentLayout)

        // Must run after contentLayout is assigned, because the panel's first step adds infoLayout
        // into it.
        buildInfoPanel()
        return rootLayout
    }

    /**
     * Creates a white card with three rows (name input, gender selector, birthday selector)
     * separated by thin dividers, then places the create button under the card inside infoLayout;
     * it also assigns the view fields that later methods use.
     */
    private fun buildInfoPanel() {
        val layoutHelper = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.getInstance()

        infoLayout = LinearLayout(this)
        infoLayout.orientation = LinearLayout.VERTICAL
        layoutHelper.setParams(
            layoutHelper.typeRelative(),
            infoLayout,
            layoutHelper.matchParent(),
            layoutHelper.matchParent(), layoutHelper.defaultMargin(), layoutHelper.defaultMargin()
        )
        infoLayout.setBackgroundColor(ThemeColors.colorBgLight)
        contentLayout.addView(infoLayout)

        // The notice panel is built but never attached to the view tree.
        val noticeLayout = BaseLinearLayout(this)
        noticeLayout.setPadding(
            layoutHelper.scaleWidthInt(30f),
            layoutHelper.scaleHeightInt(20f),
            layoutHelper.scaleWidthInt(30f),
            0
        )
        noticeLayout.setHorizontal()
        noticeLayout.setBackgroundColor(0xfff8f8f8.toInt())
        layoutHelper.setViewSize(noticeLayout, layoutHelper.matchParent(), layoutHelper.scaleHeightInt(124f))

        val iconSize = layoutHelper.scaleWidthInt(32f)
        val noticeIcon = BaseImageView(this)
        noticeIcon.setImageResource(R.drawable.dd_msg_msg_tanhao)
        layoutHelper.setViewSize(noticeIcon, iconSize, iconSize)
        noticeLayout.addView(noticeIcon)

        val noticeText = createViewUtil.createTextView(
            this,
            0xff9b9ba5.toInt(),
            layoutHelper.scaleTextSize(26f)
        )
        layoutHelper.setParams(
            layoutHelper.typeLinear(),
            noticeText,
            layoutHelper.wrapContent(),
            layoutHelper.wrapContent(),
            layoutHelper.scaleWidthInt(8f), layoutHelper.defaultMargin()
        )
        noticeLayout.addView(noticeText)
        noticeText.text = "家庭有多个孩子时，可以在一个账号下创建不同的学员档案，当前登录的账号默认作为档案主账号，后期可进行修改"

        // The card wraps its content, so its height is the three fixed-height rows plus the two
        // dividers.
        val formCard = LinearLayout(this)
        formCard.orientation = LinearLayout.VERTICAL
        formCard.setBackgroundColor(Color.WHITE)
        layoutHelper.setParams(
            layoutHelper.typeLinear(),
            formCard,
            layoutHelper.matchParent(),
            layoutHelper.wrapContent(),
            layoutHelper.defaultMargin(),
            layoutHelper.defaultMargin()
        )
        infoLayout.addView(formCard)

        val nameRow = LinearLayout(this)
        nameRow.orientation = LinearLayout.HORIZONTAL
        nameRow.gravity = Gravity.CENTER_VERTICAL
        // Each form row is a fixed 120 design units high, scaled through ParamsUtil, with children
        // centered vertically.
        layoutHelper.setParams(
            layoutHelper.typeLinear(),
            nameRow,
            layoutHelper.matchParent(),
            layoutHelper.scaleHeightInt(120f), layoutHelper.defaultMargin(), layoutHelper.defaultMargin()
        )
        formCard.addView(nameRow)

        val nameLabel = createViewUtil.createSingleLineText(
            this,
            0xff505050.toInt(),
            layoutHelper.scaleTextSize(34f),
            null
        )
        nameLabel.text = "姓名："
        layoutHelper.setParams(
            layoutHelper.typeLinear(),
            nameLabel,
            layoutHelper.wrapContent(),
            layoutHelper.matchParent(),
            layoutHelper.scaleWidthInt(30f), layoutHelper.defaultMargin()
        )
        nameLabel.gravity = Gravity.CENTER_VERTICAL
        nameRow.addView(nameLabel)

        nameInput = createViewUtil.createClearEditText(
            this,
            0xff505050.toInt(),
            layoutHelper.scaleTextSize(34f),
            0xffafafaf.toInt(),
            "请输入学员姓名",
            layoutHelper.scaleHeightInt(23f),
            layoutHelper.scaleWidthInt(9f),
            6
        )
        layoutHelper.setParamsWithMargins(
            layoutHelper.typeLinear(),
            nameInput,
            layoutHelper.matchParent(),
            layoutHelper.matchParent(),
            layoutHelper.scaleWidthInt(20f),
            layoutHelper.defaultMargin(),
            layoutHelper.scaleWidthInt(30f), layoutHelper.defaultMargin()
        )
        // End gravity puts the typed name at the right edge of the row, opposite its label.
        nameInput.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        nameInput.inputType = InputType.TYPE_CLASS_TEXT
        nameRow.addView(nameInput)

        val sep1 = View(this)
        sep1.setBackgroundColor(0xfff1f1f1.toInt())
        layoutHelper.setParams(
            layoutHelper.typeLinear(),
            sep1,
            layoutHelper.matchParent(),
            layoutHelper.scaleHeightInt(1f),
            layoutHelper.scaleWidthInt(30f), layoutHelper.defaultMargin()
        )
        formCard.addView(sep1)

        val genderRow = LinearLayout(this)
        genderRow.orientation = LinearLayout.HORIZONTAL
        genderRow.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.setParams(
            layoutHelper.typeLinear(),
            genderRow,
            layoutHelper.matchParent(),
            layoutHelper.scaleHeightInt(120f), layoutHelper.defaultMargin(), layoutHelper.defaultMargin()
        )
        formCard.addView(genderRow)

        val genderLabel = createViewUtil.createSingleLineText(
            this,
            0xff505050.toInt(),
            layoutHelper.scaleTextSize(34f),
            null
        )
        genderLabel.text = "性别："
        layoutHelper.setParams(
            layoutHelper.typeLinear(),
            genderLabel,
            layoutHelper.wrapContent(),
            layoutHelper.matchParent(),
            layoutHelper.scaleWidthInt(30f), layoutHelper.defaultMargin()
        )
        genderLabel.gravity = Gravity.CENTER_VERTICAL
        genderRow.addView(genderLabel)

        genderView = createViewUtil.createSingleLineText(
            this,
            0xff505050.toInt(),
            layoutHelper.scaleTextSize(34f),
            null
        )
        genderView.setHintTextColor(0xffafafaf.toInt())
        // Zero width with weight 1 makes the value text take all the space left between the label
        // and the arrow, so its end gravity places the chosen value just left of the arrow.
        layoutHelper.setWeightParams(
            genderView,
            0,
            layoutHelper.matchParent(),
            1f
        )
        genderView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        // The hint only shows while the text is empty; refreshSubmitState checks the text itself,
        // so a visible hint never counts as a chosen value.
        genderView.hint = "请选择性别"
        genderRow.addView(genderView)

        val genderArrow = AppCompatImageView(this)
        genderArrow.scaleType = ImageView.ScaleType.FIT_END
        // Both sides are scaled by height so the arrow stays square on any screen ratio, with a
        // 30-unit right margin matching the label's left inset.
        layoutHelper.setParamsWithMargins(
            layoutHelper.typeLinear(),
            genderArrow,
            layoutHelper.scaleHeightInt(26f),
            layoutHelper.scaleHeightInt(26f),
            layoutHelper.scaleWidthInt(10f),
            layoutHelper.defaultMargin(),
            layoutHelper.scaleWidthInt(30f), layoutHelper.defaultMargin()
        )
        genderArrow.setImageResource(R.drawable.arrow_right)
        // Tints the arrow drawable to the same grey used for the hints.
        genderArrow.setColorFilter(0xffafafaf.toInt())
        genderRow.addView(genderArrow)

        val sep2 = View(this)
        sep2.setBackgroundColor(0xfff1f1f1.toInt())
        layoutHelper.setParams(
            layoutHelper.typeLinear(),
            sep2,
            layoutHelper.matchParent(),
            layoutHelper.scaleHeightInt(1f),
            layoutHelper.scaleWidthInt(30f), layoutHelper.defaultMargin()
        )
        formCard.addView(sep2)

        val birthRow = LinearLayout(this)
        birthRow.orientation = LinearLayout.HORIZONTAL
        birthRow.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.setParams(
            layoutHelper.typeLinear(),
            birthRow,
            layoutHelper.matchParent(),
            layoutHelper.scaleHeightInt(120f), layoutHelper.defaultMargin(), layoutHelper.defaultMargin()
        )
        formCard.addView(birthRow)

        val birthLabel = createViewUtil.createSingleLineText(
            this,
            0xff505050.toInt(),
            layoutHelper.scaleTextSize(34f),
            null
        )
        birthLabel.text = "生日："
        layoutHelper.setParams(
            layoutHelper.typeLinear(),
            birthLabel,
            layoutHelper.wrapContent(),
            layoutHelper.matchParent(),
            layoutHelper.scaleWidthInt(30f), layoutHelper.defaultMargin()
        )
        birthLabel.gravity = Gravity.CENTER_VERTICAL
        birthRow.addView(birthLabel)

        birthView = createViewUtil.createSingleLineText(
            this,
            0xff505050.toInt(),
            layoutHelper.scaleTextSize(34f),
            null
        )
        birthView.setHintTextColor(0xffafafaf.toInt())
        // Same weighted layout as the gender value, so both selectors line up at the same right
        // edge.
        layoutHelper.setWeightParams(
            birthView,
            0,
            layoutHelper.matchParent(),
            1f
        )
        birthView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        birthView.hint = "请选择生日"
        birthRow.addView(birthView)

        val birthArrow = AppCompatImageView(this)
        birthArrow.scaleType = ImageView.ScaleType.FIT_END
        layoutHelper.setParamsWithMargins(
            layoutHelper.typeLinear(),
            birthArrow,
            layoutHelper.scaleHeightInt(26f),
            layoutHelper.scaleHeightInt(26f),
            layoutHelper.scaleWidthInt(10f),
            layoutHelper.defaultMargin(),
            layoutHelper.scaleWidthInt(30f), layoutHelper.defaultMargin()
        )
        birthArrow.setImageResource(R.drawable.arrow_right)
        birthArrow.setColorFilter(0xffafafaf.toInt())
        birthRow.addView(birthArrow)

        // A TextView serves as the button; it receives clicks through bindListeners like the other
        // views.
        completeButton = createViewUtil.createSingleLineText(
            this,
            Color.WHITE,
            layoutHelper.scaleTextSize(34f),
            null
        )
        completeButton.text = "创建"
        completeButton.gravity = Gravity.CENTER
        layoutHelper.setParamsWithMargins(
            layoutHelper.typeLinear(),
            completeButton,
            layoutHelper.matchParent(),
            layoutHelper.scaleHeightInt(88f),
            layoutHelper.scaleWidthInt(40f),
            layoutHelper.scaleHeightInt(40f),
            layoutHelper.scaleWidthInt(40f), layoutHelper.defaultMargin()
        )
        // Both the text color and the background depend on the view's state, so toggling isEnabled
        // in refreshSubmitState changes the button's look without any further code.
        completeButton.setTextColor(
            CommonUtils.createColorStateList(
                0xffffffff.toInt(),
                0xfff1f1f1.toInt(),
                0xff9b9ba5.toInt()
            )
        )
        completeButton.background = CommonUtils.createThreeStateDrawable(
            0xff868fbf.toInt(),
            0xff868faa.toInt(),
            0xffeeeeee.toInt(),
            layoutHelper.getSizeByDesignW(8f)
        )
        // Added to infoLayout rather than the card, so it sits below the white card with its own
        // 40-unit side and top margins.
        infoLayout.addView(completeButton)
    }

    override fun initData() = Unit

    /**
     * Starts disabled because all three fields are empty at first; the listeners bound next
     * re-enable it once each field has a value.
     */
    override fun initViews() {
        completeButton.isEnabled = false
        bindListeners()
    }

    /**
     * Besides reading the extras, this creates loadingDialog, so it has to run before any click
     * reaches submitArchive.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        loadingDialog = LoadingDialog(activityContext)
        if (intent != null) {
            fromSource = intent.getStringExtra("from").orEmpty()
            phone = intent.getStringExtra("phone").orEmpty()
            wxOpenId = intent.getStringExtra("WXOpenId").orEmpty()
            Logger.d("fromfromfrom$fromSource")
        }
    }

    override fun onClick(v: View) {
        // When CommonUtils.isFastClick reports a fast repeat within the 500 argument, the click is
        // ignored, which keeps double taps from opening two pickers or sending two submits.
        if (CommonUtils.isFastClick(500)) {
            return
        }

        // Matching is by view identity against the stored fields, and a click from any other view
        // falls through without effect.
        when (v) {
            backIcon -> finish()
            genderView -> {
                // Hides the keyboard first so that a name still being typed does not leave the
                // keyboard over the picker.
                KeyboardUtils.hideKeyboard(this)
                // The current text is passed as the picker's starting value. The callback gets a
                // zero-based option index and adds one before the lookup, so option 0 becomes
                // getSexName("1") and option 1 becomes getSexName("2").
                CreateViewUtil.getInstance().showGenderPicker(
                    activityContext,
                    genderView.text.toString()
                ) { option, _, _, _ ->
                    genderView.text = UserSession.getInstance()
                        .getSexName((option + 1).toString())
                }
            }
            birthView -> {
                KeyboardUtils.hideKeyboard(this)
                // The chosen date is written as a four-digit year, two-digit month and two-digit
                // day joined by hyphens, and setting the text fires the watcher that re-checks the
                // button.
                CreateViewUtil.getInstance().showBirthDatePicker(
                    activityContext,
                    birthView.text.toString()
                ) { date, _ ->
                    birthView.text =
                        CommonUtils.formatDateSafe(date, "yyyy-MM-dd")
                }
            }
            completeButton -> submitArchive()
        }
    }

    /**
     * Shows the dialog before validating, so every exit path (a failed check, the success
     * callback, the failure callback) must dismiss it.
     */
    private fun submitArchive() {
        loadingDialog.show()
        // A null Editable becomes an empty string instead of the text "null".
        val name = nameInput.text?.toString().orEmpty()
        // Empty or null text gives an empty string, so an unset selector sends "" rather than
        // failing.
        val gender = genderView.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
        val birthday = birthView.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
        // If LengthInputFilter.isInvalid rejects the name under the label "姓名" with the argument
        // 5, nothing is sent and the dialog is closed.
        if (LengthInputFilter.isInvalid("姓名", name, 5)) {
            loadingDialog.dismiss()
            return
        }
        val userSession = UserSession.getInstance()
        // Besides the form values, the request carries the session's current user id and phone, a
        // fixed "teacher" client value, and the gender converted to a code by genderCode.
        val params = linkedMapOf<String, Any>(
            "newUserId" to userSession.currentUserId(),
            "phone" to userSession.phone,
            "name" to name,
            "sex" to userSession.genderCode(gender),
            "client" to "teacher",
            "birthday" to birthday
        )
        // The first lambda receives the parsed response and the second a failure message, and both
        // dismiss the dialog before anything else.
        AccountApi.addUserInfo(
            params,
            { data ->
                loadingDialog.dismiss()
                // Only code 200 counts as success. The whole response is then serialized with Gson
                // and saved to the session, and login continues with the returned uid, or with ""
                // when data or uid is null.
                if (data.code == 200) {
                    userSession.saveUserInfo(Gson().toJson(data))
                    ToastUtils.show("新增档案成功")
                    LoginHelper.loginWithUid(
                        this,
                        data.data?.uid.orEmpty(),
                        loadingData,
                        fromSource
                    )
                } else {
                    // Any other code shows the message from the server's response.
                    ToastUtils.show(data.message)
                }
            },
            { _, message ->
                loadingDialog.dismiss()
                // A failed request shows the message passed to the failure callback.
                ToastUtils.show(message)
            }
        )
    }

    /**
     * This activity is the click listener for the back icon, the button and both selectors. Each
     * of the three fields triggers refreshSubmitState after its text changes, so the button
     * follows every edit and every picker result.
     */
    private fun bindListeners() {
        backIcon.setOnClickListener(this)
        completeButton.setOnClickListener(this)
        genderView.setOnClickListener(this)
        birthView.setOnClickListener(this)
        // ClearEditText reports changes through its own listener interface, and only the
        // after-change hook is used here.
        nameInput.setOnInputListener(object : ClearEditText.InputListener {
            override fun onAfterTextChanged(editable: Editable?) {
                refreshSubmitState()
            }

            override fun onTextChanged2(
                chars: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            override fun onBeforeTextChanged(
                chars: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit
        })
        // The gender and birthday views are not editable, but setting their text still fires a
        // TextWatcher, which is how picker results reach refreshSubmitState.
        genderView.addTextChangedListener(SimpleTextWatcher {
            refreshSubmitState()
        })
        birthView.addTextChangedListener(SimpleTextWatcher {
            refreshSubmitState()
        })
    }

    /**
     * Enables the button only when all three texts are non-empty. With a name and a gender but no
     * birthday it stays disabled; a name of only spaces still counts as non-empty, and is left to
     * submitArchive's check.
     */
    private fun refreshSubmitState() {
        val name = nameInput.text.toString()
        val gender = genderView.text.toString()
        val birthday = birthView.text.toString()
        completeButton.isEnabled =
            name.isNotEmpty() && gender.isNotEmpty() && birthday.isNotEmpty()
    }

    /**
     * Adapts a no-argument lambda to TextWatcher by calling it after each change and ignoring the
     * other two callbacks.
     */
    private class SimpleTextWatcher(
        private val callback: () -> Unit
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            callback.invoke()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }
}
