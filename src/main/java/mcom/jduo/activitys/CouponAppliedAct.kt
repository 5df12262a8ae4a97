/*
 * Shows one coupon by the id passed in the launching intent and lets the user mark it as used.
 * createContentView builds the whole screen in code, storing the views that change in lateinit
 * fields; initViews then starts in the unused state and wires the clicks, and initData loads the
 * coupon. A successful load fills the texts through bindCouponData, which picks the used or unused
 * state from useTime. Pressing the confirm button sends the write-off request; on success a dialog
 * appears, and its confirm button reloads the coupon so the screen moves to the used state with
 * the Done button.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.CouponInfoModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.view.CouponRedeemDialog

/**
 * The ARouter path under which this activity is registered.
 */
@Route(path = "/jduo/CouponAppliedAct")
class CouponAppliedAct : BaseActivity(), View.OnClickListener {

    /**
     * Shared size helper used for every width, height, margin and text size on this screen.
     */
    private val sizeAdapter = ParamsUtil.getLazyInstance()

    private lateinit var ivMark: AppCompatImageView
    private lateinit var tvSchool: AppCompatTextView
    private lateinit var tvPrice: AppCompatTextView
    private lateinit var tvDiscounts: AppCompatTextView
    private lateinit var tvUserPhone: AppCompatTextView
    private lateinit var tvBuyFrom: AppCompatTextView
    private lateinit var tvBuyTime: AppCompatTextView
    private lateinit var tvBuyPrice: AppCompatTextView
    private lateinit var llUsedTime: LinearLayout
    private lateinit var tvUsedTime: AppCompatTextView
    private lateinit var llBtnRoot: LinearLayout
    private lateinit var btnCancel: AppCompatTextView
    private lateinit var btnSure: AppCompatTextView
    private lateinit var btnAchieve: AppCompatTextView

    /**
     * Empty until initLoadingData reads the intent extra; the empty string is what gets sent if
     * the extra is absent.
     */
    private var couponId: String = ""
    /**
     * Null until a load returns non-null data; onClick uses it to allow the write-off only after
     * the coupon is shown.
     */
    private var couponData: CouponInfoModel.DataBean? = null

    /**
     * Returns 0 because the view tree is built in code by createContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds the top card, the separator strip, the info card, the cancel/confirm row and the Done
     * button in that vertical order. It must run before initViews or bindCouponData, because both
     * touch the lateinit views assigned here.
     */
    override fun createContentView(): View {
        val viewInstance = CreateViewUtil.getInstance()
        val genId = HashMap<Int, Int>()
        // 根视图
        val rootLayout = viewInstance.createVerticalLayout(activityContext)
        // 标题
        val title = CommonTitleLayout(activityContext)
        title.titleTv.text = "优惠抵用券核销"
        rootLayout.addView(viewInstance.createTitledLayout(activityContext, title))
        // 圆角半径
        val cornerRadius = sizeAdapter.scaleWidth(8f)
        // 卡片容器
        val cardRoot = RelativeLayout(activityContext)
        // Left margin 30, width 690 and right margin 30 add up to 750 width units, so the card is
        // centered. The top margin is 60 in height units.
        sizeAdapter.applyTypedLayoutParams(
            sizeAdapter.typeLinear, cardRoot,
            sizeAdapter.getWidthPx(690f), sizeAdapter.wrapContent,
            sizeAdapter.getWidthPx(30f), sizeAdapter.getHeightPx(60f),
            sizeAdapter.getWidthPx(30f), sizeAdapter.undefinedValue
        )
        rootLayout.addView(cardRoot)
        // 圆角背景
        val viewBackground = GradientDrawable()
        viewBackground.setColor(Color.WHITE)
        // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded. The info card below rounds only its bottom corners,
        // and the two halves with the strip between them read as one card.
        viewBackground.cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f)
        cardRoot.background = viewBackground
        // 图标
        ivMark = AppCompatImageView(activityContext)
        ivMark.setScaleType(ImageView.ScaleType.FIT_START)
        genId.put(RelativeLayout.ALIGN_PARENT_TOP, Color.WHITE)
        genId.put(RelativeLayout.ALIGN_PARENT_LEFT, Color.WHITE)
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
            genId.put(RelativeLayout.ALIGN_PARENT_START, Color.WHITE)
        }
        // With no alignment rules set, the icon sits at the top-left of the RelativeLayout at 134
        // by 50 width units.
        sizeAdapter.applyDefaultLayoutParams(
            sizeAdapter.typeRelative, ivMark,
            sizeAdapter.getWidthPx(134f), sizeAdapter.getWidthPx(50f),
            sizeAdapter.undefinedValue, sizeAdapter.undefinedValue
        )
        ivMark.setImageResource(R.drawable.coupon_unused)
        cardRoot.addView(ivMark)
        // 学校
        tvSchool = viewInstance.createSingleLineText(activityContext, 0xFF505050.toInt(), scaledTextSize(sizeAdapter, 34f), null)
        tvSchool.setPadding(0, 0, 0, 0)
        tvSchool.setPaddingRelative(0, 0, 0, 0)
        tvSchool.setIncludeFontPadding(false)
        // Every text child of the RelativeLayout also sits at its top edge, so school, price and
        // discount lines are stacked only by their top offsets: 80, 154 and 250 in scaled units.
        sizeAdapter.applyDefaultLayoutParams(
            sizeAdapter.typeRelative, tvSchool,
            sizeAdapter.matchParent, sizeAdapter.wrapContent,
            sizeAdapter.undefinedValue, scaledTextSize(sizeAdapter, 80f).toInt()
        )
        tvSchool.setGravity(Gravity.CENTER)
        cardRoot.addView(tvSchool)
        // 文本
        tvPrice = viewInstance.createSingleLineText(activityContext,
            0xFF505050.toInt(), scaledTextSize(sizeAdapter, 80f), null)
        tvPrice.setPadding(0, 0, 0, 0)
        tvPrice.setPaddingRelative(0, 0, 0, 0)
        tvPrice.setIncludeFontPadding(false)
        sizeAdapter.applyDefaultLayoutParams(
            sizeAdapter.typeRelative, tvPrice,
            sizeAdapter.matchParent, sizeAdapter.wrapContent,
            sizeAdapter.undefinedValue, scaledTextSize(sizeAdapter, 154f).toInt()
        )
        tvPrice.setGravity(Gravity.CENTER)
        cardRoot.addView(tvPrice)
        tvDiscounts = viewInstance.createSingleLineText(activityContext,
            0xFFF19946.toInt(), scaledTextSize(sizeAdapter, 28f), null)
        tvDiscounts.setPadding(0, 0, 0, 0)
        tvDiscounts.setPaddingRelative(0, 0, 0, 0)
        tvDiscounts.includeFontPadding = false
        // The bottom offset of 30 keeps space under the last line inside the card, since the
        // RelativeLayout wraps its content height.
        sizeAdapter.applyTypedLayoutParams(
            sizeAdapter.typeRelative, tvDiscounts,
            sizeAdapter.matchParent, sizeAdapter.wrapContent,
            sizeAdapter.undefinedValue, scaledTextSize(sizeAdapter, 250f).toInt(),
            sizeAdapter.undefinedValue, scaledTextSize(sizeAdapter, 30f).toInt()
        )
        tvDiscounts.gravity = Gravity.CENTER
        cardRoot.addView(tvDiscounts)
        // 分隔线
        val bezelView = AppCompatImageView(this)
        bezelView.scaleType = ImageView.ScaleType.FIT_XY
        // The strip has the same 690-unit width and 30-unit side margins as both cards so that
        // their edges line up.
        sizeAdapter.applyTypedLayoutParams(
                sizeAdapter.typeLinear, bezelView,
                sizeAdapter.getWidthPx(690f), sizeAdapter.getWidthPx(50f),
                sizeAdapter.getWidthPx(30f), sizeAdapter.undefinedValue,
                sizeAdapter.getWidthPx(30f), sizeAdapter.undefinedValue
        )
        bezelView.setImageResource(R.drawable.xian_banyuan)
        rootLayout.addView(bezelView)
        // Used both as the inner bottom padding of the info card and as the top and bottom margins
        // of its rows.
        val usedListPadding = scaledTextSize(sizeAdapter, 30f).toInt()
        // 卡片容器
        val infoLayout = LinearLayout(this)
        infoLayout.orientation = LinearLayout.VERTICAL
        sizeAdapter.applyTypedLayoutParams(sizeAdapter.typeLinear, infoLayout,
            sizeAdapter.getWidthPx(690f), sizeAdapter.wrapContent,
            sizeAdapter.getWidthPx(30f), sizeAdapter.undefinedValue,
            sizeAdapter.getWidthPx(30f), sizeAdapter.undefinedValue
        )
        infoLayout.setPadding(0, 0, 0, usedListPadding)
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
            infoLayout.setPaddingRelative(0, 0, 0, usedListPadding)
        }
        rootLayout.addView(infoLayout)
        // 圆角背景
        val viewBackground1 = GradientDrawable()
        viewBackground1.setColor(Color.WHITE)
        viewBackground1.cornerRadii =
            floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        infoLayout.background = viewBackground1
        tvUserPhone =  viewInstance.createSingleLineText(activityContext, 0xFF505050.toInt(), scaledTextSize(sizeAdapter, 28f), null)
        // Only the first row gets a top margin. Every row gets the same bottom margin, so the rows
        // are evenly spaced below the strip.
        infoLayout.addView(createInfoRow(sizeAdapter, viewInstance, usedListPadding, "购买者手机号", tvUserPhone, usedListPadding))
        tvBuyFrom =  viewInstance.createSingleLineText(activityContext, 0xFF505050.toInt(), scaledTextSize(sizeAdapter, 28f), null)
        infoLayout.addView(createInfoRow(sizeAdapter, viewInstance, 0, "购买自", tvBuyFrom, usedListPadding))
        tvBuyTime =  viewInstance.createSingleLineText(activityContext, 0xFF505050.toInt(), scaledTextSize(sizeAdapter, 28f), null)
        infoLayout.addView(createInfoRow(sizeAdapter, viewInstance, 0, "购买时间", tvBuyTime, usedListPadding))
        tvBuyPrice =  viewInstance.createSingleLineText(activityContext, 0xFF505050.toInt(), scaledTextSize(sizeAdapter, 28f), null)
        infoLayout.addView(createInfoRow(sizeAdapter, viewInstance, 0, "实付款", tvBuyPrice, usedListPadding))
        tvUsedTime =  viewInstance.createSingleLineText(activityContext, 0xFF505050.toInt(), scaledTextSize(sizeAdapter, 28f), null)
        // The used-time row is kept in a field because updateUsedState shows it only for a used
        // coupon.
        llUsedTime = createInfoRow(sizeAdapter, viewInstance, 0, "使用时间", tvUsedTime, usedListPadding)
        infoLayout.addView(llUsedTime)

        // Holds cancel and confirm side by side: 325 + 20 gap + 325 = 670 width units. It is
        // hidden once the coupon is used.
        llBtnRoot = LinearLayout(activityContext)
        llBtnRoot.orientation = LinearLayout.HORIZONTAL
        llBtnRoot.gravity = Gravity.CENTER
        sizeAdapter.applyTypedLayoutParams(
                sizeAdapter.typeLinear, llBtnRoot, sizeAdapter.matchParent, sizeAdapter.getHeightPx(88f),
                sizeAdapter.undefinedValue, sizeAdapter.getHeightPx(60f),
                sizeAdapter.undefinedValue, sizeAdapter.getHeightPx(30f)
        )
        rootLayout.addView(llBtnRoot)

        btnCancel = viewInstance.createSingleLineText(
            activityContext, ThemeColors.colorSlateLight, sizeAdapter.scaleHeight(34f), null)
        sizeAdapter.applyDefaultLayoutParams(
                sizeAdapter.typeLinear, btnCancel,
                sizeAdapter.getWidthPx(325f), sizeAdapter.getHeightPx(88f),
                sizeAdapter.undefinedValue, sizeAdapter.undefinedValue
        )
        // Text and background switch colors when pressed, so the buttons respond to touch.
        btnCancel.setTextColor(CommonUtils.createPressedColorList(
                ThemeColors.colorSlateLight, ThemeColors.colorSlate))
        btnCancel.setBackground(CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, 0xFFF1F1F1.toInt(), sizeAdapter.scaleWidth(8f),
                sizeAdapter.getWidthPx(2f), 0xFF868FBF.toInt(), 0xFF868FAA.toInt()
        ))
        btnCancel.text = activityContext.getString(R.string.cancel)
        btnCancel.gravity = Gravity.CENTER
        llBtnRoot.addView(btnCancel)

        btnSure = viewInstance.createSingleLineText(
                activityContext, ThemeColors.colorSlateLight, sizeAdapter.scaleHeight(34f), null)
        // The first offset of 20 width units is the gap to the left of the confirm button.
        sizeAdapter.applyDefaultLayoutParams(
                sizeAdapter.typeLinear, btnSure, sizeAdapter.getWidthPx(325f), sizeAdapter.getHeightPx(88f),
                sizeAdapter.getWidthPx(20f), sizeAdapter.undefinedValue
        )
        btnSure.setTextColor(CommonUtils.createPressedColorList(
                Color.WHITE, ThemeColors.colorMask))
        btnSure.setBackground(CommonUtils.createPressedDrawable(
                0xFF868FBF.toInt(), 0xFF868FAA.toInt(), sizeAdapter.scaleWidth(8f))
        )
        btnSure.text = "确认核销使用"
        btnSure.gravity = Gravity.CENTER
        llBtnRoot.addView(btnSure)

        btnAchieve = viewInstance.createSingleLineText(
                activityContext, ThemeColors.colorSlateLight, sizeAdapter.scaleHeight(34f), null)
        btnAchieve.setTextColor(CommonUtils.createPressedColorList(
                Color.WHITE, ThemeColors.colorMask))
        btnAchieve.setBackground(CommonUtils.createPressedDrawable(
                0xFF868FBF.toInt(), 0xFF868FAA.toInt(), sizeAdapter.scaleWidth(8f))
        )
        btnAchieve.text = "完成"
        btnAchieve.gravity = Gravity.CENTER
        // The Done button spans the width less 40 on each side. It takes the place of the button
        // row in the used state.
        sizeAdapter.applyTypedLayoutParams(
                sizeAdapter.typeLinear, btnAchieve,
                sizeAdapter.matchParent, sizeAdapter.getHeightPx(88f),
                sizeAdapter.getWidthPx(40f), sizeAdapter.getHeightPx(60f),
                sizeAdapter.getWidthPx(40f), sizeAdapter.getHeightPx(30f)
        )
        rootLayout.addView(btnAchieve)
        return rootLayout
    }

    /**
     * Starts the coupon request. It reads couponId, so the id must already be taken from the
     * intent.
     */
    override fun initData() {
        loadCouponInfo()
    }

    /**
     * Sets the unused state before any data arrives, so the buttons show and the used-time row
     * stays hidden while loading.
     */
    override fun initViews() {
        updateUsedState(used = false)
        bindClickListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        val intent = intent
        if (intent != null) {
            // A missing extra leaves an empty id rather than null, matching the non-null field
            // type.
            couponId = intent.getStringExtra("CouponId") ?: ""
        }
    }

    /**
     * Only the three buttons registered in bindClickListeners reach this; any other view matches
     * no branch and is ignored.
     */
    override fun onClick(view: View?) {
        // Returns early whenever the 500 ms check reports true, so quick repeated taps send no
        // duplicate requests or navigation.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when (view) {
            btnCancel -> {
                finish()
            }
            btnSure -> {
                // Without loaded data there is nothing to write off, and the tap does nothing.
                if (couponData != null) {
                    writeOffCoupon()
                }
            }
            btnAchieve -> {
                // Opens the sent-coupon screen and closes this one so that back does not return to
                // a used coupon.
                ARouter.getInstance().build("/jduo/SentCouponAct").navigation()
                finish()
            }
        }
    }

    /**
     * Shows the progress indicator, then hides it in both callbacks. A nonzero code or a transport
     * failure only shows a toast and keeps the current views and state.
     */
    private fun loadCouponInfo() {
        showProgress(false)
        val request = HashMap<String, Any>()
        // The request key is "CouponsId" while the intent key is "CouponId"; each must match its
        // own side.
        request["CouponsId"] = couponId
        ApiClient
            .getCouponInfo(
                request,
                {
                    cancelProgress()
                    // Code 0 means success; bindCouponData is still called when data is null and
                    // then only clears couponData.
                    if (it.code == 0) {
                        bindCouponData(it.data)
                    } else {
                        ToastUtils.showToast(it.message)
                    }
                },
                { _, message ->
                    cancelProgress()
                    ToastUtils.showToast(message)
                }
            )
    }

    /**
     * Fills every field from the server data, using "" or 0 for missing values, then picks the
     * state. Called on each load, including the reload after a write-off.
     */
    private fun bindCouponData(couponInfo: CouponInfoModel.DataBean?) {
        // Assigned even when null, which turns the confirm button back into a no-op.
        couponData = couponInfo
        if (couponInfo != null) {
            tvSchool.text = couponInfo.schoolName ?: ""
            // Amounts are passed to formatCents as whole cents. For example couponsMoney 5000 and
            // realMoney 3000 give a discount of 5000 - 3000 = 2000 cents.
            val cent = couponInfo.couponsMoney ?: 0L
            val real = couponInfo.realMoney ?: 0L
            // 主体金额
            val costPrice = "${CommonUtils.formatCents(cent)}元"
            // Shrinks the text from the first "元" to the end to 0.75 of its size, so the unit
            // suffix is smaller than the amount.
            val wholeString = CommonUtils.applyRelativeSize(costPrice, 0.75f,
                costPrice.indexOf("元"), costPrice.length
            )
            tvPrice.text = wholeString

            // The discount is face value minus price paid; if realMoney is above couponsMoney the
            // value passed is negative.
            val discountsString = "抵用券 (优惠${CommonUtils.formatCents(cent - real)}元)"
            tvDiscounts.text = discountsString
            // 底部信息
            tvUserPhone.text = couponInfo.phone ?: ""
            tvBuyFrom.text = couponInfo.sourceName ?: ""
            tvBuyTime.text = CommonUtils.formatTimestamp(
                couponInfo.payTime ?: 0L,
                "yyyy.MM.dd HH:mm:ss"
            )
            tvBuyPrice.text = "${CommonUtils.formatCents(real)}元"
            // 使用时间
            val useTime = couponInfo.useTime ?: 0L
            if (useTime > 0) {
                tvUsedTime.text = CommonUtils.formatTimestamp(
                    useTime,
                    "yyyy.MM.dd HH:mm:ss"
                )
            }
            // Any positive timestamp switches to the used state, so a coupon already used when
            // opened shows Done at once.
            updateUsedState(useTime > 0)
        }
    }

    /**
     * Sends the same coupon id as the load. On success it opens the dialog rather than changing
     * the views itself.
     */
    private fun writeOffCoupon() {
        showProgress(false)
        val request = HashMap<String, Any>()
        request["CouponsId"] = couponId
        ApiClient
            .confirmUsedLiveCoupon(
                request,
                {
                    cancelProgress()
                    if (it.code == 0) {
                        showSuccessDialog()
                    } else {
                        ToastUtils.showToast(it.message)
                    }
                },
                { _, message ->
                    cancelProgress()
                    ToastUtils.showToast(message)
                }
            )
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the only way out is its confirm
     * button. That button reloads the coupon, and the server's useTime then moves the screen to
     * the used state.
     */
    private fun showSuccessDialog() {
        CouponRedeemDialog(this)
            .bindCoupon(couponData)
            .setCancelable(false)
            .setConfirmListener(object : CouponRedeemDialog.ConfirmListener {
                override fun onConfirm() {
                    loadCouponInfo()
                }
            }).show()
    }

    /**
     * The two branches are exact opposites, so a second call always undoes the first; the icon
     * changes along with the visibility of the row and buttons.
     */
    private fun updateUsedState(used: Boolean) {
        if (used) {
            llUsedTime.visibility = View.VISIBLE
            btnAchieve.visibility = View.VISIBLE
            llBtnRoot.visibility = View.GONE
            ivMark.setImageResource(R.drawable.coupon_used)
        } else {
            llUsedTime.visibility = View.GONE
            btnAchieve.visibility = View.GONE
            llBtnRoot.visibility = View.VISIBLE
            ivMark.setImageResource(R.drawable.coupon_unused)
        }
    }

    /**
     * All three buttons share this activity as listener, and onClick tells them apart by identity.
     */
    private fun bindClickListeners() {
        btnCancel.setOnClickListener(this)
        btnSure.setOnClickListener(this)
        btnAchieve.setOnClickListener(this)
    }

    /**
     * Builds one horizontal row with a gray label on the left and the given value view filling the
     * rest, right-aligned. The value view is added here, so it must not already have a parent.
     */
    private fun createInfoRow(
        c: ParamsUtil, v: CreateViewUtil,
        topMargin: Int, labelText: String,
        valueView: AppCompatTextView,
        bottomMargin: Int
    ): LinearLayout {
        val layout = LinearLayout(activityContext)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        // Both sides are inset 34 width units; the top and bottom margins come from the caller.
        c.applyTypedLayoutParams(
            c.typeRelative, layout,
            c.matchParent, c.wrapContent,
            c.getWidthPx(34f), topMargin,
            c.getWidthPx(34f), bottomMargin
        )
        // 标签
        val labelView = v.createSingleLineText(
            activityContext, 0xFF9B9BA5.toInt(), scaledTextSize(c, 28f), null
        )
        labelView.setPadding(0, 0, 0, 0)
        labelView.setPaddingRelative(0, 0, 0, 0)
        labelView.setIncludeFontPadding(false)
        c.applyDefaultLayoutParams(
            c.typeLinear, labelView,
            c.wrapContent, c.wrapContent,
            c.undefinedValue, c.undefinedValue
        )
        labelView.setMaxLines(1)
        labelView.setSingleLine()
        labelView.setGravity(Gravity.CENTER)
        labelView.text = labelText
        layout.addView(labelView)
        // 值
        valueView.setPadding(0, 0, 0, 0)
        valueView.setPaddingRelative(0, 0, 0, 0)
        valueView.setIncludeFontPadding(false)
        c.applyDefaultLayoutParams(
            c.typeLinear, valueView,
            c.matchParent, c.wrapContent,
            c.undefinedValue, c.undefinedValue
        )
        valueView.setMaxLines(1)
        valueView.setSingleLine()
        // END alignment keeps values flush with the card's right inset whatever their length.
        // Single-line mode keeps each row one line tall.
        valueView.setGravity(Gravity.END)
        layout.addView(valueView)
        return layout
    }

    /**
     * Returns the result of safeDivide over the scaled 672 base and the scaled given size. It
     * serves as a text size and, converted to Int, as pixel offsets.
     */
    private fun scaledTextSize(c: ParamsUtil, originalSize: Float): Float {
        val ratio: Float = c.safeDivide(c.scaleWidth(672f), c.scaleHeight(originalSize), c.scaleHeight(672f))
        return ratio
    }
}
