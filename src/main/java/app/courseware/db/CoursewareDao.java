/*
 * Stores and reads courseware JSON records in one SQLite table, matched by the json_name column,
 * with one method each to create the table, insert a row, update rows by name and look a row up by
 * name. Each of createTable, findByName, insert and update builds a CoursewareDbHelper, hands it
 * to DatabaseManager.initializeInstance2 and then calls tableExists. Until createTable has run,
 * the other three only log and return their empty result. Every opened database is handed back
 * through DatabaseManager.release in a finally block, which keeps the shared open count balanced.
 * Exceptions from database work are caught and printed rather than passed to callers.
 */
package app.courseware.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quanebex.baselibray.models.CourseWareLocalModel;
import com.zalrabex.bl.log.Logger;

public class CoursewareDao {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static CoursewareDao instance;
    /**
     * Kept from the first getInstance call and used to build every helper.
     */
    private Context context;
    private CoursewareDbHelper dbHelper;
    /**
     * Table used by every statement here; it matches the item table that CoursewareDbHelper clears
     * on upgrade.
     */
    String itemTableName = "json_courseware_item_datas";

    private CoursewareDao(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static CoursewareDao getInstance(Context context) {
        if (instance == null) {
            instance = new CoursewareDao(context);
        }
        return instance;
    }

    //查询
    public synchronized CourseWareLocalModel findByName(String name) {
        // A new helper is built on every call, but initializeInstance2 keeps only the first helper
        // it receives, so this one is used only when the manager is not yet set up.
        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        SQLiteDatabase database = null;
        Cursor cursor = null;
        CourseWareLocalModel model = null;
        try {
            // tableExists opens and releases the database on its own, so with no other holder the
            // count goes 0→1→0 and the database closes before the open just below reopens it.
            if (tableExists(itemTableName)) {
                Logger.log("数据库表查询1" + name);
                database = DatabaseManager.getInstance().openDatabase();
                String sql = "SELECT * FROM " + itemTableName + " where " + "json_name" + "=?";
                cursor = database.rawQuery(sql, new String[]{String.valueOf(name)});
                if (cursor != null) {
                    // The model is created even when no row matches, so an unknown name yields a
                    // model with null fields, while a missing table yields null.
                    model = new CourseWareLocalModel();
                    // json_name has no unique index, so a duplicated name gives several rows; each
                    // row overwrites the same model and the last row the cursor yields wins.
                    while (cursor.moveToNext()) {
                        String json_name = cursor.getString(cursor.getColumnIndex("json_name"));
                        String json_id = cursor.getString(cursor.getColumnIndex("json_id"));
                        String json_vesion = cursor.getString(cursor.getColumnIndex("json_vesion"));
                        String json_user = cursor.getString(cursor.getColumnIndex("json_user"));
                        String json_data = cursor.getString(cursor.getColumnIndex("json_data"));
                        model.setJson_id(json_id);
                        model.setJson_name(json_name);
                        model.setJson_vesion(json_vesion);
                        model.setJson_user(json_user);
                        model.setJson_data(json_data);
                    }
                }
                Logger.log("数据库表查询2");
            } else {
                Logger.log("数据库表不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                DatabaseManager.getInstance().release();
            }
            // Returning from finally hands back whatever was built, including a partly filled
            // model if reading failed midway.
            return model;
        }
    }

    //创建
    public void createTable() {
        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);
        // Skips opening the database when the table is already there; the statement's "if not
        // exists" also makes a repeat creation harmless.
        if (!tableExists(itemTableName)) {
            Logger.log("数据库表创建1");
            SQLiteDatabase database = null;
            try {
                // _id is the only key, so insert can store the same json_name twice and update
                // then changes every row sharing it.
                String table1 = "create table if not exists " + itemTableName +
                        " (_id integer PRIMARY KEY AUTOINCREMENT," +
                        "json_name varchar(100)," +
                        "json_data text," +
                        "json_id varchar(100)," +
                        "json_vesion varchar(100)," +
                        "json_user varchar(100)" +
                        ")";
                database = DatabaseManager.getInstance().openDatabase();
                database.execSQL(table1);
                Logger.log("数据库表创建2");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("数据库表创建错误");
            } finally {
                if (database != null) {
                    DatabaseManager.getInstance().release();
                }
            }
        } else {
            Logger.log("数据库表 已存在");
        }
    }

    //新增
    public synchronized boolean insert(String name, String json_data, String json_id, String json_vesion, String json_user) {
        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);
        // Becomes true only after execSQL completes; a missing table or any exception leaves it
        // false.
        boolean isSuccess = false;
        SQLiteDatabase database = null;
        try {
            if (tableExists(itemTableName)) {
                Logger.log("数据库表插入1" + name);
                database = DatabaseManager.getInstance().openDatabase();
                String sql = "insert into " + itemTableName +
                        "(json_name,json_data,json_id,json_vesion,json_user)" + "values (?,?,?,?,?)";
                // Values are bound in the order of the column list, so name goes into json_name
                // and json_user goes last.
                database.execSQL(sql, new Object[]{name, json_data, json_id, json_vesion, json_user});
                Logger.log("数据库表插入2");
                isSuccess = true;
            } else {
                Logger.log("数据库表不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                DatabaseManager.getInstance().release();
            }
        }
        return isSuccess;
    }

    //修改
    public synchronized int update(String name, String json_data, String json_id, String json_vesion, String json_user) {
        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);
        SQLiteDatabase database = null;
        // Count of changed rows; stays 0 when the table is missing, no row matches, or the update
        // throws.
        int order = 0;
        try {
            if (tableExists(itemTableName)) {
                Logger.log("数据库表更新1" + name);
                database = DatabaseManager.getInstance().openDatabase();
                ContentValues cv = new ContentValues();
                cv.put("json_data", json_data);
                cv.put("json_id", json_id);
                cv.put("json_vesion", json_vesion);
                cv.put("json_user", json_user);
                // json_name is only the match key and is not rewritten; for example, two stored
                // rows named "a" both change and 2 is returned.
                order = database.update(itemTableName, cv, "json_name=?", new String[]{String.valueOf(name)});
                Logger.log("数据库表更新2=" + order);
            } else {
                Logger.log("数据库表不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                DatabaseManager.getInstance().release();
            }
        }
        return order;
    }

    public synchronized boolean tableExists(String table) {
        // A null or empty name returns false before any helper or database work.
        if (TextUtils.isEmpty(table)) {
            Logger.log("数据库表 is null");
            return false;
        }
        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);
        boolean result = false;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = DatabaseManager.getInstance().openDatabase();
            // Counts sqlite_master entries of type table with the trimmed name, so " x " checks
            // table x.
            cursor = database.rawQuery("select count(*) as c from sqlite_master where type ='table' and name =?", new String[]{table.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            Logger.log("数据库表检查错误");
            e.printStackTrace();
            // The finally block still runs before this return, closing the cursor and releasing
            // the open count.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                DatabaseManager.getInstance().release();
            }
        }
        return result;
    }
}
