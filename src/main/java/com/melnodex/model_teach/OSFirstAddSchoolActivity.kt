/*
 * Builds, entirely in code, an org-admin screen for adding a first school: a RelativeLayout root
 * holds a tinted top band, a title bar and a scroll view with a vertical content column.
 * initLoadingData reads org_id into orgId, initData loads the organization detail into the header
 * layout, and onResume reloads the school list each time the screen comes back. The school-list
 * response switches between two states: a list card with a count and an adapter when schools
 * exist, or the area-picker card with a next button when none do. Both routing buttons write into
 * EventConstants.schoolModel before opening /teach/AddSchoolInfo. The loading and detailLoading
 * flags stop overlapping requests and together decide when the progress dialog is cancelled.
 */
package com.melnodex.model_teach

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.SigleItem
import com.valtarex.views.net_address.NetAddressDialog
import com.melnodex.model_teach.adapters.OSSchoolListAdp
import com.melnodex.model_teach.constants.EventConstants
import com.melnodex.model_teach.models.OrgDetailFirstModel
import com.melnodex.model_teach.models.OrgSchoolItemModel
import com.melnodex.model_teach.api.GsonParser
import com.melnodex.model_teach.organization.OrganizationApi
import com.melnodex.model_teach.views.OSOrgDetailItemLayout
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import com.quanebex.baselibray.views.ConnerShaderView
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils

/**
 * 机构后台 首次没有学校的时候 添加学校的界面
 */
@Route(path = "/teach/FirstAddSchool")
class OSFirstAddSchoolActivity : BaseActivity() {

    /**
     * Root view returned by createContentView; the top band, title bar and scroll view are its
     * direct children.
     */
    lateinit var rootFl: RelativeLayout
    /**
     * Header block under the section title; loadOrgDetail fills it with mechanism_info once the
     * detail request succeeds.
     */
    lateinit var oodil: OSOrgDetailItemLayout
    /**
     * Holds the chosen area as space-joined names. Its text is the state that showAreaPicker
     * presets from and that the next button checks before routing.
     */
    lateinit var areaTv: BaseTextView
    /**
     * Next button. updateArea changes only its background colour, and clicks are gated separately
     * on areaTv being non-empty.
     */
    lateinit var nextTv: BaseTextView
    lateinit var contentLL: BaseLinearLayout
    /**
     * Area card container, visible in the empty state and hidden by showSchoolList.
     */
    lateinit var areaRootRl: BaseRelativeLayout

    /**
     * School list card, visible only after a non-empty list response.
     */
    lateinit var schoolListLL: BaseLinearLayout
    lateinit var schoolSIL: SigleItem
    lateinit var rv: RecyclerView
    lateinit var schoolAdp: OSSchoolListAdp

    /**
     * Compared with requestCode in onActivityResult.
     */
    private var REQUEST_CODE = 100
    private var awaitingResult = false
    /**
     * Set from the intent in initLoadingData and sent as mechanism_id in both requests and in the
     * routed model.
     */
    var orgId = ""
        private set
    /**
     * Shared instance used to turn Gson's untyped response maps and lists back into JSON strings
     * for GsonParser.
     */
    val gson = Gson()
    /**
     * Guard flag for loadOrgDetail. dismissLoadingIfIdle also reads it, so the progress dialog
     * stays open while this request is pending.
     */
    var detailLoading = false

    /**
     * The whole view tree is built in code. This only creates the root; initView fills it
     * afterwards, so initView must run after this.
     */
    override fun createContentView(): View {
        rootFl = RelativeLayout(activityContext)
        val rootLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootFl.setBackgroundColor(resources.getColor(R.color.color_f8))
        rootFl.setLayoutParams(rootLayoutParams)
        return rootFl
    }

    /**
     * Returns 0; the content view comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Expects orgId to have been read already by initLoadingData. An empty orgId finishes the
     * screen.
     */
    override fun initData() {
        if (TextUtils.isEmpty(orgId)) {
            finish()
        }
        loadOrgDetail()
    }

    /**
     * Builds the chrome in order: a 300-unit tinted band, a title bar offset by the status bar
     * height, and a scroll view placed below the title. contentLL must exist before the three
     * build calls, because each adds its views to it.
     */
    override fun initView() {
        val pu = ParamsUtil.getInstance()
        val params = HashMap<Int, Int>()

        // 顶部背景
        val topBg = View(activityContext)
        pu.applyMixedScaledLayout(
            pu.typeRelative, topBg,
            pu.matchParent, 300,
            pu.undefinedValue, pu.undefinedValue
        )
        topBg.setBackgroundColor(resources.getColor(R.color.color_868fbf))
        rootFl.addView(topBg)

        // 标题栏
        val titleLayout = CommonTitleLayout(activityContext)
        // Gives the title bar an id so that the scroll view's BELOW rule can refer to it.
        titleLayout.setId(titleLayout.hashCode())
        pu.applyDefaultLayoutParams(
            pu.typeRelative, titleLayout,
            pu.matchParent, pu.scaleHeight(88f).toInt(),
            pu.undefinedValue, Dimens.statusBarHeight
        )
        rootFl.addView(titleLayout)
        titleLayout.titleTv.setText(resources.getString(R.string.os_add_school_title))
        titleLayout.titleTv.setTextColor(resources.getColor(R.color.color_white))
        titleLayout.backIv.setImageResource(R.drawable.fanhui_bai)

        // 滚动容器
        val scrollView = NestedScrollView(activityContext)
        // The same params map is passed on to every section builder and is never cleared. Keys put
        // here and later stay in it for every later layout call that receives the map.
        params.put(RelativeLayout.BELOW, titleLayout.getId())
        pu.setScaledRelativeRules(
            scrollView,
            pu.matchParent, pu.matchParent,
            pu.undefinedValue, pu.undefinedValue, pu.undefinedValue,
            pu.undefinedValue, params
        )
        rootFl.addView(scrollView)

        // 内容布局
        contentLL = BaseLinearLayout(activityContext)
        contentLL.setOrientation(LinearLayout.VERTICAL)
        contentLL.setGravity(Gravity.CENTER_HORIZONTAL)
        pu.pLayoutParamsFrame(
            contentLL,
            pu.matchParent, pu.matchParent,
            pu.undefinedValue, pu.undefinedValue,
            pu.undefinedValue, pu.undefinedValue
        )
        scrollView.addView(contentLL)

        // Call order sets the vertical order in contentLL: title row and header, area card, next
        // button (added inside buildAreaSection), then the school list card.
        buildTitleSection(pu, params)
        buildAreaSection(pu, params)
        buildSchoolSection(pu, params)
    }

    /**
     * 构建顶部标题和机构详情区域
     *
     * @param pu     ParamsUtil 实例
     * @param params RelativeLayout 布局规则
     */
    fun buildTitleSection(pu: ParamsUtil, params: HashMap<Int, Int>) {
        // 标题行
        val titleRow = BaseLinearLayout(activityContext)
        titleRow.setOrientation(LinearLayout.HORIZONTAL)
        titleRow.setGravity(Gravity.CENTER)
        pu.applyScaledLayoutParams(
            pu.typeLinear, titleRow,
            pu.matchParent, 100,
            pu.undefinedValue, pu.undefinedValue,
            pu.undefinedValue, pu.undefinedValue
        )
        contentLL.addView(titleRow)

        val icon = BaseImageView(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, icon,
            pu.scaleHeight(28f).toInt(), pu.scaleHeight(28f).toInt(),
            pu.undefinedValue, pu.undefinedValue
        )
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        icon.setImageResource(R.drawable.dd_os_wancheng)
        titleRow.addView(icon)

        val sectionTitle = BaseTextView(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, sectionTitle,
            pu.wrapContent, pu.matchParent,
            pu.scaleHeight(20f).toInt(), pu.undefinedValue
        )
        pu.setScaledTextStyle(sectionTitle, resources.getColor(com.valtarex.R.color.color_white), 28f)
        sectionTitle.setText(resources.getString(R.string.os_add_school_info))
        sectionTitle.setGravity(Gravity.CENTER_VERTICAL)
        titleRow.addView(sectionTitle)

        //这个就是标题下面的一堆文字 后面会接口给
        oodil = OSOrgDetailItemLayout(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, oodil,
            pu.matchParent, pu.wrapContent,
            pu.undefinedValue, pu.undefinedValue
        )
        contentLL.addView(oodil)
    }

    /**
     * Called with "" while the area section is built, with the joined picker result, and with the
     * backArea extra from onActivityResult.
     */
    fun updateArea(area: String) {
        val paramsUtil = ParamsUtil.getInstance()

        // An empty area paints nextTv with color_e and a chosen one with color_868fbf, both with
        // the same corner radius; the guards let this run before the views exist.
        val cornerRadius = ParamsUtil.getInstance().scaledWidth8.toFloat()
        if (TextUtils.isEmpty(area)) {
            if (::areaTv.isInitialized)
                areaTv.setText("")
            if (::nextTv.isInitialized)
                paramsUtil.setStrokeBackground(
                    nextTv,
                    resources.getColor(R.color.color_e), 0, cornerRadius, 0f, false
                )
        } else {
            if (::areaTv.isInitialized)
                areaTv.setText(area)
            if (::nextTv.isInitialized)
                paramsUtil.setStrokeBackground(
                    nextTv,
                    resources.getColor(R.color.color_868fbf), 0, cornerRadius, 0f, false
                )
        }

    }

    /**
     * A missing org_id extra becomes "", which initData treats as a reason to finish.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        orgId = intent.getStringExtra("org_id") ?: ""
    }

    /**
     * Guard flag for loadSchoolList; both its callbacks clear it.
     */
    var loading = false

    /**
     * Round-trips the area through areaTv's text. For example, "A B C" is split into [A, B, C] to
     * preset the dialog, and the picked names are joined back with a single space.
     */
    fun showAreaPicker() {
        val currArea = areaTv.getText().toString()
        val currAreas: ArrayList<String> = ArrayList()
        // "".split(" ") yields [""], so without this check an empty name would be preset.
        if (currArea.length > 0) {
            currAreas.addAll(currArea.split(" "))
        }

        val addrDialog = NetAddressDialog(activityContext)
        addrDialog.setPresetNames(currAreas)
        // The picker result goes through updateArea, which sets the text and recolours the next
        // button together.
        addrDialog.setOnAddressSelectedListener { areas ->
            val address: String = NetAddressDialog.joinNames(areas, " ")
            updateArea(address)
        }
        addrDialog.show()
    }

    /**
     * 构建城市选择区域区域
     *
     * @param pu     ParamsUtil 实例
     * @param params RelativeLayout 布局规则
     */
    fun buildAreaSection(pu: ParamsUtil, params: HashMap<Int, Int>) {
        //根布局
        areaRootRl = BaseRelativeLayout(activityContext)
        // Fixed card height of 266 scaled units with a 20-unit top margin inside contentLL.
        pu.applyDefaultLayoutParams(
            pu.typeLinear, areaRootRl,
            pu.matchParent, pu.scaleHeight(266f).toInt(),
            pu.undefinedValue, pu.scaleHeight(20f).toInt()
        )
        contentLL.addView(areaRootRl)

        // The card's horizontal margins are 30 scaled width minus the 5 scaled height passed to
        // it, so the card reaches slightly wider than the 30-unit inset used by the text blocks.
        val card = ConnerShaderView(
            activityContext,
            pu.scaleHeight(8f), pu.scaleHeight(5f), Color.parseColor("#39000000"), 0,
            Color.parseColor("#ffffffff"), 0f, 0f
        )
        pu.setRelativeRules(
            card,
            pu.matchParent, pu.matchParent,
            (pu.scaleWidth(30f) - pu.scaleHeight(5f)).toInt(), pu.undefinedValue,
            (pu.scaleWidth(30f) - pu.scaleHeight(5f)).toInt(), pu.undefinedValue,
            params
        )
        areaRootRl.addView(card)


        val areaLayout = BaseLinearLayout(activityContext)
        // This id is needed by the BELOW rules of both the divider and selectLayout.
        areaLayout.setId(areaLayout.hashCode())
        areaLayout.setOrientation(LinearLayout.VERTICAL)
        areaLayout.setGravity(Gravity.CENTER_VERTICAL)
        pu.setScaledRelativeRules(
            areaLayout,
            pu.matchParent, 165,
            30, pu.undefinedValue, 30, pu.undefinedValue,
            params
        )
        areaRootRl.addView(areaLayout)

        val areaTopTv = BaseTextView(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, areaTopTv,
            pu.matchParent, pu.wrapContent,
            pu.scaleWidth(30f).toInt(), pu.undefinedValue
        )
        pu.setScaledTextStyle(areaTopTv, resources.getColor(com.valtarex.R.color.color_50), 34f)
        areaTopTv.setText(resources.getString(R.string.os_add_school_title))
        areaTopTv.setGravity(Gravity.CENTER_VERTICAL)
        areaLayout.addView(areaTopTv)


        val areabottomTv = BaseTextView(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, areabottomTv,
            pu.matchParent, pu.wrapContent,
            pu.scaleWidth(30f).toInt(), pu.scaleHeight(20f).toInt()
        )
        pu.setScaledTextStyle(areabottomTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 26f)
        areabottomTv.setText(resources.getString(R.string.os_add_school_subInfo))
        areabottomTv.setGravity(Gravity.CENTER_VERTICAL)
        areaLayout.addView(areabottomTv)



        // 分隔线
        val divider = View(activityContext)
        // The divider and selectLayout both receive BELOW set to areaLayout, so they start at the
        // same vertical position.
        params[RelativeLayout.BELOW] = areaLayout.getId()
        pu.setScaledRelativeRules(
            divider,
            pu.matchParent, 1,
            30, pu.undefinedValue, 30, pu.undefinedValue,
            params
        )
        divider.setBackgroundColor(resources.getColor(com.valtarex.R.color.color_f1))
        areaRootRl.addView(divider)


        val selectLayout = BaseRelativeLayout(activityContext)
        params[RelativeLayout.BELOW] = areaLayout.getId()
        pu.setScaledRelativeRules(
            selectLayout,
            pu.matchParent, 100,
            30, pu.undefinedValue, 30, pu.undefinedValue,
            params
        )
        areaRootRl.addView(selectLayout)

        val cityTv = BaseTextView(activityContext)
        pu.setScaledRelativeRules(
            cityTv,
            pu.wrapContent, pu.matchParent,
            30, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue,
            params
        )
        pu.setScaledTextStyle(cityTv, resources.getColor(com.valtarex.R.color.color_50), 28f)
        cityTv.setText(resources.getString(R.string.os_add_s_city))
        cityTv.setGravity(Gravity.CENTER_VERTICAL)
        selectLayout.addView(cityTv)


        // 最右侧箭头
        val arrowIv = BaseImageView(activityContext)
        arrowIv.setId(arrowIv.hashCode())
        // These keys join the BELOW rule already in the map. Nothing is ever removed, so the later
        // areaTv and locationIv calls receive every rule put so far.
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        pu.setScaledRelativeRules(
            arrowIv,
            28, 28,
            15, pu.undefinedValue,
            30, pu.undefinedValue, params
        )
        arrowIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        arrowIv.setImageResource(R.drawable.dd_os_youjiantou)
        selectLayout.addView(arrowIv)

        // 右侧城市名称文本
        areaTv = BaseTextView(activityContext)
        // Ids form a right-to-left chain: the arrow sits at the parent's right edge, areaTv is
        // LEFT_OF the arrow, and locationIv is LEFT_OF areaTv.
        areaTv.setId(areaTv.hashCode())
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        params[RelativeLayout.LEFT_OF] = arrowIv.getId()
        pu.setScaledRelativeRules(
            areaTv,
            pu.wrapContent, pu.wrapContent,
            pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue,
            params
        )
        pu.setScaledTextStyle(areaTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f)
        // Empty by default, so the picker opens with no presets and the next button starts in its
        // empty colour.
        areaTv.setText("") //默认不选中区域
        selectLayout.addView(areaTv)


        // 城市名称左侧的位置图标
        val locationIv = BaseImageView(activityContext)
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        params[RelativeLayout.LEFT_OF] = areaTv.getId()
        pu.setScaledRelativeRules(
            locationIv,
            28, 28,
            pu.undefinedValue, pu.undefinedValue, 15, pu.undefinedValue,
            params
        )
        locationIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        locationIv.setImageResource(R.drawable.dd_os_dizhi)
        selectLayout.addView(locationIv)

        // Added to contentLL rather than to the area card, so it sits between the card and the
        // school list. showSchoolList and showEmptyState toggle it together with areaRootRl.
        nextTv = BaseTextView(activityContext)
        pu.applyScaledLayoutParams(
            pu.typeRelative, nextTv,
            pu.matchParent, 88,
            40, 46, 40, pu.undefinedValue
        )
        pu.setScaledTextStyle(nextTv, resources.getColor(R.color.color_white), 34f)
        nextTv.setText(resources.getString(R.string.os_modify_next))
        pu.scaleHeight(8f)
        nextTv.setGravity(Gravity.CENTER)
        contentLL.addView(nextTv)

        // Ignores clicks within 500 ms of the last one and clicks made while the area is empty.
        // The whole area string is written to both city and province, country is fixed to "CN",
        // and the route passes OSISNeedSlcCity=false, unlike the create-school button, which
        // passes true.
        nextTv.setOnClickListener {

            if (::areaTv.isInitialized) {
                if (CommonUtils.isFastClickA(500)) return@setOnClickListener
                if (TextUtils.isEmpty(areaTv.text)) return@setOnClickListener
                EventConstants.schoolModel.setCity(areaTv.text.toString())
                EventConstants.schoolModel.setCountry("CN")
                EventConstants.schoolModel.setProvince(areaTv.text.toString())
                EventConstants.schoolModel.setMechanism_id(orgId)
                ARouter.getInstance().build("/teach/AddSchoolInfo").withBoolean("OSISNeedSlcCity", false)
                    .navigation()
            }
        }
        // Applies the empty-area colour now that nextTv exists; the earlier isInitialized guards
        // in updateArea allow this call to happen at any point.
        updateArea("")

        //同时点击这几个都可以进入城市选择
        arrowIv.setOnClickListener {
            showAreaPicker()
        }

        areaTv.setOnClickListener {
            showAreaPicker()
        }

        locationIv.setOnClickListener {
            showAreaPicker()
        }

    }

    /**
     * 构建学校列表区域
     *
     * @param pu     ParamsUtil 实例
     * @param params RelativeLayout 布局规则
     */
    fun buildSchoolSection(pu: ParamsUtil, params: HashMap<Int, Int>) {
        //根布局
        schoolListLL = BaseLinearLayout(activityContext)
        // Card holding a header row (name plus a create button) and the RecyclerView, on a white
        // rounded background with a corner radius of 8 scaled units.
        schoolListLL.setVertical()

        pu.setLinearLayoutParams(
            schoolListLL,
            pu.matchParent,
            pu.wrapContent,
            pu.scaledWidth30,
            pu.getHeightPx(20.0f),
            pu.scaledWidth30,
            pu.undefinedValue
        )

        schoolListLL.let {
            pu.setRoundBackground(it, ThemeColors.colorWhite, pu.scaledWidth8.toFloat(), false)
        }

        contentLL.addView(schoolListLL)
        schoolSIL = SigleItem(activityContext)
        pu.setLinearLayoutParams(
            schoolSIL,
            pu.matchParent,
            pu.getHeightPx(100f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        schoolListLL.addView(schoolSIL)

        schoolSIL.setBackgroundColor(getColorCompat(R.color.color_white))

        // Placeholder label; loadSchoolList replaces it only when the list is non-empty.
        schoolSIL.addNameTv(
            pu.getScaledHeight34(),
            getColorCompat(R.color.color_50),
            "校区（0)",
            pu.scaledWidth30,
            pu.undefinedValue
        )

        schoolSIL.addContentTvWithMargins(
            pu.getScaledHeight34(),
            getColorCompat(R.color.color_white),
            " +" + getStringById(com.melnodex.model_teach.R.string.os_detail_create_school),
            pu.getHeightPx(60f),
            pu.undefinedValue,
            pu.getHeightPx(24f)
        )

        schoolSIL.contentTv.setMinWidth(pu.getHeightPx(180f))
        schoolSIL.contentTv.setGravity(Gravity.CENTER)
        pu.setRoundBackground(schoolSIL.contentTv, ThemeColors.colorSlateLight, 0f, true)
        schoolSIL.addDividerLine(
            getColorCompat(R.color.color_f1),
            pu.undefinedValue,
            pu.undefinedValue
        )

        // 机构的学校列表 界面
        rv = RecyclerView(activityContext)
        pu.setLinearLayoutParams(
            rv,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )

        rv.setLayoutManager(
            KLinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
        )
        schoolAdp = OSSchoolListAdp(activityContext)
        rv.setAdapter(schoolAdp)
        schoolListLL.addView(rv)

        // Same 500 ms throttle as the next button, but it sets only the mechanism id, with no
        // area, and routes with OSISNeedSlcCity=true.
        schoolSIL.contentTv.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            EventConstants.schoolModel.setMechanism_id(orgId)
            ARouter.getInstance().build("/teach/AddSchoolInfo").withBoolean("OSISNeedSlcCity", true)
                .navigation()

        }

    }


    /**
     * Mirror of showEmptyState. The isInitialized checks skip any view that initView has not built
     * yet.
     */
    fun showSchoolList() {
        if (::schoolListLL.isInitialized)
            schoolListLL.setVisibility(View.VISIBLE)
        if (::areaRootRl.isInitialized)
            areaRootRl.setVisibility(View.GONE)
        if (::nextTv.isInitialized)
            nextTv.setVisibility(View.GONE)

    }

    /**
     * Skips the call while a detail request is pending and closes any visible progress dialog
     * before sending user_id and mechanism_id. detailLoading is cleared in the response listener
     * but not in errorListener.
     */
    fun loadOrgDetail() {
        if (detailLoading) return
        detailLoading = true
        hideLoading()
        val param = mutableMapOf<String, Any>(
            "user_id" to UserSession.getInstance().getUserId(),
            "mechanism_id" to orgId
        )

        OrganizationApi.getMechanismDetail(map = param, listener = { bm ->
            detailLoading = false
            if (bm.code == 0) {

                Logger.info("数据正常")
                // Gson delivers data as an untyped LinkedTreeMap, so it is serialized back to JSON
                // and parsed into OrgDetailFirstModel. Data of any other shape is ignored without
                // a toast.
                if (bm.data != null && bm.data is LinkedTreeMap<*, *>) {
                    Logger.info("数据正常 sw")
                    val dataMap = bm.data as LinkedTreeMap<String, Any>
                    val jsonStr = gson.toJson(dataMap)
                    val converter =
                        GsonParser<OrgDetailFirstModel>(
                            OrgDetailFirstModel::class.java
                        )
                    val model = converter.parse(jsonStr)
                    if (model != null) {
                        Logger.info("数据正常$model")
                        if (::oodil.isInitialized)
                            oodil.bindModel(model.mechanism_info)
                    } else
                        ToastUtils.show("数据异常")

                }
            } else {
                // A non-zero code shows the server message, prefixed with "" so that a null
                // message still produces a string.
                ToastUtils.show("" + bm.message)
            }
        }, errorListener = { code, error ->
            Logger.error("getMechanismDetail:" + code + "  " + error)
            ToastUtils.show(error.toString())
        })
    }

    /**
     * Calls showProgress(false) only when the dialog is actually showing.
     */
    fun hideLoading() {
        if (isProgressDialogShowing()) {
            showProgress(false)
        }
    }


    /**
     * Runs on every onResume, and the loading flag drops calls made while a request is pending. A
     * code-0 response with a non-empty list shows the list card, an empty list or non-list data
     * shows the area card, and a non-zero code only shows a toast and leaves the current state as
     * it is.
     */
    fun loadSchoolList() {
        if (loading) return
        loading = true
        hideLoading()

        val param = mutableMapOf<String, Any>(
            "mechanism_id" to orgId
        )

        OrganizationApi.getSchoolListPlain(
            param,
            { bm ->
                loading = false
                // Clears loading first, so the dialog is cancelled only if the detail request has
                // also finished.
                dismissLoadingIfIdle()
                val dataList = bm.data
                if (bm.code == 0) {
                    Logger.info("数据检查 1")
                    if (dataList != null && dataList is java.util.ArrayList<*>) {
                        Logger.info("数据检查 2")
                        val jsonStr = gson.toJson(dataList)
                        // A TypeToken is used because the list's element type must reach the
                        // parser; a plain class literal cannot carry
                        // ArrayList<OrgSchoolItemModel>.
                        val converter =
                            GsonParser<ArrayList<OrgSchoolItemModel>>(
                                object :
                                    TypeToken<ArrayList<OrgSchoolItemModel>>() {}
                            )
                        val preList =
                            converter.parse(jsonStr)

                        // With 3 schools, for example, the label becomes the count tag followed by
                        // " ( 3 )".
                        if (preList.size > 0) {
                            showSchoolList()
                            schoolSIL.nameTv.text =
                                getStringById(com.melnodex.model_teach.R.string.os_detail_school_num_tag) + " ( " + preList.size + " )"
                        } else {
                            showEmptyState()
                        }
                        // The adapter receives the parsed list in both branches, including when it
                        // is empty.
                        if (::schoolAdp.isInitialized) {
                            schoolAdp.setTypeList(preList)
                        }
                    } else {
                        Logger.info("数据检查 空")
                        showEmptyState()
                    }
                } else {
                    ToastUtils.show("" + bm.message)
                }
            },
            { code, error ->
                Logger.error("mechanism_get_school_list:" + code + "  " + error)
                ToastUtils.show(error.toString())
                loading = false
                dismissLoadingIfIdle()
            })
    }

    /**
     * Cancels the progress dialog only when neither the list request nor the detail request is
     * pending.
     */
    fun dismissLoadingIfIdle() {
        if (!loading && !detailLoading) {
            cancelProgress()
        }
    }

    /**
     * Shows the area card and the next button and hides the school list card; used for both an
     * empty list and non-list data.
     */
    fun showEmptyState() {
        if (::areaRootRl.isInitialized)
            areaRootRl.setVisibility(View.VISIBLE)

        if (::nextTv.isInitialized)
            nextTv.setVisibility(View.VISIBLE)


        if (::schoolListLL.isInitialized)
            schoolListLL.setVisibility(View.GONE)
    }

    /**
     * Reads backArea only for request 100 with AppContext.AREA_RESULT_CODE and a non-null intent.
     * A missing extra becomes "", which clears the area and resets the next button's colour.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        awaitingResult = false
        if (requestCode == REQUEST_CODE && resultCode == AppContext.AREA_RESULT_CODE && data != null) {
            val area = data.getStringExtra("backArea")
            updateArea(area ?: "")
        }
    }

    /**
     * Reloads the school list every time the screen resumes, including after returning from the
     * routed AddSchoolInfo screen, so the screen can switch from the empty state to the list
     * state.
     */
    protected override fun onResume() {
        super.onResume()
        loadSchoolList()
    }
}
