/*
 * Stores and reads per-account user records in one local SQLite table through a shared
 * DatabaseManager, and returns rows as JSONObject lists. Each query, insert, update and table
 * check first builds a fresh DatabaseHelper and re-initializes DatabaseManager, then opens the
 * database, runs one statement and closes it again. tableExists runs before each read or write, so
 * these calls log a message and return an empty list, false or nothing until createTable has made
 * the table. Every row carries the signed-in account id from UserSession in the local id column,
 * and every query, insert and update filters on or writes that value. Reads catch their exceptions
 * and return whatever rows they read before the failure.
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
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

/**
 * The constructor is private, so the only instance comes from the companion's lazy instance
 * property.
 */
class MelnoDexUserDao private constructor() {

    /**
     * Each database operation assigns a new DatabaseHelper here before passing it to
     * DatabaseManager.initialize, so no method reads it before it is set.
     */
    private lateinit var dbHelper: DatabaseHelper
    private val context: Context

    /**
     * The same names feed the schema in createTable, the insert column list, the update
     * ContentValues and the JSON keys built by readRows, so renaming one changes all four
     * together.
     */
    private var groupTypeColumn = "group_type"
    private var userHeadColumn = "msg_user_head"
    private var userNameColumn = "msg_user_name"
    private var userIdColumn = "msg_user_id"
    private var userLevelColumn = "msg_user_lv"
    private var userSexColumn = "msg_user_sex"
    private var userPortraitColumn = "msg_user_portrait"
    private var userStatusColumn = "msg_user_status"
    private var remarkNameColumn = "msg_user_remarkName"
    private var localIdColumn = "msg_local_id"

    /**
     * Set once in init from DbConstants.localUserTable, and used by every statement and existence
     * check.
     */
    private var tableName: String


    // 按样例值的类型从游标读取该列并写入 JSON
    private fun putColumnValue(
        groupType: String, groupType1: Any,
        obj: JSONObject, cursor: Cursor
    ) {
        // The runtime type of the sample value picks the cursor getter, so the sample only selects
        // a type and its value is never stored.
        if (groupType1 is Int) {
            obj.put(groupType, cursor.getInt(cursor.getColumnIndex(groupType)))
        } else if (groupType1 is Long) {
            obj.put(groupType, cursor.getLong(cursor.getColumnIndex(groupType)))
        } else if (groupType1 is String) {
            obj.put(groupType, cursor.getString(cursor.getColumnIndex(groupType)))
        } else {
            // Any other sample type leaves the key out of the JSON object and only logs.
            Logger.info("当前是未知")
        }
    }

    // sizey 大于 0 时最多读取 sizey 行；ind 为 0 时每行插入到列表开头
    private fun readRows(cursor: Cursor?, rows: ArrayList<JSONObject>, sizey: Int, ind: Int) {
        // Counts the rows added so far, for comparison with sizey.
        var i = 0
        if (cursor == null) return

        while (cursor.moveToNext()) {
            val itemRow = JSONObject()
            // The local id column is not copied into the JSON, and only the status column is read
            // as an Int, because its sample is 0.
            putColumnValue(groupTypeColumn, "s", itemRow, cursor)
            putColumnValue(userHeadColumn, "s", itemRow, cursor)
            putColumnValue(userNameColumn, "s", itemRow, cursor)
            putColumnValue(userIdColumn, "s", itemRow, cursor)
            putColumnValue(userLevelColumn, "s", itemRow, cursor)
            putColumnValue(userSexColumn, "s", itemRow, cursor)
            putColumnValue(userPortraitColumn, "s", itemRow, cursor)
            putColumnValue(userStatusColumn, 0, itemRow, cursor)
            putColumnValue(remarkNameColumn, "s", itemRow, cursor)
            // Inserting at index 0 reverses the cursor order: cursor rows A, B, C give the list
            // [C, B, A].
            if (ind == 0) {
                rows.add(0, itemRow)
            } else {
                rows.add(itemRow)
            }

            // With sizey 2, the first row sets i to 1 and the loop continues; the second sets i to
            // 2 and the loop breaks, so at most 2 rows are read. A sizey of 0 or less reads every
            // row.
            if (sizey <= 0) {
                continue
            } else {
                i++
                if (i < sizey) {
                    continue
                } else {
                    break
                }
            }
        }


    }

    // 获取	查询当前用户的所有的用户列表
    @Synchronized
    fun queryAllUsers(sizey: Int): List<JSONObject> {
        // Only rows whose local id column equals the signed-in account id are returned.
        val userId = UserSession.getInstance().currentUserId()
        val rows = arrayListOf<JSONObject>()

        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        var sweetdb: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {


            // tableExists opens and closes the database on its own before this method opens it
            // again.
            if (tableExists(tableName)) {

                Logger.debug("用户数据表所有数据库表查询开始")
                sweetdb = DatabaseManager.getInstance().open()
                try {
                    val sql = "$localIdColumn=?"
                    val arg = arrayOf(userId)
                    // A null projection returns all columns, and with no ORDER BY the row order is
                    // whatever SQLite yields before readRows reverses it.
                    cursor = sweetdb!!.query(tableName, null, sql, arg, null, null, null)
                    readRows(cursor, rows, sizey, 0)
                    Logger.info("用户数据表所有数据库表查询结束")
                } catch (e1: Exception) {
                    e1.printStackTrace()
                } finally {
                    cursor?.close()
                }

            } else {
                Logger.debug("用户数据表所有数据库数据库表不存在")
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        } finally {
            // Close is called only when open succeeded, which keeps DatabaseManager's open and
            // close calls paired.
            if (sweetdb != null) {
                DatabaseManager.getInstance().close();
            }
            // 无论是否出错都返回已读取的结果
            return rows
        }
    }

    /**
     * These getters let callers look up the keys used in the JSON objects returned by the query
     * methods.
     */
    fun getGroupTypeColumnName(): String {
        return this.groupTypeColumn
    }

    fun getUserHeadColumnName(): String {
        return this.userHeadColumn
    }

    fun getUserIdColumnName(): String {
        return this.userIdColumn
    }

    fun getUserLevelColumnName(): String {
        return this.userLevelColumn
    }

    fun getUserNameColumnName(): String {
        return this.userNameColumn
    }

    fun getRemarkNameColumnName(): String {
        return this.remarkNameColumn
    }

    fun getUserSexColumnName(): String {
        return this.userSexColumn
    }

    fun getUserStatusColumnName(): String {
        return this.userStatusColumn
    }


    // 按用户名模糊查询当前用户的用户列表
    @Synchronized
    fun searchUsers(keyword: String, sizey: Int): List<JSONObject> {
        // The filter combines the account id with a LIKE on the user name column.
        val userId = UserSession.getInstance().currentUserId()
        val rows = arrayListOf<JSONObject>()
        var sweetdb: SQLiteDatabase? = null
        var cursor: Cursor? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        try {
            if (tableExists(tableName)) {

                Logger.debug("本地用户所有数据库表查询开始 $keyword")
                sweetdb = DatabaseManager.getInstance().open()
                try {

                    val sql = "$localIdColumn=?" + " and " + "$userNameColumn like ?"
                    // The keyword is wrapped in % on both sides, so "an" becomes "%an%". Any % or
                    // _ inside the keyword also acts as a wildcard, an empty keyword matches every
                    // non-null name, and rows with a null name never match.
                    val arg = arrayOf(userId, "%$keyword%")
                    cursor = sweetdb!!.query(tableName, null, sql, arg, null, null, null)
                    readRows(cursor, rows, sizey, 0)
                    Logger.info("本地用户表所有数据库表查询结束 $keyword ")
                } catch (e1: Exception) {
                    e1.printStackTrace()
                } finally {
                    cursor?.close()
                }


            } else {
                Logger.debug("本地用户表所有数据库数据库表不存在 $keyword")
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        } finally {
            if (sweetdb != null) {
                DatabaseManager.getInstance().close();
            }
            // 无论是否出错都返回已读取的结果
            return rows
        }
    }

    // 查询单个用户信息
    @Synchronized
    fun queryUserById(msg_user_id: String): List<JSONObject> {
        // The lookup uses both the signed-in account id and the given msg_user_id.
        val userId = UserSession.getInstance().currentUserId()
        val rows = ArrayList<JSONObject>()
        var cursor: Cursor? = null
        var sweetdb: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)

        DatabaseManager.initialize(dbHelper)
        try {

            if (tableExists(tableName)) {
                Logger.debug("获取本地单个用户表查询开始")
                sweetdb = DatabaseManager.getInstance().open()
                try {
                    val sql =
                        "$localIdColumn=?" + " and " + userIdColumn + "=?"
                    val arg = arrayOf(userId, msg_user_id)
                    cursor = sweetdb!!.query(tableName, null, sql, arg, null, null, null)
                    // A limit of 1 makes readRows stop after the first matching row, so the list
                    // holds zero or one element.
                    readRows(cursor, rows, 1, 0)
                    Logger.info("获取本地单个用户库表查询结束")
                } catch (e1: Exception) {
                    e1.printStackTrace()
                } finally {
                    cursor?.close()
                }
            } else {
                Logger.debug("获取本地单个用户表不存在")
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        } finally {
            if (sweetdb != null) {
                DatabaseManager.getInstance().close();
            }
            // 无论是否出错都返回已读取的结果
            return rows
        }
    }

    // 创建用户数据库表
    fun createTable() {

        // This method is not synchronized, unlike the reads and the insert.
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        var sweetdb: SQLiteDatabase? = null
        // The statement also says "if not exists", so a table created between this check and
        // execSQL does not cause an error.
        if (!tableExists(tableName)) {
            Logger.info("创建用户数据表数据表开始")

            try {
                sweetdb = DatabaseManager.getInstance().open()

                // Status is the only integer column besides the autoincrement _id, and the local
                // id column holds the owning account id.
                val sql = "create table if not exists " + tableName +
                        " (_id integer PRIMARY KEY AUTOINCREMENT," +
                        "$groupTypeColumn varchar(100)," +
                        "$userHeadColumn varchar(100)," +
                        "$userNameColumn varchar(100)," +
                        "$userIdColumn varchar(100)," +
                        "$userLevelColumn varchar(100)," +
                        "$userSexColumn varchar(100)," +
                        "$userPortraitColumn varchar(300)," +
                        "$localIdColumn varchar(100)," +
                        "$userStatusColumn integer," +
                        "$remarkNameColumn varchar(100))"

                sweetdb!!.execSQL(sql)
                Logger.info("创建用户数据表完成")
            } catch (e1: Exception) {
                e1.printStackTrace()
                Logger.info("创建用户数据表错误")
            } finally {
                if (sweetdb != null) {
                    DatabaseManager.getInstance().close();
                }
            }

        } else {
            Logger.info("用户数据表已存在")
        }
    }

    // 插入一条用户数据
    @Synchronized
    fun insertUser(
        group_type: String,
        msg_user_head: String,
        msg_user_name: String,
        msg_user_id: String,
        msg_user_lv: String,
        msg_user_sex: String,
        msg_user_portrait: String,
        userStatus: Int,
        remarkName: String
    ): Boolean {


        // The current account id is bound into the local id column, so the new row belongs to the
        // signed-in account.
        var userId = UserSession.getInstance().currentUserId()
        var status = false
        Logger.info("插入一条消息 当前用户$userId" + "消息中的用户ID$msg_user_id")

        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        var sweetdb: SQLiteDatabase? = null

        try {


            if (tableExists(tableName)) {

                Logger.info("用户数据表插入单条数据开始")
                sweetdb = DatabaseManager.getInstance().open()
                try {

                    val sql =
                        "insert into " + tableName + "(" +
                                "$groupTypeColumn," +
                                "$userHeadColumn," +
                                "$userNameColumn," +
                                "$userIdColumn," +
                                "$userLevelColumn," +
                                "$userSexColumn," +
                                "$userPortraitColumn," +
                                "$localIdColumn," +
                                "$userStatusColumn," +
                                "$remarkNameColumn" +
                                ")" +
                                "values" +
                                " (?,?,?,?,?,?,?,?,?,?)"

                    // The order of the bind arguments must match the column list above. The local
                    // id sits eighth, between the portrait and the status.
                    val bindArgs =
                        arrayOf(
                            group_type,
                            msg_user_head,
                            msg_user_name,
                            msg_user_id,
                            msg_user_lv,
                            msg_user_sex,
                            msg_user_portrait,
                            userId,
                            userStatus,
                            remarkName
                        )
                    // The schema has no unique constraint, so inserting the same msg_user_id twice
                    // creates two rows.
                    sweetdb!!.execSQL(sql, bindArgs)
                    Logger.info("用户数据表插入单条数据完成")
                    // The result is true only when execSQL returned without throwing; a missing
                    // table or a failed insert leaves it false.
                    status = true
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }


            } else {
                Logger.debug("用户数据表插入单条数据库表不存在")
            }

        } catch (e1: Exception) {
            e1.printStackTrace()
            // The finally block still closes the database before this return takes effect.
            return status
        } finally {
            if (sweetdb != null) {
                DatabaseManager.getInstance().close();
            }
        }


        return status
    }


    //表是否存在
    fun tableExists(frameName: String): Boolean {


        var tableExists = false
        // A null or empty name returns false without touching the database.
        if (TextUtils.isEmpty(frameName)) {

            Logger.debug("用户数据表表 is null")
            return false
        }
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        var cursor: Cursor? = null
        var sweetdb: SQLiteDatabase? = null
        try {
            sweetdb = DatabaseManager.getInstance().open()
            val sql =
                "select count(*) as c from sqlite_master where type ='table' and name =?"
            // Characters up to and including the space are trimmed from both ends before the name
            // is matched against sqlite_master.
            cursor = sweetdb!!.rawQuery(sql, arrayOf(frameName.trim { it <= ' ' }))
            // count(*) returns one row, so this branch only guards against an empty cursor;
            // finally still closes the cursor and database.
            if (!cursor!!.moveToNext()) {
                return false
            }

            val count = cursor.getInt(0)
            // Any exception leaves the result false, so callers treat a failed check the same as a
            // missing table.
            tableExists = count > 0

        } catch (e1: Exception) {
            Logger.debug("用户数据表检查错误")
            e1.printStackTrace()
        } finally {
            cursor?.close()
            if (sweetdb != null) {
                DatabaseManager.getInstance().close();
            }
        }

        return tableExists
    }


    // 更新用户信息
    fun updateUser(
        msg_user_head: String,
        msg_user_name: String,
        msg_user_id: String,
        msg_user_lv: String,
        msg_user_sex: String,
        msg_user_portrait: String,
        userStatus: Int,
        remarkName: String
    ) {

        // Every row matching both the account id and msg_user_id is updated, including duplicates
        // left by repeated inserts.
        val id = UserSession.getInstance().currentUserId()
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        var sweetdb: SQLiteDatabase? = null
        try {

            if (tableExists(tableName)) {

                Logger.debug("更新用户信息表数据库表更新下载状态1")
                sweetdb = DatabaseManager.getInstance().open()
                try {
                    val values = ContentValues()
                    values.put(userHeadColumn, msg_user_head)
                    values.put(userNameColumn, msg_user_name)
                    // An empty level keeps the stored level, and the group type is never changed
                    // by this method.
                    if (msg_user_lv.isNotEmpty()) {
                        values.put(userLevelColumn, msg_user_lv)
                    }
                    values.put(userSexColumn, msg_user_sex)
                    values.put(userPortraitColumn, msg_user_portrait)

                    // -2 表示不更新状态
                    if (userStatus != -2) {
                        values.put(userStatusColumn, userStatus)
                    }

                    values.put(remarkNameColumn, remarkName)
                    val sql =
                        "$localIdColumn=?" + " and " + userIdColumn + "=?"
                    val arg = arrayOf(id, msg_user_id)
                    // update returns the number of rows changed, which is only logged; the method
                    // reports nothing to its caller.
                    val status =
                        sweetdb!!.update(tableName, values, sql, arg)

                    Logger.debug("更新用户信息表数据库表更新下载状态2=$status")
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            } else {
                Logger.debug("更新用户信息表数据库表不存在")
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
            return
        } finally {
            if (sweetdb != null) {
                DatabaseManager.getInstance().close();
            }
        }


    }
    companion object {
        /**
         * SYNCHRONIZED mode builds the single instance on first access, even when several threads
         * reach it at once.
         */
        val instance: MelnoDexUserDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MelnoDexUserDao() }
    }
    init {
        // The context and table name are read once, when the singleton is constructed.
        context = AppContext.context

        tableName = DbConstants.localUserTable

    }
}
