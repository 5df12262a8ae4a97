/*
 * Stores the signed-in user's chat messages in one SQLite table and reads them back as JSONObject
 * rows keyed by column name. A single lazily created instance holds the column names and the
 * schema. createTable builds the table, insertMessage adds a row after a duplicate check on the
 * local message ID, the update and delete methods change rows matched by local ID or group ID, and
 * the query and search methods hand their cursor to fillList. Each database method builds a new
 * DatabaseHelper, passes it to DatabaseManager.initialize, opens the database through
 * DatabaseManager and closes it in a finally block; all but tableExists first check that the table
 * exists. Every row is stamped with the current user ID from UserSession, and every update, delete
 * and query also filters on it, so one table holds rows for several accounts.
 */
package com.valtarex.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.valtarex.UserSession
import com.valtarex.config.DbConstants
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import org.json.JSONObject

/**
 * The private constructor means callers reach the class only through instance, so every caller
 * shares the same column-name fields and the same helper field.
 */
class MsgDetailDao private constructor() {

    companion object {
        /**
         * SYNCHRONIZED lazy creation builds the single instance on first access from any thread.
         * The context field below is read from AppContext at that moment.
         */
        val instance: MsgDetailDao by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MsgDetailDao()
        }
    }

    /**
     * Each database method assigns a new DatabaseHelper here and passes it straight to
     * DatabaseManager.initialize. As a lateinit property, reading it before any such method has
     * run would throw UninitializedPropertyAccessException, but no method here reads it before
     * assigning it.
     */
    private lateinit var yddbHelper: DatabaseHelper
    /**
     * Captured once when the singleton is built, may be null, and is passed as it stands to every
     * DatabaseHelper created later.
     */
    private val context: Context? = AppContext.context

    /**
     * Each string here is both a column name in the table and the key under which fillList puts
     * that column in a row JSONObject. Renaming one changes the schema of newly created tables and
     * the JSON keys callers read, while a table that already exists keeps the old column name.
     */
    val groupId = "group_id"// 群id
    private val groupName = "group_name"// 群名称
    private val groupHead = "group_head"
    val groupType = "group_type"// 聊天类型
    val msgUserHead = "msg_user_head"// 消息用户头像
    val msgUserName = "msg_user_name"// 消息用户名称
    val msgUserId = "msg_user_id"// 消息用户id
    private val msgUserLv = "msg_user_lv"// 消息用户vip等级
    private val msgUserSex = "msg_user_sex"// 消息用户性别
    val msgUserStatus = "msg_user_status"// 消息用户在线状态
    val msgUserRemarkName = "msg_user_remarkName"// 消息用户备注名称
    private val msgIsRead = "msg_is_read"// 消息是否已读
    private val msgType = "msg_type"// 消息类型
    val msgContent = "msg_content"// 消息内容
    val msgTime = "msg_time"// 消息时间
    val json = "json"// json格式数据
    /**
     * The string is the literal column name, spelled as it stands. Queries against tables that
     * already exist depend on this exact spelling.
     */
    private val localUserId = "loacl_user_id"// 当前用户唯一id
    /**
     * insertMessage always writes 0 here, and no method here writes any other value. Group
     * queries, searches and queryMessagesByTime only return rows where it equals 0.
     */
    private val dbLocalSaveStatus = "db_local_save_status"//本地数据是否删除
    val timSeq = "tim_seq"// 聊天服务器唯一ID
    val timRand = "tim_rand"// 随机值
    val timSelf = "tim_self"// 是否是自己的消息
    val timStatus = "tim_status"// 消息状态
    val msgLocalId = "msg_local_id" //消息本地ID

    /**
     * All reads and writes in this class go to this one table, whose name comes from DbConstants.
     */
    private val tableName = DbConstants.chatListTable

    /**
     * 从游标中读取指定列的值写入JSON对象。
     */
    private fun putColumnValue(name: String, type: Any, jsonObject: JSONObject, c: Cursor) {
        // Only the runtime type of type picks the Cursor getter; its value is ignored. An Int such
        // as 0 selects getInt, a Long such as 0L selects getLong and a String such as "s" selects
        // getString. Any other type logs a line and leaves that key out of the JSON.
        if (type is Int) {// Integer
            jsonObject.put(name, c.getInt(c.getColumnIndex(name)))
        } else if (type is Long) {
            jsonObject.put(name, c.getLong(c.getColumnIndex(name)))
        } else if (type is String) {
            jsonObject.put(name, c.getString(c.getColumnIndex(name)))
        } else {
            Logger.info("当前是未知")
        }
    }

    /**
     * 根据查询结果填充消息 List 对象。
     */
    private fun fillList(c: Cursor?, msgList: ArrayList<JSONObject>, maxLimit: Int, limitType: Int) {
        // A null cursor leaves msgList unchanged, so the caller gets back whatever list it passed
        // in.
        if (c != null) {
            var limitTag = 0
            // Each row becomes a new JSONObject holding all 23 columns except _id. The marker
            // passed for each column must match how the column is stored: a String for text
            // columns, 0 for integer flags and types, 0L for times and server values.
            while (c.moveToNext()) {
                val jsonObject = JSONObject()
                putColumnValue(groupId, "s", jsonObject, c)
                putColumnValue(groupName, "s", jsonObject, c)
                putColumnValue(groupHead, "s", jsonObject, c)
                putColumnValue(groupType, "s", jsonObject, c)
                putColumnValue(msgUserHead, "s", jsonObject, c)
                putColumnValue(msgUserName, "s", jsonObject, c)
                putColumnValue(msgUserId, "s", jsonObject, c)
                putColumnValue(msgUserLv, "s", jsonObject, c)
                putColumnValue(msgUserSex, "s", jsonObject, c)
                putColumnValue(msgUserRemarkName, "s", jsonObject, c)

                // msg_user_status, msg_is_read and msg_type are declared integer in createTable
                // and are read with getInt.
                putColumnValue(msgUserStatus, 0, jsonObject, c)
                putColumnValue(msgIsRead, 0, jsonObject, c)
                putColumnValue(msgType, 0, jsonObject, c)

                putColumnValue(msgContent, "s", jsonObject, c)
                // msg_time, tim_seq and tim_rand are read with getLong, matching the Long values
                // that insertMessage binds for them.
                putColumnValue(msgTime, 0L, jsonObject, c)
                putColumnValue(json, "s", jsonObject, c)
                putColumnValue(localUserId, "s", jsonObject, c)
                putColumnValue(dbLocalSaveStatus, 0, jsonObject, c)
                putColumnValue(timSeq, 0L, jsonObject, c)
                putColumnValue(timRand, 0L, jsonObject, c)
                putColumnValue(timStatus, 0, jsonObject, c)
                putColumnValue(timSelf, 0, jsonObject, c)
                putColumnValue(msgLocalId, "s", jsonObject, c)
                // limitType 0 prepends each row, which reverses cursor order: rows read by
                // msg_time desc as 30, 20, 10 end up as [10, 20, 30]. Any other value appends in
                // cursor order. Every caller here passes 0.
                if (limitType == 0) {
                    msgList.add(0, jsonObject)
                } else {
                    msgList.add(jsonObject)
                }
                // The limit counts rows as they are read; it is not a SQL LIMIT. maxLimit 2 over a
                // 5-row cursor stops after two rows, and a maxLimit of 0 or below reads every row.
                limitTag++
                if (maxLimit > 0 && limitTag >= maxLimit) {
                    break
                }
            }

        }

    }

    /**
     * Treats any value whose decimal form is longer than 10 characters as milliseconds and divides
     * it by 1000 with integer division. For example, 1700000000123 (13 digits) becomes 1700000000,
     * while 1700000000 (10 digits) and 0 come back unchanged.
     */
    fun toSeconds(time: Long): Long {
        var timeLong = time
        val str = timeLong.toString()
        try {
            if (!TextUtils.isEmpty(str) && str.length > 10) {// 毫秒
                timeLong /= 1000
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return timeLong
    }

    /***
     * 创建表结构
     */
    fun createTable() {
        // 打开一个手机数据库
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        // The CREATE statement is built only when sqlite_master shows no such table. The statement
        // also says "if not exists", so if two callers race past this check the second execSQL
        // does nothing.
        if (!this.tableExists(tableName)) {
            var db: SQLiteDatabase? = null
            Logger.info("创建聊天列表数据表开始")
            try {
                db = DatabaseManager.getInstance().open()

                // Columns are declared in the same order that insertMessage lists them, after an
                // autoincrement _id primary key. The schema has no unique constraint on
                // msg_local_id, so uniqueness rests on the check in insertMessage.
                val sb = StringBuilder()
                        .append("create table if not exists ").append(tableName).append(" (")
                        .append("_id integer PRIMARY KEY AUTOINCREMENT,")
                        .append(groupId).append(" varchar(100),")// 群ID
                        .append(groupName).append(" varchar(100),")// 群名称

                        .append(groupHead).append(" varchar(100),")// 群头像
                        .append(groupType).append(" varchar(100),")// 群类型
                        .append(msgUserHead).append(" varchar(100),")
                        .append(msgUserName).append(" varchar(100),")// 用户名称
                        .append(msgUserId).append(" varchar(100),")// 用户ID
                        .append(msgUserLv).append(" varchar(100),")// 用户Vip等级
                        .append(msgUserSex).append(" varchar(100),")// 用户性别
                        .append(msgUserRemarkName).append(" varchar(100),")// 用户备注名称
                        .append(msgUserStatus).append(" integer,")// 用户在线状态
                        .append(msgIsRead).append(" integer,")// 消息是否已读
                        .append(msgType).append(" integer,")// 消息类型

                        .append(msgContent).append(" varchar(100),")// 消息内容
                        .append(msgTime).append(" integer,")// 消息时间
                        .append(json).append(" text,")// josn数据
                        .append(localUserId).append(" varchar(100),")// 当前用户唯一id
                        .append(dbLocalSaveStatus).append(" integer,")// 本地删除这条数据
                        .append(timSeq).append(" integer,")// 聊天服务器唯一ID
                        .append(timRand).append(" integer,")// 随机值
                        .append(timStatus).append(" integer,")// 消息状态
                        .append(timSelf).append(" integer,")// 是否是自己的消息（用户上传本地聊天列表使用）
                        .append(msgLocalId).append(" varchar(100))")// 本地唯一ID
                // A failure here is caught and logged, and it leaves the table missing. Every
                // later method then finds tableExists false and skips its work.
                db!!.execSQL(sb.toString())
                Logger.info("创建聊天列表数据表完成")
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.info("创建聊天列表数据表错误")
            } finally {
                // db is non-null only if open returned a database, so close runs only after a
                // successful open.
                if (db != null) {
                    DatabaseManager.getInstance().close()
                }
            }
        } else {
            Logger.info("聊天列表已存在")
        }
    }

    /**
     * 插入一条消息到本地聊天列表。
     */
    @Synchronized
    fun insertMessage(group_id: String, group_name: String,
                      group_head: String, group_type: String,
                      msg_user_head: String,
                      msg_user_name: String, msg_user_id: String,
                      msg_user_lv: String,
                      msg_user_sex: String, userRemarkName: String,
                      msgUserStatus: Int, msgIsRead: Int, msgType: Int,
                      msg_content: String, msgTime: Long, msg_json: String,
                      timSeq: Long, timRand: Long, timStatus: Int, msg_local_id: String): Boolean {

        //是否存在
        var localMsgList: ArrayList<JSONObject> = queryMessageByLocalId(msg_local_id)
        // Any stored row with this msg_local_id for the current user, whatever its
        // db_local_save_status, makes the method return false without inserting. insertMessage and
        // queryMessageByLocalId are both @Synchronized on the singleton, so no other insertMessage
        // call can run between this check and the insert.
        if(localMsgList.isNotEmpty()){
            Logger.info("插入一条消息 已存在 消息中的用户ID"+msg_user_id+"local_id"+msg_local_id+"msg_json"+msg_json)
            return false
        }

        // The current user ID fills loacl_user_id. Comparing it with msg_user_id through
        // CommonUtils.isEqual sets tim_self to 1 for the user's own messages and to 0 otherwise.
        var userSession = UserSession.instance
        var curUserId = userSession.currentUserId()
        var isSelf = if (CommonUtils.isEqual(curUserId, msg_user_id)) {
            1
        } else {
            0
        }
        val localSaveStatus = 0
        // msg_time is always stored in seconds: a 13-digit millisecond input is divided by 1000
        // before it is bound.
        var nTime = toSeconds(msgTime)

        Logger.info("插入一条消息 group_id:"+group_id+" 当前用户:"+curUserId+" 消息中的用户ID:"+msg_user_id+" 是否是自己"+isSelf+" time:"+msgTime+" ntime:"+nTime+" msy_type:"+msgType+" local_id:"+msg_local_id+" msg_json:"+msg_json)
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        var flag = false
        try {
            // If the table is missing, nothing is written and the method returns false.
            if (this.tableExists(tableName)) {
                Logger.info("聊天列表插入单条数据开始")
                db = DatabaseManager.getInstance().open()
                // The 23 column names, the 23 placeholders and the 23 bind values below must line
                // up one to one. Adding a column means changing all three at the same position.
                val sb = StringBuilder()
                        .append("insert into ").append(tableName).append("(")
                        .append(this.groupId).append(",")
                        .append(this.groupName).append(",")
                        .append(this.groupHead).append(",")
                        .append(this.groupType).append(",")
                        .append(this.msgUserHead).append(",")
                        .append(this.msgUserName).append(",")
                        .append(this.msgUserId).append(",")
                        .append(this.msgUserLv).append(",")
                        .append(this.msgUserSex).append(",")
                        .append(this.msgUserRemarkName).append(",")
                        .append(this.msgUserStatus).append(",")
                        .append(this.msgIsRead).append(",")
                        .append(this.msgType).append(",")
                        .append(this.msgContent).append(",")
                        .append(this.msgTime).append(",")
                        .append(this.json).append(",")
                        .append(this.localUserId).append(",")
                        .append(this.dbLocalSaveStatus).append(",")
                        .append(this.timSeq).append(",")
                        .append(this.timRand).append(",")
                        .append(this.timStatus).append(",")
                        .append(this.timSelf).append(",")
                        .append(this.msgLocalId)
                        .append(")")
                        .append("values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")

                // curUserId goes into loacl_user_id and localSaveStatus 0 into
                // db_local_save_status. nTime, not the raw msgTime, goes into msg_time, and isSelf
                // follows timStatus into tim_self, matching the column order above.
                db!!.execSQL(sb.toString(),
                        arrayOf(group_id, group_name,
                                group_head, group_type,
                                msg_user_head,
                                msg_user_name, msg_user_id,
                                msg_user_lv,
                                msg_user_sex, userRemarkName,
                                msgUserStatus, msgIsRead, msgType,
                                msg_content, nTime, msg_json, curUserId,
                                localSaveStatus, timSeq, timRand, timStatus, isSelf, msg_local_id
                        )
                )
                Logger.info("聊天列表插入单条数据完成")
                // flag becomes true only after execSQL returns. An exception leaves it false, and
                // the catch only prints the stack trace, so the caller sees false.
                flag = true
            } else {
                flag = false
                Logger.d("聊天列表插入单条数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
        return flag
    }

    /**
     * 查询表是否存在
     */
    fun tableExists(frameName: String): Boolean {
        // An empty name returns false without opening the database.
        if (TextUtils.isEmpty(frameName)) {
            Logger.d("聊天列表数据库表 is null")
            return false
        }
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            db = DatabaseManager.getInstance().open()
            // Counts sqlite_master entries of type table that carry the given name. Any count
            // above zero means the table exists.
            val sb = "select count(*) as c from sqlite_master where type ='table' and name ='"
            // The predicate it <= ' ' strips spaces and control characters from both ends of the
            // name before it goes between the quotes.
            val sql = sb + frameName.trim { it <= ' ' } + '\''
            cursor = db!!.rawQuery(sql, null)
            // An empty cursor or a zero count falls through to the final return false. A return
            // from inside try still runs the finally block, so the cursor and the database are
            // closed on every path.
            if (cursor!!.moveToNext() && cursor.getInt(0) > 0) {
                return true
            }
        } catch (e: Exception) {
            // Any error is reported as a missing table, so callers skip their work rather than
            // fail.
            Logger.d("聊天列表数据库表检查错误")
            e.printStackTrace()
            return false

        } finally {
            cursor?.close()
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
        return false
    }

    /**
     * 消息上传状态
     */
    fun updateUploadStatus(msg_local_id: String, timStatus: Int) {
        // Only tim_status changes. The row is found by msg_local_id plus the current user ID, so
        // rows saved under another account are untouched. An unknown ID updates zero rows, which
        // shows only in the logged count.
        var userSession = UserSession.instance
        val curUserId = userSession.currentUserId()
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (this.tableExists(tableName)) {
                Logger.d("本地聊天列表更新上传状态更新下载状态1")
                db = DatabaseManager.getInstance().open()
                val values = ContentValues()
                values.put(this.timStatus, timStatus)
                val selection = this.msgLocalId + "=? and " + this.localUserId + "=?"
                val selectionArgs = arrayOf(msg_local_id, curUserId)
                val rs = db!!.update(tableName, values, selection, selectionArgs).toLong()
                Logger.d("本地聊天列表更新上传状态更新下载状态2=" + rs)
            } else {
                Logger.d("本地聊天列表更新上传状态数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
    }

    /**
     * 消息服务端下载TimeSeq rand timeStatus
     */
    fun updateDownloadStatus(msg_local_id: String, timSeq: Long, timRand: Long, time: Long, timStatus: Int) {
        var userSession = UserSession.instance
        val curUserId = userSession.currentUserId()
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (this.tableExists(tableName)) {
                Logger.d("本地聊天列表数据库表更新下载状态1")
                db = DatabaseManager.getInstance().open()
                val values = ContentValues()
                // msg_time is overwritten only when time is positive; 0 or below keeps the stored
                // time. tim_seq, tim_rand and tim_status are replaced on every call. A time of
                // 1699999999500 is stored as 1699999999.
                if (time > 0) {
                    val nTime = toSeconds(time)
                    values.put(this.msgTime, nTime)
                }
                values.put(this.timSeq, timSeq)
                values.put(this.timRand, timRand)
                values.put(this.timStatus, timStatus)
                val selection = this.msgLocalId + "=? and " + this.localUserId + "=?"
                val selectionArgs = arrayOf(msg_local_id, curUserId)
                val rs = db!!.update(tableName, values, selection, selectionArgs).toLong()
                Logger.d("本地聊天列表数据库表更新下载状态2=" + rs)
            } else {
                Logger.d("本地聊天列表数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
    }

    /**
     * 更新消息内容
     */
    fun updateMessageContent(msg_local_id: String, timSeq: Long, timRand: Long, time: Long, timStatus: Int, msg_content: String, msg_json: String) {
        var userSession = UserSession.instance
        val curUserId = userSession.currentUserId()
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (this.tableExists(tableName)) {
                Logger.d("本地聊天列表数据库表更新下载状态1")
                db = DatabaseManager.getInstance().open()
                val values = ContentValues()
                // Works like updateDownloadStatus and also replaces msg_content and json. A time
                // of 0 or below again leaves msg_time as stored.
                if (time > 0) {
                    val nTime = toSeconds(time)
                    values.put(this.msgTime, nTime)
                }
                values.put(this.timSeq, timSeq)
                values.put(this.timRand, timRand)
                values.put(this.timStatus, timStatus)
                values.put(this.msgContent, msg_content)
                values.put(this.json, msg_json)
                val selection = this.msgLocalId + "=? and " + this.localUserId + "=?"
                val selectionArgs = arrayOf(msg_local_id, curUserId)
                val rs = db!!.update(tableName, values, selection, selectionArgs).toLong()
                Logger.d("本地聊天列表数据库表更新下载状态2=" + rs)
            } else {
                Logger.d("本地聊天列表数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
    }

    /**
     * 本地删除会话
     */
    fun deleteChat(peer: String) {
        var userSession = UserSession.instance
        val curUserId = userSession.currentUserId()
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (this.tableExists(tableName)) {
                Logger.d("删除本地聊天状态1")
                db = DatabaseManager.getInstance().open()
                // Removes every row of the conversation whose group_id equals peer for the current
                // user with a real SQL delete; it does not touch db_local_save_status.
                val selection = this.groupId + "=? and " + this.localUserId + "=?"
                val selectionArgs = arrayOf(peer, curUserId)
                val rs = db!!.delete(tableName, selection, selectionArgs).toLong()
                Logger.d("删除本地聊天状态2=" + rs)
            } else {
                Logger.d("删除本地聊天数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }

    }

    /**
     * 删除消息
     */
    fun deleteMessage(msg_local_id: String) {
        var userSession = UserSession.instance
        val curUserId = userSession.currentUserId()
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (this.tableExists(tableName)) {
                Logger.d("删除本地聊天状态1")
                db = DatabaseManager.getInstance().open()
                // Removes the rows with this local ID for the current user. Because insertMessage
                // refuses a second row with the same ID for a user, this removes the single row
                // insertMessage added. An unknown ID deletes nothing.
                val selection = this.msgLocalId + "=? and " + this.localUserId + "=?"
                val selectionArgs = arrayOf(msg_local_id, curUserId)
                val rs = db!!.delete(tableName, selection, selectionArgs).toLong()
                Logger.d("删除本地聊天状态2=" + rs)
            } else {
                Logger.d("删除本地聊天数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
    }

    /**
     * 查询群聊主页数据
     * maxLimit : -1 表示不进行查询数量限制。
     * time: 查询的时间点，为 0 时不按时间过滤。
     */
    @Synchronized
    fun queryGroupMessages(group_id: String, maxLimit: Int, time: Long, flag: Int): ArrayList<JSONObject> {
        var userSession = UserSession.instance
        val curUserId = userSession.currentUserId()
        //参数类型转秒
        val nTime = toSeconds(time)
        val msgJsonList = ArrayList<JSONObject>()
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (this.tableExists(tableName)) {
                Logger.d("本地聊天列表所有数据库表查询开始")
                db = DatabaseManager.getInstance().open()
                var cursor: Cursor? = null
                try {
                    var andSaveTime = ">"
                    // For example, with stored times 10, 20, 30 and 40, nTime 20 and maxLimit 2:
                    // flag 1 reads 40 and 30 and returns [30, 40]; flag 2 reads the same two rows,
                    // because 20 comes third in descending order; flag 0 reads only 10 and returns
                    // [10].
                    if (flag == 1) {
                        /**
                         * 查询最新一页的聊天记录。
                         */
                        andSaveTime = ">"
                    } else if (flag == 2) {
                        /**
                         * 是否包含起始消息的查询
                         */
                        andSaveTime = ">="
                    } else {
                        /**
                         * 后续的分页查询。
                         */
                        andSaveTime = "<"
                    }
                    // Both queries sort by msg_time desc. fillList stops after maxLimit rows and
                    // prepends each one, so the result is the newest matching rows in ascending
                    // order.
                    cursor = if (nTime == 0L) {
                        db!!.query(tableName, null,
                                "$localUserId=? and $dbLocalSaveStatus=? and $groupId=?",
                                arrayOf(curUserId, "0", group_id), null, null,
                                "$msgTime desc")
                    } else {
                        db!!.query(tableName, null,
                                "$localUserId=? and $dbLocalSaveStatus=? and $groupId=? and $msgTime$andSaveTime?",
                                arrayOf(curUserId, "0", group_id, nTime.toString()), null, null,
                                "$msgTime desc")
                    }
                    fillList(cursor, msgJsonList, maxLimit, 0)
                    Logger.info("本地聊天列表所有数据库表查询结束")
                } finally {
                    cursor?.close()
                }
            } else {
                Logger.d("本地聊天列表所有数据库数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
            // Returning from finally hands back msgJsonList even when the try threw. Callers get
            // an empty or partly filled list instead of an exception.
            return msgJsonList
        }
    }

    /**
     * 模糊查询消息
     */
    @Synchronized
    fun searchMessages(keyword: String, limit: Int, time: Long,flag:Int): List<JSONObject> {
        var userSession = UserSession.instance
        var curUserId = userSession.currentUserId()
        val msgJsonList = ArrayList<JSONObject>()
        // nTime 0 turns off the time condition.
        var nTime = toSeconds(time)
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (this.tableExists(tableName)) {//判断该表是否已经存在
                Logger.d("本地聊天列表所有数据库表查询开始" + keyword+"时间"+nTime)
                db = DatabaseManager.getInstance().open()
                var cursor: Cursor? = null
                try {
                    var andSaveTime = ">"
                    //查询条件
                    if(nTime==0L){
                        // Matches only msg_type 1001 rows whose msg_content contains keyword
                        // anywhere. Percent and underscore in keyword act as LIKE wildcards, and
                        // SQLite LIKE ignores ASCII case by default. With no ORDER BY, the limit
                        // keeps whichever rows SQLite returns first.
                        cursor = db!!.query(tableName, null,
                                "$localUserId=? and $dbLocalSaveStatus=? and $msgType=? and $msgContent like ?",
                                arrayOf(curUserId, "0", "1001", "%$keyword%"), null, null,
                                null)
                    }else{
                        // A flag above 0 selects rows newer than time; otherwise the query selects
                        // rows up to and including time. Rows are ordered outward from time, so
                        // limit keeps the rows nearest it.
                        if(flag>0){
                            /**
                             * 搜索最新日期之后的聊天内容
                             */
                            andSaveTime = ">"
                            // For example, with times 10, 20 and 30, nTime 15 and limit 1, the
                            // ascending cursor yields 20 first, so [20] is returned. With limit 2,
                            // 20 and then 30 are prepended, giving [30, 20].
                            cursor = db!!.query(tableName, null,
                                    "$localUserId=? and $dbLocalSaveStatus=? and $msgType=? and $msgTime$andSaveTime? and $msgContent like ?",
                                    arrayOf(curUserId, "0", "1001",nTime.toString(), "%$keyword%"), null, null,
                                    "$msgTime asc")
                        }else{
                            /**
                             * 搜索start之前的聊天内容
                             */
                            andSaveTime = "<="
                            // Here <= includes a message stamped exactly at nTime. The descending
                            // cursor plus prepending gives ascending output: times 10, 20 and 30
                            // with nTime 20 and limit 2 read 20 and 10 and return [10, 20].
                            cursor = db!!.query(tableName, null,
                                    "$localUserId=? and $dbLocalSaveStatus=? and $msgType=? and $msgTime$andSaveTime? and $msgContent like ?",
                                    arrayOf(curUserId, "0", "1001",nTime.toString(), "%$keyword%"), null, null,
                                    "$msgTime desc")
                        }
                    }
                    // A limit of 0 or below returns every match.
                    fillList(cursor, msgJsonList, limit, 0)
                    Logger.info("本地聊天列表所有数据库表查询结束")
                } finally {
                    cursor?.close()
                }
            } else {
                Logger.d("本地聊天列表所有数据库数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
            return msgJsonList
        }
    }

    /**
     * 模糊查询群聊消息
     */
    @Synchronized
    fun searchGroupMessages(groupID: String, keyword: String, limit: Int, time: Long,flag: Int): List<JSONObject> {
        // Applies the same user, save-status, msg_type 1001 and keyword filters as searchMessages,
        // narrowed to a single group_id.
        val curUserId: String
        val userSession = UserSession.instance
        curUserId = userSession.currentUserId()
        val msgJsonList = ArrayList<JSONObject>()
        var nTime = toSeconds(time)
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (this.tableExists(tableName)) {
                Logger.d("本地聊天列表所有数据库表查询 " + groupID + "开始" + keyword+"时间"+nTime)
                db = DatabaseManager.getInstance().open()
                var cursor: Cursor? = null
                try {
                    var andSaveTime = ">"
                    if(nTime==0L){
                        cursor = db!!.query(tableName, null,
                                localUserId + "=? and " + groupId + "=? and " + dbLocalSaveStatus + "=? and " + msgType + "=? and " + msgContent + " like ?",
                                arrayOf(curUserId, groupID, "0", "1001", "%$keyword%"), null, null,
                                null)
                    }else{
                        // Neither time branch sorts, unlike searchMessages. When limit cuts the
                        // cursor short, the kept rows are the first ones SQLite returns, not
                        // necessarily those nearest nTime, and fillList then reverses them.
                        if(flag>0){
                            /**
                             * 搜索最新日期之后的聊天内容
                             */
                            andSaveTime = ">"
                            cursor = db!!.query(tableName, null,
                                    localUserId + "=? and " + groupId + "=?  and " + dbLocalSaveStatus + "=? and " + msgType + "=? and " +msgTime+andSaveTime+ "? and " + msgContent + " like ?",
                                    arrayOf(curUserId, groupID, "0", "1001",nTime.toString(), "%$keyword%"), null, null,
                                    null)
                        }else{
                            /**
                             * 搜索start之前的聊天内容
                             */
                            andSaveTime = "<="
                            cursor = db!!.query(tableName, null,
                                    localUserId + "=? and " + groupId + "=?  and " + dbLocalSaveStatus + "=? and " + msgType + "=? and " +msgTime+andSaveTime+ "? and " + msgContent + " like ?",
                                    arrayOf(curUserId, groupID, "0", "1001",nTime.toString(), "%$keyword%"), null, null,
                                    null)
                        }
                    }

                    fillList(cursor, msgJsonList, limit, 0)
                    Logger.info("本地聊天列表所有数据库表查询结束")
                } finally {
                    cursor?.close()
                }
            } else {
                Logger.d("本地聊天列表所有数据库数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
            return msgJsonList
        }
    }

    /**
     * 根据时间戳查询消息
     */
    @Synchronized
    fun queryMessagesByTime(time: Long, group_id: String): ArrayList<JSONObject> {
        var userSession = UserSession.instance
        val curUserId = userSession.currentUserId()
        val msgJsonList = ArrayList<JSONObject>()
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (this.tableExists(tableName)) {
                Logger.d("获取本地聊天列表中特定时间戳的消息$time")
                db = DatabaseManager.getInstance().open()
                var cursor: Cursor? = null
                try {
                    // time is bound as given, without toSeconds, and must equal msg_time exactly.
                    // Stored times never exceed 10 digits after toSeconds, so a 13-digit
                    // millisecond value matches no row.
                    cursor = db!!.query(tableName, null, "$localUserId=? and $dbLocalSaveStatus=? and $msgTime=? and $groupId=?",
                            arrayOf(curUserId, "0", time.toString(), group_id), null, null, null)
                    // maxLimit 0 returns every row with that exact time, in reverse of cursor
                    // order.
                    fillList(cursor, msgJsonList, 0, 0)
                    Logger.info("获取本地聊天列表中特定时间戳的消息")
                } finally {
                    cursor?.close()
                }
            } else {
                Logger.d("获取本地聊天列表中特定时间戳的消息数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
            return msgJsonList
        }
    }

    /**
     * 根据消息ID获取数据
     */
    @Synchronized
    fun queryMessageByLocalId(keyword: String): ArrayList<JSONObject> {
        var userSession = UserSession.instance
        val curUserId = userSession.currentUserId()
        val msgJsonList = ArrayList<JSONObject>()
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (this.tableExists(tableName)) {
                Logger.d("本地聊天列表中特定ID的消息查询开始$keyword")
                db = DatabaseManager.getInstance().open()
                var cursor: Cursor? = null
                try {
                    // The filter covers only the user and the local ID, not db_local_save_status,
                    // so the duplicate check in insertMessage sees every stored row with this ID.
                    cursor = db!!.query(tableName, null, "$localUserId=? and $msgLocalId=?",
                            arrayOf(curUserId, keyword), null, null, null)
                    // An empty result is what lets insertMessage go ahead with its insert.
                    fillList(cursor, msgJsonList, 0, 0)
                    Logger.info("本地聊天列表中特定ID的消息查询结束")
                } finally {
                    cursor?.close()
                }
            } else {
                Logger.d("本地聊天列表中特定ID的消息数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
            return msgJsonList
        }
    }

    /**
     * 查询包含特定URL的记录
     */
    @Synchronized
    fun queryMessagesByUrl(keyword: String): List<JSONObject> {
        // Selects the current user's rows whose tim_status is at least 100, whose msg_type is
        // 1004, 1005 or 1002, and whose msg_content contains keyword. The numbers are bound as
        // strings, and SQLite converts them for comparison against the integer columns through
        // type affinity.
        val curUserId = UserSession.instance.currentUserId()
        val msgJsonList = ArrayList<JSONObject>()
        yddbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(yddbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (this.tableExists(tableName)) {
                Logger.d("本地聊天列表中特定URL的消息查询开始$keyword")
                db = DatabaseManager.getInstance().open()
                var cursor: Cursor? = null
                try {
                    // Only the current user's rows match; no save-status condition applies here.
                    cursor = db!!.query(tableName, null, "$localUserId=? and $timStatus>=? and $msgContent like ? and ($msgType=? or $msgType=? or $msgType=?)",
                            arrayOf(curUserId, 100.toString(), "%$keyword%", 1004.toString(),1005.toString(),1002.toString()), null, null, null)
                    // There is no limit and no ordering, so every match comes back, in reverse of
                    // the order SQLite yields them.
                    fillList(cursor, msgJsonList, 0, 0)
                    Logger.info("本地聊天列表中特定URL的消息查询结束")
                } finally {
                    cursor?.close()
                }
            } else {
                Logger.d("本地聊天列表中特定URL的消息数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
            return msgJsonList
        }
    }

}
