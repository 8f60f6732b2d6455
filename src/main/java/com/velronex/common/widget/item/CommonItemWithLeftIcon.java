/*
 * Common item with an extra left icon, bound from iv_left after the base views and filled from the
 * item_left_image attribute.
 */
package com.velronex.common.widget.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velronex.common.R;

public class CommonItemWithLeftIcon extends BaseCommonItem {

  protected ImageView ivLeft;

  public CommonItemWithLeftIcon(Context context) {
    super(context);
  }

  public CommonItemWithLeftIcon(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CommonItemWithLeftIcon(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected int getLayoutRes() {
    return R.layout.item_common_item_with_left_icon;
  }

  @Override protected void bindViews() {
    super.bindViews();
    // Null if the chosen layout has no iv_left, which makes applyAttributes skip the icon.
    ivLeft = (ImageView) findViewById(R.id.iv_left);
  }

  @Override protected void applyAttributes(Context context, TypedArray ta) {
    super.applyAttributes(context, ta);
    if (ta == null || ivLeft == null) return;

    Drawable leftImg = ta.getDrawable(R.styleable.CommonItem_item_left_image);
    if (leftImg != null) {
      ivLeft.setImageDrawable(leftImg);
    } else {
      // Without an item_left_image attribute the icon is hidden. Views created in code never reach
      // this method, so their icon stays as the layout defines it.
      ivLeft.setVisibility(GONE);
    }
  }

  public ImageView getIvLeft() {
    return ivLeft;
  }
}
