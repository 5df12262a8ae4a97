/*
 * Wraps the teacher-side server endpoints as one-call functions and adds a helper that checks a
 * decoded invite list. Each request function takes caller parameters and two callbacks. It builds
 * the full address with ApiUrlBuilder.buildUrl, adds the common parameters to a copy of the map,
 * logs both, and passes everything to RequestClient.requestDataWithParams with a tag string and
 * the model class the response is parsed into. The functions keep no state, so they can be called
 * in any order. hasPendingInvite is separate from the requests: it takes already-decoded data and
 * reports whether any invite has Status 0.
 */
package com.melnodex.model_main

import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.melnodex.model_main.models.ApplyForListModel
import com.melnodex.model_main.models.MInviteItemModel
import com.melnodex.model_main.models.MyRoleModel
import com.melnodex.model_main.models.SchoolDetailModel
import com.melnodex.model_main.models.TodayCourseModel
import com.melnodex.model_main.models.UserJoinSchoolListModel
import com.melnodex.model_main.models.WebConfigModel
import com.melnodex.model_main.navigation.GsonParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger

object TeacherApi {

    /**
     * 获取网页配置
     */
    fun getWebConfig(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<WebConfigModel?>,
        errorListener: RequestClient.FailCallback
    ) {
        // The path is relative and buildUrl turns it into the full request address.
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/config")
        // toMutableMap copies the caller's map, so the common parameters are added to the copy and
        // the caller's map is left unchanged.
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "网页配置信息:url:" + _url + "  " + map)
        // The first argument is a tag string, then come the parameters, the URL, the response
        // class and the callbacks. Several later functions pass the endpoint path itself as the
        // tag.
        RequestClient.getInstance().requestDataWithParams(
            "webConfig",
            _params, _url, WebConfigModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 设置主校区
     */
    fun setSchool(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/SetSchool")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "设置主校区:url:" + _url + "  " + map)
        // The response is parsed as raw BaseNetModel, so the success callback receives only the
        // generic wrapper with no typed payload.
        RequestClient.getInstance().requestDataWithParams(
            "userInSchoolList",
            _params, _url, BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 获取我的角色
     */
    fun getMyRole(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<MyRoleModel?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/GetMyRole")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取我的角色:url:" + _url + "  " + map)
        // MyRoleModel is the parse target, so the callback receives a typed model rather than a
        // BaseNetModel.
        RequestClient.getInstance().requestDataWithParams(
            "userGetMyRole",
            _params, _url, MyRoleModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 获取用户加入的校区列表
     */
    fun getSchoolList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<UserJoinSchoolListModel?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/SchoolList")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "我的校区列表:url:" + _url + "  " + map)
        // The tag "userInSchoolList" is the same one setSchool passes.
        RequestClient.getInstance().requestDataWithParams(
            "userInSchoolList",
            _params, _url, UserJoinSchoolListModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 加入校区申请列表(teacher)
     */
    fun getApplyForList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<ApplyForListModel?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/List")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "加入校区申请-列表:url:" + _url + "  " + map)
        // ApplyForListModel is the parse target, so the callback gets a typed result.
        RequestClient.getInstance().requestDataWithParams(
            "applyForList",
            _params, _url, ApplyForListModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 我的机构列表
     */
    fun getMechanismList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/MechanismList")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "机构--我的机构列表:" + _url + "  " + map)
        // From here on, most functions use the endpoint path as the tag and raw BaseNetModel as
        // the response class. Callers must pull the payload out of the wrapper themselves.
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/auth/teacher/MechanismList",
            _params, _url, BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 机构组织详情
     */
    fun getMechanismDetail(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/mechanism/get_mechanism_detail")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "机构组织详情:" + _url + "  " + map)
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/organization/mechanism/get_mechanism_detail",
            _params, _url, BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 获取校区用户列表
     */
    fun getUserList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/UserList")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取校区中的用户列表:url:" + _url + " " + map)
        // Paging or filter keys are not added here; whatever the caller puts in the map is sent
        // together with the common parameters.
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/auth/teacher/UserList",
            _params, _url, BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 获取班级列表 参数多
     */
    fun getClassList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/class/list")
        // The caller's map carries all the class-list filters; this function adds nothing beyond
        // the common parameters.
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取班级列表 参数多:url:" + _url + " " + map)
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/educational/class/list",
            _params, _url, BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 获取教师列表
     */
    fun getTeacherList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/mechanism_user_list")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取教师列表 url:" + _url + " " + map)
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/auth/teacher/mechanism_user_list",
            _params, _url, BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 今日课程
     */
    fun getTodayCourse(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<TodayCourseModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Unlike the other functions, the success callback here is typed as non-nullable
        // TodayCourseModel.
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/ClassTimeTable/Today")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "今日课程 url:" + _url + " " + map)
        // TodayCourseModel is the parse target, so the callback receives a typed result.
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/educational/ClassTimeTable/Today",
            _params, _url, TodayCourseModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 根据机构查询学生列表
     */
    fun getMechanismStudents(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/courseStudents/GetMechanismStudentsList")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "根据机构查询学生列表 url:" + _url + " " + map)
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/educational/courseStudents/GetMechanismStudentsList",
            _params, _url, BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 获取群组列表
     */
    fun getGroupList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>?>,
        errorListener: RequestClient.FailCallback
    ) {
        // The log message here reuses the student-list text, so log lines for these two calls read
        // the same apart from the URL.
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/class/GetGroupList")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "根据机构查询学生列表 url:" + _url + " " + map)
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/educational/class/GetGroupList",
            _params, _url, BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 机构——获取校区详情
     */
    fun getSchoolDetail(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<SchoolDetailModel?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/school/get_school_detail")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "机构——获取校区详情:url:" + _url + " " + map)
        // SchoolDetailModel is the parse target and "getSchoolDetail" is the tag.
        RequestClient.getInstance().requestDataWithParams(
            "getSchoolDetail",
            _params, _url, SchoolDetailModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 获取收到的邀请(teacher)
     */
    fun getReceivingList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>?>,
        errorListener: RequestClient.FailCallback
    ) {
        val _url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/ReceivingList")
        val _params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取收到的邀请:url:" + _url + "  " + map)
        // Returns the invites as raw BaseNetModel; a caller can pass the decoded list to
        // hasPendingInvite.
        RequestClient.getInstance().requestDataWithParams(
            "teacherReceivingList",
            _params, _url, BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * Returns true if the given list contains an invite whose status is 0.
     */
    fun hasPendingInvite(data: Any?): Boolean {
        // Any exception during conversion or scanning is printed and the function returns false,
        // so malformed data reads as "no pending invite".
        try {
            val list = ArrayList<MInviteItemModel>()
            // Only an ArrayList is converted. Null or any other type leaves the list empty, and
            // the result is false.
            if (data != null && data is ArrayList<*>) {
                // The cast is unchecked because of type erasure, so the elements are not verified
                // to be MInviteItemModel. They are serialized back to JSON and parsed with the
                // list type token to get typed items.
                val dataPber = data as ArrayList<MInviteItemModel?>
                val objGson = Gson()
                val strData = objGson.toJson(dataPber)
                // InviteListTypeToken carries the generic type ArrayList<MInviteItemModel> into
                // the parser.
                val parser = GsonParser<ArrayList<MInviteItemModel>>(InviteListTypeToken())
                val dataPbList = parser.parseJson(strData)
                // A null parse result leaves the list empty.
                if (dataPbList != null) {
                    list.addAll(dataPbList)
                }
            }

            if (!list.isEmpty()) {
                // The scan stops at the first non-null item with Status 0. For statuses [1, 0, 2]
                // it returns true at index 1, and for [1, 2] the loop ends and false is returned.
                for (i in list.indices) {
                    val itemBean = list[i]
                    if (itemBean != null && itemBean.Status == 0) {
                        return true

                    }
                }
            }
        } catch (ex: Exception) {
            ex?.printStackTrace()
        }
        return false
    }

    /**
     * Subclassing TypeToken keeps the full generic type at runtime, which a plain class literal
     * would lose.
     */
    private class InviteListTypeToken : TypeToken<ArrayList<MInviteItemModel>>()
}
