/*
 * Shows a modal overlay inside the activity's own decor view, where the user picks one of three
 * class-change reasons, types a remark and hands both to an OnSubmitListener. The constructor
 * builds the whole view tree once and leaves it detached. show() adds the mask to the decor view
 * and installs this instance as the window's callback. dismiss() gives the callback back and
 * removes the mask on a later message-loop turn, after a 230 ms fade-and-scale animation when
 * animated is set. While the overlay is shown, each key, touch and motion event goes to the view
 * hierarchy first through the window's super-dispatch methods; only unhandled events reach this
 * class, where the back-type keys and unhandled touches close the overlay.
 */
package com.melnodex.modulestu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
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
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class ClassChangeReasonDialog(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Holds the callback that was on the window when show() ran, and dismiss() restores it. If
     * this is still null, for example when dismiss runs before any show, dismiss() installs the
     * activity itself instead.
     */
    private var originalCallback: Window.Callback? = null
    private val paramsUtil = ParamsUtil.getLazyInstance()
    /**
     * Overwritten in init with a scaled value, then used as the width of the transparent gap
     * between the cancel and confirm buttons.
     */
    private var dividerWidth = 10f
    private var presetWidth = 0
    private var presetHeight = 0

    // 存储当前Activity的Window对象
    private lateinit var window: Window

    // 根视图容器
    private lateinit var decorView: ViewGroup

    // 遮罩层布局
    private lateinit var rootLayout: RelativeLayout

    // 内容容器布局
    private lateinit var cardLayout: LinearLayout

    // 弹窗标题
    private lateinit var titleView: AppCompatTextView

    // 因私调课区域
    private lateinit var privateLayout: LinearLayout

    // 因私调课单选控件
    private lateinit var privateRadio: AppCompatImageView

    // 因公调课区域
    private lateinit var publicLayout: LinearLayout

    // 因公调课单选控件
    private lateinit var publicRadio: AppCompatImageView

    // 不可抗力调课区域
    private lateinit var forceLayout: LinearLayout

    // 不可抗力调课单选控件
    private lateinit var forceRadio: AppCompatImageView

    // 备注输入框
    private lateinit var remarkInput: ClearEditText

    // 取消按钮
    private lateinit var cancelButton: AppCompatTextView

    // 确定按钮
    private lateinit var confirmButton: AppCompatTextView

    // 确定按钮点击回调
    private var submitListener: OnSubmitListener? = null

    // 关闭弹窗回调
    private var dismissListener: OnDismissListener? = null

    // 是否启用动画效果
    private var animated = false

    // 当前选中的调课原因：1因公 2因私 3不可抗力
    private var selectedReason = 0

    // 弹窗是否显示状态
    private var showing = false

    // 弹窗是否正在关闭过程中
    private var dismissing = false

    // 交互事件是否可用
    private var interactive = false

    /**
     * Builds every view up front without attaching any of them. A full-screen mask holds a centred
     * card with a title, a reason row, a remark row and a button row. Listeners are bound only
     * after all views exist. The public option (code 1) is then preselected, and interactive is
     * raised last.
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        presetWidth = paramsUtil.getWidthPx(180f)
        presetHeight = paramsUtil.getWidthPx(300f)
        dividerWidth = paramsUtil.scaleWidth(40f)

        // 获取当前Activity的Window对象
        window = activity.window

        // 获取Activity的根视图容器
        decorView = window.decorView as ViewGroup

        // 创建遮罩层布局
        rootLayout = RelativeLayout(activity)
        // Uses FrameLayout params because show() adds the mask straight to the decor view;
        // MATCH_PARENT in both directions lets it cover the whole window.
        rootLayout.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(-0x1114120e)
        // Clickable so the mask takes taps aimed at the screen behind it and runs its dismiss
        // listener. Focusable so it can accept the focus that show() requests.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        // 创建内容容器布局
        cardLayout = LinearLayout(activity)
        // Views built in code start without an id, so hashCode supplies one for each view that
        // gets it.
        cardLayout.id = cardLayout.hashCode()
        cardLayout.isFocusable = true
        // Clickable so taps inside the card are consumed by the card and never reach the mask's
        // dismiss listener.
        cardLayout.isClickable = true
        val layoutRules = HashMap<Int, Int>()
        // CENTER_IN_PARENT keeps the card centred in both directions, whatever height its
        // wrap-content layout ends up with.
        layoutRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRulesOnly(cardLayout, paramsUtil.getWidthPx(590f), paramsUtil.getWrapContent(), layoutRules)
        cardLayout.orientation = LinearLayout.VERTICAL
        cardLayout.gravity = Gravity.CENTER
        val drawable = GradientDrawable()
        drawable.setColor(-0x1)
        drawable.cornerRadius = paramsUtil.scaleWidth(12f)
        cardLayout.background = drawable
        rootLayout.addView(cardLayout)

        // 标题
        titleView = AppCompatTextView(activity)
        titleView.id = titleView.hashCode()
        paramsUtil.setMarginLayoutParams(paramsUtil.getTypeLinear(), titleView, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(60f), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(60f))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        titleView.setTextColor(-0xafafb0)
        titleView.setPadding(0, 0, 0, 0)
        titleView.setPaddingRelative(0, 0, 0, 0)
        titleView.includeFontPadding = false
        cardLayout.addView(titleView)

        // "调课原因"文字区域
        val reasonLabel = createViewUtil.createSingleLineText(activity, -0xafafb0, paramsUtil.scaleHeight(34f), null)
        reasonLabel.text = "调课原因："
        paramsUtil.setMarginLayoutParams(paramsUtil.getTypeLinear(), reasonLabel, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue())
        cardLayout.addView(reasonLabel)

        // 单选按钮区域
        val optionsLayout = LinearLayout(activity)
        optionsLayout.orientation = LinearLayout.HORIZONTAL
        optionsLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), optionsLayout, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f))
        cardLayout.addView(optionsLayout)

        // 因私单选按钮
        privateLayout = LinearLayout(activity)
        privateLayout.orientation = LinearLayout.HORIZONTAL
        privateLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), privateLayout, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(10f), paramsUtil.getUndefinedValue())
        optionsLayout.addView(privateLayout)
        privateRadio = AppCompatImageView(activity)
        privateRadio.scaleType = ImageView.ScaleType.FIT_CENTER
        val quan_weixuan = R.drawable.quan_weixuan
        val quan_yixuan_dian = R.drawable.quan_yixuan_dian
        privateRadio.setImageDrawable(createViewUtil.createSelectorDrawable(activity, quan_weixuan, quan_yixuan_dian))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), privateRadio, paramsUtil.getWidthPx(44f), paramsUtil.getWidthPx(44f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        privateLayout.addView(privateRadio)
        val privateLabel = createViewUtil.createSingleLineText(activity, -0xafafb0, paramsUtil.scaleHeight(34f), null)
        privateLabel.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), privateLabel, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(16f), paramsUtil.getUndefinedValue())
        privateLabel.text = "因私"
        privateLayout.addView(privateLabel)

        // 因公单选按钮
        publicLayout = LinearLayout(activity)
        publicLayout.orientation = LinearLayout.HORIZONTAL
        publicLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), publicLayout, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(25f), paramsUtil.getUndefinedValue())
        optionsLayout.addView(publicLayout)
        publicRadio = AppCompatImageView(activity)
        publicRadio.scaleType = ImageView.ScaleType.FIT_CENTER
        publicRadio.setImageDrawable(createViewUtil.createSelectorDrawable(activity, quan_weixuan, quan_yixuan_dian))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), publicRadio, paramsUtil.getWidthPx(44f), paramsUtil.getWidthPx(44f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        publicLayout.addView(publicRadio)
        val publicLabel = createViewUtil.createSingleLineText(activity, -0xafafb0, paramsUtil.scaleHeight(34f), null)
        publicLabel.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), publicLabel, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(16f), paramsUtil.getUndefinedValue())
        publicLabel.text = "因公"
        publicLayout.addView(publicLabel)

        // 不可抗力单选按钮
        forceLayout = LinearLayout(activity)
        forceLayout.orientation = LinearLayout.HORIZONTAL
        forceLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), forceLayout, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(25f), paramsUtil.getUndefinedValue())
        optionsLayout.addView(forceLayout)
        forceRadio = AppCompatImageView(activity)
        forceRadio.scaleType = ImageView.ScaleType.FIT_CENTER
        forceRadio.setImageDrawable(createViewUtil.createSelectorDrawable(activity, quan_weixuan, quan_yixuan_dian))
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), forceRadio, paramsUtil.getWidthPx(44f), paramsUtil.getWidthPx(44f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        forceLayout.addView(forceRadio)
        val forceLabel = createViewUtil.createSingleLineText(activity, -0xafafb0, paramsUtil.scaleHeight(34f), null)
        forceLabel.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), forceLabel, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getWidthPx(16f), paramsUtil.getUndefinedValue())
        forceLabel.text = "不可抗力"
        forceLayout.addView(forceLabel)

        // 备注
        val remarkLayout = LinearLayout(activity)
        remarkLayout.orientation = LinearLayout.HORIZONTAL
        remarkLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setMarginLayoutParams(paramsUtil.getTypeLinear(), remarkLayout, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(50f), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(60f), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(60f))
        cardLayout.addView(remarkLayout)
        val remarkLabel = createViewUtil.createSingleLineText(activity, -0xafafb0, paramsUtil.scaleHeight(34f), null)
        remarkLabel.text = "备注："
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), remarkLabel, paramsUtil.getWrapContent(), paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        remarkLabel.gravity = Gravity.CENTER_VERTICAL
        remarkLayout.addView(remarkLabel)
        remarkInput = ClearEditText(activity)
        // A width of 0 with weight 1 lets the input fill whatever width the row has left after the
        // label.
        paramsUtil.setLinearWeightParams(remarkInput, 0, paramsUtil.getMatchParent(), 1f)
        remarkInput.setBackgroundColor(Color.TRANSPARENT)
        remarkInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(26f))
        remarkInput.setTextColor(-0xafafb0)
        remarkInput.setHintTextColor(-0x505051)
        remarkInput.hint = "请备注调课原因(20字以内)"
        remarkInput.gravity = Gravity.CENTER_VERTICAL
        remarkInput.setPadding(0, 0, 0, 0)
        remarkInput.setPaddingRelative(0, 0, 0, 0)
        remarkInput.includeFontPadding = false
        // maxLines and isSingleLine together keep the remark on one line. The IME_ACTION_DONE set
        // below gives the keyboard a done action in place of a newline.
        remarkInput.maxLines = 1
        remarkInput.isSingleLine = true
        remarkInput.filters = arrayOf<InputFilter>(LengthInputFilter(40))
        remarkInput.setClearDrawable(ContextCompat.getDrawable(activity, R.drawable.clear_input))
        remarkInput.setCloseIconWidth(paramsUtil.getWidthPx(23f))
        remarkInput.compoundDrawablePadding = paramsUtil.getWidthPx(9f)
        remarkInput.inputType = InputType.TYPE_CLASS_TEXT
        remarkInput.imeOptions = EditorInfo.IME_ACTION_DONE
        createViewUtil.setCursorDrawable(remarkInput)
        remarkLayout.addView(remarkInput)
        // This divider is transparent and serves only as spacing. Together with
        // SHOW_DIVIDER_MIDDLE it puts one gap of dividerWidth between cancel and confirm, and none
        // at the row's edges.
        val buttonDividerDrawable = GradientDrawable()
        buttonDividerDrawable.setColor(Color.TRANSPARENT)
        buttonDividerDrawable.setSize(dividerWidth.toInt(), paramsUtil.getHeightPx(68f))
        val buttonLayout = LinearLayout(activity)
        buttonLayout.orientation = LinearLayout.HORIZONTAL
        paramsUtil.setMarginLayoutParams(paramsUtil.getTypeLinear(), buttonLayout, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(60f))
        buttonLayout.dividerDrawable = buttonDividerDrawable
        buttonLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        buttonLayout.gravity = Gravity.CENTER
        cardLayout.addView(buttonLayout)

        // 取消按钮
        cancelButton = createViewUtil.createSingleLineText(activity, -0x797041, paramsUtil.scaleHeight(34f), null)
        cancelButton.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), cancelButton, paramsUtil.getWidthPx(180f), paramsUtil.getHeightPx(68f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        cancelButton.setTextColor(com.zalrabex.billing.utils.CommonUtils.createPressedColorList(-0x797041, -0x797056))
        cancelButton.background = com.zalrabex.billing.utils.CommonUtils.createPressedDrawableWithStroke(-0x1, -0x66000001, paramsUtil.scaleWidth(8f), paramsUtil.getWidthPx(2f), -0x797041, -0x797056)
        cancelButton.text = "取消"
        buttonLayout.addView(cancelButton)

        // 确定按钮
        confirmButton = createViewUtil.createSingleLineText(activity, -0x1, paramsUtil.scaleHeight(34f), null)
        confirmButton.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), confirmButton, paramsUtil.getWidthPx(180f), paramsUtil.getHeightPx(68f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        confirmButton.setTextColor(com.zalrabex.billing.utils.CommonUtils.createPressedColorList(-0x1, -0x66000001))
        confirmButton.background = com.zalrabex.billing.utils.CommonUtils.createPressedDrawable(-0x797041, -0x797056, paramsUtil.scaleWidth(8f))
        confirmButton.text = "确定"
        buttonLayout.addView(confirmButton)
        // Must run after every view above exists, because it attaches listeners to the mask, the
        // three option rows and both buttons.
        bindClickListeners()
        // Preselects code 1, the public option, so selectedReason is never 0 once the constructor
        // has finished.
        selectOption(1)
        selectedReason = 1
        // Mask taps and back presses close the dialog and notify dismissListener only while this
        // is true.
        interactive = true
    }

    /**
     * 选中指定调课原因
     */
    private fun selectOption(reason: Int) {
        // Stores the code and marks the matching radio as selected. Code 2 selects privateRadio, 1
        // selects publicRadio and 3 selects forceRadio. For example, selectOption(3) leaves only
        // forceRadio selected. Any other value still gets stored but clears all three radios.
        selectedReason = reason
        privateRadio.isSelected = reason == 2
        publicRadio.isSelected = selectedReason == 1
        forceRadio.isSelected = selectedReason == 3
    }

    /**
     * 播放弹窗显示动画
     */
    private fun playShowAnimation() {
        // Fades the mask in and scales the card up on both axes at once, over 230 ms with a linear
        // interpolator. The card grows from its default centre pivot. Each animator applies its
        // starting value 0 when the set starts.
        val animatorSet = AnimatorSet()
        // 遮罩层透明度从0到1
        val maskAlpha = ObjectAnimator.ofFloat(rootLayout, "alpha", 0f, 1f)
        // 内容区域Y轴从0到1
        val contentScaleY = ObjectAnimator.ofFloat(cardLayout, "scaleY", 0f, 1f)
        // 内容区域X轴从0到1
        val contentScaleX = ObjectAnimator.ofFloat(cardLayout, "scaleX", 0f, 1f)
        animatorSet.setDuration(230)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(contentScaleX).with(contentScaleY).with(maskAlpha)
        animatorSet.start()
    }

    /**
     * 播放弹窗隐藏动画
     */
    private fun playHideAnimation() {
        // Mirrors the show animation, running from 1 to 0. The mask is detached only after the
        // animation ends, so it stays on screen until then.
        val animatorSet = AnimatorSet()
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        // 遮罩层透明度从1到0
        val maskAlpha = ObjectAnimator.ofFloat(rootLayout, "alpha", 1f, 0f)
        // 内容区域Y轴从1到0
        val contentScaleY = ObjectAnimator.ofFloat(cardLayout, "scaleY", 1f, 0f)
        // 内容区域X轴从1到0
        val contentScaleX = ObjectAnimator.ofFloat(cardLayout, "scaleX", 1f, 0f)
        animatorSet.play(contentScaleX).with(contentScaleY).with(maskAlpha)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                val rootView = decorView
                // The removal is posted instead of done directly in onAnimationEnd, so it runs on
                // a later turn of the message loop. showing and dismissing are cleared only after
                // the mask has been detached, so isShowing stays true until then and show() keeps
                // returning early.
                rootView.post {
                    rootView.removeView(rootLayout)
                    showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * 关闭弹窗
     */
    private fun dismiss() {
        // Ignores further calls while a close is already under way. dismissing is set below, after
        // the animation or the post has been scheduled, and is reset by whichever of those removes
        // the mask.
        if (dismissing) return
        if (this.animated) {
            playHideAnimation()
        } else {
            // An instant close leaves alpha and scale as they were. show() resets them before the
            // next instant display.
            decorView.post {
                decorView.removeView(rootLayout)
                showing = false
                dismissing = false
            }
        }
        dismissing = true
        // Returns the event stream to the previous callback straight away, before the mask is
        // removed. Keys and touches that arrive during the hide animation therefore go to the
        // original callback, not to this dialog.
        window.callback = originalCallback ?: activity
    }

    /**
     * 给控件添加点击事件
     */
    private fun bindClickListeners() {
        // Mask taps close the dialog only once interactive is set. Unlike cancel or an unhandled
        // touch, they also notify dismissListener.
        rootLayout.setOnClickListener { v: View? ->
            if (interactive) {
                dismiss()
                if (dismissListener != null) dismissListener!!.onDismiss()
            }
        }
        // A tap is dropped whenever CommonUtils.isFastClickA(500) returns true. The codes passed
        // here match the selectedReason mapping: 2 for private, 1 for public and 3 for force.
        privateLayout.setOnClickListener { v: View? ->
            if (!CommonUtils.isFastClickA(500)) selectOption(2)
        }
        publicLayout.setOnClickListener { v: View? ->
            if (!CommonUtils.isFastClickA(500)) selectOption(1)
        }
        forceLayout.setOnClickListener { v: View? ->
            if (!CommonUtils.isFastClickA(500)) selectOption(3)
        }
        // Closes with no fast-click guard and without calling dismissListener.
        cancelButton.setOnClickListener { v: View? -> dismiss() }
        // Confirm needs non-empty remark text; an empty field shows a toast and returns. The text
        // is not trimmed, so a remark of only spaces passes. On success submitListener receives
        // selectedReason and the text, and the dialog stays open because nothing here calls
        // dismiss().
        confirmButton.setOnClickListener { v: View? ->
            if (!CommonUtils.isFastClickA(500)) {
                val content = remarkInput.text.toString()
                if (content.isEmpty()) {
                    ToastUtils.show("请备注调课原因！")
                    return@setOnClickListener
                }
                if (submitListener != null) submitListener!!.onSubmit(selectedReason, content)
            }
        }
    }

    /**
     * 弹窗是否正在显示
     */
    private val isShowing: Boolean
        /**
         * Uses two checks: showing becomes true as soon as show() begins, and the parent check
         * holds as long as the mask is attached. The combined result stays true until the posted
         * removal runs.
         */
        private get() = rootLayout.parent != null || showing

    /**
     * 处理返回键事件
     */
    private fun handleBackPress() {
        // Reached from onKeyUp. Does nothing until interactive is set; after that it closes the
        // dialog and notifies dismissListener.
        if (interactive) {
            dismiss()
            if (dismissListener != null) dismissListener!!.onDismiss()
        }
    }

    /**
     * 触摸事件处理 - 点击空白区域关闭
     */
    private fun dismissOnTouch(): Boolean {
        // Called from dispatchTouchEvent when no view consumed a touch. Closes without checking
        // interactive, does not call dismissListener, and reports the event as consumed.
        dismiss()
        return true
    }

    /**
     * 设置遮罩层背景颜色
     */
    fun setMaskColor(maskColor: Int): ClassChangeReasonDialog {
        // Replaces the mask colour set in init. Returns this so calls can be chained before
        // show().
        rootLayout.setBackgroundColor(maskColor)
        return this
    }

    /**
     * 设置弹窗标题
     */
    fun setTitle(title: String): ClassChangeReasonDialog {
        titleView.text = title
        return this
    }

    /**
     * 设置是否使用动画
     */
    fun setAnimated(animated: Boolean): ClassChangeReasonDialog {
        // Read on every show() and dismiss(). Changing it between the two can pair an animated
        // open with an instant close, or the reverse, which is why show() resets alpha and scale
        // on the instant path.
        this.animated = animated
        return this
    }

    /**
     * 设置确认按钮回调
     */
    fun setOnSubmitListener(listener: OnSubmitListener): ClassChangeReasonDialog {
        submitListener = listener
        return this
    }

    /**
     * 显示弹窗
     */
    fun show() {
        // The mask is attached before the animation starts. The current callback is saved just
        // before this instance replaces it, so that dismiss() can restore it.
        if (isShowing) return
        showing = true
        decorView.addView(rootLayout)
        if (this.animated) {
            playShowAnimation()
        } else {
            // An earlier animated hide leaves the reused mask at alpha 0 and the card at scale 0.
            // An instant show has to set them back to 1, or the dialog would stay invisible.
            rootLayout.alpha = 1f
            cardLayout.scaleX = 1f
            cardLayout.scaleY = 1f
        }
        // Moves focus to the mask, off whatever view had it in the activity's own layout.
        rootLayout.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        // Generic motion goes to the view tree first. Any event the tree leaves unhandled is
        // reported as unconsumed, because consumeGenericMotionEvent returns false.
        if (window.superDispatchGenericMotionEvent(motionEvent)) {
            return true
        }
        return this.consumeGenericMotionEvent()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Keys reach the focused view first, such as the remark input. Only unhandled keys are
        // passed through KeyEvent.dispatch, which calls onKeyDown or onKeyUp here. Passing the
        // decor view's dispatcher state is what makes startTracking and isTracking work.
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        val keyDispatcherState = decorView.keyDispatcherState
        return event.dispatch(this, keyDispatcherState, (this as KeyEvent.Callback))
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(keyEvent)) {
            return true
        }
        return this.consumeKeyShortcutEvent()
    }

    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        // Reports this class name and the activity's package on the accessibility event. The event
        // is marked full screen only when the window attributes are MATCH_PARENT in both
        // directions. Returning false reports the event as not fully populated.
        accessibilityEvent.className = ClassChangeReasonDialog::class.java.name
        accessibilityEvent.packageName = activity.packageName
        val attrs = window.attributes
        accessibilityEvent.isFullScreen =
                attrs.width == ViewGroup.LayoutParams.MATCH_PARENT && attrs.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // The view tree handles touches first, including mask and card clicks. Any touch left
        // unconsumed closes the dialog through dismissOnTouch.
        if (window.superDispatchTouchEvent(motionEvent)) {
            return true
        }
        return this.dismissOnTouch()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        // Trackball events that the view tree does not consume are reported as unconsumed.
        if (window.superDispatchTrackballEvent(motionEvent)) {
            return true
        }
        return this.consumeTrackballEvent()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Starts tracking only the two key codes that onKeyUp also checks, and consumes their down
        // events. Tracking is what later lets onKeyUp tell a complete press apart from a stray up
        // event.
        return if (keyCode == 4 || keyCode == 111) {
            event!!.startTracking()
            true
        } else {
            false
        }
    }

    /**
     * This and the other empty overrides swallow these notifications while this instance replaces
     * the activity's callback. The activity does not receive them again until dismiss() restores
     * its callback.
     */
    override fun onActionModeFinished(callback: ActionMode) {}

    override fun onActionModeStarted(callback: ActionMode) {}

    override fun onAttachedToWindow() {}

    private fun consumeTrackballEvent(): Boolean {
        return false
    }

    private fun consumeGenericMotionEvent(): Boolean {
        return false
    }

    private fun consumeKeyShortcutEvent(): Boolean {
        return false
    }

    override fun onContentChanged() {}

    /**
     * Returning false from the panel and menu hooks means no options panel is created or shown
     * while the dialog is up.
     */
    override fun onCreatePanelMenu(i: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(i: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}

    override fun onKeyLongPress(i: Int, keyEvent: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(i: Int, i1: Int, keyEvent: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Closes only on the up event of a tracked, non-cancelled press of the same two key codes.
        // An up event with no tracked down event does nothing.
        if ((keyCode == 4 || keyCode == 111) && event!!.isTracking && !event.isCanceled) {
            handleBackPress()
            return true
        }
        return false
    }

    override fun onMenuItemSelected(i: Int, menuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(i: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(i: Int, menu: Menu) {}

    override fun onPreparePanel(i: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    /**
     * Both search hooks report that no search was started while the dialog is shown.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(layoutParams: WindowManager.LayoutParams) {}

    /**
     * Focus changes are not forwarded to the activity while the dialog is shown.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    /**
     * Returning null leaves action modes to the window's default handling, since this dialog
     * supplies none of its own.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * 确认按钮点击回调接口
     */
    interface OnSubmitListener {
        /**
         * reason is selectedReason: 1 for public, 2 for private, 3 for force. remark is the
         * untrimmed input text, which is never empty.
         */
        fun onSubmit(reason: Int, remark: String)
    }

    /**
     * 关闭弹窗回调接口
     */
    interface OnDismissListener {
        /**
         * Called only by mask taps and back-key closes, not by cancel or by unhandled touches.
         */
        fun onDismiss()
    }
}
