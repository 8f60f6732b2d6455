/*
 * Hosts a single fragment in a fixed container. initData reuses a fragment already in that
 * container, as happens after the activity is recreated from saved state, and only otherwise asks
 * the subclass for a new one and adds it.
 */
package com.syroren.cn.common.basic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.syroren.cn.R;

public abstract class SingleFragmentActivity extends BaseUpdateActivity {

    @Override protected void setLayout() {
        setContentView(R.layout.activity_single_fragment);
    }

    @Override public void initData() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fl_container);
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    protected abstract Fragment createFragment();
}
