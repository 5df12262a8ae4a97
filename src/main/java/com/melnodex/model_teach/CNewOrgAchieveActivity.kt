/*
 * Shows the screen reached after an organization or campus is created: a view tree built in code
 * with a success banner, a card with the organization's name, short name and teaching categories,
 * a campus list and a finish button. Intent extras supply the ids and names. The detail request
 * fills the card and stores the nickname used by later banners. The campus list request runs on
 * every onStart, so the list refreshes after returning from the campus creation screen opened with
 * request code 303. Tapping a campus row shares an invite link through WeChat, and finishing from
 * MinePage first routes to the organization info screen.
 */
package com.melnodex.model_teach

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.divider.RvItemDivider
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_teach.adapters.CNewOrgAchieveCampusListAdp
import com.melnodex.model_teach.models.OrganizationDetailModel
import com.melnodex.model_teach.models.SchoolListModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.dorlelor.views.view_common.flowlayout.LabelsView

/**
 * 创建机构（校区）成功后进入的界面
 */
@Route(path = "/teach/CNewOrgAchieveAct")
class CNewOrgAchieveActivity : BaseActivity(), View.OnClickListener {
    private lateinit var tvTitle: TextView //标题

    private lateinit var tvTips: AppCompatTextView
    private lateinit var tvOrgName: AppCompatTextView //机构名称
    private lateinit var tvOrgAbbreviation: AppCompatTextView //机构简称
    private lateinit var categoryLabels: LabelsView //科目分类

    /**
     * Container for the campus count, add button and campus list; initViews always makes it
     * visible.
     */
    private lateinit var rlHaveCampus: BaseRelativeLayout //校区列表父布局
    private lateinit var tvCampusNum: AppCompatTextView //校区个数
    private lateinit var btnAddCampus: AppCompatTextView //添加校区按钮
    private lateinit var rvCampusList: RecyclerView //校区列表
    private lateinit var campusListAdapter: CNewOrgAchieveCampusListAdp

    private lateinit var btnAchieve: AppCompatTextView //完成按钮

    /**
     * Only the value "MinePage" changes behavior: both the finish button and back press then open
     * the organization info route before closing.
     */
    private var fromPage = "" //从哪个界面进入
    /**
     * Filled from the intent, then replaced by the _id in the detail response (empty if that is
     * null); sent with both requests and with the create-campus route.
     */
    private var organizationId = "" //机构ID
    private var organizationNickName = "" //机构名称
    private var organizationSchoolName = "" //校区名称
    /**
     * Set only by showOrganization; onActivityResult puts it before the new campus name in the
     * banner, so it stays empty until the detail request succeeds.
     */
    private var mechanismNickname = ""

    /**
     * Builds the whole hierarchy in code: a vertical root holding the title bar and a
     * NestedScrollView, whose RelativeLayout content stacks the banner, detail card, campus block
     * and finish button by id-based rules.
     */
    override fun createContentView(): View {
            val paramUtil = ParamsUtil.getLazyInstance()
            val tvUtil = CreateViewUtil.getInstance()
            // Map of RelativeLayout verbs to anchors, handed to each paramUtil.setRelativeRules
            // call below.
            val rules = HashMap<Int, Int>()

            //根布局
            val parentLayout = tvUtil.createVerticalLayout(activityContext)
            //标题
            val titleLayout = CommonTitleLayout(activityContext)
            paramUtil.applyDefaultLayoutParams(
                paramUtil.typeLinear,
                titleLayout,
                paramUtil.matchParent,
                paramUtil.scaleHeight(88f).toInt(),
                paramUtil.undefinedValue,
                paramUtil.undefinedValue
            )
            tvTitle = titleLayout.titleTv
            // Views get an id from their hashCode so RelativeLayout rules such as BELOW can
            // reference them; the same pattern repeats for every anchored view below.
            tvTitle.id = tvTitle.hashCode()
            tvTitle.setTextColor(Color.WHITE)
            titleLayout.backIv.setImageResource(R.drawable.fanhui_bai)
            parentLayout.addView(tvUtil.createTitledLayout(activityContext, titleLayout).apply {
                setBackgroundColor(ThemeColors.colorSlateLight)
            })

            //根布局
            val rootLayout = NestedScrollView(activityContext)
            paramUtil.applyDefaultLayoutParams(
                paramUtil.typeLinear,
                rootLayout,
                paramUtil.matchParent,
                paramUtil.matchParent,
                paramUtil.undefinedValue,
                paramUtil.undefinedValue
            )
            rootLayout.overScrollMode = View.OVER_SCROLL_NEVER
            parentLayout.addView(rootLayout)

            //中间内容布局
            val contentLayout = BaseRelativeLayout(activityContext)
            paramUtil.applyDefaultLayoutParams(
                paramUtil.typePlain,
                contentLayout,
                paramUtil.matchParent,
                paramUtil.wrapContent,
                paramUtil.undefinedValue,
                paramUtil.undefinedValue
            )
            contentLayout.setGravity(Gravity.CENTER_HORIZONTAL)
            rootLayout.addView(contentLayout)

            //中间内容布局背景
            val mdImg = View(activityContext)
            mdImg.setBackgroundColor(ThemeColors.colorSlateLight)
            paramUtil.applyDefaultLayoutParams(
                paramUtil.typeRelative,
                mdImg,
                paramUtil.matchParent,
                paramUtil.getHeightPx(192f),
                paramUtil.undefinedValue,
                paramUtil.undefinedValue
            )
            contentLayout.addView(mdImg)

            //提示信息布局
            val tipsLayout = BaseLinearLayout(activityContext)
            // Horizontal row of check icon and banner text, centered; its id anchors the detail
            // card beneath it.
            tipsLayout.id = tipsLayout.hashCode()
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            paramUtil.setRelativeRules(
                tipsLayout,
                paramUtil.wrapContent,
                paramUtil.wrapContent,
                paramUtil.getWidthPx(30f),
                paramUtil.getHeightPx(20f),
                paramUtil.getWidthPx(30f),
                paramUtil.undefinedValue,
                rules
            )
            tipsLayout.orientation = LinearLayout.HORIZONTAL
            contentLayout.addView(tipsLayout)
            //提示图片
            val ivTips = AppCompatImageView(activityContext)
            paramUtil.applyDefaultLayoutParams(
                paramUtil.typeLinear,
                ivTips,
                paramUtil.getHeightPx(30f),
                paramUtil.getHeightPx(30f),
                paramUtil.undefinedValue,
                paramUtil.getHeightPx(6f)
            )
            // FIT_CENTER keeps the icon's aspect ratio inside the 30 by 30 box.
            ivTips.scaleType = ImageView.ScaleType.FIT_CENTER
            ivTips.setImageResource(R.drawable.duigou_bai)
            tipsLayout.addView(ivTips)
            //提示文字
            tvTips = tvUtil.createTextView(
                activityContext,
                Color.WHITE,
                paramUtil.scaleHeight(28f),
                null,
                null
            )
            tvTips.id = tvTips.hashCode()
            paramUtil.applyDefaultLayoutParams(
                paramUtil.typeLinear,
                tvTips,
                paramUtil.wrapContent,
                paramUtil.wrapContent,
                paramUtil.getWidthPx(21f),
                paramUtil.undefinedValue
            )
            tipsLayout.addView(tvTips)

            //白色详情布局
            val detailLayout = CardView(activityContext)
            detailLayout.id = detailLayout.hashCode()
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // Puts the white card below the banner row, which is why tipsLayout needed an id
            // first.
            rules[RelativeLayout.BELOW] = tipsLayout.id
            paramUtil.setRelativeRules(
                detailLayout,
                paramUtil.matchParent,
                paramUtil.wrapContent,
                paramUtil.getWidthPx(30f),
                paramUtil.getHeightPx(40f),
                paramUtil.getWidthPx(30f),
                paramUtil.undefinedValue,
                rules
            )
            detailLayout.setCardBackgroundColor(Color.WHITE)
            // Elevation only exists from API 21; older devices get the card without this shadow
            // setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                detailLayout.elevation = paramUtil.scaleHeight(13f)
            }
            detailLayout.radius = paramUtil.scaleWidth(8f)
            contentLayout.addView(detailLayout)
            //白色详情布局内容
            val detailContentLayout = BaseLinearLayout(activityContext)
            detailContentLayout.orientation = LinearLayout.VERTICAL
            paramUtil.applyDefaultLayoutParams(
                paramUtil.typeFrame,
                detailContentLayout,
                paramUtil.matchParent,
                paramUtil.wrapContent,
                paramUtil.undefinedValue,
                paramUtil.undefinedValue
            )
            detailLayout.addView(detailContentLayout)
            //机构名称
            tvOrgName = tvUtil.createSingleLineText(
                activityContext,
                ThemeColors.colorBlue,
                paramUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            tvOrgName.id = tvOrgName.hashCode()
            paramUtil.applyLayoutParams(
                paramUtil.typeLinear,
                tvOrgName,
                paramUtil.wrapContent,
                paramUtil.wrapContent,
                paramUtil.getWidthPx(30f),
                paramUtil.getHeightPx(40f),
                paramUtil.getWidthPx(30f),
                paramUtil.undefinedValue
            )
            tvOrgName.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            detailContentLayout.addView(tvOrgName)
            //机构简称
            tvOrgAbbreviation = tvUtil.createSingleLineText(
                activityContext,
                ThemeColors.colorTextGray,
                paramUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            tvOrgAbbreviation.id = tvOrgAbbreviation.hashCode()
            paramUtil.applyLayoutParams(
                paramUtil.typeLinear,
                tvOrgAbbreviation,
                paramUtil.wrapContent,
                paramUtil.wrapContent,
                paramUtil.getWidthPx(30f),
                paramUtil.getHeightPx(23f),
                paramUtil.getWidthPx(30f),
                paramUtil.undefinedValue
            )
            detailContentLayout.addView(tvOrgAbbreviation)
            //教学科目
            val tvTeachingCategory = tvUtil.createSingleLineText(
                activityContext,
                ThemeColors.colorTextGray,
                paramUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            tvTeachingCategory.id = tvTeachingCategory.hashCode()
            paramUtil.applyLayoutParams(
                paramUtil.typeLinear,
                tvTeachingCategory,
                paramUtil.wrapContent,
                paramUtil.wrapContent,
                paramUtil.getWidthPx(30f),
                paramUtil.getHeightPx(23f),
                paramUtil.getWidthPx(30f),
                paramUtil.undefinedValue
            )
            // Static label; the categories themselves go into categoryLabels below.
            tvTeachingCategory.text =
                activityContext.getString(R.string.organization_teach_category) + activityContext.getString(
                    R.string.base_colon
                )
            detailContentLayout.addView(tvTeachingCategory)
            //科目列表
            categoryLabels = LabelsView(activityContext)
            categoryLabels.id = categoryLabels.hashCode()
            paramUtil.applyLayoutParams(
                paramUtil.typeLinear,
                categoryLabels,
                paramUtil.matchParent,
                paramUtil.wrapContent,
                paramUtil.getWidthPx(30f),
                paramUtil.getHeightPx(23f),
                paramUtil.getWidthPx(30f),
                paramUtil.getHeightPx(40f)
            )
            categoryLabels.setSelectType(LabelsView.SelectType.NONE)//设置标签不可选
            categoryLabels.setLabelTextColor(ThemeColors.colorTextGray)//设置标签栏文字颜色
            categoryLabels.setLabelTextSize(paramUtil.scaleHeight(24f))//设置标签栏文字大小
            categoryLabels.setLabelTextPadding(
                paramUtil.getWidthPx(8f),
                paramUtil.getHeightPx(4f),
                paramUtil.getWidthPx(8f),
                paramUtil.getHeightPx(4f)
            )
            categoryLabels.setLineMargin(paramUtil.getHeightPx(16f)) //设置每行间距
            categoryLabels.setWordMargin(paramUtil.getWidthPx(20f)) //设置每个单词\标签的间距
            // The same fill is given for both states, so tags look the same whether pressed or
            // not.
            val categoryLabelsBg = CommonUtils.createPressedDrawable(
                0xFFF8F8F8.toInt(), 0xFFF8F8F8.toInt(), paramUtil.scaleWidth(3f)
            )
            categoryLabels.setLabelBackgroundDrawable(categoryLabelsBg)
            detailContentLayout.addView(categoryLabels)

            //校区布局
            val campusLayout = BaseRelativeLayout(activityContext)
            campusLayout.id = campusLayout.hashCode()
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // Anchors the campus block under the detail card.
            rules[RelativeLayout.BELOW] = detailLayout.id
            paramUtil.setRelativeRules(
                campusLayout,
                paramUtil.matchParent,
                paramUtil.wrapContent,
                paramUtil.getWidthPx(30f),
                paramUtil.getHeightPx(20f),
                paramUtil.getWidthPx(30f),
                paramUtil.undefinedValue,
                rules
            )
            contentLayout.addView(campusLayout)
            //有校区时状态
            rlHaveCampus = BaseRelativeLayout(activityContext)
            rlHaveCampus.id = rlHaveCampus.hashCode()
            paramUtil.applyDefaultLayoutParams(
                paramUtil.typeRelative,
                rlHaveCampus,
                paramUtil.matchParent,
                paramUtil.wrapContent,
                paramUtil.undefinedValue,
                paramUtil.undefinedValue
            )
            // Same fill for both states, so the block does not change color on press.
            rlHaveCampus.background = CommonUtils.createPressedDrawable(
                0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), paramUtil.scaleWidth(8f)
            )
            campusLayout.addView(rlHaveCampus)
            //已有校区个数
            tvCampusNum = tvUtil.createSingleLineText(
                activityContext,
                ThemeColors.colorBlue,
                paramUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            tvCampusNum.id = tvCampusNum.hashCode()
            // The 215-unit right margin keeps the count clear of the add button, which is 180 wide
            // plus a 30 right margin, about 210 in total.
            paramUtil.applyLayoutParams(
                paramUtil.typeRelative,
                tvCampusNum,
                paramUtil.wrapContent,
                paramUtil.wrapContent,
                paramUtil.getWidthPx(30f),
                paramUtil.getHeightPx(30f),
                paramUtil.getWidthPx(215f),
                paramUtil.getHeightPx(30f)
            )
            rlHaveCampus.addView(tvCampusNum)
            //添加校区按钮
            btnAddCampus = tvUtil.createSingleLineText(
                activityContext,
                ThemeColors.colorSlateLight,
                paramUtil.scaleHeight(26f),
                TextUtils.TruncateAt.END
            )
            btnAddCampus.id = btnAddCampus.hashCode()
            // Both right and end alignment are set so the button hugs the right edge in either
            // layout direction.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            paramUtil.setRelativeRules(
                btnAddCampus,
                paramUtil.getHeightPx(180f),
                paramUtil.getHeightPx(60f),
                paramUtil.undefinedValue,
                paramUtil.getHeightPx(20f),
                paramUtil.getWidthPx(30f),
                paramUtil.getHeightPx(20f),
                rules
            )
            // Rounded, stroked background; it changes color when pressed.
            val addButtonBg = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, ThemeColors.colorMask, paramUtil.scaleHeight(35f),
                paramUtil.getHeightPx(2f), ThemeColors.colorSlateLight, ThemeColors.colorSlate
            )
            btnAddCampus.background = addButtonBg
            btnAddCampus.gravity = Gravity.CENTER
            val addCampusStr =
                "+" + activityContext.getString(R.string.r_add_campus)
            btnAddCampus.text = addCampusStr
            rlHaveCampus.addView(btnAddCampus)
            //校区列表
            rvCampusList = RecyclerView(activityContext)
            rvCampusList.id = rvCampusList.hashCode()
            // The 100-unit top margin places the list below the count row, which is 30 + text + 30
            // tall.
            paramUtil.applyLayoutParams(
                paramUtil.typeRelative,
                rvCampusList,
                paramUtil.matchParent,
                paramUtil.wrapContent,
                paramUtil.getWidthPx(20f),
                paramUtil.getHeightPx(100f),
                paramUtil.getWidthPx(20f),
                paramUtil.undefinedValue
            )
            rvCampusList.overScrollMode = View.OVER_SCROLL_NEVER
            rvCampusList.isVerticalScrollBarEnabled = false
            rlHaveCampus.addView(rvCampusList)
            // Combined with wrap_content height, every row is laid out at full height and the
            // outer scroll view scrolls them.
            rvCampusList.layoutManager = object : LinearLayoutManager(activityContext) {
                override fun canScrollVertically(): Boolean {
                    return false//取消recycleView的垂直滚动，让nestedScrollView来处理
                }
            }//设置列表管理器
            // Rows are set by showCampusList; taps are routed through the listener installed in
            // bindListeners.
            campusListAdapter = CNewOrgAchieveCampusListAdp(activityContext)
            rvCampusList.adapter = campusListAdapter
            rvCampusList.addItemDecoration(
                RvItemDivider(ThemeColors.colorCream, false, true, false, false, paramUtil.getHeightPx(1f), true)
            )

            //完成按钮
            btnAchieve = tvUtil.createSingleLineText(
                activityContext,
                0xFFFFFFFF.toInt(),
                paramUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            btnAchieve.id = btnAchieve.hashCode()
            // Finish button sits below the campus block, centered, 670 wide and 88 tall.
            rules[RelativeLayout.BELOW] = campusLayout.id
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            paramUtil.setRelativeRules(
                btnAchieve,
                paramUtil.getHeightPx(670f),
                paramUtil.getHeightPx(88f),
                paramUtil.getWidthPx(40f),
                paramUtil.getHeightPx(40f),
                paramUtil.getWidthPx(40f),
                paramUtil.getHeightPx(40f),
                rules
            )

            // StateListDrawable uses the first state set that matches, so order matters: enabled
            // and pressed picks the darker fill, enabled alone the normal fill, and the empty set
            // catches the remaining (disabled) case. Adding the enabled-only state first would
            // hide the pressed look.
            val stateDrawable = StateListDrawable()
            val startDrawable = GradientDrawable()
            startDrawable.setColor(ThemeColors.colorSlateLight)
            startDrawable.shape = GradientDrawable.RECTANGLE
            startDrawable.cornerRadius = paramUtil.scaleHeight(8f)

            val selectDrawable = GradientDrawable()
            selectDrawable.setColor(ThemeColors.colorSlate)
            selectDrawable.shape = GradientDrawable.RECTANGLE
            selectDrawable.cornerRadius = paramUtil.scaleHeight(8f)

            val endDrawable = GradientDrawable()
            endDrawable.setColor(0xFFEEEEEE.toInt())
            endDrawable.shape = GradientDrawable.RECTANGLE
            endDrawable.cornerRadius = paramUtil.scaleHeight(8f)

            stateDrawable.addState(
                intArrayOf(
                    android.R.attr.state_enabled,
                    android.R.attr.state_pressed
                ), selectDrawable
            )
            stateDrawable.addState(intArrayOf(android.R.attr.state_enabled), startDrawable)
            stateDrawable.addState(intArrayOf(), endDrawable)
            btnAchieve.background = stateDrawable
            btnAchieve.gravity = Gravity.CENTER

            // Text color follows the enabled state, switching between the gray and white given
            // here.
            btnAchieve.setTextColor(CommonUtils.createDisabledColorList(
                android.R.attr.state_enabled,
                ThemeColors.colorTextGray, Color.WHITE
            ))
            btnAchieve.text = activityContext.getString(R.string.base_complete)
            contentLayout.addView(btnAchieve)

            return parentLayout
        }

    override fun getLayoutId(): Int = 0

    /**
     * Requests the organization detail; the reply fills the card through handleDetailResponse.
     */
    override fun initData() {
        this.loadOrganizationDetail()
    }

    /**
     * Reads organizationNickName and organizationSchoolName, so initLoadingData must already have
     * copied them from the intent.
     */
    override fun initViews() {
        tvTitle.text = activityContext.getString(R.string.r_add_campus)
        // Example: nickname "A" and school "B" give "A-B" followed by the create-success text; an
        // empty nickname gives just "B" plus that text.
        var achieveSuccessTips =
            if (organizationNickName.isNotEmpty()) organizationNickName + "-" + organizationSchoolName else organizationSchoolName
        achieveSuccessTips += activityContext.getString(R.string.campus_create_achieve)
        tvTips.text = achieveSuccessTips

        rlHaveCampus.visibility = View.VISIBLE

        this.bindListeners()
    }

    /**
     * Copies the four string extras into fields; an absent extra becomes an empty string.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            if (intent != null) {
                this.organizationId = it.getStringExtra("OrganizationId") ?: ""
                this.organizationNickName = it.getStringExtra("OrganizationNickName") ?: ""
                this.organizationSchoolName = it.getStringExtra("OrganizationSchoolName") ?: ""
                this.fromPage = it.getStringExtra("FromPage") ?: ""
            }
        }
    }

    /**
     * Reacts only to request code 303, the one openCreateCampus uses, combined with result code
     * 404.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 303 && resultCode == 404) {
            // Example: nickname "A" and returned name "C" give "A-C" plus the add-success text.
            // Without data only the add-success text remains; without a loaded nickname the result
            // starts with "-".
            var addCampusStr = if (data != null) {
                val newSchoolName = data.getStringExtra("NewSchoolName") ?: ""
                mechanismNickname + "-" + newSchoolName
            } else {
                ""
            }
            addCampusStr += activityContext.getString(R.string.campus_add_achieve)
            tvTips.text = addCampusStr
        }
    }


    /**
     * Clicks reported by CommonUtils.isFastClick(500) as repeated are dropped before dispatch.
     * Views are matched by identity against the two button fields.
     */
    override fun onClick(view: View) {
        if (CommonUtils.isFastClick(500)) {
            return
        }
        when (view) {
            btnAddCampus -> {
                //创建校区
                openCreateCampus()
            }
            btnAchieve -> {
                //完成
                if (this.fromPage == "MinePage") {
                    // Coming from MinePage, the organization info screen is opened before this one
                    // finishes.
                    ARouter.getInstance().build("/teach/OrganizationInfoAct").navigation()
                }
                finish()
            }
        }
    }

    /**
     * Runs on every return to the foreground, so a campus added on the creation screen shows up
     * without manual refresh.
     */
    override fun onStart() {
        super.onStart()
        this.loadCampusList()
    }

    override fun onBackPressed() {
        // Same routing as the finish button; any other origin uses the default back behavior.
        if (this.fromPage == "MinePage") {
            ARouter.getInstance().build("/teach/OrganizationInfoAct").navigation()
            finish()
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Both buttons share this activity's onClick; campus rows go straight to launchInvite.
     */
    private fun bindListeners() {
        btnAddCampus.setOnClickListener(this)

        btnAchieve.setOnClickListener(this)
        campusListAdapter.setListener(object : CNewOrgAchieveCampusListAdp.OnCampusClickListener {
            override fun onCampusClick(
                    view: View,
                    position: Int,
                    infoData: SchoolListModel.DataBean.SchoolInfoBean
            ) {
                // Null fields become empty strings, so launchInvite always gets non-null values.
                val orgNickNameStr = infoData.mechanism_nickname ?: ""
                val schoolNameStr = infoData.name ?: ""
                val leaderStr = infoData.leader ?: ""
                val leaderPhoneStr = infoData.leader_phone ?: ""
                this@CNewOrgAchieveActivity.launchInvite(orgNickNameStr, schoolNameStr, leaderStr, leaderPhoneStr)
            }
        })
    }

    /**
     * Opens campus creation for the current organization without creating a new one; the 303
     * request code links its result back to onActivityResult.
     */
    private fun openCreateCampus() {
        ARouter.getInstance().build("/teach/NewOrgCreateCampusAct")
            .withBoolean("IsCreateOrganization", false)
            .withString("OrganizationId", this.organizationId)
            .navigation(activityContext, 303)
    }

    /**
     * Sends the organization id with the session's user id; success and failure are split into the
     * two handlers below.
     */
    private fun loadOrganizationDetail() {
        val params = LinkedHashMap<String, Any>()
        params["mechanism_id"] = this.organizationId
        params["user_id"] = UserSession.instance.userId
        OrganizationApi.getMechanismDetail(params, {
            this@CNewOrgAchieveActivity.handleDetailResponse(it)
        }, { code, message ->
            this@CNewOrgAchieveActivity.showDetailError(code, message)
        })
    }

    private fun handleDetailResponse(model: BaseNetModel<*>) {
        if (model.code == 0) {
            // The generic response is serialized back to JSON and parsed as
            // OrganizationDetailModel to get the typed data field; only code 0 reaches this step,
            // other codes toast the server message.
            val detailModel = Gson().fromJson(Gson().toJson(model), OrganizationDetailModel::class.java)
            this.showOrganization(detailModel.data)
        } else {
            ToastUtils.show(model.message)
        }
    }

    /**
     * Only the message is shown; the code is not used.
     */
    private fun showDetailError(code: Int, message: String?) {
        ToastUtils.show(message)
    }

    /**
     * Requests the organization's campuses with page "0" sent as a string.
     */
    private fun loadCampusList() {
        val params = LinkedHashMap<String, Any>()
        params["mechanism_id"] = this.organizationId
        params["page"] = "0"
        OrganizationApi.getSchoolList(params, {
            this@CNewOrgAchieveActivity.handleCampusResponse(it)
        }, { code, message ->
            this@CNewOrgAchieveActivity.showCampusError(code, message)
        })
    }

    private fun handleCampusResponse(model: SchoolListModel) {
        if (model.code == 0) {
            this.showCampusList(model.data)
        } else {
            ToastUtils.show(model.message)
        }
    }

    private fun showCampusError(code: Int, message: String?) {
        ToastUtils.show(message)
    }

    /**
     * A null bean or null mechanism_info leaves the card and stored fields unchanged. Otherwise
     * the id, name and nickname replace earlier values, with null becoming empty.
     */
    private fun showOrganization(bean: OrganizationDetailModel.DataBean?) {
        if (bean != null) {
            val mechanismInfo = bean.mechanism_info
            if (mechanismInfo != null) {
                this.organizationId = mechanismInfo._id ?: ""
                tvOrgName.text = mechanismInfo.name ?: ""
                this.mechanismNickname = mechanismInfo.nickname ?: ""
                tvOrgAbbreviation.text =
                    activityContext.getString(R.string.organization_abbreviation) + activityContext.getString(
                        R.string.base_colon
                    ) + this.mechanismNickname
                // The tags are set through runOnUiThread, while the texts above are set directly.
                runOnUiThread {
                    this@CNewOrgAchieveActivity.showTeachCategories(mechanismInfo)
                }
            }
        }
    }

    /**
     * Example: three campuses give school_str + "（3" + ge_str + "）". A null or empty list shows
     * only school_str and clears the adapter with null.
     */
    private fun showCampusList(list: List<SchoolListModel.DataBean>?) {
        if (list != null && list.isNotEmpty()) {
            val checkStr =
                activityContext.getString(R.string.school_str) + "（" + list.size + activityContext.getString(R.string.ge_str) + "）"
            tvCampusNum.text = checkStr
            campusListAdapter.setItems(list.toMutableList())
        } else {
            tvCampusNum.text = activityContext.getString(R.string.school_str)
            campusListAdapter.setItems(null)
        }
    }


    /**
     * A null or empty category list leaves any existing tags as they are.
     */
    private fun showTeachCategories(bean: OrganizationDetailModel.DataBean.MechanismInfoBean) {
        val teachingCategoryList = bean.teaching_category
        if (teachingCategoryList != null && teachingCategoryList.isNotEmpty()) {
            categoryLabels.setLabels(teachingCategoryList)
        }
    }

    /**
     * Shares the campus invite through WeChat: the link comes from the session's invite value, the
     * title is the user's name plus the invite text, and the summary names the organization and
     * campus.
     */
    private fun launchInvite(orgNickName: String, schoolName: String, contacts: String, contactsPhone: String) {
        val userSession = UserSession.instance
        val inviteCode = userSession.invitedUrl
        val targetUrl = CloudUrlBuilder.getInstance().buildBgoUrl(inviteCode)
        // Each added value is passed through Uri.encode so spaces, ampersands or non-ASCII names
        // cannot break the query. The parameters are joined with "&" onto the base URL.
        val shareTargetUrl =
            "$targetUrl&InvitedUserName=${Uri.encode(userSession.userName)}&InvitedUserImg=${Uri.encode(userSession.userAvatar)}&SchoolName=${Uri.encode(schoolName)}&UserName=${Uri.encode(contacts)}&UserPhone=${Uri.encode(contactsPhone)}"
        val title =
            userSession.userName + activityContext.getString(R.string.invite_you)
        // Example: nickname "A" and school "B" give "A-B"; an empty nickname gives "B".
        val content = if (orgNickName.isNotEmpty()) {
            "$orgNickName-$schoolName"
        } else {
            schoolName
        }
        val desc = activityContext.getString(R.string.invite_you_join) + " " + content + " " +
                activityContext.getString(R.string.invite_you_group)
        // Logs the full share URL, including the contact name and phone.
        Logger.print("invite", "shareTargetUrl:$shareTargetUrl")
        WeChatShareUtil.instance.shareWebWithSummary(
            this,
            title,
            desc,
            shareTargetUrl,
            userSession.userAvatar
        )
    }

}
