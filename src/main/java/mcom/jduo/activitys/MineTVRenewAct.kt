/*
 * Renews a TV service period: the screen is built in code, a price quote for a chosen number of
 * days is fetched from EducationApi.getTvRenewMessage, and the user picks a duration from an
 * options picker whose entries come from the quoted maxDays. The pay button sends the last quoted
 * days to EducationApi.renewTvByApp and passes the returned order fields to WeChatPay. All
 * requests share authCode, which initLoadingData reads from the intent extra "AuthCode". They also
 * share maxDays and days, which each successful quote updates. Payment outcomes arrive as EventBus
 * string events, and success shows a dialog that posts "EB_BuyTvFinish" and closes the screen.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.ContractWeChatInfoBean
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.WeChatPay
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.ConfirmDialog
import com.library_picker_view.picker.builder.OptionsPickerBuilder
import com.library_picker_view.picker.view.OptionsPickerView
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils

import java.util.ArrayList
import java.util.HashMap

import mcom.jduo.R
import mcom.jduo.api.EducationApi

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter route path by which other modules open this screen; changing it breaks every caller that
 * navigates by this string.
 */
@Route(path = "/jduo/MineTVRenewAct")
class MineTVRenewAct : BaseActivity(), View.OnClickListener {

    /**
     * Title text of the CommonTitleLayout built in createContentView; every lateinit view below is
     * also assigned there and must exist before initView or any quote callback touches it.
     */
    private lateinit var tvTitle: TextView
    private lateinit var tvNums: AppCompatTextView
    private lateinit var tvDiscountsPrice: AppCompatTextView
    private lateinit var tvEndDay: AppCompatTextView
    private lateinit var llPaySelect: LinearLayout //按钮
    private lateinit var tvPaySelect: AppCompatTextView //按钮文本
    /**
     * Shows the quote's pastTime under the duration selector.
     */
    private lateinit var tvRenewDate: AppCompatTextView
    /**
     * Shows the quote's totalAmount converted from the hundredths the server sends.
     */
    private lateinit var tvUsePrice: AppCompatTextView
    private lateinit var btnWeChatPay: AppCompatTextView
    /**
     * Created once by initOptionPickView and reused; its items are replaced on every open through
     * setPicker.
     */
    private var optionPicker: OptionsPickerView<String>? = null

    /**
     * Longest period from the latest quote; it is the first picker entry, and maxDays / 30 sets
     * how many month entries the picker offers.
     */
    private var maxDays: Int = 0
    /**
     * Days value of the last successful quote, 0 meaning the default period; it is what the pay
     * request sends, so paying always charges for the last quoted choice.
     */
    private var days = 0
    /**
     * Allows only one quote request in flight; both success and failure callbacks reset it, and
     * requestData returns at once while it is set.
     */
    private var isPost = false
    /**
     * Stays empty when the intent has no "AuthCode" extra, and then requestData only shows a
     * toast.
     */
    private var authCode = ""

    /**
     * Builds the picker only on the first call, so the selection callback keeps reading the
     * optionItems and optionItemsInt lists passed that first time; later calls return without
     * touching the existing picker.
     */
    private fun initOptionPickView(optionItems: List<String>, optionItemsInt: List<Int>) {
        if (optionPicker == null) {
            //条件选择器
            optionPicker = OptionsPickerBuilder(activityContext) { options1, option2, options3, v ->
                tvPaySelect.text = optionItems[options1]
                // Maps the chosen row to a month count and requests a quote for count * 30 days,
                // or 0 for the default first row; e.g. row value 4 requests 120 days.
                optionItemsInt[options1].let {
                    val tmpStr = it * 30
                    if (it == 0) {
                        requestData(0)
                    } else {
                        requestData(tmpStr)
                    }
                }
            }
                    .setLayoutRes(R.layout.pickerview_custom_single_simple) { v ->
                        val width = ParamsUtil.getLazyInstance().getWidthPx(590F)
                        val height = ParamsUtil.getLazyInstance().getHeightPx(560F)
                        val padding = ParamsUtil.getLazyInstance().getWidthPx(25F)
                        val vPT = ParamsUtil.getLazyInstance().getHeightPx(60F)

                        // Replaces the root's layout params with a fixed-size
                        // FrameLayout.LayoutParams so the custom picker layout gets the scaled
                        // dialog size.
                        val rootViewId = v.findViewById<LinearLayout>(R.id.ll_root)
                        rootViewId.layoutParams = FrameLayout.LayoutParams(width, height)
                        //弹窗背景
                        val shape = GradientDrawable()
                        shape.setColor(Color.WHITE)
                        shape.cornerRadius = ParamsUtil.getLazyInstance().scaleWidth(12f)
                        rootViewId.background = shape
                        rootViewId.setPadding(padding, vPT, padding, vPT)
                        rootViewId.setPaddingRelative(padding, vPT, padding, vPT)
                        //标题
                        val tvV = AppCompatTextView(activityContext)
                        // Bold single-line heading with a bottom spacing value, added at index 0
                        // so it sits above the inflated wheel content.
                        ParamsUtil.getLazyInstance().setLinearLayoutParams(tvV,
                                ParamsUtil.getLazyInstance().getWrapContent(),
                                ParamsUtil.getLazyInstance().getWrapContent(),
                                ParamsUtil.getLazyInstance().getUndefinedValue(),
                                ParamsUtil.getLazyInstance().getUndefinedValue(),
                                ParamsUtil.getLazyInstance().getUndefinedValue(),
                                ParamsUtil.getLazyInstance().getHeightPx(25F))
                        tvV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ParamsUtil.getLazyInstance().scaleHeight(34F))
                        tvV.setTextColor(-11513776)
                        tvV.maxLines = 1
                        tvV.gravity = Gravity.CENTER
                        tvV.isSingleLine = true
                        tvV.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                        tvV.text = "选择续费时长"
                        rootViewId.addView(tvV, 0)
                        //确认
                        val ww = ParamsUtil.getLazyInstance().getWidthPx(300F)
                        val wh = ParamsUtil.getLazyInstance().getHeightPx(68F)
                        val btnCheck = AppCompatTextView(activityContext)
                        ParamsUtil.getLazyInstance().setLinearLayoutParams(btnCheck, ww, wh,
                                ParamsUtil.getLazyInstance().getUndefinedValue(),
                                ParamsUtil.getLazyInstance().getHeightPx(25F),
                                ParamsUtil.getLazyInstance().getUndefinedValue(),
                                ParamsUtil.getLazyInstance().getUndefinedValue())
                        btnCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, ParamsUtil.getLazyInstance().scaleHeight(36F))
                        btnCheck.setTextColor(Color.WHITE)
                        btnCheck.maxLines = 1
                        btnCheck.isSingleLine = true
                        btnCheck.gravity = Gravity.CENTER
                        btnCheck.text = ""
                        rootViewId.addView(btnCheck, 2)
                        //按钮背景
                        val shapeBtn = GradientDrawable()
                        shapeBtn.setColor(-7958593)
                        shapeBtn.cornerRadius = ParamsUtil.getLazyInstance().scaleHeight(8F)
                        btnCheck.background = shapeBtn
                        // returnData runs the selection callback above, which sets tvPaySelect and
                        // requests a new quote, and the dialog is then dismissed.
                        btnCheck.setOnClickListener {
                            if (optionPicker != null) {
                                optionPicker!!.returnData()
                                optionPicker!!.dismiss()
                            }
                        }
                    }
                    .setTextColorCenter(-11513776)
                    .setTextColorOut(-6579291)
                    .setGravity(Gravity.CENTER)
                    .setCyclic(false)
                    .setContentTextSize(17)
                    .setOutSideColor(-856822798)
                    .setDividerColor(-921103)
                    .setLineSpacingMultiplier(2F)
                    .build()
        }
    }

    /**
     * Requests a quote for `int` days, where 0 means the default period. On success with data it
     * fills the count, discount, end-day, renewal-date and total views, stores maxDays, and
     * records `int` in days so the pay button uses the same period. A non-zero code or a null data
     * field leaves all previous values unchanged.
     */
    private fun requestData(int: Int) {
        if (isPost) return
        if (authCode.isEmpty()) {
            ToastUtils.showShort("auth code is null")
            return
        }
        isPost = true

        // Request body: the auth code from the intent and the requested day count.
        val params = HashMap<String, Any>()
        params["AuthCode"] = authCode
        params["Days"] = int

        EducationApi.getTvRenewMessage(params, {
            isPost = false
            if (it.code == 0) {
                val data = it.data
                if (data != null) {
                    tvNums.text = "${data.nums ?: 0}"
                    // servicePrice arrives in hundredths and is divided by 100 to two decimals;
                    // e.g. 12345 is shown as 123.45, and a null price shows 0.
                    tvDiscountsPrice.text = "${BigDecimalUtils.divide((data.servicePrice ?: 0.0).toString(), "100", 2, 0)}"
                    // The also blocks run while the text is being built, so maxDays and days are
                    // already updated when the next lines read them.
                    tvEndDay.text = "${data.days ?: 0}"
                            .also { maxDays = data.maxDays ?: 0 }
                            .also { days = int }
                    // For the default request the selector label shows maxDays, matching the first
                    // picker entry.
                    if (int == 0){
                        tvPaySelect.text = "$maxDays"
                    }
                    tvRenewDate.text = "${data.pastTime ?: ""})"
                    tvUsePrice.text = "${BigDecimalUtils.divide((data.totalAmount ?: 0.0).toString(), "100", 2, 0)}"
                } else {
                    ToastUtils.show("data is empty")
                }
            } else {
                // The server's message is shown for any non-zero code.
                ToastUtils.show(it.message)
            }
        }, { code, msg ->
            isPost = false
            ToastUtils.show(msg)
        })
    }

    /**
     * Builds the whole screen in code inside one vertical layout: title bar, a count row, then a
     * white card whose rows hold discount, end day, the duration selector with renewal date, and
     * total price, and finally the pay button. Every lateinit view field is assigned here.
     */
    override fun createContentView(): View {
        val p = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val groupLayout = viewUtil.createVerticalLayout(activityContext)
        //Title
        tvTitle = CommonTitleLayout(activityContext).apply {
            // The title layout is wrapped by createTitledLayout and added first, and its titleTv
            // is kept for setting the text.
            groupLayout.addView(viewUtil.createTitledLayout(activityContext, this))
        }.titleTv
        tvTitle.text = resources.getString(R.string.mmine_tv_renew_title)

        // One divider drawable shared by the card; SHOW_DIVIDER_MIDDLE draws it only between rows,
        // not above the first or below the last.
        val divider = GradientDrawable().also {
            it.setColor(-921103)
            it.setSize(p.getWidthPx(720F), p.getHeightPx(1F))
        }
        val padding = p.getWidthPx(30F)

        // Count row above the card, filled with the quote's nums value.
        tvNums = viewUtil.createSingleLineText(activityContext, -11513776, p.scaleHeight(32F), null).apply {
            p.setLinearLayoutParams(this, p.getMatchParent(), p.getHeightPx(99F), p.getWidthPx(30F),
                    p.getUndefinedValue(), p.getWidthPx(30F), p.getUndefinedValue())
            gravity = Gravity.CENTER_VERTICAL
            groupLayout.addView(this)
        }

        // Card container; the rows below are appended to it in display order.
        val btnCategory = LinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.END
            p.setLinearLayoutParams(this, p.getMatchParent(), p.getWrapContent(),
                    p.getUndefinedValue(), p.getUndefinedValue(),
                    p.getUndefinedValue(), p.getUndefinedValue())
            setBackgroundColor(Color.WHITE)
            dividerDrawable = divider
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            // Left padding only, so the dividers start indented while rows reach the right edge.
            setPadding(padding, 0, 0, 0)
            setPaddingRelative(padding, 0, 0, 0)
            groupLayout.addView(this)
        }

        LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            p.setTypedLayoutParams(p.getTypeLinear(), this,
                    p.getMatchParent(), p.getHeightPx(100F),
                    p.getUndefinedValue(), p.getUndefinedValue(),
                    p.getUndefinedValue(), p.getUndefinedValue())
            btnCategory.addView(this)
            //title
            viewUtil.createSingleLineText(activityContext, -11513776, p.scaleHeight(28F), null).apply {
                p.setLinearLayoutParams(this, p.getWrapContent(), p.getWrapContent(),
                        p.getUndefinedValue(), p.getUndefinedValue(),
                        p.getUndefinedValue(), p.getUndefinedValue())
                gravity = Gravity.CENTER_VERTICAL
                text = resources.getString(R.string.mine_tvrenew_dp_tab) //优惠金额
                addView(this)
            }
            // Zero width with weight 1 makes the value take the rest of the row so its end gravity
            // aligns it to the right edge.
            tvDiscountsPrice = viewUtil.createSingleLineText(activityContext, -11513776, p.scaleHeight(28F), null).apply {
                p.setLinearWeightLayoutParams(this, 0, p.getMatchParent(), p.getUndefinedValue(), p.getUndefinedValue(),
                        p.getWidthPx(30F), p.getUndefinedValue(), 1F)
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                addView(this)
            }
        }
        LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            p.setTypedLayoutParams(p.getTypeLinear(), this,
                    p.getMatchParent(), p.getHeightPx(100F),
                    p.getUndefinedValue(), p.getUndefinedValue(),
                    p.getUndefinedValue(), p.getUndefinedValue())
            btnCategory.addView(this)
            //title
            viewUtil.createSingleLineText(activityContext, -11513776, p.scaleHeight(28F), null).apply {
                p.setLinearLayoutParams(this, p.getWrapContent(), p.getWrapContent(),
                        p.getUndefinedValue(), p.getUndefinedValue(),
                        p.getUndefinedValue(), p.getUndefinedValue())
                gravity = Gravity.CENTER_VERTICAL
                text = resources.getString(R.string.mine_tvrenew_day_tab) //到期时间
                addView(this)
            }
            // Filled with the quote's days value.
            tvEndDay = viewUtil.createSingleLineText(activityContext, -11513776, p.scaleHeight(28F), null).apply {
                p.setLinearWeightLayoutParams(this, 0, p.getMatchParent(), p.getUndefinedValue(), p.getUndefinedValue(),
                        p.getWidthPx(30F), p.getUndefinedValue(), 1F)
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                addView(this)
            }
        }
        // Taller selector block built as a RelativeLayout so the label, the tappable selector and
        // the renewal-date line can be positioned independently.
        RelativeLayout(activityContext).apply {
            p.setLinearLayoutParams(this, p.getMatchParent(), p.getHeightPx(160F),
                    p.getUndefinedValue(), p.getUndefinedValue(),
                    p.getUndefinedValue(), p.getUndefinedValue())
            btnCategory.addView(this)
            //title
            val padding = p.getHeightPx(40F)
            viewUtil.createSingleLineText(activityContext, -11513776, p.scaleHeight(28F), null).apply {
                p.setTypedLayoutParams(p.getTypeRelative(), this, p.getWrapContent(), padding,
                        p.getUndefinedValue(), p.getHeightPx(30F),
                        p.getUndefinedValue(), p.getUndefinedValue())
                gravity = Gravity.CENTER_VERTICAL
                text = resources.getString(R.string.mine_tvrenew_pay_tab) //选择续费
                addView(this)
            }
            // Tappable area of the selector; initView registers it as a click target that opens
            // the picker.
            llPaySelect = LinearLayout(activityContext).also {
                it.orientation = LinearLayout.HORIZONTAL
                it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                p.setTypedLayoutParams(p.getTypeRelative(), it,
                        p.getWidthPx(470F), padding,
                        p.getWidthPx(220F), p.getHeightPx(30F),
                        p.getWidthPx(30F), p.getUndefinedValue())
                addView(it)
            }
            // Selected duration text, set by the picker callback or by a default quote; weight 1
            // pushes the arrow icon to the end.
            tvPaySelect = viewUtil.createSingleLineText(activityContext, -11513776, p.scaleHeight(28F), null).apply {
                p.setLinearWeightLayoutParams(this, 0, p.getMatchParent(), p.getUndefinedValue(), p.getUndefinedValue(),
                        p.getWidthPx(10F), p.getUndefinedValue(), 1F)
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                llPaySelect.addView(this)
            }
            AppCompatImageView(activityContext).apply {
                setImageResource(R.drawable.xiangyoujiantou)
                p.setTypedLayoutParams(p.getTypeLinear(), this, p.getHeightPx(26F), p.getHeightPx(26F),
                        p.getUndefinedValue(), p.getUndefinedValue(),
                        p.getUndefinedValue(), p.getUndefinedValue())
                llPaySelect.addView(this)
            }
            // Uses a lighter text color than the other values.
            tvRenewDate = viewUtil.createSingleLineText(activityContext, -6710887, p.scaleHeight(28F), null).apply {
                p.setTypedLayoutParams(p.getTypeRelative(), this, p.getMatchParent(), padding,
                        p.getUndefinedValue(), p.getHeightPx(93F),
                        p.getWidthPx(30F), p.getUndefinedValue())
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                addView(this)
            }
        }
        LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            p.setTypedLayoutParams(p.getTypeLinear(), this,
                    p.getMatchParent(), p.getHeightPx(100F),
                    p.getUndefinedValue(), p.getUndefinedValue(),
                    p.getUndefinedValue(), p.getUndefinedValue())
            btnCategory.addView(this)
            //title
            viewUtil.createSingleLineText(activityContext, -11513776, p.scaleHeight(28F), null).apply {
                p.setLinearLayoutParams(this, p.getWrapContent(), p.getWrapContent(),
                        p.getUndefinedValue(), p.getUndefinedValue(),
                        p.getUndefinedValue(), p.getUndefinedValue())
                gravity = Gravity.CENTER_VERTICAL
                text = resources.getString(R.string.mine_tvrenew_dp_tab) //优惠金额
                addView(this)
            }
            // Total to pay, shown in its own highlight color and filled from the quote's
            // totalAmount.
            tvUsePrice = viewUtil.createSingleLineText(activityContext, -943802, p.scaleHeight(28F), null).apply {
                p.setLinearWeightLayoutParams(this, 0, p.getMatchParent(), p.getUndefinedValue(), p.getUndefinedValue(),
                        p.getWidthPx(30F), p.getUndefinedValue(), 1F)
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                addView(this)
            }
        }
        // Pay button with a pressed-state background from CommonUtils; it is added below the card,
        // outside btnCategory.
        btnWeChatPay = viewUtil.createSingleLineText(activityContext, -1, p.scaleHeight(34F), null).apply {
            p.setTypedLayoutParams(p.getTypeLinear(), this,
                    p.getMatchParent(), p.getHeightPx(88F),
                    p.getWidthPx(40F), p.getHeightPx(489F),
                    p.getWidthPx(40F), p.getUndefinedValue())
            gravity = Gravity.CENTER
            text = ""
            background = CommonUtils.createPressedDrawable(-7958593, -7958614, p.scaleWidth(8F))
            groupLayout.addView(this)
        }
        return groupLayout
    }

    /**
     * Returns 0 because the content comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * The first quote uses 0, the default period, and it is what sets maxDays; until it succeeds
     * the picker offers only one entry.
     */
    override fun initData() {
        requestData(0)
    }

    /**
     * Both click targets share onClick, which tells them apart by identity.
     */
    override fun initView() {
        btnWeChatPay.setOnClickListener(this)
        llPaySelect.setOnClickListener(this)
    }

    /**
     * Registration here is paired with the unregister in onDestroy.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)

        // A missing extra leaves authCode empty, which blocks every quote request.
        if (intent != null) {
            authCode = intent.getStringExtra("AuthCode") ?: ""
        }
    }

    /**
     * Clicks within 500 ms of the last accepted click are ignored, which avoids opening the picker
     * twice or sending two pay requests.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isFastClick(500)) return

        if (v === llPaySelect) {
            // Entry 0 is the default period with code 0, followed by month counts from maxDays /
            // 30 down to 3. For example, maxDays 365 gives count 12 and entries for 12 down to 3
            // months, 11 rows in total. With maxDays under 90 only the default row exists.
            var count = maxDays / 30
            val strNumList = ArrayList<Int>()
            val strList = ArrayList<String>()
            strList.add("$maxDays")
            strNumList.add(0) // 0是正常时长
            while (count >= 3) {
                strList.add("$count" + "" + count * 30 + "")
                strNumList.add(count)
                count--
            }
            // Preselects the row for the last quoted period; days 120 gives 4, whose index is
            // found in the list, and days 0 or a count that is not listed keeps row 0.
            var checkIndex = 0
            if (days > 0) {
                val daysItem = days / 30
                if (strNumList.contains(daysItem))
                    checkIndex = strNumList.indexOf(daysItem)
            }
            // The picker is created on first use, then its items and selection are replaced from
            // the lists just built before it is shown.
            this@MineTVRenewAct.initOptionPickView(strList, strNumList)
            optionPicker!!.setPicker(strList)
            optionPicker!!.setSelectOptions(checkIndex)
            optionPicker!!.show()
        } else if (v === btnWeChatPay) {
            // Loading indicator covers the order request and is dismissed in both callbacks.
            loadingData.show()
            val params = HashMap<String, Any>()
            params["AuthCode"] = authCode
            // Sends the days from the last successful quote, not whatever the picker currently
            // shows.
            params["Days"] = days
            EducationApi.renewTvByApp(params, {
                loadingData.dismiss()
                if (it.code == 0) {
                    // Each order field falls back to an empty string or 0 when null, and the
                    // fields are passed to WeChatPay with the app id from the response and the
                    // timestamp as a string.
                    it.data.let { data: ContractWeChatInfoBean.DataBean? ->
                        if (data != null) {
                            val nonceStr = data.nonceStr ?: ""
                            val mchId = data.mchId ?: ""
                            val prepayId = data.prepayId ?: ""
                            val sign = data.sign ?: ""
                            val timeStamp = data.timeStamp ?: 0L
                            val appId = data.appId ?: ""

                            WeChatPay.getInstance(activityContext, appId)
                                    .pay(nonceStr, mchId, prepayId, sign, "$timeStamp")
                        } else {
                            // A successful code with no data is treated as the account not being
                            // eligible to buy and is reported with a toast.
                            ToastUtils.show("未加盟认证，无法购买一体机")
                        }
                    }
                } else {
                    ToastUtils.show(it.message)
                }
            }, { code, msg ->
                loadingData.dismiss()
                ToastUtils.show(msg)
            })
        }
    }

    /**
     * Unregisters before super.onDestroy so no payment event reaches the activity while it is
     * being torn down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Receives payment-result string events on the main thread; the three failure outcomes only
     * show a short toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when (event) {
            "EB_WXPayUnKnow" -> ToastUtils.showShort("")
            "EB_WXPayCancel" -> ToastUtils.showShort("")
            "EB_WXPayFail" -> ToastUtils.showShort("")
            "EB_WXPaySuccess" -> {
                // On success a dialog with a check icon is shown that cannot be dismissed by an
                // outside tap, so the user has to press its option.
                ConfirmDialog(activityContext).apply {
                    setIcon(R.drawable.duigou_cheng)
                    setContent("")
                    setCanceledOnTouchOutside(false)
                    setButtons(arrayListOf(""), arrayListOf(0))
                    // Only an option whose text matches the button label set above posts
                    // "EB_BuyTvFinish" for other listeners and then finishes this screen.
                    setOnOptionClickListener(object : ConfirmDialog.OnOptionClickListener {
                        override fun onOptionClick(view: View, optionText: String, dialog: ConfirmDialog) {
                            when (optionText) {
                                "" -> {
                                    EventBus.getDefault().post("EB_BuyTvFinish")
                                    this@MineTVRenewAct.finish()
                                }
                            }
                        }
                    })
                    show()
                }
            }
        }
    }
}
