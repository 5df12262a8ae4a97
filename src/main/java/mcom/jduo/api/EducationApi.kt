/*
 * Sends requests to a back-end service, one function per endpoint, covering reduce and discount
 * rules, sub-courses, star goods and star logs, student account logs and exports, TV binding and
 * renewal, and a few school and user settings. Every function follows the same four steps: build
 * the URL from a path literal with CloudUrlBuilder.buildBgoUrl, pass the caller's map through
 * addTokenParams, log the label, URL and map, then hand a key, the params, the URL, a reply class
 * and both listeners to NetManager2.request. No function returns a value; results reach the caller
 * only through the listeners passed in. The object holds no fields, so calls share nothing but the
 * singletons they fetch from getInstance().
 */
package mcom.jduo.api

import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.PortCommonBean
import com.valtarex.model.ContractWeChatInfoBean
import com.valtarex.model.LiveExcelModel
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.zalrabex.bl.log.Logger
import mcom.jduo.gb.bean.GroupBuyBean
import mcom.jduo.request.model.CourseConvertDetailModel
import mcom.jduo.request.model.CourseConvertModel
import mcom.jduo.request.model.CpTeachCategoryListModel
import mcom.jduo.request.model.MineTVListBean
import mcom.jduo.request.model.MineTVRenewBean
import mcom.jduo.request.model.SchoolTVListBean
import mcom.jduo.request.model.StuInfoModel
import mcom.jduo.request.model.StuListModel
import mcom.jduo.request.model.TransWebModel
import mcom.jduo.star.bean.StarGoodsBean
import mcom.jduo.star.bean.StarGoodsUserBean
import mcom.jduo.star.bean.StuStarModel

/**
 * A Kotlin object has one instance; it has no fields, so each function depends only on its
 * arguments and the shared CloudUrlBuilder and NetManager2 instances.
 */
object EducationApi {

    /**
     * @function 新增优惠(减免)
     */
    fun addReduce(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        // Only the path is written here; buildBgoUrl turns it into the URL that is both logged and
        // sent, so editing this literal changes both at once.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v3/reduce/ReduceAdd")
        // The cast only retypes the caller's map for addTokenParams; on the JVM Map and MutableMap
        // are the same interface and the type arguments are erased, so the cast never checks for
        // null keys or values.
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        // The log prints map, the caller's own argument, not params, so anything params holds that
        // map does not is absent from this line.
        Logger.print("log", "新增优惠(减免):" + url + "  " + map)
        // The arguments are a string key, the params, the URL, the class the reply is read as, and
        // both listeners; the function returns right after this call.
        NetManager2.getInstance().request("reduceAdd", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 编辑优惠(减免)
     */
    fun editReduce(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        // Same reduce group as addReduce; only the final path segment and the request key differ.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v3/reduce/ReduceEdit")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        // Nothing here checks the map's entries; an empty map is still passed to addTokenParams
        // and sent.
        Logger.print("log", "编辑优惠(减免):" + url + "  " + map)
        // BaseNetModel::class.java is the raw class, which is why the listener is typed
        // BaseNetModel<*> with no concrete payload type.
        NetManager2.getInstance().request("reduceEdit", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 删除优惠(减免)
     */
    fun deleteReduce(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v3/reduce/ReduceDelete")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "删除减免:" + url + "  " + map)
        // Keys in this object are free literals, some short names and some full paths, so a search
        // for this call should use the literal here rather than the path or the function name.
        NetManager2.getInstance().request("reduceeDelete", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 启用和禁用优惠(减免)
     */
    fun updateReduceEnabled(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        // The segment UpdateIsEnable also appears under /educational/v2/Course and
        // /educational/v3/discount; only the prefix picks which resource is switched.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v3/reduce/UpdateIsEnable")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "删除减免:" + url + "  " + map)
        // The reduce prefix keeps this key apart from UpdateIsEnable and discountUpdateIsEnable,
        // the keys of the course and discount switches.
        NetManager2.getInstance().request("reduceUpdateIsEnable", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 修改二级课程的启用状态
     */
    fun disableCourseSub(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        // Course calls sit under v2, while the reduce and discount calls sit under v3.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/Course/UpdateIsEnable")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "删除二级课程:" + url + "  " + map)
        // This is the only one of the three enable switches whose key carries no resource prefix.
        NetManager2.getInstance().request("UpdateIsEnable", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 新增二级课程
     */
    fun addCourseSub(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/Course/Add")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "新增二级课程:" + url + "  " + map)
        // The course add, edit and delete keys all end in CourseSubList, so they share a pattern
        // that differs from the path segments Add, Edit and Delete.
        NetManager2.getInstance().request("addCourseSubList", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 新增折扣
     */
    fun addDiscount(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        // The path writes DisCount with a capital C here and in the delete and edit paths but
        // lower-case discount in the group; this literal is the only source of the path, so its
        // spelling must be kept.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v3/discount/AddDisCount")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "新增折扣:" + url + "  " + map)
        NetManager2.getInstance().request("addDiscount", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 添加/编辑星星商品
     */
    fun addStarGoods(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // Keys are declared non-null here, unlike the Map<String?, Any?> of the reduce, discount
        // and course calls; the cast below is the same either way.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/StudentStar/AddGoods")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "添加编辑星星商品:" + url + "  " + map)
        // The key equals the path, and the listener's type argument is non-null here, whereas the
        // reduce and discount functions use BaseNetModel<*>?.
        NetManager2.getInstance().request("/educational/v2/StudentStar/AddGoods", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 学生账户--结转记录列表
     */
    fun listConsumeLogs(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<CourseConvertDetailModel>, errorListener: NetManager2.ErrorListener) {
        // One of the two v4 paths in the object; both read the studentAccountLog group, while the
        // Excel export of that group stays on v2.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v4/studentAccountLog/ListConsumeLog")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "学生账户--结转记录列表:" + url + "  " + map)
        // The class literal and the listener's type argument name the same model,
        // CourseConvertDetailModel; keep them in step when changing either.
        NetManager2.getInstance().request("/educational/v4/studentAccountLog/ListConsumeLog", params, url, CourseConvertDetailModel::class.java, successListener, errorListener)
    }

    /**
     * @function 学生账户--结转日统计列表
     */
    fun listDayConsumeStats(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<CourseConvertModel>, errorListener: NetManager2.ErrorListener) {
        // Differs from listConsumeLogs only in the path tail ListDayConsumeLog and the reply model
        // CourseConvertModel.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v4/studentAccountLog/ListDayConsumeLog")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "学生账户--结转日统计列表:" + url + "  " + map)
        NetManager2.getInstance().request("/educational/v4/studentAccountLog/ListDayConsumeLog", params, url, CourseConvertModel::class.java, successListener, errorListener)
    }

    /**
     * @function 学生账户--导出execl
     */
    fun exportStudentAccountExcel(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<LiveExcelModel>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/studentAccountLog/Export")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "学生账户--导出execl:" + url + "  " + map)
        // The reply is read as LiveExcelModel and handed to the listener; nothing in this function
        // writes a file.
        NetManager2.getInstance().request("/educational/v2/studentAccountLog/Export", params, url, LiveExcelModel::class.java, successListener, errorListener)
    }


    /**
     * @function 删除星星商品
     */
    fun deleteStarGoods(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // Pairs with addStarGoods: both sit under /educational/v2/StudentStar and use their path
        // as the request key.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/StudentStar/DelGoods")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "删除星星商品:" + url + "  " + map)
        NetManager2.getInstance().request("/educational/v2/StudentStar/DelGoods", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 删除二级课程
     */
    fun deleteCourseSub(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/Course/Delete")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        // The log label is the same text as in disableCourseSub, so in the log only the path in
        // the printed URL tells the two calls apart.
        Logger.print("log", "删除二级课程:" + url + "  " + map)
        NetManager2.getInstance().request("deleteCourseSubList", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 删除折扣
     */
    fun deleteDiscount(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v3/discount/DisCountDelete")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "删除折扣:" + url + "  " + map)
        // Discount add, edit and delete use keys named after the function, not after the path
        // segments.
        NetManager2.getInstance().request("deleteDiscount", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 启用和禁用折扣
     */
    fun updateDiscountEnabled(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v3/discount/UpdateIsEnable")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        // Whatever the switch needs travels in map; this function reads none of its entries.
        Logger.print("log", "修改折扣的启用和禁用状态:" + url + "  " + map)
        NetManager2.getInstance().request("discountUpdateIsEnable", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 修改二级课程
     */
    fun editCourseSub(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/Course/Edit")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "修改二级课程:" + url + "  " + map)
        // Reply handling matches addCourseSub and deleteCourseSub: BaseNetModel with no payload
        // type.
        NetManager2.getInstance().request("editCourseSubList", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 编辑折扣
     */
    fun editDiscount(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v3/discount/DisCountEdit")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "编辑折扣:" + url + "  " + map)
        // editDiscount and addDiscount share the map, listener and reply types and differ only in
        // path, key and label.
        NetManager2.getInstance().request("editDiscount", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 获取畅弹九拍分类
     */
    fun getCpCategory(map: MutableMap<String?, Any?>, successListener: NetManager2.SuccessListener<CpTeachCategoryListModel?>, errorListener: NetManager2.ErrorListener) {
        // The parameter is already MutableMap<String?, Any?>, but it still goes through the same
        // cast, which only changes the key and value types.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/teaching/category/GetMechanismCategory")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "获取畅弹九拍分类:" + url + "  " + map)
        // The reply is read as CpTeachCategoryListModel, and the listener's type argument is that
        // model made nullable.
        NetManager2.getInstance().request("getCpCategory", params, url, CpTeachCategoryListModel::class.java, successListener, errorListener)
    }

    /**
     * @function 获取一体机续费相关信息
     */
    fun getTvRenewMessage(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<MineTVRenewBean>, errorListener: NetManager2.ErrorListener) {
        // This orderTv path shares its group with TvRenewByApp in renewTvByApp; the two read
        // different reply models.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/teaching/orderTv/GetRenewMessage")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "获取一体机续费相关信息:" + url + "  " + map)
        // The reply is read as MineTVRenewBean, matching the listener's type argument.
        NetManager2.getInstance().request("getRenewMessage", params, url, MineTVRenewBean::class.java, successListener, errorListener)
    }

    /**
     * @function 获取扣除星星短信验证状态
     */
    fun getStarSmsStatus(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<PortCommonBean>, errorListener: NetManager2.ErrorListener) {
        // Read side of the star SMS setting; updateStarSmsStatus writes it under the same
        // /v1.0.0/organization/school group.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/organization/school/GetStarSmsStatus")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "获取扣除星星短信验证状态:" + url + "  " + map)
        // The reply is read as PortCommonBean rather than BaseNetModel, and the key is the full
        // path.
        NetManager2.getInstance().request("/v1.0.0/organization/school/GetStarSmsStatus", params, url, PortCommonBean::class.java, successListener, errorListener)
    }

    /**
     * @function 在线招生课程详情
     */
    fun getGroupBuyDetail(map: MutableMap<String?, Any?>, successListener: NetManager2.SuccessListener<GroupBuyBean?>, errorListener: NetManager2.ErrorListener) {
        // The only path in the object under the /recruit prefix.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/recruit/recruitStudents/RecruitDetail")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "在线招生课程详情:" + url + "  " + map)
        // The reply is read as GroupBuyBean; the listener accepts it as nullable.
        NetManager2.getInstance().request("groupBuyInfo", params, url, GroupBuyBean::class.java, successListener, errorListener)
    }

    /**
     * @function 是否存在惊喜
     */
    fun hasInviteSurprise(map: MutableMap<String?, Any?>, successListener: NetManager2.SuccessListener<TransWebModel?>, errorListener: NetManager2.ErrorListener) {
        // Sits under /v1.0.0/user/friend, a group no other function here uses.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/user/friend/HasInviteSurprise")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "是否存在惊喜:" + url + "  " + map)
        // The reply is read as TransWebModel, and the key is the full path.
        NetManager2.getInstance().request("/v1.0.0/user/friend/HasInviteSurprise", params, url, TransWebModel::class.java, successListener, errorListener)
    }

    /**
     * @function 申请加入CP
     */
    fun joinCp(map: MutableMap<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        // The map parameter is MutableMap<String?, Any?>, yet only the generic types change
        // through the cast below.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/organization/cp/JoinCp")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "机构——申请加入cp:" + url + "  " + map)
        // The reply carries no typed payload, only BaseNetModel.
        NetManager2.getInstance().request("joinCp", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 给一体机所在校区校长授权
     */
    fun authorizeTvToSchool(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // One of five tvBound paths here: AuthorisationTvToSchool, Remove, List, RemarksCampus and
        // GetAuthTvList.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/teaching/tvBound/AuthorisationTvToSchool")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "给一体机所在校区校长授权:" + url + "  " + map)
        // Four tvBound keys start with mineTV; only the GetAuthTvList call uses schoolAuthTVList.
        NetManager2.getInstance().request("mineTVAuth", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 后台的电视及绑定
     */
    fun removeTvBinding(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/teaching/tvBound/Remove")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "后台的电视及绑定:" + url + "  " + map)
        // The key mineTVClearBind differs from the path segment Remove.
        NetManager2.getInstance().request("mineTVClearBind", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 绑定列表
     */
    fun listTvBindings(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<MineTVListBean>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/teaching/tvBound/List")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "绑定列表:" + url + "  " + map)
        // The list reply is read as MineTVListBean, while the principal's authorized list in
        // loadAuthorizedTvList is read as SchoolTVListBean.
        NetManager2.getInstance().request("mineTVList", params, url, MineTVListBean::class.java, successListener, errorListener)
    }

    /**
     * @function 备注所在校区
     */
    fun updateTvRemarks(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/teaching/tvBound/RemarksCampus")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "备注所在校区:" + url + "  " + map)
        // The key mineTVUpdate differs from the path segment RemarksCampus.
        NetManager2.getInstance().request("mineTVUpdate", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 加盟认证微信支付
     */
    fun renewTvByApp(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<ContractWeChatInfoBean>, errorListener: NetManager2.ErrorListener) {
        // Same orderTv group as getTvRenewMessage; this path is the one whose reply is read as
        // ContractWeChatInfoBean.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/teaching/orderTv/TvRenewByApp")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "加盟认证微信支付 :" + url + "  " + map)
        // The listener receives ContractWeChatInfoBean; this function does nothing with the reply
        // itself.
        NetManager2.getInstance().request("tvRenewByApp", params, url, ContractWeChatInfoBean::class.java, successListener, errorListener)
    }

    /**
     * @function 修改扣除星星短信验证状态
     */
    fun updateStarSmsStatus(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/organization/school/UpdateStarSmsStatus")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "修改扣除星星短信验证:" + url + "  " + map)
        // The write side of getStarSmsStatus; the reply here is a plain BaseNetModel and the key
        // is the full path.
        NetManager2.getInstance().request("/v1.0.0/organization/school/UpdateStarSmsStatus", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 上传教师身份证信息
     */
    fun uploadTeacherIdCard(map: Map<String?, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>?>, errorListener: NetManager2.ErrorListener) {
        // Under /v1.0.0/user/teacher, a group no other function here uses.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/user/teacher/UploadUserCard")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "老师--上传身份证信息:" + url + "  " + map)
        // The key teacherCompletionInfo differs from both the path segment UploadUserCard and the
        // function name.
        NetManager2.getInstance().request("teacherCompletionInfo", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 校区学员的星星列表
     */
    fun listSchoolStars(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<StuStarModel>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/StudentStar/ListSchool")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "校区学员的星星列表:" + url + "  " + map)
        // The reply is read as StuStarModel, and the key is the full path.
        NetManager2.getInstance().request("/educational/v2/StudentStar/ListSchool", params, url, StuStarModel::class.java, successListener, errorListener)
    }

    /**
     * @function 启用和禁用星星商品
     */
    fun setStarGoodsVisible(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/StudentStar/SetIsShow")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "星星商品 禁用、启用:" + url + "  " + map)
        // The log label names both directions, since the same path both enables and disables.
        NetManager2.getInstance().request("/educational/v2/StudentStar/SetIsShow", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * @function 星星商品列表
     */
    fun listStarGoods(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<StarGoodsBean>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/StudentStar/ListGoods")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "星星商品列表:" + url + "  " + map)
        // The reply is read as StarGoodsBean, while listGoodsUsers reads StarGoodsUserBean from
        // the same group.
        NetManager2.getInstance().request("/educational/v2/StudentStar/ListGoods", params, url, StarGoodsBean::class.java, successListener, errorListener)
    }

    /**
     * @function 星星记录列表
     */
    fun listStarLogs(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<StuListModel>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/StudentStar/ListLog")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        // The log label is the same text as in listSchoolStars; only the path ListLog in the
        // printed URL tells the two apart.
        Logger.print("log", "校区学员的星星列表:" + url + "  " + map)
        NetManager2.getInstance().request("/educational/v2/StudentStar/ListLog", params, url, StuListModel::class.java, successListener, errorListener)
    }

    /**
     * @function 获取学员账户
     */
    fun getStudentAccount(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<StuInfoModel>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/studentAccount/Get")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "校区学员的星星列表:" + url + "  " + map)
        // The log label is the same text as in listSchoolStars; the path here is in the
        // studentAccount group, and the reply is read as StuInfoModel.
        NetManager2.getInstance().request("/educational/v2/studentAccount/Get", params, url, StuInfoModel::class.java, successListener, errorListener)
    }

    /**
     * @function 查看兑换人列表
     */
    fun listGoodsUsers(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<StarGoodsUserBean>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/StudentStar/ListGoodsUser")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "查看兑换人列表:" + url + "  " + map)
        // The key is the full path, like the other StudentStar calls.
        NetManager2.getInstance().request("/educational/v2/StudentStar/ListGoodsUser", params, url, StarGoodsUserBean::class.java, successListener, errorListener)
    }

    /**
     * @function 获取校长被授权的一体机列表
     */
    fun loadAuthorizedTvList(map: Map<String, Any?>, successListener: NetManager2.SuccessListener<SchoolTVListBean>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/teaching/tvBound/GetAuthTvList")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map as MutableMap<String, Any>)

        Logger.print("log", "获取校长被授权的一体机列表:" + url + "  " + map)
        // The reply is read as SchoolTVListBean, and the key schoolAuthTVList does not follow the
        // mineTV pattern of the other tvBound keys.
        NetManager2.getInstance().request("schoolAuthTVList", params, url, SchoolTVListBean::class.java, successListener, errorListener)
    }

}
