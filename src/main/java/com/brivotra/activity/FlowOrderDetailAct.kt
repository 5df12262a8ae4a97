/*
 * Shows the details of one retail order. It reads an order id from the launching intent, asks
 * ApiClient.getRetailOrderInfo for that order, and fills a screen that createContentView builds
 * entirely in code. createContentView must run before any data arrives, because it assigns every
 * lateinit text view and the list adapter that showOrder later writes into. On a response with
 * code 0, showOrder stores the order in orderBean, formats status, time, address, item count,
 * totals and freight, and reveals the logistics button for statuses 3 and 4. Clicking that button
 * opens logistics for the stored order, and request failures surface as toasts.
 */
package com.brivotra.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.course.LogisticsNavigator
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.GoodsOrderBean
import com.valtarex.model.RetailOrderBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.adapter.FlowOrderDetailAdp
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.HashMap

/**
 * 零售订单详情
 */
@Route(path = "/mine/FlowOrderDetailAct")
class FlowOrderDetailAct : BaseActivity() {

    /**
     * Empty until initLoadingData reads the "OrderId" extra, and sent as-is in the request, so an
     * intent without the extra requests with an empty id.
     */
    private var orderId = ""

    private lateinit var tvOrderNum: AppCompatTextView
    private lateinit var tvOrderStatus: AppCompatTextView
    private lateinit var tvCreateTime: AppCompatTextView
    private lateinit var adp: FlowOrderDetailAdp
    private lateinit var tvFreight: AppCompatTextView
    private lateinit var tvTotalPrice: AppCompatTextView
    private lateinit var tvReceivePerson: AppCompatTextView
    private lateinit var tvReceivePhone: AppCompatTextView
    private lateinit var tvReceiveAddress: AppCompatTextView
    private lateinit var btnLookLogistics: AppCompatTextView
    private lateinit var tvReason: AppCompatTextView

    /**
     * Null until a successful response reaches showOrder; onLookLogisticsClick checks it before
     * opening logistics.
     */
    private var orderBean: GoodsOrderBean? = null

    /**
     * Returns 0 while createContentView builds the whole view tree in code.
     */
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val B = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        // One map of RelativeLayout rules is filled here and passed to several text views below;
        // nothing removes its entries between those calls.
        val map = HashMap<Int, Int>()

        val llContent = viewUtil.createVerticalLayout(activityContext)

        //标题栏
        val llTitle = viewUtil.createTitledLayoutWithText(activityContext, "订单详情")
        llContent.addView(llTitle)

        //滚动布局
        val scroll = NestedScrollView(this).apply {
            // Zero height with weight 1 makes the scroll area take all space between the title bar
            // and the logistics button, which is added to llContent last and so stays pinned at
            // the bottom.
            B.setWeightLayout(this, B.matchParent(), 0, 1.0f)
            setBackgroundColor(0xfff8f8f8.toInt())
        }
        llContent.addView(scroll)

        //竖直布局
        val ll = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            B.setLayout(B.generateId(), this, B.matchParent(), B.wrapContent(), B.zero(), B.zero())
            setBackgroundColor(Color.WHITE)
        }
        scroll.addView(ll)

        //订单编号及状态
        RelativeLayout(activityContext).also {
            B.setLayoutWithMargins(
                B.generateId(),
                it, B.matchParent(), B.wrapContent(),
                B.dpMargin(20f), B.dp(30f),
                B.dpMargin(20f), B.zero()
            )
            ll.addView(it)

            tvOrderNum = viewUtil.createSingleLineText(activityContext, 0xff505050.toInt(), B.sp(28f), null)
            val tvOrderNumId = B.generateIdAlt()
            B.setLayout(
                tvOrderNumId, tvOrderNum,
                B.matchParent(), B.wrapContent(), B.zero(), B.zero()
            )
            it.addView(tvOrderNum)

            tvOrderStatus = viewUtil.createSingleLineText(activityContext, 0xfff19946.toInt(), B.sp(24f), null)
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // ALIGN_PARENT_END exists only from API 17, so it is added just there;
            // ALIGN_PARENT_RIGHT alone right-aligns the status on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            B.setTextLayoutWithMargins(
                tvOrderStatus,
                B.wrapContent(),
                B.wrapContent(),
                B.zero(), B.dp(2f), B.zero(),
                B.zero(), map
            )
            it.addView(tvOrderStatus)

            // The horizontal row sits 44dp below the top of the header block, which puts the
            // creation time under the order number rather than on top of it.
            LinearLayout(activityContext).also { llAction ->
                val idLlAction = B.generateIdAlt()
                B.setLayoutWithMargins(
                    idLlAction,
                    llAction, B.matchParent(), B.wrapContent(),
                    B.zero(), B.dp(44f), B.zero(), B.zero()
                )
                it.addView(llAction)
                llAction.orientation = LinearLayout.HORIZONTAL
                llAction.gravity = Gravity.CENTER_VERTICAL

                tvCreateTime = viewUtil.createSingleLineText(
                    activityContext,
                    0xff9b9ba5.toInt(), B.sp(24f), null
                )
                B.setLayoutWithMargins(
                    B.generateId(), tvCreateTime,
                    B.wrapContent(), B.wrapContent(),
                    B.zero(), B.zero(), B.dpMargin(25f), B.zero()
                )
                llAction.addView(tvCreateTime)
            }

        }

        //RV
        val recyclerView = RecyclerView(activityContext).apply {
            B.setLayout(
                B.generateId(),
                this, B.matchParent(), B.wrapContent(),
                B.zero(), B.dp(30f)
            )
            ll.addView(this)
        }

        View(activityContext).apply {
            setBackgroundColor(0xfff1f1f1.toInt())
            B.setLayout(B.generateId(), this, B.matchParent(), B.dp(1f), B.zero(), B.dp(30f))
            ll.addView(this)
        }


        // Freight row: the label takes weight 1 so the amount is pushed to the right edge.
        LinearLayout(activityContext).also { llBottom ->
            llBottom.orientation = LinearLayout.HORIZONTAL
            llBottom.gravity = Gravity.CENTER_VERTICAL
            B.setLayoutWithMargins(
                B.generateId(),
                llBottom, B.matchParent(), B.dp(85f),
                B.dpMargin(20f), B.zero(), B.dpMargin(20f)
            )
            ll.addView(llBottom)

            //底部标签
            viewUtil.createSingleLineText(activityContext, 0xff505050.toInt(), B.sp(28f), null).also {
                it.text = "运费"
                it.gravity = Gravity.CENTER_VERTICAL
                B.setWeightLayout(it, B.wrapContent(), B.matchParent(), 1.0f)
                llBottom.addView(it)
            }

            //底部运费
            viewUtil.createSingleLineText(activityContext, 0xff505050.toInt(), B.sp(32f), null).also {
                tvFreight = it
                tvFreight.gravity = Gravity.BOTTOM
                B.setLayout(B.generateId(), tvFreight, B.wrapContent(), B.wrapContent())
                llBottom.addView(tvFreight)
            }
        }

        View(activityContext).apply {
            setBackgroundColor(0xfff1f1f1.toInt())
            B.setLayout(B.generateId(), this, B.matchParent(), B.dp(1f), B.zero(), B.zero())
            ll.addView(this)
        }

        // Total row: the total text is aligned right and centred vertically through the shared
        // rule map.
        RelativeLayout(activityContext).also { llBottom ->
            llBottom.gravity = Gravity.CENTER_VERTICAL
            B.setLayoutWithMargins(
                B.generateId(),
                llBottom, B.matchParent(), B.dp(87f),
                B.dpMargin(20f), B.zero(), B.dpMargin(20f)
            )
            ll.addView(llBottom)

            //共计n件商品，合计：￥
            tvTotalPrice = viewUtil.createSingleLineText(activityContext, 0xff505050.toInt(), B.sp(32f), null)
            tvTotalPrice.gravity = Gravity.BOTTOM
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            B.setTextLayoutSize(
                tvTotalPrice, B.wrapContent(),
                B.wrapContent(), map
            )
            llBottom.addView(tvTotalPrice)
        }

        // Recipient box: name at the top left, phone aligned right on the same line, and the
        // address placed by a 76dp top margin rather than by a rule relative to the name.
        RelativeLayout(activityContext).also { llReceive ->
            B.setLayoutWithMargins(
                B.generateId(),
                llReceive, B.matchParent(), B.wrapContent(),
                B.dpMargin(20f), B.zero(),
                B.dpMargin(20f), B.dp(30f)
            )
            ll.addView(llReceive)
            llReceive.background =
                GradientDrawable().apply {
                    setColor(0xfff8f8f8.toInt())
                    cornerRadius = B.dpF(8f)
                }
            tvReceivePerson =
                viewUtil.createSingleLineText(activityContext, 0xff9b9ba5.toInt(), B.sp(26f), null)
            val tvReceivePersonId = B.generateIdAlt()
            B.setLayout(
                tvReceivePersonId, tvReceivePerson,
                B.wrapContent(), B.wrapContent(), B.dpMargin(20f), B.dp(24f)
            )
            llReceive.addView(tvReceivePerson)

            tvReceivePhone =
                viewUtil.createSingleLineText(activityContext, 0xff9b9ba5.toInt(), B.sp(26f), null)
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            B.setTextLayoutWithMargins(
                tvReceivePhone,
                B.wrapContent(),
                B.wrapContent(),
                B.zero(), B.dp(24f),
                B.dpMargin(20f), B.zero(), map
            )
            llReceive.addView(tvReceivePhone)

            tvReceiveAddress =
                viewUtil.createText(activityContext, 0xff9b9ba5.toInt(), B.sp(26f))
            val tvReceiveAddressId = B.generateIdAlt()
            B.setLayoutWithMargins(
                tvReceiveAddressId, tvReceiveAddress,
                B.wrapContent(),
                B.wrapContent(),
                B.dpMargin(20f), B.dp(76f),
                B.dpMargin(20f), B.dp(24f)
            )
            llReceive.addView(tvReceiveAddress)
        }

        tvReason = viewUtil.createText(activityContext, 0xff73737d.toInt(), B.sp(28f))
        B.setLayoutWithMargins(
            B.generateId(),
            tvReason, B.matchParent(),
            B.wrapContent(), B.dpMargin(20f),
            B.zero(), B.dpMargin(20f), B.dp(30f)
        )
        ll.addView(tvReason)

        // Starts hidden in onReady; only showOrder makes it visible, for order statuses 3 and 4.
        btnLookLogistics = viewUtil.createSingleLineText(activityContext, 0xff868fbf.toInt(), B.sp(34f), null)
        B.setLayout(
            B.generateId(),
            btnLookLogistics, B.matchParent(), B.dp(98f), B.zero()
        )
        btnLookLogistics.setTextColor(
            CommonUtils.createPressedColorList(
                0xffffffff.toInt(),
                0xfff1f1f1.toInt()
            )
        )
        btnLookLogistics.background = CommonUtils.createPressedDrawable(
            0xff868fbf.toInt(),
            0xff868faa.toInt(),
            B.dpF(0f)
        )
        btnLookLogistics.gravity = Gravity.CENTER
        btnLookLogistics.text = "查看物流信息"
        llContent.addView(btnLookLogistics)

        // Both scroll directions are disabled so the RecyclerView lays out all of its rows inside
        // the page and the outer NestedScrollView does all the scrolling.
        val manager: LinearLayoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }

        recyclerView.layoutManager = manager
        adp = FlowOrderDetailAdp(activityContext).also {
            recyclerView.adapter = it
        }
        recyclerView.addItemDecoration(RvItemDividerVH(0, false, true, B.dp(16f), false))
        return llContent
    }

    /**
     * Fills orderId from the intent; requestOrderDetail reads it, so this must have run before
     * initData starts the request.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            orderId = intent.getStringExtra("OrderId") ?: ""
        }
    }

    override fun initData() {
        requestOrderDetail()

    }

    override fun onReady() {
        // Hidden until an order with status 3 or 4 arrives, so a failed or pending request never
        // shows the button.
        btnLookLogistics.visibility = View.GONE

        //按钮点击
        btnLookLogistics.setOnClickListener {
            run {
                onLookLogisticsClick(it)
            }
        }
    }

    /**
     * Called only from onOrderDetailSuccess when the response code is 0 and data is non-null; it
     * overwrites every field's text, and fields whose source is null end up blank or zero.
     */
    private fun showOrder(data: GoodsOrderBean) {
        orderBean = data

        tvOrderNum.text = "订单编号：${data.id ?: ""}"

        // A null status is treated as 2 and shows the awaiting-shipment label; unknown values show
        // an empty label in the default orange.
        val status = data.orderStatus ?: 2
        val reasonContent: String
        val stateStr: String
        var stateTextColor = 0xfff19946.toInt()
        when (status) {
            1 -> {
                reasonContent = ""
                stateStr = "买家未付款"
            }
            2 -> {
                reasonContent = ""
                stateStr = "校区待发货"
            }
            3 -> {
                btnLookLogistics.isVisible=true
                reasonContent = ""
                stateStr = "校区已发货"
            }
            4 -> {
                btnLookLogistics.isVisible=true
                reasonContent = ""
                stateStr = "学生已收货"
            }
            5 -> {
                reasonContent = ""
                stateStr = "已关闭"
                stateTextColor = 0xff9ba5a5.toInt()
            }
            6 -> {
                reasonContent = "退款原因：${data.refundReason ?: ""}"
                stateStr = "已退款"
            }
            else -> {
                reasonContent = ""
                stateStr = ""
            }
        }

        tvOrderStatus.text = stateStr
        tvOrderStatus.setTextColor(stateTextColor)
        // Only status 6 produces a non-empty reason, so the reason line is shown just for refunded
        // orders, with an empty reason after the label when refundReason is null.
        if (reasonContent.isNotEmpty()) {
            tvReason.isVisible = true
            tvReason.text = reasonContent
        } else {
            tvReason.isVisible = false
        }

        // createAt is multiplied by 1000 before formatting, so it is taken as seconds; a null
        // createAt becomes 0 and formats as the epoch start.
        val timeStr = "下单时间：" +
                CommonUtils.formatTimeLocale(
                    "yyyy-MM-dd HH:mm", (data.createAt ?: 0L) * 1000
                )
        tvCreateTime.text = timeStr

        // A null total becomes 0.00 rather than leaving the total text empty.
        var totalMoney = data.getTotalMoney()?.toDouble() ?: 0.00

        // Without addressInfo the three recipient views keep whatever text they had; missing
        // address parts still leave their separating spaces.
        data.addressInfo?.let { addr ->
            tvReceivePerson.text = "收货人：${addr.name ?: ""}"
            tvReceivePhone.text = "手机：${addr.phone ?: ""}"
            val addrStr = "收货地址：${addr.province ?: ""}" +
                    " ${addr.city ?: ""}" +
                    " ${addr.area ?: ""}" +
                    " ${addr.address ?: ""}"
            tvReceiveAddress.text = addrStr
        }

        val details = data.detail
        //共计n件商品，合计：￥n
        var totalNum = 0
        // The item count is the sum of each detail's num, with null nums counted as 0; e.g. nums
        // 2, null and 1 give 3. A null or empty list gives 0.
        if (!details.isNullOrEmpty()) {
            for (detail in details) {
                totalNum += detail.num ?: 0
            }
        }

        // The adapter receives the list even when it is null or empty.
        adp.setItems(details)

        val product = CommonUtils.formatWithPattern("0.00", totalMoney)
        showTotalPrice(totalNum, product)

        //底部运费
        val totalFreight = data.getTotalFreight()?.toDouble() ?: 0.00
        val freight = CommonUtils.formatWithPattern("0.00", totalFreight)
        showFreight(freight)
    }

    /**
     * Shrinks the currency sign and the decimal part to 75%. For freight "12.50" the string is
     * "￥12.50": index 0 is shrunk, the dot is at 3, and indices 3 to 6 (".50") are shrunk.
     */
    private fun showFreight(freight: String) {
        val freightStr = "￥$freight"

        val span = CommonUtils.applyRelativeSize(
            freightStr,
            0.75f, 0, 1
        )
        // Found on the whole string; the sign before the amount contains no dot, so this is the
        // amount's decimal point.
        val dotIndex = freightStr.indexOf(".")
        val span2 = CommonUtils.applyRelativeSize(span, 0.75f, dotIndex, freightStr.length)
        tvFreight.text = span2
    }

    /**
     * Styles three parts of one string: the count prefix gray at 87.5%, the currency sign at 75%,
     * and the decimals at 75%. For 3 items and "25.00" the string is 16 characters with the sign
     * at index 10 and the dot at 13.
     */
    private fun showTotalPrice(totalNum: Int, product: String) {
        val totalStr =
            "共计${totalNum}件商品，合计：￥" + product

        var startIndex = 0
        // The prefix ends at the currency sign; in the example the gray, smaller range is 0 to 10.
        var endIndex = totalStr.indexOf("￥")
        val span1 = CommonUtils.applyColorSpan(
            totalStr, 0xff73737d.toInt(),
            startIndex, endIndex
        )
        val span2 = CommonUtils.applyRelativeSize(
            span1, 0.875f,
            startIndex, endIndex
        )

        // The sign alone: start 10, end 11 in the example.
        startIndex = endIndex
        endIndex = startIndex + 1
        val span3 = CommonUtils.applyRelativeSize(
            span2,
            0.75f, startIndex, endIndex
        )

        // The prefix uses full-width punctuation and has no ASCII dot, so the first "." is the
        // amount's decimal point; in the example 13 to 16 covers ".00".
        startIndex = totalStr.indexOf(".")
        endIndex = totalStr.length
        val span4 = CommonUtils.applyRelativeSize(
            span3,
            0.75f, startIndex, endIndex
        )
        tvTotalPrice.text = span4
    }

    private fun onLookLogisticsClick(v: View?) {

        // Returns early when CommonUtils.isFastClick(500) reports a repeated click, so the
        // logistics screen is not opened twice.
        if (CommonUtils.isFastClick(500)) return
        // orderBean is set only by showOrder, so a click before a successful load shows a toast
        // instead.
        if (orderBean != null) {
            LogisticsNavigator.openLogistics(this,orderBean!!,true)
        } else {
            ToastUtils.show("order data is empty")
        }
    }

    private fun requestOrderDetail() {
        // Each of the success and failure callbacks dismisses this loading indicator.
        loadingData.show()

        val param = HashMap<String, Any>()
        param["OrderId"] = orderId

        ApiClient.getRetailOrderInfo(param,
            {
                onOrderDetailSuccess(it)
            },
            { code, message ->
                onOrderDetailFailure(code, message)
            })
    }

    private fun onOrderDetailSuccess(it: RetailOrderBean) {
        loadingData.dismiss()

        // Only code 0 counts as success; a code-0 response with null data just dismisses loading
        // and leaves the screen unfilled.
        if (it.code == 0) {
            it.data?.let {
                showOrder(it)
            }
        } else {
            // A non-zero code shows the server's message as a toast and keeps the screen empty.
            ToastUtils.show(it.message)
        }
    }

    /**
     * The error code is not used; only the message reaches the user.
     */
    private fun onOrderDetailFailure(code: Int, message: String?) {
        loadingData.dismiss()

        ToastUtils.show(message)
    }


}
