/*
 * Drives a RecyclerView that shows a debt list: a header row at position 0 with repayment
 * instructions and transfer details, then one row per debt record, or a single empty-state row
 * when there are no records. setData and appendData change the record list and rebuild or extend
 * itemTypes alongside it, and every position n of 1 or more is read as itemTypes[n-1] and as
 * dataList[n-1]. setTopInfo fills the header's text on its own path. Each holder builds its whole
 * view tree in code when created, and the bind methods only set text, visibility and click
 * handlers. Repay and agreement clicks on a record row are passed to the ItemActionListener
 * together with that row's record.
 */
package mcom.jduo.jm.adp

import android.content.Context
import android.graphics.Typeface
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
import com.valtarex.model.MineDebtListBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

import mcom.jduo.R

/**
 * The adapter's item count is the header plus itemTypes. Because positions are shifted by one for
 * the header, every list index used here is the adapter position minus one.
 */
class JMMineDebtAdp(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Optional receiver for record-row clicks. When it is null, taps on the repay button and the
     * agreement row do nothing beyond the fast-click check.
     */
    private var listener: ItemActionListener? = null
    /**
     * Holds the caller's list object itself, not a copy, and appendData adds to it in place. A
     * null list is shown the same way as an empty one.
     */
    private var dataList: MutableList<MineDebtListBean.DataBean>? = null
    /**
     * The three view-type values only need to differ from each other. They are what
     * getItemViewType returns and what onCreateViewHolder switches on.
     */
    private val viewTypeTop = 101
    private val viewTypeNoCard = 102
    private val viewTypeItem = 103

    /**
     * Header texts stored by setTopInfo and read by bindTop. The copy handlers read them at click
     * time, so they use whatever values are current then.
     */
    private var bankName = ""
    private var accountNumber = ""
    private var companyName = ""
    private var tipText = ""

    /**
     * Holds one entry per row below the header. It has one viewTypeItem entry per record, or
     * exactly one viewTypeNoCard entry when the list is null or empty. Its size plus one is the
     * item count.
     */
    private val itemTypes = mutableListOf<Int>()

    /**
     * Implemented by the screen that owns the list. Each callback receives the record bound to the
     * row that was tapped.
     */
    interface ItemActionListener {
        fun onAgreementClick(item: MineDebtListBean.DataBean)
        fun onRepayClick(item: MineDebtListBean.DataBean)
    }

    /**
     * Replaces the whole list and redraws every row. Passing null or an empty list leaves the
     * header plus the empty-state row, so the item count is 2.
     */
    fun setData(items: MutableList<MineDebtListBean.DataBean>?) {
        dataList = items
        buildItemTypes()
    }

    /**
     * Appends records and animates only the new rows. If setData has never supplied a list
     * (dataList is null), the call returns and the items are dropped.
     */
    fun appendData(items: List<MineDebtListBean.DataBean>) {
        if (items.isEmpty()) return
        val list = dataList ?: return
        // The old size is both the index of the first new record and, because of the header, one
        // less than its adapter position. For example, with 5 existing records and 3 appended,
        // rows 6 to 8 are inserted.
        val startPosition = list.size
        list.addAll(items)
        // An empty list showed the no-record row, which the new rows take the place of.
        if (startPosition == 0) return buildItemTypes()
        // Each new record needs a matching viewTypeItem entry so that itemTypes stays the same
        // length as dataList before RecyclerView asks for the count.
        items.forEach { _ ->
            itemTypes.add(viewTypeItem)
        }
        notifyItemRangeInserted(startPosition + 1, items.size)
    }

    fun setListener(l: ItemActionListener?) {
        listener = l
    }

    /**
     * Stores the header texts and refreshes only position 0, which is always the header. The
     * record rows are left as they are.
     */
    fun setTopInfo(bankName: String, accountNumber: String, companyName: String, tipText: String) {
        this.bankName = bankName
        this.accountNumber = accountNumber
        this.companyName = companyName
        this.tipText = tipText
        notifyItemRangeChanged(0, 1)
    }

    /**
     * Rebuilds itemTypes from scratch from dataList and then redraws everything. No item
     * animations run.
     */
    private fun buildItemTypes() {
        if (itemTypes.isNotEmpty()) itemTypes.clear()
        // A null list falls through to the elvis branch and gets the same single empty-state row
        // as an empty list.
        dataList?.let {
            if (it.isNotEmpty()) {
                for(i in 0 until it.size) {
                    itemTypes.add(viewTypeItem)
                }
            } else {
                itemTypes.add(viewTypeNoCard)
            }
        } ?: itemTypes.add(viewTypeNoCard)
        notifyDataSetChanged()
    }

    /**
     * Position 0 is the header regardless of the data. Every other position is looked up one slot
     * back in itemTypes.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) viewTypeTop else itemTypes[position - 1]
    }

    override fun getItemCount(): Int = itemTypes.size + 1

    /**
     * Any view type that is neither header nor empty-state gets a record holder. Each holder
     * receives a bare layout that it fills in its own init block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeTop) {
            VHTop(RelativeLayout(context))
        } else if (viewType == viewTypeNoCard) {
            VHNoCard(RelativeLayout(context))
        } else {
            VH(LinearLayout(context))
        }
    }

    /**
     * The view type is computed again from the position, and the holder is cast to match it. This
     * relies on onCreateViewHolder having paired each type with its holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == viewTypeTop) {
            bindTop(holder as VHTop, position)
        } else if (type == viewTypeNoCard) {
            bindNoCard()
        } else if (type == viewTypeItem) {
            bindItem(holder as VH, position)
        }
    }

    /**
     * Empty because the empty-state row's content is fixed when VHNoCard is created, so binding
     * has nothing to update.
     */
    private fun bindNoCard() {

    }

    /**
     * The empty-state row: a full-width NoDataView whose image is resized to a 395-unit square
     * with a 10-unit top margin, and which shows a fixed "no debt records yet" line.
     */
    inner class VHNoCard(itemV: RelativeLayout): RecyclerView.ViewHolder(itemV) {
        private val paramsUtil = ParamsUtil.getLazyInstance()

        init {
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, itemV, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            val noCardV = NoDataView(context)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, noCardV, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            itemV.addView(noCardV)
            val iv = noCardV.iv
            val width = paramsUtil.getWidthPx(395f)
            val topMargin = paramsUtil.getHeightPx(10f)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, iv, width,  width,
                paramsUtil.undefinedValue,  topMargin)
            noCardV.setNoDataOneText("还没有欠款记录")
        }
    }

    /**
     * The holder fields are filled crosswise. companyText shows bankName, copyCompanyButton shows
     * accountNumber, and bankAccountText shows companyName. Each "复制" button sits in the same row
     * as the text it copies.
     */
    private fun bindTop(holder: VHTop, position: Int) {
        holder.companyText.text = bankName
        holder.copyCompanyButton.text = accountNumber
        holder.bankAccountText.text = companyName
        holder.tipView.text = tipText

        // Copies companyName, the value shown beside this button. If the text starts with "收款名",
        // the first 4 characters are dropped. For example, "收款名：某公司" copies as "某公司", because that
        // prefix plus one more character is 4 characters.
        holder.accountText.setOnClickListener {
            val name = if (companyName.startsWith("收款名")) companyName.substring(4, companyName.length) else companyName
            CommonUtils.copyToClipboard(context, "PayCompany", name)
            ToastUtils.show("已复制到剪贴板")
        }

        // Copies accountNumber, shown in the row beside this button. If the text starts with "账号",
        // the first 3 characters are dropped, so "账号：123" copies as "123".
        holder.copyAccountButton.setOnClickListener {
            val number = if (accountNumber.startsWith("账号")) accountNumber.substring(3, accountNumber.length) else accountNumber
            CommonUtils.copyToClipboard(context, "PayCompany", number)
            ToastUtils.show("已复制到剪贴板")
        }
    }

    /**
     * Reads the record at position minus one. Nothing is bound when the list is null or empty,
     * though in that state this row type is not produced.
     */
    private fun bindItem(holder: VH, position: Int) {
        dataList?.let {
            if (it.isNullOrEmpty()) return
            val data = it[position - 1]

//            日期拼装
            val time = CommonUtils.formatTimeLocale("yyyy年MM月dd日", (data.repayDate ?: 0L) * 1000L)
            val timeString = "应还款日期：$time"
            holder.titleView.text = timeString

//            数据获取
            var type = data.feeType ?: ""
            if (type == "Join") {
                type = "加盟"
            } else if (type == "Tv") {
                type = "购买一体机"
            }

            holder.typeText.text = type

            // creatAt follows the same seconds-to-milliseconds conversion, and a null value falls
            // back to 0 in the same way.
            val timeText = CommonUtils.formatTimeLocale("yyyy年MM月dd日 HH:mm:ss", (data.creatAt ?: 0L) * 1000L)
            holder.timeText.text = timeText

            // repayAmount is passed straight to CommonUtils.formatCents, and a null amount is
            // formatted as 0. The result then gets the prefix and a "元" suffix.
            val prise = CommonUtils.formatCents(data.repayAmount ?: 0L)
            val priceString = "应还款：$prise"

            holder.amountText.text = "${priceString}元"

            val status = data.status ?: 0

            // Holders are recycled between records, so every status-dependent view is hidden
            // first. Without this reset, a button from a previously bound record could stay
            // visible. Any status other than 1, 2 or 3, including a null status (0), therefore
            // leaves all five views hidden.
            holder.repayButton.visibility = View.GONE
            holder.repayTimeText.visibility = View.GONE
            holder.linkIcon.visibility = View.GONE
            holder.wechatPayButton.visibility = View.GONE
            holder.repayTimeRow.visibility = View.GONE


            when (status) {
                // Status 1 shows only the repay button.
                1 -> {
                    holder.repayButton.visibility = View.VISIBLE
                }
                // Status 2 shows the repayment-time row with actualRepayDate in seconds, where
                // null formats as 0. When repayMethods is exactly "bank", it shows the
                // paid-by-bank tag together with the voucher icon. Any other method, including
                // null, shows the WeChat-paid tag instead.
                2 -> {
                    val payMethod = data.repayMethods
                    if ((payMethod ?: "") == "bank") {
                        holder.repayTimeText.text = "银行转账-已付款"
                        holder.repayTimeText.visibility = View.VISIBLE
                        holder.linkIcon.visibility = View.VISIBLE
                        holder.setBankPayState(true)
                    } else {
                        holder.wechatPayButton.visibility = View.VISIBLE
                    }
                    holder.repayTimeRow.visibility = View.VISIBLE

                    val date = CommonUtils.formatTimeLocale("yyyy年MM月dd日 HH:mm:ss", (data.actualRepayDate ?: 0L) * 1000L)
                    holder.repayTimeValue.text = date
                }
                // Status 3 shows the pending-transfer tag and the voucher icon, switches the tag
                // to its pending colours, and leaves the repayment-time row hidden.
                3 -> {
                    holder.repayTimeText.text = "转账-待确认"
                    holder.repayTimeText.visibility = View.VISIBLE
                    holder.linkIcon.visibility = View.VISIBLE
                    holder.setBankPayState(false)
                }
            }

            // The click handlers are attached again on every bind and capture this record and its
            // voucher URL, so a recycled holder always acts on the record it currently shows.
            val payImage = data.payImage ?: ""
            // The voucher icon is only visible for statuses 2 (bank) and 3. An empty or null
            // payImage shows a toast instead of opening the image viewer route.
            holder.linkIcon.setOnClickListener label@{
                if (CommonUtils.isFastClick(500)) return@label
                if (payImage.isNotEmpty()) {
                    ARouter.getInstance().build("/teach/SingleShowBigImageAct")
                        .withString("name","转账凭证")
                        .withString("ShowImageUrl",payImage)
                        .withBoolean("IsUseSave",true)
                        .navigation()
                } else {
                    ToastUtils.show("没有转账凭证~")
                }
            }

            // These two handlers use the same 500 debounce as the icon and then pass the captured
            // record to the listener, if one is set.
            holder.repayButton.setOnClickListener {
                if (CommonUtils.isFastClick(500)) return@setOnClickListener
                listener?.onRepayClick(data)
            }

            holder.agreementRow.setOnClickListener {
                if (CommonUtils.isFastClick(500)) return@setOnClickListener
                listener?.onAgreementClick(data)
            }
        }
    }

    /**
     * The record card. It builds every view that any status might need, all at once. The four
     * status views in the amount row are anchored to the same spot, so bindItem decides which of
     * them is visible.
     */
    inner class VH(itemV: LinearLayout): RecyclerView.ViewHolder(itemV) {
        val titleView: AppCompatTextView
        val agreementRow: LinearLayout
        val typeText: AppCompatTextView
        val timeText: AppCompatTextView
        val repayTimeRow: LinearLayout
        val repayTimeValue: AppCompatTextView
        val amountText: AppCompatTextView
        val repayButton: AppCompatTextView
        val wechatPayButton: AppCompatTextView
        val repayTimeText: AppCompatTextView
        val linkIcon: AppCompatImageView
        private val paramsUtil = ParamsUtil.getLazyInstance()
        private val util = CreateViewUtil.getInstance()
        /**
         * A single map that is reused for each view's relative rules. Every use sets the same
         * three keys to the same value, so each call receives identical rules.
         */
        private val rules = HashMap<Int, Int>()
        /**
         * -1 is the value of RelativeLayout.TRUE, so each rule it is stored under is turned on.
         */
        private val me = -1
        private val margin30 = paramsUtil.getWidthPx(30f)

        init {
            itemV.orientation = LinearLayout.VERTICAL
            // Both the relative and the absolute side margins are set to 30 units, so the card is
            // inset on both sides in either layout direction.
            var params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.marginStart = margin30
            params.marginEnd = margin30
            params.leftMargin = margin30
            params.rightMargin = margin30
            itemV.layoutParams = params
            // The pressed and normal colours are both white, so the card looks the same when
            // touched. Its corners are rounded by 12 scaled units.
            itemV.background = CommonUtils.createPressedDrawable(0xffffffff.toInt(), 0xffffffff.toInt(), paramsUtil.scaleWidth(12f).toFloat())

            val headH = paramsUtil.getHeightPx(42f)
            val textSize = paramsUtil.scaleHeight(28f)
            val textSizePx = textSize.toInt()
            
            // The first line of the card: a date title in a fixed 450-unit box on the left, and
            // the agreement link taking the remaining weight on the right.
            val head = LinearLayout(context)
            head.orientation = LinearLayout.HORIZONTAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, head, paramsUtil.matchParent, headH, 
                paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(33f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
            itemV.addView(head)
            
            titleView = util.createTextView(context, 0xff505050.toInt(), textSize, 1)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, titleView, paramsUtil.getWidthPx(450f), headH, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            titleView.gravity = Gravity.CENTER_VERTICAL
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX. Text shrinks in 1 px steps, from textSizePx down
            // to 9 px, to fit the fixed 450-wide box.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 9, textSizePx,1 , TypedValue.COMPLEX_UNIT_PX)
            head.addView(titleView)
            
            // The whole row is the click target that bindItem wires to onAgreementClick, not only
            // its text or arrow.
            agreementRow = LinearLayout(context)
            agreementRow.orientation = LinearLayout.HORIZONTAL
            agreementRow.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            paramsUtil.setLinearWeightParams(agreementRow, 0, paramsUtil.wrapContent, 1f)
            head.addView(agreementRow)
            
            val agreementText = util.createTextView(context, 0xff5f72d1.toInt(), textSize, 1 )
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, agreementText, paramsUtil.getWidthPx(140f), paramsUtil.getHeightPx(40f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            agreementText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            agreementText.text = "欠款协议"
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(agreementText, 9, textSizePx,1 , TypedValue.COMPLEX_UNIT_PX)
            agreementRow.addView(agreementText)
            
            val arrow = AppCompatImageView(context)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, arrow, margin30, margin30, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            arrow.setImageResource(R.drawable.arrow_right)
            arrow.setColorFilter(0xff5f72d1.toInt())
            arrow.scaleType = ImageView.ScaleType.FIT_END
            agreementRow.addView(arrow)

            // The label text is fixed here. Only the value text views next to the labels are
            // changed by bindItem.
            val type = LinearLayout(context)
            type.orientation = LinearLayout.HORIZONTAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, type, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(23f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
            itemV.addView(type)

            val typeText = util.createTextView(context, 0xff909090.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, typeText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            typeText.gravity = Gravity.CENTER_VERTICAL
            typeText.text = "类型："
            type.addView(typeText)
            
            this.typeText = util.createTextView(context, 0xff505050.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this.typeText, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            this.typeText.gravity = Gravity.CENTER_VERTICAL
            type.addView(this.typeText)

            val time = LinearLayout(context)
            time.orientation = LinearLayout.HORIZONTAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, time, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
            itemV.addView(time)

            val timeName = util.createTextView(context, 0xff505050.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, timeName, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            timeName.gravity = Gravity.CENTER_VERTICAL
            timeName.text = "欠款时间："
            time.addView(timeName)
            
            this.timeText = util.createTextView(context, 0xff505050.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this.timeText, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            this.timeText.gravity = Gravity.CENTER_VERTICAL
            time.addView(this.timeText)

            val line = View(context)
            line.setBackgroundColor(0xffdddddd.toInt())
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, line, paramsUtil.matchParent, paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(40f), paramsUtil.undefinedValue)
            itemV.addView(line)
            
            // A fixed 120-unit-high row. The amount is on the left, and the status button or tags
            // are centred vertically against the right edge.
            val rowL = RelativeLayout(context)
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, rowL, paramsUtil.matchParent, paramsUtil.getHeightPx(120f),
                paramsUtil.getWidthPx(40f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(40f), paramsUtil.undefinedValue)
            itemV.addView(rowL)

            amountText = util.createTextView(context, 0xfff19946.toInt(), textSize, 1 )
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, amountText, paramsUtil.getWidthPx(420f), paramsUtil.getHeightPx(120f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            amountText.gravity = Gravity.CENTER_VERTICAL
            // The amount text can shrink from textSizePx down to 9 px to fit its fixed 420-unit
            // width.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(amountText, 9, textSizePx,1 , TypedValue.COMPLEX_UNIT_PX)
            rowL.addView(amountText)

            repayButton  = util.createTextView(context, 0xffffffff.toInt(), textSize, 1 )
            repayButton.gravity = Gravity.CENTER
            // The repay button sits against the right or end edge of the row and is centred
            // vertically.
            rules[RelativeLayout.ALIGN_PARENT_END] = me
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = me
            rules[RelativeLayout.CENTER_VERTICAL] = me
            paramsUtil.setRelativeRulesOnly(repayButton, paramsUtil.getWidthPx(160f), paramsUtil.getHeightPx(58f), rules)
            repayButton.background = CommonUtils.createPressedDrawable(0xfff19946.toInt(), 0xfff19946.toInt(), paramsUtil.scaleWidth(8f).toFloat())
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(repayButton, 9, textSizePx,1 , TypedValue.COMPLEX_UNIT_PX)
            repayButton.text = "去还款"
            rowL.addView(repayButton)

            val hs = paramsUtil.getWidthPx(10f)

            // Uses the same end and centre rules as the voucher icon, which is shown alongside it
            // in statuses 2 and 3. The 40-unit margin passed here is the only thing that separates
            // the two views.
            repayTimeText = util.createTextView(context, 0xff5f72d1.toInt(), textSize, 1 )
            rules[RelativeLayout.ALIGN_PARENT_END] = me
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = me
            rules[RelativeLayout.CENTER_VERTICAL] = me
            paramsUtil.setRelativeRules(repayTimeText, paramsUtil.wrapContent, paramsUtil.getHeightPx(40f), paramsUtil.undefinedValue, 
                paramsUtil.undefinedValue, paramsUtil.getWidthPx(40f), paramsUtil.undefinedValue, rules)
            repayTimeText.setPadding(hs, 0, hs, 0)
            repayTimeText.setPaddingRelative(hs, 0, hs, 0)
            repayTimeText.gravity = Gravity.CENTER
            repayTimeText.background = CommonUtils.createPressedDrawableWithStroke(0xffeaeeff.toInt(), 0xffeaeeff.toInt(), paramsUtil.scaleWidth(4f).toFloat(),
                paramsUtil.getWidthPx(1f), 0xff5f72d1.toInt(), 0xff5f72d1.toInt())
            // Default text that bindItem overwrites for the bank-paid state and sets again for
            // status 3.
            repayTimeText.text = "转账-待确认"
            rowL.addView(repayTimeText)

            linkIcon = AppCompatImageView(context)
            rules[RelativeLayout.ALIGN_PARENT_END] = me
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = me
            rules[RelativeLayout.CENTER_VERTICAL] = me
            paramsUtil.setRelativeRulesOnly(linkIcon, paramsUtil.getWidthPx(24f), paramsUtil.getHeightPx(24f), rules)
            linkIcon.setImageResource(R.drawable.lianjie)
            rowL.addView(linkIcon)

            // Shown only for status 2 when the payment method is not "bank". Its label is fixed,
            // so bindItem only changes whether it is visible.
            wechatPayButton = util.createTextView(context, 0xff347eb1.toInt(), textSize, 1 )
            rules[RelativeLayout.ALIGN_PARENT_END] = me
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = me
            rules[RelativeLayout.CENTER_VERTICAL] = me
            paramsUtil.setRelativeRulesOnly(wechatPayButton, paramsUtil.wrapContent, paramsUtil.getHeightPx(40f), rules)
            wechatPayButton.setPadding(hs, 0, hs, 0)
            wechatPayButton.setPaddingRelative(hs, 0, hs, 0)
            wechatPayButton.gravity = Gravity.CENTER
            wechatPayButton.background = CommonUtils.createPressedDrawableWithStroke(0xffedf8ff.toInt(), 0xffedf8ff.toInt(), paramsUtil.scaleWidth(4f).toFloat(),
                paramsUtil.getWidthPx(1f), 0xff347eb1.toInt(), 0xff347eb1.toInt())
            wechatPayButton.text = "微信支付-已付款"
            rowL.addView(wechatPayButton)

            // Its bottom margin of 30 units is the last spacing in the card. When the row is
            // hidden for non-paid records, that margin goes away with it.
            repayTimeRow = LinearLayout(context)
            repayTimeRow.orientation = LinearLayout.HORIZONTAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, repayTimeRow, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f))
            itemV.addView(repayTimeRow)

            val repayTimeName = util.createTextView(context, 0xff505050.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, repayTimeName, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            repayTimeName.gravity = Gravity.CENTER_VERTICAL
            repayTimeName.text = "还款时间："
            repayTimeRow.addView(repayTimeName)

            repayTimeValue = util.createTextView(context, 0xff505050.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, repayTimeValue, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            repayTimeValue.gravity = Gravity.CENTER_VERTICAL
            repayTimeRow.addView(repayTimeValue)

        }

        /**
         * Recycled holders may last have shown either state, so bindItem sets this on every
         * bank-paid or pending bind. The paid colours are the same as the WeChat tag's, and the
         * pending colours are the same as the ones set in init.
         */
        fun setBankPayState(isPaid: Boolean) {
            if (isPaid) {
                repayTimeText.background = CommonUtils.createPressedDrawableWithStroke(0xffedf8ff.toInt(), 0xffedf8ff.toInt(), paramsUtil.scaleWidth(4f).toFloat(),
                    paramsUtil.getWidthPx(1f), 0xff347eb1.toInt(), 0xff347eb1.toInt())
            } else {
                repayTimeText.background = CommonUtils.createPressedDrawableWithStroke(0xffeaeeff.toInt(), 0xffeaeeff.toInt(), paramsUtil.scaleWidth(4f).toFloat(),
                    paramsUtil.getWidthPx(1f), 0xff5f72d1.toInt(), 0xff5f72d1.toInt())
            }
        }
    }

    /**
     * The header card. A 750 by 504 background image fills the top, and the title and white notice
     * panel are placed over it by top margins of 60 and 133 units from the parent top. No relative
     * rules are used. Only the five text fields filled in bindTop change after creation.
     */
    inner class VHTop(itemV: RelativeLayout): RecyclerView.ViewHolder(itemV) {
        val companyText: AppCompatTextView
        val bankAccountText: AppCompatTextView
        val accountText: AppCompatTextView
        val copyCompanyButton: AppCompatTextView
        val copyAccountButton: AppCompatTextView
        val tipView: AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val util = CreateViewUtil.getInstance()
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, itemV, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            val cardBg = AppCompatImageView(context)
            cardBg.setImageResource(R.drawable.huankuan_bg)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, cardBg, paramsUtil.getWidthPx(750f), paramsUtil.getWidthPx(504f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            cardBg.scaleType = ImageView.ScaleType.FIT_CENTER
            itemV.addView(cardBg)

            val hs = paramsUtil.getWidthPx(30f)
            val title = util.createTextView(context, 0xffffffff.toInt(), paramsUtil.scaleHeight(42f))
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeRelative, title, paramsUtil.matchParent, paramsUtil.wrapContent,
                hs, paramsUtil.getHeightPx(60f), hs, paramsUtil.undefinedValue)
            title.text = "还款说明："
            itemV.addView(title)

            // The white panel that holds the fixed instructions, the name and account rows with
            // their copy buttons, and the tip box at the bottom.
            val noticeWrap = LinearLayout(context)
            noticeWrap.orientation = LinearLayout.VERTICAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeRelative, noticeWrap, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(133f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
            noticeWrap.background = CommonUtils.createPressedDrawable(0xffffffff.toInt(), 0xffffffff.toInt(), paramsUtil.scaleWidth(4f).toFloat())
            itemV.addView(noticeWrap)

            val leftMargin = paramsUtil.getWidthPx(40f)
            val blockMargin = paramsUtil.getHeightPx(40f)
            val rightMargin = paramsUtil.getWidthPx(30f)

            val noticeTop = util.createTextView(context, 0xff666666.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, noticeTop, paramsUtil.matchParent, paramsUtil.wrapContent,
                leftMargin, blockMargin, rightMargin, paramsUtil.undefinedValue)
            noticeTop.text = "1.如选微信支付，直接在线支付即可还款"
            noticeWrap.addView(noticeTop)

            val lineMargin = paramsUtil.getHeightPx(24f)
            val noticeBank = util.createTextView(context, 0xff666666.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, noticeBank, paramsUtil.matchParent, paramsUtil.wrapContent,
                leftMargin, lineMargin, rightMargin, paramsUtil.undefinedValue)
            noticeBank.text = "2.如选银行转账："
            noticeWrap.addView(noticeBank)

            val noticeSub = util.createTextView(context, 0xff666666.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, noticeSub, paramsUtil.matchParent, paramsUtil.wrapContent,
               leftMargin, lineMargin, rightMargin, paramsUtil.undefinedValue)
            noticeSub.text = "请在这里提交后，尽快给总部银行账户转账："
            noticeWrap.addView(noticeSub)

            val companyTopMargin = paramsUtil.getHeightPx(32f)
            // Bold text with no content of its own, filled by bindTop with bankName.
            companyText = util.createTextView(context, 0xff505050.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, companyText, paramsUtil.matchParent, paramsUtil.wrapContent,
                leftMargin, companyTopMargin, rightMargin, paramsUtil.undefinedValue)
            companyText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            noticeWrap.addView(companyText)

            val copyWrap = LinearLayout(context)
            copyWrap.orientation = LinearLayout.HORIZONTAL
            copyWrap.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, copyWrap, paramsUtil.matchParent, paramsUtil.wrapContent,
                leftMargin, lineMargin, rightMargin, paramsUtil.undefinedValue)
            noticeWrap.addView(copyWrap)

            // Takes all the width the copy button does not use, so the "复制" label stays pushed to
            // the row's end however long the copied text is.
            bankAccountText = util.createTextView(context, 0xff505050.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.setLinearWeightParams(bankAccountText, 0, paramsUtil.wrapContent, 1f)
            bankAccountText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            copyWrap.addView(bankAccountText)

            accountText = util.createTextView(context, 0xfff19946.toInt(), paramsUtil.scaleHeight(24f))
            accountText.text = "复制"
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, accountText, paramsUtil.wrapContent,
                paramsUtil.wrapContent, paramsUtil.getWidthPx(9f), paramsUtil.undefinedValue)
            copyWrap.addView(accountText)

            val copyWrap2 = LinearLayout(context)
            copyWrap2.orientation = LinearLayout.HORIZONTAL
            copyWrap2.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, copyWrap2, paramsUtil.matchParent, paramsUtil.wrapContent,
                leftMargin, lineMargin, rightMargin, paramsUtil.undefinedValue)
            noticeWrap.addView(copyWrap2)

            // Filled by bindTop with accountNumber. Its row's copy button copies that value,
            // despite the field name.
            copyCompanyButton= util.createTextView(context, 0xff505050.toInt(), paramsUtil.scaleHeight(28f), 1)
            paramsUtil.setLinearWeightParams(copyCompanyButton, 0, paramsUtil.wrapContent, 1f)
            copyCompanyButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            copyWrap2.addView(copyCompanyButton)

            copyAccountButton = util.createTextView(context, 0xfff19946.toInt(), paramsUtil.scaleHeight(24f))
            copyAccountButton.text = "复制"
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, copyAccountButton, paramsUtil.wrapContent,
                paramsUtil.wrapContent, paramsUtil.getWidthPx(9f), paramsUtil.undefinedValue)
            copyWrap2.addView(copyAccountButton)

            val padH = paramsUtil.getWidthPx(20f)
            val vs = paramsUtil.getWidthPx(10f)

            // Filled by bindTop with tipText. The tip box has equal top and bottom margins of 40
            // units, so the panel ends with spacing below it. Its padding is 20 units wide on the
            // sides and 10 units on the top and bottom.
            tipView = util.createTextView(context, 0xff666666.toInt(), paramsUtil.scaleHeight(28f))
            paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear, tipView, paramsUtil.matchParent, paramsUtil.wrapContent,
                leftMargin, blockMargin, rightMargin, blockMargin)
            tipView.background = CommonUtils.createPressedDrawable(0xfffffbf4.toInt(), 0xfffffbf4.toInt(), 0f)
            tipView.setPadding(padH, vs, padH, vs)
            tipView.setPaddingRelative(padH, vs, padH, vs)
            noticeWrap.addView(tipView)
        }
    }
}
