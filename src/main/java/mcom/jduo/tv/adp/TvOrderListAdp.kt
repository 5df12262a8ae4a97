/*
 * Turns a list of order records into card rows for a RecyclerView, built entirely in code with no
 * XML layout. TvOrderListAdp keeps the list and, on each bind, copies one order's fields into a
 * VH. It also toggles the optional parts of the card (pay button, transfer-voucher icon, logistics
 * button, arrears row, dividers) from the order's pay method, pay status and arrears flag. VH
 * builds the whole view tree once in its init block and exposes the views that binding changes.
 * Button taps go through a click debounce and then to the optional OrderActionListener; the
 * voucher icon instead opens an image screen through ARouter.
 */
package mcom.jduo.tv.adp

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.model.JmOrderDetailBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R

/**
 * Uses a single view type, so every row is the same VH card and only its visibility states differ
 * between orders.
 */
class TvOrderListAdp(val context: Context) :
    RecyclerView.Adapter<TvOrderListAdp.VH>() {

    /**
     * Callbacks for the three tappable areas of a card. Each receives the order that was bound to
     * that holder when its click listeners were last set.
     */
    interface OrderActionListener {
        fun onPay(order: JmOrderDetailBean)
        fun onLogistics(order: JmOrderDetailBean)
        fun onDetail(order: JmOrderDetailBean)
    }

    /**
     * Stays null until setData or addOrders supplies data. setData stores the caller's list object
     * itself, so addOrders later appends into that same list.
     */
    private var orders: MutableList<JmOrderDetailBean>? = null

    /**
     * While null, taps on the pay, logistics and fee areas pass the debounce check and then do
     * nothing.
     */
    var listener: OrderActionListener? = null

    /**
     * Replaces the whole list and redraws every row. Passing null or an empty list makes
     * getItemCount return 0.
     */
    fun setData(list: MutableList<JmOrderDetailBean>?) {
        orders = list
        notifyDataSetChanged()
    }

    /**
     * Appends a page of orders. A null or empty page returns before any notify call, so nothing
     * redraws.
     */
    fun addOrders(list: List<JmOrderDetailBean>?) {
        if (list.isNullOrEmpty()) return
        if (orders == null) {
            orders = mutableListOf()
        }
        // start is read before addAll, so it equals the index of the first appended order.
        val start = orders!!.size
        orders!!.addAll(list)
        // The refreshed range begins one row before the new items and covers them plus that row.
        // With 3 old and 2 new orders, start is 3 and positions 2 through 4 are redrawn.
        notifyItemRangeChanged(start - 1, list.size + 1)
    }

    override fun getItemCount(): Int {
        // Null and empty are both treated as zero rows.
        return if (orders.isNullOrEmpty()) 0 else orders!!.size
    }

    /**
     * Every visibility this method depends on is set again on each call, because a recycled holder
     * still carries the state of the order it showed before.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Guards against a bind arriving after the list was cleared or set to null.
        if (orders.isNullOrEmpty()) return
        val order = orders!![position]

        // 下单时间
        holder.createTimeText.setText(
            CommonUtils.applyColorSpan(
                "下单时间：" + (order.createAt ?: ""),
                -0xafafb0, 0, 5
            )
        )
        // 订单号
        holder.orderNumberText.setText(
            CommonUtils.applyColorSpan(
                "订单号：" + (order.orderNumber ?: ""),
                -0xafafb0, 0, 4
            )
        )

        // The names are crossed: payType holds the order's payStatus and drives the status switch
        // below, while payMethod holds the order's payType and drives the pay-method switch.
        val payType = order.payStatus
        val payMethod = order.payType

        // Hidden first so that only the bank-transfer case (3) turns the voucher icon back on.
        // Without this, a recycled card would keep the icon from an earlier order.
        holder.payImageView.visibility = View.GONE

        // Maps the numeric pay method to its label. Any value outside 0 to 4 gives an empty name,
        // so the text reads just "支付方式：".
        val payTypeName = when (payMethod) {
            0 -> "其他"
            1 -> "支付宝支付"
            2 -> "微信支付"
            3 -> {
                holder.payImageView.visibility = View.VISIBLE
                "银行转账"
            }
            4 -> "欠款审批"
            else -> ""
        }
        // The method text is shown by default here; status 0 below hides it again.
        holder.payMethodText.text = "支付方式：$payTypeName"
        holder.payMethodText.visibility = View.VISIBLE
        // Resets every optional part to hidden. The status switch and the arrears check then turn
        // on only the parts each order needs, in that order.
        holder.payButton.visibility = View.GONE
        holder.firstDivider.visibility = View.GONE
        holder.secondDivider.visibility = View.GONE
        holder.arrearsLayout.visibility = View.GONE
        holder.logisticsButton.visibility = View.GONE

        // Only statuses 0, 3 and 4 change the layout. Status 0 swaps the pay-method text for the
        // pay button. Statuses 3 and 4 show both dividers and the logistics button. The other
        // codes only set the label text, and unknown codes give an empty label.
        val statusText = when (payType) {
            0 -> {
                holder.payMethodText.visibility = View.GONE
                holder.payButton.visibility = View.VISIBLE
                "待付款"
            }
            1 -> "已付款"
            2 -> "待发货"
            3 -> {
                holder.firstDivider.visibility = View.VISIBLE
                holder.secondDivider.visibility = View.VISIBLE
                holder.logisticsButton.visibility = View.VISIBLE
                "已发货"
            }
            4 -> {
                holder.firstDivider.visibility = View.VISIBLE
                holder.secondDivider.visibility = View.VISIBLE
                holder.logisticsButton.visibility = View.VISIBLE
                "已完成"
            }
            5 -> "欠款-待审批"
            6 -> "转账-待确认"
            7 -> "审批未通过"
            else -> ""
        }
        holder.statusText.setText(statusText)

        // Checked after the status switch and independent of it. For example, status 2 with
        // isAllowArrears 1 shows the dividers and the arrears row but not the logistics button,
        // while status 3 with arrears shows all three.
        if (order.isAllowArrears == 1) {
            holder.firstDivider.visibility = View.VISIBLE
            holder.secondDivider.visibility = View.VISIBLE
            holder.arrearsLayout.visibility = View.VISIBLE
            // The amount goes through CommonUtils.formatCents, the same formatter used for the
            // paid price below, and "元" is added after it.
            holder.arrearsText.text = CommonUtils.formatCents(order.arrearsAmount) + "元"
        }

        holder.buyNumText.text = order.buyNum.toString()

        val typeName: String
        val planName: String
        // A null placeOrder becomes "" and so falls into the else branch.
        val placeOrder = order.placeOrder ?: ""
        // Each known order kind sets the tag text, the fee plan text and one applyTypeStyle index
        // (Join 2, Renewal 3, SelfPlace 0, BackStagePlace 1). The else branch calls no style, so
        // the tag keeps its current colors and only its text is cleared.
        when (placeOrder) {
            "Join" -> {
                typeName = "加盟"
                planName = "一体机采购费+云智学系统开通费"
                holder.applyTypeStyle(2)
            }
            "Renewal" -> {
                typeName = "续约"
                planName = "一体机采购费+云智学系统开通费"
                holder.applyTypeStyle(3)
            }
            "SelfPlace" -> {
                typeName = "自助下单"
                planName = "一体机采购费"
                holder.applyTypeStyle(0)
            }
            "BackStagePlace" -> {
                typeName = "后台帮下单"
                planName = "一体机采购费"
                holder.applyTypeStyle(1)
            }
            else -> {
                typeName = ""
                planName = ""
            }
        }
        holder.orderTypeText.text = typeName
        holder.planText.text = planName

        // As with the order time and number, the span ends at the label length ("姓名：" and "手机："
        // are 3 characters each), so only the label prefix gets the span color and the value keeps
        // the view's own color.
        holder.receiverText.setText(
            CommonUtils.applyColorSpan(
                "姓名：" + (order.receivePerson ?: ""),
                -0xafafb0, 0, 3
            )
        )
        holder.phoneText.setText(
            CommonUtils.applyColorSpan(
                "手机：" + (order.phone ?: ""),
                -0xafafb0, 0, 3
            )
        )
        // "收货地址：" is 5 characters, matching the span end of 5.
        holder.addressText.setText(
            CommonUtils.applyColorSpan(
                "收货地址：" + (order.address ?: ""),
                -0xafafb0, 0, 5
            )
        )

        // The price passes through CommonUtils.formatCents before the "元" suffix. The span end of
        // 5 again matches the length of "实付金额：".
        holder.priceText.setText(
            CommonUtils.applyColorSpan(
                "实付金额：" + CommonUtils.formatCents(order.price) + "元",
                -0xafafb0, 0, 5
            )
        )

        // Read once per bind, so the click handler below uses this order's voucher URL even after
        // the holder is bound to a different row later.
        val imageUrl = order.payImage ?: ""
        // The listener is set on every bind but the icon is only visible for pay method 3. When
        // CommonUtils.isFastClickA(500) reports true, the tap is ignored. An empty URL shows a
        // toast instead of navigating.
        holder.payImageView.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            if (imageUrl.isNotEmpty()) {
                // The route path and extra keys must match what the target screen reads. The
                // extras pass a title, the image URL and a flag enabling saving.
                ARouter.getInstance()
                    .build("/teach/SingleShowBigImageAct")
                    .withString("name", "转账凭证")
                    .withString("ShowImageUrl", imageUrl)
                    .withBoolean("IsUseSave", true)
                    .navigation()
            } else {
                ToastUtils.show("没有转账凭证~")
            }
        }

        // Each listener captures the order from this bind, replacing the one set for the previous
        // order in this recycled holder.
        holder.payButton.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            listener?.onPay(order)
        }

        holder.logisticsButton.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            listener?.onLogistics(order)
        }

        // The whole fee row, including its arrow image, acts as the detail link.
        holder.feeLayout.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            listener?.onDetail(order)
        }
    }

    /**
     * viewType is ignored. The empty LinearLayout becomes the root that VH fills in its init
     * block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val root = LinearLayout(context)
        return VH(root)
    }

    /**
     * Inner class so that its init block can use the adapter's context to create views. All
     * exposed views are assigned exactly once in init, so they can be non-null vals.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        /**
         * Used only by applyTypeStyle for the tag background. These initializers run before the
         * init block, so they are ready before any bind.
         */
        private val cornerRadius = ParamsUtil.getInstance().scaleWidth(2f)
        private val strokeWidth = ParamsUtil.getInstance().getWidthPx(1f)

        /**
         * Fields that binding rewrites or shows and hides. Views that never change after
         * construction stay local to init.
         */
        val createTimeText: AppCompatTextView
        val statusText: AppCompatTextView
        val orderNumberText: AppCompatTextView
        val buyNumText: AppCompatTextView
        val orderTypeText: AppCompatTextView
        val feeLayout: LinearLayout
        val planText: AppCompatTextView
        val receiverText: AppCompatTextView
        val phoneText: AppCompatTextView
        val addressText: AppCompatTextView
        val priceText: AppCompatTextView

        val payMethodText: AppCompatTextView
        val payImageView: AppCompatImageView
        val payButton: AppCompatTextView

        val firstDivider: View
        val secondDivider: View
        val arrearsLayout: LinearLayout
        val arrearsText: AppCompatTextView

        val logisticsButton: AppCompatTextView

        init {
            val paramsU = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()

            // The root is a vertical container that holds only mainLayout, which carries the card
            // background.
            itemV.orientation = LinearLayout.VERTICAL
            paramsU.applyDefaultLayoutParams(
                paramsU.typePlain,
                itemV, paramsU.matchParent, paramsU.wrapContent,
                paramsU.undefinedValue,
                paramsU.undefinedValue
            )

            // 外层白色圆角卡片
            val mainLayout = LinearLayout(context)
            // Every section below is added to mainLayout in order, so the order of the addView
            // calls is the top-to-bottom order of the card.
            mainLayout.orientation = LinearLayout.VERTICAL
            mainLayout.gravity = Gravity.CENTER
            paramsU.applyLinearLayoutParams(
                paramsU.typeLinear, mainLayout,
                paramsU.matchParent, paramsU.wrapContent,
                paramsU.getWidthPx(30f),
                paramsU.undefinedValue,
                paramsU.getWidthPx(30f),
                paramsU.undefinedValue
            )
            // Both color arguments are the same, so the card does not change color when pressed.
            mainLayout.background = CommonUtils.createPressedDrawable(
                -0x1, -0x1,
                paramsU.scaleWidth(12f)
            )
            // Both calls are kept because the relative padding call takes precedence over plain
            // left/right padding in RTL layouts, and zero is wanted either way.
            mainLayout.setPadding(0, 0, 0, 0)
            mainLayout.setPaddingRelative(0, 0, 0, 0)
            itemV.addView(mainLayout)

            // lmi40 is the scaled 40-unit value reused as a leading argument by most rows.
            val lmi40 = paramsU.getWidthPx(40f)

            // 第一行：下单时间 + 状态
            val row1Layout = RelativeLayout(context)
            // A RelativeLayout here lets the time text and the status text share one line, each
            // placed by the ParamsUtil arguments.
            paramsU.applyLinearLayoutParams(
                paramsU.typeLinear, row1Layout,
                paramsU.matchParent, paramsU.wrapContent,
                lmi40, paramsU.getHeightPx(36f),
                paramsU.getWidthPx(40f), paramsU.undefinedValue
            )
            mainLayout.addView(row1Layout)

            // Colors that several views below reuse. maxLineX1 is the line-limit argument passed
            // to createTextView for texts that must stay on one line.
            val col999 = -0x666667
            val maxLineX1 = 1
            val colF19946 = -0xe66ba

            createTimeText = createViewUtil.createTextView(
                context, col999,
                paramsU.scaleHeight(28f), maxLineX1
            )
            paramsU.applyDefaultLayoutParams(
                paramsU.typeRelative, createTimeText,
                paramsU.getWidthPx(415f), paramsU.getHeightPx(42f),
                paramsU.undefinedValue, paramsU.undefinedValue
            )
            // Auto-sizing shrinks the text in 1 px steps from the scaled 28-unit size down to a
            // minimum of 9 px when a long value would overflow the fixed 415 by 42 box. The
            // minimum is in raw pixels and is not scaled.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                createTimeText, 9,
                paramsU.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            createTimeText.gravity = Gravity.CENTER_VERTICAL
            row1Layout.addView(createTimeText)

            // Uses the same color as the price text and the arrears amount. Its box starts at the
            // 420 offset, to the right of the 415-wide time text.
            statusText = createViewUtil.createTextView(
                context, colF19946,
                paramsU.scaleHeight(28f), maxLineX1
            )
            paramsU.applyDefaultLayoutParams(
                paramsU.typeRelative, statusText,
                paramsU.getWidthPx(230f), paramsU.getHeightPx(42f),
                paramsU.getWidthPx(420f), paramsU.undefinedValue
            )
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                statusText, 9,
                paramsU.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            // Right-aligned so the status sits against the card's end edge.
            statusText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            row1Layout.addView(statusText)

            // 订单号
            orderNumberText = createViewUtil.createTextView(
                context, col999,
                paramsU.scaleHeight(28f), maxLineX1
            )
            // A fixed 610-unit width with auto-size keeps long order numbers on one line instead
            // of wrapping.
            paramsU.applyLinearLayoutParams(
                paramsU.typeLinear, orderNumberText,
                paramsU.getWidthPx(610f), paramsU.getHeightPx(42f),
                paramsU.getWidthPx(40f), paramsU.getHeightPx(20f),
                paramsU.getWidthPx(40f), paramsU.undefinedValue
            )
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                orderNumberText, 9,
                paramsU.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            orderNumberText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            mainLayout.addView(orderNumberText)

            // 分割线
            val divider1 = View(context)
            // A 1-unit-high strip in the shared divider color. The same setup repeats for divider2
            // and divider3.
            divider1.setBackgroundColor(-0xe0e0f)
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, divider1,
                paramsU.matchParent, paramsU.getHeightPx(1f),
                paramsU.getWidthPx(20f), paramsU.getHeightPx(40f)
            )
            mainLayout.addView(divider1)

            // 购买数量 + 订单类型标签
            val row2Layout = LinearLayout(context)
            // Row content: a fixed "购买数量：" label, the quantity text, and the order-kind tag at the
            // end.
            row2Layout.orientation = LinearLayout.HORIZONTAL
            row2Layout.gravity = Gravity.CENTER_VERTICAL
            paramsU.applyLinearLayoutParams(
                paramsU.typeLinear, row2Layout,
                paramsU.matchParent, paramsU.wrapContent,
                lmi40, paramsU.getHeightPx(40f),
                paramsU.getWidthPx(40f), paramsU.undefinedValue
            )
            mainLayout.addView(row2Layout)

            val numTextColor = -0xafafb0

            val buyNumLabel = createViewUtil.createSingleLineText(
                context, numTextColor,
                paramsU.scaleHeight(28f), null
            )
            buyNumLabel.text = "购买数量："
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, buyNumLabel,
                paramsU.wrapContent, paramsU.wrapContent,
                paramsU.undefinedValue, paramsU.undefinedValue
            )
            row2Layout.addView(buyNumLabel)

            buyNumText = createViewUtil.createTextView(
                context, col999,
                paramsU.scaleHeight(28f)
            )
            // Zero width with weight 1 makes the quantity text take all the space left over, which
            // pushes orderTypeText to the row's end.
            paramsU.setLinearWeightParams(
                buyNumText, 0, paramsU.wrapContent, 1f
            )
            row2Layout.addView(buyNumText)

            val padH = paramsU.getWidthPx(15f)
            // The color passed here is the same as the text color applyTypeStyle uses for index 0
            // and for its fallback, so the tag looks styled even before a bind.
            orderTypeText = createViewUtil.createSingleLineText(
                context, -0x5b7588,
                paramsU.scaleHeight(28f), null
            )
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, orderTypeText,
                paramsU.wrapContent, paramsU.getHeightPx(45f),
                paramsU.undefinedValue, paramsU.undefinedValue
            )
            orderTypeText.gravity = Gravity.CENTER
            // Horizontal padding leaves room inside the stroked background that applyTypeStyle
            // draws. Both padding calls are set so the value holds in both layout directions.
            orderTypeText.setPadding(padH, 0, padH, 0)
            orderTypeText.setPaddingRelative(padH, 0, padH, 0)
            row2Layout.addView(orderTypeText)

            // 费用行
            feeLayout = LinearLayout(context)
            // The fee row is also the click target for onDetail, which is why it is kept as a
            // field rather than a local.
            feeLayout.orientation = LinearLayout.HORIZONTAL
            feeLayout.gravity = Gravity.CENTER_VERTICAL
            paramsU.applyLinearLayoutParams(
                paramsU.typeLinear, feeLayout,
                paramsU.matchParent, paramsU.wrapContent,
                lmi40, paramsU.getHeightPx(35f),
                paramsU.getWidthPx(40f), paramsU.undefinedValue
            )
            mainLayout.addView(feeLayout)

            val feeLabel = createViewUtil.createSingleLineText(
                context, numTextColor,
                paramsU.scaleHeight(28f), null
            )
            feeLabel.text = "费用："
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, feeLabel,
                paramsU.wrapContent, paramsU.wrapContent,
                paramsU.undefinedValue, paramsU.undefinedValue
            )
            feeLayout.addView(feeLabel)

            planText = createViewUtil.createTextView(
                context, col999,
                paramsU.scaleHeight(28f)
            )
            // Same zero-width, weight-1 setup as the quantity text, so the arrow is pushed to the
            // row's end.
            paramsU.setLinearWeightParams(
                planText, 0, paramsU.wrapContent, 1f
            )
            feeLayout.addView(planText)

            val arrowImage = AppCompatImageView(context)
            // Tinted with a color filter rather than using a pre-colored asset. FIT_END aligns the
            // arrow to the end of its 26 by 26 box.
            arrowImage.setImageResource(R.drawable.xiangyoujiantou)
            arrowImage.setColorFilter(-0x505051)
            arrowImage.scaleType = ImageView.ScaleType.FIT_END
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, arrowImage,
                paramsU.getWidthPx(26f), paramsU.getWidthPx(26f),
                paramsU.getWidthPx(6f), paramsU.undefinedValue
            )
            feeLayout.addView(arrowImage)

            // 分割线
            val divider2 = View(context)
            // Identical to divider1, except that the background color is set after the layout
            // parameters; the order has no effect here.
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, divider2,
                paramsU.matchParent, paramsU.getHeightPx(1f),
                paramsU.getWidthPx(20f), paramsU.getHeightPx(40f)
            )
            divider2.setBackgroundColor(-0xe0e0f)
            mainLayout.addView(divider2)

            // 收货人信息行（姓名 + 手机）
            val row4Layout = RelativeLayout(context)
            // Receiver name and phone share this RelativeLayout line in two 300-wide boxes.
            paramsU.applyLinearLayoutParams(
                paramsU.typeLinear, row4Layout,
                paramsU.matchParent, paramsU.wrapContent,
                lmi40, paramsU.getHeightPx(33f),
                paramsU.getWidthPx(40f), paramsU.undefinedValue
            )
            mainLayout.addView(row4Layout)

            receiverText = createViewUtil.createTextView(
                context, col999,
                paramsU.scaleHeight(28f), maxLineX1
            )
            paramsU.applyDefaultLayoutParams(
                paramsU.typeRelative, receiverText,
                paramsU.getWidthPx(300f), paramsU.getHeightPx(42f),
                paramsU.undefinedValue, paramsU.undefinedValue
            )
            // The minimum auto-size here is 6 px instead of 9, so names and phone numbers can
            // shrink further before being cut off.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                receiverText, 6,
                paramsU.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            receiverText.gravity = Gravity.START
            row4Layout.addView(receiverText)

            phoneText = createViewUtil.createTextView(
                context, col999,
                paramsU.scaleHeight(28f), maxLineX1
            )
            // Applied with applyLinearLayoutParams but still using typeRelative, because the
            // parent is the RelativeLayout row. The 350 offset places it beside the 300-wide name
            // box.
            paramsU.applyLinearLayoutParams(
                paramsU.typeRelative, phoneText,
                paramsU.getWidthPx(300f), paramsU.getHeightPx(42f),
                paramsU.getWidthPx(350f), paramsU.undefinedValue,
                paramsU.undefinedValue, paramsU.undefinedValue
            )
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                phoneText, 6,
                paramsU.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            phoneText.gravity = Gravity.END
            row4Layout.addView(phoneText)

            // 收货地址
            addressText = createViewUtil.createTextView(
                context, col999,
                paramsU.scaleHeight(28f)
            )
            // Unlike the other texts it gets no line limit and a wrap-content height, so a long
            // address wraps and makes the card taller.
            paramsU.applyLinearLayoutParams(
                paramsU.typeLinear, addressText,
                paramsU.matchParent, paramsU.wrapContent,
                paramsU.getWidthPx(40f), paramsU.getHeightPx(23f),
                paramsU.getWidthPx(40f), paramsU.undefinedValue
            )
            mainLayout.addView(addressText)

            // 分割线
            val divider3 = View(context)
            divider3.setBackgroundColor(-0xe0e0f)
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, divider3,
                paramsU.matchParent, paramsU.getHeightPx(1f),
                paramsU.getWidthPx(20f), paramsU.getHeightPx(40f)
            )
            mainLayout.addView(divider3)

            // 实付金额 + 支付按钮
            val row7Layout = RelativeLayout(context)
            // A fixed 120-unit height matches the heights of priceText, payRowLayout and the area
            // where payButton sits.
            paramsU.applyLinearLayoutParams(
                paramsU.typeLinear, row7Layout,
                paramsU.matchParent, paramsU.getHeightPx(120f),
                lmi40, paramsU.undefinedValue,
                paramsU.getWidthPx(40f), paramsU.undefinedValue
            )
            mainLayout.addView(row7Layout)

            // Shares its color with the status text, which sets the paid amount apart from the
            // gray detail lines.
            priceText = createViewUtil.createTextView(
                context, colF19946,
                paramsU.scaleHeight(28f), maxLineX1
            )
            paramsU.applyDefaultLayoutParams(
                paramsU.typeRelative, priceText,
                paramsU.getWidthPx(310f), paramsU.getHeightPx(120f),
                paramsU.undefinedValue, paramsU.undefinedValue
            )
            priceText.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                priceText, 9,
                paramsU.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            row7Layout.addView(priceText)

            // 支付方式区域（文字 + 凭证图标）
            val payRowLayout = LinearLayout(context)
            payRowLayout.orientation = LinearLayout.HORIZONTAL
            payRowLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // The pay method text and the voucher icon live in this sub-row, placed at the 310
            // offset next to the 310-wide price box.
            paramsU.applyDefaultLayoutParams(
                paramsU.typeRelative, payRowLayout,
                paramsU.getWidthPx(300f), paramsU.getHeightPx(120f),
                paramsU.getWidthPx(310f), paramsU.undefinedValue
            )
            row7Layout.addView(payRowLayout)

            // Hidden for status 0, when payButton takes its place in this same row.
            payMethodText = createViewUtil.createTextView(
                context, numTextColor,
                paramsU.scaleHeight(28f), maxLineX1
            )
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, payMethodText,
                paramsU.wrapContent, paramsU.matchParent,
                paramsU.undefinedValue, paramsU.undefinedValue
            )
            payMethodText.gravity = Gravity.CENTER_VERTICAL
            payRowLayout.addView(payMethodText)

            // 链接图标
            payImageView = AppCompatImageView(context)
            // A 24 by 24 icon with a small leading gap after the method text. Binding shows it
            // only for pay method 3 and gives it the voucher-viewing click.
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, payImageView,
                paramsU.getWidthPx(24f), paramsU.getHeightPx(24f),
                paramsU.getWidthPx(6f), paramsU.undefinedValue
            )
            payImageView.setImageResource(R.drawable.lianjie)
            payRowLayout.addView(payImageView)

            // 去付款按钮
            payButton = createViewUtil.createTextView(
                context, -0x1,
                paramsU.scaleHeight(26f), maxLineX1
            )
            // Placed at the 450 offset in row7. Binding shows it only for status 0.
            paramsU.applyDefaultLayoutParams(
                paramsU.typeRelative, payButton,
                paramsU.getWidthPx(160f), paramsU.getHeightPx(60f),
                paramsU.getWidthPx(450f), paramsU.undefinedValue
            )
            payButton.gravity = Gravity.CENTER
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                payButton, 9,
                paramsU.getHeightPx(26f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            payButton.text = "去付款"
            // A filled drawable with the same normal and pressed color and a small corner radius,
            // so the button shows no pressed state.
            payButton.background = CommonUtils.createPressedDrawable(
                -0x797041, -0x797041,
                paramsU.scaleWidth(8f)
            )
            row7Layout.addView(payButton)

            // 分割线
            firstDivider = View(context)
            // Added after row7 and shown only for statuses 3 and 4 or when arrears are allowed. It
            // separates the price row from the arrears and logistics parts.
            firstDivider.setBackgroundColor(-0xe0e0f)
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, firstDivider,
                paramsU.matchParent, paramsU.getHeightPx(1f),
                paramsU.getWidthPx(20f), paramsU.undefinedValue
            )
            mainLayout.addView(firstDivider)

            // No background color is set, so this acts as a 30-unit empty spacer that appears
            // together with firstDivider.
            secondDivider = View(context)
            paramsU.applyLinearLayoutParams(
                paramsU.typeLinear, secondDivider,
                paramsU.matchParent, paramsU.getHeightPx(30f),
                lmi40, paramsU.undefinedValue,
                paramsU.getWidthPx(40f), paramsU.undefinedValue
            )
            mainLayout.addView(secondDivider)

            // 欠款行
            arrearsLayout = LinearLayout(context)
            // A label plus the amount text. Binding shows it only when isAllowArrears is 1 and
            // fills arrearsText then.
            arrearsLayout.orientation = LinearLayout.HORIZONTAL
            arrearsLayout.gravity = Gravity.CENTER_VERTICAL
            paramsU.applyLinearLayoutParams(
                paramsU.typeLinear, arrearsLayout,
                paramsU.matchParent, paramsU.wrapContent,
                lmi40, paramsU.undefinedValue,
                lmi40, paramsU.getHeightPx(30f)
            )
            mainLayout.addView(arrearsLayout)

            val arrearsLabel = createViewUtil.createSingleLineText(
                context, numTextColor,
                paramsU.scaleHeight(28f), null
            )
            arrearsLabel.text = "欠款："
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, arrearsLabel,
                paramsU.wrapContent, paramsU.wrapContent,
                paramsU.undefinedValue, paramsU.undefinedValue
            )
            arrearsLayout.addView(arrearsLabel)

            arrearsText = createViewUtil.createTextView(
                context, colF19946,
                paramsU.scaleHeight(28f)
            )
            paramsU.applyDefaultLayoutParams(
                paramsU.typeLinear, arrearsText,
                paramsU.wrapContent, paramsU.wrapContent,
                paramsU.undefinedValue, paramsU.undefinedValue
            )
            arrearsLayout.addView(arrearsText)

            // 物流信息按钮
            logisticsButton = createViewUtil.createTextView(
                context, -0x797041,
                paramsU.scaleHeight(26f), maxLineX1
            )
            // Equal 265-unit values on both sides of the 160-wide button. It is the last child of
            // mainLayout, so it sits at the bottom of the card.
            paramsU.applyLinearLayoutParams(
                paramsU.typeLinear, logisticsButton,
                paramsU.getWidthPx(160f), paramsU.getHeightPx(60f),
                paramsU.getWidthPx(265f), paramsU.undefinedValue,
                paramsU.getWidthPx(265f), paramsU.getHeightPx(30f)
            )
            logisticsButton.gravity = Gravity.CENTER
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                logisticsButton, 9,
                paramsU.getHeightPx(26f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            logisticsButton.text = "物流信息"
            // An outlined button: a white fill with a 2-unit stroke drawn in the same color as the
            // button text, with no pressed-state change.
            logisticsButton.background =
                CommonUtils.createPressedDrawableWithStroke(
                    -0x1, -0x1,
                    paramsU.scaleWidth(8f),
                    paramsU.getWidthPx(2f),
                    -0x797041, -0x797041
                )
            mainLayout.addView(logisticsButton)
        }

        /**
         * 根据下单类型设置订单类型标签的颜色
         */
        fun applyTypeStyle(orderType: Int) {
            // The index comes from onBindViewHolder's placeOrder switch. Each case sets a text
            // color, a fill color and a stroke color for the tag.
            val textColor: Int
            val bgColor: Int
            val strokeColor: Int
            when (orderType) {
                2 -> {
                    textColor = -0x804a1d
                    bgColor = -0x190c01
                    strokeColor = -0x331701
                }
                3 -> {
                    textColor = -0x7a3e53
                    bgColor = -0xe0006
                    strokeColor = -0x250a15
                }
                0 -> {
                    textColor = -0x5b7588
                    bgColor = -0xb14
                    strokeColor = -0x263d4d
                }
                1 -> {
                    textColor = -0x8a514f
                    bgColor = -0x1c0a0a
                    strokeColor = -0x301716
                }
                else -> {
                    // The fallback repeats the colors of case 0, so an unexpected index looks like
                    // a SelfPlace tag.
                    textColor = -0x5b7588
                    bgColor = -0xb14
                    strokeColor = -0x263d4d
                }
            }
            // A new background drawable is built on every call. It uses the cornerRadius and
            // strokeWidth fields, which were computed once per holder.
            orderTypeText.setTextColor(textColor)
            orderTypeText.background =
                CommonUtils.createPressedDrawableWithStroke(
                    bgColor, bgColor,
                    cornerRadius, strokeWidth, strokeColor, strokeColor
                )
        }
    }
}
