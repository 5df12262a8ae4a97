/*
 * Holds one eagerly created shared instance, and every typed put method routes to the inherited
 * putValue.
 */
package app.display;

import android.content.Context;

/**
 * 本地缓存：键值存在 PrefsHelper 的同一个 SharedPreferences 文件里
 */

public class AppCacheManager extends PrefsHelper {
    private static AppCacheManager instance = new AppCacheManager();

    public static AppCacheManager getInstance(Context ctx) {
        // Called only for its effect on PrefsHelper, with the context; its return value is
        // discarded.
        PrefsHelper.getInstance(ctx);
        return instance;
    }

    public void put(String key, Object value) {
        putValue(key, value);
    }

    public void putString(String key, String value) {
        putValue(key, value);
    }

    public void putBoolean(String key, boolean value) {
        putValue(key, value);
    }
}
