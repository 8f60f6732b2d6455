/*
 * Butter Knife binding for BaseX5WebViewActivity. The constructors find the required root layout
 * by id in the source view, which by default is the window's decor view, and store it in mRlRoot.
 * unbind may run only once: it clears the target reference and the field, and a second call throws
 * IllegalStateException.
 */
package com.syroren.cn.common.basic.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class BaseX5WebViewActivity_ViewBinding implements Unbinder {
    private BaseX5WebViewActivity target;

    @UiThread
    public BaseX5WebViewActivity_ViewBinding(BaseX5WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseX5WebViewActivity_ViewBinding(BaseX5WebViewActivity target, View source) {
        this.target = target;

        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseX5WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlRoot = null;
    }
}
