/*
 * Builds a modal form for removing a student as a full-screen overlay inside the host activity's
 * decor view rather than a separate window. The form has a reason row that opens a single-choice
 * picker, an optional remark field, and cancel and confirm buttons. The constructor builds the
 * whole view tree and wires the click handlers. show() attaches the overlay and swaps the activity
 * window's callback for this object, so key, touch and other window events pass through it first;
 * dismiss() restores the saved callback and removes the overlay on a later turn of the main queue.
 * Confirm maps the chosen reason to an integer code and hands it, the remark and the dialog itself
 * to the OnRemoveListener, while cancel notifies the listener and then dismisses.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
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
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils

@SuppressLint("ClickableViewAccessibility")
class RemoveStudentDialog(private val activity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was installed when show() ran, restored by dismiss(); it is null before
     * the first show, in which case dismiss falls back to the activity itself.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * onRemoveConfirmed gets reasonType 1 to 4 for the picker options in list order, or 0 for any
     * other text; the dialog stays open after that call, so the implementer must call dismiss.
     * onRemoveCancelled runs before the dialog dismisses itself.
     */
    interface OnRemoveListener {
        fun onRemoveConfirmed(reasonType: Int, remark: String, dialog: RemoveStudentDialog)
        fun onRemoveCancelled(dialog: RemoveStudentDialog)
    }

    /**
     * Notified only through onDismiss, that is after a tap on the overlay or a tracked Back or
     * Escape key-up; the cancel button and direct dismiss() calls do not reach it.
     */
    interface OnDismissListener {
        fun onDismiss()
    }

    private val layoutHelper: ParamsUtil = ParamsUtil.lazyInstance
    /**
     * Window and decor view are captured once at construction; show() attaches to this decor view
     * and swaps this window's callback.
     */
    private val window: Window = activity.window
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup

    private lateinit var overlay: RelativeLayout
    private lateinit var contentLayout: LinearLayout
    private lateinit var titleText: AppCompatTextView
    private lateinit var remarkInput: ClearEditText
    private lateinit var reasonRow: LinearLayout
    private lateinit var reasonText: AppCompatTextView
    private lateinit var buttonRow: LinearLayout
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView
    private lateinit var loadingLayout: LoadingLayout

    /**
     * Set by show() and cleared only when the posted removeOverlay runs, so isShowing stays true
     * between dismiss() and the actual removal, and a show() in that gap returns without doing
     * anything.
     */
    private var showing = false
    /**
     * Stops a second dismiss() from posting another removal before the first one has run;
     * removeOverlay resets it.
     */
    private var dismissing = false
    /**
     * Becomes true as the very last step of init and gates the overlay-tap and back-key dismiss
     * paths.
     */
    private var ready = false
    private var listener: OnRemoveListener? = null
    private var dismissListener: OnDismissListener? = null

    init {
        val viewCreator = CreateViewUtil.instance
        // Rule map for setRelativeRulesOnly; only CENTER_IN_PARENT is set, which centres the form
        // inside the overlay.
        val params = HashMap<Int, Int>()

        // Width and height of -1 are MATCH_PARENT, so the overlay covers the whole decor view.
        // Being clickable and focusable, it takes touches and focus away from the activity content
        // beneath, and its click listener dismisses.
        overlay = RelativeLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            setBackgroundColor(overlayBackgroundColor)
            isClickable = true
            isFocusable = true
        }

        // Clickable so that taps anywhere on the form are consumed here and never reach the
        // overlay's dismiss listener. Inside apply, hashCode() resolves to this LinearLayout, so
        // the id comes from the layout's own hash.
        contentLayout = LinearLayout(activity).apply {
            id = hashCode()
            isFocusable = true
            isClickable = true
            params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            layoutHelper.setRelativeRulesOnly(
                this,
                layoutHelper.getWidthPx(sizeDialogWidth),
                layoutHelper.wrapContent,
                params
            )
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.CENTER_HORIZONTAL
        }
        overlay.addView(contentLayout)

        // White rounded card that holds the rows in vertical order: title, reason row, divider,
        // remark row, divider, buttons.
        val panel = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.CENTER_HORIZONTAL
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )
            background = GradientDrawable().also {
                it.setColor(Color.WHITE)
                it.cornerRadius = layoutHelper.scaleWidth(sizeDialogRadius)
            }
        }
        contentLayout.addView(panel)

        titleText = viewCreator.createSingleLineText(
            activity,
            textDarkColor,
            layoutHelper.scaleHeight(sizeHead),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear,
            titleText,
            layoutHelper.matchParent,
            layoutHelper.wrapContent,
            layoutHelper.undefinedValue,
            layoutHelper.getHeightPx(60f)
        )
        titleText.apply {
            gravity = android.view.Gravity.CENTER
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
        }
        panel.addView(titleText)
        titleText.text = "移除班级学员"

        // The whole row is the click target that opens the reason picker, not only the text or the
        // arrow.
        reasonRow = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.getHeightPx(88f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )
        }
        panel.addView(reasonRow)

        val reasonHint = viewCreator.createSingleLineText(
            activity,
            textDarkColor,
            layoutHelper.scaleHeight(sizeHead),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear,
            reasonHint,
            layoutHelper.wrapContent,
            layoutHelper.matchParent,
            layoutHelper.getWidthPx(36f),
            layoutHelper.undefinedValue
        )
        reasonHint.apply {
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            text = "移除原因："
        }
        reasonRow.addView(reasonHint)

        // Shows only its hint until a reason is picked. Its text stays empty until then, and
        // onConfirmClick relies on that emptiness; width 0 with weight 1 lets it fill the space
        // between the label and the arrow.
        reasonText = viewCreator.createSingleLineText(
            activity,
            textDarkColor,
            layoutHelper.scaleHeight(sizeText),
            null
        )
        reasonText.setHintTextColor(hintColor)
        reasonText.hint = "请选择"
        reasonText.gravity = android.view.Gravity.END or android.view.Gravity.CENTER_VERTICAL
        layoutHelper.setLinearWeightParams(reasonText, 0, layoutHelper.matchParent, 1f)
        reasonRow.addView(reasonText)

        val arrowView = AppCompatImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutHelper.applyLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.getHeightPx(26f),
                layoutHelper.getHeightPx(26f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                layoutHelper.getWidthPx(36f),
                layoutHelper.undefinedValue
            )
            setImageResource(R.drawable.arrow_right)
            setColorFilter(arrowColor)
        }
        reasonRow.addView(arrowView)

        val dividerTop = View(activity).apply {
            setBackgroundColor(lineColor)
            layoutHelper.applyLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.getHeightPx(1f),
                layoutHelper.getWidthPx(30f),
                layoutHelper.undefinedValue,
                layoutHelper.getWidthPx(30f),
                layoutHelper.undefinedValue
            )
        }
        panel.addView(dividerTop)

        val remarkRow = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.getHeightPx(88f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )
        }
        panel.addView(remarkRow)

        val remarkHint = viewCreator.createSingleLineText(
            activity,
            textDarkColor,
            layoutHelper.scaleHeight(sizeHead),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear,
            remarkHint,
            layoutHelper.wrapContent,
            layoutHelper.matchParent,
            layoutHelper.getWidthPx(36f),
            layoutHelper.undefinedValue
        )
        remarkHint.apply {
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            text = "备注："
        }
        remarkRow.addView(remarkHint)

        // Single-line remark field with the Done IME action; its text is passed to the listener
        // exactly as typed and may be empty.
        remarkInput = ClearEditText(activity).apply {
            layoutHelper.applyLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.matchParent,
                layoutHelper.getWidthPx(13f),
                layoutHelper.undefinedValue,
                layoutHelper.getWidthPx(36f),
                layoutHelper.undefinedValue
            )
            gravity = android.view.Gravity.END or android.view.Gravity.CENTER_VERTICAL
            setPadding(0, 0, layoutHelper.getWidthPx(9f), 0)
            setPaddingRelative(0, 0, layoutHelper.getWidthPx(9f), 0)
            includeFontPadding = false
            setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(sizeRemarkText))
            maxLines = 1
            setSingleLine()
            hint = "请输入备注（选填）最多50个字"
            setHintTextColor(ThemeColors.colorTextGray)
            setTextColor(ThemeColors.colorBlue)
            imeOptions = EditorInfo.IME_ACTION_DONE
            setBackgroundColor(Color.TRANSPARENT)
            filters = arrayOf<InputFilter>(LengthInputFilter(100))
            setClearDrawable(ContextCompat.getDrawable(activity, R.drawable.clear_input))
            setCloseIconWidth(layoutHelper.getHeightPx(23f))
            compoundDrawablePadding = layoutHelper.scaleWidth(9f).toInt()
            CreateViewUtil.instance.setCursorDrawable(this)
        }
        remarkRow.addView(remarkInput)

        val dividerBottom = View(activity).apply {
            setBackgroundColor(lineColor)
            layoutHelper.applyLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.getHeightPx(1f),
                layoutHelper.getWidthPx(30f),
                layoutHelper.undefinedValue,
                layoutHelper.getWidthPx(30f),
                layoutHelper.undefinedValue
            )
        }
        panel.addView(dividerBottom)

        buttonRow = LinearLayout(activity).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_HORIZONTAL
            layoutHelper.applyLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.getHeightPx(68f),
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(40f),
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(60f)
            )
        }
        panel.addView(buttonRow)

        cancelButton = viewCreator.createSingleLineText(
            activity,
            ThemeColors.colorSlateLight,
            layoutHelper.scaleHeight(sizeHead),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear,
            cancelButton,
            layoutHelper.getWidthPx(180f),
            layoutHelper.getHeightPx(68f),
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue
        )
        // Cancel gets a white stroked background with pressed and unpressed colours, while confirm
        // below uses a filled pressed-state drawable.
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE,
            lineColor,
            layoutHelper.scaleHeight(8f),
            layoutHelper.getHeightPx(2f),
            btnPressedColor,
            btnNotPressedColor
        )
        cancelButton.text = activity.getString(R.string.cancel)
        cancelButton.gravity = android.view.Gravity.CENTER
        buttonRow.addView(cancelButton)

        confirmButton = viewCreator.createSingleLineText(
            activity,
            Color.WHITE,
            layoutHelper.scaleHeight(sizeHead),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear,
            confirmButton,
            layoutHelper.getWidthPx(180f),
            layoutHelper.getHeightPx(68f),
            layoutHelper.getWidthPx(40f),
            layoutHelper.undefinedValue
        )
        confirmButton.background = CommonUtils.createPressedDrawable(
            btnPressedColor,
            btnNotPressedColor,
            layoutHelper.scaleHeight(8f)
        )
        confirmButton.text = activity.getString(R.string.base_sure)
        confirmButton.gravity = android.view.Gravity.CENTER
        buttonRow.addView(confirmButton)

        // Added to the overlay after contentLayout, so whenever it is visible it draws over the
        // form and covers the whole overlay; it starts out GONE.
        loadingLayout = LoadingLayout(activity)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeRelative,
            loadingLayout,
            layoutHelper.matchParent,
            layoutHelper.matchParent,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue
        )
        overlay.addView(loadingLayout)
        loadingLayout.visibility = View.GONE

        // Listeners reference the lateinit views, so they are bound only after every view exists,
        // and ready is set after that.
        bindClickListeners()
        ready = true
    }

    private fun bindClickListeners() {
        overlay.setOnClickListener { onOverlayClick(it) }
        reasonRow.setOnClickListener { onReasonClick(it) }
        confirmButton.setOnClickListener { onConfirmClick(it) }
        cancelButton.setOnClickListener { onCancelClick(it) }
    }

    /**
     * Replaces any earlier listener and returns this for chaining, as in
     * RemoveStudentDialog(activity).setListener(l).show().
     */
    fun setListener(listener: OnRemoveListener): RemoveStudentDialog {
        this.listener = listener
        return this
    }

    /**
     * Order matters: the current callback is saved before setCallback(this), otherwise
     * originalCallback would hold this dialog and dismiss could not restore the activity's
     * routing. requestFocus moves focus onto the overlay, away from whatever view in the activity
     * held it.
     */
    fun show() {
        if (isShowing) return
        showing = true
        decorView.addView(overlay)
        overlay.requestFocus()
        originalCallback = window.callback
        window.setCallback(this)
    }

    private val isShowing: Boolean
        get() = overlay.parent != null || showing

    /**
     * The window callback is restored at once, but the overlay is removed later through post on
     * the decor view, so removal does not happen inside the click or key dispatch that called
     * dismiss. In between, the overlay is still visible while events already go back to the
     * original callback.
     */
    fun dismiss() {
        if (dismissing) return
        decorView.post { removeOverlay() }
        dismissing = true
        window.setCallback(originalCallback ?: activity)
    }

    /**
     * Goes through ready, then dismisses and notifies dismissListener if one is set.
     */
    private fun onDismiss() {
        if (ready) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    private fun onOverlayClick(view: View) {
        if (ready) {
            onDismiss()
        }
    }

    private fun onReasonClick(view: View) {
        // Any click for which CommonUtils.isFastClickA(500) reports true is ignored; the confirm
        // and cancel handlers use the same guard.
        if (!CommonUtils.isFastClickA(500)) {
            showReasonPicker()
        }
    }

    private fun onConfirmClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            // The value comes from the displayed reason text, so it is empty until a picker choice
            // is made, because the hint is not part of the text.
            val reasonValue = reasonText.text.toString()
            if (TextUtils.isEmpty(reasonValue)) {
                ToastUtils.show("移除原因不能为空")
                return
            }
            val remarkValue = remarkInput.text.toString()
            // Codes follow the order of the options list in showReasonPicker. For example, picking
            // the third option gives 3; text not among the four labels gives 0.
            val reasonType = when (reasonValue) {
                "转班" -> 1
                "进错班" -> 2
                "待续费" -> 3
                "其他" -> 4
                else -> 0
            }
            // The dialog is not dismissed here. The listener receives this instance so it can
            // dismiss, for instance after its own work finishes.
            listener?.onRemoveConfirmed(reasonType, remarkValue, this)
        }
    }

    private fun onCancelClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            // The listener is notified while the dialog is still attached and still holds the
            // window callback; dismiss follows right after.
            listener?.onRemoveCancelled(this)
            dismiss()
        }
    }

    /**
     * A fresh options list is built on each call and passed both to the picker and to
     * onReasonPicked, so the index the picker returns refers to this same list.
     */
    private fun showReasonPicker() {
        val current = reasonText.text.toString()
        val options = mutableListOf<String>().apply {
            add("转班")
            add("进错班")
            add("待续费")
            add("其他")
        }
        CreateViewUtil.instance.showSingleSelectPicker(activity, options, current, "移除原因") { index, item1, item2, view ->
            onReasonPicked(options, index, item1, item2, view)
        }
    }

    private fun onReasonPicked(
        options: MutableList<String>,
        index: Int,
        item1: Int,
        item2: Int,
        view: View
    ) {
        // Looks up the picked label in the same list, so the text shown matches one of the labels
        // that onConfirmClick maps to 1 to 4.
        reasonText.text = options[index]
        overlay.requestFocus()
        // Focus returns to the overlay and this object is set as the window callback again, so
        // events route through the dialog even if the callback changed while the picker was open.
        window.setCallback(this)
    }

    /**
     * The view hierarchy gets the key first, which is how typing reaches remarkInput. Unhandled
     * keys go to event.dispatch with the decor view's dispatcher state, which calls onKeyDown or
     * onKeyUp here. For example, an unconsumed Back down starts tracking, and the matching up then
     * dismisses.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) return true
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(keyEvent)) return true
        return unhandledKeyShortcut()
    }

    /**
     * The overlay is clickable and covers the decor view, so touches on it are normally consumed;
     * only a touch that no view consumes reaches dismissOnTouch.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(motionEvent)) return true
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(motionEvent)) return true
        return unhandledTrackball()
    }

    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(motionEvent)) return true
        return unhandledGenericMotion()
    }

    /**
     * Reports full screen only when the window attributes have both width and height equal to -1,
     * that is MATCH_PARENT, and returns false after filling in the class and package names.
     */
    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        accessibilityEvent.className = javaClass.name
        accessibilityEvent.packageName = activity.packageName
        val attributes = window.attributes
        val fullscreen = attributes.width == -1 && attributes.height == -1
        accessibilityEvent.isFullScreen = fullscreen
        return false
    }

    /**
     * This callback and the menu callbacks below return null or false, so no panel or options menu
     * is created or shown while the dialog holds the window callback.
     */
    override fun onCreatePanelView(featureId: Int): View? = null

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false

    override fun onMenuItemSelected(featureId: Int, menuItem: MenuItem): Boolean = false

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        // 默认忽略
    }

    override fun onContentChanged() {
        // 默认忽略
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // 默认忽略
    }

    override fun onAttachedToWindow() {
        // 默认忽略
    }

    override fun onDetachedFromWindow() {
        // 默认忽略
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        // 默认忽略
    }

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean = false

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? = null

    override fun onActionModeStarted(actionMode: ActionMode) {
        // 默认忽略
    }

    override fun onActionModeFinished(actionMode: ActionMode) {
        // 默认忽略
    }

    /**
     * Runs later on the decor view's queue after dismiss(); clearing both flags here is what
     * allows show() and dismiss() to work again.
     */
    private fun removeOverlay() {
        decorView.removeView(overlay)
        showing = false
        dismissing = false
    }

    /**
     * startTracking marks this Back or Escape press in the dispatcher state so that onKeyUp later
     * sees isTracking, and returning true consumes the down event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    /**
     * Dismisses only on the up of a press that onKeyDown tracked and that was not canceled. An up
     * without a matching tracked down returns false and is left unhandled.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) &&
            event.isTracking && !event.isCanceled
        ) {
            onDismiss()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent): Boolean {
        return false
    }

    private fun unhandledKeyShortcut(): Boolean = false

    private fun unhandledTrackball(): Boolean = false

    private fun unhandledGenericMotion(): Boolean = false

    // Touches the window did not consume close the dialog
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    companion object {
        /**
         * Sizes are design units passed through layoutHelper's scaling methods. Each colour
         * literal is ARGB and is too large for Int, so Kotlin types it as Long and toInt() is
         * needed.
         */
        private const val overlayBackgroundColor: Int = 0xFDEBEDF2.toInt()
        private const val sizeDialogWidth: Float = 690f
        private const val sizeDialogRadius: Float = 8f
        private const val sizeHead: Float = 34f
        private const val sizeText: Float = 28f
        private const val sizeRemarkText: Float = 26f
        private const val textDarkColor: Int = 0xFF505050.toInt()
        private const val hintColor: Int = 0xFF9B9BA5.toInt()
        private const val arrowColor: Int = 0xFFAFAFAF.toInt()
        private const val lineColor: Int = 0xFFF1F1F1.toInt()
        private const val btnPressedColor: Int = 0xFF868FBF.toInt()
        private const val btnNotPressedColor: Int = 0xFF868FAA.toInt()
    }
}
