/*
 * Shows a modal refund prompt inside the activity's own window by adding a full-screen mask view
 * to the decor view, with no separate dialog window. The init block builds the view tree, a
 * centered rounded container holding an icon, title, content line and confirm button, then binds
 * the click listeners and marks the dialog ready. show() attaches the mask and makes this object
 * the window callback, so key, touch and accessibility events pass through the dispatch methods
 * here. dismiss() hands the callback back to the activity and removes the mask in a posted
 * runnable. The isShowing and isDismissing flags stop repeated show or dismiss calls from adding
 * or removing the mask twice.
 */
package com.melnodex.modulestu.views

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
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils
import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class RefundDialog(private val activity: Activity) : KeyEvent.Callback,
    Window.Callback {
    private var originalCallback: Window.Callback? = null
    /**
     * Chooses the scale-animation path in show and dismiss; when false, the mask appears and
     * disappears at once.
     */
    private var isAnimated = false
    /**
     * Set true before the mask is attached and cleared only inside the posted removal, so
     * isDisplayed stays true for the whole visible lifetime.
     */
    private var isShowing = false
    /**
     * Set once dismiss has scheduled a removal; it makes further dismiss calls return until the
     * posted runnable clears it.
     */
    private var isDismissing = false
    private val LP = ParamsUtil.getLazyInstance()
    private val window = activity.window
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup    // activity的根view
    /**
     * Fills the decor view and is clickable and focusable, so it takes taps and key focus away
     * from the activity content underneath.
     */
    private val mask: RelativeLayout = RelativeLayout(activity)                  // container
    private val mainContainer = LinearLayout(activity)                           // dialog内容区
    private val logoImg: AppCompatImageView          // icon
    private val title: AppCompatTextView          // title
    private val content: AppCompatTextView          // subTitle
    private val btnConfirm: AppCompatTextView         // button
    /**
     * Becomes true only at the end of init; the back key and mask taps cancel only when it is
     * true, so no cancel can run before the listeners are bound.
     */
    private var isDLReady = false
    private var dismissListener: OnDismissListener? = null
    private var confirmListener: OnConfirmListener? = null

    /**
     * Returns this so calls can chain, e.g. RefundDialog(activity).setTitleAndContent(t,
     * c).show().
     */
    fun setTitleAndContent(title: String, content: String): RefundDialog {
        this.title.text = title
        this.content.text = content
        return this
    }

    /**
     * The order matters: the mask is attached, then focused so key events reach it, then the
     * window callback is swapped so window events route through this class.
     */
    fun show() {
        if (isDisplayed) {
            return
        }
        isShowing = true
        decorView.addView(mask)
        if (isAnimated) {
            showWithAnimation()
        }
        mask.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Scales the container on both axes together from 0 to 1, linearly, over 230 ms.
     */
    private fun showWithAnimation() {
        val animatorSet = AnimatorSet()
        val scaleYObjectAnimator =
            ObjectAnimator.ofFloat(mainContainer, "scaleY", *floatArrayOf(0f, 1f))
        val scaleXObjectAnimator =
            ObjectAnimator.ofFloat(mainContainer, "scaleX", *floatArrayOf(0f, 1f))
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXObjectAnimator).with(scaleYObjectAnimator)
        animatorSet.start()
    }

    /**
     * Runs the show scaling in reverse; the mask is removed only in onAnimationEnd, so the shrink
     * stays visible to the end.
     */
    private fun hideWithAnimation() {
        val animatorSet = AnimatorSet()
        val scaleYObjectAnimator =
            ObjectAnimator.ofFloat(mainContainer, "scaleY", *floatArrayOf(1f, 0f))
        val scaleXObjectAnimator =
            ObjectAnimator.ofFloat(mainContainer, "scaleX", *floatArrayOf(1f, 0f))
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXObjectAnimator).with(scaleYObjectAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val view = decorView
                // Posting puts the removal after the current animation callback, so the view tree
                // is not changed while the animation framework is notifying listeners.
                view.post {
                    view.removeView(mask)
                    isShowing = false
                    isDismissing = false
                }
            }
        })
        animatorSet.start()
    }

    // 已添加到根view或正在显示
    private val isDisplayed: Boolean
            get() = mask.parent != null || isShowing

    /**
     * The window callback goes back to the activity at once, so the activity gets input again even
     * while the mask is still attached and waiting for the posted removal.
     */
    private fun dismiss() {
        if (isDismissing) {
            return
        }
        if (isAnimated) {
            hideWithAnimation()
        } else {
            val view: ViewGroup = decorView
            view.post {
                view.removeView(mask)
                isShowing = false
                isDismissing = false
            }
        }
        // Safe to set after scheduling: both removal paths run later, posted or after the
        // animation, so the flag is already true when they clear it.
        isDismissing = true
        window.callback = originalCallback ?: activity
    }

    /**
     * Path for the back and escape keys: dismisses and then notifies dismissListener, and does
     * nothing until isDLReady is true.
     */
    private fun onCancel() {
        if (isDLReady) {
            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
        }
    }

    /**
     * Reached when no view in the window consumed a touch; it dismisses without notifying
     * dismissListener, unlike a mask tap.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    private fun bindListeners() {
        // The container is clickable and consumes its own taps, so only taps outside it reach this
        // mask listener.
        mask.setOnClickListener {
            if (isDLReady) {
                dismiss()
                if (dismissListener != null) {
                    dismissListener!!.onDismiss()
                }
            }
        }
        // Returns early when CommonUtils.isFastClick(500) reports true, so rapid repeat taps do
        // not call onConfirm twice; the listener runs before dismiss starts.
        btnConfirm.setOnClickListener {
            if (CommonUtils.isFastClick(500)) return@setOnClickListener
            if (confirmListener != null) {
                confirmListener!!.onConfirm()
            }
            dismiss()
        }
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Like the other dispatch methods, this first offers the event to the window's view tree
     * through superDispatch and returns the fallback's result if nothing consumed it.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(event)) {
            true
        } else onGenericMotionFallback()
    }

    /**
     * If the view tree leaves a key unhandled, it goes to this KeyEvent.Callback, reaching
     * onKeyDown and onKeyUp; the decor view's dispatcher state tracks down and up pairs, which
     * startTracking and isTracking rely on.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {
            true
        } else onKeyShortcutFallback()
    }

    /**
     * Labels the event with this class name and the activity's package, and marks it full screen
     * only when the window is MATCH_PARENT in both directions; returning false adds no text.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = RefundDialog::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        val isFullScreen = (params.width == ViewGroup.LayoutParams.MATCH_PARENT
                && params.height == ViewGroup.LayoutParams.MATCH_PARENT)
        event.isFullScreen = isFullScreen
        return false
    }

    /**
     * The mask fills the decor view and is clickable, so this fallback mostly fires for touches
     * that no view in the tree handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchOutside()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) {
            true
        } else onTrackballFallback()
    }

    /**
     * None of these Window.Callback members do anything, and the value-returning ones give false
     * or null, so the dialog offers no menus, panels, search or action modes.
     */
    override fun onActionModeFinished(mode: ActionMode) {}
    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onAttachedToWindow() {}
    override fun onContentChanged() {}
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}
    /**
     * Only starts tracking back and escape presses here; the cancel waits for the matching key up.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK ||
            keyCode == KeyEvent.KEYCODE_ESCAPE
        ) {
            event!!.startTracking()
            true
        } else {
            false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Cancels only on a tracked, uncanceled back or escape release, so a release with no tracked
     * down press seen by onKeyDown does nothing.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK ||
            keyCode == KeyEvent.KEYCODE_ESCAPE
        ) {
            if (event!!.isTracking && !event.isCanceled) {
                onCancel()
                return true
            }
            false
        } else {
            false
        }
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    override fun onPreparePanel(featureId: Int, v: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * These fallbacks return false, so generic motion, shortcut and trackball events not consumed
     * by views stay unhandled.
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
     * 初始化dialog
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        // This rule map goes to setRelativeRules; CENTER_IN_PARENT set to TRUE centers the
        // container inside the mask.
        val rules = HashMap<Int, Int>()

        // 设置mask
        mask.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        mask.setBackgroundColor(-0x1114120e)
        mask.isClickable = true
        mask.isFocusable = true

        // 设置dialog内容区
        mainContainer.id = mainContainer.hashCode()
        mainContainer.isFocusable = true
        mainContainer.isClickable = true
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // Width comes from LP.getWidthPx(596f) and height wraps the children, so the container
        // grows with the title and content text.
        LP.setRelativeRules(
            mainContainer, LP.getWidthPx(596f), LP.wrapContent, LP.undefinedValue,
            LP.undefinedValue, LP.undefinedValue, LP.undefinedValue, rules
        )
        mainContainer.orientation = LinearLayout.VERTICAL
        mainContainer.gravity = Gravity.CENTER

        // 主容器添加到mask
        mask.addView(mainContainer)
        val mainBg = GradientDrawable()
        mainBg.setColor(-0x1)
        // Corner radius is 12 passed through LP.scaleWidth, so the rounding scales with the same
        // width factor as the layout.
        mainBg.cornerRadius = LP.scaleWidth(12f).toFloat()
        mainContainer.background = mainBg

        // logo
        logoImg = AppCompatImageView(activity)
        LP.applyDefaultLayoutParams(
            LP.typeLinear, logoImg,
            LP.getWidthPx(100f), LP.getWidthPx(100f), LP.undefinedValue, LP.getHeightPx(40f)
        )
        logoImg.setImageResource(R.drawable.chenggong_lv)
        mainContainer.addView(logoImg)

        // title
        title = createViewUtil.createSingleLineText(
            activity,
            0xFF505050.toInt(), LP.scaleHeight(34f)
        )
        // Title spans the container width, with gravity CENTER set below so the text is centered.
        LP.applyLayoutParams(
            LP.typeLinear, title,
            LP.matchParent, LP.wrapContent, LP.getWidthPx(50f), LP.getHeightPx(10f),
            LP.getWidthPx(50f), LP.undefinedValue
        )
        title.gravity = Gravity.CENTER
        mainContainer.addView(title)

        // content
        content = createViewUtil.createSingleLineText(
            activity,
            0xFFF19946.toInt(), LP.scaleHeight(28f)
        )
        LP.applyLayoutParams(
            LP.typeLinear,
            content,
            LP.matchParent,
            LP.wrapContent,
            LP.getWidthPx(50f),
            LP.getHeightPx(40f),
            LP.getWidthPx(50f),
            LP.undefinedValue
        )
        content.gravity = Gravity.CENTER
        mainContainer.addView(content)

        // button
        btnConfirm = createViewUtil.createSingleLineText(
            activity,
            -0x1, LP.scaleHeight(34f), null
        )
        LP.applyLayoutParams(
            LP.typeLinear, btnConfirm,
            LP.getWidthPx(240f), LP.getHeightPx(68f), LP.undefinedValue,
            LP.getHeightPx(60f), LP.undefinedValue, LP.getHeightPx(60f)
        )
        // Background comes from CommonUtils.createPressedDrawable with two colors and a radius of
        // 8 passed through LP.scaleWidth.
        btnConfirm.background =
            CommonUtils.createPressedDrawable(-0x797041, -0x797056, LP.scaleWidth(8f))
        btnConfirm.text = activity.getString(R.string.base_sure)
        btnConfirm.gravity = Gravity.CENTER
        mainContainer.addView(btnConfirm)
        // Listeners are bound only after every view exists, and isDLReady is set last, so the
        // cancel paths work only once the whole tree is built.
        bindListeners()
        isDLReady = true
    }
}
