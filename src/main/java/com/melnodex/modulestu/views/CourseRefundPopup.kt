/*
 * Builds a modal for refunding part of a course order and shows it inside the activity's own
 * window. The modal is a dimmed full-screen RelativeLayout around a white card with
 * remaining-hours and remaining-amount rows, inputs for hours and amount, a hint line, a required
 * remark and cancel/confirm buttons. bindOrder loads an order into these views. show() then adds
 * the overlay to the decor view and installs this object as the window callback, so window events
 * pass through it until dismiss() restores the previous callback. Editing the hours recomputes the
 * ceiling canReturnPrice and rewrites the amount; editing the amount clamps it to that ceiling;
 * both refresh the hint, and confirm validates everything and hands the strings to SubmitListener.
 */
package com.melnodex.modulestu.views

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.ListSchoolStudentsModel
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DecimalInputFilter
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import java.math.BigDecimal

/**
 * Implements KeyEvent.Callback as well as Window.Callback so that dispatchKeyEvent can hand
 * unhandled keys back to this object's onKeyDown and onKeyUp through KeyEvent.dispatch.
 */
@SuppressLint("ClickableViewAccessibility")
class CourseRefundPopup(
    mActivity: AppCompatActivity
) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was in place when show() ran; dismiss() puts it back, falling back to
     * the activity when it is null.
     */
    private var originalCallback: Window.Callback? = null

    private val activity = mActivity
    private val designUtil = ParamsUtil.lazyInstance
    /**
     * Upper bound for the refund amount, kept as decimal text. bindOrder and every positive hours
     * entry rewrite it, the amount watcher compares against it, and the hint displays it.
     */
    private var canReturnPrice = ""
    /**
     * Set by show() and cleared only when the removal posted by dismiss() runs, so it also makes
     * show() return early while a removal is still pending.
     */
    private var isShowing = false
    /**
     * Stops repeated dismiss() calls (background tap, back key, buttons) from posting more than
     * one removal before the first one has run.
     */
    private var isDismissing = false

    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var rootLayout: RelativeLayout
    private lateinit var contentLayout: LinearLayout
    private lateinit var numberInput: AppCompatEditText
    private lateinit var priceInput: AppCompatEditText
    private lateinit var hintView: AppCompatTextView
    private lateinit var buttonBar: LinearLayout
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var sureButton: AppCompatTextView
    private lateinit var surplusNumberView: AppCompatTextView
    private lateinit var unitPriceView: AppCompatTextView
    private lateinit var surplusAmountView: AppCompatTextView
    private lateinit var payTypeView: AppCompatTextView
    private lateinit var remarkInput: AppCompatEditText

    /**
     * Per-hour price, remaining total and remaining hours of the bound order. They stay zero until
     * bindOrder runs, and onPriceInputChanged reads them to recompute the ceiling.
     */
    private var unitPrice = 0.0
    private var surPrice = 0.0
    private var surplusNumber = 0
    /**
     * Both listeners are optional. With no submitListener, confirm only validates and dismisses.
     * closeListener is called only on a background tap or a back key, never on cancel or confirm.
     */
    private var submitListener: SubmitListener? = null
    private var closeListener: CloseListener? = null

    /**
     * Builds the whole view tree once and attaches nothing until show(). Each addView appends to
     * its parent, so the creation order below is also the on-screen order from top to bottom.
     */
    init {
        val viewUtil = CreateViewUtil.getInstance()

        // window and decorView are kept for show(), dismiss() and every dispatch override below.
        window = mActivity.window
        decorView = mActivity.window.decorView as ViewGroup

        // 创建根布局
        rootLayout = RelativeLayout(mActivity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(-1728053248)  // 半透明黑色背景
            // Clickable so taps on the dimmed area are consumed here and never reach the
            // activity's views; the click listener set in setupListeners dismisses the popup.
            isClickable = true
            isFocusable = true
        }

        // 创建主容器
        contentLayout = LinearLayout(mActivity).apply {
            // Gives the card an id taken from its own hashCode; the inputs, the button bar and the
            // buttons get their ids the same way.
            id = hashCode()
            isFocusable = true
            // Clickable so taps inside the card are consumed by the card and never bubble to
            // rootLayout's dismissing click listener.
            isClickable = true
            // Rule map for setRelativeRulesOnly that centers the 670-wide card in the overlay both
            // horizontally and vertically.
            val contentParams = HashMap<Int, Int>().apply {
                this[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            }
            designUtil.setRelativeRulesOnly(
                this,
                designUtil.getWidthPx(670f),
                designUtil.getWrapContent(),
                contentParams
            )
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            background = GradientDrawable().apply {
                this.setColor(-1)
                cornerRadius = designUtil.scaleWidth(12f)
            }
            isFocusable = true
            // Focusable in touch mode, so a tap on empty card space moves focus onto the card
            // itself.
            isFocusableInTouchMode = true
        }
        rootLayout.addView(contentLayout)

        // 创建区域1
        val section1 = LinearLayout(mActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        designUtil.applyLayoutParams(
            designUtil.getTypeLinear(),
            section1,
            designUtil.getMatchParent(),
            designUtil.getWrapContent(),
            left = designUtil.getWidthPx(40f),
            top = designUtil.getHeightPx(60f),
            right = designUtil.getWidthPx(40f),
            bottom = designUtil.getUNDEFINED()
        )
        contentLayout.addView(section1)

        val remainingCountLabel = viewUtil.createTextView(
            mActivity,
            -11513776,
            designUtil.scaleHeight(34f)
        ).apply {
            designUtil.applyDefaultLayoutParams(
                designUtil.getTypeLinear(),
                this,
                designUtil.getWrapContent(),
                designUtil.getWrapContent(),
                left = designUtil.getUNDEFINED(),
                top = designUtil.getUNDEFINED()
            )
            text = "该订单剩余课数："
        }
        section1.addView(remainingCountLabel)

        // Filled by bindOrder with the remaining hour count.
        surplusNumberView = viewUtil.createTextView(
            mActivity,
            -11513776,
            designUtil.scaleHeight(34f)
        ).apply {
            designUtil.applyDefaultLayoutParams(
                designUtil.getTypeLinear(),
                this,
                designUtil.getWrapContent(),
                designUtil.getWrapContent(),
                left = designUtil.getUNDEFINED(),
                top = designUtil.getUNDEFINED()
            )
        }
        section1.addView(surplusNumberView)

        // Filled by bindOrder with the per-hour price, formatted to two decimals and followed by
        // the currency unit.
        unitPriceView = viewUtil.createTextView(
            mActivity,
            -6579291,
            designUtil.scaleHeight(28f)
        ).apply {
            designUtil.applyDefaultLayoutParams(
                designUtil.getTypeLinear(),
                this,
                designUtil.getWrapContent(),
                designUtil.getWrapContent(),
                left = designUtil.getUNDEFINED(),
                top = designUtil.getUNDEFINED()
            )
        }
        section1.addView(unitPriceView)

        val section2 = LinearLayout(mActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        designUtil.applyLayoutParams(
            designUtil.getTypeLinear(),
            section2,
            designUtil.getMatchParent(),
            designUtil.getHeightPx(112f),
            left = designUtil.getWidthPx(40f),
            top = designUtil.getUNDEFINED(),
            right = designUtil.getWidthPx(40f),
            bottom = designUtil.getUNDEFINED()
        )
        contentLayout.addView(section2)

        viewUtil.createTextView(
            mActivity,
            -11513776,
            designUtil.scaleHeight(30f)
        ).apply {
            // Zero width with weight 1 makes the label take all the space left of the fixed-width
            // input, which pushes the input to the right edge of the row.
            designUtil.setLinearWeightParams(this, 0, designUtil.getWrapContent(), 1f)
            text = "要退课时："
        }.also(section2::addView)

        // Hours to refund. Every change, including the setText calls from code, runs
        // onPriceInputChanged through the watcher attached in setupListeners.
        numberInput = AppCompatEditText(mActivity).apply {
            id = hashCode()
            designUtil.applyDefaultLayoutParams(
                designUtil.getTypeLinear(),
                this,
                designUtil.getWidthPx(180f),
                designUtil.getHeightPx(64f),
                left = designUtil.getUNDEFINED(),
                top = designUtil.getUNDEFINED()
            )
            setTextSize(TypedValue.COMPLEX_UNIT_PX, designUtil.scaleHeight(28f))
            maxLines = 1
            setHintTextColor(ThemeColors.getColorTextGray())
            gravity = Gravity.CENTER
            isFocusable = true
            setTextColor(ThemeColors.getColorBlue())
            imeOptions = EditorInfo.IME_ACTION_NEXT
            // Same bordered white background as priceInput, built by CommonUtils with a corner
            // radius and stroke width taken from designUtil.
            background = CommonUtils.createPressedDrawableWithStroke(
                -1, -1,
                designUtil.scaleWidth(4f),
                designUtil.getWidthPx(1f).toInt(),
                -2236963, -2236963
            )
            includeFontPadding = false
            setPadding(0, 0, 0, 0)
            // TYPE_CLASS_NUMBER alone asks for a digits-only keyboard with no sign and no decimal
            // point, matching the whole hour count that onPriceInputChanged parses with
            // parseIntSafe.
            inputType = InputType.TYPE_CLASS_NUMBER
            CreateViewUtil.getInstance().setCursorDrawable(this)
        }
        section2.addView(numberInput)

        // Thin divider between the hours row and the remaining-amount section.
        View(mActivity).apply {
            setBackgroundColor(-1118482)
        }.also {
            designUtil.applyLayoutParams(
                designUtil.getTypeLinear(),
                it,
                designUtil.getMatchParent(),
                designUtil.getHeightPx(1f),
                designUtil.getWidthPx(40f),
                designUtil.getUNDEFINED(),
                designUtil.getWidthPx(40f),
                designUtil.getUNDEFINED()
            )
            contentLayout.addView(it)
        }

        val section3 = LinearLayout(mActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        designUtil.applyLayoutParams(
            designUtil.getTypeLinear(),
            section3,
            designUtil.getMatchParent(),
            designUtil.getWrapContent(),
            left = designUtil.getWidthPx(40f),
            top = designUtil.getHeightPx(60f),
            right = designUtil.getWidthPx(40f),
            bottom = designUtil.getUNDEFINED()
        )
        contentLayout.addView(section3)

        val refundPriceLabel = viewUtil.createTextView(
            mActivity,
            -11513776,
            designUtil.scaleHeight(34f)
        ).apply {
            designUtil.applyDefaultLayoutParams(
                designUtil.getTypeLinear(),
                this,
                designUtil.getWrapContent(),
                designUtil.getWrapContent(),
                left = designUtil.getUNDEFINED(),
                top = designUtil.getUNDEFINED()
            )
            text = "该订单剩余金额："
        }
        section3.addView(refundPriceLabel)

        // Shows the remaining amount with a smaller currency unit; bindOrder builds that span.
        surplusAmountView = viewUtil.createTextView(
            mActivity,
            -11513776,
            designUtil.scaleHeight(34f)
        ).apply {
            designUtil.applyDefaultLayoutParams(
                designUtil.getTypeLinear(),
                this,
                designUtil.getWrapContent(),
                designUtil.getWrapContent(),
                left = designUtil.getUNDEFINED(),
                top = designUtil.getUNDEFINED()
            )
        }
        section3.addView(surplusAmountView)

        // Shows the payment tag chosen in bindOrder, whose text color depends on which tag
        // applies.
        payTypeView = viewUtil.createTextView(
            mActivity,
            -11513776,
            designUtil.scaleHeight(28f)
        ).apply {
            designUtil.applyDefaultLayoutParams(
                designUtil.getTypeLinear(),
                this,
                designUtil.getWrapContent(),
                designUtil.getWrapContent(),
                left = designUtil.getUNDEFINED(),
                top = designUtil.getUNDEFINED()
            )
        }
        section3.addView(payTypeView)

        val section4 = LinearLayout(mActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        designUtil.applyLayoutParams(
            designUtil.getTypeLinear(),
            section4,
            designUtil.getMatchParent(),
            designUtil.getHeightPx(112f),
            left = designUtil.getWidthPx(40f),
            top = designUtil.getUNDEFINED(),
            right = designUtil.getWidthPx(40f),
            bottom = designUtil.getUNDEFINED()
        )
        contentLayout.addView(section4)

        viewUtil.createTextView(
            mActivity,
            -11513776,
            designUtil.scaleHeight(30f)
        ).apply {
            // The currency unit is read from the user session once, when the popup is built. The
            // hint and amount texts fetch it again every time they are written.
            text = "要退金额（${UserSession.getInstance().getCurrencyUnit(mActivity)}）："
            designUtil.setLinearWeightParams(this, 0, designUtil.getWrapContent(), 1f)
        }.also(section4::addView)

        // Refund amount. The user's edits are clamped to canReturnPrice, and the field is
        // overwritten whenever the hours change or an order is bound.
        priceInput = AppCompatEditText(mActivity).apply {
            id = hashCode()
            designUtil.applyDefaultLayoutParams(
                designUtil.getTypeLinear(),
                this,
                designUtil.getWidthPx(180f),
                designUtil.getHeightPx(64f),
                left = designUtil.getUNDEFINED(),
                top = designUtil.getUNDEFINED()
            )
            setTextSize(TypedValue.COMPLEX_UNIT_PX, designUtil.scaleHeight(28f))
            maxLines = 1
            setHintTextColor(ThemeColors.getColorTextGray())
            gravity = Gravity.CENTER
            isFocusable = true
            setTextColor(ThemeColors.getColorBlue())
            imeOptions = EditorInfo.IME_ACTION_NEXT
            background = CommonUtils.createPressedDrawableWithStroke(
                -1, -1,
                designUtil.scaleWidth(4f),
                designUtil.getWidthPx(1f).toInt(),
                -2236963, -2236963
            )
            includeFontPadding = false
            setPadding(0, 0, 0, 0)
            // The decimal flag adds a point to the numeric keyboard. The filters array assigned
            // next holds only DecimalInputFilter, so it replaces any filters set earlier.
            inputType = InputType.TYPE_CLASS_NUMBER or
                    InputType.TYPE_NUMBER_FLAG_DECIMAL
            filters = arrayOf(DecimalInputFilter())
            CreateViewUtil.getInstance().setCursorDrawable(this)
        }
        section4.addView(priceInput)

        // Hint line under the amount row; only updateRefundHint writes it.
        hintView = viewUtil.createTextView(
            mActivity,
            -6579291,
            designUtil.scaleHeight(24f)
        ).apply {
            designUtil.applyLayoutParams(
                designUtil.getTypeLinear(),
                this,
                designUtil.getMatchParent(),
                designUtil.getWrapContent(),
                left = designUtil.getWidthPx(40f),
                top = designUtil.getUNDEFINED(),
                right = designUtil.getWidthPx(40f),
                bottom = designUtil.getUNDEFINED()
            )
        }
        contentLayout.addView(hintView)

        // Second divider, with a 30-unit top margin that separates the hint from the remark row.
        View(mActivity).apply {
            setBackgroundColor(-1118482)
        }.also {
            designUtil.applyLayoutParams(
                designUtil.getTypeLinear(),
                it,
                designUtil.getMatchParent(),
                designUtil.getHeightPx(1f),
                designUtil.getWidthPx(40f),
                designUtil.getHeightPx(30f),
                designUtil.getWidthPx(40f),
                designUtil.getUNDEFINED()
            )
            contentLayout.addView(it)
        }

        // Fixed 50-unit-high row with 30-unit margins above and below, holding the remark label
        // and the remark input.
        val section5 = LinearLayout(mActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        designUtil.applyLayoutParams(
            designUtil.getTypeLinear(),
            section5,
            designUtil.getMatchParent(),
            designUtil.getHeightPx(50f),
            left = designUtil.getWidthPx(40f),
            top = designUtil.getHeightPx(30f),
            right = designUtil.getWidthPx(40f),
            bottom = designUtil.getHeightPx(30f)
        )
        contentLayout.addView(section5)

        CreateViewUtil.getInstance().createSingleLineText(
            mActivity,
            ThemeColors.getColorBlue(),
            designUtil.scaleHeight(28f),
            null
        ).apply {
            designUtil.applyDefaultLayoutParams(
                designUtil.getTypeLinear(),
                this,
                designUtil.getWrapContent(),
                designUtil.getMatchParent(),
                left = designUtil.getUNDEFINED(),
                top = designUtil.getUNDEFINED()
            )
            text = mActivity.getString(R.string.base_remark) + mActivity.getString(R.string.base_colon)
            gravity = Gravity.CENTER_VERTICAL
        }.also(section5::addView)

        // Refund reason. Weight 1 makes it fill the row after the label, and confirm refuses to
        // submit while it is empty.
        remarkInput = AppCompatEditText(mActivity).apply {
            id = hashCode()
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                weight = 1f
            }
            this.layoutParams = layoutParams
            setTextSize(TypedValue.COMPLEX_UNIT_PX, designUtil.scaleHeight(34f))
            maxLines = 1
            isFocusable = true
            includeFontPadding = false
            setPadding(0, 0, 0, 0)
            setHintTextColor(ThemeColors.getColorTextGray())
            // End gravity keeps the typed reason at the right of the row, away from the label on
            // the left.
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setTextColor(ThemeColors.getColorBlue())
            imeOptions = EditorInfo.IME_ACTION_DONE
            setBackgroundColor(0)
            CreateViewUtil.getInstance().setCursorDrawable(this)
            // The filters array holds only LengthInputFilter(40), which caps how long the remark
            // can be.
            filters = arrayOf(LengthInputFilter(40))
            hint = "请备注退费原因"
        }
        section5.addView(remarkInput)

        // 创建分割线
        val dividerDrawable = GradientDrawable().apply {
            // A transparent drawable whose only purpose is its size. Used as the bar's divider, it
            // leaves a 40-wide, 68-high gap between the two buttons.
            this.setColor(0)
            designUtil.getWidthPx(40f).toInt().let { width ->
                designUtil.getHeightPx(68f).toInt().let { height ->
                    setSize(width, height)
                }
            }
        }

        // 创建水平排列的按钮布局
        buttonBar = LinearLayout(mActivity).apply {
            // The buttons are appended to this bar from inside their own apply blocks, so the bar
            // must exist before either of them is created.
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
            designUtil.applyLayoutParams(
                designUtil.getTypeLinear(),
                this,
                designUtil.getMatchParent(),
                designUtil.getWrapContent(),
                left = designUtil.getUNDEFINED(),
                top = designUtil.getHeightPx(60f),
                right = designUtil.getUNDEFINED(),
                bottom = designUtil.getHeightPx(60f)
            )
            this.dividerDrawable = dividerDrawable
            // SHOW_DIVIDER_MIDDLE draws the spacer only between children, so two buttons get
            // exactly one gap and no space at the outer edges.
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        }
        contentLayout.addView(buttonBar)

        // 创建左侧取消按钮
        cancelButton = AppCompatTextView(mActivity).apply {
            // Passes style 1, which is the stroked variant in createButton, at a width of 180
            // design units.
            id = hashCode()
            designUtil.getWidthPx(180f).toInt().let { width ->
                buttonBar.addView(
                    createButton(
                        this,
                        mActivity.getString(R.string.cancel),
                        1,
                        width
                    )
                )
            }
        }

        // 创建右侧确认按钮
        sureButton = AppCompatTextView(mActivity).apply {
            // Created with style 0, the filled variant. Its text color and background are replaced
            // right afterwards with versions that have pressed and disabled states, so the style-0
            // colors from createButton survive only in its ripple foreground.
            id = hashCode()
            designUtil.getWidthPx(180f).toInt().let { width ->
                buttonBar.addView(
                    createButton(
                        this,
                        mActivity.getString(R.string.base_sure),
                        0,
                        width
                    )
                )
            }

            // 设置文字颜色 - 支持点击状态
            setTextColor(
                CommonUtils.createColorStateList(-1, ThemeColors.getColorMask(), ThemeColors.getColorTextGray())
            )

            // 设置按钮背景
            background = CommonUtils.createThreeStateDrawableAlt(
                -7958593,
                -7958614,
                -1118482,
                designUtil.scaleWidth(8f)
            )

            isEnabled = true
        }

        // 设置点击事件
        setupListeners()
        // setupListeners has already attached the watchers, so every later setText, including the
        // first one in bindOrder, passes through them. Until bindOrder runs this is the ceiling,
        // and a typed amount above it is reset to it.
        canReturnPrice = "0.0"
    }

    /**
     * Styles a view the caller created and returns that same instance: layout params, single
     * centered line, text size, label and press-state background. buttonStyle 0 gives a filled
     * background with white text. Any other value gives a white background with a stroke, and text
     * in the stroke's normal color. width is in pixels; the height comes from designUtil.
     */
    private fun createButton(
        button: AppCompatTextView,
        text: String,
        buttonStyle: Int,  // 0=实心, 其他=描边
        width: Int  // 宽度数值
    ): AppCompatTextView {

        // 1. 根据样式设置背景和文字颜色
        var textColor: Int
        val background: StateListDrawable
        when (buttonStyle) {
            0 -> { // 实心蓝色按钮
                textColor = -1
                background = CommonUtils.createPressedDrawable(
                    -7958593,
                    -7958614,
                    designUtil.scaleWidth(8f)
                )
            }

            else -> { // 蓝色描边按钮
                background = CommonUtils.createPressedDrawableWithStroke(
                    -1,      // 正常背景色：白色
                    -921103,           // 按下背景色：浅色
                    designUtil.scaleWidth(8f),   // 圆角
                    designUtil.getWidthPx(2f).toInt(),            // 描边宽度
                    -7958593,           // 正常描边色：蓝色
                    -7958614            // 按下描边色：更深蓝色
                )
                textColor = -7958593   // 文字颜色：蓝色
            }
        }

        // The height matches the 68 used for the spacer drawable, so the gap between the buttons
        // is as tall as the buttons.
        designUtil.applyDefaultLayoutParams(
            designUtil.getTypeLinear(),
            button,
            width,
            designUtil.getHeightPx(68f),
            left = designUtil.getUNDEFINED(),
            top = designUtil.getUNDEFINED()
        )
        // 2. 其他属性设置
        button.apply {

            this.isSingleLine = true
            this.maxLines = 1
            this.gravity = Gravity.CENTER
            this.setTextColor(textColor)
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, designUtil.scaleHeight(34f))
            this.text = text
            this.background = background
            // 水波纹效果（Android 6.0+）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // View.foreground is only settable from API 23, so older devices get the
                // press-state background alone. The ripple takes the text color chosen for the
                // style.
                this.foreground = RippleDrawable(
                    ColorStateList.valueOf(textColor),
                    null,
                    null
                )
            }
        }
        return button

    }

    /**
     * Rewrites the hint from canReturnPrice and the amount input. difference is the ceiling minus
     * the typed amount, at two places rounded down, or "0" when the input is empty. When the
     * difference is positive the hint also names it as the amount carried into the transfer;
     * otherwise it states only the ceiling.
     */
    private fun updateRefundHint() {
        val content = priceInput.text.toString()
        var difference = "0"
        if (!TextUtils.isEmpty(content)) {
            difference = BigDecimalUtils.subtract(
                canReturnPrice.toString(),
                content, 2, BigDecimal.ROUND_DOWN
            )
        }
        // Example: a ceiling of "120.00" with amount "100" gives a difference of 20.00, so the
        // longer, colored hint is shown. An amount of "120" gives zero and the short hint.
        if (BigDecimalUtils.isGreaterThan(difference, "0")) {
            val fullPrice = canReturnPrice.toString()
            val hint = "注：最多可退" + fullPrice + UserSession.getInstance().getCurrencyUnit(
                activity
            ) + "，违约金计入结转金额" + difference + UserSession.getInstance()
                .getCurrencyUnit(activity)
            // The colored range is difference.length characters long and ends one character before
            // the end of the text, so it covers the difference exactly when the currency unit is a
            // single character.
            val textStr: Spannable = CommonUtils.applyColorSpan(
                hint, -943802,
                hint.length - 1 - difference.length, hint.length - 1
            )
            hintView.text = textStr
        } else {
            val hint =
                "注：最多可退" + canReturnPrice.toString() + UserSession.getInstance()
                    .getCurrencyUnit(activity)
            hintView.text = hint
        }
    }

    /**
     * Runs on every change of the hours input. A positive count above surplusNumber is rewritten
     * to surplusNumber. At the maximum, the ceiling becomes the full remaining amount, so the last
     * hours refund whatever remains rather than a product. Below the maximum it is unitPrice times
     * the count, at two places rounded down. Example: unitPrice 12.5 with 10 hours and 120.0 left
     * gives 50.00 for 4 hours, and a typed 15 becomes 10 with 120.00.
     */
    private fun onPriceInputChanged(content: String) {
        var temNum = CommonUtils.parseIntSafe(content)
        if (temNum > 0) {
            if (temNum > surplusNumber) {
                // This setText fires the same watcher again with the clamped value, which repeats
                // the computation. Clamping temNum locally lets the outer pass continue with that
                // same value.
                numberInput.setText(surplusNumber.toString())
                temNum = surplusNumber
            }
            canReturnPrice = if (temNum >= surplusNumber) {
                CommonUtils.formatTwoDecimals(surPrice)
            } else {
                BigDecimalUtils.multiply(
                    unitPrice.toString(),
                    temNum.toString(), 2, BigDecimal.ROUND_DOWN
                )
            }
            priceInput.setText(canReturnPrice)
        } else {
            // A count that parses to zero or less sets the amount to "0" but leaves canReturnPrice
            // at its previous value.
            priceInput.setText("0")
        }
        updateRefundHint()
    }

    /**
     * Restores the window callback at once, but removes the overlay later through a post on the
     * decor view. isDismissing blocks a second removal in between, and both flags are cleared only
     * when the posted removal runs.
     */
    private fun dismiss() {
        if (isDismissing) return
        decorView.post {
            decorView.removeView(rootLayout)
            isShowing = false
            isDismissing = false
        }
        isDismissing = true
        // Falls back to the activity when nothing was saved, since AppCompatActivity itself
        // implements Window.Callback.
        window.callback = originalCallback ?: activity
    }

    private fun setupListeners() {

        numberInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Reads the view's current text rather than s, so the value is the same whether the
            // change came from typing or from setText.
            override fun afterTextChanged(s: Editable?) {
                val text = numberInput.text.toString()
                onPriceInputChanged(text)
            }
        })

        priceInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // An amount above the ceiling is replaced by the ceiling. That setText re-enters this
            // watcher, which then finds the two equal and only refreshes the hint. Emptying the
            // field leaves the hint as it was.
            override fun afterTextChanged(s: Editable?) {
                val content = priceInput.text.toString()
                if (!TextUtils.isEmpty(content)) {
                    if (BigDecimalUtils.isGreaterThan(content, canReturnPrice)) {
                        priceInput.setText(canReturnPrice)
                    }
                    updateRefundHint()
                }
            }
        })

        cancelButton.setOnClickListener {
            // Clicks that isFastClickA(500) reports as too quick are ignored. Cancel hides the
            // keyboard and dismisses without calling closeListener.
            if (!CommonUtils.isFastClickA(500)) {
                KeyboardUtils.hideSoftInput(priceInput, activity)
                dismiss()
            }
        }

        sureButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {

                // The checks run in this order: empty hours, empty amount, negative amount, empty
                // remark. The first failure shows a toast and keeps the popup open.
                val num = numberInput.text.toString()
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.show("要退课时不能为空")
                    return@setOnClickListener
                }

                val price = priceInput.text.toString()
                if (price.isEmpty()) {
                    ToastUtils.show("退费金额不能为空")
                    return@setOnClickListener
                }

                // The argument order makes this test "0 > price", so only negative amounts are
                // refused and an amount of zero passes.
                if (BigDecimalUtils.isGreaterThan("0", price)) {
                    ToastUtils.show("退费金额不能为负")
                    return@setOnClickListener
                }

                val remark = remarkInput.text.toString()
                if (TextUtils.isEmpty(remark)) {
                    ToastUtils.show("退费原因不能为空")
                    return@setOnClickListener
                }
                KeyboardUtils.hideSoftInput(priceInput, activity)

                // Hours and amount are passed as the raw input strings. After the listener
                // returns, the popup dismisses itself whether or not a listener was set.
                this@CourseRefundPopup.submitListener?.onSubmit(
                    sureButton,
                    activity.getString(R.string.base_sure),
                    num,
                    price,
                    remark,
                    this@CourseRefundPopup
                )
                dismiss()
            }
        }

        // Reached only for taps on the dimmed area, because the clickable card consumes taps
        // inside it.
        rootLayout.setOnClickListener {
            KeyboardUtils.hideSoftInput(activity)
            dismiss()
            closeListener?.onClose()
        }

    }

    /**
     * True from the moment show() starts until the removal posted by dismiss() has run.
     */
    private fun isAttachedOrShowing(): Boolean =
        rootLayout.parent != null || isShowing

    private fun onBackKeyPressed() {
        dismiss()
        closeListener?.onClose()
    }

    // 外部触摸处理
    private fun onTouchOutside(): Boolean {
        // 点击外部时消费事件，不传递给底层Activity
        dismiss()
        return true
    }

    /**
     * Attaches the overlay over the activity content and takes over the window callback; a call
     * made while the overlay is attached or awaiting removal does nothing. Focus and the keyboard
     * go to priceInput. The old callback is saved just before it is replaced, so dismiss() can
     * restore it.
     */
    fun show() {
        if (isAttachedOrShowing()) return
        isShowing = true
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        KeyboardUtils.showSoftInput(priceInput, activity)
        priceInput.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Each dispatch override first offers the event to the window's view hierarchy through
     * superDispatch*, which reaches the overlay and the activity's views without passing through
     * the activity's callback. Only events no view handled reach the fallbacks here.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) return true
        return isGenericMotionHandled()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) return true
        // Unhandled keys go through KeyEvent.dispatch to this object's onKeyDown and onKeyUp,
        // using the decor view's dispatcher state so long-press tracking works.
        return event.dispatch(this, decorView.getKeyDispatcherState(), this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) return true
        return isShortcutHandled()
    }

    /**
     * Reports accessibility events as coming from this class and the activity's package.
     * isFullScreen is true only when the window's layout params are MATCH_PARENT in both
     * dimensions, and returning false adds no text.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        event?.className = CourseRefundPopup::class.java.getName()
        event?.packageName = activity.packageName
        val attribs = window.attributes
        event?.isFullScreen = attribs.width == WindowManager.LayoutParams.MATCH_PARENT &&
                attribs.height == WindowManager.LayoutParams.MATCH_PARENT
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (window.superDispatchTouchEvent(event)) return true
        // A touch that no view consumed counts as outside the popup and dismisses it. Unlike the
        // background click, this path does not call closeListener.
        return onTouchOutside()
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        if (window.superDispatchTrackballEvent(event)) return true
        return isTrackballHandled()
    }

    /**
     * While this object is the window callback the activity receives none of these calls, so
     * action modes, panels, menus and search are ignored or declined for as long as the popup is
     * showing.
     */
    override fun onActionModeFinished(mode: ActionMode?) {}
    override fun onActionModeStarted(mode: ActionMode?) {}
    override fun onAttachedToWindow() {}
    override fun onContentChanged() {}

    override fun onCreatePanelMenu(featureId: Int, menu: Menu?): Boolean = false
    override fun onCreatePanelView(featureId: Int): View? = null
    override fun onDetachedFromWindow() {}

    /**
     * Back and Escape are consumed on the way down and only start tracking; the dismissal itself
     * waits for onKeyUp.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event?.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean = false

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Dismisses only on a release whose press was tracked and not canceled, then reports
            // the close to closeListener.
            if (event?.isTracking == true && !event.isCanceled) {
                onBackKeyPressed()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem?): Boolean = false
    override fun onMenuOpened(featureId: Int, menu: Menu?): Boolean = false
    override fun onPanelClosed(featureId: Int, menu: Menu?) {}
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu?): Boolean = false
    override fun onSearchRequested(): Boolean = false
    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean = false

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? = null
    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int
    ): ActionMode? = null

    // 辅助方法
    private fun isGenericMotionHandled(): Boolean = false
    private fun isShortcutHandled(): Boolean = false
    private fun isTrackballHandled(): Boolean = false

    /**
     * Returns this so the call can be chained with bindOrder and show.
     */
    fun setSubmitListener(listener: SubmitListener): CourseRefundPopup {
        this.submitListener = listener;
        return this
    }

    /**
     * Copies the order's values into the fields first, with nulls becoming 0, because setting
     * numberInput fires onPriceInputChanged, which reads them. It then writes the display texts,
     * resets the ceiling and amount to the full remaining amount, picks the payment tag and
     * refreshes the hint. Returns this for chaining.
     */
    fun bindOrder(itemData: ListSchoolStudentsModel.OrderBean): CourseRefundPopup {

        var surplusNumber = itemData.surplusNumber ?: 0
        val surplusAmount = itemData.surplusPrice ?: 0.0
        val unitPrice = itemData.unitPrice ?: 0.0
        // 更新实例变量
        this.unitPrice = unitPrice
        surPrice = surplusAmount
        this.surplusNumber = surplusNumber
        val currencyUnit = UserSession.getInstance().getCurrencyUnit(activity)

        // 剩余课时
        surplusNumberView.text = surplusNumber.toString()
        // With hours above zero, this routes through onPriceInputChanged and already sets the
        // ceiling to the remaining amount. With zero hours the amount becomes "0", and the ceiling
        // reset below overwrites it.
        numberInput.setText(surplusNumber.toString())

        // 单价显示
        val unitPriceText = "（每课时${CommonUtils.formatTwoDecimals(unitPrice)}$currencyUnit）"
        unitPriceView.text = unitPriceText

        // 剩余金额显示
        val totalAmountText = CommonUtils.formatTwoDecimals(surPrice) + currencyUnit
        // Draws the text from the unit's first position to the end at 12/17 of the size. For a
        // remaining 120.0, the formatted digits stay full size and only the unit shrinks.
        val unitIndex = totalAmountText.indexOf(currencyUnit)
        val totalAmountSpannable = CommonUtils.applyRelativeSize(
            totalAmountText,
            12f / 17f,
            unitIndex,
            totalAmountText.length
        )
        surplusAmountView.text = totalAmountSpannable

        // 可退金额默认值
        val surplusAmountStr = CommonUtils.formatTwoDecimals(surPrice)
        // Sets the ceiling to the full remaining amount whatever the hours watcher computed, then
        // shows it in the amount input. The amount watcher leaves it unchanged because it equals
        // the ceiling.
        canReturnPrice = surplusAmountStr
        priceInput.setText(canReturnPrice)

        // 支付类型显示：有支付类型文字时按文字判断，否则按支付方式编号判断
        val payType = itemData.payType ?: 0
        val payTypeStr = itemData.payTypeStr ?: ""
        // A non-empty payTypeStr decides by whether it contains "线下". Without it, any payType
        // other than 8 counts as offline, including a missing one that was read as 0.
        val isOfflinePayment = if (payTypeStr.isNotEmpty()) payTypeStr.contains("线下") else payType != 8

        val paymentTypeText: String
        val paymentTypeColor: Int

        if (isOfflinePayment) {
            paymentTypeText = "【线下支付】"
            paymentTypeColor = -11513776
        } else {
            paymentTypeText = "【监管账户】"
            paymentTypeColor = -12082366
        }

        payTypeView.text = paymentTypeText
        payTypeView.setTextColor(paymentTypeColor)

        // 更新退款提示
        updateRefundHint()

        return this
    }

    /**
     * Receives the confirm button, its label, the hours and amount exactly as typed, the remark
     * and this popup. It is called before the popup dismisses itself.
     */
    interface SubmitListener {
        fun onSubmit(
            sureView: View,
            title: String,
            number: String,
            amount: String,
            remark: String,
            popup: CourseRefundPopup
        )
    }

    /**
     * Called right after dismiss() on a background tap or a back or Escape key release.
     */
    interface CloseListener {
        fun onClose()
    }
}
