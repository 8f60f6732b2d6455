/*
 * Connects each annotated field of HomeListHotspotViewHolder to its view in a hotspot card's view
 * tree, and later clears those references. The constructor resolves each id against the source
 * view and assigns it to the matching field. unbind nulls the same fields and is allowed only once
 * per binding.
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

public class HomeListHotspotViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means this binding has already been
   * released.
   */
  private HomeListHotspotViewHolder target;

  @UiThread
  public HomeListHotspotViewHolder_ViewBinding(HomeListHotspotViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent from the layout or the
    // view has another class. Any hotspot layout must therefore contain all nine ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvPicOne = Utils.findRequiredViewAsType(source, R.id.iv_pic_one, "field 'mIvPicOne'", ImageView.class);
    target.mTvPicOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_pic_one_title, "field 'mTvPicOneTitle'", TextView.class);
    target.mRlPicOne = Utils.findRequiredViewAsType(source, R.id.rl_pic_one, "field 'mRlPicOne'", RelativeLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    // The divider field is a plain View, so it is looked up without a type check or cast, unlike
    // the typed widgets around it.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mIvPicTwo = Utils.findRequiredViewAsType(source, R.id.iv_pic_two, "field 'mIvPicTwo'", ImageView.class);
    target.mTvPicTwoTitle = Utils.findRequiredViewAsType(source, R.id.tv_pic_two_title, "field 'mTvPicTwoTitle'", TextView.class);
    target.mRlPicTwo = Utils.findRequiredViewAsType(source, R.id.rl_pic_two, "field 'mRlPicTwo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListHotspotViewHolder target = this.target;
    // A repeated unbind is reported as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the holder object itself is still
    // referenced.
    target.mTvTitle = null;
    target.mIvPicOne = null;
    target.mTvPicOneTitle = null;
    target.mRlPicOne = null;
    target.tvMore = null;
    target.mViewDivider = null;
    target.mIvPicTwo = null;
    target.mTvPicTwoTitle = null;
    target.mRlPicTwo = null;
  }
}
