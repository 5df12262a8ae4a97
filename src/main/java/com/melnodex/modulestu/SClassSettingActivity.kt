/*
 * Shows one class's settings: its name, head teacher, consultant, lesson date range, next lesson,
 * the students in the class and the course students without a class. From this page the user can
 * rename the class, change the head teacher or consultant, and move students in or out of the
 * class. initView takes the class from the intent, and initData builds the views and registers a
 * handler that turns posted click codes into these actions. onReady fills the header and loads the
 * student lists, while onResume reloads the timetable and the class detail, which supplies
 * schoolId. Each request is guarded by a boolean flag that is set before sending and cleared in
 * both callbacks, so repeated taps during a pending request are dropped; updating is shared by the
 * rename and the staff change.
 */
package com.melnodex.modulestu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Message
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.AppCompatTextView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.net.ApiClient
import com.valtarex.net.NetManager2
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.NewCommonDialog
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.constants.StuClassConstants
import com.melnodex.modulestu.json.GsonParser
import com.melnodex.modulestu.models.ClassListItemModel
import com.melnodex.modulestu.models.ClassTimeTableModel
import com.melnodex.modulestu.models.SStuClassModel
import com.melnodex.modulestu.models.SStuItemCouseModel
import com.melnodex.modulestu.models.STchUserModel
import com.melnodex.modulestu.views.SStuClassItemLayout
import com.melnodex.modulestu.views.SStuItemLayout
import com.melnodex.modulestu.views.SStuNoClassItemLayout
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.library_picker_view.picker.listener.OnOptionsSelectListener
import com.library_picker_view.picker.view.OptionsPickerView
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil

/**
 * Registered with ARouter under this path; callers pass either a ClassListItemModel as
 * "postCreatClass" or a bare "ClassId" string, as initView reads them.
 */
@Route(path = "/stu/ClassSetting")
class SClassSettingActivity : BaseActivity() {
    /**
     * Root container returned by createContentView; initData adds the title bar and the scroller
     * to it, so it must exist before initData runs.
     */
    lateinit var rootFl: RelativeLayout
    lateinit var contentLL: BaseLinearLayout
    lateinit var titleRl: CommonTitleLayout//标题

    /**
     * Header section holding the class name, head teacher, consultant, lesson date range and next
     * lesson; several callbacks write straight into its text views.
     */
    lateinit var layout: SStuClassItemLayout
    /**
     * Section listing the students now in the class; it is always redrawn from classStudents.
     */
    lateinit var layoutStu: SStuItemLayout
    /**
     * Section listing the course students with no class; it is always redrawn from
     * noClassStudents.
     */
    lateinit var layoutNoClassStu: SStuNoClassItemLayout

    /**
     * Rebuilt on each showRemoveStudentDialog call; the confirm and cancel listeners dismiss
     * whichever instance the field holds at tap time.
     */
    private lateinit var deleteItemDialog: NewCommonDialog
    /**
     * Re-serializes untyped reply data to JSON so GsonParser can read it back as typed models.
     */
    val gson = Gson()
    /**
     * One guard for both roles: while a head teacher fetch is pending, a consultant fetch is
     * dropped too, and the other way round.
     */
    var teacherLoading = false
    /**
     * While set, further move-in or move-out clicks return at once, so positions cannot be applied
     * twice against lists that are about to change.
     */
    var studentOpRunning = false//移入/移出正在进行
    /**
     * While a rename or a staff change is pending, the other one returns at once instead of
     * waiting.
     */
    var updating = false//更新班级名称和更新班主任的公共状态

    /**
     * The picker most recently built by showTeacherPicker; its custom confirm button reads the
     * current row from it and dismisses it.
     */
    private lateinit var campusOption: OptionsPickerView<String>

    /**
     * Filled by a non-empty loadUsers("0") reply; once filled, the picker opens from this cache
     * without a new request.
     */
    private var teacherList: java.util.ArrayList<STchUserModel> = java.util.ArrayList()//班主任列表

    /**
     * Filled by a non-empty reply for role "2" (or any role other than "0"); once filled, the
     * picker opens from this cache.
     */
    private var consultantList: java.util.ArrayList<STchUserModel> = java.util.ArrayList()//顾问列表

    /**
     * Set while the class student list is loading; moveStudent refuses to run during this time.
     */
    var classStuLoading = false
    /**
     * Cleared at the start of each load and replaced only by a non-empty reply. moveStudent
     * removes from it by the clicked position.
     */
    var classStudents: java.util.ArrayList<SStuClassModel> = java.util.ArrayList()//班级学生
    /**
     * Set while the unassigned student list is loading; moveStudent refuses to run during this
     * time.
     */
    var courseStuLoading = false
    /**
     * Cleared at the start of each load and replaced only by a non-empty reply. An "add" move
     * removes from it by the clicked position.
     */
    var noClassStudents: java.util.ArrayList<SStuClassModel> = java.util.ArrayList()//未分班学生
    /**
     * Guards loadTimeTable, which runs on every onResume.
     */
    var timeTableLoading = false
    /**
     * Guards loadClassInfo, which runs on every onResume.
     */
    private var classInfoLoading = false
    /**
     * Stays null only when the intent carried neither extra. updateClassTeacher, moveStudent and
     * updateClassName assume it, and for most of them its Id, is non-null.
     */
    public var classListItem: ClassListItemModel? = null
    /**
     * Empty until loadClassInfo succeeds; loadUsers and the rename page receive whatever value it
     * holds at the time.
     */
    private var schoolId = ""


    /**
     * Builds a full-screen RelativeLayout with the page background; all other views are added to
     * it later in initData.
     */
    override fun createContentView(): View? {
        rootFl = RelativeLayout(mContext)
        var mode = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.setLayoutParams(mode)
        rootFl.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootFl
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * A serialized model under "postCreatClass" takes precedence. Otherwise only the "ClassId"
     * extra is used, which leaves Name null; onReady and loadClassInfo both treat a null Name as
     * "the detail is still to come".
     */
    override fun initView() {
        val classItemModel = intent.getSerializableExtra("postCreatClass")
        if (classItemModel != null && classItemModel is ClassListItemModel) {
            classListItem = classItemModel
        } else if (intent.getStringExtra("ClassId") != null) {
            // the class detail opens this page with the class's id alone; loadClassInfo fills the rest
            classListItem = ClassListItemModel(Id = intent.getStringExtra("ClassId"))
        }
    }

    /**
     * Builds the title bar, then a scroller below it that holds a vertical column with the header,
     * class student and unassigned student sections, and finally subscribes to click codes.
     */
    override fun initData() {
        val params = ParamsUtil.getInstanceLazy()

        var param = HashMap<Int, Int>()
        //标题
        titleRl = CommonTitleLayout(mContext)
        // The scroller is placed with a BELOW rule, which needs a view id; the title's hash code
        // serves as that id.
        titleRl.id = titleRl.hashCode()

        var mode = params.getModeRelative()
        params.applyLayout(
            mode,
            titleRl,
            params.getMatchParent(),
            params.scaleHeight(88f).toInt(),
            params.getNoMargin(),
            Dimens.titleBg
        )
        rootFl.addView(titleRl)

        titleRl.titleTv.text = resources.getString(R.string.s_stu_setting_title)

        val scroller = NestedScrollView(mContext)
        // These rules position the scroller under the title bar; the map is passed to
        // applyRelativeLayoutScaled.
        param.put(RelativeLayout.BELOW, titleRl.id)
        param.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        params.applyRelativeLayoutScaled(
            scroller,
            params.getMatchParent(),
            params.getMatchParent(),
            params.getNoMargin(),
            params.getNoMargin(),
            params.getNoMargin(),
            params.getNoMargin(),
            param
        )
        scroller.setBackgroundColor(resources.getColor(R.color.color_f8))
        rootFl.addView(scroller)

        // A vertical column inside the scroller, so all three sections scroll together as one
        // page.
        contentLL = BaseLinearLayout(mContext)
        contentLL.setOrientation(LinearLayout.VERTICAL)
        params.applyFrameLayout(
            contentLL,
            params.getMatchParent(),
            params.getMatchParent(),
            params.getNoMargin(),
            params.getNoMargin(),
            params.getNoMargin(),
            params.getNoMargin()
        )
        scroller.addView(contentLL)

        layout = SStuClassItemLayout(mContext)
        params.applyLinearLayout(
            layout,
            params.getMatchParent(),
            params.getWrapContent(),
            params.getNoMargin(),
            params.getNoMargin(),
            params.getNoMargin(),
            params.getNoMargin()
        )
        contentLL.addView(layout)

        layoutStu = SStuItemLayout(mContext)
        params.applyLinearLayout(
            layoutStu,
            params.getMatchParent(),
            params.getWrapContent(),
            params.getNoMargin(),
            params.getNoMargin(),
            params.getNoMargin(),
            params.getNoMargin()
        )
        contentLL.addView(layoutStu)

        layoutNoClassStu = SStuNoClassItemLayout(mContext)
        params.applyLinearLayout(
            layoutNoClassStu,
            params.getMatchParent(),
            params.getWrapContent(),
            params.getNoMargin(),
            params.getNoMargin(),
            params.getNoMargin(),
            params.getNoMargin()
        )
        contentLL.addView(layoutNoClassStu)


        // Posts under this key arrive as a Message. what selects the action; for student moves,
        // arg1 is the list position, obj is the SStuClassModel, and arg2 == 1 marks the class's
        // last student.
        CallBackUtil.getInstanceLazy()
            .register(mContext, StuClassConstants.eventStuClassSettingClick, object : Handler.Callback {
                override fun handleMessage(msg: Message?): Boolean {
                    if (msg != null) {
                        val code = msg.what
                        // Opens the class timetable page for this class id; onResume reloads the
                        // date range when the user comes back.
                        if (code == StuClassConstants.codeStuSetting) {
                            ARouter.getInstance()
                                .build("/stu/ClassTable")
                                .withString("ClassId", classListItem?.Id)
                                .navigation()
                        } else if (code == StuClassConstants.codeMemberIn) {//修改班级名称
                            // Request code 7001 is matched in onActivityResult, which reads the
                            // new name from "ClassName".
                            ARouter.getInstance()
                                .build("/stu/ClassNameSet")
                                .withString("ClassId", classListItem?.Id)
                                .withString("ClassName", classListItem?.Name)
                                .withString("schoolId", schoolId)
                                .navigation(mContext as Activity, 7001)
                        } else if (code == StuClassConstants.codeSlcTt) {//请求顾问列表
                            // Role "2" is the consultant list; loadUsers either shows the cached
                            // list or fetches it first.
                            loadUsers("2")
                        } else if (code == StuClassConstants.codeFinish) {//请求班主任列表
                            // Role "0" is the head teacher list; loadUsers either shows the cached
                            // list or fetches it first.
                            loadUsers("0")
                        } else if (code == StuClassConstants.codeOther1006) {//查看课程没有班级的学生列表，点击某一个条目，移入班级
                            if (msg.obj != null) {
                                if (msg.obj is SStuClassModel) {
                                    // Moving a student in cannot disband the class, so it runs
                                    // without confirmation and with toFrag false.
                                    moveStudent("add", msg.arg1, (msg.obj as SStuClassModel), false)
                                }
                            }
                        } else if (code == StuClassConstants.codeOther1007) {//移除当前班级的学生
                            if (msg.obj != null) {
                                if (msg.obj is SStuClassModel) {
                                    var stuModel = msg.obj as SStuClassModel
                                    if (msg.arg2 == 1) {//当前班级的最后一个学生
                                        // Asks for confirmation first, because removing the last
                                        // student disbands the class; a confirmed removal passes
                                        // toFrag true, so success leaves the page.
                                        showRemoveStudentDialog("del", msg.arg1, stuModel)
                                    } else {//直接执行，不需要提示
                                        moveStudent("del", msg.arg1, stuModel, false)
                                    }

                                }
                            }
                        }


                    }
                    // Follows the Handler.Callback convention: false reports the message as not
                    // consumed here.
                    return false
                }
            })
    }

    /**
     * The click handler registered in initData is dropped here, so posts under the key no longer
     * reach a finished page.
     */
    override fun finish() {
        super.finish()
        CallBackUtil.getInstanceLazy()
            .unregister(mContext, StuClassConstants.eventStuClassSettingClick)
    }


    /**
     * 提示移出班级
     */
    fun showRemoveStudentDialog(type: String, position: Int, stu: SStuClassModel) {
        // Warns that removing the last student disbands the class. Only Confirm goes on to
        // moveStudent, with toFrag true; Cancel just closes the dialog.
        var params = ParamsUtil.getInstanceLazy()
        //自定义确认弹框
        deleteItemDialog = NewCommonDialog(mContext)
        deleteItemDialog.setTouchDisabled(false)
        // 标题
        deleteItemDialog.addTextView(
            getColorCompat(R.color.color_50),
            params.scaleHeight(34f),
            "移除班级最后一名学生后，班级将自动解散"
        )

        // One row holds both buttons side by side; cancel has no leading margin and confirm has
        // dimen30.
        var rowLayout = deleteItemDialog.addRow(
            params.scaleHeight(60f).toInt(),
            params.scaleHeight(68f).toInt()
        )
        //取消
        var cancelTv = deleteItemDialog.addBaseTextView(
            rowLayout,
            params.scaleHeight(180f).toInt(),
            params.scaleHeight(68f).toInt(),
            params.getNoMargin(),
            getColorCompat(R.color.color_868fbf),
            params.scaleHeight(34f),
            "取消"
        )
        // Gives cancel an outlined style in the accent color, while confirm below gets a filled
        // one.
        params.setStrokeBackground(
            cancelTv,
            0,
            getColorCompat(R.color.color_868fbf),
            params.dimen8.toFloat(),
            params.dimen2.toFloat(),
            false
        )
        //确定
        var confirmTv = deleteItemDialog.addBaseTextView(
            rowLayout,
            params.scaleHeight(180f).toInt(),
            params.scaleHeight(68f).toInt(),
            params.dimen30,
            getColorCompat(R.color.color_white),
            params.scaleHeight(34f),
            "确定"
        )
        params.setBackgroundCornerStyle(
            confirmTv,
            getColorCompat(R.color.color_868fbf),
            0,
            params.dimen8.toFloat(),
            params.dimen8.toFloat(),
            params.dimen8.toFloat(),
            params.dimen8.toFloat(),
            0f,
            false
        )

        deleteItemDialog.show()

        confirmTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                deleteItemDialog
                    .dismiss()
                // Dismisses first, then runs the removal with toFrag true, so a success leads to
                // the main page instead of updating the lists.
                moveStudent(type, position, stu, true)
            }
        })
        cancelTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                deleteItemDialog
                    .dismiss()

            }
        })
    }

    /**
     * Copies the name, head teacher and consultant from classListItem into the header; null values
     * leave the labels empty.
     */
    fun refreshClassInfo() {
        layout.tchTv.text = classListItem?.Teacher?.Name
        layout.gwTv.text = classListItem?.Consultant?.Name
        layout.classTv.text = classListItem?.Name
    }

    /**
     * 7001 is the rename page started from the click handler; 1101 closes this page when its
     * result equals BaseConfig.requestCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A result without "ClassName" is ignored. Otherwise the new name goes to the
                    // server first, and the header changes only after a successful reply.
                    val backName = data.getStringExtra("ClassName") ?: return
                    Logger.logInfo("name" + backName)
                    updateClassName(backName)
                }
            }
        }else if(requestCode == 1101){
            // For 1101 the result code itself, not RESULT_OK, is compared with
            // BaseConfig.requestCode.
            if (resultCode == BaseConfig.requestCode) {
                finish()
            }
        }
    }

    /**
     * Shows whatever classListItem already holds and loads the students of the class.
     */
    override fun onReady() {
        refreshClassInfo()
        loadClassStudents()
        // opened with the class's id alone, the course is known once loadClassInfo's reply names it
        if (classListItem?.Name != null) loadCourseStudents()
    }

    /**
     * Role "0" means head teacher; any other value means consultant. A cached non-empty list opens
     * the picker right away; otherwise one request is sent, and a non-empty reply is cached and
     * shown.
     */
    private fun loadUsers(roleType: String) {
        if (CommonUtils.isEqualOrBothEmpty(roleType, "0")) {
            if (!teacherList.isEmpty()) {
                showRolePicker(roleType)
                return
            }
        } else {
            if (!consultantList.isEmpty()) {
                showRolePicker(roleType)
                return
            }
        }

        // The flag is shared by both roles, so a fetch for either role blocks the other until it
        // returns.
        if (teacherLoading) {
            return
        }
        teacherLoading = true
        showProgress(true)

        // schoolId may still be empty if the class detail has not arrived yet.
        var params = mapOf(
            "schoolId" to schoolId,//学校id
            "RoleType" to roleType
        )
        EducationApi.listSchoolUsers(params, { any ->
                teacherLoading = false
                cancelProgress()
                if (any.code == 0) {
                    // The data must already be a list. It is turned back into JSON and parsed with
                    // TeacherListToken to get typed STchUserModel items.
                    if (any.data != null && any.data is ArrayList<*>) {
                        var list: ArrayList<Any> = any.data as ArrayList<Any>
                        var mJavaBean =
                            GsonParser(TeacherListToken()).fromJson(gson.toJson(list))
                        // An empty reply is not cached and shows the "no teacher" hint, so the
                        // next tap fetches again.
                        if (mJavaBean.size > 0) {
                            if (CommonUtils.isEqualOrBothEmpty(
                                    roleType,
                                    "0"
                                )) {
                                teacherList = mJavaBean
                            } else {
                                consultantList = mJavaBean
                            }
                            showRolePicker(roleType)
                        } else {
                            showNoTeacherToast()
                        }
                    } else {
                        Logger.logInfo("数据检查 空")
                        showNoTeacherToast()
                    }
                } else {
                    // A non-zero code shows the server message, and no list is cached.
                    ToastUtil.show("" + any.message)
                }
            }, { status, msg ->
                teacherLoading = false
                // The flag and the progress indicator are cleared here as in the success path, so
                // the user can retry.
                Logger.logError("getMechanismDetail:" + status + "  " + msg)
                ToastUtil.show(msg.toString())
                cancelProgress()
            })
    }

    private fun showNoTeacherToast() {
        ToastUtil.showHint("暂无任何老师")
    }

    /**
     * The name shown in the header preselects the picker row. The chosen row index is read back
     * from the same list that fed the picker.
     */
    private fun showRolePicker(roleType: String) {
        if (CommonUtils.isEqualOrBothEmpty(roleType, "0")) {//班主任，顾问
            showTeacherPicker(
                roleType,
                mContext,
                layout.tchTv.text.toString(),
                teacherList,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        // options1 is the row index; the names were added in teacherList order, so
                        // the same index gives the matching teacher.
                        var tch = teacherList.get(options1)
                        updateClassTeacher(tch?._id, tch?.name, roleType)
                    }
                })
        } else {
            showTeacherPicker(
                roleType,
                mContext,
                layout.gwTv.text.toString(),
                consultantList,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        var consultant = consultantList.get(options1)
                        updateClassTeacher(consultant?._id, consultant?.name, roleType)
                    }
                })
        }

    }


    /**
     * Sends the new head teacher or consultant id for the class. The header label changes only
     * after a zero code, so a failed change leaves the old name on screen.
     */
    private fun updateClassTeacher(teacherId: String?, tcheName: String?, roleType: String) {
        if (updating) {
            return
        }
        updating = true
        showProgress(true)

        var params = HashMap<String, Any>()
        // Requires both classListItem and its Id to be non-null.
        params.put("class_id", classListItem!!.Id!!)
        // The role decides the key: "teacher_id" for "0", "consultant_id" otherwise. A null id is sent
        // empty.
        if (CommonUtils.isEqualOrBothEmpty(roleType, "0")) {
            params.put("teacher_id", teacherId ?: "")
        } else {
            params.put("consultant_id", teacherId ?: "")
        }

        // the role picks the request: the teacher's for "0", the consultant's otherwise
        val update: (Map<String, Any>, NetManager2.SuccessListener<BaseNetModel<*>>, NetManager2.ErrorListener) -> Unit =
            if (CommonUtils.isEqualOrBothEmpty(roleType, "0")) EducationApi::updateClassTeacher else EducationApi::updateClassConsultant
        update(
            params,
            NetManager2.SuccessListener<BaseNetModel<*>> { any ->
                    updating = false
                    cancelProgress()
                    if (any.code == 0) {
                        if (CommonUtils.isEqualOrBothEmpty(
                                roleType,
                                "0"
                            )) {
                            // The label shows the picked name, because the reply is not used to
                            // read the name back.
                            layout.tchTv.text = tcheName
                        } else {
                            layout.gwTv.text = tcheName
                        }
                    } else {
                        ToastUtil.show("" + any.message)
                    }
                },
            NetManager2.ErrorListener { status, msg ->
                    updating = false
                    Logger.logError("updateClassName:" + status + "  " + msg)
                    ToastUtil.show(msg.toString())
                    cancelProgress()
                })
    }

    /**
     * Moves one course student into ("add") or out of the class on the server, then mirrors the
     * change locally. position indexes noClassStudents for "add" and classStudents otherwise. The
     * method refuses to run while either list is reloading, because a reload replaces the lists
     * and the position could then point at another student.
     */
    private fun moveStudent(type: String, position: Int, stu: SStuClassModel, toFrag: Boolean) {
        if (studentOpRunning) {
            return
        }
        if (classStuLoading || courseStuLoading) {
            return
        }
        studentOpRunning = true
        showProgress(true)

        var params = HashMap<String, Any>()
        // The student's course enrolment id identifies them in both requests; "add" also sends the
        // target class id and name, with nulls sent empty.
        params.put("course_students_id", stu.CourseStudentsId)
        if (CommonUtils.isEqualOrBothEmpty(type, "add")) {
            params.put(
                "class_id",
                ParamsUtil.getInstanceLazy().nullToEmpty(classListItem!!.Id)
            )
            params.put(
                "class_name",
                ParamsUtil.getInstanceLazy().nullToEmpty(classListItem!!.Name)
            )
        }
        // "add" moves the student into the class, any other type out of it
        val update: (Map<String, Any>, NetManager2.SuccessListener<BaseNetModel<*>>, NetManager2.ErrorListener) -> Unit =
            if (CommonUtils.isEqualOrBothEmpty(type, "add")) EducationApi::updateJoinClass else EducationApi::updateOutClass
        update(
            params,
            NetManager2.SuccessListener<BaseNetModel<*>> { any ->
                    studentOpRunning = false
                    cancelProgress()
                    if (any.code == 0) {
                        if (CommonUtils.isEqualOrBothEmpty(type, "add")) {
                            // Example: moving the student at position 2 of the unassigned list
                            // appends them to the end of the class list and removes index 2 from
                            // the unassigned list, then both sections redraw.
                            classStudents.add(stu)
                            noClassStudents.removeAt(position)
                            layoutStu.updateClassList(classStudents)
                            layoutNoClassStu.setClassList(noClassStudents)
                        } else {
                            // toFrag is true only for the confirmed removal of the last student,
                            // after which the class no longer exists.
                            if (toFrag) {
                                //班级已解散，回到主页
                                ARouter.getInstance().build("/jduo/main")
                                    .withFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    )
                                    .navigation(mContext)
                                // finish also unregisters the click handler.
                                finish()
                            } else {
                                //学生移出班级，在原位置刷新
                                noClassStudents.add(stu)
                                classStudents.removeAt(position)
                                layoutStu.updateClassList(classStudents)
                                layoutNoClassStu.setClassList(noClassStudents)
                            }

                        }
                    } else {
                        ToastUtil.show("" + any.message)
                    }
                },
            NetManager2.ErrorListener { status, msg ->
                    studentOpRunning = false
                    Logger.logError("updateClassName:" + status + "  " + msg)
                    ToastUtil.show(msg.toString())
                    cancelProgress()
                })
    }


    /**
     * Guarded by the shared updating flag. On a zero code, both classListItem.Name and the header
     * change, so the next rename page opens with the new name.
     */
    private fun updateClassName(newName: String) {
        if (updating) {
            return
        }
        updating = true

        showProgress(true)
        var params = mapOf(
            "class_id" to classListItem!!.Id!!,
            "name" to newName
        )

        EducationApi.updateClassName(params, { any ->
                updating = false
                cancelProgress()
                if (any.code == 0) {
                    classListItem?.Name = newName
                    layout.classTv.text = newName
                } else {
                    ToastUtil.show("" + any.message)
                }
            }, { status, msg ->
                updating = false
                Logger.logError("updateClassName:" + status + "  " + msg)
                ToastUtil.show(msg.toString())
                cancelProgress()
            })
    }



    /**
     * Builds and shows a single-column picker of staff names with a custom title and confirm
     * button. A null or empty list only shows the "no teacher" hint.
     */
    private fun showTeacherPicker(
        roleType: String,
        mContext: Context,
        tchName: String,
        teacherList: List<STchUserModel>?,
        listener: OnOptionsSelectListener
    ) {
        if (teacherList == null || teacherList.isEmpty()) {
            showNoTeacherToast()
            return
        }

        var params = ParamsUtil.getInstanceLazy()

        var data = java.util.ArrayList<String>()
        teacherList.forEach {
            data.add(it.name)
        }
        // Preselects the row that matches the shown name; duplicate names select the first match.
        // Example: "B" in ["A","B"] gives 1, and an unknown or empty name gives 0.
        var index = 0
        if (!tchName.isNullOrEmpty() && data.contains(tchName)) {
            index = data.indexOf(tchName)
        }

        var builder =
            com.library_picker_view.picker.builder.OptionsPickerBuilder(mContext, listener).setLayoutRes(
                com.valtarex.R.layout.pickerview_custom_single_simple,
                object : com.library_picker_view.picker.listener.CustomListener {
                    override fun customLayout(v: View) {
                        var layoutRoot = v.findViewById(com.valtarex.R.id.ll_root) as LinearLayout//下面包含了标题，滚动条和按钮

                        var mode = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                        )
                        // The dialog body is a fixed 590 scaled units wide and centered in its
                        // FrameLayout parent.
                        mode.width = params.scaleWidth(590f).toInt()
                        layoutRoot.layoutParams = mode

                        var bg = GradientDrawable()
                        bg.setColor(Color.WHITE)
                        bg.cornerRadius = params.scaleWidth(12f)
                        layoutRoot.background = bg

                        layoutRoot.setPadding(
                            params.scaleWidth(30f).toInt(),
                            params.scaleHeight(60f).toInt(),
                            params.scaleWidth(30f).toInt(),
                            params.scaleHeight(60f).toInt()
                        )
                        // Relative padding exists from API 17 on; on older versions the plain
                        // padding set just above stays in effect.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            layoutRoot.setPaddingRelative(
                                params.scaleWidth(30f).toInt(),
                                params.scaleHeight(60f).toInt(),
                                params.scaleWidth(30f).toInt(),
                                params.scaleHeight(60f).toInt()
                            )
                        }
                        //标题
                        var tvTitle = AppCompatTextView(mContext)
                        var linearMode = params.getModeLinear()
                        params.applyLayoutWithMargins(
                            linearMode,
                            tvTitle,
                            params.getWrapContent(),
                            params.getWrapContent(),
                            params.getNoMargin(),
                            params.getNoMargin(),
                            params.getNoMargin(),
                            params.scaleHeight(23f).toInt()
                        )
                        params.setTextStyleScaled(tvTitle, Color.parseColor("#505050"), 34f)
                        tvTitle.setSingleLine(true)
                        tvTitle.setMaxLines(1)
                        if (CommonUtils.isEqualOrBothEmpty(
                                roleType,
                                "0"
                            ))
                            tvTitle.setText(resources.getString(R.string.s_stu_class_tch)) else tvTitle.setText(
                            resources.getString(R.string.s_class_member_consultant)
                        )
                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)

                        // Inserted at index 0, so the title sits above the children the layout
                        // already has.
                        layoutRoot.addView(tvTitle, 0)

                        //确定按钮
                        var btConfirm = AppCompatTextView(mContext)
                        linearMode = params.getModeLinear()
                        params.applyLayoutWithMargins(
                            linearMode,
                            btConfirm,
                            params.getWrapContent(),
                            params.getWrapContent(),
                            params.getNoMargin(),
                            params.scaleHeight(23f).toInt(),
                            params.getNoMargin(),
                            params.getNoMargin()
                        )
                        params.setTextStyleScaled(btConfirm, Color.WHITE, 36f)
                        btConfirm.setSingleLine(true)
                        btConfirm.setMaxLines(1)
                        btConfirm.setText(mContext.getString(com.valtarex.R.string.base_complete))

                        var bgButton = GradientDrawable()
                        bgButton.setColor(Color.parseColor("#868fbf"))
                        var wButton = params.scaleWidth(300f).toInt()
                        // The height keeps the 300:68 ratio of the button; for example, a scaled
                        // width of 600 gives 600 × 68 / 300 = 136.
                        bgButton.setSize(wButton, (wButton * 68f / 300f).toInt())
                        bgButton.cornerRadius = params.scaleWidth(8f)
                        btConfirm.background = bgButton
                        btConfirm.gravity = Gravity.CENTER

                        // With the title now at index 0, index 2 puts the button right after the
                        // next child.
                        layoutRoot.addView(btConfirm, 2)

                        btConfirm.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // returnData hands the current row to the listener passed to the
                                // builder, which starts the class update; campusOption is assigned
                                // below, before any tap can happen.
                                campusOption.returnData()
                                campusOption.dismiss()
                            }
                        })
                    }
                })
                .setTextColorCenter(Color.parseColor("#505050"))
                .setTextColorOut(Color.parseColor("#9b9ba5"))
                .setContentTextSize(17)
                .setOutSideCancelable(true)
                .setCyclic(false)
                .setGravity(Gravity.CENTER)
                .setOutSideColor(Color.parseColor("#ccedebf2"))
                .setDividerColor(Color.parseColor("#f1f1f1"))
                .setLineSpacingMultiplier(2.0f)

        campusOption = builder.build<String>()
        // The wheel shows only the names; the listeners map the index back to the model list.
        campusOption.setPicker(data)
        campusOption.setSelectOptions(index)
        campusOption.show()

    }

    /**
     * Clears classStudents at once, then fills it from the reply. An empty reply, non-list data or
     * a non-zero code leave it empty, and the section is still redrawn. The error callback does
     * not redraw, so the section keeps its old rows while the list in memory is empty.
     */
    private fun loadClassStudents() {
        if (classStuLoading) {
            return
        }
        classStuLoading = true
        classStudents.clear()
        var params = HashMap<String, Any>()
        // Without a class the request goes out with no ClassId.
        if (classListItem != null) {
            params.put(
                "ClassId",
                ParamsUtil.getInstanceLazy().nullToEmpty(classListItem!!.Id)
            )
        }

        ApiClient.instance.getStudentsInClassList(params, { any ->
                classStuLoading = false
                cancelProgress()
                if (any.code == 0) {
                    if (any.data != null && any.data is ArrayList<*>) {
                        var list: ArrayList<Any> = any.data as ArrayList<Any>
                        // Parsed the same way as in loadUsers, so the items become typed
                        // SStuClassModel.
                        var students = GsonParser(ClassStudentListToken())
                            .fromJson(gson.toJson(list))
                        if (students.size > 0) {
                            classStudents = students
                        }
                    } else {
                        Logger.logInfo("数据检查 空")
                    }
                } else {
                    ToastUtil.show("" + any.message)
                }
                layoutStu.updateClassList(classStudents)
            }, { status, msg ->
                classStuLoading = false
                Logger.logError("getNoClassStudent:" + status + "  " + msg)
                ToastUtil.show(msg.toString())
            })
    }

    /**
     * Loads the course students that have no class. The request is keyed by the class's CourseId,
     * which is why the first load waits until a named classListItem is known.
     */
    private fun loadCourseStudents() {
        if (courseStuLoading) {
            return
        }
        courseStuLoading = true
        // Cleared before the request, so while loading, moveStudent is blocked and the list is
        // empty.
        noClassStudents.clear()
        var params = HashMap<String, Any>()
        if (classListItem != null) {
            params.put(
                "course_id",
                ParamsUtil.getInstanceLazy().nullToEmpty(classListItem!!.CourseId)
            )
        }

        EducationApi.listUnassignedStudents(params, { any ->
                courseStuLoading = false
                cancelProgress()
                if (any.code == 0) {
                    if (any.data != null && any.data is ArrayList<*>) {
                        var list: ArrayList<Any> = any.data as ArrayList<Any>
                        var students = GsonParser(CourseStudentListToken())
                            .fromJson(gson.toJson(list))
                        if (students.size > 0) {
                            noClassStudents = students
                        }
                    } else {
                        Logger.logInfo("数据检查 空")
                    }
                } else {
                    ToastUtil.show("" + any.message)
                }
                layoutNoClassStu.setClassList(noClassStudents)
            }, { status, msg ->
                courseStuLoading = false
                Logger.logError("getNoClassStudent:" + status + "  " + msg)
                ToastUtil.show(msg.toString())
            })
    }

    /**
     * Reloaded on every resume, so edits made on the timetable page show here when the user comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        loadTimeTable()
        loadClassInfo()
    }

    /**
     * Fetches lessons from one year before now to one year after now and shows the earliest and
     * latest dates; with no lessons, the labels keep their previous text.
     */
    fun loadTimeTable() {
        if (timeTableLoading) {
            return
        }
        timeTableLoading = true
        var nowSeconds = System.currentTimeMillis() / 1000
        // One year of 365 days in seconds: 365 × 86400 = 31536000; leap days are not counted.
        var oneYear = 31536000L//1年的时间
        var stime = com.zalrabex.billing.utils.CommonUtils.formatTimestamp(nowSeconds - oneYear, "yyy-MM-dd")
        var etime = com.zalrabex.billing.utils.CommonUtils.formatTimestamp(nowSeconds + oneYear, "yyy-MM-dd")
        var dataList = ArrayList<ClassTimeTableModel>()
        var params = HashMap<String, Any>()
        // Sends an empty ClassId when classListItem or its Id is null.
        params["ClassId"] = ParamsUtil.getInstanceLazy().nullToEmpty(classListItem?.Id)
        params["StartDate"] = stime
        params["EndDate"] = etime
        ApiClient.instance.queryClassTimeTableNoPage(
            params,
            { any ->
                    timeTableLoading = false
                    if (any.code == 0) {
                        if (any.data != null && any.data is ArrayList<*>) {
                            var list: ArrayList<Any> = any.data as ArrayList<Any>
                            var mJavaBean =
                                GsonParser(TimeTableListToken())
                                    .fromJson(Gson().toJson(list))
                            if (mJavaBean != null && mJavaBean.isNotEmpty()) {
                                dataList = mJavaBean
                            }
                        }
                    } else {
                        ToastUtil.show("" + any.message)
                    }
                    // An empty or failed reply leaves dataList empty, so the sort and the label
                    // update are skipped.
                    if (dataList.isNotEmpty()) {
                        refreshTimeRange(dataList)
                    }
                },
            { status, msg ->
                    timeTableLoading = false
                    ToastUtil.show(msg)
                }
        )


    }

    //在后台线程按日期排序，再显示最早和最晚的日期
    public fun refreshTimeRange(timeTableList: ArrayList<ClassTimeTableModel>) {
        // Insertion sort: each lesson goes before the first placed lesson with the same or a later
        // date, so lessons with equal dates end up in reverse order of arrival. Example: dates 5,
        // 3, 5' become [5], then [3, 5], then [3, 5', 5].
        Thread(object : Runnable {
            override fun run() {
                var list = ArrayList<ClassTimeTableModel>()
                timeTableList.forEach {
                    var d = it.Date
                    var timeMills = CommonUtils.parseTimeMillis(d, "yyy-MM-dd") / 1000
                    if (list.isNotEmpty()) {
                        //拿插入点
                        var position = -1
                        for (i in 0 until list.size) {
                            var timeMills1 =
                                CommonUtils.parseTimeMillis(list[i].Date, "yyy-MM-dd") / 1000
                            if (timeMills <= timeMills1) {
                                position = i
                                break
                            }
                        }
                        if (position >= 0) {
                            list.add(position, it)
                        } else {
                            //增加到最后
                            list.add(it)
                        }

                    } else {//第一条
                        list.add(it)
                    }
                }
                // Only the first and last entries are used; they give the start and end of the
                // range.
                if (list.isNotEmpty()) {
                    var start = list.first()
                    var end = list.last()
                    var startTimeMills = CommonUtils.parseTimeMillis(start.Date, "yyy-MM-dd") / 1000
                    var endTimeMills = CommonUtils.parseTimeMillis(end.Date, "yyy-MM-dd") / 1000
                    var startText = CommonUtils.formatDateYmd("" + startTimeMills)
                    var endText = CommonUtils.formatDateYmd("" + endTimeMills)

                    // Views may only be changed on the main thread, so the text is set through
                    // runOnUiThread.
                    runOnUiThread {
                        layout.sTimeTv.text = startText
                        layout.eTimeTv.text = endText
                    }
                }
            }

        }).start()
    }

    /**
     * Only schoolId and the next-class row are refreshed, unless the page was opened with the class's
     * id alone: then the detail becomes classListItem and fills the name labels.
     */
    private fun loadClassInfo() {
        // Runs on every resume. The header's next-lesson row is rebuilt from each successful
        // reply.
        if (classInfoLoading) {
            return
        }
        classInfoLoading = true
        var params = HashMap<String, Any>()
        params.put(
            "class_id",
            ParamsUtil.getInstanceLazy().nullToEmpty(classListItem?.Id)
        )
        EducationApi.getClassDetail(params, { any ->
                classInfoLoading = false

                if (any.code == 0) {

                    //存储数据，并重置界面
                    var mMekJavaBean = any.data
                    if (mMekJavaBean != null) {
                        var json = gson.toJson(mMekJavaBean)
                        var classListItemModel = GsonParser(ClassListItemModel::class.java)
                            .fromJson(json)

                        if (classListItemModel != null) {
                            Logger.logInfo("数据正常" + classListItemModel.toString())
                            //设置校区ID
                            schoolId = classListItemModel.SchoolId ?: ""
                            // A null Name means the page opened with the id only. The detail then
                            // replaces classListItem, fills the header and starts the unassigned
                            // student load now that CourseId is known.
                            if (classListItem?.Name == null) {
                                classListItem = classListItemModel
                                refreshClassInfo()
                                loadCourseStudents()
                            }
                            // The next lesson, if there is one, becomes the only entry of the
                            // header's course list; without one, the list is set to empty.
                            var next = classListItemModel.NextClassTime
                            var courseList: ArrayList<SStuItemCouseModel> = ArrayList()
                            if (next != null) {
                                var i = SStuItemCouseModel()
                                i.name = next.ClassRoomName
                                i.time = next.Text
                                courseList.add(i)
                            }

                            //课程列表
                            layout.setCourses(courseList)
                        } else {
                            ToastUtil.show("数据异常")
                        }
                    } else {
                        ToastUtil.show("数据异常")
                    }

                } else {
                    ToastUtil.show("" + any.message)
                }
            }, { status, msg ->
                classInfoLoading = false
                // Failures are only logged; schoolId and classListItem stay as they were.
                Logger.logError("getClassList:" + status + "  " + msg)
            })

    }

}
