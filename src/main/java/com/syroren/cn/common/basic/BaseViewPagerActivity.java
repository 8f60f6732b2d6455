/*
 * Base for an activity showing radio-button tabs, an indicator line and a ViewPager, laid out by
 * fragment_base_view_pager. In initData a RadioTabPagerBinder is built from this activity as the
 * ListAdapterHost and the three views, then bound. Subclasses supply the host's pages and may
 * override the tab callbacks, which do nothing here and report item type 0.
 */
package com.syroren.cn.common.basic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.syroren.cn.R;
import com.velronex.common.basic.tabs.ListAdapterHost;
import com.velronex.common.basic.tabs.RadioTabPagerBinder;

/**
 * The activity form of TabViewPagerFragment: radio tabs, an indicator line and a pager, bound by
 * RadioTabPagerBinder with this activity as host.
 */
public abstract class BaseViewPagerActivity<T> extends BaseUpdateActivity implements ListAdapterHost<T> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_view_pager;
    }

    @Override
    protected void initData() {
        super.initData();
        new RadioTabPagerBinder<T>(this, (RadioGroup) findViewById(R.id.radio_group),
                findViewById(R.id.iv_line), (ViewPager) findViewById(R.id.viewpager)).bind();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public void selectItem(int position) {
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }
}
