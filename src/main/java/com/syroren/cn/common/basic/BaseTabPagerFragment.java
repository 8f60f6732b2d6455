/*
 * Base for a fragment whose pages sit in a ViewPager under a PagerSlidingTabStrip, both found in
 * fragment_home. During initViews the subclass is asked in turn for the page items, the titles,
 * and an adapter built from both. The adapter is set on the pager before the strip is bound to
 * that pager.
 */
package com.syroren.cn.common.basic;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.syroren.cn.R;
import com.velronex.common.widget.PagerSlidingTabStrip;

import java.util.List;

/**
 * A fragment with a scrolling tab strip (tabs) over a pager (viewpager). Subclasses give the
 * pages, their titles and the adapter.
 */
public abstract class BaseTabPagerFragment<T> extends BaseFragment {

    /**
     * The page items createItems returned, kept for subclasses; null until initViews runs.
     */
    protected List<T> items;
    protected PagerSlidingTabStrip tabs;
    protected PagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        super.initViews();
        items = createItems();
        adapter = createAdapter(items, createTitles());
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
    }

    protected abstract List<T> createItems();

    protected abstract String[] createTitles();

    protected abstract PagerAdapter createAdapter(List<T> items, String[] titles);
}
