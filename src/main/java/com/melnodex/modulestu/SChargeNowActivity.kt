/*
 * Builds, entirely in code, a screen that charges a student for a course. It shows course and
 * student details taken from the launching intent, lets the user change the amount due, type a
 * remark and pick one of four payment methods, then submits the order. createContentView assembles
 * the view tree and keeps references in the lateinit fields, initView copies the intent extras
 * into the plain fields, and initData fills the texts and wires the clickable views to onClick.
 * The confirm button stays disabled until selectPayType records a method in payType. On confirm,
 * fromPageTag chooses between chargeStudent and addCourseStudent; both parse the amount back out
 * of tvNowPrice, use submitting to block repeat sends, and on success post an EventBus event, open
 * the success route and finish.
 */
package com.melnodex.modulestu

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseEditText
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.CourseAddStudentModel
import com.melnodex.modulestu.views.ModifyPricePopup
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * Registered with ARouter under this path so other screens can open it by route and pass the
 * extras that initView reads.
 */
@Route(path = "/stu/SChargeNowAct")
class SChargeNowActivity : BaseActivity(), View.OnClickListener {

    /**
     * Copied from intent extras in initView. Each falls back to an empty string when its extra is
     * absent, so later string concatenation and request params never receive null.
     */
    private var stuId = ""
    private var stuRemark = ""
    private var courseId = ""
    private var courseName = ""
    private var stuName = ""
    private var stuPhone = ""
    /**
     * Route of the launching screen. When it equals "/stu/SStuDataAct" the confirm goes through
     * chargeStudent; any other value goes through addCourseStudent.
     */
    private var fromPageTag = ""

    /**
     * Both default to 0 when their extras are missing. coursePrice is shown formatted, and
     * submitNewOrder sends it unchanged as original_price.
     */
    private var courseMax = 0
    private var coursePrice = 0
    /**
     * 0 means no payment method is chosen. selectPayType stores 1 to 4, and the submit methods
     * send nothing while it is still 0.
     */
    private var payType = 0

    /**
     * Set when a submit starts and cleared in both request callbacks, so a tap while a request is
     * pending returns without sending a second order.
     */
    private var submitting = false
    /**
     * Created in createContentView and read in initData, onClick and the submit methods. Reading
     * any of them before createContentView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var tvCourseName: AppCompatTextView
    private lateinit var tvCourseTime: AppCompatTextView
    private lateinit var tvStuName: AppCompatTextView
    private lateinit var tvPhone: AppCompatTextView
    private lateinit var tvCoursePrice: AppCompatTextView
    /**
     * Holds the price symbol followed by the amount. The submit methods parse the amount back out
     * of this text, so it alone decides the price that is sent.
     */
    private lateinit var tvNowPrice: AppCompatTextView
    private lateinit var ivEditPrice: AppCompatImageView
    private lateinit var etMark: BaseEditText
    private lateinit var rlPayWX: BaseRelativeLayout
    /**
     * Check views whose isSelected is toggled by selectPayType. The row layout paired with each
     * one is the click target.
     */
    private lateinit var ivWX: AppCompatImageView
    private lateinit var rlPayAli: BaseRelativeLayout
    private lateinit var ivAli: AppCompatImageView
    private lateinit var rlPayBank: BaseRelativeLayout
    private lateinit var ivBank: AppCompatImageView
    private lateinit var rlPayCash: BaseRelativeLayout
    private lateinit var ivCash: AppCompatImageView
    private lateinit var btnSure: AppCompatTextView

    /**
     * Returns 0 because the view hierarchy is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val pu = ParamsUtil.getInstanceLazy()
        val cu = CreateViewUtil.getInstanceLazy()
        // A single map is shared by the three views placed with applyRelativeLayoutRules below,
        // and it is never cleared. Each later call therefore also receives every entry added
        // before it.
        val rules = HashMap<Int, Int>()

        // Keeps the keyboard hidden when the screen opens, even though etMark is editable.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        val mLayoutMain = cu.createVerticalLayout(activityContext)
        mLayoutMain.addView(cu.createTitledLayoutWithText(activityContext, getString(R.string.s_charge_now)))

        // Everything below the title scrolls, so the pay options and the confirm button stay
        // reachable on short screens.
        val sv = ScrollView(activityContext)
        pu.applyLayout(pu.modeLinear, sv, pu.matchParent, pu.matchParent, pu.noMargin, pu.noMargin)
        mLayoutMain.addView(sv)

        val layoutContent = BaseLinearLayout(activityContext)
        layoutContent.orientation = LinearLayout.VERTICAL
        pu.applyLayout(pu.modePlain, layoutContent, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin)
        sv.addView(layoutContent)

        val layoutTishi = BaseLinearLayout(activityContext)
        layoutTishi.orientation = LinearLayout.HORIZONTAL
        pu.applyLayout(pu.modeLinear, layoutTishi, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin)
        layoutContent.addView(layoutTishi)

        val ivTishi = AppCompatImageView(activityContext)
        ivTishi.scaleType = ImageView.ScaleType.FIT_CENTER
        ivTishi.setImageResource(R.drawable.tishi_cheng)
        val sizeWidth = pu.scaleWidth(24f).toInt()
        // The height is derived from the width to keep a 24:30 aspect. For example, a scaled width
        // of 48 px gives a height of 48 * 30 / 24 = 60 px.
        pu.applyLayout(pu.modeLinear, ivTishi, sizeWidth, (sizeWidth * 30f / 24).toInt(), pu.scaleWidth(30f).toInt(),
                pu.scaleHeight(33f).toInt())
        layoutTishi.addView(ivTishi)

        val tvTishi = AppCompatTextView(activityContext)
        tvTishi.setTextColor(ColorPalette.colorPaleRed)
        tvTishi.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(26f).toFloat())
        pu.applyLayoutWithMargins(pu.modeLinear, tvTishi, pu.matchParent, pu.wrapContent,
                pu.scaleWidth(20f).toInt(), pu.scaleHeight(30f).toInt(), pu.scaleWidth(30f).toInt(), pu.scaleHeight(30f).toInt())
        layoutTishi.addView(tvTishi)
        tvTishi.text = getString(R.string.s_charge_now_tip)

        // Most children of this RelativeLayout have no positioning rules, so each starts at the
        // parent's top-left corner. They are spread down the card only by the growing scaled
        // offsets (40, 116, 164, 212, 260 …) passed to applyLayoutWithMargins.
        val layoutCourse = BaseRelativeLayout(activityContext)
        pu.applyLayout(pu.modeLinear, layoutCourse, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin)
        layoutCourse.setBackgroundColor(-0x1)
        layoutContent.addView(layoutCourse)

        // 课程名称
        tvCourseName = cu.createSingleLineTextView(activityContext, ColorPalette.colorBlueGray,
                pu.scaleHeight(34f).toFloat(), TextUtils.TruncateAt.END)
        // A RelativeLayout rule such as BELOW or RIGHT_OF can refer to a sibling only by its view
        // id. Here, and for the other views, the object's hash code serves as that id.
        tvCourseName.id = tvCourseName.hashCode()
        pu.applyLayoutWithMargins(pu.modeRelative, tvCourseName, pu.matchParent, pu.wrapContent, pu.scaleWidth(30f).toInt(),
                pu.scaleHeight(40f).toInt(), pu.scaleWidth(30f).toInt(), pu.noMargin)
        layoutCourse.addView(tvCourseName)
        tvCourseName.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)

        // 课程时长
        tvCourseTime = cu.createSingleLineTextView(activityContext, ColorPalette.colorTextGray,
                pu.scaleHeight(28f).toFloat(), TextUtils.TruncateAt.END)
        tvCourseTime.id = tvCourseTime.hashCode()
        pu.applyLayoutWithMargins(pu.modeRelative, tvCourseTime, pu.matchParent, pu.wrapContent, pu.scaleWidth(30f).toInt(),
                pu.scaleHeight(116f).toInt(), pu.scaleWidth(30f).toInt(), pu.noMargin)
        layoutCourse.addView(tvCourseTime)

        // 学生名称
        tvStuName = cu.createSingleLineTextView(activityContext, ColorPalette.colorTextGray,
                pu.scaleHeight(28f).toFloat(), TextUtils.TruncateAt.END)
        tvStuName.id = tvStuName.hashCode()
        pu.applyLayoutWithMargins(pu.modeRelative, tvStuName, pu.matchParent, pu.wrapContent, pu.scaleWidth(30f).toInt(),
                pu.scaleHeight(164f).toInt(), pu.scaleWidth(30f).toInt(), pu.noMargin)
        layoutCourse.addView(tvStuName)

        // 学生电话
        tvPhone = cu.createSingleLineTextView(activityContext, ColorPalette.colorTextGray,
                pu.scaleHeight(28f).toFloat(), TextUtils.TruncateAt.END)
        tvPhone.id = tvPhone.hashCode()
        pu.applyLayoutWithMargins(pu.modeRelative, tvPhone, pu.matchParent, pu.wrapContent,
                pu.scaleWidth(30f).toInt(), pu.scaleHeight(212f).toInt(), pu.scaleWidth(30f).toInt(), pu.noMargin)
        layoutCourse.addView(tvPhone)

        // 课件原价
        tvCoursePrice = cu.createSingleLineTextView(activityContext, ColorPalette.colorTextGray,
                pu.scaleHeight(28f).toFloat(), TextUtils.TruncateAt.END)
        tvCoursePrice.id = tvCoursePrice.hashCode()
        pu.applyLayoutWithMargins(pu.modeRelative, tvCoursePrice, pu.matchParent, pu.wrapContent,
                pu.scaleWidth(30f).toInt(), pu.scaleHeight(260f).toInt(), pu.scaleWidth(30f).toInt(), pu.noMargin)
        layoutCourse.addView(tvCoursePrice)

        // 分割线
        val mViewD1 = View(activityContext)
        mViewD1.setBackgroundColor(ColorPalette.colorPaleYellow)
        pu.applyLayout(pu.modeRelative, mViewD1, pu.matchParent, pu.scaleHeight(1f).toInt(), pu.scaleWidth(30f).toInt(), pu.noMargin)
        layoutCourse.addView(mViewD1)

        // 现需
        val tvNowPriceTitle = cu.createSingleLineTextView(activityContext, ColorPalette.colorTextGray,
                pu.scaleHeight(28f).toFloat(), TextUtils.TruncateAt.END)
        tvNowPriceTitle.id = tvNowPriceTitle.hashCode()
        pu.applyLayoutWithMargins(pu.modeRelative, tvNowPriceTitle, pu.matchParent, pu.wrapContent, pu.scaleWidth(30f).toInt(),
                pu.scaleHeight(364f).toInt(), pu.noMargin, pu.noMargin)
        layoutCourse.addView(tvNowPriceTitle)
        tvNowPriceTitle.text = getString(R.string.s_now_need_price) + getString(R.string.base_colon)

        // 编辑金额
        ivEditPrice = AppCompatImageView(activityContext)
        ivEditPrice.id = ivEditPrice.hashCode()
        ivEditPrice.scaleType = ImageView.ScaleType.FIT_CENTER
        // Pins the edit icon to the right edge. This entry stays in the shared map and is passed
        // again with the remark line and the remark input.
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pu.applyRelativeLayoutRules(ivEditPrice, pu.scaleWidth(30f).toInt(), pu.scaleWidth(30f).toInt(), pu.noMargin,
                pu.scaleHeight(373f).toInt(), pu.scaleWidth(30f).toInt(), pu.noMargin, rules)
        layoutCourse.addView(ivEditPrice)
        ivEditPrice.setImageResource(R.drawable.modification)

        // 现需金额
        tvNowPrice = cu.createSingleLineTextView(activityContext, ColorPalette.colorPaleRed,
                pu.scaleHeight(42f).toFloat(), TextUtils.TruncateAt.END)
        tvNowPrice.id = tvNowPrice.hashCode()
        pu.applyLayoutWithMargins(pu.modeRelative, tvNowPrice, pu.matchParent, pu.wrapContent,
                pu.scaleWidth(150f).toInt(), pu.scaleHeight(358f).toInt(), pu.scaleWidth(90f).toInt(), pu.noMargin)
        layoutCourse.addView(tvNowPrice)
        tvNowPrice.gravity = Gravity.END

        // 备注
        val tvMark = cu.createSingleLineTextView(activityContext, ColorPalette.colorTextGray,
                pu.scaleHeight(34f).toFloat(), TextUtils.TruncateAt.END)
        tvMark.id = tvMark.hashCode()
        pu.applyLayoutWithMargins(pu.modeRelative, tvMark, pu.wrapContent, pu.scaleHeightInt(50f),
                pu.scaleWidth(30f).toInt(), pu.scaleHeight(432f).toInt(), pu.noMargin, pu.noMargin)
        tvMark.text = getString(R.string.base_remark) + getString(R.string.base_colon)
        layoutCourse.addView(tvMark)
        tvMark.gravity = Gravity.CENTER_VERTICAL

        // 备注分割线
        val ivLine = View(activityContext)
        ivLine.setBackgroundColor(ColorPalette.colorPaleYellow)
        // Points at tvMark through the id assigned above. The map still holds ALIGN_PARENT_RIGHT
        // from the edit icon.
        rules.put(RelativeLayout.BELOW, tvMark.id)
        pu.applyRelativeLayoutRules(ivLine, pu.matchParent, pu.scaleHeight(1f).toInt(), pu.scaleWidth(121f).toInt(),
                pu.noMargin, pu.noMargin, pu.scaleHeight(40f).toInt(), rules)
        layoutCourse.addView(ivLine)

        // 备注内容
        etMark = BaseEditText(activityContext)
        etMark.setBackgroundColor(0)
        etMark.setTextColor(ColorPalette.colorTextGray)
        etMark.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(28f).toFloat())
        etMark.setSingleLine()
        etMark.setMaxLines(1)
        // Single line with a Done action, so the keyboard offers Done and no newline can be
        // entered into the remark.
        etMark.imeOptions = EditorInfo.IME_ACTION_DONE
        // Places the input to the right of its label. Because the map is shared, this call also
        // carries ALIGN_PARENT_RIGHT and BELOW tvMark.
        rules.put(RelativeLayout.RIGHT_OF, tvMark.id)
        pu.applyRelativeLayoutRules(etMark, pu.matchParent, pu.scaleHeightInt(100f), pu.noMargin,
                pu.scaleHeight(407f).toInt(), pu.noMargin, pu.noMargin, rules)
        etMark.setHint("")
        etMark.setHintTextColor(ColorPalette.colorTextGray)
        layoutCourse.addView(etMark)

        val layoutPayType = BaseLinearLayout(activityContext)
        layoutPayType.setBackgroundColor(-0x1)
        layoutPayType.orientation = LinearLayout.VERTICAL
        pu.applyLayout(pu.modeLinear, layoutPayType, pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleHeight(20f).toInt())
        layoutPayType.setPadding(0, 0, 0, pu.scaleHeight(9f).toInt())
        layoutContent.addView(layoutPayType)

        val tvPayType = cu.createSingleLineTextView(activityContext, ColorPalette.colorBlueGray,
                pu.scaleHeight(28f).toFloat(), TextUtils.TruncateAt.END)
        tvPayType.text = getString(R.string.base_pay_type)
        pu.applyLayoutWithMargins(pu.modeLinear, tvPayType, pu.matchParent, pu.wrapContent, pu.scaleWidth(30f).toInt(),
                pu.scaleHeight(40f).toInt(), pu.scaleWidth(30f).toInt(), pu.scaleHeight(9f).toInt())
        layoutPayType.addView(tvPayType)

        // 微信
        rlPayWX = BaseRelativeLayout(activityContext)
        rlPayWX.id = rlPayWX.hashCode()
        ivWX = AppCompatImageView(activityContext)
        ivWX.id = ivWX.hashCode()
        layoutPayType.addView(createPayOption(rlPayWX, ivWX, R.drawable.pay_wechat, getString(R.string.base_pay_wx)))
        layoutPayType.addView(createDivider(pu))

        // 支付宝
        rlPayAli = BaseRelativeLayout(activityContext)
        rlPayAli.id = rlPayAli.hashCode()
        ivAli = AppCompatImageView(activityContext)
        ivAli.id = ivAli.hashCode()
        layoutPayType.addView(createPayOption(rlPayAli, ivAli, R.drawable.pay_ali, getString(R.string.base_pay_ali)))
        layoutPayType.addView(createDivider(pu))

        // 银行卡
        rlPayBank = BaseRelativeLayout(activityContext)
        rlPayBank.id = rlPayBank.hashCode()
        ivBank = AppCompatImageView(activityContext)
        ivBank.id = ivBank.hashCode()
        layoutPayType.addView(createPayOption(rlPayBank, ivBank, R.drawable.pay_bankcard, getString(R.string.base_pay_bank)))
        layoutPayType.addView(createDivider(pu))

        // 现金
        rlPayCash = BaseRelativeLayout(activityContext)
        rlPayCash.id = rlPayCash.hashCode()
        ivCash = AppCompatImageView(activityContext)
        ivCash.id = ivCash.hashCode()
        layoutPayType.addView(createPayOption(rlPayCash, ivCash, R.drawable.pay_cash, getString(R.string.base_pay_cash)))

        // Enabled at creation, but initData disables it until a payment method is picked. The
        // state-based text colors and background make the enabled and disabled states look
        // different.
        btnSure = cu.createSingleLineTextView(activityContext, -0x1, pu.scaleHeight(34f).toFloat(), TextUtils.TruncateAt.END)
        btnSure.id = btnSure.hashCode()
        pu.applyLayoutWithMargins(pu.modeLinear, btnSure, pu.scaleWidth(670f).toInt(), pu.scaleHeight(88f).toInt(),
                pu.scaleWidth(40f).toInt(), pu.scaleHeight(40f).toInt(), pu.scaleWidth(40f).toInt(), pu.scaleHeight(40f).toInt())
        btnSure.gravity = Gravity.CENTER
        btnSure.text = getString(R.string.base_sure)
        btnSure.setTextColor(CommonUtils.createEnabledPressedColorStateList(-0x1, ColorPalette.colorAlphaBlack, ColorPalette.colorTextGray))
        btnSure.background = CommonUtils.createEnabledBackgroundWithStroke(ColorPalette.colorCyan,
                ColorPalette.colorGrayBlue, -0x111112, pu.scaleWidth(8f).toFloat(), pu.scaleWidth(1f).toInt(),
                -0x202021, -0x202021)
        layoutContent.addView(btnSure)
        return mLayoutMain
    }

    /**
     * Thin separator placed between pay rows, in the same pale yellow as the other dividers and
     * 1.3 scaled units tall.
     */
    private fun createDivider(pu: ParamsUtil): View {
        val v = View(activityContext)
        v.setBackgroundColor(ColorPalette.colorPaleYellow)
        pu.applyLayout(pu.modeLinear, v, pu.matchParent, pu.scaleHeight(1.3f).toInt(), pu.scaleWidth(30f).toInt(), pu.noMargin)
        return v
    }

    /**
     * Fills a row created by the caller with an icon, a label and the check view, then returns
     * that same row so it can be added to layoutPayType. Row and check view are passed in because
     * the caller keeps them as fields for onClick and selectPayType.
     */
    private fun createPayOption(layout: BaseRelativeLayout,
                                checkView: AppCompatImageView,
                                iconRes: Int, text: String): BaseRelativeLayout {
        val pu = ParamsUtil.getInstanceLazy()
        val cu = CreateViewUtil.getInstanceLazy()

        pu.applyLayout(pu.modeLinear, layout, pu.matchParent, pu.scaleHeight(111f).toInt(), pu.noMargin, pu.noMargin)

        val icon = AppCompatImageView(activityContext)
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        icon.setImageResource(iconRes)
        pu.applyLayout(pu.modeRelative, icon, pu.scaleWidth(50f).toInt(), pu.scaleWidth(50f).toInt(), pu.scaleWidth(30f).toInt(), pu.scaleHeight(28f).toInt())
        layout.addView(icon)

        val tv = cu.createSingleLineTextView(activityContext, -0x666667, pu.scaleHeight(26f).toFloat(), TextUtils.TruncateAt.END)
        tv.gravity = Gravity.CENTER_VERTICAL
        tv.text = text
        pu.applyLayoutWithMargins(pu.modeRelative, tv, pu.matchParent, pu.wrapContent, pu.scaleWidth(100f).toInt(),
                pu.scaleHeight(36f).toInt(), pu.scaleWidth(75f).toInt(), pu.noMargin)
        layout.addView(tv)

        val rules = HashMap<Int, Int>()
        // A fresh map, unlike the shared one in createContentView, so only ALIGN_PARENT_RIGHT
        // applies to the check view.
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pu.applyRelativeLayoutRules(checkView, pu.scaleWidth(40f).toInt(), pu.scaleWidth(40f).toInt(), pu.noMargin,
                pu.scaleHeight(33f).toInt(), pu.scaleWidth(30f).toInt(), pu.noMargin, rules)
        // selectPayType drives this drawable through the check view's isSelected state.
        val dr = cu.createSelectorDrawable(activityContext, R.drawable.quan_weixuan, R.drawable.yuan_yixuan)
        checkView.setImageDrawable(dr)
        layout.addView(checkView)
        return layout
    }

    /**
     * Copies launch extras into the fields. Missing string extras become empty strings and missing
     * int extras become 0; with no intent at all, every field keeps its default.
     */
    override fun initView() {
        val it = intent
        if (it != null) {
            stuId = it.getStringExtra("StuId") ?: ""
            stuRemark = it.getStringExtra("StuRemark") ?: ""
            courseId = it.getStringExtra("CourseId") ?: ""
            courseName = it.getStringExtra("CourseName") ?: ""
            stuName = it.getStringExtra("StuName") ?: ""
            stuPhone = it.getStringExtra("StuPhone") ?: ""
            courseMax = it.getIntExtra("CourseMax", 0)
            coursePrice = it.getIntExtra("CoursePrice", 0)
                        fromPageTag = ParamsUtil.getInstanceLazy().nullToEmpty(it.getStringExtra("fromPageTag"))
        }
    }

    /**
     * Needs createContentView to have run (for the lateinit views) and initView (for the fields).
     * It disables confirm until selectPayType enables it, and builds each label as a title
     * resource, a colon resource and the value.
     */
    override fun initData() {
        btnSure.isEnabled = false
        tvCourseName.text = courseName
        tvCourseTime.text = activityContext.getString(R.string.sc_keshi) + activityContext.getString(R.string.base_colon) + courseMax
        tvStuName.text = activityContext.getString(R.string.sc_stu_name) + activityContext.getString(R.string.base_colon) + stuName
        tvPhone.text = activityContext.getString(R.string.sc_stu_phone) + activityContext.getString(R.string.base_colon) + stuPhone
        // The integer price is formatted once and reused for both the original-price line and the
        // initial amount due. Until the popup changes it, the amount due equals the course price.
        val coursePriceStr = com.zalrabex.billing.utils.CommonUtils.formatTwoDecimals(coursePrice.toDouble())
        tvCoursePrice.text = activityContext.getString(R.string.sc_courseware_price) + activityContext
                .getString(R.string.base_colon) + coursePriceStr + activityContext.getString(R.string.yuan_str)
        // Both here and in the popup listener, the price symbol string is placed first. The submit
        // methods strip exactly one leading character before parsing, so this prefix is expected
        // to be one character long.
        tvNowPrice.text = activityContext.getString(R.string.price_symbol_str) + coursePriceStr

        // Attaches the click listeners once the views exist and their texts are set.
        applyFullscreen()
    }

    /**
     * Makes this activity the listener for the edit icon, the four pay rows and the confirm
     * button. onClick tells them apart by reference.
     */
    private fun applyFullscreen() {
        ivEditPrice.setOnClickListener(this)
        rlPayWX.setOnClickListener(this)
        rlPayAli.setOnClickListener(this)
        rlPayBank.setOnClickListener(this)
        rlPayCash.setOnClickListener(this)
        btnSure.setOnClickListener(this)
    }

    fun setListener() {}

    /**
     * Every click is dropped while CommonUtils.isClickTooFrequent(500) returns true. The view is
     * matched by identity against the fields, and each pay row maps to a position from 0 to 3.
     */
    override fun onClick(view: View?) {
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }
        when {
            view == ivEditPrice -> {
                showPriceDialog()
            }
            view == rlPayWX -> {
                selectPayType(0)
            }
            view == rlPayAli -> {
                selectPayType(1)
            }
            view == rlPayBank -> {
                selectPayType(2)
            }
            view == rlPayCash -> {
                selectPayType(3)
            }
            view == btnSure -> {
                // A launch from "/stu/SStuDataAct" charges an existing course-student record
                // through submitStuDataOrder. Any other tag, including an empty one, creates the
                // enrollment and the order together through submitNewOrder.
                if (CommonUtils.isEqualOrBothEmpty(fromPageTag, "/stu/SStuDataAct")) {
                    submitStuDataOrder()
                } else {
                    submitNewOrder()
                }
            }
        }
    }

    /**
     * Opens the price popup. Only a confirmation whose clickText equals the base_sure string
     * replaces the amount due; other buttons leave it unchanged. The new amount is stored after
     * the price symbol so the submit methods can parse it.
     */
    private fun showPriceDialog() {
        ModifyPricePopup(activityContext as AppCompatActivity).setConfirmListener(object : ModifyPricePopup.OnConfirmListener {
            override fun onConfirm(view: View, clickText: String, nowPrice: String, popup: ModifyPricePopup) {
                if (clickText == activityContext.getString(R.string.base_sure)) {
                    tvNowPrice.text = activityContext.getString(R.string.price_symbol_str) + nowPrice
                }
            }
        }).show()
    }

    /**
     * Stores pos + 1 so that 0 can mean none; tapping the cash row passes 3 and stores 4.
     * Afterwards exactly one check view is selected and confirm is enabled, and nothing here
     * disables it again.
     */
    private fun selectPayType(pos: Int) {
        this.payType = pos + 1
        ivWX.isSelected = pos == 0
        ivAli.isSelected = pos == 1
        ivBank.isSelected = pos == 2
        ivCash.isSelected = pos == 3
        btnSure.isEnabled = true
    }

    /**
     * Charges a student who already has a course record, sending stuId as CourseStudentsId. The
     * response is handled the same way as in submitNewOrder.
     */
    private fun submitStuDataOrder() {
        if (submitting) {
            return
        }
        submitting = true

        // 步骤1：支付金额是否为空
        var nowPrice = tvNowPrice.text.toString()
        nowPrice = if (nowPrice.isEmpty()) "" else nowPrice
        val mark = etMark.text.toString()
        val remark = if (mark.isEmpty()) "" else mark

        // 步骤2：是否选中支付方式
        if (payType == 0 || nowPrice.isEmpty()) {
            return
        }

        // 步骤3：支付金额处理
        val nowPriceValue = nowPrice.substring(1, nowPrice.length).toDouble()
        // Converts to hundredths with rounding rather than truncation. For example, 19.99 * 100.0
        // is 1998.9999999999998 in double arithmetic; rounding gives 1999, where a plain toInt
        // would give 1998.
        val payPrice = Math.round(nowPriceValue * 100.0).toInt()
        val params = LinkedHashMap<String, Any>()
        params.put("CourseStudentsId", stuId)
        params.put("price", payPrice)
        params.put("pay_type", payType)
        params.put("buy_remark", remark)
        // With code 0 and non-null data, the flow moves to the success screen. Code 0 without
        // data, or any other code, only shows a toast and leaves the form open for another try.
        EducationApi.chargeStudent(params, object : RequestClient.SuccessCallback<CourseAddStudentModel> {
            override fun responseSuccess(dataObj: CourseAddStudentModel) {
                val entity = dataObj as CourseAddStudentModel
                submitting = false
                if (entity.code == 0) {
                    val compData = entity.data
                    if (compData != null) {
                        // Posted before navigating and finishing, so subscribers to this string
                        // event hear about the new order.
                        EventBus.getDefault().post("EB_AddStuFinish")
                        // Opens the success screen with the returned data. The finish call that
                        // follows removes this screen, so pressing back does not return to a
                        // submitted form.
                        ARouter.getInstance().build("/stu/SSignUpSuccessAct").withBoolean("StuIsShiTing", false)
                                .withSerializable("CompleteData", compData).navigation()
                        finish()
                    } else {
                        ToastUtil.showToast(activityContext.getString(R.string.base_volley_data_null))
                    }
                } else {
                    ToastUtil.showToast(entity.message)
                }
            }
        }, object : RequestClient.FailCallback {
            // On a request failure the flag is cleared so the user can submit again after the
            // toast.
            override fun responseFail(code: Int, message: String) {
                submitting = false
                ToastUtil.showToast(message)
            }
        })
    }

    /**
     * Enrolls the student in the course and records the payment in a single request. It sends the
     * current school from UserInfoUtil together with the student, course and price fields taken
     * from the intent.
     */
    private fun submitNewOrder() {
        if (submitting) {
            return
        }
        submitting = true

        // 步骤1：支付金额是否为空
        var nowPrice = tvNowPrice.text.toString()
        nowPrice = if (nowPrice.isEmpty()) "" else nowPrice
        val mark = etMark.text.toString()
        val remark = if (mark.isEmpty()) "" else mark

        // 步骤2：是否选中支付方式
        if (payType == 0 || nowPrice.isEmpty()) {
            return
        }

        // 步骤3：支付金额处理
        val nowPriceValue = nowPrice.substring(1, nowPrice.length).toDouble()
        // Same conversion to hundredths as in submitStuDataOrder; for example, an amount text of
        // 12.5 becomes 1250.
        val payPrice = Math.round(nowPriceValue * 100.0).toInt()
        val params = LinkedHashMap<String, Any>()
        params.put("school_id", UserInfoUtil.getInstance().userSchoolId)
        params.put("user_id", stuId)
        params.put("remark", stuRemark)
        params.put("course_id", courseId)
        // price is the edited amount in hundredths, original_price is the intent's coursePrice
        // sent as received, and max is the course-hours count shown in tvCourseTime.
        params.put("price", payPrice)
        params.put("max", courseMax)
        params.put("pay_type", payType)
        params.put("buy_remark", remark)
        params.put("original_price", coursePrice)
        params.put("Phone", stuPhone)
        params.put("UserName", stuName)
        // Returns the same CourseAddStudentModel as chargeStudent, so both flows end on the same
        // success route with the same event.
        EducationApi.addCourseStudent(params, object : RequestClient.SuccessCallback<CourseAddStudentModel> {
            override fun responseSuccess(dataObj: CourseAddStudentModel) {
                val entity = dataObj as CourseAddStudentModel
                submitting = false
                if (entity.code == 0) {
                    val compData = entity.data
                    if (compData != null) {
                        EventBus.getDefault().post("EB_AddStuFinish")
                        ARouter.getInstance().build("/stu/SSignUpSuccessAct").withBoolean("StuIsShiTing", false)
                                .withSerializable("CompleteData", compData).navigation()
                        finish()
                    } else {
                        ToastUtil.showToast(activityContext.getString(R.string.base_volley_data_null))
                    }
                } else {
                    ToastUtil.showToast(entity.message)
                }
            }
        }, object : RequestClient.FailCallback {
            // Clears the flag so a retry is possible, then shows the failure message.
            override fun responseFail(code: Int, message: String) {
                submitting = false
                ToastUtil.showToast(message)
            }
        })
    }
}
