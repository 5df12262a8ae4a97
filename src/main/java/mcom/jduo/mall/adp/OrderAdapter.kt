/*
 * Shows a list of mall orders in a RecyclerView, one card per order, with every view built in code
 * instead of from XML layouts. Each VH builds the same card tree once in its init block: header,
 * creation time, a nested non-scrolling goods list, freight row, summary row, address card and a
 * row of four action buttons that start hidden. onBindViewHolder wires the row click and then
 * calls bindOrder, which fills the texts, picks the visible buttons from OrderStatus and rebinds
 * the button clicks. Clicks leave through two optional listeners set by the setters, and while a
 * listener is null its clicks do nothing.
 */
package mcom.jduo.mall.adp

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.ClickUtils
import com.dorlelor.views.view_common.ItemDividerDecoration
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.mall.bean.MallOrderModel
import java.util.Locale

/**
 * 订单Adapter
 */
class OrderAdapter(
    val context: Context,
    private val orders: List<MallOrderModel.DataBean>
) : RecyclerView.Adapter<OrderAdapter.VH>() {
    /**
     * Read when a click happens, not when the row is bound, so setting or clearing it later still
     * affects rows already on screen.
     */
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Follows the same read-at-click rule as itemClickListener. One instance receives all four
     * button actions from every row.
     */
    private var actionListener: OrderActionListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setOrderActionListener(listener: OrderActionListener?) {
        actionListener = listener
    }

    /**
     * 订单数据Adapter内部接口
     */
    interface OnItemClickListener {
        /**
         * position is the adapter position captured when the row was bound, not looked up again
         * when the click happens.
         */
        fun onItemClick(position: Int, item: MallOrderModel.DataBean?)
    }

    interface OrderActionListener {
        /**
         * Called from the pay button with the order Id as orderNo, the goods-plus-freight total
         * formatted to two decimals such as "112.50", and an empty goodsName.
         */
        fun payOrder(
            orderNo: String?,
            totalMoney: String?,
            goodsName: String?
        )

        /**
         * Receives the order Id. Its button is made visible only for status 3.
         */
        fun confirmReceipt(orderId: String?)
        /**
         * orderNo gets the order Id, goodsName is passed empty, and remark carries the
         * logisticsInfo text built in bindOrder.
         */
        fun viewLogistics(
            orderNo: String?,
            goodsName: String?,
            remark: String?
        )

        /**
         * Receives the order Id. Its button is made visible only for status 4.
         */
        fun reviewOrder(orderId: String?)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // viewType is ignored, so every row gets the same card layout, and VH adds all child views
        // to this fresh BaseLinearLayout.
        return VH(BaseLinearLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (orders.isEmpty()) {
            return
        }
        val item = orders[position]
        // A new lambda replaces the old one on every bind, so a recycled view reports the item it
        // now shows. The listener is checked for null on each click.
        holder.itemView.setOnClickListener { v: View? ->
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(position, item)
            }
        }
        // bindOrder indexes orders again with the same position and writes into the child views
        // held by the holder.
        bindOrder(holder, position)
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    /**
     * Keeps a reference to every child of the card so that bindOrder can update them without view
     * lookups. All of them are assigned once in init.
     */
    inner class VH(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        val orderNumberText: TextView
        val statusText: TextView
        val creationTimeText: TextView
        val goodsList: RecyclerView
        val divider: View
        val freightRow: BaseLinearLayout
        val freightAmountText: TextView
        val summaryText: TextView
        val consigneeText: TextView
        val phoneText: TextView
        val addressText: TextView
        val actionRow: BaseLinearLayout
        val logisticsButton: TextView
        val receiptButton: TextView
        val payButton: TextView
        val reviewButton: TextView
        /**
         * Each row owns its own goods adapter, which bindOrder refills with the order's Detail
         * list on every bind.
         */
        val goodsAdapter: OrderGoodsAdapter

        /**
         * Builds the card from top to bottom, and the order of the addView calls is also the
         * on-screen order: header, creation time, goods list, divider, freight row, second
         * divider, summary row, address card, action row. Sizes go through ParamsUtil's
         * getWidthPx, getHeightPx and scaleWidth rather than being given as raw pixels.
         */
        init {
            val params = ParamsUtil.getInstance()
            val createUtil = CreateViewUtil.getInstance()
            val map = HashMap<String, Any>()
            itemV.orientation = LinearLayout.VERTICAL
            params.applyDefaultLayoutParams(
                params.typePlain, itemV, params.matchParent, params.wrapContent,
                params.undefinedValue, params.undefinedValue
            )
            itemV.background = CommonUtils.createPressedDrawable(-1, ThemeColors.colorWhite, 0f)
            // One horizontal inset shared by the card. It is padding on the header, freight row,
            // summary row and address card, and it is passed into the setLinearLayoutParams calls
            // for the creation time, the dividers, the address card and the action row.
            val sideInset = params.getWidthPx(20f)
            val header = BaseLinearLayout(context)
            header.setHorizontal()
            header.gravity = Gravity.CENTER_HORIZONTAL
            header.setPadding(sideInset, 0, sideInset, 0)
            params.setLinearLayoutParams(
                header, params.matchParent, params.wrapContent, params.undefinedValue,
                params.getHeightPx(30f), params.undefinedValue, params.undefinedValue
            )
            itemV.addView(header)

            orderNumberText = createUtil.createSingleLineText(
                context, -0xafafb0, params.scaleWidth(28f),
                TextUtils.TruncateAt.END
            )
            // Weight 1 lets the order number take the remaining header width and truncate at the
            // end. The status text, with weight 0, keeps its natural width to the right of it.
            params.setLinearWeightParams(orderNumberText, params.wrapContent, params.wrapContent, 1f)
            header.addView(orderNumberText)

            statusText = createUtil.createSingleLineText(
                context, -0xe66ba, params.scaleWidth(24f),
                TextUtils.TruncateAt.END
            )
            params.setLinearWeightParams(statusText, params.wrapContent, params.wrapContent, 0f)
            header.addView(statusText)

            creationTimeText = createUtil.createSingleLineText(
                context, -0x64645b, params.scaleWidth(24f),
                TextUtils.TruncateAt.END
            )
            params.setLinearLayoutParams(
                creationTimeText, params.matchParent, params.wrapContent, sideInset,
                params.getHeightPx(10f), params.undefinedValue, params.undefinedValue
            )
            itemV.addView(creationTimeText)

            goodsList = RecyclerView(context)
            params.setLinearLayoutParams(
                goodsList, params.matchParent, params.wrapContent, params.undefinedValue,
                params.getHeightPx(30f), params.undefinedValue, params.getHeightPx(30f)
            )
            itemV.addView(goodsList)

            // bindOrder hides this divider together with the freight row when the freight is not
            // above zero. The second divider below the freight row is not a field and stays
            // visible.
            divider = View(context)
            divider.setBackgroundColor(-0xe0e0f)
            params.setLinearLayoutParams(
                divider, params.matchParent, params.getHeightPx(1f), sideInset,
                params.undefinedValue, params.undefinedValue, params.undefinedValue
            )
            itemV.addView(divider)

            freightRow = BaseLinearLayout(context)
            freightRow.setHorizontal()
            freightRow.gravity = Gravity.CENTER_VERTICAL
            freightRow.setPadding(sideInset, 0, sideInset, 0)
            params.setLinearWeightParams(freightRow, params.matchParent, params.getHeightPx(85f), 1f)
            itemV.addView(freightRow)

            val freightLabelText =
                createUtil.createSingleLineText(
                    context, -0xafafb0, params.scaleWidth(28f),
                    TextUtils.TruncateAt.END
                )
            // The only fixed label in the card. The amount beside it is filled by bindOrder.
            freightLabelText.text = "运费"
            params.setLinearWeightParams(freightLabelText, params.wrapContent, params.wrapContent, 1f)
            freightRow.addView(freightLabelText)

            freightAmountText = createUtil.createSingleLineText(
                context, -0xafafb0, params.scaleWidth(32f),
                TextUtils.TruncateAt.END
            )
            params.setLinearWeightParams(freightAmountText, params.wrapContent, params.wrapContent, 0f)
            freightRow.addView(freightAmountText)

            val freightDivider = View(context)
            freightDivider.setBackgroundColor(-0xe0e0f)
            params.setLinearLayoutParams(
                freightDivider, params.matchParent, params.getHeightPx(1f), sideInset,
                params.undefinedValue, params.undefinedValue, params.undefinedValue
            )
            itemV.addView(freightDivider)

            val summaryRow = BaseLinearLayout(context)
            summaryRow.setHorizontal()
            summaryRow.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            summaryRow.setPadding(sideInset, 0, sideInset, 0)
            params.setLinearWeightParams(summaryRow, params.matchParent, params.getHeightPx(85f), 1f)
            itemV.addView(summaryRow)

            // Single line with end truncation, so a long summary that carries the freight note is
            // cut off instead of wrapping.
            summaryText = createUtil.createSingleLineText(
                context,
                -0x8c8c83,
                params.scaleWidth(28f),
                TextUtils.TruncateAt.END
            )
            summaryRow.addView(summaryText)

            // A rounded-background card with the consignee name and phone on one row and the
            // joined address below them.
            val addressCard = BaseLinearLayout(context)
            addressCard.setVertical()
            val cardTopPadding = params.getHeightPx(24f)
            val cardBottomPadding = params.getHeightPx(24f)
            addressCard.setPadding(sideInset, cardTopPadding, sideInset, cardBottomPadding)
            params.setLinearLayoutParams(
                addressCard, params.matchParent, params.wrapContent, sideInset,
                params.undefinedValue, sideInset, params.getHeightPx(30f)
            )
            params.setRoundBackground(addressCard, -0x70708, params.scaleWidth(8f), false)
            itemV.addView(addressCard)

            val addressRow = BaseLinearLayout(context)
            addressRow.setHorizontal()
            addressRow.gravity = Gravity.CENTER_VERTICAL
            params.setLinearWeightParams(addressRow, params.matchParent, params.wrapContent, 1f)
            addressCard.addView(addressRow)

            consigneeText = createUtil.createSingleLineText(
                context,
                -0x64645b, params.scaleWidth(26f), TextUtils.TruncateAt.END
            )
            params.setLinearWeightParams(consigneeText, params.wrapContent, params.wrapContent, 1f)
            addressRow.addView(consigneeText)

            phoneText = createUtil.createSingleLineText(
                context,
                -0x64645b, params.scaleWidth(26f), TextUtils.TruncateAt.END
            )
            params.setLinearWeightParams(phoneText, params.wrapContent, params.wrapContent, 0f)
            addressRow.addView(phoneText)

            // bindOrder fills this with the province, city, district and street joined by spaces.
            addressText = createUtil.createTextView(
                context,
                -0x64645b, params.scaleWidth(26f), 5, TextUtils.TruncateAt.END
            )
            params.setLinearLayoutParams(
                addressText, params.matchParent, params.wrapContent, params.undefinedValue,
                params.getHeightPx(24f), params.undefinedValue, params.undefinedValue
            )
            addressCard.addView(addressText)

            // bindOrder shows or hides this row as a whole depending on status. Inside it, each
            // button's own visibility decides which actions appear.
            actionRow = BaseLinearLayout(context)
            actionRow.setBackgroundColor(ThemeColors.colorWhite)
            actionRow.setHorizontal()
            actionRow.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            params.setLinearLayoutParams(
                actionRow, params.matchParent, params.wrapContent,
                params.undefinedValue, params.undefinedValue, sideInset, params.getHeightPx(30f)
            )
            itemV.addView(actionRow)

            // Style 1 gives this button an outlined look, and the other three use style 0, a
            // filled rounded background. Because the row is right-aligned, the order of the
            // addView calls sets the left-to-right order of the visible buttons.
            logisticsButton = createActionButton("查看物流信息", 1, createUtil, params)
            actionRow.addView(logisticsButton)

            receiptButton = createActionButton("确认收货", 0, createUtil, params)
            actionRow.addView(receiptButton)

            payButton = createActionButton("确认付款", 0, createUtil, params)
            actionRow.addView(payButton)

            reviewButton = createActionButton("评价商品", 0, createUtil, params)
            actionRow.addView(reviewButton)

            // RecyclerView 配置
            goodsList.layoutManager = object : LinearLayoutManager(context) {
                // With vertical scrolling turned off, the nested list does not take scroll
                // gestures, so the outer list scrolls the whole card.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            goodsAdapter = OrderGoodsAdapter(context)
            goodsList.setAdapter(goodsAdapter)
            goodsList.addItemDecoration(ItemDividerDecoration(context, 3f, 0))
        }

        /**
         * 创建底部操作按钮
         */
        private fun createActionButton(
            text: String,
            style: Int,
            createUtil: CreateViewUtil,
            params: ParamsUtil
        ): TextView {
            // Only style 1 gets the outlined colors. Any other value falls to the filled style, so
            // the check is 1 against everything else.
            val textColor = if (style == 1) -0x797041 else -1
            val button = createUtil.createSingleLineText(
                context, textColor, params.scaleWidth(28f),
                TextUtils.TruncateAt.END
            )
            button.gravity = Gravity.CENTER
            button.setPadding(params.getWidthPx(24f), 0, params.getWidthPx(24f), 0)
            params.setLinearLayoutParams(
                button, params.wrapContent, params.getHeightPx(68f),
                params.undefinedValue, params.undefinedValue, params.getWidthPx(20f), params.undefinedValue
            )
            button.text = text
            if (style == 1) {
                params.setStrokeBackground(
                    button, -1, -0x7c7346, params.scaleWidth(8f),
                    params.scaleWidth(2f), false
                )
            } else {
                params.setRoundBackground(button, -0x797041, params.scaleWidth(8f), false)
            }
            // Every button starts hidden, and bindOrder turns on only the ones that apply to the
            // order's status.
            button.visibility = View.GONE
            return button
        }
    }

    /**
     * Fills one card from orders[position] in a fixed sequence: goods, header texts, status and
     * buttons, address, totals, then button click handlers. The local goodsList here is the
     * order's Detail list, not holder.goodsList.
     */
    private fun bindOrder(holder: VH, position: Int) {
        if (orders == null || orders!!.size <= 0) return
        val item = orders!![position]
        // 商品列表
        val goodsList = item.Detail
        // The status is passed along with the goods, so the nested goods rows can depend on it as
        // well.
        holder.goodsAdapter!!.updateData(goodsList, item.OrderStatus)
        val orderNo = item.Id
        if (!TextUtils.isEmpty(orderNo)) {
            val tvOrderNumber = context!!.getString(R.string.basetxt_order_number1215) + orderNo
            holder.orderNumberText!!.text = tvOrderNumber
        }

        // CreateAt is turned into a string before formatting, so ClickUtils.formatTimestamp
        // decides how it is parsed. An empty result skips the assignment.
        val creationTime = ClickUtils.formatTimestamp(item.CreateAt.toString())
        if (!TextUtils.isEmpty(creationTime)) {
            val tvCreationTim = context!!.getString(R.string.basetxt_creation_time1315) + creationTime
            holder.creationTimeText!!.text = tvCreationTim
        }

        val orderState = item.OrderStatus
        // 订单状态： 1待付款  2买家已付款  3卖家已发货  4交易完成  5无效订单
        var statusLabel = ""
        // The three status buttons are reset first, so each when branch only has to turn on its
        // own button. logisticsButton and actionRow are instead set inside each branch.
        holder.payButton!!.visibility = View.GONE
        holder.receiptButton!!.visibility = View.GONE
        holder.reviewButton!!.visibility = View.GONE
        // Status 1 shows pay, 3 shows confirm receipt plus logistics, and 4 shows review plus
        // logistics. Statuses 2 and 5 hide the whole action row. For example, status 3 makes the
        // action row visible with only the logistics and receipt buttons showing.
        when (orderState) {
            1 -> {
                statusLabel = context!!.getString(R.string.basetxt_waiting_to_pay2518)
                holder.actionRow!!.visibility = View.VISIBLE
                holder.payButton!!.visibility = View.VISIBLE
                holder.logisticsButton!!.visibility = View.GONE
            }

            2 -> {
                statusLabel = context!!.getString(R.string.basetxt_buyer_paid1015)
                holder.actionRow!!.visibility = View.GONE
                holder.logisticsButton!!.visibility = View.GONE
            }

            3 -> {
                statusLabel = context!!.getString(R.string.basetxt_seller_shipped1815)
                holder.actionRow!!.visibility = View.VISIBLE
                holder.receiptButton!!.visibility = View.VISIBLE
                holder.logisticsButton!!.visibility = View.VISIBLE
            }

            4 -> {
                statusLabel = context!!.getString(R.string.basetxt_transacmpleted2115)
                holder.actionRow!!.visibility = View.VISIBLE
                holder.reviewButton!!.visibility = View.VISIBLE
                holder.logisticsButton!!.visibility = View.VISIBLE
            }

            5 -> {
                statusLabel = context!!.getString(R.string.order_invalid)
                holder.actionRow!!.visibility = View.GONE
                holder.logisticsButton!!.visibility = View.GONE
            }
        }
        // statusLabel stays empty for any status outside 1 to 5, which blanks the status text.
        holder.statusText!!.text = statusLabel

        // 地址信息
        val addressInfo = item.AddressInfo
        var consigneeLabel = ""
        val name = addressInfo.Name
        if (!TextUtils.isEmpty(name)) {
            consigneeLabel = context!!.getString(R.string.basetxt_consignee912) + name
        }
        // Assigned even when the name is empty, so a recycled row never keeps the previous
        // consignee. The phone below follows the same rule through its else branch.
        holder.consigneeText!!.text = consigneeLabel
        val phone = addressInfo.Phone
        if (!TextUtils.isEmpty(phone)) {
            holder.phoneText!!.text = phone
        } else {
            holder.phoneText!!.text = ""
        }
        val province = addressInfo.Province
        val city = addressInfo.City
        val district = addressInfo.Area
        val street = addressInfo.Address
        // Every non-empty part except the street is followed by a space. For example, province
        // "A", an empty city, district "C" and street "D" give "A C D", while province "A" alone
        // gives "A " with a trailing space.
        val addressText = (if (TextUtils.isEmpty(province)) "" else "$province ") +
                (if (TextUtils.isEmpty(city)) "" else "$city ") +
                (if (TextUtils.isEmpty(district)) "" else "$district ") +
                (if (TextUtils.isEmpty(street)) "" else street)
        holder.addressText!!.text =addressText

        // 物流信息
        val logisticsProviders = ""
        val waybillNo = ""
        // Computed on every bind but used only by the logistics button's callback below.
        val logisticsInfo =
            if (!TextUtils.isEmpty(logisticsProviders) && !TextUtils.isEmpty(waybillNo))
                context!!.getString(R.string.basetxt_waybill_number1412) + "\n" +
                    context!!.getString(R.string.fms_information_from)
            else context!!.getString(R.string.basetxt_no_logirmation2418)

        // 货币符号
        val rmb =
            if (TextUtils.isEmpty("")) context!!.getString(R.string.basetxt_rmb32) else ""
        // 商品总额 + 运费
        val totalPrice = item.TotalGoodsMoney + item.TotalFreight
        // Formatted to two decimals with a Chinese locale, so the decimal separator is a dot. For
        // example, goods 100.5 plus freight 12 gives "112.50". The same string is both shown and
        // passed to payOrder.
        val totalMoney = String.format(Locale.CHINA, "%.2f", totalPrice)

        // 运费与分组逻辑
        var summaryLabel: String
        // The count in the summary is the number of entries in item.Detail, not the sum of item
        // quantities.
        if (goodsList != null && goodsList.isNotEmpty()) {
            val groupCount = goodsList.size
            val freightYuan = item.TotalFreight
            // Freight above zero shows the freight row and first divider and adds a bracketed
            // freight note. In the example above, the summary ends with the total label, the
            // currency, " 112.50 (", the freight label, the currency and " 12.00)". Zero or
            // negative freight hides both views and drops the note.
            if (freightYuan > 0) {
                holder.freightRow!!.visibility = View.VISIBLE
                holder.divider!!.visibility = View.VISIBLE
                holder.freightAmountText!!.text = rmb + String.format(Locale.CHINA, "%.2f", freightYuan.toDouble())
                summaryLabel = context!!.getString(R.string.basetxt_total56) + groupCount +
                        context!!.getString(R.string.shop_num) + " " + context!!.getString(R.string.basetxt_total57) +
                        rmb + " " + totalMoney +
                        " (" + context!!.getString(R.string.include_freight) + rmb +
                        " " + String.format(Locale.CHINA, "%.2f", freightYuan.toDouble()) + ")"
            } else {
                holder.freightRow!!.visibility = View.GONE
                holder.divider!!.visibility = View.GONE
                summaryLabel = (context!!.getString(R.string.basetxt_total56) + groupCount +
                        context!!.getString(R.string.shop_num) + " " + context!!.getString(R.string.basetxt_total57) +
                        rmb + " " + totalMoney)
            }
        } else {
            // With a null or empty Detail list, the summary shows a count of 0 and an amount of
            // 0.00 without reading the order totals.
            summaryLabel = context!!.getString(R.string.basetxt_total56) + "0" +
                    context!!.getString(R.string.shop_num) + " " + context!!.getString(R.string.basetxt_total57) + rmb + " 0.00"
        }
        // Set on every bind, so a recycled row always shows the summary for the order now bound.
        holder.summaryText!!.text = summaryLabel

        // 付款按钮
        holder.payButton!!.setOnClickListener { v: View? ->
            if (actionListener != null && this.actionListener != null) {
                // item and totalMoney are captured from this bind. Rebinding the holder replaces
                // the listener, so the callback gets the order the row currently shows.
                actionListener!!.payOrder(item.Id, totalMoney, "")
            }
        }

        // 确认收货按钮
        holder.receiptButton!!.setOnClickListener { v: View? ->
            if (actionListener != null && this.actionListener != null) {
                // Passes only the order Id. The status check that decides whether this button is
                // visible happens earlier in bindOrder.
                actionListener!!.confirmReceipt(item.Id)
            }
        }

        // 查看物流按钮
        holder.logisticsButton!!.setOnClickListener { v: View? ->
            if (actionListener != null && this.actionListener != null) {
                // remark receives the logisticsInfo computed above for this bind, and goodsName is
                // passed empty.
                actionListener!!.viewLogistics(item.Id, "", logisticsInfo)
            }
        }

        // 评价商品按钮
        holder.reviewButton!!.setOnClickListener { v: View? ->
            if (actionListener != null && this.actionListener != null) {
                // Passes only the order Id, like confirmReceipt. This button is visible only for
                // status 4.
                actionListener!!.reviewOrder(item.Id)
            }
        }
    }

}
