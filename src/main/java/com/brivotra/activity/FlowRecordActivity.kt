/*
 * Shows a wallet flow-record screen: a filter bar (month and record type), four summary amounts in
 * a cash column and a card column, and a record list. createContentView builds the whole view tree
 * in code and assigns every lateinit view field, so it must run before initViews, bindListeners or
 * loadData touch those fields. The fields itemType, dateMonth and schoolId make up the query
 * state; loadData sends them to MineApi.getFlowRecordList and writes the result into the four
 * amount views and the adapter. Confirming the filter dialog rewrites itemType and dateMonth and
 * calls loadData again. Tapping a row routes to a detail screen chosen by the row's itemType and
 * payType.
 */
package com.brivotra.activity

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.brivotra.R
import com.brivotra.adapter.FlowRecordAdp
import com.brivotra.api.MineApi
import com.brivotra.models.FlowRecordListModel.DataBean.ListBean
import com.brivotra.views.FilterDialog
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.HashMap

/**
 * 流水记录页
 * 顶部：日期/类型筛选 + 充值/消费统计（现金/卡钱包）
 * 列表：流水记录
 */
@Route(path = "/mine/FlowRecordActivity")
class FlowRecordActivity : BaseActivity(), View.OnClickListener {

    /**
     * tvDate and tvType display the active filter; showFiltrateDialog seeds the dialog from
     * tvType's current text, so that text also serves as the selected type label.
     */
    private lateinit var tvDate: AppCompatTextView
    private lateinit var tvType: AppCompatTextView
    /**
     * Container of the filter icon and label; taps on it reach onClick, which opens the filter
     * dialog.
     */
    private lateinit var btnFiltrate: LinearLayout

    // 现金钱包
    private lateinit var tvMoneyRecharge: AppCompatTextView
    private lateinit var tvMoneyUsed: AppCompatTextView
    // 卡钱包
    private lateinit var tvCardRecharge: AppCompatTextView
    private lateinit var tvCardUsed: AppCompatTextView

    /**
     * Wraps recyclerView and switches between showing the list and its empty state after each
     * load.
     */
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FlowRecordAdp
    /**
     * Title-bar action that opens ApplyBillAct; initViews decides whether it is visible.
     */
    private lateinit var btnApplyBill: AppCompatTextView

    private var dateMonth: Long = 0L          // Unix时间戳（秒）
    /**
     * Blocks overlapping requests: loadData sets it before calling the API and both callbacks
     * clear it, so a call made while one is in flight returns at once.
     */
    private var isLoading = false
    /**
     * Read from the "SchoolId" intent extra; sent with every list request and passed on to
     * ApplyBillAct.
     */
    private var schoolId = ""
    /**
     * Set from the dialog label in showFiltrateDialog and sent as the ItemType request parameter.
     */
    private var itemType = -1 // -1全部

    /** 创建统计行：左侧标签 + 金额文字 */
    private fun createStatRow(tag: String, tv: AppCompatTextView, textColor: Int): LinearLayout {
        // Both helpers are fetched fresh on each call rather than held in fields.
        val pu = ParamsUtil.getLazyInstance()
        val cu = CreateViewUtil.getInstance()
        val rowLayout = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val tvTag = cu.createTextView(activityContext, ThemeColors.getColorBlue(), pu.scaleTextSize(26f), null).apply {
            pu.applyLayoutParams(pu.linearParamsType(), this, pu.wrapContent(),
                pu.matchParent(), pu.zero(), pu.zero())
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            gravity = Gravity.CENTER_VERTICAL
        }
        rowLayout.addView(tvTag)
        // An empty tag hides the label view entirely, so the amount gets the whole row; all four
        // callers here pass an empty tag.
        if (tag.isNotEmpty()) {
            tvTag.visibility = View.VISIBLE
            tvTag.text = tag
        } else {
            tvTag.visibility = View.GONE
        }
        // Styles the caller's view in place, because the caller keeps the reference and later
        // writes amounts into it through the set...Text methods.
        tv.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleTextSize(34f))
            setTextColor(textColor)
            setHintTextColor(Color.LTGRAY)
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // 占满剩余宽度，金额右对齐
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            maxLines = 1
            typeface = Typeface.DEFAULT_BOLD
            // Uniform auto-size lets a long amount shrink in 1 px steps from the size given for
            // 34f down to the size given for 21f, so it stays on one line instead of spilling
            // over; this sizing takes over from the fixed setTextSize above.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                pu.getHeightPx(21f),
                pu.getHeightPx(34f),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
        }
        rowLayout.addView(tv)
        // Starts blank; initViews then writes the formatted zero amounts.
        tv.text = ""
        return rowLayout
    }

    /** 分割线 */
    private fun createDivider(heightDp: Float): View {
        val pu = ParamsUtil.getLazyInstance()
        return View(activityContext).apply {
            setBackgroundColor(-921103)
            // Full width; the thickness comes from heightDp passed through getHeightPx, and
            // callers here use 1f under the title bar and 2f above the summary card.
            pu.applyLayoutParams(pu.linearParamsType(), this, pu.matchParent(),
                pu.getHeightPx(heightDp), pu.zero(), pu.zero())
        }
    }

    /**
     * Builds the screen top to bottom: title bar with btnApplyBill, divider, filter bar, divider,
     * summary card with the cash and card columns, then the list filling the rest. Every lateinit
     * view field is assigned here.
     */
    override fun createContentView(): View {
        val pu = ParamsUtil.getLazyInstance()
        val cu = CreateViewUtil.getInstance()

        // 布局规则：myWidgetParamsRule
        val myWidgetParamsRule = HashMap<Int, Int>()

        // Root vertical layout; children stack in the order they are added below.
        val rootLayout = cu.createVerticalLayout(activityContext)

        // ==================== 顶部标题栏 ====================
        val commonTitleLayout = CommonTitleLayout(activityContext)
        commonTitleLayout.titleTv.text = ""
        btnApplyBill = cu.createTextView(activityContext, -943802, pu.scaleTextSize(28f), null).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
        }
        // This one rule map is reused for later setRelativeParams calls and is never cleared, so
        // each later view is given every rule added before it, not only its own.
        myWidgetParamsRule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // ALIGN_PARENT_END exists only from API 17, so older devices get only the RIGHT rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            myWidgetParamsRule[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        pu.setRelativeParams(btnApplyBill, pu.wrapContent(),
            pu.matchParent(), pu.zero(), pu.zero(),
            pu.getWidthPx(30f), pu.zero(),
            myWidgetParamsRule)
        btnApplyBill.gravity = Gravity.CENTER_VERTICAL
        btnApplyBill.text = ""
        commonTitleLayout.addView(btnApplyBill)
        rootLayout.addView(cu.createTitledLayout(activityContext, commonTitleLayout))

        rootLayout.addView(createDivider(1f))

        // ==================== 筛选区 ====================
        val rlFiltrate = RelativeLayout(activityContext)
        // White filter bar with a fixed height of 140 in getHeightPx units.
        pu.applyLayoutParams(pu.linearParamsType(), rlFiltrate, pu.matchParent(), pu.getHeightPx(140f),
            pu.zero(), pu.zero())
        rlFiltrate.setBackgroundColor(-1)
        rootLayout.addView(rlFiltrate)

        tvDate = cu.createSingleLineText(activityContext, -11513776, pu.scaleTextSize(34f), TextUtils.TruncateAt.END)
        // tvDate and tvType share the same horizontal offset and are stacked by their top offsets
        // (26 and 83), placing the month above the type label.
        var myWidgetParams = pu.relativeType()
        pu.applyLayoutParams(myWidgetParams, tvDate,
            pu.wrapContent(), pu.wrapContent(),
            pu.getWidthPx(30f), pu.getHeightPx(26f))
        tvDate.gravity = Gravity.CENTER
        tvDate.setPadding(0, 0, 0, 0)
        tvDate.setPaddingRelative(0, 0, 0, 0)
        tvDate.includeFontPadding = false
        rlFiltrate.addView(tvDate)

        tvType = cu.createSingleLineText(activityContext, -6579291, pu.scaleTextSize(26f), TextUtils.TruncateAt.END)
        myWidgetParams = pu.relativeType()
        pu.applyLayoutParams(myWidgetParams, tvType,
            pu.wrapContent(), pu.wrapContent(),
            pu.getWidthPx(30f), pu.getHeightPx(83f))
        tvType.gravity = Gravity.CENTER
        tvType.setPadding(0, 0, 0, 0)
        tvType.setPaddingRelative(0, 0, 0, 0)
        tvType.includeFontPadding = false
        rlFiltrate.addView(tvType)

        btnFiltrate = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        // Adds vertical centering to the shared map, which still holds the right/end rules from
        // btnApplyBill.
        myWidgetParamsRule[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        myWidgetParamsRule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            myWidgetParamsRule[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        pu.setRelativeParams(btnFiltrate,
            pu.wrapContent(), pu.wrapContent(),
            pu.zero(), pu.getHeightPx(36f),
            pu.getWidthPx(30f), pu.zero(), myWidgetParamsRule)
        rlFiltrate.addView(btnFiltrate)

        val imgFilter = AppCompatImageView(activityContext).apply {
            setImageResource(R.drawable.statistics_filtrate)
            pu.applyLayoutParams(pu.linearParamsType(), this,
                pu.getHeightPx(28f), pu.getHeightPx(28f),
                pu.zero(), pu.zero())
            scaleType = ImageView.ScaleType.FIT_CENTER
            // SRC_ATOP tints the filter icon with the same colour as its label text below.
            setColorFilter(-10192676, PorterDuff.Mode.SRC_ATOP)
        }
        btnFiltrate.addView(imgFilter)

        val tvBtnFiltrate = cu.createTextView(activityContext, -10192676, pu.scaleTextSize(28f), null).apply {
            pu.applyLayoutParams(pu.linearParamsType(), this,
                pu.wrapContent(), pu.matchParent(),
                pu.getWidthPx(6f), pu.zero())
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            text = ""
        }
        btnFiltrate.addView(tvBtnFiltrate)

        // ==================== 顶部统计卡片（现金 + 卡） ====================
        rootLayout.addView(createDivider(2f))

        val rlRecord = RelativeLayout(activityContext)
        pu.applyLayoutParams(pu.linearParamsType(), rlRecord, pu.matchParent(), pu.getHeightPx(160f),
            pu.zero(), pu.zero())
        rlRecord.setBackgroundColor(-1)
        rootLayout.addView(rlRecord)

        // 左侧标签 tag_money
        val ivMoneyTag = AppCompatImageView(activityContext).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        // Adds bottom alignment to the shared map; this tag view also inherits the centering and
        // right/end rules added earlier.
        myWidgetParamsRule[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        pu.setRelativeParams(ivMoneyTag, pu.getWidthPx(118f),
            pu.getWidthPx(85f), pu.getWidthPx(244f),
            pu.zero(), pu.zero(), pu.zero(), myWidgetParamsRule)
        ivMoneyTag.setImageResource(R.drawable.flow_tag_money)
        rlRecord.addView(ivMoneyTag)

        // 右侧标签 tag_card
        val ivCardTag = AppCompatImageView(activityContext).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        // Putting the same key again leaves the map unchanged; the card tag differs from the cash
        // tag only in size and offset.
        myWidgetParamsRule[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        pu.setRelativeParams(ivCardTag, pu.getWidthPx(112f),
            pu.getWidthPx(80f), pu.getWidthPx(595f),
            pu.zero(), pu.zero(), pu.zero(), myWidgetParamsRule)
        ivCardTag.setImageResource(R.drawable.flow_tag_card)
        rlRecord.addView(ivCardTag)

        // ==================== 中间竖线分割 ====================
        val vDivider = View(activityContext).apply { setBackgroundColor(-921103) }
        // Vertical divider at horizontal offset 374 splitting the card into the cash column on the
        // left and the card column on the right.
        pu.applyLayoutParams(pu.relativeType(), vDivider,
            pu.getWidthPx(2f), pu.getHeightPx(120f),
            pu.getWidthPx(374f), pu.getHeightPx(20f))
        rlRecord.addView(vDivider)

        // 统一行高和间距参数
        val rowHeight = pu.getHeightPx(40f)   // 每行高度
        val topMargin1 = pu.getHeightPx(35f)  // 第一行距顶
        val topMargin2 = pu.getHeightPx(88f)  // 第二行距顶
        val tagWidth = pu.getWidthPx(30f)    // 外侧边距
        // Used as the cash rows' far-side margin and the card rows' near-side margin, so both
        // columns line up against the divider area in mirror image.
        val EndMarginMoney = pu.getWidthPx(406f)
        val EndMarginCard = pu.getWidthPx(30f)

        // ==================== 现金 钱包 统计 ====================
        tvMoneyRecharge = AppCompatTextView(activityContext)
        // Cash rows: row1 holds recharged, row2 consumed, at topMargin1 and topMargin2; recharge
        // rows use one text colour and consumed rows another across both columns.
        val row1 = createStatRow("", tvMoneyRecharge, -11363415)
        pu.applyFullLayoutParams(pu.relativeType(), row1,
            pu.matchParent(), rowHeight, tagWidth, topMargin1, EndMarginMoney, pu.zero())
        rlRecord.addView(row1)  // 已充值

        tvMoneyUsed = AppCompatTextView(activityContext)
        val row2 = createStatRow("", tvMoneyUsed, -3977136)
        pu.applyFullLayoutParams( pu.relativeType(), row2,
            pu.matchParent(), rowHeight, tagWidth, topMargin2, EndMarginMoney, pu.zero())
        rlRecord.addView(row2)  // 已消费

        // ==================== 卡 钱包 统计 ====================
        tvCardRecharge = AppCompatTextView(activityContext)
        val row3 = createStatRow("", tvCardRecharge, -11363415)
        // Card rows reuse the cash rows' heights and top margins but swap the side margins, so
        // row3 sits beside row1 and row4 beside row2.
        pu.applyFullLayoutParams(pu.relativeType(), row3,
            pu.matchParent(), rowHeight, EndMarginMoney, topMargin1, EndMarginCard, pu.zero())
        rlRecord.addView(row3)  // 已充值

        tvCardUsed = AppCompatTextView(activityContext)
        val row4 = createStatRow("", tvCardUsed, -3977136)
        pu.applyFullLayoutParams(pu.relativeType(), row4,
            pu.matchParent(), rowHeight, EndMarginMoney, topMargin2, EndMarginCard, pu.zero())
        rlRecord.addView(row4)  // 已消费

        // ==================== 列表 ====================
        recyclerView = RecyclerView(activityContext)
        refreshLayout = DuoRefreshLayout(activityContext)
        // The RecyclerView is given to the refresh layout as its content rather than added to
        // rootLayout directly.
        refreshLayout.setContentView(recyclerView)
        myWidgetParams = pu.relativeType()
        pu.applyFullLayoutParams(myWidgetParams, refreshLayout,
            pu.matchParent(), pu.matchParent(),
            pu.zero(), pu.zero(), pu.zero(), pu.zero())
        refreshLayout.setNoDataTextOne("")
        refreshLayout.setNoDataBackground(ThemeColors.getColorBgLight())
        refreshLayout.setNoDataTextOneColor(ThemeColors.getColorTextGray())
        rootLayout.addView(refreshLayout)

        // Pull-to-refresh and load-more are both off, so the list changes only through loadData,
        // called from initData and from the filter confirm.
        refreshLayout.setRefreshEnable(false)
        refreshLayout.setLoadMoreEnable(false)
        refreshLayout.setOverScroll(true)
        recyclerView.layoutManager = LinearLayoutManager(activityContext)
        adapter = FlowRecordAdp(activityContext)
        recyclerView.adapter = adapter
        // Shows the list area at first; loadData later switches to the empty state when there is
        // nothing to show.
        refreshLayout.showContent()

        return rootLayout
    }

    override fun getLayoutId(): Int = 0

    /**
     * Starts the first load using the current itemType, dateMonth and schoolId values.
     */
    override fun initData() {
        loadData()
    }

    /**
     * Resets the screen to its defaults: action button visibility, blank type label, current month
     * and four zero amounts, then attaches the click listeners.
     */
    override fun initViews() {
        // The bill button is visible only while the session's schoolId is empty, and hidden
        // otherwise.
        if (UserSession.getInstance().schoolId == "") {
            btnApplyBill.visibility = View.VISIBLE
        } else {
            btnApplyBill.visibility = View.GONE
        }
        tvType.text = ""
        // Converts milliseconds to seconds by integer division, e.g. 1,700,000,000,123 ms becomes
        // 1,700,000,000 s.
        dateMonth = System.currentTimeMillis() / 1000L
        updateDateText()
        setMoneyRechargeText(0)
        setMoneyUsedText(0)
        setCardRechargeText(0)
        setCardUsedText(0)
        bindListeners()
    }

    /**
     * schoolId must be read here before loadData runs for the request to carry it; with no intent
     * or no extra it stays empty.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            schoolId = intent.getStringExtra("SchoolId") ?: ""
        }
    }

    /**
     * Each of the four setters formats a Long from the response with CommonUtils.formatCents and
     * writes it to one summary view.
     */
    private fun setMoneyRechargeText(cents: Long) {
        val displayMoney = "${CommonUtils.formatCents(cents)}"
        tvMoneyRecharge.text = displayMoney
    }

    private fun setMoneyUsedText(cents: Long) {
        val displayMoney = "${CommonUtils.formatCents(cents)}"
        tvMoneyUsed.text = displayMoney
    }

    private fun setCardRechargeText(cents: Long) {
        val displayMoney = "${CommonUtils.formatCents(cents)}"
        tvCardRecharge.text = displayMoney
    }

    private fun setCardUsedText(cents: Long) {
        val displayMoney = "${CommonUtils.formatCents(cents)}"
        tvCardUsed.text = displayMoney
    }

    /**
     * Fetches summary totals and records for the current filter. A code of 0 with data fills the
     * amounts and list; any other outcome shows the empty state and a toast. On errors the amounts
     * are not reset, so they keep showing the last successful totals.
     */
    private fun loadData() {
        if (isLoading) return
        isLoading = true
        showProgress(true)
        // Keys must match what the API expects: the school id, the item type (-1 for all) and the
        // month as seconds.
        val map = HashMap<String, Any>().apply {
            put("SchoolId", schoolId)
            put("ItemType", itemType)
            put("DateMonth", dateMonth)
        }
        MineApi.getFlowRecordList(map,
            { model ->
                cancelProgress()
                isLoading = false
                // Only code 0 counts as success; any other code shows the server message.
                if (model.code == 0) {
                    model.data?.let { data ->
                        setMoneyRechargeText(data.totalNum)
                        setMoneyUsedText(data.realConsumeNum)
                        setCardRechargeText(data.totalCardNum)
                        setCardUsedText(data.cardConsumeNum)
                        val list = data.list
                        // A null or empty list shows the empty state, but it is still passed to
                        // setItems so the adapter drops the old rows.
                        if (list.isNullOrEmpty()) {
                            refreshLayout.showNoData()
                        } else {
                            refreshLayout.showContent()
                        }
                        adapter.setItems(list)
                    } ?: run {
                        // Success code with no data body: shows the empty state and the generic
                        // null-data string.
                        refreshLayout.showNoData()
                        ToastUtils.showToast(getString(R.string.base_volley_data_null))
                    }
                } else {
                    refreshLayout.showNoData()
                    ToastUtils.showToast(model.message)
                }
            },
            { code, msg ->
                cancelProgress()
                // Transport or server failure: clears the loading flag, shows the empty state,
                // logs the code and message, and shows the message in a toast.
                isLoading = false
                refreshLayout.showNoData()
                Logger.e("trag", "failCode:$code  failMsg:$msg")
                ToastUtils.showToast(msg)
            }
        )
    }

    private fun bindListeners() {
        btnFiltrate.setOnClickListener(this)
        btnApplyBill.setOnClickListener(this)
        // Routes a tapped record to its detail screen; every branch except the shop one passes
        // only the record id as RecordListId.
        adapter.setOnItemClickListener(object : FlowRecordAdp.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, item: ListBean?) {
                // The item must not be null here; missing payType or itemType fall back to 0 and a
                // missing id to an empty string.
                val payType = item!!.payType ?: 0
                val itemType = item.itemType ?: 0
                val id = item.id ?: ""

                // ItemType==0 时按 PayType 区分：PayType==4 走 FlowDetailTwoAct，其余走 FlowDetailActivity
                if (itemType == 0) {
                    if (payType == 4) {
                        ARouter.getInstance().build("/mine/FlowDetailTwoAct")
                            .withString("RecordListId", id)
                            .navigation()
                    } else {
                        ARouter.getInstance().build("/mine/FlowDetailActivity")
                            .withString("RecordListId", id)
                            .navigation()
                    }
                } else {
                    // Example: itemType 8 goes to FlowDetailTwoAct, 6 goes to FlowDetailShopAct,
                    // and 1 or 3 fall through to FlowDetailActivity.
                    when (itemType) {
                        4,8 ->{
                            ARouter.getInstance().build("/mine/FlowDetailTwoAct")
                                .withString("RecordListId", id)
                                .navigation()
                        }
                        // ItemType 5、6：跳转 FlowDetailShopAct
                        5, 6 -> {
                            // The shop detail screen gets the order number and real amount instead
                            // of the record id, with empty and 0L used when they are missing.
                            val orderNumber = item.orderNumber ?: ""
                            val realMoneyNum = item.realMoneyNum ?: 0L
                            ARouter.getInstance().build("/mine/FlowDetailShopAct")
                                .withInt("ItemType", itemType)
                                .withString("OrderId", orderNumber)
                                .withLong("RealMoneyNum", realMoneyNum)
                                .navigation()
                        }
                        else -> {
                            ARouter.getInstance().build("/mine/FlowDetailActivity")
                                .withString("RecordListId", id)
                                .navigation()
                        }
                    }
                }
            }
        })
    }

    override fun onClick(view: View?) {
        // Clicks that CommonUtils.isFastClickA(500) rejects are ignored.
        if (CommonUtils.isFastClickA(500)) return
        if (view == btnFiltrate) {
            showFiltrateDialog()
        } else if (view == btnApplyBill) {
            // Opens the bill application screen with the school id taken from the intent.
            ARouter.getInstance().build("/mine/ApplyBillAct")
                .withString("SchoolId", schoolId)
                .navigation()
        }
    }

    /**
     * Opens the filter dialog seeded with the current selection; confirming stores the new type
     * and month, refreshes both labels and reloads.
     */
    private fun showFiltrateDialog() {
        val dialog = FilterDialog(activityContext)
        // tvType's text is the selected label, which is empty until the first confirm.
        dialog.setFilter(tvType.text.toString(), dateMonth)
        dialog.setOnConfirmListener(object : FilterDialog.OnConfirmListener {
            override fun onConfirm(filterType: String, timestamp: Long, dialog: FilterDialog?) {
                // Label to code: all -1, recharge 0, live 1, replay 3, small class 7, mall
                // distribution 5, online course redemption 8. Any other label leaves itemType
                // unchanged, but tvType still shows that label.
                when (filterType) {
                    "全部明细" -> itemType = -1
                    "充值明细" -> itemType = 0
                    "直播明细" -> itemType = 1
                    "回放明细" -> itemType = 3
                    "小班课明细" -> itemType = 7
                    "商城分销明细" -> itemType = 5
                    "在线购课核销明细" -> itemType = 8
                }
                // The dialog's timestamp replaces dateMonth as is; loadData sends it without
                // conversion.
                dateMonth = timestamp
                tvType.text = filterType
                updateDateText()
                loadData()
            }
        })
        dialog.show()
    }

    /**
     * Refreshes the month label from dateMonth; called after init and after each confirmed filter.
     */
    private fun updateDateText() {
        tvDate.text = CommonUtils.formatTimestamp(dateMonth, "")
    }
}
