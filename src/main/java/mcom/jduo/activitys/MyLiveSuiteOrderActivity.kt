/*
 * Shows the package order application records for one device in a list that is loaded once.
 * createContentView stacks a title, a one-pixel separator and a refresh container around a
 * RecyclerView that uses LiveSuiteOrderAdp. Both pull-to-refresh and load-more are turned off, so
 * only loadOrders, called from initData, changes the rows. initLoadingData reads MacId, AuthCode
 * and SchoolId from the intent, and only MacId goes into the request. Each outcome of the request
 * closes the progress dialog and switches refreshContent between the list and its no-data view.
 */
package mcom.jduo.activitys

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.billing.utils.ToastUtil
import mcom.jduo.adp.LiveSuiteOrderAdp

/**
 * 套餐订单申请记录列表
 */
@Route(path = "/jduo/LiveSuiteOrderAct")
class MyLiveSuiteOrderActivity : BaseActivity() {
    private lateinit var refreshRoot: SmartRefreshLayout
    /**
     * Built in createContentView; initViews and loadOrders both depend on it being assigned first.
     */
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var adapter: LiveSuiteOrderAdp


    /**
     * Missing intent extras become "" rather than null, so the request map never holds a null
     * MacId.
     */
    private var macId:String = ""
    private var authCode: String = ""
    private var schoolId: String = ""



    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val viewBuilder = CreateViewUtil.getInstance()



        val rootLayout = viewBuilder.createVerticalLayout(activityContext)

        val fragTitle = CommonTitleLayout(activityContext)
        fragTitle.titleTv.text = "申请记录"
        rootLayout.addView(
            viewBuilder.createTitledLayout(activityContext, fragTitle)
        )

        rootLayout.addView(View(activityContext).also {
            // 0xFFF1F1F1 is a Long literal above Int.MAX_VALUE; toInt keeps the low 32 bits, which
            // gives an opaque ARGB light grey.
            it.setBackgroundColor(0xFFF1F1F1.toInt())
            params.applyDefaultLayoutParams(params.typeLinear, it, params.matchParent,
                params.getHeightPx(1.0f), params.undefinedValue, params.undefinedValue)
        })

        // 下面是订单列表
        val innerRec = RecyclerView(activityContext)
        refreshContent = viewBuilder.createRefreshContent(activityContext, innerRec)
        // This is the text that showNoData displays when the request returns no rows or fails.
        refreshContent.setNoDataTextOne("还没有申请记录")

        refreshRoot = viewBuilder.createRefreshLayoutWithFlags(activityContext, refreshContent, true)
        params.applyDefaultLayoutParams(
            params.typeLinear,
            refreshRoot,
            params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue)
        rootLayout.addView(refreshRoot)

        // With both gestures off, the user cannot reload the list; it changes only when loadOrders
        // runs.
        refreshRoot.setEnableRefresh(false)
        refreshRoot.setEnableLoadMore(false)


        innerRec.layoutManager = LinearLayoutManager(activityContext)
        // The adapter starts with no data until loadOrders passes it a list.
        adapter = LiveSuiteOrderAdp(activityContext)
        innerRec.adapter = adapter

        val itemDiv  = RvItemDividerVH(0, false, true, params.getHeightPx(20.0f))
        innerRec.addItemDecoration(itemDiv)

        return rootLayout
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        loadOrders()
    }

    override fun initViews() {
        // 刷新控件
        refreshContent.showContent()
        clearState()
    }

    override fun initLoadingData() {
        super.initLoadingData()

        val bundle = intent
        if (bundle != null) {
            this.macId = bundle.getStringExtra("MacId") ?: ""
            this.authCode = bundle.getStringExtra("AuthCode") ?: ""
            this.schoolId = bundle.getStringExtra("SchoolId") ?: ""
        }

    }

    /**
     * Shows the progress dialog, posts MacId to getLiveSuiteList and fills the list from the
     * reply.
     */
    private fun loadOrders() {
        showProgress(false)

        val parInfo = HashMap<String, Any>()
        parInfo.put("MacId", macId)
        ApiClient.getLiveSuiteList(parInfo,
            { body ->
                cancelProgress()
                // A code of 0 counts as success; any other code is treated as a server error and
                // its message is shown.
                if (body.code == 0) {
                    val adpList = body.data
                    // isNullOrEmpty treats a null list and an empty list alike, so both show the
                    // no-data view.
                    if (adpList.isNullOrEmpty()) {
                        refreshContent.showNoData()
                    } else {
                        refreshContent.showContent()
                    }
                    // The list is passed even when it is null or empty, so rows from an earlier
                    // load are replaced.
                    adapter.setData(adpList)
                } else {
                    // Clearing the adapter before showing no-data keeps stale rows from staying
                    // behind the empty state.
                    adapter.setData(null)
                    refreshContent.showNoData()
                    ToastUtil.show(body.message)
                }
            },
            { failCode, failDesc ->
                cancelProgress()
                adapter.setData(null)
                refreshContent.showNoData()
                ToastUtil.show(failDesc)
            }
        )
    }

    private fun clearState() {
    }

}
