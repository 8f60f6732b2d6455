/*
 * Base fragment whose layout holds a radio group, an indicator line and a view pager. initData
 * creates a RadioTabPagerBinder, with this fragment as its list host, and binds the three views
 * through it. Subclasses can supply another binder through newTabHelper; the tab callbacks do
 * nothing, and every item type is zero.
 */
package com.syroren.cn.common.basic;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.syroren.cn.R;
import com.velronex.common.basic.tabs.ListAdapterHost;
import com.velronex.common.basic.tabs.RadioTabPagerBinder;

public abstract class TabViewPagerFragment<T> extends BaseFragment implements
        ListAdapterHost<T> {

    private RadioTabPagerBinder<T> tabHelper;

    @Override protected void initData() {
        super.initData();
        tabHelper = createTabHelper();
        tabHelper.bind();
    }

    public RadioTabPagerBinder<T> createTabHelper() {
        // The three views are looked up in rootView, so this only works after the layout from
        // getLayoutId has been inflated.
        return newTabHelper((RadioGroup) rootView.findViewById(R.id.radio_group),
                rootView.findViewById(R.id.iv_line),
                (ViewPager) rootView.findViewById(R.id.viewpager));
    }

    public RadioTabPagerBinder<T> newTabHelper(RadioGroup radioGroup, View line,
            ViewPager viewPager) {
        return new RadioTabPagerBinder<T>(this, radioGroup, line, viewPager);
    }

    public RadioTabPagerBinder<T> getTabHelper() {
        return tabHelper;
    }

    @Override public void onTabSelected(int position) {

    }

    @Override public void selectItem(int position) {

    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_base_view_pager;
    }

    @Override public int getItemType(int position) {
        return 0;
    }
}
