/*
 * Wraps one private SharedPreferences file named "DuoTeach" behind a static instance.
 * getInstance(Context) must be called before put or any getter, because the preferences field
 * stays null until then. Only the context passed on the first call opens the file; later contexts
 * are ignored. Writes go through put by value type, and reads go through typed getters that take
 * defaults.
 */
package com.valtarex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    private static PrefsManager instance = new PrefsManager();
    /**
     * Static and shared by all callers. It is set only once, inside getInstance.
     */
    private static SharedPreferences preferences = null;

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Opens the file only when preferences is null, then always returns the same instance.
     */
    public static PrefsManager getInstance(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("DuoTeach", Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * 添加缓存
     *
     * @param key
     * @param value
     */
    public void put(String key, Object value) {
        // Only String, Boolean, Integer, Float and Long are written. Any other type, and null, is
        // silently ignored. Each write is applied asynchronously.
        if (value instanceof String) {
            preferences.edit().putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Integer) {
            preferences.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Float) {
            preferences.edit().putFloat(key, (Float) value).apply();
        } else if (value instanceof Long) {
            preferences.edit().putLong(key, (Long) value).apply();
        }
    }

    public String getString(String key, String defVal) {
        return getPreferences().getString(key, defVal);
    }

    public boolean getBoolean(String key, boolean defVal) {
        return getPreferences().getBoolean(key, defVal);
    }

    /**
     * Like the other getters, this returns defVal when the key is absent. SharedPreferences throws
     * ClassCastException when the key holds a different type, for example a String stored through
     * put.
     */
    public int getInt(String key, int defVal) {
        return getPreferences().getInt(key, defVal);
    }

    public long getLong(String key, long defVal) {
        return getPreferences().getLong(key, defVal);
    }
}
