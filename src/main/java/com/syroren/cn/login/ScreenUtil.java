/*
 * Static helpers that read sizes from the context's display metrics and ask the package manager
 * whether one fixed package is present; none of them keeps state, so they may be called in any
 * order.
 */
package com.syroren.cn.login;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;

/**
 * Screen sizes and the WeChat install check used by the login and share screens.
 */
public class ScreenUtil {

    public static boolean isWeixinInstalled(Context context) {
        try {
            // Only whether the lookup succeeds matters here: flags 0 asks for no extra package
            // details, and a missing package surfaces as NameNotFoundException.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates toward zero, so 1.5 dp at density 1.0 gives 1 px rather than 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the system dimen was not found, and the height is then reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
