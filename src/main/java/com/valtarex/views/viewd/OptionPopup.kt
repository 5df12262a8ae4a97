/*
 * Overlays an activity with a modal popup: a full-screen layer over the decor view holds a
 * centered white panel with a tip text, a multi-line input field and a row of option buttons.
 * Callers chain setOptions and setOptionListener, then call show, which attaches the layer and
 * installs this object as the window's callback so key and touch events pass through it first.
 * Tapping an option gives the listener the option text, the current input and this popup. Outside
 * clicks, back or escape, unconsumed touches and the optional timer call dismiss, which restores
 * the saved callback at once and removes the layer on a later frame.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Handler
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
@SuppressLint("ClickableViewAccessibility")
class OptionPopup(activity: Activity) : Window.Callback, KeyEvent.Callback {
    /**
     * Callback that was on the window when show ran; dismiss puts it back, or the activity itself
     * when it is null.
     */
    private var originalCallback: Window.Callback? = null
    private val activity: Activity
    private val params: ParamsUtil
    /**
     * When true, show and dismiss scale the panel in and out; otherwise the layer is attached and
     * removed without animation.
     */
    private var animated = false
    /**
     * Milliseconds before auto-dismiss; init sets 2000, and scheduleAutoDismiss raises any value
     * of 230 or less to 1000.
     */
    private var autoDismissDelay: Long = 0
    private var dividerWidth = 10f
    /**
     * When true, show schedules scheduleAutoDismiss right after attaching the layer.
     */
    private var autoDismiss = false
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var rootLayout: RelativeLayout
    private lateinit var panel: LinearLayout
    private lateinit var tipText: AppCompatTextView
    private lateinit var inputEdit: AppCompatEditText
    private var options: List<String?>? = null
    /**
     * After a non-empty setOptions this has exactly as many entries as options, matched by index.
     */
    private var optionTypes: MutableList<Int>? = null
    private var optionRow: LinearLayout
    /**
     * Gates the outside-click and back-key paths; init sets it to true.
     */
    private var cancelable = false
    private var listener: OptionListener? = null
    private var dismissListener: DismissListener? = null
    /**
     * Set before the layer is added and cleared only by the posted removal, so isShowing stays
     * true until the view is actually gone.
     */
    private var attached = false
    /**
     * True from dismiss until the posted removal runs, so repeated dismiss calls in between return
     * early.
     */
    private var dismissing = false
    /**
     * Button width used for each option when there are two or more; wideWidth is used for a lone
     * option.
     */
    private var narrowWidth = 0
    private var wideWidth = 0

    init {
        params = ParamsUtil.getLazyInstance()
        narrowWidth = params.getWidthPx(180f)
        wideWidth = params.getWidthPx(300f)
        dividerWidth = params.scaleWidth(40f)
        this.activity = activity
        window = activity.getWindow()
        decorView = activity.getWindow().getDecorView() as ViewGroup
        rootLayout = RelativeLayout(activity)
        // The root layer fills the decor view and is clickable, so taps that miss the panel land
        // on it and reach bindOutsideClick's listener.
        rootLayout.setLayoutParams(
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        rootLayout.setBackgroundColor(-0x14120e)
        rootLayout.setClickable(true)
        rootLayout.setFocusable(true)
        panel = LinearLayout(activity)
        panel.setId(panel.hashCode())
        panel.setFocusable(true)
        panel.setClickable(true)
        // Centers the panel in the root layer at 590 scaled width units, with its height wrapping
        // the tip, input and option row.
        val rules = HashMap<Int, Int>()
        rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        params.setRelativeRulesOnly(
            panel,
            params.getWidthPx(590f),
            params.getWrapContent(),
            rules
        )
        panel.setOrientation(LinearLayout.VERTICAL)
        panel.setGravity(Gravity.CENTER)
        val drawable = GradientDrawable()
        drawable.setColor(Color.WHITE)
        drawable.setCornerRadius(params.scaleWidth(12f))
        panel.setBackground(drawable)
        rootLayout.addView(panel)

        tipText = AppCompatTextView(activity)
        params.applyMarginLayoutParams(
            params.getTypeLinear(), tipText,
            params.getMatchParent(), params.getWrapContent(),
            params.getWidthPx(51f), params.getHeightPx(60f),
            params.getWidthPx(51f), params.getUndefinedValue()
        )
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34f))
        tipText.setTextColor(-0xafafb0)
        tipText.setPadding(0, 0, 0, 0)
        tipText.setPaddingRelative(0, 0, 0, 0)
        tipText.setIncludeFontPadding(false)
        tipText.setGravity(Gravity.CENTER)
        panel.addView(tipText)
        tipText.setText(activity.getString(R.string.hw_reform_tip1))

        val padding = params.getWidthPx(20f)
        val paddingHeight = params.getHeightPx(20f)
        inputEdit = AppCompatEditText(activity)
        inputEdit.setId(inputEdit.hashCode())
        params.applyMarginLayoutParams(
            params.getTypeLinear(), inputEdit,
            params.getMatchParent(), params.getWrapContent(),
            params.getWidthPx(51f), params.getHeightPx(40f),
            params.getWidthPx(51f), params.getUndefinedValue()
        )
        // Both minimum-height setters get the same value, keeping the field at least 263 scaled
        // height units tall even when empty.
        inputEdit.setMinimumHeight(params.getHeightPx(263f))
        inputEdit.setMinHeight(params.getHeightPx(263f))
        inputEdit.setPaddingRelative(padding, paddingHeight, padding, paddingHeight)
        inputEdit.setPadding(padding, paddingHeight, padding, paddingHeight)
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28f))
        inputEdit.setHintTextColor(-0x666667)
        inputEdit.setHint(activity.getString(R.string.hw_reform_tip2))
        inputEdit.setGravity(Gravity.START)
        inputEdit.setTextColor(-0xafafb0)
        inputEdit.setFocusable(true)
        inputEdit.setFocusableInTouchMode(true)
        // The keyboard's action key is shown as Done.
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE)
        inputEdit.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE,
                Color.WHITE, params.scaleWidth(8f), params.getWidthPx(1f),
                -0x222223, -0x222223
            )
        )
        CreateViewUtil.getInstance().setCursorDrawable(inputEdit)
        panel.addView(inputEdit)

        // Transparent drawable used only as a divider: with SHOW_DIVIDER_MIDDLE it adds a
        // dividerWidth gap between buttons and none at the row's ends.
        val actionDrawable = GradientDrawable()
        actionDrawable.setColor(Color.TRANSPARENT)
        actionDrawable.setSize(dividerWidth.toInt(), params.getHeightPx(68f))

        optionRow = LinearLayout(AppContext.context)
        optionRow.setId(optionRow.hashCode())
        optionRow.setOrientation(LinearLayout.HORIZONTAL)
        params.applyMarginLayoutParams(
            params.getTypeLinear(), optionRow,
            params.getWrapContent(), params.getWrapContent(),
            params.getUndefinedValue(), params.getHeightPx(49f),
            params.getUndefinedValue(), params.getHeightPx(60f)
        )
        optionRow.setDividerDrawable(actionDrawable)
        optionRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
        panel.addView(optionRow)
        // Bound during construction, so outside clicks work as soon as show attaches the layer.
        bindOutsideClick()
        cancelable = true
        autoDismissDelay = 2000
    }

    /**
     * Scales the panel on both axes from 0 to 1 together over 230 ms; with the default pivot the
     * panel grows from its center.
     */
    private fun playShowAnimation() {
        val animatorSet = AnimatorSet()
        val a1in = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val a2in = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(a2in).with(a1in)
        animatorSet.start()
    }

    /**
     * 根据 type 生成选项样式
     **/
    private fun createOptionView(content: String, type: Int, w: Int): AppCompatTextView {
        // Type 0 gives a filled button with white text on colorNormal; any other type gives a
        // white button with a 2-unit colorNormal stroke and colorNormal text, both with an 8-unit
        // corner radius.
        val params = ParamsUtil.getLazyInstance()
        val colorNormal = -0x797041
        val colorPressed = -0x797056
        val pressedDrawable: StateListDrawable?
        val textColor: Int

        if (type == 0) {
            pressedDrawable = CommonUtils.createPressedDrawable(
                colorNormal, colorPressed,
                params.scaleWidth(8f)
            )
            textColor = Color.WHITE
        } else {
            pressedDrawable = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, -0xe0e0f, params.scaleWidth(8f),
                params.getWidthPx(2f), colorNormal, colorPressed
            )
            textColor = colorNormal
        }
        val optionView = AppCompatTextView(activity)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            optionView, w,
            params.getWidthPx(68f), params.getUndefinedValue(), params.getUndefinedValue()
        )
        optionView.setSingleLine()
        optionView.setMaxLines(1)
        optionView.setGravity(Gravity.CENTER)
        optionView.setTextColor(textColor)
        optionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34f))
        optionView.setText(content)
        optionView.setBackground(pressedDrawable)
        optionView.setOnClickListener(
            View.OnClickListener { _: View? ->
                if (!CommonUtils.isFastClickA(500)) {
                    val input: String = inputEdit.getText().toString()
                    if (listener != null) {
                        listener!!.onOptionSelected(optionView, content, input, this)
                    }
                }
            }
        )
        return optionView
    }

    /**
     * 延迟 autoDismissDelay 毫秒后自动隐藏弹窗
     */
    private fun scheduleAutoDismiss() {
        // 230 is the animation length; a delay of 200, say, becomes 1000 before the timer is
        // posted.
        if (autoDismissDelay <= 230) {
            autoDismissDelay = 1000
        }
        // Handler() runs on the calling thread's looper; the isShowing check skips the dismiss
        // when the popup is already gone.
        Handler().postDelayed(
            {
                if (isShowing()) {
                    dismiss()
                    if (dismissListener != null) {
                        dismissListener!!.onDismissed()
                    }
                }
            },
            autoDismissDelay
        )
    }

    /**
     * Shrinks the panel to zero over 230 ms, then posts the removal to the decor view so it runs
     * after the animator's end callback returns; only then are attached and dismissing cleared.
     */
    private fun playHideAnimation() {
        val animatorSet = AnimatorSet()
        val a1out = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val a2out = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(a2out).with(a1out)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post(
                    Runnable {
                        decorView.removeView(rootLayout)
                        attached = false
                        dismissing = false
                    }
                )
            }
        })
        animatorSet.start()
    }

    /**
     * The panel is itself clickable, so taps inside it are consumed there and do not trigger this
     * dismiss.
     */
    private fun bindOutsideClick() {
        rootLayout.setOnClickListener(
            View.OnClickListener { _: View? ->
                if (cancelable) {
                    dismiss()
                    if (dismissListener != null) {
                        dismissListener!!.onDismissed()
                    }
                }
            }
        )
    }

    /**
     * 设置选项，type 为 0 时为实心样式，否则为描边样式；缺少的 type 按 0 补齐
     **/
    fun setOptions(options: List<String?>?, types: MutableList<Int>?): OptionPopup {
        // Example: three options with types [1] become [1, 0, 0]; types [1, 0, 0, 1] keep only the
        // first three as a subList view of the caller's list; null types become [0, 0, 0]. Null or
        // empty options leave optionTypes unchanged.
        this.options = options
        if (options != null && !options.isEmpty()) {
            if (types == null) {
                optionTypes = ArrayList<Int>()
                val n = options.size
                for (i in 0..<n) {
                    optionTypes?.add(0)
                }
            } else {
                if (types.size == options.size) {
                    optionTypes = types
                } else if (types.size > options.size) {
                    optionTypes = types.subList(0, options.size)
                } else {
                    optionTypes = ArrayList<Int>()
                    optionTypes?.addAll(types)
                    val n = options.size - types.size
                    if (n > 0) {
                        for (i in 0..<n) {
                            optionTypes?.add(0)
                        }
                    }
                }
            }
        }

        // 只有一个选项时使用较宽的按钮

        if (options != null && !options.isEmpty()) {
            val n = options.size
            if (n == 1) {
                val option = options.get(0)
                val type = optionTypes?.get(0)
                optionRow.addView(createOptionView(option!!, type!!, wideWidth))
            } else {
                for (i in 0..<n) {
                    val option = options.get(i)
                    val type = optionTypes?.get(i)
                    optionRow.addView(createOptionView(option!!, type!!, narrowWidth))
                }
            }
        }
        return this
    }

    fun setOptionListener(listener: OptionListener): OptionPopup {
        this.listener = listener
        return this
    }


    /**
     * The layer is attached before the callback swap, and the current callback is saved before
     * setCallback replaces it, so dismiss can restore it.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        attached = true
        decorView.addView(rootLayout)
        if (animated) {
            playShowAnimation()
        }
        // Moves focus onto the layer, away from views underneath it.
        rootLayout.requestFocus()
        originalCallback = window.callback
        window.setCallback(this)
        if (autoDismiss) {
            scheduleAutoDismiss()
        }
    }

    /**
     * Either check alone counts as showing, which covers the gap between show setting attached and
     * the view gaining a parent, and between dismiss and the posted removal.
     */
    private fun isShowing(): Boolean {
        return rootLayout.getParent() != null || attached
    }

    /**
     * The window callback is restored immediately even though the view is removed later, so during
     * the hide animation events go to the original callback again.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            playHideAnimation()
        } else {
            decorView.post(
                Runnable {
                    decorView.removeView(rootLayout)
                    attached = false
                    dismissing = false
                }
            )
        }
        dismissing = true
        window.setCallback(originalCallback ?: activity)
    }

    /**
     * The view hierarchy sees the key first, so the input field gets typing; unconsumed keys go
     * through KeyEvent.dispatch into onKeyDown and onKeyUp, using the decor view's dispatcher
     * state for press tracking.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.getKeyDispatcherState(), this)
    }

    /**
     * Any touch the view hierarchy does not consume dismisses the popup, whether or not cancelable
     * is set.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return dismissOnTouch()
    }

    /**
     * Trackball events reach the view hierarchy only; unconsumed ones are reported as unhandled.
     */
    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(ev)) {
            return true
        }
        return handleTrackball()
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }


    /**
     * Same pattern as trackball events: hierarchy first, otherwise false.
     */
    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(ev)) {
            return true
        }
        return handleGenericMotion()
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    /**
     * Fills in class name, package name and a full-screen flag taken from the window's layout
     * size, then returns false without adding any text.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.setClassName(OptionPopup::class.java.getName())
        event.setPackageName(AppContext.context.getPackageName())
        val params = window.getAttributes()
        event.setFullScreen(
            params.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                    params.height == ViewGroup.LayoutParams.MATCH_PARENT
        )
        return false
    }

    /**
     * While this object is the window's callback, these lifecycle and window notifications stop
     * here and never reach the saved original callback.
     */
    override fun onAttachedToWindow() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onContentChanged() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback, mode: Int
    ): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    /**
     * Tracking the back or escape press lets onKeyUp tell a completed press from a canceled one;
     * other keys return false and stay unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Only a tracked, uncanceled back or escape release reaches onBackPressed, and it is consumed
     * even when cancelable is false.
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

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Shortcut keys go to the view hierarchy only; unconsumed ones are reported as unhandled.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return handleKeyShortcut()
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    /**
     * The panel and menu hooks return null or false, so this callback supplies no options menu
     * while the popup is shown.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Same cancelable gate and listener call as an outside click; a direct dismiss call does not
     * notify dismissListener.
     */
    private fun onBackPressed() {
        if (cancelable) {
            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onDismissed()
            }
        }
    }

    /**
     * tag receives the option text, input the field's text at click time, and popup this instance,
     * so the listener can dismiss it.
     */
    interface OptionListener {
        fun onOptionSelected(view: View?, tag: String?, input: String?, popup: OptionPopup?)
    }

    /**
     * Called after outside clicks, back or escape, and auto-dismiss, but not after touch dismissal
     * or a direct dismiss call.
     */
    interface DismissListener {
        fun onDismissed()
    }
}
