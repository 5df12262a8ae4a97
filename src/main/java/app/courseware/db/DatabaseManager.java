/*
 * Shares one writable SQLiteDatabase among callers by reference counting: openDatabase raises a
 * counter and opens the database for the first holder, and release lowers it and closes the
 * database when the last holder leaves. initializeInstance2 must run before getInstance, and each
 * openDatabase needs exactly one matching release.
 */
package app.courseware.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrabex.bl.log.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    /**
     * Number of callers currently holding the database.
     */
    private AtomicInteger openCounter = new AtomicInteger();

    private static DatabaseManager instance;
    /**
     * Set once, by the first initializeInstance2 call.
     */
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public synchronized static DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Later calls do nothing, so only the first helper passed in is ever used.
     */
    public synchronized static void initializeInstance2(SQLiteOpenHelper mHelper) {
        if (instance == null) {
            instance = new DatabaseManager();
            helper = mHelper;
        }
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the 0→1 step opens the database; for example, a second holder moves the count 1→2
        // and gets the same object.
        if (openCounter.incrementAndGet() == 1) {
            // Opening new database
            try {
                database = helper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Undoes the increment so the next call tries to open again instead of returning a
                // database that was never opened.
                openCounter.decrementAndGet();
                throw e;
            }
            Logger.log("msg", "sql start open");
        }
        Logger.log("msg", "sql has opened");
        return database;
    }

    public synchronized void release() {
        // For example, with two holders 2→1 keeps the database open and 1→0 closes it.
        if (openCounter.decrementAndGet() == 0) {
            // Closing database
            database.close();
            Logger.log("msg", "sql has closed");
        }
    }

    /**
     * Same as release.
     */
    public void closeDatabase() {
        release();
    }
}
