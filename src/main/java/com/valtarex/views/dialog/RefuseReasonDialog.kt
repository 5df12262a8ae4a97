/*
 * Shows a modal input overlay by adding a dimmed full-screen layer straight into the activity's
 * decor view, not into a separate dialog window. The layer holds a centred card with a single-line
 * reason field and two buttons. While it is open, the class replaces the window's callback with
 * itself, so key, touch and other input reaches the view tree first and only unconsumed events are
 * handled here. hide() puts the earlier callback back at once but removes the layer in a posted
 * block, and the shown and dismissing flags keep repeated show or hide calls from overlapping.
 */
package com.valtarex.views.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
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
import com.valtarex.ColorPalette
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.KeyboardUtil
import com.zalrabex.bl.utils.CommonUtils

/**
 * 系统rootview设置dialog
 */
@SuppressLint("ClickableViewAccessibility")
class RefuseReasonDialog(private val mActivity: AppCompatActivity) : Window.Callback, KeyEvent.Callback {
    private val paramsUtil = ParamsUtil.getInstance()
    /**
     * True from the moment hide() posts its removal until that posted block runs, so a second
     * hide() in that gap does nothing.
     */
    private var dismissing: Boolean = false
    private val mWindow: Window
    private val mDecorView: ViewGroup
    private val dimBackground: RelativeLayout
    private val dialogBg: BaseLinearLayout
    /**
     * Set by show() and cleared only inside the posted removal; together with the parent check it
     * makes isShowing stay true until removal really happens.
     */
    private var shown: Boolean = false
    /**
     * The window callback that was active before show(); hide() restores it.
     */
    private var previousCallback: Window.Callback? = null
    private var submitListener: OnSubmitListener? = null
    private var dismissListener: OnDismissListener? = null
    private val editText: AppCompatEditText
    private val btnBox: BaseLinearLayout
    private val btnYes: AppCompatTextView

    interface OnSubmitListener {
        /**
         * Both buttons call this, each passing its own label as submitText, so the listener tells
         * confirm from cancel by that text; reason is the raw field text.
         */
        fun onSubmit(submitView: View, submitText: String, reason: String, refuseDialog: RefuseReasonDialog)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Must run after init has assigned dimBackground, editText and btnYes, which is why init calls
     * it last.
     */
    private fun setupListeners() {
        // A tap on the dim area outside the card closes the overlay and, unlike the buttons, calls
        // the dismiss listener.
        dimBackground.setOnClickListener {
            KeyboardUtil.hideKeyboard(mActivity)
            hide()
            dismissListener?.onDismiss()
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Enables confirm only when the text holds a non-whitespace character: "  " keeps
                // it disabled, while " a" enables it.
                btnYes.isEnabled = !s.isNullOrEmpty() && !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * The layer stays attached until the posted removal runs, so show() called right after hide()
     * still sees true and returns early.
     */
    private val isShowing: Boolean
        get() = dimBackground.parent != null || shown

    /**
     * The current callback is saved before this object replaces it; the isShowing guard stops a
     * second call from saving this object as its own previous callback.
     */
    fun show() {
        if (isShowing) {
            return
        }
        shown = true
        mDecorView.addView(dimBackground)
        dimBackground.requestFocus()
        KeyboardUtil.showKeyboard(editText, mActivity)
        previousCallback = mWindow.callback
        mWindow.callback = this@RefuseReasonDialog
    }

    /**
     * 隐藏dialog
     */
    private fun hide() {
        // Guards against a second hide(), for example a button tap followed by an unconsumed
        // touch, posting a second removal.
        if (dismissing) {
            return
        }
        // Removal is deferred to a later message, and the flags are reset there, so show() stays
        // blocked until the layer is really gone.
        mDecorView.post {
            mDecorView.removeView(dimBackground)
            shown = false
            dismissing = false
        }
        // Set after posting; the posted block runs later and clears it again.
        dismissing = true
        // The previous callback is restored right away, not in the post. Events during the
        // removal delay already go to the activity.
        mWindow.callback = previousCallback ?: this@RefuseReasonDialog.mActivity
    }

    /**
     * A clickFlag of 0 gives the filled confirm style with enabled and pressed state colours; any
     * other value gives the white, stroked cancel style.
     */
    private fun createButton(clickText: String, clickFlag: Int, btnWidth: Int): AppCompatTextView {
        val paramsUtil = ParamsUtil.getInstance()
        val btnYesOrNo = AppCompatTextView(BaseConfig.mContext)
        paramsUtil.applyLayout(paramsUtil.modeLinear, btnYesOrNo, btnWidth, paramsUtil.scaleWidthInt(68f), paramsUtil.noMargin, paramsUtil.noMargin)
        val btnBg: Drawable
        if (clickFlag == 0) {
            btnBg = CommonUtils.createEnabledPressedBackground(0xff868fbf.toInt(), 0xff868faa.toInt(), ColorPalette.getColorLightCyanGray(), paramsUtil.getSizeByDesignW(8f))
            btnYesOrNo.setTextColor(CommonUtils.createEnabledPressedColorStateList(Color.WHITE, ColorPalette.getColorAlphaBlack(), ColorPalette.getColorTextGray()))
        } else {
            btnBg = CommonUtils.createPressedBackgroundWithStroke(Color.WHITE, 0xfff1f1f1.toInt(),
                    paramsUtil.getSizeByDesignW(8f), paramsUtil.scaleWidthInt(2f), 0xff868fbf.toInt(), 0xff868faa.toInt())
            btnYesOrNo.setTextColor(0xff868fbf.toInt())
        }
        btnYesOrNo.setSingleLine()
        btnYesOrNo.setMaxLines(1)
        btnYesOrNo.gravity = Gravity.CENTER
        btnYesOrNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        btnYesOrNo.text = clickText
        btnYesOrNo.background = btnBg
        btnYesOrNo.setOnClickListener {
            // Clicks are ignored whenever CommonUtils.isClickTooFrequent(500) returns true.
            if (!CommonUtils.isClickTooFrequent(500)) {
                // The text is read and the keyboard hidden before the listener runs, so the
                // listener sees the final input.
                submitListener?.let {
                    val cause = editText.text.toString()
                    KeyboardUtil.hideKeyboard(editText, BaseConfig.mContext)
                    it.onSubmit(btnYesOrNo, clickText, cause, this@RefuseReasonDialog)
                }
                // Runs whether or not a submit listener is set, so either button always closes the
                // overlay.
                hide()
            }
        }
        return btnYesOrNo
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    fun setSubmitListener(listener: OnSubmitListener): RefuseReasonDialog {
        submitListener = listener
        return this
    }

    /**
     * Builds the whole view tree once, in the order dim layer, card, field, divider line, button
     * row; show() only attaches it.
     */
    init {
        mWindow = mActivity.window
        mDecorView = mWindow.decorView as ViewGroup
        dimBackground = RelativeLayout(mActivity)
        dimBackground.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Semi-transparent black, which dims the activity content behind the card.
        dimBackground.setBackgroundColor(0x99000000.toInt())
        dimBackground.isClickable = true
        // Focusable so that the requestFocus call in show() can move focus off the activity's
        // views.
        dimBackground.isFocusable = true
        //对话框背景
        dialogBg = BaseLinearLayout(BaseConfig.mContext)
        dialogBg.id = dialogBg.hashCode()
        dialogBg.isFocusable = true
        // A clickable card consumes taps on its own blank areas, so they are not treated as taps
        // on the dim layer and do not close the overlay.
        dialogBg.isClickable = true
        paramsUtil.applyRelativeSizeRules(dialogBg, paramsUtil.scaleWidthInt(590f), paramsUtil.wrapContent, hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE))
        dialogBg.orientation = LinearLayout.VERTICAL
        dialogBg.gravity = Gravity.CENTER_HORIZONTAL
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(Color.WHITE)
        gradientDrawable.cornerRadius = paramsUtil.getSizeByDesignW(12f)
        dialogBg.background = gradientDrawable
        dimBackground.addView(dialogBg)
        //输入的编辑框
        editText = AppCompatEditText(BaseConfig.mContext)
        editText.id = editText.hashCode()
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, editText,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(60f),
                paramsUtil.scaleWidthInt(30f), paramsUtil.noMargin)
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        editText.maxLines = 1
        editText.setHintTextColor(ColorPalette.getColorTextGray())
        editText.hint = BaseConfig.mContext.getString(R.string.please_input_refused_cause)
        editText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        editText.setTextColor(0xff505050.toInt())
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        editText.setBackgroundColor(Color.TRANSPARENT)
        // Input is cut at 30 characters.
        editText.filters = arrayOf(CommonUtils.createLengthFilter(30))
        CreateViewUtil.instanceLazy.setCursorDrawable(editText)
        dialogBg.addView(editText)
        //分割线
        val line = View(BaseConfig.mContext)
        line.setBackgroundColor(ColorPalette.getColorPaleYellow())
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, line,
                paramsUtil.matchParent, paramsUtil.scaleHeightInt(1f),
                paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(6f),
                paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(40f))
        dialogBg.addView(line)
        // A transparent drawable used as the button row's middle divider; it acts only as a
        // 40-wide gap between the two buttons.
        val middleSplit = GradientDrawable()
        middleSplit.setColor(Color.TRANSPARENT)
        middleSplit.setSize(paramsUtil.scaleWidthInt(40f), paramsUtil.scaleHeightInt(68f))
//确定取消按钮栏
        btnBox = BaseLinearLayout(BaseConfig.mContext)
        btnBox.id = btnBox.hashCode()
        btnBox.orientation = LinearLayout.HORIZONTAL
        btnBox.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, btnBox,
                paramsUtil.matchParent, paramsUtil.scaleHeightInt(68f),
                paramsUtil.noMargin, paramsUtil.noMargin,
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(60f))
        btnBox.dividerDrawable = middleSplit
        btnBox.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        dialogBg.addView(btnBox)

        // Style flag 1 gives the outlined cancel look; confirm below uses flag 0.
        val cacelBtn = createButton(BaseConfig.mContext.getString(R.string.cancel), 1, paramsUtil.scaleWidthInt(180f))
        btnBox.addView(cacelBtn)
        btnYes = createButton(BaseConfig.mContext.getString(R.string.base_sure), 0, paramsUtil.scaleWidthInt(180f))
        btnYes.id = btnYes.hashCode()
        btnBox.addView(btnYes)
        // Starts disabled because the field starts empty; the text watcher turns it on.
        btnYes.isEnabled = false
        setupListeners()
    }

    /******************************************Window 拦截点击事件处理 ********************************************/
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // startTracking marks the press so that onKeyUp's isTracking check passes only for a press
        // that began while this callback was installed.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Closes only on the release of a tracked, non-cancelled back or escape press; this path
        // also calls the dismiss listener.
        if ((keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK)
                && event!!.isTracking && !event.isCanceled) {
            dismissAndNotify()
            return true
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Views such as the EditText get the key first; only unconsumed keys go through
     * KeyEvent.dispatch to this object's onKeyDown and onKeyUp, using the decor view's dispatcher
     * state for tracking.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (mWindow.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, mDecorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (mWindow.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return handleShortcut()
    }

    private fun handleShortcut(): Boolean {
        return false //dialog doesn't have shortcut handling
    }

    /**
     * Touches are offered to the view tree first, where the full-screen clickable dim layer
     * normally consumes them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (mWindow.superDispatchTouchEvent(ev)) {
            return true
        }
        return handleTouchOutside()
    }

    /**
     * Hides without calling the dismiss listener, unlike the dim-layer tap and the back key.
     */
    private fun handleTouchOutside(): Boolean {
        hide()
        return true
    }

    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        if (mWindow.superDispatchTrackballEvent(ev)) {
            return true
        }
        return handleTrackball()
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        if (mWindow.superDispatchGenericMotionEvent(ev)) {
            return true
        }
        return handleGenericMotion()
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    /**
     * Reports this class as the event source and marks the event full-screen only when both window
     * dimensions are MATCH_PARENT; returning false adds no text.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = javaClass.name
        event.packageName = BaseConfig.mContext.packageName
        val params = mWindow.attributes
        val isFullScreen = (params.width == ViewGroup.LayoutParams.MATCH_PARENT
                && params.height == ViewGroup.LayoutParams.MATCH_PARENT)
        event.isFullScreen = isFullScreen
        return false
    }

    /**
     * This and the panel, menu, search and action-mode callbacks below decline every request
     * instead of forwarding it to previousCallback while the overlay owns the window.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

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

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    /**
     * Used by the back and escape key path, so that closing by key also notifies the dismiss
     * listener.
     */
    private fun dismissAndNotify() {
        hide()
        dismissListener?.onDismiss()
    }
}
