/*
 * Opens the app's SQLite database under the name and version from StorageKeys. onCreate and
 * onUpgrade only log, so no tables are created here and a version change leaves the stored schema
 * as it is.
 */
package com.valtarex.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valtarex.storage.StorageKeys;
import com.zalrabex.bl.log.Logger;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, StorageKeys.INSTANCE.getDbName(), null, StorageKeys.INSTANCE.getDbVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("msg", "new create db(PCDBHelper.onCreate)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.logDebug("JPSDBHelper onUpgrade  oldVersion:" + oldVersion + "  newVersion:" + newVersion);
    }
}
