/*
 * Lists the goods of one order that are waiting to leave stock, has the user scan a unique code
 * for each row, confirms the outbound, then collects courier details. On start, loadWaitList asks
 * listOrderOut first. If that returns rows, the screen enters logistics mode with the barcode
 * column hidden; otherwise loadOrderItems loads listWaitingOutBound in scan mode. A scan starts in
 * onScanClick, which stores the row's index and ids in fields, returns through onActivityResult,
 * and is checked by verifyBarcode before the adapter row is filled; in logistics mode
 * updateOrderOut must also succeed first. The bottom button is enabled only when the adapter
 * reports every row has a code, and it either confirms the outbound or opens the logistics form.
 */
package mcom.jduo.kucun.act

import android.content.Intent
import android.graphics.Color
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
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.config.ExpressCompanyConfig
import com.valtarex.divider.RvItemDivider
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.wuliu.LogisticsFormPopup
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.StatusBarHelper

import mcom.jduo.R
import mcom.jduo.kucun.SchoolRetailApi
import mcom.jduo.kucun.adp.OrderChuKuAdp
import mcom.jduo.kucun.bean.OrderWaitListModel.DataBean

/**
 * 订单待出库商品
 */
@Route(path = "/jduo/OrderChuKuAct")
class OrderChuKuActivity : BaseActivity(), View.OnClickListener {

    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    /**
     * The adapter owns the rows and their scanned codes; getBarcodes and hasAllBarcodes on it
     * drive the duplicate check, the title progress, the outbound request and the button state.
     */
    private lateinit var adp: OrderChuKuAdp
    private lateinit var btnLogisticsInfo: AppCompatTextView

    /**
     * Read from the "OrderId" extra in initLoadingData, left empty when the extra is absent, and
     * sent with almost every request on this screen.
     */
    private var orderId = ""

    // 当前操作状态
    /** 是否处于物流填写模式（false=扫码出库模式，true=填写物流模式） */
    private var logisticsMode = false
    /** 当前正在扫码的条目下标 */
    private var position = -1
    /**
     * skuId, goodsId and shopStockSchoolLogId are copied from the tapped row in onScanClick and
     * read only when the scan result comes back, so they always describe the most recently tapped
     * row.
     */
    private var skuId = ""
    private var goodsId = ""
    private var shopStockSchoolLogId = ""

    fun setStatusBarHeight(): Int = 0

    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            // Runs before the content loads, so orderId is set by the time initData calls
            // loadWaitList.
            orderId = it.getStringExtra("OrderId") ?: ""
        }
    }

    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setStatusBarMode(this, true)
    }

    /**
     * Builds the whole layout in code: a status bar spacer, a title bar, a divider line, the list
     * wrapped in a refresh layout that takes the remaining height, and the bottom action button.
     */
    override fun createContentView(): View {
        val helper = ParamsUtil()
        val createViewUtil = CreateViewUtil.getInstance()

        val root = LinearLayout(this)
        helper.setRootParams(root, helper.matchParent(), helper.matchParent())
        root.setBackgroundColor(Color.WHITE)
        root.orientation = LinearLayout.VERTICAL

        // 状态栏占位
        val statusBar = View(getActivityContext())
        statusBar.setBackgroundColor(Color.parseColor("#FCFCFC"))
        // The spacer's height equals the system status bar height, which keeps the title bar below
        // it.
        helper.setLayoutParams(helper.typeLinear(), statusBar, helper.matchParent(), ScreenUtils.getStatusBarHeight(getActivityContext()), helper.noMargin(), helper.noMargin())
        root.addView(statusBar)

        // title
        val backIconSize = helper.scaleHeightInt(56f)
        // Used as both the left and right margin of the title, so the centred text cannot run
        // under the back icon. For example, a 56 px icon plus 40 px gives a 96 px inset on each
        // side.
        val titleInset = backIconSize + helper.scaleWidthInt(40f)
        val relativeLayout = RelativeLayout(this)
        helper.setLayoutParams(helper.typeLinear(), relativeLayout, helper.matchParent(), helper.scaleHeightInt(94f), helper.noMargin(), helper.noMargin())
        relativeLayout.setBackgroundColor(Color.parseColor("#FCFCFC"))
        root.addView(relativeLayout)

        ivBack = AppCompatImageView(this)
        ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
        helper.setLayoutParams(helper.typeRelative(), ivBack, helper.scaleHeightInt(56f), helper.scaleHeightInt(56f), helper.scaleWidthInt(30f), helper.scaleHeightInt(19f))
        ivBack.setImageResource(R.drawable.fanhui_c)
        relativeLayout.addView(ivBack)

        // The title wraps to at most two lines and is ellipsized at the end, which leaves room for
        // the "(done/total)" suffix added later.
        tvTitle = createViewUtil.createEllipsizeTextView(this, 0xff5e5e5e.toInt(), helper.scaleTextSize(36f), 2, TextUtils.TruncateAt.END)
        tvTitle.gravity = Gravity.CENTER
        tvTitle.text = "订单待出库商品"
        helper.setLayoutParamsWithMargins(helper.typeRelative(), tvTitle, helper.matchParent(), helper.matchParent(), titleInset, helper.noMargin(), titleInset, helper.noMargin())
        relativeLayout.addView(tvTitle)

        val vLine = View(getActivityContext())
        vLine.setBackgroundColor(0xfff1f1f1.toInt())
        helper.setLayoutParams(helper.typeLinear(), vLine, helper.matchParent(), helper.scaleHeightInt(1f), helper.noMargin(), helper.noMargin())
        root.addView(vLine)

        val vRecy = RecyclerView(this)
        vRecy.setBackgroundColor(Color.WHITE)
        refreshContent = createViewUtil.createRefreshContent(getActivityContext(), vRecy)
        refresh = createViewUtil.createRefreshLayoutWithFlags(getActivityContext(), refreshContent, true)
        refresh.setBackgroundColor(Color.WHITE)
        // A weight of 1 lets the list fill all the space between the divider and the button.
        helper.setWeightParams(refresh, helper.matchParent(), helper.weightSize(), 1f)
        root.addView(refresh)

        // 去掉下拉刷新上拉加载
        refresh.setEnableRefresh( false)
        refresh.setEnableLoadMore(false)

        // The button is created without a label; loadWaitList, loadOrderItems or confirmOutbound
        // set its text once the mode is known.
        btnLogisticsInfo = createViewUtil.createTextView(getActivityContext(), Color.WHITE, helper.scaleTextSize(34f), null)
        helper.setLayoutParamsWithMargins(helper.typeLinear(), btnLogisticsInfo, helper.matchParent(), helper.scaleHeightInt(88f), helper.scaleWidthInt(40f), helper.scaleHeightInt(30f), helper.scaleWidthInt(40f), helper.scaleHeightInt(30f))
        btnLogisticsInfo.setTextColor(CommonUtils.createColorStateList(-1, -1711276033, -6579291))
        btnLogisticsInfo.background = CommonUtils.createSelectorDrawable(-7958593, -7958614, -1118482, helper.scaleRadius(8f))
        btnLogisticsInfo.gravity = Gravity.CENTER
        root.addView(btnLogisticsInfo)
        
        vRecy.layoutManager = LinearLayoutManager(this)
        adp = OrderChuKuAdp(this)
        vRecy.adapter = adp
        vRecy.addItemDecoration(RvItemDivider(0, false, false, false, true, helper.scaleHeightInt(40f)))
        // Shows the empty list as content at first; loadOrderItems later switches this to the
        // no-data view if nothing loads.
        refreshContent.showContent()
        return root
    }

    override fun initData() {
        loadWaitList()
    }

    override fun initViews() {
        // Starts disabled; only updateLogisticsButton turns it on, once every row has a code.
        btnLogisticsInfo.isEnabled = false
        bindListeners()
    }

    private fun bindListeners() {
        ivBack.setOnClickListener(this)
        btnLogisticsInfo.setOnClickListener(this)

        adp.setListener(object : OrderChuKuAdp.OnActionListener {
            // Opens the goods allocation screen with the row's values, replacing null fields with
            // "", 0 or 0.0 so every extra is always set.
            override fun onDetailClick(itemData: DataBean, shopType: CharSequence) {
                val skuId = itemData.skuId ?: ""
                val shopName = itemData.goodsName ?: ""
                val shopTypeStr = shopType.toString()
                val inventNum = itemData.inventory ?: 0
                val outNum = itemData.forOutbound ?: 0
                val shopPrice = itemData.retailPrice ?: 0.0
                val goodsIcon = itemData.goodsImage ?: ""
                ARouter.getInstance()
                    .build("/jduo/GoodsAllocationAct")
                    .withString("GoodsIcon", goodsIcon)
                    .withString("SkuId", skuId)
                    .withString("ShopName", shopName)
                    .withString("ShopType", shopTypeStr)
                    .withDouble("ShopPrice", shopPrice)
                    .withInt("InventNum", inventNum)
                    .withInt("OutNum", outNum)
                    .navigation()
            }

            override fun onScanClick(itemData: DataBean, index: Int) {
                // Stores the row index and ids before launching the scanner, because the scanned
                // code arrives later in onActivityResult and must be matched to this row. Request
                // code 666 must match the check there.
                this@OrderChuKuActivity.position = index
                goodsId = itemData.goodsId ?: ""
                skuId = itemData.skuId ?: ""
                shopStockSchoolLogId = itemData.shopStockSchoolLogId ?: ""
                ARouter.getInstance()
                    .build("/jduo/ShopScanAct")
                    .withString("ScanType", "ChuKu")
                    .navigation(this@OrderChuKuActivity, 666)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans, other request codes and empty data are ignored; a missing "CodeContent"
        // extra becomes "" and still goes to handleScannedCode.
        if (requestCode == 666 && resultCode == RESULT_OK && data != null) {
            val code = data.getStringExtra("CodeContent") ?: ""
            handleScannedCode(code)
        }
    }

    override fun onClick(view: View?) {
        // Taps that CommonUtils.isFastClick(500) flags are dropped, so a double tap does not fire
        // two outbound or logistics requests.
        if (CommonUtils.isFastClick(500)) return
        when (view) {
            ivBack -> finish()
            btnLogisticsInfo -> {
                // The same button confirms the outbound in scan mode and opens the courier form in
                // logistics mode.
                if (logisticsMode) {
                    showLogisticsDialog()
                } else {
                    confirmOutbound()
                }
            }
        }
    }

    // ---- 业务请求 ----

    private fun loadWaitList() {
        // The loader stays up until either the non-empty success branch here or loadOrderItems
        // dismisses it, because every other outcome chains into loadOrderItems.
        loadingData.show()
        val params = HashMap<String, Any>()
        params["OrderId"] = orderId
        params["SchoolId"] = UserSession.getInstance().getSchoolId()

        // A non-zero code, an empty list and a network error all fall back to loadOrderItems; only
        // a non-empty result keeps this screen in logistics mode.
        SchoolRetailApi.listOrderOut(
            param = params,
            successListener = { result ->
                if (result.code == 0) {
                    val data = result.data
                    if (data != null && data.isNotEmpty()) {
                        loadingData.dismiss()

                        logisticsMode = true
                        btnLogisticsInfo.setText("填写物流信息")

                        adp.setBarcodeVisible(false)

                        // In logistics mode every row counts as done, so three rows show "(3/3)".
                        updateTitle(data.size, data.size)
                        showOrderItems(data)
                    } else {
                        loadOrderItems()
                    }
                } else {
                    Logger.e("tag", result.message)
                    loadOrderItems()
                }
            },
            errorListener = { _, msg ->
                Logger.e("tag", msg)
                loadOrderItems()
            }
        )
    }

    private fun loadOrderItems() {
        val params = HashMap<String, Any>()
        params["OrderId"] = orderId

        SchoolRetailApi.listWaitingOutBound(
            param = params,
            successListener = { result ->
                loadingData.dismiss()

                if (result.code == 0) {
                    val data = result.data
                    if (data != null && data.isNotEmpty()) {
                        refreshContent.showContent()

                        logisticsMode = false
                        btnLogisticsInfo.setText("确定出库")

                        adp.setBarcodeVisible(true)

                        // In scan mode nothing is scanned yet, so four rows show "(0/4)" until
                        // codes are added.
                        updateTitle(0, data.size)
                        showOrderItems(data)
                    } else {
                        // An empty list leaves the button disabled and shows the no-data view
                        // without a toast.
                        refreshContent.showNoData()
                    }
                } else {
                    refreshContent.showNoData()
                    ToastUtils.show(result.message)
                }
            },
            errorListener = { _, msg ->
                loadingData.dismiss()
                refreshContent.showNoData()
                ToastUtils.show(msg)
            }
        )
    }

    private fun showOrderItems(data: MutableList<DataBean>) {
        adp.setItems(data)
        updateLogisticsButton()
    }

    /**
     * 扫码结果处理，重复扫同一码时提示，新码则请求服务端核验
     */
    private fun handleScannedCode(code: String) {
        // Codes are compared across all rows, so one unique code cannot be used on two rows. A
        // repeat only shows a toast, and a new code goes to the server for checking.
        val codes = adp.getBarcodes()
        if (codes.isNotEmpty()) {
            if (codes.contains(code)) {
                ToastUtils.show("已经扫描过该商品唯一码")
            } else {
                submitScanCode(code)
            }
        } else {
            submitScanCode(code)
        }
    }

    /** 服务端核验并写入唯一码 */
    private fun submitScanCode(code: String) {
        val params = HashMap<String, Any>()
        params["SchoolId"] = UserSession.getInstance().getSchoolId()
        params["GoodsId"] = goodsId
        params["OrderId"] = orderId
        params["SkuId"] = skuId
        params["Barcode"] = code

        // Every code is checked by the server first; on a non-zero result the message is shown and
        // the row stays unchanged.
        SchoolRetailApi.verifyBarcode(
            param = params,
            successListener = { result ->
                if (result.code == 0) {
                    // In logistics mode the code must also be recorded against the row's stock log
                    // before it appears. In scan mode it is kept only in the adapter until
                    // confirmOutbound sends all codes together.
                    if (logisticsMode) {
                        submitScanBarcodeForLog(code)
                    } else {
                        // The code is written to the row saved in position, then the button state
                        // and the progress are refreshed; two of five rows filled shows "(2/5)".
                        adp.setBarcode2(position, code)
                        updateLogisticsButton()
                        updateTitle(adp.getBarcodes().size, adp.itemCount)
                    }
                } else {
                    ToastUtils.show(result.message)
                }
            },
            errorListener = { _, msg ->
                ToastUtils.show(msg)
            }
        )
    }

    /**
     * 物流模式下提交扫码唯一码记录
     */
    private fun submitScanBarcodeForLog(code: String) {
        val params = HashMap<String, Any>()
        // Uses the stock log id of the row tapped last, which onScanClick saved.
        params["ShopStockSchoolLogId"] = shopStockSchoolLogId
        params["Barcode"] = code

        SchoolRetailApi.updateOrderOut(
            param = params,
            successListener = { result ->
                if (result.code == 0) {
                    adp.setBarcode2(position, code)
                    updateLogisticsButton()
                    updateTitle(adp.getBarcodes().size, adp.itemCount)
                } else {
                    ToastUtils.show(result.message)
                }
            },
            errorListener = { _, msg ->
                ToastUtils.show(msg)
            }
        )
    }

    /**
     * 提交出库，成功后切换为物流填写模式
     */
    private fun confirmOutbound() {
        loadingData.show()
        
        val params = HashMap<String, Any>()
        params["SchoolId"] = UserSession.getInstance().getSchoolId()
        params["UserId"] = UserSession.getInstance().getUserId()
        params["OrderId"] = orderId
        // Sends the adapter's full list of codes as one value; the button that calls this is
        // enabled only when hasAllBarcodes is true.
        params["Barcode"] = adp.getBarcodes()

        SchoolRetailApi.orderOutWarehouse(
            param = params,
            successListener = { result ->
                loadingData.dismiss()
                if (result.code == 0) {
                    // Switches to logistics mode before opening the form, so if the form is closed
                    // some other way, the next button tap reopens it instead of repeating the
                    // outbound request.
                    logisticsMode = true
                    btnLogisticsInfo.setText("填写物流信息")
                    showLogisticsDialog()
                } else {
                    ToastUtils.show(result.message)
                }
            },
            errorListener = { _, msg ->
                loadingData.dismiss()
                ToastUtils.show(msg)
            }
        )
    }

    private fun submitLogistics(isSelfDelivery: Boolean, companyCode: String, trackingNo: String) {
        loadingData.show()
        // Self-delivery maps to CourierType 1 and anything else to 2; Number is always sent as 1.
        val courierType = if (isSelfDelivery) 1 else 2

        val params = HashMap<String, Any>()
        params["OrderId"] = orderId
        params["CourierType"] = courierType
        params["Number"] = 1
        params["CourierCompany"] = companyCode
        params["CourierNumber"] = trackingNo
        // Self-delivery sends an empty company name; otherwise the name comes from
        // ExpressCompanyConfig using the company code chosen in the form.
        if (courierType == 1) {
            params["CourierCompanyCh"] = ""
        } else {
            val companyName = ExpressCompanyConfig.getCompanyName(companyCode)
            params["CourierCompanyCh"] = companyName
        }

        ApiClient.addLogistics(
            map = params,
            successListener = { result ->
                loadingData.dismiss()
                if (result.code == 0) {
                    ToastUtils.show("物流信息填写成功！")
                    // Leaves the screen only after a successful submit; on a failure the user sees
                    // the message and stays here.
                    finish()
                } else {
                    ToastUtils.show(result.message)
                }
            },
            errorListener = { _, msg ->
                loadingData.dismiss()
                ToastUtils.show(msg)
            }
        )
    }

    // ---- 辅助 ----

    private fun updateTitle(done: Int, total: Int) {
        // For example, done 2 and total 5 give "订单待出库商品(2/5)".
        tvTitle.text = "订单待出库商品($done/$total)"
    }

    private fun updateLogisticsButton() {
        // Called after each list load and each accepted scan, so the button follows the adapter's
        // barcode state.
        btnLogisticsInfo.isEnabled = adp.hasAllBarcodes()
    }

    private fun showLogisticsDialog() {
        val dialog = LogisticsFormPopup(this)
        dialog.setEmptyClickCancelable(false)
        // The form's first string is passed on as the company code and the second as the tracking
        // number.
        dialog.setOnSubmitListener(object : LogisticsFormPopup.OnSubmitListener {
            override fun onSubmit(isSelfDelivery: Boolean, oneStr: String, twoStr: String) {
                submitLogistics(isSelfDelivery, oneStr, twoStr)
            }
        })
        dialog.setOnCancelListener(object : LogisticsFormPopup.OnCancelListener {
            override fun onCancel() {
                // Cancelling the form closes this screen as well, even after a successful
                // outbound.
                finish()
            }
        })
        dialog.show()
    }
}
