/*
 * Shows a bottom share sheet as an overlay inside the host activity's decor view: a full-screen
 * dimmed RelativeLayout holds a horizontal panel pinned to the bottom, with three equal-width
 * icon-and-caption items. show() attaches the overlay, slides the panel up and installs this
 * object as the window callback, so input the window's views leave unconsumed comes here.
 * dismiss() restores the earlier callback, slides the panel down, and removes the overlay once
 * that animation ends. An item click passes its caption to ItemClickListener and then dismisses.
 * Back/Escape and root clicks dismiss only when cancelable, but an unconsumed touch dismisses
 * regardless. The shown and dismissing flags keep repeated show or dismiss calls from stacking
 * overlays or animations.
 */
package com.brivotra.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.ActionMode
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
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.brivotra.R
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils

import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class ShareSheet(
    activity: Activity,
) : KeyEvent.Callback,
    Window.Callback {
    /**
     * Host activity; its window and decor view receive the overlay and the callback swap.
     */
    private val activity: Activity
    private val sizeHelper: ParamsUtil
    private var cornerRadius = 10f
    private var minHeight = 0
    private var maxHeight = 0
    private val window: Window
    private val decorView: ViewGroup
    private val rootLayout: RelativeLayout
    private var panelHeight = 0
    private val panel: LinearLayout
    private val pyqLayout: LinearLayout
    private val wxLayout: LinearLayout
    private val albumLayout: LinearLayout
    /**
     * Gates root-click and Back/Escape dismissal; init sets it to true at the end, so it is false
     * only while the object is being built.
     */
    private var cancelable = false
    /**
     * Set by show() before attaching and cleared only in removeSheet, so it stays true for the
     * whole slide-out.
     */
    private var shown = false
    /**
     * True from dismiss() until the overlay is removed, so a second dismiss during the slide-out
     * does nothing.
     */
    private var dismissing = false
    private var itemClickListener: ItemClickListener? = null
    private var dismissListener: DismissListener? = null
    /**
     * Callback in place before show(); dismiss() puts it back, or the activity itself when it is
     * null.
     */
    private var previousCallback: Window.Callback? = null

    /**
     * Because shown stays true until removal, a show() call made during the slide-out is ignored
     * rather than re-adding the overlay.
     */
    private val isShowing: Boolean
        get() = rootLayout.parent != null || shown

    /**
     * Builds the whole view tree once; nothing touches the window until show().
     */
    init {
        this.activity = activity
        sizeHelper = ParamsUtil.getLazyInstance()
        cornerRadius = 10f
        CreateViewUtil.getInstance()
        val rules: HashMap<Int, Int> = HashMap()
        minHeight = sizeHelper.getWidthPx(180f)
        maxHeight = sizeHelper.getWidthPx(300f)
        cornerRadius = sizeHelper.scaleWidth(40f)
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        rootLayout = RelativeLayout(activity)
        // The dimmed root covers the whole decor view.
        rootLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(-644110919)
        // A clickable root consumes taps on the dim area, so they fire the dismiss listener from
        // setupRootClick instead of reaching the activity's views beneath.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        // Also used as the slide distance in slideIn and slideOut, so the panel travels exactly
        // its own height.
        panelHeight = sizeHelper.getHeightPx(333f)
        panel = LinearLayout(AppContext.context)
        panel.id = (panel.hashCode())
        // Orientation 0 is LinearLayout.HORIZONTAL, so the items added by addShareItem sit side by
        // side.
        panel.orientation = (0) //1竖向
        panel.isFocusable = true
        // A clickable panel consumes taps on its blank space, so they do not fall through to the
        // root's dismiss-on-click listener.
        panel.isClickable = true
        // Pins the panel to the bottom.
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        sizeHelper.setRelativeRulesOnly(panel, sizeHelper.matchParent, panelHeight, rules)
        panel.setBackgroundColor(-460552)
        rootLayout.addView(panel)
        // The order of these three addShareItem calls sets the left-to-right order of the items.
        pyqLayout = LinearLayout(activity)
        pyqLayout.setId(pyqLayout.hashCode())
        addShareItem(pyqLayout, R.drawable.dd_share_pyq, "朋友圈")
        wxLayout = LinearLayout(activity)
        wxLayout.setId(wxLayout.hashCode())
        addShareItem(wxLayout, R.drawable.dd_share_wx, "微信好友")
        albumLayout = LinearLayout(activity)
        albumLayout.setId(albumLayout.hashCode())
        addShareItem(albumLayout, R.drawable.baocundaoxiangce, "保存到相册")
        setupRootClick()
        this.cancelable = true
    }

    /**
     * Each call wraps the given layout in a RelativeLayout with width 0 and weight 1, so three
     * calls split the panel width equally; the layout is centered in its wrapper.
     */
    private fun addShareItem(
        layout: LinearLayout,
        iconRes: Int,
        label: String,
    ) {
        val factory = CreateViewUtil.getInstance()
        val rules: HashMap<Int, Int> = HashMap()
        val itemWrapper = RelativeLayout(activity)
        sizeHelper.setLinearWeightParams(itemWrapper, 0, sizeHelper.matchParent, 1f)
        panel.addView(itemWrapper)
        // Vertical orientation with gravity 1 (Gravity.CENTER_HORIZONTAL) stacks the icon above
        // the caption, both centered.
        layout.orientation = (1)
        layout.gravity = (1)
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        sizeHelper.setRelativeRules(
            layout,
            sizeHelper.wrapContent,
            sizeHelper.wrapContent,
            sizeHelper.undefinedValue,
            sizeHelper.undefinedValue,
            sizeHelper.undefinedValue,
            sizeHelper.undefinedValue,
            rules,
        )
        itemWrapper.addView(layout)
        val iconView = AppCompatImageView(activity)
        val iconSize = sizeHelper.getWidthPx(80f)
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeLinear(),
            iconView,
            iconSize,
            iconSize,
            sizeHelper.undefinedValue,
            sizeHelper.undefinedValue,
        )
        iconView.setImageResource(iconRes)
        layout.addView(iconView)
        val caption: TextView = factory.createSingleLineText(activity, -8222826, sizeHelper.scaleHeight(28f), null)
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeLinear(),
            caption,
            sizeHelper.wrapContent,
            sizeHelper.wrapContent,
            sizeHelper.undefinedValue,
            sizeHelper.undefinedValue,
        )
        caption.text = (label)
        layout.addView(caption)
        // The caption text doubles as the item name given to ItemClickListener, so listeners tell
        // items apart by this label.
        layout.setOnClickListener { view -> onShareItemClicked(this, label, view) }
    }

    fun setItemClickListener(listener: ItemClickListener): ShareSheet {
        itemClickListener = listener
        return this
    }

    fun setCancelable(value: Boolean): ShareSheet {
        cancelable = value
        return this
    }

    /**
     * Returns early while already showing, which also covers the window between dismiss() and the
     * overlay's removal.
     */
    fun show() {
        if (isShowing) {
            return
        }
        shown = true
        // Added last, so the overlay draws above all existing content in the decor view.
        decorView.addView(rootLayout)
        slideIn()
        rootLayout.requestFocus()
        // While the sheet is up, this object handles all of the window's input. dismiss() hands it
        // back to the handler that was installed before. Every dispatch method first offers the
        // event to the window's views through superDispatch*.
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * Animates translationY from panelHeight down to 0 over 230 ms at a constant rate. With a
     * 333-unit height scaled to, say, 600 px, the panel starts 600 px below its bottom-aligned
     * spot, which is off screen.
     */
    private fun slideIn() {
        val translation =
            ObjectAnimator
                .ofFloat(
                    panel,
                    "translationY",
                    *floatArrayOf(panelHeight.toFloat(), 0f),
                ).apply {
                    duration = 230
                    interpolator = LinearInterpolator()
                }
        translation.start()
    }

    /**
     * Reverse of slideIn; the overlay stays attached until the animation ends, so the slide-out
     * remains visible.
     */
    private fun slideOut() {
        val translation =
            ObjectAnimator
                .ofFloat(
                    panel,
                    "translationY",
                    *floatArrayOf(0f, panelHeight.toFloat()),
                ).apply {
                    duration = 230
                    interpolator = LinearInterpolator()
                }
        translation.addListener(object : AnimatorListenerAdapter() {
            // Resets both flags, which is what lets a later show() attach the overlay again.
            private fun removeSheet(sheet: ShareSheet) {
                sheet.decorView.removeView(sheet.rootLayout)
                sheet.shown = false
                sheet.dismissing = false
            }

            override fun onAnimationEnd(animation: Animator) {
                // Posting defers removing the view until after the animator's end callback has
                // returned.
                decorView.post({
                    removeSheet(this@ShareSheet)
                })
            }
        })
        translation.start()
    }

    /**
     * Only the first call while a slide-out runs has any effect.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        slideOut()
        dismissing = true
        // Input goes back to the previous handler as soon as dismissal starts, while the panel is
        // still sliding out.
        window.callback = previousCallback ?: activity
    }

    private fun setupRootClick() {
        rootLayout.setOnClickListener({ view ->
            onRootClicked(this, view)
        })
    }

    /**
     * Used by Back/Escape; notifies dismissListener right after dismissal starts, not after the
     * animation ends.
     */
    private fun cancelIfCancelable() {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Returns true so the touch is reported as consumed.
     */
    private fun dismissFromTouch(): Boolean {
        dismiss()
        return true
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean = if (window.superDispatchGenericMotionEvent(event)) true else handleGenericMotion()

    /**
     * For keys no view consumed, KeyEvent.dispatch calls this object's onKeyDown and onKeyUp with
     * the decor view's dispatcher state, which key tracking needs.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean = if (window.superDispatchKeyEvent(event)) true else event.dispatch(this, decorView.keyDispatcherState, this)

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean = if (window.superDispatchKeyShortcutEvent(event)) true else handleKeyShortcut()

    /**
     * Returns false, so no text is added. fullScreen is true only for MATCH_PARENT by
     * MATCH_PARENT; a MATCH_PARENT width with a WRAP_CONTENT height gives false.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = ShareSheet::class.java.name
        event.packageName = AppContext.context.packageName
        val params = window.attributes
        // Reported as full screen only when the window's width and height are both MATCH_PARENT.
        val widthMatches = params.width == WindowManager.LayoutParams.MATCH_PARENT
        val fullScreen = widthMatches && params.height == WindowManager.LayoutParams.MATCH_PARENT
        event.setFullScreen(fullScreen)
        return false
    }

    /**
     * Any touch the window's views leave unconsumed starts dismissal, even when cancelable is
     * false.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean = if (window.superDispatchTouchEvent(event)) true else dismissFromTouch()

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean = if (window.superDispatchTrackballEvent(event)) true else handleTrackball()

    /**
     * While this object holds the callback, menus, panels, action modes and search requests get
     * these empty or false/null answers and never reach the previous callback.
     */
    override fun onActionModeFinished(mode: ActionMode) {}

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onAttachedToWindow() {}

    override fun onContentChanged() {}

    override fun onCreatePanelMenu(
        featureId: Int,
        menu: Menu,
    ): Boolean = false

    override fun onCreatePanelView(featureId: Int): View? = null

    override fun onDetachedFromWindow() {}

    /**
     * startTracking marks the matching up event as tracked, which onKeyUp requires before it acts.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean = false

    override fun onKeyMultiple(
        keyCode: Int,
        repeatCount: Int,
        event: KeyEvent,
    ): Boolean = false

    /**
     * A Back press reaches cancelIfCancelable only as a tracked, uncanceled down/up pair. An up
     * whose down arrived before show() swapped the callback is ignored.
     */
    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.isTracking && !event.isCanceled) {
                cancelIfCancelable()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(
        featureId: Int,
        item: MenuItem,
    ): Boolean = false

    override fun onMenuOpened(
        featureId: Int,
        menu: Menu,
    ): Boolean = false

    override fun onPanelClosed(
        featureId: Int,
        menu: Menu,
    ) {}

    override fun onPreparePanel(
        featureId: Int,
        view: View?,
        menu: Menu,
    ): Boolean = false

    override fun onSearchRequested(event: SearchEvent): Boolean = false

    override fun onSearchRequested(): Boolean = false

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback,
        type: Int,
    ): ActionMode? = null

    private fun handleGenericMotion(): Boolean = false

    private fun handleKeyShortcut(): Boolean = false

    private fun handleTrackball(): Boolean = false

    /**
     * Called with the clicked view, its caption and this sheet, before the sheet starts
     * dismissing.
     */
    interface ItemClickListener {
        fun onItemClick(
            view: View,
            name: String,
            sheet: ShareSheet,
        )
    }

    /**
     * Called only from the cancelable paths, the root click and Back/Escape, not after an item
     * click or an unconsumed touch.
     */
    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        /**
         * Notifies the listener, then dismisses; dismissal does not depend on cancelable.
         */
        private fun onShareItemClicked(
            sheet: ShareSheet,
            itemName: String,
            view: View,
        ) {
            // The click is dropped when CommonUtils.isFastClickA(500) reports a recent click.
            if (!CommonUtils.isFastClickA(500)) {
                sheet.itemClickListener?.onItemClick(view, itemName, sheet)
                sheet.dismiss()
            }
        }

        /**
         * Same rule as cancelIfCancelable: nothing happens unless the sheet is cancelable.
         */
        private fun onRootClicked(
            sheet: ShareSheet,
            view: View,
        ) {
            if (sheet.cancelable) {
                sheet.dismiss()
                sheet.dismissListener?.onDismiss()
            }
        }
    }
}
