package com.syroren.cn.common.basic;

import android.app.Activity;
import android.content.Context;

import butterknife.ButterKnife;

import com.velronex.common.basic.PermissionRequestFragment;

/**
 * The app's fragment base: views bound into the fragment before
 * initData, and the hosting activity as appContext.
 */
public abstract class BaseFragment extends PermissionRequestFragment {

    /**
     * The hosting activity, so activities and dialogs can be started from it.
     */
    protected Context appContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appContext = activity;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this, rootView);
        initData();
    }

    protected void initData() {
    }

    /**
     * Called by a pager host when this page is selected.
     */
    public void onVisible() {
    }

    public void onUserVisible(boolean firstVisibleToUser) {
    }
}
