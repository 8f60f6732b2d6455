/*
 * Connects NewsDetailActivity's annotated view fields and its onViewClicked handler to a view
 * hierarchy, and later undoes that. The constructor finds each required view by id, casts it into
 * the matching field, and gives six clickable views a debouncing listener that forwards to
 * onViewClicked. unbind nulls every field and removes those listeners, using the view references
 * kept in this object. A missing view or a view of the wrong class makes the lookup throw an
 * IllegalStateException that names the field or method that needed it.
 */
package com.syroren.cn.module.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroren.cn.CalculateHeightScrollView;
import com.syroren.cn.MyWebView;
import com.syroren.cn.R;
import com.syroren.cn.common.widget.FlowLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is cleared in unbind, which also marks the binding as used up.
   */
  private NewsDetailActivity target;

  /**
   * Each of these views is kept so unbind can remove its click listener; the favorite and share
   * containers have no activity field, so these are their only references.
   */
  private View viewRlBack;

  private View viewIvNewsIcon;

  private View viewTvIsFavorite;

  private View viewIvAds;

  private View viewRlNewsFavor;

  private View viewRlNewsShare;

  /**
   * Uses the activity's decor view as the root to search for every id.
   */
  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, with the
    // quoted text naming the field in the message.
    target.webview_zixun = Utils.findRequiredViewAsType(source, R.id.webview_zixun, "field 'webview_zixun'", MyWebView.class);
    target.rl_user_like_data = Utils.findRequiredViewAsType(source, R.id.rl_user_like_data, "field 'rl_user_like_data'", RelativeLayout.class);
    target.rv_user_like_data = Utils.findRequiredViewAsType(source, R.id.rv_user_like_data, "field 'rv_user_like_data'", RecyclerView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // The back container is both a field and a click source, so it is looked up once, cast into
    // rlBack, and remembered for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    // The debouncing listener ignores extra taps that arrive in quick succession, so one tap
    // triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleCommond = Utils.findRequiredViewAsType(source, R.id.tv_title_commond, "field 'tvTitleCommond'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.rlBackLayout = Utils.findRequiredViewAsType(source, R.id.rl_back_layout, "field 'rlBackLayout'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPv = Utils.findRequiredViewAsType(source, R.id.tv_pv, "field 'tvPv'", TextView.class);
    target.nsRead = Utils.findRequiredViewAsType(source, R.id.ns_read, "field 'nsRead'", CalculateHeightScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_news_icon, "field 'ivNewsIcon' and method 'onViewClicked'");
    target.ivNewsIcon = Utils.castView(view, R.id.iv_news_icon, "field 'ivNewsIcon'", ImageView.class);
    viewIvNewsIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_favorite, "field 'tvIsFavorite' and method 'onViewClicked'");
    target.tvIsFavorite = Utils.castView(view, R.id.tv_is_favorite, "field 'tvIsFavorite'", TextView.class);
    viewTvIsFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivNewsFavor = Utils.findRequiredViewAsType(source, R.id.iv_news_favor, "field 'ivNewsFavor'", ImageView.class);
    target.ivNewsShare = Utils.findRequiredViewAsType(source, R.id.iv_news_share, "field 'ivNewsShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_ads, "field 'ivAds' and method 'onViewClicked'");
    target.ivAds = Utils.castView(view, R.id.iv_ads, "field 'ivAds'", ImageView.class);
    viewIvAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_ads = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'll_ads'", LinearLayout.class);
    target.llAuthor = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'llAuthor'", LinearLayout.class);
    target.tfFlowlayoutBiaoqian = Utils.findRequiredViewAsType(source, R.id.tf_flowlayout_biaoqian, "field 'tfFlowlayoutBiaoqian'", FlowLayout.class);
    // Only the click method needs this view, so it is kept here without being assigned to any
    // activity field.
    view = Utils.findRequiredView(source, R.id.rl_news_favor, "method 'onViewClicked'");
    viewRlNewsFavor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_news_share, "method 'onViewClicked'");
    viewRlNewsShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws if called a second time, because target is already null after the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview_zixun = null;
    target.rl_user_like_data = null;
    target.rv_user_like_data = null;
    target.tv_like = null;
    target.ivBack = null;
    target.tvBack = null;
    target.rlBack = null;
    target.tvTitleCommond = null;
    target.tvFinish = null;
    target.rlFinish = null;
    target.rlBackLayout = null;
    target.llTitle = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvPv = null;
    target.nsRead = null;
    target.ivNewsIcon = null;
    target.tvIsFavorite = null;
    target.ivNewsFavor = null;
    target.ivNewsShare = null;
    target.ivAds = null;
    target.ll_ads = null;
    target.llAuthor = null;
    target.tfFlowlayoutBiaoqian = null;

    // Removing the listeners drops the anonymous classes' hold on the activity that was captured
    // as target.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewIvNewsIcon.setOnClickListener(null);
    viewIvNewsIcon = null;
    viewTvIsFavorite.setOnClickListener(null);
    viewTvIsFavorite = null;
    viewIvAds.setOnClickListener(null);
    viewIvAds = null;
    viewRlNewsFavor.setOnClickListener(null);
    viewRlNewsFavor = null;
    viewRlNewsShare.setOnClickListener(null);
    viewRlNewsShare = null;
  }
}
