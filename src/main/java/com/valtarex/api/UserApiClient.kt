/*
 * Sends the teacher app's user, login, SMS, school and class requests through RequestClient. Every
 * request method except getNetAddressList follows the same sequence. ApiUrlBuilder.buildUrl turns
 * the endpoint path into a full URL with the common query, and addCommonParams adds the token to
 * the parameter map. The URL and the keys are logged, then requestDataWithParams sends them with
 * the response model class and the caller's success and failure callbacks. getNetAddressList
 * instead uses a fixed URL and requestData with no parameter map.
 */
package com.valtarex.api

import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.UserInfoModel
import com.valtarex.model.WebConfigModel
import com.valtarex.views.net_address.NetAddressModel
import com.zalrabex.bl.log.Logger

/**
 * A Kotlin object, so all callers share one instance, and it keeps no fields between calls; each
 * request reads the current token anew through addCommonParams.
 */
object UserApiClient {


    /**
     * pid is appended as the only query parameter, so pid=3 gives config_addr?pid=3; buildUrl, the
     * common query string and the token are not used here.
     */
    fun getNetAddressList(pid: Int, successListener: RequestClient.SuccessCallback<NetAddressModel>, errorListener: RequestClient.FailCallback) {
        var url = "https://api.company.example/config_addr"
        url = "$url?pid=$pid"
        Logger.logInfo("log", "获取地址列表:url:" + url)
        RequestClient.getInstance().requestData("getNetAddress", url, NetAddressModel::class.java, successListener, errorListener)

    }

    /**
     * The caller's map is changed in place: addCommonParams adds token to it and returns the same
     * map, so requestParam and map are one object and the logged keys already include token.
     */
    fun getWebConfig(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<WebConfigModel>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/config")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "网页配置信息:url:$url  ${map.keys}")
        RequestClient.getInstance().requestDataWithParams("webConfig", requestParam, url, WebConfigModel::class.java, successListener, errorListener)

    }

    /**
     * The map is built here from phone and type, so no caller map is changed; the raw BaseNetModel
     * class is passed, matching the callback's star-projected BaseNetModel<*> type.
     */
    fun sendSmsAuthCode(phone: String, type: String, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val params = mutableMapOf<String, Any>(
                "phone" to phone,
                "type" to type)
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/sms/teacher/SendCode")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(params)
        Logger.logInfo("log", "获取短信验证码:url:$url ${params.keys}")
        RequestClient.getInstance().requestDataWithParams("getSMSAuthCode", requestParam, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * On success the callback receives a UserInfoModel, the same response type that verifyToken
     * and weixinLogin use.
     */
    fun verifySmsAuthCode(authPhone: String, authCode: String, successListener: RequestClient.SuccessCallback<UserInfoModel>, errorListener: RequestClient.FailCallback) {
        val params = mutableMapOf<String, Any>(
                "phone" to authPhone,
                "code" to authCode)
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/sms/teacher/Verify")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(params)
        Logger.logInfo("log", "校验短信验证码:url:$url  ${params.keys}")
        RequestClient.getInstance().requestDataWithParams("verifySMSAuthCode", requestParam, url, UserInfoModel::class.java, successListener, errorListener)
    }

    /**
     * The map starts empty, so after addCommonParams the request body holds only the token entry.
     */
    fun verifyToken(successListener: RequestClient.SuccessCallback<UserInfoModel>, errorListener: RequestClient.FailCallback) {
        val params = mutableMapOf<String, Any>()
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/login/teacher/verifyToken")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(params)
        Logger.logInfo("log", "验证token:url:$url  ${params.keys}")
        RequestClient.getInstance()
            .requestDataWithParams("verifyToken", requestParam, url, UserInfoModel::class.java, successListener, errorListener)
    }

    /**
     * The path appears twice, in buildUrl and as the first requestDataWithParams argument, while
     * sendSmsAuthCode and verifyToken pass a short name there instead; changing the path means
     * editing both places.
     */
    fun queryUserInfo(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/query")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "查询用户信息:url:$url  ${map.keys}")
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/user/teacher/query", requestParam, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * getQueryUserId at the end forwards to this method unchanged, so a change to its URL or model
     * also affects that entry point.
     */
    fun queryUserId(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/queryId")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "查询用户信息(不分类型):url:$url  ${map.keys}")
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/user/queryId", requestParam, url, BaseNetModel::class.java, successListener, errorListener)

    }

    /**
     * The caller's map becomes the request body once the token is added; a token entry already in
     * it is overwritten with the current user token.
     */
    fun applyJoinSchool(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/Join")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "加入校区:url:$url  ${map.keys}")
        RequestClient.getInstance().requestDataWithParams("applyJoinSchool", requestParam, url, BaseNetModel::class.java, successListener, errorListener)
    }

    fun addStudentByQrCode(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/courseStudents/AddQrCode")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "学生扫码入班:url:$url  ${map.keys}")
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/educational/courseStudents/AddQrCode", requestParam, url,
                BaseNetModel::class.java, successListener, errorListener)
    }

    fun getSchoolDetail(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/school/get_school_detail")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "机构——获取校区详情:url:$url ${map.keys}")
        RequestClient.getInstance().requestDataWithParams("getSchoolDetail", requestParam, url, BaseNetModel::class.java, successListener, errorListener)

    }

    fun getClassDetail(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/educational/class/get_detail")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "获取班级详情:url:$url ${map.keys}")
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/educational/class/get_detail", requestParam, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * This log line and those of the three WeChat methods below leave out the url: label that the
     * other methods print, so a log search for url: will not find them.
     */
    fun getCustomerServiceUserId(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/customerService/getUserId")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "获取客服账号:$url ${map.keys}")
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/user/customerService/getUserId", requestParam, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Unlike bindWeixin and unbindWeixin, this login call expects a UserInfoModel, matching
     * verifySmsAuthCode and verifyToken.
     */
    fun weixinLogin(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<UserInfoModel>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/login/teacher/WeiXinLogin")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "微信登陆:$url ${map.keys}")
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/login/teacher/WeiXinLogin", requestParam, url, UserInfoModel::class.java, successListener, errorListener)
    }

    /**
     * bindWeixin and unbindWeixin differ only in path and log label; both send the caller's map
     * plus the token and expect a BaseNetModel.
     */
    fun bindWeixin(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/WeiXinBound")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "微信绑定:$url ${map.keys}")
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/user/teacher/WeiXinBound", requestParam, url, BaseNetModel::class.java, successListener, errorListener)
    }

    fun unbindWeixin(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/WeiXinUnbind")
        val requestParam = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "微信解绑:$url ${map.keys}")
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/user/teacher/WeiXinUnbind", requestParam, url, BaseNetModel::class.java, successListener, errorListener)
    }

    // The names the user card (NMelnoDexUserDialog) calls
    @JvmStatic fun getInstance(): UserApiClient = this
    /**
     * Alias that passes its three arguments unchanged to queryUserId.
     */
    fun getQueryUserId(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) = queryUserId(map, successListener, errorListener)
}
