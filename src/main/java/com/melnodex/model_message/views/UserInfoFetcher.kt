/*
 * Turns a dash-separated key into a LocalDbUserModel. The key's type part and its peer's prefix
 * choose one of four lookups: a personal user, a class, a school or an IM group. A result is
 * handed to the listener and then saved to the local database on a new thread. configure must run
 * first, because fetchUserInfo and every callback read the key and listener fields. Each branch
 * and callback ends by calling MsgGroupManager's removeWaitingUser(key), whether it succeeded or
 * not.
 */
package com.melnodex.model_message.views

import com.valtarex.baseview.BaseNetModel
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.model.EBUserUnRegist
import com.valtarex.model.LocalDbUserModel
import com.valtarex.model.NewClassDetailModel
import com.valtarex.net.ApiClient
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.listener.UserLoadCallback
import com.melnodex.model_message.group_event.MsgGroupManager
import com.google.gson.internal.LinkedTreeMap
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

/**
 * Callbacks read the key and listener properties when they run, not when the request was sent, so
 * calling configure again before a reply arrives changes which key the reply is reported under.
 */
class UserInfoFetcher {
    /**
     * Expected as four parts joined by "-", for example "abc-1-5-0": peer "abc", type 1, then two
     * more integer parts; a peer that itself contains "-" yields more than four parts and is
     * rejected.
     */
    var key: String? = null
        private set
    var listener: UserLoadCallback? = null
        private set

    /**
     * Returns this so a call can be chained, as in configure(k, l).fetchUserInfo().
     */
    fun configure(key: String?, listener: UserLoadCallback?): UserInfoFetcher {
        this.key = key
        this.listener = listener
        return this
    }

    fun fetchUserInfo() {
        val info = CommonUtils.splitString(key, "-")
        // A malformed key sends no request; it is only logged and released from MsgGroupManager
        // straight away.
        if (info.size != 4) {
            Logger.info("用户获取 发现一个不符的Key $key")
            MsgGroupManager.instance.removeWaitingUser(key)
            return
        }

        val peer = info[0]
        val currentType = CommonUtils.parseIntSafe(info[1])
        val hashValue = CommonUtils.parseIntSafe(info[2])
        val groupNumber = CommonUtils.parseIntSafe(info[3])

        Logger.info("用户获取 即将获取一个用户Key $key $currentType")

        // Type 1 is a personal user and type 2 is split further by peer prefix; any other parsed
        // value falls to the else branch and is released without a lookup.
        when (currentType) {
            1 -> {
                //个人
                val params = HashMap<String, Any>()
                params["userId"] = peer
                // The peer is passed through so the success handler can put it in the unregister
                // event.
                ApiClient.queryUserId(params, { baseNetModel ->
                    onUserInfoSuccess(baseNetModel, peer)
                }, { code, msg ->
                    onUserInfoFailure(code, peer)
                })
            }
            2 -> {
                //群/班级/校区
                if(CommonUtils.startsWithSafe(MsgConstants.classPrefix,peer)){
                    //班级
                    val params = HashMap<String, Any>()
                    params["class_id"] = peer
                    ApiClient.getClassDetail(params, { baseNetModel ->
                        onClassInfoSuccess(baseNetModel)
                    }, { code,msg ->
                        onClassInfoFailure(code, peer)
                    })
                }else if(CommonUtils.startsWithSafe(MsgConstants.schoolPrefix,peer)){
                    //校区
                    val params = HashMap<String, Any>()
                    params["school_id"] = peer
                    ApiClient.getSchoolDetail(params, { baseNetModel ->
                        onSchoolInfoSuccess(peer, baseNetModel)
                    }, {  code,msg ->
                        onSchoolInfoFailure(peer, code)
                    })
                }else{
                    //普通群
                    val groupIDList: MutableList<String?> = ArrayList()
                    groupIDList.add(peer)
                    // Plain groups are looked up through the Tencent IM SDK rather than ApiClient,
                    // and the model is built right here in the callback.
                    V2TIMManager.getGroupManager()
                        .getGroupsInfo(groupIDList, object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                            override fun onSuccess(v2TIMGroupInfoResults: List<V2TIMGroupInfoResult>) {
                                if (v2TIMGroupInfoResults.isNotEmpty()) {
                                    // Only the first result is used; any extra results are just
                                    // logged.
                                    if (v2TIMGroupInfoResults.size > 1) {
                                        Logger.error("用户获取 获取一个${key}群组信息 信息过多 $v2TIMGroupInfoResults")
                                    }
                                    val groupInfo = v2TIMGroupInfoResults[0].groupInfo
                                    // Groups have no account status from the SDK, so status is set
                                    // to -1, the same fallback the other handlers use when status
                                    // is missing.
                                    val um = LocalDbUserModel().apply {
                                        uid = groupInfo.groupID
                                        type = "2"
                                        portrait = groupInfo.faceUrl
                                        name = groupInfo.groupName
                                        status = -1
                                        markName = ""
                                    }

                                    Logger.info("用户获取 从服务器获取用户 $key 完成了\n $um")
                                    // The listener gets the model before the database save is
                                    // started, so it cannot assume the row already exists.
                                    listener?.onUserLoaded(key!!, um)
                                    persistUser(um)
                                } else {
                                    // An empty result delivers nothing to the listener, but the
                                    // key is still released below.
                                    Logger.error("用户获取 获取一个${key}群组信息 数据为空 ")
                                }
                                MsgGroupManager.instance.removeWaitingUser(key)
                            }

                            override fun onError(code: Int, desc: String) {
                                Logger.error("用户获取 获取一个${key}群组信息 失败 ${code}内容$desc")
                                MsgGroupManager.instance.removeWaitingUser(key)
                            }

                        })
                }
            }
            else -> {
                Logger.info("用户获取 发现一个未知类型的用户 $key")
                MsgGroupManager.instance.removeWaitingUser(key)
            }
        }
    }

    /**
     * Every call starts its own thread and returns at once, so the caller never waits and two
     * saves have no set order.
     */
    fun persistUser(um: LocalDbUserModel) {
        // 保存到数据库
        val thread = Thread {
            saveUserToDb(um)
        }
        thread.start()
    }

    private fun saveUserToDb(um: LocalDbUserModel) {
        MsgLocalDbManager.instance.saveUser(um)
    }

    // Handle the success callback for user info request
    private fun onUserInfoSuccess(baseNetModel: BaseNetModel<*>, peer: String) {
        try {
            // A nonzero code or a data value that is not a LinkedTreeMap delivers nothing, but the
            // key is still released after the try.
            if (baseNetModel.code == 0) {
                val data = baseNetModel.data
                if (data != null && data is LinkedTreeMap<*, *>) {
                    val kData = data as MutableMap<String, Any>
                    val uid = kData["Id"] as String? ?: ""
                    val name = kData["Name"] as String? ?: ""
                    val portrait = kData["HeaderImage"] as String? ?: ""
                    val gender = kData["Sex"] as String? ?: ""
                    val grade = kData["Identity"] as String? ?: ""
                    // Gson decodes untyped JSON numbers as Double, so a Status of 2 arrives as 2.0
                    // and becomes 2; a missing Status gives -1, and a non-Double value throws and
                    // is caught below.
                    val status = (if (kData.containsKey("Status")) kData["Status"] as Double else -1.0).toInt()

                    val userModel = LocalDbUserModel().apply {
                        this.uid = uid
                        type = "1"
                        this.portrait = portrait
                        this.name = name
                        this.gender = gender
                        this.grade = grade
                        this.status = status
                        this.markName = ""
                    }
                    Logger.debug("ddMsg", "status:${userModel.status.toString()}")
                    // Status 2 posts an EBUserUnRegist event on the default EventBus before the
                    // listener is called; the model is still delivered and saved.
                    if(status == 2){
                        EventBus.getDefault().post(EBUserUnRegist("EB_UserUnRegist",peer,status))
                    }
                    Logger.info("用户获取 从服务器获取用户 $key 完成了\n $userModel")
                    listener?.onUserLoaded(key!!, userModel)
                    persistUser(userModel)
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a failed cast, is only printed; control still reaches
            // removeWaitingUser.
            e.printStackTrace()
        }
        MsgGroupManager.instance.removeWaitingUser(key)
    }

    // Handle the failure callback for user info request
    private fun onUserInfoFailure(code: Int, peer: String) {
        Logger.error("用户获取 获取一个个人信息 失败 ${peer}内容$code")
        MsgGroupManager.instance.removeWaitingUser(key)
    }

    // Handle the success callback for class info request
    private fun onClassInfoSuccess(classDetails: NewClassDetailModel) {
        try {
            if (classDetails.code == 0) {
                val data = classDetails.data
                if (data != null) {
                    // For a class the uid comes from the response id, whereas the school handler
                    // uses the requested peer.
                    val uid = data.id ?: ""
                    val name = data.name ?: ""
                    val portrait = data.headImageUrl ?: ""
                    // A null status gives -1; otherwise the value is converted with toInt.
                    val status = (data.status?.toInt() ?: -1) as Int

                    val userModel = LocalDbUserModel().apply {
                        this.uid = uid
                        type = "2"
                        this.portrait = portrait
                        this.name = name
                        this.status = status
                        this.markName = ""
                    }
                    Logger.info("用户获取 从服务器获取班级 $key 完成了\n $userModel")
                    listener?.onUserLoaded(key!!, userModel)
                    persistUser(userModel)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MsgGroupManager.instance.removeWaitingUser(key)
    }

    // Handle the failure callback for class info request
    private fun onClassInfoFailure(code: Int, peer: String) {
        Logger.error("用户获取 获取一个个人信息 失败 ${peer}内容$code")
        MsgGroupManager.instance.removeWaitingUser(key)
    }

    // Handle the success callback for school info request
    private fun onSchoolInfoSuccess(peer: String, schoolDetails: BaseNetModel<*>) {
        try {
            if (schoolDetails.code == 0) {
                val data = schoolDetails.data
                if (data != null && data is LinkedTreeMap<*, *>) {
                    // School fields sit one level down under "school_info". Here "name" is
                    // lowercase while "HeadImageUrl" and "Status" are capitalised, so the lookups
                    // must match that casing.
                    val schoolInfo = data["school_info"]
                    if (schoolInfo != null && schoolInfo is LinkedTreeMap<*, *>) {
                        val kData = schoolInfo as MutableMap<String, Any>
                        val name = kData["name"] as String? ?: ""
                        val portrait = kData["HeadImageUrl"] as String? ?: ""
                        val status = (if (kData.containsKey("Status")) kData["Status"] as Double else -1.0).toInt()

                        val userModel = LocalDbUserModel().apply {
                            // The uid is the requested peer, not a value from the response, so the
                            // stored row matches the key's peer.
                            uid = peer
                            type = "2"
                            this.portrait = portrait
                            this.name = name
                            this.status = status
                            this.markName = ""
                        }
                        Logger.info("用户获取 从服务器获取校区 $key 完成了\n $userModel")
                        listener?.onUserLoaded(key!!, userModel)
                        persistUser(userModel)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MsgGroupManager.instance.removeWaitingUser(key)
    }

    // Handle the failure callback for school info request
    private fun onSchoolInfoFailure(peer: String, code: Int) {
        // Like the other failure handlers, this one only logs and releases the key; the listener
        // is never told that a lookup failed.
        Logger.error("用户获取 获取一个校区信息 失败 ${peer}内容$code")
        MsgGroupManager.instance.removeWaitingUser(key)
    }
}
