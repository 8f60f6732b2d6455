/*
 * Binds the views of a FastListActivity.ViewHolder to its fields and later clears them again. The
 * constructor looks up each of the eight child views of the given source view by id and assigns
 * them to the holder. unbind() then sets those same fields to null and drops the holder reference.
 * The two calls must come in that order: a second unbind() throws, because the reference it checks
 * has already been cleared.
 */
package com.syroren.cn.module.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class FastListActivity$ViewHolder_ViewBinding implements Unbinder {
    private FastListActivity.ViewHolder target;

    @UiThread
    public FastListActivity$ViewHolder_ViewBinding(FastListActivity.ViewHolder target, View source) {
        this.target = target;

        // findOptionalViewAsType leaves the field null instead of failing when the id is absent
        // from the row layout, which is why the holder marks all these fields @Nullable and
        // null-checks some before use.
        target.ivNewsImage = Utils.findOptionalViewAsType(source, R.id.iv_news_image, "field 'ivNewsImage'", ImageView.class);
        target.rlImageview = Utils.findOptionalViewAsType(source, R.id.rl_imageview, "field 'rlImageview'", RelativeLayout.class);
        target.tvNewsTitle = Utils.findOptionalViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.tvAuthor = Utils.findOptionalViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvFollowCount = Utils.findOptionalViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
        target.tvCommentCount = Utils.findOptionalViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.rlImageContent = Utils.findOptionalViewAsType(source, R.id.rl_image_content, "field 'rlImageContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FastListActivity.ViewHolder target = this.target;
        // A second call finds target already null and throws here, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the holder and its views are
        // no longer reachable from this binding.
        this.target = null;

        target.ivNewsImage = null;
        target.rlImageview = null;
        target.tvNewsTitle = null;
        target.tvAuthor = null;
        target.tvTime = null;
        target.tvFollowCount = null;
        target.tvCommentCount = null;
        target.rlImageContent = null;
    }
}
