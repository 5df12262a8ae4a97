/*
 * Shows the signed-in user's debts in a pull-to-refresh list with cursor-based paging, and lets
 * the user open a debt's agreement PDF or repay it by bank transfer or WeChat Pay. Each network
 * call has a matching result and error handler that dismisses the shared loading dialog before
 * acting on the response. A WeChat payment stores the order number and sets waitingPay; the flag
 * is cleared either by an EventBus payment message or by the status query that onResume sends
 * while it is still set. Closing a result dialog refreshes the list from the first page.
 */
package mcom.jduo.jm.act

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.volley.VolleyError
import com.talvalio.ApiRequests
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.ContractBankInfoBean
import com.valtarex.model.ContractWeChatInfoBean
import com.valtarex.model.MineDebtListBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.WeChatPay
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.contract.ConfirmDialog
import mcom.jduo.contract.PaymentDialog
import mcom.jduo.jm.adp.JMMineDebtAdp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/jduo/JMMineDebtAct")
class JMMineDebtAct :BaseActivity (){
    /**
     * Set only after WeChat Pay is launched; while true and an order number is known, onResume
     * asks the server for the payment status.
     */
    private var waitingPay=false;
    private var msgId="";
    /**
     * Order number of the most recent WeChat payment, used by queryPayStatus after the user
     * returns to this screen.
     */
    private var orderNumber="";
    private lateinit var refreshLayout:SmartRefreshLayout;
    private lateinit var refreshContent: DuoRefreshContent;
    /**
     * Paging cursor: the id of the last loaded item, sent as PageId. Empty means the first page,
     * so a refresh clears it before requesting.
     */
    private var pageId="";
    private lateinit var adapter: JMMineDebtAdp;
    /**
     * Created in initLoadingData; every request except the list request shows it, and each of
     * their handlers dismisses it.
     */
    private lateinit var loadingView: LoadingDialog;

    private fun queryPayStatus(){
        loadingView.showLoading()
        val params=HashMap<String,Any>();
        params["OrderNumber"]=orderNumber
        ApiClient.checkPayStatus(params,{method->
            onPayStatusResult(method)
        },{errorCode,errorMessage->
            onPayStatusError(errorCode,errorMessage)
        })
    }

    /**
     * The status comes back as a plain string in data: "SUCCESS" shows the success dialog, "FAIL"
     * and any other value only show a toast. waitingPay is cleared in every case, so the query is
     * not repeated on the next resume.
     */
    private fun onPayStatusResult(method:BaseNetModel<*>){
        loadingView.dismissLoading()
        waitingPay=false

        if (method.code==0){
            val data=method.data
            if (data!=null){
                if (data=="SUCCESS"){
                    showResultDialog(R.drawable.chenggong_lv,"还款成功！")
                }else if (data=="FAIL"){
                    ToastUtils.showToast("支付失败")
                }else{
                    ToastUtils.showToast("支付状态未知")
                }
            }else{
                ToastUtils.showToast("data is empty")
            }
        }else{
            ToastUtils.showToast(method.message)
        }
    }

    private fun onPayStatusError(errorCode:Int,errorMessage:String){
        loadingView.dismissLoading()
        waitingPay=false
        ToastUtils.showToast(errorMessage)
    }
    /**
     * Both arguments come from the tapped list item, with a missing id sent as "" and a missing
     * amount shown as 0.
     */
    private fun showPayDialog(arrearsId:String,payAmount:Long) {
        var paymentDialog=PaymentDialog(this);
        paymentDialog.setAmount(payAmount)
        paymentDialog.setListener(object: PaymentDialog.PaymentSelectListener{
            override fun onMethodSelected(payMethod: Int, payImage: String) {
                submitPayment(arrearsId,payMethod,payImage)
            }

        })
        paymentDialog.show()
    }


    /**
     * Any choice in the dialog triggers autoRefresh, which resets pageId and reloads the first
     * page so a repaid debt shows its new state.
     */
    private fun showResultDialog(imageRes:Int,message:String){
        val confirmDialog= ConfirmDialog(this)
        confirmDialog.setIconAndMessage(imageRes,message);
        confirmDialog.setOnSelectListener(object: ConfirmDialog.OnSelectListener{
            override fun onSelect(which: Int) {
                refreshLayout.autoRefresh();
            }
        })

        confirmDialog.show()
    }

    /**
     * Finishes whichever gesture is running and applies the page. A null list means the request
     * failed and an empty list means no rows were returned. For example, a refresh that returns
     * ten items whose last id is "A10" replaces the list and sets pageId to "A10", so the next
     * load-more sends PageId "A10" and its items are appended.
     */
    private fun onDebtListLoaded(mData:List<MineDebtListBean.DataBean>?){
        if (refreshLayout.state==RefreshState.Refreshing){
            refreshLayout.finishRefresh()
            // Clears any earlier no-more-data mark so paging works again after a refresh.
            refreshLayout.resetNoMoreData()
            if (!mData.isNullOrEmpty()){
                pageId=mData.last().id?:""
                adapter.setData(mData.toMutableList())
            }else{
                // A failed refresh also reaches here with null, so it empties the list instead of
                // keeping the stale rows.
                adapter.setData(null)
            }
        }else if (refreshLayout.state==RefreshState.Loading){
            if (!mData.isNullOrEmpty()){
                refreshLayout.finishLoadMore()
                pageId=mData.last().id?:"";
                adapter.appendData(mData)
            }else if (mData==null){
                // A failed page keeps the cursor, so the next load-more asks for it again.
                refreshLayout.finishLoadMore(false)
            }else{
                // An empty but successful page marks the end of the list, and load-more stays off
                // until the next refresh resets it.
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }else{
            // A reply that arrives when neither gesture is active still closes both indicators.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }

    }

    /**
     * The server expects the order number inside a JSON string under "data", together with the
     * agreement type, rather than as a separate field.
     */
    private fun requestDebtPdf(orderNumber: String){
        loadingView.showLoading()
        val dataStr="{\"OrderNumber\":\""+orderNumber+"\"}"
        val param=HashMap<String,String>()
        param["data"]=dataStr
        param["Agreement"]="AgreementOfArrears"
        ApiRequests.getContractProtocolUrl(param,{
            onDebtPdfResult(it)
        },{
            onDebtPdfError(it)
        })
    }

    /**
     * Opens the PDF screen only for a non-empty URL; a null bean, a null URL and an empty URL each
     * give a different toast.
     */
    private fun onDebtPdfResult(bean: com.quanebex.baselibray.models.BaseNetModel<*>?){
        loadingView.dismissLoading()
        if (bean!=null){
            if (bean.code==0){
                val pdfUrl=bean.data as String?
                if (pdfUrl!=null){
                    if (pdfUrl.isNotEmpty()){
                        ARouter.getInstance().build("/appsub/JPPdfAct")
                            .withString("pdfFileUrl",pdfUrl)
                            .withString("from","Contract").withString("name","欠款协议").navigation();
                    }else{
                        ToastUtils.showToast("pdfUrl is empty")
                    }
                }else{
                    ToastUtils.showToast("data is empty")
                }
            }else{
                ToastUtils.showToast(bean.getMessage())
            }
        }else{
            ToastUtils.showToast("data is empty")
        }
    }

    private fun onDebtPdfError(error: VolleyError){
        loadingView.dismissLoading()
        ToastUtils.showToast(ApiRequests.getErrorMessage(error))
    }

    /**
     * Missing fields are passed on as empty strings and a missing timestamp as 0, which is sent as
     * the text "0". The order number is kept so that onResume can check the status later.
     */
    private fun launchWeChatPay(wxInfo: ContractWeChatInfoBean.DataBean) {
        val noncestr=wxInfo.nonceStr?:""
        val partnerid=wxInfo.mchId?:""
        val prepayid=wxInfo.prepayId?:""
        val sign=wxInfo.sign?:""
        orderNumber=wxInfo.orderNumber?:""
        val timestamp=wxInfo.timeStamp?:0L
        val appid=wxInfo.appId?:""
        WeChatPay.create(activityContext,appid)
            .pay(noncestr, partnerid, prepayid, sign, timestamp.toString())
        waitingPay=true;
    }

    /**
     * PayImage is sent along with the chosen method to the repayment endpoint; the method is
     * passed on to onPaymentResult because it decides what happens after a success.
     */
    private fun submitPayment(arrearsId:String,payMethod:Int,payImage:String){
        loadingView.showLoading()
        val params=HashMap<String,Any>()
        params["ArrearsId"]=arrearsId
        params["PayMethods"]=payMethod
        params["PayImage"]=payImage
        ApiClient.debtRepayMent(params,{
            onPaymentResult(payMethod,it)
        },{errorCode,errorMessage ->
            onPaymentError(errorCode,errorMessage)
        })
    }

    private fun onPaymentResult(payMethod:Int,result:ContractWeChatInfoBean){
        loadingView.dismissLoading()

        if (result.code==0){
            // payment method 1 is a bank transfer, anything else goes through WeChat Pay
            if (payMethod==1){
                showResultDialog(R.drawable.zhuanzhang_icon,"请尽快给总部账户转账！")
            }else{
                // If a non-bank payment succeeds with no data, nothing more happens after the
                // loading dialog closes.
                val data=result.data
                if (data!=null){
                    launchWeChatPay(data)
                }
            }
        }else {
            ToastUtils.showToast(result.message)
        }
    }

    private fun onPaymentError(errorCode: Int,errorMessage: String){
        loadingView.dismissLoading()
        ToastUtils.showToast(errorMessage+"  FailCode:"+errorCode);
    }

    private fun requestBankInfo(){
        loadingView.showLoading();
        val params=HashMap<String,Any>()
        params["Type"]=1
        ApiClient.getBankTips(params,{
            onBankInfoResult(it)
        },{errorCode,errorMessage ->
            onBankInfoError(errorCode,errorMessage)
        })
    }

    /**
     * Missing bank fields are shown as empty strings at the top of the list; a null data block
     * with code 0 changes nothing and shows no message.
     */
    private fun onBankInfoResult(bean: ContractBankInfoBean){
        loadingView.dismissLoading()
        if (bean.code==0){
            val bankInfo=bean.data
            if (bankInfo!=null){
                val bankName=bankInfo?.bankName?:""
                val bankAccount=bankInfo?.bankAccount?:""
                val companyName=bankInfo?.companyName?:""
                val tipText=bankInfo?.tipText?:""
                adapter.setTopInfo(bankName,bankAccount,companyName,tipText)
            }
        }else{
            ToastUtils.showToast(bean.message)
        }
    }

    private fun onBankInfoError(errorCode: Int,errorMessage: String){
        loadingView.dismissLoading()
        ToastUtils.showToast(errorMessage+"  failCode:"+errorCode)
    }
    /**
     * Called for both refresh and load-more. The callers differ only in whether pageId was cleared
     * first, and onDebtListLoaded reads the layout state to tell which one is running. No loading
     * dialog is shown because the refresh layout shows its own indicator.
     */
    private fun requestDebtList(){
        val params=HashMap<String,Any>()
        params["UserId"]=UserSession.getInstance().userId
        params["PageId"]=pageId
        ApiClient.getMineDebtList(params,{
            onDebtListResult(it)
        },{errorCode,errorMessage ->
            onDebtListError(errorCode,errorMessage)
        })
    }

    /**
     * A non-zero code is handled as a failure: null is passed on, so the running refresh or
     * load-more is closed as failed.
     */
    private fun onDebtListResult(bean:MineDebtListBean){
        if (bean.code==0){
            onDebtListLoaded(bean.data)
        }else{
            onDebtListLoaded(null);
            ToastUtils.showToast(bean.message)
        }
    }

    private fun onDebtListError(errorCode: Int,errorMessage: String){
        onDebtListLoaded(null)
        ToastUtils.showToast(errorMessage+"  FailCode:"+errorCode)
    }


    /**
     * Builds the screen in code: a title bar, then a refresh layout that fills the rest and wraps
     * a vertical RecyclerView with the debt adapter. refreshLayout and adapter are set here and
     * used by the listeners and network handlers.
     */
    override fun createContentView(): View? {
        val paramsUtil=ParamsUtil.getLazyInstance()
        val createViewUtil=CreateViewUtil.getInstance()
        val parentLayout: LinearLayout=createViewUtil.createVerticalLayout(activityContext);
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        val commonTitleLayout= CommonTitleLayout(activityContext)
        commonTitleLayout.titleTv.text=getString(R.string.jm_mine_debt)
        val titledParentLayout=createViewUtil.createTitledLayout(activityContext,commonTitleLayout)
        parentLayout.addView(titledParentLayout)
        val recyclerView=RecyclerView(activityContext)
        refreshContent=createViewUtil.createRefreshContent(activityContext,recyclerView)
        refreshLayout=createViewUtil.createRefreshLayout(activityContext,refreshContent)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(),refreshLayout,paramsUtil.getMatchParent(),paramsUtil.getMatchParent(),paramsUtil.getUndefinedValue(),paramsUtil.getUndefinedValue())
        parentLayout.addView(refreshLayout);
        recyclerView.layoutManager=LinearLayoutManager(this);
        adapter=JMMineDebtAdp(this)
        recyclerView.adapter=adapter
        recyclerView.addItemDecoration(RvItemDivider(0,false,false,false,true,paramsUtil.getHeightPx(20f),true))
        refreshContent.showContent()
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        return parentLayout;
    }

    /**
     * Loads the bank details for the list header. autoRefresh starts the first page load through
     * the refresh listener registered in initRefreshListeners.
     */
    override fun initData() {
        requestBankInfo()
        refreshLayout.autoRefresh();
    }

    /**
     * Links the refresh gestures to requestDebtList and the item buttons to the agreement and
     * repayment flows.
     */
    private fun initRefreshListeners(){
        refreshLayout.setOnRefreshListener { refreshLayout->
            onRefreshListener(refreshLayout)
        }

        refreshLayout.setOnLoadMoreListener { refreshLayout->
            onLoadMoreListener(refreshLayout)
        }

        adapter.setListener(object: JMMineDebtAdp.ItemActionListener{
            override fun onAgreementClick(itemData: MineDebtListBean.DataBean) {
                // A missing order number is sent as an empty string, so the server decides how to
                // answer.
                requestDebtPdf(itemData.orderNumber?:"")
            }

            override fun onRepayClick(itemData: MineDebtListBean.DataBean) {
                showPayDialog(itemData.id?:"",itemData.repayAmount?:0L)
            }

        })

    }

    private fun onRefreshListener(refreshLayout:RefreshEvent){
        pageId="";
        requestDebtList()
    }

    private fun onLoadMoreListener(refreshLayout:RefreshEvent){
        requestDebtList()
    }

    override fun initViews() {
        // Registration is paired with unregister in onDestroy; onMessageEvent receives the WeChat
        // Pay result strings.
        EventBus.getDefault().register(this);
        initRefreshListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Must exist before any request handler runs, because they all call showLoading or
        // dismissLoading on it.
        loadingView= LoadingDialog(activityContext)
        if (intent!=null){
            msgId=intent.getStringExtra("MsgId")?:""
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so it can open a dialog. Only a success shows feedback; fail,
     * cancel and unknown just clear waitingPay, which stops the status query on the next resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventString:String){
        when(eventString){
            "EB_WXPaySuccess"->{
                waitingPay=false;
                showResultDialog(R.drawable.chenggong_lv,"还款成功！")
            }
            "EB_WXPayFail"->{
                waitingPay=false;
            }
            "EB_WXPayCancel"->{
                waitingPay=false;
            }
            "EB_WXPayUnKnow"->{
                waitingPay=false;
            }
        }
    }

    /**
     * When coming back from the payment app while a WeChat payment is still pending, the status is
     * checked on the server instead of waiting for an event.
     */
    override fun onResume() {
        super.onResume()
        if (waitingPay){
            if (orderNumber.length>0)
                queryPayStatus()
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

}
