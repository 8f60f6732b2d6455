package com.syroren.cn.module.market;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.LazyFragmentTabHelper;
import com.syroren.cn.common.basic.TabViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab market screen. Tab titles, fragment order and the positions in onTabSelected (the tab
 * binder's page-selected call) must stay in step.
 */
public class MarketPagerFragment extends TabViewPagerFragment {
    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_indicator;
    }


    @Override
    public String[] getTitles() {
        // Index 0 is the quotes tab and index 1 the favorites tab, the same order used in
        // getItems.
        return new String[]{"行情", "盯盘"};
    }

    @Override
    public PagerAdapter createAdapter(List fragments) {
        return LazyFragmentTabHelper.createAdapter(this, fragments);
    }

    MarketQuotesFragment quotesFragment;
    MarketFavoritesFragment favoritesFragment;

    @Override
    public List getItems() {
        fragments = new ArrayList<>();
        quotesFragment = new MarketQuotesFragment();
        favoritesFragment = new MarketFavoritesFragment();
        fragments.add(quotesFragment);
        fragments.add(favoritesFragment);

        return fragments;
    }

    @Override
    public void onTabSelected(int position) {
        super.onTabSelected(position);
        // The positions follow the add order in getItems. Each tab reloads through
        // onVisible when it is selected.
        if (position == 0) {
            quotesFragment.onVisible();
        } else if (position == 1) {
            favoritesFragment.onVisible();
        }
    }
}
