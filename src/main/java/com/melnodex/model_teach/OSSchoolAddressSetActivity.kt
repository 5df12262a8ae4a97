/*
 * Lets the user view and edit a school address: a region line (province, city, area), a typed
 * detailed address, and coordinates picked on a map screen. The views are built in code by
 * createContentView, initLoadingData reads the launch extras, and initData then fills the fields
 * and attaches listeners. All address parts and coordinates live in shared fields, which the map
 * result and the confirm paths read and overwrite. When launched with From equal to "Web", confirm
 * posts the edited address as JSON over EventBus; otherwise it validates and submits the address
 * through OrganizationApi.modifySchoolInfo and returns the detailed address as the activity
 * result.
 */
package com.melnodex.model_teach

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.map.MapUtil
import com.valtarex.model.AddressBean
import com.valtarex.model.EventMessage
import com.valtarex.model.LocationBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_teach.models.SchoolDetailModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.google.gson.Gson
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import org.greenrobot.eventbus.EventBus

/**
 * Registered with ARouter under this path, so other modules can open the screen by path string
 * instead of by class.
 */
@Route(path = "/teach/OSSchoolAddressSetAct")
class OSSchoolAddressSetActivity : BaseActivity(), View.OnClickListener {
    // 学校id
    private var schoolId: String = ""

    /**
     * Confirm button placed at the right of the title bar; what its click does depends on
     * fromSource.
     */
    private lateinit var btnSure: AppCompatTextView
    private lateinit var llZone: LinearLayout
    private lateinit var tvZone: AppCompatTextView
    private lateinit var etAddress: ClearEditText
    private lateinit var llLocation: LinearLayout
    /**
     * Launch extra "SchoolInfoData"; it supplies the school id and the starting address whenever
     * fromSource is not "Web".
     */
    private var schoolInfo: SchoolDetailModel.DataBean.SchoolInfoBean? = null
    /**
     * Launch extra "AddressBean"; it supplies the starting address on the "Web" path, and its
     * location type is copied into the posted event.
     */
    private var addressBean: AddressBean? = null
    /**
     * Stay 0.0 unless a two-element coordinates list or a map result supplies a value.
     */
    private var longitude = 0.0
    private var latitude = 0.0
    /**
     * Value of the "From" extra, or "" if it is absent; only the exact value "Web" selects the
     * EventBus path.
     */
    private var fromSource: String = ""
    /**
     * Working copy of the address parts. Province, city and area are set only in
     * initScrollContent, while address is also replaced by a map result.
     */
    private var country: String = ""
    private var province: String = ""
    private var city: String = ""
    private var area: String = ""
    private var address: String = ""

    /**
     * Builds the tree: root column → title bar holding the confirm button → white card containing
     * the region row, a 1-unit divider, and a detail row with the edit box and the location
     * button.
     */
    override fun createContentView(): View {
        val baseLayoutHelper = ParamsUtil()
        val myProxy = CreateViewUtil.getInstance()
        val layoutParams = hashMapOf<Int, Int>()
        //根布局
        val rootView = myProxy.createVerticalLayout(activityContext)
        //标题栏
        val titleCon = CommonTitleLayout(activityContext)
        val titleBox = myProxy.createTitledLayout(activityContext, titleCon)
        rootView.addView(titleBox)
        titleCon.titleTv.text = getString(R.string.campus_address_str)
        // 右按钮
        btnSure = myProxy.createSingleLineText(activityContext, Color.WHITE, baseLayoutHelper.scaleTextSize(26.0f), TextUtils.TruncateAt.END)
        val btnSureId = btnSure.hashCode()
        btnSure.id = btnSureId
        btnSure.gravity = Gravity.CENTER
        // Rule map handed to setRelativeParams; it centres the button vertically and pins it to
        // the right edge of the title bar.
        layoutParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        baseLayoutHelper.setRelativeParams(btnSure, baseLayoutHelper.scaleWidthInt(120f), baseLayoutHelper.scaleHeightInt(54f), baseLayoutHelper.zero()
                , baseLayoutHelper.zero(), baseLayoutHelper.scaleSize(30f).toInt(), baseLayoutHelper.zero(), layoutParams)
        // Text and background each get separate colours for their states, so the button shows
        // visible feedback when pressed or disabled.
        btnSure.setTextColor(CommonUtils.createColorStateList(Color.WHITE, ThemeColors.colorMask, ThemeColors.colorTextGray))
        btnSure.background = CommonUtils.createThreeStateDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate, -1118482, baseLayoutHelper.scaleTextSize(4f))
        titleCon.addView(btnSure)
        btnSure.text = activityContext.getString(R.string.base_sure)
        // 内容布局
        val rlBg = LinearLayout(this)
        //【宽】填充满
        //【高】wrap_content
        //【左边距】无
        //【顶边距】20
        //【右边距】无
        //【底边距】20
        baseLayoutHelper.setLinearMarginParams(baseLayoutHelper.linearType(),rlBg,baseLayoutHelper.matchParent(),baseLayoutHelper.wrapContent(),baseLayoutHelper.zero()
                , baseLayoutHelper.scaleHeightInt(20f),baseLayoutHelper.zero(),baseLayoutHelper.scaleHeightInt(20f))
        rlBg.orientation= LinearLayout.VERTICAL
        rlBg.setBackgroundColor(Color.WHITE)
        rootView.addView(rlBg)
        //"市区"布局
        llZone = LinearLayout(this)
        llZone.orientation = LinearLayout.HORIZONTAL
        llZone.gravity = Gravity.CENTER_VERTICAL
            //【宽】充满
            //【高】100
            //【左边距】30
            //【顶边距】无
            //【右边距】30
            //【底边距】无
        baseLayoutHelper.setLinearMarginParams(baseLayoutHelper.linearType(),llZone,baseLayoutHelper.matchParent(),baseLayoutHelper.scaleHeightInt(100f),baseLayoutHelper.scaleWidthInt(30f)
                , baseLayoutHelper.zero(),baseLayoutHelper.scaleWidthInt(30f),baseLayoutHelper.zero())
        rlBg.addView(llZone)
        //"市区TextView前缀标签
        val tvZonePrefix = myProxy.createTextView(this
                , 0xff505050.toInt(), baseLayoutHelper.scaleTextSize(34f))
        //【宽】自使用
        //【高】充满
        baseLayoutHelper.setParams(baseLayoutHelper.linearType(), tvZonePrefix, baseLayoutHelper.wrapContent(), baseLayoutHelper.matchParent())
        tvZonePrefix.gravity = Gravity.CENTER_VERTICAL
        tvZonePrefix.text = ""
        llZone.addView(tvZonePrefix)
        //市区文本
        tvZone = myProxy.createSingleLineText(this, 0xff505050.toInt()
                , baseLayoutHelper.scaleTextSize(28f), null)
            //【宽】充满
            //【高】充满
            //【左边距】0
            //【顶边距】0
            //【右边距】30
        baseLayoutHelper.setLinearMarginParams(baseLayoutHelper.linearType(),tvZone,baseLayoutHelper.matchParent(),baseLayoutHelper.matchParent(),baseLayoutHelper.zero()
                , baseLayoutHelper.zero(),baseLayoutHelper.scaleWidthInt(30f),baseLayoutHelper.zero())
        // Region text fills the rest of the row and is end-aligned, so it sits on the right side,
        // after the empty prefix label.
        tvZone.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        tvZone.setHintTextColor(0xff9b9ba5.toInt())
        tvZone.hint = ""
        llZone.addView(tvZone)

        //分割线
        val divider = View(activityContext)
        divider.setBackgroundColor(0xfff1f1f1.toInt())
        baseLayoutHelper.setLinearParams(baseLayoutHelper.linearType(),divider,baseLayoutHelper.matchParent(),baseLayoutHelper.scaleHeightInt(1f)
                , baseLayoutHelper.scaleWidthInt(30f),baseLayoutHelper.zero())
        rlBg.addView(divider)
        //详细地址布局
        val llDetail = LinearLayout(this)
        llDetail.orientation = LinearLayout.HORIZONTAL
        //【宽】充满
        //【高】100
        //【左边距】30
        //【顶边距】无
        //【右边距】30
        //【底边距】无
        baseLayoutHelper.setLinearMarginParams(baseLayoutHelper.linearType(),llDetail,baseLayoutHelper.matchParent(),baseLayoutHelper.scaleHeightInt(100f),baseLayoutHelper.scaleWidthInt(30f)
                , baseLayoutHelper.zero(),baseLayoutHelper.scaleWidthInt(30f),baseLayoutHelper.zero())
        rlBg.addView(llDetail)
        //详细地址编辑框
        etAddress = myProxy.createClearEditText(this, 0xff505050.toInt()
                , baseLayoutHelper.scaleTextSize(28f), Color.LTGRAY, "请输入详细地址", baseLayoutHelper.scaleWidthInt(23f)
                , baseLayoutHelper.scaleWidthInt(9f), 6)
            //【宽】wrap_content
            //【高】充满
            //【权重】1
        baseLayoutHelper.setWeightParams(etAddress,baseLayoutHelper.wrapContent(),baseLayoutHelper.matchParent(),1.0f)
        etAddress.gravity = Gravity.CENTER_VERTICAL
        llDetail.addView(etAddress)
          //"定位"按钮布局
        llLocation = LinearLayout(this)
        llLocation.orientation = LinearLayout.HORIZONTAL
        llLocation.gravity = Gravity.CENTER_VERTICAL
            //【宽】自动
            //【高】充满
        baseLayoutHelper.setParams(baseLayoutHelper.linearType(),llLocation,baseLayoutHelper.wrapContent(),baseLayoutHelper.matchParent(), baseLayoutHelper.scaleWidthInt(6f))
        llDetail.addView(llLocation)
        //定位小图标
        val ivLocation = AppCompatImageView(this)
        ivLocation.scaleType = ImageView.ScaleType.FIT_CENTER
            //【宽】26
            //【高】31
        baseLayoutHelper.setParams(baseLayoutHelper.linearType(),ivLocation,baseLayoutHelper.scaleHeightInt(26f),baseLayoutHelper.scaleHeightInt(31f))
        ivLocation.setImageResource(R.drawable.dingwei_cheng)
        llLocation.addView(ivLocation)
        //定位提示文本
        val tvAddress = myProxy.createSingleLineText(this, 0xff9b9ba5.toInt()
                , baseLayoutHelper.scaleTextSize(28f), null)
        //【宽】自使用
        //【高】充满
        //【左边距】10
        //【顶边距】0
        //【右边距】30
        baseLayoutHelper.setMarginParams(baseLayoutHelper.linearType(),tvAddress,baseLayoutHelper.wrapContent(),baseLayoutHelper.matchParent(),baseLayoutHelper.scaleWidthInt(10f),baseLayoutHelper.zero(),baseLayoutHelper.scaleWidthInt(30f))
        tvAddress.gravity = Gravity.CENTER_VERTICAL
        tvAddress.text = ""
        llLocation.addView(tvAddress)
        return rootView
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Runs before initData, so the extras are already in place when initScrollContent picks its
     * branch. A missing extra gives null through the nullable casts; an extra of another type
     * would throw ClassCastException.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            fromSource = intent.getStringExtra("From")?:""
            schoolInfo = intent.getSerializableExtra("SchoolInfoData") as SchoolDetailModel.DataBean.SchoolInfoBean?
            addressBean = intent.getSerializableExtra("AddressBean") as AddressBean?
        }
    }

    fun initRxSub() {
    }

    /**
     * Both calls touch views assigned in createContentView; lateinit properties would throw if
     * these ran before the views existed.
     */
    override fun initData() {
        initScrollContent()
        setOnListener()
    }

    /**
     * Copies the starting address from one of two sources, chosen by fromSource. On the "Web"
     * branch schoolId stays "", which that path never reads.
     */
    private fun initScrollContent() {
        if (fromSource == "Web") {
            if(addressBean != null) {
                country = addressBean!!.country
                province = addressBean!!.province
                city = addressBean!!.city
                area = addressBean!!.area
                address = addressBean!!.address
                val location = addressBean!!.location
                if (location != null){
                    val swapLongitudeAndLatitude = location.coordinates
                    // Coordinates are used only when exactly two are present, read as [longitude,
                    // latitude]; e.g. [116.4, 39.9] gives longitude 116.4 and latitude 39.9. Any
                    // other size leaves both at 0.0.
                    if(swapLongitudeAndLatitude !=null&& !swapLongitudeAndLatitude.isEmpty()&& 2==swapLongitudeAndLatitude.size){
                        longitude = swapLongitudeAndLatitude[0].toDouble()
                        latitude = swapLongitudeAndLatitude[1].toDouble()
                    }
                }
            }
        } else {
            if (schoolInfo != null) {
                // Each school field that is null falls back to "", so the later string joins never
                // show "null".
                schoolId = schoolInfo?._id?: ""
                country = schoolInfo?.country?: ""
                province = schoolInfo?.province?: ""
                city = schoolInfo?.city?: ""
                area = schoolInfo?.area?: ""
                address = schoolInfo?.address?: ""
                val location = schoolInfo!!.location
                if (location != null){
                    val swapLongitudeAndLatitude = location.coordinates
                    if(swapLongitudeAndLatitude !=null&& !swapLongitudeAndLatitude.isEmpty()&& 2==swapLongitudeAndLatitude.size){
                        longitude = swapLongitudeAndLatitude[0].toDouble()
                        latitude = swapLongitudeAndLatitude[1].toDouble()
                    }
                }
            }
        }
        // Parts are joined with single spaces, so empty parts leave extra blanks; province "P",
        // city "C" and area "" give "P C ".
        tvZone.text = "$province $city $area"
        etAddress.setText(address)
    }

    private fun setOnListener() {
        btnSure.setOnClickListener(this)
        llLocation.setOnClickListener(this)
    }

    /**
     * Returns early when CommonUtils.isFastClick(500) is true, which drops rapid repeat taps
     * before either branch runs.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClick(500)) {
            return
        }
        if (v == btnSure) {
            // 隐藏软键盘
            KeyboardUtils.hideKeyboard(etAddress, activityContext)
            // Web callers get the edited address by event with no server call; other callers go
            // through validation and then the API request.
            if (fromSource == "Web") {
                sendAddressEvent()
            } else {
                validateInput()
            }
        } else if (v == llLocation) {
            // The current edit-box text, the country and the current coordinates seed the map
            // screen. Request code 666 must match the case handled in onActivityResult.
            var zone = etAddress.text.toString()
            MapUtil.instance.openMapForAddress(this, 666, country, "", "", "", zone, longitude, latitude)
        }
    }

    /**
     * Reacts only to request 666 with RESULT_OK, so a cancelled map screen leaves every field
     * unchanged. Missing result extras become "" and 0.0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            666 -> {
                //存到内部，返回显示
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        address = data.getStringExtra("ResultAddress")?: ""
                        latitude = data.getDoubleExtra("Latitude", 0.0)
                        longitude = data.getDoubleExtra("Longitude", 0.0)
                        // The region line is rebuilt from the unchanged province, city and area;
                        // only the detailed address and the coordinates come from the map.
                        var str = "$province $city $area"
                        tvZone.text = str
                        etAddress.setText(address)
                    } else {
                        ToastUtils.showToast("地址信息获取失败 data is null")
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh AddressBean from the shared fields plus the edit-box text, serializes it with
     * Gson, posts it under the key "EB_ResetSchoolAddress", and closes the screen. The receiver
     * has to parse the JSON string.
     */
    private fun sendAddressEvent() {
        var zone = etAddress.text.toString()
        var newAddress: String
        // Both branches end with the edit-box text, because an empty text gives "" either way.
        if(TextUtils.isEmpty(zone)){
            newAddress = ""
        }else{
            newAddress = etAddress.text.toString()
        }
        val newCompany = AddressBean()
        newCompany.country = country
        newCompany.province = province
        newCompany.city = city
        newCompany.area = area
        newCompany.address = newAddress
        var location = LocationBean()
        // The geometry type is kept from the incoming bean, or "" when it had no location.
        location.type = addressBean?.location?.type?:""
        // Written in the same [longitude, latitude] order that initScrollContent reads, so a round
        // trip keeps the two values in place.
        var coordinates = arrayListOf<Double>()
        coordinates.add(longitude)
        coordinates.add(latitude)
        location.coordinates = coordinates
        newCompany.location = location
        val gson = Gson()
        val addressStr = gson.toJson(newCompany)
        // 发送到上个界面
        val event1 = EventMessage("EB_ResetSchoolAddress", addressStr)
        EventBus.getDefault().post(event1)
        finish()
    }

    /**
     * Sends the address to the server and, when the response code is 0, returns the detailed
     * address under "CampusAddress" with RESULT_OK and finishes. A non-zero code or a request
     * failure only shows a toast and keeps the screen open.
     */
    private fun doSchoolModify() {
        var newAddress = ""
        if(TextUtils.isEmpty(etAddress.text.toString())) {
            newAddress = ""
        }else {
            newAddress = etAddress.text.toString()
        }
        //提交请求
        var modifyInfo = LinkedHashMap<String,Any>()
        modifyInfo["school_id"] = schoolId
        modifyInfo["country"] = country
        modifyInfo["province"] = province
        modifyInfo["city"] = city
        modifyInfo["area"] = area
        modifyInfo["address"] = newAddress
        modifyInfo["lng"] = longitude
        modifyInfo["lat"] = latitude
        OrganizationApi.modifySchoolInfo(modifyInfo, {
            if (it.code == 0) {
                val intent = Intent()
                intent.putExtra("CampusAddress",newAddress)
                this.setResult(Activity.RESULT_OK, intent)
                finish()
            } else //修改失败
            {
                ToastUtils.showToast(it.message)
            }
        }, { _, msg ->
            ToastUtils.showToast(msg)
        })
    }
    /**
     * Checks the school id, the region text and the detailed address in that order. The first
     * failure shows a toast and stops, and doSchoolModify runs only when all three pass.
     */
    private fun validateInput() {
        // schoolId is empty when no school info was passed or its _id was null.
        if(schoolId.isEmpty()) {
            ToastUtils.showToast("school id is empty")
            return
        }
        var zone = tvZone.text.toString()
        if(zone.isEmpty()) {
            ToastUtils.showToast("")
            return
        }
        var detailAdd = etAddress.text.toString()
        if(detailAdd.isEmpty()) {
            ToastUtils.showToast("请填写详细地址")
            return
        }
        doSchoolModify()
        return
    }
}
