/*
 * Shows a start/end date filter as an overlay view added straight into the activity's decor view,
 * rather than as a framework dialog, and reports the chosen range in seconds. The constructor
 * builds the whole view tree once. Tapping a date value opens a wheel picker, and the picked day
 * is written back into that row's text. Confirm re-parses both texts, validates them, widens them
 * to whole days and calls the range listener. show() attaches the overlay and installs this object
 * as the window's callback, so back keys and unhandled touches reach it; dismissDialog() restores
 * the previous callback and removes the view on a later frame, with the showing and dismissing
 * flags guarding against a double show or double dismiss meanwhile.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.library_picker_view.picker.builder.TimePickerBuilder
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.Calendar
import java.util.Date

/**
 * 起始日期-结束日期选择弹窗
 */
@SuppressLint("ClickableViewAccessibility")
class DateRangeDialog(
    private val mActivity: Activity
) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback captured in show() just before this object replaces it. dismissDialog()
     * restores it, falling back to the activity itself, which is a Window.Callback, when nothing
     * was saved.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * 开始时间
     */
    private var startTime = 0L

    /**
     * 结束时间
     */
    private var endTime = 0L

    /**
     * Receives the validated range in seconds together with this dialog. While it is null,
     * confirming only dismisses the overlay.
     */
    private var rangeListener: DateRangeListener? = null
    /**
     * Notified only on the backdrop-tap and back/escape paths, not by the cancel button and not
     * after a confirm.
     */
    private var dismissListener: DismissListener? = null

    /**
     * When true, show() and dismissDialog() scale the panel in and out; otherwise removal happens
     * in a runnable posted to the decor view.
     */
    private var animated = false
    /**
     * Set in show() and cleared only once the view has actually been removed, so isShowing stays
     * true while a removal is pending.
     */
    private var showing = false
    /**
     * Set by dismissDialog() and cleared in the same posted runnable as showing; it stops a second
     * dismissal from scheduling another removal or restoring the callback again.
     */
    private var dismissing = false

    /**
     * 布局适配工具
     */
    private val dimens = ParamsUtil()

    private val window = mActivity.window
    /**
     * The overlay is inserted into the activity's decor view, so it sits above the content layout
     * and can cover the whole window.
     */
    private val decorView: ViewGroup = mActivity.getWindow().getDecorView() as ViewGroup

    private lateinit var rootLayout: RelativeLayout
    private lateinit var panelLayout: LinearLayout
    private lateinit var startDateView: AppCompatTextView
    private lateinit var endDateView: AppCompatTextView
    private lateinit var buttonBar: LinearLayout
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView

    /**
     * Becomes true only at the end of init; the backdrop tap and cancel() check it before
     * dismissing.
     */
    private var initialized = false

    /**
     * Builds the tree in a fixed order: the panel goes into the root, then the title, start row,
     * end row and button bar go into the vertical panel, which gives their top-to-bottom order.
     */
    init {
        // 构建UI
        val utils = CreateViewUtil.instance
        val d = dimens
        var ruleParams: HashMap<Int?, Int?>?

        // 根布局
        rootLayout = RelativeLayout(mActivity)
        // The full-size root is the backdrop. Being clickable, it takes taps outside the panel;
        // being focusable, it can take focus in show().
        rootLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(-0x1114120e)
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        // 内容面板
        run {
            ruleParams = HashMap<Int?, Int?>()
            panelLayout = LinearLayout(mActivity)
            panelLayout.id = panelLayout.hashCode()
            panelLayout.isFocusable = true
            // A clickable panel swallows taps on its own empty area, so those taps don't fall
            // through to the backdrop's dismiss listener.
            panelLayout.isClickable = true
            // Centers the panel in the root; with match-parent width and the helper's side
            // margins, it spans the width minus those insets.
            ruleParams!!.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            d.layoutWithRules(
                panelLayout,
                d.matchParent(),
                d.wrapContent(),
                d.dp(80f),
                d.zero(),
                d.dp(80f),
                d.zero(),
                ruleParams
            )
            panelLayout.orientation = LinearLayout.VERTICAL
            panelLayout.gravity = Gravity.CENTER
            val bg = GradientDrawable()
            bg.setColor(Color.WHITE)
            bg.cornerRadius = d.dpFloat(12f)
            panelLayout.background = bg
            rootLayout.addView(panelLayout)
        }

        // 标题
        run {
            val title = utils.createSingleLineText(
                mActivity,
                -0xafafb0,
                d.spFloat(34f), null
            )
            d.layoutWithMargins(
                d.linearLayoutType(), title, d.matchParent(), d.wrapContent(),
                d.dp(30f), d.dpInt(60f), d.dp(30f), d.zero()
            )
            title.setPadding(0, 0, 0, 0)
            title.setPaddingRelative(0, 0, 0, 0)
            title.includeFontPadding = false
            title.gravity = Gravity.CENTER
            title.text = "筛选"
            panelLayout.addView(title)
        }

        startDateView = utils.createSingleLineText(
            mActivity, -0xafafb0, d.spFloat(28f),
            TextUtils.TruncateAt.END
        )
        // Both rows get a zero top margin, so only each row's fixed height spaces them.
        addDateRow("起始日期：", startDateView, 0)
        endDateView = utils.createSingleLineText(
            mActivity, -0xafafb0, d.spFloat(28f),
            TextUtils.TruncateAt.END
        )
        addDateRow("结束日期：", endDateView, 0)

        // 按钮区
        run {
            buttonBar = LinearLayout(mActivity)
            buttonBar.orientation = LinearLayout.HORIZONTAL
            buttonBar.gravity = Gravity.CENTER_VERTICAL
            // The bar wraps its buttons and is centered by the panel's CENTER gravity, with fixed
            // margins above and below.
            d.layoutWithMargins(
                d.linearLayoutType(), buttonBar, d.wrapContent(), d.wrapContent(),
                d.zero(), d.dpInt(30f), d.zero(), d.dpInt(60f)
            )
            panelLayout.addView(buttonBar)
        }


        // 取消按钮
        run {
            cancelButton = utils.createSingleLineText(
                mActivity, -0x797041,
                d.spFloat(34f), null
            )
            d.layoutWithTwoMargins(
                d.linearLayoutType(), cancelButton, d.dp(180f), d.dpInt(68f),
                d.zero(), d.zero()
            )
            // A pressed-state text color list and a stroked drawable give cancel an outlined look,
            // while confirm below uses a filled drawable.
            cancelButton.setTextColor(
                CommonUtils.createPressedColorList(
                    -0x797041,
                    -0x797056
                )
            )
            cancelButton.setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    -0x1,
                    -0xe0e0f,
                    d.dpFloat(8f),
                    d.dp(2f),
                    -0x797041,
                    -0x797056
                )
            )
            cancelButton.text = "取消"
            cancelButton.gravity = Gravity.CENTER
            buttonBar.addView(cancelButton)
        }

        // 确定按钮
        run {
            confirmButton = utils.createSingleLineText(
                mActivity, -0x797041,
                d.spFloat(34f), null
            )
            // This start margin is the only gap between the two buttons, because cancel has no
            // margins.
            d.layoutWithTwoMargins(
                d.linearLayoutType(), confirmButton, d.dp(180f), d.dpInt(68f),
                d.dp(40f), d.zero()
            )
            confirmButton.setTextColor(
                CommonUtils.createPressedColorList(
                    -0x1,
                    -0x66000001
                )
            )
            confirmButton.setBackground(
                CommonUtils.createPressedDrawable(
                    -0x797041,
                    -0x797056,
                    d.dpFloat(8f)
                )
            )
            confirmButton.text = "确定"
            confirmButton.gravity = Gravity.CENTER
            buttonBar.addView(confirmButton)
        }

        // 设置监听
        setupListeners()
        initialized = true
    }

    /**
     * 创建日期行
     */
    private fun addDateRow(label: String, valueView: AppCompatTextView, marginTop: Int) {
        val utils = CreateViewUtil.instance
        val d = dimens

        // 行容器
        val row = LinearLayout(mActivity)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        // Each row has a fixed height; the label and value use match-parent height, so
        // CENTER_VERTICAL centers their text within it.
        d.layoutWithMargins(
            d.linearLayoutType(), row, d.matchParent(), d.dpInt(96f),
            d.dp(30f), marginTop, d.dp(30f), d.zero()
        )
        panelLayout.addView(row)

        // 左侧标签
        val leftLabel = utils.createSingleLineText(
            mActivity, -0xafafb0,
            d.spFloat(34f), null
        )
        d.layoutWithTwoMargins(
            d.linearLayoutType(), leftLabel, d.wrapContent(), d.matchParent(),
            d.zero(), d.zero()
        )
        leftLabel.gravity = Gravity.CENTER_VERTICAL
        row.addView(leftLabel)
        leftLabel.text = label

        // 右侧日期值
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Weight 1 gives the value all the width left after the label and the arrow. END gravity
        // keeps the date right-aligned next to the arrow.
        lp.weight = 1f
        valueView.layoutParams = lp
        valueView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Until a date is set, the empty text shows this hint. pickDate and confirmSelection both
        // treat empty text as no selection.
        valueView.hint = "请选择"
        valueView.setHintTextColor(-0x64645b)
        row.addView(valueView)

        // 箭头
        val arrow = ImageView(mActivity)
        arrow.scaleType = ImageView.ScaleType.FIT_END
        d.layoutWithTwoMargins(
            d.linearLayoutType(), arrow, d.dpInt(26f), d.dpInt(26f),
            d.zero(), d.zero()
        )
        arrow.setImageResource(R.drawable.arrow_right)
        row.addView(arrow)
    }


    /**
     * Only the two value text views open the picker; taps on a row's label or arrow do not.
     */
    private fun setupListeners() {
        // 背景点击关闭
        rootLayout.setOnClickListener { v: View? ->
            if (initialized) {
                // A backdrop tap removes the overlay and also notifies the dismiss listener,
                // matching the back-key path in cancel().
                dismissDialog()
                if (dismissListener != null) {
                    dismissListener!!.onDismiss()
                }
            }
        }

        // 起始日期点击
        startDateView.setOnClickListener { v: View? ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // Taps flagged by the 500 ms fast-click check return early, so a quick double tap does
            // not open a second picker.
            pickDate(startDateView, "起始日期")
        }

        // 结束日期点击
        endDateView.setOnClickListener { v: View? ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            pickDate(endDateView, "结束日期")
        }

        // 取消按钮
        cancelButton.setOnClickListener { v: View? ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // Cancel only dismisses; it neither notifies the dismiss listener nor changes the
            // stored range.
            dismissDialog()
        }

        // 确定按钮
        confirmButton.setOnClickListener { v: View? ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // Validation may reject the input, in which case a toast appears and the overlay stays
            // open.
            confirmSelection()
        }
    }

    /**
     * Reached from onKeyUp on a completed back or escape press.
     */
    private fun cancel() {
        if (initialized) {
            dismissDialog()
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
        }
    }

    /**
     * Used when a touch reaches the window but no view handled it. Such a touch dismisses the
     * overlay and is reported as consumed.
     */
    private fun consumeTouch(): Boolean {
        dismissDialog()
        return true
    }


    /**
     * Returning false leaves these events unhandled. They are not forwarded to the saved original
     * callback.
     */
    private fun consumeKeyShortcut(): Boolean {
        return false
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    // ------------------------------------------------------------------
    // 日期选择
    // ------------------------------------------------------------------

    /**
     * 展示日期选择器
     */
    private fun pickDate(target: AppCompatTextView, title: String) {
        // A row with no text yields an empty string, which skips the parsing below.
        val old = if (target.text.isNullOrEmpty()) "" else target.text.toString()
        val endDate = Calendar.getInstance()
        val now = Date()
        // The picker's upper bound is the end of today, so no later day can be scrolled to; the
        // lower bound is the fixed day set next, whose month argument is zero-based in Calendar.
        endDate.time = CommonUtils.getDayEnd(now)
        val startDate = Calendar.getInstance()
        startDate.set(2020, 0, 1)
        val selected = Calendar.getInstance()
        // Preselects the row's current date when it parses to a positive timestamp, for example
        // text set by setRange or by an earlier pick. Anything else, including a failed parse,
        // falls back to now.
        if (old.isNotEmpty() && old.contains("-")) {
            val ts = CommonUtils.parseTimeMillis(old, "yyyy-MM-dd")
            if (ts > 0) {
                val date = Date()
                date.setTime(ts)
                selected.time = date
            } else {
                selected.time = now
            }
        } else {
            selected.time = now
        }
        // The callback writes the picked day into the row that opened the picker. The type flags
        // enable only the year, month and day wheels.
        val pv = TimePickerBuilder(mActivity) { date: Date, v: View? ->
            updateDateText(date, target, title)
        }
            .setRangeDate(startDate, endDate)
            .setDate(selected)
            .setCyclic(false)
            .setTextColorOut(Color.parseColor("#505050"))
            .setTextColorCenter(Color.parseColor("#9b9ba5"))
            .setContentTextSize(18)
            .setOutSideCancelable(false)
            .setGravity(Gravity.CENTER)
            .setBgColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor("#f1f1f1"))
            .setLineSpacingMultiplier(2f)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .build()
        // A custom layout replaces the picker's default layout, and the lambda styles the inflated
        // views in code.
        pv.setLayoutRes(
            R.layout.pickerview_custom_time
        ) { layout: View ->
            val d = dimens

            // 日期选择器弹窗样式
            run {
                val llRoot = layout.findViewById<LinearLayout>(R.id.ll_root)
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
                lp.width = d.dpFloat(590f).toInt()
                llRoot.layoutParams = lp
                val bg = GradientDrawable()
                bg.setColor(Color.WHITE)
                bg.cornerRadius = d.dpFloat(12f)
                llRoot.background = bg
                // Plain padding is applied on every API level. On API 17 and later the relative
                // form is applied too, with equal start and end values, so layout direction
                // doesn't change the result.
                llRoot.setPadding(
                    d.dpFloat(30f).toInt(),
                    d.spFloat(60f).toInt(), d.dpFloat(30f).toInt(), d.spFloat(60f).toInt()
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    llRoot.setPaddingRelative(
                        d.dpFloat(30f).toInt(),
                        d.spFloat(60f).toInt(), d.dpFloat(30f).toInt(), d.spFloat(60f).toInt()
                    )
                }
                val titleView = AppCompatTextView(mActivity)
                d.layoutWithMargins(
                    d.linearLayoutType(), titleView, d.wrapContent(),
                    d.wrapContent(), d.zero(), d.zero(), d.zero(), d.spFloat(23f).toInt()
                )
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.spFloat(34f))
                titleView.setTextColor(-0xafafb0)
                titleView.setSingleLine()
                titleView.setMaxLines(1)
                titleView.text = title
                titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                // Index 0 puts the title above everything the layout inflated.
                llRoot.addView(titleView, 0)
                val ok = AppCompatTextView(mActivity)
                d.layoutWithMargins(
                    d.linearLayoutType(), ok, d.wrapContent(),
                    d.wrapContent(), d.zero(), d.spFloat(23f).toInt(), d.zero(), d.zero()
                )
                ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.spFloat(36f))
                ok.setTextColor(-0x1)
                ok.setSingleLine()
                ok.setMaxLines(1)
                ok.text = "完成"
                val okBg = GradientDrawable()
                okBg.setColor(Color.parseColor("#868fbf"))
                val w = d.dpFloat(300f).toInt()
                // Keeps a 300:68 aspect ratio; for w = 600 px, h = 600 * 68 / 300 = 136 px.
                val h = (w * 68f / 300).toInt()
                okBg.setSize(w, h)
                okBg.setCornerRadius(d.dpFloat(8f))
                ok.setBackground(okBg)
                ok.setGravity(Gravity.CENTER)
                // Index 2 places the button after the title and the layout's first inflated child,
                // so its position depends on the child order in that layout resource.
                llRoot.addView(ok, 2)
                ok.setOnClickListener({ v: View? ->
                    pv.dismiss()
                    // Dismisses the picker first, then returnData delivers the selection to the
                    // builder callback, which updates the row text.
                    pv.returnData()
                })
            }
        }
        pv.show()
    }

    /**
     * 更新文本
     */
    private fun updateDateText(date: Date, target: AppCompatTextView, title: String) {
        // Any date later than the current moment is clamped to now before formatting, so the row
        // never shows a future instant.
        val display = if (date.time > System.currentTimeMillis()) Date() else date
        val dateStr = CommonUtils.formatDateSafe(display, "yyyy-MM-dd")
        target.setText(dateStr)
    }

    /**
     * 校验并回调所选时间范围
     */
    private fun confirmSelection() {
        // 起始时间
        val startDate =
            if (startDateView.text.isNullOrEmpty())
                ""
            else
                startDateView.text.toString()
        // Empty text maps to 0, which the check below rejects as a missing date.
        val startTimestamp =
            if (startDate.length > 0) CommonUtils.parseTimeMillis(startDate, "yyyy-MM-dd") else 0L
        // 结束时间
        val endDate =
            if (endDateView.text.isNullOrEmpty())
                ""
            else
                endDateView.text.toString()
        val endTimestamp =
            if (endDate.length > 0) CommonUtils.parseTimeMillis(endDate, "yyyy-MM-dd") else 0L

        // Rejects a missing or unparsable date (timestamp of 0 or less) and a start after the end.
        // Equal days pass: a start and end on the same day give a one-day range.
        if (startTimestamp <= 0 || endTimestamp <= 0 || startTimestamp > endTimestamp) {
            ToastUtils.show("请选择正确的时间范围")
            return
        } else {
            // A second comparison through DateUtils.compare. A negative result also rejects the
            // range and keeps the overlay open.
            if (DateUtils.compare(endTimestamp, startTimestamp) < 0) {
                ToastUtils.show("请选择正确的时间范围")
                return
            }
        }

        val startTemp = Date()
        startTemp.time = startTimestamp
        // Stored values are in seconds. The start moves to the beginning of its day and the end to
        // the end of its day, so a same-day selection covers that whole day.
        startTime = CommonUtils.getDayStart(startTemp).time / 1000

        val endTemp = Date()
        endTemp.time = endTimestamp
        endTime = CommonUtils.getDayEnd(endTemp).time / 1000
        // The listener runs before dismissal is scheduled, while the overlay is still attached.
        if (rangeListener != null) {
            rangeListener!!.onRangeSelected(startTime, endTime, this)
        }
        dismissDialog()
    }

    /**
     * Also true after a dismissal was scheduled but before its posted removal ran, so a show() in
     * that window is ignored.
     */
    private val isShowing: Boolean
        get() = rootLayout.getParent() != null || showing

    /**
     * 设置动画
     */
    fun setAnimated(animated: Boolean): DateRangeDialog {
        // Read both when showing and when dismissing, so changing it while the overlay is open
        // affects only the closing animation.
        this.animated = animated
        return this
    }

    /**
     * 设置时间范围选择监听
     */
    fun setRangeListener(listener: DateRangeListener): DateRangeDialog {
        this.rangeListener = listener
        return this
    }

    /**
     * 设置起止时间（秒）
     */
    fun setRange(startTime: Long, endTime: Long): DateRangeDialog {
        // Inputs are seconds and are multiplied to milliseconds for formatting. A value of 0 or
        // less is stored but leaves that row's text as it was, so the hint or earlier text
        // remains.
        this.startTime = startTime
        this.endTime = endTime
        if (startTime > 0) startDateView.setText(
            CommonUtils.formatTimeLocale(
                "yyyy-MM-dd", startTime * 1000
            )
        )

        if (endTime > 0)
            endDateView.setText(
                CommonUtils.formatTimeLocale(
                    "yyyy-MM-dd",
                    endTime * 1000
                )
            )
        return this
    }

    /**
     * 显示弹窗
     */
    fun show() {
        if (isShowing) return
        showing = true
        // The view is attached before the focus request, since requestFocus needs rootLayout to be
        // in the hierarchy.
        decorView.addView(rootLayout)
        if (animated) {
            showAnimation()
        }
        rootLayout.requestFocus()
        // The callback current at this moment is saved, whatever it is, and dismissDialog puts
        // that same object back.
        originalCallback = window.callback
        window.setCallback(this)
    }

    /**
     * 显示动画
     */
    private fun showAnimation() {
        // Scales the panel from zero to full size on both axes together, linearly over 230 ms; the
        // backdrop appears at once.
        val animX = ObjectAnimator.ofFloat(panelLayout, "scaleY", 0f, 1.0f)
        val animY = ObjectAnimator.ofFloat(panelLayout, "scaleX", 0f, 1.0f)
        val set = AnimatorSet()
        set.setDuration(230)
        set.setInterpolator(LinearInterpolator())
        set.play(animY).with(animX)
        set.start()
    }

    /**
     * 隐藏动画
     */
    private fun hideWithAnimation() {
        val animY = ObjectAnimator.ofFloat(panelLayout, "scaleY", 1.0f, 0f)
        val animX = ObjectAnimator.ofFloat(panelLayout, "scaleX", 1.0f, 0f)
        val set = AnimatorSet()
        set.setDuration(230)
        set.setInterpolator(LinearInterpolator())
        set.play(animX).with(animY)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removal is posted to the decor view, and the flags are reset only there, so
                // isShowing stays true until the view is actually gone.
                decorView.post(object : Runnable {
                    override fun run() {
                        decorView.removeView(rootLayout)
                        showing = false
                        dismissing = false
                    }
                })
            }
        })
        set.start()
    }

    /**
     * 关闭弹窗
     */
    private fun dismissDialog() {
        if (dismissing) return
        if (animated) {
            hideWithAnimation()
        } else {
            decorView.post(object : Runnable {
                override fun run() {
                    decorView.removeView(rootLayout)
                    showing = false
                    dismissing = false
                }
            })
        }
        // Set after removal is scheduled; both branches clear it only in their posted runnable.
        // The callback is restored right away, so input returns to the previous callback while the
        // closing animation still plays.
        dismissing = true
        // 恢复原来window的callback
        window.setCallback(originalCallback ?: mActivity)
    }

    /**
     * 日期范围选择监听器
     */
    interface DateRangeListener {
        /**
         * Times are in seconds: startTime is the start of the first day and endTime the end of the
         * last day.
         */
        fun onRangeSelected(startTime: Long, endTime: Long, dialog: DateRangeDialog?)
    }

    /**
     * 弹窗关闭监听器
     */
    interface DismissListener {
        fun onDismiss()
    }

    /**
     * While this object is the window callback, the view hierarchy gets each event first through
     * superDispatch. Only events no view handled reach the fallbacks here.
     */
    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(ev)) {
            return true
        }
        return consumeGenericMotion()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            // Keys no view handled are dispatched to this object's KeyEvent.Callback methods,
            // which is how back and escape reach onKeyDown and onKeyUp below.
            true
        } else event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {
            true
        } else consumeKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // Labels the accessibility event with this class name and the activity's package, and
        // marks it full-screen when the window attributes match the parent in both directions.
        event.className = DateRangeDialog::class.java.name
        event.packageName = mActivity.packageName
        val attrs = window.attributes
        val isFullScreen =
            attrs.width == ViewGroup.LayoutParams.MATCH_PARENT && attrs.height == ViewGroup.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen
        return false
    }

    /**
     * Taps outside the panel are normally taken by the clickable root, so consumeTouch only sees
     * touches that no view handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return consumeTouch()
    }

    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(ev)) {
            return true
        }
        return consumeTrackball()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Starting tracking on key-down is what lets onKeyUp tell a completed press from a
                // canceled one.
                event!!.startTracking()
                return true
            }

            else -> return false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Only a tracked, uncanceled release closes the overlay through cancel(). The
                // saved callback does not receive this key while the overlay is installed.
                if (event!!.isTracking() && !event.isCanceled()) {
                    cancel()
                    return true
                }
                false
            }
            else -> false
        }
    }

    /**
     * These hooks do nothing, so focus, attach and content-change notifications don't reach the
     * saved callback until dismissDialog restores it.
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

    /**
     * Returning false or null for panels and menus means no options menu or panel is shown while
     * the overlay is installed.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, v: View?, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    /**
     * Search requests are declined while the overlay is installed.
     */
    override fun onSearchRequested(event: SearchEvent): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }
}
