/*
 * Shows one approval record for a payment made by bank transfer or on arrears, and lets the user
 * agree to it or refuse it. createContentView builds every view in code, initLoadingData reads the
 * record id from the launching intent, and initData fetches the detail through loadApprovalData.
 * bindApprovalData fills the fields and, from the pay type and status, decides which status badge,
 * buttons, labels and remark editing are shown; it closes the screen when the current role may not
 * see that pay type. Agreeing or refusing goes through a dialog to submitAudit, which on success
 * fetches the detail again so the screen shows the new status.
 */
package mcom.jduo.tv.act

import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.JmApprovalBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.RefuseDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R

/**
 * TV审批
 */
@Route(path = "/jduo/TvApprovalAct")
class TvApprovalAct : BaseActivity(), View.OnClickListener {


    /**
     * Corner radius and stroke width for the status badge, computed in createContentView and read
     * by applyStatusStyle, so the views must be built before any data is bound.
     */
    private var cornerRadius = 0f
    private var strokeWidth = 0
    /**
     * Record id sent as FinanceAuditId by loadApprovalData and submitAudit; it starts as the
     * "MsgId" extra (empty when absent) and is replaced by the bound record's id.
     */
    private var auditId = ""
    /**
     * Pay type of the bound record; onClick, showConfirmDialog and showRefuseDialog branch on it,
     * and with an empty or unknown value both dialogs show nothing.
     */
    private var payType = ""
    private var status = ""

    /**
     * Created in initLoadingData; loadApprovalData and submitAudit show it, so that method must
     * have run before either request starts.
     */
    private lateinit var loadingView: LoadingDialog
    private lateinit var btnRight: AppCompatTextView
    private lateinit var rootLayout: LinearLayout
    private lateinit var bottomLayout: LinearLayout
    private lateinit var remarkEdit: ClearEditText
    private lateinit var btnRefuse: AppCompatTextView
    private lateinit var applyTimeText: AppCompatTextView
    private lateinit var statusText: AppCompatTextView
    private lateinit var orderNumText: AppCompatTextView
    private lateinit var zoneText: AppCompatTextView
    private lateinit var personText: AppCompatTextView
    private lateinit var phoneText: AppCompatTextView
    private lateinit var addressText: AppCompatTextView
    private lateinit var costForText: AppCompatTextView
    private lateinit var buyNumText: AppCompatTextView
    private lateinit var payTypeText: AppCompatTextView
    private lateinit var priceText: AppCompatTextView
    private lateinit var refuseText: AppCompatTextView
    private lateinit var refuseRow: RelativeLayout
    private lateinit var btnAgree: AppCompatTextView

    /**
     * Builds a vertical layout of a title bar with a trailing text button, a weighted scroll area
     * holding two white cards, and a bottom bar with refuse and agree buttons; rootLayout must be
     * assigned before the two section builders run because they add their cards to it.
     */
    override fun createContentView(): View {
        val pUtil = ParamsUtil.getInstance()
        val cUtil = CreateViewUtil.getInstance()
        val rule = HashMap<Int, Int>()
        // Kept in fields because applyStatusStyle rebuilds the badge background on every bind.
        cornerRadius = pUtil.scaleWidth(4f)
        strokeWidth = pUtil.getWidthPx(1f)
        val layout = cUtil.createVerticalLayout(activityContext)
        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = getString(R.string.approval_title)
        layout.addView(cUtil.createTitledLayout(activityContext, titleLayout))

        // Trailing title button; bindApprovalData relabels it per pay type, and onClick opens the
        // transfer screen from it.
        btnRight = cUtil.createStyledText(activityContext, -0xe66ba, pUtil.scaleHeight(28f))
        // Both RIGHT and END are set so the button sits at the trailing
        // edge in either layout direction.
        rule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rule[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        pUtil.setRelativeRules(btnRight, pUtil.wrapContent, pUtil.matchParent, pUtil.undefinedValue, pUtil.undefinedValue, pUtil.getWidthPx(30f), pUtil.undefinedValue, rule)
        btnRight.text = getString(R.string.approval_btn1)
        btnRight.gravity = Gravity.CENTER_VERTICAL
        titleLayout.addView(btnRight)


        val scrollLayout = NestedScrollView(activityContext)
        // Zero height with weight 1 makes the scroll area take all space left between the title
        // and the bottom bar, so the buttons stay fixed at the bottom while the cards scroll.
        pUtil.setLinearWeightParams(scrollLayout, pUtil.matchParent, 0, 1f)
        layout.addView(scrollLayout)

        rootLayout = LinearLayout(activityContext)
        pUtil.applyDefaultLayoutParams(pUtil.typePlain, rootLayout, pUtil.matchParent, pUtil.matchParent, pUtil.undefinedValue, pUtil.undefinedValue)
        rootLayout.setBackgroundColor(ThemeColors.getColorBgLight())
        rootLayout.orientation = LinearLayout.VERTICAL
        scrollLayout.addView(rootLayout)

        // The order card is added before the payment card, which fixes their order on screen.
        buildOrderSection()
        buildPaymentSection()

        // 底部按钮区域
        bottomLayout = LinearLayout(activityContext)
        bottomLayout.orientation = LinearLayout.HORIZONTAL
        bottomLayout.gravity = Gravity.CENTER
        // Starts hidden in initViews and is only shown by bindApprovalData for an "UnConfirmed"
        // record of a known pay type.
        pUtil.applyMarginLayoutParams(pUtil.typeLinear, bottomLayout, pUtil.matchParent, pUtil.wrapContent, pUtil.undefinedValue, pUtil.undefinedValue, pUtil.undefinedValue, pUtil.getHeightPx(70f))
        layout.addView(bottomLayout)

        // Refuse button: outlined with a stroke, and opens showRefuseDialog.
        btnRefuse = cUtil.createSingleLineText(activityContext, -0x797041, pUtil.scaleHeight(34f), null)
        pUtil.applyDefaultLayoutParams(pUtil.typeLinear, btnRefuse, pUtil.getWidthPx(280f), pUtil.getHeightPx(88f), pUtil.undefinedValue, pUtil.undefinedValue)
        btnRefuse.gravity = Gravity.CENTER
        btnRefuse.background = CommonUtils.createPressedDrawableWithStroke(-0x1, -0x1, pUtil.scaleWidth(8f), pUtil.getWidthPx(2f), -0x797041, -0x797056)
        btnRefuse.text = getString(R.string.approval_btn2)
        bottomLayout.addView(btnRefuse)

        // Agree button: filled, with a leading margin that separates it from the refuse button,
        // and opens showConfirmDialog.
        btnAgree = cUtil.createSingleLineText(activityContext, -0x1, pUtil.scaleHeight(34f), null)
        pUtil.applyDefaultLayoutParams(pUtil.typeLinear, btnAgree, pUtil.getWidthPx(280f), pUtil.getHeightPx(88f), pUtil.getWidthPx(30f), pUtil.undefinedValue)
        btnAgree.gravity = Gravity.CENTER
        btnAgree.background = CommonUtils.createPressedDrawable(-0x797041, -0x797056, pUtil.scaleWidth(8f))
        btnAgree.text = getString(R.string.approval_btn3)
        bottomLayout.addView(btnAgree)

        return layout
    }

    /**
     * 构建第一组：工单基础信息
     */
    private fun buildOrderSection() {
        // First card: a header row with the application time and the status badge, the order
        // number, a divider, then region, person, phone and address rows; only the address row
        // gets a bottom margin, which closes the card.
        val pUtil = ParamsUtil.getInstance()
        val cUtil = CreateViewUtil.getInstance()

        val card = LinearLayout(activityContext)
        card.orientation = LinearLayout.VERTICAL
        card.gravity = Gravity.CENTER_HORIZONTAL
        pUtil.applyMarginLayoutParams(pUtil.typeLinear, card, pUtil.matchParent, pUtil.wrapContent, pUtil.getWidthPx(30f), pUtil.getHeightPx(20f), pUtil.getWidthPx(30f), pUtil.undefinedValue)
        card.background = CommonUtils.createPressedDrawable(-0x1, -0x1, pUtil.scaleWidth(12f))
        rootLayout.addView(card)

        val headerRow = LinearLayout(activityContext)
        headerRow.orientation = LinearLayout.HORIZONTAL
        headerRow.gravity = Gravity.CENTER_VERTICAL
        pUtil.applyMarginLayoutParams(pUtil.typeLinear, headerRow, pUtil.matchParent, pUtil.wrapContent, pUtil.getWidthPx(30f), pUtil.getHeightPx(37f), pUtil.getWidthPx(30f), pUtil.undefinedValue)
        card.addView(headerRow)

        // Weight 1 lets the time take the row's free width and end-truncate, so the badge after it
        // is not pushed off the row.
        applyTimeText = cUtil.createSingleLineText(activityContext, -0x64645b, pUtil.scaleHeight(26f), TextUtils.TruncateAt.END)
        pUtil.setLinearWeightParams(applyTimeText, 0, pUtil.matchParent, 1f)
        applyTimeText.gravity = Gravity.CENTER_VERTICAL
        headerRow.addView(applyTimeText)


        val padding = pUtil.getWidthPx(10f)
        statusText = cUtil.createSingleLineText(activityContext, -0xa37e4b, pUtil.scaleHeight(28f), null)
        pUtil.applyDefaultLayoutParams(pUtil.typeLinear, statusText, pUtil.wrapContent, pUtil.getHeightPx(42f), pUtil.getWidthPx(9f), pUtil.undefinedValue)
        // Setting both the absolute and the relative padding gives the badge the same horizontal
        // padding in either layout direction.
        statusText.setPadding(padding, 0, padding, 0)
        statusText.setPaddingRelative(padding, 0, padding, 0)
        statusText.gravity = Gravity.CENTER
        headerRow.addView(statusText)

        orderNumText = cUtil.createStyledText(activityContext, -0x666667, pUtil.scaleHeight(28f))
        pUtil.applyMarginLayoutParams(pUtil.typeLinear, orderNumText, pUtil.matchParent, pUtil.wrapContent, pUtil.getWidthPx(30f), pUtil.getHeightPx(17f), pUtil.getWidthPx(30f), pUtil.getHeightPx(40f))
        card.addView(orderNumText)

        val divider = View(activityContext)
        divider.setBackgroundColor(-0x141415)
        pUtil.applyDefaultLayoutParams(pUtil.typeLinear, divider, pUtil.matchParent, pUtil.getHeightPx(1f), pUtil.getWidthPx(30f), pUtil.undefinedValue)
        card.addView(divider)


        // Value views are created here and kept in fields so bindApprovalData can set their text;
        // createFieldRow applies their styling.
        zoneText = AppCompatTextView(activityContext)
        card.addView(createFieldRow(getString(R.string.approval_tab1), zoneText, pUtil.getHeightPx(30f), 0))

        personText = AppCompatTextView(activityContext)
        card.addView(createFieldRow(getString(R.string.approval_tab2), personText, pUtil.getHeightPx(30f), 0))

        phoneText = AppCompatTextView(activityContext)
        card.addView(createFieldRow(getString(R.string.approval_tab3), phoneText, pUtil.getHeightPx(30f), 0))

        addressText = AppCompatTextView(activityContext)
        card.addView(createFieldRow(getString(R.string.approval_tab4), addressText, pUtil.getHeightPx(30f), pUtil.getHeightPx(30f)))
    }

    /**
     * 构建第二组：费用信息
     */
    private fun buildPaymentSection() {
        // Second card: cost purpose, quantity, pay type, amount, an optional refusal-reason row, a
        // divider and the remark input row.
        val pUtil = ParamsUtil.getInstance()
        val cUtil = CreateViewUtil.getInstance()

        val card = LinearLayout(activityContext)
        card.orientation = LinearLayout.VERTICAL
        card.gravity = Gravity.CENTER_HORIZONTAL
        pUtil.applyMarginLayoutParams(pUtil.typeLinear, card, pUtil.matchParent, pUtil.wrapContent, pUtil.getWidthPx(30f), pUtil.getHeightPx(20f), pUtil.getWidthPx(30f), pUtil.getHeightPx(20f))
        card.background = CommonUtils.createPressedDrawable(-0x1, -0x1, pUtil.scaleWidth(12f))
        rootLayout.addView(card)


        costForText = AppCompatTextView(activityContext)
        card.addView(createFieldRow(getString(R.string.approval_tab5), costForText, pUtil.getHeightPx(30f), 0))

        buyNumText = AppCompatTextView(activityContext)
        // Unlike the other rows, this label is a literal string rather than a string resource.
        card.addView(createFieldRow("数量", buyNumText, pUtil.getHeightPx(30f), 0))

        payTypeText = AppCompatTextView(activityContext)
        card.addView(createFieldRow(getString(R.string.approval_tab6), payTypeText, pUtil.getHeightPx(30f), 0))

        priceText = AppCompatTextView(activityContext)
        card.addView(createFieldRow(getString(R.string.approval_tab7), priceText, pUtil.getHeightPx(30f), pUtil.getHeightPx(30f)))

        refuseText = AppCompatTextView(activityContext)
        // Kept as a field because bindApprovalData hides this row on every bind and shows it only
        // for "UnPass" records; its top margin is 0 since it follows the amount row, which already
        // has a bottom margin.
        refuseRow = createFieldRow(getString(R.string.approval_tab9), refuseText, 0, pUtil.getHeightPx(30f))
        card.addView(refuseRow)

        val divider = View(activityContext)
        divider.setBackgroundColor(-0x141415)
        pUtil.applyDefaultLayoutParams(pUtil.typeLinear, divider, pUtil.matchParent, pUtil.getHeightPx(1f), pUtil.getWidthPx(30f), pUtil.undefinedValue)
        card.addView(divider)


        // Fixed-height row: a 168-wide label followed by the remark editor filling the remaining
        // width.
        val inputRow = LinearLayout(activityContext)
        inputRow.orientation = LinearLayout.HORIZONTAL
        inputRow.gravity = Gravity.CENTER_VERTICAL
        pUtil.applyMarginLayoutParams(pUtil.typeLinear, inputRow, pUtil.matchParent, pUtil.getHeightPx(100f), pUtil.getWidthPx(30f), pUtil.undefinedValue, pUtil.getWidthPx(30f), pUtil.undefinedValue)
        card.addView(inputRow)

        val hintText = cUtil.createSingleLineText(activityContext, -0x666667, pUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        pUtil.applyDefaultLayoutParams(pUtil.typeLinear, hintText, pUtil.getWidthPx(168f), pUtil.matchParent, pUtil.undefinedValue, pUtil.undefinedValue)
        hintText.text = getString(R.string.approval_tab8)
        hintText.gravity = Gravity.CENTER_VERTICAL
        inputRow.addView(hintText)

        // The remark is read by submitAudit as Content; initViews disables it and clears its hint
        // until a pending record enables it.
        remarkEdit = cUtil.createClearEditText(activityContext, -0xafafb0, pUtil.scaleHeight(28f), -0x666667, getString(R.string.approval_hint1), pUtil.getWidthPx(23f), pUtil.getWidthPx(6f), 6, null)
        pUtil.applyDefaultLayoutParams(pUtil.typeLinear, remarkEdit, pUtil.matchParent, pUtil.matchParent, pUtil.getWidthPx(8f), pUtil.undefinedValue)
        remarkEdit.gravity = Gravity.CENTER_VERTICAL
        inputRow.addView(remarkEdit)
    }

    /**
     * The only place the first detail request starts; its result reaches the screen only through
     * bindApprovalData.
     */
    override fun initData() {
        loadApprovalData()
    }

    /**
     * Read-only starting state: remark disabled with no hint and the bottom bar hidden until
     * bindApprovalData enables them for a pending record.
     */
    override fun initViews() {
        remarkEdit.isEnabled = false
        bottomLayout.visibility = View.GONE
        remarkEdit.hint = ""
        bindClickListeners()
    }

    /**
     * Prepares the loading dialog and the record id that the first request in initData needs.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        loadingView = LoadingDialog(activityContext)
        if (intent != null) {
            // A missing extra leaves the id empty, and it is still sent to the server as is.
            auditId = intent.getStringExtra("MsgId") ?: ""
        }
    }

    /**
     * Handles the result of the transfer screen opened from the title button with request code
     * 666.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 666 && resultCode == RESULT_OK && data != null) {
            // The returned item is cast without a type check and bound just as a fetched detail
            // would be, including the role check at the end of bindApprovalData.
            val bankData = data.getSerializableExtra("ItemData") as JmApprovalBean
            bindApprovalData(bankData)
        }
    }

    // ---- UI构建子方法 ----


    private fun createFieldRow(label: String, valueView: AppCompatTextView, marginTop: Int, marginBottom: Int): RelativeLayout {
        // Builds one label/value row: the label has a fixed width of 168 and the value starts 176
        // from the row's leading edge, so values of all rows line up in one column just past the
        // labels.
        val pUtil = ParamsUtil.getInstance()
        val cUtil = CreateViewUtil.getInstance()

        val row = RelativeLayout(activityContext)
        pUtil.applyMarginLayoutParams(pUtil.typeLinear, row, pUtil.matchParent, pUtil.wrapContent, pUtil.getWidthPx(30f), marginTop, pUtil.getWidthPx(30f), marginBottom)

        // Labels all share one gray and the same scaled text size.
        val labelView = cUtil.createStyledText(activityContext, -0x666667, pUtil.scaleHeight(28f), 1)
        pUtil.applyDefaultLayoutParams(pUtil.typeRelative, labelView, pUtil.getWidthPx(168f), pUtil.wrapContent, pUtil.undefinedValue, pUtil.undefinedValue)
        labelView.text = label
        row.addView(labelView)

        valueView.setTextColor(-0xafafb0)
        // Size is in pixels because scaleHeight already returns a scaled pixel value.
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pUtil.scaleHeight(28f).toFloat())
        pUtil.applyDefaultLayoutParams(pUtil.typeRelative, valueView, pUtil.matchParent, pUtil.wrapContent, pUtil.getWidthPx(176f), pUtil.undefinedValue)
        // Padding and font padding are removed so the value's first line sits level with the
        // label's.
        valueView.setPadding(0, 0, 0, 0)
        valueView.setPaddingRelative(0, 0, 0, 0)
        valueView.includeFontPadding = false
        row.addView(valueView)

        return row
    }

    /**
     * One listener, this activity, serves all three buttons; onClick tells them apart by view
     * identity.
     */
    private fun bindClickListeners() {
        btnRight.setOnClickListener(this)
        btnRefuse.setOnClickListener(this)
        btnAgree.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Taps closer together than 500 ms are ignored, so one quick double tap cannot open two
        // dialogs or start two navigations.
        if (CommonUtils.isFastClickA(500)) return
        when (view) {
            // The title button is only visible for "bank" and "arrears" records, so this
            // navigation only runs with one of those pay types.
            btnRight -> {
                // Request code 666 must match the check in onActivityResult, otherwise the
                // returned item is never bound.
                ARouter.getInstance().build("/jduo/BankTransferAct")
                        .withString("PayType", payType)
                        .navigation(activityContext, 666)
            }

            btnRefuse -> showRefuseDialog()

            btnAgree -> showConfirmDialog()
        }
    }

    /**
     * 绑定审批详情数据到UI
     */
    private fun bindApprovalData(bean: JmApprovalBean) {
        // Later submits use this id, so it also takes over any record returned from the transfer
        // screen.
        auditId = bean.id ?: ""

        // createAt is treated as seconds and turned into milliseconds for formatting; for example
        // 1,700,000,000 becomes 1,700,000,000,000; a missing value formats time 0.
        val createLong = (bean.createAt ?: 0L) * 1000
        val timeValue = CommonUtils.formatTimeLocale("yyyy年MM月dd日 HH:mm:ss", createLong)
        // The span indices 0 to 3 match the three-character label prefix before the time value.
        applyTimeText.text = CommonUtils.applyColorSpan("时间：$timeValue", -0xafafb0, 0, 3)
        remarkEdit.setText(bean.remark ?: "")
        buyNumText.text = (bean.nums ?: 0).toString()

        // Stored before the branches so that the click handlers and dialogs use this record's pay
        // type.
        payType = bean.payType ?: ""
        // Hidden on every bind and shown again only by the "UnPass" branches, so a refusal reason
        // from an earlier bind never stays visible.
        refuseRow.visibility = View.GONE
        status = bean.status ?: ""
        var displayPayType = ""
        var displayStatus = ""

        // Each known pay type sets badge text, colour, remark state and bottom-bar visibility per
        // status, then sets its own button labels; a status outside the three listed leaves the
        // badge text empty and does not change the remark or the bottom bar.
        if (payType == "bank") {
            statusText.visibility = View.VISIBLE
            btnRight.visibility = View.VISIBLE
            // Pending makes the remark editable and shows the buttons; refused shows the reason
            // row; both finished states disable the remark and hide the buttons.
            when (status) {
                "UnConfirmed" -> {
                    displayStatus = "转账-待确认"
                    applyStatusStyle(3)
                    remarkEdit.hint = "可输入备注"
                    remarkEdit.isEnabled = true
                    bottomLayout.visibility = View.VISIBLE
                }

                "UnPass" -> {
                    displayStatus = "已拒绝"
                    applyStatusStyle(2)
                    remarkEdit.hint = ""
                    remarkEdit.isEnabled = false
                    refuseRow.visibility = View.VISIBLE
                    bottomLayout.visibility = View.GONE
                }

                "Confirmed" -> {
                    displayStatus = "已确认"
                    applyStatusStyle(1)
                    remarkEdit.hint = ""
                    remarkEdit.isEnabled = false
                    bottomLayout.visibility = View.GONE
                }
            }
            // Bank records use their own labels for refuse, agree and the title button, and
            // arrears records reset them below, so labels follow the most recently bound record.
            btnRefuse.text = getString(R.string.approval_btn4)
            btnAgree.text = getString(R.string.approval_btn5)
            btnRight.text = getString(R.string.approval_btn7)
            displayPayType = "银行转账"
        } else if (payType == "arrears") {
            statusText.visibility = View.VISIBLE
            btnRight.visibility = View.VISIBLE
            when (status) {
                "UnConfirmed" -> {
                    displayStatus = "欠款-待审批"
                    applyStatusStyle(0)
                    remarkEdit.hint = "可输入备注"
                    remarkEdit.isEnabled = true
                    bottomLayout.visibility = View.VISIBLE
                }

                "UnPass" -> {
                    displayStatus = "已拒绝"
                    applyStatusStyle(2)
                    remarkEdit.hint = ""
                    remarkEdit.isEnabled = false
                    refuseRow.visibility = View.VISIBLE
                    bottomLayout.visibility = View.GONE
                }

                "Confirmed" -> {
                    displayStatus = "已确认"
                    applyStatusStyle(1)
                    remarkEdit.hint = ""
                    remarkEdit.isEnabled = false
                    bottomLayout.visibility = View.GONE
                }
            }
            btnRefuse.text = getString(R.string.approval_btn2)
            btnAgree.text = getString(R.string.approval_btn3)
            btnRight.text = getString(R.string.approval_btn1)
            displayPayType = "欠款审批"
        } else {
            // Any other pay type hides the buttons, badge and title button, and skips the role
            // check at the end of this method.
            bottomLayout.visibility = View.GONE
            statusText.visibility = View.GONE
            btnRight.visibility = View.GONE
        }

        // The strings stay empty when no branch above set them.
        statusText.text = displayStatus
        payTypeText.text = displayPayType
        // Missing parts become empty strings, so a record with no location shows "--".
        zoneText.text = "${bean.province ?: ""}-${bean.city ?: ""}-${bean.area ?: ""}"
        personText.text = bean.userName ?: ""
        phoneText.text = bean.phone ?: ""
        addressText.text = bean.address ?: ""

        // placeOrder, isBuyTv and nowTvSoftPrice together choose the cost text and may replace the
        // order number; for any other placeOrder the cost is empty and the order number is shown
        // as received.
        val placeOrder = bean.placeOrder ?: ""
        val isBuyTv = bean.isBuyTv ?: 0
        val nowSoftNums = bean.nowTvSoftPrice ?: 0L
        var buyCost = ""
        var orderNo = bean.orderNumber ?: ""

        // For example placeOrder "Join" with isBuyTv 0 and nowTvSoftPrice 0 gives only the system
        // activation fee, and the order number is replaced even when one was sent.
        when (placeOrder) {
            "BackStagePlace", "SelfPlace" -> {
                buyCost = "一体机采购费"
                if (orderNo.isEmpty()) {
                    orderNo = "暂无订单号"
                }
            }

            "Renewal", "Join" -> {
                // An empty order number is replaced with a placeholder only when a machine
                // purchase is part of the order.
                if (isBuyTv == 1) {
                    buyCost = "一体机采购费+云智学系统开通费"
                    if (orderNo.isEmpty()) {
                        orderNo = "暂无订单号"
                    }
                } else {
                    // A current software price above 0 adds the system usage fee to the activation
                    // fee.
                    buyCost = if (nowSoftNums > 0) {
                        "云智学系统使用费+云智学系统开通费"
                    } else {
                        "云智学系统开通费"
                    }
                    // Without a machine purchase any received order number is overwritten.
                    orderNo = "暂无购买一体机"
                }
            }
        }

        costForText.text = buyCost
        // The span indices 0 to 4 match the four-character label prefix before the order number.
        orderNumText.text = CommonUtils.applyColorSpan("订单号：$orderNo", -0xafafb0, 0, 4)
        // A missing total is formatted as 0 before the currency suffix is added.
        priceText.text = CommonUtils.formatCents(bean.totalAmount ?: 0L) + "元"
        refuseText.text = bean.unPassRemark ?: ""

        // Runs after every field is filled, so a user without the matching role briefly gets a
        // filled screen before the toast and finish.
        val role = UserSession.getInstance().roleId
        if (payType == "bank") {
            if (role != "CaiWu") {
                ToastUtils.show("您无权限查看此信息")
                // finish() does not end this method; the views are already bound at this point.
                finish()
            }
        } else if (payType == "arrears") {
            if (role != "WangJianHua") {
                ToastUtils.show("您无权限查看此信息")
                finish()
            }
        }
    }

    /**
     * 应用状态文字样式（颜色+背景描边）
     */
    private fun applyStatusStyle(type: Int) {
        // Defaults are the same as type 0, so an unlisted type gets the type-0 colours; type 0 is
        // pending arrears, 1 confirmed, 2 refused and 3 pending transfer.
        var textColor = -0xa37e4b
        var strokeColor = -0x675339
        var bgColor = -0xa0601


        // Text colour, stroke colour and background colour are chosen together for each type.
        when (type) {
            0 -> {
                textColor = -0xa37e4b
                strokeColor = -0x675339
                bgColor = -0xa0601
            }

            1 -> {
                textColor = -0xad5768
                strokeColor = -0xad5768
                bgColor = -0x140508
            }

            2 -> {
                textColor = -0x3590a9
                strokeColor = -0x1b5464
                bgColor = -0x80b
            }

            3 -> {
                textColor = -0xa08d2f
                strokeColor = -0xa08d2f
                bgColor = -0x151101
            }
        }

        // Normal and pressed colours are the same, so the badge does not change when pressed;
        // corner radius and stroke width come from the fields set in createContentView.
        statusText.setTextColor(textColor)
        val drawable = CommonUtils.createPressedDrawableWithStroke(bgColor, bgColor, cornerRadius, strokeWidth, strokeColor, strokeColor)
        statusText.background = drawable
    }

    // ---- 接口调用 ----

    /**
     * 提交审批或拒绝
     */
    private fun submitAudit(status: String, remark: String) {
        // The loading dialog is dismissed in both callbacks, whether the call succeeds, is
        // rejected or fails.
        loadingView.show()
        val params = HashMap<String, Any>()
        params["FinanceAuditId"] = auditId
        params["Status"] = status
        // The typed remark is always sent as Content, while the refusal reason goes separately as
        // UnPassRemark and is empty when agreeing.
        params["Content"] = remarkEdit.text.toString()
        params["UnPassRemark"] = remark

        // The status parameter hides the field of the same name; only the argument, "Confirmed" or
        // "UnPass", is sent.
        ApiClient.updateStatusAboutCp(params, { testResultResponse ->
            loadingView.dismiss()
            if (testResultResponse.code == 0) {
                // A successful submit fetches the detail again instead of changing the screen
                // locally, so the badge, buttons and reason row come from the server's new state.
                loadApprovalData()
            } else {
                ToastUtils.show(testResultResponse.message)
            }
        }) { errorCode, errMessage ->
            loadingView.dismiss()
            ToastUtils.show(errMessage)
        }
    }

    /**
     * 显示同意确认弹窗
     */
    private fun showConfirmDialog() {
        // The message depends on the pay type, and an empty message means no dialog is shown.
        var msg = ""
        if (payType == "bank") {
            msg = "请务必要确认已收到对应的银行转账哦！"
        } else if (payType == "arrears") {
            msg = "确认要同意欠款吗？"
        }
        if (msg.isNotEmpty()) {
            val optionDialog = OptionDialog3(this)
            optionDialog.setMessage(msg)
            // Options are "取消" and "确定"; the second list gives one flag per option, in the same
            // order.
            optionDialog.setOptions(listOf("取消", "确定"), listOf(0x1, 0x0))
            optionDialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
                override fun onOptionClick(view: View, select: String, dialog: OptionDialog3) {
                    // Only the confirm option submits, matched by its text; other choices do
                    // nothing here.
                    if (select == "确定") {
                        submitAudit("Confirmed", "")
                    }
                }
            })
            optionDialog.show()
        }
    }

    /**
     * 显示拒绝弹窗
     */
    private fun showRefuseDialog() {
        // Title, hint and confirm label depend on the pay type; the confirm label must match the
        // option the listener compares against.
        var msg = ""
        var hint = ""
        var confirmText = "确定"

        if (payType == "bank") {
            msg = "如果一直未收到转账，或转账金额不对，可选择拒绝"
            hint = "可备注拒绝理由"
            confirmText = "确认拒绝"
        } else if (payType == "arrears") {
            msg = "请备注不同意欠款的理由，确认后订单会关闭"
            hint = "可输入备注"
            confirmText = "确认"
        }
        // With no known pay type the refuse button does nothing.
        if (msg.isNotEmpty()) {
            val refuseDialog = RefuseDialog(this)
            refuseDialog.setTitle(msg)
            refuseDialog.setHint(hint)
            refuseDialog.setOptions(listOf("取消", confirmText), listOf(0x1, 0x0))
            // The listener gets the same confirm label as the options, since it decides by
            // comparing the selected text.
            refuseDialog.setOptionListener(RefuseDialogListener(confirmText, this))
            refuseDialog.show()
        }
    }

    /**
     * 加载审批详情
     */
    private fun loadApprovalData() {
        // Called from initData and after each successful submit; it rebinds the whole screen from
        // the response.
        loadingView.show()
        val params = HashMap<String, Any>()
        params["FinanceAuditId"] = auditId

        // A response with code 0 binds its data; a non-zero code shows the server message and a
        // transport failure shows the error message, leaving the current views unchanged in both
        // cases.
        ApiClient.getFinanceAuditDetail(params, { result ->
            loadingView.dismiss()
            if (result.code == 0) {
                val data = result.data
                if (data != null) {
                    bindApprovalData(data)
                } else {
                    // A successful response without data leaves the screen in its current state.
                    ToastUtils.show("data is empty")
                }
            } else {
                ToastUtils.show(result.message)
            }
        }) { errorCode, errMessage ->
            loadingView.dismiss()
            ToastUtils.show(errMessage)
        }
    }

    /**
     * Returns 0; all views of this screen are built in code in createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * 拒绝弹窗选择监听
     */
    internal class RefuseDialogListener(
            private val confirmText: String,
            private val act: TvApprovalAct
    ) : RefuseDialog.OptionListener {

        /**
         * Submits a refusal only when the selected option's text equals the confirm label given at
         * construction; any other option just closes the dialog.
         */
        override fun onOptionSelected(view: View, select: String, remark: String, dialog: RefuseDialog) {
            if (select == confirmText) {
                // An empty reason keeps the dialog open with a prompt, so a refusal is never sent
                // without a reason.
                if (TextUtils.isEmpty(remark)) {
                    ToastUtils.show("请输入拒绝理由！")
                    return
                }
                // submitAudit is private to the outer class, but this nested class may still call
                // it; the dialog closes right away, before the request finishes.
                act.submitAudit("UnPass", remark)
                dialog.dismiss()
            } else {
                dialog.dismiss()
            }
        }
    }
}
