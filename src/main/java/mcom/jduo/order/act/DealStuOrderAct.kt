/*
 * Shows and processes one student goods order on a screen whose whole view tree is built in code,
 * reloading the order from OrderApi every time the activity starts. The intent extras read in
 * initLoadingData supply the ids that every request uses. initData applies the starting
 * visibilities and click listeners. Each successful load goes through bindOrder, which fills the
 * text fields and then sets two integer modes: orderStatusType picks which status panels show, and
 * actionState picks which bottom buttons show. Shipping runs from btnShip through the courier
 * popup and the companion doShip into submitShipping, and a successful submit reloads the order.
 * The requesting flag keeps detail loads from overlapping.
 */
package mcom.jduo.order.act

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.OnClickListener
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
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.config.ExpressCompanyConfig
import com.valtarex.course.LogisticsNavigator
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.GoodsOrderBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.wuliu.LogisticsFormPopup
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.StatusBarHelper
import mcom.jduo.R
import mcom.jduo.kucun.SchoolRetailApi
import mcom.jduo.order.adapter.DealStuOrderAdp
import mcom.jduo.v2.OrderApi

/**
 * 处理学生订单信息
 */
@Route(path = "/jduo/DealStuOrderAct")
class DealStuOrderAct : BaseActivity(), OnClickListener {
    /**
     * Read from the "MsgType" extra. When it is 1600 and the order's two school ids differ,
     * bindOrder switches the screen into the mode where both schoolOk and studentMatch are false.
     */
    private var msgType = 0
    /**
     * Read from the "OrderId" extra, or empty if the extra is missing. It is sent as OrderId in
     * the detail, stock and logistics requests, and it is also passed to the detail route.
     */
    private var orderId: String = ""
    /**
     * Read from the "SchoolId" extra and used only by loadOrderDetail. loadStockWaitList sends the
     * UserSession school id instead.
     */
    private var schoolId: String = ""

    /**
     * 0:显示无数据视图,1:已加载订单
     */
    private var dataLoaded: Int = 0

    /**
     * 1:显示状态栏,4:显示接单提示,5:显示状态栏与库存不足提示
     */
    private var orderStatusType: Int = 0

    /**
     * 4:显示等待按钮组,5:显示发货按钮,6:显示物流按钮,其它:不显示操作按钮
     */
    private var actionState: Int = 0

    /**
     * 是否正在请求数据
     */
    private var requesting = false
    /**
     * Holds the last order passed to bindOrder. openOrderInfo needs it to be non-null before it
     * can open the logistics screen.
     */
    private var order: GoodsOrderBean? = null

    /**
     * 是否处在待发货状态
     */
    private var hasStockWait = false

    /**
     * All lateinit views are assigned only while createContentView, createStatusViews or
     * createActionButtons run. Any method that reads them, including the network callbacks, has to
     * run after the view tree is built.
     */
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var llOrder: LinearLayout

    private lateinit var llTip: LinearLayout
    private lateinit var tvStatus: AppCompatTextView
    private lateinit var ivZongCang: AppCompatImageView
    private lateinit var llStatus: LinearLayout
    private lateinit var llLogistics: LinearLayout

    private lateinit var tvOrderNum: AppCompatTextView
    private lateinit var tvOrderStatus: AppCompatTextView
    private lateinit var tvCreateTime: AppCompatTextView
    private lateinit var orderAdapter: DealStuOrderAdp
    private lateinit var tvFreight: AppCompatTextView
    private lateinit var tvTotalNum: AppCompatTextView
    private lateinit var tvTotal: AppCompatTextView
    private lateinit var llTotal: LinearLayout

    /**
     * Shown only when orderStatusType is 5, together with llStatus and ivZongCang.
     */
    private lateinit var llStockWarning: LinearLayout
    private lateinit var tvStockWarning: AppCompatTextView

    private lateinit var noDataView: NoDataView
    private lateinit var tvReceivePerson: AppCompatTextView
    private lateinit var tvReceivePhone: AppCompatTextView
    private lateinit var tvReceiveAddress: AppCompatTextView
    /**
     * Built by createActionButtons. Under updateButtonVisibility at most one of these three groups
     * is visible at a time: btnShip, btnLogistics, or llWait with its two children.
     */
    private lateinit var btnShip:AppCompatTextView
    private lateinit var btnLogistics:AppCompatTextView
    private lateinit var llWait : LinearLayout
    private lateinit var btnWait :AppCompatTextView
    private lateinit var btnDetail:AppCompatTextView
    // ==================== No Data ====================

    private fun updateNoDataVisibility() {
        // The overlay is added last to contentContainer at full size and is clickable, so while it
        // is visible it covers the order views and takes their touches.
        noDataView.visibility = if (dataLoaded == 0) View.VISIBLE else View.GONE
    }

    private fun setNoDataText(hint: String) {
        // An empty hint falls back to the default empty-screen text, so a blank server message
        // still shows something.
        noDataView.setNoDataOneText(if (hint.isEmpty()) "这里什么都没有" else hint)
    }

    // ==================== UI Status ====================

    private fun updateStatusViews() {
        // Maps orderStatusType to panels. 5 shows the stock warning, the status row and the
        // warehouse icon. 1 shows the status row without the icon. 4 shows only the tip. Every
        // other value hides all four.
        llStockWarning.visibility = if (orderStatusType == 5) View.VISIBLE else View.GONE
        llStatus.visibility = if (orderStatusType == 1 || orderStatusType == 5) View.VISIBLE else View.GONE
        ivZongCang.visibility = if (orderStatusType == 5) View.VISIBLE else View.GONE
        llTip.visibility = if (orderStatusType == 4) View.VISIBLE else View.GONE
    }

    // ==================== Shipping ====================

    private fun submitShipping(isSelf: Boolean, courierCompany: String, courierNumber: String) {
        loadingData.show()
        val courierType = if (isSelf) 1 else 2
        val params = HashMap<String, Any>()
        params["OrderId"] = orderId
        params["CourierType"] = courierType
        params["Number"] = 1
        params["CourierCompany"] = courierCompany
        params["CourierNumber"] = courierNumber
        // The company's display name is looked up only for courier delivery. Self pickup sends an
        // empty name.
        params["CourierCompanyCh"] = if (courierType == 1) "" else ExpressCompanyConfig.getCompanyName(courierCompany)

        ApiClient.addLogistics(params, { model ->
            loadingData.dismiss()
            if (model.code == 0) {
                ToastUtils.show("")
                // A successful submit does not change local state directly. The fresh detail
                // response drives the new status and buttons.
                loadOrderDetail()
            } else {
                ToastUtils.show(model.message)
            }
        }) { _, msg ->
            loadingData.dismiss()
            ToastUtils.show(msg)
        }
    }

    /**
     * The popup cannot be dismissed by tapping outside it. On submit, the first string is used as
     * the courier company and the second as the tracking number, routed through doShip into
     * submitShipping.
     */
    private fun showCourierDialog() {
        LogisticsFormPopup(this)
                .setEmptyClickCancelable(false)
                .setOnSubmitListener(object : LogisticsFormPopup.OnSubmitListener {
                    override fun onSubmit(isSelf: Boolean, oneStr: String, twoStr: String) {
                        doShip(this@DealStuOrderAct, isSelf, oneStr, twoStr)
                    }
                }).show()

    }
    /**
     * Builds a new full-width 1dp grey line on each call, because a View can be attached to only
     * one parent.
     */
    private fun createDivider(): View {
        val helper = ParamsUtil()
        val divider = View(this)
        helper.setLayout(helper.viewId(), divider, helper.matchParent(), helper.dp(1f))
        divider.setBackgroundColor(0xFFF1F1F1.toInt())
        return divider
    }
    /**
     * All three widgets are appended to llOrder after the scroll view, so they sit below the
     * scrolling content as a 98dp-high bar. btnWait and btnDetail each get weight 1 inside llWait,
     * so they split its width equally. Every widget starts visible until initData calls
     * updateButtonVisibility.
     */
    private fun createActionButtons(){
        val helper = ParamsUtil()
        val viewUtil = CreateViewUtil.getInstance()

        btnShip = viewUtil.createTextView(this, 0xFFFFFFFF.toInt(), helper.sp(34f))
        var id = helper.viewId()
        helper.setLayout(id, btnShip, helper.matchParent(), helper.dp(98f))
        btnShip.setText("")
        btnShip.setGravity(Gravity.CENTER)
        var stateDrawable = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(),helper.dpFloat(0f))
        btnShip.setBackground(stateDrawable)
        llOrder.addView(btnShip)

        btnLogistics = viewUtil.createTextView(this, 0xFFFFFFFF.toInt(), helper.sp(34f))
        id = helper.viewId()
        helper.setLayout(id, btnLogistics, helper.matchParent(), helper.dp(98f))
        btnLogistics.setText("查看物流信息")
        btnLogistics.setGravity(Gravity.CENTER)
        stateDrawable = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(),helper.dpFloat(0f))
        btnLogistics.setBackground(stateDrawable)
        llOrder.addView(btnLogistics)

        llWait = LinearLayout(this)
        llWait.orientation = LinearLayout.HORIZONTAL
        llWait.setBackgroundColor(0xFFFFFFFF.toInt())
        id = helper.viewId()
        helper.setLayout(id,llWait,helper.matchParent(),helper.dp(98f))
        llOrder.addView(llWait)

        btnWait = viewUtil.createTextView(this, 0xFF868FBF.toInt(), helper.sp(34f))
        helper.setWeight(btnWait,0,helper.matchParent(),1f)
        btnWait.setText("")
        btnWait.setGravity(Gravity.CENTER)
        stateDrawable = CommonUtils.createPressedDrawable(0xFFFFFFFF.toInt(), 0xFFF1F1F1.toInt(),helper.dpFloat(0f))
        btnWait.setBackground(stateDrawable)
        llWait.addView(btnWait)

        btnDetail = viewUtil.createTextView(this, 0xFFFFFFFF.toInt(), helper.sp(34f))
        helper.setWeight(btnDetail,0,helper.matchParent(),1f)
        btnDetail.setText("")
        btnDetail.setGravity(Gravity.CENTER)
        stateDrawable = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(),helper.dpFloat(0f))
        btnDetail.setBackground(stateDrawable)
        llWait.addView(btnDetail)
    }
    /**
     * Runs before the scroll view is added to llOrder, so the stock warning, the status row, the
     * tip and the divider stay fixed above the scrolling order content, in that order.
     */
    private fun createStatusViews(){
        val helper = ParamsUtil()
        val viewUtil = CreateViewUtil.getInstance()

        llStockWarning = LinearLayout(this)
        llStockWarning.orientation = LinearLayout.HORIZONTAL
        llStockWarning.setBackgroundColor(0xFFFFEFDF.toInt())
        llOrder.addView(llStockWarning)
        val ivStockWarningIcon = AppCompatImageView(this)
        ivStockWarningIcon.setImageResource(R.drawable.dd_msg_msg_tanhao)
        ivStockWarningIcon.setColorFilter(0xFFF19946.toInt())
        var id = helper.viewId()
        // Within llStockWarning, the warning icon comes first and the warning text follows it and
        // fills the remaining width.
        helper.setSizeAndMargins(id,ivStockWarningIcon,helper.dpMargin(26f),helper.dpMargin(26f),helper.dpMargin(20f),helper.dp(19f))
        llStockWarning.addView(ivStockWarningIcon)

        tvStockWarning = viewUtil.createTextView(this, 0xFFF19946.toInt(), helper.sp(24f))
        id = helper.viewId()
        helper.setLayoutMargins(id,tvStockWarning,helper.matchParent(),helper.wrapContent(),helper.dpMargin(10f),helper.dp(15f),helper.dpMargin(20f),helper.dp(17f))
        tvStockWarning.setText("商品库存不足，无法直接给学生，已请其他有货校区或总仓代发")
        llStockWarning.addView(tvStockWarning)

        llStatus = LinearLayout(this)
        llStatus.orientation = LinearLayout.HORIZONTAL
        llStatus.gravity = Gravity.CENTER_VERTICAL
        id = helper.viewId()
        helper.setLayout(id,llStatus,helper.matchParent(),helper.dp(100f))
        llStatus.setBackgroundColor(0xFFFFFFFF.toInt())
        llOrder.addView(llStatus)

        ivZongCang = AppCompatImageView(this)
        ivZongCang.scaleType = ImageView.ScaleType.FIT_CENTER
        id = helper.viewId()
        helper.setLayoutFull(id,ivZongCang,helper.dp(44f),helper.dp(44f),helper.dpMargin(18f),helper.zero(),helper.dpMargin(12f))
        ivZongCang.setImageResource(R.drawable.chuku_hui)
        ivZongCang.setColorFilter(0xFFF19946.toInt())
        llStatus.addView(ivZongCang)

        tvStatus = viewUtil.createTextView(this, 0xFF505050.toInt(), helper.sp(34f))
        helper.setWeight(tvStatus,0,helper.matchParent(),1f)
        tvStatus.gravity = Gravity.CENTER_VERTICAL
        llStatus.addView(tvStatus)

        // The logistics entry sits at the right end of the status row. updateOrderStatus shows it
        // only for status 3 in the other-school mode, and tapping it opens logistics through
        // openOrderInfo.
        llLogistics = LinearLayout(this)
        llLogistics.orientation = LinearLayout.HORIZONTAL
        llLogistics.gravity = Gravity.CENTER_VERTICAL

        id = helper.viewId()
        helper.setLayoutFull(id,llLogistics,helper.wrapContent(),helper.matchParent(),helper.dpMargin(9f),helper.zero(),helper.dpMargin(20f))
        llStatus.addView(llLogistics)
        val tvLogistics = viewUtil.createTextView(this, 0xFF505050.toInt(), helper.sp(28f))
        id = helper.viewId()
        helper.setLayoutFull(id,tvLogistics,helper.wrapContent(),helper.matchParent(),helper.zero(),helper.zero(),helper.dpMargin(13f))
        tvLogistics.gravity = Gravity.CENTER_VERTICAL
        tvLogistics.setText("")
        llLogistics.addView(tvLogistics)
        val ivRight = AppCompatImageView(this)
        ivRight.setImageResource(R.drawable.arrow_right)
        id = helper.viewId()
        helper.setLayout(id,ivRight,helper.dp(13f),helper.dp(24f),helper.zero())
        ivRight.scaleType = ImageView.ScaleType.FIT_CENTER
        llLogistics.addView(ivRight)

        llTip = LinearLayout(this)
        llTip.orientation = LinearLayout.HORIZONTAL
        id = helper.viewId()
        helper.setLayout(id,llTip,helper.matchParent(),helper.dp(132f),helper.zero())
        llOrder.addView(llTip)

        val ivTipIcon = AppCompatImageView(this)
        ivTipIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        id = helper.viewId()
        helper.setSizeAndMargins(id,ivTipIcon,helper.dpMargin(24f),helper.dpMargin(30f),helper.dpMargin(20f),helper.dp(33f))
        ivTipIcon.setImageResource(R.drawable.tishi_cheng)
        llTip.addView(ivTipIcon)

        val tvTip = viewUtil.createTextView(this, 0xFF9B9BA5.toInt(), helper.sp(26f))
        id = helper.viewId()
        helper.setLayoutFull(id,tvTip,helper.matchParent(),helper.wrapContent(),helper.dpMargin(14f),helper.dp(30f),helper.dpMargin(60f))
        tvTip.gravity = Gravity.START
        llTip.addView(tvTip)
        val str = "您可以联系学生上门自提或直接发货给学生，请在接单24小时内填写配送信息并安排配送"
        val index = str.indexOf("")
        // Colours the five characters starting at index in the accent orange 0xFFF19946. The rest
        // of the tip keeps the grey colour.
        tvTip.text = CommonUtils.applyColorSpan(str, 0xFFF19946.toInt(),index,index +5)

        // Closes the status area with a divider before the weighted scroll view.
        llOrder.addView(createDivider())
    }

    // ==================== Validation ====================

    private fun updateButtonState(schoolOk: Boolean, studentMatch: Boolean, status: Int) {
        if (!schoolOk) {
            actionState = 0
        } else if (!studentMatch) {
            actionState = 3
        } else {
            when (status) {
                // The result arrives later, in updateStockState, and that method sets actionState
                // itself.
                2 -> loadStockWaitList()
                3 -> actionState = 6
                4 -> actionState = 0
                else -> actionState = 0
            }
        }
        updateButtonVisibility()
    }

    /**
     * Runs after listOrderOut finishes, whether it succeeded, returned an error code or failed.
     * With stock-out records the state becomes 5 and only btnShip shows. Otherwise it becomes 4
     * and the wait group shows. In both cases it overwrites the tvOrderStatus text that
     * setStatusText wrote earlier.
     */
    private fun updateStockState() {
        if (hasStockWait) {
            actionState = 5
            tvOrderStatus.text = "校区待发货(已出库)"
        } else {
            actionState = 4
            tvOrderStatus.text = ""
        }
        updateButtonVisibility()
    }

    // ==================== Data Binding ====================

    private fun bindOrder(bean: GoodsOrderBean) {
        order = bean

        val status = bean.orderStatus ?: 0
        val singleStatus = bean.singleStatus ?: 0
        var schoolOk = true
        var studentMatch = true

        dataLoaded = 1
        updateNoDataVisibility()

        tvOrderNum.text = "" + (bean.id ?: "")
        // createAt is treated as seconds and multiplied by 1000 to get milliseconds. A null value
        // formats as the epoch.
        tvCreateTime.text = "" + CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", (bean.createAt ?: 0L) * 1000)

        // The adapter's over-buy display is turned on only for status 1 or 2.
        orderAdapter.showOverBuy = status == 1 || status == 2
        orderAdapter.items = bean.detail
        tvFreight.text = formatPrice(CommonUtils.formatWithPattern("0.00", bean.totalFreight ?: 0.0))
        // Adds up num over the detail items, counting a null num as 0. A null detail list gives 0.
        // For example, nums 2, null and 3 give 5.
        tvTotalNum.text = "" + (bean.detail?.sumOf { it.num ?: 0 } ?: 0) + ""
        tvTotal.text = formatPrice(CommonUtils.formatWithPattern("0.00", bean.totalMoney ?: 0.0))

        var name = ""
        var phone = ""
        var addr = ""
        bean.addressInfo?.let { info ->
            name = info.name ?: ""
            phone = info.phone ?: ""
            // The four parts are joined with single spaces. A missing part becomes empty, which
            // leaves extra spaces in the address.
            addr = "${info.province ?: ""} ${info.city ?: ""} ${info.area ?: ""} ${info.address ?: ""}"
        }
        tvReceivePerson.text = "" + name
        tvReceivePhone.text = "" + phone
        tvReceiveAddress.text = "" + addr
        setStatusText(status, singleStatus)
        // Both school ids are compared as strings, with null treated as empty, so two null ids
        // count as equal. A mismatch only matters when msgType is 1600.
        if (msgType == 1600 && (bean.schoolId ?: "") != (bean.studentSchoolId ?: "")) {
            schoolOk = false
            studentMatch = false
            tvTitle.text = ""
        } else {
            tvTitle.text = ""
        }
        updateOrderStatus(schoolOk,studentMatch,status)
        updateButtonState(schoolOk,studentMatch,status)
    }

    /**
     * The colour is orange by default and grey only for status 5. Any status outside 2 to 6 leaves
     * the text empty.
     */
    private fun setStatusText(status: Int, singleStatus: Int) {
        var statusText = ""
        var statusColor = 0xFFF19946.toInt()
        when (status) {
            2 -> when (singleStatus) {
                1 -> statusText = ""
                2 -> statusText = "已请总仓代发"
                3 -> statusText = ""
                else -> statusText = ""
            }
            3 -> when (singleStatus) {
                1 -> statusText = ""
                2, 3 -> statusText = ""
                else -> statusText = ""
            }
            4 -> statusText = ""
            5 -> {
                statusText = ""
                statusColor = 0xFF9B9BA5.toInt()
            }
            6 -> statusText = ""
        }
        tvOrderStatus.text = statusText
        tvOrderStatus.setTextColor(statusColor)
    }

    /**
     * Shrinks the first character and the part from the first '.' to the end to 75% size, so the
     * whole-number digits stand out. Both callers pass results of the "0.00" pattern, so a '.' is
     * always present.
     */
    private fun formatPrice(price: String): SpannableStringBuilder {
        val str = "" + price
        val builder = CommonUtils.applyRelativeSize(str, 0.75f, 0, 1)
        return CommonUtils.applyRelativeSize(builder, 0.75f, str.indexOf("."), str.length)
    }

    /**
     * In the other-school mode it picks panel type 5 and writes the order state into tvStatus.
     * Status 3 also shows the logistics entry, and statuses other than 2, 3 and 4 read as expired.
     * A student mismatch alone gives type 1, and a normal order gives type 4, which shows the tip.
     * The panels are refreshed at the end.
     */
    private fun updateOrderStatus(schoolOk: Boolean, studentMatch: Boolean, status: Int) {
        if (!schoolOk) {
            orderStatusType = 5
            llLogistics.visibility = View.GONE
            tvStatus.text = when (status) {
                2 -> "订单状态：待发货"
                3 -> {
                    llLogistics.visibility = View.VISIBLE
                    ""
                }
                4 -> "订单状态：已完成"
                else -> "订单状态：已失效"
            }
        } else if (!studentMatch) {
            orderStatusType = 1
        } else {
            orderStatusType = 4
        }
        updateStatusViews()
    }

    // ==================== Network ====================

    private fun loadStockWaitList() {
        loadingData.show()
        val params = HashMap<String, Any>()
        params["OrderId"] = orderId
        params["SchoolId"] = UserSession.getInstance().schoolId
        SchoolRetailApi.listOrderOut(params, { model ->
            loadingData.dismiss()
            if (model.code == 0) {
                if (model.data?.isNotEmpty() == true) {
                    hasStockWait = true
                }
            } else {
                Logger.e("tag",model.message)
            }
            updateStockState()
        }) { _, msg ->
            loadingData.dismiss()
            updateStockState()
            Logger.e("tag",msg)
        }
    }

    /**
     * Returns at once if a request is already running. A zero code with null data and a non-zero
     * code both put the message into the no-data view and show it as a toast. The overlay itself
     * becomes visible only if no order was ever bound.
     */
    private fun loadOrderDetail() {
        if (requesting) return
        requesting = true
        loadingData.show()
        val params = HashMap<String, Any>()
        params["OrderId"] = orderId
        params["SchoolId"] = schoolId
        OrderApi.receiveStuOrderInfo(params, { bean ->
            requesting = false
            loadingData.dismiss()
            if (bean.code == 0) {
                bean.data?.let {
                    bindOrder(it)
                } ?: run {
                    setNoDataText("data is empty")
                    ToastUtils.show("data is empty")
                }
            } else {
                setNoDataText(bean.message)
                ToastUtils.show(bean.message)
            }
        }) { _, msg ->
            requesting = false
            loadingData.dismiss()
            setNoDataText(msg)
            ToastUtils.show(msg)
        }
    }

    // ==================== Listeners ====================

    private fun bindClickListeners() {
        ivBack.setOnClickListener(this)
        btnWait.setOnClickListener(this)
        btnDetail.setOnClickListener(this)
        btnShip.setOnClickListener(this)
        btnLogistics.setOnClickListener(this)
        llLogistics.setOnClickListener(this)
    }

    /**
     * Opens the logistics screen for the last bound order. Before any order has loaded, it only
     * shows a toast.
     */
    private fun openOrderInfo() {
        val data = order
        if (data != null){
            LogisticsNavigator.openLogistics(this@DealStuOrderAct, data, true)
        }else{
            ToastUtils.show("order data is empty")
        }

    }

    // ==================== Button Visibility ====================

    private fun updateButtonVisibility() {
        btnShip.visibility = if (actionState == 5) View.VISIBLE else View.GONE
        btnLogistics.visibility = if (actionState == 6) View.VISIBLE else View.GONE
        llWait.visibility = if (actionState == 4) View.VISIBLE else View.GONE
        btnWait.visibility = if (actionState == 4) View.VISIBLE else View.GONE
        btnDetail.visibility = if (actionState == 4) View.VISIBLE else View.GONE
    }

    /**
     * doShip is private to this class. It only forwards the popup's values into the instance's
     * private submitShipping.
     */
    companion object {

        private fun doShip(
            activity: DealStuOrderAct,
            isSelf: Boolean,
            courierCompany: String,
            courierNumber: String
        ) {
            activity.submitShipping(isSelf, courierCompany, courierNumber)
        }
    }


    /**
     * Builds a vertical root: a spacer the height of the status bar, a 94dp header with the back
     * arrow and the title, a divider, and a content container. The container holds llOrder, which
     * stacks the status panels, a weighted scroll view and the action bar. The no-data overlay
     * sits on top of llOrder.
     */
    override fun createContentView(): View {
        val helper = ParamsUtil()
        val viewUtil = CreateViewUtil.getInstance()
        // The same map is filled again before tvReceivePhone. The repeated puts use the same keys,
        // so both views get the same right-alignment rules.
        val idProperties = HashMap<Int, Int>()

        val mainLayout = LinearLayout(this)
        helper.setPadding(mainLayout,helper.matchParent(),helper.matchParent())
        mainLayout.orientation = LinearLayout.VERTICAL
        mainLayout.setBackgroundColor(0xFFF8F8F8.toInt())


        val statusBarSpace = View(getActivityContext())
        statusBarSpace.setBackgroundColor(0xFFFCFCFC.toInt())
        // The spacer takes the status bar's height so the header starts below the system bar.
        val statusBarHeight = ScreenUtils.getStatusBarHeight(getActivityContext())
        var id = helper.viewId()
        helper.setSizeAndMargins(id, statusBarSpace, helper.matchParent(), statusBarHeight, helper.zero(),helper.zero())
        mainLayout.addView(statusBarSpace)

        // The back arrow is 56dp wide plus its margin, and this total is used as the title margin
        // on both sides. The centred title therefore never runs under the arrow.
        val titleMargin = helper.dp(56f) + helper.dpMargin(40f)
        val headerContainer = RelativeLayout(this)
        id = helper.viewId()
        helper.setSizeAndMargins(id, headerContainer, helper.matchParent(), helper.dp(94f), helper.zero(), helper.zero())
        headerContainer.setBackgroundColor(0xFFFCFCFC.toInt())
        mainLayout.addView(headerContainer)

        ivBack = AppCompatImageView(this)
        ivBack.setScaleType(ImageView.ScaleType.FIT_CENTER)
        id = helper.viewIdAlt()
        helper.setSizeAndMargins(id, ivBack, helper.dp(56f), helper.dp(56f), helper.dpMargin(30f), helper.dp(19f))
        ivBack.setImageResource(R.drawable.fanhui_c)
        headerContainer.addView(ivBack)

        tvTitle =
            viewUtil.createEllipsizeTextView(this, 0xFF5E5E5E.toInt(), helper.sp(36f), 2, TextUtils.TruncateAt.END)
        tvTitle.setGravity(Gravity.CENTER)
        tvTitle.text = ""
        id = helper.viewIdAlt()
        helper.setLayoutMargins(id, tvTitle, helper.matchParent(), helper.matchParent(), titleMargin, helper.zero(), titleMargin, helper.zero())
        headerContainer.addView(tvTitle)

        val divider = View(getActivityContext())
        divider.setBackgroundColor(0xFFF1F1F1.toInt())
        id = helper.viewId()
        helper.setSizeAndMargins(id, divider, helper.matchParent(), helper.dp(1f), helper.zero(), helper.zero())
        mainLayout.addView(divider)

        val contentContainer = RelativeLayout(this)
        id = helper.viewId()
        helper.setLayout(id, contentContainer, helper.matchParent(), helper.matchParent())
        contentContainer.setBackgroundColor(0xFFFFFFFF.toInt())
        mainLayout.addView(contentContainer)

        llOrder = LinearLayout(this)
        llOrder.orientation = LinearLayout.VERTICAL
        id = helper.viewIdAlt()
        helper.setSizeAndMargins(id, llOrder, helper.matchParent(), helper.matchParent(), helper.zero(),helper.zero())
        contentContainer.addView(llOrder)

        createStatusViews()

        val nestedScrollView = NestedScrollView(this)
        // Height 0 with weight 1 lets the scroll view take all the space between the status panels
        // above it and the action bar below it.
        helper.setWeight(nestedScrollView,helper.matchParent(),0,1f)
        llOrder.addView(nestedScrollView)

        val scrollContentLayout = LinearLayout(this)
        scrollContentLayout.orientation = LinearLayout.VERTICAL
        id = helper.viewIdLast()
        helper.setLayout(id, scrollContentLayout, helper.matchParent(), helper.matchParent())
        nestedScrollView.addView(scrollContentLayout)

        val orderInfoRow = RelativeLayout(getActivityContext())
        id = helper.viewId()
        helper.setLayoutMargins(
            id,
            orderInfoRow,
            helper.matchParent(),
            helper.wrapContent(),
            helper.dpMargin(20f),
            helper.dp(33f),
            helper.dpMargin(20f),
            helper.zero()
        )
        scrollContentLayout.addView(orderInfoRow)

        tvOrderNum = viewUtil.createSingleLineText(getActivityContext(), 0xFF505050.toInt(), helper.sp(28f),null)
        id = helper.viewIdAlt()
        helper.setSizeAndMargins(id, tvOrderNum, helper.matchParent(), helper.wrapContent(), helper.zero(), helper.zero())
        orderInfoRow.addView(tvOrderNum)

        tvOrderStatus = viewUtil.createSingleLineText(getActivityContext(), 0xFFF19946.toInt(), helper.sp(24f),null)
        idProperties.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        // ALIGN_PARENT_END exists only from API 17 on, so older devices get only
        // ALIGN_PARENT_RIGHT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            idProperties.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        helper.setTextStyle(
            tvOrderStatus,
            helper.wrapContent(),
            helper.wrapContent(),
            helper.zero(),
            helper.dp(2f),
            helper.zero(),
            helper.zero(),
            idProperties
        )
        orderInfoRow.addView(tvOrderStatus)

        tvCreateTime = viewUtil.createSingleLineText(getActivityContext(), 0xFF9B9BA5.toInt(), helper.sp(24f),null)
        id = helper.viewIdAlt()
        helper.setLayoutMargins(
            id,
            tvCreateTime,
            helper.matchParent(),
            helper.wrapContent(),
            helper.zero(),
            helper.dp(47f),
            helper.zero(),
            helper.dp(30f)
        )
        orderInfoRow.addView(tvCreateTime)

        val orderRecyclerView = RecyclerView(this)
        id = helper.viewId()
        helper.setLayoutMargins(
            id,
            orderRecyclerView,
            helper.matchParent(),
            helper.wrapContent(),
            helper.dpMargin(30f),
            helper.dp(30f),
            helper.dpMargin(30f),
            helper.dp(30f)
        )
        scrollContentLayout.addView(orderRecyclerView)

        scrollContentLayout.addView(createDivider())

        val freightRow = LinearLayout(this)
        freightRow.orientation = LinearLayout.HORIZONTAL
        freightRow.gravity = Gravity.CENTER_VERTICAL
        id = helper.viewId()
        helper.setLayoutFull(id,freightRow, helper.matchParent(), helper.dp(85f), helper.dpMargin(20f),helper.zero(),helper.dpMargin(20f))
        scrollContentLayout.addView(freightRow)

        val freightLabel = viewUtil.createSingleLineText(this, 0xFF505050.toInt(), helper.sp(28f),null)
        helper.setWeight(freightLabel,0,helper.matchParent(),1f)
        freightLabel.gravity = Gravity.CENTER_VERTICAL
        freightLabel.text = ""
        freightRow.addView(freightLabel)

        tvFreight = viewUtil.createSingleLineText(this, 0xFF505050.toInt(), helper.sp(32f),null)
        id = helper.viewId()
        helper.setLayout(id, tvFreight, helper.wrapContent(), helper.dp(45f))
        tvFreight.gravity = Gravity.BOTTOM
        freightRow.addView(tvFreight)

        scrollContentLayout.addView(createDivider())

        llTotal = LinearLayout(this)
        llTotal.orientation = LinearLayout.HORIZONTAL
        llTotal.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        id = helper.viewId()
        helper.setLayoutFull(id,llTotal, helper.matchParent(), helper.dp(88f),helper.dpMargin(20f),helper.zero(),helper.dpMargin(20f))
        scrollContentLayout.addView(llTotal)

        tvTotalNum = viewUtil.createSingleLineText(this, 0xFF73737D.toInt(), helper.sp(28f),null)
        id = helper.viewId()
        helper.setSizeAndMargins(id, tvTotalNum, helper.wrapContent(), helper.wrapContent(), helper.zero(), helper.zero())
        tvTotalNum.gravity = Gravity.CENTER_VERTICAL
        llTotal.addView(tvTotalNum)

        tvTotal = viewUtil.createSingleLineText(this, 0xFF505050.toInt(), helper.sp(32f),null)
        id = helper.viewId()
        helper.setSizeAndMargins(id, tvTotal, helper.wrapContent(), helper.dp(45f), helper.zero(), helper.zero())
        tvTotal.gravity = Gravity.BOTTOM
        llTotal.addView(tvTotal)

        val receiverInfoLayout = RelativeLayout(getActivityContext())
        id = helper.viewId()
        helper.setLayoutMargins(
            id,
            receiverInfoLayout,
            helper.matchParent(),
            helper.wrapContent(),
            helper.dpMargin(20f),
            helper.zero(),
            helper.dpMargin(20f),
            helper.dp(30f)
        )
        scrollContentLayout.addView(receiverInfoLayout)

        val infoBackground = GradientDrawable()
        infoBackground.setColor(0xFFF8F8F8.toInt())
        infoBackground.setCornerRadius(helper.dpFloat(8f))
        receiverInfoLayout.setBackground(infoBackground)

        tvReceivePerson = viewUtil.createSingleLineText(getActivityContext(), 0xFF9B9BA5.toInt(), helper.sp(26f),null)
        id = helper.viewIdAlt()
        helper.setSizeAndMargins(
            id,
            tvReceivePerson,
            helper.wrapContent(),
            helper.wrapContent(),
            helper.dpMargin(20f),
            helper.dp(24f)
        )
        receiverInfoLayout.addView(tvReceivePerson)

        tvReceivePhone = viewUtil.createSingleLineText(getActivityContext(), 0xFF9B9BA5.toInt(), helper.sp(26f),null)
        idProperties.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            idProperties.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        helper.setTextStyle(
            tvReceivePhone,
            helper.wrapContent(),
            helper.wrapContent(),
            helper.zero(),
            helper.dp(24f),
            helper.dpMargin(20f),
            helper.zero(),
            idProperties
        )
        receiverInfoLayout.addView(tvReceivePhone)

        tvReceiveAddress = viewUtil.createTextView(getActivityContext(), 0xFF9B9BA5.toInt(), helper.sp(26f))
        id = helper.viewIdAlt()
        helper.setLayoutMargins(
            id,
            tvReceiveAddress,
            helper.wrapContent(),
            helper.wrapContent(),
            helper.dpMargin(20f),
            helper.dp(76f),
            helper.dpMargin(20f),
            helper.dp(24f)
        )
        receiverInfoLayout.addView(tvReceiveAddress)
        // The action bar is added here, after the scroll view, so it appears below it in llOrder.
        createActionButtons()

        // Added after llOrder, so it is drawn above the order. Being clickable, it keeps touches
        // from reaching the views underneath.
        noDataView = NoDataView(this)
        id = helper.viewIdAlt()
        helper.setSizeAndMargins(id, noDataView, helper.matchParent(), helper.matchParent(), helper.zero(), helper.zero())
        noDataView.isClickable = true
        contentContainer.addView(noDataView)

        // The adapter is attached here, before any load can finish, so bindOrder can always set
        // its items.
        orderRecyclerView.layoutManager = LinearLayoutManager(this)
        orderAdapter = DealStuOrderAdp(this)
        orderRecyclerView.adapter = orderAdapter
        orderRecyclerView.addItemDecoration(RvItemDividerVH(0, false, true, helper.dp(20f)))

        return mainLayout
    }

    /**
     * Applies the starting zero states. dataLoaded 0 shows the overlay, orderStatusType 0 hides
     * every status panel, and actionState 0 hides every button. All of this happens before the
     * first load finishes.
     */
    override fun initData() {
        updateNoDataVisibility()
        updateStatusViews()
        updateButtonVisibility()
        bindClickListeners()
    }

    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setLightStatusBar(this,true)
    }

    /**
     * A missing extra leaves msgType at 0 and the ids empty.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            msgType = it.getIntExtra("MsgType", 0)
            orderId = it.getStringExtra("OrderId") ?: ""
            schoolId = it.getStringExtra("SchoolId") ?: ""
        }
    }

    override fun onClick(v: View) {
        // A click is ignored when CommonUtils.isFastClickA(500) reports it as a repeat click.
        if (CommonUtils.isFastClickA(500)) return
        when {
            // Views are matched by reference, since they are created in code.
            v === ivBack -> finish()
            v === btnWait -> {
                // Shows a reminder dialog. The activity finishes only when the chosen option's
                // title matches the expected option.
                val tip = OptionDialog3(this)
                tip.setTitle("请一定要记得发货哦~")
                tip.setOptions(listOf(""), listOf(0))
                tip.setOnOptionClickListener { view: View?, title: String, dialog: OptionDialog3? ->
                    if (title == "") {
                        this@DealStuOrderAct.finish()
                    }
                }
                tip.show()
            }

            v === btnDetail -> {
                ARouter.getInstance().build("").withString("OrderId", orderId)
                    .navigation()
            }
            v === btnShip -> showCourierDialog()
            v === btnLogistics -> {
                openOrderInfo()
            }
            // The logistics entry in the status row and btnLogistics both lead to the same screen.
            v === llLogistics -> {
                openOrderInfo()
            }
        }
    }

    fun onPause4() {
    }

    /**
     * Reloads the order each time the activity becomes visible, for example when returning from
     * the logistics or detail screen. The requesting flag drops overlapping loads.
     */
    override fun onStart() {
        super.onStart()
        loadOrderDetail()
    }

    override fun getLayoutId(): Int {
        return 0
    }
}
