/*
 * Shows a modal refusal-reason prompt inside the activity's own window rather than in a separate
 * dialog window. It lays a dimmed full-screen RelativeLayout over the decor view, holding a panel
 * with an optional title, a one-line input, a rule and two buttons. While it is shown, this object
 * replaces the window's Window.Callback, so it sees every input event first and can close on Back,
 * Escape or a touch that no view consumes. Call show() to add the views and swap the callback in,
 * and dismiss() to restore the callback and remove the overlay later.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.text.TextWatcher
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
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.R
import com.valtarex.ThemeColors as AppUseColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter

/**
 * Implements Window.Callback so it can be installed as the window's callback, and
 * KeyEvent.Callback so that unconsumed key events can be dispatched back into onKeyDown and
 * onKeyUp.
 */
@SuppressLint("ClickableViewAccessibility")
class RefuseReasonDialog constructor(private val activity: AppCompatActivity): Window.Callback,
    KeyEvent.Callback {
    /**
     * Holds whatever callback the window had at show() time, so dismiss() can put it back.
     */
    private var originalCallback: Window.Callback? = null

    // ====================================== 变量 ====================================== //

    private val window: Window
    private val decorView: ViewGroup
    private val rootLayout: RelativeLayout
    private val panelLayout: BaseLinearLayout
    private var titleView: BaseTextView? = null
    private val inputView: AppCompatEditText
    private val buttonBar: BaseLinearLayout
    private val confirmButton: AppCompatTextView
    private val layoutUtil = ParamsUtil.getLazyInstance()

    /**
     * showing is set in show() and cleared only when the posted removal runs. dismissing blocks
     * repeat dismiss() calls until that removal has happened.
     */
    private var showing = false
    private var dismissing = false
    /**
     * Never set to true in this class, so onRootClick always returns early.
     */
    private var cancelable = false
    private var listener: OptionClickListener? = null
    private var dismissListener: DismissListener? = null

    /**
     * Passed to LengthInputFilter.exceedsLimit together with maxLength when confirm is pressed.
     * maxLength is only checked there and is never installed as an input filter.
     */
    private var hintText = "拒绝原因"//提示文案
    private var maxLength = 15//最大长度

    /**
     * The views are built in their display order. bindListeners() comes last because its watcher
     * and click handler read confirmButton and inputView, which must be assigned first.
     */
    init {
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        rootLayout = RelativeLayout(activity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // A semi-transparent black overlay covering the whole decor view.
        rootLayout.setBackgroundColor(0x99000000.toInt())
        // As a clickable view, the overlay consumes touches, so they do not reach the activity
        // views beneath it. Its clicks go to onRootClick.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        // 创建内容面板
        panelLayout = BaseLinearLayout(activity)
        panelLayout.id = panelLayout.hashCode()
        // Making the panel clickable stops taps on it from falling through to the overlay's click
        // listener.
        panelLayout.isFocusable = true
        panelLayout.isClickable = true
        val panelRules = hashMapOf(Pair(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE))
        layoutUtil.setRelativeRules(panelLayout, layoutUtil.getWidthPx(590f), layoutUtil.getWrapContent(), layoutUtil.getUndefinedValue(), layoutUtil.getUndefinedValue(), layoutUtil.getUndefinedValue(), layoutUtil.getUndefinedValue(), panelRules)
        panelLayout.orientation = LinearLayout.VERTICAL
        panelLayout.gravity = Gravity.CENTER_HORIZONTAL
        panelLayout.setPadding(0, layoutUtil.getHeightPx(30f), 0, 0)
        val panelShape = GradientDrawable()
        panelShape.setColor(0xFFFFFFFF.toInt())
        panelShape.cornerRadius = layoutUtil.getSizeByDesignW(12f).toFloat()
        panelLayout.background = panelShape
        rootLayout.addView(panelLayout)

        titleView = BaseTextView(activity)
        titleView?.gravity = Gravity.CENTER
        layoutUtil.applyLayoutParams(
            layoutUtil.getTypeLinear(), titleView!!,
            layoutUtil.getMatchParent(), layoutUtil.getWrapContent(),
            layoutUtil.getWidthPx(30f), layoutUtil.getHeightPx(30f),
            layoutUtil.getWidthPx(30f), layoutUtil.getUndefinedValue())
        layoutUtil.setTextStyle(titleView!!, AppUseColors.getColorBlue(), layoutUtil.scaleHeight(34f))
        panelLayout.addView(titleView)
        // The title stays hidden until setTitle() makes it visible.
        titleView?.visibility = View.GONE

        // 创建输入框
        inputView = AppCompatEditText(activity)
        inputView.id = inputView.hashCode()
        layoutUtil.applyLayoutParams(
            layoutUtil.getTypeLinear(), inputView,
            layoutUtil.getMatchParent(), layoutUtil.getWrapContent(),
            layoutUtil.getWidthPx(30f), layoutUtil.getHeightPx(30f),
            layoutUtil.getWidthPx(30f), layoutUtil.getUndefinedValue())
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtil.scaleHeight(34f).toFloat())
        inputView.setMaxLines(1)
        inputView.setHintTextColor(AppUseColors.getColorTextGray())
        inputView.hint = activity.getString(R.string.please_input_refused_cause)
        inputView.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        inputView.setTextColor(0xFF505050.toInt())
        inputView.isSingleLine = true
        inputView.maxLines = 1
        inputView.isFocusable = true
        inputView.isFocusableInTouchMode = true
        inputView.imeOptions = EditorInfo.IME_ACTION_DONE
        inputView.setBackgroundColor(0)
        CreateViewUtil.getInstance().setCursorDrawable(inputView)
        panelLayout.addView(inputView)

        val line = View(activity)
        line.setBackgroundColor(AppUseColors.getColorCream())
        layoutUtil.applyLayoutParams(layoutUtil.getTypeLinear(), line,
            layoutUtil.getMatchParent(), layoutUtil.getHeightPx(1f),
            layoutUtil.getWidthPx(30f),
            layoutUtil.getHeightPx(6f),
            layoutUtil.getWidthPx(30f),
            layoutUtil.getHeightPx(40f))
        panelLayout.addView(line)

        // 创建分割线
        val dividerDrawable = GradientDrawable()
        dividerDrawable.setColor(Color.TRANSPARENT)
        dividerDrawable.setSize(layoutUtil.getWidthPx(40f), layoutUtil.getHeightPx(68f))

        // 创建按钮栏
        buttonBar = BaseLinearLayout(activity)
        buttonBar.id = buttonBar.hashCode()
        buttonBar.orientation = LinearLayout.HORIZONTAL
        buttonBar.gravity = Gravity.CENTER_HORIZONTAL
        layoutUtil.applyLayoutParams(layoutUtil.getTypeLinear(), buttonBar, layoutUtil.getMatchParent(),
            layoutUtil.getHeightPx(68f), layoutUtil.getUndefinedValue(), layoutUtil.getUndefinedValue(),
            layoutUtil.getUndefinedValue(), layoutUtil.getHeightPx(60f))
        buttonBar.dividerDrawable = dividerDrawable
        buttonBar.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        panelLayout.addView(buttonBar)

        // 添加按钮
        buttonBar.addView(createButton(activity.getString(R.string.cancel), 1, layoutUtil.getWidthPx(180f)))
        // Level 0 gives confirm the three-state style, while cancel uses level 1.
        confirmButton = createButton(activity.getString(R.string.base_sure), 0, layoutUtil.getWidthPx(180f))
        confirmButton.id = confirmButton.hashCode()
        buttonBar.addView(confirmButton)

        // 设置按钮初始状态
        confirmButton.isEnabled = false

        // 设置监听
        bindListeners()
    }

    //创建内容按钮
    private fun createButton(option: String, level: Int, width: Int): AppCompatTextView {

        val button = AppCompatTextView(activity)

        val layoutUtil = ParamsUtil.getLazyInstance()
        layoutUtil.applyDefaultLayoutParams(layoutUtil.getTypeLinear(), button, width, layoutUtil.getHeightPx(68f),
            layoutUtil.getUndefinedValue(), layoutUtil.getUndefinedValue())
        val backgroundDrawable: StateListDrawable
        // Level 0 gets a three-colour state drawable and a three-colour text ColorStateList. Any
        // other level gets a white, stroked pressed-state drawable with fixed text colour.
        if (level == 0) {
            backgroundDrawable = CommonUtils.createThreeStateDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), AppUseColors.colorGrayLight, layoutUtil.getSizeByDesignW(8f))
            button.setTextColor(CommonUtils.createColorStateList(Color.WHITE, AppUseColors.getColorMask(), AppUseColors.getColorTextGray()))
        } else {
            backgroundDrawable = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, 0xFFF1F1F1.toInt(), layoutUtil.getSizeByDesignW(8f), layoutUtil.getWidthPx(2f), 0xFF868FBF.toInt(), 0xFF868FAA.toInt())
            button.setTextColor(0xFF868FBF.toInt())
        }
        button.isSingleLine = true
        button.maxLines = 1
        button.gravity = Gravity.CENTER
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtil.scaleHeight(34f).toFloat())
        button.text = option
        button.background = backgroundDrawable

        // Each button passes its own label as option, so onButtonClick tells cancel from confirm
        // by comparing labels.
        button.setOnClickListener { view ->
            onButtonClick(this, option, button,view) }
        return button
    }

    /**
     * Whatever happens with the listener, this always ends in dismiss(). It returns early only
     * when CommonUtils.isFastClickA(500) reports a repeat click.
     */
    private fun onButtonClick(dialog: RefuseReasonDialog, option: String, tvOption: AppCompatTextView, view: View) {
        // 防止2次快速点击触发
        if (CommonUtils.isFastClickA(500)) return
        val listener = listener
        if (listener != null) {
            val s = inputView.text.toString()
            // The keyboard is hidden before the listener runs and before the overlay is removed.
            KeyboardUtils.hideSoftInput(inputView, activity)
            // The listener is called only when the label is not the cancel string and exceedsLimit
            // returns false for this hint, text and maxLength. Cancel therefore only closes the
            // prompt.
            if (!CommonUtils.isEqualOrBothEmpty(activity.getString(R.string.cancel), option)
                && !LengthInputFilter.exceedsLimit(hintText, s, maxLength))
                listener.onOptionClick(tvOption, option, s, dialog)
        }
        dismiss()
    }

    //---------------- 事件处理 ----------------//

    private fun dismiss() {
        // Removal is posted, not done at once, and the dismissing flag makes further calls before
        // it runs do nothing.
        if (dismissing) return
        decorView.post {
            removeRootView(this)
        }
        dismissing = true
        // The window's callback is restored at once, even before the views are removed. If nothing
        // was saved, the activity itself becomes the callback.
        window.callback = originalCallback ?: activity
    }

    /**
     * Runs on the decor view's queue. Clearing both flags here lets show() work again afterwards.
     */
    private fun removeRootView(dialog: RefuseReasonDialog) {
        dialog.decorView.removeView(dialog.rootLayout)
        dialog.showing = false
        dialog.dismissing = false
    }

    // region 设置事件
    private fun bindListeners() {
        rootLayout.setOnClickListener { v -> onRootClick(this, v) }
        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Elvis binds tighter than ||, so this reads (isEmpty ?: true) || (isBlank ?: false).
            // A null, an empty string or "  " disables confirm, while " a" enables it.
            override fun afterTextChanged(s: Editable?) {
                val isBlock = s?.isEmpty() ?: true || s?.isBlank() ?: false
                confirmButton.isEnabled = !isBlock
            }
        })
    }

    /**
     * Unlike onTouchOutside, this path also hides the keyboard and notifies dismissListener.
     */
    private fun onRootClick(dialog: RefuseReasonDialog, view: View) {
        if (!dialog.cancelable) {
            return
        }
        KeyboardUtils.hideSoftInput(inputView, activity)
        dialog.dismiss()
        val onDismissListener = dialog.dismissListener
        onDismissListener?.onDismiss()
    }

    // 已添加到界面或正在显示
    private fun isShowing(): Boolean {
        // Still true between dismiss() and the posted removal, because the overlay still has a
        // parent then. A show() in that gap is therefore ignored.
        return rootLayout.parent != null || showing
    }
    //endregion

    //region onTrackEvent
    private fun onCancelled() {
        // Reached on a tracked Back or Escape release. It dismisses and then notifies
        // dismissListener.
        dismiss()
        val listener = dismissListener
        listener?.onDismiss()
    }

    /**
     * Called for touches the view tree did not consume. It dismisses without notifying
     * dismissListener and reports the touch as handled.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * 应用水平居中布局
     */
    fun applyWideLayout(): RefuseReasonDialog {
        // Swaps CENTER_IN_PARENT for CENTER_HORIZONTAL and passes getHeightPx(300f) where the
        // constructor passed an undefined value. Call it before show().
        val panelRules = hashMapOf(Pair(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE))
        layoutUtil.setRelativeRules(panelLayout, layoutUtil.getWidthPx(590f), layoutUtil.getWrapContent(), layoutUtil.getUndefinedValue(), layoutUtil.getHeightPx(300f), layoutUtil.getUndefinedValue(), layoutUtil.getUndefinedValue(), panelRules)
        return this
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else handleGenericMotion()
    }

    /**
     * The view hierarchy gets the key first. Only an unconsumed event is routed through
     * KeyEvent.dispatch to this object's onKeyDown and onKeyUp.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else handleKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        // Reports this class and the activity package. The event is full-screen only when the
        // window attributes are MATCH_PARENT in both dimensions.
        pAccessibilityEvent.className = RefuseReasonDialog::class.java.name
        pAccessibilityEvent.packageName = activity.packageName
        val attrs = window.attributes
        val isFullScreen = attrs.width == ViewGroup.LayoutParams.MATCH_PARENT && attrs.height == ViewGroup.LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        // The overlay is clickable, so a touch reaching onTouchOutside is one that
        // superDispatchTouchEvent left unconsumed.
        return if (window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else onTouchOutside()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else {
            handleTrackball()
        }
    }
    //endregion

    //region callback
    override fun onActionModeFinished(pActionMode: ActionMode) {
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {}
    override fun onCreatePanelMenu(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(pFeatureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    /**
     * Returning true and calling startTracking on the down press lets onKeyUp see isTracking for
     * the same key.
     */
    override fun onKeyDown(pKeyCode: Int, pEvent: KeyEvent): Boolean {
        return when (pKeyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ESCAPE -> {
                pEvent.startTracking()
                true
            }

            else -> false
        }
    }

    override fun onKeyLongPress(pKeyCode: Int, pEvent: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(pKeyCode: Int, pRepeatCount: Int, pEvent: KeyEvent): Boolean {
        return false
    }

    override fun onKeyUp(pKeyCode: Int, pEvent: KeyEvent): Boolean {
        // A release counts only if its down press was tracked here and not cancelled. A Back
        // release whose down went elsewhere does not close the prompt.
        if (pKeyCode == KeyEvent.KEYCODE_BACK || pKeyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (pEvent.isTracking && !pEvent.isCanceled) {
                onCancelled()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(pFeatureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(pFeatureId: Int, pMenu: Menu) {
    }

    override fun onPreparePanel(pFeatureId: Int, pView: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pAttrs: WindowManager.LayoutParams) {
    }

    override fun onWindowFocusChanged(pHasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, pType: Int): ActionMode? {
        return null
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * Notified by onRootClick and onCancelled, but not by button clicks or onTouchOutside.
     */
    fun interface DismissListener {
        fun onDismiss()
    }

    /**
     * 原因设置
     */
    fun setHintText(text: String): RefuseReasonDialog {
        // Sets both the visible hint and the value that is checked against maxLength on confirm.
        val hint = text
        inputView.hint = hint
        hintText = hint
        return this
    }

    /**
     * 最大长度设置
     */
    fun setMaxLength(maxLength: Int): RefuseReasonDialog {
        // Takes effect at the next confirm click, not while the user is typing.
        this.maxLength = maxLength
        return this
    }

    /**
     * 文本设置
     */
    fun setInputText(name: String): RefuseReasonDialog {
        // setText fires the text watcher, so non-blank preset text enables confirm at once.
        inputView.setText(name)
        return this
    }

    /**
     * 显示窗口
     */
    fun show() {
        // Nothing happens if the prompt is already attached or still waiting for a posted removal.
        if (isShowing()) return
        showing = true
        // The overlay goes on top of the decor view's existing children, then takes focus and
        // opens the keyboard for the input.
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        KeyboardUtils.showSoftInput(inputView, activity)
        // The current callback is saved before this one is installed. Without it, dismiss() would
        // fall back to the activity as the callback.
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * 设置标题文本
     */
    fun setTitle(title: String): RefuseReasonDialog {
        titleView?.let {
            it.text = title
            it.visibility = View.VISIBLE
        }
        return this
    }

    /**
     * 按钮点击监听
     */
    fun interface OptionClickListener {
        /**
         * option is the pressed button's label, text is the raw input, and dialog is this prompt.
         * The prompt is dismissed after the call returns.
         */
        fun onOptionClick(tvOption: View, option: String, text: String, dialog: RefuseReasonDialog)
    }

    /**
     * 点击事件及文本监听
     */
    fun setOptionClickListener(listener: OptionClickListener): RefuseReasonDialog {
        // Without a listener, both buttons only dismiss the prompt.
        this.listener = listener
        return this
    }
}
