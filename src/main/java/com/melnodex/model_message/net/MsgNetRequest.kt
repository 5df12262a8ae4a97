/*
 * Each public call passes a log tag and a path to post. post builds the full URL, adds token
 * parameters to a copy of the caller's map, logs the request and sends it through NetManager2,
 * which parses the reply into a BaseNetModel. The success callback gets the model whatever its
 * code is, so checking the code is up to the caller. Failures arrive as a code and a message.
 */
package com.melnodex.model_message.net

import com.valtarex.baseview.BaseNetModel
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.zalrabex.bl.log.Logger

/**
 * 聊天页的网络请求：班级详情、学校群的成员（校区用户列表）、师生关系。
 */
object MsgNetRequest {

    private fun post(tag: String, path: String, map: Map<String, Any>, success: (BaseNetModel<*>) -> Unit, error: (Int, String) -> Unit) {
        val url = CloudUrlBuilder.get().buildBgoUrl(path)
        // toMutableMap makes a new map, so adding the token parameters leaves the caller's map
        // unchanged.
        val params = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        // Logs the caller's map without the added token parameters.
        Logger.log("log", "$tag:$url $map")
        // A null error message is turned into "", so error callers always receive a non-null
        // string.
        NetManager2.getInstance().request<BaseNetModel<*>>(tag, params as Map<String, Any>, url, BaseNetModel::class.java,
            { success(it) }, { code, message -> error(code, message ?: "") })
    }

    /** 班级详情，参数 class_id */
    fun getClassInfo(map: Map<String, Any>, success: (BaseNetModel<*>) -> Unit, error: (Int, String) -> Unit) =
        post("班级详情", "/educational/v2/class/GetInfo", map, success, error)

    /** 学校群的成员：校区用户列表，参数 SchoolId、RoleType */
    fun getMechanismDetail(map: Map<String, Any>, success: (BaseNetModel<*>) -> Unit, error: (Int, String) -> Unit) =
        post("校区用户列表", "/v1.0.0/auth/teacher/UserList", map, success, error)

    /** 老师与学生是否有师生关系（data.isOK），参数 TeacherId、StudentId */
    fun checkRelation(map: Map<String, Any>, success: (BaseNetModel<*>) -> Unit, error: (Int, String) -> Unit) =
        post("师生关系", "/educational/v2/student/CheckRelation", map, success, error)
}
