/*
 * WebController for the X5 web view. Its initData does nothing, and its JavaScript bridge is a
 * WebFeatureHelper built for the host fragment when one was given, otherwise for the host
 * activity.
 */
package com.syroren.cn.common.basic.web;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.velronex.common.basic.tabs.WebController;

public class X5WebHelper extends WebController {

    /**
     * 根Activity构造函数
     *
     * @param baseActivity 根Activity
     */
    public X5WebHelper(Activity baseActivity) {
        super(baseActivity);
    }

    public X5WebHelper(Fragment baseFragment) {
        super(baseFragment);
    }

    @Override
    public void initData() {

    }

    @Override
    protected Object createJsBridge() {
        if (fragment != null) {
            return new WebFeatureHelper(fragment, webView);
        } else {
            return new WebFeatureHelper(activity, webView);
        }
    }
}
