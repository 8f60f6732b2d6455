package com.velronex.common.util;

import android.content.Context;

/**
 * The image helpers ImageLoader calls; the work is done in CommonUtils.
 */
public class ImageUtils {

    public static String addImageSuffix(String url, String suffix) {
        return CommonUtils.addImageSuffix(url, suffix);
    }

    public static Boolean isActivityAlive(Context context) {
        return CommonUtils.isActivityAlive(context);
    }
}
