/*
 * Common item using the right-edit layout, with access to the right text view's input type and
 * content. Both methods need that layout to contain tv_right.
 */
package com.velronex.common.widget.item;

import android.content.Context;
import android.util.AttributeSet;

import com.velronex.common.R;

public class CommonItemRightEdit extends BaseCommonItem {

  public CommonItemRightEdit(Context context) {
    super(context);
  }

  public CommonItemRightEdit(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CommonItemRightEdit(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected int getLayoutRes() {
    return R.layout.item_common_item_right_edit;
  }

  public void setInputType(int inputType) {
    tvRight.setInputType(inputType);
  }

  public String getContent() {
    // Returns the current text as a String.
    return tvRight.getText().toString();
  }
}
