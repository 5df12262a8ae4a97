/*
 * Builds a modal price-entry overlay in code and attaches it to the activity's decor view instead
 * of using a separate dialog window. The init block builds a dimmed full-screen RelativeLayout
 * holding a white card with a title, a label–input–unit row, a divider and one confirm button.
 * show() adds the overlay, asks for the keyboard and installs this object as the window's
 * callback, so key, touch and other window events pass through it. hidePopup() posts the view
 * removal and restores the saved callback. The showing and dismissing flags, together with the
 * overlay's parent, decide whether show and hide go ahead. The confirm button, back or escape, and
 * taps on the dimmed area all lead to hidePopup.
 */
package com.melnodex.modulestu.views

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import android.text.InputFilter
import android.text.InputType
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
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melnodex.modulestu.R
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.billing.utils.DecimalInputFilter
import com.zalrabex.bl.utils.KeyboardUtil

@SuppressLint("ClickableViewAccessibility")
class ModifyPricePopup(mActivity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    /**
     * The callback installed on the window when show ran; hidePopup puts it back and falls back to
     * the activity if it was null.
     */
    private var originalCallback: Window.Callback? = null
    /**
     * Set before the overlay is added and cleared only inside the posted removal, so isShown stays
     * true until the view is actually gone.
     */
    private var showing = false
    /**
     * True from hidePopup until the posted removal runs; it stops repeated hide requests from
     * posting a second removal.
     */
    private var dismissing = false
    private val activity = mActivity
    private val sizeUtil = ParamsUtil.getModePlain()
    private var window: Window = activity.window
    /**
     * The overlay is a child of this view; adding and removing rootLayout here is what shows and
     * hides the popup.
     */
    private val decorView = window.decorView as ViewGroup
    private var rootLayout: RelativeLayout
    /**
     * Read as a plain string on confirm; beyond the input type and filter set in init, nothing in
     * this class parses or checks it.
     */
    private var priceEditText: AppCompatEditText
    private var buttonLayout: BaseLinearLayout
    /**
     * Both listeners are nullable and checked before each call, so the popup also works with
     * neither set.
     */
    private var confirmListener: OnConfirmListener? = null
    private var dismissListener: OnDismissListener? = null

    init {
        val createView = CreateViewUtil.instanceLazy
        val params = HashMap<Int, Int>()

        // 最外层添加一个根布局, 防止该layout下面的View接受事件
        rootLayout = RelativeLayout(activity).apply {
            // Fills the decor view, so every touch lands on this layout or its children.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The ARGB value is written as a Long literal and converted, because it is larger than
            // Int.MAX_VALUE.
            setBackgroundColor(0x99000000.toInt())
            // Being clickable makes this layout consume taps; bindRootClick then turns a tap on
            // the dimmed area into a dismissal.
            isClickable = true
            isFocusable = true
        }

        // 内容布局
        val contentLayout = BaseLinearLayout(BaseConfig.appContext).apply {
            id = hashCode()
            isFocusable = true
            // Clickable so that taps on the card's empty space are consumed here and do not reach
            // rootLayout's dismiss listener.
            isClickable = true

            // params carries RelativeLayout rules into applyRelativeSizeRules; only centering is
            // set, so the card sits in the middle of the overlay.
            params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            sizeUtil.applyRelativeSizeRules(this, sizeUtil.scaleWidthInt(590f), sizeUtil.wrapContent(), params)

            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = sizeUtil.scaleWidth(12f) }
            rootLayout.addView(this)
        }

        // 标题布局
        createView.createSingleLineTextView(
                BaseConfig.appContext,
                ColorPalette.colorBlueGray,
                sizeUtil.scaleHeight(34f),
                null)?.apply {
            sizeUtil.applyLayoutWithMargins(
                    sizeUtil.getModeLinear(),
                    this,
                    sizeUtil.matchParent(),
                    sizeUtil.wrapContent(),
                    sizeUtil.scaleWidthInt(30f),
                    sizeUtil.scaleHeightInt(60f),
                    sizeUtil.scaleWidthInt(30f),
                    sizeUtil.noMargin()
            )

            text = BaseConfig.appContext.getString(R.string.modify_course_price)
            gravity = Gravity.CENTER
            contentLayout.addView(this)
        }

        // 一个水平线性布局
        val linearLayout = BaseLinearLayout(BaseConfig.appContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.BOTTOM
            sizeUtil.applyLayoutWithMargins(
                    sizeUtil.getModeLinear(),
                    this,
                    sizeUtil.matchParent(),
                    sizeUtil.wrapContent(),
                    sizeUtil.scaleWidthInt(30f),
                    sizeUtil.scaleHeightInt(60f),
                    sizeUtil.scaleWidthInt(30f),
                    sizeUtil.noMargin()
            )
            contentLayout.addView(this)
        }

        // 价格标签
        createView.createSingleLineTextView(
                BaseConfig.appContext,
                ColorPalette.colorBlueGray,
                sizeUtil.scaleHeight(34f),
                null)?.apply {
            sizeUtil.applyLayout(
                    sizeUtil.getModeLinear(),
                    this,
                    sizeUtil.wrapContent(),
                    sizeUtil.wrapContent(),
                    sizeUtil.scaleWidthInt(5.0f),
                    sizeUtil.noMargin()
            )

            text = BaseConfig.appContext.getString(R.string.receive_course_price) + BaseConfig.appContext.getString(R.string.base_colon)
            linearLayout.addView(this)
        }

        // 输入框
        priceEditText = AppCompatEditText(BaseConfig.appContext).apply {
            id = hashCode()
            // WRAP_CONTENT width with weight 1 lets the field take whatever width the label and
            // unit text leave free in the row.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // 填满宽度
                weight = 1.0f
            }

            // The size is given in raw pixels from the scaling helper, matching the labels that
            // use the same 34f height.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUtil.scaleHeight(34f))
            maxLines = 1
            setHintTextColor(ColorPalette.colorTextGray)
            gravity = Gravity.START
            setTextColor(ColorPalette.colorTextGray)
            isFocusable = true
            isFocusableInTouchMode = true
            imeOptions = EditorInfo.IME_ACTION_DONE

            // 去除底部滑动效果
            setBackgroundColor(Color.TRANSPARENT)

            // Numeric keyboard that allows a decimal point. Assigning the array makes
            // DecimalInputFilter the only filter on the field, applied on every edit.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            filters = arrayOf<InputFilter>(DecimalInputFilter())
            CreateViewUtil.instanceLazy.setCursorDrawable(this)
            linearLayout.addView(this)
        }

        // 元
        createView.createSingleLineTextView(
                BaseConfig.appContext,
                ColorPalette.colorTextGray,
                sizeUtil.scaleHeight(34f),
                null)?.apply {
            sizeUtil.applyLayout(
                    sizeUtil.getModeLinear(),
                    this,
                    sizeUtil.wrapContent(),
                    sizeUtil.wrapContent(),
                    sizeUtil.noMargin(),
                    sizeUtil.noMargin()
            )

            text = " (" + BaseConfig.appContext.getString(R.string.yuan_str) + ")"
            linearLayout.addView(this)
        }

        // 分割线
        View(BaseConfig.appContext).apply {
            setBackgroundColor(ColorPalette.colorPaleYellow)
            sizeUtil.applyLayoutWithMargins(
                    sizeUtil.getModeLinear(),
                    this,
                    sizeUtil.matchParent(),
                    sizeUtil.scaleHeightInt(1f),
                    sizeUtil.scaleWidthInt(30f),
                    sizeUtil.scaleHeightInt(6f),
                    sizeUtil.scaleWidthInt(30f),
                    sizeUtil.scaleHeightInt(40f))
            contentLayout.addView(this)
        }

        // 分割线是中间按钮之间的分割线
        val centerVerticalDivider = GradientDrawable()
        centerVerticalDivider.setColor(Color.TRANSPARENT)
        centerVerticalDivider.setSize(sizeUtil.scaleWidthInt(40f), sizeUtil.scaleHeightInt(68f))
        buttonLayout = BaseLinearLayout(BaseConfig.appContext).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
            sizeUtil.applyLayoutWithMargins(
                    sizeUtil.getModeLinear(),
                    this,
                    sizeUtil.matchParent(),
                    sizeUtil.scaleHeightInt(68f),
                    sizeUtil.noMargin(),
                    sizeUtil.noMargin(),
                    sizeUtil.noMargin(),
                    sizeUtil.scaleHeightInt(60f)
            )
            dividerDrawable = centerVerticalDivider
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            contentLayout.addView(this)
        }

        // 添加确认按钮到按钮容器中
        val sureText = activity.getString(R.string.base_sure)
        // Index 0 selects the filled style in createButton; the button's width is the scaled 180f.
        buttonLayout.addView(createButton(sureText, 0, sizeUtil.scaleWidthInt(180f)))

        // Bound last, after rootLayout exists and the card and all its children have been added.
        bindRootClick()
    }

    /**
     * 绑定最外层点击事件
     */
    private fun bindRootClick() {
        rootLayout.setOnClickListener {
            KeyboardUtil.hideKeyboard(activity)
            hidePopup()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Builds one dialog button. Index 0 gives white text on a filled pressed-state background; any
     * other index gives coloured text on a white background with a stroke. The click handler hides
     * the popup whether or not a confirm listener is set.
     */
    private fun createButton(text: String, index: Int, width: Int): AppCompatTextView {
        val stateDrawable: Drawable?
        val textColor: Int
        val sizeUtil = ParamsUtil.getModePlain()
        if (index == 0) {
            textColor = Color.WHITE
            stateDrawable = CommonUtils.createPressedBackground(
                    0xFF868FBF.toInt(),
                    0xFF868FAA.toInt(),
                    sizeUtil.scaleWidth(8f))
        } else {
            textColor = 0xFF868FBF.toInt()
            stateDrawable = CommonUtils.createPressedBackgroundWithStroke(
                    Color.WHITE,
                    0xFFF1F1F1.toInt(),
                    sizeUtil.scaleWidth(8f),
                    sizeUtil.scaleWidthInt(2f),
                    textColor,
                    0xFF868FAA.toInt())
        }
        return AppCompatTextView(BaseConfig.appContext).apply {
            sizeUtil.applyLayout(
                    sizeUtil.getModeLinear(),
                    this,
                    width,
                    sizeUtil.scaleWidthInt(68f),
                    sizeUtil.noMargin(),
                    sizeUtil.noMargin())
            setSingleLine()
            maxLines = 1
            gravity = Gravity.CENTER
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUtil.scaleHeight(34f))
            setText(text)
            background = stateDrawable
            // View.foreground exists only from API 23, so older devices get the state background
            // without a ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                foreground = RippleDrawable(
                        ColorStateList.valueOf(textColor),
                        null,
                        null)
            }
            setOnClickListener {
                // 连续点击时候只出现一个
                if (!CommonUtils.isClickTooFrequent(500)) {
                    // Here text is the createButton parameter, not the TextView property, so the
                    // listener gets the label string. priceStr may be empty if nothing was typed.
                    if (confirmListener != null) {
                        KeyboardUtil.hideKeyboard(priceEditText, BaseConfig.appContext)
                        confirmListener!!.onConfirm(this, text, priceEditText.text.toString(), this@ModifyPricePopup)
                    }
                    // Runs after the listener, so the listener can still read or change the
                    // popup's views before the removal is posted.
                    hidePopup()
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained before show.
     */
    fun setConfirmListener(listener: OnConfirmListener): ModifyPricePopup {
        this.confirmListener = listener
        return this
    }

    /**
     * Checking the parent as well as showing keeps show from adding rootLayout a second time while
     * a posted removal is still pending.
     */
    private val isShown: Boolean
        get() = rootLayout.parent != null || showing

    /**
     * Order matters here. The overlay is attached and focused before the keyboard is requested.
     * The current window callback is saved before this object replaces it, so hidePopup can
     * restore it. A call made while the popup is shown, or while a removal is pending, does
     * nothing.
     */
    fun show() {
        if (isShown) {
            return
        }
        showing = true
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        // 显示键盘
        KeyboardUtil.showKeyboard(priceEditText, activity)
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * 仅仅移除 rootLayout
     */
    private fun hidePopup() {
        // Once dismissing is set, later calls (for example a touch and a back press close
        // together) return here until the posted removal resets both flags.
        if (dismissing) {
            return
        }
        // post queues the removal on the decor view's message queue, so the overlay is taken out
        // after the current event dispatch returns, not during it.
        decorView.post {
            decorView.removeView(rootLayout)
            showing = false
            dismissing = false
        }
        dismissing = true
        // The callback is restored at once, before the view is removed, so events arriving in
        // between go to the earlier callback. Activity implements Window.Callback, which lets it
        // serve as the fallback.
        window.callback = originalCallback ?: activity
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only back and escape are claimed here. startTracking marks the press so that onKeyUp
        // sees isTracking on release; other keys return false and stay unhandled.
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            true
        } else {
            false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Dismisses only on a tracked, uncancelled press, so a key-up whose key-down was not
            // handled here does nothing.
            if (event!!.isTracking && !event.isCanceled) {
                cancel()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Follows the same path as a tap on the dimmed area, except that it does not hide the keyboard
     * itself.
     */
    private fun cancel() {
        hidePopup()
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    /**
     * Views in the overlay, such as the EditText, get the event first. Only unhandled events go
     * through KeyEvent.dispatch, which calls onKeyDown and onKeyUp with the decor view's
     * dispatcher state that tracking needs.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (this.window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else consumeKeyShortcut()
    }

    /**
     * A touch that the view hierarchy does not consume falls through to consumeTouch, which hides
     * the popup and reports the event as handled.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (this.window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else consumeTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (this.window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else consumeTrackball()
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (this.window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else consumeGenericMotion()
    }

    /**
     * Fills in the class name, package name and a full-screen flag taken from the window
     * attributes; returning false reports that no text was added to the event.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = javaClass.name
        pAccessibilityEvent.packageName = BaseConfig.appContext.packageName
        val params = window.attributes
        val isFullScreen = params.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                params.height == ViewGroup.LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    /**
     * These window callbacks do nothing and are not forwarded to the saved callback, so the
     * activity does not receive them while the popup is installed.
     */
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onAttachedToWindow() {

    }

    override fun onDetachedFromWindow() {

    }

    override fun onContentChanged() {

    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {

    }

    /**
     * Returning false leaves shortcut keys unhandled.
     */
    private fun consumeKeyShortcut(): Boolean {
        return false
    }

    private fun consumeTouch(): Boolean {
        hidePopup()
        return true
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    /**
     * Menu, panel, search and action-mode requests are all refused while the popup owns the window
     * callback; false or null means nothing is created or shown.
     */
    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, pType: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {

    }

    override fun onActionModeFinished(pActionMode: ActionMode) {

    }

    override fun onPreparePanel(featureId: Int, pView: View, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * onConfirm also receives the raw text of the price field as priceStr.
     */
    interface OnConfirmListener {
        /**
         * @param view 被点击的按钮控件
         * @param text 按钮上的文字
         * @param popup 引发点击的弹出框, 便于扩展隐藏弹出框或对弹出框里的控件做操作。
         */
        fun onConfirm(view: View, text: String, priceStr: String, popup: ModifyPricePopup)
    }

    /**
     * Called from bindRootClick and cancel, after hidePopup has already been called.
     */
    interface OnDismissListener {
        /**
         * 对话框隐藏时才会触发的回调
         */
        fun onDismiss()
    }
}
