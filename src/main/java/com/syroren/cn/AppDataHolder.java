/*
 * Holds app-wide state, the upgrade info and the current user, behind one lazily created shared
 * instance; the user is read from UserStore on first access if none was set.
 */
package com.syroren.cn;

import com.syroren.cn.common.model.AndroidUpgradeBean;
import com.syroren.cn.user.UserStore;
import com.syroren.cn.module.user.bean.UserBean;

public class AppDataHolder {

    private static AppDataHolder instance;
    private AndroidUpgradeBean upgradeBean;
    private UserBean user;

    public static void setInstance(AppDataHolder instance) {
        AppDataHolder.instance = instance;
    }

    public AndroidUpgradeBean getUpgradeBean() {
        return upgradeBean;
    }

    public void setUpgradeBean(AndroidUpgradeBean upgradeBean) {
        this.upgradeBean = upgradeBean;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserBean getUser() {
        if (user == null) {
            // Only a null user triggers this load, so if UserStore returns null the load is tried
            // again on the next call.
            user = UserStore.loadUser();
        }
        return user;
    }

    public static AppDataHolder getInstance() {
        if (instance == null) {
            instance = new AppDataHolder();
        }
        return instance;
    }


}
