/*
 * Shows a modal panel for choosing how many unique codes to generate for one goods item and SKU,
 * drawn straight onto the host activity's decor view instead of a separate dialog window. The init
 * block builds the view tree once: a full-screen backdrop, a centred card with text rows, a row
 * with the amount control, a generate button and a hint. show() adds the backdrop and installs
 * this object as the activity window's callback, so key, touch and other input pass through the
 * overrides below first. The generate button reads the count, dismisses, and hands the stored ids
 * to GenerateListener. dismiss() plays a shrink animation, gives the window callback back to the
 * activity, and removes the backdrop once the animation ends; the attached and dismissing flags
 * keep show and dismiss from running twice.
 */
package mcom.jduo.kucun.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.amount.SetAmountControlV
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils

/**
 * 生成 - 唯一码
 *
 */
@SuppressLint("ClickableViewAccessibility")
class UniqueCodeDialog(
        mActivity: Activity
) : KeyEvent.Callback, Window.Callback {
    private var originalCallback: Window.Callback? = null

    /**
     * Called by the generate button after dismiss() has started. It receives the goodsId, skuId
     * and attr last passed to setGoodsInfo, or empty strings if that was never called, and a count
     * of at most 99.
     */
    interface GenerateListener {
        fun onGenerate(goodsId: String, skuId: String, count: Int, attr: String)
    }

    /**
     * Fired only when the user closes the dialog by tapping the backdrop (with dismissOnTap) or by
     * back/escape (with dismissOnBack). The generate button and direct dismiss() calls do not fire
     * it.
     */
    interface DismissListener {
        fun onDismiss()
    }

    private val activity: Activity
    private val layoutHelper = ParamsUtil()
    private val createViewUtil = CreateViewUtil.getInstance()

    /**
     * The activity's own window. show() swaps its callback to this object and dismiss() swaps it
     * back, so the Window.Callback overrides only see events while the dialog is up.
     */
    private val window: Window
    /**
     * Parent that the backdrop is added to and removed from. Its keyDispatcherState is also reused
     * to track back-key presses.
     */
    private val decorView: ViewGroup
    /**
     * Full-screen backdrop. Being clickable and focusable, it takes taps on the dimmed area
     * itself, and they reach its click listener in bindClicks.
     */
    private val overlay: RelativeLayout
    /**
     * Centred card holding all content rows; both scale animations act on it.
     */
    private val panel: LinearLayout
    // 商品名称
    private val goodsNameView: AppCompatTextView
    // 分类
    private val categoryView: AppCompatTextView
    // 品牌
    private val brandView: AppCompatTextView
    // 属性
    private val attrView: AppCompatTextView
    // sku
    private val skuNameView: AppCompatTextView
    // 个数
    private val amountControl: SetAmountControlV
    // 生成
    private val generateButton: AppCompatTextView
    // 加载中
    private val loadingLayout: LoadingLayout

    /**
     * Both start false, so until the setters are called neither a backdrop tap nor back/escape
     * closes the dialog.
     */
    private var dismissOnTap = false
    private var dismissOnBack = false
    /**
     * Start empty in init and change only through setGoodsInfo; passed back unchanged to
     * onGenerate.
     */
    private var goodsId: String
    private var skuId: String
    private var attr: String

    private var generateListener: GenerateListener? = null
    private var dismissListener: DismissListener? = null

    /**
     * attached turns true in show() and false only after the hide animation has ended and the
     * removal post has run. During those 230 ms plus one post, dismissing makes further dismiss()
     * calls return at once, and isShowing() stays true, so show() is ignored.
     */
    private var attached = false
    private var dismissing = false

    init {
        this.activity = mActivity
        // Rule map for layoutInRelative. CENTER_IN_PARENT set to TRUE is the rule that centres the
        // panel in the backdrop.
        val extras = HashMap<Int, Int>()

        window = activity.window
        decorView = activity.window.decorView as ViewGroup

        overlay = RelativeLayout(activity)
        overlay.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        overlay.setBackgroundColor(0xccebedf2.toInt())
        // 截取事件
        overlay.isClickable = true
        overlay.isFocusable = true

        panel = LinearLayout(activity)
        panel.id = panel.hashCode()
        panel.orientation = LinearLayout.VERTICAL
        panel.isFocusable = true
        panel.isClickable = true
        panel.gravity = Gravity.CENTER_HORIZONTAL
        extras[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        layoutHelper.layoutInRelative(panel, layoutHelper.scaleWidthInt(590f), layoutHelper.wrapContent(), extras)
        val panelBackground = GradientDrawable()
        panelBackground.setColor(0xffffffff.toInt())
        panelBackground.cornerRadius = layoutHelper.scaleSize(12f).toFloat()
        panel.background = panelBackground
        overlay.addView(panel)

        goodsNameView = createViewUtil.createTextView(activity,
                0xff505050.toInt(),
                layoutHelper.scaleTextSize(34f))
        layoutHelper.layoutWithMargins(layoutHelper.linearType(),
                goodsNameView,
                layoutHelper.matchParent(),
                layoutHelper.wrapContent(),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.scaleHeightInt(60f),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.noMargin())
        goodsNameView.text = "商品"
        goodsNameView.gravity = Gravity.START
        panel.addView(goodsNameView)

        categoryView = createViewUtil.createTextView(activity,
                0xff9b9ba5.toInt(),
                layoutHelper.scaleTextSize(28f))
        layoutHelper.layoutWithMargins(layoutHelper.linearType(),
                categoryView,
                layoutHelper.matchParent(),
                layoutHelper.wrapContent(),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.scaleHeightInt(20f),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.noMargin())
        categoryView.gravity = Gravity.START
        panel.addView(categoryView)

        brandView = createViewUtil.createTextView(activity,
                0xff9b9ba5.toInt(),
                layoutHelper.scaleTextSize(28f))
        layoutHelper.layoutWithMargins(layoutHelper.linearType(),
                brandView,
                layoutHelper.matchParent(),
                layoutHelper.wrapContent(),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.scaleHeightInt(20f),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.noMargin())
        brandView.gravity = Gravity.START
        panel.addView(brandView)

        attrView = createViewUtil.createTextView(activity,
                0xff9b9ba5.toInt(),
                layoutHelper.scaleTextSize(28f))
        layoutHelper.layoutWithMargins(layoutHelper.linearType(),
                attrView,
                layoutHelper.matchParent(),
                layoutHelper.wrapContent(),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.scaleHeightInt(20f),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.noMargin())
        attrView.gravity = Gravity.START
        panel.addView(attrView)

        skuNameView = createViewUtil.createTextView(activity,
                0xff9b9ba5.toInt(),
                layoutHelper.scaleTextSize(28f))
        layoutHelper.layoutWithMargins(layoutHelper.linearType(),
                skuNameView,
                layoutHelper.matchParent(),
                layoutHelper.wrapContent(),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.scaleHeightInt(20f),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.noMargin())
        skuNameView.gravity = Gravity.START
        panel.addView(skuNameView)

        // Horizontal row: a leading label, the amount control and a trailing label, with the
        // control between the two labels.
        val spinnerLayout = LinearLayout(activity)
        spinnerLayout.orientation = LinearLayout.HORIZONTAL
        spinnerLayout.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.layoutWithLeftTop(layoutHelper.linearType(),
                spinnerLayout,
                layoutHelper.matchParent(),
                layoutHelper.wrapContent(),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.scaleHeightInt(60f))
        panel.addView(spinnerLayout)

        run {
            val label = createViewUtil.createSingleLineText(activity,
                    0xff9b9ba5.toInt(),
                    layoutHelper.scaleTextSize(28f),
                    null)
            label.text = "生成"
            label.gravity = Gravity.CENTER_VERTICAL
            layoutHelper.layoutWithLeft(layoutHelper.linearType(),
                    label, layoutHelper.wrapContent(), layoutHelper.matchParent())
            spinnerLayout.addView(label)
        }

        // The count can be typed as well as stepped. It is configured for 1 to 99 and reset to 1
        // after being added to the row.
        amountControl = SetAmountControlV(activity)
        layoutHelper.layoutWithLeft(layoutHelper.linearType(),
                amountControl, layoutHelper.wrapContent(), layoutHelper.matchParent(),
                layoutHelper.scaleWidthInt(20f))
        amountControl.layoutChildren(layoutHelper.scaleWidthInt(182f),
                layoutHelper.scaleHeightInt(60f),
                layoutHelper.scaleWidthInt(55f),
                layoutHelper.scaleWidthInt(70f))
        amountControl.setCanInputNum(true)
        amountControl.setMaxValue(99)
        amountControl.setMinValue(1)
        amountControl.setColors(0xff868fbf.toInt(), 0xffe2e2e2.toInt())
        amountControl.setNumSize(layoutHelper.scaleTextSize(28f))
        amountControl.setNumColor(0xff505050.toInt())
        spinnerLayout.addView(amountControl)
        amountControl.setValue(1)

        run {
            val label = createViewUtil.createSingleLineText(activity,
                    0xff9b9ba5.toInt(),
                    layoutHelper.scaleTextSize(28f),
                    null)
            label.text = "个商品唯一码"
            label.gravity = Gravity.CENTER_VERTICAL
            layoutHelper.layoutWithLeft(layoutHelper.linearType(),
                    label, layoutHelper.wrapContent(), layoutHelper.matchParent(),
                    layoutHelper.scaleWidthInt(20f))
            spinnerLayout.addView(label)
        }

        // Fixed-height row holding only the generate button, with space above and below it.
        val buttonLayout = LinearLayout(activity)
        buttonLayout.orientation = LinearLayout.HORIZONTAL
        buttonLayout.gravity = Gravity.CENTER
        layoutHelper.layoutWithMargins(layoutHelper.linearType(),
                buttonLayout,
                layoutHelper.matchParent(),
                layoutHelper.scaleHeightInt(88f),
                layoutHelper.noMargin(),
                layoutHelper.scaleHeightInt(60f),
                layoutHelper.noMargin(),
                layoutHelper.scaleHeightInt(40f))
        panel.addView(buttonLayout)

        generateButton = createViewUtil.createSingleLineText(activity,
                0xffffffff.toInt(), layoutHelper.scaleTextSize(34f), null)
        generateButton.gravity = Gravity.CENTER
        layoutHelper.layoutWithOptionalBottom(layoutHelper.linearType(),
                generateButton,
                layoutHelper.matchParent(),
                layoutHelper.matchParent(),
                layoutHelper.scaleWidthInt(60f),
                layoutHelper.noMargin(),
                layoutHelper.scaleWidthInt(60f))
        generateButton.background = CommonUtils.createPressedDrawable(
                0xff868fbf.toInt(),
                0xff868fd4.toInt(),
                layoutHelper.scaleSize(8f))
        generateButton.text = "生成"
        buttonLayout.addView(generateButton)

        run {
            val hintView = createViewUtil.createTextView(activity,
                    0xff9b9ba5.toInt(), layoutHelper.scaleTextSize(28f), null)
            hintView.text = "请将商品唯一码打印出来后，贴在相应的商品后，用APP扫码入库"
            hintView.gravity = Gravity.CENTER_VERTICAL
            layoutHelper.layoutWithMargins(layoutHelper.linearType(),
                    hintView,
                    layoutHelper.matchParent(),
                    layoutHelper.wrapContent(),
                    layoutHelper.scaleWidthInt(60f),
                    layoutHelper.noMargin(),
                    layoutHelper.scaleWidthInt(60f),
                    layoutHelper.scaleHeightInt(60f))
            panel.addView(hintView)
        }

        // Added after the panel, so it sits on top of it and fills the whole backdrop. It starts
        // GONE, and nothing in this class makes it visible.
        loadingLayout = LoadingLayout(activity)
        layoutHelper.layoutWithLeftTop(layoutHelper.relativeType(),
                loadingLayout,
                layoutHelper.matchParent(),
                layoutHelper.matchParent(),
                layoutHelper.noMargin(),
                layoutHelper.noMargin())
        overlay.addView(loadingLayout)
        loadingLayout.visibility = View.GONE

        // Must run after overlay and generateButton exist, since it attaches listeners to both.
        bindClicks()
        // The chained assignment leaves goodsId, skuId and attr all empty until setGoodsInfo.
        goodsId = ""
        skuId = goodsId
        attr = skuId
    }

    /**
     * Shrinks the panel from full size to zero on both axes over 230 ms, then detaches the
     * backdrop. This is the only place attached and dismissing are cleared.
     */
    private fun playHideAnimation() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)

        val mDuration = 230
        animatorSet.duration = mDuration.toLong()

        val mInterpolator = LinearInterpolator()
        animatorSet.interpolator = mInterpolator
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(mAnimation: Animator) {
                val view = decorView
                // The removal is posted to the decor view instead of done inside the animator
                // callback, so the view tree changes on a later pass of the main loop.
                view.post {
                    view.removeView(overlay)
                    attached = false
                    // attached is cleared first and then copied, so both flags end up false and a
                    // later show() can run again.
                    dismissing = attached
                }
            }
        })

        animatorSet.start()
    }

    private fun bindClicks() {
        // A backdrop tap closes the dialog and notifies DismissListener only when dismissOnTap is
        // set; otherwise the tap is swallowed with no effect.
        overlay.setOnClickListener {
            if (dismissOnTap) {
                dismiss()
                if (dismissListener != null) dismissListener!!.onDismiss()
            }
        }
        generateButton.setOnClickListener {
            if (dismissing) return@setOnClickListener
            // The keyboard is hidden first, since the count may have been typed into the amount
            // control.
            KeyboardUtils.hideKeyboard(activity)

            var count = amountControl.getValue()
            // Clamps only the upper end. For example, a typed 150 becomes 99, both in the control
            // and in the count passed on. No lower bound is checked here.
            if (count > 99) {
                amountControl.setValue(99)
                count = 99
            }
            // Dismissing before the callback means the window callback is already handed back to
            // the activity when onGenerate runs. DismissListener is not called on this path.
            dismiss()

            if (generateListener != null) {
                generateListener!!.onGenerate(goodsId, skuId, count, attr)
            }
        }
    }

    /**
     * True from show() until the post in playHideAnimation has run. Checking the backdrop's parent
     * as well as attached covers the backdrop being in the decor view.
     */
    private fun isShowing(): Boolean {
        return overlay.parent != null || attached
    }

    /**
     * Reached from onKeyUp for a completed back or escape press. It only acts when dismissOnBack
     * is set.
     */
    private fun onBackKey() {
        if (dismissOnBack) {
            dismiss()
            if (dismissListener != null) dismissListener!!.onDismiss()
        }
    }

    /**
     * Used for touches the view hierarchy did not consume. It dismisses without checking
     * dismissOnTap and reports the touch as handled.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * Mirror of playHideAnimation: grows the panel from zero to full size over 230 ms. It has no
     * end listener, so no state changes when it finishes.
     */
    private fun playShowAnimation() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val scaleXAnimator = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)

        val mDuration = 230
        animatorSet.duration = mDuration.toLong()

        val mInterpolator = LinearInterpolator()
        animatorSet.interpolator = mInterpolator
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
    }

    override fun onAttachedToWindow() {

    }

    override fun onDetachedFromWindow() {}

    /**
     * Each dispatch method gives the window's view hierarchy the first chance. Only unhandled
     * events fall through to this object's own fallback.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) {
            return true
        }
        return shouldConsumeMotion()
    }

    /**
     * Unhandled keys are routed back into this object's onKeyDown and onKeyUp via
     * KeyEvent.dispatch. The decor view's dispatcher state pairs an up event with the down event
     * that started tracking.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        val dispatcherState = decorView.keyDispatcherState
        return event.dispatch(this, dispatcherState,  /* target */this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return shouldConsumeShortcut()
    }

    /**
     * Sets the event's class and package name and marks it full-screen when the window is
     * MATCH_PARENT in both directions. Returning false means no text was added.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = UniqueCodeDialog::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        event.isFullScreen =
                params.width == ViewGroup.LayoutParams.MATCH_PARENT && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * A touch that no view consumes ends in onTouchOutside, which dismisses the dialog. Touches on
     * the clickable backdrop or panel are normally consumed before this point.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) {
            return true
        }
        return onTouchOutside()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) {
            return true
        }
        return shouldConsumeTrackball()
    }

    /**
     * While the dialog owns the window callback, panel menus, search and action modes are all
     * declined by returning false or null.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(mParams: WindowManager.LayoutParams) {
    }

    override fun onContentChanged() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback,
                                            type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onActionModeFinished(mode: ActionMode) {}

    /**
     * Claims the down event for back and escape and calls startTracking, so the matching up event
     * arrives with isTracking set. Other keys return false.
     */
    override fun onKeyDown(keyCode: Int, mEvent: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            mEvent!!.startTracking()
            return true
        }
        return false
    }

    /**
     * Acts only on a tracked, uncanceled release. A plain press and release of back runs
     * onBackKey, while a press the system canceled is ignored but not consumed.
     */
    override fun onKeyUp(keyCode: Int, mEvent: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (mEvent!!.isTracking && !mEvent.isCanceled) {
                onBackKey()
                return true
            }
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * All setters return this for chaining, for example setDismissOnTap(true).setGoodsInfo(...)
     * before calling show().
     */
    fun setDismissOnTap(dismissOnTap: Boolean): UniqueCodeDialog {
        this.dismissOnTap = dismissOnTap
        return this
    }

    fun setDismissOnBack(dismissOnBack: Boolean): UniqueCodeDialog {
        this.dismissOnBack = dismissOnBack
        return this
    }

    fun setGenerateListener(generateListener: GenerateListener?): UniqueCodeDialog {
        this.generateListener = generateListener
        return this
    }

    fun setDismissListener(dismissListener: DismissListener?): UniqueCodeDialog {
        this.dismissListener = dismissListener
        return this
    }

    /**
     * Fills the text rows and stores the ids. attr is kept both as a field for onGenerate and as
     * the label text, and skuName is shown with a fixed prefix. Call it before the user presses
     * generate; the values are read only at that moment.
     */
    fun setGoodsInfo(goodsName: String,
                     category: String,
                     brand: String,
                     attr: String,
                     goodsId: String,
                     skuId: String,
                     skuName: String): UniqueCodeDialog {
        goodsNameView.text = goodsName
        categoryView.text = category
        brandView.text = brand
        this.attr = attr
        attrView.text = attr
        skuNameView.text = "货品名：" + skuName
        this.goodsId = goodsId
        this.skuId = skuId
        return this
    }

    /** Shows this dialog.  */
    fun show() {
        // Returns early while the backdrop is still attached, including during a hide animation.
        if (isShowing()) {
            return
        }
        // attached is set before the backdrop is added, so isShowing() is already true for the
        // rest of this call.
        attached = true

        // Added last among the decor view's children, so it draws over the activity content.
        decorView.addView(overlay)
        playShowAnimation()
        overlay.requestFocus()

        // Installed after the views are in place; from now on the window's input passes through
        // this object.
        originalCallback = window.callback
        window.callback = this
    }

    /** Cancels this dialog.  */
    fun dismiss() {
        if (dismissing) {
            return
        }
        playHideAnimation()
        dismissing = true
        // The window callback goes back to the activity at once, while the panel is still
        // animating out.
        window.callback = originalCallback ?: activity
    }

    /**
     * These three fallbacks all return false, so generic motion, trackball and shortcut events the
     * view hierarchy ignores are reported as unhandled.
     */
    private fun shouldConsumeMotion(): Boolean {
        return false
    }

    private fun shouldConsumeTrackball(): Boolean {
        return false
    }

    private fun shouldConsumeShortcut(): Boolean {
        return false
    }
}
