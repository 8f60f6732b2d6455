/*
 * BannerView whose pages are rounded ad images. When needSetTransform is set, it also shows the
 * neighbouring pages shrunk at the sides of the current one. The side pages become visible because
 * the pager is narrowed by margins and its parent stops clipping children. CornerPageTransformer
 * scales and shifts each page by its distance from the centre.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.velronex.common.R;

public class CornerBannerView extends BannerView {

  private boolean needSetTransform;

  public CornerBannerView(Context context) {
    super(context);
  }

  public CornerBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CornerBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void initViewPager(Context context) {
    super.initViewPager(context);
    // The flag is read only here, so setting it later does not reapply the transformer, margins or
    // clipping.
    if (isNeedSetTransform()) {
      ViewPager viewPager = getViewPager();
      if (viewPager == null) return;
      ViewParent parent = viewPager.getParent();
      if (parent != null && parent instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) parent;
        // Lets pages drawn outside the pager's narrowed bounds still appear inside the parent.
        group.setClipChildren(false);
      }
      viewPager.setPageTransformer(false, new CornerPageTransformer(viewPager.getResources().getDimension(R.dimen.normal_20)));
      viewPager.setOffscreenPageLimit(2); //设置viewpage最大加载的个数

      // Throws ClassCastException if the pager's layout params are not MarginLayoutParams.
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
      if (layoutParams != null) {
        int margin = viewPager.getContext().getResources().getDimensionPixelSize(R.dimen.normal_40);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        viewPager.setLayoutParams(layoutParams);
      }
    }
  }

  @Override protected View createItemView(Context context, ViewGroup container, int position) {
    RoundAdImageView imageView = new RoundAdImageView(context);
    imageView.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.corner_10px));
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    return imageView;
  }

  public boolean isNeedSetTransform() {
    return needSetTransform;
  }

  public void setNeedSetTransform(boolean needSetTransform) {
    this.needSetTransform = needSetTransform;
  }

  /**
   * 实现了{@link ViewPager.PageTransformer}接口 用来缩放ViewPager中的page。
   * MIN_SCALE设置了page的最小比例值
   */
  public static class CornerPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private float translateDistance;

    public CornerPageTransformer(float translateDistance) {
      this.translateDistance = translateDistance;
    }

    /**
     * With MIN_SCALE 0.8, position 0 gives scale 1, 0.5 gives 0.9, and ±1 or beyond gives 0.8. For
     * width 1000 at position 0.5, transX is 100, so shifting 50 toward the centre closes the gap
     * left by shrinking. The translation term, here translateDistance/2, then pushes the page back
     * out, reaching the full translateDistance at ±1.
     */
    @Override public void transformPage(@NonNull View page, float position) {
      float scaleValue = (position >= -1 && position <= 1) ? (1 - Math.abs(position) * (1 - MIN_SCALE)) : MIN_SCALE;
      page.setScaleX(scaleValue);
      page.setScaleY(scaleValue);
      float pageWidth = page.getWidth();
      float transX = pageWidth * (1 - scaleValue);
      float translation = translateDistance * (1 - scaleValue) / (1 - MIN_SCALE);
      page.setTranslationX(position < 0 ? transX / 2 - translation : -transX / 2 + translation);
    }
  }

}
