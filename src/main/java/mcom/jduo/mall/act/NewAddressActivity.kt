/*
 * Provides one screen for adding a new shipping address or editing an existing one, with the whole
 * view tree built in code rather than from a layout resource. initLoadingData reads an optional
 * "address" extra into selectedAddress and location, and initViews builds the title bar, input
 * rows and buttons, prefilling them only when selectedAddress is already set. Tapping the region
 * row or the detail row opens a map picker under mRequestCode, and onActivityResult writes the
 * picked region, detail text and coordinates back into the shared fields. Save checks those fields
 * and then calls the add-then-set-default chain or the update call, and delete calls the delete
 * API. Success in any of these chains finishes the activity.
 */
package mcom.jduo.mall.act

import android.content.Intent
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanebex.baselibray.models.BaseNetModel
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.log.LogUtils2
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.map.MapUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.mall.api.MallApi
import mcom.jduo.mall.bean.AddressListModel
import mcom.jduo.mall.bean.LocationModel
import mcom.jduo.mall.bean.MallAddressModel

/**
 * 新增、编辑地址
 */
@Route(path = "/jduo/NewAddressActivity")
class NewAddressActivity : BaseActivity(), View.OnClickListener {
    /**
     * Shared sizing helper: every dimension below is passed in as a design value, such as
     * getWidthPx(30f) or scaleWidth(28f), and converted here.
     */
    private val layoutUtil = ParamsUtil.getInstance()

    //视图的公共处理方法
    private val viewFactory = CreateViewUtil.getInstance()
    /**
     * Maps a RelativeLayout rule to the id of its anchor view. Only BELOW -> rootTitle.id is ever
     * stored, so llRoot sits under the title bar.
     */
    private val viewIds = HashMap<Int, Int>()

    /**
     * Root returned from createContentView. rootTitle and llRoot are its only direct children,
     * added in that order.
     */
    lateinit var rootV: RelativeLayout

    /**
     * Assigned in buildTitleBar. Its titleTv text is set later in initViews, depending on whether
     * an address is being edited.
     */
    lateinit var titleRoot: CommonTitleLayout
    lateinit var rootTitle: BaseLinearLayout
    lateinit var backIv: ImageView
    lateinit var llRoot: BaseLinearLayout
    /**
     * Region row. The whole row is clickable and opens the map picker.
     */
    lateinit var llPcd: BaseLinearLayout
    /**
     * Detail-address row. It shares the region row's click path to the map picker.
     */
    lateinit var llLocation: BaseLinearLayout
    lateinit var etUserName: EditText
    lateinit var etUserPhone: EditText
    lateinit var etUserAddress: EditText
    /**
     * Shows the joined region text. It is written only through setRegion, so it always matches
     * mProvince, mCity and mArea.
     */
    lateinit var tvArea: AppCompatTextView
    lateinit var tvSave: AppCompatTextView
    /**
     * Hidden in add mode. Its click is also ignored there, because onClick checks selectedAddress.
     */
    lateinit var tvDelete: AppCompatTextView

    lateinit var tvRight: BaseTextView

    /**
     * When non-null the screen is in edit mode. This drives the title, the prefill, the visibility
     * of the delete button, and whether save updates or adds.
     */
    private var selectedAddress: AddressListModel.DataBean? = null
    /**
     * Coordinates sent with save, and save refuses when this is null. It is filled either from the
     * edited address or from a map result.
     */
    private var location: LocationModel? = null
    /**
     * Starts empty so that save rejects a new address until a region has been set through
     * setRegion.
     */
    private var mProvince = ""
    private var mCity = ""
    private var mArea = ""

    /**
     * onActivityResult accepts only results carrying this code, and the same code is passed to
     * openMapForAddress.
     */
    private val mRequestCode = 999
    /**
     * A null value is stored and shown as an empty string. Callers pass
     * either the stored address fields or the map result extras. mProvince, mCity and mArea are
     * set only here, and they are what save submits.
     */
    private fun setRegion(province: String?, city: String?, area: String?) {
        // Example: province "A", city null and area "C" give mCity = "" and a label of "A  C",
        // with two spaces.
        mProvince = province ?: ""
        mCity = city ?: ""
        mArea = area ?: ""
        tvArea.text = "$mProvince $mCity $mArea"
    }

    /**
     * Keeps the root in rootV, which buildTitleBar and initViews then fill.
     */
    override fun createContentView(): View {
        rootV = viewFactory.createRelativeLayout(activityContext)
        return rootV
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {}
    override fun initViews() {

        //构建页面Title的基本信息
        buildTitleBar()
        // buildTitleBar must run first: it initializes the lateinit rootTitle read below, and it
        // adds the title bar to rootV ahead of llRoot.
        llRoot = BaseLinearLayout(activityContext)
        llRoot.setVertical()
        viewIds[RelativeLayout.BELOW] = rootTitle.id
        layoutUtil.setRelativeRulesOnly(llRoot, layoutUtil.matchParent, layoutUtil.matchParent, viewIds)
        rootV.addView(llRoot)

        // Each builder appends its row and then a divider to llRoot, so this call order is the
        // on-screen order. The builders also set the lateinit fields that prefill and
        // setClickListeners use later.
        buildNameRow()
        buildPhoneRow()
        buildRegionRow()
        buildLocationRow()

        //输入框下方提示
        val tvLocationInfo = viewFactory.createTextView(
                activityContext, -6579291, layoutUtil.scaleWidth(26f), 2, TextUtils.TruncateAt.END)
        // Hint text below the rows: getting a location for the shipping address helps pick the
        // nearest warehouse.
        val str = "提示：获取您收货地址的定位，有助于我们安排离您最近的仓库发货"
        tvLocationInfo.text = str
        val margins = layoutUtil.getWidthPx(30f)
        layoutUtil.setLinearLayoutParams(tvLocationInfo, layoutUtil.matchParent, layoutUtil.wrapContent,
                margins, margins, margins, margins)
        llRoot.addView(tvLocationInfo)
        // The delete and save buttons share these margins, and delete is added first, so it sits
        // above save.
        val buttonMargin = layoutUtil.getWidthPx(40f)
        tvDelete = viewFactory.createSingleLineText(
                activityContext, ThemeColors.colorWhite,
                layoutUtil.scaleWidth(34f), TextUtils.TruncateAt.END
        )
        tvDelete.gravity = Gravity.CENTER
        tvDelete.text = "删除"
        layoutUtil.setLinearLayoutParams(tvDelete, layoutUtil.matchParent, layoutUtil.getHeightPx(88f),
                buttonMargin, margins, buttonMargin, margins)
        layoutUtil.setRoundBackground(tvDelete, -7958593, layoutUtil.scaleWidth(8f), false)
        llRoot.addView(tvDelete)
        tvSave = viewFactory.createSingleLineText(
                activityContext, ThemeColors.colorWhite, layoutUtil.scaleWidth(34f),
                TextUtils.TruncateAt.END)
        tvSave.gravity = Gravity.CENTER
        tvSave.text = "保存"
        layoutUtil.setLinearLayoutParams(tvSave, layoutUtil.matchParent, layoutUtil.getHeightPx(88f),
                buttonMargin, margins, buttonMargin, margins)
        layoutUtil.setRoundBackground(tvSave, -7958593, layoutUtil.scaleWidth(8f), false)
        llRoot.addView(tvSave)
        // Edit mode: fill the inputs from the passed address.
        if (selectedAddress != null) {
            titleRoot.titleTv.text = getString(R.string.basetxt_modify_address1812)
            etUserName.setText(selectedAddress?.name)
            etUserAddress.setText(selectedAddress?.address)
            etUserPhone.setText(selectedAddress?.phone)
            val province = selectedAddress?.province
            val city = selectedAddress?.city
            val area = selectedAddress?.area
            // Filling the region here lets an edited address pass the province check on save
            // without reopening the map.
            setRegion(province, city, area)
        } else {
            titleRoot.titleTv.text = getString(R.string.basetxt_new_address1112)
            // Add mode: hide delete. Its listener is still attached, but onClick does nothing for
            // it while selectedAddress is null.
            tvDelete.visibility = View.GONE
        }
        // Attached last, because every target view must already exist.
        setClickListeners()
    }

    /**
     * The label takes weight 1 and the input wraps its content, so the name input is pushed right
     * and grows leftward as text is typed.
     */
    private fun buildNameRow() {
        val llName = BaseLinearLayout(activityContext)
        llName.setHorizontal()
        llName.setBackgroundColor(ThemeColors.colorWhite)
        llName.gravity = Gravity.CENTER_VERTICAL
        llName.setPadding(layoutUtil.getWidthPx(27f), 0, layoutUtil.getWidthPx(30f), 0)
        layoutUtil.setLinearWeightParams(llName, layoutUtil.matchParent, layoutUtil.getHeightPx(100f), 0.0f)
        llRoot.addView(llName)
        val nameTv = viewFactory.createSingleLineText(
                activityContext, ThemeColors.colorBlue, layoutUtil.scaleWidth(34f),
                TextUtils.TruncateAt.END)
        layoutUtil.setLinearWeightParams(nameTv, layoutUtil.wrapContent, layoutUtil.wrapContent, 1.0f)
        nameTv.text = "姓名："
        llName.addView(nameTv)
        etUserName = EditText(activityContext)
        etUserName.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        etUserName.hint = "请输入姓名"
        etUserName.setHintTextColor(Color.LTGRAY)
        etUserName.setTextColor(ThemeColors.colorBlue)
        etUserName.setMaxLines(1)
        etUserName.setLines(1)
        etUserName.setSingleLine()
        etUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtil.scaleWidth(28f))
        etUserName.background = null
        // Rejects any inserted chunk that contains a surrogate character. See NameInputFilter.
        etUserName.filters = arrayOf(NameInputFilter())
        layoutUtil.setLinearWeightParams(etUserName, layoutUtil.wrapContent, layoutUtil.matchParent, 0.0f)
        llName.addView(etUserName)
        etUserName.clearFocus()
        // Divider indented 30 design units from the left, under the row.
        val line2 = View(activityContext)
        line2.setBackgroundColor(-921103)
        layoutUtil.setLinearLayoutParams(
                line2, layoutUtil.matchParent, layoutUtil.getHeightPx(1f),
                layoutUtil.getWidthPx(30f), layoutUtil.undefinedValue, layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        llRoot.addView(line2)
    }

    private fun buildPhoneRow() {
        val llPhone = BaseLinearLayout(activityContext)
        llPhone.setHorizontal()
        llPhone.setBackgroundColor(ThemeColors.colorWhite)
        llPhone.gravity = Gravity.CENTER_VERTICAL
        llPhone.setPadding(layoutUtil.getWidthPx(27f), 0, layoutUtil.getWidthPx(30f), 0)
        layoutUtil.setLinearWeightParams(llPhone, layoutUtil.matchParent, layoutUtil.getHeightPx(100f), 0.0f)
        llRoot.addView(llPhone)
        val phoneTv = viewFactory.createSingleLineText(
                activityContext, ThemeColors.colorBlue, layoutUtil.scaleWidth(34f),
                TextUtils.TruncateAt.END)
        layoutUtil.setLinearWeightParams(phoneTv, layoutUtil.wrapContent, layoutUtil.wrapContent, 1.0f)
        phoneTv.text = "手机："
        llPhone.addView(phoneTv)
        etUserPhone = EditText(activityContext)
        etUserPhone.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        etUserPhone.hint = "请输入手机号码"
        etUserPhone.setHintTextColor(Color.LTGRAY)
        etUserPhone.setTextColor(ThemeColors.colorBlue)
        etUserPhone.setMaxLines(1)
        etUserPhone.setLines(1)
        etUserPhone.setSingleLine()
        // Phone keyboard. Digits are not enforced; the filter only drops chunks that contain
        // surrogates.
        etUserPhone.inputType = InputType.TYPE_CLASS_PHONE
        etUserPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtil.scaleWidth(28f))
        etUserPhone.background = null
        etUserPhone.filters = arrayOf(PhoneInputFilter())
        layoutUtil.setLinearWeightParams(etUserPhone, layoutUtil.wrapContent, layoutUtil.matchParent, 0.0f)
        llPhone.addView(etUserPhone)
        etUserPhone.clearFocus()
        val divider = View(activityContext)
        divider.setBackgroundColor(-921103)
        layoutUtil.setLinearLayoutParams(
                divider, layoutUtil.matchParent, layoutUtil.getHeightPx(1f),
                layoutUtil.getWidthPx(30f), layoutUtil.undefinedValue, layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        llRoot.addView(divider)
    }

    /**
     * Region row: the label does not stretch, and tvArea takes weight 1 and right-aligns, so the
     * chosen region sits next to the arrow.
     */
    private fun buildRegionRow() {
        llPcd = BaseLinearLayout(activityContext)
        llPcd.setHorizontal()
        llPcd.setBackgroundColor(ThemeColors.colorWhite)
        llPcd.gravity = Gravity.CENTER_VERTICAL
        llPcd.setPadding(layoutUtil.getWidthPx(27f), 0, layoutUtil.getWidthPx(30f), 0)
        layoutUtil.setLinearWeightParams(llPcd, layoutUtil.matchParent, layoutUtil.getHeightPx(100f), 0.0f)
        llRoot.addView(llPcd)
        val areaLabelTv = viewFactory.createSingleLineText(
                activityContext, ThemeColors.colorBlue, layoutUtil.scaleWidth(34f),
                TextUtils.TruncateAt.END)
        layoutUtil.setLinearWeightParams(areaLabelTv, layoutUtil.wrapContent, layoutUtil.wrapContent, 0.0f)
        areaLabelTv.text = "地区："
        llPcd.addView(areaLabelTv)
        tvArea = viewFactory.createSingleLineText(
                activityContext, ThemeColors.colorBlue, layoutUtil.scaleWidth(28f),
                TextUtils.TruncateAt.END)
        tvArea.setHintTextColor(Color.LTGRAY)
        // The hint stays visible until setRegion writes text.
        tvArea.hint = "请选择"
        tvArea.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        layoutUtil.setLinearWeightParams(tvArea, layoutUtil.wrapContent, layoutUtil.matchParent, 1.0f)
        llPcd.addView(tvArea)
        val ivArrow = AppCompatImageView(this)
        //箭头的图标样式
        layoutUtil.applyDefaultLayoutParams(
                layoutUtil.typeLinear, ivArrow, layoutUtil.getHeightPx(26f),
                layoutUtil.getHeightPx(26f), layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        ivArrow.scaleType = ImageView.ScaleType.FIT_END
        ivArrow.setImageResource(R.drawable.arrow_right)
        ivArrow.setColorFilter(Color.LTGRAY)
        llPcd.addView(ivArrow)
        val lineArea = View(activityContext)
        lineArea.setBackgroundColor(-921103)
        layoutUtil.setLinearLayoutParams(
                lineArea, layoutUtil.matchParent, layoutUtil.getHeightPx(1f),
                layoutUtil.getWidthPx(30f), layoutUtil.undefinedValue,
                layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        llRoot.addView(lineArea)
    }

    private fun buildLocationRow() {
        // Detail row: the address input takes weight 1, followed by a fixed-size location icon and
        // a "定位" label.
        llLocation = BaseLinearLayout(activityContext)
        llLocation.setBackgroundColor(ThemeColors.colorWhite)
        llLocation.setHorizontal()
        llLocation.gravity = Gravity.CENTER_VERTICAL
        llLocation.setPadding(layoutUtil.getWidthPx(27f), 0, layoutUtil.getWidthPx(30f), 0)
        layoutUtil.setLinearWeightParams(llLocation, layoutUtil.matchParent, layoutUtil.getHeightPx(100f), 0.0f)
        llRoot.addView(llLocation)

        //详细地址输入框
        etUserAddress = EditText(activityContext)
        etUserAddress.gravity = Gravity.CENTER_VERTICAL
        etUserAddress.hint = "请输入详细地址"
        etUserAddress.setHintTextColor(Color.LTGRAY)
        etUserAddress.setTextColor(ThemeColors.colorBlue)
        etUserAddress.setMaxLines(1)
        etUserAddress.setLines(1)
        etUserAddress.setSingleLine()
        etUserAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtil.scaleWidth(28f))
        etUserAddress.background = null
        // Uses the same surrogate-rejecting rule as the name and phone inputs.
        etUserAddress.filters = arrayOf(AddressInputFilter())
        layoutUtil.setLinearWeightParams(etUserAddress, layoutUtil.wrapContent, layoutUtil.matchParent, 1.0f)
        llLocation.addView(etUserAddress)
        etUserAddress.clearFocus()

        //定位的图标
        val ivLocation = BaseImageView(activityContext)
        layoutUtil.setLinearWeightParams(
                ivLocation, layoutUtil.getWidthPx(26f),
                layoutUtil.getHeightPx(31f), 0.0f)
        ivLocation.setImageResource(R.drawable.ic_dingwei_cheng)
        llLocation.addView(ivLocation)

        //定位显示的文字
        val locationTv = viewFactory.createSingleLineText(
                activityContext, -6579291, layoutUtil.scaleWidth(28f), TextUtils.TruncateAt.END)
        layoutUtil.setLinearLayoutParams(
                locationTv, layoutUtil.wrapContent, layoutUtil.wrapContent,
                layoutUtil.getWidthPx(10f), layoutUtil.undefinedValue, layoutUtil.undefinedValue,
                layoutUtil.undefinedValue)
        locationTv.text = "定位"
        llLocation.addView(locationTv)
    }

    /**
     * Builds a vertical bar made of a status-bar-height spacer followed by the common title
     * layout, and adds it to rootV.
     */
    private fun buildTitleBar() {
        //页面标题
        rootTitle = BaseLinearLayout(activityContext)
        rootTitle.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootTitle.setBackgroundColor(ThemeColors.colorCardWhite)
        rootTitle.orientation = LinearLayout.VERTICAL

        //这里是状态栏
        val statusBarView = View(activityContext)
        layoutUtil.applyDefaultLayoutParams(
                layoutUtil.typeLinear, statusBarView, layoutUtil.matchParent, Dimens.statusBarHeight,
                layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        // Gives the spacer an id derived from its hash code, with no resource id needed.
        statusBarView.id = statusBarView.hashCode()
        rootTitle.addView(statusBarView)

        //标题
        titleRoot = CommonTitleLayout(activityContext)
        titleRoot.id = titleRoot.hashCode()
        layoutUtil.applyDefaultLayoutParams(
                layoutUtil.typeLinear, titleRoot, layoutUtil.matchParent,
                layoutUtil.scaleHeight(88f).toInt(), layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        rootTitle.addView(titleRoot)
        // Exposes the title layout's back image. No extra click handling for it is attached in
        // this class.
        backIv = titleRoot.backIv
        //设置右侧文字
        tvRight = titleRoot.addRightTv()
        val marginWidth = layoutUtil.getWidthPx(34f).toInt()
        layoutUtil.getHeightPx(8f)
        tvRight.setPadding(marginWidth, 0, marginWidth, 0)
        tvRight.text = "发布"
        tvRight.visibility = View.GONE
        layoutUtil.setStrokeBackground(
                tvRight, -1118482, -2105377, layoutUtil.scaleWidth(4f), layoutUtil.scaleWidth(1f), false)
        // Added before llRoot, which initViews adds after this method returns.
        rootV.addView(rootTitle)
    }

    /**
     * Finishes the screen. The type argument does not affect the result. It is reached after a
     * successful update or delete, and after the set-default step of an add.
     */
    private fun closeActivity(type: Int) {
        finish()
    }

    private fun setClickListeners() {
        // The region and detail rows share one branch in onClick, and both open the map.
        llPcd.setOnClickListener(this)
        llLocation.setOnClickListener(this)
        tvSave.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // The extra is cast straight to AddressListModel.DataBean, so an extra of any other
        // Serializable type throws ClassCastException here.
        if (intent.getSerializableExtra("address") != null) {
            selectedAddress = intent.getSerializableExtra("address") as AddressListModel.DataBean
            if (selectedAddress != null) {
                // Copies the stored coordinates so that an edit saved without reopening the map
                // still passes the location check.
                location = if (selectedAddress == null) null else selectedAddress!!.location
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //地图选择的地址信息
        if (resultCode == RESULT_OK && requestCode == mRequestCode) {
            if (data != null) {
                // Missing coordinates default to 0.0.
                val longitude = data.getDoubleExtra("Longitude", 0.0)
                val latitude = data.getDoubleExtra("Latitude", 0.0)
                val address = data.getStringExtra("ResultAddress")
                val province = data.getStringExtra("Province")
                val city = data.getStringExtra("City")
                val area = data.getStringExtra("Area")
                LogUtils2.d("province:$province" + "city:$city" + "area:$area")
                // Overwrites the region even when the result lacks it: a missing Province becomes
                // "" and save then rejects it.
                setRegion(province, city, area)
                // The order is longitude first, then latitude, the same layout onClick reads back
                // as coordinates[0] and coordinates[1].
                val point = ArrayList<Double>()
                point.add(longitude)
                point.add(latitude)
                // The map's address replaces whatever detail text was typed.
                etUserAddress.setText(address)
                // Example: longitude 116.4 and latitude 39.9 give LocationModel("Point", [116.4,
                // 39.9]).
                location = LocationModel("Point", point)
            } else {
                ToastUtils.show("地址信息获取失败 data is null")
            }
        }
    }

    override fun onClick(v: View?) {
        // The whole handler is skipped when ClickUtils.isFastClick(500) returns true.
        if (!ClickUtils.isFastClick(500)) {
            // The map is seeded from the stored address's region and coordinates, plus the current
            // detail text. The seed does not use mProvince or location, so after one pick a second
            // open starts from the stored values again.
            if (v == llPcd || v == llLocation) {
                val address = etUserAddress.getText().toString()
                var province: String? = ""
                var city: String? = ""
                var area: String? = ""
                var longitude = 0.0
                var latitude = 0.0
                if (selectedAddress != null) {
                    province = selectedAddress!!.province
                    if (province == null) province = ""
                    city = selectedAddress!!.city
                    if (city == null) city = ""
                    area = selectedAddress!!.area
                    if (area == null) area = ""
                    val l = selectedAddress!!.location
                    if (l != null) {
                        val coordinates = l.coordinates
                        // Coordinates are used only when there are exactly two entries, read as
                        // [longitude, latitude]. Otherwise the map opens at 0.0, 0.0.
                        if (coordinates != null && coordinates.isNotEmpty() && coordinates.size == 2) {
                            longitude = coordinates[0]
                            latitude = coordinates[1]
                        }
                    }
                }
                // The result returns through onActivityResult under mRequestCode.
                MapUtil.instance.openMapForAddress(
                        this, mRequestCode, "", province ?: "", city ?: "", area ?: "", address,
                        longitude, latitude)
                // Returning here keeps the save and delete branches from being checked for a row
                // click.
                return
            }
            if (v == tvSave) {
                // Validation runs in this order: name, phone, detail address, province, location.
                // The first failure shows a toast and returns without any request.
                val name = this.etUserName.getText().toString()

                //判断姓名是否为空
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(activityContext!!.getString(R.string.basetxt_user_nae_empty2624))
                    return
                }

                //判断手机号是否为空
                val phone = this.etUserPhone.getText().toString()
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(activityContext!!.getString(R.string.basetxt_the_phoe_empty2718))
                    return
                }

                //判断详细地址是否为空
                val address = this.etUserAddress.getText().toString()
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.show(activityContext!!.getString(R.string.basetxt_the_adde_empty2918))
                    return
                }
                if (TextUtils.isEmpty(mProvince)) {
                    ToastUtils.show(getString(R.string.basetxt_you_havrmation4727))
                    return
                }
                // The province must be at least two characters: "A" is rejected and "AB" passes.
                // City and area are not checked and may be empty.
                if (mProvince.length <= 1) {
                    ToastUtils.show(getString(R.string.basetxt_you_havrmation4727))
                    return
                }
                if (location == null) {
                    ToastUtils.show("定位地址的经纬度为空")
                    return
                }
                // The progress dialog shown here is cancelled by whichever callback the request
                // reaches.
                if (selectedAddress != null) { //修改的地址
                    val id = selectedAddress?.id
                    showProgress(false)
                    // Edit mode sends the stored id, so the server updates that record instead of
                    // creating one.
                    updateAddress(mProvince, mCity, mArea, address, name, phone, id.toString())
                } else { //新增的收货地址
                    showProgress(false)
                    submitNewAddress(mProvince, mCity, mArea, address, name, phone)
                }
            } else if (v == tvDelete) {
                // Only in edit mode. There is no confirmation step before the request is sent.
                if (selectedAddress != null) {
                    showProgress(false)
                    deleteAddress(selectedAddress?.id!!)
                }
            }
        }
    }

    /**
     * 新增收货地址
     */
    private fun submitNewAddress(province: String, city: String, area: String, address: String, name: String, phone: String) {
        // The request carries the user and school from UserSession, along with the submitted
        // fields. The Location value uses !!, which relies on onClick returning earlier when
        // location is null.
        val requestMap = HashMap<String, Any?>()
        requestMap["UserId"] = UserSession.getInstance().getUserId()
        requestMap["Name"] = name
        requestMap["Phone"] = phone
        requestMap["Province"] = province
        requestMap["City"] = city
        requestMap["Area"] = area
        requestMap["Address"] = address
        requestMap["Location"] = location!!
        requestMap["SchoolId"] = UserSession.getInstance().getSchoolId()
        // On code 0 with data, this chains to setDefaultAddress using the new id. On code 0 with
        // null data, progress is cancelled and the screen stays open.
        MallApi.addAddress(requestMap, { model: MallAddressModel ->
            cancelProgress()
            if (model.code == 0) {
                //新增地址下面设置为默认地址
                val data = model.data
                if (data != null) {
                    setDefaultAddress(data.id)
                }
            } else {
                ToastUtils.show(model.message)
            }
        }) { code: Int, message: String? ->
            cancelProgress()
            ToastUtils.show(message)
        }
    }

    /**
     * 设置默认收货地址
     */
    private fun setDefaultAddress(id: String?) {
        // Second step of an add. Code 0 closes the screen. A non-zero code shows the message and
        // stays open. The error callback still closes the screen, since the address was already
        // created.
        val jsonMap = HashMap<String, Any?>()
        jsonMap["UserId"] = UserSession.getInstance().getUserId()
        jsonMap["AddressId"] = id
        jsonMap["SchoolId"] = UserSession.getInstance().getSchoolId()
        MallApi.setDefaultAddress(jsonMap, { model: BaseNetModel<*> ->
            cancelProgress()
            if (model.code == 0) {
                LogUtils2.d("设置默认收货地址成功")
                cancelProgress()
                closeActivity(0)
            } else {
                ToastUtils.show(model.message)
            }
        }) { code: Int, message: String? ->
            cancelProgress()
            closeActivity(0)
        }
    }

    //更新地址
    private fun updateAddress(province: String, city: String, area: String, address: String, name: String, phone: String, id: String) {
        // Same body as the add request, plus Id. The screen closes only on code 0.
        val jsonMap = HashMap<String, Any?>()
        jsonMap["UserId"] = UserSession.getInstance().getUserId()
        jsonMap["Name"] = name
        jsonMap["Phone"] = phone
        jsonMap["Province"] = province
        jsonMap["City"] = city
        jsonMap["Area"] = area
        jsonMap["Address"] = address
        jsonMap["Location"] = location!!
        jsonMap["Id"] = id
        jsonMap["SchoolId"] = UserSession.getInstance().getSchoolId()
        MallApi.updateAddress(jsonMap, { model: BaseNetModel<*> ->
            cancelProgress()
            if (model.code == 0) {
                cancelProgress()
                closeActivity(0)
            } else {
                ToastUtils.show(model.message)
            }
        }) { code: Int, message: String? ->
            cancelProgress()
            ToastUtils.show(message)
        }
    }

    //删除地址
    private fun deleteAddress(id: String) {
        // Only Id and SchoolId are sent. On code 0 the screen closes; otherwise the message is
        // shown.
        val jsonMap = HashMap<String, Any?>()
        jsonMap["Id"] = id
        jsonMap["SchoolId"] = UserSession.getInstance().getSchoolId()
        MallApi.deleteAddress(jsonMap, { model: BaseNetModel<*> ->
            cancelProgress()
            if (model.code == 0) {
                cancelProgress()
                closeActivity(0)
            } else {
                ToastUtils.show(model.message)
            }
        }) { code: Int, message: String? ->
            cancelProgress()
            ToastUtils.show(message)
        }
    }

    //输入框的校验规则对象，过滤表情等特殊字符
    internal class NameInputFilter : InputFilter {
        /**
         * Returning "" drops the whole inserted chunk if any character is a surrogate, meaning a
         * code point outside the Basic Multilingual Plane. Returning null accepts the input as
         * typed. For example, a paste of "ab" followed by one such emoji is rejected in full, "ab"
         * included.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            return if (source.any { Character.isSurrogate(it) }) {
                ""
            } else null
        }
    }

    internal class PhoneInputFilter : InputFilter {
        /**
         * Same rule as NameInputFilter: a chunk containing any surrogate character is dropped in
         * full, and anything else is kept.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            return if (source.any { Character.isSurrogate(it) }) {
                ""
            } else null
        }
    }

    internal class AddressInputFilter : InputFilter {
        /**
         * Same rule as NameInputFilter, applied to the detail-address input.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            return if (source.any { Character.isSurrogate(it) }) {
                ""
            } else null
        }
    }
}
