/*
 * Builds a full-screen refusal-reason dialog entirely in code and shows it by attaching a root
 * layout straight to the activity's decor view, without a system dialog. The root holds a centred
 * white box with a title, a text input and a row of option buttons that setOptions creates;
 * chained setters configure it before show(). While it is showing, the object replaces the
 * window's callback with itself, so key and touch events pass through it first: back or escape and
 * taps outside the content close it. dismiss() restores the previous callback. The showing and
 * dismissing flags guard against a double show or a double removal, and removeRootView resets both
 * once the view is detached.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Handler
import android.text.InputFilter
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
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter

// ─────────────────────────────────────────────────────────────
//  拒绝原因输入弹窗 (纯代码, 无 XML)
//
//  特点:
//  · 单一白色弹窗框, 标题 + 输入框 + 底部选项按钮
//  · 选项按钮样式: 0=填充, 其它=描边
//  · 返回键/点背景关闭
// ─────────────────────────────────────────────────────────────

@SuppressLint("ClickableViewAccessibility")
class RefuseDialog(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Holds the window callback that was in place when show() ran, so dismiss() can hand event
     * dispatch back to it; it is null before the first show.
     */
    private var originalCallback: Window.Callback? = null

    // ── Listeners ──
    private var dismissListener: DismissListener? = null
    private var optionListener: OptionListener? = null

    // ── 配置 ──
    private var animateShow: Boolean = false
    private var autoDismiss: Boolean = false

    // ── 尺寸 ──
    private val sizer: ParamsUtil = ParamsUtil.getLazyInstance()
    private var optionWidth: Int = sizer.getWidthPx(180f)
    private var wideOptionWidth: Int = sizer.getWidthPx(300f)
    private var dividerWidth: Float = sizer.scaleWidth(40f).toFloat()

    // ── 状态 ──
    private var showing: Boolean = false
    /**
     * Set true by dismiss() and cleared only in removeRootView, so repeated dismiss() calls during
     * the exit animation, or before the posted removal runs, return early.
     */
    private var dismissing: Boolean = false
    private val window: Window = activity.window
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup

    // ── UI 组件 ──
    private val rootLayout: RelativeLayout = RelativeLayout(activity).apply {
        // Match-parent frame params make this backdrop cover the whole decor view it is added to.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(-0x14120E)
        // Clickable so that taps on the backdrop reach the click listener installed by
        // bindRootClick.
        isClickable = true
        isFocusable = true
    }

    /**
     * The rounded box is centred by a CENTER_IN_PARENT rule. Because it is clickable, taps on it
     * are consumed by the box and do not fall through to the backdrop's dismiss listener.
     */
    private val dialogBox: LinearLayout = LinearLayout(activity).apply {
        id = hashCode()
        isFocusable = true
        isClickable = true
        sizer.setRelativeRulesOnly(
            this,
            sizer.getWidthPx(590f),
            sizer.wrapContent,
            hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE)
        )
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = sizer.scaleWidth(12f).toFloat()
        }
        // Each view adds itself to its parent inside its own initializer, so the order of these
        // property declarations is the on-screen order of the children; reordering the
        // declarations reorders the layout.
        rootLayout.addView(this)
    }

    private val titleView: AppCompatTextView = AppCompatTextView(activity).apply {
        sizer.applyLayoutParams(
            sizer.typeLinear,
            this,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.getWidthPx(30f),
            sizer.getHeightPx(60f),
            sizer.getWidthPx(30f),
            sizer.undefinedValue
        )
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(34f).toFloat())
        setTextColor(-0xAFAFB0)
        setPadding(0, 0, 0, 0)
        setPaddingRelative(0, 0, 0, 0)
        setIncludeFontPadding(false)
        gravity = Gravity.CENTER
        dialogBox.addView(this)
    }

    /**
     * Its content at click time is what option listeners receive. The chained setters below can
     * replace its hint, filters, gravity, input type and text.
     */
    private val reasonInput: AppCompatEditText = AppCompatEditText(activity).apply {
        val padH = sizer.getWidthPx(20f)
        val padV = sizer.getHeightPx(20f)
        id = hashCode()
        sizer.applyLayoutParams(
            sizer.typeLinear,
            this,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.getWidthPx(30f),
            sizer.getHeightPx(40f),
            sizer.getWidthPx(30f),
            sizer.undefinedValue
        )
        // Sets both the View minimum height and the TextView minimum height to the same value.
        minimumHeight = sizer.getHeightPx(80f)
        minHeight = sizer.getHeightPx(80f)
        setPaddingRelative(padH, padV, padH, padV)
        setPadding(padH, padV, padH, padV)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(28f).toFloat())
        setHintTextColor(-0x666667)
        hint = activity.getString(R.string.please_input_refused_cause)
        gravity = 8388627
        setTextColor(-0xAFAFB0)
        isFocusable = true
        isFocusableInTouchMode = true
        imeOptions = 6
        background = CommonUtils.createPressedDrawableWithStroke(
            -1,
            -1,
            sizer.scaleWidth(8f),
            sizer.getWidthPx(1f),
            -0x101011,
            -0x101011
        )
        CreateViewUtil.getInstance().setCursorDrawable(this)
        dialogBox.addView(this)
    }

    /**
     * Built from AppContext.context rather than from the activity; it lays the option buttons out
     * in a single horizontal row.
     */
    private val optionsContainer: LinearLayout = LinearLayout(AppContext.context).apply {
        id = hashCode()
        sizer.applyLayoutParams(
            sizer.typeLinear,
            this,
            sizer.wrapContent,
            sizer.wrapContent,
            sizer.undefinedValue,
            sizer.getHeightPx(49f),
            sizer.undefinedValue,
            sizer.getHeightPx(60f)
        )
        orientation = LinearLayout.HORIZONTAL
        // A transparent divider drawn only between children, so its width (dividerWidth) becomes
        // the gap between neighbouring buttons; for example, three buttons get two gaps.
        dividerDrawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(dividerWidth.toInt(), sizer.getHeightPx(68f))
        }
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        dialogBox.addView(this)
    }

    init {
        // Runs after the property initializers above, so rootLayout already exists when its click
        // listener is attached.
        bindRootClick()
    }

    // ══════════════════════════════════════════════════
    //  对外 API
    // ══════════════════════════════════════════════════

    /**
     * 配置底部选项按钮 (链式调用)
     * @param textList 选项文本列表
     * @param colorTypeList 每项样式: 0=填充, 其它=描边; 缺少的项补 0, 多余的截去
     *
     * 单个选项使用宽按钮, 多个选项使用窄按钮
     */
    fun setOptions(textList: List<String>?, colorTypeList: List<Int>?): RefuseDialog {
        // The list is stored even when it is null or empty; in that case the method returns before
        // any buttons are added.
        options = textList
        if (textList.isNullOrEmpty()) return this

        // 解析颜色类型
        if (colorTypeList == null) {
            // With no style list, every button gets type 0.
            optionTypes = ArrayList<Int>().apply {
                repeat(textList.size) { add(0) }
            }
        } else if (colorTypeList.size == textList.size) {
            optionTypes = colorTypeList
        } else if (colorTypeList.size > textList.size) {
            // A longer style list is cut to size; for example, 2 texts with [1, 0, 1] use [1, 0].
            optionTypes = colorTypeList.subList(0, textList.size)
        } else {
            // A shorter style list is padded with 0; for example, 3 texts with [1] become [1, 0,
            // 0].
            val missing = textList.size - colorTypeList.size
            optionTypes = ArrayList<Int>().apply {
                addAll(colorTypeList)
                repeat(missing) { add(0) }
            }
        }

        val count = textList.size

        // A single option gets wideOptionWidth, while each of two or more gets optionWidth.
        // Buttons are appended to optionsContainer and nothing here removes earlier ones, so a
        // second call adds to the existing row.
        if (count == 1) {
            // 单个选项
            optionsContainer.addView(createOptionView(textList.get(0), optionTypes!!.get(0), wideOptionWidth))
        } else {
            // 多个选项 (2+)
            for (i in 0 until count) {
                optionsContainer.addView(createOptionView(textList.get(i), optionTypes!!.get(i), optionWidth))
            }
        }

        return this
    }
    // ══════════════════════════════════════════════════
    //  状态查询 / 显示
    // ══════════════════════════════════════════════════

    private fun isShowing(): Boolean = rootLayout.parent != null || showing

    /** 设置文本过滤器 */
    fun setFilters(filters: Array<InputFilter>): RefuseDialog {
        reasonInput.setFilters(filters)
        return this
    }

    /** 设置输入框对齐方式 */
    fun setGravity(gravity: Int): RefuseDialog {
        reasonInput.setGravity(gravity)
        return this
    }

    /** 设置输入框提示文字 */
    fun setHint(hint: String): RefuseDialog {
        reasonInput.setHint(hint)
        return this
    }

    /** 设置最大输入长度 */
    fun setMaxLength(maxLength: Int): RefuseDialog {
        // Replaces any filters set by setFilters with one LengthInputFilter, so whichever of the
        // two methods is called last wins.
        reasonInput.setFilters(arrayOf(LengthInputFilter(maxLength)))
        return this
    }

    /** 设置输入框 InputType */
    fun setInputType(inputType: Int): RefuseDialog {
        reasonInput.setInputType(inputType)
        return this
    }

    /** 设置选项点击监听器 */
    fun setOptionListener(listener: OptionListener): RefuseDialog {
        this.optionListener = listener
        return this
    }

    /** 设置标题 */
    fun setTitle(title: String): RefuseDialog {
        titleView.setText(title)
        return this
    }

    /** 显示弹窗 */
    fun show() {
        // Returns early while the root is still attached or showing is set, so show() during an
        // exit animation does nothing until removeRootView has run.
        if (isShowing()) return
        showing = true
        decorView.addView(rootLayout)
        if (animateShow) playShowAnimation()
        rootLayout.requestFocus()
        // The current callback must be saved before this object is installed, because dismiss()
        // restores whatever is saved here.
        originalCallback = window.callback
        window.setCallback(this)
        if (autoDismiss) scheduleAutoDismiss()
    }

    /** 消失 (带/不带动画) */
    fun dismiss() {
        // Second and later calls do nothing until removeRootView clears the flag. The window
        // callback is restored right away below, even though the view may stay attached during the
        // animation or until the posted removal runs.
        if (dismissing) return
        if (animateShow) {
            animateDismiss()
        } else {
            // Removal is posted to the decor view's queue rather than done inline, so it runs
            // after the current event dispatch has returned.
            decorView.post(Runnable { removeRootView() })
        }
        dismissing = true
        // Falls back to the activity itself when no callback was saved.
        window.setCallback(originalCallback ?: activity)
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }
    /** 设置输入框文本 */
    fun setText(text: String): RefuseDialog {
        reasonInput.setText(text)
        return this
    }

    // ── 私有方法 ──

    private var cancelable: Boolean = true
    private var options: List<String>? = null
    private var optionTypes: List<Int>? = null
    /**
     * scheduleAutoDismiss raises any value at or below 230 to 1000 before using it as the delay in
     * milliseconds.
     */
    private var autoDismissDelay: Long = 2000

    /** 播放显示动画 (0→1 缩放) */
    private fun playShowAnimation() {
        // Scales the box from 0 to 1 on both axes together, linearly over 230 ms, which matches
        // the length of animateDismiss.
        val setSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(dialogBox, "scaleY", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(dialogBox, "scaleX", 0f, 1f)
        setSet.setDuration(230)
        setSet.setInterpolator(LinearInterpolator())
        setSet.play(scaleX).with(scaleY)
        setSet.start()
    }

    /** 创建底部按钮视图 */
    private fun createOptionView(text: String, colorType: Int, widthPx: Int): AppCompatTextView {
        val sizer = ParamsUtil.getLazyInstance()
        val bgDrawable: StateListDrawable
        val textColor: Int
        // Type 0 gives a filled pressed-state background with white text. Any other value gives a
        // stroked background with text in the stroke's first colour.
        if (colorType == 0) {
            bgDrawable = CommonUtils.createPressedDrawable(-0x797041, -0x797056, sizer.scaleWidth(8f))
            textColor = Color.WHITE
        } else {
            bgDrawable = CommonUtils.createPressedDrawableWithStroke(
                -1,
                -0xe0e0f,
                sizer.scaleWidth(8f),
                sizer.getWidthPx(2f),
                -0x797041,
                -0x797056
            )
            textColor = -0x797041
        }
        val tv = AppCompatTextView(activity).apply {
            sizer.applyDefaultLayoutParams(
                sizer.typeLinear,
                this,
                widthPx,
                sizer.getWidthPx(68f),
                sizer.undefinedValue,
                sizer.undefinedValue
            )
            setSingleLine()
            setMaxLines(1)
            gravity = Gravity.CENTER
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(34f).toFloat())
            setText(text)
            background = bgDrawable
            // Hides the keyboard, reads the input's current text and passes the button, its label,
            // that text and this dialog to the listener. The dialog is not closed here, so the
            // listener must call dismiss() itself if it should close.
            setOnClickListener { view ->
                if (!CommonUtils.isFastClickA(500)) {
                    KeyboardUtils.hideSoftInput(reasonInput, activity)
                    val currentText = reasonInput.getText().toString()
                    // Inside apply, this is the button view, while this@RefuseDialog is the
                    // dialog.
                    optionListener?.onOptionSelected(this, text, currentText, this@RefuseDialog)
                }
            }
        }
        return tv
    }

    /** 移除弹窗视图并重置状态 */
    private fun removeRootView() {
        // The last step of every dismissal path; clearing both flags lets show() work again.
        decorView.removeView(rootLayout)
        showing = false
        dismissing = false
    }

    /** 处理返回键 */
    private fun handleBack() {
        // When cancelable is false, onKeyUp still consumes the back press but nothing happens.
        if (!cancelable) return
        dismiss()
        // dismissListener is notified only from back, a backdrop tap and auto-dismiss; a direct
        // dismiss() call or dismissOnTouch does not notify it.
        dismissListener?.onDismiss()
    }

    /** 触摸事件未被窗口处理时关闭 */
    private fun dismissOnTouch(): Boolean {
        // Closes the dialog whatever the value of cancelable and does not notify dismissListener.
        dismiss()
        return true
    }

    /** 消失 (带动画) */
    private fun animateDismiss() {
        // The reverse of the show animation. The view is removed only after the animation ends,
        // through a post to decorView, so the dismissing flag stays set the whole time.
        val setSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(dialogBox, "scaleY", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(dialogBox, "scaleX", 1f, 0f)
        setSet.setDuration(230)
        setSet.setInterpolator(LinearInterpolator())
        setSet.play(scaleX).with(scaleY)
        setSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                decorView.post(object : Runnable {
                    override fun run() {
                        removeRootView()
                    }
                })
            }
        })
        setSet.start()
    }

    /** 监听点击背景 */
    private fun bindRootClick() {
        rootLayout.setOnClickListener { view ->
            if (cancelable) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }
    }

    /** 安排自动关闭 */
    private fun scheduleAutoDismiss() {
        // Delays at or below the 230 ms animation length are raised to 1000 ms; for example, 200
        // becomes 1000 while the default 2000 is kept.
        if (autoDismissDelay <= 230) {
            autoDismissDelay = 1000
        }
        // Handler() with no arguments uses the calling thread's looper, so show() must run on a
        // thread that has one.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // Checked again when the timer fires, so a dialog the user has already closed is
                // not dismissed a second time.
                if (isShowing()) {
                    dismiss()
                    dismissListener?.onDismiss()
                }
            }
        }, autoDismissDelay)
    }

    private fun fallbackGenericMotion(): Boolean {
        return false
    }

    private fun fallbackShortcut(): Boolean {
        return false
    }

    private fun fallbackTrackball(): Boolean {
        return false
    }

    /**
     * Each dispatch method first lets the window deliver the event to its view hierarchy; only
     * events that no view handled reach the fallback.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) return true
        return fallbackGenericMotion()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) return true
        // Unhandled keys go to this object's KeyEvent.Callback methods, which is how onKeyDown and
        // onKeyUp see back and escape.
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) return true
        return fallbackShortcut()
    }

    /**
     * Fills in the class name, package and full-screen flag from the window attributes, but
     * returns false, so the event is reported as not populated.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = RefuseDialog::class.java.name
        event.packageName = AppContext.context.packageName
        val params = window.attributes
        event.isFullScreen = params.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                params.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) return true
        // A touch that no view consumed closes the dialog.
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) return true
        return fallbackTrackball()
    }

    /**
     * These Window.Callback methods do nothing or report unhandled, and none of them forward to
     * originalCallback. While the dialog shows, menu, panel, search and action-mode calls
     * therefore do not reach the activity's own callback.
     */
    override fun onActionModeFinished(mode: ActionMode) {
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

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

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Starts tracking back or escape on key down, so that onKeyUp acts only on a complete
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Ignores key-up events that were not tracked from a matching key down or that the
            // system cancelled.
            if (event.isTracking && !event.isCanceled) {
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

    override fun onSearchRequested(event: SearchEvent): Boolean {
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

    /** 选项点击监听器 */
    interface OptionListener {
        /**
         * v is the clicked button, option is its label and text is the input's content at the
         * moment of the click.
         */
        fun onOptionSelected(v: View, option: String, text: String, dialog: RefuseDialog)
    }

    /** 消失监听器 */
    interface DismissListener {
        fun onDismiss()
    }
}
