/*
 * Stores and reads cached user profile rows in a local SQLite table, with each row stamped with
 * the id of the signed-in user taken from UserInfoUtil. Every public operation builds a new
 * DbHelper, passes it to DbManager.init and checks that the table exists. It then opens the
 * database through DbManager and, in a finally block, closes it if a database was obtained.
 * Inserts and updates write the profile columns, while the three queries filter by the current
 * user's id and turn rows into JSONObjects keyed by column name through readCursor and
 * putColumnValue. createTable has to run first, because the other operations return early when the
 * table is missing, and errors are printed and turned into false, empty lists or no-ops rather
 * than thrown.
 */
package com.valtarex.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.valtarex.UserInfoUtil
import com.valtarex.storage.StorageKeys
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.base.BaseConfig
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

/**
 * The private constructor means the only instance is the one held in the companion's instance
 * property.
 */
class UserDao private constructor() {
    /**
     * Read once when the singleton is built and handed to every DbHelper created later; it is
     * nullable and is passed on unchecked.
     */
    private val context: Context? = BaseConfig.appContext
    /**
     * Reassigned with a fresh DbHelper at the start of each public method, so it only holds the
     * helper from the latest call; it stays unset until one of those methods runs.
     */
    private lateinit var dbHelper: DbHelper

    /**分组类型*/
    private val groupTypeColumn = "group_type"

    /**用户头像*/
    private val userHeadColumn = "msg_user_head"

    /**用户名*/
    private val userNameColumn = "msg_user_name"

    /**用户id*/
    private val userIdColumn = "msg_user_id"

    /**用户等级*/
    private val userLvColumn = "msg_user_lv"

    /**用户性别*/
    private val userSexColumn = "msg_user_sex"


    /**用户简介*/

    private val userPortraitColumn = "msg_user_portrait"


    /**当前用户的id*/
    private val localIdColumn = "msg_local_id"


    /**表名称*/
    private val tableName = StorageKeys.getLocalUserTable()

    companion object {
        // Built on first access under a lock (SYNCHRONIZED mode), so concurrent first callers all
        // receive the same object.
        val instance: UserDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserDao() }
    }

    /**
     * These getters expose column names because readCursor uses the same names as the JSON keys of
     * returned objects, so callers read fields with keys such as getUserNameColumn().
     */
    fun getGroupTypeColumn(): String {
        return groupTypeColumn
    }

    fun getUserHeadColumn(): String {
        return userHeadColumn
    }

    fun getUserNameColumn(): String {
        return userNameColumn
    }

    fun getUserIdColumn(): String {
        return userIdColumn
    }

    fun getUserLvColumn(): String {
        return userLvColumn
    }

    fun getUserSexColumn(): String {
        return userSexColumn
    }

    fun createTable() {
        // Registers a helper with DbManager, then tableExists registers another one of its own
        // before checking sqlite_master.
        dbHelper = DbHelper(context)
        DbManager.init(dbHelper)
        if (!tableExists(tableName)) {
            Logger.logInfo("创建用户数据表数据表开始")

            var database: SQLiteDatabase? = null
            try {
                database = DbManager.getInstance().openDatabase()

                /**建表*/
                val sql =
                    "create table if not exists " + tableName + " (_id integer PRIMARY KEY AUTOINCREMENT," +
                            groupTypeColumn + " varchar(100)," +
                            userHeadColumn + " varchar(100)," +
                            userNameColumn + " varchar(100)," +
                            userIdColumn + " varchar(100)," +
                            userLvColumn + " varchar(100)," +
                            userSexColumn + " varchar(100)," +
                            userPortraitColumn + " varchar(300)," +
                            localIdColumn + " varchar(100)" +
                            ")"
                // _id autoincrements and every other column is declared varchar; SQLite does not
                // enforce the declared lengths. The statement's "if not exists" keeps a second
                // caller that passed the existence check from failing here.
                database!!.execSQL(sql)
                Logger.logInfo("创建用户数据表完成")

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Logger.logInfo("创建用户数据表错误")
            } finally {
                // closeDatabase is only called when openDatabase returned a database, so each
                // close pairs with a successful open.
                if (null != database) {
                    DbManager.getInstance().closeDatabase()
                }
            }
        } else {
            Logger.logInfo("用户数据表已存在")

        }

    }

    /**查表是否存在*/
    fun tableExists(frameName: String): Boolean {
        var result = false
        // A blank name returns false without opening the database.
        if (TextUtils.isEmpty(frameName)) {
            Logger.logError("用户数据表表 is null")

        } else {
            dbHelper = DbHelper(context)
            DbManager.init(dbHelper)

            var database: SQLiteDatabase? = null
            var cursor: Cursor? = null
            try {
                database = DbManager.getInstance().openDatabase()
                val sql = StringBuilder()
                // count(*) always yields exactly one row, so moveToNext succeeds and the count is
                // 0 or 1 for an exact table name.
                sql.append("select count(*) as c from sqlite_master where type ='table' and name =?")
                // The name is bound as a parameter and trimmed of leading and trailing characters
                // at or below a space.
                cursor = database!!.rawQuery(sql.toString(), arrayOf(frameName.trim { it <= ' ' }))
                if (cursor!!.moveToNext()) {
                    val count = cursor!!.getInt(0)
                    if (count > 0) {
                        result = true
                    }
                }
            } catch (e: java.lang.Exception) {
                // Any failure leaves result false, so callers treat the table as missing and skip
                // their work.
                Logger.logError("用户数据表检查错误")

                e.printStackTrace()
            } finally {
                if (cursor != null) {
                    cursor.close()
                }

                if (null != database) {
                    DbManager.getInstance().closeDatabase()
                }
            }
        }
        return result
    }

    /**新增用户信息*/
    @Synchronized
    fun insertUser(
        group_type: String,
        msg_user_head: String,
        msg_user_name: String,
        msg_user_id: String,
        msg_user_lv: String,
        msg_user_sex: String,
        msg_user_portrait: String
    ): Boolean {
        // The signed-in id becomes the localIdColumn value, so queries only see rows of the
        // current account. Nothing checks for duplicates, so inserting the same msg_user_id twice
        // under one account adds a second row.
        val currentUserId = UserInfoUtil.getInstance().getUserId()
        Logger.logInfo("插入一条消息 当前用户" + currentUserId + "消息中的用户ID" + msg_user_id)
        dbHelper = DbHelper(context)
        DbManager.init(dbHelper)
        var database: SQLiteDatabase? = null
        try {
            // tableExists opens and closes the database on its own before this method opens it
            // again below.
            if (!tableExists(tableName)) {
                Logger.logError("用户数据表插入单条数据库表不存在")
                return false
            }
            Logger.logInfo("用户数据表插入单条数据开始")
            database = DbManager.getInstance().openDatabase()
            val sql =
                "insert into " + tableName + "(" + groupTypeColumn + "," +
                        userHeadColumn + "," +
                        userNameColumn + "," +
                        userIdColumn + "," +
                        userLvColumn + "," +
                        userSexColumn + "," +
                        userPortraitColumn + "," +
                        localIdColumn +
                        ")values (" +
                        "?,?,?,?,?,?,?,?" +
                        ")"
            // The eight bound values follow the eight placeholders in column order, with the
            // current user id last.
            database!!.execSQL(
                sql,
                arrayOf<Any>(
                    group_type,
                    msg_user_head,
                    msg_user_name,
                    msg_user_id,
                    msg_user_lv,
                    msg_user_sex,
                    msg_user_portrait,
                    currentUserId
                )
            )
            Logger.logInfo("用户数据表插入单条数据完成")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Returns false on any SQL failure; the finally block still closes the database before
            // the method exits.
            return false
        } finally {
            if (null != database) {
                DbManager.getInstance().closeDatabase()
            }
        }
        return true
    }

    /** 按用户名模糊搜索*/
    @Synchronized
    fun queryByKeyword(keyword: String, numPage: Int): List<JSONObject> {
        val currentId = UserInfoUtil.getInstance().getUserId()
        val data = ArrayList<JSONObject>()
        dbHelper = DbHelper(context)
        DbManager.init(dbHelper)
        var database: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            // A missing table yields the empty list rather than an error.
            if (!tableExists(tableName)) {
                Logger.logError("本地用户表所有数据库数据库表不存在 $keyword")

                return data
            }
            Logger.logError("本地用户所有数据库表查询开始 $keyword")

            database =
                DbManager.getInstance().openDatabase()
            try {
                // With %keyword% the name matches if it contains the keyword anywhere,
                // case-insensitively for ASCII in SQLite's default LIKE. An empty keyword matches
                // every non-null name of the current user, and % or _ inside the keyword act as
                // wildcards.
                cursor = database!!.query(
                    tableName,
                    null,
                    "$localIdColumn=? and $userNameColumn like ?",
                    arrayOf(currentId, "%$keyword%"),
                    null,
                    null,
                    null
                )
                // numPage caps how many rows are returned, and 0 or less returns all of them; loc
                // 0 makes readCursor reverse the cursor's order.
                readCursor(cursor, data, numPage, 0)
                Logger.logInfo("本地用户表所有数据库表查询结束 $keyword ")

            } catch (e: Exception) {
                // The inner try closes the cursor before the outer finally closes the database, so
                // the cursor never outlives its database.
                e.printStackTrace()
            } finally {
                if (null != cursor) {
                    cursor.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (null != database) {
                DbManager.getInstance().closeDatabase()
            }
        }
        return data
    }

    /**获取自己的信息列表*/
    @Synchronized
    fun queryCurrentUsers(numPage: Int): List<JSONObject> {
        val currentId = UserInfoUtil.getInstance().getUserId()

        val data = ArrayList<JSONObject>()
        dbHelper = DbHelper(context)
        DbManager.init(dbHelper)
        var database: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {

            if (!tableExists(tableName)) {
                Logger.logError("用户数据表所有数据库数据库表不存在")

                return data
            }
            Logger.logError("用户数据表所有数据库表查询开始")

            database = DbManager.getInstance().openDatabase()
            try {


                // Returns every cached profile owned by the current account, with no name filter.
                cursor = database!!.query(
                    tableName,
                    null,
                    "$localIdColumn=?",
                    arrayOf(currentId),
                    null,
                    null,
                    null
                )
                readCursor(cursor, data, numPage, 0)
                Logger.logInfo("用户数据表所有数据库表查询结束")

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (null != cursor) {
                    cursor.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (null != database) {
                DbManager.getInstance().closeDatabase()
            }
        }
        return data
    }

    /**获取单个用户，根据当前用户和userId*/
    @Synchronized
    fun queryByUserId(msg_user_id: String): List<JSONObject> {
        val currentId = UserInfoUtil.getInstance().getUserId()
        val data = ArrayList<JSONObject>()
        dbHelper = DbHelper(context)
        DbManager.init(dbHelper)
        var database: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            if (!tableExists(tableName)) {
                Logger.logError("获取本地单个用户表不存在")

                return data
            }
            Logger.logError("获取本地单个用户表查询开始")

            database = DbManager.getInstance().openDatabase()
            try {
                cursor = database!!.query(
                    tableName,
                    null,
                    "$localIdColumn=? and $userIdColumn=?",
                    arrayOf(currentId, msg_user_id),
                    null,
                    null,
                    null
                )
                // A count of 1 keeps only the first matching row, so duplicate rows for one
                // msg_user_id still yield at most one element.
                readCursor(cursor, data, 1, 0)
                Logger.logInfo("获取本地单个用户库表查询结束")

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (null != cursor) {
                    cursor.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (null != database) {
                DbManager.getInstance().closeDatabase()
            }
        }
        return data
    }

    /**
     * Rewrites the profile fields of every row for msg_user_id under the current account and
     * leaves the group type and owner id as they are. If no row matches, nothing is inserted and
     * the caller gets no signal.
     */
    fun updateUser(
        msg_user_head: String,
        msg_user_name: String,
        msg_user_id: String,
        msg_user_lv: String,
        msg_user_sex: String,
        msg_user_portrait: String
    ) {
        val currentUserId = UserInfoUtil.getInstance().getUserId()
        dbHelper = DbHelper(context)
        DbManager.init(dbHelper)
        var database: SQLiteDatabase? = null
        try {
            if (!tableExists(tableName)) {
                Logger.logError("更新用户信息表数据库表不存在")
                return
            }
            Logger.logError("更新用户信息表数据库表更新下载状态1")

            database = DbManager.getInstance().openDatabase()
            val contentValues = ContentValues()

            contentValues.put(userHeadColumn, msg_user_head)
            contentValues.put(userNameColumn, msg_user_name)
            // An empty level keeps the stored level, while the other fields are overwritten even
            // when the new value is an empty string.
            if (msg_user_lv.isNotEmpty()) {
                contentValues.put(userLvColumn, msg_user_lv)

            }
            contentValues.put(userSexColumn, msg_user_sex)
            contentValues.put(userPortraitColumn, msg_user_portrait)

            // update returns the number of rows changed, which is 0 when no cached row matches the
            // two ids.
            var result = database!!.update(
                tableName,
                contentValues,
                "$localIdColumn=? and $userIdColumn=?",
                arrayOf(currentUserId, msg_user_id)

            )

            Logger.logError("更新用户信息表数据库表更新下载状态2=$result")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            if (null != database) {
                DbManager.getInstance().closeDatabase()
            }
        }
    }

    /**
     * Walks the cursor and builds one JSONObject per row until count rows are taken. For example,
     * with count 2, loc 0 and rows A, B, C: A goes in as [A], B is prepended to give [B, A], i
     * reaches 2 and the loop stops, so C is never read.
     */
    private fun readCursor(cursor: Cursor, data: ArrayList<JSONObject>, count: Int, loc: Int) {
        if (null != cursor) {
            var i = 0
            while (cursor.moveToNext()) {
                val jsonObject = JSONObject()
                putColumnValue(groupTypeColumn, "s", jsonObject, cursor)
                putColumnValue(userHeadColumn, "s", jsonObject, cursor)
                putColumnValue(userNameColumn, "s", jsonObject, cursor)
                putColumnValue(userIdColumn, "s", jsonObject, cursor)
                putColumnValue(userLvColumn, "s", jsonObject, cursor)
                putColumnValue(userSexColumn, "s", jsonObject, cursor)
                putColumnValue(userPortraitColumn, "s", jsonObject, cursor)

                // loc 0 puts each new row at the front of the list, so the final list is in
                // reverse cursor order; any other loc appends.
                if (0 == loc) {
                    data.add(0, jsonObject)
                } else {
                    data.add(jsonObject)
                }
                // The limit is checked after the row is added, so count 3 yields at most three
                // rows, and count 0 or less never stops the loop early.
                i++
                if (count > 0) {
                    if (i >= count) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Chooses the getter by the runtime type of the sample value any, not by its content.
     * readCursor always passes "s", a String, so every column is read with getString.
     */
    private fun putColumnValue(column: String, any: Any, jsonObject: JSONObject, cursor: Cursor) {
        if (any is Int) {
            jsonObject.put(column, cursor.getInt(cursor.getColumnIndex(column)))

        } else if (any is Long) {
            jsonObject.put(column, cursor.getLong(cursor.getColumnIndex(column)))

        } else if (any is String) {
            // A SQL NULL comes back from getString as null, and org.json's put with a null value
            // removes the key, so null columns are absent from the object.
            jsonObject.put(column, cursor.getString(cursor.getColumnIndex(column)))

        } else {
            Logger.logInfo("当前是未知")

        }

    }


}
