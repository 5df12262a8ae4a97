/*
 * Shows one paged list of campus orders for a single order type and status, and lets the user
 * confirm receipt, view logistics or go to shipping. A pull-to-refresh or load-more gesture runs
 * loadOrders, which calls one of two MallApi list requests. Their callbacks clear the isLoad flag
 * and pass the rows to updateList. pageId is the paging cursor these steps share: refresh clears
 * it, and each non-empty page sets it. Confirming receipt runs an owner check, then a dialog, then
 * OrderApi.confirmReceipt, and a success starts a fresh refresh.
 */
package mcom.jduo.order.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.baseview.BaseNetModel
import com.valtarex.course.LogisticsNavigator
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.GoodsOrderBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog3
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.mall.api.MallApi
import mcom.jduo.order.adapter.CampusOrderAdp
import mcom.jduo.order.bean.CampusOrderBean
import mcom.jduo.v2.OrderApi

class FragCampusOrderChild : BaseFragment() {

    private lateinit var refresh: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var adp: CampusOrderAdp
    private lateinit var dlxLoading: LoadingDialog

    private var orderType: String = "Place" // Place or Receive
    private var orderStatus: Int = 2
    /**
     * Cursor sent as PageId. It is empty before the first page and after each refresh.
     */
    private var pageId: String = ""
    /**
     * Set while a list request is in flight, so a second refresh or load-more in that time returns
     * at once until a callback clears it.
     */
    private var isLoad = false

    override fun createContentView(): View {
        val c = ParamsUtil.getLazyInstance()
        val x = CreateViewUtil.getInstance()

        val layout = x.createVerticalLayout(getBaseActivity())
        val rv = RecyclerView(getBaseActivity())

        refreshC = x.createRefreshContent(getBaseActivity(), rv)
        refresh = x.createRefreshLayoutWithFlags(getBaseActivity(), refreshC, true)
        c.applyDefaultLayoutParams(c.getTypeLinear(), refresh, c.getMatchParent(), c.getMatchParent(), c.getUndefinedValue(), c.getUndefinedValue())
        layout.addView(refresh)

        refreshC.setNoDataTextOne("还没有订单记录")
        refreshC.setBackgroundColor(-0x1)

        rv.layoutManager = LinearLayoutManager(getBaseActivity())
        adp = CampusOrderAdp(getBaseActivity())
        rv.adapter = adp
        rv.addItemDecoration(RvItemDivider(-0x70708, false, false, false, true, c.getHeightPx(20f)))

        refresh.setEnableRefresh(true)
        refresh.setEnableLoadMore(true)
        refreshC.showContent()

        return layout
    }

    override fun initView(view: View, bundle: Bundle?) {
        dlxLoading = LoadingDialog(getBaseActivity())

        val args = arguments
        if (args != null) {
            orderType = args.getString("OrderType", "Place")
            // The defaults match the first tab's status when the arguments lack these keys.
            orderStatus = args.getInt("OrderStatus", 2)
        }

        // The adapter is given the same type this page queries with.
        adp.orderType = orderType
        initListeners()
    }

    private fun initListeners() {
        // Both gestures go through loadOrders, and only refresh resets the cursor first.
        refresh.setOnRefreshListener { onRefresh(this@FragCampusOrderChild, it) }
        refresh.setOnLoadMoreListener { onLoadMore(this@FragCampusOrderChild, it) }

        adp.listener = object : CampusOrderAdp.OrderActionListener {
            override fun onConfirmReceipt(itemData: GoodsOrderBean) {
                val subUserId = itemData.subUserId ?: ""
                val orderId = itemData.id ?: ""
                // The flow reaches the confirm dialog only when the session user id and the
                // order's subUserId pass this check. A null subUserId is compared as an empty
                // string.
                if (CommonUtils.isEqualOrBothEmpty(UserSession.getInstance().userId, subUserId)) {
                    confirmReceive(this@FragCampusOrderChild, orderId)
                } else {
                    ToastUtils.show("下单人才能确定收货哦~")
                }
            }

            override fun onViewLogistics(itemData: GoodsOrderBean) {
                LogisticsNavigator.openLogistics(
                    getBaseActivity(),
                    itemData,
                    getOrderType(this@FragCampusOrderChild) == "Receive"
                )
            }

            override fun onShipGoods(itemData: GoodsOrderBean) {
                val orderId = itemData.id ?: ""
                ARouter.getInstance()
                    .build("/jduo/OrderChuKuAct")
                    .withString("OrderId", orderId)
                    .navigation()
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        // autoRefresh runs the refresh listener, so each showing reloads the list from the first
        // page.
        refresh.autoRefresh()
    }

    private fun loadOrders() {
        if (orderType == "Receive") {
            fetchReceiveOrders()
        } else {
            fetchPlaceOrders()
        }
    }

    private fun fetchPlaceOrders() {
        if (isLoad) return
        isLoad = true

        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        // Both order types send the same three parameters and differ only in the MallApi call.
        params["SchoolId"] = session.schoolId
        params["OrderStatus"] = orderStatus
        params["PageId"] = pageId

        val api = MallApi
        api.getSchoolPlaceOrderList(
            params,
            { data: CampusOrderBean -> onPlaceOrdersLoaded(this@FragCampusOrderChild, data) },
            { code: Int, msg: String -> onPlaceOrdersFailed(this@FragCampusOrderChild, code, msg) }
        )
    }

    private fun fetchReceiveOrders() {
        if (isLoad) return
        isLoad = true

        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        params["SchoolId"] = session.schoolId
        params["OrderStatus"] = orderStatus
        params["PageId"] = pageId

        val api = MallApi
        api.getSchoolReceiveOrderList(
            params,
            { data: CampusOrderBean -> onReceiveOrdersLoaded(this@FragCampusOrderChild, data) },
            { code: Int, msg: String -> onReceiveOrdersFailed(this@FragCampusOrderChild, code, msg) }
        )
    }

    private fun updateList(dataList: List<GoodsOrderBean>?) {
        // The layout's current state tells whether this response answers a refresh or a load-more.
        // In any other state the rows are dropped.
        if (refresh.state == RefreshState.Refreshing) {
            refresh.finishRefresh()
            refresh.resetNoMoreData()

            if (dataList != null && dataList.isNotEmpty()) {
                refreshC.showContent()
                // The first row's id becomes the next PageId. For example, if a refresh returns
                // rows whose first id is "A", the next load-more sends PageId "A".
                pageId = dataList.first().id ?: ""
            } else {
                refreshC.showNoData()
            }

            // On a failed refresh, null is passed on here as well, after the no-data view is
            // shown.
            adp.setData(dataList?.toMutableList())
        } else if (refresh.state == RefreshState.Loading) {
            if (dataList != null && dataList.isNotEmpty()) {
                pageId = dataList.first().id ?: ""
                refresh.finishLoadMore()
                adp.appendData(dataList)
            } else {
                // An empty or failed page ends paging until the next refresh, which calls
                // resetNoMoreData.
                refresh.finishLoadMoreWithNoMoreData()
            }
        }
    }

    fun onReload() {
        refresh.autoRefresh()
    }

    override fun getLayoutId(): Int = 0

    // a pager's page is never hidden, so onVisible does not come: its first showing loads it
    override fun onLazyLoad() {
        refresh.autoRefresh()
    }

    private fun showConfirmDialog(orderId: String) {
        val dialog = OptionDialog3(getBaseActivity())
        dialog.setMessage("一定要确保实际收到货后，再确认收货")
        dialog.setOptions(listOf("取消", "确定"), listOf(1, 0))
        dialog.setRadius(ParamsUtil.getLazyInstance().scaleWidth(40f))
        dialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                // Only the option with this text sends the request. The other option does nothing
                // here.
                if (optionText == "确定") {
                    onReceiveConfirmed(this@FragCampusOrderChild, orderId)
                }
            }
        })
        dialog.showDialog()
    }

    private fun receiveOrder(orderId: String) {
        // Both callbacks of the request below hide this loading dialog.
        dlxLoading.showLoading()

        val params = HashMap<String, Any>()
        params["OrderId"] = orderId

        val api = OrderApi
        api.confirmReceipt(
            params,
            { result: BaseNetModel<*> -> onReceiveSuccess(this@FragCampusOrderChild, result) },
            { code: Int, msg: String -> onReceiveError(this@FragCampusOrderChild, code, msg) }
        )
    }

    companion object {

        fun newInstance(orderType: String, orderStatus: Int): FragCampusOrderChild {
            val frag = FragCampusOrderChild()
            val args = Bundle()
            args.putString("OrderType", orderType)
            args.putInt("OrderStatus", orderStatus)
            frag.arguments = args
            return frag
        }

        @JvmStatic
        fun confirmReceive(frag: FragCampusOrderChild, orderId: String) {
            frag.showConfirmDialog(orderId)
        }

        @JvmStatic
        fun onReceiveConfirmed(frag: FragCampusOrderChild, orderId: String) {
            frag.receiveOrder(orderId)
        }

        @JvmStatic
        fun getOrderType(frag: FragCampusOrderChild): String = frag.orderType

        @JvmStatic
        private fun onReceiveSuccess(frag: FragCampusOrderChild, result: BaseNetModel<*>) {
            frag.dlxLoading.hideLoading()
            // Code 0 means success, and the list then reloads from the first page. Any other code
            // only shows the server message.
            if (result.code == 0) {
                frag.refresh.autoRefresh()
            } else {
                ToastUtils.show(result.message)
            }
        }

        @JvmStatic
        private fun onReceiveError(frag: FragCampusOrderChild, code: Int, msg: String) {
            frag.dlxLoading.hideLoading()
            ToastUtils.show(msg)
        }

        @JvmStatic
        private fun onPlaceOrdersLoaded(frag: FragCampusOrderChild, result: CampusOrderBean) {
            // Clearing isLoad before updateList lets the next gesture start a request. A non-zero
            // code is handled like a failure, with null rows and the server message.
            frag.isLoad = false
            if (result.code == 0) {
                frag.updateList(result.data)
            } else {
                frag.updateList(null)
                ToastUtils.show(result.message)
            }
        }

        @JvmStatic
        private fun onPlaceOrdersFailed(frag: FragCampusOrderChild, code: Int, msg: String) {
            // A transport failure ends the refresh or load-more the same way as a non-zero code.
            frag.isLoad = false
            frag.updateList(null)
            ToastUtils.show(msg)
        }

        @JvmStatic
        private fun onReceiveOrdersLoaded(frag: FragCampusOrderChild, result: CampusOrderBean) {
            frag.isLoad = false
            if (result.code == 0) {
                frag.updateList(result.data)
            } else {
                frag.updateList(null)
                ToastUtils.show(result.message)
            }
        }

        @JvmStatic
        private fun onReceiveOrdersFailed(frag: FragCampusOrderChild, code: Int, msg: String) {
            frag.isLoad = false
            frag.updateList(null)
            ToastUtils.show(msg)
        }

        @JvmStatic
        private fun onRefresh(frag: FragCampusOrderChild, ev: RefreshLayout) {
            // Resetting the cursor first makes the request fetch the first page, and updateList
            // then replaces the whole list with it.
            frag.pageId = ""
            frag.loadOrders()
        }

        @JvmStatic
        private fun onLoadMore(frag: FragCampusOrderChild, ev: RefreshLayout) {
            // Keeps pageId, so the request continues from the cursor set by the last non-empty
            // page.
            frag.loadOrders()
        }
    }
}
