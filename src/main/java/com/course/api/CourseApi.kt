/*
 * Wraps the course endpoints behind one call shape. Each function turns a path into a full URL
 * with CloudUrlBuilder.buildBgoUrl, copies the caller's params and adds token fields, and logs the
 * URL and params. It then hands everything to NetManager2 along with the model class for the
 * reply. Results arrive only through the success or error listener, and nothing is returned. The
 * functions share no state, so they can be called in any order.
 */
package com.course.api

import com.course.request.model.CourseDetail
import com.course.request.model.CourseMarketCategoryModel
import com.course.request.model.CourseMarketList
import com.course.request.model.MechanismCategoryList
import com.course.request.model.MechanismCpCategoryModel
import com.course.request.model.NameUsableModel
import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.CourseCategoryList
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.zalrabex.bl.log.Logger

/**
 * 课程相关接口
 */
object CourseApi {
    /**
     * 获取课件包市场列表
     */
    fun getCourseMarketList(params: Map<String, Any>, successListener: NetManager2.SuccessListener<CourseMarketList>, errorListener: NetManager2.ErrorListener) {
        var url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/teaching/coursewarePack/AppMiddleList")
        // toMutableMap makes a copy, so addTokenParams works on a new map and the caller's params
        // stay unchanged. The log line prints those original params, so token fields never appear
        // in it.
        val requestParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.info("log", "课件包——App课件包市场列表:url:$url $params")
        // The first argument is a string key. Here it is the endpoint path, while checkCourseName,
        // updateCourse, getCourseDetail, addCourse and getMechanismCategory pass their own
        // function name.
        NetManager2.instance.request("/v1.0.0/teaching/coursewarePack/AppMiddleList", requestParams, url, CourseMarketList::class.java, successListener, errorListener)
    }

    /**
     * 获取课件包市场分类（死数据）
     */
    fun getCourseWareCategoryList(params: Map<String, Any>, successListener: NetManager2.SuccessListener<CourseMarketCategoryModel>, errorListener: NetManager2.ErrorListener) {
        // Same flow as getCourseMarketList. CourseWareMarketActivity calls this with an empty map
        // and reads the category names from the model's data field.
        var url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/public/config/GetCourseWareCategory")
        val requestParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.info("log", "获取课件包市场分类（死数据）:url:$url $params")
        NetManager2.instance.request("/v1.0.0/public/config/GetCourseWareCategory", requestParams, url, CourseMarketCategoryModel::class.java, successListener, errorListener)
    }

    /**
     * 校验课程名称
     */
    fun checkCourseName(params: Map<String, Any>, successListener: NetManager2.SuccessListener<NameUsableModel>, errorListener: NetManager2.ErrorListener) {
        var url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/educational/course/check_name")
        val requestParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.info("log", "校验课程名称:url:$url $params")
        // The Class given to request matches the listener's type argument, and every function here
        // keeps that pairing.
        NetManager2.instance.request("checkCourseName", requestParams, url, NameUsableModel::class.java, successListener, errorListener)
    }

    /**
     * 修改课程
     */
    fun updateCourse(params: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        var url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/educational/course/update")
        val requestParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.info("log", "修改课程:url:$url $params")
        // The raw BaseNetModel class is what is passed for a listener typed BaseNetModel<*>.
        // addCourse does the same.
        NetManager2.instance.request("updateCourse", requestParams, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 获取课程详情
     */
    fun getCourseDetail(params: Map<String, Any>, successListener: NetManager2.SuccessListener<CourseDetail>, errorListener: NetManager2.ErrorListener) {
        var url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/educational/course/get_detail")
        val requestParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.info("log", "课程详情:url:$url $params")
        // Same pattern, with the reply typed as CourseDetail and the request keyed by the function
        // name rather than the path.
        NetManager2.instance.request("getCourseDetail", requestParams, url, CourseDetail::class.java, successListener, errorListener)
    }

    /**
     * 添加课程
     */
    fun addCourse(params: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        var url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/educational/course/add")
        val requestParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.info("log", "添加课程:url:$url $params")
        NetManager2.instance.request("addCourse", requestParams, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 获取分类列表
     */
    fun getCourseCategoryList(params: Map<String, Any>, successListener: NetManager2.SuccessListener<CourseCategoryList>, errorListener: NetManager2.ErrorListener) {
        // Uses the same path as getMechanismCategory. The two differ in request key, log text and
        // model class: CourseCategoryList here, MechanismCategoryList there.
        var url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/GetCategoryV2")
        val requestParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.info("log", "获取分类列表:url:$url $params")
        NetManager2.instance.request("/v1.0.0/organization/mechanism/GetCategoryV2", requestParams, url, CourseCategoryList::class.java, successListener, errorListener)
    }

    /**
     * 机构——获取购买课件或者加盟之后的分类
     */
    fun getMechanismCpCategory(params: Map<String, Any>, successListener: NetManager2.SuccessListener<MechanismCpCategoryModel>, errorListener: NetManager2.ErrorListener) {
        var url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/cp/GetCourseWareInfo")
        val requestParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.info("log", "机构——获取购买课件或者加盟之后的分类:url:$url $params")
        // Keyed by its endpoint path, like getCourseMarketList, with the reply typed as
        // MechanismCpCategoryModel.
        NetManager2.instance.request("/v1.0.0/organization/cp/GetCourseWareInfo", requestParams, url, MechanismCpCategoryModel::class.java, successListener, errorListener)
    }

    /**
     * 获取机构教学分类
     */
    fun getMechanismCategory(params: Map<String, Any>, successListener: NetManager2.SuccessListener<MechanismCategoryList>, errorListener: NetManager2.ErrorListener) {
        var url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/GetCategoryV2")
        val requestParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        // Builds the log text by string concatenation instead of a template, but prints the same
        // URL and original params as the other functions.
        Logger.info("log", "获取机构教学分类:" + url + "  " + params)
        NetManager2.instance.request("getMechanismCategory", requestParams, url, MechanismCategoryList::class.java, successListener, errorListener)
    }

}
