/*
 * Connects a NewsFlashAdapter.ViewHolder's time label and nested RecyclerView to their views in
 * the row. The unbind method clears them again and throws if run a second time.
 */
package com.syroren.cn.module.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class NewsFlashAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewsFlashAdapter.ViewHolder target;

    @UiThread
    public NewsFlashAdapter$ViewHolder_ViewBinding(NewsFlashAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both lookups are required: a missing id or a wrong view class throws here.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewsFlashAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind hit the already-cleared check.
        this.target = null;

        target.tvTime = null;
        target.recyclerView = null;
    }
}
