package com.velronex.common.util;

import android.view.View;

public class SizeUtils {

    /** The height for a width at a width-to-height ratio. */
    public static int calculateHeight(View view, int width, float ratio) {
        return (int) (width / ratio);
    }

    public static int getHeightByRatio(View view, int width, float ratio) {
        return calculateHeight(view, width, ratio);
    }
}
