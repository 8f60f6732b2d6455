/*
 * Gives the single-fragment host a new DemoWebFragment each time createFragment is called, so the
 * web view lives inside a fragment.
 */
package com.syroren.cn.module.test.activity;

import android.support.v4.app.Fragment;

import com.syroren.cn.common.basic.SingleFragmentActivity;

/**
 * Hosts a single DemoWebFragment.
 */
public class WebViewFragmentActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new DemoWebFragment();
    }
}
