/*
 * Stores and looks up per-user URL records in a SQLite table named BLiveCoverRecord, keyed by user
 * id, CpId and CpNum. Every public method follows the same sequence: build a fresh DatabaseHelper,
 * pass it to DatabaseManager.initialize, check through tableExists that the table is present, then
 * open the shared database, run one statement and close it in a finally block. tableExists opens
 * and closes its own connection before the caller opens a second one. Errors are caught and
 * printed, so callers receive a default value (empty string, false or -1) instead of an exception.
 * One instance is shared through the lazily created companion singleton.
 */
package com.valtarex.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import kotlin.LazyThreadSafetyMode

class LiveCoverRecordDao {
    private val tableName = "BLiveCoverRecord"

    private val userIdColumn = "UserId"

    private val cpNumColumn = "CpNum"

    private val cpIdColumn = "CpId"

    private val cpNameColumn = "CpName"

    private val courseTypeColumn = "CourseType"

    private val originalUrlColumn = "OriginalUrl"

    private val createTimeColumn = "CreateTime"

    private val updateTimeColumn = "UpdateTime"

    private val statusColumn = "Status"

    /**
     * Replaced with a new DatabaseHelper at the start of every public method and inside
     * tableExists, so it only ever holds the helper from the latest call.
     */
    private var dbHelper: DatabaseHelper? = null

    /**
     * Taken from AppContext once, when the instance is constructed, and reused for every helper
     * built afterwards.
     */
    private val context: Context = AppContext.getContext()

    /**
     * Returns true only when sqlite_master lists a table with this exact name; empty input, a
     * missing table or any exception all yield false.
     */
    private fun tableExists(s: String): Boolean {
        if (TextUtils.isEmpty(s)) {
            Logger.debug("数据库表 is null")
            return false
        }
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        var cursor: Cursor? = null
        var db: SQLiteDatabase? = null
        return try {
            db = DatabaseManager.getInstance().open()
            // The name is trimmed of leading and trailing characters with codes up to a space
            // before it is compared, so " BLiveCoverRecord " matches the same table as
            // "BLiveCoverRecord".
            val sql = "select count(*) as c from sqlite_master where type ='table' and name ='${s.trim { it <= ' ' }}'"
            cursor = db!!.rawQuery(sql, null)
            // count(*) always produces exactly one row, so moveToNext normally succeeds and the
            // decision rests on whether the count is above zero.
            if (cursor!!.moveToNext()) {
                val count: Int = cursor.getInt(0)
                if (count > 0) {
                    true
                } else false
            } else false
        } catch (e: Exception) {
            Logger.debug("数据库表检查错误")
            e.printStackTrace()
            false
        } finally {
            cursor?.close()
            // close is called only if open returned a database, so a failure inside open does not
            // lead to a close for a connection that was never opened.
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
    }

    /**
     * Synchronized on the DAO instance, together with both query methods and hasRecord; deleteAll,
     * deleteRecord, createTable and updateRecord are not synchronized.
     */
    @Synchronized
    fun insertRecord(userId: String, cpNum: String, cpId: String, cpName: String, coverUrl: String, originalUrl: String) {
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        try {
            // Nothing is written if the table is missing; this method never creates it, so
            // createTable has to run first.
            if (tableExists(tableName)) {
                Logger.debug("数据库表插入1")
                // Values are matched to the columns by position: coverUrl goes into CourseType and
                // originalUrl into OriginalUrl. CreateTime is the epoch time in milliseconds as
                // text (for example "1700000000000"), UpdateTime starts as an empty string and
                // Status as "1". There is no uniqueness check, so inserting the same key twice
                // stores two rows.
                db = DatabaseManager.getInstance().open()
                // 获取当前时间的字符串
                val currentTime = System.currentTimeMillis().toString()
                // 构建 SQL 插入语句
                val sql = "insert into $tableName($userIdColumn,$cpNumColumn,$cpIdColumn,$cpNameColumn,$courseTypeColumn,$originalUrlColumn,$createTimeColumn,$updateTimeColumn,$statusColumn)" + "values (?,?,?,?,?,?,?,?,?)"
                // 用于新插入的数据行的值
                val insertValues = arrayOf(userId, cpNum, cpId, cpName, coverUrl, originalUrl, currentTime, "", "1")
                // 插入新的数据行
                db!!.execSQL(sql, insertValues)
                Logger.debug("数据库表插入2")
            } else {
                Logger.debug("数据库表不存在")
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
     * Returns 1 after the table has been emptied, 0 if the table does not exist, and -1 if any
     * step throws; the table itself is kept.
     */
    fun deleteAll(): Int {
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        return try {
            if (tableExists(tableName)) {
                Logger.debug("删除数据库表1")
                db = DatabaseManager.getInstance().open()
                // 构建 SQL 删除语句
                val sql = "DELETE FROM $tableName;"
                db!!.execSQL(sql)
                Logger.debug("删除数据库表2")
                1
            } else {
                Logger.debug("数据库表不存在")
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
    }

    /**
     * Removes every row that matches all three keys. The number of affected rows is only logged
     * and not returned, so a caller cannot tell whether a match was deleted.
     */
    fun deleteRecord(userId: String, cpId: String, cpNum: String) {
        var db: SQLiteDatabase? = null
        var resultInfluenceNum = 0
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        try {
            if (tableExists(tableName)) {
                Logger.debug("数据库表删除1")
                db = DatabaseManager.getInstance().open()
                // 定义 WHERE 子句，指定要删除的数据行的条件
                val whereClause = "$userIdColumn=? and $cpIdColumn=? and $cpNumColumn=?"
                // 用于 WHERE 子句的参数值
                val whereArgs = arrayOf(userId, cpId, cpNum)
                // 删除符合条件的数据行
                resultInfluenceNum = db!!.delete(tableName, whereClause, whereArgs)
                Logger.debug("数据库表删除2  ResultInfluenceNum:$resultInfluenceNum")
            } else {
                Logger.debug("数据库表不存在")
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
     * Reads the CourseType column, which insertRecord and updateRecord fill with the cover URL.
     * Returns an empty string when there is no match, when the stored value is null or empty, or
     * when an error occurs.
     */
    @Synchronized
    fun queryCoverUrl(userId: String, cpId: String, cpNum: String): String {
        var result = ""
        var cursor: Cursor? = null
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        try {
            if (tableExists(tableName)) {
                Logger.debug("数据库表查询1")
                db = DatabaseManager.getInstance().open()
                // 准备要查询的字段
                val columns = arrayOf(courseTypeColumn)
                // 准备要查询的条件
                val selection = "$userIdColumn=? and $cpIdColumn=? and $cpNumColumn=?"
                // 准备查询条件的参数
                val selectionArgs = arrayOf(userId, cpId, cpNum)
                cursor = db!!.query(tableName, columns, selection, selectionArgs, null, null, null, null)
                if (cursor != null) {
                    // With duplicate keys the loop visits each row and overwrites result every
                    // time, so the value from the last row the cursor returns is the one kept.
                    while (cursor.moveToNext()) {
                        val columnIndex: Int = cursor.getColumnIndex(courseTypeColumn)
                        val temp = cursor.getString(columnIndex)
                        result = if (temp.isNullOrEmpty()) "" else temp
                    }
                }
                Logger.debug("数据库表查询2 Result:$result")
            } else {
                Logger.debug("数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null) {
                cursor.close()
            }
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
        return result
    }

    /**
     * Works the same way as queryCoverUrl but reads OriginalUrl, so the same rules apply: an empty
     * string on no match or error, and the last duplicate row wins.
     */
    @Synchronized
    fun queryOriginalUrl(userId: String, cpId: String, cpNum: String): String {
        var result = ""
        var cursor: Cursor? = null
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        try {
            if (tableExists(tableName)) {
                Logger.debug("数据库表查询1")
                db = DatabaseManager.getInstance().open()
                // 准备要查询的字段
                val columns = arrayOf(originalUrlColumn)
                // 准备要查询的条件
                val selection = "$userIdColumn=? and $cpIdColumn=? and $cpNumColumn=?"
                // 准备查询条件的参数
                val selectionArgs = arrayOf(userId, cpId, cpNum)
                cursor = db!!.query(tableName, columns, selection, selectionArgs, null, null, null, null)
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val columnIndex: Int = cursor.getColumnIndex(originalUrlColumn)
                        val temp = cursor.getString(columnIndex)
                        result = if (temp.isNullOrEmpty()) "" else temp
                    }
                }
                Logger.debug("数据库表查询2 Result:$result")
            } else {
                Logger.debug("数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null) {
                cursor.close()
            }
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
        return result
    }

    /**
     * Only attempts to create the table when tableExists reports it as missing. Because the
     * statement also says "if not exists", running it against a table that already exists changes
     * nothing.
     */
    fun createTable() {
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        if (!tableExists(tableName)) {
            Logger.debug("数据库表创建1")
            try {
                // 执行创建表的 SQL 语句
                db = DatabaseManager.getInstance().open()
                // SQLite does not enforce the declared varchar lengths, so values longer than, for
                // example, the 3 characters declared for CpNum are stored without being cut.
                db!!.execSQL("create table if not exists " + tableName + " (" + "Id integer PRIMARY KEY AUTOINCREMENT," // 主键 Id
                        + userIdColumn + " varchar(100)," + cpNumColumn + " varchar(3)," + cpIdColumn + " varchar(9)," + cpNameColumn + " varchar(9)," + courseTypeColumn + " varchar(100)," + originalUrlColumn + " varchar(100)," + createTimeColumn + " varchar(15)," + updateTimeColumn + " varchar(15),"
                        + statusColumn + " varchar(5)" // 状态 Status
                        + ")"
                )
                Logger.debug("数据库表创建2")
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug("数据库表创建错误")
            } finally {
                if (db != null) {
                    DatabaseManager.getInstance().close()
                }
            }
        } else {
            Logger.debug("数据库表 已存在")
        }
    }

    /**
     * Returns true as soon as at least one row matches all three keys. The selected columns are
     * never read; only the presence of a row counts. False means no match, no table, or an
     * exception.
     */
    @Synchronized
    fun hasRecord(userId: String, cpId: String, cpNum: String): Boolean {
        var result = false
        var cursor: Cursor? = null
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        try {
            if (tableExists(tableName)) {
                Logger.debug("数据库表查询1")
                db = DatabaseManager.getInstance().open()
                // 准备要查询的字段
                val columns = arrayOf(cpNameColumn, courseTypeColumn)
                // 准备要查询的条件
                val selection = "$userIdColumn=? and $cpIdColumn=? and $cpNumColumn=?"
                // 准备查询条件的参数
                val selectionArgs = arrayOf(userId, cpId, cpNum)
                cursor = db!!.query(tableName, columns, selection, selectionArgs, null, null, null, null)
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        result = true
                    }
                }
                Logger.debug("数据库表查询2  result:$result")
            } else {
                Logger.debug("数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null) {
                cursor.close()
            }
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
        return result
    }



    /**
     * Overwrites CourseType with newCoverUrl, replaces OriginalUrl, and sets UpdateTime to the
     * current epoch milliseconds for every row matching the keys. CreateTime and Status are left
     * unchanged. If no row matches, nothing is inserted; the 0 affected rows is only logged.
     */
    fun updateRecord(userId: String, cpId: String, cpNum: String, newCoverUrl: String, originalUrl: String) {
        var db: SQLiteDatabase? = null
        var resultInfluenceNum = 0
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        try {
            if (tableExists(tableName)) {
                Logger.debug("数据库表更新1")
                db = DatabaseManager.getInstance().open()
                // 获取当前时间的字符串
                val currentTime = System.currentTimeMillis().toString()
                // 构建 ContentValues 对象，用于存储要更新的数据
                val cv = ContentValues()
                cv.put(courseTypeColumn, newCoverUrl)
                cv.put(originalUrlColumn, originalUrl)
                cv.put(updateTimeColumn, currentTime) // 更新更新时间
                // 定义 WHERE 子句，指定要更新的数据行的条件
                val whereClause = "$userIdColumn=? and $cpIdColumn=? and $cpNumColumn=?"
                // 用于 WHERE 子句的参数值
                val whereArgs = arrayOf(userId, cpId, cpNum)
                // 更新数据行的信息
                resultInfluenceNum = db!!.update(tableName, cv, whereClause, whereArgs)
                Logger.debug("数据库表更新2  ResultInfluenceNum:$resultInfluenceNum")
            } else {
                Logger.debug("数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
    }

    companion object {
        /**
         * Created on first access under a lock, so concurrent callers receive the same instance.
         * The constructor is still public, so separate instances can also exist, and methods
         * synchronized on one instance do not block calls made on another.
         */
        val instance: LiveCoverRecordDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LiveCoverRecordDao() }
    }
}
