/*
 * Fills a ListDemoFragment.ViewHolder's tv_title with the required TextView found in the item
 * view, and unbind nulls it again. The stored target doubles as a flag, so a second unbind throws
 * IllegalStateException.
 */
package com.syroren.cn.module.test.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroren.cn.R;

public class ListDemoFragment$ViewHolder_ViewBinding implements Unbinder {
  private ListDemoFragment.ViewHolder target;

  @UiThread
  public ListDemoFragment$ViewHolder_ViewBinding(ListDemoFragment.ViewHolder target, View source) {
    this.target = target;

    // This throws if the id is missing or the view found is not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDemoFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
