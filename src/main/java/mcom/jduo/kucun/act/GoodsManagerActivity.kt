/*
 * Shows one scanned item's details, looked up by barcode, and lets the user put it into stock or
 * take it out of stock. initLoadingData reads the barcode and optional order id from the intent,
 * and initData sends the detail request. bindGoodsInfo then fills the views and sets intoStatus,
 * which decides which status banner appears and what the bottom button does. A tap on the button
 * opens an inbound or outbound dialog, and confirming it posts to one of three SchoolRetailApi
 * calls. Each request shows loadingData first, and every success or error callback dismisses it; a
 * successful stock change closes the screen.
 */
package mcom.jduo.kucun.act

import android.graphics.Color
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
import com.bumptech.glide.Glide
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.GoodsUtils
import com.valtarex.UserSession
import com.valtarex.image.GlideOptions
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.StatusBarHelper
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.kucun.SchoolRetailApi
import mcom.jduo.kucun.bean.GoodsInfoModel
import mcom.jduo.kucun.dialog.InboundRemarkDialog
import mcom.jduo.kucun.dialog.StockOutDialog

@Route(path = "/jduo/GoodsManagerAct")
class GoodsManagerActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays 0 until bindGoodsInfo runs. After that, 1 means the item is already in stock and the
     * button leads to outbound, and 2 means it is not in stock and the button leads to inbound.
     * Any other value hides the button, and onClick ignores it.
     */
    private var intoStatus = 0
    /**
     * Set in createContentView as 8 scaled width units and read later by bindGoodsInfo for the
     * image corners, so the layout must be built before goods data arrives.
     */
    private var imageRadius = 0
    /**
     * Sent as "Barcode" in the detail request and in all three stock-change requests; it is empty
     * when the intent has no such extra.
     */
    private var barcode = ""
    /**
     * Empty means a plain inbound; a non-empty value sends inbound through the order endpoint
     * together with this id.
     */
    private var orderId = ""

    /**
     * All these views are assigned only inside createContentView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var ivShopIcon: AppCompatImageView
    private lateinit var tvShopName: AppCompatTextView
    private lateinit var tvShopCode: AppCompatTextView
    private lateinit var tvShopType: AppCompatTextView
    private lateinit var tvShopBrand: AppCompatTextView
    private lateinit var tvShopPrice: AppCompatTextView
    private lateinit var tvShopRecord: AppCompatTextView
    private lateinit var tvShopAttribute: AppCompatTextView
    private lateinit var tvSkuName: AppCompatTextView
    private lateinit var rlGoodsIn: RelativeLayout
    private lateinit var llGoodsOut: LinearLayout
    private lateinit var btnSure: AppCompatTextView

    /**
     * Only reachable when intoStatus is 2. The confirm callback forwards remark, shelf and
     * location, and orderId picks the endpoint.
     */
    private fun showInboundDialog() {
        InboundRemarkDialog(this)
            .setHeader("确定要将此商品入库吗？", "")
            .setConfirmListener(object : InboundRemarkDialog.ConfirmListener {
                override fun onConfirm(remark: String, shelf: String, location: String, goodsId: String) {
                    if (orderId.isEmpty()) {
                        submitInbound(remark, shelf, location)
                    } else {
                        submitOrderInbound(remark, shelf, location)
                    }
                }
            })
            .show()
    }

    /**
     * Only reachable when intoStatus is 1. The dialog hands back (reason, remark), but
     * submitOutbound takes (remark, reason), so the order is swapped here on purpose.
     */
    private fun showOutboundDialog() {
        StockOutDialog(this)
            .setConfirmListener(object : StockOutDialog.OnConfirmListener {
                override fun onConfirm(reason: String, remark: String) {
                    submitOutbound(remark, reason)
                }
            })
            .show()
    }

    /**
     * Builds the whole tree in code, top to bottom: status-bar spacer, title bar, divider, a
     * weighted scroll area with the image and info rows, then the two status banners and the
     * button. The banners and button are added outside the scroll, so they stay pinned under it.
     * All sizes go through lHelper's scale helpers.
     */
    override fun createContentView(): View {
            val lHelper = ParamsUtil()
            val lViewUtil = CreateViewUtil.getInstance()
            val com1Ll = LinearLayout(this)
            lHelper.setRootParams(com1Ll, lHelper.matchParent(), lHelper.matchParent())
            com1Ll.orientation = LinearLayout.VERTICAL

            val llStatus = View(activityContext)
            llStatus.setBackgroundColor(-197380)
            // The spacer's height equals the status bar height, so the title bar starts just below
            // the system bar.
            lHelper.setMarginParams(lHelper.linearType(), llStatus, lHelper.matchParent(), ScreenUtils.getStatusBarHeight(activityContext), lHelper.zero(), lHelper.zero())
            com1Ll.addView(llStatus)

            // Used below as both the left and right margin of the title so the centred text clears
            // the back icon on both sides. The icon is 56 scaled height units wide, and 40 more
            // scaled width units are added on top.
            val titleTop = lHelper.scaleHeightInt(56.0f) + lHelper.scaleWidthInt(40.0f)
            val titleRl = RelativeLayout(this)
            lHelper.setMarginParams(lHelper.linearType(), titleRl, lHelper.matchParent(), lHelper.scaleHeightInt(94.0f), lHelper.zero(), lHelper.zero())
            titleRl.setBackgroundColor(-197380)
            com1Ll.addView(titleRl)

            ivBack = AppCompatImageView(this)
            ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
            lHelper.setMarginParams(lHelper.relativeType(), ivBack, lHelper.scaleHeightInt(56.0f), lHelper.scaleHeightInt(56.0f), lHelper.scaleWidthInt(30.0f), lHelper.scaleHeightInt(19.0f))
            ivBack.setImageResource(R.drawable.fanhui_c)
            titleRl.addView(ivBack)

            tvTitle = lViewUtil.createEllipsizedTextView(this, -10592674, lHelper.textSize(36.0f), 2, TextUtils.TruncateAt.END)
            tvTitle.gravity = Gravity.CENTER
            lHelper.setMarginParams(lHelper.relativeType(), tvTitle, lHelper.matchParent(), lHelper.matchParent(), titleTop, lHelper.zero(), titleTop, lHelper.zero())
            titleRl.addView(tvTitle)

            val llLine = View(activityContext)
            llLine.setBackgroundColor(-921103)
            lHelper.setMarginParams(lHelper.linearType(), llLine, lHelper.matchParent(), lHelper.scaleHeightInt(1.0f), lHelper.zero(), lHelper.zero())
            com1Ll.addView(llLine)

            val com2Sv = NestedScrollView(activityContext)
            // Zero height with weight 1 lets the scroll area take all vertical space left after
            // the fixed header and the banner and button below it.
            lHelper.setWeightParams(com2Sv, lHelper.matchParent(), lHelper.zero(), 1.0f)
            com2Sv.setBackgroundColor(-1)
            com1Ll.addView(com2Sv)

            val scrollMainLl = LinearLayout(this)
            lHelper.setParams(lHelper.typeFrame(), scrollMainLl, lHelper.matchParent(), lHelper.wrapContent())
            scrollMainLl.orientation = LinearLayout.VERTICAL
            scrollMainLl.setBackgroundColor(-1)
            com2Sv.addView(scrollMainLl)

            val shopLl = LinearLayout(this)
            shopLl.orientation = LinearLayout.HORIZONTAL
            lHelper.setMarginParams(lHelper.linearType(), shopLl, lHelper.matchParent(), lHelper.wrapContent(),
                lHelper.scaleWidthInt(30.0f), lHelper.scaleHeightInt(30.0f),
                lHelper.scaleWidthInt(30.0f), lHelper.scaleHeightInt(36.0f))
            scrollMainLl.addView(shopLl)

            imageRadius = lHelper.scaleWidthInt(8.0f)
            ivShopIcon = AppCompatImageView(this)
            ivShopIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            lHelper.setParams(lHelper.linearType(), ivShopIcon, lHelper.scaleHeightInt(246.0f), lHelper.scaleHeightInt(246.0f))
            shopLl.addView(ivShopIcon)
            ivShopIcon.background = lViewUtil.imageBackground()

            tvShopName = lViewUtil.newTextView(this, -13290688, lHelper.textSize(28.0f), null)
            lHelper.setMarginParams(lHelper.linearType(), tvShopName, lHelper.matchParent(), lHelper.wrapContent(),
                lHelper.scaleWidthInt(20.0f), lHelper.scaleHeightInt(4.0f))
            shopLl.addView(tvShopName)

            // Each value view is created here, and addInfoRow then places it beside its label; the
            // call order is the on-screen row order.
            tvSkuName = lViewUtil.createTextView(this, -11513776, lHelper.textSize(28.0f), null, TextUtils.TruncateAt.END)
            addInfoRow(lHelper, lViewUtil, scrollMainLl, "货品名", tvSkuName)
            scrollMainLl.addView(createDivider(lHelper))

            tvShopCode = lViewUtil.createTextView(this, -11513776, lHelper.textSize(28.0f), null, TextUtils.TruncateAt.END)
            addInfoRow(lHelper, lViewUtil, scrollMainLl, "唯一码", tvShopCode)
            scrollMainLl.addView(createDivider(lHelper))

            tvShopType = lViewUtil.createTextView(this, -11513776, lHelper.textSize(28.0f), null, TextUtils.TruncateAt.END)
            addInfoRow(lHelper, lViewUtil, scrollMainLl, "分类", tvShopType)
            scrollMainLl.addView(createDivider(lHelper))

            tvShopBrand = lViewUtil.createTextView(this, -11513776, lHelper.textSize(28.0f), null, TextUtils.TruncateAt.END)
            addInfoRow(lHelper, lViewUtil, scrollMainLl, "品牌", tvShopBrand)
            scrollMainLl.addView(createDivider(lHelper))

            tvShopAttribute = lViewUtil.createTextView(this, -11513776, lHelper.textSize(28.0f), null, TextUtils.TruncateAt.END)
            addInfoRow(lHelper, lViewUtil, scrollMainLl, "属性", tvShopAttribute)
            scrollMainLl.addView(createDivider(lHelper))

            tvShopRecord = lViewUtil.createTextView(this, -11513776, lHelper.textSize(28.0f), null, TextUtils.TruncateAt.END)
            addInfoRow(lHelper, lViewUtil, scrollMainLl, "库存", tvShopRecord)
            scrollMainLl.addView(createDivider(lHelper))

            tvShopPrice = lViewUtil.createTextView(this, -11513776, lHelper.textSize(28.0f), null, TextUtils.TruncateAt.END)
            addInfoRow(lHelper, lViewUtil, scrollMainLl, "零售价", tvShopPrice)
            scrollMainLl.addView(createDivider(lHelper))

            /**
             * 以下布局根据入库状态动态显示
             */
            rlGoodsIn = RelativeLayout(this)
            // Added to the root rather than the scroll content, so it sits fixed under the scroll
            // area. initViews hides it, and bindGoodsInfo shows it only for intoStatus 1.
            lHelper.setParams(lHelper.linearType(), rlGoodsIn, lHelper.matchParent(),
                lHelper.scaleHeightInt(140.0f))
            rlGoodsIn.setBackgroundColor(Color.WHITE)

            val ivIn = AppCompatImageView(this)
            ivIn.setImageResource(R.drawable.kucun_yizai)
            ivIn.scaleType = ImageView.ScaleType.FIT_CENTER
            lHelper.setMarginParams(lHelper.relativeType(), ivIn, lHelper.scaleWidthInt(37.0f),
                lHelper.scaleWidthInt(33.0f), lHelper.scaleWidthInt(30.0f), lHelper.scaleHeightInt(29.0f))
            rlGoodsIn.addView(ivIn)

            // This one variable is reused for three text views; each is added to its parent before
            // the variable is reassigned, so earlier views are unaffected.
            var tvInfo = lViewUtil.createTextView(this, -11513776, lHelper.textSize(28.0f), null)
            tvInfo.text = "本件商品已在库中"
            lHelper.setMarginParams(lHelper.relativeType(), tvInfo, lHelper.matchParent(), lHelper.wrapContent(),
                lHelper.scaleWidthInt(72.0f), lHelper.scaleHeightInt(32.0f))
            rlGoodsIn.addView(tvInfo)

            tvInfo = lViewUtil.createTextView(this, -6579291, lHelper.textSize(24.0f), null)
            tvInfo.text = "提示：如果是线上订单出库，请在订单中操作"
            lHelper.setMarginParams(lHelper.relativeType(), tvInfo, lHelper.matchParent(), lHelper.wrapContent(),
                lHelper.scaleWidthInt(30.0f), lHelper.scaleHeightInt(86.0f))
            rlGoodsIn.addView(tvInfo)
            com1Ll.addView(rlGoodsIn)

            // The not-in-stock banner; bindGoodsInfo shows it only for intoStatus 2.
            llGoodsOut = LinearLayout(this)
            llGoodsOut.orientation = LinearLayout.HORIZONTAL
            llGoodsOut.gravity = Gravity.CENTER_VERTICAL
            lHelper.setParams(lHelper.linearType(), llGoodsOut, lHelper.matchParent(),
                lHelper.scaleHeightInt(100.0f))
            llGoodsOut.setBackgroundColor(Color.WHITE)

            val ivOut = AppCompatImageView(this)
            ivOut.setImageResource(R.drawable.kucun_weizai)
            ivOut.scaleType = ImageView.ScaleType.FIT_CENTER
            lHelper.layoutWithLeft(lHelper.relativeType(), ivOut, lHelper.scaleWidthInt(43.0f),
                lHelper.scaleWidthInt(38.0f), lHelper.scaleWidthInt(30.0f))
            llGoodsOut.addView(ivOut)

            tvInfo = lViewUtil.createTextView(this, -11513776, lHelper.textSize(28.0f), null)
            tvInfo.text = "本件商品还未入库"
            lHelper.layoutWithLeft(lHelper.relativeType(), tvInfo, lHelper.matchParent(), lHelper.wrapContent(),
                lHelper.scaleWidthInt(14.0f))
            llGoodsOut.addView(tvInfo)
            com1Ll.addView(llGoodsOut)

            // The text set here is replaced in bindGoodsInfo according to intoStatus, and
            // initViews hides the button until data binds.
            btnSure = lViewUtil.createTextView(this, -1, lHelper.textSize(34.0f), null)
            btnSure.gravity = Gravity.CENTER
            btnSure.text = "确定出库"
            lHelper.setParams(lHelper.linearType(), btnSure, lHelper.matchParent(), lHelper.scaleHeightInt(98.0f))
            btnSure.background = CommonUtils.createStateDrawable(-7958593, -7958614, -1118482, 0.0f)
            btnSure.setTextColor(CommonUtils.createColorStateList(-1, -921103, -6579291))
            com1Ll.addView(btnSure)

            return com1Ll
        }

    /**
     * Returns 0 because createContentView builds the layout in code.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Needs barcode, which is filled in by initLoadingData; if that has not run first, the request
     * goes out with an empty barcode.
     */
    override fun initData() {
        requestGoodsInfo()
    }

    /**
     * Uses the lateinit views, so it must run after createContentView. Everything status-dependent
     * starts hidden until bindGoodsInfo decides what to show.
     */
    override fun initViews() {
        rlGoodsIn.visibility = View.GONE
        llGoodsOut.visibility = View.GONE
        btnSure.visibility = View.GONE
        btnSure.isEnabled = true
        bindClickListeners()
    }

    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setStatusBarMode(this, true)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Missing extras become empty strings, so barcode and orderId are never null.
        if (intent != null) {
            barcode = intent.getStringExtra("Barcode") ?: ""
            orderId = intent.getStringExtra("ScanOrderId") ?: ""
        }
    }

    /**
     * Repeated taps that CommonUtils.isFastClick(500) reports are dropped, which keeps a dialog or
     * request from being opened twice. The button does nothing while intoStatus is 0 or any value
     * other than 1 or 2.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClick(500)) return
        when (v) {
            ivBack -> finish()
            btnSure -> when (intoStatus) {
                1 -> showOutboundDialog()
                2 -> showInboundDialog()
            }
        }
    }

    /**
     * Adds one row, 72 scaled height units tall with 30-unit side margins. The label wraps its
     * text, and the value view gets weight 1 with a 13-unit left gap, so it fills the rest of the
     * width with its text right-aligned. This overwrites the value view's gravity and layout
     * params.
     */
    private fun addInfoRow(lHelper: ParamsUtil, lViewUtil: CreateViewUtil, parent: LinearLayout, label: String, valueView: AppCompatTextView) {
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        lHelper.setMarginParams(lHelper.linearType(), row, lHelper.matchParent(), lHelper.scaleHeightInt(72.0f),
            lHelper.scaleWidthInt(30.0f), lHelper.zero(),
            lHelper.scaleWidthInt(30.0f), lHelper.zero())
        parent.addView(row)

        val tvLabel = lViewUtil.newTextView(this, -7566695, lHelper.textSize(28.0f), null)
        lHelper.setParams(lHelper.linearType(), tvLabel, lHelper.wrapContent(),
            lHelper.matchParent())
        tvLabel.gravity = Gravity.CENTER_VERTICAL
        tvLabel.text = label
        row.addView(tvLabel)

        valueView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        lHelper.setLinearWeightLayoutParams(valueView, lHelper.wrapContent(), lHelper.matchParent(), lHelper.scaleWidthInt(13.0f), lHelper.zero(), lHelper.zero(), lHelper.zero(), 1.0f)
        row.addView(valueView)
    }

    /**
     * Indented by 30 on the left only, matching the row margin, so each line starts at the label
     * edge and runs to the right border.
     */
    private fun createDivider(lHelper: ParamsUtil): View {
        val line = View(activityContext)
        line.setBackgroundColor(-921103)
        lHelper.setMarginParams(lHelper.linearType(), line, lHelper.matchParent(), lHelper.scaleHeightInt(1.0f), lHelper.scaleWidthInt(30.0f), lHelper.zero())
        return line
    }

    private fun bindClickListeners() {
        ivBack.setOnClickListener(this)
        btnSure.setOnClickListener(this)
    }

    /**
     * The request sends the barcode together with the current school id from UserSession; the
     * loading indicator shown here is dismissed by whichever callback fires.
     */
    private fun requestGoodsInfo() {
        loadingData.show()
        SchoolRetailApi.getGoodsDetailByBarcode(
            mapOf(
                "Barcode" to barcode,
                "SchoolId" to UserSession.getInstance().getSchoolId()
        ),
            successListener = { body -> onGoodsInfoSuccess(body) },
            errorListener = { code, msg -> onGoodsInfoError(code, msg) }
        )
    }

    /**
     * Null fields become empty strings or zero, so every view gets text even when data is partial.
     */
    private fun bindGoodsInfo(data: GoodsInfoModel.DataBean) {
        val goodsImageUrl = data.goodsImage ?: ""
        Glide.with(this)
            .load(goodsImageUrl)
            .apply(
                GlideOptions.centerCropRoundedCorners(
                    imageRadius,
                    RoundedCornersTransformation.CornerType.ALL,
                    R.drawable.zhanwei_fang
                )
            )
            .into(ivShopIcon)

        val goodsName = data.name ?: ""
        tvShopName.text = goodsName
        tvTitle.text = goodsName
        tvShopCode.text = data.barcode ?: ""
        tvShopType.text = data.goodsCategoryName ?: ""
        tvShopBrand.text = data.goodsBrandName ?: ""
        // Example: inventory 12 and forOutbound 3 display as "12（待出库3）"; if both are null it reads
        // "0（待出库0）".
        val invStock = data.inventory ?: 0
        val invEmpty = data.forOutbound ?: 0
        tvShopRecord.text = "$invStock（待出库$invEmpty）"

        // SKU属性
        val goodsSku = data.goodsSku
        var skuAttr = ""
        var skuAttrName = ""
        var skuRetailPrice = 0.00
        // When goodsSku is null, the attribute and SKU name rows stay empty and the price falls
        // back to 0.00.
        if (goodsSku != null) {
            skuRetailPrice = goodsSku.retailPrice ?: 0.00
            skuAttrName = goodsSku.skuName ?: ""
            skuAttr = GoodsUtils.joinAttributeValues(goodsSku.goodsAttributeArr)
        }
        tvShopAttribute.text = skuAttr
        tvSkuName.text = skuAttrName
        // The price is formatted with the "0.00" pattern, so 12.5 shows as "￥12.50".
        tvShopPrice.text = "￥" + CommonUtils.formatWithPattern("0.00", skuRetailPrice)

        // 入库状态，缺省按 2 处理
        intoStatus = data.intoStatus ?: 2
        var btnText = ""
        // Status 1 shows the in-stock banner with an outbound button, and status 2 shows the
        // not-in-stock banner with an inbound button. Any other value hides all three, and btnText
        // stays empty.
        when (intoStatus) {
            1 -> { // 已在库：非线上订单出库
                rlGoodsIn.visibility = View.VISIBLE
                llGoodsOut.visibility = View.GONE
                btnSure.visibility = View.VISIBLE
                btnText = "非线上订单出库"
            }
            2 -> { // 未入库：入库
                rlGoodsIn.visibility = View.GONE
                llGoodsOut.visibility = View.VISIBLE
                btnSure.visibility = View.VISIBLE
                btnText = "入库"
            }
            else -> {
                rlGoodsIn.visibility = View.GONE
                llGoodsOut.visibility = View.GONE
                btnSure.visibility = View.GONE
            }
        }
        btnSure.text = btnText
    }

    /**
     * Plain inbound with no order. The shelf and location from the dialog go out as GoodsShelves
     * and GoodsLocation, along with the user id, school id, remark and barcode.
     */
    private fun submitInbound(remark: String, shelf: String, location: String) {
        loadingData.show()
        val userSession = UserSession.getInstance()
        SchoolRetailApi.schoolSweepCodeIn(
            mapOf(
                "UserId" to userSession.getUserId(),
                "SchoolId" to userSession.getSchoolId(),
                "GoodsShelves" to shelf,
                "Remark" to remark,
                "GoodsLocation" to location,
                "Barcode" to barcode
            ),
            successListener = { body -> onInboundSuccess(body) },
            errorListener = { code, msg -> onInboundError(code, msg) }
        )
    }

    /**
     * Sends the same fields as submitInbound plus OrderId, and is chosen only when orderId is
     * non-empty.
     */
    private fun submitOrderInbound(remark: String, shelf: String, location: String) {
        loadingData.show()
        val userSession = UserSession.getInstance()
        SchoolRetailApi.orderSweepCodeIn(
            mapOf(
                "UserId" to userSession.getUserId(),
                "SchoolId" to userSession.getSchoolId(),
                "GoodsShelves" to shelf,
                "Remark" to remark,
                "GoodsLocation" to location,
                "Barcode" to barcode,
                "OrderId" to orderId
            ),
            successListener = { body -> onOrderInboundSuccess(body) },
            errorListener = { code, msg -> onOrderInboundError(code, msg) }
        )
    }

    private fun submitOutbound(remark: String, reason: String) {
        // 出库类型（1-销售 2-报损 3-借用 4-赠送）
        val outType = when (reason) {
            "销售" -> 1
            "报损" -> 2
            "借用" -> 3
            "赠送" -> 4
            else -> 5
        }
        loadingData.show()
        val userSession = UserSession.getInstance()
        SchoolRetailApi.sweepCodeOutbound(
            mapOf("UserId" to userSession.getUserId(),
                "SchoolId" to userSession.getSchoolId(),
                "Remark" to remark,
                "Barcode" to barcode,
                "OutType" to outType
            ),
            successListener = { body -> onOutboundSuccess(body) },
            errorListener = { code, msg -> onOutboundError(code, msg) }
        )
    }

    /**
     * Binds only when code is 0 and data is non-null. Code 0 with null data shows the empty-data
     * toast, and any other code shows the server message. The elvis branch fires only for null
     * data, because bindGoodsInfo returns Unit, which is non-null.
     */
    private fun onGoodsInfoSuccess(body: GoodsInfoModel) {
        loadingData.dismiss()
        if (body.code == 0) {
            body.data?.let { bindGoodsInfo(it) }
                ?: ToastUtils.show("商品数据为空！")
        } else {
            ToastUtils.show(body.message)
        }
    }

    /**
     * On failure the screen stays open with the banners and button still hidden, because
     * bindGoodsInfo never ran.
     */
    private fun onGoodsInfoError(code: Int, msg: String?) {
        loadingData.dismiss()
        ToastUtils.show(msg)
    }

    /**
     * On code 0 the button is disabled before finish() so it cannot be tapped again while the
     * screen closes; any other code keeps the screen open and shows the server message.
     */
    private fun onInboundSuccess(body: BaseNetModel<*>) {
        loadingData.dismiss()
        if (body.code == 0) {
            ToastUtils.showWithIcon("入库成功", R.drawable.duigou_quan)
            btnSure.text = "已入库"
            btnSure.isEnabled = false
            finish()
        } else {
            ToastUtils.show(body.message)
        }
    }

    private fun onInboundError(code: Int, msg: String?) {
        loadingData.dismiss()
        ToastUtils.show(msg)
    }

    /**
     * Handled the same way as onInboundSuccess, but for the order-based inbound request.
     */
    private fun onOrderInboundSuccess(body: BaseNetModel<*>) {
        loadingData.dismiss()
        if (body.code == 0) {
            ToastUtils.showWithIcon("入库成功", R.drawable.duigou_quan)
            btnSure.text = "已入库"
            btnSure.isEnabled = false
            finish()
        } else {
            ToastUtils.show(body.message)
        }
    }

    private fun onOrderInboundError(code: Int, msg: String?) {
        loadingData.dismiss()
        ToastUtils.show(msg)
    }

    /**
     * On code 0 the button is disabled and the screen closes, as for inbound; any other code
     * leaves the screen open so the user can retry.
     */
    private fun onOutboundSuccess(body: BaseNetModel<*>) {
        loadingData.dismiss()
        if (body.code == 0) {
            ToastUtils.showWithIcon("出库成功", R.drawable.duigou_quan)
            btnSure.text = "已出库"
            btnSure.isEnabled = false
            finish()
        } else {
            ToastUtils.show(body.message)
        }
    }

    /**
     * Only dismisses the loading indicator and shows the message; the button stays enabled so the
     * user can try again.
     */
    private fun onOutboundError(code: Int, msg: String?) {
        loadingData.dismiss()
        ToastUtils.show(msg)
    }
}
