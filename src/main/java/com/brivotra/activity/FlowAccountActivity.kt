/*
 * Builds an account screen for a school's balance and card counts in code, fills it from the
 * server, and routes taps to other screens or to an Alipay purchase. createContentView creates
 * every view and stores the ones needed later in lateinit fields; initViews, updateSurplusTexts
 * and setupListeners read those fields, so view building must come first. The balance is refreshed
 * from onStart, from a withdraw result of 333 with RESULT_OK, and after a payment that takes the
 * success path, and surplusLoading stops these from overlapping. A purchase runs item tap,
 * requestBuyFlow, onBuyLoaded, startAlipayPay on a worker thread, runAlipayTask, then
 * handlePayResult back on the UI thread.
 */
package com.brivotra.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.image.ImageLoader2
import com.valtarex.model.AliPayResult
import com.valtarex.model.FlowSurModel
import com.valtarex.net.ApiClient
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.brivotra.adapter.FlowAccountAdp
import com.brivotra.api.MineApi
import com.brivotra.request.model.FlowBuyModel
import com.brivotra.request.model.FlowOptionModel
import com.brivotra.views.RechargeSuccessDialog
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * ARouter opens this screen by this path; the intent extras read in initLoadingData come from
 * whoever builds that route.
 */
@Route(path = "/mine/FlowAccountActivity")
class FlowAccountActivity : BaseActivity(), View.OnClickListener {
    /**
     * Right-hand icon in the title bar; it is created by titleLayout.addRightIv() and opens the
     * about page through onClick.
     */
    private lateinit var aboutButton: BaseImageView

    /**
     * 顶部信息卡片
     */
    private lateinit var topCardLayout: RelativeLayout

    /**
     * 机构昵称与学校名称
     */
    private var mechanismName: String = ""
    private var schoolName: String = ""

    private lateinit var schoolIcon: AppCompatImageView

    private lateinit var schoolNameView: AppCompatTextView

    /**
     * 充值记录
     */
    private lateinit var recordButton: LinearLayout
    /**
     * Last realSurplusNum from the server, in the same unit that formatCents formats. It starts at
     * 0, so the withdraw button refuses until a refresh succeeds. It is also forwarded as MoneySur
     * to the withdraw screen.
     */
    private var surplusBalance: Long = 0
    /**
     * Forwarded as ServiceCharge to the withdraw screen. It holds 90 until the server sends a
     * value, and onSurplusLoaded falls back to 90 again whenever the field is missing.
     */
    private var serviceCharge: Int = 90

    /**
     * 账户所剩金额
     */
    private lateinit var moneySurplusText: AppCompatTextView

    /**
     * 账户提现按钮
     */
    private lateinit var withdrawButton: LinearLayout

    /**
     * 系统流量剩余量
     */
    private lateinit var cardSurplusText: AppCompatTextView
    /**
     * Row under the card count that opens the exchange screen. It is built by buildCardItem, which
     * also gives it its icon, label and arrow.
     */
    private lateinit var convertButton: LinearLayout

    /**
     * 流量列表数据
     */
    private lateinit var adapter: FlowAccountAdp

    /**
     * 协议选中状态
     */
    private lateinit var protocolCheck: AppCompatImageView
    /**
     * Agreement line next to the checkbox; setupProtocolText fills it with plain text plus a
     * clickable span.
     */
    private lateinit var protocolText: AppCompatTextView
    /**
     * Text with a clickable span that opens a message group screen; setupProtocolText fills it.
     */
    private lateinit var contactText: AppCompatTextView

    /**
     * Role used only to pick recordButton visibility through getRoleLevel. It comes from the
     * intent first and falls back to the session in initViews.
     */
    private var roleId: String = ""
    private var schoolId: String = ""
    /**
     * Card number and password are read from the intent and passed on unchanged to the exchange
     * screen; nothing else in this class uses them.
     */
    private var cardNum: String = ""
    private var cardPassword: String = ""

    /**
     * 提交所选套餐 id，结果不做处理
     */
    private fun requestFlowInfo() {
        // Sends the chosen item id with the session token. Both callbacks are empty, so neither
        // success nor failure changes the screen.
        val map = HashMap<String, Any>()
        map[""] = selectedItemId
        map["token"] = UserSession.instance.getToken()
        MineApi.recordFlowRechargeClick(map, { v: BaseNetModel<*> ->
            this.onPayInfoLoaded(
                v
            )
        }, { code: Int, error: String? ->
            this.onPayInfoError(
                code,
                error
            )
        })
    }

    /**
     * 在子线程调起支付宝支付
     */
    private fun startAlipayPay(payParam: String) {
        val activity = this
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The outcome
        // comes back to the UI thread through runOnUiThread in runAlipayTask.
        Thread({ runAlipayTask(activity, payParam) }).start()
    }

    private fun runAlipayTask(activity: FlowAccountActivity, payParam: String) {
        val alipay = PayTask(activity)
        // The second argument asks the SDK to show its own loading indicator; the call returns a
        // result map that AliPayResult splits into status, memo and result.
        val result = alipay.payV2(payParam, true)
        val aliPayResult = AliPayResult(result)
        val resultMsg = aliPayResult.memo
        val resultInfo = aliPayResult.result
        val resultStatus = aliPayResult.resultStatus
        Logger.debug("resultStatus:$resultStatus memo:$resultMsg resultInfo:$resultInfo")
        val payResultStr: String
        // Turns the status code into a message. An empty string means handlePayResult takes the
        // dialog-and-refresh path; this happens for 9000, 6001, 5000 and 8000. 6002 gets a fixed
        // network message, and any other status shows the SDK memo as the toast.
        payResultStr = when (resultStatus) {
            "9000" -> ""
            "6001" -> ""
            "5000" -> ""
            "8000" -> ""
            "6002" -> "网络连接出错"
            else -> "$resultMsg"
        }
        // Views and toasts must be touched on the main thread, so the outcome is posted there
        // rather than handled on the payment thread.
        activity.runOnUiThread { handlePayResult(payResultStr, activity) }
    }

    private fun handlePayResult(payResultStr: String, activity: FlowAccountActivity) {
        // The text is empty only for the four codes listed in runAlipayTask; any other text is
        // shown as a toast and the balance is left as it was.
        if (TextUtils.isEmpty(payResultStr)) {
            // The dialog shows selectedMoney, which the item click set just before the order
            // request, so it reports the price of the last tapped item.
            RechargeSuccessDialog(activityContext).setBackgroundColor(-856953358).setAnimated(true)
                .setRechargeAmount(selectedMoney)
                .show()
            // Goes through the surplusLoading guard like every other refresh, so it does nothing
            // while another balance request is in flight.
            activity.refreshSurplus()
        } else {
            ToastUtils.show(payResultStr)
        }
    }

    /**
     * Price of the last tapped package, set in the item click listener. It is sent as Money in
     * requestBuyFlow and shown in the success dialog.
     */
    private var selectedMoney: Long = 0

    /**
     * Id of the last tapped package, or empty when the item has no _id. Only requestFlowInfo sends
     * it.
     */
    private var selectedItemId: String = ""

    /**
     * 下单获取支付参数
     */
    private fun requestBuyFlow() {
        val params = HashMap<String, Any>()
        // schoolId here is the value initViews settled on, the intent extra if present, otherwise
        // the session value.
        params["SchoolId"] = schoolId
        params["Money"] = selectedMoney
        params["UserId"] = UserSession.instance.getUserId()
        val self = this
        MineApi.rechargeFlow(
            params,
            { model -> onBuyLoaded(self, model) },
            { code, error -> onBuyError(code, error) })
    }

    private fun onBuyLoaded(
        self: FlowAccountActivity,
        model: FlowBuyModel
    ) {
        if (model.code == 0) {
            // When data or payParam is absent the fallback is still handed to startAlipayPay; no
            // check is made here before the SDK is started.
            val payParam = model.data?.payParam ?: ""
            self.startAlipayPay(payParam)
        } else {
            ToastUtils.show(model.message)
        }
    }

    /**
     * The code is ignored; only the message is shown.
     */
    private fun onBuyError(code: Int, error: String?) {
        ToastUtils.show(error)
    }

    private fun onPayInfoLoaded(model: BaseNetModel<*>) {
    }

    private fun onPayInfoError(code: Int, error: String?) {
    }

    override fun getLayoutId(): Int {
        // No layout resource is supplied; this screen's view tree is built in code by
        // createContentView.
        return 0
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.lazyInstance
        val createViewUtil = CreateViewUtil.instance
        // 同一组规则依次累积，供后续视图共用
        val keepRules = HashMap<Int, Int>()
        // Root of the screen; the titled bar and the scrolling header area are both added to it.
        val mainLayout = createViewUtil.createRelativeLayout(activityContext)
        val titleLayout =
            CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = ""
        aboutButton = titleLayout.addRightIv()
        val iconPadding = paramsUtil.getHeightPx(8.0f)
        aboutButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        aboutButton.setImageResource(R.drawable.yiwen)
        val titledLayout = createViewUtil.createTitledLayout(activityContext, titleLayout)
        mainLayout.addView(titledLayout)

        // Header height is 88 scaled height units plus the status bar height, so the title area
        // clears the status bar on every device.
        val headerHeight = paramsUtil.getHeightPx(88.0f) + Dimens.statusBarHeight
        val headerLayout = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            headerLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            headerHeight
        )
        headerLayout.setBackgroundColor(-1)
        mainLayout.addView(headerLayout)

        // 中间列表内容
        val scrollView = NestedScrollView(activityContext)
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            scrollView,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        // Turns off the overscroll glow or stretch at the scroll edges.
        scrollView.overScrollMode = View.OVER_SCROLL_NEVER
        headerLayout.addView(scrollView)
        val scrollContentLayout = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeFrame,
            scrollContentLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        scrollView.addView(scrollContentLayout)

        // The background image height follows screen width at a fixed ratio. For example, a width
        // of 1080 px gives 1080 × 0.81333333 = 878.4, which truncates to 878 px.
        val backgroundHeight = (ScreenUtils.getScreenWidth(activityContext) * 0.81333333f).toInt()
        val flowBgIv = AppCompatImageView(activityContext)
        flowBgIv.setImageResource(R.drawable.flow_bg)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            flowBgIv,
            paramsUtil.matchParent,
            backgroundHeight,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        scrollContentLayout.addView(flowBgIv)
        // White rounded card that holds the logo, the name, the record button, the separator and
        // both card items. buildCardItem adds into it, so it must exist before that helper runs.
        topCardLayout = RelativeLayout(activityContext)
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            topCardLayout,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(435.0f),
            paramsUtil.getWidthPx(45.0f),
            paramsUtil.getHeightPx(90.0f),
            paramsUtil.getWidthPx(45.0f),
            paramsUtil.undefinedValue
        )
        val topCardDrawable = GradientDrawable()
        topCardDrawable.setColor(-0x1)
        topCardDrawable.setCornerRadius(paramsUtil.scaleWidth(16.0f).toFloat())
        topCardLayout.background = topCardDrawable
        scrollContentLayout.addView(topCardLayout)

        val topBgSize = paramsUtil.getWidthPx(660.0f)
        val flowBgIv1 = AppCompatImageView(activityContext)
        flowBgIv1.setImageResource(R.drawable.flow_bg1)
        // The first entry in keepRules. The map is never cleared, so this rule is also passed to
        // every later setRelativeRules and setRelativeRulesOnly call along with whatever is added
        // after it.
        keepRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        // Height keeps the image's aspect ratio from its width. For example, if topBgSize is 660
        // px, then 660 × 0.27890468 = 184.08, which truncates to 184 px.
        val flowBgHeight = (topBgSize.toFloat() * 0.27890468f).toInt()
        paramsUtil.setRelativeRulesOnly(flowBgIv1, topBgSize, flowBgHeight, keepRules)
        topCardLayout.addView(flowBgIv1)

        val logoSize = paramsUtil.getHeightPx(64.0f)
        schoolIcon = AppCompatImageView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            schoolIcon,
            logoSize,
            logoSize,
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getHeightPx(30.0f)
        )
        topCardLayout.addView(schoolIcon)
        // Start margin of the name equals the logo width plus 43 scaled units, so the text begins
        // just past the logo, which sits 30 units in.
        val nameMarginStart = logoSize + paramsUtil.getWidthPx(43.0f)
        schoolNameView = createViewUtil.createSingleLineText(
            activityContext,
            -0xb5b5b6,
            paramsUtil.scaleHeight(28.0f),
            TextUtils.TruncateAt.END
        )
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            schoolNameView,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(124.0f),
            nameMarginStart,
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(130.0f),
            paramsUtil.undefinedValue
        )
        schoolNameView.gravity = Gravity.CENTER_VERTICAL
        schoolNameView.setPadding(0,0,0,0)
        // Relative padding is set too on API 17 and later, so start and end padding are also zero
        // in right-to-left layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            schoolNameView.setPaddingRelative(0, 0, 0, 0)
        }
        schoolNameView.includeFontPadding = false
        topCardLayout.addView(schoolNameView)
        recordButton = LinearLayout(activityContext)
        recordButton.orientation = LinearLayout.HORIZONTAL
        recordButton.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Added to the same keepRules map, so recordButton also gets the earlier
        // ALIGN_PARENT_BOTTOM entry. ALIGN_PARENT_END exists only from API 17, hence the version
        // check.
        keepRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            keepRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        // Top margin of 32 with no start, end or bottom margin; the card's right edge comes from
        // the parent-aligned rules in keepRules.
        paramsUtil.setRelativeRules(
            recordButton,
            paramsUtil.getWidthPx(127.0f),
            paramsUtil.getHeightPx(60.0f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(32.0f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            keepRules
        )
        val slopeRadius = paramsUtil.scaleHeight(30.0f).toFloat()
        val recordBackground = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(-1007763, -170907)
        )
        // Corner radii come in x,y pairs: top-left, top-right, bottom-right, bottom-left. Only the
        // left corners are rounded, so the button looks like a tab attached to the card's right
        // edge.
        recordBackground.setCornerRadii(
            floatArrayOf(
                slopeRadius,
                slopeRadius,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                slopeRadius,
                slopeRadius
            )
        )
        recordButton.background = recordBackground
        topCardLayout.addView(recordButton)
        val recordText = createViewUtil.createSingleLineText(
            activityContext,
            -0x20002,
            paramsUtil.scaleHeight(24.0f),
            null
        )
        recordText.text = ""
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            recordText,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        recordText.gravity = Gravity.CENTER_VERTICAL
        recordText.setPadding(0,0,0,0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            recordText.setPaddingRelative(0, 0, 0, 0)
        }
        recordText.includeFontPadding = false
        recordButton.addView(recordText)
        val rightArrow = AppCompatImageView(activityContext)
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeLinear,
            rightArrow,
            paramsUtil.getHeightPx(26.0f),
            paramsUtil.getHeightPx(26.0f),
            paramsUtil.getWidthPx(4.0f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(14.0f),
            paramsUtil.undefinedValue
        )
        rightArrow.setImageResource(R.drawable.to_right_arrow)
        // Tints the arrow bitmap with SRC_ATOP, so the drawable keeps its shape but takes the
        // given colour.
        rightArrow.setColorFilter(-0x1, PorterDuff.Mode.SRC_ATOP)
        rightArrow.scaleType = ImageView.ScaleType.FIT_END
        recordButton.addView(rightArrow)

        val separatorView = View(activityContext)
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            separatorView,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(1.0f),
            paramsUtil.getWidthPx(25.0f),
            paramsUtil.getHeightPx(124.0f),
            paramsUtil.getWidthPx(25.0f),
            paramsUtil.undefinedValue
        )
        separatorView.setBackgroundColor(ThemeColors.colorCream)
        topCardLayout.addView(separatorView)
        // The text view is created here but placed inside buildCardItem; keeping it in a field
        // lets updateSurplusTexts rewrite it after each balance load.
        moneySurplusText = createViewUtil.createSingleLineText(
            activityContext,
            -0xafafb0,
            paramsUtil.scaleHeight(64.0f),
            null
        )
        withdrawButton = LinearLayout(activityContext)
        var withdrawIcon: Int
        var itemTop: Int
        var itemBottom: Int
        itemTop = paramsUtil.getWidthPx(30.0f)
        itemBottom = paramsUtil.getWidthPx(250.0f)
        withdrawIcon = R.drawable.zhanghutixian
        // Left card item. A start margin of 30 and an end margin of 250 width units confine it to
        // the left part of the card, and withdrawButton becomes its tappable bottom row.
        buildCardItem(
            "",
            itemTop,
            itemBottom,
            moneySurplusText,
            withdrawButton,
            withdrawIcon,
            paramsUtil.getHeightPx(28.0f),
            ""
        )

        cardSurplusText = createViewUtil.createSingleLineText(
            activityContext,
            -0xafafb0,
            paramsUtil.scaleHeight(64.0f),
            null
        )
        convertButton = LinearLayout(activityContext)
        // Right card item. A start margin of 410 and an end margin of 0 put it beside the first
        // item; convertButton becomes its tappable row.
        itemTop = paramsUtil.getWidthPx(410.0f)
        itemBottom = 0
        withdrawIcon = R.drawable.duihuanliuliang
        buildCardItem(
            "",
            itemTop,
            itemBottom,
            cardSurplusText,
            convertButton,
            withdrawIcon,
            paramsUtil.getHeightPx(30.0f),
            ""
        )
        val rechargeRow = LinearLayout(activityContext)
        rechargeRow.orientation = LinearLayout.HORIZONTAL
        rechargeRow.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            rechargeRow,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(32.0f),
            paramsUtil.getHeightPx(617.0f)
        )
        scrollContentLayout.addView(rechargeRow)
        val rechargeIcon = AppCompatImageView(activityContext)
        rechargeIcon.setImageResource(R.drawable.flow_chongzhi)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rechargeIcon,
            paramsUtil.getHeightPx(34.0f),
            paramsUtil.getHeightPx(34.0f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rechargeRow.addView(rechargeIcon)
        val rechargeTitle = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(34.0f),
            null
        )
        rechargeTitle.text = ""
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rechargeTitle,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(18.0f),
            paramsUtil.undefinedValue
        )
        rechargeRow.addView(rechargeTitle)

        val rechargeDivider = View(activityContext)
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            rechargeDivider,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(1.0f),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getHeightPx(675.0f),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.undefinedValue
        )
        rechargeDivider.setBackgroundColor(ThemeColors.colorCream)
        scrollContentLayout.addView(rechargeDivider)

        val rechargeList = RecyclerView(activityContext)
        // The list needs an id so protocolRow and contactRow can be placed BELOW it; the hash code
        // serves as that id.
        rechargeList.id = rechargeList.hashCode()
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            rechargeList,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(15.0f),
            paramsUtil.getHeightPx(691.0f),
            paramsUtil.getWidthPx(15.0f),
            paramsUtil.undefinedValue
        )
        scrollContentLayout.addView(rechargeList)
        // Three columns with scrolling turned off in both directions, so the grid lays out all its
        // rows at full height and the outer NestedScrollView does all the scrolling.
        rechargeList.layoutManager =
            object : GridLayoutManager(activityContext, 3) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        adapter = FlowAccountAdp(activityContext)
        rechargeList.adapter = adapter

        val protocolRow = LinearLayout(activityContext)
        protocolRow.orientation = LinearLayout.HORIZONTAL
        protocolRow.gravity = Gravity.CENTER_VERTICAL
        // Adds the BELOW rule to the shared map, so protocolRow receives it together with every
        // rule added earlier.
        keepRules[RelativeLayout.BELOW] = rechargeList.id
        paramsUtil.setRelativeRules(
            protocolRow,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(40.0f),
            paramsUtil.getHeightPx(40.0f),
            paramsUtil.getWidthPx(15.0f),
            paramsUtil.getHeightPx(58.0f),
            keepRules
        )
        scrollContentLayout.addView(protocolRow)
        protocolCheck = AppCompatImageView(activityContext)
        protocolCheck.setImageDrawable(
            createViewUtil.createSelectorDrawable(
                activityContext,
                R.drawable.quan_weixuan,
                R.drawable.duigou_zi
            )
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            protocolCheck,
            paramsUtil.getHeightPx(36.0f),
            paramsUtil.getHeightPx(36.0f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        val padding = paramsUtil.getHeightPx(2.0f)
        protocolCheck.setPadding(padding, padding, padding, padding)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            protocolCheck.setPaddingRelative(padding, padding, padding, padding)
        }
        protocolRow.addView(protocolCheck)
        protocolText = createViewUtil.createTextView(
            activityContext,
            -0xafafb0,
            paramsUtil.scaleHeight(24.0f),
            null,
            null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            protocolText,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(15.0f),
            paramsUtil.getHeightPx(3.0f)
        )
        protocolRow.addView(protocolText)
        val contactRow = LinearLayout(activityContext)
        contactRow.orientation = LinearLayout.HORIZONTAL
        contactRow.gravity = Gravity.CENTER
        // Same BELOW entry again. contactRow still receives all the earlier rules, with a top
        // margin of 100 height units instead of the protocol row's 40.
        keepRules[RelativeLayout.BELOW] = rechargeList.id
        paramsUtil.setRelativeRules(
            contactRow,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(100.0f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(30.0f),
            keepRules
        )
        scrollContentLayout.addView(contactRow)
        contactText = createViewUtil.createTextView(
            activityContext,
            -0xafafb0,
            paramsUtil.scaleHeight(24.0f),
            null,
            null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            contactText,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        contactRow.addView(contactText)
        val contactArrow = AppCompatImageView(activityContext)
        contactArrow.setImageResource(R.drawable.flow_youjiantou)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            contactArrow,
            paramsUtil.getHeightPx(21.0f),
            paramsUtil.getHeightPx(21.0f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(2.0f)
        )
        contactArrow.scaleType = ImageView.ScaleType.FIT_END
        contactArrow.setColorFilter(-0x9b8724, PorterDuff.Mode.SRC_ATOP)
        contactRow.addView(contactArrow)

        // These five views are built and wired but start hidden; nothing in this class makes them
        // visible again.
        rechargeRow.visibility = View.GONE
        rechargeDivider.visibility = View.GONE
        rechargeList.visibility = View.GONE
        protocolRow.visibility = View.GONE
        contactRow.visibility = View.GONE
        return mainLayout
    }

    /**
     * Builds one vertical column inside topCardLayout: a title, the given value text, then the
     * given container as a horizontal row holding an icon, a subtitle and an arrow. arrowResId is
     * drawn as the row's first icon at arrowSize. The caller keeps valueText and containerLayout
     * in fields, which is how balances and click handling reach these views.
     */
    private fun buildCardItem(title: String, marginStart: Int, marginEnd: Int, valueText: AppCompatTextView, containerLayout: LinearLayout, arrowResId: Int, arrowSize: Int, subtitle: String) {
        val paramsUtil = ParamsUtil.lazyInstance
        val createViewUtil = CreateViewUtil.instance
        val cardItem = LinearLayout(this)
        cardItem.orientation = LinearLayout.VERTICAL
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            cardItem,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            marginStart,
            paramsUtil.getHeightPx(155.0f),
            marginEnd,
            paramsUtil.undefinedValue
        )
        // Each call adds a new column to the card, so calling it more than the two existing times
        // would stack extra items at their own margins.
        topCardLayout.addView(cardItem)
        val titleView = createViewUtil.createSingleLineText(
            activityContext,
            -0x646465,
            paramsUtil.scaleHeight(24.0f),
            null
        )
        titleView.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            titleView.setPaddingRelative(0, 0, 0, 0)
        }
        titleView.includeFontPadding = false
        titleView.text = title
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            titleView,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        cardItem.addView(titleView)
        // Padding and font padding are removed so the large number sits flush against the title
        // above it.
        valueText.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            valueText.setPaddingRelative(0, 0, 0, 0)
        }
        valueText.includeFontPadding = false
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeLinear,
            valueText,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(23.0f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        valueText.gravity = Gravity.BOTTOM
        cardItem.addView(valueText)
        // The caller's LinearLayout is configured here, so any orientation or gravity set on it
        // beforehand is overwritten.
        containerLayout.orientation = LinearLayout.HORIZONTAL
        containerLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            containerLayout,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(37.0f)
        )
        cardItem.addView(containerLayout)

        val leftArrow = AppCompatImageView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            leftArrow,
            arrowSize,
            arrowSize,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(2.0f)
        )
        leftArrow.scaleType = ImageView.ScaleType.FIT_CENTER
        leftArrow.setImageResource(arrowResId)
        containerLayout.addView(leftArrow)

        val subtitleView = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(24.0f),
            null
        )
        subtitleView.text = subtitle
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            subtitleView,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(5.0f),
            paramsUtil.undefinedValue
        )
        containerLayout.addView(subtitleView)
        // The trailing arrow is left untinted, unlike the record button's arrow.
        val rightArrow = AppCompatImageView(activityContext)
        rightArrow.setImageResource(R.drawable.flow_youjiantou)

        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rightArrow,
            paramsUtil.getHeightPx(26.0f),
            paramsUtil.getHeightPx(26.0f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(2.0f)
        )
        rightArrow.scaleType = ImageView.ScaleType.FIT_END
        containerLayout.addView(rightArrow)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Missing extras become empty strings, and initViews then fills those from the session.
        // The intent wins only if this runs before initViews.
        if (intent != null) {
            mechanismName = intent.getStringExtra("MechanismNickName") ?: ""
            schoolName = intent.getStringExtra("SchoolName") ?: ""
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            roleId = intent.getStringExtra("RoleId") ?: ""

            cardNum = intent.getStringExtra("CardNum") ?: ""
            cardPassword = intent.getStringExtra("CardPw") ?: ""
        }
    }

    /**
     * Starts the package list request; the balance request is started separately from onStart.
     */
    override fun initData() {
        loadFlowOptions()
    }

    /**
     * Reads views from createContentView and field values from initLoadingData, so it needs both
     * to have run.
     */
    override fun initViews() {
        protocolCheck.isSelected = false

        val userSession = UserSession.instance
        // An empty or missing intent extra falls back to the values stored in the session; a
        // non-empty extra is kept.
        if (schoolId.isNullOrEmpty()) {
            schoolId = userSession.getSchoolId()
        }
        if (schoolName.isNullOrEmpty()) {
            schoolName = userSession.getSchoolName()
        }
        if (mechanismName.isNullOrEmpty()) {
            mechanismName = userSession.getMechanismNickName()
        }
        if (roleId.isNullOrEmpty()) {
            roleId = userSession.getRoleId()
        }

        // Shows the organisation and campus names joined by the shared helper.
        schoolNameView.text = UserInfoUtil.getInstance().joinMechanismAndCampus(mechanismName, schoolName)
        val logoPath = UserSession.instance.getSchoolLogo("")
        // The logo's current width is passed as the target size. Before layout that width may
        // still be 0; in any case the placeholder drawable is shown until the image arrives.
        ImageLoader2.instanceLazy
            .loadWithResPlaceholder(
                activityContext,
                schoolIcon,
                logoPath,
                schoolIcon.width,
                R.drawable.cp_dlx
            )

        // Role levels below 3 hide the record button. For example, level 2 is hidden and level 3
        // is shown.
        recordButton.visibility =
            if (userSession.getRoleLevel(roleId) < 3) View.GONE else View.VISIBLE
        // Puts placeholder text in both values until the first balance response arrives.
        updateSurplusTexts("0", "0")
        setupProtocolText()
        setupListeners()
    }

    /**
     * 加载流量兑换套餐列表
     */
    private fun loadFlowOptions() {
        // The true argument is passed here, while refreshSurplus passes false. Both requests end
        // with cancelProgress in every callback.
        showProgress(true)
        val params = HashMap<String, Any>()
        params["App"] = "android"
        val token = UserSession.instance.getToken()
        params["token"] = token
        val self = this
        MineApi.getFlowOptions(
            params,
            { model -> onOptionsLoaded(self, model) },
            { code, error -> onOptionsError(self, code, error) })
    }

    private fun onOptionsLoaded(
        self: FlowAccountActivity,
        model: FlowOptionModel
    ) {
        self.cancelProgress()
        if (model.code == 0) {
            val list = model.data
            // Replaces the adapter's items with the server list; an error code leaves the previous
            // list in place and shows the message instead.
            adapter.setItems(list)
        } else {
            ToastUtils.show(model.message)
        }
    }

    private fun onOptionsError(
        self: FlowAccountActivity,
        code: Int,
        error: String?
    ) {
        self.cancelProgress()
        ToastUtils.show(error)
    }

    /**
     * True while a balance request is in flight. Both callbacks reset it, so a request that never
     * calls back would block every later refresh.
     */
    private var surplusLoading = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 333 is the request code used when the withdraw screen is opened, so only a successful
        // return from that screen triggers a refresh.
        if (requestCode == 333) {
            if (resultCode == RESULT_OK) {
                refreshSurplus()
            }
        }
    }

    override fun onClick(view: View?) {
        // When CommonUtils.isFastClickA(500) returns true the tap is ignored, so every branch
        // below shares one throttle.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (view === aboutButton) {
            val url = UserSession.instance.getAboutUrl()
            ARouter.getInstance().build("/main/SimpleShowWebAct").withString("WebUseUrl", url)
                .navigation()
        } else if (view === recordButton) {
            ARouter.getInstance().build("/mine/FlowRecordActivity").withString("SchoolId", schoolId)
                .navigation()
        } else if (view === withdrawButton) {
            // Withdraw opens only when the balance is strictly above 100. A balance of exactly 100
            // gets the toast, while 101 opens the screen with request code 333.
            if (surplusBalance > 100) {
                ARouter.getInstance().build("/mine/FlowTXActivity").withString("SchoolId", schoolId)
                    .withLong("MoneySur", surplusBalance)
                    .withInt("ServiceCharge", serviceCharge).navigation(
                        this,
                        333
                    )
            } else {
                ToastUtils.show("账户余额不足1元，无法提现！")
            }
        } else if (view === convertButton) {
            // The exchange screen opens only for one session flag value; any other value shows the
            // toast.
            val showConvert = UserSession.instance.getExchangeFlag()
            if (showConvert == "") {
                ARouter.getInstance().build("/mine/FlowExchangeAct")
                    .withString("SchoolId", schoolId).withString("CardNum", cardNum)
                    .withString("CardPw", cardPassword).navigation()
            } else {
                ToastUtils.show("此功能暂未开放")
            }
        } else if (view === protocolCheck) {
            val checked = protocolCheck.isSelected
            protocolCheck.isSelected = !checked
        }
    }

    /**
     * Refreshing here also updates the balance on each return to this screen, for example coming
     * back from the record or exchange screens.
     */
    override fun onStart() {
        super.onStart()
        refreshSurplus()
    }

    private fun refreshSurplus() {
        // Drops a refresh while one is already running instead of queuing it, so overlapping
        // triggers produce a single request.
        if (surplusLoading) {
            return
        }
        surplusLoading = true
        showProgress(false)
        val params = HashMap<String, Any>()
        params["SchoolId"] = schoolId
        val self = this
        ApiClient.getFlowSur(
            params,
            { model -> onSurplusLoaded(self, model) },
            { code, error -> onSurplusError(self, code, error) })
    }

    private fun onSurplusLoaded(
        self: FlowAccountActivity,
        model: FlowSurModel
    ) {
        self.surplusLoading = false
        self.cancelProgress()
        if (model.code == 0) {
            val data = model.data
            // Missing data or missing counts default to 0, and the text then shows the formatted
            // zero value.
            val realSurplus = data?.realSurplusNum ?: 0L
            val cardSurplus = data?.cardSurplusNum ?: 0L
            surplusBalance = realSurplus
            serviceCharge = data?.serviceCharge ?: 90
            // Both counts are formatted by formatCents after conversion to Double.
            val formattedMoney: String = CommonUtils.formatCents(realSurplus.toDouble())
            val formattedCard: String = CommonUtils.formatCents(cardSurplus.toDouble())
            updateSurplusTexts(formattedMoney, formattedCard)
        } else {
            ToastUtils.show(model.message)
        }
    }

    private fun onSurplusError(
        self: FlowAccountActivity,
        code: Int,
        error: String?
    ) {
        self.surplusLoading = false
        self.cancelProgress()
        ToastUtils.show(error)
    }

    /**
     * Shrinks only the last character of each string to half size. For example, "12.50" shows its
     * final "0" smaller, while "0" is a single character and shrinks entirely. The range from
     * length − 1 to length assumes neither string is empty.
     */
    private fun updateSurplusTexts(moneyText: String, cardText: String) {
        val moneySuffix = "$moneyText"
        val moneySpan = CommonUtils.applyRelativeSize(
            moneySuffix,
            0.5f,
            moneySuffix.length - 1,
            moneySuffix.length
        )
        moneySurplusText.text = moneySpan
        val cardSuffix = "$cardText"
        val cardSpan = CommonUtils.applyRelativeSize(
            cardSuffix,
            0.5f,
            cardSuffix.length - 1,
            cardSuffix.length
        )
        cardSurplusText.text = cardSpan
    }

    /**
     * Must run after createContentView and after the adapter is created, since it registers on
     * those lateinit views.
     */
    private fun setupListeners() {
        aboutButton.setOnClickListener(this)
        recordButton.setOnClickListener(this)
        withdrawButton.setOnClickListener(this)
        convertButton.setOnClickListener(this)
        protocolCheck.setOnClickListener(this)
        adapter.setItemClickListener(object: FlowAccountAdp.ItemClickListener{
            override fun onItemClick(view: View, position: Int, data: FlowOptionModel.DataBean) {
                val checked = protocolCheck
                // Without the agreement checkbox selected, the tap only shows an icon toast and
                // nothing is sent.
                if (!checked.isSelected()) {
                    ToastUtils.showWithIcon("", R.drawable.dd_live_tixing)
                    return
                } else {
                    // Both fields are set before the requests start, so requestBuyFlow and the
                    // later success dialog see this item's price.
                    selectedMoney = data.price
                    selectedItemId = data._id ?: ""
                    requestBuyFlow()
                    requestFlowInfo()
                }
            }
        })
    }

    private fun setupProtocolText() {
        // A ClickableSpan over the whole string opens the agreement page after the URL gets its
        // auth parameters. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text appended next
        // to it does not join the span.
        val serverUrl = SpannableString("")
        serverUrl.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                val url = ApiUrlBuilder.getInstance.appendAuthParams(UserSession.instance.getFlowProtocolUrl())
                // The page opens only when the throttle allows it and the URL is not empty.
                if (!CommonUtils.isFastClickA(500) && !TextUtils.isEmpty(url)) {
                    ARouter.getInstance().build("/main/SimpleShowWebAct").withString("WebUseUrl", url)
                        .navigation()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = -0x9b8724
            }
        }, 0, serverUrl.length, 33)
        val serverText = CommonUtils.applyColorSpan("", -0x64645b, 0, 9)
        // ClickableSpan reacts to taps only when the TextView uses LinkMovementMethod; the
        // transparent highlight removes the coloured box shown on press.
        protocolText.movementMethod = LinkMovementMethod.getInstance()
        protocolText.highlightColor = Color.TRANSPARENT
        // Setting text first and then appending keeps each appended span intact, producing the
        // plain prefix, the link, a space, then the coloured text.
        protocolText.text = "已阅读并同意"
        protocolText.append(serverUrl)
        protocolText.append(" ")
        protocolText.append(serverText)
        // Second clickable span, styled like the first, that opens the message group screen with
        // the extras in onClick.
        val contactUrl = SpannableString("")
        contactUrl.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                if (!CommonUtils.isFastClickA(500)) {
                    // This span applies the same 500 throttle as onClick before navigating.
                    ARouter.getInstance().build("/msg/MsgGroupAct").withString("", "support01")
                        .withInt("imGroupType", 1).withString("searchKey", "")
                        .withString("localMsgID", "").withLong("localMsgTime", 0).withInt(
                            "userStatus",
                            -1
                        ).navigation()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = -0x9b8724
            }
        }, 0, contactUrl.length, 33)
        contactText.movementMethod = LinkMovementMethod.getInstance()
        contactText.highlightColor = Color.TRANSPARENT
        contactText.text = "如有问题可联系 "
        contactText.append(contactUrl)
    }
}
