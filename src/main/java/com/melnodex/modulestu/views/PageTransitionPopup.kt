/*
 * Shows a full-screen overlay on the activity's decor view: a centred, rounded white panel holding
 * a student list in a RecyclerView, with a close button below it. show() attaches the overlay, can
 * scale the panel in, and installs the popup as the window's callback. While it is installed,
 * every input event first goes through the window's normal dispatch, and only events nothing
 * handles reach the popup's own handlers. A back or escape key release, a tap outside the panel,
 * the close button and any unhandled touch all lead to dismiss(). dismiss() restores the previous
 * callback and removes the overlay through a posted finishDismiss(), which runs after any
 * scale-out animation ends; the showing and dismissing flags block a second show or a repeated
 * dismiss in between.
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.ClassTableStuListBean
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.adpters.ClassTableStuAdp
import com.zalrabex.billing.utils.CommonUtils

/**
 * Implements Window.Callback so it can replace the activity window's callback between show() and
 * dismiss(). It implements KeyEvent.Callback so that dispatchKeyEvent can route keys to onKeyDown
 * and onKeyUp.
 */
@SuppressLint("ClickableViewAccessibility")
class PageTransitionPopup(private val activity: Activity) :
    KeyEvent.Callback, Window.Callback {
    /**
     * Holds the callback saved in show(). dismiss() puts it back, or falls back to the activity
     * when it is null.
     */
    private var originalCallback: Window.Callback? = null
    private var dismissListener: OnDismissListener? = null
    /**
     * When true, show() and dismiss() run the 230 ms scale animations; otherwise the overlay
     * appears and is removed without animation.
     */
    private var animate = false

    /**
     * showing is set in show() and cleared in finishDismiss(). dismissing covers the span from
     * dismiss() until the posted removal has run.
     */
    private var showing = false
    private var dismissing = false
    private val params = ParamsUtil.getLazyInstance()
    private val window
            : Window

    private val decorView: ViewGroup
    private val container: LinearLayout
    private val panel: LinearLayout
    private val closeButton: AppCompatImageView
    private val adapter: ClassTableStuAdp

    private var cancelable = false

    /**
     * Shrinks the panel to zero on both axes in 230 ms at a linear rate. finishDismiss() is posted
     * only when the animation ends, so the overlay is removed after the panel has vanished and not
     * from inside the animator callback.
     */
    private fun animateOut() {
        val animatorList: AnimatorSet = AnimatorSet()
        val object0: ObjectAnimator = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val object1: ObjectAnimator = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        animatorList.setDuration(230);
        animatorList.setInterpolator(LinearInterpolator());
        animatorList.play(object1).with(object0);
        animatorList.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post(Runnable { finishDismiss() })
            }
        })
        animatorList.start();
    }

    /**
     * Dismiss this popup.
     *
     */
    private fun dismiss() {
        // Calls made while an animation or posted removal is pending do nothing, so
        // finishDismiss() is scheduled only once per dismissal.
        if (dismissing) {
            return
        }

        if (animate) {
            animateOut();
        } else {
            decorView.post(Runnable { finishDismiss() })
        }

        // Setting this after the post is fine: the posted finishDismiss() runs only after this
        // method returns, so it clears the flag after it is set.
        dismissing = true;
        // The callback is restored at once, so input goes back to the previous handler even while
        // the overlay is still animating out.
        window.callback = originalCallback ?: activity
    }

    /**
     * 移除背景视图并重置显示状态。
     *
     */
    private fun finishDismiss() {
        // Detaching the container, together with showing = false, makes isShowing false again, so
        // show() works once more.
        decorView.removeView(container);

        showing = false;
        dismissing = false;
    }

    init {
        this.window = activity.getWindow();

        this.decorView = window.decorView as ViewGroup
        // The container fills the decor view. It is clickable so taps outside the panel hit its
        // click listener rather than the views below. It is focusable so show() can give it focus.
        val content: LinearLayout = LinearLayout(activity);
        this.container = content;
        content.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        content.setBackgroundColor(0xFFEBEDF2.toInt());
        content.setClickable(true);
        content.setFocusable(true);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);

        val panel :LinearLayout = LinearLayout(activity);
        this.panel = panel;
        panel.id = panel.hashCode();
        // The panel is clickable so taps inside it are consumed there and do not reach the
        // container's dismiss listener.
        panel.isFocusable = true;
        panel.isClickable = true;
        params.applyDefaultLayoutParams(params.typeLinear, panel, params.getWidthPx(590f), params.getHeightPx(514f), params.undefinedValue, params.undefinedValue)
        panel.orientation =LinearLayout.VERTICAL;
        panel.gravity = Gravity.CENTER;
        var drawablePanel = GradientDrawable()
        drawablePanel.setColor(Color.WHITE)
        drawablePanel.setCornerRadius(params.scaleWidth(12f))
        panel.background = drawablePanel
        // The container has vertical, centred gravity, so the panel sits in the middle of the
        // screen with the close button, added after it, directly below.
        container.addView(panel)

        val recyclerView = RecyclerView(activity)
        params.applyRelativeLayoutParams(
            params.typeLinear,
            recyclerView,
            params.matchParent,
            params.matchParent,
            params.getWidthPx(60f),
            params.getHeightPx(40f),
            params.getHeightPx(60f),
            params.getHeightPx(40f)
        )
        panel.addView(recyclerView);

        // 关闭按钮
        val  closeBtn :AppCompatImageView = AppCompatImageView(activity);
        closeButton = closeBtn;
        params.applyDefaultLayoutParams(
            params.typeLinear,
            closeButton,
            params.getWidthPx(58f),
            params.getWidthPx(58f),
            params.undefinedValue,
            params.getHeightPx(30f)
        );
        closeButton.setImageResource(R.drawable.dd_base_dd_msg_guanbi);
        closeButton.setColorFilter(0xFF8A8E9D.toInt())
        // Added to the container, not the panel, so the close button stays outside the white card.
        container.addView(closeButton);

        // 列表
        recyclerView.layoutManager = LinearLayoutManager(activity);
        adapter = ClassTableStuAdp(activity)
        recyclerView.adapter = adapter;

        recyclerView.addItemDecoration(
            RvItemDividerVH(
                0xFFF1F1F1.toInt(),
                false,
                true,
                params.getHeightPx(1f)
            )
        )
        // cancelable is set to true here, so container taps and the back key dismiss from the
        // start.
        bindClickListeners()
        cancelable = true
    }


    /**
     * 绑定点击侦听器。
     */
    private fun bindClickListeners() {
        container.setOnClickListener { v: View? ->
            onContainerClick()
        }
        closeButton.setOnClickListener{onCloseClick()}
    }

    /**
     * Dismisses and then notifies dismissListener, if one is set. The close-button path does not
     * call the listener.
     */
    private fun onContainerClick() {
        if (cancelable) {
            dismiss()
            if (dismissListener != null) dismissListener!!.onDismiss()
        }
    }

    private fun onCloseClick() {
        // 防快速点击
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        dismiss()
    }

    /**
     * After dismiss() starts and before the posted removal, the container is still attached, so
     * show() returns early until finishDismiss() has run.
     */
    private val isShowing: Boolean
        get() = this.container.getParent() != null || showing

    private fun onBackKey() {
        if (cancelable) {
            dismiss()
            if (dismissListener != null) dismissListener!!.onDismiss()
        }
    }

    /**
     * Reached only for touches the view hierarchy did not consume. It dismisses without checking
     * cancelable and returns true so the event counts as handled.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    private fun animateIn() {
        val animatorList: AnimatorSet = AnimatorSet()
        val object0: ObjectAnimator = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val object1: ObjectAnimator = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        animatorList.setDuration(230);
        animatorList.setInterpolator(LinearInterpolator());
        animatorList.play(object1).with(object0);
        animatorList.start();
    }


    /**
     * Show this popup.
     *
     */
    fun show() {
        if (isShowing) {
            return
        }

        showing = true

        // Adding the container last puts it above all existing decor-view content.
        decorView.addView(container)
        if (animate) {
            animateIn()
        }

        container.requestFocus()
        // The callback is saved after the container is attached. From here on, window input is
        // dispatched through this popup until dismiss() restores it.
        originalCallback = window.callback
        window.callback = this
    }

    // 设置列表数据
    fun setData(list: List<ClassTableStuListBean.DataBean>) = apply {
        adapter.setItems(list)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * startTracking() marks the back or escape press, so the matching key-up reports isTracking.
     * The !! assumes the window always supplies an event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Start tracking.
            event!!.startTracking()
            true
        } else {
            false
        }
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Only a release whose press was also tracked here, and which was not cancelled,
            // triggers onBackKey(). A stray key-up alone does nothing.
            if (event!!.isTracking && !event.isCanceled) {
                onBackKey()
                return true
            }
        }
        return false
    }


    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    public override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }


    /**
     * While the popup is the window callback, these Window.Callback methods do nothing or return
     * false or null, so the activity's own menu, search, focus and action-mode callbacks are not
     * called.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
    }

    override fun onContentChanged() {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false;
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false;
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false;
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null;
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false;
    }

    override fun onSearchRequested(): Boolean {
        return false;
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false;
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null;
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback,
                                            type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    /** Called when any generic motion event reaches the popup's window.
     *
     * @return `true` if generic motion event should be considered consumed by the popup
     */
    private fun onGenericMotionFallback(): Boolean {
        return false
    }

    /** Called when any key shortcut event reaches the popup's window.
     *
     * @return `true` if key shortcut event should be considered consumed by the popup
     */
    private fun onShortcutFallback(): Boolean {
        return false
    }

    /** Called when any trackball event reaches the popup's window.
     *
     * @return `true` if trackball event should be considered consumed by the popup
     */
    private fun onTrackballFallback(): Boolean {
        return false
    }

    /**
     * The view hierarchy, including the focused container, sees the key first. Only if nobody
     * handles it does event.dispatch call onKeyDown or onKeyUp, using the decor view's dispatcher
     * state so tracking carries from press to release.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else event.dispatch(
            this, decorView.keyDispatcherState,
            this
        )
    }

    /**
     * Each remaining dispatch method follows the same pattern: the window's normal dispatch runs
     * first, and its private fallback decides only when that returns false.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {
            true
        } else onShortcutFallback()
    }

    /**
     * An unhandled touch anywhere falls through to onTouchOutside(), which dismisses the popup.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchOutside()
    }

    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(ev)) {
            true
        } else onTrackballFallback()
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(ev)) {
            true
        } else onGenericMotionFallback()
    }

    /**
     * Reports this class and the app package. The event is marked full-screen when the window's
     * width and height are both MATCH_PARENT. It returns false without adding any text.
     */
    override fun dispatchPopulateAccessibilityEvent(
        event: AccessibilityEvent): Boolean {
        event.className = PageTransitionPopup::class.java.name
        event.packageName = activity.packageName

        val params: WindowManager.LayoutParams = window.attributes
        val isFullScreen: Boolean =
            (params.width == WindowManager.LayoutParams.MATCH_PARENT && params.height == WindowManager.LayoutParams.MATCH_PARENT)
        event.setFullScreen(isFullScreen)

        return false
    }
}
