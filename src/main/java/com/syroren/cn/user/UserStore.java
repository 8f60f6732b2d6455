/*
 * Persists the logged-in user through SpUtils. saveUser writes the whole user as JSON, plus
 * separate session, token and user id entries, and sets the in-memory user in AppDataHolder.
 * loadUser parses the JSON back and sets it in AppDataHolder again. clearUser blanks all four
 * entries and the in-memory user.
 */
package com.syroren.cn.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syroren.cn.AppDataHolder;
import com.syroren.cn.module.user.bean.UserBean;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.util.SpUtils;

/**
 * 用户信息持久层
 */
public class UserStore {

    public static final String USER_BEAN_KEY = "userBeanNewStr";

    /**
     * 加载用户信息
     */
    public static UserBean loadUser() {

        String userBeanStr = SpUtils.getString(AppConfigProvider.getAppContext(), USER_BEAN_KEY, "");
        // An empty string, written by clearUser or returned as the default when nothing is stored,
        // means there is no user; the method then returns null and leaves AppDataHolder unchanged.
        if (!TextUtils.isEmpty(userBeanStr)) {
            UserBean user = JSON.parseObject(userBeanStr, UserBean.class);
            AppDataHolder.getInstance().setUser(user);   // 更新应用的用户信息
            return user;
        }
        return null;
    }

    /**
     * 保存用户信息
     */
    public static void saveUser(UserBean user) {
        if (user == null) {
            return;
        }
        AppDataHolder.getInstance().setUser(user);
        String userJson = JSON.toJSONString(user);
        SpUtils.putValue(AppConfigProvider.getAppContext(), USER_BEAN_KEY, userJson);
        // The three ids are also stored on their own, so getTokenId and getUserId can read them
        // without parsing the JSON.
        SpUtils.putValue(AppConfigProvider.getAppContext(), "session_id", user.getSession_id());
        SpUtils.putValue(AppConfigProvider.getAppContext(), "token_id", user.getToken_id());
        SpUtils.putValue(AppConfigProvider.getAppContext(), "user_id", user.getUser_id());
    }

    /**
     * 用户登录退出的时候删除存储的用户信息
     */
    public static void clearUser() {
        AppDataHolder.getInstance().setUser(null);
        // Entries are overwritten with empty strings instead of removed, which loadUser and the
        // getters treat as absent because their default is also empty.
        SpUtils.putValue(AppConfigProvider.getAppContext(), USER_BEAN_KEY, "");
        SpUtils.putValue(AppConfigProvider.getAppContext(), "session_id", "");
        SpUtils.putValue(AppConfigProvider.getAppContext(), "token_id", "");
        SpUtils.putValue(AppConfigProvider.getAppContext(), "user_id", "");
    }

    public static String getTokenId() {

        // Returns an empty string when no user has been saved or after clearUser.
        return SpUtils.getString(AppConfigProvider.getAppContext(), "token_id", "");
    }

    public static String getUserId() {
        return SpUtils.getString(AppConfigProvider.getAppContext(), "user_id", "");
    }

}
