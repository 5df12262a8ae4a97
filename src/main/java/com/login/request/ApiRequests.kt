/*
 * Wraps the teacher-side HTTP endpoints as one-call helpers: registration and login, user info,
 * invites, teaching categories, organization and school name checks, creation, team joining and
 * refusal. Each helper builds the full URL from a versioned path with ApiUrlBuilder and adds the
 * common parameters to the caller's map. It then logs the URL and map and hands the request to the
 * RequestClient singleton with a tag, the model class to parse into, and the caller's callbacks.
 * Results arrive only through those callbacks: nothing is returned, and the object holds no
 * fields. hasPendingInvite is a local helper that reads a loosely typed invite list and reports
 * whether any entry has Status 0.
 */
package com.login.request

import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.melnodex.model_message.utils.JsonParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.login.request.model.AddOrganizationModel
import com.login.request.model.AddSchoolModel
import com.login.request.model.CategoryListModel
import com.login.request.model.CheckNameModel
import com.login.request.model.MechanismDetailModel
import com.login.request.model.RInviteItemModel
import com.login.request.model.SchoolListModel
import com.login.request.model.UserInfoModel
import com.zalrabex.bl.log.Logger

/**
 * A stateless singleton, so every helper can be called from anywhere without setup and in any
 * order.
 */
object ApiRequests {

    /**注册*/
    fun registerTeacher(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<UserInfoModel>,
                        errorListener: RequestClient.FailCallback) {
        // Only the versioned path is given here; buildUrl supplies the rest of the address, so
        // endpoints differ only in this string.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/register")
        // The map returned by addCommonParams, not the raw caller map, is what gets sent, so
        // callers pass only endpoint-specific fields.
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        // The logged map is the caller's map, so whether the common parameters show up in this log
        // depends on whether addCommonParams changes the map it is given.
        Logger.logWithTag("log", "注册:$url  $map")
        // The first argument is a request tag; the class argument tells RequestClient which type
        // to parse the response into before it calls successListener, and errorListener receives
        // failures.
        RequestClient.getInstance().requestDataWithParams("userRegister", params, url, UserInfoModel::class.java, successListener, errorListener)
    }

    /**登陆*/
    fun loginTeacher(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<UserInfoModel>,
                     errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/login/teacher/index")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "登陆:$url  $map")
        RequestClient.getInstance().requestDataWithParams("userLogin", params, url, UserInfoModel::class.java, successListener, errorListener)
    }

    /**获取腾讯云TOKEN*/
    fun fetchUserSig(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
                     errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/login/getUserSig")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "获取腾讯云TOKEN:$url  $map")
        // The response is parsed only as the raw BaseNetModel, so the caller must read the payload
        // without a concrete model type.
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/login/getUserSig", params, url, BaseNetModel::class.java, successListener, errorListener)
    }


    /**查询用户信息*/
    fun queryUserInfo(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<UserInfoModel>,
                      errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/query")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "查询用户信息:url:$url  $map")
        // Here the endpoint path itself serves as the tag, while other helpers use a short name;
        // the tag string does not change the URL that is requested.
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/user/teacher/query", params, url, UserInfoModel::class.java, successListener, errorListener)
    }

    /**获取收到的邀请*/
    fun getReceivingInvites(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
                            errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/ReceivingList")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "获取收到的邀请:url:$url  $map")
        // The invite list comes back inside an untyped BaseNetModel; a payload like this is the
        // kind of loosely typed list that hasPendingInvite accepts.
        RequestClient.getInstance().requestDataWithParams("teacherReceivingList", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**获取教学分类列表*/
    fun getCategoryList(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<CategoryListModel>,
                        errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/teaching/category/all_list")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "获取分类列表:url:$url $map")
        // CategoryListModel gives the caller a typed category list, unlike the raw BaseNetModel
        // used for invites.
        RequestClient.getInstance().requestDataWithParams("getCategoryList", params, url, CategoryListModel::class.java, successListener, errorListener)
    }

    /**检查机构名称是否被占用*/
    fun checkMechanismName(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<CheckNameModel>,
                           errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/mechanism/check_name")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "检查机构名称是否占用:$url  $map")
        // CheckNameModel carries the server's answer on whether the name is taken; the name itself
        // must be in the caller's map.
        RequestClient.getInstance().requestDataWithParams("checkMechanismName", params, url, CheckNameModel::class.java, successListener, errorListener)
    }

    /**检查机构昵称是否被占用*/
    fun checkMechanismNickname(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<CheckNameModel>,
                               errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/mechanism/check_nickname")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "检查机构名称是否占用:$url  $map")
        // The same response model as checkMechanismName, but this helper checks the nickname
        // through a separate endpoint.
        RequestClient.getInstance().requestDataWithParams("checkMechanismNickname", params, url, CheckNameModel::class.java, successListener, errorListener)
    }


    /**校验校区名称*/
    fun checkSchoolName(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<CheckNameModel>,
                        errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl(("/v1.0.0/organization/school/check_name"))
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "校验校区名称:$url  $map")
        // School names are checked by their own endpoint, separate from the mechanism name checks
        // above.
        RequestClient.getInstance().requestDataWithParams("checkSchoolName", params, url, CheckNameModel::class.java, successListener, errorListener)
    }

    /**获取机构详情*/
    fun getMechanismDetail(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<MechanismDetailModel>,
                           errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/mechanism/get_mechanism_detail")
        ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "机构组织详情:$url  $map")
        // The tag is the endpoint path, and the request is parsed into MechanismDetailModel.
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/organization/mechanism/get_mechanism_detail",
                map, url, MechanismDetailModel::class.java, successListener, errorListener)
    }

    /**获取校区列表*/
    fun getSchoolList(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<SchoolListModel>,
                      errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/school/get_school_list")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "获取校区列表:$url  $map")
        // The school list is parsed into SchoolListModel, and the path doubles as the tag.
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/organization/school/get_school_list",
                params, url, SchoolListModel::class.java, successListener, errorListener)

    }

    /**添加机构*/
    fun addMechanism(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<AddOrganizationModel>,
                     errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/mechanism/add_mechanism")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "addMechanism:url:$url  $map")
        // Creation goes through the same pipeline as the queries; the new organization's details
        // come back in AddOrganizationModel.
        RequestClient.getInstance().requestDataWithParams("addMechanism", params, url, AddOrganizationModel::class.java, successListener,
                errorListener)
    }

    /**添加校区*/
    fun addSchool(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<AddSchoolModel>,
                  errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/school/add_school")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "添加校区:$map  url:$url")
        // AddSchoolModel receives the server's reply to adding a school.
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/organization/school/add_school", params, url, AddSchoolModel::class.java, successListener,
                errorListener)
    }

    /**老师预注册*/
    fun preRegisterTeacher(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<UserInfoModel>,
                           errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/PreRegistration")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "老师--预注册:$map  url:$url")
        // Pre-registration answers with the same UserInfoModel as full registration and login.
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/user/teacher/PreRegistration", params, url, UserInfoModel::class.java, successListener, errorListener)
    }

    /**加入团队**/
    fun joinTeam(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
                 errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/JoinTeam")
        ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "加入团队:$url  $map")
        // The reply is parsed as the raw BaseNetModel, so success only reports what the server
        // sent back.
        RequestClient.getInstance().requestDataWithParams("/v1.0.0/applyFor/teacher/JoinTeam", map, url, BaseNetModel::class.java, successListener, errorListener)
    }


    /**拒绝加入校区申请**/
    fun refuseApplication(map: MutableMap<String, Any>, successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
                          errorListener: RequestClient.FailCallback) {
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/Refused")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logWithTag("log", "加入校区申请-拒绝:url:$url  $map")
        // The tag applyRefused identifies this request to RequestClient, while the URL comes from
        // the Refused path.
        RequestClient.getInstance().requestDataWithParams("applyRefused", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * A named TypeToken subclass keeps the generic type ArrayList<RInviteItemModel>, which erasure
     * would otherwise drop, so the parser knows the element type.
     */
    private class InviteListTypeToken : TypeToken<ArrayList<RInviteItemModel>>()

    /**检查邀请列表中是否存在 status 为 0 的项*/
    fun hasPendingInvite(data: Any?): Boolean {
        var ret = false
        try {
            // Starts empty, so every early-out path below falls through to false.
            var inviteList = ArrayList<RInviteItemModel>()
            if (data != null && data is ArrayList<*>) {
                // The elements of an untyped list may be generic maps rather than RInviteItemModel
                // objects. Serialising the list back to JSON and parsing it with the typed token
                // turns them into model instances that expose Status.
                val list = JsonParser(InviteListTypeToken()).parse(Gson().toJson(data)) as ArrayList<RInviteItemModel>?
                if (list != null) {
                    // A null parse result is skipped, which leaves the list empty and the answer
                    // false.
                    inviteList.addAll(list)
                }
            }

            if (inviteList.isNotEmpty()) {
                Logger.log("检查状态 $inviteList")
                // A linear scan that stops at the first match; later entries are never examined
                // once one pending invite is found.
                for (i in inviteList.indices) {
                    val item = inviteList[i]
                    // The safe call lets null elements in the parsed list be skipped instead of
                    // throwing.
                    if (item?.Status == 0) {
                        ret = true
                        break
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception during conversion or scanning is only printed, so a malformed payload
            // yields false rather than reaching the caller.
            e.printStackTrace()
        }
        /**
         * Logs the final answer on every path, including after a caught exception.
         */
        Logger.log("检查状态 $ret")
        return ret
    }

}
