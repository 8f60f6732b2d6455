/*
 * Shows short toasts through the application context. Both showToast overloads forward to show,
 * and the int overload first resolves its string resource.
 */
package com.velronex.common.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, @StringRes int message) {
        show(context, context.getString(message));
    }
}
