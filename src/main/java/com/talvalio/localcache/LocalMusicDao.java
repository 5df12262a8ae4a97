/*
 * Keeps a local SQLite record of downloaded audio items in one table whose name comes from project
 * settings. Callers obtain the single instance with getInstance, and createTable must run before
 * the other operations can find the table. Each operation checks tableExists first and only logs
 * when the table is missing. Each one also builds a fresh DatabaseHelper, hands it to
 * DatabaseManager, opens the database, and calls closeDatabase in a finally block. Rows are looked
 * up by json_tag, built as a tag or name joined to the current user id with a hyphen, so different
 * users' entries stay apart.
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
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.cm.models.LocalMusicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作
 */

public class LocalMusicDao {

    /**
     * Read once, when the single instance is constructed, so a later change to the settings does
     * not reach this object. Every statement below either concatenates this name into SQL or
     * passes it to query, update, insert or delete.
     */
    String tableName = ProjectConfig.getInstance().getSettings().getTableName();

    private static LocalMusicDao instance;

    private DatabaseHelper dbHelper;

    private Context context;

    private LocalMusicDao(Context context) {
        this.context = context;
    }


    /**
     * Creates the instance on the first call only. The context passed on later calls is ignored,
     * so the first caller's context is kept for every DatabaseHelper built afterwards.
     */
    public static LocalMusicDao getInstance(Context context) {
        if (instance == null) {
            instance = new LocalMusicDao(context);
        }
        return instance;
    }


    public void createTable()

    {
       // Creates the table with an autoincrement _id and text columns for name, JSON payload,
       // audio path, book id, mid, user, load status, update status and tag. If the table already
       // exists, it only logs whether json_update_status is present and adds no column.
       dbHelper = new DatabaseHelper( context ); //初始化数据库实例
        DatabaseManager.initializeInstance2(dbHelper);//创建数据库
        // tableExists opens and closes the database on its own before this method opens it again
        // for the CREATE statement.
        if(!tableExists(tableName)) {
            LogUtil.d("数据库表创建1");
            SQLiteDatabase db = null;
            try {
                db = DatabaseManager.getInstance().openDatabase();
                // "if not exists" makes the statement do nothing if the table appeared between the
                // check above and this call.
                db.execSQL( "create table if not exists " + tableName + " (" +
                        "_id integer PRIMARY KEY AUTOINCREMENT," +
                        "json_name varchar(100)," +
                        "json_data text,"+
                        "audio_path varchar(130)," +
                        "json_bookId varchar(100),"+
                        "json_mid varchar(100)," +
                        "json_user varchar(100)," +
                        "json_load_status varchar(100)," +
                        "json_update_status varchar(100)," +
                        "json_tag varchar(100)" +
                        ")" );
                LogUtil.d("数据库表创建2");
            } catch (Exception e) {
                // Errors are only logged, so a failed creation shows up later as "table missing"
                // and every other operation quietly does nothing.
                e.printStackTrace();
                LogUtil.d("数据库表创建错误");
            } finally {
                // closeDatabase runs only when openDatabase succeeded, which keeps each open
                // paired with exactly one close.
                if (db != null) {
                    DatabaseManager.getInstance().closeDatabase();
                }
            }

        }else{
            LogUtil.d("数据库表 已存在 haveColumn:"+columnExists(tableName, "json_update_status"));
        }
    }

    /**
     * 判断表是否存在
     * @param tableName 要检测的表名
     * @return 存在返回 true 不存在返回 false
     */
    public boolean tableExists(String tableName)
    {
        boolean result = false;
        // An empty or null name returns false before any database work is done.
        if(TextUtils.isEmpty(tableName))
        {
            LogUtil.d("数据库表 is null");
            return result;
        }
        dbHelper = new DatabaseHelper( context ); //初始化数据库实例
        DatabaseManager.initializeInstance2(dbHelper);//创建数据库
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseManager.getInstance().openDatabase();
            // Counts sqlite_master entries of type table with exactly this name. The name is bound
            // as a parameter after trimming, so " music " matches a table named "music", and a
            // count of 1 gives true.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        }catch (Exception e){
            LogUtil.d("数据库表检查错误");
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }

            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return result;

    }

    /**
     * * 判断表中 列名
     * @param tableName 表名
     * @param columnName 列名
     * @return 存在返回 true 不存在返回 false
     */
    public boolean columnExists(String tableName, String columnName)
    {
        boolean result = false;
        if(TextUtils.isEmpty(tableName)||TextUtils.isEmpty(columnName))
        {
            LogUtil.d("数据库表 is null 或 列名 is null");
            return result;
        }
        dbHelper = new DatabaseHelper( context ); //初始化数据库实例
        DatabaseManager.initializeInstance2(dbHelper);//创建数据库
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance().openDatabase();
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names, so
            // getColumnIndex returns -1 only when the column is absent. The name is concatenated
            // into the SQL, so a missing table throws here and the method returns false.
            String sql = "select * from " + tableName + " limit 0";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(columnName);
                if (columnIndex != -1) {
                    result = true;
                }
            }
        }catch (Exception e){
            LogUtil.d("数据库表检查错误");
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return result;

    }

    /**
     * 获取已下载数据
     */
    public synchronized List<LocalMusicModel>  loadUserDownloads(){
        // Collects every row of the current user that has both a local audio path and load status
        // "1". The method is synchronized on this instance, as findDownloaded is; the write
        // methods are not.
        String user = UserManager.getInstance().getUserId();
        List<LocalMusicModel> downloadedData = new ArrayList<>();//成功下载到本地的条目
        dbHelper = new DatabaseHelper( context ); //初始化数据库实例
        DatabaseManager.initializeInstance2(dbHelper);//创建数据库
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            if(tableExists(tableName)) {
                LogUtil.d("数据库表查询1");
                db = DatabaseManager.getInstance().openDatabase();
                String selection = "json_user = ?";
                // String.valueOf on a null user id produces the text "null", so only rows stored
                // with that literal user would match.
                cursor = db.query(tableName, null, selection, new String[]{String.valueOf(user)}, null, null, null);

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String json_name= cursor.getString(cursor.getColumnIndex("json_name"));
                        String json_bookId= cursor.getString(cursor.getColumnIndex("json_bookId"));
                        String json_mid= cursor.getString(cursor.getColumnIndex("json_mid"));
                        String json_user= cursor.getString(cursor.getColumnIndex("json_user"));
                        String json_load_status= cursor.getString(cursor.getColumnIndex("json_load_status"));
                        String json_data= cursor.getString(cursor.getColumnIndex("json_data"));
                        String audio_path= cursor.getString(cursor.getColumnIndex("audio_path"));
                        String json_update_status= cursor.getString(cursor.getColumnIndex("json_update_status"));
                        String json_tag= cursor.getString(cursor.getColumnIndex("json_tag"));
                        //过滤 没有下载完成的，和没有本地文件路径的
                        if (!TextUtils.isEmpty(audio_path)&& ClickUtil.isEqual(json_load_status, "1")) {
                            LocalMusicModel localMusicModel=new LocalMusicModel();
                            localMusicModel.setJson_booId(json_bookId);
                            localMusicModel.setJson_name(json_name);
                            localMusicModel.setJson_mid(json_mid);
                            localMusicModel.setJson_user(json_user);
                            localMusicModel.setJson_load_status(json_load_status);
                            localMusicModel.setJson_data(json_data);
                            localMusicModel.setAudio_path(audio_path);
                            localMusicModel.setJson_update_status(json_update_status);
                            localMusicModel.setJson_tag(json_tag);
                            downloadedData.add(localMusicModel);

                        }
                    }
                }
                LogUtil.d("数据库表查询2");
            }else{
                LogUtil.d("数据库表不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor!=null){
                cursor.close();
            }
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        // Never null. An empty list means no table, no matching rows, or an exception before the
        // first row was added. If an exception happens partway through, the rows added before it
        // are still returned.
        return downloadedData;
    }

    /**
     * 获取单个downloadedData
     */
    public synchronized LocalMusicModel findDownloaded(String tag){
        String user = UserManager.getInstance().getUserId();
        // The key is the tag, a hyphen and the user id; tag "a12" for user "7" looks up json_tag
        // "a12-7".
        String checkFor = tag+"-"+user;
        LogUtil.i("getDownloadedData  checkFor:"+checkFor);
        LocalMusicModel localMusicModel = null;
        dbHelper = new DatabaseHelper( context ); //初始化数据库实例
        DatabaseManager.initializeInstance2(dbHelper);//创建数据库
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            if(tableExists(tableName)) {
                LogUtil.d("数据库表查询1");
                db = DatabaseManager.getInstance().openDatabase();
                String selection = "json_tag = ?";
                cursor = db.query(tableName, null, selection, new String[]{checkFor}, null, null, null, null);
                if (cursor != null) {
                    // When several rows share the tag, each row with status "1" replaces the
                    // previous model, so the last such row in cursor order wins.
                    while (cursor.moveToNext()) {
                        String json_name= cursor.getString(cursor.getColumnIndex("json_name"));
                        String json_bookId= cursor.getString(cursor.getColumnIndex("json_bookId"));
                        String json_mid= cursor.getString(cursor.getColumnIndex("json_mid"));
                        String json_user= cursor.getString(cursor.getColumnIndex("json_user"));
                        String json_load_status= cursor.getString(cursor.getColumnIndex("json_load_status"));
                        String json_data= cursor.getString(cursor.getColumnIndex("json_data"));
                        String audio_path= cursor.getString(cursor.getColumnIndex("audio_path"));
                        String json_update_status= cursor.getString(cursor.getColumnIndex("json_update_status"));
                        String json_tag= cursor.getString(cursor.getColumnIndex("json_tag"));
                        // Unlike loadUserDownloads, this does not check audio_path, so a finished
                        // row with an empty path is still returned.
                        if ( ClickUtil.isEqual(json_load_status, "1")) {
                            localMusicModel=new LocalMusicModel();
                            localMusicModel.setJson_booId(json_bookId);
                            localMusicModel.setJson_name(json_name);
                            localMusicModel.setJson_mid(json_mid);
                            localMusicModel.setJson_user(json_user);
                            localMusicModel.setJson_load_status(json_load_status);
                            localMusicModel.setJson_data(json_data);
                            localMusicModel.setAudio_path(audio_path);
                            localMusicModel.setJson_update_status(json_update_status);
                            localMusicModel.setJson_tag(json_tag);
                        }
                    }
                }else{
                    LogUtil.i("cursor==null");
                }
                LogUtil.d("数据库表查询2");
            }else{
                LogUtil.d("数据库表不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor!=null){
                cursor.close();
            }
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        LogUtil.v("getDownloadedData result:"+localMusicModel);
        // Null when the table is missing, no row matched, no matching row had status "1", or an
        // exception occurred.
        return localMusicModel;
    }


    /**
     * 保存 或 更新 下载数据数据
     */
    public void saveDownloadData(String json_name,String json_data,String audio_path,String json_bookId, String json_mid, String json_user,String json_load_status,String json_update_status,String json_tag){
        // Inserts or updates one row. It counts rows whose json_tag equals json_name joined with
        // the current user id, and rewrites every column of those rows when the count is above
        // zero; otherwise it inserts a new row. The stored json_tag and json_user are the caller's
        // arguments, so the update branch finds a row only when an earlier call stored a tag in
        // that same name-user form.
        String user = UserManager.getInstance().getUserId();
        // 按 名称-用户 查找已有记录
        String checkFor = json_name+"-"+user;
        dbHelper = new DatabaseHelper( context ); //初始化数据库实例
        DatabaseManager.initializeInstance2(dbHelper);//创建数据库
        SQLiteDatabase db=null;
        try {
            if(tableExists(tableName)) {
                LogUtil.d("数据库表insertDownloadData");
                db = DatabaseManager.getInstance().openDatabase();
                String selection = "json_tag = ?";
                String[] selectionArgs = new String[]{checkFor};
                Cursor cursor = db.query(tableName, null, selection, selectionArgs, null, null, null);
                // The count only chooses between update and insert. A count of 2, for example,
                // updates both matching rows with the same values.
                int count= cursor.getCount();
                LogUtil.d("数据库表更新下载数据=count："+count);
                // Closed before writing; the cursor is only needed for its count.
                cursor.close();
                ContentValues cv = new ContentValues();//实例化ContentValues
                cv.put("json_name",json_name);
                cv.put("json_data",json_data);
                cv.put("audio_path",audio_path);
                cv.put("json_bookId",json_bookId);
                cv.put("json_mid",json_mid);
                cv.put("json_user",json_user);
                cv.put("json_load_status",json_load_status);
                cv.put("json_update_status",json_update_status);
                cv.put("json_tag",json_tag);
                if(count>0){
                    // update returns the number of rows changed and insert returns the new row id,
                    // or -1 on failure; both are only logged.
                    long result= db.update(tableName,cv, selection,selectionArgs);

                    LogUtil.d("数据库表更新数据="+result);
                }else{
                    long result= db.insert(tableName, null, cv);
                    LogUtil.d("数据库表插入数据="+result);
                }

            }else{
                LogUtil.d("数据库表不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }




    /**
     * Changes only json_update_status on rows whose json_tag is the tag joined with the current
     * user id. When no row matches, zero rows change and nothing is inserted.
     */
    public void updateUpdateStatus(String tag,String status){
        String user = UserManager.getInstance().getUserId();
        String json_tag=tag+"-"+user;
        dbHelper = new DatabaseHelper( context ); //初始化数据库实例
        DatabaseManager.initializeInstance2(dbHelper);//创建数据库
        SQLiteDatabase db=null;
        try {
            if(tableExists(tableName)) {
                db = DatabaseManager.getInstance().openDatabase();
                ContentValues cv = new ContentValues();//实例化ContentValues
                cv.put("json_update_status",status);
                String selection = "json_tag = ?";
                // The number of affected rows is discarded, so callers cannot tell whether any row
                // matched.
                db.update(tableName,cv,selection,new String[]{json_tag});
            }else{
                LogUtil.d("数据库表不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }



    /**
     * 删除下载数据
     */
    public void deleteDownloadData(String tag){
        // Deletes every row tagged tag-user, so tag "a12" for user "7" removes rows tagged
        // "a12-7". The logged result is the count removed, 0 when none matched. Only database rows
        // are removed; the file at audio_path is not touched here.
        String user = UserManager.getInstance().getUserId();
        String json_tag=tag+"-"+user;
        dbHelper = new DatabaseHelper( context ); //初始化数据库实例
        DatabaseManager.initializeInstance2(dbHelper);//创建数据库
        SQLiteDatabase db=null;
        try {
            if(tableExists(tableName)) {
                LogUtil.d("数据库表数据删除1");
                db = DatabaseManager.getInstance().openDatabase();
                String selection = "json_tag = ?";
                long result= db.delete(tableName,selection,new String[]{json_tag});
                LogUtil.d("数据库表数据删除2="+result);
            }else{
                LogUtil.d("数据库表数据不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }

}
