/*
 * Shows one contract's detail on a screen built entirely in code and then fills it from the
 * server. createContentView builds three white card sections inside a scroll view: the contract
 * header, the cost breakdown and the payment status. It keeps every view that later receives data
 * in a lateinit field. initData calls requestContractDetail, whose reply goes to bindContractInfo;
 * for arrears or bank payments that method chains requestOrderDetail, which can in turn chain
 * requestBankInfo. All requests share the loadingV dialog, and the EventBus registration made in
 * initLoadingData is undone in onDestroy.
 */
package mcom.jduo.jm.act

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.talvalio.ApiRequests
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.ContractInfoBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.ConfirmDialog
import com.valtarex.views.view_dialog.LoadingDialog
import com.google.gson.Gson
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Other screens open this page through ARouter with this path and pass the contract id as the
 * String extra "ContractId", which initLoadingData reads.
 */
@Route(path = "/jduo/JiaMDetailAct")
class JiaMDetailAct : BaseActivity(), View.OnClickListener {
    /**
     * The only child of the NestedScrollView. The three section builders append their cards to it
     * in the order header, costs, payment, so their call order in createContentView is the order
     * on screen.
     */
    private lateinit var nsvRoot: LinearLayout
    /**
     * Holds the "ContractId" intent extra, or empty when the extra is absent.
     * requestContractDetail and requestDiyRenewal send it as CpMechanismId, and the renewal screen
     * receives it as ContractId.
     */
    private var contractId: String = ""
    /**
     * Transfer-receipt image URL, filled only by requestOrderDetail. Until that reply arrives, or
     * when the order has no image, it stays empty and a tap on ivAffix shows a toast instead of
     * opening the viewer.
     */
    private var payImageUrl: String = ""

    // 基础控件
    private lateinit var btnDiyRenewal: AppCompatTextView
    private lateinit var tvZone: AppCompatTextView
    private lateinit var tvTime: AppCompatTextView

    // 签约人信息
    private lateinit var tvSignPerson: AppCompatTextView
    private lateinit var tvPerson: AppCompatTextView
    private lateinit var tvPhone: AppCompatTextView
    private lateinit var tvAddress: AppCompatTextView

    // 合同列表
    private lateinit var llContractList: LinearLayout

    // 费用明细
    private lateinit var llJoinCost: LinearLayout
    private lateinit var tvJoinCost: AppCompatTextView
    /**
     * llServiceCost and tvServiceDesc are shown or hidden together in bindContractInfo according
     * to isBuyTv. tvServiceTab gets its label text there as well, not when the view is built.
     */
    private lateinit var llServiceCost: LinearLayout
    private lateinit var tvServiceTab: AppCompatTextView
    private lateinit var tvServiceCost: AppCompatTextView
    private lateinit var tvServiceDesc: AppCompatTextView
    /**
     * llOldService and tvOldDesc also toggle together and are visible only when both the owned
     * device count and the owned money are positive.
     */
    private lateinit var llOldService: LinearLayout
    private lateinit var tvOldService: AppCompatTextView
    private lateinit var tvOldDesc: AppCompatTextView
    private lateinit var tvTotalCost: AppCompatTextView
    /**
     * llReal and llDebt form a pair that is shown only when the contract allows arrears.
     */
    private lateinit var llReal: LinearLayout
    private lateinit var tvRealCost: AppCompatTextView
    private lateinit var llDebt: LinearLayout
    private lateinit var tvDebtCost: AppCompatTextView

    // 支付信息
    private lateinit var rlPayReady: RelativeLayout
    /**
     * tvPayReadyTag starts with a resource string. bindContractInfo overwrites it first, and
     * requestOrderDetail may overwrite it again. Its colors are changed only through
     * applyPayTagStyle.
     */
    private lateinit var tvPayReadyTag: AppCompatTextView
    private lateinit var tvPayType: AppCompatTextView
    /**
     * ivAffix opens the transfer receipt. initView hides it, and only a "bank" payType makes it
     * visible; nothing in this class hides it again.
     */
    private lateinit var ivAffix: AppCompatImageView
    /**
     * llBankInfo is shown only when an order reports payStatus 6, and llOtherTip only for
     * payStatus 5; initView hides both at the start.
     */
    private lateinit var llBankInfo: LinearLayout
    private lateinit var tvCompany: AppCompatTextView
    private lateinit var tvBank: AppCompatTextView
    private lateinit var tvAccount: AppCompatTextView
    private lateinit var tvBankTip: AppCompatTextView
    private lateinit var llOtherTip: LinearLayout

    // 加载
    private lateinit var loadingV: LoadingDialog

    // 合同信息数据
    private var contractInfo: ContractInfoBean? = null

    /**
     * Corner radius and stroke width for the payment tag, computed once in createContentView.
     * applyPayTagStyle reads them, so a restyle that ran before createContentView would draw with
     * a radius of 0 and a stroke width of 0.
     */
    private var cornerRadius: Float = 0f
    private var strokeWidth: Int = 0

    /**
     * No layout resource id is given; createContentView creates every view in code.
     */
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        // Every builder fetches these same two helpers. All sizes below go through the helper's
        // getWidthPx, getHeightPx, scaleWidth and scaleHeight calls, and layout params go through
        // its apply and set calls.
        val lazInstance = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        cornerRadius = lazInstance.scaleWidth(4f)
        strokeWidth = lazInstance.getWidthPx(1f)

        // Root column: the title bar on top, then the scroll view that takes the remaining height.
        val rootLl = createViewUtil.createVerticalLayout(activityContext)

        // 标题
        val commonTitleLayoutV = CommonTitleLayout(activityContext)
        commonTitleLayoutV.titleTv.text = getString(R.string.jm_detail_title)
        rootLl.addView(createViewUtil.createTitledLayout(activityContext, commonTitleLayoutV))

        // 滚动内容
        val nsv = NestedScrollView(activityContext)
        // A height of 0 with weight 1 makes the scroll view fill the space the title bar leaves,
        // instead of wrapping its content.
        lazInstance.setLinearWeightParams(nsv, lazInstance.getMatchParent(), 0, 1.0f)
        rootLl.addView(nsv)

        // A NestedScrollView hosts only one direct child, so every section goes into this column
        // rather than into nsv itself.
        nsvRoot = LinearLayout(activityContext)
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeFrame(), nsvRoot, lazInstance.getMatchParent(), lazInstance.getMatchParent(),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue()
        )
        nsvRoot.setBackgroundColor(ThemeColors.getColorBgLight())
        nsvRoot.orientation = LinearLayout.VERTICAL
        nsv.addView(nsvRoot)

        // The builders assign the lateinit views that initView and bindContractInfo later use, so
        // they must run inside createContentView. Their order also fixes the vertical order of the
        // cards.
        buildContractHeader()
        buildCostSection()
        buildPaySection()
        return rootLl
    }

    override fun initData() {
        // Starts the request that fills the screen. Order detail and bank info are fetched only
        // from the chain of replies that begins here.
        requestContractDetail()
    }

    override fun initView() {
        // The conditional payment views start hidden and only bindContractInfo or
        // requestOrderDetail reveal them. If the requests fail, none of these views appear.
        ivAffix.visibility = View.GONE
        llBankInfo.visibility = View.GONE
        llOtherTip.visibility = View.GONE
        // Only ivAffix and btnDiyRenewal go through onClick. Agreement rows get their own lambda
        // listener in createAgreementItemView.
        bindClickListeners()
    }

    /**
     * loadingV and contractId are set here and used by every request. This must therefore run
     * before initData and before any click, or the lateinit loadingV throws.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        // The page is registered once here and unregistered in onDestroy. EventBus throws if the
        // same subscriber registers twice, so this call must not move into code that can run more
        // than once.
        EventBus.getDefault().register(this)
        loadingV = LoadingDialog(activityContext)
        if (intent != null) {
            // When the extra is missing, contractId stays empty, and the requests still run with
            // an empty CpMechanismId.
            contractId = intent.getStringExtra("ContractId") ?: ""
        }
    }

    // ==================== click ====================

    override fun onClick(v: View?) {
        // Taps that CommonUtils.isFastClick flags within its 500 ms window are ignored before
        // either branch runs.
        if (CommonUtils.isFastClick(500)) return
        // Compares the view by reference against the two views wired in bindClickListeners; any
        // other view that reaches here does nothing.
        when (v) {
            ivAffix -> {
                // payImageUrl stays empty until requestOrderDetail returns an image, so a tap
                // before that only shows the toast.
                if (payImageUrl.isNotEmpty()) {
                    ARouter.getInstance().build("/teach/SingleShowBigImageAct")
                        .withString("name", "转账凭证")
                        .withString("ShowImageUrl", payImageUrl)
                        .withBoolean("IsUseSave", true)
                        .navigation()
                } else {
                    ToastUtils.show("没有转账凭证~")
                }
            }
            btnDiyRenewal -> {
                requestDiyRenewal()
            }
        }
    }

    // ==================== 自助续约 ====================

    private fun requestDiyRenewal() {
        // Shows the loader and asks isRenewed whether this contract can be renewed. Only code 0
        // opens the confirmation dialog; any other code or a transport failure shows the message
        // as a toast. Both callbacks dismiss the loader first.
        loadingV.show()
        val params = HashMap<String, Any>()
        // The contract id is sent under the key CpMechanismId, the same key requestContractDetail
        // uses.
        params["CpMechanismId"] = contractId
        ApiClient.isRenewed(params, { response ->
            loadingV.dismiss()
            if (response.code == 0) {
                showRenewalDialog()
            } else {
                ToastUtils.show(response.message)
            }
        }, { _, msg ->
            loadingV.dismiss()
            ToastUtils.show(msg)
        })
    }

    /**
     * 显示自助续约确认弹窗
     */
    private fun showRenewalDialog() {
        val confirmDialog = ConfirmDialog(activityContext)
        confirmDialog.setTitle("自助续约")
        confirmDialog.setContent("如果即将合约期满，可发起自助续约，重新加盟认证和交费，续约成功后，之前的合同会变成“已过期”状态")
        confirmDialog.setButtons(listOf("取消", "确认"), listOf(1, 0))
        // The listener tells the buttons apart by their label. The text compared below must stay
        // identical to the "确认" passed to setButtons; a tap on "取消" matches nothing and does
        // nothing here.
        confirmDialog.setOnOptionClickListener(object : ConfirmDialog.OnOptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: ConfirmDialog) {
                if (optionText == "确认") {
                    // The renewal screen receives the same contract id. This page closes only when
                    // the "EB_DiyRenewalFinish" string reaches onMessageEvent.
                    ARouter.getInstance().build("/jduo/DiyRenewalAct")
                        .withString("ContractId", contractId)
                        .navigation()
                }
            }
        })
        confirmDialog.show()
    }

    // ==================== 合同头部区域 ====================

    private fun buildContractHeader() {
        val lazInstance = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        // Header card, top to bottom: the zone and date lines with the renewal button, a divider,
        // the signer block, another divider, then the agreement list.
        val ll = LinearLayout(activityContext)
        ll.orientation = LinearLayout.VERTICAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), ll, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(20f), lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue()
        )
        val radius = lazInstance.scaleWidth(12f)
        val bg = CommonUtils.createPressedDrawable(-1, -1, radius)
        ll.background = bg
        nsvRoot.addView(ll)

        // 加盟区域 + 自助续约按钮
        val rl = RelativeLayout(activityContext)
        lazInstance.setLinearLayoutParams(
            rl, lazInstance.getMatchParent(), lazInstance.getWrapContent(), lazInstance.getUndefinedValue(),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue()
        )
        ll.addView(rl)

        // tvZone and tvTime are not stacked by relative rules. They sit at fixed top margins of
        // getHeightPx(33f) and getHeightPx(82f) in the same RelativeLayout, so their fixed heights
        // must fit between those offsets.
        tvZone = createViewUtil.createTextView(
            activityContext, -11513776, lazInstance.scaleHeight(28f), 1
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeRelative(), tvZone, lazInstance.getWidthPx(630f), lazInstance.getHeightPx(42f),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(33f), lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue()
        )
        // Uniform autosize shrinks long text from the 28 size down to 6 in steps of 1 px. It
        // depends on the fixed width and height set just above rather than on wrap_content.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvZone, 6, lazInstance.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvZone.gravity = Gravity.CENTER_VERTICAL
        rl.addView(tvZone)

        tvTime = createViewUtil.createTextView(
            activityContext, -11513776, lazInstance.scaleHeight(28f), 1
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeRelative(), tvTime, lazInstance.getWidthPx(630f), lazInstance.getHeightPx(42f),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(82f), lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue()
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvTime, 6, lazInstance.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvTime.gravity = Gravity.CENTER_VERTICAL
        rl.addView(tvTime)

        // Pins the renewal button to the top-end corner of rl. The two text lines carry no rules
        // toward it, so they are positioned independently of the button.
        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
        btnDiyRenewal = AppCompatTextView(activityContext)
        btnDiyRenewal.setTextColor(-1)
        btnDiyRenewal.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, lazInstance.scaleHeight(24f)
        )
        lazInstance.setRelativeRules(
            btnDiyRenewal, lazInstance.getWidthPx(144f), lazInstance.getHeightPx(50f), lazInstance.getUndefinedValue(),
            lazInstance.getHeightPx(40f), lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue(), rules
        )
        btnDiyRenewal.gravity = Gravity.CENTER
        btnDiyRenewal.background = CommonUtils.createPressedDrawable(-7958593, -7958593, lazInstance.scaleHeight(25f))
        rl.addView(btnDiyRenewal)
        btnDiyRenewal.setText("自助续约")
        // Stays hidden until bindContractInfo finds a status of 1 or 6.
        btnDiyRenewal.visibility = View.GONE

        // 分隔线
        val line = View(activityContext)
        line.setBackgroundColor(-1315861)
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), line, lazInstance.getMatchParent(), lazInstance.getHeightPx(1f),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f), lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue()
        )
        ll.addView(line)

        // The signer block also uses absolute top margins: the signer at 22, the person and phone
        // sharing the row at 70, and the address at 125 with a bottom margin of 30.
        val signerBlock = RelativeLayout(activityContext)
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), signerBlock, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue(), lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue()
        )
        ll.addView(signerBlock)

        // 签约人
        tvSignPerson = createViewUtil.createTextView(
            activityContext, -11513776, lazInstance.scaleHeight(28f), 1
        )
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeRelative(), tvSignPerson, lazInstance.getWidthPx(600f), lazInstance.getHeightPx(42f),
            lazInstance.getUndefinedValue(), lazInstance.getHeightPx(22f)
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvSignPerson, 6, lazInstance.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvSignPerson.gravity = Gravity.START
        signerBlock.addView(tvSignPerson)

        // 负责人
        tvPerson = createViewUtil.createTextView(
            activityContext, -11513776, lazInstance.scaleHeight(28f), 1
        )
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeRelative(), tvPerson, lazInstance.getWidthPx(310f), lazInstance.getHeightPx(42f),
            lazInstance.getUndefinedValue(), lazInstance.getHeightPx(70f)
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvPerson, 6, lazInstance.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvPerson.gravity = Gravity.START
        signerBlock.addView(tvPerson)

        // 负责人手机
        tvPhone = createViewUtil.createTextView(
            activityContext, -11513776, lazInstance.scaleHeight(28f), 1
        )
        // The phone view starts getWidthPx(320f) from the block's start and is 310 wide, beside
        // tvPerson, which is also 310 wide. Its text is end-aligned, so the two views read as the
        // left and right halves of one row.
        lazInstance.applyLayoutParams(
            lazInstance.getTypeRelative(), tvPhone, lazInstance.getWidthPx(310f), lazInstance.getHeightPx(42f),
            lazInstance.getWidthPx(320f), lazInstance.getHeightPx(70f), lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue()
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvPhone, 6, lazInstance.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvPhone.gravity = Gravity.END
        signerBlock.addView(tvPhone)

        // 地址
        tvAddress = createViewUtil.createTextView(
            activityContext, -11513776, lazInstance.scaleHeight(28f), 1
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeRelative(), tvAddress, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getUndefinedValue(), lazInstance.getHeightPx(125f), lazInstance.getUndefinedValue(), lazInstance.getHeightPx(30f)
        )
        // The address has no autosize and a wrap_content height, so long addresses wrap onto more
        // lines instead of shrinking.
        signerBlock.addView(tvAddress)

        // 分隔线
        val line2 = View(activityContext)
        line2.setBackgroundColor(-1315861)
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), line2, lazInstance.getMatchParent(), lazInstance.getHeightPx(1f),
            lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue(), lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue()
        )
        ll.addView(line2)

        // 合同列表
        llContractList = LinearLayout(activityContext)
        llContractList.orientation = LinearLayout.VERTICAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), llContractList, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue(), lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue()
        )
        // Rows are separated by a drawable rather than by views. SHOW_DIVIDER_MIDDLE draws it only
        // between rows, so a single agreement gets no line. A vertical LinearLayout takes the
        // divider's height from the drawable's intrinsic height, which setSize gives as
        // getHeightPx(1f).
        val dividerColor = -1315861
        val lineDrawable = GradientDrawable()
        lineDrawable.shape = GradientDrawable.RECTANGLE
        lineDrawable.setColor(dividerColor)
        lineDrawable.setSize(-1, lazInstance.getHeightPx(1f))
        llContractList.dividerDrawable = lineDrawable
        llContractList.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        ll.addView(llContractList)
    }

    /**
     * 创建合同条目视图
     */
    private fun createAgreementItemView(bean: ContractInfoBean.AgreeMentBean): LinearLayout {
        val lazInstance = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        // Each row shows the agreement name, which takes all spare width, followed by a small
        // arrow icon. A tap anywhere in the row previews that agreement.
        val ll = LinearLayout(activityContext)
        ll.orientation = LinearLayout.HORIZONTAL
        ll.gravity = Gravity.CENTER_VERTICAL
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeLinear(), ll, lazInstance.getMatchParent(), lazInstance.getHeightPx(100f),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue()
        )

        val name = createViewUtil.createSingleLineText(
            activityContext, -7958593, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        // Width 0 with weight 1 gives the name the space the icon leaves. END truncation cuts a
        // long name with an ellipsis instead of pushing the icon off the row.
        lazInstance.setLinearWeightParams(name, 0, lazInstance.getMatchParent(), 1f)
        name.gravity = Gravity.CENTER_VERTICAL
        name.text = bean.agreeName ?: ""
        ll.addView(name)

        val icon = AppCompatImageView(activityContext)
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeLinear(), icon, lazInstance.getWidthPx(25f), lazInstance.getWidthPx(25f),
            lazInstance.getWidthPx(13f), lazInstance.getUndefinedValue()
        )
        icon.setImageResource(R.drawable.xiangyoujiantou)
        icon.scaleType = ImageView.ScaleType.FIT_END
        icon.setColorFilter(-7958593)
        ll.addView(icon)

        // Each row keeps its own bean, so a tap previews the agreement that row was built for.
        ll.setOnClickListener {
            onAgreementItemClick(bean, it)
        }
        return ll
    }

    private fun onAgreementItemClick(bean: ContractInfoBean.AgreeMentBean, v: View?) {
        // These rows do not go through onClick, so they need their own 500 ms fast-click check.
        if (CommonUtils.isFastClick(500)) return
        previewAgreement(bean)
    }

    // ==================== 费用明细 ====================

    private fun buildCostSection() {
        val lazInstance = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        // Cost card, top to bottom: title, join fee, optional new-device fee with its note,
        // optional existing-usage fee with its note, dashed line, total, the optional received and
        // debt pair, and bottom spacing.
        val ll = LinearLayout(activityContext)
        ll.orientation = LinearLayout.VERTICAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), ll, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(20f), lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue()
        )
        val radius = lazInstance.scaleWidth(12f)
        val bg = CommonUtils.createPressedDrawable(-1, -1, radius)
        ll.background = bg
        nsvRoot.addView(ll)

        // 费用明细标题
        val costTitle = createViewUtil.createSingleLineText(
            activityContext, -11513776, lazInstance.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), costTitle, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(40f), lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue()
        )
        costTitle.setText(getString(R.string.contract_cost_title))
        ll.addView(costTitle)

        // 加盟费金额
        llJoinCost = LinearLayout(activityContext)
        llJoinCost.orientation = LinearLayout.HORIZONTAL
        llJoinCost.gravity = Gravity.CENTER_VERTICAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), llJoinCost, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(27f), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f)
        )
        ll.addView(llJoinCost)

        val joinLabel = createViewUtil.createSingleLineText(
            activityContext, -6710887, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeLinear(), joinLabel, lazInstance.getWrapContent(), lazInstance.getWrapContent(),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue()
        )
        joinLabel.text = getString(R.string.contract_cost1)
        llJoinCost.addView(joinLabel)

        tvJoinCost = createViewUtil.createSingleLineText(
            activityContext, -943802, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        // The label wraps its content and the amount takes the remaining width with END gravity,
        // so the amounts in every row of this card line up on the right edge.
        lazInstance.setLinearWeightParams(tvJoinCost, 0, lazInstance.getWrapContent(), 1f)
        tvJoinCost.gravity = Gravity.END
        llJoinCost.addView(tvJoinCost)

        // 新购一体机费用
        llServiceCost = LinearLayout(activityContext)
        llServiceCost.orientation = LinearLayout.HORIZONTAL
        llServiceCost.gravity = Gravity.CENTER_VERTICAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), llServiceCost, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue(), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f)
        )
        ll.addView(llServiceCost)

        tvServiceTab = createViewUtil.createSingleLineText(
            activityContext, -6710887, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeLinear(), tvServiceTab, lazInstance.getWrapContent(), lazInstance.getWrapContent(),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue()
        )
        llServiceCost.addView(tvServiceTab)

        tvServiceCost = createViewUtil.createSingleLineText(
            activityContext, -943802, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        lazInstance.setLinearWeightParams(tvServiceCost, 0, lazInstance.getWrapContent(), 1f)
        tvServiceCost.gravity = Gravity.END
        llServiceCost.addView(tvServiceCost)

        // 新购一体机描述
        val hp = lazInstance.getWidthPx(30f)
        val vp = lazInstance.getHeightPx(20f)
        tvServiceDesc = createViewUtil.createTextView(
            activityContext, -10066330, lazInstance.scaleHeight(24f)
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), tvServiceDesc, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(5f), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f)
        )
        tvServiceDesc.setPadding(hp, vp, hp, vp)
        tvServiceDesc.setPaddingRelative(hp, vp, hp, vp)
        // Both note boxes use this background color, so changing it recolors both.
        val bgColor = -460552
        tvServiceDesc.background = CommonUtils.createPressedDrawable(
            bgColor, bgColor, lazInstance.scaleWidth(4f)
        )
        ll.addView(tvServiceDesc)

        // 原有使用费用
        llOldService = LinearLayout(activityContext)
        llOldService.orientation = LinearLayout.HORIZONTAL
        llOldService.gravity = Gravity.CENTER_VERTICAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), llOldService, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue(), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f)
        )
        ll.addView(llOldService)

        val oldLabel = createViewUtil.createSingleLineText(
            activityContext, -6710887, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeLinear(), oldLabel, lazInstance.getWrapContent(), lazInstance.getWrapContent(),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue()
        )
        oldLabel.text = getString(R.string.contract_cost2)
        llOldService.addView(oldLabel)

        tvOldService = createViewUtil.createSingleLineText(
            activityContext, -943802, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        lazInstance.setLinearWeightParams(tvOldService, 0, lazInstance.getWrapContent(), 1f)
        tvOldService.gravity = Gravity.END
        llOldService.addView(tvOldService)

        tvOldDesc = createViewUtil.createTextView(
            activityContext, -10066330, lazInstance.scaleHeight(24f)
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), tvOldDesc, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(5f), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f)
        )
        tvOldDesc.setPadding(hp, vp, hp, vp)
        tvOldDesc.setPaddingRelative(hp, vp, hp, vp)
        tvOldDesc.background = CommonUtils.createPressedDrawable(
            bgColor, bgColor, lazInstance.scaleWidth(4f)
        )
        ll.addView(tvOldDesc)

        // 虚线
        val dashed = View(activityContext)
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), dashed, lazInstance.getMatchParent(), lazInstance.getHeightPx(3f),
            lazInstance.getWidthPx(40f), lazInstance.getHeightPx(6f), lazInstance.getWidthPx(40f), lazInstance.getUndefinedValue()
        )
        // The dashed line is drawn on a software layer. The LINE drawable's stroke is
        // getHeightPx(2f) wide with a 6 px dash and a 6 px gap, drawn across the middle of the
        // view's getHeightPx(3f) height.
        dashed.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val dash = GradientDrawable()
        dash.shape = GradientDrawable.LINE
        dash.setStroke(lazInstance.getHeightPx(2f), -2959134, 6.0f, 6.0f)
        dashed.background = dash
        ll.addView(dashed)

        // 总成交金额
        val totalRow = LinearLayout(activityContext)
        totalRow.orientation = LinearLayout.HORIZONTAL
        totalRow.gravity = Gravity.CENTER_VERTICAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), totalRow, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f)
        )
        ll.addView(totalRow)

        val totalLabel = createViewUtil.createSingleLineText(
            activityContext, -6710887, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeLinear(), totalLabel, lazInstance.getWrapContent(), lazInstance.getWrapContent(),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue()
        )
        totalLabel.text = getString(R.string.contract_cost3)
        totalRow.addView(totalLabel)

        tvTotalCost = createViewUtil.createSingleLineText(
            activityContext, -943802, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        lazInstance.setLinearWeightParams(tvTotalCost, 0, lazInstance.getWrapContent(), 1f)
        tvTotalCost.gravity = Gravity.END
        totalRow.addView(tvTotalCost)

        // 实收款
        llReal = LinearLayout(activityContext)
        llReal.orientation = LinearLayout.HORIZONTAL
        llReal.gravity = Gravity.CENTER_VERTICAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), llReal, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue(), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f)
        )
        ll.addView(llReal)

        val realLabel = createViewUtil.createSingleLineText(
            activityContext, -6710887, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeLinear(), realLabel, lazInstance.getWrapContent(), lazInstance.getWrapContent(),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue()
        )
        realLabel.text = getString(R.string.contract_cost4)
        llReal.addView(realLabel)

        tvRealCost = createViewUtil.createSingleLineText(
            activityContext, -943802, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        lazInstance.setLinearWeightParams(tvRealCost, 0, lazInstance.getWrapContent(), 1f)
        tvRealCost.gravity = Gravity.END
        llReal.addView(tvRealCost)

        // 欠款总额
        llDebt = LinearLayout(activityContext)
        llDebt.orientation = LinearLayout.HORIZONTAL
        llDebt.gravity = Gravity.CENTER_VERTICAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), llDebt, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue(), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f)
        )
        ll.addView(llDebt)

        val debtLabel = createViewUtil.createSingleLineText(
            activityContext, -6710887, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeLinear(), debtLabel, lazInstance.getWrapContent(), lazInstance.getWrapContent(),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue()
        )
        debtLabel.text = getString(R.string.contract_cost5)
        llDebt.addView(debtLabel)

        tvDebtCost = createViewUtil.createSingleLineText(
            activityContext, -943802, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        lazInstance.setLinearWeightParams(tvDebtCost, 0, lazInstance.getWrapContent(), 1f)
        tvDebtCost.gravity = Gravity.END
        llDebt.addView(tvDebtCost)

        // 底部间距
        val bottomSpace = View(activityContext)
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), bottomSpace, lazInstance.getMatchParent(), lazInstance.getHeightPx(10f),
            lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue(), lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue()
        )
        ll.addView(bottomSpace)
    }

    // ==================== 支付信息区域 ====================

    private fun buildPaySection() {
        val lazInstance = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // One rules map is filled step by step and passed to each relative child. Entries are
        // never removed, so each later call receives every rule added before it as well as its
        // own.
        val rules = HashMap<Int, Int>()

        val ll = LinearLayout(activityContext)
        ll.orientation = LinearLayout.VERTICAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), ll, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(20f), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(40f)
        )
        val radius = lazInstance.scaleWidth(12f)
        val bg = CommonUtils.createPressedDrawable(-1, -1, radius)
        ll.background = bg
        nsvRoot.addView(ll)

        // 标题
        val payTitle = createViewUtil.createSingleLineText(
            activityContext, -11513776, lazInstance.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), payTitle, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(40f), lazInstance.getHeightPx(40f), lazInstance.getWidthPx(40f), lazInstance.getUndefinedValue()
        )
        payTitle.setText(getString(R.string.contract_pay_tab))
        ll.addView(payTitle)

        // 支付状态区域
        rlPayReady = RelativeLayout(activityContext)
        // Status row: the label at the start, linkLayout (pay type text plus receipt icon) at the
        // right edge, and the status tag placed to the left of linkLayout.
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), rlPayReady, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f)
        )
        ll.addView(rlPayReady)

        val readyLabel = createViewUtil.createSingleLineText(
            activityContext, -6710887, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        lazInstance.setRelativeRulesOnly(
            readyLabel, lazInstance.getWrapContent(), lazInstance.getWrapContent(), rules
        )
        readyLabel.text = getString(R.string.contract_pay_tab)
        rlPayReady.addView(readyLabel)

        val linkLayout = LinearLayout(activityContext)
        linkLayout.orientation = LinearLayout.HORIZONTAL
        linkLayout.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        // RelativeLayout rules refer to siblings by id, so linkLayout gets an id from its hash
        // code before the tag's LEFT_OF and START_OF rules read it.
        linkLayout.id = linkLayout.hashCode()
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        lazInstance.setRelativeRules(
            linkLayout, lazInstance.getWrapContent(), lazInstance.getWrapContent(), lazInstance.getWidthPx(10f),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue(), rules
        )
        rlPayReady.addView(linkLayout)

        tvPayType = createViewUtil.createSingleLineText(
            activityContext, -11513776, lazInstance.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        tvPayType.id = tvPayType.hashCode()
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), tvPayType, lazInstance.getWrapContent(), lazInstance.getWrapContent(),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue(),
            lazInstance.getUndefinedValue(), lazInstance.getUndefinedValue()
        )
        linkLayout.addView(tvPayType)

        ivAffix = AppCompatImageView(activityContext)
        lazInstance.applyDefaultLayoutParams(
            lazInstance.getTypeLinear(), ivAffix, lazInstance.getWidthPx(30f), lazInstance.getHeightPx(30f),
            lazInstance.getWidthPx(10f), lazInstance.getUndefinedValue()
        )
        ivAffix.setImageResource(R.drawable.lianjie)
        linkLayout.addView(ivAffix)

        tvPayReadyTag = createViewUtil.createSingleLineText(
            activityContext, -10714699, lazInstance.scaleHeight(22f), TextUtils.TruncateAt.END
        )
        tvPayReadyTag.gravity = Gravity.CENTER
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.LEFT_OF] = linkLayout.id
        rules[RelativeLayout.START_OF] = linkLayout.id
        lazInstance.setRelativeRulesOnly(
            tvPayReadyTag, lazInstance.getWidthPx(86f), lazInstance.getHeightPx(34f), rules
        )
        tvPayReadyTag.background = CommonUtils.createPressedDrawableWithStroke(
            -656897, -656897, lazInstance.scaleWidth(4f), lazInstance.getWidthPx(1f), -6771513, -6771513
        )
        // Placeholder text. bindContractInfo replaces it, with an empty string when payType
        // matches none of its cases.
        tvPayReadyTag.setText(getString(R.string.basetxt_already_paid129))
        rlPayReady.addView(tvPayReadyTag)

        // 银行信息区域（待确认时显示）
        llBankInfo = LinearLayout(activityContext)
        llBankInfo.orientation = LinearLayout.VERTICAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), llBankInfo, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue(), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(40f)
        )
        val bgBank = -1036
        llBankInfo.background = CommonUtils.createPressedDrawable(
            bgBank, bgBank, lazInstance.scaleWidth(4f)
        )
        ll.addView(llBankInfo)

        val labelBank = createViewUtil.createSingleLineText(
            activityContext, -6710887, lazInstance.scaleHeight(28f), null
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), labelBank, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(40f), lazInstance.getHeightPx(40f), lazInstance.getWidthPx(25f), lazInstance.getUndefinedValue()
        )
        labelBank.text = activityContext.getString(R.string.contract_bank1)
        llBankInfo.addView(labelBank)

        tvCompany = createViewUtil.createSingleLineText(
            activityContext, -11513776, lazInstance.scaleHeight(28f), null
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), tvCompany, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(40f), lazInstance.getHeightPx(30f), lazInstance.getWidthPx(25f), lazInstance.getUndefinedValue()
        )
        llBankInfo.addView(tvCompany)

        tvBank = createViewUtil.createSingleLineText(
            activityContext, -11513776, lazInstance.scaleHeight(28f), null
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), tvBank, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(40f), lazInstance.getHeightPx(17f), lazInstance.getWidthPx(25f), lazInstance.getUndefinedValue()
        )
        llBankInfo.addView(tvBank)

        tvAccount = createViewUtil.createSingleLineText(
            activityContext, -11513776, lazInstance.scaleHeight(34f), null
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), tvAccount, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(40f), lazInstance.getHeightPx(17f), lazInstance.getWidthPx(25f), lazInstance.getUndefinedValue()
        )
        llBankInfo.addView(tvAccount)

        tvBankTip = createViewUtil.createTextView(
            activityContext, -943802, lazInstance.scaleHeight(28f)
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), tvBankTip, lazInstance.getWrapContent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(40f), lazInstance.getHeightPx(24f), lazInstance.getWidthPx(25f), lazInstance.getHeightPx(40f)
        )
        tvBankTip.setText(activityContext.getString(R.string.contract_bank2))
        llBankInfo.addView(tvBankTip)

        // 其他提示（待审批时显示）
        llOtherTip = LinearLayout(activityContext)
        llOtherTip.orientation = LinearLayout.HORIZONTAL
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), llOtherTip, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(30f), lazInstance.getUndefinedValue(), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(40f)
        )
        val bgTip = -1036
        llOtherTip.background = CommonUtils.createPressedDrawable(
            bgTip, bgTip, lazInstance.scaleWidth(4f)
        )
        ll.addView(llOtherTip)

        val iconTip = AppCompatImageView(activityContext)
        iconTip.setImageResource(R.drawable.tishi_cheng)
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), iconTip, lazInstance.getHeightPx(24f), lazInstance.getHeightPx(30f),
            lazInstance.getWidthPx(30f), lazInstance.getHeightPx(26f), lazInstance.getUndefinedValue(), lazInstance.getHeightPx(25f)
        )
        llOtherTip.addView(iconTip)

        val tipText = createViewUtil.createTextView(
            activityContext, -943802, lazInstance.scaleHeight(28f)
        )
        lazInstance.applyLayoutParams(
            lazInstance.getTypeLinear(), tipText, lazInstance.getMatchParent(), lazInstance.getWrapContent(),
            lazInstance.getWidthPx(10f), lazInstance.getHeightPx(20f), lazInstance.getWidthPx(30f), lazInstance.getHeightPx(20f)
        )
        tipText.text = activityContext.getString(R.string.contract_complete7)
        llOtherTip.addView(tipText)
    }

    // ==================== 填充合同列表 ====================

    private fun populateAgreementList(agreement: List<ContractInfoBean.AgreeMentBean>?) {
        // A null or empty list adds nothing. Rows are appended without clearing llContractList, so
        // each call to bindContractInfo adds a full new set after any existing rows.
        if (agreement == null || agreement.isEmpty()) return
        for (bean in agreement) {
            val itemView = createAgreementItemView(bean)
            llContractList.addView(itemView)
        }
    }

    // ==================== 合同预览 ====================

    private fun previewAgreement(bean: ContractInfoBean.AgreeMentBean) {
        // Only forwards to requestAgreementPdf; row taps reach here through onAgreementItemClick.
        requestAgreementPdf(bean)
    }

    // ==================== 填充数据 ====================

    private fun bindContractInfo(info: ContractInfoBean) {
        // Stored so that requestAgreementPdf can send the whole contract as JSON when a row is
        // tapped.
        contractInfo = info

        populateAgreementList(info.agreement)

        // A null status counts as 0 and hides the renewal button; only 1 and 6 show it.
        val status = info.status ?: 0
        if (status == 1 || status == 6) {
            btnDiyRenewal.visibility = View.VISIBLE
        } else {
            btnDiyRenewal.visibility = View.GONE
        }

        // 加盟区域
        val zoneText = "加盟区域：" + (info.provice ?: "") + (info.city ?: "") + (info.area ?: "")
        // The bounds 0 and 5 match the five-character prefix "加盟区域：", so only the label gets the
        // grey span. Example: provice "广东", city "深圳" and area null give "加盟区域：广东深圳", with the
        // first five characters colored.
        tvZone.text = CommonUtils.applyColorSpan(zoneText, -6710887, 0, 5)

        // 到期时间
        val timeText = "到期时间：" + (info.dueToTime ?: "")
        // Same pattern: "到期时间：" is five characters long, so the span ends at 5, and a null
        // dueToTime leaves only the label.
        tvTime.text = CommonUtils.applyColorSpan(timeText, -6710887, 0, 5)

        // 签约人
        val signPersonText = "签约人：" + (info.signName ?: "")
        // "签约人：" is four characters long, hence the end of 4. "负责人：" below also uses 4, and
        // "负责人手机：" uses 6.
        tvSignPerson.text = CommonUtils.applyColorSpan(signPersonText, -6710887, 0, 4)

        // 负责人
        val personText = "负责人：" + (info.userName ?: "")
        tvPerson.text = CommonUtils.applyColorSpan(personText, -6710887, 0, 4)

        // 负责人手机
        val phoneText = "负责人手机：" + (info.contactPhone ?: "")
        tvPhone.text = CommonUtils.applyColorSpan(phoneText, -6710887, 0, 6)

        // 地址
        tvAddress.text = info.address ?: ""

        // 费用明细 - 加盟费用金额
        val joinCents = info.joinMoneyInt ?: 0L
        // A null amount becomes 0 and is passed to CommonUtils.formatCents as a Double before "元"
        // is appended. Every amount on this card goes through the same conversion.
        val joinMoneyText = CommonUtils.formatCents(joinCents.toDouble()) + "元"
        tvJoinCost.text = joinMoneyText

        // 新购买一体机费用
        if ((info.isBuyTv ?: 0) == 1) {
            llServiceCost.visibility = View.VISIBLE
            tvServiceDesc.visibility = View.VISIBLE
            tvServiceTab.text = "新购一体机采购费"
            val buyTvMoneyCents = info.buyTvMoney ?: 0L
            tvServiceCost.text = CommonUtils.formatCents(buyTvMoneyCents.toDouble()) + "元"
            val buyTvNums = info.buyTvNums ?: 0
            val tvHardWareFee = info.tvHardWareFee ?: 0L
            val tvServiceFee = info.tvServiceFee ?: 0L
            val buyTvMonths = info.buyTvMonths ?: 0
            var tvSumText = CommonUtils.formatCents(tvHardWareFee.toDouble())
            // The per-unit fee is formatted first, and that string is multiplied by the unit count
            // to 2 decimals. The note's total therefore comes from the formatted unit price, not
            // from the buyTvMoney shown in the row above. With 3 units the note reads
            // "每台采购费<unit>元，3台应收<unit times 3>元".
            tvSumText = BigDecimalUtils.multiply(tvSumText, buyTvNums.toString(), 2)
            tvServiceDesc.text = "每台采购费" + CommonUtils.formatCents(tvHardWareFee.toDouble()) +
                    "元，" + buyTvNums.toString() + "台应收" + tvSumText + "元"
        } else {
            llServiceCost.visibility = View.GONE
            tvServiceDesc.visibility = View.GONE
        }

        // 原有使用费用
        val ownTvNums = info.ownTvNums ?: 0
        val ownTvMoney = info.ownTvMoney ?: 0L
        // Both values must be positive. 3 devices with 0 money, or money with 0 devices, hide both
        // the row and the note.
        if (ownTvNums > 0 && ownTvMoney > 0) {
            llOldService.visibility = View.VISIBLE
            tvOldDesc.visibility = View.VISIBLE
            val ownTvMoneyText = CommonUtils.formatCents(ownTvMoney.toDouble())
            tvOldService.text = "$ownTvMoneyText" + "元"
            val ownTvMonth = info.ownTvMonth ?: 0
            // The note repeats the row's formatted total, preceded by the device count.
            tvOldDesc.text = "$ownTvNums" + "台系统使用费，共应收" + "$ownTvMoneyText" + "元"
        } else {
            llOldService.visibility = View.GONE
            tvOldDesc.visibility = View.GONE
        }

        // 总成交金额
        val dueAmount = info.dueAmount ?: 0L
        val tvTotalCostText = CommonUtils.formatCents(dueAmount.toDouble()) + "元"
        tvTotalCost.text = tvTotalCostText

        // 是否允许欠款
        if ((info.isAllowArrears ?: 0) == 1) {
            llReal.visibility = View.VISIBLE
            llDebt.visibility = View.VISIBLE
            val totalAmount = info.totalAmount ?: 0L
            val totalAmountText = CommonUtils.formatCents(totalAmount.toDouble()) + "元"
            tvRealCost.text = totalAmountText
            val arrearsAmount = info.arrearsAmount ?: 0L
            val arrearsAmountText = CommonUtils.formatCents(arrearsAmount.toDouble()) + "元"
            tvDebtCost.text = arrearsAmountText
        } else {
            llReal.visibility = View.GONE
            llDebt.visibility = View.GONE
        }

        // 支付方式
        var showOrderDetail = false
        var payStatus = ""
        var payType = ""
        when (info.payType ?: "") {
            "wechat" -> {
                payStatus = "已付款"
                payType = "微信支付"
                applyPayTagStyle(0)
            }
            "arrears" -> {
                payStatus = "已同意"
                payType = "欠款审批"
                showOrderDetail = true
            }
            "bank" -> {
                payStatus = "已确认"
                payType = "银行转账"
                // Only the bank branch shows the receipt icon; the image URL it opens arrives with
                // the order detail.
                ivAffix.visibility = View.VISIBLE
                showOrderDetail = true
            }
        }
        // These lines run for every payType, before the order-detail reply arrives, and that reply
        // can overwrite the tag text again.
        tvPayReadyTag.text = payStatus
        tvPayType.text = payType

        if (showOrderDetail) {
            // A null orderNumber is sent as an empty string.
            requestOrderDetail(info.orderNumber ?: "")
        }
    }

    // ==================== 接口请求 ====================

    private fun requestAgreementPdf(bean: ContractInfoBean.AgreeMentBean) {
        loadingV.show()
        // contractInfo is null only before bindContractInfo has run, and then an empty string is
        // serialized in place of the contract. The whole bean goes as JSON under "data", with the
        // agreement's agreeEng under "Agreement".
        val data: Any = contractInfo ?: ""
        val params = HashMap<String, String>()
        params["data"] = Gson().toJson(data)
        params["Agreement"] = bean.agreeEng ?: ""
        // Uses ApiRequests rather than ApiClient. Its error callback takes a single argument, and
        // the message shown comes from ApiRequests.getErrorMessage.
        ApiRequests.getContractProtocolUrl(params, { response ->
            loadingV.dismiss()
            if (response != null) {
                if (response.code == 0) {
                    val responseData = response.data
                    if (responseData != null) {
                        // response.data 是 pdfUrl 字符串
                        val pdfFileUrl = responseData as String
                        if (pdfFileUrl.isNotEmpty()) {
                            val postcard = ARouter.getInstance()
                                .build("/appsub/JPPdfAct")
                                .withString("pdfFileUrl", pdfFileUrl)
                                .withString("from", "Contract")
                            postcard.withString("name", bean.agreeName ?: "")
                                .navigation()
                        } else {
                            ToastUtils.show("pdfUrl is empty")
                        }
                    } else {
                        ToastUtils.show("data is empty")
                    }
                } else {
                    ToastUtils.show(response.message)
                }
            } else {
                ToastUtils.show("data is empty")
            }
        }, { err ->
            loadingV.dismiss()
            ToastUtils.show(ApiRequests.getErrorMessage(err))
        })
    }

    /**
     * Fetches the bank transfer details with Type 0 into the four bank texts. Missing fields, or a
     * null data object, become empty strings. Only the payStatus 6 branch of requestOrderDetail
     * calls this.
     */
    private fun requestBankInfo() {
        loadingV.show()
        val params = HashMap<String, Any>()
        params["Type"] = 0
        ApiClient.getBankTips(params, { response ->
            loadingV.dismiss()
            if (response.code == 0) {
                tvCompany.text = response.data?.companyName ?: ""
                tvBank.text = response.data?.bankName ?: ""
                tvAccount.text = response.data?.bankAccount ?: ""
                tvBankTip.text = response.data?.tipText ?: ""
            } else {
                ToastUtils.show(response.message)
            }
        }, { _, msg ->
            loadingV.dismiss()
            ToastUtils.show(msg)
        })
    }

    /**
     * Loads the contract by CpMechanismId and passes non-null data to bindContractInfo. A non-zero
     * code or a failure shows a toast and leaves the page with only its static labels.
     */
    private fun requestContractDetail() {
        loadingV.show()
        val params = HashMap<String, Any>()
        params["CpMechanismId"] = contractId
        ApiClient.checkContractsDetail(params, { response ->
            loadingV.dismiss()
            if (response.code == 0) {
                val data = response.data
                if (data != null) {
                    bindContractInfo(data)
                } else {
                    ToastUtils.show("data is empty")
                }
            } else {
                ToastUtils.show(response.message)
            }
        }, { _, msg ->
            loadingV.dismiss()
            ToastUtils.show(msg)
        })
    }

    /**
     * Reads the order's payStatus and receipt image. payImageUrl is stored before the status
     * switch, so the receipt link works for every status. Statuses 5, 6 and 7 set the tag text and
     * style; any other status keeps the text from bindContractInfo and applies style 1.
     */
    private fun requestOrderDetail(orderNumber: String) {
        loadingV.show()
        val params = HashMap<String, Any>()
        params["OrderNumber"] = orderNumber
        ApiClient.getContractsOrderDetail(params, { response ->
            loadingV.dismiss()
            if (response.code == 0) {
                val orderData = response.data
                if (orderData != null) {
                    val reviewStatus = orderData.payStatus
                    payImageUrl = orderData.payImage ?: ""
                    when (reviewStatus) {
                        5 -> {
                            tvPayReadyTag.setText("待审批")
                            llOtherTip.visibility = View.VISIBLE
                            applyPayTagStyle(2)
                        }
                        6 -> {
                            tvPayReadyTag.setText("待确认")
                            llBankInfo.visibility = View.VISIBLE
                            applyPayTagStyle(3)
                            // The loader was dismissed at the top of this callback, so
                            // requestBankInfo can show it again for its own request.
                            requestBankInfo()
                        }
                        7 -> {
                            tvPayReadyTag.setText("已拒绝")
                            applyPayTagStyle(4)
                        }
                        else -> {
                            // 默认样式
                            applyPayTagStyle(1)
                        }
                    }
                } else {
                    ToastUtils.show("data is empty")
                }
            } else {
                ToastUtils.show(response.message)
            }
        }, { _, msg ->
            loadingV.dismiss()
            ToastUtils.show(msg)
        })
    }

    /**
     * Called from initView, so it depends on createContentView having already assigned both views.
     */
    private fun bindClickListeners() {
        ivAffix.setOnClickListener(this)
        btnDiyRenewal.setOnClickListener(this)
    }

    // ==================== EventBus ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(str: String) {
        // Any String posted to the default bus reaches this method on the main thread; only this
        // exact value closes the page.
        if (str == "EB_DiyRenewalFinish") {
            finish()
        }
    }

    override fun onDestroy() {
        // Matches the register call in initLoadingData. Without it, the bus would keep a reference
        // to the finished activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Maps a style index to the text, fill and stroke colors of tvPayReadyTag. Index 0 is used for
     * wechat, 1 is the order-detail default, and 2, 3 and 4 belong to payStatus 5, 6 and 7.
     * Unknown indexes get the type 0 colors.
     */
    private fun applyPayTagStyle(type: Int) {
        var textColor: Int
        var bgColor: Int
        var strokeColor: Int
        when (type) {
            0 -> {
                textColor = -10714699
                bgColor = -656897
                strokeColor = -6771513
            }
            1 -> {
                textColor = -9521007
                bgColor = -851976
                strokeColor = -6171719
            }
            2 -> {
                textColor = -3378597
                bgColor = -2059
                strokeColor = -863800
            }
            3 -> {
                textColor = -4288153
                bgColor = -1811
                strokeColor = -1780282
            }
            4 -> {
                textColor = -3510441
                bgColor = -2059
                strokeColor = -1791076
            }
            else -> {
                textColor = -10714699
                bgColor = -656897
                strokeColor = -6771513
            }
        }
        tvPayReadyTag.setTextColor(textColor)
        // Builds a new drawable on every call from cornerRadius and strokeWidth, which
        // createContentView set, replacing the background given in buildPaySection. The same color
        // is passed twice for the fill and twice for the stroke.
        tvPayReadyTag.background = CommonUtils.createPressedDrawableWithStroke(
            bgColor,
            bgColor,
            cornerRadius,
            strokeWidth,
            strokeColor,
            strokeColor
        )
    }
}
