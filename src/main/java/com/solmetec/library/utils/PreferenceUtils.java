/*
 * All reads and writes go to one private SharedPreferences file named "mkz". The file is always
 * opened through BaseApplication.getInstance(), so the static getters and setters pass null as the
 * context.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmetec.library.base.BaseApplication;

public final class PreferenceUtils {

    public static SharedPreferences getDefaultPreferences(Context context) {
        return getPreferences(context, "mkz");
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getDefaultPreferences(null).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put sees the new value.
        getDefaultPreferences(null).edit().putString(key, value).apply();
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        return getDefaultPreferences(null).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getDefaultPreferences(null).edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getDefaultPreferences(null).getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getDefaultPreferences(null).edit().putLong(key, value).apply();
    }


}
