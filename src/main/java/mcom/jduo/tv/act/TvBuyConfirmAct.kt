/*
 * Shows an order confirmation screen for buying units, lets the user pick a payment method, and
 * submits the order to the server. Order data comes from the BuyTvBean intent extra through
 * setData. When FromPage is "OrderList" or "IMBuyTv", it comes from requestOrderDetail instead,
 * which overwrites the same fields and can reveal the arrears section. The confirm button routes
 * by payType, and bank, WeChat and other payment all end in bankPayNetwork; WeChat then hands off
 * to the WeChat SDK. Payment results arrive as EventBus String events or through onResume polling
 * payStatus, and each success path ends in goReceiptPage, which opens the completion page, posts
 * EB_BuyTvFinish and finishes this activity.
 */
package mcom.jduo.tv.act

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.volley.VolleyError
import com.talvalio.ApiRequests
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.BuyTvBean
import com.valtarex.upload.CosManager
import com.valtarex.model.ContractBankInfoBean
import com.valtarex.model.ContractOrderBean
import com.valtarex.model.ContractWeChatInfoBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.WeChatPay
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.RefuseDialog
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.log.Logger
import mcom.jduo.R
import mcom.jduo.contract.ContractBankDialog
import mcom.jduo.costdetail.SignatureDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers this activity with ARouter under this path, so callers open it by path; the extras it
 * reads are FromPage, BuyTvBean and FromNum.
 */
@Route(path = "/jduo/TvBuyConfirmAct")
class TvBuyConfirmAct : BaseActivity(), View.OnClickListener {

    /**
     * Vertical container inside the scroll view. Each create*View call appends its card here, so
     * the call order in createContentView is the on-screen order.
     */
    private lateinit var nsvRoot: LinearLayout
    private lateinit var btnConfirm: AppCompatTextView
    private lateinit var tvZone: AppCompatTextView
    private lateinit var tvPerson: AppCompatTextView
    private lateinit var tvPhone: AppCompatTextView
    private lateinit var rlAddress: RelativeLayout
    private lateinit var tvAddress: AppCompatTextView
    private lateinit var tvUnitPrice: AppCompatTextView
    private lateinit var tvBuyNum: AppCompatTextView
    private lateinit var tvRealCost: AppCompatTextView

    /**
     * Arrears card with the debt amount, the amount to pay now and the agreement tick. initData
     * hides it, and requestOrderDetail shows it only when isAllowArrears is 1. Its visibility also
     * decides whether onClick demands the tick before submitting.
     */
    private lateinit var llDebtLayout: LinearLayout
    private lateinit var tvDebtNum: AppCompatTextView
    private lateinit var tvRealPayNum: AppCompatTextView
    /**
     * Agreement tick whose isSelected state is the agreement flag read on submit. Tapping it while
     * ticked clears it; it becomes ticked only in the signature upload's success callback.
     */
    private lateinit var ivAgree: AppCompatImageView
    private lateinit var tvProtocol: AppCompatTextView

    /**
     * Holds the three payment rows plus their description lines, so descriptions appear as
     * separate lines under their rows rather than inside them.
     */
    private lateinit var llPaySelect: LinearLayout
    private  lateinit var llPayBank: LinearLayout
    private lateinit var ivPayBank: AppCompatImageView
    private lateinit var llPayWeChat: LinearLayout
    private lateinit var ivPayWeChat: AppCompatImageView
    /**
     * Other-payment row; initData hides it, and onPay(2) runs only from a tap on this row.
     */
    private lateinit var llPayOther: LinearLayout
    private lateinit var ivPayOther: AppCompatImageView

    /**
     * Copied from the FromPage extra. onReady uses it to decide whether the order detail is
     * fetched, and goReceiptPage forwards it to the completion page.
     */
    private var fromPage = ""
    /**
     * Null when the BuyTvBean extra is absent, in which case setData leaves every view empty.
     */
    private var buyTvBean: BuyTvBean? = null
    /**
     * Order number from the FromNum extra, empty when the extra is missing. It keys the detail
     * request and is sent again as OrderNumber on submit.
     */
    private var fromNum = ""
    private var buyNum = 0
    /**
     * Set only by the order detail; 1 shows the arrears card, any other value hides it.
     */
    private var isAllowArrearsFlag = 0
    /**
     * months, hardPrice and softPrice come from the bean or the order detail and are sent
     * unchanged as Months, HardPrice and SoftPrice in bankPayNetwork.
     */
    private var months: Long = 0
    private var hardPrice: Long = 0
    private var softPrice: Long = 0
    private var orderId = ""
    /**
     * Order number from the detail response and empty until requestOrderDetail succeeds. It names
     * the uploaded signature file and is embedded in the arrears agreement request.
     */
    private var orderNumber = ""

    /**
     * Selected payment method: -1 means none chosen, 0 is bank transfer, 1 is WeChat and 2 is the
     * other method; only onPay changes it.
     */
    private var payType = -1

    //企业信息
    private var companyName = ""
    /**
     * bankName, bankAccount and bankTip are filled by bankInfo before the bank dialog opens and
     * forwarded to the completion page; they stay empty for the other pay types.
     */
    private var bankName = ""
    private var bankAccount = ""
    private var bankTip = ""
    /**
     * Order number returned by the buyTv call. payStatus queries it and goReceiptPage passes it
     * on, and it is separate from fromNum and orderNumber.
     */
    private var tvOrderNumber = ""
    /**
     * Timestamp from the buyTv response; it goes to the WeChat SDK as a string and to the
     * completion page as TvOrderTime.
     */
    private var wechatTimeStamp: Long = 0
    private var cpMechanismId = ""   //机构Id
    private var describe = ""   //要申购的名称

    private var personName = ""   //负责人姓名
    private var personPhone = ""   //负责人电话
    private var address = ""   //收货地址
    /**
     * Amount string shown on the completion page. setData takes it from the bean;
     * requestOrderDetail replaces it with the formatted price or dueAmount, depending on the
     * arrears flag.
     */
    private var realCost = ""
    /**
     * True from the moment the WeChat SDK is launched until a status query or a WeChat result
     * event clears it; while true, each onResume re-queries the payment status.
     */
    private var isPaying = false

    /**
     * Created and initialised in initLoadingData; uploadSignatureFile uses it, so signing depends
     * on that method having run.
     */
    private lateinit var cosManager: CosManager
    /**
     * Single loading dialog shown before every network call and dismissed in both the success and
     * the failure callback.
     */
    private lateinit var loadingV: LoadingDialog

    /**
     * No layout resource is used; the whole view tree comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds the title bar and a scrolling column of cards in code and stores the views that later
     * methods fill and listen to. initData, setData and initListener touch these lateinit fields,
     * so this must run before them or they throw UninitializedPropertyAccessException.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val contentLayout = createViewUtil.createVerticalLayout(getActivityContext())
        val commonTitleLayout = CommonTitleLayout(getActivityContext())
        commonTitleLayout.titleTv.text = "订单确认"

        val titledLayout = createViewUtil.createTitledLayout(getActivityContext(), commonTitleLayout)
        contentLayout.addView(titledLayout)
        val mNestedScrollView = NestedScrollView(getActivityContext())
        // Zero height with weight 1 lets the scroll view take all vertical space left under the
        // title bar.
        paramsUtil.setLinearWeightParams(mNestedScrollView, paramsUtil.getMatchParent(), 0, 1f)
        contentLayout.addView(mNestedScrollView)

        // nsvRoot must exist before the create*View calls below, because each of them adds its
        // card to it.
        nsvRoot = LinearLayout(getActivityContext())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypePlain(), nsvRoot,
                paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        nsvRoot.setBackgroundColor(ThemeColors.colorBgLight)
        nsvRoot.orientation = LinearLayout.VERTICAL
        mNestedScrollView.addView(nsvRoot)

        //地区信息
        createZoneView()
        //每台单价
        createPriceView()
        // The arrears card sits between the price card and the payment card and starts hidden via
        // initData.
        createDebtView()
        createPayView()
        // A single-line text with a pressed-state background serves as the submit button. It is
        // the last child of nsvRoot, so it scrolls with the cards instead of staying pinned.
        val bottomShadow = createViewUtil.createSingleLineText(getActivityContext(), -1, paramsUtil.scaleHeight(30f), null)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), bottomShadow, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(88f),
                paramsUtil.getWidthPx(70f), paramsUtil.getHeightPx(40f), paramsUtil.getWidthPx(70f), paramsUtil.getHeightPx(40f))
        bottomShadow.gravity = Gravity.CENTER
        bottomShadow.background = CommonUtils.createPressedDrawable(-7958593, -7958614, paramsUtil.scaleWidth(8f))
        bottomShadow.text = "确定提交"
        nsvRoot.addView(bottomShadow)
        // Kept in btnConfirm so initListener can attach the listener and onClick can recognise the
        // tap.
        btnConfirm = bottomShadow
        return contentLayout
    }

    /**
     * Only the order-list and IM entry points load the server order; other callers rely on the
     * BuyTvBean already shown by setData.
     */
    override fun onReady() {
        if (fromPage == "OrderList" || fromPage == "IMBuyTv") {
            //请求订单信息(详情)
            requestOrderDetail()
        }
    }

    /**
     * Registers for events, hides the optional sections, fills views from the bean and wires
     * clicks. It needs the views from createContentView and the extras read in initLoadingData.
     */
    override fun initData() {
        // Registration pairs with the unregister in onDestroy; without it the WeChat result events
        // would never reach onMessageEvent.
        EventBus.getDefault().register(this)
        // Both start hidden: the other-payment row is never shown again here, and the arrears card
        // is shown only by requestOrderDetail.
        llPayOther.visibility = View.GONE
        llDebtLayout.visibility = View.GONE
        //初始 数据
        setData()

        // Listeners are attached after the views exist and after setData, so no tap can arrive
        // before the data is filled.
        initListener()
    }

    /**
     * Creates the loading dialog and upload manager and reads the intent extras that setData and
     * onReady depend on.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        loadingV = LoadingDialog(getActivityContext())
        //cos
        cosManager = CosManager(this)
        // The upload manager is initialised here, before any signature upload can start.
        cosManager.init(this@TvBuyConfirmAct, "YOUR_COS_BUCKET")
        if (intent != null) {
            fromPage = intent.getStringExtra("FromPage") ?: ""
            // A missing extra gives null; an extra of another type makes this cast throw
            // ClassCastException.
            buyTvBean = intent.getSerializableExtra("BuyTvBean") as BuyTvBean?
            fromNum = intent.getStringExtra("FromNum") ?: ""
        }
    }

    /**
     * Every clickable view funnels into the shared onClick.
     */
    private fun initListener() {
        rlAddress.setOnClickListener(this)
        ivAgree.setOnClickListener(this)
        tvProtocol.setOnClickListener(this)
        llPayBank.setOnClickListener(this)
        llPayWeChat.setOnClickListener(this)
        llPayOther.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
    }

    /**
     * Dispatches by identity against the stored views; unmatched views do nothing. The submit
     * branch checks agreement first, then payment choice, and only then starts the payment flow.
     */
    override fun onClick(view: View?) {
        // When CommonUtils.isFastClickA(500) returns true, the click is ignored entirely,
        // including submit.
        if (CommonUtils.isFastClickA(500)) return
        if (view == rlAddress) {
            //收货地址
            showEditAddressDialog()
        } else if (view == ivAgree) {
            // Untick is immediate, while ticking needs a signature. runSignature only opens the
            // dialog; the tick is set later by the upload success callback.
            if (ivAgree.isSelected) ivAgree.isSelected = false else runSignature()
        } else if (view == tvProtocol) {
            getContractFile()
        } else if (view == llPayBank) {
            //到账银行
            onPay(0)
        } else if (view == llPayWeChat) {
            //微信支付
            onPay(1)
        } else if (view == llPayOther) {
            //其他支付
            onPay(2)
        } else if (view == btnConfirm) {
            // The agreement is required only when the arrears card is visible, i.e. when the
            // detail reported isAllowArrears equal to 1.
            if (llDebtLayout.visibility == View.VISIBLE) {
                if (!ivAgree.isSelected) {
                    ToastUtils.show("请先阅读并同意 《欠款协议》")
                    return
                }
            }
            // -1 means onPay has never been called; the toast joins two string resources, and the
            // method ends without any request.
            if (payType == -1) {
                ToastUtils.show(getString(R.string.please_select_str) + getString(R.string.contract_pay_tab))
                return
            }
            // Bank first fetches account details and shows a dialog, WeChat submits immediately
            // with an empty image, and the other method asks for confirmation; every branch
            // reaches bankPayNetwork.
            if (payType == 0) {
                // 到账银行
                bankInfo()
            } else if (payType == 1) {
                // 微信支付
                bankPayNetwork("")
            } else if (payType == 2) {
                // 其他支付
                showOtherPay()
            }
        }
    }

    /**
     * Builds the arrears card: a debt row and an amount-to-pay row, a divider, then the tick with
     * the agreement link. Only tvDebtNum, tvRealPayNum, ivAgree and tvProtocol are kept, because
     * later code reads or listens to them.
     */
    private fun createDebtView() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        llDebtLayout = LinearLayout(getActivityContext())
        llDebtLayout.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), llDebtLayout, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(20f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        // Same rounded background as the other cards, keeping the cards visually uniform.
        llDebtLayout.background = CommonUtils.createPressedDrawable(-1, -1, paramsUtil.scaleWidth(12f))
        nsvRoot.addView(llDebtLayout)

        val debtLayout = LinearLayout(getActivityContext())
        debtLayout.orientation = LinearLayout.HORIZONTAL
        debtLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), debtLayout,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(40f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        llDebtLayout.addView(debtLayout)
        val debtTv = createViewUtil.createTextView(getActivityContext(), -6710887, paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), debtTv, paramsUtil.getWidthPx(208f), paramsUtil.getWrapContent(),
                paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        debtTv.text = "欠款"
        debtLayout.addView(debtTv)
        // Filled only by requestOrderDetail with the formatted arrearsAmount.
        tvDebtNum = createViewUtil.createTextView(getActivityContext(), -943802, paramsUtil.scaleHeight(28f))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvDebtNum, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        debtLayout.addView(tvDebtNum)

        val realLayout = LinearLayout(getActivityContext())
        realLayout.orientation = LinearLayout.HORIZONTAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), realLayout,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        llDebtLayout.addView(realLayout)
        val realTv = createViewUtil.createTextView(getActivityContext(), -6710887, paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), realTv, paramsUtil.getWidthPx(208f), paramsUtil.getWrapContent(),
                paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        realTv.text = "本次需实付"
        realLayout.addView(realTv)
        // Filled only by requestOrderDetail with the formatted price, the same value stored in
        // realCost.
        tvRealPayNum = createViewUtil.createTextView(getActivityContext(), -943802, paramsUtil.scaleHeight(28f))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvRealPayNum, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        realLayout.addView(tvRealPayNum)
        val view = View(getActivityContext())
        view.setBackgroundColor(-921103)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), view, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        llDebtLayout.addView(view)

        val agreeLayout = LinearLayout(getActivityContext())
        agreeLayout.orientation = LinearLayout.HORIZONTAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), agreeLayout,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(40f))
        llDebtLayout.addView(agreeLayout)

        // Square tick icon; its isSelected flag is the agreement state tested on submit.
        ivAgree = AppCompatImageView(getActivityContext())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), ivAgree,
                paramsUtil.getWidthPx(30f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        ivAgree.setImageDrawable(createViewUtil.createSelectorDrawable(getActivityContext(), R.drawable.fang_weixuan, R.drawable.fang_yixuan))
        agreeLayout.addView(ivAgree)
        val contractTv = createViewUtil.createTextView(getActivityContext(), -11513776, paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), contractTv,
                paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(20f), paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        contractTv.text = "我已阅读并同意"
        agreeLayout.addView(contractTv)
        // Tapping this text calls getContractFile, which opens the agreement PDF.
        tvProtocol = createViewUtil.createTextView(getActivityContext(), -12102413, paramsUtil.scaleHeight(28f))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvProtocol, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(15f), paramsUtil.getUndefinedValue())
        tvProtocol.text = "《欠款协议》"
        agreeLayout.addView(tvProtocol)
    }

    /**
     * Builds the price card with unit price, quantity and total rows, whose values come from
     * setData or requestOrderDetail.
     */
    private fun createPriceView() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val priceLayout = LinearLayout(getActivityContext())
        priceLayout.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), priceLayout, paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(20f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        priceLayout.background = CommonUtils.createPressedDrawable(-1, -1, paramsUtil.scaleWidth(12f))
        nsvRoot.addView(priceLayout)
        //每台单价
        val unitLayout = LinearLayout(getActivityContext())
        unitLayout.orientation = LinearLayout.HORIZONTAL
        unitLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), unitLayout,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(40f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        priceLayout.addView(unitLayout)
        val titlePrice = createViewUtil.createTextView(getActivityContext(), -6710887, paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), titlePrice, paramsUtil.getWidthPx(208f), paramsUtil.getWrapContent(),
                paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        titlePrice.text = "每台原价"
        unitLayout.addView(titlePrice)
        // Shows the hardPrice formatted by CommonUtils.formatCents followed by "元/台".
        tvUnitPrice = createViewUtil.createTextView(getActivityContext(), -11513776, paramsUtil.scaleHeight(28f))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvUnitPrice, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        unitLayout.addView(tvUnitPrice)

        //数量
        val numLayout = LinearLayout(getActivityContext())
        numLayout.orientation = LinearLayout.HORIZONTAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), numLayout,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        priceLayout.addView(numLayout)
        val titleNum = createViewUtil.createTextView(getActivityContext(), -6710887, paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), titleNum, paramsUtil.getWidthPx(208f), paramsUtil.getWrapContent(),
                paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        titleNum.text = "数量"
        numLayout.addView(titleNum)
        tvBuyNum = createViewUtil.createTextView(getActivityContext(), -11513776, paramsUtil.scaleHeight(28f))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvBuyNum, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        numLayout.addView(tvBuyNum)

        //总计
        val costLayout = LinearLayout(getActivityContext())
        costLayout.orientation = LinearLayout.HORIZONTAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), costLayout,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(40f))
        priceLayout.addView(costLayout)
        val titleCost = createViewUtil.createTextView(getActivityContext(), -6710887, paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), titleCost, paramsUtil.getWidthPx(208f), paramsUtil.getWrapContent(),
                paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        titleCost.text = "总计"
        costLayout.addView(titleCost)
        // Shows the total: realCost from the bean in setData, or the formatted dueAmount in
        // requestOrderDetail, even when arrears apply.
        tvRealCost = createViewUtil.createTextView(getActivityContext(), -943802, paramsUtil.scaleHeight(28f))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvRealCost, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        costLayout.addView(tvRealCost)

    }

    /**
     * Builds the region card with region, contact name, phone and a tappable delivery address row.
     */
    private fun createZoneView() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val areaLayout = LinearLayout(getActivityContext())
        areaLayout.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), areaLayout, paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(20f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        areaLayout.background = CommonUtils.createPressedDrawable(-1, -1, paramsUtil.scaleWidth(12f))
        nsvRoot.addView(areaLayout)

        val zoneLayout = LinearLayout(getActivityContext())
        zoneLayout.orientation = LinearLayout.HORIZONTAL
        zoneLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), zoneLayout,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(40f),
                paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        areaLayout.addView(zoneLayout)

        val zoneTv = createViewUtil.createTextView(getActivityContext(), -6710887, paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), zoneTv, paramsUtil.getWidthPx(188f), paramsUtil.getWrapContent(),
                paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        zoneTv.text = "地区（分部）"
        zoneLayout.addView(zoneTv)
        tvZone = createViewUtil.createTextView(getActivityContext(), -11513776, paramsUtil.scaleHeight(28f))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvZone, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        zoneLayout.addView(tvZone)

        val personLayout = LinearLayout(getActivityContext())
        personLayout.orientation = LinearLayout.HORIZONTAL
        personLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), personLayout,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        areaLayout.addView(personLayout)

        val personTv = createViewUtil.createTextView(getActivityContext(), -6710887, paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), personTv, paramsUtil.getWidthPx(188f), paramsUtil.getWrapContent(),
                paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        personTv.text = "负责人姓名"
        personLayout.addView(personTv)
        tvPerson = createViewUtil.createTextView(getActivityContext(), -11513776, paramsUtil.scaleHeight(28f))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvPerson, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        personLayout.addView(tvPerson)

        val phoneLayout = LinearLayout(getActivityContext())
        phoneLayout.orientation = LinearLayout.HORIZONTAL
        phoneLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), phoneLayout,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        areaLayout.addView(phoneLayout)

        val phoneTv = createViewUtil.createTextView(getActivityContext(), -6710887, paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), phoneTv, paramsUtil.getWidthPx(188f), paramsUtil.getWrapContent(),
                paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        phoneTv.text = "手机号码"
        phoneLayout.addView(phoneTv)
        tvPhone = createViewUtil.createTextView(getActivityContext(), -11513776, paramsUtil.scaleHeight(28f))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvPhone, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        phoneLayout.addView(tvPhone)

        // The whole row is the click target for editing the address, not just the text or arrow.
        rlAddress = RelativeLayout(getActivityContext())
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), rlAddress,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(40f))
        areaLayout.addView(rlAddress)

        val addressTitleTv = createViewUtil.createTextView(getActivityContext(), -6710887, paramsUtil.scaleHeight(28f), 1)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeRelative(), addressTitleTv,
                paramsUtil.getWidthPx(188f), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        addressTitleTv.text = "收货地址"
        addressTitleTv.gravity = Gravity.CENTER_VERTICAL
        rlAddress.addView(addressTitleTv)
        tvAddress = createViewUtil.createTextView(getActivityContext(), -11513776, paramsUtil.scaleHeight(28f), 1)
        // The 188 width offset matches the 188-wide title column, and the 56 offset on the other
        // side exceeds the 26-wide arrow, so the address text sits between them without
        // overlapping.
        paramsUtil.applyLayoutParams(paramsUtil.getTypeRelative(), tvAddress,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(188f), paramsUtil.getUndefinedValue(),
                paramsUtil.getWidthPx(56f), paramsUtil.getUndefinedValue())
        rlAddress.addView(tvAddress)
        val arrow = AppCompatImageView(getActivityContext())
        arrow.setImageResource(R.drawable.xiangyoujiantou)
        arrow.setColorFilter(-5263441)
        // 右对齐并垂直居中
        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // Only the rule map and size are applied to the arrow, so it gets no extra margins.
        paramsUtil.setRelativeRulesOnly(arrow, paramsUtil.getWidthPx(26f), paramsUtil.getWidthPx(26f), rules)
        arrow.scaleType = ImageView.ScaleType.FIT_END
        rlAddress.addView(arrow)
    }

    /**
     * Builds the payment card with a title and three selectable rows; onPay sets isSelected on
     * ivPayBank, ivPayWeChat and ivPayOther.
     */
    private fun createPayView() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val payLayout = LinearLayout(getActivityContext())
        payLayout.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), payLayout, paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(20f), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        payLayout.background = CommonUtils.createPressedDrawable(-1, -1, paramsUtil.scaleWidth(12f))
        nsvRoot.addView(payLayout)

        val payTitleTv = createViewUtil.createSingleLineText(getActivityContext(), -11513776, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), payTitleTv, paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f), paramsUtil.getWidthPx(40f), paramsUtil.getUndefinedValue())
        payTitleTv.text = getString(R.string.contract_pay_tab)
        payLayout.addView(payTitleTv)

        // Container for the rows; the description texts are added here too, so each sits on its
        // own line below its row.
        llPaySelect = LinearLayout(getActivityContext())
        llPaySelect.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), llPaySelect, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f))
        payLayout.addView(llPaySelect)

        llPayBank = LinearLayout(getActivityContext())
        llPayBank.orientation = LinearLayout.HORIZONTAL
        llPayBank.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), llPayBank, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        llPaySelect.addView(llPayBank)

        ivPayBank = AppCompatImageView(getActivityContext())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), ivPayBank, paramsUtil.getHeightPx(38f), paramsUtil.getHeightPx(38f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        ivPayBank.setImageDrawable(createViewUtil.createSelectorDrawable(getActivityContext(), R.drawable.quan_gray, R.drawable.quan_yixuan_dian))
        llPayBank.addView(ivPayBank)
        val payBankTitle = createViewUtil.createSingleLineText(getActivityContext(), -11513776, paramsUtil.scaleHeight(32f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), payBankTitle, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(15f), paramsUtil.getUndefinedValue())
        payBankTitle.text = getString(R.string.contract_pay_bank)
        llPayBank.addView(payBankTitle)
        val payBankTv = createViewUtil.createSingleLineText(getActivityContext(), -6710887, paramsUtil.scaleHeight(26f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), payBankTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(53f), paramsUtil.getHeightPx(20f))
        payBankTv.text = getString(R.string.contract_pay_bank_desc)
        // Goes under the bank row in llPaySelect, not inside llPayBank.
        llPaySelect.addView(payBankTv)

        llPayWeChat = LinearLayout(getActivityContext())
        llPayWeChat.orientation = LinearLayout.HORIZONTAL
        llPayWeChat.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), llPayWeChat, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f))
        llPaySelect.addView(llPayWeChat)

        ivPayWeChat = AppCompatImageView(getActivityContext())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), ivPayWeChat, paramsUtil.getHeightPx(38f), paramsUtil.getHeightPx(38f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        ivPayWeChat.setImageDrawable(createViewUtil.createSelectorDrawable(getActivityContext(), R.drawable.quan_gray, R.drawable.quan_yixuan_dian))
        llPayWeChat.addView(ivPayWeChat)
        val payWXTitle = createViewUtil.createSingleLineText(getActivityContext(), -11513776, paramsUtil.scaleHeight(32f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), payWXTitle, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(15f), paramsUtil.getUndefinedValue())
        payWXTitle.text = getString(R.string.pay_from_wx)
        llPayWeChat.addView(payWXTitle)

        // The other-payment row is built like the rest, but initData hides it.
        llPayOther = LinearLayout(getActivityContext())
        llPayOther.orientation = LinearLayout.HORIZONTAL
        llPayOther.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), llPayOther, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f))
        llPaySelect.addView(llPayOther)

        ivPayOther = AppCompatImageView(getActivityContext())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), ivPayOther, paramsUtil.getHeightPx(38f), paramsUtil.getHeightPx(38f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        ivPayOther.setImageDrawable(createViewUtil.createSelectorDrawable(getActivityContext(), R.drawable.quan_gray, R.drawable.quan_yixuan_dian))
        llPayOther.addView(ivPayOther)
        val payOtherTitle = createViewUtil.createSingleLineText(getActivityContext(), -11513776, paramsUtil.scaleHeight(32f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), payOtherTitle, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(15f), paramsUtil.getUndefinedValue())
        payOtherTitle.text = getString(R.string.contract_pay_other)
        llPayOther.addView(payOtherTitle)
        val payOtherTv = createViewUtil.createSingleLineText(getActivityContext(), -6710887, paramsUtil.scaleHeight(26f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), payOtherTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(53f), paramsUtil.getHeightPx(20f))
        payOtherTv.text = getString(R.string.contract_pay_other_desc)
        llPaySelect.addView(payOtherTv)
        // The description for the other method is hidden at creation, independent of the row's own
        // visibility.
        payOtherTv.visibility = View.GONE
    }

    /**
     * Copies contract and pricing data from the intent bean into fields and views; it does nothing
     * when the bean is null. It does not touch isAllowArrearsFlag, so the arrears card stays
     * hidden on this path.
     */
    private fun setData() {
        if (buyTvBean != null) {
            // A null contract id becomes an empty string, which is then sent as CpMechanismId.
            cpMechanismId = buyTvBean!!.contractInfo._id ?: ""
            buyNum = buyTvBean!!.buyNum
            months = buyTvBean!!.month
            hardPrice = buyTvBean!!.hPrice
            softPrice = buyTvBean!!.sPrice
            describe = buyTvBean!!.costDesc
            // Null parts become empty strings but the separators stay; for example, province "A",
            // city null and area "C" give "A  C" with two spaces.
            val proTitle = (buyTvBean!!.contractInfo.provice ?: "") + " " + (buyTvBean!!.contractInfo.city ?: "") + " " + (buyTvBean!!.contractInfo.area ?: "")
            tvZone.text = proTitle
            personName = buyTvBean!!.contractInfo.userName ?: ""
            tvPerson.text = personName
            personPhone = buyTvBean!!.contractInfo.contactPhone ?: ""
            tvPhone.text = personPhone
            // Only the view is set; the address field is read back from tvAddress at submit time.
            tvAddress.text = buyTvBean!!.address

            val months = buyTvBean!!.month
            // The unit price shown comes from hardPrice alone; softPrice and months are stored but
            // not displayed.
            val price = CommonUtils.formatCents(hardPrice.toDouble())
            val title = price + "元/台"
            tvUnitPrice.text = title
            tvBuyNum.text = buyTvBean!!.buyNum.toString()
            //总价
            realCost = buyTvBean!!.realCost
            val strCost = "${realCost}元"
            tvRealCost.text = strCost
        }
    }

    //订单详情
    private fun requestOrderDetail() {
        // Loads the saved order by fromNum and refills every field and view from the response. It
        // decides arrears handling and closes the screen when the order is no longer payable.
        loadingV.show()
        val params: MutableMap<String, Any> = HashMap()
        // fromNum is the only key; an empty FromNum extra sends an empty OrderNumber.
        params["OrderNumber"] = fromNum
        ApiClient.getContractsOrderDetail(params, { bean: ContractOrderBean ->
            loadingV.dismiss()
            if (bean.code == 0) {
                if (bean.data != null) {
                    // These assignments replace whatever setData filled, so the server order wins
                    // over the intent bean.
                    orderId = bean.data!!.id ?: ""
                    orderNumber = bean.data!!.orderNumber ?: ""
                    cpMechanismId = bean.data!!.cpMechanismId ?: ""
                    buyNum = bean.data!!.buyNum
                    months = bean.data!!.months
                    hardPrice = bean.data!!.hardPrice
                    softPrice = bean.data!!.softPrice
                    describe = bean.data!!.describe ?: ""
                    // The flag read here is what decides the arrears branch below.
                    isAllowArrearsFlag = bean.data!!.isAllowArrears
                    //--地区信息
                    val proTitle = (bean.data!!.province
                            ?: "") + " " + (bean.data!!.city ?: "") + " " + (bean.data!!.area ?: "")
                    tvZone.text = proTitle
                    personName = bean.data!!.receivePerson ?: ""
                    tvPerson.text = personName
                    personPhone = bean.data!!.phone ?: ""
                    tvPhone.text = bean.data!!.phone ?: ""
                    tvAddress.text = bean.data!!.address ?: ""
                    //--每台单价
                    val cost = CommonUtils.formatCents(hardPrice.toDouble())
                    val premonth = BigDecimalUtils.multiplyScaled(CommonUtils.formatCents(softPrice.toDouble()), bean.data!!.months.toString(), 2)
                    val aNumber = BigDecimalUtils.compareScaled(premonth, cost, 2)
                    val unitPrice = cost + "元/台"
                    tvUnitPrice.text = unitPrice
                    tvBuyNum.text = bean.data!!.buyNum.toString()
                    //-- 总价
                    val dueAmountStr = CommonUtils.formatCents(bean.data!!.dueAmount) + "元"
                    tvRealCost.text = dueAmountStr
                    // With arrears, the total row shows dueAmount, the debt row shows
                    // arrearsAmount, and both the pay-now row and realCost use price. Without
                    // arrears, realCost is dueAmount.
                    if (isAllowArrearsFlag == 1) {
                        llDebtLayout.visibility = View.VISIBLE
                        val debtNum = CommonUtils.formatCents(bean.data!!.arrearsAmount.toDouble()) + "元"
                        tvDebtNum.text = debtNum
                        val realPayStr = CommonUtils.formatCents(bean.data!!.price) + "元"
                        tvRealPayNum.text = realPayStr
                        realCost = CommonUtils.formatCents(bean.data!!.price)
                    } else {
                        llDebtLayout.visibility = View.GONE
                        realCost = CommonUtils.formatCents(bean.data!!.dueAmount)
                    }
                    // Any non-zero payStatus means the order was already submitted; the screen
                    // warns and finishes after filling its fields.
                    if (bean.data!!.payStatus != 0) {
                        //订单状态--已提交
                        ToastUtils.showWithIcon("订单已提交无法重复提交", R.drawable.tanhao_cheng)
                        finish()
                    }
                } else {
                    // A success code without data leaves the screen as setData filled it.
                    ToastUtils.show("data is empty")
                }
            } else {
                ToastUtils.show(bean.message)
            }
        }) { i: Int, s: String ->
            loadingV.dismiss()
            // Network failures show the message text; the int code is ignored.
            ToastUtils.show(s)
        }
    }

    //-------------------------------------------------------------------
    //修改收货地址
    private fun showEditAddressDialog() {
        //编辑收货地址：显示左右按钮
        val refuseDialog = RefuseDialog(this)
        refuseDialog.setTitle("编辑收货地址")
        refuseDialog.setHint("请填写收货地址")
        refuseDialog.setOptions(listOf("取消", "确定"), listOf(1, 0))
        refuseDialog.setOptionListener(object : RefuseDialog.OptionListener {
            override fun onOptionSelected(view: View, optionText: String, etText: String, dialog: RefuseDialog) {
                // The pressed option is matched by its label text, so only the "确定" label commits.
                if (optionText == "确定") {
                    // An empty entry keeps the dialog open with a prompt and leaves the old
                    // address shown.
                    if (TextUtils.isEmpty(etText)) {
                        ToastUtils.show("请填写收货地址")
                    } else {
                        // Only the TextView changes; bankPayNetwork reads it as the Address
                        // parameter.
                        tvAddress.text = etText
                        dialog.dismiss()
                    }
                } else {
                    dialog.dismiss()
                }
            }
        })
        refuseDialog.show()
    }

    //欠款签名
    private fun runSignature() {
        // Opens the signature pad. A finished signature goes to uploadSignatureFile, and
        // dismissing the pad clears the tick.
        val signatureDialog = SignatureDialog(this)
        signatureDialog.setSignedListener(object : SignatureDialog.SignedListener {
            override fun onSigned(signByteArray: ByteArray) {
                uploadSignatureFile(signByteArray)
            }
        })
        signatureDialog.setDismissListener(object : SignatureDialog.DismissListener {
            override fun onDismiss() {
                // Closing the pad leaves the tick unset; the tick can only become true through the
                // upload success callback.
                ivAgree.isSelected = false
            }
        })
        signatureDialog.show()
    }

    //上传
    private fun uploadSignatureFile(byteArray: ByteArray) {
        // Uploads the signature image bytes and ticks the agreement on success or unticks it on
        // failure. The dialog and views are touched only inside runOnUiThread.
        loadingV.show()

        val cosPath = "qiankuan/qianming/"
        // The file name is orderNumber plus ".png"; for example, "N1" gives "N1.png" under
        // qiankuan/qianming/.
        val srcPath = "$orderNumber.png"
        cosManager.uploadBytes(byteArray, cosPath, srcPath, null, object : CosManager.CosCallback {
            override fun onSuccess(url: String?) {
                runOnUiThread {
                    loadingV.dismiss()
                    // The returned URL is only logged; the tick is the only state this callback
                    // changes.
                    Logger.info("ContractSign", "SignUrl:" + (url ?: ""))
                    ivAgree.isSelected = true
                }
            }

            override fun onFailure(msg: String?, error: String?) {
                runOnUiThread {
                    loadingV.dismiss()
                    // A failed upload leaves the agreement unticked, so submit stays blocked while
                    // the arrears card is visible.
                    ToastUtils.show("签名文件上传失败 faiMsg:" + (msg ?: ""))
                    ivAgree.isSelected = false
                }
            }
        })
    }

    //支付状态-查询 (微信支付)
    private fun payStatus() {
        // Asks the server for the WeChat payment result of tvOrderNumber and moves to the receipt
        // page on success.
        loadingV.show()

        val params: MutableMap<String, Any> = HashMap()
        params["OrderNumber"] = tvOrderNumber
        ApiClient.checkPayStatus(params, { model: BaseNetModel<*> ->
            loadingV.dismiss()
            // Cleared before the result is examined so the next onResume does not query again; the
            // failure callback clears it too.
            isPaying = false
            if (model.code == 0) {
                if (model.data != null) {
                    // data is treated as a String: "SUCCESS" opens the receipt, "FAIL" shows a
                    // failure toast, and any other value is reported as unknown.
                    val payStatus = model.data as String?
                    if (payStatus == "SUCCESS") {
                        //支付 成功
                        goReceiptPage()
                    } else if (payStatus == "FAIL") {
                        //支付 失败
                        ToastUtils.show("支付失败")
                    } else {
                        //支付 未知
                        ToastUtils.show("支付状态未知")
                    }
                } else {
                    ToastUtils.show("data is empty")
                }
            } else {
                // A non-zero code shows the server message and still leaves isPaying cleared.
                ToastUtils.show(model.message)
            }
        }) { i: Int, msg: String ->
            loadingV.dismiss()
            isPaying = false
            ToastUtils.show(msg)
        }
    }

    //-----------------------------------支付相关--start-------------------------------------------
    private fun onPay(type: Int) {
        // Stores the choice and makes exactly one icon selected; for example, onPay(1) selects
        // only ivPayWeChat and sets payType to 1, which maps to "wechat" in bankPayNetwork.
        payType = type
        ivPayBank.isSelected = type == 0
        ivPayWeChat.isSelected = type == 1
        ivPayOther.isSelected = type == 2
    }

    //欠款-协议
    private fun getContractFile() {
        // Requests the arrears agreement PDF URL for orderNumber and opens it in the PDF page on
        // success.
        loadingV.show()

        // The JSON is built by string interpolation; orderNumber "N1" gives {"OrderNumber":"N1"},
        // and an empty orderNumber sends an empty value.
        val dataJsonStr = "{\"OrderNumber\":\"$orderNumber\"}"
        val params: MutableMap<String, String> = HashMap()
        params["data"] = dataJsonStr
        // The agreement name is fixed, so this screen only ever opens the arrears agreement.
        params["Agreement"] = "AgreementOfArrears"
        ApiRequests.getContractProtocolUrl(params, { bean ->
            loadingV.dismiss()
            if (bean != null) {
                if (bean.code == 0) {
                    if (bean.data != null) {
                        val pdfUrl = bean.data as String?
                        if (pdfUrl != null && pdfUrl.isNotEmpty()) {
                            // The PDF page receives the URL, a fixed source tag and the display
                            // name.
                            ARouter.getInstance().build("/appsub/JPPdfAct")
                                    .withString("pdfFileUrl", pdfUrl)
                                    .withString("from", "Contract")
                                    .withString("name", "欠款协议")
                                    .navigation()
                        } else {
                            ToastUtils.show("pdfUrl is empty")
                        }
                    } else {
                        ToastUtils.show("data is empty")
                    }
                } else {
                    ToastUtils.show(bean.message)
                }
            } else {
                ToastUtils.show("data is empty")
            }
        }) { error: VolleyError? ->
            loadingV.dismiss()
            // Errors go through ApiRequests.getErrorMessage, because this request uses the
            // Volley-based client rather than ApiClient.
            ToastUtils.show(ApiRequests.getErrorMessage(error))
        }
    }

    //获取到账银行信息
    private fun bankInfo() {
        // Fetches bank transfer details with Type 0 and then shows the bank dialog.
        loadingV.show()

        val params: MutableMap<String, Any> = HashMap()
        params["Type"] = 0
        ApiClient.getBankTips(params, { bean: ContractBankInfoBean ->
            loadingV.dismiss()
            if (bean.code == 0) {
                // Missing data fields become empty strings, and the dialog is shown even then.
                companyName = bean.data?.companyName ?: ""
                bankName = bean.data?.bankName ?: ""
                bankAccount = bean.data?.bankAccount ?: ""
                bankTip = bean.data?.tipText ?: ""
                showPayTips()
            } else {
                ToastUtils.show(bean.message)
            }
        }) { i: Int, msg: String ->
            loadingV.dismiss()
            ToastUtils.show(msg)
        }
    }

    //到账银行的 提示框
    private fun showPayTips() {
        // Shows the bank details; confirming hands the dialog's payImage string to bankPayNetwork,
        // the only path where PayImage is non-empty.
        val contractBankDialog = ContractBankDialog(this)
        contractBankDialog.setContent(bankName, bankAccount, bankTip, companyName)
        contractBankDialog.setConfirmListener(object : ContractBankDialog.ConfirmListener {
            override fun onConfirm(payImage: String) {
                bankPayNetwork(payImage)
            }
        })
        contractBankDialog.show()
    }

    //提交订单
    private fun bankPayNetwork(payImage: String?) {
        // Submits the order with the current fields. For WeChat it launches the SDK and waits for
        // the result; every other type goes straight to the receipt page.
        loadingV.show()

        // Maps payType to the PayType string: 0 gives "bank", 1 gives "wechat", 2 gives "arrears",
        // and any other value gives an empty string.
        val payData: String = when (payType) {
            0 -> {
                "bank"
            }
            1 -> {
                "wechat"
            }
            2 -> {
                "arrears"
            }
            else -> {
                ""
            }
        }
        // The address is captured here, so any edit made before submit is sent and is also what
        // goReceiptPage forwards.
        address = tvAddress.text.toString()
        val params: MutableMap<String, Any> = HashMap()
        params["CpMechanismId"] = cpMechanismId //机构Id
        params["Address"] = address
        params["PayType"] = payData
        params["Nums"] = buyNum
        params["Months"] = months
        params["HardPrice"] = hardPrice
        params["SoftPrice"] = softPrice
        params["Describtion"] = describe
        // The order number sent is fromNum from the intent, not tvOrderNumber or orderNumber.
        params["OrderNumber"] = fromNum
        // A null payImage is sent as an empty string.
        params["PayImage"] = payImage ?: ""
        // All WeChat fields are read even for bank and other payment, so tvOrderNumber and
        // wechatTimeStamp are set before goReceiptPage runs on those paths.
        ApiClient.buyTv(params, { model: ContractWeChatInfoBean ->
            loadingV.dismiss()
            if (model.code == 0) {
                //微信支付需要用到的数据
                val nonceStr = model.data?.nonceStr ?: ""
                val mchId = model.data?.mchId ?: ""
                val prepayId = model.data?.prepayId ?: ""
                val wechatSign = model.data?.sign ?: ""
                tvOrderNumber = model.data?.orderNumber ?: ""
                // A missing timestamp becomes 0 and would be passed on as "0".
                wechatTimeStamp = model.data?.timeStamp ?: 0L
                val appId = model.data?.appId ?: ""
                //调起微信支付
                if (payType == 1) {
                    //准备调起微信支付
                    val weChatPay = WeChatPay.create(getActivityContext(), appId)
                    // The timestamp is passed as its decimal string.
                    weChatPay.pay(nonceStr, mchId, prepayId, wechatSign, wechatTimeStamp.toString())
                    // Set after launching the SDK, so the next onResume calls payStatus as long as
                    // tvOrderNumber is not empty.
                    isPaying = true
                } else {
                    // Bank and other payment need no client-side payment step; a success code
                    // alone completes them.
                    goReceiptPage()
                }
            } else {
                // A non-zero code shows the server message and stays on this screen so the user
                // can retry.
                ToastUtils.show(model.message)
            }
        }) { i: Int, msg: String ->
            loadingV.dismiss()
            ToastUtils.show(msg)
        }
    }

    //其他支付方式提示
    private fun showOtherPay() {
        // Asks the user to confirm the other arrangement before submitting with an empty image.
        val optionDialog3 = OptionDialog3(this)
        optionDialog3.setTitle("确认已联系总部可欠款吗？")
        optionDialog3.setOptions(listOf("取消", "确定"), listOf(1, 0))
        optionDialog3.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                // Any other option label submits nothing.
                if (optionText == "确定") {
                    bankPayNetwork("")
                }
            }
        })
        optionDialog3.show()
    }

    //-----------------------------------支付相关--end---------------------------------------------
    override fun onResume() {
        // Returning from the WeChat app while a payment is pending triggers a status query; with
        // an empty tvOrderNumber nothing is queried and isPaying stays true.
        super.onResume()
        if (isPaying) {
            if (tvOrderNumber.isNotEmpty()) payStatus()
        }
    }

    /**
     * Opens the completion page with the contact, order and payment details gathered during the
     * flow, posts EB_BuyTvFinish and closes this screen.
     */
    private fun goReceiptPage() {
        // On the bank and other paths the bank fields are filled; on the WeChat path they are
        // empty strings.
        ARouter.getInstance().build("/jduo/TvBuyCompleteAct")
                .withString("FromPage", fromPage)
                .withString("PersonName", personName)
                .withString("PersonPhone", personPhone)
                .withString("Address", address)
                .withInt("BuyNum", buyNum)
                .withLong("BuyMonth", months)
                .withString("RealCost", realCost)
                .withInt("PayType", payType)
                .withString("CompanyName", companyName)
                .withString("BankName", bankName)
                .withString("BankAccount", bankAccount)
                .withString("BankTip", bankTip)
                .withString("TvOrderNum", tvOrderNumber)
                .withLong("TvOrderTime", wechatTimeStamp)
                .navigation()
        // Posted as a plain String on the default bus, so any subscriber taking String events
        // receives it.
        EventBus.getDefault().post("EB_BuyTvFinish")
        // Finishing here ends the flow; a later onResume cannot happen on this instance.
        finish()
    }


    /**
     * Delivered on the main thread, so goReceiptPage can navigate and finish directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Every listed WeChat result clears isPaying so onResume stops polling; only success moves
        // on, and unrecognised strings are ignored.
        when (event) {
            "EB_WXPaySuccess" -> {
                //支付成功
                isPaying = false
                // Runs the same completion step as a successful status query.
                goReceiptPage()
            }
            "EB_WXPayFail" -> {
                //支付失败
                isPaying = false
            }
            "EB_WXPayCancel" -> {
                //支付取消
                isPaying = false
            }
            "EB_WXPayUnKnow" -> {
                //支付未知
                isPaying = false
            }
            else -> {
            }
        }
    }

    /**
     * Unregisters before the base teardown, matching the registration in initData, so the bus no
     * longer delivers events to a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
