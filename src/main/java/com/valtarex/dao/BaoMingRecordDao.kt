/*
 * Ensures the DuoTeachBaoMingRecord SQLite table exists. createTable first asks tableExists, which
 * queries sqlite_master, and runs the CREATE statement only when the table is not found. Both
 * methods create a DatabaseHelper and pass it to DatabaseManager.initialize before opening, then
 * pair each successful open with a DatabaseManager close in a finally block. Errors are logged and
 * swallowed, so callers get no signal of failure.
 */
package com.valtarex.dao

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import kotlin.LazyThreadSafetyMode

class BaoMingRecordDao {

    companion object {
        val instance: BaoMingRecordDao by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BaoMingRecordDao()
        }
    }

    private lateinit var helper: DatabaseHelper
    private val tableName = "DuoTeachBaoMingRecord"
    private val teacherUserIdColumn = "TeacherUserId"  // 教师Id
    private val courseNumColumn = "CourseNum"// 课程数量
    private val unitPriceColumn = "UnitPrice"  // 课程单价
    private val categoryColumn = "Category"// 课程分类
    private val courseTypeColumn = "CourseType"// 课程
    private val createTimeColumn = "CreateTime"// 课程创建时间
    private val updateTimeColumn = "UpdateTime"// 课程更新时间
    private val statusColumn = "Status"// 课程状态
    /**
     * The application context is captured when the singleton is first created.
     */
    private val context = AppContext.getContext()


    /**
     * 表是否存在
     */
    private fun tableExists(tableName: String): Boolean {
        // Stays false for an empty name or on any exception, so an error looks the same as a
        // missing table.
        var result = false

        if (!TextUtils.isEmpty(tableName)) {
            helper = DatabaseHelper(context)
            DatabaseManager.initialize(helper)
            var cursor: Cursor? = null
            var db: SQLiteDatabase? = null
            try {
                db = DatabaseManager.getInstance().open()
                val sql = "select count(*) as c from sqlite_master " +
                        "where type ='table' and name ='" + tableName.trim { it <= ' ' } + "'"
                cursor = db!!.rawQuery(sql, null)
                if (cursor!!.moveToNext()) {
                    val count = cursor.getInt(0)
                    // count(*) is 1 when a table with that name exists and 0 otherwise.
                    if (count > 0) {
                        result = true
                    }
                }
            } catch (e: Exception) {
                Logger.d("数据库表检查错误")
                e.printStackTrace()
                result = false
            } finally {
                cursor?.close()

                // Close is skipped when open never returned a database, keeping opens and closes
                // paired.
                if (db != null) {
                    DatabaseManager.getInstance().close()
                }
            }
        } else {
            Logger.d("数据库表 is null")
        }

        return result
    }


    /**
     * 创建表
     */
    fun createTable() {
        helper = DatabaseHelper(context)
        DatabaseManager.initialize(helper)
        // tableExists opens and closes its own connection, so the open below is a separate one.
        val result: Boolean = tableExists(tableName)

        if (!result) {
            Logger.d("数据库表创建1")
            var db: SQLiteDatabase? = null

            try {
                db = DatabaseManager.getInstance().open()

                // "if not exists" keeps the statement harmless when tableExists returned false
                // because of an error. SQLite does not enforce the varchar lengths.
                val sql = "create table if not exists " + tableName +
                        " (Id integer PRIMARY KEY AUTOINCREMENT," +
                        teacherUserIdColumn + " varchar(100)," +
                        courseNumColumn + " integer," +
                        unitPriceColumn + " integer," +
                        categoryColumn + " varchar(18)," +
                        courseTypeColumn + " varchar(18)," +
                        createTimeColumn + " varchar(15)," +
                        updateTimeColumn + " varchar(15)," +
                        statusColumn + " varchar(5)" +
                        ")"

                db!!.execSQL(sql)
                Logger.d("数据库表创建2")
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d("数据库表创建错误")
            } finally {
                if (db != null) {
                    DatabaseManager.getInstance().close()
                }
            }
        } else {
            Logger.d("数据库表 已存在")
        }

    }
}
