/*
 * Keeps a per-user record of downloaded music tracks in one SQLite table whose name comes from
 * project settings, reached through a single shared instance. Each operation builds a fresh
 * DatabaseHelper, hands it to DatabaseManager, and checks sqlite_master for the table. Only then
 * does it open the database, run one query or write, and close it again in a finally block. Reads
 * and writes return empty results or do nothing until the table exists, which createTable normally
 * ensures. Rows are found either by json_user or by json_tag, a key of the form name, hyphen,
 * current user id. Caught exceptions are printed and logged, not rethrown.
 */
package com.talvalio.localcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorlelor.config.ProjectConfig;
import com.valtarex.dao.DatabaseHelper;
import app.courseware.db.DatabaseManager;
import com.dorlelor.models.LocalNBMusicModel;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicDao2 {
    /**
     * Lazily created singleton; the Context given on the first getInstance call is the one every
     * later operation uses.
     */
    private static LocalMusicDao2 instance;
    private DatabaseHelper dbHelper;
    private Context context;
    /**
     * Read once, when the singleton is constructed, so a settings change after that does not move
     * this DAO to another table.
     */
    String tableName = ProjectConfig.getInstance().getSettings().getLocalMusicTableName();

    private LocalMusicDao2(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their context argument and return the instance built on the first call.
     */
    public static LocalMusicDao2 getInstance(Context context) {
        if (instance == null) {
            instance = new LocalMusicDao2(context);
        }
        return instance;
    }

    /**
     * Checks for the table first and returns early if it exists, so the CREATE statement only runs
     * on a database that lacks it.
     */
    public void createTable() {
        // Every public method re-creates the helper and re-initialises DatabaseManager before
        // opening, so no method depends on another having run first.
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);
        if (isTableExists(tableName)){
            LogUtil.log("数据库表 已存在");
            return;
        }

        LogUtil.log("数据库表创建1");
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance().openDatabase();
            // Every column except _id is text. The json_load_status value "1" is what the query
            // methods treat as a finished download.
            String table = "create table if not exists " + tableName + " (_id integer PRIMARY KEY " +
                    "AUTOINCREMENT," +
                    "json_name varchar(100)," +
                    "json_data text," +
                    "origin_path varchar(130)," +
                    "ap_path varchar(130)," +
                    "json_albumId varchar(100)," +
                    "json_mid varchar(100)," +
                    "json_user varchar(100),"
                    + "json_load_status varchar(100)," +
                    "json_category varchar(100)," +
                    "json_author varchar(100)," +
                    "json_update_status varchar(100)," +
                    "json_tag varchar(100)" +
                    ")";
            db.execSQL(table);
            LogUtil.log("数据库表创建2");
        }catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("数据库表创建错误");
        }
        finally {
            // Close is only called when openDatabase returned a handle, so each close is paired
            // with a successful open.
            if (db!=null)
                DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns true only when sqlite_master reports at least one table with the trimmed name. A
     * null or empty name, or any error during the lookup, yields false.
     */
    public boolean isTableExists(String tableName) {
        boolean res = false;
        if (!TextUtils.isEmpty(tableName)){
            dbHelper = new DatabaseHelper(context);
            DatabaseManager.initializeInstance2(dbHelper);

            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseManager.getInstance().openDatabase();
                String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
                // The name is trimmed before binding, so " music " and "music" check the same
                // table.
                cursor = db.rawQuery(sql, new String[]{tableName.trim()});
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        res = true;
                    }
                }
            } catch (Exception e) {
                LogUtil.log("数据库表检查错误");
                e.printStackTrace();
            }finally {
                // The cursor is closed before the database, and both happen even when the query
                // throws.
                if (cursor!=null){
                    cursor.close();
                }
                if (db!=null)
                    DatabaseManager.getInstance().closeDatabase();
            }
        } else {
            LogUtil.log("数据库表 is null");
        }
        return res;
    }

    /**
     * Synchronized on the singleton together with queryByTag. The write methods are not
     * synchronized.
     */
    public synchronized List<LocalNBMusicModel> queryAllByUser() {
        // If getUserId returns null, String.valueOf below turns it into the literal "null", so the
        // query then matches rows whose json_user is that text.
        String user = UserManager.getInstance().getUserId();
        List<LocalNBMusicModel> data = new ArrayList<>();
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        SQLiteDatabase db = null;
        try {
            // isTableExists opens and closes the database on its own, before this method opens it
            // again for the query.
            if (isTableExists(tableName)){
                LogUtil.log("数据库表查询1");
                db = DatabaseManager.getInstance().openDatabase();
                Cursor cursor = null;
                try {
                    String where = "json_user = ?";
                    // Selects all columns for the user. The filter below then drops rows, so the
                    // returned list may be shorter than the cursor.
                    cursor = db.query(tableName, null, where, new String[]{String.valueOf(user)}, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String json_name = cursor.getString(cursor.getColumnIndex("json_name"));
                            String json_albumId = cursor.getString(cursor.getColumnIndex("json_albumId"));
                            String json_mid = cursor.getString(cursor.getColumnIndex("json_mid"));
                            String json_user = cursor.getString(cursor.getColumnIndex("json_user"));
                            String json_load_status = cursor.getString(cursor.getColumnIndex("json_load_status"));
                            String json_data = cursor.getString(cursor.getColumnIndex("json_data"));
                            String origin_path = cursor.getString(cursor.getColumnIndex("origin_path"));
                            String ap_path = cursor.getString(cursor.getColumnIndex("ap_path"));
                            String category = cursor.getString(cursor.getColumnIndex("json_category"));
                            String author = cursor.getString(cursor.getColumnIndex("json_author"));
                            // Only fully downloaded entries with both paths set
                            if (!TextUtils.isEmpty(origin_path) && !TextUtils.isEmpty(ap_path) && ClickUtil.isEqual(json_load_status, "1")) {
                                LocalNBMusicModel model = new LocalNBMusicModel();
                                model.setJson_albumId(json_albumId);
                                model.setJson_name(json_name);
                                model.setJson_mid(json_mid);
                                model.setJson_user(json_user);
                                model.setJson_load_status(json_load_status);
                                model.setJson_data(json_data);
                                model.setOrigin_path(origin_path);
                                model.setAp_path(ap_path);
                                model.setJson_category(category);
                                model.setJson_author(author);
                                data.add(model);
                            }
                        }
                    }
                    LogUtil.log("数据库表查询2");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                LogUtil.log("数据库表不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (db!=null)
                DatabaseManager.getInstance().closeDatabase();
        }
        // Never null: an empty list means a missing table, no matching rows, none passing the
        // filter, or an error.
        return data;
    }

    /**
     * Returns null when the table is missing or an exception occurs before the cursor is read.
     * Otherwise it returns a model, which stays blank when no matching row has load status "1".
     */
    public synchronized LocalNBMusicModel queryByTag(String name) {
        // Rows are tagged as "<name>-<user id>"
        String tag = name + "-" + UserManager.getInstance().getUserId();
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        SQLiteDatabase db = null;
        LocalNBMusicModel result = null;
        try {
            if (isTableExists(tableName)){
                LogUtil.log("数据库表查询1");
                db = DatabaseManager.getInstance().openDatabase();
                Cursor cursor = null;
                try {
                    String where = "json_tag = ?";
                    cursor = db.query(tableName, null, where, new String[]{tag}, null, null, null, null);
                    if (cursor != null) {
                        // Created before the loop, so the caller gets a non-null object even when
                        // the cursor has no rows.
                        result = new LocalNBMusicModel();
                        while (cursor.moveToNext()) {
                            String json_name = cursor.getString(cursor.getColumnIndex("json_name"));
                            String json_albumId = cursor.getString(cursor.getColumnIndex("json_albumId"));
                            String json_mid = cursor.getString(cursor.getColumnIndex("json_mid"));
                            String json_user = cursor.getString(cursor.getColumnIndex("json_user"));
                            String json_load_status = cursor.getString(cursor.getColumnIndex("json_load_status"));
                            String json_data = cursor.getString(cursor.getColumnIndex("json_data"));
                            String origin_path = cursor.getString(cursor.getColumnIndex("origin_path"));
                            String ap_path = cursor.getString(cursor.getColumnIndex("ap_path"));
                            String category = cursor.getString(cursor.getColumnIndex("json_category"));
                            String author = cursor.getString(cursor.getColumnIndex("json_author"));
                            String json_update_status = cursor.getString(cursor.getColumnIndex("json_update_status"));
                            String json_tag = cursor.getString(cursor.getColumnIndex("json_tag"));

                            // Fields are only copied from rows marked "1". If several rows share
                            // the tag, each qualifying row overwrites the previous one, so the
                            // last one read wins.
                            if (ClickUtil.isEqual(json_load_status, "1")) {
                                result.setJson_albumId(json_albumId);
                                result.setJson_name(json_name);
                                result.setJson_mid(json_mid);
                                result.setJson_user(json_user);
                                result.setJson_load_status(json_load_status);
                                result.setJson_data(json_data);
                                result.setOrigin_path(origin_path);
                                result.setAp_path(ap_path);
                                result.setJson_category(category);
                                result.setJson_author(author);
                                result.setJson_update_status(json_update_status);
                                result.setJson_tag(json_tag);
                            }
                        }
                    }
                    LogUtil.log("数据库表查询2");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                LogUtil.log("数据库表不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (db!=null)
                DatabaseManager.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * Acts as an upsert keyed on the tag built from name and the current user id. An existing
     * match is updated, otherwise a new row is inserted.
     */
    public void insertDownloadData(String name, String json_data, String originPath, String ap_path,
                                   String json_albumId, String json_mid, String json_user, String
                                           json_load_status, String json_category,String json_author,
                                   String json_update_status, String json_tag) {
        // The lookup uses this derived tag, while the stored json_tag column takes the json_tag
        // parameter. An update therefore only happens when a stored json_tag already equals
        // name-userid.
        String tag = name + "-" + UserManager.getInstance().getUserId();
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        SQLiteDatabase db = null;
        try {
            if (!isTableExists(tableName)){
                LogUtil.log("数据库表不存在");
                return;
            }

            LogUtil.log("数据库表insertDownloadData");
            db = DatabaseManager.getInstance().openDatabase();
            String where = "json_tag = ?";
            String[] whereArgs = new String[]{tag};
            Cursor cursor = db.query(tableName, null, where, whereArgs, null, null, null);
            // Only the row count is needed to choose between update and insert, so the cursor is
            // closed right after reading it.
            int count = cursor.getCount();
            LogUtil.log("数据库表更新下载数据=count：" + count);
            cursor.close();

            // All twelve columns are written on both paths, so an update replaces every field of
            // the matching rows, not just the changed ones.
            ContentValues cv = new ContentValues();
            cv.put("json_name", name);
            cv.put("json_data", json_data);
            cv.put("origin_path", originPath);
            cv.put("ap_path", ap_path);
            cv.put("json_albumId", json_albumId);
            cv.put("json_mid", json_mid);
            cv.put("json_user", json_user);
            cv.put("json_load_status", json_load_status);
            cv.put("json_category", json_category);
            cv.put("json_author", json_author);
            cv.put("json_update_status", json_update_status);
            cv.put("json_tag", json_tag);
            // With count 0 a new row is inserted and gets the next AUTOINCREMENT _id. With count
            // 2, both matching rows are rewritten with the same values.
            if (count > 0) {
                int update = db.update(tableName, cv, where, whereArgs);
                LogUtil.log("数据库表更新数据=" + update);
            } else {
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that value
                // is only logged.
                long insert = db.insert(tableName, null, cv);
                LogUtil.log("数据库表插入数据=" + insert);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Changes only json_update_status on rows whose tag equals name-userid. When no row matches,
     * nothing changes and no error is raised.
     */
    public void updateUpdateStatus(String name, String updateStatus) {
        String tag = name + "-" + UserManager.getInstance().getUserId();
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        SQLiteDatabase db = null;
        try {
            if (!isTableExists(tableName)){
                LogUtil.log("数据库表不存在");
                return;
            }
            db = DatabaseManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("json_update_status", updateStatus);
            String where = "json_tag = ?";
            // The affected-row count returned by update is discarded, so callers cannot tell
            // whether any row matched.
            db.update(tableName, cv, where, new String[]{tag});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Deletes every row carrying the current user's tag for this name. Rows stored under another
     * user id, or whose json_tag was saved in a different form, are left untouched.
     */
    public void deleteByTag(String name) {
        String tag = name + "-" + UserManager.getInstance().getUserId();
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        SQLiteDatabase db = null;
        try {
            if (!isTableExists(tableName)){
                LogUtil.log("数据库表不存在");
                return;
            }

            LogUtil.log("数据库表删除1");
            db = DatabaseManager.getInstance().openDatabase();
            String where = "json_tag = ?";
            // The deleted-row count is only logged. A count of 0 means no row had this tag.
            int delete = db.delete(tableName, where, new String[]{tag});
            LogUtil.log("数据库表删除2=" + delete);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                DatabaseManager.getInstance().closeDatabase();
        }
    }
}
