/*
 * Wires StartActivity's skip button, btn_jump_pass, to onJumpClick through a debouncing click
 * listener. The activity looks up its image view and button itself in initData. unbind removes the
 * listener and may run only once.
 */
package com.syroren.cn.module.start;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class StartActivity_ViewBinding implements Unbinder {
    private StartActivity target;

    private View jumpPassView;

    @UiThread
    public StartActivity_ViewBinding(StartActivity target) {
        // Uses the window's decor view as the root that the button id is looked up from.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartActivity_ViewBinding(final StartActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_jump_pass,
                "method 'onJumpClick'");
        jumpPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onJumpClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the button's reference to the activity through the anonymous
        // click handler.
        jumpPassView.setOnClickListener(null);
        jumpPassView = null;
    }
}
