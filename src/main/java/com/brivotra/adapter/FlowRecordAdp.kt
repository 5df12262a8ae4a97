/*
 * Binds a list of ListBean records into RecyclerView rows whose whole view tree is built in code
 * by the inner VH holder rather than inflated from a layout. setItems replaces the list and
 * redraws everything. onBindViewHolder then sets four parts of the row: an icon, title and type
 * label chosen from itemType (and payType), a signed amount and a pay mark chosen from moneyType,
 * and a discount badge chosen from discount. Rows are grouped by day: a date header and divider
 * show only on the first row or when the formatted date differs from the row above, so the list
 * must arrive ordered by createAt for headers to group. Taps are forwarded to the
 * OnItemClickListener given to setOnItemClickListener.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.brivotra.models.FlowRecordListModel.DataBean.ListBean
import com.zalrabex.billing.utils.CommonUtils

/**
 * Takes the Context used to build every view in VH; the parent passed to onCreateViewHolder is not
 * used for building.
 */
class FlowRecordAdp(mContext:Context) :
    RecyclerView.Adapter<FlowRecordAdp.VH>() {
    val context: Context = mContext
    /**
     * Null until setItems is first called; getItemCount treats null as an empty list.
     */
    private var items: List<ListBean>? = null
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(v: View?, position: Int, bean: ListBean?)
    }

    /**
     * Stores the list as given and calls notifyDataSetChanged, so every visible row rebinds;
     * passing null empties the list.
     */
    fun setItems(list: List<ListBean>?) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    /**
     * parent and viewType are ignored: every row starts as the same bare LinearLayout, and VH's
     * init fills it with the full layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LinearLayout(context)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return
        val bean = items!![position]
        // A null createAt falls back to 0L; the same pattern is used below for the previous row,
        // so the two strings compare by calendar day.
        val dateStr = CommonUtils.formatTimestamp(
            bean.createAt ?: 0L,
            "yyyy年MM月dd日"
        )
        holder.dateText!!.text = dateStr
        val userName = bean.userName ?: ""
        val goodName = bean.itemName ?: ""
        val payType = bean.payType ?: 0
        val type = bean.itemType ?: 0
        // These defaults apply when itemType matches no case: empty title and type label, and the
        // cp_dlx icon.
        var title: CharSequence = ""
        var icon = R.drawable.cp_dlx
        var typeStr: String
        var isDisCard = false
        // itemType picks the icon, title and typeStr. Most cases title the row as
        // goodName-userName. Type 4 uses goodName alone and sets isDisCard. Types 5 and 6 swap
        // roles, so typeStr carries goodName under a fixed title. Type 8 puts userName in
        // parentheses.
        when (type) {
            // Only type 0 looks at payType: payType 4 gets the two-tone title from buildTitle and
            // the flow_icon5 icon, and any other payType gets the plain hyphen title.
            0 -> if (payType == 4) {
                title = holder.buildTitle(goodName, userName)
                icon = R.drawable.flow_icon5
                typeStr = "优惠券核销"
            } else {
                title = "$goodName-$userName"
                icon = R.drawable.flow_icon4
                typeStr = "充值流量费"
            }

            1 -> {
                title = "$goodName-$userName"
                icon = R.drawable.flow_icon1
                typeStr = "网课流量费"
            }

            2 -> {
                title = "$goodName-$userName"
                icon = R.drawable.flow_icon2
                typeStr = "网课连麦费"
            }

            3 -> {
                title = "$goodName-$userName"
                icon = R.drawable.flow_icon3
                typeStr = "回放流量费"
            }
            4 -> {
                // Marks the row so the discount badge and detail line are hidden later, whatever
                // discount holds.
                isDisCard = true
                icon = R.drawable.flow_icon6
                typeStr = "提现到支付宝"
                title = goodName
            }

            5 -> {
                icon = R.drawable.flow_huokuan
                typeStr = goodName
                title = "校区分销货款"
            }
            6 -> {
                icon = R.drawable.flow_yongjin
                typeStr = goodName
                title = "校区分销佣金"
            }
            7 -> {
                title = "$goodName 的小班课"
                icon = R.drawable.flow_icon_xbk
                typeStr = "小班课连麦费"
            }

            8 -> {
                title = goodName + "($userName)"
                icon = R.drawable.flow_tuangouxuefei
                typeStr = "在线购课已核销"
            }

            else -> typeStr = ""
        }
        holder.titleText!!.text = title
        holder.icon.setImageResource(icon)
        holder.typeText!!.text = typeStr
        // A null moneyType becomes 0, so the amount shows with a plus sign and the money mark.
        val moneyType = bean.moneyType ?: 0
        // moneyNum feeds only the discount detail line; the amount text always uses realMoneyNum.
        val moneyNum = bean.moneyNum ?: 0L
        val realMoneyNum = bean.realMoneyNum ?: 0L
        // money type decides the sign of the amount and which pay mark is shown
        var cost: CharSequence=""
        var payFrom: Int
        // Example: moneyType 3 with realMoneyNum 1250 gives payFrom 2 (card mark) and cost "-"
        // plus formatCents(1250.0). Types 0 and 2 prefix "+", types 1 and 3 prefix "-", and any
        // other value shows no sign and no mark.
        when (moneyType) {
            0 -> {
                payFrom = 1
                cost = "+" + CommonUtils.formatCents(realMoneyNum.toDouble())
            }

            1 -> {
                payFrom = 1
                cost = "-" + CommonUtils.formatCents(realMoneyNum.toDouble())
            }

            2 -> {
                payFrom = 2
                cost = "+" + CommonUtils.formatCents(realMoneyNum.toDouble())
            }

            3 -> {
                payFrom = 2
                cost = "-" + CommonUtils.formatCents(realMoneyNum.toDouble())
            }

            else -> {
                payFrom = 0
                cost = CommonUtils.formatCents(realMoneyNum.toDouble())
            }
        }
        // Called on every bind because holders are recycled; without it, the marks' visibility
        // from a previous row would stay.
        holder.updatePayMark(payFrom)
        holder.amountText!!.text = cost
        // The first row always shows the divider and date. Later rows compare their formatted date
        // with the previous item's and hide both when they match, so consecutive same-day records
        // share one header.
        if (position == 0) {
            holder.divider!!.visibility = View.VISIBLE
            holder.dateText!!.visibility = View.VISIBLE
        } else {
            val pre = items!![position - 1]
            val preDate = CommonUtils.formatTimestamp(
                pre.createAt ?: 0L,
                "yyyy年MM月dd日"
            )
            if (preDate == dateStr) {
                holder.divider!!.visibility = View.GONE
                holder.dateText!!.visibility = View.GONE
            } else {
                holder.divider!!.visibility = View.VISIBLE
                holder.dateText!!.visibility = View.VISIBLE
            }
        }
        // Both branches set visibility explicitly, so a recycled holder never keeps a badge from
        // another row.
        if (isDisCard) {
            holder.discountText!!.visibility = View.GONE
            holder.discountDetailText!!.visibility = View.GONE
        } else {
            val discount = bean.discount ?: 0
            // The discount is in tenths: 85 shows as "8.5折" and 100 or more hides the badge. A
            // null discount hides the badge too.
            if (bean.discount != null && discount < 100) {
                holder.discountText!!.visibility = View.VISIBLE
                holder.discountDetailText!!.visibility = View.VISIBLE
                holder.discountText!!.text =
                    CommonUtils.formatWithPattern("0.#", discount / 10.0) + "折"
                // The saving is moneyNum minus realMoneyNum; for example, 1000 and 850 give
                // formatCents(150.0).
                val str = "已优惠 " + CommonUtils.formatCents((moneyNum - realMoneyNum).toDouble()) + "元";
                val store = "应收 " + CommonUtils.formatCents(moneyNum.toDouble()) + "元，" + str;
                // The color span runs from store.length - str.length to the end, so only the
                // trailing saving part is tinted.
                holder.discountDetailText!!.text=CommonUtils.applyColorSpan(store, -3977136,store.length- str.length,store.length)
            } else {
                holder.discountText!!.visibility = View.GONE
                holder.discountDetailText!!.visibility = View.GONE
            }
        }

        // A new listener is set on every bind and captures this bind's position and bean. Taps are
        // dropped while CommonUtils.isFastClickA(300) returns true.
        holder.container!!.setOnClickListener(View.OnClickListener { v ->
            if (CommonUtils.isFastClickA(300)) {
                return@OnClickListener
            }
            if (listener != null) {
                listener!!.onItemClick(v, position, bean)
            }
        })
    }

    /**
     * Builds the row in code. Top to bottom, itemV holds the divider, the date header, a 1-high
     * line, then container. container is a RelativeLayout holding the icon, the two pay marks over
     * the icon, the amount on the right, the title left of the amount, a row with the type label
     * and discount badge under the title, and the detail text under that row.
     */
    inner class VH (itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Fields are assigned once in init and exposed read-only; onBindViewHolder dereferences
         * them with !!.
         */
        var divider: View? = null
            private set
        var dateText: AppCompatTextView? = null
            private set
        var container: RelativeLayout? = null
            private set
        var icon: AppCompatImageView
            private set
        /**
         * Both marks are private and are switched only through updatePayMark.
         */
        private var moneyMark: AppCompatImageView? = null
        private var cardMark: AppCompatImageView? = null
        var amountText: AppCompatTextView? = null

        private set
        var titleText: AppCompatTextView? = null
            private set
        var typeText: AppCompatTextView? = null
            private set
        var discountText: AppCompatTextView? = null
            private set
        var discountDetailText: AppCompatTextView? = null
            private set
        init {
            val pu = ParamsUtil.getLazyInstance()
            val mu = CreateViewUtil.getInstance()
            // One rule map is shared by every setRelativeRules call below and is never cleared. At
            // each call it holds every rule put so far, so the order of the puts matters when
            // changing this layout.
            val paramTarget = HashMap<Int, Int>()
            itemV.orientation = LinearLayout.VERTICAL
            pu.applyDefaultLayoutParams(
                pu.typePlain,
                itemV,
                pu.matchParent,
                pu.wrapContent,
                pu.undefinedValue,
                pu.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)

            divider = View(context)
            divider!!.setBackgroundColor(ThemeColors.colorBgLight)
            pu.applyDefaultLayoutParams(
                pu.typeLinear,
                divider!!,
                pu.matchParent,
                pu.getHeightPx(20f),
                pu.undefinedValue,
                pu.undefinedValue
            )
            itemV.addView(divider)

            dateText = mu.createSingleLineText(context, -6579301, pu.scaleHeight(34f), null)
            pu.applyDefaultLayoutParams(
                pu.typeLinear,
                dateText!!,
                pu.matchParent,
                pu.getHeightPx(100f),
                pu.getWidthPx(39f),
                pu.undefinedValue
            )
            dateText!!.setPadding(0, 0, 0, 0)
            // setPaddingRelative and the ALIGN_END, ALIGN_PARENT_END and START_OF rules exist only
            // from API 17, hence the version check around each use in this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                dateText!!.setPaddingRelative(0, 0, 0, 0)
            }
            dateText!!.gravity = Gravity.CENTER_VERTICAL
            itemV.addView(dateText)

            val line2 = View(context)
            pu.applyDefaultLayoutParams(
                pu.typeLinear,
                line2,
                pu.matchParent,
                pu.getHeightPx(1f),
                pu.getWidthPx(30f),
                pu.undefinedValue
            )
            line2.setBackgroundColor(-921103)
            itemV.addView(line2)

            container = RelativeLayout(context)
            pu.applyLayoutParamsWithMargins(
                pu.typeLinear,
                container!!,
                pu.matchParent,
                pu.wrapContent,
                pu.getWidthPx(30f),
                pu.undefinedValue,
                pu.getWidthPx(30f),
                pu.undefinedValue
            )
            container!!.minimumHeight = pu.getHeightPx(140f)
            itemV.addView(container)

            icon = AppCompatImageView(context)
            // RelativeLayout rules refer to siblings by id. Each anchor view (icon, amountText,
            // titleText, container2) therefore gets its own hashCode as an id before any rule
            // points at it.
            icon.id = icon.hashCode()
            pu.applyLayoutParamsWithMargins(
                pu.typeRelative,
                icon,
                pu.getHeightPx(70f),
                pu.getHeightPx(70f),
                pu.undefinedValue,
                pu.getHeightPx(34f),
                pu.undefinedValue,
                pu.undefinedValue
            )
            container!!.addView(icon)

            moneyMark = AppCompatImageView(context)
            moneyMark!!.scaleType = ImageView.ScaleType.FIT_CENTER
            // Both marks align right and bottom with the icon, so they sit on the same corner;
            // updatePayMark keeps at most one of them visible.
            paramTarget.put(RelativeLayout.ALIGN_RIGHT, icon.id)
            paramTarget.put(RelativeLayout.ALIGN_BOTTOM, icon.id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                paramTarget.put(RelativeLayout.ALIGN_END, icon.id)
            }
            pu.setRelativeRules(
                moneyMark!!,
                pu.getHeightPx(28f),
                pu.getHeightPx(28f),
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                paramTarget
            )
            moneyMark!!.setImageResource(R.drawable.flow_mark_money)
            container!!.addView(moneyMark)

            cardMark = AppCompatImageView(context)
            cardMark!!.scaleType = ImageView.ScaleType.FIT_CENTER
            paramTarget.put(RelativeLayout.ALIGN_RIGHT, icon.id)
            paramTarget.put(RelativeLayout.ALIGN_BOTTOM, icon.id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                paramTarget.put(RelativeLayout.ALIGN_END, icon.id)
            }
            pu.setRelativeRules(
                cardMark!!,
                pu.getHeightPx(28f),
                pu.getHeightPx(23f),
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                paramTarget
            )
            cardMark!!.setImageResource(R.drawable.flow_mark_card)
            container!!.addView(cardMark)

            // The icon's 70 size plus a 20 gap. It is passed in the same slot for the title, the
            // type row and the detail text, so all three share that offset.
            val money_width = pu.getHeightPx(70f) + pu.getWidthPx(20f)

            paramTarget.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                paramTarget.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            }
            amountText = mu.createSingleLineText(context, ThemeColors.colorBlue, pu.scaleHeight(34f), null)
            amountText!!.id = amountText.hashCode()
            pu.setRelativeRules(
                amountText!!,
                pu.wrapContent,
                pu.wrapContent,
                pu.undefinedValue,
                pu.getHeightPx(30f),
                pu.getWidthPx(30f),
                pu.undefinedValue,
                paramTarget
            )
            amountText!!.gravity = (Gravity.END)
            container!!.addView(amountText)

            titleText = mu.createSingleLineText(context, ThemeColors.colorBlue, pu.scaleHeight(28f), TextUtils.TruncateAt.MIDDLE)
            titleText!!.id = titleText.hashCode()
            // Keeps the title from running under the amount; with TruncateAt.MIDDLE, a long title
            // is shortened in the middle instead.
            paramTarget.put(RelativeLayout.LEFT_OF, amountText!!.id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                paramTarget.put(RelativeLayout.START_OF, amountText!!.id)
            }
            pu.setRelativeRules(
                titleText!!,
                pu.matchParent,
                pu.wrapContent,
                money_width,
                pu.getHeightPx(30f),
                pu.getWidthPx(9f),
                pu.getHeightPx(20f),
                paramTarget
            )
            titleText!!.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleText!!.setPaddingRelative(0, 0, 0, 0)
            }
            titleText!!.includeFontPadding = (false)
            container!!.addView(titleText)

            val container2 = LinearLayout(context)
            container2.id = container2.hashCode()
            container2.orientation = LinearLayout.HORIZONTAL
            container2.gravity = (Gravity.CENTER_VERTICAL)
            // Stacks the type row under the title; the detail text is stacked under this row the
            // same way further down.
            paramTarget.put(RelativeLayout.BELOW, titleText!!.id)
            pu.setRelativeRules(
                container2,
                pu.matchParent,
                pu.wrapContent,
                money_width,
                pu.undefinedValue,
                pu.getWidthPx(30f),
                pu.getHeightPx(20f),
                paramTarget
            )
            container!!.addView(container2)

            typeText = mu.createSingleLineText(context, -6579301, pu.scaleHeight(24f), TextUtils.TruncateAt.END)
            pu.applyDefaultLayoutParams(
                pu.typeLinear,
                typeText!!,
                pu.wrapContent,
                pu.wrapContent,
                pu.undefinedValue,
                pu.undefinedValue
            )
            typeText!!.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                typeText!!.setPaddingRelative(0, 0, 0, 0)
            }
            typeText!!.includeFontPadding = (false)
            container2.addView(typeText)

            val disContainer = mu.createSingleLineText(context, -3977136, pu.scaleHeight(20f), null)
            pu.applyDefaultLayoutParams(
                pu.typeLinear,
                disContainer,
                pu.getWidthPx(64f),
                pu.getHeightPx(36f),
                pu.getWidthPx(11f),
                pu.undefinedValue
            )
            disContainer.gravity = (Gravity.CENTER)
            disContainer.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                disContainer.setPaddingRelative(0, 0, 0, 0)
            }
            disContainer.includeFontPadding = (false)
            val disContainerBg = GradientDrawable()
            disContainerBg.setColor(-134674)
            disContainerBg.setStroke(pu.getWidthPx(2f), -601648)
            disContainerBg.cornerRadius = pu.scaleWidth(4f)
            disContainer.background = disContainerBg
            container2.addView(disContainer)

            // The badge TextView is kept as discountText; onBindViewHolder sets its text and
            // visibility.
            discountText = disContainer

            discountDetailText = mu.createTextView(context, -6579301, pu.scaleHeight(24f))
            paramTarget.put(RelativeLayout.BELOW, container2.id)
            pu.setRelativeRules(
                discountDetailText!!,
                pu.matchParent,
                pu.wrapContent,
                money_width,
                pu.undefinedValue,
                pu.getWidthPx(30f),
                pu.getHeightPx(30f),
                paramTarget
            )
            discountDetailText!!.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                discountDetailText!!.setPaddingRelative(0, 0, 0, 0)
            }
            discountDetailText!!.includeFontPadding = (false)
            container!!.addView(discountDetailText)
        }

        /**
         * Returns itemName(userName) with the parenthesised part recolored and scaled to 13/14.
         * start is one before userName, which is the "(". For example, "AB" and "cd" give str
         * "AB(cd)", indexOf returns 3, start is 2, and the spans cover "(cd)".
         */
        fun buildTitle(itemName: String, userName: String): CharSequence {
            val str = "$itemName($userName)"
            val start = str.indexOf(userName) - 1
            val colorBuild = CommonUtils.applyColorSpan(str, -6579291, start, str.length)
            return CommonUtils.applyRelativeSize(colorBuild, 13f / 14f, start, str.length)
        }

        /**
         * 1 shows the money mark, 2 shows the card mark, and any other value hides both.
         */
        fun updatePayMark(payFrom: Int) {
            when (payFrom) {
                1 -> {
                    moneyMark!!.visibility = View.VISIBLE
                    cardMark!!.visibility = View.GONE
                }

                2 -> {
                    moneyMark!!.visibility = View.GONE
                    cardMark!!.visibility = View.VISIBLE
                }

                else -> {
                    moneyMark!!.visibility = View.GONE
                    cardMark!!.visibility = View.GONE
                }
            }
        }
    }
}
