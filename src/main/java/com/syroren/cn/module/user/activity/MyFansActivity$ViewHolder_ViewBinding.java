/*
 * Connects a MyFansActivity.ViewHolder to the views of one row. The constructor looks up each view
 * by id in the given root and stores it in the matching holder field, and unbind later clears
 * those fields. ButterKnife.bind in the holder reaches this constructor, so every id looked up
 * here must exist in the row layout.
 */
package com.syroren.cn.module.user.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class MyFansActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private MyFansActivity.ViewHolder target;

  @UiThread
  public MyFansActivity$ViewHolder_ViewBinding(MyFansActivity.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes ButterKnife throw, and the quoted text names
    // the field in the error.
    target.ivGuanzhuBg = Utils.findRequiredViewAsType(source, R.id.iv_guanzhu_bg, "field 'ivGuanzhuBg'", ImageView.class);
    target.ivGuanzhuUserName = Utils.findRequiredViewAsType(source, R.id.iv_guanzhu_user_name, "field 'ivGuanzhuUserName'", TextView.class);
    target.ivGuanzhuUserContent = Utils.findRequiredViewAsType(source, R.id.iv_guanzhu_user_content, "field 'ivGuanzhuUserContent'", TextView.class);
    target.ivGuanzhu = Utils.findRequiredViewAsType(source, R.id.iv_guanzhu, "field 'ivGuanzhu'", ImageView.class);
    target.rlGuanzuBtu = Utils.findRequiredViewAsType(source, R.id.rl_guanzu_btu, "field 'rlGuanzuBtu'", RelativeLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    // viewLine is bound as a plain View, so no class check is made for it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuanzhuBg = null;
    target.ivGuanzhuUserName = null;
    target.ivGuanzhuUserContent = null;
    target.ivGuanzhu = null;
    target.rlGuanzuBtu = null;
    target.llItem = null;
    target.viewLine = null;
  }
}
