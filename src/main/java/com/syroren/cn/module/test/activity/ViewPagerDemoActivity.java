/*
 * Shows two ListDemoFragment pages, titled by getTitles, in a view pager whose adapter comes from
 * LazyFragmentTabHelper. getItems builds a new list on each call and also stores it in fragments,
 * replacing any earlier list.
 */
package com.syroren.cn.module.test.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

import com.syroren.cn.common.basic.BaseViewPagerActivity;
import com.syroren.cn.common.basic.LazyFragmentTabHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerDemoActivity extends BaseViewPagerActivity<Fragment> {
    private ArrayList<Fragment> fragments;

    @Override
    public String[] getTitles() {
        // There are two titles, one for each page that getItems returns, in the same order.
        return new String[]{"第一页", "第二页"};
    }

    @Override
    public PagerAdapter createAdapter(List<Fragment> items) {
        return LazyFragmentTabHelper.createAdapter(this, items);
    }

    @Override
    public List<Fragment> getItems() {
        fragments = new ArrayList<>();
        fragments.add(new ListDemoFragment());
        fragments.add(new ListDemoFragment());
        return fragments;
    }
}
