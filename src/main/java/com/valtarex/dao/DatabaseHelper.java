/*
 * Opens the app's SQLite database under the name and version from DbConstants and upgrades its
 * schema. On an upgrade to version 107, onUpgrade adds user status and name columns to the local
 * user table and the chat list table. It checks each column with hasColumn first, so a column that
 * already exists is skipped instead of making ALTER TABLE fail.
 */
package com.valtarex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.valtarex.config.DbConstants;
import com.zalrabex.bl.log.Logger;

public class DatabaseHelper extends SQLiteOpenHelper{

  public DatabaseHelper(Context context) {
    super(context,DbConstants.INSTANCE.getDbName(),null,DbConstants.INSTANCE.getDbVersion());
  }

  /**
   * Checks for a column by running a zero-row query, whose cursor still carries the column names.
   * Returns false for an empty table or column name and when the query throws, for example for a
   * missing table. The cursor is closed on every path.
   */
  private boolean hasColumn(SQLiteDatabase database,String table, String column) {
    Cursor cursor = null;
    boolean result = false;
    if (TextUtils.isEmpty(table) || TextUtils.isEmpty(column)) {
      Logger.error("数据库表 is null 或 列名 is null");
      return result;
    }

    try {
      cursor = database.rawQuery("select * from " + table + " limit 0", null);
      if (cursor != null && cursor.getColumnIndex(column) != -1) {
        result = true;
      }
    } catch (Exception e) {
      Logger.error("数据库表检查错误");
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return result;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Only logs; no tables are built here.
    Log.i("msg", "new create db(PCDBHelper.onCreate)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Logger.info("JPSDBHelper onUpgrade  oldVersion:" + oldVersion + "  newVersion:" + newVersion);
    // Runs only when the target version is exactly 107 and higher than the old one, so 106 to 107
    // adds the columns while any other target version leaves the schema untouched here.
    if (newVersion == 107 && newVersion > oldVersion) {
      // Add the user status and name columns only where they are still missing
      if (!hasColumn(db,DbConstants.INSTANCE.getLocalUserTable(), MelnoDexUserDao.Companion.getInstance().getUserStatusColumnName())) {
        // Existing rows get -1 in the new status column.
        db.execSQL("ALTER TABLE " + DbConstants.INSTANCE.getLocalUserTable() + " ADD " + MelnoDexUserDao.Companion.getInstance().getUserStatusColumnName() + " integer default -1;");
      }
      if (!hasColumn(db,DbConstants.INSTANCE.getChatListTable(), MsgDetailDao.Companion.getInstance().getMsgUserStatus())) {
        db.execSQL("ALTER TABLE " + DbConstants.INSTANCE.getChatListTable() + " ADD " + MsgDetailDao.Companion.getInstance().getMsgUserStatus() + " integer default -1;");
      }

      if (!hasColumn(db,DbConstants.INSTANCE.getLocalUserTable(), MelnoDexUserDao.Companion.getInstance().getUserNameColumnName())) {
        // SQLite only allows adding a NOT NULL column when it has a non-null default, so the
        // empty-string default is what lets existing rows take this column.
        db.execSQL("ALTER TABLE " + DbConstants.INSTANCE.getLocalUserTable() + " ADD " + MelnoDexUserDao.Companion.getInstance().getUserNameColumnName() + " varchar not null default '';");
      }

      if (!hasColumn(db,DbConstants.INSTANCE.getChatListTable(), MsgDetailDao.Companion.getInstance().getMsgUserRemarkName())) {
        db.execSQL("ALTER TABLE " + DbConstants.INSTANCE.getChatListTable() + " ADD " + MsgDetailDao.Companion.getInstance().getMsgUserRemarkName() + " varchar not null default '';");
      }
    }
  }

}
