/*
 * Shows a modal option dialog inside the current activity by attaching a full-screen overlay to
 * the window's decor view, not by opening a separate window. The constructor builds a centered
 * white panel that holds title, content and description text above a horizontal row of buttons.
 * The fluent setters fill the text, and setOptions creates one button per option. show attaches
 * the overlay and installs this object as the window callback, so key, touch and other input pass
 * through its dispatch methods. dismiss restores the saved callback and detaches the overlay on a
 * later frame; Back or Escape, backdrop taps and option buttons can all lead there.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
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
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils

/**
 * Implements KeyEvent.Callback, so KeyEvent.dispatch can route Back and Escape to onKeyDown and
 * onKeyUp here, and Window.Callback, so it can stand in for the activity's callback while shown.
 */
@SuppressLint("ClickableViewAccessibility")
class OptionDialog2(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback captured in show just before this object replaces it; dismiss puts it back,
     * falling back to the activity when it is null.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Told which option was tapped; it runs before the dialog dismisses itself and receives the
     * button view, its label and this dialog.
     */
    interface OptionListener {
        fun onOptionSelected(view: View, option: String, dialog: OptionDialog2)
    }

    /**
     * Notified only when the dialog is cancelled by a backdrop tap or Back/Escape, not when an
     * option button or an unconsumed touch dismisses it.
     */
    interface DismissListener {
        fun onDismiss()
    }

    companion object {

        /**
         * Option type that gets white text on the filled pressed-state background; any other value
         * gets the outlined style, and setOptions pads missing types with this value.
         */
        private const val BUTTON_TYPE_FILLED = 0

        /**
         * Design widths for buttons: the default one for rows of two or more options, the large
         * one when there is a single option.
         */
        private const val BUTTON_WIDTH_DEF = 180f
        private const val BUTTON_WIDTH_LARGE = 300f

        /**
         * 按钮间分割线宽度（设计尺寸）
         */
        private const val DIVIDER_WIDTH = 40f
        /**
         * Design height used both for the divider drawable and for each button's height.
         */
        private const val BUTTON_HEIGHT = 68f

    }

    private val window: Window = activity.window
    private val decorView: ViewGroup
    private val rootView: RelativeLayout
    /**
     * Gates dismissal from backdrop taps and Back/Escape; it is set to true at the end of init and
     * not changed anywhere else in the class.
     */
    private var cancelable: Boolean = false
    private val panel: BaseLinearLayout
    private val titleView: AppCompatTextView
    private val buttonRow: BaseLinearLayout
    private var optionListener: OptionListener? = null
    /**
     * Set in show before the overlay is attached and cleared only when the posted removal runs;
     * together with the parent check in isShowing it blocks a second show.
     */
    private var showing: Boolean = false
    /**
     * True from the dismiss call until the posted removal runs, so repeated dismiss calls in that
     * span queue only one removal and restore the callback once.
     */
    private var dismissing: Boolean = false

    /**
     * Pixel widths computed once in init from the design constants and handed to
     * createOptionButton by setOptions.
     */
    private var buttonWidth: Int = 0
    private var wideButtonWidth: Int = 0
    private var dividerWidth: Float = 10f

    /**
     * Kept from the last setOptions call; when options is non-empty, optionTypes is normalized
     * there to the same length as options.
     */
    private var options: List<String>? = null
    private var optionTypes: List<Int>? = null

    private val contentView: AppCompatTextView

    private val descView: AppCompatTextView

    private val sizeUtils = ParamsUtil.getInstance()

    private var dismissListener: DismissListener? = null

    /**
     * Builds the whole view tree once: the overlay, the panel, three text views and an empty
     * button row that setOptions fills later. Each addView appends, so this order fixes the
     * panel's top-to-bottom layout: title, content, description, buttons.
     */
    init {
        val ids = HashMap<Int, Int>()
        buttonWidth = sizeUtils.getWidthPx(BUTTON_WIDTH_DEF)
        wideButtonWidth = sizeUtils.getWidthPx(BUTTON_WIDTH_LARGE)
        dividerWidth = sizeUtils.scaleWidth(DIVIDER_WIDTH)

        // The cast requires the decor view to be a ViewGroup, because show and dismiss add and
        // remove the overlay as its child.
        val activityDecorView = activity.window.decorView
        decorView = activityDecorView as ViewGroup

        rootView = RelativeLayout(activity)

        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Clickable and focusable, so the overlay takes taps and focus away from the activity
        // content beneath it; its click listener is the backdrop tap that cancels the dialog.
        rootView.apply {
            layoutParams = lp
            setBackgroundColor(0xffebedf2.toInt())
            isClickable = true
            isFocusable = true
        }

        // The panel is clickable too, so taps inside it are consumed by the panel and do not reach
        // the overlay's cancel listener.
        panel = BaseLinearLayout(AppContext.context).also {
            it.id = it.hashCode()
            it.isFocusable = true
            it.isClickable = true
            // The single rule, CENTER_IN_PARENT set to TRUE, centers the panel inside the overlay.
            ids[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            sizeUtils.setRelativeRulesOnly(it, sizeUtils.getWidthPx(590f), sizeUtils.wrapContent, ids)
            it.orientation = LinearLayout.VERTICAL
            it.gravity = Gravity.CENTER
            it.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = sizeUtils.scaleWidth(12f)
            }
        }

        rootView.addView(panel)

        titleView = AppCompatTextView(AppContext.context)
        titleView.id = titleView.hashCode()
        sizeUtils.applyLayoutParams(
            sizeUtils.typeLinear,
            titleView,
            sizeUtils.wrapContent,
            sizeUtils.wrapContent,
            sizeUtils.getWidthPx(30f),
            sizeUtils.getHeightPx(60f),
            sizeUtils.getWidthPx(30f),
            sizeUtils.getHeightPx(30f)
        )
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUtils.scaleHeight(34f))
        titleView.setTextColor(0xff505050.toInt())
        panel.addView(titleView)

        contentView = AppCompatTextView(AppContext.context)
        contentView.id = contentView.hashCode()
        sizeUtils.applyLayoutParams(
            sizeUtils.typeLinear,
            contentView,
            sizeUtils.wrapContent,
            sizeUtils.wrapContent,
            sizeUtils.getWidthPx(30f),
            sizeUtils.undefinedValue,
            sizeUtils.getWidthPx(30f),
            sizeUtils.undefinedValue
        )
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUtils.scaleHeight(34f))
        contentView.setTextColor(0xff505050.toInt())
        panel.addView(contentView)

        descView = AppCompatTextView(AppContext.context)
        descView.id = descView.hashCode()

        sizeUtils.applyLayoutParams(
            sizeUtils.typeLinear,
            descView,
            sizeUtils.wrapContent,
            sizeUtils.wrapContent,
            sizeUtils.getWidthPx(30f),
            sizeUtils.getHeightPx(49f),
            sizeUtils.getWidthPx(30f),
            sizeUtils.getHeightPx(40f)
        )
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUtils.scaleHeight(34f))
        descView.setTextColor(0xff505050.toInt())
        panel.addView(descView)

        // Transparent drawable used only as spacing: SHOW_DIVIDER_MIDDLE draws it between
        // neighboring buttons, so a row of three buttons gets two gaps of dividerWidth and a
        // single button gets none.
        val divider = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(dividerWidth.toInt(), sizeUtils.getHeightPx(BUTTON_HEIGHT))
        }

        buttonRow = BaseLinearLayout(AppContext.context)
        buttonRow.id = buttonRow.hashCode()
        buttonRow.orientation = LinearLayout.HORIZONTAL
        sizeUtils.applyLayoutParams(
            sizeUtils.typeLinear,
            buttonRow,
            sizeUtils.wrapContent,
            sizeUtils.wrapContent,
            sizeUtils.undefinedValue,
            sizeUtils.undefinedValue,
            sizeUtils.undefinedValue,
            sizeUtils.getHeightPx(60f)
        )
        buttonRow.dividerDrawable = divider
        buttonRow.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        panel.addView(buttonRow)
        // The listener reads cancelable when a click arrives, not when it is bound, so setting the
        // flag afterwards still takes effect.
        bindRootClick()
        cancelable = true
    }

    /**
     * Backdrop tap: when cancelable, dismisses first and then notifies the dismiss listener.
     */
    private fun bindRootClick() {
        rootView.setOnClickListener {
            if (cancelable) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }
    }


    /**
     * Builds one button for an option label; the type selects the colors and background, and the
     * width is the default or the wide width, as chosen by setOptions.
     */
    private fun createOptionButton(
        option: String,
        buttonType: Int,
        buttonWidth: Int
    ): AppCompatTextView {
        val textColor: Int
        var stateListDrawable: StateListDrawable
        // Filled buttons get white text with the two-color pressed drawable; every other type gets
        // the accent color as text and the stroked variant with a white fill.
        if (buttonType == BUTTON_TYPE_FILLED) {
            textColor = Color.WHITE
            stateListDrawable =
                CommonUtils.createPressedDrawable(0xff868fbf.toInt(), 0xff868faa.toInt(), sizeUtils.scaleWidth(8f))
        } else {
            textColor = 0xff868fbf.toInt()
            stateListDrawable = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE,
                0xfff1f1f1.toInt(),
                sizeUtils.scaleWidth(8f),
                sizeUtils.getWidthPx(2f),
                0xff868fbf.toInt(),
                0xff868faa.toInt()
            )
        }

        val tvOption = AppCompatTextView(AppContext.context)
        sizeUtils.applyDefaultLayoutParams(
            sizeUtils.typeLinear,
            tvOption,
            buttonWidth,
            sizeUtils.getWidthPx(BUTTON_HEIGHT),
            sizeUtils.undefinedValue,
            sizeUtils.undefinedValue
        )

        tvOption.apply {
            isSingleLine = true
            maxLines = 1
            gravity = Gravity.CENTER
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUtils.scaleHeight(34f))
            text = option
            background = stateListDrawable

            // View.foreground is only available from API 23, so older devices show the pressed
            // drawable without the ripple tinted in the text color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val rippleDrawable = RippleDrawable(ColorStateList.valueOf(textColor), null, null)
                foreground = rippleDrawable
            }

            // Reports the choice before dismissing, so the listener runs while the overlay is
            // still attached; both steps are skipped when CommonUtils.isFastClickA(500) returns
            // true.
            setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    optionListener?.onOptionSelected(tvOption, option, this@OptionDialog2)
                    dismiss()
                }
            }

        }

        return tvOption
    }

    private fun dismiss() {
        if (dismissing) {
            return
        }

        // Removal is posted to the decor view, so the overlay leaves the hierarchy only after the
        // current event handling has returned.
        decorView.post {
            decorView.removeView(rootView)
            showing = false
            dismissing = false
        }
        // Set after the post is queued; the posted block runs later on the main thread, so it
        // clears this flag only after this assignment.
        dismissing = true

        // The callback is restored at once, so input stops reaching this object even before the
        // overlay is removed.
        window.setCallback(originalCallback ?: activity)
    }

    /**
     * True while the overlay is attached, or while a show has not yet been undone by the posted
     * removal; show returns early in both cases, including during a pending dismiss.
     */
    private val isShowing: Boolean
        get() = rootView.parent != null || showing

    /**
     * 返回键处理
     */
    private fun handleBack() {
        // Same path as a backdrop tap, reached from onKeyUp for a completed Back or Escape press.
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * 点击屏幕处理
     */
    private fun handleTouch(): Boolean {
        // Reached only when no view in the window consumed the touch; it dismisses without
        // checking cancelable and without notifying the dismiss listener.
        dismiss()
        return true
    }

    /**
     * 消费鼠标事件
     */
    private fun consumeGenericMotion(): Boolean {
        // Returning false reports the event as unhandled, and the trackball and shortcut helpers
        // below do the same.
        return false
    }

    /**
     * 消费快捷键事件
     */
    private fun consumeShortcut(): Boolean {
        return false
    }

    /**
     * 消费轨迹球事件
     */
    private fun consumeTrackball(): Boolean {
        return false
    }

    /**
     * Each dispatch method first offers the event to the window's view hierarchy, which now
     * includes the overlay, and falls back to its helper only when nothing there consumed it.
     */
    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(ev)) {
            true
        } else consumeGenericMotion()

    }

    /**
     * Unconsumed keys go through KeyEvent.dispatch with the decor view's dispatcher state, which
     * calls this object's onKeyDown, onKeyUp or onKeyLongPress and keeps the tracking state that
     * onKeyUp checks.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else event.dispatch(this, decorView.keyDispatcherState, this)

    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {
            true
        } else consumeShortcut()

    }

    /**
     * Labels the event with this class and the app's package, and marks it full screen only when
     * the window's layout params are MATCH_PARENT in both directions; it returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = OptionDialog2::class.java.name
        event.packageName = AppContext.context.packageName
        val params = window.attributes
        val isFullScreen = (params.width == ViewGroup.LayoutParams.MATCH_PARENT
                && params.height == ViewGroup.LayoutParams.MATCH_PARENT)
        event.isFullScreen = isFullScreen
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else handleTouch()

    }

    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(ev)) {
            true
        } else consumeTrackball()

    }

    /**
     * The remaining Window.Callback methods are empty or report nothing handled, so menus, panels,
     * search and action modes are not offered while the dialog is shown.
     */
    override fun onActionModeFinished(mode: ActionMode) {}

    override fun onActionModeStarted(mode: ActionMode) {}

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

    /**
     * Back and Escape start tracking on key down, so that onKeyUp can tell a full press from an up
     * event whose down it never saw; returning true consumes the down event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                event!!.startTracking()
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
     * Acts only on tracked, uncancelled releases, so a cancelled press or an up event without a
     * tracked down does nothing.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> if (event!!.isTracking && !event.isCanceled) {
                handleBack()
                return true
            }
        }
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

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * Stores options, normalizes optionTypes to the same length and appends one button per option
     * to the row, adding to buttons from earlier calls. Example: options [A, B, C] with types [1]
     * gives [1, 0, 0]; with types [0, 1, 1, 1] the list becomes [0, 1, 1].
     */
    fun setOptions(options: List<String>?, optionTypes: List<Int>?): OptionDialog2 {
        this.options = options
        // With null or empty options, optionTypes keeps its previous value and no buttons are
        // added.
        if (options != null && options.isNotEmpty()) {
            if (optionTypes != null) {
                if (optionTypes.size == options.size) {
                    this.optionTypes = optionTypes
                } else if (optionTypes.size > options.size) {
                    this.optionTypes = optionTypes.subList(0, options.size)
                } else {
                    // A shorter list is copied into a new list and padded with 0, the filled type,
                    // up to options.size.
                    val curSize = optionTypes.size
                    val listSize = options.size
                    val diffSize = listSize - curSize
                    val types = ArrayList<Int>()
                    this.optionTypes = types
                    types.addAll(optionTypes)
                    if (diffSize > 0) {
                        for (i in 0 until diffSize) {
                            types.add(0)
                        }
                    }
                }
            } else {
                // With no types given, every option defaults to type 0.
                this.optionTypes = ArrayList()
                val listSize = options.size
                if (listSize > 0) {
                    for (i in 0 until listSize) {
                        (this.optionTypes as ArrayList<Int>).add(0)
                    }
                }
            }
        }
        if (options != null) {
            if (options.isNotEmpty()) {
                // A single option gets the wide width; two or more options share the default
                // width, with divider gaps between them.
                if (options.size == 1) {
                    buttonRow.addView(
                        createOptionButton(
                            options[0],
                            (this.optionTypes as List<Int>)[0],
                            wideButtonWidth
                        )
                    )
                } else {
                    val listSize = options.size
                    if (listSize > 0) {
                        for (i in 0 until listSize) {
                            buttonRow.addView(
                                createOptionButton(
                                    options[i],
                                    (this.optionTypes as List<Int>)[i],
                                    buttonWidth
                                )
                            )
                        }
                    }
                }
            }
        }
        return this
    }

    /**
     * Unlike the other setters, this one returns nothing and so cannot be chained.
     */
    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    fun setContent(content: String): OptionDialog2 {
        contentView.text = content
        return this
    }

    fun setTypeface(typeface: Typeface): OptionDialog2 {
        contentView.typeface = typeface
        return this
    }

    fun setDesc(desc: String): OptionDialog2 {
        descView.text = desc
        return this
    }

    fun setOptionListener(listener: OptionListener): OptionDialog2 {
        this.optionListener = listener
        return this
    }

    fun setTitle(title: String): OptionDialog2 {
        titleView.text = title
        return this
    }

    /**
     * The overlay is attached and focused before this object takes over the window callback, and
     * the previous callback is saved first so that dismiss can restore it.
     */
    fun show() {
        if (isShowing) {
            return
        }
        showing = true
        // Added after the decor view's existing children, so it is drawn over the activity
        // content.
        decorView.addView(rootView)
        rootView.requestFocus()

        originalCallback = window.callback
        window.setCallback(this)
    }

}
