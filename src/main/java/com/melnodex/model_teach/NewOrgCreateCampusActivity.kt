/*
 * Runs a three-step form for adding a campus: first the campus name and address, then the
 * principal's name and phone, then a read-only confirmation card. The whole view tree is built in
 * code by buildContentView and its section builders. showStage switches which panel is visible and
 * records the step in curShowView for back handling. Text watchers enable the next buttons, the
 * campus name is checked on the server before step one is left, and losing focus on the phone
 * field looks up an existing user to fill and lock the principal name. Confirming either creates
 * an organization together with its first campus or adds a campus to organizationId, depending on
 * isCreateOrganization. It then binds the principal to the new school and ends by opening the
 * completion page or returning a result.
 */
package com.melnodex.model_teach

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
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

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.login.AddOrganizationModel
import com.valtarex.bean.login.AddSchoolModel
import com.valtarex.bean.login.CheckNameModel
import com.valtarex.map.MapUtil
import com.valtarex.model.UserQueryBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils

import org.greenrobot.eventbus.EventBus

/**
 * Registered under a router path, so the screen is opened through the router, and the extras it
 * needs are read in initLoadingData.
 */
@Route(path = "/teach/NewOrgCreateCampusAct")
class NewOrgCreateCampusActivity : BaseActivity(), View.OnClickListener {
    /**
     * Header views. btnBack and the system back key both go through handleBack.
     */
    private lateinit var btnBack: AppCompatImageView
    private lateinit var tvTitle: TextView
    /**
     * Container below the header that holds the step-one and step-two panels. It takes focus when
     * the keyboard hides, so the edit fields let go of theirs.
     */
    private lateinit var rlCRoot: BaseRelativeLayout
    
    /**
     * Step-one views. campusAddress only displays the region built from the intent extras, while
     * etCampusAddress holds the street detail, which is typed or returned by the map picker.
     */
    private lateinit var llCampusInfo: LinearLayout
    private lateinit var etCampusName: AppCompatEditText
    private lateinit var llLocation: LinearLayout
    private lateinit var etCampusAddress: AppCompatEditText
    private lateinit var campusAddress: AppCompatTextView
    /**
     * Stays disabled until both the campus name and the detail address are non-empty; see
     * refreshCampusInfoButton.
     */
    private lateinit var btnInfo: AppCompatTextView
    
    /**
     * Step-two views. btnPrincipal needs both the principal name and the phone to be non-empty.
     */
    private lateinit var llCampusPrincipal: LinearLayout
    private lateinit var etPrincipalName: AppCompatEditText
    private lateinit var etPrincipalPhone: AppCompatEditText
    private lateinit var btnPrincipal: AppCompatTextView
    
    /**
     * Step-three overlay. fillConfirmInfo writes its text views each time step two is passed, so
     * they show the values from that moment rather than live input.
     */
    private lateinit var rlCampusInfoConfirm: RelativeLayout
    private lateinit var tvConfirmName: AppCompatTextView
    private lateinit var tvConfirmAddress: AppCompatTextView
    private lateinit var tvConfirmPrincipal: AppCompatTextView
    private lateinit var tvConfirmPhone: AppCompatTextView
    private lateinit var btnConfirm: AppCompatTextView
    
    /**
     * Copied from the launching intent in initLoadingData. Any missing string extra becomes an
     * empty string, so these fields are never null.
     */
    private var fromPage: String = ""
    private var organizationId: String = ""
    private var organizationName: String = ""
    private var organizationNickName: String = ""
    private var province: String = ""
    private var city: String = ""
    private var area: String = ""
    /**
     * Starting point handed to the map picker. The picker's returned coordinates replace it, and
     * it is sent as lng with the new school.
     */
    private var longitude = 117.160083 // 经度
    /**
     * Paired with longitude. It is replaced by the same picker result and sent as lat.
     */
    private var latitude = 39.081753  // 纬度
    
    /**
     * Decides two things: submitOrganization versus submitCampusInfo on confirm, and
     * navigateToAchieve versus returnCampusResult when the flow ends.
     */
    private var isCreateOrganization: Boolean = false
    /**
     * This field, schoolNickName and campusName are filled only after a successful organization
     * creation. navigateToAchieve then sends them as extras.
     */
    private var mechanismId = ""
    private var schoolNickName = ""
    private var campusName = ""
    /**
     * Null when the launching intent had no such extra. submitOrganization sends an empty list in
     * that case.
     */
    private var teachCategories: ArrayList<String>? = null
    /**
     * Id of an existing user matched by phone in queryPrincipalByPhone. When it is empty,
     * bindSchoolPrincipal pre-registers the principal instead of sending a join request.
     */
    private var principalUserId: String = ""
    
    /**
     * Blocks a second submit while one is in flight. It is set before the request and cleared,
     * together with re-enabling btnConfirm, in the callback paths that end or fail the submit.
     */
    private var isSubmitting = false
    /**
     * Blocks a second name check while one is pending. It is cleared in both the success and the
     * error callback of checkSchoolName.
     */
    private var isCheckingName = false
    
    /**
     * Current step. Only showStage writes it, and handleBack reads it, so showStage must have run
     * before any back press reaches handleBack.
     */
    private lateinit var curShowView: CampusStage
    
    /**
     * Steps in display order. handleBack walks them backwards and finishes the screen from the
     * first one.
     */
    private enum class CampusStage {
        CAMPUS_INFO, CAMPUS_PRINCIPAL, CAMPUS_CONFIRM
    }
    
    /**
     * Returns 0 because the screen's views come from buildContentView, not from a layout resource.
     */
    override fun getLayoutId(): Int {
        return 0
    }
    
    /**
     * Shows the region as province, city and area joined by spaces; for example "P", "C" and "A"
     * give "P C A". This relies on those fields already holding the intent values. Both next
     * buttons start disabled, and only the text watchers set up afterwards can enable them.
     */
    override fun onReady() {
        val areaStr = "$province $city $area"
        campusAddress.text = areaStr
        etPrincipalName.isEnabled = true
        
        showStage(CampusStage.CAMPUS_INFO)
        btnInfo.isEnabled = false
        btnPrincipal.isEnabled = false
        setupListeners()
    }
    
    /**
     * Connects everything the form reacts to: clicks go to onClick, a hidden keyboard resets
     * focus, text changes go to the two button refreshers, and focus loss on the phone field
     * starts the user lookup.
     */
    private fun setupListeners() {
        btnBack.setOnClickListener(this)
        llLocation.setOnClickListener(this)
        btnInfo.setOnClickListener(this)
        btnPrincipal.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        
        KeyboardListener.attach(this)
            .setListener(object : KeyboardListener.OnKeyboardChangeListener {
                override fun onKeyboardShown(keyboardHeight: Int) {
                }
                
                // When the keyboard hides, every edit field drops focus and rlCRoot takes it. If
                // the phone field had focus, its focus listener fires at this point and runs
                // queryPrincipalByPhone.
                override fun onKeyboardHidden() {
                    etCampusName.clearFocus()
                    etCampusAddress.clearFocus()
                    etPrincipalName.clearFocus()
                    etPrincipalPhone.clearFocus()
                    // requestFocus only succeeds on a focusable view, so both focus flags are set
                    // before the request.
                    rlCRoot.isFocusable = true
                    rlCRoot.isFocusableInTouchMode = true
                    rlCRoot.requestFocus()
                }
                
                override fun onKeyboardHeightChanged(height: Int) {
                }
                
            })
        // Every change re-checks both step-one fields. Clearing either the name or the address
        // therefore disables btnInfo again.
        etCampusName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            
            override fun afterTextChanged(s: Editable?) {
                refreshCampusInfoButton()
            }
        })
        // Also catches the text set by onActivityResult, so an address returned by the map picker
        // can enable btnInfo.
        etCampusAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            
            override fun afterTextChanged(s: Editable?) {
                refreshCampusInfoButton()
            }
        })
        // Re-checks btnPrincipal. This includes the text set or cleared by queryPrincipalByPhone.
        etPrincipalName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            
            override fun afterTextChanged(s: Editable?) {
                refreshPrincipalButton()
            }
        })
        // Rejects any number whose first character is not "1": the field is emptied and a toast is
        // shown. Typing "2" clears the field at once, while "1" followed by "3" keeps "13". The
        // setText call inside onTextChanged runs this watcher again with empty text, and that
        // nested call stops at the null-or-empty check.
        etPrincipalPhone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) return
                else {
                    if (!s.startsWith("1")) {
                        etPrincipalPhone.setText("")
                        ToastUtils.show(
                            activityContext.getString(R.string.please_input_valid_phone)
                        )
                        return
                    }
                }
            }
            
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }
            
            // Reads the field's current text, so after a rejected character the phone is empty and
            // btnPrincipal ends up disabled.
            override fun afterTextChanged(s: Editable?) {
                refreshPrincipalButton()
            }
        })
        
        // The lookup runs only when the phone field loses focus. That includes focus moves caused
        // by the keyboard-hidden handler and by tapping another field.
        etPrincipalPhone.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    queryPrincipalByPhone()
                }
            }
    }
    
    // 手机号查询用户信息, 检查用户是否注册
    private fun queryPrincipalByPhone() {
        // Looks up a user by phone with paramsType "phone", and an empty field returns before any
        // request. A found user fills the name field, locks it and records principalUserId. No
        // user, a non-zero code or a request error all clear the name, clear principalUserId and
        // unlock the field, so a match from an earlier phone never carries over.
        val key = etPrincipalPhone.text
        val keyWord = if (key.isNullOrEmpty()) "" else etPrincipalPhone.text.toString()
        if (keyWord.isEmpty()) {
            return
        }
        
        val para = mutableMapOf<String, Any>()
        para["paramsType"] = "phone"
        para["str"] = keyWord
        
        OrganizationApi.queryUserInfo(para, { model: UserQueryBean ->
            if (model.code == 0) {
                val userResults = model.data
                if (userResults != null) {
                    // The name is locked because it comes from the matched account.
                    // fillConfirmInfo and the submit methods read it as shown here.
                    etPrincipalName.setText(userResults.Name)
                    etPrincipalName.isEnabled = false
                    principalUserId = userResults.Id
                } else {
                    etPrincipalName.setText("")
                    principalUserId = ""
                    etPrincipalName.isEnabled = true
                }
            } else {
                etPrincipalName.setText("")
                principalUserId = ""
                etPrincipalName.isEnabled = true
                Logger.error("tag", "" + model.code + " " + model.message)
            }
        }, { errorCode, errorMsg ->
            etPrincipalName.setText("")
            principalUserId = ""
            etPrincipalName.isEnabled = true
            Logger.error("tag", "" + errorCode + " " + errorMsg)
        })
    }
    
    /**
     * Opens the map with request code 666, which onActivityResult checks for. The typed detail
     * address and the current coordinates are passed as the starting point.
     */
    private fun openLocationPicker() {
        val address = etCampusAddress.text.toString()
        MapUtil.instance.openMapForAddress(
            this, 666, "", "", "", "", address, longitude, latitude
        )
    }
    
    /**
     * Asks for applyUserId to join schoolId, with the signed-in user as inviter and IsBoss set to
     * 1. Success and error are handled the same way: the result is logged, the submit guard and
     * confirm button are reset, and progress is hidden. The flow then ends through
     * navigateToAchieve or returnCampusResult, so a failed join still leaves the campus reported
     * as created.
     */
    private fun applyJoinSchool(schoolId: String, applyUserId: String) {
        val userInfo: UserSession = UserSession.getInstance()
        val para = mutableMapOf<String, Any>()
        para["SchoolId"] = schoolId
        para["ApplyUserId"] = applyUserId
        para["InvitedUserId"] = userInfo.userId
        para["IsBoss"] = 1
        ApiClient.applyJoinSchool(para, { model: BaseNetModel<*> ->
            Logger.debug("" + model.code + " " + model.message)
            isSubmitting = false
            btnConfirm.isEnabled = true
            cancelProgress()
            if (isCreateOrganization) {
                navigateToAchieve()
            } else {
                returnCampusResult()
            }
        }, { errorCode, errorMsg ->
            Logger.debug("" + errorCode + " " + errorMsg)
            isSubmitting = false
            btnConfirm.isEnabled = true
            cancelProgress()
            if (isCreateOrganization) {
                navigateToAchieve()
            } else {
                returnCampusResult()
            }
        })
    }
    
    /**
     * Enables btnInfo only when both the name and the detail address are non-empty. Whitespace
     * counts as content here.
     */
    private fun refreshCampusInfoButton() {
        val brandName = etCampusName.text.toString()
        val streetName = etCampusAddress.text.toString()
        btnInfo.isEnabled = brandName.isNotEmpty() && streetName.isNotEmpty()
    }
    
    /**
     * Enables btnPrincipal only when both the principal name and the phone are non-empty.
     */
    private fun refreshPrincipalButton() {
        val studentName = etPrincipalName.text.toString()
        val studentPhone = etPrincipalPhone.text.toString()
        btnPrincipal.isEnabled = studentName.isNotEmpty() && studentPhone.isNotEmpty()
    }
    
    /**
     * Makes exactly one of the three panels visible and stores the step. Step one always shows the
     * default title. Steps two and three show the campus name followed by the principal_str text,
     * for example "North" plus that suffix. An empty name falls back to the default title.
     */
    private fun showStage(stage: CampusStage) {
        curShowView = stage
        llCampusInfo.visibility = if (stage == CampusStage.CAMPUS_INFO) {
            View.VISIBLE
        } else {
            View.GONE
        }
        llCampusPrincipal.visibility = if (stage == CampusStage.CAMPUS_PRINCIPAL) {
            View.VISIBLE
        } else {
            View.GONE
        }
        rlCampusInfoConfirm.visibility = if (stage == CampusStage.CAMPUS_CONFIRM) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Read each time the stage changes, so edits to the campus name show up in the title the
        // next time the user moves forward or back.
        var title = activityContext.getString(R.string.r_add_campus_info)
        if (stage == CampusStage.CAMPUS_PRINCIPAL || stage == CampusStage.CAMPUS_CONFIRM) {
            val mechanismName = etCampusName.text.toString()
            if (mechanismName.isNotEmpty()) {
                title = mechanismName + activityContext.getString(R.string.principal_str)
            }
        }
        tvTitle.text = title
    }
    
    /**
     * Pre-registers the principal by phone and name. When code 0 returns a user with a non-empty
     * id, that id goes to applyJoinSchool, which then ends the flow. When code 0 returns no usable
     * id, or the request fails, the submit guard is reset and the flow ends directly without a
     * join request.
     */
    private fun checkOrCreateLeader(
        leaderPhone: String, leaderName: String, schoolId: String
    ) {
        val para = mutableMapOf<String, Any>()
        para["phone"] = leaderPhone
        para["name"] = leaderName
        OrganizationApi.preRegisterTeacher(para, { model: UserQueryBean ->
            Logger.info("" + model.code + " " + model.message)
            val userInfo = model.data
            if (model.code == 0 && userInfo != null && userInfo.Id.isNotEmpty()) {
                applyJoinSchool(schoolId, model.data!!.Id)
            } else {
                isSubmitting = false
                btnConfirm.isEnabled = true
                cancelProgress()
                if (isCreateOrganization) {
                    navigateToAchieve()
                } else {
                    returnCampusResult()
                }
            }
        }, { errorCode, errorMsg ->
            Logger.debug("" + errorCode + " " + errorMsg)
            isSubmitting = false
            btnConfirm.isEnabled = true
            cancelProgress()
            if (isCreateOrganization) {
                navigateToAchieve()
            } else {
                returnCampusResult()
            }
        })
    }
    
    /**
     * Moves one step back: confirm goes to principal, principal goes to info, and only from info
     * does the screen close.
     */
    private fun handleBack() {
        when (curShowView) {
            CampusStage.CAMPUS_CONFIRM -> showStage(CampusStage.CAMPUS_PRINCIPAL)
            CampusStage.CAMPUS_PRINCIPAL -> showStage(CampusStage.CAMPUS_INFO)
            CampusStage.CAMPUS_INFO -> finish()
        }
    }
    
    /**
     * Runs only on the create-organization path, where submitOrganization has already filled
     * mechanismId, schoolNickName and campusName. It posts the event string, opens the completion
     * page with those values as extras, and finishes this screen.
     */
    private fun navigateToAchieve() {
        val refreshEvent = "EB_CreateMechanismFinish"
        EventBus.getDefault().post(refreshEvent) // 发送到监听

        val router = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/teach/CNewOrgAchieveAct")
        router.withString("OrganizationId", mechanismId)
        router.withString("OrganizationNickName", schoolNickName)
        router.withString("OrganizationSchoolName", campusName)
        // FromPage is forwarded unchanged from the launching intent.
        router.withString("FromPage", fromPage)
        router.navigation()
        finish()
    }
    
    /**
     * Picks one of three outcomes based on principalUserId. If it is empty, the principal is
     * pre-registered and then joined. If it is another user, that user applies to join. If it is
     * the signed-in user, no request is sent: progress is hidden and the flow ends at once.
     */
    private fun bindSchoolPrincipal(
        schoolId: String, leaderName: String, leaderPhone: String
    ) // 校区负责人注册并加入校区
    {
        if (principalUserId.isEmpty()) {
            checkOrCreateLeader(leaderPhone, leaderName, schoolId) // 检查并创建校区老板并加入校区
        } else {
            val userInfo: UserSession = UserSession.getInstance()
            // The signed-in user is not asked to join the school here; this branch sends no
            // request.
            if (!userInfo.isCurrentUser(principalUserId)) {
                applyJoinSchool(schoolId, principalUserId) // 负责人申请加入校区
            } else {
                cancelProgress()
                if (isCreateOrganization) {
                    navigateToAchieve()
                } else {
                    returnCampusResult()
                }
            }
        }
    }
    
    /**
     * Copies the current input into the confirmation card. The address is the region plus the
     * detail, for example "P C A Room 5". The principal's name and phone get an extra marker when
     * the phone belongs to the signed-in user or when no account was matched.
     */
    private fun fillConfirmInfo() {
        val campusName = etCampusName.text.toString()
        tvConfirmName.text = campusName
        val addressDetail = etCampusAddress.text.toString()
        val addressText = "$province $city $area $addressDetail"
        tvConfirmAddress.text = addressText
        var principalName = etPrincipalName.text.toString()
        var principalPhone = etPrincipalPhone.text.toString()
        val userInfo = UserSession.getInstance()
        // The own-phone check comes first, so your own number never gets the need-register marker
        // even when principalUserId is empty. For example, name "Li" with the session's own phone
        // becomes "Li" followed by the wo_str text in parentheses, and the phone gets the same
        // suffix.
        if (principalPhone == userInfo.phone) {
            principalName += "(" + activityContext.getString(R.string.wo_str) + ")"
            principalPhone += "(" + activityContext.getString(R.string.wo_str) + ")"
        } else if (principalUserId.isEmpty()) {
            principalPhone += "(" + activityContext.getString(R.string.need_register_str) + ")"
        }
        tvConfirmPrincipal.text = principalName
        tvConfirmPhone.text = principalPhone
    }
    
    /**
     * Sends the result back on the same intent that started this screen, with NewSchoolName added.
     * The caller receives 404 as its resultCode, not RESULT_OK.
     */
    private fun returnCampusResult() {
        val resultIntent = intent
        resultIntent.putExtra("NewSchoolName", etCampusName.text.toString())
        setResult(404, resultIntent)
        finish()
    }
    
    /**
     * Creates the organization and its first campus in one request: the organization fields go at
     * the top level and the campus fields go in a nested AddSchool map. A second call while one is
     * in flight returns at once. On success it stores the values for the completion page and moves
     * on to bindSchoolPrincipal. Every failure path resets the guard, re-enables confirm, hides
     * progress and shows a toast.
     */
    private fun submitOrganization() {
        if (isSubmitting) {
            return
        }
        isSubmitting = true
        btnConfirm.isEnabled = false
        showProgress(true)
        
        val userInfo: UserSession = UserSession.getInstance()
        val userId = userInfo.userId
        val orgPara = mutableMapOf<String, Any>()
        orgPara["user_id"] = userId
        orgPara["name"] = organizationName
        orgPara["nickname"] = organizationNickName
        // A null category list from the intent is sent as an empty list, so the key is always
        // present.
        orgPara["teaching_category"] = teachCategories ?: arrayListOf<String>()
        orgPara["join_code"] = ""
        
        val name = etCampusName.text.toString()
        val address = etCampusAddress.text.toString()
        val leader = etPrincipalName.text.toString()
        // Always a string: empty when the phone field is empty, otherwise the typed number.
        var leaderPhone = ""
        if (etPrincipalPhone.text.toString().isNotEmpty()) {
            leaderPhone = etPrincipalPhone.text.toString()
        }
        
        val addressPara = mutableMapOf<String, Any>()
        addressPara["name"] = name
        addressPara["country"] = "中国"
        addressPara["province"] = province
        addressPara["city"] = city
        addressPara["area"] = area
        addressPara["address"] = address
        // Sends IsMain as 1 when the signed-in user has no school yet and as 0 otherwise, so the
        // first campus of a user without a school is the main one.
        if (userInfo.schoolId.isEmpty()) {
            addressPara["IsMain"] = 1
        } else {
            addressPara["IsMain"] = 0
        }
        addressPara["leader"] = leader
        addressPara["leader_phone"] = leaderPhone
        addressPara["lng"] = longitude
        addressPara["lat"] = latitude
        orgPara["AddSchool"] = addressPara
        
        OrganizationApi.addMechanism(orgPara, { model: AddOrganizationModel ->
            if (model.code == 0) {
                if (model.data != null) {
                    // A null mechanism_id or school_id becomes an empty string. An empty schoolId
                    // is still passed on to bindSchoolPrincipal.
                    val organizationId = model.data!!.mechanism_id ?: ""
                    mechanismId = organizationId
                    val schoolId = model.data!!.school_id ?: ""
                    // Set before bindSchoolPrincipal, because every path out of it can reach
                    // navigateToAchieve, which reads these fields.
                    schoolNickName = organizationNickName
                    campusName = name
                    bindSchoolPrincipal(schoolId, leader, leaderPhone) // 校区负责人注册并加入校区
                } else {
                    isSubmitting = false
                    btnConfirm.isEnabled = true
                    cancelProgress()
                    ToastUtils.show(activityContext.getString(R.string.base_volley_data_null))
                }
            } else {
                isSubmitting = false
                btnConfirm.isEnabled = true
                cancelProgress()
                ToastUtils.show(model.message)
            }
        }, { errorCode, errorMsg ->
            isSubmitting = false
            btnConfirm.isEnabled = true
            cancelProgress()
            ToastUtils.show(errorMsg)
        })
    }
    
    /**
     * Step-one gate. The name must pass the local length check and then the server check with the
     * organization id, and only a code 0 answer with is_ok() equal to 1 moves to step two. Any
     * other answer shows a toast and keeps the user on step one.
     */
    private fun checkCampusName() {
        val nameInput =
            if (etCampusName.text.isNullOrEmpty()) "" else etCampusName.text.toString()
        // When checkLength returns true, the method stops here with no request sent and the guard
        // unchanged.
        if (LengthInputFilter.checkLength(
                "校区名称", nameInput, 9
            )
        ) {
            return
        }
        if (isCheckingName) {
            return
        }
        isCheckingName = true
        val para = mutableMapOf<String, Any>()
        para["name"] = nameInput
        // Scopes the name check to organizationId from the intent. On the create path this may be
        // empty.
        para["mechanism_id"] = organizationId
        OrganizationApi.checkSchoolName(para, { model: CheckNameModel ->
            isCheckingName = false
            when (model.code) {
                0 -> {
                    if (model.data?.is_ok() == 1) {
                        showStage(CampusStage.CAMPUS_PRINCIPAL)
                    } else {
                        ToastUtils.show(
                            activityContext.getString(R.string.name_cannot_use)
                        )
                    }
                }

                else -> {
                    ToastUtils.show(model.message)
                }
            }
        }, { errorCode, errorMsg ->
            isCheckingName = false
            ToastUtils.show(errorMsg)
        })
    }
    
    /**
     * Adds a campus to the existing organizationId, using the same guard, progress handling and
     * failure handling as submitOrganization. IsMain is sent as 1 only when the user has no
     * school; otherwise the key is left out rather than sent as 0.
     */
    private fun submitCampusInfo() {
        if (isSubmitting) {
            return
        }
        isSubmitting = true
        btnConfirm.isEnabled = false
        showProgress(true)
        
        val userSession = UserSession.getInstance()
        val para = mutableMapOf<String, Any>()
        para["name"] = etCampusName.text.toString()
        para["mechanism_id"] = organizationId
        para["country"] = "中国"
        para["province"] = province
        para["city"] = city
        para["area"] = area
        para["address"] = etCampusAddress.text.toString()
        para["leader"] = etPrincipalName.text.toString()
        // Sent as typed, which may be empty.
        para["leader_phone"] = etPrincipalPhone.text.toString()
        para["lng"] = longitude
        para["lat"] = latitude
        if (userSession.schoolId.isEmpty()) {
            para["IsMain"] = 1
        }
        
        // Captured when the request is sent, so the callback binds the principal with these values
        // even if the fields change while the request runs.
        val name = etCampusName.text.toString() // 校区名称
        val leader = etPrincipalName.text.toString() // 校区负责人
        val leaderPhone = etPrincipalPhone.text.toString() // 电话
        OrganizationApi.addSchoolWithDetail(
            para, { model: AddSchoolModel ->
                if (model.code == 0) {
                    if (model.data != null) {
                        val schoolId = model.data!!.school_id ?: ""
                        // Checked again when the response arrives. If the user still has no
                        // school, the new campus becomes the session's school under the entered
                        // name.
                        if (userSession.schoolId.isEmpty()) {
                            userSession.schoolId = schoolId
                            userSession.schoolName = name
                        }
                        bindSchoolPrincipal(schoolId, leader, leaderPhone) // 校区负责人注册并加入校区
                    } else {
                        isSubmitting = false
                        btnConfirm.isEnabled = true
                        cancelProgress()
                        ToastUtils.show(activityContext.getString(R.string.base_volley_data_null))
                    }
                } else {
                    isSubmitting = false
                    btnConfirm.isEnabled = true
                    cancelProgress()
                    ToastUtils.show(model.message)
                }
            }, { errorCode, errorMsg ->
                isSubmitting = false
                btnConfirm.isEnabled = true
                cancelProgress()
                ToastUtils.show(errorMsg)
            }
        )
    }
    
    /**
     * Reads every extra once. Missing strings become empty and a missing flag becomes false. This
     * must run before onViewReady uses province, city and area.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            fromPage = intent.getStringExtra("FromPage") ?: ""
            organizationId = intent.getStringExtra("OrganizationId") ?: ""
            province = intent.getStringExtra("Province") ?: ""
            city = intent.getStringExtra("City") ?: ""
            area = intent.getStringExtra("Area") ?: ""
            isCreateOrganization = intent.getBooleanExtra("IsCreateOrganization", false)
            organizationName = intent.getStringExtra("OrganizationName") ?: ""
            organizationNickName = intent.getStringExtra("OrganizationNickName") ?: ""
            // May stay null when the extra is absent.
            teachCategories = intent.getStringArrayListExtra("OrganizationTeachCategory")
        }
        Logger.infoWithTag("addCampus", "campus mOrganizationId:$organizationId")
    }
    
    override fun initData() {
    }
    
    /**
     * Handles only the map picker's reply (request 666 with RESULT_OK). The returned address
     * replaces the detail field, which also triggers its watcher. Missing coordinate extras become
     * 0.0 and overwrite the previous position.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 666 && resultCode == RESULT_OK) {
            if (data != null) {
                val addressText = data.getStringExtra("ResultAddress") ?: ""
                etCampusAddress.setText(addressText)
                latitude = data.getDoubleExtra("Latitude", 0.0)
                longitude = data.getDoubleExtra("Longitude", 0.0)
            } else {
                ToastUtils.show("地址信息获取失败 data is null")
            }
        }
    }
    
    /**
     * Sends the system back key through handleBack, so back steps through the form instead of
     * closing the screen straight away.
     */
    override fun onBackPressed() {
        handleBack()
    }
    
    /**
     * Single entry point for all clicks. The click is ignored when isFastClick(500) returns true,
     * which keeps quick repeated taps from starting the same action twice.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isFastClick(500)) {
            return
        }
        when (v) {
            btnBack -> handleBack()
            llLocation -> openLocationPicker()
            btnInfo -> {
                KeyboardUtils.hideSoftInput(this)
                checkCampusName()
            }
            
            // Checks the principal name with checkLength and stops when it returns true. Otherwise
            // it fills the card and shows step three. fillConfirmInfo runs before showStage so the
            // overlay never appears with old values.
            btnPrincipal -> {
                KeyboardUtils.hideSoftInput(this)
                val principalName = etPrincipalName.text.toString()
                if (LengthInputFilter.checkLength(
                        "校区负责人", principalName, 5
                    )
                ) {
                    return
                }
                fillConfirmInfo()
                showStage(CampusStage.CAMPUS_CONFIRM)
            }
            
            // The flag from the intent picks the request. Both submit methods protect themselves
            // against running twice through isSubmitting.
            btnConfirm -> {
                if (isCreateOrganization) {
                    submitOrganization()
                } else {
                    submitCampusInfo()
                }
            }
        }
    }
    
    /**
     * Builds the screen without XML: a white header with the back button and title, then rlCRoot
     * below it holding the two stacked step panels, then the confirmation overlay on the root. All
     * views come from the ParamsUtil and CreateViewUtil helpers, and scaled sizes come from
     * getWidthPx, getHeightPx and scaleHeight.
     */
    override fun createContentView(): View {
        val px: ParamsUtil = ParamsUtil.getInstance()
        val views: CreateViewUtil = CreateViewUtil.getInstance()
        // The same map is passed to every rule-based call in this screen. Entries are only added
        // or overwritten, never removed, so each later setRuleParams call receives every rule set
        // before it.
        val rules: HashMap<Int, Int> = HashMap()
        val baseRelativeLayout: RelativeLayout =
            views.createRelativeLayout(activityContext)
        val rlBase = BaseRelativeLayout(activityContext)
        // Views get ids from hashCode so that RelativeLayout rules such as BELOW and RIGHT_OF can
        // refer to them.
        rlBase.id = rlBase.hashCode()
        rlBase.setBackgroundColor(ThemeColors.colorCardWhite)
        px.setParams(
            px.typeRelative,
            rlBase,
            px.matchParent,
            px.wrapContent,
            px.undefinedValue,
            px.undefinedValue
        )
        baseRelativeLayout.addView(rlBase)
        
        btnBack = AppCompatImageView(activityContext)
        btnBack.id = btnBack.hashCode()
        // The top margin adds the status bar height, which keeps the back button below the status
        // bar.
        px.applyLayoutParams(
            px.typeRelative,
            btnBack,
            px.getHeightPx(56f),
            px.getHeightPx(56f),
            px.getWidthPx(30f),
            px.getHeightPx(12f) + Dimens.statusBarHeight,
            px.undefinedValue,
            px.getHeightPx(20f)
        )
        rlBase.addView(btnBack)
        btnBack.setImageResource(R.drawable.fanhui_c)
        
        tvTitle = views.createAppCompatTextView(
            activityContext, ThemeColors.colorBlue, px.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        tvTitle.id = tvTitle.hashCode()
        // The back button is getHeightPx(56) wide and starts at getWidthPx(30). A side margin of
        // getWidthPx(30) plus getHeightPx(60) on both sides therefore keeps the centered title
        // clear of it.
        val tvTitleMarginHorizon: Int = px.getWidthPx(30f) + px.getHeightPx(60f)
        val tvTitleMarginTop: Int = Dimens.statusBarHeight + px.getHeightPx(22f)
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        px.setRelativeRules(
            tvTitle,
            px.wrapContent,
            px.wrapContent,
            tvTitleMarginHorizon,
            tvTitleMarginTop,
            tvTitleMarginHorizon,
            px.undefinedValue,
            rules
        )
        rlBase.addView(tvTitle)
        tvTitle.text = activityContext.getString(R.string.r_add_campus_info)
        
        rlCRoot = BaseRelativeLayout(activityContext)
        rlCRoot.id = rlCRoot.hashCode()
        // Puts the step panels under the header.
        rules[RelativeLayout.BELOW] = rlBase.id
        px.setRelativeRulesOnly(
            rlCRoot, px.matchParent, px.matchParent, rules
        )
        baseRelativeLayout.addView(rlCRoot)
        
        llCampusInfo = LinearLayout(activityContext)
        llCampusInfo.orientation = LinearLayout.VERTICAL
        llCampusInfo.gravity = Gravity.CENTER_HORIZONTAL
        px.setParams(
            px.typeRelative,
            llCampusInfo,
            px.matchParent,
            px.matchParent,
            px.undefinedValue,
            px.undefinedValue
        )
        llCampusInfo.setBackgroundColor(ThemeColors.colorBgLight)
        // The info panel and the principal panel fill the same area inside rlCRoot. Only
        // visibility set by showStage decides which one the user sees.
        rlCRoot.addView(llCampusInfo)
        buildCampusInfoSection(llCampusInfo, px, views, rules) // 添加校区信息
        
        llCampusPrincipal = LinearLayout(activityContext)
        llCampusPrincipal.orientation = LinearLayout.VERTICAL
        llCampusPrincipal.gravity = Gravity.CENTER_HORIZONTAL
        px.setParams(
            px.typeRelative,
            llCampusPrincipal,
            px.matchParent,
            px.matchParent,
            px.undefinedValue,
            px.undefinedValue
        )
        llCampusPrincipal.setBackgroundColor(ThemeColors.colorBgLight)
        rlCRoot.addView(llCampusPrincipal)
        buildPrincipalSection(llCampusPrincipal, px, views, rules) // 添加校区负责人信息
        
        rlCampusInfoConfirm = RelativeLayout(activityContext)
        rlCampusInfoConfirm.id = rlCampusInfoConfirm.hashCode()
        rlCampusInfoConfirm.setBackgroundColor(Color.argb(235, 235, 237, 242))
        px.setParams(
            px.typeRelative,
            rlCampusInfoConfirm,
            px.matchParent,
            px.matchParent,
            px.undefinedValue,
            px.undefinedValue
        )
        // Added to the root, not to rlCRoot, so it spans the whole screen and is drawn over the
        // header. It starts as GONE until showStage makes it visible.
        baseRelativeLayout.addView(rlCampusInfoConfirm)
        rlCampusInfoConfirm.visibility = View.GONE
        buildConfirmSection(rlCampusInfoConfirm, px, views, rules) // 提交确认
        return baseRelativeLayout
    }
    
    // 创建 添加校区信息
    private fun buildCampusInfoSection(
        llBase: LinearLayout, px: ParamsUtil, views: CreateViewUtil, rules: HashMap<Int, Int>
    ) {
        // Builds step one: a hint row, then a white card with the name row, a divider, the region
        // row, a divider and the detail-address row with the location button, and finally btnInfo
        // below the card.
        val llCampusNameHint = LinearLayout(activityContext)
        llCampusNameHint.id = llCampusNameHint.hashCode()
        llCampusNameHint.gravity = Gravity.TOP
        px.applyLayoutParams(
            px.typeLinear,
            llCampusNameHint,
            px.matchParent,
            px.wrapContent,
            px.getWidthPx(30f),
            px.getHeightPx(30f),
            px.getWidthPx(30f),
            px.getHeightPx(30f)
        )
        llCampusNameHint.orientation = LinearLayout.HORIZONTAL
        llBase.addView(llCampusNameHint)
        
        val ivTipsRight = AppCompatImageView(activityContext)
        ivTipsRight.scaleType = ImageView.ScaleType.FIT_CENTER
        px.setParams(
            px.typeLinear,
            ivTipsRight,
            px.getHeightPx(24f),
            px.getHeightPx(30f),
            px.undefinedValue,
            px.getHeightPx(3f)
        )
        ivTipsRight.setImageResource(R.drawable.tishi_cheng)
        llCampusNameHint.addView(ivTipsRight)
        
        val tvDistributorHint = views.createTextView(
            activityContext,
            ThemeColors.colorTextGray,
            px.scaleHeight(26f),
            null,
            null
        )
        px.setParams(
            px.typeLinear,
            tvDistributorHint,
            px.wrapContent,
            px.wrapContent,
            px.getWidthPx(13f),
            px.undefinedValue
        )
        tvDistributorHint.text = activityContext.getString(R.string.r_campus_name_tips)
        llCampusNameHint.addView(tvDistributorHint)
        
        val llCampusInfo = LinearLayout(activityContext)
        llCampusInfo.orientation = LinearLayout.VERTICAL
        llCampusInfo.setBackgroundColor(Color.WHITE)
        px.setParams(
            px.typeLinear,
            llCampusInfo,
            px.matchParent,
            px.wrapContent,
            px.undefinedValue,
            px.undefinedValue
        )
        llBase.addView(llCampusInfo)
        
        val llCampusName = LinearLayout(activityContext)
        llCampusName.setBackgroundColor(Color.WHITE)
        px.setParams(
            px.typeLinear,
            llCampusName,
            px.matchParent,
            px.getHeightPx(100f),
            px.undefinedValue,
            px.undefinedValue
        )
        llCampusName.isFocusableInTouchMode = true
        llCampusName.isFocusable = true
        llCampusInfo.addView(llCampusName)
        
        val tvCampusName = views.createAppCompatTextView(
            activityContext, ThemeColors.colorBlue, px.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        tvCampusName.id = tvCampusName.hashCode()
        tvCampusName.includeFontPadding = false
        tvCampusName.text = activityContext.getString(
            R.string.r_campus_name_str
        ) + activityContext.getString(R.string.base_colon)
        tvCampusName.gravity = Gravity.CENTER_VERTICAL
        px.applyLayoutParams(
            px.typeLinear,
            tvCampusName,
            px.wrapContent,
            px.getHeightPx(100f),
            px.getWidthPx(30f),
            px.undefinedValue,
            px.getWidthPx(9f),
            px.undefinedValue
        )
        llCampusName.addView(tvCampusName)
        
        // Single-line field aligned to the end of its row. Its text drives
        // refreshCampusInfoButton, checkCampusName and the titles in showStage.
        etCampusName = AppCompatEditText(activityContext)
        etCampusName.id = etCampusName.hashCode()
        etCampusName.includeFontPadding = false
        etCampusName.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        etCampusName.setTextColor(ThemeColors.colorBlue)
        etCampusName.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.scaleHeight(28f))
        etCampusName.setHintTextColor(ThemeColors.colorTextGray)
        etCampusName.hint = activityContext.getString(R.string.campus_name_hint)
        etCampusName.setSingleLine()
        etCampusName.maxLines = 1
        etCampusName.setBackgroundColor(Color.TRANSPARENT)
        etCampusName.imeOptions = EditorInfo.IME_ACTION_NEXT
        views.setCursorDrawable(etCampusName)
        px.applyLayoutParams(
            px.typeLinear,
            etCampusName,
            px.matchParent,
            px.getHeightPx(100f),
            px.undefinedValue,
            px.undefinedValue,
            px.getWidthPx(30f),
            px.undefinedValue
        )
        llCampusName.addView(etCampusName)
        
        val firstDivider = View(activityContext)
        firstDivider.setBackgroundColor(ThemeColors.colorCream)
        px.setParams(
            px.typeLinear,
            firstDivider,
            px.matchParent,
            px.getHeightPx(1f),
            px.getWidthPx(30f),
            px.undefinedValue
        )
        llCampusInfo.addView(firstDivider)
        
        val llLocationHint = LinearLayout(this)
        llLocationHint.orientation = LinearLayout.HORIZONTAL
        llLocationHint.gravity = Gravity.CENTER_VERTICAL
        px.setParams(
            px.typeLinear,
            llLocationHint,
            px.matchParent,
            px.getHeightPx(100f),
            px.undefinedValue,
            px.undefinedValue
        )
        llCampusInfo.addView(llLocationHint)
        
        val tvCampusAddress = views.createAppCompatTextView(
            activityContext, ThemeColors.colorBlue, px.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        tvCampusAddress.id = tvCampusAddress.hashCode()
        px.applyLayoutParams(
            px.typeLinear,
            tvCampusAddress,
            px.wrapContent,
            px.getHeightPx(100f),
            px.getWidthPx(30f),
            px.undefinedValue,
            px.getWidthPx(9f),
            px.undefinedValue
        )
        tvCampusAddress.text = activityContext.getString(
            R.string.r_campus_address_detail
        ) + activityContext.getString(R.string.base_colon)
        tvCampusAddress.gravity = Gravity.CENTER_VERTICAL
        tvCampusAddress.includeFontPadding = false
        llLocationHint.addView(tvCampusAddress)
        
        // Read-only display of the region; onViewReady sets its text.
        campusAddress = views.createTextView(
            activityContext, ThemeColors.colorBlue, px.scaleHeight(28f)
        )
        campusAddress.id = campusAddress.hashCode()
        px.applyLayoutParams(
            px.typeLinear,
            campusAddress,
            px.matchParent,
            px.matchParent,
            px.undefinedValue,
            px.undefinedValue,
            px.getWidthPx(30f),
            px.undefinedValue
        )
        campusAddress.setHintTextColor(ThemeColors.colorTextGray)
        campusAddress.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        llLocationHint.addView(campusAddress)
        
        val secondDivider = View(activityContext)
        secondDivider.setBackgroundColor(ThemeColors.colorCream)
        px.setParams(
            px.typeLinear,
            secondDivider,
            px.matchParent,
            px.getHeightPx(1f),
            px.getWidthPx(30f),
            px.undefinedValue
        )
        llCampusInfo.addView(secondDivider)
        
        val llDetailAddress = LinearLayout(this)
        llDetailAddress.orientation = LinearLayout.HORIZONTAL
        px.applyLayoutParams(
            px.typeLinear,
            llDetailAddress,
            px.matchParent,
            px.wrapContent,
            px.undefinedValue,
            px.undefinedValue,
            px.undefinedValue,
            px.undefinedValue
        )
        llCampusInfo.addView(llDetailAddress)
        
        val paddingStart = px.getWidthPx(30f)
        val paddingTop = px.getWidthPx(10f)
        // The only editable address field. Its text is passed to the map picker as the starting
        // address and is replaced by the picker's result.
        etCampusAddress = AppCompatEditText(activityContext)
        etCampusAddress.id = etCampusAddress.hashCode()
        etCampusAddress.setPadding(paddingStart, paddingTop, 0, paddingTop)
        etCampusAddress.setPaddingRelative(paddingStart, paddingTop, 0, paddingTop)
        etCampusAddress.includeFontPadding = false
        etCampusAddress.gravity = Gravity.CENTER_VERTICAL
        etCampusAddress.setTextColor(ThemeColors.colorBlue)
        etCampusAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.scaleHeight(28f))
        etCampusAddress.setHintTextColor(ThemeColors.colorTextGray)
        etCampusAddress.hint = "请输入详细地址"
        etCampusAddress.setBackgroundColor(Color.TRANSPARENT)
        etCampusAddress.imeOptions = EditorInfo.IME_ACTION_DONE
        views.setCursorDrawable(etCampusAddress)
        // Width 0 with weight 1 makes the field take all row space left over after llLocation.
        px.setWeightParams(
            etCampusAddress, 0, px.wrapContent, 1.0f
        )
        etCampusAddress.minHeight = px.getHeightPx(100f)
        etCampusAddress.minimumHeight = px.getHeightPx(100f)
        llDetailAddress.addView(etCampusAddress)
        
        // Click target that opens the map picker; it is wired in setupListeners.
        llLocation = LinearLayout(this)
        llLocation.orientation = LinearLayout.HORIZONTAL
        llLocation.gravity = Gravity.CENTER_VERTICAL
        px.setParams(
            px.typeLinear,
            llLocation,
            px.wrapContent,
            px.getHeightPx(100f),
            px.getWidthPx(6f),
            px.undefinedValue
        )
        llDetailAddress.addView(llLocation)
        
        val ivLocation = AppCompatImageView(this)
        ivLocation.scaleType = ImageView.ScaleType.FIT_CENTER
        px.setParams(
            px.typeLinear,
            ivLocation,
            px.getHeightPx(26f),
            px.getHeightPx(31f),
            px.undefinedValue,
            px.undefinedValue
        )
        ivLocation.setImageResource(R.drawable.dingwei_cheng)
        llLocation.addView(ivLocation)
        
        val tvLocation = views.createTextView(this, 0xFF9B9BA5.toInt(), px.scaleHeight(28f), null)
        px.applyLayoutParams(
            px.typeLinear,
            tvLocation,
            px.wrapContent,
            px.matchParent,
            px.getWidthPx(10f),
            px.undefinedValue,
            px.getWidthPx(30f),
            px.undefinedValue
        )
        tvLocation.gravity = Gravity.CENTER_VERTICAL
        tvLocation.text = "定位"
        llLocation.addView(tvLocation)
        
        // Uses the same state-based look as btnPrincipal, so it appears grey while disabled by
        // refreshCampusInfoButton.
        btnInfo = createSubmitButton(px, views)
        btnInfo.id = btnInfo.hashCode()
        px.applyLayoutParams(
            px.typeLinear,
            btnInfo,
            px.getHeightPx(670f),
            px.getHeightPx(88f),
            px.getWidthPx(40f),
            px.getHeightPx(40f),
            px.getWidthPx(40f),
            px.getHeightPx(40f)
        )
        
        btnInfo.text = activityContext.getString(R.string.base_next)
        llBase.addView(btnInfo)
    }
    
    // 创建 添加校区负责人信息
    private fun buildPrincipalSection(
        llBase: LinearLayout, px: ParamsUtil, views: CreateViewUtil, rules: HashMap<Int, Int>
    ) {
        // Builds step two: a hint row, a white relative layout holding the name and phone rows
        // with a divider, and btnPrincipal.
        val llHint = BaseLinearLayout(activityContext)
        llHint.id = llHint.hashCode()
        llHint.gravity = Gravity.TOP
        px.applyLayoutParams(
            px.typeLinear,
            llHint,
            px.wrapContent,
            px.wrapContent,
            px.getWidthPx(30f),
            px.getHeightPx(25f),
            px.getWidthPx(30f),
            px.getHeightPx(25f)
        )
        llHint.orientation = LinearLayout.HORIZONTAL
        llBase.addView(llHint)
        
        val ivTipsRight = AppCompatImageView(activityContext)
        ivTipsRight.scaleType = ImageView.ScaleType.FIT_CENTER
        px.setParams(
            px.typeLinear,
            ivTipsRight,
            px.getHeightPx(24f),
            px.getHeightPx(30f),
            px.undefinedValue,
            px.getHeightPx(3f)
        )
        ivTipsRight.setImageResource(R.drawable.tishi_cheng)
        llHint.addView(ivTipsRight)
        
        val tvHint = views.createTextView(
            activityContext,
            ThemeColors.colorTextGray,
            px.scaleHeight(26f),
            null,
            null
        )
        px.setParams(
            px.typeLinear,
            tvHint,
            px.wrapContent,
            px.wrapContent,
            px.getWidthPx(13f),
            px.undefinedValue
        )
        tvHint.text = activityContext.getString(R.string.campus_principal_info_tips)
        llHint.addView(tvHint)
        
        val llInfo = BaseRelativeLayout(activityContext)
        llInfo.setBackgroundColor(Color.WHITE)
        px.setParams(
            px.typeLinear,
            llInfo,
            px.matchParent,
            px.wrapContent,
            px.undefinedValue,
            px.undefinedValue
        )
        llInfo.isFocusableInTouchMode = true
        llInfo.isFocusable = true
        llBase.addView(llInfo)
        
        val tvName = views.createAppCompatTextView(
            activityContext, ThemeColors.colorBlue, px.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        tvName.id = tvName.hashCode()
        px.setRelativeRules(
            tvName,
            px.wrapContent,
            px.getHeightPx(100f),
            px.getWidthPx(30f),
            px.getHeightPx(101f),
            px.undefinedValue,
            px.undefinedValue,
            rules
        )
        tvName.text = activityContext.getString(
            R.string.campus_principal_name
        ) + activityContext.getString(R.string.base_colon)
        tvName.gravity = Gravity.CENTER_VERTICAL
        llInfo.addView(tvName)
        
        // Locked by queryPrincipalByPhone when the phone matches an account and unlocked again
        // when there is no match.
        etPrincipalName = AppCompatEditText(activityContext)
        etPrincipalName.id = etPrincipalName.hashCode()
        // Ties the edit field to its label through the shared rules map, placing it to the right
        // of the label and aligned with its top.
        rules[RelativeLayout.RIGHT_OF] = tvName.id
        rules[RelativeLayout.ALIGN_TOP] = tvName.id
        px.setRelativeRulesOnly(
            etPrincipalName, px.matchParent, px.getHeightPx(100f), rules
        )
        etPrincipalName.gravity = Gravity.CENTER_VERTICAL
        etPrincipalName.setTextColor(ThemeColors.colorBlue)
        etPrincipalName.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.scaleHeight(28f))
        etPrincipalName.setHintTextColor(ThemeColors.colorTextGray)
        etPrincipalName.hint = activityContext.getString(R.string.campus_principal_name_hint)
        etPrincipalName.setSingleLine()
        etPrincipalName.maxLines = 1
        etPrincipalName.setBackgroundColor(Color.TRANSPARENT)
        etPrincipalName.imeOptions = EditorInfo.IME_ACTION_DONE
        views.setCursorDrawable(etPrincipalName)
        llInfo.addView(etPrincipalName)
        
        val divider = View(activityContext)
        divider.setBackgroundColor(ThemeColors.colorCream)
        px.setParams(
            px.typeRelative,
            divider,
            px.matchParent,
            px.getHeightPx(1f),
            px.getWidthPx(28f),
            px.getHeightPx(100f)
        )
        llInfo.addView(divider)
        
        val tvPhone = views.createAppCompatTextView(
            activityContext, ThemeColors.colorBlue, px.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        tvPhone.id = tvPhone.hashCode()
        px.setRelativeRules(
            tvPhone,
            px.wrapContent,
            px.getHeightPx(100f),
            px.getWidthPx(30f),
            px.undefinedValue,
            px.undefinedValue,
            px.undefinedValue,
            rules
        )
        tvPhone.text = activityContext.getString(
            R.string.campus_principal_phone
        ) + activityContext.getString(R.string.base_colon)
        tvPhone.gravity = Gravity.CENTER_VERTICAL
        llInfo.addView(tvPhone)
        
        // Numeric keyboard and an 11-character length filter. Together with the text watcher, this
        // means the field holds at most 11 characters and, when non-empty, starts with "1".
        etPrincipalPhone = AppCompatEditText(activityContext)
        etPrincipalPhone.id = etPrincipalPhone.hashCode()
        rules[RelativeLayout.RIGHT_OF] = tvPhone.id
        rules[RelativeLayout.ALIGN_TOP] = tvPhone.id
        px.setRelativeRulesOnly(
            etPrincipalPhone, px.matchParent, px.getHeightPx(100f), rules
        )
        etPrincipalPhone.gravity = Gravity.CENTER_VERTICAL
        etPrincipalPhone.setTextColor(ThemeColors.colorBlue)
        etPrincipalPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.scaleHeight(28f))
        etPrincipalPhone.setHintTextColor(ThemeColors.colorTextGray)
        etPrincipalPhone.hint = activityContext.getString(R.string.campus_principal_phone_hint)
        etPrincipalPhone.setSingleLine()
        etPrincipalPhone.maxLines = 1
        etPrincipalPhone.setBackgroundColor(Color.TRANSPARENT)
        etPrincipalPhone.imeOptions = EditorInfo.IME_ACTION_NEXT
        etPrincipalPhone.inputType = InputType.TYPE_CLASS_NUMBER
        etPrincipalPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        views.setCursorDrawable(etPrincipalPhone)
        llInfo.addView(etPrincipalPhone)
        
        btnPrincipal = createSubmitButton(px, views)
        btnPrincipal.id = btnPrincipal.hashCode()
        px.applyLayoutParams(
            px.typeLinear,
            btnPrincipal,
            px.getHeightPx(670f),
            px.getHeightPx(88f),
            px.getWidthPx(40f),
            px.getHeightPx(40f),
            px.getWidthPx(40f),
            px.getHeightPx(40f)
        )
        
        btnPrincipal.text = activityContext.getString(R.string.base_next)
        llBase.addView(btnPrincipal)
    }
    
    /**
     * Builds the confirmation card centered in the overlay. Name, address and phone rows come from
     * addConfirmRow. The principal row is a relative layout, so its value can sit beside the label
     * on a single ellipsized line. btnConfirm sits at the bottom.
     */
    private fun buildConfirmSection(
        rlBase: RelativeLayout, px: ParamsUtil, views: CreateViewUtil, rules: HashMap<Int, Int>
    ) {
        val llCard = BaseLinearLayout(activityContext)
        llCard.orientation = LinearLayout.VERTICAL
        llCard.gravity = Gravity.CENTER_HORIZONTAL
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        px.setRelativeRules(
            llCard,
            px.getWidthPx(590f),
            px.wrapContent,
            px.getWidthPx(80f),
            px.undefinedValue,
            px.getWidthPx(80f),
            px.undefinedValue,
            rules
        )
        llCard.background = CommonUtils.createSelectorDrawable(
            Color.WHITE,
            Color.WHITE,
            px.scaleWidth(12f)
        )
        rlBase.addView(llCard)
        
        val tvTitle =
            views.createAppCompatTextView(
                activityContext,
                ThemeColors.colorBlue,
                px.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
        px.applyLayoutParams(
            px.typeLinear,
            tvTitle,
            px.wrapContent,
            px.wrapContent,
            px.undefinedValue,
            px.getHeightPx(60f),
            px.undefinedValue,
            px.getHeightPx(14f)
        )
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
        tvTitle.text = activityContext.getString(R.string.campus_info_confirm)
        llCard.addView(tvTitle)
        
        val tabName = "${activityContext.getString(R.string.campus_confirm_tab_name)}${
            activityContext.getString(
                R.string.base_colon
            )
        }"
        tvConfirmName = views.createTextView(
            activityContext, ThemeColors.colorTextGray, px.scaleHeight(28f), null, null
        )
        tvConfirmName.id = tvConfirmName.hashCode()
        addConfirmRow(llCard, tabName, tvConfirmName, px, views) // 将信息追加到指定的水平布局中，并布满剩余空间
        
        val tabAddress = "${activityContext.getString(R.string.campus_confirm_tab_address)}${
            activityContext.getString(R.string.base_colon)
        }"
        tvConfirmAddress = views.createTextView(
            activityContext, ThemeColors.colorTextGray, px.scaleHeight(28f), null, null
        )
        tvConfirmAddress.id = tvConfirmAddress.hashCode()
        addConfirmRow(llCard, tabAddress, tvConfirmAddress, px, views) // 将信息追加到指定的水平布局中，并布满剩余空间
        
        val llLabel = BaseRelativeLayout(activityContext)
        px.applyLayoutParams(
            px.typeLinear,
            llLabel,
            px.matchParent,
            px.wrapContent,
            px.getWidthPx(60f),
            px.getHeightPx(26f),
            px.getWidthPx(30f),
            px.undefinedValue
        )
        llCard.addView(llLabel)
        
        val tvPrincipalTag = views.createAppCompatTextView(
            activityContext, ThemeColors.colorTextGray, px.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        tvPrincipalTag.id = tvPrincipalTag.hashCode()
        rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        px.setRelativeRules(
            tvPrincipalTag,
            px.wrapContent,
            px.wrapContent,
            px.undefinedValue,
            px.getHeightPx(5f),
            px.undefinedValue,
            px.undefinedValue,
            rules
        )
        tvPrincipalTag.text =
            "${activityContext.getString(R.string.campus_confirm_tab_principal)}${
                activityContext.getString(
                    R.string.base_colon
                )
            }"
        llLabel.addView(tvPrincipalTag)
        
        // Limited to one line and ellipsized at the end, while the other confirmation values may
        // wrap over several lines.
        tvConfirmPrincipal = views.createTextView(
            activityContext,
            ThemeColors.colorTextGray,
            px.scaleHeight(28f),
            1,
            TextUtils.TruncateAt.END
        )
        tvConfirmPrincipal.id = tvConfirmPrincipal.hashCode()
        rules[RelativeLayout.RIGHT_OF] = tvPrincipalTag.id
        rules[RelativeLayout.ALIGN_TOP] = tvPrincipalTag.id
        px.setRelativeRulesOnly(
            tvConfirmPrincipal, px.matchParent, px.wrapContent, rules
        )
        llLabel.addView(tvConfirmPrincipal)
        
        val tabPhone = "${activityContext.getString(R.string.campus_confirm_tab_phone)}${
            activityContext.getString(
                R.string.base_colon
            )
        }"
        tvConfirmPhone = views.createTextView(
            activityContext, ThemeColors.colorTextGray, px.scaleHeight(28f), null, null
        )
        tvConfirmPhone.id = tvConfirmPhone.hashCode()
        addConfirmRow(llCard, tabPhone, tvConfirmPhone, px, views)
        
        // Disabled by both submit methods while a request runs and re-enabled when a submit path
        // fails or ends.
        btnConfirm = views.createAppCompatTextView(
            activityContext,
            0xFFFFFFFF.toInt(),
            px.scaleHeight(36f),
            TextUtils.TruncateAt.END
        )
        btnConfirm.id = btnConfirm.hashCode()
        px.applyLayoutParams(
            px.typeLinear,
            btnConfirm,
            px.getHeightPx(300f),
            px.getHeightPx(68f),
            px.undefinedValue,
            px.getHeightPx(40f),
            px.undefinedValue,
            px.getHeightPx(60f)
        )
        btnConfirm.background = CommonUtils.createSelectorDrawable(
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlate,
            px.scaleHeight(8f)
        )
        btnConfirm.text = activityContext.getString(R.string.base_sure)
        btnConfirm.gravity = Gravity.CENTER
        llCard.addView(btnConfirm)
    }
    
    /**
     * Appends a horizontal row: a label that wraps its content, followed by contentView set to
     * match parent so it fills the rest of the row. contentView must not already have a parent,
     * because it is added here.
     */
    private fun addConfirmRow(
        container: BaseLinearLayout,
        labelText: String,
        contentView: AppCompatTextView,
        px: ParamsUtil,
        views: CreateViewUtil
    ) {
        val row = BaseLinearLayout(activityContext)
        row.orientation = LinearLayout.HORIZONTAL // 确保主轴为水平方向
        px.applyLayoutParams(
            px.typeLinear,
            row,
            px.matchParent,
            px.wrapContent,
            px.getWidthPx(60f),
            px.getHeightPx(26f),
            px.getWidthPx(30f),
            px.undefinedValue
        )
        container.addView(row)
        
        val tag = views.createAppCompatTextView(
            activityContext, ThemeColors.colorTextGray, px.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        px.setParams(
            px.typeLinear,
            tag,
            px.wrapContent,
            px.wrapContent,
            px.undefinedValue,
            px.undefinedValue
        )
        tag.text = labelText
        row.addView(tag)
        
        px.setParams(
            px.typeLinear,
            contentView,
            px.matchParent,
            px.wrapContent,
            px.undefinedValue,
            px.undefinedValue
        )
        // 确保contentView会占据剩余空间
        row.addView(contentView)
    }
    
    /**
     * Builds the shared step-button look. A StateListDrawable uses the first state set that
     * matches, so the order matters: enabled and pressed, then enabled, then the empty set. The
     * empty set matches everything, so it must come last, where it catches only the disabled
     * state.
     */
    private fun createSubmitButton(
        px: ParamsUtil, views: CreateViewUtil
    ): AppCompatTextView {
        val button = views.createAppCompatTextView(
            activityContext, Color.WHITE, px.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        val drawable = StateListDrawable()
        val inactive = GradientDrawable()
        inactive.setColor(ThemeColors.colorSlateLight)
        inactive.shape = GradientDrawable.RECTANGLE
        inactive.cornerRadius = px.scaleHeight(8f)
        val active = GradientDrawable()
        active.setColor(ThemeColors.colorSlate)
        active.shape = GradientDrawable.RECTANGLE
        active.cornerRadius = px.scaleHeight(8f)
        val disabled = GradientDrawable()
        disabled.setColor(0xFFEEEEEE.toInt())
        disabled.shape = GradientDrawable.RECTANGLE
        disabled.cornerRadius = px.scaleHeight(8f)
        drawable.addState(
            intArrayOf(
                android.R.attr.state_enabled, android.R.attr.state_pressed
            ), active
        )
        drawable.addState(
            intArrayOf(
                android.R.attr.state_enabled
            ), inactive
        )
        drawable.addState(
            intArrayOf(), disabled
        )
        button.background = drawable
        button.gravity = Gravity.CENTER
        // The text color also depends on state_enabled through createColorStateList, so the label
        // changes together with the background when the button is disabled.
        button.setTextColor(
            CommonUtils.createColorStateList(
                android.R.attr.state_enabled, ThemeColors.colorTextGray, Color.WHITE
            )
        )
        return button
    }
}
