/*
 * Stores courseware JSON records in one SQLite table looked up by name, along with an id, a
 * version, the owning username and a download status. A shared instance comes from getInstance.
 * Each operation builds a new CoursewareDbHelper, passes it to
 * DatabaseManager.initializeInstance2, checks the table with tableExists, and only then opens the
 * database. Every successful openDatabase is paired with one release in a finally block.
 * createTable must run first: insert, update, delete and lookup return false, 0 or null when the
 * table is missing. Exceptions are printed and swallowed, not thrown.
 */
package app.courseware.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quanebex.baselibray.models.CourseWareLocalModel;
import com.zalrabex.bl.log.Logger;

public class CourseWareLocalDao {
    /**
     * Reassigned by every operation, so it only ever holds the most recent helper.
     */
    private CoursewareDbHelper dbHelper;
    private Context context;
    /**
     * The single table every method targets; it is passed to tableExists and also concatenated
     * into the SQL strings.
     */
    String tableName = "json_courseware_datas";
    private static CourseWareLocalDao instance;

    private CourseWareLocalDao(Context context) {
        this.context = context;
    }

    public static CourseWareLocalDao getInstance(Context context) {

        // Only the first call creates the object, so the context given then is kept and the
        // argument of later calls is ignored.
        if (instance == null) {
            instance = new CourseWareLocalDao(context);
        }
        return instance;
    }


    /***
     * @param jsons 课件json数据
     * @param name  课件名字
     * @param id    课件编号
     * @param vesion 课件版本号
     * @param user 所属用户username
     * @param load_status 下载状态
     */
    public synchronized boolean insert(String name,String jsons, String id,String vesion,String user,String load_status){

        // Every operation prepares the same way: a new helper goes to initializeInstance2 before
        // any openDatabase call.
        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        SQLiteDatabase db = null;
        boolean isSuc = false;
        try{
            // tableExists opens and releases the database on its own, so this check completes
            // before this method opens it.
            if(tableExists(tableName)) {
                Logger.d("数据库表插入1");
                db = DatabaseManager.getInstance().openDatabase();
                // Values are bound as parameters. json_name has no unique constraint, so inserting
                // the same name twice stores two rows, and later updates or deletes by that name
                // affect both.
                db.execSQL("insert into " + tableName + "(json_name,json_data,json_id,json_vesion,json_user,json_load_status)" + "values (?,?,?,?,?,?)",
                        new Object[]{name,jsons,id,vesion,user,load_status});
                Logger.d("数据库表插入2");
                // Reached only when execSQL did not throw, so true means the row was written.
                isSuc = true;
            }else{
                Logger.d("数据库表不存在");
            }

        }catch(Exception e){
            e.printStackTrace();
        } finally {
            // Release only after a successful open, which keeps opens and releases balanced; when
            // the table was missing nothing was opened.
            if(db != null){
                DatabaseManager.getInstance().release();
            }
        }

        return isSuc;
    }

    /**
     * 根据jsons的name删除记录
     */
    public int deleteByName(String name){
        int rows=0;
        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        SQLiteDatabase db = null;
        try {
            if (tableExists(tableName)) {
                Logger.d("数据库表删除1");
                db = DatabaseManager.getInstance().openDatabase();
                // String.valueOf turns a null name into the text "null", so a null argument
                // matches rows stored with that literal name. The result is the number of rows
                // removed, for example 2 when a name was inserted twice.
                rows = db.delete(tableName, "json_name=?", new String[]{String.valueOf(name)});
                Logger.d("数据库表删除2="+rows);
            } else {
                Logger.d("数据库表不存在");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            if(db != null){
                DatabaseManager.getInstance().release();
            }
        }
        return rows;
    }


    /**
     * 根据name查询记录
     */
    public synchronized  CourseWareLocalModel findByName(String name) {
        CourseWareLocalModel model = null;

        String sql = "SELECT * FROM " + tableName + " where json_name= ?";
        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            if (tableExists(tableName)) {
                Logger.d("数据库表查询1");
                db = DatabaseManager.getInstance().openDatabase();
                cursor = db.rawQuery(sql, new String[]{String.valueOf(name)});
                // The model is created whenever the query runs, so a name with no rows returns an
                // empty model rather than null. Null is returned only when the table is missing or
                // an exception occurs before this point.
                if (cursor != null) {
                    model = new CourseWareLocalModel();
                    // Each row overwrites the same model, so with duplicate names the values of
                    // the last row read are returned.
                    while (cursor.moveToNext()) {
                        String jsonName = cursor.getString(cursor.getColumnIndex("json_name"));
                        String jsonId = cursor.getString(cursor.getColumnIndex("json_id"));
                        String json_vesion = cursor.getString(cursor.getColumnIndex("json_vesion"));
                        String json_user = cursor.getString(cursor.getColumnIndex("json_user"));
                        String json_load_status = cursor.getString(cursor.getColumnIndex("json_load_status"));
                        String jsonData = cursor.getString(cursor.getColumnIndex("json_data"));
                        model.setJson_id(jsonId);
                        model.setJson_name(jsonName);
                        model.setJson_vesion(json_vesion);
                        model.setJson_user(json_user);
                        model.setJson_load_status(json_load_status);
                        model.setJson_data(jsonData);
                    }
                }
                Logger.d("数据库表查询2");
            } else {
                Logger.d("数据库表不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if(db != null){
                DatabaseManager.getInstance().release();
            }
        }
        return model;
    }


    /***
     * 更新课件数据
     * @param name 课件name
     * @param jsons 课件数据
     * @param id 课件编号
     * @param vesion 课件版本号
     * @param user 所属用户username
     */
    public int update(String name,String jsons, String id,String vesion,String user){
        int rows=0;
        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        SQLiteDatabase db = null;
        try{

            if (tableExists(tableName)) {
                Logger.d("数据库表更新1");
                db = DatabaseManager.getInstance().openDatabase();
                //要更新的数据
                ContentValues cv=new ContentValues();
                // json_load_status is not put here, so an update keeps the stored download status;
                // updateLoadStatus changes it separately. json_name is the match key and is not
                // rewritten.
                cv.put("json_data", jsons);
                cv.put("json_id",id);
                cv.put("json_vesion",vesion);
                cv.put("json_user",user);

                // Returns how many rows matched the name. A result of 0 means no record has that
                // name, or the table is absent.
                rows=db.update(tableName, cv, "json_name=?", new String[]{String.valueOf(name)});
                Logger.d("数据库表更新2="+rows);
            } else {
                Logger.d("数据库表不存在");
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(db != null){
                DatabaseManager.getInstance().release();
            }
        }

        return rows;
    }


    /**
     * 判断某张表是否存在
     *
     * @param tableName 表名
     */
    public   boolean tableExists(String tableName) {
        // A null or empty name returns false without opening the database.
        if (TextUtils.isEmpty(tableName)) {
            Logger.d("数据库表 is null");
            return false;
        }

        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        SQLiteDatabase db = null;
        Cursor cursor = null;
        boolean isExit = false;
        try {
            db = DatabaseManager.getInstance().openDatabase();
            // count(*) always yields exactly one row, so moveToNext succeeds whenever the query
            // runs. The count is 1 when the table exists and 0 otherwise.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
            // Trimmed, so surrounding spaces in the argument do not make the lookup miss.
            cursor = db.rawQuery(sql,new String[]{tableName.trim()});
            if(cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if(count>0){
                    isExit = true;
                }
            }
        } catch (Exception e) {
            // On error the result stays false, and callers treat that as the table being absent.
            Logger.d("数据库表检查错误");
            e.printStackTrace();
        }finally{
            if (null != cursor) {
                cursor.close();
            }
            if(db != null){
                DatabaseManager.getInstance().release();
            }
        }
        return isExit;

    }


    /***
     * 课件表更新下载状态
     */
    public int updateLoadStatus(String name,String load_status) {
        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);

        int rows = 0;
        SQLiteDatabase db = null;
        try {

            if (tableExists(tableName)) {
                Logger.d("数据库表更新下载状态1");
                db = DatabaseManager.getInstance().openDatabase();
                //要更新的数据
                ContentValues cv = new ContentValues();
                // Only the status column changes, and every row with that name receives the new
                // value.
                cv.put("json_load_status", load_status);

                rows = db.update(tableName, cv, "json_name=?", new String[]{String.valueOf(name)});
                Logger.d("数据库表更新下载状态2="+rows);
            } else {
                Logger.d("数据库表不存在");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().release();
            }
        }
        return rows;
    }


    /***
     * 创建课件数据缓存表
     */
    public void createTable(){

        dbHelper = new CoursewareDbHelper(context);
        DatabaseManager.initializeInstance2(dbHelper);


        // Checking first skips opening the database when the table is already there. The "if not
        // exists" clause still guards against a table created between the check and the statement.
        if(!tableExists(tableName)) {
            Logger.d("数据库表创建1");
            SQLiteDatabase db = null;
            try{
                db = DatabaseManager.getInstance().openDatabase();
                //创建表格
                db.execSQL("create table if not exists " + tableName + " (_id integer PRIMARY KEY AUTOINCREMENT,json_name varchar(100),json_data text,json_id varchar(100),json_vesion varchar(100),json_user varchar(100),json_load_status varchar(100))");
                Logger.d("数据库表创建2");
            }catch(Exception e){
                e.printStackTrace();
                Logger.d("数据库表创建错误");
            } finally {
                if(db != null){
                    DatabaseManager.getInstance().release();
                }
            }

        }else{
            Logger.d("数据库表 已存在");
        }

    }

}
