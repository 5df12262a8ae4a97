/*
 * Shows a modal choice dialog inside the activity's own window instead of a separate Dialog. A
 * full-screen overlay goes into the decor view, holding a centered rounded panel with a title and
 * a horizontal row of option buttons. Callers chain setters, with setItems adding the buttons,
 * then call show(). show() attaches the overlay and makes this object the window callback, so key
 * and touch events pass through it first. dismiss() gives the callback back to the activity at
 * once and removes the overlay on a later decor-view post, guarded by the shown and dismissing
 * flags.
 */
package com.valtarex.views.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.content.res.ColorStateList
import android.os.Build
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
class DialogBuilder(private val activity: AppCompatActivity) : KeyEvent.Callback,
        Window.Callback {
    private var originalCallback: Window.Callback? = null

    /**
     * Called when the dialog is cancelled by an overlay tap or a tracked key release; option
     * clicks and dismissal through an unconsumed touch do not call it.
     */
    interface OnDismissListener {

        fun onCancel()
    }

    /**
     * Receives the tapped button view, its label and this builder, and runs before the builder
     * dismisses itself.
     */
    interface OnOptionClickListener {

        fun onItemClick(view: View, text: String, dialog: DialogBuilder)
    }

    /**
     * Option labels from setItems; when null or empty, no buttons are added.
     */
    private var labels: List<String>? = null
    /**
     * Per-label style values, made the same length as labels by setItems; 0 selects the filled
     * style and any other value the outlined style.
     */
    private var colors: List<Int>? = null
    private var itemListener: OnOptionClickListener? = null
    private var cancelListener: OnDismissListener? = null
    /**
     * Set by show() and cleared only in the posted removal, so isShowing stays true until the
     * overlay is actually gone.
     */
    private var shown = false
    /**
     * True from dismiss() until its posted removal runs, so repeated dismiss calls in that gap
     * post only one removal.
     */
    private var dismissing = false
    private val sizer = ParamsUtil.instance
    /**
     * init replaces this default with a design value, scaled when each divider drawable is built.
     */
    private var dividerWidth = 10.0f
    /**
     * Several buttons each get multiItemWidth, while a single button gets the wider
     * singleItemWidth.
     */
    private var multiItemWidth = sizer.scaleWidthInt(180.0f)
    private var singleItemWidth = sizer.scaleWidthInt(300.0f)

    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var overlay: RelativeLayout
    private lateinit var panel: BaseLinearLayout
    private lateinit var titleView: AppCompatTextView
    private lateinit var buttonRow: BaseLinearLayout

    /**
     * Gates cancellation by overlay tap and by key; it stays false until init finishes and can be
     * changed through setReady.
     */
    private var ready = false

    init {
        dividerWidth = 40.0f

        // Kept so show() and dismiss() can switch window.callback between this builder and the
        // activity.
        window = activity.window
        decorView = activity.window.decorView as ViewGroup

        // Create overlay
        overlay = RelativeLayout(activity)
        overlay.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        )
        overlay.setBackgroundColor(0xFFEBEDF2.toInt())
        // Clickable so taps outside the panel reach the overlay's click listener and are consumed
        // rather than reaching the activity views beneath it.
        overlay.isClickable = true
        overlay.isFocusable = true

        // Create content panel
        panel = BaseLinearLayout(BaseConfig.appContext)
        panel.id = panel.hashCode()
        panel.isFocusable = true
        // Being clickable, the panel consumes taps on itself, so they never reach the overlay's
        // cancel listener.
        panel.isClickable = true
        // Width is scaled from 590, height wraps its content, and the panel is centered in the
        // overlay.
        sizer.applyRelativeSizeRules(panel, sizer.scaleWidthInt(590.0f), sizer.wrapContent, hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE))
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        panel.background = GradientDrawable().apply {
            setColor(0xFFFFFFFF.toInt())
            cornerRadius = sizer.scaleWidth(12.0f)
        }
        overlay.addView(panel)

        // Create title
        titleView = AppCompatTextView(BaseConfig.appContext)
        titleView.id = titleView.hashCode()
        sizer.applyLayoutWithMargins(sizer.modeLinear, titleView, sizer.wrapContent, sizer.wrapContent, sizer.scaleWidthInt(30.0f), sizer.scaleHeightInt(60.0f), sizer.scaleWidthInt(30.0f), sizer.scaleHeightInt(60.0f))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(34.0f))
        titleView.setTextColor(0xFF504F50.toInt())
        panel.addView(titleView)

        // Create divider
        val dividerBg = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(sizer.scaleWidthInt(dividerWidth), sizer.scaleHeightInt(68.0f))
        }
        // Create button row
        buttonRow = BaseLinearLayout(BaseConfig.appContext)
        buttonRow.id = buttonRow.hashCode()
        buttonRow.orientation = LinearLayout.HORIZONTAL
        sizer.applyLayoutWithMargins(sizer.modeLinear, buttonRow, sizer.wrapContent, sizer.wrapContent, sizer.noMargin, sizer.noMargin, sizer.noMargin, sizer.scaleHeightInt(60.0f))
        buttonRow.dividerDrawable = dividerBg
        buttonRow.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        panel.addView(buttonRow)

        // Runs before ready is set, so the overlay can cancel only once construction has finished.
        setupOverlayClick()

        ready = true
    }

    private fun setupOverlayClick() {
        overlay.setOnClickListener {
            if (ready) {
                dismiss()
                cancelListener?.onCancel()
            }
        }
    }

    fun setOverlayColor(color: Int): DialogBuilder {
        overlay.setBackgroundColor(color)
        return this
    }

    /**
     * The gap comes from the divider drawable's fixed size, so the drawable is replaced; this
     * changes the spacing of current and later buttons alike.
     */
    fun setDividerWidth(width: Float) {
        this.dividerWidth = width
        buttonRow.dividerDrawable = createDividerDrawable()
    }

    private fun createDividerDrawable(): GradientDrawable {
        return GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(sizer.scaleWidthInt(dividerWidth), sizer.scaleHeightInt(68.0f))
        }
    }

    /**
     * When false, overlay taps and key releases no longer cancel, but option buttons and touches
     * no view consumes still dismiss.
     */
    fun setReady(value: Boolean) {
        ready = value
    }

    /** 面板圆角 */
    fun setRadius(radius: Float): DialogBuilder {
        (panel.background as GradientDrawable).cornerRadius = radius
        return this
    }

    fun setTitle(content: String): DialogBuilder {

        titleView.text = content
        return this
    }

    fun setTitleColor(color: Int): DialogBuilder {
        titleView.setTextColor(color)
        return this
    }

    fun setTitleGravity(gravity: Int): DialogBuilder {
        titleView.gravity = gravity
        return this
    }

    /**
     * Pads or trims colors to match labels. For example, three labels with colors [5] become [5,
     * 0, 0], five colors are cut to the first three, and null gives [0, 0, 0]. Null or empty
     * labels leave colors unchanged and add nothing.
     */
    fun setItems(labels: List<String>?, colors: List<Int>?): DialogBuilder {
        this.labels = labels
        if (labels != null && labels.isNotEmpty()) {
            if (colors == null) {
                this.colors = ArrayList<Int>().apply {
                    for (i in labels.indices) {
                        add(0)
                    }
                }
            } else if (colors.size == labels.size) {
                this.colors = colors
            } else if (colors.size > labels.size) {
                this.colors = colors.subList(0, labels.size)
            } else {
                val offset = labels.size - colors.size
                this.colors = ArrayList<Int>().apply {
                    addAll(colors)
                    for (i in 0 until offset) {
                        add(0)
                    }
                }
            }
        }
        // Every call appends new buttons to the row; buttons from earlier calls are kept.
        if (this.labels != null && this.labels!!.isNotEmpty()) {
            if (this.labels!!.size == 1) {
                buttonRow.addView(createItemView(this.labels!![0], this.colors!![0], singleItemWidth))
            } else {
                for (i in this.labels!!.indices) {
                    buttonRow.addView(createItemView(this.labels!![i], this.colors!![i], multiItemWidth))
                }
            }
        }
        return this
    }

    /**
     * Builds one fixed-height option button that calls the item listener and then dismisses the
     * dialog.
     */
    private fun createItemView(text: String, colorValue: Int, width: Int): AppCompatTextView {
        val sizer = ParamsUtil.instance

        var background: Drawable
        var textColor: Int
        // Only zero versus nonzero matters here; the value itself never becomes a colour.
        if (colorValue == 0) {
            background = CommonUtils.createPressedBackground(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), sizer.scaleWidth(8.0f))
            textColor = 0xFFFFFFFF.toInt()
        } else {
            val radius = sizer.scaleWidth(8.0f)
            val strokeWidth = sizer.scaleWidthInt(2.0f)
            textColor = 0xFF868FBF.toInt()
            background = CommonUtils.createPressedBackgroundWithStroke(
                    0xFFFFFFFF.toInt(), 0xFFF1F1F1.toInt(), radius,
                    strokeWidth, textColor, 0xFF868FAA.toInt()
            )
        }

        return AppCompatTextView(BaseConfig.appContext).also {
            sizer.applyLayout(sizer.modeLinear, it, width, sizer.scaleWidthInt(68.0f), sizer.noMargin, sizer.noMargin)
            it.setSingleLine()
            it.maxLines = 1
            it.gravity = Gravity.CENTER
            it.setTextColor(textColor)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(34.0f))
            it.text = text
            it.background = background
            // The foreground property needs API 23, so older devices show only the pressed-state
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.foreground = RippleDrawable(ColorStateList.valueOf(textColor), null, null)
            }
            it.setOnClickListener {
                // Clicks that CommonUtils.isClickTooFrequent(500) reports as too frequent are
                // dropped, and neither the listener nor dismiss runs.
                if (!CommonUtils.isClickTooFrequent(500)) {
                    itemListener?.onItemClick(it, text, this@DialogBuilder)
                    dismiss()
                }
            }
        }
    }

    /** 显示时默认获得焦点的选项下标，按确认键即选中它；-1 表示不指定 */
    private var defaultIndex = -1

    fun setDefaultIndex(index: Int): DialogBuilder {
        defaultIndex = index
        return this
    }

    fun setItemListener(listener: OnOptionClickListener): DialogBuilder {
        itemListener = listener
        return this
    }

    fun setCancelListener(listener: OnDismissListener?) {
        cancelListener = listener
    }

    /**
     * Checking both the overlay's parent and the flag also covers the time after show() before a
     * pending removal.
     */
    private fun isShowing(): Boolean {
        return overlay.parent != null || shown
    }

    /**
     * The overlay is added before focus is requested, since a detached view cannot take focus;
     * taking over window.callback routes later events here.
     */
    fun show() {
        if (isShowing()) return
        shown = true
        decorView.addView(overlay)
        overlay.requestFocus()
        if (defaultIndex in 0 until buttonRow.childCount) {
            buttonRow.getChildAt(defaultIndex).apply {
                isFocusable = true
                requestFocus()
            }
        }
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Removal is posted, so the view tree is not changed while an event from it is still being
     * dispatched. The callback is restored at once, so the activity gets events again even before
     * the overlay leaves.
     */
    fun dismiss() {
        if (dismissing) return
        decorView.post {
            decorView.removeView(overlay)
            shown = false
            dismissing = false
        }
        dismissing = true
        window.callback = originalCallback ?: activity
    }

    /**
     * Starting tracking on key codes 4 and 111 is what lets onKeyUp see isTracking and treat the
     * release as a complete press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 4 || keyCode == 111) {
            event!!.startTracking()
            return true
        } else {
            return false
        }
    }

    /**
     * Cancels only on a tracked release that was not cancelled, so a press that began before the
     * dialog took over is ignored.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 4 || keyCode == 111) {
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

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Shared by the key path; like the overlay click, it dismisses first and then notifies the
     * cancel listener.
     */
    private fun cancel() {
        if (ready) {
            dismiss()
            if (cancelListener != null) {
                cancelListener!!.onCancel()
            }
        }
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    /**
     * Views get the key first. Unhandled keys go through KeyEvent.dispatch to this object's
     * onKeyDown and onKeyUp, using the decor view's dispatcher state so tracking works across down
     * and up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            event.dispatch(this, decorView.keyDispatcherState, this)
        }
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else {
            consumeShortcut()
        }
    }

    /**
     * A touch no view consumes dismisses the dialog and is reported as handled; this path skips
     * the cancel listener and the ready check.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else {
            dismissOnTouch()
        }
    }

    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else {
            consumeTrackball()
        }
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else {
            consumeGenericMotion()
        }
    }

    /**
     * Fills the event's class name, package and full-screen flag, where full screen means both
     * window dimensions are -1 (MATCH_PARENT), and returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = javaClass.name
        pAccessibilityEvent.packageName = BaseConfig.appContext.packageName
        val attributes = window.attributes
        val isFullScreen = ((attributes.width == -1) && (attributes.height == -1))
        pAccessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    //region	Window.Callback

    override fun onActionModeFinished(pActionMode: ActionMode) {

    }

    /**
     * While this builder is the window callback, these lifecycle, menu, panel and action-mode
     * calls are not forwarded to the activity; each one does nothing or returns null or false.
     */
    override fun onActionModeStarted(pActionMode: ActionMode) {

    }

    override fun onContentChanged() {

    }

    override fun onAttachedToWindow() {

    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onDetachedFromWindow() {

    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, pView: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {

    }

    //endregion

    /** The title's size (design px), line spacing and styled text, for the option dialogs that set them */
    fun setTitleSize(size: Float): DialogBuilder {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(size))
        return this
    }

    fun setTitleLineSpacing(add: Float, mult: Float): DialogBuilder {
        titleView.setLineSpacing(add, mult)
        return this
    }

    fun setTitleSpan(content: CharSequence): DialogBuilder {
        titleView.text = content
        return this
    }

    /** An icon above the title, size by size (dp), padding (dp) between them. */
    fun setTitleIcon(icon: android.graphics.drawable.Drawable?, size: Float, padding: Float): DialogBuilder {
        val density = activity.resources.displayMetrics.density
        icon?.setBounds(0, 0, (size * density).toInt(), (size * density).toInt())
        titleView.setCompoundDrawables(null, icon, null, null)
        titleView.compoundDrawablePadding = (padding * density).toInt()
        return this
    }
}
