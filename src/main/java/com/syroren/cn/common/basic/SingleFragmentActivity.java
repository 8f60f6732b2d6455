package com.syroren.cn.common.basic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.syroren.cn.R;

public abstract class SingleFragmentActivity extends BaseUpdateActivity {

    @Override protected void setLayout() {
        setContentView(R.layout.activity_single_fragment);
    }

    @Override public void initData() {
        FragmentManager fm = j();
        Fragment fragment = fm.a(R.id.fl_container);
        // A new fragment is added only when the result for fl_container is null, so a recreated
        // activity does not stack a second fragment.
        if (fragment == null) {
            fragment = createFragment();
            fm.a().a(R.id.fl_container, fragment).i();
        }
    }

    protected abstract Fragment createFragment();
}
