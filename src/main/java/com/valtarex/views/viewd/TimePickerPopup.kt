/*
 * Shows a full-window time-range picker over an Activity by adding its own view tree to the
 * window's decor view, and takes over the window's Window.Callback while visible. The constructor
 * builds the tree once: a tinted full-size backdrop holding a centred rounded card with a title, a
 * row of four numeric wheels separated by fixed ':' and '~' wheels, and a confirm button. Wheel
 * scrolls update the stored start and end hour and minute and report them through
 * OnTimeSelectListener.onTimeChanged, while the button reports them through onTimeConfirmed.
 * show() saves the original window callback and installs this object, and dismiss() puts it back
 * and removes the views in a posted runnable, so show() must come first. While installed, input
 * goes to the normal view hierarchy first, and an unconsumed touch or a back/escape key closes the
 * popup.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Build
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
import com.valtarex.views.BaseLinearLayout
import com.library_picker_view.picker.adapter.ArrayWheelAdapter
import com.library_picker_view.picker.adapter.NumericWheelAdapter
import com.library_picker_view.wheel.adapter.WheelAdapter
import com.library_picker_view.wheelview.view.WheelView
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

import java.util.ArrayList
import java.util.HashMap

/**
 * Implements Window.Callback so it can stand in for the Activity while shown, and
 * KeyEvent.Callback so KeyEvent.dispatch can route back and escape presses to onKeyDown and
 * onKeyUp below.
 */
@SuppressLint("ClickableViewAccessibility")
class TimePickerPopup(mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Callback that was on the window when show() ran; dismiss() restores it, or the Activity
     * itself if none was recorded.
     */
    private var originalCallback: Window.Callback? = null
    /**
     * True from the moment dismiss() starts until its posted removal has run, so repeated dismiss
     * calls in between return early.
     */
    private var dismissing: Boolean = false
    /**
     * Minute fields hold real minutes 0..59, which equal the minute wheel index directly.
     */
    private var startMinute: Int = 0
    private var endMin: Int = 0
    /**
     * 监听选中的时间
     */
    private var listener: OnTimeSelectListener? = null
    /**
     * 监听弹出窗口消失
     */
    private var cancelListener: OnCancelListener? = null
    /**
     * 开启对话框的动画展示
     */
    private var isAnimation: Boolean = false
    /**
     * Set by show() and cleared only when removal runs; together with rootView's parent it keeps
     * isShowing() true through a dismiss animation, so show() during that time is ignored.
     */
    private var showing: Boolean = false
    private val activity: Activity = mActivity
    private val scale: ParamsUtil = ParamsUtil.getLazyInstance()
    private var cornerRadius: Float = 10f
    /**
     * minHour..maxHour is the range the hour wheels offer; wheel index i means hour i + minHour,
     * e.g. index 3 is hour 10 with the default 7.
     */
    private var minHour: Int = 7
    private var maxHour: Int = 23
    /**
     * Stored as actual hours, not wheel indices; the defaults match the two ends of the range.
     */
    private var startHour: Int = 7
    private var endHour: Int = 23
    /**
     * 弹框的宽度和高度
     */
    private var popupWidth: Int = 0
    private var popupHeight: Int = 0
    private var window: Window
    private var parentView: ViewGroup
    private var rootView: RelativeLayout
    private var contentLayout: BaseLinearLayout
    /**
     * 时间选择控件
     */
    private var startHourWheelView: WheelView
    private var startMinuteWheelView: WheelView
    private var endHourWheelView: WheelView
    private var endMinuteWheelView: WheelView
    private var btnConfirm: AppCompatTextView
    /**
     * Gates backdrop-tap and back-key dismissal; set true at the end of the constructor and not
     * changed elsewhere in this class.
     */
    private var cancelable: Boolean = false


    /**
     * onTimeChanged fires on every wheel selection with all four current values; onTimeConfirmed
     * fires only from the confirm button after its checks.
     */
    interface OnTimeSelectListener {
        fun onTimeChanged(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int)

        fun onTimeConfirmed(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int)
    }

    /**
     * Called after dismiss() when the popup is closed by a backdrop tap or by back/escape.
     */
    interface OnCancelListener {
        fun onCancel()
    }

    init {
        val viewUtil = CreateViewUtil.getInstance()
        val builder = HashMap<Int, Int>()

        popupWidth = scale.getWidthPx(180f)
        popupHeight = scale.getWidthPx(300f)
        this.cornerRadius = scale.scaleWidth(40f)
        // The window and its decor view are captured once; show() attaches to and dismiss()
        // detaches from this decor view, and the callback swap happens on this window.
        this.window = mActivity.window
        this.parentView = mActivity.window.decorView as ViewGroup
        // 产生一个无边距无边框的布局
        this.rootView = RelativeLayout(mActivity)
        // MATCH_PARENT inside the decor view makes the backdrop cover the whole window, so taps
        // outside the card land on it.
        this.rootView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.rootView.setBackgroundColor(-1315342)
        // Clickable so a backdrop tap is consumed and runs the dismiss listener bound in
        // bindListeners.
        this.rootView.isClickable = true
        this.rootView.isFocusable = true
        // 主界面
        this.contentLayout = BaseLinearLayout(AppContext.mContext)
        // A clickable card consumes taps inside it, so they never reach the backdrop and close the
        // popup.
        this.contentLayout.isFocusable = true
        this.contentLayout.isClickable = true
        // The map carries the single RelativeLayout rule that centres the card in the backdrop.
        builder.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        scale.setRelativeRulesOnly(
            this.contentLayout, scale.getWidthPx(590f), scale.wrapContent, builder
        )
        this.contentLayout.orientation = LinearLayout.VERTICAL
        this.contentLayout.gravity = Gravity.CENTER
        // 圆角
        val corner = GradientDrawable()
        corner.setColor(Color.WHITE)
        corner.cornerRadius = scale.scaleWidth(12f)
        // 设置背景圆角
        this.contentLayout.background = corner
        // 边距
        val padding = scale.getWidthPx(30f)
        val padding2 = scale.getHeightPx(60f)
        this.contentLayout.setPadding(padding, padding2, padding, padding2)

        this.rootView.addView(this.contentLayout)

        // Elevation and outline clipping exist from API 21; the outline provider rounds the clip
        // to the view's current width and height each time the outline is queried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.contentLayout.elevation = 6f
            this.contentLayout.clipToOutline = true
            // 实现圆角
            this.contentLayout.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        if (view != null && outline != null) {
                            outline.setRoundRect(
                                0, 0, view.width, view.height,
                                scale.scaleWidth(8f)
                            )
                        }
                    }
                }
            }
        }


        val titleView = viewUtil.createSingleLineText(
            mActivity, -11513776, scale.scaleHeight(34f), null
        )
        scale.setLayoutByType(
            scale.typeLinear, titleView,
            scale.matchParent, scale.wrapContent,
            scale.undefinedValue, scale.undefinedValue,
            scale.undefinedValue, scale.undefinedValue
        )

        titleView.text = "课程时间"
        titleView.gravity = Gravity.CENTER
        this.contentLayout.addView(titleView)

        val linearLayout = LinearLayout(mActivity)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        scale.setLayoutByType(
            scale.typeLinear,
            linearLayout,
            scale.matchParent,
            scale.wrapContent,
            scale.undefinedValue,
            scale.getHeightPx(20f),
            scale.undefinedValue,
            scale.undefinedValue
        )
        this.contentLayout.addView(linearLayout)

        // Each hour wheel gets a NumericWheelAdapter over minHour..maxHour, so its indices are
        // offset by minHour; the listeners and setSelectedTime convert with that offset.
        this.startHourWheelView = WheelView(mActivity)
        scale.setLinearWeightParams(this.startHourWheelView, scale.wrapContent, scale.wrapContent, 1f)
        linearLayout.addView(setupWheel(this.startHourWheelView, NumericWheelAdapter(minHour, maxHour)))

        // Single-item text wheels serve as fixed separators and go through setupWheel, so they
        // share the number wheels' styling and weight; the same ':' list backs both colon wheels.
        val costList = ArrayList<String>()
        costList.add(":")
        linearLayout.addView(setupWheel(WheelView(mActivity), ArrayWheelAdapter(costList)))


        this.startMinuteWheelView = WheelView(mActivity)
        linearLayout.addView(setupWheel(this.startMinuteWheelView, NumericWheelAdapter(0, 59)))

        val categories = ArrayList<String>()
        categories.add("~")
        linearLayout.addView(setupWheel(WheelView(mActivity), ArrayWheelAdapter(categories)))

        this.endHourWheelView = WheelView(mActivity)
        linearLayout.addView(setupWheel(this.endHourWheelView, NumericWheelAdapter(minHour, maxHour)))

        linearLayout.addView(setupWheel(WheelView(mActivity), ArrayWheelAdapter(costList)))
        this.endMinuteWheelView = WheelView(mActivity)
        linearLayout.addView(setupWheel(this.endMinuteWheelView, NumericWheelAdapter(0, 59)))

        this.btnConfirm = viewUtil.createSingleLineText(
                mActivity, Color.WHITE, scale.scaleHeight(34f), null
        )
        this.btnConfirm.id = this.btnConfirm.hashCode()
        scale.setLayoutByType(
                scale.typeLinear, this.btnConfirm,
                scale.getHeightPx(300f), scale.getHeightPx(68f),
                scale.undefinedValue, scale.getHeightPx(50f),
                scale.undefinedValue, scale.undefinedValue
        )
        this.btnConfirm.text = "完成"
        this.btnConfirm.gravity = Gravity.CENTER
        this.btnConfirm.setTextColor(
            CommonUtils.createPressedColorList(
                Color.WHITE, ThemeColors.getColorMask()
            )
        )

        this.btnConfirm.background = CommonUtils.createPressedDrawable(
                ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(), scale.scaleHeight(8f)
        )

        this.contentLayout.addView(this.btnConfirm)

        // Listeners are bound only after every wheel and the button exist, since bindListeners
        // dereferences them all.
        this.bindListeners()

        this.cancelable = true
    }


    /**
     * 设置要显示的数据
     */
    fun setSelectedTime(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): TimePickerPopup {
        // Stores the values and moves each wheel to the matching index; hours must lie in
        // minHour..maxHour and minutes in 0..59 for the indices to land on adapter items, e.g.
        // endHour 18 selects index 11.
        this.startHour = startHour
        this.startMinute = startMinute
        this.endHour = endHour
        this.endMin = endMinute
        this.startMinuteWheelView.setCurrentItem(startMinute)
        this.startHourWheelView.setCurrentItem(this.startHour - minHour)
        this.endHourWheelView.setCurrentItem(this.endHour - minHour)
        this.endMinuteWheelView.setCurrentItem(this.endMin)
        return this
    }

    fun setPopupBackgroundColor(color: Int): TimePickerPopup {
        // Replaces the backdrop colour set in the constructor; the card keeps its white
        // background.
        this.rootView.setBackgroundColor(color)
        return this
    }

    fun setAnimation(isAnimation: Boolean): TimePickerPopup {
        // Read by show() and dismiss() at call time, so it must be set before show() for the
        // opening animation to play.
        this.isAnimation = isAnimation
        return this
    }



    private fun bindListeners() {
        // 最外层的框点击消失
        this.rootView.setOnClickListener { v: View ->
            if (this.cancelable) {
                this@TimePickerPopup.dismiss()
                if (cancelListener != null) {
                    cancelListener!!.onCancel()
                }
            }
        }

        // Each wheel listener updates one field from the chosen index and reports all four values,
        // so the listener always sees the latest state of the other three.
        this.startHourWheelView.setOnItemSelectedListener { index ->
            this@TimePickerPopup.startHour = index + minHour
            if (listener != null) {
                listener!!.onTimeChanged(startHour, startMinute, endHour, endMin)
            }
        }

        this.startMinuteWheelView.setOnItemSelectedListener { index ->
            this@TimePickerPopup.startMinute = index
            if (listener != null) {
                listener!!.onTimeChanged(startHour, startMinute, endHour, endMin)
            }
        }

        this.endHourWheelView.setOnItemSelectedListener { index ->
            this@TimePickerPopup.endHour = index + minHour
            if (listener != null) {
                listener!!.onTimeChanged(startHour, startMinute, endHour, endMin)
            }
        }

        this.endMinuteWheelView.setOnItemSelectedListener { index ->
            this@TimePickerPopup.endMin = index
            if (listener != null) {
                listener!!.onTimeChanged(startHour, startMinute, endHour, endMin)
            }
        }

        this.btnConfirm.setOnClickListener(View.OnClickListener { view ->
            if (CommonUtils.isFastClick(500)) {
                return@OnClickListener
            }
            // A start hour at or past maxHour (23 by default) is refused with a toast and nothing
            // is confirmed.
            if (startHour >= maxHour) {
                ToastUtils.show("你选择的上课时间太晚了")
            } else {
                // With the end hour at maxHour the end minute is forced to 0 before reporting, so
                // the latest confirmed end is 23:00 with the defaults; the end minute wheel itself
                // is not moved.
                if (endHour == maxHour) {
                    endMin = 0
                }
                // Confirming reports the values but does not dismiss the popup.
                if (listener != null) {
                    listener!!.onTimeConfirmed(startHour, startMinute, endHour, endMin)
                }
            }
        })
    }

    private fun playShowAnimation() {
        // Grows the card from zero to full size on both axes together over 230 ms at a constant
        // rate, scaling about the view's default pivot, its centre.
        val animatorSet = AnimatorSet()

        val scaleYAnimator = ObjectAnimator.ofFloat(
            this.contentLayout, "scaleY", *floatArrayOf(0f, 1f)
        )
        val scaleXAnimator = ObjectAnimator.ofFloat(
            this.contentLayout, "scaleX", *floatArrayOf(0f, 1f)
        )

        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
    }

    /**
     * 配置WheelView通用属性
     */
    private fun setupWheel(wheelView: WheelView, adapter: WheelAdapter<*>): WheelView {
        wheelView.setDividerWidth(this.scale.getHeightPx(2f))
        wheelView.setDividerType(WheelView.DividerType.FILL)
        wheelView.setDividerColor(ThemeColors.colorCream)

        // Non-cyclic, so scrolling stops at the first and last item instead of wrapping from
        // maxHour back to minHour or from 59 to 0.
        wheelView.setCyclic(false)

        wheelView.setTextColorCenter(ThemeColors.getColorBlue())
        wheelView.setTextColorOut(ThemeColors.getColorTextGray())

        // Weight 1 on every wheel shares the row's spare width equally among all seven wheels.
        this.scale.setLinearWeightParams(
            wheelView, this.scale.wrapContent, this.scale.wrapContent, 1f
        )
        wheelView.setAdapter(adapter)
        return wheelView
    }

    fun setTimeListener(listener: OnTimeSelectListener?) {
        // Replaces any previous listener; null stops both change and confirm reports.
        this.listener = listener
    }
    /**
     * 在界面上显示windows
     */
    fun show() {
        // Returns early while attached or still dismissing, which keeps addView from being called
        // for a view that already has a parent.
        if (this.isShowing()) {
            return
        }
        this.showing = true
        parentView.addView(this.rootView)
        if (this.isAnimation) {
            playShowAnimation()
        }
        this.rootView.requestFocus()
        // 弹框显示期间由本对象接管窗口事件
        originalCallback = window.callback
        window.callback = this
    }

    private fun isShowing(): Boolean {
        // Also true once show() has set the flag, and during dismissal until the posted removal
        // runs.
        return this.rootView.parent != null || this.showing
    }

    fun dismiss() {
        if (this.dismissing) {
            return
        }
        val popup = this

        // With animation the card shrinks to zero over 230 ms and the views are removed only after
        // it ends; otherwise removal is posted to the decor view straight away.
        if (this.isAnimation) {

            val animatorSet = AnimatorSet()

            // 越来越小
            val scaleYAnimator = ObjectAnimator.ofFloat(
                this.contentLayout, "scaleY", *floatArrayOf(1f, 0f)
            )
            val scaleXAnimator = ObjectAnimator.ofFloat(
                this.contentLayout, "scaleX", *floatArrayOf(1f, 0f)
            )
            animatorSet.duration = 230
            animatorSet.interpolator = LinearInterpolator()
            animatorSet.play(scaleXAnimator).with(scaleYAnimator)
            animatorSet.addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator?) {
                    // Removal is posted rather than done inside the animation callback, and both
                    // flags are cleared afterwards so show() works again.
                    popup.parentView.post {
                        popup.parentView.removeView(popup.rootView)

                        popup.showing = false
                        popup.dismissing = false
                    }
                }
            })
            animatorSet.start()
        } else {
            parentView.post {
                parentView.removeView(rootView)

                popup.showing = false
                popup.dismissing = false
            }
        }


        // Set synchronously after removal is scheduled; since both paths finish later, this holds
        // off further dismiss calls until removal runs. The window callback is restored right
        // away, so during the shrink animation input already goes back to the Activity.
        this.dismissing = true
        // 把窗口事件交还给 Activity
        this.window.callback = originalCallback ?: activity
    }

    /**
     * The remaining hooks do nothing while this object is the window callback; those returning
     * false or null decline panels, menus, search and action modes, and the Activity receives none
     * of these calls until dismiss() restores its callback.
     */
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

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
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

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        // Fills in class name, package name and a full-screen flag taken from the window's layout
        // attributes, then returns false.
        pAccessibilityEvent.className = TimePickerPopup::class.java.name
        pAccessibilityEvent.packageName = AppContext.mContext.packageName

        val layoutParams = this.window.attributes
        pAccessibilityEvent.isFullScreen =
                layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                        && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        // superDispatchTouchEvent hands the touch to the window's view hierarchy; only a touch
        // nothing there consumes falls through to onTouchDismiss.
        if (this.window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        } else {
            // 界面没有消费的触摸事件关闭弹框
            return this.onTouchDismiss()
        }
    }

    override fun dispatchKeyEvent(pKeyEvent: KeyEvent): Boolean {
        // Keys go to the view hierarchy first; unhandled ones are dispatched to this object's
        // onKeyDown/onKeyUp with the decor view's dispatcher state, which is what makes key
        // tracking work.
        if (this.window.superDispatchKeyEvent(pKeyEvent)) {
            return true
        } else {
            return pKeyEvent.dispatch(this, this.parentView.keyDispatcherState, this)
        }
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        // Shortcut, trackball and generic motion events follow the same order: view hierarchy
        // first, then a local handler that reports them unhandled.
        if (this.window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        } else {
            return this.handleKeyShortcut()
        }
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (this.window.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        } else {
            return this.handleTrackball()
        }
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (this.window.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        } else {
            return this.handleGenericMotion()
        }
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back and escape are tracked on key down so the matching key up arrives marked as
        // tracking; other keys are left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Only a tracked, non-cancelled release closes the popup, so a key up whose down was
            // not tracked here does nothing.
            if (event!!.isTracking && !event.isCanceled) {
                this.onBackPressed()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun onBackPressed() {
        // Same order as the backdrop tap: dismiss first, then onCancel, both only when cancelable.
        if (this.cancelable) {
            this.dismiss()
            this.cancelListener?.onCancel()
        }
    }

    private fun onTouchDismiss(): Boolean {
        // Closes the popup without checking cancelable or calling onCancel, and reports the touch
        // consumed so it goes no further.
        this.dismiss()
        return true
    }

}
