/*
 * Binds a radio group, indicator line and view pager as RadioTabPagerBinder does; each item passed
 * to prepareItem that is a LazyViewFragment has its real view swapped in, and other items are left
 * as they are.
 */
package com.syroren.cn.common.basic;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.velronex.common.basic.tabs.ListAdapterHost;
import com.velronex.common.basic.tabs.RadioTabPagerBinder;

/**
 * <p>
 * 初始化懒加载fragment的帮助类
 */

public class LazyFragmentTabHelper<T> extends RadioTabPagerBinder<T> {

    public LazyFragmentTabHelper(ListAdapterHost<T> host, RadioGroup radioGroup, View lineView,
            ViewPager viewPager) {
        super(host, radioGroup, lineView, viewPager);
    }

    @Override protected void prepareItem(T item) {
        if (item instanceof LazyViewFragment) {
            ((LazyViewFragment) item).swapInnerView();
        }
    }
}
