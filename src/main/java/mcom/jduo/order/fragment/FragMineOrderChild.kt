/*
 * Shows the signed-in user's goods orders in a paged pull-to-refresh list and handles the actions
 * on each order. newInstance stores the order type and status as arguments, and initView reads
 * them back. Each time the fragment becomes visible, autoRefresh fires the refresh listener, which
 * runs refreshOrders, then requestOrders, then applyOrderList. The pageId cursor and the
 * requesting flag are shared across these calls. Order actions either pay directly, ask a chosen
 * leader to pay through a chat message, open logistics, confirm receipt or open stock-out. A
 * successful receipt or payment reloads the list through autoRefresh.
 */
package mcom.jduo.order.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.course.LogisticsNavigator
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.GoodsOrderBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.PayHelper
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog3
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.models.MsgDaIFuBean
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger.log
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.order.adapter.MineOrderAdp
import mcom.jduo.order.bean.TeacherModel
import mcom.jduo.v2.OrderApi

class FragMineOrderChild : BaseFragment() {


    private lateinit var refresh: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var adp: MineOrderAdp
    private lateinit var dlxLoading: LoadingDialog

    /**
     * Set before a list request and cleared in both of its callbacks, so a second refresh or
     * load-more is dropped while one is outstanding.
     */
    private var requesting = false
    /**
     * Only "MinePlace" and "MineDaiFu" load data, and "MineReceive" only changes the logistics
     * flag.
     */
    private var orderType = ""
    /**
     * Sent unchanged as the OrderStatus request parameter and defaults to 2 when no argument is
     * given.
     */
    private var orderStatus = 2
    /**
     * Paging cursor, emptied on pull-to-refresh and set to the first id of each non-empty
     * response. For example, a reply with ids A, B and C makes the next load-more send PageId "A".
     */
    private var pageId = ""


    override fun getLayoutId(): Int = 0



    /**
     * Builds the whole view tree in code: the RecyclerView sits inside refreshC, which sits inside
     * refresh. It also creates adp, so it must run before initView, which uses these lateinit
     * fields.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()

        val root = viewUtil.createVerticalLayout(baseActivity)

        val rv = RecyclerView(baseActivity)
        refreshC = viewUtil.createRefreshContent(baseActivity, rv).apply {
            setNoDataTextOne("还没有订单记录")
            setBackgroundColor(Color.WHITE)
        }
        refresh = viewUtil.createRefreshLayoutWithFlags(baseActivity, refreshC, true)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, refresh,
            paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        root.addView(refresh)

        adp = MineOrderAdp(baseActivity)
        rv.apply {
            layoutManager = LinearLayoutManager(baseActivity)
            adapter = adp
            addItemDecoration(RvItemDivider(0xFFF8F8F8.toInt(), false,
                false, false,
                true, paramsUtil.getHeightPx(20f)))
        }
        refresh.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
        }
        // Starts in the content state; the first response later chooses between content and the
        // no-data view.
        refreshC.showContent()

        return root
    }

    /**
     * With no arguments the defaults "" and 2 stay, so every refresh just finishes without
     * loading.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        dlxLoading = LoadingDialog(baseActivity)
        arguments?.let {
            orderType = it.getString("OrderType") ?: ""
            orderStatus = it.getInt("OrderStatus", 2)
        }
        adp.setOrderType(orderType)
        setupListeners()
    }

    override fun initData() {

    }

    private fun setupListeners() {
        // Clearing the cursor makes a pull-to-refresh request the first page.
        refresh.setOnRefreshListener {
            pageId = ""
            refreshOrders()
        }
        // Load-more keeps the current pageId, so the next page follows the last response.
        refresh.setOnLoadMoreListener {
            refreshOrders()
        }
        adp.setListener(object :
            MineOrderAdp.OrderActionListener {
            override fun onPay(itemData: GoodsOrderBean) {
                handlePay(itemData)
            }

            // The last argument is true only for the "MineReceive" type.
            override fun onLogistics(itemData: GoodsOrderBean) {
                LogisticsNavigator.openLogistics(
                    baseActivity,
                    itemData,
                    orderType == "MineReceive"
                )
            }

            override fun onConfirm(itemData: GoodsOrderBean) {
                val openUserId = itemData.subUserId.orEmpty()
                val orderId = itemData.id.orEmpty()
                // Only a user whose id matches the order's subUserId, compared with
                // isEqualOrBothEmpty, gets the confirmation dialog; everyone else gets a toast.
                if (CommonUtils.isEqualOrBothEmpty(UserSession.getInstance().userId, openUserId)){
                    showReceiveConfirm(orderId)
                }else{
                    ToastUtils.show("下单人才能确定收货哦~")
                }
            }

            override fun onStockOut(itemData: GoodsOrderBean) {
                val orderId = itemData.id.orEmpty()
                ARouter.getInstance().build("/jduo/OrderChuKuAct")
                    .withString("OrderId", orderId)
                    .navigation()
            }

        })
    }

    private fun showReceiveConfirm(orderId:String){
        OptionDialog3(baseActivity).apply {
            setMessage("一定要确保实际收到货后，再确认收货")
            setOptions(listOf("取消","确定"), listOf(1,0))
            setRadius(ParamsUtil.getInstance().scaleWidth(40F))
            setOptionClickListener(object : OptionDialog3.OptionClickListener{
                override fun onOptionClick(
                    view: View,
                    optionText: String,
                    dialog: OptionDialog3
                ) {
                    // Matched by label text, so this string must equal the second label set above,
                    // or confirming does nothing.
                    if (optionText =="确定"){
                        confirmReceive(orderId)
                    }
                }
            })
            show()
        }
    }
    /**
     * The loading dialog is dismissed on every outcome. A code of 0 calls autoRefresh, which goes
     * through the refresh listener and so reloads from the first page.
     */
    private fun confirmReceive(orderId: String){
        dlxLoading.show()
        val params = HashMap<String, Any>()
        params["OrderId"] = orderId
        OrderApi.confirmReceipt(params,{
            dlxLoading.dismiss()
            if (it.code == 0){
                refresh.autoRefresh()
            }else{
                ToastUtils.show(it.message)
            }
        },{_, msg ->
            dlxLoading.dismiss()
            ToastUtils.show(msg)
        })
    }

    /**
     * Users with level above 2 pay directly, so level 3 goes to requestPayParam. Level 2 or lower
     * loads the school's people, and an empty or missing list ends in a toast instead of a picker.
     */
    private fun handlePay(item: GoodsOrderBean) {
        val orderId = item.id.orEmpty()
        val session = UserSession.getInstance()
        // Roles above 2 pay directly; others pick a leader to pay for them
        if (session.level > 2) {
            requestPayParam(orderId)
        } else {
            dlxLoading.show()
            val params = HashMap<String, Any>()
            params["SchoolId"] = session.schoolId
            OrderApi.getPersonWithSchoolId(params, {
                dlxLoading.dismiss()
                if (it.code == 0) {
                    val teachers = it.data
                    if (!teachers.isNullOrEmpty()) {
                        showLeaderPicker(teachers,item)
                    } else {
                        ToastUtils.show("cannot find leader,data is empty")
                    }
                } else {
                    ToastUtils.show(it.message)
                }
            }, { _, msg ->
                dlxLoading.dismiss()
                ToastUtils.show(msg)
            })
        }
    }

    /**
     * Names are added in dataList order, with a null name as an empty string, so the picked index
     * maps straight back to dataList[index].
     */
    private fun showLeaderPicker(dataList:List<TeacherModel.DataBean>,goodsOrderBean:GoodsOrderBean){
        log("获取校长信息成功")
        val leaderNames = mutableListOf<String>()
        for (item in dataList){
            val name = item.Name.orEmpty()
            leaderNames.add(name)
        }
        CreateViewUtil.getInstance().showSingleSelectPicker(baseActivity,leaderNames,"","选择负责人或校长代付款"){
                index, _, _, _ ->
            val leader = dataList[index]
            val msgDaIFuBean = MsgDaIFuBean()
            msgDaIFuBean.text = "有一笔批发订单请帮我付款"
            val dataX = MsgDaIFuBean.DataBean()
            dataX.orderId =goodsOrderBean.id.orEmpty()
            dataX.schoolId =UserSession.getInstance().schoolId
            // Missing amounts are sent as 0.0, not null.
            dataX.retailMoney =goodsOrderBean.totalRetailMoney ?: 0.0
            dataX.totalFreight =goodsOrderBean.totalFreight ?: 0.0
            dataX.totalMoney =goodsOrderBean.totalMoney ?: 0.0
            msgDaIFuBean.data =dataX
            // The Gson JSON of the bean becomes the chat message text.
            val textContent = Gson().toJson(msgDaIFuBean)
            val toIDText =leader.Id?:""
            // A leader with a null or empty Id gets no message, only a toast.
            if (textContent.isNotEmpty()&&toIDText.isNotEmpty()){
                MsgGroupManager.instance.sendText(MsgTypes.typeText,textContent,toIDText,1)
            }else{
                ToastUtils.show("发送消息所需必要参数为空")
            }
        }
    }

    /**
     * Only "MinePlace" and "MineDaiFu" fetch orders; any other type ends the refresh or load-more at
     * once and its list stays as it is.
     */
    private fun refreshOrders() {
        if (orderType == "MinePlace"||orderType =="MineDaiFu") {
            requestOrders()
        } else {
            refresh.finishRefresh()
            refresh.finishLoadMore()
        }
    }

    /**
     * Returns at once while an earlier request is outstanding.
     */
    private fun requestOrders() {
        if (requesting) {
            return
        }
        requesting = true
        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        params["SchoolId"] = session.schoolId
        params["OrderStatus"] = orderStatus
        // "MinePlace" filters by the user as SubUserId, and "MineDaiFu" filters by the user as
        // PayUserId.
        if (orderType == "MinePlace") {
            params["SubUserId"] = session.userId
        } else {
            params["PayUserId"] = session.userId
        }
        params["PageId"] = pageId

        // A failure or a non-zero code passes null, so a refresh shows no data and a load-more
        // marks the end.
        OrderApi.listMineOrders(params, {
            requesting = false
            if (it.code == 0) {
                applyOrderList(it.data)
            } else {
                applyOrderList(null)
                ToastUtils.show(it.message)
            }
        }, { _, msg ->
            requesting = false
            applyOrderList(null)
            ToastUtils.show(msg)
        })
    }

    /**
     * The list is changed only in the Refreshing or Loading state; a reply that comes in any other
     * state is dropped. On refresh the list is replaced, and on load-more it is appended to. For
     * example, an empty load-more reply calls finishLoadMoreWithNoMoreData and stops further loads
     * until the next refresh.
     */
    private fun applyOrderList(data: List<GoodsOrderBean>?) {
        when (refresh.state) {
            RefreshState.Refreshing -> {
                refresh.finishRefresh()
                // Clears the no-more-data mark from an earlier load-more so paging works again
                // after a refresh.
                refresh.resetNoMoreData()
                if (!data.isNullOrEmpty()) {
                    refreshC.showContent()
                    pageId = data.first().id.orEmpty()
                } else {
                    refreshC.showNoData()
                }
                adp.setOrders(data?.toMutableList())
            }
            RefreshState.Loading -> {
                if (!data.isNullOrEmpty()) {
                    pageId = data.first().id.orEmpty()
                    refresh.finishLoadMore()
                    adp.addOrders(data)
                } else {
                    refresh.finishLoadMoreWithNoMoreData()
                }
            }
            else -> {}
        }
    }

    /**
     * Sends OrderId, UserId and UserName. On code 0 it passes payParam, or an empty string when it
     * is absent, to launchPay.
     */
    private fun requestPayParam(orderId: String) {
        dlxLoading.show()
        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        params["OrderId"] = orderId
        params["UserId"] = session.userId
        params["UserName"] = session.userName

        OrderApi.payOrder(params, {
            dlxLoading.dismiss()
            if (it.code == 0){
                launchPay(it.data?.payParam.orEmpty())
            }else{
                ToastUtils.show(it.message)
            }
        },{_, msg ->
            dlxLoading.dismiss()
            ToastUtils.show(msg)
        })
    }

    private fun launchPay(payParam: String) {
        PayHelper.getInstance().pay(baseActivity, payParam, object : PayHelper.PayCallback {
            override fun onResult(resultText: String) {
                // An empty result text reloads the list, and any other text is only shown as a
                // toast.
                if (TextUtils.isEmpty(resultText)) {
                    refresh.autoRefresh()
                } else {
                    ToastUtils.show(resultText)
                }
            }
        })
    }

    /**
     * Every time the fragment becomes visible, the list reloads from the first page.
     */
    override fun onVisible() {
        super.onVisible()
        refresh.autoRefresh()
    }

    /**
     * Lets the owner of the fragment reload the list.
     */
    fun onRefresh() {
        refresh.autoRefresh()
    }

    companion object{

        /**
         * The argument keys must match those read in initView, or the defaults are used.
         */
        fun newInstance(orderType: String, orderStatus: Int): FragMineOrderChild {
            val fragment = FragMineOrderChild()
            val args = Bundle()

            args.putString("OrderType", orderType)
            args.putInt("OrderStatus", orderStatus)
            fragment.arguments = args
            return fragment
        }
    }
}
