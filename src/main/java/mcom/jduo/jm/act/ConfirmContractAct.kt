/*
 * Builds a contract confirmation screen entirely in code and drives it from agreement review
 * through signing and payment to a final server confirmation. It takes the contract and applicant
 * data from the intent's JmAuthBean and writes it into the views with fillContractInfo. It then
 * uses queryPayStatus to decide whether to show the payment picker or an already-paid summary.
 * Pressing confirm collects a handwritten signature and uploads it, then handleConfirm either
 * finalizes directly or routes by payType to a bank transfer dialog, WeChat Pay or an arrears
 * approval dialog. Every successful path ends in completeContract, which opens the completion page
 * and finishes this activity. The fields payStatus, payType, paying and orderNumber carry state
 * between network callbacks, bus events and onResume.
 */
package mcom.jduo.jm.act

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.volley.VolleyError
import com.talvalio.ApiRequests
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.JmAuthBean
import com.valtarex.upload.CosManager
import com.valtarex.model.ContractBankInfoBean
import com.valtarex.model.ContractInfoBean
import com.valtarex.model.ContractPayStatusBean
import com.valtarex.model.ContractWeChatInfoBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.WeChatPay
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog3
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.contract.ContractBankDialog
import mcom.jduo.contract.SignatureDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter path other screens use to open this activity; callers pass the "FromPage" and
 * "JmAuthBean" extras that initLoadingData reads.
 */
@Route(path = "/jduo/ConfirmContractAct")
class ConfirmContractAct : BaseActivity(), View.OnClickListener {
    /**
     * One loading dialog is shared by every request: it is shown before each call and dismissed in
     * both its success and its error callback, so each new request path must dismiss it on every
     * outcome.
     */
    private lateinit var loadingView: LoadingDialog
    /**
     * Upload helper for the signature image, created and initialized in initLoadingData before any
     * upload can happen.
     */
    private lateinit var cosManager: CosManager

    /**
     * Not used on this screen; it is handed unchanged to the completion page in goToCompletePage.
     */
    private var fromPage: String = ""

    //全局变量
    private var authBean: JmAuthBean? = null
    /**
     * Holds "Success" once the server, a WeChat status query or a bus event reports payment.
     * handleConfirm then skips the payment step and finalizes directly.
     */
    private var payStatus: String = ""
    /**
     * Chosen payment method: -1 none, 0 bank transfer, 1 WeChat, 2 arrears, the same codes used by
     * selectPayType and showPayStatus. Confirm is refused while it is -1.
     */
    private var payType: Int = -1
    /**
     * Bank details filled by onBankInfoLoaded, shown in the bank dialog and forwarded to the
     * completion page.
     */
    private var companyName: String = ""
    private var bankName: String = ""
    private var bankAccount: String = ""
    private var bankTip: String = ""
    /**
     * WeChat order number from the prepay response; queryWxPayStatus sends it, and onResume polls
     * only when it is non-empty.
     */
    private var orderNumber: String = ""
    /**
     * True from the moment the WeChat payment is launched until a bus event or status query
     * settles it; onResume uses it to decide whether to poll.
     */
    private var paying = false

    //ui
    private lateinit var llPayBank: LinearLayout; private lateinit var llPayWeChat: LinearLayout; private lateinit var llPayOther: LinearLayout
    /**
     * nsvRoot is the vertical column inside the scroll view, and every section is appended to it,
     * so the on-screen order follows the call order in createContentView.
     */
    private lateinit var tvZone: AppCompatTextView; private lateinit var nsvRoot: LinearLayout
    private lateinit var llContractList: LinearLayout
    private lateinit var llJoinCost: LinearLayout; private lateinit var tvJoinCost : AppCompatTextView
    private lateinit var llServiceCost: LinearLayout; private lateinit var tvServiceTab : AppCompatTextView; private lateinit var tvServiceCost : AppCompatTextView; private lateinit var tvServiceDesc: AppCompatTextView
    private lateinit var llOldService: LinearLayout ;private lateinit var tvOldService : AppCompatTextView; private lateinit var tvOldDesc: AppCompatTextView
    private lateinit var tvTotalCost : AppCompatTextView;private lateinit var llReal: LinearLayout;private lateinit var tvRealCost: AppCompatTextView
    private lateinit var llDebt: LinearLayout; private lateinit var tvDebtCost: AppCompatTextView; private lateinit var btnConfirm: AppCompatTextView
    private lateinit var tvSignPerson : AppCompatTextView; private lateinit var tvPerson : AppCompatTextView; private lateinit var tvPhone : AppCompatTextView;
    /**
     * rlPayReady (already-paid summary) and llPaySelect (method picker) are shown alternately by
     * onPayStatusLoaded.
     */
    private lateinit var tvAddress : AppCompatTextView; private lateinit var rlPayReady: RelativeLayout
    private lateinit var tvPayType : AppCompatTextView; private lateinit var tvReadyTag : AppCompatTextView
    private lateinit var llPaySelect: LinearLayout
    /**
     * The isSelected state of these icons, set in selectPayType, switches their selector drawable
     * between the unselected and selected images.
     */
    private lateinit var ivPayBank: AppCompatImageView
    private lateinit var ivPayWeChat: AppCompatImageView; private lateinit var ivPayOther: AppCompatImageView

    /**
     * Returns 0 instead of a layout resource id; the whole view tree is built by
     * createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds a title bar above a scroll view and fills it with the four sections and the confirm
     * button. Nothing is populated with data here.
     */
    override fun createContentView(): View? {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        //内容根视图
        val rootLy = createViewUtil.createVerticalLayout(getActivityContext())
        //头部
        val titleLy = CommonTitleLayout(getActivityContext())
        titleLy.titleTv.text = getString(R.string.contract_title)
        rootLy.addView(createViewUtil.createTitledLayout(getActivityContext(),titleLy))
        //列表内容视图
        val oceaView = NestedScrollView(getActivityContext())
        // Zero height with weight 1 lets the scroll view take all vertical space left below the
        // title bar.
        paramsUtil.setLinearWeightParams(oceaView, paramsUtil.getMatchParent(), 0, 1f)
        rootLy.addView(oceaView)
        //内容容器
        nsvRoot = LinearLayout(getActivityContext())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypePlain(), nsvRoot, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        nsvRoot.setBackgroundColor(ThemeColors.getColorBgLight())
        nsvRoot.orientation = LinearLayout.VERTICAL
        oceaView.addView(nsvRoot)

        //构建合同基本信息栏
        buildContractTopSection()
        //构建费用信息栏
        buildCostSection()
        //构建 签约负责人 信息
        buildPersonInfoSection()
        //构建支付栏目
        buildPaySection()
        //构建 结算按钮
        btnConfirm = createViewUtil.createSingleLineText(getActivityContext(), Color.WHITE, paramsUtil.scaleHeight(30f), null)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), btnConfirm, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(88f),
            paramsUtil.getWidthPx(70f), paramsUtil.getHeightPx(40f), paramsUtil.getWidthPx(70f), paramsUtil.getHeightPx(40f))
        btnConfirm.setGravity(Gravity.CENTER)
        // Same rounded background in two shades for the normal and pressed states.
        btnConfirm.background = CommonUtils.createPressedDrawable(0xff868fbf.toInt(), 0xff868faa.toInt(), paramsUtil.scaleWidth(8f))
        btnConfirm.text = getString(R.string.contract_agree_btn)
        nsvRoot.addView(btnConfirm)
        return rootLy
    }

    /**
     * Requests the payment status. This needs loadingView and authBean from initLoadingData and
     * the pay views from createContentView to exist already.
     */
    override fun initViews() {
        queryPayStatus()
    }

    /**
     * Registers for bus events, hides the arrears row, writes contract data into the views and
     * only then attaches click listeners.
     */
    override fun initData() {
        EventBus.getDefault().register(this);
        // With this row hidden, the picker offers only bank transfer and WeChat; payType 2 can
        // still come from the server through showPayStatus.
        llPayOther.visibility = View.GONE
        fillContractInfo()
        bindClickListeners()
    }

    /**
     * Creates the loading dialog and upload helper, then reads the intent extras that every later
     * request depends on.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        loadingView = LoadingDialog(getActivityContext())
        cosManager = CosManager(this);
        cosManager.init(this, "YOUR_COS_BUCKET_NAME")

        if (getIntent() != null) {
            fromPage = getIntent().getStringExtra("FromPage") ?: ""
            // A missing or absent extra casts to null, which fillContractInfo treats as "show
            // nothing".
            authBean = getIntent().getSerializableExtra("JmAuthBean") as JmAuthBean?
        }
    }

    /**
     * Receives plain string events on the main thread. Every listed outcome clears paying so
     * onResume stops polling, but only "EB_WXPaySuccess" records payStatus and goes on to finalize
     * the contract. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event.equals("EB_WXPayCancel")) {
            paying = false
        } else if (event.equals("EB_WXPayUnKnow")) {
            paying = false
        } else if (event.equals("EB_WXPaySuccess")) {
            paying = false
            payStatus = "Success"
            completeContract()
        } else if (event.equals("EB_WXPayFail")) {
            paying = false
        }
    }

    /**
     * Covers returning from the WeChat app without a bus event arriving. For example, with paying
     * true and orderNumber "A1" it asks the server for that order's state; with paying false it
     * does nothing.
     */
    override fun onResume() {
        super.onResume()
        if (paying && orderNumber.length > 0) {
            queryWxPayStatus()
        }
    }

    /**
     * Unregisters before the base teardown so no bus event reaches a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Agreement rows are not listed here because each gets its own lambda listener in
     * buildAgreementRow.
     */
    private fun bindClickListeners() {
        llPayBank.setOnClickListener(this)
        llPayWeChat.setOnClickListener(this)
        llPayOther.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
    }

    /**
     * Fetches the receiving bank account (request Type 0); the bank dialog opens only after this
     * succeeds.
     */
    private fun requestBankInfo() {
        loadingView.show()
        val params: MutableMap<String, Any> = HashMap()
        params["Type"] = 0
        ApiClient.getBankTips(
            params,
            { bean: ContractBankInfoBean -> onBankInfoLoaded(bean) },
            { errCode: Int, errMsg: String? -> onBankInfoError(errCode, errMsg) })
    }

    /**
     * On code 0, any missing data field becomes an empty string so the dialog always gets non-null
     * text. Any other code shows the server message and opens no dialog.
     */
    private fun onBankInfoLoaded(bean: ContractBankInfoBean) {
        loadingView.dismiss()
        if (bean.code == 0) {
            companyName = bean.data?.companyName?:""
            bankName = bean.data?.bankName?:""
            bankAccount = bean.data?.bankAccount?:""
            bankTip = bean.data?.tipText?:""
            showBankPayDialog()
        } else {
            ToastUtils.show(bean.message)
        }
    }

    private fun onBankInfoError(errCode: Int, errMsg: String?) {
        loadingView.dismiss()
        ToastUtils.show(errMsg)
    }

    /**
     * Asks the server to create a WeChat payment order for this contract id and address.
     */
    private fun requestWeChatPay() {
        loadingView.show()
        val params: MutableMap<String, Any> = HashMap()
        params["CpMechanismId"] = authBean?.contractInfo?._id?:""
        params["Address"] = authBean?.address?:""
        ApiClient.contractPayWeChat(
            params,
            { bean: ContractWeChatInfoBean -> onWeChatInfoLoaded(bean) },
            { errCode: Int, errMsg: String? -> onWeChatInfoError(errCode, errMsg) })
    }

    /**
     * On code 0, passes the prepay fields to WeChatPay and keeps orderNumber for later status
     * checks. A missing timeStamp becomes 0, which is sent as the string "0".
     */
    private fun onWeChatInfoLoaded(bean: ContractWeChatInfoBean) {
        loadingView.dismiss()
        if (bean.code == 0) {
            val nonceStr = bean.data?.nonceStr?:""
            val mchId = bean.data?.mchId?:""
            val prepayId = bean.data?.prepayId?:""
            val sign = bean.data?.sign?:""
            orderNumber = bean.data?.orderNumber?:""
            val timeStamp = bean.data?.timeStamp ?:0L

            // The app id comes from the response, not from local configuration.
            val wxPay = WeChatPay.create(activityContext, bean.data?.appId?:"")
            wxPay.pay(nonceStr, mchId, prepayId, sign, timeStamp.toString())
            // paying is set only after pay() has been called, so a resume without any later bus
            // event triggers queryWxPayStatus.
            paying = true
        } else {
            ToastUtils.show(bean.message)
        }
    }

    private fun onWeChatInfoError(errCode: Int, errMsg: String?) {
        loadingView.dismiss()
        ToastUtils.show(errMsg)
    }

    /**
     * Asks the server for the state of the order saved in orderNumber.
     */
    private fun queryWxPayStatus() {
        loadingView.show()
        val params: MutableMap<String, Any> = HashMap()
        params["OrderNumber"] = orderNumber
        ApiClient.checkPayStatus(
            params,
            { model: BaseNetModel<*> -> onPayStatusQueried(model) },
            { errCode, errMsg -> onPayStatusError(errCode, errMsg) })
    }

    /**
     * Clears paying whatever the result, so later resumes do not poll again. "SUCCESS" marks the
     * contract paid and finalizes it, "FAIL" shows a payment-failed toast, and any other value
     * shows a status-unknown toast.
     */
    private fun onPayStatusQueried(model: BaseNetModel<*>) {
        loadingView.dismiss()
        paying = false
        if (model.code == 0) {
            if (model.data != null) {
                // Expects data to be a String; any other type throws ClassCastException here.
                val wxStatus = model.data as String
                if (wxStatus == "SUCCESS") {
                    payStatus = "Success"
                    completeContract()
                } else if (wxStatus == "FAIL") {
                    ToastUtils.show("支付失败")
                } else {
                    ToastUtils.show("支付状态未知")
                }
            } else {
                ToastUtils.show("data is empty")
            }
        } else {
            ToastUtils.show(model.message)
        }
    }

    /**
     * A failed query also clears paying, so the user has to pay again instead of the screen
     * polling.
     */
    private fun onPayStatusError(errCode: Int, errMsg: String?) {
        loadingView.dismiss()
        paying = false
        ToastUtils.show(errMsg)
    }

    /**
     * Records the method and highlights only its icon. For example, selectPayType(1) sets payType
     * 1 and selects only ivPayWeChat; selectPayType(-1) clears all three.
     */
    private fun selectPayType(type:Int) {
        payType =type
        ivPayBank.isSelected = type == 0
        ivPayWeChat.isSelected = type == 1
        ivPayOther.isSelected = type == 2
    }

    /**
     * Asks the server whether this contract is already paid; the answer decides which half of the
     * pay section is visible.
     */
    private fun queryPayStatus() {
        loadingView.show()
        val params: MutableMap<String, Any> = HashMap()
        params["CpMechanismId"] = authBean?.contractInfo?._id?:""
        ApiClient.checkContractsPayStatus(
            params,
            { bean: ContractPayStatusBean -> onPayStatusLoaded(bean) },
            { errCode: Int, errMsg: String? -> onPayStatusLoadError(errCode, errMsg) })
    }

    /**
     * "Success" shows the paid summary, hides the picker, switches the button text and sets
     * payType from the server's method key. Any other status shows the picker and resets the
     * choice to -1, so the user must pick again.
     */
    private fun onPayStatusLoaded(bean: ContractPayStatusBean) {
        loadingView.dismiss()
        if (bean.code == 0) {
            payStatus = bean.data?.payStatus?:""
            if (payStatus == "Success") {
                rlPayReady.visibility = View.VISIBLE
                llPaySelect.visibility = View.GONE
                btnConfirm.text = getString(R.string.contract_agree_btn_payready)

                val payTypeKey: String? = bean.data?.payType
                // A missing method key becomes an empty string, which matches no case in
                // showPayStatus.
                showPayStatus(payTypeKey?:"")
            } else {
                rlPayReady.visibility = View.GONE
                llPaySelect.visibility = View.VISIBLE
                btnConfirm.text = getString(R.string.contract_agree_btn)
                selectPayType(-1)
            }
        } else {
            ToastUtils.show(bean.message)
        }
    }

    private fun onPayStatusLoadError(errCode: Int, errMsg: String?) {
        loadingView.dismiss()
        ToastUtils.show(errMsg)
    }

    /**
     * Maps the server key to payType, a method label, a status word and tag colours. For example,
     * "wechat" gives payType 1 with "微信支付" / "已付款". An unknown key leaves payType unchanged,
     * blanks the label and status text and keeps the default colours.
     */
    private fun showPayStatus(payTypeKey: String) {
        val paramsUtil = ParamsUtil.getLazyInstance()
        var payTypeName = ""
        var payText = ""
        // Starting colours, used unchanged when the key matches no case.
        var textColor = -10714699
        var strokeColor = -10714699
        var bgColor = -10714699

        when(payTypeKey) {
            "bank"-> {
                payType = 0
                payTypeName = "银行转账"
                payText = "已确认"
                strokeColor = -6171719
                textColor = -9521007
                bgColor = -851976
            }
            "wechat"-> {
                payType = 1
                payTypeName = "微信支付"
                payText = "已付款"
                strokeColor = -6771513
                textColor = -10714699
                bgColor = -656897
            }
            "arrears"-> {
                payType = 2
                payTypeName = "欠款审批"
                payText = "已同意"
                strokeColor = -6171719
                textColor = -9521007
                bgColor = -851976
            }
        }
        tvPayType.text = payTypeName
        // The same colour is used for the pressed and normal states, with a 1-unit stroke around
        // the status tag.
        tvReadyTag.background = CommonUtils.createPressedDrawableWithStroke(bgColor, bgColor, paramsUtil.scaleWidth(4f),paramsUtil.getWidthPx(1f),strokeColor, strokeColor)
        tvReadyTag.setTextColor(textColor)
        tvReadyTag.text = payText
    }

    /**
     * Writes authBean's contract data into the views built earlier. It returns at once when
     * authBean is null, leaving every field at its build-time default.
     */
    private fun fillContractInfo() {
        if (authBean == null) return
        authBean?.let {
            val contractInfoBean = it.contractInfo
            //协议
            addAgreements(contractInfoBean.agreement)
            //地区
            val placeName = "加盟区域：${contractInfoBean.provice?:""}${contractInfoBean.city?:""}${contractInfoBean.area?:""}"
            tvZone.text = placeName

            //加盟费用
            val joinCost = contractInfoBean.joinMoneyInt ?:0L
            // Amounts are Longs formatted by CommonUtils.formatCents and suffixed with "元"; a null
            // amount shows the formatted 0.
            tvJoinCost.text = CommonUtils.formatCents(joinCost.toDouble()) + "元"

            //采购费用
            if (contractInfoBean.isBuyTv == 1) {
                llServiceCost.visibility = View.VISIBLE
                tvServiceDesc.visibility = View.VISIBLE
                tvServiceTab.text = "新购一体机采购费"
                val tvServiceFee = contractInfoBean.buyTvMoney?:0L
                tvServiceCost.text = CommonUtils.formatCents(tvServiceFee.toDouble()) + "元"
                val tvNums = contractInfoBean.buyTvNums ?:0
                val tvHardWareFee = contractInfoBean.tvHardWareFee ?:0L; val tvCDFee = contractInfoBean.tvServiceFee ?:0L
                val tvMonths =  contractInfoBean.buyTvMonths ?:0
                // Builds "每台采购费{unit}元，{count}台应收{product}元". For 3 units the text reads "…元，3台应收"
                // followed by the product and "元".
                var tvServiceDescStr = ""
                tvServiceDescStr += "每台采购费"
                tvServiceDescStr += CommonUtils.formatCents( tvHardWareFee.toDouble())
                tvServiceDescStr += "元，"
                tvServiceDescStr += tvNums.toString()
                tvServiceDescStr += "台应收"
                // Multiplies the already formatted unit price string by the count through
                // BigDecimalUtils with 2 as the last argument, so the product is computed on
                // decimal strings rather than on a Double.
                var temp = BigDecimalUtils.multiply( CommonUtils.formatCents( tvHardWareFee.toDouble()),tvNums.toString(),2)
                tvServiceDescStr += temp
                tvServiceDescStr += "元"

                tvServiceDesc.text = tvServiceDescStr
            } else {
                llServiceCost.visibility = View.GONE
                tvServiceDesc.visibility = View.GONE
            }
            //旧版费用
            val ownTvNums = contractInfoBean.ownTvNums ?:0; val ownTvMoney = contractInfoBean.ownTvMoney ?:0L
            // Both the count and the amount must be positive; for example 2 units with amount 0
            // hides the row and its description.
            if (ownTvNums>0 && ownTvMoney>0) {
                llOldService.visibility = View.VISIBLE
                tvOldDesc.visibility = View.VISIBLE
                val oldCost = CommonUtils.formatCents( ownTvMoney.toDouble())
                tvOldService.text = oldCost+"元"
                val ownTvMonth = contractInfoBean.ownTvMonth ?:0
                var ownTvDesc = ""
                // The description embeds the unit count and the same formatted amount shown in
                // tvOldService.
                ownTvDesc+= "${ownTvNums.toString()}台的云智学系统使用费，共应收${oldCost}元"
                tvOldDesc.text = ownTvDesc
            } else {
                llOldService.visibility = View.GONE
                tvOldDesc.visibility = View.GONE
            }
            //合计应收
            val dueAmount = contractInfoBean.dueAmount ?:0L
            tvTotalCost.text = CommonUtils.formatCents( dueAmount.toDouble())+"元"

            // Only isAllowArrears == 1 shows the paid-now and arrears rows; otherwise only the
            // total due is shown.
            if (contractInfoBean.isAllowArrears == 1) {
                llReal.visibility = View.VISIBLE
                llDebt.visibility = View.VISIBLE
                val totalAmount = contractInfoBean.totalAmount ?:0L
                tvRealCost.text = CommonUtils.formatCents( totalAmount.toDouble())+"元"
                val arrearsAmount = contractInfoBean.arrearsAmount?:0L
                tvDebtCost.text = CommonUtils.formatCents( arrearsAmount.toDouble())+"元"
            } else {
                llReal.visibility = View.GONE
                llDebt.visibility = View.GONE
            }

            // The signer name comes from authBean itself, while the person in charge and the phone
            // come from contractInfo.
            val signName: String = it.userName?:""
            tvSignPerson.text = "签约人：${signName}"
            tvPerson.text = "负责人：${contractInfoBean.userName?:""}"
            tvPhone.text = "负责人手机：${contractInfoBean.contactPhone?:""}"
            tvAddress.text = it.address
        }
    }

    /**
     * Builds the first white rounded card: the area title, a dashed divider, a tip line and the
     * container for agreement rows.
     */
    private fun buildContractTopSection() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        //根容器
        val ocea = LinearLayout(activityContext)
        ocea.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), ocea, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(20f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        ocea.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, paramsUtil.scaleWidth(12f))
        nsvRoot.addView(ocea)

        //标题文本（加盟区域）
        tvZone = createViewUtil.createTextView(getActivityContext(), 0xff505050.toInt(), paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), tvZone, paramsUtil.getWidthPx(610f), paramsUtil.getHeightPx(100f), paramsUtil.getWidthPx(40f), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(40f), paramsUtil.getUndefinedValue())
        // Shrinks long area text in 1 px steps, from the 28-unit scaled size down to 6 px, so it
        // fits the fixed 100-unit-high box.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvZone, 6, paramsUtil.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvZone.gravity = Gravity.CENTER_VERTICAL
        ocea.addView(tvZone)
        //虚线分割线
        val divider = View(activityContext)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), divider, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(3f), paramsUtil.getWidthPx(40f), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(40f), paramsUtil.getUndefinedValue())
        // Dashed line shapes are drawn here with a software layer, because with hardware
        // acceleration the dash pattern can render as a solid line.
        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val bottomBorder = GradientDrawable()
        bottomBorder.shape = GradientDrawable.LINE
        // Stroke 2 units thick with 6 px dashes and 6 px gaps.
        bottomBorder.setStroke(paramsUtil.getHeightPx(2f), -0x2d271e, 6f, 6f)
        divider.background = bottomBorder
        ocea.addView(divider)
        //顶部提示
        val topTipTxt = createViewUtil.createSingleLineText(getActivityContext(), 0xffe07041.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), topTipTxt, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(40f), paramsUtil.getUndefinedValue())
        topTipTxt.text = getString(R.string.contract_top_desc)
        ocea.addView(topTipTxt)
        //协议列表
        llContractList = LinearLayout(getActivityContext())
        llContractList.setOrientation(LinearLayout.VERTICAL)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), llContractList, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(40f),paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(40f), paramsUtil.getUndefinedValue())

        //列表分割线
        val bg = GradientDrawable()
        bg.setShape(GradientDrawable.RECTANGLE)
        bg.setColor(0xFFEBEBEB.toInt())
        // A 1-unit grey divider shown only between agreement rows, never above the first or below
        // the last.
        bg.setSize(ViewGroup.LayoutParams.MATCH_PARENT, paramsUtil.getHeightPx(1f))
        llContractList.setDividerDrawable(bg)
        llContractList.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)

        ocea.addView(llContractList)
    }

    /**
     * 构建费用信息块
     */
    private fun buildCostSection() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        val ic = paramsUtil.getWidthPx(30f)
        val centerHori = paramsUtil.getWidthPx(40f)

        //根容器
        val ocea = LinearLayout(activityContext)
        ocea.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), ocea, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), ic,paramsUtil.getHeightPx(20f), ic, paramsUtil.getUndefinedValue())
        ocea.background =
            CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE,
                paramsUtil.scaleWidth(12f))
        nsvRoot.addView(ocea)
        //内填充
        val panIc = paramsUtil.getWidthPx(30f)
        val panIcV = paramsUtil.getHeightPx(20f)

        //入驻费
        llJoinCost = LinearLayout(getActivityContext())
        llJoinCost.setOrientation(LinearLayout.HORIZONTAL)
        llJoinCost.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), llJoinCost, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), centerHori, paramsUtil.getHeightPx(27f), centerHori, paramsUtil.getHeightPx(30f))

        val joinCostTipTv = createViewUtil.createSingleLineText(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), joinCostTipTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        joinCostTipTv.text = getString(R.string.contract_cost1)
        llJoinCost.addView(joinCostTipTv)
        tvJoinCost = createViewUtil.createSingleLineText(getActivityContext(), 0xfff19946.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        // Zero width with weight 1 makes the amount take all remaining width, so Gravity.END
        // pushes the number to the right edge.
        paramsUtil.setLinearWeightParams(tvJoinCost, 0, paramsUtil.getWrapContent(), 1f)
        tvJoinCost.gravity = Gravity.END
        llJoinCost.addView(tvJoinCost)
        ocea.addView(llJoinCost)
        //采购费
        llServiceCost = LinearLayout(getActivityContext())
        llServiceCost.setOrientation(LinearLayout.HORIZONTAL)
        llServiceCost.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), llServiceCost, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), centerHori, paramsUtil.getUndefinedValue(), centerHori, paramsUtil.getHeightPx(30f))

        tvServiceTab = createViewUtil.createSingleLineText(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvServiceTab, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        llServiceCost.addView(tvServiceTab)
        tvServiceCost = createViewUtil.createSingleLineText(getActivityContext(), 0xfff19946.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.setLinearWeightParams(tvServiceCost, 0, paramsUtil.getWrapContent(), 1f)
        tvServiceCost.gravity = Gravity.END
        llServiceCost.addView(tvServiceCost)
        //采购计算
        tvServiceDesc = createViewUtil.createTextView(getActivityContext(), 0xff666666.toInt(), paramsUtil.scaleHeight(24f))
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), tvServiceDesc, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), centerHori, paramsUtil.getHeightPx(5f), centerHori, paramsUtil.getHeightPx(30f))
        // Inner padding of the grey explanation box under the purchase row.
        tvServiceDesc.setPadding(panIc,panIcV,panIc,panIcV)
        tvServiceDesc.setPaddingRelative(panIc,panIcV,panIc,panIcV)
        tvServiceDesc.background = CommonUtils.createPressedDrawable(0xFFF8F8F8.toInt(), 0xFFF8F8F8.toInt(), paramsUtil.scaleWidth(4f))

        // The purchase row and its explanation are added together here, and fillContractInfo hides
        // or shows them as a pair.
        ocea.addView(llServiceCost)
        ocea.addView(tvServiceDesc)

        //旧版
        llOldService = LinearLayout(getActivityContext())
        llOldService.setOrientation(LinearLayout.HORIZONTAL)
        llOldService.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), llOldService, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), centerHori, paramsUtil.getUndefinedValue(), centerHori, paramsUtil.getHeightPx(30f))

        val oldServiceTipTv = createViewUtil.createSingleLineText(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), oldServiceTipTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        oldServiceTipTv.text = getString(R.string.contract_cost2)
        llOldService.addView(oldServiceTipTv)
        tvOldService = createViewUtil.createSingleLineText(getActivityContext(), 0xfff19946.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.setLinearWeightParams(tvOldService, 0, paramsUtil.getWrapContent(), 1f)
        tvOldService.gravity = Gravity.END
        llOldService.addView(tvOldService)
        //旧版计算
        tvOldDesc = createViewUtil.createTextView(getActivityContext(), 0xff666666.toInt(), paramsUtil.scaleHeight(24f))
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), tvOldDesc, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), centerHori, paramsUtil.getHeightPx(5f), centerHori, paramsUtil.getHeightPx(30f))
        tvOldDesc.setPadding(panIc,panIcV,panIc,panIcV)
        tvOldDesc.setPaddingRelative(panIc,panIcV,panIc,panIcV)
        tvOldDesc.background = CommonUtils.createPressedDrawable(0xFFF8F8F8.toInt(), 0xFFF8F8F8.toInt(), paramsUtil.scaleWidth(4f))
        ocea.addView(llOldService)
        ocea.addView(tvOldDesc)

        //分割线
        val divider = View(activityContext)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), divider, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(3f), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(6f), paramsUtil.getWidthPx(40f), paramsUtil.getUndefinedValue())
        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val bottomBorder = GradientDrawable()
        bottomBorder.shape = GradientDrawable.LINE
        bottomBorder.setStroke(paramsUtil.getHeightPx(2f), -0x2d271e, 6f, 6f)
        divider.background = bottomBorder
        ocea.addView(divider)

        //合计
        val totalCostLy = LinearLayout(getActivityContext())
        totalCostLy.setOrientation(LinearLayout.HORIZONTAL)
        totalCostLy.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), totalCostLy, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), centerHori, paramsUtil.getHeightPx(30f), centerHori, paramsUtil.getHeightPx(30f))
        ocea.addView(totalCostLy)

        val totalTipTv = createViewUtil.createSingleLineText(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), totalTipTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        totalTipTv.text = getString(R.string.contract_cost3)
        totalCostLy.addView(totalTipTv)

        tvTotalCost = createViewUtil.createSingleLineText(getActivityContext(), 0xfff19946.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.setLinearWeightParams(tvTotalCost, 0, paramsUtil.getWrapContent(), 1f)
        tvTotalCost.gravity = Gravity.END
        totalCostLy.addView(tvTotalCost)

        //实收
        llReal = LinearLayout(getActivityContext())
        llReal.setOrientation(LinearLayout.HORIZONTAL)
        llReal.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), llReal, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), centerHori, paramsUtil.getUndefinedValue(), centerHori, paramsUtil.getHeightPx(30f))
        ocea.addView(llReal)

        val realTipTv = createViewUtil.createSingleLineText(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), realTipTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        realTipTv.text = getString(R.string.contract_cost4)
        llReal.addView(realTipTv)
        tvRealCost = createViewUtil.createSingleLineText(getActivityContext(), 0xfff19946.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.setLinearWeightParams(tvRealCost, 0, paramsUtil.getWrapContent(), 1f)
        tvRealCost.gravity = Gravity.END
        llReal.addView(tvRealCost)
        //欠款应收
        llDebt = LinearLayout(getActivityContext())
        llDebt.setOrientation(LinearLayout.HORIZONTAL)
        llDebt.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), llDebt, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), centerHori, paramsUtil.getUndefinedValue(), centerHori, paramsUtil.getHeightPx(30f))
        ocea.addView(llDebt)

        val debtTipTv = createViewUtil.createSingleLineText(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), debtTipTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        debtTipTv.text = getString(R.string.contract_cost5)
        llDebt.addView(debtTipTv)
        tvDebtCost = createViewUtil.createSingleLineText(getActivityContext(), 0xfff19946.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.setLinearWeightParams(tvDebtCost, 0, paramsUtil.getWrapContent(), 1f)
        tvDebtCost.gravity = Gravity.END
        llDebt.addView(tvDebtCost)
        //底部留白
        val divider2 = View(activityContext)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), divider2, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(10f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        ocea.addView(divider2)
    }

    /**
     * A null or empty list adds nothing. Rows are only appended; existing children of
     * llContractList are kept.
     */
    private fun addAgreements(agreements: List<ContractInfoBean.AgreeMentBean>?) {
        if (agreements == null || agreements.isEmpty()) return
        for (It in agreements) {
            val item = buildAgreementRow(It)
            llContractList.addView(item)
        }
    }

    /**
     * One full-width row per agreement with its name and a right arrow. A tap that
     * CommonUtils.isFastClickA(500) flags as too quick is ignored.
     */
    private fun buildAgreementRow(It: ContractInfoBean.AgreeMentBean): LinearLayout {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        val row = LinearLayout(activityContext)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), row, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(100f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())

        val txt = createViewUtil.createSingleLineText(getActivityContext(), 0xff868fbf.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        // Weight 1 lets the name take all width not used by the arrow; long names are cut with an
        // ellipsis at the end.
        paramsUtil.setLinearWeightParams(txt, 0, paramsUtil.getMatchParent(), 1f)
        txt.gravity = Gravity.CENTER_VERTICAL
        txt.text = It.agreeName?:""
        row.addView(txt)

        val arrowImage = AppCompatImageView(getActivityContext())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), arrowImage, paramsUtil.getWidthPx(25f), paramsUtil.getWidthPx(25f), paramsUtil.getWidthPx(13f), paramsUtil.getUndefinedValue())
        arrowImage.setImageResource(R.drawable.xiangyoujiantou)
        arrowImage.scaleType = ImageView.ScaleType.FIT_END
        arrowImage.setColorFilter(0xff868fbf.toInt())
        row.addView(arrowImage)

        row.setOnClickListener { v: View? ->
            if (!CommonUtils.isFastClickA(500)) {
                openAgreement(It)
            }
        }
        return row
    }

    /**
     * Opening an agreement goes through submitContract, which sends the current contract data and
     * shows the returned PDF.
     */
    private fun openAgreement(It: ContractInfoBean.AgreeMentBean) {
        submitContract(It)
    }

    /**
     * Builds the signer card in a RelativeLayout: a title, signer and person-in-charge lines, a
     * right-aligned phone line, and a multi-line address.
     */
    private fun buildPersonInfoSection() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        //根容器
        val personRly = RelativeLayout(activityContext)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), personRly, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(20f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        personRly.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, paramsUtil.scaleWidth(12f))
        nsvRoot.addView(personRly)

        //标题
        val personTitle = createViewUtil.createSingleLineText(getActivityContext(), 0xff505050.toInt(), paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeRelative(), personTitle, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f), paramsUtil.getWidthPx(40f), paramsUtil.getUndefinedValue())
        personTitle.text = getString(R.string.contract_address_tab)
        personRly.addView(personTitle)
        //内容信息
        //签约人
        tvSignPerson = createViewUtil.createTextView(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), tvSignPerson, paramsUtil.getWidthPx(300f), paramsUtil.getHeightPx(42f), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(98f))
        // The three single-line fields shrink from the 28-unit scaled size down to 6 px instead of
        // being clipped inside their fixed 300×42 boxes.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvSignPerson, 6, paramsUtil.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvSignPerson.gravity = Gravity.START
        personRly.addView(tvSignPerson)
        //负责人
        tvPerson = createViewUtil.createTextView(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), tvPerson, paramsUtil.getWidthPx(300f), paramsUtil.getHeightPx(42f), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(146f))
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvPerson, 6, paramsUtil.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvPerson.gravity = Gravity.START
        personRly.addView(tvPerson)
        //手机号
        tvPhone = createViewUtil.createTextView(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeRelative(), tvPhone, paramsUtil.getWidthPx(300f), paramsUtil.getHeightPx(42f), paramsUtil.getWidthPx(350f), paramsUtil.getHeightPx(146f), paramsUtil.getWidthPx(40f), paramsUtil.getUndefinedValue())
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvPhone, 6, paramsUtil.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvPhone.gravity = Gravity.END
        personRly.addView(tvPhone)
        //地址
        tvAddress = createViewUtil.createTextView(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(28f))
        paramsUtil.applyLayoutParams(paramsUtil.getTypeRelative(), tvAddress, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(200f), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f))
        personRly.addView(tvAddress)
    }

    /**
     * Builds the payment card. Both the paid summary and the picker are added here, and
     * onPayStatusLoaded shows one of them and hides the other.
     */
    private fun buildPaySection() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // RelativeLayout 规则表，各视图依次累加使用
        val ruleMap = HashMap<Int, Int>()
        //总
        val payAllLy = LinearLayout(activityContext)
        payAllLy.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), payAllLy, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(20f), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(40f))
        payAllLy.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, paramsUtil.scaleWidth(12f))
        nsvRoot.addView(payAllLy)
        //标题文本
        val payTitle = createViewUtil.createSingleLineText(getActivityContext(), 0xff505050.toInt(), paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), payTitle, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f), paramsUtil.getWidthPx(40f), paramsUtil.getUndefinedValue())
        payTitle.text = getString(R.string.contract_pay_tab)
        payAllLy.addView(payTitle)

        //已支付
        rlPayReady = RelativeLayout(getActivityContext())
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), rlPayReady, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f))
        payAllLy.addView(rlPayReady)
        //文本
        val payReadyTxt = createViewUtil.createSingleLineText(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRulesOnly(payReadyTxt, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), ruleMap)
        payReadyTxt.text = getString(R.string.contract_pay_tab)
        rlPayReady.addView(payReadyTxt)
        //支付方式
        tvPayType = createViewUtil.createSingleLineText(getActivityContext(), 0xff505050.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        // Gives tvPayType an id from its hash code, because RelativeLayout rules can only refer to
        // views that have an id; the id must be set before the rules below read it.
        tvPayType.setId(tvPayType.hashCode())
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(tvPayType, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(10f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), ruleMap)
        rlPayReady.addView(tvPayType)
        //状态标签
        tvReadyTag = createViewUtil.createSingleLineText(getActivityContext(), 0xff5c81b5.toInt(), paramsUtil.scaleHeight(22f), TextUtils.TruncateAt.END)
        tvReadyTag.gravity = Gravity.CENTER
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // Because ruleMap is never cleared, tvReadyTag gets CENTER_VERTICAL, ALIGN_PARENT_RIGHT,
        // LEFT_OF and START_OF together, placing the tag just left of the method label.
        ruleMap[RelativeLayout.LEFT_OF] = tvPayType.id
        ruleMap[RelativeLayout.START_OF] = tvPayType.id
        paramsUtil.setRelativeRulesOnly(tvReadyTag, paramsUtil.getWidthPx(86f), paramsUtil.getHeightPx(34f), ruleMap)
        tvReadyTag.background = CommonUtils.createPressedDrawableWithStroke(0xfff5f9ff.toInt(), 0xfff5f9ff.toInt(), paramsUtil.scaleWidth(4f),paramsUtil.getWidthPx(1f),0xff98acc7.toInt(), 0xff98acc7.toInt())
        // Placeholder text that showPayStatus replaces once a paid status arrives.
        tvReadyTag.text = getString(R.string.basetxt_already_paid129)
        rlPayReady.addView(tvReadyTag)
        //选择支付方式
        llPaySelect = LinearLayout(getActivityContext())
        llPaySelect.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), llPaySelect, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f))
        payAllLy.addView(llPaySelect)
        //银行转账
        llPayBank = LinearLayout(getActivityContext())
        llPayBank.orientation = LinearLayout.HORIZONTAL
        llPayBank.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), llPayBank, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        llPaySelect.addView(llPayBank)
        //图片条目
        ivPayBank = AppCompatImageView(getActivityContext())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), ivPayBank, paramsUtil.getHeightPx(38f), paramsUtil.getHeightPx(38f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        // The selector shows one image normally and the other when selectPayType sets isSelected
        // on this icon.
        ivPayBank.setImageDrawable(createViewUtil.createSelectorDrawable(getActivityContext(), R.drawable.quan_gray, R.drawable.quan_yixuan_dian))
        llPayBank.addView(ivPayBank)
        //文本
        val payBankTv = createViewUtil.createSingleLineText(getActivityContext(), 0xff505050.toInt(), paramsUtil.scaleHeight(32f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), payBankTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(15f), paramsUtil.getUndefinedValue())
        payBankTv.text = getString(R.string.contract_pay_bank)
        llPayBank.addView(payBankTv)
        //文本
        val payBankTipTv = createViewUtil.createSingleLineText(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(26f), TextUtils.TruncateAt.END)
        // Explanation line for bank transfer, indented under the radio row.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), payBankTipTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(53f), paramsUtil.getHeightPx(20f))
        payBankTipTv.text = getString(R.string.contract_pay_bank_desc)
        llPaySelect.addView(payBankTipTv)

        //微信
        llPayWeChat = LinearLayout(getActivityContext())
        llPayWeChat.orientation = LinearLayout.HORIZONTAL
        llPayWeChat.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), llPayWeChat, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f))
        llPaySelect.addView(llPayWeChat)
        //图片条目
        ivPayWeChat = AppCompatImageView(getActivityContext())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), ivPayWeChat, paramsUtil.getHeightPx(38f), paramsUtil.getHeightPx(38f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        ivPayWeChat.setImageDrawable(createViewUtil.createSelectorDrawable(getActivityContext(), R.drawable.quan_gray, R.drawable.quan_yixuan_dian))
        llPayWeChat.addView(ivPayWeChat)
        //文本
        val payWeChatTv = createViewUtil.createSingleLineText(getActivityContext(), 0xff505050.toInt(), paramsUtil.scaleHeight(32f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), payWeChatTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(15f), paramsUtil.getUndefinedValue())
        payWeChatTv.text = getString(R.string.pay_from_wx)
        llPayWeChat.addView(payWeChatTv)

        //其他
        llPayOther = LinearLayout(getActivityContext())
        llPayOther.orientation = LinearLayout.HORIZONTAL
        llPayOther.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), llPayOther, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f))
        llPaySelect.addView(llPayOther)
        //图片条目
        ivPayOther = AppCompatImageView(getActivityContext())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), ivPayOther, paramsUtil.getHeightPx(38f), paramsUtil.getHeightPx(38f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        ivPayOther.setImageDrawable(createViewUtil.createSelectorDrawable(getActivityContext(), R.drawable.quan_gray, R.drawable.quan_yixuan_dian))
        llPayOther.addView(ivPayOther)
        //文本
        val payOtherTv = createViewUtil.createSingleLineText(getActivityContext(), 0xff505050.toInt(), paramsUtil.scaleHeight(32f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), payOtherTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(15f), paramsUtil.getUndefinedValue())
        payOtherTv.text = getString(R.string.contract_pay_other)
        llPayOther.addView(payOtherTv)
        //其他说明
        val payOtherTipTv = createViewUtil.createSingleLineText(getActivityContext(), 0xff999999.toInt(), paramsUtil.scaleHeight(26f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), payOtherTipTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(53f), paramsUtil.getHeightPx(20f))
        payOtherTipTv.text = getString(R.string.contract_pay_other_desc)
        llPaySelect.addView(payOtherTipTv)
        // The arrears explanation stays hidden, like its row in initData.
        payOtherTipTv.visibility = View.GONE
    }

    /**
     * Copies applicant details from authBean onto its contractInfo, serialises it with Gson and
     * asks the server for this agreement's document URL, passing the agreement's code as
     * "Agreement".
     */
    private fun submitContract(item: ContractInfoBean.AgreeMentBean) {

        loadingView.show()

        //提交数据
        val contractData: ContractInfoBean? = authBean?.contractInfo
        contractData?.let {
            it.teachingCategory = authBean?.teachCategory
            it.licenseImage = authBean?.licenseImage?:""
            it.operateEntity = authBean?.operateEntity?:""
            it.operateEntityType = authBean?.operateEntityType?:""
            it.operateEntityAddr = authBean?.operateEntityAddr?:""
            it.idCard = authBean?.idCard?:""
            it.idCardFace = authBean?.idCardFace?:""
            it.idCardRear = authBean?.idCardRear?:""
            it.idCardInHand = authBean?.idCardInHand?:""
            it.address = authBean?.address?:""
            it.signName = authBean?.userName?:""
            // Kotlin's toString on a null value yields the text "null", so a missing schoolArea is
            // sent as that word, not as an empty string.
            it.schoolArea = authBean?.schoolArea.toString()
            val jmType = authBean?.jmType?:0
            // A jmType of 0 (the default when missing) uses operateEntity as the mechanism name;
            // any other value uses mechanismNickName. jmType is also stored as isPersonal.
            if (jmType == 0) {
                it.mechanismName = authBean!!.operateEntity
            } else {
                it.mechanismName = it.mechanismNickName?:""
            }
            it.isPersonal = jmType
            // schoolCreate is in seconds and is multiplied into milliseconds for formatting. For
            // example, 90 becomes 90000 ms before being formatted as "yyyy-MM-dd HH:mm:ss".
            val timeMill = (authBean?.schoolCreate?:0)*1000L
            it.createTime = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", timeMill)

        }
        val params: MutableMap<String, String> = HashMap()

        // When authBean or its contractInfo is null, Gson turns the null into the JSON text
        // "null", and the request is still sent.
        val contractDataStr = Gson().toJson(contractData)
        params["data"] = contractDataStr
        params["Agreement"] = item.agreeEng?:""
        ApiRequests.getContractProtocolUrl(params, { model: com.quanebex.baselibray.models.BaseNetModel<*>? ->
            onSignPdfLoaded(item,model)
        }) { error -> onSignPdfError(error) }
    }

    /**
     * Each failed check shows a toast. Only a non-empty String URL opens the PDF screen, with the
     * source tag "Contract" and the agreement name as its title.
     */
    private fun onSignPdfLoaded(item: ContractInfoBean.AgreeMentBean, model: com.quanebex.baselibray.models.BaseNetModel<*>?) {
        loadingView.dismiss()
        if (model != null) {
            if (model.code == 0) {
                if (model.data != null) {
                    val pdfUrl = model.data as String
                    if (pdfUrl.isNotEmpty()) {
                        ARouter.getInstance().build("/appsub/JPPdfAct")
                            .withString("pdfFileUrl", pdfUrl)
                            .withString("from","Contract")
                            .withString("name",item.agreeName?:"")
                            .navigation()
                    } else {
                        ToastUtils.show("pdfUrl is empty")
                    }
                } else {
                    ToastUtils.show("data is empty")
                }
            } else {
                ToastUtils.show(model.message)
            }
        } else {
            ToastUtils.show("data is empty")
        }
    }

    /**
     * ApiRequests turns the Volley error into the text shown to the user.
     */
    private fun onSignPdfError(error: VolleyError) {
        loadingView.dismiss()
        ToastUtils.show(ApiRequests.getErrorMessage(error))
    }

    /**
     * Ignores rapid repeat taps. Pay rows only record the choice; confirm needs a chosen method
     * first. After a paid status, showPayStatus has already set payType, so confirm passes; with
     * an unknown server key it stays -1 and the toast appears.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isFastClickA(500)) return
        if (v == llPayBank) {
            selectPayType(0)
        } else if (v == llPayWeChat) {
            selectPayType(1)
        } else if (v == llPayOther) {
            selectPayType(2)
        } else if (v == btnConfirm) {
            if (payType == -1) {
                val payInfoTitle: String = activityContext.getString(R.string.contract_pay_tab)
                // The toast text is the "please select" prefix followed by the payment section
                // title.
                ToastUtils.show(activityContext.getString(R.string.please_select_str) + payInfoTitle)
                return
            }
            signContract()
        }
    }

    /**
     * Opens the signature pad. Only its save callback continues the flow, so closing the dialog
     * without saving stops here.
     */
    private fun signContract() {
        val dialog = SignatureDialog(this)
        dialog.setSaveListener(object : SignatureDialog.SaveListener {
            override fun onSaved(signByteArray: ByteArray) {
                uploadSignature(signByteArray)
            }
        })
        dialog.show()
    }

    /**
     * Uploads the signature PNG, named after the contract id, under a fixed folder. Both callbacks
     * switch to the UI thread before touching the dialog or toasts. On success the returned URL or
     * key is only logged, and the flow goes on to handleConfirm.
     */
    private fun uploadSignature(bs: ByteArray) {
        loadingView.show()
        val resName: String = (authBean?.contractInfo?._id?:"") + ".png"
        cosManager.uploadBytes(
            bs,
            "hetong/qianming/",
            resName,
            null,
            object : CosManager.CosCallback {
                override fun onSuccess(urlOrObjectKey: String?) {
                    runOnUiThread(Runnable {
                        loadingView.dismiss()
                        Logger.info("ContractSign", "SignUrl:" + (urlOrObjectKey ?: ""))
                        handleConfirm()
                    })
                }

                override fun onFailure(faiMsg: String?, faiDetai: String?) {
                    runOnUiThread(Runnable {
                        loadingView.dismiss()
                        ToastUtils.show("签名文件上传失败 faiMsg:"+(faiMsg?:""))
                    })
                }

            }
        )
    }

    /**
     * A contract already marked paid skips straight to final confirmation. Otherwise payType 0
     * fetches bank details, 1 starts WeChat Pay, 2 asks to confirm arrears, and any other value
     * does nothing.
     */
    private fun handleConfirm() {
        if (payStatus == "Success") {
            completeContract()
        } else {
            if(payType==0){
                requestBankInfo()
            }
            else if(payType==1){
                requestWeChatPay()
            }
            else if(payType==2){
                showArrearsDialog()
            }
        }
    }

    /**
     * Shows the receiving account. On confirm the dialog returns a proof image string, which is
     * submitted with server pay type "1".
     */
    private fun showBankPayDialog() {
        val dialog = ContractBankDialog(this)
        dialog.setContent(bankName, bankAccount, bankTip, companyName)
        dialog.setConfirmListener(object : ContractBankDialog.ConfirmListener {
            override fun onConfirm(payImage: String) {
                submitPayment("1", payImage)
            }
        })
        dialog.show()
    }

    /**
     * Asks the user to confirm that headquarters has agreed to arrears. Only the "确定" option
     * submits, with server pay type "2" and no image; "取消" just closes.
     */
    private fun showArrearsDialog() {
        val dialog = OptionDialog3(this)
        dialog.setTitle("确认已联系总部可欠款吗？")
        dialog.setOptions(listOf("取消","确定"), listOf(1,0))
        dialog.setOptionClickListener(object :
            OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                if (optionText == "确定") {
                    submitPayment("2", "")
                }
            }
        })
        dialog.show()
    }

    /**
     * The server's PayType strings differ from the payType field: the bank dialog sends "1" and
     * arrears sends "2", while the field uses 0 and 2.
     */
    private fun submitPayment(payType:String,payImg:String) {
        loadingView.show()
        val params: MutableMap<String, Any> = HashMap()
        params["CpMechanismId"] = authBean?.contractInfo?._id?:""
        params["Address"] = authBean?.address?:""
        params["PayType"] = payType
        params["PayImage"] = payImg
        ApiClient.contractPayOther(
            params,
            { model: BaseNetModel<*> -> onSubmitLoaded(model) },
            { errCode: Int, errMsg: String? -> onSubmitError(errCode, errMsg) })
    }

    /**
     * Code 0 goes straight on to final confirmation; any other code shows the server message and
     * leaves the user on this screen.
     */
    private fun onSubmitLoaded(model: BaseNetModel<*>) {
        loadingView.dismiss()
        if(model.code==0){
            completeContract()
        }
        else{
            ToastUtils.show(model.message)
        }
    }

    private fun onSubmitError(errCode: Int, errMsg: String?) {
        loadingView.dismiss()
        ToastUtils.show(errMsg)
    }

    /**
     * Final server confirmation for this contract id, reached from every payment path and from a
     * contract that was already paid.
     */
    private fun completeContract() {
        loadingView.show()
        val params: MutableMap<String, Any> = HashMap()
        params["CpMechanismId"] = authBean?.contractInfo?._id?:""
        ApiClient.mechanismSecondConfirm(
            params,
            { model: BaseNetModel<*> -> onCompleteContractLoaded(model) },
            { errCode: Int, errMsg: String? -> onCompleteContractError(errCode, errMsg) })
    }

    private fun onCompleteContractError(errCode: Int, errMsg: String?) {
        loadingView.dismiss()
        ToastUtils.show(errMsg)
    }

    private fun onCompleteContractLoaded(model: BaseNetModel<*>) {
        loadingView.dismiss()
        if(model.code==0){
            goToCompletePage()
        }
        else{
            ToastUtils.show(model.message)
        }
    }

    /**
     * Hands the payment state, bank details and the original extras to the completion page.
     */
    private fun goToCompletePage() {
        ARouter.getInstance().build("/jduo/ConfirmCompleteAct")
            .withString("FromPage", fromPage)
            .withSerializable("JmAuthBean", authBean)
            .withString("PayStatus",payStatus)
            .withInt("PayType",payType)
            .withString("CompanyName", companyName)
            .withString("BankName", bankName)
            .withString("BankAccount", bankAccount)
            .withString("BankTip", bankTip).navigation()

        // Posts "EB_JmAuthFinish" for other screens subscribed to the bus, then closes this screen
        // so back navigation does not return to it.
        EventBus.getDefault().post("EB_JmAuthFinish")
        finish()
    }
}
