/*
 * Wraps the message DAO and the user DAO behind one shared object. Most message queries, searches
 * and status updates are passed straight through. The shaping added here is small: null strings
 * become empty strings before an insert, and single-row lookups return the first row or null. The
 * object also keeps an in-memory map of users keyed by uid. loadUserCache fills that map from the
 * user table, and saveUser keeps it in step by writing the row first and then replacing the map
 * entry. Methods marked @Synchronized share the lock of the single instance, so they run one at a
 * time across threads.
 */
package com.valtarex.dao

import android.content.Context
import com.valtarex.config.DbConstants
import com.valtarex.model.LocalDbUserModel
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import org.json.JSONObject

/**
 * The private constructor leaves the companion's instance as the only way to get this object, so
 * every caller shares one userCache.
 */
class MsgLocalDbManager private constructor() {
    private val context: Context = AppContext.context
    private val tag: String = "MsgLocalDbManager"
    /**
     * Holds at most one model per uid. loadUserCache only adds uids that are absent, while
     * updateUserCache overwrites, so a saved user replaces a loaded one but not the reverse.
     */
    val userCache: HashMap<String, LocalDbUserModel> = HashMap<String, LocalDbUserModel>()
    private var configValue: String = DbConstants.chatListTable

    companion object {
        // 使用线程安全的懒加载单例实现
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            // SYNCHRONIZED mode makes concurrent first accesses build just one object.
            MsgLocalDbManager()
        }
    }

    fun deleteMessage(msgId: String) {
        MsgDetailDao.instance.deleteMessage(msgId)
    }

    fun deleteByPeer(peer: String) {
        MsgDetailDao.instance.deleteChat(peer)
    }

    @Synchronized
    fun queryGroupMessages(group_id: String, type: Int, time: Long, count: Int): ArrayList<JSONObject> {
        return MsgDetailDao.instance.queryGroupMessages(group_id, type, time, count)
    }

    @Synchronized
    fun getLastGroupMessage(group_id: String): JSONObject? {
        val items = MsgDetailDao.instance.queryGroupMessages(group_id, 1, 0, 0)
        // A null list from the DAO and an empty list both give null; otherwise the first row is
        // returned.
        return if ((items?.isNotEmpty() == true)) {
            items[0]
        } else null
    }

    fun getCachedUser(uid: String): LocalDbUserModel? {
        try {
            // An absent uid falls through to the final return and yields null.
            if (userCache.containsKey(uid)) {
                return userCache[uid]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /***
     * 全局消息搜索 - keyword关键字
     */
    fun searchMessages(keyword: String, start: Int, end: Long, sortType: Int): List<JSONObject> {
        return MsgDetailDao.instance.searchMessages(keyword, start, end, sortType)
    }

    /***
     * 群聊消息搜索 - keyword关键字
     */
    fun searchGroupMessages(groupId: String, keyword: String, start: Int, end: Long, sortType: Int): List<JSONObject> {
        return MsgDetailDao.instance.searchGroupMessages(groupId, keyword, start, end, sortType)
    }

    fun queryByKeyword(keyword: String): List<JSONObject> {
        return MsgDetailDao.instance.queryMessageByLocalId(keyword)
    }

    @Synchronized
    fun getGroupMessage(uniqueLocalId: Long, group_id: String): JSONObject? {
        // As in getLastGroupMessage, only the first row is returned, and a null or empty result
        // gives null.
        val items = MsgDetailDao.instance.queryMessagesByTime(uniqueLocalId, group_id)
        return if ((items?.isNotEmpty() == true)) {
            items[0]
        } else null
    }

    fun isDownloaded(keyword: String): Boolean {
        val itemJson = MsgDetailDao.instance.queryMessagesByUrl(keyword)
        // Any non-empty result counts as downloaded. A null or empty result is logged and returns
        // false.
        if (itemJson != null && itemJson.size > 0) {
            Logger.info("查询到已下载多urlkey" + keyword + "内容" + itemJson)
            return true
        } else {
            Logger.info("未查询到已下载多urlkey" + keyword)
        }
        return false
    }

    /***
     * 根据名称搜索，获取关联的用户
     */
    fun searchUsers(keyword: String): List<JSONObject> {
        return MelnoDexUserDao.instance.searchUsers(keyword, 0)
    }

    fun clearAll() {
        // Calls createTable on the message DAO and then the user DAO; userCache is left as it is.
        MsgDetailDao.instance.createTable()
        MelnoDexUserDao.instance.createTable()
    }

    @Synchronized
    fun insertMessage(
        userId: String?, msgId: String?, peer: String?, content: String?, date: String?,
        type: String?, fromUserId: String?, toUserId: String?, createTime: String?,
        fromUserHead: String?, readed: Int?, webResource: Int, waveTime: Int, waveImvs: String?,
        length: Long, cacheUrl: String?, receiveTime: Long, sendTime: Long, sendStatus: Int, msg_local_id: String
    ): Boolean {
        // Each nullable string goes through nullToEmpty, so a null msgId reaches the DAO as "",
        // and a null readed becomes -1. msg_local_id is non-null and passed unchanged.
        return MsgDetailDao.instance.insertMessage(
            nullToEmpty(userId), nullToEmpty(msgId), nullToEmpty(peer),
            nullToEmpty(content), nullToEmpty(date), nullToEmpty(type),
            nullToEmpty(fromUserId), nullToEmpty(toUserId), nullToEmpty(createTime),
            nullToEmpty(fromUserHead), (readed ?: -1), webResource, waveTime,
            nullToEmpty(waveImvs), length, nullToEmpty(cacheUrl), receiveTime, sendTime,
            sendStatus, msg_local_id
        )
    }

    /***
     * 加载用户缓存信息
     */
    fun loadUserCache() {
        val userElement = MelnoDexUserDao.instance
        val items = userElement.queryAllUsers(0)
        // A null or empty list skips the loop, and only the current cache size is logged.
        if ((items?.isNotEmpty() == true)) {
            val max = items.size
            if (max > 0) {
                var i: Int = 0
                // The do-while is entered only when max > 0 and reads indices 0 to max-1. For
                // example, 3 rows give i = 0, 1, 2, and the loop stops when i reaches 3.
                do {
                    val current = i
                    i += 1
                    val itemJson = items[current]
                    if (itemJson != null) {
                        val contact = LocalDbUserModel()
                        // Fields are read by the DAO's column names. optString gives "" and optInt
                        // gives 0 for a missing key, so a row lacking a column still produces an
                        // entry.
                        contact.name = itemJson.optString(userElement.getUserNameColumnName())
                        contact.uid = itemJson.optString(userElement.getUserIdColumnName())
                        contact.grade = itemJson.optString(userElement.getUserLevelColumnName())
                        contact.gender = itemJson.optString(userElement.getUserSexColumnName())
                        contact.portrait = itemJson.optString(userElement.getUserHeadColumnName())
                        contact.type = itemJson.optString(userElement.getGroupTypeColumnName())
                        contact.status = itemJson.optInt(userElement.getUserStatusColumnName())
                        contact.markName = itemJson.optString(userElement.getRemarkNameColumnName())
                        // A uid already in the map keeps its entry, so calling this again does not
                        // undo earlier updateUserCache calls.
                        if (!userCache.containsKey(contact!!.uid)) {
                            userCache.put(contact!!.uid, contact!!)
                        }
                    }
                } while (i < max)
            }
        }
        Logger.info("设置多用户缓存数据 " + userCache.size)
    }

    /***
     * 更新一个用户数据
     */
    fun updateUserCache(user: LocalDbUserModel) {
        try {
            Logger.info("更新一个不同用户缓存 " + user)
            // put replaces any earlier entry for the same uid; an exception is printed and not
            // rethrown.
            userCache.put(user.uid, user)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /***
     * 消息更新，改变状态
     */
    @Synchronized
    fun updateMessageStatus(msg_local_id: String, status: Int) {
        val messageElement = MsgDetailDao.instance
        // The lookups before and after the update only feed the log, so each call costs two extra
        // reads.
        Logger.info("测试更新前查询 " + msg_local_id + " 结果" + messageElement.queryMessageByLocalId(msg_local_id))
        messageElement.updateUploadStatus(msg_local_id, status)
        Logger.info("测试更新完查询 " + msg_local_id + " 结果" + messageElement.queryMessageByLocalId(msg_local_id))
    }

    /***
     * 消息更新，sendtime taketime time
     */
    fun updateMessageTimes(msg_local_id: String, sendTimeType: Long, cacheTimeType: Long, takeTime: Long, status: Int) {
        // Forwards to updateDownloadStatus with the arguments in the same order.
        MsgDetailDao.instance.updateDownloadStatus(msg_local_id, sendTimeType, cacheTimeType, takeTime, status)
    }

    /***
     * 消息更新，sendtime taketime time
     */
    fun updateMessageContent(msg_local_id: String, sendTimeType: Long, cacheTimeType: Long, takeTime: Long, status: Int, msg_content: String, msg_json: String) {
        MsgDetailDao.instance.updateMessageContent(msg_local_id, sendTimeType, cacheTimeType, takeTime, status, msg_content, msg_json)
    }

    @Synchronized
    fun saveUser(user: LocalDbUserModel) {
        // user.portrait is passed as both msg_user_head and msg_user_portrait. The database write
        // comes before updateUserCache, so the map reflects the row just written.
        saveUserInfo(
            user.type,
            user.portrait,
            user.name,
            user.uid,
            user.grade,
            user.gender,
            user.portrait,
            user.status,
            user.markName
        )
        updateUserCache(user)
    }

    /**
     * 保存联系人信息到数据库
     */
    @Synchronized
    fun saveUserInfo(group_type: String, msg_user_head: String, msg_user_name: String, msg_user_id: String, msg_user_lv: String, msg_user_sex: String, msg_user_portrait: String, msgUserStatus: Int, remarkName: String) {
        val userElement = MelnoDexUserDao.instance
        // Any row for this uid leads to updateUser, otherwise insertUser. group_type reaches only
        // insertUser, so an existing user's group type is not changed here.
        val items = userElement.queryUserById(msg_user_id)
        if ((items?.isNotEmpty() == true)) {
            userElement.updateUser(msg_user_head, msg_user_name, msg_user_id, msg_user_lv, msg_user_sex, msg_user_portrait, msgUserStatus, remarkName)
            Logger.info("数据库更新一个用户:" + msg_user_id)
        } else {
            userElement.insertUser(group_type, msg_user_head, msg_user_name, msg_user_id, msg_user_lv, msg_user_sex, msg_user_portrait, msgUserStatus, remarkName)
            Logger.info("数据库插入一个用户:" + msg_user_id)
        }
    }

    /**
     * Returns "" for null and the string itself otherwise.
     */
    fun nullToEmpty(param: String?): String {
        return param ?: ""
    }

}
