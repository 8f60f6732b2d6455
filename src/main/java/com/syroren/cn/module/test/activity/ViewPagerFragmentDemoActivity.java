package com.syroren.cn.module.test.activity;

import android.support.v4.app.Fragment;

import com.syroren.cn.common.basic.SingleFragmentActivity;

/**
 * Hosts a single DemoTabActivity, which is used as a Fragment here.
 */
public class ViewPagerFragmentDemoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new DemoTabActivity();
    }
}
