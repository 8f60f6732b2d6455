package com.velronex.common.util;

import android.content.Context;

/** Another name for {@link SpUtils}. */
public class PreferenceUtils {

    public static String getString(Context context, String key, String defValue) {
        return SpUtils.getString(context, key, defValue);
    }

    public static void save(Context context, String key, String value) {
        SpUtils.putValue(context, key, value);
    }

    public static void put(Context context, String key, Object value) {
        SpUtils.put(context, key, value);
    }
}
