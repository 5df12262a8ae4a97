/*
 * Edits an existing audition lesson: the lesson arrives as a serialized extra, a form of six
 * picker rows is built in code, and the changed values go back in one update request. initView and
 * initData rely on the views that createContentView and buildFormContent create, so those must run
 * first. initData starts four independent option loads, then copies the lesson into the form and
 * into the id, name and time fields that submit reads. Each picker writes the visible text, and
 * the room, teacher and category pickers also set an id or name field.
 */
package com.melnodex.modulestu

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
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
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.TimePickerPopup
import com.melnodex.model_teach.models.ClassAuditionListModel
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.ClassRoomListModel
import com.melnodex.modulestu.models.MechanismCategoryList
import com.melnodex.modulestu.models.STchUserModel
import com.melnodex.modulestu.utils.GsonParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.library_picker_view.picker.builder.TimePickerBuilder
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Registered with ARouter under this path; the lesson to edit is read from the auditionParam extra
 * in initLoadingData.
 */
@Route(path = "/stu/SClassAuditionEditAct")
class SClassAuditionEditActivity : BaseActivity(), View.OnClickListener {
    private lateinit var tvTitle: TextView
    private lateinit var btnConfirm: AppCompatTextView
    private lateinit var rootV: LinearLayout
    /**
     * Lesson being edited; its id is sent with the update, and its auditionStuNum decides whether
     * category, date and time may still be changed.
     */
    private var mAuditionBean: ClassAuditionListModel.DataBean? = null
    private lateinit var llCategory: LinearLayout
    private lateinit var tvCategory: AppCompatTextView
    private lateinit var llDate: LinearLayout
    private lateinit var tvDate: AppCompatTextView
    private lateinit var llTime: LinearLayout
    private lateinit var tvTime: AppCompatTextView
    private lateinit var llClassRoom: LinearLayout
    private lateinit var tvClassRoom: AppCompatTextView
    private lateinit var llTeacher: LinearLayout
    private lateinit var tvTeacher: AppCompatTextView
    private var defaultStartHour: Int = 7
    private var defaultEndHour: Int = 23
    /**
     * Chosen start and end clock values, 07:00 and 23:00 until fillFormFromBean overwrites them
     * from the lesson; they also preselect the time popup.
     */
    private var startHourValue: Int = 7
    private var startMinuteValue: Int = 0
    private var endHourValue: Int = 23
    private var endMinuteValue: Int = 0
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var nsvRoot: LinearLayout
    /**
     * Start and end as seconds since midnight, for example 9:30 gives 9*3600+30*60 = 34200; submit
     * adds the day's epoch seconds to turn them into absolute times.
     */
    private var mStartTime:Int=0
    private var mEndTime=0
    /**
     * Set while an update request is in flight so a repeated confirm sends nothing; both request
     * callbacks clear it.
     */
    private var isDoConfirming = false
    private lateinit var llAgeZone: LinearLayout
    private lateinit var tvAgeZone: AppCompatTextView
    /**
     * Age range options shown by showAgeZonePicker, filled by getAgeGroup.
     */
    private val ageGroupList: MutableList<String> = ArrayList()
    /**
     * Selected room; seeded from the lesson and replaced by showRoomPicker, and submit refuses to
     * send while roomId is empty.
     */
    private var roomId: String = ""
    private var roomName: String = ""
    private var mTeacherList: ArrayList<STchUserModel>? = null
    /**
     * Keeps a second teacher request from starting while one is running.
     */
    private var isLoadingTeachers = false
    private var teacherId: String = ""
    private var teacherName: String = ""
    /**
     * Category chosen in the picker; categoryName, not the id, is what submit sends.
     */
    private var categoryId: String = ""
    private var categoryName: String = ""
    /**
     * Stays null until getRoomData succeeds; the room picker maps the chosen position straight
     * back into this list.
     */
    private var mClassRoomList: MutableList<ClassRoomListModel.DataBean>? = null
    private var mCategoryList: MutableList<MechanismCategoryList.DataBean>? = null
    private var isLoadingCategory = false

    /**
     * 显示试听年龄段单选选择器
     */
    private fun showAgeZonePicker() {
        // The current text preselects the matching entry, and the helper writes the chosen entry
        // straight into tvAgeZone, which submit reads as the age range.
        val oldStr = tvAgeZone.text.toString()
        CreateViewUtil.getInstance().showSingleSelectWithTextView(
            this@SClassAuditionEditActivity, ageGroupList,oldStr, tvAgeZone, "年龄段")
    }

    /**
     * 获取试听年龄段数据
     */
    private fun getAgeGroup() {
        // Clearing first stops a repeated call from appending a second copy of every option.
        if (ageGroupList.isNotEmpty()) ageGroupList.clear()

        val params = HashMap<String, Any>()
        params["Key"] = "AuditionAgeGroup"

        // The config value must be a JSON array string, and each element becomes one option; for
        // example ["3-6","7-12"] gives two entries.
        ApiClient.getConfig(params, { baseModel ->
            if (baseModel.code == 0) {
                val dataObj = baseModel.data
                if (dataObj != null && dataObj is String) {
                    // A string that is not a valid JSON array makes the JSONArray constructor
                    // throw here.
                    val array = JSONArray(dataObj)
                    if (array.length() > 0) {
                        for (i in 0 until array.length()) {
                            ageGroupList.add(array.get(i).toString())
                        }
                    } else {
                        // An empty array, like a missing or non-string value below, leaves the
                        // single option 其他, so the age picker always has an entry to pick after a
                        // successful response.
                        ageGroupList.add("其他")
                    }

                } else {
                    ageGroupList.add("其他")
                }
            } else {
                // On a non-zero code the list stays empty and only the server message is shown.
                ToastUtil.show(baseModel.message)
            }
        }, { errorCode, errorMsg ->
            ToastUtil.show("${errorMsg}  FailCode:$errorCode")
        })
    }

    /**
     * Loads the current school's classrooms, first page, enabled only, into mClassRoomList. On any
     * failure the list keeps its previous value and a toast is shown.
     */
    private fun getRoomData() {
        val params = mutableMapOf<String, Any>(
            "school_id" to UserSession.getInstance().schoolId,
            "page" to 0,
            "IsOnlyEnable" to 1,
        )

        EducationApi.listClassrooms(params, { baseModel ->
            if (baseModel.code == 0) {
                // The response data is cast to the classroom list as it is, with no conversion
                // step.
                mClassRoomList = baseModel.data as MutableList<ClassRoomListModel.DataBean>?
            } else {
                ToastUtil.show(baseModel.message)
            }
        }, { err, msg ->
            ToastUtil.show(msg)
        })
    }

    /**
     * Loads the course categories of the current mechanism into mCategoryList. The flag makes
     * overlapping calls return at once, and it is reset in both callbacks so a later call can
     * retry.
     */
    private fun getMechanismCategory() {
        if (isLoadingCategory) {
            return
        }
        isLoadingCategory = true

        val params = mutableMapOf<String, Any>(
            "mechanism_id" to UserSession.getInstance().mechanismId,
        )

        // Every failure path sets mCategoryList to null, so the category picker then shows its
        // no-data toast instead of opening.
        EducationApi.listMechanismCategories(params, { baseModel ->
            isLoadingCategory = false

            if (baseModel.code == 0) {
                if (baseModel.data != null) {
                    mCategoryList = baseModel.data as MutableList<MechanismCategoryList.DataBean>?
                } else {
                    mCategoryList = null
                    Logger.d(getString(R.string.base_volley_data_null))
                }
            } else {
                mCategoryList = null
                Logger.d(baseModel.message)
            }
        }, { err, msg ->
            mCategoryList = null
            isLoadingCategory = false
            Logger.d("$err  $msg")
        }) 
    }

    /**
     * 显示分类单选选择器
     */
    private fun showCategoryPicker(tvCategory: AppCompatTextView) {
        // The current text is passed as the preselected entry; an empty field preselects nothing.
        val oldStr: String = if (tvCategory.text.toString().isEmpty()) {
            ""
        } else {
            tvCategory.text.toString()
        }

        // Labels are collected in the same order as mCategoryList, so the picker's index options1
        // points back to the same bean.
        var categoryItem: MutableList<String> = mutableListOf()
        if (mCategoryList != null && mCategoryList!!.isNotEmpty()) {
            for (mCategoryItem in mCategoryList!!) {
                categoryItem.add(mCategoryItem.name)
            }
        }
        // Only an unloaded or empty category list reaches this toast.
        if (categoryItem.isEmpty()) {
            ToastUtil.show("暂无选项数据，稍后再试")
            return
        }

        CreateViewUtil.getInstance().createSingleSelectPicker(activityContext, categoryItem, oldStr,
            "选择课程品类"
        ) { options1, option2, options3, v ->
            val tx = categoryItem.get(options1)
            // Text, id and name change together, and only when the list is loaded and the chosen
            // label is not empty.
            if (mCategoryList != null && mCategoryList!!.isNotEmpty() && tx.isNotEmpty()) {
                tvCategory.text = tx
                val categoryItem = mCategoryList!![options1]
                categoryId = categoryItem._id
                categoryName = categoryItem.name
            }
        }
    }

    /**
     * Loads the current school's users with RoleType "0" into mTeacherList. It uses the same guard
     * flag and failure handling as the category load: any failure sets the list to null.
     */
    private fun getCanTeacherList() {
        if (isLoadingTeachers) {
            return
        }
        isLoadingTeachers = true

        val params = mutableMapOf<String, Any>(
            "schoolId" to UserSession.getInstance().schoolId,
            "RoleType" to "0",
        )
        EducationApi.listSchoolUsers(params, { baseModel ->
            isLoadingTeachers = false
            if (baseModel.code == 0) {
                // The untyped data is written back to JSON and parsed again with a TypeToken, so
                // each element comes back as an STchUserModel.
                if (baseModel.data != null && baseModel.data is ArrayList<*>) {
                    val parser: GsonParser<ArrayList<STchUserModel>> = GsonParser(object :
                        TypeToken<ArrayList<STchUserModel>>() {})

                    mTeacherList = parser.parse(Gson().toJson(baseModel.data))
                } else {
                    mTeacherList = null
                    Logger.d(getString(R.string.base_volley_data_null))
                }
            } else {
                mTeacherList = null
                Logger.d(baseModel.message)
            }
        }, { err, msg ->
            mTeacherList = null
            isLoadingTeachers = false
            Logger.d("$err  $msg")
        })
    }

    /**
     * 显示任课老师单选选择器
     */
    private fun showTeacherPicker() {
        // With no teachers loaded a single empty label is added, so the picker still opens;
        // choosing it changes nothing because the callback ignores empty labels.
        var teacherItem: MutableList<String> = mutableListOf()
        if (mTeacherList != null && mTeacherList!!.isNotEmpty()) {
            for (mTeacherItem in mTeacherList!!) {
                teacherItem.add(mTeacherItem.name)
            }
        } else {
            teacherItem.add("")
        }

        val oldStr: String = if (tvTeacher.text.toString().isEmpty()) {
            ""
        } else {
            tvTeacher.text.toString()
        }

        if (teacherItem.isEmpty()) {
            ToastUtil.show("暂无选项数据，稍后再试")
            return
        }

        CreateViewUtil.getInstance().createSingleSelectPicker(activityContext, teacherItem, oldStr,
            "选择任课老师"
        ) { options1, option2, options3, v ->
            val tx = teacherItem.get(options1)
            // The position options1 indexes mTeacherList directly, which works because the labels
            // were built from it in the same order.
            if (mTeacherList != null && mTeacherList!!.isNotEmpty() && tx.isNotEmpty()) {
                val teacherItem = mTeacherList!![options1]
                teacherId = teacherItem._id
                teacherName = teacherItem.name
                tvTeacher.text = teacherItem.name
            }
        }
    }

    /**
     * 显示教室单选选择器
     */
    private fun showRoomPicker() {
        // Works like the teacher picker: an unloaded room list gives one empty label, and a choice
        // applies only when a non-empty label maps back to a loaded room.
        var items:MutableList<String> = ArrayList()

        if(mClassRoomList==null||mClassRoomList!!.isEmpty()){
            items.add("")
        }else {
            for (dataBean in mClassRoomList!!) {
                items.add(dataBean.name)
            }
        }

        val oldStr = if(tvClassRoom.text.toString().isEmpty()) {
            ""
        } else {
            tvClassRoom.text.toString()
        }

        if (items.isEmpty()) {
            ToastUtil.show("暂无选项数据，稍后再试")
            return
        }

        CreateViewUtil.getInstance().createSingleSelectPicker(activityContext, items, oldStr,"选择教室") { options1, options2, options3, v ->
            val tx = items[options1]
            // Room id, name and shown text are updated together from the bean at the chosen
            // position.
            if (mClassRoomList != null && !mClassRoomList.isNullOrEmpty() && tx.isNotEmpty()) {
                val dateBeanVo = mClassRoomList!![options1]
                roomId = dateBeanVo._id
                roomName = dateBeanVo.name
                tvClassRoom.text = dateBeanVo.name
            }
        }
    }

    /**
     * Writes tvTime as start-end from the four stored clock values, each part formatted by
     * padTwoDigits, so the label matches what submit will send.
     */
    private fun updateTimeLabel() {
        val startStr = "${CommonUtils.padTwoDigits(startHourValue)}:${CommonUtils.padTwoDigits(startMinuteValue)}"
        val endStr = "${CommonUtils.padTwoDigits(endHourValue)}:${CommonUtils.padTwoDigits(endMinuteValue)}"
        tvTime.text = "$startStr-$endStr"
    }

    /**
     * 编辑前
     */
    private fun fillFormFromBean() {
        // Copies the lesson into the visible fields and into the state submit reads. Nothing
        // happens when no lesson was passed.
        mAuditionBean?.let {
            // Seeding the ids here lets submit pass its room and teacher checks without the user
            // reopening those pickers.
            roomId = it.classRoomId
            teacherId = it.teacherId

            val categoryStr:String? = it.category
            if (!TextUtils.isEmpty(categoryStr)) {
                //试听课  去掉这个字段
                val categoryStr2 = categoryStr!!.replace("试听课", "")
                this.tvCategory.text = categoryStr2
                categoryName = categoryStr2
            }
            this.tvDate.text = it.date
            this.tvClassRoom.text = it.classRoomName
            this.tvTeacher.text = it.teacherName

            val ageZoneStr: String = it.auditionAgeRange?: ""
            this.tvAgeZone.text = ageZoneStr

            val startTime = it.startTime
            val endTime = it.endTime
            val dateStr = it.date

            // Hour and minute are read from each timestamp with the HH and mm patterns, then
            // turned into seconds since midnight; for example 14:45 gives 14*3600+45*60 = 53100.
            startHourValue=CommonUtils.parseIntSafe(CommonUtils.formatTimestamp(startTime, "HH"))
            startMinuteValue=CommonUtils.parseIntSafe(CommonUtils.formatTimestamp(startTime, "mm"))
            mStartTime = startHourValue * 3600 + startMinuteValue * 60
            endHourValue = CommonUtils.parseIntSafe(CommonUtils.formatTimestamp(endTime, "HH"))
            endMinuteValue = CommonUtils.parseIntSafe(CommonUtils.formatTimestamp(endTime, "mm"))
            mEndTime = endHourValue * 3600 + endMinuteValue * 60

            // The label is built straight from the timestamps, and it shows the same clock values
            // as the ones just stored.
            var timeStr:String = CommonUtils.formatTimestamp(startTime, "HH:mm") + "-" +
                    CommonUtils.formatTimestamp(endTime, "HH:mm")
            this.tvTime.text = timeStr
        }
    }

    /**
     * Opens the start/end time popup, preselected with the stored values. Only a valid confirmed
     * range changes state; an invalid one shows a toast and leaves the popup open.
     */
    private fun showTimePicker(){
        val timePicker = TimePickerPopup(activityContext)
        timePicker.setPopupBackgroundColor(-0x3314120e)
        timePicker.setAnimation(true)
        timePicker.setSelectedTime(startHourValue, startMinuteValue, endHourValue, endMinuteValue)

        timePicker.setTimeListener(object : TimePickerPopup.OnTimeSelectListener {
            override fun onTimeConfirmed(startHour2: Int, startMinute: Int, endHour2: Int, endMinute: Int) {
                // Both ends are converted to seconds since midnight so they can be compared and
                // later added to the date.
                val tmpStartTime = startHour2 * 3600 + startMinute * 60
                val tmpEndTime = endHour2 * 3600 + endMinute * 60
                // An end earlier than the start is refused first.
                if (tmpEndTime < tmpStartTime) {
                    val errTip8 = "下课时间不能小于上课时间"
                    ToastUtil.show(errTip8)
                    return
                } else if (tmpStartTime > tmpEndTime) {
                    val errTip9 = "上课时间不能大于下课时间"
                    ToastUtil.show(errTip9)
                    return
                } else if (tmpEndTime - tmpStartTime < 30 * 60) {
                    val errTip9 = "你选择的上课时间过短，必须大于30分钟"
                    ToastUtil.show(errTip9)
                    return
                } else {
                    // Only here are the stored values, the second counts and the label updated,
                    // and the popup closed.
                    startHourValue = startHour2
                    startMinuteValue = startMinute
                    endHourValue = endHour2
                    endMinuteValue = endMinute
                    mStartTime = tmpStartTime
                    mEndTime = tmpEndTime
                    Logger.d("mStartTime：" + mStartTime + "mEndTime:" + mEndTime)
                    updateTimeLabel()
                    timePicker.dismiss()
                }
            }

            // Wheel movements before confirmation are ignored.
            override fun onTimeChanged(startHour2: Int, startMinute: Int, endHour2: Int, endMinute: Int) {
            }
        })
        timePicker.show()
    }

    /**
     * 提交  修改班级信息
     */
    private fun submit(showToast: Boolean) {
        // Checks the form in a fixed order: category, date, time, room, teacher, then age range.
        // It stops at the first missing item with its own message.
        val classCategoryStr:String = categoryName
        if (classCategoryStr.isEmpty()) {
            val errTip3 = "请选择课程品类"
            ToastUtil.show(errTip3)
            return
        }

        val teachDateStr = tvDate.text.toString().trim()
        if (TextUtils.isEmpty(teachDateStr)) {
            val errTip5 = "请选择日期"
            ToastUtil.show(errTip5)
            return
        }
        // Epoch seconds of the date parsed with yyyy-MM-dd. The times sent below are this value
        // plus the seconds since midnight, so with 34200 they fall 9:30 after this parsed instant.
        val dateInt = CommonUtils.parseTimeMillis(teachDateStr, "yyyy-MM-dd") / 1000


        val teachTimeStr = tvTime.text.toString().trim()
        if (TextUtils.isEmpty(teachTimeStr)) {
            val errTip6 = "请选择时间"
            ToastUtil.show(errTip6)
            return
        }

        if (roomId.isEmpty()) {
            val errTip8 = "请选择教室"
            ToastUtil.show(errTip8)
            return
        }

        if (teacherId.isEmpty()) {
            val errTip9 = "请选择任课老师"
            ToastUtil.show(errTip9)
            return
        }

        val ageZoneStr:String = tvAgeZone.text.toString()
        if (ageZoneStr.isEmpty()) {
            val errTip10 = "请选择年龄段"
            ToastUtil.show(errTip10)
            return
        }

        // The in-flight check comes after validation, so a repeated tap still gets validation
        // messages but never a second request.
        if (isDoConfirming) {
            return
        }

        //修改
        isDoConfirming = true
        // Progress is shown here and hidden in both callbacks, and both callbacks reset
        // isDoConfirming, so the form can be sent again after an error.
        showProgress(false)
        val pa = HashMap<String, Any>()
        val userSession = UserSession.getInstance()

        // Category is sent as its name rather than categoryId; StartTime and EndTime are absolute
        // epoch seconds.
        pa["Id"] = mAuditionBean!!.id
        pa["ClassRoomId"] = roomId
        pa["Date"] = teachDateStr
        pa["StartTime"] = mStartTime + dateInt
        pa["EndTime"] = mEndTime + dateInt
        pa["Category"] = categoryName
        pa["TeacherId"] = teacherId
        pa["AuditionAgeRange"] = ageZoneStr
        EducationApi.updateAudition(pa,{ baseModel ->
            isDoConfirming = false
            cancelProgress()
            // Success closes the screen; any other result shows the server message and leaves the
            // form open for another try.
            if (baseModel != null && baseModel.code == 0) {
                ToastUtil.show("修改试听课成功")
                finish()
            } else {
                ToastUtil.show("" + baseModel?.message)
            }
        }, { err, msg ->
            isDoConfirming = false
            cancelProgress()
            Logger.d("doCreateClass:" + err + "  " + msg)
            ToastUtil.show(msg)
        })

    }

    /**
     * Shows a year-month-day wheel preselected with the date in tvDate, or today if the field is
     * empty or cannot be parsed. The chosen date is written back as yyyy-MM-dd text.
     */
    private fun showDatePicker(tvDate: AppCompatTextView, hitShowTx: String){

        val oldStr: String = if (tvDate.text == null || tvDate.text.isEmpty()) {
            ""
        } else {
            tvDate.text.toString()
        }

        val selectDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        startDate.time = CommonUtils.getDayEnd(Date())

        val endDate = Calendar.getInstance()
        endDate.set(2014, 6-1, 16)

        // The existing text is reused only if it contains a dash and parses to a positive
        // millisecond value; otherwise today is preselected.
        if (oldStr.isNotEmpty() && oldStr.contains("-")) {
            val timeInMillis = CommonUtils.parseTimeMillis(oldStr, "yyyy-MM-dd")
            if (timeInMillis > 0) {
                val mDate = Date()
                mDate.time = timeInMillis
                selectDate.time = mDate
            } else {
                val curDate = Date()
                selectDate.setTime(curDate)
            }
        } else {
            val curDate = Date()
            selectDate.setTime(curDate)
        }

        //时间选择器 ，自定义布局
        val pvCustomTime = TimePickerBuilder(activityContext) { date, v ->
            val curTimeMillis = date.time
            val systemTimeMillis = System.currentTimeMillis()

            //日期格式(yyyy-MM-dd)
            val dateStr: String = CommonUtils.formatDateSafe(date, "yyyy-MM-dd")
            // Only the text view changes; submit later reads and parses the date from this text.
            tvDate.setText(dateStr)
        }
            .setDate(selectDate)//时间的初始化
            .setOutSideCancelable(false)
            .setTextColorCenter(Color.parseColor("#505050"))
            .setTextColorOut(Color.parseColor("#9b9ba5"))
            .setContentTextSize(18)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setBgColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor("#f1f1f1"))
            .setLineSpacingMultiplier(2.0f)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .build()

        // The custom layout restyles the inflated root and inserts a title showing hitShowTx and a
        // confirm button; sizes come from ParamsUtil scaling of design units.
        val pMng = ParamsUtil.getLazyInstance()
        pvCustomTime.setLayoutRes(com.valtarex.R.layout.pickerview_custom_time) { v ->
            val llRoot = v.findViewById<LinearLayout>(com.valtarex.R.id.ll_root)
            //content
            val rootParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

            // The dialog width is a fixed 590 design units, centered in its frame.
            rootParams.width = pMng.scaleWidth(590f).toInt()
            llRoot.layoutParams = rootParams
            val rootStyle = GradientDrawable()
            rootStyle.setColor(Color.WHITE)
            rootStyle.cornerRadius = pMng.scaleWidth(12f)
            llRoot.background = rootStyle

            val pl = pMng.scaleWidth(30f).toInt()
            val pt = pMng.scaleHeight(60f).toInt()
            val pr = pMng.scaleWidth(30f).toInt()
            val pb = pMng.scaleHeight(60f).toInt()
            llRoot.setPadding(pl, pt, pr, pb)
            // Relative padding is applied again on API 17 and above so start and end follow layout
            // direction.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                llRoot.setPaddingRelative(pl, pt, pr, pb)
            }

            //tv title
            val tvTitle = AppCompatTextView(activityContext)
            pMng.applyFullLayoutParams(pMng.getTypeLinear(), tvTitle, pMng.wrapContent, pMng.wrapContent, pMng.undefinedValue, pMng.undefinedValue, pMng.undefinedValue, pMng.scaleHeight(23f).toInt())
            pMng.setScaledTextStyle(tvTitle, Color.parseColor("#505050"), 34f)
            tvTitle.setSingleLine(true)
            tvTitle.setMaxLines(1)
            tvTitle.text = hitShowTx
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            // Inserted at index 0 so the title sits above the layout's existing children.
            llRoot.addView(tvTitle, 0)

            //btn
            val btn = AppCompatTextView(activityContext)
            pMng.applyFullLayoutParams(pMng.getTypeLinear(), btn, pMng.wrapContent, pMng.wrapContent, pMng.undefinedValue, pMng.scaleHeight(23f).toInt(), pMng.undefinedValue, pMng.undefinedValue);
            pMng.setScaledTextStyle(btn, Color.WHITE, 36f);
            btn.setSingleLine(true);
            btn.setMaxLines(1);
            btn.text = activityContext.getString(com.valtarex.R.string.base_complete);
            val btnStyle = GradientDrawable();
            btnStyle.setColor(Color.parseColor("#868fbf"));
            val btnW = pMng.scaleWidth(300f).toInt()
            // The button height keeps a 300:68 ratio to its width; a scaled width of 300 px gives
            // 68 px.
            val btnH = (btnW * 68f / 300f).toInt()
            btnStyle.setSize(btnW, btnH);
            btnStyle.cornerRadius = pMng.scaleWidth(8f);
            btn.background = btnStyle;
            btn.gravity = Gravity.CENTER;
            // Added at index 2, after the title and the first child the layout already had.
            llRoot.addView(btn, 2);
            btn.setOnClickListener {
                // returnData passes the current wheel date to the selection callback above, and
                // the dialog is closed right after.
                pvCustomTime.returnData()
                pvCustomTime.dismiss()
            }
        }
        pvCustomTime.show()
    }

    /**
     * Registers with EventBus, which onDestroy undoes, and creates the loading dialog. It also
     * reads the lesson; without the extra, mAuditionBean stays null.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)

        loadingDialog=LoadingDialog(activityContext)
        if (intent != null) {
            mAuditionBean = intent.getSerializableExtra("auditionParam") as ClassAuditionListModel.DataBean?
        }
    }

    /**
     * Sends taps on the confirm button and all six value fields to onClick, which tells them apart
     * by identity; the views must already exist from createContentView.
     */
    override fun initView() {
        tvTitle.text=getString(R.string.s_stu_edit_audition)
        btnConfirm.setOnClickListener(this)
        tvCategory.setOnClickListener(this)
        tvDate.setOnClickListener(this)
        tvTime.setOnClickListener(this)
        tvClassRoom.setOnClickListener(this)
        tvTeacher.setOnClickListener(this)
        tvAgeZone.setOnClickListener(this)
    }

    /**
     * Receives string events on the main thread; EB_CreateClassFinish closes this screen and any
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        when (msg) {
            "EB_CreateClassFinish"->{
                finish()
            }
        }
    }

    /**
     * Builds a vertical root: a title bar with the confirm button on the right, then a scroll view
     * around nsvRoot, into which buildFormContent places the form.
     */
    override fun createContentView(): View? {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val cvUtil = CreateViewUtil.getInstance()

        val mRules = HashMap<Int, Int>()

        //外层线性布局
        rootV = cvUtil.createVerticalLayout(activityContext)
        //头部
        val titleView = CommonTitleLayout(activityContext)
        this.tvTitle = titleView.titleTv

        btnConfirm = cvUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(26f), null)
        btnConfirm.id = btnConfirm.hashCode()
        // The confirm button is vertically centered and pinned right; ALIGN_PARENT_END is added
        // only on API 17 and above.
        mRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        mRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mRules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        paramsUtil.setRelativeRules(btnConfirm, paramsUtil.getWidthPx(120f), paramsUtil.getHeightPx(54f), paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, mRules)
        btnConfirm.gravity = Gravity.CENTER
        btnConfirm.text = getString(R.string.s_ccs_ok)
        // Background and text color are given per-state values, so the button looks different
        // across its states.
        val btnDrawable = CommonUtils.createThreeStateDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate,
            ThemeColors.colorGrayLight, paramsUtil.scaleHeight(4f))
        btnConfirm.background = btnDrawable
        btnConfirm.setTextColor(CommonUtils.createColorStateList(Color.WHITE, ThemeColors.colorMask, ThemeColors.colorTextGray))
        titleView.addView(btnConfirm)

        val titledLayout = cvUtil.createTitledLayout(activityContext,titleView)
        rootV.addView(titledLayout)

        //主体人布局
        val mainScrollView = NestedScrollView(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), mainScrollView, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        mainScrollView.setBackgroundColor(ThemeColors.colorBgLight)
        rootV.addView(mainScrollView)

        nsvRoot = LinearLayout(activityContext)
        nsvRoot.orientation = LinearLayout.VERTICAL
        val scrollLp = paramsUtil.getTypeFrame()
        paramsUtil.applyDefaultLayoutParams(scrollLp, nsvRoot, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        nsvRoot.isFocusable = true
        nsvRoot.isFocusableInTouchMode = true
        mainScrollView.addView(nsvRoot)

        // Must run after nsvRoot is created, since the form is added into it.
        buildFormContent()

        return rootV
    }


    /**
     * Adds six rows in a fixed order (category, date, time, room, teacher, age range), each
     * followed by a divider inset 30 width units. Each row's value view is kept in a field so
     * pickers can write into it and onClick can match taps.
     */
    private fun buildFormContent() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val contentLayout = LinearLayout(activityContext)
        contentLayout.orientation = LinearLayout.VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), contentLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        contentLayout.setBackgroundColor(Color.WHITE)
        nsvRoot.addView(contentLayout)

        llCategory = LinearLayout(activityContext)
        llCategory.id = llCategory.hashCode()
        this.tvCategory = AppCompatTextView(activityContext)
        tvCategory.id = tvCategory.hashCode()
        contentLayout.addView(buildFormRow(llCategory,getString(R.string.pinlei_str) , "", tvCategory))
        contentLayout.addView(buildDivider(paramsUtil.getWidthPx(30f)))

        llDate = LinearLayout(activityContext)
        llDate.id = llDate.hashCode()
        this.tvDate = AppCompatTextView(activityContext)
        tvDate.id = tvDate.hashCode()
        contentLayout.addView(buildFormRow(llDate,getString(R.string.s_class_tt_data), "", tvDate))
        contentLayout.addView(buildDivider(paramsUtil.getWidthPx(30f)))

        llTime = LinearLayout(activityContext)
        llTime.id = llTime.hashCode()
        this.tvTime = AppCompatTextView(activityContext)
        tvTime.id = tvTime.hashCode()
        contentLayout.addView(buildFormRow(llTime,getString(R.string.s_class_tt_time) , "", tvTime))
        contentLayout.addView(buildDivider(paramsUtil.getWidthPx(30f)))

        llClassRoom = LinearLayout(activityContext)
        llClassRoom.id = llClassRoom.hashCode()
        this.tvClassRoom = AppCompatTextView(activityContext)
        tvClassRoom.id = tvClassRoom.hashCode()
        contentLayout.addView(buildFormRow(llClassRoom,getString(R.string.s_class_tt_room) , "", tvClassRoom))
        contentLayout.addView(buildDivider(paramsUtil.getWidthPx(30f)))

        llTeacher = LinearLayout(activityContext)
        llTeacher.id = llTeacher.hashCode()
        this.tvTeacher = AppCompatTextView(activityContext)
        tvTeacher.id = tvTeacher.hashCode()
        contentLayout.addView(buildFormRow(llTeacher,getString(R.string.jiaoshi_str)  , "", tvTeacher))
        contentLayout.addView(buildDivider(paramsUtil.getWidthPx(30f)))

        llAgeZone = LinearLayout(activityContext)
        llAgeZone.id = llAgeZone.hashCode()
        this.tvAgeZone = AppCompatTextView(activityContext)
        tvAgeZone.id = tvAgeZone.hashCode()
        contentLayout.addView(buildFormRow(llAgeZone,getString(R.string.genderzone_str)   , "", tvAgeZone))
        contentLayout.addView(buildDivider(paramsUtil.getWidthPx(30f)))
    }

    /**
     * Lays out one row 100 height units tall: a title label, a second label holding value (every
     * caller here passes an empty string), the value view, and a trailing arrow icon.
     */
    private fun buildFormRow(container: LinearLayout, title: String, value: String, botTextView: AppCompatTextView): LinearLayout {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val cvUtil = CreateViewUtil.getInstance()

        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), container, paramsUtil.matchParent, paramsUtil.getHeightPx(100f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL

        val titleLabel = cvUtil.createSingleLineText(activityContext, Color.parseColor("#505050"), paramsUtil.scaleHeight(34f), null)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), titleLabel, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        titleLabel.gravity = Gravity.CENTER_VERTICAL
        container.addView(titleLabel)
        titleLabel.text = title

        val phLabel = cvUtil.createSingleLineText(activityContext, Color.parseColor("#9B9BA5"), paramsUtil.scaleHeight(28f), null)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), phLabel, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        phLabel.gravity = Gravity.CENTER_VERTICAL
        container.addView(phLabel)
        phLabel.text = value

        // Weight 1 lets the value view take the remaining width, with its text aligned to the end
        // next to the arrow.
        paramsUtil.setLinearWeightParams(botTextView, paramsUtil.wrapContent, paramsUtil.matchParent, 1.0f)
        botTextView.setTextColor(Color.parseColor("#9B9BA5"))
        botTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        botTextView.setSingleLine()
        botTextView.setMaxLines(1)
        botTextView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        container.addView(botTextView)
        botTextView.setHintTextColor(Color.parseColor("#9B9BA5"))
        // The hint shows while the field is empty, which is also the state submit treats as not
        // chosen.
        botTextView.setHint(getString(R.string.please_select_str))

        val spaceView = ImageView(activityContext)
        paramsUtil.applyFullLayoutParams(paramsUtil.getTypeLinear(), spaceView, paramsUtil.getHeightPx(26f), paramsUtil.getHeightPx(26f), paramsUtil.getWidthPx(4f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        spaceView.scaleType = ImageView.ScaleType.FIT_END
        spaceView.setImageResource(R.drawable.arrow_right)
        container.addView(spaceView)

        return container
    }

    /**
     * Returns a full-width line one height unit tall, indented by leftMargin.
     */
    private fun buildDivider(leftMargin: Int): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val divider = View(activityContext)
        divider.setBackgroundColor(-921103)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), divider, paramsUtil.matchParent, paramsUtil.getHeightPx(1f), leftMargin, paramsUtil.undefinedValue)
        return divider
    }

    /**
     * 加载选项数据并回填表单
     */
    override fun initData() {
        // The four loads run asynchronously and are not awaited. The form is filled from the
        // lesson itself, and until a list arrives its picker has no real options.
        getCanTeacherList()
        getMechanismCategory()
        getRoomData()
        getAgeGroup()

        fillFormFromBean()
    }

    override fun onClick(v: View) {
        // Taps within 500 ms of the previous one are dropped, which also covers rapid confirm
        // taps.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v === btnConfirm) {
            submit(false)
        } else if (v===tvCategory) {
            // Category, date and time are locked once auditionStuNum is above zero; room, teacher
            // and age range can still be changed.
            if (mAuditionBean?.auditionStuNum!! > 0) {
                ToastUtil.show("已有学员报名不可修改")
                return
            }
            showCategoryPicker(tvCategory)
        } else if (v===tvDate) {
            if (mAuditionBean?.auditionStuNum!! > 0) {
                ToastUtil.show("已有学员报名不可修改")
                return
            }
            showDatePicker(tvDate,"选择日期")
        } else if (v===tvTime) {
            if (mAuditionBean?.auditionStuNum!! > 0) {
                ToastUtil.show("已有学员报名不可修改")
                return
            }
            showTimePicker()
        }else if (v===tvClassRoom) {
            showRoomPicker()
        }else if (v===tvTeacher) {
            showTeacherPicker()
        }else if (v===tvAgeZone) {
            showAgeZonePicker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Unregisters before the base teardown, pairing with the register call in initLoadingData so
     * no event reaches a destroyed screen.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun getTitleMode(): Int {
        return 0
    }
}
