/*
 * GIF-capable image view whose measured height is derived from its measured width and the ratio
 * held by an AutoResizeHelper. A ratio of zero leaves normal measurement untouched.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.velronex.common.util.SizeUtils;

public class AutoResizeHeightImageView extends pl.droidsonroids.gif.GifImageView {

	private AutoResizeHelper autoResizeHelper;

	public AutoResizeHeightImageView(Context context) {
		super(context);
		initHelper(context, null, 0);
	}

	public AutoResizeHeightImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initHelper(context, attrs, 0);
	}

	public AutoResizeHeightImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initHelper(context, attrs, defStyleAttr);
	}

	/**
	 * Called from every constructor, so overrides run before subclass constructor bodies and
	 * subclass field initializers.
	 */
	protected void initHelper(Context context, AttributeSet attrs, int defStyle) {
		autoResizeHelper = new AutoResizeHelper(context, attrs, defStyle);
	}

	public AutoResizeHelper getAutoResizeHeightHelper() {
		return autoResizeHelper;
	}

	/**
	 * No layout is requested here, so the new ratio takes effect on the next measure pass.
	 */
	public void setWhRate(float rate){
		if (autoResizeHelper != null)
			autoResizeHelper.setRatio(rate);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (autoResizeHelper.getRatio() != 0f) {
			int width = getMeasuredWidth();
			// Width stays as measured, and height comes from SizeUtils.calculateHeight with the
			// current ratio.
			int height = SizeUtils.calculateHeight(this, width, autoResizeHelper.getRatio());
			setMeasuredDimension(width, height);
		}
	}
}
