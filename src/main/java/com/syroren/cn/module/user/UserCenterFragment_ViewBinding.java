/*
 * Connects UserCenterFragment's view fields to views found by id under a root view and routes
 * clicks on ten views to its onViewClicked; unbind undoes both. Each lookup throws if a required
 * id is absent or its view has the wrong type, so the layout must contain every id listed.
 * Listeners are DebouncingOnClickListener instances, which ignore clicks arriving before a reset
 * posted to the main thread runs, so a fast double tap reaches onViewClicked once. Clickable views
 * are held in private fields so unbind can detach their listeners later.
 */
package com.syroren.cn.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout2;
import com.syroren.cn.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind and checked there to detect a second call.
   */
  private UserCenterFragment target;

  /**
   * References to the ten click targets, kept only so unbind can remove their listeners; four of
   * them (iv_unlogin, ll_publish, ll_follow_num, ll_follower) have no field on the fragment, so
   * this is their only reference here.
   */
  private View viewUserLoginedDes;

  private View viewUsercenterCollection;

  private View viewUsercenterFollow;

  private View viewUsercenterShare;

  private View viewUsercenterVersion;

  private View viewUsercenterFeedback;

  private View viewUnlogin;

  private View viewPublish;

  private View viewFollowNum;

  private View viewFollower;

  /**
   * Must run on the UI thread with source being the inflated fragment layout; it assigns every
   * view field before any click can reach onViewClicked.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: first found, then cast into the field, saved for unbind and
    // given a listener.
    View view;
    target.ivUsercenterHead = Utils.findRequiredViewAsType(source, R.id.iv_usercenter_head, "field 'ivUsercenterHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserDes = Utils.findRequiredViewAsType(source, R.id.tv_user_des, "field 'tvUserDes'", TextView.class);
    target.viewUsercenter = Utils.findRequiredView(source, R.id.view_usercenter, "field 'viewUsercenter'");
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.tvFollower = Utils.findRequiredViewAsType(source, R.id.tv_follower, "field 'tvFollower'", TextView.class);
    target.llUserLogined = Utils.findRequiredViewAsType(source, R.id.ll_user_logined, "field 'llUserLogined'", LinearLayout.class);
    // The description text names both the field and the method, so an error for a missing id
    // reports what depends on it.
    view = Utils.findRequiredView(source, R.id.ll_user_logined_des, "field 'llUserLoginedDes' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and throws with a similar message if the
    // type differs.
    target.llUserLoginedDes = Utils.castView(view, R.id.ll_user_logined_des, "field 'llUserLoginedDes'", LinearLayout.class);
    viewUserLoginedDes = view;
    // The clicked view is passed on, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlUsercenterUnlogin = Utils.findRequiredViewAsType(source, R.id.rl_usercenter_unlogin, "field 'rlUsercenterUnlogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_usercenter_collection, "field 'llUsercenterCollection' and method 'onViewClicked'");
    target.llUsercenterCollection = Utils.castView(view, R.id.ll_usercenter_collection, "field 'llUsercenterCollection'", LinearLayout.class);
    viewUsercenterCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_usercenter_follow, "field 'llUsercenterFollow' and method 'onViewClicked'");
    target.llUsercenterFollow = Utils.castView(view, R.id.ll_usercenter_follow, "field 'llUsercenterFollow'", LinearLayout.class);
    viewUsercenterFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_usercenter_share, "field 'llUsercenterShare' and method 'onViewClicked'");
    target.llUsercenterShare = Utils.castView(view, R.id.ll_usercenter_share, "field 'llUsercenterShare'", LinearLayout.class);
    viewUsercenterShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_usercenter_version, "field 'llUsercenterVersion' and method 'onViewClicked'");
    target.llUsercenterVersion = Utils.castView(view, R.id.ll_usercenter_version, "field 'llUsercenterVersion'", LinearLayout.class);
    viewUsercenterVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_usercenter_feedback, "field 'llUsercenterFeedback' and method 'onViewClicked'");
    target.llUsercenterFeedback = Utils.castView(view, R.id.ll_usercenter_feedback, "field 'llUsercenterFeedback'", LinearLayout.class);
    viewUsercenterFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout2.class);
    // Click-only binding: the fragment has no field for this view, so it is only looked up, saved
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_unlogin, "method 'onViewClicked'");
    viewUnlogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_publish, ll_follow_num and ll_follower are bound for clicks only, in the same way as
    // iv_unlogin.
    view = Utils.findRequiredView(source, R.id.ll_publish, "method 'onViewClicked'");
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow_num, "method 'onViewClicked'");
    viewFollowNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follower, "method 'onViewClicked'");
    viewFollower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Calling unbind twice throws, because target is checked on entry and cleared before anything
   * else. The fragment's fields are nulled so it holds no views, then each saved view loses its
   * listener so the views stop referring to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUsercenterHead = null;
    target.tvUserName = null;
    target.tvUserDes = null;
    target.viewUsercenter = null;
    target.tvPublish = null;
    target.tvFollowNum = null;
    target.tvFollower = null;
    target.llUserLogined = null;
    target.llUserLoginedDes = null;
    target.rlUsercenterUnlogin = null;
    target.llUsercenterCollection = null;
    target.llUsercenterFollow = null;
    target.llUsercenterShare = null;
    target.llUsercenterVersion = null;
    target.llUsercenterFeedback = null;
    target.swipeToLoadLayout = null;

    // Listeners are removed through the saved views rather than the fragment's fields, which were
    // just nulled and do not exist at all for four of these views.
    viewUserLoginedDes.setOnClickListener(null);
    viewUserLoginedDes = null;
    viewUsercenterCollection.setOnClickListener(null);
    viewUsercenterCollection = null;
    viewUsercenterFollow.setOnClickListener(null);
    viewUsercenterFollow = null;
    viewUsercenterShare.setOnClickListener(null);
    viewUsercenterShare = null;
    viewUsercenterVersion.setOnClickListener(null);
    viewUsercenterVersion = null;
    viewUsercenterFeedback.setOnClickListener(null);
    viewUsercenterFeedback = null;
    viewUnlogin.setOnClickListener(null);
    viewUnlogin = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewFollowNum.setOnClickListener(null);
    viewFollowNum = null;
    viewFollower.setOnClickListener(null);
    viewFollower = null;
  }
}
