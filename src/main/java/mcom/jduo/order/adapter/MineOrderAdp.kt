/*
 * Shows a list of goods orders as RecyclerView rows, and builds every row's views in code rather
 * than from XML. An order-type string set from outside picks one of three display modes. Within
 * each mode, the numeric orderStatus and the session user's level decide which status text, time
 * and payer lines, refund reason and action buttons appear. setOrders or addOrders supply the
 * data. onBindViewHolder then reads each GoodsOrderBean, fills the header, address, nested goods
 * list and money rows, and attaches the buttons to an OrderActionListener. The VH inner class owns
 * all child views and the two span helpers used for the money texts.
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
 * The activity is the Context for every view the holders create and for each nested goods adapter.
 * Rows are recycled, so each bind has to set every visibility it depends on. The mode branches do
 * this for the status, time, payer and refund lines. The individual buttons only matter while
 * actionRow is visible.
 */
class MineOrderAdp(val activity: AppCompatActivity) :
    RecyclerView.Adapter<MineOrderAdp.VH>() {

    /**
     * Held by reference, not copied. addOrders appends to this same list, so a list passed to
     * setOrders is changed by later appends. Null and empty both mean no rows.
     */
    private var orderList: MutableList<GoodsOrderBean>? = null

    /**
     * The bind code recognises MineDaiFu, MineReceive and MinePlace. The empty default, or any
     * other value, falls into the neutral branch that hides the status and action rows.
     */
    private var orderType = ""
    /**
     * Nullable. While it is null, button taps do nothing.
     */
    private var listener: OrderActionListener? = null

    override fun getItemCount(): Int {
        // Null is treated the same as an empty list, so the adapter reports zero rows.
        if (orderList == null || orderList!!.isEmpty()) {
            return 0
        }

        return orderList!!.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH {
        // viewType is ignored because every row uses the same layout. The bare LinearLayout gets
        // all its children in VH's init block.
        return VH(LinearLayout(activity))
    }

    override fun onBindViewHolder(holder: VH, p: Int) {
        // Guards against a bind that arrives after the list was cleared or set to null. In that
        // case the holder keeps whatever it showed before.
        if (orderList == null || orderList!!.isEmpty()) return
        val itemData = orderList!![p]
        val orderNo = itemData.id
        // A null id shows as an empty order number after the label, not as the text null.
        holder.orderNoView.setText("订单编号：" + (orderNo ?: ""))
        // createAt is treated as seconds and multiplied by 1000 for the formatter, so 90 becomes
        // 90000. A null createAt becomes 0.
        holder.createTimeView.setText(
            "下单时间：" +
                    CommonUtils.formatTimeLocale(
                        "yyyy-MM-dd HH:mm",
                        (itemData.createAt ?: 0L) * 1000L
                    )
        )

        // A null status is handled exactly like status 2, both here and later in the nested-list
        // flag.
        val status = itemData.orderStatus ?: 2
        // The level is read fresh on every bind. Values above 2 change the pay button label and
        // hide the payment details in MinePlace. They also switch the shown total from
        // totalRetailMoney to totalMoney further down.
        val role = UserSession.getInstance().level
        // MineDaiFu mode: the placer's name and the payment line show for every status. Only
        // statuses 3 and 4 offer an action, and that action is the logistics button.
        if (orderType == "MineDaiFu") {
            holder.buyerLabel.visibility = View.VISIBLE
            holder.statusRow.visibility = View.VISIBLE
            holder.timeView.visibility = View.VISIBLE
            holder.payerView.visibility = View.VISIBLE
            holder.buyerLabel.text = "下单人：" + (itemData.subUserName ?: "")
            var statusText = ""
            // Orange is the default status colour in every mode. Only status 5, closed, switches
            // it to grey.
            var statusColor = 0xFFF19946.toInt()
            var timeText = ""
            var payerName = ""
            var refundText = ""
            // A payAt of 0 or null counts as unpaid. The time line then reads 未付款 and payerName
            // stays empty, so the payer line is hidden below.
            if ((itemData.payAt ?: 0L) > 0L) {
                timeText = "付款时间：" +
                        CommonUtils.formatTimeLocale(
                            "yyyy-MM-dd HH:mm",
                            (itemData.payAt ?: 0L) * 1000L
                        )
                payerName = "付款人：" + (itemData.payUserName ?: "")
            } else {
                timeText = "未付款"
            }
            when (status) {
                2 -> {
                    // Status 2 offers no action in this mode, so the whole action row is hidden
                    // and its buttons need no reset.
                    holder.actionRow.visibility = View.GONE
                    statusText = "买家已付款"
                }
                3 -> {
                    // Statuses 3 and 4 differ only in their status text. Both reset every button
                    // explicitly, so a holder recycled from another mode shows only the logistics
                    // button.
                    holder.autoConfirmView.visibility = View.GONE
                    holder.stockOutButton.visibility = View.GONE
                    holder.logisticsButton.visibility = View.VISIBLE
                    holder.payButton.visibility = View.GONE
                    holder.confirmButton.visibility = View.GONE
                    holder.actionRow.visibility = View.VISIBLE
                    statusText = "总仓已发货"
                }
                4 -> {
                    holder.autoConfirmView.visibility = View.GONE
                    holder.stockOutButton.visibility = View.GONE
                    holder.logisticsButton.visibility = View.VISIBLE
                    holder.payButton.visibility = View.GONE
                    holder.confirmButton.visibility = View.GONE
                    holder.actionRow.visibility = View.VISIBLE
                    statusText = "交易成功"
                }
                5 -> {
                    holder.actionRow.visibility = View.GONE
                    statusText = "已关闭"
                    statusColor = 0xFF9B9BA5.toInt()
                }
                6 -> {
                    holder.actionRow.visibility = View.GONE
                    // Only status 6 fills refundText. A null reason still shows the label with
                    // nothing after it.
                    refundText = "退款原因：" + (itemData.refundReason ?: "")
                    statusText = "已退款"
                }
                else -> {
                    // Any status outside 2 to 6, including 1, leaves the status text empty in the
                    // default colour.
                    holder.actionRow.visibility = View.GONE
                }
            }
            // The when block only chooses values, and they are applied here for all cases. The
            // three empty-string checks below decide visibility, which also clears lines left over
            // from a recycled holder. In this mode timeText is never empty, so the time line
            // always shows.
            holder.statusView.text = statusText
            holder.statusView.setTextColor(statusColor)
            if (timeText.isNotEmpty()) {
                holder.timeView.visibility = View.VISIBLE
                holder.timeView.text = timeText
            } else {
                holder.timeView.visibility = View.GONE
            }
            if (payerName.isNotEmpty()) {
                holder.payerView.visibility = View.VISIBLE
                holder.payerView.text = payerName
            } else {
                holder.payerView.visibility = View.GONE
            }
            if (refundText.isNotEmpty()) {
                holder.refundView.visibility = View.VISIBLE
                holder.refundView.text = refundText
            } else {
                holder.refundView.visibility = View.GONE
            }
        } else if (orderType == "MineReceive") {
            holder.buyerLabel.visibility = View.GONE
            holder.statusRow.visibility = View.VISIBLE
            holder.timeView.visibility = View.VISIBLE
            holder.payerView.visibility = View.GONE
            var timeText = ""
            var statusText = ""
            var statusColor = 0xFFF19946.toInt()
            var payerName = ""
            var refundText = ""
            // A null receivingAt is formatted as time 0 rather than hidden, so this line always
            // has text.
            timeText = "接单时间：" +
                    CommonUtils.formatTimeLocale(
                        "yyyy-MM-dd HH:mm",
                        (itemData.receivingAt ?: 0L) * 1000L
                    )

            when (status) {
                // Statuses 3 and 4 both offer only the logistics button. Their status texts
                // differ.
                3 -> {
                    holder.autoConfirmView.visibility = View.GONE
                    holder.stockOutButton.visibility = View.GONE
                    holder.logisticsButton.visibility = View.VISIBLE
                    holder.payButton.visibility = View.GONE
                    holder.confirmButton.visibility = View.GONE
                    holder.actionRow.visibility = View.VISIBLE
                    statusText = "已填写配送信息"
                }
                4 -> {
                    holder.autoConfirmView.visibility = View.GONE
                    holder.stockOutButton.visibility = View.GONE
                    holder.logisticsButton.visibility = View.VISIBLE
                    holder.payButton.visibility = View.GONE
                    holder.confirmButton.visibility = View.GONE
                    holder.actionRow.visibility = View.VISIBLE
                    statusText = "学生已收货"
                }
                5 -> {
                    holder.actionRow.visibility = View.GONE
                    statusText = "已关闭"
                    statusColor = 0xFF9B9BA5.toInt()
                }
                6 -> {
                    holder.actionRow.visibility = View.GONE
                    refundText = "退款原因：" + (itemData.refundReason ?: "")
                    statusText = "已退款"
                }
                // Status 2 in this mode offers only the stock-out button, and every other button
                // is explicitly hidden.
                2 -> {
                    holder.autoConfirmView.visibility = View.GONE
                    holder.stockOutButton.visibility = View.VISIBLE
                    holder.logisticsButton.visibility = View.GONE
                    holder.payButton.visibility = View.GONE
                    holder.confirmButton.visibility = View.GONE
                    holder.actionRow.visibility = View.VISIBLE
                    statusText = "校区待发货"
                }
                else -> {
                    holder.actionRow.visibility = View.GONE
                }
            }
            holder.statusView.text = statusText
            holder.statusView.setTextColor(statusColor)
            if (timeText.isNotEmpty()) {
                holder.timeView.visibility = View.VISIBLE
                holder.timeView.text = timeText
            } else {
                holder.timeView.visibility = View.GONE
            }
            // payerName is always empty in this branch, so this always takes the hiding path.
            if (payerName.isNotEmpty()) {
                holder.payerView.visibility = View.VISIBLE
                holder.payerView.text = payerName
            } else {
                holder.payerView.visibility = View.GONE
            }
            if (refundText.isNotEmpty()) {
                holder.refundView.visibility = View.VISIBLE
                holder.refundView.text = refundText
            } else {
                holder.refundView.visibility = View.GONE
            }
        } else if (orderType == "MinePlace") {
            holder.buyerLabel.visibility = View.GONE
            var statusText = ""
            var statusColor = 0xFFF19946.toInt()
            var timeText = ""
            var payerName = ""
            var refundText = ""
            when (status) {
                // Status 1 is unpaid, so only the pay button shows. Its label depends on the
                // level: level 3 sees 去付款 and level 2 sees 请校长代付款. The status text still appears,
                // because statusView sits in the header and not in statusRow.
                1 -> {
                    holder.statusRow.visibility = View.GONE
                    holder.payButton.text = if (role > 2) "去付款" else "请校长代付款"
                    holder.actionRow.visibility = View.VISIBLE
                    holder.autoConfirmView.visibility = View.GONE
                    holder.stockOutButton.visibility = View.GONE
                    holder.payButton.visibility = View.VISIBLE
                    holder.confirmButton.visibility = View.GONE
                    holder.logisticsButton.visibility = View.GONE
                    statusText = "等待买家付款"
                }
                // For level 2 or below, a paid order shows when and by whom it was paid. A payAt
                // of 0 shows 未付款 instead.
                2 -> {
                    if (role > 2) {
                        holder.statusRow.visibility = View.GONE
                    } else {
                        holder.statusRow.visibility = View.VISIBLE
                        if ((itemData.payAt ?: 0L) > 0L) {
                            timeText = "付款时间：" +
                                    CommonUtils.formatTimeLocale(
                                        "yyyy-MM-dd HH:mm",
                                        (itemData.payAt ?: 0L) * 1000L
                                    )
                            payerName = "付款人：" + (itemData.payUserName ?: "")
                        } else {
                            timeText = "未付款"
                        }
                    }
                    holder.actionRow.visibility = View.GONE
                    statusText = "买家已付款"
                }
                // Status 3 is the only case anywhere in the bind that shows the auto-confirm note
                // and the confirm button, together with logistics.
                3 -> {
                    if (role > 2) {
                        holder.statusRow.visibility = View.GONE
                    } else {
                        holder.statusRow.visibility = View.VISIBLE
                        if ((itemData.payAt ?: 0L) > 0L) {
                            timeText = "付款时间：" +
                                    CommonUtils.formatTimeLocale(
                                        "yyyy-MM-dd HH:mm",
                                        (itemData.payAt ?: 0L) * 1000L
                                    )
                            payerName = "付款人：" + (itemData.payUserName ?: "")
                        } else {
                            timeText = "未付款"
                        }
                    }
                    holder.autoConfirmView.visibility = View.VISIBLE
                    holder.stockOutButton.visibility = View.GONE
                    holder.logisticsButton.visibility = View.VISIBLE
                    holder.payButton.visibility = View.GONE
                    holder.confirmButton.visibility = View.VISIBLE
                    holder.actionRow.visibility = View.VISIBLE
                    statusText = "总仓已发货"
                }
                4 -> {
                    if (role > 2) {
                        holder.statusRow.visibility = View.GONE
                    } else {
                        holder.statusRow.visibility = View.VISIBLE
                        if ((itemData.payAt ?: 0L) > 0L) {
                            timeText = "付款时间：" +
                                    CommonUtils.formatTimeLocale(
                                        "yyyy-MM-dd HH:mm",
                                        (itemData.payAt ?: 0L) * 1000L
                                    )
                            payerName = "付款人：" + (itemData.payUserName ?: "")
                        } else {
                            timeText = "未付款"
                        }
                    }
                    holder.autoConfirmView.visibility = View.GONE
                    holder.stockOutButton.visibility = View.GONE
                    holder.logisticsButton.visibility = View.VISIBLE
                    holder.payButton.visibility = View.GONE
                    holder.confirmButton.visibility = View.GONE
                    holder.actionRow.visibility = View.VISIBLE
                    statusText = "交易成功"
                }
                // Status 5 has no actions and is drawn in grey. Level 2 or below still sees the
                // payment details.
                5 -> {
                    if (role > 2) {
                        holder.statusRow.visibility = View.GONE
                    } else {
                        holder.statusRow.visibility = View.VISIBLE
                        if ((itemData.payAt ?: 0L) > 0L) {
                            timeText = "付款时间：" +
                                    CommonUtils.formatTimeLocale(
                                        "yyyy-MM-dd HH:mm",
                                        (itemData.payAt ?: 0L) * 1000L
                                    )
                            payerName = "付款人：" + (itemData.payUserName ?: "")
                        } else {
                            timeText = "未付款"
                        }
                    }
                    holder.actionRow.visibility = View.GONE
                    statusText = "已关闭"
                    statusColor = 0xFF9B9BA5.toInt()
                }
                // Status 6 adds the refund reason line under the action row. For level 2 or below,
                // the payment details still show.
                6 -> {
                    if (role > 2) {
                        holder.statusRow.visibility = View.GONE
                    } else {
                        holder.statusRow.visibility = View.VISIBLE
                        if ((itemData.payAt ?: 0L) > 0L) {
                            timeText = "付款时间：" +
                                    CommonUtils.formatTimeLocale(
                                        "yyyy-MM-dd HH:mm",
                                        (itemData.payAt ?: 0L) * 1000L
                                    )
                            payerName = "付款人：" + (itemData.payUserName ?: "")
                        } else {
                            timeText = "未付款"
                        }
                    }
                    holder.actionRow.visibility = View.GONE
                    refundText = "退款原因：" + (itemData.refundReason ?: "")
                    statusText = "已退款"
                }
                else -> {
                    // Unknown statuses hide both rows and leave the status text empty.
                    holder.statusRow.visibility = View.GONE
                    holder.actionRow.visibility = View.GONE
                }
            }
            holder.statusView.text = statusText
            holder.statusView.setTextColor(statusColor)
            if (timeText.isNotEmpty()) {
                holder.timeView.visibility = View.VISIBLE
                holder.timeView.text = timeText
            } else {
                holder.timeView.visibility = View.GONE
            }
            if (payerName.isNotEmpty()) {
                holder.payerView.visibility = View.VISIBLE
                holder.payerView.text = payerName
            } else {
                holder.payerView.visibility = View.GONE
            }
            if (refundText.isNotEmpty()) {
                holder.refundView.visibility = View.VISIBLE
                holder.refundView.text = refundText
            } else {
                holder.refundView.visibility = View.GONE
            }
        } else {
            // Neutral mode for an unset or unrecognised order type. Every optional line is hidden
            // and the status text is cleared, and the default colour is restored because the
            // holder may still carry another mode's grey.
            holder.buyerLabel.visibility = View.GONE
            holder.statusRow.visibility = View.GONE
            holder.actionRow.visibility = View.GONE
            holder.statusView.text = ""
            holder.statusView.setTextColor(0xFFF19946.toInt())
            holder.timeView.visibility = View.GONE
            holder.payerView.visibility = View.GONE
            holder.refundView.visibility = View.GONE
        }

        // The address block is written only when addressInfo is present. Each missing part becomes
        // an empty string.
        val addressInfo = itemData.addressInfo
        if (addressInfo != null) {
            holder.recipientView.text = "收货人：" + (addressInfo.name ?: "")
            holder.phoneView.text = "手机：" + (addressInfo.phone ?: "")
            val provinceName = addressInfo.province ?: ""
            val cityName = addressInfo.city ?: ""
            val areaName = addressInfo.area ?: ""
            val addressDetail = addressInfo.address ?: ""
            // Parts are joined with single spaces, so an empty part leaves a double space. For
            // example, province A, city B, no area and address C give 收货地址：A B  C.
            holder.addressView.text =
                "收货地址：$provinceName $cityName $areaName $addressDetail"
        }

        val goodsList = itemData.detail
        var totalCount = 0
        // Missing quantities count as 0, so goods with num 2, null and 3 total 5. A null or empty
        // detail list leaves the total at 0.
        if (!(goodsList == null || goodsList.isEmpty())) {
            for (goods in goodsList) {
                totalCount += goods.num ?: 0
            }
        }
        // The first flag is true only in MineReceive mode. The second is true only for status 1 or
        // 2, which includes a null status mapped to 2 above.
        val allowSupply = orderType == "MineReceive"
        val showDetail = status == 1 || status == 2
        holder.goodsAdapter.setFlags(allowSupply, showDetail)
        holder.goodsAdapter.setGoodsList(goodsList)

        // Users above level 2 see totalMoney and everyone else sees totalRetailMoney. A null
        // amount shows as 0.00.
        var totalPrice = itemData.totalRetailMoney ?: 0.0
        if (role > 2) {
            totalPrice = itemData.totalMoney ?: 0.0
        }
        // Both amounts use the pattern 0.00. setSummary and setFreight rely on the decimal point
        // it produces when they locate the fractional part.
        holder.setSummary(
            totalCount,
            CommonUtils.formatWithPattern("0.00", totalPrice)
        )
        holder.setFreight(
            CommonUtils.formatWithPattern(
                "0.00",
                itemData.totalFreight ?: 0.0
            )
        )

        // Listeners are re-attached on every bind, so each lambda captures this row's itemData and
        // a recycled holder reports the order it currently shows. A tap is dropped while
        // CommonUtils.isFastClickA(500) returns true. The listener field is read at tap time, so a
        // null listener makes the tap do nothing.
        holder.stockOutButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onStockOut(itemData)
            }
        }
        holder.payButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onPay(itemData)
            }
        }
        holder.logisticsButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onLogistics(itemData)
            }
        }
        holder.confirmButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onConfirm(itemData)
            }
        }
    }

    /**
     * Replaces the held list and redraws all rows. Passing null empties the adapter.
     */
    fun setOrders(orders: MutableList<GoodsOrderBean>?) {
        orderList = orders
        notifyDataSetChanged()
    }

    /**
     * Appends to the held list, creating it first when it is null. It then notifies a range that
     * starts one row before the appended items and covers them plus that row. With 4 existing rows
     * and 3 new ones, rows 3 to 6 are notified.
     */
    fun addOrders(dList: List<GoodsOrderBean>) {
        if (orderList == null) {
            orderList = mutableListOf()
        }
        val startIndex = orderList!!.size
        orderList!!.addAll(dList)
        notifyItemRangeChanged(startIndex - 1, dList.size + 1)
    }

    /**
     * Can be set or replaced at any time. The click lambdas read this field when tapped, so a new
     * listener also applies to rows already bound.
     */
    fun setListener(listener: OrderActionListener?) {
        this.listener = listener
    }

    /**
     * Does not notify the adapter, so a new mode only affects rows bound afterwards. Set it before
     * setOrders, or refresh the rows after changing it.
     */
    fun setOrderType(orderType: String) {
        this.orderType = orderType
    }

    /**
     * Callbacks for the four action buttons. Each receives the order bound to the tapped row, and
     * only after the fast-click check in onBindViewHolder passes.
     */
    interface OrderActionListener {
        fun onPay(order: GoodsOrderBean)
        fun onConfirm(order: GoodsOrderBean)
        fun onLogistics(order: GoodsOrderBean)
        fun onStockOut(order: GoodsOrderBean)
    }

    /**
     * Builds the whole row inside the given LinearLayout, stacked vertically in this order: a
     * header (order number, status, creation time, buyer, pay time and payer), the nested goods
     * list, freight and total rows, an address card, the action row and the refund reason.
     * Optional parts start GONE and are shown only by onBindViewHolder.
     */
    inner class VH(itemV: LinearLayout) :
        RecyclerView.ViewHolder(itemV) {
        val orderNoView: AppCompatTextView
        val statusView: AppCompatTextView
        val createTimeView: AppCompatTextView
        val buyerLabel: AppCompatTextView
        val statusRow: LinearLayout
        val timeView: AppCompatTextView
        val payerView: AppCompatTextView
        val goodsAdapter: CampusOrderShopListAdp
        val recipientView: AppCompatTextView
        val phoneView: AppCompatTextView
        val addressView: AppCompatTextView
        val summaryView: AppCompatTextView
        val freightView: AppCompatTextView
        val refundView: AppCompatTextView
        val actionRow: LinearLayout
        val autoConfirmView: AppCompatTextView
        val logisticsButton: AppCompatTextView
        val confirmButton: AppCompatTextView
        val payButton: AppCompatTextView
        val stockOutButton: AppCompatTextView

        init {
            val lh = ParamsUtil()
            val ch = CreateViewUtil.getInstance()
            // Relative layout rules; the map is reused, so earlier rules stay in it
            val map = hashMapOf<Int, Int>()

            lh.setViewLayout(
                lh.matchParent(),
                itemV,
                lh.zero(),
                lh.noMargin(),
                lh.unset(),
                lh.unset()
            )
            // Vertical orientation makes the sections below stack in the order they are added.
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(0xFFFFFFFF.toInt())

            // Header
            val headerLayout = RelativeLayout(activity)
            lh.setViewLayoutWithMargins(
                lh.matchParentSize(),
                headerLayout,
                lh.zero(),
                lh.noMargin(),
                lh.dp(20f),
                lh.dpMargin(30f),
                lh.dp(20f),
                lh.unset()
            )
            itemV.addView(headerLayout)

            // The order number sits at the header's top-left with no alignment rule.
            orderNoView = ch.createSingleLineText(activity, 0xFF505050.toInt(), lh.sp(28f), null)
            lh.setViewLayout(
                lh.wrapContent(),
                orderNoView,
                lh.zero(),
                lh.noMargin(),
                lh.unset(),
                lh.unset()
            )
            headerLayout.addView(orderNoView)

            statusView = ch.createSingleLineText(activity, 0xFFF19946.toInt(), lh.sp(24f), null)
            // The status text is aligned to the right of the header. ALIGN_PARENT_END is added
            // only from API 17, the level where RelativeLayout gained start and end rules for
            // right-to-left layouts.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            lh.setTextLayout(
                statusView,
                lh.noMargin(),
                lh.noMargin(),
                lh.unset(),
                lh.dpMargin(2f),
                lh.unset(),
                lh.unset(),
                map
            )
            headerLayout.addView(statusView)

            val timeRow = LinearLayout(activity)
            timeRow.orientation = LinearLayout.HORIZONTAL
            timeRow.gravity = Gravity.CENTER_VERTICAL
            // Without a rule, timeRow would overlap the order number. The 44 offset places it on
            // the second line of the header.
            lh.setViewLayoutWithMargins(
                lh.wrapContent(),
                timeRow,
                lh.zero(),
                lh.noMargin(),
                lh.unset(),
                lh.dpMargin(44f),
                lh.unset(),
                lh.unset()
            )
            headerLayout.addView(timeRow)

            // createTimeView is always filled on bind, whatever the mode.
            createTimeView =
                ch.createSingleLineText(activity, 0xFF9B9BA5.toInt(), lh.sp(24f), null)
            lh.setViewLayoutWithMargins(
                lh.matchParentSize(),
                createTimeView,
                lh.noMargin(),
                lh.noMargin(),
                lh.unset(),
                lh.unset(),
                lh.dp(25f),
                lh.unset()
            )
            timeRow.addView(createTimeView)

            // buyerLabel shares the creation-time line and is made visible only in MineDaiFu mode.
            buyerLabel =
                ch.createSingleLineText(activity, 0xFF9B9BA5.toInt(), lh.sp(24f), null)
            lh.setViewLayoutWithMargins(
                lh.matchParentSize(),
                buyerLabel,
                lh.noMargin(),
                lh.noMargin(),
                lh.unset(),
                lh.unset(),
                lh.dp(25f),
                lh.unset()
            )
            timeRow.addView(buyerLabel)
            buyerLabel.visibility = View.GONE

            statusRow = LinearLayout(activity)
            statusRow.orientation = LinearLayout.HORIZONTAL
            statusRow.gravity = Gravity.CENTER_VERTICAL
            // The 88 offset puts the pay time and payer line third in the header, below timeRow.
            lh.setViewLayoutWithMargins(
                lh.wrapContent(),
                statusRow,
                lh.zero(),
                lh.noMargin(),
                lh.unset(),
                lh.dpMargin(88f),
                lh.unset(),
                lh.unset()
            )
            headerLayout.addView(statusRow)
            statusRow.visibility = View.GONE

            timeView = ch.createSingleLineText(activity, 0xFF9B9BA5.toInt(), lh.sp(24f), null)
            lh.setViewLayoutWithMargins(
                lh.matchParentSize(),
                timeView,
                lh.noMargin(),
                lh.noMargin(),
                lh.unset(),
                lh.unset(),
                lh.dp(25f),
                lh.unset()
            )
            statusRow.addView(timeView)

            // The payer name follows the pay time on the same line. It starts hidden because it
            // only has text once an order is paid.
            payerView = ch.createSingleLineText(activity, 0xFF9B9BA5.toInt(), lh.sp(24f), null)
            lh.setViewLayoutWithMargins(
                lh.matchParentSize(),
                payerView,
                lh.noMargin(),
                lh.noMargin(),
                lh.unset(),
                lh.unset(),
                lh.dp(25f),
                lh.unset()
            )
            statusRow.addView(payerView)
            payerView.visibility = View.GONE

            // Goods list
            val goodsRv = RecyclerView(activity)
            // The goods list sits between the header and the freight row, and its contents come
            // from goodsAdapter on each bind.
            lh.setViewLayout(
                lh.matchParentSize(),
                goodsRv,
                lh.zero(),
                lh.noMargin(),
                lh.unset(),
                lh.dpMargin(30f)
            )
            itemV.addView(goodsRv)

            val divider = View(activity)
            divider.setBackgroundColor(0xFFF1F1F1.toInt())
            lh.setViewLayout(
                lh.matchParentSize(),
                divider,
                lh.zero(),
                lh.dpMargin(1f),
                lh.unset(),
                lh.dpMargin(30f)
            )
            itemV.addView(divider)

            // Freight row
            val freightRow = LinearLayout(activity)
            freightRow.orientation = LinearLayout.HORIZONTAL
            freightRow.gravity = Gravity.CENTER_VERTICAL
            // The freight label has weight 1, so it takes the free width and pushes the amount to
            // the end of the row.
            lh.setRowLayout(
                lh.matchParentSize(),
                freightRow,
                lh.zero(),
                lh.dpMargin(85f),
                lh.dp(20f),
                lh.unset(),
                lh.dp(20f)
            )
            itemV.addView(freightRow)

            val freightLabel =
                ch.createSingleLineText(activity, 0xFF505050.toInt(), lh.sp(28f), null)
            freightLabel.text = "运费"
            freightLabel.gravity = Gravity.CENTER_VERTICAL
            lh.setWeightLayout(freightLabel, lh.noMargin(), lh.zero(), 1.0f)
            freightRow.addView(freightLabel)

            // Filled by setFreight with a smaller currency sign and smaller decimals.
            freightView =
                ch.createSingleLineText(activity, 0xFF505050.toInt(), lh.sp(32f), null)
            freightView.gravity = Gravity.BOTTOM
            lh.setColumnLayout(
                lh.matchParentSize(),
                freightView,
                lh.noMargin(),
                lh.noMargin()
            )
            freightRow.addView(freightView)

            // Total row
            val totalDivider = View(activity)
            totalDivider.setBackgroundColor(0xFFF1F1F1.toInt())
            lh.setViewLayout(
                lh.matchParentSize(),
                totalDivider,
                lh.zero(),
                lh.dpMargin(1f),
                lh.unset(),
                lh.unset()
            )
            itemV.addView(totalDivider)

            // Holds only summaryView, which the rules below pin to the right and centre
            // vertically.
            val totalRowParent = RelativeLayout(activity)
            totalRowParent.gravity = Gravity.CENTER_VERTICAL
            lh.setRowLayout(
                lh.matchParentSize(),
                totalRowParent,
                lh.zero(),
                lh.dpMargin(87f),
                lh.dp(20f),
                lh.unset(),
                lh.dp(20f)
            )
            itemV.addView(totalRowParent)

            summaryView =
                ch.createSingleLineText(activity, 0xFF505050.toInt(), lh.sp(32f), null)
            summaryView.gravity = Gravity.BOTTOM
            // The map still holds the header's alignment rules. CENTER_VERTICAL is added here, and
            // because the map is never cleared, phoneView below receives it as well.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            lh.setTextLayoutWithMap(
                summaryView,
                lh.noMargin(),
                lh.noMargin(),
                map
            )
            totalRowParent.addView(summaryView)

            // Address row
            val addressRow = RelativeLayout(activity)
            lh.setViewLayoutWithMargins(
                lh.matchParentSize(),
                addressRow,
                lh.zero(),
                lh.noMargin(),
                lh.dp(20f),
                lh.unset(),
                lh.dp(20f),
                lh.dpMargin(30f)
            )
            itemV.addView(addressRow)

            // Draws the address area as a light grey card with rounded corners behind the
            // recipient, phone and address lines.
            val addressBg = GradientDrawable()
            addressBg.setColor(0xFFF8F8F8.toInt())
            addressBg.cornerRadius = lh.dpFloat(8f)
            addressRow.background = addressBg

            recipientView =
                ch.createSingleLineText(activity, 0xFF9B9BA5.toInt(), lh.sp(26f), null)
            lh.setViewLayout(
                lh.wrapContent(),
                recipientView,
                lh.noMargin(),
                lh.noMargin(),
                lh.dp(20f),
                lh.dpMargin(24f)
            )
            addressRow.addView(recipientView)

            phoneView =
                ch.createSingleLineText(activity, 0xFF9B9BA5.toInt(), lh.sp(26f), null)
            // Places the phone number on the right of the card, across from the recipient name on
            // the same top offset.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            lh.setTextLayout(
                phoneView,
                lh.noMargin(),
                lh.noMargin(),
                lh.unset(),
                lh.dpMargin(24f),
                lh.dp(20f),
                lh.unset(),
                map
            )
            addressRow.addView(phoneView)

            addressView = ch.createLabel(activity, 0xFF9B9BA5.toInt(), lh.sp(26f))
            // The full address sits on its own line below the recipient and phone, using the 76
            // offset.
            lh.setViewLayoutWithMargins(
                lh.wrapContent(),
                addressView,
                lh.noMargin(),
                lh.noMargin(),
                lh.dp(20f),
                lh.dpMargin(76f),
                lh.dp(20f),
                lh.dpMargin(24f)
            )
            addressRow.addView(addressView)

            // Action row
            actionRow = LinearLayout(activity)
            actionRow.orientation = LinearLayout.HORIZONTAL
            // Gravity END pushes the buttons to the trailing edge. When autoConfirmView is shown,
            // its weight of 1 fills the space on the leading side.
            actionRow.gravity = Gravity.END
            lh.setViewLayoutWithMargins(
                lh.matchParentSize(),
                actionRow,
                lh.zero(),
                lh.dpMargin(68f),
                lh.dp(20f),
                lh.unset(),
                lh.dp(20f),
                lh.dpMargin(30f)
            )
            itemV.addView(actionRow)
            // Hidden by default. The bind shows it only for statuses that offer an action.
            actionRow.visibility = View.GONE

            autoConfirmView =
                ch.createSingleLineText(activity, 0xFF9B9BA5.toInt(), lh.sp(26f), null)
            lh.setWeightLayout(autoConfirmView, lh.noMargin(), lh.zero(), 1.0f)
            autoConfirmView.gravity = Gravity.CENTER_VERTICAL
            autoConfirmView.text = "10天后自动确认收货"
            actionRow.addView(autoConfirmView)
            autoConfirmView.visibility = View.GONE

            // Outlined style, with a white fill and a coloured stroke, unlike the filled
            // stock-out, pay and confirm buttons.
            logisticsButton =
                ch.createSingleLineText(activity, 0xFF868FBF.toInt(), lh.sp(28f), null)
            lh.setColumnLayout(
                lh.matchParentSize(),
                logisticsButton,
                lh.dp(216f),
                lh.dpMargin(68f),
                lh.dp(20f)
            )
            logisticsButton.setTextColor(
                CommonUtils.createPressedColorList(0xFF868FBF.toInt(), 0xFF868FAA.toInt())
            )
            logisticsButton.background = CommonUtils.createPressedDrawableWithStroke(
                0xFFFFFFFF.toInt(),
                0x99FFFFFF.toInt(),
                lh.dpFloat(8f),
                lh.dp(2f),
                0xFF868FBF.toInt(),
                0xFF868FAA.toInt()
            )
            logisticsButton.gravity = Gravity.CENTER
            logisticsButton.text = "查看物流信息"
            actionRow.addView(logisticsButton)
            logisticsButton.visibility = View.GONE

            stockOutButton =
                ch.createSingleLineText(activity, 0xFFFFFFFF.toInt(), lh.sp(28f), null)
            lh.setColumnLayout(
                lh.matchParentSize(),
                stockOutButton,
                lh.dp(160f),
                lh.dpMargin(68f),
                lh.dp(20f)
            )
            stockOutButton.setTextColor(
                CommonUtils.createPressedColorList(0xFFFFFFFF.toInt(), 0xFFF1F1F1.toInt())
            )
            stockOutButton.background = CommonUtils.createPressedDrawable(
                0xFF868FBF.toInt(),
                0xFF868FAA.toInt(),
                lh.dpFloat(8f)
            )
            stockOutButton.gravity = Gravity.CENTER
            stockOutButton.text = "商品出库"
            actionRow.addView(stockOutButton)
            stockOutButton.visibility = View.GONE

            payButton =
                ch.createSingleLineText(activity, 0xFFFFFFFF.toInt(), lh.sp(28f), null)
            lh.setColumnLayout(
                lh.matchParentSize(),
                payButton,
                lh.noMargin(),
                lh.dpMargin(68f),
                lh.dp(20f)
            )
            payButton.setTextColor(
                CommonUtils.createPressedColorList(0xFFFFFFFF.toInt(), 0xFFF1F1F1.toInt())
            )
            payButton.background = CommonUtils.createPressedDrawable(
                0xFF868FBF.toInt(),
                0xFF868FAA.toInt(),
                lh.dpFloat(8f)
            )
            payButton.gravity = Gravity.CENTER
            payButton.text = "去付款"
            // Unlike the other buttons, the pay button gets no fixed width above. Padding and a
            // 160 minimum let the longer label 请校长代付款 widen it while keeping it at least as wide
            // as the 160 buttons. Both the absolute and relative padding setters and both
            // minimum-width setters, TextView's minWidth and View's minimumWidth, are set.
            val payPadding = lh.dp(24f)
            payButton.setPadding(payPadding, 0, payPadding, 0)
            payButton.setPaddingRelative(payPadding, 0, payPadding, 0)
            payButton.minWidth = lh.dp(160f)
            payButton.minimumWidth = lh.dp(160f)
            actionRow.addView(payButton)
            payButton.visibility = View.GONE

            confirmButton =
                ch.createSingleLineText(activity, 0xFFFFFFFF.toInt(), lh.sp(28f), null)
            lh.setColumnLayout(
                lh.matchParentSize(),
                confirmButton,
                lh.dp(160f),
                lh.dpMargin(68f),
                lh.dp(20f)
            )
            confirmButton.setTextColor(
                CommonUtils.createPressedColorList(0xFFFFFFFF.toInt(), 0xFFF1F1F1.toInt())
            )
            confirmButton.background = CommonUtils.createPressedDrawable(
                0xFF868FBF.toInt(),
                0xFF868FAA.toInt(),
                lh.dpFloat(8f)
            )
            confirmButton.gravity = Gravity.CENTER
            confirmButton.text = "确认收货"
            actionRow.addView(confirmButton)
            confirmButton.visibility = View.GONE

            // The refund reason is added last, so it appears below the action row when status 6
            // shows it.
            refundView = ch.createLabel(activity, 0xFF73737D.toInt(), lh.sp(28f))
            lh.setViewLayoutWithMargins(
                lh.matchParentSize(),
                refundView,
                lh.zero(),
                lh.noMargin(),
                lh.dp(20f),
                lh.unset(),
                lh.dp(20f),
                lh.dpMargin(30f)
            )
            itemV.addView(refundView)
            refundView.visibility = View.GONE

            // Scrolling is disabled in both directions, so the nested list does not take scroll
            // gestures away from the outer order list.
            val layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean = false
                override fun canScrollHorizontally(): Boolean = false
            }
            goodsRv.layoutManager = layoutManager
            // Each holder owns one goods adapter. It is created here once and refilled on every
            // bind.
            goodsAdapter = CampusOrderShopListAdp(activity)
            goodsRv.adapter = goodsAdapter
            // The decoration is added once at creation, so repeated binds do not stack dividers.
            goodsRv.addItemDecoration(RvItemDividerVH(0, false, true, lh.dpMargin(16f), false))
        }

        /**
         * Builds the total line with spans. For count 5 and total 12.50 the text is
         * 共计5件商品，合计：￥12.50 and the ￥ is at index 10. Indices 0 to 10 get grey and 0.875 size, the
         * ￥ alone gets 0.75, and .50 from index 13 to 16 gets 0.75, so only 12 keeps the full
         * size.
         */
        fun setSummary(count: Int, total: String) {
            val text = "共计${count}件商品，合计：￥$total"
            val yenIndex = text.indexOf("￥")
            var sb =
                CommonUtils.applyColorSpan(text, 0xFF73737D.toInt(), 0, yenIndex)
            sb = CommonUtils.applyRelativeSize(sb, 0.875f, 0, yenIndex)
            sb = CommonUtils.applyRelativeSize(sb, 0.75f, yenIndex, yenIndex + 1)
            // indexOf finds the decimal point because nothing before the amount contains a period:
            // the count is an integer and the labels use full-width punctuation.
            sb = CommonUtils.applyRelativeSize(sb, 0.75f, text.indexOf("."), text.length)
            summaryView.text = sb
        }

        /**
         * For a value of 8.00 the text is ￥8.00. The sign at index 0 and .00 from index 2 to 5 are
         * set to 0.75, so only the integer part keeps the full size.
         */
        fun setFreight(value: String) {
            val text = "￥$value"
            var sb = CommonUtils.applyRelativeSize(text, 0.75f, 0, 1)
            sb = CommonUtils.applyRelativeSize(sb, 0.75f, text.indexOf("."), text.length)
            freightView.text = sb
        }
    }
}
