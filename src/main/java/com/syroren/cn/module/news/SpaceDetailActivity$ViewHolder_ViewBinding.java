/*
 * Binds the views of one SpaceDetailActivity.ViewHolder row by id and later releases them. The
 * constructor looks up eight views in the row's source view and stores each into the matching
 * holder field. unbind nulls the same fields and drops the holder reference, so a second unbind
 * call throws.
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

public class SpaceDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  private SpaceDetailActivity.ViewHolder target;

  @UiThread
  public SpaceDetailActivity$ViewHolder_ViewBinding(SpaceDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the source view or has another class,
    // so the row layout must contain all eight ids with these types.
    target.ivNewsImage = Utils.findRequiredViewAsType(source, R.id.iv_news_image, "field 'ivNewsImage'", ImageView.class);
    target.rlImageview = Utils.findRequiredViewAsType(source, R.id.rl_imageview, "field 'rlImageview'", RelativeLayout.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.rlImageContent = Utils.findRequiredViewAsType(source, R.id.rl_image_content, "field 'rlImageContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceDetailActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above instead of
    // nulling the fields a second time.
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
