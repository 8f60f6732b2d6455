package com.velronex.common.util;

import android.content.Context;

/** Another name for {@link SpUtils}. */
public class SPUtils {

    public static String getString(Context context, String key, String defValue) {
        return SpUtils.getString(context, key, defValue);
    }
}
