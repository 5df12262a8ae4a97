/*
 * Builds a live-listing screen in code: a title bar with search and my-live icons, a
 * pull-to-refresh list with a banner, and a floating start-live button. A refresh runs
 * checkLocationAndLoad, which may request location or ask for permission first, then loads slider
 * images. The slider callback always chains into the live list load, and the list callback fills
 * the adapter and lets dealData2 choose between content and the empty view. The pendingRefresh
 * flag is shared by the location callbacks, a 10-second fallback timer and LocationOptionListener,
 * and every path that loads sliders itself clears it. The start-live button requests anchor audit
 * status, then foretell data, and routes to pages or dialogs from those answers.
 */
package mcom.jduo

import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.melvolor.models.AnchorAuthStatusModel
import com.dorlelor.cm.models.MainFragLiveDataModel
import com.dorlelor.cm.models.MainFragLiveSliderImageModel
import com.dorlelor.utils.EventLogger
import com.dorlelor.utils.log.LogUtils2
import com.bumptech.glide.Glide
import com.talvalio.PageNavigator
import com.talvalio.homepage.adapter.MainLiveAdapter
import com.talvalio.live.presenter.LiveDataPresenter
import com.talvalio.live.presenter.LiveRoomPresenter
import com.valtarex.UserInfoUtil
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.GDLocationUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.DuoRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog
import com.valtarex.views.viewd.OptionDialog3
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.router.LiveRouter
import com.talletia.zgtclive.live.request.LiveRequestManager
import com.talletia.zgtclive.models.StartLiveMyForetell
import java.util.HashMap

@Route(path = "/jduo/MainLive")
class MainLiveActivity : BaseActivity(), View.OnClickListener {


    private lateinit var titleView: TextView
    private lateinit var searchButton: AppCompatImageView
    private lateinit var mineLiveButton: AppCompatImageView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var contentLayout: RelativeLayout
    private lateinit var liveContent: DuoRefreshContent
    private lateinit var liveRecycler: RecyclerView
    private lateinit var startLiveButton: AppCompatImageView
    private lateinit var adapter: MainLiveAdapter
    private lateinit var liveDataManager: LiveRoomPresenter
    private lateinit var liveStartDataManager: LiveRequestManager
    /**
     * Internal so LocationOptionListener can trigger the slider load after the user declines
     * locating.
     */
    internal lateinit var mainFragLiveDataManager: LiveDataPresenter
    private lateinit var loadingView:LoadingDialog

    /**
     * True only between a drag or settle and the next idle state, so Glide is resumed only after
     * this listener paused it.
     */
    private var isScrolling: Boolean = false

    /**
     * isDestroyed exists only from API 17; older devices fall back to isFinishing.
     */
    private fun isActivityGone() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { isDestroyed } else { isFinishing }

    private fun onRefreshLoad(v: RefreshEvent) {
        checkLocationAndLoad()
    }


    /**
     * Fallback for a location request that reports no outcome: after 10 seconds, slider images
     * load only if no callback has cleared pendingRefresh in the meantime. The no-argument Handler
     * posts to the calling thread's looper.
     */
    private fun schedulePendingRefresh() {
        pendingRefresh = true
        Handler().postDelayed({
            if (pendingRefresh) {
                mainFragLiveDataManager.loadSliderImages()
            }
        }, 10 * 1000)
    }

    /**
     * Shared by both live-list callbacks. A layout in RefreshReleased is first moved to
     * Refreshing, so the finishRefresh call after it finds the layout refreshing.
     */
    private fun dealData2() {
        Logger.log(
            "LiveData",
            "dealData() RefreshState:" + refreshLayout.state + "   state:" + (refreshLayout.state == RefreshState.Refreshing)
        )
        if (refreshLayout.state == RefreshState.RefreshReleased) {
            refreshLayout.RefreshKernelImpl().setState(RefreshState.Refreshing)
        }
        refreshLayout.finishRefresh()
        var hasBanner = true
        var hasData = true
        val bannerData = adapter.getSliderData()
        val listData = adapter.getDataList()
        // The banner counts as present only if slider data exists and its preview list is non-null
        // and non-empty.
        val listBeans = bannerData?.getPreview()?.getList()
        if (bannerData == null
            || listBeans == null
            || listBeans.isEmpty()
        ) {
            hasBanner = false
        }
        if (listData == null || listData.isEmpty()) {
            hasData = false
        } else if (listData.size <= 1) {
            val firstItem = listData[0]
            val type = firstItem.getItem_type()
            val liveBeans = firstItem.getLiveList()
            val labelBeans = firstItem.getLabelList()
            val dataEmpty =
                if (type == 1) labelBeans == null || labelBeans.isEmpty() else liveBeans == null || liveBeans.isEmpty()
            if (dataEmpty) {
                hasData = false
            }
        }
        // The empty view appears only when both banner and list are missing. Otherwise the content
        // shows and scrolls back to the first item.
        if (!hasBanner && !hasData) {
            liveContent.showNoData()
        } else {
            liveContent.showContent()
            liveRecycler.scrollToPosition(0)
        }
    }

    /**
     * Set while a location request is running and nothing has loaded sliders for it yet. It is
     * cleared by every path that calls loadSliderImages directly, so the delayed fallback sees
     * false and skips.
     */
    internal var pendingRefresh: Boolean = false

    private fun checkLocationAndLoad() {
        val session = UserSession.getInstance()
        val saveTime = session.getLocationSaveTime()
        val currentTime = System.currentTimeMillis() / 1000
        val timeInterval = session.getLocationUpdateTime()
        // Times are in seconds. A save time of zero or below means locating is needed. With
        // saveTime 1000, now 5000 and an interval of 3600, the difference of 4000 exceeds 3600, so
        // location is requested. A difference exactly equal to the interval does not trigger it.
        val isNeedLoca = saveTime <= 0 || (currentTime - saveTime) > timeInterval
        LogUtils2.info(
            "location",
            "saveTime:" + saveTime + "  curSysTime:" + currentTime + "  differ:" + (currentTime - saveTime) + "   timeInterval:" + timeInterval + "  timeOut" + isNeedLoca
        )
        if (isNeedLoca) {
            if (PermissionHelper.hasLocationPermission(this)) {
                requestLocation()
            } else {
                showLocationDialog()
            }
        } else {
            pendingRefresh = false
            mainFragLiveDataManager.loadSliderImages()
        }
    }

    /**
     * Internal so LocationOptionListener can start it. Success and cancel both store the current
     * time as the save time and load sliders, so either outcome stops the prompt until the
     * interval passes again.
     */
    internal fun requestLocation() {
        val session = UserSession.getInstance()
        GDLocationUtil.instance.requestLocation(
            getActivityContext(),
            object : GDLocationUtil.GDLocationCallback {
                override fun onStart() {
                    schedulePendingRefresh()
                }

                override fun onSuccess() {
                    pendingRefresh = false
                    val cutrrentTime = System.currentTimeMillis() / 1000
                    session.setLocationSaveTime(cutrrentTime)
                    mainFragLiveDataManager.loadSliderImages()
                }

                // On cancel, the stored permission flag, the city and the address are cleared
                // before sliders load.
                override fun onCancel() {
                    pendingRefresh = false
                    session.setLocationAllowed(false)
                    UserInfoUtil.instance.userLocationCity = ""
                    session.setLocationAddress("")
                    val cutrrentTime = System.currentTimeMillis() / 1000
                    session.setLocationSaveTime(cutrrentTime)
                    mainFragLiveDataManager.loadSliderImages()
                }
            })
    }

    /**
     * Not cancelable, so the user must pick an option. The option texts must match those given to
     * LocationOptionListener, since it compares the clicked text against them.
     */
    private fun showLocationDialog() {
        val cancelText = getString(R.string.cancel)
        val locateText = getString(R.string.live_location2)
        val dialog = OptionDialog3(getActivityContext())
        dialog.setDimColor(0x30000000)
        dialog.setMessage(getString(R.string.live_location1))
        dialog.setCancelable(false)
        dialog.setOptions(listOf(cancelText, locateText), listOf<Int>(1, 0))
        dialog.setOptionClickListener(LocationOptionListener(locateText, this, cancelText))
        dialog.show()
    }
    private fun initListeners() {
        searchButton.setOnClickListener(this)
        mineLiveButton.setOnClickListener(this)
        startLiveButton.setOnClickListener(this)
        refreshLayout.setOnRefreshListener { onRefreshLoad(it) }
        // Glide image requests are paused while the list drags or settles and resumed when it goes
        // idle. The isActivityGone guard matters because Glide.with rejects a destroyed activity.
        liveRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (isScrolling && !isActivityGone()) {
                            Glide.with(this@MainLiveActivity).resumeRequests()
                        }
                        isScrolling = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        isScrolling = true
                        if (!isActivityGone()) {
                            Glide.with(this@MainLiveActivity).pauseRequests()
                        }
                    }
                }
            }
        })

        // 首页直播数据Manager
        mainFragLiveDataManager.setSliderListener(object :
            LiveDataPresenter.LiveSliderListener {
            // Both slider outcomes go on to load the live list, so a banner failure never blocks
            // the list. On error the adapter gets null, and the error text is shown.
            override fun onSuccess(data: MainFragLiveSliderImageModel.DataBean) {
                mainFragLiveDataManager.loadLiveData()
                adapter.setSliderData(data)
            }

            override fun onError(failMsg: String) {
                mainFragLiveDataManager.loadLiveData()
                adapter.setSliderData(null)
                ToastUtils.show(failMsg)
            }
        })
        mainFragLiveDataManager.setDataListener(object :
            LiveDataPresenter.LiveDataListener {
            // dealData2 runs after the adapter has new data, or null on error, so the empty-view
            // decision uses the current result.
            override fun onSuccess(data: List<MainFragLiveDataModel.DataBean>) {
                refreshLayout.finishRefresh()
                adapter.setLiveData(data)
                dealData2()
            }

            override fun onError(failMsg: String) {
                refreshLayout.finishRefresh()
                adapter.setLiveData(null)
                dealData2()
                ToastUtils.show(failMsg)
            }
        })

        adapter.setItemClickListener(object : MainLiveAdapter.OnMainLiveClickListener {
            override fun onLiveClick(liveListBean: MainFragLiveDataModel.DataBean.LiveListBean) {
                // Only a status_id of 1 maps to live type 1; every other status maps to 2. Preview
                // clicks always pass 2.
                val liveType = if (liveListBean.getStatus_id() != 1) 2 else 1
                LiveRouter.openLiveAfterPermission(
                    getActivityContext(),
                    liveListBean.getLive_id(),
                    liveType,
                    liveListBean.getCover_url()
                )
            }

            override fun onNoticeClick() {
                PageNavigator.startLiveNotice(getActivityContext(), "MainFragLive", 0)
            }

            override fun onPreviewClick(preview: MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean) {
                LiveRouter.openLiveAfterPermission(
                    getActivityContext(),
                    preview.getLive_id(),
                    2,
                    preview.getCover_url()
                )
            }

            override fun onLabelClick(data: Any?, position: Int) {
                // The unchecked cast throws ClassCastException if the adapter hands over any other
                // type.
                val labelBean = data as MainFragLiveDataModel.DataBean.LabelListBean
                PageNavigator.startLiveSearch(
                    getActivityContext(),
                    "MainLive",
                    0,
                    labelBean.getLabel_name(),
                    labelBean.getLabel_id()
                )
            }
        })
        liveDataManager.setAnchorAuthCallback(object : LiveRoomPresenter.AnchorAuthCallback{
            override fun onError(failMsg: String) {
                loadingView.dismiss()
                ToastUtils.show(failMsg)
            }

            // Audit statuses 2 and 3 both show the audit dialog, which decides the target page.
            // Status 5 opens the principal info page directly. Status 0 shows the server message.
            // Any other value shows a diagnostic toast built from the raw fields. A null bean only
            // dismisses the loading view.
            override fun onSuccess(bean: AnchorAuthStatusModel.DataBean?) {
                loadingView.dismiss()
                if (bean != null) {
                    val liveStatus = bean.getLive_audit_status()
                    when(liveStatus) {
                        1 -> {
                            // Only an audit status of 1 goes on to the foretell request, whose
                            // callback decides what opens next.
                            liveStartDataManager.requestForetell()
                        }
                        2 -> {
                            showAuditDialog(bean.getMessage(), bean.getRefuse_reason_status(), liveStatus)
                        }
                        3 -> {
                            showAuditDialog(bean.getMessage(), bean.getRefuse_reason_status(), liveStatus)
                        }
                        5 -> {
                            ARouter.getInstance()
                                .build("/jduo/AFranchisePrincipalInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .navigation()
                        }
                        0 -> {
                            ToastUtils.show(bean.getMessage())
                        }
                        else -> {
                            val msg = "liveStatus:" + liveStatus + "  refuseStatus:" + bean.getRefuse_reason_status() + "  message:" + bean.getMessage()
                            ToastUtils.show(msg)
                        }
                    }
                }
            }
        })

        liveStartDataManager.setForetellListener(object :LiveRequestManager.ForetellCallback{
            // Any foretell failure still lets the user reach the open-live page.
            override fun onFailure(failMsg: String) {
                loadingView.dismiss()
                LogUtils2.error("tag",failMsg)
                PageNavigator.startOpenLive(getActivityContext(),"MainLive",0)
            }

            override fun onSuccess(bean: StartLiveMyForetell.DataBean?) {
                loadingView.dismiss()
                if (bean != null) {
                    val live_id = bean.getLive_id()
                    val list = bean.getList()
                    // A non-zero live_id opens that live directly as type 1 with no cover. With a
                    // zero live_id, a list value of 1 shows the options dialog, and any other
                    // value opens the open-live page, which is also where a null bean leads.
                    if (live_id == 0) {
                        if (list == 1) {
                            showMoreOptionsDialog()
                        } else {
                            PageNavigator.startOpenLive(getActivityContext(),"MainLive",0)
                        }
                    }else{
                        LiveRouter.openLiveAfterPermission(getActivityContext(),live_id,1,"")
                    }
                }else{
                    PageNavigator.startOpenLive(getActivityContext(),"MainLive",0)
                }
            }
        })
    }

    /**
     * The parameter order differs from the listener constructor, which takes the audit status
     * first and then the refuse status.
     */
    private fun showAuditDialog(message: String, refuseStatus: Int, auditStatus: Int) {
        val dialog = OptionDialog3(getActivityContext())
        dialog.setMessage(message)
        dialog.setOptions(listOf("", ""), listOf<Int>(1, 0))
        dialog.setOptionClickListener(AuditStatusOptionListener(auditStatus, refuseStatus))
        dialog.show()
    }

    /**
     * Two options plus a cancel row. The selection either opens the my-live page or the open-live
     * page, depending on which compared text matches.
     */
    private fun showMoreOptionsDialog() {
        val moreDialog = OptionDialog(getActivityContext())
        moreDialog.setOptions(listOf("", ""), listOf<Int>(-7958593, -7958593))
        moreDialog.setCancelOptions(listOf(""), listOf<Int>(-11513776))
        moreDialog.setOptionSelectListener(object :
            OptionDialog.OptionSelectListener {
            override fun onOptionSelected(v: View, text: String, dialog: OptionDialog) {
                if (text == ""){
                    ARouter.getInstance()
                        .build("/app/mine/MineLive")
                        .navigation()
                }else if (text == ""){
                    PageNavigator.startOpenLive(getActivityContext(),"MainLive",0)
                }
            }
        })
        moreDialog.show()
    }
    /**
     * 没有机构和校区时的提示dialog
     */
    private fun showNoOrgSchoolDialog() {
        // The span indices 0 and 9 cover the first line of the message, which is nine characters
        // long, giving it its own colour.
        val spanText =
            CommonUtils.applyColorSpan(
                "您还没有机构和校区\n请先创建机构和校区后，再开始直播 。",
                -6579291, 0, 9
            )
        val dialog = OptionDialog3(getActivityContext())
        dialog.setGravity(Gravity.CENTER)
        dialog.setTextSize(28F)
        dialog.setLineSpacing(3F, 1.2F)
        dialog.setSpanMessage(spanText)
        dialog.setOptions(listOf(""), listOf<Int>(0))
        dialog.setOptionClickListener(NoOrgDialogListener())
        dialog.show()
    }

    /**
     * Builds the whole view tree in code: a vertical root holds the title layout and the refresh
     * layout. Inside the refresh layout sit a relative layout, a refresh-content wrapper around
     * the RecyclerView, and the floating start button. One rules map is reused for every
     * setRelativeRules call.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        val linearR = paramsUtil.getTypeLinear()
        val plainR = paramsUtil.getTypePlain()
        val relativeR = paramsUtil.getTypeRelative()
        val matchV = paramsUtil.getMatchParent()
        val undefinedV = paramsUtil.getUndefinedValue()

        val rules = HashMap<Int, Int>()

        val parentLayout = createViewUtil.createVerticalLayout(getActivityContext())

        val title = CommonTitleLayout(getActivityContext())
        titleView = title.titleTv
        // The search icon's right margin is one icon width (48 height units) plus 56 width units.
        // The my-live icon takes 28 width units of margin plus the same icon width, so about 28
        // width units separate the two icons.
        var rightIconWidth = (paramsUtil.getHeightPx(48f) + paramsUtil.getWidthPx(56f))
        mineLiveButton = AppCompatImageView(getActivityContext())
        val iconSize = paramsUtil.getHeightPx(48f)
        val iconRightMargin = paramsUtil.getWidthPx(28f)
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        paramsUtil.setRelativeRules(mineLiveButton, iconSize, iconSize, undefinedV, undefinedV, iconRightMargin, undefinedV, rules)
        mineLiveButton.setImageResource(R.drawable.wode_zhibo)
        mineLiveButton.scaleType = ImageView.ScaleType.FIT_CENTER
        title.addView(mineLiveButton)

        searchButton = AppCompatImageView(getActivityContext())
        val searchIconSize = paramsUtil.getHeightPx(48f)
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        paramsUtil.setRelativeRules(searchButton, searchIconSize, searchIconSize, undefinedV, undefinedV, rightIconWidth, undefinedV, rules)
        searchButton.setImageResource(R.drawable.sousuo_feedback)
        searchButton.scaleType = ImageView.ScaleType.FIT_CENTER
        title.addView(searchButton)


        parentLayout.addView(createViewUtil.createTitledLayout(getActivityContext(), title))
        refreshLayout = SmartRefreshLayout(getActivityContext())
        val duoRefreshHeader = DuoRefreshHeader(getActivityContext())
        // The width argument -1 equals MATCH_PARENT, and the header is 100 height units tall.
        refreshLayout.setRefreshHeader(duoRefreshHeader,-1,paramsUtil.getHeightPx(100f))
        val footer = ClassicsFooter(getActivityContext())
            .setSpinnerStyle(SpinnerStyle.Translate)
            .setPrimaryColor(0)
            .setAccentColor(0)
        refreshLayout.setRefreshFooter(footer)
        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setEnableScrollContentWhenRefreshed(false)
        refreshLayout.setEnableHeaderTranslationContent(true)
        // Only pull-to-refresh is active; load-more is switched off, so the transparent footer
        // never loads pages.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(true)
        paramsUtil.applyDefaultLayoutParams(
            linearR,
            refreshLayout,
            matchV,
            matchV,
            undefinedV,
            undefinedV
        )
        parentLayout.addView(refreshLayout)

        contentLayout = RelativeLayout(getActivityContext())
        paramsUtil.applyDefaultLayoutParams(
            plainR,
            contentLayout,
            matchV,
            matchV,
            undefinedV,
            undefinedV
        )
        refreshLayout.addView(contentLayout)

        liveRecycler = RecyclerView(getActivityContext())
        liveRecycler.setBackgroundColor(-1)
        paramsUtil.applyDefaultLayoutParams(
            relativeR,
            liveRecycler,
            matchV,
            matchV,
            undefinedV,
            undefinedV
        )
        liveRecycler.setItemViewCacheSize(11)
        liveRecycler.setLayoutManager(LinearLayoutManager(getActivityContext()))
        adapter = MainLiveAdapter(getActivityContext())
        liveRecycler.setAdapter(adapter)
        // The wrapper switches between the RecyclerView and a no-data view, which dealData2 drives
        // through showContent and showNoData.
        liveContent = createViewUtil.createRefreshContent(getActivityContext(), liveRecycler)
        paramsUtil.applyDefaultLayoutParams(
            relativeR,
            liveContent,
            matchV,
            matchV,
            undefinedV,
            undefinedV
        )
        liveContent.setNoDataBackground(-1)
        liveContent.setNoDataTextOne("当前没有网课")
        liveContent.setNoDataTextOneColor(-6579291)
        val emptyIconSize = paramsUtil.getHeightPx(295f)
        val emptyIconTopMargin = paramsUtil.getHeightPx(360f)
        paramsUtil.applyDefaultLayoutParams(
            linearR,
            liveContent.getNoDataV().iv,
            emptyIconSize,
            emptyIconSize,
            undefinedV,
            emptyIconTopMargin
        )
        contentLayout.addView(liveContent)

        startLiveButton = AppCompatImageView(getActivityContext())
        val startButtonSize = paramsUtil.getWidthPx(130f)
        var startButtonRightMargin = paramsUtil.getWidthPx(11f)
        rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        var bottom = paramsUtil.getHeightPx(30f)
        paramsUtil.setRelativeRules(startLiveButton, startButtonSize, startButtonSize, undefinedV, undefinedV, startButtonRightMargin, bottom, rules)
        startLiveButton.setScaleType(ImageView.ScaleType.FIT_CENTER)
        startLiveButton.setImageResource(R.drawable.woyaozhibo)
        contentLayout.addView(startLiveButton)

        // Screen width times 178/320. For example, 1080 px gives 607.5, truncated to 607, which is
        // passed to setContentWidth.
        val AdapterHeight: Int =
            (ScreenUtils.getScreenWidth(getActivityContext()) * 178f / 320f).toInt()
        adapter.setContentWidth(AdapterHeight)
        liveContent.showContent()
        return parentLayout
    }

    /**
     * SmartRefreshLayout's autoRefresh fires the refresh listener set in initListeners, which
     * starts checkLocationAndLoad.
     */
    override fun autoRefresh() {
        refreshLayout.autoRefresh()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * initListeners needs both the views from createContentView and the presenters from
     * initLoadingData to exist already, since all of them are lateinit.
     */
    override fun initData() {
        titleView.text = UserSession.getInstance().getTitleText()
        initListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        mainFragLiveDataManager = LiveDataPresenter()
        liveStartDataManager = LiveRequestManager()
        liveDataManager = LiveRoomPresenter()
        loadingView = LoadingDialog(getActivityContext())
    }

    override fun onClick(v: View?) {
        // Clicks for which isFastClickA(500) returns true are ignored.
        if (!CommonUtils.isFastClickA(500)) {
            when (v) {
                searchButton -> PageNavigator.startLiveSearch(
                    getActivityContext(),
                    "MainLive",
                    0,
                    "",
                    0
                )
                mineLiveButton -> ARouter.getInstance().build("/app/mine/MineLive").navigation()
                startLiveButton -> {
                    val userId = UserSession.getInstance().getUserId()
                    // An empty user id shows the no-organisation dialog instead of requesting
                    // anchor audit status.
                    if (userId.isEmpty()) {
                        showNoOrgSchoolDialog()
                    } else {
                        liveDataManager.loadAnchorAuthStatus()
                    }
                }

            }
        }
    }

    override fun onPause() {
        super.onPause()
        EventLogger.onPageEnd("live_page")
    }

    override fun onResume() {
        super.onResume()
        EventLogger.onPageStart("live_page")
    }

    /**
     * findViewHolderForAdapterPosition returns null when position 0 is not laid out, so the banner
     * starts only if the top holder is currently bound.
     */
    override fun onStart() {
        super.onStart()
        val holder = liveRecycler.findViewHolderForAdapterPosition(0)
        if (holder != null && holder is MainLiveAdapter.TopViewHolder) {
            holder.getBanner()?.startAutoPlay()
        }
    }

    override fun onStop() {
        super.onStop()
        val holder = liveRecycler.findViewHolderForAdapterPosition(0)
        if (holder != null && holder is MainLiveAdapter.TopViewHolder) {
            holder.getBanner()?.stopAutoPlay()
        }
    }

    /**
     * Autoplay is stopped again on destroy, in case onStop found no bound top holder.
     */
    override fun onDestroy() {
        super.onDestroy()
        val holder = liveRecycler.findViewHolderForAdapterPosition(0)
        if (holder != null && holder is MainLiveAdapter.TopViewHolder) {
            holder.getBanner()?.stopAutoPlay()
        }
    }
}
