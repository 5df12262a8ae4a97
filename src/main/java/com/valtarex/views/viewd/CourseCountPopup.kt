/*
 * Shows a modal "set course count" card as an overlay view added straight into the activity's
 * decor view, not as a Dialog. The card holds a title, a description, a numeric input row and
 * cancel/confirm buttons. show() attaches the overlay, optionally scales the card in, and installs
 * this object as the window's Window.Callback so key, touch and menu events pass through it.
 * dismiss() puts the saved callback back at once, then removes the overlay either after a
 * scale-out animation or on the next posted frame. Builder-style setters return this so they can
 * be chained before show(). The isAttached and isDismissing flags stop a second show() or
 * dismiss() from running while one is already in progress.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.bl.utils.videoCompress.NumericInputFilter

/**
 * 排课弹框
 */
@SuppressLint("ClickableViewAccessibility")
class CourseCountPopup(private val activity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was installed before show() replaced it with this object; dismiss()
     * restores it, or falls back to the activity when it is null.
     */
    private var originalCallback: Window.Callback? = null

    private val paramsUtil = ParamsUtil.getLazyInstance()

    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var rootLayout: RelativeLayout
    private lateinit var contentLayout: BaseLinearLayout
    private lateinit var descView: AppCompatTextView
    private lateinit var inputEdit: AppCompatEditText
    private lateinit var buttonLayout: BaseLinearLayout
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView

    private var listener: OnConfirmListener? = null
    private var dismissListener: OnDismissListener? = null

    /**
     * Set in show() before the overlay is added and cleared in removeRootView(); together with
     * rootLayout.parent it decides isShowing.
     */
    private var isAttached = false
    /**
     * True from dismiss() until removeRootView() runs, so repeated back presses or taps during the
     * exit animation do not start a second removal.
     */
    private var isDismissing = false
    private var cancelable = true
    private var animated = true

    init {
        val paramsUtil = paramsUtil
        val createViewUtil = CreateViewUtil.getInstance()

        window = activity.window
        decorView = activity.window.decorView as ViewGroup

        // 根布局
        rootLayout = RelativeLayout(activity)
        // -1 by -1 is MATCH_PARENT in both directions, so the scrim covers the whole decor view.
        rootLayout.layoutParams = FrameLayout.LayoutParams(-1, -1)
        // ARGB with alpha 0x99 gives a translucent black scrim; setOverlayColor() can replace it
        // later.
        rootLayout.setBackgroundColor(0x99000000.toInt())
        // A clickable full-screen root takes taps so they do not reach the activity's views
        // underneath, and it sends them to onRootClick().
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        // 中间容器
        contentLayout = BaseLinearLayout(activity)
        contentLayout.id = contentLayout.hashCode()
        // The card is clickable too, so a tap on empty card space is consumed here and does not
        // bubble up to the root's dismiss-on-click.
        contentLayout.isFocusable = true
        contentLayout.isClickable = true
        // Fixed width from ParamsUtil and wrap-content height, with CENTER_IN_PARENT placing the
        // card in the middle of rootLayout.
        paramsUtil.setRelativeRulesOnly(
            contentLayout,
            paramsUtil.getWidthPx(590f),
            paramsUtil.getWrapContent(),
            hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE)
        )
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        val bg = GradientDrawable().apply {
            // -1 is opaque white as an ARGB int; the corner radius rounds the card.
            setColor(-1)
            cornerRadius = paramsUtil.scaleWidth(12f)
        }
        contentLayout.background = bg
        rootLayout.addView(contentLayout)

        // 标题
        val titleView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(34f),
            null
        )
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            titleView,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(60f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getUndefinedValue()
        )
        titleView.text = activity.getString(R.string.stu_set_course_count)
        titleView.gravity = Gravity.CENTER
        titleView.typeface = Typeface.DEFAULT_BOLD
        contentLayout.addView(titleView)

        // 描述
        descView = createViewUtil.createTextView(
            activity,
            ThemeColors.colorTextGray,
            paramsUtil.scaleHeight(24f)
        )
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            descView,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(15f),
            paramsUtil.getHeightPx(23f),
            paramsUtil.getWidthPx(15f),
            paramsUtil.getHeightPx(36f)
        )
        // Default explanatory text shown until setDescription() replaces it.
        descView.text = "如需排课请先输入班级排课数，也可以先创建班级暂不排课"
        // Zero padding and no font padding leave the text box tight around its lines, so the
        // surrounding margins alone set the spacing.
        descView.setPadding(0, 0, 0, 0)
        descView.setPaddingRelative(0, 0, 0, 0)
        descView.includeFontPadding = false
        descView.gravity = Gravity.CENTER
        contentLayout.addView(descView)

        // 输入行
        val inputRow = BaseLinearLayout(activity)
        inputRow.orientation = LinearLayout.HORIZONTAL
        // Bottom gravity lines up the label, the input and the unit suffix along their bottom
        // edges.
        inputRow.gravity = Gravity.BOTTOM
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            inputRow,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getUndefinedValue()
        )
        contentLayout.addView(inputRow)

        // 标签
        val labelView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(34f),
            null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            labelView,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(3f),
            paramsUtil.getUndefinedValue()
        )
        labelView.text = activity.getString(R.string.stu_set_course_count_tab) + activity.getString(R.string.base_colon)
        inputRow.addView(labelView)

        // 输入框
        inputEdit = AppCompatEditText(activity)
        inputEdit.id = inputEdit.hashCode()
        // Wrap-content width with weight 1 lets the input take all the row width left after the
        // label and the suffix are measured.
        val editParams = LinearLayout.LayoutParams(-2, -2)
        editParams.weight = 1f
        inputEdit.layoutParams = editParams
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f).toFloat())
        inputEdit.maxLines = 1
        inputEdit.setHintTextColor(ThemeColors.colorTextGray)
        inputEdit.gravity = Gravity.START
        inputEdit.setTextColor(ThemeColors.colorTextGray)
        inputEdit.isFocusable = true
        inputEdit.isFocusableInTouchMode = true
        // Sets the keyboard action to Done; no editor-action listener is attached, so the value is
        // only read when the confirm button is tapped.
        inputEdit.imeOptions = EditorInfo.IME_ACTION_DONE
        inputEdit.setBackgroundColor(Color.TRANSPARENT)
        // A number-only keyboard plus NumericInputFilter limit what can be typed into the count.
        inputEdit.inputType = InputType.TYPE_CLASS_NUMBER
        inputEdit.filters = arrayOf<InputFilter>(NumericInputFilter())
        CreateViewUtil.getInstance().setCursorDrawable(inputEdit)
        inputRow.addView(inputEdit)

        // 单位后缀
        val jieTextView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorTextGray,
            paramsUtil.scaleHeight(34f),
            null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            jieTextView,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        // The unit string is shown in parentheses after the input, with a leading space.
        jieTextView.text = " (${activity.getString(R.string.jie_str)})"
        inputRow.addView(jieTextView)

        // 分割线
        val separator = View(activity)
        separator.setBackgroundColor(ThemeColors.colorCream)
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            separator,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(1f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(9f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(40f)
        )
        contentLayout.addView(separator)

        // 底部按钮区
        buttonLayout = BaseLinearLayout(activity)
        buttonLayout.id = buttonLayout.hashCode()
        buttonLayout.orientation = LinearLayout.HORIZONTAL
        buttonLayout.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            buttonLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(68f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getHeightPx(60f)
        )
        contentLayout.addView(buttonLayout)

        // 取消按钮
        cancelButton = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorSlateLight,
            paramsUtil.scaleHeight(34f),
            null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            cancelButton,
            paramsUtil.getWidthPx(180f),
            paramsUtil.getHeightPx(68f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(
            -1,
            -921103,
            paramsUtil.scaleHeight(8f),
            paramsUtil.getHeightPx(2f),
            -7958593,
            -7958614
        )
        cancelButton.text = activity.getString(R.string.cancel)
        cancelButton.gravity = Gravity.CENTER
        buttonLayout.addView(cancelButton)

        // 确定按钮
        confirmButton = createViewUtil.createSingleLineText(
            activity,
            -1,
            paramsUtil.scaleHeight(34f),
            null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            confirmButton,
            paramsUtil.getWidthPx(180f),
            paramsUtil.getHeightPx(68f),
            paramsUtil.getWidthPx(40f),
            paramsUtil.getUndefinedValue()
        )
        confirmButton.background = CommonUtils.createPressedDrawable(
            -7958593,
            -7958614,
            paramsUtil.scaleHeight(8f)
        )
        confirmButton.text = activity.getString(R.string.base_sure)
        confirmButton.gravity = Gravity.CENTER
        buttonLayout.addView(confirmButton)

        // Listeners are bound only after every lateinit view above has been assigned; doing it
        // earlier would hit an uninitialized property.
        bindClickListeners()
        cancelable = true
        animated = true
    }

    /**
     * Scales the card from 0 to 1 on both axes at the same time over 230 ms, growing from its
     * centre.
     */
    private fun animateIn() {
        val animatorSet = AnimatorSet()
        animatorSet.play(ObjectAnimator.ofFloat(contentLayout, "scaleX", *floatArrayOf(0.0f, 1.0f)))
            .with(ObjectAnimator.ofFloat(contentLayout, "scaleY", *floatArrayOf(0.0f, 1.0f)))
        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.addListener(ShowAnimationListener())
        animatorSet.start()
    }

    /**
     * Reverse of animateIn(); when the animation ends, removal is posted to the decor view so it
     * runs after the animator's callback returns rather than inside it.
     */
    private fun animateOut() {
        val animatorSet = AnimatorSet()
        animatorSet.play(ObjectAnimator.ofFloat(contentLayout, "scaleX", *floatArrayOf(1.0f, 0.0f)))
            .with(ObjectAnimator.ofFloat(contentLayout, "scaleY", *floatArrayOf(1.0f, 0.0f)))
        animatorSet.duration = DURATION
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                decorView.post { removeRootView() }
            }
        })
        animatorSet.start()
    }

    /**
     * The guard makes a second call a no-op until removeRootView() resets the flag. The window
     * callback is restored straight away, not after the animation, so events during the exit
     * animation already go to the previous handler.
     */
    private fun dismiss() {
        if (isDismissing) {
            return
        }
        if (animated) {
            animateOut()
        } else {
            decorView.post { removeRootView() }
        }
        isDismissing = true
        window.callback = originalCallback ?: activity
    }

    /**
     * Detaches the overlay and resets both flags, which lets the same instance be shown again
     * later.
     */
    private fun removeRootView() {
        decorView.removeView(rootLayout)
        isAttached = false
        isDismissing = false
    }

    private fun bindClickListeners() {
        rootLayout.setOnClickListener { onRootClick(it) }
        cancelButton.setOnClickListener { onCancelClick(it) }
        confirmButton.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * Only acts when cancelable. It hides the keyboard, dismisses, and notifies dismissListener if
     * one is set.
     */
    private fun onRootClick(view: View) {
        if (cancelable) {
            KeyboardUtils.hideKeyboard(activity)
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Ignores taps that come within 500 ms of a previous fast click. It reports cancellation
     * through the same onConfirm callback, passing the cancel button's current text as title and
     * an empty value, so listeners must tell cancel from confirm by the title. This runs whatever
     * cancelable is set to.
     */
    private fun onCancelClick(view: View) {
        if (CommonUtils.isFastClickA(500)) return
        KeyboardUtils.hideKeyboard(inputEdit, activity)
        listener?.onConfirm(confirmButton, cancelButton.text.toString(), "", this)
        dismiss()
    }

    /**
     * Same 500 ms fast-click guard as cancel.
     */
    private fun onConfirmClick(view: View) {
        if (CommonUtils.isFastClickA(500)) return
        // An empty or null text becomes "", so for a blank field the listener receives ("confirm
        // text", "").
        val value = inputEdit.text?.takeIf { it.isNotEmpty() }?.toString() ?: ""
        // The keyboard is hidden only when a listener is set, but the popup is dismissed either
        // way.
        listener?.let {
            KeyboardUtils.hideKeyboard(inputEdit, activity)
            it.onConfirm(confirmButton, activity.getString(R.string.base_sure), value, this)
        }
        dismiss()
    }

    /**
     * Stays true while the overlay is still parented during the exit animation, so show() called
     * in that window returns early instead of adding rootLayout twice.
     */
    private val isShowing: Boolean
        get() = rootLayout.parent != null || isAttached

    /**
     * Called from onKeyUp() for Back or Escape; when not cancelable the key is still consumed, so
     * the activity never sees the back press.
     */
    private fun onBackKeyDismiss() {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Called when the window's views do not consume a touch; it dismisses without checking
     * cancelable and reports the event as handled.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnConfirmListener(listener: OnConfirmListener): CourseCountPopup {
        this.listener = listener
        return this
    }

    /**
     * Affects root taps and the back key only; the cancel button and onTouchOutside() still
     * dismiss.
     */
    fun setCancelable(cancelable: Boolean): CourseCountPopup {
        this.cancelable = cancelable
        return this
    }

    /**
     * The order matters: the overlay must be in the decor view before it is animated and before it
     * asks for focus. The window's current callback is saved before this object replaces it, so
     * dismiss() can hand events back.
     */
    fun show() {
        if (isShowing) {
            return
        }
        isAttached = true
        decorView.addView(rootLayout)
        if (animated) {
            animateIn()
        } else {
            contentLayout.scaleX = 1f
            contentLayout.scaleY = 1f
        }
        rootLayout.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * title is the confirm or cancel label, and value is the typed text, or "" on cancel and when
     * the field is empty.
     */
    interface OnConfirmListener {
        fun onConfirm(view: View, title: String, value: String, popup: CourseCountPopup)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return window.superDispatchGenericMotionEvent(pMotionEvent) || shouldConsumeGenericMotion()
    }

    /**
     * The window's views get the key first, for example typing into the EditText. Only unconsumed
     * keys go through KeyEvent.dispatch to onKeyDown()/onKeyUp(), using the decor view's
     * dispatcher state so a down and up pair can be tracked.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return window.superDispatchKeyEvent(event) || event.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * The window handles shortcuts first; shouldConsumeShortcut() returns false, so an unhandled
     * shortcut is reported as not consumed.
     */
    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return window.superDispatchKeyShortcutEvent(pKeyEvent) || shouldConsumeShortcut()
    }

    /**
     * Fills in the class name, the package and a full-screen flag, which is set when the window is
     * MATCH_PARENT in both directions. It returns false, so nothing is reported as consumed.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = CourseCountPopup::class.java.name
        pAccessibilityEvent.packageName = activity.packageName
        val layoutParams = window.attributes
        pAccessibilityEvent.isFullScreen =
            layoutParams.width == -1 && layoutParams.height == -1
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        // A touch the overlay hierarchy does not consume falls through to onTouchOutside(), which
        // dismisses.
        return window.superDispatchTouchEvent(pMotionEvent) || onTouchOutside()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return window.superDispatchTrackballEvent(pMotionEvent) || shouldConsumeTrackball()
    }

    override fun onActionModeFinished(pActionMode: ActionMode) {}

    override fun onActionModeStarted(pActionMode: ActionMode) {}

    override fun onAttachedToWindow() {}

    override fun onContentChanged() {}

    /**
     * Returning false means no options panel menu is created while this callback is installed.
     */
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}

    /**
     * Back and Escape start tracking so the matching key-up can be recognised as a full press.
     * Returning true consumes the down event. The event from KeyEvent.dispatch is not null, which
     * the !! relies on.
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

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Dismisses only on a tracked, uncancelled up. For example, a Back down that was tracked here
     * and then released triggers onBackKeyDismiss(); an up whose down was never tracked, or a
     * cancelled one, returns false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) &&
            event!!.isTracking &&
            !event.isCanceled
        ) {
            onBackKeyDismiss()
            return true
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}

    /**
     * Replaces the translucent scrim colour set in init.
     */
    fun setOverlayColor(color: Int): CourseCountPopup {
        rootLayout.setBackgroundColor(color)
        return this
    }

    /**
     * The text set here is also what onCancelClick() passes to the listener as title.
     */
    fun setCancelText(text: String): CourseCountPopup {
        cancelButton.text = text
        return this
    }

    /**
     * Pre-fills the input, which is what confirm returns if the user does not edit it.
     */
    fun setCourseNum(courseNum: String): CourseCountPopup {
        inputEdit.setText(courseNum)
        return this
    }

    /**
     * Returning false stops any panel from being shown while the popup owns the window callback.
     */
    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    /**
     * Returning false means search requests are not handled while the popup is shown.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    /**
     * Returns null, so this callback offers no action mode of its own.
     */
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * Overrides the default explanatory text set in init.
     */
    fun setDescription(desc: String): CourseCountPopup {
        descView.text = desc
        return this
    }

    /**
     * Read at show() and again at dismiss(), so changing it between the two affects only the later
     * step.
     */
    fun setAnimated(animated: Boolean): CourseCountPopup {
        this.animated = animated
        return this
    }

    /**
     * Always false, so generic motion, trackball and shortcut events the window does not handle
     * are reported as not consumed.
     */
    private fun shouldConsumeGenericMotion(): Boolean {
        return false
    }

    private fun shouldConsumeShortcut(): Boolean {
        return false
    }

    private fun shouldConsumeTrackball(): Boolean {
        return false
    }

    /**
     * Attached to the show animation but does nothing when the animation ends.
     */
    class ShowAnimationListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animator: Animator) {}
    }

    companion object {
        /**
         * Exit animation length in milliseconds; it matches the 230 ms used by animateIn().
         */
        private const val DURATION = 230L
    }
}
