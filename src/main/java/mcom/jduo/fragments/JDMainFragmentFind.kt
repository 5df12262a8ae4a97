/*
 * Builds the home "find" tab entirely in code: a top bar with a campus picker, a scan button and a
 * hidden test label, then a list of home-config sections followed by a paged recommended-study
 * list, and a floating sign-in button. Loading runs as one chain. getJoinedCPList settles the
 * current campus and calls switchProject. getData then fetches VIP data and, for any campus other
 * than "dlx", school detail, home config and the first recommend page, in that order. UserSession
 * and ProjectConfig carry the chosen campus and project id between these steps, and three loading
 * flags drop repeat requests while one is in flight. The listeners wired in initListeners need
 * both the managers made in initData and the views made in createContentView.
 */
package mcom.jduo.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.android.volley.VolleyError
import com.dorlelor.base.AppConfig
import com.dorlelor.config.ProjectConfig
import com.melvolor.models.AnchorAuthStatusModel
import com.melvolor.models.IsSignTeacherModel
import com.dorlelor.cm.models.LibFragMainOne
import com.dorlelor.cm.models.LibWXData
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.EventLogger
import com.dorlelor.utils.log.LogUtils2
import com.talvalio.ApiRequests
import com.talvalio.PageNavigator
import com.talvalio.live.presenter.LiveRoomPresenter
import com.talvalio.live.test.TestListActivity
import com.talvalio.manager_common.UserAccountManager
import com.talvalio.manager_common.CommonManager
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.config.MainFindVHEnum
import com.valtarex.model.JoinCPModel
import com.valtarex.model.NewUserDataBean
import com.valtarex.model.RecommendStudyListBean
import com.valtarex.net.AccountApi
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import app.display.PrefsHelper
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.DuoRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.SelectCPModel
import com.valtarex.views.viewd.SelectCPPopup
import com.melnodex.model_main.MainTeachApi
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.router.LiveRouter
import com.talletia.zgtclive.live.request.LiveRequestManager
import com.talletia.zgtclive.models.StartLiveMyForetell
import mcom.jduo.R
import mcom.jduo.adp.JPDMainFindAdp
import mcom.jduo.find.FindItemClickListener

/**
 * Acts as the click listener for the scan button, the sign-in button and the campus title; list
 * items report through the adapter's own listener instead.
 */
class JDMainFragmentFind : BaseFragment(), View.OnClickListener {

    /**
     * Used for the WeChat app id request and for the load() call that getData makes on each
     * reload.
     */
    private lateinit var mainDataManager: CommonManager
    private lateinit var userDataManager: UserAccountManager
    /**
     * Asked for the live foretell only after the anchor auth check on liveDataManager reports
     * status 1.
     */
    private lateinit var liveStartDataManager: LiveRequestManager
    private lateinit var liveDataManager: LiveRoomPresenter
    /**
     * Shown before the school detail chain and before the anchor auth check; handleRecommendList
     * and the live callbacks dismiss it.
     */
    private lateinit var loadingV: LoadingDialog

    private lateinit var btnScan: AppCompatImageView
    /**
     * Visible only while the last sign status check reported isIs as true.
     */
    private lateinit var btnQD: AppCompatImageView
    private lateinit var rlTitleContent: BaseRelativeLayout
    private lateinit var tvCurCP: AppCompatTextView
    /**
     * Turned to 180 degrees while the campus popup is open and back to 0 on select or dismiss; it
     * stays hidden until a non-empty campus list arrives.
     */
    private lateinit var ivTopExpandArrow: AppCompatImageView
    /**
     * Shown only in onStart for phones that pass one of the test codes, and then opens the test
     * list screen.
     */
    private lateinit var tvTest: AppCompatTextView

    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var rvC: RecyclerView
    private lateinit var rvManager: LinearLayoutManager
    private lateinit var adpFind: JPDMainFindAdp
    /**
     * Wraps rvC and switches between the list and an empty state through showContent and
     * showNoData.
     */
    private lateinit var cpRlContent: DuoRefreshContent
    private lateinit var rlCRoot: RelativeLayout
    /**
     * Shown in place of cpRlContent when the current campus is "dlx"; dealNoCpView swaps the two.
     */
    private lateinit var noCpRlRoot: RelativeLayout

    private var showNoCp: Boolean = false
    private var hidden: Boolean = false
    /**
     * Kept in the order the server sent; selectCps is built from it in the same order, so a popup
     * position indexes both lists alike.
     */
    private var joinedCps: List<JoinCPModel.DataBean>? = null
    private var selectCps: MutableList<SelectCPModel>? = null

    /**
     * One-based page of the recommend list: applyHomeData sets it to 1, load more adds one before
     * requesting, and an empty appended page takes it back by one.
     */
    private var page: Int = 1
    /**
     * Taken from the school detail when school_info is present and passed to the adapter; it falls
     * back to 0 when the field is null.
     */
    private var distribution: Int = 0
    /**
     * While one of these three flags is true, the matching request method returns at once, so a
     * second trigger is dropped, not queued. Each flag is cleared in both the success and the
     * error callback.
     */
    private var recommendLoading: Boolean = false
    private var homeworkLoading: Boolean = false
    private var tokenLoading: Boolean = false

    /**
     * Returns 0 because createContentView builds the view tree in code.
     */
    override fun getLayoutId(): Int = 0

    override fun initData() {
        setLazyLoad(true)

        mainDataManager = CommonManager()
        userDataManager = UserAccountManager()
        liveStartDataManager = LiveRequestManager()
        liveDataManager = LiveRoomPresenter()
        loadingV = LoadingDialog(mContext)
    }

    fun refresh() {
        // Reloads the campus list, as the refresh listener does: pull-to-refresh is disabled, and a
        // disabled SmartRefreshLayout ignores autoRefresh.
        getJoinedCPList()
    }

    /** The tab's first show loads it: refresh was the base fragment's hook for that, which BaseFragment calls loadData. */
    override fun loadData() = refresh()

    override fun createContentView(): View {
        val mParams = ParamsUtil.getLazyInstance()
        val vU = CreateViewUtil.getInstance()
        // One map serves every setRelativeRules call below. Entries are added and never removed,
        // so at each call it holds every rule put in so far, and id-based rules such as RIGHT_OF
        // or BELOW point at views created earlier.
        val map = HashMap<Int, Int>()
        val rlRoot = vU.createRelativeLayout(mContext)

        val rlContent = LinearLayout(mContext)
        // A hashCode id gives each view a non-default id that RelativeLayout rules can point at;
        // refreshRoot is placed BELOW this container by its id.
        rlContent.id = rlContent.hashCode()
        mParams.applyDefaultLayoutParams(mParams.typeRelative, rlContent, mParams.matchParent, mParams.wrapContent, mParams.undefinedValue, mParams.undefinedValue)
        rlContent.orientation = LinearLayout.VERTICAL
        rlContent.setBackgroundColor(ThemeColors.getColorCardWhite())
        rlRoot.addView(rlContent)

        val viewDivider = View(mContext)
        mParams.applyDefaultLayoutParams(mParams.typeLinear, viewDivider, mParams.matchParent, Dimens.dividerHeight, mParams.undefinedValue, mParams.undefinedValue)
        viewDivider.id = viewDivider.hashCode()
        rlContent.addView(viewDivider)

        val rlTop = RelativeLayout(mContext)
        // The top bar is 88 units high after scaleHeight and sits under a divider of
        // Dimens.dividerHeight.
        mParams.applyDefaultLayoutParams(mParams.typeLinear, rlTop, mParams.matchParent, mParams.scaleHeight(88f).toInt(), mParams.undefinedValue, mParams.undefinedValue)
        rlContent.addView(rlTop)

        btnScan = AppCompatImageView(mContext)
        btnScan.id = btnScan.hashCode()
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        // A 44 by 44 scan button, centred vertically at the right end with a 30-unit right margin.
        mParams.setRelativeRules(btnScan, mParams.getHeightPx(44f), mParams.getHeightPx(44f), mParams.undefinedValue, mParams.undefinedValue, mParams.getWidthPx(30f), mParams.undefinedValue, map)
        btnScan.scaleType = ImageView.ScaleType.FIT_CENTER
        btnScan.setImageResource(R.drawable.tch_saoyisao)
        rlTop.addView(btnScan)

        rlTitleContent = BaseRelativeLayout(mContext)
        rlTitleContent.id = rlTitleContent.hashCode()
        map[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // 45 height units plus 30 width units, used as both the left and the right margin so that
        // the centred title and the test label stay clear of the 44-unit scan button and its
        // 30-unit right margin. At a scale where both helpers return their inputs, that is 75 px
        // per side.
        val starOuterSize = mParams.getHeightPx(45f) + mParams.getWidthPx(30f)
        mParams.setRelativeRules(rlTitleContent, mParams.wrapContent, mParams.wrapContent, starOuterSize, mParams.undefinedValue, starOuterSize, mParams.undefinedValue, map)
        rlTop.addView(rlTitleContent)

        // Fills the same centred area as the title and stays GONE until onStart finds a test
        // phone.
        tvTest = vU.createTextView(mContext, ThemeColors.getColorBlue(), mParams.scaleHeight(36f), 1, TextUtils.TruncateAt.END)
        tvTest.id = tvTest.hashCode()
        mParams.applyLayoutParams(
                mParams.typeRelative, tvTest,
                mParams.matchParent, mParams.matchParent,
                starOuterSize, mParams.undefinedValue, starOuterSize, mParams.undefinedValue
        )
        rlTop.addView(tvTest)
        tvTest.visibility = View.GONE

        tvCurCP = vU.createTextView(mContext, ThemeColors.getColorBlue(), mParams.scaleHeight(36f), 1, TextUtils.TruncateAt.END)
        tvCurCP.id = tvCurCP.hashCode()
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        mParams.setRelativeRules(tvCurCP, mParams.wrapContent, mParams.wrapContent, mParams.undefinedValue, mParams.undefinedValue, mParams.undefinedValue, mParams.undefinedValue, map)
        rlTitleContent.addView(tvCurCP)


        ivTopExpandArrow = AppCompatImageView(mContext)
        ivTopExpandArrow.id = ivTopExpandArrow.hashCode()
        // The arrow takes the title's top and bottom edges and sits to its right with a 9-unit
        // left margin, so it moves with the width of the campus name.
        map[RelativeLayout.ALIGN_TOP] = tvCurCP.id
        map[RelativeLayout.ALIGN_BOTTOM] = tvCurCP.id
        map[RelativeLayout.RIGHT_OF] = tvCurCP.id
        mParams.setRelativeRules(
                ivTopExpandArrow, mParams.getWidthPx(16f), mParams.wrapContent,
                mParams.getWidthPx(9f),
                mParams.undefinedValue, mParams.undefinedValue, mParams.undefinedValue,
                map
        )
        ivTopExpandArrow.scaleType = ImageView.ScaleType.FIT_CENTER
        ivTopExpandArrow.setImageResource(R.drawable.arrow_fill)
        rlTitleContent.addView(ivTopExpandArrow)
        ivTopExpandArrow.visibility = View.GONE

        val viewBottomDivide = View(mContext)
        // A 1 px line along the bottom of the root, coloured from the main module's title-line
        // colour.
        val mParamsBp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1)
        mParamsBp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        viewBottomDivide.layoutParams = mParamsBp
        viewBottomDivide.setBackgroundColor(ContextCompat.getColor(mContext, com.melnodex.model_main.R.color.mft_mtitle_line_c))
        rlRoot.addView(viewBottomDivide)

        refreshRoot = SmartRefreshLayout(mContext)
        refreshRoot.id = refreshRoot.hashCode()
        refreshRoot.setRefreshHeader(
                DuoRefreshHeader(mContext),
                RelativeLayout.LayoutParams.MATCH_PARENT,
                mParams.getHeightPx(100f)
        )
        // Footer with a 0 finish duration and a 0 title text size that translates with the
        // content.
        refreshRoot.setRefreshFooter(
                ClassicsFooter(mContext)
                        .setSpinnerStyle(SpinnerStyle.Translate)
                        .setFinishDuration(0)
                        .setTextSizeTitle(0f)
        )
        // Refresh and load-more both start off; the refresh and load-more listeners in
        // initListeners react only while these are turned on.
        refreshRoot.setEnableRefresh(false)
        refreshRoot.setEnableLoadMore(false)
        refreshRoot.setEnableOverScrollBounce(true)
        refreshRoot.setEnableNestedScroll(true)
        refreshRoot.setEnableOverScrollDrag(true)
        refreshRoot.setEnableScrollContentWhenLoaded(true)
        // After setNoMoreData(true), the footer follows the end of the list instead of staying
        // pinned.
        refreshRoot.setEnableFooterFollowWhenNoMoreData(true)
        // BELOW rlContent puts the list under the top bar.
        map[RelativeLayout.BELOW] = rlContent.id
        mParams.setRelativeRules(refreshRoot, mParams.matchParent, mParams.matchParent, mParams.undefinedValue, mParams.undefinedValue, mParams.undefinedValue, mParams.undefinedValue, map)
        rlRoot.addView(refreshRoot)

        rlCRoot = RelativeLayout(mContext)
        rlCRoot.id = rlCRoot.hashCode()
        mParams.applyDefaultLayoutParams(mParams.typePlain, rlCRoot, mParams.matchParent, mParams.matchParent, mParams.undefinedValue, mParams.undefinedValue)
        // rlCRoot stacks the list wrapper and the no-campus view at full size; after dealNoCpView
        // runs, only one of them is visible.
        refreshRoot.addView(rlCRoot)

        rvC = RecyclerView(mContext)
        rvC.setBackgroundColor(Color.WHITE)
        mParams.applyDefaultLayoutParams(mParams.typeRelative, rvC, mParams.matchParent, mParams.matchParent, mParams.undefinedValue, mParams.undefinedValue)
        rvManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvC.layoutManager = rvManager
        adpFind = JPDMainFindAdp(mContext)
        rvC.adapter = adpFind
        // The returned wrapper holds rvC, and it is this wrapper, not rvC, that is added here and
        // toggled later.
        cpRlContent = vU.createRefreshContent(mContext, rvC)
        mParams.applyDefaultLayoutParams(mParams.typeRelative, cpRlContent, mParams.matchParent, mParams.matchParent, mParams.undefinedValue, mParams.undefinedValue)
        rlCRoot.addView(cpRlContent)

        noCpRlRoot = RelativeLayout(mContext)
        mParams.applyDefaultLayoutParams(mParams.typeRelative, noCpRlRoot, mParams.matchParent, mParams.matchParent, mParams.undefinedValue, mParams.undefinedValue)
        rlCRoot.addView(noCpRlRoot)
        val noDataView = NoDataView(mContext)
        noDataView.setBackgroundColor(Color.WHITE)
        mParams.applyDefaultLayoutParams(mParams.typeRelative, noDataView, mParams.matchParent, mParams.matchParent, mParams.undefinedValue, mParams.undefinedValue)
        noCpRlRoot.addView(noDataView)
        // Two lines of text for the no-campus state, each 32 scaled units high with its own
        // colour.
        noDataView.setNoDataOneText(mContext.getString(R.string.find_no_campus1))
        noDataView.setNoDataOneColor(-6579291)
        noDataView.setNoDataOneSize(mParams.scaleHeight(32f))
        noDataView.setNoDataTwoText(mContext.getString(R.string.find_no_campus2))
        noDataView.setNoDataTwoColor(-943802)
        noDataView.setNoDataTwoSize(mParams.scaleHeight(32f))

        btnQD = AppCompatImageView(mContext)
        map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        // A 96-unit square sign-in button at the bottom right, 11 units from the side and 30 from
        // the bottom. It stays GONE until a sign status check shows it.
        val btnQdSize = mParams.getHeightPx(96f)
        mParams.setRelativeRules(
                btnQD, btnQdSize, btnQdSize, mParams.undefinedValue, mParams.undefinedValue,
                mParams.getWidthPx(11f), mParams.getHeightPx(30f),
                map
        )
        btnQD.scaleType = ImageView.ScaleType.FIT_CENTER
        btnQD.setImageResource(R.drawable.exam_qiandao)
        rlRoot.addView(btnQD)
        btnQD.visibility = View.GONE

        // Both bodies start GONE, so nothing below the top bar shows until getJoinedCPList picks
        // one.
        cpRlContent.visibility = View.GONE
        noCpRlRoot.visibility = View.GONE
        return rlRoot
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Listeners are wired only once the view exists, because they reference views created in
        // createContentView.
        initListeners()
    }

    /**
     * Registers the click handlers, the refresh hooks and the callbacks of the managers and the
     * adapter. The WeChat app id request also starts here, so it runs once each time the view is
     * created.
     */
    private fun initListeners() {
        btnScan.setOnClickListener(this)
        btnQD.setOnClickListener(this)
        rlTitleContent.setOnClickListener(this)
        refreshRoot.setOnRefreshListener { getJoinedCPList() }
        // page is raised before the request; handleRecommendList lowers it again if that page
        // comes back empty.
        refreshRoot.setOnLoadMoreListener {
            page++
            requestRecommendList()
        }
        // Receives the result of the anchor auth check started by the "OpenLive" tab; both paths
        // dismiss the loading dialog first.
        liveDataManager.setAnchorAuthCallback(object : LiveRoomPresenter.AnchorAuthCallback {
            override fun onError(failMsg: String) {
                loadingV.dismiss()
                ToastUtils.show(failMsg)
            }

            override fun onSuccess(bean: AnchorAuthStatusModel.DataBean?) {
                loadingV.dismiss()
                bean?.apply {
                    // Status 0 only shows the server message and 1 moves on to the foretell
                    // request. 2 and 3 open the audit dialog with the refuse reason, 5 opens the
                    // principal info page, and any other value is shown as a diagnostic toast. A
                    // null bean does nothing beyond the dismiss.
                    when (live_audit_status) {
                        0 -> {
                            ToastUtils.show(message)
                        }
                        1 -> {
                            liveStartDataManager.requestForetell()
                        }
                        2, 3 -> {
                            showAuditDialog(this.message, this.refuse_reason_status, this.live_audit_status)
                        }
                        5 -> {
                            ARouter.getInstance()
                                    .build("/jduo/AFranchisePrincipalInfoActivity")
                                    .withString("JumpType", "AnchorCompleteInfo")
                                    .navigation()
                        }
                        else -> {
                            ToastUtils.show("liveStatus:${live_audit_status}  refuseStatus:${refuse_reason_status}  message:$message")
                        }
                    }
                }
            }
        })
        // Decides where starting a live goes. A failure or a null bean opens the new-live page. A
        // live_id of 0 with list equal to 1 offers the option dialog, and a live_id of 0 otherwise
        // opens the new-live page. A non-zero live_id opens that room after permissions.
        liveStartDataManager.setForetellListener(object : LiveRequestManager.ForetellCallback {
            override fun onFailure(failMsg: String) {
                loadingV.dismiss()
                Logger.e("tag", failMsg)
                PageNavigator.startOpenLive(mContext, "MainLive", 0)
            }

            override fun onSuccess(bean: StartLiveMyForetell.DataBean?) {
                loadingV.dismiss()
                bean?.apply {
                    if (live_id == 0) {
                        if (list == 1) {
                            showLiveOptionDialog()
                        } else {
                            PageNavigator.startOpenLive(mContext, "MainLive", 0)
                        }
                    } else {
                        LiveRouter.openLiveAfterPermission(mContext, live_id, 1, "")
                    }
                } ?: let {
                    PageNavigator.startOpenLive(mContext, "MainLive", 0)
                }
            }
        })

        // The sign-in button is shown only for a non-null bean with isIs true; a failure and a
        // null bean both hide it.
        userDataManager.setSignListener(object : UserAccountManager.SignCallback {
            override fun onFailure(failMsg: String) {
                btnQD.visibility = View.GONE
                Logger.logFailure("tag", failMsg)
            }

            override fun onSignStatus(bean: IsSignTeacherModel.DataBean?) {
                bean?.apply {
                    if (isIs) {
                        btnQD.visibility = View.VISIBLE
                    } else {
                        btnQD.visibility = View.GONE
                    }
                } ?: let {
                    btnQD.visibility = View.GONE
                }
            }

        })
        // A failure is only logged, and nothing is written under "app_id_wx" in that case.
        mainDataManager.requestWxAppId(object : CommonManager.WxAppIdCallback {
            override fun onError(failMsg: String) {
                LogUtils2.e("tag", "获取微信APP_ID失败：$failMsg")
            }

            override fun onSuccess(data: LibWXData.DataBean) {
                var appId = data.app_id ?: ""
                // A null or empty app_id falls back to the ProjectConfig value before being stored
                // under "app_id_wx".
                if (TextUtils.isEmpty(appId)) {
                    appId = ProjectConfig.getInstance().wechatAppId
                }
                PrefsHelper.getInstance(context).putValue("app_id_wx", appId)
            }
        })
        // Function tabs go to handleFunctionTab with the tab tag; all other items go to
        // handleHomeworkItem with the bean, tag, link and extra.
        adpFind.setItemListener(object : FindItemClickListener {
            override fun onFindItemClick(
                    vhTag: MainFindVHEnum,
                    isFunctionTab: Boolean,
                    bean: LibFragMainOne.DataBean.NewHomeworkBean?,
                    itemTag: String,
                    itemLink: String,
                    itemExtra: String
            ) {
                if (isFunctionTab) {
                    handleFunctionTab(vhTag, itemTag)
                } else {
                    handleHomeworkItem(vhTag, bean, itemTag, itemLink, itemExtra)
                }
            }

            override fun onRecommendStudyClick(data: RecommendStudyListBean.DataBean) {
                // The id goes through parseIntSafe before it is passed on.
                PageNavigator.startVideoCourseDetail(mContext, "MainFind", 0, CommonUtils.parseIntSafe(data.id))
            }
        })
    }


    /**
     * The dialog title is the server message; the listener acts only when the clicked text equals
     * the confirm label.
     */
    private fun showAuditDialog(message: String, refuseTag: Int, auditTag: Int) {
        val mTextConfirm = mContext.getString(R.string.base_sure)
        val mTextCancel = mContext.getString(R.string.cancel)
        val oDialog = OptionDialog3(mContext)
        oDialog.setTitle(message)
        // Cancel comes first and confirm second; the second list is passed in the same order.
        oDialog.setOptions(listOf(mTextCancel, mTextConfirm), listOf(1, 0))
        oDialog.setOptionClickListener(DialogOptionListener(mTextConfirm, auditTag, refuseTag))
        oDialog.show()
    }

    /**
     * Offered when the foretell has no live_id and list is 1.
     */
    private fun showLiveOptionDialog() {
        val dialog = OptionDialog(mContext)
        dialog.setOptions(listOf("待开播列表", "新建网课"), listOf(-7958593, -7958593))
        dialog.setCancelOptions(listOf("取消"), listOf(-11513776))
        dialog.setOptionSelectListener(object : OptionDialog.OptionSelectListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                // Matches the option labels by exact text, so each label must stay the same here
                // and in setOptions.
                if (optionText == "待开播列表") {
                    ARouter.getInstance()
                            .build("/app/mine/MineLive")
                            .navigation()
                } else if (optionText == "新建网课") {
                    PageNavigator.startOpenLive(mContext, "MainLive", 0)
                }
            }
        })
        dialog.show()
    }

    /**
     * Does nothing while selectCps is null or empty, which is the case after any no-campus branch
     * of getJoinedCPList.
     */
    private fun showCpSelectDialog() {
        val sources: MutableList<SelectCPModel>? = selectCps
        if (sources?.isNotEmpty() == true) {
            val uSession = UserSession.getInstance()
            val dialog = SelectCPPopup(mContext)
            dialog.setTabName("")
            dialog.setCpList(sources)
            dialog.setSelectedCpId(uSession.getCurCpId())
            dialog.setSelectListener(object : SelectCPPopup.SelectListener {
                override fun onSelect(position: Int, model: SelectCPModel?) {
                    // A position at or past the end of joinedCps is taken as the default "dlx"
                    // campus with num id "10", and any lower position indexes joinedCps directly.
                    // For example, with three joined campuses, position 1 selects joinedCps[1] and
                    // position 3 selects the default.
                    if (position >= joinedCps!!.size) {
                        tvCurCP.text = mContext.getString(R.string.app_name_tile)
                        uSession.setCpId("dlx")
                        uSession.setCpNumId("10")
                        val sNo = mContext.getString(R.string.app_name_tile)
                        uSession.setCpName(sNo)
                        // The default path calls switchProject but not getData, so no VIP or home
                        // data is fetched for it.
                        switchProject("10")

                        ivTopExpandArrow.rotation = 0f
                        dealNoCpView(true)
                    } else {
                        dealNoCpView(false)
                        val elm = joinedCps!![position]
                        val curCpName = elm.name ?: ""
                        tvCurCP.text = curCpName
                        uSession.setCpId(elm.cpId ?: "")
                        uSession.setCpNumId(elm.cpNumId ?: "")
                        uSession.setCpName(curCpName)
                        switchProject(elm.cpNumId ?: "")
                        ivTopExpandArrow.rotation = 0f

                        // Clears the no-more-data mark left by the previous campus before the
                        // chain reloads page 1.
                        refreshRoot.resetNoMoreData()
                        getData()
                    }
                }
            })
            dialog.setDismissListener(object : SelectCPPopup.DismissListener {
                override fun onDismiss() {
                    ivTopExpandArrow.rotation = 0f
                }
            })
            dialog.show()
            // Set after show(); the select and dismiss listeners both put it back to 0.
            ivTopExpandArrow.rotation = 180f
        }
    }

    /**
     * Nested, not inner, so it keeps only the three values passed in and no reference to the
     * fragment. It acts only on the confirm label. Audit 2 with refuse 1 or 3 opens the principal
     * info page. Audit 2 with refuse 2, and audit 3, open the certificate upload page with an
     * empty name and number. Any other pair does nothing.
     */
    private class DialogOptionListener(
            private val confirmText: String,
            private val auditStatus: Int,
            private val refuseStatus: Int
    ) : OptionDialog3.OptionClickListener {
        override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
            if (optionText == confirmText) {
                when (auditStatus) {
                    2 -> {
                        when (refuseStatus) {
                            1 -> ARouter.getInstance()
                                    .build("/jduo/AFranchisePrincipalInfoActivity")
                                    .withString("JumpType", "AnchorCompleteInfo")
                                    .navigation()
                            2 -> ARouter.getInstance()
                                    .build("/jduo/AFranchiseUploadCertInfoActivity")
                                    .withString("JumpType", "AnchorCompleteInfo")
                                    .withString("InputName", "")
                                    .withString("InputCertNum", "")
                                    .navigation()
                            3 -> ARouter.getInstance()
                                    .build("/jduo/AFranchisePrincipalInfoActivity")
                                    .withString("JumpType", "AnchorCompleteInfo")
                                    .navigation()
                        }
                    }
                    3 -> ARouter.getInstance()
                            .build("/jduo/AFranchiseUploadCertInfoActivity")
                            .withString("JumpType", "AnchorCompleteInfo")
                            .withString("InputName", "")
                            .withString("InputCertNum", "")
                            .navigation()
                }
            }
        }
    }


    override fun onClick(v: View?) {
        // A null view, or a click that isFastClickA(500) reports as too fast, is ignored.
        if (v == null || CommonUtils.isFastClickA(500)) return
        when (v) {
            btnScan -> scanManager.requestScanPermission()
            btnQD -> PageNavigator.startExamSignEventList(mContext, "MainHome", 0)
            rlTitleContent -> showCpSelectDialog()
            else -> {
            }
        }
    }


    fun switchProject(projectId: String) {
        // The project id is sent as mechanism_id by the home config and recommend list requests, so
        // it must be set before getData runs.
        ProjectConfig.getInstance().saveProjectId(projectId)
        // Each project switch also rechecks the teacher sign status.
        requestUserStatus()
    }

    /**
     * Stores the teacher-signed flag: true when code is 0 and false for any other code. A null
     * model or a network error leaves the flag as it was and only logs.
     */
    private fun requestUserStatus() {
        if (tokenLoading) return
        tokenLoading = true
        val requestMap = HashMap<String, String>()
        requestMap["token"] = UserSession.getInstance().getToken()
        ApiRequests.checkIsService(requestMap, { model ->
            tokenLoading = false
            if (model != null) {
                if (model.code == 0) {
                    UserSession.getInstance().setTeacherSigned(true)
                } else {
                    UserSession.getInstance().setTeacherSigned(false)
                }
            } else {
                Logger.e("server", AppConfig.networkErrorMessage)
            }
        }) { volleyError: VolleyError ->
            tokenLoading = false
            Logger.e("tag", "volleyError:$volleyError")
            Logger.e("server", ApiRequests.getErrorMessage(volleyError))
        }
    }

    /**
     * requestVipInfo and mainDataManager.load run for every campus. Only a campus other than "dlx"
     * shows the loading dialog and starts the school detail chain, which ends in
     * handleRecommendList, where the dialog is dismissed.
     */
    private fun getData() {
        val curLocalCpId = UserSession.getInstance().getCurCpId()
        requestVipInfo()
        Logger.log("LiveData", "getData()  curLocalCpId:$curLocalCpId")
        mainDataManager.load()
        // "dlx" is the id that every no-campus path in getJoinedCPList writes, and it is also the
        // popup's default choice.
        if ("dlx" == curLocalCpId) {
            dealNoCpView(true)
        } else {
            loadingV.show()
            requestSchoolDetail()
        }
    }

    /**
     * Stores the choice in showNoCp, swaps the two bodies and ends any running refresh in either
     * case.
     */
    private fun dealNoCpView(isShowDlx: Boolean) {
        this.showNoCp = isShowDlx
        Logger.log("LiveData", "dealNoCpView() isShowDlx:$isShowDlx")
        if (isShowDlx) {
            cpRlContent.visibility = View.GONE
            noCpRlRoot.visibility = View.VISIBLE
            refreshRoot.finishRefresh()
        } else {
            cpRlContent.visibility = View.VISIBLE
            noCpRlRoot.visibility = View.GONE
            refreshRoot.finishRefresh()
        }
    }

    /**
     * Asks for the campuses the user joined and settles the current one. A non-empty list builds
     * the popup entries, keeps the stored campus if it is in the list and otherwise takes the
     * first, then calls getData. An empty list, a non-zero code and a network error all fall back
     * to "dlx" with num id "10", disable the title picker and show the no-campus view without
     * calling getData.
     */
    private fun getJoinedCPList() {
        Logger.log("LiveData", "getJoinedCPList()")
        val userInfoUtil = UserSession.getInstance()
        val requestMap = LinkedHashMap<String, Any>()
        requestMap["UserId"] = userInfoUtil.getUserId()
        ApiClient.getJoinCp(requestMap,
                { response ->
                    if (response.code == 0) {
                        joinedCps = response.data
                        if (!joinedCps.isNullOrEmpty()) {
                            dealNoCpView(false)

                            rlTitleContent.isEnabled = true
                            ivTopExpandArrow.visibility = View.VISIBLE
                            val curCpNumId = userInfoUtil.getCurCpId()
                            // The stored id is compared with the cpId values gathered below; an
                            // empty one counts as no current campus.
                            val hasCurLocalCampus = curCpNumId.isNotEmpty()
                            val cpNumIdTag = ArrayList<String>()
                            selectCps = ArrayList()
                            var hasJp = false
                            for (elm in joinedCps!!) {
                                val cpId = elm.cpId ?: ""
                                cpNumIdTag.add(cpId)
                                // Known cpIds map to a local id from UserSession, and any other
                                // cpId maps to an empty string; "jp" and "ctjt" both set the flag
                                // that shows the VIP entry.
                                val localCpId = when (cpId) {
                                    "jp" -> {
                                        hasJp = true
                                        userInfoUtil.getJp()
                                    }
                                    "dlx" -> userInfoUtil.getDlx()
                                    "lef" -> userInfoUtil.getLef()
                                    "ctjt" -> {
                                        hasJp = true
                                        userInfoUtil.getCtjt()
                                    }
                                    else -> ""
                                }
                                val cpName = elm.name ?: ""
                                selectCps!!.add(SelectCPModel(localCpId, cpName, cpId))
                            }
                            // Keeps the stored campus only when it is one of the joined ones;
                            // otherwise the first joined campus becomes current. For example, a
                            // stored "lef" with a list of "jp" and "dlx" switches to "jp".
                            if (!hasCurLocalCampus || !cpNumIdTag.contains(curCpNumId)) {
                                val elm = joinedCps!![0]
                                userInfoUtil.setCpId(elm.cpId ?: "")
                                userInfoUtil.setCpNumId(elm.cpNumId ?: "")
                                userInfoUtil.setCpName(elm.name ?: "")
                                switchProject(elm.cpNumId ?: "")
                            }
                            userInfoUtil.setShowVipEntry(hasJp)
                            val nowCpName = userInfoUtil.getCpName()
                            // Read back from UserSession, so the label shows either the kept
                            // campus or the one just chosen.
                            tvCurCP.text = nowCpName
                            getData()
                        } else {
                            refreshRoot.finishRefresh()
                            userInfoUtil.setCpId("dlx")
                            userInfoUtil.setCpNumId("10")
                            val dSN = mContext.getString(R.string.find_title)
                            userInfoUtil.setCpName(dSN)
                            switchProject("10")
                            dealNoCpView(true)
                            selectCps = null
                            rlTitleContent.isEnabled = false
                            // INVISIBLE hides the arrow but keeps its space in the title row.
                            ivTopExpandArrow.visibility = View.INVISIBLE
                            tvCurCP.text = mContext.getString(R.string.find_title)
                            userInfoUtil.setShowVipEntry(false)
                        }
                    } else {
                        // Same fallback as the empty list, plus the server message as a toast.
                        refreshRoot.finishRefresh()
                        userInfoUtil.setCpId("dlx")
                        userInfoUtil.setCpNumId("10")
                        val dSN = mContext.getString(R.string.find_title)
                        userInfoUtil.setCpName(dSN)
                        switchProject("10")
                        selectCps = null
                        rlTitleContent.isEnabled = false
                        ivTopExpandArrow.visibility = View.INVISIBLE
                        dealNoCpView(true)
                        tvCurCP.text = mContext.getString(R.string.find_title)
                        ToastUtils.show(response.message)
                    }
                }
        ) { _, errorMsg ->
            refreshRoot.finishRefresh()
            userInfoUtil.setCpId("dlx")
            userInfoUtil.setCpNumId("10")
            userInfoUtil.setCpName("发现")
            val dSN = mContext.getString(R.string.find_title)
            switchProject("10")
            ToastUtils.show(errorMsg)
            selectCps = null
            rlTitleContent.isEnabled = false
            ivTopExpandArrow.visibility = View.INVISIBLE
            dealNoCpView(true)
            tvCurCP.text = dSN
        }
    }

    /**
     * Unlike the other requests here, success is code 200. The entry whose enterpriseId equals the
     * current mechanism id supplies the VIP surplus, coin and expiry time; with no match they are
     * set to 0, 0 and an empty string. A non-200 code only logs and leaves the earlier values.
     */
    private fun requestVipInfo() {
        AccountApi.fetchVipList(
                successListener = { response ->
                    if (response.code == 200) {
                        val vipList: List<NewUserDataBean.VipListBean>? = response.data?.cpVipList
                        val uSession = UserSession.getInstance()
                        var selectModel: NewUserDataBean.VipListBean? = null
                        if (vipList?.isNotEmpty() == true) {
                            val curCpId = uSession.getMechanismId()
                            selectModel = vipList.firstOrNull { it.enterpriseId == curCpId }
                        }
                        if (selectModel != null) {
                            uSession.setVipSurplus(selectModel.vipSurplus)
                            uSession.setCoin(selectModel.coin)
                            uSession.setVipExpiryTime(selectModel.vipExpiryTime)
                        } else {
                            uSession.setVipSurplus(0)
                            uSession.setCoin(0)
                            uSession.setVipExpiryTime("")
                        }
                    } else {
                        Logger.d(response.message)
                    }
                },
                errorListener = { _, errorMsg ->
                    Logger.d(errorMsg)
                }
        )
    }

    /**
     * The home config request follows in both the success and the error path, so a school detail
     * failure does not stop the list from loading.
     */
    private fun requestSchoolDetail() {
        val requestMap = LinkedHashMap<String, String>()
        requestMap["school_id"] = UserSession.getInstance().getSchoolId()
        MainTeachApi.fetchSchoolDetail(requestMap, {
            if (it.code == 0) {
                val data = it.data
                if (data?.school_info != null) {
                    distribution = data.school_info?.isDistribution ?: 0
                    adpFind.setDistribution(distribution)
                }
            } else {
                ToastUtils.show(it.message)
            }
            requestHomeConfig()
        }, { _, errorMsg ->
            ToastUtils.show(errorMsg).apply {
                // Called after the toast, as in the success path.
                requestHomeConfig()
            }
        })
    }

    /**
     * Both token keys carry the same token, and mechanism_id is the project id that switchProject
     * stored. A failed or non-zero response still reaches applyHomeData with null, so the
     * recommend list loads either way.
     */
    private fun requestHomeConfig() {
        if (homeworkLoading) return
        homeworkLoading = true
        val uSession = UserSession.getInstance()
        val requestMap = HashMap<String, String>()
        requestMap["token"] = uSession.getToken()
        val runTime = ProjectConfig.getInstance().storedProjectId
        requestMap["mechanism_id"] = runTime
        requestMap["DdUserId"] = uSession.getUserId()
        requestMap["DdToken"] = uSession.getToken()
        ApiRequests.getHomePage(requestMap, { one ->
            homeworkLoading = false
            if (one.code == 0) {
                applyHomeData(one.data)
            } else {
                applyHomeData(null)
            }
        }) {
            homeworkLoading = false
            applyHomeData(null)
        }
    }

    /**
     * Each home config result resets paging to page 1 and reloads the recommend list from the
     * start.
     */
    private fun applyHomeData(homeData: LibFragMainOne.DataBean?) {
        adpFind.setHomeData(homeData)
        page = 1
        requestRecommendList()
    }

    /**
     * isReset is worked out as page == 1 when the response arrives. A non-zero code and an error
     * are both handled as an empty page, and their message is shown.
     */
    private fun requestRecommendList() {
        if (recommendLoading) return
        recommendLoading = true
        val uiu = UserSession.getInstance()
        val requestMap = HashMap<String, String>()
        requestMap["token"] = uiu.getToken()
        val runTime = ProjectConfig.getInstance().storedProjectId
        requestMap["mechanism_id"] = runTime
        requestMap["language"] = CommonUtils.getAppLanguage(uiu.getLanguage())
        requestMap["page"] = page.toString()
        ApiRequests.getRecommendStudyList(requestMap, { bean ->
            recommendLoading = false
            if (bean.code == 0) {
                handleRecommendList(bean.data, page == 1)
            } else {
                handleRecommendList(null, page == 1)
                ToastUtils.show(bean.message)
            }
        }) { e ->
            recommendLoading = false
            handleRecommendList(null, page == 1)
            ToastUtils.show(e.message ?: "")
        }
    }

    /**
     * Dismisses the loading dialog and ends whichever refresh or load the layout is in. A reset
     * replaces the list and chooses the content or empty view from the adapter's recommend items,
     * not from data. An append with null or empty data steps page back by one and marks no more
     * data; for example, an empty reply to page 3 leaves page at 2.
     */
    private fun handleRecommendList(data: List<RecommendStudyListBean.DataBean>?, isReset: Boolean) {
        loadingV.dismiss()
        val refreshState = refreshRoot.state
        if (refreshState == RefreshState.Refreshing) {
            refreshRoot.finishRefresh()
            // After a refresh, this also clears the no-more-data mark so paging can start again.
            refreshRoot.resetNoMoreData()
        } else if (refreshState == RefreshState.Loading) {
            refreshRoot.finishLoadMore()
        } else {
            refreshRoot.finishRefresh()
            refreshRoot.finishLoadMore()
        }
        if (isReset) {
            adpFind.setRecommendData(data)
            if (adpFind.getRecommendItems().isNotEmpty()) {
                cpRlContent.showContent()
            } else {
                cpRlContent.showNoData()
            }
        } else {
            if (data.isNullOrEmpty()) {
                page--
                refreshRoot.setNoMoreData(true)
            }
            adpFind.appendRecommendData(data)
        }
    }

    /**
     * Repeats the fast-click check for list taps. In the live section only the "LiveAct" and
     * "OpenLive" tags act, and "OpenLive" starts the anchor auth check that leads to the foretell
     * request. Enum values without a branch show a diagnostic toast.
     */
    private fun handleFunctionTab(tag: MainFindVHEnum, tabTag: String) {
        if (CommonUtils.isFastClickA(500)) return
        when (tag) {
            MainFindVHEnum.VHLive -> {
                when (tabTag) {
                    "LiveAct" -> {
                        ARouter.getInstance().build("/jduo/MainLive").navigation()
                    }
                    "OpenLive" -> {
                        loadingV.show()
                        liveDataManager.loadAnchorAuthStatus()
                    }
                }
            }
            MainFindVHEnum.VHTeaching -> {
                PageNavigator.startTeachAchievementsList(mContext, "MainFind", 0)
            }
            MainFindVHEnum.VHMaster -> {
                PageNavigator.startMasterChannel(mContext, "mainTwoNew", 0)
            }
            MainFindVHEnum.VHToday -> {
                PageNavigator.startTeacherClassList(mContext, "MainFind", 0)
            }
            MainFindVHEnum.VHHomework -> {
                PageNavigator.startTHWNotification(mContext, "MainFind", 0)
            }
            MainFindVHEnum.VHCurStudy -> {
                PageNavigator.startLearningCurrent(mContext, "MainFind", 0)
            }
            MainFindVHEnum.VHMusicAlbum -> {
                PageNavigator.startNineBeatsMusic(mContext, "MainFind", 0)
            }
            MainFindVHEnum.VHRecommendStudy -> {
                PageNavigator.startVideoCourseList(mContext, "MainFind", 0)
            }
            MainFindVHEnum.VHVipArea -> {
                PageNavigator.startVipZone(mContext, "MainFind", 0)
            }
            else -> {
                ToastUtils.show("FindTabClick:$tag")
            }
        }
    }

    /**
     * Function items are matched by exact tag, and tags without a branch do nothing. Current-study
     * items use the bean's title and content: empty content opens the list screen, and otherwise
     * content is the id of the book, music or video. Any other section goes to routeAdPage with
     * its tag, link and extra.
     */
    private fun handleHomeworkItem(tag: MainFindVHEnum, bean: LibFragMainOne.DataBean.NewHomeworkBean?, tabTag: String, tabLink: String, tabExtra: String) {
        if (CommonUtils.isFastClickA(500)) return
        when (tag) {
            MainFindVHEnum.VHFunction -> when (tabTag) {
                "MineApp" -> {
                    ARouter.getInstance().build("/jduo/MineStudyFromClientActivity").navigation()
                }
                "Master" -> {
                    PageNavigator.startMasterChannel(mContext, "MainFind", 0)
                }
                "Book" -> {
                    PageNavigator.startAllBooks(mContext, "MainFind", 0)
                }
                "Rhythm" -> {
                    ARouter.getInstance().build("/jduo/RhythmAct").navigation()
                }
                "Shop" -> {
                    ARouter.getInstance().build("/jduo/ShoppingMallAct").navigation()
                }
                "Music" -> {
                    PageNavigator.startNineBeatsMusic(mContext, "MainFind", 0)
                }
                "Video" -> {
                    PageNavigator.startVideoCourseList(mContext, "MainFind", 0)
                }
            }
            MainFindVHEnum.VHCurStudy -> {
                // first is the title and second the content; a null bean gives two empty strings.
                val mtag = bean?.let {
                    val cTag = it.content ?: ""
                    val tTag = it.title ?: ""
                    Pair(tTag, cTag)
                } ?: Pair("", "")
                when (tabTag) {
                    "Book" -> {
                        val content = mtag.second
                        if (TextUtils.isEmpty(content)) {
                            PageNavigator.startAllBooks(mContext, "MainFind", 0)
                        } else {
                            // Books also get the title, and the content id goes through
                            // parseIntSafe.
                            PageNavigator.startBookDetail(mContext, "MainFind", 0, mtag.first, CommonUtils.parseIntSafe(content))
                        }
                    }
                    "Music" -> {
                        val id = mtag.second
                        if (TextUtils.isEmpty(id)) {
                            PageNavigator.startNineBeatsMusic(mContext, "MainFind", 0)
                        } else {
                            PageNavigator.startNBMDetail(mContext, "MainFind", 0, id)
                        }
                    }
                    "Video" -> {
                        val id = mtag.second
                        if (TextUtils.isEmpty(id)) {
                            PageNavigator.startVideoCourseList(mContext, "MainFind", 0)
                        } else {
                            PageNavigator.startVideoCourseDetail(mContext, "MainFind", 0, CommonUtils.parseIntSafe(id))
                        }
                    }

                }
            }
            else -> {
                PageNavigator.routeAdPage(mContext, tabTag, tabLink, tabExtra)
            }
        }
    }

    fun scrollToTop() {
        // Jumps only while the list can still scroll up. scrollToPositionWithOffset(0, 0) puts
        // the first item flush with the top. A refresh runs in every case.
        if (rvC.canScrollVertically(-1)) {
            rvC.scrollToPosition(0)
            rvManager.scrollToPositionWithOffset(0, 0)
        }
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released with the same RecyclerView it was attached to.
        adpFind.release(rvC)
    }

    /**
     * Hiding pauses the adapter and showing resumes it; each reshow also rechecks the sign status
     * so that the sign-in button matches.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        if (hidden) {
            adpFind.pause(rvC)
        } else {
            adpFind.resume(rvC)
        }
        if (!this.hidden) {
            userDataManager.checkSignStatus()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so "home_page" time counts only while the fragment is resumed.
        EventLogger.onPageEnd("home_page")
    }

    override fun onResume() {
        super.onResume()
        EventLogger.onPageStart("home_page")
    }

    /**
     * Resumes the adapter and rechecks the sign status on each start. The test label becomes
     * visible only for a non-empty phone that passes one of the three test codes.
     */
    override fun onStart() {
        super.onStart()
        adpFind.resume(rvC)
        val tvTphone = UserSession.getInstance().getUserPhone()
        if (!TextUtils.isEmpty(tvTphone) && (ClickUtils.isTestCode(tvTphone, "321123") || ClickUtils.isTestCode(tvTphone, "321223") || ClickUtils.isTestCode(tvTphone, "321323"))) {
            tvTest.visibility = View.VISIBLE
            tvTest.text = getString(com.dorlelor.R.string.tv_test_click)
            tvTest.setOnClickListener { mContext.startActivity(Intent(mContext, TestListActivity::class.java)) }
        }
        userDataManager.checkSignStatus()
    }

    override fun onLazyDestroy() {
        super.onLazyDestroy()
    }
}
