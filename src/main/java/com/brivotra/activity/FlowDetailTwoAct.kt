/*
 * Shows the detail page for one account flow record, with every view built in code rather than
 * inflated. createContentView builds a header (type icon with a badge, type name, signed amount)
 * and three hidden detail sections whose value views are kept in lateinit fields. initLoadingData
 * reads the record id from the launching intent, initData requests the record through MineApi, and
 * the success callback hands the data to bindRecord. bindRecord picks one section from itemType
 * and payType, fills it and makes it visible. resetViews puts the header back to placeholders and
 * hides all sections, so at most one section shows at a time.
 */
package com.brivotra.activity

import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.brivotra.api.MineApi
import com.brivotra.models.FlowRecordInfoModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * The route path is the key other modules use to open this activity through the ARouter
 * annotation.
 */
@Route(path = "/mine/FlowDetailTwoAct")
class FlowDetailTwoAct : BaseActivity() {

    /**
     * Header icon chosen by bindRecord; its id also anchors the badge and the type name inside the
     * RelativeLayout.
     */
    private lateinit var ivTypeIcon: AppCompatImageView

    /**
     * Small badge drawn over the icon's bottom-right corner; only resetViews gives it an image.
     */
    private lateinit var ivTypeMark: AppCompatImageView

    private lateinit var tvTypeName: AppCompatTextView

    private lateinit var tvMoney: AppCompatTextView

    /**
     * Holds the withdrawal rows; resetViews hides it and bindRecord shows it only when itemType is
     * 4.
     */
    private lateinit var withdrawLayout: LinearLayout
    
    private lateinit var withdrawTime: AppCompatTextView

    private lateinit var withdrawPerson: AppCompatTextView

    private lateinit var withdrawAccount: AppCompatTextView

    private lateinit var withdrawAccountName: AppCompatTextView

    private lateinit var withdrawServiceCharge: AppCompatTextView

    private lateinit var withdrawRealGet: AppCompatTextView

    /**
     * Holds the coupon rows; shown only when itemType is 0 and payType is 4.
     */
    private lateinit var couponLayout: LinearLayout
    
    private lateinit var couponDealTime: AppCompatTextView

    private lateinit var couponDealPerson: AppCompatTextView

    private lateinit var couponBuyPrice: AppCompatTextView

    private lateinit var couponToUsePrice: AppCompatTextView

    private lateinit var couponBuyPhone: AppCompatTextView

    private lateinit var couponBuyFrom: AppCompatTextView

    private lateinit var couponBuyTime: AppCompatTextView

    /**
     * Holds the group-buy rows; shown only when itemType is 8.
     */
    private lateinit var groupBuyLayout: LinearLayout
    
    private lateinit var groupUseTime: AppCompatTextView

    private lateinit var groupStuName: AppCompatTextView

    private lateinit var groupBuyPhone: AppCompatTextView

    private lateinit var groupBuyTime: AppCompatTextView

    private lateinit var groupBuyCourse: AppCompatTextView

    /**
     * Record id sent as the AccountListId request parameter; stays empty if the intent has no
     * RecordListId extra.
     */
    private var recordListId: String = ""

    /**
     * No layout resource is given; all views come from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Every lateinit view field is assigned here or in the three build helpers, so this must run
     * before bindRecord or resetViews touch them, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override fun createContentView(): View {
        val mParamsUtil = ParamsUtil.getLazyInstance()
        // One rules map is shared by the badge and the type name, and entries added later are put
        // on top of the earlier ones.
        val relativeRules = HashMap<Int, Int>()
        val mViewUtil = CreateViewUtil.getInstance()

        val rootView = mViewUtil.createVerticalLayout(activityContext)
        
        // Title bar with a fixed label, placed above the scrolling-free white page.
        rootView.addView(mViewUtil.createTitledLayoutWithText(activityContext, "详情"))

        val pageLayout = LinearLayout(this)
        pageLayout.orientation = LinearLayout.VERTICAL
        pageLayout.gravity = Gravity.CENTER_HORIZONTAL
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear, pageLayout, mParamsUtil.matchParent, mParamsUtil.wrapContent, mParamsUtil.undefinedValue, mParamsUtil.undefinedValue)
        pageLayout.setBackgroundColor(Color.WHITE)

        
        rootView.addView(pageLayout)

        
        // Header row 70 height-px tall with a 46 height-px bottom margin, holding the icon, badge
        // and type name.
        val record_layout = RelativeLayout(this)
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear, record_layout, mParamsUtil.wrapContent, mParamsUtil.getHeightPx(70f), mParamsUtil.undefinedValue, mParamsUtil.getHeightPx(46f))
        pageLayout.addView(record_layout)

        ivTypeIcon = AppCompatImageView(activityContext)
        // the id is needed as an anchor for the relative rules below
        ivTypeIcon.id = ivTypeIcon.hashCode()
        ivTypeIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeRelative, ivTypeIcon, mParamsUtil.getHeightPx(70f), mParamsUtil.getHeightPx(70f), mParamsUtil.undefinedValue, mParamsUtil.undefinedValue)
        record_layout.addView(ivTypeIcon)

        ivTypeMark = AppCompatImageView(activityContext)
        ivTypeMark.scaleType = ImageView.ScaleType.FIT_CENTER
        // ALIGN_BOTTOM plus ALIGN_RIGHT pin the 26-by-26 badge to the icon's bottom-right corner.
        relativeRules[RelativeLayout.ALIGN_BOTTOM] = ivTypeIcon.id
        relativeRules[RelativeLayout.ALIGN_RIGHT] = ivTypeIcon.id
        // ALIGN_END, END_OF and setPaddingRelative exist only from API 17 (JELLY_BEAN_MR1), so
        // each use is guarded by this version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            relativeRules[RelativeLayout.ALIGN_END] = ivTypeIcon.id
        }
        mParamsUtil.setRelativeRulesOnly(ivTypeMark, mParamsUtil.getHeightPx(26f), mParamsUtil.getHeightPx(26f), relativeRules)
        record_layout.addView(ivTypeMark)

        tvTypeName = mViewUtil.createSingleLineText(
                activityContext,
                ThemeColors.colorBlue,
                mParamsUtil.scaleHeight(34f),
                null
        )
        // The map is not cleared, so it still holds the badge's align entries when RIGHT_OF is
        // added for the type name.
        relativeRules[RelativeLayout.RIGHT_OF] = ivTypeIcon.id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            relativeRules[RelativeLayout.END_OF] = ivTypeIcon.id
        }
        // Type name sits right of the icon with a 16 width-px start margin and fills the row
        // height, so CENTER_VERTICAL centres it against the icon.
        mParamsUtil.setRelativeRules(tvTypeName, mParamsUtil.wrapContent, mParamsUtil.matchParent, mParamsUtil.getWidthPx(16f), mParamsUtil.undefinedValue, mParamsUtil.undefinedValue, mParamsUtil.undefinedValue, relativeRules)
        // Padding and font padding are zeroed so the text lines up with the icon without extra
        // space above or below.
        tvTypeName.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tvTypeName.setPaddingRelative(0, 0, 0, 0)
        }
        tvTypeName.includeFontPadding = false
        tvTypeName.gravity = Gravity.CENTER_VERTICAL
        record_layout.addView(tvTypeName)

        // An ARGB literal like 0xFF505050 does not fit in a Kotlin Int, so it is a Long and needs
        // toInt() to be used as a color.
        tvMoney = mViewUtil.createSingleLineText(
                activityContext,
                0xFF505050.toInt(),
                mParamsUtil.scaleHeight(52f),
                null
        )
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear, tvMoney, mParamsUtil.matchParent, mParamsUtil.wrapContent, mParamsUtil.undefinedValue, mParamsUtil.getHeightPx(44f))
        tvMoney.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tvMoney.setPaddingRelative(0, 0, 0, 0)
        }
        tvMoney.includeFontPadding = false
        // Large signed amount, centred across the page width; bindRecord fills it with a leading +
        // or -.
        tvMoney.gravity = Gravity.CENTER
        pageLayout.addView(tvMoney)

        // One-pixel divider with 30 width-px side margin and a 108 height-px gap below it before
        // the detail section.
        val vLine = View(activityContext)
        vLine.setBackgroundColor(0xFFF1F1F1.toInt())
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear, vLine, mParamsUtil.matchParent, mParamsUtil.getHeightPx(1f), mParamsUtil.getWidthPx(30f), mParamsUtil.getHeightPx(108f))
        pageLayout.addView(vLine)

        // All three sections are added to the page; their visibility, not their presence, decides
        // which one the user sees.
        buildWithdrawLayout()
        pageLayout.addView(withdrawLayout)

        buildCouponLayout()
        pageLayout.addView(couponLayout)

        buildGroupBuyLayout()
        pageLayout.addView(groupBuyLayout)

        return rootView
    }

    /**
     * The three build helpers share one layout: a vertical block with 30 width-px side margins, 14
     * height-px top and 40 width-px bottom, filled with label/value rows from buildRow.
     */
    private fun buildWithdrawLayout() {
        val mParamsUtil = ParamsUtil.getLazyInstance()
        val mViewUtil = CreateViewUtil.getInstance()

        withdrawLayout = LinearLayout(activityContext)
        withdrawLayout.orientation = LinearLayout.VERTICAL
        withdrawLayout.gravity = Gravity.CENTER_HORIZONTAL
        mParamsUtil.applyFullLayoutParams(
                mParamsUtil.typeLinear,
                withdrawLayout,
                mParamsUtil.matchParent,
                mParamsUtil.wrapContent,
                mParamsUtil.getWidthPx(30f),
                mParamsUtil.getHeightPx(14f),
                mParamsUtil.getWidthPx(30f),
                mParamsUtil.getWidthPx(40f))

        // Value views start empty and keep the same grey text style as the row labels.
        withdrawTime = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        withdrawLayout.addView(buildRow("提现时间", withdrawTime))

        withdrawPerson = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        withdrawLayout.addView(buildRow("操作人", withdrawPerson))

        withdrawAccount = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        withdrawLayout.addView(buildRow("支付宝账户", withdrawAccount))

        withdrawAccountName = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        withdrawLayout.addView(buildRow("支付宝姓名", withdrawAccountName))

        withdrawServiceCharge = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        withdrawLayout.addView(buildRow("提现手续费", withdrawServiceCharge))

        withdrawRealGet = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        withdrawLayout.addView(buildRow("实际到账", withdrawRealGet))
    }

    private fun buildCouponLayout() {
        val mParamsUtil = ParamsUtil.getLazyInstance()
        val mViewUtil = CreateViewUtil.getInstance()

        couponLayout = LinearLayout(activityContext)
        couponLayout.orientation = LinearLayout.VERTICAL
        couponLayout.gravity = Gravity.CENTER_HORIZONTAL
        mParamsUtil.applyFullLayoutParams(
                mParamsUtil.typeLinear,
                couponLayout,
                mParamsUtil.matchParent,
                mParamsUtil.wrapContent,
                mParamsUtil.getWidthPx(30f),
                mParamsUtil.getHeightPx(14f),
                mParamsUtil.getWidthPx(30f),
                mParamsUtil.getWidthPx(40f))

        couponDealTime = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        couponLayout.addView(buildRow("核销时间", couponDealTime))

        couponDealPerson = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        couponLayout.addView(buildRow("操作人", couponDealPerson))

        couponBuyPrice = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        couponLayout.addView(buildRow("抵用券售价", couponBuyPrice))

        couponToUsePrice = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        couponLayout.addView(buildRow("可抵用金额", couponToUsePrice))

        couponBuyPhone = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        couponLayout.addView(buildRow("购买者手机", couponBuyPhone))

        couponBuyFrom = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        couponLayout.addView(buildRow("购买自", couponBuyFrom))

        couponBuyTime = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        couponLayout.addView(buildRow("购买时间", couponBuyTime))
    }

    private fun buildGroupBuyLayout() {
        val mParamsUtil = ParamsUtil.getLazyInstance()
        val mViewUtil = CreateViewUtil.getInstance()

        groupBuyLayout = LinearLayout(activityContext)
        groupBuyLayout.orientation = LinearLayout.VERTICAL
        groupBuyLayout.gravity = Gravity.CENTER_HORIZONTAL
        mParamsUtil.applyFullLayoutParams(
                mParamsUtil.typeLinear,
                groupBuyLayout,
                mParamsUtil.matchParent,
                mParamsUtil.wrapContent,
                mParamsUtil.getWidthPx(30f),
                mParamsUtil.getHeightPx(14f),
                mParamsUtil.getWidthPx(30f),
                mParamsUtil.getWidthPx(40f))

        groupUseTime = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        groupBuyLayout.addView(buildRow("核销时间", groupUseTime))

        groupStuName = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        groupBuyLayout.addView(buildRow("学员姓名", groupStuName))

        groupBuyPhone = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        groupBuyLayout.addView(buildRow("手机号码", groupBuyPhone))

        groupBuyTime = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        groupBuyLayout.addView(buildRow("购买时间", groupBuyTime))

        // The course title is the only value view given an ellipsize mode, TruncateAt.END.
        groupBuyCourse = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        groupBuyLayout.addView(buildRow("购买课程", groupBuyCourse))
    }

    /**
     * Builds one horizontal row: a wrap-width label from titleStr, then the given value view, with
     * a 26 height-px bottom margin between rows.
     */
    private fun buildRow(titleStr: String, valueView: AppCompatTextView): LinearLayout {
        val mParamsUtil = ParamsUtil.getLazyInstance()
        val mViewUtil = CreateViewUtil.getInstance()
        
        val layoutRow = LinearLayout(this)
        layoutRow.orientation = LinearLayout.HORIZONTAL
        layoutRow.gravity = Gravity.CENTER_VERTICAL
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear, layoutRow, mParamsUtil.matchParent, mParamsUtil.wrapContent, mParamsUtil.undefinedValue, mParamsUtil.getHeightPx(26f))

        val tvTitle = mViewUtil.createSingleLineText(this, 0xFF9B9B9B.toInt(), mParamsUtil.scaleHeight(28f), null)
        // A 6 width-px end margin keeps the label from touching the value text.
        mParamsUtil.applyFullLayoutParams(mParamsUtil.typeLinear, tvTitle, mParamsUtil.wrapContent, mParamsUtil.wrapContent, mParamsUtil.undefinedValue, mParamsUtil.undefinedValue, mParamsUtil.getWidthPx(6f), mParamsUtil.undefinedValue)
        tvTitle.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tvTitle.setPaddingRelative(0, 0, 0, 0)
        }
        tvTitle.includeFontPadding = false
        tvTitle.text = titleStr
        layoutRow.addView(tvTitle)
        
        // value takes the remaining width, right-aligned
        mParamsUtil.setLinearWeightParams(valueView, 0, mParamsUtil.wrapContent, 1f)
        valueView.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            valueView.setPaddingRelative(0, 0, 0, 0)
        }
        valueView.includeFontPadding = false
        // END gravity right-aligns the value inside the width the weight gives it.
        valueView.gravity = Gravity.END
        layoutRow.addView(valueView)

        return layoutRow
    }

    /**
     * Loading starts here and depends on recordListId having been read in initLoadingData first.
     */
    override fun initData() {
        loadRecord()
    }

    private fun loadRecord() {
        // The loading dialog is dismissed by both callbacks, on success and on error.
        loadingData.show()
        val params = HashMap<String, String>()
        params["AccountListId"] = recordListId
        // The first lambda receives the parsed model, the second an error code and message.
        MineApi.getFlowRecordDetail(
                params,
                { response: FlowRecordInfoModel -> onRecordLoaded(this, response) },
                { errCode, errMsg -> onRecordError(this, errCode, errMsg) }
        )
    }

    /**
     * A response code of 0 means success; with data present the record is bound and the early
     * return skips the null-data toast.
     */
    private fun onRecordLoaded(activity: FlowDetailTwoAct, response: FlowRecordInfoModel) {
        activity.loadingData.dismiss()
        if (response.code == 0) {
            response.data?.let {
                activity.bindRecord(it)
                return
            }
            // Reached only when the code is 0 but data is null; shows the string resource for
            // empty data.
            ToastUtils.show(activity.getString(R.string.base_volley_data_null))
        } else {
            // Any non-zero code shows the server's own message.
            ToastUtils.show(response.message)
        }
    }

    /**
     * Only errMsg is shown; errCode is not used.
     */
    private fun onRecordError(activity: FlowDetailTwoAct, errCode: Int, errMsg: String?) {
        activity.loadingData.dismiss()
        ToastUtils.show(errMsg)
    }

    /**
     * Fills the header and at most one detail section; null numeric fields become 0, so a record
     * with no itemType goes down the 0 branch and needs payType 4 to show anything. Any other
     * itemType, or itemType 0 without payType 4, leaves the default icon, an empty type name and
     * an empty amount.
     */
    private fun bindRecord(modelData: FlowRecordInfoModel.DataBean) {
        var typeName = ""
        var typeIcon = R.drawable.zhanwei_yuan_duo
        var moneyText = ""

        val payType = modelData.payType ?: 0
        val itemType = modelData.itemType ?: 0
        val moneyNum = modelData.moneyNum ?: 0L
        val realMoneyNum = modelData.realMoneyNum ?: 0L

        when (itemType) {
            0 -> {
                // Coupon redemption income: the header shows realMoneyNum with a + sign.
                if (payType == 4) {
                    moneyText = "+" + CommonUtils.formatCents(realMoneyNum.toDouble())

                    couponLayout.visibility = View.VISIBLE
                    typeIcon = R.drawable.flow_icon5
                    typeName = "抵用券核销到账"

                    // A missing createAt passes 0L to formatTimestamp; the pattern has two spaces
                    // between date and time.
                    couponDealTime.text = CommonUtils.formatTimestamp(modelData.createAt
                            ?: 0L, "yyyy-MM-dd  HH:mm")
                    // Joins name and phone as "name (phone)"; with both missing the text is " ()".
                    couponDealPerson.text = String.format("%s (%s)", modelData.userName
                            ?: "", modelData.userPhone ?: "")
                    couponBuyPrice.text = CommonUtils.formatCents(realMoneyNum.toDouble()) + "元"
                    // The remaining coupon rows come from payData and stay empty when payData is
                    // null.
                    modelData.payData?.let { buyData ->
                        couponToUsePrice.text = CommonUtils.formatCents((buyData.payMoneyNum
                                ?: 0L).toDouble()) + "元"
                        couponBuyPhone.text = buyData.userPhone ?: ""
                        couponBuyFrom.text = buyData.userName ?: ""
                        couponBuyTime.text = buyData.payTime ?: ""
                    }
                }
            }
            // Withdrawal: realMoneyNum is the amount taken from the balance and is shown with a -
            // sign.
            4 -> {
                moneyText = "-" + CommonUtils.formatCents(realMoneyNum.toDouble())

                withdrawLayout.visibility = View.VISIBLE
                typeIcon = R.drawable.flow_icon6
                typeName = "提现到支付宝"

                withdrawTime.text = CommonUtils.formatTimestamp(modelData.createAt
                        ?: 0L, "yyyy-MM-dd  HH:mm")
                withdrawPerson.text = String.format("%s (%s)", modelData.userName ?: "", modelData.userPhone ?: "")

                withdrawAccount.text = modelData.orderNumber ?: ""
                withdrawAccountName.text = modelData.accountName ?: ""
                // The fee is realMoneyNum minus moneyNum and moneyNum is what was received; for
                // realMoneyNum 1000 and moneyNum 950, 50.0 and 950.0 are passed to formatCents.
                withdrawServiceCharge.text = CommonUtils.formatCents((realMoneyNum - moneyNum).toDouble()) + "元"
                withdrawRealGet.text = CommonUtils.formatCents(moneyNum.toDouble()) + "元"
            }
            // Group-buy course income, shown with a + sign; the rows are filled only when
            // recruitsData is present.
            8 -> {
                moneyText = "+" + CommonUtils.formatCents(realMoneyNum.toDouble())

                groupBuyLayout.visibility = View.VISIBLE
                typeIcon = R.drawable.flow_tuangouxuefei
                typeName = "在线招生课费到账"

                // confirmDate and payTime fall back to 0L and use the same date pattern as the
                // other sections.
                modelData.recruitsData?.let { buyData ->
                    groupUseTime.text = CommonUtils.formatTimestamp(buyData.confirmDate
                            ?: 0L, "yyyy-MM-dd  HH:mm")
                    groupStuName.text = buyData.userName ?: ""
                    groupBuyPhone.text = buyData.userPhone ?: ""
                    groupBuyTime.text = CommonUtils.formatTimestamp(buyData.payTime
                            ?: 0L, "yyyy-MM-dd  HH:mm")
                    groupBuyCourse.text = buyData.courseTitle ?: ""
                }
            }
        }

        // The header is set last, from the values the branches chose or the defaults above.
        ivTypeIcon.setImageResource(typeIcon)
        tvTypeName.text = typeName
        tvMoney.text = moneyText
    }

    /**
     * Puts the header back to the placeholder icon and empty texts and hides all three sections,
     * so a later bindRecord shows only the section it picks.
     */
    override fun initViews() {
        // The badge image is set only here and is the same for every record type.
        ivTypeMark.setImageResource(R.drawable.flow_mark_money)
        withdrawLayout.visibility = View.GONE
        couponLayout.visibility = View.GONE
        groupBuyLayout.visibility = View.GONE

        ivTypeIcon.setImageResource(R.drawable.zhanwei_yuan_duo)
        tvTypeName.text = ""
        tvMoney.text = ""
    }

    /**
     * Reads the record id before loadRecord sends it; the null check guards the intent.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // A missing extra gives null, which becomes an empty string.
            recordListId = intent.getStringExtra("RecordListId") ?: ""
        }

    }

}
