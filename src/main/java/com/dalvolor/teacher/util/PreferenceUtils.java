/*
 * Reads and writes single int, boolean and string values in the app's default SharedPreferences;
 * each call fetches the preferences again from the given context.
 */
package com.dalvolor.teacher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences工具（应用默认的SharedPreferences）
 */
public class PreferenceUtils {

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A missing key gives defaultValue; a key stored with another type makes getInt throw
     * ClassCastException.
     */
    public static int getPrefInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        // apply() saves to disk in the background, but later reads see the new value at once.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setPrefString(Context context, String key, String value) {
        // Passing null as the value removes the key, as Editor.putString does.
        getPrefs(context).edit().putString(key, value).apply();
    }
}
