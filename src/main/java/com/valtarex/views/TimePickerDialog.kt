/*
 * Shows a start-to-end time range picker as an overlay inside the host activity's own window. The
 * constructor builds every view once: a full-screen overlay holding a centered white panel with a
 * title, a row of seven equal-width wheels (start hour, colon, start minute, tilde, end hour,
 * colon, end minute) and a confirm button. Wheel moves update four time fields and report them to
 * the change listener, and the confirm button checks them before reporting. show() attaches the
 * overlay and makes this object the window callback, and dismiss() hands the callback back and
 * removes the overlay, optionally after a scale-out animation.
 */
package com.valtarex.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.library_picker_view.picker.adapter.ArrayWheelAdapter
import com.library_picker_view.picker.adapter.NumericWheelAdapter
import com.library_picker_view.wheel.adapter.WheelAdapter
import com.library_picker_view.wheelview.view.WheelView
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * 自定义时间选择器
 */
@SuppressLint("ClickableViewAccessibility")
class TimePickerDialog(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was in place before show(); dismiss() puts it back, falling back to the
     * activity when it was null.
     */
    private var originalCallback: Window.Callback? = null
    private var changeListener: OnTimeChangedListener? = null
    private var dismissListener: OnDismissListener? = null
    /**
     * Set once dismiss() has started and cleared only when the overlay is actually removed, so
     * repeated dismiss calls during that gap do nothing.
     */
    private var dismissing: Boolean = false
    private var animated: Boolean = false
    /**
     * Set by show() and cleared together with the overlay's removal; isShowing() also checks it,
     * so show() is ignored while a dismiss is still pending.
     */
    private var showing: Boolean = false
    private val params: ParamsUtil = ParamsUtil.getLazyInstance()
    private var cornerRadius: Float = 10f
    /**
     * Hour wheels cover minHour..maxHour, and a wheel index maps to an hour as index + minHour:
     * with 7..23, index 3 is hour 10.
     */
    private var minHour: Int = 7
    private var maxHour: Int = 23
    /**
     * Hours are stored as clock hours, not wheel indexes; the start hour defaults to the first
     * wheel entry.
     */
    private var startHour: Int = minHour
    private var endHour: Int = maxHour
    private var startMinute: Int = 0
    private var endMinute: Int = 0
    private var columnWidth: Int = 0
    private var pickerHeight: Int = 0
    private var window: Window
    private var decorView: ViewGroup
    private var overlay: RelativeLayout
    private var panel: BaseLinearLayout
    private var startHourWheel: WheelView
    private var startMinuteWheel: WheelView
    private var endHourWheel: WheelView
    private var endMinuteWheel: WheelView
    private var confirmButton: AppCompatTextView
    /**
     * Becomes true only at the end of the constructor; the overlay click and dismissWithCallback()
     * check it, so nothing is dismissed while the views are still being built.
     */
    private var initialized = false
    init {
        val tvUtil = CreateViewUtil.getInstance()
        val ruleMap = HashMap<Int, Int> ()
        columnWidth = params.getWidthPx(180f)
        pickerHeight = params.getWidthPx(300f)
        cornerRadius =params.scaleWidth(40f)
        window= activity.window
        // 获取装饰视图
        decorView = activity.window.decorView as ViewGroup
        // 创建覆盖层
        overlay = RelativeLayout(activity)
        overlay.layoutParams= FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The overlay color is fully opaque, so the activity content underneath is hidden while
        // the picker is shown.
        overlay.setBackgroundColor(0xffebedf2.toInt())
        // Being clickable makes the overlay take every tap outside the panel, which fires its
        // dismiss listener and keeps the tap from reaching the views beneath.
        overlay.setClickable(true)
        overlay.setFocusable(true)
        //创建面板
        panel = BaseLinearLayout(AppContext.mContext)
        // A clickable panel consumes taps inside it, so they never reach the overlay's click
        // listener and do not close the picker.
        panel.setFocusable(true)
        panel.setClickable(true)
        // CENTER_IN_PARENT keeps the panel centered in the full-screen overlay, with a scaled
        // fixed width and a height that wraps its content.
        ruleMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        params.setRelativeRulesOnly(
            panel, params.getWidthPx(590f),
            params.getWrapContent(), ruleMap
        )
        // 设置面板样式
        //面板显示内容协同一列显示
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        val drawable = GradientDrawable()
        drawable.setColor(Color.WHITE)
        drawable.cornerRadius = params.scaleWidth(12f)
        panel.background = drawable
        val dp20 = params.getWidthPx(30f)
        val dp40 = params.getHeightPx(60f)
        panel.setPadding(dp20, dp40, dp20, dp40)
        overlay.addView(panel)
        // The elevation draws a shadow from the outline below, and clipToOutline clips the panel's
        // children to that rounded rectangle.
        panel.elevation = 6f
        panel.clipToOutline = true


        panel.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null && outline != null) {
                    // The outline is recomputed from the view's current size, so it follows the
                    // panel when its height changes with content.
                    outline.setRoundRect(
                        0, 0, view.width, view.height,
                        params.scaleWidth(8f)
                    )
                }
            }
        }

        // 标题
        val titleView = tvUtil.createSingleLineText(
            activity, 0xff505050.toInt(),
            params.scaleHeight(34f), null
        )
        params.applyLayoutParams(
            params.getTypeLinear(), titleView,
            params.getMatchParent(), params.getWrapContent(),
            params.getUndefinedValue(), params.getUndefinedValue(),
            params.getUndefinedValue(), params.getUndefinedValue()
        )

        titleView.text = "时间"
        titleView.gravity = Gravity.CENTER
        panel.addView(titleView)
        // 时间滚轮容器（横向排列）
        val wheelContainer = LinearLayout(activity)
        wheelContainer.orientation = LinearLayout.HORIZONTAL
        //设置滚轮容器内容宽充满，高自适应
        params.applyLayoutParams(
            params.getTypeLinear(), wheelContainer,
            params.getMatchParent(), params.getWrapContent(),
            params.getUndefinedValue(), params.getHeightPx(20f),
            params.getUndefinedValue(), params.getUndefinedValue()
        )
        panel.addView(wheelContainer)
        // 初始化滚轮
        // 初始化时间选择列表
        startHourWheel = WheelView(activity)
        //设置权重参数均分宽高
        params.setLinearWeightParams(
            startHourWheel, params.getWrapContent(),
            params.getWrapContent(), 1f
        )
        // setupWheel gives every wheel a weight of 1, so all seven columns, separators included,
        // share the row width equally.
        wheelContainer.addView(setupWheel(startHourWheel, NumericWheelAdapter(minHour, maxHour)))
        //时间分隔符初始化和设置
        val startColonWheel = WheelView(activity)
        // A single-item list makes the separator wheels display one fixed symbol. The same list
        // backs both colon wheels.
        val colonOptions = ArrayList<String>()
        colonOptions.add(":")
        wheelContainer.addView(setupWheel(startColonWheel, ArrayWheelAdapter(colonOptions)))
        //分钟
        startMinuteWheel = WheelView(activity)
        // Minute wheels run from 0 to 59, so a minute wheel's index equals the minute itself.
        wheelContainer.addView(
            setupWheel(
                startMinuteWheel, NumericWheelAdapter(0, 59)
            )
        )
        //~分隔符
        val tildeWheel = WheelView(activity)
        val tildeOptions = ArrayList<String>()
        tildeOptions.add("~")
        wheelContainer.addView(
            setupWheel(
                tildeWheel, ArrayWheelAdapter(tildeOptions)
            )
        )
        //结束时间
        endHourWheel = WheelView(activity)
        wheelContainer.addView(
            setupWheel(
                endHourWheel,
                NumericWheelAdapter(minHour, maxHour)
            )
        )
        // Puts the end hour wheel on the default end hour. With 7..23 and endHour 23, that is
        // index 16, the last entry.
        endHourWheel.setCurrentItem(endHour - minHour)

        //:分隔符
        val endColonWheel = WheelView(activity)
        wheelContainer.addView(
            setupWheel(
                endColonWheel, ArrayWheelAdapter(colonOptions)
            )
        )
        //结束分钟
        endMinuteWheel = WheelView(activity)
        wheelContainer.addView(
            setupWheel(
                endMinuteWheel, NumericWheelAdapter(0, 59)
            )
        )
        // 确认按钮
        //创建确认按钮并设置样式
        confirmButton = tvUtil.createSingleLineText(activity, Color.WHITE, params.scaleHeight(34f), null)
        confirmButton.id = confirmButton.hashCode()
        params.applyLayoutParams(
            params.getTypeLinear(), confirmButton,
            params.getHeightPx(300f), params.getHeightPx(68f), params.getUndefinedValue(),
            params.getHeightPx(50f), params.getUndefinedValue(), params.getUndefinedValue()
        )

        confirmButton.text = "完成"
        confirmButton.gravity = Gravity.CENTER
        confirmButton.setTextColor(
            CommonUtils.createPressedColorList(
                Color.WHITE, ThemeColors.getColorMask()
            )
        )
        confirmButton.background = CommonUtils.createPressedDrawable(
            ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(),
            params.scaleHeight(8f)
        )

        panel.addView(confirmButton)
        // 设置事件监听器
        setListeners()
        // Set last so that the guarded callbacks only act on a fully built picker.
        initialized = true
    }

    /**
     * Grows the panel from nothing to full size on both axes at once, over 230 ms at a constant
     * rate.
     */
    private fun animateIn() {
        val scaleYAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(
                panel, "scaleY", *floatArrayOf(0.0f, 1.0f)
            )
        val scaleXAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(
                panel, "scaleX", *floatArrayOf(0.0f, 1.0f)
            )

        val animSet = AnimatorSet()
        animSet.setDuration(230)
        animSet.setInterpolator(LinearInterpolator())
        animSet.play(scaleXAnimator).with(scaleYAnimator)
        animSet.start()
    }

    /**
     * Reverse of animateIn. The overlay is removed and both flags are reset only after the shrink
     * finishes, so isShowing() stays true until then.
     */
    private fun animateOut() {
        val scaleYAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(
                panel, "scaleY", *floatArrayOf(1.0f, 0.0f)
            )
        val scaleXAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(
                panel, "scaleX", *floatArrayOf(1.0f, 0.0f)
            )

        val animSet = AnimatorSet()
        animSet.setDuration(230)
        animSet.setInterpolator(LinearInterpolator())
        animSet.play(scaleXAnimator).with(scaleYAnimator)
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The removal is posted to the decor view and runs on a later turn of the main
                // thread, not inside the animator callback.
                decorView.post(Runnable {
                    decorView.removeView(overlay)
                    showing = false
                    dismissing = false
                })
            }
        })
        animSet.start()
    }

    private fun setListeners() {
        // 背景屏幕点击事件，点击外部区域关闭对话框
        overlay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Runs for taps on the overlay area outside the panel.
                if (initialized) dismissWithCallback()
            }

        })
        // 开始小时滚轮监听
        startHourWheel.setOnItemSelectedListener { index ->
            startHour = index + minHour
            // Each wheel listener changes only its own field and then reports all four current
            // values, so listeners always get the complete range.
            changeListener?.onTimeChanged(startHour, startMinute, endHour, endMinute)
        }
        // 开始分钟滚轮监听
        startMinuteWheel.setOnItemSelectedListener { index ->
            startMinute = index
            changeListener?.onTimeChanged(startHour, startMinute, endHour, endMinute)
        }
        //结束滚轮
        endHourWheel.setOnItemSelectedListener { index ->
            endHour = index + minHour
            changeListener?.onTimeChanged(startHour, startMinute, endHour, endMinute)
        }
        // 结束分钟滚轮监听
        endMinuteWheel.setOnItemSelectedListener { index ->
            endMinute = index
            changeListener?.onTimeChanged(startHour, startMinute, endHour, endMinute)
        }

        // 确认按钮点击事件
        confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // 防止多次点击
                if ( CommonUtils.isFastClickA(500)) return
                // A start hour equal to maxHour (23 with the defaults) is rejected with a toast,
                // so a confirmed start hour is at most maxHour - 1.
                if (startHour >= maxHour) {
                    ToastUtils.show("你选择的上课时间太晚了")
                    return
                }
                // 结束小时为最大值时，结束分钟归零
                if (endHour == maxHour) {
                    endMinute = 0
                    endMinuteWheel.setCurrentItem(0)
                }
                // Confirming only reports the values to the listener; the picker stays open.
                changeListener?.onTimeConfirmed(startHour, startMinute, endHour, endMinute)
            }
        })
    }

    /**
     * Dismissal path for the user's own actions (overlay tap, back or escape key); it also
     * notifies the dismiss listener, while a direct dismiss() call does not.
     */
    private fun dismissWithCallback() {
        if (initialized) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /** 检查对话框是否正在显示  */
    private fun isShowing(): Boolean {
        // True from the moment show() starts until the posted removal has run, which covers the
        // time the dismiss animation is still playing.
        return overlay.getParent() != null || showing
    }

    private fun setupWheel(wheel: WheelView, adapter: WheelAdapter<*>): WheelView {
        // 设置滚轮样式
        wheel.setDividerWidth(params.getHeightPx(2f))
        wheel.setDividerType(WheelView.DividerType.FILL)
        wheel.setDividerColor(ThemeColors.getColorCream())
        // Non-cyclic wheels stop at their ends instead of wrapping, so minutes cannot roll from 59
        // back to 0.
        wheel.setCyclic(false)
        wheel.setTextColorCenter(ThemeColors.getColorBlue())
        wheel.setTextColorOut(ThemeColors.getColorTextGray())
        // 按权重均分宽度
        params.setLinearWeightParams(
            wheel, params.getWrapContent(),
            params.getWrapContent(), 1f
        )
        // The adapter is set after styling and layout params, and the same configured wheel is
        // returned so the caller can add it inline.
        wheel.setAdapter(adapter)

        return wheel
    }

    /** 设置背景颜色  */
    open fun setBackgroundColor(color: Int): TimePickerDialog {
        overlay.setBackgroundColor(color)
        return this
    }

    /** 设置时间的方法  */
    open fun setSelectedTime(
        startHour: Int, startMinute: Int,
        endHour: Int, endMinute: Int
    ): TimePickerDialog {
        this.startHour = startHour
        this.startMinute = startMinute
        this.endHour = endHour
        this.endMinute = endMinute
        startMinuteWheel.setCurrentItem(startMinute)
        startHourWheel.setCurrentItem(this.startHour - minHour)
        endHourWheel.setCurrentItem(this.endHour - minHour)
        endMinuteWheel.setCurrentItem(this.endMinute)
        return this
    }

    /** 设置是否带有动画  */
    open fun setAnimated(animated: Boolean): TimePickerDialog {
        this.animated = animated

        return this
    }

    /** 设置 OnTimeChangedListener（方法参数）  */
    open fun setChangeListener(listener: OnTimeChangedListener?) {
        this.changeListener = listener
    }

    /** 显示对话框的方法  */
    open fun show() {
        // Returns early if the picker is visible or still being removed, so the overlay is never
        // added twice and the saved callback is never overwritten with this object.
        if (isShowing()) return

        showing = true
        decorView.addView(overlay)
        if (animated) {
            animateIn()
        }

        // Focus moves to the overlay so that key events go to the picker's views instead of the
        // views underneath.
        overlay.requestFocus()
        // 在Activity中显示时接管返回键的回调
        originalCallback = window.callback
        window.setCallback(this)
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        // Generic motion events go to the view hierarchy first; anything left unconsumed is also
        // ignored here.
        return window.superDispatchGenericMotionEvent(ev) || consumeGenericMotion()
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // Keys go to the view hierarchy first; an unconsumed key is routed to this object's
        // onKeyDown/onKeyUp. The decor view's dispatcher state is used so that startTracking and
        // isTracking work across the down/up pair.
        return window.superDispatchKeyEvent(keyEvent)
                || keyEvent.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return window.superDispatchKeyShortcutEvent(keyEvent) || consumeShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // Describes the event as coming from this class and the app package, and marks it
        // full-screen only when the window is MATCH_PARENT on both axes. Returning false leaves
        // the event unconsumed.
        event.setClassName(TimePickerDialog::class.java.getName())
        event.setPackageName(AppContext.mContext.getPackageName())
        val params = window.attributes
        val isFullScreen = params.width == ViewGroup.LayoutParams.MATCH_PARENT
                && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen

        return false
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // A touch that no view consumes falls through to consumeTouch(), which dismisses the
        // picker. Because the overlay is clickable, this mainly covers touches that the overlay
        // does not receive.
        return window.superDispatchTouchEvent(motionEvent)
                || consumeTouch()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        return window.superDispatchTrackballEvent(motionEvent) || consumeTrackball()
    }

    /** 关闭对话框的方法  */
    fun dismiss() {
        // After the first call and until the removal runs, further calls return here, so the
        // removal is never scheduled twice.
        if (dismissing) return
        if (animated) {
            animateOut()
        } else {
            // Without animation, removal is still posted rather than done immediately, so showing
            // and dismissing are reset at the same time as the overlay is detached.
            decorView.post(Runnable {
                decorView.removeView(overlay)
                showing = false
                dismissing = false
            })
        }
        dismissing = true
        // The callback is handed back right away, before the posted removal or animation finishes,
        // so the previous callback gets input again during the shrink.
        window.callback = originalCallback ?: activity
    }

    /**
     * While this object is the window callback, these window callbacks stop here and are not
     * forwarded, so the previous callback does not receive them until dismiss().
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

    // 按键事件中的返回（back) 按键事件 / KEYCODE_ESCAPE 按键事件
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 如果按下的是返回（back) 按键
        // 如果按下的是KEYCODE_ESCAPE 按键（前提是硬件键盘）
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Tracking the down event marks the back or escape press so onKeyUp can act only on a
            // completed press. Returning true claims the event.
            event!!.startTracking() //开始跟踪事件
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // 如果抬起的是back 或 KEYCODE_ESCAPE 按键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Only a tracked, non-canceled release dismisses, so a key-up without its matching
            // down, or a canceled press, is ignored.
            if (event!!.isTracking && !event.isCanceled) {
                dismissWithCallback()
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

    /** 时间选择改变监听器  */
    interface OnTimeChangedListener {
        /**
         * 当时间改变时触发
         *
         * @param startHour 开始小时
         * @param startMinute 开始分钟
         * @param endHour 结束小时
         * @param endMinute 结束分钟
         */
        fun onTimeChanged(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int)



        /**
         * 当时间确认时触发
         *
         * @param startHour 开始小时
         * @param startMinute 开始分钟
         * @param endHour 结束小时
         * @param endMinute 结束分钟
         */
        fun onTimeConfirmed(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int)
    }

    /** 对话框关闭监听器  */
    interface OnDismissListener {
        /** 对话框关闭时触发  */
        fun onDismiss()
    }

    /**
     * Leaves unconsumed generic motion events unhandled.
     */
    private fun consumeGenericMotion(): Boolean {
        return false
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    /**
     * Treats an unconsumed touch as a tap outside the picker: it dismisses without notifying the
     * dismiss listener and reports the touch as consumed.
     */
    private fun consumeTouch(): Boolean {
        dismiss()
        return true
    }

    private fun consumeTrackball(): Boolean {
        return false
    }
}
