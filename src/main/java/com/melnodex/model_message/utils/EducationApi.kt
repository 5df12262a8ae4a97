/*
 * Wraps the education and teacher-auth HTTP endpoints. Every method takes the same steps: fix the
 * action path, build the URL from it, add the common parameters to the caller's map, log, then
 * pass action, params and URL to the shared RequestClient with a response class and the caller's
 * callbacks. Results arrive only through those callbacks, since the methods return nothing.
 * getCoursePrepare parses into MsgCoursePrepareInfoModel, and all the others use BaseNetModel.
 */
package com.melnodex.model_message.utils

import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.melnodex.model_message.models.MsgCoursePrepareInfoModel
import com.zalrabex.bl.log.Logger

object EducationApi {
    /**
     * Log tag on every request log line in this object; nothing here reassigns it.
     */
    private var tag = "MsgRequest"
    //查看备课笔记信息
    fun getCoursePrepare(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<MsgCoursePrepareInfoModel>, errorListener: RequestClient.FailCallback) {
        // The same action string goes into buildUrl and also as its own argument to
        // requestDataWithParams, so the two always agree.
        val action = "/v1.0.0/educational/coursePrepare/get"

        val url = ApiUrlBuilder.getInstance.buildUrl(action)
        // params, the map returned after the common parameters are added, is what gets sent; the
        // caller's map is what gets logged.
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)

        Logger.logInfo(tag, "查看备课笔记信息:" + url + "  " + map)
        // The class token sets how the response is parsed: here it is the note model, matching the
        // success callback's type.
        RequestClient.getInstance().requestDataWithParams(action, params, url, MsgCoursePrepareInfoModel::class.java,
                successListener, errorListener)
    }

    // /v1.0.0/educational/coursePrepare/update
    //  编辑笔记
    fun updateCoursePrepare(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        // Same endpoint group as getCoursePrepare; only the final path segment differs.
        val action = "/v1.0.0/educational/coursePrepare/update"

        val url = ApiUrlBuilder.getInstance.buildUrl(action)
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo(tag, "编辑备课笔记:" + url + "  " + map)

        // Passing the raw BaseNetModel class gives an untyped result, so callers read the payload
        // from BaseNetModel<*> themselves.
        RequestClient.getInstance().requestDataWithParams(action, params, url, BaseNetModel::class.java,
                successListener, errorListener)
    }

    //  下课
    fun endClass(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        // Ending a class goes through the homework path group, not a class path.
        val action = "/v1.0.0/educational/homework/EndClass"

        val url = ApiUrlBuilder.getInstance.buildUrl(action)
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)

        Logger.logInfo(tag, "下课:" + url + "  " + map)
        RequestClient.getInstance().requestDataWithParams(action, params, url, BaseNetModel::class.java,
                successListener, errorListener)
    }

    //- 获取作业列表
    fun getHomeworkList(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        // Differs from getCurrentHomeworkList only in the final segment, List versus ListCurrent;
        // the caller's map sets any filters.
        val action = "/v1.0.0/educational/homework/List"

        val url = ApiUrlBuilder.getInstance.buildUrl(action)
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)

        Logger.logInfo(tag, "获取作业列表:" + url + "  " + map)
        RequestClient.getInstance().requestDataWithParams(action, params, url, BaseNetModel::class.java,
                successListener, errorListener)
    }

    //  获取当前进度作业列表
    fun getCurrentHomeworkList(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val action = "/v1.0.0/educational/homework/ListCurrent"

        val url = ApiUrlBuilder.getInstance.buildUrl(action)
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)

        Logger.logInfo(tag, "获取当前进度作业列表:" + url + "  " + map)

        RequestClient.getInstance().requestDataWithParams(action, params, url, BaseNetModel::class.java,
                successListener, errorListener)
    }

    //  获取作业详情
    fun getHomeworkDetail(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        // Which homework is fetched depends only on the keys the caller puts in map; nothing here
        // checks that they are present.
        val action = "/v1.0.0/educational/homework/GetInfo"

        val url = ApiUrlBuilder.getInstance.buildUrl(action)
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo(tag, "作业详情:" + url + "  " + map)

        RequestClient.getInstance().requestDataWithParams(action, params, url, BaseNetModel::class.java,
                successListener, errorListener)
    }

    //  老师评价作业
    fun submitTeacherReview(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        // Teacher reviews are posted to the homework Reply endpoint.
        val action = "/v1.0.0/educational/homework/Reply"

        val url = ApiUrlBuilder.getInstance.buildUrl(action)
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)

        Logger.logInfo(tag, "老师评价:" + url + "  " + map)
        RequestClient.getInstance().requestDataWithParams(action, params, url, BaseNetModel::class.java,
                successListener, errorListener)
    }

    // /v1.0.0/educational/class/get_detail 获取班级详情
    fun getClassDetail(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        // This segment is lower-case with an underscore, unlike the homework paths; keep the
        // spelling exactly as written.
        val action = "/v1.0.0/educational/class/get_detail"

        val url = ApiUrlBuilder.getInstance.buildUrl(action)
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo(tag, "获取班级详情:url:" + url + " " + map)

        RequestClient.getInstance().requestDataWithParams(action, params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    //  获取校区中的用户列表  /v1.0.0/auth/teacher/UserList
    fun getSchoolUserList(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        // The only endpoint here under the auth path group rather than the educational one.
        val action = "/v1.0.0/auth/teacher/UserList"

        val url = ApiUrlBuilder.getInstance.buildUrl(action)
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo(tag, "获取校区中的用户列表:url:" + url + " " + map)
        RequestClient.getInstance().requestDataWithParams(action, params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    //  老师和学生是否在同一个校区  /v1.0.0/educational/courseStudents/Exists
    fun checkTeacherStudentSameSchool(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        // The answer arrives as an untyped BaseNetModel in successListener, not as a return value.
        val action = "/v1.0.0/educational/courseStudents/Exists"

        val url = ApiUrlBuilder.getInstance.buildUrl(action)
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo(tag, "老师和学生是否在同一个校区:url:" + url + " " + map)
        RequestClient.getInstance().requestDataWithParams(action, params, url, BaseNetModel::class.java, successListener, errorListener)
    }
}
