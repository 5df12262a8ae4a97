/*
 * Builds the completion screen that appears after an organization or campus is created, with the
 * whole view tree made in code instead of from a layout resource. createContentView builds the
 * tree and fills the lateinit view fields. initData and initViews then set the header text and
 * start the organization-detail request, and onStart reloads the campus list each time the screen
 * becomes visible. Tapping a campus row builds a share invitation that is sent through
 * WeChatShareUtil. "Add campus" opens the create-campus route for a result, and the returned
 * school name updates the tips text. Back, the system back key and the complete button all open
 * the main route and finish the task's activities.
 */
package com.login

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.decoration.ItemDividerDecoration
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.login.adapter.COAchieveCampusListAdp
import com.login.request.ApiRequests
import com.login.request.model.MechanismDetailModel
import com.login.request.model.SchoolListModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import com.dorlelor.views.view_common.flowlayout.LabelsView

/**
 * 机构端完成页面
 */
@Route(path = "/login/COrganizationAchieveAct")
class COrganizationAchieveActivity : BaseActivity(), View.OnClickListener {

    /**
     * These view fields are lateinit and are assigned only inside createContentView, so any code
     * that reads them, such as initData, must run after the content view is built; otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvTips: AppCompatTextView
    private lateinit var tvOName: AppCompatTextView
    private lateinit var tvOAbbreviation: AppCompatTextView
    private lateinit var categoryLabels: LabelsView
    private lateinit var rlHaveCampus: BaseRelativeLayout
    private lateinit var tvCampusNum: AppCompatTextView
    private lateinit var btnAddCampus: AppCompatTextView
    private lateinit var rvCampusList: RecyclerView
    /**
     * Receives the campus list from showCampusList and reports row taps through the listener
     * installed in initListener.
     */
    private lateinit var campusListAdp: COAchieveCampusListAdp
    private lateinit var btnAchieve: AppCompatTextView

    /**
     * Builds the screen top to bottom: a title bar, then a scroll view holding the header band,
     * tips row, organization card, campus section and complete button. Inside the two run blocks,
     * helpers such as scaleHeight, applyLayout and matchParent resolve against the ParamsUtil and
     * CreateViewUtil receivers.
     */
    override fun createContentView(): View {
        ParamsUtil.getInstance().run {

            CreateViewUtil.instanceLazy.run {
                // This one rule map is shared by every applyRelativeLayout call below and is never
                // cleared, so each call receives every key set before it; a key written for one
                // view stays in the map for all later views.
                val rlCommon = HashMap<Int, Int>()
                val vCommon: View
                val lCommon: BaseLinearLayout
                val ivCommon: AppCompatImageView
                val nsvCommon: NestedScrollView
                val cvCommon: CardView
                // Vertical root: the title bar is added first and the scroll view second, so the
                // title stays fixed while the content scrolls.
                val rlRoot = createVerticalLayout(activityContext)
                //标题
                val titleCommon = CommonTitleLayout(activityContext)
                applyLayout(modeLinear, titleCommon, matchParent, scaleHeight(88.0f).toInt(), noMargin, noMargin)
                tvTitle = titleCommon.titleTv
                // Views get their ids from hashCode so that RelativeLayout rules such as BELOW can
                // refer to them; each id must be set before a dependent view's rules read it.
                tvTitle.id = tvTitle.hashCode()
                tvTitle.setTextColor(Color.WHITE)
                //返回按钮
                ivBack = titleCommon.backIv
                ivBack.id = ivBack.hashCode()
                ivBack.setImageResource(R.drawable.fanhui_bai)
                val editTitle = createTitledLayout(activityContext, titleCommon)
                editTitle.setBackgroundColor(ColorPalette.colorCyan)
                rlRoot.addView(editTitle)
                //中间内容
                nsvCommon = NestedScrollView(activityContext)
                applyLayout(modeLinear, nsvCommon, matchParent, matchParent, noMargin, noMargin)
                // Turns off the overscroll glow; the campus list below does the same, so neither
                // shows a stretch effect.
                nsvCommon.overScrollMode = View.OVER_SCROLL_NEVER
                rlRoot.addView(nsvCommon)

                val rlMain = BaseRelativeLayout(activityContext)
                applyLayout(modePlain, rlMain, matchParent, wrapContent, noMargin, noMargin)
                rlMain.gravity = Gravity.CENTER_HORIZONTAL
                nsvCommon.addView(rlMain)
                //背景色
                vCommon = View(activityContext)
                vCommon.setBackgroundColor(ColorPalette.colorCyan)
                // The cyan band is added to rlMain first, and RelativeLayout draws later children
                // on top, so the tips row and the card that follow appear over it.
                applyLayout(modeRelative, vCommon, matchParent, scaleHeightInt(192.0f), noMargin, noMargin)
                rlMain.addView(vCommon)
                //顶部文字
                lCommon = BaseLinearLayout(activityContext)
                lCommon.id = lCommon.hashCode()
                // Centers the tips row (icon plus text) horizontally at the top of rlMain.
                rlCommon[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                applyRelativeLayout(lCommon, wrapContent, wrapContent, scaleWidthInt(30.0f), scaleHeightInt(20.0f), scaleWidthInt(30.0f), noMargin, rlCommon)
                lCommon.orientation = LinearLayout.HORIZONTAL
                rlMain.addView(lCommon)
                //图标
                ivCommon = AppCompatImageView(activityContext)
                applyLayout(modeLinear, ivCommon, scaleHeightInt(30.0f), scaleHeightInt(30.0f), noMargin, scaleHeightInt(6.0f))
                ivCommon.scaleType = ImageView.ScaleType.FIT_CENTER
                ivCommon.setImageResource(R.drawable.duigou_bai)
                lCommon.addView(ivCommon)
                //文字
                tvTips = createTextView(activityContext, Color.WHITE, scaleHeight(28.0f), null, null)
                tvTips.id = tvTips.hashCode()
                applyLayout(modeLinear, tvTips, wrapContent, wrapContent, scaleWidthInt(21.0f), noMargin)
                lCommon.addView(tvTips)
                //中间白色的框
                cvCommon = CardView(activityContext)
                cvCommon.id = cvCommon.hashCode()
                rlCommon[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                // The card is placed below the tips row; CENTER_HORIZONTAL is written again, but
                // it is already in the shared map from the tips row.
                rlCommon[RelativeLayout.BELOW] = lCommon.id
                applyRelativeLayout(cvCommon, matchParent, wrapContent, scaleWidthInt(30.0f), scaleHeightInt(40.0f), scaleWidthInt(30.0f), noMargin, rlCommon)
                cvCommon.setCardBackgroundColor(Color.WHITE)
                // View elevation exists only from API 21, so older devices get the card without
                // that shadow value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cvCommon.elevation = scaleHeight(13.0f)
                }
                cvCommon.radius = scaleWidth(8.0f)
                rlMain.addView(cvCommon)
                //白色框内的内容
                val lCard = BaseLinearLayout(activityContext)
                lCard.orientation = LinearLayout.VERTICAL
                applyLayout(typeFrame, lCard, matchParent, wrapContent, noMargin, noMargin)
                cvCommon.addView(lCard)
                //机构名字
                tvOName = createSingleLineText(activityContext, ColorPalette.colorBlueGray, scaleHeight(34.0f), TextUtils.TruncateAt.END)
                tvOName.id = tvOName.hashCode()
                applyLayoutWithMargins(modeLinear, tvOName, wrapContent, wrapContent, scaleWidthInt(30.0f), scaleHeightInt(40.0f), scaleWidthInt(30.0f), noMargin)
                tvOName.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
                lCard.addView(tvOName)
                //机构简称
                tvOAbbreviation = createSingleLineText(activityContext, ColorPalette.colorTextGray, scaleHeight(28.0f), TextUtils.TruncateAt.END)
                tvOAbbreviation.id = tvOAbbreviation.hashCode()
                applyLayoutWithMargins(modeLinear, tvOAbbreviation, wrapContent, wrapContent, scaleWidthInt(30.0f), scaleHeightInt(23.0f), scaleWidthInt(30.0f), noMargin)
                lCard.addView(tvOAbbreviation)
                //教学类别标题
                val tvCategoryTitle = createSingleLineText(activityContext, ColorPalette.colorTextGray, scaleHeight(28.0f), TextUtils.TruncateAt.END)
                tvCategoryTitle.id = tvCategoryTitle.hashCode()
                applyLayoutWithMargins(modeLinear, tvCategoryTitle, wrapContent, wrapContent, scaleWidthInt(30.0f), scaleHeightInt(23.0f), scaleWidthInt(30.0f), noMargin)
                tvCategoryTitle.text = activityContext.getString(R.string.organization_teach_category) + activityContext.getString(R.string.base_colon)
                lCard.addView(tvCategoryTitle)
                //教学类别
                categoryLabels = LabelsView(activityContext)
                categoryLabels.id = categoryLabels.hashCode()
                applyLayoutWithMargins(modeLinear, categoryLabels, matchParent, wrapContent, scaleWidthInt(30.0f), scaleHeightInt(23.0f), scaleWidthInt(30.0f), scaleHeightInt(40.0f))
                // Categories are shown as read-only tags; SelectType.NONE stops taps from
                // selecting them.
                categoryLabels.setSelectType(LabelsView.SelectType.NONE)
                categoryLabels.setLabelTextColor(ColorStateList.valueOf(ColorPalette.colorTextGray))
                categoryLabels.setLabelTextSize(scaleHeight(24.0f))
                categoryLabels.setLabelTextPadding(scaleWidthInt(8.0f), scaleHeightInt(4.0f), scaleWidthInt(8.0f), scaleHeightInt(4.0f))
                categoryLabels.setLineMargin(scaleHeightInt(16.0f))
                categoryLabels.setWordMargin(scaleWidthInt(20.0f))
                val backDrawable = CommonUtils.createPressedBackground(0xFFF8F8F8.toInt(), 0xFFF8F8F8.toInt(), scaleWidth(3.0f))
                categoryLabels.setLabelBackgroundDrawable(backDrawable)
                lCard.addView(categoryLabels)
                //底部背景
                val rlBottom = BaseRelativeLayout(activityContext)
                rlBottom.id = rlBottom.hashCode()
                rlCommon[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                // The campus section sits under the card; BELOW now holds the card's id, replacing
                // the tips-row id written earlier.
                rlCommon[RelativeLayout.BELOW] = cvCommon.id
                applyRelativeLayout(rlBottom, matchParent, wrapContent, scaleWidthInt(30.0f), scaleHeightInt(20.0f), scaleWidthInt(30.0f), noMargin, rlCommon)
                rlMain.addView(rlBottom)
                //已有校区
                rlHaveCampus = BaseRelativeLayout(activityContext)
                rlHaveCampus.id = rlHaveCampus.hashCode()
                applyLayout(modeRelative, rlHaveCampus, matchParent, wrapContent, noMargin, noMargin)
                rlHaveCampus.background = CommonUtils.createPressedBackground(Color.WHITE, Color.WHITE, scaleWidth(8.0f))
                rlBottom.addView(rlHaveCampus)
                //校区文字
                tvCampusNum = createSingleLineText(activityContext, ColorPalette.colorBlueGray, scaleHeight(34.0f), TextUtils.TruncateAt.END)
                tvCampusNum.id = tvCampusNum.hashCode()
                // The large right margin keeps the campus count text clear of the add button,
                // which is pinned to the right edge of the same container.
                applyLayoutWithMargins(modeRelative, tvCampusNum, wrapContent, wrapContent, scaleWidthInt(30.0f), scaleHeightInt(30.0f), scaleWidthInt(215.0f), scaleHeightInt(30.0f))
                rlHaveCampus.addView(tvCampusNum)
                //添加按钮
                btnAddCampus = createSingleLineText(activityContext, ColorPalette.colorCyan, scaleHeight(26.0f), TextUtils.TruncateAt.END)
                btnAddCampus.id = btnAddCampus.hashCode()
                rlCommon[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                // ALIGN_PARENT_END is only added from API 17, where the start/end rules exist;
                // RIGHT is always set for older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rlCommon[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                }
                applyRelativeLayout(btnAddCampus, scaleHeightInt(180.0f), scaleHeightInt(60.0f), noMargin, scaleHeightInt(20.0f), scaleWidthInt(30.0f), scaleHeightInt(20.0f), rlCommon)
                btnAddCampus.background = CommonUtils.createPressedBackgroundWithStroke(Color.WHITE,
                        ColorPalette.colorAlphaBlack, scaleHeight(35.0f), scaleHeightInt(2.0f),
                        ColorPalette.colorCyan, ColorPalette.colorGrayBlue)
                btnAddCampus.gravity = Gravity.CENTER
                btnAddCampus.text = "+" + activityContext.getString(R.string.r_add_campus)
                rlHaveCampus.addView(btnAddCampus)
                //校区列表
                rvCampusList = RecyclerView(activityContext)
                rvCampusList.id = rvCampusList.hashCode()
                // The top margin of 100 matches the add button's row: top margin 20 + height 60 +
                // bottom margin 20 = 100, so the list starts just under it.
                applyLayoutWithMargins(modeRelative, rvCampusList, matchParent, wrapContent, scaleWidthInt(20.0f), scaleHeightInt(100.0f), scaleWidthInt(20.0f), noMargin)
                rvCampusList.overScrollMode = View.OVER_SCROLL_NEVER
                rvCampusList.isVerticalScrollBarEnabled = false
                rlHaveCampus.addView(rvCampusList)
                // Vertical scrolling is turned off because the list sits inside the
                // NestedScrollView; with wrap_content height the rows are laid out in full and the
                // outer view does all the scrolling.
                rvCampusList.layoutManager = object : LinearLayoutManager(activityContext) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                // The adapter gets the activity context before it is attached to the RecyclerView.
                campusListAdp = COAchieveCampusListAdp().apply { context = activityContext }
                rvCampusList.adapter = campusListAdp
                rvCampusList.addItemDecoration(ItemDividerDecoration(ColorPalette.colorPaleYellow, false, true, false, false, scaleHeightInt(1.0f), true))
                //完成按钮
                btnAchieve = createSingleLineText(activityContext, Color.WHITE, scaleHeight(34.0f), TextUtils.TruncateAt.END)
                btnAchieve.id = btnAchieve.hashCode()
                rlCommon[RelativeLayout.BELOW] = rlBottom.id
                rlCommon[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                applyRelativeLayout(btnAchieve, scaleHeightInt(670.0f), scaleHeightInt(88.0f), scaleWidthInt(40.0f), scaleHeightInt(40.0f), scaleWidthInt(40.0f), scaleHeightInt(40.0f), rlCommon)

                // Three rounded backgrounds for the complete button: cyan normally, gray-blue
                // while pressed, and a light gray when disabled.
                val btnDrawable = StateListDrawable()
                val btnBaseDrawable = GradientDrawable()
                with(btnBaseDrawable) {
                    setColor(ColorPalette.colorCyan)
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = scaleHeight(8.0f)
                }
                val btnClickDrawable = GradientDrawable()
                with(btnClickDrawable) {
                    setColor(ColorPalette.colorGrayBlue)
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = scaleHeight(8.0f)
                }
                val btnClickUnableDrawable = GradientDrawable()
                with(btnClickUnableDrawable) {
                    setColor(0xFFEEEEEE.toInt())
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = scaleHeight(8.0f)
                }
                with(btnDrawable) {
                    // A StateListDrawable uses the first entry whose states match, so the order
                    // matters. Enabled and pressed matches the first entry (gray-blue). Enabled
                    // and not pressed falls through to the second (cyan). The empty set matches
                    // any remaining state, so a disabled button gets the light gray.
                    addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), btnClickDrawable)
                    addState(intArrayOf(android.R.attr.state_enabled), btnBaseDrawable)
                    addState(intArrayOf(), btnClickUnableDrawable)
                }
                btnAchieve.background = btnDrawable
                btnAchieve.gravity = Gravity.CENTER
                btnAchieve.setTextColor(CommonUtils.createTextColorStateList(android.R.attr.state_enabled, ColorPalette.colorTextGray, Color.WHITE))
                btnAchieve.text = activityContext.getString(R.string.base_complete)
                rlMain.addView(btnAchieve)
                // The root is returned from inside the nested run blocks, which makes it the
                // return value of createContentView.
                return rlRoot
            }
        }
    }

    /**
     * Writes the first-visit tips as mechanism nickname, "-", school name, then the
     * campus_create_achieve string. onActivityResult later replaces this text after a campus is
     * added. The campus section is made visible here, and click handling is wired last.
     */
    override fun initData() {
        tvTitle.text = activityContext.getString(R.string.r_add_campus)
        //第一次进入显示
        var nickName = UserInfoUtil.instance.userMechanismNickName
        nickName = nickName + "-" + UserInfoUtil.instance.userSchoolName
        val tipsStr = nickName + activityContext.getString(R.string.campus_create_achieve)
        tvTips.text = tipsStr
        rlHaveCampus.visibility = View.VISIBLE
        initListener()
    }

    /**
     * The three clickable views share this activity's onClick. Campus row taps go through the
     * adapter's own callback instead.
     */
    private fun initListener() {
        ivBack.setOnClickListener(this)
        btnAddCampus.setOnClickListener(this)
        btnAchieve.setOnClickListener(this)
        campusListAdp.setListener(object : COAchieveCampusListAdp.OnCampusClickListener {
            override fun onCampusClick(view: View, position: Int, infoData: SchoolListModel.DataBean.SchoolInfoBean) {
                // Null fields on the row model become empty strings, so shareInvitation always
                // gets non-null text and its isNotEmpty checks work.
                val mechanismNickName = infoData.mechanism_nickname ?: ""
                val schoolName = infoData.name ?: ""
                val leader = infoData.leader ?: ""
                val leaderPhone = infoData.leader_phone ?: ""
                //发起分享
                shareInvitation(mechanismNickName, schoolName, leader, leaderPhone)
            }
        })
    }

    private fun setListener() {
        loadMechanismDetail()
    }

    /**
     * Builds the share link, title and summary with one reused StringBuilder, then hands them to
     * WeChatShareUtil together with the user's avatar as the picture.
     */
    private fun shareInvitation(mechanismNickName: String, schoolName: String, leader: String, leaderPhone: String) {
        val shareTitle: String//分享的主题
        val shareTargetUrl: String//分享的url
        var shareSummary: String//分享的摘要信息
        val sharePicUri: String//分享的图标
        val userInfoUtil = UserInfoUtil.instance
        // The invitation URL from UserInfoUtil is first passed through appendAuthParams. The
        // parameters below are then added with "&", so the result of that call is expected to
        // already contain a query string.
        val webInvitedUrl = ApiUrlBuilder.getInstance.appendAuthParams(userInfoUtil.webInvitedUrl)

        //分享传递的参数
        val stringBuilder = StringBuilder(webInvitedUrl)
        stringBuilder.append("&InvitedUserName=")
        // Each value is escaped with Uri.encode so spaces, "&" or "=" in names cannot break the
        // query. For example, a school name "A&B" is appended as "A%26B".
        stringBuilder.append(Uri.encode(userInfoUtil.userName))
        stringBuilder.append("&InvitedUserImg=")
        stringBuilder.append(Uri.encode(userInfoUtil.userHeaderImage))
        stringBuilder.append("&")
        stringBuilder.append("SchoolName=")
        stringBuilder.append(Uri.encode(schoolName))
        stringBuilder.append("&")
        stringBuilder.append("UserName=")
        stringBuilder.append(Uri.encode(leader))
        stringBuilder.append("&")
        stringBuilder.append("UserPhone=")
        stringBuilder.append(Uri.encode(leaderPhone))
        shareTargetUrl = stringBuilder.toString()
        //shareTitle
        stringBuilder.clear()
        stringBuilder.append(userInfoUtil.userName)
        stringBuilder.append(activityContext.getString(R.string.invite_you))
        shareTitle = stringBuilder.toString()
        //sharePicUri
        sharePicUri = userInfoUtil.userHeaderImage
        //shareSummary
        stringBuilder.clear()
        stringBuilder.append(activityContext.getString(R.string.invite_you_join))
        stringBuilder.append(" ")
        //schoolName
        if (mechanismNickName.isNotEmpty() && schoolName.isNotEmpty()) {
            stringBuilder.append(mechanismNickName)
            stringBuilder.append("-")
            stringBuilder.append(schoolName)
        } else {
            stringBuilder.append(mechanismNickName)
            stringBuilder.append(schoolName)
        }
        stringBuilder.append(" ")
        stringBuilder.append(activityContext.getString(R.string.invite_you_group))
        shareSummary = stringBuilder.toString()
        Logger.logDebug("invite", "shareTargetUrl:$shareTargetUrl")
        WeChatShareUtil.instance.shareWebWithSummary(this, shareTitle, shareSummary, shareTargetUrl, sharePicUri)
    }

    override fun onClick(v: View?) {
        // A click is ignored when CommonUtils.isClickTooFrequent(500) returns true, so a rapid
        // repeat tap does not open a screen twice.
        if (CommonUtils.isClickTooFrequent(500)) return

        // The clicked view is matched against the stored view fields; back and complete lead to
        // the same place.
        when (v) {
            ivBack -> goToMainPage()
            btnAddCampus -> openCreateCampus()
            btnAchieve -> goToMainPage()
        }
    }

    /**
     * super is not called, so the back key always goes to the main page instead of just closing
     * this screen.
     */
    override fun onBackPressed() {
        goToMainPage()
    }

    /**
     * 进入主页面
     */
    private fun goToMainPage() {
        //进入主页面，并指定要显示的页面
        ARouter.getInstance().build("/jduo/main")
                .withString("ToJDMainPage", "MainTeach")
                .navigation()
        // finishAffinity closes this activity and the activities below it in the task with the
        // same affinity, so back from the main page does not return into this flow.
        finishAffinity()
    }

    /**
     * Opens create-campus in "add campus" mode (IsCreateOrganization false) with request code 101,
     * which onActivityResult checks together with result code 202.
     */
    private fun openCreateCampus() {
        ARouter.getInstance()
                .build("/login/RCreateCampusAct")
                .withBoolean("IsCreateOrganization", false)
                .navigation(activityContext as Activity, 101)
    }

    /**
     * Returns 0 because the view is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Starts the organization-detail request once, during view setup, via setListener.
     */
    override fun initViews() {
        setListener()
    }

    /**
     * Sends the current mechanism id and user id. A response with code 0 fills the card; any other
     * code shows the server message as an error toast.
     */
    private fun loadMechanismDetail() {
        val params = LinkedHashMap<String, Any>()
        val mechanism_id = UserInfoUtil.instance.userMechanismId
        val user_id = UserInfoUtil.instance.userId
        params["mechanism_id"] = mechanism_id as Any
        params["user_id"] = user_id as Any
        ApiRequests.getMechanismDetail(params, object : RequestClient.SuccessCallback<MechanismDetailModel> {
            override fun responseSuccess(response: MechanismDetailModel) {
                val model = response as MechanismDetailModel
                if (model.code == 0) {
                    showMechanismInfo(model.data)
                } else {
                    ToastUtil.showError(model.message)
                }
            }
        }, DetailFailCallback)
    }

    /**
     * If the data or its mechanism_info is null, the card keeps its previous text. A null name or
     * nickname is shown as empty, e.g. the abbreviation line becomes just the label and colon.
     */
    private fun showMechanismInfo(data: MechanismDetailModel.DataBean?) {
        data?.run {
            mechanism_info?.run {
                //名字
                tvOName.text = name ?: ""
                //简称
                val abbreviationStr = activityContext.getString(R.string.organization_abbreviation) + activityContext.getString(R.string.base_colon) + (nickname ?: "")
                tvOAbbreviation.text = abbreviationStr
                //教学类别
                runOnUiThread {
                    val teachingCategory = teaching_category
                    // The labels are set only when there is at least one category; a null or empty
                    // list leaves the LabelsView as it was.
                    if (teachingCategory != null && teachingCategory.isNotEmpty()) {
                        categoryLabels.setLabels(teachingCategory)
                    }
                }
            }
        }
    }

    /**
     * Declared as an object, this callback holds no reference to the activity; it only shows the
     * failure message.
     */
    private object DetailFailCallback : RequestClient.FailCallback {
        override fun responseFail(code: Int, message: String) {
            ToastUtil.showError(message)
        }
    }

    /**
     * The campus list is reloaded every time the screen becomes visible, including after returning
     * from create-campus, so a newly added campus shows up without extra code.
     */
    override fun onStart() {
        super.onStart()
        loadCampusList()
    }

    private fun loadCampusList() {
        val params = LinkedHashMap<String, Any>()
        val mechanism_id = UserInfoUtil.instance.userMechanismId
        params["mechanism_id"] = mechanism_id as Any
        // Only page "0" is requested, and there is no code here that loads further pages.
        params["page"] = "0"
        ApiRequests.getSchoolList(params, object : RequestClient.SuccessCallback<SchoolListModel> {
            override fun responseSuccess(response: SchoolListModel) {
                val model = response as SchoolListModel
                if (model.code == 0) {
                    showCampusList(model.data)
                } else {
                    ToastUtil.showWarning(model.message)
                }
            }
        }, SchoolListFailCallback)
    }

    /**
     * Null or empty data shows the bare label and clears the adapter by passing null.
     */
    private fun showCampusList(data: List<SchoolListModel.DataBean>?) {
        if (data == null || data.isEmpty()) {
            val tips = activityContext.getString(R.string.school_str)
            tvCampusNum.text = tips
            campusListAdp.setSchools(null)
        } else {
            // With three campuses the text becomes school_str + "(" + 3 + ge_str + ")".
            val tips = activityContext.getString(R.string.school_str) + "(" + data.size + activityContext.getString(R.string.ge_str) + ")"
            tvCampusNum.text = tips
            campusListAdp.setSchools(data)
        }
    }

    private object SchoolListFailCallback : RequestClient.FailCallback {
        override fun responseFail(code: Int, message: String) {
            ToastUtil.showError(message)
        }
    }

    /**
     * Handles the return from create-campus and rewrites the tips text to name the campus that was
     * just added.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both values must match: request 101 comes from openCreateCampus, and 202 is the result
        // code this screen expects from that route on success.
        if (resultCode == 202 && requestCode == 101) {
            // If no Intent comes back, the name stays empty and the tips show only the
            // campus_add_achieve string.
            var nickName: String? = ""
            if (data != null) {
                nickName = data.getStringExtra("AddSchoolName")
                nickName = nickName ?: ""
                val mechanismNickName = UserInfoUtil.instance.userMechanismNickName
                nickName = mechanismNickName + "-" + nickName
            }
            // With an Intent, the tips read mechanism nickname, "-", added school name (empty if
            // the extra is missing), then the campus_add_achieve string.
            val tipsStr = nickName + activityContext.getString(R.string.campus_add_achieve)
            tvTips.text = tipsStr
        }
    }
}
