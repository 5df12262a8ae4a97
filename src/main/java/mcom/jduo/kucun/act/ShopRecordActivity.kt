/*
 * Shows the stock-in and stock-out log for one SKU, with a header for the item and a pageable list
 * below it. The view tree is built in code in createContentView. initLoadingData reads the SkuId,
 * ShopName and SelectAttr extras, which initViews then puts in the header before it binds the
 * listeners. Pull-to-refresh and load-more both call loadRecords. loadRecords uses pageId as the
 * paging cursor and isRequesting to stop a second request from starting while one is still open.
 * Each response updates the in/out counts and then replaces the list or appends to it.
 */
package mcom.jduo.kucun.act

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
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.StatusBarHelper
import mcom.jduo.R
import mcom.jduo.kucun.SchoolRetailApi
import mcom.jduo.kucun.adp.HisRecordAdp

@Route(path = "/jduo/GoodsRecordAct")
class ShopRecordActivity : BaseActivity(), View.OnClickListener {

    private lateinit var ivBack: AppCompatImageView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var recordAdapter: HisRecordAdp

    private lateinit var tvShopName: AppCompatTextView
    private lateinit var tvShopType: AppCompatTextView
    private lateinit var tvShopRecord: AppCompatTextView

    /**
     * Set to true just before the API call and set back to false first thing in both the success
     * and failure callbacks, so at most one request is open at a time.
     */
    private var isRequesting = false
    private var skuId = ""
    private var shopName = ""
    private var selectAttr = ""
    /**
     * Paging cursor sent as PageId. An empty value means the first page is being loaded. After a
     * page with records, it holds the id of the last record on that page.
     */
    private var pageId = ""

    /**
     * Returns 0 because createContentView builds the whole layout in code.
     */
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val layoutHelper = ParamsUtil()
        val viewUtil = CreateViewUtil.getInstance()
        val root = LinearLayout(this).apply {
            layoutHelper.layoutRoot(this, layoutHelper.matchParent(), layoutHelper.matchParent())
            orientation = LinearLayout.VERTICAL
        }
        // Spacer as tall as the status bar, so the title bar starts below it.
        View(activityContext).apply {
            setBackgroundColor(0xFFFCFCFC.toInt())
        }.also { v ->
            val height = ScreenUtils.getStatusBarHeight(activityContext)
            layoutHelper.layoutView(layoutHelper.linearType(), v, layoutHelper.matchParent(), height, layoutHelper.zero(), layoutHelper.zero())
            root.addView(v)
        }
        val numberSize = layoutHelper.dp(56f)
        // The back icon's width plus its margin, used as both the left and right margin of the
        // title. This keeps the centred title clear of the icon and still centred on the screen.
        val paddingValue = numberSize + layoutHelper.dpMargin(40f)
        val topLayout = RelativeLayout(this).apply {
            layoutHelper.layoutView(layoutHelper.linearType(), this, layoutHelper.matchParent(), layoutHelper.dp(94f), layoutHelper.zero(), layoutHelper.zero())
            setBackgroundColor(0xFFFCFCFC.toInt())
        }.also { root.addView(it) }
        ivBack = AppCompatImageView(this).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutHelper.layoutView(layoutHelper.newTextId(), this, numberSize, numberSize, layoutHelper.dpMargin(30f), layoutHelper.dp(19f))
            setImageResource(R.drawable.fanhui_c)
        }.also { topLayout.addView(it) }
        // The title may wrap to two lines and is ellipsized at the end after that.
        viewUtil.createTextView(this, 0xFF5E5E5E.toInt(), layoutHelper.sp(36f), 2, TextUtils.TruncateAt.END).apply {
            gravity = Gravity.CENTER
            text = "商品出入库记录"
        }.also { v ->
            layoutHelper.layoutViewMargins(layoutHelper.newTextId(), v, layoutHelper.matchParent(), layoutHelper.matchParent(), paddingValue, layoutHelper.zero(), paddingValue, layoutHelper.zero())
            topLayout.addView(v)
        }
        View(activityContext).apply {
            setBackgroundColor(0xFFF1F1F1.toInt())
        }.also { v ->
            layoutHelper.layoutView(layoutHelper.linearType(), v, layoutHelper.matchParent(), layoutHelper.dp(1f), layoutHelper.zero(), layoutHelper.zero())
            root.addView(v)
        }
        // White block holding the name, attribute and count lines that addHeaderViews adds.
        val headerView = LinearLayout(activityContext).apply {
            layoutHelper.layoutContainer(layoutHelper.linearType(), this, layoutHelper.matchParent(), layoutHelper.wrapContent())
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(-1)
        }.also { root.addView(it) }
        addHeaderViews(layoutHelper, viewUtil, headerView)
        View(activityContext).apply {
            setBackgroundColor(0xFFF1F1F1.toInt())
        }.also { v ->
            layoutHelper.layoutView(layoutHelper.linearType(), v, layoutHelper.matchParent(), layoutHelper.dp(1f), layoutHelper.zero(), layoutHelper.zero())
            root.addView(v)
        }
        val recyclerView = RecyclerView(this).apply {
            setBackgroundColor(0xFFF8F8F8.toInt())
        }
        // Wraps the RecyclerView so the "no records" text can be shown in place of the list when
        // showNoData is called.
        refreshContent = viewUtil.createRefreshContent(this, recyclerView).apply {
            setNoDataTextOne("暂无出入库信息")
        }
        refreshLayout = viewUtil.createRefreshLayout(this, refreshContent).apply {
            layoutHelper.layoutContainer(layoutHelper.linearType(), this, layoutHelper.matchParent(), layoutHelper.matchParent())
            setBackgroundColor(0xFFF8F8F8.toInt())
        }.also {
            root.addView(it)
        }
        // Both gestures are enabled here, but nothing responds to them until bindListeners
        // attaches the listeners.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recordAdapter = HisRecordAdp(this)
        recyclerView.adapter = recordAdapter
        // Spacing between record rows in the list's background colour.
        recyclerView.addItemDecoration(RvItemDivider(0xFFF8F8F8.toInt(), false, false, false, true, layoutHelper.dp(20f), true))
        refreshContent.showContent()
        return root
    }

    /**
     * Creates the three header text views. tvShopName, tvShopType and tvShopRecord are lateinit,
     * so this must run before initViews or updateCounts touch them.
     */
    private fun addHeaderViews(layoutHelper: ParamsUtil, viewUtil: CreateViewUtil, headerView: LinearLayout) {
        tvShopName = viewUtil.createTitleText(this, 0xFF353340.toInt(), layoutHelper.sp(28f)).apply {
            layoutHelper.layoutViewPadded(layoutHelper.linearType(), this, layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.dpMargin(30f), layoutHelper.dp(30f), layoutHelper.dpMargin(30f))
            headerView.addView(this)
        }
        tvShopType = viewUtil.createSingleLineText(this, 0xFF505050.toInt(), layoutHelper.sp(28f), TextUtils.TruncateAt.END).apply {
            layoutHelper.layoutViewPadded(layoutHelper.linearType(), this, layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.dpMargin(30f), layoutHelper.dp(20f), layoutHelper.dpMargin(30f))
            headerView.addView(this)
        }
        tvShopRecord = viewUtil.createSingleLineText(this, 0xFF9B9BA5.toInt(), layoutHelper.sp(26f), TextUtils.TruncateAt.END).apply {
            layoutHelper.layoutViewMargins(layoutHelper.linearType(), this, layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.dpMargin(30f), layoutHelper.dp(20f), layoutHelper.dpMargin(30f), layoutHelper.dp(30f))
            headerView.addView(this)
        }
    }

    override fun autoRefresh() {
        // Starts the refresh gesture programmatically, so the refresh listener loads the first
        // page.
        refreshLayout.autoRefresh()
    }

    override fun initViews() {
        tvShopName.text = shopName
        tvShopType.text = selectAttr
        // The summary reads zero for both counts until the first response arrives.
        updateCounts(0, 0)
        bindListeners()
    }

    private fun updateCounts(inCount: Int, outCount: Int) {
        // The out count is shown before the in count. For example, inCount 3 and outCount 5 give
        // "出库5次，入库3次".
        tvShopRecord.text = "出库${outCount}次，入库${inCount}次"
    }

    override fun initSystem() {
        super.initSystem()
        // Dark status-bar icons to match the light spacer behind them.
        StatusBarHelper.setDarkMode(this, true)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            // Missing extras become empty strings, and an empty SkuId is still sent in the
            // request.
            skuId = it.getStringExtra("SkuId") ?: ""
            shopName = it.getStringExtra("ShopName") ?: ""
            selectAttr = it.getStringExtra("SelectAttr") ?: ""
        }
    }

    private fun bindListeners() {
        ivBack.setOnClickListener(this)
        // pull to refresh restarts from the first page
        refreshLayout.setOnRefreshListener {
            // A request is already running, so the pull animation is closed at once and no second
            // request starts.
            if (isRequesting) {
                refreshLayout.finishRefresh()
                return@setOnRefreshListener
            }
            // Clearing the cursor makes loadRecords treat the response as the first page.
            pageId = ""
            loadRecords()
        }
        // load more continues from the last loaded record
        refreshLayout.setOnLoadMoreListener {
            loadRecords()
        }
    }

    private fun loadRecords() {
        if (isRequesting) {
            return
        }
        isRequesting = true
        loadingData.show()
        // Only SkuId and PageId change between calls. SchoolId comes from the current session, and
        // the other fields are always sent with the values below.
        val params = HashMap<String, Any>().apply {
            put("SchoolId", UserSession.getInstance().currentSchoolId())
            put("SkuId", skuId)
            put("Keywords", "")
            put("StartTime", 0)
            put("EndTime", 0)
            put("PageId", pageId)
        }
        SchoolRetailApi.listSchoolLogs(params, { status ->
            isRequesting = false
            loadingData.dismiss()
            if (status.code == 0) {
                val detail = status.data
                if (detail != null) {
                    // A missing count is shown as 0.
                    val inCount = detail.intoNum ?: 0
                    val outCount = detail.outNum ?: 0
                    updateCounts(inCount, outCount)
                    val list = detail.list

                    // an empty pageId means the first page is being loaded
                    if (pageId.isEmpty()) {
                        refreshLayout.finishRefresh()
                        // Clears a "no more data" state left from an earlier paging run, so
                        // load-more works again after a refresh.
                        refreshLayout.resetNoMoreData()
                        if (list != null && list.isNotEmpty()) {
                            refreshContent.showContent()
                            // Stores the cursor for the next load-more. For example, a first page
                            // whose last record has id "r20" sends PageId "r20" next time.
                            pageId = list.last().id ?: ""
                        } else {
                            refreshContent.showNoData()
                        }
                        // The list replaces whatever the adapter held before, whether or not it is
                        // empty.
                        recordAdapter.setDataList(list)
                    } else {
                        if (list != null && list.isNotEmpty()) {
                            refreshLayout.finishLoadMore()
                            pageId = list.last().id ?: ""
                            // Later pages are added after the rows already shown.
                            recordAdapter.appendItems(list)
                        } else {
                            // An empty later page means the end of the log. Load-more stays closed
                            // until the next refresh resets it.
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                } else {
                    // The request succeeded but returned no data. On the first page this shows the
                    // empty state and a toast. On later pages it only ends the load-more
                    // animation.
                    if (pageId.isEmpty()) {
                        refreshLayout.finishRefresh()
                        refreshContent.showNoData()
                        ToastUtils.show("数据为空")
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }
            } else {
                // A non-zero status code on the first page shows the server message and the empty
                // state. On later pages it only stops loading and keeps the rows already shown.
                if (pageId.isEmpty()) {
                    refreshLayout.finishRefresh()
                    refreshContent.showNoData()
                    ToastUtils.show(status.message)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        }, { _, msg ->
            isRequesting = false
            loadingData.dismiss()
            // A request failure is handled like a non-zero status code, with the failure message
            // shown on the first page.
            if (pageId.isEmpty()) {
                refreshLayout.finishRefresh()
                refreshContent.showNoData()
                ToastUtils.show(msg)
            } else {
                refreshLayout.finishLoadMore()
            }
        })
    }

    override fun onClick(view: View) {
        // The click is ignored when CommonUtils.isFastClickA(500) returns true.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        // The back icon is the only view registered with this listener, and tapping it closes the
        // screen.
        if (view === ivBack) {
            finish()
        }
    }
}
