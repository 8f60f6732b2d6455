/*
 * Gives the single-fragment host a new DemoTabFragment each time createFragment is called, so the
 * tab pager lives inside that fragment.
 */
package com.syroren.cn.module.test.activity;

import android.support.v4.app.Fragment;

import com.syroren.cn.common.basic.SingleFragmentActivity;

/**
 * Hosts a single DemoTabFragment.
 */
public class ViewPagerFragmentDemoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new DemoTabFragment();
    }
}
