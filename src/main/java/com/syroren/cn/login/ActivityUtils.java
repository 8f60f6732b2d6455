/*
 * Helpers over Android framework state. One method scans up to 100 running tasks for a task whose
 * base activity is in a given package. The other two unwrap a Context chain to reach its Activity
 * and check whether that Activity is still usable.
 */
package com.syroren.cn.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

/**
 * 工具类
 */
public class ActivityUtils {

    /**
     * 判断应用程序是否有正在运行的任务
     *
     * @param context 应用上下文
     * @param packageName 应用包名
     * @return  true 存在该应用的任务
     */
    public static boolean isPackageInForeground(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appProcesses = null;

        if (activityManager != null) {
            // Asks for at most 100 tasks; a null manager or null list makes the method return
            // false.
            appProcesses = activityManager.getRunningTasks(100);
        }
        if (appProcesses == null) {
            return false;
        }

        if (appProcesses.size() <= 0) {
            return false;
        }

        for (ActivityManager.RunningTaskInfo appProcess : appProcesses) {
            // Matches only on the package of each task's base activity, not on its top activity.
            if (appProcess.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断当前Activity是否已经已销毁
     *
     * @param context 上下文
     */
    public static Boolean isActivityAlive(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        // An Activity counts as alive only if it is neither finishing nor destroyed; isDestroyed
        // needs API level 17 or later.
        boolean alive = !activity.isFinishing() && !activity.isDestroyed();

        return alive;
    }

    /**
     * 查找Activity对象
     *
     * @param context 上下文
     * @return Activity
     */
    public static Activity findActivity(Context context) {
        // Follows getBaseContext links until an Activity is found; an application context or any
        // non-wrapper context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
