/*
 * Attaches eleven views of a NewsFlashInnerAdapter.ViewHolder to their ids in a flash item row.
 * The constructor fills every field from the source view. The unbind method nulls them all and
 * refuses a second call.
 */
package com.syroren.cn.module.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroren.cn.ExpandableTextView;
import com.syroren.cn.R;

public class NewsFlashInnerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder under binding. Nulling it in unbind marks this binding as spent.
     */
    private NewsFlashInnerAdapter.ViewHolder target;

    @UiThread
    public NewsFlashInnerAdapter$ViewHolder_ViewBinding(NewsFlashInnerAdapter.ViewHolder target, View source) {
        this.target = target;

        // This one is looked up as a plain View with no class check. The others must also match
        // their stated class or the lookup throws.
        target.viewFlashTopLine = Utils.findRequiredView(source, R.id.view_flash_top_line, "field 'viewFlashTopLine'");
        target.ivLeftShu = Utils.findRequiredViewAsType(source, R.id.iv_left_shu, "field 'ivLeftShu'", ImageView.class);
        target.tvFlashTime = Utils.findRequiredViewAsType(source, R.id.tv_flash_time, "field 'tvFlashTime'", TextView.class);
        target.tvFlashUser = Utils.findRequiredViewAsType(source, R.id.tv_flash_user, "field 'tvFlashUser'", TextView.class);
        target.tvFlashTitle = Utils.findRequiredViewAsType(source, R.id.tv_flash_title, "field 'tvFlashTitle'", TextView.class);
        target.idSourceTextview = Utils.findRequiredViewAsType(source, R.id.id_source_textview, "field 'idSourceTextview'", TextView.class);
        target.idExpandTextview = Utils.findRequiredViewAsType(source, R.id.id_expand_textview, "field 'idExpandTextview'", TextView.class);
        target.ivExpandableUpDown = Utils.findRequiredViewAsType(source, R.id.iv_expandable_up_down, "field 'ivExpandableUpDown'", ImageView.class);
        target.llShowMore = Utils.findRequiredViewAsType(source, R.id.ll_show_more, "field 'llShowMore'", LinearLayout.class);
        target.rlSplashShare = Utils.findRequiredViewAsType(source, R.id.rl_splash_share, "field 'rlSplashShare'", RelativeLayout.class);
        // The expandable text uses a project-specific view class, so this id must point at an
        // ExpandableTextView in the layout.
        target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableText'", ExpandableTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local first so the fields can still be cleared after the instance reference
        // is dropped.
        NewsFlashInnerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewFlashTopLine = null;
        target.ivLeftShu = null;
        target.tvFlashTime = null;
        target.tvFlashUser = null;
        target.tvFlashTitle = null;
        target.idSourceTextview = null;
        target.idExpandTextview = null;
        target.ivExpandableUpDown = null;
        target.llShowMore = null;
        target.rlSplashShare = null;
        target.expandableText = null;
    }
}
