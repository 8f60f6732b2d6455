/*
 * Builds a tabbed pager of eight ListDemoFragment pages. createItems and createTitles return
 * parallel sequences, and the adapter serves page i from fragments.get(i) with title titles[i].
 * The two must therefore be the same length. Counts come from the fragment list, so a shorter
 * titles array would throw when a later tab asks for its title.
 */
package com.syroren.cn.module.test.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.syroren.cn.common.basic.BaseTabPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class ScrollTabDemoFragment extends BaseTabPagerFragment<Fragment> {

    @Override
    protected PagerAdapter createAdapter(final List<Fragment> fragments, final String[] titles) {
        // The child fragment manager is used because the pages live inside this fragment.
        return new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // The adapter returns the prebuilt instances instead of creating pages on demand.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE：数据刷新时重建页面
                return POSITION_NONE;
            }
        };
    }

    @Override
    protected List<Fragment> createItems() {
        // Each of the eight pages is its own instance, matching the eight titles in createTitles.
        List<Fragment> items = new ArrayList<>();
        items.add(new ListDemoFragment());
        items.add(new ListDemoFragment());
        items.add(new ListDemoFragment());
        items.add(new ListDemoFragment());
        items.add(new ListDemoFragment());
        items.add(new ListDemoFragment());
        items.add(new ListDemoFragment());
        items.add(new ListDemoFragment());
        return items;
    }

    @Override
    protected String[] createTitles() {
        // The title at index i labels the fragment at index i in createItems.
        return new String[]{"11111", "22222", "33333", "44444", "55555", "66666", "77777", "88888"};
    }
}
