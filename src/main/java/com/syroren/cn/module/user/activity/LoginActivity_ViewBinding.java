/*
 * Connects LoginActivity's injected fields and its single click handler to the layout's views, and
 * can undo this once. Four views get debounced click listeners that forward to onViewClicked. The
 * two tabs are also stored in fields, while rl_back and iv_wechat are looked up only for their
 * listeners. unbind nulls the injected fields, detaches all four listeners, and throws if called
 * again.
 */
package com.syroren.cn.module.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View viewTabPassword;
    private View viewTabCode;
    private View viewRlBack;
    private View viewIvWechat;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the whole window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleCommond = Utils.findRequiredViewAsType(source, R.id.tv_title_commond, "field 'tvTitleCommond'", TextView.class);
        // A missing id makes the lookup throw; the message names both the field and the method
        // that need the view.
        view = Utils.findRequiredView(source, R.id.tab_password, "field 'tabPassword' and method 'onViewClicked'");
        target.tabPassword = Utils.castView(view, R.id.tab_password, "field 'tabPassword'", TextView.class);
        viewTabPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_code, "field 'tabCode' and method 'onViewClicked'");
        target.tabCode = Utils.castView(view, R.id.tab_code, "field 'tabCode'", TextView.class);
        viewTabCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
        // No field takes this view, so it is found with findRequiredView and kept only so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        viewRlBack = view;
        // Debounced, so a quick double tap on back or on the WeChat icon reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
        viewIvWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach listener fields that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCommond = null;
        target.tabPassword = null;
        target.tabCode = null;
        target.viewpage = null;

        // Detaching the listeners drops the references from the views back to this binding and the
        // activity.
        viewTabPassword.setOnClickListener(null);
        viewTabPassword = null;
        viewTabCode.setOnClickListener(null);
        viewTabCode = null;
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
        viewIvWechat.setOnClickListener(null);
        viewIvWechat = null;
    }
}
