/*
 * Tracks whether a fragment counts as loaded. Visibility changes and direct calls all go through
 * tryLoad, which sets the flag only when the fragment is attached to a context and, unless the
 * caller waives it, visible to the user. Once the flag is set, later attempts return early until
 * setLoaded(false) clears it.
 */
package com.syroren.cn.common.basic;

import android.support.v4.app.Fragment;

/**
 * <p>
 * 懒加载帮助类
 */

public class LazyLoadHelper {

    private boolean loaded;

    private Fragment fragment;

    public LazyLoadHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onUserVisibleChanged(boolean userVisible) {
        if (userVisible) {
            loadData();
        }
    }

    public void loadData() {
        tryLoad(true);
    }

    /**
     * 尝试加载数据
     *
     * @param requireVisible 是否需要可见才能加载
     */

    public void tryLoad(boolean requireVisible) {
        //检查存在的条件是否都满足
        if (getLoaded() || fragment == null || fragment.getContext() == null) {
            return;
        }
        //判断是否需要可见
        if (requireVisible &&
                //判断当前fragment是否可见
                !fragment.getUserVisibleHint()) {
            return;
        }
        //布标记为已加载
        markLoaded();
    }

    /**
     * 标记为已加载
     */
    protected void markLoaded() {
        setLoaded(true);
    }

    public boolean getLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
