package com.syroren.cn.common.basic;

import com.syroren.cn.login.LoginNavigator;
import com.velronex.common.basic.AppConfigProvider;

/**
 * The app's Application, declared in the manifest.
 */
public class MyApplication extends AppConfigProvider {

    @Override
    protected void onInit() {
    }

    /**
     * A 401 means the stored login is no longer valid: drop it as logout does.
     */
    @Override
    public void onUnauthorized() {
        LoginNavigator.onLogout(this);
    }
}
