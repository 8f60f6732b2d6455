/*
 * Connects ModifyUserDetailActivity's fields and clicks to its layout. The constructor looks up
 * each view by id under a root view, stores it in the activity's field, and sends the seven
 * clickable views to onViewClicked. References to those clickable views are kept so that unbind
 * can remove their listeners later. unbind clears every field and may run only once per binding.
 */
package com.syroren.cn.module.user.activity;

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

import com.syroren.cn.R;

public class ModifyUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target means the bindings are already cleared, and a second
   * unbind then throws.
   */
  private ModifyUserDetailActivity target;

  /**
   * This and the six View fields below exist only so unbind can remove click listeners after the
   * activity fields are cleared.
   */
  private View rlBackView;

  private View ivUserHeadView;

  private View llNicknameView;

  private View llMobileBindView;

  private View llPasswordView;

  private View llRemarksView;

  private View tvLoginOutView;

  @UiThread
  public ModifyUserDetailActivity_ViewBinding(ModifyUserDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserDetailActivity_ViewBinding(final ModifyUserDetailActivity target, View source) {
    this.target = target;

    // Scratch variable, reused for each clickable view between lookup, cast and listener setup.
    View view;
    // Fails with an exception naming the quoted field if the id is missing or the view has the
    // wrong type, so a mismatched layout is caught here.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // Clickable views are found first and cast afterwards. The description names both the field
    // and onViewClicked, so a failure message points at both.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops rapid repeat clicks. All seven listeners call the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitleCommond = Utils.findRequiredViewAsType(source, R.id.tv_title_commond, "field 'tvTitleCommond'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.ivNewsFavor = Utils.findRequiredViewAsType(source, R.id.iv_news_favor, "field 'ivNewsFavor'", ImageView.class);
    target.rlNewsFavor = Utils.findRequiredViewAsType(source, R.id.rl_news_favor, "field 'rlNewsFavor'", RelativeLayout.class);
    target.ivNewsShare = Utils.findRequiredViewAsType(source, R.id.iv_news_share, "field 'ivNewsShare'", ImageView.class);
    target.rlNewsShare = Utils.findRequiredViewAsType(source, R.id.rl_news_share, "field 'rlNewsShare'", RelativeLayout.class);
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.rlBackLayout = Utils.findRequiredViewAsType(source, R.id.rl_back_layout, "field 'rlBackLayout'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // Tapping the avatar opens the image picker through onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    ivUserHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // Tapping the nickname row opens the nickname form under request code 1011.
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'onViewClicked'");
    target.llNickname = Utils.castView(view, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    llNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMobileBind = Utils.findRequiredViewAsType(source, R.id.tv_mobile_bind, "field 'tvMobileBind'", TextView.class);
    // This row's click opens the bind dialog only while no mobile is bound.
    view = Utils.findRequiredView(source, R.id.ll_mobile_bind, "field 'llMobileBind' and method 'onViewClicked'");
    target.llMobileBind = Utils.castView(view, R.id.ll_mobile_bind, "field 'llMobileBind'", LinearLayout.class);
    llMobileBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvMobileModify and tvPassword are only bound and get no listener, so tapping the text alone
    // does not open a form; the password form opens from the ll_password row below.
    target.tvMobileModify = Utils.findRequiredViewAsType(source, R.id.tv_mobile_modify, "field 'tvMobileModify'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_password, "field 'llPassword' and method 'onViewClicked'");
    target.llPassword = Utils.castView(view, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    llPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remarks, "field 'llRemarks' and method 'onViewClicked'");
    target.llRemarks = Utils.castView(view, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    llRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The logout text is the last clickable view and ends the session whether the request succeeds
    // or fails.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserDetailActivity target = this.target;
    // The local copy is taken before the field is cleared, so the checks and clearing below use
    // the same target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so it no longer holds the views once unbound.
    target.ivBack = null;
    target.tvBack = null;
    target.rlBack = null;
    target.tvTitleCommond = null;
    target.tvFinish = null;
    target.ivNewsFavor = null;
    target.rlNewsFavor = null;
    target.ivNewsShare = null;
    target.rlNewsShare = null;
    target.rlFinish = null;
    target.rlBackLayout = null;
    target.llTitle = null;
    target.ivUserHead = null;
    target.tvNickname = null;
    target.llNickname = null;
    target.tvMobileBind = null;
    target.llMobileBind = null;
    target.tvMobileModify = null;
    target.tvPassword = null;
    target.llPassword = null;
    target.tvRemarks = null;
    target.llRemarks = null;
    target.tvLoginOut = null;

    // Uses the saved View fields because the target's fields are already null at this point. Each
    // listener is removed before its reference is dropped.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
    llNicknameView.setOnClickListener(null);
    llNicknameView = null;
    llMobileBindView.setOnClickListener(null);
    llMobileBindView = null;
    llPasswordView.setOnClickListener(null);
    llPasswordView = null;
    llRemarksView.setOnClickListener(null);
    llRemarksView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
  }
}
