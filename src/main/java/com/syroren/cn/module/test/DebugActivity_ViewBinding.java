/*
 * Connects DebugActivity's buttons to its click handlers and later disconnects them. The
 * constructor finds each button id in a source view, keeps the view in a field and installs a
 * DebouncingOnClickListener that forwards clicks to the matching method on target. unbind reverses
 * this by clearing every listener and field. Because target and the button fields are shared
 * between the two, unbind must follow the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.syroren.cn.module.test;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class DebugActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind, which uses null as its already-cleared
   * marker.
   */
  private DebugActivity target;

  /**
   * Each button field exists so that unbind can reach the view and detach its listener.
   */
  private View btnNetwork;

  private View btnList;

  private View btnRequest;

  private View btnCache;

  private View btnListFragment;

  private View btnViewPagerActivity;

  private View btnViewPagerFragment;

  private View btnScrollViewPager;

  private View btnApplyPermission;

  private View btnWebViewActivity;

  private View btnWebViewFragment;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    // The window's decor view serves as the root, so the activity's content view must already be
    // set when this runs, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup. Each step stores the field before attaching the
    // listener.
    View view;
    // findRequiredView throws when the id is absent, and the quoted method name appears in that
    // error. A layout missing any of these buttons therefore fails at bind time rather than on
    // click.
    view = Utils.findRequiredView(source, R.id.btn_test_1, "method 'onNetworkClick'");
    btnNetwork = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No argument is passed because onNetworkClick declares none. The handlers from
        // onFragmentListClick onward take a View and receive the clicked one.
        target.onNetworkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_activity, "method 'onListClick'");
    btnList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_request, "method 'onRequest'");
    btnRequest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cache, "method 'onCache'");
    btnCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_fragment, "method 'onFragmentListClick'");
    btnListFragment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFragmentListClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_pager_activity, "method 'onViewPagerClick'");
    btnViewPagerActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewPagerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_pager_fragment, "method 'onViewPagerFragmentClick'");
    btnViewPagerFragment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewPagerFragmentClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scroll_view_pager, "method 'onScrollViewPagerClick'");
    btnScrollViewPager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScrollViewPagerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_permission, "method 'onPermissionClick'");
    btnApplyPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPermissionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_web_view_activity, "method 'onWebViewActivity'");
    btnWebViewActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWebViewActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_web_view_fragment, "method 'onWebViewFragment'");
    btnWebViewFragment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWebViewFragment(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugActivity target = this.target;
    // target is read into a local before being nulled, and the null check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener drops the anonymous listener objects, which hold target. The fields
    // are then nulled so the views themselves are released too.
    btnNetwork.setOnClickListener(null);
    btnNetwork = null;
    btnList.setOnClickListener(null);
    btnList = null;
    btnRequest.setOnClickListener(null);
    btnRequest = null;
    btnCache.setOnClickListener(null);
    btnCache = null;
    btnListFragment.setOnClickListener(null);
    btnListFragment = null;
    btnViewPagerActivity.setOnClickListener(null);
    btnViewPagerActivity = null;
    btnViewPagerFragment.setOnClickListener(null);
    btnViewPagerFragment = null;
    btnScrollViewPager.setOnClickListener(null);
    btnScrollViewPager = null;
    btnApplyPermission.setOnClickListener(null);
    btnApplyPermission = null;
    btnWebViewActivity.setOnClickListener(null);
    btnWebViewActivity = null;
    btnWebViewFragment.setOnClickListener(null);
    btnWebViewFragment = null;
  }
}
