/*
 * Keeps login state changes in one place. The logged-in check reads the user held in
 * AppDataHolder. Login success persists the user, broadcasts ACTION_LOGINED and jumps to the next
 * screen. Logout broadcasts ACTION_UNLOGINED and clears both the memory and the stored values. A
 * static redirect class name, set before login, picks the screen opened after success and is used
 * once.
 */
package com.syroren.cn.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.syroren.cn.AppDataHolder;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.user.activity.LoginActivity;
import com.syroren.cn.module.user.bean.UserBean;
import com.syroren.cn.user.UserStore;
import com.velronex.common.widget.dialog.MessageDialog;

/**
 * 转跳登录界面
 */
public class LoginNavigator {


    // 登录成功之后跳转的 class
    private static String redirectClassName;

    /**
     * 是否已经登录
     */
    public static boolean isLoggedIn() {
        return AppDataHolder.getInstance().getUser() != null;
    }

    /**
     * 检测是否登录，如果未登录则打开登录页面。
     * @param context 上下文
     */
    public static boolean requireLogin(Context context) {
        // Returns false after starting the login page, so callers should stop their own action on
        // false.
        if (!LoginNavigator.isLoggedIn()) {
            openLoginPage(context);
            return false;
        }
        return true;
    }

    /**
     * 提示框
     */
    private static void showLoginPrompt(final Context context) {
        // Returns without showing anything when the context does not resolve to a live Activity,
        // since the dialog needs a live Activity window.
        if(!ActivityUtils.isActivityAlive(context)){
            return;
        }
        new MessageDialog(context, "不登录", "去登陆", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openLoginPage(context);
            }
        }).show();
    }

    /**
     * 打开登录页面
     */
    public static void openLoginPage(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK allows this start from a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 登录成功处理
     */
    public static void onLoginSuccess(Activity activity, UserBean user) {
        if (user == null) return;

        // 保存用户信息
        UserStore.saveUser(user);
        AppDataHolder.getInstance().setUser(user);

        Intent intent = new Intent();
        intent.setAction(Actions.ACTION_LOGINED);
        // Receivers registered for ACTION_LOGINED are told about the login; the jump that follows
        // finishes the passed activity.
        activity.sendBroadcast(intent);
        jumpAfterLogin(activity);
    }

    /**
     * 退出登录
     */
    public static void onLogout(Context context) {

        Intent intent = new Intent();
        intent.setAction(Actions.ACTION_UNLOGINED);
        context.sendBroadcast(intent);
        // Clears the in-memory user; clearUser below clears it again along with the stored token,
        // session and user id.
        AppDataHolder.getInstance().setUser(null);

        // 清空已缓存的 token , user id 等值
        UserStore.clearUser();
    }

    /**
     * 登录成功之后界面跳转
     */
    public static void jumpAfterLogin(Activity activity) {
        Intent intent = new Intent();
        // A non-empty redirect is used once and reset to null, so the next login goes to
        // HomeActivity unless a caller sets it again.
        String loginRedirectClass = getRedirectClassName();
        if (!TextUtils.isEmpty(loginRedirectClass)) {
            intent.setClassName(activity, loginRedirectClass);
            setRedirectClassName(null);
        } else {
            intent.setClass(activity, HomeActivity.class);
        }
        intent.putExtra("from_login_success", true);    //来自登录成功
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task and
        // removes the activities above it instead of stacking a new copy; finish then closes the
        // calling screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static String getRedirectClassName() {
        return redirectClassName;
    }

    public static void setRedirectClassName(String redirectClassName) {
        LoginNavigator.redirectClassName = redirectClassName;
    }
}
