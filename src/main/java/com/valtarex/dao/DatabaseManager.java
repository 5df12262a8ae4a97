/*
 * Shares one writable SQLite database among callers by counting opens and closes. initialize must
 * run before getInstance, which throws otherwise. The database is fetched from the helper on the
 * first open and closed when the count falls back to zero, so every open must be paired with one
 * close.
 */
package com.valtarex.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrabex.bl.log.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    private AtomicInteger openCount = new AtomicInteger();
    private SQLiteDatabase database;
    private static SQLiteOpenHelper helper;
    /**
     * Only the first call takes effect; later calls keep the original helper.
     */
    public static synchronized void initialize(SQLiteOpenHelper dbHelper) {
        if (instance == null) {
            instance = new DatabaseManager();
            helper = dbHelper;
        }
    }

    private static DatabaseManager instance;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

    public synchronized SQLiteDatabase open() {
        int i = openCount.incrementAndGet();
        Logger.print("打开数据库计数" + i);
        if (i == 1) {
            try {
                database = helper.getWritableDatabase();
            } catch (RuntimeException e) {
                openCount.decrementAndGet();
                throw e;
            }
            Logger.printWithTag("msg","sql start open");
        }
        Logger.printWithTag("msg","sql has opened");
        return database;
    }

    public synchronized void close() {
        // Close the database once the last user releases it
        int i = openCount.decrementAndGet();
        Logger.print("关闭数据库计数" + i);
        if (i == 0) {
            database.close();
            Logger.printWithTag("msg","sql has closed");
        }
    }
}
