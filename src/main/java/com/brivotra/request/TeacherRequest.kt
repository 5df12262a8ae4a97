/*
 * Wraps the teacher-side HTTP endpoints as fire-and-forget calls whose results arrive only through
 * the supplied success and fail callbacks. Each request method takes the same path: ApiUrlBuilder
 * builds the full URL from a fixed versioned path, common parameters are merged into a copy of the
 * caller's map, the call is logged, and RequestClient is given a tag, the parameters, the URL, the
 * class to parse the response into and both callbacks. hasPendingInvite is the one local helper:
 * it turns an untyped list into MInviteItemModel objects and reports whether any has Status 0. The
 * object holds no state, so calls can be made in any order.
 */
package com.brivotra.request

import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivotra.json.GsonParser
import com.brivotra.models.MInviteItemModel
import com.brivotra.models.MineClassListModel
import com.brivotra.models.MineHwListModel
import com.brivotra.models.UserJoinSchoolListModel
import com.brivotra.request.model.CourseCategoryList
import com.brivotra.request.model.CourseMarkList
import com.brivotra.request.model.MyRoleModel
import com.zalrabex.bl.log.Logger

/**
 * A Kotlin object is a single shared instance; since it keeps no fields, concurrent callers cannot
 * interfere through it.
 */
object TeacherRequest {
    fun editUserInfo(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        val httpUrl = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/edit")
        // toMutableMap returns a new map, so adding the common parameters never changes the map
        // the caller passed in.
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        // The whole parameter map is written to the log, so every submitted profile field appears
        // there.
        Logger.logInfo("log", "编辑个人资料:url:$httpUrl $map")
        // The first argument is a tag string forwarded to RequestClient; BaseNetModel::class.java
        // gives the type the response body is parsed into before successListener receives it.
        RequestClient.getInstance().requestDataWithParams(
            "userEditInfo",
            params,
            httpUrl,
            BaseNetModel::class.java,
            successListener, errorListener
        )
    }
    //修改密码
    fun changePassword(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        val httpUrl =ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/EditPassword")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        // Only the URL is logged here, unlike the other methods, so the password values in the map
        // stay out of the log.
        Logger.logInfo("log", "修改密码:url:$httpUrl")
        RequestClient.getInstance().requestDataWithParams(
            "userModificationPassword",
            params,
            httpUrl,
            BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    //修改手机号
    fun changePhone(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        val httpUrl = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/EditPhone")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "修改手机号:url:$httpUrl $map")
        RequestClient.getInstance().requestDataWithParams(
            "userModificationPhone",
            params,
            httpUrl,
            BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 获取老师所在的校区
     */
    fun getSchoolList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<UserJoinSchoolListModel>,
        errorListener: RequestClient.FailCallback
    ) {

        // The path is under auth rather than user, unlike the edit calls above, and the response
        // is parsed straight into UserJoinSchoolListModel instead of the generic BaseNetModel.
        val httpUrl =ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/SchoolList")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "我的校区列表:url:$httpUrl  $map")
        RequestClient.getInstance().requestDataWithParams(
            "userInSchoolList",
            params,
            httpUrl,
            UserJoinSchoolListModel::class.java,
            successListener, errorListener
        )
    }
    //设置主校区
    fun setMainSchool(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        val httpUrl =ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/SetSchool")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "设置主校区:url:$httpUrl  $map")
        RequestClient.getInstance().requestDataWithParams(
            "userInSchoolList",
            params,
            httpUrl,
            BaseNetModel::class.java,
            successListener, errorListener
        )
    }
    /**
     * 获取我的角色
     */
    fun getMyRole(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<MyRoleModel>,
        errorListener: RequestClient.FailCallback
    ) {
        val httpUrl = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/GetMyRole")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取我的角色:url:$httpUrl  $map")
        RequestClient.getInstance().requestDataWithParams(
            "userGetMyRole",
            params,
            httpUrl,
            MyRoleModel::class.java,
            successListener, errorListener
        )
    }
    /**
     * 获取班级列表
     * */
    fun getClassList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<MineClassListModel>,
        errorListener: RequestClient.FailCallback
    ) {
        val httpUrl = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/class/list")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取班级列表 参数多:url:$httpUrl $map")
        // Here the tag is the endpoint path itself rather than a short name; RequestClient gets it
        // as an opaque string either way.
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/educational/class/list",
            params,
            httpUrl,
            MineClassListModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 获取班级排课表
     */
    fun getClassTimeTable(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // The response type is the generic BaseNetModel<*>, so callers must convert its payload
        // themselves.
        val httpUrl = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/ClassTimeTable/Query")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取排课表:$httpUrl  $map")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/educational/ClassTimeTable/Query",
            params,
            httpUrl,
            BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * 分页查询课程表
     */
    fun getClassTimeTablePage(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        val httpUrl = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/ClassTimeTable/QueryPage")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "分页查询课程表 参数多:url:$httpUrl $map")
        // Same sequence as the other methods, written on one line; it targets the paged QueryPage
        // endpoint rather than Query.
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/educational/ClassTimeTable/QueryPage", params, httpUrl, BaseNetModel::class.java, successListener, errorListener)
    }
    /**
     * 获取收到的邀请
     */
    fun getReceivingList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        val httpUrl = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/ReceivingList")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取收到的邀请:url:$httpUrl  $map")
        RequestClient.getInstance().requestDataWithParams(
            "teacherReceivingList",
            params,
            httpUrl,
            BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /**
     * Returns true only when data is an ArrayList whose elements, once rebuilt as
     * MInviteItemModel, include one with Status 0. Null, any other type, an empty list, a failed
     * parse or a thrown exception all give false. Example: [{Status:1},{Status:0}] returns true at
     * the second element; [{Status:1}] returns false.
     */
    fun hasPendingInvite(data: Any?): Boolean {
        try {
            // Starts empty so that input which is not an ArrayList skips straight to the false
            // result.
            var inviteItemModel: MutableList<MInviteItemModel> = java.util.ArrayList()
            // The check is on the concrete ArrayList class, so a List of another implementation is
            // treated like null.
            if (null != data && data is ArrayList<*>) {
                val dataArray: ArrayList<*> = data
                val gson: Gson = Gson()
                // The elements have no known model type here, so they are serialized back to JSON
                // and then parsed into typed objects.
                val json: String = gson.toJson(dataArray)
                // The TypeToken subclass keeps the generic ArrayList<MInviteItemModel> type at
                // runtime, which Gson needs to build the elements as MInviteItemModel.
                val list: ArrayList<MInviteItemModel>? = GsonParser<ArrayList<MInviteItemModel>>(InviteListTypeToken()).parse(json)
                // A null parse result leaves the list empty, which ends in false.
                if (list != null) {
                    inviteItemModel.addAll(list)
                }
            }
            if (inviteItemModel.isNotEmpty()) {
                for (i in inviteItemModel.indices) {
                    val model = inviteItemModel[i]
                    // Null elements, which Gson produces for JSON nulls, are skipped; the first
                    // element with Status 0 ends the scan.
                    if (model != null && model.Status == 0) {
                        return true
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception from serializing or parsing is printed and swallowed, and the method
            // falls through to false.
            e.printStackTrace()
        }
        return false
    }

    /**
     * Subclassing TypeToken is how Gson captures a generic type argument, which a plain class
     * literal would erase.
     */
    class InviteListTypeToken : TypeToken<ArrayList<MInviteItemModel>>()
    /**
     * 我的作业列表
     */
    fun getMyHomeworkList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<MineHwListModel>,
        errorListener: RequestClient.FailCallback
    ) {
        val httpUrl = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/homework/MyList")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        /**
         * The map is logged along with the URL; the parsed result reaches successListener as
         * MineHwListModel.
         */
        Logger.logInfo("log", "我的作业列表:url:$httpUrl $map")
        RequestClient.getInstance().requestDataWithParams(
            "stuGetMineHwList",
            params,
            httpUrl,
            MineHwListModel::class.java,
            successListener, errorListener
        )
    }


    /**
     * 获取分类列表
     */
    fun getCategoryList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<CourseCategoryList>,
        errorListener: RequestClient.FailCallback
    ) {
        val httpUrl =ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/teaching/category/all_list")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取分类列表:url:$httpUrl $map")
        // Same pattern on one line, with the response parsed into CourseCategoryList.
        RequestClient.getInstance().requestDataWithParams("getCategoryList", params, httpUrl, CourseCategoryList::class.java, successListener, errorListener)
    }
        /**
     * 课件包——App列表
     */
    fun getCourseMarketList(
        map: Map<String, Any>,
        successListener: RequestClient.SuccessCallback<CourseMarkList>,
        errorListener: RequestClient.FailCallback
    ) {
        val httpUrl =ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/teaching/coursewarePack/AppList")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "课件包——App列表:url:$httpUrl $map")
        // Same pattern on one line, with the response parsed into CourseMarkList under the tag
        // getCourseMarketList.
        RequestClient.getInstance().requestDataWithParams("getCourseMarketList", params, httpUrl, CourseMarkList::class.java, successListener, errorListener)
    }

}
