/*
 * Shows a full-screen dimmed overlay with a centered image and a close icon on top of an
 * activity's decor view, and takes over the activity window's callback while it is visible.
 * Callers configure it with setListener and loadImage, then call show(), which attaches the
 * overlay and installs this object as the Window.Callback. Touches and keys are first offered to
 * the view hierarchy through the window's superDispatch methods, and only what the views leave
 * unhandled reaches this class. There, an unconsumed touch or a tracked release of either checked
 * key closes the popup. dismiss() restores the saved callback at once but detaches the overlay on
 * a later posted pass, and the shown and dismissing flags cover that gap.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.valtarex.R
import com.valtarex.image.GlideOptions
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class ImagePopup(mActivity: Activity) : Window.Callback, KeyEvent.Callback {
    /**
     * The window's callback saved by show(). dismiss() restores it, falling back to the activity
     * itself when nothing was saved.
     */
    private var originalCallback: Window.Callback? = null

    private var listener: OnCloseListener? = null
    /**
     * Selects the scale animation path in show() and dismiss(). While false, the overlay appears
     * and disappears without animation.
     */
    private var animated: Boolean = false

    /**
     * Set by show() and cleared by removeOverlay(). Together with overlay.parent it keeps isShown
     * true from show() until the posted removal has run.
     */
    private var shown: Boolean = false
    /**
     * Set by dismiss() and cleared by removeOverlay(), so repeated dismiss calls while a removal
     * is pending do nothing.
     */
    private var dismissing: Boolean = false
    private val activity: Activity
    private val helper: ParamsUtil
    private val window: Window
    private val decorView: ViewGroup
    private val overlay: RelativeLayout
    private val container: LinearLayout
    private val image: AppCompatImageView
    private val closeButton: AppCompatImageView
    /**
     * Becomes true as the last step of init. Overlay taps and back-key dismissal check it before
     * closing.
     */
    private var ready: Boolean = false

    init {
        this.activity = mActivity
        this.helper = ParamsUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()

        window = activity.window
        decorView = activity.window.decorView as ViewGroup

        // Full-screen layer added straight to the decor view. Because it is clickable, it consumes
        // touches over its area, so they do not reach the activity content beneath and are routed
        // to onOverlayClick instead.
        overlay = RelativeLayout(activity)
        overlay.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        overlay.setBackgroundColor(-856953358)
        overlay.isClickable = true
        overlay.isFocusable = true

        // Vertical column centered in the overlay, with its height wrapping its children. It is
        // the target of both scale animations, so the image and the close icon shrink and grow
        // together.
        container = LinearLayout(activity)
        container.id = container.hashCode()
        container.isFocusable = true
        container.isClickable = true
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        helper.setRelativeRulesOnly(
            container,
            helper.getMatchParent(),
            helper.getWrapContent(),
            rules
        )
        container.setOrientation(LinearLayout.VERTICAL)
        container.setGravity(Gravity.CENTER)
        overlay.addView(container)

        // Square image with both sides from helper.getWidthPx(660f). FIT_CENTER keeps the whole
        // picture visible at its own aspect ratio.
        image = AppCompatImageView(activity)
        helper.applyDefaultLayoutParams(
            helper.getTypeLinear(), image,
            helper.getWidthPx(660f), helper.getWidthPx(660f),
            helper.getUndefinedValue(), helper.getUndefinedValue()
        )
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        container.addView(image)

        // Smaller square icon below the image, tinted by a color filter. Its clicks go to
        // onCloseClick.
        closeButton = AppCompatImageView(activity)
        helper.applyDefaultLayoutParams(
            helper.getTypeLinear(), closeButton,
            helper.getWidthPx(58f), helper.getWidthPx(58f),
            helper.getUndefinedValue(), helper.getHeightPx(60f)
        )
        closeButton.scaleType = ImageView.ScaleType.FIT_CENTER
        closeButton.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        closeButton.setColorFilter(-8222826)
        container.addView(closeButton)
        bindListeners()
        ready = true
    }

    /**
     * Shrinks the container from full size to zero on both axes together over 230 ms at constant
     * speed. Only after the animation ends does it post removeOverlay, so the overlay stays
     * attached and isShown stays true for the whole animation.
     */
    private fun animateHide() {
        val animatorSet = AnimatorSet()
        val y = ObjectAnimator.ofFloat(
            container, "scaleY",
            *floatArrayOf(1.0f, 0f)
        )
        val x = ObjectAnimator.ofFloat(
            container, "scaleX",
            *floatArrayOf(1.0f, 0f)
        )
        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(x).with(y)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post { removeOverlay() }
            }
        })
        animatorSet.start()
    }

    /**
     * Final step of every dismissal. It detaches the overlay and resets both flags, which lets a
     * later show() attach it again.
     */
    private fun removeOverlay() {
        decorView.removeView(overlay)
        shown = false
        dismissing = false
    }

    private fun bindListeners() {
        overlay.setOnClickListener { view -> onOverlayClick(view) }
        closeButton.setOnClickListener { view -> onCloseClick(view) }
    }

    /**
     * Overlay tap, ignored when CommonUtils.isFastClickA(500) returns true or before ready is set.
     * Otherwise it starts dismissal and then notifies the listener, which therefore runs while the
     * overlay is still attached.
     */
    private fun onOverlayClick(view: View) {
        if (CommonUtils.isFastClickA(500)) return
        if (!ready) return
        dismiss()
        listener?.onClose()
    }

    /**
     * Same as an overlay tap, but without the ready check.
     */
    private fun onCloseClick(view: View) {
        if (CommonUtils.isFastClickA(500)) return
        dismiss()
        listener?.onClose()
    }

    /**
     * Reached from onKeyUp after a tracked key release. Unlike the tap handlers, it has no
     * fast-click check.
     */
    private fun dismissFromBack() {
        if (!ready) return
        dismiss()
        listener?.onClose()
    }

    /**
     * A second call while a dismissal is pending returns early. Removal is always deferred, either
     * until animateHide ends or through a post, but the window callback is restored immediately.
     * Events that arrive before the removal therefore already go to the activity. This method does
     * not call the listener; only the tap and key paths do.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            animateHide()
        } else {
            decorView.post { removeOverlay() }
        }
        dismissing = true
        // Hand window events back to the activity
        window.callback = originalCallback ?: activity
    }

    /**
     * show() uses this to avoid adding the overlay twice. That includes a pending dismissal, when
     * the overlay is still attached.
     */
    val isShown: Boolean
        get() = overlay.parent != null || shown

    /**
     * Runs when no view consumes a touch. It closes the popup without notifying the listener and
     * reports the touch as handled.
     */
    private fun onTouchDismiss(): Boolean {
        dismiss()
        return true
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
     * Keys go to the view hierarchy first. If no view takes a key, KeyEvent.dispatch sends it to
     * this object's onKeyDown and onKeyUp. It uses the decor view's dispatcher state, so
     * startTracking on the press is still visible as isTracking on the release.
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
     * Describes the window to accessibility services as this class within the activity's package.
     * It marks the event full screen only when the window attributes' width and height both equal
     * -1, and returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        accessibilityEvent.setClassName(ImagePopup::class.java.name)
        accessibilityEvent.setPackageName(activity.packageName)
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
     * opened or prepared while the popup is shown.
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
     * Starts tracking presses of the two checked key codes and consumes them. Without this,
     * onKeyUp would never see isTracking true.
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
     * Closes only when the matching press was tracked and the release was not canceled. Other keys
     * return false and stay unhandled.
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
     * Search requests are refused while the popup is visible.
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
     * Returning null means the window starts no action mode while the popup is shown.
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
     * Builder-style setter that returns this for chaining. Passing null clears the listener, so
     * closing then notifies nobody.
     */
    fun setListener(listener: OnCloseListener?): ImagePopup {
        this.listener = listener
        return this
    }

    /**
     * Starts an asynchronous Glide load of path into the image, showing the placeholder drawable
     * until the load completes. Since the image view exists from construction, this works before
     * or after show().
     */
    fun loadImage(path: String): ImagePopup {
        Glide.with(activity).load(path)
            .apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_fang))
            .into(image)
        return this
    }

    /**
     * Does nothing while isShown is true. Otherwise it attaches the overlay as the decor view's
     * last child, which draws it above the content, and requests focus for it. Only then does it
     * save the current window callback and install this object.
     */
    fun show() {
        if (isShown) {
            return
        }
        shown = true
        decorView.addView(overlay)
        if (animated) {
            animateShow()
        }
        overlay.requestFocus()
        // Route window events through this popup while it is visible
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Mirror of animateHide: it grows the container from zero to full size on both axes over 230
     * ms at constant speed. There is no end listener, because nothing waits for the opening to
     * finish.
     */
    private fun animateShow() {
        val animatorSet = AnimatorSet()
        val y = ObjectAnimator.ofFloat(
            container, "scaleY", *floatArrayOf(
                0f,
                1.0f
            )
        )
        val x = ObjectAnimator.ofFloat(
            container, "scaleX", *floatArrayOf(
                0f,
                1.0f
            )
        )
        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(x).with(y)
        animatorSet.start()
    }

    /**
     * Notified right after a dismissal started by a tap on the overlay, a tap on the close icon,
     * or a tracked key release.
     */
    interface OnCloseListener {

        fun onClose()
    }
}
