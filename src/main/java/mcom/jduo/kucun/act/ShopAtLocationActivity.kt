/*
 * Shows one SKU's details and the list of its unique barcodes in stock, and lets the user edit
 * each barcode's shelf, location and remark. initLoadingData copies the launch extras into fields,
 * and createContentView builds the whole view tree in code. initViews then writes those fields
 * into the header and wires the listeners. Every onStart calls loadStock, which fetches the
 * barcode list for skuId and hands it to ShopDetailAdp, while the requesting flag keeps two
 * fetches from overlapping. Saving a remark goes through updateGoodsInfo, which reloads the list
 * on success.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valtarex.GoodsUtils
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

import java.util.HashMap

import mcom.jduo.R
import mcom.jduo.kucun.SchoolRetailApi
import mcom.jduo.kucun.adp.ShopDetailAdp
import mcom.jduo.kucun.bean.ShopSkuListModel
import mcom.jduo.kucun.dialog.InboundRemarkDialog
import mcom.jduo.kucun.dialog.UniqueCodeDialog2

/**
 * ARouter registers this activity under this path, so callers reach it by this path rather than by
 * class name and supply the extras read in initLoadingData.
 */
@Route(path = "/jduo/GoodsAllocationAct")
class ShopAtLocationActivity : BaseActivity(), View.OnClickListener {
    /**
     * The lateinit views are assigned only inside createContentView; reading any of them before it
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var ivShopIcon: AppCompatImageView
    private lateinit var tvShopName: AppCompatTextView
    private lateinit var tvShopType: AppCompatTextView
    private lateinit var tvShopPrice: AppCompatTextView
    private lateinit var llShopRecord: LinearLayout
    private lateinit var tvSkuName: AppCompatTextView
    private lateinit var tvKuCunNum: AppCompatTextView
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var adp: ShopDetailAdp
    private lateinit var btnGetGoods: AppCompatTextView

    /**
     * Corner radius set in createContentView from scaleWidthInt(8.0f) and read by initViews for
     * the Glide options, so it is still 0 if read before the view tree is built.
     */
    private var iconRadius: Int = 0
    private var goodsIcon: String = ""
    /**
     * SKU key for both the barcode request and the record screen; an empty value makes loadStock
     * stop with a toast instead of calling the API.
     */
    private var skuId: String = ""
    private var shopName: String = ""
    private var shopType: String = ""
    /**
     * Stays 0.0 when the extra is absent, as do the two counts below, because getDoubleExtra and
     * getIntExtra return the given default.
     */
    private var shopPrice: Double = 0.0
    private var inventNum: Int = 0
    private var outNum: Int = 0
    private var skuName: String = ""
    /**
     * True while a listBarcodeBySkuId call is outstanding and cleared in both callbacks; loadStock
     * returns at once while it is set, so extra calls are dropped, not queued.
     */
    private var requesting: Boolean = false

    /**
     * Fetches the unique-barcode list for the current school and skuId and fills the list; called
     * from onStart and after a successful remark save.
     */
    private fun loadStock() {
        if (requesting) {
            return
        }
        // Checked before requesting is set and before the loading indicator shows, so this early
        // return changes neither.
        if (skuId.isEmpty()) {
            ToastUtils.show("SkuId is empty")
            return
        }
        requesting = true
        loadingData.show()
        val params = HashMap<String, Any>()
        params["SchoolId"] = UserSession.getInstance().getSchoolId()
        params["SkuId"] = skuId
        // The first lambda receives the parsed response and the second an error message; each
        // resets requesting and dismisses the loading indicator, since a requesting flag left true
        // would block every later reload.
        SchoolRetailApi.listBarcodeBySkuId(params, { model ->
            requesting = false
            // A code of 0 counts as success; any other code shows the server message and leaves
            // the adapter's current rows as they were.
            if (model.code == 0) {
                val data = model.data
                loadingData.dismiss()
                // Null and empty lists both switch to the no-data view; for example, a response
                // with zero items shows the empty state rather than a blank list.
                if (data == null || data.isEmpty()) {
                    refreshContent.showNoData()
                } else {
                    refreshContent.showContent()
                }
                // The list is passed on as received, null included, so the adapter is updated even
                // in the empty case.
                adp.setData(data)
            } else {
                loadingData.dismiss()
                ToastUtils.show(model.message)
            }
        }, { _, message ->
            requesting = false
            loadingData.dismiss()
            ToastUtils.show(message)
        })
    }

    /**
     * Needs adp and the three clickable views to exist, so it runs from initViews after
     * createContentView; all three view clicks share the single onClick below.
     */
    private fun setupListeners() {
        ivBack.setOnClickListener(this)
        llShopRecord.setOnClickListener(this)
        btnGetGoods.setOnClickListener(this)
        adp.setOnItemClickListener(object : ShopDetailAdp.OnItemClickListener {
            override fun onItemClick(itemData: ShopSkuListModel.DataBean?) {
                // A null row gives an empty image path rather than skipping the dialog.
                val imagePath = itemData?.barcodeImage ?: ""
                UniqueCodeDialog2(this@ShopAtLocationActivity)
                    .setCodeImagePath(imagePath)
                    .show()
            }

            // Opens the remark editor prefilled from the tapped row; each field falls back to an
            // empty string when the row or field is null, so an empty id can reach
            // updateGoodsInfo.
            override fun onIconClick(itemData: ShopSkuListModel.DataBean?) {
                val barcode = itemData?.barcode ?: ""
                val goodsShelves = itemData?.goodsShelves ?: ""
                val goodsLocation = itemData?.goodsLocation ?: ""
                val remark = itemData?.remark ?: ""
                val id = itemData?.id ?: ""
                InboundRemarkDialog(this@ShopAtLocationActivity)
                    .setHeader("商品备注", "唯一码：$barcode")
                    .setFormData(
                        remark = remark,
                        shelf = goodsShelves,
                        allocation = goodsLocation,
                        goodsId = id
                    )
                    .setConfirmListener(object : InboundRemarkDialog.ConfirmListener {
                        // The dialog reports remark first, but updateGoodsInfo takes shelf,
                        // location, remark, goodsId, so the values are reordered here to land on
                        // the right request keys.
                        override fun onConfirm(remark: String, shelf: String, location: String, goodsId: String) {
                            updateGoodsInfo(shelf, location, remark, goodsId)
                        }
                    })
                    .show()
            }
        })
    }

    /**
     * Sends the edited shelf, location and remark for the one barcode record named by goodsId,
     * showing the loading indicator until either callback dismisses it.
     */
    private fun updateGoodsInfo(shelf: String, location: String, remark: String, goodsId: String) {
        loadingData.show()
        val params = HashMap<String, Any>()
        params["GoodsShelves"] = shelf
        params["Remark"] = remark
        params["GoodsLocation"] = location
        params["Id"] = goodsId
        SchoolRetailApi.updateLog(params, { model ->
            loadingData.dismiss()
            if (model.code == 0) {
                ToastUtils.showWithIcon("商品备注更新成功", R.drawable.duigou_quan)
                // Reloads so the row shows the saved values; if an earlier loadStock is still
                // pending, this call is dropped by the requesting check and the rows come from
                // that earlier response.
                loadStock()
            } else {
                ToastUtils.show(model.message)
            }
        }, { _, message ->
            loadingData.dismiss()
            ToastUtils.show(message)
        })
    }

    /**
     * Stacks the screen in a vertical LinearLayout: status-bar spacer, title bar, SKU info block,
     * divider, stock line, divider, barcode list and the mall button at the bottom. Sizes pass
     * through ParamsUtil's scaleHeightInt and scaleWidthInt, so the literals are inputs to that
     * scaling rather than pixel sizes.
     */
    override fun createContentView(): View {
        val layoutHelper = ParamsUtil()
        val createViewUtil = CreateViewUtil.getInstance()
        HashMap<String, Any>()
        val rvMain = RecyclerView(this)
        val rootView = LinearLayout(this)
        layoutHelper.setViewParams(rootView, layoutHelper.matchParent(), layoutHelper.matchParent())
        rootView.orientation = LinearLayout.VERTICAL
        // The spacer is exactly the status bar height and shares the bar colour, so the title bar
        // starts below the status bar.
        val statusBarView = View(getActivityContext())
        statusBarView.setBackgroundColor(0xFFFCFCFC.toInt())
        layoutHelper.setParams(
            layoutHelper.linearType(),
            statusBarView,
            layoutHelper.matchParent(),
            ScreenUtils.getStatusBarHeight(getActivityContext()),
            layoutHelper.noMargin(),
            layoutHelper.noMargin()
        )
        rootView.addView(statusBarView)
        val topBarHeight = layoutHelper.scaleHeightInt(94.0f)
        val topBarWidth = layoutHelper.scaleHeightInt(56.0f)
        val titleAreaHeight = layoutHelper.scaleHeightInt(56.0f)
        // Both title side margins equal 56 height units plus 40 width units, more than the back
        // icon's 30-unit offset plus 56-unit width; equal margins keep the title centred while
        // clearing the icon.
        val titleSideMargin = layoutHelper.scaleHeightInt(56.0f) + layoutHelper.scaleWidthInt(40.0f)
        val topBarLayout = RelativeLayout(this)
        layoutHelper.setParams(
            layoutHelper.linearType(),
            topBarLayout,
            layoutHelper.matchParent(),
            topBarHeight,
            layoutHelper.noMargin(),
            layoutHelper.noMargin()
        )
        topBarLayout.setBackgroundColor(0xFFFCFCFC.toInt())
        rootView.addView(topBarLayout)
        ivBack = AppCompatImageView(this)
        ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.setParams(
            layoutHelper.relativeType(),
            ivBack,
            topBarWidth,
            titleAreaHeight,
            layoutHelper.scaleWidthInt(30.0f),
            layoutHelper.scaleHeightInt(19.0f)
        )
        ivBack.setImageResource(R.drawable.fanhui_c)
        topBarLayout.addView(ivBack)
        tvTitle = createViewUtil.createTextView(this, -10592674, layoutHelper.textSize(36.0f), 2, TextUtils.TruncateAt.END)
        tvTitle.gravity = Gravity.CENTER
        tvTitle.text = "现有库存"
        layoutHelper.setMarginParams(
            layoutHelper.relativeType(),
            tvTitle,
            layoutHelper.matchParent(),
            layoutHelper.matchParent(),
            titleSideMargin,
            layoutHelper.noMargin(),
            titleSideMargin,
            layoutHelper.noMargin()
        )
        topBarLayout.addView(tvTitle)
        val topDivider = View(getActivityContext())
        topDivider.setBackgroundColor(-921103)
        layoutHelper.setParams(
            layoutHelper.linearType(),
            topDivider,
            layoutHelper.matchParent(),
            layoutHelper.scaleHeightInt(1.0f),
            layoutHelper.noMargin(),
            layoutHelper.noMargin()
        )
        rootView.addView(topDivider)
        val infoBlockLayout = RelativeLayout(this)
        layoutHelper.setSizeParams(
            layoutHelper.linearType(),
            infoBlockLayout,
            layoutHelper.matchParent(),
            layoutHelper.wrapContent()
        )
        infoBlockLayout.setBackgroundColor(-1)
        rootView.addView(infoBlockLayout)
        // Computed here because initViews, which runs later, reads it for the Glide placeholder
        // options.
        iconRadius = layoutHelper.scaleWidthInt(8.0f)
        ivShopIcon = AppCompatImageView(getActivityContext())
        ivShopIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.setMarginParams(
            layoutHelper.relativeType(),
            ivShopIcon,
            layoutHelper.scaleHeightInt(220.0f),
            layoutHelper.scaleHeightInt(220.0f),
            layoutHelper.scaleWidthInt(30.0f),
            layoutHelper.scaleHeightInt(30.0f),
            layoutHelper.noMargin(),
            layoutHelper.scaleHeightInt(30.0f)
        )
        ivShopIcon.setImageResource(R.drawable.zhanwei_fang)
        infoBlockLayout.addView(ivShopIcon)
        ivShopIcon.background = createViewUtil.createRoundedBackground()
        // Text beside the icon starts after 220 units of icon width plus 50 width units; the
        // icon's own left margin takes 30 of those, leaving a 20-unit gap between icon and text.
        val contentStartMargin = layoutHelper.scaleHeightInt(220.0f) + layoutHelper.scaleWidthInt(50.0f)
        tvShopName = createViewUtil.createTextView(getActivityContext(), -11513776, layoutHelper.textSize(28.0f), 2, TextUtils.TruncateAt.END)
        // Name, type, price and the record link are placed by fixed top offsets of 30, 120, 168
        // and 220 units inside the RelativeLayout, not by alignment rules, so changing one offset
        // can make them overlap.
        layoutHelper.setStartParams(
            layoutHelper.relativeType(),
            tvShopName,
            layoutHelper.matchParent(),
            layoutHelper.wrapContent(),
            contentStartMargin,
            layoutHelper.scaleHeightInt(30.0f),
            layoutHelper.scaleWidthInt(30.0f)
        )
        infoBlockLayout.addView(tvShopName)
        tvShopType = createViewUtil.createSingleLineText(getActivityContext(), -6579291, layoutHelper.textSize(28.0f), null)
        layoutHelper.setStartParams(
            layoutHelper.relativeType(),
            tvShopType,
            layoutHelper.matchParent(),
            layoutHelper.wrapContent(),
            contentStartMargin,
            layoutHelper.scaleHeightInt(120.0f),
            layoutHelper.scaleWidthInt(30.0f)
        )
        infoBlockLayout.addView(tvShopType)
        tvShopPrice = createViewUtil.createSingleLineText(getActivityContext(), -6579291, layoutHelper.textSize(28.0f), null)
        layoutHelper.setStartParams(
            layoutHelper.relativeType(),
            tvShopPrice,
            layoutHelper.matchParent(),
            layoutHelper.wrapContent(),
            contentStartMargin,
            layoutHelper.scaleHeightInt(168.0f),
            layoutHelper.scaleWidthInt(30.0f)
        )
        infoBlockLayout.addView(tvShopPrice)
        llShopRecord = LinearLayout(this)
        llShopRecord.orientation = LinearLayout.HORIZONTAL
        // Centred vertically, so the label and arrow line up on one axis.
        llShopRecord.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.setParams(
            layoutHelper.relativeType(),
            llShopRecord,
            layoutHelper.wrapContent(),
            layoutHelper.wrapContent(),
            contentStartMargin,
            layoutHelper.scaleHeightInt(220.0f)
        )
        infoBlockLayout.addView(llShopRecord)
        val recordTextView = createViewUtil.createSingleLineText(getActivityContext(), -6579291, layoutHelper.textSize(28.0f), null)
        layoutHelper.setSizeParams(layoutHelper.linearType(), recordTextView, layoutHelper.wrapContent(), layoutHelper.wrapContent())
        recordTextView.text = "出入库记录"
        llShopRecord.addView(recordTextView)
        val arrowImageView = AppCompatImageView(this)
        arrowImageView.setImageResource(R.drawable.xiangyoujiantou)
        arrowImageView.scaleType = ImageView.ScaleType.FIT_END
        layoutHelper.setSizeParams(layoutHelper.linearType(), arrowImageView, layoutHelper.scaleHeightInt(26.0f), layoutHelper.scaleHeightInt(26.0f))
        llShopRecord.addView(arrowImageView)
        tvSkuName = createViewUtil.createSingleLineText(getActivityContext(), -6579291, layoutHelper.textSize(28.0f), TextUtils.TruncateAt.END)
        // The SKU name starts at 270 units, below the icon that spans 30 to 250, so it runs full
        // width under both the icon and the text column.
        layoutHelper.setMarginParams(
            layoutHelper.relativeType(),
            tvSkuName,
            layoutHelper.matchParent(),
            layoutHelper.wrapContent(),
            layoutHelper.scaleWidthInt(30.0f),
            layoutHelper.scaleHeightInt(270.0f),
            layoutHelper.scaleWidthInt(30.0f),
            layoutHelper.scaleHeightInt(20.0f)
        )
        infoBlockLayout.addView(tvSkuName)
        val infoDivider = View(getActivityContext())
        infoDivider.setBackgroundColor(-921103)
        layoutHelper.setParams(
            layoutHelper.linearType(),
            infoDivider,
            layoutHelper.matchParent(),
            layoutHelper.scaleHeightInt(1.0f),
            layoutHelper.noMargin(),
            layoutHelper.noMargin()
        )
        rootView.addView(infoDivider)
        // Middle truncation keeps both ends of the stock line visible when it is too wide.
        tvKuCunNum = createViewUtil.createSingleLineText(this, -11513776, layoutHelper.textSize(34.0f), TextUtils.TruncateAt.MIDDLE)
        layoutHelper.setSizeParams(
            layoutHelper.linearType(),
            tvKuCunNum,
            layoutHelper.matchParent(),
            layoutHelper.scaleHeightInt(96.0f)
        )
        tvKuCunNum.gravity = Gravity.CENTER_VERTICAL
        val kuCunPadding = layoutHelper.scaleWidthInt(30.0f)
        tvKuCunNum.setPadding(kuCunPadding, 0, kuCunPadding, 0)
        tvKuCunNum.setPaddingRelative(kuCunPadding, 0, kuCunPadding, 0)
        rootView.addView(tvKuCunNum)
        val kuCunDivider = View(getActivityContext())
        kuCunDivider.setBackgroundColor(-921103)
        layoutHelper.setParams(
            layoutHelper.linearType(),
            kuCunDivider,
            layoutHelper.matchParent(),
            layoutHelper.scaleHeightInt(1.0f),
            layoutHelper.noMargin(),
            layoutHelper.noMargin()
        )
        rootView.addView(kuCunDivider)
        rvMain.setBackgroundColor(-1)
        // The RecyclerView is wrapped first in the refresh content, which switches between list
        // and no-data states, then in the refresh layout.
        refreshContent = createViewUtil.createRefreshContent(getActivityContext(), rvMain)
        refresh = createViewUtil.createRefreshLayoutWithFlags(getActivityContext(), refreshContent, true)
        refresh.setBackgroundColor(-1)
        // Weight 1.0 lets the list take the height left between the stock line and the button,
        // which keeps the button at the bottom of the screen.
        layoutHelper.setWeightParams(refresh, layoutHelper.matchParent(), layoutHelper.wrapContent(), 1.0f)
        rootView.addView(refresh)
        // Pull-to-refresh and load-more are both off, so the list reloads only through loadStock
        // from onStart or after a remark save.
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadMore(false)
        btnGetGoods = createViewUtil.createSingleLineText(this, -1, layoutHelper.textSize(34.0f), null)
        layoutHelper.setSizeParams(
            layoutHelper.linearType(),
            btnGetGoods,
            layoutHelper.matchParent(),
            layoutHelper.scaleHeightInt(98.0f)
        )
        btnGetGoods.gravity = Gravity.CENTER
        btnGetGoods.text = "商城进货"
        btnGetGoods.setBackground(CommonUtils.createPressedDrawable(-7958593, -7958614, 0.0f))
        rootView.addView(btnGetGoods)
        rvMain.layoutManager = LinearLayoutManager(this)
        adp = ShopDetailAdp(this)
        rvMain.adapter = adp
        rvMain.addItemDecoration(RvItemDivider(-921103, false, false, false, true, layoutHelper.scaleHeightInt(1.5f), false, true, layoutHelper.scaleWidthInt(30.0f)))
        // Starts in the content state; loadStock later switches to no-data if the response is
        // empty.
        refreshContent.showContent()
        return rootView
    }

    /**
     * The view tree comes from createContentView, so no layout resource id is given.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    fun onDestroyLayout() {
    }

    /**
     * Relies on createContentView having created the views and initLoadingData having filled the
     * fields, then formats the header from those fields.
     */
    override fun initViews() {
        tvShopName.text = shopName
        tvShopType.text = shopType
        tvShopPrice.text = "零售价：￥${CommonUtils.formatWithPattern("0.00", shopPrice)}"
        // For example, InventNum 5 and OutNum 2 from the launch extras show as 5 and 2 here; these
        // counts come only from the extras and are not refreshed by loadStock.
        tvKuCunNum.text = "现有库存商品唯一编码（库存$inventNum  待出$outNum）"
        tvSkuName.text = "货品名：$skuName"
        // goodsIcon is an empty string when the extra was missing, and it is still passed to Glide
        // with the options built from iconRadius.
        Glide.with(this)
            .load(goodsIcon)
            .apply(GoodsUtils.placeholderOptions(iconRadius))
            .into(ivShopIcon)
        setupListeners()
    }

    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setLightStatusBar(this, true)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // If the intent is null, every field keeps its default; missing string extras become empty
        // strings, so later code never sees null.
        intent?.let { intentData ->
            goodsIcon = intentData.getStringExtra("GoodsIcon") ?: ""
            skuId = intentData.getStringExtra("SkuId") ?: ""
            shopName = intentData.getStringExtra("ShopName") ?: ""
            shopType = intentData.getStringExtra("ShopType") ?: ""
            shopPrice = intentData.getDoubleExtra("ShopPrice", 0.0)
            inventNum = intentData.getIntExtra("InventNum", 0)
            outNum = intentData.getIntExtra("OutNum", 0)
            skuName = intentData.getStringExtra("SkuName") ?: ""
        }
    }

    /**
     * A click that CommonUtils.isFastClick(500) flags is ignored before dispatch; the when then
     * matches the clicked view against the three registered views.
     */
    override fun onClick(view: View?) {
        if (CommonUtils.isFastClick(500)) {
            return
        }
        when (view) {
            ivBack -> finish()
            // Opens the stock record screen for the same SKU; shopType is sent under the key
            // SelectAttr, so the receiving screen must read it by that name.
            llShopRecord -> {
                ARouter.getInstance()
                    .build("/jduo/GoodsRecordAct")
                    .withString("SkuId", skuId)
                    .withString("ShopName", shopName)
                    .withString("SelectAttr", shopType)
                    .navigation()
            }
            btnGetGoods -> ARouter.getInstance().build("/jduo/ShoppingMallAct").navigation()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the record screen, the mall screen or the
        // background, so the barcode list is fetched again each time.
        loadStock()
    }
}
