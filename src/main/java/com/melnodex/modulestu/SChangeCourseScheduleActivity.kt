/*
 * Lets a user move one lesson of a class timetable to another date, time range and classroom, and
 * sends the change to the server. The original lesson arrives as a serialized intent extra
 * together with a school id, and its values seed the three tappable rows that are built in code.
 * The date, the start and end times and the room are held in fields. dateSeconds is the chosen day
 * in seconds, startOffset and endOffset are seconds after that day's start, and the times sent to
 * the server are their sums. Pressing the title button validates the rows, compares them with the
 * original and shows a confirm dialog that collects a reason; it then posts the update and closes
 * on success.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.toColorInt

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserSession
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.TimePickerPopup
import com.melnodex.modulestu.models.ClassRoomListModel
import com.melnodex.modulestu.views.ClassChangeReasonDialog
import com.melnodex.modulestu.api.EducationApi
import com.library_picker_view.picker.builder.TimePickerBuilder
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 调整上课
 *
 * 功能说明：
 * - 选择日期、起止时间、教室，并填写调整原因提交到服务端
 * - 提交前采集并格式化旧/新时间范围，用于提示文案
 */
@Route(path = "/stu/ChangeCourseSchedule")
class SChangeCourseScheduleActivity : BaseActivity(), View.OnClickListener {
    //创建引用
    private lateinit var rootV: LinearLayout
    /**
     * Start and end of the lesson as seconds after the chosen day's start, e.g. 08:30 gives
     * 8*3600+30*60 = 30600. They are added to dateSeconds when the request is built and compared
     * with the original in submitChange.
     */
    private var startOffset: Int = 0
    private var endOffset: Int = 0
    /**
     * Guards against overlapping classroom requests. It is set before the call and cleared in both
     * the success and error callbacks.
     */
    private var loadingClassRooms: Boolean = false
    /**
     * Blocks a second update request while one is in flight. It is cleared in both callbacks of
     * requestChangeCourse.
     */
    private var submitting: Boolean = false
    /**
     * category filters classrooms in loadClassRooms, and schoolId comes from the intent.
     * classRoomId and classRoomName start from the original lesson and change when a room is
     * picked.
     */
    private var category = ""
    private var schoolId = ""
    private var classRoomId = ""
    private var classRoomName = ""

    // 当前星期
    private var weekIndex = 0

    // 原课表
    private var classTable: QueryClassTimeTableModel.DataBean? = null

    // 时间（Unix时间戳）
    private var dateSeconds: Long = 0
    /**
     * Hour and minute parts shown in the time row and handed to the time picker as its initial
     * selection. They are kept in step with startOffset and endOffset.
     */
    private var startHour: Int = 0
    private var startMinute: Int = 0
    private var endHour: Int = 0
    private var endMinute: Int = 0

    // 教室列表
    private var classRooms: MutableList<ClassRoomListModel.DataBean> = ArrayList()
    /**
     * Created in createContentView. Because they are lateinit, any method that touches them before
     * that throws.
     */
    private lateinit var tvTime: AppCompatTextView
    private lateinit var tvDate: AppCompatTextView
    private lateinit var btnSure: AppCompatTextView
    private lateinit var tvClassRoom: AppCompatTextView

    /**
     * Renders the stored start and end as HH:mm-HH:mm with two-digit padding, e.g. 8:05 to 9:40
     * becomes 08:05-09:40.
     */
    private fun updateTimeText() {

        val cur =
            CommonUtils.padTwoDigits(startHour) + ":" + CommonUtils.padTwoDigits(startMinute)
        val end = CommonUtils.padTwoDigits(endHour) + ":" + CommonUtils.padTwoDigits(endMinute)
        val text = "$cur-$end"
        tvTime.text = text

    }

    /**
     * 展示教室选择器并更新已选ID与名称。
     */
    private fun showClassRoomPicker() {
        // Option labels are built in the same order as classRooms, so the picker's index selects
        // the matching room directly.
        val options = ArrayList<String>()
        if (classRooms.isNotEmpty())
            for (item in classRooms) {
                options.add(item.name)
            }
        // classRooms is filled asynchronously by loadClassRooms. A tap before that request
        // returns, or a school with no matching rooms, lands in the toast branch.
        if (options.isNotEmpty()) {
            CreateViewUtil.getInstance().showSingleSelectPicker(
                this,
                options,
                classRoomName,
                "选择教室"
            ) { index, _, _, _ ->

                val selectedItem = classRooms[index]
                // Both id and name are stored, so submitChange can compare the id with the
                // original and show the name in the confirmation text.
                this.classRoomId = selectedItem._id
                classRoomName = selectedItem.name
                tvClassRoom.text = classRoomName
            }
        } else {
            ToastUtils.show("无可用教室")
        }
    }

    /**
     * 显示日期选择器
     * 使用 TimePickerBuilder 实现，只选择年月日
     */
    private fun showDatePicker() {
        // 时间选择器
        val aweekAgo = DateUtils.addToDate(Date(), 1, -1)
        // The selectable range runs from DateUtils.addToDate(now, 1, -1) to
        // DateUtils.addToDate(now, 1, 2). The wheel opens on the previously chosen day if there is
        // one, otherwise on today.
        val startDate = Calendar.getInstance()
        startDate.time = aweekAgo
        val aweekLater = DateUtils.addToDate(Date(), 1, 2)
        val endDate = Calendar.getInstance()
        endDate.time = aweekLater
        val currentDate = Calendar.getInstance()
        // dateSeconds is in seconds, so it is multiplied by 1000 for the Calendar's millisecond
        // time.
        if (dateSeconds > 0)
            currentDate.timeInMillis = dateSeconds * 1000
        else
            currentDate.time = Date()
        // 创建 TimePickerBuilder
        val pvTime = TimePickerBuilder(
            activityContext
        ) { i, _ ->
            if (i == null)
                // A null selection leaves every field and the date row unchanged.
                return@TimePickerBuilder
            // 获取选择的年月日
            val selectedTime = i.time
            // 获取当天零时的时间戳
            val dateKey = CommonUtils.formatTimestamp(selectedTime, "yyyy-MM-dd")
            // Formatting to yyyy-MM-dd and parsing back drops the hour and minute of the
            // selection. dateSeconds therefore points at the start of the chosen day, and adding
            // startOffset gives the lesson start.
            dateSeconds = CommonUtils.parseTimeMillis(dateKey, "yyyy-MM-dd") / 1000
            // weekIndex comes from the same selection and drives the weekday label here and in the
            // confirmation text.
            weekIndex = CommonUtils.getWeekdayIndexOfMillis(selectedTime)
            tvDate.text = CommonUtils.formatTimestamp(
                dateSeconds,
                "yyyy年MM月dd日"
            ) + " " + CommonUtils.getWeekdayNameCnShort(weekIndex)
        }
            .setRangeDate(startDate, endDate) // 日期范围
            .setDate(currentDate) // 当前日期
            .setOutSideCancelable(false)
            .setSubmitColor("#505050".toColorInt()) // 确认按钮颜色
            .setCancelColor("#9b9ba5".toColorInt()) // 取消按钮颜色
            .setContentTextSize(18)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setBgColor(0xccedebf2.toInt())
            .setDividerColor("#f1f1f1".toColorInt())
            .setLineSpacingMultiplier(2.0f)
            .setType(booleanArrayOf(true, true, true, false, false, false)) // 只显示年月日
            .build()
        // 设置自定义布局及按钮样式和尺寸
        pvTime.setLayoutRes(com.valtarex.R.layout.pickerview_custom_time) { v ->
            val params = ParamsUtil.getLazyInstance()
            // 获取按钮容器（ll_root）
            val rootView = v.findViewById<LinearLayout>(com.valtarex.R.id.ll_root)
            // The button container is re-laid out as a centered card whose width is 590 scaled
            // width units.
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            layoutParams.width = params.scaleWidth(590f).toInt()
            rootView.layoutParams = layoutParams
            // 设置圆角背景
            val bg = GradientDrawable()
            bg.setColor(Color.WHITE)
            bg.cornerRadius = params.scaleWidth(12f)
            rootView.background = bg

            // 设置内边距
            val padding = params.scaleWidth(30f).toInt()
            val vpadding = params.scaleHeight(60f).toInt()
            rootView.setPadding(padding, vpadding, padding, vpadding)
            rootView.setPaddingRelative(padding, vpadding, padding, vpadding)
            //标题
            val title = AppCompatTextView(activityContext)
            // The bold title is inserted at index 0, ahead of whatever the custom layout already
            // holds in ll_root.
            params.applyPaddedLayoutParams(
                params.typeLinear, title,
                params.wrapContent, params.wrapContent,
                params.undefinedValue, params.undefinedValue, params.undefinedValue,
                params.scaleHeight(23f).toInt()
            )
            params.setScaledTextStyle(title, "#505050".toColorInt(), 34f)
            title.isSingleLine = true
            title.maxLines = 1
            title.text = "选择日期"
            title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            rootView.addView(title, 0)
            // 样式为蓝色圆角矩形，宽度 w_300，高度 h_68
            val tvSubmit: TextView = AppCompatTextView(activityContext)
            params.applyPaddedLayoutParams(
                params.typeLinear, tvSubmit,
                params.wrapContent, params.wrapContent,
                params.undefinedValue, params.scaleHeight(23f).toInt(), params.undefinedValue, params.undefinedValue
            )

            params.setScaledTextStyle(tvSubmit, Color.WHITE, 36f)
            tvSubmit.isSingleLine = true
            tvSubmit.maxLines = 1
            tvSubmit.text = activityContext.getString(com.valtarex.R.string.base_complete)

            // 设置背景 - 创建带颜色和尺寸的 Drawable
            val bgSubmit = GradientDrawable()
            bgSubmit.setColor("#868fbf".toColorInt())
            val submitWidth = params.scaleWidth(300f).toInt()
            // The button drawable keeps a 300:68 width-to-height ratio, so a scaled width of 300
            // px yields a height of 68 px.
            bgSubmit.setSize(submitWidth, (submitWidth * 68f / 300f).toInt())
            bgSubmit.cornerRadius = params.scaleWidth(8f)
            tvSubmit.background = bgSubmit
            tvSubmit.gravity = Gravity.CENTER
            // Inserted at index 2, which needs ll_root to hold at least one child besides the
            // title at this point.
            rootView.addView(tvSubmit, 2)

            // returnData pushes the current wheel values into the builder callback above, which
            // updates dateSeconds, weekIndex and the date row. dismiss then closes the picker.
            tvSubmit.setOnClickListener {
                pvTime.returnData()
                pvTime.dismiss()
            }
        }
        pvTime.show()
    }

    /**
     * 显示时间选择器
     */
    private fun showTimePicker() {
        // 使用自定义时间选择器
        val timePickerPopup = TimePickerPopup(activityContext)
        timePickerPopup.setPopupBackgroundColor(-0x3314120e)
        timePickerPopup.setAnimation(true)
        // The popup opens on the stored start and end, so reopening it shows the last accepted
        // range.
        timePickerPopup.setSelectedTime(startHour, startMinute, endHour, endMinute)
        timePickerPopup.setTimeListener(object : TimePickerPopup.OnTimeSelectListener {
            override fun onTimeConfirmed(
                startHour: Int,
                startMinute: Int,
                endHour: Int,
                endMinute: Int
            ) {
                // 验证时间
                val startTime = startHour * 3600 + startMinute * 60
                val endTime = endHour * 3600 + endMinute * 60

                // Times are compared as seconds since midnight, e.g. 08:00 is 28800 and 09:00 is
                // 32400. An end before the start is rejected.
                if (endTime < startTime) {
                    ToastUtils.show("下课时间不能小于上课时间")
                    return
                }
                if (startTime > endTime) {
                    ToastUtils.show("上课时间不能大于下课时间")
                    return
                }
                // The range must last at least 30 minutes (1800 seconds). 08:00-08:20 gives 1200
                // and is rejected, while 08:00-08:30 passes because only a strictly shorter span
                // is refused.
                if ((endTime - startTime) < 60 * 30) {
                    ToastUtils.show("你选择的上课时间过短，必须大于30分钟")
                    return
                }

                // 更新时间
                this@SChangeCourseScheduleActivity.startHour = startHour
                // Only a range that passed every check reaches here. The fields and offsets are
                // written together, so the time row, the comparison in submitChange and the
                // request body agree. After a rejected range the popup stays open.
                this@SChangeCourseScheduleActivity.startMinute = startMinute
                this@SChangeCourseScheduleActivity.endHour = endHour
                this@SChangeCourseScheduleActivity.endMinute = endMinute
                this@SChangeCourseScheduleActivity.startOffset = startTime
                this@SChangeCourseScheduleActivity.endOffset = endTime
                updateTimeText()
                timePickerPopup.dismiss()
            }

            // Intermediate wheel movements are ignored; only a confirmed range is stored.
            override fun onTimeChanged(
                startHour: Int,
                startMinute: Int,
                endHour: Int,
                endMinute: Int
            ) {
                // 时间改变回调，暂不处理
            }
        })
        timePickerPopup.show()
    }

    /**
     * 提交调整上课
     *
     * 流程：
     * 1. 与原课表比较，未变化时直接关闭
     * 2. 拼接新旧课表的提示文案
     * 3. 弹出确认对话框，确认后提交调整
     */
    private fun submitChange() {
        // These locals shadow the fields of the same names and hold the original lesson's values.
        // The local startHour and endHour hold seconds after midnight, not hours, e.g. an original
        // start of 10:15 gives 36900.
        var classRoomId = ""
        var classRoomName = ""
        var startTime = 0L
        var endTime = 0L
        var date = ""
        var startHour = 0
        var endHour = 0
        if (classTable != null) {
            classRoomId = classTable!!.classRoomId ?: ""
            classRoomName = classTable!!.classRoomName ?: ""
            startTime = classTable!!.startTime ?: 0L
            endTime = classTable!!.endTime ?: 0L
            date = classTable!!.date ?: ""
            startHour = CommonUtils.parseIntSafe(
                CommonUtils.formatTimestamp(
                    startTime,
                    "HH"
                )
            ) * 3600 + CommonUtils.parseIntSafe(CommonUtils.formatTimestamp(startTime, "mm")) * 60
            endHour =
                CommonUtils.parseIntSafe(CommonUtils.formatTimestamp(endTime, "HH")) * 3600 + CommonUtils.parseIntSafe(
                    CommonUtils.formatTimestamp(
                        endTime,
                        "mm"
                    )
                ) * 60
        }
        var dateString = ""
        var time = 0L
        // The original description is only built when the lesson has a date. Otherwise dateString
        // stays empty and time stays 0.
        if (date.isNotEmpty()) {
            time = CommonUtils.parseTimeMillis(date, "yyyy-MM-dd") / 1000
            val oldweek = CommonUtils.getWeekdayOfString(date)
            // time is the original day's start in seconds. Adding the offsets and formatting as
            // HH:mm reproduces the original start and end clock times.
            val start = CommonUtils.formatTimestamp(time + startHour, "HH:mm")
            val end = CommonUtils.formatTimestamp(time + endHour, "HH:mm")
            dateString = classRoomName + " " + CommonUtils.formatTimestamp(
                time,
                "yyyy年MM月dd日"
            ) + " " + CommonUtils.getWeekdayNameCnShort(oldweek) + " " + start + "-" + end
        }

        // When the day, room, start and end all match the original, the screen simply closes
        // without asking or sending anything.
        if (time == dateSeconds && classRoomId == this.classRoomId && startHour == startOffset && endHour == endOffset) {
            finish()
            return
        }
        // todayStart is only written to the log.
        val todayStart = CommonUtils.getDayStart(java.util.Date()).time / 1000
        Logger.log(
            "classtable",
            "curStartTime:" + (dateSeconds + startOffset) + "  todayBegin:" + todayStart + "  mCurDateTime:" + dateSeconds + "  mStartTime:" + startOffset
        )
        // The new range is formatted the same way from dateSeconds plus the offsets. Both halves
        // of the question then use the same room, date, weekday and HH:mm-HH:mm pattern.
        val start = CommonUtils.formatTimestamp(dateSeconds + startOffset, "HH:mm")
        val end = CommonUtils.formatTimestamp(dateSeconds + endOffset, "HH:mm")
        val newWeek = CommonUtils.getWeekdayNameCnShort(weekIndex)
        val newName = this.classRoomName
        val newTime = CommonUtils.formatTimestamp(
            dateSeconds,
            "yyyy年MM月dd日"
        ) + " " + newWeek + " " + start + "-" + end
        val title = "确定要把原\n$dateString\n的课程调整到\n$newName $newTime 吗？"
        val dialog = ClassChangeReasonDialog(this)
        dialog.setMaskColor(-0x1114120e)
        dialog.setTitle(title)
        dialog.setAnimated(true)
        // The request is only sent from the dialog's submit callback, which passes on the chosen
        // reason code and remark.
        dialog.setOnSubmitListener(object : ClassChangeReasonDialog.OnSubmitListener {
            override fun onSubmit(reason: Int, remark: String) {
                requestChangeCourse(reason, remark)
            }
        })
        dialog.show()
    }

    /**
     * 创建字段行（标题 + 值 + 箭头）
     */
    private fun createFieldRow(text: String, view: AppCompatTextView): LinearLayout {
        // The row is a fixed-height horizontal strip: a title on the left, the weighted value
        // view, then an arrow. The caller keeps the value view in order to read and write its
        // text.
        val createViewUtil = CreateViewUtil.getInstance()
        val paramsUtil = ParamsUtil.getLazyInstance()
        val container = LinearLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            container,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL

        // 标题
        val titleView = createViewUtil.createSingleLineText(
            activityContext, 0xff505050.toInt(),
            paramsUtil.scaleHeight(34f),
            null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, titleView,
            paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        titleView.gravity = Gravity.CENTER_VERTICAL
        container.addView(titleView)
        titleView.text = text

        // 值视图（weight=1，靠右显示）

        paramsUtil.setLinearWeightParams(
            view, paramsUtil.wrapContent,
            paramsUtil.matchParent,
            1f
        )
        // Weight 1 lets the value view take all the space between title and arrow, and END gravity
        // pushes its text next to the arrow.
        view.setTextColor(0xff9b9ba5.toInt())
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        view.isSingleLine = true
        view.maxLines = 1
        view.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        container.addView(view)
        // The hint shows until a value is set. validateInput looks only at the text, so a row
        // showing just the hint counts as empty.
        view.setHintTextColor(0xff9b9ba5.toInt())
        view.hint = getString(R.string.please_select_str)

        // 右箭头
        val rightArrow = ImageView(activityContext)
        paramsUtil.applyPaddedLayoutParams(
            paramsUtil.typeLinear, rightArrow,
            paramsUtil.getHeightPx(26f),
            paramsUtil.getHeightPx(26f),
            paramsUtil.getWidthPx(4f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        rightArrow.scaleType = ImageView.ScaleType.FIT_END
        rightArrow.setImageResource(R.drawable.arrow_right)
        container.addView(rightArrow)
        return container
    }

    /**
     * 创建分割线
     */
    private fun createDivider(): View {
        // A one-unit-high light line that separates adjacent field rows in the form.
        val paramsUtil = ParamsUtil.getLazyInstance()
        val view = View(activityContext)
        view.setBackgroundColor(0xfff1f1f1.toInt())
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            view,
            paramsUtil.matchParent, paramsUtil.getHeightPx(1f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        return view
    }

    /**
     * 校验输入项并给出提示
     */
    private fun validateInput(): Boolean {
        // Validation reads the displayed text of the three rows, not the fields, so a row filled
        // by initView or by a picker counts. The checks stop at the first empty row and toast its
        // message.
        val date: String = if (tvDate.text != null && tvDate.text!!.isNotEmpty()) {
            tvDate.text.toString()
        } else {
            ""
        }
        if (date.isEmpty()) {
            ToastUtils.show("日期不能为空")
            return false
        }
        val time: String = if (tvTime.text != null && tvTime.text!!.isNotEmpty()) {
            tvTime.text.toString()
        } else {
            ""
        }
        if (time.isEmpty()) {
            ToastUtils.show("时间不能为空")
            return false
        }
        val room: String = if (tvClassRoom.text != null && tvClassRoom.text!!.isNotEmpty()) {
            tvClassRoom.text.toString()
        } else {
            ""
        }
        if (room.isEmpty()) {
            ToastUtils.show("教室不能为空")
            return false
        }
        return true
    }

    /**
     * 请求调整课表 API
     *
     * @param reason 调整原因
     * @param remarks 备注
     */
    private fun requestChangeCourse(reason: Int, remarks: String) {
        // The lesson id in the body comes from classTable, so no request is made without it.
        if (classTable == null) {
            ToastUtils.show("课表Id信息为空")
            return
        }
        // A second submission is dropped while the first is pending. The flag and the progress
        // indicator are reset in both callbacks.
        if (submitting) return
        submitting = true
        showProgress(false)
        val dateStr =
            CommonUtils.formatTimestamp(dateSeconds, "yyyy-MM-dd")
        // The new start and end are absolute seconds: the day start plus the offset. A day start D
        // with 09:00-10:00 sends D+32400 and D+36000.
        val startTimeNew = (dateSeconds + startOffset)
        val endTimeNew = (dateSeconds + endOffset)
        val userSession = UserSession.getInstance()
        // Date is sent as a yyyy-MM-dd string, while StartTime and EndTime are values in seconds.
        // The operator fields come from the current UserSession.
        val postBody: MutableMap<String, Any> = LinkedHashMap()
        postBody["Id"] = classTable!!.id ?: ""
        postBody["ClassRoomId"] = classRoomId
        postBody["Date"] = dateStr
        postBody["StartTime"] = startTimeNew
        postBody["EndTime"] = endTimeNew
        postBody["Reason"] = reason
        postBody["Remarks"] = remarks
        postBody["OperatorUser"] = userSession.userId
        postBody["OperatorName"] = userSession.userName

        EducationApi.updateClassTimeTable(postBody, { res ->
            cancelProgress()
            submitting = false

            // Only code 0 closes the screen. Any other code shows the server message and leaves
            // the form open for another try.
            if (res.code == 0) {
                finish()
            } else {
                ToastUtils.show(res.message)
            }
        }, { _, errorMsg ->
            cancelProgress()
            submitting = false
            ToastUtils.show(errorMsg)
        })
    }

    /**
     * 加载教室列表，并按当前校区与课程分类过滤后写入可选列表
     */
    private fun loadClassRooms() {
        // The list is emptied first, so a reload does not append to earlier results.
        if (classRooms.isNotEmpty())
            classRooms.clear()

        // 重复点击防护
        if (loadingClassRooms) return
        loadingClassRooms = true

        // 构建请求参数

        val postBody: MutableMap<String, Any> = LinkedHashMap()
        postBody["school_id"] = schoolId // 当前校区Id
        postBody["IsOnlyEnable"] = 1 // 仅启用的教室

        // 调用API查询教室
        EducationApi.listClassrooms(postBody, { res ->
            loadingClassRooms = false

            // Only a response with code 0 fills the list. Other codes and transport errors show a
            // toast and add no rooms.
            if (res.code == 0) {
                val bean = res.data

                if (bean != null && bean.isNotEmpty()) {
                    for (item in bean) {
                        val educationCategory = item.education_category
                        // A room is kept only when its education_category is non-empty and
                        // contains this lesson's category. Rooms without a category are dropped.
                        if (!educationCategory.isNullOrEmpty() && educationCategory.contains(category)) {
                            classRooms.add(item)
                        }
                    }
                }
            } else {
                ToastUtils.show(res.message)
            }
        }, { _, errorMsg ->
            loadingClassRooms = false
            ToastUtils.show(errorMsg)
        })
    }

    /**
     * Returns 0 instead of a layout resource; the screen is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * 初始化控件事件
     */
    override fun initView() {

        // Needs classTable from initLoadingData and the row views from createContentView. Without
        // a timetable the rows keep their hints and the offsets stay 0.
        if (classTable != null) {
            category = classTable!!.category ?: ""
            classRoomId = classTable!!.classRoomId ?: ""
            classRoomName = classTable!!.classRoomName ?: ""
            val startTime = classTable!!.startTime ?: 0L
            val endTime = classTable!!.endTime ?: 0L
            val date = classTable!!.date ?: ""
            // Hours and minutes are read back by formatting the original timestamps as HH and mm
            // and parsing each to an int. An original start reading 14:05 gives startHour 14,
            // startMinute 5 and startOffset 50700.
            startHour = CommonUtils.parseIntSafe(
                CommonUtils.formatTimestamp(
                    startTime,
                    "HH"
                )
            )
            startMinute =
                CommonUtils.parseIntSafe(CommonUtils.formatTimestamp(startTime, "mm"))
            // 计算开始时间的秒数
            startOffset = startHour * 3600 + startMinute * 60

            endHour = CommonUtils.parseIntSafe(
                CommonUtils.formatTimestamp(
                    endTime,
                    "HH"
                )
            )
            endMinute =
                CommonUtils.parseIntSafe(CommonUtils.formatTimestamp(endTime, "mm"))
            // 计算结束时间的秒数
            endOffset = endHour * 3600 + endMinute * 60

            var dateString = ""
            if (date.isNotEmpty()) {
                // dateSeconds is taken from the date string rather than from startTime, so it
                // marks the day start that the offsets are later added to.
                dateSeconds =
                    CommonUtils.parseTimeMillis(
                        date,
                        "yyyy-MM-dd"
                    ) / 1000

                // The weekday is derived from the same date string, so the label matches the day
                // shown.
                weekIndex = CommonUtils.getWeekdayOfString(date)

                dateString = CommonUtils.formatTimestamp(
                    dateSeconds,
                    "yyyy年MM月dd日"
                ) + " " + CommonUtils.getWeekdayNameCnShort(weekIndex)
                tvDate.text = dateString
            }
            // The time row uses the same HH:mm-HH:mm shape that updateTimeText produces.
            val time = CommonUtils.formatTimestamp(
                startTime,
                "HH:mm"
            ) + "-" + CommonUtils.formatTimestamp(endTime, "HH:mm")
            tvTime.text = time
            tvClassRoom.text = classRoomName
        }

        // Listeners are bound only after the rows exist and carry their initial text.
        this.bindClickListeners()
    }

    /**
     * 初始化数据加载
     */
    override fun initLoadingData() {
        super.initLoadingData()
        // 获取传递过来的数据
        if (intent != null) {
            // The original lesson arrives serialized under ClassTableData. A missing extra leaves
            // classTable null, which later stops the request in requestChangeCourse, and a missing
            // SchoolId becomes an empty string.
            classTable = intent.getSerializableExtra("ClassTableData") as QueryClassTimeTableModel.DataBean?
            val stringExtra = intent.getStringExtra("SchoolId")
            schoolId = stringExtra ?: ""
        }
    }

    /**
     * 初始化数据源，通过API获取数据给页面赋值
     */
    override fun initData() {
        // Classrooms are fetched once when data is initialized. showClassRoomPicker uses whatever
        // has arrived by the time it is tapped.
        this.loadClassRooms()
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // imap holds RelativeLayout rules that pin the confirm button to the right and end edge of
        // the title bar, vertically centered.
        val imap: HashMap<Int, Int> = HashMap()
        rootV = createViewUtil.createVerticalLayout(activityContext)
        val mTitleLayout = CommonTitleLayout(activityContext)
        mTitleLayout.titleTv.text = getString(R.string.s_class_tt_change_course)
        btnSure = createViewUtil.createSingleLineText(
            activityContext, Color.WHITE,
            paramsUtil.scaleHeight(26f),
            null
        )
        imap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        imap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        imap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            btnSure,
            paramsUtil.getWidthPx(120f),
            paramsUtil.getHeightPx(54f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            imap
        )
        // The text and background use pressed-state lists, so the button gives feedback while it
        // is held.
        btnSure.setTextColor(
            CommonUtils.createPressedColorList(
                Color.WHITE,
                ThemeColors.colorCyan
            )
        )
        btnSure.setBackground(
            CommonUtils.createPressedDrawable(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate,
                paramsUtil.scaleHeight(4f)
            )
        )
        btnSure.text = getString(R.string.base_sure)
        btnSure.gravity = Gravity.CENTER
        mTitleLayout.addView(btnSure)
        rootV.addView(createViewUtil.createTitledLayout(activityContext, mTitleLayout))

        // 表单区域
        val formLayout = BaseLinearLayout(activityContext)
        formLayout.orientation = LinearLayout.VERTICAL
        formLayout.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, formLayout,
            paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        formLayout.setBackgroundColor(Color.WHITE)
        rootV.addView(formLayout)
        // The three value views are kept in fields because the pickers, validateInput and onClick
        // use them. Rows are added in date, time, room order with dividers between them.
        tvDate = AppCompatTextView(activityContext)
        val strDate = getString(R.string.s_class_tt_data)
        formLayout.addView(this.createFieldRow(strDate, tvDate))
        formLayout.addView(this.createDivider())
        tvTime = AppCompatTextView(activityContext)
        val strTime = getString(R.string.s_class_tt_time)
        formLayout.addView(this.createFieldRow(strTime, tvTime))
        formLayout.addView(this.createDivider())
        tvClassRoom = AppCompatTextView(activityContext)
        val strClassRoom = getString(R.string.s_class_tt_room)
        formLayout.addView(this.createFieldRow(strClassRoom, tvClassRoom))
        return rootV
    }

    /**
     * 设置点击事件并集中绑定
     */
    private fun bindClickListeners() {
        btnSure.setOnClickListener(this)
        tvDate.setOnClickListener(this)
        tvTime.setOnClickListener(this)
        tvClassRoom.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Taps that isFastClickA(500) reports as too quick are dropped before any dispatch.
        if (CommonUtils.isFastClickA(500)) return
        // Dispatch compares the clicked view with the stored views. The confirm button goes on to
        // submitChange only when every row has text.
        when (view) {
            this.btnSure -> if (this.validateInput()) submitChange()
            this.tvDate -> showDatePicker()
            this.tvTime -> showTimePicker()
            this.tvClassRoom -> showClassRoomPicker()
        }
    }

}
