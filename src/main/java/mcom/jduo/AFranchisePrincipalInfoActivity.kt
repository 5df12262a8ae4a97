/*
 * Collects a contract signer's name and ID number and then takes one of two paths chosen by the
 * JumpType extra. It either forwards the input to the certificate upload screen, or, in
 * "AnchorCompleteInfo" mode, runs an Alipay face verification. That verification flow creates an
 * order, opens the returned URL, checks the saved order when the user comes back, asks for a live
 * foretell, and finally opens a live room or a choice dialog. Intent extras are read in
 * initLoadingData and the views are built in code by createContentView. initData then fills the
 * fields and wires the listeners, so it relies on the lateinit views already existing. The
 * submitting flag and the order number kept in UserSession are the state shared across the
 * asynchronous network callbacks. EventBus string events can close the screen from elsewhere.
 */
package mcom.jduo

import android.content.Intent
import android.net.Uri
import android.os.Build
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
import com.alibaba.android.arouter.launcher.ARouter
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.dorlelor.base.AppConfig
import com.quanebex.baselibray.models.BaseNetModel
import com.talvalio.PageNavigator
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseApplication
import com.valtarex.bean.JmAuthBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.api.LiveRoomApi
import com.talletia.zgtclive.router.LiveRouter
import com.talletia.zgtclive.models.StartLiveMyForetell
import com.talletia.zgtclive.models.ZFBVerifyModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter resolves this path to the activity, so callers open it by path and pass the extras read
 * in initLoadingData.
 */
@Route(path = "/jduo/AFranchisePrincipalInfoActivity")
class AFranchisePrincipalInfoActivity : BaseActivity(), View.OnClickListener {
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var btnNext: AppCompatTextView
    /**
     * Vertical container that holds, in order, the tips row, the white form panel and the two
     * verification buttons.
     */
    private lateinit var viewPersonalInfo: BaseLinearLayout
    /**
     * Shown only when jumpType is "AnchorCompleteInfo"; otherwise updateButtonStates sets it to
     * GONE.
     */
    private lateinit var zhifubaoBtn: AppCompatTextView
    private lateinit var nomalBtn: AppCompatTextView
    /**
     * The texts of etPrincipal and etCertNum decide which buttons are enabled and are sent on to
     * the next screen or the verify request.
     */
    private lateinit var etPrincipal: AppCompatEditText
    private lateinit var etCertNum: AppCompatEditText
    private lateinit var tvTips: AppCompatTextView

    //用来记录从哪里来的，即用户的跳转入口
    private var jumpType = "JoinFranchise"
    private var curMineMechanismName = ""
    private var curMechanismId = ""
    /**
     * The defaults "11" and "jp" survive only when intent is null, because initLoadingData
     * replaces a missing extra with an empty string.
     */
    private var cpNumId = "11"
    private var cpId = "jp"
    /**
     * An empty classId makes openLiveRoom take the main live route; a non-empty one selects the
     * class chat route.
     */
    private var classId = ""
    /**
     * Used only in "JmAuth" mode, where it prefills the form and is later mutated with the typed
     * values before being forwarded.
     */
    private var jmAuthBean: JmAuthBean? = null

    /**
     * No XML layout is used; the whole tree comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun initLoadingData() {
        super.initLoadingData()
        // Registration here is paired with unregister in onDestroy; onMessageEvent must stay
        // public and annotated for EventBus to find it.
        EventBus.getDefault().register(this)
        if (intent != null) {
            // A missing extra becomes "", which matches neither "JmAuth" nor "AnchorCompleteInfo",
            // so the screen then behaves as the plain btnNext flow.
            jumpType = intent.getStringExtra("JumpType") ?: ""
            curMineMechanismName = intent.getStringExtra("CurMineMechanismName") ?: ""
            curMechanismId = intent.getStringExtra("CurMechanismId") ?: ""
            cpNumId = intent.getStringExtra("SelectCpNumId") ?: ""
            cpId = intent.getStringExtra("SelectCpId") ?: ""
            classId = intent.getStringExtra("ClassId") ?: ""
            // An absent extra yields null through the nullable cast, and goToCertUpload then shows
            // a toast in JmAuth mode instead of navigating.
            jmAuthBean = intent.getSerializableExtra("JmAuthBean") as JmAuthBean?
        }
    }

    override fun createContentView(): View {
        val util = ParamsUtil.lazyInstance
        val create = CreateViewUtil.instance
        val rules = HashMap<Int, Int>()
        // The root stacks the title bar above viewPersonalInfo.
        val rootLayout: LinearLayout = create.createVerticalLayout(activityContext)
        val commonTitleLayout = CommonTitleLayout(activityContext)
        rootLayout.addView(create.createTitledLayout(activityContext, commonTitleLayout))
        tvTitle = commonTitleLayout.titleTv
        // Each view gets an id from its hashCode so that RelativeLayout rules such as RIGHT_OF and
        // ALIGN_TOP can point at it.
        tvTitle.setId(tvTitle.hashCode())
        tvTitle.setText(getString(R.string.franchise_title_two))
        ivBack = commonTitleLayout.backIv
        ivBack.setId(ivBack.hashCode())

        // btnNext is placed inside the title bar, pinned to the right and centred vertically by
        // the rules below.
        btnNext = create.createSingleLineText(activityContext, -0x1, util.scaleHeight(26f).toFloat(), null)
        btnNext.setId(btnNext.hashCode())
        // RelativeLayout.TRUE turns on a verb that takes no anchor view.
        rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        util.setRelativeRules(btnNext, util.wrapContent, util.getHeightPx(54f), util.undefinedValue, util.undefinedValue, util.getWidthPx(30f), util.undefinedValue, rules)
        btnNext.setMinWidth(util.getWidthPx(120f))
        btnNext.setMinimumWidth(util.getWidthPx(120f))
        val pad = util.getWidthPx(15f)
        btnNext.setPadding(pad, 0, pad, 0)
        btnNext.setPaddingRelative(pad, 0, pad, 0)
        val textColor = CommonUtils.createColorStateList(-0x1, ThemeColors.colorMask,
                ThemeColors.colorTextGray)
        btnNext.setTextColor(textColor)
        val gd = CommonUtils.createThreeStateDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate,
                ThemeColors.colorGrayLight, util.scaleWidth(4f).toFloat())
        btnNext.setBackground(gd)
        btnNext.setText(getString(R.string.base_next))
        btnNext.setGravity(Gravity.CENTER)
        // Adding the button to commonTitleLayout places it in the title bar rather than in the
        // form.
        commonTitleLayout.addView(btnNext)

        viewPersonalInfo = BaseLinearLayout(activityContext)
        viewPersonalInfo.setId(viewPersonalInfo.hashCode())
        viewPersonalInfo.setOrientation(LinearLayout.VERTICAL)
        viewPersonalInfo.setGravity(Gravity.CENTER_HORIZONTAL)
        util.applyDefaultLayoutParams(util.typeRelative, viewPersonalInfo, util.matchParent, util.matchParent, util.undefinedValue, util.undefinedValue)
        rootLayout.addView(viewPersonalInfo)

        // buildFormViews adds its children to viewPersonalInfo, so it must run after that
        // container is created and attached.
        buildFormViews()

        return rootLayout
    }

    /**
     * 填写签约人信息
     * */
    private fun buildFormViews() {
        val util = ParamsUtil.lazyInstance
        val create = CreateViewUtil.instance
        // One map is reused for every view here and never cleared: a put with an existing key
        // replaces the old anchor, while all other entries stay in place for later views.
        val rules = HashMap<Int, Int>()

        val viewTipsContainer = BaseLinearLayout(activityContext)
        viewTipsContainer.setOrientation(LinearLayout.HORIZONTAL)
        viewTipsContainer.setGravity(Gravity.START or Gravity.LEFT)
        util.applyDefaultLayoutParams(util.typeLinear, viewTipsContainer, util.matchParent, util.wrapContent, util.getWidthPx(30f), util.getHeightPx(30f))
        viewTipsContainer.setMinimumHeight(util.getHeightPx(100f))
        viewPersonalInfo.addView(viewTipsContainer)

        val ivTips = AppCompatImageView(activityContext)
        ivTips.setScaleType(ImageView.ScaleType.FIT_CENTER)
        util.applyDefaultLayoutParams(util.typeLinear, ivTips, util.getHeightPx(24f), util.getHeightPx(30f), util.undefinedValue, util.getHeightPx(3f))
        ivTips.setImageResource(R.drawable.tishi_cheng)
        viewTipsContainer.addView(ivTips)

        tvTips = create.createTextView(activityContext, ThemeColors.colorTextGray, util.scaleHeight(26f).toFloat(), null, null)
        util.applyLayoutParamsWithMargins(util.typeLinear, tvTips, util.wrapContent,
                util.wrapContent, util.getWidthPx(13f), util.undefinedValue, util.getWidthPx(30f), util.getHeightPx(20f))
        tvTips.setText(activityContext.getString(R.string.franchise_principal_info_tips))
        viewTipsContainer.addView(tvTips)

        // The panel is 201 units tall: a 100-unit name row, a 1-unit divider at offset 100 and a
        // 100-unit ID row at offset 101.
        val containerForm = BaseRelativeLayout(activityContext)
        containerForm.setBackgroundColor(-0x1)
        util.applyDefaultLayoutParams(util.typeLinear, containerForm, util.matchParent,
                util.getHeightPx(201f), util.undefinedValue, util.undefinedValue)
        viewPersonalInfo.addView(containerForm)

        // Label for the name row; its id anchors etPrincipal through RIGHT_OF.
        val tvPrincipal = create.createSingleLineText(activityContext, ThemeColors.colorBlue, util.scaleHeight(34f).toFloat(), TextUtils.TruncateAt.END)
        tvPrincipal.setId(tvPrincipal.hashCode())
        tvPrincipal.setIncludeFontPadding(false)
        tvPrincipal.setText(activityContext.getString(R.string.franchise_name_str) + activityContext.getString(R.string.base_colon))
        tvPrincipal.setGravity(Gravity.CENTER_VERTICAL)
        util.setRelativeRules(tvPrincipal, util.wrapContent,
                util.getHeightPx(100f), util.getWidthPx(30f), util.undefinedValue, util.undefinedValue, util.undefinedValue, rules)
        containerForm.addView(tvPrincipal)

        etPrincipal = AppCompatEditText(activityContext)
        etPrincipal.setId(etPrincipal.hashCode())
        etPrincipal.setIncludeFontPadding(false)
        etPrincipal.setGravity(Gravity.CENTER_VERTICAL)
        etPrincipal.setTextColor(ThemeColors.colorBlue)
        etPrincipal.setTextSize(TypedValue.COMPLEX_UNIT_PX, util.scaleHeight(28f).toFloat())
        etPrincipal.setHintTextColor(ThemeColors.colorTextGray)
        etPrincipal.setHint(activityContext.getString(R.string.franchise_principal_hint))
        etPrincipal.setSingleLine()
        etPrincipal.setMaxLines(1)
        etPrincipal.setInputType(InputType.TYPE_CLASS_TEXT)
        etPrincipal.setBackgroundColor(0)
        // IME_ACTION_NEXT lets the keyboard move on to etCertNum; the ID field uses DONE because
        // it is last.
        etPrincipal.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        create.setCursorDrawable(etPrincipal)
        // RIGHT_OF combined with matchParent width makes the field fill the rest of the row after
        // the label.
        rules.put(RelativeLayout.RIGHT_OF, tvPrincipal.getId())
        util.setRelativeRulesOnly(etPrincipal, util.matchParent,
                util.getHeightPx(100f), rules)
        containerForm.addView(etPrincipal)

        val viewDivider = View(activityContext)
        viewDivider.setBackgroundColor(ThemeColors.colorCream)
        // The top margin of 100 puts the divider directly under the first 100-unit row.
        util.applyLayoutParamsWithMargins(util.typeRelative, viewDivider, util.matchParent,
                util.getHeightPx(1f), util.getWidthPx(30f), util.getHeightPx(100f),
                util.getWidthPx(30f), util.undefinedValue)
        containerForm.addView(viewDivider)

        val tvCertNum = create.createSingleLineText(activityContext, ThemeColors.colorBlue, util.scaleHeight(34f).toFloat(), TextUtils.TruncateAt.END)
        tvCertNum.setId(tvCertNum.hashCode())
        util.setRelativeRules(tvCertNum, util.wrapContent,
                util.getHeightPx(100f), util.getWidthPx(30f), (util.getHeightPx(101f)), util.undefinedValue, util.undefinedValue, rules)
        tvCertNum.setText(activityContext.getString(R.string.franchise_cert_num1) + activityContext.getString(R.string.base_colon))
        tvCertNum.setGravity(Gravity.CENTER_VERTICAL)
        tvCertNum.setIncludeFontPadding(false)
        containerForm.addView(tvCertNum)

        etCertNum = AppCompatEditText(activityContext)
        etCertNum.setId(etCertNum.hashCode())
        etCertNum.setIncludeFontPadding(false)
        etCertNum.setGravity(Gravity.CENTER_VERTICAL)
        etCertNum.setTextColor(ThemeColors.colorBlue)
        etCertNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, util.scaleHeight(28f).toFloat())
        etCertNum.setHintTextColor(ThemeColors.colorTextGray)
        etCertNum.setHint(activityContext.getString(R.string.franchise_cert_num1_hint))
        etCertNum.setSingleLine()
        etCertNum.setMaxLines(1)
        etCertNum.setBackgroundColor(0)
        etCertNum.setImeOptions(EditorInfo.IME_ACTION_DONE)
        // setFilters replaces any earlier filters on the field with LengthInputFilter set to 18.
        etCertNum.setFilters(arrayOf<InputFilter>(LengthInputFilter(18)))
        etCertNum.setInputType(InputType.TYPE_CLASS_TEXT)
        create.setCursorDrawable(etCertNum)
        rules.put(RelativeLayout.RIGHT_OF, tvCertNum.getId())
        // ALIGN_TOP keeps the ID field on the same row as its label, because RIGHT_OF alone would
        // leave it at the top of the panel.
        rules.put(RelativeLayout.ALIGN_TOP, tvCertNum.getId())
        util.setRelativeRulesOnly(etCertNum, util.matchParent,
                util.getHeightPx(100f), rules)
        containerForm.addView(etCertNum)

        // Called last so the buttons land below the form in viewPersonalInfo.
        buildPayButtons()
    }

    private fun buildPayButtons() {
        val util = ParamsUtil.lazyInstance
        val create = CreateViewUtil.instance
        zhifubaoBtn = create.createSingleLineText(activityContext, -0x1, util.scaleHeight(28f).toFloat(), null)
        zhifubaoBtn.setId(zhifubaoBtn.hashCode())
        // The top margin of 100 separates the Alipay button from the form panel above it.
        util.applyLinearMargins(zhifubaoBtn, util.matchParent, util.getHeightPx(80f), util.scaledWidth30,
                (util.getHeightPx(100f)), util.scaledWidth30, util.undefinedValue)
        val pad = util.getWidthPx(15f)
        zhifubaoBtn.setPadding(pad, 0, pad, 0)
        // setPaddingRelative exists only from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            zhifubaoBtn.setPaddingRelative(pad, 0, pad, 0)
        }
        val textColor = CommonUtils.createColorStateList(-0x1, ThemeColors.colorMask,
                ThemeColors.colorTextGray)
        zhifubaoBtn.setTextColor(textColor)
        val gd = CommonUtils.createThreeStateDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate,
                ThemeColors.colorGrayLight, util.scaleWidth(8f).toFloat())
        zhifubaoBtn.setBackground(gd)
        zhifubaoBtn.setText("支付宝实名认证")
        zhifubaoBtn.setGravity(Gravity.CENTER)
        viewPersonalInfo.addView(zhifubaoBtn)

        nomalBtn = create.createSingleLineText(activityContext, -0x1, util.scaleHeight(28f).toFloat(), null)
        nomalBtn.setId(nomalBtn.hashCode())
        // The smaller top margin of 10 places the manual review button just under the Alipay
        // button.
        util.applyLinearMargins(nomalBtn, util.matchParent, util.getHeightPx(80f),
                util.scaledWidth30, (util.getHeightPx(10f)), util.scaledWidth30, util.undefinedValue)
        nomalBtn.setPadding(pad, 0, pad, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            nomalBtn.setPaddingRelative(pad, 0, pad, 0)
        }
        val nomalColor = CommonUtils.createColorStateList(ThemeColors.colorSlateLight, ThemeColors.colorSlateLight,
                ThemeColors.colorTextGray)
        nomalBtn.setTextColor(nomalColor)
        val nomalDrawable = CommonUtils.createThreeStateDrawable(ThemeColors.colorUnset, ThemeColors.colorUnset,
                ThemeColors.colorUnset, util.scaleWidth(8f).toFloat())
        nomalBtn.setBackground(nomalDrawable)
        nomalBtn.setText("人工手动审核")
        nomalBtn.setGravity(Gravity.CENTER)
        viewPersonalInfo.addView(nomalBtn)
    }

    /**
     * Left empty; view setup and filling are done in createContentView and initData.
     */
    override fun initViews() {

    }

    override fun initData() {
        // The session's real name is used only when it is non-empty, so the hint stays visible
        // otherwise.
        val name = UserSession.instance.realName()
        if (name.length > 0) {
            etPrincipal.setText(name)
        }

        // In JmAuth mode the bean's values overwrite the session name; a null signName or idCard
        // becomes "", which clears the field.
        if (jumpType == "JmAuth") {
            tvTitle.setText("加盟认证")
            tvTips.setText("请填写签约人的身份证信息")
            tvTips.setTextColor(0xFFF19946.toInt())
            if (jmAuthBean != null) {
                //取出去申请时带的参数进行初始化，让用户少输入
                val name = jmAuthBean!!.contractInfo.signName ?: ""
                etPrincipal.setText(name)

                val idCard = jmAuthBean!!.contractInfo.idCard ?: ""
                etCertNum.setText(idCard)
            }
        }

        // The setText calls above run before any watcher is attached, so the button state has to
        // be computed once here by hand.
        updateButtonStates()

        bindListeners()
    }

    private fun bindListeners() {
        // Only this click path passes through the fast-click check in onClick; the two lambdas
        // below call their handlers directly.
        btnNext.setOnClickListener(this)
        zhifubaoBtn.setOnClickListener {
            KeyboardUtils.hideSoftInput(this@AFranchisePrincipalInfoActivity)
            // Checks that something can open the Alipay scheme before any order is created on the
            // server.
            if (isAlipayInstalled()) submitAlipayVerify()
            else ToastUtils.show("您的手机未安装支付宝")
        }
        nomalBtn.setOnClickListener {
            KeyboardUtils.hideSoftInput(this@AFranchisePrincipalInfoActivity)
            goToCertUpload()
        }
        // Both watchers recompute the button state after every edit, so buttons turn on or off as
        // either field becomes empty.
        etPrincipal.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateButtonStates()
            }
        })

        etCertNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateButtonStates()
            }
        })
    }

    override fun onClick(view: View?) {
        // When CommonUtils.isFastClickA(500) returns true the click is dropped and nothing else
        // runs.
        if (CommonUtils.isFastClickA(500)) return
        if (view == btnNext) {
            KeyboardUtils.hideSoftInput(this@AFranchisePrincipalInfoActivity)
            goToCertUpload()
        }
    }

    /**
     * 带着填写的签约人信息跳转到上传证件页
     * */
    private fun goToCertUpload() {
        // No emptiness check is made here; it relies on updateButtonStates having enabled the
        // buttons only when both fields hold text.
        val name = etPrincipal.text.toString()
        val certNum = etCertNum.text.toString()
        // JmAuth mode forwards the updated bean as a whole; the other path sends each value as its
        // own string extra, and classId is not forwarded.
        if (jumpType == "JmAuth") {
            if (jmAuthBean != null) {
                jmAuthBean!!.userName = name
                jmAuthBean!!.idCard = certNum
                ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                        .withString("JumpType", jumpType)
                        .withSerializable("JmAuthBean", jmAuthBean!!)
                        .navigation()
            } else {
                // When JmAuth mode has no bean, a toast is shown and the screen stays open.
                ToastUtils.show("数据丢失！")
            }
        } else {
            ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                    .withString("JumpType", jumpType)
                    .withString("CurMineMechanismName", curMineMechanismName)
                    .withString("CurMechanismId", curMechanismId)
                    .withString("SelectCpId", cpId)
                    .withString("SelectCpNumId", cpNumId)
                    .withString("InputName", name)
                    .withString("InputCertNum", certNum)
                    .navigation()
        }

    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the registration made in initLoadingData.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Events are delivered on the main thread, so finish is called there; both known strings close
     * this screen and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        when (msg) {
            "EB_FranchiseFinish" -> {
                finish()
            }

            "EB_JmAuthFinish" -> {
                finish()
            }
        }
    }

    /**
     * Example: in "AnchorCompleteInfo" mode with name "A" and an empty ID, btnNext becomes
     * INVISIBLE (it keeps its space in the title bar) and both verification buttons are visible
     * but disabled.
     */
    private fun updateButtonStates() {
        val name = etPrincipal.text.toString()
        val certNum = etCertNum.text.toString()

        if (jumpType == "AnchorCompleteInfo") {

            btnNext.setVisibility(View.INVISIBLE)
            zhifubaoBtn.setVisibility(View.VISIBLE)
            nomalBtn.setVisibility(View.VISIBLE)

            zhifubaoBtn.setEnabled(name.isNotEmpty() && certNum.isNotEmpty())
            nomalBtn.setEnabled(name.isNotEmpty() && certNum.isNotEmpty())
        } else {
            // In every other mode btnNext is enabled only when both fields are non-empty, and the
            // verification buttons are GONE so they take no space.
            btnNext.setVisibility(View.VISIBLE)
            btnNext.setEnabled(name.isNotEmpty() && certNum.isNotEmpty())
            zhifubaoBtn.setVisibility(View.GONE)
            nomalBtn.setVisibility(View.GONE)
        }
    }


    /**
     * Set to true before the verify or validate request and cleared in each of their callbacks, so
     * a second tap is ignored while a request is in flight.
     */
    private var submitting: Boolean = false

    /**
     * 支付宝实名认证
     */
    private fun submitAlipayVerify() {
        if (submitting) return
        submitting = true
        showProgress(false)

        val name = etPrincipal.text.toString()
        val certNum = etCertNum.text.toString()

        val backParams = HashMap<String, String>()
        // The user ids come from UserSession, and the mechanism and cp ids come from the extras
        // read in initLoadingData.
        backParams.put("jp_user_id", UserSession.instance.jpUserId())
        backParams.put("dd_user_id", UserSession.instance.ddUserId())
        backParams.put("mechanism_id", curMechanismId)
        backParams.put("user_name", name)
        backParams.put("id_card", certNum)
        backParams.put("cp_id", cpId)
        // Volley calls back on either the response or the error listener, and both listeners reset
        // submitting and hide the progress.
        LiveRoomApi.addFaceVerifyOrder(backParams, Response.Listener { model -> onAlipayVerifyResponse(model) }, Response.ErrorListener { volleyError -> onAlipayVerifyError(volleyError) })
    }

    private fun onAlipayVerifyResponse(model: ZFBVerifyModel?) {
        submitting = false
        cancelProgress()

        // msgStr starts as dataEmptyMessage, so a null model, or code 0 with null data, still
        // produces a toast; only a successful launch clears it.
        var msgStr: CharSequence = AppConfig.dataEmptyMessage
        if (model != null) {
            if (model.getCode() == 0) {
                if (model.getData() != null) {
                    msgStr = ""
                    val url = model.getData().getUrl()
                    val orderNum = model.getData().getOrder_num()
                    //暂存单号，页面返回时再去验证
                    val ins = UserSession.instance
                    // The order number is saved in UserSession so that fetchOrderStatus can read
                    // it after the browser returns to this activity.
                    ins.saveOrderNum(orderNum)
                    Logger.printTagged("toZhiFuBaoVerify", "$url 单号 $orderNum")
                    //直接跳转到网页，
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse("" + url))
                    // Request code 100 is what onActivityResult matches to start validation of the
                    // order.
                    startActivityForResult(intent, 100)
                }

            } else {
                msgStr = model.message
            }
        }

        // An empty message marks the success path; any other text is shown as a toast.
        if (msgStr.length > 0) ToastUtils.show("" + msgStr)
    }

    private fun onAlipayVerifyError(volleyError: VolleyError?) {
        submitting = false
        cancelProgress()
        Logger.e("TAG", "volleyError:$volleyError")
        var toastMsg = ""
        // NoConnectionError and TimeoutError get their own messages, and every other Volley error
        // shares one generic message.
        if (volleyError is NoConnectionError)
            toastMsg = BaseApplication.getContext().getString(com.valtarex.R.string.base_volley_no_connection)
        else if (volleyError is TimeoutError)
            toastMsg = BaseApplication.getContext().getString(com.valtarex.R.string.base_volley_time_out)
        else
            toastMsg = BaseApplication.getContext().getString(com.valtarex.R.string.base_volley_error)
        ToastUtils.show(toastMsg)
    }

    //支付宝认证页面返回时，再去验证一次
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Validation runs for any return with code 100, whatever the resultCode, including when
        // the user just backs out of the page.
        if (requestCode == 100) {
            Logger.printMsg("来自支付宝返回的页面")
            fetchOrderStatus()
        } else {
            Logger.printMsg("来自外部返回的界面")
        }
    }

    /**
     * 通过接口验证支付宝实名认证结果
     */
    private fun fetchOrderStatus() {
        // Also skipped while a verify request is still running, because both requests share the
        // submitting flag.
        if (submitting) return
        submitting = true
        showProgress(false)

        val backParams = java.util.HashMap<String, String>()
        // Uses the order number stored by onAlipayVerifyResponse.
        backParams.put("order_num", UserSession.instance.orderNum())
        LiveRoomApi.validateFaceVerifyOrder(backParams, Response.Listener { model -> onOrderStatusResult(model) }, Response.ErrorListener { volleyError -> onOrderStatusError(volleyError) })
    }

    private fun onOrderStatusResult(model: BaseNetModel<*>?) {
        submitting = false

        var msgStr: CharSequence = AppConfig.dataEmptyMessage
        if (model != null) {
            // On success submitting is cleared but the progress stays visible; the foretell
            // callbacks hide it.
            if (model.getCode() == 0) {
                msgStr = ""
                //验证成功后，查询是否有直播预告
                fetchForetell()
            } else {
                cancelProgress()
                msgStr = model.getMessage()
            }
        } else {
            // A null model hides the progress and shows dataEmptyMessage as a toast.
            cancelProgress()
        }

        if (msgStr.length > 0) ToastUtils.show("" + msgStr)
    }

    private fun onOrderStatusError(volleyError: VolleyError?) {
        submitting = false
        cancelProgress()
        Logger.e("TAG", "volleyError:$volleyError")
        var toastMsg = ""
        if (volleyError is NoConnectionError)
            toastMsg = BaseApplication.getContext().getString(com.valtarex.R.string.base_volley_no_connection)
        else if (volleyError is TimeoutError)
            toastMsg = BaseApplication.getContext().getString(com.valtarex.R.string.base_volley_time_out)
        else
            toastMsg = BaseApplication.getContext().getString(com.valtarex.R.string.base_volley_error)
        ToastUtils.show(toastMsg)
    }


    private fun isAlipayInstalled(): Boolean {
        // Returns true only if some installed activity resolves this scheme URI.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(packageManager)
        return componentName != null
    }

    /**
     * Runs with the progress still showing from fetchOrderStatus and does not touch the submitting
     * flag.
     */
    private fun fetchForetell() {
        //先查看是否有直播预告，有弹窗提示是否去开播（客户端）
        val backParams = java.util.HashMap<String, String>()
        backParams.put("token", UserSession.instance.token)
        backParams.put("user_id", UserSession.instance.jpUserId())
        backParams.put("cp_id", cpId)
        LiveRoomApi.getMyLiveForetell(backParams, Response.Listener { foretell -> onForetellResult(foretell) }, Response.ErrorListener { volleyError -> onForetellError(volleyError) })
    }

    /**
     * Outcomes: live_id other than 0 opens that live and finishes; live_id 0 with list 1 shows the
     * dialog; live_id 0 with another list value, a non-zero code or a null result calls
     * openLiveRoom; code 0 with null data does nothing.
     */
    private fun onForetellResult(foretell: StartLiveMyForetell?) {
        cancelProgress()
        if (foretell != null) {
            if (foretell.code == 0) {
                val data = foretell.data
                if (data != null) {
                    val live_id = data.live_id
                    //预告弹窗提示并选项可以控制是否开播，如果有直播进行中，则直接进入直播间
                    val list = data.list
                    if (live_id == 0) {
                        if (list == 1) {
                            //有直播预告，弹窗处理
                            showLiveOptionsDialog()
                        } else {
                            //没有预告，直接开播
                            openLiveRoom()
                        }
                    } else {
                        //有直播中，进入直播间做操作
                        LiveRouter.openLiveAfterPermission(activityContext, live_id, 1, "")
                        finish()
                    }
                }
            } else {
                //没有预告，直接开播
                openLiveRoom()
            }
        } else {
            //没有预告，直接开播
            openLiveRoom()
        }
    }

    /**
     * A failed foretell request is treated like having no foretell, so it goes straight to
     * openLiveRoom.
     */
    private fun onForetellError(volleyError: VolleyError?) {
        if (volleyError != null) Logger.e("tag", "volleyError:" + volleyError.message)
        cancelProgress()

        //都获取失败，认为你没预告，直接就去开播
        openLiveRoom()
    }

    /**
     * 通过对话框选择你的选项
     */
    private fun showLiveOptionsDialog() {
        // Options are matched by their exact label text in the listener, so any change to the
        // labels must also be made in the when branches.
        val optionDialog = OptionDialog(activityContext)
        val options = arrayOf("待开播列表", "新建网课")
        val colors = arrayOf(0xFF868FBF.toInt(), 0xFF868FBF.toInt())
        optionDialog.setOptions(options.toList(), colors.toList())
        optionDialog.setCancelOptions(arrayOf("取消").toList(), arrayOf(0xFF505050.toInt()).toList())
        optionDialog.setOptionSelectListener(object : OptionDialog.OptionSelectListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                when (optionText) {
                    "待开播列表" -> {
                        // The first option opens the pending live list and closes this screen.
                        ARouter.getInstance().build("/app/mine/MineLive").navigation()
                        finish()
                    }
                    "新建网课" -> {
                        // The second option opens the live room, and openLiveRoom finishes this
                        // screen itself.
                        openLiveRoom()
                    }
                    "取消" -> finish()
                }
            }
        })
        // Dismissing the dialog in any way also finishes the activity, so the screen never stays
        // open behind a closed dialog.
        optionDialog.setOnDismissListener(object : OptionDialog.DismissListener {
            override fun onDismiss() {
                finish()
            }
        })
        optionDialog.show()
    }

    //开播页面
    private fun openLiveRoom() {
        // An empty classId starts the main live page; otherwise the class chat route is opened
        // with the cp ids and classId.
        if (TextUtils.isEmpty(classId)) {
            PageNavigator.startOpenLive(activityContext, "MainLive", 0)
        } else {
            //班级直播，进班级聊天页
            ARouter.getInstance().build("/appsub/OpenLiveAct")
                    .withString("from", "ClassChat")
                    .withString("CpNumId", cpNumId)
                    .withString("CpId", cpId)
                    .withString("ClassId", classId)
                    .navigation()
        }
        // The activity finishes after either route has been started.
        finish()
    }


}
