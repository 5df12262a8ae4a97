/*
 * Runs a four-step wizard that collects a campus's region, name and street address, and its
 * principal, then creates the campus on the server, either alone or together with a new
 * organization. The whole view tree is built in code. One panel per step sits in a shared area,
 * and showStep makes exactly one of them visible while curStep records it for back navigation.
 * Text watchers enable each step's next button, a server name check guards the move to the
 * principal step, and leaving the phone field checks whether the principal already has an account.
 * Submission then chains requests (create, optionally pre-register the principal, then send a join
 * application) and ends by opening the organization result screen or by returning the campus name
 * to the caller.
 */
package com.login

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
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

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.ColorPalette
import com.valtarex.api.RequestClient
import com.valtarex.api.UserApiClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.GDLocationUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.net_address.NetAddressDialog
import com.valtarex.views.view_dialog.LoadingDialog
import com.login.request.ApiRequests
import com.login.request.model.AddOrganizationModel
import com.login.request.model.AddSchoolModel
import com.login.request.model.CheckNameModel
import com.login.request.model.UserInfoModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.bl.utils.KeyboardUtil
import com.zalrabex.bl.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

// #ROUTE /login/RCreateCampusAct
@Route(path = "/login/RCreateCampusAct")
class RCreateCampusActivity : BaseActivity(), View.OnClickListener {

    /**
     * Order of the wizard's panels. Forward moves happen in onClick and in the name-check
     * callback. goBack steps back one at a time from CAMPUS_CONFIRM to CAMPUS_CITY and finishes
     * the activity from the first step.
     */
    enum class Step {
        CAMPUS_CITY, CAMPUS_INFO, CAMPUS_PRINCIPAL, CAMPUS_CONFIRM
    }

    /**
     * Header views: btnBack drives goBack, and tvTitle is rewritten by showStep on every step
     * change.
     */
    private lateinit var btnBack: AppCompatImageView
    private lateinit var tvTitle: TextView
    /**
     * Hosts the three input panels on top of each other and takes focus whenever the keyboard
     * hides.
     */
    private lateinit var rlContent: BaseRelativeLayout

    /**
     * First panel. campusAddress shows the region as space-separated names from the location
     * result or the picker, and btnCity is enabled only while that text is non-empty.
     */
    private lateinit var llCampusCity: BaseLinearLayout
    private lateinit var campusAddress: AppCompatTextView
    private lateinit var btnCity: AppCompatTextView

    /**
     * Second panel. Both fields must be non-empty for btnInfo to be enabled, and pressing it
     * advances only after the server accepts the name.
     */
    private lateinit var llCampusInfo: BaseLinearLayout
    private lateinit var etCampusName: AppCompatEditText
    private lateinit var etCampusAddress: AppCompatEditText
    private lateinit var btnInfo: AppCompatTextView

    /**
     * Third panel. The phone row is laid out above the name row, and a phone lookup may fill the
     * name field and lock it.
     */
    private lateinit var llCampusPrincipal: BaseLinearLayout
    private lateinit var etPrincipalName: AppCompatEditText
    private lateinit var etPrincipalPhone: AppCompatEditText
    private lateinit var btnPrincipal: AppCompatTextView

    /**
     * Confirm overlay. It is attached to the root rather than to rlContent, so it also covers the
     * header. fillConfirmPage writes its five value views just before it is shown.
     */
    private lateinit var rlCampusInfoConfirm: BaseRelativeLayout
    private lateinit var tvConfirmCity: AppCompatTextView
    private lateinit var tvConfirmName: AppCompatTextView
    private lateinit var tvConfirmAddress: AppCompatTextView
    private lateinit var tvConfirmPrincipal: AppCompatTextView
    private lateinit var tvConfirmPhone: AppCompatTextView
    private lateinit var btnConfirm: AppCompatTextView

    // 机构名称
    private var organizationName = ""
    // 机构简称
    private var organizationNickName = ""
    // 机构或学校省份
    private var province = ""
    // 机构或学校城市
    private var city = ""
    // 机构或学校区域
    private var area = ""

    // 选中负责人的ID
    private var principalUserId = ""

    // 当前的步骤
    private lateinit var curStep: Step

    // 是否正在验证校区名称
    private var nameChecking = false
    // 是否正在创建校区
    private var submitting = false

    // 是否创建机构
    private var createOrganization = false
    // 教学类目
    private var teachCategories: ArrayList<String>? = null

    /**
     * No layout resource id is given here; the view tree is built programmatically in
     * createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the header, the three input panels stacked in rlContent and the hidden confirm
     * overlay, then returns the root. The input panels start visible, and initData's showStep call
     * later hides all but the city panel. One rules map is handed to every relative-layout call
     * and to every panel builder. Each apply block adds entries to it, and nothing in this class
     * removes them.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.instance
        val relativeRulesMap = HashMap<Int, Int>()
        // 根布局
        val rlRoot = createViewUtil.createRelativeLayout(activityContext)

        // 头布局
        val rlHead = BaseRelativeLayout(activityContext)
        // Views get their own hash code as id so that RelativeLayout rules such as BELOW, LEFT_OF
        // and RIGHT_OF can refer to them. This id anchors rlContent below the header.
        rlHead.setId(rlHead.hashCode())
        rlHead.setBackgroundColor(ColorPalette.colorCardBackground)
        paramsUtil.applyLayout(paramsUtil.modeRelative, rlHead,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.noMargin, paramsUtil.noMargin)
        rlRoot.addView(rlHead)
        // 返回按钮
        btnBack = AppCompatImageView(activityContext)
        btnBack.setId(btnBack.hashCode())
        // The button is 56 by 56 height-scaled units. Its top margin is the scaled 12 plus
        // Dimens.statusBarOffset, so the header grows by that offset.
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeRelative, btnBack,
                paramsUtil.scaleHeightInt(56f), paramsUtil.scaleHeightInt(56f),
                paramsUtil.scaleWidthInt(30f),
                paramsUtil.scaleHeightInt(12f) + Dimens.statusBarOffset,
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(20f))
        rlHead.addView(btnBack)
        btnBack.setImageResource(R.drawable.fanhui_c)
        // 标题
        tvTitle = createViewUtil.createSingleLineText(activityContext, ColorPalette.colorBlueGray,
                paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        tvTitle.setId(tvTitle.hashCode())
        // The left and right margins are scaleWidth(30) + scaleHeight(60). That covers the back
        // button's 30 left margin plus its 56 width with 4 to spare, so the centred title cannot
        // run under the button. Its top margin also carries the status bar offset.
        paramsUtil.applyRelativeLayoutRules(tvTitle,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(30f) + paramsUtil.scaleHeightInt(60f),
                Dimens.statusBarOffset + paramsUtil.scaleHeightInt(22f),
                paramsUtil.scaleWidthInt(30f) + paramsUtil.scaleHeightInt(60f),
                paramsUtil.noMargin, relativeRulesMap.apply { put(RelativeLayout.CENTER_HORIZONTAL, -1) })
        rlHead.addView(tvTitle)
        tvTitle.text = activityContext.getString(R.string.r_add_campus_info)

        // 内容布局
        rlContent = BaseRelativeLayout(activityContext)
        rlContent.setId(rlContent.hashCode())
        // rlContent fills the space under the header, using the header id set above for the BELOW
        // rule.
        paramsUtil.applyRelativeSizeRules(rlContent,
            paramsUtil.matchParent, paramsUtil.matchParent,
                relativeRulesMap.apply { put(RelativeLayout.BELOW, rlHead.getId()) })
        rlRoot.addView(rlContent)

        // 城市布局
        llCampusCity = BaseLinearLayout(activityContext)
        llCampusCity.setOrientation(LinearLayout.VERTICAL)
        llCampusCity.setGravity(Gravity.CENTER_HORIZONTAL)
        // Each input panel fills rlContent entirely. They overlap, and only visibility decides
        // which one is seen, so a panel that showStep leaves VISIBLE would cover the others.
        paramsUtil.applyLayout(paramsUtil.modeRelative, llCampusCity,
            paramsUtil.matchParent, paramsUtil.matchParent,
        paramsUtil.noMargin, paramsUtil.noMargin)
        llCampusCity.setBackgroundColor(ColorPalette.colorLightGray)
        rlContent.addView(llCampusCity)
        // 构建城市布局内容
        buildCityPanel(llCampusCity, paramsUtil, createViewUtil, relativeRulesMap)

        // 学校布局
        llCampusInfo = BaseLinearLayout(activityContext)
        llCampusInfo.setOrientation(LinearLayout.VERTICAL)
        llCampusInfo.setGravity(Gravity.CENTER_HORIZONTAL)
        paramsUtil.applyLayout(paramsUtil.modeRelative, llCampusInfo, paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.noMargin, paramsUtil.noMargin)
        llCampusInfo.setBackgroundColor(ColorPalette.colorLightGray)
        rlContent.addView(llCampusInfo)
        // 构建学校布局内容
        buildInfoPanel(llCampusInfo, paramsUtil, createViewUtil, relativeRulesMap)

        // 负责人布局
        llCampusPrincipal = BaseLinearLayout(activityContext)
        llCampusPrincipal.setOrientation(LinearLayout.VERTICAL)
        llCampusPrincipal.setGravity(Gravity.CENTER_HORIZONTAL)
        paramsUtil.applyLayout(paramsUtil.modeRelative, llCampusPrincipal,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin)
        llCampusPrincipal.setBackgroundColor(ColorPalette.colorLightGray)
        rlContent.addView(llCampusPrincipal)
        // 构建负责人布局内容
        buildPrincipalPanel(llCampusPrincipal, paramsUtil, createViewUtil, relativeRulesMap)

        // 学校信息确认布局
        rlCampusInfoConfirm = BaseRelativeLayout(activityContext)
        rlCampusInfoConfirm.setId(rlCampusInfoConfirm.hashCode())
        // An alpha of 235 out of 255 keeps the backdrop mostly opaque behind the centred card.
        rlCampusInfoConfirm.setBackgroundColor(Color.argb(235, 235, 237, 242))
        paramsUtil.applyLayout(paramsUtil.modeRelative, rlCampusInfoConfirm,
                paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.noMargin, paramsUtil.noMargin)
        // Added to rlRoot after rlHead and rlContent, so it draws above both when it is visible.
        rlRoot.addView(rlCampusInfoConfirm)
        // Stays hidden until showStep(CAMPUS_CONFIRM).
        rlCampusInfoConfirm.visibility = View.GONE
        // 构建确认页内容
        buildConfirmPage(rlCampusInfoConfirm, paramsUtil, createViewUtil, relativeRulesMap)

        return rlRoot
    }

    /**
     * Reads the launch extras that decide which submission path runs. A missing intent keeps the
     * defaults: no organization, empty names and null categories, which submitNewOrganization
     * sends as an empty list.
     */
    override fun initViews() {
        val intent = intent
        if (intent != null) {
            // IsCreateOrganization selects submitNewOrganization over submitNewSchool, and
            // openOrganizationAchieve over returnCampusName at the end of the flow.
            createOrganization = intent.getBooleanExtra("IsCreateOrganization", false)
            // Missing names become empty strings, so the request maps never receive null for them.
            organizationName = intent.getStringExtra("OrganizationName") ?: ""
            organizationNickName = intent.getStringExtra("OrganizationNickName") ?: ""
            teachCategories = intent.getStringArrayListExtra("OrganizationTeachCategory")
        }
    }

    /**
     * The order matters. showStep runs first because it initialises curStep, which goBack reads.
     * The next buttons are disabled before the watchers are attached. The watchers are attached
     * before loadData, so a location result that fills campusAddress enables btnCity through its
     * watcher.
     */
    override fun initData() {
        // The principal name starts out editable. lookupPrincipalByPhone locks it only when the
        // phone belongs to a registered user.
        etPrincipalName.setEnabled(true)

        showStep(Step.CAMPUS_CITY)
        // These three stay disabled until their watchers see input. btnConfirm is not touched
        // here, and only the submit methods disable it.
        btnCity.setEnabled(false)
        btnInfo.setEnabled(false)
        btnPrincipal.setEnabled(false)

        initListeners()
        loadData()
    }

    // 监听各组件
    private fun initListeners() {
        btnBack.setOnClickListener(this)
        campusAddress.setOnClickListener(this)
        btnCity.setOnClickListener(this)
        btnInfo.setOnClickListener(this)
        btnPrincipal.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)

        KeyboardListener.attach(this).setListener(object : KeyboardListener.OnKeyboardChangeListener {
            override fun onKeyboardShown(keyboardHeight: Int) {}

            override fun onKeyboardHeightChanged(keyboardHeight: Int) {}

            // When the keyboard closes, focus moves off every edit field onto rlContent. Because
            // the phone field loses focus as a result, its focus listener below fires and starts
            // the principal lookup.
            override fun onKeyboardHidden() {
                etCampusName.clearFocus()
                etCampusAddress.clearFocus()
                etPrincipalName.clearFocus()
                etPrincipalPhone.clearFocus()

                // rlContent has to be made focusable first; requestFocus on a view that cannot
                // take focus would leave focus on the field.
                rlContent.setFocusable(true)
                rlContent.setFocusableInTouchMode(true)
                rlContent.requestFocus()
            }
        })

        campusAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                // Example: a location result of "A B C" enables the button, and clearing the text
                // (null or length 0) disables it again.
                btnCity.setEnabled(!(s == null || s.length == 0))
            }
        })
        // Both campus fields rerun updateInfoButton, so the button tracks the pair rather than
        // either field alone.
        etCampusName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                updateInfoButton()
            }
        })
        etCampusAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                updateInfoButton()
            }
        })
        // Name and phone both feed updatePrincipalButton. A name written by the phone lookup also
        // passes through this watcher.
        etPrincipalName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                updatePrincipalButton()
            }
        })
        etPrincipalPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            // Rejects any number whose first digit is not 1. Typing "2" clears the field at once
            // and shows a toast. The setText("") call reenters this watcher with empty text, which
            // passes the check, and afterTextChanged then disables btnPrincipal. This check works
            // together with the 11-character length filter and the number input type set in
            // buildPrincipalPanel.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    if (!s.startsWith("1")) {
                        etPrincipalPhone.setText("")
                        ToastUtil.showToast(activityContext.getString(R.string.please_input_valid_phone))
                        return
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {
                updatePrincipalButton()
            }
        })
        // Leaving the field starts a lookup, which returns early for an empty phone. Every branch
        // of the result writes the name field, so a reply that arrives later replaces whatever
        // name was typed.
        etPrincipalPhone.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                lookupPrincipalByPhone()
            }
        }
    }

    /**
     * Asks the server for a user by phone. A code-0 response with data fills the name, locks the
     * field and stores the user's Id in principalUserId. Any other outcome (no data, a non-zero
     * code or a request failure) clears the name and principalUserId and unlocks the field.
     * principalUserId later decides whether handlePrincipal pre-registers the principal or applies
     * for them directly.
     */
    private fun lookupPrincipalByPhone() {
        val phone = etPrincipalPhone.text.toString()
        // An empty phone skips the request and leaves the name and principalUserId as they were.
        if (phone.isEmpty()) {
            return
        }
        val params = LinkedHashMap<String, Any>()
        params["paramsType"] = "phone"
        params["str"] = phone
        ApiRequests.queryUserInfo(params, object : RequestClient.SuccessCallback<UserInfoModel> {
            override fun responseSuccess(response: UserInfoModel) {
                handleUserInfo(response as UserInfoModel)
            }

            private fun handleUserInfo(model: UserInfoModel) {
                val code = model.code
                if (code == 0) {
                    val data: UserInfoModel.DataBean? = model.data
                    if (data != null) {
                        val userName = data.Name
                        etPrincipalName.setText(userName)
                        // 该用户已经注册，设置为不可编辑
                        etPrincipalName.setEnabled(false)
                        // A non-empty principalUserId marks the principal as registered. Both
                        // fillConfirmPage and handlePrincipal read it.
                        principalUserId = data.Id
                    } else {
                        etPrincipalName.setText("")
                        principalUserId = ""
                        // 该用户未注册，设置为可编辑
                        etPrincipalName.setEnabled(true)
                    }
                } else {
                    etPrincipalName.setText("")
                    principalUserId = ""
                    // 该用户未注册，设置为可编辑
                    etPrincipalName.setEnabled(true)
                    Logger.logErrorWithTag("", "$code" + model.message)
                }
            }

        }, object : RequestClient.FailCallback {
            override fun responseFail(code: Int, message: String?) {
                etPrincipalName.setText("")
                principalUserId = ""
                // 该用户未注册，设置为可编辑
                etPrincipalName.setEnabled(true)
                Logger.logErrorWithTag("", "$code" + message)
            }

        })
    }

    /**
     * Enables btnInfo only when both the name and the detail address are non-empty. Whitespace
     * counts as content, so a single space in each field is enough.
     */
    private fun updateInfoButton() {
        val name = etCampusName.text.toString()
        val address = etCampusAddress.text.toString()
        btnInfo.setEnabled(name.length > 0 && address.length > 0)
    }

    /**
     * The same rule applies to the principal step. The phone's length is not checked here, so a
     * 3-digit number starting with 1 plus any name enables the button.
     */
    private fun updatePrincipalButton() {
        val name = etPrincipalName.text.toString()
        val phone = etPrincipalPhone.text.toString()
        btnPrincipal.setEnabled(name.length > 0 && phone.length > 0)
    }

    /**
     * Dispatches by view identity. When CommonUtils.isClickTooFrequent(500) is true the click is
     * dropped, and this applies to every view, including back. btnCity advances directly, btnInfo
     * waits for checkCampusName, btnPrincipal fills and shows the confirm overlay, and btnConfirm
     * picks the submission path from createOrganization.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }
        if (v === btnBack) {
            goBack()
        } else if (v === campusAddress) {
            showAddressPicker()
        } else if (v === btnCity) {
            showStep(Step.CAMPUS_INFO)
        } else if (v === btnInfo) {
            // Hiding the keyboard first also lets the keyboard listener move focus off the fields
            // before the name check starts.
            KeyboardUtil.hideKeyboard(this@RCreateCampusActivity)
            checkCampusName()
        } else if (v === btnPrincipal) {
            KeyboardUtil.hideKeyboard(this@RCreateCampusActivity)
            // Copies the current field values into the overlay, so it must run before the overlay
            // is shown.
            fillConfirmPage()
            showStep(Step.CAMPUS_CONFIRM)
        } else if (v === btnConfirm) {
            // 创建校区
            if (createOrganization) {
                submitNewOrganization()
            } else {
                submitNewSchool()
            }
        }
    }

    /**
     * Sends the campus name with the current user's mechanism id and advances to the principal
     * step only when the reply has code 0 and data.is_ok == 1. nameChecking drops repeat taps
     * while a check is in flight. Both callbacks clear it, so after any outcome the user can press
     * again.
     */
    private fun checkCampusName() {
        if (nameChecking) {
            return
        }
        nameChecking = true
        val campusName = etCampusName.text.toString()
        val params = LinkedHashMap<String, Any>()
        params["name"] = campusName
        params["mechanism_id"] = UserInfoUtil.getInstance().userMechanismId
        ApiRequests.checkSchoolName(params, object : RequestClient.SuccessCallback<CheckNameModel> {
            override fun responseSuccess(response: CheckNameModel) {
                handleCheckName(response as CheckNameModel)
            }

            private fun handleCheckName(model: CheckNameModel) {
                nameChecking = false
                val code = model.code
                if (code == 0) {
                    val data: CheckNameModel.DataBean? = model.data
                    // Missing data and any is_ok value other than 1 are both treated as a name
                    // that cannot be used, and the wizard stays on the info step.
                    if (data != null && data.is_ok == 1) {
                        // 名称可用
                        showStep(Step.CAMPUS_PRINCIPAL)
                    } else {
                        // 名称不可用
                        ToastUtil.showError(activityContext.getString(R.string.name_cannot_use))
                    }
                } else {
                    // A non-zero code shows the server's message and also keeps the info step.
                    ToastUtil.showError(model.message)
                }
            }

        }, object : RequestClient.FailCallback {
            override fun responseFail(code: Int, message: String?) {
                nameChecking = false
                ToastUtil.showError(message)
            }

        })
    }

    /**
     * Opens the region picker with the current text split on spaces as its preset, so "A B C"
     * becomes [A, B, C]. An empty text gives an empty preset rather than a list holding one empty
     * string.
     */
    private fun showAddressPicker() {
        val name = campusAddress.text.toString()
        val presetNames: ArrayList<String> = ArrayList()
        if (name.isNotEmpty()) {
            presetNames.addAll(name.split(" "))
        }
        val netAddressDialog = NetAddressDialog(activityContext)
        netAddressDialog.setPresetNames(presetNames)
        netAddressDialog.setOnAddressSelectedListener(object : NetAddressDialog.OnAddressSelectedListener {
            override fun onAddressSelected(names: MutableList<String>?) {
                // The label always takes the joined selection. province, city and area change only
                // when takeThreeNames yields exactly three names; otherwise the stored region
                // stays as it was.
                campusAddress.text = NetAddressDialog.joinNames(names, " ")
                val tripleNames = NetAddressDialog.takeThreeNames(names)
                if (tripleNames.size == 3) {
                    province = tripleNames[0]
                    city = tripleNames[1]
                    area = tripleNames[2]
                }
            }

        })
        netAddressDialog.show()
    }

    /**
     * Builds the first step: a tip row, a white row with label, address text and arrow, and the
     * next button. The arrow is pinned to the right edge, campusAddress sits LEFT_OF the arrow,
     * and the pin icon sits LEFT_OF campusAddress and is top-aligned with it. The icon therefore
     * follows the text as its width changes, up to the 340 maximum width.
     */
    private fun buildCityPanel(
        rootLayout: BaseLinearLayout,
        paramsUtil: ParamsUtil,
        createViewUtil: CreateViewUtil,
        relativeRulesMap: HashMap<Int, Int>
    ) {
        // 提示信息
        val llTips = BaseLinearLayout(activityContext)
        llTips.setId(llTips.hashCode())
        llTips.setGravity(Gravity.TOP)
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, llTips,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(30F), paramsUtil.scaleHeightInt(25F),
                paramsUtil.scaleWidthInt(30F), paramsUtil.scaleHeightInt(25F))
        llTips.setOrientation(LinearLayout.HORIZONTAL)
        rootLayout.addView(llTips)
        // 感叹号
        val ivTipsMark = AppCompatImageView(activityContext)
        ivTipsMark.setScaleType(ImageView.ScaleType.FIT_CENTER)
        paramsUtil.applyLayout(paramsUtil.modeLinear, ivTipsMark,
                paramsUtil.scaleHeightInt(24F), paramsUtil.scaleHeightInt(30F),
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(3F))
        ivTipsMark.setImageResource(R.drawable.tishi_cheng)
        llTips.addView(ivTipsMark)
        // 文字
        val tvTips = createViewUtil.createTextView(activityContext,
                ColorPalette.colorTextGray, paramsUtil.scaleHeight(26F), null, null)
        paramsUtil.applyLayout(paramsUtil.modeLinear, tvTips,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(13F), paramsUtil.noMargin)
        tvTips.text = activityContext.getString(R.string.r_campus_city_tips)
        llTips.addView(tvTips)

        // 城市选择布局
        val rlCampusCity = BaseRelativeLayout(activityContext)
        paramsUtil.applyLayout(paramsUtil.modeLinear, rlCampusCity,
            paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.noMargin, paramsUtil.noMargin)
        // Keeps the row 100 height-scaled units tall even while the address is still empty.
        rlCampusCity.setMinimumHeight(paramsUtil.scaleHeightInt(100F))
        rlCampusCity.setBackgroundColor(Color.WHITE)
        rootLayout.addView(rlCampusCity)
        // 所在城市
        val tvTitleCampusCity = createViewUtil.createSingleLineText(activityContext,
                ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34F), TextUtils.TruncateAt.END)
        tvTitleCampusCity.setId(tvTitleCampusCity.hashCode())
        paramsUtil.applyRelativeLayoutRules(tvTitleCampusCity, paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.scaleWidthInt(30F), paramsUtil.scaleHeightInt(25F),
            paramsUtil.noMargin, paramsUtil.scaleHeightInt(35F), relativeRulesMap)
        tvTitleCampusCity.text = activityContext.getString(R.string.r_campus_address) + activityContext.getString(R.string.base_colon)
        rlCampusCity.addView(tvTitleCampusCity)
        // 选择地址箭头
        val ivCampusCityArrow = AppCompatImageView(activityContext)
        ivCampusCityArrow.setId(ivCampusCityArrow.hashCode())
        // Both the RIGHT and END parent rules are set, so the arrow is pinned to the right edge
        // whichever kind of rule the layout resolves.
        paramsUtil.applyRelativeLayoutRules(ivCampusCityArrow,
                paramsUtil.scaleHeightInt(25F), paramsUtil.scaleHeightInt(25F),
                paramsUtil.scaleWidthInt(5F), paramsUtil.scaleHeightInt(38F),
                paramsUtil.scaleWidthInt(30F), paramsUtil.noMargin,
                relativeRulesMap.apply { put(RelativeLayout.ALIGN_PARENT_RIGHT, -1); put(RelativeLayout.ALIGN_PARENT_END, -1) })
        ivCampusCityArrow.setScaleType(ImageView.ScaleType.FIT_END)
        ivCampusCityArrow.setImageResource(R.drawable.to_right_arrow)
        rlCampusCity.addView(ivCampusCityArrow)
        // 选择的地址
        campusAddress = createViewUtil.createTextView(activityContext,
                ColorPalette.colorBlueGray, paramsUtil.scaleHeight(28F), null, null)
        campusAddress.setId(campusAddress.hashCode())
        paramsUtil.applyRelativeLayoutRules(campusAddress,
            paramsUtil.wrapContent, paramsUtil.wrapContent,
        paramsUtil.scaleWidthInt(13F), paramsUtil.scaleHeightInt(28F),
        paramsUtil.noMargin, paramsUtil.scaleHeightInt(33F),
                relativeRulesMap.apply { put(RelativeLayout.LEFT_OF, ivCampusCityArrow.getId()) })
        campusAddress.setMaxWidth(paramsUtil.scaleWidthInt(340F))
        campusAddress.hint = activityContext.getString(R.string.please_select_str)
        campusAddress.setHintTextColor(ColorPalette.colorTextGray)
        rlCampusCity.addView(campusAddress)
        // 地址标记图标
        val ivAddressTag = AppCompatImageView(activityContext)
        paramsUtil.applyRelativeLayoutRules(ivAddressTag,
                paramsUtil.scaleHeightInt(26F), paramsUtil.scaleHeightInt(31F),
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(7F),
                paramsUtil.noMargin, paramsUtil.noMargin,
                relativeRulesMap.apply { put(RelativeLayout.LEFT_OF, campusAddress.getId()); put(RelativeLayout.ALIGN_TOP, campusAddress.getId())})
        ivAddressTag.setImageResource(R.drawable.address_tag)
        rlCampusCity.addView(ivAddressTag)

        // 按钮
        btnCity = createNextButton(paramsUtil, createViewUtil)
        btnCity.setId(btnCity.hashCode())
        // 670 wide by 88 high in height-scaled units, with 40 margins on every side. The other two
        // next buttons repeat these values.
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, btnCity,
                paramsUtil.scaleHeightInt(670f), paramsUtil.scaleHeightInt(88f),
        paramsUtil.scaleWidthInt(40f), paramsUtil.scaleHeightInt(40f),
        paramsUtil.scaleWidthInt(40f), paramsUtil.scaleHeightInt(40f))
        btnCity.text = activityContext.getString(R.string.base_next)
        rootLayout.addView(btnCity)
    }

    /**
     * Builds the second step: a tip row, then a white block holding the name row, a divider and
     * the detail-address row, then the next button. The rows are stacked by top margins, not BELOW
     * rules. The first row is 100 tall, the divider sits at top 100, and the second row's title
     * starts at 101, just under the 1-unit divider. Each edit field sits RIGHT_OF its title, and
     * the address field also aligns its top with its title so that it lands in the second row.
     */
    private fun buildInfoPanel(
            rootLayout: BaseLinearLayout,
        paramsUtil: ParamsUtil,
        createViewUtil: CreateViewUtil,
        relativeRulesMap: HashMap<Int, Int>
    ) {
        // 提示信息
        val llTips = BaseLinearLayout(activityContext)
        llTips.setId(llTips.hashCode())
        llTips.setGravity(Gravity.TOP)
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, llTips,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(30F), paramsUtil.scaleHeightInt(30F),
                paramsUtil.scaleWidthInt(30F), paramsUtil.scaleHeightInt(30F))
        llTips.setOrientation(LinearLayout.HORIZONTAL)
        rootLayout.addView(llTips)
        // 感叹号
        val ivTipsMark = AppCompatImageView(activityContext)
        ivTipsMark.setScaleType(ImageView.ScaleType.FIT_CENTER)
        paramsUtil.applyLayout(paramsUtil.modeLinear, ivTipsMark,
                paramsUtil.scaleHeightInt(24F), paramsUtil.scaleHeightInt(30F),
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(3F))
        ivTipsMark.setImageResource(R.drawable.tishi_cheng)
        llTips.addView(ivTipsMark)
        // 文字
        val tvTips = createViewUtil.createTextView(activityContext, ColorPalette.colorTextGray,
                paramsUtil.scaleHeight(26F), null, null)
        paramsUtil.applyLayout(paramsUtil.modeLinear, tvTips,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(13F), paramsUtil.noMargin)
        tvTips.text = activityContext.getString(R.string.r_campus_name_tips)
        llTips.addView(tvTips)

        // 校区信息布局
        val rlCampusName = BaseRelativeLayout(activityContext)
        rlCampusName.setBackgroundColor(Color.WHITE)
        paramsUtil.applyLayout(paramsUtil.modeLinear, rlCampusName,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.noMargin, paramsUtil.noMargin)
        // The block can hold focus itself, so focus has somewhere to rest inside the panel when
        // the fields give it up.
        rlCampusName.setFocusableInTouchMode(true)
        rlCampusName.setFocusable(true)
        rootLayout.addView(rlCampusName)
        // 校区名称标题
        val tvTitleCampusName = createViewUtil.createSingleLineText(activityContext,
                ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34F), TextUtils.TruncateAt.END)
        tvTitleCampusName.setId(tvTitleCampusName.hashCode())
        tvTitleCampusName.setIncludeFontPadding(false)
        tvTitleCampusName.setText(activityContext.getString(R.string.r_campus_name_str) + activityContext.getString(R.string.base_colon))
        tvTitleCampusName.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyRelativeLayoutRules(tvTitleCampusName, paramsUtil.wrapContent,
                paramsUtil.scaleHeightInt(100F), paramsUtil.scaleWidthInt(30F),
                paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, relativeRulesMap)
        rlCampusName.addView(tvTitleCampusName)
        // 校区名称
        etCampusName = AppCompatEditText(activityContext)
        etCampusName.setId(etCampusName.hashCode())
        etCampusName.setIncludeFontPadding(false)
        etCampusName.setGravity(Gravity.CENTER_VERTICAL)
        etCampusName.setTextColor(ColorPalette.colorBlueGray)
        etCampusName.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28F))
        etCampusName.setHintTextColor(ColorPalette.colorTextGray)
        etCampusName.hint = activityContext.getString(R.string.campus_name_hint)
        etCampusName.setSingleLine()
        etCampusName.setMaxLines(1)
        etCampusName.setBackgroundColor(Color.TRANSPARENT)
        etCampusName.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        // Name length is capped by the filter from createLengthFilter(18). The address field gets
        // no length filter.
        etCampusName.setFilters(arrayOf<InputFilter>(CommonUtils.createLengthFilter(18)))
        createViewUtil.setCursorDrawable(etCampusName)
        paramsUtil.applyRelativeSizeRules(etCampusName, paramsUtil.matchParent,
                paramsUtil.scaleHeightInt(100F),
                relativeRulesMap.apply { put(RelativeLayout.RIGHT_OF, tvTitleCampusName.getId()) })
        rlCampusName.addView(etCampusName)
        // 分割线
        val vLineCampusName = View(activityContext)
        vLineCampusName.setBackgroundColor(ColorPalette.colorPaleYellow)
        // The 28 left margin indents the divider, and the top margin of 100 places it right under
        // the first row.
        paramsUtil.applyLayout(paramsUtil.modeRelative, vLineCampusName,
                paramsUtil.matchParent, paramsUtil.scaleHeightInt(1F),
                paramsUtil.scaleWidthInt(28F).toInt(), paramsUtil.scaleHeightInt(100F))
        rlCampusName.addView(vLineCampusName)
        // 校区地址标题
        val tvTitleCampusAddress = createViewUtil.createSingleLineText(activityContext,
                ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34F), TextUtils.TruncateAt.END)
        tvTitleCampusAddress.setId(tvTitleCampusAddress.hashCode())
        // Top margin 101 is the 100 row height plus the 1-unit divider, so this row starts under
        // the divider.
        paramsUtil.applyRelativeLayoutRules(tvTitleCampusAddress, paramsUtil.wrapContent,
                paramsUtil.scaleHeightInt(100F), paramsUtil.scaleWidthInt(30F),
                paramsUtil.scaleHeightInt(101F), paramsUtil.noMargin,
                paramsUtil.noMargin, relativeRulesMap)
        tvTitleCampusAddress.setText(activityContext.getString(R.string.r_campus_address_detail) + activityContext.getString(R.string.base_colon))
        tvTitleCampusAddress.setGravity(Gravity.CENTER_VERTICAL)
        tvTitleCampusAddress.setIncludeFontPadding(false)
        rlCampusName.addView(tvTitleCampusAddress)
        // 校区详细地址
        etCampusAddress = AppCompatEditText(activityContext)
        etCampusAddress.setId(etCampusAddress.hashCode())
        etCampusAddress.setIncludeFontPadding(false)
        etCampusAddress.setGravity(Gravity.CENTER_VERTICAL)
        etCampusAddress.setTextColor(ColorPalette.colorBlueGray)
        etCampusAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28F))
        etCampusAddress.setHintTextColor(ColorPalette.colorTextGray)
        etCampusAddress.hint = activityContext.getString(R.string.campus_address_detail_hint)
        etCampusAddress.setSingleLine()
        etCampusAddress.setMaxLines(1)
        etCampusAddress.setBackgroundColor(Color.TRANSPARENT)
        etCampusAddress.setImeOptions(EditorInfo.IME_ACTION_DONE)
        createViewUtil.setCursorDrawable(etCampusAddress)
        paramsUtil.applyRelativeSizeRules(etCampusAddress, paramsUtil.matchParent,
                paramsUtil.scaleHeightInt(100F),
                relativeRulesMap.apply { put(RelativeLayout.RIGHT_OF, tvTitleCampusAddress.getId());
            put(RelativeLayout.ALIGN_TOP, tvTitleCampusAddress.getId()) })
        rlCampusName.addView(etCampusAddress)
        // 按钮
        btnInfo = createNextButton(paramsUtil, createViewUtil)
        btnInfo.setId(btnInfo.hashCode())
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, btnInfo,
                paramsUtil.scaleHeightInt(670F), paramsUtil.scaleHeightInt(88F),
                paramsUtil.scaleWidthInt(40F), paramsUtil.scaleHeightInt(40F),
        paramsUtil.scaleWidthInt(40F), paramsUtil.scaleHeightInt(40F))
        btnInfo.text = activityContext.getString(R.string.base_next)
        rootLayout.addView(btnInfo)
    }

    /**
     * Builds the third step like the second, but the rows are swapped on screen. The phone label
     * has top margin 0 and the name label has 101, so the phone row is shown first and the name
     * row sits under the divider. The phone is entered first, and the lookup can then fill the
     * name below it.
     */
    private fun buildPrincipalPanel(
        rootLayout: BaseLinearLayout,
        paramsUtil: ParamsUtil,
        createViewUtil: CreateViewUtil,
        relativeRulesMap: HashMap<Int, Int>
    ) {
        // 提示信息
        val llTips = BaseLinearLayout(activityContext)
        llTips.setId(llTips.hashCode())
        llTips.setGravity(Gravity.TOP)
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, llTips,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(30F), paramsUtil.scaleHeightInt(25F),
                paramsUtil.scaleWidthInt(30F), paramsUtil.scaleHeightInt(25F))
        llTips.setOrientation(LinearLayout.HORIZONTAL)
        rootLayout.addView(llTips)
        // 感叹号
        val ivTipsMark = AppCompatImageView(activityContext)
        ivTipsMark.setScaleType(ImageView.ScaleType.FIT_CENTER)
        paramsUtil.applyLayout(paramsUtil.modeLinear, ivTipsMark,
                paramsUtil.scaleHeightInt(24F), paramsUtil.scaleHeightInt(30F),
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(3F))
        ivTipsMark.setImageResource(R.drawable.tishi_cheng)
        llTips.addView(ivTipsMark)
        // 文字
        val tvTips = createViewUtil.createTextView(activityContext,
                ColorPalette.colorTextGray, paramsUtil.scaleHeight(26F), null, null)
        paramsUtil.applyLayout(paramsUtil.modeLinear, tvTips,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(13F), paramsUtil.noMargin)
        tvTips.text = activityContext.getString(R.string.campus_principal_info_tips)
        llTips.addView(tvTips)

        // 负责人信息布局
        val rlPrincipalInfo = BaseRelativeLayout(activityContext)
        rlPrincipalInfo.setBackgroundColor(Color.WHITE)
        paramsUtil.applyLayout(paramsUtil.modeLinear, rlPrincipalInfo,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.noMargin, paramsUtil.noMargin)
        rlPrincipalInfo.setFocusableInTouchMode(true)
        rlPrincipalInfo.setFocusable(true)
        rootLayout.addView(rlPrincipalInfo)
        // 负责人姓名标题
        val tvPrincipalName = createViewUtil.createSingleLineText(activityContext,
                ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34F), TextUtils.TruncateAt.END)
        tvPrincipalName.setId(tvPrincipalName.hashCode())
        paramsUtil.applyRelativeLayoutRules(tvPrincipalName,
                paramsUtil.wrapContent, paramsUtil.scaleHeightInt(100F),
                paramsUtil.scaleWidthInt(30F), paramsUtil.scaleHeightInt(101F),
                paramsUtil.noMargin, paramsUtil.noMargin, relativeRulesMap)
        tvPrincipalName.setText(activityContext.getString(R.string.campus_principal_name) + activityContext.getString(R.string.base_colon))
        tvPrincipalName.setGravity(Gravity.CENTER_VERTICAL)
        rlPrincipalInfo.addView(tvPrincipalName)
        // 负责人姓名
        etPrincipalName = AppCompatEditText(activityContext)
        etPrincipalName.setId(etPrincipalName.hashCode())
        paramsUtil.applyRelativeSizeRules(etPrincipalName,
            paramsUtil.matchParent, paramsUtil.scaleHeightInt(100F),
                relativeRulesMap.apply { put(RelativeLayout.RIGHT_OF, tvPrincipalName.getId()); put(RelativeLayout.ALIGN_TOP, tvPrincipalName.getId()) })
        etPrincipalName.setGravity(Gravity.CENTER_VERTICAL)
        etPrincipalName.setTextColor(ColorPalette.colorBlueGray)
        etPrincipalName.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28F))
        etPrincipalName.setHintTextColor(ColorPalette.colorTextGray)
        etPrincipalName.hint = activityContext.getString(R.string.campus_principal_name_hint)
        etPrincipalName.setSingleLine()
        etPrincipalName.setMaxLines(1)
        etPrincipalName.setBackgroundColor(Color.TRANSPARENT)
        etPrincipalName.setImeOptions(EditorInfo.IME_ACTION_DONE)
        // Principal names are capped by createLengthFilter(10).
        etPrincipalName.setFilters(arrayOf<InputFilter>(CommonUtils.createLengthFilter(10)))
        createViewUtil.setCursorDrawable(etPrincipalName)
        rlPrincipalInfo.addView(etPrincipalName)
        // 分割线
        val vLine = View(activityContext)
        vLine.setBackgroundColor(ColorPalette.colorPaleYellow)
        paramsUtil.applyLayout(paramsUtil.modeRelative, vLine,
                paramsUtil.matchParent, paramsUtil.scaleHeightInt(1F),
                paramsUtil.scaleWidthInt(28F).toInt(), paramsUtil.scaleHeightInt(100F))
        rlPrincipalInfo.addView(vLine)
        // 负责人电话标题
        val tvPrincipalPhoneLabel = createViewUtil.createSingleLineText(
                activityContext, ColorPalette.colorBlueGray,
                paramsUtil.scaleHeight(34F), TextUtils.TruncateAt.END)
        tvPrincipalPhoneLabel.setId(tvPrincipalPhoneLabel.hashCode())
        paramsUtil.applyRelativeLayoutRules(tvPrincipalPhoneLabel,
                paramsUtil.wrapContent, paramsUtil.scaleHeightInt(100F),
                paramsUtil.scaleWidthInt(30F), paramsUtil.noMargin,
                paramsUtil.noMargin, paramsUtil.noMargin, relativeRulesMap)
        tvPrincipalPhoneLabel.setText(activityContext.getString(R.string.campus_principal_phone) + activityContext.getString(R.string.base_colon))
        tvPrincipalPhoneLabel.setGravity(Gravity.CENTER_VERTICAL)
        rlPrincipalInfo.addView(tvPrincipalPhoneLabel)
        // 负责人电话
        etPrincipalPhone = AppCompatEditText(activityContext)
        etPrincipalPhone.setId(etPrincipalPhone.hashCode())
        paramsUtil.applyRelativeSizeRules(etPrincipalPhone,
            paramsUtil.matchParent, paramsUtil.scaleHeightInt(100F),
                relativeRulesMap.apply { put(RelativeLayout.RIGHT_OF, tvPrincipalPhoneLabel.getId()); put(RelativeLayout.ALIGN_TOP, tvPrincipalPhoneLabel.getId()) })
        etPrincipalPhone.setGravity(Gravity.CENTER_VERTICAL)
        etPrincipalPhone.setTextColor(ColorPalette.colorBlueGray)
        etPrincipalPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28F))
        etPrincipalPhone.setHintTextColor(ColorPalette.colorTextGray)
        etPrincipalPhone.hint = activityContext.getString(R.string.campus_principal_phone_hint)
        etPrincipalPhone.setSingleLine()
        etPrincipalPhone.setMaxLines(1)
        etPrincipalPhone.setBackgroundColor(Color.TRANSPARENT)
        etPrincipalPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        // Number-only input of at most 11 characters. The first digit is checked by the watcher in
        // initListeners.
        etPrincipalPhone.setInputType(InputType.TYPE_CLASS_NUMBER)
        etPrincipalPhone.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
        createViewUtil.setCursorDrawable(etPrincipalPhone)
        rlPrincipalInfo.addView(etPrincipalPhone)
        // 按钮
        btnPrincipal = createNextButton(paramsUtil, createViewUtil)
        btnPrincipal.setId(btnPrincipal.hashCode())
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, btnPrincipal,
                paramsUtil.scaleHeightInt(670F), paramsUtil.scaleHeightInt(88F),
                paramsUtil.scaleWidthInt(40F), paramsUtil.scaleHeightInt(40F),
                paramsUtil.scaleWidthInt(40F), paramsUtil.scaleHeightInt(40F))
        btnPrincipal.text = activityContext.getString(R.string.base_next)
        rootLayout.addView(btnPrincipal)
    }

    /**
     * Builds the confirm overlay: a rounded white card, 590 wide and centred, holding a bold
     * title, five label-value rows and the confirm button. The city, name, address and phone rows
     * go through addConfirmRow. The principal row is built here with a RelativeLayout, and its
     * value view gets 1 and TruncateAt.END where the other rows pass null, null. Its margins copy
     * addConfirmRow's 60/26/30, so all rows line up.
     */
    private fun buildConfirmPage(rootLayout: BaseRelativeLayout, paramsUtil: ParamsUtil,
                                 createViewUtil: CreateViewUtil, relativeRulesMap: HashMap<Int, Int>) {
        // 布局
        val llBackground = BaseLinearLayout(activityContext)
        llBackground.setOrientation(LinearLayout.VERTICAL)
        llBackground.setGravity(Gravity.CENTER_HORIZONTAL)
        paramsUtil.applyRelativeLayoutRules(llBackground,
                paramsUtil.scaleWidthInt(590F), paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(80F), paramsUtil.noMargin, paramsUtil.scaleWidthInt(80F),
                paramsUtil.noMargin, relativeRulesMap.apply { put(RelativeLayout.CENTER_IN_PARENT, -1) })
        // Both colours passed are white, with a 12 radius, so the card is a plain rounded white
        // shape.
        llBackground.setBackground(CommonUtils.createPressedBackground(Color.WHITE, Color.WHITE,
                paramsUtil.scaleWidth(12F)))
        rootLayout.addView(llBackground)
        // 标题
        val tvTitle = createViewUtil.createSingleLineText(activityContext,
                ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34F), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, tvTitle,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(60F),
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(14F))
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
        tvTitle.text = activityContext.getString(R.string.campus_info_confirm)
        llBackground.addView(tvTitle)
        // 所在城市标题
        val tvConfirmCityTitle = activityContext.getString(R.string.campus_confirm_tab_city) + activityContext.getString(R.string.base_colon)
        tvConfirmCity = createViewUtil.createTextView(activityContext,
                ColorPalette.colorTextGray, paramsUtil.scaleHeight(28F), null, null)
        tvConfirmCity.setId(tvConfirmCity.hashCode())
        addConfirmRow(llBackground, tvConfirmCityTitle, tvConfirmCity, paramsUtil, createViewUtil)
        // 校区名称标题
        val tvConfirmNameTitle = activityContext.getString(R.string.campus_confirm_tab_name) + activityContext.getString(R.string.base_colon)
        tvConfirmName = createViewUtil.createTextView(activityContext,
                ColorPalette.colorTextGray, paramsUtil.scaleHeight(28F), null, null)
        tvConfirmName.setId(tvConfirmName.hashCode())
        addConfirmRow(llBackground, tvConfirmNameTitle, tvConfirmName, paramsUtil, createViewUtil)
        // 详细地址标题
        val tvConfirmAddressTitle = activityContext.getString(R.string.campus_confirm_tab_address) + activityContext.getString(R.string.base_colon)
        tvConfirmAddress = createViewUtil.createTextView(activityContext,
                ColorPalette.colorTextGray, paramsUtil.scaleHeight(28F), null, null)
        tvConfirmAddress.setId(tvConfirmAddress.hashCode())
        addConfirmRow(llBackground, tvConfirmAddressTitle, tvConfirmAddress, paramsUtil, createViewUtil)
        // 负责人标题
        val rlPrincipal = BaseRelativeLayout(activityContext)
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, rlPrincipal,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(60F), paramsUtil.scaleHeightInt(26F),
                paramsUtil.scaleWidthInt(30F), paramsUtil.noMargin)
        llBackground.addView(rlPrincipal)
        val tvPrincipalTitle = createViewUtil.createSingleLineText(activityContext,
                ColorPalette.colorTextGray, paramsUtil.scaleHeight(28F), TextUtils.TruncateAt.END)
        tvPrincipalTitle.setId(tvPrincipalTitle.hashCode())
        paramsUtil.applyRelativeLayoutRules(tvPrincipalTitle,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(5F),
                paramsUtil.noMargin, paramsUtil.noMargin,
                relativeRulesMap.apply { put(RelativeLayout.ALIGN_PARENT_START, -1); put(RelativeLayout.ALIGN_PARENT_LEFT, -1) })
        tvPrincipalTitle.text = activityContext.getString(R.string.campus_confirm_tab_principal) + activityContext.getString(R.string.base_colon)
        rlPrincipal.addView(tvPrincipalTitle)
        // 负责人姓名
        tvConfirmPrincipal = createViewUtil.createTextView(activityContext,
                ColorPalette.colorTextGray, paramsUtil.scaleHeight(28F),
                1, TextUtils.TruncateAt.END)
        tvConfirmPrincipal.setId(tvConfirmPrincipal.hashCode())
        // The value fills the width to the right of the title and is top-aligned with it.
        paramsUtil.applyRelativeSizeRules(tvConfirmPrincipal,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                relativeRulesMap.apply { put(RelativeLayout.RIGHT_OF, tvPrincipalTitle.getId()); put(RelativeLayout.ALIGN_TOP, tvPrincipalTitle.getId()) })
        rlPrincipal.addView(tvConfirmPrincipal)

        // 负责人手机标题
        val tvConfirmPhoneTitle = activityContext.getString(R.string.campus_confirm_tab_phone) + activityContext.getString(R.string.base_colon)
        tvConfirmPhone = createViewUtil.createTextView(activityContext,
                ColorPalette.colorTextGray, paramsUtil.scaleHeight(28F), null, null)
        tvConfirmPhone.setId(tvConfirmPhone.hashCode())
        addConfirmRow(llBackground, tvConfirmPhoneTitle, tvConfirmPhone, paramsUtil, createViewUtil)
        // 确定按钮
        btnConfirm = createViewUtil.createSingleLineText(activityContext, Color.WHITE,
                paramsUtil.scaleHeight(36F), TextUtils.TruncateAt.END)
        btnConfirm.setId(btnConfirm.hashCode())
        // The button is 300 by 68. It uses cyan and gray-blue with an 8 radius, the same colours
        // createNextButton uses for its enabled and pressed states.
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, btnConfirm,
                paramsUtil.scaleHeightInt(300F), paramsUtil.scaleHeightInt(68F),
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(40F),
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(60F))
        btnConfirm.setBackground(CommonUtils.createPressedBackground(ColorPalette.colorCyan,
                ColorPalette.colorGrayBlue, paramsUtil.scaleHeight(8F)))
        btnConfirm.text = activityContext.getString(R.string.base_sure)
        btnConfirm.setGravity(Gravity.CENTER)
        llBackground.addView(btnConfirm)
    }

    /**
     * Adds one horizontal label-value row to the card. The label wraps its text, and the value
     * takes match_parent width, filling what is left of the row. The caller creates and keeps the
     * value view so that fillConfirmPage can set its text later; the row itself is not kept.
     */
    private fun addConfirmRow(rootLayout: BaseLinearLayout,
                              titleString: String, contentView: AppCompatTextView,
                              paramsUtil: ParamsUtil, createViewUtil: CreateViewUtil) {
        val rlAddressName = BaseLinearLayout(activityContext)
        rlAddressName.setOrientation(LinearLayout.HORIZONTAL)
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, rlAddressName,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(60F), paramsUtil.scaleHeightInt(26F),
                paramsUtil.scaleWidthInt(30F), paramsUtil.noMargin)
        rootLayout.addView(rlAddressName)

        val tvName = createViewUtil.createSingleLineText(activityContext,
                ColorPalette.colorTextGray, paramsUtil.scaleHeight(28F), TextUtils.TruncateAt.END)
        paramsUtil.applyLayout(paramsUtil.modeLinear, tvName,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.noMargin, paramsUtil.noMargin)
        tvName.text = titleString
        rlAddressName.addView(tvName)

        paramsUtil.applyLayout(paramsUtil.modeLinear, contentView,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.noMargin, paramsUtil.noMargin)
        rlAddressName.addView(contentView)
    }

    /**
     * Builds the shared next button. StateListDrawable picks the first state set that matches, so
     * the order of addState calls matters. Enabled and pressed together get the gray-blue shape,
     * enabled alone gets the cyan one, and the empty set, which matches any state, catches the
     * disabled button. If the empty set were added first, every state would use that shape. The
     * text colour list also switches on state_enabled.
     */
    private fun createNextButton(paramsUtil: ParamsUtil, createViewUtil: CreateViewUtil): AppCompatTextView {
        val btnNext = createViewUtil.createSingleLineText(activityContext, Color.WHITE,
                paramsUtil.scaleHeight(34F), TextUtils.TruncateAt.END)
        val sldbBtn = StateListDrawable()

        val gdbCan = GradientDrawable()
        gdbCan.setColor(ColorPalette.colorCyan)
        gdbCan.setShape(GradientDrawable.RECTANGLE)
        gdbCan.setCornerRadius(paramsUtil.scaleHeight(8F))

        val gdbPress = GradientDrawable()
        gdbPress.setColor(ColorPalette.colorGrayBlue)
        gdbPress.setShape(GradientDrawable.RECTANGLE)
        gdbPress.setCornerRadius(paramsUtil.scaleHeight(8F))

        val gdbCant = GradientDrawable()
        // The hex literal exceeds Int range, so Kotlin types it as Long, and toInt() is needed to
        // pass it as a colour int.
        gdbCant.setColor(0xFFEEEEEE.toInt())
        gdbCant.setShape(GradientDrawable.RECTANGLE)
        gdbCant.setCornerRadius(paramsUtil.scaleHeight(8F))

        sldbBtn.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), gdbPress)
        sldbBtn.addState(intArrayOf(android.R.attr.state_enabled), gdbCan)
        sldbBtn.addState(intArrayOf(), gdbCant)

        btnNext.setBackground(sldbBtn)
        btnNext.setGravity(Gravity.CENTER)
        btnNext.setTextColor(CommonUtils.createTextColorStateList(android.R.attr.state_enabled,
                ColorPalette.colorTextGray, Color.WHITE))
        return btnNext
    }

    /**
     * Records the step and shows only its panel. For the principal and confirm steps, the title
     * becomes the campus name followed by the principal_str text, so name X gives X plus
     * principal_str. An empty name, and the two earlier steps, fall back to the add-campus title.
     */
    private fun showStep(step: Step) {
        curStep = step
        llCampusCity.setVisibility(if (step == Step.CAMPUS_CITY) View.VISIBLE else View.GONE)
        llCampusInfo.setVisibility(if (step == Step.CAMPUS_INFO) View.VISIBLE else View.GONE)
        llCampusPrincipal.setVisibility(if (step == Step.CAMPUS_PRINCIPAL) View.VISIBLE else View.GONE)
        rlCampusInfoConfirm.setVisibility(if (step == Step.CAMPUS_CONFIRM) View.VISIBLE else View.GONE)
        if (step == Step.CAMPUS_PRINCIPAL || step == Step.CAMPUS_CONFIRM) {
            val siteName = etCampusName.getText().toString()
            val title = if (siteName.length > 0) siteName + activityContext.getString(R.string.principal_str)
                else activityContext.getString(R.string.r_add_campus_info)
            tvTitle.setText(title)
        } else {
            tvTitle.setText(activityContext.getString(R.string.r_add_campus_info))
        }
    }

    /**
     * Copies the region, name, address, principal name and phone into the overlay. When the phone
     * equals the logged-in user's phone, the wo_str text is appended in parentheses to both the
     * name and the phone. Otherwise, when principalUserId is empty, need_register_str is appended
     * to the phone only. A registered principal other than the user shows the plain values.
     */
    private fun fillConfirmPage() {
        // Uses the stored region fields, not campusAddress's text. With all three empty, this
        // shows just two spaces.
        tvConfirmCity.setText(province + " " + city + " " + area)
        tvConfirmName.setText(etCampusName.getText().toString())
        tvConfirmAddress.setText(etCampusAddress.getText().toString())
        var principalName = etPrincipalName.getText().toString()
        var principalPhone = etPrincipalPhone.getText().toString()
        if (principalPhone == UserInfoUtil.getInstance().userPhone) {
            principalName += "(" + activityContext.getString(R.string.wo_str) + ")"
            principalPhone += "(" + activityContext.getString(R.string.wo_str) + ")"
        } else if (principalUserId.isEmpty()) {
            principalPhone += "(" + activityContext.getString(R.string.need_register_str) + ")"
        }
        tvConfirmPrincipal.setText(principalName)
        tvConfirmPhone.setText(principalPhone)
    }

    private fun loadData() {
        // 获取当前所在城市
        locateCurrentAddress()
    }

    /**
     * Requests the device location. The dialog shows on onStart and is dismissed on onSuccess. The
     * result is read back from UserInfoUtil rather than from the callback, and it is applied only
     * when province, city and district are all non-empty. In that case campusAddress gets
     * "province city district", which its watcher uses to enable btnCity, and the three fields are
     * stored for the request. After a partial result, only the picker can fill the region.
     */
    private fun locateCurrentAddress() {
        val loadingDialog = LoadingDialog(activityContext)
        loadingDialog.setMessage(activityContext.getString(R.string.base_getting_location))
        loadingDialog.setBackgroundColor(0x33000000)

        val userInfoUtil = UserInfoUtil.getInstance()
        // The cast requires the context to be an AppCompatActivity; any other context throws
        // ClassCastException here.
        GDLocationUtil.instance.requestLocation(activityContext as AppCompatActivity,
                object : GDLocationUtil.GDLocationCallback {
            override fun onStart() {
                loadingDialog.show()
            }

            override fun onSuccess() {
                loadingDialog.dismiss()
                val province = userInfoUtil.userLocationProvince
                val city = userInfoUtil.userLocationCity
                val district = userInfoUtil.userLocationDistrict
                if (province.isNotEmpty() && city.isNotEmpty() && district.isNotEmpty()) {
                    val schoolCity = "$province $city $district"
                    campusAddress.setText(schoolCity)
                    // Qualified with this@ because the locals of the same names shadow the
                    // activity's fields.
                    this@RCreateCampusActivity.province = province
                    this@RCreateCampusActivity.city = city
                    this@RCreateCampusActivity.area = district
                }
            }

            override fun onCancel() {}
        })
    }

    /**
     * Creates a new organization and its main campus in one addMechanism request. The submitting
     * flag and the disabled btnConfirm block double submission. Every failure path resets both and
     * closes the progress, while success hands on to handlePrincipal with the progress still
     * shown.
     */
    private fun submitNewOrganization() {
        // 若正在发送请求则不再重复发送
        if (submitting) {
            return
        }
        submitting = true
        btnConfirm.setEnabled(false)
        showProgress(true)
        val userInfoUtil = UserInfoUtil.getInstance()
        val requestParams = LinkedHashMap<String, Any>()
        requestParams["user_id"] = userInfoUtil.userId
        requestParams["name"] = organizationName
        requestParams["nickname"] = organizationNickName
        // A missing category extra is sent as an empty list rather than null.
        requestParams["teaching_category"] = teachCategories ?: ArrayList<String>()
        requestParams["join_code"] = ""
        val campusName = etCampusName.getText().toString()
        val campusAddress = etCampusAddress.getText().toString()
        val principalName = etPrincipalName.getText().toString()
        val principalPhone = etPrincipalPhone.getText().toString()
        val addSchoolMap = LinkedHashMap<String, Any>()
        addSchoolMap["name"] = campusName
        addSchoolMap["country"] = ""
        addSchoolMap["province"] = province
        addSchoolMap["city"] = city
        addSchoolMap["area"] = area
        addSchoolMap["address"] = campusAddress
        // IsMain is fixed at 1 on this path, whereas submitNewSchool sends it only when the user
        // has no school yet.
        addSchoolMap["IsMain"] = 1
        addSchoolMap["leader"] = principalName
        addSchoolMap["leader_phone"] = principalPhone
        // 校区经纬度
        val locationLongitude = userInfoUtil.userLocationLongitude
        if (locationLongitude.isNotEmpty()) {
            addSchoolMap["lng"] = locationLongitude.toDouble()
        }
        val locationLatitude = userInfoUtil.userLocationLatitude
        if (locationLatitude.isNotEmpty()) {
            addSchoolMap["lat"] = locationLatitude.toDouble()
        }
        // The campus map is nested under AddSchool inside the organization request.
        requestParams["AddSchool"] = addSchoolMap
        ApiRequests.addMechanism(requestParams, object : RequestClient.SuccessCallback<AddOrganizationModel> {
            override fun responseSuccess(response: AddOrganizationModel) {
                handleAddOrganization(response as AddOrganizationModel)
            }

            private fun handleAddOrganization(model: AddOrganizationModel) {
                val code = model.code
                if (code == 0) {
                    val data: AddOrganizationModel.DataBean? = model.data
                    if (data != null) {
                        // Null ids become empty strings, and these still reach handlePrincipal.
                        val mechanismId = data.mechanism_id ?: ""
                        val schoolId = data.school_id ?: ""
                        // UserInfoUtil takes the new mechanism and school before the principal
                        // step runs, so they are stored even if the later pre-registration or
                        // application fails.
                        userInfoUtil.userMechanismId = mechanismId
                        userInfoUtil.userMechanismName = organizationName
                        userInfoUtil.userMechanismNickName = organizationNickName
                        userInfoUtil.userSchoolId = schoolId
                        userInfoUtil.userSchoolName = campusName
                        handlePrincipal(schoolId, principalName, principalPhone)
                    } else {
                        submitting = false
                        btnConfirm.setEnabled(true)
                        cancelProgress()
                        ToastUtil.showError(activityContext.getString(R.string.base_volley_data_null))
                    }
                } else {
                    submitting = false
                    btnConfirm.setEnabled(true)
                    cancelProgress()
                    ToastUtil.showError(model.message)
                }
            }

        }, object : RequestClient.FailCallback {
            override fun responseFail(code: Int, message: String?) {
                submitting = false
                btnConfirm.setEnabled(true)
                cancelProgress()
                ToastUtil.showError(message)
            }

        })
    }

    /**
     * Adds a campus to the user's existing mechanism, with the same guard and failure handling as
     * submitNewOrganization. IsMain is sent only when the user has no school id yet, and only in
     * that case is the new school stored as the user's school. Either way, handlePrincipal runs
     * next with the returned id.
     */
    private fun submitNewSchool() {
        // 若正在发送请求则不再重复发送
        if (submitting) {
            return
        }
        submitting = true
        btnConfirm.setEnabled(false)
        showProgress(true)
        val campusName = etCampusName.getText().toString()
        val campusAddress = etCampusAddress.getText().toString()
        val principalName = etPrincipalName.getText().toString()
        val principalPhone = etPrincipalPhone.getText().toString()
        val userInfoUtil = UserInfoUtil.getInstance()
        // 提交参数
        val requestParams: MutableMap<String, Any> = java.util.LinkedHashMap()
        requestParams["name"] = campusName
        requestParams["mechanism_id"] = userInfoUtil.userMechanismId
        requestParams["country"] = "" //国
        requestParams["province"] = province //省
        requestParams["city"] = city //市
        requestParams["area"] = area //区
        requestParams["address"] = campusAddress //校区地址
        requestParams["leader"] = principalName //负责人
        requestParams["leader_phone"] = principalPhone //负责人手机号
        if (userInfoUtil.userSchoolId.isEmpty()) {
            requestParams["IsMain"] = 1
        }

        // 提交服务端创建
        ApiRequests.addSchool(requestParams, object : RequestClient.SuccessCallback<AddSchoolModel> {
            override fun responseSuccess(response: AddSchoolModel) {
                handleAddSchool(response as AddSchoolModel)
            }

            private fun handleAddSchool(model: AddSchoolModel) {
                val code = model.code
                if (code == 0) {
                    if (model.data != null) {
                        val data = model.data!!
                        var schoolId = data.school_id
                        if (schoolId == null) {
                            schoolId = ""
                        }
                        if (userInfoUtil.userSchoolId.isEmpty()) {
                            userInfoUtil.userSchoolId = schoolId
                            userInfoUtil.userSchoolName = campusName
                        }
                        handlePrincipal(schoolId, principalName, principalPhone)
                    } else {
                        submitting = false
                        btnConfirm.setEnabled(true)
                        cancelProgress()
                        ToastUtil.showError(activityContext.getString(R.string.base_volley_data_null))
                    }
                } else {
                    submitting = false
                    btnConfirm.setEnabled(true)
                    cancelProgress()
                    ToastUtil.showError(model.message)
                }
            }

        }, object : RequestClient.FailCallback {
            override fun responseFail(code: Int, message: String?) {
                submitting = false
                btnConfirm.setEnabled(true)
                cancelProgress()
                ToastUtil.showError(message)
            }

        })
    }

    /**
     * Chooses the last step from principalUserId. Empty means the phone lookup found no account,
     * so the principal is pre-registered first. A different registered user gets a join
     * application. The logged-in user needs neither, so the flow closes the progress and leaves
     * the screen at once.
     */
    private fun handlePrincipal(schoolId: String, principalName: String, principalPhone: String) {
        val userInfoUtil = UserInfoUtil.getInstance()
        if (principalUserId.isEmpty()) {
            // 该户没有账号，需要添加账号并申请加入
            addPrincipalUser(principalPhone, principalName, schoolId)
        } else {
            // 该用户有账号
            if (!userInfoUtil.isCurrentUser(principalUserId)) {
                // 若不是自己，申请加入校区
                sendSchoolApply(schoolId, principalUserId)
            } else {
                cancelProgress()
                // 若是自己不用申请，直接创建校区完成
                if (createOrganization) {
                    // 跳转到新创建的机构成就页面
                    openOrganizationAchieve()
                } else {
                    returnCampusName()
                }
            }
        }
    }

    /**
     * Pre-registers the principal by phone and name. Only a code-0 response whose data carries a
     * non-empty Id goes on to sendSchoolApply. A missing Id, a non-zero code or a request failure
     * skips the application, but it still resets the submit state and leaves the screen the same
     * way as success, because the campus already exists by then.
     */
    private fun addPrincipalUser(phone: String, name: String, schoolId: String) {
        // 添加参数
        val requestParams: MutableMap<String, Any> = java.util.LinkedHashMap()
        requestParams["phone"] = phone
        requestParams["name"] = name // 姓名
        // 发送请求
        ApiRequests.preRegisterTeacher(requestParams, object : RequestClient.SuccessCallback<UserInfoModel> {
            override fun responseSuccess(response: UserInfoModel) {
                handleUserInfo(response as UserInfoModel)
            }

            private fun handleUserInfo(model: UserInfoModel) {
                Logger.logInfo(model.code.toString() + " " + model.message)
                if (model.code == 0) {
                    val data: UserInfoModel.DataBean? = model.data
                    // The Id check catches a code-0 reply that has no usable account id.
                    if (data != null && data.Id.isNotEmpty()) {
                        sendSchoolApply(schoolId, model.data!!.Id)
                    } else {
                        submitting = false
                        btnConfirm.setEnabled(true)
                        cancelProgress()
                        if (createOrganization) {
                            // 跳转到新创建的机构成就页面
                            openOrganizationAchieve()
                        } else {
                            returnCampusName()
                        }
                    }
                } else {
                    submitting = false
                    btnConfirm.setEnabled(true)
                    cancelProgress()
                    if (createOrganization) {
                        // 跳转到新创建的机构成就页面
                        openOrganizationAchieve()
                    } else {
                        returnCampusName()
                    }
                }
            }

        }, object : RequestClient.FailCallback {
            override fun responseFail(code: Int, message: String?) {
                Logger.logError("$code" + message)
                submitting = false
                btnConfirm.setEnabled(true)
                cancelProgress()
                if (createOrganization) {
                    // 跳转到新创建的机构成就页面
                    openOrganizationAchieve()
                } else {
                    returnCampusName()
                }
            }

        })
    }

    /**
     * Applies for applyUserId to join schoolId with IsBoss set to 1, sending the logged-in user as
     * InvitedUserId. The result is only logged: success with any response code and request failure
     * alike reset the submit state and leave the screen.
     */
    private fun sendSchoolApply(schoolId: String, applyUserId: String) {
        val userInfoUtil = UserInfoUtil.getInstance()
        // 添加参数
        val requestParams: MutableMap<String, Any> = java.util.LinkedHashMap()
        requestParams["SchoolId"] = schoolId
        requestParams["ApplyUserId"] = applyUserId
        requestParams["InvitedUserId"] = userInfoUtil.userId
        requestParams["IsBoss"] = 1
        UserApiClient.applyJoinSchool(requestParams, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(response: BaseNetModel<*>) {
                handleBaseNet(response as BaseNetModel<*>)
            }

            private fun handleBaseNet(model: BaseNetModel<*>) {
                Logger.logError(model.code.toString() + "" + model.message)
                submitting = false
                btnConfirm.setEnabled(true)
                cancelProgress()
                if (createOrganization) {
                    // 跳转到新创建的机构成就页面
                    openOrganizationAchieve()
                } else {
                    returnCampusName()
                }
            }
        }, object : RequestClient.FailCallback {
            override fun responseFail(code: Int, message: String?) {
                Logger.logError("$code" + message)
                submitting = false
                btnConfirm.setEnabled(true)
                cancelProgress()
                if (createOrganization) {
                    // 跳转到新创建的机构成就页面
                    openOrganizationAchieve()
                } else {
                    returnCampusName()
                }
            }

        })
    }

    /**
     * Posts the EB_CreateMechanismFinish string on the default EventBus for any subscribers, opens
     * the organization result route and finishes this screen.
     */
    private fun openOrganizationAchieve() {
        EventBus.getDefault().post("EB_CreateMechanismFinish")
        ARouter.getInstance().build("/login/COrganizationAchieveAct").navigation()
        finish()
    }

    /**
     * Returns to the caller with result code 202 and the campus name under AddSchoolName. It
     * reuses the launch intent, so the original extras travel back as well.
     */
    private fun returnCampusName() {
        // 返回添加的校区名字
        val resultIntent = getIntent()
        resultIntent.putExtra("AddSchoolName", etCampusName.getText().toString())
        setResult(202, resultIntent)
        finish()
    }

    /**
     * System back follows the same step-by-step path as the header button, but it does not go
     * through the click throttle in onClick.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * Moves back one step, and only from the city step does it finish the activity. curStep must
     * already be set by initData's showStep call, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private fun goBack() {
        when (curStep) {
            Step.CAMPUS_CONFIRM -> {
                showStep(Step.CAMPUS_PRINCIPAL)
            }
            Step.CAMPUS_PRINCIPAL -> {
                showStep(Step.CAMPUS_INFO)
            }
            Step.CAMPUS_INFO -> {
                showStep(Step.CAMPUS_CITY)
            }
            Step.CAMPUS_CITY -> {
                finish()
            }
            else -> {

            }
        }
    }

}
