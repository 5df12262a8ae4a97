/*
 * Shows the detail screen for one mall-order billing entry, building its whole view tree in code
 * instead of from an XML layout. Launch extras supply the entry type, order id and amount, and
 * initViews turns them into the header icon, title, signed amount and order number.
 * loadOrderDetail then fills the buyer, campus, phone, the two times and the goods list from a
 * retail-order request. The lateinit views are assigned only in createContentView and
 * createDetailPanel, so every other method assumes those have already run. Only for type 5 is a
 * link row shown, whose text or arrow opens another route with the same order id.
 */
package com.brivotra.activity

import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.brivotra.adapter.FlowDetailShopAdp
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtil

/**
 * 账单详情-商城订单（纯代码构建）
 */
@Route(path = "/mine/FlowDetailShopAct")
class FlowDetailShopAct() : BaseActivity(), View.OnClickListener {

    //模块布局
    private lateinit var ivTypeIcon: AppCompatImageView
    private lateinit var ivTypeMark: AppCompatImageView
    private lateinit var tvTypeName: AppCompatTextView
    private lateinit var tvMoney: AppCompatTextView
    private lateinit var llDetailV: LinearLayout
    private lateinit var tvOrderNum: AppCompatTextView
    /**
     * Created in createDetailPanel and bound to the goods RecyclerView; loadOrderDetail later
     * hands it the response's detail list.
     */
    private lateinit var adp: FlowDetailShopAdp
    private lateinit var tvBuyPerson: AppCompatTextView
    private lateinit var tvAtSchool: AppCompatTextView
    private lateinit var tvPersonPhone: AppCompatTextView
    private lateinit var tvBuyTime: AppCompatTextView
    private lateinit var tvReceiveTime: AppCompatTextView
    private lateinit var llLook: LinearLayout
    private lateinit var tvLook: AppCompatTextView
    private lateinit var ivLook: AppCompatImageView

    /**
     * Defaults to 5, the same fallback initLoadingData uses, so a launch without the extra behaves
     * like type 5 and shows the link row.
     */
    private var itemType: Int = 5

    /**
     * Both stay at these defaults when the intent carries no extras; an empty orderId is still
     * sent in the request and shown as the order number.
     */
    private var orderId = ""
    private var realMoneyNum = 0L

    /**
     * Builds the tree in this order: a title bar, then a white column holding the type header, the
     * amount, a divider and a scrolling detail card. Every lateinit view is assigned here or in
     * createDetailPanel, which this method calls before attaching llDetailV.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        // One rules map is shared by the mark and the name views, so entries are added to it and
        // never cleared between them.
        val rules = HashMap<Int, Int>()
        val helper = CreateViewUtil.getInstance()
        //根视图
        val root = helper.createVerticalLayout(activityContext)
        root.addView(helper.createTitledLayoutWithText(activityContext, "详情"))
        //内容区域
        val llContent = LinearLayout(this)
        llContent.orientation = LinearLayout.VERTICAL
        llContent.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            llContent,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        llContent.setBackgroundColor(Color.WHITE)
        root.addView(llContent)
        //头部-模块信息
        val rlType = RelativeLayout(this)
        // Fixed-height RelativeLayout, so the mark can be overlaid on the icon and the name placed
        // beside it through relative rules.
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rlType,
            paramsUtil.wrapContent,
            paramsUtil.heightPx(70f),
            paramsUtil.undefinedValue,
            paramsUtil.heightPx(46f)
        )
        llContent.addView(rlType)
        //模块图标样式
        ivTypeIcon = AppCompatImageView(activityContext)
        // RelativeLayout rules refer to sibling ids, so the icon needs an id before the mark and
        // name are positioned against it; its hash code serves as that id.
        ivTypeIcon.id = ivTypeIcon.hashCode()
        ivTypeIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            ivTypeIcon,
            paramsUtil.heightPx(70f),
            paramsUtil.heightPx(70f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rlType.addView(ivTypeIcon)
        //模块标记样式
        ivTypeMark = AppCompatImageView(activityContext)
        ivTypeMark.scaleType = ImageView.ScaleType.FIT_CENTER
        // Bottom and right alignment to the icon place the small mark over the icon's corner;
        // ALIGN_END is only added on API 17 and later, which is when that rule exists.
        rules[RelativeLayout.ALIGN_BOTTOM] = ivTypeIcon.id
        rules[RelativeLayout.ALIGN_RIGHT] = ivTypeIcon.id
        //RTL适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) rules[RelativeLayout.ALIGN_END] = ivTypeIcon.id
        // At this call the map holds ALIGN_BOTTOM, ALIGN_RIGHT and, on API 17 and later,
        // ALIGN_END.
        paramsUtil.setRelativeRulesOnly(ivTypeMark, paramsUtil.heightPx(26f), paramsUtil.heightPx(26f), rules)
        rlType.addView(ivTypeMark)
        //模块名称样式
        tvTypeName = helper.createSingleLineText(
            activityContext,
            ThemeColors.getColorBlue(),
            paramsUtil.scaleHeight(34f),
            null
        )
        // Added to the same map, so the name view receives RIGHT_OF (and END_OF on API 17 and
        // later) plus the alignment entries set for the mark above.
        rules[RelativeLayout.RIGHT_OF] = ivTypeIcon.id
        //RTL适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) rules[RelativeLayout.END_OF] = ivTypeIcon.id
        // Match-parent height together with CENTER_VERTICAL below centres the single-line name
        // against the 70-unit-high icon.
        paramsUtil.setRelativeRules(
            tvTypeName,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.widthPx(16f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            rules
        )
        // setPaddingRelative exists only from API 17, so it is called behind the version check
        // after the plain setPadding reset.
        tvTypeName.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) tvTypeName.setPaddingRelative(0, 0, 0, 0)
        tvTypeName.includeFontPadding = false
        tvTypeName.gravity = Gravity.CENTER_VERTICAL
        rlType.addView(tvTypeName)
        //模块金额样式
        tvMoney = helper.createSingleLineText(
            activityContext,
            -11513776,
            paramsUtil.scaleHeight(52f),
            null
        )
        // Match-parent width with CENTER gravity keeps the amount text centred across the column
        // whatever its length.
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            tvMoney,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.heightPx(44f)
        )
        tvMoney.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) tvMoney.setPaddingRelative(0, 0, 0, 0)
        tvMoney.includeFontPadding = false
        tvMoney.gravity = Gravity.CENTER
        llContent.addView(tvMoney)
        //分割线样式
        val divider = View(activityContext)
        divider.setBackgroundColor(-921103)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            divider,
            paramsUtil.matchParent,
            paramsUtil.heightPx(1f),
            paramsUtil.widthPx(30f),
            paramsUtil.heightPx(108f)
        )
        llContent.addView(divider)
        //详情区域
        val svLlDetail = NestedScrollView(this)
        // Match-parent height lets the scroll view take the space left under the header, so only
        // the detail card scrolls.
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            svLlDetail,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        svLlDetail.setBackgroundColor(-460552)
        llContent.addView(svLlDetail)
        //详细布局内容
        val llDetailContent = LinearLayout(this)
        llDetailContent.orientation = LinearLayout.VERTICAL
        llDetailContent.gravity = Gravity.CENTER_HORIZONTAL
        // Uses frame-type params because NestedScrollView is a FrameLayout and is this layout's
        // direct parent.
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeFrame,
            llDetailContent,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        llDetailContent.setBackgroundColor(Color.WHITE)
        svLlDetail.addView(llDetailContent)
        //详细布局-设置样式
        createDetailPanel()
        // llDetailV is only assigned inside createDetailPanel, so that call must come first or
        // this line would throw for an uninitialised lateinit.
        llDetailContent.addView(llDetailV)
        return root
    }

    /**
     * Paired with createContentView, which supplies the view tree instead of a layout resource.
     */
    override fun getLayoutId(): Int {
        // No XML layout is used; the whole view tree comes from createContentView.
        return 0
    }

    /**
     * Reads the three launch extras; a missing string extra becomes "" and a missing amount
     * becomes 0.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        // When intent is null the block is skipped and all three fields keep their defaults.
        intent?.let {
            itemType = it.getIntExtra("ItemType", 5)
            orderId = it.getStringExtra("OrderId") ?: ""
            realMoneyNum = it.getLongExtra("RealMoneyNum", 0L)
        }
    }

    /**
     * Depends on views from createContentView and on fields from initLoadingData, so both must
     * have run before it.
     */
    override fun initViews() {
        //模块标记样式
        ivTypeMark.setImageResource(R.drawable.flow_mark_money)
        // The link row starts hidden and only branch 5 shows it again, so types 6 and others never
        // offer the order-detail link.
        llLook.visibility = View.GONE
        //模块图标样式
        when (itemType) {
            5 -> {
                ivTypeIcon.setImageResource(R.drawable.flow_huokuan)
                tvTypeName.text = "校区分销货款"
                llLook.visibility = View.VISIBLE
            }
            6 -> {
                ivTypeIcon.setImageResource(R.drawable.flow_yongjin)
                tvTypeName.text = "校区分销佣金"
            }
            else -> {
                // Any type other than 5 or 6 gets a placeholder icon and an empty title.
                ivTypeIcon.setImageResource(R.drawable.zhanwei_yuan_duo)
                tvTypeName.text = ""
            }
        }
        // The amount always gets a leading "+", whatever the type; for example a missing extra
        // leaves realMoneyNum at 0 and shows "+" followed by formatCents(0).
        tvMoney.text = "+" + CommonUtils.formatCents(realMoneyNum)
        //设置基础属性信息
        tvOrderNum.text = orderId
        //绑定点击事件
        bindClickListeners()
    }

    //绑定点击事件
    private fun bindClickListeners() {
        // The activity itself is the listener for both views, so onClick tells them apart by
        // reference.
        tvLook.setOnClickListener(this)
        ivLook.setOnClickListener(this)
    }

    /**
     * Both tvLook and ivLook navigate to the same order-detail route, passing orderId under the
     * key "OrderId".
     */
    override fun onClick(v: View?) {
        // When isFastClickA(500) returns true the tap is dropped before any navigation.
        if (CommonUtils.isFastClickA(500)) return
        when (v) {
            // Views not listed here fall through the when and do nothing.
            tvLook, ivLook ->
                ARouter.getInstance().build("/mine/FlowOrderDetailAct").withString("OrderId", orderId).navigation()
        }
    }

    /**
     * The detail request fires from here, while the header values come from the launch extras in
     * initViews.
     */
    override fun initData() {
        loadOrderDetail()
    }

    /**
     * Shows the loading dialog, requests the retail order for orderId, and fills the detail rows
     * only when the response code is 0 and data is present.
     */
    private fun loadOrderDetail() {
        // Both callbacks dismiss the dialog first, so it closes on every path, including a
        // non-zero code or null data.
        loadingData.show()
        val requestParam = HashMap<String, Any>()
        requestParam["OrderId"] = orderId
        // The request map carries only the order id, under the key "OrderId".
        ApiClient.getRetailOrderInfo(
            requestParam,
            success@{ bean ->
                loadingData.dismiss()
                // A non-zero code shows the server's message and returns, leaving the detail rows
                // as initViews left them.
                if (bean.code != 0) {
                    ToastUtil.show(bean.message)
                    return@success
                }
                // Null data returns silently: no toast, and the rows stay blank.
                val data = bean.data ?: return@success
                tvAtSchool.text = data.schoolName ?: ""
                // With no address info, buyer and phone keep their earlier empty text rather than
                // being overwritten.
                data.addressInfo?.let {
                    tvBuyPerson.text = it.name ?: ""
                    tvPersonPhone.text = it.phone ?: ""
                }
                // A missing timestamp becomes 0, so it is still formatted, as time 0, instead of
                // being left blank.
                val createAt = data.createAt ?: 0L
                // The value is multiplied by 1000 before formatting, so it is treated as seconds
                // and passed on as milliseconds; for example 1700000000 becomes 1700000000000.
                tvBuyTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", createAt * 1000)
                val completionAt = data.completionAt ?: 0L
                tvReceiveTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", completionAt * 1000)
                //设置列表数据
                adp.setItems(data.detail)
            },
            error@{ _, msg ->
                loadingData.dismiss()
                // Network or request failures only show msg; no retry is attempted.
                ToastUtil.show(msg)
            }
        )
    }

    /**
     * @Content 商城模块日志-详细布局
     */
    private fun createDetailPanel() {
        // Assigns llDetailV and every detail view, including tvOrderNum, the four info texts, the
        // goods list adapter and the link-row views, all of which initViews and loadOrderDetail
        // later write to.
        val paramsUtil = ParamsUtil.getLazyInstance()
        val helper = CreateViewUtil.getInstance()
        // Vertical card holding, in order, the order number, the goods row, buyer, campus, phone,
        // order time, receipt time and the link row.
        llDetailV = LinearLayout(activityContext)
        llDetailV.orientation = LinearLayout.VERTICAL
        llDetailV.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyLayoutParamsWithMargins(
            paramsUtil.typeLinear,
            llDetailV,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.widthPx(30f),
            paramsUtil.heightPx(14f),
            paramsUtil.widthPx(30f),
            paramsUtil.widthPx(40f)
        )
        //订单号
        tvOrderNum = helper.createSingleLineText(
            this,
            -6579301,
            paramsUtil.scaleHeight(28f),
            null
        )
        // Each simple row comes from createInfoRow, which adds the label and reshapes the value
        // view passed in.
        llDetailV.addView(createInfoRow("订单号", tvOrderNum))
        //购买商品
        val llBuyGoods = LinearLayout(this)
        llBuyGoods.orientation = LinearLayout.HORIZONTAL
        llBuyGoods.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            llBuyGoods,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.heightPx(26f)
        )
        llDetailV.addView(llBuyGoods)
        // The goods row is built by hand rather than with createInfoRow because its value side is
        // a RecyclerView, not a text view; the label uses the same styling.
        val tvLeft1 = helper.createSingleLineText(
            this,
            -6579301,
            paramsUtil.scaleHeight(28f),
            null
        )
        paramsUtil.applyLayoutParamsWithMargins(
            paramsUtil.typeLinear,
            tvLeft1,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.widthPx(6f),
            paramsUtil.undefinedValue
        )
        tvLeft1.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) tvLeft1.setPaddingRelative(0, 0, 0, 0)
        tvLeft1.includeFontPadding = false
        tvLeft1.text = "购买商品"
        llBuyGoods.addView(tvLeft1)
        //订单列表
        val rvRight1 = RecyclerView(this)
        // Zero width with weight 1 gives the list all the row width left after the label.
        paramsUtil.setLinearWeightParams(
            rvRight1,
            0,
            paramsUtil.wrapContent,
            1f
        )
        llBuyGoods.addView(rvRight1)
        //购买者
        tvBuyPerson = helper.createSingleLineText(
            this,
            -6579301,
            paramsUtil.scaleHeight(28f),
            null
        )
        llDetailV.addView(createInfoRow("购买者", tvBuyPerson))
        //所在校区
        tvAtSchool = helper.createSingleLineText(
            this,
            -6579301,
            paramsUtil.scaleHeight(28f),
            null
        )
        llDetailV.addView(createInfoRow("所在校区", tvAtSchool))
        //手机号码
        tvPersonPhone = helper.createSingleLineText(
            this,
            -6579301,
            paramsUtil.scaleHeight(28f),
            null
        )
        llDetailV.addView(createInfoRow("手机号码", tvPersonPhone))
        //下单时间
        tvBuyTime = helper.createSingleLineText(
            this,
            -6579301,
            paramsUtil.scaleHeight(28f),
            null
        )
        llDetailV.addView(createInfoRow("下单时间", tvBuyTime))
        //确认收货时间
        tvReceiveTime = helper.createSingleLineText(
            this,
            -6579301,
            paramsUtil.scaleHeight(28f),
            null
        )
        llDetailV.addView(createInfoRow("确认收货时间", tvReceiveTime))
        //设置列表
        rvRight1.layoutManager = LinearLayoutManager(this)
        // Adapter and decoration are attached here once; loadOrderDetail only replaces the
        // adapter's items.
        adp = FlowDetailShopAdp(this)
        rvRight1.adapter = adp
        // The decoration takes heightPx(26f), the same value passed to each info row's params.
        rvRight1.addItemDecoration(
            RvItemDividerVH(
                0,
                false,
                true,
                paramsUtil.heightPx(26f)
            )
        )
        //查看订单详情
        llLook = LinearLayout(this)
        llLook.orientation = LinearLayout.HORIZONTAL
        // END gravity pushes the text and arrow to the trailing edge of the full-width row.
        llLook.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            llLook,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.heightPx(40f)
        )
        // Added last, so the link sits under the receipt time; initViews controls its visibility.
        llDetailV.addView(llLook)
        tvLook = helper.createSingleLineText(
            this,
            -7958593,
            paramsUtil.scaleHeight(28f),
            null
        )
        paramsUtil.applyLayoutParamsWithMargins(
            paramsUtil.typeLinear,
            tvLook,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        tvLook.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) tvLook.setPaddingRelative(0, 0, 0, 0)
        tvLook.includeFontPadding = false
        tvLook.text = "查看订单详情"
        llLook.addView(tvLook)
        ivLook = AppCompatImageView(this)
        // FIT_END keeps the arrow against the trailing side of its square box, next to the text.
        ivLook.scaleType = ImageView.ScaleType.FIT_END
        ivLook.setImageResource(R.drawable.arrow_right)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            ivLook,
            paramsUtil.heightPx(26f),
            paramsUtil.heightPx(26f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        // Tinted with the same int used for tvLook's text colour, so the arrow and the label
        // match.
        ivLook.setColorFilter(-7958593)
        llLook.addView(ivLook)
    }

    /**
     * @Content 创建详情信息行样式
     */
    private fun createInfoRow(s: String, tvRight: AppCompatTextView): LinearLayout {
        // Returns a horizontal row with a fixed-styled label on the start side and tvRight filling
        // the rest of the row. tvRight's layout params, padding and gravity are replaced, so any
        // values the caller set are overwritten.
        val paramsUtil = ParamsUtil.getLazyInstance()
        val helper = CreateViewUtil.getInstance()
        // Row params match the goods row built in createDetailPanel, keeping every label line
        // spaced alike.
        val llRow = LinearLayout(this)
        llRow.orientation = LinearLayout.HORIZONTAL
        llRow.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            llRow,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.heightPx(26f)
        )
        val tvLeft = helper.createSingleLineText(
            this,
            -6579301,
            paramsUtil.scaleHeight(28f),
            null
        )
        // The label wraps its text, and the margin passed here keeps it apart from the value.
        paramsUtil.applyLayoutParamsWithMargins(
            paramsUtil.typeLinear,
            tvLeft,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.widthPx(6f),
            paramsUtil.undefinedValue
        )
        tvLeft.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) tvLeft.setPaddingRelative(0, 0, 0, 0)
        tvLeft.includeFontPadding = false
        tvLeft.text = s
        llRow.addView(tvLeft)
        //右侧内容
        paramsUtil.setLinearWeightParams(
            tvRight,
            0,
            paramsUtil.wrapContent,
            1f
        )
        tvRight.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) tvRight.setPaddingRelative(0, 0, 0, 0)
        tvRight.includeFontPadding = false
        // With zero width and weight 1 the value spans the remaining width, and END gravity
        // right-aligns its text against the row edge.
        tvRight.gravity = Gravity.END
        llRow.addView(tvRight)
        // The caller adds the returned row to its own parent; this method does not attach it.
        return llRow
    }
}
