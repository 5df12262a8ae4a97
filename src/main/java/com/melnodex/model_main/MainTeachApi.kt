/*
 * Sends requests to backend endpoints for schools, teachers, students, friends, courses, invites,
 * contracts, class groups, roles and TV-order activation, and offers one helper that scans invite
 * data. Every request method follows the same path: buildBgoUrl turns a fixed endpoint path into a
 * URL, addTokenParams receives a copy of the caller's params, the call is logged, and
 * NetManager2.request gets the URL, the params, a response class and the caller's two listeners.
 * None of these methods returns anything; results and errors arrive only through the listeners.
 * The object keeps no fields, so calls share no state and need no order. hasPendingInvite does no
 * I/O: it reads an untyped list as MInviteItemModel items and reports whether any has Status 0.
 */
package com.melnodex.model_main

import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.MainTeachContractBean
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.melnodex.model_main.common.GsonParser
import com.melnodex.model_main.models.CWPExpiryTimeModel
import com.melnodex.model_main.models.MInviteItemModel
import com.melnodex.model_main.models.MyRoleModel
import com.melnodex.model_main.models.SchoolDetailModel
import com.melnodex.model_main.models.StuJoinNoHandelModel
import com.melnodex.model_main.models.TodayCourseModel
import com.melnodex.model_main.models.WaitActivationCourseModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger

/**
 * 负责机构、校区、课程、邀请等相关的接口请求，
 * 不处理页面逻辑，只负责发网络请求然后回调数据。
 */
object MainTeachApi {

    /** 查询未处理的申请总数 */
    fun fetchUnhandledJoinRequests(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<StuJoinNoHandelModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // The endpoint path is fixed in the method; only the params differ between calls.
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/educational/joinSchool/NoHandle")
        // toMutableMap copies the caller's map, so anything addTokenParams does to the map it
        // receives never shows up in params.
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        // The log prints params, not netParam, so it shows only what the caller passed.
        Logger.log("log", "查询申请未处理记录数:url:${baseUrlNet}  ${params}")

        // The response is parsed as StuJoinNoHandelModel to match the success listener's type. The
        // first argument is a short name rather than the endpoint path.
        NetManager2.getInstance().request(
            "stuJoinNoHandle", netParam, baseUrlNet,
            StuJoinNoHandelModel::class.java, successListener, errorListener
        )
    }

    /** 获取教师列表 */
    fun fetchTeacherList(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/mechanism_user_list")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        // As in every method here, the log is written before the request is sent, so it appears
        // even when the request fails.
        Logger.log("log", "获取教师列表 url:${baseUrlNet} ${params}")

        // BaseNetModel::class.java is a raw class, so the listener is typed BaseNetModel<*> and
        // the caller must interpret the payload's shape itself.
        NetManager2.getInstance().request(
            "/v1.0.0/auth/teacher/mechanism_user_list", netParam,
            baseUrlNet, BaseNetModel::class.java, successListener, errorListener
        )
    }

    /** 根据机构获取学生列表 */
    fun fetchStudentsByMechanism(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/educational/v3/studentAccount/ListStudents")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "根据机构查询学生列表 url:${baseUrlNet} ${params}")

        // Here the first argument is the endpoint path itself, as in fetchTeacherList.
        NetManager2.getInstance().request(
            "/educational/v3/studentAccount/ListStudents", netParam, baseUrlNet,
            BaseNetModel::class.java, successListener, errorListener
        )
    }

    /** 获取好友列表 */
    fun fetchFriendList(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/user/friend/GetFiendsList")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "获取好友列表 url:${baseUrlNet} ${params}")

        // The friend list arrives wrapped in BaseNetModel<*>, with no typed item model.
        NetManager2.getInstance().request(
            "/v1.0.0/user/friend/GetFiendsList", netParam, baseUrlNet,
            BaseNetModel::class.java, successListener, errorListener
        )
    }

    /** 获取今日课程 */
    fun fetchTodayCourses(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<TodayCourseModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/educational/v2/ClassTimeTable/Today")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "课表--今日课程 url:${baseUrlNet} ${params}")

        // TodayCourseModel is passed as the response class, so the success listener receives a
        // typed result.
        NetManager2.getInstance().request(
            "/educational/v2/ClassTimeTable/Today", netParam,
            baseUrlNet, TodayCourseModel::class.java, successListener, errorListener
        )
    }

    /** 获取机构——学校详情 */
    fun fetchSchoolDetail(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<SchoolDetailModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/school/get_school_detail")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "机构——获取校区详情:url:${baseUrlNet} ${params}")

        // SchoolDetailModel gives a typed result, and the first argument is the short name
        // getSchoolDetail rather than the path.
        NetManager2.getInstance().request(
            "getSchoolDetail", netParam, baseUrlNet,
            SchoolDetailModel::class.java, successListener, errorListener
        )
    }

    /** 获取机构组织详情 */
    fun fetchMechanismDetail(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechanism/get_mechanism_detail")
        // 请求使用带 token 的参数
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        // The same log tag is used by every method, so entries can only be told apart by their
        // message text and URL.
        Logger.log("log", "机构组织详情:${baseUrlNet}  ${params}")

        // The mechanism detail comes back untyped as BaseNetModel<*>, unlike the school detail
        // above.
        NetManager2.getInstance().request(
            "/v1.0.0/organization/mechanism/get_mechanism_detail",
            netParam, baseUrlNet, BaseNetModel::class.java,
            successListener, errorListener
        )
    }

    /** 获取机构——学校中的用户列表 */
    fun fetchSchoolUsers(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/UserList")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "获取校区中的用户列表:url:${baseUrlNet} ${params}")

        // The school's user list is untyped; reading its entries is left to the success listener.
        NetManager2.getInstance().request(
            "/v1.0.0/auth/teacher/UserList", netParam, baseUrlNet,
            BaseNetModel::class.java, successListener, errorListener
        )
    }

    /** 获取收到的邀请 */
    fun fetchReceivedInvites(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/applyFor/teacher/ReceivingList")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "获取收到的邀请:url:${baseUrlNet}  ${params}")

        // Received invites come back as BaseNetModel<*>; the first argument is the short name
        // teacherReceivingList.
        NetManager2.getInstance().request(
            "teacherReceivingList", netParam, baseUrlNet,
            BaseNetModel::class.java, successListener, errorListener
        )
    }

    /** 根据 id 获取机构合同 */
    fun fetchContractsById(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<MainTeachContractBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/mechismContracts/GetNewContractsById")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "获取收到的邀请:url:${baseUrlNet}  ${params}")

        // MainTeachContractBean comes from the com.valtarex.model package, not from this module's
        // models package like the other typed results.
        NetManager2.getInstance().request(
            "getContractsById", netParam, baseUrlNet,
            MainTeachContractBean::class.java, successListener, errorListener
        )
    }

    /** 获取班级 IM 的群组列表 */
    fun fetchGroupList(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/educational/v2/class/ListGroup")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "班级--IM 群组列表: url:${baseUrlNet} ${params}")

        // Class group data is passed to the listener without a typed model.
        NetManager2.getInstance().request(
            "/educational/v2/class/ListGroup", netParam, baseUrlNet,
            BaseNetModel::class.java, successListener, errorListener
        )
    }

    /** 获取我的机构列表 */
    fun fetchMyMechanisms(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/MechanismList")
        // 请求使用带 token 的参数
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "机构--我的机构列表:${baseUrlNet}  ${params}")

        // The mechanism list uses its endpoint path as the first argument and returns
        // BaseNetModel<*>.
        NetManager2.getInstance().request(
            "/v1.0.0/auth/teacher/MechanismList", netParam, baseUrlNet,
            BaseNetModel::class.java, successListener, errorListener
        )
    }

    /** 获取我的角色 */
    fun fetchMyRole(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<MyRoleModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/auth/teacher/GetMyRole")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "获取我的角色:url:${baseUrlNet}  ${params}")

        // MyRoleModel is the response class, matching the success listener's type.
        NetManager2.getInstance().request(
            "userGetMyRole", netParam, baseUrlNet,
            MyRoleModel::class.java, successListener, errorListener
        )
    }

    /** 设置主校区 */
    fun setMainSchool(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/user/teacher/SetSchool")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "设置主校区:url:${baseUrlNet}  ${params}")

        // This call changes data on the server, yet it goes through the same request call as the
        // read-only methods.
        NetManager2.getInstance().request(
            "userInSchoolList", netParam, baseUrlNet,
            BaseNetModel::class.java, successListener, errorListener
        )
    }

    /** 买电视_待激活列表 */
    fun fetchWaitActivationCourses(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<WaitActivationCourseModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/teaching/orderTv/WaitActivationList")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "买电视_带激活列表 url:${baseUrlNet} ${params}")

        // The first of three TV-order calls; all three use their endpoint paths as the first
        // argument.
        NetManager2.getInstance().request(
            "/v1.0.0/teaching/orderTv/WaitActivationList", netParam,
            baseUrlNet, WaitActivationCourseModel::class.java, successListener, errorListener
        )
    }

    /** 买电视_激活 */
    fun activate(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/teaching/orderTv/Activation")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "买电视_激活 url:${baseUrlNet} ${params}")

        // Activation returns only a BaseNetModel<*>, so success means the listener fired, with no
        // typed payload.
        NetManager2.getInstance().request(
            "/v1.0.0/teaching/orderTv/Activation", netParam,
            baseUrlNet, BaseNetModel::class.java, successListener, errorListener
        )
    }

    /** 买电视_查询到期时间 */
    fun queryExpiryTime(
        params: Map<String, Any>,
        successListener: NetManager2.SuccessListener<CWPExpiryTimeModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val baseUrlNet =
            CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/teaching/orderTv/GetExpiryTime")
        val netParam = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())

        Logger.log("log", "买电视_查询到期时间 url:${baseUrlNet} ${params}")

        // The expiry time is read into CWPExpiryTimeModel.
        NetManager2.getInstance().request(
            "/v1.0.0/teaching/orderTv/GetExpiryTime", netParam,
            baseUrlNet, CWPExpiryTimeModel::class.java, successListener, errorListener
        )
    }

    /** 判断收到的邀请中是否存在 status 为 0 的项 */
    fun hasPendingInvite(obj: Any?): Boolean {
        // result starts false and is set only on a match, so null input, a non-list, an empty list
        // or any exception all give false.
        var result = false
        try {
            // This list stays empty unless parsing succeeds and yields at least one item.
            val modelList = ArrayList<MInviteItemModel>()
            // Only a java.util.ArrayList passes this check; any other List type is skipped and the
            // method returns false.
            if (obj != null && obj is ArrayList<*>) {
                // obj is serialised back to JSON and handed to GsonParser with the TypeToken for
                // ArrayList<MInviteItemModel>; if the parsed value isn't an ArrayList, the cast
                // throws and the catch below leaves result false.
                val arrayList = GsonParser(object :
                    TypeToken<ArrayList<MInviteItemModel>>() {})
                    .parseJson(Gson().toJson(obj)) as ArrayList<MInviteItemModel>?
                arrayList?.let {
                    // An empty or null parse result adds nothing, so the scan below is skipped.
                    if (it.isNotEmpty()) {
                        modelList.addAll(it)
                    }
                }
            }

            // Both checks test the same thing; the loop runs only for a list with at least one
            // item, so modelList[0] is always in range.
            if (modelList.isNotEmpty() && modelList.size > 0) {
                var i = 0
                // size is read once, before the loop starts; the list is not changed inside the
                // loop.
                val size = modelList.size
                while (true) {
                    val nextIndex = i + 1
                    val modelItem = modelList[i]
                    // Example: statuses [2, 0, 1] read index 0, then match at index 1 and return
                    // true without reading index 2; statuses [2, 1] read both and return false.
                    if (modelItem.Status == 0) {
                        result = true
                        // The first match ends the scan, so later items are never read.
                        break
                    }
                    // The loop ends once nextIndex, the index after i, reaches size, so a list of 3
                    // reads indexes 0, 1 and 2 only.
                    if (nextIndex >= size) {
                        break
                    }
                    // i advances by one only after both the match check and the end check have
                    // failed.
                    i = nextIndex
                }
            }
        } catch (e: Exception) {
            // The exception only prints its stack trace and is not rethrown, so callers cannot
            // tell a parse failure from a list with no Status 0 item.
            e.printStackTrace()
        }
        // The same Boolean is returned on every path, including after an exception.
        return result
    }
}
