/*
 * Builds a form in code where the user confirms the campus, picks a region with a map picker, and
 * types a detailed address, a contact person and a phone number, then submits them through
 * SchoolRetailApi.addSchoolToFenRun. buildContentView creates the views and stores them in
 * lateinit fields. initData fills the campus label from UserSession and attaches the click
 * handlers. Tapping the region text or the location button opens the picker with request code 666,
 * and onActivityResult copies its answer into the fields and redraws the region and address views.
 * The join button checks each input in screen order and, when the server returns code 0, opens
 * /jduo/FenRunCompleteAct and finishes with RESULT_OK.
 */
package mcom.jduo.kucun.act

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.map.MapUtil
import com.valtarex.model.LocationBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.StatusBarHelper
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtil
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R
import mcom.jduo.kucun.SchoolRetailApi

/**
 * Registered under this ARouter path, so other screens open it by path rather than by class.
 */
@Route(path = "/jduo/FenRunSchoolInfoAct")
class FenRunSchoolInfoAct : BaseActivity(), View.OnClickListener    //分润学校信息
{

    // These views are assigned only inside buildContentView and its row helpers, so reading one
    // before that throws UninitializedPropertyAccessException.
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var tvCampus: AppCompatTextView
    private lateinit var tvZone: AppCompatTextView
    private lateinit var etAddress: ClearEditText
    private lateinit var etSendPerson: ClearEditText
    private lateinit var etPhone: ClearEditText
    private lateinit var btnJoin: AppCompatTextView
    private lateinit var llCampus: LinearLayout
    private lateinit var llZone: LinearLayout
    // The clickable icon-plus-text group at the right end of the region row; it opens the same
    // picker as tvZone.
    private lateinit var llLocation: LinearLayout

    // Both start at 0.0 and change only on a successful picker result; submitAddress sends them
    // longitude first.
    private var longitude = 0.0
    private var latitude = 0.0
    // Default country, also restored in onActivityResult when the picker returns a blank one, so
    // the request never carries an empty country.
    private var country = "中国"
    // Empty until the picker returns; refreshAddressViews joins these three with single spaces for
    // the region label.
    private var province = ""
    private var city = ""
    private var area = ""
    // Holds the picker's ResultAddress only to seed etAddress; the submitted address is read back
    // from etAddress, so the user's edits after picking are what get sent.
    private var address = ""

    // The root column stacks a status-bar spacer, the title bar, a divider and a RelativeLayout
    // content area. Inside that area the address column sits at the top, the two notices and the
    // contact column are placed by fixed top offsets, and the join button is pinned to the bottom.
    override fun createContentView(): View {
        val helper = ParamsUtil()
        val factory = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        val rootLayout = LinearLayout(this)
        helper.applySize(rootLayout, helper.matchParent(), helper.matchParent())
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.setBackgroundColor(-460552)

        // status bar spacer
        val statusBar = View(activityContext)
        statusBar.setBackgroundColor(-197380)
        // The spacer is as tall as the status bar, so the title bar starts just below it.
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activityContext)
        helper.layoutStartTop(helper.linearType(), statusBar, helper.matchParent(), statusBarHeight, helper.zero(), helper.zero())
        rootLayout.addView(statusBar)

        // The same margin is applied on both sides of the title, so it stays centred while keeping
        // clear of the back icon.
        val titleMargin = helper.dp(56f) + helper.dpMargin(40f)
        val titleBar = RelativeLayout(this)
        helper.layoutStartTop(helper.linearType(), titleBar, helper.matchParent(), helper.dp(94f), helper.zero(), helper.zero())
        titleBar.setBackgroundColor(-197380)
        rootLayout.addView(titleBar)

        ivBack = AppCompatImageView(this)
        ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
        helper.layoutStartTop(helper.relativeType(), ivBack, helper.dp(56f), helper.dp(56f), helper.dpMargin(30f), helper.dp(19f))
        ivBack.setImageResource(R.drawable.fanhui_c)
        titleBar.addView(ivBack)

        tvTitle = factory.createEllipsizedTextView(this, -10592674, helper.sp(36f), 2, TextUtils.TruncateAt.END)
        tvTitle.gravity = Gravity.CENTER
        tvTitle.text = "确认校区信息"
        helper.layoutAllMargins(helper.relativeType(), tvTitle, helper.matchParent(), helper.matchParent(),
            titleMargin, helper.zero(), titleMargin, helper.zero())
        titleBar.addView(tvTitle)

        val titleDivider = View(activityContext)
        titleDivider.setBackgroundColor(-921103)
        helper.layoutStartTop(helper.linearType(), titleDivider, helper.matchParent(), helper.dp(1f), helper.zero(), helper.zero())
        rootLayout.addView(titleDivider)

        val content = RelativeLayout(this)
        content.setBackgroundColor(-460552)
        helper.layout(helper.linearType(), content, helper.matchParent(), helper.matchParent())
        rootLayout.addView(content)

        val addressColumn = LinearLayout(this)
        addressColumn.orientation = LinearLayout.VERTICAL
        helper.layout(helper.relativeType(), addressColumn, helper.matchParent(), helper.wrapContent())
        addressColumn.setBackgroundColor(-1)
        content.addView(addressColumn)
        // The order of these calls sets the rows' vertical order: campus, divider, region,
        // divider, then the address field.
        addCampusRow(helper, factory, addressColumn)
        addressColumn.addView(createDivider(helper))
        addZoneRow(helper, factory, addressColumn)
        addressColumn.addView(createDivider(helper))

        etAddress = factory.createClearEditText(this, -11513776, helper.sp(28f), -3355444,
            "请输入详细地址", helper.dpMargin(23f), helper.dpMargin(9f), 6)
        helper.layoutMargins(helper.linearType(), etAddress, helper.matchParent(), helper.dp(100f),
            helper.dpMargin(27f), helper.zero(), helper.dpMargin(29f))
        etAddress.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        addressColumn.addView(etAddress)

        val addressNotice = factory.createTextView(this, -6579291, helper.sp(26f))
        // Placed by a fixed top offset in the content layout, not relative to the address column,
        // so changing row heights above it means adjusting this offset too.
        helper.layoutMargins(helper.relativeType(), addressNotice, helper.matchParent(), helper.wrapContent(),
            helper.dpMargin(27f), helper.dp(321f), helper.dpMargin(29f))
        addressNotice.text = "填写校区详细地址有助于更好的被推单和获得客流"
        content.addView(addressNotice)

        val contactColumn = LinearLayout(this)
        // The contact column also uses a fixed offset, placing it below the first notice.
        helper.layoutStartTop(helper.relativeType(), contactColumn, helper.matchParent(), helper.wrapContent(), helper.zero(), helper.dp(395f))
        contactColumn.orientation = LinearLayout.VERTICAL
        contactColumn.setBackgroundColor(-1)
        content.addView(contactColumn)

        etSendPerson = factory.createClearEditText(this, -11513776, helper.sp(28f), -3355444, "请填写",
            helper.dpMargin(23f), helper.dpMargin(9f), 5)
        // addInputRow sets only the gravity and layout of the field; the input type and filters
        // are set just after it.
        addInputRow(helper, factory, contactColumn, "联系人：", etSendPerson)
        etSendPerson.inputType = InputType.TYPE_CLASS_TEXT
        // Uses the project's LengthInputFilter with 18, unlike the platform LengthFilter used for
        // the phone field.
        etSendPerson.filters = arrayOf<InputFilter>(LengthInputFilter(18))
        contactColumn.addView(createDivider(helper))

        etPhone = factory.createClearEditText(this, -11513776, helper.sp(28f), -3355444, "请填写",
            helper.dpMargin(23f), helper.dpMargin(9f), 5)
        addInputRow(helper, factory, contactColumn, "联系电话：", etPhone)
        etPhone.inputType = InputType.TYPE_CLASS_NUMBER
        // Number keyboard and at most 11 characters; onClick checks only that the field is
        // non-empty.
        etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        contactColumn.addView(createDivider(helper))

        val contactNotice = factory.createTextView(this, -6579291, helper.sp(26f))
        helper.layoutMargins(helper.relativeType(), contactNotice, helper.matchParent(), helper.wrapContent(),
            helper.dpMargin(27f), helper.dp(616f), helper.dpMargin(21f))
        contactNotice.text = "填写本校区商城负责人的联系信息，以便总部可以直接联系到"
        content.addView(contactNotice)

        btnJoin = factory.createSingleLineText(this, -1, helper.sp(34f), null)
        btnJoin.gravity = Gravity.CENTER
        btnJoin.text = "校区加入分润系统"
        // rules is used only here, to pin the button to the bottom of the content layout.
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        helper.layoutWithRules(btnJoin, helper.matchParent(), helper.dp(98f), rules)
        btnJoin.setTextColor(CommonUtils.createColorStateList(-1, -921103, -6579291))
        btnJoin.background = CommonUtils.createStateDrawable(-7958593, -7958614, -1118482, 0f)
        content.addView(btnJoin)
        return rootLayout
    }

    // Returns a new view on each call, because one view can have only one parent; the start margin
    // indents the line from the left edge.
    private fun createDivider(helper: ParamsUtil): View {
        val view = View(activityContext)
        view.setBackgroundColor(-921103)
        helper.layoutStartTop(helper.linearType(), view, helper.matchParent(), helper.dp(1f), helper.dpMargin(30f), helper.zero())
        return view
    }

    // tvCampus takes weight 1, so it fills the width left over after the label and right-aligns
    // its text. initData sets its text, and no click listener is attached to this row.
    private fun addCampusRow(helper: ParamsUtil, factory: CreateViewUtil, rootLayout: LinearLayout) {
        llCampus = LinearLayout(this)
        llCampus.orientation = LinearLayout.HORIZONTAL
        llCampus.gravity = Gravity.CENTER_VERTICAL
        helper.layoutAllMargins(helper.linearType(), llCampus, helper.matchParent(), helper.dp(100f),
            helper.dpMargin(27f), helper.zero(), helper.dpMargin(29f), helper.zero())
        rootLayout.addView(llCampus)
        val label = factory.createTextView(this, -11513776, helper.sp(34f))
        helper.layout(helper.linearType(), label, helper.wrapContent(), helper.matchParent())
        label.gravity = Gravity.CENTER_VERTICAL
        label.text = "校区："
        llCampus.addView(label)
        tvCampus = factory.createSingleLineText(this, -11513776, helper.sp(28f), null)
        tvCampus.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        tvCampus.setHintTextColor(-6579291)
        helper.layoutWeighted(tvCampus, helper.wrapContent(), helper.matchParent(), 1f, helper.dpMargin(13f))
        llCampus.addView(tvCampus)
    }

    // tvZone shows its hint until refreshAddressViews sets text. llLocation is added to the same
    // row after tvZone, so the icon and its text sit at the far right.
    private fun addZoneRow(helper: ParamsUtil, factory: CreateViewUtil, rootLayout: LinearLayout) {
        llZone = LinearLayout(this)
        llZone.orientation = LinearLayout.HORIZONTAL
        llZone.gravity = Gravity.CENTER_VERTICAL
        helper.layoutAllMargins(helper.linearType(), llZone, helper.matchParent(), helper.dp(100f),
            helper.dpMargin(27f), helper.zero(), helper.dpMargin(29f), helper.zero())
        rootLayout.addView(llZone)
        val label = factory.createTextView(this, -11513776, helper.sp(34f))
        helper.layout(helper.linearType(), label, helper.wrapContent(), helper.matchParent())
        label.gravity = Gravity.CENTER_VERTICAL
        label.text = "地区："
        llZone.addView(label)
        tvZone = factory.createSingleLineText(this, -11513776, helper.sp(28f), null)
        tvZone.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        tvZone.setHintTextColor(-6579291)
        tvZone.hint = "请选择"
        helper.layoutWeighted(tvZone, helper.wrapContent(), helper.matchParent(), 1f, helper.dpMargin(13f))
        llZone.addView(tvZone)

        llLocation = LinearLayout(this)
        llLocation.orientation = LinearLayout.HORIZONTAL
        llLocation.gravity = Gravity.CENTER_VERTICAL
        helper.layout(helper.linearType(), llLocation, helper.wrapContent(), helper.matchParent(), helper.dpMargin(6f))
        llZone.addView(llLocation)
        val locationIcon = AppCompatImageView(this)
        locationIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        helper.layout(helper.linearType(), locationIcon, helper.dp(26f), helper.dp(31f))
        locationIcon.setImageResource(R.drawable.dingwei_cheng)
        llLocation.addView(locationIcon)
        val locationText = factory.createSingleLineText(this, -6579291, helper.sp(28f), null)
        helper.layoutMargins(helper.linearType(), locationText, helper.wrapContent(), helper.matchParent(),
            helper.dpMargin(10f), helper.zero(), helper.dpMargin(30f))
        locationText.gravity = Gravity.CENTER_VERTICAL
        locationText.text = "定位"
        llLocation.addView(locationText)
    }

    // Shared by the contact and phone rows. Each call adds a new row to rootLayout, so the call
    // order decides the row order.
    private fun addInputRow(helper: ParamsUtil, factory: CreateViewUtil, rootLayout: LinearLayout, labelText: String, editText: ClearEditText) {
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        helper.layoutAllMargins(helper.linearType(), row, helper.matchParent(), helper.dp(100f),
            helper.dpMargin(27f), helper.zero(), helper.dpMargin(29f), helper.zero())
        rootLayout.addView(row)
        val label = factory.createTextView(this, -11513776, helper.sp(34f))
        helper.layout(helper.linearType(), label, helper.wrapContent(), helper.matchParent())
        label.gravity = Gravity.CENTER_VERTICAL
        label.text = labelText
        row.addView(label)
        editText.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        helper.layoutWeighted(editText, helper.wrapContent(), helper.matchParent(), 1f, helper.dpMargin(9f))
        row.addView(editText)
    }

    // All four views route to onClick, which tells them apart by identity.
    private fun bindClickListeners() {
        ivBack.setOnClickListener(this)
        tvZone.setOnClickListener(this)
        llLocation.setOnClickListener(this)
        btnJoin.setOnClickListener(this)
    }

    // Passes the current region, address text and coordinates so the picker can start from the
    // last choice. The 666 request code must match the check in onActivityResult.
    private fun openLocationPicker() {
        MapUtil.instance.openMapForAddress(this, 666, country, province, city,
            area, etAddress.text.toString(), longitude, latitude)
    }

    // Example: province "A", city "B", area "" gives "A B " with a trailing space. Setting
    // etAddress overwrites whatever the user had typed.
    private fun refreshAddressViews() {
        tvZone.text = "$province $city $area"
        etAddress.setText(address)
    }

    // The location is a GeoJSON-style Point with coordinates in [longitude, latitude] order. The
    // "address" key takes this parameter, which shadows the field of the same name.
    private fun submitAddress(address: String, sendPerson: String, phone: String) {
        val location = LocationBean().apply {
            type = "Point"
            coordinates = listOf(longitude, latitude)
        }
        SchoolRetailApi.addSchoolToFenRun(hashMapOf(
            "SchoolId" to UserSession.getInstance().schoolId,
            "DistributionLeader" to sendPerson,
            "DistributionLeaderPhone" to phone,
            "country" to country,
            "province" to province,
            "city" to city,
            "area" to area,
            "address" to address,
            "location" to location
        ), { model ->
            if (model.code == 0) {
                // Opens the completion screen, then sets RESULT_OK before finish so the caller
                // receives it.
                ARouter.getInstance().build("/jduo/FenRunCompleteAct").navigation()
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // A non-zero code shows the server's message; the trailing lambda shows the
                // message from a failed request.
                ToastUtil.show(model.message)
            }
        }) { _, message -> ToastUtil.show(message) }
    }

    // This screen reads no intent extras.
    override fun initBeforeCreate() {}

    override fun getLayoutId(): Int = 0

    // Reads tvCampus and binds listeners, so it relies on buildContentView having already run.
    override fun initData() {
        val session = UserSession.getInstance()
        tvCampus.text = UserInfoUtil.getInstance().joinMechanismAndCampus(session.mechanismNickName, session.schoolName)
        bindClickListeners()
    }

    override fun initSystem() {
        super.initSystem()
        // Called after super.initSystem, so this status bar setting is applied last.
        StatusBarHelper.setLightStatusBar(this, true)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code with RESULT_OK is handled; a cancelled pick keeps the
        // earlier values.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                country = data.getStringExtra("Country").orEmpty()
                province = data.getStringExtra("Province").orEmpty()
                city = data.getStringExtra("City").orEmpty()
                area = data.getStringExtra("Area").orEmpty()
                address = data.getStringExtra("ResultAddress").orEmpty()
                // Missing coordinates default to 0.0 rather than keeping the previous pick.
                latitude = data.getDoubleExtra("Latitude", 0.0)
                longitude = data.getDoubleExtra("Longitude", 0.0)
                if (TextUtils.isEmpty(country)) {
                    country = "中国"
                }
                refreshAddressViews()
            } else {
                ToastUtil.show("地址信息获取失败 data is null")
            }
        }
    }

    override fun onClick(view: View) {
        // Returns before any branch when CommonUtils.isFastClick(500) reports the tap as too
        // quick.
        if (CommonUtils.isFastClick(500)) return
        when (view) {
            ivBack -> finish()
            tvZone, llLocation -> openLocationPicker()
            btnJoin -> {
                // The checks run in on-screen order, and the first empty field shows its toast and
                // stops the submit.
                if (tvZone.text.toString().isEmpty()) {
                    ToastUtil.show("请选择地区")
                    return
                }
                // This local shadows the address field; the typed text is what gets sent.
                val address = etAddress.text.toString()
                if (address.isEmpty()) {
                    ToastUtil.show("请填写详细地址")
                    return
                }
                val sendPerson = etSendPerson.text.toString()
                if (sendPerson.isEmpty()) {
                    ToastUtil.show("请填写联系人")
                    return
                }
                val phone = etPhone.text.toString()
                if (phone.isEmpty()) {
                    ToastUtil.show("请填写联系电话")
                    return
                }
                // Reached only when all four checks pass.
                submitAddress(address, sendPerson, phone)
            }
        }
    }

}
