/*
 * Shows a modal date-range filter as a full-screen overlay added to the activity's decor view, not
 * as a separate window. The init block builds a centred panel with a title, two date rows and
 * cancel/confirm buttons, then wires their clicks. show() attaches the overlay and makes this
 * object the window callback, so touches, keys and back presses pass through it first. dismiss()
 * removes the overlay and restores the saved callback. Tapping a date row opens a picker that
 * writes a yyyy-MM-dd string into that row, and confirm() parses both strings, checks their order
 * and reports whole-day bounds in seconds to the DateRangeListener.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.library_picker_view.picker.builder.TimePickerBuilder
import com.library_picker_view.picker.view.TimePickerView
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils

import java.util.Calendar
import java.util.Date

/**
 * Implements Window.Callback so that, while shown, it receives the events the activity window
 * dispatches; KeyEvent.Callback lets KeyEvent.dispatch route key presses to the onKeyDown/onKeyUp
 * methods below.
 */
@SuppressLint("ClickableViewAccessibility")
class DateRangeDialog2(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * The callback installed on the window before show() replaced it; dismiss() puts it back,
     * falling back to the activity when it is null.
     */
    private var originalCallback: Window.Callback? = null
    /**
     * After confirm() these hold the first second of the start day and the last second of the end
     * day, the same values passed to the listener.
     */
    private var mStartTime: Long = 0
    private var mEndTime: Long = 0
    private var dateRangeListener: DateRangeListener? = null
    private var closeListener: CloseListener? = null
    /**
     * When true, show() and dismiss() scale the panel in and out; when false the overlay appears
     * and is removed without animation.
     */
    private var animateIn = false
    /**
     * Set by show() before the view is added and cleared only when the posted removal runs, so
     * isShowing stays true for the whole dismissal.
     */
    private var attached = false
    /**
     * Stops dismiss() from scheduling a second removal while one is pending.
     */
    private var dismissing = false
    private val params = ParamsUtil.instance
    private val createViewUtil = CreateViewUtil.instance
    private var decorWindow: Window
    private var decorView: ViewGroup
    private var rootLayout: RelativeLayout
    private var panel: LinearLayout
    private var txtTitle: AppCompatTextView
    private var txtStartDate: AppCompatTextView
    private var txtEndDate: AppCompatTextView
    private var btnLayout: LinearLayout
    private var txtCancel: AppCompatTextView
    private var txtConfirm: AppCompatTextView
    /**
     * Decides whether a Back press or a tap outside the panel closes the dialog; the cancel button
     * and unconsumed touches call dismiss() without checking it.
     */
    private var cancelable = true

    /**
     * Builds the whole view tree once, in order: overlay, panel, title, divider, two date rows,
     * button row.
     */
    init {
        val rules = HashMap<Int, Int>()
        decorWindow = activity.window
        decorView = activity.window.decorView as ViewGroup
        rootLayout = RelativeLayout(activity)
        // -1 is MATCH_PARENT for both sides, so the overlay covers the whole decor view.
        rootLayout.layoutParams = FrameLayout.LayoutParams(-1, -1)
        rootLayout.setBackgroundColor(-286528014)
        // Clickable and focusable, so taps outside the panel are consumed here and reach the click
        // listener set in clickListener() instead of the activity's views underneath.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        panel = LinearLayout(activity)
        panel.id = panel.hashCode()
        // The panel is clickable too, so taps on its empty areas are consumed by the panel and
        // never reach the overlay's dismiss listener.
        panel.isFocusable = true
        panel.isClickable = true
        // Centres the panel; together with the 80-unit side margins passed to setRelativeRules it
        // spans the width minus those margins.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        params.setRelativeRules(
            panel,
            params.matchParent,
            params.wrapContent,
            params.getWidthPx(80f),
            params.undefinedValue,
            params.getWidthPx(80f),
            params.undefinedValue,
            rules
        )
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        // Rounded background for the panel, with the corner radius scaled from the screen width.
        val shape1 = GradientDrawable()
        shape1.setColor(-1)
        shape1.cornerRadius = params.scaleWidth(12f)
        panel.setBackground(shape1)
        rootLayout.addView(panel)

        // 标题
        txtTitle = createViewUtil.createSingleLineText(
            activity,
            -11513776,
            params.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        params.applyLayoutParams(
            params.typeLinear,
            txtTitle,
            params.matchParent,
            params.wrapContent,
            params.getWidthPx(5f),
            params.getHeightPx(40f),
            params.getWidthPx(5f),
            params.getHeightPx(40f)
        )
        txtTitle.gravity = Gravity.CENTER
        // Absolute and relative padding are both zeroed and font padding is off, so the title's
        // height is just its text line plus the 40-unit margins above and below.
        txtTitle.setPadding(0, 0, 0, 0)
        txtTitle.setPaddingRelative(0, 0, 0, 0)
        txtTitle.includeFontPadding = false
        txtTitle.text = "筛选"
        panel.addView(txtTitle)
        // 分割线
        val line = View(activity)
        params.applyLayoutParams(
            params.typeLinear,
            line,
            params.matchParent,
            params.getHeightPx(1f),
            params.getWidthPx(30f),
            params.undefinedValue,
            params.getWidthPx(30f),
            params.undefinedValue
        )
        line.setBackgroundColor(-921103)
        panel.addView(line)

        // 起始日期
        txtStartDate = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorBlue,
            params.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        // The start row gets an 18-unit gap under the divider; the end row directly below it gets
        // none.
        addDateRow("起始日期：", txtStartDate, params.getHeightPx(18f))

        // 结束日期
        txtEndDate = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorBlue,
            params.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        addDateRow("截止日期：", txtEndDate, 0)

        // 按钮行
        btnLayout = LinearLayout(activity)
        btnLayout.orientation = LinearLayout.HORIZONTAL
        btnLayout.gravity = Gravity.CENTER
        // The button row has 32 units above and 60 below, which sets the panel's bottom spacing.
        params.applyLayoutParams(
            params.typeLinear,
            btnLayout,
            params.matchParent,
            params.wrapContent,
            params.undefinedValue,
            params.getHeightPx(32f),
            params.undefinedValue,
            params.getHeightPx(60f)
        )
        panel.addView(btnLayout)

        // 取消按钮
        txtCancel = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorSlateLight,
            params.scaleHeight(34f),
            null
        )
        // Both buttons are 180 by 68 scaled units; only confirm has a 40-unit start margin, which
        // is the gap between them.
        params.applyDefaultLayoutParams(
            params.typeLinear,
            txtCancel,
            params.getWidthPx(180f),
            params.getHeightPx(68f),
            params.undefinedValue,
            params.undefinedValue
        )
        // Colour state lists change the text colour while a button is pressed; the background
        // drawables likewise take a pressed state.
        txtCancel.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate
            )
        )
        txtCancel.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                -1,
                -921103,
                params.scaleWidth(8f),
                params.getWidthPx(2f),
                -7958593,
                -7958614
            )
        )
        txtCancel.text = activity.getString(R.string.cancel)
        txtCancel.gravity = Gravity.CENTER
        btnLayout.addView(txtCancel)

        // 确定按钮
        txtConfirm = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorSlateLight,
            params.scaleHeight(34f),
            null
        )
        params.applyDefaultLayoutParams(
            params.typeLinear,
            txtConfirm,
            params.getWidthPx(180f),
            params.getHeightPx(68f),
            params.getWidthPx(40f),
            params.undefinedValue
        )
        txtConfirm.setTextColor(
            CommonUtils.createPressedColorList(
                -1,
                ThemeColors.colorMask
            )
        )
        txtConfirm.setBackground(
            CommonUtils.createPressedDrawable(
                -7958593,
                -7958614,
                params.scaleWidth(8f)
            )
        )
        txtConfirm.text = activity.getString(R.string.base_sure)
        txtConfirm.gravity = Gravity.CENTER
        btnLayout.addView(txtConfirm)

        // Must run after every view above exists, because the listeners reference all of these
        // fields.
        clickListener()
        cancelable = true
    }

    /**
     * The view hierarchy, which now contains the overlay, handles the touch first; only a touch
     * that no view consumes falls through to onTouchEvent and closes the dialog.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (decorWindow.superDispatchTouchEvent(ev)) return true
        return onTouchEvent()
    }

    // A touch not consumed by the dialog's views closes it
    private fun onTouchEvent(): Boolean {
        // Returning true marks the unhandled touch as consumed, so it goes no further.
        dismiss()
        return true
    }

    /**
     * If no view consumes the key, KeyEvent.dispatch calls this object's onKeyDown, onKeyUp or
     * onKeyLongPress, using the decor view's dispatcher state so tracking carries from the down
     * event to the up event.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (decorWindow.superDispatchKeyEvent(event)) return true
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * Shortcut, trackball and generic motion events the views leave alone are reported through
     * helpers that all return false, meaning not handled.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (decorWindow.superDispatchKeyShortcutEvent(event)) return true
        return unhandledShortcut()
    }

    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        if (decorWindow.superDispatchTrackballEvent(ev)) return true
        return unhandledTrackball()
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        if (decorWindow.superDispatchGenericMotionEvent(ev)) return true
        return unhandledMotion()
    }

    /**
     * Describes the dialog to accessibility services; isFullScreen is true only when the window's
     * width and height are both MATCH_PARENT, and returning false adds no text to the event.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = DateRangeDialog2::class.java.name
        event.packageName = activity.packageName
        val attributes = decorWindow.attributes
        event.isFullScreen =
            attributes.width == WindowManager.LayoutParams.MATCH_PARENT && attributes.height == WindowManager.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * The menu, panel, window-state, search and action-mode callbacks below return null or false
     * or do nothing, so none of these calls reaches the activity while this object is the window
     * callback.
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

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback,
        type: Int
    ): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    private fun unhandledShortcut(): Boolean {
        return false
    }

    private fun unhandledTrackball(): Boolean {
        return false
    }

    private fun unhandledMotion(): Boolean {
        return false
    }

    /**
     * Back and Escape start tracking on key down, so the matching key up can tell a finished press
     * from a cancelled one; returning true consumes the down event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Closes only when the key up ends a tracked press that was not cancelled; any other key up is
     * left unhandled.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.isTracking && !event.isCanceled) {
                onBackPressed()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Grows the panel from zero to full size on both axes together, over 230 ms at a constant
     * rate.
     */
    private fun showEnterAnimation() {
        val animatorSet = AnimatorSet()
        val yAnim = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val xAnim = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(xAnim).with(yAnim)
        animatorSet.start()
    }

    /**
     * True from the start of show() until the posted removal has run; the parent check also covers
     * an overlay that is still attached.
     */
    private val isShowing: Boolean
        private get() = rootLayout.getParent() != null || attached

    /**
     * Opens a picker that starts on txtView's current date and writes the chosen day back into
     * txtView; title labels the picker.
     */
    private fun showDatePicker(txtView: AppCompatTextView, title: String) {
        val startDate = if (txtView.text.isNullOrEmpty()) "" else txtView.text.toString()
        // The latest selectable moment is the end of today, and the selection callback below also
        // replaces any time after now with the current date before formatting it as yyyy-MM-dd.
        val endCalendar = Calendar.getInstance()
        endCalendar.setTime(CommonUtils.getDayEnd(Date())) // 系统时间最大值
        val startCalendar = Calendar.getInstance()
        // Month 0 is January, since Calendar months count from zero.
        startCalendar.set(1979, 0, 1) // 默认起始时间 1979年1月1日

        // 控件时间，默认当前时间
        val selectedCalendar = Calendar.getInstance()
        // Text counts as a date only if it contains '-' and parses to a positive value; otherwise,
        // including the empty hint state, the picker opens on the current time.
        if (startDate.isNotEmpty() && startDate.contains("-")) {
            val dateTime = CommonUtils.parseTimeMillis(startDate, "yyyy-MM-dd")
            if (dateTime > 0) {
                val controlDate = Date()
                controlDate.setTime(dateTime)
                selectedCalendar.setTime(controlDate)
            } else {
                // 控件时间，默认当前时间
                selectedCalendar.setTime(Date())
            }
        } else {
            // 控件时间，默认当前时间
            selectedCalendar.setTime(Date())
        }
        //时间选择器
        val pvTime: TimePickerView = TimePickerBuilder(
            activity
        ) { date, _ ->
            //选中事件回调
            txtView.text = CommonUtils.formatDateSafe(
                if (date.time > System.currentTimeMillis()) Date() else date,
                "yyyy-MM-dd"
            )
        }
            .setRangeDate(startCalendar, endCalendar)
            .setDate(selectedCalendar)
            .setOutSideCancelable(false)
            .setTextColorCenter(Color.parseColor("#505050"))
            .setTextColorOut(Color.parseColor("#9b9ba5"))
            .setContentTextSize(18)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setOutSideColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor("#f1f1f1"))
            .setLineSpacingMultiplier(2f)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .build()
        // Restyles the picker's root container, then inserts a bold title at index 0 and a
        // completion button at index 2, so the layout's own child at index 1 sits between them;
        // adding at index 2 needs the layout to hold at least one child besides the new title.
        pvTime.setLayoutRes(R.layout.pickerview_custom_time) { v: View ->
            val styles = params
            val root = v.findViewById<LinearLayout>(R.id.ll_root)
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            // Fixed 590-unit width scaled to the screen, centred in the picker's frame.
            lp.width = styles.scaleWidth(590f).toInt()
            root.layoutParams = lp
            val dialogBg = GradientDrawable()
            dialogBg.setColor(Color.WHITE)
            dialogBg.cornerRadius = styles.scaleWidth(12f)
            root.background = dialogBg
            root.setPadding(
                styles.scaleWidth(30f).toInt(),
                styles.scaleHeight(60f).toInt(),
                styles.scaleWidth(30f).toInt(),
                styles.scaleHeight(60f).toInt()
            )
            // On API 17 and up the same padding is also applied as relative start/end padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                root.setPaddingRelative(
                    styles.scaleWidth(30f).toInt(),
                    styles.scaleHeight(60f).toInt(),
                    styles.scaleWidth(30f).toInt(),
                    styles.scaleHeight(60f).toInt()
                )
            }
            val txtTitle = AppCompatTextView(activity)
            styles.applyLayoutParams(
                styles.typeLinear,
                txtTitle,
                styles.wrapContent,
                styles.wrapContent,
                styles.undefinedValue,
                styles.undefinedValue,
                styles.undefinedValue,
                styles.scaleHeight(23f).toInt()
            )
            styles.setScaledTextStyle(txtTitle, Color.parseColor("#505050"), 34f)
            txtTitle.isSingleLine = true
            txtTitle.maxLines = 1
            txtTitle.text = title
            txtTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            root.addView(txtTitle, 0)
            val txtView = AppCompatTextView(activity)
            styles.applyLayoutParams(
                styles.typeLinear,
                txtView,
                styles.wrapContent,
                styles.wrapContent,
                styles.undefinedValue,
                styles.scaleHeight(23f).toInt(),
                styles.undefinedValue,
                styles.undefinedValue
            )
            styles.setScaledTextStyle(txtView, Color.WHITE, 36f)
            txtView.isSingleLine = true
            txtView.maxLines = 1
            txtView.text = activity.getString(R.string.base_complete)
            val btnBg = GradientDrawable()
            btnBg.setColor(Color.parseColor("#868fbf"))
            val btnWidth = styles.scaleWidth(300f).toInt()
            // Keeps the button at a 300:68 shape: a scaled width of 300 px gives a height of 68
            // px, and 600 px gives 136 px.
            val btnHeight = (btnWidth * 68f / 300f).toInt()
            btnBg.setSize(btnWidth, btnHeight)
            btnBg.cornerRadius = styles.scaleWidth(8f)
            txtView.background = btnBg
            txtView.gravity = Gravity.CENTER
            root.addView(txtView, 2)
            // Submits the picker's current selection through returnData() and then dismisses the
            // picker.
            txtView.setOnClickListener { v1: View? ->
                pvTime.returnData()
                pvTime.dismiss()
            }
        }
        pvTime.show()
    }

    /**
     * Reverse of the enter animation; the overlay is removed only after the shrink ends, in a
     * runnable posted to the decor view that also clears attached and dismissing.
     */
    private fun animateDismiss() {
        val animatorSet = AnimatorSet()
        val yAnim = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val xAnim = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(xAnim).with(yAnim)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Posting moves the removal out of the animator callback and into a later pass of
                // the main thread's message loop.
                decorView.post {
                    decorView.removeView(rootLayout)
                    attached = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Returns at once while a dismissal is pending. Removal is posted, not done inline, so
     * dismissing is already true before the posted runnable runs on this same thread and clears
     * it.
     */
    private fun dismiss() {
        if (dismissing) return
        if (animateIn) {
            animateDismiss()
        } else {
            decorView.post {
                decorView.removeView(rootLayout)
                attached = false
                dismissing = false
            }
        }
        dismissing = true
        // The window callback is restored at once, so events stop reaching this object even while
        // the overlay is still shrinking; it falls back to the activity if no callback was saved.
        decorWindow.callback = originalCallback ?: activity
    }

    /**
     * Builds one row: the label on the left, the date text taking the remaining width, and an
     * arrow at the end; only txtDate gets a click listener, in clickListener().
     */
    private fun addDateRow(label: String?, txtDate: AppCompatTextView, marginTop: Int) {
        // 日期行容器
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        params.applyLayoutParams(
            params.typeLinear,
            row,
            params.matchParent,
            params.getHeightPx(90f),
            params.getWidthPx(30f),
            marginTop,
            params.getWidthPx(30f),
            params.undefinedValue
        )
        panel.addView(row)
        // 左标题
        val txtLeft = createViewUtil.createSingleLineText(
            activity,
            -11513776,
            params.scaleHeight(34f),
            null
        )
        params.applyDefaultLayoutParams(
            params.typeLinear,
            txtLeft,
            params.wrapContent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        txtLeft.gravity = Gravity.CENTER_VERTICAL
        row.addView(txtLeft)
        // 中间日期显示
        txtLeft.setText(label)
        val dateWeight = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // With weight 1 the date view takes all width left after the label and the 26-unit arrow,
        // and END gravity aligns its text against the arrow.
        dateWeight.weight = 1f
        txtDate.setLayoutParams(dateWeight)
        txtDate.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // The hint shows while no date is chosen; confirm() then reads empty text and rejects the
        // range.
        txtDate.hint = "请选择"
        txtDate.setHintTextColor(-6579291)
        row.addView(txtDate)
        // 右箭头图标
        val ivArrow = ImageView(activity)
        ivArrow.scaleType = ImageView.ScaleType.FIT_END
        params.applyDefaultLayoutParams(
            params.typeLinear,
            ivArrow,
            params.getHeightPx(26f),
            params.getHeightPx(26f),
            params.undefinedValue,
            params.undefinedValue
        )
        ivArrow.setImageResource(R.drawable.arrow_right)
        row.addView(ivArrow)
    }

    /**
     * Called from onKeyUp after a finished Back or Escape press; when the dialog is not cancelable
     * the press is still consumed but nothing happens.
     */
    private fun onBackPressed() {
        if (cancelable) {
            dismiss()
            if (closeListener != null) closeListener!!.onClose()
        }
    }

    private fun clickListener() {
        // Overlay taps arrive here only from outside the panel, since the panel consumes its own
        // taps; unlike the cancel button, this path also notifies closeListener.
        rootLayout.setOnClickListener { v: View? ->
            if (cancelable) {
                dismiss()
                if (closeListener != null) closeListener!!.onClose()
            }
        }
        // Each handler skips the tap when CommonUtils.isFastClickA(500) returns true.
        txtStartDate.setOnClickListener { v: View? ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            showDatePicker(txtStartDate, "起始日期")
        }
        txtEndDate.setOnClickListener { v: View? ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            showDatePicker(txtEndDate, "截止日期")
        }
        // Cancel closes without calling either listener and without checking cancelable.
        txtCancel.setOnClickListener { v: View? ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            dismiss()
        }
        txtConfirm.setOnClickListener { v: View? ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            confirm()
        }
    }

    /**
     * 点击确定，返回选择的时间范围
     */
    private fun confirm() {
        // An empty field becomes 0, which the check below rejects.
        val startDate = if (txtStartDate.text.isNullOrEmpty()) "" else txtStartDate.text.toString()
        val txtStartDateLong =
            if (startDate.isNotEmpty()) CommonUtils.parseTimeMillis(startDate, "yyyy-MM-dd") else 0L
        val endDate = if (txtEndDate.text.isNullOrEmpty()) "" else txtEndDate.text.toString()
        val txtEndDateLong =
            if (endDate.isNotEmpty()) CommonUtils.parseTimeMillis(endDate, "yyyy-MM-dd") else 0L
        // Rejects a missing date on either side, or a start later than the end; equal dates pass
        // and give a one-day range.
        if (txtStartDateLong <= 0 || txtEndDateLong <= 0 || txtStartDateLong > txtEndDateLong) {
            ToastUtils.show("请选择正确的时间范围")
            return
        }
        // A second order check through DateUtils.daysBetween, with end before start as arguments;
        // a negative result shows the same message.
        if (DateUtils.daysBetween(txtEndDateLong, txtStartDateLong) < 0) {
            ToastUtils.show("请选择正确的时间范围")
            return
        }
        val startDate2 = Date()
        startDate2.setTime(txtStartDateLong)
        // Each bound is widened to a whole day and converted from milliseconds to seconds by
        // integer division: when both fields show the same day, mStartTime is that day's start and
        // mEndTime its end, as getDayStart and getDayEnd compute them.
        mStartTime = CommonUtils.getDayStart(startDate2).getTime() / 1000
        val endDate2 = Date()
        endDate2.setTime(txtEndDateLong)
        mEndTime = CommonUtils.getDayEnd(endDate2).getTime() / 1000
        Logger.log("Time", "mStartTime:" + mStartTime + "  mEndTime:" + mEndTime)
        if (dateRangeListener != null)
            // The listener runs before dismiss(), while the dialog is still showing, and receives
            // this dialog as its third argument.
            dateRangeListener!!.onRangeSelected(mStartTime, mEndTime, this)
        dismiss()
    }

    fun setListener(dateRangeListener: DateRangeListener): DateRangeDialog2 {
        this.dateRangeListener = dateRangeListener
        return this
    }

    /**
     * Prefills the fields as yyyy-MM-dd through CommonUtils.formatTimestamp; a value of 0 or less
     * leaves that field on its hint, and confirm() later overwrites both stored values.
     */
    fun setRange(mStartTime: Long, mEndTime: Long): DateRangeDialog2 {
        this.mStartTime = mStartTime
        this.mEndTime = mEndTime
        if (mStartTime > 0) txtStartDate.setText(
            CommonUtils.formatTimestamp(
                mStartTime,
                "yyyy-MM-dd"
            )
        )
        if (mEndTime > 0) txtEndDate.setText(
            CommonUtils.formatTimestamp(
                mEndTime,
                "yyyy-MM-dd"
            )
        )
        return this
    }

    fun setTitle(title: String): DateRangeDialog2 {
        txtTitle.setText(title)
        return this
    }

    /**
     * Meant to be notified after a cancelable close by Back or by a tap outside the panel; the
     * cancel button does not call it.
     */
    interface CloseListener {
        fun onClose()
    }

    /**
     * Does nothing while the dialog is showing or still being removed. The previous window
     * callback is saved before this object replaces it, so dismiss() can restore it; doing the two
     * in the other order would save this object instead.
     */
    fun show() {
        if (isShowing) {
            return
        }
        attached = true
        decorView.addView(rootLayout)
        if (animateIn) {
            showEnterAnimation()
        }
        // Moves focus onto the focusable overlay, away from the views underneath.
        rootLayout.requestFocus()
        originalCallback = decorWindow.callback
        decorWindow.callback = this
    }

    /**
     * Receives the confirmed range in seconds; confirm() widens the bounds to whole days before
     * calling it.
     */
    interface DateRangeListener {
        /**
         * 点击确定，返回选择的时间范围
         *
         * @param startTime 开始时间（秒）
         * @param endTime   结束时间（秒）
         */
        fun onRangeSelected(startTime: Long, endTime: Long, dateRangeDialog2: DateRangeDialog2?)
    }
}
