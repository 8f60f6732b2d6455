/*
 * Reports a Throwable by optionally showing a toast message and then printing a stack trace. Both
 * outer entry points settle the message, either none or one read from a string resource, and pass
 * it to handleErrorWithMessage.
 */
package com.velronex.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class ExceptionUtils {

    public static void handleError(Context context, Throwable e) {
        handleErrorWithMessage(context, e, null);
    }

    public static void handleErrorWithResId(Context context, Throwable e, int messageResId) {

        String msg = null;

        // A null context, an id of zero or less, or a missing resource leaves msg null, so only
        // the stack trace is printed.
        if (context != null && messageResId > 0) {
            try {
                msg = context.getString(messageResId);
            } catch (Resources.NotFoundException e1) {
                e1.printStackTrace();
            }
        }

        handleErrorWithMessage(context, e, msg);

    }

    public static void handleErrorWithMessage(Context context, Throwable e, String message) {

        // A null throwable returns at once, so no toast appears even when a message is given.
        if (e == null) {
            return;
        }

        if (!TextUtils.isEmpty(message)) {
            if (context != null) {
                ToastUtils.showToast(context, message);
            }

            // Wrapping keeps the original as the cause, so the printed trace shows the message and
            // the underlying error together.
            e = new Throwable(message, e);
        }

        e.printStackTrace();
    }

}
