/*
 * Small view helpers: an empty placeholder drawable, inflation with no parent, and setting a
 * background across API levels.
 */
package com.velronex.common.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

public class ViewUtils {

    /**
     * BitmapDrawable built with no bitmap, so it draws nothing.
     */
    public static Drawable createEmptyDrawable() {
        return new BitmapDrawable();
    }

    public static View inflateView(LayoutInflater inflater, int layoutId) {
        // With a null root, the layout_ attributes on the inflated root view are not applied.
        return inflater.inflate(layoutId, null);
    }

    public static void setViewBackground(View view, Drawable drawable) {

        if (view != null) {
            // setBackground exists from API 16; below that, or if it throws, setBackgroundDrawable
            // is used instead. A null view is ignored and other failures are only logged.
            try {
                //兼容现在所有的系统版本
                if (Build.VERSION.SDK_INT >= 16) {
                    try {
                        view.setBackground(drawable);
                    } catch (Exception e) {
                        view.setBackgroundDrawable(drawable);
                    }
                } else {
                    view.setBackgroundDrawable(drawable);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }
}
