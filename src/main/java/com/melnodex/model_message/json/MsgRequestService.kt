/*
 * Wraps the education backend calls used by the message module. Every method follows the same
 * path. CloudUrlBuilder turns a fixed path into a full URL, addTokenParams adds the token fields
 * to the caller's map, and the URL and map are logged under TAG. NetManager2 then sends the
 * request, parses the reply into the given model class and answers through the caller's success or
 * error listener. Nothing is returned; results arrive only through those listeners.
 */
package com.melnodex.model_message.json

import com.valtarex.baseview.BaseNetModel
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.valtarex.net.NetManager2.ErrorListener
import com.valtarex.net.NetManager2.SuccessListener
import com.melnodex.model_message.models.ClassHWStatusListModel
import com.melnodex.model_message.models.MsgClassStuListModel
import com.melnodex.model_message.models.MsgHWListModel
import com.zalrabex.bl.log.Logger

object MsgRequestService {
    /**
     * Log tag shared by every request in this object.
     */
    private var TAG = "MsgRequest"

    /**
     * 获取当前进度作业列表
     */
    fun getClassHWStatusList(
        map: MutableMap<String, Any>,
        successListener: SuccessListener<ClassHWStatusListModel>,
        errorListener: ErrorListener,
    ) {
        // The reply is parsed as ClassHWStatusListModel. The first argument to request is a fixed
        // name here, not the URL path as in the later methods.
        val url = CloudUrlBuilder.getInstance()
            .buildBgoUrl("/educational/v3/classLearning/ListClassTable")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info(
            TAG,
            "获取当前进度作业列表:$url  $map"
        )
        NetManager2.getInstance().request(
            "classHomeWorkListTable",
            params,
            url,
            ClassHWStatusListModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 获取作业列表
     */
    fun getHomeWorkList(
        map: MutableMap<String, Any>,
        successListener: SuccessListener<MsgHWListModel>,
        errorListener: ErrorListener,
    ) {
        // Same flow as getClassHWStatusList, with MsgHWListModel as the reply type and its own
        // fixed request name.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v3/homework/ListClass")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info(
            TAG,
            "获取作业列表:$url  $map"
        )
        NetManager2.getInstance().request(
            "classHomeWorkList",
            params,
            url,
            MsgHWListModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 获取新班级详情
     */
    fun getClassDetail(
        map: MutableMap<String, Any>,
        successListener: SuccessListener<BaseNetModel<*>>,
        errorListener: ErrorListener,
    ) {
        // BaseNetModel::class.java carries no type argument, so the listener receives a
        // BaseNetModel<*> and reads its payload itself.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/class/get_detail")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info(
            TAG,
            "获取新班级详情:url:$url $map"
        )
        NetManager2.getInstance().request(
            "/educational/v2/class/get_detail",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 获取校区中的用户列表
     */
    fun getSchoolUserList(
        map: MutableMap<String, Any>,
        successListener: SuccessListener<BaseNetModel<*>>,
        errorListener: ErrorListener,
    ) {
        // This path sits under /v1.0.0/auth rather than /educational, but buildBgoUrl receives it
        // the same way.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/auth/teacher/UserList")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info(
            TAG,
            "获取校区中的用户列表:url:$url $map"
        )
        NetManager2.getInstance().request(
            "/v1.0.0/auth/teacher/UserList",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 获取已分班的学员
     */
    fun getClassStudentList(
        map: MutableMap<String, Any>,
        successListener: SuccessListener<MsgClassStuListModel>,
        errorListener: ErrorListener,
    ) {
        // The reply is parsed into MsgClassStuListModel, and the path string doubles as the
        // request name.
        val url =
            CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/studentAccount/ListClass")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info(
            TAG,
            "学生账户--已分班学员列表:url:$url $map"
        )
        NetManager2.getInstance().request(
            "/educational/v2/studentAccount/ListClass",
            params,
            url,
            MsgClassStuListModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 老师评价作业
     */
    fun getTeacherEvaluation(
        map: MutableMap<String, Any>,
        successListener: SuccessListener<BaseNetModel<*>>,
        errorListener: ErrorListener,
    ) {
        // The caller's map carries every field of the evaluation; this method adds only the token
        // fields and expects an untyped BaseNetModel reply.
        val url = CloudUrlBuilder.getInstance()
            .buildBgoUrl("/educational/v3/classLearning/TeacherEvaluation")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info(
            TAG,
            "老师评价作业:$url  $map"
        )
        NetManager2.getInstance().request(
            "/educational/v3/classLearning/TeacherEvaluation",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 检测学员和老师是否在同一个校区
     */
    fun checkSameSchool(
        map: MutableMap<String, Any>,
        successListener: SuccessListener<BaseNetModel<*>>,
        errorListener: ErrorListener,
    ) {
        // The answer comes back as an untyped BaseNetModel, so the caller reads the same-campus
        // result from its payload.
        val url =
            CloudUrlBuilder.getInstance().buildBgoUrl("/educational/v2/studentAccount/Exists")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info(
            TAG,
            "学生账户--检测学员和老师是否在同一个校区:url:$url $map"
        )
        NetManager2.getInstance().request(
            "/educational/v2/studentAccount/Exists",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }
}
