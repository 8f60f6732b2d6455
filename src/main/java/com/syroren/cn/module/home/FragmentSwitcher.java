/*
 * Shows one bottom-tab fragment at a time inside R.id.content. select records the index and calls
 * switchTo, which in one transaction hides the other visible fragments, then adds or shows the
 * fragment tagged with the decimal index. Fragments are built lazily by createFragment and cached
 * in a SparseArray keyed by index, while the tag string String.valueOf(index) is how the manager
 * finds them again. release clears the cache and the manager, so it must be the last call.
 */
package com.syroren.cn.module.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import com.syroren.cn.R;
import com.syroren.cn.module.market.MarketPagerFragment;
import com.syroren.cn.module.news.NewsFragment;
import com.syroren.cn.module.user.UserCenterFragment;

import java.util.List;

/**
 * Fragment切换器，用于主页底部tab切换时的fragment逻辑
 */
public class FragmentSwitcher {

    public static final int INDEX_HOME = 0;
    public static final int INDEX_NEWS = 1;
    public static final int INDEX_MARKET = 2;
    public static final int INDEX_USER = 3;

    // 保持下来，切换时不隐藏
    public static final int INDEX_KEEP = 9;

    /**
     * Set only by select; selectKeep leaves it alone, so getCurrentFragment keeps returning the
     * last tab.
     */
    private int currentIndex;

    private SparseArray<Fragment> fragments = new SparseArray<>();

    private FragmentManager fragmentManager;

    public FragmentSwitcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 创建相应position的fragment
     */
    private Fragment createFragment(int pos) {
        switch (pos) {
            case INDEX_HOME:
                return new HomeTabFragment();
            case INDEX_NEWS:
                return new NewsFragment();
            case INDEX_MARKET:
                return new MarketPagerFragment();
            case INDEX_USER:
                return new UserCenterFragment();
            default:
                // Reached for INDEX_KEEP or any value outside 0 to 3.
                throw new IllegalArgumentException("can not create fragment for index " + pos);
        }
    }


    /**
     * 隐藏其它的非要显示的Fragment
     */
    private void hideOthers(FragmentTransaction transaction, int pos) {
        // Covers every fragment the manager holds, not only those created here, so any visible
        // fragment without the target or keep tag gets hidden.
        List<Fragment> addedList = fragmentManager.getFragments();
        if (addedList != null && addedList.size() > 0) {
            for (Fragment fragment : addedList) {
                if (fragment != null && !fragment.isHidden()) {
                    String tag = fragment.getTag();
                    // Fragments tagged with the target index or "9" are left untouched. Every
                    // other listed fragment is hidden.
                    if (!String.valueOf(pos).equals(tag) && !String.valueOf(INDEX_KEEP).equals(tag)) {
                        transaction.hide(fragment);
                    }
                }
            }
        }
    }

    /**
     * 切换到相应position的fragment
     */
    private void switchTo(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 隐藏不相干的Fragment
        if (index != INDEX_KEEP) {
            this.hideOthers(transaction, index);
        }


        Fragment showFragment = fragments.get(index);

        // The manager lookup decides between add and show; the cache only supplies an instance
        // when no fragment carries the tag yet.
        Fragment taggedFragment = fragmentManager.findFragmentByTag(String.valueOf(index));

        // 要显示的Fragment没有被添加
        if (taggedFragment == null) {
            if (showFragment == null) {
                showFragment = createFragment(index);
                fragments.put(index, showFragment);
            }

            // The tag is what later switches and hideOthers match against.
            transaction.add(R.id.content, showFragment, String.valueOf(index));
        } else {

            // 缓存与已添加的不一致时更新缓存
            if (taggedFragment != showFragment) {
                fragments.put(index, taggedFragment);
            }

            if (!taggedFragment.isAdded() &&
                    fragmentManager.findFragmentByTag(String.valueOf(index)) == null) {
                transaction.add(R.id.content, taggedFragment, String.valueOf(index));
            } else if (!taggedFragment.isVisible()) {
                transaction.show(taggedFragment);
            }
        }

        // Lets a switch made after state saving go through instead of throwing, at the cost of the
        // change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void select(int index) {
        this.currentIndex = index;
        this.switchTo(index);
    }

    public void selectKeep() {
        this.switchTo(INDEX_KEEP);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getFragment(int pos) {
        return fragments.get(pos);
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public void release() {
        fragments.clear();
        fragmentManager = null;
    }
}
