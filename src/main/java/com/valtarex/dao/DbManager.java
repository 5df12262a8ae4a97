/*
 * Shares one SQLiteDatabase across callers by counting references. init must run with a helper
 * before getInstance, or getInstance throws IllegalStateException. Each openDatabase should be
 * matched by a closeDatabase: the first open obtains the writable database, and the close that
 * brings the count back to zero closes it. Both methods are synchronized, so the counter and the
 * database field change together.
 */
package com.valtarex.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrabex.bl.log.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public class DbManager {
    private static SQLiteOpenHelper helper;
    private static DbManager instance;
    private AtomicInteger openCounter = new AtomicInteger();

    private SQLiteDatabase database;

    /**
     * Only the first call stores its helper; later calls, even with a different helper, change
     * nothing.
     */
    public synchronized static void init(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DbManager();
            DbManager.helper = helper;
        }
    }

    public synchronized static DbManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DbManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        int count = openCounter.incrementAndGet();
        Logger.logInfo("打开数据库计数" + count);
        // Example: the first caller gets count 1 and opens the database; a second caller gets 2
        // and receives the same already-open object.
        if (count == 1) {
            database = helper.getWritableDatabase();
            Logger.logInfo("msg", "sql start open");
        }
        Logger.logInfo("msg", "sql has opened");
        return database;
    }

    public synchronized void closeDatabase() {
        int count = openCounter.decrementAndGet();
        Logger.logInfo("关闭数据库计数" + count);
        // Only the close that returns the count to 0 closes the database; the next openDatabase
        // then reaches count 1 again and reopens it through the helper.
        if (count == 0) {
            database.close();
            Logger.logInfo("msg", "sql has closed");
        }
    }
}
