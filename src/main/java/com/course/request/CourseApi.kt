/*
 * Wraps each course-management backend endpoint in a one-call function that a screen calls with
 * its own request fields and two callbacks. Every function follows the same sequence: it builds
 * the full URL from a fixed versioned path, copies the caller's map and merges the common
 * parameters into that copy, writes an info log line, and then passes the URL, parameters, a
 * string label and the response model class to the shared RequestClient. The functions keep no
 * state of their own, so they can be called in any order. Results come back only through the
 * callbacks, since each function returns Unit.
 */
package com.course.request

import com.course.request.model.CourseDetail
import com.course.request.model.CourseList
import com.course.request.model.CourseMarkList
import com.course.request.model.MechanismCategoryList
import com.course.request.model.MechanismCpCategoryModel
import com.course.request.model.NameUsableModel
import com.course.request.model.UseCourseClassList
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.zalrabex.bl.log.Logger

/**
 * As an object it exists once per process. Every function looks up the ApiUrlBuilder and
 * RequestClient singletons through getInstance at call time instead of holding a reference.
 */
object CourseApi {
    /**
     * 展示机构所有分类
     */
    fun loadMechanismCategories(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<MechanismCategoryList>
                                , errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/mechanism/get_category")
        // toMutableMap returns a new map, so whatever addCommonParams adds goes into the copy and
        // the caller's read-only map stays as passed. This also lets the caller reuse the same map
        // for a later request.
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        // The log prints the caller's original map, not params, so the common parameters never
        // appear in these log lines. An empty map logs as {}.
        Logger.logInfo("log", "获取机构教学分类:$url  $map")
        // The first argument is a string label passed through to RequestClient. The class token
        // must match the success callback's type parameter, so changing the model here means
        // changing the callback type too.
        RequestClient.getInstance().requestDataWithParams("getMechanismCategory", params, url,
                MechanismCategoryList::class.java, successListener, errorListener)
    }

    /**
     * 展示机构加盟所有cp分类
     */
    fun loadMechanismCpCategories(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<MechanismCpCategoryModel>
                                  , errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/cp/GetMechanismCpCategory")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取加盟所有cp的分类:url:$url $map")
        // Most functions here pass a short label, but this call passes the endpoint path string
        // itself as the label.
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/organization/cp/GetMechanismCpCategory", params, url,
                MechanismCpCategoryModel::class.java, successListener, errorListener)
    }

    /**
     * 课程列表
     */
    fun loadCourseList(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<CourseList>,
                       errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/course/get_list")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "课程列表:url:$url $map")
        RequestClient.getInstance().requestDataWithParams("getCourseList", params, url,
                CourseList::class.java, successListener, errorListener)
    }

    /**
     * 课程详情
     */
    fun loadCourseDetail(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<CourseDetail>,
                         errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/course/get_detail")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "课程详情:url:$url $map")
        RequestClient.getInstance().requestDataWithParams("getCourseDetail", params, url,
                CourseDetail::class.java, successListener, errorListener)
    }

    /**
     * 添加课程
     */
    fun addCourse(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
                  errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/course/add")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "添加课程:url:$url $map")
        // A class literal cannot carry a type argument, so the raw BaseNetModel class is passed
        // while the callback is declared BaseNetModel<*>. Add, update and delete therefore receive
        // a response whose data is star-projected.
        RequestClient.getInstance().requestDataWithParams("addCourse", params, url,
                BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 修改课程
     */
    fun updateCourse(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
                     errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/course/update")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "修改课程:url:$url $map")
        RequestClient.getInstance().requestDataWithParams("updateCourse", params, url,
                BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 删除课程
     */
    fun deleteCourse(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
                     errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/course/delete")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "删除课程:url:$url $map")
        RequestClient.getInstance().requestDataWithParams("deleteCourse", params, url,
                BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 校验课程名称
     */
    fun checkCourseName(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<NameUsableModel>,
                        errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/course/check_name")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "校验课程名称:url:$url $map")
        RequestClient.getInstance().requestDataWithParams("checkCourseName", params, url,
                NameUsableModel::class.java, successListener, errorListener)
    }

    /**
     * 获取课程市场列表
     */
    fun loadCourseMarketList(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<CourseMarkList>,
                             errorListener: RequestClient.FailCallback) {
        // This path sits under teaching, while the other course calls use educational. Its label,
        // getCourseMarketList, names it a market list.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/teaching/coursewarePack/AppList")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "课件包——App列表:url:$url $map")
        RequestClient.getInstance().requestDataWithParams("getCourseMarketList", params, url,
                CourseMarkList::class.java, successListener, errorListener)
    }

    /**
     * 获取班级列表
     */
    fun loadClassList(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<UseCourseClassList>,
                             errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/class/list")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "获取班级列表 参数多:url:$url $map")
        // As with the cp category call, this label is the full endpoint path rather than a short
        // name.
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/educational/class/list", params, url,
                UseCourseClassList::class.java, successListener, errorListener)
    }
}
