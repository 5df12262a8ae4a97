/*
 * Shows a student's order records, each in a two-line cell. The top line holds a title, a price
 * label, a pending carry-over badge and a lesson count, and the bottom line holds the date with
 * the refund controls. onBindViewHolder picks the cell's content from the pay type: types 7 and 71
 * are adjusted or free lessons that show only a used/retained count, and every other type is a
 * payment row with an amount, a payment-channel tag, the leftover money and the refund state. VH
 * builds the views in code. Taps on the price label and on the two refund buttons go to the
 * OrderItemListener set through setOnItemClickListener, and setOrders stores the given list by
 * reference and rebinds every row.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.ListSchoolStudentsModel.OrderBean
import com.zalrabex.billing.utils.CommonUtils

class SStuDataInfoAdp(val context: Context) :
    RecyclerView.Adapter<SStuDataInfoAdp.VH>() {
    /**
     * Stored by reference, not copied. If the caller changes the list, it must call setOrders
     * again to refresh the rows.
     */
    private var orders: List<OrderBean>? = null
    /**
     * While it is null, taps are ignored.
     */
    private var listener: OrderItemListener? = null

    override fun getItemCount(): Int {
        // Zero when no list has been set or the list is empty.
        return if (orders != null && !orders!!.isEmpty()) orders!!.size else 0
    }

    override fun onBindViewHolder(h: VH, pos: Int) {
        if (orders != null && !orders!!.isEmpty()) {
            val item = orders!![pos]
            // A null pay type counts as 0, so it falls into the payment branch.
            when (val payType = if (item.getPayType() == null) 0 else item.getPayType()) {
                // Both non-payment types share this branch. Only the title differs: 71 shows
                // adjusted lessons and 7 shows free lessons.
                7, 71 -> {
                    if (payType == 71) h.getTitleView()
                        .setText("调补课时") else h.getTitleView()
                        .setText("免费赠课")
                    // INVISIBLE instead of GONE keeps the label's weighted width, so the count
                    // stays at the right edge as it does in payment rows.
                    h.getLessonLabel().setVisibility(View.INVISIBLE)
                    // Every button is hidden here because a recycled holder may still show buttons
                    // from a payment row.
                    h.getPendingButton().setVisibility(View.GONE)
                    h.getRefundingButton().setVisibility(View.GONE)
                    h.getRefundButton().setVisibility(View.GONE)

                    val surplusLessonNum: Int =
                        if (item.getSurplusNumber() == null) 0 else item.getSurplusNumber()
                    val give: Int = if (item.getQuitNumber() == null) 0 else item.getQuitNumber()
                    val lesson: Int = if (item.getTotalNumber() == null) 0 else item.getTotalNumber()
                    // Retained lessons are the total minus the quit count, and used lessons are
                    // the retained count minus the remainder. For example, total 10, quit 2 and
                    // surplus 3 show 5/8.
                    val retain = lesson - give
                    val used = retain - surplusLessonNum
                    // The two literal colors mark a used-up count and an open count. The payment
                    // branch uses the same pair for the same test.
                    val countColor = if (used >= retain) -7958593 else -11513776
                    h.getCountView().setText("" + used + "/" + retain)
                    h.getCountView().setTextColor(countColor)
                }

                else -> {
                    // A null total price is formatted as 0 by formatTwoDecimals.
                    val payMoney: Double = if (item.getTotalPrice() == null) 0.0 else item.getTotalPrice()
                    val moneyStr: String = CommonUtils.formatTwoDecimals(payMoney)
                    //提示是否线下缴费
                    var payTypeTips: String =
                        if (item.getPayTypeStr() == null) "" else item.getPayTypeStr()
                    // A tag that comes with the order keeps its own text and gets one color if it
                    // contains 线下 (offline) and the other color if it does not. With no tag, type
                    // 8 is labelled 【监管】 (supervised) and every other type 【线下】, each with the
                    // matching color.
                    var unitTips: Int = if (payTypeTips.length > 0) {
                        if (payTypeTips.contains("线下")) -11513776 else -12082366
                    } else {
                        if (payType != 8) {
                            payTypeTips = "【线下】"
                            -11513776
                        } else {
                            payTypeTips = "【监管】"
                            -12082366
                        }
                    }

                    // The price and the 元 suffix come first and the tag last, for example
                    // 120.00元【线下】.
                    val unitPriceStr = moneyStr + "元" + payTypeTips
                    // The tag's start index. It is passed to applyColorSpan with the string
                    // length, so only the tag part gets unitTips.
                    val normalIndex = unitPriceStr.length - payTypeTips.length

                    h.getTitleView().setText("交费")
                    h.getLessonLabel().setVisibility(View.VISIBLE)
                    h.getLessonLabel().setText(
                        CommonUtils.applyColorSpan(
                            unitPriceStr, unitTips, normalIndex, unitPriceStr.length
                        )
                    )

                    //isLesson 为1时显示待结转按钮
                    if (item.getIsLesson() == 1) h.getPendingButton()
                        .setVisibility(View.VISIBLE) else h.getPendingButton().setVisibility(
                        View.GONE
                    )

                    val surplusLessonNum: Int =
                        if (item.getSurplusNumber() == null) 0 else item.getSurplusNumber()
                    val lesson: Int = if (item.getTotalNumber() == null) 0 else item.getTotalNumber()
                    val give: Int = if (item.getQuitNumber() == null) 0 else item.getQuitNumber()
                    // The leftover money shown in brackets in the count text. A null value becomes
                    // 0.
                    val money: Double = if (item.getSurplusPrice() == null) 0.0 else item.getSurplusPrice()

                    // Same used/retained arithmetic as in the non-payment branch.
                    val retain = lesson - give
                    val used = retain - surplusLessonNum

                    //退费中时显示退费中按钮，否则课时未用完时显示退费按钮
                    var countColor: Int
                    // Refund state comes first. While isQuit is 1 the refunding badge shows, the
                    // refund button hides, and the count takes the badge's color whatever the
                    // lesson numbers are.
                    if (item.getIsQuit() == 1) {
                        h.getRefundingButton().setVisibility(View.VISIBLE)
                        h.getRefundButton().setVisibility(View.GONE)
                        countColor = -895633
                    } else {
                        h.getRefundingButton().setVisibility(View.GONE)
                        // The refund button appears only while lessons remain. A total of 0 gives
                        // 0/0, which counts as used up, so no refund button appears.
                        if (used >= retain) {
                            countColor = -7958593
                            h.getRefundButton().setVisibility(View.GONE)
                        } else {
                            h.getRefundButton().setVisibility(View.VISIBLE)
                            countColor = -11513776
                        }
                    }
                    // Reads used/retained, then 剩 (remaining) with the leftover money from
                    // formatTwoDecimals and the session's currency unit, all inside brackets.
                    val countStr = "" + used + "/" + retain + "(" + "剩" + CommonUtils.formatTwoDecimals(money) +
                        UserSession.getInstance().getCurrencyUnit(context) + ")"

                    h.getCountView().setText(countStr)
                    h.getCountView().setTextColor(countColor)


                }
            }

            // 设置日期
            val date: String = if (item.getDateDay() == null) "" else item.getDateDay()
            // A null date becomes empty text, so a recycled cell never keeps another order's date.
            h.getDateView().setText(date)

            // Listeners are set again on every bind so they capture this position's item. The
            // pending badge gets no listener here.
            h.getLessonLabel().setOnClickListener(View.OnClickListener {
                if (!CommonUtils.isFastClickA(500) && listener != null) listener!!.onOrderClick(
                    item
                )
            })

            h.getRefundingButton().setOnClickListener(View.OnClickListener {
                if (!CommonUtils.isFastClickA(500) && listener != null) listener!!.onRefundingClick(
                    item
                )
            })
            h.getRefundButton().setOnClickListener(View.OnClickListener {
                if (!CommonUtils.isFastClickA(500) && listener != null) listener!!.onRefundClick(
                    item
                )
            })
        }
    }

    /**
     * The view type is ignored, so every row uses the same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): VH {
        return VH(LinearLayout(context))
    }

    /**
     * Calls notifyDataSetChanged, so every row binds again. A null list shows no rows.
     */
    fun setOrders(orders: List<OrderBean>?) {
        this.orders = orders
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OrderItemListener) {
        this.listener = listener
    }

    interface OrderItemListener {
        fun onOrderClick(model: OrderBean)
        fun onRefundClick(model: OrderBean)
        fun onRefundingClick(model: OrderBean)
    }

    /**
     * Builds one cell: a vertical LinearLayout of fixed scaled height holding two horizontal
     * strips, a top strip with title, price label, badge and count, and a bottom strip with date,
     * refunding badge and refund button.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val refundingButton: AppCompatTextView
        private val lessonLabel: AppCompatTextView
        private val dateView: AppCompatTextView

        //退费按钮
        private val refundButton: AppCompatTextView

        //待结转按钮
        private val pendingButton: AppCompatTextView

        //标签：交费/调补课时/免费赠课
        private val titleView: AppCompatTextView
        private val countView: AppCompatTextView

        init {
            val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()
            val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
            // The scaled 166 height is converted to Int once and used as the cell's fixed height.
            val cellH = paramsUtil.scaleHeight(166f).toInt()

            itemV.setOrientation(LinearLayout.VERTICAL)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypePlain(), itemV, paramsUtil.getMatchParent(), cellH, paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
            )
            val topView = LinearLayout(context)
            topView.setOrientation(LinearLayout.HORIZONTAL)
            topView.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypeLinear(), topView, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f)
            )
            itemV.addView(topView)

            //标签：交费/调补课时/免费赠课
            titleView =
                createViewUtil.createSingleLineText(context, ThemeColors.colorBlue, paramsUtil.scaleHeight(28f)
                    , TextUtils.TruncateAt.END)
            titleView.setId(titleView.hashCode())
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypeLinear(), titleView, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
            )
            topView.addView(titleView)


            // 交费明细 ：线下/监管
            lessonLabel =
                createViewUtil.createSingleLineText(context, ThemeColors.colorSlateLight, paramsUtil.scaleHeight(28f)
                    , TextUtils.TruncateAt.END,)
            lessonLabel.setId(lessonLabel.hashCode())
            // A width of 0 with weight 1 makes the price label take the spare width, which pushes
            // the badge and the count to the right edge.
            paramsUtil.setLinearWeightParams(
                lessonLabel,
                0,
                paramsUtil.getWrapContent(),
                1f
            )
            topView.addView(lessonLabel)
            //待结转 按钮
            pendingButton = createViewUtil.createTextView(
                context, -4288153, paramsUtil.scaleHeight(22f), 1
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypeLinear(), pendingButton, paramsUtil.getWidthPx(86f), paramsUtil.getHeightPx(34f), paramsUtil.getWidthPx(6f), paramsUtil.getUndefinedValue()
            )
            pendingButton.setText("待结转")
            pendingButton.setGravity(Gravity.CENTER)
            // Text sizes in px shrink from the scaled 22 height down to 6 in steps of 1, so 待结转
            // (pending carry-over) fits its fixed box.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                pendingButton, 6, paramsUtil.getHeightPx(22f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            // Fill and pressed fill are the same literal, and so are the two stroke colors, so the
            // badge looks the same when pressed.
            pendingButton.setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    -1811, -1811,
                    paramsUtil.scaleWidth(4f), paramsUtil.getWidthPx(
                        1f
                    ), -793903, -793903
                )
            )
            topView.addView(pendingButton)
            // 待结转 按钮   结束

            countView = createViewUtil.createTextView(
                context, -11513776, paramsUtil.scaleHeight(28f), 1
            )
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypeLinear(), countView, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(6f), paramsUtil.getUndefinedValue()
            )
            topView.addView(countView)
            //下部分
            val bottomView = LinearLayout(context)
            bottomView.setOrientation(LinearLayout.HORIZONTAL)
            bottomView.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypeLinear(), bottomView, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(23f)
            )
            itemV.addView(bottomView)

            dateView =
                createViewUtil.createSingleLineText(context, ThemeColors.colorTextGray, paramsUtil.scaleHeight(26f)
                    , TextUtils.TruncateAt.END)
            dateView.setId(dateView.hashCode())
            // The date takes all width that the two buttons on its right leave free.
            paramsUtil.setLinearWeightParams(
                dateView,
                0,
                paramsUtil.getWrapContent(),
                1f,
            )
            bottomView.addView(dateView)

            //退费中
            refundingButton =
                createViewUtil.createTextView(context, -895633, paramsUtil.scaleHeight(28f), 1)
            refundingButton.setId(refundingButton.hashCode())
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypeLinear(), refundingButton, paramsUtil.getWidthPx(120f), paramsUtil.getHeightPx(48f), paramsUtil.getWidthPx(6f), paramsUtil.getUndefinedValue()
            )
            refundingButton.setText("退费中")
            refundingButton.setGravity(Gravity.CENTER)
            // Same autosize setup as the badge, with the scaled 28 height as the largest size.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                refundingButton, 6, paramsUtil.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            refundingButton.setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    Color.WHITE,
                    Color.WHITE,
                    paramsUtil.scaleWidth(4f),
                    paramsUtil.getWidthPx(1f),
                    -895633,
                    -895633
                )
            )
            bottomView.addView(refundingButton)

            //退费
            refundButton =
                createViewUtil.createTextView(context, ThemeColors.colorSlateLight, paramsUtil.scaleHeight(28f), 1)
            refundButton.setId(refundButton.hashCode())
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypeLinear(), refundButton, paramsUtil.getWidthPx(120f), paramsUtil.getHeightPx(48f), paramsUtil.getWidthPx(6f), paramsUtil.getUndefinedValue()
            )
            refundButton.setText("退费")
            refundButton.setGravity(Gravity.CENTER)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                refundButton, 6, paramsUtil.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            refundButton.setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    Color.WHITE,
                    Color.WHITE,
                    paramsUtil.scaleWidth(4f),
                    paramsUtil.getWidthPx(1f),
                    -943802,
                    -943802
                )
            )
            // Both refund controls start visible. onBindViewHolder sets each one's visibility on
            // every bind, depending on the branch and the refund state.
            bottomView.addView(refundButton)
        }

        fun getRefundButton() : AppCompatTextView{
            return refundButton
        }


        fun getPendingButton() : AppCompatTextView {
            return pendingButton
        }

        fun getLessonLabel() : AppCompatTextView{
            return lessonLabel
        }

        fun getTitleView() : AppCompatTextView{
            return titleView
        }

        fun getCountView() : AppCompatTextView{
            return countView
        }

        fun getRefundingButton() : AppCompatTextView{
            return refundingButton
        }


        fun getDateView() : AppCompatTextView{
            return dateView
        }

    }
}
