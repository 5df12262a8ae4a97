/*
 * Shows a paged list of student star statistics for the current user's school, with a settings
 * button in the title bar and a search bar that each open another routed screen. createContentView
 * builds the whole view tree in code and stores the search bar, settings button, count label,
 * refresh layout, its content wrapper and the adapter in fields. bindListeners, run from initView,
 * then attaches listeners to those fields, so it needs createContentView to have run first.
 * Pull-to-refresh clears the paging cursor and load-more keeps it; both go through loadStats,
 * which sends the cursor to EducationApi.listSchoolStars and then replaces or appends adapter
 * items.
 */
package mcom.jduo.star

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.api.EducationApi
import mcom.jduo.star.adp.StarsStatisticsAdp

/**
 * Registered under this ARouter path so other screens can open it by route string, the same way
 * this screen opens the search, settings and detail screens.
 */
@Route(path = "/jduo/StarsStatisticsAct")
class StarsStatisticsAct : BaseActivity(), View.OnClickListener {

    /**
     * Paging cursor. Empty means the first page, and loadStats reads that to choose between
     * replacing and appending items, and between the empty view and a no-more-data footer. After a
     * non-empty page it holds the last item's id, or empty if that id is null.
     */
    private var pageId = ""
    /**
     * Sent with pageId as StarNumberTotal. It is taken from the last item's starNumberTotal (0
     * when null) and reset to 0 together with the cursor on refresh.
     */
    private var starTotal = 0

    private lateinit var btnSearch: LinearLayout
    private lateinit var btnStarGoods: AppCompatTextView
    private lateinit var tvStuNum: AppCompatTextView
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var adpList: StarsStatisticsAdp

    /**
     * Set before the request and cleared first in both callbacks, so a refresh or load-more fired
     * while a request is in flight returns without sending another.
     */
    private var isLoading = false


    /**
     * Loads one page with the current cursor and applies it. Example: on refresh pageId is empty,
     * so a non-empty result replaces the list and shows content. A later load-more sends the last
     * item's id and appends. If that later page comes back empty, the footer switches to
     * no-more-data and the list is kept.
     */
    private fun loadStats() {
        if (isLoading) return
        isLoading = true

        val userSession = UserSession.getInstance()
        val param = HashMap<String, Any>()
        param["SchoolId"] = userSession.getSchoolId()
        // Always sent as an empty string from this screen.
        param["UserName"] = ""
        param["PageId"] = pageId
        param["StarNumberTotal"] = starTotal
        // Success callback: it clears isLoading and ends whichever gesture is running.
        // resetNoMoreData after a refresh lets load-more work again after an earlier no-more-data
        // footer.
        EducationApi.listSchoolStars(param, { response ->
            isLoading = false
            //刷新结束后列表停止刷新
            if (refreshRoot.state == RefreshState.Refreshing) {
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()
            } else if (refreshRoot.state == RefreshState.Loading) {
                refreshRoot.finishLoadMore()
            }

            // A non-zero code counts as failure. Only a first-page request clears the list and
            // shows the empty view; a failed later page keeps what is shown and just toasts the
            // message.
            if (response.code == 0) {
                val datas = response.data
                if (datas != null && datas.isNotEmpty()) {
                    // pageId still holds the value sent with this request, so empty here means
                    // this response is the first page. That is why the cursor is updated only
                    // after this replace-or-append choice.
                    if (pageId.isEmpty()) {
                        refreshC.showContent()
                        adpList.setItems(datas.toMutableList())
                    } else {
                        adpList.addItems(datas)
                    }
                    // the last item is the paging cursor for the next request
                    pageId = datas.last().id ?: ""
                    starTotal = datas.last().starNumberTotal ?: 0
                } else {
                    if (pageId.isEmpty()) {
                        adpList.setItems(null)
                        refreshC.showEmpty()
                    } else {
                        refreshRoot.finishLoadMoreWithNoMoreData()
                    }
                }
            } else {
                if (pageId.isEmpty()) {
                    adpList.setItems(null)
                    refreshC.showEmpty()
                }
                ToastUtils.showToast(response.message)
            }
            // Runs after every branch of the success path, so the count label matches the adapter
            // after a replace, append or clear.
            updateStuCount()
        }, { _, errMsg ->
            isLoading = false
            //刷新结束后列表停止刷新
            if (refreshRoot.state == RefreshState.Refreshing) {
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()
            } else if (refreshRoot.state == RefreshState.Loading) {
                refreshRoot.finishLoadMore()
            }
            if (pageId.isEmpty()) {
                adpList.setItems(null)
                refreshC.showEmpty()
            }
            ToastUtils.showToast(errMsg)
            updateStuCount()
        })
    }


    /**
     * Builds the screen top to bottom in one vertical layout: a titled header with the settings
     * button, the search bar, a header row with the student count, a divider, and the refreshable
     * list. The lateinit fields assigned here are read later by bindListeners, loadStats and
     * updateStuCount.
     */
    override fun createContentView(): View {
        val paramUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        //控件rules
        val createRules = HashMap<Int, Int>()
        //总容器
        val rootRcvHome = createViewUtil.createVerticalLayout(activityContext)
        // -0x1 is the colour int 0xFFFFFFFF, opaque white.
        rootRcvHome.setBackgroundColor(-0x1)
        //标题
        val rlTitle = CommonTitleLayout(activityContext)
        rlTitle.titleTv.text = "星星统计"
        //右边按钮
        btnStarGoods = createViewUtil.createSingleLineText(
            this,
            -0x797041,
            paramUtil.scaleHeight(28f),
            null
        )
        btnStarGoods.text = "设置"
        btnStarGoods.gravity = Gravity.CENTER_VERTICAL

        // Together the two rules pin the
        // button to the right edge in both layout directions.
        createRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        createRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE


        paramUtil.setRelativeRules(
            btnStarGoods,
            paramUtil.getWrapContent(),
            paramUtil.getMatchParent(),
            paramUtil.getUndefinedValue(),
            paramUtil.getUndefinedValue(),
            paramUtil.getWidthPx(30f),
            paramUtil.getUndefinedValue(),
            createRules
        )
        rlTitle.addView(btnStarGoods)
        rootRcvHome.addView(createViewUtil.createTitledLayout(activityContext, rlTitle))

        //搜索
        btnSearch = LinearLayout(activityContext)
        btnSearch.orientation = LinearLayout.HORIZONTAL
        btnSearch.gravity = Gravity.CENTER_VERTICAL

        paramUtil.pNoCalLayout(
            paramUtil.getTypeLinear(),
            btnSearch,
            paramUtil.getMatchParent(),
            paramUtil.getHeightPx(80f),
            paramUtil.getWidthPx(30f),
            paramUtil.getHeightPx(40f),
            paramUtil.getWidthPx(30f),
            paramUtil.getHeightPx(20f)
        )

        // Pressed-state background built from colour ints. The light grey 0xFFF1F1F1 is also used
        // for the divider under the header row and the list separators.
        btnSearch.background = CommonUtils.createPressedDrawableWithStroke(
            0xFFF8F8F8.toInt(),
            0xFFF1F1F1.toInt(),
            paramUtil.scaleHeight(8f),
            paramUtil.getHeightPx(1f),
            0xFFF1F1F1.toInt(),
            0xFFF1F1F1.toInt()
        )
        rootRcvHome.addView(btnSearch)

        val ivSearch: AppCompatImageView = AppCompatImageView(activityContext)
        ivSearch.setImageResource(R.drawable.sousuo)
        paramUtil.applyDefaultLayoutParams(
            paramUtil.getTypeLinear(),
            ivSearch,
            paramUtil.getHeightPx(42f),
            paramUtil.getHeightPx(42f),
            paramUtil.getWidthPx(20f),
            paramUtil.getUndefinedValue()
        )
        btnSearch.addView(ivSearch)

        val tvSearch = createViewUtil.createSingleLineText(
            activityContext,
            0xFFAFAFAF.toInt(),
            paramUtil.scaleHeight(28f),
            null
        )
        tvSearch.text = "搜索"
        paramUtil.applyDefaultLayoutParams(
            paramUtil.getTypeLinear(),
            tvSearch,
            paramUtil.getWrapContent(),
            paramUtil.getMatchParent(),
            paramUtil.getWidthPx(20f),
            paramUtil.getUndefinedValue()
        )
        tvSearch.gravity = Gravity.CENTER_VERTICAL
        // Padding is zeroed in both absolute and relative form and font padding is turned off, so
        // only gravity positions the text in its row. The same three steps repeat for each
        // header-row label.
        tvSearch.setPadding(0, 0, 0, 0)
        tvSearch.setPaddingRelative(0, 0, 0, 0)
        tvSearch.includeFontPadding = false
        btnSearch.addView(tvSearch)

        val llSort = LinearLayout(activityContext)
        llSort.orientation = LinearLayout.HORIZONTAL
        llSort.gravity = Gravity.CENTER_VERTICAL


        paramUtil.applyDefaultLayoutParams(
            paramUtil.getTypeLinear(),
            llSort,
            paramUtil.getMatchParent(),
            paramUtil.getHeightPx(100f),
            paramUtil.getUndefinedValue(),
            paramUtil.getUndefinedValue()
        )
        llSort.setBackgroundColor(-0x1)

        rootRcvHome.addView(llSort)

        val tvStuTit = createViewUtil.createSingleLineText(
            activityContext,
            0xFF4A4A4A.toInt(),
            paramUtil.scaleHeight(34f),
            null
        )
        tvStuTit.text = "学员"
        paramUtil.pNoCalLayout(
            paramUtil.getTypeLinear(),
            tvStuTit,
            paramUtil.getWrapContent(),
            paramUtil.getMatchParent(),
            paramUtil.getWidthPx(28f),
            paramUtil.getUndefinedValue(),
            paramUtil.getWidthPx(6f),
            paramUtil.getUndefinedValue()
        )
        tvStuTit.setPadding(0, 0, 0, 0)
        tvStuTit.setPaddingRelative(0, 0, 0, 0)
        tvStuTit.includeFontPadding = false
        tvStuTit.gravity = Gravity.CENTER_VERTICAL
        llSort.addView(tvStuTit)

        tvStuNum = createViewUtil.createSingleLineText(
            activityContext,
            0xFF505050.toInt(),
            paramUtil.scaleHeight(28f),
            null
        )
        // Weight 1 gives the count label the leftover width, which pushes the star-value label to
        // the end of the row.
        paramUtil.setLinearWeightParams(
            tvStuNum,
            paramUtil.getWrapContent(),
            paramUtil.getMatchParent(),
            1f
        )

        tvStuNum.setPadding(0, 0, 0, 0)
        tvStuNum.setPaddingRelative(0, 0, 0, 0)
        tvStuNum.includeFontPadding = false
        tvStuNum.gravity = Gravity.CENTER_VERTICAL
        llSort.addView(tvStuNum)

        val btnStartNum = createViewUtil.createSingleLineText(
            activityContext,
            0xFFAFAFAF.toInt(),
            paramUtil.scaleHeight(28f),
            null
        )
        btnStartNum.text = "星星值"
        paramUtil.pNoCalLayout(
            paramUtil.getTypeLinear(),
            btnStartNum,
            paramUtil.getWrapContent(),
            paramUtil.getMatchParent(),
            paramUtil.getWidthPx(6f),
            paramUtil.getUndefinedValue(),
            paramUtil.getWidthPx(30f),
            paramUtil.getUndefinedValue()
        )
        btnStartNum.setPadding(0, 0, 0, 0)
        btnStartNum.setPaddingRelative(0, 0, 0, 0)
        btnStartNum.includeFontPadding = false
        btnStartNum.gravity = Gravity.CENTER_VERTICAL
        llSort.addView(btnStartNum)

        // Divider one height-scaled pixel tall, between the header row and the list.
        val v = View(activityContext)
        v.setBackgroundColor(0xFFF1F1F1.toInt())
        paramUtil.applyDefaultLayoutParams(
            paramUtil.getTypeLinear(),
            v,
            paramUtil.getMatchParent(),
            paramUtil.getHeightPx(1f),
            paramUtil.getUndefinedValue(),
            paramUtil.getUndefinedValue()
        )

        rootRcvHome.addView(v)

        //列表
        val rcvStu = RecyclerView(activityContext)
        // The RecyclerView is wrapped in a refresh content view, which is wrapped again in the
        // SmartRefreshLayout. The showContent and showEmpty calls in loadStats switch the inner
        // wrapper.
        refreshC = createViewUtil.createRefreshContent(
            activityContext,
            rcvStu
        )

        refreshRoot = createViewUtil.createRefreshLayoutWithFlags(
            activityContext,
            refreshC,
            true
        )
        paramUtil.applyDefaultLayoutParams(
            paramUtil.getTypeLinear(),
            refreshRoot,
            paramUtil.getMatchParent(),
            paramUtil.getMatchParent(),
            paramUtil.getUndefinedValue(),
            paramUtil.getUndefinedValue()
        )
        rootRcvHome.addView(refreshRoot)
        // Text for the empty view that loadStats shows when a first-page request returns nothing
        // or fails.
        refreshC.setNoDataTextOne("还没有学员")

        rcvStu.layoutManager = LinearLayoutManager(activityContext)
        adpList = StarsStatisticsAdp(activityContext)
        rcvStu.adapter = adpList

        rcvStu.addItemDecoration(
            RvItemDivider(
                0xFFF1F1F1.toInt(),
                false, false, false,
                true,
                paramUtil.getHeightPx(1f),
                true,
                true,
                paramUtil.getWidthPx(30f)
            )
        )


        // Both gestures are enabled here, but they trigger no load until bindListeners attaches
        // the refresh and load-more listeners.
        refreshRoot.setEnableRefresh(true)
        refreshRoot.setEnableLoadMore(true)

        // The list is shown at first; the empty view appears only after a first-page response that
        // returns nothing or fails.
        refreshC.showContent()
        return rootRcvHome
    }


    /**
     * One click listener serves both buttons, and onClick tells them apart by identity. Tapping a
     * student opens the detail screen and passes the five values from the adapter as string
     * extras.
     */
    private fun bindListeners() {
        btnSearch.setOnClickListener(this)
        btnStarGoods.setOnClickListener(this)
        adpList.setListener(object : StarsStatisticsAdp.OnStudentClickListener {
            override fun onStudentClick(
                schoolId: String,
                userId: String,
                userName: String,
                headerImage: String,
                phone: String
            ) {
                ARouter.getInstance()
                    .build("/jduo/StarsStatisticsDetailAct")
                    .withString("SchoolId", schoolId)
                    .withString("UserId", userId)
                    .withString("UserName", userName)
                    .withString("HeadImage", headerImage)
                    .withString("Phone", phone)
                    .navigation()
            }
        })
        refreshRoot.setOnRefreshListener { onRefreshAction(it) }
        refreshRoot.setOnLoadMoreListener { onLoadMoreAction(it) }

    }

    /**
     * Resets both cursor fields before loading, so the response is treated as a first page and
     * replaces the list.
     */
    private fun onRefreshAction(it: RefreshEvent) {
        pageId = ""
        starTotal = 0
        loadStats()
    }

    /**
     * Keeps the cursor, so the request asks for the page after the last loaded item and the result
     * is appended.
     */
    private fun onLoadMoreAction(it: RefreshEvent) {
        loadStats()
    }

    /**
     * Starts the refresh layout's own refresh. Once bindListeners has run, that fires
     * onRefreshAction and a first-page load.
     */
    override fun autoRefresh() {
        refreshRoot.autoRefresh()
    }

    override fun onClick(v: View?) {
        // Returns early when CommonUtils.isFastClickA(500) reports a repeat click, so a quick
        // double tap does not open a screen twice.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == btnSearch) {
            ARouter.getInstance()
                .build("/jduo/StarsSearchAct")
                .navigation()
        } else if (v == btnStarGoods) {
            ARouter.getInstance()
                .build("/jduo/StarsSetAct")
                .navigation()
        }
    }


    /**
     * Uses the adapter's current item count, so after load-more it counts every student loaded so
     * far across pages.
     */
    private fun updateStuCount() {
        tvStuNum.text = "（ 共 ${adpList.itemCount} 人 ）"

    }

    /**
     * Only binds listeners, so it relies on the fields createContentView assigns.
     */
    override fun initView() {
        bindListeners()
    }

    override fun initSystem() {
        super.initSystem()
    }

    override fun getLayoutId(): Int {
        return 0
    }
}
