/*
 * Page indicator that keeps one ImageView per page in a horizontal LinearLayout. It marks the
 * current page by swapping between two drawables: index 0 is normal and index 1 is highlighted.
 * setIndicatorImages sets the count and drawables and rebuilds the row, while setCurrentPage only
 * swaps drawables.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velronex.common.R;

import java.util.ArrayList;
import java.util.List;

public class DotIndicator implements BannerIndicator {

  private Context context;

  private List<ImageView> dots;
  private int[] dotDrawableIds;
  private ViewGroup container;
  private int count;

  public DotIndicator(Context context) {
    this.context = context;
    this.dots = new ArrayList<>();
    this.dotDrawableIds = new int[]{0, 0};
    this.container = new LinearLayout(this.context);
  }

  public void rebuildDots() {
    container.removeAllViews();
    dots.clear();
    int padding = this.context.getResources().getDimensionPixelOffset(R.dimen.normal_5);
    // Rebuilding resets the highlight to the first dot, and a count of zero or less leaves the row
    // empty.
    for (int i = 0; i < count; i++) {
      ImageView dot = new ImageView(this.context);
      dot.setPadding(padding, 0, padding, 0);
      dot.setImageResource(drawableFor(i==0));
      container.addView(dot);
      dots.add(dot);
    }
  }

  private int drawableFor(boolean isHighlight) {
    return dotDrawableIds[isHighlight ? 1 : 0];
  }

  @Override public ViewGroup getIndicatorView() {
    return container;
  }

  @Override public void setIndicatorImages(int count, int[] drawableIds) {
    // Anything other than exactly two ids is rejected before any state changes.
    if (drawableIds == null || drawableIds.length != 2) {
      throw new IllegalArgumentException("param should not be null, and length must be 2.");
    }
    this.count = count;
    dotDrawableIds = drawableIds;
    rebuildDots();
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override public void setCurrentPage(int currentPage) {
    // A page index outside the dot range leaves every dot unhighlighted.
    for (int i = 0; i < dots.size(); i++) {
      dots.get(i).setImageResource(drawableFor(i == currentPage));
    }
  }

}
