/*
 * Wraps each backend endpoint used by the student module in one method that builds a URL from a
 * fixed path, passes the caller's map through CloudUrlBuilder.addTokenParams, logs the call, and
 * dispatches it with a reply model class and the caller's two callbacks. Most methods dispatch
 * through NetManager2 and its SuccessListener/ErrorListener types. getClassPerformance,
 * chargeStudent, addCourseStudent, requestWithCallbacks and the six one-line methods after it use
 * RequestClient and its SuccessCallback/FailCallback types, which are different types and cannot
 * be swapped for the listeners. Every method returns Unit and keeps no state, so results reach
 * callers only through the callbacks, and the object requires no particular order of calls.
 */
package com.melnodex.modulestu.api

import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.CourseCategoryList
import com.valtarex.model.LiveExcelModel
import com.valtarex.model.NewClassDetailModel
import com.valtarex.model.NewClassListModel
import com.valtarex.model.SNoClassStuListModel
import com.valtarex.model.SPreHomeWorkModel
import com.melnodex.modulestu.models.ClassNameUsableModel
import com.melnodex.modulestu.models.ClassRoomListModel
import com.melnodex.modulestu.models.ClassTimeTableStuDetailModel
import com.melnodex.modulestu.models.HomeworkListStuModel
import com.melnodex.modulestu.models.JianGuanBean
import com.melnodex.modulestu.models.LessonsModel
import com.melnodex.modulestu.models.ListSchoolStudentsModel
import com.melnodex.modulestu.models.MechanismCategoryList
import com.melnodex.modulestu.models.NewAccountRecordModel
import com.melnodex.modulestu.models.NewGetStuInfoModel
import com.melnodex.modulestu.models.SApplyForListModel
import com.melnodex.modulestu.models.SApplyNumModel
import com.melnodex.modulestu.models.SchoolDetailModel
import com.melnodex.modulestu.models.StuAccountModel
import com.melnodex.modulestu.models.StuBaoMingOrderBean
import com.melnodex.modulestu.models.StuClassListInfoModel
import com.melnodex.modulestu.models.StuClueListModel
import com.melnodex.modulestu.models.StuListModel
import com.melnodex.modulestu.models.StuMakeupListModel
import com.melnodex.modulestu.models.StuPromotionListModel
import com.melnodex.modulestu.models.StuSchoolStatusModel
import com.melnodex.modulestu.models.StuSurplusListBean
import com.melnodex.modulestu.models.StuTrackMListModel
import com.melnodex.modulestu.models.StuUpdateScheduleRecordModel
import com.melnodex.modulestu.models.StuSelectCourseList
import com.melnodex.modulestu.models.CheckBuyCourseModel
import com.melnodex.modulestu.models.ChargeRecordModel
import com.melnodex.modulestu.models.RefundRecordModel
import com.melnodex.modulestu.models.SyllabusListClassTableBean
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.zalrabex.bl.log.Logger

/***
 * 教务
 */
@Suppress("UNCHECKED_CAST")
object EducationApi {
    /** The object itself, for the EducationApi.instance callers */
    val instance: EducationApi get() = this

    /**
     * 班级 班级详情(带各种信息)
     */
    fun getClassInfo(map: Map<String, Any>, successListener: NetManager2.SuccessListener<NewClassDetailModel>, errorListener: NetManager2.ErrorListener) {
        // Every NetManager2 method here runs the same four steps in this order: build the URL,
        // derive params from the map, log, then dispatch. URL and params are computed fresh on
        // each call, so nothing carries over between requests. All of them build through
        // buildBgoUrl except the two courseware methods, which use buildIntlUrl.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/class/GetInfo")
        // The cast to MutableMap<String, Any> is unchecked in its type arguments, which is why the
        // object carries @Suppress("UNCHECKED_CAST"). Keys and values are not checked at runtime,
        // and the cast never copies the map; it only retypes the same object.
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        // Logging comes before dispatch, so a line is written for each call whether or not the
        // request later succeeds.
        Logger.log("log", "班级--班级详情(带各种信息):url:$url $map")
        // The path string appears twice: once to build the URL and once as the first argument. The
        // model class is given separately from the listener's type parameter, so changing one
        // means changing the other to match.
        NetManager2.getInstance().request("/educational/v2/class/GetInfo", params, url, NewClassDetailModel::class.java, successListener, errorListener)
    }

    /**
     * 班级 删除教师
     */
    fun deleteTeacher(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // deleteTeacherSchoolLink near the end of the object sends to this same DelTeacher path
        // through RequestClient, so a change to this path must be copied there as well.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/class/DelTeacher")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "班级--删除教师:url:$url  $map")
        // The reply is typed only as BaseNetModel<*>. Callers get no typed payload and can read
        // only what BaseNetModel itself exposes.
        NetManager2.getInstance().request("/educational/v2/class/DelTeacher", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 班级 删除教师前的查询
     */
    fun queryBeforeDeleteTeacher(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // checkTeacherDeletable near the end sends to this same DelTeacherQuery path with
        // RequestClient callbacks, so the two copies of the path must stay in step.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/class/DelTeacherQuery")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "班级--删除教师前的查询:url:$url  $map")
        // Nothing here links this query to a later deleteTeacher call. Any rule that the query
        // runs first rests with the caller, which receives the two replies through separate
        // listeners.
        NetManager2.getInstance().request("/educational/v2/class/DelTeacherQuery", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 班级 删除班级
     */
    fun deleteClass(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // The class to remove comes only from the caller's map, since the method adds no
        // identifier of its own. An empty map reaches the server as whatever addTokenParams
        // returns for it.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/class/Delete")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "班级--删除班级:url:$url  $map")
        NetManager2.getInstance().request("/educational/v2/class/Delete", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 删除
     */
    fun deleteStudent(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // The studentAccount paths mix versions: DeleteStudent is v2, while ListSchoolStudent,
        // UpdateOutClass and the order paths are v4. The version segment must be copied exactly
        // when adding a neighbouring endpoint.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/studentAccount/DeleteStudent")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--删除 :url:$url  $map")
        NetManager2.getInstance().request("/educational/v2/studentAccount/DeleteStudent", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 未分班学员列表
     */
    fun listUnassignedStudents(map: Map<String, Any>, successListener: NetManager2.SuccessListener<SNoClassStuListModel>, errorListener: NetManager2.ErrorListener) {
        // The path segment ListSchoolCategory and the reply model SNoClassStuListModel are paired
        // only here, so renaming either leaves the other untouched.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/studentAccount/ListSchoolCategory")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--未分班学员列表:url:$url $map")
        NetManager2.getInstance().request("/educational/v2/studentAccount/ListSchoolCategory", params, url, SNoClassStuListModel::class.java, successListener, errorListener)
    }

    /**
     * 作业 历史学员
     */
    fun listHomeworkStudents(map: Map<String, Any>, successListener: NetManager2.SuccessListener<HomeworkListStuModel>, errorListener: NetManager2.ErrorListener) {
        // This is the only homework path in the object and the only v3 one among the student
        // lists; its reply is read as HomeworkListStuModel.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/homework/ListStudent")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "作业--历史学员:url:$url $map")
        NetManager2.getInstance().request("/educational/v3/homework/ListStudent", params, url, HomeworkListStuModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 校区学生课程列表
     */
    fun listSchoolStudentCourses(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<ListSchoolStudentsModel>, errorListener: NetManager2.ErrorListener) {
        // This method and the other Map<String, Any?> overloads accept null values. The cast below
        // passes them on to addTokenParams unchecked, because type arguments are erased at
        // runtime.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/studentAccount/ListSchoolStudent")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--校区学生课程列表:url:$url  $map")
        // ListSchoolStudent here and ListSchool in listSchoolStudentList are separate v4 endpoints
        // with separate models (ListSchoolStudentsModel versus StuListModel); they are not
        // aliases.
        NetManager2.getInstance().request("/educational/v4/studentAccount/ListSchoolStudent", params, url, ListSchoolStudentsModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 班级列表
     */
    fun listStudentClasses(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<StuClassListInfoModel>, errorListener: NetManager2.ErrorListener) {
        // The log label lacks the 学生账户 prefix that the neighbouring student-account methods print,
        // so a log search on that prefix will not find this call.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/studentAccount/ListStudentClass")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "班级列表:url:$url  $map")
        NetManager2.getInstance().request("/educational/v2/studentAccount/ListStudentClass", params, url, StuClassListInfoModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 流失/恢复
     */
    fun toggleLostStudent(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // One path serves both directions of the change, and the method adds nothing that tells
        // them apart. The direction can only come from the caller's map.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/studentAccount/LoseStudent")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--流失/恢复:url:$url $map")
        NetManager2.getInstance().request("/educational/v2/studentAccount/LoseStudent", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 查询
     */
    fun getStudentInfo(map: Map<String, Any>, successListener: NetManager2.SuccessListener<NewGetStuInfoModel>, errorListener: NetManager2.ErrorListener) {
        // From here on several methods pass a short tag such as newQueryStu as the first argument
        // instead of the path. The endpoint is still fixed only by the path given to buildBgoUrl
        // on this line.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/studentAccount/Get")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--查询:url:$url $map")
        // The tag and the path are independent strings. Renaming the tag does not move the
        // endpoint, and changing the path does not change the tag.
        NetManager2.getInstance().request("newQueryStu", params, url, NewGetStuInfoModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 校区学员列表
     */
    fun listSchoolStudentList(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<StuListModel>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/studentAccount/ListSchool")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--校区学员列表:$url  $map")
        // Three independent pieces define this request: the tag newSchoolStuList, the v4
        // ListSchool path and the StuListModel reply type.
        NetManager2.getInstance().request("newSchoolStuList", params, url, StuListModel::class.java, successListener, errorListener)
    }

    /**
     * 开始上课
     */
    fun startClass(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // StartClass sits in the v2 ClassTimeTable family alongside Update and Verify, and like
        // them it returns the untyped BaseNetModel<*>.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/ClassTimeTable/StartClass")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "上课:$url  $map")
        NetManager2.getInstance().request("/educational/v2/ClassTimeTable/StartClass", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 分班
     */
    fun updateJoinClass(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // Joining a class uses v3 UpdateJoinClass, while leaving one uses v4 UpdateOutClass in the
        // next method, so the two halves of the pair do not share a version.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/studentAccount/UpdateJoinClass")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--分班:url:$url  $map")
        NetManager2.getInstance().request("/educational/v3/studentAccount/UpdateJoinClass", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 退班
     */
    fun updateOutClass(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/studentAccount/UpdateOutClass")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--退班:url:$url  $map")
        // As with updateJoinClass, only the caller's map is sent, so the student and the class
        // involved must both be in it.
        NetManager2.getInstance().request("/educational/v4/studentAccount/UpdateOutClass", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 班级 更新课程顾问
     */
    fun updateClassConsultant(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // update_consultant, update_name and update_teacher use snake_case under v2/class, unlike
        // the CamelCase paths elsewhere. The strings are sent as written, so their case must be
        // kept exactly.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/class/update_consultant")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "班级--更新课程顾问:url:$url  $map")
        NetManager2.getInstance().request("/educational/v2/class/update_consultant", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 班级 更新班级名称
     */
    fun updateClassName(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // The new name travels only in the map. checkClassNameUsable further down hits check_name,
        // but nothing here calls it first, so any duplicate check before renaming rests with the
        // caller.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/class/update_name")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "班级--更新班级名称:url:$url  $map")
        NetManager2.getInstance().request("/educational/v2/class/update_name", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 班级 更新班主任
     */
    fun updateClassTeacher(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/class/update_teacher")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "班级--更新班主任:url:$url  $map")
        // The new teacher is taken only from the caller's map; the reply is the untyped
        // BaseNetModel<*>.
        NetManager2.getInstance().request("/educational/v2/class/update_teacher", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 课表 更新课表
     */
    fun updateClassTimeTable(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // Timetable Update and Verify are v2, while Add and Del are v3. Code that verifies and
        // then updates stays on v2, but code that adds or deletes switches to v3.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/ClassTimeTable/Update")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "课表--更新课表:url:$url  $map")
        NetManager2.getInstance().request("/educational/v2/ClassTimeTable/Update", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 修改课销进度
     */
    fun updateManualLearningProgress(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // This path uses ClassLearning with a capital C, while listLearningProgressRecords uses
        // classLearning in lower case. The paths are sent as exact strings and must not be
        // normalised.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/ClassLearning/UpdateManual")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "修改学生课销进度 :url:$url  $map")
        NetManager2.getInstance().request("/educational/v4/ClassLearning/UpdateManual", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 修改课销进度记录列表
     */
    fun listLearningProgressRecords(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<StuUpdateScheduleRecordModel>, errorListener: NetManager2.ErrorListener) {
        // Although it sits next to the v4 UpdateManual call, this list endpoint is v3 and returns
        // StuUpdateScheduleRecordModel; its map may hold null values.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/classLearning/ListToAudio")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "修改学生课销进度记录列表 :url:$url  $map")
        NetManager2.getInstance().request("/educational/v3/classLearning/ListToAudio", params, url, StuUpdateScheduleRecordModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 修改备注
     */
    fun updateStudentRemark(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/studentAccount/UpdateRemark")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--修改备注:url:$url $map")
        // The tag newUpdateStuRemark and the UpdateRemark path differ; only the path decides where
        // the request goes.
        NetManager2.getInstance().request("newUpdateStuRemark", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 课表 检验课表
     */
    fun verifyClassTimeTable(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/ClassTimeTable/Verify")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "课表--检验课表:url:$url  $map")
        // Verify returns only BaseNetModel<*>, so whatever verdict the server gives about the
        // timetable must be read from that untyped reply.
        NetManager2.getInstance().request("/educational/v2/ClassTimeTable/Verify", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 导出
     */
    fun exportStudents(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<LiveExcelModel>, errorListener: NetManager2.ErrorListener) {
        // ExportUserSign replies with LiveExcelModel, which comes from the shared
        // com.valtarex.model package rather than this module's models.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/studentAccount/ExportUserSign")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--导出:url:$url  $map")
        NetManager2.getInstance().request("schoolStuExport", params, url, LiveExcelModel::class.java, successListener, errorListener)
    }

    /**
     * 班级 搜索班级
     */
    fun searchClasses(map: Map<String, Any>, successListener: NetManager2.SuccessListener<NewClassListModel>, errorListener: NetManager2.ErrorListener) {
        // SearchClass is v3 and replies with NewClassListModel. getClassList near the end instead
        // sends to v2 class/list through RequestClient with an untyped reply.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/class/SearchClass")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "模糊搜索班级:url:$url $map")
        NetManager2.getInstance().request("searchClass", params, url, NewClassListModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 更新学生名称
     */
    fun updateStudentName(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/studentAccount/UpdateUserName")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--更新学生名称:url:$url $map")
        // The method name, the tag setStuRemarkName and the path UpdateUserName are three separate
        // strings; only the path controls the endpoint.
        NetManager2.getInstance().request("setStuRemarkName", params, url, BaseNetModel::class.java, successListener, errorListener)
    }


    /**
     * 课表 排课
     */
    fun addClassTimeTable(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // addClassTimeTable and deleteClassTimeTable use the v3 Add and Del paths with the tags
        // addPk and delPk, whereas updateClassTimeTable above uses v2 Update.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/ClassTimeTable/Add")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "排课:url:$url  $map")
        NetManager2.getInstance().request("addPk", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 未支付订单列表
     */
    fun listUnpaidOrders(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<StuBaoMingOrderBean>, errorListener: NetManager2.ErrorListener) {
        // ListOrder is v4, tagged stuApplyNoPay and read as StuBaoMingOrderBean. Its map may carry
        // null values, which the cast passes on unchecked.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/studentAccount/ListOrder")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "未支付订单列表:url:$url  $map")
        NetManager2.getInstance().request("stuApplyNoPay", params, url, StuBaoMingOrderBean::class.java, successListener, errorListener)
    }

    /**
     * 课表 新增补课信息
     */
    fun addRemedialData(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // AddRemedialData is in the v4 stuAttendRecord family, the same family as the GetList path
        // used by listMakeupRecords.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/stuAttendRecord/AddRemedialData")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "新增补课信息:url:$url $map")
        NetManager2.getInstance().request("addRemedialData", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 报名订单详情
     */
    fun getApplyOrderDetail(map: Map<String, Any>, successListener: NetManager2.SuccessListener<StuAccountModel>, errorListener: NetManager2.ErrorListener) {
        // GetLog here and GetMoney in getPaymentAmount both reply with StuAccountModel, so a
        // change to that model affects both calls.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/studentAccount/GetLog")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--报名订单详情:url:$url $map")
        NetManager2.getInstance().request("stuApplyResult", params, url, StuAccountModel::class.java, successListener, errorListener)
    }

    /***
     * 加入班级申请-列表
     */
    fun listJoinClassApplications(map: Map<String, Any>, successListener: NetManager2.SuccessListener<SApplyForListModel>, errorListener: NetManager2.ErrorListener) {
        // The joinSchool paths use a /v1.0.0/educational/ prefix instead of /educational/vN/, yet
        // they still go through buildBgoUrl. The same holds for RefuseJoinSchool and NoHandle
        // below.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/educational/joinSchool/GetJoinSchoolList")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "加入班级申请-列表:url:$url  $map")
        NetManager2.getInstance().request("applyForList", params, url, SApplyForListModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 关闭/取消订单
     */
    fun closeOrder(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
                   errorListener: NetManager2.ErrorListener) {
        // CloseOrder is v4 and takes Map<String, Any?>, so null entries the caller puts in the map
        // are passed to addTokenParams without any check here.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/studentAccount/CloseOrder")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "排课:url:$url  $map")
        NetManager2.getInstance().request("stuCloseOrder", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /***
     * 加入班级-拒绝
     */
    fun refuseJoinClassApplication(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/educational/joinSchool/RefuseJoinSchool")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "加入班级申请-拒绝:url:$url  $map")
        // The application to refuse can only be identified through the caller's map; the tag
        // applyRefused is separate from the RefuseJoinSchool path.
        NetManager2.getInstance().request("applyRefused", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /***
     * 学生账户 已补/待补列表
     */
    fun listMakeupRecords(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<StuMakeupListModel>, errorListener: NetManager2.ErrorListener) {
        // GetList under v4 stuAttendRecord replies with StuMakeupListModel. Like the other list
        // calls, it accepts null map values.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/stuAttendRecord/GetList")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "已补/待补列表:url:$url  $map")
        NetManager2.getInstance().request("stuMakeupList", params, url, StuMakeupListModel::class.java, successListener, errorListener)
    }

    /**
     * 课表 创建试听课
     */
    fun addAuditionClass(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // Audition classes are created through v3 AddAuditionClass, tagged createNewAuditionClass,
        // and updated through v3 UpdateAudition in updateAudition further down.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/ClassTimeTable/AddAuditionClass")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "创建试听课:url:$url $map")
        NetManager2.getInstance().request("createNewAuditionClass", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 获取支付金额
     */
    fun getPaymentAmount(map: Map<String, Any>, successListener: NetManager2.SuccessListener<StuAccountModel>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/studentAccount/GetMoney")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--获取支付金额:url:$url $map")
        // The amount arrives only inside StuAccountModel through successListener. The method
        // returns Unit, so callers cannot read the amount synchronously.
        NetManager2.getInstance().request("stuPayMoney", params, url, StuAccountModel::class.java, successListener, errorListener)
    }

    /**
     * 班级 创建班级
     */
    fun addClass(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // The path segment add is lowercase under v3/class; the tag createNewClass is a separate
        // string.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/class/add")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "创建班级:url:$url $map")
        NetManager2.getInstance().request("createNewClass", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 退费申请
     */
    fun addRefundApply(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/saQuitApply/AddApply")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "退费申请:$url  $map")
        // AddApply lives under v4 saQuitApply, a path family no other method here uses; the reply
        // is untyped.
        NetManager2.getInstance().request("stuReturnMoneyApply", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 课表 删除排课
     */
    fun deleteClassTimeTable(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/ClassTimeTable/Del")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "删除排课:url:$url  $map")
        // Deleting a timetable entry is v3 Del with the tag delPk, the counterpart of addPk in
        // addClassTimeTable.
        NetManager2.getInstance().request("delPk", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 暂停/恢复
     */
    fun toggleStopStudent(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // Like toggleLostStudent, TagStopStudent is one path for both directions, so stop or
        // resume must be chosen through the caller's map.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/studentAccount/TagStopStudent")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--暂停/恢复:url:$url  $map")
        NetManager2.getInstance().request("stuStopResume", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /***
     * 获取校区全部推广方式
     */
    fun listPromotionMethods(map: Map<String, Any>, successListener: NetManager2.SuccessListener<StuPromotionListModel>, errorListener: NetManager2.ErrorListener) {
        // The recruit paths have no version segment. This method and the two clue methods are the
        // only calls under /recruit/.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/recruit/promotion/ShowAllListBySchool")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "获取校区全部推广方式:url:$url  $map")
        NetManager2.getInstance().request("/recruit/promotion/ShowAllListBySchool", params, url, StuPromotionListModel::class.java, successListener, errorListener)
    }

    /**
     * 学生余额 余额学生列表
     */
    fun listStudentSurplus(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<StuSurplusListBean>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/Surplus/ListStudentSurplus")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生余额--余额学生列表:url:$url $map")
        // ListStudentSurplus replies with StuSurplusListBean under the tag stuSurplus; the map may
        // contain null values.
        NetManager2.getInstance().request("stuSurplus", params, url, StuSurplusListBean::class.java, successListener, errorListener)
    }

    /**
     * 获取申请入班数量
     */
    fun getApplyNum(map: Map<String, Any>, successListener: NetManager2.SuccessListener<SApplyNumModel>, errorListener: NetManager2.ErrorListener) {
        // NoHandle is read as SApplyNumModel, so the count comes back as a model object through
        // the listener, not as a return value.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/educational/joinSchool/NoHandle")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "获取申请入班数量:url:$url  $map")
        NetManager2.getInstance().request("getApplyNum", params, url, SApplyNumModel::class.java, successListener, errorListener)
    }

    /***
     * 学生账户 修改入学时间
     */
    fun updateJoinSchoolTime(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/studentAccount/UpdateJoinSchoolTime")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--修改入学时间:url:$url  $map")
        // UpdateJoinSchoolTime is a v2 studentAccount path whose reply is the untyped
        // BaseNetModel<*>.
        NetManager2.getInstance().request("/educational/v2/studentAccount/UpdateJoinSchoolTime", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 获取分类列表
     */
    fun listCourseCategories(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<CourseCategoryList>, errorListener: NetManager2.ErrorListener) {
        // GetCategoryV2 is also the path of listMechanismCategories below, which sends a different
        // tag and reads the reply as MechanismCategoryList instead of CourseCategoryList. A change
        // to that endpoint's reply therefore touches both model classes.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/GetCategoryV2")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "获取分类列表:url:$url $map")
        NetManager2.getInstance().request("/v1.0.0/organization/mechanism/GetCategoryV2", params, url, CourseCategoryList::class.java, successListener, errorListener)
    }

    /**
     * 课表 修改试听课
     */
    fun updateAudition(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/ClassTimeTable/UpdateAudition")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "修改试听课:url:$url $map")
        // updateAudition uses the tag updateAudition and the v3 UpdateAudition path; the reply is
        // untyped.
        NetManager2.getInstance().request("updateAudition", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 获取教室列表
     */
    fun listClassrooms(map: Map<String, Any>, successListener: NetManager2.SuccessListener<ClassRoomListModel>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/classroom/get_list")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "获取教室列表:$url  $map")
        // The classroom list path uses snake_case get_list under /v1.0.0/organization/, and the
        // path doubles as the first argument.
        NetManager2.getInstance().request("/v1.0.0/organization/classroom/get_list", params, url, ClassRoomListModel::class.java, successListener, errorListener)
    }

    /**
     * 获取我的角色
     */
    fun getMyRole(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/GetMyRole")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "获取我的角色:url:$url  $map")
        // GetMyRole replies only with BaseNetModel<*>, so the role must be read from that untyped
        // reply.
        NetManager2.getInstance().request("/v1.0.0/auth/teacher/GetMyRole", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 课表 学员详情
     */
    fun getClassTimeTableStudentDetail(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<ClassTimeTableStuDetailModel>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/ClassTimeTable/GetClassTimeTableStudentDetail")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "作业--历史学员:url:$url $map")
        // GetClassTimeTableStudentDetail is v3 and replies with ClassTimeTableStuDetailModel; its
        // map may hold null values.
        NetManager2.getInstance().request("/educational/v3/ClassTimeTable/GetClassTimeTableStudentDetail", params, url, ClassTimeTableStuDetailModel::class.java, successListener, errorListener)
    }

    /**
     * 生成老师学校专属二维码
     */
    fun generateTeacherSchoolQrCode(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/UserSchoolQrCode")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "生成老师学校专属二维码:url:$url  $map")
        // UserSchoolQrCode replies only with BaseNetModel<*>, so whatever describes the code must
        // be read from that untyped reply.
        NetManager2.getInstance().request("/v1.0.0/organization/school/UserSchoolQrCode", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /***
     * 线索内容列表
     */
    fun listClueContents(map: Map<String, Any>, successListener: NetManager2.SuccessListener<StuTrackMListModel>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/recruit/clue/ShowClueContentList")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "通过手机号展示线索:url:$url  $map")
        // ShowClueContentList replies with StuTrackMListModel and takes its query entirely from
        // the caller's map.
        NetManager2.getInstance().request("/recruit/clue/ShowClueContentList", params, url, StuTrackMListModel::class.java, successListener, errorListener)
    }

    /***
     * 通过手机号展示线索
     */
    fun listCluesByPhone(map: Map<String, Any>, successListener: NetManager2.SuccessListener<StuClueListModel>, errorListener: NetManager2.ErrorListener) {
        // The phone number this endpoint searches by can only come from the caller's map; the
        // method adds nothing of its own.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/recruit/clue/ShowCluesByPhone")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "通过手机号展示线索:url:$url  $map")
        NetManager2.getInstance().request("/recruit/clue/ShowCluesByPhone", params, url, StuClueListModel::class.java, successListener, errorListener)
    }

    /**
     * 获取课件详情
     */
    fun getCoursewareDetail(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<LessonsModel>,
                            errorListener: NetManager2.ErrorListener) {
        // Only the two courseware methods build through buildIntlUrl rather than buildBgoUrl, so a
        // change to buildBgoUrl does not reach them.
        val url: String = CloudUrlBuilder.get().buildIntlUrl("/book/courseware/GetInfoV2")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "课件-详情 :url:$url  $map")
        NetManager2.getInstance().request("/book/courseware/GetInfoV2", params, url, LessonsModel::class.java, successListener, errorListener)
    }

    /***
     * 获取课件作业
     */
    fun getCoursewareHomework(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<SPreHomeWorkModel>,
                              errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildIntlUrl("/book/courseware/GetHomeworkV2")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "课件 :url:$url  $map")
        // GetHomeworkV2 is read as SPreHomeWorkModel, a model from the shared com.valtarex.model
        // package.
        NetManager2.getInstance().request("/book/courseware/GetHomeworkV2", params, url, SPreHomeWorkModel::class.java, successListener, errorListener)
    }

    /**
     * 获取机构教学分类
     */
    fun listMechanismCategories(map: Map<String, Any>, successListener: NetManager2.SuccessListener<MechanismCategoryList>, errorListener: NetManager2.ErrorListener) {
        // This is the same GetCategoryV2 endpoint as listCourseCategories, but with the tag
        // getMechanismCategory and the model MechanismCategoryList.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/GetCategoryV2")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "获取机构教学分类:$url  $map")
        NetManager2.getInstance().request("getMechanismCategory", params, url, MechanismCategoryList::class.java, successListener, errorListener)
    }

    /**
     * 机构 机构组织详情
     */
    fun getMechanismDetail(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/get_mechanism_detail")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        // This is the only method that logs params, the value returned by addTokenParams, instead
        // of the caller's map.
        Logger.log("log", "机构组织详情:$url  $params")
        NetManager2.getInstance().request("/v1.0.0/organization/mechanism/get_mechanism_detail", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /***
     * 机构——获取校区详情
     */
    fun getSchoolDetail(map: Map<String, Any>, successListener: NetManager2.SuccessListener<SchoolDetailModel>,
                        errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/get_school_detail")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "机构——获取校区详情:url:$url $map")
        // get_school_detail is read as SchoolDetailModel under the tag getSchoolDetail.
        NetManager2.getInstance().request("getSchoolDetail", params, url, SchoolDetailModel::class.java, successListener, errorListener)
    }

    /***
     * 获取校区中的用户列表
     */
    fun listSchoolUsers(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/UserList")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "获取校区中的用户列表:url:$url $map")
        // UserList replies only with BaseNetModel<*>, so the user list must be read from that
        // untyped reply.
        NetManager2.getInstance().request("/v1.0.0/auth/teacher/UserList", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 获取学员校区状态
     */
    fun getStudentSchoolStatus(map: Map<String, Any>, successListener: NetManager2.SuccessListener<StuSchoolStatusModel>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/studentAccount/GetUserSchoolStatus")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--获取学员校区状态:url:$url  $map")
        // GetUserSchoolStatus is v2 and replies with StuSchoolStatusModel.
        NetManager2.getInstance().request("/educational/v2/studentAccount/GetUserSchoolStatus", params, url, StuSchoolStatusModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 监管在线支付
     */
    fun generateSupervisionOrder(map: Map<String, Any>, successListener: NetManager2.SuccessListener<JianGuanBean>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/studentAccount/GenerateJuHeOrder")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--监管在线支付:url:$url $map")
        // GenerateJuHeOrder is v4 with the tag juHeAdd, and its reply is read as JianGuanBean.
        NetManager2.getInstance().request("juHeAdd", params, url, JianGuanBean::class.java, successListener, errorListener)
    }

    /**
     * 课销进度 课表列表
     */
    fun listClassTable(map: Map<String, Any>, successListener: NetManager2.SuccessListener<SyllabusListClassTableBean>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/ClassLearning/ListClassTable")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "修改学生课销进度 :url:$url  $map")
        // ListClassTable is under v4 ClassLearning, the same family as UpdateManual, and replies
        // with SyllabusListClassTableBean.
        NetManager2.getInstance().request("/educational/v4/ClassLearning/ListClassTable", params, url, SyllabusListClassTableBean::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 缴退费记录
     */
    fun listSchoolOrders(map: Map<String, Any>, successListener: NetManager2.SuccessListener<NewAccountRecordModel>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/studentAccount/ListSchoolOrder")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "学生账户--缴退费记录:$url  $map")
        // ListSchoolOrder is v4 and replies with NewAccountRecordModel.
        NetManager2.getInstance().request("/educational/v4/studentAccount/ListSchoolOrder", params, url, NewAccountRecordModel::class.java, successListener, errorListener)
    }

    /**
     * 班级 检测是否重名
     */
    fun checkClassNameUsable(map: Map<String, Any>, successListener: NetManager2.SuccessListener<ClassNameUsableModel>, errorListener: NetManager2.ErrorListener) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/class/check_name")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "班级--检测是否重名:url:$url  $map")
        // check_name replies with ClassNameUsableModel. Neither updateClassName nor addClass calls
        // it first, so the order of those calls rests with the caller.
        NetManager2.getInstance().request("/educational/v2/class/check_name", params, url, ClassNameUsableModel::class.java, successListener, errorListener)
    }

    /**
     * 班级 班级详情
     */
    fun getClassDetail(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<NewClassDetailModel>, errorListener: NetManager2.ErrorListener) {
        // get_detail here and GetInfo in getClassInfo are two paths that both reply as
        // NewClassDetailModel. This one accepts null values in its map, while getClassInfo does
        // not.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/educational/v2/class/get_detail")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        Logger.log("log", "班级--班级详情(带各种信息):url:$url $map")
        NetManager2.getInstance().request("/educational/v2/class/get_detail", params, url, NewClassDetailModel::class.java, successListener, errorListener)
    }

    /**
     * 课堂表现的评分项 (the code names no path for it: the backend stand-in's own name)
     */
    fun getClassPerformance(map: MutableMap<String, Any>, successListener: com.valtarex.api.RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: com.valtarex.api.RequestClient.FailCallback) {
        // This method and the two after it take a MutableMap, so they need no cast before
        // addTokenParams. They dispatch through RequestClient.requestDataWithParams with
        // SuccessCallback and FailCallback instead of the NetManager2 listeners.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/app_get_class_performance")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map)
        Logger.log("log", "课堂表现--评分项:url:$url $map")
        // The path again doubles as the first argument, and the reply is the untyped
        // BaseNetModel<*>.
        com.valtarex.api.RequestClient.getInstance().requestDataWithParams("/app_get_class_performance", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 已报名课程的收费 (the code names no path for it: our own name; SChargeNowActivity, which nothing opens)
     */
    fun chargeStudent(map: MutableMap<String, Any>, successListener: com.valtarex.api.RequestClient.SuccessCallback<com.melnodex.modulestu.models.CourseAddStudentModel>, errorListener: com.valtarex.api.RequestClient.FailCallback) {
        // chargeStudent and addCourseStudent write no log line, so calls to them leave no entry
        // from this object in the log.
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/app_charge_course_student")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map)
        // The reply is read as CourseAddStudentModel, the same model addCourseStudent uses, so
        // both take the same success callback type.
        com.valtarex.api.RequestClient.getInstance().requestDataWithParams("/app_charge_course_student", params, url, com.melnodex.modulestu.models.CourseAddStudentModel::class.java, successListener, errorListener)
    }

    /**
     * 学生账户 报名课程并收费 (the code names no path for it: our own name; SChargeNowActivity, which nothing opens)
     */
    fun addCourseStudent(map: MutableMap<String, Any>, successListener: com.valtarex.api.RequestClient.SuccessCallback<com.melnodex.modulestu.models.CourseAddStudentModel>, errorListener: com.valtarex.api.RequestClient.FailCallback) {
        val url: String = CloudUrlBuilder.get().buildBgoUrl("/app_add_course_student")
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map)
        // The only difference from chargeStudent is the path /app_add_course_student; the model,
        // callbacks and order of steps are the same.
        com.valtarex.api.RequestClient.getInstance().requestDataWithParams("/app_add_course_student", params, url, com.melnodex.modulestu.models.CourseAddStudentModel::class.java, successListener, errorListener)
    }

    /** A request whose reply goes to RequestClient's callbacks, as the callers below pass them. */
    private fun <T> requestWithCallbacks(path: String, map: Map<String, Any?>, type: Class<T>, successListener: com.valtarex.api.RequestClient.SuccessCallback<T>, errorListener: com.valtarex.api.RequestClient.FailCallback) {
        // Shared body for the six one-line methods below, running the same four steps as the
        // NetManager2 methods but through RequestClient. The type parameter T ties the type
        // argument to SuccessCallback<T>, so pairing StuSelectCourseList::class.java with a
        // callback for another model does not compile.
        val url: String = CloudUrlBuilder.get().buildBgoUrl(path)
        // map may be Map<String, Any?>. The unchecked cast lets it reach addTokenParams as
        // MutableMap<String, Any> without converting any entry, so null values pass through.
        val params: Map<String, Any?> = CloudUrlBuilder.get().addTokenParams(map as MutableMap<String, Any>)
        // With no per-call label, the path itself becomes the log label. For example,
        // getCourseList logs "/educational/v2/Course/List:url:" followed by the built URL and the
        // map.
        Logger.log("log", "$path:url:$url $map")
        // Path, params, URL, model class and the two callbacks go to requestDataWithParams in the
        // same order in which the NetManager2 methods pass them to request.
        com.valtarex.api.RequestClient.getInstance().requestDataWithParams(path, params, url, type, successListener, errorListener)
    }

    /** 班级 一个分类的班级列表 (ClassListFragment) */
    fun getClassList(map: Map<String, Any?>, successListener: com.valtarex.api.RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: com.valtarex.api.RequestClient.FailCallback) =
        requestWithCallbacks("/educational/v2/class/list", map, BaseNetModel::class.java, successListener, errorListener)

    /** 课程 一个分类的课程列表 (SelectCourseFragment) */
    fun getCourseList(map: Map<String, Any?>, successListener: com.valtarex.api.RequestClient.SuccessCallback<StuSelectCourseList>, errorListener: com.valtarex.api.RequestClient.FailCallback) =
        requestWithCallbacks("/educational/v2/Course/List", map, StuSelectCourseList::class.java, successListener, errorListener)

    /** 班级 删除教师前的查询, as the teacher's remove layout calls it */
    fun checkTeacherDeletable(map: Map<String, Any?>, successListener: com.valtarex.api.RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: com.valtarex.api.RequestClient.FailCallback) =
        requestWithCallbacks("/educational/v2/class/DelTeacherQuery", map, BaseNetModel::class.java, successListener, errorListener)

    /** 班级 删除教师, as the teacher's remove layout calls it */
    fun deleteTeacherSchoolLink(map: Map<String, Any?>, successListener: com.valtarex.api.RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: com.valtarex.api.RequestClient.FailCallback) =
        requestWithCallbacks("/educational/v2/class/DelTeacher", map, BaseNetModel::class.java, successListener, errorListener)

    /** 学生是否已报过该课程 (the code names no path for it: our own name; SSelectCourseActivity, which nothing opens) */
    fun checkStudentBoughtCourse(map: Map<String, Any?>, successListener: com.valtarex.api.RequestClient.SuccessCallback<CheckBuyCourseModel>, errorListener: com.valtarex.api.RequestClient.FailCallback) =
        requestWithCallbacks("/app_check_student_course", map, CheckBuyCourseModel::class.java, successListener, errorListener)

    /** 缴费记录 (the code names no path for it: our own name; ChargeRecordFragment, which nothing shows) */
    fun getChargeRecord(map: Map<String, Any?>, successListener: com.valtarex.api.RequestClient.SuccessCallback<ChargeRecordModel>, errorListener: com.valtarex.api.RequestClient.FailCallback) =
        requestWithCallbacks("/app_get_charge_record", map, ChargeRecordModel::class.java, successListener, errorListener)

    /** 退费记录 (the code names no path for it: our own name; RefundRecordFragment, which nothing shows) */
    fun getRefundRecord(map: Map<String, Any?>, successListener: com.valtarex.api.RequestClient.SuccessCallback<RefundRecordModel>, errorListener: com.valtarex.api.RequestClient.FailCallback) =
        requestWithCallbacks("/app_get_refund_record", map, RefundRecordModel::class.java, successListener, errorListener)
}
