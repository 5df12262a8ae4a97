/*
 * Screen for ordering all-in-one devices: it builds its whole view tree in code, loads the user's
 * contract units, and prices the order from quantity tiers fetched for the chosen unit. Loading
 * the unit list fills the region picker and selects the first unit. Selecting a unit fills the
 * contact rows and requests that unit's tiers. Every quantity change recomputes the totals from
 * the stored tiers. The confirm button checks the agreement box and a selected unit, then packs
 * prices, quantity and address into a BuyTvBean and routes to the confirm screen; a string event
 * from the bus closes this screen.
 */
package mcom.jduo.tv.act

import android.graphics.Color
import android.graphics.Paint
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
import com.talvalio.ApiRequests
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.BuyTvBean
import com.valtarex.model.ContractInfoBean
import com.valtarex.model.MainTeachContractBean
import com.valtarex.model.TvPriceInfoBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.amount.SetAmountControlV
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.RefuseDialog
import com.google.gson.Gson
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/jduo/TvBuyInputAct")
class TvBuyInputAct : BaseActivity(), View.OnClickListener {

    private var fromPage = ""

    /**
     * Loading dialog for the price and agreement requests. It is created in initLoadingData, so
     * those requests must not run before that method.
     */
    private lateinit var loadingV: LoadingDialog

    /**
     * Content column inside the scroll view. The three build sections append their cards to it, so
     * it must be created before they run.
     */
    private lateinit var nsvRoot: LinearLayout

    /**
     * Region and contact rows filled by showContract. tvZone's text is also passed to the region
     * picker as its preselected entry.
     */
    private lateinit var tvZone: AppCompatTextView
    private lateinit var tvPerson: AppCompatTextView
    private lateinit var tvPhone: AppCompatTextView
    /**
     * Starts as the unit's address and may be replaced through the address dialog. Its text, not
     * the unit's field, is what goes into the order bean.
     */
    private lateinit var tvAddress: AppCompatTextView

    private lateinit var llZone: LinearLayout
    private lateinit var llAddress: LinearLayout
    /**
     * Tapping this group toggles ivAgree's selected state, which the confirm button requires.
     */
    private lateinit var llAgree: LinearLayout
    private lateinit var llHardwareTotal: LinearLayout

    private lateinit var ivZoneArrow: AppCompatImageView
    private lateinit var ivAgree: AppCompatImageView
    private lateinit var tvProtocol: AppCompatTextView

    private lateinit var tvCostTab: AppCompatTextView
    private lateinit var tvCost: AppCompatTextView
    private lateinit var tvOldDesc: AppCompatTextView

    private lateinit var tvHardwareTotal: AppCompatTextView
    private lateinit var sacNum: SetAmountControlV

    /**
     * Both are rebuilt on every updatePrice and copied into the order bean. They stay empty until
     * the first price update.
     */
    private var costDesc = ""
    private var needCost = ""

    private lateinit var tvTotalPrice: AppCompatTextView
    private lateinit var btnConfirm: AppCompatTextView

    /**
     * Unit last shown by showContract. It is null until the list loads, and confirm refuses to
     * continue while it is null.
     */
    private var selectedContract: ContractInfoBean? = null
    /**
     * Units returned by the server. Index i here matches zoneOptions[i] because both are built in
     * the same loop over the same response.
     */
    private var contractList: List<ContractInfoBean>? = null
    /**
     * Picker labels in the form "province city area", cleared and rebuilt on each successful list
     * load.
     */
    private val zoneOptions: MutableList<String> = ArrayList()

    /**
     * Unit prices taken from the matching tier and shown through CommonUtils.formatCents. They
     * keep their previous value, initially 0, when no tier matches the count.
     */
    private var hardwarePrice: Long = 0
    private var servicePrice: Long = 0
    private var oneCost = ""

    /**
     * Taken from the price response and only passed on in the order bean.
     */
    private var months: Long = 0
    private var tvNums = 0 //某阶段已购买台数
    /**
     * Quantity tiers for the selected unit; each tier carries a min and max count and the prices
     * that apply inside that range.
     */
    private var gradientPriceList: List<TvPriceInfoBean.ListBean>? = null

    /**
     * Makes the given unit current: fills the region and contact rows, then fetches that unit's
     * price tiers, which update the totals when they arrive. Any address typed into the dialog is
     * overwritten here by the unit's own address.
     */
    private fun showContract(contractInfoBean: ContractInfoBean) {
        selectedContract = contractInfoBean
        // Missing parts become empty strings, so a unit without a city shows "P  A" with two
        // spaces. requestContractList builds picker labels in the same format, so the picker can
        // match the current text.
        val s = (contractInfoBean.provice ?: "") + " " + (contractInfoBean.city ?: "") + " " + (contractInfoBean.area ?: "")
        tvZone.text = s
        tvPerson.text = contractInfoBean.userName ?: ""
        tvPhone.text = contractInfoBean.contactPhone ?: ""
        tvAddress.text = contractInfoBean.address ?: ""
        //请求该合同单位的钉价信息
        val mechanismId = contractInfoBean.mechanismId
        // A null unit id is sent as an empty string; the request is not skipped.
        requestTvPrice(mechanismId ?: "")
    }

    /**
     * Requests the unit's tiers using the unit id and the session phone, with the loading dialog
     * shown until a callback runs. Code 0 with a payload applies the tiers. Any other code, a null
     * payload or an error only shows a toast and leaves the earlier prices in place.
     */
    private fun requestTvPrice(mechanismId: String) {
        loadingV.show()
        val map = HashMap<String, Any>()
        map["MechanismId"] = mechanismId
        map["Phone"] = UserSession.getInstance().getPhone()
        ApiClient.getTvPrice(map,
            { data: TvPriceInfoBean ->
                loadingV.dismiss()
                if (data.code == 0) {
                    val databean = data.data
                    if (databean != null) {
                        applyPriceData(databean)
                    } else {
                        ToastUtils.show("data is empty")
                    }
                } else {
                    ToastUtils.show(data.message)
                }
            }
        ) { _, e ->
            loadingV.dismiss()
            ToastUtils.show(e)
        }
    }

    /**
     * Stores the tiers, the months and the already-bought count, then recomputes so the labels
     * reflect the current quantity at once.
     */
    private fun applyPriceData(data: TvPriceInfoBean.DataBean) {
        gradientPriceList = data.gradientPriceList
        months = data.months
        // This count is added to the chosen quantity when updatePrice looks for the matching tier.
        tvNums = data.tvNums

        tvCostTab.text = "单价"
        updatePrice()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the whole screen in code: a title bar, a weighted scroll area, and a fixed bottom bar
     * with the total and the confirm button. The scroll area holds the contract, cost and hardware
     * cards and the agreement row. All lateinit view fields are assigned here, so initViews and
     * updatePrice can only work after this has run.
     */
    override fun createContentView(): View {
        val pImpl = ParamsUtil.getInstance()
        val uImpl = CreateViewUtil.getInstance()
        val view = uImpl.createVerticalLayout(activityContext)
        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = "购买一体机"
        view.addView(uImpl.createTitledLayout(activityContext, titleLayout))

        val nestedScrollView = NestedScrollView(activityContext)
        // Height 0 with weight 1 lets the scroll area take the space between the title and the
        // bottom bar, which keeps the bar pinned.
        pImpl.setLinearWeightParams(nestedScrollView, pImpl.matchParent, 0, 1f)
        view.addView(nestedScrollView)

        nsvRoot = LinearLayout(activityContext)
        pImpl.applyDefaultLayoutParams(pImpl.typePlain, nsvRoot, pImpl.matchParent, pImpl.matchParent, pImpl.undefinedValue, pImpl.undefinedValue)
        nsvRoot.setBackgroundColor(ThemeColors.colorBgLight)
        nsvRoot.orientation = LinearLayout.VERTICAL
        nestedScrollView.addView(nsvRoot)

        //布局一
        buildContractSection()

        //布局二
        buildCostSection()

        //布局三
        buildHardwareSection()

        // Row holding the tick-box group and the agreement link. The link sits outside llAgree, so
        // tapping it opens the document instead of toggling the box.
        val lyAgree = LinearLayout(activityContext)
        lyAgree.orientation = LinearLayout.HORIZONTAL
        lyAgree.gravity = Gravity.CENTER_VERTICAL
        pImpl.applyLayoutParams(pImpl.typeLinear, lyAgree, pImpl.wrapContent, pImpl.wrapContent, pImpl.getWidthPx(30f), pImpl.getHeightPx(30f), pImpl.undefinedValue, pImpl.getHeightPx(30f))
        nsvRoot.addView(lyAgree)

        //布局四
        llAgree = LinearLayout(activityContext)
        llAgree.orientation = LinearLayout.HORIZONTAL
        llAgree.gravity = Gravity.CENTER_VERTICAL
        pImpl.applyDefaultLayoutParams(pImpl.typeLinear, llAgree, pImpl.wrapContent, pImpl.wrapContent, pImpl.undefinedValue, pImpl.undefinedValue)
        lyAgree.addView(llAgree)

        // ivAgree's selected flag is the agreement state that the confirm button checks.
        ivAgree = AppCompatImageView(activityContext)
        val selectorDrawable = uImpl.createSelectorDrawable(activityContext, R.drawable.fang_weixuan, R.drawable.fang_yixuan)
        ivAgree.setImageDrawable(selectorDrawable)
        pImpl.applyDefaultLayoutParams(pImpl.typeLinear, ivAgree, pImpl.getWidthPx(30f), pImpl.getWidthPx(30f), pImpl.undefinedValue, pImpl.undefinedValue)
        llAgree.addView(ivAgree)

        val tvSame = uImpl.createSingleLineText(activityContext, -0xafafb0, pImpl.scaleHeight(28f), null)
        tvSame.text = "同意"
        pImpl.applyDefaultLayoutParams(pImpl.typeLinear, tvSame, pImpl.wrapContent, pImpl.wrapContent, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        llAgree.addView(tvSame)

        tvProtocol = uImpl.createSingleLineText(activityContext, -0xb8ab0d, pImpl.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvProtocol.text = "云智学系统使用协议"
        tvProtocol.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        pImpl.applyDefaultLayoutParams(pImpl.typeLinear, tvProtocol, pImpl.wrapContent, pImpl.wrapContent, pImpl.getWidthPx(10f), pImpl.undefinedValue)
        lyAgree.addView(tvProtocol)


        //以下是底部总计部分
        val lyPay = LinearLayout(activityContext)
        lyPay.orientation = LinearLayout.HORIZONTAL
        lyPay.gravity = Gravity.CENTER_VERTICAL
        pImpl.applyDefaultLayoutParams(pImpl.typeLinear, lyPay, pImpl.matchParent, pImpl.getHeightPx(158f), pImpl.undefinedValue, pImpl.undefinedValue)
        lyPay.setBackgroundColor(-0x1)
        lyPay.elevation = 5f
        // The bottom bar is added to the outer column rather than the scroll content, so it stays
        // visible while the cards scroll.
        view.addView(lyPay)

        val tvAll = uImpl.createSingleLineText(activityContext, -0xcccccd, pImpl.scaleHeight(34f), null)
        tvAll.text = "总计："
        pImpl.applyDefaultLayoutParams(pImpl.typeLinear, tvAll, pImpl.wrapContent, pImpl.matchParent, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        tvAll.gravity = Gravity.CENTER
        lyPay.addView(tvAll)

        // Filled by updatePrice with needCost and the currency suffix. Weight 1 pushes the confirm
        // button to the right end.
        tvTotalPrice = uImpl.createTextView(activityContext, -0xa4bf, pImpl.scaleHeight(40f))
        pImpl.setLinearWeightParams(tvTotalPrice, 0, pImpl.matchParent, 1f)
        tvTotalPrice.gravity = Gravity.CENTER_VERTICAL
        lyPay.addView(tvTotalPrice)


        btnConfirm = uImpl.createSingleLineText(activityContext, -0x1, pImpl.scaleHeight(34f), null)
        pImpl.applyLayoutParams(pImpl.typeLinear, btnConfirm, pImpl.getWidthPx(300f), pImpl.getHeightPx(98f), pImpl.getWidthPx(5f), pImpl.undefinedValue, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        btnConfirm.gravity = Gravity.CENTER
        btnConfirm.background = CommonUtils.createPressedDrawable(-0x797041, -0x797056, pImpl.scaleWidth(8f))
        btnConfirm.text = "确定购买"
        lyPay.addView(btnConfirm)
        return view
    }

    /**
     * Opens a text-input dialog that replaces the shown address. On the confirm option, an empty
     * entry shows a toast and returns without dismissing, so the dialog stays open until text is
     * entered or the other option is chosen.
     */
    private fun showAddressDialog() {
        val dialog = RefuseDialog(this@TvBuyInputAct)
        dialog.setTitle("编辑收货地址")
        dialog.setHint("请填写收货地址")
        dialog.setOptions(listOf("取消", "确定"), listOf(1, 0))
        dialog.setOptionListener(object : RefuseDialog.OptionListener {
            override fun onOptionSelected(view: View, optionText: String, etText: String, dialog: RefuseDialog) {
                if (optionText == "确定") {
                    //要求填写地址
                    if (TextUtils.isEmpty(etText)) {
                        ToastUtils.show("请填写收货地址")
                        return
                    }
                    // Only the label changes; selectedContract keeps its own address, and the
                    // order reads this label.
                    tvAddress.text = etText
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            }
        })
        dialog.show()
    }

    /**
     * Opens a single-choice picker over zoneOptions with the current region text preselected. The
     * chosen index goes straight into contractList, which works because both lists come from the
     * same loop in the same order.
     */
    private fun showZonePicker() {
        val selected = tvZone.text.toString()
        val title = "选择地区(分部)"
        CreateViewUtil.getInstance().showSingleSelectPicker(
            this@TvBuyInputAct,
            zoneOptions,
            selected,
            title
        ) { optionIndex, _, _, _ ->
            if (contractList.isNullOrEmpty()) {
                ToastUtils.show("data is empty")
            } else {
                // Choosing any unit, even the current one, re-runs showContract. That re-fetches
                // the prices and resets the address.
                showContract(contractList!![optionIndex])
            }
        }
    }

    /**
     * Registers this screen on the event bus and creates the loading dialog. The registration is
     * paired with the unregister in onDestroy.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        loadingV = LoadingDialog(activityContext)
        if (intent != null) {
            fromPage = intent.getStringExtra("FromPage") ?: ""
        }
    }

    /**
     * Attaches listeners to views created in createContentView. Every quantity-change path calls
     * updatePrice, so the totals follow the control.
     */
    override fun initViews() {
        // 给已存在控件绑定监听
        llZone.setOnClickListener(this)
        llAddress.setOnClickListener(this)
        llAgree.setOnClickListener(this)

        tvProtocol.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)

        // 设置数量选择器的变化监听
        sacNum.setActionListener(object : SetAmountControlV.ValueChangeListener {
            // newVal is ignored in all three callbacks; updatePrice reads the control's value
            // itself.
            override fun onIncrease(newVal: Int) {
                updatePrice()
            }

            override fun onDecrease(newVal: Int) {
                updatePrice()
            }

            override fun onConfirm(newVal: Int) {
                updatePrice()
            }
        })
    }

    /**
     * Recomputes every price label from the stored tiers and the chosen quantity. The tier is
     * chosen by the total count, which is the already-bought tvNums plus the new quantity. When
     * several tiers contain that count the last one in the list wins; when none does, the previous
     * prices stay.
     */
    private fun updatePrice() {
        val inputNum = sacNum.getValue()
        // Example: 3 bought earlier and 2 chosen gives 5, which falls in a tier with minNum 1 and
        // maxNum 10 but not in one with minNum 11.
        val allNum = tvNums + inputNum
        if (gradientPriceList.isNullOrEmpty().not()) {
            for (bean in gradientPriceList!!) {
                // Missing bounds count as 0, so a tier without maxNum cannot match any count above
                // 0.
                val min = bean.minNum ?: 0L
                val max = bean.maxNum ?: 0L
                if (min <= allNum && allNum <= max) {
                    hardwarePrice = bean.tvHardWarePrice ?: 0L
                    servicePrice = bean.tvServicePrice ?: 0L
                }
            }
        }
        // Only the hardware price feeds the shown amounts. servicePrice is stored for the order
        // bean but is not added here.
        val oneHard = CommonUtils.formatCents(hardwarePrice)
        // The formatted unit price goes through BigDecimalUtils.add with "0" and scale 2, giving
        // the unit-cost string used both for display and for the total.
        oneCost = BigDecimalUtils.add(oneHard, "0", 2)
        costDesc = "费用说明：一体机采购费：${CommonUtils.formatCents(hardwarePrice)}元/台，云智学系统使用费会在一体机开机使用时，在一体机上进行支付"
        tvOldDesc.text = costDesc
        tvCost.text = "${oneCost}元"
        // Example: a unit cost of 1999.00 and a quantity of 2 gives 3998.00 for both the hardware
        // total and needCost, since both multiply the same hardware-only unit price.
        tvHardwareTotal.text = "${BigDecimalUtils.mul(oneHard, inputNum.toString(), 2)}元"
        needCost = BigDecimalUtils.mul(oneCost, inputNum.toString(), 2)
        tvTotalPrice.text = "${needCost}元"
    }

    /**
     * Starts the data chain: the unit list first, then the first unit's prices.
     */
    override fun initData() {
        requestContractList()
    }

    /**
     * Loads the user's units by user id. On code 0 it replaces contractList and rebuilds
     * zoneOptions from it, and a non-empty list also selects its first unit. An empty or null list
     * empties the picker labels but leaves the earlier selection and rows unchanged.
     */
    private fun requestContractList() {
        loadingData.show()
        val map = HashMap<String, Any>()
        map["UserId"] = UserSession.getInstance().getUserId()
        ApiClient
            .cpMechanismListByUserId(map, { bean: MainTeachContractBean ->
                loadingData.dismiss()
                if (bean.code == 0) {
                    contractList = bean.data
                    if (!zoneOptions.isEmpty()) {
                        zoneOptions.clear()
                    }
                    if (contractList.isNullOrEmpty().not()) {
                        for (contractBean in contractList!!) {
                            // Same label format as showContract, so the picker's preselected text
                            // matches one of these entries.
                            val area = (contractBean.provice ?: "") + " " + (contractBean.city ?: "") + " " + (contractBean.area ?: "")
                            zoneOptions.add(area)
                        }
                        // Selecting index 0 triggers the price request, so prices appear without
                        // any user action.
                        showContract(contractList!![0])
                    }
                } else {
                    ToastUtils.show(bean.message)
                }
            }) { _, e ->
                loadingData.dismiss()
                ToastUtils.show(e)
            }
    }

    /**
     * Dispatches by view identity. A tap that CommonUtils.isFastClickA(500) flags as a fast repeat
     * is dropped before any branch, so a double tap does not open two pickers or two confirm
     * screens.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v === llZone) {
            showZonePicker()
        } else if (v === llAddress) {
            showAddressDialog()
        } else if (v === llAgree) {
            ivAgree.isSelected = !ivAgree.isSelected
        } else if (v === tvProtocol) {
            requestAgreementPdf()
        } else if (v === btnConfirm) {
            // Confirm needs the agreement box ticked and a unit selected, checked in that order.
            if (!ivAgree.isSelected) {
                ToastUtils.show("请先阅读并同意 云智学系统使用协议")
                return
            }
            if (selectedContract == null) {
                ToastUtils.show("data is empty")
                return
            }
            //传递参数
            val bean = BuyTvBean(selectedContract!!)
            bean.hPrice = hardwarePrice
            bean.sPrice = servicePrice
            bean.month = months
            bean.needCost = needCost
            bean.realCost = needCost
            bean.costDesc = costDesc
            bean.oneCost = oneCost
            // The quantity is read from the control again rather than from a cached value.
            bean.buyNum = sacNum.getValue()
            bean.address = tvAddress.text.toString()
            ARouter.getInstance().build("/jduo/TvBuyConfirmAct").withSerializable("BuyTvBean", bean).navigation()
        }
    }

    /**
     * Requests the agreement document's URL for the current unit and opens it in the PDF screen.
     * Each failed step ends with a toast and no navigation: a null model, a non-zero code, a null
     * or empty URL, or a request error.
     */
    private fun requestAgreementPdf() {
        loadingV.show()

        // With no unit selected, Gson serialises the empty string in place of a unit object, and
        // the request still goes out.
        val contract = selectedContract ?: ""
        val params = HashMap<String, String>()
        params["data"] = Gson().toJson(contract)
        params["Agreement"] = "YunZhiXue"

        ApiRequests.getContractProtocolUrl(params,
            { model ->
                loadingV.dismiss()
                if (model == null) {
                    ToastUtils.show("data is empty")
                    return@getContractProtocolUrl
                }
                if (model.getCode() != 0) {
                    ToastUtils.show(model.message)
                    return@getContractProtocolUrl
                }
                val pdfUrl = model.getData() as String?
                if (pdfUrl == null) {
                    ToastUtils.show("data is empty")
                    return@getContractProtocolUrl
                }
                if (pdfUrl.isEmpty()) {
                    ToastUtils.show("pdfUrl is empty")
                    return@getContractProtocolUrl
                }
                ARouter.getInstance().build("/appsub/JPPdfAct")
                    .withString("pdfFileUrl", pdfUrl)
                    .withString("from", "Contract")
                    .withString("name", "云智学系统使用协议")
                    .navigation()
            }
        ) { error ->
            loadingV.dismiss()
            ToastUtils.show(ApiRequests.getErrorMessage(error))
        }

    }

    /**
     * Builds the white card holding the region, contact person, phone and address rows, separated
     * by thin divider views, and assigns the fields that showContract fills. Of these rows, only
     * the region and address rows are kept as fields, because they are the two rows initViews
     * makes tappable.
     */
    private fun buildContractSection() {
        val pImpl = ParamsUtil.getInstance()
        val uImpl = CreateViewUtil.getInstance()

        //布局一
        val lyAddress = LinearLayout(activityContext)
        lyAddress.orientation = LinearLayout.VERTICAL
        pImpl.applyLayoutParams(pImpl.typeLinear, lyAddress, pImpl.matchParent, pImpl.wrapContent, pImpl.getWidthPx(30f), pImpl.getHeightPx(20f), pImpl.getWidthPx(30f), pImpl.undefinedValue)
        lyAddress.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, pImpl.scaleWidth(12f))
        nsvRoot.addView(lyAddress)

        //布局二
        llZone = LinearLayout(activityContext)
        llZone.orientation = LinearLayout.HORIZONTAL
        llZone.gravity = Gravity.CENTER_VERTICAL
        pImpl.applyLayoutParams(pImpl.typeLinear, llZone, pImpl.matchParent, pImpl.getHeightPx(100f), pImpl.getWidthPx(30f), pImpl.undefinedValue, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        lyAddress.addView(llZone)

        val tvZoneTab = uImpl.createTextView(activityContext, -0xafafb0, pImpl.scaleHeight(28f), 1)
        pImpl.applyLayoutParams(pImpl.typeLinear, tvZoneTab, pImpl.wrapContent, pImpl.matchParent, pImpl.undefinedValue, pImpl.undefinedValue, pImpl.getWidthPx(13f), pImpl.undefinedValue)
        tvZoneTab.text = "地区（分部）"
        tvZoneTab.gravity = Gravity.CENTER_VERTICAL
        llZone.addView(tvZoneTab)

        tvZone = uImpl.createTextView(activityContext, -0x64645b, pImpl.scaleHeight(28f), 1)
        pImpl.setLinearWeightParams(tvZone, 0, pImpl.wrapContent, 1f)
        // Values are right-aligned and take the leftover width through weight 1, so long text
        // stays between the label and the arrow.
        tvZone.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llZone.addView(tvZone)

        ivZoneArrow = AppCompatImageView(activityContext)
        ivZoneArrow.setImageResource(R.drawable.xiangyoujiantou)
        ivZoneArrow.setColorFilter(-0x505051)
        pImpl.applyDefaultLayoutParams(pImpl.typeLinear, ivZoneArrow, pImpl.getWidthPx(26f), pImpl.getWidthPx(26f), pImpl.undefinedValue, pImpl.undefinedValue)
        ivZoneArrow.scaleType = ImageView.ScaleType.FIT_END
        llZone.addView(ivZoneArrow)

        val line1 = View(activityContext)
        pImpl.applyLayoutParams(pImpl.typeLinear, line1, pImpl.matchParent, pImpl.getHeightPx(1f), pImpl.getWidthPx(30f), pImpl.undefinedValue, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        line1.setBackgroundColor(-0xe0e0f)
        lyAddress.addView(line1)

        //布局三
        val ly1 = LinearLayout(activityContext)
        ly1.orientation = LinearLayout.HORIZONTAL
        ly1.gravity = Gravity.CENTER_VERTICAL
        pImpl.applyLayoutParams(pImpl.typeLinear, ly1, pImpl.matchParent, pImpl.getHeightPx(100f), pImpl.getWidthPx(30f), pImpl.undefinedValue, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        lyAddress.addView(ly1)

        val tvPersonTab = uImpl.createTextView(activityContext, -0xafafb0, pImpl.scaleHeight(28f), 1)
        pImpl.applyLayoutParams(pImpl.typeLinear, tvPersonTab, pImpl.wrapContent, pImpl.matchParent, pImpl.undefinedValue, pImpl.undefinedValue, pImpl.getWidthPx(13f), pImpl.undefinedValue)
        tvPersonTab.text = "负责人姓名"
        tvPersonTab.gravity = Gravity.CENTER_VERTICAL
        ly1.addView(tvPersonTab)

        tvPerson = uImpl.createTextView(activityContext, -0x64645b, pImpl.scaleHeight(28f), 1)
        pImpl.setLinearWeightParams(tvPerson, 0, pImpl.wrapContent, 1f)
        tvPerson.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        ly1.addView(tvPerson)


        val line2 = View(activityContext)
        pImpl.applyLayoutParams(pImpl.typeLinear, line2, pImpl.matchParent, pImpl.getHeightPx(1f), pImpl.getWidthPx(30f), pImpl.undefinedValue, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        line2.setBackgroundColor(-0xe0e0f)
        lyAddress.addView(line2)

        //布局四
        val ly3 = LinearLayout(activityContext)
        ly3.orientation = LinearLayout.HORIZONTAL
        ly3.gravity = Gravity.CENTER_VERTICAL
        pImpl.applyLayoutParams(pImpl.typeLinear, ly3, pImpl.matchParent, pImpl.getHeightPx(100f), pImpl.getWidthPx(30f), pImpl.undefinedValue, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        lyAddress.addView(ly3)

        val tvPhoneTab = uImpl.createTextView(activityContext, -0xafafb0, pImpl.scaleHeight(28f), 1)
        pImpl.applyLayoutParams(pImpl.typeLinear, tvPhoneTab, pImpl.wrapContent, pImpl.matchParent, pImpl.undefinedValue, pImpl.undefinedValue, pImpl.getWidthPx(13f), pImpl.undefinedValue)
        tvPhoneTab.text = "手机号码"
        tvPhoneTab.gravity = Gravity.CENTER_VERTICAL
        ly3.addView(tvPhoneTab)

        tvPhone = uImpl.createTextView(activityContext, -0x64645b, pImpl.scaleHeight(28f), 1)
        pImpl.setLinearWeightParams(tvPhone, 0, pImpl.wrapContent, 1f)
        tvPhone.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        ly3.addView(tvPhone)

        val line3 = View(activityContext)
        pImpl.applyLayoutParams(pImpl.typeLinear, line3, pImpl.matchParent, pImpl.getHeightPx(1f), pImpl.getWidthPx(30f), pImpl.undefinedValue, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        line3.setBackgroundColor(-0xe0e0f)
        lyAddress.addView(line3)

        //布局五
        llAddress = LinearLayout(activityContext)
        llAddress.orientation = LinearLayout.HORIZONTAL
        llAddress.gravity = Gravity.CENTER_VERTICAL
        pImpl.applyLayoutParams(pImpl.typeLinear, llAddress, pImpl.matchParent, pImpl.getHeightPx(150f), pImpl.getWidthPx(30f), pImpl.undefinedValue, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        lyAddress.addView(llAddress)

        val tvAddressTab = uImpl.createTextView(activityContext, -0xafafb0, pImpl.scaleHeight(28f), 1)
        pImpl.applyLayoutParams(pImpl.typeLinear, tvAddressTab, pImpl.wrapContent, pImpl.matchParent, pImpl.undefinedValue, pImpl.undefinedValue, pImpl.getWidthPx(13f), pImpl.undefinedValue)
        tvAddressTab.text = "收货地址"
        tvAddressTab.gravity = Gravity.CENTER_VERTICAL
        llAddress.addView(tvAddressTab)

        tvAddress = uImpl.createTextView(activityContext, -0x64645b, pImpl.scaleHeight(28f), 1)
        pImpl.setLinearWeightParams(tvAddress, 0, pImpl.wrapContent, 1f)
        tvAddress.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llAddress.addView(tvAddress)

        val ivArrow = AppCompatImageView(activityContext)
        ivArrow.setImageResource(R.drawable.xiangyoujiantou)
        ivArrow.setColorFilter(-0x505051)
        pImpl.applyDefaultLayoutParams(pImpl.typeLinear, ivArrow, pImpl.getWidthPx(26f), pImpl.getWidthPx(26f), pImpl.undefinedValue, pImpl.undefinedValue)
        ivArrow.scaleType = ImageView.ScaleType.FIT_END
        llAddress.addView(ivArrow)
    }

    /**
     * Builds the card with the unit-price row and the cost note. tvCostTab gets its label only
     * once prices load, and tvCost and tvOldDesc are filled by updatePrice.
     */
    private fun buildCostSection() {
        val pImpl = ParamsUtil.getInstance()
        val uImpl = CreateViewUtil.getInstance()

        //布局一
        val lyCost = LinearLayout(activityContext)
        lyCost.orientation = LinearLayout.VERTICAL
        pImpl.applyLayoutParams(pImpl.typeLinear, lyCost, pImpl.matchParent, pImpl.wrapContent, pImpl.getWidthPx(30f), pImpl.getHeightPx(20f), pImpl.getWidthPx(30f), pImpl.undefinedValue)
        lyCost.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, pImpl.scaleWidth(12f))
        nsvRoot.addView(lyCost)

        //布局二：价格
        val ly2 = LinearLayout(activityContext)
        ly2.orientation = LinearLayout.HORIZONTAL
        ly2.gravity = Gravity.CENTER_VERTICAL
        pImpl.applyLayoutParams(pImpl.typeLinear, ly2, pImpl.matchParent, pImpl.wrapContent, pImpl.getWidthPx(30f), pImpl.getHeightPx(40f), pImpl.getWidthPx(30f), pImpl.undefinedValue)
        lyCost.addView(ly2)

        tvCostTab = uImpl.createSingleLineText(activityContext, -0x666667, pImpl.scaleHeight(28f), TextUtils.TruncateAt.END)
        pImpl.setLinearWeightParams(tvCostTab, 0, pImpl.wrapContent, 1f)
        tvCostTab.gravity = Gravity.START
        ly2.addView(tvCostTab)

        tvCost = uImpl.createSingleLineText(activityContext, -0xe66ba, pImpl.scaleHeight(28f), TextUtils.TruncateAt.END)
        pImpl.applyDefaultLayoutParams(pImpl.typeLinear, tvCost, pImpl.wrapContent, pImpl.wrapContent, pImpl.undefinedValue, pImpl.undefinedValue)
        tvCost.gravity = Gravity.END
        ly2.addView(tvCost)

        //费用说明
        val padCost1 = pImpl.getWidthPx(30f)
        val padCost2 = pImpl.getHeightPx(20f)
        tvOldDesc = uImpl.createTextView(activityContext, -0x99999a, pImpl.scaleHeight(24f))
        pImpl.applyLayoutParams(pImpl.typeLinear, tvOldDesc, pImpl.matchParent, pImpl.wrapContent, pImpl.getWidthPx(30f), pImpl.getHeightPx(35f), pImpl.getWidthPx(30f), pImpl.getHeightPx(40f))
        tvOldDesc.setPadding(padCost1, padCost2, padCost1, padCost2)
        tvOldDesc.setPaddingRelative(padCost1, padCost2, padCost1, padCost2)
        tvOldDesc.background = CommonUtils.createPressedDrawable(-0x70708, -0x70708, pImpl.scaleWidth(4f))
        lyCost.addView(tvOldDesc)
    }

    /**
     * Builds the quantity row and the hardware-total row. The quantity control accepts typed input
     * between 1 and 99 and starts at 1.
     */
    private fun buildHardwareSection() {
        val pImpl = ParamsUtil.getInstance()
        val uImpl = CreateViewUtil.getInstance()

        val ly1 = LinearLayout(activityContext)
        ly1.orientation = LinearLayout.VERTICAL
        ly1.gravity = Gravity.CENTER_HORIZONTAL
        pImpl.applyLayoutParams(pImpl.typeLinear, ly1, pImpl.matchParent, pImpl.wrapContent, pImpl.getWidthPx(30f), pImpl.getHeightPx(20f), pImpl.getWidthPx(30f), pImpl.undefinedValue)
        ly1.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, pImpl.scaleWidth(12f))
        nsvRoot.addView(ly1)


        val numRow = RelativeLayout(activityContext)
        pImpl.applyDefaultLayoutParams(pImpl.typeLinear, numRow, pImpl.matchParent, pImpl.getHeightPx(115f), pImpl.undefinedValue, pImpl.undefinedValue)
        ly1.addView(numRow)

        val tvNumTab = uImpl.createSingleLineText(activityContext, -0xcccccd, pImpl.scaleHeight(28f), TextUtils.TruncateAt.END)
        pImpl.applyDefaultLayoutParams(pImpl.typeRelative, tvNumTab, pImpl.wrapContent, pImpl.matchParent, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        tvNumTab.text = "购买数量"
        tvNumTab.gravity = Gravity.CENTER_VERTICAL
        numRow.addView(tvNumTab)

        sacNum = SetAmountControlV(activityContext)
        val map = HashMap<Int, Int>()
        // ALIGN_PARENT_END and ALIGN_PARENT_RIGHT together pin the control to the right side
        // whether the relative or the absolute rule is applied.
        map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pImpl.setRelativeRules(sacNum, pImpl.wrapContent, pImpl.wrapContent, pImpl.undefinedValue, pImpl.undefinedValue, pImpl.getWidthPx(30f), pImpl.undefinedValue, map)
        sacNum.setCanInputNum(true)
        sacNum.setMaxValue(99)
        sacNum.setMinValue(1)
        sacNum.setColors(-0x797041, -0x1d1d1e)
        sacNum.layoutChildren(pImpl.getWidthPx(182f), pImpl.getHeightPx(60f), pImpl.getWidthPx(55f), pImpl.getWidthPx(70f))
        sacNum.setNumSize(pImpl.scaleHeight(28f))
        // This runs before initViews attaches the change listener. The starting value of 1 reaches
        // the totals through the first updatePrice after prices load.
        sacNum.setValue(1)
        numRow.addView(sacNum)


        val line = View(activityContext)
        pImpl.applyLayoutParams(pImpl.typeLinear, line, pImpl.matchParent, pImpl.getHeightPx(1f), pImpl.getWidthPx(30f), pImpl.undefinedValue, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        line.setBackgroundColor(-0xe0e0f)
        ly1.addView(line)

        llHardwareTotal = LinearLayout(activityContext)
        llHardwareTotal.orientation = LinearLayout.HORIZONTAL
        llHardwareTotal.gravity = Gravity.CENTER_VERTICAL
        pImpl.applyLayoutParams(pImpl.typeLinear, llHardwareTotal, pImpl.matchParent, pImpl.getHeightPx(100f), pImpl.getWidthPx(30f), pImpl.undefinedValue, pImpl.getWidthPx(30f), pImpl.undefinedValue)
        ly1.addView(llHardwareTotal)

        val tvHardTotalTab = uImpl.createTextView(activityContext, -0x666667, pImpl.scaleHeight(28f), 1)
        pImpl.applyLayoutParams(pImpl.typeLinear, tvHardTotalTab, pImpl.wrapContent, pImpl.matchParent, pImpl.undefinedValue, pImpl.undefinedValue, pImpl.getWidthPx(13f), pImpl.undefinedValue)
        tvHardTotalTab.text = "一体机总价："
        tvHardTotalTab.gravity = Gravity.CENTER_VERTICAL
        llHardwareTotal.addView(tvHardTotalTab)

        tvHardwareTotal = uImpl.createTextView(activityContext, -0x64645b, pImpl.scaleHeight(28f), 1)
        pImpl.setLinearWeightParams(tvHardwareTotal, 0, pImpl.wrapContent, 1f)
        tvHardwareTotal.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llHardwareTotal.addView(tvHardwareTotal)
    }

    /**
     * Unregisters before the base teardown, matching the registration in initLoadingData, so the
     * bus holds no reference to a destroyed screen.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Main-thread subscriber for plain string events. Only "EB_BuyTvFinish" is handled, which
     * closes this screen; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when (event) {
            "EB_BuyTvFinish" -> {
                finish()
            }
        }
    }
}
