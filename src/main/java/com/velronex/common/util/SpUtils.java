/*
 * Reads and writes values in the default shared preferences, always opened through the application
 * context, so a short-lived Activity context passed in is not held. Every write goes through
 * apply, so the value is visible in memory at once and is saved to disk in the background.
 */
package com.velronex.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one preferences store.
 */
public class SpUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Stores a String, Boolean, Integer, Long or Float as itself and anything else as its text. */
    public static void put(Context context, String key, Object value) {
        // A String reaches the last branch along with every other unlisted type and is stored with
        // putString. A null value also goes there and is passed on as a null string.
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
