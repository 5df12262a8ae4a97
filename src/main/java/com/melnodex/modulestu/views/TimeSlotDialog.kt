/*
 * Shows a modal time-slot picker for scheduling a class. It adds a full-screen overlay straight
 * into the host activity's decor view and, while shown, installs itself as the window callback so
 * touches and back or escape keys reach it first. Callers build it, fill it through
 * setScheduleData (and optionally setScheduleRecord and setScheduleListener), then call show. The
 * time rows open a picker whose result is checked against the allowed minute range, and four mode
 * rows choose weekly, daily, single or every-other-week repeats. Confirm runs on a worker thread
 * that expands the choice into dated slots and rejects any that overlap scheduleRecord; the rest
 * go to the UI thread for server verification, after which the listener is told and the overlay is
 * removed.
 */
package com.melnodex.modulestu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue.COMPLEX_UNIT_PX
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.amount.SetAmountControlV
import com.valtarex.views.viewd.TimePickerPopup
import com.melnodex.modulestu.R
import com.melnodex.modulestu.SSlcTimeTableActivity
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.ClassRoomListModel
import com.melnodex.modulestu.models.CreateClassClassesModel
import com.melnodex.modulestu.models.SCreateClassParamModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastA

/**
 * 排课时间段选择对话框。
 *
 * 通过实现 [Window.Callback] 接管窗口事件的自定义对话框，
 * 包含上课时间、下课时间、重复模式等设置。
 *
 * @param activity 宿主 Activity
 */
@SuppressLint("ClickableViewAccessibility")
class TimeSlotDialog(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * The window callback that was installed before show replaced it with this dialog. dismiss
     * puts it back, or installs the activity itself if it was null.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Shared helpers that build the scaled layout params and text views used by init and the row
     * builders.
     */
    private val layoutHelper = ParamsUtil.getLazyInstance()
    private val viewFactory = CreateViewUtil.instance
    private val window: Window = activity.window
    /**
     * The activity's decor view, cast to ViewGroup so the overlay can be added to and removed from
     * it directly rather than shown in a separate dialog window.
     */
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup
    /**
     * Full-screen backdrop that show adds to decorView and dismiss removes. isAttached treats a
     * non-null parent as one of its signs that the dialog is up.
     */
    private val rootLayout: RelativeLayout
    /**
     * Centered vertical column holding the card, the confirm button and the close button. It is
     * the view that the show and hide animations scale.
     */
    private val contentLayout: BaseLinearLayout
    private val roomNameView: AppCompatTextView
    private val dateView: AppCompatTextView
    private val startTimeView: AppCompatTextView
    private val endTimeView: AppCompatTextView
    private val weeklyIcon: ImageView
    private val weeklyCountControl: SetAmountControlV
    private val dailyIcon: ImageView
    private val dailyCountControl: SetAmountControlV
    private val repeatIcon: ImageView
    private val repeatCountControl: SetAmountControlV
    private val singleIcon: ImageView
    private val onlyLabelView: AppCompatTextView
    private val confirmButton: AppCompatTextView
    private val closeButton: ImageView

    ///////时间选择
    private var startHour: Int = 0
    /**
     * Hour and minute parts of the current times. bindViews and an accepted picker result keep
     * them in step with startMinutes and endMinutes, and they seed both the picker and the two
     * labels.
     */
    private var startMinute: Int = 0
    private var endHour: Int = 0
    private var endMinute: Int = 0

    /** 当前排课班级数据模型 */
    private var classParam: SCreateClassParamModel? = null
    /** 当前选中的教室 */
    private var classRoom: ClassRoomListModel.DataBean? = null
    /** 当前日期的时间戳（秒） */
    private var dateMillis: Long = 0
    /** 当前页码 */
    private var curPageIndex: Int = 0
    /** 选中的开始时间（从午夜起算的分钟数） */
    private var startMinutes: Int = 0
    /** 选中的结束时间（从午夜起算的分钟数） */
    private var endMinutes: Int = 0
    /** 选中的星期几（1-7） */
    private var weekDay: Int = 0
    /** 最小可选时间（从午夜起算的分钟数） */
    private var minTime: Int = 0
    /** 最大可选时间（从午夜起算的分钟数） */
    private var maxTime: Int = 0
    /** 总页数 */
    private var pageCount: Int = 0
    /** 最大重复次数 */
    private var maxValue: Int = 0

    /** 当前选中的排课模式：0-每周, 1-每天, 2-单次, 3-隔周 */
    private var selectedMode: Int = 0

    /**
     * Told about a successful submission from saveSchedule. It gets onSingleSlotSelected or
     * onSlotsSelected, depending on whether a slot list was generated.
     */
    private var scheduleListener: ScheduleSelectListener? = null
    /**
     * Called only from dismissWithCallback, that is when back or escape closes the overlay. It is
     * not called for the close button or after a successful submit.
     */
    private var dismissListener: DismissListener? = null

    /**
     * Chooses between the scale animations and an immediate add or remove, in both show and
     * dismiss. It is read at call time, so its value can differ between the two calls.
     */
    private var showAnimation: Boolean = false

    /** 对话框是否正在显示 */
    private var isShowing: Boolean = false
    /** 对话框是否正在关闭 */
    private var isDismissing: Boolean = false
    /** 是否正在执行排课冲突检测 */
    private var isQuerying: Boolean = false
    /** 是否正在提交排课 */
    private var isSubmitting: Boolean = false

    /**
     * Set at the end of init, once every view and listener exists. dismissWithCallback does
     * nothing until then.
     */
    private var initialized: Boolean = false

    /** 排课记录缓存 */
    private var scheduleRecord = HashMap<String, HashMap<String, QueryClassTimeTableModel.DataBean>>()

    /** 当前班级 ID */
    private var curCheckId: String = ""

    /**
     * Shrinks the content column from full size to zero on both axes together, over 230 ms at a
     * constant rate. The overlay is removed only when the animation ends, posted to decorView, and
     * only then are isShowing and isDismissing cleared. Until that point isAttached still refuses
     * a new show. The column is left at scale zero; show resets it when animations are off.
     */
    private fun animateHide() {
        val animSet = AnimatorSet()
        val animScaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 0f)
        val animScaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 0f)
        animSet.duration = 230L
        animSet.interpolator = LinearInterpolator()
        animSet.play(animScaleX).with(animScaleY)
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(rootLayout)
                    isShowing = false
                    isDismissing = false
                }
            }
        })
        animSet.start()
    }


    /**
     * Starts closing the overlay once: a second call while isDismissing is true returns at once.
     * Removal is always deferred, either posted or run after the animation, so isDismissing is set
     * to true here before the deferred block runs and clears it. The window callback is restored
     * immediately, so events during the hide animation already go to the previous handler.
     */
    private fun dismiss() {
        if (isDismissing) return
        if (showAnimation) {
            animateHide()
        } else {
            decorView.post {
                decorView.removeView(rootLayout)
                isShowing = false
                isDismissing = false
            }
        }
        isDismissing = true
        window.callback = originalCallback ?: activity
    }

    /**
     * Wires every clickable view. Every listener except confirm first calls
     * CommonUtils.isFastClickA(500) and ignores the tap when it returns true. Confirm relies
     * instead on the isQuerying and isSubmitting guards in submitAsync and saveSchedule. The mode
     * icons map to selectedMode 0 weekly, 1 daily, 2 single and 3 every other week.
     */
    private fun bindClickListeners() {
        // The empty listener keeps the full-screen backdrop consuming taps. Touching outside the
        // card therefore does nothing, and the touch is not passed to the views below.
        rootLayout.setOnClickListener {}

        // Both time labels open the same picker, which edits the start and the end together.
        startTimeView.setOnClickListener {
            val isFta = CommonUtils.isFastClickA(500)
            if (!isFta) openTimePicker()
        }
        endTimeView.setOnClickListener {
            val isFta = CommonUtils.isFastClickA(500)
            if (!isFta) openTimePicker()
        }

        weeklyIcon.setOnClickListener{
            val isFta = CommonUtils.isFastClickA(500)
            if (!isFta) selectMode(0)
        }

        dailyIcon.setOnClickListener{
            val isFta = CommonUtils.isFastClickA(500)
            if (!isFta) selectMode(1)
        }

        singleIcon.setOnClickListener{
            val isFta = CommonUtils.isFastClickA(500)
            if (!isFta) selectMode(2)
        }

        repeatIcon.setOnClickListener{
            val isFta = CommonUtils.isFastClickA(500)
            if (!isFta) selectMode(3)
        }

        confirmButton.setOnClickListener {
            submitAsync()
        }

        closeButton.setOnClickListener{
            val isFta = CommonUtils.isFastClickA(500)
            if (!isFta) dismiss()
        }
    }

    /**
     * True while the backdrop still has a parent or show has marked it visible. show uses this to
     * avoid adding rootLayout twice. In the gap between dismiss and the deferred removal both
     * conditions still hold, so a show issued then is ignored.
     */
    private fun isAttached(): Boolean {
        return rootLayout.parent != null || isShowing
    }

    /**
     * Closes the overlay and then notifies dismissListener. It is reached from onKeyUp on back or
     * escape, and does nothing if called before init has finished.
     */
    private fun dismissWithCallback() {
        if (initialized) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Fallback for touches that the window's view tree did not consume. It closes the overlay and
     * reports the touch as handled.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Called from the slot builders on submitAsync's worker thread. The submission is therefore
     * posted to the UI thread, where saveSchedule updates the progress indicator and starts the
     * request.
     */
    private fun showCellList( dataBeans: ArrayList<QueryClassTimeTableModel.DataBean>) {
        activity.runOnUiThread {

            saveSchedule( dataBeans)
        }
    }

    /**
     * Keeps the four mode icons mutually exclusive: only the icon matching mode is marked
     * selected, and the selector drawable set by the row builders swaps its image to match. A
     * value outside 0 to 3 clears every icon, and submitAsync then does nothing for that mode.
     */
    private fun selectMode(mode: Int) {
        selectedMode = mode
        weeklyIcon.setSelected(selectedMode == 0)
        dailyIcon.setSelected(selectedMode == 1)
        singleIcon.setSelected(selectedMode == 2)
        repeatIcon.setSelected(selectedMode == 3)
    }

    /**
     * Opens a fresh picker each time, preset to the current start and end. Only onTimeConfirmed
     * acts. A rejected choice shows a toast and leaves the picker open so the user can correct it.
     */
    private fun openTimePicker() {
        val timePicker = TimePickerPopup(activity)
        timePicker.setPopupBackgroundColor(0xCCEBEDF2.toInt())
        timePicker.setAnimation(true)
        timePicker.setSelectedTime(startHour, startMinute, endHour, endMinute)
        timePicker.setTimeListener(object : TimePickerPopup.OnTimeSelectListener {
            override fun onTimeChanged(startHour: Int, startMin: Int, endHour: Int, endMin: Int) {
                // 时间变化时调用
            }

            override fun onTimeConfirmed(startHour: Int, startMin: Int, endHour: Int, endMin: Int) {
                // 时间确认时调用
                val tempSItme = startHour * 60+startMin
                val tempETime = endHour * 60 + endMin
                // Current time of day in minutes; for example 14:20 gives 14*60+20 = 860. It is
                // compared with the chosen start only when dateMillis falls on today's date.
                val curMinite = CommonUtils.parseIntSafe(CommonUtils.getCurrentHour())*60+CommonUtils.parseIntSafe(CommonUtils.getCurrentMinute())
                //如果是今天 不可以选择过去的时间
                val isSameDay = CommonUtils.formatTimestamp(dateMillis, "yyyy-MM-dd") ==
                    CommonUtils.formatTimestamp(System.currentTimeMillis() / 1000L, "yyyy-MM-dd")
                // The checks run in order and the first one that fails wins. Example, on today's
                // date at 14:20: a start of 14:00 (840) is refused as past. Otherwise the choice
                // is refused for an end before the start, an end above maxTime, a start below
                // minTime, or a length under 30 minutes. So 9:00 to 9:29 (540 to 569) fails, while
                // 9:00 to 9:30 passes.
                if(isSameDay && tempSItme < curMinite){
                    "你不能选择过去的时间".ToastA()
                }else {
                    //校验时间段，超出可选范围说明该时间段内已有排课
                    if (tempETime < tempSItme) {
                        "下课时间不能小于上课时间".ToastA()
                    } else if (tempSItme > tempETime) {
                        "上课时间不能大于下课时间".ToastA()
                    } else if (tempETime > maxTime) {
                        Logger.debug("你的选择的时间超出 ${tempETime} ${maxTime}")
                        "选择的时间段已有排课".ToastA()
                    } else if (tempSItme < minTime) {
                        Logger.debug("你的选择的时间超出 $tempSItme ${minTime}")
                        "选择的时间段已有排课".ToastA()
                    } else if (tempETime - tempSItme < 30) {
                        "你选择的上课时间过短，必须大于30分钟".ToastA()
                    }else {
                        // All checks passed, so both the hour and minute parts and the
                        // minute-of-day totals are stored. For example, 9:30 becomes startHour 9,
                        // startMinute 30 and startMinutes 570, and the labels are then refreshed.
                        this@TimeSlotDialog.startHour = startHour
                        this@TimeSlotDialog.startMinute = startMin
                        this@TimeSlotDialog.endHour = endHour
                        this@TimeSlotDialog.endMinute = endMin

                        this@TimeSlotDialog.startMinutes = tempSItme
                        this@TimeSlotDialog.endMinutes = tempETime

                        updateTimeLabels()

                        // The picker closes only here, on an accepted choice.
                        timePicker.dismiss()
                    }
                }
            }
        })
        timePicker.show()
    }

    /**
     * Rebuilds both labels from the hour and minute fields. Each part is passed through
     * CommonUtils.padTwoDigits and the two are joined with a colon; the minute-of-day totals are
     * not read here.
     */
    private fun updateTimeLabels() {
        startTimeView.text =
            CommonUtils.padTwoDigits(startHour) + ":" + CommonUtils.padTwoDigits(startMinute)
        endTimeView.text =
            CommonUtils.padTwoDigits(endHour) + ":" + CommonUtils.padTwoDigits(endMinute)
    }

    /**
     * Builds a thin full-width separator view with its own scaled layout params. init makes a new
     * instance for each of its three separators.
     */
    private fun buildDivider(): View{
        val layoutHelper = ParamsUtil.getLazyInstance()
        val view = View(activity)
        view.setBackgroundColor(0xFFF1F1F1.toInt())
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getLinearType(), view,
            layoutHelper.getMatchParent(),
            layoutHelper.getHeightPx(2.0f),
            layoutHelper.getWidthPx(20.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(20.0f),
            layoutHelper.getUndefinedValue()
        )
        return view
    }

    /**
     * Builds one labelled time row: a fixed label on the left, then the caller's dataView weighted
     * to take the remaining width with its text aligned to the end, then a right-arrow icon. The
     * caller keeps dataView as a field, so updateTimeLabels and the click listeners act on the
     * view placed here.
     */
    private fun buildTimeRow(label: String, dataView: AppCompatTextView): LinearLayout {
        val layoutHelper = ParamsUtil.getLazyInstance()
        val viewFactory = CreateViewUtil.instance
        val container = LinearLayout(activity)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getLinearType(), container,
            layoutHelper.getMatchParent(),
            layoutHelper.getHeightPx(100.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL

        val weekdayLabel = viewFactory.createSingleLineText(
            activity,
            0xFF9B9BA5.toInt(),
            layoutHelper.scaleHeight(28.0f),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getLinearType(), weekdayLabel,
            layoutHelper.getWrapContent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getWidthPx(30.0f),
            layoutHelper.getUndefinedValue()
        )
        weekdayLabel.gravity = Gravity.CENTER_VERTICAL
        container.addView(weekdayLabel)
        weekdayLabel.text = label

        layoutHelper.setLinearWeightParams(
            dataView,
            layoutHelper.getWrapContent(),
            layoutHelper.getMatchParent(),
            1.0f
        )
        dataView.setTextColor(0xFF9B9BA5.toInt())
        dataView.setTextSize(COMPLEX_UNIT_PX, layoutHelper.scaleHeight(28.0f).toFloat())
        dataView.setSingleLine()
        dataView.setMaxLines(1)
        dataView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        container.addView(dataView)
        dataView.setHintTextColor(0xFF9B9BA5.toInt())

        val arrowIcon = ImageView(activity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getLinearType(), arrowIcon,
            layoutHelper.getHeightPx(26.0f),
            layoutHelper.getHeightPx(26.0f),
            layoutHelper.getWidthPx(3.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(30.0f),
            layoutHelper.getUndefinedValue()
        )
        arrowIcon.scaleType = ImageView.ScaleType.FIT_END
        arrowIcon.setImageResource(R.drawable.arrow_right)
        container.addView(arrowIcon)
        return container
    }

    /**
     * Builds a repeat row for the weekly and daily modes. It holds the caller's icon with a
     * selector drawable, the fixed lead-in text, the caller's count control and the trailing
     * label. Here the control gets setCanInputNum(false) and a minimum of 1; bindViews later sets
     * its maximum and current value to maxValue.
     */
    private fun buildWeekRow(
        iconView: ImageView,
        countControl: SetAmountControlV,
        label: String
    ): LinearLayout {
        val layoutHelper = ParamsUtil.getLazyInstance()
        val viewFactory = CreateViewUtil.instance
        val container = LinearLayout(activity)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getLinearType(), container,
            layoutHelper.getMatchParent(),
            layoutHelper.getHeightPx(63.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getHeightPx(39.0f)
        )
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL

        val iconPadding = layoutHelper.getHeightPx(11.0f)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getLinearType(), iconView,
            layoutHelper.getHeightPx(62.0f),
            layoutHelper.getHeightPx(62.0f),
            layoutHelper.getWidthPx(19.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(19.0f),
            layoutHelper.getUndefinedValue()
        )
        iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        iconView.setImageDrawable(
            viewFactory.createSelectorDrawable(
                activity,
                R.drawable.quan_weixuan,
                R.drawable.yuan_yixuan
            )
        )
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        iconView.setPaddingRelative(iconPadding, iconPadding, iconPadding, iconPadding)
        container.addView(iconView)

        val labelView = viewFactory.createSingleLineText(
            activity,
            0xFF9B9BA5.toInt(),
            layoutHelper.scaleHeight(28.0f),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getLinearType(), labelView,
            layoutHelper.getWrapContent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        labelView.gravity = Gravity.CENTER_VERTICAL
        container.addView(labelView)
        labelView.text = "后面连续"

        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getLinearType(),
            countControl,
            layoutHelper.getWidthPx(182.0f),
            layoutHelper.getHeightPx(60.0f),
            layoutHelper.getWidthPx(13.0f),
            layoutHelper.getUndefinedValue()
        )
        countControl.setCanInputNum(false)
        countControl.setMinValue(1)
        container.addView(countControl)

        val trailingLabel = viewFactory.createSingleLineText(
            activity,
            0xFF9B9BA5.toInt(),
            layoutHelper.scaleHeight(28.0f),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getLinearType(), trailingLabel,
            layoutHelper.getWrapContent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getWidthPx(13.0f),
            layoutHelper.getUndefinedValue()
        )
        trailingLabel.gravity = Gravity.CENTER_VERTICAL
        container.addView(trailingLabel)
        trailingLabel.text = label
        return container
    }

    /**
     * Same layout as buildWeekRow, but with the every-other-week texts fixed inside. It is used
     * only for repeatIcon and repeatCountControl.
     */
    private fun buildRepeatRow(
        iconView: ImageView,
        countControl: SetAmountControlV
    ): LinearLayout {
        val layoutHelper = ParamsUtil.getLazyInstance()
        val viewFactory = CreateViewUtil.instance
        val container = LinearLayout(activity)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getLinearType(), container,
            layoutHelper.getMatchParent(),
            layoutHelper.getHeightPx(63.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getHeightPx(39.0f)
        )
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL

        val iconPadding = layoutHelper.getHeightPx(11.0f)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getLinearType(), iconView,
            layoutHelper.getHeightPx(62.0f),
            layoutHelper.getHeightPx(62.0f),
            layoutHelper.getWidthPx(19.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(19.0f),
            layoutHelper.getUndefinedValue()
        )
        iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        iconView.setImageDrawable(
            viewFactory.createSelectorDrawable(
                activity,
                R.drawable.quan_weixuan,
                R.drawable.yuan_yixuan
            )
        )
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        iconView.setPaddingRelative(iconPadding, iconPadding, iconPadding, iconPadding)
        container.addView(iconView)

        val labelView = viewFactory.createSingleLineText(
            activity,
            0xFF9B9BA5.toInt(),
            layoutHelper.scaleHeight(28.0f),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getLinearType(), labelView,
            layoutHelper.getWrapContent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        labelView.gravity = Gravity.CENTER_VERTICAL
        container.addView(labelView)
        labelView.text = "隔周连续"

        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getLinearType(),
            countControl,
            layoutHelper.getWidthPx(182.0f),
            layoutHelper.getHeightPx(60.0f),
            layoutHelper.getWidthPx(13.0f),
            layoutHelper.getUndefinedValue()
        )
        countControl.setCanInputNum(false)
        countControl.setMinValue(1)
        container.addView(countControl)

        val trailingLabel = viewFactory.createSingleLineText(
            activity,
            0xFF9B9BA5.toInt(),
            layoutHelper.scaleHeight(28.0f),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getLinearType(), trailingLabel,
            layoutHelper.getWrapContent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getWidthPx(13.0f),
            layoutHelper.getUndefinedValue()
        )
        trailingLabel.gravity = Gravity.CENTER_VERTICAL
        container.addView(trailingLabel)
        trailingLabel.text = "周都选这个时间"
        return container
    }

    /**
     * Grows the content column from zero to full size over 230 ms, both axes together at a
     * constant rate. Unlike animateHide it needs no end listener, because the overlay is already
     * attached.
     */
    private fun animateShow() {
        val animSet = AnimatorSet()
        val animScaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1f)
        val animScaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1f)
        animSet.duration = 230L
        animSet.interpolator = LinearInterpolator()
        animSet.play(animScaleX).with(animScaleY)
        animSet.start()
    }

    /**
     * 验证并提交排课数据
     *
     * @param dataBeans 排课数据列表
     */
    private fun saveSchedule(dataBeans: ArrayList<QueryClassTimeTableModel.DataBean>?) {
        // Blocks a second submission while a request is in flight; both result callbacks clear the
        // flag.
        if (isSubmitting) return
        isSubmitting = true
        // The host must be an SSlcTimeTableActivity, because the cast throws otherwise. The local
        // shadows the field, so the progress calls use the cast type.
        val activity = (activity as SSlcTimeTableActivity)
        activity.showProgress(true)
        // True when no slots were passed, whether the list is null or empty. For example,
        // saveSchedule(null) from submitSingleSlot gives true, while a three-item list gives
        // false. The value picks which listener method is called on success.
        val isAddOne = dataBeans.isNullOrEmpty().not().not()
        val tempData = ArrayList<CreateClassClassesModel>()
        // A generated list is copied item by item into request models, and missing fields default
        // to an empty string or 0. Otherwise one model is built from the dialog's own state, which
        // needs classRoom to have been set.
        if (dataBeans != null && !dataBeans.isEmpty()) {
            if (!dataBeans.isEmpty()) {
                for (item in dataBeans) {
                    val model = CreateClassClassesModel().also { cm ->
                        cm.ClassRoomId = item.classRoomId ?: ""
                        cm.Date = item.date ?: ""
                        cm.StartTime = item.startTime ?: 0
                        cm.EndTime = item.endTime ?: 0
                    }
                    tempData.add(model)
                }
            }
        } else {
            val model = CreateClassClassesModel().also { cm ->
                cm.ClassRoomId = classRoom!!._id
                // Single-slot times are in seconds. With startMinutes 540 and endMinutes 600,
                // StartTime is dateMillis + 32,400 and EndTime is dateMillis + 36,000, so these
                // values assume dateMillis marks midnight of the chosen day.
                cm.Date = CommonUtils.formatTimestamp(dateMillis,"yyyy-MM-dd")
                cm.StartTime = dateMillis + startMinutes * 60
                cm.EndTime = dateMillis + endMinutes * 60
            }
            tempData.add(model)
        }
        // Request body for the verify call: the slot list plus the school, teacher and class ids
        // from classParam, which must be non-null.
        val params = LinkedHashMap<String,Any>().apply {
            put("ClassTimeTable",tempData)
            put("SchoolId",classParam!!.school_id)
            put("TeacherId",classParam!!.teacher_id)
            put("ClassId",classParam!!.classId)
        }
        // Server-side check of the slots. A code of 0 notifies the listener and closes the
        // overlay. Any other code, or the failure callback, only shows the returned message and
        // leaves the dialog open for another try.
        EducationApi.instance.verifyClassTimeTable(params, {
            isSubmitting = false
            activity.cancelProgress()
            if (it.code == 0) {
                if (isAddOne) {
                    scheduleListener?.onSingleSlotSelected(
                        startMinutes,
                        endMinutes,
                        weekDay,
                        dateMillis,
                        curCheckId,
                        this@TimeSlotDialog
                    )
                } else scheduleListener?.onSlotsSelected(
                    startMinutes,
                    endMinutes,
                    weekDay,
                    dateMillis,
                    curCheckId,
                    dataBeans,
                    this@TimeSlotDialog
                )
                dismiss()
            } else it.message.ToastA()
        }, {code, msg ->
            isSubmitting = false
            activity.cancelProgress()
            msg.ToastA()
        })
    }

    /**
     * Builds the whole view tree once: the backdrop, the centered column and the white rounded
     * card. The card holds the room name, the date, the two time rows and the four mode rows, with
     * confirm and close placed below the card. Every view field must be assigned before
     * bindClickListeners runs at the end, and nothing is attached to the window until show.
     */
    init {
        rootLayout = RelativeLayout(activity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor( -0x14120E)
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        contentLayout = BaseLinearLayout(activity)
        contentLayout.id = contentLayout.hashCode()
        contentLayout.isFocusable = true
        contentLayout.isClickable = true

        // The column is centered in the full-screen backdrop by a CENTER_IN_PARENT rule.
        val alignRules = HashMap<Int, Int>()
        alignRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        layoutHelper.setRelativeRulesOnly(
            contentLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            alignRules
        )
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER

        rootLayout.addView(contentLayout)

        val itemContainer = LinearLayout(activity)
        itemContainer.orientation = LinearLayout.VERTICAL

        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getLinearType(), itemContainer,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getWidthPx(30.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(30.0f),
            layoutHelper.getHeightPx(20.0f)
        )

        // White background with scaled rounded corners. The outline provider below uses the same
        // radius, so clipToOutline trims the children and the elevation shadow follows the rounded
        // shape.
        val containerBg = GradientDrawable()
        containerBg.setColor(Color.WHITE)
        containerBg.setCornerRadius(layoutHelper.scaleWidth(8.0f))
        itemContainer.background = containerBg
        itemContainer.elevation = 9f
        itemContainer.clipToOutline = true
        itemContainer.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setRoundRect(
                    0,
                    0,
                    view?.width ?: 0,
                    view?.height ?: 0,
                    layoutHelper.scaleWidth(8.0f)
                )
            }
        }
        contentLayout.addView(itemContainer)

        roomNameView = viewFactory.createSingleLineText(
            activity,
            0xFF5E5E5E.toInt(),
            layoutHelper.scaleHeight(34.0f),
            TextUtils.TruncateAt.END
        )
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getLinearType(), roomNameView,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getWidthPx(30.0f),
            layoutHelper.getHeightPx(40.0f),
            layoutHelper.getWidthPx(30.0f),
            layoutHelper.getUndefinedValue()
        )
        itemContainer.addView(roomNameView)

        dateView = viewFactory.createSingleLineText(
            activity,
            0xFF9B9BA5.toInt(),
            layoutHelper.scaleHeight(28.0f),
            TextUtils.TruncateAt.END
        )
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getLinearType(), dateView,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getWidthPx(30.0f),
            layoutHelper.getHeightPx(23.0f),
            layoutHelper.getWidthPx(30.0f),
            layoutHelper.getHeightPx(40.0f)
        )
        itemContainer.addView(dateView)

        itemContainer.addView(buildDivider())

        startTimeView = AppCompatTextView(activity)
        itemContainer.addView(buildTimeRow("上课时间：", startTimeView))

        itemContainer.addView(buildDivider())

        endTimeView = AppCompatTextView(activity)
        itemContainer.addView(buildTimeRow("下课时间：", endTimeView))

        itemContainer.addView(buildDivider())

        // The weekly and daily rows share buildWeekRow and differ only in their trailing text.
        // Each gets its own icon and count control, which submitAsync reads according to the mode.
        weeklyIcon = ImageView(activity)
        weeklyCountControl = SetAmountControlV(activity)
        itemContainer.addView(
            buildWeekRow(
                weeklyIcon,
                weeklyCountControl,
                "周都选这个时间"
            )
        )

        dailyIcon = ImageView(activity)
        dailyCountControl = SetAmountControlV(activity)
        itemContainer.addView(
            buildWeekRow(
                dailyIcon,
                dailyCountControl,
                "天都选这个时间"
            )
        )

        repeatIcon = ImageView(activity)
        repeatCountControl = SetAmountControlV(activity)
        itemContainer.addView(
            buildRepeatRow(
                repeatIcon,
                repeatCountControl
            )
        )

        // The single-date row is built inline because it has no count control. Its label text
        // depends on the date, so bindViews sets it.
        val singleRow = LinearLayout(activity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getLinearType(), singleRow,
            layoutHelper.getMatchParent(),
            layoutHelper.getHeightPx(63.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getHeightPx(39.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getHeightPx(40.0f)
        )
        singleRow.orientation = LinearLayout.HORIZONTAL
        singleRow.gravity = Gravity.CENTER_VERTICAL
        itemContainer.addView(singleRow)

        singleIcon = ImageView(activity)
        val singleIconPadding = layoutHelper.getHeightPx(11.0f)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getLinearType(), singleIcon,
            layoutHelper.getHeightPx(62.0f),
            layoutHelper.getHeightPx(62.0f),
            layoutHelper.getWidthPx(19.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(19.0f),
            layoutHelper.getUndefinedValue()
        )
        singleIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        singleIcon.setImageDrawable(
            viewFactory.createSelectorDrawable(
                activity,
                R.drawable.quan_weixuan,
                R.drawable.yuan_yixuan
            )
        )
        singleIcon.setPadding(
            singleIconPadding,
            singleIconPadding,
            singleIconPadding,
            singleIconPadding
        )
        singleIcon.setPaddingRelative(
            singleIconPadding,
            singleIconPadding,
            singleIconPadding,
            singleIconPadding
        )
        singleRow.addView(singleIcon)

        onlyLabelView = viewFactory.createSingleLineText(
            activity,
            0xFF9B9BA5.toInt(),
            layoutHelper.scaleHeight(28.0f),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getLinearType(), onlyLabelView,
            layoutHelper.getWrapContent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        onlyLabelView.gravity = Gravity.CENTER_VERTICAL
        singleRow.addView(onlyLabelView)


        // The confirm button is a styled text view placed in the column under the card, outside
        // the rounded card.
        confirmButton = viewFactory.createSingleLineText(
            activity,
            ThemeColors.getColorSlateLight(),
            layoutHelper.scaleHeight(34.0f),
            null
        )
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getLinearType(), confirmButton,
            layoutHelper.getMatchParent(),
            layoutHelper.getHeightPx(88.0f),
            layoutHelper.getWidthPx(40.0f),
            layoutHelper.getHeightPx(30.0f),
            layoutHelper.getWidthPx(40.0f),
            layoutHelper.getHeightPx(30.0f)
        )
        confirmButton.setTextColor(
            CommonUtils.createPressedColorList(
                Color.WHITE,
                ThemeColors.getColorMask()
            )
        )
        confirmButton.background =
            CommonUtils.createPressedDrawable(
                -0x797041,
                -0x797056,
                layoutHelper.scaleWidth(8.0f)
            )
        confirmButton.text = "确定"
        confirmButton.gravity = Gravity.CENTER
        contentLayout.addView(confirmButton)

        // Sits below the confirm button and closes the overlay without notifying dismissListener.
        closeButton = ImageView(activity)
        closeButton.id = closeButton.hashCode()
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getLinearType(), closeButton,
            layoutHelper.getHeightPx(60.0f),
            layoutHelper.getHeightPx(60.0f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getHeightPx(40.0f)
        )
        closeButton.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        contentLayout.addView(closeButton)

        // Listeners are bound only after every view field is assigned. initialized is set last, so
        // dismissWithCallback works only on a fully built dialog.
        bindClickListeners()
        initialized = true

        scheduleRecord = HashMap<String, HashMap<String, QueryClassTimeTableModel.DataBean>>()
        curCheckId = ""
    }

    /**
     * While the dialog is shown, the window sends its events here. Each dispatch method first
     * offers the event to the window's view tree through a superDispatch call, and uses a local
     * handler only when nothing consumed it. For generic motion, shortcuts and trackball that
     * handler returns false.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) {
            return true
        }
        return handleGenericMotion()
    }

    /**
     * Key events the view tree leaves unconsumed go to this object's onKeyDown and onKeyUp through
     * KeyEvent.dispatch. The decor view's dispatcher state is passed, and the tracking used by
     * those two methods relies on it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return handleShortcut()
    }

    /**
     * Fills the accessibility event with this class name, the activity's package, and whether the
     * window is full screen in both dimensions, then returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = TimeSlotDialog::class.java.name
        event.packageName = activity.packageName
        val attrs = window.attributes
        event.isFullScreen =
            attrs.width == WindowManager.LayoutParams.MATCH_PARENT && attrs.height == WindowManager.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * A touch that the view tree leaves unconsumed closes the overlay through dismissOnTouch and
     * is reported as handled.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) {
            return true
        }
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) {
            return true
        }
        return handleTrackball()
    }

    /**
     * 设置背景颜色
     *
     * @param color 颜色值
     * @return 当前实例，支持链式调用
     */
    fun setBackgroundColor(color: Int): TimeSlotDialog {
        // Replaces the backdrop color set in init; it can be called before or after show.
        rootLayout.setBackgroundColor(color)
        return this
    }

    /**
     * 设置排课数据
     *
     * @param classParam 班级数据
     * @param classRoom 教室数据
     * @param dateMillis 日期时间戳（秒）
     * @param curCheckId 当前选中班级ID
     * @param curPageIndex 当前页码
     * @param startMinutes 起始时间（从午夜起算的分钟）
     * @param endMinutes 结束时间
     * @param weekDay 星期几
     * @param minTime 最小可选时间
     * @param maxTime 最大可选时间
     * @param pageCount 总页数
     * @param maxValue 最大重复次数
     * @return 当前实例，支持链式调用
     */
    fun setScheduleData(classParam: SCreateClassParamModel?, classRoom: ClassRoomListModel.DataBean?, dateMillis: Long, curCheckId:String, curPageIndex: Int, startMinutes: Int, endMinutes: Int, weekDay: Int, minTime: Int, maxTime: Int, pageCount: Int, maxValue: Int): TimeSlotDialog {
        // Stores the slot context and refreshes every view through bindViews. It must be called
        // before show and before confirm, because saveSchedule and the slot builders dereference
        // classRoom and classParam with !!. startMinutes, endMinutes, minTime and maxTime are
        // minutes after midnight. Calling it again resets the mode to weekly and the counts to
        // maxValue.
        this.classParam = classParam
        this.classRoom = classRoom
        this.dateMillis = dateMillis
        this.curCheckId = curCheckId
        this.curPageIndex = curPageIndex
        this.startMinutes = startMinutes
        this.endMinutes = endMinutes
        this.weekDay = weekDay
        this.minTime = minTime
        this.maxTime = maxTime
        this.pageCount = pageCount
        this.maxValue = maxValue
        bindViews()
        return this
    }

    /**
     * 设置是否显示动画
     *
     * @param showAnimation 是否启用动画
     * @return 当前实例，支持链式调用
     */
    fun setShowAnimation(showAnimation: Boolean): TimeSlotDialog {
        this.showAnimation = showAnimation
        return this
    }

    /**
     * 设置排课选择监听器
     *
     * @param listener 监听器
     * @return 当前实例，支持链式调用
     */
    fun setScheduleListener(listener: ScheduleSelectListener): TimeSlotDialog {
        this.scheduleListener = listener
        return this
    }

    /**
     * 按键按下事件回调
     *
     * @param keyCode 键码
     * @param event 事件
     * @return true 已处理
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back and escape are only tracked on key down, so the overlay closes on release. Any
        // other key returns false and is left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    /**
     * 按键释放事件回调
     *
     * @param keyCode 键码
     * @param event 事件
     * @return true 已处理
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Closes the overlay only for a tracked press that was not canceled; otherwise the
            // release is reported as unhandled.
            if (event.isTracking && !event.isCanceled) {
                dismissWithCallback()
                return true
            }
        }
        return false
    }

    /**
     * 设置排课记录
     *
     * @param tempScheduleRecord 排课记录映射表
     * @return 当前实例，支持链式调用
     */
    fun setScheduleRecord(tempScheduleRecord: HashMap<String, HashMap<String, QueryClassTimeTableModel.DataBean>>): TimeSlotDialog {
        // Replaces the stored record with the given entries. putAll copies only the outer mapping,
        // so the inner day maps are the caller's objects, and later changes to them show up in
        // findConflict.
        if (!scheduleRecord.isEmpty()) {
            scheduleRecord.clear()
        }
        scheduleRecord.putAll(tempScheduleRecord)
        return this
    }

    /**
     * 显示对话框
     */
    fun show() {
        // Ignored while the overlay is already attached or still being removed. The previous
        // window callback is saved before this dialog takes its place, so dismiss can restore it.
        // Without animation the column's scale is reset to 1, because an earlier animated hide
        // leaves it at 0.
        if (isAttached()) return
        isShowing = true
        decorView.addView(rootLayout)
        if (showAnimation) {
            animateShow()
        } else {
            contentLayout.scaleX = 1f
            contentLayout.scaleY = 1f
        }
        rootLayout.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Fallbacks for unconsumed generic-motion, shortcut and trackball events, which stay
     * unhandled. The Window.Callback members below are accepted and ignored while the dialog owns
     * the window callback.
     */
    private fun handleGenericMotion() = false
    private fun handleShortcut() = false
    private fun handleTrackball() = false
    override fun onAttachedToWindow() {}
    override fun onContentChanged() {}
    override fun onCreatePanelMenu(featureId: Int, menu: Menu) = false
    override fun onCreatePanelView(featureId: Int): View? = null
    override fun onDetachedFromWindow() {}
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent) = false
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent) = false
    override fun onMenuItemSelected(featureId: Int, menuItem: MenuItem) = false
    override fun onMenuOpened(featureId: Int, menu: Menu) = false
    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    override fun onActionModeFinished(mode: ActionMode) {}
    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu) = false
    override fun onSearchRequested() = false
    override fun onSearchRequested(searchEvent: SearchEvent) = false
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null
    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? = null

    /**
     * 绑定表单数据到 UI
     */
    private fun bindViews() {
        // The room name is empty when classRoom is null.
        roomNameView.text = classRoom?.name ?: ""
        // The date line formats dateMillis with the pattern shown and appends the weekday name for
        // weekDay. The same string is reused in the single-date row label below.
        val dateStr = "${CommonUtils.formatTimestamp(dateMillis, "yyyy年MM月dd")} ${CommonUtils.getWeekdayNameCn(weekDay)}"
        dateView.text = dateStr
        ////////////////时间段///////////////////
        startHour = startMinutes / 60
        // Splits the minute totals into their parts; for example startMinutes 570 gives 9 and 30,
        // and endMinutes 615 gives 10 and 15.
        startMinute = startMinutes % 60
        endHour = endMinutes / 60
        endMinute = endMinutes % 60
        updateTimeLabels()
        // All three count controls start at their maximum. Confirming without touching them
        // therefore requests maxValue repeats for the chosen mode.
        weeklyCountControl.setMaxValue(maxValue)
        weeklyCountControl.setValue(maxValue)
        dailyCountControl.setMaxValue(maxValue)
        dailyCountControl.setValue(maxValue)
        repeatCountControl.setMaxValue(maxValue)
        repeatCountControl.setValue(maxValue)

        onlyLabelView.text = activity.getString(R.string.s_slc_only)+"($dateStr)"
        // Each bind starts in weekly mode.
        selectMode(0)
    }

    /**
     * 检测指定时间段是否与已有排课冲突
     *
     * @param startTs 起始时间戳
     * @param endTs 结束时间戳
     * @param excludeDate 排除的记录键
     * @return 冲突的课程数据，无冲突返回 null
     */
    private fun findConflict(startTs: Long, endTs: Long, excludeDate: String): QueryClassTimeTableModel.DataBean? {
        // Scans every entry of every day map in scheduleRecord, skipping keys equal to
        // excludeDate, and returns the first entry that overlaps in map iteration order. Null
        // times count as 0. Example, with an existing lesson from T+32,400 to T+36,000: a new slot
        // from T+34,200 to T+37,800 overlaps, while one from T+36,000 to T+39,600 starts exactly
        // at its end and passes. Back-to-back lessons are therefore allowed.
        if (scheduleRecord.isEmpty()) return null
        for (dayMap in scheduleRecord.values) {
            if (dayMap.isEmpty()) continue
            for ((dateKey, item) in dayMap) {
                if (CommonUtils.equalsSafe(dateKey, excludeDate)) continue
                if (startTs in ((item.startTime ?: 0) + 1) until (item.endTime ?: 0)) return item
                // 时间段与已有课程有重叠
                if (endTs > (item.startTime ?: 0) && startTs < (item.endTime ?: 0)) return item
            }
        }
        return null
    }

    /**
     * 显示排课冲突提示
     *
     * @param item 冲突的课程数据
     */
    private fun showConflict(item: QueryClassTimeTableModel.DataBean?) {
        // Posted to the UI thread because the slot builders and submitSingleSlot call it from the
        // worker thread. A null item gets a generic conflict message.
        activity.runOnUiThread {
            if (item != null) {
                "您已经在\n${item.date} 这天的\n${item.classRoomName} 教室中 \n排过课了".ToastA()
            } else {
                "你当前选择的排课时间中有冲突".ToastA()
            }
        }
    }

    /**
     * 隔周连续排课时间段生成
     *
     * @param totalWeeks 总次数
     */
    private fun buildBiweeklySlots(totalWeeks: Int) {
        // Every other week: each step adds 1,209,600 s, which is 14 days. For example, index 3
        // with curPageIndex 1 puts the slot 3,628,800 s after dateMillis, on page 7.
        val dataBeans = ArrayList<QueryClassTimeTableModel.DataBean>()
        // firstNotNullOfOrNull stops at the first slot that conflicts. The partly filled list is
        // then dropped, and nothing is submitted.
        val conflictItem: QueryClassTimeTableModel.DataBean? = if (totalWeeks > 0) {
            (0 until totalWeeks).asSequence().firstNotNullOfOrNull { index ->
                val dataBean = QueryClassTimeTableModel.DataBean()
                val offsetTs = index * 2L * 7L * 24L * 3600L + dateMillis
                val startTs = offsetTs + startMinutes * 60
                val endTs = offsetTs + endMinutes * 60
                val week = weekDay

                // The page is the slot's week, counted from the current week like curPageIndex.
                dataBean.curPage = index * 2 + curPageIndex
                dataBean.date = CommonUtils.formatTimestamp(offsetTs, "yyyy-MM-dd")
                dataBean.startTime = startTs
                dataBean.endTime = endTs
                dataBean.classRoomId = classRoom!!._id
                dataBean.classRoomName = classRoom!!.name
                dataBean.teacherName = classParam!!.teacherNmae
                dataBean.category = classParam!!.category
                val conflict = findConflict(startTs, endTs, "")
                if (conflict != null) return@firstNotNullOfOrNull conflict
                dataBean.weekP = week
                dataBeans.add(dataBean)
                null
            }
        } else null

        // Either the first conflict is reported or the full list goes to submission. submitAsync
        // only calls this with counts above 1, so the list is never empty here.
        if (conflictItem != null) {
            showConflict(conflictItem)
        } else {
            showCellList(dataBeans)
        }
    }

    /**
     * 按天连续排课时间段生成
     *
     * @param totalDays 总天数
     */
    private fun buildDailySlots(totalDays: Int) {
        // Consecutive days: each step adds 86,400 s, and every slot keeps the same minutes of the
        // day.
        val dataBeans = ArrayList<QueryClassTimeTableModel.DataBean>()
        var page = curPageIndex

        val conflictItem: QueryClassTimeTableModel.DataBean? = if (totalDays > 0) {
            (0 until totalDays).asSequence().firstNotNullOfOrNull { index ->
                val dataBean = QueryClassTimeTableModel.DataBean()
                val offsetTs = index * 24L * 3600L + dateMillis
                val startTs = offsetTs + startMinutes * 60
                val endTs = offsetTs + endMinutes * 60
                // The weekday wraps through 1 to 7 as (weekDay + index) % 7, with 0 mapped to 7.
                // So weekDay 5 gives 7 at index 2 and 1 at index 3.
                var week = weekDay + index
                week %= 7
                val weekValue = if (week == 0) 7 else week
                // Each time a later slot lands on day 1 the page advances, and the slots from
                // there on belong to the next page. Example: starting on weekDay 6 with
                // curPageIndex 0 and four days gives days 6, 7, 1, 2 and pages 0, 0, 1, 1. Index 0
                // never advances the page, even when it is day 1.
                if (weekValue == 1 && index != 0) page += 1

                dataBean.curPage = page
                dataBean.startTime = startTs
                dataBean.endTime = endTs
                dataBean.weekP = weekValue
                dataBean.date = CommonUtils.formatTimestamp(offsetTs, "yyyy-MM-dd")
                dataBean.classRoomId = classRoom!!._id
                dataBean.classRoomName = classRoom!!.name
                dataBean.teacherName = classParam!!.teacherNmae
                dataBean.category = classParam!!.category

                val conflict = findConflict(startTs, endTs, "")
                if (conflict != null) return@firstNotNullOfOrNull conflict
                dataBean.weekP = weekValue
                dataBeans.add(dataBean)
                null
            }
        } else null

        if (conflictItem != null) {
            showConflict(conflictItem)
        } else {
            showCellList(dataBeans)
        }
    }

    /**
     * 按周连续排课时间段生成
     *
     * @param totalWeeks 总周数
     */
    private fun buildWeeklySlots(totalWeeks: Int) {
        // Each weekly slot keeps weekDay and gets page index + curPageIndex. For example, index 2
        // with curPageIndex 1 is page 3 and starts 1,209,600 s after dateMillis, plus startMinutes
        // * 60. The first conflict aborts the whole series, as in the other builders.
        val dataBeans = ArrayList<QueryClassTimeTableModel.DataBean>()
        val conflictItem: QueryClassTimeTableModel.DataBean? = if (totalWeeks > 0) {
            (0 until totalWeeks).asSequence().firstNotNullOfOrNull { index ->
                val dataBean = QueryClassTimeTableModel.DataBean()
                // Weekly repeats step by 604,800 s, so every slot falls on the same weekDay.
                // curPage is the slot's week, counted from the current week like curPageIndex.
                val offsetTs = index * 7L * 24L * 3600L + dateMillis
                val startTs = offsetTs + startMinutes * 60
                val endTs = offsetTs + endMinutes * 60
                val week = weekDay

                dataBean.curPage = index + curPageIndex
                dataBean.date = CommonUtils.formatTimestamp(offsetTs, "yyyy-MM-dd")
                dataBean.startTime = startTs
                dataBean.endTime = endTs
                dataBean.classRoomId = classRoom!!._id
                dataBean.classRoomName = classRoom!!.name
                dataBean.teacherName = classParam!!.teacherNmae
                dataBean.category = classParam!!.category

                val conflict = findConflict(startTs, endTs, "")
                if (conflict != null) return@firstNotNullOfOrNull conflict
                dataBean.weekP = week
                dataBeans.add(dataBean)
                null
            }
        } else null

        if (conflictItem != null) {
            showConflict(conflictItem)
        } else {
            showCellList(dataBeans)
        }
    }

    /**
     * 提交排课（单次排课时）
     */
    private fun submitSingleSlot() {
        // Times for dateMillis only; 60L keeps the product in Long. A conflict is shown to the
        // user. Otherwise saveSchedule(null) runs on the UI thread and builds its one request
        // model from the fields.
        val startTimestamp = dateMillis + startMinutes * 60L
        val endTimestamp = dateMillis + endMinutes * 60L
        val conflict = findConflict(startTimestamp, endTimestamp, "")
        if (conflict != null) {
            showConflict(conflict)
        } else {
            activity.runOnUiThread { saveSchedule(null) }
        }
    }

    /**
     * 异步提交排课，根据选中模式分发到对应的时间段生成方法
     */
    private fun submitAsync() {
        // Only one worker runs at a time. The flag is cleared in finally once the mode's work has
        // finished; on a clean result that is after saveSchedule has only been posted, so
        // isSubmitting is what guards the request itself.
        if (isQuerying) return
        isQuerying = true
        Thread {
            try {
                // A count above 1 expands the choice into a series. A count of 1 falls back to a
                // single slot on the chosen date, the same as mode 2. The count controls are read
                // on this worker thread.
                when (selectedMode) {
                    0 -> { // 每周排课
                        val weekCount = weeklyCountControl.getValue()
                        if (weekCount > 1) buildWeeklySlots(weekCount) else submitSingleSlot()
                    }
                    1 -> { // 每天排课
                        val dayCount = dailyCountControl.getValue()
                        if (dayCount > 1) buildDailySlots(dayCount) else submitSingleSlot()
                    }
                    2 -> { // 单次排课
                        submitSingleSlot()
                    }
                    3 -> { // 隔周连续排课
                        val weekCount = repeatCountControl.getValue()
                        if (weekCount > 1) buildBiweeklySlots(weekCount) else submitSingleSlot()
                    }
                }
            } catch (e: Exception) {
                // An exception, for example from a null classRoom or classParam inside a builder,
                // is printed and ends the worker without any message to the user.
                e.printStackTrace()
                isQuerying = false
            } finally {
                isQuerying = false
            }
        }.start()
    }


    /**
     * 排课选择监听器
     */
    interface ScheduleSelectListener {
        /**
         * 单次排课选择回调
         */
        fun onSingleSlotSelected(startMinutes: Int, endMinutes: Int, weekDay: Int, dateMillis: Long, curCheckClass: String, diglog: TimeSlotDialog)

        /**
         * 多时段排课选择回调
         *
         * @param listTime 已选择的排课时间段列表
         */
        fun onSlotsSelected(startMinutes: Int, endMinutes: Int, weekDay: Int, dateMillis: Long, curCheckClass: String, listTime:ArrayList<QueryClassTimeTableModel.DataBean>?, diglog: TimeSlotDialog)
    }

    /**
     * 对话框关闭监听器
     */
    interface DismissListener {
        /**
         * Invoked by dismissWithCallback after dismiss has started.
         */
        fun onDismiss()
    }
}
