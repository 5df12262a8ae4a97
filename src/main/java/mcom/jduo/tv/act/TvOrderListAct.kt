/*
 * Shows the user's orders in a pull-to-refresh, load-more RecyclerView whose views are built in
 * code rather than from a layout resource. A refresh clears pageId and calls requestOrders, while
 * load-more reuses the pageId kept from the previous page. updateList routes each result by the
 * refresh layout's current state, either replacing or appending list rows. Row actions from the
 * adapter open a purchase-confirm route, a cost detail dialog, or a logistics query that ends in a
 * logistics dialog. The activity listens on the default EventBus from initLoadingData until
 * onDestroy and refreshes when a purchase-finished message arrives.
 */
package mcom.jduo.tv.act

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.JmAuthBean
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.JmOrderDetailBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valtarex.wuliu.LogisticsDialog
import com.valtarex.wuliu.LogisticsInfoBean
import com.zalrabex.billing.utils.ToastUtil

import mcom.jduo.costdetail.CostDetailDialog
import mcom.jduo.tv.adp.TvOrderListAdp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/jduo/TvOrderListAct")
class TvOrderListAct : BaseActivity() {
    private lateinit var refreshLayout : SmartRefreshLayout
    private lateinit var refreshContent : DuoRefreshContent
    private lateinit var adapter : TvOrderListAdp

    /**
     * Paging cursor sent as PageId: empty asks for the first page, otherwise it holds the id of
     * the first order in the last page received.
     */
    private var pageId : String = ""
    private var fromPage : String = ""
    private var authBean : JmAuthBean ?= null

    /**
     * Returns 0; the view hierarchy is instead assembled by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()

        val rootContainer = viewUtil.createVerticalLayout(getActivityContext())
        val titleLayout = CommonTitleLayout(getActivityContext())
        titleLayout.titleTv.text = "\u4e00\u4f53\u673a\u8ba2\u5355"
        rootContainer.addView(viewUtil.createTitledLayout(getActivityContext(), titleLayout))

        val rv = RecyclerView(getActivityContext())
        refreshContent = viewUtil.createRefreshContent(getActivityContext(), rv)
        refreshLayout = viewUtil.createRefreshLayout(getActivityContext(), refreshContent)
        // Lets the refresh layout fill the vertical root in both width and height.
        params.applyDefaultLayoutParams(params.getTypeLinear(), refreshLayout, params.getMatchParent(), params.getMatchParent(), params.getUndefinedValue(), params.getUndefinedValue())
        rootContainer.addView(refreshLayout)

        rv.layoutManager = LinearLayoutManager(this)
        adapter = TvOrderListAdp(this)
        rv.adapter = adapter
        rv.addItemDecoration(RvItemDividerVH(0, false, true, params.getHeightPx(20.0f), true))

        refreshContent.showContent()
        return rootContainer
    }

    override fun autoRefresh() {
        refreshLayout.autoRefresh()
    }

    override fun initViews() {
        initListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registration here is paired with the unregister in onDestroy, so onMessageEvent only
        // fires while the activity is alive.
        EventBus.getDefault().register(this)
        if (intent != null) {
            // A missing FromPage extra becomes an empty string, and a missing JmAuthBean leaves
            // authBean null.
            fromPage = intent.getStringExtra("FromPage") ?: ""
            authBean = intent.getSerializableExtra("JmAuthBean") as JmAuthBean?
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg : String) {
        // Only this exact string triggers a reload; every other String event posted on the bus is
        // ignored.
        if (msg == "EB_BuyTvFinish") {
            autoRefresh()
        }
    }

    private fun initListeners() {
        refreshLayout.setOnRefreshListener { rl ->
            pageId = ""
            requestOrders()
        }
        refreshLayout.setOnLoadMoreListener { rl ->
            requestOrders()
        }
        adapter.listener = (object : TvOrderListAdp.OrderActionListener {
            override fun onPay(itemData: JmOrderDetailBean) {
                // Opens the confirm screen for this order, passing its number (or an empty string
                // if it is null) and marking the origin as OrderList.
                ARouter.getInstance().build("/jduo/TvBuyConfirmAct")
                    .withString("FromPage", "OrderList")
                    .withString("FromNum", itemData.orderNumber ?: "")
                    .navigation()
            }

            override fun onDetail(itemData: JmOrderDetailBean) {
                showOrderDetail(itemData)
            }

            override fun onLogistics(itemData: JmOrderDetailBean) {
                // Null courier fields are sent as empty strings rather than skipping the query.
                queryLogistics(itemData.courierNumber ?: "", itemData.courierId ?: "")
            }
        })
    }

    private fun requestOrders() {
        // Both the success-with-error-code path and the failure callback pass null to updateList,
        // so a load-more ends as failed rather than as no more data.
        val headMap : HashMap<String, Any> = HashMap()
        headMap["UserId"] = UserSession.getInstance().userId
        headMap["PageId"] = pageId

        ApiClient.getTvOrderList(headMap, { result ->
            refreshLayout.finishRefresh()
            if (result.code == 0) {
                updateList(result.data)
            } else {
                updateList(null)
                ToastUtil.showToast(result.message)
            }
        }, { _, msg ->
            updateList(null)
            ToastUtil.showToast(msg)
        })
    }

    private fun updateList(data : MutableList<JmOrderDetailBean> ?) {
        // Example: a refresh returns orders whose first id is "42", so pageId becomes "42", the
        // adapter's data is replaced and content is shown; the next load-more sends PageId "42"
        // and appends its result, and if that result is an empty list the footer switches to no
        // more data.
        when (refreshLayout.getState()) {
            RefreshState.Refreshing -> {
                refreshLayout.finishRefresh()
                refreshLayout.resetNoMoreData()
                if (data.isNullOrEmpty().not()) {
                    refreshContent.showContent()
                    pageId = data!![0].id ?: ""
                } else {
                    refreshContent.showEmpty()
                }
                adapter.setData(data)
            }
            RefreshState.Loading -> {
                if (data.isNullOrEmpty().not()) {
                    refreshLayout.finishLoadMore()
                    pageId = data!![0].id ?: ""
                    adapter.addOrders(data)
                } else if (data == null) {
                    refreshLayout.finishLoadMore(false)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            else -> {
                // In any other state the list is left untouched and both indicators are simply
                // closed.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        }
    }

    private fun queryLogistics(courierNumber : String, code : String) {
        // The loading indicator is hidden in both callbacks, so it never stays up after the query
        // ends.
        loadingData.showLoading()

        val headMap : HashMap<String, Any> = HashMap()
        headMap["CourierNumber"] = courierNumber
        headMap["Code"] = code

        ApiClient.checkTvCourier(headMap, {result ->
            loadingData.hideLoading()
            if (result.code == 0) {
                // Only a zero result code opens the dialog; any other code shows the server
                // message as a toast.
                showLogistics(result.data)
            } else {
                ToastUtil.showToast(result.message)
            }
        }, {_, msg ->
            loadingData.hideLoading()
            ToastUtil.showToast(msg)
        })
    }

    private fun showOrderDetail(data : JmOrderDetailBean) {
        val orderDetailDialog =
            CostDetailDialog(
                this
            )
        orderDetailDialog.bind(data)
        orderDetailDialog.show()
    }

    private fun showLogistics(data : LogisticsInfoBean?) {
        // A new dialog is created for each query and is given the data even when it is null.
        LogisticsDialog(this).let {logisticsDialog ->
            logisticsDialog.setLogisticsInfo(data)
            logisticsDialog.showDialog()
        }
    }

}
