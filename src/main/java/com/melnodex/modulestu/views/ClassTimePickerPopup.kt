/*
 * Shows a full-screen overlay, added straight onto the activity's decor view, for picking a
 * class's start and end time on one date in one classroom, then checks the pick against existing
 * bookings and submits it. setData stores the state and fills the labels. The time rows open
 * TimePickerPopup, and a confirmed pick is kept only if it passes every rule. The confirm button
 * runs findConflict on a worker thread, then submitSchedule on the UI thread sends the slot to
 * EducationApi.verifyClassTimeTable. Results go out through TimeSlotListener, and while shown the
 * popup takes over the window's Window.Callback so back or escape can close it; dismiss restores
 * the previous callback.
 */
package com.melnodex.modulestu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Outline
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
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.QueryClassTimeTableModel.DataBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.TimePickerPopup
import com.melnodex.modulestu.R
import com.melnodex.modulestu.SSlcTimeTableActivity
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.ClassRoomListModel
import com.melnodex.modulestu.models.CreateClassClassesModel
import com.melnodex.modulestu.models.SCreateClassParamModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 上课时间选择弹框：挂在 Activity 的 DecorView 上，选择上下课时间，检查与已有排课是否冲突后提交
 */
@SuppressLint("ClickableViewAccessibility")
class ClassTimePickerPopup(activity: Activity) : Window.Callback, KeyEvent.Callback {
    /**
     * Window callback that was in place when show() ran; dismiss() puts it back, falling back to
     * the activity when show() never ran.
     */
    private var originalCallback: Window.Callback? = null

    // --- 属性 ---
    private var slotIndex = 0

    /**
     * Chosen start as minutes since midnight (545 means 09:05); set by setData and by a confirmed
     * pick, and read by the conflict check, the submission and the callbacks.
     */
    private var startMinutes = 0

    /**
     * Chosen end, also in minutes since midnight; a confirmed pick keeps it at least 30 minutes
     * after startMinutes.
     */
    private var endMinutes = 0

    /**
     * Passed to getWeekdayNameCn for the date label and handed back unchanged in onSave and
     * onSaved.
     */
    private var periodIndex = 0

    /**
     * Earliest allowed start minute; a pick starting before it is refused with the "already
     * booked" toast.
     */
    private var minStartMinute = 0

    /**
     * Latest allowed end minute; a pick ending after it is refused the same way.
     */
    private var maxEndMinute = 0

    private var slotDuration = 0

    private var slotCount = 0
    /**
     * Receives onSave, onDelete and onSaved; every call site uses ?., so with no listener set
     * these events are dropped.
     */
    private var callback: TimeSlotListener? = null
    /**
     * Told after a back or escape key has closed the popup, when set.
     */
    private var backListener: BackListener? = null
    /**
     * Chooses between the scale animations and immediate removal in show() and dismiss(); set it
     * before show().
     */
    private var animated = false

    /**
     * Hour and minute split of the current times, used for the labels and to seed TimePickerPopup;
     * bindData derives them from the minute totals and a confirmed pick sets both forms, so they
     * stay in step.
     */
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0

    /**
     * Existing bookings: each outer value maps a cell key to a booking; findConflict ignores the
     * outer keys and skips the inner key matching cellId.
     */
    private var scheduleRecords = HashMap<String, java.util.HashMap<String, DataBean>?>()
    /**
     * Not read here beyond being handed to onSave and onSaved.
     */
    private var checkedId = ""
    /**
     * Key of the cell being edited, so its own booking is not reported as a conflict with itself.
     */
    private var cellId = ""

    private var classParams: SCreateClassParamModel? = null
    private var classRoom: ClassRoomListModel.DataBean? = null
    /**
     * Day timestamp; conflict and request times are curDate plus minutes × 60, so it is treated as
     * seconds.
     */
    private var curDate: Long = 0


    // --- 控件 ---
    private lateinit var rootLayout: RelativeLayout
    private lateinit var contentView: BaseLinearLayout

    private lateinit var titleView: AppCompatTextView
    private lateinit var dateView: AppCompatTextView
    private lateinit var startTimeView: AppCompatTextView
    private lateinit var endTimeView: AppCompatTextView

    private lateinit var saveButton: LinearLayout
    private lateinit var optionsButton: LinearLayout
    private lateinit var confirmButton: AppCompatTextView
    private lateinit var closeButton: ImageView
    /**
     * Set before the root view is attached and cleared only after it is removed, so isShowing()
     * stays true through an animated dismissal.
     */
    private var attached = false

    /**
     * Stops dismiss() from running twice while a removal is still pending; cleared once the root
     * is gone.
     */
    private var dismissing = false


    /**
     * Set as the last step of init; handleBack ignores back keys until then.
     */
    private var initialized = false

    /**
     * Each flag blocks re-entry of its step, so repeated confirm taps don't start parallel checks
     * or parallel requests.
     */
    private var querying = false
    private var submitting = false
    private lateinit var activity: Activity
    private var sizer: ParamsUtil = ParamsUtil.getLazyInstance()
    private lateinit var decorView: ViewGroup
    private lateinit var window: Window

    /**
     * Builds the whole view tree once; later calls only change texts, times and listeners.
     */
    init {
        val viewFactory = CreateViewUtil.getInstance()

        // --- 构造 rootLayout ---
        this.activity = activity
        // The window whose callback show() swaps out and dismiss() restores.
        window = activity.getWindow()

        // The overlay becomes a child of the decor view rather than a separate dialog window, so
        // it covers the activity's content inside the same window.
        decorView = activity.getWindow().decorView as ViewGroup
        rootLayout = RelativeLayout(activity)
        val rootParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.layoutParams = rootParams
        // Backdrop color behind the card; setBackgroundColor can replace it later.
        rootLayout.setBackgroundColor(-1315342)
        // Clickable with a no-op listener, the full-screen backdrop consumes taps, so they neither
        // reach views underneath nor fall through to dismissOnTouch.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        // --- 构造 contentView ---
        contentView = BaseLinearLayout(activity)
        contentView.id = contentView.hashCode()
        contentView.isFocusable = true
        contentView.isClickable = true

        val contentRules = HashMap<Int, Int>()
        contentRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // Centers the content column in the overlay at full width, its height wrapping the card
        // and buttons.
        sizer.setRelativeRulesOnly(contentView, sizer.getMatchParent(), sizer.getWrapContent(), contentRules)
        contentView.setOrientation(LinearLayout.VERTICAL)
        contentView.gravity = Gravity.CENTER
        rootLayout.addView(contentView)

        // --- 构造背景卡片 ---
        val card = LinearLayout(activity)
        card.orientation = LinearLayout.VERTICAL
        sizer.setLayoutParamsWithMargins(sizer.getTypeLinear(), card, sizer.getMatchParent(), sizer.getWrapContent(), sizer.getWidthPx(30f), sizer.getUndefinedValue(), sizer.getWidthPx(30f), sizer.getHeightPx(20f))

        val shape = GradientDrawable()
        shape.setColor(-1)
        shape.setCornerRadius(sizer.scaleWidth(8f))
        card.setBackground(shape)

        // Elevation and outline clipping need Lollipop or later; older devices get only the
        // rounded GradientDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            card.setElevation(9f)
            card.setClipToOutline(true)
            card.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null && outline != null) {
                        // Clips the card and its shadow to the same radius its background drawable
                        // uses.
                        outline.setRoundRect(0, 0, view.width, view.height, sizer.scaleWidth(8f))
                    }
                }
            })
        }
        contentView.addView(card)

        // --- 标题 ---
        titleView = viewFactory.createSingleLineText(activity, -10592674, sizer.scaleHeight(34f), TextUtils.TruncateAt.END)
        titleView.setId(titleView.hashCode())
        // The title later shows the classroom name set in bindData.
        sizer.setLayoutParamsWithMargins(sizer.getTypeLinear(), titleView, sizer.getMatchParent(), sizer.getWrapContent(), sizer.getWidthPx(30f), sizer.getHeightPx(40f), sizer.getWidthPx(30f), sizer.getUndefinedValue())
        card.addView(titleView)

        // --- 日期提示 ---
        dateView = viewFactory.createSingleLineText(activity, -6579291, sizer.scaleHeight(28f), TextUtils.TruncateAt.END)
        // The date line later shows the formatted date and weekday set in bindData.
        dateView.setId(dateView.hashCode())
        sizer.setLayoutParamsWithMargins(sizer.getTypeLinear(), dateView, sizer.getMatchParent(), sizer.getWrapContent(), sizer.getWidthPx(30f), sizer.getHeightPx(23f), sizer.getWidthPx(30f), sizer.getHeightPx(40f))
        card.addView(dateView)

        card.addView(createDivider())

        // --- 起始时间行 ---
        startTimeView = AppCompatTextView(activity)
        startTimeView.setId(startTimeView.hashCode())
        // Both time rows get empty labels; their value views hold the HH:mm text and open the time
        // picker when tapped.
        card.addView(createTimeRow("", startTimeView))

        card.addView(createDivider())

        // --- 结束时间行 ---
        endTimeView = AppCompatTextView(activity)
        endTimeView.setId(endTimeView.hashCode())
        card.addView(createTimeRow("", endTimeView))

        saveButton = LinearLayout(activity)
        // Although labelled as deleting the day's schedule, this button is wired to onSaveClick,
        // which reports onSave.
        contentView.addView(initActionButton(saveButton, "删除这天排课", -7958593, R.drawable.dd_s_shanchu_lan))

        optionsButton = LinearLayout(activity)
        // Opens the option dialog through onOptionsClick.
        contentView.addView(initActionButton(optionsButton, "", -6261901, R.drawable.dd_s_shanchu_red))



        // --- 保存按钮 ---
        confirmButton = viewFactory.createSingleLineText(activity, ThemeColors.getColorSlateLight(), sizer.scaleHeight(34f), null)
        // Tapping it starts the conflict check and, when free, the server submission.
        confirmButton.setId(confirmButton.hashCode())
        sizer.setLayoutParamsWithMargins(sizer.getTypeLinear(), confirmButton, sizer.getMatchParent(), sizer.getHeightPx(88f), sizer.getWidthPx(40f), sizer.getHeightPx(30f), sizer.getWidthPx(40f), sizer.getHeightPx(30f))

        confirmButton.setTextColor(
            CommonUtils.createPressedColorList(
                -1,
                ThemeColors.getColorMask()
            )
        )

        confirmButton.setBackground(
            CommonUtils.createPressedDrawable(
                -7958593,
                -7958614,
                sizer.scaleWidth(8f)
            )
        )
        confirmButton.text=""
        confirmButton.gravity = Gravity.CENTER
        contentView.addView(confirmButton)

        // --- 关闭按钮 ---
        closeButton = ImageView(activity)
        closeButton.setId(closeButton.hashCode())
        sizer.setLayoutParamsWithMargins(sizer.getTypeLinear(), closeButton, sizer.getHeightPx(60f), sizer.getHeightPx(60f), sizer.getUndefinedValue(), sizer.getUndefinedValue(), sizer.getUndefinedValue(), sizer.getHeightPx(40f))
        closeButton.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        contentView.addView(closeButton)

        // Runs after every lateinit view exists, since the listeners reference them all.
        bindClickListeners()

        initialized = true;
    }

    private fun ClassTimePickerPopup.onStartTimeClick(it: View)
    {
        // Taps flagged by CommonUtils.isFastClickA(500) are dropped, so a quick double tap does
        // not open two pickers.
        if (!CommonUtils.isFastClickA(500))
        {
            // The start and end rows open the same picker, which edits both times at once.
            showTimePicker()
        }
    }

    private fun ClassTimePickerPopup.onEndTimeClick(it: View)
    {
        if (!CommonUtils.isFastClickA(500))
        {
            showTimePicker()
        }
    }

    /**
     * 删除这天排课
     */
    private fun ClassTimePickerPopup.onSaveClick(it: View)
    {
        if (!CommonUtils.isFastClickA(500))
        {
            // Reports the current values with no conflict check or server call, then closes the
            // popup.
            callback?.onSave(startMinutes, endMinutes, periodIndex, curDate, checkedId, cellId, this)
            this.dismiss()
        }
    }

    private fun ClassTimePickerPopup.onOptionsClick(it: View)
    {
        if (!CommonUtils.isFastClickA(500))
        {
            showOptions()
        }
    }

    /**
     * 确定
     */
    private fun ClassTimePickerPopup.onConfirmClick(it: View)
    {
        // No fast-click guard here; the querying flag in startQuery and the submitting flag in
        // submitSchedule stop duplicate work instead.
        startQuery()
    }

    /**
     * 关闭
     */
    private fun ClassTimePickerPopup.onCloseClick(it: View?)
    {
        if (!CommonUtils.isFastClickA(500))
        {
            this.dismiss()
        }
    }

    private fun dismissFromChild()
    {
        this.dismiss()
    }

    private fun ClassTimePickerPopup.isShowing(): Boolean {
        // Counts the popup as showing from the moment attached is set until the root is really
        // removed, so show() does nothing during a pending dismissal.
        return rootLayout.getParent() != null || attached
    }

    /**
     * Closes first, then informs backListener if one is set; back keys before init finishes are
     * ignored.
     */
    private fun handleBack() {
        if (initialized)
        {
            this.dismiss()
            backListener?.onBack()
        }
    }

    /**
     * Reached only for touches no view consumed; closes the popup and reports the touch as
     * handled.
     */
    private fun dismissOnTouch(): Boolean {
        this.dismiss()
        return true
    }

    private fun refreshTimeLabels() {
        // Builds the two labels from the hour and minute fields, so those must be updated before
        // this runs.
        val startStr = CommonUtils.padTwoDigits(startHour) + ":" + CommonUtils.padTwoDigits(startMinute)
        startTimeView.setText(startStr)
        val endStr = CommonUtils.padTwoDigits(endHour) + ":" + CommonUtils.padTwoDigits(endMinute)
        endTimeView.setText(endStr)
    }

    /**
     * Fills the title, date line and time labels from the state setData has just stored; e.g.
     * startMinutes 545 and endMinutes 600 split into 9:05 and 10:00.
     */
    private fun bindData() {
        titleView.setText((classRoom?.name ?: ""))
        //求日期
        val dateStr = CommonUtils.formatTimestamp(curDate, "yyyy年MM月dd") + " " + CommonUtils.getWeekdayNameCn(periodIndex)

        // Shows the date formatted from curDate followed by the weekday picked by periodIndex.
        dateView.setText(dateStr)
        startHour = startMinutes / 60
        startMinute = startMinutes % 60
        endHour = endMinutes / 60
        endMinute = endMinutes % 60

        refreshTimeLabels()
    }

    private fun animateIn() {
        // Grows the content from zero to full size on both axes over 230 ms; the backdrop appears
        // at once.
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", *floatArrayOf(0.0f, 1.0f))
        val scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", *floatArrayOf(0.0f, 1.0f))
        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    private fun notifyBookedOnUi(bean: DataBean?) {
        // queryConflict runs on a worker thread, so the toast is posted to the UI thread.
        activity.runOnUiThread(Runnable {
                showConflictToast(bean)
        })
    }

    private fun showConflictToast(bean: DataBean?) {
        if (bean != null)
            // With a conflicting booking the message names its date and classroom; with null it
            // shows a generic conflict message.
            ToastUtils.show(""+bean.date+""+bean.classRoomName+" 教室中 \n排过课了")
        else
            ToastUtils.show("你当前选择的排课时间中有冲突")
    }

    private fun ClassTimePickerPopup.showTimePicker() {
        // A new picker is made on each tap, seeded with the current times.
        val timePickerPopup = TimePickerPopup(activity)
        timePickerPopup.setPopupBackgroundColor(-856953358)
        timePickerPopup.setAnimation(true)
        timePickerPopup.setSelectedTime(startHour, startMinute, endHour, endMinute)
        timePickerPopup.setTimeListener(object : TimePickerPopup.OnTimeSelectListener {
            // Checks the rules in order and stops at the first failure with a toast, leaving the
            // picker open; only a pick passing all of them is stored.
            override fun onTimeConfirmed(newStartHour: Int, newStartMinute : Int, newEndHour: Int, newEndMinute : Int) {
                // Example: 08:10 to 08:30 gives 490 and 510; the order checks pass, but 20 minutes
                // fails the 30-minute rule below.
                val startMinutes = newStartHour * 60 + newStartMinute
                val endMinutes = newEndHour * 60 + newEndMinute
                val currentHour = CommonUtils.parseIntSafe(CommonUtils.getCurrentHour())
                val currentMinute = CommonUtils.parseIntSafe(CommonUtils.getCurrentMinute())
                val currentMinutes = currentHour * 60 + currentMinute
                // On today's date a start earlier than the current clock minute is refused; other
                // dates skip this rule.
                if (CommonUtils.isToday(CommonUtils.formatTimestamp(curDate, "yyyy-MM-dd")) && startMinutes < currentMinutes) {
                    ToastUtils.show("你不能选择过去的时间")
                    return
                }

                if (endMinutes < startMinutes) {
                    ToastUtils.show("下课时间不能小于上课时间")
                    return
                }

                if (startMinutes > endMinutes) {
                    ToastUtils.show("上课时间不能大于下课时间")
                    return
                }

                // Picks must lie within minStartMinute..maxEndMinute; an end after it or a start
                // before it is refused as overlapping a booking.
                if (endMinutes > maxEndMinute) {
                    Logger.log("你的选择的时间超出 " + endMinutes + " " + maxEndMinute)
                    ToastUtils.show("选择的时间段已有排课")
                    return
                }

                if (startMinutes < minStartMinute) {
                    Logger.log("你的选择的时间超出 " + startMinutes + " " + minStartMinute)
                    ToastUtils.show("选择的时间段已有排课")
                    return
                }

                // Spans under 30 minutes are refused; exactly 30 passes.
                if ((endMinutes - startMinutes) < 30) {
                    ToastUtils.show("你选择的上课时间过短，必须大于30分钟")
                    return
                }

                // Updates both the hour/minute fields and the minute totals, so labels, conflict
                // check and submission use the same pick.
                startHour = newStartHour
                startMinute = newStartMinute
                endHour = newEndHour
                endMinute = newEndMinute

                //更新开始和结束
                this@ClassTimePickerPopup.startMinutes = startMinutes
                this@ClassTimePickerPopup.endMinutes = endMinutes

                // Labels are refreshed before the picker closes, so the popup shows the accepted
                // times at once.
                refreshTimeLabels()
                timePickerPopup.dismiss()
            }

            // Wheel movements before confirming are ignored; only a confirmed pick counts.
            override fun onTimeChanged(newStartHour1: Int, newStartMinute1: Int, newEndHour1: Int, newEndMinute1: Int) {
            }
        })
        timePickerPopup.show()
    }

    /**
     * Runs queryConflict on a new thread; the querying flag turns away another tap until that
     * thread ends.
     */
    private fun startQuery() {
        if (querying)
            return
        querying = true
        Thread(Runnable { queryConflict() }).start()
    }

    /**
     * 提前查询是否有冲突
     */
    private fun queryConflict() {
        try {
            // Turns minute offsets into seconds on curDate: startMinutes 540 (09:00) gives curDate
            // + 32400.
            val startTime = curDate + startMinutes * 60
            val endTime = curDate + endMinutes * 60
            val dataBean = findConflict(startTime, endTime, cellId)

            // A hit shows a toast and stops here; no hit moves on to submitSchedule on the UI
            // thread.
            if (dataBean != null) {
                notifyBookedOnUi(dataBean)
            } else {
                activity.runOnUiThread(Runnable { submitOnUi() })
            }
            // The flag is cleared on success, in the catch and in finally, so an exception does
            // not leave the confirm button blocked.
            querying = false
        } catch (e: Exception) {
            e.printStackTrace()
            querying = false
        } finally {
            querying = false
        }
    }

    private fun submitOnUi() {
        //可以提交查询了
        submitSchedule();
    }

    /**
     * 在 scheduleRecords 中查找与所选时间段重叠的排课，跳过当前单元格
     */
    private fun findConflict(startTime: Long, endTime: Long, cellId: String): DataBean? {

        // Returns the first overlapping booking found; HashMap iteration order decides which one
        // when several overlap, and null means the slot is free.
        if (scheduleRecords.isNotEmpty()) {
            for (dateMap in scheduleRecords.values) {
                // Inner maps are dereferenced with !!, so every value given to setScheduleRecord
                // must be a non-null map.
                if (dateMap!!.isEmpty()) continue
                for ((key, bean) in dateMap) {
                    // Skips the cell being edited; CommonUtils.isEqualOrBothEmpty decides whether
                    // a key matches cellId.
                    if (CommonUtils.isEqualOrBothEmpty(key,cellId)) continue;
                    //判断和已排课是否有重叠
                    if (startTime > (bean.startTime ?: 0) && startTime < (bean.endTime ?: 0)) {
                        return bean // 找到第一条冲突后立即返回
                    }
                    // Example with a booking at D+34200..D+37800 (09:30–10:30): picking
                    // 09:00–10:00 ends at D+36000, above its start, while starting below its end,
                    // so it is returned; picking 10:30–11:00 starts at D+37800, not below the end,
                    // so ranges that only touch are not conflicts. Null booking times count as 0.
                    if (endTime > (bean.startTime ?: 0) && startTime < (bean.endTime ?: 0)) {
                        return bean // 找到第一条冲突后立即返回
                    }
                }
            }
        }
        return null
    }

    /**
     * Opens OptionDialog3 with two options; picking the option matched in the listener reports
     * onDelete and closes this popup as well as the dialog.
     */
    private fun showOptions() {
        val optionDialog = OptionDialog3(activity)
        optionDialog.setTitle("");
        optionDialog.setOptions(listOf("", ""), listOf(1, 0))
        optionDialog.setOnOptionClickListener(object : OptionDialog3.OnOptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                if (optionText == "") {
                    callback?.onDelete(this@ClassTimePickerPopup)
                    dismissFromChild()
                }
            }
        })
        optionDialog.show()
    }

    /**
     * On failure submission is enabled again, progress hidden and the message shown; the popup
     * stays open for another try.
     */
    private fun onSubmitFailed(pAct: SSlcTimeTableActivity, code: Int, message: String) {
        submitting = false
        pAct.cancelProgress()
        ToastUtils.show(message)
    }

    /**
     * Code 0 means the slot was accepted: onSaved gets the values and the popup closes; any other
     * code only shows the server message.
     */
    private fun onSubmitSuccess(pAct: SSlcTimeTableActivity, bean: BaseNetModel<*>) {
        submitting = false
        pAct.cancelProgress()
        if (bean.code == 0) {
            callback?.onSaved(startMinutes, endMinutes, periodIndex, curDate, checkedId, cellId, this)
            this.dismiss()
        } else {
            ToastUtils.show(bean.message)
        }
    }

    /**
     * 调用接口，提交，验证是否冲突
     * [EducationApi.verifyClassTimeTable]
     */
    private fun submitSchedule() {
        // Set here and cleared only in onSubmitSuccess or onSubmitFailed.
        if (submitting) return
        submitting = true
        // Needs the popup to have been built with an SSlcTimeTableActivity; with any other
        // activity this cast throws when confirming.
        val activity = this.activity as SSlcTimeTableActivity
        activity.showProgress(true)
        val list = ArrayList<CreateClassClassesModel>()
        val classes = CreateClassClassesModel()
        // classRoom and classParams must have been passed non-null to setData, or these !! calls
        // throw.
        classes.ClassRoomId = classRoom!!._id
        val dateStr = CommonUtils.formatTimestamp(curDate, "yyyy-MM-dd")
        classes.Date = dateStr
        // Same seconds conversion as queryConflict, so the range checked locally is the range
        // sent.
        classes.StartTime = curDate + startMinutes * 60
        classes.EndTime = curDate + endMinutes * 60
        list.add(classes)

        val params = LinkedHashMap<String, Any>()
        // The request carries exactly one class entry, for this date and classroom.
        params["ClassTimeTable"] = list
        params["SchoolId"] = classParams!!.school_id
        params["TeacherId"] = classParams!!.teacher_id
        params["ClassId"] = classParams!!.classId

        EducationApi.instance.verifyClassTimeTable(params,
            { onSubmitSuccess(activity, it) },
            { code, message -> onSubmitFailed(activity, code, message) })
    }

    /**
     * Builds a row of label, weighted value view and right arrow; the caller creates the value
     * view so it can keep the reference.
     */
    private fun createTimeRow(label: String, valueView: AppCompatTextView): LinearLayout {
        val viewFactory = CreateViewUtil.getInstance()

        val row = LinearLayout(activity)
        sizer.applyDefaultLayoutParams(sizer.getTypeLinear(), row, sizer.getMatchParent(), sizer.getHeightPx(100f), sizer.getUndefinedValue(), sizer.getUndefinedValue())
        row.setOrientation(LinearLayout.HORIZONTAL)
        row.gravity = Gravity.CENTER_VERTICAL

        val labelView: TextView = viewFactory.createSingleLineText(activity, -6579291, sizer.scaleHeight(28f), null)
        sizer.applyDefaultLayoutParams(sizer.getTypeLinear(), labelView, sizer.getWrapContent(), sizer.getMatchParent(), sizer.getWidthPx(30f), sizer.getUndefinedValue())
        labelView.gravity = Gravity.CENTER_VERTICAL
        row.addView(labelView)
        labelView.setText(label)

        // Weight 1 makes the value view fill the space between label and arrow, with its text
        // aligned to the end.
        sizer.setWeightParams(valueView, sizer.getWrapContent(), sizer.getMatchParent(), 1f)
        valueView.setTextColor(-6579291)
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(28f))
        valueView.setSingleLine()
        valueView.setMaxLines(1)
        valueView.gravity = (Gravity.END or Gravity.CENTER_VERTICAL)
        row.addView(valueView)
        valueView.setHintTextColor(-6579291)

        val arrowImg = ImageView(activity)
        sizer.setLayoutParamsWithMargins(sizer.getTypeLinear(), arrowImg, sizer.getHeightPx(26f), sizer.getHeightPx(26f), sizer.getWidthPx(3f), sizer.getUndefinedValue(), sizer.getWidthPx(30f), sizer.getUndefinedValue())
        arrowImg.setScaleType(ImageView.ScaleType.FIT_END)
        arrowImg.setImageResource(R.drawable.arrow_right)
        row.addView(arrowImg)

        return row
    }

    /**
     * Thin full-width line with side margins, used between the card's rows.
     */
    private fun createDivider(): View {
        val divider = View(activity)
        divider.setBackgroundColor(-921103)
        sizer.setLayoutParamsWithMargins(sizer.getTypeLinear(), divider, sizer.getMatchParent(), sizer.getHeightPx(2f), sizer.getWidthPx(20f), sizer.getUndefinedValue(), sizer.getWidthPx(20f), sizer.getUndefinedValue())
        return divider
    }

    /**
     * Styles the given container in place and returns it, so the caller keeps its field and adds
     * the result in one step; textColor also sets the stroke color.
     */
    private fun initActionButton(container: LinearLayout, text: String, textColor: Int, iconRes: Int): LinearLayout {
        val viewFactory = CreateViewUtil.getInstance()

        // --- 容器 ---
        container.setOrientation(LinearLayout.HORIZONTAL)
        container.gravity = (Gravity.CENTER)
        sizer.setLayoutParamsWithMargins(sizer.getTypeLinear(), container, sizer.getMatchParent(), sizer.getHeightPx(88f), sizer.getWidthPx(40f), sizer.getHeightPx(30f), sizer.getHeightPx(40f), sizer.getUndefinedValue())
        container.setBackground(CommonUtils.createPressedDrawableWithStroke(
            -1,
            ThemeColors.getColorMask(),
            sizer.scaleHeight(8f),
            sizer.getHeightPx(2f),
            textColor,
            ThemeColors.getColorSlate()
        ))

        // --- 图标 ---
        val iconView = ImageView(activity)
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        sizer.applyDefaultLayoutParams(sizer.getTypeLinear(), iconView, sizer.getHeightPx(36f), sizer.getHeightPx(36f), sizer.getUndefinedValue(), sizer.getHeightPx(2f))
        iconView.setImageResource(iconRes)
        container.addView(iconView)

        // --- 文字 ---
        val textView: TextView = viewFactory.createSingleLineText(activity, textColor, sizer.scaleHeight(34f), null)
        sizer.applyDefaultLayoutParams(sizer.getTypeLinear(), textView, sizer.getWrapContent(), sizer.getWrapContent(), sizer.getWidthPx(10f), sizer.getUndefinedValue())
        textView.setText(text)
        textView.gravity = Gravity.CENTER
        container.addView(textView)

        return container
    }

    /**
     * Shrinks the content to zero over 230 ms, then removes the root and clears attached and
     * dismissing when the animation ends.
     */
    private fun animateOut() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", *floatArrayOf(1.0f, 0.0f))
        val scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", *floatArrayOf(1.0f, 0.0f))
        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator2: Animator) {
                // Removal is posted to the decor view's queue instead of running inside the
                // animation callback.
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
     * 隐藏对话框
     */
    fun dismiss() {
        // A second call while a removal is pending does nothing.
        if (dismissing) return
        if (animated)
            animateOut()
        else
        {
            // Even without animation the removal is posted, so the root stays attached until the
            // queue runs; the dismissing flag blocks repeats meanwhile.
            decorView.post {
                removeFromParent()
            }
        }
        // The window callback is restored at once, even while an animated removal is still
        // running, so later events go back to the previous callback.
        dismissing = true;
        //将当前的window还原回去
        window.callback = originalCallback ?: activity
    }

    /**
     * Final removal for the non-animated path; clearing both flags allows show() again.
     */
    private fun removeFromParent() {
        decorView.removeView(rootLayout)
        attached = false
        dismissing = false
    }

    private fun bindClickListeners() {
        // The no-op listener keeps backdrop taps consumed instead of reaching views underneath.
        rootLayout.setOnClickListener {
            ignoreClick(it)
        }

        startTimeView.setOnClickListener { onStartTimeClick(it) }
        endTimeView.setOnClickListener { onEndTimeClick(it) }
        saveButton.setOnClickListener { onSaveClick(it) }
        optionsButton.setOnClickListener { onOptionsClick(it) }
        confirmButton.setOnClickListener { onConfirmClick(it) }
        closeButton.setOnClickListener { onCloseClick(it) }
    }

    /**
     * Replaces the backdrop color set in init; returns this for chained setup.
     */
    fun setBackgroundColor(pColor: Int): ClassTimePickerPopup {
        rootLayout.setBackgroundColor(pColor)
        return this
    }

    /**
     * 数据绑定
     */
    fun setData(
        classParams: SCreateClassParamModel?,
        classRoom: ClassRoomListModel.DataBean?,
        dateStamp: Long,
        curCheckId: String,
        slotIndex: Int,
        startMinute: Int,
        endMinute: Int,
        periodIndex: Int,
        minStartMinute: Int,
        maxEndMinute: Int,
        slotDuration: Int,
        slotCount : Int,
        cellId: String): ClassTimePickerPopup {

        // Stores every value and refreshes the labels; call after construction and before
        // confirming, so submitSchedule finds classRoom and classParams.
        this.classParams = classParams
        this.classRoom = classRoom
        this.curDate = dateStamp
        this.checkedId=curCheckId

        this.slotIndex = slotIndex
        this.startMinutes = startMinute
        this.endMinutes = endMinute
        this.periodIndex = periodIndex
        this.minStartMinute = minStartMinute
        this.maxEndMinute = maxEndMinute
        this.slotDuration = slotDuration
        this.slotCount = slotCount
        this.cellId = cellId

        bindData()
        return this
    }

    /**
     * 是否带动画
     */
    fun setAnimated(isAnim: Boolean): ClassTimePickerPopup {
        // Read by show() and dismiss(), so it must be set before show() to take effect.
        this.animated = isAnim
        return this
    }

    /**
     * 保存的时候和删除的时候做相关的回调
     */
    fun setListener(callback: TimeSlotListener): ClassTimePickerPopup {
        // Only one listener is kept; a later call replaces it.
        this.callback = callback
        return this
    }

    /**
     * 排课的数据
     */
    fun setScheduleRecord(scheduleRecord: HashMap<String, HashMap<String, DataBean>>): ClassTimePickerPopup {
        // Replaces earlier contents instead of merging; the outer entries are copied, but the
        // inner maps stay shared with the caller.
        if (scheduleRecords.isNotEmpty())
            scheduleRecords.clear()
        scheduleRecords.putAll(scheduleRecord)
        return this
    }

    /**
     * 排课页面的时间点击回调
     * */
    interface TimeSlotListener {
        /**
         * 点击“删除这天排课”按钮的回调
         */
        fun onSave(startTime: Int, endTime: Int, periodIndex: Int, dateStamp: Long, curCheckId: String, cellId: String, popup: ClassTimePickerPopup)

        /**
         * 点击了删除按钮，实现删除业务的逻辑
         */
        fun onDelete(popup: ClassTimePickerPopup)

        /**
         * 提交成功后的回调
         */
        fun onSaved(startTime: Int, endTime: Int, periodIndex: Int, dateStamp: Long, curCheckId: String, cellId: String, popup: ClassTimePickerPopup)
    }

    /**
     * 返回键关闭弹框时的回调
     */
    interface BackListener {
        /**
         * Called after handleBack has already dismissed the popup.
         */
        fun onBack()
    }

    // --- 事件处理 ---

    private fun ignoreClick(it: View?) {}

    /**
     * The view hierarchy gets the event first; unconsumed events end in a false result.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) true else genericMotionFallback()
    }

    /**
     * Unconsumed keys go to this object's KeyEvent.Callback methods; the decor view's dispatcher
     * state lets onKeyDown's tracking reach onKeyUp.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this,decorView.getKeyDispatcherState(),this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) true else keyShortcutFallback()
    }

    /**
     * Marks the event full-screen when the window's width and height are both MATCH_PARENT (-1);
     * returning false adds no text.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.setClassName(this.javaClass.name)
        pAccessibilityEvent.setPackageName(activity.packageName)
        val layoutParams = window.attributes
        pAccessibilityEvent.setFullScreen(layoutParams.width == -1 && layoutParams.height == -1)
        return false
    }

    /**
     * A touch no view consumed closes the popup.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) true else dismissOnTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) true else trackballFallback()
    }

    /**
     * Returns early while already showing; attached is set before addView so a repeated call
     * cannot attach the root twice.
     */
    fun show() {
        if (isShowing()) return
        attached = true
        decorView.addView(rootLayout)
        if (animated) animateIn()
        // The root takes focus so key events reach the overlay rather than a view underneath.
        rootLayout.requestFocus()

        //接管当前 window 的事件回调，dismiss 时还原
        originalCallback = window.callback
        // The current callback is saved first, then replaced, so dismiss() can restore it.
        window.callback=this
    }

    /**
     * While shown, window callbacks reach this object instead of the saved one; action modes,
     * panels, menus, search, focus and attach changes are ignored, returning false or null.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {

    }

    override fun onActionModeStarted(pActionMode: ActionMode) {

    }

    override fun onAttachedToWindow() {

    }

    override fun onContentChanged() {

    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {

    }

    /**
     * Only back and escape are claimed; startTracking marks the press so onKeyUp can act on its
     * release.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false
        }
        event.startTracking()
        return true
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Closes only when the release ends a tracked press that was not canceled.
            if (event.isTracking() && !event.isCanceled()) {
                handleBack()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {

    }

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * Fallbacks for unconsumed generic-motion, shortcut and trackball events; returning false
     * leaves them unhandled.
     */
    private fun genericMotionFallback(): Boolean {
        return false
    }

    private fun keyShortcutFallback(): Boolean {
        return false
    }

    private fun trackballFallback(): Boolean {
        return false
    }
}
