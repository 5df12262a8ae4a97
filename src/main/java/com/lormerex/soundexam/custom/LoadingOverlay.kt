/*
 * Shows a full-screen, transparent blocking layer with a looping frame animation and a
 * "Loading..." label over the activity's decor view, and while shown installs itself as the
 * window's callback so key, touch and accessibility events pass through it first. show() attaches
 * the layer, starts the animation, saves the previous window callback and replaces it. dismiss()
 * stops the animation and restores that callback at once, but removes the view later through a
 * posted runnable. The flags dismissed and showing link that delayed removal to any show() call
 * that comes before it runs. Back or Escape is tracked from key down to key up and then either
 * dismisses the layer or goes to the activity.
 */
package com.lormerex.soundexam.custom

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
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
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.lormerex.soundexam.R
import com.lormerex.soundexam.base.BaseLinearLayout
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper

@SuppressLint("ClickableViewAccessibility")
class LoadingOverlay(private val activity: Activity)  : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was active when show() ran; dismiss() puts it back, or the activity
     * itself if it is null.
     */
    private var originalCallback: Window.Callback? = null

    interface DismissCallback {
        fun onDismiss()
    }

    private var cancelable = false
    private var initialized = false
    private val rootLayout: RelativeLayout
    private val loadingImage: ImageView
    private val layoutHelper: ViewLayoutHelper
    private val decorView: ViewGroup
    private val window: Window
    private val frameAnimation = AnimationDrawable()
    private val imageSize: Int

    private var dismissCallback: DismissCallback? = null
    /**
     * True from dismiss() until its posted removal runs, or until show() clears it first.
     */
    private var dismissed = false
    /**
     * Set when the layer is added to the decor view and cleared only by the posted removal, so
     * isShowing() stays true while removal is pending.
     */
    private var showing = false

    /**
     * Builds the view tree but does not attach it, so nothing is visible until show() is called.
     */
    init {
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        layoutHelper = ViewLayoutHelper.getInstance()
        rootLayout = RelativeLayout(activity)
        val rootParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        rootLayout.layoutParams = rootParams
        rootLayout.setBackgroundColor(Color.TRANSPARENT)
        // Being clickable makes the full-screen root consume touches, so the content underneath
        // gets none; focusable lets show() move focus onto it.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        val loadingLayout = BaseLinearLayout(activity)
        loadingLayout.setHorizontal()
        loadingLayout.gravity = Gravity.CENTER_VERTICAL
        // The row of image and text keeps its wrap-content size and is centered in the full-screen
        // root.
        layoutHelper.applyRelativeRules(
            loadingLayout, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE)
        )

        rootLayout.addView(loadingLayout)
        imageSize = layoutHelper.scaleHeight(50f)
        loadingImage = ImageView(activity)
        loadingImage.id = loadingImage.hashCode()
        // A weight of 0 keeps the image at exactly imageSize by imageSize instead of sharing the
        // row's spare width.
        layoutHelper.applyLinearWeight(loadingImage, imageSize, imageSize, 0f)
        loadingImage.setClickable(true)
        loadingImage.setFocusable(true)
        loadingLayout.addView(loadingImage)


        val messageText = ViewFactory.instance.createSingleLineTextView(activity,
            0xFF7E84A3.toInt(), layoutHelper.scaleWidthValue(21F), TextUtils.TruncateAt.END)

        messageText.text = "Loading..."
        // Only the first margin argument is non-zero; the other three use layoutHelper.noMargin.
        layoutHelper.applyLinearLayoutMargins(messageText,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(14F),
            layoutHelper.noMargin, layoutHelper.noMargin,
            layoutHelper.noMargin)
        loadingLayout.addView(messageText)

        // 28 frames of 50 ms each give one cycle of 28 × 50 = 1400 ms, which repeats because the
        // animation is not one-shot.
        loadFrames()
        frameAnimation.isOneShot = false
        loadingImage.setImageDrawable(frameAnimation)

        bindClickListener()
        initialized = true
    }

    private fun bindClickListener() {
        // Because the root fills the decor view, a tap anywhere reaches this listener, except on
        // loadingImage, which is itself clickable and consumes its own taps.
        rootLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (cancelable) {
                    dismiss()
                    dismissCallback?.onDismiss()
                }
            }
        })
    }

    /** Called when the user hits the Back or Escape keys.  */
    private fun handleBack() {
        // If cancelable, the layer closes and the listener is told; otherwise Back goes on to the
        // activity, and the layer stays up.
        if (initialized) {
            if (cancelable) {
                dismiss()
                dismissCallback?.onDismiss()
            } else {
                activity.onBackPressed()
            }
        }
    }

    /** Called when the outside is touched.  */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }


    private fun loadFrames() {
        // The !! throws if a frame drawable cannot be loaded, so the constructor fails instead of
        // building a partial animation.
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading1)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading2)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading3)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading4)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading5)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading6)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading7)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading8)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading9)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading10)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading11)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading12)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading13)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading14)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading15)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading16)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading17)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading18)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading19)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading20)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading21)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading22)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading23)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading24)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading25)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading26)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading27)!!, 50)
        frameAnimation.addFrame(ContextCompat.getDrawable(activity, R.drawable.wdmloading28)!!, 50)
    }

    private fun stopAnimation() {
        // The isRunning check means a second call does not call stop() again.
        if (frameAnimation.isRunning()) {
            frameAnimation.stop()
        }
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        // Each dispatch method first offers the event to the view hierarchy through the window's
        // super-dispatch; only if no view consumes it does the fallback here decide the result.
        return if (window.superDispatchGenericMotionEvent(event)) {
            true
        } else onGenericMotionFallback()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            // Unconsumed key events are routed to this object's onKeyDown/onKeyUp, using the decor
            // view's dispatcher state so that tracking from down to up works.
            true
        } else event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {
            true
        } else onKeyShortcutFallback()
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // The event is labeled with this class and the activity's package; it counts as full
        // screen only when both window dimensions are MATCH_PARENT.
        event.className = LoadingOverlay::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        event.isFullScreen = params.width == WindowManager.LayoutParams.MATCH_PARENT &&
                params.height == WindowManager.LayoutParams.MATCH_PARENT
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(event)) {
            // A touch that no view consumed dismisses the layer no matter what cancelable is;
            // since the clickable root covers the screen, this path is rarely taken.
            true
        } else dismissOnTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) {
            true
        } else onTrackballFallback()
    }

    /**
     * Calls made while removal is pending return here, so only one removal runnable is queued per
     * dismissal.
     */
    fun dismiss() {
        if (dismissed) {
            return
        }
        // Removal is deferred to the next decor-view pass. Until it runs, `dismissed` blocks
        // repeated dismiss calls; a show() in between clears it, and the removal is then skipped.
        decorView.post(object : Runnable {
            override fun run() {
                if (!dismissed) {
                    return
                }
                decorView.removeView(rootLayout)
                showing = false
                dismissed = false
            }
        })
        // The animation stops and the window callback is restored at once, even though the view
        // stays attached until the posted runnable runs.
        stopAnimation()
        dismissed = true
        window.callback = originalCallback ?: activity
    }

    fun isShowing(): Boolean {
        // Example: right after dismiss(), parent is still non-null, so this returns true until the
        // posted removal runs.
        return rootLayout.parent != null || showing
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Tracking the down event is required, because onKeyUp acts only on events whose
                // isTracking is true.
                event!!.startTracking()
                true
            }
            else -> false
        }
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // A Back key up that is canceled, or whose down was never tracked here, is ignored and
            // returns false.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> if (event!!.isTracking && !event.isCanceled) {
                handleBack()
                return true
            }
        }
        return false
    }

    fun show() {
        // A show() during a pending dismissal still proceeds, because dismissed is true then.
        if (isShowing() && !dismissed) {
            return
        }
        // A pending removal is cancelled; the overlay is added only when it is detached.
        dismissed = false
        // Trace: dismiss() then show() before the posted runnable runs leaves parent non-null, so
        // no second add happens; the runnable then sees dismissed is false and keeps the view.
        if (rootLayout.parent == null) {
            showing = true
            decorView.addView(rootLayout)
        }
        startAnimation()
        rootLayout.requestFocus()
        // The current callback must be saved before it is replaced; after a pending dismissal,
        // dismiss() has already restored it, so the saved value is the activity's callback and not
        // this object.
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Public and guarded by isRunning, so calling it while the animation is running does nothing.
     */
    fun startAnimation() {
        if (!frameAnimation.isRunning()) {
            frameAnimation.start()
        }
    }

    /**
     * These three fallbacks return false, so unconsumed generic motion, shortcut and trackball
     * events are reported as unhandled.
     */
    private fun onGenericMotionFallback(): Boolean {
        return false
    }

    private fun onKeyShortcutFallback(): Boolean {
        return false
    }

    private fun onTrackballFallback(): Boolean {
        return false
    }

    /**
     * The window callbacks below do nothing or return false or null, so while this object is
     * installed the window gets no panels, menus, search or action modes.
     */
    override fun onActionModeFinished(mode: ActionMode) {
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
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

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    /**
     * Returning null means no action mode is started for any request while the layer is installed.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

}
