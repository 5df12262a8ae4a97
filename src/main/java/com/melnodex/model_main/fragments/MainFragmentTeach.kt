/*
 * Runs the teaching home screen: it builds its whole view tree in code, then fills a RecyclerView
 * adapter from a chain of network requests that starts on every pull-to-refresh. The chain loads
 * the user's mechanisms and picks the current campus into the UserSession singleton. It then loads
 * the campus contracts; if any contract is active it continues to school detail, the user's role
 * and permissions, today's courses and optional counters, and otherwise it shows contract payment
 * info. In parallel a list of courses waiting for activation controls a floating button that leads
 * through ActivationCourseD, an expiry-time query, a confirm dialog, activation and a success
 * popup. The views must exist before initView wires listeners, and campusSwitching,
 * purchasingCourse and activatingCourse block repeat requests while one is still running.
 */
package com.melnodex.model_main.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.bean.JmAuthBean
import com.valtarex.model.ContractBankInfoBean
import com.valtarex.model.ContractInfoBean
import com.valtarex.model.ContractPayStatusBean
import com.valtarex.model.MainTeachContractBean
import com.valtarex.model.UnreadMessageModel
import com.valtarex.model.UserInfoModel
import com.valtarex.model.UserJoinSchoolListModel
import com.valtarex.net.AccountApi
import com.valtarex.net.ApiClient
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.model_main.MainTeachApi
import com.melnodex.model_main.R
import com.melnodex.model_main.adapter.FragMainTeachAdp
import com.melnodex.model_main.common.GsonParser
import com.melnodex.model_main.models.CWPExpiryTimeModel
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.melnodex.model_main.models.MyRoleModel
import com.melnodex.model_main.models.SchoolDetailModel
import com.melnodex.model_main.models.StuJoinNoHandelModel
import com.melnodex.model_main.models.TodayCourseModel
import com.melnodex.model_main.models.WaitActivationCourseModel
import com.melnodex.model_main.views.ActivationCourseD
import com.melnodex.model_main.views.CourseActivationPopup
import com.melnodex.model_main.views.CoursePackDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import java.util.Calendar

/**
 * Besides the adapter and dialog callbacks wired in bindClickListeners, the fragment itself is the
 * click listener for the three header and floating buttons, and onClick tells them apart by
 * comparing view identity.
 */
class MainFragmentTeach : BaseFragment(), View.OnClickListener {

    /**
     * Set by switchSchool while a campus switch request is running, so a second pick is ignored.
     * applyCurrentSchoolUi, showEmptyOrError and the failure paths of switchSchool clear it, and
     * whichever clears it also dismisses the loading dialog opened for the switch.
     */
    private var campusSwitching = false

    /**
     * Every view below is assigned inside createContentView, so initView and any loader that
     * touches one of them must run after the view tree is built, or the lateinit access throws.
     */
    private lateinit var btnSwitch: LinearLayout
    private lateinit var btnScan: AppCompatImageView
    private lateinit var tvUserInfo: AppCompatTextView
    private lateinit var llSchoolInfo: LinearLayout
    private lateinit var tvCurCampus: AppCompatTextView
    private lateinit var titleLineV: View
    private lateinit var rv: RecyclerView
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    /**
     * Receives every loaded section (role permissions, today's courses, counters, school detail,
     * contract payment and bank info, the no-organization state), so all loaders write into this
     * one adapter.
     */
    private lateinit var rvAdp: FragMainTeachAdp
    private lateinit var btnUnlockCourse: AppCompatImageView
    /**
     * Created once in initData and reused across refreshes; it holds the selected school id and
     * label and the list of courses waiting for activation, and it is the source of the school
     * label shown in the confirm dialog.
     */
    private lateinit var mACD: ActivationCourseD
    /**
     * One loading dialog shared by the payment lookups, the course purchase and activation calls
     * and the campus switch, so each of those paths dismisses it on both success and failure.
     */
    private lateinit var dataLoading: LoadingDialog

    /**
     * Re-entry guards: purchasingCourse is set while the expiry-time query runs and
     * activatingCourse while the activation request runs, and both are cleared in every callback
     * of their request.
     */
    private var purchasingCourse = false
    private var activatingCourse = false
    /**
     * Flat list of the visible campuses across all mechanisms, rebuilt by loadUserMechanisms. Both
     * pickers build their labels from it in the same order, so a picker index maps directly to an
     * entry here.
     */
    private var schoolList = mutableListOf<UserJoinSchoolListModel.DataBean>()
    /**
     * Copied from the school detail's isDistribution field, with 0 when it is missing. The value 1
     * routes the campus order and shop entries to their native screens and any other value routes
     * them to FenRunWebAct; it keeps the last loaded value across campus switches until school
     * detail loads again.
     */
    private var distributionType = 0


    /**
     * Must run after createContentView and initData, because it dereferences the buttons,
     * refreshRoot, rvAdp and mACD.
     */
    private fun bindClickListeners() {
        btnSwitch.setOnClickListener(this)
        btnScan.setOnClickListener(this)
        btnUnlockCourse.setOnClickListener(this)

        // Every pull-down, and every autoRefresh call from refreshOnVisible or onLazyLoad,
        // restarts the whole load chain from the mechanism list.
        refreshRoot.setOnRefreshListener {
            reloadData()
        }
        rvAdp.setListener(object : FragMainTeachAdp.Listener {
            // Both branches send a JmAuthBean built from the contract; only the z == true branch
            // also copies the teaching category into it before opening LicenseInfoAct, while the
            // false branch opens NewOrgTeachCategoryAct without it.
            override fun onItemAction(z: Boolean, contractInfo: ContractInfoBean) {
                val bean = JmAuthBean(contractInfo)
                if (z) {
                    bean.teachCategory = contractInfo.getTeachingCategory()
                    ARouter.getInstance().build("/jduo/LicenseInfoAct").withString("FromPage", "JmAuth")
                        .withSerializable("JmAuthBean", bean)
                        .navigation()
                } else {
                    ARouter.getInstance().build("/teach/NewOrgTeachCategoryAct").withString("FromPage", "JmAuth")
                        .withSerializable("JmAuthBean", bean)
                        .navigation()
                }
            }

            override fun onCourseClick(it: View, i: Int, itemData: TodayCourseModel.DataBean) {
                // A null classId becomes an empty string, so the course screen always receives a
                // non-null extra.
                val classId = itemData.classId ?: ""
                // courseType 为 "3" 时打开房间课程页
                if ("3" == itemData.courseType) {
                    // The whole item is serialized to one JSON string, so RoomCourseClass gets
                    // every field of the cell rather than separate extras.
                    val cellDataJson = Gson().toJson(itemData)

                    ARouter.getInstance().build("/stu/RoomCourseClass")
                        .withString("ClassTableCellData", cellDataJson)
                        .navigation()
                } else {
                    // Every other course type passes only the class id and the item's packNumber
                    // as ClassCurrent.
                    ARouter.getInstance().build("/stu/ClassTodayCourse").withString(
                        "ClassId",
                        classId
                    ).withInt("ClassCurrent", itemData.packNumber).navigation()
                }
            }

            override fun onContractPay(mContractInfo: ContractInfoBean) {
                    // The contract's _id is sent under the ContractId key; a null id becomes an
                    // empty string.
                    val sequence = mContractInfo._id ?: ""
                    ARouter.getInstance().build("/jduo/JMReapplyInfoActivity").withString("ContractId", sequence).navigation()
            }

            override fun onTeachAction(view: View, clickType: String) {
                // Returns early when CommonUtils.isFastClickA(500) reports a repeat tap, and any
                // clickType not listed below is ignored.
                if (CommonUtils.isFastClickA(500)) return
                when (clickType) {
                    "TeachGuideHeadIcon" -> {
                        ARouter.getInstance().build("/mine/mineInfo").navigation()
                    }

                    "TeachGuideInvite" -> {
                        ARouter.getInstance().build("/teach/InviteMembersAct").navigation()
                    }

                    "TeachGuideSetCourse" -> {
                        ARouter.getInstance().build("/course/courseCreateNew").navigation()
                    }

                    "TeachGuideSetClassroom" -> {
                        ARouter.getInstance().build("/teach/ClassRoomAdd").navigation()
                    }

                    "TeachGuideSetCampusIntro" -> {
                        ARouter.getInstance().build("/teach/SchoolSummary").navigation()
                    }
                }
            }

            override fun onTeachActionOther(view: View, clickType: String) {
                if (CommonUtils.isFastClickA(500)) return
                when (clickType) {
                    "StaffManagementInviteMember" -> {
                        ARouter.getInstance().build("/teach/InviteMembersAct").navigation()
                    }

                    "StaffManagementOrganization" -> {
                        ARouter.getInstance().build("/main/MainConstactActivity").withBoolean("isInMineSchool", true).navigation()
                    }

                    "StaffManagementApplyApproval" -> {
                        ARouter.getInstance().build("/teach/ApplyForApprovalAct").navigation()
                    }

                    "CampusAcademicStuApply" -> {
                        ARouter.getInstance().build("/stu/SAddNewStuAct").navigation()
                    }

                    "CampusAcademicStuMakeup" -> {
                        ARouter.getInstance().build("/stu/StuMakeupAct").navigation()
                    }

                    "CampusAcademicStuManager" -> {
                        ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation()
                    }

                    "CampusAcademicCampusSchedule" -> {
                        // The schedule screen is given the current campus id from UserSession, so
                        // it reflects whatever campus the last load or switch put into the
                        // session.
                        ARouter.getInstance().build("/stu/SchoolTimeTable").withString("schoolID", UserSession.getInstance().schoolId).navigation()
                    }

                    "CampusAcademicClassManager" -> {
                        ARouter.getInstance().build("/stu/ClassListAct").navigation()
                    }

                    "CampusAcademicAuditionClass" -> {
                        ARouter.getInstance().build("/teach/auditionManage").navigation()
                    }

                    "CampusAcademicClassroomManager" -> {
                        ARouter.getInstance().build("/teach/classRoomManager").navigation()
                    }

                    "CampusAcademicTeachCategory" -> {
                        ARouter.getInstance().build("/teach/osSetType").navigation()
                    }

                    "CampusAcademicCourseMarket" -> {
                        ARouter.getInstance().build("/course/CourseWareMarketAct").navigation()
                    }

                    "CampusAcademicGroupBuy" -> {
                        val us = UserSession.getInstance()
                        // The values are concatenated as they are; for example schoolId s1 and
                        // mechanismId m1 give the WeChat host followed by
                        // /teacherCreate/signUpList?SchoolId=s1&MechanismId=m1.
                        val registerJUrl = CloudUrlBuilder.getInstance().getWxHost() +
                                "/teacherCreate/signUpList?SchoolId=" + us.schoolId +
                                "&MechanismId=" + us.mechanismId
                        ARouter.getInstance().build("/appsub/MatchWebCommonAct")
                            .withString("from", "GroupBuy")
                            .withString("actionUrl", registerJUrl)
                            .withString("mName", "招生活动")
                            .navigation()
                    }

                    "CampusAcademicCampusIntro" -> {
                        val us = UserSession.getInstance()
                        // The session's school page URL gets auth parameters first; SchoolId is
                        // then joined with & when a query already exists and with ? otherwise. For
                        // example page becomes page?SchoolId=s1 and page?a=1 becomes
                        // page?a=1&SchoolId=s1. An empty result is passed on unchanged.
                        var url = CloudUrlBuilder.getInstance().appendAuthParams(us.schoolUrl)
                        if (url.isNotEmpty()) {
                            url = if (url.contains("?")) {
                                "$url&SchoolId=${us.schoolId}"
                            } else {
                                "$url?SchoolId=${us.schoolId}"
                            }
                        }
                        Logger.info("tag", "toSchoolDesc  chpUrl:$url")
                        ARouter.getInstance().build("/appsub/MatchWebCommonAct").withString("from", "CampusMicroPage").withString("actionUrl", url).withString("mName", "校区微主页").navigation()
                    }

                    "CampusAcademicCampusOrder" -> {
                        // distributionType comes from the last school detail load; until one
                        // succeeds it is 0, so this entry and the shop entry below open
                        // FenRunWebAct.
                        if (distributionType == 1)
                            ARouter.getInstance().build("/jduo/CampusOrderAct").navigation()
                        else
                            ARouter.getInstance().build("/jduo/FenRunWebAct").navigation()
                    }

                    "CampusAcademicCampusShopManger" -> {
                        if (distributionType == 1)
                            ARouter.getInstance().build("/jduo/KuCunManagerAct").navigation()
                        else
                            ARouter.getInstance().build("/jduo/FenRunWebAct").navigation()
                    }

                    "CampusAcademicLiveStatistics" -> {
                        ARouter.getInstance().build("/teach/LiveStatisticsAct").navigation()
                    }

                    "CampusAcademicLiveCoupon" -> {
                        ARouter.getInstance().build("/jduo/SentCouponAct").navigation()
                    }

                    "CampusAcademicCourseConvert" -> {
                        ARouter.getInstance().build("/jduo/NewCourseConvertAct").navigation()
                    }

                    "CampusAcademicFlowAccount" -> {
                        val us = UserSession.getInstance()
                        ARouter.getInstance().build("/mine/FlowAccountActivity")
                            .withString("MechanismNickName", us.mechanismNickName)
                            .withString("SchoolName", us.schoolName)
                            .withString("SchoolId", us.schoolId)
                            .withString("RoleId", us.roleId)
                            .navigation()
                    }

                    "CampusAcademicSchoolTV" -> {
                        ARouter.getInstance().build("/jduo/SchoolTVManagerAct").navigation()
                    }

                    "CampusAcademicStarRecord" -> {
                        ARouter.getInstance().build("/jduo/StarsStatisticsAct").navigation()
                    }

                    "CampusAcademicLeads" -> {
                        ARouter.getInstance().build("/jduo/LeadsAct").navigation()
                    }

                    "CampusAcademicDiscount" -> {
                        ARouter.getInstance().build("/jduo/DiscountManagerAct").navigation()
                    }

                    "CampusAcademicUnsignedHeTong" -> {
                        ARouter.getInstance().build("/main/UnsignedHeTongAct").navigation()
                    }

                    "CampusAcademicCourseSetting" -> {
                        ARouter.getInstance().build("/jduo/CourseSettingAct").navigation()
                    }
                }
            }

            override fun onTeachActionAlt(view: View, clickType: String) {
                if (CommonUtils.isFastClickA(500)) return
                // Only two click types are handled here; any other value does nothing after the
                // debounce check.
                if (clickType == "MyTeachInfoMyCourseSchedule") {
                    ARouter.getInstance().build("/mine/mineTimeTable").navigation()
                } else if (clickType == "MyTeachInfoMyClass") {
                    ARouter.getInstance().build("/jduo/MineClassAct").navigation()
                }
            }
        })

        // The dialog's school row opens a campus picker seeded with the current label, and its
        // confirm starts the purchase flow with the chosen school id and course.
        mACD.setListener(object : ActivationCourseD.ActionListener {
            override fun onSchoolSelected(
                curSchoolInfo: String,
                dialog: ActivationCourseD
            ) {
                showSchoolPicker(curSchoolInfo)
            }

            override fun onConfirm(
                selectSchoolId: String,
                selectCourse: WaitActivationCourseModel.DataBean,
                dialog: ActivationCourseD
            ) {
                // purchaseCourse only queries the expiry time; activation itself happens later,
                // from the confirm dialog.
                purchaseCourse(selectSchoolId, selectCourse)
            }
        })
    }

    override fun initData() {
        // The activation dialog and the loading dialog are created here, and both need
        // baseActivity to be available by this point.
        mACD = ActivationCourseD(baseActivity)
        // Not cancelable, so back presses and outside taps do not close it; in this fragment it is
        // dismissed after a successful activation.
        mACD.setCancelable(false)
        dataLoading = LoadingDialog(baseActivity)
    }

    override fun initView(view: View, bundle: Bundle?) {
        // The campus row, its divider, the switch button and the campus label stay hidden until
        // applyCurrentSchoolUi runs after a campus is known.
        titleLineV.visibility = View.GONE
        llSchoolInfo.visibility = View.GONE
        btnSwitch.visibility = View.GONE
        tvCurCampus.visibility = View.GONE
        bindClickListeners()

    }

    /**
     * Each time the fragment becomes visible again the greeting is recomputed for the current hour
     * and the refresh layout starts a refresh, which fires the listener and reloads everything.
     */
    override fun refreshOnVisible() {
        updateGreeting()
        refreshRoot.autoRefresh()
    }

    /**
     * The first lazy load does the same as a return to visibility: greeting first, then a full
     * reload through the refresh listener.
     */
    override fun onLazyLoad() {
        updateGreeting()
        refreshRoot.autoRefresh()
    }

    /**
     * The layout id is 0 because the view tree is built in code by createContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds a vertical root holding a white header (status-bar spacer and title bar with greeting
     * and scan icon), a divider, the campus row (logo, campus name, switch button), a second
     * divider, and a content area where the refreshable list and the floating unlock button share
     * one RelativeLayout.
     */
    override fun createContentView(): View {
        val lazyInstance = ParamsUtil.getLazyInstance()
        val layoutC = CreateViewUtil.getInstance()
        val main = layoutC.createVerticalLayout(baseActivity)

        val child = LinearLayout(baseActivity)
        child.id = child.hashCode()
        lazyInstance.applyLayout(
            lazyInstance.getTypeLinear(),
            child,
            lazyInstance.getMatchParent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        child.orientation = LinearLayout.VERTICAL
        child.setBackgroundColor(ThemeColors.colorCardWhite)
        main.addView(child)

        val dw = View(baseActivity)
        // The spacer's height is Dimens.statusBarHeight, so the title bar below it starts under
        // the status bar.
        lazyInstance.applyLayout(
            lazyInstance.getTypeLinear(),
            dw, lazyInstance.getMatchParent(),
            Dimens.statusBarHeight,
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        dw.id = dw.hashCode()
        child.addView(dw)

        val tb = RelativeLayout(baseActivity)
        // The title bar height is 88 design units scaled by height.
        lazyInstance.applyLayout(
            lazyInstance.getTypeLinear(),
            tb,
            lazyInstance.getMatchParent(),
            lazyInstance.scaleHeight(88f).toInt(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
        )
        child.addView(tb)

        val itV = AppCompatImageView(baseActivity)
        btnScan = itV
        itV.id = itV.hashCode()
        // The same rule map is reused later for the unlock button
        val ruMap = HashMap<Int, Int>()
        ruMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        ruMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        ruMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        // The scan icon is a 44 by 44 square in height-scaled units, centered vertically and
        // pinned to the parent's right or end edge with a 30 width-unit margin.
        lazyInstance.applyRelativeLayout(btnScan,
            lazyInstance.getHeightPx(44f), lazyInstance.getHeightPx(44f),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue(),
            lazyInstance.getWidthPx(30f), lazyInstance.getUndefinedValue(),
            ruMap)

        itV.scaleType = ImageView.ScaleType.FIT_CENTER
        itV.setImageResource(R.drawable.tch_saoyisao)
        tb.addView(itV)

        tvUserInfo = layoutC.createTextView(baseActivity, ThemeColors.colorTextGray, lazyInstance.scaleHeight(40f),
            ellipsize = TextUtils.TruncateAt.END)
        // End margin leaves room for the scan icon
        val leftMarginPx = lazyInstance.getWidthPx(30f)
        // The end margin is 45 height units plus the 30 width-unit margin, one unit more than the
        // 44-unit icon plus its margin, so the greeting ellipsizes before it reaches the icon.
        val textEndMargin = lazyInstance.getHeightPx(45f) + leftMarginPx
        lazyInstance.applyLayout(lazyInstance.getTypeRelative(),
            tvUserInfo, lazyInstance.getMatchParent(), lazyInstance.getMatchParent(),
            leftMarginPx,
            lazyInstance.getUndefinedValue(),
            textEndMargin,
            lazyInstance.getUndefinedValue())
        // Fix font padding issue - remove extra vertical padding from font
        tvUserInfo.setPadding(0, 0, 0, 0)
        tvUserInfo.setPaddingRelative(0, 0, 0, 0)
        tvUserInfo.setIncludeFontPadding(false)
        // The greeting is start-aligned and centered vertically within the full title bar height.
        tvUserInfo.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        tb.addView(tvUserInfo)

        val dividerView = View(baseActivity)
        dividerView.id = dividerView.hashCode()
        lazyInstance.applyLayout(
            lazyInstance.getTypeLinear(),
            dividerView,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(1f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        // 0xFFE0E0E0 is an opaque light grey; the second divider, titleLineV, uses the same color.
        dividerView.setBackgroundColor(0xFFE0E0E0.toInt())
        main.addView(dividerView)

        // 校区信息布局
        llSchoolInfo = LinearLayout(baseActivity)
        llSchoolInfo.orientation = LinearLayout.HORIZONTAL
        llSchoolInfo.gravity = Gravity.CENTER_VERTICAL
        lazyInstance.applyLayout(lazyInstance.getTypeLinear(),
            llSchoolInfo, lazyInstance.getMatchParent(), lazyInstance.getHeightPx(100f),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue())
        llSchoolInfo.setBackgroundColor(0xFFFCFCFC.toInt())
        main.addView(llSchoolInfo)


        // 校区标志
        val img = AppCompatImageView(baseActivity)
        // The campus logo is 38 by 28 height units, with 30 width units of start margin and 14
        // before the campus name.
        lazyInstance.applyLayout(lazyInstance.getTypeLinear(),
            img, lazyInstance.getHeightPx(38f), lazyInstance.getHeightPx(28f),
            lazyInstance.getWidthPx(30f), lazyInstance.getUndefinedValue(),
            lazyInstance.getWidthPx(14f), lazyInstance.getUndefinedValue())
        img.setImageResource(R.drawable.jigou_mark)
        img.scaleType = ImageView.ScaleType.FIT_CENTER
        llSchoolInfo.addView(img)

        // 当前校区
        tvCurCampus = layoutC.createTextView(baseActivity, ThemeColors.colorBlue, lazyInstance.scaleHeight(34f),
            ellipsize = TextUtils.TruncateAt.END)
        // Zero width with weight 1 lets the campus name take all space left between the logo and
        // the switch button, and the END ellipsize truncates long mechanism and campus labels.
        val ellipsizeParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        ellipsizeParams.weight = 1f
        tvCurCampus.layoutParams = ellipsizeParams
        tvCurCampus.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // Fix font padding issue - remove extra vertical padding from font
        tvCurCampus.setPadding(0, 0, 0, 0)
        tvCurCampus.setPaddingRelative(0, 0, 0, 0)
        tvCurCampus.setIncludeFontPadding(false)
        llSchoolInfo.addView(tvCurCampus)

        btnSwitch = LinearLayout(baseActivity)
        btnSwitch.orientation = LinearLayout.HORIZONTAL
        btnSwitch.gravity = Gravity.CENTER
        // The switch button is 130 by 50 scaled units; its background is a pressed-state drawable
        // made from two grey shades, scaled by 25 height units.
        lazyInstance.applyLayout(lazyInstance.getTypeLinear(),
            btnSwitch, lazyInstance.getWidthPx(130f), lazyInstance.getHeightPx(50f),
            lazyInstance.getWidthPx(9f), lazyInstance.getUndefinedValue(),
            lazyInstance.getWidthPx(30f), lazyInstance.getUndefinedValue())
        btnSwitch.background = CommonUtils.createPressedDrawable(0xFFF8F8F8.toInt(), 0xFFF1F1F1.toInt(),
            lazyInstance.scaleHeight(25f))
        llSchoolInfo.addView(btnSwitch)

        // Text color, size and a null ellipsize are passed positionally here, so the switch label
        // is not given a truncation mode.
        val swTex = layoutC.createTextView(baseActivity, ThemeColors.colorSlateLight, lazyInstance.scaleHeight(26f), null)
        swTex.text = baseActivity.getString(R.string.teach_btn_switch)
        lazyInstance.applyLayout(lazyInstance.getTypeLinear(),
            swTex, lazyInstance.getWrapContent(), lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue())
        swTex.gravity = Gravity.CENTER_VERTICAL
        btnSwitch.addView(swTex)

        val iv = ImageView(baseActivity)
        lazyInstance.applyLayout(lazyInstance.getTypeLinear(),
            iv, lazyInstance.getHeightPx(26f), lazyInstance.getHeightPx(22f),
            lazyInstance.getWidthPx(8f), lazyInstance.getUndefinedValue())
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        iv.setImageResource(R.drawable.qiehuan_lan)
        btnSwitch.addView(iv)

        // Hidden in initView and shown together with the campus row; both failure paths of
        // loadUserMechanisms hide it again.
        titleLineV = View(baseActivity)
        titleLineV.id = titleLineV.hashCode()
        lazyInstance.applyLayout(lazyInstance.getTypeLinear(),
            titleLineV, lazyInstance.getMatchParent(), lazyInstance.getHeightPx(1f),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue())
        titleLineV.setBackgroundColor(0xFFE0E0E0.toInt())
        main.addView(titleLineV)

        // content
        val centLayout = RelativeLayout(baseActivity)
        lazyInstance.applyLayout(lazyInstance.getTypeLinear(),
            centLayout, lazyInstance.getMatchParent(),
            lazyInstance.getMatchParent(), lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue())
        main.addView(centLayout)

        rv = RecyclerView(baseActivity)
        rv.id = rv.hashCode()
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        rv.setBackgroundColor(-1)

        rv.layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false)
        rvAdp = FragMainTeachAdp(baseActivity)
        rv.adapter = rvAdp

        // The list is wrapped in the refresh content first, and that content in the
        // SmartRefreshLayout, which sits full-size inside the content RelativeLayout.
        refreshContent = layoutC.createRefreshContent(baseActivity, rv)
        refreshContent.id = refreshContent.hashCode()
        refreshRoot = layoutC.createRefreshLayout(baseActivity, refreshContent)
        refreshRoot.id = refreshRoot.hashCode()
        refreshRoot.setEnableNestedScroll(true)
        refreshRoot.setEnableLoadMoreWhenContentNotFull(true)
        lazyInstance.applyLayout(lazyInstance.getTypeRelative(),
            refreshRoot, lazyInstance.getMatchParent(), lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue())
        // Load-more is switched off last, so only pull-down refresh is active on this list.
        refreshRoot.setEnableLoadMore(false)

        centLayout.addView(refreshRoot)
        // The content state is shown right away; the adapter alone shows the no-organization and
        // empty states later.
        refreshContent.showContent()

        btnUnlockCourse = AppCompatImageView(baseActivity)
        btnUnlockCourse.id = btnUnlockCourse.hashCode()
        btnUnlockCourse.setImageResource(R.drawable.kejiandaijihuo)
        btnUnlockCourse.scaleType = ImageView.ScaleType.FIT_END
        // The same map is reused, so it still holds the CENTER_VERTICAL entry added for the scan
        // icon next to the new ALIGN_PARENT_BOTTOM rule.
        ruMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        ruMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        ruMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        // The unlock image is 287 by 110 width units, pinned bottom and end with 30 height units
        // of bottom margin, and FIT_END keeps the drawable against that corner.
        lazyInstance.applyRelativeLayout(
            btnUnlockCourse,
            lazyInstance.getWidthPx(287f), lazyInstance.getWidthPx(110f),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(), lazyInstance.getHeightPx(30f),
            ruMap
        )
        centLayout.addView(btnUnlockCourse)
        // Stays hidden until loadActivationCourses finds at least one course waiting for
        // activation.
        btnUnlockCourse.visibility = View.GONE
        return main
    }

    override fun onClick(v: View) {
        // A repeat tap within the debounce window reaches none of the three buttons.
        if (CommonUtils.isFastClickA(500)) return
        when (v) {
            btnSwitch -> {
                showCampusPicker()
            }
            btnScan -> {
                scanManager.requestScanPermission()
            }
            btnUnlockCourse -> {
                // Opening the activation dialog resets its school to the current session campus
                // instead of keeping an earlier picker choice.
                refreshActivationDialog()
            }
        }
    }

    /**
     * Single entry point of the refresh chain; every later step is started from the callback of
     * the step before it.
     */
    private fun reloadData() {
        loadUserMechanisms()
    }

    /**
     * Reached only after school detail loads. With both user and school ids present it continues
     * to loadMyRole; otherwise it ends the refresh, shows the no-organization state and toasts the
     * default empty-data message.
     */
    private fun loadSchoolData() {
        val us = UserSession.getInstance()
        Logger.info("mainTeach", "school:${us.schoolId} ${us.schoolName}")
        if (us.userId.isNotEmpty() && us.schoolId.isNotEmpty()) {
            loadMyRole()
        } else {
            refreshRoot.finishRefresh()
            rvAdp.showNoOrganization()
            showEmptyOrError("", true)
        }
    }

    /**
     * Started from loadMyRole once permissions are known. An empty school id ends the refresh and
     * clears the course section with null instead of sending a request.
     */
    private fun loadTodayCourses() {
        val us = UserSession.getInstance()
        val s = us.schoolId
        if (s.isEmpty()) {
            refreshRoot.finishRefresh()
            rvAdp.setTodayCourses(null)
            return
        }
        // 请求数据 今日课程
        val tData = HashMap<String, Any>()
        tData["SchoolId"] = s
        tData["UserId"] = us.userId
        MainTeachApi.fetchTodayCourses(tData,
            { bean: TodayCourseModel ->
                refreshRoot.finishRefresh()
                // Only code 0 counts as success; any other code clears the course section and is
                // logged with its message.
                if (bean.code == 0) {
                    rvAdp.setTodayCourses(bean.data)
                } else {
                    rvAdp.setTodayCourses(null)
                    Logger.e("tag", bean.code.toString() + " " + bean.message)
                }
            },
            { code: Int, msg: String? ->
                refreshRoot.finishRefresh()
                rvAdp.setTodayCourses(null)
                Logger.e("tag", code.toString() + " " + msg)
            })
    }

    /**
     * Runs only when the role includes the message permission checked in loadMyRole. A null data
     * block counts as 0; on any failure the no-argument form resets the counter and the message is
     * toasted.
     */
    private fun loadUnreadCount() {
        val tData = HashMap<String, Any>()
        tData["SchoolId"] = UserSession.getInstance().schoolId
        tData["Type"] = "jiaoXue"
        ApiClient.getUnreadMessages(tData,
            { bean: UnreadMessageModel ->
                if (bean.code == 0) {
                    val count = bean.data?.tApplyNum ?: 0
                    rvAdp.setApplyForCount(count)
                } else {
                    rvAdp.setApplyForCount()
                    ToastUtils.show(bean.message)
                }
            },
            { i: Int, s: String? ->
                rvAdp.setApplyForCount()
                ToastUtils.show(s)
            })
    }

    /**
     * Runs only when the role includes the student-join permission. Code 0 with data passes
     * newsCount, while null data, a non-zero code or a network failure all fall back to the
     * no-argument setter.
     */
    private fun loadNoHandleStudents() {
        val us = UserSession.getInstance()
        val tData = LinkedHashMap<String, Any>()
        tData["SchoolId"] = us.schoolId
        MainTeachApi.fetchUnhandledJoinRequests(tData,
            { bean: StuJoinNoHandelModel ->
                if (bean.code == 0) {
                    val data = bean.data
                    if (data != null) {
                        val newsCount = data.newsCount
                        rvAdp.setStuApplyJoinCount(newsCount)
                    } else {
                        rvAdp.setStuApplyJoinCount()
                    }
                } else {
                    rvAdp.setStuApplyJoinCount()
                    Logger.e("tag", bean.code.toString() + " " + bean.message)
                }
            },
            { i: Int, s: String? ->
                rvAdp.setStuApplyJoinCount()
                Logger.e("tag", i.toString() + " " + s)
            })
    }

    /**
     * Called only when the mechanism list request returns a non-zero code. Unlike the other
     * endpoints here, success is code 200, and code 60004 hands control to
     * NetManager2.handleLoginExpired.
     */
    private fun loadUserInfo() {
        // 获取用户信息
        AccountApi.verifyToken(
            { bean: UserInfoModel ->
                refreshRoot.finishRefresh()
                if (bean.code == 200) {
                    val us = UserSession.getInstance()
                    val userInfoJson = Gson().toJson(bean)
                    // The whole response bean is saved as JSON through the session, not only its
                    // data part.
                    us.saveUserInfo(userInfoJson)
                } else {
                    Logger.d(bean.message)
                    if (bean.code == 60004) {
                        NetManager2.getInstance().handleLoginExpired()
                    }
                }
            },
            { i, s ->
                refreshRoot.finishRefresh()
                Logger.d(s)
            })
    }

    /**
     * Reached only when at least one contract has status 1. On success it records
     * distributionType, gives the detail to the adapter and continues to loadSchoolData; null data
     * or null school_info ends the refresh and shows the empty state with the default toast.
     */
    private fun loadSchoolDetail() {
        val us = UserSession.getInstance()
        val tData = LinkedHashMap<String, Any>()
        tData["school_id"] = us.schoolId
        MainTeachApi.fetchSchoolDetail(tData,
            { bean: SchoolDetailModel ->
                if (bean.code == 0) {
                    val data = bean.data
                    if (data != null && data.school_info != null) {
                        distributionType = data.school_info?.isDistribution ?: 0
                        rvAdp.setSchoolDetail(data)
                        loadSchoolData()
                    } else {
                        refreshRoot.finishRefresh()
                        showEmptyOrError("", true)
                    }
                } else {
                    refreshRoot.finishRefresh()
                    showEmptyOrError(bean.message, true)
                }
            },
            { i: Int, s: String? ->
                refreshRoot.finishRefresh()
                showEmptyOrError(s, true)
            })
    }


    /**
     * The current campus label is the session's mechanism nickname and school name joined by
     * joinMechanismAndCampus, the same label applyCurrentSchoolUi shows in the campus row.
     */
    private fun refreshActivationDialog() {
        // Use UserSession for current school info
        val us = UserSession.getInstance()
        val curSchoolInfo = UserInfoUtil.instance.joinMechanismAndCampus(us.mechanismNickName, us.schoolName)
        mACD.setSchoolInfo(us.schoolId, curSchoolInfo)
        mACD.show()
    }

    /**
     * Called from loadPayStatus only when payType is bank. Payment info reaches the adapter
     * whatever the outcome, but bank details are set, before the payment info, only on code 0.
     */
    private fun loadBankInfo(mContractInfo: ContractInfoBean?, payStatus: String, payImage: String) {
        dataLoading.showLoading()
        val params = HashMap<String, Any>()
        params["Type"] = 0
        ApiClient.getBankTips(params, { bean: ContractBankInfoBean ->
            dataLoading.dismissLoading()
            if (bean.code == 0) {
                val companyName = bean.data?.companyName ?: ""
                val bankName = bean.data?.bankName ?: ""
                val bankAccount = bean.data?.bankAccount ?: ""
                val tipText = bean.data?.tipText ?: ""
                rvAdp.setBankInfo(bankName, bankAccount, tipText, companyName)
                rvAdp.setContractPayInfo(mContractInfo, payStatus, payImage)
            } else {
                rvAdp.setContractPayInfo(mContractInfo, payStatus, payImage)
                ToastUtils.show(bean.message)
            }
        }, { i: Int, s: String ->
            rvAdp.setContractPayInfo(mContractInfo, payStatus, payImage)
            dataLoading.dismissLoading()
            ToastUtils.show(s)
        })
    }

    /**
     * Looks up the payment state of one contract; a null contract sends an empty CpMechanismId.
     * Bank payments add a bank-info request, any other type sets payment info directly, and
     * failures set the contract alone without status or image.
     */
    private fun loadPayStatus(mContractInfo: ContractInfoBean?) {
        dataLoading.showLoading()
        val params = HashMap<String, Any>()
        val mId = mContractInfo?._id ?: ""
        params["CpMechanismId"] = mId
        ApiClient.checkContractsPayStatus(params, { bean: ContractPayStatusBean ->
            dataLoading.dismissLoading()
            if (bean.code == 0) {
                val payStatus = bean.data?.payStatus ?: ""
                val payType = bean.data?.payType ?: ""
                val payImage = bean.data?.payImage ?: ""
                if (payType == "bank") {
                    loadBankInfo(mContractInfo, payStatus, payImage)
                } else {
                    rvAdp.setContractPayInfo(mContractInfo, payStatus, payImage)
                }
            } else {
                rvAdp.setContractPayInfo(mContractInfo)
                ToastUtils.show(bean.message)
            }
        }, { i: Int, s: String ->
            rvAdp.setContractPayInfo(mContractInfo)
            dataLoading.dismissLoading()
            ToastUtils.show(s)
        })
    }

    /**
     * Code 0 with no contracts shows the empty state without a toast; any contract with status 1
     * continues to school detail. Otherwise the newest contract by createInt (null counts as 0) is
     * shown: for contracts created at 100 and 200 with statuses 0 and 2, the one at 200 is chosen,
     * and at level 4 its payment status is fetched unless payType is wechat.
     */
    private fun loadTeachContracts() {
        val us = UserSession.getInstance()
        val params = LinkedHashMap<String, Any>()
        params["MechanismId"] = us.mechanismId
        params["SchoolId"] = us.schoolId
        MainTeachApi.fetchContractsById(params, { bean: MainTeachContractBean ->
            refreshRoot.finishRefresh()
            if (bean.code == 0) {
                val contractList = bean.data
                if (contractList.isNullOrEmpty()) {
                    showEmptyOrError("", false)
                } else if (contractList.any { it.status == 1 }) {
                    loadSchoolDetail()
                } else {
                    val maxContractInfo = contractList.maxByOrNull { it.createInt ?: 0L }
                    if (UserSession.getInstance().level == 4) {
                        val payType = maxContractInfo?.payType ?: ""
                        if (payType == "wechat") {
                            rvAdp.setContractPayInfo(maxContractInfo)
                        } else {
                            loadPayStatus(maxContractInfo)
                        }
                    } else {
                        rvAdp.setContractPayInfo(maxContractInfo)
                    }
                }
            } else {
                showEmptyOrError(bean.message, true)
            }
        }, { i: Int, s: String ->
            refreshRoot.finishRefresh()
            showEmptyOrError(s, true)
        })
    }

    /**
     * Loads every mechanism with its campuses for the user, flattens them into schoolList, then
     * chooses the session campus: the current one if it is still present, else the first entry.
     */
    private fun loadUserMechanisms() {
        // 机构和校区数据
        val tData = HashMap<String, Any>()
        val us = UserSession.getInstance()
        tData["userId"] = us.userId
        MainTeachApi.fetchMyMechanisms(tData,
            { bean ->
                if (bean.code == 0) {
                    // 从BaseNetModel中获取数据
                    var clist = ArrayList<MainMechanismListItemModel>()
                    // data arrives untyped, so the list is written back to JSON and parsed with a
                    // TypeToken into MainMechanismListItemModel items; an empty parse keeps clist
                    // empty.
                    if (bean.data != null && bean.data is ArrayList<*>) {
                        // 将Object类型转换为ArrayList<MainMechanismListItemModel>
                        val dataList = bean.data as ArrayList<*>
                        val parser = GsonParser<ArrayList<MainMechanismListItemModel>>(object : TypeToken<ArrayList<MainMechanismListItemModel>>() {})
                        // 将数据列表转换回JSON再解析，确保类型正确
                        val jsonStr = Gson().toJson(dataList)
                        val parsedList = parser.parseJson(jsonStr)
                        if (parsedList.isNotEmpty()) {
                            clist = parsedList
                        }
                    }
                    // schoolList is replaced, not appended to, so campuses dropped on the server
                    // disappear from both pickers after a reload.
                    schoolList = ArrayList<UserJoinSchoolListModel.DataBean>()
                    if (!clist.isEmpty()) {
                        schoolList = ArrayList<UserJoinSchoolListModel.DataBean>()
                        for (c in clist) {
                            val usMechanism = c.IsUsMechanism ?: 0
                            val tcList = c.Schools
                            if (!tcList.isNullOrEmpty()) {
                                for (cL in tcList) {
                                    // Only campuses whose IsHide equals 0 are kept. For example
                                    // mechanism A with S1 (IsHide 0) and S2 (IsHide 1), plus
                                    // mechanism B with S3 (IsHide 0), give the list A/S1 then
                                    // B/S3, in server order.
                                    if (cL.IsHide == 0) {
                                        val aB = UserJoinSchoolListModel.DataBean()
                                        aB.MechanismId = c.MechanismId ?: ""
                                        aB.MechanismName = c.MechanismName ?: ""
                                        aB.MechanismNickName = c.MechanismNickName ?: ""
                                        aB.RoleId = cL.RoleId ?: ""
                                        aB.RoleName = cL.RoleName ?: ""
                                        aB.SchoolId = cL.SchoolId ?: ""
                                        aB.SchoolName = cL.Name ?: ""
                                        aB.isUsMechanism = usMechanism
                                        schoolList.add(aB)
                                    }
                                }
                            }
                        }
                    }

                    if (schoolList.isNotEmpty()) {
                        val currentSchoolId = us.schoolId
                        // With no campus in the session yet, the first visible entry fills every
                        // session field, including usMechanism.
                        if (currentSchoolId.isEmpty()) {
                            // Use first campus if none selected
                            val firstBean = schoolList[0]
                            us.mechanismName = firstBean.MechanismName
                            us.mechanismId = firstBean.MechanismId
                            us.mechanismNickName = firstBean.MechanismNickName
                            us.schoolName = firstBean.SchoolName
                            us.schoolId = firstBean.SchoolId
                            us.roleName = firstBean.RoleName
                            us.roleId = firstBean.RoleId
                            us.usMechanism = firstBean.isUsMechanism
                        } else {
                            var currentBean: UserJoinSchoolListModel.DataBean? = null
                            var notFound = true
                            // Find current school in list; the last match wins
                            for (item in schoolList) {
                                if (item.SchoolId == currentSchoolId) {
                                    currentBean = item
                                    notFound = false
                                }
                            }
                            // A stored campus that is no longer visible falls back to the first
                            // entry as well, so the session never keeps a campus missing from
                            // schoolList.
                            if (notFound) {
                                // Use first campus if current not found
                                val firstBean = schoolList[0]
                                us.mechanismName = firstBean.MechanismName
                                us.mechanismId = firstBean.MechanismId
                                us.mechanismNickName = firstBean.MechanismNickName
                                us.schoolName = firstBean.SchoolName
                                us.schoolId = firstBean.SchoolId
                                us.roleName = firstBean.RoleName
                                us.roleId = firstBean.RoleId
                                us.usMechanism = firstBean.isUsMechanism
                            } else if (currentBean != null) {
                                us.mechanismName = currentBean.MechanismName
                                us.mechanismId = currentBean.MechanismId
                                us.mechanismNickName = currentBean.MechanismNickName
                                us.schoolName = currentBean.SchoolName
                                us.schoolId = currentBean.SchoolId
                                us.roleName = currentBean.RoleName
                                us.roleId = currentBean.RoleId
                                us.usMechanism = currentBean.isUsMechanism
                            }
                        }
                        // Greeting and campus row are refreshed from the session just written,
                        // then contracts and activation courses load in parallel; contracts drive
                        // the list and the refresh indicator, and activation courses drive only
                        // the floating button.
                        updateGreeting()
                        applyCurrentSchoolUi()
                        loadTeachContracts()
                        // 获取激活课程
                        loadActivationCourses()
                    } else {
                        // A user with no visible campus gets the hidden campus row and the empty
                        // state without a toast.
                        refreshRoot.finishRefresh()
                        titleLineV.visibility = View.GONE
                        llSchoolInfo.visibility = View.GONE
                        btnSwitch.visibility = View.GONE
                        tvCurCampus.visibility = View.GONE
                        showEmptyOrError("", false)
                    }
                } else {
                    // A non-zero code triggers a token check through loadUserInfo, which also ends
                    // the refresh; the campus row is hidden and the empty state shows without a
                    // toast.
                    loadUserInfo()
                    titleLineV.visibility = View.GONE
                    llSchoolInfo.visibility = View.GONE
                    btnSwitch.visibility = View.GONE
                    tvCurCampus.visibility = View.GONE
                    showEmptyOrError(bean.message, false)
                }
            },
            { i: Int, s: String? ->
                refreshRoot.finishRefresh()
                titleLineV.visibility = View.GONE
                llSchoolInfo.visibility = View.GONE
                btnSwitch.visibility = View.GONE
                tvCurCampus.visibility = View.GONE
                showEmptyOrError(s, true)
            })
    }

    /**
     * Needs both a campus and a user in the session; otherwise the button is hidden with no
     * request. The request sends only UserId, so the list is the user's rather than the campus's.
     */
    private fun loadActivationCourses() {
        val us = UserSession.getInstance()
        val id = us.schoolId
        val s = us.userId
        if (id.isEmpty() || s.isEmpty()) {
            btnUnlockCourse.visibility = View.GONE
            return
        }
        val tData = LinkedHashMap<String, Any>()
        tData["UserId"] = s
        MainTeachApi.fetchWaitActivationCourses(tData, { bean: WaitActivationCourseModel ->
            if (bean.code == 0) {
                val list = bean.data
                if (!list.isNullOrEmpty()) {
                    // The courses are handed to the dialog before the button is shown, so tapping
                    // it opens the dialog already filled.
                    mACD.showCourses(list)
                    btnUnlockCourse.visibility = View.VISIBLE
                } else {
                    btnUnlockCourse.visibility = View.GONE
                }
            } else {
                btnUnlockCourse.visibility = View.GONE
                ToastUtils.show(bean.message)
            }
        }, { i: Int, s: String ->
            btnUnlockCourse.visibility = View.GONE
            ToastUtils.show(s)
        })
    }

    /**
     * Queries the expiry time the chosen pack would get at the chosen school; nothing is activated
     * yet. Code 0 with data opens the confirm dialog, null data toasts the empty-data string, and
     * other codes toast the server message.
     */
    private fun purchaseCourse(schoolId: String, course: WaitActivationCourseModel.DataBean) {
        if (purchasingCourse) return
        purchasingCourse = true
        dataLoading.showLoading()
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params["PackId"] = course.packId ?: ""
        params["SchoolId"] = schoolId
        // BuyTime is taken from the course entry as is, together with its PackId (empty when null)
        // and the picked school.
        params["BuyTime"] = course.buyTime
        MainTeachApi.queryExpiryTime(params, { bean: CWPExpiryTimeModel ->
            purchasingCourse = false
            dataLoading.dismissLoading()
            if (bean.code == 0) {
                val expiryTime = bean.data
                if (expiryTime != null) {
                    showActivateConfirm(expiryTime.expiryTime ?: "", schoolId, course)
                } else {
                    ToastUtils.show(baseActivity.getString(R.string.base_volley_data_null))
                }
            } else {
                ToastUtils.show(bean.message)
            }
        }, { i: Int, s: String ->
            purchasingCourse = false
            dataLoading.dismissLoading()
            ToastUtils.show(s)
        })
    }

    /**
     * Activates the waiting order (course.id sent as OrderTvPackId) at the chosen school. On
     * success it shows the popup, closes the activation dialog and reloads the waiting list, which
     * hides the floating button when none remain.
     */
    private fun activateCourse(
        expiryTime: String, schoolInfo: String, schoolId: String,
        course: WaitActivationCourseModel.DataBean
    ) {
        if (activatingCourse) return
        activatingCourse = true
        dataLoading.showLoading()
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["OrderTvPackId"] = course.id ?: ""
        params["SchoolId"] = schoolId
        MainTeachApi.activate(
            params,
            { bean ->
                activatingCourse = false
                dataLoading.dismissLoading()
                if (bean.code == 0) {
                    showSuccessDialog(expiryTime, schoolInfo, course.packName ?: "")
                    mACD.dismiss()
                    loadActivationCourses()
                } else {
                    ToastUtils.show(bean.message)
                }
            },
            { i, s ->
                activatingCourse = false
                dataLoading.dismissLoading()
                ToastUtils.show(s)
            })
    }

    /**
     * The school label is read from the activation dialog at this moment, so a campus picked
     * through showSchoolPicker is what the confirm dialog and later the success popup both
     * display.
     */
    private fun showActivateConfirm(
        expiryTime: String, schoolId: String,
        course: WaitActivationCourseModel.DataBean
    ) {
        val schoolInfo = mACD.getSchoolInfo()
        val dialog = CoursePackDialog(baseActivity)
        dialog.setCancelable(false)
        dialog.setSchoolName(schoolInfo)
        dialog.setCourseName(course.packName ?: "")
        dialog.setExpiryTime(expiryTime)
        dialog.setConfirmListener(object : CoursePackDialog.ConfirmListener {
            override fun onConfirm(d: CoursePackDialog) {
                // Confirming passes the expiry time from the earlier query, so the success popup
                // shows that value rather than one from the activation response.
                activateCourse(expiryTime, schoolInfo, schoolId, course)
            }
        })
        dialog.show()
    }

    /**
     * Shows the school, pack name and expiry time in a non-cancelable popup after activation
     * succeeds.
     */
    private fun showSuccessDialog(expiryTime: String, schoolInfo: String, packName: String) {
        val dialog = CourseActivationPopup(baseActivity)
        dialog.setCancelable(false)
        dialog.setSchoolInfo(schoolInfo)
        dialog.setTitleText(packName)
        dialog.setExpiryTime(expiryTime)
        dialog.show()
    }

    /**
     * Labels come from schoolList in order; an empty list yields one empty label so the picker
     * still has an entry. A pick is applied only when schoolList has entries and the label is
     * non-empty, and the current campus text preselects the matching label.
     */
    private fun showCampusPicker() {
        val campusList = ArrayList<String>()
        if (schoolList != null && !schoolList.isEmpty()) {
            for (cI in schoolList) {
                val us = UserSession.getInstance()
                campusList.add(UserInfoUtil.instance.joinMechanismAndCampus(cI.MechanismNickName, cI.SchoolName))
            }
        } else {
            campusList.add("")
        }
        val curCampus = tvCurCampus.text.toString()
        val currentItem = if (curCampus.isEmpty()) "" else curCampus
        
        CreateViewUtil.getInstance().showSingleSelectPicker(
            baseActivity,
            campusList,
            currentItem,
            baseActivity.getString(R.string.select_campus_str)
        ) { index, option2, option3, v ->
            if (schoolList != null && !schoolList.isEmpty()) {
                if (campusList[index].isNotEmpty()) {
                    // switchSchool receives the entry at the same index, which is valid because
                    // campusList was built from schoolList in that order.
                    switchSchool(schoolList[index])
                }
            }
        }
    }

    /**
     * Works like showCampusPicker but only changes the school inside the activation dialog; the
     * session campus and the main list stay as they are.
     */
    private fun showSchoolPicker(s: String) {
        val campusList = ArrayList<String>()
        if (schoolList != null && !schoolList.isEmpty()) {
            for (cI in schoolList) {
                val us = UserSession.getInstance()
                campusList.add(UserInfoUtil.instance.joinMechanismAndCampus(cI.MechanismNickName, cI.SchoolName))
            }
        } else {
            campusList.add("")
        }
        
        CreateViewUtil.getInstance().showSingleSelectPicker(
            baseActivity,
            campusList,
            s,
            baseActivity.getString(R.string.select_campus_str)
        ) { index, option2, option3, v ->
            if (schoolList != null && !schoolList.isEmpty()) {
                if (campusList[index].isNotEmpty()) {
                    val cItemBean = schoolList[index]
                    val us = UserSession.getInstance()
                    val curSchoolInfo = UserInfoUtil.instance.joinMechanismAndCampus(cItemBean.MechanismNickName, cItemBean.SchoolName)
                    // The dialog keeps the chosen campus id for the purchase and activation
                    // requests and the joined label for the confirm and success dialogs.
                    mACD.setSchoolInfo(cItemBean.SchoolId, curSchoolInfo)
                }
            }
        }
    }

    /**
     * Picks a greeting by hour of day: 5 to 8, 9 to 11, 12 to 13, 14 to 17 and 18 to 22 each have
     * their own string, and 23 plus 0 to 4 use the last one. At 13 o'clock the third string is
     * used.
     */
    private fun updateGreeting() {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        Logger.trace("Timestamp", "hour:$hour")
        val time = if (5 <= hour && hour <= 8) {
            baseActivity.getString(R.string.teach_top_time1)
        } else if (9 <= hour && hour <= 11) {
            baseActivity.getString(R.string.teach_top_time2)
        } else if (12 <= hour && hour <= 13) {
            baseActivity.getString(R.string.teach_top_time3)
        } else if (14 <= hour && hour <= 17) {
            baseActivity.getString(R.string.teach_top_time4)
        } else if (18 <= hour && hour <= 22) {
            baseActivity.getString(R.string.teach_top_time5)
        } else {
            baseActivity.getString(R.string.teach_top_time6)
        }

        val us = UserSession.getInstance()
        val userName = us.userName
        val roleName = us.roleName

        // Greeting and user name, followed by the role name if there is one
        val content = if (roleName.isNotEmpty()) {
            time + userName + " (" + roleName + ")"
        } else {
            time + userName
        }

        // The role part is shown smaller
        val value = CommonUtils.applyRelativeSize(
            content, 0.7f,
            time.length + userName.length, content.length
        )
        tvUserInfo.text = value
    }

    /**
     * Reached from loadSchoolData. It stores the role in the session and refreshes the campus row,
     * then needs a non-empty permission list to continue; an empty list, null data or any failure
     * ends the refresh and shows the empty state with a toast.
     */
    private fun loadMyRole() {
        val us = UserSession.getInstance()
        val map = mapOf<String, String>(
            "schoolId" to us.schoolId,
            "userId" to us.userId
        )
        MainTeachApi.fetchMyRole(map,
            { bV: MyRoleModel ->
                if (bV.code == 0) {
                    val aB = bV.data
                    if (aB != null) {
                        val roleId = aB.roleId ?: ""
                        val roleName = aB.roleName ?: ""
                        us.roleName = roleName
                        us.roleId = roleId
                        applyCurrentSchoolUi()
                    }

                    val aList = aB?.accessArr
                    if (aB != null && !aList.isNullOrEmpty()) {
                        // Permissions reach the adapter before the list scrolls back to the top,
                        // so the reloaded sections show from the first row.
                        rvAdp.setRoleAndPermissions(aList, aB.roleId ?: "")
                        rv.scrollToPosition(0)
                        // teacherAccess in the session is true only when one specific access id is
                        // in the permission list; it is recomputed on every role load.
                        val hasTeacherAccess = aList.any { (it.accessId ?: "") == "6811904d1941d706d12f3259" }
                        us.teacherAccess = hasTeacherAccess

                        // Today's courses load for every role with permissions; the two counters
                        // below load only when their own access ids are present.
                        loadTodayCourses()
                        var hasMessageAccess = false
                        var hasStudentJoinAccess = false
                        for (bean in aList) {
                            if ((bean.accessId ?: "") == "5cc56b3fa781dcc6304903ad") {
                                hasMessageAccess = true
                            } else if ((bean.accessId ?: "") == "5cc56b3fa781dcc6304903a8") {
                                hasStudentJoinAccess = true
                            }
                        }
                        if (hasMessageAccess){
                            //获取未读消息数量
                            loadUnreadCount()
                        }
                        if (hasStudentJoinAccess) {
                            loadNoHandleStudents()
                        }
                    } else {
                        refreshRoot.finishRefresh()
                        showEmptyOrError("", true)
                    }

                } else {
                    refreshRoot.finishRefresh()
                    showEmptyOrError(bV.message, true)
                    Logger.e("tag", bV.code.toString() + " " + bV.message)
                }
            },
            { i: Int, s: String? ->
                refreshRoot.finishRefresh()
                showEmptyOrError(s, true)
                Logger.e("tag", i.toString() + " " + s)
            })
    }

    /**
     * Asks the server to make the chosen campus the main one. Only code 0 updates the session and
     * reloads; campusSwitching stays set until applyCurrentSchoolUi clears it and dismisses the
     * loading dialog, and on failure it is cleared here with a toast.
     */
    private fun switchSchool(bean: UserJoinSchoolListModel.DataBean) {
        if (campusSwitching) return
        campusSwitching = true
        // 组装参数
        dataLoading.showLoading()
        val tData = LinkedHashMap<String, Any>()
        tData["schoolId"] = bean.SchoolId
        tData["mechanismId"] = bean.MechanismId
        MainTeachApi.setMainSchool(tData,
            { bV ->
                if (bV.code == 0) {
                    val us = UserSession.getInstance()
                    // usMechanism is taken from the chosen entry, like the other session fields.
                    us.usMechanism = bean.isUsMechanism
                    us.roleId = bean.RoleId
                    // The role is taken from the picked entry for now; loadMyRole overwrites
                    // roleId and roleName once the new campus's permissions load.
                    us.roleName = bean.RoleName
                    us.schoolId = bean.SchoolId
                    us.schoolName = bean.SchoolName
                    us.mechanismId = bean.MechanismId
                    us.mechanismName = bean.MechanismName
                    us.mechanismNickName = bean.MechanismNickName
                    updateGreeting()
                    applyCurrentSchoolUi()
                    // The switch reloads from contracts onward, skipping the mechanism list, so
                    // schoolList keeps its current entries.
                    loadTeachContracts()
                } else {
                    campusSwitching = false
                    dataLoading.dismissLoading()
                    ToastUtils.show(bV.message)
                }
            },
            { i: Int, s: String? ->
                campusSwitching = false
                dataLoading.dismissLoading()
                ToastUtils.show(s)
            })
    }

    /**
     * Shows the campus row and label from the session. It is also where a pending campus switch
     * finishes: the flag is cleared and the loading dialog closed once the new campus is
     * displayed.
     */
    private fun applyCurrentSchoolUi() {
        titleLineV.visibility = View.VISIBLE
        llSchoolInfo.visibility = View.VISIBLE
        btnSwitch.visibility = View.VISIBLE
		tvCurCampus.visibility = View.VISIBLE
		if (campusSwitching) {
			campusSwitching = false
			dataLoading.dismissLoading()
		}
        val us = UserSession.getInstance()
        val curSchoolInfo = UserInfoUtil.instance.joinMechanismAndCampus(us.mechanismNickName, us.schoolName)
		tvCurCampus.text = curSchoolInfo
	}

    /**
     * Every empty or error outcome switches the adapter to the no-organization state and ends a
     * pending campus switch; the toast, when requested, falls back to the default empty-data
     * string for a null or empty message.
     */
    private fun showEmptyOrError(message: String?, showToast: Boolean) {
        rvAdp.showNoOrganization()
        if (campusSwitching) {
            campusSwitching = false
            dataLoading.dismissLoading()
        }
        val msg = if (message.isNullOrEmpty()) baseActivity.getString(R.string.base_volley_data_null) else message
        if (showToast) {
            ToastUtils.show(msg)
        }
    }
}
