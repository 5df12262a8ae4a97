/*
 * Gives shared access to one private SharedPreferences file through a singleton: getInstance opens
 * the file on its first call, and the getters and putValue then read and write it.
 */
package app.display;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储常用变量值的工具类
 */

public class PrefsHelper {
    private static final String SHARD_PREFS_NAME = "duoduotv";

    private static PrefsHelper instance = new PrefsHelper();
    private static SharedPreferences preferences = null;

    /**
     * Only the first call's context opens the file; later contexts are ignored. The instance
     * methods need this call first, because preferences is null until then.
     */
    public static PrefsHelper getInstance(Context ctx) {
        if (preferences == null) {
            preferences = ctx.getSharedPreferences(SHARD_PREFS_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public boolean getBoolean(String prefKey, boolean defaultValue) {
        return preferences.getBoolean(prefKey, defaultValue);
    }

    public int getInt(String prefKey, int defaultValue) {
        return preferences.getInt(prefKey, defaultValue);
    }

    public String getString(String prefKey, String defaultValue) {
        return preferences.getString(prefKey, defaultValue);
    }

    /**
     * Each put writes synchronously with commit(); values of any other type, such as Float or
     * null, are dropped without error.
     */
    public void putValue(String key, Object object) {
        if (object instanceof String) {
            preferences.edit().putString(key, (String) object).commit();
        } else if (object instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) object).commit();
        } else if (object instanceof Integer) {
            preferences.edit().putInt(key, (Integer) object).commit();
        } else if (object instanceof Long) {
            preferences.edit().putLong(key, (Long) object).commit();
        }
    }
}
