/*
 * Builds a dimmed full-screen overlay with a centered rounded card holding a title, a description
 * and one button. It attaches the overlay to an AppCompatActivity's decor view and takes over the
 * window's callback while visible. The texts start from string resources and can be replaced with
 * the builder setters before or after show(). Tapping the button notifies the listener and then
 * closes the popup. Tapping the overlay, a touch that no view consumes, or a tracked release of
 * either checked key closes it without notifying anyone. Closing is internal only: the private
 * dismiss() restores the saved window callback at once and detaches the overlay on a later posted
 * pass.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils

@SuppressLint("ClickableViewAccessibility")
class TipPopup(mActivity: AppCompatActivity) : Window.Callback, KeyEvent.Callback {
    /**
     * The window's callback saved by show(). dismiss() restores it, falling back to the activity
     * when nothing was saved.
     */
    private var originalCallback: Window.Callback? = null

    private var listener: OnTipClickListener? = null
    /**
     * Set by show() and cleared by removeOverlay(). Together with overlay.parent it keeps isShown
     * true until the posted removal has run.
     */
    private var showing: Boolean = false
    /**
     * Blocks repeated dismiss() calls until removeOverlay() has run.
     */
    private var dismissing: Boolean = false
    private val activity: AppCompatActivity
    private val helper: ParamsUtil
    private val window: Window
    private val decorView: ViewGroup
    private val overlay: RelativeLayout
    private val container: BaseLinearLayout
    private val tipView: AppCompatTextView
    private val descView: AppCompatTextView
    private val button: AppCompatTextView

    init {
        this.activity = mActivity
        this.helper = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        window = activity.window
        decorView = activity.window.decorView as ViewGroup

        // Full-screen clickable layer whose taps go to onOverlayClick. The color set here can be
        // replaced through setBackgroundColor.
        overlay = RelativeLayout(activity)
        overlay.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        overlay.setBackgroundColor(-856953358)
        overlay.isClickable = true
        overlay.isFocusable = true

        // Card centered in the overlay, with its width from helper.getWidthPx(590f). Its height
        // wraps its three children, which are stacked vertically and centered horizontally.
        container = BaseLinearLayout(activity)
        container.id = container.hashCode()
        container.isFocusable = true
        container.isClickable = true
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        helper.setRelativeRulesOnly(
            container,
            helper.getWidthPx(590f),
            helper.getWrapContent(),
            rules
        )
        container.setOrientation(LinearLayout.VERTICAL)
        container.setGravity(Gravity.CENTER_HORIZONTAL)
        // Rounded background with a corner radius from helper.scaleWidth(12f). Because the card is
        // clickable, taps on it are consumed and never reach the overlay's dismiss handler.
        val bg = GradientDrawable()
        bg.setColor(-1)
        bg.cornerRadius = helper.scaleWidth(12f)
        container.background = bg
        overlay.addView(container)

        // Title text spanning the card width and centered. setTipText can replace or hide it.
        tipView = createViewUtil.createTextView(
            activity, ThemeColors.colorBlue, helper.scaleHeight(34f),
            null, null
        )
        helper.applyDefaultLayoutParams(
            helper.getTypeLinear(), tipView,
            helper.getMatchParent(), helper.getWrapContent(),
            helper.getUndefinedValue(), helper.getHeightPx(60f)
        )
        tipView.text = activity.getString(R.string.stu_syllabus_explain_tv1)
        tipView.gravity = Gravity.CENTER
        container.addView(tipView)

        // Description text below the title, replaceable through setDescription.
        descView = createViewUtil.createTextView(
            activity, ThemeColors.colorBlue, helper.scaleHeight(28f),
            null, null
        )
        helper.applyLayoutParams(
            helper.getTypeLinear(), descView,
            helper.getMatchParent(), helper.getWrapContent(),
            helper.getWidthPx(58f), helper.getHeightPx(36f),
            helper.getWidthPx(58f), helper.getUndefinedValue()
        )
        descView.text = activity.getString(R.string.stu_syllabus_explain_tv2)
        container.addView(descView)

        // Single-line action button. Its text color and background are pressed-state variants
        // built by CommonUtils, and the background's corners come from helper.scaleWidth(8f).
        button = createViewUtil.createSingleLineText(activity, -1, helper.scaleHeight(34f), null)
        button.id = button.hashCode()
        button.setTextColor(
            CommonUtils.createPressedColorList(
                -1,
                ThemeColors.colorMask
            )
        )
        button.background =
            CommonUtils.createPressedDrawable(-7958593, -7958614, helper.scaleWidth(8f))
        helper.applyLayoutParams(
            helper.getTypeLinear(), button,
            helper.getMatchParent(), helper.getHeightPx(68f),
            helper.getWidthPx(145f), helper.getHeightPx(36f),
            helper.getWidthPx(145f), helper.getHeightPx(60f)
        )
        button.gravity = Gravity.CENTER
        button.text = activity.getString(R.string.stu_syllabus_explain_tv4)
        container.addView(button)
        // Click handlers are bound last, once every view they use exists.
        bindListeners()
    }

    /**
     * Returns early while a removal is pending. Otherwise it posts removeOverlay, so the overlay
     * is detached on a later pass, but it restores the window callback immediately. Events that
     * arrive before the removal therefore go to the activity.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        decorView.post { removeOverlay() }
        dismissing = true
        // Hand window events back to the activity
        window.callback = originalCallback ?: activity
    }

    /**
     * Final step of every dismissal. It detaches the overlay and resets both flags, so a later
     * show() can attach it again.
     */
    private fun removeOverlay() {
        decorView.removeView(overlay)
        showing = false
        dismissing = false
    }

    private fun bindListeners() {
        overlay.setOnClickListener { view -> onOverlayClick(view) }
        button.setOnClickListener { view -> onButtonClick(view) }
    }

    /**
     * An overlay tap closes the popup directly, with neither a fast-click check nor a listener
     * call.
     */
    private fun onOverlayClick(view: View) {
        dismiss()
    }

    /**
     * Skipped when CommonUtils.isFastClickA(500) returns true. Otherwise the listener runs first,
     * while the overlay is still attached and this object is still the window callback, and then
     * the popup closes.
     */
    private fun onButtonClick(view: View) {
        if (CommonUtils.isFastClickA(500)) return
        listener?.onClick(view)
        dismiss()
    }

    /**
     * show() uses this to skip adding the overlay again, including while a posted removal is still
     * pending.
     */
    private val isShown: Boolean
        get() = overlay.parent != null || showing

    /**
     * Reached from onKeyUp after a tracked key release. It closes without calling the listener.
     */
    private fun dismissFromBack() {
        dismiss()
    }

    /**
     * Runs when no view consumes a touch. It closes the popup and reports the touch as handled.
     */
    private fun onTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    /**
     * Returns whatever setListener stored, or null if setListener was never called.
     */
    fun getListener(): OnTipClickListener? {
        return listener
    }

    /**
     * Generic motion goes to the views first, and anything they leave is reported as unhandled.
     */
    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(motionEvent)) {
            return true
        } else {
            return handleGenericMotion()
        }
    }

    /**
     * Keys go to the view hierarchy first. Unhandled keys reach onKeyDown and onKeyUp here through
     * KeyEvent.dispatch, which uses the decor view's dispatcher state so tracking carries from the
     * press to the release.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else event.dispatch(
            this,
            decorView.keyDispatcherState, this
        )
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(keyEvent)) {
            true
        } else handleKeyShortcut()
    }

    /**
     * Reports this class as the source, with the package name taken from AppContext.context rather
     * than the activity. The event is marked full screen only when the window attributes' width
     * and height both equal -1.
     */
    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        accessibilityEvent.setClassName(TipPopup::class.java.name)
        accessibilityEvent.setPackageName(AppContext.context.packageName)
        val attributes = window.attributes
        accessibilityEvent.isFullScreen =
            attributes.width == -1 && attributes.height == -1
        return false
    }

    /**
     * When no view consumes a touch, the popup closes and the touch counts as handled.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(motionEvent)) {
            true
        } else onTouchDismiss()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(motionEvent)) {
            true
        } else handleTrackball()
    }

    /**
     * While this object is the window callback, these window events no longer reach the activity,
     * and the empty bodies drop them.
     */
    override fun onActionModeFinished(actionMode: ActionMode) {
    }

    override fun onActionModeStarted(actionMode: ActionMode) {
    }

    override fun onAttachedToWindow() {

    }

    override fun onContentChanged() {
    }

    /**
     * Returning false from the panel and menu callbacks means no options panel or menu is created,
     * opened or prepared while the tip is shown.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {

    }

    /**
     * Starts tracking presses of the two checked key codes and consumes them, which lets onKeyUp
     * see isTracking true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 4 || keyCode == 111) {
            event!!.startTracking()
            return true
        } else {
            return false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Closes only on a tracked, non-canceled release of a checked key. Every other key returns
     * false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 4 || keyCode == 111) {
            if (event!!.isTracking && !event.isCanceled) {
                dismissFromBack()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, menuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    /**
     * Search requests are refused while the tip is visible.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(layoutParams: WindowManager.LayoutParams) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    /**
     * Returning null means the window starts no action mode while the tip is shown.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * Fallbacks that report unhandled generic motion, shortcut and trackball events as not
     * consumed.
     */
    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * Replaces the dim color set in init. It affects only the overlay, not the card.
     */
    fun setBackgroundColor(color: Int): TipPopup {
        overlay.setBackgroundColor(color)
        return this
    }

    /**
     * Overrides the button text taken from string resources. Like the other setters, it returns
     * this for chaining.
     */
    fun setButtonText(btnText: String): TipPopup {
        button.text = btnText
        return this
    }

    /**
     * Stores the listener that onButtonClick calls before closing. Only the last listener set is
     * kept.
     */
    fun setListener(listener: OnTipClickListener): TipPopup {
        this.listener = listener
        return this
    }

    fun setDescription(text: String): TipPopup {
        descView.text = text
        return this
    }

    /**
     * An empty string hides the title with GONE, so it takes no space and the description moves to
     * the top of the card. Any other text shows the title again, so a later non-empty call undoes
     * an earlier hide.
     */
    fun setTipText(text: String): TipPopup {
        if (TextUtils.isEmpty(text)) {
            tipView.visibility = View.GONE
        } else {
            tipView.visibility = View.VISIBLE
            tipView.text = text
        }
        return this
    }

    /**
     * Does nothing while isShown is true. Otherwise it attaches the overlay above the activity
     * content and requests focus for it. Only then does it save the current window callback and
     * install this object.
     */
    fun show() {
        if (isShown) {
            return
        }
        showing = true
        decorView.addView(overlay)
        overlay.requestFocus()
        // Route window events through this popup while it is visible
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Receives the clicked button view. It is called only from onButtonClick, before the popup
     * starts closing.
     */
    interface OnTipClickListener {

        fun onClick(view: View)
    }
}
