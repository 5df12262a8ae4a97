/*
 * Builds a form, entirely in code, for adding a student under an account that is looked up by
 * phone number or email. It then passes the collected fields to the course-selection route through
 * ARouter. Intent extras read in initLoadingData choose the entry path. initData may prefill the
 * account and call queryAccount, whose response either fills and locks the form from an existing
 * identity or clears it for fresh entry, and then starts a clue lookup by phone. That lookup
 * decides whether the clue row or the promotion-method row is shown, and btnNext requires a choice
 * from whichever one is visible. Submitting registers a new user first when no uid is known and
 * otherwise navigates straight on, with shared state held in plain fields such as uid, clueId,
 * promotionMethodsId, headImage and stuEditable.
 */
package com.melnodex.modulestu

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.upload.CosManager
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.image.ImageLoader2
import com.valtarex.managers.PhotoPicker
import com.valtarex.model.NewUserDataBean
import com.valtarex.net.AccountApi
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.viewd.OptionDialog
import com.melnodex.modulestu.adpters.SelectAccountAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.StuClueListModel
import com.melnodex.modulestu.models.StuPromotionListModel
import com.melnodex.modulestu.views.ClueSelectPopup
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.base.ActivityStack
import com.zalrabex.billing.utils.StatusBarHelper
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.dorlelor.views.view_common.picture_cropping.PicCropActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/stu/SStuAddInfoAct")
class SStuAddInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled from the "FromPage" extra and compared with fixed strings. "QCAddStu" and
     * "ClueDetail" prefill and query the account on start, "QCAddStu" also locks the account field
     * once an identity is filled, and "CreateNewClass" skips the clue lookup in applyEditable.
     * These string fields default to "" so later isEmpty checks need no null handling.
     */
    private var fromPage = ""
    private var addCpId = ""
    private var joinSchoolId = ""
    private var schoolId = ""
    private var category = ""
    private var stuPhone = ""
    private var courseType = ""
    private var courseId = ""
    private var headImage = ""
    /**
     * Id of the account the student is attached to, where empty means none is chosen. queryAccount
     * resets it, fillAccount sets it from an identity, onClearSelected empties it, and
     * addUserInfo's success stores a new one. submit branches on it: empty registers a user first,
     * non-empty goes straight to goSelectCourse.
     */
    private var uid = ""
    /**
     * Set by the promotion picker. btnNext empties it when the visible clue row governs
     * submission, so the course screen does not receive a promotion id alongside a required clue.
     */
    private var promotionMethodsId = ""
    /**
     * Id of the chosen clue, or empty. selectClue sets it, refreshClueLabel colours the clue row
     * by whether it is empty, and btnNext empties it when the visible promotion row governs
     * submission.
     */
    private var clueId = ""

    private lateinit var nsv: LinearLayout
    private lateinit var nsvRoot: LinearLayout


    private lateinit var rlClientLayout: RelativeLayout
    private lateinit var ivStuAtApp: android.widget.ImageView
    private lateinit var tvStuAtApp: AppCompatTextView
    private lateinit var vClientLine: View
    /**
     * From the "ShowClient" extra, defaulting to false. Only when true does initViews show the
     * header row with the avatar and display name that UserSession gives for addCpId.
     */
    private var showClient = false

    private lateinit var ivHeadIcon: AppCompatImageView
    private lateinit var ivHeadIconArrow: AppCompatImageView

    private lateinit var etStuName: AppCompatEditText
    private lateinit var tvStuGender: AppCompatTextView
    private lateinit var ivGenderArrow: AppCompatImageView

    private lateinit var tvStuBirth: AppCompatTextView
    private lateinit var ivBirthArrow: AppCompatImageView

    private lateinit var etRemark: AppCompatEditText

    private lateinit var tvUnregister: AppCompatTextView

    /**
     * Created in initLoadingData. bindListeners attaches its return listeners, and
     * onActivityResult feeds it every result so it can dispatch them.
     */
    private lateinit var cameraAlbumManager: PhotoPicker
    /**
     * Initialised in initLoadingData, used by uploadHead and released in onDestroy.
     */
    private lateinit var cosManager: CosManager

    // ── 推广方式 ──────────────────────────────────────────
    private var promotionList: List<StuPromotionListModel.DataBean>? = null

    // ── 线索 ──────────────────────────────────────────────
    private lateinit var llClue: LinearLayout
    private lateinit var tvClue: AppCompatTextView
    private lateinit var ivClue: AppCompatImageView
    /**
     * Result of the last clue query that returned code 0. A failed query or a non-zero code leaves
     * the previous list in place, and updateClueVisibility then works from that old list.
     */
    private var clueList: List<StuClueListModel.DataBean>? = null
    /**
     * Created on first use by showClueDialog and reused afterwards; onDestroy dismisses it if it
     * is still showing.
     */
    private var clueDialog: ClueSelectPopup? = null
    /**
     * Mirrors the last applyEditable argument. selectClue copies clue details into the form only
     * while this is true, so choosing a clue does not overwrite the details of an existing
     * account.
     */
    private var stuEditable = false

    private lateinit var btnNext: AppCompatTextView
    /**
     * Blocks a second addUserInfo request while one is in flight. It is set just before the
     * request and cleared in both callbacks.
     */
    private var submitting = false

    private lateinit var llPromotion: LinearLayout
    private lateinit var tvPromotionType: AppCompatTextView

    private lateinit var adp: SelectAccountAdp
    private lateinit var rvArcList: RecyclerView


    /**
     * No layout resource is given; the whole view tree comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds the tree top to bottom: a title, then nsv holding nsvRoot, to which each row is
     * appended in display order. Many lateinit fields are first assigned inside the helpers called
     * here, among them tvUnregister, ivHeadIcon, etStuName, tvStuGender, tvStuBirth, etRemark,
     * rvArcList and adp. initViews, bindListeners and queryAccount therefore depend on this method
     * having run.
     */
    override fun createContentView(): View {
        val pl = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()


        val llMain = createViewUtil.createVerticalLayout(getActivityContext())
        llMain.addView(createViewUtil.createTitledLayoutWithText(getActivityContext(), getString(R.string.s_stu_add_new)))

        nsv = LinearLayout(getActivityContext())
        nsv.orientation = LinearLayout.VERTICAL
        nsv.isVerticalScrollBarEnabled = false
        nsv.overScrollMode = View.OVER_SCROLL_NEVER

        pl.applyDefaultLayoutParams(pl.typeLinear, nsv, pl.matchParent, pl.matchParent, pl.undefinedValue, pl.undefinedValue)
        llMain.addView(nsv)


        // Made focusable in touch mode so that the keyboard-hidden listener in bindListeners can
        // move focus onto it, taking focus away from the edit texts.
        nsvRoot = LinearLayout(getActivityContext())
        nsvRoot.id = nsvRoot.hashCode()
        nsvRoot.orientation = LinearLayout.VERTICAL
        nsvRoot.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        nsvRoot.isFocusableInTouchMode = true
        nsvRoot.isFocusable = true
        nsv.addView(nsvRoot)


        // ── 应用信息提示布局 ─────────────────────────────────
        buildClientSection()

        // ── 账号行 ───────────────────────────────────────────
        val phoneLabel = "账号" + getString(R.string.base_colon)
        // Created before createPhoneRow because the row only lays out the view it is given. It is
        // assigned to the lateinit field declared near bindListeners. Its input type accepts email
        // text as well as digits, and its length is capped at 100 characters.
        etPhone = AppCompatEditText(getActivityContext())
        etPhone.id = etPhone.hashCode()
        val llAccount = createPhoneRow(phoneLabel, etPhone)
        etPhone.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        etPhone.filters = arrayOf(InputFilter.LengthFilter(100))
        etPhone.imeOptions = EditorInfo.IME_ACTION_NEXT
        llAccount.setBackgroundColor(0xFFFFFFFF.toInt())
        nsvRoot.addView(llAccount)

        // ── 线索行（默认隐藏，收到数据后按需显示） ────────────
        llClue = LinearLayout(getActivityContext())
        // The clue row as a whole is the click target in onClick. initViews hides it and
        // updateClueVisibility shows it only when a usable clue exists.
        llClue.orientation = LinearLayout.HORIZONTAL
        llClue.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llClue.setBackgroundColor(0xFFFFFFFF.toInt())
        pl.applyDefaultLayoutParams(pl.typeLinear, llClue, pl.matchParent, pl.phi(80f), pl.undefinedValue, pl.undefinedValue)
        nsvRoot.addView(llClue)
        // This orange matches the "not in" state. refreshClueLabel later replaces both the colour
        // and the text according to clueId.
        tvClue = createViewUtil.createSingleLineText(getActivityContext(), 0xFFF19946.toInt(), pl.pw(28f), TextUtils.TruncateAt.END)
        pl.setLinearWeightParams(tvClue, 0, pl.matchParent, 1f)
        tvClue.text = getString(R.string.clue_not_in)
        tvClue.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llClue.addView(tvClue)

        nsvRoot.addView(createDivider(pl))


        // ── 推广方式行（默认隐藏） ───────────
        tvPromotionType = AppCompatTextView(getActivityContext())
        tvPromotionType.id = tvPromotionType.hashCode()

        val ivPromotionArrow = AppCompatImageView(getActivityContext())
        ivPromotionArrow.id = ivPromotionArrow.hashCode()

        // createSelectorRow also adds a fixed tip line under the selector. Only tvPromotionType
        // gets a click listener, not the whole row.
        val llPro = createSelectorRow("推广方式", tvPromotionType, ivPromotionArrow)
        llPromotion = llPro
        llPromotion.setBackgroundColor(0xFFFFFFFF.toInt())
        nsvRoot.addView(llPromotion)

        // Created after the promotion row but added to llClue, so it sits at the end of the clue
        // row. Its tint follows refreshClueLabel along with tvClue.
        ivClue = AppCompatImageView(getActivityContext())
        pl.applyScaledLayoutParams(pl.typeLinear, ivClue, pl.pwi(24f), pl.pwi(24f), pl.undefinedValue, pl.undefinedValue, pl.pwi(30f), pl.undefinedValue)
        ivClue.setImageResource(R.drawable.arrow_right)
        ivClue.setColorFilter(0xFFF19946.toInt())
        ivClue.scaleType = ImageView.ScaleType.FIT_END

        llClue.addView(ivClue)


        // Appends the horizontal account list between the promotion row and the form, and creates
        // adp. It must run before bindListeners and queryAccount touch adp.
        getRvArcList()


        // ── 表单区域 ───────────────────────────────────────
        val llInfo = buildFormLayout(pl)
        nsvRoot.addView(llInfo)

        // Takes all leftover height through its weight of 1, so the tip and the button sit at the
        // bottom when the form is short.
        val vSpace = View(getActivityContext())
        pl.setLinearWeightParams(vSpace, pl.matchParent, 0, 1f)
        nsvRoot.addView(vSpace)

        // ── 底部提示 ────────────────────────────────────────
        val llTipAll = BaseLinearLayout(this)
        // The grey tip strip is inset by scaled horizontal padding, and its image and text are
        // laid out side by side.
        llTipAll.setPadding(pl.pwi(30f), pl.phi(20f), pl.pwi(30f), 0)
        llTipAll.setHorizontal()
        llTipAll.setBackgroundColor(0xFFF8F8F8.toInt())
        pl.setLinearWeightParams(llTipAll, pl.matchParent, pl.wrapContent, 0f)
        nsvRoot.addView(llTipAll)

        val sidLen = pl.pwi(32f)
        val ivTip = BaseImageView(this)
        ivTip.setImageResource(R.drawable.dd_msg_msg_tanhao)
        pl.setLinearWeightParams(ivTip, sidLen, sidLen, 0f)
        llTipAll.addView(ivTip)

        val tvTip = createViewUtil.createTextView(this, 0xFF9B9BA5.toInt(), pl.ph(26f))
        pl.setLinearLayoutParams(tvTip, pl.wrapContent, pl.wrapContent, pl.pwi(8f), pl.undefinedValue, pl.undefinedValue, pl.undefinedValue)
        llTipAll.addView(tvTip)
        tvTip.text = "家庭有多个孩子时，可以在一个账号下创建不同的学员档案。"


        // The text colour and background are both state lists keyed on state_enabled, so enabling
        // or disabling the button is what switches its look.
        btnNext = AppCompatTextView(getActivityContext())
        btnNext.id = btnNext.hashCode()
        btnNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(34f))
        pl.applyScaledLayoutParams(
                pl.typeLinear, btnNext, pl.pw(670f).toInt(), pl.ph(88f).toInt(),
                pl.pw(40f).toInt(), pl.ph(20f).toInt(), pl.pw(40f).toInt(), pl.ph(40f).toInt()
        )
        btnNext.setSingleLine()
        btnNext.maxLines = 1
        btnNext.gravity = Gravity.CENTER
        btnNext.setTextColor(CommonUtils.createDisabledColorList(android.R.attr.state_enabled, 0xFF9B9BA5.toInt(), -0x1))
        val selectorBg = CommonUtils.createCustomStateDrawableWithStroke(
                android.R.attr.state_enabled, -0x111112, -0x797041,
                pl.pw(8f), pl.pw(1f).toInt(), -0x202021, -0x202021
        )
        btnNext.background = selectorBg
        btnNext.text = getString(R.string.base_next)

        nsvRoot.addView(btnNext)


        // Starts disabled. Only updateNextButton, fired by the text watchers on the four required
        // fields, turns it on.
        run {
            btnNext.isEnabled = false
        }


        return llMain
    }

    /**
     * Both "QCAddStu" and "ClueDetail" prefill the account with StuPhone and look it up at once.
     * Other entries wait until the user leaves the account field. loadPromotions runs for every
     * entry, so promotionList can be ready by the time the promotion row appears.
     */
    override fun initData() {
        if (fromPage == "QCAddStu") {
            etPhone.setText(stuPhone)
            queryAccount()
        } else if (fromPage == "ClueDetail") {
            etPhone.setText(stuPhone)
            queryAccount()
        }

        loadPromotions()
    }

    /**
     * Sets the starting visibilities. The status tag, clue row and promotion row stay hidden until
     * lookup responses decide otherwise. refreshClueLabel applies the state for the current
     * clueId, and listeners are bound last, after every view they touch exists.
     */
    override fun initViews() {

        if (showClient) {
            rlClientLayout.visibility = View.VISIBLE
            vClientLine.visibility = View.VISIBLE
            val session = UserSession.getInstance()
            val url = session.getAvatarUrl(addCpId)
            // Loads the avatar for addCpId into the header at the view's current width, with a
            // placeholder; the display name comes from the same session.
            ImageLoader2.getInstanceLazy().loadWithSize(getActivityContext(), ivStuAtApp, url, ivStuAtApp.width, R.drawable.zhanwei_yuan_duo)
            tvStuAtApp.text = session.getDisplayName(addCpId)
        } else {
            rlClientLayout.visibility = View.GONE
            vClientLine.visibility = View.GONE
        }

        tvUnregister.visibility = View.GONE
        llClue.visibility = View.GONE
        llPromotion.visibility = View.GONE
        refreshClueLabel()
        bindListeners()
    }

    override fun initSystem() {
        super.initSystem()

        // The keyboard stays hidden when the screen opens, and the window resizes when the
        // keyboard appears rather than letting it cover the bottom of the form.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        StatusBarHelper.setLightStatusBar(this, true)
    }

    /**
     * Registers for EventBus messages and pushes the activity onto ActivityStack before reading
     * the extras. Missing string extras become "" and ShowClient defaults to false. The picker and
     * upload manager are created here, and both are lateinit fields used later by bindListeners,
     * onActivityResult and onDestroy.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        ActivityStack.getInstance().addActivity(this)

        val it = intent
        if (null != it) {
            fromPage = intent.getStringExtra("FromPage") ?: ""
            addCpId = intent.getStringExtra("AddCpId") ?: ""
            joinSchoolId = intent.getStringExtra("JoinSchoolId") ?: ""
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            category = intent.getStringExtra("Category") ?: ""
            courseType = intent.getStringExtra("CourseType") ?: ""
            courseId = intent.getStringExtra("CourseId") ?: ""
            stuPhone = intent.getStringExtra("StuPhone") ?: ""
            showClient = intent.getBooleanExtra("ShowClient", false)
        }


        cameraAlbumManager = PhotoPicker(getActivityContext())
        cosManager = CosManager(getActivityContext())
        cosManager.init(getActivityContext(), "YOUR_COS_BUCKET")

    }


    /**
     * Every result is handed to cameraAlbumManager, including the crop request 10112 started by
     * cropPicture; the manager decides which return listener fires.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        cameraAlbumManager.handleActivityResult(this, requestCode, resultCode, data)
    }


    /**
     * A click that CommonUtils.isFastClickA(500) reports as too soon after the last one is
     * dropped. Dispatch then compares view identity against the stored fields.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClickA(500)) return
        when (v) {
            llClue -> {
                // Tapping the clue row reopens the picker only when there are clues to show.
                if (clueList != null && clueList!!.isNotEmpty()) {
                    showClueDialog()
                }
            }

            tvPromotionType -> {
                // Does nothing until loadPromotions has stored a list. The names are built in the
                // same order as promotionList so the picker index maps straight back to a bean,
                // and null names show as empty entries. The current text is passed so the picker
                // can start on the present choice.
                val promotions = promotionList ?: return
                val methodNames = ArrayList<String>()
                for (bean in promotions) {
                    methodNames.add(bean.promotionMethod ?: "")
                }
                KeyboardUtils.hideSoftInput(getActivityContext())
                CreateViewUtil.getInstance().showSingleSelectPicker(
                        getActivityContext(), methodNames, tvPromotionType.text.toString(), "推广方式"
                ) { index, _, _, _ ->
                    val bean = promotionList!![index]
                    promotionMethodsId = bean.id ?: ""
                    tvPromotionType.text = bean.promotionMethod
                }
            }


            ivHeadIcon -> {
                KeyboardUtils.hideSoftInput(getActivityContext())
                showPicPicker()
            }

            // The picker index is zero-based while the label lookup uses index plus one, so
            // picking the first option asks genderLabel for "1".
            tvStuGender -> {
                KeyboardUtils.hideSoftInput(getActivityContext())
                CreateViewUtil.getInstance()
                        .showGenderPicker(getActivityContext(), tvStuGender.text.toString()) { index, _, _, _ ->
                            tvStuGender.text = UserSession.getInstance().genderLabel((index + 1).toString())
                        }
            }

            // The chosen date is shown as yyyy-MM-dd, for example 5 March 2015 becomes
            // "2015-03-05", and submit and goSelectCourse send this text unchanged.
            tvStuBirth -> {
                KeyboardUtils.hideSoftInput(getActivityContext())
                CreateViewUtil.getInstance()
                        .showBirthDatePicker(getActivityContext(), tvStuBirth.text.toString()) { date, _ ->
                            tvStuBirth.text = CommonUtils.formatDateSafe(date, "yyyy-MM-dd")
                        }
            }

            // Makes the visible selector mandatory. If the clue row is visible and has clues, a
            // clueId is required and promotionMethodsId is emptied. If the promotion row is
            // visible with methods, a promotionMethodsId is required and clueId is emptied. A
            // hidden row skips its check.
            btnNext -> {
                KeyboardUtils.hideSoftInput(getActivityContext())
                if (llClue.visibility == View.VISIBLE && clueList != null && clueList!!.isNotEmpty()) {
                    if (clueId.isEmpty()) {
                        ToastUtils.show(getString(R.string.clue_no_select))
                        return
                    }
                    promotionMethodsId = ""
                }
                if (llPromotion.visibility == View.VISIBLE && promotionList != null && promotionList!!.isNotEmpty()) {
                    if (promotionMethodsId.isEmpty()) {
                        ToastUtils.show("请选择推广方式")
                        return
                    }
                    clueId = ""
                }
                submit()
            }

        }
    }


    /**
     * Unregisters from EventBus and releases the upload manager before the base teardown, then
     * dismisses the clue popup if it is still showing.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        cosManager.release()
        super.onDestroy()
        clueDialog?.let { if (it.isShowing()) it.dismiss() }
    }


    /**
     * Every String posted on the default EventBus reaches this method on the main thread. Only
     * "EB_AddStuFinish" closes the screen, so any code that posts that message can end this step
     * of the flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        if ("EB_AddStuFinish" == msg) {
            this@SStuAddInfoActivity.finish()
        }
    }


    override fun onRestart() {
        super.onRestart()
        val phone = etPhone.text.toString()
        if (phone.isNotEmpty()) {
            phone.length
        }
    }


    /**
     * Builds the header row with a label at the start and an avatar-and-name group pinned to the
     * end, followed by a divider. Both the row and the divider are kept in fields so initViews can
     * show or hide them together. It must run after nsvRoot exists because the divider is appended
     * there directly.
     */
    private fun buildClientSection() {
        val pl = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        val len = getString(R.string.s_app_name_tag) + getString(R.string.base_colon)
        rlClientLayout = RelativeLayout(getActivityContext())
        pl.applyScaledLayoutParams(pl.typeLinear, rlClientLayout, pl.matchParent, pl.phi(120f), pl.undefinedValue, pl.undefinedValue, pl.undefinedValue, pl.undefinedValue)
        rlClientLayout.setBackgroundColor(0xFFFFFFFF.toInt())
        val tvLabel = createViewUtil.createSingleLineText(getActivityContext(), 0xFF505050.toInt(), pl.ph(34f), null)
        pl.applyDefaultLayoutParams(pl.typeRelative, tvLabel, pl.wrapContent, pl.matchParent, pl.pwi(23f), pl.undefinedValue)
        tvLabel.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        tvLabel.text = len
        rlClientLayout.addView(tvLabel)

        val llContent = LinearLayout(getActivityContext())
        llContent.orientation = LinearLayout.HORIZONTAL
        // Both the RIGHT and the END rules are set so the group is pinned to the trailing edge
        // whether the absolute rule or the direction-aware one applies.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        pl.setRelativeRules(llContent, pl.wrapContent, pl.matchParent, pl.undefinedValue, pl.undefinedValue, pl.pwi(30f), pl.undefinedValue, rules)
        llContent.gravity = Gravity.CENTER_VERTICAL
        rlClientLayout.addView(llContent)

        ivStuAtApp = android.widget.ImageView(getActivityContext())
        ivStuAtApp.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
        pl.applyDefaultLayoutParams(pl.typeLinear, ivStuAtApp, pl.phi(48f), pl.phi(48f), pl.undefinedValue, pl.undefinedValue)
        ivStuAtApp.setImageResource(R.drawable.zhanwei_yuan_duo)
        llContent.addView(ivStuAtApp)

        tvStuAtApp = createViewUtil.createSingleLineText(getActivityContext(), 0xFF505050.toInt(), pl.ph(28f), null)
        tvStuAtApp.gravity = Gravity.CENTER_VERTICAL
        pl.applyDefaultLayoutParams(pl.typeLinear, tvStuAtApp, pl.wrapContent, pl.matchParent, pl.pwi(10f), pl.undefinedValue)
        llContent.addView(tvStuAtApp)

        vClientLine = createDivider(pl)
        nsvRoot.addView(vClientLine)
    }

    // 账号、姓名、性别、生日都已填写时才可点击下一步
    private fun updateNextButton() {
        // Runs from each of the four text watchers, so changes made in code also re-evaluate the
        // button. When applyEditable clears the fields the button goes disabled, and when
        // fillAccount fills them it can become enabled.
        val phone = etPhone.text.toString()
        val stuName = etStuName.text.toString()
        val gender = tvStuGender.text.toString()
        val birth = tvStuBirth.text.toString()
        btnNext.isEnabled = phone.isNotEmpty() && stuName.isNotEmpty() && gender.isNotEmpty() && birth.isNotEmpty()
    }

    /**
     * This method and showUnregister share the single tvUnregister tag, swapping its background
     * and text, so the one called last wins. For a code 200 response whose regStatus matches "0"
     * and whose list is empty, showNoIdentity runs after showUnregister and the red no-identity
     * tag is what remains.
     */
    private fun showNoIdentity() {
        val pl = ParamsUtil.getLazyInstance()
        tvUnregister.background =
                CommonUtils.createPressedDrawable(0xFFE2837C.toInt(), 0xFFE2837C.toInt(), pl.pw(5f))
        tvUnregister.text = getString(R.string.string_no_identity)
        tvUnregister.visibility = View.VISIBLE
    }

    private fun showUnregister() {
        val pl = ParamsUtil.getLazyInstance()
        tvUnregister.background =
                CommonUtils.createPressedDrawable(0xFFCCCCCC.toInt(), 0xFFCCCCCC.toInt(), pl.pw(5f))
        tvUnregister.text = getString(R.string.string_unregister)
        tvUnregister.visibility = View.VISIBLE
    }

    /**
     * The chosen text is compared against the same string resources to pick camera or album. The
     * cancel entry matches neither, so choosing it starts nothing.
     */
    private fun showPicPicker() {
        OptionDialog(getActivityContext())
                .setTitle(getActivityContext().getString(R.string.upload_pic_title))
                .setOptions(mutableListOf(
                        getActivityContext().getString(R.string.upload_pic_camera),
                        getActivityContext().getString(R.string.upload_pic_album)
                ))
                .setCancelOptions(mutableListOf(getActivityContext().getString(R.string.cancel)))
                .setOptionSelectListener(object : OptionDialog.OptionSelectListener {
                    override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                        if (optionText == getActivityContext().getString(R.string.upload_pic_camera)) {
                            cameraAlbumManager.openCamera()
                        } else if (optionText == getActivityContext().getString(R.string.upload_pic_album)) {
                            cameraAlbumManager.openAlbum()
                        }
                    }
                })
                .show()
    }

// ── 线索相关 ──────────────────────────────────────────────

    private fun updateClueVisibility() {
        // A clue counts as usable when isEffective is 0 or missing; for example, a list holding
        // isEffective 1 and null qualifies through its second item. When a usable clue exists, the
        // clue row is shown, the promotion row is hidden and the picker opens. Otherwise the clue
        // row is hidden, and the promotion row is shown only when there are no clues at all. A
        // list whose clues all have non-zero isEffective leaves the promotion row as it was.
        val hasValidClue = clueList != null && clueList!!.any { (it.isEffective ?: 0) == 0 }
        if (hasValidClue) {
            llClue.visibility = View.VISIBLE
            llPromotion.visibility = View.GONE
            showClueDialog()
        } else {
            if (clueList.isNullOrEmpty()) {
                llPromotion.visibility = View.VISIBLE
            }
            llClue.visibility = View.GONE
        }
    }

    /**
     * The popup is created once and reused. Its data, current selection and listener are reset on
     * every call so it reflects the latest clueList and clueId. clueList must be non-null here:
     * updateClueVisibility only calls this after its any-check passed, and the clue row click
     * checks isNotEmpty first.
     */
    private fun showClueDialog() {
        if (clueDialog == null) {
            clueDialog = ClueSelectPopup(getActivityContext())
        }
        clueDialog!!.setClueData(clueList!!, clueId)
        clueDialog!!.setSelectListener(object : ClueSelectPopup.SelectListener {
            override fun onSelect(bean: StuClueListModel.DataBean) {
                selectClue(bean)
            }
        })
        Logger.debug("clue", "isShowing:${clueDialog!!.isShowing()}")
        if (!clueDialog!!.isShowing()) {
            clueDialog!!.show()
        }
    }

    /**
     * A null bean clears clueId. The name, gender and birth date are copied from the clue only
     * while stuEditable is true; sex goes through toString before the label lookup, and birthDate
     * is formatted with DateUtils.dateFormat.
     */
    private fun selectClue(bean: StuClueListModel.DataBean?) {
        clueId = bean?.id ?: ""
        if (bean != null && stuEditable) {
            etStuName.setText(bean.studentName ?: "")
            tvStuGender.text = UserSession.getInstance().genderLabel(bean.sex.toString())
            tvStuBirth.text = DateUtils.formatTimeText(DateUtils.dateFormat, bean.birthDate)
        }
        refreshClueLabel()
    }

    /**
     * A set clueId shows the green "already in" text; an empty one shows the orange "not in" text.
     * The text and the arrow tint change together.
     */
    private fun refreshClueLabel() {
        if (clueId.isNotEmpty()) {
            tvClue.setTextColor(0xFF4EBE4E.toInt())
            ivClue.setColorFilter(0xFF4EBE4E.toInt())
            tvClue.text = getString(R.string.clue_already_in)
        } else {
            tvClue.setTextColor(0xFFF19946.toInt())
            ivClue.setColorFilter(0xFFF19946.toInt())
            tvClue.text = getString(R.string.clue_not_in)
        }
    }

    /**
     * Looks up clues by phone for the session's school. Code 0 replaces clueList, while other
     * codes and failures keep the previous list. updateClueVisibility runs on every outcome so the
     * rows follow whatever list is current.
     */
    private fun queryClueByPhone(phone: String) {
        showProgress(false)
        val params = LinkedHashMap<String, Any>().apply {
            put("Phone", phone)
            put("SchoolId", UserSession.getInstance().schoolId)
        }
        EducationApi.instance.listCluesByPhone(params,
                { res ->
                    cancelProgress()
                    if (res.code == 0) {
                        clueList = res.data
                        updateClueVisibility()
                    } else {
                        updateClueVisibility()
                        Logger.warn("${res.code} ${res.message}")
                    }
                },
                { code, msg ->
                    updateClueVisibility()
                    cancelProgress()
                    Logger.warn("$code $msg")
                })
    }

    /**
     * 查询推广方式列表
     */
    private fun loadPromotions() {
        // A code 0 response stores promotionList. Any other response or a failure only logs,
        // leaving the list null, so tapping the promotion selector does nothing.
        showProgress(false)
        val params = LinkedHashMap<String, Any>().apply {
            put("SchoolId", UserSession.getInstance().schoolId)
        }
        EducationApi.instance.listPromotionMethods(params,
                { res ->
                    cancelProgress()
                    if (res.code == 0) {
                        promotionList = res.data
                    } else {
                        Logger.warn("getPromotionListBySchool${res.code} ${res.message}")
                    }
                },
                { code, msg ->
                    cancelProgress()
                    Logger.warn("$code $msg")
                })
    }


    /**
     * Each field's text is read with null collapsed to "". The gender label is turned back into
     * its number through genderToNum for the request.
     */
    private fun submit() {
        val phone = etPhone.text?.toString().let { if (it.isNullOrEmpty()) "" else it }
        val stuName = etStuName.text?.toString().let { if (it.isNullOrEmpty()) "" else it }
        val genderStr = tvStuGender.text?.toString().let { if (it.isNullOrEmpty()) "" else it }
        val genderNum = UserSession.getInstance().genderToNum(genderStr)
        val birthDate = tvStuBirth.text?.toString().let { if (it.isNullOrEmpty()) "" else it }
        val remark = etRemark.text?.toString().let { if (it.isNullOrEmpty()) "" else it }

        Logger.info("是否需要预注册:$uid")
        // New-account path. The name is checked against a limit of 50 and a non-empty remark
        // against 20 through LengthInputFilter.checkLength, and a true result abandons the
        // submission. The submitting guard comes after validation, so a tap while a request is in
        // flight returns here without sending again.
        if (uid.isEmpty()) {
            if (LengthInputFilter.checkLength("姓名", stuName, 50)) {
                submitting = false; return
            }
            if (remark.isNotEmpty()) {
                if (LengthInputFilter.checkLength("备注", remark, 20)) {
                    submitting = false; return
                }
            }
            if (submitting) return
            submitting = true
            showProgress(false)

            val params = LinkedHashMap<String, Any>().apply {
                put("phone", phone)
                put("name", stuName)
                put("sex", genderNum)
                put("birthday", birthDate)
                put("headImage", headImage)
                put("client", "student")
            }

            // Success needs code 200 and a non-empty uid in data. The uid is then stored before
            // goSelectCourse reads it, and this screen finishes. Missing data or a missing uid
            // shows the data-null toast and keeps the screen, and any other code shows the
            // server's message.
            AccountApi.instance.addUserInfo(params, { res ->
                submitting = false
                cancelProgress()
                if (res.code == 200) {
                    val data = res.data
                    if (data != null) {
                        val newUid = data.uid ?: ""
                        if (newUid.isNotEmpty()) {
                            this@SStuAddInfoActivity.uid = newUid
                            goSelectCourse()
                            finish()
                        } else {
                            ToastUtils.show(getActivityContext().getString(R.string.base_volley_data_null))
                        }
                    } else {
                        ToastUtils.show(getActivityContext().getString(R.string.base_volley_data_null))
                    }
                } else {
                    Logger.error("tag", "${res.code} ${res.message}")
                    ToastUtils.show(res.message)
                }
            }, { errCode, errMsg ->
                Logger.error("tag", "$errCode $errMsg")
                submitting = false
                cancelProgress()
                ToastUtils.show(errMsg)
            })
        } else {
            // Existing-account path. The name is checked against a limit of 5 only while its field
            // is enabled, and a non-empty remark against 20. The screen then navigates without
            // finishing, so the user can come back to it.
            if (etStuName.isEnabled) {
                if (LengthInputFilter.checkLength("姓名", stuName, 5)) return
            }
            if (remark.isNotEmpty()) {
                if (LengthInputFilter.checkLength("备注", remark, 20)) return
            }

            goSelectCourse()
        }
    }

    /**
     * Reads the fields again instead of reusing submit's locals and converts the gender label
     * through genderToNum. It sends uid, clueId and promotionMethodsId as they stand after
     * btnNext's checks, and the student name goes under both "StuName" and "StuAddName".
     */
    private fun goSelectCourse() {
        val stuName = etStuName.text.toString()
        val phone = etPhone.text.toString()
        val remark = etRemark.text.toString()
        val genderStr = tvStuGender.text.toString()
        val genderNum = UserSession.getInstance().genderToNum(genderStr)
        val birthDate = tvStuBirth.text.toString()
        ARouter.getInstance().build("/stu/StuSelectCourseAct")
                .withString("SchoolId", schoolId)
                .withString("JoinSchoolId", joinSchoolId)
                .withString("StuId", uid)
                .withString("StuName", stuName)
                .withString("StuPhone", phone)
                .withString("StuRemark", remark)
                .withString("StuGenderNum", genderNum)
                .withString("StuBirth", birthDate)
                .withString("StuAddName", stuName)
                .withString("ClueId", clueId)
                .withString("PromotionMethodsId", promotionMethodsId)
                .withString("PromotionMethods", tvPromotionType.text.toString())
                .navigation()
    }

    /**
     * An empty account shows a toast and changes nothing, leaving uid as it was. Otherwise uid is
     * reset and the account list cleared before the request, so an earlier selection cannot carry
     * over. Every response and the failure path end in applyEditable, directly or through
     * fillAccount, so a clue lookup follows each query that has a phone.
     */
    private fun queryAccount() {
        val phone = etPhone.text.toString()
        if (phone.isEmpty()) {
            ToastUtils.show(getActivityContext().getString(R.string.please_input_stu_account))
            return
        }
        uid = ""

        showProgress(false)
        val params = LinkedHashMap<String, Any>().apply {
            put("phone", phone)
            put("SchoolId", UserSession.getInstance().schoolId)
        }

        adp.clearItems()

        AccountApi.instance.fetchIdentityList(params,
                { res ->
                    rvArcList.visibility = View.VISIBLE
                    cancelProgress()
                    // These two codes are treated as an unregistered account: the grey tag is
                    // shown and the form is opened for fresh entry.
                    if (res.code == 20002 || res.code == 20007) {
                        showUnregister()
                        applyEditable(true, phone)
                    } else if (res.code == 200) {
                        adp.setItems(res.data?.list)
                        // When the helper reports that regStatus matches "0", the unregistered tag
                        // is shown even though identities may still follow in the list.
                        if (CommonUtils.isEqualOrBothEmpty(res.data?.regStatus, "0")) {
                            showUnregister()
                        }
                        val list = res.data?.list
                        if (list.isNullOrEmpty()) {
                            showNoIdentity()
                            applyEditable(true, phone)
                        } else {
                            // The first identity is selected by default. A null entry at index 0
                            // falls back to fresh entry instead.
                            val first = list[0]
                            if (first != null) {
                                fillAccount(first, phone)
                            } else {
                                applyEditable(true, phone)
                            }
                        }
                    } else if (res.code == 21005) {
                        showNoIdentity()
                        applyEditable(true, phone)
                    } else {
                        applyEditable(true, phone)
                        Logger.warn("${res.code} ${res.message}")
                    }
                },
                { errCode, errMsg ->
                    cancelProgress()
                    rvArcList.visibility = View.VISIBLE
                    applyEditable(true, phone)
                    Logger.warn("$errCode $errMsg")
                })
    }

    /**
     * Marks the identity as selected in the adapter, stores uid and headImage, and fills the
     * avatar, name, gender and birthday. loadStuInfo then fetches the school's own record, which
     * overwrites those fields where its values are non-empty. applyEditable(false) locks the
     * avatar last. The adapter passes "" as the phone, so selecting from the list starts no clue
     * lookup.
     */
    private fun fillAccount(bean: NewUserDataBean.DataBean, phone: String) {
        Logger.warn("UserId${bean.uid}")
        adp.setSelectedUid(bean.uid ?: "")
        uid = bean.uid ?: ""
        headImage = bean.headImage ?: ""
        ImageLoader2.getInstanceLazy().loadWithSize(getActivityContext(), ivHeadIcon, headImage, ivHeadIcon.width, R.drawable.zhanwei_yuan_duo)
        etStuName.setText(bean.name)
        tvStuGender.text = UserSession.getInstance().genderLabel(bean.sex ?: "")
        tvStuBirth.text = bean.birthday
        loadStuInfo(uid)
        applyEditable(false, phone)
    }


    /**
     * With editable set to true, every input is re-enabled and the name, gender, birthday and
     * avatar are wiped, which also disables btnNext through the watchers. With false, the avatar
     * is locked, the account field is locked only for "QCAddStu", and nothing is cleared. A clue
     * lookup follows for any non-empty phone unless fromPage is "CreateNewClass"; onClearSelected
     * passes "", so clearing a selection wipes the form but leaves the clue rows as they were.
     */
    private fun applyEditable(editable: Boolean, phone: String?) {
        this.stuEditable = editable
        if (editable) {
            etPhone.isEnabled = true
            ivHeadIcon.isEnabled = true
            etStuName.isEnabled = true
            tvStuGender.isEnabled = true
            tvStuBirth.isEnabled = true
            etStuName.setText("")
            tvStuGender.text = ""
            tvStuBirth.text = ""
            headImage = ""
            ivHeadIcon.setImageResource(R.drawable.zhanwei_yuan_duo)
        } else {
            if (fromPage == "QCAddStu") {
                etPhone.isEnabled = false
            }
            ivHeadIcon.isEnabled = false
        }
        if (fromPage != "CreateNewClass" && !TextUtils.isEmpty(phone)) {
            queryClueByPhone(phone!!)
        }
    }

    /**
     * Uses schoolId from the intent, not the session's, and sends empty category and course
     * values. The remark is always overwritten, with null becoming "". The name, gender and birth
     * date are set only when non-empty, so blanks do not erase what fillAccount put there.
     * Non-zero codes and failures show a toast.
     */
    private fun loadStuInfo(userId: String) {
        val params = LinkedHashMap<String, Any>().apply {
            put("SchoolId", schoolId)
            put("UserId", userId)
            put("Category", "")
            put("CourseType", "")
            put("CourseId", "")
        }
        EducationApi.instance.getStudentInfo(params,
                { res ->
                    if (res.code == 0) {
                        res.data?.let { data ->
                            etRemark.setText(data.remark ?: "")
                            val userName = data.userName ?: ""
                            if (userName.isNotEmpty()) {
                                etStuName.setText(userName)
                            }

                            val sex = data.sex ?: ""
                            if (sex.isNotEmpty()) {
                                tvStuGender.text = UserSession.getInstance().genderLabel(sex)
                            }
                            val birthDate = data.birthDate ?: ""
                            if (birthDate.isNotEmpty()) {
                                tvStuBirth.text = birthDate
                            }
                        }
                    } else {
                        ToastUtils.show(res.message)
                    }
                },
                { _, msg ->
                    ToastUtils.show(msg)
                })
    }

    /**
     * Assigned in createContentView before createPhoneRow lays it out.
     */
    private lateinit var etPhone: AppCompatEditText

    /**
     * Every clickable view routes to onClick. Picking an account in the adapter fills the form
     * from it, and clearing the selection resets uid and reopens a blank form.
     */
    private fun bindListeners() {
        llClue.setOnClickListener(this)
        tvPromotionType.setOnClickListener(this)
        ivHeadIcon.setOnClickListener(this)
        tvStuGender.setOnClickListener(this)
        tvStuBirth.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        adp.setOnAccountSelectListener(object : SelectAccountAdp.OnAccountSelectListener {
            override fun onAccountSelected(itemData: NewUserDataBean.DataBean) {
                fillAccount(itemData, "")
            }

            override fun onClearSelected() {
                uid = ""
                adp.setSelectedUid("")
                applyEditable(true, "")  // 允许编辑
            }
        })
        // Clearing focus from all three inputs and handing it to nsvRoot makes etPhone lose focus
        // if it had it. That fires its focus listener and reruns queryAccount, so dismissing the
        // keyboard after typing an account starts the lookup.
        KeyboardListener.attach(this).setListener(object : KeyboardListener.OnKeyboardChangeListener {
            override fun onKeyboardShown(keyboardHeight: Int) {

            }

            override fun onKeyboardHidden() {
                etPhone.clearFocus()
                etStuName.clearFocus()
                etRemark.clearFocus()

                nsvRoot.isFocusable = true
                nsvRoot.isFocusableInTouchMode = true
                nsvRoot.requestFocus()

            }

            override fun onKeyboardChanged(keyboardHeight: Int) {

            }
        })


        // Leaving the field queries the account, and with an empty field that means the
        // please-input toast. Entering the field hides the status tag so it no longer describes
        // text that is being edited.
        etPhone.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                queryAccount()
            } else {
                if (tvUnregister.visibility == View.VISIBLE) {
                    tvUnregister.visibility = View.GONE
                }
            }
        }

        // These watchers on the four required fields feed updateNextButton.
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }
        })

        etStuName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }
        })

// 监听性别和生日变化
        tvStuGender.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()

            }
        })

        tvStuBirth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()

            }
        })
        // Album and camera results both go to cropping first. Only the edited path from the third
        // listener is uploaded.
        cameraAlbumManager.setAlbumReturnListener(object : PhotoPicker.AlbumReturnListener {
            override fun onPathReturned(returnPath: String?) {
                cropPicture(returnPath)
            }
        })
        cameraAlbumManager.setCameraReturnListener(object : PhotoPicker.CameraReturnListener {
            override fun onPathReturned(returnPath: String?) {
                cropPicture(returnPath)
            }
        })
        cameraAlbumManager.setEditReturnListener(object : PhotoPicker.EditReturnListener {
            override fun onPathReturned(returnPath: String?) {
                uploadHead(returnPath)
            }

        })


    }


    /**
     * Starts a square crop, since whScale is 1.0, with request code 10112; its result returns
     * through onActivityResult to cameraAlbumManager.
     */
    private fun cropPicture(picUrl: String?) {
        val intent = Intent(getActivityContext(), PicCropActivity::class.java)
        intent.putExtra("picUrl", picUrl)
        intent.putExtra("whScale", 1.0f)
        this.startActivityForResult(intent, 10112)
    }

    /**
     * Uploads under a key built from "UserInfo". On success the URL becomes headImage, which
     * addUserInfo sends, and the avatar is reloaded. Both callbacks post to the main thread
     * through runOnUiThread before touching views. On failure only a toast is shown, and headImage
     * keeps its previous value.
     */
    private fun uploadHead(piePath: String?) {
        cosManager.uploadFile(
                piePath,
                cosManager.buildKey("UserInfo"),
                null,
                object : CosManager.CosCallback {
                    override fun onSuccess(cosUrl: String?) {
                        runOnUiThread {
                            headImage = cosUrl ?: ""
                            ImageLoader2.getInstanceLazy().loadWithSize(
                                    getActivityContext(), ivHeadIcon, headImage,
                                    ivHeadIcon.width, R.drawable.zhanwei_yuan_duo
                            )
                        }
                    }

                    override fun onFailure(message: String?, detail: String?) {
                        runOnUiThread {
                            ToastUtils.show(message ?: "")
                        }
                    }
                }
        )
    }


    /**
     * Builds a label followed by an edit text that fills the rest of the row, right-aligned and
     * without a background. The end padding is set both absolutely and relatively so the 30-unit
     * gap holds in either layout direction.
     */
    private fun createNameRow(label: String, editText: AppCompatEditText): LinearLayout {
        val pl = ParamsUtil.getLazyInstance()
        val llContainer = LinearLayout(getActivityContext())
        llContainer.gravity = Gravity.CENTER_VERTICAL
        pl.applyDefaultLayoutParams(pl.typeLinear, llContainer, pl.matchParent, pl.ph(100f).toInt(), pl.undefinedValue, pl.undefinedValue)
        llContainer.setPadding(0, 0, pl.pwi(30f), 0)
        llContainer.setPaddingRelative(0, 0, pl.pwi(30f), 0)

        val tvLabel = AppCompatTextView(getActivityContext())
        pl.applyScaledLayoutParams(pl.typeLinear, tvLabel, pl.wrapContent, pl.wrapContent, pl.pw(27f).toInt(), pl.undefinedValue, pl.undefinedValue, pl.undefinedValue)

        tvLabel.setSingleLine()
        tvLabel.maxLines = 1
        tvLabel.setTextColor(ThemeColors.getColorBlue())
        tvLabel.gravity = Gravity.START
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(34f))
        tvLabel.text = label
        llContainer.addView(tvLabel)

        // With weight 1 and WRAP_CONTENT, the edit text takes the width left over after the label.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.weight = 1f
        editText.layoutParams = params

        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(28f))
        editText.setTextColor(ThemeColors.getColorBlue())
        editText.hint = getString(R.string.hint_please_write)
        editText.setHintTextColor(ThemeColors.getColorGrayMid())
        editText.setSingleLine()
        editText.maxLines = 1
        editText.ellipsize = TextUtils.TruncateAt.END
        editText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llContainer.addView(editText)
        CreateViewUtil.getInstance().setCursorDrawable(editText)

        editText.setBackgroundColor(0)
        return llContainer
    }

    /**
     * Creates and assigns the avatar, name, gender, birthday and remark fields in display order,
     * separated by dividers. The avatar row is a RelativeLayout whose icon and arrow are placed by
     * fixed scaled offsets rather than by alignment rules.
     */
    private fun buildFormLayout(pl: ParamsUtil): LinearLayout {
        val llInfo = LinearLayout(getActivityContext())
        llInfo.orientation = LinearLayout.VERTICAL
        llInfo.setBackgroundColor(0xFFFFFFFF.toInt())
        pl.applyDefaultLayoutParams(pl.typeLinear, llInfo, pl.matchParent, pl.wrapContent, pl.undefinedValue, pl.ph(0f).toInt())

        val rlContainer = RelativeLayout(getActivityContext())
        pl.applyDefaultLayoutParams(pl.typeLinear, rlContainer, pl.matchParent, pl.ph(174f).toInt(), pl.undefinedValue, pl.undefinedValue)

        val tvLabel = AppCompatTextView(getActivityContext())
        pl.applyScaledLayoutParams(pl.typeRelative, tvLabel, pl.wrapContent, pl.wrapContent, pl.pw(27f).toInt(), pl.pw(65f).toInt(), pl.undefinedValue, pl.undefinedValue)
        tvLabel.setSingleLine()
        tvLabel.maxLines = 1
        tvLabel.setTextColor(ThemeColors.getColorBlue())
        tvLabel.gravity = Gravity.START
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(34f))
        tvLabel.text = getString(R.string.base_head_icon) + getString(R.string.base_colon)
        rlContainer.addView(tvLabel)

        ivHeadIcon = AppCompatImageView(getActivityContext())
        ivHeadIcon.id = ivHeadIcon.hashCode()
        pl.applyDefaultLayoutParams(pl.typeRelative, ivHeadIcon, pl.pw(100f).toInt(), pl.pw(100f).toInt(), pl.pw(589f).toInt(), pl.ph(35f).toInt())
        ivHeadIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        ivHeadIcon.setImageResource(R.drawable.zhanwei_yuan_duo)
        rlContainer.addView(ivHeadIcon)

        ivHeadIconArrow = AppCompatImageView(getActivityContext())
        ivHeadIconArrow.id = ivHeadIconArrow.hashCode()
        pl.applyScaledLayoutParams(pl.typeRelative, ivHeadIconArrow, pl.pw(25f).toInt(), pl.pw(25f).toInt(), pl.pw(695f).toInt(), pl.ph(73f).toInt(), pl.pw(30f).toInt(), pl.undefinedValue)
        ivHeadIconArrow.scaleType = ImageView.ScaleType.FIT_END
        ivHeadIconArrow.setImageResource(R.drawable.to_right_arrow)
        rlContainer.addView(ivHeadIconArrow)

        llInfo.addView(rlContainer)


        llInfo.addView(createDivider(pl))
        // ── 姓名行 ──────────────────────────────────────────
        etStuName = AppCompatEditText(getActivityContext())
        etStuName.id = etStuName.hashCode()
        val nameLabel = getString(R.string.base_name) + getString(R.string.base_colon)
        llInfo.addView(createNameRow(nameLabel, etStuName))
        etStuName.imeOptions = EditorInfo.IME_ACTION_NEXT
        // Replaces the generic hint that createNameRow set.
        etStuName.hint = "请填写，最多50个字"

        llInfo.addView(createDivider(pl))

        // ── 性别行 ──────────────────────────────────────────
        tvStuGender = AppCompatTextView(getActivityContext())
        tvStuGender.id = tvStuGender.hashCode()
        val genderLabel = getString(R.string.base_gender) + getString(R.string.base_colon)
        ivGenderArrow = AppCompatImageView(getActivityContext())
        ivGenderArrow.id = ivGenderArrow.hashCode()
        llInfo.addView(createGenderRow(genderLabel, tvStuGender, ivGenderArrow))

        llInfo.addView(createDivider(pl))

        // ── 生日行 ──────────────────────────────────────────
        tvStuBirth = AppCompatTextView(getActivityContext())
        tvStuBirth.id = tvStuBirth.hashCode()
        val birthLabel = getString(R.string.base_birth) + getString(R.string.base_colon)
        ivBirthArrow = AppCompatImageView(getActivityContext())
        ivBirthArrow.id = ivBirthArrow.hashCode()
        // The birthday row reuses createGenderRow because it has the same label, value and arrow
        // layout.
        llInfo.addView(createGenderRow(birthLabel, tvStuBirth, ivBirthArrow))

        llInfo.addView(createDivider(pl))


        val llRemark = LinearLayout(getActivityContext())
        pl.applyDefaultLayoutParams(pl.typeLinear, llRemark, pl.matchParent, pl.wrapContent, pl.undefinedValue, pl.undefinedValue)
        llRemark.minimumHeight = pl.ph(100f).toInt()

        val tvRemarkLabel = AppCompatTextView(getActivityContext())
        pl.applyScaledLayoutParams(pl.typeLinear, tvRemarkLabel, pl.wrapContent, pl.ph(100f).toInt(), pl.pw(27f).toInt(), pl.undefinedValue, pl.undefinedValue, pl.undefinedValue)
        tvRemarkLabel.setSingleLine()
        tvRemarkLabel.maxLines = 1
        tvRemarkLabel.setTextColor(ThemeColors.getColorBlue())
        tvRemarkLabel.gravity = Gravity.CENTER_VERTICAL
        tvRemarkLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(34f))
        tvRemarkLabel.text = getString(R.string.base_remark) + getString(R.string.base_colon)
        llRemark.addView(tvRemarkLabel)

        etRemark = AppCompatEditText(getActivityContext())
        etRemark.id = etRemark.hashCode()
        val remarkParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        remarkParams.weight = 1f
        remarkParams.rightMargin = pl.pw(30f).toInt()
        etRemark.layoutParams = remarkParams

        etRemark.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(28f))
        etRemark.setTextColor(ThemeColors.getColorBlue())
        etRemark.hint = getString(R.string.s_add_remark_str)
        etRemark.setHintTextColor(ThemeColors.getColorGrayMid())
        etRemark.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        val createViewUtil = CreateViewUtil.getInstance()
        createViewUtil.setCursorDrawable(etRemark)
        etRemark.setBackgroundColor(0)
        etRemark.minHeight = pl.ph(100f).toInt()
        // The remark stays on one line, and its DONE action ends input there instead of moving on.
        etRemark.setSingleLine()
        etRemark.maxLines = 1
        etRemark.imeOptions = EditorInfo.IME_ACTION_DONE
        llRemark.addView(etRemark)

        llInfo.addView(llRemark)

        return llInfo
    }


    /**
     * A thin cream line shared by every row, sized through ParamsUtil so it scales like the rest
     * of the form.
     */
    private fun createDivider(pl: ParamsUtil) = View(getActivityContext()).apply {
        setBackgroundColor(ThemeColors.getColorCream())
        pl.applyDefaultLayoutParams(
                pl.typeLinear,
                this,
                pl.matchParent,
                pl.ph(1.3f).toInt(),
                pl.pw(30f).toInt(),
                pl.undefinedValue
        )
    }

    /**
     * Builds a label followed by a weighted vertical column. The column's first line holds the
     * selector text and arrow, and its second line holds a fixed orange tip. The row is 138 units
     * high rather than 100 to fit that second line, and it is used for the promotion row.
     */
    private fun createSelectorRow(label: String, tvSelect: AppCompatTextView, ivArrow: AppCompatImageView): LinearLayout {
        val pl = ParamsUtil.getLazyInstance()
        val llContainer = LinearLayout(getActivityContext())
        llContainer.gravity = Gravity.CENTER_VERTICAL
        pl.applyDefaultLayoutParams(pl.typeLinear, llContainer, pl.matchParent, pl.ph(138f).toInt(), pl.undefinedValue, pl.undefinedValue)

        // 标签
        val tvLabel = AppCompatTextView(getActivityContext())
        pl.applyScaledLayoutParams(pl.typeLinear, tvLabel, pl.wrapContent, pl.wrapContent, pl.pw(27f).toInt(), pl.undefinedValue, pl.undefinedValue, pl.undefinedValue)
        tvLabel.setSingleLine()
        tvLabel.maxLines = 1
        tvLabel.setTextColor(ThemeColors.getColorBlue())
        tvLabel.gravity = Gravity.START
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(34f))
        tvLabel.text = label
        llContainer.addView(tvLabel)

        val llContainer1 = BaseLinearLayout(getActivityContext())
        llContainer1.setVertical()
        llContainer1.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        pl.setLinearWeightParams(llContainer1, pl.wrapContent, pl.matchParent, 1f)
        llContainer.addView(llContainer1)


        val llContainer2 = BaseLinearLayout(getActivityContext())
        llContainer2.setHorizontal()
        llContainer2.gravity = Gravity.CENTER_VERTICAL
        pl.setLinearWeightParams(llContainer2, pl.wrapContent, pl.wrapContent, 0f)
        llContainer1.addView(llContainer2)

        // 选择文字
        tvSelect.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(28f))
        tvSelect.setTextColor(ThemeColors.getColorBlue())
        tvSelect.hint = getString(R.string.please_select_str)
        tvSelect.setHintTextColor(ThemeColors.getColorTextGray())
        tvSelect.setSingleLine()
        tvSelect.maxLines = 1
        tvSelect.ellipsize = TextUtils.TruncateAt.END
        tvSelect.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llContainer2.addView(tvSelect)

        pl.applyScaledLayoutParams(pl.typeLinear, ivArrow, pl.pw(25f).toInt(), pl.pw(25f).toInt(), pl.undefinedValue, pl.undefinedValue, pl.pw(30f).toInt(), pl.undefinedValue)
        ivArrow.scaleType = ImageView.ScaleType.FIT_END
        ivArrow.setImageResource(R.drawable.to_right_arrow)
        llContainer2.addView(ivArrow)

        val mtvTip = CreateViewUtil.getInstance().createSingleLineText(getActivityContext(), 0xFFF19946.toInt(), pl.ph(24f),null)
        pl.setLinearLayoutParams(mtvTip, pl.wrapContent, pl.wrapContent, pl.undefinedValue, pl.phi(12f), pl.pw(30f).toInt(), pl.undefinedValue)
        mtvTip.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        mtvTip.text = "手机号未在线索库中，系统会自动生成线索"

        llContainer1.addView(mtvTip)

        return llContainer
    }

    /**
     * Builds a label followed by a weighted value text with a please-select hint and a trailing
     * arrow; the caller supplies the value view and arrow so it can keep references to them.
     */
    private fun createGenderRow(
            label: String,
            tvSelect: AppCompatTextView,
            ivArrow: AppCompatImageView
    ): LinearLayout {
        val pl = ParamsUtil.getLazyInstance()
        val llContainer = LinearLayout(getActivityContext())
        llContainer.gravity = Gravity.CENTER_VERTICAL
        pl.applyDefaultLayoutParams(pl.typeLinear, llContainer, pl.matchParent, pl.ph(100f).toInt(), pl.undefinedValue, pl.undefinedValue)


        // 标签
        val tvLabel = AppCompatTextView(getActivityContext())
        pl.applyScaledLayoutParams(pl.typeLinear, tvLabel, pl.wrapContent, pl.wrapContent, pl.pw(27f).toInt(), pl.undefinedValue, pl.undefinedValue, pl.undefinedValue)
        tvLabel.setSingleLine()
        tvLabel.maxLines = 1
        tvLabel.setTextColor(ThemeColors.getColorBlue())
        tvLabel.gravity = Gravity.START
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(34f))
        tvLabel.text = label
        llContainer.addView(tvLabel)




        // 选择文字
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.weight = 1f
        tvSelect.layoutParams = params
        tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(28f))
        tvSelect.setTextColor(ThemeColors.getColorBlue())
        tvSelect.hint = getString(R.string.please_select_str)
        tvSelect.setHintTextColor(ThemeColors.getColorTextGray())
        tvSelect.setSingleLine()
        tvSelect.maxLines = 1
        tvSelect.ellipsize = TextUtils.TruncateAt.END
        tvSelect.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llContainer.addView(tvSelect)

        pl.applyScaledLayoutParams(pl.typeLinear, ivArrow, pl.pw(25f).toInt(), pl.pw(25f).toInt(), pl.undefinedValue, pl.ph(3f).toInt(), pl.pw(30f).toInt(), pl.undefinedValue)
        ivArrow.scaleType = ImageView.ScaleType.FIT_END
        ivArrow.setImageResource(R.drawable.to_right_arrow)
        llContainer.addView(ivArrow)

        return llContainer
    }

    /**
     * Besides the label and the edit text, this creates the tvUnregister field that showUnregister
     * and showNoIdentity later restyle. The weighted, end-aligned tag container pushes the tag up
     * against the edit text. The edit text wraps its content with a scaled minimum width of 180,
     * so it grows as the account is typed.
     */
    private fun createPhoneRow(label: String, editText: AppCompatEditText): LinearLayout {
        val pl = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val llContainer = LinearLayout(getActivityContext())
        llContainer.gravity = Gravity.CENTER_VERTICAL
        pl.applyDefaultLayoutParams(pl.typeLinear, llContainer, pl.matchParent, pl.ph(100f).toInt(), pl.undefinedValue, pl.undefinedValue)
        llContainer.setPadding(0, 0, pl.pwi(30f), 0)
        llContainer.setPaddingRelative(0, 0, pl.pwi(30f), 0)

        val tvLabel = AppCompatTextView(getActivityContext())
        pl.applyScaledLayoutParams(pl.typeLinear, tvLabel, pl.wrapContent, pl.wrapContent, pl.pw(27f).toInt(), pl.undefinedValue, pl.undefinedValue, pl.undefinedValue)

        tvLabel.setSingleLine()
        tvLabel.maxLines = 1
        tvLabel.setTextColor(ThemeColors.getColorBlue())
        tvLabel.gravity = Gravity.START
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(34f))
        tvLabel.text = label
        llContainer.addView(tvLabel)


        val llTagContainer = LinearLayout(getActivityContext())
        llTagContainer.orientation = LinearLayout.HORIZONTAL
        llTagContainer.gravity = Gravity.END or Gravity.CENTER_VERTICAL

        pl.setLinearWeightParams(llTagContainer, 0, pl.matchParent, 1f)
        llContainer.addView(llTagContainer)



        // 未注册和未实名标签
        val mPadding = pl.pwi(6f)
        tvUnregister = createViewUtil.createTextView(getActivityContext(), 0xFFFFFFFF.toInt(), pl.ph(28f), 1)
        pl.applyDefaultLayoutParams(pl.typeLinear, tvUnregister, pl.pwi(100f), pl.phi(42f), pl.undefinedValue, pl.undefinedValue)
        tvUnregister.background =
                CommonUtils.createPressedDrawable(0xFFCCCCCC.toInt(), 0xFFCCCCCC.toInt(), pl.pw(5f))
        tvUnregister.gravity = Gravity.CENTER
        tvUnregister.setPadding(mPadding, 0, mPadding, 0)
        tvUnregister.setPaddingRelative(mPadding, 0, mPadding, 0)
        tvUnregister.text = getString(R.string.string_unregister)
        // The tag has a fixed width, so its text shrinks in 1 px steps from the scaled 28 down to
        // 9 px to fit.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvUnregister, 9, pl.phi(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        llTagContainer.addView(tvUnregister)



        val params1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        editText.layoutParams = params1
        editText.minWidth = pl.pwi(180f)
        editText.minimumWidth = pl.pwi(180f)

        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pl.ph(28f))
        editText.setTextColor(ThemeColors.getColorBlue())
        editText.hint = "请输入手机号或邮箱"
        editText.setHintTextColor(ThemeColors.getColorGrayMid())
        editText.setSingleLine()
        editText.maxLines = 1
        editText.ellipsize = TextUtils.TruncateAt.END
        editText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llContainer.addView(editText)
        createViewUtil.setCursorDrawable(editText)
        editText.setBackgroundColor(0)

        return llContainer
    }

    /**
     * Builds the horizontal account list, hidden until queryAccount gets a response, and stores
     * its adapter in adp for queryAccount, fillAccount and bindListeners.
     */
    private fun getRvArcList() {


        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvArcList = RecyclerView(this)
        ParamsUtil.getLazyInstance().setLinearWeightParams(rvArcList, ParamsUtil.getLazyInstance().wrapContent, ParamsUtil.getLazyInstance().wrapContent, 0f)
        rvArcList.setBackgroundColor(0xFFF8F8F8.toInt())

        nsvRoot.addView(rvArcList)

        rvArcList.visibility = View.GONE

        rvArcList.layoutManager = layoutManager

        adp = SelectAccountAdp(this)
        rvArcList.adapter = adp
        val pl = ParamsUtil.getLazyInstance()
        rvArcList.addItemDecoration(RvItemDividerVH(0, true, false, pl.pwi(16f), true))
    }


}
