/*
 * Shows one finance audit record, built entirely in code, and lets the user approve or reject it.
 * initLoadingData reads the record id from the launching intent and creates the loading dialog.
 * createContentView builds the title bar, two white cards and the bottom buttons, and keeps the
 * views in lateinit fields. initViews and initData both depend on those fields, and loadDetail
 * depends on the loading dialog. Every detail response, and every record returned from the bank
 * transfer screen, passes through updateContentByAudit. That method derives payType and status,
 * and from them the status label style, the button texts, whether the remark can be edited and
 * whether the bottom buttons show. The approve and reject dialogs call submitAudit, which reloads
 * the detail after a successful submission so the new status is drawn.
 */
package mcom.jduo.jm.act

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
 * 欠款审批详情页
 * 整体布局：
 * - 顶部标题栏（标题 + 右侧按钮）
 * - 中部滚动内容区：
 *   1）申请时间/状态 + 人员信息卡
 *   2）费用明细卡（含驳回原因、备注编辑）
 * - 底部操作按钮区：拒绝 + 同意
 *
 * 交互：
 * - 根据 payType + audit.status 控制：
 *   - 状态标签文案与配色
 *   - 右上角按钮文案与可见性
 *   - 备注可编辑与否、底部按钮是否显示
 *   - 驳回原因区域显示/隐藏
 * - 顶部按钮跳转 BankTransferAct，同意弹确认框，拒绝弹输入框
 * - 提交审批完成后刷新详情
 */
@Route(path = "/jduo/DebtApprovalAct")
class DebtApprovalAct : BaseActivity(), View.OnClickListener {

    // ===================== 布局控制 & 控件引用 =====================

    /** 状态标签背景圆角半径 */
    private var cornerRadius = 0f

    /** 状态标签描边宽度 */
    private var strokeWidth = 0

    /** 顶部标题栏右侧按钮（跳转 BankTransferAct） */
    private lateinit var btnRight: AppCompatTextView

    /** 根滚动容器（内部垂直摆放：信息卡 / 费用卡） */
    private lateinit var nsvRoot: LinearLayout

    /** 底部操作按钮容器（拒绝 / 同意，可按状态隐藏） */
    private lateinit var llBtn: LinearLayout

    /** 拒绝按钮（按 payType 动态设置文案） */
    private lateinit var btnRefuse: AppCompatTextView

    /** 同意按钮（按 payType 动态设置文案） */
    private lateinit var btnAgree: AppCompatTextView

    // ===================== 基本信息区控件 =====================
    private lateinit var tvApplyTime: AppCompatTextView   // 申请时间
    /**
     * Its text is set in updateContentByAudit and its colours and background in applyStatusStyle.
     * It is hidden entirely when payType is not recognised.
     */
    private lateinit var tvStatus: AppCompatTextView      // 状态标签（待确认 / 欠款待审批等）

    // ===================== 人员信息区控件 =====================
    private lateinit var tvZone: AppCompatTextView        // 区域（省-市-区）
    private lateinit var tvPerson: AppCompatTextView      // 负责人
    private lateinit var tvPhone: AppCompatTextView       // 负责人手机号
    private lateinit var tvAddress: AppCompatTextView     // 地址

    // ===================== 费用明细区控件 =====================
    private lateinit var tvCostFor: AppCompatTextView     // 费用项（一体机采购费 + 云智学系统使用费等）
    private lateinit var tvPayType: AppCompatTextView     // 款项类型（欠款审批 / 银行转账 标签文案）
    private lateinit var tvPrice: AppCompatTextView       // 总金额
    private lateinit var rlRefuse: RelativeLayout         // 驳回原因行容器，控制整行显示/隐藏
    private lateinit var tvRefuse: AppCompatTextView      // 驳回原因文本

    /** 备注输入框：
     *  - 待处理状态可编辑，已处理状态禁用且只读 */
    private lateinit var etRemark: ClearEditText

    /** 全局 Loading 弹层：用于详情加载 + 审批提交 */
    private lateinit var loadingV: LoadingDialog

    // ===================== 状态数据 =====================
    private var financeAuditId = ""  // 审核单 ID（通过 Intent 传入）
    /**
     * Only "bank" and "arrears" are recognised. Any other value, including empty, hides the status
     * label, the right button and the bottom buttons, and makes both dialogs do nothing.
     */
    private var payType = ""         // 款项类型：bank(银行) / arrears(欠款)
    /**
     * Only "UnConfirmed", "Confirmed" and "UnPass" change the views. Any other value leaves remark
     * editability and button visibility as the previous render or initViews left them.
     */
    private var status = ""          // 审批状态：UnConfirmed / Confirmed / UnPass 等

    // ========================================================================
    // 区域生成 - 基本信息区
    // ========================================================================
    /**
     * 构造一行「标签 + 值」表单行
     *
     * @param label  左侧标签文案
     * @param value  右侧值视图（一般是 AppCompatTextView）
     * @param mTop   上边距
     * @param mBot   下边距
     */
    private fun createFormRow(label: String, value: AppCompatTextView, mTop: Int, mBot: Int): RelativeLayout {
        // Restyles the caller's value view so every row has the same colour, size and spacing,
        // however the value view was created.
        val p = ParamsUtil.getInstance()
        val cv = CreateViewUtil.getInstance()

        // The returned row is not attached to anything yet. The caller adds it, and rlRefuse keeps
        // this reference so the whole row can be shown or hidden later.
        val row = RelativeLayout(activityContext)
        p.applyLayoutParamsWithMargins(
            p.typeLinear,
            row, p.matchParent, p.wrapContent,
            p.getWidthPx(30f), mTop, p.getWidthPx(30f), mBot
        )

        // 左侧标签
        val labelView = cv.createTextView(activityContext, 0xFF999999.toInt(), p.scaleHeight(28f), 1)
        // The label keeps a fixed width, so the values of all rows start at the same horizontal
        // position.
        p.applyDefaultLayoutParams(
            p.typeRelative, labelView,
            p.getWidthPx(168f), p.wrapContent,
            p.undefinedValue, p.undefinedValue
        )
        labelView.text = label
        row.addView(labelView)

        // 右侧值文本（复用调用方传入的 value，统一样式）
        value.setTextColor(0xFF505050.toInt())
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(28f))
        p.applyDefaultLayoutParams(
            p.typeRelative, value,
            p.matchParent, p.wrapContent,
            p.getWidthPx(176f), p.undefinedValue
        )
        // Padding is cleared in both absolute and relative form, and font padding is turned off,
        // so the value text lines up with the label text.
        value.setPadding(0, 0, 0, 0)
        value.setPaddingRelative(0, 0, 0, 0)
        value.setIncludeFontPadding(false)
        row.addView(value)

        return row
    }

    /**
     * 构建第一块白底卡：
     * - 第一行：申请时间 + 状态标签（右侧圆角背景）
     * - 分割线
     * - 4 行表单：区域 / 负责人 / 手机号 / 地址
     */
    private fun buildFirstSection() {
        // The card is appended to nsvRoot, so nsvRoot must already exist. Calling this before
        // buildSecondSection keeps this card on top.
        val p = ParamsUtil.getInstance()
        val cv = CreateViewUtil.getInstance()

        val cl = LinearLayout(activityContext)
        cl.orientation = LinearLayout.VERTICAL
        cl.gravity = Gravity.CENTER_HORIZONTAL
        p.applyLayoutParamsWithMargins(
            p.typeLinear,
            cl, p.matchParent, p.wrapContent,
            p.getWidthPx(30f), p.getHeightPx(20f),
            p.getWidthPx(30f), p.undefinedValue
        )
        cl.background = CommonUtils.createPressedDrawable(
            0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(),
            p.scaleWidth(12f)
        )
        nsvRoot.addView(cl)

        // The header row has a fixed height, and its children are centred vertically within it.
        val row = LinearLayout(activityContext)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        p.applyLayoutParamsWithMargins(
            p.typeLinear,
            row, p.matchParent, p.getHeightPx(100f),
            p.getWidthPx(30f), p.undefinedValue,
            p.getWidthPx(30f), p.undefinedValue
        )
        cl.addView(row)

        // 左侧：申请时间
        tvApplyTime = cv.createSingleLineText(activityContext, 0xFF9B9BA5.toInt(), p.scaleHeight(26f), TextUtils.TruncateAt.END)
        // Zero width with weight 1 gives the time all the space left beside the status label. Long
        // text is cut at the end, so the label is never pushed off screen.
        p.setLinearWeightParams(tvApplyTime, 0, p.matchParent, 1f)
        tvApplyTime.gravity = Gravity.CENTER_VERTICAL
        row.addView(tvApplyTime)

        // 右侧：状态标签（具体文案 / 样式由 updateContentByAudit 控制）
        val pad = p.getWidthPx(10f)
        // This initial text colour is only a placeholder. applyStatusStyle overwrites the colour
        // and sets the rounded bordered background once a record is rendered.
        tvStatus = cv.createSingleLineText(activityContext, 0xFF5C81B5.toInt(), p.scaleHeight(28f), null)
        p.applyDefaultLayoutParams(
            p.typeLinear, tvStatus,
            p.wrapContent, p.getHeightPx(42f),
            p.getWidthPx(9f), p.undefinedValue
        )
        // Horizontal padding only; the fixed label height handles the vertical size.
        tvStatus.setPadding(pad, 0, pad, 0)
        tvStatus.setPaddingRelative(pad, 0, pad, 0)
        tvStatus.gravity = Gravity.CENTER
        row.addView(tvStatus)

        // 分割线
        var v = View(activityContext)
        v.setBackgroundColor(0xFFEBEBEB.toInt())
        p.applyDefaultLayoutParams(
            p.typeLinear, v,
            p.matchParent, p.getHeightPx(1f),
            p.getWidthPx(30f), p.undefinedValue
        )
        cl.addView(v)

        // 下方：人员信息（内容由 updateContentByAudit 填充）
        tvZone = AppCompatTextView(activityContext)
        // Each person row gets a top margin. The last row (address) also gets a bottom margin,
        // which pads the end of the card.
        cl.addView(createFormRow(getString(R.string.approval_tab1), tvZone, p.getHeightPx(30f), 0))

        tvPerson = AppCompatTextView(activityContext)
        cl.addView(createFormRow(getString(R.string.approval_tab2), tvPerson, p.getHeightPx(30f), 0))

        tvPhone = AppCompatTextView(activityContext)
        cl.addView(createFormRow(getString(R.string.approval_tab3), tvPhone, p.getHeightPx(30f), 0))

        tvAddress = AppCompatTextView(activityContext)
        cl.addView(createFormRow(getString(R.string.approval_tab4), tvAddress, p.getHeightPx(30f), p.getHeightPx(30f)))
    }

    // ========================================================================
    // 区域生成 - 费用明细区
    // ========================================================================
    /**
     * 构建第二块白底卡：
     * - 费用项名称、款项类型、总金额
     * - 驳回原因（可隐藏）
     * - 备注输入行
     */
    private fun buildSecondSection() {
        val p = ParamsUtil.getInstance()
        val cv = CreateViewUtil.getInstance()

        // This card also has a bottom margin, which leaves a gap between the scrolled content and
        // the bottom buttons.
        val cl = LinearLayout(activityContext)
        cl.orientation = LinearLayout.VERTICAL
        cl.gravity = Gravity.CENTER_HORIZONTAL
        p.applyLayoutParamsWithMargins(
            p.typeLinear,
            cl, p.matchParent, p.wrapContent,
            p.getWidthPx(30f), p.getHeightPx(20f),
            p.getWidthPx(30f), p.getHeightPx(20f)
        )
        cl.background = CommonUtils.createPressedDrawable(
            0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(),
            p.scaleWidth(12f)
        )
        nsvRoot.addView(cl)

        // 费用项 / 款项类型 / 总金额
        tvCostFor = AppCompatTextView(activityContext)
        cl.addView(createFormRow(getString(R.string.approval_tab5), tvCostFor, p.getHeightPx(30f), 0))

        tvPayType = AppCompatTextView(activityContext)
        cl.addView(createFormRow(getString(R.string.approval_tab6), tvPayType, p.getHeightPx(30f), 0))

        tvPrice = AppCompatTextView(activityContext)
        // The price row carries the bottom margin itself, so the card keeps its spacing when the
        // refuse reason row is hidden.
        cl.addView(createFormRow(getString(R.string.approval_tab7), tvPrice, p.getHeightPx(30f), p.getHeightPx(30f)))

        // 驳回原因（根据 audit.status 切换显示）
        tvRefuse = AppCompatTextView(activityContext)
        // The refuse reason row has no top margin because it follows the price row's bottom margin
        // directly. It is shown only for rejected records.
        rlRefuse = createFormRow(getString(R.string.approval_tab9), tvRefuse, 0, p.getHeightPx(30f))
        cl.addView(rlRefuse)

        // 分割线
        val v = View(activityContext)
        v.setBackgroundColor(0xFFEBEBEB.toInt())
        p.applyDefaultLayoutParams(
            p.typeLinear, v,
            p.matchParent, p.getHeightPx(1f),
            p.getWidthPx(30f), p.undefinedValue
        )
        cl.addView(v)

        // 备注输入
        val lRemark = LinearLayout(activityContext)
        lRemark.orientation = LinearLayout.HORIZONTAL
        lRemark.gravity = Gravity.CENTER_VERTICAL
        p.applyLayoutParamsWithMargins(
            p.typeLinear,
            lRemark, p.matchParent, p.getHeightPx(100f),
            p.getWidthPx(30f), p.undefinedValue,
            p.getWidthPx(30f), p.undefinedValue
        )
        // The remark line has a fixed height, matching the header row of the first card.
        cl.addView(lRemark)

        val remarkLabel = cv.createSingleLineText(activityContext, 0xFF999999.toInt(), p.scaleHeight(28f), TextUtils.TruncateAt.END)
        p.applyDefaultLayoutParams(
            p.typeLinear, remarkLabel,
            p.getWidthPx(168f), p.matchParent,
            p.undefinedValue, p.undefinedValue
        )
        remarkLabel.text = getString(R.string.approval_tab8)
        remarkLabel.gravity = Gravity.CENTER_VERTICAL
        lRemark.addView(remarkLabel)

        // 备注输入框（初始禁用，仅 UnConfirmed 状态可编辑）
        etRemark = cv.createClearEditText(
            activityContext,
            0xFF505050.toInt(), p.scaleHeight(28f),
            0xFF999999.toInt(),
            getString(R.string.approval_hint1),
            p.getWidthPx(23f), p.getWidthPx(6f),
            6, null
        )
        // The edit box fills the rest of the line after the fixed-width label.
        p.applyDefaultLayoutParams(
            p.typeLinear, etRemark,
            p.matchParent, p.matchParent,
            p.getWidthPx(8f), p.undefinedValue
        )
        etRemark.gravity = Gravity.CENTER_VERTICAL
        lRemark.addView(etRemark)
    }

    /**
     * 审批接口封装：
     * - 提交 FinanceAuditId / Status / Content / UnPassRemark 等参数
     * - 成功后刷新最新详情；失败或后台返回非 0 code 时给出 Toast
     *
     * @param status        目标状态，UnPass 拒绝 / Confirmed 同意等
     * @param unPassRemark  拒绝时填写的原因
     */
    private fun submitAudit(status: String, unPassRemark: String) {
        // The loading dialog is shown here and dismissed in both callbacks, so it closes whether
        // the request succeeds or fails.
        loadingV.show()
        val map = HashMap<String, Any>()
        map["FinanceAuditId"] = financeAuditId
        map["Status"] = status
        // The current remark text goes with every submission, whether approving or rejecting, so
        // edits made while pending are saved with the decision.
        map["Content"] = etRemark.text.toString()
        map["UnPassRemark"] = unPassRemark
        ApiClient.updateStatusAboutCp(
            map,
            { d ->
                loadingV.dismiss()
                // A code of 0 triggers loadDetail, which shows the loading dialog again and
                // re-renders the screen from the server's updated record.
                if (d.code == 0) {
                    // 审批后刷新当前审核单详情，把按钮 / 状态等最新信息重新渲染
                    loadDetail()
                } else {
                    ToastUtils.show(d.message)
                }
            },
            { _, msg ->
                loadingV.dismiss()
                ToastUtils.show(msg)
            }
        )
    }

    /**
     * 点击同意时弹出确认弹框：
     * - 银行转账：提示确认已收到对应的银行转账
     * - 欠款待审批：确认「同意欠款」
     * - 其它款项类型不弹框
     */
    private fun showConfirmDialog() {
        // msg stays empty for an unrecognised payType, and then no dialog is shown and nothing is
        // submitted.
        var msg = ""
        if (payType == "bank") {
            msg = "请务必要确认已收到对应的银行转账哦！"
        } else if (payType == "arrears") {
            msg = "确认要同意欠款吗？"
        }
        if (msg.isNotEmpty()) {
            val optionDialog = OptionDialog3(this)
            optionDialog.setMessage(msg)
            optionDialog.setOptions(
                listOf("取消", "确定"),
                listOf(1, 0)
            )
            optionDialog.setOnOptionClickListener(object : OptionDialog3.OnOptionClickListener {
                override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                    // The option is matched by its text, so this string must stay identical to the
                    // one in setOptions. Cancel does nothing here.
                    if (optionText == "确定") {
                        // 同意状态固定为 Confirmed，拒绝原因留空
                        submitAudit("Confirmed", "")
                    }
                }
            })
            optionDialog.show()
        }
    }

    // ========================================================================
    // 详情数据回填 UI
    // ========================================================================
    /**
     * 根据审批详情 JmApprovalBean 更新页面上所有内容：
     * - 基本信息：编号、申请时间、状态文案 + 颜色、左右按钮文案 + 显隐
     * - 审批人信息：区域、负责人、手机号、地址
     * - 费用明细：费用说明、款项类型、总金额、驳回原因
     * - 业务角色约束：从 UserSession 校验当前角色是否有权限查看，无权限则提示并关闭页面
     */
    private fun updateContentByAudit(e: JmApprovalBean) {
        // A missing id becomes an empty string, which later loads and submits would send.
        financeAuditId = e.id ?: ""

        // createAt is multiplied by 1000 before formatting, so it is treated as seconds. For
        // example, 60 becomes 60000. A missing value formats time zero.
        tvApplyTime.setText(
            "时间：" + CommonUtils.formatTimeLocale(
                "yyyy年MM月dd日 HH:mm:ss",
                1000 * (e.createAt ?: 0L)
            )
        )

        // The remark is overwritten from the record on every render, so text typed but not
        // submitted is lost on reload.
        etRemark.setText(e.remark ?: "")
        payType = e.payType ?: ""

        // 先隐藏驳回原因行，根据 payType+status 分支再决定是否显示
        rlRefuse.setVisibility(View.GONE)
        status = e.status ?: ""

        var statusTxt = ""   // 状态标签文案
        var payTypeTxt = ""  // 款项类型标签文案

        // Each recognised payType sets its own pending style code: 3 for bank, 0 for arrears. Both
        // share 1 for confirmed and 2 for rejected.
        if (payType == "bank") {
            // 银行转账审核
            tvStatus.setVisibility(View.VISIBLE)
            btnRight.setVisibility(View.VISIBLE)

            // This when has no else branch. An unknown status leaves statusTxt empty, keeps the
            // previous label style and leaves editability and button visibility unchanged.
            when (status) {
                "UnConfirmed" -> {
                    // 待确认：可编辑备注 + 显示拒绝/同意按钮
                    statusTxt = "转账-待确认"
                    applyStatusStyle(3)
                    etRemark.setHint("可输入备注")
                    etRemark.setEnabled(true)
                    llBtn.setVisibility(View.VISIBLE)
                }
                "Confirmed" -> {
                    // 已确认：只读备注，不显示操作按钮
                    statusTxt = "已确认"
                    applyStatusStyle(1)
                    etRemark.setHint("")
                    etRemark.setEnabled(false)
                    llBtn.setVisibility(View.GONE)
                }
                "UnPass" -> {
                    // 已拒绝：展示驳回原因 + 只读
                    statusTxt = "已拒绝"
                    rlRefuse.setVisibility(View.VISIBLE)
                    applyStatusStyle(2)
                    etRemark.setHint("")
                    etRemark.setEnabled(false)
                    llBtn.setVisibility(View.GONE)
                }
            }

            // Button texts depend only on payType, not on status. For non-pending records they are
            // set even though the buttons are hidden.
            btnRefuse.setText(getString(R.string.approval_btn4))
            btnAgree.setText(getString(R.string.approval_btn5))
            btnRight.setText(getString(R.string.approval_btn7))
            payTypeTxt = "银行转账"
        } else if (payType == "arrears") {
            // 欠款审批
            tvStatus.setVisibility(View.VISIBLE)
            btnRight.setVisibility(View.VISIBLE)
            when (status) {
                "UnConfirmed" -> {
                    statusTxt = "欠款-待审批"
                    applyStatusStyle(0)
                    etRemark.setHint("可输入备注")
                    etRemark.setEnabled(true)
                    llBtn.setVisibility(View.VISIBLE)
                }
                "Confirmed" -> {
                    statusTxt = "已确认"
                    applyStatusStyle(1)
                    etRemark.setHint("")
                    etRemark.setEnabled(false)
                    llBtn.setVisibility(View.GONE)
                }
                "UnPass" -> {
                    statusTxt = "已拒绝"
                    rlRefuse.setVisibility(View.VISIBLE)
                    applyStatusStyle(2)
                    etRemark.setHint("")
                    etRemark.setEnabled(false)
                    llBtn.setVisibility(View.GONE)
                }
            }
            btnRefuse.setText(getString(R.string.approval_btn2))
            btnAgree.setText(getString(R.string.approval_btn3))
            btnRight.setText(getString(R.string.approval_btn1))
            payTypeTxt = "欠款审批"
        } else {
            // 兜底：未知付款类型，隐藏操作按钮，清空标签
            llBtn.setVisibility(View.GONE)
            tvStatus.setVisibility(View.GONE)
            btnRight.setVisibility(View.GONE)
        }

        tvStatus.setText(statusTxt)
        tvPayType.setText(payTypeTxt)

        // 区域：拼接省/市/区
        tvZone.setText("${e.province ?: ""}-${e.city ?: ""}-${e.area ?: ""}")

        tvPerson.setText(e.userName ?: "")
        tvPhone.setText(e.phone ?: "")
        tvAddress.setText(e.address ?: "")

        // 是否采购“一体机设备”，以及配套 TV 系统使用/开通费的文案拼接
        val isBuyTv = (e.isBuyTv ?: 0) == 1
        val showPrice = (e.nowTvSoftPrice ?: 0L) > 0
        var s = ""
        if (isBuyTv) {
            s = if (showPrice) {
                "一体机采购费+云智学系统使用费+云智学系统开通费"
            } else {
                "一体机采购费+云智学系统开通费"
            }
        } else {
            s = if (showPrice) {
                "云智学系统使用费+云智学系统开通费"
            } else {
                "云智学系统开通费"
            }
        }

        tvCostFor.setText(s)
        // A missing totalAmount is passed as 0. The formatted value gets the yuan suffix.
        tvPrice.setText(CommonUtils.formatCents(e.totalAmount ?: 0L) + "元")
        tvRefuse.setText(e.unPassRemark ?: "")

        // 角色权限校验
        val role = UserSession.getInstance().roleId

        if (payType == "bank") {
            if (role != "CaiWu") {  // 银行转账仅允许“财务”角色查看
                ToastUtils.show("您无权限查看此信息")
                finish()
            }
        } else if (payType == "arrears") {
            if (role != "LiuMingHui") {  // 欠款审批仅允许指定账号查看
                ToastUtils.show("您无权限查看此信息")
                finish()
            }
        }
    }

    /** 拒绝操作弹窗：通过 RefuseDialog 获取原因，校验非空后触发拒绝接口 */
    private fun showRefuseDialog() {
        // Dialog texts depend on payType. An unrecognised payType leaves msg empty, so no dialog
        // opens.
        var msg = ""
        var hHint = ""
        var btn2 = "确定"
        when (payType) {
            // 银行转账驳回文案
            "bank" -> {
                btn2 = "确认拒绝"
                msg = "如果一直未收到转账，或转账金额不对，可选择拒绝"
                hHint = "可备注拒绝理由"
            }
            // 欠款驳回文案
            "arrears" -> {
                btn2 = "确认"
                msg = "请备注不同意欠款的理由，确认后订单会关闭"
                hHint = "可输入备注"
            }
        }
        if (msg.isNotEmpty()) {
            val optionDialog = RefuseDialog(this)
            optionDialog.setTitle(msg)
            optionDialog.setHint(hHint)
            optionDialog.setOptions(
                listOf("取消", btn2),
                listOf(1, 0)
            )
            optionDialog.setOptionListener(object : RefuseDialog.OptionListener {
                override fun onOptionSelected(view: View, optionText: String, etText: String, dialog: RefuseDialog) {
                    // btn2 is the confirm option's text, so the match depends on the same string
                    // used in setOptions.
                    if (optionText == btn2) {
                        // An empty reason shows a toast and returns without dismissing, so the
                        // dialog stays open. Every rejection therefore carries a non-empty reason.
                        if (TextUtils.isEmpty(etText)) {
                            ToastUtils.show("请输入拒绝理由！")
                            return
                        }
                        // The request starts before the dialog closes. Its result then reloads the
                        // detail or shows the server message.
                        submitAudit("UnPass", etText)
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }
            })
            optionDialog.show()
        }
    }

    // ========================================================================
    // 网络请求
    // ========================================================================
    /**
     * 获取审核单详情：
     * - 通过 Intent 携带的 MsgId（FinanceAuditId）查询
     * - 成功后回填所有区域内容；失败 / code≠0 时只提示不改动当前数据
     */
    private fun loadDetail() {
        // The loading dialog is dismissed in both callbacks.
        loadingV.show()

        val map = HashMap<String, Any>()
        // On the first call this is the intent's MsgId, or an empty string if the intent had none.
        map["FinanceAuditId"] = financeAuditId
        ApiClient.getFinanceAuditDetail(
            map,
            { d ->
                loadingV.dismiss()
                if (d.code == 0) {
                    // A code of 0 with null data shows a toast and leaves the current screen
                    // untouched.
                    val data = d.data
                    if (data != null) {
                        updateContentByAudit(data)
                    } else {
                        ToastUtils.show("data is empty")
                    }
                } else {
                    ToastUtils.show(d.message)
                }
            },
            { _, msg ->
                loadingV.dismiss()
                ToastUtils.show(msg)
            }
        )
    }

    // ========================================================================
    // 点击事件
    // ========================================================================
    override fun onClick(v: View?) {
        // Returns early when CommonUtils.isFastClickA(500) reports a quick repeat, so rapid taps
        // do not open duplicate dialogs or screens.
        if (CommonUtils.isFastClickA(500)) return  // 全局防抖
        // The request code 666 must match the value checked in onActivityResult, or the returned
        // record is ignored.
        if (v == btnRight) {
            // 跳转到 BankTransferAct，同时带上 PayType
            ARouter.getInstance()
                .build("/jduo/BankTransferAct")
                .withString("PayType", payType)
                .navigation(activityContext, 666)
        } else if (v == btnRefuse) {
            // 拒绝：根据 payType 弹不同文案的拒绝弹窗
            showRefuseDialog()
        } else if (v == btnAgree) {
            // 同意：根据 payType 弹不同文案的确认弹窗
            showConfirmDialog()
        }
    }

    // ========================================================================
    // 状态样式
    // ========================================================================
    /**
     * 状态标签配色统一管理：
     * - 0：欠款待审批（蓝色）
     * - 1：已确认（绿色）
     * - 2：已拒绝（红色）
     * - 3：转账待确认（蓝紫色）
     * - 其它：同 0
     */
    private fun applyStatusStyle(status: Int) {
        // Every branch assigns all three colours exactly once, which is what allows them to be
        // declared val without initial values.
        val fillColor: Int
        val textColor: Int
        val borderColor: Int
        when (status) {
            0 -> {
                fillColor = 0xFFF5F9FF.toInt()
                textColor = 0xFF5C81B5.toInt()
                borderColor = 0xFF98ACC7.toInt()
            }
            1 -> {
                fillColor = 0xFFEBFAF8.toInt()
                textColor = 0xFF52A898.toInt()
                borderColor = textColor
            }
            2 -> {
                fillColor = 0xFFFFF7F5.toInt()
                textColor = 0xFFCA6F57.toInt()
                borderColor = 0xFFE4AB9C.toInt()
            }
            3 -> {
                fillColor = 0xFFEAEEFF.toInt()
                textColor = 0xFF5F72D1.toInt()
                borderColor = textColor
            }
            else -> {
                fillColor = 0xFFF5F9FF.toInt()
                textColor = 0xFF5C81B5.toInt()
                borderColor = 0xFF98ACC7.toInt()
            }
        }

        // cornerRadius and strokeWidth are set in createContentView. This must not run before
        // that, or the label would get a zero radius and no border.
        tvStatus.setTextColor(textColor)
        tvStatus.background = CommonUtils.createPressedDrawableWithStroke(
            fillColor,   // 背景填充色
            fillColor,   // 按下态填充色（与填充色一致）
            cornerRadius, // 圆角
            strokeWidth,  // 边框宽度
            borderColor, borderColor)
    }

    // ========================================================================
    // 返回数据处理（从 BankTransferAct 回来）
    // ========================================================================
    /**
     * 处理从中转页返回的审核单数据：
     * - 只处理 requestCode=666 且 resultCode=RESULT_OK
     * - data 中携带序列化的 JmApprovalBean，直接用于 UI 回填
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the 666 request with RESULT_OK is handled. Any other result leaves the screen as it
        // is.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            data?.let {
                // The returned record is rendered directly, without a network request. It also
                // replaces financeAuditId and payType.
                val audit = data.getSerializableExtra("ItemData") as JmApprovalBean
                updateContentByAudit(audit)
            }
        }
    }

    // ========================================================================
    // 页面结构搭建 / 生命周期
    // ========================================================================
    /**
     * 构建整页视图层级（全部通过代码动态创建）：
     * - 顶部标题栏（标题 / 右侧按钮）
     * - 滚动主区：第一块信息区 + 第二块费用区
     * - 底部操作按钮区：拒绝 & 同意（可按状态隐藏）
     */
    override fun createContentView(): View {
        val p = ParamsUtil.getInstance()
        val cv = CreateViewUtil.getInstance()
        // Maps RelativeLayout rule verbs to their anchor value for setRelativeRules.
        val rid = HashMap<Int, Int>()

        // Computed before the sections are built, because applyStatusStyle reads these fields on
        // every render.
        cornerRadius = p.scaleWidth(4f)
        strokeWidth = p.getWidthPx(1f)

        val root = cv.createVerticalLayout(activityContext)

        // 顶部标题栏
        val tTitleLayout = CommonTitleLayout(activityContext)
        tTitleLayout.titleTv.setText(getString(R.string.approval_title))
        root.addView(cv.createTitledLayout(activityContext, tTitleLayout))

        // 右侧按钮，靠父布局右侧/末尾对齐
        btnRight = cv.createTextView(activityContext, 0xFFF19946.toInt(), p.scaleHeight(28f))
        // Both the right and end rules are set, so the button stays on the far side in either
        // layout direction.
        rid[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rid[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        p.setRelativeRules(btnRight, p.wrapContent, p.matchParent, p.undefinedValue, p.undefinedValue, p.getWidthPx(30f), p.undefinedValue, rid)
        // 默认文案，后续 updateContentByAudit 会根据 payType 再覆写
        btnRight.setText(getString(R.string.approval_btn1))
        btnRight.gravity = Gravity.CENTER_VERTICAL
        tTitleLayout.addView(btnRight)

        // 滚动区域
        val nsv = NestedScrollView(activityContext)
        // Zero height with weight 1 makes the scroll area fill the space between the title bar and
        // the button bar. The buttons stay fixed at the bottom while the cards scroll.
        p.setLinearWeightParams(nsv, p.matchParent, 0, 1f)
        root.addView(nsv)

        nsvRoot = LinearLayout(activityContext)
        p.applyDefaultLayoutParams(
            p.typeFrame, nsvRoot,
            p.matchParent, p.matchParent,
            p.undefinedValue, p.undefinedValue
        )
        nsvRoot.setBackgroundColor(ThemeColors.colorBgLight)
        nsvRoot.orientation = LinearLayout.VERTICAL
        nsv.addView(nsvRoot)

        // 构造信息区 & 费用区，并挂载到滚动容器
        buildFirstSection()
        buildSecondSection()

        // 底部按钮区（拒绝 + 同意）
        llBtn = LinearLayout(activityContext)
        llBtn.orientation = LinearLayout.HORIZONTAL
        llBtn.gravity = Gravity.CENTER
        p.applyLayoutParamsWithMargins(
            p.typeLinear,
            llBtn, p.matchParent, p.wrapContent,
            p.undefinedValue, p.undefinedValue,
            p.undefinedValue, p.getHeightPx(70f)
        )
        root.addView(llBtn)

        // 拒绝按钮，样式：白底描边，点击触发 showRefuseDialog
        btnRefuse = cv.createSingleLineText(activityContext, 0xFF868FBF.toInt(), p.scaleHeight(34f), null)
        p.applyDefaultLayoutParams(
            p.typeLinear, btnRefuse,
            p.getWidthPx(280f), p.getHeightPx(88f),
            p.undefinedValue, p.undefinedValue
        )
        btnRefuse.gravity = Gravity.CENTER
        // A white fill with a border, unlike the filled approve button.
        btnRefuse.background = CommonUtils.createPressedDrawableWithStroke(
            0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(),
            p.scaleWidth(8f), p.getWidthPx(2f),
            0xFF868FBF.toInt(), 0xFF868FAA.toInt()
        )
        // 文案由 payType 决定
        btnRefuse.text = getString(R.string.approval_btn2)
        llBtn.addView(btnRefuse)

        // 同意按钮，样式：实心主色，点击触发 showConfirmDialog
        btnAgree = cv.createSingleLineText(activityContext, 0xFFFFFFFF.toInt(), p.scaleHeight(34f), null)
        // The start margin separates the approve button from the refuse button.
        p.applyDefaultLayoutParams(
            p.typeLinear, btnAgree,
            p.getWidthPx(280f), p.getHeightPx(88f),
            p.getWidthPx(30f), p.undefinedValue
        )
        btnAgree.gravity = Gravity.CENTER
        btnAgree.background = CommonUtils.createPressedDrawable(
            0xFF868FBF.toInt(), 0xFF868FAA.toInt(),
            p.scaleWidth(8f)
        )
        // 文案由 payType 决定
        btnAgree.text = getString(R.string.approval_btn3)
        llBtn.addView(btnAgree)

        return root
    }

    /** 首次进入页面时调用，触发审核详情拉取 */
    override fun initData() {
        // Uses financeAuditId and loadingV, so initLoadingData must have run first.
        loadDetail()
    }

    /** 初始化视图状态并绑定点击监听 */
    override fun initViews() {
        // 默认禁用备注编辑
        etRemark.setEnabled(false)
        // 默认隐藏底部按钮，后续根据 updateContentByAudit 再决定展示
        llBtn.setVisibility(View.GONE)
        // 清空 Hint，后续根据状态动态设置
        etRemark.setHint("")
        // 绑定点击监听（右侧操作 + 底部拒绝/同意）
        btnRight.setOnClickListener(this)
        // All three buttons go through the single onClick, which tells them apart by identity.
        btnRefuse.setOnClickListener(this)
        btnAgree.setOnClickListener(this)
    }

    /**
     * 初始化 Loading & 读取外部传参：
     * - 参数约定：MsgId = FinanceAuditId
     * - 后续 loadDetail 使用该 ID 查询详情
     */
    override fun initLoadingData() {
        // The loading dialog must exist before any loadDetail or submitAudit call shows it.
        super.initLoadingData()
        loadingV = LoadingDialog(activityContext)

        // 获取传参中的审核单 ID
        val intent = getIntent()
        if (intent != null) {
            // A missing extra leaves the id empty, and loadDetail then sends an empty
            // FinanceAuditId.
            financeAuditId = intent.getStringExtra("MsgId") ?: ""
        }
    }

    /**
     * Returns 0; all views on this screen are built in code by createContentView.
     */
    override fun getLayoutId(): Int = 0
}
