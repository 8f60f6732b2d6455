/*
 * Supplies a two-page tab screen: fixed titles, a fresh list of two ListDemoFragment pages, and a
 * pager adapter built by LazyFragmentTabHelper from whatever list the base class passes in.
 */
package com.syroren.cn.module.test.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

import com.syroren.cn.common.basic.LazyFragmentTabHelper;
import com.syroren.cn.common.basic.TabViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class DemoTabFragment extends TabViewPagerFragment<Fragment> {
    private ArrayList<Fragment> fragments;

    @Override
    public String[] getTitles() {
        return new String[]{"第一页", "第二页"};
    }

    @Override
    public PagerAdapter createAdapter(List<Fragment> fragmentList) {
        return LazyFragmentTabHelper.createAdapter(this, fragmentList);
    }

    @Override
    public List<Fragment> getItems() {
        // Each call replaces the field with a new list of new fragments. The two entries line up
        // by index with the two titles, so adding a page means adding to both.
        fragments = new ArrayList<>();
        fragments.add(new ListDemoFragment());
        fragments.add(new ListDemoFragment());
        return fragments;
    }
}
