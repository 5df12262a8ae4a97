/*
 * Displays a list of GoodsOrderBean orders as cards in a RecyclerView, and each card's views are
 * built in code by the inner VH class. Orders enter through setData or appendData into the private
 * orders list. onBindViewHolder reads one order per position and turns its status code and the
 * orderType mode ("Receive" or anything else) into labels, amounts and button visibility. It
 * passes the goods lines to a nested CampusOrderShopListAdp. The three action buttons go through
 * debounced private handlers to the optional OrderActionListener; orderType is read at bind time
 * and listener at tap time.
 */
package mcom.jduo.order.adapter

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.GoodsOrderBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils

/**
 * 校区订单列表适配器。
 *
 * 通过 [orderType]（"Place" 或 "Receive"）切换状态文案、金额字段和按钮的显示。
 */
class CampusOrderAdp(
    val activity : AppCompatActivity
) : RecyclerView.Adapter<CampusOrderAdp.VH>() {
    /** 订单类型：Place 或 Receive */
    var orderType = "Place"

    /**
     * Callback for the three card buttons. Each method receives the order that was last bound to
     * the row whose button was tapped.
     */
    interface OrderActionListener {

        /** 查看物流信息 */
        fun onViewLogistics(order: GoodsOrderBean)

        /** 确认收货 */
        fun onConfirmReceipt(order: GoodsOrderBean)

        /** 商品出库 */
        fun onShipGoods(order: GoodsOrderBean)
    }

    /**
     * Optional. While it is null, the click handlers below drop every tap.
     */
    var listener: OrderActionListener? = null


    /**
     * There is a single view type. The bare LinearLayout passed here is filled with the whole card
     * by VH's init block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(activity))
    }

    /**
     * Rebinds one card in several steps: header and status, refund line, times and payer, address,
     * goods list and totals, and finally the click listeners. Each step reads nullable fields from
     * the order and replaces nulls with empty strings or zeros.
     */
    override fun onBindViewHolder(vh: VH, position: Int) {
        val orderList = orders
        // With a null or empty list, getItemCount already reports 0, so this return only takes
        // effect if a bind happens anyway.
        if (orderList == null || orderList.isEmpty()) return
        val order = orderList.get(position)

        // ===== 区域1：订单编号 =====
        var orderNo = ""
        val id = order.id
        // A null id leaves the number blank, so the view shows just "订单编号：".
        if (id != null) orderNo = id
        vh.orderNoText.setText("订单编号：$orderNo")

        // ===== 区域1：状态标签（从状态码映射，缺省按 2 处理）=====
        var status = order.orderStatus
        // A null status is handled like 2 (paid). Such an order gets the paid label and, in
        // Receive mode, the ship button.
        if (status == null) status = 2
        var statusLabel = ""
        var refundLine = ""
        // Chooses the label and which controls inside buttonRow show. For example, status 3 in
        // Place mode shows the logistics button, the confirm button and the auto-confirm hint,
        // labelled 总仓已发货. In Receive mode only the logistics button shows, labelled 已填写配送信息.
        when (status) {
            1 -> {
                // 1=未付款
                statusLabel = "买家未付款"
                vh.buttonRow.setVisibility(View.GONE)
            }
            2 -> {
                // 2=已付款，校区待发货
                if (orderType == "Receive") {
                    statusLabel = "校区待发货"
                    vh.buttonRow.setVisibility(View.VISIBLE)
                    vh.shipButton.setVisibility(View.VISIBLE)
                    vh.logisticsButton.setVisibility(View.GONE)
                } else {
                    statusLabel = "买家已付款"
                    vh.buttonRow.setVisibility(View.GONE)
                }
            }
            3 -> {
                // 3=已填写配送信息，总仓已发货
                vh.buttonRow.setVisibility(View.VISIBLE)
                vh.shipButton.setVisibility(View.GONE)
                vh.logisticsButton.setVisibility(View.VISIBLE)
                if (orderType == "Receive") {
                    vh.autoConfirmText.setVisibility(View.GONE)
                    vh.confirmButton.setVisibility(View.GONE)
                    statusLabel = "已填写配送信息"
                } else {
                    vh.autoConfirmText.setVisibility(View.VISIBLE)
                    vh.confirmButton.setVisibility(View.VISIBLE)
                    statusLabel = "总仓已发货"
                }
            }
            // Status 4 shows only the logistics button in both modes. Only the label differs,
            // 学生已收货 for Receive and 交易成功 otherwise.
            4 -> {
                // 4=已收货/交易成功
                statusLabel = if (orderType == "Receive") "学生已收货" else "交易成功"
                vh.buttonRow.setVisibility(View.VISIBLE)
                vh.autoConfirmText.setVisibility(View.GONE)
                vh.shipButton.setVisibility(View.GONE)
                vh.logisticsButton.setVisibility(View.VISIBLE)
                vh.confirmButton.setVisibility(View.GONE)
            }
            5 -> {
                // 5=已关闭
                statusLabel = "已关闭"
                vh.buttonRow.setVisibility(View.GONE)
            }
            6 -> {
                // 6=已退款
                statusLabel = "已退款"
                val refundReason = order.refundReason
                // refundLine is non-empty for every refunded order, so the refund line shows even when the
                // reason is null.
                refundLine = "退款原因：" + (refundReason ?: "")
                vh.buttonRow.setVisibility(View.GONE)
            }
            else -> {
                // Codes outside 1..6, such as 0 or 7, get an empty status label and a hidden
                // button row.
                vh.buttonRow.setVisibility(View.GONE)
            }
        }
        // statusLabel is only filled inside the when block, so an unrecognised code clears any
        // label left from the previous binding of this holder.
        vh.statusText.setText(statusLabel)

        // ===== 退款原因 =====
        if (refundLine.length > 0) {
            // refundLine is only set for status 6, so the refund text is hidden for every other
            // status.
            vh.refundText.setVisibility(View.VISIBLE)
            vh.refundText.setText(refundLine)
        } else {
            vh.refundText.setVisibility(View.GONE)
        }

        // ===== 下单时间 =====
        var createAt = order.createAt
        // createAt is in seconds and is multiplied by 1000 to get milliseconds; for example, 1000
        // becomes 1000000 ms. A null value becomes 0 and is formatted as that instant rather than
        // left blank.
        if (createAt == null) createAt = 0L
        var createTimeLine = "下单时间："
        createTimeLine = createTimeLine + CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", createAt.toLong() * 1000L)
        vh.timeText.setText(createTimeLine)

        // ===== 下单人 / 付款时间 / 付款人 =====
        var shownMoney = 0.0
        var payTimeLine = ""
        var buyerLine = ""
        var payerLine = ""
        // In Receive mode the pay row is hidden, buyerLine stays empty so buyerText shows nothing,
        // and the amount is always totalMoney, whatever the user level.
        if (orderType == "Receive") {
            vh.payRow.setVisibility(View.GONE)
            var doublePrice = order.totalMoney
            if (doublePrice == null) doublePrice = 0.0
            shownMoney = doublePrice.toDouble()
        } else {
            var subUserName = order.subUserName
            if (subUserName == null) subUserName = ""
            buyerLine = "下单人：$subUserName"
            vh.payRow.setVisibility(View.VISIBLE)
            // A null payAt becomes 0. Only a value above 0 counts as paid: for example, payAt 5 is
            // formatted and fills the payer line, while 0 gives "未付款" and an empty payer line.
            var payAt = order.payAt
            val unpaidTime = 0L
            if (payAt == null) payAt = unpaidTime
            if (payAt.toLong() > unpaidTime) {
                val payTime = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", payAt.toLong() * 1000L)
                payTimeLine = "付款时间：$payTime"
                var payUserName = order.payUserName
                if (payUserName == null) payUserName = ""
                payerLine = "付款人：$payUserName"
            } else {
                payTimeLine = "未付款"
                payerLine = ""
            }
            // 用户等级大于 2 时显示 totalMoney，否则显示 totalRetailMoney
            val level = UserSession.getInstance().getLevel()
            // The user level from UserSession picks the price field. Level 3 or higher shows
            // totalMoney, and level 2 or lower shows totalRetailMoney; a null value in either
            // field shows as 0.
            if (level > 2) {
                var totalPrice = order.totalMoney
                if (totalPrice == null) totalPrice = 0.0
                shownMoney = totalPrice
            } else {
                var totalRetailPrice = order.totalRetailMoney
                if (totalRetailPrice == null) totalRetailPrice = 0.0
                shownMoney = totalRetailPrice
            }
        }
        vh.buyerText.setText(buyerLine)
        vh.payTimeText.setText(payTimeLine)
        // 有付款人时才显示"付款人"
        if (payerLine.length > 0) {
            vh.payerText.setVisibility(View.VISIBLE)
            vh.payerText.setText(payerLine)
        } else {
            vh.payerText.setVisibility(View.GONE)
        }

        // ===== 区域2：收件人信息 =====
        val addressModel = order.addressInfo
        // This block runs only when addressInfo is present. Each missing part becomes an empty
        // string.
        if (addressModel != null) {
            var name = addressModel.name
            if (name == null) name = ""
            vh.receiverNameText.setText("收货人：$name")
            var phone = addressModel.phone
            if (phone == null) phone = ""
            vh.receiverPhoneText.setText("手机：$phone")
            var province = addressModel.province
            if (province == null) province = ""
            var city = addressModel.city
            if (city == null) city = ""
            var area = addressModel.area
            if (area == null) area = ""
            var address = addressModel.address
            if (address == null) address = ""
            // The parts are joined with single spaces. A null city therefore leaves two spaces in
            // a row between province and area.
            val addressLine = "收货地址：${province} ${city} ${area} ${address}"
            vh.addressText.setText(addressLine)
        }

        // ===== 区域3：商品列表（纵向排列）=====
        val goodsList = order.detail
        var goodsCount = 0
        // 计算商品总件数
        if (goodsList != null && !goodsList.isEmpty()) {
            // Sums num over all detail lines, counting a null num as 0. For example, nums 2, null
            // and 3 give goodsCount 5. A null or empty detail list gives 0.
            val iterator = goodsList.iterator()
            while (iterator.hasNext()) {
                val gb = iterator.next()
                var num = gb.num
                if (num == null) num = 0
                goodsCount = goodsCount + num.toInt()
            }
        }
        val isReceive = orderType == "Receive"
        // This is true only for codes 1 and 2, which includes a null status because it was mapped
        // to 2 above.
        val beforeShipping = (status == 1 || status == 2)
        vh.shopListAdapter.setFlags(isReceive, beforeShipping)
        // goodsList may be null and is passed through unchanged.
        vh.shopListAdapter.setGoodsList(goodsList)
        // shownMoney is formatted with the pattern "0.00" and then styled by updateTotal.
        val totalAmount = CommonUtils.formatWithPattern("0.00", shownMoney)
        vh.updateTotal(goodsCount, totalAmount)

        // ===== 区域3：运费 =====
        var freight = order.totalFreight
        // A null freight is shown as a formatted 0.
        if (freight == null) freight = 0.0
        val freightAmount = CommonUtils.formatWithPattern("0.00", freight)
        vh.updateFreight(freightAmount)

        // ===== 按钮点击 =====
        val adapter = this
        // The listeners are replaced on every bind and capture this row's order. A recycled holder
        // therefore reports the order it was most recently bound to.
        vh.shipButton.setOnClickListener { v ->
                onShipClick(adapter, order, v)
            }
        vh.logisticsButton.setOnClickListener { v ->
                onLogisticsClick(adapter, order, v)
            }
        vh.confirmButton.setOnClickListener { v ->
                onConfirmReceiptClick(adapter, order, v)
            }
    }


    /**
     * Calls through only when CommonUtils.isFastClick(500) returns false and a listener is set.
     * Because the listener is read at tap time, setting it after binding still works. The other
     * two handlers follow the same pattern.
     */
    private fun onShipClick(adapter: CampusOrderAdp, b: GoodsOrderBean, view: View?) {
        if (!CommonUtils.isFastClick(500) && adapter.listener != null) adapter.listener!!.onShipGoods(b)
    }

    private fun onLogisticsClick(adapter: CampusOrderAdp, b: GoodsOrderBean, view: View?) {
        if (!CommonUtils.isFastClick(500) && adapter.listener != null) adapter.listener!!.onViewLogistics(b)
    }

    private fun onConfirmReceiptClick(adapter: CampusOrderAdp, b: GoodsOrderBean, view: View?) {
        if (!CommonUtils.isFastClick(500) && adapter.listener != null) adapter.listener!!.onConfirmReceipt(b)
    }

    /**
     * Returns 0 for a null or empty list and the list size otherwise.
     */
    override fun getItemCount(): Int {
        val b = orders
        if (b == null || b.isEmpty()) return 0
        return b.size
    }

    /**
     * Stays null until setData or appendData runs. setData stores the caller's list reference
     * itself, so appendData later adds into that same list object.
     */
    private var orders: MutableList<GoodsOrderBean>? = null

    fun setData(b: MutableList<GoodsOrderBean>?) {
        // Replaces the whole list and redraws all rows. Passing null leaves the adapter with no
        // rows.
        orders = b
        notifyDataSetChanged()
    }

    /** 追加分页数据，不清空已有数据 */
    fun appendData(dList: List<GoodsOrderBean>) {
        // Creates an empty ArrayList on first use, so appending works before setData has ever been
        // called.
        if (orders == null) orders = ArrayList()
        // startPos is the size of the list before the new items are added.
        val startPos = orders!!.size
        orders!!.addAll(dList)
        notifyItemRangeChanged(startPos - 1, dList.size + 1)
    }

    // =====================================================================
    // ViewHolder
    // =====================================================================

    inner class VH(rootView: LinearLayout) :
        RecyclerView.ViewHolder(rootView) {

        // 区域1：订单编号 + 状态标签
        val orderNoText: AppCompatTextView
        /**
         * Aligned to the right edge of the header, opposite the order number.
         */
        val statusText: AppCompatTextView
        // 区域1：下单时间 + 下单人（同一行）
        val timeText: AppCompatTextView
        val buyerText: AppCompatTextView
        // 区域1：付款时间 + 付款人（同一行）
        val payRow: LinearLayout
        /**
         * Sits inside payRow, which is hidden as a whole in Receive mode.
         */
        val payTimeText: AppCompatTextView

        val payerText: AppCompatTextView
        // 区域2：商品列表（纵向排列）
        val shopListAdapter: CampusOrderShopListAdp
        // 区域3：运费
        val freightText: AppCompatTextView
        // 区域3：合计
        val totalText: AppCompatTextView

        // 区域4：收件人信息
        val receiverNameText: AppCompatTextView
        val receiverPhoneText: AppCompatTextView
        val addressText: AppCompatTextView
        // 区域5：按钮栏
        val buttonRow: LinearLayout
        val autoConfirmText: AppCompatTextView
        val logisticsButton: AppCompatTextView
        val shipButton: AppCompatTextView
        /**
         * Hidden when built and shown by onBindViewHolder only for status 3 in Place mode.
         */
        val confirmButton: AppCompatTextView
        // 区域6：退款原因
        val refundText: AppCompatTextView

        /**
         * 更新合计："共计N件商品，合计：￥金额"
         */
        fun updateTotal(itemCount: Int, str: String) {
            // Example: itemCount 3 and str "12.50" give "共计3件商品，合计：￥12.50". The text before ￥ gets
            // the color span and 0.875 size, the ￥ alone gets 0.75, and ".50" gets 0.75, leaving
            // "12" at full size. Every index is taken from s, whose characters the spans do not
            // change.
            val s = "共计${itemCount}件商品，合计：￥${str}"
            var sb = CommonUtils.applyColorSpan(s,-9211011, 0, s.indexOf("￥"))
            sb = CommonUtils.applyRelativeSize(sb,0.875f,0, s.indexOf("￥"))
            sb = CommonUtils.applyRelativeSize(sb,0.75f, s.indexOf("￥"), s.indexOf("￥") + 1)
            sb = CommonUtils.applyRelativeSize(sb,0.75f, s.indexOf("."), s.length)
            totalText.setText(sb)
        }

        /**
         * 更新运费："￥金额"
         */
        fun updateFreight(price: String) {
            // Example: "8.00" gives "￥8.00". The ￥ at index 0 and the ".00" from the dot onward
            // are scaled to 0.75, and "8" stays at full size.
            val s = "￥${price}"
            var sb = CommonUtils.applyRelativeSize(s,0.75f,0, 1)
            sb = CommonUtils.applyRelativeSize(sb,0.75f, s.indexOf("."), s.length)
            freightText.setText(sb)
        }


        /**
         * Builds the card once per holder and assigns every val field. rootView stacks, in order:
         * the header, goods list, divider, freight row, divider, total row, address box, button
         * row and refund text.
         */
        init {
            // ========== 初始化工具类 ==========
            val createViewUtil = CreateViewUtil.getInstance()
            val paramsUtil = ParamsUtil()
            // This map is shared by the right-aligned views below and is never cleared. Each later
            // layout call therefore receives every entry put into it before, not just its own.
            val intMap = java.util.HashMap<Int, Int>()

            // ========== rootView：LinearLayout 纵向容器 ==========
            paramsUtil.setParams(
                paramsUtil.recyclerType(), rootView, paramsUtil.matchParent(), paramsUtil.wrapContent(), paramsUtil.zero(),
                paramsUtil.zero()
            )
            // The vertical orientation is what stacks the sections in the order they are added.
            rootView.orientation = LinearLayout.VERTICAL
            rootView.setBackgroundColor(-1)

            // ================== 区域1：订单编号 + 状态标签 ==================
            val headerRow = RelativeLayout(activity)
            paramsUtil.setMarginParams(
                paramsUtil.linearType(), headerRow, paramsUtil.matchParent(), paramsUtil.wrapContent(),
                paramsUtil.getWidthPx(20f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(20f), paramsUtil.zero()
            )
            rootView.addView(headerRow)

            // The order number spans the full header width, and statusText is laid over it at the
            // right edge.
            orderNoText = createViewUtil.createSingleLineText(activity, -11513776, paramsUtil.scaleText(28f),null)
            paramsUtil.setParams(
                paramsUtil.relativeType(), orderNoText, paramsUtil.matchParent(), paramsUtil.wrapContent(), paramsUtil.zero(),
                paramsUtil.zero()
            )
            headerRow.addView(orderNoText)

            statusText = createViewUtil.createSingleLineText(activity, -943802, paramsUtil.scaleText(24f),null)
            intMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            // ALIGN_PARENT_END exists only from JELLY_BEAN_MR1, so older versions get only
            // ALIGN_PARENT_RIGHT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) intMap.put(
                RelativeLayout.ALIGN_PARENT_END,
                RelativeLayout.TRUE
            )
            paramsUtil.setRelativeMarginParams(
                statusText,
                paramsUtil.wrapContent(),
                paramsUtil.wrapContent(), paramsUtil.zero(), paramsUtil.getHeightPx(2f), paramsUtil.zero(),
                paramsUtil.zero(), intMap
            )
            headerRow.addView(statusText)

            // ================== 区域2：下单时间 + 下单人（同一行）==================
            val timeRow = LinearLayout(activity)
            timeRow.orientation = LinearLayout.HORIZONTAL
            timeRow.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setMarginParams(
                paramsUtil.relativeType(), timeRow, paramsUtil.matchParent(), paramsUtil.wrapContent(),
                paramsUtil.zero(), paramsUtil.getHeightPx(44f), paramsUtil.zero(), paramsUtil.zero()
            )
            // Without the 44 top margin set above, this row would overlap the order number,
            // because the RelativeLayout gives it no position rule.
            headerRow.addView(timeRow)

            timeText = createViewUtil.createSingleLineText(activity, -6579291, paramsUtil.scaleText(24f),null)
            paramsUtil.setMarginParams(
                paramsUtil.linearType(), timeText, paramsUtil.wrapContent(), paramsUtil.wrapContent(),
                paramsUtil.zero(), paramsUtil.zero(), paramsUtil.getWidthPx(25f), paramsUtil.zero()
            )
            timeRow.addView(timeText)

            buyerText = createViewUtil.createSingleLineText(activity, -6579291, paramsUtil.scaleText(24f),null)
            paramsUtil.setMarginParams(
                paramsUtil.linearType(), buyerText, paramsUtil.wrapContent(), paramsUtil.wrapContent(),
                paramsUtil.zero(), paramsUtil.zero(), paramsUtil.getWidthPx(25f), paramsUtil.zero()
            )
            timeRow.addView(buyerText)

            // ================== 区域2b：付款时间 + 付款人 ==================
            payRow = LinearLayout(activity)
            payRow.orientation = LinearLayout.HORIZONTAL
            payRow.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setMarginParams(
                paramsUtil.relativeType(), payRow, paramsUtil.matchParent(), paramsUtil.wrapContent(),
                paramsUtil.zero(), paramsUtil.getHeightPx(88f), paramsUtil.zero(), paramsUtil.zero()
            )
            // The 88 top margin places this row one step below timeRow in the same RelativeLayout.
            headerRow.addView(payRow)

            payTimeText = createViewUtil.createSingleLineText(activity, -6579291, paramsUtil.scaleText(24f),null)
            paramsUtil.setMarginParams(
                paramsUtil.linearType(), payTimeText, paramsUtil.wrapContent(), paramsUtil.wrapContent(),
                paramsUtil.zero(), paramsUtil.zero(), paramsUtil.getWidthPx(25f), paramsUtil.zero()
            )
            payRow.addView(payTimeText)

            payerText = createViewUtil.createSingleLineText(activity, -6579291, paramsUtil.scaleText(24f),null)
            paramsUtil.setMarginParams(
                paramsUtil.linearType(), payerText, paramsUtil.wrapContent(), paramsUtil.wrapContent(),
                paramsUtil.zero(), paramsUtil.zero(), paramsUtil.getWidthPx(25f), paramsUtil.zero()
            )
            payRow.addView(payerText)

            // ================== 区域3：商品列表（纵向排列）==================
            val rvShopList = RecyclerView(activity)
            // The list is added to rootView here but gets its layout manager and adapter only at
            // the end of init.
            paramsUtil.setParams(
                paramsUtil.linearType(), rvShopList, paramsUtil.matchParent(), paramsUtil.wrapContent(),
                paramsUtil.zero(), paramsUtil.getHeightPx(30f)
            )
            rootView.addView(rvShopList)

            // ================== 区域4：金额行（运费 + 合计） ==================
            // 分隔线
            val lineView = View(activity)
            lineView.setBackgroundColor(-921103)
            // The height is one scaled unit, with a 30 top margin that separates it from the goods
            // list.
            paramsUtil.setParams(
                paramsUtil.linearType(), lineView, paramsUtil.matchParent(), paramsUtil.getHeightPx(1f),
                paramsUtil.zero(), paramsUtil.getHeightPx(30f)
            )
            rootView.addView(lineView)

            // 运费行
            val freightRow = LinearLayout(activity)
            freightRow.orientation = LinearLayout.HORIZONTAL
            freightRow.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setMarginParams(
                paramsUtil.linearType(), freightRow, paramsUtil.matchParent(), paramsUtil.getHeightPx(85f),
                paramsUtil.getWidthPx(20f),paramsUtil.zero(), paramsUtil.getWidthPx(20f))
            rootView.addView(freightRow)

            // 运费标签
            val freightLabel = createViewUtil.createSingleLineText(activity, -11513776, paramsUtil.scaleText(28f),null)
            freightLabel.text = "运费"
            freightLabel.gravity = Gravity.CENTER_VERTICAL
            // A weight of 1 lets the label take the leftover width, which pushes freightText to
            // the right edge.
            paramsUtil.setWeightParams(freightLabel, paramsUtil.wrapContent(), paramsUtil.matchParent(), 1.0f)
            freightRow.addView(freightLabel)

            // 运费金额
            freightText = createViewUtil.createSingleLineText(activity, -11513776, paramsUtil.scaleText(32f),null)
            freightText.gravity = Gravity.BOTTOM
            paramsUtil.setParams(
                paramsUtil.linearType(),freightText,
                paramsUtil.wrapContent(), paramsUtil.wrapContent())
            freightRow.addView(freightText)



            // 分隔线
            val lineView2 = View(activity)
            lineView2.setBackgroundColor(-921103)
            paramsUtil.setParams(
                paramsUtil.linearType(), lineView2, paramsUtil.matchParent(), paramsUtil.getHeightPx(1f),
                paramsUtil.zero(), paramsUtil.zero()
            )
            rootView.addView(lineView2)

            // 合计行
            val settleRow = RelativeLayout(activity)
            settleRow.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setMarginParams(
                paramsUtil.linearType(), settleRow, paramsUtil.matchParent(), paramsUtil.getHeightPx(87f),
                paramsUtil.getWidthPx(20f),paramsUtil.zero(), paramsUtil.getWidthPx(20f))
            rootView.addView(settleRow)

            // 合计
            totalText = createViewUtil.createSingleLineText(activity, -11513776, paramsUtil.scaleText(32f),null)
            totalText.gravity = Gravity.BOTTOM
            // Puts the same alignment keys again and adds CENTER_VERTICAL to the shared map.
            intMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) intMap.put(
                RelativeLayout.ALIGN_PARENT_END,
                RelativeLayout.TRUE
            )
            intMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            paramsUtil.setRelativeParams(totalText, paramsUtil.wrapContent(), paramsUtil.wrapContent(), intMap)
            settleRow.addView(totalText)

            // ================== 区域3：收件人信息（浅灰背景）==================
            val addressRow = RelativeLayout(activity)
            paramsUtil.setMarginParams(
                paramsUtil.linearType(), addressRow, paramsUtil.matchParent(), paramsUtil.wrapContent(),
                paramsUtil.getWidthPx(20f), paramsUtil.zero(), paramsUtil.getWidthPx(20f), paramsUtil.getHeightPx(30f)
            )
            rootView.addView(addressRow)

            // The address box's rounded background. Its radius uses the same scaleRadius(8f) as
            // the buttons.
            val shapeDrawable = GradientDrawable()
            shapeDrawable.setColor(-460552)
            shapeDrawable.cornerRadius = paramsUtil.scaleRadius(8f)
            addressRow.background = shapeDrawable

            receiverNameText = createViewUtil.createSingleLineText(activity, -6579291, paramsUtil.scaleText(26f),null)
            paramsUtil.setParams(
                paramsUtil.relativeType(), receiverNameText, paramsUtil.wrapContent(), paramsUtil.wrapContent(),
                paramsUtil.getWidthPx(20f), paramsUtil.getHeightPx(24f)
            )
            addressRow.addView(receiverNameText)

            receiverPhoneText = createViewUtil.createSingleLineText(activity, -6579291, paramsUtil.scaleText(26f),null)
            intMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) intMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            // Uses the shared map for right alignment, so the phone number lines up with the right
            // edge across from the receiver name.
            paramsUtil.setRelativeMarginParams(receiverPhoneText, paramsUtil.wrapContent(), paramsUtil.wrapContent(), paramsUtil.zero(), paramsUtil.getHeightPx(24f), paramsUtil.getWidthPx(20f), paramsUtil.zero(), intMap)
            addressRow.addView(receiverPhoneText)

            addressText = createViewUtil.createTextView(activity, -6579291, paramsUtil.scaleText(26f))
            // The 76 top margin places the address below the name and phone line, which sits at
            // 24.
            paramsUtil.setMarginParams(
                paramsUtil.relativeType(), addressText, paramsUtil.wrapContent(), paramsUtil.wrapContent(), paramsUtil.getWidthPx(20f), paramsUtil.getHeightPx(76f), paramsUtil.getWidthPx(20f), paramsUtil.getHeightPx(24f)
            )
            addressRow.addView(addressText)

            // ================== 区域4：按钮栏 ==================
            buttonRow = LinearLayout(activity)
            buttonRow.orientation = LinearLayout.HORIZONTAL
            // Gravity.END keeps the buttons at the right edge whenever the weighted hint before
            // them is hidden.
            buttonRow.gravity = Gravity.END
            paramsUtil.setMarginParams(
                paramsUtil.linearType(), buttonRow, paramsUtil.matchParent(), paramsUtil.getHeightPx(68f),
                paramsUtil.getWidthPx(20f),paramsUtil.zero(), paramsUtil.getWidthPx(20f), paramsUtil.getHeightPx(30f)
            )
            rootView.addView(buttonRow)

            // 自动确认收货提示
            autoConfirmText = createViewUtil.createSingleLineText(activity, -6579291, paramsUtil.scaleText(26f),null)
            // A weight of 1 takes the leftover width while the hint is visible, so the buttons
            // still end at the right.
            paramsUtil.setWeightParams(autoConfirmText, paramsUtil.wrapContent(), paramsUtil.matchParent(), 1.0f)
            autoConfirmText.gravity = Gravity.CENTER_VERTICAL
            autoConfirmText.text = "10天后自动确认收货"
            buttonRow.addView(autoConfirmText)
            // Hidden when built. onBindViewHolder shows it only for status 3 in Place mode.
            autoConfirmText.visibility = View.GONE

            // 查看物流信息按钮
            logisticsButton = createViewUtil.createSingleLineText(activity, -7958593, paramsUtil.scaleText(28f),null)
            paramsUtil.setParams(
                paramsUtil.linearType(), logisticsButton,
                paramsUtil.getWidthPx(216f), paramsUtil.getHeightPx(68f),
                paramsUtil.getWidthPx(20f))
            // The pressed color list and drawable change the look while the button is pressed.
            logisticsButton.setTextColor(CommonUtils.createPressedColorList(-7958593,-7958614))
            logisticsButton.background = CommonUtils.createPressedDrawableWithStroke(-1, -1711276033, paramsUtil.scaleRadius(8f), paramsUtil.getWidthPx(2f), -7958593, -7958614)
            logisticsButton.gravity = Gravity.CENTER
            logisticsButton.text = "查看物流信息"
            buttonRow.addView(logisticsButton)

            // 商品出库按钮
            shipButton = createViewUtil.createSingleLineText(activity, -1, paramsUtil.scaleText(28f),null)
            paramsUtil.setParams(
                paramsUtil.linearType(), shipButton,
                paramsUtil.getWidthPx(216f), paramsUtil.getHeightPx(68f),
                paramsUtil.getWidthPx(20f))
            shipButton.setTextColor(CommonUtils.createPressedColorList(-1,-921103))
            // The filled background is built from the same color pair that the logistics button
            // uses for its stroke and text.
            shipButton.background = CommonUtils.createPressedDrawable(-7958593, -7958614, paramsUtil.scaleRadius(8f))
            shipButton.gravity = Gravity.CENTER
            shipButton.text = "商品出库"
            buttonRow.addView(shipButton)

            // 确认收货
            confirmButton = createViewUtil.createSingleLineText(activity, -1, paramsUtil.scaleText(28f),null)
            paramsUtil.setParams(
                paramsUtil.linearType(), confirmButton,
                paramsUtil.getWidthPx(216f), paramsUtil.getHeightPx(68f),
                paramsUtil.getWidthPx(20f))
            confirmButton.setTextColor(CommonUtils.createPressedColorList(-1,-921103))
            confirmButton.background = CommonUtils.createPressedDrawable(-7958593, -7958614, paramsUtil.scaleRadius(8f))
            confirmButton.gravity = Gravity.CENTER
            confirmButton.text = "确认收货"
            buttonRow.addView(confirmButton)
            // Hidden when built, and shown only by the status 3 Place branch of onBindViewHolder.
            confirmButton.visibility = View.GONE

            // 退款原因
            refundText = createViewUtil.createTextView(activity,-9211011, paramsUtil.scaleText(28f))
            paramsUtil.setMarginParams(
                paramsUtil.linearType(), refundText,
                paramsUtil.matchParent(), paramsUtil.wrapContent(),
                paramsUtil.getWidthPx(20f),paramsUtil.zero(), paramsUtil.getWidthPx(20f), paramsUtil.getHeightPx(30f)
            )
            rootView.addView(refundText)

            // ================== 商品列表 RV 设置 ==================
            // 列表不自行滚动
            val layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollHorizontally(): Boolean = false
                override fun canScrollVertically(): Boolean = false
            }
            rvShopList.layoutManager = layoutManager
            // 创建子适配器
            shopListAdapter = CampusOrderShopListAdp(activity)
            rvShopList.adapter = shopListAdapter
            rvShopList.addItemDecoration(
                RvItemDividerVH(
                    0,
                    false,
                    true,
                    paramsUtil.getHeightPx(16f),
                    false))



        }
    }
}
