/*
 * Looks up the eight views of one market row by id and stores them in the MarketAdapter.ViewHolder
 * fields with ButterKnife. The constructor fills them in one pass. unbind nulls every field again
 * and throws if the bindings were already cleared.
 */
package com.syroren.cn.module.market.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class MarketAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MarketAdapter.ViewHolder target;

    @UiThread
    public MarketAdapter$ViewHolder_ViewBinding(MarketAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if its id is missing from the row layout or has a
        // different view type, so the layout and these fields must change together.
        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);

        target.tvCb = Utils.findRequiredViewAsType(source, R.id.tv_cb, "field 'tvCb'", TextView.class);

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);

        target.tvMarketCap = Utils.findRequiredViewAsType(source, R.id.tv_market_cap, "field 'tvMarketCap'", TextView.class);

        target.tvChangePercent = Utils.findRequiredViewAsType(source, R.id.tv_change_percent, "field 'tvChangePercent'", TextView.class);

        target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);

        target.llAddRemove = Utils.findRequiredViewAsType(source, R.id.ll_add_remove, "field 'llAddRemove'", LinearLayout.class);

        target.cardBgItem = Utils.findRequiredViewAsType(source, R.id.card_bg_item, "field 'cardBgItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail the null check above.
        this.target = null;

        // Nulling the fields releases the row's views from the holder.
        target.tvSymbol = null;

        target.tvCb = null;

        target.tvPrice = null;

        target.tvMarketCap = null;

        target.tvChangePercent = null;

        target.ivMark = null;

        target.llAddRemove = null;

        target.cardBgItem = null;
    }
}
