/*
 * Shows a modal list of text rows over the whole activity by adding a full-size overlay to the
 * window's decor view, with a centered sheet holding an upper and a lower rounded group. Callers
 * chain addTitle, addTopItems, addBottomItems and setItemListener, then call show, which attaches
 * the overlay and puts this object in place of the window callback so that back, escape and stray
 * touches reach it. A row click, an overlay tap, an unhandled touch or a back/escape release each
 * end in dismiss. dismiss puts the saved callback back at once and removes the overlay on a later
 * pass of the message loop. The showing and dismissed flags keep show and dismiss from acting
 * twice while that removal is pending.
 */
package com.valtarex.views.dialog

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.CommonUtils

@SuppressLint("ClickableViewAccessibility")
class ActionSheet constructor(private val activity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    /**
     * The window's callback at the time show runs, kept so dismiss can restore it; null until show
     * is called.
     */
    private var originalCallback: Window.Callback? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, item: String, actionSheet: ActionSheet)
    }
    private var itemListener: OnItemClickListener? = null

    interface OnCancelListener {
        fun onCancel()
    }
    private var cancelListener: OnCancelListener? = null

    /**
     * showing is set by show and cleared only after the posted removal runs. dismissed blocks
     * repeat dismiss calls from the first call until that removal, so two quick taps remove the
     * overlay once.
     */
    private var showing = false
    private var dismissed = false

    private val paramsUtil = ParamsUtil.getInstance()
    private var defaultRadius = 10f

    private val minWidth = paramsUtil.scaleWidthInt(180f)
    private val maxWidth = paramsUtil.scaleWidthInt(300f)

    private val window: Window
    private val decorView: ViewGroup

    private val overlay: RelativeLayout
    private val sheet: BaseLinearLayout

    private val topGroup: BaseLinearLayout
    private val bottomGroup: BaseLinearLayout

    init {
        window = activity.window
        decorView = window.decorView as ViewGroup
        // Full-screen and clickable, so a tap outside the sheet is taken by the overlay's cancel
        // listener instead of reaching views beneath it. Being focusable lets show give it key
        // focus.
        overlay = RelativeLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            setBackgroundColor(0xFFEBEDF2.toInt())
            isClickable = true
            isFocusable = true
        }

        // Clickable, so taps inside the sheet but off any row are consumed here and never trigger
        // the overlay's cancel listener. It is 590 scaled units wide and centered.
        sheet = BaseLinearLayout(BaseConfig.appContext).apply {
            id = this.hashCode()
            isFocusable = true
            isClickable = true
            val rules = hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE)
            paramsUtil.setRelativeRulesOnly(this, paramsUtil.scaleWidthInt(590f), paramsUtil.getWrapContent(), rules)
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            this@ActionSheet.overlay.addView(this)
        }

        // One drawable serves both groups. SHOW_DIVIDER_MIDDLE draws it only between rows, so a
        // group with a single row has no line. dividerPadding insets each line by a scaled 30 at
        // both ends.
        val dividerDrawable = GradientDrawable().apply {
            setColor(0xFFF1F1F1.toInt())
            setSize(-1, paramsUtil.scaleHeightInt(1f))
        }

        topGroup = BaseLinearLayout(BaseConfig.appContext).apply {
            id = this.hashCode()
            orientation = LinearLayout.VERTICAL
            paramsUtil.applyLayout(paramsUtil.getModeLinear(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            this.dividerDrawable = dividerDrawable
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerPadding = paramsUtil.scaleWidthInt(30f)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setCornerRadius(paramsUtil.scaleWidth(12f))
            }
            sheet.addView(this)
        }

        // Built like topGroup except for the last applyLayout argument, which is a scaled 10
        // instead of getNoMargin.
        bottomGroup =  BaseLinearLayout(BaseConfig.appContext).apply {
            id = this.hashCode()
            orientation = LinearLayout.VERTICAL
            paramsUtil.applyLayout(paramsUtil.getModeLinear(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.scaleHeightInt(10f))
            this.dividerDrawable = dividerDrawable
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerPadding = paramsUtil.scaleWidthInt(30f)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setCornerRadius(paramsUtil.scaleWidth(12f))
            }
            sheet.addView(this)
        }

        setOverlayClickListener()
    }

    /**
     * Replaces the overlay background set in init. Like the other builder methods, it returns this
     * for chaining.
     */
    fun setOverlayColor(@ColorInt color: Int): ActionSheet {
        overlay.setBackgroundColor(color)
        return this
    }

    /**
     * An empty title adds nothing. Rows are appended to topGroup in call order, so the title sits
     * above the top items only if this is called first.
     */
    fun addTitle(title: String): ActionSheet {
        if (  title.isNotEmpty() ) {
                topGroup.addView(createTitleView(title))
        }
        return this
    }

    /**
     * A null or empty list adds nothing. Each string, duplicates included, becomes its own row
     * after any rows already in topGroup.
     */
    fun addTopItems(items: List<String>?): ActionSheet {
        if (items != null && items.isNotEmpty()) {
            for (each in items) {
                topGroup.addView(createItemView(each))
            }
        }
        return this
    }

    fun addBottomItems(items: List<String>?): ActionSheet {
        if (items != null && items.isNotEmpty()) {
            for (each in items) {
                bottomGroup.addView(createItemView(each))
            }
        }
        return this
    }

    /**
     * This row has no click handler. Its text is smaller and lighter than item text, and a long
     * title is cut to one line.
     */
    private fun createTitleView(title: String): AppCompatTextView {
        val paramsUtil = ParamsUtil.getInstance()
        return AppCompatTextView(BaseConfig.appContext).apply {
            paramsUtil.applyLayout(paramsUtil.getModeLinear(), this, paramsUtil.getMatchParent(), paramsUtil.scaleHeightInt(100f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            setSingleLine()
            maxLines = 1
            gravity = Gravity.CENTER
            setTextColor(0xFF9B9BA5.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
            text = title
        }
    }

    /**
     * The handler reads itemListener at click time, not when the row is built, so setItemListener
     * may come before or after the items are added.
     */
    private fun createItemView(text: String): AppCompatTextView {
        val paramsUtil = ParamsUtil.getInstance()
        val itemView = AppCompatTextView(BaseConfig.appContext).apply {
            paramsUtil.applyLayout(paramsUtil.getModeLinear(), this, paramsUtil.getMatchParent(), paramsUtil.scaleHeightInt(100f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            setSingleLine()
            maxLines = 1
            gravity = Gravity.CENTER
            setTextColor(0xFF505050.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
            this.text = text

            // View.foreground is available only from API 23, so on older devices rows show no
            // press ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                foreground = RippleDrawable(ColorStateList.valueOf(0xFFF1F1F1.toInt()), null, null)
            }
        }

        itemView.setOnClickListener {
            // isClickTooFrequent(500) drops a click that comes too soon after an earlier one, so a
            // double tap fires the listener once. In this lambda, this is the ActionSheet. The
            // listener runs before dismiss, while the overlay is still attached.
            if (CommonUtils.isClickTooFrequent(500).not()) {
                itemListener?.onItemClick(itemView, text, this)
                dismiss()
            }
        }

        return itemView
    }

    fun setItemListener(listener: OnItemClickListener): ActionSheet {
        itemListener = listener
        return this
    }

    /**
     * Also true after dismiss but before the posted removal, because overlay still has a parent
     * then; a show call in that gap returns without doing anything.
     */
    private fun isShowing(): Boolean {
        return overlay.parent != null || showing
    }

    /**
     * The overlay is attached and focused before the callback swap, so key events have a focused
     * target as soon as this object receives them.
     */
    fun show() {
        if (isShowing()) return
        showing = true
        decorView.addView(overlay)
        overlay.requestFocus()
        originalCallback = window.callback
        window.callback = this@ActionSheet
    }

    /**
     * The callback is restored right away so that input returns to its previous handler.
     * removeView is posted so it runs after the current event dispatch, which may be a click on a
     * view inside overlay. If show never ran, originalCallback is null and the activity is used.
     */
    private fun dismiss() {
        if (dismissed) return
        decorView.post {
            decorView.removeView(overlay)
            // 内部状态重置
            showing = false
            dismissed = false
        }
        dismissed = true
        window.callback = originalCallback ?: activity
    }

    /**
     * Called from onKeyUp: dismisses, then notifies cancelListener if one is set.
     */
    private fun cancel() {
        dismiss()
        cancelListener?.onCancel()
    }

    /**
     * Reached only by taps that no child consumes, which in practice means taps outside the
     * clickable sheet.
     */
    private fun setOverlayClickListener() {
        overlay.setOnClickListener {
            dismiss()
            cancelListener?.onCancel()
        }
    }

    /**
     * Tracking starts on the down event so that onKeyUp can tell a full back/escape press from a
     * release whose down was never tracked here. event comes from KeyEvent.dispatch, which passes
     * itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            true
        } else {
            false
        }
    }

    /**
     * Cancels only on a tracked release that was not canceled. A back press already held when show
     * runs has an untracked down, so its up returns false and the sheet stays open.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                cancel()
                return true
            }
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * The view hierarchy, starting with the focused overlay, gets the key first. Only if nothing
     * there consumes it does KeyEvent.dispatch send it to onKeyDown or onKeyUp, using the decor
     * view's dispatcher state for tracking.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return handleShortcutEvent()
    }

    // A touch that the window does not handle closes the sheet.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(event)) {
            true
        } else dismissOnTouch()
    }

    /**
     * Returns true so that the touch counts as consumed once the sheet is dismissed.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Trackball events, and generic motion events below, that the hierarchy leaves unhandled are
     * reported as not consumed.
     */
    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) {
            true
        } else consumeTrackballEvent()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(event)) {
            true
        } else consumeMotionEvent()
    }

    /**
     * While the sheet is shown, these window notifications stop here and do not reach the
     * activity.
     */
    override fun onContentChanged() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onAttachedToWindow() {}

    override fun onDetachedFromWindow() {}

    /**
     * The panel and menu callbacks return false or null, so the activity supplies no options panel
     * or menu while the sheet is shown.
     */
    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onActionModeFinished(mode: ActionMode) {}

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, v: View?, menu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    /**
     * Sets the class name, the package and a full-screen flag, which is true when both window
     * dimensions are MATCH_PARENT. It returns false, adding no text to the event.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = javaClass.name
        event.packageName = BaseConfig.appContext.packageName
        val params = window.attributes
        val isFullScreen = params.width == WindowManager.LayoutParams.MATCH_PARENT && params.height == WindowManager.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen
        return false
    }

    /**
     * Search requests are declined while the sheet is shown.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * These are the fallbacks for the dispatch methods above when the view hierarchy did not
     * consume an event, and each reports the event as not handled.
     */
    private fun handleShortcutEvent(): Boolean {
        return false
    }

    private fun consumeTrackballEvent(): Boolean {
        return false
    }

    private fun consumeMotionEvent(): Boolean {
        return false
    }
}
