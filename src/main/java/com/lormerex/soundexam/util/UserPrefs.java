/*
 * A process-wide singleton over one private SharedPreferences file. The file is opened from the
 * application context on the first getInstance call. Writes go through put and reads through
 * getString and getSchoolId.
 */
package com.lormerex.soundexam.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lormerex.soundexam.AppContextHolder;

public class UserPrefs {
    public static String userTokenKey = "cp_user_token";
    public static String userIdKey = "cp_user_id";
    /**
     * Shared static handle. getInstance must first run after AppContextHolder.appContext is set,
     * or opening the file fails.
     */
    private static SharedPreferences prefs;

    /**
     * The holder class delays creating the instance until the first getInstance call, and JVM
     * class initialisation runs that creation only once.
     */
    private static class SingletonHolder {
        private static final UserPrefs INSTANCE = new UserPrefs();
    }

    public static UserPrefs getInstance() {
        if (prefs==null){
            prefs = AppContextHolder.appContext.getSharedPreferences("jiupai",Context.MODE_PRIVATE);

        }
        return SingletonHolder.INSTANCE;
    }

    private UserPrefs() {

    }

    public String getSchoolId() {
        String schoolId = getString("dd_school_id", "");
        // A missing or empty stored value falls back to a fixed default id.
        if (TextUtils.isEmpty(schoolId)) {
            // default
            schoolId = "School_625d2adb4ab37e38cb5a5868";
        }
        return schoolId;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * Each write uses commit, which saves synchronously on the calling thread. Values of any other
     * type, and null, fail every instanceof check and are not stored.
     */
    public void put(String key, Object value) {


        if (value instanceof String) {
            prefs.edit().putString(key, (String) value).commit();

        } else if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, (boolean) value).commit();
        } else if (value instanceof Integer) {
            prefs.edit().putInt(key, (int) value).commit();
        } else if (value instanceof Long) {
            prefs.edit().putLong(key, (long) value).commit();
        }

    }

}
