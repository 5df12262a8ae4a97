/*
 * Shows a date-range picker as an overlay added straight into the activity's decor view, with no
 * system dialog. The user picks a start date, an end date and a duration from a caller-supplied
 * list. The constructor builds the whole view tree and binds the click handlers. Callers then
 * chain setDurations, setInitialValues (which needs durations set first), setRangeListener and
 * setAnimated, and finally call show. While showing, the object installs itself as the window's
 * Window.Callback so it can handle back/escape keys and touches nothing else consumed; dismiss
 * restores the saved callback and removes the overlay in a posted task.
 */
package com.melnodex.model_teach.views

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

import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_teach.R
import com.library_picker_view.picker.builder.TimePickerBuilder
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils

import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * 起止日期弹窗。
 * 包含：时长选择、开始日期、结束日期、确认/取消按钮。
 * 选定后回调起止时间戳(秒)与时长(分)。
 */
@SuppressLint("ClickableViewAccessibility")
class DateRangeDialog(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback captured by show and put back by dismiss; while it is still null, dismiss
     * falls back to the activity, which is itself a Window.Callback.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Receives the confirmed range as start-of-day and end-of-day epoch seconds, the duration in
     * minutes, the chosen list index and this dialog, so the receiver can act on it.
     */
    interface OnRangeSelectedListener {
        fun onRangeSelected(startTime: Long, endTime: Long, duration: Long, durationIndex: Int, dialog: DateRangeDialog)
    }

    /**
     * Fired only from dismissAndNotify (back/escape key-up) and the mask click; cancel, confirm
     * and the touch fallback call dismiss directly and do not fire it.
     */
    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Labels for the duration picker; setInitialValues and a tap on the duration row index into
     * this with !!, so it must be set before either happens.
     */
    private var durations: List<String>? = null
    /**
     * Stays as given by setInitialValues until confirmSelection overwrites it from the start
     * field's text.
     */
    private var startTime: Long = 0 // 秒
    private var endTime: Long = 0   // 秒
    private var duration: Long = 0  // 分
    /**
     * Position in durations; it preselects the duration picker, and picking from that picker also
     * sets duration to this index times 15.
     */
    private var durationIndex: Int = 0
    private var rangeListener: OnRangeSelectedListener? = null
    private var dismissListener: OnDismissListener? = null
    /**
     * When true, show and dismiss scale the card in and out over 230 ms instead of switching
     * instantly.
     */
    private var animated: Boolean = false
    /**
     * True from show until the posted removal runs; together with the parent check it makes up
     * isShowing, so a second show during a pending removal is ignored.
     */
    private var attached = false
    /**
     * Set while a removal is pending, so further dismiss calls return early until the posted
     * removal clears it.
     */
    private var dismissing = false

    private val uiHelper: ParamsUtil = ParamsUtil.getLazyInstance()
    private var window: Window
    private var decorView: ViewGroup
    /**
     * Full-screen mask placed over the decor view that holds the card; it is clickable, so taps on
     * it reach its own click listener instead of the content below.
     */
    private var rootLayout: RelativeLayout
    /**
     * White rounded card centered in the mask; it is the view the show/hide scale animations act
     * on.
     */
    private lateinit var contentLayout: LinearLayout
    private var startTimeView: AppCompatTextView
    private var endTimeView: AppCompatTextView
    private var durationView: AppCompatTextView
    private var buttonRow: LinearLayout
    private var cancelButton: AppCompatTextView
    private var confirmButton: AppCompatTextView

    /**
     * Set true once the constructor finishes; dismissAndNotify and the mask click check it before
     * dismissing and notifying.
     */
    private var shown: Boolean = false

    /**
     * Key-up path for back/escape: closes the overlay, then tells the dismiss listener.
     */
    private fun dismissAndNotify() {
        if (!shown) return
        dismiss()
        dismissListener?.onDismiss()
    }

    /**
     * Fallback for touches the window's views did not consume; it closes the overlay and reports
     * the event as handled.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Scales the card from 0 to 1 on both axes together with a linear curve; the view's default
     * pivot is its center, so the card grows outward from the middle.
     */
    private fun animateIn() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1f)
        val scaleXAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
    }

    /**
     * Builds views top to bottom in the order they appear: mask, card, title, divider,
     * start/end/duration rows, button row. Nothing is attached to the window until show.
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        val relativeRule = HashMap<Int, Int>()

        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        rootLayout = RelativeLayout(activity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(-286528014)
        // The mask is clickable so its click listener, set in bindListeners, can close the
        // overlay.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        contentLayout = LinearLayout(activity)
        contentLayout.id = contentLayout.hashCode()
        contentLayout.isFocusable = true
        // The card consumes its own taps, so a tap inside it does not reach the mask's closing
        // click listener.
        contentLayout.isClickable = true
        // Rule map passed to setRelativeRules below; CENTER_IN_PARENT centers the card in the
        // full-screen mask.
        relativeRule[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE

        // 居中，左右边距均为80
        uiHelper.setRelativeRules(
            contentLayout,
            uiHelper.matchParent,
            uiHelper.wrapContent,
            uiHelper.getWidthPx(80f),
            uiHelper.undefinedValue,
            uiHelper.getWidthPx(80f),
            uiHelper.undefinedValue,
            relativeRule
        )

        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER
        val bg = android.graphics.drawable.GradientDrawable()
        bg.setColor(Color.WHITE)
        bg.cornerRadius = uiHelper.scaleWidth(12f)
        contentLayout.background = bg

        rootLayout.addView(contentLayout)

        // 标题
        val tv = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorBlue(),
            uiHelper.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        tv.gravity = Gravity.CENTER
        uiHelper.setLinearLayoutParams(
            tv,
            uiHelper.matchParent,
            uiHelper.wrapContent,
            uiHelper.undefinedValue,
            uiHelper.getHeightPx(60f),
            uiHelper.undefinedValue,
            uiHelper.getHeightPx(30f)
        )
        tv.text = "选择起止日期"
        contentLayout.addView(tv)

        // 分割线
        val line = View(activity)
        line.setBackgroundColor(ThemeColors.getColorCream())
        uiHelper.applyLayoutParams(
            uiHelper.getTypeLinear(),
            line,
            uiHelper.matchParent,
            uiHelper.getHeightPx(1f),
            uiHelper.getWidthPx(30f),
            uiHelper.undefinedValue,
            uiHelper.getWidthPx(30f),
            uiHelper.undefinedValue
        )
        contentLayout.addView(line)

        // 起始时间
        startTimeView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorBlue(),
            uiHelper.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        // Each addPickerRow call appends to the card, so call order fixes the row order: start,
        // end, then duration.
        addPickerRow("起始时间：", startTimeView, 0)

        // 结束时间
        endTimeView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorBlue(),
            uiHelper.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        addPickerRow("结束时间：", endTimeView, 0)

        // 网课时长
        durationView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorBlue(),
            uiHelper.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        addPickerRow("网课时长：", durationView, 0)

        // 按钮区
        buttonRow = LinearLayout(activity)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        buttonRow.gravity = Gravity.CENTER_VERTICAL
        uiHelper.applyLayoutParams(
            uiHelper.getTypeLinear(),
            buttonRow,
            uiHelper.wrapContent,
            uiHelper.wrapContent,
            uiHelper.undefinedValue,
            uiHelper.getHeightPx(30f),
            uiHelper.undefinedValue,
            uiHelper.getHeightPx(60f) // bottom 与卡片底部保留间距
        )
        contentLayout.addView(buttonRow)

        // 取消按钮（左侧，宽180高68）
        cancelButton = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorSlateLight(),
            uiHelper.scaleHeight(34f),
            null
        )
        uiHelper.applyDefaultLayoutParams(
            uiHelper.getTypeLinear(),
            cancelButton,
            uiHelper.getWidthPx(180f),
            uiHelper.getHeightPx(68f),
            uiHelper.undefinedValue,
            uiHelper.undefinedValue
        )
        cancelButton.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.getColorSlateLight(),
                ThemeColors.getColorSlate()
            )
        )
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE,
            -921103,
            uiHelper.scaleWidth(8f),
            uiHelper.getWidthPx(2f),
            -7958593,
            -7958614
        )
        cancelButton.text = activity.getString(R.string.cancel)
        cancelButton.gravity = Gravity.CENTER
        buttonRow.addView(cancelButton)

        // 确定按钮（右侧，宽180高68）
        confirmButton = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorSlateLight(),
            uiHelper.scaleHeight(34f),
            null
        )
        // Unlike cancel, confirm gets a left margin of getWidthPx(40f), which is the gap between
        // the two buttons.
        uiHelper.applyDefaultLayoutParams(
            uiHelper.getTypeLinear(),
            confirmButton,
            uiHelper.getWidthPx(180f),
            uiHelper.getHeightPx(68f),
            uiHelper.getWidthPx(40f),
            uiHelper.undefinedValue
        )
        confirmButton.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.getColorMask()))
        confirmButton.background = CommonUtils.createPressedDrawable(-7958593, -7958614, uiHelper.scaleWidth(8f))
        confirmButton.text = activity.getString(R.string.base_sure)
        confirmButton.gravity = Gravity.CENTER
        buttonRow.addView(confirmButton)

        // 绑定事件
        bindListeners()

        // Marks the dialog ready only after every view exists and listeners are bound.
        shown = true
    }

    /**
     * Opens a single-choice picker preselected at durations[durationIndex]. On selection it stores
     * the index, shows its label and sets duration to index * 15 minutes; for example, index 3
     * gives 45. It throws if durations is null.
     */
    private fun showDurationPicker() = CreateViewUtil.getInstance().showSingleSelectPicker(activity, durations!!, durations!![durationIndex], "直播时长") { index, select1, select2, select3 ->
        durationIndex = index
        durationView.text = durations!![index]
        duration = (index * 15).toLong()
    }

    /**
     * Seeds the wheels from the target's current yyyy-MM-dd text. It falls back to today when the
     * text is empty, has no '-', or parses to a value of 0 or less. The chosen date is written
     * back into the same target view, so one method serves both date rows.
     */
    private fun showDatePicker(target: AppCompatTextView, title: String) {
        val currentDate = if (target.text != null && target.text.isNotEmpty()) target.text.toString() else ""
        // 最大可选日期为今天结束
        val maxDate = Calendar.getInstance().apply { time = CommonUtils.getDayEnd(Date()) }
        val minDate = Calendar.getInstance().apply { set(2014, 5, 16) }
        // Starts as now; it is replaced only when the existing text parses to a positive
        // millisecond value.
        val defaultDate = Calendar.getInstance()
        if (currentDate.isNotEmpty() && currentDate.contains("-")) {
            val ts = CommonUtils.parseTimeMillis(currentDate, "yyyy-MM-dd")
            if (ts > 0) {
                val tempDate = Date()
                tempDate.time = ts
                defaultDate.time = tempDate
            } else {
                defaultDate.time = Date()
            }
        } else {
            defaultDate.time = Date()
        }

        // The builder's select callback clamps any date after the current instant to now before
        // formatting it, so the field never shows a day in the future.
        val pvTime = TimePickerBuilder(
            activity
        ) { date, _ ->
            // 仅在确定时处理日期回写
            val selectedDate = if (date.time > System.currentTimeMillis()) Date() else date
            target.text = CommonUtils.formatDateSafe(selectedDate, "yyyy-MM-dd")
        }
            .setRangeDate(minDate, maxDate)
            .setDate(defaultDate)
            .setOutSideCancelable(false)
            .setTextColorCenter(Color.parseColor("#505050"))
            .setTextColorOut(Color.parseColor("#9b9ba5"))
            .setContentTextSize(18)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setOutSideColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor("#f1f1f1"))
            .setLineSpacingMultiplier(2.0f)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .build()

        // Runs against the inflated custom picker layout. It reshapes ll_root into a centered
        // white rounded card of fixed scaled width and inserts a title at child index 0 and a
        // complete button at index 2, which relies on the child order of that layout.
        val customLayout: (v: View) -> Unit = { v ->
            val ll_root = v.findViewById<LinearLayout>(com.valtarex.R.id.ll_root)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ).apply {
                width = uiHelper.scaleWidth(590f).toInt()
            }
            ll_root.layoutParams = layoutParams
            val background = GradientDrawable()
            background.setColor(Color.WHITE)
            background.cornerRadius = uiHelper.scaleWidth(12f)
            ll_root.background = background
            ll_root.setPadding(uiHelper.scaleWidth(30f).toInt(), uiHelper.scaleHeight(60f).toInt(), uiHelper.scaleWidth(30f).toInt(), uiHelper.scaleHeight(60f).toInt())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Sets the same values as start/end padding on API 17+, so the padding stays the
                // same when the layout direction is right-to-left.
                ll_root.setPaddingRelative(
                    uiHelper.scaleWidth(30f).toInt(),
                    uiHelper.scaleHeight(60f).toInt(),
                    uiHelper.scaleWidth(30f).toInt(),
                    uiHelper.scaleHeight(60f).toInt()
                )
            }

            // 标题
            val tvTitle = AppCompatTextView(activity)
            uiHelper.applyLayoutParams(uiHelper.getTypeLinear(), tvTitle,
                uiHelper.wrapContent, uiHelper.wrapContent,
                uiHelper.undefinedValue, uiHelper.undefinedValue, uiHelper.undefinedValue, uiHelper.scaleHeight(23f).toInt())
            uiHelper.setScaledTextStyle(tvTitle, Color.parseColor("#505050"), 34f)
            tvTitle.isSingleLine = true
            tvTitle.maxLines = 1
            tvTitle.text = title
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            ll_root.addView(tvTitle, 0)
            // 完成按钮
            val btnComplete = AppCompatTextView(activity)
            uiHelper.applyLayoutParams(uiHelper.getTypeLinear(), btnComplete,
                uiHelper.wrapContent, uiHelper.wrapContent,
                uiHelper.undefinedValue, uiHelper.scaleHeight(23f).toInt(), uiHelper.undefinedValue, uiHelper.undefinedValue)
            uiHelper.setScaledTextStyle(btnComplete, Color.WHITE, 36f)
            btnComplete.isSingleLine = true
            btnComplete.maxLines = 1
            btnComplete.text = activity.getString(com.valtarex.R.string.base_complete)
            val btnDrawable = GradientDrawable().apply {
                setColor(Color.parseColor("#868fbf"))
                val btnW = uiHelper.scaleWidth(300f).toInt()
                // Keeps the button background at a 300:68 ratio; for example, btnW = 600 gives a
                // height of 600 * 68 / 300 = 136. With wrap_content, the drawable's intrinsic size
                // becomes the button's minimum size.
                setSize(btnW, (btnW * 68f / 300f).toInt())
                cornerRadius = uiHelper.scaleWidth(8f)
            }
            btnComplete.background = btnDrawable
            btnComplete.gravity = Gravity.CENTER
            ll_root.addView(btnComplete, 2)
            btnComplete.setOnClickListener {
                // returnData fires the builder's select callback with the current wheel date, so
                // the date is written back only through this button; the picker then closes.
                pvTime.returnData()
                pvTime.dismiss()
            }
        }
        // Swaps in the custom layout; customLayout runs on the inflated view before show displays
        // the picker.
        pvTime.setLayoutRes(
            com.valtarex.R.layout.pickerview_custom_time,
            customLayout
        )
        pvTime.show()
    }

    /**
     * Appends a horizontal row to the card: a label on the left, the value view taking the
     * leftover width, and an arrow at the end. index becomes the row's top margin, and every call
     * in this class passes 0.
     */
    private fun addPickerRow(labelText: String, tvValue: AppCompatTextView, index: Int) {
        val createViewUtil = CreateViewUtil.getInstance()

        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        // 高度96，左右边距30，上边距index
        uiHelper.applyLayoutParams(
            uiHelper.getTypeLinear(),
            row,
            uiHelper.matchParent,
            uiHelper.getHeightPx(96f),
            uiHelper.getWidthPx(30f),
            index,
            uiHelper.getWidthPx(30f),
            uiHelper.undefinedValue
        )
        contentLayout.addView(row)

        // 标签 #505050
        val label =
            createViewUtil.createSingleLineText(activity, -11513776, uiHelper.scaleHeight(34f), null)
        uiHelper.applyDefaultLayoutParams(
            uiHelper.getTypeLinear(),
            label,
            uiHelper.wrapContent,
            uiHelper.matchParent,
            uiHelper.undefinedValue,
            uiHelper.undefinedValue
        )
        label.gravity = Gravity.CENTER_VERTICAL
        row.addView(label)
        label.text = labelText

        // 值文本，右侧展示，hint提示
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.weight = 1f
        tvValue.layoutParams = lp
        tvValue.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        tvValue.hint = "请选择"
        tvValue.setHintTextColor(-6579291)
        row.addView(tvValue)

        // 右箭头
        val arrow = ImageView(activity)
        arrow.scaleType = ImageView.ScaleType.FIT_END
        uiHelper.applyDefaultLayoutParams(
            uiHelper.getTypeLinear(),
            arrow,
            uiHelper.getHeightPx(26f),
            uiHelper.getHeightPx(26f),
            uiHelper.undefinedValue,
            uiHelper.undefinedValue
        )
        arrow.setImageResource(R.drawable.arrow_right)
        row.addView(arrow)
    }

    /**
     * Every handler except the mask click runs only when CommonUtils.isFastClickA(500) returns
     * false.
     */
    private fun bindListeners() {
        // 点击蒙层关闭
        rootLayout.setOnClickListener {
            if (shown) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }

        // 时长选择
        durationView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) showDurationPicker()
        }

        // 起始日期
        startTimeView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) showDatePicker(startTimeView, "起始时间")
        }
        // 结束日期
        endTimeView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) showDatePicker(endTimeView, "结束时间")
        }

        // 取消
        cancelButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) dismiss()
        }

        // 确认
        confirmButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) confirmSelection()
        }
    }

    /**
     * Parses both date fields and rejects the range when either is empty or parses to 0 or less,
     * or when start is after end. It also rejects a negative day count or one over 31, so a count
     * of 31 passes and 32 does not. Otherwise it widens the range to whole days in seconds,
     * reports it and closes; duration is passed on as last set, without any check.
     */
    private fun confirmSelection() {
        val startDateStr = if (startTimeView.text != null && startTimeView.text.isNotEmpty()) startTimeView.text.toString() else ""
        val startDateMs = if (startDateStr.isNotEmpty()) CommonUtils.parseTimeMillis(startDateStr, "yyyy-MM-dd") else 0L

        val endDateStr = if (endTimeView.text != null && endTimeView.text.isNotEmpty()) endTimeView.text.toString() else ""
        val endDateMs = if (endDateStr.isNotEmpty()) CommonUtils.parseTimeMillis(endDateStr, "yyyy-MM-dd") else 0L
        if (startDateMs <= 0 || endDateMs <= 0 || startDateMs > endDateMs) {
            ToastUtils.show("请选择正确的时间范围")
            return
        }
        // Arguments are passed end first; whatever sign DateUtils.daysBetween returns for that
        // order, a negative result is treated as an invalid range.
        val diff = DateUtils.daysBetween(endDateMs, startDateMs)
        if (diff < 0) {
            ToastUtils.show("请选择正确的时间范围")
            return
        }
        if (diff > 31) {
            ToastUtils.show("最大查询时间范围为31天")
            return
        }
        val temp = Date()
        temp.time = startDateMs
        // Dividing by 1000 turns milliseconds into seconds; the end uses getDayEnd, so the last
        // selected day is fully included.
        startTime = CommonUtils.getDayStart(temp).time / 1000
        temp.time = endDateMs
        endTime = CommonUtils.getDayEnd(temp).time / 1000
        Logger.log("account", "mStartTime:$startTime  mEndTime:$endTime  mDuration:$duration")
        rangeListener?.onRangeSelected(startTime, endTime, duration, durationIndex, this)
        dismiss()
    }

    /**
     * Also true between dismiss and the posted removal, because attached is cleared only when the
     * removal runs.
     */
    private val isShowing: Boolean
        get() = rootLayout.parent != null || attached

    /**
     * Setters return this through apply so calls can be chained.
     */
    fun setDurations(durations: List<String>?) = apply {
        this.durations = durations
    }

    fun setAnimated(animated: Boolean) = apply {
        this.animated = animated
    }

    fun setRangeListener(listener: OnRangeSelectedListener) = apply { this.rangeListener = listener }

    /**
     * Needs durations set and durationIndex in range, or the label lookup throws. A start or end
     * value of 0 or less leaves that field blank so its hint shows; positive values are seconds,
     * multiplied by 1000 before formatting.
     */
    fun setInitialValues(startTime: Long, endTime: Long, duration: Long, durationIndex: Int) = apply {
        this.startTime = startTime
        this.endTime = endTime
        this.duration = duration
        this.durationIndex = durationIndex
        // 回填展示
        durationView.text = durations!![this.durationIndex]
        if (startTime > 0) startTimeView.text =
            CommonUtils.formatTimestamp(startTime * 1000, "yyyy-MM-dd")
        if (endTime > 0) endTimeView.text =
            CommonUtils.formatTimestamp(endTime * 1000, "yyyy-MM-dd")
    }

    /**
     * Does nothing if already showing. It adds the mask to the decor view, optionally animates the
     * card, and focuses the mask. It then saves the window's current callback and installs this
     * object, so later input is routed through the overrides below until dismiss restores it.
     */
    fun show() {
        if (isShowing) return

        attached = true
        decorView.addView(rootLayout)

        if (animated) animateIn()

        rootLayout.requestFocus()

        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Each dispatch override first lets the window's own view hierarchy handle the event; only
     * events it leaves unhandled reach this class's fallbacks.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(event)) true else this.consumeGenericMotion()
    }

    /**
     * Unhandled keys are dispatched to this object as a KeyEvent.Callback, using the decor view's
     * dispatcher state so onKeyDown tracking carries over to onKeyUp.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) true else event.dispatch(
            this,
            decorView.keyDispatcherState,
            this
        )
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) true else this.consumeShortcut()
    }

    /**
     * Fills in the class name and package; the event is marked full-screen only when both window
     * attribute dimensions are -1 (MATCH_PARENT). It returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = DateRangeDialog::class.java.name
        event.packageName = this.activity.packageName

        val params = window.attributes
        val isFullScreen = params.width == -1 && params.height == -1

        event.isFullScreen = isFullScreen

        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(event)) true else this.dismissOnTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) true else this.consumeTrackball()
    }

    /**
     * The remaining Window.Callback members do nothing or return false/null, so menus, panels,
     * search and action modes get no handling here while this object is the window callback.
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

    /**
     * Starts tracking back/escape on key-down and consumes it, so the matching key-up arrives with
     * isTracking set; event is assumed non-null.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK -> {
                event!!.startTracking()
                true
            }

            else -> false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Closes only on a tracked, uncanceled back/escape release, meaning the press also began while
     * this callback handled keys; other keys return false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK -> {
                if (event!!.isTracking && !event.isCanceled) {
                    this.dismissAndNotify()
                    return true
                }

                false
            }

            else -> false
        }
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
     * Unhandled generic motion, shortcut and trackball events are reported as not consumed.
     */
    private fun consumeGenericMotion(): Boolean {
        return false
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    /**
     * Returns early while a removal is pending. Removal is posted, so it runs after the current
     * event finishes and after dismissing is set to true below; that lets the posted task reset
     * the flag. The window callback is restored right away, before the overlay leaves the screen.
     */
    private fun dismiss() {
        if (dismissing) return

        if (animated) {
            animateOut()
        } else {
            decorView.post {
                decorView.removeView(rootLayout)
                attached = false
                dismissing = false
            }
        }

        dismissing = true
        this@DateRangeDialog.window.callback = originalCallback ?: activity
    }

    /**
     * Shrinks the card from 1 to 0 on both axes over 230 ms. Only when the animation ends is
     * removal posted and the attached/dismissing flags cleared.
     */
    private fun animateOut() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(rootLayout)
                    attached = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }
}
