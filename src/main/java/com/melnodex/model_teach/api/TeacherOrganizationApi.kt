/*
 * Wraps the server's teacher-side organization endpoints as one call per endpoint on a singleton
 * object. These cover institutions, campuses, classrooms, teaching categories, roles and
 * permissions, campus join applications, invitations and teacher user records. Every method runs
 * the same four steps in the same order: build the full URL from a fixed versioned path through
 * ApiUrlBuilder, pass the caller's map through addCommonParams, log the URL and map, then hand a
 * name string, the parameters, the URL, a response model class and both callbacks to
 * RequestClient.requestDataWithParams. The object keeps no state and its methods return nothing,
 * so results reach the caller only through successListener or errorListener. Callers own the map
 * and must put the endpoint-specific keys in it before calling.
 */
package com.melnodex.model_teach.api

import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.melnodex.model_teach.models.AddOrganizationModel
import com.melnodex.model_teach.models.AddSchoolModel
import com.melnodex.model_teach.models.AllCategoryModel
import com.melnodex.model_teach.models.ApplyForListModel
import com.melnodex.model_teach.models.CategoryListModel
import com.melnodex.model_teach.models.CheckNameModel
import com.melnodex.model_teach.models.ClassRoomListModel
import com.melnodex.model_teach.models.CreateRoleModel
import com.melnodex.model_teach.models.MechanismCategoryList
import com.melnodex.model_teach.models.MineJoinOrganizationListModel
import com.melnodex.model_teach.models.MyRoleModel
import com.melnodex.model_teach.models.PermissionsListModel
import com.melnodex.model_teach.models.RoleListModel
import com.melnodex.model_teach.models.SchoolDetailModel
import com.melnodex.model_teach.models.SchoolListModel
import com.melnodex.model_teach.models.SchoolQRCodeModel
import com.melnodex.model_teach.models.UserInfoModel
import com.melnodex.model_teach.models.UserJoinSchoolListModel
import com.zalrabex.bl.log.Logger

/**
 * Declared as a Kotlin object, so there is exactly one instance and no constructor. It has no
 * fields, so the only things two calls share are the ApiUrlBuilder and RequestClient singletons
 * they both go through.
 */
object TeacherOrganizationApi {
    //获取机构教学分类
    fun getMechanismCategories(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<MechanismCategoryList>,
        errorListener: RequestClient.FailCallback
    ) {
        // buildUrl is given only the versioned path, and the host part of the URL comes from
        // ApiUrlBuilder. Every method in this object begins this way, so a change to the path
        // prefix or version has to be made in each literal.
        val url = ApiUrlBuilder.getInstance
            .buildUrl("/v1.0.0/organization/mechanism/get_category")
        // The value returned by addCommonParams is what gets sent. The log line after it prints
        // the caller's map, not this returned value.
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        // The log is written after addCommonParams has run, so it shows the map as it stands at
        // that point rather than as the caller built it.
        Logger.logInfo("log", "获取机构教学分类:$url  ${map}")
        // The model class passed here and the type argument of successListener both name
        // MechanismCategoryList. The success callback is declared to receive that model.
        RequestClient.getInstance().requestDataWithParams(
            "getMechanismCategory",
            params,
            url,
            MechanismCategoryList::class.java,
            successListener,
            errorListener
        )
    }

    //获取教室列表
    fun getClassRoomList(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<ClassRoomListModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Fetches the classroom list and parses the reply into ClassRoomListModel. Apart from the
        // path and model, it follows the same steps as getMechanismCategories.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/classroom/get_list")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "获取教室列表:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "getClassRoomList",
            params,
            url,
            ClassRoomListModel::class.java,
            successListener,
            errorListener
        )
    }

    //添加教室
    fun addClassRoom(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // This endpoint adds a classroom. The reply is parsed only as the generic BaseNetModel, so
        // the caller gets the response wrapper and no typed payload.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/classroom/add")
        // The result of addCommonParams is not kept here. The request carries the caller's own map
        // object after addCommonParams has been called on it.
        ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "添加教室:url:$url  ${map}")
        // The raw BaseNetModel class is passed, and successListener is declared as
        // SuccessCallback<BaseNetModel<*>> so that it matches.
        RequestClient.getInstance().requestDataWithParams(
            "addClassRoom",
            map,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //修改教室
    fun updateClassRoom(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Targets the classroom update path. Like addClassRoom, it sends the caller's map rather
        // than a returned copy, and replies as BaseNetModel.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/classroom/update")
        ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "修改教室:url:$url  ${map}")
        // The first argument is the name string "addClassRoom".
        RequestClient.getInstance().requestDataWithParams(
            "addClassRoom",
            map,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //删除教室
    fun deleteClassRoom(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Removes a classroom. The keys that identify which classroom to remove must already be in
        // the caller's map.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/classroom/delete")
        // As in the other classroom write methods, the return value is dropped and the original
        // map is what reaches requestDataWithParams.
        ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "删除教室:${url}  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "deleteClassRoom",
            map,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //检查机构名称是否占用
    fun checkMechanismName(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<CheckNameModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Asks the server whether an institution name is taken. The reply is parsed into
        // CheckNameModel, the same model checkMechanismNickname and checkSchoolName use, so one
        // result handler type can serve all three checks.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/mechanism/check_name")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "检查机构名称是否占用:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "checkMechanismName",
            params,
            url,
            CheckNameModel::class.java,
            successListener,
            errorListener
        )
    }

    //校验机构简称
    fun checkMechanismNickname(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<CheckNameModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Checks the institution nickname against its own path. It shares the CheckNameModel reply
        // type with the full-name check.
        val url = ApiUrlBuilder.getInstance
            .buildUrl("/v1.0.0/organization/mechanism/check_nickname")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "校验机构简称:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "checkMechanismNickname",
            params,
            url,
            CheckNameModel::class.java,
            successListener,
            errorListener
        )
    }

    //获取分类列表
    fun getCategoryList(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<CategoryListModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Uses the same teaching/category/all_list path as getAllCategoryList, but parses the
        // reply into CategoryListModel. Two callers can therefore receive one endpoint's data in
        // different model shapes.
        val url = ApiUrlBuilder.getInstance
            .buildUrl("/v1.0.0/teaching/category/all_list")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        // The log tag text here matches the one getAllCategoryList writes. Telling the two calls
        // apart in the log relies on the "url:" prefix that only this method adds.
        Logger.logInfo("log", "获取分类列表:url:$url ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "getCategoryList",
            params,
            url,
            CategoryListModel::class.java,
            successListener,
            errorListener
        )
    }

    //校验校区名称
    fun checkSchoolName(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<CheckNameModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Validates a campus name and replies with CheckNameModel like the institution name
        // checks.
        val url = ApiUrlBuilder.getInstance
            .buildUrl("/v1.0.0/organization/school/check_name")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "校验校区名称:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "checkSchoolName",
            params,
            url,
            CheckNameModel::class.java,
            successListener,
            errorListener
        )
    }

    //获取教学分类列表
    fun getAllCategoryList(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<AllCategoryModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Same endpoint as getCategoryList, but the reply is parsed into AllCategoryModel.
        val url = ApiUrlBuilder.getInstance
            .buildUrl("/v1.0.0/teaching/category/all_list")
        // The return value is discarded. The map passed in is the one handed to
        // requestDataWithParams.
        ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "获取分类列表:$url  ${map}")
        // Here the name string passed first is the path literal itself rather than a short name,
        // and the caller's map is passed directly.
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/teaching/category/all_list",
            map,
            url,
            AllCategoryModel::class.java,
            successListener,
            errorListener
        )
    }

    //获取机构详情
    fun getMechanismDetail(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Fetches institution detail but types the reply only as BaseNetModel<*>. Any detail
        // fields have to be pulled out of the generic wrapper by the caller.
        val url = ApiUrlBuilder.getInstance
            .buildUrl("/v1.0.0/organization/mechanism/get_mechanism_detail")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "机构组织详情:$url  ${map}")
        // The first argument repeats the path literal given to buildUrl above, so the two strings
        // are edited separately.
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/organization/mechanism/get_mechanism_detail",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //添加校区
    fun addSchool(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Posts to the same add_school path as addSchoolRecord. This variant parses the reply as
        // the generic BaseNetModel, while addSchoolRecord uses AddSchoolModel.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/school/add_school")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        // The log prints the map before the URL, the reverse of the other methods.
        Logger.logInfo("log", "添加校区:${map}  url:${url}")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/organization/school/add_school",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //获取校区列表
    fun getSchools(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Same get_school_list endpoint as getSchoolListModel, but the reply stays a generic
        // BaseNetModel. The original map is sent because the addCommonParams result below is
        // discarded.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/school/get_school_list")
        ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "获取校区列表:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/organization/school/get_school_list",
            map,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //机构-修改分类
    fun updateMechanismCategory(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Changes the institution's teaching categories. The reply is only the generic
        // BaseNetModel.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/mechanism/update_category")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "机构--修改分类:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/organization/mechanism/update_category",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //机构-我的机构列表
    fun getMineJoinedMechanismList(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<MineJoinOrganizationListModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // This path is under auth/teacher, not organization. It lists the institutions the current
        // teacher has joined and parses the reply into MineJoinOrganizationListModel.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/MechanismList")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "机构--我的机构列表:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/auth/teacher/MechanismList",
            params,
            url,
            MineJoinOrganizationListModel::class.java,
            successListener,
            errorListener
        )
    }

    //机构-修改机构名称和昵称
    fun updateMechanismNameAndNickname(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Updates the name and nickname together in one request. Any checks a caller wants first
        // go through checkMechanismName and checkMechanismNickname, which are separate calls;
        // nothing here invokes them.
        val url = ApiUrlBuilder.getInstance
            .buildUrl("/v1.0.0/organization/mechanism/update_name_nickname")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "机构--修改机构名称和昵称:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/organization/mechanism/update_name_nickname",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 机构--删除机构下教学分类    */
    fun deleteMechanismCategory(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Removes a teaching category from the institution. The name string passed below is
        // "deleteTeachCategory", which differs from this method's name.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/mechanism/delete_category")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "机构——删除机构下教学分类:url:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "deleteTeachCategory",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 加入校区申请-(老师)列表    */
    fun getApplyForList(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<ApplyForListModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Lists teachers' applications to join a campus, parsed into ApplyForListModel. The agree
        // and refuse calls below act on entries from this list.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/List")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "加入校区申请-列表:url:$url  $map")
        RequestClient.getInstance().requestDataWithParams(
            "applyForList",
            params,
            url,
            ApplyForListModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 加入校区申请--同意     */
    fun agreeApplyForSchool(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Accepts a join application. The caller's map must identify the application; the reply is
        // the generic BaseNetModel.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/Agreed")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "加入校区申请-同意 :url:$url  $map")
        RequestClient.getInstance().requestDataWithParams(
            "applyAgreed",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 加入校区申请--拒绝     */
    fun refuseApplyForSchool(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Rejects a join application. Apart from the path and the name string it is identical to
        // agreeApplyForSchool.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/Refused")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "加入校区申请-拒绝:url:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "applyRefused",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 获取权限列表.    */
    fun getPermissionList(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<PermissionsListModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Fetches the permission list from the auth/teacher path and parses it into
        // PermissionsListModel.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/AccessList")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "权限列表:url:$url  $map")
        RequestClient.getInstance().requestDataWithParams(
            "permissionList",
            params,
            url,
            PermissionsListModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 获取角色列表.    */
    fun getRoleList(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<RoleListModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Fetches the available roles as RoleListModel.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/RoleList")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "角色列表:url:$url  $map")
        RequestClient.getInstance().requestDataWithParams(
            "roleList",
            params,
            url,
            RoleListModel::class.java,
            successListener,
            errorListener
        )
    }

    /**  获取我的角色.    */
    fun getMyRole(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<MyRoleModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Fetches the current user's own role. The reply is parsed into MyRoleModel and sent under
        // the name string "userGetMyRole".
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/GetMyRole")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "获取我的角色:url:$url  $map")
        RequestClient.getInstance().requestDataWithParams(
            "userGetMyRole",
            params,
            url,
            MyRoleModel::class.java,
            successListener,
            errorListener
        )
    }

    /**  创建自定义角色.    */
    fun createRole(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<CreateRoleModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Creates a custom role. Unlike updateRole and assignRole, the reply is typed as
        // CreateRoleModel instead of the generic wrapper.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/CreateRole")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "创建自定义角色:url:$url  $map")
        RequestClient.getInstance().requestDataWithParams(
            "createRole",
            params,
            url,
            CreateRoleModel::class.java,
            successListener,
            errorListener
        )
    }

    /**  设置分配角色.    */
    fun assignRole(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Assigns a role. The map must hold whatever keys the server needs to tie a role to a
        // user, and only a BaseNetModel comes back.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/AssignRole")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "设置分配角色:url:$url  $map")
        RequestClient.getInstance().requestDataWithParams(
            "assignRole",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**  更新自定义角色.    */
    fun updateRole(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Updates an existing custom role. The reply is the generic BaseNetModel, in contrast to
        // createRole's typed model.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/UpdateRole")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "更新自定义角色:url:$url  $map")
        RequestClient.getInstance().requestDataWithParams(
            "updateRole",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**  我的校区列表.    */
    fun getMyJoinedSchoolList(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<UserJoinSchoolListModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Lists the campuses the current teacher belongs to, from the auth/teacher path, parsed
        // into UserJoinSchoolListModel.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/auth/teacher/SchoolList")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "我的校区列表:url:$url  $map")
        RequestClient.getInstance().requestDataWithParams(
            "userInSchoolList",
            params,
            url,
            UserJoinSchoolListModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 机构——获取校区详情.   */
    fun getSchoolDetail(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<SchoolDetailModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Fetches one campus's detail from the organization/school path and parses it into
        // SchoolDetailModel.
        val url = ApiUrlBuilder.getInstance
            .buildUrl("/v1.0.0/organization/school/get_school_detail")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "机构——获取校区详情:url:$url $map")
        RequestClient.getInstance().requestDataWithParams(
            "getSchoolDetail",
            params,
            url,
            SchoolDetailModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 机构——修改校区信息.  */
    fun modifySchoolInfo(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Sends campus info changes. The reply is the generic BaseNetModel.
        val url = ApiUrlBuilder.getInstance
            .buildUrl("/v1.0.0/organization/school/modify_info")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "机构——修改校区信息:url:$url $map")
        RequestClient.getInstance().requestDataWithParams(
            "modifySchoolInfo",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 获取校区列表    */
    fun getSchoolListModel(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<SchoolListModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Shares the get_school_list path with getSchools. This version keeps the addCommonParams
        // result and parses the reply into SchoolListModel.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/school/get_school_list")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "获取校区列表:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/organization/school/get_school_list",
            params,
            url,
            SchoolListModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 创建机构    */
    fun addMechanism(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<AddOrganizationModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Creates an institution and parses the reply into AddOrganizationModel. The log line uses
        // the method name instead of a descriptive tag.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/mechanism/add_mechanism")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "addMechanism:url:${url}  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "addMechanism",
            params,
            url,
            AddOrganizationModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 创建校区    */
    fun addSchoolRecord(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<AddSchoolModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Posts to the same add_school path as addSchool, but parses the reply into
        // AddSchoolModel. Which of the two a caller picks decides only how the response is typed.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/school/add_school")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "添加校区:url:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/organization/school/add_school",
            params,
            url,
            AddSchoolModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 查询用户信息.    */
    fun getUserInfo(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<UserInfoModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Queries teacher user info and parses the reply into UserInfoModel.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/query")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "查询用户信息:url:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/user/teacher/query",
            params,
            url,
            UserInfoModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 老师--预注册.   */
    fun preRegisterTeacher(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<UserInfoModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Pre-registers a teacher. The reply is parsed into UserInfoModel, the same model
        // getUserInfo uses, so the same handler type can take either reply.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/user/teacher/PreRegistration")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "老师--预注册:url:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/user/teacher/PreRegistration",
            params,
            url,
            UserInfoModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 生成老师学校专属二维码.    */
    fun getSchoolQrCode(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<SchoolQRCodeModel>,
        errorListener: RequestClient.FailCallback
    ) {
        // Asks the server to generate a campus QR code for the teacher and parses the reply into
        // SchoolQRCodeModel.
        val url =
            ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/organization/school/UserSchoolQrCode")
        val params = ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "生成老师学校专属二维码:url:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "userSchoolQrCode",
            params,
            url,
            SchoolQRCodeModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 收发邀请列表.  */
    fun getInviteListByType(
        type: Int,
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Picks the list by an integer flag. Only a type of exactly 1 gives SendList; any other
        // value, such as 0, 2 or -1, falls to ReceivingList.
        val path = if (type == 1) {//发送列表
            "/v1.0.0/applyFor/teacher/SendList"
        } else {//接收列表
            "/v1.0.0/applyFor/teacher/ReceivingList"
        }
        // The same chosen path builds the URL here and is passed as the name string below. For
        // example, type 1 sends to applyFor/teacher/SendList with that path as the name.
        val url = ApiUrlBuilder.getInstance.buildUrl(path)
        // The return value is dropped, so the caller's own map is sent. The type flag is not put
        // into the map; it only selects the path.
        ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "收发邀请列表:$url  $map")
        RequestClient.getInstance().requestDataWithParams(
            path,
            map,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 取消邀请-(删除申请记录)  */
    fun cancelInvite(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Cancels an invitation by deleting its application record. The caller's map is sent after
        // addCommonParams has been called on it, and the reply is the generic BaseNetModel.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/Delete")
        ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "取消邀请:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/applyFor/teacher/Delete",
            map,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }


    /** 加入团队 */
    fun joinTeam(
        map: MutableMap<String, Any>,
        successListener: RequestClient.SuccessCallback<BaseNetModel<*>>,
        errorListener: RequestClient.FailCallback
    ) {
        // Joins a team through the applyFor/teacher path. As with cancelInvite, the original map
        // is sent and the path literal doubles as the name string.
        val url = ApiUrlBuilder.getInstance.buildUrl("/v1.0.0/applyFor/teacher/JoinTeam")
        ApiUrlBuilder.getInstance.addCommonParams(map)
        Logger.logInfo("log", "加入团队:$url  ${map}")
        RequestClient.getInstance().requestDataWithParams(
            "/v1.0.0/applyFor/teacher/JoinTeam",
            map,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }
}
