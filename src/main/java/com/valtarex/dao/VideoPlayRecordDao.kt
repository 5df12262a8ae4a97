package com.valtarex.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.valtarex.record.VideoPlayBean
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import kotlin.LazyThreadSafetyMode

/**
 * Data access object for one SQLite table of per-user video playback progress, keyed by the pair
 * of video id and user id; every method opens the database through DatabaseManager and closes it
 * in a finally block.
 */
class VideoPlayRecordDao {

    /**
     * Captured once when the instance is constructed, then passed to each new DatabaseHelper.
     */
    private val context: Context = AppContext.getContext()
    /**
     * Reassigned to a new DatabaseHelper at the start of every public method and of tableExists,
     * and handed to DatabaseManager.initialize each time.
     */
    private var dbHelper: DatabaseHelper? = null

    /**
     * Table and column names shared by the create, insert, update and query statements, so
     * renaming one here changes all of them together.
     */
    private val VIDEO_PLAY_RECORD = "VideoPlayRecord"
    private val VIDEOID = "VideoId"
    private val USERID = "UserId"
    private val VIDEO_FROM = "VideoFrom"
    private val VIDEO_NAME = "VideoName"
    private val PLAY_TIME_ARR = "PlayTimeArr"
    private val LAST_PLAY_TIME = "LastPlayTime"
    private val PLAY_STATUS = "PlayStatus"


    /**
     * Must run before insert, update, getRecord or hasRecord can do anything: each of them checks
     * tableExists and only logs when the table is missing.
     */
    fun createTable() {
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        // The statement below also says "if not exists", so this check only avoids opening the
        // database when the table is already there.
        if (!tableExists(VIDEO_PLAY_RECORD)) {
            Logger.d("数据库表创建1")
            var db: SQLiteDatabase? = null
            try {
                db = DatabaseManager.getInstance().open()
                // Id is AUTOINCREMENT, so SQLite never reuses an id. There is no unique constraint
                // on VideoId plus UserId, so inserting the same pair twice stores two rows. SQLite
                // does not enforce the varchar lengths, so longer strings are still stored.
                val sql = "create table if not exists " +
                        VIDEO_PLAY_RECORD + " (Id integer PRIMARY KEY AUTOINCREMENT," +
                        VIDEOID + " varchar(100)," +
                        USERID + " varchar(100)," +
                        VIDEO_FROM + " varchar(30)," +
                        VIDEO_NAME + " varchar(100)," +
                        PLAY_TIME_ARR + " varchar(100)," +
                        LAST_PLAY_TIME + " varchar(15)," +
                        PLAY_STATUS + " integer" + ")"
                db!!.execSQL(sql)
                Logger.d("数据库表创建2")
            } catch (exp: java.lang.Exception) {
                exp.printStackTrace()
                Logger.d("数据库表创建错误")
            } finally {
                // close is only called when open returned a non-null database, keeping each close
                // paired with an open.
                if (db != null) {
                    DatabaseManager.getInstance().close()
                }
            }
        } else {
            Logger.d("数据库表 已存在")
        }
    }

    /**
     * Returns true when sqlite_master lists a table with this name, and false on empty input or
     * any exception. It opens and closes its own connection, so callers finish this check before
     * opening theirs.
     */
    private fun tableExists(tableName: String): Boolean {
        var cursor: Cursor? = null
        var ret = false
        if (TextUtils.isEmpty(tableName)) {
            Logger.d("数据库表 is null")
            return ret
        }

        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        var db: SQLiteDatabase? = null
        try {
            db = DatabaseManager.getInstance().open()
            // trim removes leading and trailing characters at or below a space, so "
            // VideoPlayRecord\n" is looked up as "VideoPlayRecord". count(*) always yields exactly
            // one row: 0 when the table is missing and 1 when it exists.
            val sql = "select count(*) as c from sqlite_master where type ='table' and name ='" + tableName.trim { it <= ' ' } + "'"
            cursor = db!!.rawQuery(sql, null)
            // ret stays false unless the single count row is positive.
            if (cursor!!.moveToNext()) {
                val count = cursor.getInt(0)
                if (count > 0) {
                    ret = true
                }
            }
        } catch (exp: Exception) {
            Logger.d("数据库表检查错误")
            exp.printStackTrace()
        } finally {
            cursor?.close()
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
        return ret
    }

    /**
     * Always appends a new row and never checks for an existing one. Callers that want one row per
     * pair call hasRecord first and then choose between insert and update.
     */
    @Synchronized
    fun insert(videoId: String, userId: String, videoFrom: String, videoName: String, playArr: String, playTime: String, playStatus: Int) {
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (tableExists(VIDEO_PLAY_RECORD)) {
                Logger.d("数据库表插入1")
                db = DatabaseManager.getInstance().open()
                // The column list and the seven placeholders are in the same order as the bound
                // arguments in the next call, so reordering one requires reordering the other.
                val sql = "insert into $VIDEO_PLAY_RECORD(" + VIDEOID + "," + USERID + "," + VIDEO_FROM + "," + VIDEO_NAME + "," + PLAY_TIME_ARR + "," + LAST_PLAY_TIME + "," + PLAY_STATUS + ")values (?,?,?,?,?,?,?)"
                // playStatus is bound as an integer into the integer PlayStatus column, and the
                // other six values are bound as strings.
                db!!.execSQL(sql, arrayOf<Any>(videoId, userId, videoFrom, videoName, playArr, playTime, playStatus))
                Logger.d("数据库表插入2")
            } else {
                Logger.d("数据库表不存在")
            }
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
    }

    /**
     * Overwrites name, play array, last play time, source and status on every row matching both
     * ids. When no row matches, nothing changes and no row is inserted.
     */
    fun update(videoId: String, userId: String, videoFrom: String, videoName: String, playArr: String, playTime: String, playStatus: Int) {
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (tableExists(VIDEO_PLAY_RECORD)) {
                Logger.d("数据库表更新1")
                db = DatabaseManager.getInstance().open()
                val values = ContentValues()
                values.put(VIDEO_NAME, videoName)
                values.put(PLAY_TIME_ARR, playArr)
                values.put(LAST_PLAY_TIME, playTime)
                values.put(VIDEO_FROM, videoFrom)
                values.put(PLAY_STATUS, playStatus)

                val whereClause = "$VIDEOID=? and $USERID=?"

                // ret is the number of rows changed: 0 when the pair is absent, or more than 1 if
                // duplicate rows were inserted earlier.
                val ret = db!!.update(VIDEO_PLAY_RECORD, values, whereClause, arrayOf(videoId, userId))

                Logger.d("数据库表更新2  ResultInfluenceNum:$ret")
            } else {
                Logger.d("数据库表不存在")
            }
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
        }
    }

    /**
     * Returns null when the table is missing or the query throws before the cursor is read.
     * Otherwise it returns a bean built from the matching rows.
     */
    @Synchronized
    fun getRecord(videoId: String, userId: String): VideoPlayBean? {
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        var result: VideoPlayBean? = null
        try {

            if (tableExists(VIDEO_PLAY_RECORD)) {
                Logger.d("数据库表查询1")
                db = DatabaseManager.getInstance().open()

                // Define a projection that specifies which columns from the database
                // you will actually use after this query.
                val projection = arrayOf<String>(PLAY_TIME_ARR, LAST_PLAY_TIME, VIDEO_FROM, VIDEO_NAME, PLAY_STATUS)

                val selection = "$VIDEOID=? and $USERID=?"
                val selectionArgs = arrayOf<String>(videoId, userId)
                cursor = db!!.query(
                        VIDEO_PLAY_RECORD,   // The table to query
                        projection,             // The array of columns to return (pass null to get all)
                        selection,              // The columns for the WHERE clause
                        selectionArgs,          // The values for the WHERE clause
                        null,           // don't group the rows
                        null,            // don't filter by row groups
                        null,               // The sort order
                        null                // limit
                )
                // A bean is created as soon as a cursor exists, even before any row is read. With
                // zero matches, the result is a VideoPlayBean whose fields this method never set,
                // not null.
                if (null != cursor) {
                    val videoPlayBean = VideoPlayBean()
                    // Each row overwrites the same bean, so with duplicate rows the values from
                    // the last row the cursor returns are the ones kept.
                    while (cursor.moveToNext()) {
                        val playTimeArr = cursor.getString(cursor.getColumnIndex(PLAY_TIME_ARR))
                        val lastPlayTime = cursor.getString(cursor.getColumnIndex(LAST_PLAY_TIME))
                        val videoFrom = cursor.getString(cursor.getColumnIndex(VIDEO_FROM))
                        val videoName = cursor.getString(cursor.getColumnIndex(VIDEO_NAME))
                        val playStatus = cursor.getInt(cursor.getColumnIndex(PLAY_STATUS))

                        videoPlayBean.PlayTimeArr = playTimeArr
                        videoPlayBean.LastPlayTime = lastPlayTime
                        videoPlayBean.VideoFrom = videoFrom
                        videoPlayBean.VideoName = videoName
                        videoPlayBean.PlayStatus = playStatus
                        // UserId and VideoId come from the arguments, not from the cursor, because
                        // the projection does not include those columns.
                        videoPlayBean.UserId = userId
                        videoPlayBean.VideoId = videoId

                    }
                    result = videoPlayBean
                }
                Logger.d("数据库表查询2 Result:$result")
            } else {
                Logger.d("数据库表不存在")
            }
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()

        } finally {
            cursor?.close()

            if (db != null) {
                DatabaseManager.getInstance().close()
            }
            // Returning here swallows any throwable and always yields the result read so far
            return result
        }
    }

    /**
     * Returns true when at least one row matches both ids, and false when none match, the table is
     * missing or an error occurs.
     */
    @Synchronized
    fun hasRecord(videoId: String, userId: String): Boolean {
        dbHelper = DatabaseHelper(context)
        DatabaseManager.initialize(dbHelper)
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        var result = false
        try {

            if (tableExists(VIDEO_PLAY_RECORD)) {
                Logger.d("数据库表查询1")
                db = DatabaseManager.getInstance().open()

                // The inner try closes the cursor before the outer finally closes the database, so
                // the cursor is never used after its connection is released.
                try {
                    // Define a projection that specifies which columns from the database
                    // you will actually use after this query.
                    val projection = arrayOf<String>(LAST_PLAY_TIME, PLAY_TIME_ARR, PLAY_STATUS)

                    val selection = "$VIDEOID=? and $USERID=?"
                    val selectionArgs = arrayOf<String>(videoId, userId)

                    cursor = db!!.query(
                            VIDEO_PLAY_RECORD,   // The table to query
                            projection,             // The array of columns to return (pass null to get all)
                            selection,              // The columns for the WHERE clause
                            selectionArgs,          // The values for the WHERE clause
                            null,           // don't group the rows
                            null,            // don't filter by row groups
                            null,               // The sort order
                            null                // limit
                    )

                    if (null != cursor) {
                        // The loop only confirms that a row exists. It stops being true only when
                        // there are zero matches, and any count of one or more gives the same
                        // answer.
                        while (cursor.moveToNext()) {
                            result = true

                        }
                    }
                    Logger.d("数据库表查询2  result:$result")
                } catch (exp: Exception) {
                    exp.printStackTrace()
                } finally {
                    cursor?.close()
                }
            } else {
                Logger.d("数据库表不存在")
            }
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close()
            }
            // Returning here swallows any throwable and always yields the result read so far
            return result
        }
    }

    companion object {

        val instance: VideoPlayRecordDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VideoPlayRecordDao() }

    }
}
