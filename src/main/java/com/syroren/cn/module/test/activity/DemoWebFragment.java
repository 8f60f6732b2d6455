/*
 * Turns the base X5 web fragment on with its toolbar and points it at one fixed external URL;
 * initToolbar only defers to the base.
 */
package com.syroren.cn.module.test.activity;

import android.view.View;

import com.syroren.cn.common.basic.web.BaseX5WebFragment;

public class DemoWebFragment extends BaseX5WebFragment {

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getUrl() {
        return "https://www.baidu.com";
    }

}
