/*
 * Shows a confirmation prompt as an overlay added on top of an activity's decor view, holding an
 * icon, a message and one confirm button. The constructor builds the view tree once. show()
 * attaches the overlay and swaps window.callback to this object, saving the previous callback.
 * Each dispatch method lets the window's view hierarchy try the event first and falls back to this
 * class, so back, escape or an unconsumed touch closes the prompt. dismiss() restores the saved
 * callback at once but removes the overlay later, and the showing and dismissing flags stop
 * repeated calls from stacking.
 */
package mcom.jduo.contract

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
import com.zalrabex.billing.utils.CommonUtils

import mcom.jduo.R

@SuppressLint("ClickableViewAccessibility")
class ConfirmDialog(activity: Activity) : Window.Callback,
    KeyEvent.Callback {
    /**
     * Window callback in place when show() ran; dismiss() restores it, or the activity itself when
     * it is null.
     */
    private var originalCallback: Window.Callback? = null
    //确认监听器
    interface OnSelectListener {
        /**
         * Receives selectedIndex, which the constructor sets to 1 and nothing else in this class
         * changes.
         */
        fun onSelect(index: Int)
    }

    //取消监听器
    interface CancelListener {
        /**
         * Called after dismiss() when the overlay is tapped or back or escape is released, and
         * only while dismissible is true.
         */
        fun onCancel()
    }

    private lateinit var activity: Activity
    private lateinit var window: Window
    private lateinit var container: LinearLayout
    private lateinit var iconView: AppCompatImageView
    private lateinit var messageText: AppCompatTextView
    private lateinit var sureButton: AppCompatTextView

    private lateinit var decorView: ViewGroup //界面根布局
    private lateinit var overlay: RelativeLayout //提示弹窗遮层

    private var selectedIndex = 0 //选择操作位置
    private var dismissible = false //是否可以消失
    private var animated = false //是否有动画
    /**
     * Set by show() and cleared only when the overlay is actually removed, so isShowing stays true
     * for the whole dismissal.
     */
    private var showing = false //是否显示中
    /**
     * Set by dismiss() and cleared together with showing in the removal runnable; it stops a
     * second dismiss from scheduling another removal or animation.
     */
    private var dismissing = false //是否消失中

    private var selectListener: OnSelectListener? = null
    /**
     * Checked for null before each use, so cancelling with no listener set only dismisses.
     */
    private var cancelListener: CancelListener? = null
    private lateinit var params: ParamsUtil  //统一设置参数


    init {
        // 获取工具实例
        this.params = ParamsUtil.getLazyInstance()
        val createView = CreateViewUtil.getInstance()
        this.activity = activity
        dismissible = true
        animated = false
        selectedIndex = 1
        // 构建容器
        window = activity.window
        // Cast to ViewGroup so the overlay can be added to it as a full-screen child.
        decorView = activity.window.decorView as ViewGroup
        overlay = RelativeLayout(activity)
        overlay.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        overlay.setBackgroundColor(-0x1114120e)
        // The full-screen overlay is clickable so taps that miss the panel reach its click
        // listener and become a cancel. It is focusable so show() can give it focus.
        overlay.isClickable = true
        overlay.isFocusable = true
        // 主体容器
        container = LinearLayout(activity)
        container.id = container.hashCode()
        container.isFocusable = true
        // Clickable so taps on the panel itself are consumed there and never reach the overlay's
        // cancel listener.
        container.isClickable = true
        val rule = HashMap<Int, Int>()
        // Centers the panel in the overlay. This rule map goes to ParamsUtil together with the
        // fixed width and wrap-content height.
        rule[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        params.setRelativeRules(
            container,
            params.getWidthPx(630f),
            params.getWrapContent(),
            params.getUndefinedValue(),
            params.getUndefinedValue(),
            params.getUndefinedValue(),
            params.getUndefinedValue(),
            rule
        )
        container.orientation = LinearLayout.VERTICAL
        container.gravity = Gravity.CENTER
        overlay.addView(container)

        //圆角控件
        val background = GradientDrawable()
        background.setColor(0xFFFFFFFF.toInt())
        background.cornerRadius = params.scaleWidth(12f)
        container.background = background
        // prompt icon
        iconView = AppCompatImageView(activity)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            iconView,
            params.getWidthPx(100f),
            params.getWidthPx(100f),
            params.getUndefinedValue(),
            params.getHeightPx(60f)
        )
        container.addView(iconView)
        // prompt message
        val textSize = params.scaleHeight(34f)
        messageText = createView.createTextView(activity, -0xafafb0, textSize)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            messageText,
            params.getMatchParent(),
            params.getWrapContent(),
            params.getUndefinedValue(),
            params.getHeightPx(40f)
        )
        messageText.gravity = Gravity.CENTER
        container.addView(messageText)
        // sure button
        sureButton = createView.createSingleLineText(
            activity,
            -0x1,
            params.scaleHeight(34f), null
        )
        params.applyLayoutParamsWithMargins(
            params.getTypeLinear(),
            sureButton,
            params.getWidthPx(300f),
            params.getHeightPx(68f),
            params.getUndefinedValue(),
            params.getHeightPx(60f),
            params.getUndefinedValue(),
            params.getHeightPx(60f)
        )
        sureButton.background =
            CommonUtils.createPressedDrawable(-0x797041, -0x797056, params.scaleWidth(8f))
        sureButton.text = activity.getString(R.string.base_sure)
        sureButton.gravity = Gravity.CENTER
        container.addView(sureButton)
        // 绑定事件
        bindListeners()
    }

    /**
     * Tapping the overlay cancels only when dismissible, dismissing before calling onCancel. The
     * confirm button calls onSelect with selectedIndex before dismissing. Both button steps are
     * skipped whenever CommonUtils.isFastClickA(500) returns true.
     */
    private fun bindListeners() {
        overlay.setOnClickListener { v: View? ->
            if (dismissible) {
                dismiss()
                if (cancelListener != null) {
                    cancelListener!!.onCancel()
                }
            }
        }
        sureButton.setOnClickListener { v: View? ->
            if (!CommonUtils.isFastClickA(500)) {
                if (selectListener != null) {
                    selectListener!!.onSelect(selectedIndex)
                }
                dismiss()
            }
        }
    }

    /**
     * The window's superDispatch methods pass the event down the view hierarchy; this class's
     * fallback runs only when nothing there handles it, and here that fallback returns false.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return handleShortcut()
    }

    /**
     * An unconsumed touch closes the dialog through dismissOnTouch and is reported as handled.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) {
            return true
        }
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) {
            return true
        }
        return handleTrackball()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) {
            return true
        }
        return handleGenericMotion()
    }

    /**
     * event.dispatch routes the key to this object's onKeyDown and onKeyUp. It uses the decor
     * view's dispatcher state, so the tracking started on key down is still known on the matching
     * key up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * Fills in class name, package name and full-screen state, then returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        //显示填充
        event.className = ConfirmDialog::class.java.name
        event.packageName = activity.packageName
        val attrs = window.attributes
        // Counts as full screen only when both window width and height are MATCH_PARENT.
        val isFullScreen =
            (attrs.width == ViewGroup.LayoutParams.MATCH_PARENT && attrs.height == ViewGroup.LayoutParams.MATCH_PARENT)
        event.isFullScreen = isFullScreen
        return false
    }

    //设置图片和文字
    fun setIconAndMessage(resId: Int, msg: String): ConfirmDialog {
        iconView.setImageResource(resId)
        messageText.text = msg
        return this
    }

    //设置选择监听器
    fun setOnSelectListener(selectListener: OnSelectListener): ConfirmDialog {
        this.selectListener = selectListener
        return this
    }

    /**
     * The isShowing guard also keeps a second call from saving this dialog as originalCallback,
     * which would stop dismiss() from restoring the real callback. The callback is swapped last,
     * after the overlay is attached and focused.
     */
    fun show() {
        if (isShowing) {
            return
        }
        showing = true
        decorView.addView(overlay)
        if (animated) {
            animateShow()
        }
        overlay.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Reached only from a released back or escape key. When dismissible is false the key is still
     * consumed but nothing happens.
     */
    private fun cancel() {
        if (dismissible) {
            dismiss()
            if (cancelListener != null) {
                cancelListener!!.onCancel()
            }
        }
    }

    /**
     * The window callback is restored immediately, so input goes back to the previous callback
     * while the overlay removal is still pending. Removal is posted so the view tree does not
     * change while the current click or key event is still being dispatched through it.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            animateDismiss()
        } else {
            decorView.post {
                decorView.removeView(overlay)
                showing = false
                dismissing = false
            }
        }
        // Set after scheduling; the posted runnable and the animation end both run later on the
        // same thread, so they always clear it after this assignment.
        dismissing = true
        window.callback = originalCallback ?: activity
    }

    /**
     * 手势触摸消失
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * 动画展示（从零线性放大）
     */
    private fun animateShow() {
        // Scales around the view's pivot, which defaults to its center, so the panel grows from
        // the middle. Both axes play together over 230 ms.
        val scaleDialogX = ObjectAnimator.ofFloat(container, "scaleX", 0f, 1f)
        val scaleDialogY = ObjectAnimator.ofFloat(container, "scaleY", 0f, 1f)
        val set = AnimatorSet()
        set.duration = 230
        set.interpolator = LinearInterpolator()
        set.play(scaleDialogX).with(scaleDialogY)
        set.start()
    }

    /**
     * The overlay stays attached and showing stays true until the shrink ends, so show() is
     * ignored during the animation.
     */
    private fun animateDismiss() {
        val scaleDialogX = ObjectAnimator.ofFloat(container, "scaleX", 1f, 0f)
        val scaleDialogY = ObjectAnimator.ofFloat(container, "scaleY", 1f, 0f)
        val set = AnimatorSet()
        set.duration = 230
        set.interpolator = LinearInterpolator()
        set.play(scaleDialogX).with(scaleDialogY)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(overlay)
                    showing = false
                    dismissing = false
                }
            }
        })
        set.start()
    }

    //判断是否正在显示
    private val isShowing: Boolean
        get() = overlay.parent != null || showing

    /**
     * Consumes back and escape on key down and starts tracking them, which onKeyUp requires before
     * it cancels. Other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // A canceled or untracked up event, such as one whose down went elsewhere, does not
            // close the dialog.
            if (event!!.isTracking && !event.isCanceled) {
                cancel()
                return true
            }
        }
        return false
    }

    /**
     * Long presses and multiple-key events are reported as unhandled.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Like handleTrackball and handleGenericMotion, this returns false, so an event the view
     * hierarchy ignored is reported as unhandled.
     */
    private fun handleShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    /**
     * While this object holds the window callback, these window, menu, panel, search and
     * action-mode callbacks do nothing or report false or null. The activity's own callback does
     * not receive them until dismiss() restores it.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}
    override fun onContentChanged() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onAttachedToWindow() {}
    override fun onDetachedFromWindow() {}
    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onSearchRequested(event: SearchEvent): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onActionModeFinished(mode: ActionMode) {}
}
