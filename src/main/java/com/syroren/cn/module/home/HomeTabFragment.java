/*
 * Builds the home screen's swipeable tab strip of HomeListFragment pages. createItems and
 * createTitles supply a single "index" page before any nav data is known. initViews then reads the
 * nav list cached as JSON under "siteinit_bean", and buildTabs replaces the pages with one
 * HomeListFragment per nav entry and passes their names to the strip. Because the pager adapter
 * returns POSITION_NONE, notifyDataSetChanged recreates every page after that rebuild.
 */
package com.syroren.cn.module.home;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.google.gson.Gson;
import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseTabPagerFragment;
import com.syroren.cn.common.basic.LazyLoadHelper;
import com.syroren.cn.common.model.SiteInitBean;
import com.syroren.cn.module.search.SearchActivity;
import com.velronex.common.util.SpUtils;
import com.velronex.common.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class HomeTabFragment extends BaseTabPagerFragment<Fragment> {

    /**
     * Handed to each page built from nav data, so setListener must run before the tabs are built.
     */
    public OnNavLoadedListener listener;

    /**
     * Filled only by buildTabs; getPageTitle uses it only for positions it covers.
     */
    private List<String> tabTitles = new ArrayList<String>();

    private LazyLoadHelper lazyLoadHelper;

    public interface OnNavLoadedListener {
        void onNavLoaded();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onUserVisible(boolean firstVisibleToUser) {
        super.onUserVisible(firstVisibleToUser);
    }

    private void buildTabs(List<SiteInitBean.NavBean> navBeans) {
        if (navBeans != null && navBeans.size() > 0) {
            // Drops the default "index" page so the nav entries replace it; a null or empty nav
            // list keeps the default.
            items.clear();
            for (SiteInitBean.NavBean bean : navBeans) {
                HomeListFragment fragment = (HomeListFragment) HomeListFragment.newInstance(bean.getId(), bean.getType());
                items.add(fragment);
                fragment.setTabListener(listener);
                tabTitles.add(bean.getName());
            }
            tabs.setTabTitles(tabTitles);
            adapter.notifyDataSetChanged();
        }
    }

    private void showNav(List<SiteInitBean.NavBean> navBeans) {
        // Skipped once detached, since building touches the adapter and the tab strip.
        if (isDetached()) {
            return;
        }
        buildTabs(navBeans);
    }


    private void loadCachedNav() {


        // null means nothing is cached yet, and the default page stays.
        String siteInitContent = SpUtils.getString(getContext(), "siteinit_bean", null);
        if (siteInitContent != null) {
            Gson gson = new Gson();
            SiteInitBean siteInitBean = gson.fromJson(siteInitContent, SiteInitBean.class);
            if (siteInitBean != null && siteInitBean.getNav() != null && siteInitBean.getNav().size() > 0) {
                showNav(siteInitBean.getNav());
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        rootView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getContext(), 0, null);
            }
        });

        // Runs after tabs is bound above, since buildTabs writes the titles into it.
        loadCachedNav();
    }


    @Override
    protected PagerAdapter createAdapter(final List<Fragment> fragments, final String[] titles) {
        // The child manager is used because the pages live inside this fragment; the state adapter
        // destroys pages that leave the screen and keeps only their saved state.
        return new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Example: before any nav loads tabTitles is empty, so position 0 shows "最新" from
                // titles.
                return position < tabTitles.size() ? tabTitles.get(position) : titles[position];
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Makes the ViewPager drop and request again each page on notifyDataSetChanged, so
                // the replaced list appears.
                return POSITION_NONE;
            }
        };
    }

    public void setListener(OnNavLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Fragment> createItems() {
        List<Fragment> items = new ArrayList<Fragment>();
        // Id "0" with the index type gives the default page with the banner header.
        HomeListFragment fragment = (HomeListFragment) HomeListFragment.newInstance("0", HomeListFragment.TYPE_INDEX);
        items.add(fragment);
        return items;
    }

    @Override
    protected String[] createTitles() {
        return new String[]{"最新"};
    }
}
