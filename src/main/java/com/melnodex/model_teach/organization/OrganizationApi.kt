/*
 * Wraps backend HTTP endpoints for the teaching-organization screens: organizations, campuses,
 * classrooms, roles, permissions, invitations, join and refund applications, categories, audition
 * classes and live-stream statistics. Each function follows the same four steps: resolve a full
 * URL from a relative path with CloudUrlBuilder, run the caller's map through addTokenParams,
 * write an info log, then hand everything to NetManager2's request together with a response class
 * and the two listeners. The object holds no fields of its own, so calls do not depend on each
 * other's order. Results reach the caller only through the success or error listener, since every
 * function returns Unit.
 */
package com.melnodex.model_teach.organization

import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.login.AddOrganizationModel
import com.valtarex.bean.login.AddSchoolModel
import com.valtarex.bean.login.CategoryListModel
import com.valtarex.bean.login.CheckNameModel
import com.valtarex.model.LiveExcelModel
import com.valtarex.model.UserQueryBean
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.melnodex.model_teach.models.AllCategoryModel
import com.melnodex.model_teach.models.ApplyForListModel
import com.melnodex.model_teach.models.ApplyForReturnModel
import com.melnodex.model_teach.models.ClassAuditionListModel
import com.melnodex.model_teach.models.ClassRoomListModel
import com.melnodex.model_teach.models.CreateRoleModel
import com.melnodex.model_teach.models.HomeworkListStuModel
import com.melnodex.model_teach.models.LiveHistoryModel
import com.melnodex.model_teach.models.LiveOnLineModel
import com.melnodex.model_teach.models.MechanismCategoryList
import com.melnodex.model_teach.models.MineJoinOrganizationListModel
import com.melnodex.model_teach.models.MyRoleModel
import com.melnodex.model_teach.models.PermissionsListModel
import com.melnodex.model_teach.models.RoleListModel
import com.melnodex.model_teach.models.SchoolDetailModel
import com.melnodex.model_teach.models.SchoolListModel
import com.melnodex.model_teach.models.SchoolQRCodeModel
import com.melnodex.model_teach.models.UserJoinSchoolListModel
import com.zalrabex.bl.log.Logger

/**
 * A Kotlin object is a single shared instance, so these functions are called as
 * OrganizationApi.name(...) without construction. Every function takes a mutable parameter map, a
 * SuccessListener typed to the expected response model, and an ErrorListener. Three functions
 * reach paths already used by another function here, each parsing the reply into a different
 * model.
 */
object OrganizationApi {


    /**
     * Requests the list of viewers of a live session. It sits with exportLiveExcel and
     * getLiveRecordList under the /live prefix rather than a versioned /v1.0.0 path.
     */
    fun getLiveWatchUsers(map: MutableMap<String, Any>,
                          listener: NetManager2.SuccessListener<LiveOnLineModel>,errorListener: NetManager2.ErrorListener) {
        // buildBgoUrl turns the relative path into the full request URL; each function here
        // resolves its own path this way before anything else.
        val url = CloudUrlBuilder.get().buildBgoUrl("/live/live_user_watch")
        // The map is passed through addTokenParams before the request is built, and the returned
        // params are what this call sends.
        val params = CloudUrlBuilder.get().addTokenParams(map)
        // The log line prints the resolved URL and the whole parameter map, so anything the caller
        // puts in the map shows up in the log output.
        Logger.info("log", "统计-直播观看人列表:url:$url  $map")
        // The first string passed to request is a per-call label, here a short name; other
        // functions pass the endpoint path itself in that slot. The class argument matches the
        // listener's type parameter, so the reply is handed to the listener as that model.
        NetManager2.getNetwork().request("liveWatchUser", params, url, LiveOnLineModel::class.java, listener,errorListener)
    }

    /**获取机构教学分类*/
    fun getMechanismCategories(map: MutableMap<String, Any>,
                          listener: NetManager2.SuccessListener<MechanismCategoryList>,errorListener: NetManager2.ErrorListener) {
        // Uses the V2 category endpoint. deleteMechanismCategory calls DeleteCategoryV2 from the
        // same mechanism group, so the two work on the same category set.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/GetCategoryV2")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "获取机构教学分类:$url  $map")
        NetManager2.getNetwork().request("getMechanismCategory", params, url, MechanismCategoryList::class.java, listener,errorListener)
    }

    /**机构组织详情*/
    fun getMechanismDetail(map: MutableMap<String, Any>,
                           listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // The reply is typed only as BaseNetModel with a star projection, so the listener receives
        // the generic envelope and must read the detail fields out of it itself.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/get_mechanism_detail")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "机构组织详情:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/organization/mechanism/get_mechanism_detail", params, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*机构组织列表*/
    fun getMyMechanismList(map: MutableMap<String, Any>,
                           listener: NetManager2.SuccessListener<MineJoinOrganizationListModel>,errorListener: NetManager2.ErrorListener) {
        // Lists the organizations tied to the current teacher account through the auth/teacher
        // group, parsed into MineJoinOrganizationListModel.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/MechanismList")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "机构--我的机构列表:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/auth/teacher/MechanismList", params, url, MineJoinOrganizationListModel::class.java, listener,errorListener)

    }

    /*获取校区详情*/
    fun getSchoolDetail(map: MutableMap<String, Any>,
                        listener: NetManager2.SuccessListener<SchoolDetailModel>,errorListener: NetManager2.ErrorListener) {
        // Campus detail for the campus identified by whatever keys the caller places in the map,
        // parsed into SchoolDetailModel.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/get_school_detail")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "机构——获取校区详情:url:$url $map")
        NetManager2.getNetwork().request("getSchoolDetail", params, url, SchoolDetailModel::class.java, listener,errorListener)

    }

    /*获取校区列表*/
    fun getSchoolList(map: MutableMap<String, Any>,
                      listener: NetManager2.SuccessListener<SchoolListModel>,errorListener: NetManager2.ErrorListener) {
        // getSchoolListPlain reaches this same path. This variant parses the reply into
        // SchoolListModel, so the listener receives typed list data.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/get_school_list")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "获取校区列表:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/organization/school/get_school_list", params, url, SchoolListModel::class.java, listener,errorListener)

    }

    /*添加校区*/
    fun addSchool(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // addSchoolWithDetail sends to the same add_school path. This variant only reports the
        // generic BaseNetModel envelope, for callers that need success or failure but not the
        // created record.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/add_school")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "添加校区:$map  url:$url")
        NetManager2.getNetwork().request("/v1.0.0/organization/school/add_school", params, url, BaseNetModel::class.java, listener,errorListener)

    }

    /**获取校区列表*/
    fun getSchoolListPlain(map: MutableMap<String, Any>,
                           listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Same path as getSchoolList, but the reply stays a BaseNetModel<*>, leaving any parsing
        // of the list to the listener.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/get_school_list")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "获取校区列表:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/organization/school/get_school_list", map, url, BaseNetModel::class.java, listener,errorListener)

    }

    /**机构——修改校区信息*/
    fun modifySchoolInfo(map: MutableMap<String, Any>,
                           listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Sends campus edits; the fields to change travel in the map, and the reply is the generic
        // envelope.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/modify_info")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "机构——修改校区信息:url:$url $map")
        NetManager2.getNetwork().request("modifySchoolInfo", params, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*获取历史作业学员列表*/
    fun getHomeworkStudentList(map: MutableMap<String, Any>,
                               listener: NetManager2.SuccessListener<HomeworkListStuModel>,errorListener: NetManager2.ErrorListener) {
        // Uses the /educational/v3 path family, like the refund and audition functions, rather
        // than /v1.0.0; the reply is parsed into HomeworkListStuModel.
        val url = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/homework/ListStudent")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "作业--历史学员:url:$url $map")
        NetManager2.getNetwork().request("/educational/v3/homework/ListStudent", params, url, HomeworkListStuModel::class.java, listener,errorListener)

    }

    /*权限列表*/
    fun getPermissionList(map: MutableMap<String, Any>,
                          listener: NetManager2.SuccessListener<PermissionsListModel>,errorListener: NetManager2.ErrorListener) {
        // Fetches the permission entries from the auth/teacher group. These are read with the role
        // functions such as createRole and updateRole, which sit in the same group.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/AccessList")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "权限列表:url:$url  $map")
        NetManager2.getNetwork().request("permissionList", params, url, PermissionsListModel::class.java, listener,errorListener)

    }

    /*角色列表*/
    fun getRoleList(map: MutableMap<String, Any>,
                    listener: NetManager2.SuccessListener<RoleListModel>,errorListener: NetManager2.ErrorListener) {
        // Role list reply parsed into RoleListModel. createRole, updateRole and assignRole change
        // what this list returns, so a screen showing it has to call it again after those calls
        // succeed.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/RoleList")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "角色列表:url:$url  $map")
        NetManager2.getNetwork().request("roleList", params, url, RoleListModel::class.java, listener,errorListener)

    }

    /*老师预注册*/
    fun preRegisterTeacher(map: MutableMap<String, Any>,
                           listener: NetManager2.SuccessListener<UserQueryBean>,errorListener: NetManager2.ErrorListener) {
        // Pre-registration replies with UserQueryBean, the same model queryUserInfo returns, so
        // one listener type can serve both.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/user/teacher/PreRegistration")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "老师--预注册:url:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/user/teacher/PreRegistration", params, url, UserQueryBean::class.java, listener,errorListener)

    }

    /*获取邀请列表*/
    fun getInvitationList(type: Int, map: MutableMap<String, Any>,
                          listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // type picks the path. A value of 1 selects SendList; any other number, for example 0, 2
        // or -1, falls to ReceivingList, so there is no error case for an unknown type.
        val site = if (1 == type) {/**发出邀请*/
            "/v1.0.0/applyFor/teacher/SendList"
        } else {/**收到邀请*/
            "/v1.0.0/applyFor/teacher/ReceivingList"
        }
        val url = CloudUrlBuilder.get().buildBgoUrl(site)
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "收发邀请列表:$url  $map")
        // site serves both as the label passed first and as the relative path built into url, so
        // the label changes with the chosen list.
        NetManager2.getNetwork().request(site, map, url, BaseNetModel::class.java, listener,errorListener)

    }

    /**修改教室*/
    fun updateClassRoom(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Classroom edits go to the classroom update path; the reply is the generic envelope.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/classroom/update")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "修改教室:url:$url  $map")
        NetManager2.getNetwork().request("addClassRoom", map, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*机构--修改分类*/
    fun updateMechanismCategory(map: MutableMap<String, Any>,
                                listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Updates the categories assigned to the organization; the new category data is carried in
        // the map.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/update_category")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "机构--修改分类:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/organization/mechanism/update_category", params, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*机构--修改机构名称和昵称*/
    fun updateMechanismNameAndNickname(map: MutableMap<String, Any>,
                                       listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Name and nickname change in one request. checkMechanismName and checkMechanismNickname
        // query the same mechanism group for whether a value is taken, so screens can run them
        // first.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/update_name_nickname")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "机构--修改机构名称和昵称:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/organization/mechanism/update_name_nickname", params, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*更新自定义角色*/
    fun updateRole(map: MutableMap<String, Any>,
                   listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Updates an existing custom role, replying only with the envelope, unlike createRole,
        // which parses the reply into CreateRoleModel.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/UpdateRole")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "更新自定义角色:url:$url  $map")
        NetManager2.getNetwork().request("updateRole", params, url, BaseNetModel::class.java, listener,errorListener)
    }

    /*获取我的角色*/
    fun getMyRole(map: MutableMap<String, Any>,
                  listener: NetManager2.SuccessListener<MyRoleModel>,errorListener: NetManager2.ErrorListener) {
        // Returns the current user's role as MyRoleModel through the auth/teacher group.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/GetMyRole")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "获取我的角色:url:$url  $map")
        NetManager2.getNetwork().request("userGetMyRole", params, url, MyRoleModel::class.java, listener,errorListener)

    }

    /*我的校区列表*/
    fun getMySchoolList(map: MutableMap<String, Any>,
                        listener: NetManager2.SuccessListener<UserJoinSchoolListModel>,errorListener: NetManager2.ErrorListener) {
        // Campuses the current teacher belongs to, from the auth/teacher group. The
        // organization-wide campus list comes from getSchoolList instead.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/SchoolList")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "我的校区列表:url:$url  $map")
        NetManager2.getNetwork().request("userInSchoolList", params, url, UserJoinSchoolListModel::class.java, listener,errorListener)
    }

    /**查询用户信息*/
    fun queryUserInfo(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<UserQueryBean>,errorListener: NetManager2.ErrorListener) {
        // Looks up a user under the user/teacher group and parses the reply into UserQueryBean,
        // the same model preRegisterTeacher uses.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/user/teacher/query")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "查询用户信息:url:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/user/teacher/query", params, url, UserQueryBean::class.java, listener,errorListener)

    }

    /**生成老师学校专属二维码*/
    fun getSchoolQrCode(map: MutableMap<String, Any>,
                        listener: NetManager2.SuccessListener<SchoolQRCodeModel>,errorListener: NetManager2.ErrorListener) {
        // Asks the server for the teacher's campus QR code. The listener gets a SchoolQRCodeModel,
        // so the code image or link comes from that model rather than being drawn locally.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/UserSchoolQrCode")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "生成老师学校专属二维码:url:$url  $map")
        NetManager2.getNetwork().request("userSchoolQrCode", params, url, SchoolQRCodeModel::class.java, listener,errorListener)
    }

    /**添加教室*/
    fun addClassRoom(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Creates a classroom. updateClassRoom, updateClassRoomEnabled and deleteClassRoom cover
        // its later changes, and getClassRoomList reads the results.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/classroom/add")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "添加教室:url:$url  $map")
        NetManager2.getNetwork().request("addClassRoom", map, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*添加校区*/
    fun addSchoolWithDetail(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<AddSchoolModel>,errorListener: NetManager2.ErrorListener) {
        // Same add_school path as addSchool, but the reply is parsed into AddSchoolModel so the
        // listener can read what the server returns about the new campus.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/add_school")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "添加校区:url:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/organization/school/add_school", params, url, AddSchoolModel::class.java, listener,errorListener)

    }

    /*加入校区-同意 applyAgreed*/
    fun agreeSchoolApply(map: MutableMap<String, Any>,
                         listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Approves a pending join application. The application to act on is named by the map,
        // typically from an item returned by getSchoolApplyList.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/applyFor/teacher/Agreed")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "加入校区申请-同意 :url:$url  $map")
        NetManager2.getNetwork().request("applyAgreed", params, url, BaseNetModel::class.java, listener,errorListener)
    }

    /*取消邀请*/
    fun cancelInvitation(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Removes an invitation through the applyFor Delete path; the invitation is identified by
        // keys in the map.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/applyFor/teacher/Delete")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "取消邀请:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/applyFor/teacher/Delete", map, url, BaseNetModel::class.java, listener,errorListener)

    }

    /**申请加入团队*/
    fun joinTeam(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Sends a join request to a team under the same applyFor/teacher group as the invitation
        // functions.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/applyFor/teacher/JoinTeam")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "加入团队:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/applyFor/teacher/JoinTeam", map, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*获取加入校区的申请列表*/
    fun getSchoolApplyList(map: MutableMap<String, Any>,
                           listener: NetManager2.SuccessListener<ApplyForListModel>,errorListener: NetManager2.ErrorListener) {
        // Lists join applications as ApplyForListModel. agreeSchoolApply and refuseSchoolApply act
        // on entries from this list.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/applyFor/teacher/List")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "加入校区申请-列表:url:$url  $map")
        NetManager2.getNetwork().request("applyForList", params, url, ApplyForListModel::class.java, listener,errorListener)

    }

    /*拒绝加入校区*/
    fun refuseSchoolApply(map: MutableMap<String, Any>,
                          listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Rejects a join application; it shares the applyFor/teacher group with agreeSchoolApply
        // and differs from it only in path and label.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/applyFor/teacher/Refused")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "加入校区申请-拒绝:url:$url  $map")
        NetManager2.getNetwork().request("applyRefused", params, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*获取申请退费列表*/
    fun getQuitApplyList(map: MutableMap<String, Any>,
                         listener: NetManager2.SuccessListener<ApplyForReturnModel>,errorListener: NetManager2.ErrorListener) {
        // Refund applications come from the /educational/v3 saQuitApply group and are parsed into
        // ApplyForReturnModel.
        val url = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/saQuitApply/List")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "退费申请列表:url:$url  $map")
        NetManager2.getNetwork().request("applyReturnList", params, url, ApplyForReturnModel::class.java, listener,errorListener)

    }

    /*申请退费-确认/撤销*/
    fun updateQuitApplyStatus(map: MutableMap<String, Any>,
                              listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // A single UpdateStatus path serves both confirming and revoking a refund application.
        // Which one happens depends entirely on the status value the caller puts in the map.
        val url = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/saQuitApply/UpdateStatus")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "费申请-确认/撤销:url:$url  $map")
        NetManager2.getNetwork().request("applyReturnStatus", params, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*设置分配角色*/
    fun assignRole(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Assigns a role to a user; both the role and the target user are named in the map, and
        // the reply is the generic envelope.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/AssignRole")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "设置分配角色:url:$url  $map")
        NetManager2.getNetwork().request("assignRole", params, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*校区——设置隐藏或显示*/
    fun setSchoolHidden(map: MutableMap<String, Any>,
                        listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // One IsHide path handles both hiding and showing a campus. The visibility flag in the map
        // decides the outcome, so the same call is used in both directions.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/IsHide")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "校区——设置隐藏或显示:url:$url  $map")
        NetManager2.getNetwork().request("campusDisplayStatus", params, url, BaseNetModel::class.java, listener,errorListener)

    }

    /**检查机构名称是否占用*/
    fun checkMechanismName(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<CheckNameModel>,errorListener: NetManager2.ErrorListener) {
        // Asks whether an organization name is already taken. The answer comes back as
        // CheckNameModel, the same model the nickname and campus-name checks use.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/check_name")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "检查机构名称是否占用:$url  $map")
        NetManager2.getNetwork().request("checkMechanismName", params, url, CheckNameModel::class.java, listener,errorListener)

    }

    /**校验机构简称*/
    fun checkMechanismNickname(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<CheckNameModel>,errorListener: NetManager2.ErrorListener) {
        // Nickname check for organizations. It mirrors checkMechanismName and differs only in path
        // and label.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/check_nickname")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "校验机构简称:$url  $map")
        NetManager2.getNetwork().request("checkMechanismNickname", params, url, CheckNameModel::class.java, listener,errorListener)

    }

    /**校验校区名称*/
    fun checkSchoolName(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<CheckNameModel>,errorListener: NetManager2.ErrorListener) {
        // Campus name check. It uses the school group instead of the mechanism group but replies
        // with the same CheckNameModel.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/check_name")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "校验校区名称:$url  $map")
        NetManager2.getNetwork().request("checkSchoolName", params, url, CheckNameModel::class.java, listener,errorListener)

    }

    /**修改教室的启用和禁用状态*/
    fun updateClassRoomEnabled(map: MutableMap<String, Any>,
                               listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Turns a classroom on or off through one UpdateIsEnable path; the enabled state is
        // carried in the map.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/classroom/UpdateIsEnable")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "修改教室的启用和禁用状态:$url  $map")
        NetManager2.getNetwork().request("classUpdateIsEnable", map, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*添加机构*/
    fun addMechanism(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<AddOrganizationModel>,errorListener: NetManager2.ErrorListener) {
        // AddOrganizationModel, AddSchoolModel, CategoryListModel and CheckNameModel come from the
        // com.valtarex.bean.login package. Changes there also reach these requests.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/add_mechanism")
        // The reply is parsed into AddOrganizationModel, so the listener receives the created
        // organization's data rather than only a success envelope.
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "addMechanism:url:$url  $map")
        NetManager2.getNetwork().request("addMechanism", params, url, AddOrganizationModel::class.java, listener,errorListener)
    }

    /*创建自定义角色*/
    fun createRole(map: MutableMap<String, Any>,
                   listener: NetManager2.SuccessListener<CreateRoleModel>,errorListener: NetManager2.ErrorListener) {
        // Creates a custom role and parses the reply into CreateRoleModel. Custom roles are then
        // changed with updateRole and given to users with assignRole.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/CreateRole")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "创建自定义角色:url:$url  $map")
        NetManager2.getNetwork().request("createRole", params, url, CreateRoleModel::class.java, listener,errorListener)

    }

    /**删除试听课*/
    fun deleteAuditionClass(map: MutableMap<String, Any>,
                            listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // The token-processed map is held in param here instead of params, but it is sent the same
        // way as in the other functions.
        val url = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/ClassTimeTable/DelAuditionClass")
        val param = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "删除试听课:$url  $map")
        NetManager2.getNetwork().request("delAuditionClass", param, url, BaseNetModel::class.java, listener,errorListener)

    }

    /**删除教室*/
    fun deleteClassRoom(map: MutableMap<String, Any>,
                        listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Deletes a classroom under the classroom path group; the classroom to remove is
        // identified in the map.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/classroom/delete")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "删除教室:$url  $map")
        NetManager2.getNetwork().request("deleteClassRoom", map, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*机构——删除机构下教学分类*/
    fun deleteMechanismCategory(map: MutableMap<String, Any>,
                                listener: NetManager2.SuccessListener<BaseNetModel<*>>,errorListener: NetManager2.ErrorListener) {
        // Removes a teaching category from the organization through the V2 path, matching
        // getMechanismCategories, which reads through GetCategoryV2.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/DeleteCategoryV2")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "机构——删除机构下教学分类:url:$url  $map")
        NetManager2.getNetwork().request("deleteTeachCategory", params, url, BaseNetModel::class.java, listener,errorListener)

    }

    /*获取分类列表*/
    fun getAllCategories(map: MutableMap<String, Any>,
                         listener: NetManager2.SuccessListener<AllCategoryModel>,errorListener: NetManager2.ErrorListener) {
        // getCategoryList sends to this same all_list path. This variant parses into
        // AllCategoryModel and uses the path itself as its request label.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/teaching/category/all_list")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "获取分类列表:$url  $map")
        NetManager2.getNetwork().request("/v1.0.0/teaching/category/all_list", map, url, AllCategoryModel::class.java, listener,errorListener)
    }

    /*获取试听课列表*/
    fun getAuditionClassList(map: MutableMap<String, Any>,
                             listener: NetManager2.SuccessListener<ClassAuditionListModel>,errorListener: NetManager2.ErrorListener) {
        // Audition classes come from the ClassTimeTable group under /educational/v3.
        // deleteAuditionClass removes entries from the same group.
        val url = CloudUrlBuilder.get().buildBgoUrl("/educational/v3/ClassTimeTable/ShowAuditionList")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "获取试听课列表:$url  $map")
        NetManager2.getNetwork().request("getAuditionList", params, url, ClassAuditionListModel::class.java, listener,errorListener)
    }

    /**获取分类列表*/
    fun getCategoryList(map: MutableMap<String, Any>,
                        listener: NetManager2.SuccessListener<CategoryListModel>,errorListener: NetManager2.ErrorListener) {
        // Same all_list path as getAllCategories, but the reply is parsed into CategoryListModel
        // and labelled getCategoryList, so callers choose whichever model their screen reads.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/teaching/category/all_list")

        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "获取分类列表:url:$url $map")
        NetManager2.getNetwork().request("getCategoryList", params, url, CategoryListModel::class.java, listener,errorListener)

    }

    /*获取教室列表*/
    fun getClassRoomList(map: MutableMap<String, Any>,
                         listener: NetManager2.SuccessListener<ClassRoomListModel>,errorListener: NetManager2.ErrorListener) {
        // Lists classrooms as ClassRoomListModel. The add, update, enable and delete functions for
        // classrooms change what this returns.
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/classroom/get_list")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "获取教室列表:$url  $map")
        NetManager2.getNetwork().request("getClassRoomList", params, url, ClassRoomListModel::class.java, listener,errorListener)

    }

    /**导出excel*/
    fun exportLiveExcel(map: MutableMap<String, Any>, listener: NetManager2.SuccessListener<LiveExcelModel>,errorListener: NetManager2.ErrorListener) {
        // Requests a live-statistics export. The listener gets a LiveExcelModel, so the
        // spreadsheet content comes from that model's fields instead of being generated on the
        // device.
        val url = CloudUrlBuilder.get().buildBgoUrl("/live/live_export")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "统计-导出excel:url:$url  $map")
        NetManager2.getNetwork().request("liveExport", params, url, LiveExcelModel::class.java, listener,errorListener)

    }

    /**
     * 直播场次
     */
    fun getLiveRecordList(map: MutableMap<String, Any>,
                          listener: NetManager2.SuccessListener<LiveHistoryModel>,errorListener: NetManager2.ErrorListener) {
        // Lists past live sessions as LiveHistoryModel through the /live prefix, alongside
        // getLiveWatchUsers and exportLiveExcel.
        val url = CloudUrlBuilder.get().buildBgoUrl("/live/live_start_live")
        val params = CloudUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "统计-场次列表:url:$url  $map")
        NetManager2.getNetwork().request("liveRecordList", params, url, LiveHistoryModel::class.java, listener,errorListener)
    }
}
