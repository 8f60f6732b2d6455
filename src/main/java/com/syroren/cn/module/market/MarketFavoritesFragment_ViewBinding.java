/*
 * Wires MarketFavoritesFragment to its layout with ButterKnife: the constructor stores the login
 * prompt container in mLlLogin and sends btn_login clicks to onLoginClick. unbind clears both
 * references and the click listener.
 */
package com.syroren.cn.module.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class MarketFavoritesFragment_ViewBinding implements Unbinder {
    private MarketFavoritesFragment target;
    private View loginButton;

    @UiThread
    public MarketFavoritesFragment_ViewBinding(final MarketFavoritesFragment target, View source) {
        this.target = target;

        View view;

        // Fails at once if ll_login is missing or is not a LinearLayout.
        target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
        loginButton = view;
        // The debouncing listener ignores a second tap that arrives right after the first, so one
        // tap opens one login screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketFavoritesFragment target = this.target;
        if (target == null) {
            // A second unbind call throws, because target was nulled by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlLogin = null;

        loginButton.setOnClickListener(null);
        loginButton = null;
    }
}
