/*
 * LinearLayout that first measures normally to learn its width. When its AutoResizeHelper holds a
 * nonzero ratio, it measures again with that width and an exact height from
 * SizeUtils.calculateHeight, so children are sized against the derived height.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velronex.common.util.SizeUtils;

/**
 * 高度根据宽度自适应的{@code LinearLayout}。自适应的依据是通过宽高比例设置的。
 */
public class AutoResizeHeightLinearLayout extends LinearLayout {

	private AutoResizeHelper helper;

	public AutoResizeHeightLinearLayout(Context context) {
		super(context);
		initHelper(context, null, 0);
	}

	public AutoResizeHeightLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHelper(context, attrs, 0);
	}

	public AutoResizeHeightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHelper(context, attrs, defStyle);
	}

	private void initHelper(Context context, AttributeSet attrs, int defStyle) {
		helper = new AutoResizeHelper(context, attrs, defStyle);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With a ratio of zero, which happens when no attributes are given or when wh_rate and
		// wh_width are both zero, the first measurement stands.
		if (helper.getRatio() != 0f) {
			int width = getMeasuredWidth();
			int height = SizeUtils.calculateHeight(this, width, helper.getRatio());
			if (this instanceof ViewGroup){
				// The width spec keeps the incoming mode but carries the width found by the first
				// pass.
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));  // 以固定高度重新测量子视图
			} else {
				setMeasuredDimension(width, height);
			}
		}
	}

}
