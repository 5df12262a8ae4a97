/*
 * Builds a modal overlay inside the activity's own decor view for adding a score: an amount
 * stepper limited to 1..999999, six reason choices (five fixed labels plus a free-text "other"
 * entry), a confirm button and a close icon. show() attaches the prebuilt view tree and makes this
 * object the window's callback, so every key, touch and other input event passes through the
 * overrides below before any default handling. Those overrides let the window dispatch first, then
 * fall back to popup logic: a tracked back or escape key, or a touch nothing consumed, leads to
 * dismiss(). dismiss() restores the saved callback at once and removes the view on a later loop
 * pass. selectedTab links the reason icons, the text input's focusability and the reason string
 * that confirm reports through ScoreListener.
 */
package mcom.jduo.star.exchange

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.TextUtils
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
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.amount.SetAmountControlV
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

import java.util.HashMap

import mcom.jduo.R

/**
 * Full-window overlay added directly to the activity's decor view and driven by swapping the
 * window callback; the whole view tree is built once in init and reused on every show.
 */
@SuppressLint("ClickableViewAccessibility")
class ScoreAddPopup(private val activity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback in place before show(); dismiss() puts it back, or the activity itself if it
     * was null.
     */
    private var originalCallback: Window.Callback? = null
    private val dimens: ParamsUtil = ParamsUtil.getLazyInstance()
    private val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var rootLayout: RelativeLayout
    private lateinit var panel: LinearLayout
    private lateinit var titleView: AppCompatTextView
    private lateinit var amountControl: SetAmountControlV
    private lateinit var instrumentIcon: AppCompatImageView
    private lateinit var instrumentTab: LinearLayout
    private lateinit var awardIcon: AppCompatImageView
    private lateinit var awardTab: LinearLayout
    private lateinit var eventIcon: AppCompatImageView
    private lateinit var eventTab: LinearLayout
    private lateinit var examIcon: AppCompatImageView
    private lateinit var examTab: LinearLayout
    private lateinit var troupeIcon: AppCompatImageView
    private lateinit var troupeTab: LinearLayout
    private lateinit var otherIcon: AppCompatImageView
    private lateinit var otherTab: LinearLayout
    private lateinit var otherReasonInput: ClearEditText
    private lateinit var confirmButton: AppCompatTextView
    private lateinit var closeIcon: AppCompatImageView
    /**
     * True from show() until the posted removal runs, so isShowing() already reports true before
     * the view is attached.
     */
    private var showing: Boolean = false
    /**
     * Set by dismiss() and cleared in removeRoot(); it keeps a second dismiss from posting another
     * removal while the first is pending.
     */
    private var dismissing: Boolean = false
    /**
     * Reason index 1 to 6 in grid order, with 6 meaning the free-text "other" entry; it only holds
     * 0 before init reaches selectTab(1).
     */
    private var selectedTab: Int = 0
    private var listener: ScoreListener? = null
    private var dismissListener: DismissListener? = null
    /**
     * Gates the back key and taps on the backdrop only; the close icon and unconsumed touches
     * dismiss regardless.
     */
    private var cancelable: Boolean = false

    init {
        window = activity.window
        decorView = activity.window.decorView as ViewGroup

        rootLayout = RelativeLayout(activity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(-34869774)
        // Clickable so a tap on the area around the panel fires onRootClick; focusable so show()
        // can request focus on it.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        panel = LinearLayout(activity)
        panel.id = panel.hashCode()
        // The panel is clickable too, so a tap inside it but outside any child is consumed here
        // and does not reach rootLayout's dismissing click listener.
        panel.isFocusable = true
        panel.isClickable = true
        // 690 width units wide, wrapped height, centred in the full-window root.
        dimens.setRelativeRulesOnly(panel, dimens.getWidthPx(690f), dimens.getWrapContent(), HashMap<Int, Int>().apply {
            this[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        })
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER_HORIZONTAL
        rootLayout.addView(panel)

        val dialogWrapper = LinearLayout(activity)
        dialogWrapper.orientation = LinearLayout.VERTICAL
        dialogWrapper.gravity = Gravity.CENTER_HORIZONTAL
        dimens.applyDefaultLayoutParams(dimens.getTypeLinear(), dialogWrapper, dimens.getMatchParent(), dimens.getWrapContent(), dimens.getUndefinedValue(), dimens.getUndefinedValue())
        val wrapperBackground = GradientDrawable().apply {
            setColor(-1)
            cornerRadius = dimens.scaleWidth(8f)
        }
        dialogWrapper.background = wrapperBackground
        panel.addView(dialogWrapper)

        titleView = createViewUtil.createSingleLineText(activity, -11513776, dimens.scaleHeight(34f), null)
        dimens.applyDefaultLayoutParams(dimens.getTypeLinear(), titleView, dimens.getMatchParent(), dimens.getWrapContent(), dimens.getUndefinedValue(), dimens.getHeightPx(60f))
        titleView.gravity = Gravity.CENTER
        titleView.setPadding(0, 0, 0, 0)
        titleView.setPaddingRelative(0, 0, 0, 0)
        titleView.includeFontPadding = false
        dialogWrapper.addView(titleView)
        titleView.text = "手动增加评分"

        // The stepper accepts typed numbers and is clamped to 1..999999 with 1 preselected, so
        // confirm never reports zero.
        amountControl = SetAmountControlV(activity)
        dimens.applyLayoutParams(dimens.getTypeLinear(), amountControl, dimens.getWrapContent(), dimens.getWrapContent(), dimens.getUndefinedValue(), dimens.getHeightPx(52f), dimens.getUndefinedValue(), dimens.getUndefinedValue())
        amountControl.setCanInputNum(true)
        amountControl.setMaxValue(999999)
        amountControl.setMinValue(1)
        amountControl.setColors(-7958593, -1907998)
        amountControl.layoutChildren(dimens.getWidthPx(417f), dimens.getHeightPx(80f), dimens.getWidthPx(73f), dimens.getWidthPx(270f))
        amountControl.setNumSize(dimens.scaleHeight(52f))
        dialogWrapper.addView(amountControl)
        amountControl.setValue(1)

        val reasonHint = createViewUtil.createSingleLineText(activity, -10592674, dimens.scaleHeight(34f), null)
        val reasonParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        reasonParams.topMargin = dimens.getHeightPx(60f)
        reasonHint.layoutParams = reasonParams
        reasonHint.gravity = Gravity.START
        reasonHint.setPadding(dimens.getWidthPx(40f), 0, 0, 0)
        reasonHint.setPaddingRelative(dimens.getWidthPx(40f), 0, 0, 0)
        reasonHint.includeFontPadding = false
        dialogWrapper.addView(reasonHint)
        reasonHint.text = "选择加分原因"

        // Fixed reason tabs are placed by absolute left and top margins in a RelativeLayout: two
        // rows at top 0 and 80 height units, columns at left 0, 219 and 438 width units.
        val reasonGrid = RelativeLayout(activity)
        dimens.applyLayoutParams(dimens.getTypeLinear(), reasonGrid, dimens.getMatchParent(), dimens.getWrapContent(), dimens.getWidthPx(40f), dimens.getHeightPx(40f), dimens.getWidthPx(40f), dimens.getUndefinedValue())
        dialogWrapper.addView(reasonGrid)

        instrumentIcon = AppCompatImageView(activity)
        instrumentTab = createTab(instrumentIcon, "购买乐器", 0, 0, dimens.getWidthPx(170f))
        reasonGrid.addView(instrumentTab)

        awardIcon = AppCompatImageView(activity)
        awardTab = createTab(awardIcon, "比赛获奖", dimens.getWidthPx(219f), 0, dimens.getWidthPx(170f))
        reasonGrid.addView(awardTab)

        eventIcon = AppCompatImageView(activity)
        eventTab = createTab(eventIcon, "演出活动", dimens.getWidthPx(438f), 0, dimens.getWidthPx(123f))
        reasonGrid.addView(eventTab)

        examIcon = AppCompatImageView(activity)
        examTab = createTab(examIcon, "考级", 0, dimens.getHeightPx(80f), dimens.getWidthPx(170f))
        reasonGrid.addView(examTab)

        troupeIcon = AppCompatImageView(activity)
        troupeTab = createTab(troupeIcon, "参加艺术团", dimens.getWidthPx(219f), dimens.getHeightPx(80f), dimens.getWidthPx(382f))
        reasonGrid.addView(troupeTab)

        // Separate 94-unit-high row holding the sixth "other" tab, the free-text input to its
        // right and a divider along its bottom edge.
        val otherRow = RelativeLayout(activity)
        otherRow.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimens.getHeightPx(94f))
        otherRow.setPadding(dimens.getWidthPx(40f), 0, dimens.getWidthPx(20f), 0)
        otherRow.setPaddingRelative(dimens.getWidthPx(40f), 0, dimens.getWidthPx(20f), 0)
        dialogWrapper.addView(otherRow)

        otherIcon = AppCompatImageView(activity)
        otherTab = createTab(otherIcon, "其他", 0, dimens.getHeightPx(40f), dimens.getWidthPx(50f))
        otherRow.addView(otherTab)

        // Free-text reason used only when tab 6 is selected; selectTab switches its focusability
        // on and off.
        otherReasonInput = ClearEditText(activity)
        dimens.applyLayoutParams(dimens.getTypeLinear(), otherReasonInput, dimens.getMatchParent(), dimens.getMatchParent(), dimens.getWidthPx(140f), dimens.getHeightPx(27f), dimens.getWidthPx(10f), dimens.getHeightPx(1f))
        otherReasonInput.gravity = Gravity.CENTER_VERTICAL
        otherReasonInput.setPadding(0, 0, 0, 0)
        otherReasonInput.setPaddingRelative(0, 0, 0, 0)
        otherReasonInput.includeFontPadding = false
        otherReasonInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleHeight(26f))
        otherReasonInput.maxLines = 1
        otherReasonInput.setSingleLine()
        otherReasonInput.setHint("请输入其他原因（20字以内）")
        otherReasonInput.setHintTextColor(ThemeColors.getColorTextGray())
        otherReasonInput.setTextColor(ThemeColors.getColorBlue())
        // Single-line with a Done action, so the keyboard offers no newline.
        otherReasonInput.imeOptions = EditorInfo.IME_ACTION_DONE
        otherReasonInput.setBackgroundColor(0)
        otherReasonInput.filters = arrayOf<InputFilter>(LengthInputFilter(40))
        otherReasonInput.setClearDrawable(ContextCompat.getDrawable(activity, R.drawable.clear_input))
        otherReasonInput.setCloseIconWidth(dimens.getHeightPx(23f))
        otherReasonInput.compoundDrawablePadding = dimens.scaleWidth(9f).toInt()
        CreateViewUtil.getInstance().setCursorDrawable(otherReasonInput)
        otherRow.addView(otherReasonInput)

        val otherDivider = View(activity)
        otherDivider.setBackgroundColor(-921103)
        // Placed at top 93 in the 94-unit row, so the 1-unit line sits on the row's bottom edge,
        // starting 130 units from the left.
        dimens.applyLayoutParams(dimens.getTypeRelative(), otherDivider, dimens.getMatchParent(), dimens.getHeightPx(1f), dimens.getWidthPx(130f), dimens.getHeightPx(93f), dimens.getUndefinedValue(), dimens.getUndefinedValue())
        otherRow.addView(otherDivider)

        confirmButton = createViewUtil.createSingleLineText(activity, -1, dimens.scaleHeight(28f), null)
        dimens.applyLayoutParams(dimens.getTypeLinear(), confirmButton, dimens.getMatchParent(), dimens.getHeightPx(68f), dimens.getWidthPx(65f), dimens.getHeightPx(60f), dimens.getWidthPx(65f), dimens.getHeightPx(60f))
        confirmButton.gravity = Gravity.CENTER
        confirmButton.text = activity.getString(R.string.base_sure)
        val buttonBackground = CommonUtils.createPressedDrawable(ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(), dimens.scaleWidth(8f))
        confirmButton.background = buttonBackground
        dialogWrapper.addView(confirmButton)

        closeIcon = AppCompatImageView(activity)
        closeIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        dimens.applyDefaultLayoutParams(dimens.getTypeLinear(), closeIcon, dimens.getHeightPx(56f), dimens.getHeightPx(56f), dimens.getUndefinedValue(), dimens.getHeightPx(60f))
        closeIcon.setImageResource(R.drawable.ic_cancle_up)
        panel.addView(closeIcon)

        // Listeners are bound before the default selection; selectTab(1) also makes the input
        // unfocusable and hides the keyboard, so a fresh popup starts on the first reason.
        bindClickListeners()
        selectTab(1)
        selectedTab = 1
        cancelable = true
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    fun setListener(listener: ScoreListener): ScoreAddPopup {
        this.listener = listener
        return this
    }

    fun setCancelable(cancelable: Boolean): ScoreAddPopup {
        this.cancelable = cancelable
        return this
    }

    /**
     * A no-op while visible or while a removal is still pending, because isShowing() checks both
     * the parent and the flag.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        showing = true
        // The decor view is a FrameLayout, so the MATCH_PARENT root covers the whole activity
        // content.
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        // The current callback is saved before the swap so dismiss() can restore it; from here on
        // all window input reaches this object first.
        originalCallback = window.callback
        window.setCallback(this)
    }

    /**
     * The callback is restored at once, but the view is removed on a later pass of the message
     * loop, so the removal does not happen inside the click or key dispatch that called dismiss.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        decorView.post {
            removeRoot()
        }
        dismissing = true
        window.setCallback(originalCallback ?: activity)
    }

    /**
     * Runs on the posted message; clearing both flags here is what lets show() work again.
     */
    private fun removeRoot() {
        decorView.removeView(rootLayout)
        showing = false
        dismissing = false
    }

    /**
     * Reached only when the window's own touch dispatch consumed nothing; it dismisses even when
     * cancelable is false.
     */
    private fun handleTouch(): Boolean {
        dismiss()
        return true
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    /**
     * Shared by the back/escape key-up path; when cancelable is false the key is still reported as
     * handled, so the popup stays open and the activity never sees it.
     */
    private fun handleBack() {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Tracking the key-down is what makes isTracking true on the matching key-up; without it
     * handleKeyUp would ignore back and escape.
     */
    private fun handleKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ESCAPE -> {
                event.startTracking()
                true
            }
            else -> false
        }
    }

    /**
     * Acts only on a tracked, uncancelled release, so a key-up whose down went elsewhere, or a
     * cancelled key, does not dismiss.
     */
    private fun handleKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ESCAPE -> {
                if (event.isTracking && !event.isCanceled) {
                    handleBack()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    private fun bindClickListeners() {
        rootLayout.setOnClickListener { view -> onRootClick(view) }
        instrumentTab.setOnClickListener { view -> onInstrumentTabClick(view) }
        awardTab.setOnClickListener { view -> onAwardTabClick(view) }
        eventTab.setOnClickListener { view -> onEventTabClick(view) }
        examTab.setOnClickListener { view -> onExamTabClick(view) }
        troupeTab.setOnClickListener { view -> onTroupeTabClick(view) }
        otherTab.setOnClickListener { view -> onOtherTabClick(view) }
        confirmButton.setOnClickListener { view -> onConfirmClick(view) }
        closeIcon.setOnClickListener { view -> onCloseClick(view) }
    }

    /**
     * Tap on the dimmed area around the panel; it behaves like the back key, including the
     * cancelable check.
     */
    private fun onRootClick(view: View) {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Each tab click is ignored when CommonUtils.isFastClickA(500) returns true; otherwise it
     * selects that tab's index.
     */
    private fun onInstrumentTabClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            selectTab(1)
        }
    }

    private fun onAwardTabClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            selectTab(2)
        }
    }

    private fun onEventTabClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            selectTab(3)
        }
    }

    private fun onExamTabClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            selectTab(4)
        }
    }

    private fun onTroupeTabClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            selectTab(5)
        }
    }

    private fun onOtherTabClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            selectTab(6)
        }
    }

    /**
     * Maps selectedTab to the label shown on that tab; for tab 6 it sends the typed text instead.
     * With the third tab selected and the stepper at 25, the listener receives 25, that tab's
     * label and this popup. The popup does not dismiss itself here, so the listener decides
     * whether to close it.
     */
    private fun onConfirmClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            val reason = when (selectedTab) {
                1 -> "购买乐器"
                2 -> "比赛获奖"
                3 -> "演出活动"
                4 -> "考级"
                5 -> "参加艺术团"
                6 -> {
                    val customReason = otherReasonInput.text.toString()
                    if (TextUtils.isEmpty(customReason)) "" else customReason
                }
                else -> ""
            }
            // Only a truly empty "other" text is refused with a toast; text made of spaces passes
            // through unchanged.
            if (selectedTab == 6 && reason.isEmpty()) {
                ToastUtils.showToast("请输入其他原因")
                return
            }
            listener?.onConfirm(amountControl.getValue(), reason, this)
        }
    }

    /**
     * Notifies onCancel before dismissing, and ignores cancelable.
     */
    private fun onCloseClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            listener?.onCancel(this)
            dismiss()
        }
    }

    /**
     * Sets the selected flag on exactly one icon, and that flag picks the image in the selector
     * drawable built in createTab. Switching away from tab 6 does not clear the typed text, so it
     * comes back if tab 6 is chosen again.
     */
    private fun selectTab(tabIndex: Int) {
        selectedTab = tabIndex
        instrumentIcon.isSelected = tabIndex == 1
        awardIcon.isSelected = selectedTab == 2
        eventIcon.isSelected = selectedTab == 3
        examIcon.isSelected = selectedTab == 4
        troupeIcon.isSelected = selectedTab == 5
        otherIcon.isSelected = selectedTab == 6
        if (selectedTab == 6) {
            otherReasonInput.isEnabled = true
            otherReasonInput.isFocusable = true
            otherReasonInput.isFocusableInTouchMode = true
        } else {
            // An unfocusable input cannot keep focus or take typing, and the keyboard is hidden so
            // it does not stay up for a fixed reason.
            otherReasonInput.isFocusable = false
            otherReasonInput.isFocusableInTouchMode = false
            KeyboardUtils.hideSoftInput(otherReasonInput, activity)
        }
    }

    /**
     * Builds one reason tab, an icon followed by a label, positioned by margins inside a
     * RelativeLayout parent. textRightReserve becomes the label's fixed width, and auto-size text
     * shrinks the label from 28 units down to 6 px in 1 px steps so long labels fit that width.
     */
    private fun createTab(icon: AppCompatImageView, text: String, leftMargin: Int, topMargin: Int, textRightReserve: Int): LinearLayout {
        val tab = LinearLayout(activity)
        tab.orientation = LinearLayout.HORIZONTAL
        tab.gravity = Gravity.CENTER_VERTICAL
        dimens.applyDefaultLayoutParams(dimens.getTypeRelative(), tab, dimens.getWrapContent(), dimens.getWrapContent(), leftMargin, topMargin)

        dimens.applyDefaultLayoutParams(dimens.getTypeLinear(), icon, dimens.getWidthPx(40f), dimens.getWidthPx(40f), dimens.getUndefinedValue(), dimens.getUndefinedValue())
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        val iconSelector = createViewUtil.createSelectorDrawable(activity, R.drawable.quan_weixuan, R.drawable.yuan_yixuan)
        icon.setImageDrawable(iconSelector)
        tab.addView(icon)

        val label = createViewUtil.createTextView(activity, -6579291, dimens.scaleHeight(28f), 1)
        dimens.applyDefaultLayoutParams(dimens.getTypeLinear(), label, textRightReserve, dimens.getHeightPx(40f), dimens.getWidthPx(9f), dimens.getUndefinedValue())
        label.gravity = Gravity.CENTER_VERTICAL
        label.text = text
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(label, 6, dimens.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        tab.addView(label)
        return tab
    }

    /**
     * Also true after dismiss() until the posted removal runs, because the root is still attached
     * then.
     */
    private fun isShowing(): Boolean {
        return rootLayout.parent != null || showing
    }

    /**
     * Fills the event with this class name, the activity's package and whether the window is
     * match-parent in both directions; returning false reports that no text was added.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = ScoreAddPopup::class.java.name
        event.packageName = activity.packageName
        val attrs = window.attributes
        val isFullScreen = attrs.width == WindowManager.LayoutParams.MATCH_PARENT && attrs.height == WindowManager.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen
        return false
    }

    /**
     * Focused views, such as the text input, get the key first through the window; only keys they
     * leave unhandled go to onKeyDown and onKeyUp. The decor view's dispatcher state is needed for
     * startTracking and isTracking to pair a down with its up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * Generic motion, shortcuts and trackball events fall back to false when the window does not
     * use them.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) {
            return true
        }
        return handleGenericMotion()
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return handleKeyShortcut()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) {
            return true
        }
        return handleTrackball()
    }

    /**
     * Touches go to the view tree first; the full-screen clickable root consumes most of them, so
     * handleTouch runs only when nothing took the event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) {
            return true
        }
        return handleTouch()
    }

    /**
     * Called from event.dispatch in dispatchKeyEvent once the window has not handled the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return handleKeyEvent(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return handleKeyUp(keyCode, event)
    }

    /**
     * Long-press and repeated-key events are left unhandled.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}

    /**
     * While the popup is showing, window focus, attach and content changes stop here and are not
     * passed on to the saved callback.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeFinished(mode: ActionMode) {}

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onAttachedToWindow() {}

    override fun onContentChanged() {}

    /**
     * While the popup is showing, panel menus and search requests are all reported as unhandled.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(event: SearchEvent): Boolean {
        return false
    }

    /**
     * onConfirm receives the stepper value, the reason string and the popup so the receiver can
     * dismiss it; onCancel runs before the close icon dismisses the popup.
     */
    interface ScoreListener {
        fun onConfirm(score: Int, reason: String, popup: ScoreAddPopup)

        fun onCancel(popup: ScoreAddPopup)
    }

    /**
     * Called right after dismiss() on the back key or a backdrop tap, if a listener is held.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
