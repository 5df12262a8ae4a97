/*
 * Shows a dimmed, centred tip card by adding its own view tree to the activity's decor view. While
 * the card is shown, the overlay replaces the window's callback with itself, so input passes
 * through it. Each dispatch method offers the event to the view tree first and handles it here
 * only when no view consumed it. show saves the previous callback; dismiss hands it back at once
 * and schedules the removal, either posted or after an animation. isAdding and isDismissing cover
 * the gap until the removal runs.
 */
package mcom.jduo.view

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
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil as ViewCreator
import com.zalrabex.billing.utils.CommonUtils as CommonUtil
import mcom.jduo.R
import java.util.HashMap

/**
 * 盖在页面上的提示层，点击背景、"知道了"或返回键关闭
 */
@SuppressLint("ClickableViewAccessibility")
class TipOverlay(private val mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * The window's callback from before show; dismiss puts it back, using the activity when it was
     * null.
     */
    private var originalCallback: Window.Callback? = null

    private var listener: OnDismissListener? = null
    private var withAnim = false
    /**
     * True from show until the removal runnable runs, so isShowing stays true across the whole
     * span from adding to removal.
     */
    private var isAdding = false
    /**
     * Set once a removal is scheduled, so repeated dismiss calls before it runs do nothing; the
     * removal runnable clears it.
     */
    private var isDismissing = false
    private val params = ParamsUtil.getLazyInstance()
    private var window: Window
    private var decorView: ViewGroup
    private var rootView: RelativeLayout
    private var contentLayout: LinearLayout
    private var confirmView: AppCompatTextView
    /**
     * Gates the background tap and the back key; the confirm button ignores it. init leaves it
     * true.
     */
    private var cancelable = false

    init {
        val creator = ViewCreator.getLazyInstance()
        val ruleArr = HashMap<Int, Int>()
        window = mActivity.window
        decorView = mActivity.window.decorView as ViewGroup
        rootView = RelativeLayout(mActivity)
        rootView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 半透明黑色背景
        rootView.setBackgroundColor(0x66000000)
        // The root covers the whole window, so its click listener turns a tap on the dim area into
        // a dismiss.
        rootView.isClickable = true
        rootView.isFocusable = true

        contentLayout = LinearLayout(mActivity)
        contentLayout.id = contentLayout.hashCode()
        contentLayout.isFocusable = true
        ruleArr[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        params.setRelativeRules(contentLayout, params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue,
            params.undefinedValue, params.undefinedValue, ruleArr)
        contentLayout.orientation = LinearLayout.VERTICAL
        rootView.addView(contentLayout)

        val topImage = AppCompatImageView(mActivity)
        params.setMarginParams(params.typeLinear, topImage,
            params.getWidthPx(242f), params.getWidthPx(68f),
            params.getWidthPx(498f), params.getHeightPx(312f),
            params.getWidthPx(10f), params.undefinedValue)
        topImage.scaleType = ImageView.ScaleType.FIT_CENTER
        topImage.setImageResource(R.drawable.btn_convert_init)
        contentLayout.addView(topImage)

        val bodyLayout = RelativeLayout(mActivity)
        params.setMarginParams(params.typeLinear, bodyLayout,
            params.getWidthPx(680f), params.getWidthPx(756f),
            params.getWidthPx(35f), params.getHeightPx(18f),
            params.getWidthPx(35f), params.undefinedValue)
        // Clickable so that taps on the card are consumed here and do not reach rootView's dismiss
        // listener.
        bodyLayout.isClickable = true
        contentLayout.addView(bodyLayout)

        val bgImage = AppCompatImageView(mActivity)
        params.setMarginParams(params.typeRelative, bgImage, params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue)
        bgImage.scaleType = ImageView.ScaleType.FIT_CENTER
        bgImage.setImageResource(R.drawable.bg_convert_init)
        bodyLayout.addView(bgImage)

        confirmView = creator.createTextView(mActivity, ThemeColors.getColorTextDark(),
            params.scaleTextSize(34f), null)
        ruleArr[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        ruleArr[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        params.setRelativeRules(confirmView, params.getWidthPx(300f), params.getWidthPx(68f),
            params.undefinedValue, params.undefinedValue,
            params.undefinedValue, params.getWidthPx(60f), ruleArr)
        confirmView.setTextColor(CommonUtil.createPressedColors(-7958593, -7958614))
        confirmView.background = CommonUtil.createPressedDrawable(-1, ThemeColors.getColorGrayLight(),
            params.scaleWidth(8f))
        confirmView.text = "知道了"
        confirmView.gravity = Gravity.CENTER
        bodyLayout.addView(confirmView)
        initListener()
        cancelable = true
    }

    /**
     * 缩小动画结束后移除提示层
     */
    private fun dismissWithAnim() {
        // Shrinks the card to zero on both axes over 230 ms at a linear rate while the dim root
        // stays visible. The root is removed only at the animation's end, posted to the decor
        // view, and that step also clears both flags.
        val set = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1.0f, 0.0f)
        val scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1.0f, 0.0f)
        set.duration = 230L
        set.interpolator = LinearInterpolator()
        set.play(scaleX).with(scaleY)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                decorView.post {
                    decorView.removeView(rootView)
                    isAdding = false
                    isDismissing = false
                }
            }
        })
        set.start()
    }

    /**
     * Input goes back to the previous callback immediately, even while the shrink animation is
     * still running. The removal is posted, so rootView keeps its parent, and isShowing stays
     * true, until the queue reaches it.
     */
    private fun dismiss() {
        if (isDismissing) {
            return
        }
        if (withAnim) {
            dismissWithAnim()
        } else {
            decorView.post {
                decorView.removeView(rootView)
                isAdding = false
                isDismissing = false
            }
        }
        isDismissing = true
        // 把窗口回调交还给 Activity
        window.callback = originalCallback ?: mActivity
    }

    /**
     * Both paths dismiss first and notify afterwards, so onDismiss runs before the posted removal
     * has taken the view out.
     */
    private fun initListener() {
        rootView.setOnClickListener {
            if (cancelable) {
                dismiss()
                if (listener != null) {
                    listener!!.onDismiss()
                }
            }
        }
        confirmView.setOnClickListener {
            // Acts only when CommonUtil.isFastClickA(500) returns false, and does not check
            // cancelable.
            if (!CommonUtil.isFastClickA(500)) {
                dismiss()
                if (listener != null) {
                    listener!!.onDismiss()
                }
            }
        }
    }

    /**
     * show relies on this to avoid adding the root twice, which would also overwrite
     * originalCallback with this overlay.
     */
    private fun isShowing(): Boolean {
        return rootView.parent != null || isAdding
    }

    private fun onBackPressed() {
        if (cancelable) {
            dismiss()
            if (listener != null) {
                listener!!.onDismiss()
            }
        }
    }

    /**
     * Handles touches that no view consumed; it dismisses without checking cancelable and without
     * calling the listener.
     */
    private fun onTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    private fun showAnim() {
        val set = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.0f, 1.0f)
        val scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.0f, 1.0f)
        set.duration = 230L
        set.interpolator = LinearInterpolator()
        set.play(scaleX).with(scaleY)
        set.start()
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        // Each dispatch method first hands the event to the window's view tree through its
        // superDispatch method and falls back to a local handler only when nothing consumed it.
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        }
        return onGenericMotionEvent()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        // KeyEvent.dispatch sends an unconsumed key to this class's onKeyDown and onKeyUp, using
        // the decor view's dispatcher state for tracking.
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        }
        return onKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        // Reports the overlay as this class under the activity's package, and marks it full-screen
        // only when both window dimensions are MATCH_PARENT.
        pAccessibilityEvent.className = TipOverlay::class.java.name
        pAccessibilityEvent.packageName = mActivity.packageName
        val attributes = window.attributes
        pAccessibilityEvent.isFullScreen = attributes.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                attributes.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }
        return onTouchDismiss()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        }
        return onTrackballEvent()
    }

    /**
     * Back and escape are claimed and tracked on key-down; all other keys are left unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false
        }
        event!!.startTracking()
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Dismisses only on the release of a press that is tracked and not canceled.
            if (event!!.isTracking && !event.isCanceled) {
                onBackPressed()
                return true
            }
        }
        return false
    }

    /**
     * Returns this so the call can be chained before show.
     */
    fun setOnDismissListener(listener: OnDismissListener?): TipOverlay {
        this.listener = listener
        return this
    }

    fun show() {
        if (isShowing()) {
            return
        }
        // The order matters: isAdding is raised before the view is added, and the window callback
        // is saved and replaced last, after focus is requested on the root.
        isAdding = true
        decorView.addView(rootView)
        if (withAnim) {
            showAnim()
        }
        rootView.requestFocus()
        // 显示期间由本类接管窗口事件
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Fallbacks for generic-motion, shortcut and trackball events that no view consumed; each one
     * reports them as unhandled.
     */
    private fun onGenericMotionEvent(): Boolean {
        return false
    }

    private fun onKeyShortcut(): Boolean {
        return false
    }

    private fun onTrackballEvent(): Boolean {
        return false
    }

    /**
     * The remaining Window.Callback members either do nothing or return false or null, so menus,
     * panels, search requests and action modes get no handling while the overlay holds the
     * callback.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {}

    override fun onActionModeStarted(pActionMode: ActionMode) {}

    override fun onAttachedToWindow() {}

    override fun onContentChanged() {}

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * Called after each dismiss triggered by the background tap, the confirm button or the back
     * key.
     */
    interface OnDismissListener {
        fun onDismiss()
    }
}
