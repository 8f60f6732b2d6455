/*
 * Connects each annotated field of SpaceListAdapter.ViewHolder to its view in a space card's view
 * tree, and later releases those references. The constructor looks up nine view ids in the source
 * view and assigns them to matching fields. unbind nulls the same fields and may run only once per
 * binding; a second call throws.
 */
package com.syroren.cn.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class SpaceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This references the inner holder class, which is not static, so the holder it points at also
   * refers to its enclosing adapter.
   */
  private SpaceListAdapter.ViewHolder target;

  @UiThread
  public SpaceListAdapter$ViewHolder_ViewBinding(SpaceListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the required lookup throw with the field's
    // name. The space layout must therefore carry all of these ids, including tv_news_des, which
    // the default card does not bind.
    target.ivNewsImage = Utils.findRequiredViewAsType(source, R.id.iv_news_image, "field 'ivNewsImage'", ImageView.class);
    target.rlImageview = Utils.findRequiredViewAsType(source, R.id.rl_imageview, "field 'rlImageview'", RelativeLayout.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsDes = Utils.findRequiredViewAsType(source, R.id.tv_news_des, "field 'tvNewsDes'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.rlImageContent = Utils.findRequiredViewAsType(source, R.id.rl_image_content, "field 'rlImageContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so a
    // second unbind finds null and throws.
    SpaceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the holder's references to each view so they can be freed with the layout.
    target.ivNewsImage = null;
    target.rlImageview = null;
    target.tvNewsTitle = null;
    target.tvNewsDes = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.tvFollowCount = null;
    target.tvCommentCount = null;
    target.rlImageContent = null;
  }
}
