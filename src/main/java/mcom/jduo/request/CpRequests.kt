/*
 * Wraps three organization and teacher endpoints that all work the same way: build the URL from a
 * versioned path, copy the caller's map into a mutable map and add the common params to it, log
 * the URL, then pass a request tag and a response class to RequestClient. Results come back only
 * through the callbacks passed in. The log line prints the caller's original map, so the common
 * params never show in it.
 */
package mcom.jduo.request

import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.quanebex.baselibray.models.BaseNetModel
import com.zalrabex.bl.log.Logger
import mcom.jduo.request.model.FranchiseListModel

object CpRequests {
    /**
     * 获取用户在cp中加入的机构
     */
    fun loadUserCpMechanism(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<FranchiseListModel>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/cp/GetUserCpMechanism")
        // toMutableMap copies the map, so the caller's map is never changed when the common params
        // are merged in.
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "机构——已经加入了cp的机构:$url  $map")
        // The response is parsed into FranchiseListModel, and "getUserCpMechanism" is the tag this
        // request is sent under.
        RequestClient.getInstance().requestDataWithParams("getUserCpMechanism", params, url, FranchiseListModel::class.java, successListener, errorListener)
    }

    /**
     * 申请加入cp的请求
     */
    fun joinCp(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/cp/JoinCp")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "机构——申请加入cp:$url  $map")
        RequestClient.getInstance().requestDataWithParams("joinCp", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 老师身份完成--上传身份证信息
     */
    fun uploadTeacherCard(map: Map<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>, errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/UploadUserCard")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map.toMutableMap())
        Logger.logInfo("log", "老师--上传身份证信息:$url  $map")
        // The request tag here is "teacherCompletionInfo" and does not match the method name.
        RequestClient.getInstance().requestDataWithParams("teacherCompletionInfo", params, url, BaseNetModel::class.java, successListener, errorListener)
    }


}
