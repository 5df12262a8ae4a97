/*
 * Wraps one private SharedPreferences file in a lazily created singleton. put chooses the editor
 * method from the value's runtime type and applies the change asynchronously. The getters read the
 * raw entry from getAll and convert it, so a value stored as one type can be read as another.
 */
package com.dorlelor.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: one SharedPreferences file shared by the whole app. put stores a value under its own
 * type, and the typed getters read it back by the same key.
 */
public class CommonHelper {

    private static final String PREFS_NAME = "common_helper_sp";
    /**
     * Read only when getInstance is given a null context, and stays null until init receives a
     * non-null one.
     */
    private static Context appContext;
    private static CommonHelper instance;

    private final SharedPreferences prefs;

    private CommonHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * The first call creates the helper; a null context falls back to the one given to init.
     */
    public static synchronized CommonHelper getInstance(Context context) {
        // Once created, the instance keeps the preferences of its first context and ignores
        // contexts passed later.
        if (instance == null) {
            instance = new CommonHelper(context != null ? context : appContext);
        }
        return instance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings, other objects (through toString) and null all go to putString, and a null
            // value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public String getString(String key, String defValue) {
        Object value = prefs.getAll().get(key);
        return value == null ? defValue : value.toString();
    }

    public int getInt(String key, int defValue) {
        Object value = prefs.getAll().get(key);
        // An int, long or float entry is cut to an int. A string such as "42" is parsed, and one
        // such as "4x" gives defValue.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defValue : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = prefs.getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // A non-Boolean entry counts as true only when its text is "true", ignoring case, so a
        // stored int 1 gives false.
        return value == null ? defValue : Boolean.parseBoolean(value.toString());
    }
}
