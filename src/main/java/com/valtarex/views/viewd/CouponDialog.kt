/*
 * Shows a modal coupon-setup panel by adding a full-screen overlay to the host activity's decor
 * view, so it draws over the activity in the same window instead of opening a window of its own.
 * The constructor builds the whole view tree once and wires every listener. After that,
 * setUsageRange and fillFromJson can prefill it, and show() attaches it. While the panel is
 * visible, the window's Window.Callback is swapped for this object. Touch, key and other events
 * then go to the view hierarchy first; touches that no view consumes close the panel, and a
 * tracked Back or Escape key-up closes it too. Confirm checks the inputs, turns the two yuan
 * amounts into whole cents, serializes a LiveCouponArr with Gson and hands the JSON to
 * OnConfirmListener. dismiss() removes the overlay and restores the earlier callback.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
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
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.model.LiveCouponArr
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.google.gson.Gson
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

/**
 * 优惠券设置对话框
 */
@SuppressLint("ClickableViewAccessibility")
class CouponDialog(private val activity: Activity) : KeyEvent.Callback,
    Window.Callback {
    /**
     * The callback the window had just before show() replaced it with this object; dismiss() puts
     * it back, falling back to the activity when it is null.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Captured once in init; show() and dismiss() swap this window's callback, and the dispatch
     * overrides forward events through its superDispatch methods.
     */
    private val window: Window
    /**
     * The overlay is added to and removed from this view; its keyDispatcherState is also passed to
     * KeyEvent.dispatch so key tracking works.
     */
    private val decorView: ViewGroup
    /**
     * Full-screen backdrop that holds the card. It is clickable, so taps that land outside the
     * card reach its click listener, which closes the panel.
     */
    private lateinit var rootLayout: RelativeLayout
    /**
     * The centered card that animateIn and animateOut scale; being clickable, it takes taps inside
     * the card so they do not reach the backdrop's listener.
     */
    private lateinit var dialogLayout: LinearLayout

    // UI组件
    private lateinit var sellPriceEdit: AppCompatEditText
    /**
     * These lateinit views are all assigned in init before setListeners() runs, and the watchers
     * and button handlers read them, so setListeners must stay at the end of init.
     */
    private lateinit var couponPriceEdit: AppCompatEditText
    private lateinit var quantityEdit: AppCompatEditText
    private lateinit var rangeText: AppCompatTextView
    private lateinit var schoolPhoneEdit: ClearEditText
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView

    // 状态标志
    private var animated = false
    /**
     * Set by show() before the overlay is attached and cleared only by the posted removal, so
     * isShowing() stays true during a closing animation.
     */
    private var shown = false
    /**
     * Blocks a second dismiss() while removal is pending; it is set after the removal is posted
     * and reset inside that posted runnable, so it ends false once the overlay is gone.
     */
    private var closing = false
    /**
     * Turns true only as the last step of init; the backdrop click and the Back key close the
     * panel only when it is true.
     */
    private var ready = false

    // 布局工具
    private val layoutHelper = ParamsUtil.getLazyInstance()

    private var cornerRadius = 10f
    private var buttonWidth = 0
    private var dialogHeight = 0

    // 监听器
    private var confirmListener: OnConfirmListener? = null
    /**
     * Called after closing by backdrop tap, Cancel and Back key; the confirm path and unhandled
     * touches close without calling it.
     */
    private var dismissListener: OnDismissListener? = null

    /**
     * Builds the view tree in the order the children are added: first card (title banner, three
     * amount rows, usage-range text, divider), then second card (divider, phone row, divider, tip,
     * buttons). Listeners come last.
     */
    init {
       // rulesMap here serves only to center dialogLayout inside rootLayout.
       val viewCreator = CreateViewUtil.getInstance()
        val rulesMap = HashMap<Int, Int>()
        // 初始化尺寸
        buttonWidth = layoutHelper.getWidthPx(180.0f)
        dialogHeight = layoutHelper.getWidthPx(300.0f)
        cornerRadius = layoutHelper.scaleWidth(40.0f)

        // 获取Window和DecorView
        window = activity.window
        // The overlay is added straight into the decor view, which is why rootLayout gets
        // FrameLayout.LayoutParams with MATCH_PARENT on both axes.
        decorView = activity.window.decorView as ViewGroup

        // 创建根布局
        rootLayout = RelativeLayout(activity)
        rootLayout.setLayoutParams(
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Backdrop fill drawn behind the card over the whole activity.
        rootLayout.setBackgroundColor(-0x67000000)
        // Clickable so the outside-tap listener set in setListeners fires; focusable so show() can
        // give it focus.
        rootLayout.setClickable(true)
        rootLayout.setFocusable(true)

        // 创建对话框主容器
        dialogLayout = LinearLayout(activity).apply {
            setId(hashCode())
            setFocusable(true)
            setClickable(true)
            // CENTER_IN_PARENT centers the card in the full-screen backdrop; its width is 650
            // scaled units and its height wraps the content.
            rulesMap[RelativeLayout.CENTER_IN_PARENT]=RelativeLayout.TRUE
            layoutHelper.setRelativeRulesOnly(
               this,
                layoutHelper.getWidthPx(650.0f),
                layoutHelper.getWrapContent(), rulesMap)
            setOrientation(LinearLayout.VERTICAL)
            setGravity(Gravity.CENTER)
        }
        rootLayout.addView(dialogLayout)

        // 内容区域1
        val contentLayout1 = LinearLayout(activity).apply {
            setOrientation(LinearLayout.VERTICAL)
            setGravity(Gravity.CENTER_HORIZONTAL)
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.getTypeLinear(),
                this,
                layoutHelper.getMatchParent(),
                layoutHelper.getWrapContent(),
                layoutHelper.UNDEFINED_VALUE,
                layoutHelper.UNDEFINED_VALUE
            )
        }
        // First of two stacked cards; each gets its own rounded background below.
        dialogLayout.addView(contentLayout1)

        // Rounded fill for the first card, with a corner radius of 8 scaled width units.
        var contentConstraintBg= GradientDrawable()
        contentConstraintBg?.setColor(-1)
        contentConstraintBg?.cornerRadius=layoutHelper.scaleWidth(8f)
        contentLayout1.background=contentConstraintBg

        // The banner height is used twice: as the banner's fixed height and as the first argument
        // to safeDivide when working out the banner's text sizes and the subtitle margin.
        val couponTitleHeight = layoutHelper.getWidthPx(140.0f)
        // 优惠券标题部分
        val couponTitleLayout = LinearLayout(activity).apply {
            setOrientation(LinearLayout.VERTICAL)
            setGravity(Gravity.CENTER_VERTICAL)
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.getTypeLinear(),
                this,
                layoutHelper.getMatchParent(),
                couponTitleHeight,
                layoutHelper.UNDEFINED_VALUE,
                layoutHelper.UNDEFINED_VALUE
            )
            setBackgroundResource(R.drawable.bg_quan_weishiyong)
        }
        contentLayout1.addView(couponTitleLayout)


        // Title size comes from safeDivide with the banner height and the scaled 34 and 140
        // values; the subtitle size and bottom margin below follow the same pattern with 28 and
        // 20.
        val textSize34 = layoutHelper.safeDivide(
            couponTitleHeight.toFloat(),
            layoutHelper.scaleHeight(34.0f),
            layoutHelper.scaleHeight(140.0f)
        )

        // 标题文本
        val titleText = viewCreator.createSingleLineText(activity, -0xa1a1a2, textSize34, null).apply {

            val  margin30 = layoutHelper.getWidthPx(30.0f)
            val typeLinear=layoutHelper.getTypeLinear()
            // Equal 30-unit side margins keep the centered title clear of the banner edges.
            layoutHelper.applyMarginParams(typeLinear,this,
                layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
                margin30,layoutHelper.UNDEFINED_VALUE,margin30,layoutHelper.UNDEFINED_VALUE)

            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            setGravity(Gravity.CENTER)
            setText("公开课发抵用券")
        }
        couponTitleLayout.addView(titleText)

        val subtitleTextSize = layoutHelper.safeDivide(
            couponTitleHeight.toFloat(),
            layoutHelper.scaleHeight(28.0f),
            layoutHelper.scaleHeight(140.0f)
        )
        val subtitleMarginBottom = layoutHelper.safeDivide(
            couponTitleHeight.toFloat(),
            layoutHelper.scaleHeight(20.0f),
            layoutHelper.scaleHeight(140.0f)
        )


        // 副标题文本
        val subtitleText = viewCreator.createSingleLineText(activity, -0x64645b, subtitleTextSize, null).apply {

           val margin30 = layoutHelper.getWidthPx(30.0f)
            val typeLinear=layoutHelper.getTypeLinear()

            // The bottom margin from subtitleMarginBottom is truncated to Int before use.
            layoutHelper.applyMarginParams(typeLinear,this,
                layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
                margin30,subtitleMarginBottom.toInt(),margin30,layoutHelper.UNDEFINED_VALUE
            )

            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            setGravity(Gravity.CENTER)
            setText("公开课时，观众输入手机号后即可购买")
        }
        couponTitleLayout.addView(subtitleText)

        // 输入区域
        sellPriceEdit = AppCompatEditText(activity)
        // createInputRow places the edit box inside the row it returns. The "0" default is set
        // before setListeners attaches the clamping watchers, so the default does not pass through
        // them.
        contentLayout1.addView(createInputRow("抵用券售卖价格：", sellPriceEdit, "元"))
        sellPriceEdit.setText("0")

        couponPriceEdit = AppCompatEditText(activity)
        contentLayout1.addView(createInputRow("此券可抵用：", couponPriceEdit, "元"))
        couponPriceEdit.setText("0")

        quantityEdit = AppCompatEditText(activity)
        contentLayout1.addView(createInputRow("发放数量：", quantityEdit, "张"))
        quantityEdit.setText("0")


        // 范围文本
        val rangeTextSize = layoutHelper.scaleHeight(28.0f)
        rangeText =  viewCreator.createSingleLineText(activity, -0xe66ba, rangeTextSize,null).apply {

            val margin40 = layoutHelper.getWidthPx(40.0f)
            val margin40H = layoutHelper.getHeightPx(40.0f)
            val margin30 = layoutHelper.getWidthPx(30.0f)
            val margin60 = layoutHelper.getHeightPx(60.0f)
            val typeLinear=layoutHelper.getTypeLinear()

            // Unlike the other rows, this one gets an explicit fourth margin value (60 scaled
            // height units) as well as its top margin.
            layoutHelper.applyMarginParams(typeLinear,this,
                layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
                    margin40,margin40H,margin30,margin60)

            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            setGravity(Gravity.CENTER_VERTICAL)
            setText("此券使用范围：")
        }
        contentLayout1.addView(rangeText)

        // 分隔线1
        val divider1 = AppCompatImageView(activity).apply {
            val margin10 = layoutHelper.getWidthPx(10.0f)
            val heightLine = layoutHelper.getHeightPx(1.0f)
            val typeLinear=layoutHelper.getTypeLinear()
            layoutHelper.applyMarginParams(typeLinear,this,
                layoutHelper.getMatchParent(),heightLine,
                margin10,layoutHelper.UNDEFINED_VALUE,margin10,layoutHelper.UNDEFINED_VALUE)

            setBackgroundResource(R.drawable.invite_code_line)
            setColorFilter(-0x1f1f20)
        }
        contentLayout1.addView(divider1)

        // 内容区域2
        val contentLayout2 = LinearLayout(activity).apply {
            setOrientation(LinearLayout.VERTICAL)
            setGravity(Gravity.CENTER_HORIZONTAL)

            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.getTypeLinear(),
                this,
                layoutHelper.getMatchParent(),
                layoutHelper.getWrapContent(),
                layoutHelper.UNDEFINED_VALUE,
                layoutHelper.UNDEFINED_VALUE
            )
        }
        dialogLayout.addView(contentLayout2)

        var contentBg2= GradientDrawable()
        contentBg2?.setColor(-1)
        contentBg2?.cornerRadius=layoutHelper.scaleWidth(8f)
        contentLayout2.background=contentBg2

        // 分隔线2
        val divider2 = AppCompatImageView(activity).apply {
            val margin10 = layoutHelper.getWidthPx(10.0f)
            val heightLine = layoutHelper.getHeightPx(1.0f)
            val typeLinear=layoutHelper.getTypeLinear()
            layoutHelper.applyMarginParams(typeLinear,this,
                layoutHelper.getMatchParent(),heightLine,
                margin10,layoutHelper.UNDEFINED_VALUE,margin10,layoutHelper.UNDEFINED_VALUE)

            setBackgroundResource(R.drawable.invite_code_line)
            setColorFilter(-0x1f1f20)
        }
        contentLayout2.addView(divider2)

        // 校区咨询电话区域
        val phoneLayout = LinearLayout(activity).apply {
            setOrientation(LinearLayout.HORIZONTAL)
            setGravity(Gravity.CENTER_VERTICAL)
            val typeLinear=layoutHelper.getTypeLinear()
            val margin66 = layoutHelper.getHeightPx(66.0f)
            val margin40W = layoutHelper.getWidthPx(40.0f)
            val margin42 = layoutHelper.getHeightPx(42.0f)
            layoutHelper.applyMarginParams(typeLinear,this,
                layoutHelper.getMatchParent(), margin66,
                margin40W,margin42,margin40W,layoutHelper.UNDEFINED_VALUE)
            contentLayout2.addView(this)
        }




        // 标签文本
        val phoneLabelTextSize = layoutHelper.scaleHeight(34.0f)
        // The label wraps its text, which leaves the remaining width to the weighted phone field.
        val phoneLabel = viewCreator.createSingleLineText(activity, -0xafafb0, phoneLabelTextSize,null)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            phoneLabel,
            layoutHelper.getWrapContent(),
            layoutHelper.getMatchParent(),
            layoutHelper.UNDEFINED_VALUE,
            layoutHelper.UNDEFINED_VALUE
        )
        phoneLabel.apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            setGravity(Gravity.CENTER_VERTICAL)
            setText("校区咨询电话：")
        }
        phoneLayout.addView(phoneLabel)

        // 电话输入框
        schoolPhoneEdit = ClearEditText(activity).apply {
            layoutHelper.setLinearWeightParams(
                this,
                layoutHelper.getWrapContent(),
                layoutHelper.getMatchParent(),
                1.0f
            )

            setBackgroundColor(-0x1)
            setGravity(Gravity.CENTER_VERTICAL or Gravity.END)

            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                layoutHelper.scaleHeight(28.0f)
            )
            setTextColor(-0xafafb0)
            setHintTextColor(-0x64645b)
            setMaxLines(1)
            setSingleLine(true)
            setImeOptions(EditorInfo.IME_ACTION_DONE)


            viewCreator.setCursorDrawable(this)
            setHint("请输入电话号")



            val clearDrawable = ContextCompat.getDrawable(activity, R.drawable.clear_input)
            setClearDrawable(clearDrawable)


            // Sets the clear icon's width and the gap between the icon and the text.
            setCloseIconWidth(layoutHelper.getWidthPx(23.0f))
            setCompoundDrawablePadding(layoutHelper.getWidthPx(9.0f))

            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            // The number input class limits the soft keyboard to digits, and LengthFilter(11) caps
            // both typed and pasted text at 11 characters. Confirm only checks that the field is
            // not empty.
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
            setImeOptions(EditorInfo.IME_ACTION_DONE)
        }
        phoneLayout.addView(schoolPhoneEdit)

        // 分隔线3
        val divider3 = AppCompatImageView(activity).apply {
            val heightLine = layoutHelper.getHeightPx(1.0f)
            val margin40W = layoutHelper.getWidthPx(40.0f)
            val typeLinear=layoutHelper.getTypeLinear()
            layoutHelper.applyMarginParams(typeLinear,this,
                layoutHelper.getMatchParent(),heightLine,
                margin40W,layoutHelper.UNDEFINED_VALUE,margin40W,layoutHelper.UNDEFINED_VALUE)
            // Unlike the other two dividers, this one is a plain colored view with no drawable,
            // inset 40 units on both sides.
            setBackgroundColor(-0x1f1f20)
        }
        contentLayout2.addView(divider3)

        // 提示区域
        val tipLayout = LinearLayout(activity).apply {
            setOrientation(LinearLayout.HORIZONTAL)
            val typeLinear=layoutHelper.getTypeLinear()
            val margin40W = layoutHelper.getWidthPx(40.0f)
            // The name says 41, but the value is getHeightPx(40.0f).
            val margin41 = layoutHelper.getHeightPx(40.0f)
            layoutHelper.applyMarginParams(typeLinear,this,
                layoutHelper.getMatchParent(),layoutHelper.getWrapContent(),
                margin40W,margin41,margin40W,
                layoutHelper.UNDEFINED_VALUE)
            contentLayout2.addView(this)
        }

        // 提示图标
        val tipIcon = AppCompatImageView(activity).apply {
            // The icon's width also comes from getHeightPx, so both icon dimensions follow the
            // height scale.
            val width20 = layoutHelper.getHeightPx(20.0f)
            val height27 = layoutHelper.getHeightPx(27.0f)
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.getTypeLinear(),
                this,
                width20,
                height27,
                layoutHelper.UNDEFINED_VALUE,
                layoutHelper.UNDEFINED_VALUE
            )
            setScaleType(ImageView.ScaleType.FIT_CENTER)
            setImageResource(R.drawable.tishi_cheng)
        }
        tipLayout.addView(tipIcon)

        // 提示文本
        val tipTextSize = layoutHelper.scaleHeight(24.0f)
        val tipText = viewCreator.createTextView(activity, -0x64645b, tipTextSize)
        tipText.setPadding(0, 0, 0, 0)
        tipText.setPaddingRelative(0, 0, 0, 0)
        tipText.setIncludeFontPadding(false)
        // The 9-unit value passed here, where the icon row passes UNDEFINED_VALUE, sets the tip
        // text apart from the icon.
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            tipText,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getWidthPx(9.0f),
            layoutHelper.UNDEFINED_VALUE
        )
        tipText.apply {
            setText("用户购买抵用券后，可在【教学-已发卡券】中查看到用户信息")
            // Adds 2 px plus a 1.2 line-height multiplier so the long tip text reads clearly when
            // it wraps.
            setLineSpacing(2.0f, 1.2f)
        }
        tipLayout.addView(tipText)

        // 按钮区域
        val buttonLayout = LinearLayout(activity).apply {
            setOrientation(LinearLayout.HORIZONTAL)
            setGravity(Gravity.CENTER_HORIZONTAL)
            val typeLinear=layoutHelper.getTypeLinear()
            val height68 = layoutHelper.getHeightPx(68.0f)
            val height60 = layoutHelper.getHeightPx(60.0f)
            layoutHelper.applyMarginParams(typeLinear,this,
                layoutHelper.getMatchParent(),height68,
                layoutHelper.UNDEFINED_VALUE,height60,layoutHelper.UNDEFINED_VALUE,height60)
            contentLayout2.addView(this)
        }

        // 取消按钮
        val cancelButtonTextSize = layoutHelper.scaleHeight(34.0f)
        // Cancel is outlined: its stroke and text change color when pressed, on a light fill.
        cancelButton = viewCreator.createSingleLineText(activity, -0x797041, cancelButtonTextSize, null)
        cancelButton.apply {
            setId(hashCode())

            // The color list swaps the text color while the button is pressed.
            setTextColor(
                CommonUtils.createPressedColorList(
                    -0x797041,
                    -0x797056
                )
            )

            setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    -0x1,
                    -0xe0e0f,
                    layoutHelper.scaleWidth(8.0f),
                    layoutHelper.getWidthPx(2.0f),
                    -0x797041,
                    -0x797056
                )
            )


            val height68 = layoutHelper.getHeightPx(68.0f)
            val height180 = layoutHelper.getWidthPx(180.0f)
            val  typeLinear=layoutHelper.getTypeLinear()
            // Width comes from getWidthPx(180) and height from getHeightPx(68), so the button
            // scales differently on each axis.
            layoutHelper.applyDefaultLayoutParams(typeLinear,this,
                height180,
                height68,layoutHelper.UNDEFINED_VALUE,
                layoutHelper.UNDEFINED_VALUE)

            setText("取消")
            setGravity(Gravity.CENTER)
        }
        buttonLayout.addView(cancelButton)

        // 确定按钮
        val confirmButtonTextSize = layoutHelper.scaleHeight(34.0f)
        // Confirm is filled with the press colors and its text uses ThemeColors' pressed color
        // when pressed. Its 40-unit value in the fifth layout argument spaces it from Cancel.
        confirmButton = viewCreator.createSingleLineText(activity, -0x797041, confirmButtonTextSize, null)
        confirmButton.apply {
            setId(hashCode())

            setTextColor(CommonUtils.createPressedColorList(-0x1, ThemeColors.getPressedTextColor()))
            setBackground(
                CommonUtils.createPressedDrawable(
                    -0x797041,
                    -0x797056,
                    layoutHelper.scaleWidth(8.0f)
                )
            )
            val margin40W = layoutHelper.getWidthPx(40.0f)
            val height68 = layoutHelper.getHeightPx(68.0f)
            val height180 = layoutHelper.getWidthPx(180.0f)
            val  typeLinear=layoutHelper.getTypeLinear()
            layoutHelper.applyDefaultLayoutParams(typeLinear,this,
                height180,
                height68,margin40W,
                layoutHelper.UNDEFINED_VALUE)

            setText("确定")
            setGravity(Gravity.CENTER)
        }
        buttonLayout.addView(confirmButton)

        // 设置监听器
        setListeners()

        // Set last, so a backdrop tap or Back key cannot close a half-built panel.
        ready = true
    }

    /**
     * 创建输入行布局
     */
    private fun createInputRow(
        title: String,
        editText: AppCompatEditText,
        unit: String
    ): RelativeLayout {
        val viewCreator = CreateViewUtil.getInstance()
        // One rules map is shared by the edit box and the unit label. The second set of puts
        // writes the same two keys again, so both views get the same alignment rules.
        val rulesMap = HashMap<Int, Int>()
        // 创建相对布局
        val rowLayout = RelativeLayout(activity).apply {
            val  typeLinear=layoutHelper.getTypeLinear()
            val margin60 = layoutHelper.getHeightPx(60.0f)
            val margin40W = layoutHelper.getWidthPx(40.0f)
            val margin40H = layoutHelper.getHeightPx(40.0f)

            layoutHelper.applyMarginParams(typeLinear,
                this,layoutHelper.getMatchParent(),
                margin60,
                margin40W,margin40H,margin40W,
                layoutHelper.UNDEFINED_VALUE)
        }

        // 标题文本
        val titleTextSize = layoutHelper.scaleHeight(34.0f)
        val titleTextView = viewCreator.createSingleLineText(activity, -0xafafb0, titleTextSize,null).apply {

            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.getTypeRelative(),
                this,
                layoutHelper.getWrapContent(),
                layoutHelper.getMatchParent(),
                layoutHelper.UNDEFINED_VALUE,
                layoutHelper.UNDEFINED_VALUE
            )
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            setGravity(Gravity.CENTER_VERTICAL)
            setText(title)
        }
        rowLayout.addView(titleTextView)

        // 输入框
        editText.apply {



            rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            // ALIGN_PARENT_END exists from API 17 (JELLY_BEAN_MR1); older devices get only
            // ALIGN_PARENT_RIGHT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rulesMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            }


            layoutHelper.setRelativeRules(
                this,
                layoutHelper.getWidthPx(140.0f),
                layoutHelper.getHeightPx(60.0f),
                layoutHelper.UNDEFINED_VALUE,
                layoutHelper.UNDEFINED_VALUE,
                layoutHelper.getWidthPx(90.0f),
                layoutHelper.UNDEFINED_VALUE,
                rulesMap
            )

            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            setGravity(Gravity.CENTER)
            setHintTextColor(-0x64645b)
            setTextColor(-0xafafb0)
            setHint("")
            // Text size is given in raw pixels from scaleHeight, so it follows the layout scale
            // rather than the user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(34.0f))

            viewCreator.setCursorDrawable(this)


            // Plain fill with a 1-unit stroke, which makes the small box look like an input field.
            val inputBg = GradientDrawable().apply {
                setColor(-0x1)
                setStroke(layoutHelper.getWidthPx(1.0f), -0x272828)
            }
            setBackground(inputBg)

            // The number class without the decimal flag offers whole numbers on the keyboard, but
            // the parsers in setListeners still read decimals from pasted text. IME_ACTION_NEXT
            // moves focus to the next field.
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setImeOptions(EditorInfo.IME_ACTION_NEXT)
        }
        rowLayout.addView(editText)

        // 单位文本
        val unitTextSize = layoutHelper.scaleHeight(28.0f)
        val unitTextView = viewCreator.createSingleLineText(activity, -0x64645b, unitTextSize, null).apply {

            rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rulesMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)

            }
            layoutHelper.setRelativeRulesOnly(
                this,
                layoutHelper.getWrapContent(),
                layoutHelper.getMatchParent(),
                rulesMap
            )
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            setGravity(Gravity.CENTER_VERTICAL)
            setText(unit)
        }
        rowLayout.addView(unitTextView)

        return rowLayout
    }

    /**
     * 显示动画
     */
    private fun animateIn() {
        val animatorSet = AnimatorSet().apply {
            val scaleYAnim = ObjectAnimator.ofFloat(
                dialogLayout,
                "scaleY",
                0f, 1f
            )
            val scaleXAnim = ObjectAnimator.ofFloat(
                dialogLayout,
                "scaleX",
                0f, 1f
            )


            // On an AnimatorSet, the duration set here applies to both child animators.
            duration = 230
            interpolator = LinearInterpolator()
            play(scaleXAnim).with(scaleYAnim)
        }
        animatorSet.start()
    }

    /**
     * 隐藏动画
     */
    private fun animateOut() {
        // Mirror of animateIn that shrinks the card to zero. The overlay is removed only when the
        // animation ends, so the card stays attached while it shrinks.
        val animatorSet = AnimatorSet().apply {
            val scaleYAnim = ObjectAnimator.ofFloat(
                dialogLayout,
                "scaleY",
                1f, 0f)

            val scaleXAnim = ObjectAnimator.ofFloat(
                dialogLayout,
                "scaleX",
                1f, 0f)

            duration = 230
            interpolator = LinearInterpolator()

            play(scaleXAnim).with(scaleYAnim)

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Removal is posted instead of done inside the animator callback. Clearing
                    // shown and closing here is what lets show() work again.
                    decorView.post {
                        decorView.removeView(rootLayout)
                        shown = false
                        closing = false
                    }
                }
            })
        }
        animatorSet.start()
    }

    /**
     * 关闭对话框
     */
    private fun dismiss() {
        // Guards against double dismissal, for example a backdrop tap followed by Back before the
        // removal has run.
        if (closing) return

        if (animated) {
            animateOut()
        } else {
            // Posted removal runs on a later main-thread turn. Closing is set true below first and
            // then reset by this runnable.
            decorView.post {
                decorView.removeView(rootLayout)
                shown = false
                closing = false
            }
        }

        closing = true
        // Activity implements Window.Callback, so it stands in when no earlier callback was
        // recorded.
        window.callback = originalCallback ?: activity
    }

    /**
     * 设置监听器
     */
    private fun setListeners() {


        // Ignores the tap when CommonUtils.isFastClickA(500) reports a fast repeat or before init
        // has finished.
        rootLayout.setOnClickListener { v ->
            if (!CommonUtils.isFastClickA(500) && ready) {
                dismiss()

                if (dismissListener != null) {
                    dismissListener!!.onDismiss()
                }
            }
        }


        sellPriceEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要处理
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不需要处理
            }

            // Caps the sale price at 100. The lenient parse is truncated by toInt, so "150.5"
            // gives 150, which is above 100, and the text becomes "100". That setText runs this
            // watcher again, but 100 is not above 100, so it stops after one pass.
            override fun afterTextChanged(s: Editable?) {
                val price = CommonUtils.parseDoubleLenient(sellPriceEdit.text.toString()).toInt()
                if( price > 100)
                {
                    sellPriceEdit.setText("100")
                }
            }
        })

        couponPriceEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要处理
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不需要处理
            }

            override fun afterTextChanged(s: Editable?) {
                // Same clamp with a ceiling of 999; "1000" becomes "999", and the nested watcher
                // call leaves it alone.
                val price = CommonUtils.parseDoubleLenient( couponPriceEdit.text.toString()).toInt()
                if (price > 999) {
                    couponPriceEdit.setText("999")
                }
            }
        })

        quantityEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要处理
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不需要处理
            }

            override fun afterTextChanged(s: Editable?) {
                // Caps the quantity at 99 and uses parseDoubleSafe instead of the lenient parser
                // used by the two price watchers.
                val price = CommonUtils.parseDoubleSafe( quantityEdit.text.toString()).toInt()
                if (price > 99) {
                    quantityEdit.setText("99")
                }
            }
        })

        // Fast repeats are ignored. Otherwise it closes the panel first, then notifies
        // dismissListener.
        cancelButton.setOnClickListener(  View.OnClickListener
        { v ->
            if (CommonUtils.isFastClickA(500)) {
                return@OnClickListener
            }

            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
        })

        // Checks in a fixed order and stops at the first failure with a toast: phone not empty,
        // sale price above zero, coupon value above zero, quantity above zero, sale price below
        // coupon value. Only then does it build the payload.
        confirmButton.setOnClickListener(View.OnClickListener
        { v ->
            if (CommonUtils.isFastClickA(500)) {
                return@OnClickListener
            }

            val schoolPhone = schoolPhoneEdit.getText().toString()
            if (schoolPhone.length == 0) {
                ToastUtils.show("请输入校区咨询电话")
                return@OnClickListener
            }

            // Yuan to cents: "12.5" gives 1250.0. The toLong below drops any fraction of a cent.
            val realPrice =
                (CommonUtils.parseDoubleSafe(sellPriceEdit.getText().toString()) * 100).toDouble()
            if (realPrice <= 0) {
                ToastUtils.show("售卖价格不能低于1元")
                return@OnClickListener
            }

            val couponPrice =
                (CommonUtils.parseDoubleSafe(couponPriceEdit.getText().toString()) * 100)
                    .toDouble()
            if (couponPrice <= 0) {
                ToastUtils.show("抵用价格不能低于1元")
                return@OnClickListener
            }

            val quantity = CommonUtils.parseDoubleSafe(quantityEdit.getText().toString())
            if (quantity <= 0) {
                ToastUtils.show("发放数量不能低于1张")
                return@OnClickListener
            }

           val realPriceLong = realPrice.toLong()
           val couponPriceLong = couponPrice.toLong()
            // Compared in whole cents. Sale 10 against value 10 gives 1000 >= 1000, so it is
            // rejected; sale 9.5 against 10 gives 950 < 1000, so it passes.
            if (realPriceLong >= couponPriceLong) {
                ToastUtils.show("此券售卖价格必须小于可抵用价格")
                return@OnClickListener
            }


            // The quantity's fraction is truncated, so "3.7" gives 3. The watcher has already
            // limited it to 99.
            val quantityCount = quantity.toInt()
            val liveCouponArr = LiveCouponArr(
               realPriceLong,couponPriceLong,quantityCount,schoolPhone)
            // The JSON is built with a new Gson instance for each tap, and fillFromJson reads the
            // same shape back.
            val liveCouponString = Gson().toJson(liveCouponArr)


            if (confirmListener != null) {
                // The listener receives the clicked view, the JSON, the count and this dialog. The
                // panel closes only after the listener returns, and dismissListener is not called
                // on this path.
                confirmListener!!.onConfirm(v, liveCouponString, quantityCount, this)
            }

            dismiss()
        })
    }

    /**
     * True from show() until the posted removal runs, which stops a second show() from adding
     * rootLayout twice or overwriting originalCallback with this.
     */
    private fun isShowing(): Boolean {
        return rootLayout.parent != null || shown
    }

    /**
     * Declared as fun interfaces, so callers can pass lambdas to the setters.
     */
    fun  interface OnConfirmListener {
        fun onConfirm(view: View, couponString: String, quantity: Int, dialog: CouponDialog)
    }
    fun interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Returns this so the setup calls can be chained before show().
     */
    fun setConfirmListener(listener: OnConfirmListener): CouponDialog {
        this.confirmListener = listener
        return this
    }

    /**
     * Replaces the range label with the fixed prefix followed by whatever
     * UserSession.formatUsageRange returns for the two arguments.
     */
    fun setUsageRange(mNickName:String, schoolName:String): CouponDialog {
        val usageRange = "此券使用范围：" +
                UserSession.getInstance().formatUsageRange(mNickName, schoolName)
        rangeText.setText(usageRange)
        return this
    }
    /**
     * Order matters here. The overlay is attached before it is animated and focused, and the
     * current callback is saved before being replaced, so dismiss() can restore it.
     */
    fun  show() {
        if (isShowing()) return

        shown = true
        decorView.addView(rootLayout)

        if (animated) {
            animateIn()
        }

        // Focusing the backdrop lets key events reach this object's dispatchKeyEvent through the
        // window.
        rootLayout.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    // Window.Callback 和 KeyEvent.Callback 接口实现
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) return true
        return consumeGenericMotion()
    }



    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) return true
        // Routes keys that no view took to this object's onKeyDown/onKeyUp, using the decor view's
        // dispatcher state so startTracking and isTracking work across down and up.
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) return true
        return consumeKeyShortcut()
    }

    /**
     * Reports this class and the activity's package, and marks the event full-screen only when the
     * window attributes use MATCH_PARENT on both axes. Returning false leaves the event
     * unconsumed.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = CouponDialog::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        val isFullScreen = params.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                params.height == ViewGroup.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen
        return false
    }

    /**
     * Only touches that no view consumed end up here. The clickable backdrop and card take most of
     * them, so this is a fallback close that skips dismissListener.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) return true
        return onTouchOutside()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) return true
        return consumeTrackball()
    }

    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * The consume helpers all return false, which leaves those events unhandled once the hierarchy
     * has passed on them.
     */
    private fun consumeGenericMotion(): Boolean {
        return false
    }

    private fun consumeKeyShortcut(): Boolean {
        return false
    }




    private fun consumeTrackball(): Boolean {
        return false
    }

    /**
     * Claims the down of Back or Escape and starts tracking it, so onKeyUp can tell a full press
     * from a stray up. Other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    /**
     * Long presses and repeated key events are not handled.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Closes only on the up of a tracked, non-canceled Back or Escape press, so a press that began
     * before show() cannot close the panel.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                onBackPressed()
                return true
            }
        }
        return false
    }

    /**
     * An empty string leaves the fields as they are. Otherwise the JSON is parsed into
     * LiveCouponArr, and zero or negative amounts and counts show as "0". A non-empty phone
     * replaces the field's text, and an empty one keeps it. Values set here pass through the
     * clamping watchers, so anything over 100, 999 or 99 is capped.
     */
    fun fillFromJson(liveCouponArrString: String): CouponDialog {
        if(liveCouponArrString.length>0)
        {

            var liveCouponArr= Gson().fromJson(liveCouponArrString, LiveCouponArr::class.java)

            var sellPrice=liveCouponArr.realMoney;
            if(sellPrice>0)
            {
                // Prices are stored in cents and turned back into text by CommonUtils.formatCents.
                sellPriceEdit.setText(CommonUtils.formatCents(sellPrice))
            }else
            {
                sellPriceEdit.setText("0")
            }

            var couponPrice=liveCouponArr.couponsMoney;
            if(couponPrice>0)
            {
                couponPriceEdit.setText(CommonUtils.formatCents(couponPrice))
            }else
            {
                couponPriceEdit.setText("0")
            }

            var number=liveCouponArr.number;
            if(number>0)
            {
                quantityEdit.setText(number.toString())
            }else
            {
                quantityEdit.setText("0")
            }

            var schoolPhone=liveCouponArr.schoolPhone;
            if(schoolPhone.length>0)
            {
                schoolPhoneEdit.setText(schoolPhone)
            }
        }


        return this
    }

    /**
     * 处理返回按键
     */
    private fun onBackPressed() {
        if (ready) {
            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
        }
    }

    // 以下为不需要实现的Window.Callback方法
    override fun onPreparePanel(featureId: Int, v: View?, menu: Menu): Boolean = false
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false
    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}
    override fun onContentChanged() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onAttachedToWindow() {}
    override fun onDetachedFromWindow() {}
    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    override fun onSearchRequested(): Boolean = false
    override fun onSearchRequested(event: SearchEvent): Boolean = false
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null
    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? = null
    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onActionModeFinished(mode: ActionMode) {}
    override fun onCreatePanelView(featureId: Int): View? = null

}
