/*
 * Opens the courseware SQLite file for DatabaseManager at schema version 1 but creates no tables
 * itself; CoursewareDao.createTable does that. When an upgrade from version 1 runs, it empties
 * both courseware tables and keeps their schema.
 */
package app.courseware.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CoursewareDbHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "jpteachertv.db";
    String itemTable = "json_courseware_item_datas";
    String coursewareTable = "json_courseware_datas";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open of an existing file.
     */
    private static int DB_VERSION = 1;

    public CoursewareDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the file is first created and only logs, so the item table appears only after
     * createTable.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("msg", "new create db(PCDBHelper.onCreate)");
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is lower than DB_VERSION; rows are
     * deleted, tables kept.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("msg", "new onUpgrade db" + oldVersion);
        if (oldVersion == 1) {
            Log.i("msg", "new onUpgrade db" + oldVersion + "need delete start");
            //清空两张表的数据
            try {
                // Each DELETE has its own try, so a table that was never created does not stop the
                // other table from being cleared.
                db.execSQL("DELETE FROM " + coursewareTable + ";");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("DELETE FROM " + itemTable + ";");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("msg", "new onUpgrade db" + oldVersion + "need delete end");
        }
    }
}
