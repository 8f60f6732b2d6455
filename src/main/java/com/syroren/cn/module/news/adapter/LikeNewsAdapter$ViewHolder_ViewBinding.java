/*
 * Wires each view of a LikeNewsAdapter.ViewHolder to the matching view in its row layout, and
 * later detaches them. The constructor looks up eight ids in the source view and stores each
 * result on a holder field. The unbind method reverses that, and it may run only once per
 * instance.
 */
package com.syroren.cn.module.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class LikeNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled in. Unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private LikeNewsAdapter.ViewHolder target;

    @UiThread
    public LikeNewsAdapter$ViewHolder_ViewBinding(LikeNewsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is absent or the view has
        // another class. Removing one of these ids from the layout therefore fails here rather
        // than later as a null.
        target.ivNewsImage = Utils.findRequiredViewAsType(source, R.id.iv_news_image, "field 'ivNewsImage'", ImageView.class);
        target.rlImageview = Utils.findRequiredViewAsType(source, R.id.rl_imageview, "field 'rlImageview'", RelativeLayout.class);
        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.rlImageContent = Utils.findRequiredViewAsType(source, R.id.rl_image_content, "field 'rlImageContent'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LikeNewsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind hits the already-cleared check
        // above.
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
