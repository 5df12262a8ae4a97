/*
 * Builds the "mine" profile page in code. createPlaceholderView assembles a scrolling column under
 * a floating title bar: a header, a hidden ad image, then a list of menu rows. initViews fills the
 * VIP row and wires the listeners. loadData and refreshData both go through loadData3, which shows
 * cached user data from UserInfoUtil and then refreshes it through token verification, the role
 * lookup, the invitation status and the MineLoader ad request. onClick maps each tapped view to an
 * ARouter path; the lateinit views are usable only after createPlaceholderView has run.
 */
package mcom.jduo.mine

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.utils.UserManager
import com.talvalio.PageNavigator
import com.talvalio.homepage.courseware.MineLoader
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.api.UserApiClient
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.model.UserInfoModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.NCommonTitleLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.TeacherApi
import com.melnodex.model_main.models.MyRoleModel
import com.google.gson.Gson
import com.melvolor.models.MainMineAdModel
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenSize
import com.zalrabex.bl.utils.ToastUtil

/**
 * 我的
 */
class MineFragment: BaseScanFragment(), View.OnClickListener {
    private lateinit var tvUserName: AppCompatTextView
    private lateinit var tvUserDesc: AppCompatTextView
    private lateinit var ivUserIcon: AppCompatImageView

    private lateinit var llVipInfo: BaseLinearLayout
    private lateinit var ivVipIcon: AppCompatImageView
    private lateinit var tvVipInfo: AppCompatTextView
    /**
     * Created in createPlaceholderView. loadData3 asks it for the ad, and bindListeners registers
     * the callback that receives the result; both calls are skipped while it is null.
     */
    private var presenter: MineLoader? = null

    /**
     * Shown only when no ad is displayed. The ad callback makes it visible for a null bean or
     * is_show 0, and hides it when the ad image is shown.
     */
    private lateinit var lineV: View  //广告图与VIP栏的分割线
    /**
     * Last ad bean from the loader. onAdError sets it back to null, and a tap on ivAd does nothing
     * while it is null.
     */
    private var adData: MainMineAdModel.DataBean? = null


    private lateinit var rootFrag: RelativeLayout
    private lateinit var nsvLayout: NestedScrollView
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque. It is
     * set in createPlaceholderView to scaleHeightInt(88f) plus the status bar height.
     */
    private var scrollThreshold = 0
    private lateinit var ivSetting: BaseImageView
    private lateinit var titleLayout: NCommonTitleLayout
    private lateinit var tvTitle: TextView
    private lateinit var svRoot: BaseLinearLayout

    private lateinit var llMineClass: BaseLinearLayout
    private lateinit var tvClassNum: AppCompatTextView
    private lateinit var llMineSchedule: BaseLinearLayout
    private lateinit var llMineLive: BaseLinearLayout
    private lateinit var llMineCoin: BaseLinearLayout
    private lateinit var tvMineCoin: AppCompatTextView
    private lateinit var llMineInvitation: BaseLinearLayout
    private lateinit var tvInvitationTag: AppCompatTextView
    private lateinit var llMineInformation: BaseLinearLayout
    private lateinit var tvPerfectionInfo: AppCompatTextView
    private lateinit var llMineCourseWare: BaseLinearLayout
    private lateinit var llMineCampus: BaseLinearLayout
    private lateinit var llMineDownload: BaseLinearLayout

    private lateinit var llMyStudyCourse: BaseLinearLayout
    private lateinit var llMyOrder: BaseLinearLayout
    private lateinit var ivAd: BaseImageView


    /**
     * No layout resource id is given; the view tree is built in code by createPlaceholderView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the whole view tree and returns its root, a RelativeLayout holding the
     * NestedScrollView content and, added after it, the title bar. It also creates the presenter
     * and computes scrollThreshold. It must run before initViews and loadData, which use the
     * lateinit views assigned here. The same ruleIds map is passed on to createChildItems, so
     * rules put into it there add to what it already holds.
     */
    override fun createPlaceholderView(): View {
        val paramsUtil = ParamsUtil.getInstanceLazy()
        val createViewUtil = CreateViewUtil.getInstanceLazy()
        val ruleIds = HashMap<Int, Int>()

        presenter = MineLoader()
        // Example: if scaleHeightInt(88f) gives 120 and the status bar is 60 pixels, the title
        // becomes fully opaque after 180 pixels of scrolling.
        scrollThreshold = paramsUtil.scaleHeightInt(88f) + Dimens.statusBarHeight

        rootFrag = createViewUtil.createRelativeLayout(mContext)
        nsvLayout = NestedScrollView(mContext)
        nsvLayout.id = nsvLayout.hashCode()
        paramsUtil.setParams(paramsUtil.modeRelative, nsvLayout, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
        nsvLayout.setBackgroundColor(Color.WHITE)
        rootFrag.addView(nsvLayout)


        svRoot = BaseLinearLayout(mContext)
        svRoot.orientation = LinearLayout.VERTICAL
        paramsUtil.setParams(paramsUtil.typeFrame, svRoot, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
        svRoot.isFocusable = true
        svRoot.isFocusableInTouchMode = true
        nsvLayout.addView(svRoot)
        // The content column is at least the status bar height plus scrollThreshold tall.
        svRoot.minimumHeight = ScreenSize.getStatusBarHeight(mContext) + scrollThreshold

        //标题
        titleLayout = NCommonTitleLayout(mContext)
        titleLayout.id = titleLayout.hashCode()
        paramsUtil.applyRelativeSizeRules(titleLayout, paramsUtil.matchParent, paramsUtil.wrapContent, ruleIds)
        // Added after nsvLayout, so the RelativeLayout draws the title bar over the scrolling
        // content. Its background and title alpha are driven by the scroll listener in
        // bindListeners.
        rootFrag.addView(titleLayout)

        // The title's back arrow is hidden. ivSetting is taken from getBackIv(), given the
        // settings icon and aligned to its end.
        titleLayout.titleRl.backIv.visibility = View.GONE
        tvTitle = titleLayout.titleRl.titleTv
        ivSetting = titleLayout.getBackIv()
        ivSetting.scaleType = ImageView.ScaleType.FIT_END
        ivSetting.setImageResource(R.drawable.mine_setting)
        // The order matters: the header, the ad image and the menu rows are appended to svRoot in
        // that sequence, which is their top-to-bottom order on screen.
        createHeaderViews()
        createAdView()
        createChildItems(paramsUtil, createViewUtil, ruleIds)
        return rootFrag
    }

    /**
     * Starts the title fully transparent so it only appears while scrolling. It then fills the VIP
     * row from UserManager.vipSurplus and attaches every listener.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        tvTitle.alpha = 0f

        val vipDays = UserManager.getInstance().vipSurplus
        // Zero or negative remaining days clear the VIP text and show the invalid icon. Positive
        // counts set a SpannableString with a cyan ForegroundColorSpan and show the available
        // icon.
        if (vipDays <= 0) {
            tvVipInfo.text = ""
            ivVipIcon.setImageResource(R.drawable.vip_invalid)
        } else {
            val vipNumStr = "$vipDays"

            val vipSb = SpannableString("" + vipNumStr + "")
            vipSb.setSpan(ForegroundColorSpan(ColorPalette.colorCyan), 3, 3 + vipNumStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            tvVipInfo.text = vipSb
            ivVipIcon.setImageResource(R.drawable.vip_available)
        }

        // Listeners are attached only here, so until initViews has run the rows ignore taps and
        // the ad callback is not registered.
        bindListeners()
    }

    override fun initParams() {
    }

    /**
     * loadData and refreshData share one path, so a refresh repeats every request and first
     * rebinds the cached user info.
     */
    override fun loadData() {
        loadData3()
    }

    override fun refreshData() {
        loadData3()
    }

    override fun onClick(view: View) {
        // A click is dropped when CommonUtils.isClickTooFrequent(500) reports true, so no route is
        // opened for it.
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }

        // Views are matched by identity (===) against the stored fields; a view that matches no
        // branch does nothing.
        if (view === ivSetting) {
            ARouter.getInstance().build("/mine/setting").navigation()
        } else if (view === llMineClass) {
            ARouter.getInstance().build("/jduo/MineClassAct").navigation()
        } else if (view === llMineSchedule) {
            ARouter.getInstance().build("/mine/mineTimeTable").navigation()
        } else if (view === llMineLive) {
            ARouter.getInstance().build("/app/mine/MineLive").navigation()
        } else if (view === llMineCoin) {
            ARouter.getInstance().build("/app/mine/MineCoin").navigation()
        } else if (view === llMineInvitation) {
            ARouter.getInstance().build("/teach/osInvite").navigation()
        } else if (view === llMineInformation || view === ivUserIcon) {
            ARouter.getInstance().build("/mine/mineInfo").navigation()
        } else if (view === llMineCourseWare) {
            ARouter.getInstance().build("/mine/mineUsableCWP").navigation()
        } else if (view === llMineCampus) {
            // With no mechanism id saved, the campus row opens the organization-school page tagged
            // FromPage=MinePage; otherwise it opens the organization info page.
            if (UserInfoUtil.getInstance().userMechanismId.isEmpty()) {
                ARouter.getInstance().build("/teach/orgschool").withString("FromPage", "MinePage").navigation()
            } else {
                ARouter.getInstance().build("/teach/OrganizationInfoAct").navigation()
            }
        } else if (view === llMineDownload) {
            // Storage read and write permissions are checked and requested first. The local
            // download page opens only when all of them are granted; a refusal only shows a toast.
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), object : CheckRequestPermissionsListener {
                override fun onAllPermissionOk(allPermissions: Array<Permission>) {
                    ARouter.getInstance().build("/app/mine/LocalMusic").navigation()
                }

                override fun onPermissionDenied(refusedPermissions: Array<Permission>) {
                    ToastUtil.showToast(mContext.getString(com.talletia.zgtclive.R.string.permission_no_need_storage))
                }
            })
        } else if (view === llMyStudyCourse) {
            ARouter.getInstance().build("/app/mine/LearningCurrent").navigation()
        } else if (view === ivAd) {
            // Without ad data the tap is ignored. Otherwise the bean's content type, content and
            // image address are handed to PageNavigator.routeAdPage.
            if (adData != null) {
                var contentType: String? = null
                if (adData != null) {
                    contentType = adData!!.content_type
                }
                var contentContent: String? = null
                if (adData != null) {
                    contentContent = adData!!.content
                }
                var contentImgAddress: String? = null
                if (adData != null) {
                    contentImgAddress = adData!!.img_address
                }

                PageNavigator.routeAdPage(context, contentType, contentContent, contentImgAddress)
            }
        } else if (view === llVipInfo) {
            ARouter.getInstance().build("/appsub/VipZoneAct").navigation()
        } else if (view === llMyOrder) {
            ARouter.getInstance().build("/app/mall/MyOrderAct").navigation()
        }
    }

    //顶部用户信息区
    private fun createHeaderViews() {
        // One ruleIds map is shared by every view in this header. It is still empty for ivTopBg
        // and llUserInfoLayout, and the two rules put into it before ivUserIcon stay in the map
        // afterwards.
        val paramsUtil = ParamsUtil.getInstanceLazy()
        val ruleIds = HashMap<Int, Int>()
        val createViewUtil = CreateViewUtil.getInstanceLazy()

        // rlTopBg is the header block in svRoot. ivTopBg fills it with a center-cropped
        // background, and contentView stacks the user info, avatar and VIP row above it.
        val rlTopBg = BaseRelativeLayout(mContext)
        paramsUtil.setLinearParams(rlTopBg, paramsUtil.matchParent, paramsUtil.scaleHeightInt(260f) + paramsUtil.typeFrame + Dimens.statusBarHeight, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        svRoot.addView(rlTopBg)

        val ivTopBg = BaseImageView(mContext)
        paramsUtil.applyRelativeSizeRules(ivTopBg, paramsUtil.matchParent, paramsUtil.matchParent, ruleIds)
        ivTopBg.scaleType = ImageView.ScaleType.CENTER_CROP
        ivTopBg.setImageResource(R.drawable.stu_mine_bg)
        rlTopBg.addView(ivTopBg)


        val contentView = BaseRelativeLayout(mContext)
        paramsUtil.pLayoutParamsRelative(contentView, paramsUtil.matchParent, paramsUtil.scaleHeightInt(260f), paramsUtil.noMargin, paramsUtil.typeFrame + Dimens.statusBarHeight, paramsUtil.noMargin, paramsUtil.noMargin)
        rlTopBg.addView(contentView)

        // Holds the name above the description. Both text views are single-line and
        // end-ellipsized, so long text is cut with an ellipsis.
        val llUserInfoLayout = BaseLinearLayout(mContext)
        llUserInfoLayout.setVertical()
        paramsUtil.applyRelativeLayoutRules(llUserInfoLayout, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaledWidth30, paramsUtil.noMargin, paramsUtil.scaleHeightInt(200f), paramsUtil.noMargin, ruleIds)
        contentView.addView(llUserInfoLayout)

        tvUserName = AppCompatTextView(mContext)
        paramsUtil.setLinearParams(tvUserName, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        tvUserName.ellipsize = TextUtils.TruncateAt.END
        tvUserName.maxLines = 1
        paramsUtil.setTextStyle(tvUserName, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(62f))
        llUserInfoLayout.addView(tvUserName)

        tvUserDesc = AppCompatTextView(mContext)
        paramsUtil.setLinearParams(tvUserDesc, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.scaleHeightInt(10f), paramsUtil.noMargin, paramsUtil.noMargin)
        tvUserDesc.ellipsize = TextUtils.TruncateAt.END
        tvUserDesc.maxLines = 1
        paramsUtil.setTextStyle(tvUserDesc, ColorPalette.colorTextGray, paramsUtil.gZoom28())
        llUserInfoLayout.addView(tvUserDesc)

        // The avatar is vertically centered at the parent's right edge. It starts with the
        // mine_no_icon image until updateUserInfo loads a non-empty avatar address.
        ivUserIcon = AppCompatImageView(mContext)
        ruleIds.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        ruleIds.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        paramsUtil.applyRelativeLayoutRules(ivUserIcon, paramsUtil.scaleHeightInt(140f), paramsUtil.scaleHeightInt(140f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaledWidth30, paramsUtil.noMargin, ruleIds)
        ivUserIcon.setImageResource(R.drawable.mine_no_icon)
        ivUserIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        contentView.addView(ivUserIcon)

        // The VIP row lays out an icon, the VIP text and an arrow horizontally on a rounded
        // background that changes color when pressed. initViews fills the icon and the text.
        llVipInfo = BaseLinearLayout(mContext)
        llVipInfo.id = llVipInfo.hashCode()
        llVipInfo.orientation = LinearLayout.HORIZONTAL
        llVipInfo.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setParams(paramsUtil.modeRelative, llVipInfo, paramsUtil.wrapContent, paramsUtil.scaleHeight(68f).toInt(), paramsUtil.scaleWidth(27f).toInt(), paramsUtil.scaleHeight(149f).toInt(), paramsUtil.scaleWidth(185f).toInt(), paramsUtil.noMargin)
        llVipInfo.minimumHeight = paramsUtil.scaleWidth(248f).toInt()
        contentView.addView(llVipInfo)
        llVipInfo.background = CommonUtils.createPressedBackground(0xFFFAFAFA.toInt(), 0xFFF1F1F1.toInt(), paramsUtil.scaleHeight(34f))

        ivVipIcon = AppCompatImageView(mContext)
        ivVipIcon.id = ivVipIcon.hashCode()
        ivVipIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.setParams(paramsUtil.modeLinear, ivVipIcon, paramsUtil.scaleWidth(32f).toInt(), paramsUtil.scaleWidth(32f).toInt(), paramsUtil.scaleWidth(31f).toInt(), paramsUtil.noMargin, paramsUtil.scaleWidth(15f).toInt(), paramsUtil.noMargin)
        llVipInfo.addView(ivVipIcon)

        tvVipInfo = createViewUtil.createSingleLineText(mContext, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvVipInfo.id = tvVipInfo.hashCode()
        paramsUtil.setParams(paramsUtil.modeLinear, tvVipInfo, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)
        llVipInfo.addView(tvVipInfo)

        val ivArrow = AppCompatImageView(mContext)
        ivArrow.scaleType = ImageView.ScaleType.FIT_END
        paramsUtil.setParams(paramsUtil.modeLinear, ivArrow, paramsUtil.scaleWidth(27f).toInt(), paramsUtil.scaleWidth(27f).toInt(), paramsUtil.scaleWidth(3f).toInt(), paramsUtil.noMargin, paramsUtil.scaleWidth(25f).toInt(), paramsUtil.noMargin)
        ivArrow.setImageResource(R.drawable.to_right_arrow)
        llVipInfo.addView(ivArrow)

        //分割线
        lineV = View(mContext)
        // A full-width line two scaled units high under the header. It stays GONE until the ad
        // callback finds that no ad is shown.
        paramsUtil.setLinearParams(lineV, paramsUtil.matchParent, paramsUtil.scaleHeightInt(2f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        lineV.setBackgroundColor(ColorPalette.colorPaleYellow)
        svRoot.addView(lineV)
        lineV.visibility = View.GONE
    }

    //广告图，高度按屏幕宽度比例计算，默认隐藏
    private fun createAdView() {
        // Example: with a short side of 1080 pixels, the ad is (1080 × 0.2056338).toInt() = 222
        // pixels high.
        val paramsUtil = ParamsUtil.getInstanceLazy()
        val adHeight = (paramsUtil.shortSide * 0.2056338f).toInt()
        ivAd = BaseImageView(mContext)
        paramsUtil.setLinearParams(ivAd, paramsUtil.matchParent, adHeight, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        svRoot.addView(ivAd)
        // Stays hidden until the ad callback receives a bean whose is_show is not 0.
        ivAd.visibility = View.GONE
    }

    /**
     * Appends the menu rows to svRoot, each followed by a divider from isParentHidden. Rows that
     * show a value get a right-aligned label from createValueTextView, or a small red badge for
     * the invitation row. The row fields are kept so onClick can match them by identity.
     */
    private fun createChildItems(paramsUtil: ParamsUtil, createViewUtil: CreateViewUtil, ruleIds: HashMap<Int, Int>) {
        var llFunItem: BaseLinearLayout

        //课堂
        tvClassNum = createValueTextView()
        tvClassNum.setId(tvClassNum.hashCode())
        val icId = R.drawable.mine_class
        val tvId = R.string.mmine_class
        llFunItem = createMenuItem(icId, tvId, tvClassNum)
        llMineClass = llFunItem
        llMineClass.setId(llMineClass.hashCode())
        svRoot.addView(llMineClass)

        svRoot.addView(isParentHidden())

        //课表
        val icId5 = R.drawable.mine_schedule
        val tvId5 = R.string.mmine_schedule
        llMineSchedule = createMenuItem(icId5, tvId5)
        llMineSchedule.setId(llMineSchedule.hashCode())
        svRoot.addView(llMineSchedule)

        svRoot.addView(isParentHidden())

        //直播
        val icId6 = R.drawable.mine_live
        val tvId6 = R.string.mmine_live
        llMineLive = createMenuItem(icId6, tvId6, null)
        llMineLive.setId(llMineLive.hashCode())
        svRoot.addView(llMineLive)

        svRoot.addView(isParentHidden())

        //我的金币
        tvMineCoin = createValueTextView()
        tvMineCoin.setId(tvMineCoin.hashCode())
        val icId7 = R.drawable.mine_coin
        val tvId7 = R.string.mmine_coin
        llFunItem = createMenuItem(icId7, tvId7, tvMineCoin)
        llMineCoin = llFunItem
        llMineCoin.setId(llMineCoin.hashCode())
        svRoot.addView(llMineCoin)

        svRoot.addView(isParentHidden())


        //机构邀请
        tvInvitationTag = AppCompatTextView(mContext)
        tvInvitationTag.setId(tvInvitationTag.hashCode())
        // These rules are added to whatever the shared ruleIds map already holds. They pin the
        // badge to the right edge, vertically centered, 13 scaled units square.
        ruleIds.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ruleIds.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        ruleIds.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        paramsUtil.applyRelativeSizeRules(tvInvitationTag, paramsUtil.scaleHeightInt(13f), paramsUtil.scaleHeightInt(13f), ruleIds)
        tvInvitationTag.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // The badge is a red rounded rectangle with no text; loadInvitationStatus toggles its
        // visibility.
        val cshape = GradientDrawable()
        cshape.cornerRadius = paramsUtil.scaleHeight(6f)
        cshape.setColor(0xFFED3735.toInt())
        tvInvitationTag.background = cshape
        val icId8 = R.drawable.mine_invitation
        val tvId8 = R.string.mmine_invitation
        llFunItem = createMenuItem(icId8, tvId8, tvInvitationTag)
        llMineInvitation = llFunItem
        llMineInvitation.setId(llMineInvitation.hashCode())
        svRoot.addView(llMineInvitation)

        svRoot.addView(isParentHidden())

        //完善信息
        tvPerfectionInfo = createValueTextView()
        tvPerfectionInfo.setId(tvPerfectionInfo.hashCode())
        // The prompt text is always set here; updateUserInfo decides whether it is visible.
        tvPerfectionInfo.text = mContext.getString(R.string.mmine_maturity_information)
        val icId9 = R.drawable.mine_information
        val tvId9 = R.string.mmine_information
        llFunItem = createMenuItem(icId9, tvId9, tvPerfectionInfo)
        llMineInformation = llFunItem
        llMineInformation.setId(llMineInformation.hashCode())
        svRoot.addView(llMineInformation)

        svRoot.addView(isParentHidden())
        //我的课件（只创建，不加入列表）
        val icId10 = R.drawable.mine_courseware
        val tvId10 = R.string.mmine_courseware
        llMineCourseWare = createMenuItem(icId10, tvId10, null)
        llMineCourseWare.setId(llMineCourseWare.hashCode())

        //我的校区
        val icId11 = R.drawable.main_mine_campus
        val tvId11 = R.string.mmine_campus
        llMineCampus = createMenuItem(icId11, tvId11, null)
        llMineCampus.setId(llMineCampus.hashCode())
        svRoot.addView(llMineCampus)

        svRoot.addView(isParentHidden())
        //我的下载
        val icId12 = R.drawable.stu_wodexiazai
        val tvId12 = R.string.mine_load
        llMineDownload = createMenuItem(icId12, tvId12, null)
        llMineDownload.setId(llMineDownload.hashCode())
        svRoot.addView(llMineDownload)

        svRoot.addView(isParentHidden())
        //正在进行中的课程
        val icId13 = R.drawable.stu_kangukecheng
        val tvId13 = R.string.mine_course_studyed
        llMyStudyCourse = createMenuItem(icId13, tvId13, null)
        llMyStudyCourse.setId(llMyStudyCourse.hashCode())
        svRoot.addView(llMyStudyCourse)

        svRoot.addView(isParentHidden())
        //我的订单
        val icId14 = R.drawable.stu_wodedingdan
        val tvId14 = R.string.mmine_order
        llMyOrder = createMenuItem(icId14, tvId14, null)
        llMyOrder.setId(llMyOrder.hashCode())
        svRoot.addView(llMyOrder)

        svRoot.addView(isParentHidden())
    }


    /**
     * Builds one row divider: a light gray, full-width view about 1.1 scaled units tall with a
     * 30-unit scaled leading margin. A new instance is made for each call because a view can have
     * only one parent.
     */
    private fun isParentHidden(): View {
        val paramsUtil = ParamsUtil.getInstanceLazy()
        val lineView = View(mContext)
        lineView.setBackgroundColor(0xFFF1F1F1.toInt())
        paramsUtil.setParams(paramsUtil.modeLinear, lineView, paramsUtil.matchParent, paramsUtil.scaleHeight(1.1f).toInt(), paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin)
        return lineView
    }

    /**
     * Creates the pale-red, single-line value label for a row. Its rules pin it to the right (and
     * end) of the row's relative container at full height, with text aligned to the end and
     * centered vertically.
     */
    private fun createValueTextView(): AppCompatTextView {
        val paramsUtil = ParamsUtil.getInstanceLazy()
        val createViewUtil = CreateViewUtil.getInstanceLazy()
        val ruleIds = HashMap<Int, Int>()
        val tv = createViewUtil.createSingleLineText(mContext, ColorPalette.colorPaleRed, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ruleIds.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        ruleIds.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        paramsUtil.applyRelativeSizeRules(tv, paramsUtil.wrapContent, paramsUtil.matchParent, ruleIds)
        tv.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        return tv
    }

    /**
     * Builds one menu row, left to right: icon, label, a weighted RelativeLayout that holds
     * valueView when one is given, and a trailing arrow. The row is 100 scaled units high, with a
     * white background that turns pale yellow when pressed.
     */
    private fun createMenuItem(iconRes: Int, stringRes: Int, valueView: AppCompatTextView? = null): BaseLinearLayout {
        val paramsUtil = ParamsUtil.getInstanceLazy()
        val createViewUtil = CreateViewUtil.getInstanceLazy()
        val pLayout = BaseLinearLayout(mContext)
        pLayout.gravity = Gravity.CENTER_VERTICAL
        pLayout.orientation = LinearLayout.HORIZONTAL
        paramsUtil.setParams(paramsUtil.modeLinear, pLayout, paramsUtil.matchParent, paramsUtil.scaleHeight(100f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin)
        pLayout.background = CommonUtils.createPressedBackground(Color.WHITE, ColorPalette.colorPaleYellow, 0f)

        val iv = AppCompatImageView(mContext)
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.setParams(paramsUtil.modeLinear, iv, paramsUtil.scaleHeightInt(30f), paramsUtil.scaleHeightInt(30f), paramsUtil.scaleWidthInt(30f), paramsUtil.noMargin)
        iv.setImageResource(iconRes)
        pLayout.addView(iv)

        val tv = createViewUtil.createSingleLineText(mContext, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        tv.setId(tv.hashCode())
        tv.text = mContext.getString(stringRes)
        paramsUtil.setParams(paramsUtil.modeLinear, tv, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.scaleWidthInt(30f), paramsUtil.noMargin)
        tv.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        pLayout.addView(tv)

        val rl = BaseRelativeLayout(mContext)
        // A width of 0 with weight 1 lets this container take all the space left after the icon,
        // label and arrow. That pushes the arrow to the far end and gives the value view its right
        // edge.
        val param = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        param.weight = 1f
        param.rightMargin = paramsUtil.scaleWidthInt(6f)
        // Start and end margins exist only from API 17, so left and right margins are set as well
        // for older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            param.marginEnd = paramsUtil.scaleWidthInt(6f)
            param.marginStart = paramsUtil.scaleWidthInt(3f)
        }
        param.leftMargin = paramsUtil.scaleWidthInt(3f)
        rl.layoutParams = param
        pLayout.addView(rl)

        // valueView is added only when provided; rows without one keep an empty spacer here.
        if (valueView != null) {
            rl.addView(valueView)
        }

        val arrow = AppCompatImageView(mContext)
        paramsUtil.setParams(paramsUtil.modeLinear, arrow, paramsUtil.scaleWidthInt(26f), paramsUtil.scaleHeightInt(26f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleWidthInt(30f), paramsUtil.noMargin)
        arrow.scaleType = ImageView.ScaleType.FIT_CENTER
        arrow.setImageResource(R.drawable.to_right_arrow)
        pLayout.addView(arrow)
        return pLayout
    }

    /**
     * Binds the cached user info at once, then starts the role request, token verification, the
     * invitation status request and the ad request. Each result is handled in its own callback.
     */
    private fun loadData3() {
        updateUserInfo()
        loadRoleInfo()

        // On code 0 the returned model is saved as JSON through UserInfoUtil and the header is
        // rebound. Any other code shows the server message, and code 60004 also sends the logout
        // broadcast. A failed request only shows the error message.
        UserApiClient.verifyToken({ response ->
            val loginModel = response as UserInfoModel

            when {
                loginModel.code == 0 -> {
                    UserInfoUtil.getInstance().saveUserInfo(Gson().toJson(loginModel))
                    updateUserInfo()
                }
                else -> {
                    ToastUtil.showToast(loginModel.message)
                    if (loginModel.code == 60004) {
                        RequestClient.getInstance().sendLogoutBroadcast()
                    }
                }
            }
        }, { code, msg -> ToastUtil.showError(msg) })

        loadInvitationStatus()
        presenter?.loadAd()
    }

    /**
     * 请求用户角色信息
     */
    private fun loadRoleInfo() {
        // Needs a saved school id. Without one no request is made and the stored role stays as it
        // is.
        val userInfo = UserInfoUtil.getInstance()
        val schoolId = userInfo.userSchoolId
        if (schoolId.isEmpty()) {
            return
        }

        val params = mapOf("schoolId" to schoolId, "userId" to userInfo.userId)
        TeacherApi.getMyRole(params, { response ->
            val roleModel = response as MyRoleModel

            when {
                roleModel.code == 0 -> {
                    val data = roleModel.data
                    if (data != null) {
                        // A null role id or name is stored as an empty string, while a null data
                        // block leaves both unchanged. The header is not rebound here; the new
                        // role name shows the next time updateUserInfo runs.
                        val roleId = data.roleId ?: ""
                        userInfo.userRoleId = roleId
                        userInfo.userRoleName = data.roleName ?: ""
                    }
                }
                else -> {
                    // Non-zero codes are only logged.
                    Logger.logError("", roleModel.code.toString() + "" + roleModel.message)
                }
            }
        }, ErrorLogCallback)
    }

    /**
     * 请求用户校区邀请信息
     */
    private fun loadInvitationStatus() {
        val applyUserId = UserInfoUtil.getInstance().userId
        val receiveParams = HashMap<String, Any>()
        receiveParams["ApplyUserId"] = applyUserId

        // Hidden before the request, so a badge from an earlier load disappears unless this
        // response again reports a pending invite.
        tvInvitationTag.visibility = View.GONE
        TeacherApi.getReceivingList(receiveParams, { campusModel ->
            when {
                campusModel!!.code == 0 -> {
                    if (campusModel.data != null) {
                        // The badge is shown only when the code is 0, data is present and
                        // TeacherApi.hasPendingInvite returns true. Every other outcome, including
                        // a failed request, hides it.
                        val inviteStatus = TeacherApi.hasPendingInvite(campusModel.data)
                        if (inviteStatus) {
                            tvInvitationTag.visibility = View.VISIBLE
                        } else {
                            tvInvitationTag.visibility = View.GONE
                        }
                    } else {
                        tvInvitationTag.visibility = View.GONE
                    }
                }
                else -> {
                    Logger.logError(campusModel.code.toString() + "" + campusModel.message)
                    tvInvitationTag.visibility = View.GONE
                }
            }
        }, { code, msg ->
            Logger.logError(code.toString() + "" + msg)
            tvInvitationTag.visibility = View.GONE
        })
    }

    /**
     * Rebinds the header and title from UserInfoUtil. It is called with cached values at the start
     * of loadData3 and again after a successful token check.
     */
    private fun updateUserInfo() {
        val userInfo = UserInfoUtil.getInstance()
        tvUserName.text = userInfo.userName
        tvTitle.text = userInfo.userName

        val userAvatar = userInfo.userHeaderImage
        // An empty avatar address skips loading, so the icon keeps whatever it already shows.
        if (userAvatar.isNotEmpty()) {
            LoadImageUtils.instance.loadThumbnail(mContext, ivUserIcon, userAvatar, R.drawable.zhanwei_yuan_duo)
        }

        val userGender = userInfo.userGender
        val userNo = userInfo.userIdCard
        // The information prompt shows when any one of id card, avatar or gender is empty. For
        // example, an avatar and gender with an empty id card still show it.
        tvPerfectionInfo.visibility = if (userNo.isEmpty() || userAvatar.isEmpty() || userGender.isEmpty()) View.VISIBLE else View.GONE

        val mechanism = userInfo.userMechanismNickName
        val school = userInfo.userSchoolName
        val role = userInfo.userRoleName
        // The description is the mechanism and campus text from joinMechanismAndCampus, followed
        // by a space and the role name.
        val desc = userInfo.joinMechanismAndCampus(mechanism, school) + " " + role
        tvUserDesc.text = desc
    }

    /**
     * Registers this fragment as the click listener for every tappable view, adds the scroll
     * listener that fades in the title bar, and sets the ad callback on presenter.
     */
    private fun bindListeners() {
        ivSetting.setOnClickListener(this)
        llMineClass.setOnClickListener(this)
        llMineSchedule.setOnClickListener(this)
        llMineLive.setOnClickListener(this)
        llMineCoin.setOnClickListener(this)
        llMineInvitation.setOnClickListener(this)
        llMineInformation.setOnClickListener(this)
        ivUserIcon.setOnClickListener(this)
        llMineCourseWare.setOnClickListener(this)
        llMineCampus.setOnClickListener(this)
        llMineDownload.setOnClickListener(this)
        llMyStudyCourse.setOnClickListener(this)
        ivAd.setOnClickListener(this)
        llVipInfo.setOnClickListener(this)
        llMyOrder.setOnClickListener(this)
        nsvLayout.setOnScrollChangeListener { nsv: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            var raitio: Float = scrollY / scrollThreshold.toFloat()
            if (raitio > 1.0f) {
                raitio = 1f
            } else if (raitio < 0) {
                raitio = 0f
            }
            val alpha = (raitio * 255).toInt()
            val titleBgColor = Color.argb(alpha, 252, 252, 252)
            titleLayout.setBackgroundColor(titleBgColor)
            tvTitle.alpha = raitio
        }

        presenter?.setAdCallback(object : MineLoader.AdCallback {
            // The ad image and the divider line are never shown together. A null bean or is_show 0
            // hides the ad and shows the line; any other is_show shows the ad, hides the line and
            // loads img_address cropped to the screen's short side.
            override fun onAdLoaded(bean: MainMineAdModel.DataBean?) {
                adData = bean

                if (bean != null) {
                    if (bean.is_show == 0) {
                        ivAd.visibility = View.GONE
                        lineV.visibility = View.VISIBLE
                    } else {
                        ivAd.visibility = View.VISIBLE
                        lineV.visibility = View.GONE
                        val imgAddr = bean.img_address
                        LoadImageUtils.instance.loadImageCrop(mContext, ivAd, imgAddr, ParamsUtil.getInstanceLazy().shortSide, com.talvalio.R.drawable.zhanwei_juxing)
                    }
                } else {
                    ivAd.visibility = View.GONE
                    lineV.visibility = View.VISIBLE
                }
            }

            override fun onAdError(msg: String?) {
                // Only clears the data, so taps on ivAd are ignored; the visibility of the ad and
                // the line is left as it was.
                adData = null
            }
        })
    }

    /**
     * Shared failure handler for loadRoleInfo; it logs the code and message together and does
     * nothing else.
     */
    private object ErrorLogCallback : RequestClient.FailCallback {
        override fun responseFail(code: Int, msg: String?) {
            Logger.logError("", code.toString() + "" + msg)
        }
    }
}
