/*
 * Builds a campus profile screen entirely in code, loads the school record for the session's
 * school id, and fills a city row, five tappable setting rows and a three-column picture grid from
 * it. Tapping a row opens an edit screen with request code 320 to 324, and onActivityResult copies
 * the returned text into both the row and schoolInfo. Pictures are split between remotePics, which
 * holds server URLs, and localPicPaths, which holds newly picked device paths. Saving uploads
 * local paths to COS, appends each returned URL to remotePics, sends school_id and remotePics,
 * then reloads the record; submitting and the loading dialog bracket that chain.
 */
package com.melnodex.model_teach

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.upload.CosManager
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.model_teach.adapters.SchoolInfoPicAdp
import com.melnodex.model_teach.models.SchoolDetailModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget

/**
 * 校园简介设置
 */
@Route(path = "/teach/SchoolSummary")
class OSSchoolSummaryActivity : BaseActivity(), View.OnClickListener {

    /** 保存中防重 **/
    private var submitting: Boolean = false
    /** 首次加载 **/
    private var firstLoad: Boolean = true
    /** 详细地址 **/
    private var fullAddress: String = ""
    /** 简介 **/
    private var synopsis: String = ""
    /** 运营热线 **/
    private var hotline: String = ""
    /** 负责人 **/
    private var leader: String = ""

    /** 实体类 - 校区信息 **/
    private var schoolInfo: SchoolDetailModel.DataBean.SchoolInfoBean? = null

    /** 本地图片path集合 **/
    private var localPicPaths: MutableList<String> = ArrayList()
    /** 远程图片路径集合 **/
    private var remotePics: MutableList<String> = ArrayList()
    /** 选择图片之后返回的工具类对象 **/
    private var mAlbumFiles: ArrayList<AlbumFile>? = null

    /** 加载框 **/
    private lateinit var loadingV: LoadingDialog
    /** 腾讯cos管理者 **/
    private lateinit var cosManager: CosManager

    /** 保存校区信息 **/
    private lateinit var btnSure: AppCompatTextView
    /** 城市 **/
    private lateinit var tvCity: AppCompatTextView
    /** 校区名称布局 **/
    private lateinit var rlCampusName: RelativeLayout
    /** 校区名称 **/
    private lateinit var tvCampusName: AppCompatTextView
    /** 详细地址布局 **/
    private lateinit var rlAddress: RelativeLayout
    /** 详细地址 **/
    private lateinit var tvAddress: AppCompatTextView
    /** 简介布局 **/
    private lateinit var rlIntro: RelativeLayout
    /** 简介 **/
    private lateinit var tvIntro: AppCompatTextView
    /** 运营热线布局 **/
    private lateinit var rlPhone: RelativeLayout
    /** 运营热线 **/
    private lateinit var tvPhone: AppCompatTextView
    /** 联系人布局 **/
    private lateinit var rlLinkMan: RelativeLayout
    /** 联系人 **/
    private lateinit var tvLinkMan: AppCompatTextView
    /** 校区图片集合 **/
    private lateinit var rvPicList: RecyclerView
    /** 校区图片集合适配器 **/
    private lateinit var picAdp: SchoolInfoPicAdp

    /**
     * No layout resource id is given; every view on this screen is created in createContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds a vertical root holding the title bar with the save button at its right, a 1px line,
     * and a NestedScrollView whose single child lists the city row, campus name, address, intro,
     * hotline and contact rows, then the picture section. Every lateinit view field is assigned
     * here, so bindListeners and fillSchoolInfo can only run after this returns. One ruleMap
     * instance is filled here and passed to every row builder; entries are only ever added, never
     * removed, so each setRelativeRules call receives every rule put before it.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val ruleMap = HashMap<Int, Int>()

        val baseLinearLayout = createViewUtil.createVerticalLayout(activityContext)

        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = activityContext.getString(R.string.os_summary_title)
        val titledLayout = createViewUtil.createTitledLayout(activityContext, titleLayout)
        baseLinearLayout.addView(titledLayout)

        // 保存
        btnSure = createViewUtil.createCenteredTextView(activityContext, paramsUtil.scaleHeight(4f))
        // Ids here come from hashCode. The address row's LEFT_OF and ALIGN_TOP rules refer to
        // tvAddress by such an id.
        btnSure.id = btnSure.hashCode()
        // The size is given in raw pixels (COMPLEX_UNIT_PX), so the scaled value from paramsUtil
        // is used as is, with no sp conversion.
        btnSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(26f))
        // 规则
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // Places the save button 120 by 54 scaled units, vertically centred, against the title
        // bar's right edge with a scaled right margin of 30.
        paramsUtil.setRelativeRules(btnSure, paramsUtil.getHeightPx(120f), paramsUtil.getHeightPx(54f), paramsUtil.undefinedValue,
                paramsUtil.undefinedValue, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.undefinedValue, ruleMap)
        // 添加
        titleLayout.addView(btnSure)
        btnSure.text = activityContext.getString(R.string.save_str)

        // 横线
        val lineView = View(activityContext)
        lineView.setBackgroundColor(ThemeColors.colorBgLight)
        // One scaled pixel high and full width, this separates the title bar from the scrolling
        // content.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, lineView, paramsUtil.matchParent, paramsUtil.getHeightPx(1f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        baseLinearLayout.addView(lineView)

        // 创建 - page scrollView
        val mainScroll = NestedScrollView(activityContext)
        // The scroll view takes the remaining height of the root, so only the content below the
        // title bar scrolls.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, mainScroll, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)

        // 添加 - page scrollView
        baseLinearLayout.addView(mainScroll)

        // 新建一个scrollView的子视图 baseLinearLayout中只会添加一个baseLinearLayout 负责添加其余所有控件
        val baseLinearLayout2 = BaseLinearLayout(activityContext)
        // Wrap-content height lets this list grow past the screen so the NestedScrollView can
        // scroll it; all rows and the picture section are added to this one child.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, baseLinearLayout2, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        baseLinearLayout2.setBackgroundColor(Color.WHITE)
        baseLinearLayout2.orientation = LinearLayout.VERTICAL
        // 分割线
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(ThemeColors.colorCream)
        // The drawable is one scaled pixel tall and uses the cream theme colour, giving the thin
        // line drawn between rows.
        gradientDrawable.setSize(ViewGroup.LayoutParams.MATCH_PARENT, paramsUtil.getHeightPx(1f))
        gradientDrawable.setBounds(paramsUtil.getWidthPx(30f), 0, baseLinearLayout2.width - paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(1f))
        baseLinearLayout2.dividerDrawable = gradientDrawable
        // SHOW_DIVIDER_MIDDLE draws the line only between children, so no line appears above the
        // city row or below the picture section.
        baseLinearLayout2.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        // 添加 - page linearLayout
        mainScroll.addView(baseLinearLayout2)

        // 添加 - 城市
        val cityStr = activityContext.getString(R.string.at_city) + activityContext.getString(R.string.base_colon)
        // The city value is blue, at most two lines, and ellipsized at the end. The city row gets
        // no arrow and no click listener, so it is display-only.
        tvCity = createViewUtil.createTextView(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(28f), 2, TextUtils.TruncateAt.END)
        tvCity.id = tvCity.hashCode()
        // createCityRow builds its own container, unlike fillSettingRow, which fills a layout
        // passed in.
        baseLinearLayout2.addView(createCityRow(cityStr, tvCity, paramsUtil, createViewUtil, ruleMap))

        // 校区名称
        rlCampusName = RelativeLayout(activityContext)
        rlCampusName.id = rlCampusName.hashCode()
        val campusNameStr = activityContext.getString(R.string.campus_name_str) + activityContext.getString(R.string.base_colon)
        tvCampusName = createViewUtil.createTextView(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), 2, TextUtils.TruncateAt.END)
        tvCampusName.id = tvCampusName.hashCode()
        // fillSettingRow adds label, value and arrow to rlCampusName and returns the same object,
        // so the field that bindListeners registers is the row actually shown.
        baseLinearLayout2.addView(fillSettingRow(rlCampusName, campusNameStr, tvCampusName, paramsUtil, createViewUtil, ruleMap))

        // 详细地址
        baseLinearLayout2.addView(createAddressRow(paramsUtil, createViewUtil, ruleMap))

        // 简介
        rlIntro = RelativeLayout(activityContext)
        rlIntro.id = rlIntro.hashCode()
        val introStr = activityContext.getString(R.string.campus_intro_str) + activityContext.getString(R.string.base_colon)
        tvIntro = createViewUtil.createTextView(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), 2, TextUtils.TruncateAt.END)
        tvIntro.id = tvIntro.hashCode()
        // Intro, hotline and contact rows repeat the campus-name pattern: a RelativeLayout field
        // with a hashCode id, a grey two-line value view, and fillSettingRow.
        baseLinearLayout2.addView(fillSettingRow(rlIntro, introStr, tvIntro, paramsUtil, createViewUtil, ruleMap))

        // 运营热线
        rlPhone = RelativeLayout(activityContext)
        rlPhone.id = rlPhone.hashCode()
        val hotlineStr = activityContext.getString(R.string.campus_phone_str) + activityContext.getString(R.string.base_colon)
        tvPhone = createViewUtil.createTextView(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), 2, TextUtils.TruncateAt.END)
        tvPhone.id = tvPhone.hashCode()
        baseLinearLayout2.addView(fillSettingRow(rlPhone, hotlineStr, tvPhone, paramsUtil, createViewUtil, ruleMap))

        // 联系人
        rlLinkMan = RelativeLayout(activityContext)
        rlLinkMan.id = rlLinkMan.hashCode()
        val linkStr = activityContext.getString(R.string.campus_linkman_str) + activityContext.getString(R.string.base_colon)
        tvLinkMan = createViewUtil.createTextView(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), 2, TextUtils.TruncateAt.END)
        tvLinkMan.id = tvLinkMan.hashCode()
        baseLinearLayout2.addView(fillSettingRow(rlLinkMan, linkStr, tvLinkMan, paramsUtil, createViewUtil, ruleMap))

        // 页面标题 校园图片
        val nestBase = BaseLinearLayout(activityContext)
        // Wrap-content vertical container holding the picture title, the limit hint and the grid,
        // added as the last row of the list.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, nestBase, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        nestBase.orientation = LinearLayout.VERTICAL
        baseLinearLayout2.addView(nestBase)

        val picMainTitle = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, picMainTitle, paramsUtil.wrapContent,
                paramsUtil.wrapContent, paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(25f))
        picMainTitle.text = activityContext.getString(R.string.campus_pic_str) + activityContext.getString(R.string.base_colon)
        nestBase.addView(picMainTitle)
        val picAttach = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorRed, paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, picAttach, paramsUtil.wrapContent,
                paramsUtil.wrapContent, paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(6f))
        // The red line under the title shows the picture limit text. The limit enforced in code is
        // the 9 in onAddPicRequested.
        picAttach.text = activityContext.getString(R.string.campus_pic_max)
        nestBase.addView(picAttach)

        // 添加图片recyclerView
        rvPicList = RecyclerView(activityContext)
        rvPicList.id = rvPicList.hashCode()
        // The grid gets scaled margins of 55 left and right, 30 above and 40 below.
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, rvPicList, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(55f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(55f), paramsUtil.getHeightPx(40f))
        nestBase.addView(rvPicList)
        // Three columns. Both scroll directions are disabled, so the grid lays out all its items
        // at full height and the outer NestedScrollView does all scrolling.
        rvPicList.layoutManager = object : GridLayoutManager(activityContext, 3) {
            override fun canScrollVertically(): Boolean {// 禁止滑动
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        // The adapter renders the picture tiles and the add tile. Its click, long-click and add
        // callbacks are attached later in bindListeners.
        picAdp = SchoolInfoPicAdp(activityContext)
        rvPicList.adapter = picAdp
        rvPicList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Computes each tile's spacing from its column and row in the grid, so the gaps
            // between the three columns come out about even.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val manager = parent.layoutManager as GridLayoutManager// 获取parent的layoutManager
                val itemPosition = parent.getChildAdapterPosition(view)// 获取view的position
                val spanCount = manager.spanCount
                val spansize = manager.spanSizeLookup
                val column = spansize.getSpanIndex(itemPosition, spanCount)
                val row = spansize.getSpanGroupIndex(itemPosition, spanCount)
                val space = paramsUtil.getWidthPx(20f)
                val bottom = 0
                // 按列均分左右间距，首行不留上间距
                val left = space * column / spanCount
                val right = space - space * (column + 1) / spanCount
                // The first row has no top offset so the grid starts flush under its margin. Later
                // rows get a scaled 20 above them, and no row gets a bottom offset.
                val top = if (row == 0) 0 else paramsUtil.getHeightPx(20f)
                outRect.set(left, top, right, bottom)
            }
        })

        // The root is returned with no listeners set; bindListeners attaches them afterwards.
        return baseLinearLayout
    }

    /**
     * 详细地址
     */
    private fun createAddressRow(paramsUtil: ParamsUtil, createViewUtil: CreateViewUtil, ruleMap: HashMap<Int, Int>): RelativeLayout {
        // Builds the address row and stores it in rlAddress. It has a blue label at the left, the
        // grey value at the right, a hidden location icon left of the value, and a right arrow.
        rlAddress = RelativeLayout(activityContext)
        rlAddress.id = rlAddress.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, rlAddress, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        // Every row uses a scaled minimum height of 99, so one-line rows stay the same height
        // while two-line values can grow the row.
        rlAddress.minimumHeight = paramsUtil.getHeightPx(99f)
        // 添加
        val blueText = createViewUtil.createTextView(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), 2, TextUtils.TruncateAt.END)
        // 规则
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(blueText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(25f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(25f), ruleMap)
        blueText.text = activityContext.getString(R.string.campus_address_str) + activityContext.getString(R.string.base_colon)
        rlAddress.addView(blueText)
        // 详细地址
        val sTv = createViewUtil.createTextView(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), 2, TextUtils.TruncateAt.END)
        tvAddress = sTv
        // The id must be set before the icon's LEFT_OF and ALIGN_TOP rules below read
        // tvAddress.id.
        sTv.id = tvAddress.hashCode()
        // 规则
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // ALIGN_PARENT_END is only put on API 17 and above; older devices get ALIGN_PARENT_RIGHT
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(tvAddress, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(29f), paramsUtil.getWidthPx(55f), paramsUtil.getHeightPx(29f), ruleMap)
        // A scaled max width of 493 keeps a long address from running into the label; beyond two
        // lines the text is ellipsized.
        tvAddress.maxWidth = paramsUtil.getWidthPx(493f)
        rlAddress.addView(tvAddress)

        // 定位图标
        val imgDw = AppCompatImageView(activityContext)
        // 规则
        ruleMap[RelativeLayout.LEFT_OF] = tvAddress.id
        // The icon sits directly left of the address text with their tops aligned, offset down by
        // a scaled 3 with a scaled right margin of 9.
        ruleMap[RelativeLayout.ALIGN_TOP] = tvAddress.id
        paramsUtil.setRelativeRules(imgDw, paramsUtil.getWidthPx(26f), paramsUtil.getWidthPx(31f), paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(3f), paramsUtil.getWidthPx(9f), paramsUtil.undefinedValue, ruleMap)
        imgDw.scaleType = ImageView.ScaleType.FIT_CENTER
        imgDw.setImageResource(R.drawable.dd_os_dizhi)
        rlAddress.addView(imgDw)
        // The icon is added but GONE, so it takes no space in the row.
        imgDw.visibility = View.GONE
        // arrow
        val addImg = AppCompatImageView(activityContext)
        // 规则
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(addImg, paramsUtil.getWidthPx(25f), paramsUtil.getWidthPx(25f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, ruleMap)
        // The arrow is 25 wide with a right margin of 30. The value's right margin of 55 equals 30
        // + 25, so the value ends exactly where the arrow begins.
        addImg.scaleType = ImageView.ScaleType.FIT_END
        addImg.setImageResource(R.drawable.to_right_arrow)
        rlAddress.addView(addImg)

        return rlAddress
    }

    /**
     * 配置单个viewItem
     */
    private fun fillSettingRow(layout: RelativeLayout, nameStr: String?, nameView: AppCompatTextView, paramsUtil: ParamsUtil,
                               createViewUtil: CreateViewUtil, ruleMap: HashMap<Int, Int>): RelativeLayout {
        // Fills a caller-supplied RelativeLayout with a blue label, the given value view on the
        // right, and an arrow. It returns that same layout so the caller's field and the row shown
        // are one object.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, layout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        layout.minimumHeight = paramsUtil.getHeightPx(99f)
        // 添加
        val blueText = createViewUtil.createTextView(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), 2, TextUtils.TruncateAt.END)
        // 规则
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(blueText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(25f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(25f), ruleMap)
        blueText.text = nameStr
        layout.addView(blueText)

        // 添加
        // 规则
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(nameView, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(29f), paramsUtil.getWidthPx(55f), paramsUtil.getHeightPx(29f), ruleMap)
        // This has the same scaled max width of 493 as the address value, leaving room for the
        // label on the left.
        nameView.maxWidth = paramsUtil.getWidthPx(493f)
        layout.addView(nameView)

        // arrow
        val addImg = AppCompatImageView(activityContext)
        // 规则
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // This is the same arrow geometry as the address row: 25 wide with a right margin of 30,
        // matched by the value's right margin of 55.
        paramsUtil.setRelativeRules(addImg, paramsUtil.getWidthPx(25f), paramsUtil.getWidthPx(25f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, ruleMap)
        addImg.scaleType = ImageView.ScaleType.FIT_END
        addImg.setImageResource(R.drawable.to_right_arrow)
        layout.addView(addImg)

        return layout
    }

    /**
     * 配置单个viewItem
     */
    private fun createCityRow(nameStr: String?, nameView: AppCompatTextView, paramsUtil: ParamsUtil,
                              createViewUtil: CreateViewUtil, ruleMap: HashMap<Int, Int>): BaseRelativeLayout {
        // Builds the city row in a new BaseRelativeLayout with no arrow. Its value gets only a
        // scaled right margin of 30 and a wider max width of 515, because no arrow needs room.
        val layout = com.valtarex.views.BaseRelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, layout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        layout.minimumHeight = paramsUtil.getHeightPx(99f)
        // 添加
        val blueText = createViewUtil.createTextView(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), 2, TextUtils.TruncateAt.END)
        // 规则
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(blueText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(25f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(25f), ruleMap)
        blueText.text = nameStr
        layout.addView(blueText)

        // 添加
        // 规则
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(nameView, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(29f), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(29f), ruleMap)
        nameView.maxWidth = paramsUtil.getWidthPx(515f)
        layout.addView(nameView)

        return layout
    }

    override fun initData() {
        // Starts the school detail request. loadSchoolDetail shows loadingV, so that dialog must
        // already exist when this runs.
        loadSchoolDetail()
    }

    override fun initView() {
        // Registers click handling on views created in createContentView, so those views must
        // already exist.
        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()

        // One dialog instance is shared by loading, saving and upload. Each of those paths
        // dismisses it when it ends.
        loadingV = LoadingDialog(activityContext)

        // 腾讯cos
        cosManager = CosManager(activityContext)
        // 设置上传的桶
        cosManager.init(activityContext, "example-bucket-0000000000")
    }

    /**
     * 编辑页面回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or data-less returns from the edit screens change nothing.
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        // Each branch reads its own extra; a missing extra becomes "".
        var result: String? = ""
        when (requestCode) {
            // Request codes match the navigations in onClick: 320 is name, 321 address, 322 intro,
            // 323 hotline and 324 contact.
            320 -> {
                result = data.getStringExtra("CampusName") ?: ""
                tvCampusName.text = result
                // Precondition: schoolInfo holds a record stored by onDetailLoaded. The !! throws
                // if it is still null.
                schoolInfo!!.name = result
            }
            321 -> {
                val province = schoolInfo!!.province ?: ""
                val city = schoolInfo!!.city ?: ""
                val area = schoolInfo!!.area ?: ""

                result = data.getStringExtra("CampusAddress") ?: ""
                // 全路径地址
                fullAddress = province + city + area + result
                var addressStr: String? = fullAddress
                // The hint text replaces the row only when all four parts are empty.
                if (fullAddress!!.isEmpty()) {
                    addressStr = activityContext.getString(R.string.hint_please_write)
                }
                tvAddress.text = addressStr

                schoolInfo!!.address = result
            }
            322 -> {
                result = data.getStringExtra("CampusIntro") ?: ""
                synopsis = result
                var introStr: String? = result
                // An empty intro shows the hint text, while "" is stored in synopsis and
                // schoolInfo.
                if (synopsis!!.isEmpty()) {
                    introStr = activityContext.getString(R.string.os_school_intro_hint)
                }
                tvIntro.text = introStr

                schoolInfo!!.synopsis = result
            }
            323 -> {
                result = data.getStringExtra("CampusPhone") ?: ""
                hotline = result
                // An empty hotline falls back to leader_phone. That fallback is shown and also
                // written into schoolInfo.hotline.
                if (hotline!!.isEmpty()) {
                    result = schoolInfo!!.leader_phone ?: ""
                }
                tvPhone.text = result

                schoolInfo!!.hotline = result
            }
            324 -> {
                result = data.getStringExtra("CampusLinkMan") ?: ""
                leader = result
                // An empty contact keeps the existing schoolInfo.leader, which is shown and
                // written back unchanged.
                if (leader!!.isEmpty()) {
                    result = schoolInfo!!.leader ?: ""
                }
                tvLinkMan.text = result

                schoolInfo!!.leader = result
            }
        }
    }

    /**
     * 监听相关
     */
    override fun onClick(v: View?) {
        // Clicks that CommonUtils.isFastClickA(500) flags as too quick are dropped before any
        // dispatch.
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        // Dispatch compares the clicked view with the stored fields, so those fields must be the
        // same objects that bindListeners registered.
        if (v == btnSure) {// 保存
            onSubmitClick()
        } else if (v == rlCampusName) {// 校区名称
            // One route serves name, hotline and contact, told apart by JumpType. Each edit screen
            // receives the whole schoolInfo as a Serializable extra.
            ARouter.getInstance().build("/teach/SchoolPhoneSet")
                    .withSerializable("SchoolInfoData", schoolInfo)
                    .withString("JumpType", "EditCampusName").navigation(activityContext, 320)
        } else if (v == rlAddress) {// 详细地址
            ARouter.getInstance().build("/teach/OSSchoolAddressSetAct")
                    .withSerializable("SchoolInfoData", schoolInfo)
                    .navigation(activityContext, 321)
        } else if (v == rlIntro) {// 简介
            ARouter.getInstance().build("/teach/SchoolSummarySet")
                    .withSerializable("SchoolInfoData", schoolInfo)
                    .navigation(activityContext, 322)
        } else if (v == rlPhone) {// 运营热线
            ARouter.getInstance().build("/teach/SchoolPhoneSet")
                    .withSerializable("SchoolInfoData", schoolInfo)
                    .withString("JumpType", "EditCampusHotLine").navigation(activityContext, 323)
        } else if (v == rlLinkMan) {// 联系人
            ARouter.getInstance().build("/teach/SchoolPhoneSet")
                    .withSerializable("SchoolInfoData", schoolInfo)
                    .withString("JumpType", "EditCampusLinkMan").navigation(activityContext, 324)
        }
    }

    /**
     * 事件建立 - 保存事件
     */
    private fun onSubmitClick() {
        // Stops a second save from starting while one is running. The flag is cleared only in
        // showUploadError, onSaveSuccess and onSaveError.
        if (submitting) {
            return
        }

        submitting = true
        loadingV.show()

        // With nothing newly picked, the current remotePics list is sent straight away. Otherwise
        // the upload runs first, and its completion sends the list.
        if (localPicPaths.isNullOrEmpty()) {// 远程图片
            submitSchoolImages()
        } else {// 本地图片上传
            uploadPicsToCos()
        }
    }

    /**
     * 选择图片事件
     */
    private fun onAddPicRequested() {
        // The cap counts only remotePics; the picker limit itself bounds the new picks. For
        // example, with 7 server pictures the picker allows 2, and with 9 or more it does not
        // open.
        val remainCount = 9 - remotePics.size
        if (remainCount <= 0) {
            return
        }

        // Multiple choice with no camera, two columns, and a light widget.
        // checkedList(mAlbumFiles) preselects the previous picks, so each result is the full local
        // selection.
        Album.image(this)
                .multipleChoice()
                .camera(false)
                .columnCount(2)
                .selectCount(remainCount)
                .checkedList(mAlbumFiles)
                .widget(Widget.newLightBuilder(this)
                        .title(activityContext.getString(R.string.teach_select_campus_pic))
                        .mediaItemCheckSelector(-1, -943802)
                        .bucketItemCheckSelector(-1, -943802)
                        .build())
                .onResult { result ->
                    mAlbumFiles = result
                    // keep old paths
                    val oldPaths = ArrayList<String>()
                    // A copy is needed because localPicPaths is cleared and refilled in place, and
                    // the adapter is given both the old and new contents.
                    oldPaths.addAll(localPicPaths)
                    // clear paths
                    if (!localPicPaths.isNullOrEmpty()) {
                        localPicPaths.clear()
                    }
                    // update path
                    for (item in result) {
                        val localPath = item.path
                        localPicPaths.add(localPath)
                    }
                    // callBack
                    picAdp.updateSelection(oldPaths, localPicPaths)
                }
                .start()
    }

    /**
     * cos - 上传文件
     */
    private fun uploadPicsToCos() {
        // Every local path is uploaded under a key built from "CampusPic". Each callback is posted
        // with runOnUiThread, so the lists, dialog and toasts are touched only on the UI thread.
        cosManager.uploadFiles(localPicPaths, cosManager.buildKey("CampusPic"), null, object : CosManager.CosUploadListener {
            override fun onAllComplete() {
                runOnUiThread { onImagesUploaded() }
            }

            override fun onUploadFailed(msg: String?, localPath: String?, index: Int) {
                // A failure ends the save: submitting is reset and the dialog dismissed. URLs
                // already appended to remotePics by earlier successes stay there.
                runOnUiThread { showUploadError(msg) }
            }

            override fun onFileUploaded(cosUrl: String?, localPath: String?, index: Int) {
                // Each successful file appends its URL to remotePics, which is the list
                // submitSchoolImages sends.
                runOnUiThread { addUploadedUrl(cosUrl) }
            }
        })
    }

    /**
     * CoSCallBack - 全部上传成功
     */
    private fun onImagesUploaded() {
        // 已上传的本地图片此后在远程集合里，再次保存不再上传
        localPicPaths.clear()
        // Clearing mAlbumFiles means the next picker opens with nothing preselected, matching the
        // now empty localPicPaths.
        mAlbumFiles = null
        // Continues the same save chain; submitting is still true at this point.
        submitSchoolImages()
    }

    /**
     * CoSCallBack - 上传失败
     */
    private fun showUploadError(msg: String?) {
        submitting = false
        loadingV.dismiss()
        // A null message is shown as an empty toast.
        ToastUtils.show(msg ?: "")
    }

    /**
     * CoSCallBack - 单个上传成功
     */
    private fun addUploadedUrl(pic: String?) {
        // A null URL is stored as "", so remotePics always keeps one entry per reported upload.
        remotePics.add(pic ?: "")
    }

    /**
     * 网络代码块 - 获取当前学校的校区信息
     */
    private fun loadSchoolDetail() {
        // The dialog is dismissed in onDetailLoaded or onDetailError, whichever callback arrives.
        loadingV.show()

        val params = LinkedHashMap<String, Any>()
        // The school is chosen by the session's school id, not by anything passed to this screen.
        params["school_id"] = UserSession.getInstance().schoolId

        OrganizationApi.getSchoolDetail(params,
                { resp -> onDetailLoaded(resp) },
                { _, msg -> onDetailError(msg) }
        )
    }

    /**
     * 该校区信息数据反馈
     */
    private fun onDetailLoaded(resp: SchoolDetailModel) {
        loadingV.dismiss()

        // Only code 0 counts as success. A success without data or school_info shows the
        // empty-data message and leaves schoolInfo unchanged.
        if (resp.code == 0) {
            val data = resp.data
            if (data != null && data.school_info != null) {
                schoolInfo = data.school_info
                fillSchoolInfo()
            } else {
                ToastUtils.show(activityContext.getString(R.string.base_volley_data_null))
            }
        } else {
            ToastUtils.show(resp.message)
        }
    }

    /**
     * 错误信息提示
     */
    private fun onDetailError(message: String?) {
        loadingV.dismiss()

        ToastUtils.show(message)
    }

    /**
     * ui-UI控件赋值
     */
    private fun fillSchoolInfo() {
        // Does nothing until a record is stored. All rows and the picture list are filled from
        // that one record.
        val info = schoolInfo ?: return

        val province = info.province ?: ""
        val city = info.city ?: ""
        val area = info.area ?: ""
        // City and area are joined with a space, so "B" and "C" give "B C". With an empty city
        // only the area is shown, and the province is left out of this row.
        var areaCity = city + " " + area
        if (city.isEmpty()) {
            areaCity = area
        }
        tvCity.text = areaCity

        val infoAddress = info.address ?: ""
        // Built the same way as in the 321 result, so the row looks the same after loading and
        // after editing.
        fullAddress = province + city + area + infoAddress
        var address = fullAddress
        if (address!!.isEmpty()) {
            address = activityContext.getString(R.string.hint_please_write)
        }
        tvAddress.text = address

        var campusName = info.name
        if (campusName == null) {
            campusName = ""
        }
        tvCampusName.text = campusName
        synopsis = info.synopsis ?: ""
        var introStr: String? = synopsis
        if (synopsis!!.isEmpty()) {
            introStr = activityContext.getString(R.string.os_school_intro_hint)
        }
        tvIntro.text = introStr

        hotline = info.hotline ?: ""
        var phoneStr = hotline
        // Here the leader_phone fallback only changes the text shown; hotline stays "".
        if (hotline!!.isEmpty()) {
            phoneStr = info.leader_phone ?: ""
        }
        tvPhone.text = phoneStr

        leader = info.leader ?: ""
        // The contact row shows the leader as it is, with no hint text when empty.
        tvLinkMan.text = leader
        // 图片
        if (!remotePics.isNullOrEmpty()) {
            remotePics.clear()
        }
        val images = info.images
        if (!images.isNullOrEmpty()) {
            remotePics.addAll(images)
        }
        // The adapter is given the server list as received, which may be null or empty.
        picAdp.setImageUrls(images)
    }

    /**
     * 保存图片信息 - 服务器调用 - 该校区图片信息修改
     */
    private fun submitSchoolImages() {
        // 校区编号
        val params = LinkedHashMap<String, Any>()
        val info = schoolInfo
        // A missing record is routed through onSaveError, so submitting and the dialog are reset
        // as on any save failure.
        if (info == null) {
            onSaveError(activityContext.getString(R.string.base_volley_data_null))
            return
        }
        params["school_id"] = info._id ?: ""
        // The request sends only school_id and the image URL list; the text fields are not part of
        // it.
        params["images"] = remotePics

        OrganizationApi.modifySchoolInfo(params,
                { resp -> onSaveSuccess(resp) },
                { _, msg -> onSaveError(msg) }
        )
    }

    /**
     * 保存成功反馈
     */
    private fun onSaveSuccess(resp: BaseNetModel<*>) {
        submitting = false
        loadingV.dismiss()

        // On code 0 the record is reloaded, which shows the dialog again and rebuilds remotePics
        // from the server.
        if (resp.code == 0) {
            // 保存后刷新数据
            loadSchoolDetail()
            ToastUtils.show("保存成功")
        } else {
            ToastUtils.show(resp.message)
        }
    }

    /**
     * 网络错误反馈
     */
    private fun onSaveError(message: String?) {
        submitting = false
        loadingV.dismiss()

        ToastUtils.show(message)
    }

    override fun onDestroy() {
        super.onDestroy()

        // 腾讯cos
        cosManager.release()
    }

    /**
     * 点击相关映射
     */
    private fun bindListeners() {
        // The save button and the five editable rows all route to onClick; the city row is never
        // registered.
        btnSure.setOnClickListener(this)
        rlCampusName.setOnClickListener(this)
        rlAddress.setOnClickListener(this)
        rlIntro.setOnClickListener(this)
        rlPhone.setOnClickListener(this)
        rlLinkMan.setOnClickListener(this)

        picAdp.setOnPicActionListener(object : SchoolInfoPicAdp.OnPicActionListener {
            override fun onAddClick() {
                // The adapter's add tile opens the picker, subject to the 9-picture cap.
                onAddPicRequested()
            }

            override fun onPicClick(view: View, position: Int, imgUrl: String) {
                // 查看大图
                val locations = IntArray(2)
                view.getLocationOnScreen(locations)
                val startX = locations[0]
                val startY = locations[1]
                val width = view.width
                val height = view.height
                ARouter.getInstance().build("/teach/SingleShowBigImageAct")
                        .withString("ShowImageUrl", imgUrl)
                        .withInt("ImageXLocation", startX).withInt("ImageYLocation", startY)
                        .withInt("ImageWidth", width).withInt("ImageHeight", height)
                        .withBoolean("IsUseSave", true).navigation()
            }

            override fun onPicLongClick(view: View, position: Int, imgUrl: String) {
                // 移除本地校区集合
                if (imgUrl.startsWith("http")) {
                    if (remotePics!!.contains(imgUrl)) {
                        remotePics!!.remove(imgUrl)
                    }
                } else {
                    if (localPicPaths!!.contains(imgUrl)) {
                        localPicPaths!!.remove(imgUrl)
                    }
                }
                // 适配器移除
                picAdp.removeItem(position)
            }
        })
    }
}
